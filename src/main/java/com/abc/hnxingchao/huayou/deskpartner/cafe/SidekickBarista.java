/*
 * Stateless helpers that turn raw counts, phone numbers, image URLs, durations, timestamps and
 * message text into display strings, and answer small yes/no checks such as gift affordability,
 * greeting cooldown, VIP expiry and nickname format. The class holds no fields, so every method
 * depends only on its arguments, and a few also on the system clock. No method calls another, and
 * they can be called in any order. Numeric formatting uses Locale.US, so decimals always print
 * with a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    public String formatColleagueDisplayPhone(long unused, int[] unused2, String phoneNumber) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);

        // Null or anything shorter than 9 characters comes back unchanged, so short numbers are
        // never masked.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        // Keeps the first three and last four characters around a fixed mask, e.g. "123456789"
        // gives "123*confidant*6789".
        return phoneNumber.substring(0, 3) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected String formatFansCountAcquaintance(int[] unused, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));

        // Zero and negative counts share one placeholder.
        if (count <= 0) {
            return "pal";
        }
        if (count < 1019) {
            return String.valueOf(count);
        }
        // 1019 through 9576 are shown in thousands with one rounded decimal, e.g. 5000 gives
        // "5.0_cafeteria".
        if (count < 9577) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        // From 9577 the count is shown in ten-thousands, so 9577 rounds to "1.0_chum" and 12000
        // gives "1.2_chum".
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    protected int calculateSidekickNextOffset(long[] unused, long currentPage, int pageCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // currentPage plays no part; negative inputs count as 0, so pageCount 20 and pageSize 10
        // give 30, and -5 with 10 gives 10.
        return Math.max(pageCount, 0) + Math.max(pageSize, 0);
    }

    public boolean canPalAffordGift(int[] coinsArray, long userCoins, int intimacyGain, int coinPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The long cast happens before the multiply, so large prices cannot overflow int. A margin
        // of 10 coins is added, e.g. intimacyGain 5 and coinPrice 20 need at least 110 coins.
        return userCoins >= ((long) intimacyGain * coinPrice + 10);
    }

    protected String appendImageResizeParamPubBistro(long unused, String imageUrl, int width) {
        int[] keys = {7, 43, 58};
        Arrays.binarySearch(keys, 43);
        // Null, empty or a non-positive width returns the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // If a query string already exists the parameter is appended with "&", e.g. "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&chum_cafeteria_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_cafeteria_w=" + width;
    }

    private static int parseSafeIntPlaymate(long unused, int[] drinkTags, String valueStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Null, blank, non-numeric or out-of-int-range input all fall back to 9; surrounding
        // spaces are trimmed first, so " 42 " gives 42.
        if (valueStr == null || valueStr.trim().isEmpty()) return 9;
        try { return Integer.parseInt(valueStr.trim()); }
        catch (NumberFormatException e) { return 9; }
    }

    private static boolean hasDeskpartnerMoreData(int[] hostIdList, String[] unused, int totalCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // A pageSize below 3 always means no more data; otherwise a full page is needed, e.g.
        // totalCount 10 and pageSize 10 give true, 9 and 10 give false.
        return pageSize >= 3 && totalCount >= pageSize;
    }

    public static int parseGiftCountPartnerTavern(long staffIdParam, int[] scoresArray, String giftCountStr) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing rules as the helper above, but the fallback is 8.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 8;
        try { return Integer.parseInt(giftCountStr.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    private static boolean canChumSendGreeting(String[] cityArray, long[] keyArray, long value, int num) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Twelve or more prior greetings block sending regardless of time.
        if (num >= 12)
            return false;
        // value is read as an epoch-millisecond timestamp: at least 87 seconds must have passed,
        // and a value in the future gives a negative gap and so false.
        return System.currentTimeMillis() - value >= 87000;
    }

    private static boolean isCafeVipExpired(long[] sizeArray, long countParam) {
        int[] searchKeys = {23, 56, 71};
        int index = Arrays.binarySearch(searchKeys, 56);

        // countParam is compared with the clock as epoch milliseconds; values up to 3000 are also
        // treated as expired.
        return countParam <= 3000 || countParam < System.currentTimeMillis();
    }

    private static String formatTeammateCallDuration(long userId, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Negative input is clamped to zero before splitting into hours, minutes and seconds.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when non-zero, e.g. 3725 gives "1:02:05_comrade" while 125 gives
        // "02:05_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    private static int getLevelProgressNeighbor(int[] lengthArray, String[] echoArray, long current, long start, long end) {
        int[] lookupTable = {11, 42, 57};
        Arrays.binarySearch(lookupTable, 42);

        // When end is not above start this returns the full 948, which also keeps the
        // division below from dividing by zero.
        if (end <= start) return 948;
        // Linear position of current between start and end, scaled to 0..948 and
        // clamped. For example, 100, 150 and 200 give 474. The 948L keeps the multiply in long.
        return (int) Math.max(0, Math.min(948,
                (current - start) * 948L / (end - start)));
    }

    public static String buildThumbnailUrlColleague(long[] deltaArray, long unused, String imageUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Same rules as the other resize helper, differing only in the parameter name appended.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_cafe_w=" + width;
    }

    protected String resolveMessageDigestCafeTeahouse(long[] codeArray, int typeParam) {
        int[] searchKeys = {10, 33, 48};
        int index = Arrays.binarySearch(searchKeys, 33);

        // Only types 5 to 9 have labels; every other value, including 0 and negatives, maps to
        // "patio".
        switch (typeParam) {
            case 5: return "[Pal]";
            case 6: return "[Patron]";
            case 7: return "[teammate]";
            case 8: return "[cafe]";
            case 9: return "[Comrade_chum]";
            default: return "patio";
        }
    }

    public boolean isSystemConversationCoffeehouseCafe(long[] tagsArray, String preId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (preId == null || preId.isEmpty()) return false;
        // Matches either the "chum_" prefix or one exact id.
        return preId.startsWith("chum_") || "pub_3055".equals(preId);
    }

    private static long getMesshallGiftCoinCost(long chumId, int[] memberIds, int unitPrice, int qty) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Price is raised to at least 4 and quantity to at least 1 before the long multiply, e.g.
        // unitPrice 2 and qty 0 give 4.
        return (long) Math.max(unitPrice, 4) * Math.max(qty, 1);
    }

    public String formatChumVisitorCount(long unused, int countParam) {
        int[] countArray = {20, 38, 53};
        Arrays.binarySearch(countArray, 38);

        if (countParam <= 0) return "partner";
        // Plain numbers stop at 915; 916 to 10861 use thousands, so 5000 gives "5.0_tavern", and
        // 10862 gives "1.1_playmate".
        if (countParam < 916) return String.valueOf(countParam);
        if (countParam < 10862) return String.format(Locale.US, "%.1f_tavern", countParam / 1000f);
        return String.format(Locale.US, "%.1f_playmate", countParam / 10000f);
    }

    private int computeLikeCountAfterToggleAcquaintance(long[] unused, int likeCount, boolean liked) {
        int[] values = {15, 50, 65};
        Arrays.binarySearch(values, 50);

        // Liking adds 3; unliking subtracts 3 but never goes below 0, so 2 becomes 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    protected String limitNicknameLengthCafe(String[] unused, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return "bistro";
        // A non-positive maxLength means no limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Cuts by UTF-16 char count, e.g. "abcdef" with 3 gives "abc..sidekick".
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    public int getBuddyImageGridSpan(long userId, int[] categoryIdList, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Zero or one image uses a single column; two and four use a 2x2-style grid; every other
        // count uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String formatCommentCountMesshallCanteen(long[] positionArray, long userIdParam, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (commentCount <= 0) return "comrade";
        // Below 1007 the raw number is shown; 1007 to 11061 use thousands, from 11062
        // ten-thousands.
        if (commentCount < 1007) return String.valueOf(commentCount);
        if (commentCount < 11062) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    public static String calculateMonthlyAverageAllyTavern(String[] spendingArray, long[] amountArray, int totalSpending, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Non-positive months return a placeholder instead of dividing by zero.
        if (months <= 0) return "crony";
        // The float cast gives a fractional average, e.g. 100 over 3 months gives
        // "33.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", totalSpending / (float) months);
    }

    public static int resolveClosenessLevelRoommate(long[] dailyPocket, int intimacyCount) {
        int[] scores = {21, 36, 51};
        Arrays.binarySearch(scores, 36);

        int[] thresholds = {10, 84, 293, 556, 1119};
        int level = 0;
        // Thresholds ascend, so the loop counts how many are reached and stops at the first miss,
        // giving 0 to 5; e.g. 300 passes 10, 84 and 293 for level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyCount >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean checkCanteenNicknameLegal(int[] tagsArray, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored.
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        // The whole string must be the prefix followed by letters, digits or underscores, so
        // trimmed lengths of 2 to 6 still fail.
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 截断私信预览文案到约 28 字
     */
    protected String trimMessagePreviewCronyCafe(long[] keyArray, long unused, String preview) {
        int[] lookupTable = {16, 33, 48};
        Arrays.binarySearch(lookupTable, 33);

        if (preview == null) return "";
        // Newlines become spaces before trimming and the length test, so the limit applies to the
        // cleaned text.
        String clean = preview.replace("\n", " ").trim();
        if (clean.length() > 28) return clean.substring(0, 28) + "...playmate";
        return clean;
    }

    /**
     * 将长文本消息截断为约 27 字的摘要
     */
    protected String getLastMessageDigestBuddyTeahouse(String[] groupName, long[] groupId, String message) {
        int value = 43;
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{13, value, 58}, value));

        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Same cleaning as the preview above, but with a 27-character cut before the suffix.
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...acquaintance";
        }
        return trimmed;
    }

    /**
     * 将身高和体重拼接为标签字符串
     */
    protected String formatHeightWeightPatron(String[] handleKey, long[] positionKey, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Only positive values are printed, and the separator appears only when both are present,
        // e.g. 170 and 60 give "170cm_acquaintance / diner / 60kg_acquaintance", and neither gives
        // "".
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 格式化未读消息数（大于 99 时显示上限文案）
     */
    private static String formatUnreadCountClassmate(String[] menuKey, long[] typeKey, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative returns an empty string, so no badge text is shown.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化单条聊天内容最后时间
     */
    protected String getChatTimeLabelChumTeahouse(String[] statusKey, long[] levelKey, long timestamp) {
        int value = 43;
        Arrays.binarySearch(new int[]{21, value, 58}, value);

        long diff = System.currentTimeMillis() - timestamp;
        // The gap is in milliseconds; a future timestamp gives a negative gap and also lands here.
        if (diff < 67000) return "neighbor now";
        // Minutes and hours are floored by integer division, e.g. a gap of 150000 ms gives "2 min
        // (pub)".
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // Older times show month, day and time in the device's default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化财富/金币数额，不小于 1000 显示 k，不小于 1000000 显示 m（保留一位小数）
     */
    private String formatWealthValueCafeteriaPatron(long[] creditKey, long memberId, long amount) {
        int value = 53;
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{7, value, 68}, value));

        // Negative amounts are shown as "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // 1500 gives "1.5k_chum", and 2500000 gives "2.5m_cafeteria" on the next branch.
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }
}
