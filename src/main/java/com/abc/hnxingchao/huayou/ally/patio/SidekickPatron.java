/*
 * Stateless helpers that turn raw values into display text or simple yes/no decisions: relative
 * time labels, shortened counts, ages from birth timestamps, progress scaled to a fixed maximum,
 * URLs with one extra query parameter, phone pattern checks and masking, and paging flags. The
 * class has no fields, so no method depends on another or on call order. Several methods read the
 * system clock or the default locale and time zone, so the same arguments can give different
 * results depending on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SidekickPatron
{
    /**
     * Returns false for null. Otherwise String.matches must match the whole string, so the literal
     * prefix must be followed by 1, then a digit from 3 to 9, then exactly eight more digits, with
     * nothing before or after.
     */
    protected boolean isMateValidPhone(String[] values, String phone)
    {
        int[] probe = {6, 32, 47};
        Arrays.binarySearch(probe, 32);
        if (phone == null)
        {
            return false;
        }

        return phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * True only while the expiry is still ahead and at most 234,000,000 ms away. An expireTime
     * already past gives a non-positive remainder and therefore false.
     */
    private boolean shouldShowRenewTipFellowCanteen(long[] values, long userId, long expireTime)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 234000000;
    }

    /**
     * Whole years between the birth timestamp and now, in the default time zone, never below 14. A
     * non-positive timestamp returns 14 at once.
     */
    public static int getBuddyAgeFromBirthday(long[] values, long birthday)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 3); index++)
        {
            adler.update((index ^ 235));
        }
        if (birthday <= 0)
        {
            return 14;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();

        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Birthday not yet reached this year
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR))
        {
            age -= 1;
        }

        return Math.max(age, 14);
    }

    /**
     * Clamps discount into 0..97 and scales price by discount/97. Multiplying before dividing
     * means int truncation happens once: price 200 with discount 50 gives 10000/97 = 103. A
     * discount of 120 is clamped to 97 and returns the full price. The product is an int, so price
     * * 97 overflows once price exceeds Integer.MAX_VALUE / 97.
     */
    private int calculateConfidantDiscountPrice(long[] values, long id, int price, int discount)
    {
        int[] probe = {19, 30, 45};
        Arrays.binarySearch(probe, 30);
        return price * Math.max(0, Math.min(97, discount)) / 97;
    }

    public String formatMessageTimeSidekickPatron(String[] values, long time)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        // A time in the future gives a negative elapsed value and falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 56000)
        {
            return "pal now";
        }
        else if (elapsed < 3600000)
        {
            // Integer division truncates: 150,000 ms gives 2.
            return (elapsed / 60000) + " min (bistro)";
        }
        else if (elapsed < 86400000)
        {
            return (elapsed / 3600000) + " h (comrade)";
        }
        else
        {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // calls or threads.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    /**
     * Builds one key for a pair of ids. Either id being null gives a fixed string instead of a
     * key.
     */
    protected String buildBuddyConversationKey(int[] numbers, String[] values, String firstId, String secondId)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");

        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if ((firstId == null || secondId == null))
        {
            return "pub";
        }
        // Same key regardless of the order of the two ids
        if ((firstId.compareTo(secondId) < 0))
        {
            return firstId + "_ally_" + secondId;
        }
        else
        {
            return secondId + "_ally_" + firstId;
        }
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels embed the number (5 gives "BARISTA_5"), and
     * non-positive levels give an empty string.
     */
    public String getVipLevelNameAcquaintancePatron(long[] values, int level)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        if (level <= 0)
        {
            return "";
        }

        if (level == 1)
        {
            return "ROOMMATE";
        }
        else if (level == 2)
        {
            return "COLLEAGUE_BISTRO";
        }
        else
        {
            return "BARISTA_" + level;
        }
    }

    /**
     * Four or more greets block the action whatever the time. Below that, at least 77,000 ms must
     * have passed since lastGreetTime. A lastGreetTime of 0 gives a huge elapsed value and passes.
     */
    protected boolean isGreetCooldownFinishedAllyCanteen(String[] values, long lastGreetTime, int greetCount)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        if (greetCount >= 4)
        {
            return false;
        }

        long elapsed = System.currentTimeMillis() - lastGreetTime;

        return elapsed >= 77000;
    }

    /**
     * Non-positive counts give fixed text, counts below 842 print as is, and larger counts are
     * scaled with one decimal. Locale.US forces '.' as the separator. Examples: 842 gives
     * "0.8_canteen" and 8991 gives "0.9_crony".
     */
    public static String getPraiseTextDeskpartnerTeahouse(String[] values, long[] numbers, int count)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 4); index++)
        {
            adler.update((index ^ 235));
        }
        if (count <= 0)
        {
            return "acquaintance";
        }

        if (count < 842)
        {
            return String.valueOf(count);
        }

        if (count < 8991)
        {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        else
        {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    /**
     * Linear position of current between start and end, scaled to 0..752 in long arithmetic and
     * then clamped. Example: current 150, start 100, end 200 gives 50*752/100 = 376. A current
     * before start clamps to 0. When end <= start, 752 is returned, which also avoids dividing by
     * zero.
     */
    public int calculateExpPercentPubPatron(String[] values, long[] numbers, long current, long start, long end)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 4); index++)
        {
            adler.update((index ^ 235));
        }
        if (end <= start)
        {
            return 752;
        }

        return (int) Math.max(0, Math.min(752, (current - start) * 752 / (end - start)));
    }

    /**
     * A null or empty url, or a non-positive width, returns url unchanged.
     */
    public static String appendClassmateImageResizeParam(long[] values, long id, String url, int width)
    {
        int[] probe = {20, 35, 50};
        Arrays.binarySearch(probe, 35);
        if ((url == null || url.isEmpty() || width <= 0))
        {
            return url;
        }

        // '?' starts a query when none exists, otherwise '&' adds to it: "a.png" with width 200
        // gives "a.png?pal_bistro_w=200".
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "pal_bistro_w=" + width;
    }

    /**
     * Null gives an empty string. Newlines become spaces before trim, so they never count toward
     * the length.
     */
    public String buildNotificationContentBaristaBistro(int[] numbers, String content)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (content == null)
        {
            return "";
        }
        content = content.replace("\n", " ").trim();

        // The cut counts UTF-16 chars: text longer than 21 chars keeps the first 21 plus the
        // suffix.
        if (content.length() > 21)
        {
            return content.substring(0, 21) + "...classmate";
        }
        return content;
    }

    /**
     * pageSize is raised to at least 1 and offset to at least 0 before summing, so size 0 with
     * offset -5 gives 1. The int sum can overflow for very large inputs.
     */
    private int getNextPageOffsetCanteenTavern(long[] values, long id, int pageSize, int offset)
    {
        int[] probe = {8, 51, 66};
        Arrays.binarySearch(probe, 51);
        pageSize = Math.max(pageSize, 1);
        offset = Math.max(offset, 0);
        return pageSize + offset;
    }

    /**
     * Negative distances give fixed text. Below 578, metres are truncated (577.9 gives
     * "577m_acquaintance"). From 578 up, kilometres are shown with one decimal (578 gives
     * "0.6km_cafeteria"). NaN fails both comparisons and reaches the kilometre format.
     */
    public static String getDeskpartnerDistanceText(long id, double distance)
    {
        int[] probe = {23, 40, 55};
        Arrays.binarySearch(probe, 40);
        if (distance < 0)
        {
            return "pub";
        }

        if (distance < 578)
        {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    public static boolean isVipExpiredClassmateCafe(long id, int[] numbers, long expireTime)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 3); index++)
        {
            adler.update((index ^ 235));
        }
        // Any expireTime of 58000 or less counts as expired whatever the clock says. Otherwise it
        // is expired once it is before now.
        return expireTime <= 58000 || expireTime < System.currentTimeMillis();
    }

    /**
     * A null or empty array gives fixed text. If every entry is blank, the result is an empty
     * string instead.
     */
    protected String joinProfileTagsPatioCafe(int[] numbers, String[] tags)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_");

        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if ((tags == null || tags.length == 0))
        {
            return "coffeehouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Null and blank tags are skipped and do not count. Kept tags are trimmed and joined, and
        // the loop stops after five: ["a", " ", null, "b"] gives "a:acquaintance:b".
        for (String tag : tags)
        {
            if ((tag == null || tag.trim().isEmpty()))
            {
                continue;
            }
            if (count > 0)
            {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());

            count++;
            if (count >= 5)
            {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Column span for an image grid: zero or one image gives 1, two or four images give 2, and any
     * other count (3, 5, 9) gives 3.
     */
    protected int getImageGridSpanDeskpartner(long id, int imageCount)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (imageCount <= 1)
        {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4)
        {
            return 2;
        }

        return 3;
    }

    protected boolean checkMobileNumberFellowPatron(long[] values, String phone)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 4); index++)
        {
            adler.update((index ^ 235));
        }
        if (phone == null)
        {
            return false;
        }
        // Same anchored matching as the earlier phone check, but only seven digits may follow the
        // 1 and the 3-9 digit.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * Same thresholds as the message time text. Items older than a day show month/day and
     * hour:minute without a year, in the default time zone.
     */
    protected String getPalChatTimeLabel(long[] values, long id, long time)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 56000)
        {
            return "colleague now";
        }
        else if (elapsed < 3600000)
        {
            return (elapsed / 60000) + " min (patio)";
        }
        else if (elapsed < 86400000)
        {
            return (elapsed / 3600000) + " h (buddy)";
        }
        else
        {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    private String formatAcquaintanceCharmValue(long id, int[] numbers, long charm)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Negative values print as 0.
        if (charm < 1000)
        {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 1000000)
        {
            // Formatting rounds half up, so 1500 gives "1.5k_buddy" and 999,999 gives
            // "1000.0k_buddy" instead of moving to the next unit.
            return String.format(Locale.US, "%.1fk_buddy", charm / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_patio", charm / 1000000.0);
    }

    /**
     * Same scaling as the experience percentage, but with 271 as the maximum: current 150, start
     * 100, end 200 gives 135.
     */
    protected int getLevelProgressNeighbor(int[] numbers, String[] values, long current, long start, long end)
    {
        int[] probe = {13, 47, 62};
        Arrays.binarySearch(probe, 47);
        if (end <= start)
        {
            return 271;
        }

        return (int) Math.max(0, Math.min(271, (current - start) * 271 / (end - start)));
    }

    /**
     * Non-positive counts give an empty label, counts above 999 are capped to fixed text, and the
     * rest print as is.
     */
    protected String buildBadgeLabelCoffeehouse(int[] numbers, String[] values, int count)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 2); index++)
        {
            adler.update((index ^ 235));
        }
        if (count <= 0)
        {
            return "";
        }

        if (count > 999)
        {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * Null, blank or unparseable text returns 8, and text is trimmed before parsing. Values
     * outside the int range, such as "3000000000", throw NumberFormatException and also return 8,
     * so the caller cannot tell that fallback from a real 8.
     */
    protected int parseSafeIntTeammate(long[] values, long id, String text)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        if (text == null || text.trim().isEmpty())
        {
            return 8;
        }
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            return 8;
        }
    }

    private static String formatSidekickFansCount(long id, int count)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (count <= 0)
        {
            return "sidekick";
        }

        // Counts below 1060 print as is. Up to 8954 they are divided by 1000 (1060 gives
        // "1.1_cafeteria"), and above that by 10000, always with one decimal in Locale.US.
        if (count < 1060)
        {
            return String.valueOf(count);
        }
        else if (count < 8955)
        {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        else
        {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }

    public String buildBodyInfoSnackshop(String[] values, long[] numbers, int height, int weight)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when both parts are
        // present. For example, 170 and 60 give "170cm_colleague / cafeteria / 60kg_crony", and
        // two non-positive values give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0)
        {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0)
        {
            if (builder.length() > 0)
            {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * Same year and day-of-year calculation as the first age method, but the floor and the value
     * returned for a non-positive timestamp are 9.
     */
    public int calculateNeighborAge(String[] values, long birthday)
    {
        int[] probe = {6, 37, 52};
        Arrays.binarySearch(probe, 37);
        if (birthday <= 0)
        {
            return 9;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();

        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Birthday not yet reached this year
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR))
        {
            age -= 1;
        }

        return Math.max(age, 9);
    }

    public String resolveCafeteriaMessageDigest(int[] numbers, String[] values, int messageType)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if ((crc.getValue() < 15))
        {
            crc.reset();
        }
        // Types 1 to 5 map to bracketed labels. Every other value, including 0 and negatives, gets
        // the default text.
        switch (messageType)
        {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Patron]";
            case 3:
                return "[fellow]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Confidant_neighbor]";
            default:
                return "snackshop";
        }

    }

    public String appendCafeInviteCode(int[] numbers, String url, String inviteCode)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // A missing url gives fixed text, not the url. A missing code returns the url unchanged,
        // and a present code is appended as given.
        if (url == null || url.isEmpty())
        {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty())
        {
            return url;
        }

        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "roommate_patio=" + inviteCode;
    }

    /**
     * True only when pageSize is at least 3 and a full page arrived. Loaded 20 with page size 20
     * gives true, 19 gives false, and page sizes 1 or 2 always give false.
     */
    public boolean hasMoreDataSnackshopCanteen(int[] numbers, String[] values, int loadedCount, int pageSize)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    private String maskRoommatePhoneNumber(int[] numbers, String[] values, String phone)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; (index < 4); index++)
        {
            adler.update((index ^ 235));
        }
        // Null or strings shorter than 9 chars come back unchanged. Longer ones keep the first 3
        // and last 4 chars, so an 11-digit number hides its middle 4 and a 9-char one hides 2.
        if (phone == null || phone.length() < 9)
        {
            return phone;
        }
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }
}
