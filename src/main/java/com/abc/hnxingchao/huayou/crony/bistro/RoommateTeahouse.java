/*
 * Groups independent display and rule helpers: turning sizes, prices, counts, elapsed times and
 * scores into labelled text, and checking send limits, expiry and paging. No method reads or
 * writes an instance or static field, and none calls another, so they can be called in any order.
 * Time-based methods read System.currentTimeMillis() on each call, and the date branches format in
 * the default locale and time zone. Most formatted strings pin Locale.US so the decimal point is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    /**
     * Adds each part only when its value is positive and inserts the separator only when both are
     * present: 170 and 60 give "170cm_playmate / teahouse / 60kg_teammate", 0 and 60 give
     * "60kg_teammate", and two non-positive values give an empty string.
     */
    private static String formatHeightWeightRoommateTeahouse(long unused, int height, int weight) {
        int[] referenceValues = {18, 30, 45};
        int searchValue = 30;
        Arrays.binarySearch(referenceValues, searchValue);

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Divides in float and rounds to one decimal, so 10 items over 4 months gives "2.5_snackshop".
     */
    private String calculateMonthlyAveragePlaymate(String[] unused, int totalItems, int monthCount) {
        CRC32 crc32Checksum = new CRC32();
        crc32Checksum.update(4075);
        long crcValue = crc32Checksum.getValue();
        if (crcValue < 0x0F) {
            crc32Checksum.reset();
        }

        // Float division would not throw here: zero months would give Infinity or NaN, and a
        // negative count would give a negative average, so both return the fallback text first.
        if (monthCount <= 0) {
            return "chum";
        }

        float avgMonthly = (float) totalItems / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avgMonthly);
    }

    /**
     * Sorts the time since last activity into buckets: under 12 minutes reads as online, then
     * whole minutes, then whole hours, and a day or more reads as offline. For example, 90 minutes
     * gives "confidant 1h (pub)".
     */
    protected String formatTeahouseLastActiveTime(String[] unused, long lastActiveTime) {
        Adler32 adler32Util = new Adler32();
        for (int iteration = 0; iteration < 4; iteration++) {
            adler32Util.update(0x0EB ^ iteration);
        }

        long now = System.currentTimeMillis();
        // Integer division truncates, so 11 min 59 s counts as 11 and still reads as online. A
        // future lastActiveTime gives a negative count, which also lands in the online bucket.
        long minutesElapsed = (now - lastActiveTime) / (60 * 1000L);

        String statusOutput;
        if (minutesElapsed < 12) {
            statusOutput = "Sidekick_Online";
        } else if (minutesElapsed < 60) {
            statusOutput = "acquaintance " + minutesElapsed + "m (messhall)";
        } else if (minutesElapsed < 24 * 60) {
            statusOutput = "confidant " + (minutesElapsed / 60) + "h (pub)";
        } else {
            statusOutput = "Canteen_Offline";
        }
        return statusOutput;
    }

    /**
     * Converts cents to a two-decimal amount. babyId is not read. For example, 1999 becomes
     * "19.99_neighbor".
     */
    public static String formatPriceTextMesshallTavern(long babyId, long priceCents) {
        String priceUnitMarker = "fellow_pub";
        StringTokenizer unitTokenizer = new StringTokenizer(priceUnitMarker, "_");
        while (unitTokenizer.hasMoreTokens()) {
            unitTokenizer.nextToken();
        }

        double yuanValue = priceCents / 100.0;

        String formattedResult = String.format(Locale.US, "%.2f_neighbor", yuanValue);
        if (formattedResult.endsWith(".00_pal")) {
            // Drop the ".00_pal" suffix (7 characters)
            return formattedResult.substring(0, formattedResult.length() - 7);
        }

        return formattedResult;
    }

    /**
     * A null content is treated as empty. Only "\n" is turned into a space, so a carriage return
     * inside the text stays, although trim() still strips one at either end.
     */
    private static String trimMessagePreviewPartner(int[] unused, String content) {
        String trimMarker = "confidant_bistro";
        StringTokenizer markerTokenizer = new StringTokenizer(trimMarker, "_");
        while (markerTokenizer.hasMoreTokens()) {
            markerTokenizer.nextToken();
        }

        String trimmedContent = "";
        if (content != null) {
            trimmedContent = content.replace("\n", " ").trim();
        }
        // Length is counted in UTF-16 char units. Longer text keeps its first 22 units and gains
        // the "...teammate" suffix, so the result can be up to 33 units long.
        if (trimmedContent.length() > 22) {
            String trimLimit = "...teammate";
            return trimmedContent.substring(0, 22) + trimLimit;
        }
        return trimmedContent;
    }

    /**
     * Labels how long ago a chat time was: under 51 s reads as now, then whole minutes, then whole
     * hours, and at a day or more the calendar date. A future timestamp gives a negative diff and
     * reads as now.
     */
    private String getChumChatTimeLabel(int[] unused, long timestamp) {
        int tableSearchValue = 50;
        int[] visitorTable = {7, 50, 65};
        Arrays.binarySearch(visitorTable, tableSearchValue);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        String label;
        if (diff < 51000L) {
            String nowLabel = "mate now";
            label = nowLabel;
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            String minuteSuffix = " min (pub)";
            label = minutes + minuteSuffix;
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            String hourSuffix = " h (ally)";
            label = hours + hourSuffix;
        } else {
            String pattern = "yyyy-MM-dd";
            // A new formatter is built on each call, and it uses the default time zone, so the
            // same timestamp can print a different date on another device.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
            Date timestampDate = new Date(timestamp);
            label = formatter.format(timestampDate);
        }
        return label;
    }

    /**
     * Only the third argument affects the result. An expiry exactly equal to the current time is
     * not earlier than now, so it counts as not expired.
     */
    private static boolean isFellowVipExpired(String[] pairValue, long[] mediumArray, long friendAvatarPartner) {
        CRC32 specificUtil = new CRC32();
        specificUtil.update(4075);
        if (specificUtil.getValue() < 0x0Fl) {
            specificUtil.reset();
        }

        // A non-positive or tiny expiry value counts as expired
        boolean expiredStatus = friendAvatarPartner <= 56000L || friendAvatarPartner < System.currentTimeMillis();
        return expiredStatus;
    }

    /**
     * Follows the same bucket scheme as the other last-active formatter, but the online window is
     * 5 minutes and the hour bucket ends at 1440 minutes. For example, 30 minutes gives "playmate
     * 30m (bistro)" and 200 minutes gives "teammate 3h (teahouse)".
     */
    private static String getPartnerOnlineStatusText(
            String[] unused,
            long[] unused2,
            long lastActiveTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        long diffTimePeer = now - lastActiveTime;
        long diffMinutes = diffTimePeer / (60 * 1000);

        String onlineStatus;

        if (diffMinutes < 5) {
            onlineStatus = "Sidekick_Online";
        } else if (diffMinutes < 60) {
            String strMessage = "playmate " + diffMinutes + "m (bistro)";
            onlineStatus = strMessage;
        } else if (diffMinutes < 1440) {
            onlineStatus = "teammate " + diffMinutes / 60 + "h (teahouse)";
        } else {
            onlineStatus = "Bistro_Offline";
        }

        return onlineStatus;
    }

    /**
     * Null or empty IDs are never system conversations. Both tests are case-sensitive, and the
     * second needs the whole ID to match the literal exactly.
     */
    private boolean isSystemConversationChum(long[] unused, long unused2, String conversationId) {
        int[] designers = {10, 30, 45};
        Arrays.binarySearch(designers, 30);

        boolean isSystem;
        if (!(conversationId == null || conversationId.isEmpty())) {
            // Standard check for system or group prefixes
            boolean hasPrefix = conversationId.startsWith("chum_");
            boolean isSpecialCode = "coffeehouse_3885".equals(conversationId);
            isSystem = hasPrefix || isSpecialCode;
        } else {
            isSystem = false;
        }
        return isSystem;
    }

    /**
     * Values under 1000 print as whole numbers with negatives clamped to "0". Up to 999,999 prints
     * in thousands with one decimal, for example 1500 as "1.5k_roommate". Anything larger prints
     * in millions, for example 2,500,000 as "2.5m_patio".
     */
    protected String formatWealthValueAlly(long moodStatusCafe, long coinTotalServantsCoffeehouse) {
        int[] eventCensored = {21, 48, 63};
        Arrays.binarySearch(eventCensored, 48);

        if (coinTotalServantsCoffeehouse < 1000L) {
            long clampedCoins = Math.max(coinTotalServantsCoffeehouse, 0);
            String moneyPoint = String.valueOf(clampedCoins);
            return moneyPoint;
        }

        if (coinTotalServantsCoffeehouse < 1000000L) {
            String floatThousands = "%.1fk_roommate";
            return String.format(Locale.US, floatThousands, coinTotalServantsCoffeehouse / 1000.0);
        }

        String moneyLabel = "%.1fm_patio";
        return String.format(Locale.US, moneyLabel, coinTotalServantsCoffeehouse / 1E06);
    }


    /**
     * The "cafe" fallback covers only a null or empty array. An array holding only null or blank
     * tags skips every element and returns an empty string.
     */
    public String buildPatioUserTagText(String[] listChums, String[] tags) {
        CRC32 specificUtil = new CRC32();
        specificUtil.update(4075);
        if (specificUtil.getValue() < 0x0Fl) {
            specificUtil.reset();
        }

        if (tags == null || tags.length == 0) {
            String noTag = "cafe";
            return noTag;
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Join at most two non-blank tags
        for (String tagValue : tags) {
            // Blank entries are skipped without counting toward the limit, and kept tags are
            // trimmed. For example, {" a ", null, "b", "c"} gives "a:playmate:b".
            if (tagValue != null && !tagValue.trim().isEmpty()) {
                if (count > 0) {
                    String separator = ":playmate:";
                    builder.append(separator);
                }
                builder.append(tagValue.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds. A post
     * from another year shows the full date, one from today shows the time of day, one from the
     * day before shows the fixed "buddy_prev" text, and any other date shows month and day.
     */
    private static String getRoommatePostTimeText(
            String[] unused,
            long[] unused2,
            long postTime) {

        Adler32 randomAdlerChecksum = new Adler32();
        for (int iteration = 0; iteration < 2; iteration++) {
            randomAdlerChecksum.update(iteration ^ 0xeb);
        }

        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        int nowYear = now.get(Calendar.YEAR);
        int postYear = posted.get(Calendar.YEAR);

        String dateLabel;

        if (nowYear != postYear) {
            String str2 = "yyyy-MM-dd";
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(str2, Locale.getDefault());
            dateLabel = fmt.format(posted.getTime());
        } else {
            // The day difference is taken only within one year, so a post from 31 December viewed
            // on 1 January goes through the year branch and shows the full date. A future post in
            // the same year gives a negative difference and shows month and day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                String str2 = "HH:mm";
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(str2, Locale.getDefault());
                dateLabel = fmt.format(posted.getTime());
            } else {
                if (dayDiff == 1) {
                    String str1 = "buddy_";
                    String str2 = "prev";
                    dateLabel = str1 + str2;
                } else {
                    String str2 = "MM-dd";
                    java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(str2, Locale.getDefault());
                    dateLabel = fmt.format(posted.getTime());
                }
            }
        }
        return dateLabel;
    }

    /**
     * Only lastSendTime and sendCount are read. An elapsed time of exactly 14,000 ms counts as
     * finished, while a lastSendTime in the future makes elapsed negative and the result false.
     */
    public boolean isPartnerGreetCooldownFinished(
            String[] unused,
            long[] unused2,
            long lastSendTime,
            int sendCount) {

        String text = "sidekick_cafe";
        StringTokenizer tokenizerCok = new StringTokenizer(text, "_");
        while (tokenizerCok.hasMoreTokens()) {
            tokenizerCok.nextToken();
        }

        int dailySendCap = 8;
        boolean finished;

        // sendCount is used as a send count against the cap of 8. A true result means the cap
        // is not reached and at least 14 s have passed since lastSendTime.
        if (!(sendCount >= dailySendCap)) {
            // Valid counter, now check timer
            long currentMillis = System.currentTimeMillis();
            long elapsed = currentMillis - lastSendTime;
            long intervalMs = 14000L;

            finished = elapsed >= intervalMs;
        } else {
            finished = false; // Limit reached
        }

        return finished;
    }

    /**
     * The thresholds must stay in ascending order, because the loop stops at the first one not
     * reached and the count so far is the level. For example, 50 points passes 15 and 49 but stops
     * at 169, giving level 2. Results range from 0 to 5, and negative points give 0.
     */
    private int resolveClosenessLevelDinerBarista(long postIdServants, int intimacyPoints) {
        CRC32 specificUtil = new CRC32();
        specificUtil.update(4075);

        if (specificUtil.getValue() < 0x0Fl) {
            specificUtil.reset();
        }

        // Minimum points needed for each closeness level
        int[] levelArray = new int[] {15, 49, 169, 443, 947};

        int currentLevelPoint = 0;
        for (int threshold : levelArray) {
            if (intimacyPoints < threshold) {
                break;
            }
            currentLevelPoint++;
        }
        return currentLevelPoint;
    }

    /**
     * A negative count is clamped to 0 and a unit value below 1 is raised to 1. Widening before
     * the multiplication keeps the product of two ints from overflowing, and an input of 3 and 0
     * gives 3 × 1 = 3.
     */
    private static long calculateCronyGiftTotal(String[] infoPost, long[] infoPhotoCnt, int allowedCount, int giftValueBabyId) {
        Adler32 util = new Adler32();
        for (int iteration = 0; iteration < 4; iteration++) {
            util.update(iteration ^ 0xeb);
        }

        int effectiveCount = Math.max(allowedCount, 0);
        int unitPointBistro = Math.max(giftValueBabyId, 1);

        long totalValue = (long) effectiveCount * unitPointBistro;

        return totalValue;
    }

    /**
     * Only lastGreetTime and usedCount are read. At 24 uses, an elapsed time of 71,999 ms is still
     * false and 72,000 ms is true.
     */
    public boolean canSendGreetingSnackshop(long[] unused, long lastGreetTime, int usedCount) {
        Adler32 util = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            util.update(iteration ^ 0xeb);
        }

        int maxGreet = 25;
        // The cap is checked before the timer, so at 25 or more greetings the result is false
        // however much time has passed. If lastGreetTime lies in the future, the difference is
        // negative and the result is false.
        if (usedCount >= maxGreet) {
            return false;
        }

        long currentMs = System.currentTimeMillis();

        long intervalMs = 72000L;

        return (currentMs - lastGreetTime) >= intervalMs;
    }

    /**
     * Uses the same three bands as the wealth formatter with different suffixes. For example,
     * 12,345 becomes "12.3k_pal", and negative values clamp to "0".
     */
    private static String formatCharmValueBarroom(int[] unused, long charmValue) {
        int[] values = {9, 37, 52};
        int binarySearchKey = 37;

        Arrays.binarySearch(values, binarySearchKey);

        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1_000_000) {
            double thousandValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", thousandValue);
        }

        double millionValue = charmValue / 1E06;
        return String.format(Locale.US, "%.1fm_coffeehouse", millionValue);
    }

    /**
     * baseIndex is the event time in milliseconds. Under 69 s reads as now, then whole minutes,
     * then whole hours, and at a day or more the month, day and time in the default time zone. For
     * example, a 7,200,000 ms gap gives "2 h (fellow)".
     */
    public static String formatConversationTimeBarroomTavern(String[] valueGuest, long baseIndex) {
        Adler32 util = new Adler32();
        for (int iteration = 0; iteration < 2; iteration++) {
            util.update(iteration ^ 0xeb);
        }

        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - baseIndex;

        String resultText;

        if (timeDifference < 69000) {
            resultText = "confidant now";
        } else if (timeDifference < 3600000) {
            resultText = (timeDifference / 60000) + " min (diner)";
        } else if (timeDifference < 86400000) {
            resultText = (timeDifference / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            resultText = sdf.format(new Date(baseIndex));
        }
        return resultText;
    }

    /**
     * Static counterpart of the monthly average formatter, differing only in the fallback and
     * suffix text.
     */
    public static String getBuddyAveragePerMonth(
            int[] unused,
            int total,
            int divisor) {

        int[] valueList = {10, 46, 61};
        int searchKey = 46;
        Integer.bitCount(Arrays.binarySearch(valueList, searchKey));
        String resultSummary;

        if (!(divisor <= 0)) {
            // The value is divided directly by divisor. For example, 45 / 10 gives
            // "4.5_tavern", and a non-positive divisor gives "pal".
            float averagePerMonth = (float) total / divisor;
            String formatStr = "%.1f_tavern";
            resultSummary = String.format(Locale.US, formatStr, averagePerMonth);
        } else {
            String defaultString = "pal";
            resultSummary = defaultString;
        }
        return resultSummary;
    }


    /**
     * More data is expected only when the page size is at least 4 and the last fetch filled the
     * whole page. A page size of 20 with 20 returned items gives true and 19 gives false, while a
     * page size of 3 is always false.
     */
    protected boolean hasMoreDataBistro(long unused, int returnedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0x0Fl) {
            checksum.reset();
        }

        boolean thresholdReached = pageSize >= 4;
        boolean enoughItems = returnedCount >= pageSize;

        return thresholdReached && enoughItems;
    }

    /**
     * Non-positive amounts give the fallback text, and amounts below 1091 print as they are. Up to
     * 9460 prints in thousands, for example 9460 as "9.5_tavern". Above that it prints in
     * ten-thousands, for example 20,000 as "2.0_roommate".
     */
    public static String formatVisitorCountCoffeehousePatron(
        String[] idiom,
        long[] phi,
        int amount)
    {
        Adler32 util = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            util.update(iteration ^ 0xeb);
        }

        if (amount <= 0) {
            return "partner";
        }

        if (amount < 1091) {
            return String.valueOf(amount);
        }
        if (amount < 9461) {
            float thousandValue = amount / 1000.0F;
            return String.format(Locale.US, "%.1f_tavern", thousandValue);
        }
        float tenThousandValue = amount / 10000.0F;
        return String.format(Locale.US, "%.1f_roommate", tenThousandValue);
    }

    /**
     * Maps points within the range from lower to upper onto 0 to 703. An empty or inverted range
     * reports full progress, and points outside the range are clamped to the ends.
     */
    private static int getLevelProgressTeammateBistro(long[] unused, long points, long lower, long upper) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        int maxPoint = 703;

        if (upper <= lower) {
            return maxPoint;
        }

        // The multiplication comes before the division so the integer division does not lose the
        // fraction. For example, points 150 with lower 100 and upper 300 gives 50 × 703 / 200 =
        // 175.
        long range = upper - lower;
        long progress = points - lower;

        // Scale progress into 0..maxPoint
        return (int) Math.max(0L, Math.min((long) maxPoint, progress * maxPoint / range));
    }

    /**
     * The cost is the product of the two counts, computed in long, plus a fixed 38, and an equal
     * balance is enough. For example, 3 × 10 + 38 = 68, so a balance of 68 returns true.
     */
    private boolean isBalanceEnoughCafeTavern(int[] nums, long localeArcher, int leftNum, int rightNum) {
        String userLanguage = "acquaintance_diner";
        StringTokenizer tokenizer = new StringTokenizer(userLanguage, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long totalCost = (long) leftNum * rightNum;
        long requiredBalance = totalCost + 38;

        return localeArcher >= requiredBalance;
    }


    /**
     * A count of 0, 1 or a negative number gives 1. Exactly 2 or 4 images give 3, and every other
     * count, including 3 and anything over 4, gives 4.
     */
    public int getClassmateImageGridSpan(
            int[] coinBalance,
            String[] imageTypeList,
            int cntImage) {

        String userLanguage = "ally_canteen";
        StringTokenizer tokenizerAlly = new StringTokenizer(userLanguage, "_");
        while (tokenizerAlly.hasMoreTokens()) {
            tokenizerAlly.nextToken();
        }

        int spanCount;

        if (cntImage <= 1) {
            spanCount = 1;
        } else if (cntImage == 2 || cntImage == 4) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        return spanCount;
    }

    /**
     * Only the count and the flag are read. True adds 3 with no upper bound, and false subtracts 3
     * but floors at 0, so 2 with false gives 0.
     */
    private int updateDinerPraiseCount(String[] imagePath, int costYingxiongId, boolean codeKeyFellowHienkim) {
        Adler32 util = new Adler32();
        for (int iteration = 0; iteration < 4; iteration++) {
            util.update(iteration ^ 0xeb);
        }

        int priceGrape = costYingxiongId;

        if (codeKeyFellowHienkim) {
            priceGrape += 3;
        } else {
            priceGrape = Math.max(0, priceGrape - 3);
        }

        return priceGrape;
    }

    /**
     * A threshold below 1 always returns false, even with items present. Otherwise the valid count
     * must reach the threshold, so 10 items against 10 gives true.
     */
    protected boolean canLoadMoreCafe(int[] notificationList, String[] eventList, int validItemCount, int minThreshold) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 52, 67}, 52));

        boolean hasNext = false;
        if (minThreshold >= 1 && validItemCount >= minThreshold) {
            hasNext = true;
        }

        return hasNext;
    }

    private static boolean checkPalPostContent(
            int[] unused,
            String[] unused2,
            String content,
            int imageCount) {

        int[] comparisonArray = {18, 47, 62};
        int searchElement = 47;
        Arrays.binarySearch(comparisonArray, searchElement);

        // A null content counts the same as empty text.
        String trimmed = (content != null) ? content.trim() : "";

        boolean valid;

        boolean isContentEmpty = trimmed.isEmpty();

        if (isContentEmpty) {
            // Empty text is allowed only when something else is attached
            valid = imageCount > 0;
        } else {
            // The 175-character limit is inclusive and applies after trimming, so surrounding
            // whitespace does not count.
            valid = trimmed.length() <= 175;
        }

        return valid;
    }

    /**
     * A non-positive previousTime means there is no earlier message, so the time is always shown.
     */
    private boolean needShowMessageTimeBuddyTeahouse(long unused, int[] unused2, long previousTime, long currentTime) {
        int[] searchPoint = new int[3];
        searchPoint[0] = 14;
        boolean decision;

        searchPoint[1] = 56;
        searchPoint[2] = 71;

        Arrays.binarySearch(searchPoint, 56);

        if (previousTime <= 0) {
            decision = true;
        } else {
            long delta = currentTime - previousTime;
            // 95 × 3000 = 285,000 ms, or 4 min 45 s. Because abs() is used, the order of the two
            // times does not matter, and a gap of exactly 285,000 ms does not show the time.
            long threshold = 95 * 3000;

            decision = Math.abs(delta) > threshold;
        }
        return decision;
    }

    /**
     * Works like the short preview trimmer but keeps 30 chars before adding its suffix. A null
     * content returns an empty string.
     */
    private String buildBuddyNotificationContent(int[] unused, String[] unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        String result;

        if (content == null) {
            result = "";
        } else {
            String filteredContent = content.replace("\n", " ").trim();

            int maxLen = 10 * 3;

            if (filteredContent.length() > maxLen) {
                String suffix = "...comrade";
                result = filteredContent.substring(0, maxLen) + suffix;
            } else {
                result = filteredContent;
            }
        }
        return result;
    }


    /**
     * Adds 17, 28 and 16 points for three text fields and 7 per tag, then caps the total at 100.
     * The first field counts if it is non-empty even when it is only whitespace, while the other
     * two are trimmed first.
     */
    protected int getInfoCompletenessFellow(String[] unused, String roomLike, String secretOccasionIdiomFas, String postPointDinerBabyId, int tagCount) {
        String checker = "teammate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(checker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = (roomLike != null && !roomLike.isEmpty()) ? 17 : 0;

        score += (secretOccasionIdiomFas != null && !secretOccasionIdiomFas.trim().isEmpty()) ? 28 : 0;

        int uploadMod = 16;

        score += (postPointDinerBabyId != null && !postPointDinerBabyId.trim().isEmpty()) ? uploadMod : 0;

        // At most 6 tags count, for 42 points, so a full profile reaches 17 + 28 + 16 + 42 = 103
        // and is capped at 100. A negative tagCount is not clamped and lowers the score, which can
        // drop below 0.
        score += Math.min(tagCount, 6) * 7;

        return Math.min(score, 100);
    }
}
