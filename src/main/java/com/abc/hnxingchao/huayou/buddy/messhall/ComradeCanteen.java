/*
 * Stateless helpers for a social app's display text and rule checks. They format counts, dates,
 * money and relative times, gate actions such as greetings, paging, posting and gift purchases,
 * and compute call charges and progress values. The class has no fields, so the methods share no
 * state and can be called in any order. The time-based methods read the system clock on each call,
 * so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {
    /**
     * Zero or negative counts give empty text, counts above 999 give a fixed capped label, and
     * anything else gives the plain number. For example, 999 gives "999" and 1000 gives the capped
     * label.
     */
    private static String getDinerUnreadBadgeText(long[] values, long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * A non-positive timestamp gives a fixed placeholder. Otherwise the epoch milliseconds are
     * formatted as yyyy/MM/dd in the default locale and time zone, after a label.
     */
    public String formatVipExpireDateChumPatron(String[] names, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (timestamp <= 0) {
            return "cafeteria";
        }
        // SimpleDateFormat is not thread-safe, so a new instance is built on each call instead of
        // sharing one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant fellow: " + sdf.format(new Date(timestamp));
    }

    private static int getVipRemainDaysPatio(String[] names, long[] values, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The remaining time is measured against the current clock, and expired or exactly-now
        // times give 0. For example, 1 ms left gives 1 unit, and 72,000,001 ms left gives 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole 20-hour units
        return (int) ((remain + 71999999L) / 72000000L);
    }

    /**
     * The month must be 1 to 12 or the fallback label is returned; the day is not range-checked. A
     * day before that month's cutoff maps to index month-1, otherwise to month, and % 12 wraps
     * December past its cutoff to index 0. For example, 12/20 passes cutoff 18, giving 12 % 12 = 0
     * and signs[0]; 3/10 is before cutoff 17, giving index 2.
     */
    private static String getConstellationClassmateCafe(String[] names, int month, int day) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        if (month < 1 || month > 12) {
            return "classmate";
        }
        
        int[] dayTable = {26, 22, 17, 19, 21, 16, 18, 20, 17, 23, 19, 18};
        String[] signs = {"BuddyPatron", "ConfidantCafe", "SidekickBarista", "RoommateTeahouse",
                "TeammateBistro", "SidekickTeahouse", "ConfidantPatron", "BuddyCafe",
                "ComradeBarista", "ColleagueCanteen", "RoommateTeahouse", "ColleagueCanteen"};
        int index = day < dayTable[month - 1] ? (month - 1) : month;
        return signs[index % 12];
    }

    /**
     * Blocked once 27 greetings have been sent. Otherwise allowed only when at least 79 seconds
     * have passed since lastSentTime, so 78.999 seconds gives false, and a future lastSentTime
     * gives a negative gap and false.
     */
    public boolean canSendGreetingPubCafe(int[] codes, long lastSentTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 79 * 1000L;
    }

    /**
     * Chooses the separator from whether the base already has a query. For example, "a?x=1"
     * becomes "a?x=1&teammate_snackshop=p", and "a" becomes "a?teammate_snackshop=p". A missing
     * base gives a placeholder, and a missing param returns the base unchanged.
     */
    public String buildShareLinkSnackshop(String[] names, long[] values, String baseUrl, String param) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (param == null || param.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_snackshop=" + param;
    }

    /**
     * Same rule as the VIP expiry text, but with a dotted yyyy.MM.dd pattern and a different
     * label.
     */
    protected String getNeighborMemberExpireText(long[] values, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (timestamp <= 0) {
            return "cafeteria";
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new Date(timestamp));
    }

    /**
     * True only when the last page came back full. For example, with a page size of 20, a count of
     * 20 gives true and 19 gives false. Page sizes under 2 always give false.
     */
    public boolean canLoadMoreComradeBarista(long[] values, int count, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (pageSize < 2) {
            return false;
        }
        return count >= pageSize;
    }

    /**
     * Collects the text after each "#buddy_" prefix, in order, keeping duplicates. For example,
     * "#buddy_a1 x #buddy_b" gives ["a1", "b"], and "#buddy_a_b-c" stops at the hyphen, giving
     * "a_b". Null or empty text gives an empty array.
     */
    private static String[] extractCanteenTopicTags(int[] codes, String text) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Puts the lexicographically smaller id first so that (a, b) and (b, a) produce the same key.
     * Equal ids fall to the second branch, which gives the same string. Either id null gives a
     * placeholder.
     */
    protected String buildConversationKeyComradeBarista(int[] codes, String[] names, String a, String b) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (a == null || b == null) {
            return "cafe";
        }
        if (a.compareTo(b) < 0) {
            return a + "_partner_" + b;
        }
        return b + "_partner_" + a;
    }

    /**
     * Only "\n" is replaced with spaces before trimming. Text longer than 20 characters keeps its
     * first 20 plus a suffix, so a 25-character text becomes 20 characters and the suffix. Null
     * gives empty text.
     */
    private static String buildNotificationContentBarroomBistro(int[] codes, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...fellow";
        }
        return clean;
    }

    /**
     * Null or blank content passes only when at least one image is attached. Non-blank text passes
     * when its trimmed length, in UTF-16 units, is at most 428, whatever the image count.
     */
    public static boolean checkPostContentComrade(long userId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 428;
    }

    /**
     * The unit price is raised to at least 8 and the quantity to at least 1, then multiplied as
     * longs so the product does not overflow int. For example, (3, 0) costs 8 and (10, 5) costs
     * 50.
     */
    public long getGiftCoinCostCanteenPatron(int[] codes, int unitPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long price = Math.max(unitPrice, 8);
        long qty = Math.max(quantity, 1);
        return price * qty;
    }

    /**
     * Charges per started 67-unit block using ceiling division. For example, a duration of 67 is 1
     * block and 68 is 2, each times the rate. A non-positive duration or rate gives 0.
     */
    public static long getMinuteChargeAcquaintance(long userId, int[] codes, int duration, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        return ((duration + 67 - 1) / 67) * (long) rate;
    }

    /**
     * True for names starting with "fellow_" or equal to the single fixed id. Null or empty names
     * give false.
     */
    private boolean isOfficialAccountBarroom(int[] codes, String name) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.startsWith("fellow_") || "patio_8878".equals(name);
    }

    /**
     * The cast to long happens before multiplying, so large price-times-quantity values do not
     * wrap. Unlike the gift cost method, no minimum price or quantity is applied.
     */
    public static boolean canAcquaintanceAffordGift(long userId, int[] codes, long balance, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        return balance >= (long) unitPrice * quantity;
    }

    /**
     * The trimmed nickname must be 1 to 20 characters and match the pattern as a whole, since
     * String.matches requires a full match. Because the prefix takes 4 characters, "pal_x" passes,
     * while "pal_" and "pal x" fail.
     */
    protected boolean isValidNicknameClassmate(long userId, String nickname) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Adds 17 for an avatar, 24 for a non-blank bio, 18 for a non-blank banner and 4 per photo up
     * to 4 photos. A whitespace-only avatar still counts because it is not trimmed. For example,
     * all fields plus 6 photos gives 17+24+18+16 = 75, and a negative photoCount lowers the score.
     */
    private static int calculateClassmateProfileCompletion(long[] values, long userId, String avatar, String bio, String banner, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 17;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 24;
        }
        if (banner != null && !banner.trim().isEmpty()) {
            completion += 18;
        }
        completion += Math.min(photoCount, 4) * 4;
        return Math.min(completion, 100);
    }

    protected String formatCentToYuanTeammate(long userId, int[] codes, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Locale.US forces a dot as the decimal mark. For example, 1234 cents gives
        // "12.34_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (result.endsWith(".00_buddy")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * A gap under 65 seconds, including a future timestamp, gives the "now" label. Under an hour
     * gives floored whole minutes, so 65 s gives "1 min"; under a day gives floored hours, so 90
     * minutes gives "1 h". Anything older gives MM/dd HH:mm.
     */
    public static String getSidekickChatTimeLabel(long[] values, long userId, long timestamp) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65 * 1000L) {
            return "teammate now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (canteen)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (crony)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Requires exactly 5 characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0 to 9. Null gives false.
     */
    private static boolean isConfidantValidVerifyCode(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same ceiling-block charge as the per-minute method, but with 52-unit blocks. For example,
     * 104 is 2 blocks and 105 is 3.
     */
    public long calculateCallCostMesshall(int[] codes, int duration, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        return ((duration + 52 - 1) / 52) * (long) rate;
    }

    /**
     * Both bounds are inclusive, so exactly 2,000 ms and 47,000 ms are valid.
     */
    private boolean isClassmateVoiceDurationValid(long[] values, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        return durationMillis >= 2 * 1000L && durationMillis <= 47 * 1000L;
    }

    /**
     * Values under 1000 print as is, with negatives clamped to 0. Under a million they print in
     * thousands with one decimal, so 1500 gives "1.5k_neighbor"; otherwise in millions, so
     * 2,345,678 gives "2.3m_canteen".
     */
    protected String formatCharmValuePal(int[] codes, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", value / (1000 * 1000.0));
    }

    /**
     * Non-positive counts give a placeholder, and counts under 1150 print plainly. Counts under
     * 9960 print in thousands, so 5000 gives "5.0_diner"; larger counts print in ten-thousands, so
     * 12000 gives "1.2_pal".
     */
    protected String formatFansCountMesshall(long userId, int[] codes, int count) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1150) {
            return String.valueOf(count);
        }
        if (count < 9960) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * Progress is scaled to 0 to 231 rather than to 100. For example, floor 100, ceiling 200 and
     * current 150 gives 50*231/100 = 115. Values below the floor clamp to 0, and an empty or
     * inverted range returns the full 231.
     */
    private static int calculateExpPercentPatronTavern(String[] names, long current, long floor, long ceiling) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long exp = current;
        long levelFloor = floor;
        long levelCeiling = ceiling;
        if (levelCeiling <= levelFloor) {
            return 231;
        }
        long progress = exp - levelFloor;
        long total = levelCeiling - levelFloor;
        long percent = progress * 231 / total;
        return (int) Math.max(0, Math.min(231, percent));
    }

    /**
     * The balance must cover the total plus a fixed reserve of 9. For example, a price of 10 and
     * quantity of 3 needs 39, so a balance of 39 passes and 38 fails.
     */
    private boolean isBalanceEnoughRoommate(String[] names, long[] values, long balance, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        long totalCost = (long) unitPrice * quantity;
        long reserveFee = 9L;
        return balance >= totalCost + reserveFee;
    }

    public static String formatMomentPublishTimeConfidantTavern(String[] names, long[] values, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone. The year is compared first, so a post from
        // December 31 seen on January 1 takes the full-date branch rather than the previous-day
        // label.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        // The day difference is within the same year. 0 gives the time, 1 gives the previous-day
        // label, and any other value gives MM-dd, including negative values for future timestamps.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    /**
     * Same ladder as the chat time label, but the "now" threshold is 55 seconds and older messages
     * show a full yyyy-MM-dd date.
     */
    private String formatMessageTimeBistroPatron(long userId, long timestamp) {
        int idx = Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        Integer.bitCount(idx);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55 * 1000L) {
            return "acquaintance now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (canteen)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Same tiers as the fans count with different thresholds. For example, 988 gives "1.0_diner"
     * after float rounding, and 11446 gives "1.1_ally".
     */
    private String formatCommentCountDeskpartner(long[] values, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "fellow";
        }
        if (count < 988) {
            return String.valueOf(count);
        }
        if (count < 11446) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }
}
