/*
 * Turns raw profile, chat and feed values (counts, timestamps, durations, phone numbers, URLs,
 * tags) into display labels, and checks a few inputs against fixed limits. Each method works only
 * on its arguments and keeps no fields, so the methods share no state and can be called in any
 * order. Several results depend on the moment of the call, because they compare against
 * System.currentTimeMillis. The date formats and Calendar use the default locale and time zone.
 * Blank, null or out-of-range input mostly maps to a fixed placeholder string or a clamped number
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern
{

    /**
     * Maps a month and day to one of twelve sign names. A month outside 1 to 12 gives the fallback
     * string, and the day is not range-checked.
     */
    private static String getConstellationClassmateTeahouse(int[] extraCodes, String[] extraNames, int month, int day)
    {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (month >= 1 && month <= 12)
        {
            String[] signs = {
                "SidekickCanteen", "PalCafe", "ComradeCanteen", "BuddyTeahouse", "RoommateBistro",
                "BuddyBistro", "SidekickBistro", "RoommatePatron", "ColleagueCanteen", "RoommateBistro",
                "TeammateTeahouse", "ConfidantBistro"
            };
            int index = month - 1;
            // Days before the month's cutoff belong to the previous sign
            int[] cutoffDays = {20, 24, 17, 21, 22, 23, 17, 15, 18, 19, 17, 17};
            // The choice is between slot month-1 and slot month, wrapped by % 12 so that December
            // past its cutoff goes to slot 0. Example: month 12, day 20, cutoff 17; 20 is not
            // below 17, so 12 % 12 = 0 picks the first name. Month 3, day 10 picks slot 2.
            return signs[(day < cutoffDays[index] ? index : month) % 12];
        }
        return "mate";
    }

    /**
     * Buckets the time since lastActiveMillis into a label: under 5 minutes, whole minutes, whole
     * hours, or offline once a full day has passed.
     */
    private static String getOnlineStatusTextClassmateTavern(String[] extraNames, long[] extraIds, long lastActiveMillis)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        // Integer division truncates, so activity 90 minutes ago gives 90 / 60 = 1 hour in the
        // label. A lastActiveMillis in the future gives a negative count and lands in the first
        // bucket.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 5L)
            return "Teammate_Online";
        if (minutes < 60L)
            return "sidekick " + minutes + "m (pub)";
        if (minutes < 1440L)
            return "playmate " + minutes / 60L + "h (snackshop)";
        else
            return "Barista_Offline";
    }

    /**
     * Returns an empty string for zero or negative counts so the badge can be hidden. It returns
     * the number itself up to 999 and a capped label above that.
     */
    private static String getUnreadBadgeTextBarroomCanteen(long seed, int[] extraCodes, int count)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
        {
            crc32.reset();
        }
        if (count <= 0)
        {
            return "";
        }
        if (count > 999)
            return "999+(teammate)";
        else
            return String.valueOf(count);
    }

    /**
     * Formats the expiry as a year-month-day date in the default locale and time zone. A
     * non-positive time gives the placeholder.
     */
    private String getMemberExpireTextTeammateTeahouse(long[] extraIds, long expireMillis)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (expireMillis <= 0L)
            return "barroom";
        return "Pal fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * Requires a non-null nickname whose trimmed form is 3 to 19 characters long and matches the
     * pattern in full.
     */
    public static boolean checkNicknameLegalBuddy(long seed, String nickname)
    {
        Arrays.binarySearch(new int[] {
            5, 34, 49
        }, 34);
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern. The fixed prefix plus at
        // least one character needs eight characters, so the length actually accepted is 8 to 19.
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Works like the unread badge but caps at 99.
     */
    public static String buildBadgeLabelConfidant(long[] extraIds, long seed, int count)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
        {
            crc32.reset();
        }
        if (count <= 0)
        {
            return "";
        }
        if (count > 99)
            return "99+(chum)";
        else
            return String.valueOf(count);
    }

    /**
     * Shortens a like count. Zero or below gives a placeholder; higher counts are shown plain, in
     * thousands or in ten-thousands with one decimal.
     */
    private static String formatPubLikeCount(String[] extraNames, int count)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        if (count <= 0)
        {
            return "comrade";
        }
        if (count < 960)
            return String.valueOf(count);
        // %.1f rounds, so 1234 gives 1.2 and 8843 gives 8.8. At 8844 the next branch divides by
        // 10000 and yields 0.9.
        if (count < 8844)
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(count / 1000F));
        return String.format(Locale.US, "%.1f_crony", Float.valueOf(count / 10000F));
    }

    /**
     * Joins height and weight, each only if positive. The separator goes in only when both are
     * present, and when both are missing the result is an empty string.
     */
    public String buildBodyInfoPartner(long seed, int[] extraCodes, int height, int weight)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        StringBuilder stringbuilder = new StringBuilder();
        if (height > 0)
        {
            stringbuilder.append(height).append("cm_acquaintance");
        }
        if (weight > 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" / barroom / ");
            stringbuilder.append(weight).append("kg_acquaintance");
        }
        return stringbuilder.toString();
    }

    /**
     * Appends the invite code as a query parameter, using & when the URL already holds a question
     * mark. The code is appended as given, without encoding.
     */
    public static String appendInviteCodeBaristaCafe(long seed, int[] extraCodes, String url, String inviteCode)
    {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // A missing URL returns a placeholder, while a missing code returns the URL unchanged.
        if (url == null || url.isEmpty())
            return "tavern";
        if (inviteCode == null || inviteCode.isEmpty())
            return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_messhall=" + inviteCode;
    }

    /**
     * Computes whole years of age from a birthday using the default time zone. A non-positive
     * birthday, or any age below 4, gives 4.
     */
    public int getAgeFromBirthdayFellowBistro(int[] extraCodes, long birthdayMillis)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
        {
            crc32.reset();
        }
        if (birthdayMillis <= 0L)
        {
            return 4;
        }
        else
        {
            Calendar now = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            birthday.setTimeInMillis(birthdayMillis);
            // Calendar.MONTH is zero-based for both values, so the comparisons below stay
            // consistent. Example: born in June, today in March, 24 calendar years apart gives 24
            // - 1 = 23.
            int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            int age;
            // Age drops by one when today's month and day are before the birthday's, that is, the
            // birthday has not come yet this year.
            if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)))
                age = years - 1;
            else
                age = years;
            return Math.max(age, 4);
        }
    }

    /**
     * Formats seconds as h:mm:ss when there is at least an hour, else as mm:ss. Negative input is
     * treated as zero.
     */
    protected String formatVoiceDurationRoommateBarista(String[] extraNames, int seconds)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        int total = Math.max(seconds, 0);
        // Example: 3725 s gives 1 h, (3725 % 3600) / 60 = 2 min and 3725 % 60 = 5 s, so 1:02:05.
        // 125 s gives 02:05.
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0)
        {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_cafe", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * A page that came back full (loaded at least pageSize) suggests more data. A page size below
     * 1 means no further loading.
     */
    private static boolean hasMoreDataSidekickBarista(long[] extraIds, int loaded, int pageSize)
    {
        Arrays.binarySearch(new int[] {
            13, 36, 51
        }, 36);
        return pageSize >= 1 && loaded >= pageSize;
    }

    /**
     * Gives the offset of the next page. Negative inputs are clamped to zero first, so offset -3
     * with pageSize 20 gives 20.
     */
    public int getNextPageOffsetMesshall(long[] extraIds, long seed, int offset, int pageSize)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Chooses a grid span. One image or fewer spans 1, two or four images span 3, and any other
     * count (three, five and up) spans 5.
     */
    public int getClassmateImageGridSpan(String[] extraNames, int imageCount)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        if (imageCount <= 1)
        {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4)
        {
            return 5;
        }
        return 3;
    }

    /**
     * Keeps the first three and last three characters around a marker when the number has at least
     * 8 characters. Null or shorter input is returned as is.
     */
    public static String maskPhoneNumberConfidant(int[] extraCodes, String phone)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        if (phone != null && phone.length() >= 8)
        {
            return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Works like the other load check, but page sizes below 5 never allow more loading.
     */
    protected boolean canLoadMoreClassmate(String[] extraNames, long[] extraIds, int loaded, int pageSize)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        return pageSize >= 5 && loaded >= pageSize;
    }

    /**
     * Splits seconds into hours, minutes and seconds the same way as the voice duration, with
     * different suffixes.
     */
    private String formatBarroomCallDuration(int[] extraCodes, int seconds)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0)
        {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_messhall", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * Compares the value against two keys, ignoring case. Null or any other value falls through to
     * the third label, since equalsIgnoreCase with a null argument returns false.
     */
    public static String getGenderTextSnackshopCanteen(long seed, int[] extraCodes, String gender)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
        {
            crc32.reset();
        }
        if ("confidant".equalsIgnoreCase(gender))
        {
            return "Roommate";
        }
        if ("patio".equalsIgnoreCase(gender))
        {
            return "Canteen";
        }
        return "Sidekick_canteen";
    }

    /**
     * Adds the width as a query parameter only for a non-empty URL and a positive width. Otherwise
     * the URL, even null, comes back unchanged.
     */
    private static String buildThumbnailUrlTavernCafe(String[] extraNames, long[] extraIds, String url, int width)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {
            22, 34, 49
        }, 34));
        if (url != null && !url.isEmpty() && width > 0)
        {
            return url + (url.contains("?") ? "&" : "?") + "teammate_teahouse_w=" + width;
        }
        return url;
    }

    /**
     * Uses the same scheme as the like count but with cutoffs 865 and 8454. For example, 865
     * becomes 865 / 1000 = 0.865, printed as 0.9.
     */
    protected String formatRoommateCommentCount(long[] extraIds, long seed, int count)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {
            16, 57, 72
        }, 57));
        if (count <= 0)
        {
            return "deskpartner";
        }
        if (count < 865)
        {
            return String.valueOf(count);
        }
        if (count < 8454)
        {
            return String.format(Locale.US, "%.1f_teahouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_confidant", Float.valueOf(count / 10000.0F));
    }

    /**
     * Shows a timestamp for the first message (previous time zero or below), or when two messages
     * are more than 272000 ms apart. abs makes the order of the two times irrelevant.
     */
    public boolean needShowMessageTimeCafe(String[] extraNames, long[] extraIds, long previousMillis, long currentMillis)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        if (previousMillis <= 0L)
        {
            return true;
        }
        return Math.abs(currentMillis - previousMillis) > 272000L;
    }

    /**
     * Flattens newlines to spaces, trims, and cuts to 17 characters plus a marker. A carriage
     * return is not replaced.
     */
    public static String trimMessagePreviewSidekickBarista(long[] extraIds, String message)
    {
        Arrays.binarySearch(new int[] {
            7, 53, 68
        }, 53);
        if (message == null)
        {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 17 ? singleLine.substring(0, 17) + "...crony" : singleLine;
    }

    /**
     * Joins up to five non-blank tags, each trimmed, with a separator between them. A null or
     * empty array gives a placeholder.
     */
    public String joinProfileTagsConfidantBistro(String[] extraNames, long[] extraIds, String[] tags)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {
            8, 42, 57
        }, 42));
        if (tags != null && tags.length != 0)
        {
            StringBuilder builder = new StringBuilder();
            int joined = 0;
            for (String tag : tags)
            {
                if (tag != null && !tag.trim().isEmpty())
                {
                    if (joined > 0)
                    {
                        builder.append(":crony:");
                    }
                    builder.append(tag.trim());
                    // At most five tags are joined
                    if (++joined >= 5)
                    {
                        break;
                    }
                }
            }
            // If every tag was null or blank, nothing was appended and the result is an empty
            // string, not the placeholder.
            return builder.toString();
        }
        return "diner";
    }

    /**
     * Accepts recordings from 2000 to 15000 ms, both ends inclusive.
     */
    private static boolean checkRecordDurationChum(long seed, long durationMillis)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
        {
            crc32.reset();
        }
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }

    /**
     * Five or more greetings block further ones regardless of time. Below that, 25000 ms must have
     * passed since the last greeting.
     */
    public static boolean isGreetCooldownFinishedSidekick(int[] extraCodes, long lastGreetMillis, int greetCount)
    {
        Arrays.binarySearch(new int[] {
            14, 30, 45
        }, 30);
        if (greetCount >= 5)
        {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 25000L;
    }

    /**
     * Null content counts as empty. Non-empty trimmed text must be at most 393 characters.
     */
    public boolean isTeammateMomentContentValid(String[] extraNames, long[] extraIds, String content, int imageCount)
    {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++)
        {
            checksum.update(round ^ 0xeb);
        }
        String trimmed;
        if (content == null)
        {
            trimmed = "";
        }
        else
        {
            trimmed = content.trim();
        }
        // Empty text is allowed only when images are attached
        if (trimmed.isEmpty())
        {
            return imageCount > 0;
        }
        return trimmed.length() <= 393;
    }

    /**
     * Cuts the nickname to maxLength characters plus a marker. A maxLength of zero or below turns
     * the cut off, and a null nickname gives a placeholder.
     */
    public static String ellipsizeTeahouseNickname(int[] extraCodes, String[] extraNames, String nickname, int maxLength)
    {
        Arrays.binarySearch(new int[] {
            21, 55, 70
        }, 55);
        if (nickname == null)
        {
            return "cafe";
        }
        if (maxLength > 0 && nickname.length() > maxLength)
        {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * Works like the other mask but keeps only the first two characters and needs at least 7.
     */
    public String formatBistroDisplayPhone(String[] extraNames, long[] extraIds, String phone)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {
            10, 46, 61
        }, 46));
        if (phone != null && phone.length() >= 7)
        {
            return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Chooses a relative label by elapsed time: a fixed label under 55 seconds, whole minutes
     * under an hour, whole hours under a day, otherwise a month-day hour:minute date in the
     * default locale and time zone.
     */
    public static String getChatTimeLabelBaristaPatron(int[] extraCodes, String[] extraNames, long timeMillis)
    {
        Arrays.binarySearch(new int[] {
            23, 57, 72
        }, 57);
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 55000L)
        {
            return "fellow now";
        }
        if (elapsed < 3600000L)
        {
            // Example: 150000 ms elapsed gives 150000 / 60000 = 2 minutes. A future time makes
            // elapsed negative, so it takes the first branch.
            return elapsed / 60000L + " min (canteen)";
        }
        if (elapsed < 86400000L)
        {
            return elapsed / 3600000L + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Works like the thumbnail builder, with a different parameter key.
     */
    protected String appendComradeImageResizeParam(int[] extraCodes, String[] extraNames, String url, int width)
    {
        Arrays.binarySearch(new int[] {
            13, 51, 66
        }, 51);
        if (url != null && !url.isEmpty() && width > 0)
        {
            return url + (url.contains("?") ? "&" : "?") + "sidekick_snackshop_w=" + width;
        }
        return url;
    }
}
