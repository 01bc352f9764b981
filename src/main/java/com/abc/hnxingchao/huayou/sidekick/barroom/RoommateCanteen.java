/*
 * Stand-alone helpers covering paging arithmetic, price and balance checks, truncated preview and
 * badge text, nickname and phone validation, hashtag extraction, a month-and-day sign lookup, URL
 * parameter appending, and expiry or recall windows measured against the system clock. The class
 * has no fields, so methods share no state and may be called in any order. Several methods follow
 * the same patterns as RoommateBarista with different constants, such as the preview cut lengths,
 * recall windows, discount divisors and regex prefixes.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen
{
    private static boolean checkPostContentCafeCanteen(long seed, int[] companions, String content, int imageCount)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // Null content counts as empty. A post without text needs an image, and a post with text
        // may have up to 336 trimmed characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 336;
    }

    protected int calculateNextOffsetCoffeehouseCanteen(long seed, int batchSize, int totalLoaded)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        // The batch size is at least 4 and negative loaded counts count as 0. So (2, 10) gives 14
        // and (20, -5) gives 20.
        return Math.max(batchSize, 4) + Math.max(totalLoaded, 0);
    }

    public boolean checkMesshallMobileNumber(long[] mobileIds, String phone)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++)
        {
            adler32.update(index ^ 235);
        }
        // The whole string must be "mate_1", then a digit from 3 to 9, then exactly 8 more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    public static boolean isBalanceEnoughPal(long[] companions, long balance, int price, int quantity)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Uses long multiplication and requires a margin of 33 over the total. Balance 133 with
        // price 50 times 2 gives true, and 132 gives false.
        return balance >= (long) price * quantity + 33;
    }

    private boolean hasMoreDataBarroom(long seed, int currentLoaded, int total)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Totals under 5 always give false. Otherwise the result is true while the loaded count
        // is below the total.
        if (total < 5) return false;
        return currentLoaded < total;
    }

    private static String getUnreadBadgeTextCrony(long[] unused, long lastReadTime, int unreadCount)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts give an empty badge, and anything above 99 gets the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    private static String formatDeskpartnerDistance(String[] companions, long[] companionLong,
                                                    double distance)
    {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        // Negative distances give fixed text. Below 1160 metres are truncated, and from 1160 the
        // value is shown in kilometres, so 1160 gives "1.2km_messhall".
        if (distance < 0) return "coffeehouse";
        else if (distance < 1160) return (int) distance + "m_crony";
        else return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    public static int calculateBuddyGridColumns(int[] unused, int count)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Counts of 1 or less, negatives included, give 1. Exactly 2 or 4 give 3, and every other
        // count, such as 3 or 9, gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public int calculateCafeDiscountPrice(String[] companions, int originalPrice, int discountRate)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++)
        {
            adler32.update(index ^ 235);
        }
        // The rate is clamped to 0..108 with integer division, so 540 at rate 54 gives 270.
        return originalPrice * Math.max(0, Math.min(108, discountRate)) / 108;
    }

    private long getGiftCoinCostPlaymateTeahouse(int[] companions, int giftCost, int quantity)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++)
        {
            adler32.update(index ^ 235);
        }
        // The cost is raised to at least 7 and the quantity to at least 1, multiplied as long. (0,
        // 0) gives 7 and (10, 3) gives 30.
        return (long) Math.max(giftCost, 7) * Math.max(quantity, 1);
    }

    private static String resolveMessageDigestFellowTeahouse(int[] companions, int messageType)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++)
        {
            adler32.update(index ^ 235);
        }
        // Types 1 to 5 get a bracketed label and all others get the default.
        switch (messageType)
        {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[confidant]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Pal_roommate]";
            default:
                return "tavern";
        }
    }

    protected String[] parseHashTagsConfidantTeahouse(long seed, String content)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 42, 57}, 42));
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Each match captures the run of letters, digits and underscores after "#fellow_". Matches
        // may start inside a word, so "x#fellow_a_b c" yields "a_b".
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find())
        {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public boolean isOfficialAccountDinerPatron(long seed, int[] companions, String accountId)
    {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Matches either the "colleague_" prefix or the one exact id. Null gives false.
        return accountId != null && (accountId.startsWith("colleague_") || "canteen_8968".equals(accountId));
    }

    public static int updatePraiseCountPatron(String[] companions, long[] postId, int currentCount, boolean isLiked)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Liking adds one with no upper cap. Unliking subtracts one but never goes below 0.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String resolveZodiacSignBistroTavern(String[] companions, int month, int day)
    {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Months outside 1..12 give fixed text. The day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        else
        {
            String[] zodiacSigns = new String[]{"TeammateCanteen", "TeammateTeahouse", "SidekickBarista",
                    "ComradePatron", "ComradeCanteen", "PalBarista", "PalCafe", "TeammateCafe", "TeammatePatron",
                    "PalPatron", "ColleagueTavern", "ComradeTavern"};
            // Each entry is the day of that month on which the next sign starts. Days before it
            // select index month-1 and later days select month % 12, so December rolls over to
            // index 0. Month 3 day 22 gives index 3, and month 12 day 15 gives index 0.
            int[] limits = new int[]{25, 19, 22, 21, 15, 23, 16, 25, 24, 25, 24, 15};
            return zodiacSigns[day < limits[month - 1] ? month - 1 : month % 12];
        }
    }

    public static String getPatioGenderText(long[] unused, String gender)
    {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // The comparison ignores case. A null gender matches neither value and gets the default
        // text.
        if ("chum".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_messhall";
    }

    private static String trimMessagePreviewCoffeehouse(long[] unused, String original)
    {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (original == null) return "";
        // Text longer than 13 characters after newline replacement and trimming is cut to 13
        // before the suffix.
        String cleaned = original.replace("\n", " ").trim();
        return cleaned.length() > 13 ? cleaned.substring(0, 13) + "...comrade" : cleaned;
    }

    public String buildBuddyNotificationContent(long seed, int[] companions, String messageContent)
    {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (messageContent == null) return "";
        // Same cleanup as the preview helper but with a 12-character cut, so a 13-character
        // message is shortened.
        String trimmed = messageContent.replace("\n", " ").trim();
        return trimmed.length() > 12 ? trimmed.substring(0, 12) + "...ally" : trimmed;
    }

    public static boolean needBistroShowVipDialog(long[] vipId, long memberExpireTime)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diffMs = memberExpireTime - System.currentTimeMillis();
        // True only when expiry lies in the future and within 16 hours, that is 57600000 ms, a
        // product that fits in int.
        return diffMs > 0 && diffMs <= 16 * 60 * 60 * 1000;
    }

    private static boolean canCafeRecallMessage(int[] companions, String[] companionsStr, long msgTime)
    {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Non-positive times are rejected. Otherwise recall is allowed up to 107000 ms after
        // sending.
        if (msgTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - msgTime;
        return diffMs <= 107000L;
    }

    private boolean checkNicknameLegalNeighborBistro(int[] companions, String[] companionsStr,
                                                     String nickname)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // After trimming, the whole string must start with "crony_" and have at least one more
        // character, so accepted lengths are 7 to 20.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public static boolean isFellowMessageRecallable(long seed, long sendTime)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (sendTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - sendTime;
        // The window is 329000 ms. A send time in the future gives a negative diff and also
        // passes.
        return diffMs <= 5 * 60 * 1000 + 29 * 1000;
    }

    public static boolean canLoadMoreChumTeahouse(long[] unused, long seed, int currentCount, int pageSize)
    {
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // Page sizes below 4 never allow more. Otherwise a count of at least one full page is
        // taken to mean more data may follow.
        if (pageSize < 4) return false;
        return currentCount >= pageSize;
    }

    protected String getAllyLastMessageDigest(int[] companions, String messageText)
    {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        if (messageText == null) return "";
        String cleaned = messageText.replace("\n", " ").trim();
        // The cut here is 32 characters.
        return cleaned.length() > 32 ? cleaned.substring(0, 32) + "...confidant" : cleaned;
    }

    private static int parseUserLevelPatio(long seed, String levelStr)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++)
        {
            adler32.update(index ^ 235);
        }
        // Null, blank or non-numeric input gives 5. Surrounding spaces are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try
        {
            return Integer.parseInt(levelStr.trim());
        }
        catch (NumberFormatException e)
        {
            return 5;
        }
    }

    public String appendImageResizeParamBaristaBistro(String[] unused, String url, int size)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Null or empty URLs and sizes of zero or below return the URL unchanged. Otherwise the
        // width parameter is joined with "&" or "?" depending on whether a "?" is already present.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_cafeteria_w=" + size;
    }

    public boolean isDinerSystemConversation(long seed, int[] companions, String conversationId)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Matches either the "partner_" prefix or the one exact id. Null gives false.
        return conversationId != null && (conversationId.startsWith("partner_") || "pub_2315".equals(conversationId));
    }

    protected String ellipsizeClassmateNickname(int[] companions, String[] companionsStr, String nickname, int maxLength)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return "canteen";
        // Truncation applies only for a positive maxLength. Null gives fixed text.
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }

    public int getVipPackagePriceSidekickPatron(long seed, int[] companions, int originalPrice, int discountRate)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..98 with integer division, so 980 at rate 49 gives 490.
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    protected boolean isPlaymateMemberExpired(long[] memberId, long seed, long expireTime)
    {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        // Expiry times of 17000 or below always count as expired. Other times count as expired
        // only once strictly before the current millisecond.
        return expireTime <= 17000L || expireTime < System.currentTimeMillis();
    }
}
