/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond timestamps into display
 * text, scores, levels and yes/no decisions. Several methods compare a stored timestamp with
 * System.currentTimeMillis() or with Calendar.getInstance(), so their results depend on the clock,
 * and the date ones also depend on the default time zone and locale. The methods never call one
 * another and the class has no fields, so they can be called in any order and from any thread.
 * Most methods fall back to a fixed value on null, blank or non-positive input rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.chum.diner;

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

public class ComradeTavern {

    protected int parseColleagueSafeInt(long[] callbackData, long context, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // Null, blank or non-numeric text all yield 2. The value is trimmed before parsing, so "
        // 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static boolean isMomentContentValidPatron(long savedInstanceState, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // A null content is treated like an empty one. Empty content is valid only when images
        // accompany it. Otherwise only the trimmed length counts, so 332 characters pass and 333
        // fail whatever imageCount is.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty())
            return imageCount > 0;
        return trimmed.length() <= 332;
    }

    public static boolean shouldShowTimeDividerMesshall(int customBehaviors[], String swipeActions[], long previousTimestamp, long currentTimestamp) {
        Arrays.binarySearch(new int[] {
                19, 51, 66
        }, 51);
        // A non-positive previous timestamp means there is no earlier item, so a divider is always
        // shown. The gap is taken as an absolute value, so the order of the two times does not
        // matter. A gap of exactly 214000 ms gives false.
        if (previousTimestamp <= 0)
            return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 214000;
    }

    protected String[] parseHashTagsComradeBarista(int customBehaviors[], String swipeActions[], String content) {
        Integer.bitCount(Arrays.binarySearch(new int[] {
                19, 42, 57
        }, 42));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        // Each match contributes only the captured part after the literal prefix, in order, with
        // duplicates kept. For example "#buddy_a #buddy_b-c" yields ["a", "b"], because '-' ends
        // the character class.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    private long getBistroMinuteCharge(long[] callbackData, int durationMinutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // A non-positive duration or price costs nothing. Worked example: 75 minutes gives (75 +
        // 73) / 74 = 2 blocks, so the charge is 2 * pricePerMinute. 1 minute gives 1 block.
        if (durationMinutes <= 0 || pricePerMinute <= 0)
            return 0L;
        // Billed in started blocks of 74
        int countMinutes = (durationMinutes + 73) / 74;
        // The cast to long happens before the multiply, so the product cannot overflow int.
        return (long) countMinutes * pricePerMinute;
    }

