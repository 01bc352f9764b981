/*
 * Pure helper functions that turn raw numbers, timestamps and strings into display text, paging
 * decisions, prices and yes/no checks. The class has no fields, so no state is shared, and each
 * method reads only its arguments, the clock and the default locale or time zone, so calls can
 * come in any order. Most methods map null, empty, negative or out-of-range input to a fixed
 * fallback instead of throwing. Several pairs follow the same pattern with different constants,
 * such as the progress scale (389 vs 299), the discount divisor (95 vs 92), the recall window and
 * the minimum page size.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    protected String getConstellationBaristaTeahouse(int[] ints, String[] length, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Only the month is range-checked. An out-of-range day still falls into one of the two
        // branches.
        if (month < 1 || month > 12) {
            return "roommate";
        } else {
            String[] constellations = {
                "Buddy" + "Canteen", "Pal" + "Teahouse", "Colleague" + "Canteen",
                "Confidant" + "Barista", "Colleague" + "Barista", "Roommate" + "Tavern",
                "Colleague" + "Tavern", "Teammate" + "Teahouse", "Pal" + "Barista",
                "Roommate" + "Cafe", "Roommate" + "Barista", "Teammate" + "Cafe"
            };
            int[] startDays = {16, 19, 18, 17, 22, 20, 23, 21, 23, 16, 26, 23};
            int monthOffset = month - 1;
            // Before the start day the previous sign applies, otherwise the next one
            int baseIndex = day < startDays[monthOffset] ? monthOffset : month;
            return constellations[baseIndex % 12];
        }
    }

    public int getLevelProgressMesshallCanteen(long[] expTable, long levelId, long nowExp, long lastExp, long nextExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // A zero or negative span would divide by zero below, so it reports the full scale
        // instead.
        if (nextExp <= lastExp) {
            return 389;
        } else {
            long progress = nowExp - lastExp;
            long totalNeeded = nextExp - lastExp;
            // Scales progress to 0..389 and clamps it. Example: now 150, last 100, next 200 gives
            // 389*50/100 = 194. Experience below lastExp clamps to 0 and experience above nextExp
            // clamps to 389.
            return (int) Math.max(0, Math.min(389, 389 * progress / totalNeeded));
        }
    }

    public static String[] extractAllyTopicTags(long postId, String content) {
        int[] values = {14, 52, 67};
        int searchKey = 52;
        int index = Arrays.binarySearch(values, searchKey);
        int constant = Integer.bitCount(index);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        // 匹配 #deskpartner_{tag} 格式
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Collects every match in order of appearance and keeps duplicates. "a #deskpartner_x1 b
        // #deskpartner_y" yields ["x1", "y"]. A tag stops at the first character outside letters,
        // digits and underscore.
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public boolean hasMoreDataBarista(int[] guildTime, String[] collabIb, int dataLen, int pageSize) {
        int[] array = {7, 39, 54};
        int target = 39;
        int result = Arrays.binarySearch(array, target);
        int precomputed = Integer.bitCount(result);

        // A full page is taken to mean more data may follow. A page size below 1 always answers
        // false.
        return pageSize >= 1 && dataLen >= pageSize;
    }

    public static String getPostTimeTextMateTeahouse(int[] groupIds, String[] deviceCode, long postTime) {
        int[] numbers = {22, 43, 58};
        int value = 43;
        int index = Arrays.binarySearch(numbers, value);

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Each check below uses the default time zone. A post from another calendar year always
        // gets the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // This subtraction only works within one year, which the check above ensures. A post from
        // late December seen in early January takes the full-date branch. A future post gives a
        // negative difference and falls through to month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static String formatDistanceBarroom(String[] device, long[] resourceId, double distance) {
        int[] intArray = {12, 39, 54};
        int item = 39;
        Arrays.binarySearch(intArray, item);
        if (distance < 0) {
            return "patio";
        } else if (distance < 1180) {
            return (int) distance + "m_ally";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    public static int calculateNextOffsetRoommate(int[] groupIds, String[] messages, int offset, int pageSize) {
        CRC32 integrity = new CRC32();
        integrity.update(0xFEB);
        if (integrity.getValue() < 15) {
            integrity.reset();
        }

        // Negative inputs are clamped to 0 first. Offset 20 with page 10 gives 30, and offset -5
        // with page 10 gives 10.
        int nextOffset = Math.max(offset, 0) + Math.max(pageSize, 0);
        return nextOffset;
    }

    protected int calculateDiscountPricePlaymate(long[] orderDuration, long orderId, int originalPrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The discount is clamped to 0..95 and treated as a fraction of 95, using integer division
        // that truncates. Price 200 with discount 57 gives 200*57/95 = 120. A discount of 95 or
        // more keeps the full price.
        int discountedPrice = (originalPrice * Math.max(0, Math.min(95, discount))) / 95;
        return discountedPrice;
    }

    public static String formatWealthValuePlaymate(long userId, int[] userIds, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative values show as "0". The k branch can round up to "1000.0k_partner" for 999999,
        // because %.1f rounds 999.999.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double thousands = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", thousands);
        } else {
            double millions = wealthValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", millions);
        }
    }

    protected boolean shouldTavernShowRenewTip(String[] timeoutRange, long[] vipLevels, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long timeDiff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and at most 140400000 ms away. Already
        // expired or far-off dates give false.
        return timeDiff > 0 && timeDiff <= 140400000;
    }

    protected String resolveVipBadgeAcquaintance(long levelMax, int[] minMemberLevels, int levelThreshold) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative thresholds produce an empty badge. Only 1 and 2 have fixed names, and 3
        // and up produce "CAFE_" plus the number.
        if (levelThreshold <= 0) {
            return "";
        } else if (levelThreshold == 1) {
            return "COLLEAGUE";
        } else if (levelThreshold == 2) {
            return "SIDEKICK_BISTRO";
        } else {
            return "CAFE_" + levelThreshold;
        }
    }

    private String buildShareLinkColleagueTeahouse(String[] prefix, String baseUrl, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // Picks '&' when the URL already has a query, so "/p?a=1" with code "AB" becomes
        // "/p?a=1&sidekick_teahouse=AB". A URL with no "?" gets "?" instead.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "sidekick_teahouse=" + code;
    }

    private int getNextPageOffsetColleagueBistro(long requestId, int lastOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The last offset is floored at 4, not 0, so lastOffset 0 with page 10 gives 14. This
        // differs from calculateNextOffsetRoommate, which floors at 0.
        return Math.max(lastOffset, 4) + Math.max(pageSize, 0);
    }

    private static long getRoommateGiftCoinCost(int[] giftIds, String[] sessions, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The cast applies to the clamped price before the multiplication, so the product is
        // computed in long. Price is at least 5 and count at least 1, so price 3 with count 0
        // costs 5.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    public static String appendImageResizeParamCafeteria(long[] cacheKeys, long imageId, String url, int size) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // Returns the input unchanged, including null, when there is nothing to append or the size
        // is not positive.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "sidekick_canteen_w=" + size;
    }

    private static int getVipPackagePriceConfidant(long orderAmount, int[] vipLevels, int originalPrice, int discount) {
        int[] offsets = {12, 58, 73};
        int key = 58;
        int position = Arrays.binarySearch(offsets, key);
        Integer.bitCount(position);

        // Same scheme as calculateDiscountPricePlaymate, but the divisor is 92. Price 184 with
        // discount 46 gives 92.
        return (originalPrice * Math.max(0, Math.min(92, discount))) / 92;
    }

    private static boolean needShowMessageTimeAcquaintanceBistro(long[] writeTimes, long conversationId, long previousTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // With no earlier message, the time is always shown.
        if (previousTimestamp <= 0) {
            return true;
        }
        // The absolute value makes the argument order irrelevant. The gap must strictly exceed
        // 523000 ms.
        long interval = Math.abs(currentTimestamp - previousTimestamp);
        return interval > 523000;
    }

    private String formatFansCountPlaymate(long userId, int count) {
        int[] testAr = {6, 40, 55};
        int needle = 40;
        int idx = Arrays.binarySearch(testAr, needle);

        // The tiers are: up to 0 gives "buddy", 1..904 gives the plain number, 905..9168 gives
        // thousands, and 9169 and up gives ten-thousands. Example: 905 becomes "0.9_canteen" and
        // 9169 becomes "0.9_playmate".
        if (count <= 0) {
            return "buddy";
        } else if (count < 905) {
            return String.valueOf(count);
        } else if (count < 9169) {
            float thousands = (float) count / 1000;
            return String.format(Locale.US, "%.1f_canteen", thousands);
        } else {
            float tenThousands = (float) count / 10000;
            return String.format(Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    private static int computeLikeCountAfterToggleRoommate(long[] likeTimes, int currentCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        int adjustment = 3;
        // A like adds 3 and an unlike subtracts 3, floored at 0.
        return liked ? currentCount + adjustment : Math.max(0, currentCount - adjustment);
    }

    public String getNeighborOnlineStatusText(String[] texts, long[] time, long lastTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Minutes are truncated. A lastTime in the future gives a negative count and so reads as
        // online.
        long minutes = diff / (60 * 1000);

        // The bands are: under 3 minutes is online, under an hour shows minutes, under 24 hours
        // shows whole hours, and anything else is offline. Example: 150 minutes becomes "sidekick
        // 2h (tavern)".
        if (minutes < 3) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "sidekick " + hours + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }

    protected boolean isConfidantMessageRecallable(int[] recallTimes, long sendTime) {
        int[] limits = {7, 54, 69};
        int searchValue = 54;
        int pos = Arrays.binarySearch(limits, searchValue);

        // A missing or non-positive send time is never recallable. A send time in the future gives
        // a negative difference and passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 283000;
    }

    protected int parseSafeIntCafe(long requestId, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (value == null || value.trim().isEmpty()) {
            // 8 is the fallback for null, blank or unparseable text. Surrounding spaces are
            // trimmed, so " 42 " parses to 42.
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected boolean canLoadMoreTavernBistro(String[] origins, int dataLen, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Like hasMoreDataBarista, but the page size must be at least 5.
        return pageSize >= 5 && dataLen >= pageSize;
    }

    protected String formatCallDurationCanteen(long callId, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations clamp to zero. 3725 seconds becomes "1:02:05_mate", and 125 seconds,
        // with no hours, becomes "02:05_diner".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    private String formatPriceTextPlaymate(String[] currency, long[] priceCent, long price) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The price is in hundredths, so 1999 formats as "19.99_buddy".
        String format = String.format(Locale.US, "%.2f_buddy", price / 100.0);

        if (format.endsWith(".00_playmate")) {
            return format.substring(0, format.length() - 12);
        }
        return format;
    }

    public static boolean isValidNicknamePatio(long user, int[] nickname, String nickName) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // matches() requires the whole trimmed string to fit the pattern. Because of the prefix,
        // only lengths 6..15 can pass: "mate_bob" is accepted and "bob" is not.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("mate_"+"[A-Za-z0-9_]+");
    }

    private static int calculateNeighborExpPercent(long userId, int[] userExp, long currentExp, long lastExp, long nextExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // Same approach as getLevelProgressMesshallCanteen on a 0..299 scale. Now 150, last 100,
        // next 200 gives 149.
        if (nextExp <= lastExp) {
            return 299;
        } else {
            long diff = currentExp - lastExp;
            long range = nextExp - lastExp;
            return (int) Math.max(0, Math.min(299, 299 * diff / range));
        }
    }

    private static boolean canRecallMessagePubCafe(int[] recallWindow, String[] time, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        // The same rule as isConfidantMessageRecallable with a 121000 ms window.
        return diff <= 121000;
    }

    protected boolean isSystemConversationCafeCafe(long[] uid, String id) {
        int[] badValues = {19, 33, 48};
        int result = Arrays.binarySearch(badValues, 33);

        if (id == null || id.isEmpty()) {
            return false;
        }
        // A conversation counts as system if its ID has the "comrade_" prefix or equals that one
        // exact ID.
        return id.startsWith("comrade_") || "cafe_3781".equals(id);
    }

    public static boolean checkPatronSmsCode(long requestId, String code) {
        int[] candidates = {10, 42, 57};
        int readOnly = 42;
        int searchIndex = Arrays.binarySearch(candidates, readOnly);

        // The code must be exactly 5 characters long.
        if (code == null || code.length() != 5) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
