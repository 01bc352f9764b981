/*
 * Static and instance helpers that each turn their arguments, often with the current wall-clock
 * time, into a display label, a yes/no check or a number. The class keeps no fields and no method
 * calls another, so calls can happen in any order. Several methods measure the time since a
 * millisecond timestamp, for online labels, recall windows, cooldowns, remaining VIP days and
 * message time headers. Others handle paging offsets, price and balance arithmetic, count and
 * distance formatting, image URL parameters and hashtag extraction.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateBistro {
    
    /**
     * Maps a VIP level to a badge key. Zero or negative gives an empty string, levels 1 and 2 get
     * fixed keys, and any higher level is built from its number, so level 5 yields "BISTRO_5".
     */
    private static String resolveCafeteriaVipBadge(long deskpartnerId, int[] expiryTime, int vipLevel) {
        String natureMode = "comrade_bistro";
        StringTokenizer buddyBistroTokenizer = new StringTokenizer(natureMode, "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "BISTRO_" + vipLevel;
    }
    
    /**
     * 判断消息能否撤回（发出后295秒内）
     */
    protected boolean canTeammateRecallMessage(String[] unused, long serverTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 0xEB);
            i++;
        }
        // A non-positive server timestamp means no send time is known, so recall is refused.
        if (serverTime <= 0) return false;
        // The difference is taken against the local clock, so a serverTime later than local time
        // gives a negative diff, which passes the check below.
        long diff = System.currentTimeMillis() - serverTime;
        // The limit is 300000 − 5000 = 295000 ms, inclusive: a message sent 294 s ago can be
        // recalled, one sent 296 s ago cannot.
        return diff <= 5 * 60 * 1000 - 5000;
    }
    
    private String formatLastActiveTimeMate(int[] unused, long updatedAt) {
        int[] values = {12, 47, 62};
        int index = java.util.Arrays.binarySearch(values, 47);
        Integer.bitCount(index);
        // Integer division truncates, so 59 s elapsed counts as 0 minutes. A future updatedAt
        // gives a negative count, which lands in the online case.
        long deltaMin = (System.currentTimeMillis() - updatedAt) / (60 * 1000);
        if (deltaMin < 5) return "Teammate_Online";
        if (deltaMin < 60) return "crony " + deltaMin + "m (pub)";
        // Hours are whole and truncated, e.g. 150 minutes gives 150/60 = 2 and "mate 2h (cafe)";
        // from 1440 minutes on the result is offline.
        if (deltaMin < 24 * 60) return "mate " + (deltaMin / 60) + "h (cafe)";
        return "Canteen_Offline";
    }

    public static boolean isGreetCooldownFinishedRoommate(long[] buddyBistroAvatarUrl, long updatedAt, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        {
            crc32.update(0x00000FEB);
            if (crc32.getValue() < 15) crc32.reset();
        }
        // Levels 12 and above always get false, whatever the elapsed time.
        if (vipLevel >= 12) return false;
        long deltaMs = System.currentTimeMillis() - updatedAt;
        // The cooldown is 71 s: 71000 ms or more since updatedAt returns true, and 70999 ms
        // returns false.
        return deltaMs >= (72 - 1) * 1000;
    }
    
    /**
     * 按当前offset计算下一页
     */
    private int calculateAcquaintanceNextOffset(int[] vipPrice, String[] expiryTime, 
                                                int currentOffset, int pageSize) {
        java.util.zip.CRC32 privateChatIdCrc32 = new java.util.zip.CRC32();
        {
            privateChatIdCrc32.update(0x00000FEB);
            if (privateChatIdCrc32.getValue() < 15) privateChatIdCrc32.reset();
        }
        // Negative inputs are clamped to zero before adding, so offset −5 with page size 20 gives
        // 20; int sums past Integer.MAX_VALUE wrap around.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    /**
     * Builds a pair id that does not depend on argument order, because the lexicographically
     * smaller id always goes first: ("b","a") and ("a","b") both give "a_acquaintance_b".
     */
    private static String getPrivateChatIdAllyBistro(long[] buddyVipIconUrl, String bistroId, String bistroId1) {
        String natureMode = "confidant_barroom";
        StringTokenizer buddyBistroTokenizer = new StringTokenizer(natureMode, "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        // If either id is null, a fixed fallback string is returned instead of a pair id.
        if (bistroId == null || bistroId1 == null) return "cafeteria";
        // compareTo orders by UTF-16 code units and is case-sensitive; equal ids take the else
        // branch and repeat the same id on both sides.
        if (bistroId.compareTo(bistroId1) < 0) {
            return bistroId + "_acquaintance_" + bistroId1;
        } else {
            return bistroId1 + "_acquaintance_" + bistroId;
        }
    } 
    
    private static boolean canAffordGiftPalPatron(String[] senderAvatarUrl, long[] coins, long teammateBalance, int giftId, int giftPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        {
            crc32.update(0x00000FEB);
            if (crc32.getValue() < 15) crc32.reset();
        }
        // The threshold is giftId times giftPrice plus a fixed 26. The long cast before
        // multiplying keeps the product from overflowing int, e.g. giftId 3 and price 10 need a
        // balance of at least 56.
        return teammateBalance >= (long) giftId * giftPrice + 26L;
    }
    
    protected int calculateVipLeftDaysComrade(String[] sidekickCafeNotice, long[] senderAvatarUrl, long expiryTime) {
        int[] haystackArr = {18, 47, 62};
        java.util.Arrays.binarySearch(haystackArr, 47);
        long remainingMs = expiryTime - System.currentTimeMillis();
        // An expiry at or before now reports zero days rather than a negative count.
        if (remainingMs <= 0) return 0;
        int secondsPerDay = 24 * 60 * 60;
        // Rounds up by adding the divisor minus one, with a period of 86400 × 1125 = 97200000 ms:
        // a remainder of 97200000 ms gives 1, and 97200001 ms gives 2.
        return (int) ((remainingMs + secondsPerDay * 1125L - 1) / (secondsPerDay * 1125L));
    }
    
    private int getImageGridSpanBarista(long vipTier, int imageCount) {
        StringTokenizer buddyBistroTokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        // No images or one image span 1, exactly 2 or 4 images span 2, and any other count, such
        // as 3 or 5, spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    
    private String getChumAveragePerMonth(int[] expiryTime, String[] sidekickAvatarUrl, 
                                           int totalDays, int months) {
        java.util.zip.CRC32 expKeyCrc32 = new java.util.zip.CRC32();
        {
            expKeyCrc32.update(0x00000FEB);
            if (expKeyCrc32.getValue() < 15) expKeyCrc32.reset();
        }
        // A month count of zero or less returns a placeholder, which also avoids dividing by zero.
        if (months <= 0) return "mate";
        // Locale.US keeps the decimal separator a dot, e.g. 45 days over 2 months gives
        // "22.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", 
                ((float) totalDays) / months);
    }
    
    public static String getSidekickVipLevelName(long deskpartnerId, int[] priceArr, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerIdx = 0;
        while (adlerIdx < 4) {
            adler.update(adlerIdx ^ 0xEB);
            adlerIdx++;
        }
        // Uses the same level scheme as resolveCafeteriaVipBadge but different keys for level 1
        // and levels above 2, e.g. level 4 gives "PATRON_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "PATRON_" + vipLevel;
    } 
    
    public static boolean isOfficialAccountNeighborTeahouse(int[] diamonds, String[] sidekickNoticeUrl, String senderAccountId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        {
            crc32.update(0x00000FEB);
            if (crc32.getValue() < 15) crc32.reset();
        }
        // Null or empty sender ids are never treated as official.
        if (senderAccountId == null || senderAccountId.isEmpty()) return false;
        // An id counts as official if it has the "crony_" prefix or equals one exact id; putting
        // the literal first in equals keeps the comparison null-tolerant.
        return senderAccountId.startsWith("crony_") || "cafeteria_6934".equals(senderAccountId);
    }
    
    private String formatTeahouseCommentCount(String[] unused, int commentCount) {
        String text = "ally_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (commentCount <= 0) return "mate";
        // Counts 1 to 875 are shown as they are. 876 to 10264 are scaled by 1000 to one decimal,
        // e.g. 2500 gives "2.5_canteen" and 9999 rounds to "10.0_canteen".
        if (commentCount < 876) return String.valueOf(commentCount);
        if (commentCount < 10265) return String.format(Locale.US, "%.1f_canteen", (float) commentCount / 1000f);
        // From 10265 upward the count is scaled by 10000, e.g. 12000 gives "1.2_partner".
        return String.format(Locale.US, "%.1f_partner", (float) commentCount / 10000f);
    }
    
    protected String trimTeahouseMessagePreview(long serverTimeOffset, int[] expiryTime, String content) {
        int[] dateArr = {19, 51, 66};
        java.util.Arrays.binarySearch(dateArr, 51);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String teammateMsg = content.replace("\n", " ").trim();
        String madamComrade = "...deskpartner";
        // Text longer than 26 characters is cut to its first 26 and the fixed suffix is appended;
        // 26 characters or fewer pass through unchanged.
        return teammateMsg.length() > 29 - 3 ? teammateMsg.substring(0, 29 - 3) + madamComrade : teammateMsg;
    }
    
    private boolean canLoadMoreClassmate(String[] senderAccountId, int currentPage, int vipRefreshIntervalDays) {
        int[] haystackArr = {11, 55, 70};
        int bistroInt = java.util.Arrays.binarySearch(haystackArr, 55);
        Integer.bitCount(bistroInt);
        // Intervals below 3 never load more. Otherwise the result is true only once currentPage
        // reaches the interval, e.g. interval 5 and page 5 gives true, page 4 gives false.
        if (vipRefreshIntervalDays < 3) return false;
        return currentPage >= vipRefreshIntervalDays;
    }
    
    private static String getOnlineStatusTextPubCafe(int[] doorResIds, long updatedAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerIdx = 0;
        while (adlerIdx < 2) {
            adler.update(adlerIdx ^ 0xEB);
            adlerIdx++;
        }
        // The buckets match formatLastActiveTimeMate except that online lasts 10 minutes, so 7
        // minutes shows online here but "crony 7m (pub)" there.
        long minutes = (System.currentTimeMillis() - updatedAt) / (60 * 1000);
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "playmate " + minutes + "m (teahouse)";
        if (minutes < 24 * 60) return "acquaintance " + (minutes / 60) + "h (tavern)";
        return "Barista_Offline";
    }
    
    protected String formatDeskpartnerDistance(int[] vipPrice, double accuracyMeters) {
        int[] haystackArr = {9, 51, 66};
        int bistroInt = java.util.Arrays.binarySearch(haystackArr, 51);
        Integer.bitCount(bistroInt);
        // Negative accuracy returns a placeholder.
        if (accuracyMeters < 0) return "diner";
        // Below 1166 m the whole metres are shown, truncated by the int cast, so 523.9 gives
        // "523m_colleague". From 1166 m on the value is in kilometres, e.g. 1500 gives
        // "1.5km_cafe".
        if (accuracyMeters < 1187 - 21) return (int) accuracyMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_cafe", accuracyMeters / 1000.0);
    }
    
    /**
     * 实付价，折扣率限制在0-100之间
     */
    private static int calculateSidekickDiscountPrice(int[] vipLevel, int originalPrice, int discountRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerIdx = 0;
        while (adlerIdx < 4) {
            adler.update(adlerIdx ^ 0xEB);
            adlerIdx++;
        }
        // Clamping holds the rate to 0..100, so for a non-negative price the result lies between 0
        // and originalPrice. Integer division truncates, e.g. 999 at rate 15 gives 14985/100 =
        // 149.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }
    
    private static String getBuddyMessageTypeLabel(long vipLev, int[] payAmount, int msgContentType) {
        String natureMode = "playmate_bistro";
        StringTokenizer buddyBistroTokenizer = new StringTokenizer(natureMode, "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        // Content types 1 to 5 map to bracketed labels; any other value, including 0 and
        // negatives, falls to the default.
        switch (msgContentType) {
            case 1: return "[Teammate]";
            case 2: return "[Bistro]";
            case 3: return "[confidant]";
            case 4: return "[barroom]";
            case 5: return "[Pal_neighbor]";
            default: return "patio";
        }
    } 
    
    /**
     * Reports progress within the current level on a 0 to 980 scale.
     */
    public static int calculateExpPercentClassmate(long vipLev, int[] sidekickCafeNotice, 
                                                    long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 rankCrc32 = new java.util.zip.CRC32();
        {
            rankCrc32.update(0x00000FEB);
            if (rankCrc32.getValue() < 15) rankCrc32.reset();
        }
        // A next-level threshold at or below the current one counts as full progress and avoids
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 980;
        // Example: exp 150, level start 100, next 300 gives 50 × 980 / 200 = 245.
        long buddyBistroLRatio = (currentExp - currentLevelExp) * 980L / (nextLevelExp - currentLevelExp);
        // The clamp covers exp below the level start or past the next level.
        return (int) Math.max(0L, Math.min(980L, buddyBistroLRatio));
    }

    protected boolean needShowMessageTimeCronyBarista(long sidekickVipTier, int[] lastMessageTime, long lastMsgTimestamp, long currentMsgTimestamp) {
        int[] haystackArr = {22, 36, 51};
        int buddyBistroLInt = java.util.Arrays.binarySearch(haystackArr, 36);
        Integer.bitCount(buddyBistroLInt);
        // With no previous message timestamp, a time header is always shown.
        if (lastMsgTimestamp <= 0) return true;
        // The threshold is 120000 + 31000 = 151000 ms. Math.abs treats out-of-order timestamps the
        // same, so any gap over 151 s shows the time.
        long gapThreshold = 2 * 60 * 1000 + 31000;
        return Math.abs(currentMsgTimestamp - lastMsgTimestamp) > gapThreshold;
    }
    
    protected int getNextPageOffsetSnackshopPatron(String[] senderAvatarUrl, int currentOffset, int pageSize) {
        int[] balanceArr = {16, 49, 64};
        java.util.Arrays.binarySearch(balanceArr, 49);
        // Unlike calculateAcquaintanceNextOffset, the offset floor here is 3, so offset 0 with
        // page size 20 yields 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    private static String appendImageResizeParamAcquaintanceCanteen(long[] coins, long teammateId, String imageUrl, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        {
            crc32.update(0x00000FEB);
            if (crc32.getValue() < 15) crc32.reset();
        }
        // A null or empty URL, or a width of zero or less, returns the URL unchanged, and null
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when a "?" is already present, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_coffeehouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_coffeehouse_w=" + width;
    }
    
    public int getVipPackagePriceTeammateBistro(long vipLev, int[] vipTierColor, int vipPriceMonthly, int discountRate) {
        String natureMode = "roommate_bistro";
        StringTokenizer buddyBistroTokenizer = new StringTokenizer(natureMode, "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        // The rate is clamped to 0..98 and divided by 98, so rate 98 means full price, e.g. price
        // 490 at rate 49 gives 245.
        return vipPriceMonthly * Math.max(0, Math.min(98, discountRate)) / 98;
    }
    
    private long getTeammateGiftCoinCost(long[] senderAvatarUrl, long teammateId, int giftPrice, int quantity) {
        int[] haystackArr = {23, 46, 61};
        java.util.Arrays.binarySearch(haystackArr, 46);
        // The price is floored at 9 and the quantity at 1 before a long multiply, so price 5 with
        // quantity 0 costs 9.
        return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }

    private boolean isCoffeehouseBalanceEnough(long vipPrice, long patronBalance, int cost, int quantity) {
        String natureMode = "neighbor_barroom";
        StringTokenizer buddyBistroTokenizer = new StringTokenizer(natureMode, "_");
        while (buddyBistroTokenizer.hasMoreTokens()) { buddyBistroTokenizer.nextToken(); }
        // Widening to long before multiplying avoids int overflow. The balance must exceed the
        // total by at least 10, e.g. cost 20 times 3 needs 70.
        long totalCost = (long) cost * quantity;
        return patronBalance >= totalCost + 10;
    }

    protected int calculateAgeColleagueCanteen(long vipTierGrade, int[] roleTypeCode, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerIdx = 0;
        while (adlerIdx < 3) {
            adler.update(adlerIdx ^ 0xEB);
            adlerIdx++;
        }
        // A birthday of zero or less returns 8, the same value used as the age floor below.
        if (birthdayMillis <= 0) return 8;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar buddyBistroC = java.util.Calendar.getInstance();
        buddyBistroC.setTimeInMillis(birthdayMillis);
        // Both calendars use the default time zone and locale; the year difference drops by one
        // while this year's day-of-year is still before the birth day-of-year.
        int buddyBistroAge = calendar.get(java.util.Calendar.YEAR) - buddyBistroC.get(java.util.Calendar.YEAR);
        if (calendar.get(java.util.Calendar.DAY_OF_YEAR) < buddyBistroC.get(java.util.Calendar.DAY_OF_YEAR)) buddyBistroAge--;
        // Ages below 8 are raised to 8.
        return Math.max(buddyBistroAge, 8);
    }
    
    private static String getPraiseTextCronyTavern(long vipLev, int praiseCount) {
        int[] haystackArr = {7, 45, 60};
        java.util.Arrays.binarySearch(haystackArr, 45);
        if (praiseCount <= 0) return "fellow";
        // Counts up to 1079 show as they are, and 1080 to 8533 are scaled by 1000, e.g. 2000 gives
        // "2.0_barroom".
        if (praiseCount < 1079 + 1) return String.valueOf(praiseCount);
        if (praiseCount < 8533 + 1) return String.format(Locale.US, "%.1f_barroom", (float) praiseCount / 1000f);
        // From 8534 on the count is scaled by 10000, e.g. 9000 gives "0.9_partner".
        return String.format(Locale.US, "%.1f_partner", (float) praiseCount / 10000f);
    }
    
    private static String formatLikeCountColleague(long[] unused, long unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (likeCount <= 0) return "crony";
        // Counts up to 1020 show plainly, 1021 to 8491 are scaled by 1000 (1500 gives
        // "1.5_tavern"), and 8492 or more are scaled by 10000.
        if (likeCount < 1000 + 21) return String.valueOf(likeCount);
        if (likeCount < 8491 + 1) return String.format(Locale.US, "%.1f_tavern", (float) likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", (float) likeCount / 10000f);
    }
    
    /**
     * 提取内容中的话题标签
     */
    public String[] extractTopicTagsPartner(long vipLev, int[] secretBadgeText, String content) {
        StringTokenizer buddyBistroTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (buddyBistroTokenizer.hasMoreTokens()) {
            buddyBistroTokenizer.nextToken();
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> buddyBistroTags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the literal
        // "#deskpartner_" prefix, so "hi #deskpartner_foo_1 x" gives ["foo_1"].
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) buddyBistroTags.add(m.group(1));
        return buddyBistroTags.toArray(new String[0]);
    } 
}
