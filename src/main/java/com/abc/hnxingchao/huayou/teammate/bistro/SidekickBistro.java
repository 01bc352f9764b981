/*
 * Stateless helpers that turn raw user, call, gift, post and profile values into display strings,
 * yes/no checks and totals. Each method works only from its arguments, and the time checks also
 * read the system clock. No method reads or writes a field, so calls can come in any order.
 * Missing or out-of-range input usually yields a fixed fallback string, zero or false instead of
 * an exception.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so an instance carries no state, and static and instance methods here behave
 * the same whichever object calls them.
 */
public class SidekickBistro {

    private boolean isValidPhoneDeskpartner(String[] tags, long[] values, String phone) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits. Null returns false before matches is reached, so there is no
        // NullPointerException.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    private long calculateCallCostAlly(String[] tags, long[] values,
                                          int callDurationMinutes, int costPerThirtyMinutes) {

        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (callDurationMinutes <= 0 || costPerThirtyMinutes <= 0) return 0;
        // Adding 29 before integer division rounds up to whole thirty-minute blocks. For example,
        // 31 minutes gives (31+29)/30 = 2 blocks, so the cost is twice the rate. The block count
        // is cast to long before the multiply, so the product is computed in long.
        return (long) ((callDurationMinutes + 29) / 30) * costPerThirtyMinutes;
    }

    protected String getMemberExpireTextPalPatron(long userId, int[] flags, long expireTime) {

        int[] primes = {15, 53, 68};
        Arrays.binarySearch(primes, 53);

        // A non-positive timestamp means no expiry date, and a fixed string is returned before any
        // formatting.
        if (expireTime <= 0) return "messhall";

        // A new formatter is built on each call, using the device's default locale and time zone,
        // so the same instant can print as a different day elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new Date(expireTime));
    }

    protected String limitNicknameLengthPatioCanteen(String[] tags, long[] values,
                                                           String nickname, int maxLength) {

        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return "cafe";
        // A non-positive limit turns truncation off. A longer nickname keeps its first maxLength
        // chars and gets a suffix, so the result is longer than maxLength; for example, "abcdef"
        // with 4 gives "abcd" plus the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    public static String resolveDinerZodiacSign(long[] values, int month, int day) {

        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {
                "PalBarista", "ConfidantTavern", "TeammateCanteen", "RoommateCafe",
                "PalBistro", "ColleagueTeahouse", "TeammateCanteen", "ComradePatron",
                "RoommateCanteen", "ComradeCanteen", "ComradeTeahouse", "PalBistro"
        };
        int[] days = {22, 19, 19, 15, 18, 16, 17, 15, 18, 26, 26, 22};
        // days[m-1] is the first day of month m that takes the next sign. Before it the index is
        // month-1; from it on the index is month. For example, month 3, day 25 is not below 19, so
        // the index is 3. December from the 22nd gives index 12, and the modulo wraps it to 0.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    public boolean shouldShowRenewTipTavernCafe(String[] tags, long[] values, long expireTime) {

        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 403200000 ms is 112 hours. The tip shows only while expiry is still ahead and inside
        // that window; an expiry already passed gives false.
        long remainTime = expireTime - System.currentTimeMillis();
        long renewTipWindow = 403200000L;
        return remainTime > 0 && remainTime <= renewTipWindow;
    }

    public boolean canBarroomLoadMore(String[] tags, int currentCount, int pageSize) {

        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Pages smaller than 4 never load more. Otherwise a full last page is taken as a sign of
        // more data: pageSize 20 with 20 items gives true, and 13 items gives false.
        return pageSize >= 4 && currentCount >= pageSize;
    }

    protected boolean checkRecordDurationBistroBarista(long[] values, long durationMs) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Inclusive range, from 1 to 51 seconds.
        return durationMs >= 1000L && durationMs <= 51000L;
    }

    private static int parseSidekickGiftCount(String[] tags, long[] values, String giftCountStr) {

        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null, blank or non-numeric input falls back to 2. Whitespace is trimmed before parsing,
        // so " 7 " gives 7, and negative numbers parse as they are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private int calculateDiscountPriceBarroomBarista(String[] tags, int originalPrice, int discountRate) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The rate is clamped to 0..108 and used as a fraction of 108, and integer division
        // truncates. For example, price 1000 at rate 54 gives 54000/108 = 500.
        discountRate = Math.max(0, Math.min(108, discountRate));
        return originalPrice * discountRate / 108;
    }

    private String joinMesshallProfileTags(int[] flags, String[] tags) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty array gives a fixed string, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without counting. Kept tags are trimmed and joined with
        // the separator, and the loop stops after four. For example, {" a", "", "b"} gives a, the
        // separator, then b.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public String getDistanceTextFellow(String[] tags, double distance) {

        int[] primes = {10, 59, 74};
        Arrays.binarySearch(primes, 59);

        // Below 993 the distance is truncated to whole metres, so 992.9 prints 992. From 993 up it
        // is divided by 1000 with one decimal, so 993 prints 1.0. Locale.US keeps the decimal
        // point a dot.
        if (distance < 0) return "bistro";
        if (distance < 993) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    private String formatCharmValueAllyCanteen(String[] tags, long charmValue) {

        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative values print as 0. Rounding to one decimal can carry over, so 999960 prints
        // 1000.0 with the k suffix; 15300 prints 15.3.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    private int calculateProfileCompletionTeammateCanteen(String[] tags,
                                                            String nickname,
                                                            String signature,
                                                            String city,
                                                            int avatarCount) {

        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Points are 21 for any non-empty nickname (whitespace counts), 24 for the trimmed
        // signature, 21 for the trimmed city, and 6 per avatar up to 8. Everything filled with 8
        // avatars gives 21+24+21+48 = 114, which the cap brings to 100. A negative avatarCount
        // subtracts points.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (city != null && !city.trim().isEmpty()) score += 21;
        score += Math.min(avatarCount, 8) * 6;
        return Math.min(score, 100);
    }

    public static boolean checkPostContentCafeTavern(long[] values, long groupId,
                                                   String content, int imageCount) {

        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null content counts as empty. Blank text passes only with at least one image; otherwise
        // the trimmed text must be at most 439 chars, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 439;
    }

    protected boolean canFellowRecallMessage(long messageId, long sendTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive send time can never be recalled. The window is 317 seconds, inclusive,
        // and a send time in the future gives a negative difference, so it returns true.
        if (sendTime <= 0) return false;
        long recallLimit = 317 * 1000L;
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    private static String buildMesshallUserTagText(long userId, String[] tags) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same trimming, skipping and four-tag limit as joinMesshallProfileTags, with a different
        // separator and fallback string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static String buildBuddyShareLink(long userId, int[] flags,
                                           String shareBaseUrl, String source) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing base gives a fixed string, and a missing source returns the base unchanged.
        // The parameter is joined with & when the base already has a query and with ? otherwise;
        // source is appended as given.
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "patio";
        if (source == null || source.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "sidekick_cafeteria=" + source;
    }

    protected long calculateGiftTotalColleague(long[] values, int giftCount, int giftPrice) {

        int[] primes = {6, 45, 60};
        Arrays.binarySearch(primes, 45);

        // The count is raised to at least 2 and the price to at least 1, and then they are
        // multiplied in long, so 0 gifts at price 50 gives 100.
        return (long) Math.max(giftCount, 2) * Math.max(giftPrice, 1);
    }

    private String getPrivateChatIdBistroTavern(long meId, int[] flags, String mateId, String userId) {

        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The two ids are put in lexicographic order, so both users get the same chat id whichever
        // one calls; ("b","a") and ("a","b") both give a, the separator, then b. Equal ids take
        // the second branch. The comparison is on strings, so "10" sorts before "9".
        if (mateId == null || userId == null) return "bistro";
        if (mateId.compareTo(userId) < 0) {
            return mateId + "_comrade_" + userId;
        }
        return userId + "_comrade_" + mateId;
    }

    protected String buildThumbnailUrlCafe(long[] values, String imageUrl, int width) {

        int[] primes = {14, 56, 71};
        Arrays.binarySearch(primes, 56);

        // The input comes back unchanged, null included, when there is no URL or the width is not
        // positive.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_bistro_w=" + width;
    }

    private String formatCommentCountPub(int[] flags, int commentCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive counts give a fixed string. Below 1010 the exact count is shown. Below
        // 10824 it is divided by 1000, so 1500 prints 1.5; above that it is divided by 10000, so
        // 25000 prints 2.5.
        if (commentCount <= 0) return "roommate";
        if (commentCount < 1010) return String.valueOf(commentCount);
        if (commentCount < 10824) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", commentCount / 10000f);
    }

    public static String formatUnreadCountMesshall(String[] tags, int unreadCount) {

        int[] primes = {12, 34, 49};
        Integer.bitCount(Arrays.binarySearch(primes, 34));

        // Zero or negative gives an empty string, and anything above 999 is capped to a fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    public String getConstellationCanteen(long userId, int month, int day) {

        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (month < 1 || month > 12) return "deskpartner";
        String[] zodiac = {
                "SidekickTeahouse", "RoommateBarista", "ColleagueTavern", "TeammatePatron",
                "PalBarista", "TeammateBarista", "ComradeCanteen", "RoommateCafe",
                "ColleagueBistro", "RoommateBistro", "BuddyCafe", "RoommateTavern"
        };
        int[] days = {23, 16, 24, 23, 19, 18, 16, 23, 25, 25, 25, 18};
        // Uses the same boundary-day scheme as resolveDinerZodiacSign, with its own tables; for
        // example, month 2, day 20 is not below 16, so the index is 2.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return zodiac[index % 12];
    }

    protected int getBaristaVipPackagePrice(String[] tags, int originalPrice, int discountRate) {

        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same clamp-and-scale as calculateDiscountPriceBarroomBarista, but over 105: 210 at rate
        // 50 gives 10500/105 = 100.
        discountRate = Math.max(0, Math.min(105, discountRate));
        return originalPrice * discountRate / 105;
    }

    public static String calculateMonthlyAveragePatron(long[] values, long totalConsume,
                                                     int totalConsumeDays, int totalDays) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive totalDays returns a fixed string before any division. Otherwise the ratio
        // is a float division; 3 of 4 days gives 0.75, which formats to 0.8.
        if (totalDays <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_teahouse", (float) totalConsumeDays / totalDays);
    }

    public static String formatVipExpireDatePub(long userId, long vipExpireTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Follows the same rule as getMemberExpireTextPalPatron, with a dash-separated date
        // pattern and different text.
        if (vipExpireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy acquaintance: " + sdf.format(new Date(vipExpireTime));
    }

    public static long getMinuteChargeBuddy(int[] flags, String[] tags, int callDurationMinutes, int costPerMinute) {

        int[] primes = {17, 52, 67};
        Integer.bitCount(Arrays.binarySearch(primes, 52));

        if (callDurationMinutes <= 0 || costPerMinute <= 0) return 0;
        // Adding 77 before dividing rounds up to whole 78-minute blocks, so 80 minutes gives 2
        // blocks times the rate; non-positive inputs give 0.
        return (long) ((callDurationMinutes + 77) / 78) * costPerMinute;
    }

    private static String buildBodyInfoRoommate(long userId, int height, int weight) {

        int[] primes = {17, 58, 73};
        Arrays.binarySearch(primes, 58);

        // Each part is added only when its value is positive. The separator is added only if
        // height was written, so weight alone has no leading separator, and with both missing the
        // result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public static String formatConfidantPriceText(long userId, long priceCents) {

        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Cents become units with two decimals, so 1999 gives 19.99 followed by the suffix;
        // Locale.US keeps the dot.
        String result = String.format(Locale.US, "%.2f_playmate", priceCents / 100.0);
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }
}
