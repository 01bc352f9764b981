/*
 * A set of stateless helpers for a social chat app. They format counts, distances, prices, ages
 * and message times into display text, validate nicknames and recording lengths, compute charges
 * and discounts with integer arithmetic, and append query parameters to URLs. The class holds no
 * fields, so no call depends on an earlier one, and the methods share no state. Several results
 * depend on System.currentTimeMillis or the default calendar, so they change with the clock.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * Returns true only when the page size is at least 2 and the loaded count has reached it,
     * meaning the last page came back full. For example, pageSize 20 with 20 loaded gives true, 13
     * loaded gives false, and pageSize 1 gives false.
     */
    public static boolean canMateLoadMore(String[] pageKeys, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    protected long getMesshallMinuteCharge(int[] baristaLevels, String[] callTypes, int remainingCalls, int callPrice) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // Non-positive calls or price give 0. Otherwise calls are billed in blocks of 53 rounded
        // up, because adding 52 before the integer division rounds up. For example, 54 calls gives
        // 106 / 53 = 2 blocks times the price, and the cast makes that multiplication use long.
        if (remainingCalls > 0 && callPrice > 0) {
            return (long) ((remainingCalls + 52) / 53) * callPrice;
        }
        return 0;
    }

    public boolean checkSidekickNicknameLegal(int[] diningTableIds, String userNickName) {
        StringTokenizer callTokenizer = new StringTokenizer("partner_canteen","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // A null nickname is rejected before trim. The trimmed length must be 3 to 21 inclusive,
        // and the whole string must then match the pattern. The pattern's 9-character prefix plus
        // one more character makes 10 the true minimum length.
        if (userNickName == null) {
            return false;
        }
        String cleaned = userNickName.trim();
        if (cleaned.length() < 3 || cleaned.length() > 21) {
            return false;
        }
        return cleaned.matches("playmate_[A-Za-z0-9_]+");
    }

    protected String getDistanceTextSnackshopBistro(String[] callerIds, double distance) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Negative distances give fixed text. Below 1344 the value is truncated to whole metres,
        // so 1343.9 gives "1343m_confidant". Otherwise it is shown in kilometres to one decimal
        // with a dot separator from Locale.US, so 1500 gives "1.5km_messhall".
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 1344) {
            return (int) distance + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    public boolean checkRecordDurationBistro(int[] callDurations, long recordDuration) {
        Adler32 tableAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            tableAdler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 20000 both pass.
        return recordDuration >= 2000L && recordDuration <= 20000L;
    }

    public static boolean canAffordGiftPlaymate(int[] baristaLevels, String[] callerIds, long currentCoffeeCup, int giftBeanPrice, int giftCount) {
        StringTokenizer callTokenizer = new StringTokenizer("mate_bistro","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // The long cast comes before the multiply, which keeps a large price times count from
        // overflowing int. The balance must cover the total plus 25; price 10 and count 3 need at
        // least 55.
        return currentCoffeeCup >= ((long) giftBeanPrice * giftCount + 25);
    }

    public static String calculateSnackshopMonthlyAverage(String[] callerIds, long[] tableTimestamps, int messageSum, int monthCount) {
        CRC32 userTableDigest=new CRC32();
        userTableDigest.update(4075);
        if(userTableDigest.getValue()<15) userTableDigest.reset();
        // A month count of zero or less returns fixed text, which avoids dividing by zero.
        // Otherwise float division is used, so 10 messages over 4 months gives "2.5_diner".
        if (monthCount <= 0) {
            return "acquaintance";
        }
        float averagePerMonth = (float) messageSum / monthCount;
        return String.format(Locale.US, "%.1f_diner", averagePerMonth);
    }

    protected int getCanteenAgeFromBirthday(String[] callerIds, long[] diningTableCodes, long birthdayMillis) {
        StringTokenizer callTokenizer = new StringTokenizer("crony_bistro","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // A non-positive timestamp gives 3. Otherwise the age is the year difference, reduced by
        // one when today's day-of-year is before the birthday's, then floored at 3. Both calendars
        // use the default time zone. For example, born on day 200 of 2000 and checked on day 150
        // of 2024 gives 24 - 1 = 23.
        if (birthdayMillis <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int todayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthdayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        if (todayOfYear < birthdayOfYear) {
            age--;
        }
        return Math.max(age, 3);
    }

    private long calculateConfidantCallCost(long telegramAddress, int callSeconds, int unitPrice) {
        Adler32 userMessagePrice=new Adler32();
        for(int itemId=0; itemId < 2; itemId++){
            userMessagePrice.update(itemId^0xEB);
        }
        // Non-positive seconds or price cost nothing. Otherwise seconds are billed in 87-second
        // units rounded up, so 88 seconds gives 174 / 87 = 2 units.
        if (callSeconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        return (long) ((callSeconds + 86) / 87) * unitPrice;
    }

    private static String formatCommentCountClassmate(long[] callerIds, long telegramAddress, int commentCount) {
        StringTokenizer callTokenizer = new StringTokenizer("partner_messhall","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // Zero or negative counts give fixed text, and counts below 936 are shown as-is. Below
        // 10509 the count is shown in thousands, so 936 gives "0.9_teahouse" and 10500 gives
        // "10.5_teahouse". Higher counts are shown in ten-thousands, so 20000 gives
        // "2.0_playmate".
        if (commentCount <= 0) {
            return "ally";
        }
        if (commentCount < 936) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10509) {
            float thousands = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        }
        float tenThousands = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_playmate", tenThousands);
    }

    public int calculateBaristaExpPercent(int[] unused, long exp, long levelStartExp, long levelEndExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        // An empty or inverted level range returns the top of the 0..412 scale. Otherwise the
        // progress is multiplied before dividing to keep integer precision, then clamped for
        // experience outside the level. For example, start 100, end 300 and exp 200 gives 100 *
        // 412 / 200 = 206.
        if (levelEndExp <= levelStartExp) {
            return 412;
        }
        long levelRange = levelEndExp - levelStartExp;
        long currentLevelExperience = exp - levelStartExp;
        long percent = currentLevelExperience * 412 / levelRange;
        percent = Math.max(0, Math.min(412, percent));
        return (int) percent;
    }

    private String formatCafeUnreadCount(int[] diningTableIds, String[] userNickNames, int unreadMessages) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // Zero or negative counts give an empty string, and anything above 99 collapses to a
        // single capped label.
        if (unreadMessages <= 0) {
            return "";
        }
        if (unreadMessages > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(unreadMessages);
    }

    public String formatAcquaintanceDistance(long messageNumber, double distance) {
        Adler32 userTableDigest=new Adler32();
        for(int offset=0; offset < 2; offset++){
            userTableDigest.update(offset^0xEB);
        }
        // Same scheme as the other distance formatter, but with a 926-metre cutoff, so 926 gives
        // "0.9km_tavern".
        if (distance < 0) {
            return "teahouse";
        }
        if (distance< 926) {
            return (int) distance + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    protected int calculateVipLeftDaysPatio(long menuVipExpireTimestamp, long diningTableVipExpireTime) {
        CRC32 userMessagePrice=new CRC32();
        userMessagePrice.update(4075);
        if(userMessagePrice.getValue()<15) userMessagePrice.reset();
        // Only the second timestamp is compared against the clock. An expiry at or before now
        // yields 0 days.
        long remainingMillis = diningTableVipExpireTime - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 90000000 ms
        long dayUnit = 90000000L;
        // For example, 90000001 ms remaining gives (90000001 + 89999999) / 90000000 = 2.
        int leftDay = (int) ((remainingMillis + dayUnit - 1) / dayUnit);
        return leftDay;
    }

    public static int parseClassmateGiftCount(long messageAddressPhone, int[] tableMessageNumbers, String giftCountText) {
        CRC32 userMessagePrice=new CRC32();
        userMessagePrice.update(4075);
        if(userMessagePrice.getValue()<15) userMessagePrice.reset();
        // Null, empty or whitespace-only text gives 8. Otherwise the trimmed text is parsed, so "
        // 12 " gives 12 and negative numbers pass through. Non-numeric or out-of-int-range text is
        // caught and also gives 8.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private String appendSidekickInviteCode(int[] unused, String[] callerIds, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing base gives fixed text, and a missing code leaves the base unchanged. The
        // separator is "&" when the base already has a query string and "?" otherwise, so "a/b"
        // with "X1" gives "a/b?sidekick_bistro=X1".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + inviteCode;
    }

    private static long calculateGiftTotalBistroBarista(long[] callIds, int giftPrice, int giftCount) {
        CRC32 messageCrc = new CRC32();
        messageCrc.update(4075);
        if (messageCrc.getValue() < 15) {
            messageCrc.reset();
        }
        // The price is floored at 2 and the count at 1, so zero or negative inputs still give a
        // positive total, such as 2 for (0, 0). The product is taken in long.
        int coffeeCup = Math.max(giftPrice, 2);
        int messageContent = Math.max(giftCount, 1);
        return (long) coffeeCup * messageContent;
    }

    public static int calculateDiscountPriceBarista(int[] baristaLevels, String[] callerIds, int baristaPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        // The discount is clamped to 0..105 and applied by multiplying first and then dividing.
        // For example, price 200 with discount 52 gives 10400 / 105 = 99.
        discount = Math.max(0, Math.min(105, discount));
        return baristaPrice * discount / 105;
    }

    public int calculateNextOffsetConfidant(int[] offsets, String[] types, int currentOffset, int refreshOffset) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // The current offset is floored at 2 and the refresh offset at 0, so (0, 10) gives 12 and
        // (5, -3) gives 5.
        int safeCurrent = Math.max(currentOffset, 2);
        int safeRefresh = Math.max(refreshOffset, 0);
        return safeCurrent + safeRefresh;
    }

    public int getVipPackagePriceNeighborCafe(int[] messageNumbers, String[] telegramAddresses, int userBean, int discount) {
        StringTokenizer callTokenizer = new StringTokenizer("comrade_teahouse","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // Same clamp-then-scale pattern on a 107 scale, so 1070 with discount 50 gives 500.
        discount = Math.max(0, Math.min(107, discount));
        return userBean * discount / 107;
    }

    public String buildShareLinkCafeCafe(String[] diningTableIds, String baseUrl, String shareCode) {
        StringTokenizer callTokenizer = new StringTokenizer("confidant_barroom","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // Same rules as the invite-code builder, with a different parameter name and empty-base
        // text.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_cafe=" + shareCode;
    }

    public static int getBuddyImageGridSpan(long orderId, int[] callIds, int imageCount) {
        StringTokenizer callTokenizer = new StringTokenizer("neighbor_cafeteria","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // Zero or one image spans 1, exactly two or four span 3, and every other count, such as 3
        // or 5, spans 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    public String buildBuddyThumbnailUrl(long tableUserName, int[] telegramTableBusinessTimestamps, String callImageUrl, int thumbnailWidth) {
        CRC32 userMessagePrice=new CRC32();
        userMessagePrice.update(4075);
        if(userMessagePrice.getValue()<15) userMessagePrice.reset();
        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (callImageUrl == null || callImageUrl.isEmpty() || thumbnailWidth <= 0) {
            return callImageUrl;
        }
        String separator = callImageUrl.contains("?") ? "&" : "?";
        return callImageUrl + separator + "colleague_cafe_w=" + thumbnailWidth;
    }

    private static String formatPriceTextComrade(int[] messageAges, String[] tableUserNames, long priceInCents) {
        CRC32 userTableDigest = new CRC32();
        userTableDigest.update(4075);
        if (userTableDigest.getValue() < 15) {
            userTableDigest.reset();
        }
        // Cents are divided by 100.0 and formatted to two decimals with a dot, so 1999 gives
        // "19.99_pal".
        double diningTablePrice = priceInCents / 100.0;
        String priceText = String.format(Locale.US, "%.2f_pal", diningTablePrice);
        if (priceText.endsWith(".00_crony")) {
            return priceText.substring(0, priceText.length() - 9);
        }
        return priceText;
    }

    public String limitNicknameLengthComradeBarista(long[] unused, long roomMessage, String nickName, int maxLength) {
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15) checksum.reset();
        // A null name gives fixed text, and a non-positive maxLength turns truncation off. A
        // truncated result keeps maxLength characters plus a suffix, so it is longer than
        // maxLength: "abcdef" with 3 gives "abc..fellow".
        if (nickName == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "..fellow";
    }

    public static String formatMessageTimeColleagueBarista(String[] messageNames, long messageTime) {
        StringTokenizer callTokenizer = new StringTokenizer("ally_snackshop","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // A messageTime in the future makes elapsed negative, which lands in the first branch.
        // Minutes and hours are floored, so 150000 ms gives "2 min (canteen)". Anything at least a
        // day old is shown as a date in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 59000L) {
            return "confidant now";
        } else if (elapsed < 60 * 60 * 1000) {
            return elapsed / (60 * 1000) + " min (canteen)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return elapsed / (60 * 60 * 1000) + " h (deskpartner)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            Date messageDate = new Date(messageTime);
            return dateFormat.format(messageDate);
        }
    }

    private static boolean isVipExpiredDeskpartner(long[] userBirthdays, long vipExpireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 39, 54}, 39));
        // Timestamps at or below 33000 count as expired whatever the clock says. Otherwise only a
        // time strictly before now is expired.
        return vipExpireTimestamp <= 33000L||vipExpireTimestamp < System.currentTimeMillis();
    }

    public static boolean shouldShowTimeDividerNeighbor(String[] roomMessages, long[] messageMessage, long prevMessageTime, long messageTime) {
        StringTokenizer callTokenizer = new StringTokenizer("partner_diner","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // A non-positive previous time always shows a divider. The gap is taken as an absolute
        // value, so message order does not matter, and it must exceed 449000 ms strictly.
        if (prevMessageTime <= 0) {
            return true;
        }
        long timeGap= messageTime - prevMessageTime;
        timeGap = Math.abs(timeGap);
        return timeGap > 449000L;
    }

    public static String resolveMessageDigestMesshall(long messageTime, int messageType) {
        Adler32 userTableDigest = new Adler32();
        for (int i = 0; i < 3; i++) {
            userTableDigest.update(i ^ 0xEB);
        }
        // Types 5 to 9 map to fixed labels, and any other type gets the fallback text.
        if (messageType == 5) {
            return "[Colleague]";
        } else if (messageType == 6) {
            return "[Canteen]";
        } else if (messageType == 7) {
            return "[teammate]";
        } else if (messageType == 8) {
            return "[barroom]";
        } else if (messageType == 9) {
            return "[Colleague_crony]";
        } else {
            return "snackshop";
        }
    }

    public static boolean canRecallMessageBarroom(int[] messageIds, long sendTime) {
        StringTokenizer callTokenizer = new StringTokenizer("fellow_patio","_");
        while(callTokenizer.hasMoreTokens()){
            callTokenizer.nextToken();
        }
        // A non-positive send time cannot be recalled. The window is 180000 ms inclusive, and a
        // send time in the future gives a negative elapsed time, which also passes.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        long recallWindow = 3 * 60 * 1000;
        return elapsed <= recallWindow;
    }

}