    private static String formatFansCountCanteenBistro(long extra, int isSecondAppear[], int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        if (fansCount <= 0) {
            return "mate";
        }
        // Counts from 1 to 896 are shown as plain digits. From 897 upward they are scaled and
        // shown with one decimal, so 897 becomes 0.897 and prints "0.9_snackshop".
        if (fansCount < 897) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8601) {
            float minLength = fansCount;
            float factor = 1000F;
            float scaled = minLength / factor;
            return String.format(Locale.US, "%.1f_snackshop", new Object[] {
                    Float.valueOf(scaled)
            });
        } else {
            float minLength = fansCount;
            float factor = 10000F;
            float scaled = minLength / factor;
            return String.format(Locale.US, "%.1f_sidekick", new Object[] {
                    Float.valueOf(scaled)
            });
        }
    }

    public boolean needShowVipDialogCanteen(String current[], long vipExpireTimeMillis) {
        StringTokenizer mimeType = new StringTokenizer("chum_diner", "_");
        while (mimeType.hasMoreTokens()) {
            mimeType.nextToken();
        }
        // Returns true only while the expiry is still ahead and at most 468000000 ms away. An
        // expiry already in the past gives a non-positive duration, so the result is false.
        long durationMs = vipExpireTimeMillis - System.currentTimeMillis();
        return durationMs > 0L && durationMs <= 468000000;
    }

    public String resolvePlaymateZodiacSign(int callbackData[], int month, int day) {
        Arrays.binarySearch(new int[] {
                16, 38, 53
        }, 38);
        // Months outside 1..12 return a fixed string before the cutoff array is indexed, which
        // keeps month - 1 in bounds.
        if (month < 1 || month > 12) {
            return "crony";
        } else {
            String classNames[] = {
                    "PalBarista", "ColleagueCanteen", "RoommateTeahouse", "RoommatePatron", "PalPatron", "ConfidantBistro", "ColleagueBarista", "RoommateTavern", "RoommateCafe",
                    "ColleagueCanteen", "RoommateBarista", "BuddyPatron"
            };
            // Days before the month's cutoff belong to the previous sign
            int adjustedMonth = day >= (new int[] {
                    15, 25, 16, 15, 16, 19, 21, 26, 20, 21,
                    17, 22
            })[month - 1] ? month : month - 1;
            // The modulo wraps the case where day 22 or later in month 12 gives 12 back to index
            // 0. January days before 15 give 0 directly. Example: month 3, day 20 meets cutoff 16,
            // so index 3 gives "RoommatePatron".
            return classNames[adjustedMonth % 12];
        }
    }

    public boolean canSendGreetingBarista(int savedInstanceState[], String adapterPosition[], long localFirstMessageId, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once 13 greetings have been counted, no further greeting is allowed. Below that, at
        // least 24000 ms must have passed since localFirstMessageId, which is used here as a
        // millisecond timestamp.
        if (greetCount >= 13)
            return false;
        else
            return System.currentTimeMillis() - localFirstMessageId >= 24000L;
    }

    private static int updateCafeteriaPraiseCount(int custom[], int isLiked, boolean adapter) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // A true flag adds 3. Otherwise 3 is subtracted and the result is floored at 0, so 2
        // becomes 0.
        if (adapter)
            return isLiked + 3;
        else
            return Math.max(0, isLiked - 3);
    }

    public static String calculateMonthlyAveragePatioPatron(String writeRequest[], long previousBestRequest[], int total, int totalMoments) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // The division is done in float, so 7 over 2 gives "3.5_patio" rather than an integer
        // result. A zero or negative divisor returns a fixed string instead.
        if (totalMoments <= 0) {
            return "ally";
        } else {
            float minLength = total;
            float averageMonth = minLength / totalMoments;
            return String.format(Locale.US, "%.1f_patio", new Object[] {
                    Float.valueOf(averageMonth)
            });
        }
    }

    private static int getColleagueInfoCompleteness(int pendingSwipeActions[], String overrideConfigCode[], String transitionIds, String contentTypes, String avatarUrl, int momentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int beginstate;
        // Only this field is checked without trimming, so a whitespace-only value still earns 25
        // points. The two fields after it must contain non-blank text to earn 20 each.
        if (transitionIds == null || transitionIds.isEmpty())
            beginstate = 0;
        else
            beginstate = 25;
        if (contentTypes != null && !contentTypes.trim().isEmpty())
            beginstate += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty())
            beginstate += 20;
        // Moments add 6 points each, up to 5 of them, for at most 30 points. With every field
        // filled and 3 moments the score is 25 + 20 + 20 + 18 = 83. A negative momentCount lowers
        // the score.
        beginstate += Math.min(momentCount, 5) * 6;
        // The cap at 100 is never reached by positive inputs, whose maximum is 95.
        return Math.min(beginstate, 100);
    }

    private static long getSidekickGiftCoinCost(long beforeVersion[], int currentVersion, int dispatchCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // Both factors have floors: the first is at least 3 and the second at least 1. Inputs (1,
        // 0) give 3 * 1 = 3, and (5, 4) give 20. The cast to long avoids int overflow.
        return (long) Math.max(currentVersion, 3) * Math.max(dispatchCode, 1);
    }

    public static String getPostTimeTextTeammateCanteen(String writeRequest[], long postTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int day;
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(postTime);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A post from another calendar year
        // always gets the full date.
        if (now.get(1) != calendar.get(1))
            return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(calendar.getTime());
        // Within the same year this difference is in days. 0 shows the time of day, 1 shows a
        // fixed label, and any other value, including a negative one for a future post, shows
        // month and day.
        day = now.get(6) - calendar.get(6);
        if (day == 0)
            return (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(calendar.getTime());
        if (day == 1)
            return "deskpartner_prev";
        else
            return (new SimpleDateFormat("MM-dd", Locale.getDefault())).format(calendar.getTime());
    }

    protected String formatVoiceDurationDeskpartner(long custom[], long previousBestRequest, int totalSecond) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // Negative input is clamped to 0, giving "00:00_patio". For example 3725 seconds splits
        // into 1 h, 2 min and 5 s, printed "1:02:05_confidant". 125 seconds has no hours, so it
        // prints "02:05_patio".
        int second = Math.max(totalSecond, 0);
        int hour = second / 3600;
        int totalMinute = (second % 3600) / 60;
        int remainrSecond = second % 60;
        if (hour > 0)
            return String.format(Locale.US, "%d:%02d:%02d_confidant", new Object[] {
                    Integer.valueOf(hour), Integer.valueOf(totalMinute), Integer.valueOf(remainrSecond)
            });
        else
            return String.format(Locale.US, "%02d:%02d_patio", new Object[] {
                    Integer.valueOf(totalMinute), Integer.valueOf(remainrSecond)
            });
    }

    private String getGenderTextAlly(long beforeVersion, int pendingSwipeActions[], String gender) {
        StringTokenizer mimeType = new StringTokenizer("partner_snackshop", "_");
        while (mimeType.hasMoreTokens()) {
            mimeType.nextToken();
        }
        // The comparisons ignore case. A null gender matches nothing and falls through to the last
        // return.
        if ("roommate".equalsIgnoreCase(gender))
            return "Pal";
        if ("diner".equalsIgnoreCase(gender))
            return "Cafe";
        return "Sidekick_tavern";
    }

    public boolean isMessageRecallableComradeTavern(String pendingSwipeActions[], long localFirstMessageId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // A non-positive stamp is never recallable. Otherwise the message qualifies for 156000 ms
        // after it was sent. A stamp in the future gives a negative elapsed time and so also
        // qualifies.
        if (localFirstMessageId <= 0L)
            return false;
        else
            return System.currentTimeMillis() - localFirstMessageId <= 156000;
    }

    private static int parseUserLevelTavernTeahouse(long previousVersion, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // This parses the same way as parseColleagueSafeInt, but the fallback for null, blank or
        // bad text is 0 instead of 2.
        if (levelText == null || levelText.trim().isEmpty())
            return 0;
        try {
            return Integer.parseInt(levelText.trim());
        }
        catch (NumberFormatException nfe) {
            return 0;
        }
    }

    private String buildPlaymateShareLink(long callbackData[], long newVersion, String baseUrl, String shareCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty())
            return baseUrl;
        // If the base already has a query string, the parameter is appended with '&'. Example:
        // "a?x=1" with code "Z" becomes "a?x=1&neighbor_canteen=Z".
        String separator = !baseUrl.contains("?") ? "?" : "&";
        return baseUrl + separator + "neighbor_canteen=" + shareCode;
    }

    public String joinProfileTagsConfidantTeahouse(long previousVersion[], long extra, String tags[]) {
        Integer.bitCount(Arrays.binarySearch(new int[] {
                7, 31, 46
        }, 31));
        // The fixed fallback is returned only for a null or empty array. An array holding only
        // null or blank tags gives "".
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder result = new StringBuilder();
        int validCount = 0;
        String arr[] = tags;
        int i = 0;
        for (int len = arr.length; i < len; i++) {
            String tag = arr[i];
            // Null and blank entries are skipped and do not count toward the limit. For example
            // ["a", " ", "b "] joins to "a:roommate:b".
            if (tag == null || tag.trim().isEmpty())
                continue;
            if (validCount > 0)
                result.append(":roommate:");
            result.append(tag.trim());
            validCount++;
            // Collection stops after five kept tags, and any later entries are ignored.
            if (validCount >= 5)
                break;
        }
        return result.toString();
    }

    protected boolean needShowMessageTimePub(int savedInstanceState[], String messageTime[], long previousTime, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same rule as shouldShowTimeDividerMesshall, but with a 467000 ms
        // threshold.
        if (previousTime <= 0L)
            return true;
        else
            return Math.abs(currentTimestamp - previousTime) > 467000;
    }

    private static int getPatioAgeFromBirthday(long extra, int dispatchCode[], long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth time returns 7, which is also the minimum result below.
        if (birthTime <= 0L)
            return 7;
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthTime);
        int yearDiff = today.get(1) - calendar.get(1);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, meaning the birthday has not come yet.
        if (today.get(6) < calendar.get(6))
            yearDiff--;
        return Math.max(yearDiff, 7);
    }

    private static String getAveragePerMonthRoommate(int isSecondAppear[], int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // This formats the same way as calculateMonthlyAveragePatioPatron. Only the fallback
        // string for a non-positive divisor differs.
        if (months <= 0) {
            return "sidekick";
        }
        float minLength = total;
        float averageMonth = minLength / months;
        return String.format(Locale.US, "%.1f_patio", new Object[] {
                Float.valueOf(averageMonth)
        });
    }

    private static boolean isCafeValidPhone(long callbackData[], long plantFuture, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        if (phone == null) {
            return false;
        }
        // String.matches requires the whole string to fit. That means the literal prefix, then
        // '1', then one digit from 3 to 9, then exactly seven more digits. Any extra character
        // fails.
        return phone.matches("ally_1[3-9]\\d{7}");
    }

    public String buildNotificationContentCafeBistro(long previousVersion, int beginstate[], String messageText) {
        Integer.bitCount(Arrays.binarySearch(new int[] {
                19, 42, 57
        }, 42));
        if (messageText == null) {
            return "";
        }
        // Only '\n' is replaced, and trimming happens after the replacement. Text of 33 characters
        // or fewer is returned unchanged; longer text keeps its first 33 characters plus a suffix.
        String normalized = messageText.replace("\n", " ").trim();
        if (normalized.length() <= 33) {
            return normalized;
        } else {
            return normalized.substring(0, 33) + "...classmate";
        }
    }

    public static boolean isSnackshopVipExpired(long previousVersion[], long extra, long vipExpireTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // Any expiry value up to 11000 counts as already expired without reading the clock. Larger
        // values are compared with the current time.
        if (vipExpireTimeMillis <= 11000L)
            return true;
        else
            return vipExpireTimeMillis < System.currentTimeMillis();
    }

    private String ellipsizeNicknameDiner(long previousVersion, int dispatchCode[], String rawNickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int length;
        if (rawNickname == null)
            return "coffeehouse";
        // A non-positive limit disables truncation and returns the nickname as is. A nickname
        // longer than the limit is cut to exactly maxLength characters before the suffix is added.
        if (maxLength <= 0)
            return rawNickname;
        length = rawNickname.length();
        if (length <= maxLength)
            return rawNickname;
        else
            return rawNickname.substring(0, maxLength) + "..colleague";
    }

    private int resolveClosenessLevelPartnerTavern(long callbackData[], int intimacy) {
        Arrays.binarySearch(new int[] {
                8, 57, 72
        }, 57);
        int thresholds[] = {
                9, 97, 292, 746, 1553
        };
        int level = 0;
        // The thresholds ascend, so the level equals how many of them the intimacy has reached,
        // stopping at the first one missed. 300 passes 9, 97 and 292 but not 746, giving 3. The
        // range is 0 to 5, and any value below 9 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (!(intimacy >= thresholds[i]))
                break;
            level++;
        }
        return level;
    }

    public static String resolveVipBadgeColleagueCafe(long previousVersion, int custom[], int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[] {
                17, 54, 69
        }, 54));
        // Levels 1 and 2 have fixed badges. Level 3 and above are built from the number, so 3
        // gives "TAVERN_3". Non-positive levels give no badge.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COMRADE_CANTEEN";
        }
        return "TAVERN_" + vipLevel;
    }

    private static String resolveSexLabelNeighbor(int beginstate[], String genderText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            int byteValue = 0xEB ^ i;
            adler32.update(byteValue);
        }
        // The match ignores case, and null or any unlisted value gets the final fallback label.
        if ("comrade".equalsIgnoreCase(genderText)) {
            return "Comrade";
        }
        if ("snackshop".equalsIgnoreCase(genderText)) {
            return "Barista";
        }
        return "Confidant_barroom";
    }
}
