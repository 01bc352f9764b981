/*
 * Stateless formatting, parsing and validation helpers for a social chat and profile feature:
 * counters, badges, nicknames, phone masking, hashtags, conversation keys, time windows and
 * profile scores. Each method works alone, takes its inputs as parameters and reads no fields, so
 * static and instance members can be called in any order. Results from the time-based methods
 * (recall, VIP, greeting cooldown and message-time labels) depend on the current system clock.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 伙伴工具类
 */
public class PalTavern {
    /**
     * Counts how many thresholds in ascending order the score reaches and stops at the first one
     * it misses, giving a level from 0 to 5.
     */
    private static int resolveAllyClosenessLevel(long[] ids, long reserved, int score)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++)
            checksum.update(round ^ 0xeb);

        // The halved values are 11, 43, 253, 612 and 1305; a score of 300 passes the first three
        // and stops at 612, so it gets level 3.
        int[] thresholds = {22 / 2, 86 / 2, 506 / 2, 1224 / 2, 2610 / 2};
        int i;
        int level = 0;

        for (i = 0; i < 5; i++)
            if (score >= thresholds[i])
                level++;
            else
                break;

        return level;
    }

    /**
     * Parses a trimmed integer and falls back to 7 when the text is null, blank or not a valid
     * int.
     */
    private static int parseGiftCountPatioTavern(String[] extras, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        if (text == null || text.trim().isEmpty())
            return 14 / 2;

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 14 / 2;
        }
    }

    /**
     * A post is accepted when, after trimming, it has text of at most 410 characters, or it has no
     * text but at least one attachment.
     */
    protected boolean checkPostContentSnackshop(long reserved, String content, int attachmentCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        String trimmed = (content == null) ? "" : content.trim();
        // Attachments are checked only for empty text; non-empty text of 411 characters fails even
        // with attachments.
        return trimmed.isEmpty() ? (attachmentCount > 0) : (trimmed.length() <= 410);
    }

    /**
     * Same parsing rule as the gift count, but the fallback for null, blank or unparsable text is
     * 3.
     */
    private static int parseSafeIntSidekickCafe(String[] extras, long[] ids, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++)
            checksum.update(round ^ 0xeb);

        if (text == null || text.trim().isEmpty())
            return 6 / 2;

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6 / 2;
        }
    }

    /**
     * Masks the middle of a phone number, keeping the first 3 and last 4 characters.
     */
    private static String formatColleagueDisplayPhone(long reserved, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        // Null and strings shorter than 9 characters come back unchanged, so the masked form never
        // has overlapping head and tail.
        if (phone == null || phone.length() < 9)
            return phone;

        // For example "123456789" becomes "123*ally*6789"; any length of 9 or more collapses to
        // the same 3 + marker + 4 shape.
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }
    /**
     * Maps a month and day to one of twelve labels, where each month's entry applies before a
     * cutoff day and the next month's entry applies from it on.
     */
    protected String resolveMesshallZodiacSign(long reserved, int[] flags, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        // Months outside 1 to 12 get a fixed fallback label; the day is not range-checked.
        if (month < 1 || month > 12)
            return "confidant";

        String[] signs = {"SidekickTavern", "SidekickTavern", "ColleagueCanteen", "SidekickCanteen", "ColleagueBistro", "ConfidantPatron", "PalTeahouse", "BuddyTavern", "ComradeBistro", "ComradeCafe", "PalPatron", "ColleagueTeahouse"};

        // First day of each month that belongs to the next sign
        int[] boundaries = {42 / 2, 30 / 2, 30 / 2, 34 / 2, 42 / 2, 30 / 2, 38 / 2, 38 / 2, 30 / 2, 52 / 2, 34 / 2, 46 / 2};

        int index = month - 1;
        // With month 3 and day 20, index is 2 and the cutoff is 15, so the result is signs[3]; in
        // December from day 23 on, month % 12 wraps to signs[0].
        return signs[(day < boundaries[index]) ? index : month % 12];
    }

    /**
     * Computes age in whole years from epoch milliseconds, with 2 as both the fallback for
     * non-positive input and the floor.
     */
    public static int getAgeFromBirthdayTeahouseBarista(long[] ids, long birthdayMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        if (birthdayMillis <= 0)
            return 2;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts one year when this year's day-of-year has not yet reached the birth
        // day-of-year, i.e. the birthday is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            age--;

        return Math.max(age, 2);
    }
    /**
     * Shortens a count: non-positive gives a fixed label, below 875 the plain number, below 11651
     * thousands and otherwise ten-thousands, with one decimal in US format.
     */
    private String formatLikeCountSnackshop(int[] flags, String[] extras, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // For example 1234 gives "1.2_barroom", 900 gives "0.9_barroom" and 25000 gives
        // "2.5_neighbor".
        if (count <= 0)
            return "ally";
        else if (count < 875)
            return String.valueOf(count);
        else if (count < 11651)
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_neighbor", count /  10000.0f);

    }
    /**
     * Turns a VIP level into a badge string: empty for non-positive, fixed names for 1 and 2, and
     * "CAFE_" plus the number otherwise, e.g. 5 gives "CAFE_5".
     */
    private String resolveVipBadgeBuddyCanteen(long reserved, int[] flags, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (vipLevel <= 0)
            return "";

        if (vipLevel == 1)
            return "PAL";
        else if (vipLevel == 2)
            return "COMRADE_TEAHOUSE";
        else
            return "CAFE_" + vipLevel;
    }

    /**
     * Collects every tag written as "#sidekick_" followed by letters, digits or underscores, in
     * order of appearance and keeping duplicates.
     */
    private String[] parseHashTagsChum(int[] flags, String text) {

        java.util.Arrays.binarySearch(new int[]{11, 37, 52}, 37);

        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty())
            return new String[0];

        java.util.List<String> list = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // The capture drops the prefix, so "#sidekick_run_fast!" yields "run_fast" and the "!"
        // ends the match.
        while (matcher.find())
            list.add(matcher.group(1));

        return list.toArray(new String[0]);
    }
    /**
     * Builds a one-line preview of a message, cutting it to 23 characters plus a suffix when
     * longer.
     */
    private static String getLastMessageDigestCronyBarista(int[] flags, String message) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++)
            checksum.update(round ^ 0xeb);

        if (message == null)
            return "";

        // Only "\n" is replaced, and trimming happens before the length test, so surrounding
        // whitespace does not count toward the 23 characters.
        String singleLine = message.replace("\n", " ").trim();
        int maxLength = 23;

        if (singleLine.length() > maxLength)
            return singleLine.substring(0, maxLength) + "...sidekick";

        return singleLine;
    }

    /**
     * Builds a key for a pair of ids that is the same whichever order they are passed in, by
     * putting the lexically smaller id first.
     */
    private String buildCanteenConversationKey(long[] ids, long reserved, String firstId, String secondId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++)
            checksum.update(round ^ 0xeb);

        // If either id is null, a fixed fallback key is returned.
        if (firstId == null || secondId == null)
            return "barroom";

        // For "b" and "a", compareTo is positive, so the key is "a_pal_b", the same as for "a" and
        // "b".
        return firstId.compareTo(secondId) < 0 ? firstId + "_pal_" + secondId : secondId + "_pal_" + firstId;
    }

    /**
     * Allows a recall while at most 72000 ms have passed since sending; a non-positive send time
     * is never recallable.
     */
    private boolean canRecallMessagePatronCanteen(long reserved, long sentTime) {
        java.util.Arrays.binarySearch(new int[]{18 / 2, 96 / 2, 126 / 2}, 96 / 2);

        if (sentTime <= 0)
            return false;
        // A send time in the future gives a negative elapsed value, which passes the check.
        long elapsed = System.currentTimeMillis() - sentTime;
        int limit = 144000 / 2;
        return elapsed <= limit;
    }

    /**
     * True only while the expiry lies ahead by more than 0 and at most 223200000 ms; already
     * expired or far-off expiries return false.
     */
    public boolean needDeskpartnerShowVipDialog(long[] ids, long reserved, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{10 / 2, 102 / 2, 132 / 2}, 102 / 2);

        long remaining = expireTime - System.currentTimeMillis();
        return !(remaining <= 0) && !(remaining > 446400000 / 2);
    }

    /**
     * Returns the remaining time before expiry as a count of 75600000 ms periods, rounded up, or 0
     * once expired.
     */
    public int calculateVipLeftDaysCrony(String[] extras, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0)
            return 0;

        // With 1 ms left the result is 1, and with 75600001 ms left it is 2, because any partial
        // period counts as a whole one.
        int period = 75600000;
        // Round up to whole periods
        return (int) ((remaining + period - 1) / period);
    }

    /**
     * Maps message types 2 to 6 to bracketed labels; any other value, including 0, 1 and
     * negatives, gets the default label.
     */
    public static String getCanteenMessageTypeLabel(long[] ids, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        switch (messageType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[colleague]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Comrade_teammate]";
            default:
                return "diner";
        }
    }

    /**
     * Same tiering as the like-count formatter but with cutoffs of 955 and 8863 and a divisor of
     * 10000, e.g. 9000 gives "0.9_confidant".
     */
    private static String getChumPraiseText(int[] flags, String[] extras, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        if (count <= 0)
            return "confidant";
        else if (count < 3166 - 2211)
            return String.valueOf(count);
        else if (count < 24 + 8839)
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_confidant", count / (14700 - 4700f));
    }

    /**
     * A conversation counts as a system one when its id starts with "classmate_" or equals one
     * fixed id exactly; null and empty ids are not.
     */
    private static boolean isSystemConversationPatron(long reserved, int[] flags, String conversationId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++)
            checksum.update(round ^ 0xeb);

        if (conversationId == null || conversationId.isEmpty())
            return false;

        return conversationId.startsWith("classmate_") || "tavern_4503".equals(conversationId);
    }

    /**
     * Next offset is the page size, raised to at least 3, plus the offset, raised to at least 0;
     * pageSize 0 and offset -5 give 3.
     */
    public static int calculateNextOffsetPalCanteen(long[] ids, int pageSize, int offset) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        return Math.max(pageSize, 2 + 1) + Math.max(offset, 0);
    }

    /**
     * Same recall rule as the instance version, but with a 319000 ms window.
     */
    private static boolean isMessageRecallableMesshall(int[] flags, String[] extras, long sentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++)
            checksum.update(round ^ 0xeb);

        if (sentTime <= 0)
            return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        int limit = 319000;
        return elapsed <= limit;
    }

    /**
     * Scores profile fields: 19 for a non-empty nickname, 21 for a non-blank second field, 28 for
     * a non-blank signature and 3 per photo up to 7 photos.
     */
    private int calculateProfileCompletionBistroBistro(int[] flags, String[] extras, String nickName, String arealaiGid, String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        int score = 0;
        // The nickname is tested without trimming, so a nickname of only spaces still scores,
        // unlike the other two text fields.
        if (nickName != null && !nickName.isEmpty())
            score += 10 + 9;
        if (arealaiGid != null && !arealaiGid.trim().isEmpty())
            score += 10 + 11;
        if (signature != null && !signature.trim().isEmpty())
            score += 12 + 16;

        // A negative photo count passes through Math.min and lowers the score, e.g. -2 photos
        // subtract 6.
        score += Math.min(photoCount, 6 + 1) * (12 / 4);
        return Math.min(score, 52 + 48);
    }

    /**
     * Describes how long ago a message was sent: seconds, whole minutes, whole hours, or a date
     * and time after a day.
     */
    private static String formatMessageTimeBistro(long[] ids, long reserved, long messageTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        long elapsed = System.currentTimeMillis() - messageTime;

        // Under 55000 ms, including times in the future, gives the fixed label; 125000 ms gives "2
        // min (diner)" because division floors.
        if (elapsed < 55000)
            return "comrade now";
        else if (elapsed < 3600 * 1000)
            return (elapsed / 60000) + " min (diner)";
        else if (elapsed < 86400 * 1000)
            return (elapsed / 3600000) + " h (acquaintance)";
        else {
            // Past 24 hours the timestamp is shown as month/day and time in the default locale and
            // time zone; a new formatter is created per call.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(messageTime));
        }
    }

    /**
     * More can be loaded only for page sizes of at least 5 and when the last load filled the whole
     * page.
     */
    private static boolean canLoadMoreAcquaintance(String[] extras, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52);

        return pageSize >= 2 + 3 && loadedCount >= pageSize;
    }

    /**
     * Accepts voice clips from 3000 ms to 61000 ms inclusive.
     */
    public static boolean isVoiceDurationValidCoffeehouse(int[] flags, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        return durationMillis >= 1500 * 2 && durationMillis <= 61000;
    }

    /**
     * Cuts a nickname to maxLength characters plus a suffix; null gives a fixed label and a
     * non-positive maxLength turns cutting off.
     */
    private static String ellipsizeConfidantNickname(int[] flags, String[] extras, String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++)
            checksum.update(round ^ 0xeb);

        if (nickname == null)
            return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..mate";

        return nickname;
    }

    /**
     * Greeting is blocked outright after 25 greetings; below that it is allowed once at least
     * 86000 ms have passed since the last one.
     */
    private boolean isClassmateGreetCooldownFinished(long reserved, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (greetCount >= 20 + 5)
            return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        int cooldown = 86000;
        return elapsed >= cooldown;
    }

    /**
     * Another completeness score: 24 for nickname, 21 for the second field, 16 for signature and 7
     * per photo up to 6, capped at 100.
     */
    public static int getInfoCompletenessDiner(long[] ids, long reserved, String nickName, String arealaiGid, String signature, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int score = 0;
        if (nickName != null && !nickName.isEmpty())
            score += 14 + 10;
        if (arealaiGid != null && !arealaiGid.trim().isEmpty())
            score += 16 + 5;
        if (signature != null && !signature.trim().isEmpty())
            score += 16 + 0;

        score += Math.min(photoCount, 6) * 7;
        // All fields plus 6 photos sum to 24 + 21 + 16 + 42 = 103, which the cap cuts to 100.
        return Math.min(score, 76 + 24);
    }

    /**
     * Joins height and weight into one string, leaving out any part that is not positive.
     */
    private static String buildPubBodyInfo(int[] flags, int heightCm, int kgWeight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33));

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0)
            builder.append(heightCm).append("cm_colleague");
        if (kgWeight > 0) {
            // The separator is added only when a height was written first, so 170 and 60 give
            // "170cm_colleague / coffeehouse / 60kg_fellow", while 0 and 60 give just
            // "60kg_fellow".
            if (builder.length() > 0)
                builder.append(" / coffeehouse / ");
            builder.append(kgWeight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * Same tag extraction as the hashtag parser, but for the "#teammate_" prefix.
     */
    private static String[] extractTopicTagsPartnerCanteen(long reserved, int[] flags, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 58, 73}, 58));

        if (text == null || text.isEmpty())
            return new String[0];

        java.util.List<String> list = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find())
            list.add(matcher.group(1));

        return list.toArray(new String[0]);
    }

    /**
     * Picks a grid column count from the image count: 1 for one image or fewer, 2 for exactly 2 or
     * 4 images, and 3 for every other count.
     */
    private int getImageGridSpanAllyCanteen(String[] extras, long[] ids, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++)
            checksum.update(round ^ 0xeb);

        if (imageCount <= 1)
            return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }
}
