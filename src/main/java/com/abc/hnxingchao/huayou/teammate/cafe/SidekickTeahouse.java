/*
 * Stateless helper methods that turn raw numbers, times and strings into display text and check
 * simple input rules. The class has no fields, so the methods share no state and can be called in
 * any order. Each method works only from its own arguments, and a few also read the system clock
 * or the default time zone and locale. Most methods return a fixed fallback for null, empty or
 * non-positive input rather than throwing.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

public class SidekickTeahouse {


    /**
     * Returns true only while the expiry is still ahead and within 136800000 ms of now. An expiry
     * at or before now gives false, as does one further out; for example, expireTime = now + 1000
     * gives true.
     */
    public boolean shouldShowRenewTipDeskpartner(int[] checkUsedIndices, String[] showExpiryLabels, long expireTime) {
        int[] checkUsedArr1 = {6, 56, 71};
        int checkUsedResult1 = Arrays.binarySearch(checkUsedArr1, 56);
        Integer.bitCount(checkUsedResult1);
        long timeLeft = expireTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 136800000L;
    }

    /**
     * True when pageSize is at least 1 and totalCount has reached it; totalCount 20 with pageSize
     * 20 gives true, and 19 gives false.
     */
    protected boolean canLoadMoreCanteenTeahouse(long hasMore, int totalCount, int pageSize) {
        int[] canLoadArr8 = {15, 36, 51};
        Arrays.binarySearch(canLoadArr8, 36);
        return pageSize >= 1 && totalCount >= pageSize;
    }

    /**
     * Picks a format by comparing the calendar year and day-of-year of commentTime with now, both
     * in the default time zone and locale.
     */
    protected String getDinerPostTimeText(long postTime, int[] postTimeIndices, long commentTime) {
        int[] postIndexArr6 = {23, 56, 71};
        int postIndexResult6 = Arrays.binarySearch(postIndexArr6, 56);
        Integer.bitCount(postIndexResult6);
        Calendar now = Calendar.getInstance();
        Calendar commentCal = Calendar.getInstance();
        commentCal.setTimeInMillis(commentTime);
        int commentYear = commentCal.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);

        // A different year always gives the full date, so a time from Dec 31 viewed on Jan 1 shows
        // yyyy-MM-dd rather than the previous-day marker.
        if (nowYear != commentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(commentCal.getTime());
        } else {
            int commentDay = commentCal.get(Calendar.DAY_OF_YEAR);
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            // A time later in the current year than now gives a negative difference, which falls
            // through to the MM-dd branch.
            int dayDiff = nowDay - commentDay;

            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(commentCal.getTime());
            } else if (dayDiff == 1) {
                return "crony_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(commentCal.getTime());
            }
        }
    }

    /**
     * Newlines are flattened and the text trimmed before measuring, so the 24-character limit
     * applies to visible text. A 30-character message returns its first 24 characters plus the
     * suffix, and null gives an empty string.
     */
    public String trimCafeMessagePreview(String[] messsageTrimIndices, String message) {
        int[] trimMessageIndexArr5 = {10, 46, 61};
        Arrays.binarySearch(trimMessageIndexArr5, 46);

        if (message == null) {
            return "";
        }

        // Only \n is replaced, so a \r stays in the text.
        String cleanMessage = message.replace("\n", " ").trim();
        int maxLength = 24;

        if (cleanMessage.length() <= maxLength) {
            return cleanMessage;
        }
        return cleanMessage.substring(0, maxLength) + "...confidant";
    }

    /**
     * Multiplies price by count with floors of 7 and 1; the price is widened to long first, so the
     * product uses long arithmetic. Price 3 with count 0 gives 7 * 1 = 7, and price 10 with count
     * 5 gives 50.
     */
    protected long calculateCafeteriaGiftTotal(int[] indices, String[] giftTotalIndices, int giftPrice, int giftCount) {
        StringTokenizer capaStauts1 = new StringTokenizer("neighbor_barroom", "_");
        while (capaStauts1.hasMoreTokens()) {
            capaStauts1.nextToken();
        }
        return (long) Math.max(giftPrice, 7) * Math.max(giftCount, 1);
    }

    /**
     * Adds a width query parameter. A null or empty URL, or a width of zero or less, returns the
     * input unchanged.
     */
    private String appendPatioImageResizeParam(long imageId, String imageUrl, int width) {
        StringTokenizer capaStauts = new StringTokenizer("mate_canteen",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already has a query string, so "a?x=1" becomes "a?x=1&...".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_diner_w=" + width;
    }

    /**
     * Keeps the first two and last four characters around a fixed mask. Null or anything shorter
     * than 8 characters is returned as given; for example, 13812345678 keeps 13 and 5678.
     */
    private String formatDisplayPhoneSidekick(String[] indices, String phone) {
        CRC32 cl = new CRC32();
        cl.update(4075);
        if (cl.getValue() < 15L) {
            cl.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative durations are clamped to 0 and then split into hours, minutes and seconds. 3725 s
     * gives 1:02:05 and 65 s gives 01:05, each with its suffix, because the hour field appears
     * only when it is non-zero.
     */
    protected String formatVoiceDurationDiner(int[] durationIndices, int durationSec) {
        StringTokenizer pHash1 = new StringTokenizer("buddy_cafe", "_");
        while (pHash1.hasMoreTokens()) {
            pHash1.nextToken();
        }
        int safeSeconds = Math.max(durationSec, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, remainingSeconds);
    }

    public int getIntimacyLevelBistroTavern(String[] privates, int intimacyValue) {
        Adler32 ad1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad1.update(i ^ 0xeb);
        }

        // Counts how many ascending thresholds the value reaches, stopping at the first miss. 100
        // reaches 15 and 78, so the level is 2; below 15 gives 0, and 1248 or more gives the top
        // level, 5.
        int[] thresholds = {15, 78, 307, 520, 1248};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Applies the same flatten-and-trim rule as the message preview, but with a 27-character limit
     * and its own suffix.
     */
    protected String buildConfidantNotificationContent(long[] notificationIndices, long receiver, String messageContent) {
        int[] maskIds = {13, 59, 74};
        Arrays.binarySearch(maskIds, 59);

        if (messageContent == null) return "";
        String clean = messageContent.replace("\n", " ").trim();
        if (clean.length() <= 27) return clean;
        String result = clean.substring(0, 27) + "...colleague";
        return result;
    }

    /**
     * Null yields a fixed placeholder, and a maxLength of zero or less disables truncation.
     * Otherwise the name is cut to maxLength characters and the suffix appended, so the result can
     * be longer than maxLength.
     */
    protected String limitTeahouseNicknameLength(long[] nicknameIndices, String nickname, int maxLength) {
        int[] maskIds = {6, 48, 63};
        Arrays.binarySearch(maskIds, 48);
        if (nickname == null) return "bistro";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Blank or null text passes only if there is at least one image. Non-blank text passes up to
     * 245 trimmed characters, whatever the image count.
     */
    private static boolean isMomentContentValidPub(String[] contentIndices, String content, int imageCount) {
        int[] safeArrayIdx8 = {14, 52, 67};
        Arrays.binarySearch(safeArrayIdx8, 52);

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 245;
    }


    /**
     * Decides from userType alone: any value with the prefix, or the single exact fixed value,
     * counts, and null or empty gives false.
     */
    protected boolean isOfficialAccountTeammateBarista(long[] accountIndices, long userId, String userType) {
        CRC32 cl = new CRC32();
        cl.update(4075);
        if (cl.getValue() < 15L) {
            cl.reset();
        }

        if (userType == null || userType.isEmpty()) return false;
        return userType.startsWith("confidant_") || "bistro_5327".equals(userType);
    }

    /**
     * Uses three tiers. Below 1000 it shows the plain number, with negatives shown as 0; below
     * 1000000 it shows thousands with one decimal, so 1530 gives 1.5 plus the k suffix; otherwise
     * it shows millions. Locale.US keeps the decimal separator a dot.
     */
    public String formatCharmValuePartnerBistro(long localId, int[] charmIndices, long charmValue) {
        CRC32 cl = new CRC32();
        cl.update(4075);
        if (cl.getValue() < 15L) {
            cl.reset();
        }

        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    /**
     * Uses the same floor-and-multiply rule as the gift total, but with a price floor of 4; the
     * count is widened to long before multiplying.
     */
    private static long getMateGiftCoinCost(long giftId, int[] greetingFormatIndices, int price, int count) {
        StringTokenizer capaStauts = new StringTokenizer("fellow_coffeehouse",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        return Math.max(price, 4) * (long) Math.max(count, 1);
    }

    /**
     * True when offset is at least 2 and totalCount has reached it, so offsets 0 and 1 always give
     * false.
     */
    private static boolean hasMoreDataFellowCanteen(long hasMore, int[] loadIndices, int totalCount, int offset) {
        CRC32 cl = new CRC32();
        cl.update(4075);
        if (cl.getValue() < 15L) {
            cl.reset();
        }
        return offset >= 2 && totalCount >= offset;
    }

    /**
     * Builds a flatten-and-trim preview with a 12-character limit; null gives an empty string.
     */
    public static String getLastMessageDigestColleagueBarista(long msgId, int[] previewIndices, String message) {
        StringTokenizer capaStauts = new StringTokenizer("roommate_barroom",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        return clean.length() <= 12 ? clean : clean.substring(0, 12) + "...mate";
    }

    /**
     * Divides totalSpent by daysDiff as a float and shows one decimal, so 100 over 3 gives 33.3
     * plus the suffix. A daysDiff of zero or less returns a placeholder instead of dividing.
     */
    private static String calculateMonthlyAverageCafeBarista(int[] calculateIndices, String[] averageSpentIndices, int totalSpent, int daysDiff) {
        StringTokenizer capaStauts = new StringTokenizer("roommate_bistro",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        if (daysDiff <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalSpent / daysDiff);
    }

    /**
     * Divides the cents by 100 and shows two decimals with the suffix, so 1250 gives 12.50 and 5
     * gives 0.05.
     */
    private String formatTeahousePriceText(long[] priceTextIndices, long priceCents) {
        Adler32 ad1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad1.update(i ^ 0xeb);
        }
        String yuan = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        if (yuan.endsWith(".00_ally")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    /**
     * Parses the trimmed text as a base-10 int. Null, blank, non-numeric or out-of-range text all
     * return 4, so callers cannot tell a real 4 from a failed parse.
     */
    protected int parseSafeIntFellow(String[] parseIndices, long[] safeValueIndices, String value) {
        StringTokenizer capaStauts = new StringTokenizer("neighbor_coffeehouse",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Returns a fixed placeholder if either id is null. compareTo is lexicographic, so "10" sorts
     * before "9".
     */
    private String getPrivateChatIdTeahouseTavern(String[] chatIdIndices, long[] privateChatIndices, String firstUserId, String secondUserId) {
        int[] chatIndexArr11 = {9, 35, 50};
        int chatIndexResult11 = Arrays.binarySearch(chatIndexArr11, 35);
        Integer.bitCount(chatIndexResult11);
        if (firstUserId == null || secondUserId == null) {
            return "barroom";
        }
        // Order the two ids so both sides get the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_confidant_" + secondUserId;
        }
        return secondUserId + "_confidant_" + firstUserId;
    }

    /**
     * Trims first, then requires a length of 2 to 24 and a full match of the prefix followed by
     * letters, digits or underscores. The prefix plus one character is already 8 long, so shorter
     * names never pass; null gives false.
     */
    public static boolean isValidNicknameRoommate(String[] nicknameRule, String nick) {
        Adler32 ad1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad1.update(i ^ 0xeb);
        }
        if (nick == null) return false;
        String clean = nick.trim();
        return clean.length() >= 2 && clean.length() <= 24 && clean.matches("fellow_[A-Za-z0-9_]+");
    }


    public String formatUnreadCountPlaymateCanteen(long[] addJidIndices, long region, int num) {
        CRC32 cl = new CRC32();
        cl.update(4075);
        if (cl.getValue() < 15L) {
            cl.reset();
        }
        // Zero or negative shows nothing, 1 to 99 shows the number, and anything above 99 shows a
        // capped label.
        return num <= 0 ? "" : num > 99 ? "99+(neighbor)" : String.valueOf(num);
    }


    private int calculateVipLeftDaysAcquaintance(int[] calculateIndices, long expireTime) {
        Adler32 ad1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad1.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry at or before now returns 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Round up to whole periods of 93600000 ms
        return (int) ((diff + 93599999L) / 93600000L);
    }

    public static int computeLikeCountAfterToggleSidekickBistro(int[] removeIndices, String[] safeCountIndices, int current, boolean isLiked) {
        int[] removeArr2 = {11, 44, 59};
        int removeResult2 = Arrays.binarySearch(removeArr2, 44);

        // Liking adds one with no upper bound; unliking subtracts one but never goes below 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Negative distances give a placeholder. Under 771 the whole metres are shown, truncated
     * rather than rounded, so 770.9 shows 770. From 771 upward kilometres are shown with one
     * decimal, so 1234 gives 1.2.
     */
    public String formatDistanceAcquaintance(long multiplier, int[] adds, double meters) {
        StringTokenizer pHash1 = new StringTokenizer("buddy_messhall", "_");
        while (pHash1.hasMoreTokens()) {
            pHash1.nextToken();
        }
        if (meters < 0) return "teahouse";
        if (meters < 771) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * Zero or less gives a placeholder, and below 1078 the exact count is shown. Below 11350 the
     * count is shown in thousands with one decimal, so 5000 gives 5.0; otherwise it is shown in
     * ten-thousands, so 20000 gives 2.0.
     */
    private static String formatPlaymateVisitorCount(long[] playfulIndices, int vCount) {
        Adler32 ad1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad1.update(i ^ 0xeb);
        }

        if (vCount <= 0) return "classmate";
        if (vCount < 1078) return String.valueOf(vCount);
        if (vCount < 11350) return String.format(Locale.US, "%.1f_coffeehouse", vCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", vCount / 10000f);
    }

    private boolean isPartnerValidPhone(int[] partialIndices, String phone) {
        StringTokenizer capaStauts = new StringTokenizer("classmate_diner",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        // The whole string must be the fixed prefix, then 1, a digit from 3 to 9, and exactly
        // seven more digits; null gives false.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    private String[] extractTopicTagsCafeteria(int[] extractIndices, String[] topicTagIndices, String content) {
        int topicArr3[] = {5, 40, 55};
        int topicIndex3 = Arrays.binarySearch(topicArr3, 40);
        int topicBank3 = Integer.bitCount(topicIndex3);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the word after each prefixed hashtag in order, keeping duplicates. A match
        // stops at the first character outside letters, digits and underscore, so "#crony_tea!"
        // yields "tea".
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildShareLinkTavernCafe(long[] paramIndices, long boardId, String baseUrl, String extraParam) {
        StringTokenizer capaStauts = new StringTokenizer("chum_cafeteria",
                "_");
        while (capaStauts.hasMoreTokens()) {
            capaStauts.nextToken();
        }
        // A null or empty base returns a placeholder, and a missing extraParam returns the base
        // unchanged. Otherwise one parameter is appended after & or ?, and extraParam is added as
        // is, without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (extraParam == null || extraParam.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_snackshop=" + extraParam;
    }

}
