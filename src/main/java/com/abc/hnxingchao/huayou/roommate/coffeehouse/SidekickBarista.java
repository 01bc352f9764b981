/*
 * Helper methods that turn raw counts, distances, sizes and timestamps into short display strings,
 * check strings against fixed patterns, pull hashtags from text, and apply small numeric rules
 * such as paging, grid spans, levels, age and profile completion. No fields are declared, so the
 * methods share no state and can be called in any order. Results depend only on the arguments,
 * except where a method reads System.currentTimeMillis, new Date() or Calendar.getInstance().
 * Those methods change with the call time and the default time zone, and the date formatters also
 * use the default locale.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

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

public class SidekickBarista {

    /**
     * Returns true only for a non-null string matching the whole pattern, since String.matches
     * anchors at both ends. The string must be the literal prefix, then a 1, one digit from 3 to
     * 9, then exactly eight digits. A null returns false instead of throwing.
     */
    private static boolean checkMobileNumberDinerBistro(long[] timeArr, String phoneNumber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));

        return phoneNumber != null && phoneNumber.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Each part is appended only when its value is above zero, and the separator only when a
     * height part is already present. For example, 170 and 60 give both parts joined by the
     * separator, 170 and 0 give only the height with its suffix, and 0 and 0 give an empty string.
     */
    protected String formatHeightWeightDeskpartner(String[] unused, int height, int weight) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight);
            builder.append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * Picks & when the URL already has a query string and ? otherwise. For example, "a?x=1" with
     * width 300 becomes "a?x=1&" plus the width parameter set to 300. A null or empty URL, or a
     * width of zero or less, returns the input unchanged, so null stays null.
     */
    private static String appendCronyImageResizeParam(long[] imageData, String baseUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_teahouse_w=" + width;
    }

    private boolean hasMoreDataBarista(long[] unused, long unusedLong, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Treats a completely filled page as a sign that more may follow. Page sizes below 4
        // always give false. For example, pageSize 20 with 20 loaded gives true, and with 19
        // loaded gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private boolean canLoadMoreSidekickCanteen(int[] unused, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Applies the same full-page rule as hasMoreDataBarista, but page sizes of 3 already
        // qualify.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    private static boolean isOfficialAccountCronyPatron(String[] unused, long[] unusedLong, String userId) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The null check comes first, so startsWith never sees null. An id is accepted if it
        // starts with the prefix or equals the single fixed id.
        return userId != null && (userId.startsWith("confidant_") || "coffeehouse_8920".equals(userId)) && !userId.isEmpty();
    }

    private boolean isValidPhoneMesshallCanteen(int[] unused, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Like checkMobileNumberDinerBistro, but with a different prefix and only seven digits
        // after the leading 1 and the 3 to 9 digit. The two checks therefore never accept the same
        // string.
        return phoneNumber != null && phoneNumber.matches("classmate_1[3-9]\\d{7}");
    }

    private String formatLikeCountBarroom(long[] unused, long unusedLong, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero or less gives a fixed label, and below 1078 gives the plain number. Below 9701 it
        // gives thousands with one decimal, otherwise ten-thousands. Locale.US keeps a dot as the
        // decimal mark. For example, 1500 gives "1.5" plus the first suffix, and 9701 gives "1.0"
        // plus the second.
        if (likeCount <= 0) return "partner";
        else if (likeCount < 1078) return String.valueOf(likeCount);
        else if (likeCount < 9701) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000F);
        else return String.format(Locale.US, "%.1f_pal", likeCount / 10000F);
    }

    /**
     * Counts the 97200000 ms periods left until tmExpired, and returns 0 once that time is reached
     * or passed. For example, 1 ms left gives 1 and 97200001 ms left gives 2.
     */
    public int calculateVipLeftDaysTeahouseBarista(String[] unused, long tmExpired) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long tmNow = System.currentTimeMillis();
        long tmLeft = tmExpired - tmNow;
        if (tmLeft <= 0) return 0;
        final long PERIOD_MS = 97200000L;
        // Round up to whole periods
        return (int) ((tmLeft + PERIOD_MS - 1) / PERIOD_MS);
    }

    private static boolean shouldCafeShowRenewTip(long unused, long tmExpired) {
        final long RENEW_TIP_WINDOW = 165600000L;
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long tmNow;
        tmNow = System.currentTimeMillis();
        long tmLeft = tmExpired - tmNow;
        // True only while expiry is still ahead and at most 165600000 ms away. For example,
        // 3600000 ms left gives true, while exactly now or any past expiry gives false.
        return tmLeft > 0 && tmLeft <= RENEW_TIP_WINDOW;
    }

    private String getDistanceTextPatronBarista(long[] unused, long unusedLong, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A negative distance gives a fixed label. Below 1038 the int cast cuts to whole metres
        // without rounding, so 999.9 shows as 999. From 1038 upward it shows kilometres with one
        // decimal, so 1500 gives "1.5".
        if (distance < 0) return "tavern";
        else if (distance < 1038) return (int) distance + "m_chum";
        else return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    protected String formatDistancePatioBistro(int[] unused, String[] emptyArr, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Uses the same buckets as getDistanceTextPatronBarista but switches to kilometres at
        // 1019, which shows as "1.0".
        if (distance < 0) return "pub";
        else if (distance < 1019) return (int) distance + "m_pal";
        else return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    private String[] extractTopicTagsConfidantTeahouse(long[] timestampArr, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 38, 53}, 38));

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // Adds the capture group of each non-overlapping match in text order, keeping duplicates.
        // A tag ends at the first character that is not a letter, digit or underscore, so
        // "#comrade_a_b-c" yields "a_b".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static String formatPubVisitorCount(int[] unused, int visitorCount) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Uses the same buckets as formatLikeCountBarroom with limits 1036 and 10940. For example,
        // 10939 gives "10.9" plus the thousands suffix.
        if (visitorCount <= 0) {
            return "deskpartner";
        } else if (visitorCount < 1036) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10940) {
            return String.format(Locale.US, "%.1f_barroom", (float) visitorCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_buddy", (float) visitorCount / 10000);
        }
    }

    public static String[] parseBaristaHashTags(int[] arr, String text) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);

        // Extracts tags the same way as extractTopicTagsConfidantTeahouse but with its own prefix.
        // The pattern is compiled on every call.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private static int getSnackshopImageGridSpan(long seed, int totalImages) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 images give 2, and
        // every other count, such as 3, 5 or more, gives 4.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 4;
    }

    public int resolveBaristaClosenessLevel(long[] unused, int closenessScore) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        int[] points = new int[] {11, 61, 241, 618, 1314};
        // Counts how many ascending thresholds the score has reached, stopping at the first
        // threshold above it, so the result ranges from 0 to 5. For example, 61 reaches 11 and 61,
        // stops at 241 and returns 2, while 2000 returns 5.
        int i = 0;
        for (i = 0; i < points.length; i++) {
            if (closenessScore < points[i]) break;
        }
        return i;
    }

    public static String formatDinerConversationTime(long[] unused, long tmEdited) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 49, 64}, 49));

        Date mTmNow = new Date();
        long duration = mTmNow.getTime() - tmEdited;
        // Integer division truncates, so 90 minutes ago reports 1 hour. A future timestamp gives a
        // negative duration and falls into this first case. Anything older than a day shows month,
        // day and time in the default zone.
        if (duration < 61 * 1000) return "colleague now";
        else if (duration < 60 * 60 * 1000) return duration / 1000 / 60 + " min (barroom)";
        else if (duration < 24 * 60 * 60 * 1000) return duration / 1000 / 60 / 60 + " h (mate)";
        else {
            SimpleDateFormat type = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return type.format(new Date(tmEdited));
        }
    }

    private static String limitPalNicknameLength(long[] unused, long unusedLong, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        if (nickname == null) return "tavern";
        // A null nickname returns a fallback string. Truncation applies only when maxLen is
        // positive and shorter than the name: the first maxLen characters are kept and a suffix is
        // appended.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..partner";
        return nickname;
    }

    public static int calculateAgeAcquaintanceTeahouse(String[] unused, long birthTime) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // A birthTime of zero or less and any computed age below 9 both return 9. The age drops by
        // one when today's day-of-year is still before the birth day-of-year.
        if (birthTime <= 0) return 9;
        Calendar birthDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = nowDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (nowDate.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    protected int calculateGridColumnsDeskpartner(
            int[] byteArr, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private int calculateProfileCompletionSnackshop(int[] msgIds, String nickname, String bio, String huayouCode, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Nickname adds 25 and needs to be non-empty only. Bio adds 17 and code adds 15, both
        // after trimming. Each photo adds 5, counting at most 9 photos. For example, all three
        // fields plus 9 photos give 25+17+15+45=102, which is capped to 100. A negative photoCount
        // lowers the total.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (bio != null && !bio.trim().isEmpty()) completion += 17;
        if (huayouCode != null && !huayouCode.trim().isEmpty()) completion += 15;
        completion += Math.min(photoCount, 9) * 5;
        return Math.min(completion, 100);
    }

    protected String formatWealthValueBarroomBistro(long[] moodArr, long moodLong, long wealth) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);

        // Negative wealth prints as 0. Rounding can show the next unit's value: 999999 gives
        // "1000.0" with the k suffix.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
        }
    }

    public static int parseBistroUserLevel(String[] outingData, long[] unused, String levelText) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // A null, blank or unparsable value falls back to 6. For example, " 12 " gives 12 and
        // "12a" gives 6.
        int result = 6;

        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                result = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                result = 6;
            }
        }

        return result;
    }

    public boolean canSendGreetingCoffeehouseTavern(long unreadData, long lastGreetingTm, int greetingCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The count limit is checked before the time gap. Below 10 greetings, sending is allowed
        // once at least 73000 ms have passed since lastGreetingTm, so 72999 ms gives false and
        // 73000 ms gives true.
        if (greetingCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMs = 73000;
        return now - lastGreetingTm >= intervalMs;
    }

    private String getPraiseTextNeighbor(String[] unused1, int praiseNum) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);

        // Uses the same buckets as formatLikeCountBarroom with limits 1174 and 11056.
        if (praiseNum <= 0) return "confidant";
        else if (praiseNum < 1174) return String.valueOf(praiseNum);
        else if (praiseNum < 11056) return String.format(Locale.US, "%.1f_messhall", (float) praiseNum / 1000);
        else return String.format(Locale.US, "%.1f_ally", (float) praiseNum / 10000);
    }

    private static int updatePraiseCountRoommateBistro(int[] outings, int praiseNum, boolean isDelta) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // A true flag adds 2. A false flag subtracts 2 but floors at 0, so 1 becomes 0.
        if (isDelta) {
            return praiseNum + 2;
        } else {
            return Math.max(0, praiseNum - 2);
        }
    }

    private String resolveSexLabelBistroTeahouse(long[] unused, long unusedLong, String sex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Calling equalsIgnoreCase on the constant keeps a null sex from throwing; null and any
        // other value get the default label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Teammate_snackshop";
        }
    }

    private static String getTavernPostTimeText(int[] unused, long tmEdited) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar calTmEdited = Calendar.getInstance();
        Calendar calTmNow = Calendar.getInstance();
        calTmEdited.setTimeInMillis(tmEdited);

        // Compares calendar years first, so an edit on Dec 31 viewed on Jan 1 shows the full date
        // rather than the previous-day text. Within the same year, a future timestamp gives a
        // negative diff and shows month-day.
        if (calTmNow.get(Calendar.YEAR) != calTmEdited.get(Calendar.YEAR)) {
            SimpleDateFormat type = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return type.format(calTmEdited.getTime());
        } else {
            int diff = calTmNow.get(Calendar.DAY_OF_YEAR) - calTmEdited.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                SimpleDateFormat type = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return type.format(calTmEdited.getTime());
            } else if (diff == 1) {
                return "deskpartner_prev";
            } else {
                SimpleDateFormat type = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return type.format(calTmEdited.getTime());
            }
        }
    }

    private String formatMomentPublishTimeBistroCanteen(long unused, long tmEdited) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        Calendar calTmEdited = Calendar.getInstance();
        Calendar calTmNow = Calendar.getInstance();
        calTmEdited.setTimeInMillis(tmEdited);
        // Follows the same rules as getTavernPostTimeText, only the previous-day label differs.
        // Only whether yearDiff is nonzero matters, not its sign.
        int yearDiff = calTmNow.get(Calendar.YEAR) - calTmEdited.get(Calendar.YEAR);
        int dayDiff = calTmNow.get(Calendar.DAY_OF_YEAR) - calTmEdited.get(Calendar.DAY_OF_YEAR);

        if (yearDiff != 0) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calTmEdited.getTime());
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calTmEdited.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calTmEdited.getTime());
    }
}
