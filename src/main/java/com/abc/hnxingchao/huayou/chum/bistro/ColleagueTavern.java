/*
 * Stateless helper methods that turn raw numbers, timestamps and strings into display values:
 * relative and absolute time labels, levels and progress from thresholds, grid sizes, prices,
 * distances, masked phone numbers and URLs with one appended query parameter. No fields are
 * shared, so the methods can be called in any order. Each depends only on its arguments plus,
 * where used, the current clock and the default locale and time zone. Many methods return a fixed
 * fallback or a clamped value for null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Non-positive expiry times return a fixed placeholder. Otherwise the epoch-millisecond time
     * is formatted as year/month/day in the default locale and time zone, after a fixed prefix.
     */
    private String formatVipExpireDateRoommatePatron(long[] values, long seed, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 2; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }
        if (expireTime <= 0) {
            return "patio";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new Date(expireTime));
    }

    private int calculateVipLeftDaysTeahouse(String[] labels, long[] values, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        // diff is counted in milliseconds from now, so an expiry at or before the current instant
        // gives 0 rather than a negative count. Example: a diff of 1 ms gives (1 + 79199999) /
        // 79200000 = 1, exactly 79200000 ms also gives 1, and 79200001 ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds the remaining time up to whole periods of 79200000 ms
        return (int) ((diff + 79200000 - 1) / 79200000);
    }

    /**
     * Returns 0 for null, blank or non-numeric text and for values outside int range, because
     * Integer.parseInt throws NumberFormatException for those. Surrounding whitespace is trimmed
     * first, so " 42 " gives 42 and "-7" gives -7.
     */
    public static int parseSafeIntPartnerBistro(long seed, String text) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int result = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // not a number, keep 0
            }
        }
        return result;
    }

    /**
     * Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 3, and every other
     * count, such as 3 or 5, gives 4.
     */
    private static int getImageGridSpanMesshallBarista(long[] values, long seed, int imageCount) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Negative inputs count as 0, so offset 20 with page size -5 gives 20. Sums beyond
     * Integer.MAX_VALUE wrap to negative.
     */
    protected int calculateTeahouseNextOffset(long seed, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * True only for a non-empty id that starts with the fixed prefix or equals the one fixed id
     * exactly; both checks are case-sensitive.
     */
    public static boolean isOfficialAccountCafeteriaPatron(String[] labels, long[] values, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("playmate_") || "bistro_9566".equals(accountId);
    }

    /**
     * Scales progress within levelStart..levelEnd to 0..732, and an empty or inverted range counts
     * as full. Example: exp 150 in 100..300 gives 50 * 732 / 200 = 183. Exp below the start clamps
     * to 0, and exp above the end clamps to 732.
     */
    protected int calculateTeammateExpPercent(int[] flags, long exp, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (levelEnd <= levelStart) return 732;
        long expPart = exp - levelStart;
        long expRange = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(732, expPart * 732 / expRange));
    }

    /**
     * A missing previous time always shows the time. Otherwise the gap must exceed 327000 ms in
     * either direction, so a gap of exactly 327000 ms does not show it.
     */
    private static boolean needShowMessageTimeBaristaPatron(long seed, long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }
        if (previousTime <= 0) return true;
        long timeDiff = currentTime - previousTime;
        return Math.abs(timeDiff) > 327000;
    }

    /**
     * An empty url gives a fixed placeholder, and an empty code returns the url unchanged.
     * Otherwise the code is appended as given, with & when the url already contains a ? and with ?
     * when it does not.
     */
    public static String appendSnackshopInviteCode(long[] values, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        boolean containsQuestion = url.contains("?");
        String separator = containsQuestion ? "&" : "?";
        return url + separator + "pal_bistro=" + inviteCode;
    }

    /**
     * Message types 5 to 9 map to bracketed labels; every other type, including negatives, gets
     * the fixed default text.
     */
    public String resolveMessageDigestBaristaTavern(String[] labels, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Barista]";
            case 7:
                return "[roommate]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Roommate_colleague]";
            default:
                return "tavern";
        }
    }

    /**
     * One item or fewer gives 1 column. Exactly 2 or 4 items give 2 columns, so 4 items fill two
     * rows of 2. All other counts give 4.
     */
    private static int calculateComradeGridColumns(long[] values, long seed, int itemCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (itemCount <= 1) return 1;
        if (itemCount == 2) return 2;
        if (itemCount == 4) return 2;
        return 4;
    }

    /**
     * Returns the url unchanged when it is null or empty or the width is not positive. Otherwise
     * it appends the width parameter, joined by & or ? depending on whether a ? is already
     * present.
     */
    public String buildThumbnailUrlConfidant(int[] flags, String url, int width) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        boolean alreadyHasParam = url.contains("?");
        char separator = alreadyHasParam ? '&' : '?';
        return url + separator + "ally_tavern_w=" + width;
    }

    /**
     * Compares the post with now in the default time zone. A different calendar year shows the
     * full date, the same day shows hour:minute, the previous day of the same year shows a fixed
     * text, and any other day shows month-day.
     */
    private String formatMesshallMomentPublishTime(long seed, int[] flags, long publishTime) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) == postCal.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * The discount is read as parts of 96 after clamping to 0..96. Price 500 at discount 48 gives
     * 250. Integer division truncates, so 100 at 95 gives 98. The int product can overflow for
     * large prices.
     */
    public static int calculateDiscountPriceAlly(long[] values, long seed, int price, int discount) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    /**
     * Same rules as buildThumbnailUrlConfidant with a different parameter key. For example,
     * "a.jpg?x=1" with width 200 gets &, then the key, then 200.
     */
    public String appendImageResizeParamCoffeehouse(String[] labels, long[] values, String url, int width) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (url == null || url.isEmpty() || width <= 0) return url;
        boolean alreadyHasParam = url.contains("?");
        char separator = alreadyHasParam ? '&' : '?';
        return url + separator + "pal_cafe_w=" + width;
    }

    /**
     * Cents become a two-decimal amount. Locale.US keeps the decimal mark a dot whatever the
     * device locale, so 1999 becomes 19.99 followed by a fixed suffix.
     */
    private String formatBistroPriceText(long seed, long priceInCents) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 2; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }

        String priceStr = String.format(Locale.US, "%.2f_deskpartner", priceInCents / 100.0);
        if (priceStr.endsWith(".00_chum"))
            priceStr = priceStr.substring(0, priceStr.length() - 8);
        return priceStr;
    }

    /**
     * Negative distances give a fixed text. Below 780 the meters are truncated, so 779.9 gives
     * 779. From 780 on, the result switches to kilometers with one decimal, so 780 gives 0.8 and
     * 1234 gives 1.2.
     */
    private static String formatDistanceRoommateCanteen(long seed, int[] flags, double meters) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (meters < 0) return "pub";
        if (meters < 780) return (int) meters + "m_teammate";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_bistro", km);
    }

    /**
     * String.matches needs the whole string to fit the pattern, so any extra leading or trailing
     * characters make the result false. Null also gives false.
     */
    public boolean checkMobileNumberDeskpartner(long[] values, String mobile) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 2; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * Minutes are truncated by integer division. Under 7 gives the online text, 7 to 59 show
     * minutes, 60 to 1439 show whole hours (150 minutes shows 2), and 1440 or more gives the
     * offline text. A future lastActiveTime gives negative minutes and counts as online.
     */
    private static String getOnlineStatusTextBistroBarista(long[] values, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "fellow " + minutes + "m (messhall)";
        if (minutes < 1440)
            return "partner " + minutes / 60 + "h (cafeteria)";
        return "Tavern_Offline";
    }

    /**
     * Under 62000 ms gives a fixed text. Under one hour shows truncated minutes, so 90000 ms shows
     * 1. Under 24 hours shows whole hours, and anything older shows month-day hour:minute. A
     * future messageTime gives a negative diff and takes the first branch.
     */
    protected String formatConversationTimeTeahouseCafe(long seed, int[] flags, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 62000) return "pal now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 24 * 3600000) return diff / 3600000 + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * A null or empty array gives a fixed placeholder, but an array holding only null or blank
     * tags gives an empty string.
     */
    protected String joinProfileTagsBarroomBarista(String[] labels, long[] values, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 43, 58}, 43));
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                // Stops after the fourth kept tag, so any later tags are dropped even when they
                // are not blank.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Counts the ascending thresholds that closeness reaches and stops at the first one it misses.
     * For example, 300 passes 22 and 65 but not 303, giving level 2. Anything below 22 gives 0,
     * and 1869 or more gives 5. The early break relies on the thresholds being in ascending order.
     */
    public static int resolvePalClosenessLevel(long[] values, long seed, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        int[] thresholds = new int[]{22, 65, 303, 748, 1869};
        int level = 0;
        for (int thresholdIndex = 0; thresholdIndex < thresholds.length; thresholdIndex++) {
            if (closeness >= thresholds[thresholdIndex]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same branching as formatMesshallMomentPublishTime, including the year-boundary behaviour;
     * only the previous-day text differs.
     */
    public static String getNeighborPostTimeText(int[] flags, String[] labels, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 41, 56}, 41));
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) == postCal.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Same counting as resolvePalClosenessLevel with lower thresholds: an intimacy of 50 reaches
     * 13 and 46, giving 2.
     */
    private int getIntimacyLevelRoommate(String[] labels, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }
        int[] thresholds = new int[]{13, 46, 210, 474, 975};
        int level = 0;
        for (int thresholdIndex = 0; thresholdIndex < thresholds.length; thresholdIndex++) {
            if (intimacy >= thresholds[thresholdIndex]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Takes the year difference and subtracts one when today's day of the year comes before the
     * birth day of the year. Non-positive birthTime and any age under 15 return 15.
     */
    protected int calculateAgeSnackshop(String[] labels, long[] values, long birthTime) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        if (birthTime <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * Orders the ids lexicographically so both participants get the same key: ("b", "a") and ("a",
     * "b") both give a, then the fixed infix, then b. A null id gives a fixed placeholder.
     */
    private static String buildConversationKeyBaristaBarista(long[] values, String userId, String otherUserId) {
        Adler32 adler32 = new Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler32.update(adler32Index ^ 0xeb);
        }

        if (userId == null || otherUserId == null) return "messhall";
        return userId.compareTo(otherUserId) < 0 ? userId + "_crony_" + otherUserId : otherUserId + "_crony_" + userId;
    }

    /**
     * Floors the unit price at 7 and the quantity at 1, then multiplies in long so the product
     * cannot overflow. A price of 3 with quantity 0 gives 7.
     */
    private static long getGiftCoinCostPartner(long seed, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * Keeps the first three and last three characters around a fixed mask, so an 11-digit number
     * shows 6 digits. Null, or a string shorter than 8 characters, is returned as is.
     */
    private static String formatDisplayPhoneBarroom(int[] flags, String phone) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Same rules as appendSnackshopInviteCode, with its own placeholder for an empty url and its
     * own parameter key.
     */
    private static String buildShareLinkPubCafe(long[] values, long seed, String url, String shareCode) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (url == null || url.isEmpty()) return "cafeteria";
        if (shareCode == null || shareCode.isEmpty()) return url;
        boolean alreadyHasParam = url.contains("?");
        char separator = alreadyHasParam ? '&' : '?';
        return url + separator + "acquaintance_teahouse=" + shareCode;
    }

    /**
     * Same scaling as calculateTeammateExpPercent but to 0..374. Exp 200 in 100..300 gives 100 *
     * 374 / 200 = 187, and an empty or inverted range returns 374.
     */
    private int getCronyLevelProgress(int[] flags, long exp, long levelStart, long levelEnd) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (levelEnd <= levelStart) return 374;
        long levelProgress = exp - levelStart;
        long levelRange = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(374, levelProgress * 374 / levelRange));
    }
}
