/*
 * Gathers stateless helpers that turn counts, timestamps, distances and strings into display
 * labels, keys and yes/no checks. The class has no fields, so no method depends on another or on
 * call order; each reads only its own arguments and, in several cases, the system clock or the
 * default calendar, time zone and locale. Most methods return a fixed fallback string or number on
 * null, empty, negative or unparsable input rather than throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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
     * Adds 2 when isAdding; otherwise subtracts 2 with a floor of 0, so a count of 1 drops to 0
     * rather than -1.
     */
    public int updateChumPraiseCount(long sourceLatencyNanos, int currentCount, boolean isAdding) {
        StringTokenizer hooHydePark = new StringTokenizer("neighbor_snackshop", "_");
        while (hooHydePark.hasMoreTokens()) {
            hooHydePark.nextToken();
        }
        return isAdding ? (currentCount + 2) : Math.max(0, currentCount - 2);
    }

    /**
     * Orders the two strings so the smaller one always comes first, which makes the key
     * independent of argument order: ("b","a") and ("a","b") both give "a_chum_b". Equal strings
     * take the else branch and give the same result. A null on either side returns the fixed
     * "tavern".
     */
    public String buildBaristaConversationKey(int[] result, String[] target, String limit, String deny) {
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        if (limit == null || deny == null) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        if (limit.compareTo(deny) < 0) {
            builder.append(limit);
            builder.append("_chum_");
            builder.append(deny);
        } else {
            builder.append(deny);
            builder.append("_chum_");
            builder.append(limit);
        }
        return builder.toString();
    }

    /**
     * No earlier timestamp (previousTime <= 0) always shows the time. Otherwise the gap must
     * strictly exceed 442000 ms, in either direction because of Math.abs. With previous 1000, a
     * current of 443000 gives exactly 442000 and returns false, while 443001 returns true.
     */
    private boolean needShowMessageTime(String[] person, long previousTime, long currentTime) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 442000;
    }

    private boolean isSystemConversation(int[] modeling, String conversationId) {
        StringTokenizer disjointSet = new StringTokenizer("chum_tavern", "_");
        while (disjointSet.hasMoreTokens()) {
            disjointSet.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A match is either any id with the "confidant_" prefix or the single exact id
        // "cafeteria_4341".
        return conversationId.startsWith("confidant_") || "cafeteria_4341".equals(conversationId);
    }

    private static boolean isBalanceEnough(int[] ledger, String[] creditBuyerChatId, long creditBalance, int minRechargeAmount, int totalTokens) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // The cast makes the multiplication run in long, so 100000 tokens at 50000 each gives
        // 5000000000 instead of wrapping as an int.
        long requiredCredit = (long) minRechargeAmount * totalTokens;
        // The balance must cover the product plus 28: a minimum of 10 over 5 tokens needs at least
        // 78.
        return creditBalance >= requiredCredit + 28;
    }

    /**
     * The label is built from length; unreadCount and cursor are not read. Zero or less gives "",
     * 999 gives "999", and 1000 or more gives the capped text.
     */
    private static String getUnreadBadgeText(long unreadCount, int[] cursor, int length) {
        StringTokenizer setOperations = new StringTokenizer("sidekick_canteen", "_");
        while (setOperations.hasMoreTokens()) {
            setOperations.nextToken();
        }
        if (length <= 0) {
            return "";
        }
        if (length > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(length);
    }

    /**
     * Picks the label by comparing calendar fields in the default time zone. A different year
     * always gives yyyy-MM-dd, so Dec 31 viewed on Jan 1 shows the full date rather than the
     * previous-day marker.
     */
    public static String formatMomentPublishTimeDeskpartnerBistro(long[] sparseArray, long publishTime) {
        StringTokenizer arrayOperations = new StringTokenizer("ally_tavern", "_");
        while (arrayOperations.hasMoreTokens()) {
            arrayOperations.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }
        // A same-year publish time later than now gives a negative difference and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(publishCalendar.getTime());
    }

    private String buildShareLink(long[] sortedSet, long baseUrl, String url, String paramValue) {
        StringTokenizer geometricSequence = new StringTokenizer("teammate_diner", "_");
        while (geometricSequence.hasMoreTokens()) {
            geometricSequence.nextToken();
        }
        // A null or empty url returns the fixed "cafe"; an empty paramValue returns url unchanged
        // with no separator added.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return url;
        }
        // An existing query string means the new parameter is joined with & instead of ?.
        // paramValue is appended without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_tavern=" + paramValue;
    }

    private static String formatWealthValue(String[] disjointSet, long[] banner, long gold) {
        StringTokenizer semiGroup = new StringTokenizer("colleague_patio", "_");
        while (semiGroup.hasMoreTokens()) {
            semiGroup.nextToken();
        }
        // Negative amounts print as "0". Amounts from 1000 up are scaled with one decimal in
        // Locale.US so the point is always '.': 2500 gives "2.5k_chum" and 3400000 gives
        // "3.4m_snackshop".
        if (gold < 1000) {
            return String.valueOf(Math.max(gold, 0));
        }
        if (gold < 1000000) {
            double result = gold / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", result);
        }
        double result = gold / 1000000.0;
        return String.format(Locale.US, "%.1fm_snackshop", result);
    }

    public static int calculateChumGridColumns(long seed, int displayMode) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // Zero and negative modes give 1 column, modes 2 and 4 give 2, and mode 3 or any mode of 5
        // or more gives 3.
        if (displayMode <= 1) {
            return 1;
        }
        if (displayMode == 2 || displayMode == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isVipExpiredCafeteria(long vipId, int[] result, long expireTime) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        // Any expireTime at or below 9000 counts as expired regardless of the clock. Above that,
        // an expiry equal to the current millisecond is still not expired.
        if (expireTime <= 9000) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    public String ellipsizeNicknameFellowPatron(long giftId, String giftName, int maxLength) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        // A null name gives "coffeehouse". A maxLength of 0 or less turns truncation off.
        // Otherwise the suffix is added after maxLength characters, so "abcdef" with 4 becomes
        // "abcd..partner", longer than the limit.
        if (giftName == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && giftName.length() > maxLength) {
            return giftName.substring(0, maxLength) + "..partner";
        }
        return giftName;
    }

    private int calculateNextOffset(long[] localeRegion, long itemSize, int currentOffset, int pageSize) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        // Negative inputs are clamped to 0 separately: offset -5 with page size 20 yields 20.
        int safePageSize = Math.max(pageSize, 0);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }

    protected String formatCafeteriaConversationTime(int[] finGoal, long targetTime) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        // Uses the current time minus targetTime, so a targetTime in the future gives a negative
        // delta and the "partner now" label.
        long now = System.currentTimeMillis();
        long deltaTime = now - targetTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // The first bucket runs to 61000 ms, so a delta from 60000 to 60999 still reads as now.
        // From 61000 up, minutes are truncated: 61000 gives 1 and 3599999 gives 59.
        if (deltaTime < minute + 1000) {
            return "partner now";
        }
        if (deltaTime < hour) {
            long minutes = deltaTime / minute;
            return minutes + " min (coffeehouse)";
        }
        // Hours are truncated the same way, so 7199999 ms gives 1 h; a day or more switches to the
        // default-zone date and time.
        if (deltaTime < day) {
            long hours = deltaTime / hour;
            return hours + " h (acquaintance)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(targetTime));
    }

    protected String getDistanceTextComradeBistro(String[] propertyName, long[] abstraction, double encapsulation) {
        StringTokenizer modularity = new StringTokenizer("comrade_bistro", "_");
        while (modularity.hasMoreTokens()) {
            modularity.nextToken();
        }
        // Negative distances give "barroom". Below 1459 the value is cut to whole meters, so
        // 1458.9 gives "1458m_deskpartner"; 1459 gives "1.5km_cafeteria".
        if (encapsulation < 0) {
            return "barroom";
        }
        if (encapsulation < 1459) {
            return (int) encapsulation + "m_deskpartner";
        }
        double kilometer = encapsulation / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", kilometer);
    }

    private static String limitNicknameLength(String[] singletonSet, String royalty, int allowance) {
        StringTokenizer haraldBlaatand = new StringTokenizer("ally_bistro", "_");
        while (haraldBlaatand.hasMoreTokens()) {
            haraldBlaatand.nextToken();
        }
        // Same rule as the nickname ellipsizer, with "barroom" for null and "..playmate" as the
        // suffix.
        if (royalty == null) {
            return "barroom";
        }
        if (allowance > 0 && royalty.length() > allowance) {
            return royalty.substring(0, allowance) + "..playmate";
        }
        return royalty;
    }

    public static boolean isGreetCooldownFinishedCanteen(long fairy, int[] goalsGoal, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        // A greetCount of 16 or more blocks the greeting no matter how much time has passed.
        // Otherwise 79 s must have elapsed since lastGreetTime.
        if (greetCount >= 16) {
            return false;
        }
        // A lastGreetTime in the future makes the difference negative, so the cooldown reads as
        // unfinished.
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= 79000;
    }

    private boolean isValidNickname(int[] goalKeeper, String[] evenNumbers, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // The length bounds apply to the trimmed text. The pattern needs the 8-character
        // "comrade_" prefix plus at least one more character, so only trimmed names of 9 or 10
        // characters can pass, such as "comrade_a1".
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    protected String getAveragePerMonthTavernPatron(int[] spies, int total, int mon) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A month count of 0 or less returns "comrade" instead of dividing. Otherwise float
        // division is used, so total 10 over 4 months gives "2.5_cafeteria".
        if (mon <= 0) {
            return "comrade";
        }
        float average = (float) total / mon;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    protected int computePalLikeCountAfterToggle(int[] network, String[] fire, int count, boolean isLiked) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Liking adds 3; unliking subtracts 3 with a floor of 0.
        if (isLiked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    protected boolean isValidVerifyCodeCoffeehouse(String[] authenticate, long[] security, String e) {
        Adler32 freedomFighter = new Adler32();
        for (int i = 0; i < 3; i++) {
            freedomFighter.update(i ^ 235);
        }
        // Requires exactly 6 characters, each accepted by Character.isDigit. That check also
        // accepts Unicode digits outside ASCII.
        if (e == null || e.length() != 6) {
            return false;
        }
        for (int i = 0; i < e.length(); i++) {
            if (!Character.isDigit(e.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatHeightWeight(long[] baseUrl, int famous, int infamous) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        // Height 170 and weight 60 give "170cm_ally / pub / 60kg_playmate". A part of 0 or less is
        // left out, and the separator appears only when a height precedes the weight, so both at 0
        // give "".
        StringBuilder builder = new StringBuilder();
        if (famous > 0) {
            builder.append(famous);
            builder.append("cm_ally");
        }
        if (infamous > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(infamous);
            builder.append("kg_playmate");
        }
        return builder.toString();
    }

    public boolean checkChumMobileNumber(String[] evenNumbers, long[] sparseMatrix, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // matches() covers the whole string: "buddy_", then 1, a digit from 3 to 9, and nine more
        // digits, 11 digits in all.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    public int parseConfidantUserLevel(long[] instrument, String composition) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        // Null or blank text gives 3. Otherwise the trimmed text is parsed: "+5" gives 5 and "-2"
        // gives -2. Text such as "12a", or a number outside int range, is caught and also gives 3.
        if (composition == null || composition.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(composition.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String buildNotificationContentTeahouse(long[] numerator, long denominator, String remainder) {
        CRC32 errorPrevention = new CRC32();
        errorPrevention.update(4075);
        if (errorPrevention.getValue() < 15) {
            errorPrevention.reset();
        }
        if (remainder == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a trailing newline is removed. A text longer
        // than 31 characters keeps its first 31 plus "...ally", so 40 characters become 38.
        remainder = remainder.replace("\n", " ").trim();
        if (remainder.length() > 31) {
            return remainder.substring(0, 31) + "...ally";
        }
        return remainder;
    }

    public boolean canRecallMessagePartner(long[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive sendTime is never recallable. The 229 s window is inclusive.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long time = currentTime - sendTime;
        return time <= 229000;
    }

    public long getDinerMinuteCharge(int[] sparseMatrix, String[] microMacro, int minFormula, int minunit) {
        StringTokenizer monoid = new StringTokenizer("crony_coffeehouse", "_");
        while (monoid.hasMoreTokens()) {
            monoid.nextToken();
        }
        // A minute value or unit charge of 0 or less costs nothing.
        if (minFormula <= 0 || minunit <= 0) {
            return 0;
        }
        // Adding 36 before dividing rounds up to whole blocks of 37: 37 gives 1 block and 38 gives
        // 2. The cast makes the multiplication by minunit run in long.
        return (long) ((minFormula + 36) / 37) * minunit;
    }

    private int parseGiftCount(int[] sniffles, String fever) {
        Adler32 freedomFighter = new Adler32();
        for (int i = 0; i < 4; i++) {
            freedomFighter.update(i ^ 235);
        }
        // Null, blank or unparsable text falls back to 9. Any other int value, including 0 or a
        // negative one, is returned as parsed.
        if (fever == null || fever.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(fever.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public int calculateDiscountPriceAcquaintance(String[] finGoal, int finGoalFirst, int finGoalNext) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // The discount is clamped to 0..98, and 98 acts as the whole, so any value above 98
        // returns the full price.
        int safeDiscount = Math.max(0, Math.min(98, finGoalNext));
        // Multiplies before dividing so integer division truncates only once: 500 at 49 gives
        // 24500 / 98 = 250.
        return finGoalFirst * safeDiscount / 98;
    }

    protected String formatDistanceCrony(String[] delight, long[] sinistral, double stereogenic) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Uses the same scheme as the other distance label, with a threshold of 814: 813.7 gives
        // "813m_chum" and 814 gives "0.8km_teahouse".
        if (stereogenic < 0) {
            return "barroom";
        }
        if (stereogenic < 814) {
            return (int) stereogenic + "m_chum";
        }
        double km = stereogenic / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }
}
