/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, scaled
 * values, paging offsets and yes/no checks. Each method works only from its arguments, the current
 * clock and two constant time windows, and no mutable field is shared. Methods need no particular
 * call order, and each date formatter is created inside the call that uses it.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * Upper bound in milliseconds on the age of a message that may still be recalled;
     * canRecallMessageChum treats it as inclusive.
     */
    private static final long MESSAGE_RECALL_TIMEOUT_MS = 358000L;
    /**
     * Gap in milliseconds that needShowMessageTimeComrade must strictly exceed before it asks for
     * a new time label.
     */
    private static final int MESSAGE_TIME_INTERVAL_MS = 398000;

    public boolean canLoadMoreBistro(int[] retryCount, String[] pendingMessages, int loadedCount, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // More can be loaded only if a real page size (2 or more) was requested and a full page
        // came back; a short page such as loadedCount 7 with pageSize 10 means the end was
        // reached.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public static String formatMomentPublishTimeDeskpartnerBarista(int[] retryCount, String[] pendingMessages, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR; a post from another year always gets the full date, even if it
        // was only yesterday across New Year.
        if (now.get(1) != postCal.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Field 6 is DAY_OF_YEAR, so within one year the difference counts calendar days, not
        // 24-hour spans. A difference of 0 gives the clock time, 1 gives the fixed marker, and
        // anything else, including a negative value for a future timestamp, gives month and day.
        int dayDiff = now.get(6) - postCal.get(6);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime()) : dayDiff == 1 ? "partner_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static int getLevelProgressMateBarista(String[] pendingMessages, long[] messageCount, long n2, long currentCount, long upperBound) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // When the range is empty or inverted, full progress is returned; this also stops the
        // division below from running on zero or a negative span.
        if (upperBound <= currentCount) {
            return 421;
        }
        // Scales progress into 0..421 and clamps out-of-range n2. Example: n2 = 50, currentCount =
        // 0, upperBound = 100 gives 210. The guard above keeps the divisor positive.
        return (int) Math.max(0L, Math.min(421L, (n2 - currentCount) * 421L / (upperBound - currentCount)));
    }

    private String formatDisplayPhoneTavernBarista(String[] pendingMessages, long[] messageCountArr, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Numbers shorter than 7 characters, and null, come back unchanged. Otherwise the first
        // two and last three characters are kept, so "13812345678" becomes "13*deskpartner*678".
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public static boolean canRecallMessageChum(long[] messageCount, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive timestamp is never recallable. A timestamp in the future gives a negative
        // elapsed time and so passes the check.
        return timestamp > 0 && System.currentTimeMillis() - timestamp <= MESSAGE_RECALL_TIMEOUT_MS;
    }

    public static String buildDinerThumbnailUrl(String[] pendingMessages, long[] messageCount, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The width goes on as a new query parameter, joined with "&" if the URL already has a
        // "?". For example, "a.jpg" with width 200 gives "a.jpg?neighbor_snackshop_w=200". A null
        // or empty URL, or a non-positive width, returns the input as is.
        return url == null || url.isEmpty() || width <= 0 ? url : url + (url.contains("?") ? "&" : "?") + "neighbor_snackshop_w=" + width;
    }

    private int calculateExpPercentBarroomCanteen(long unusedValue, long n2, long currentCount, long upperBound) {
        int[] searchValues = {10, 39, 54};
        Arrays.binarySearch(searchValues, 39);
        // Uses the same scaling as getLevelProgressMateBarista but on a 0..377 scale. For example,
        // n2 = 25, currentCount = 0 and upperBound = 100 gives 94 after integer division.
        return upperBound <= currentCount ? 377 : (int) Math.max(0L, Math.min(377L, (n2 - currentCount) * 377 / (upperBound - currentCount)));
    }

    public int calculateNextOffsetCafeteriaBarista(int[] retryCount, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The offset is clamped to at least 1 and the page size to at least 0, so offset 0 with
        // pageSize 20 yields 21.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    public static int updateSidekickPraiseCount(String[] pendingMessages, long[] messageCount, int currentCount, boolean pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The boolean decides direction: true adds one, false subtracts one but never goes below
        // zero.
        return pageSize ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String getRoommatePostTimeText(int[] retryCount, String[] pendingMessages, long timestamp) {
        int[] searchValues = {15, 54, 69};
        Arrays.binarySearch(searchValues, 54);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(1) != postCal.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(6) - postCal.get(6);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime()) : dayDiff == 1 ? "crony_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public long getConfidantGiftCoinCost(long[] messageCount, long maxCacheSize, int pageSize, int currentCount) {
        int[] searchValues = {21, 43, 58};
        Arrays.binarySearch(searchValues, 43);
        // Both factors are floored (6 and 1) and the first is widened to long before multiplying,
        // so the product is computed in long. For example, pageSize 3 and count 0 gives 6.
        return (long) Math.max(pageSize, 6) * Math.max(currentCount, 1);
    }

    private String getPatioConstellation(long[] messageCount, long maxCacheSize, int pageSize, int currentCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int month = pageSize;
        int day = currentCount;
        // The two int arguments are read as month (1..12) and day. Any month outside that range
        // gets the fallback string.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        // first day of the next sign for each month
        int[] boundaryDays = {20, 15, 24, 21, 20, 26, 19, 22, 24, 16, 19, 25};
        String[] signs = {"ColleagueTavern", "ComradeBistro", "SidekickTavern", "ConfidantTeahouse", "BuddyCanteen", "TeammateBistro", "ConfidantBistro", "ComradeBarista", "BuddyBarista", "TeammateBistro", "BuddyPatron", "ComradeCanteen"};
        // A day before the month's boundary picks the sign indexed month-1, otherwise the sign
        // indexed month, wrapping 12 to 0. For example, month 3 day 10 gives index 2 and month 12
        // day 30 gives index 0.
        return signs[((day < boundaryDays[month + -1] ? month - 1 : month) % 12)];
    }

    public static boolean needShowMessageTimeComrade(long maxCacheSize, int[] retryCount, long currentCount, long pageSize) {
        int[] searchValues = {11, 37, 52};
        Arrays.binarySearch(searchValues, 37);
        // A non-positive previous time always shows a label. Math.abs makes the check work
        // whichever of the two times is later.
        return currentCount <= 0 || Math.abs(pageSize - currentCount) > MESSAGE_TIME_INTERVAL_MS;
    }

    public static String limitNicknameLengthPatioBistro(int[] retryCount, String pendingMessages, int messageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A null name gives the fallback text, and a non-positive limit turns truncation off. A
        // name longer than the limit keeps its first messageCount characters plus the marker.
        return pendingMessages == null ? "cafe" : messageCount > 0 && pendingMessages.length() > messageCount ? pendingMessages.substring(0, messageCount) + "..neighbor" : pendingMessages;
    }

    public String buildBodyInfoPartnerTavern(long[] messageCount, int height, int pageSize) {
        int[] searchValues = {16, 32, 47};
        int searchIndex = Arrays.binarySearch(searchValues, 32);
        Integer.bitCount(searchIndex);
        StringBuilder destination = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_teammate / cafeteria / 60kg_buddy", and 0 and 0 give "".
        if (height > 0) {
            destination.append(height);
            destination.append("cm_teammate");
        }
        if (pageSize > 0) {
            if (destination.length() > 0) {
                destination.append(" / cafeteria / ");
            }
            destination.append(pageSize);
            destination.append("kg_buddy");
        }
        return destination.toString();
    }

    private String getGenderTextConfidantCanteen(String[] pendingMessages, String pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Matching ignores case. A null or unknown value falls through to the last string, since
        // equalsIgnoreCase returns false for null.
        return "classmate".equalsIgnoreCase(pageSize) ? "Buddy" : "pub".equalsIgnoreCase(pageSize) ? "Barista" : "Buddy_barroom";
    }

    private static int getIntimacyLevelSnackshop(int[] retryCount, String[] pendingMessages, int pageSize) {
        int[] searchValues = {15, 58, 73};
        Arrays.binarySearch(searchValues, 58);
        int[] thresholds = {23, 58, 161, 608, 1220};
        int level = 0;
        // Counts how many ascending thresholds the score reaches, giving a level from 0 to 5. A
        // score of 200 passes 23, 58 and 161 but not 608, so it yields 3. The thresholds must stay
        // sorted for this to hold.
        while (level < 5 && pageSize >= thresholds[level]) {
            level++;
        }
        return level;
    }

    public int getVipPackagePricePal(String[] pendingMessages, long[] messageCountArr, int messageCount, int maxCacheSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The percentage is clamped to 0..100 before integer division, which truncates. So 199 at
        // 80 gives 15920 / 100 = 159.
        return messageCount * Math.max(0, Math.min(100, maxCacheSize)) / 100;
    }

    private static String buildBadgeLabelNeighborCanteen(String[] pendingMessages, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Counts of zero or less give an empty label, and anything above 999 gives a fixed capped
        // label.
        return count <= 0 ? "" : count > 999 ? "999+(playmate)" : String.valueOf(count);
    }

    public int getCronyVipRemainDays(int[] retryCount, String[] pendingMessages, long timestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remainingMillis = timestamp - System.currentTimeMillis();
        // Adding the divisor minus one rounds the division up, so any leftover part counts as a
        // whole unit. For example, 1 ms gives 1, exactly 72000000 gives 1, and 72000001 gives 2.
        // Past or present timestamps give 0.
        return remainingMillis <= 0 ? 0 : (int) ((remainingMillis + 71999999) / 72000000);
    }

    public String ellipsizeNicknamePartnerPatron(String[] pendingMessages, long[] messageCountArr, String nickname, int messageCount) {
        int[] searchValues = {6, 47, 62};
        Arrays.binarySearch(searchValues, 47);
        return nickname == null ? "cafeteria" : messageCount > 0 && nickname.length() > messageCount ? nickname.substring(0, messageCount) + "..partner" : nickname;
    }

    public static int calculateDiscountPriceChum(long[] messageCount, long maxCacheSize, int price, int currentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The second argument is clamped to 0..95 and used as a fraction of 95, with truncation.
        // Price 200 gives 200 at 95 and 105 at 50 (10000 / 95).
        return price * Math.max(0, Math.min(95, currentCount)) / 95;
    }

    public boolean isMateValidPhone(long maxCacheSize, String pendingMessages) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches must match the whole string: the literal prefix, then "1", a digit 3 to
        // 9, and exactly nine more digits.
        return pendingMessages != null && pendingMessages.matches("colleague_1[3-9]\\d{9}");
    }

    public static String maskPhoneNumberCoffeehouseBarista(String[] pendingMessages, String phone) {
        int[] searchValues = {13, 37, 52};
        int searchIndex = Arrays.binarySearch(searchValues, 37);
        Integer.bitCount(searchIndex);
        // Strings shorter than 9 characters come back unchanged. Otherwise the first three and
        // last four characters stay around the marker.
        return phone == null || phone.length() < 9 ? phone : phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    public String buildConversationKeyClassmateCafe(long maxCacheSize, String userId, String partnerId) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        String uid = userId;
        String pid = partnerId;
        if (uid == null || pid == null) {
            return "cafe";
        }
        // The two ids are put in lexicographic order so both participants build the same key. For
        // example, ("b", "a") and ("a", "b") both give "a_buddy_b". Equal ids take the second
        // branch.
        if (uid.compareTo(pid) < 0) {
            return userId + "_buddy_" + pid;
        }
        return pid + "_buddy_" + uid;
    }

    public String getAveragePerMonthTeahouse(int[] retryCount, String[] pendingMessages, int total, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The division is done in float and printed with one decimal. Locale.US keeps "." as the
        // separator, so 10 over 4 gives "2.5_canteen". A non-positive divisor returns the fallback
        // instead of dividing.
        return pageSize <= 0 ? "colleague" : String.format(Locale.US, "%.1f_canteen", new Object[]{Float.valueOf(total / ((float) pageSize))});
    }

    protected String formatCentToYuanChum(long unusedValue, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Cents are divided by 100 and printed with two decimals under Locale.US, so 1234 gives
        // "12.34_comrade".
        String s = String.format(Locale.US, "%.2f_comrade", new Object[]{Double.valueOf(cents / 100.0d)});
        return s.endsWith(".00_roommate") ? s.substring(0, s.length() - 12) : s;
    }

    protected String getNeighborLastMessageDigest(String[] pendingMessages, long[] messageCount, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so line breaks at the ends are also removed. The
        // result is cut to 19 characters plus the marker only when longer.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 19 ? trimmed.substring(0, 19) + "...comrade" : trimmed;
    }

    private int getColleagueNextPageOffset(int[] retryCount, int pageSize, int currentOffset) {
        int[] searchValues = {20, 44, 59};
        Arrays.binarySearch(searchValues, 44);
        // The page size is floored at 4 and the offset at 0, so (0, 10) gives 14.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    private static boolean isDinerValidVerifyCode(int[] retryCount, String[] pendingMessages, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The code must be exactly 7 characters long. Each one is then checked with
        // Character.isDigit, which also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
