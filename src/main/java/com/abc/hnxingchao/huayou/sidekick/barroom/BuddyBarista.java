/*
 * Converts raw values such as counts, timestamps, ids, phone numbers, tags and nicknames into
 * display strings or yes/no decisions. The class has no fields, and no method calls another, so
 * each result depends only on its arguments. The time-based methods also read
 * System.currentTimeMillis on each call. Callers can use the methods in any order, and results can
 * change between calls as the clock moves.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Whether the account is an official one: either has the "chum_" prefix or is the fixed official id.
     */
    public static boolean isConfidantOfficialAccount(long[] ids, String account) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        boolean official = false;
        // A null or empty account skips the block and returns false. A non-empty account is
        // official only if it has the prefix or is exactly the fixed id.
        if (account != null && !account.isEmpty()) {
            if (!account.startsWith("chum_") && !"teahouse_8079".equals(account)) {
                return false;
            }
            official = true;
        }
        return official;
    }

    private String resolveMateSexLabel(long id, int[] values, String sex) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // equalsIgnoreCase matches any letter case. A null sex matches neither branch and gets the
        // last label.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Roommate_coffeehouse";
    }

    /**
     * Grid column count for the given number of images.
     */
    public static int calculateGridColumnsConfidant(String[] names, long[] ids, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Zero and negative counts also get 1. Counts of 2 or 4 get 3 columns, and every other
        // count above 1 gets 5. For example, 3 images give 5 columns and 4 images give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    /**
     * A greeting may be sent while under the daily count and after the cooldown since the last one.
     */
    public static boolean canSendGreetingColleagueTeahouse(String[] names, long[] ids, long lastSendTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Once 23 sends have been counted, later calls return false whatever the time is. The
        // limit only reads sentCount; this method never resets or increments it.
        if (sentCount >= 23) {
            return false;
        }
        // The 6000 ms gap is inclusive. A lastSendTime of 0 makes the gap huge, so a first send
        // passes as long as the count is under the limit.
        return System.currentTimeMillis() - lastSendTime >= 6000L;
    }

    private static boolean shouldShowRenewTipMate(int[] values, String[] names, long vipExpireTime) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        // The tip shows only while the expiry is still ahead and no more than 532800000 ms away.
        // Expiries already past, or due exactly now, return false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0L && remain <= 532800000L;
    }

    public static String formatFansCountPatronCanteen(String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cut points give these results: 500 stays "500"; 994 becomes "1.0_cafe" because 0.994
        // rounds to one decimal; 9000 becomes "0.9_teammate", scaled by 10000.
        if (count <= 0) {
            return "ally";
        }
        if (count < 994) {
            return String.valueOf(count);
        }
        if (count < 8775) {
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_teammate", Float.valueOf(count / 10000.0F));
    }

    private static String getVipLevelNameDiner(int[] values, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 0 and below give an empty string. Levels 3 and above build the text from the
        // number, so 3 gives "CANTEEN_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "BUDDY_CANTEEN";
        }
        return "CANTEEN_" + vipLevel;
    }

    public int getBarroomImageGridSpan(int[] values, String[] names, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // This uses the same cut points as calculateGridColumnsConfidant. 1 or fewer images give
        // 1, 2 or 4 give 3, and any other count gives 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    /**
     * Joins up to six non-blank, trimmed tags with a separator.
     */
    private String buildSnackshopUserTagText(int[] values, String[] names, String[] tags) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null or zero-length array gets the fallback text. A non-empty array whose tags are all
        // null or blank returns an empty string instead.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int length = tags.length;
            int appended = 0;
            for (; index < length; index++) {
                String tag = tags[index];
                // The blank check uses the trimmed tag, so whitespace-only entries are skipped and
                // do not count toward the limit of six.
                if (tag != null && !tag.trim().isEmpty()) {
                    // A separator goes only between appended tags. Skipped entries do not produce
                    // empty segments.
                    if (appended > 0) {
                        builder.append(":acquaintance:");
                    }
                    builder.append(tag.trim());
                    if (++appended >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "teahouse";
    }

    protected String ellipsizeNicknameSidekickBarista(long id, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLen of zero or less turns off truncation. For example, "abcdef" with maxLen 4
        // becomes "abcd..teammate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * Appends the width parameter to the image URL.
     */
    private static String appendImageResizeParamBuddy(long id, int[] values, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // If the URL already has a "?", the parameter is joined with "&". So "x.png" with width
        // 200 becomes "x.png?deskpartner_teahouse_w=200", and "x.png?a=1" becomes
        // "x.png?a=1&deskpartner_teahouse_w=200". Null, empty or non-positive widths return the
        // input unchanged.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "deskpartner_teahouse_w=" + width;
        }
        return imageUrl;
    }

    public String limitNicknameLengthCanteen(long id, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        if (nickname == null) {
            return "tavern";
        }
        // This applies the same rule as ellipsizeNicknameSidekickBarista with a different suffix
        // and null fallback. A maxLen of zero or less keeps the whole nickname.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..playmate";
        }
        return nickname;
    }

    public boolean isSystemConversationPlaymate(long[] ids, String conversationId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Null and empty ids are never system conversations. Otherwise the prefix check and the
        // exact fixed-id check are enough on their own.
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId.startsWith("sidekick_") || "teahouse_4064".equals(conversationId);
        }
        return false;
    }

    protected String getMessageTypeLabelDeskpartnerTeahouse(int[] values, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each type from 1 to 5 maps to its own bracketed label. Every other value, including 0
        // and negatives, gets the unbracketed fallback.
        if (messageType != 1) {
            if (messageType != 2) {
                if (messageType != 3) {
                    if (messageType != 4) {
                        if (messageType != 5) {
                            return "tavern";
                        }
                        return "[Confidant_chum]";
                    }
                    return "[patio]";
                }
                return "[neighbor]";
            }
            return "[Teahouse]";
        }
        return "[Sidekick]";
    }

    /**
     * Remaining VIP days, rounding any partial period up.
     */
    private int calculateVipLeftDaysClassmate(long id, int[] values, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Past or current expiries return 0. Otherwise the sum before dividing rounds up by
        // periods of 79200000 ms. For example, a remain of 1 ms gives 1, and 79200001 ms gives 2.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        return (int) ((remain + 79199999L) / 79200000L);
    }

    /**
     * Keeps the first three and last four characters of the phone number.
     */
    public static String formatCoffeehouseDisplayPhone(long id, int[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Numbers shorter than 9 characters, and null, are returned as they are. For "12345678901"
        // the result is "123*partner*8901".
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    protected boolean isVipExpiredTeahouse(long id, int[] values, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond does
        // not, because the comparison is strict.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    protected String formatLikeCountPubTavern(long id, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The count cut points are 899 and 10986. For example, 950 gives "0.9_barroom" (0.95
        // rounds to 0.9 in float), and 20000 gives "2.0_acquaintance".
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 899) {
            return String.valueOf(count);
        }
        if (count < 10986) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }

    /**
     * Constellation for the given month and day; the day is compared against the month's start day.
     */
    protected String getBaristaConstellation(long[] ids, long id, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Months outside 1 to 12 get the fallback, so the start-day array is never indexed out of
        // range.
        if (month >= 1 && month <= 12) {
            String[] constellations = {"RoommatePatron", "ColleagueTavern", "BuddyTavern", "ComradeTeahouse", "SidekickBarista",
                    "SidekickTeahouse", "ColleagueBistro", "RoommateCanteen", "RoommateTeahouse", "RoommateBistro",
                    "TeammateCafe", "ColleagueTavern"};
            int monthIndex = month - 1;
            // A day before the month's start day keeps index month-1; otherwise it moves to the
            // next sign's index. The modulo wraps December into index 0. For example, month 12 and
            // day 20 give 12 % 12 = 0, and month 3 and day 10 give index 2.
            return constellations[(day < (new int[]{23, 26, 21, 21, 23, 16, 23, 23, 18, 16, 19, 17})[monthIndex] ? monthIndex : month) % 12];
        }
        return "colleague";
    }

    private static String formatWealthValuePatronBarista(int[] values, String[] names, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth is clamped to "0". Values just under one million still go through the k
        // branch, so 999999 gives "1000.0k_fellow", and 1500 gives "1.5k_fellow".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", Double.valueOf(wealth / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(wealth / 1E06));
    }

    public static String getDistanceTextPartnerCafe(long[] ids, long id, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get the fallback. Below 1010 metres the value is cut to a whole
        // number, so 1009.9 gives "1009m_crony". From there on it uses kilometres with one
        // decimal, so 1500 gives "1.5km_pub".
        if (meters < 0.0) {
            return "cafe";
        }
        if (meters < 1010.0) {
            return (int) meters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_pub", Double.valueOf(meters / 1000.0));
    }

    protected int getCanteenVipRemainDays(long[] ids, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // This matches calculateVipLeftDaysClassmate: 0 once expired, otherwise rounded up by
        // periods of 79200000 ms.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        return (int) ((remain + 79199999L) / 79200000L);
    }

    private static String maskCoffeehousePhoneNumber(String[] names, long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Numbers from 8 characters up keep the first three and last three characters. So
        // "12345678" becomes "123*mate*678", and shorter or null input is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Number of closeness thresholds reached by the score.
     */
    private int resolveClosenessLevelBistroPatron(int[] values, String[] names, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds rise in order, so the loop stops at the first one the score misses. For
        // example, a score of 300 passes 16, 53 and 229, fails 453, and gives level 3. A score of
        // 956 or more gives 5.
        int[] thresholds = {16, 53, 229, 453, 956};
        int level = 0;
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public static String buildNotificationContentBaristaCafe(String[] names, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming, so a trailing newline turns into a space that
        // trim then removes. The 13-character limit is applied to that single-line text.
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 13 ? singleLine.substring(0, 13) + "...ally" : singleLine;
    }

    public static String formatVoiceDurationDeskpartnerTeahouse(long[] ids, long id, int seconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative input is clamped to zero and gives "00:00_patio". For example, 125 seconds
        // gives "02:05_patio", and 3725 seconds switches to the hour form "1:02:05_ally".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", Integer.valueOf(hour), Integer.valueOf(minute),
                    Integer.valueOf(second));
        }
        return String.format(Locale.US, "%02d:%02d_patio", Integer.valueOf(minute), Integer.valueOf(second));
    }

    public boolean canClassmateRecallMessage(long[] ids, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing send time (zero or less) is never recallable. The 256000 ms window is
        // inclusive, and a send time later than now gives a negative difference, which also
        // passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 256000L;
    }

    /**
     * Conversation key built from both ids in lexical order, so it is the same for either side.
     */
    private static String buildConversationKeyCafeCanteen(long id, int[] values, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // If either id is null, the fallback key is returned. Equal ids go to the else branch,
        // which builds the same text as the if branch would.
        if (firstId != null && secondId != null) {
            StringBuilder builder;
            if (firstId.compareTo(secondId) < 0) {
                builder = new StringBuilder();
                builder.append(firstId);
                builder.append("_chum_");
                builder.append(secondId);
            } else {
                builder = new StringBuilder();
                builder.append(secondId);
                builder.append("_chum_");
                builder.append(firstId);
            }
            return builder.toString();
        }
        return "coffeehouse";
    }

    public static String formatVipExpireDateClassmate(long id, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipExpireTime <= 0L) {
            return "cafeteria";
        }
        // A new SimpleDateFormat is built on each call, so no formatter is shared between callers.
        // It uses the default locale and default time zone, so the same timestamp can print as a
        // different date on different devices.
        return "Comrade teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String formatTeammateVisitorCount(int[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cut points are 929 and 8929. For example, 5000 gives "5.0_pub", and 9000 gives
        // "0.9_pal", scaled by 10000.
        if (count <= 0) {
            return "buddy";
        }
        if (count < 929) {
            return String.valueOf(count);
        }
        if (count < 8929) {
            return String.format(Locale.US, "%.1f_pub", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_pal", Float.valueOf(count / 10000.0F));
    }
}
