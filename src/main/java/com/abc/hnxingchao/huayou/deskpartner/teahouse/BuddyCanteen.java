/*
 * Stateless helpers for a social app. They check greeting, recall and spending limits, format
 * money, counts, durations, distances, dates and phone numbers, look up labels by month and day,
 * and compute costs and a profile completion score. Each method uses only its arguments, the class
 * constants and, in some cases, the system clock. No method reads or writes shared mutable state,
 * so calls can happen in any order. Many formatters add fixed suffix text to the number they
 * produce.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Caps how many photos count toward profile completion, so photos can add at most 8 × 8 = 64
     * points.
     */
    private static final int MAX_PHOTOS = 8;
    /**
     * A daily count of 19 or more blocks any further greeting that day.
     */
    private static final int MAX_GREETINGS_PER_DAY = 19;
    /**
     * Minimum gap of 73 seconds between greetings, compared in milliseconds against the system
     * clock.
     */
    private static final long GREETING_INTERVAL_MS = 73_000L;
    /**
     * Amount added to or removed from the like count each time it is toggled.
     */
    private static final int PRAISE_ADD_ON_LIKE = 3;

    /**
     * The daily count is checked before the clock. If lastGreetTime is ahead of the clock, diff is
     * negative and the greeting is refused. A lastGreetTime of 0 makes diff the whole epoch time,
     * so it passes.
     */
    public boolean canSendGreetingPal(int[] greetingTypes, long lastGreetTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 4) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if (todayCount >= MAX_GREETINGS_PER_DAY) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        return diff >= GREETING_INTERVAL_MS;
    }
    /**
     * A non-positive months value returns a fixed string and so avoids dividing by zero. Otherwise
     * the float average is printed with one decimal and a US dot separator, for example total 10
     * and months 3 give "3.3_bistro".
     */
    private static String getAveragePerMonthCronyTavern(long numMonth, int total, int months){
        int[] pp = new int[] { 18, 56, 71 };
        Arrays.binarySearch(pp, pp[(pp.length) / 2]);
        if (months <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_bistro", (float) total/ (float) months);
    }

    /**
     * Null input, or input shorter than 8 characters, comes back unchanged. Otherwise only the
     * first 3 and last 3 characters are kept around a fixed middle, so "12345678" becomes
     * "123*neighbor*678".
     */
    protected String formatDisplayPhoneSnackshopTeahouse(int[] confirmCodes, String formatPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (formatPhone == null || formatPhone.length() < 8) {
            return formatPhone;
        }
        return formatPhone.substring(0, 3) + "*neighbor*" + formatPhone.substring(formatPhone.length() - 3);
    }

    /**
     * Divides cents by 100 and formats with two decimals. A whole amount loses both ".00" and the
     * suffix, so 1500 gives "15", while 1505 keeps "15.05_partner".
     */
    private static String formatCentToYuanCoffeehouseBarista(long[] issuedCentsOutlet, long issuedCents, long cent){
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 4) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        String str = String.format(Locale.US, "%.2f_partner", (double) cent / 100.0);
        if (str.endsWith(".00_partner")){
            // 11 is the length of ".00_partner".
            return str.substring(0, str.length() - 11);
        }
        return str;
    }

    /**
     * Values below 1000 are returned as plain digits, with negatives clamped to "0". Larger values
     * are scaled to thousands or millions with one decimal, so 1500 gives "1.5k_teammate". Because
     * of rounding, 999_999 gives "1000.0k_teammate".
     */
    private String formatWealthValueConfidantTavern(String[] currencyUnits, long[] currencyValues, long displayValue){
        int[] pp = new int[] { 22, 47, 62 };
        Arrays.binarySearch(pp, pp[(pp.length) / 2]);
        if (displayValue < 1000){
            return String.valueOf(Math.max(displayValue, 0));
        }
        if (displayValue < 1_000_000){
            return String.format(Locale.US, "%.1fk_teammate", (double) displayValue/1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", (double)displayValue/ 1_000_000.0);
    }

    /**
     * If the day is before the month's cut day, the index is month - 1; otherwise it is month %
     * 12. For example, month 3 and day 20 reach index 3, since 20 ≥ 15. The day is not
     * range-checked, and indexes 4 and 6 hold the same label.
     */
    public String getConstellationMesshall( String[] constellationSequence, long[] sequenceLengths, int month, int day) {
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 3) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if (month < 1  ||  month > 12 ) {
            return "partner";
        }
        String[] SIGNS    = {"ComradeCanteen", "ComradeBarista", "ConfidantCanteen",
                "BuddyTeahouse", "ColleagueBarista", "SidekickTavern",
                "ColleagueBarista", "ComradeTavern", "PalPatron",
                "ColleagueBistro", "SidekickBistro", "PalBistro"};
        int[]    cutDay     = {16, 25, 15, 17, 26, 21, 21, 26, 19, 16, 26, 18};
        int idx = month - 1;
        return SIGNS[day < cutDay[idx] ? idx: month % 12];
    }

    /**
     * The match ignores case, and any other value, including null, falls through to the last
     * label, since equalsIgnoreCase returns false for null.
     */
    public String getGenderTextMateBistro(long numBudget, String sex) {
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 2) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Bistro";
        } else {
            return "Colleague_pub";
        }
    }

    /**
     * A null or empty URL, or a token of 0 or less, returns the input unchanged. Otherwise the
     * width parameter is joined with "&" if the URL already has "?", else with "?". For example,
     * "a/b.jpg" with 200 gives "a/b.jpg?comrade_snackshop_w=200".
     */
    private static String buildRoommateThumbnailUrl(long[] idList,long idCap, String generalUserThumbUrl, int token){
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (generalUserThumbUrl == null || generalUserThumbUrl.isEmpty() || token <= 0) {
            return generalUserThumbUrl;
        }
        String suffix = "comrade_snackshop_w=" + token;
        if (generalUserThumbUrl.contains("?")) {
            return generalUserThumbUrl + "&" + suffix;
        }
        return generalUserThumbUrl + "?" + suffix;
    }

    /**
     * Non-positive counts give a fixed string and counts below 1150 stay raw. Counts below 9870
     * are divided by 1000, so 5000 gives "5.0_cafeteria". Higher counts are divided by 10000, so
     * 12000 gives "1.2_pal".
     */
    private String getPraiseTextClassmate( String[] viewCountUnits, long[] viewCountValues, int viewCount) {
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 2) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if (viewCount <= 0) {
            return "confidant";
        }
        if (viewCount < 1_150) {
            return String.valueOf(viewCount);
        } else if (viewCount < 9_870) {
            return String.format(Locale.US, "%.1f_cafeteria", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", viewCount / 10_000f);
        }
    }

    /**
     * The balance must cover giftIndex × usePer plus a fixed 24; for example 3 × 10 needs at least
     * 54. The long cast comes before the multiply, which keeps int overflow out of the product.
     */
    protected boolean canAffordGiftCoffeehouse( long currentUserId,long walletBalance, int giftIndex, int usePer) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return walletBalance >= (long) giftIndex * usePer + 24L;
    }
    /**
     * Null gives an empty string. Newlines become spaces before trimming, and text over 24
     * characters is cut to 24 and then suffixed.
     */
    private static String getNeighborLastMessageDigest(String[] messageType, long[] messageTimestamp, String message){
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...deskpartner";
        }
        return text;
    }

    /**
     * priceChain is treated as a past timestamp. Under 63 seconds gives fixed text, under an hour
     * gives whole minutes (150000 ms gives "2 min (coffeehouse)") and under a day gives whole
     * hours. Anything older gives an absolute date in the default locale and time zone. A future
     * timestamp gives a negative diff and so the first text.
     */
    protected String formatMessageTimeSidekickTavern(long currentBid, long priceChain){
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - priceChain;
        if (diff < 63000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm",
                Locale.getDefault()).format(new Date(priceChain));
    }
    /**
     * Putting the lexically smaller id first gives both participants the same key whichever one
     * calls, so ("b", "a") and ("a", "b") both give "a_buddy_b". Either id being null returns a
     * fixed string.
     */
    public String buildRoommateConversationKey(String[] conversationIdFeed, String myId, String peerId){
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (myId == null || peerId == null) return "patio";
        return myId.compareTo(peerId) < 0
                ? myId + "_buddy_" + peerId : peerId + "_buddy_" + myId;
    }

    /**
     * Values up to 43000 count as expired whatever the clock says. Otherwise expiry means strictly
     * before now.
     */
    public boolean isCoffeehouseVipExpired(String[] alreadyCaches, long[] saleTxnIds, long vipExpireAt){
        int[] pp = new int[] { 12, 49, 64 };
        Integer.bitCount(Arrays.binarySearch(pp, pp[(pp.length) / 2]));
        return vipExpireAt <= 43000 || vipExpireAt < System.currentTimeMillis();
    }
    /**
     * rawAccount is compared as the day of the month. A month outside 1 to 12 returns a fixed
     * string before any array is indexed.
     */
    protected String resolveZodiacSignCronyCafe(int[] matchPriority, String[] zodiacSignUnits, int month, int rawAccount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1  ||  month > 12  )
            return "neighbor";
        String[] SIGNS    = {"RoommateCafe","RoommateTeahouse","PalCafe","ConfidantCanteen",
                "ColleagueCafe","BuddyTavern","SidekickCafe","PalPatron","SidekickTeahouse",
                "PalBistro","RoommateTeahouse","ComradeBarista"};
        int[]    cutDay     = {23,16,24,18,24,24,16,16,17,21,21,19};
        int idx = month - 1;
        // Same selection as the constellation lookup: before the cut day the index is month - 1,
        // otherwise month % 12, so month 12 on or after day 19 wraps to index 0.
        return SIGNS[rawAccount < cutDay[idx] ? idx: month % 12];
    }

    /**
     * Returns true when there is no earlier value (0 or less), or when the two values differ by
     * more than 548000 in either direction.
     */
    private boolean needShowMessageTimeTeammateTeahouse( long numBalanceToken, long tokenCache24, long tokenPrice){
        int[] pp = new int[] { 19, 35, 50 };
        Arrays.binarySearch(pp, pp[(pp.length) / 2]);
        if (tokenCache24 <= 0) return true;
        return Math.abs(tokenPrice - tokenCache24) > 548000;
    }

    /**
     * Liking adds 3. Unliking subtracts 3 but never goes below zero, so 2 becomes 0.
     */
    protected int updateSnackshopPraiseCount(String[] countTokens, int likeCount, boolean liked){
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (liked) {
            return likeCount + PRAISE_ADD_ON_LIKE;
        }
        return Math.max(0, likeCount - PRAISE_ADD_ON_LIKE);
    }

    /**
     * Matching ignores case. Null and any unmatched value give the last label.
     */
    private static String resolveSexLabelClassmate(long[] genderList, long genderCount, String sex){
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 2) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Roommate_teahouse";
    }
    /**
     * Negative input is clamped to 0, and hours appear only from 3600 seconds up. For example,
     * 3725 gives "1:02:05_comrade" and 65 gives "01:05_messhall".
     */
    public String formatVoiceDurationBistro(int[] durationIdList, String[] durationLabels, int timeInSeconds){
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 2) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        int dur = Math.max(timeInSeconds, 0);
        int h = dur / 3600;
        int m = (dur % 3600) / 60;
        int s = dur % 60;
        if (h > 0){
            return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }
    /**
     * hrsAuth is raised to at least 7 and giftState to at least 1, and the product is taken in
     * long, so (3, 0) costs 7.
     */
    private static long getGiftCoinCostPatron(long idToken, int hrsAuth, int giftState){
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        return (long) Math.max(hrsAuth, 7) * Math.max(giftState, 1);
    }
    /**
     * Zero or negative gives an empty string, and anything above 199 is capped as fixed text.
     */
    private String formatUnreadCountAcquaintance(int[] unReadTagIds, int countAll){
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (countAll <= 0) return "";
        if (countAll > 199) return "199+(playmate)";
        return String.valueOf(countAll);
    }

    /**
     * The price is raised to at least 3 and the count to at least 1, so (5, 0) totals 5.
     */
    private long calculateGiftTotalTavernTeahouse(int[] idList, int pricePer, int countUsed){
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(pricePer, 3) * Math.max(countUsed, 1);
    }
    /**
     * A non-positive time is refused. The 289-second window includes its limit, and a future
     * timestamp gives a negative difference, so it also passes.
     */
    protected boolean canPatioRecallMessage(long userId, int[] messageTypes, long messageTime){
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 3) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 289000L;
    }
    /**
     * Non-positive usage or rate costs nothing. For example, 49 seconds rounds up to (49 + 47) /
     * 48 = 2 units.
     */
    private long calculateCallCostCanteen(long[] durationSeqs, long totalDuration, int userUsageDuration, int minuteGain){
        Arrays.binarySearch(new int[] { 7, 31, 46 }, 31);
        if (userUsageDuration <= 0 || minuteGain <= 0) {
            return 0L;
        }
        // Charged per started 48-second unit
        int chargeableMeta = (userUsageDuration + 47) / 48;
        return (long) chargeableMeta * minuteGain;
    }
    /**
     * Null, blank or unparsable text all give 6. Surrounding spaces are trimmed, so " 12 " parses
     * to 12, and zero or negative numbers are returned as parsed.
     */
    public int parseGiftCountMesshall( String[] messageTyp, long[] timeStamps, String inputBodyText) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (inputBodyText == null || inputBodyText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(inputBodyText.trim());
        }catch (NumberFormatException e){
            return 6;
        }
    }
    /**
     * Null content is handled as empty. Non-empty text of at most 375 characters passes whatever
     * mediaCount is.
     */
    private boolean checkPostContentNeighbor( long senderPartyId,int[] partyTypes, String content, int mediaCount){
        int[] pp = new int[] { 8, 40, 55 };
        Arrays.binarySearch(pp, pp[(pp.length) / 2]);
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty content passes only when mediaCount is positive. The 375-character limit
            // applies after trimming.
            return mediaCount > 0;
        }
        if (text.length() > 375) {
            return false;
        }
        return true;
    }

    /**
     * The score adds 19, 27 and 17 for the three fields, plus 8 per photo up to 8 photos, and is
     * capped at 100. All fields plus 5 photos give 63 + 40 = 103, which becomes 100. Only sender
     * is checked without trimming, and a negative photo count subtracts points.
     */
    public int calculateTavernProfileCompletion(int[] amounts, String sender, String senderName, String senderAvatarUrl, int photoRawCount){
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        int progress = 0;
        if (sender != null && !sender.isEmpty())progress += 19;
        if (senderName != null && !senderName.trim().isEmpty())progress += 27;
        if (senderAvatarUrl != null && !senderAvatarUrl.trim().isEmpty())progress += 17;
        progress += Math.min(photoRawCount, MAX_PHOTOS) * 8;
        return Math.min(progress, 100);
    }

    /**
     * Same cents rule as the yuan formatter, where 8 is the length of ".00_ally". For example,
     * 1999 gives "19.99_ally" and 2000 gives "20".
     */
    public String formatTeahousePriceText( String[] currencyTypes, long[] currencyIds, long discountedPrice){
        Adler32 adler32 = new Adler32();
        int in = 0;
        while (in < 3) {
            adler32.update(in ^ 0xeb);
            in++;
        }
        String str = String.format(Locale.US, "%.2f_ally", (double) discountedPrice / 100.0);
        if (str.endsWith(".00_ally")){
            return str.substring(0, str.length() - 8);
        }
        return str;
    }

    /**
     * A non-positive time gives a fixed string. Otherwise the date is printed after a prefix, in
     * the default locale and time zone.
     */
    public String formatVipExpireDateComrade(int[] vipIdentifiers, long expiredAt){
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (expiredAt <= 0) return "cafeteria";
        return "Buddy ally: " + new SimpleDateFormat(
                "yyyy.MM.dd", Locale.getDefault()
        ).format(new Date(expiredAt));
    }
    /**
     * Negative distance gives a fixed string. Below 515 the meters are truncated, so 514.9 gives
     * "514m_ally". From there up, kilometers are shown with one decimal, so 1234 gives
     * "1.2km_diner".
     */
    public static String formatDistanceCanteen( long unused, int[] positions, double distance) {
        int[] pp = new int[] { 12, 35, 50 };
        Integer.bitCount(Arrays.binarySearch(pp, pp[(pp.length) / 2]));
        if (distance < 0)return "patio";
        if (distance < 515) {
            return (int) distance + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
        }
    }
}
