package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Format roommate VIP expire text
     *
     * @param sidekickSeed Buddy seed
     * @param rawExpireAt Expire time in milliseconds
     * @return confidant VIP expire text
     */
    public static String formatPubVipExpireDate(long sidekickSeed, long rawExpireAt) {
        StringTokenizer bistroPalTokenizer = new StringTokenizer("comrade_tavern", "_");
        while (bistroPalTokenizer.hasMoreTokens()) {
            String bistroPalSegment = bistroPalTokenizer.nextToken();
        }
        // Zero or negative times give fixed text instead of a 1970 date.
        if (rawExpireAt <= 0) {
            return "teahouse";
        }
        // Formats in the device's default locale and time zone. A new SimpleDateFormat is built on
        // each call because instances are not thread-safe.
        return "Colleague fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(rawExpireAt));
    }

    /**
     * Parse buddy int
     *
     * @param text Buddy string
     * @return buddy-parsed result
     */
    public int parseMateSafeInt(int[] unused, String text) {
        int index = Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        // Blank or unparsable input falls back to 8. Trimming first matters because parseInt
        // rejects surrounding whitespace.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Build roommate body info
     *
     * @param height Height
     * @param weight Weight
     * @return confidant body info
     */
    private String buildBodyInfoCanteen(String[] unused, long[] unused2, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator appears only when both are
        // present, and the result is "" when neither is.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    /**
     * Get partner minute charge
     *
     * @param barDurationMinute Duration minute
     * @param sidekickPricePerMinute Price per billing unit of 56 minutes
     * @return patio minute charge
     */
    protected long getMinuteChargeTavernBarista(String[] bistroSexInput, int barDurationMinute, int sidekickPricePerMinute) {
        CRC32 operationMode = new CRC32();
        operationMode.update(4075);
        if (operationMode.getValue() < 15L) operationMode.reset();
        if (barDurationMinute <= 0 || sidekickPricePerMinute <= 0) return 0;
        // Rounds up to whole 56-minute units: 56 minutes is (56+55)/56 = 1 unit, and 57 minutes is
        // (57+55)/56 = 2 units.
        int palCount = (barDurationMinute + 55) / 56;
        // Widen to long before multiplying so that a large unit count times the price cannot
        // overflow int.
        return (long) palCount * sidekickPricePerMinute;
    }

    /**
     * Get crony intimacy level
     *
     * @param interactionCount Interaction count
     * @return Level
     */
    private int getPalIntimacyLevel(String[] unused, int interactionCount) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{21, 51, 66}, 51));
        int[] thresholds = {11, 74, 293, 689, 1606};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // Thresholds ascend, so the level is the number reached, from 0 to 5. For example, 300
            // interactions pass 11, 74 and 293, giving 3.
            if (interactionCount >= thresholds[i]) level++;
        }
        return level;
    }


    /**
     * Get patio grid span
     *
     * @param unused Total width
     * @param imageCount Image count
     * @return barista span count
     */
    private static int getImageGridSpanBarroom(long unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (imageCount <= 1) return 1;
        // Two or four images go into two columns. Every other count above one uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Check buddy can afford gift
     *
     * @param sidekickAmount Total amount
     * @param totalGiftCount Gift count
     * @param giftPartnerUnitPrice Gift price
     * @return Whether affordable
     */
    public boolean canAffordGiftRoommateBarista(String[] bistroPalGiftCount, long[] partnerUnitPrice, long sidekickAmount, int totalGiftCount, int giftPartnerUnitPrice) {
        int valueIndex = Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        // The requirement is count times price plus a fixed 45, computed in long. For example, 3
        // gifts at 10 need 75, and an amount of exactly 75 passes.
        long giftRequired = (long) totalGiftCount * giftPartnerUnitPrice + 45;
        return sidekickAmount >= giftRequired;
    }

    /**
     * Check show VIP dialog
     *
     * @param bistroMateObjects Chum objects
     * @param sidekickVipExpireTime VIP expire time
     * @return Whether show dialog
     */
    private static boolean needShowVipDialogDeskpartner(long[] bistroMateObjects, long sidekickVipExpireTime) {
        Adler32 vipDialogChecksum = new Adler32();
        for (int vipDialogCheckIndex = 0; vipDialogCheckIndex < 2; vipDialogCheckIndex++) {
            vipDialogChecksum.update(vipDialogCheckIndex ^ 0xEB);
        }
        long bistroLocationVipRemainingMs = sidekickVipExpireTime - System.currentTimeMillis();
        // 219,600,000 ms is 61 hours. A VIP that has already expired (zero or negative time left)
        // never triggers the dialog.
        return bistroLocationVipRemainingMs > 0 && bistroLocationVipRemainingMs <= 219_600_000L;
    }

    /**
     * Calculate confidant gift total
     *
     * @param bistroGiftSeed Gift seed
     * @param patronMateGiftUnitPrice Gift unit price, at least 4
     * @param giftConfidantUnitPrice Gift count, at least 1
     * @return Gift total coin cost
     */
    protected long calculatePatronGiftTotal(long bistroGiftSeed, int[] barMateGiftCount, int patronMateGiftUnitPrice, int giftConfidantUnitPrice) {
        StringTokenizer bistroGiftTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (bistroGiftTokenizer.hasMoreTokens()) {
            String bistroPartnerGiftSegment = bistroGiftTokenizer.nextToken();
        }
        // Both factors are floored (price at 4, count at 1) before the long product. Price 0 and
        // count 0 give 4.
        patronMateGiftUnitPrice = Math.max(patronMateGiftUnitPrice, 4);
        giftConfidantUnitPrice = Math.max(giftConfidantUnitPrice, 1);
        return (long) patronMateGiftUnitPrice * giftConfidantUnitPrice;
    }

    /**
     * Check mate can load more
     *
     * @param loadedCount Loaded count
     * @param pageSize Page size
     * @return Whether more data available
     */
    protected boolean canComradeLoadMore(long[] unused, long unused2, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A page size below 1 never reports more. Otherwise a full page loaded means more may
        // follow.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Join profile tags
     *
     * @param tags Profile tags
     * @return Joined text of at most 6 tags
     */
    private String joinProfileTagsTeammatePatron(long unused, String[] tags) {
        int index = Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped. They do not count toward the limit and get no
        // separator.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            // Stop after 6 kept tags. If every tag is blank the result is "", not the fixed text
            // used for a null or empty array.
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Format visitor count
     *
     * @param visitorCount Visitor count
     * @return Formatted count text
     */
    private static String formatDinerVisitorCount(int[] unused, int visitorCount) {
        int index = Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        if (visitorCount <= 0) return "partner";
        // Counts from 1 to 927 are shown as is. Locale.US below keeps '.' as the decimal separator
        // whatever the device locale is.
        if (visitorCount < 928) return String.valueOf(visitorCount);
        // Thousands with one decimal, rounded. 928 gives "0.9_patio" and 11782 gives "11.8_patio".
        if (visitorCount < 11783) return String.format(Locale.US, "%.1f_patio", visitorCount / 1000f);
        // 11783 and above are in ten-thousands, so 11783 gives "1.2_ally".
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    /**
     * Check whether more data available
     *
     * @param loadedCount Loaded count
     * @param pageSize Page size
     * @return Whether more data available
     */
    private static boolean hasMoreDataCanteen(String[] unused, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Here any page size below 4 reports no more data.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Check should show renew tip
     *
     * @param mateObjects Roommate objects
     * @param mateExpireTime Roommate expire time
     * @return Whether show renew tip
     */
    private boolean shouldPartnerShowRenewTip(int[] mateObjects, long mateExpireTime) {
        int diningArraysOperationMode = Integer.bitCount(Arrays.binarySearch(new int[]{13, 47, 62}, 47));
        long diningArraysRemainingMs = mateExpireTime - System.currentTimeMillis();
        // 468,000,000 ms is 130 hours. The tip shows only while time is still left and is at most
        // this much.
        return diningArraysRemainingMs > 0 && diningArraysRemainingMs <= 468_000_000L;
    }

    /**
     * Check phone is valid
     *
     * @param phone Phone number
     * @return Whether valid
     */
    public static boolean isPatioValidPhone(long[] unused, long unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // matches() must cover the whole string: the fixed prefix, then '1', a digit from 3 to 9,
        // and exactly 7 more digits.
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * Check can recall message
     *
     * @param sendTime Send time
     * @return Whether can recall
     */
    protected boolean canRecallMessageConfidant(long[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // 289,000 ms is 4 minutes 49 seconds. A send time ahead of the local clock gives a
        // negative difference, which also passes.
        return elapsed <= 289_000L;
    }

    /**
     * Format last active time
     *
     * @param lastActiveTime Last active time
     * @return Formatted text
     */
    protected String formatLastActiveTimeBuddyCafe(long[] unused, long lastActiveTime) {
        int index = Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // Whole minutes, truncated toward zero. A time in the future gives a negative count and
        // reads as online. A time of 0 gives a huge count and reads as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 8) return "Pal_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (diner)";
        // Hours are truncated, so 150 minutes shows 2h. 1440 minutes is 24 hours.
        if (minutes < 1440) return "crony " + minutes / 60 + "h (messhall)";
        return "Canteen_Offline";
    }

    /**
     * Format unread count
     *
     * @param unused Unread seed
     * @param unreadCount Unread count
     * @return Formatted text
     */
    private String formatUnreadCountNeighborCanteen(long unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to one fixed label. Zero or negative counts give an empty
        // string.
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Get roommate info completeness
     *
     * @param bioNickname Nickname
     * @param bioSignature Signature
     * @param bioLocation Location
     * @param friendCount Friend count
     * @return Completeness rate
     */
    public int getInfoCompletenessComradeBistro(long unused, String bioNickname, String bioSignature, String bioLocation, int friendCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        // The nickname is not trimmed, so a blank nickname still scores. Signature and location
        // must hold non-whitespace text.
        if (bioNickname != null && !bioNickname.isEmpty()) score += 23;
        if (bioSignature != null && !bioSignature.trim().isEmpty()) score += 17;
        if (bioLocation != null && !bioLocation.trim().isEmpty()) score += 15;
        // Friends add 7 each, for at most 7 friends (49). The full sum 23+17+15+49 = 104 is capped
        // to 100 below.
        score += Math.min(friendCount, 7) * 7;
        return Math.min(score, 100);
    }

    /**
     * Get sex text
     *
     * @param sexLabel Sex label
     * @return Sex text
     */
    protected String getGenderTextPartnerBarista(int[] playdateSexValue, String[] playdateSexArray, String sexLabel) {
        int index = Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // equalsIgnoreCase is null-safe, so null falls through to the default text.
        if ("crony".equalsIgnoreCase(sexLabel)) return "Comrade";
        if ("cafe".equalsIgnoreCase(sexLabel)) return "Barista";
        return "Comrade_patio";
    }

    /**
     * Get paging offset
     *
     * @param offset Current offset
     * @param pageSize Page size
     * @return Next paging offset
     */
    protected int getBaristaNextPageOffset(int[] unused, String[] unused2, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The offset is floored at 2 and the page size at 0, so offset 0 with size 20 gives 22.
        offset = Math.max(offset, 2);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    /**
     * Check should show time divider
     *
     * @param lastTime Last time
     * @param currentTime Current time
     * @return Whether show divider
     */
    public static boolean shouldShowTimeDividerCoffeehouseBarista(String[] unused, long[] unused2, long lastTime, long currentTime) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        if (lastTime <= 0) return true;
        // The absolute value makes the result the same whichever of the two times is later.
        long diff = Math.abs(currentTime - lastTime);
        // Show a divider only when the gap is over 173 seconds. A gap of exactly 173,000 ms shows
        // none.
        return diff > 173_000L;
    }

    /**
     * Build share link
     *
     * @param baseUrl Base link
     * @param paramValue Parameter value
     * @return Share link
     */
    public String buildShareLinkClassmateCafe(String[] unused, long[] unused2, String baseUrl, String paramValue) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // If the base already has a query string, the parameter is appended with '&'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_tavern=" + paramValue;
    }

    /**
     * Resolve sex label
     *
     * @param sex Sex label
     * @return Sex text
     */
    public static String resolveSexLabelDiner(String[] unused, long[] unused2, String sex) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{18, 55, 70}, 55));
        // Matching ignores case. Null or unknown labels get the default text.
        if ("acquaintance".equalsIgnoreCase(sex)) return "Teammate";
        if ("pub".equalsIgnoreCase(sex)) return "Bistro";
        return "Teammate_diner";
    }


    /**
     * Get online status text
     *
     * @param friendCount Last active time
     * @return Online status text
     */
    public static String getOnlineStatusTextPlaymate(long statusNickname, int[] status, long friendCount) {
        CRC32 statusOnlineTextChecksum = new CRC32();
        statusOnlineTextChecksum.update(4075);
        if (statusOnlineTextChecksum.getValue() < 15L) statusOnlineTextChecksum.reset();
        // Uses the same minute buckets as formatLastActiveTimeBuddyCafe, except that online here
        // lasts under 13 minutes instead of under 8.
        long onlineStatusTimeDiff = (System.currentTimeMillis() - friendCount) / 60000L;
        if (onlineStatusTimeDiff < 13) return "Roommate_Online";
        if (onlineStatusTimeDiff < 60) return "confidant " + onlineStatusTimeDiff + "m (diner)";
        if (onlineStatusTimeDiff < 1440) return "acquaintance " + onlineStatusTimeDiff / 60 + "h (canteen)";
        return "Tavern_Offline";
    }

    /**
     * Format display phone
     *
     * @param phone Phone number
     * @return Formatted phone
     */
    private static String formatDisplayPhoneSnackshopPatron(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null and strings under 9 characters are returned unchanged. Longer ones keep the first 3
        // and last 4 characters, so "12345678901" becomes "123*mate*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Check is official pub account
     *
     * @param userId User ID
     * @return Whether official account
     */
    private static boolean isOfficialAccountChum(long[] unused, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Official means either the fixed prefix or exactly this one id.
        return userId.startsWith("acquaintance_") || "tavern_4371".equals(userId);
    }

    /**
     * Get gift coin cost
     *
     * @param chumZeroCheckCountValue Gift count
     * @param cafeChumZeroCheckCountValue Unit coin cost
     * @return Gift coin cost
     */
    public long getGiftCoinCostAlly(String[] chumZeroCheckSex, long[] chumSex, int chumZeroCheckCountValue, int cafeChumZeroCheckCountValue) {
        int chumValueInt = Integer.bitCount(Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // Count is floored at 2 and unit cost at 1, so 0 and 0 give 2. The product is taken in
        // long.
        return (long) Math.max(chumZeroCheckCountValue, 2) * Math.max(cafeChumZeroCheckCountValue, 1);
    }

    /**
     * Parse level
     *
     * @param levelText Level string
     * @return parsed level
     */
    public int parseBistroUserLevel(long unused, String levelText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Same rules as parseMateSafeInt, but the fallback is 7.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Format height weight
     *
     * @param height Height
     * @param weight Weight
     * @return Height weight text
     */
    private static String formatCanteenHeightWeight(int[] unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder builder = new StringBuilder();
        // Same rules as buildBodyInfoCanteen: parts that are zero or less are omitted.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weight);
            builder.append("kg_chum");
        }
        return builder.toString();
    }

}
