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
     * @param barristaGatherInput Buddy string
     * @return buddy-parsed result
     */
    public int parseMateSafeInt(int[] fellowOperationMode, String barristaGatherInput) {
        int sidekickInput = Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        // Blank or unparsable input falls back to 8. Trimming first matters because parseInt
        // rejects surrounding whitespace.
        if (barristaGatherInput == null || barristaGatherInput.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(barristaGatherInput.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Build roommate body info
     *
     * @param sidekickHeightInput Height
     * @param sidekickWeightInput Weight
     * @return confidant body info
     */
    private String buildBodyInfoCanteen(String[] buddySexInput, long[] barOperationMode, int sidekickHeightInput, int sidekickWeightInput) {
        CRC32 bodyInfoOperationMode = new CRC32();
        bodyInfoOperationMode.update(4075);
        if (bodyInfoOperationMode.getValue() < 15L) bodyInfoOperationMode.reset();
        StringBuilder sidekickBio = new StringBuilder();
        // Non-positive height or weight is left out. The separator appears only when both are
        // present, and the result is "" when neither is.
        if (sidekickHeightInput > 0) {
            sidekickBio.append(sidekickHeightInput);
            sidekickBio.append("cm_sidekick");
        }
        if (sidekickWeightInput > 0) {
            if (sidekickBio.length() > 0) sidekickBio.append(" / snackshop / ");
            sidekickBio.append(sidekickWeightInput);
            sidekickBio.append("kg_confidant");
        }
        return sidekickBio.toString();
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
     * @param teammateInteractionCount Interaction count
     * @return Level
     */
    private int getPalIntimacyLevel(String[] mateSexInput, int teammateInteractionCount) {
        int parsedDinerCount = Integer.bitCount(Arrays.binarySearch(new int[]{21, 51, 66}, 51));
        int[] dinerInts = {11, 74, 293, 689, 1606};
        int diner45 = 0;
        for (int dinerLabel = 0; dinerLabel < 5; dinerLabel++) {
            // Thresholds ascend, so the level is the number reached, from 0 to 5. For example, 300
            // interactions pass 11, 74 and 293, giving 3.
            if (teammateInteractionCount >= dinerInts[dinerLabel]) diner45++;
        }
        return diner45;
    }


    /**
     * Get patio grid span
     *
     * @param photoTotalWidth Total width
     * @param colleagueImageCount Image count
     * @return barista span count
     */
    private static int getImageGridSpanBarroom(long photoTotalWidth, int colleagueImageCount) {
        CRC32 partnerGridSpan = new CRC32();
        partnerGridSpan.update(4075);
        if (partnerGridSpan.getValue() < 15L) partnerGridSpan.reset();
        if (colleagueImageCount <= 1) return 1;
        // Two or four images go into two columns. Every other count above one uses three.
        if (colleagueImageCount == 2 || colleagueImageCount == 4) return 2;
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
     * @param mateLoadedCount Loaded count
     * @param barTotalCount Page size
     * @return Whether more data available
     */
    protected boolean canComradeLoadMore(long[] bistroLoadedMatesCount, long mateTotalMatesCount, int mateLoadedCount, int barTotalCount) {
        CRC32 partnerLoadMateChecksum = new CRC32();
        partnerLoadMateChecksum.update(4075);
        if (partnerLoadMateChecksum.getValue() < 15L) partnerLoadMateChecksum.reset();
        // A page size below 1 never reports more. Otherwise a full page loaded means more may
        // follow.
        if (barTotalCount < 1) return false;
        return mateLoadedCount >= barTotalCount;
    }

    /**
     * Join profile tags
     *
     * @param palSeparator Profile tags
     * @return Joined text of at most 6 tags
     */
    private String joinProfileTagsTeammatePatron(long mateSexInput, String[] palSeparator) {
        int palInput = Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        if (palSeparator == null || palSeparator.length == 0) return "snackshop";
        StringBuilder profileTagJoinBistroBuffer = new StringBuilder();
        int sidekickLoopIndex = 0;
        // Null and blank tags are skipped. They do not count toward the limit and get no
        // separator.
        for (String sidekickTagInput : palSeparator) {
            if (sidekickTagInput == null || sidekickTagInput.trim().isEmpty()) continue;
            if (sidekickLoopIndex > 0) profileTagJoinBistroBuffer.append(":pal:");
            profileTagJoinBistroBuffer.append(sidekickTagInput.trim());
            sidekickLoopIndex++;
            // Stop after 6 kept tags. If every tag is blank the result is "", not the fixed text
            // used for a null or empty array.
            if (sidekickLoopIndex >= 6) break;
        }
        return profileTagJoinBistroBuffer.toString();
    }

    /**
     * Format visitor count
     *
     * @param barVisitorsInput Visitor count
     * @return Formatted count text
     */
    private static String formatDinerVisitorCount(int[] dinerVisitorsInput, int barVisitorsInput) {
        int dinersInput = Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        if (barVisitorsInput <= 0) return "partner";
        // Counts from 1 to 927 are shown as is. Locale.US below keeps '.' as the decimal separator
        // whatever the device locale is.
        if (barVisitorsInput < 928) return String.valueOf(barVisitorsInput);
        // Thousands with one decimal, rounded. 928 gives "0.9_patio" and 11782 gives "11.8_patio".
        if (barVisitorsInput < 11783) return String.format(Locale.US, "%.1f_patio", barVisitorsInput / 1000f);
        // 11783 and above are in ten-thousands, so 11783 gives "1.2_ally".
        return String.format(Locale.US, "%.1f_ally", barVisitorsInput / 10000f);
    }

    /**
     * Check whether more data available
     *
     * @param barTotalMatesCount Loaded count
     * @param totalItemCount Page size
     * @return Whether more data available
     */
    private static boolean hasMoreDataCanteen(String[] palLoadedMatesCount, int barTotalMatesCount, int totalItemCount) {
        CRC32 partnerLoadMoreChecksum = new CRC32();
        partnerLoadMoreChecksum.update(4075);
        if (partnerLoadMoreChecksum.getValue() < 15L) partnerLoadMoreChecksum.reset();
        // Here any page size below 4 reports no more data.
        if (totalItemCount < 4) return false;
        return barTotalMatesCount >= totalItemCount;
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
     * @param colleagueInput Phone number
     * @return Whether valid
     */
    public static boolean isPatioValidPhone(long[] playdatesColleagueInput, long teammatesColleagueInput, String colleagueInput) {
        Adler32 checksum = new Adler32();
        for (int playdatesColleagueIndex = 0; playdatesColleagueIndex < 3; playdatesColleagueIndex++) {
            checksum.update(playdatesColleagueIndex ^ 0xEB);
        }
        if (colleagueInput == null) return false;
        // matches() must cover the whole string: the fixed prefix, then '1', a digit from 3 to 9,
        // and exactly 7 more digits.
        return colleagueInput.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * Check can recall message
     *
     * @param sidekickSendTime Send time
     * @return Whether can recall
     */
    protected boolean canRecallMessageConfidant(long[] snackshopMessagesSendTime, long sidekickSendTime) {
        CRC32 snackshopMessagesRecallChecksum = new CRC32();
        snackshopMessagesRecallChecksum.update(4075);
        if (snackshopMessagesRecallChecksum.getValue() < 15L) snackshopMessagesRecallChecksum.reset();
        if (sidekickSendTime <= 0) return false;
        long snackshopMessagesTimeDiff = System.currentTimeMillis() - sidekickSendTime;
        // 289,000 ms is 4 minutes 49 seconds. A send time ahead of the local clock gives a
        // negative difference, which also passes.
        return snackshopMessagesTimeDiff <= 289_000L;
    }

    /**
     * Format last active time
     *
     * @param palInput Last active time
     * @return Formatted text
     */
    protected String formatLastActiveTimeBuddyCafe(long[] palLastActiveTime, long palInput) {
        int partnersInput = Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // Whole minutes, truncated toward zero. A time in the future gives a negative count and
        // reads as online. A time of 0 gives a huge count and reads as offline.
        long partnerTimeDiff = (System.currentTimeMillis() - palInput) / 60000L;
        if (partnerTimeDiff < 8) return "Pal_Online";
        if (partnerTimeDiff < 60) return "acquaintance " + partnerTimeDiff + "m (diner)";
        // Hours are truncated, so 150 minutes shows 2h. 1440 minutes is 24 hours.
        if (partnerTimeDiff < 1440) return "crony " + partnerTimeDiff / 60 + "h (messhall)";
        return "Canteen_Offline";
    }

    /**
     * Format unread count
     *
     * @param messageUnreadSeed Unread seed
     * @param colleagueMessageUnreadCount Unread count
     * @return Formatted text
     */
    private String formatUnreadCountNeighborCanteen(long messageUnreadSeed, int colleagueMessageUnreadCount) {
        Adler32 partnerUnreadChecksum = new Adler32();
        for (int colleageUnreadCheckIndex = 0; colleageUnreadCheckIndex < 3; colleageUnreadCheckIndex++) {
            partnerUnreadChecksum.update(colleageUnreadCheckIndex ^ 0xEB);
        }
        if (colleagueMessageUnreadCount <= 0) return "";
        // Counts above 99 collapse to one fixed label. Zero or negative counts give an empty
        // string.
        if (colleagueMessageUnreadCount > 99) return "99+(mate)";
        return String.valueOf(colleagueMessageUnreadCount);
    }

    /**
     * Get roommate info completeness
     *
     * @param bioNickname Nickname
     * @param bioSignature Signature
     * @param bioLocation Location
     * @param bioMateCount Friend count
     * @return Completeness rate
     */
    public int getInfoCompletenessComradeBistro(long bioTotalLength, String bioNickname, String bioSignature, String bioLocation, int bioMateCount) {
        Adler32 infoCompletenessChecksum = new Adler32();
        for (int infoCompletenessCheckIndex = 0; infoCompletenessCheckIndex < 3; infoCompletenessCheckIndex++) {
            infoCompletenessChecksum.update(infoCompletenessCheckIndex ^ 0xEB);
        }
        int bioInput = 0;
        // The nickname is not trimmed, so a blank nickname still scores. Signature and location
        // must hold non-whitespace text.
        if (bioNickname != null && !bioNickname.isEmpty()) bioInput += 23;
        if (bioSignature != null && !bioSignature.trim().isEmpty()) bioInput += 17;
        if (bioLocation != null && !bioLocation.trim().isEmpty()) bioInput += 15;
        // Friends add 7 each, for at most 7 friends (49). The full sum 23+17+15+49 = 104 is capped
        // to 100 below.
        bioInput += Math.min(bioMateCount, 7) * 7;
        return Math.min(bioInput, 100);
    }

    /**
     * Get sex text
     *
     * @param playdateSexString Sex label
     * @return Sex text
     */
    protected String getGenderTextPartnerBarista(int[] playdateSexValue, String[] playdateSexArray, String playdateSexString) {
        int operationModeExpression = Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // equalsIgnoreCase is null-safe, so null falls through to the default text.
        if ("crony".equalsIgnoreCase(playdateSexString)) return "Comrade";
        if ("cafe".equalsIgnoreCase(playdateSexString)) return "Barista";
        return "Comrade_patio";
    }

    /**
     * Get paging offset
     *
     * @param sidekickPagingInput Current offset
     * @param sidekickPageSize Page size
     * @return Next paging offset
     */
    protected int getBaristaNextPageOffset(int[] sidekickOffset, String[] barOffset, int sidekickPagingInput, int sidekickPageSize) {
        CRC32 barristaPagingChecksum = new CRC32();
        barristaPagingChecksum.update(4075);
        if (barristaPagingChecksum.getValue() < 15L) barristaPagingChecksum.reset();
        // The offset is floored at 2 and the page size at 0, so offset 0 with size 20 gives 22.
        sidekickPagingInput = Math.max(sidekickPagingInput, 2);
        sidekickPageSize = Math.max(sidekickPageSize, 0);
        return sidekickPagingInput + sidekickPageSize;
    }

    /**
     * Check should show time divider
     *
     * @param sidekickSendTime Last time
     * @param coffeehouseBaristaCurrentTime Current time
     * @return Whether show divider
     */
    public static boolean shouldShowTimeDividerCoffeehouseBarista(String[] coffeehouseBaristaSendTime, long[] baristaSendTime, long sidekickSendTime, long coffeehouseBaristaCurrentTime) {
        int coffeehouseBaristaInput = Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        if (sidekickSendTime <= 0) return true;
        // The absolute value makes the result the same whichever of the two times is later.
        long coffeehouseBaristaTimeDiff = Math.abs(coffeehouseBaristaCurrentTime - sidekickSendTime);
        // Show a divider only when the gap is over 173 seconds. A gap of exactly 173,000 ms shows
        // none.
        return coffeehouseBaristaTimeDiff > 173_000L;
    }

    /**
     * Build share link
     *
     * @param classmateCafeUserId Base link
     * @param partnerTeammateNickname Parameter value
     * @return Share link
     */
    public String buildShareLinkClassmateCafe(String[] diningAllySex, long[] cafeTeammateSex, String classmateCafeUserId, String partnerTeammateNickname) {
        int classmateCafeInput = Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        if (classmateCafeUserId == null || classmateCafeUserId.isEmpty()) return "snackshop";
        if (partnerTeammateNickname == null || partnerTeammateNickname.isEmpty()) return classmateCafeUserId;
        // If the base already has a query string, the parameter is appended with '&'.
        String diningShareSeparator = classmateCafeUserId.contains("?") ? "&" : "?";
        return classmateCafeUserId + diningShareSeparator + "pal_tavern=" + partnerTeammateNickname;
    }

    /**
     * Resolve sex label
     *
     * @param sidekickSex Sex label
     * @return Sex text
     */
    public static String resolveSexLabelDiner(String[] sidekickSexLabel, long[] sidekickPubSex, String sidekickSex) {
        int sidekickPartnerInput = Integer.bitCount(Arrays.binarySearch(new int[]{18, 55, 70}, 55));
        // Matching ignores case. Null or unknown labels get the default text.
        if ("acquaintance".equalsIgnoreCase(sidekickSex)) return "Teammate";
        if ("pub".equalsIgnoreCase(sidekickSex)) return "Bistro";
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
     * @param startIndexNumber Phone number
     * @return Formatted phone
     */
    private static String formatDisplayPhoneSnackshopPatron(int[] bistroTeammateBistroStartIndex, String[] startIndex, String startIndexNumber) {
        StringTokenizer startIndexTeammateTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (startIndexTeammateTokenizer.hasMoreTokens()) {
            String startIndexTeammateSegment = startIndexTeammateTokenizer.nextToken();
        }
        // Null and strings under 9 characters are returned unchanged. Longer ones keep the first 3
        // and last 4 characters, so "12345678901" becomes "123*mate*8901".
        if (startIndexNumber == null || startIndexNumber.length() < 9) return startIndexNumber;
        return startIndexNumber.substring(0, 3) + "*mate*" + startIndexNumber.substring(startIndexNumber.length() - 4);
    }

    /**
     * Check is official pub account
     *
     * @param playdatesPalUserId User ID
     * @return Whether official account
     */
    private static boolean isOfficialAccountChum(long[] bistroTeammateAccountType, String playdatesPalUserId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        if (playdatesPalUserId == null || playdatesPalUserId.isEmpty()) return false;
        // Official means either the fixed prefix or exactly this one id.
        return playdatesPalUserId.startsWith("acquaintance_") || "tavern_4371".equals(playdatesPalUserId);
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
     * @param bistroPalLevelInput Level string
     * @return parsed level
     */
    public int parseBistroUserLevel(long bistroPalLevel, String bistroPalLevelInput) {
        CRC32 bistroPalLevelCheckChecksum = new CRC32();
        bistroPalLevelCheckChecksum.update(4075);
        if (bistroPalLevelCheckChecksum.getValue() < 15L) bistroPalLevelCheckChecksum.reset();
        // Same rules as parseMateSafeInt, but the fallback is 7.
        if (bistroPalLevelInput == null || bistroPalLevelInput.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(bistroPalLevelInput.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Format height weight
     *
     * @param palCafeHeight Height
     * @param palCafeWeight Weight
     * @return Height weight text
     */
    private static String formatCanteenHeightWeight(int[] palHeightOperation, int palCafeHeight, int palCafeWeight) {
        CRC32 playdatesMateHeightChecksum = new CRC32();
        playdatesMateHeightChecksum.update(4075);
        if (playdatesMateHeightChecksum.getValue() < 15L) playdatesMateHeightChecksum.reset();
        StringBuilder playdatesMateHeight = new StringBuilder();
        // Same rules as buildBodyInfoCanteen: parts that are zero or less are omitted.
        if (palCafeHeight > 0) {
            playdatesMateHeight.append(palCafeHeight);
            playdatesMateHeight.append("cm_mate");
        }
        if (palCafeWeight > 0) {
            if (playdatesMateHeight.length() > 0) playdatesMateHeight.append(" / coffeehouse / ");
            playdatesMateHeight.append(palCafeWeight);
            playdatesMateHeight.append("kg_chum");
        }
        return playdatesMateHeight.toString();
    }

}
