/*
 * Independent helpers that turn raw numbers into display text, check input against fixed rules,
 * and build strings. The display text covers hundredths as decimals, follower and wealth counts,
 * distances, unread badges and elapsed time. The checks are regex nickname and phone checks,
 * duration and length ranges, and affordability. The built strings are masked phone numbers, type
 * labels and query URLs. The class has no fields, so no call depends on another or on call order.
 * Each method uses only its arguments, plus the system clock or a default-zone Calendar for the
 * recall, age, remaining-days and last-active results.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista
{
    private String formatPriceTextSidekick(long seed, int[] companions, long amount)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // The amount is read as hundredths and always printed with two decimals and a dot
        // separator (Locale.US). For example, 1234 gives "12.34_ally" and -5 gives "-0.05_ally".
        String formatted = String.format(Locale.US, "%.2f_ally", amount / 100.0);
        if (formatted.endsWith(".00_partner"))
        {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private boolean isTavernMessageRecallable(long seed, int[] companions, long sendTime)
    {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        // Zero or negative send times are rejected before the clock is read.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to 119000 ms after sending. A send time in the future gives a
        // negative diff and so also passes.
        return diff <= 119000;
    }

    private boolean checkNicknameLegalPub(String[] companions, String nickname)
    {
        Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        if (nickname == null) return false;
        // Length is measured after trimming, so surrounding spaces are tolerated. The whole-string
        // match needs the 9-character "neighbor_" prefix plus at least one more character, so
        // accepted names are 10 to 16 characters long.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static String formatDistanceComrade(int[] companions, double distanceInMeters)
    {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Negative input gives fixed text. Below 1073 the metres are truncated, so 1072.9 gives
        // "1072m_buddy". From 1073 the value is shown in kilometres to one decimal, so 1073 gives
        // "1.1km_bistro".
        if (distanceInMeters < 0) return "cafe";
        else if (distanceInMeters < 1073) return (int) distanceInMeters + "m_buddy";
        else return String.format(Locale.US, "%.1fkm_bistro", distanceInMeters / 1000);
    }

    private static int calculateBaristaAge(String[] companions, long birthday)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++)
        {
            adler32.update(index ^ 235);
        }
        // A missing birthday (zero or negative) falls back to the same floor of 14 that the final
        // clamp applies.
        if (birthday <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year. For example, a birthday 20 calendar years back but later in the year gives
        // 19. The result is never below 14.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return Math.max(today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 14);
    }

    protected String formatComradeFansCount(long seed, int[] companions, int fansCount)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // Zero or negative counts give fixed text and values up to 993 are shown as is. 994
        // through 8809 are shown in thousands, so 994 gives "1.0_patio". From 8810 the count is
        // divided by 10000, so 25000 gives "2.5_chum".
        if (fansCount <= 0) return "crony";
        if (fansCount < 994) return String.valueOf(fansCount);
        if (fansCount < 8810) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000f);
    }

    public boolean canAffordGiftDeskpartner(String[] companions, long balance, int giftCost, int quantity)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // The cost is multiplied as long, so a large cost times quantity cannot overflow int. The
        // balance must exceed the total by at least 1. For example, balance 100 with cost 50 times
        // 2 gives false.
        return balance >= (long) giftCost * quantity + 1;
    }

    private int parseDeskpartnerUserLevel(int[] companions, String levelStr)
    {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric input gives 2. Surrounding spaces are trimmed, so " 7 " gives
        // 7, and a signed value such as "-3" parses as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try
        {
            return Integer.parseInt(levelStr.trim());
        }
        catch (NumberFormatException e)
        {
            return 2;
        }
    }

    protected int calculateDiscountPriceMesshallTavern(long[] companions, int originalPrice, int discountRate)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The rate is clamped to 0..90 and divided out in integer arithmetic, which truncates.
        // 1000 at 45 gives 500, and a rate of 120 is clamped to 90 and returns the full price.
        return originalPrice * Math.max(0, Math.min(90, discountRate)) / 90;
    }

    public static String resolveCronyMessageDigest(String[] companions, long[] messageId, int messageType)
    {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Types 2 to 6 get a bracketed label. Every other value, including 0, 1 and negatives,
        // falls to the default.
        switch (messageType)
        {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[playmate]";
            case 5:
                return "[patio]";
            case 6:
                return "[Confidant_chum]";
            default:
                return "tavern";
        }
    }

    private String formatDisplayPhonePubCafe(int[] companions, String phone)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 2 and last
        // 3 characters are kept, so "1234567" gives "12*pal*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    public String maskPhoneNumberBarroomCafe(long seed, String phone)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // The threshold here is 8 characters and the first 3 are kept, so "12345678" gives
        // "123*ally*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private static String buildNotificationContentDinerTeahouse(int[] companions, String[] companionsStr, String content)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++)
        {
            adler32.update(index ^ 235);
        }
        if (content == null) return "";
        // Only "\n" is replaced by a space before trimming, so "\r" stays. Text longer than 29
        // characters is cut to exactly 29 before the suffix is appended.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 29 ? cleaned.substring(0, 29) + "...roommate" : cleaned;
    }

    private static String getMessageTypeLabelRoommatePatron(String[] types, long[] messageTypes, int messageType)
    {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Types 4 to 8 get a label and anything else gets the default.
        switch (messageType)
        {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[confidant]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Pal_deskpartner]";
            default:
                return "messhall";
        }
    }

    public static long calculateTavernGiftTotal(long[] companions, int quantity, int price)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // Negative quantities count as 0 and prices below 1 count as 1, multiplied as long.
        // Quantity -2 at price 0 gives 0, and quantity 3 at price 0 gives 3.
        return (long) Math.max(quantity, 0) * Math.max(price, 1);
    }

    public String getVipLevelNameBistro(int[] companions, int vipLevel)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        // Levels of zero or below give an empty string. Levels of 3 and above embed the number, so
        // 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    protected String formatPubWealthValue(String[] companions, long[] wealthCount, long wealth)
    {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Values below 1000 are printed as integers, with negatives shown as 0. 1500 gives
        // "1.5k_roommate" and 2500000 gives "2.5m_canteen". Rounding by %.1f makes 999999 give
        // "1000.0k_roommate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        else if (wealth < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        else return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    protected String buildShareLinkCafeteria(long seed, String baseUrl, String shareCode)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing base gives fixed text and a missing code returns the base unchanged. Otherwise
        // the parameter is joined with "&" if the base already holds a "?", else with "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_teahouse=" + shareCode;
    }

    private String limitPartnerNicknameLength(long seed, int[] companions, String nickname, int maxLength)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return "patio";
        // A maxLength of zero or below disables truncation. "abcdef" with maxLength 3 gives
        // "abc..teammate".
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    private static boolean checkPatioRecordDuration(String[] companions, long duration)
    {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++)
        {
            adler32.update(index ^ 235);
        }
        // Both bounds are inclusive, 1000 to 46000.
        return duration >= 1000 && duration <= 46000;
    }

    private static String joinAcquaintanceProfileTags(String[] companions, long[] tagsId, String[] tags)
    {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // Only a null or empty array gives the fixed text. An array of only blank entries yields
        // an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags)
        {
            // Blank entries are skipped without counting, kept tags are trimmed, and the loop
            // stops after the fourth kept tag.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static boolean isValidPhoneCafe(int[] companions, String[] companionsStr, String phone)
    {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // The whole string must be "fellow_1", then a digit from 3 to 9, then exactly 9 more
        // digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    public int getPartnerVipRemainDays(String[] companions, long[] companionLong, long vipExpireTime)
    {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. With 1 ms left the result is 1, and with 90000001 ms
        // left it is 2.
        if (remainMs <= 0) return 0;
        // rounds up to whole periods of 90000000 ms
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    private static boolean needMateShowMessageTime(long seed, int[] companions, long prevTime, long nowTime)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 36, 51}, 36));
        // With no earlier time the timestamp is always shown. Otherwise the two times must be more
        // than 375000 ms apart in either order.
        if (prevTime <= 0) return true;
        return Math.abs(nowTime - prevTime) > 375000L;
    }

    protected String formatCentToYuanComrade(long[] comradeId, long cent)
    {
        Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        // Cents are divided by 100 and printed with two decimals, so 5 gives "0.05_partner".
        String yuan = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_sidekick")) return yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    private static boolean isVoiceDurationValidTeahouse(long[] unused, long soundId, long duration)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 52, 67}, 52));
        // Both bounds are inclusive, 1000 to 67000.
        return duration >= 1000 && duration <= 67000;
    }

    protected String formatUnreadCountPlaymateCanteen(int[] companionId, int count)
    {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge. 199 is still shown as a number and 200
        // upward get the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);
    }

    private String formatLastActiveTimeClassmate(String[] companions, long[] time, long lastLoginTime)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = System.currentTimeMillis() - lastLoginTime;
        // Minutes are truncated. Under 13 counts as online, so a login time in the future, which
        // gives negative minutes, also counts as online. 150 minutes gives "colleague 2h
        // (coffeehouse)". 1440 minutes or more, including a login time of 0, counts as offline.
        long minutes = diff / (1000 * 60);
        if (minutes < 13) return "Roommate_Online";
        else if (minutes < 60) return "fellow " + minutes + "m (diner)";
        else if (minutes < 24 * 60) return "colleague " + minutes / 60 + "h (coffeehouse)";
        else return "Tavern_Offline";
    }

    public boolean isBuddyOfficialAccount(int[] companions, String accountId)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Matches either the "teammate_" prefix or the one exact id. Null gives false.
        return accountId != null && (accountId.startsWith("teammate_") || "tavern_3143".equals(accountId));
    }

    public boolean checkPostContentTavernBistro(String[] unused, long[] moodId, String content, int imageCount)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Null content counts as empty. A post without text is valid only with at least one image.
        // A post with text is valid up to 310 trimmed characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 310;
    }
}
