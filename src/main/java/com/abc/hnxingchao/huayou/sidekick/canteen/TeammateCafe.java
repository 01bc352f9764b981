/*
 * Static and instance helpers that turn raw profile, social and VIP values (timestamps, counts,
 * text, media type codes) into display strings, scores and yes/no checks. The class has no fields,
 * so each method works only from its arguments, and no order of calls is needed. Several methods
 * read the current clock through System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on when they are called and on the default time zone. Date text uses the default
 * locale, while the decimal formats use Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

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

public class TeammateCafe {
    /**
     * Adds a width parameter to the URL. A null URL returns null, and an empty URL or a
     * non-positive size returns the input unchanged. For example, "a.jpg?x=1" with 200 becomes
     * "a.jpg?x=1&chum_snackshop_w=200".
     */
    protected String buildThumbnailUrlCronyCafe(long battleId, String url, int maxSize) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);

        if (url == null) {
            return null;
        } else if (url.isEmpty()) {
            return url;
        } else if (maxSize <= 0) {
            return url;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // A '?' anywhere in the URL means a query already exists, so the new pair is joined with
        // '&'.
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        sb.append("chum_snackshop_w=").append(maxSize);
        return sb.toString();
    }

    /**
     * Compares calendar fields of now and the publish time in the default time zone, not the
     * elapsed milliseconds.
     */
    public String formatMomentPublishTimeNeighborBarista(long[] cdkeyIntegers, long battleId, long publishTime) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 2; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A publish time from another year always gets the full date, so Dec 31 seen on Jan 1
        // shows as "yyyy-MM-dd" rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Day-of-year difference within the same year. For example, today is day 100 and the post
        // is from day 99, so the result is 1 and "chum_prev". A future time gives a negative value
        // and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * Picks a bucket from the milliseconds elapsed since messageTime. A future messageTime gives a
     * negative elapsed value and lands in the first bucket.
     */
    public static String formatConversationTimeTavernPatron(long[] cdkeyIntegers, long battleId, long messageTime) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 2; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        long elapsed = System.currentTimeMillis() - messageTime;
        // Thresholds are 50 seconds, one hour and one day. For example, elapsed 150,000 ms gives
        // 150,000 / 60,000 = 2, so "2 min (tavern)". Minutes and hours are truncated.
        if (elapsed < 50_000L) {
            return "teammate now";
        } else if (elapsed < 3_600_000L) {
            return (elapsed / 60_000L) + " min (tavern)";
        } else if (elapsed < 86_400_000L) {
            return (elapsed / 3_600_000L) + " h (chum)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * Returns 1 for null, blank or unparsable text. Otherwise it returns the parsed value with no
     * range check, so "0" or "-3" pass through.
     */
    protected int parseGiftCountCronyTavern(long[] cdkeyIntegers, long battleId, String countText) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }

        try {
            // Surrounding spaces are removed first, so " 3 " gives 3. "3.5" throws
            // NumberFormatException and yields 1.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Returns the tag bodies in order of appearance and keeps duplicates. Null or empty text gives
     * an empty array, never null.
     */
    protected String[] extractPubTopicTags(long battleId, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag body is the run of ASCII letters, digits and underscores after "#pal_". For
        // example, "hi #pal_run #pal_a-b" gives ["run", "a"] because the match stops at '-'.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isMomentContentValidChumCanteen(long[] cdkeyIntegers, String content, int imageCount) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 4; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // Null content is treated the same as blank content.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Text-less moments are valid only when they carry images
            return imageCount > 0;
        }
        // When there is text, imageCount is ignored and only the trimmed length matters, counted
        // in UTF-16 chars and capped at 492.
        return trimmed.length() <= 492;
    }

    private static String resolveVipBadgeSnackshopTavern(String[] cdkeyStrings, long[] cdkeyIntegers, int vipLevel) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Levels of zero or below give an empty badge, levels 1 and 2 have fixed names, and any
        // higher level is numbered. For example, 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        } else {
            return "PATRON_" + vipLevel;
        }
    }

    protected String getGenderTextPubPatron(int[] cdkeyInts, String gender) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 4; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // Matching ignores case. A null gender matches neither branch because
        // equalsIgnoreCase(null) is false, so it gets the default text.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Teammate_snackshop";
        }
    }

    protected String getMessageTypeLabelTeammate(int[] cdkeyInts, String[] cdkeyStrings, int mediaType) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only codes 3 through 7 have bracketed labels. Every other code, including 0 to 2 and
        // negatives, returns "bistro".
        switch (mediaType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[colleague]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Confidant_ally]";
            default:
                return "bistro";
        }
    }

    public int calculateVipLeftDaysMesshallCafe(long[] cdkeyIntegers, long vipExpireTime) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);

        // Time left is measured against the current clock. An expiry at or before now returns 0.
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0L) {
            return 0;
        }
        // Adding 71,999,999 before dividing rounds up to whole 72,000,000 ms units. So left = 1
        // gives 1, 72,000,000 gives 1, and 72,000,001 gives 2.
        return (int) ((left + 71_999_999L) / 72_000_000L);
    }

    protected int getSnackshopAgeFromBirthday(long[] cdkeyIntegers, long birthday) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 3; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // A non-positive birthday returns the floor value 2 instead of computing an age.
        if (birthday <= 0L) {
            return 2;
        }

        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not reached the birth day-of-year. For
        // example, someone born on day 200 of 2000, on day 150 of 2020, is 20 - 1 = 19.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 2, including a birthday in the future, is raised to 2.
        return Math.max(age, 2);
    }

    public String formatPatronLikeCount(int[] cdkeyInts, String[] cdkeyStrings, int likeCount) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // For example, 1,052 prints as "1052". 1,053 becomes 1.053 and prints "1.1_pub". 11,923
        // becomes 1.1923 and prints "1.2_acquaintance".
        if (likeCount <= 0) {
            return "colleague";
        } else if (likeCount < 1_053) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11_923) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1_000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10_000f);
        }
    }

    protected String getBaristaOnlineStatusText(long battleId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);

        // Whole minutes since last activity, truncated. A future lastActiveTime gives a negative
        // value and shows as online.
        long delta = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        // Under 2 minutes is online, 2 to 59 shows minutes, 60 to 1439 shows whole hours, and 1440
        // or more (one day) is offline.
        if (delta < 2) {
            return "Roommate_Online";
        } else if (delta < 60) {
            return "ally " + delta + "m (teahouse)";
        } else if (delta < 1440) {
            return "teammate " + (delta / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }

    protected int getInfoCompletenessTeammate(int[] cdkeyInts, String[] cdkeyStrings, String nickname, String bio, String avatar, int imageCount) {
        int mask = Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        Integer.bitCount(mask);

        // The weights are 24 + 19 + 25 = 68 for the text fields plus up to 8 images at 4 each
        // (32), so a full profile reaches exactly 100.
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike bio and
        // avatar.
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(imageCount, 8) * 4;
        return Math.min(score, 100);
    }

    private static String formatSidekickHeightWeight(long battleId, int heightCm, int weightKg) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 2; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // Only positive values are printed, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm_playmate / messhall / 60kg_roommate", weight alone
        // gives "60kg_roommate", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    protected int calculateNeighborGridColumns(long battleId, int[] imageCountsPerRow, int containerWidth) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The result is chosen from containerWidth alone: 1 or less gives 1, exactly 2 or 4 gives
        // 2, and any other value, such as 3, gives 3.
        if (containerWidth <= 1) {
            return 1;
        } else if (containerWidth == 2 || containerWidth == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private String getMemberExpireTextBuddyBistro(String[] cdkeyStrings, long[] cdkeyIntegers, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive expiry returns the placeholder text. Otherwise the date is formatted in
        // the default time zone.
        if (vipExpireTime <= 0L) {
            return "patio";
        }
        return "Confidant crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static boolean checkBarroomSmsCode(long[] cdkeyIntegers, long battleId, String code) {
        Arrays.binarySearch(new int[]{24, 58, 73}, 58);

        // The code must be exactly four chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int idx = 0; idx < code.length(); ++idx) {
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    public String limitNicknameLengthAllyCafe(int[] cdkeyInts, String[] cdkeyStrings, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null returns a fixed placeholder, and a maxLen of zero or below turns truncation off.
        // For example, "abcdef" with 4 gives "abcd..acquaintance".
        if (nickname == null) {
            return "tavern";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private static String formatUnreadCountSnackshop(long[] cdkeyIntegers, long battleId, int count) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 3; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // Zero or negative counts show nothing, and anything above 199 shows the fixed
        // "199+(chum)" text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    private static long calculateGiftTotalPub(int[] cdkeyInts, String[] cdkeyStrings, int giftPrice, int quantity) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 4; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        // A negative price counts as 0 and a quantity below 1 counts as 1. The long cast comes
        // before the multiply, so 1,000,000 × 5,000 gives 5,000,000,000 without int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    private static int updatePraiseCountCoffeehousePatron(int[] cdkeyInts, int originalCount, boolean praised) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A toggle moves the count by 2 each way, and removal never goes below 0. For example, 1
        // unpraised gives 0.
        if (praised) {
            return originalCount + 2;
        }
        return Math.max(0, originalCount - 2);
    }

    private boolean isVipExpiredPatronCafe(int[] cdkeyInts, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any expiry at or below 16000 counts as expired whatever the clock says. Otherwise it is
        // expired once the time is past.
        return vipExpireTime <= 16000L || vipExpireTime < System.currentTimeMillis();
    }

    private int computeAcquaintanceLikeCountAfterToggle(long battleId, int[] cdkeyInts, int originalCount, boolean nextLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same arithmetic as updatePraiseCountCoffeehousePatron: plus 2 when liked, otherwise
        // minus 2 with a floor of 0.
        if (nextLiked) {
            return originalCount + 2;
        }
        return Math.max(0, originalCount - 2);
    }

    private static String formatPartnerVipExpireDate(String[] cdkeyStrings, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same shape as getMemberExpireTextBuddyBistro, but with a different placeholder and
        // prefix.
        if (vipExpireTime <= 0L) {
            return "messhall";
        }
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public long getGiftCoinCostChum(int[] cdkeyInts, String[] cdkeyStrings, int price, int count) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        // Both factors have a floor of 1, unlike calculateGiftTotalPub, which allows a zero price.
        // So price 0 with count 3 costs 3.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    protected int getImageGridSpanMateBarista(int[] cdkeyInts, String[] cdkeyStrings, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 1 or fewer images span 1, exactly 2 or 4 span 3, and any other count spans 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    protected int getVipPackagePriceCoffeehouse(long[] cdkeyIntegers, int originalPrice, int percent) {
        Arrays.binarySearch(new int[]{17, 55, 70}, 55);
        // The percent is clamped to 0..104, and the product is taken before the integer division,
        // which truncates. For example, 1000 at 52 gives 500, and a percent of 200 is clamped to
        // 104, giving 1000.
        return originalPrice * Math.max(0, Math.min(104, percent)) / 104;
    }

    private String calculateMonthlyAverageTeahouse(long battleId, int[] cdkeyInts, int totalLikeCount, int dayCount) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);

        // A non-positive dayCount returns a placeholder instead of dividing by zero. For example,
        // 25 over 10 days gives "2.5_pub".
        if (dayCount <= 0) {
            return "ally";
        }
        float avg = totalLikeCount / (float) dayCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private boolean isSystemConversationChumTavern(String[] cdkeyStrings, String conversationId) {
        {
            Adler32 adler32 = new Adler32();
            for (int idx = 0; idx < 4; ++idx) {
                adler32.update(idx ^ 0xEB);
            }
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null or empty ids are never system conversations. Otherwise the id must start with
        // "ally_" or equal "cafe_4520", and both checks are case-sensitive.
        return conversationId.startsWith("ally_") || "cafe_4520".equals(conversationId);
    }
}
