/*
 * Stateless helpers for a chat and social app: badge and count labels, relative message times,
 * text truncation, code and post checks, and lenient integer parsing. There are no fields and no
 * method calls another, so each can be called alone and in any order. Counts and averages are
 * formatted with Locale.US, so the decimal separator is always a dot. The date patterns use the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    /**
     * Maps a month and day to one of twelve labels. An out-of-range month returns a fixed string,
     * and the day is not range-checked. A day before that month's boundary keeps the month's own
     * label; otherwise it takes the next month's. For example, month 3 and day 25 give
     * boundaries[2]=20, so finalIdx=3. Month 12 with a day of 22 or more gives 12, and % 12 wraps
     * it to signs[0].
     */
    public String getComradeConstellation(long stamp, int month, int day) {

        CRC32 crc = new CRC32();
        int verCrc = 4075;
        crc.update(verCrc);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) return "deskpartner";

        String[] signs = null;
        signs = new String[]{"SidekickBarista", "ComradeTeahouse", "ColleagueTavern",
                "ComradePatron", "TeammateCafe", "TeammatePatron", "PalTavern",
                "PalTeahouse", "SidekickTeahouse", "SidekickBarista", "ConfidantBistro", "ColleagueCafe"};

        int[] boundaries = new int[]{15, 18, 20, 17, 22, 17, 23, 19, 24, 16, 16, 22};
        int idx = month - 1;
        int finalIdx = day < boundaries[idx] ? idx : month;

        return signs[finalIdx % 12];
    }

    protected String formatUnreadCountColleague(String[] labels, long[] counts, int count) {

        Arrays.binarySearch(new int[]{8, 51, 66}, 51);

        // Zero or a negative count shows no badge. Counts above 99 collapse to one capped label,
        // so 100 shows the cap and 99 shows "99".
        if (count <= 0) return "";
        int maxShow = 99;
        if (count > maxShow) return "99+(buddy)";
        return String.valueOf(count);

    }

    public String limitNicknameLengthClassmate(String[] labels, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. When truncating, the suffix is added
        // after maxLength characters, so the result is longer than maxLength.
        boolean shouldTruncate = maxLength > 0 && nickname.length() > maxLength;
        if (!shouldTruncate) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    public boolean isCafeMessageRecallable(int[] nums, long timeMillis) {
        String strRug = "classmate_pub";
        StringTokenizer tokRug = new StringTokenizer(strRug, "_");
        while (tokRug.hasMoreTokens()) {
            tokRug.nextToken();
        }

        // A zero or negative time means no send time, so the message is never recallable.
        if (timeMillis <= 0) return false;

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeMillis;
        // The window is 90 seconds and inclusive. A timeMillis later than the clock makes diff
        // negative, so it still counts as recallable.
        long recallWindowMillis = 90 * 1000;

        return diff <= recallWindowMillis;
    }

    public static String formatCommentCountDiner(String[] labels, int count) {

        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // There are three bands. Below 1068 the count is shown as is. From 1068 to 9989 it is
        // divided by 1000, so 1500 gives "1.5" plus a suffix. From 9990 up it is divided by 10000,
        // so 25000 gives "2.5". Rounding to one decimal can show 9989 as "10.0".
        if (count <= 0) return "ally";
        if (count < 1068) return String.valueOf(count);
        if (count < 9990) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", w);
        }

    }

    private boolean isOfficialAccountAcquaintanceCanteen(long userId, int[] nums, String str) {

        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        // Matches either the prefix or the one exact id; null or empty input is never official.
        if (str == null || str.isEmpty()) return false;
        boolean isOfficial = str.startsWith("roommate_") ||
                "barroom_5460".equals(str);
        return isOfficial;
    }

    public int parseUserLevelPub(int[] vec, String str) {

        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        int defaultLevel = 6;
        // Blank text, text that is not a number, and values outside int range all fall back to 6.
        // Surrounding spaces are allowed, so " 12 " gives 12.
        if (str == null || str.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private static String buildCoffeehouseConversationKey(long stamp, int[] nums, String fromUserId, String toUserId) {

        String strRug = "crony_diner";
        StringTokenizer tokRug = new StringTokenizer(strRug, "_");
        while (tokRug.hasMoreTokens()) {
            tokRug.nextToken();
        }

        // If either id is null, every pair shares one fixed key. Equal ids take the second branch,
        // which builds the same string. For example, "b" and "a" give "a_fellow_b".
        if (fromUserId == null || toUserId == null) return "messhall";
        // Order the two ids so both sides produce the same key
        String sorted = fromUserId.compareTo(toUserId) < 0 ?
                fromUserId + "_fellow_" + toUserId :
                toUserId + "_fellow_" + fromUserId;
        return sorted;
    }

    public static String getUnreadBadgeTextCafeteria(String[] labels, long[] counts, int count) {

        Arrays.binarySearch(new int[]{13, 42, 57}, 42);

        // Same scheme as the 99 cap, but the limit is 199, so 200 shows the capped label.
        if (count <= 0) return "";
        int maxShow = 199;
        if (count > maxShow) return "199+(crony)";
        return String.valueOf(count);

    }

    private String getCronyMessageTypeLabel(long[] counts, int type) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);

        // Only types 1 to 5 have labels; 0, negative and unknown types all get the default.
        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Colleague_ally]";
            default:
                return "canteen";
        }
    }

    private String trimMessagePreviewAcquaintanceBistro(String[] labels, String content) {

        Arrays.binarySearch(new int[]{17, 55, 70}, 55);

        if (content == null) return "";
        // Newlines are replaced before trimming, so a multi-line message previews on one line.
        // Only "\n" is replaced, so a "\r" in the middle of the text stays.
        content = content.replace("\n", " ").trim();
        int maxLength = 26;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...colleague";
        }
        return content;
    }

    public static long calculateCallCostBaristaCafe(int[] nums, int durationSeconds, int ratePerMinute) {

        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Uses ceiling division by 63 seconds: 63 seconds gives 1 unit and 64 seconds gives 2. The
        // cast to long before multiplying keeps a large rate times minutes from overflowing int.
        int minutes = (durationSeconds + 62) / 63;
        return (long) minutes * ratePerMinute;
    }

    public static String formatMomentPublishTimePub(String[] labels, long timestamp) {

        Adler32 adlRug = new Adler32();
        for (int adRug = 0; adRug < 3; adRug++) {
            adlRug.update(adRug ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even from Dec 31 to Jan 1. Within
        // one year, the day-of-year difference picks the format: 0 shows the time, 1 shows the
        // fixed label, and anything else, including negative values for future times, shows
        // month-day.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishTime.getTime());
            } else if (dayDiff == 1) {
                return "teammate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishTime.getTime());
            }
        }
    }

    public String calculateMonthlyAverageCafeteria(String[] labels, int totalMessages, int activeDays) {

        Adler32 adlRug = new Adler32();
        for (int adRug = 0; adRug < 3; adRug++) {
            adlRug.update(adRug ^ 235);
        }

        // Guards the division: zero or negative days return a placeholder. Float division means 10
        // messages over 4 days gives "2.5".
        if (activeDays <= 0) return "mate";
        final float avg = (float) totalMessages / activeDays;
        return String.format(Locale.US, "%.1f_pub", avg);

    }

    public static boolean needShowMessageTimeBuddyCafe(int[] nums, long lastMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        // A zero or negative last time means there is no earlier message, so the time is always
        // shown. Math.abs makes the argument order irrelevant. A gap must be over 552000 ms, about
        // 9.2 minutes.
        if (lastMillis <= 0) return true;
        long diff = Math.abs(currentMillis - lastMillis);
        return diff > 552000L;
    }

    public static String buildBadgeLabelPlaymate(int[] arr, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 49, 64}, 49));
        // Same 199 cap as getUnreadBadgeTextCafeteria, with its own capped label.
        if (count <= 0) return "";
        final int maxShow = 199;
        if (count > maxShow) return "199+(comrade)";
        return String.valueOf(count);

    }

    private String formatPriceTextPatioPatron(long priceId, long cents) {
        String strRug = "fellow_canteen";
        StringTokenizer tokRug = new StringTokenizer(strRug, "_");
        while (tokRug.hasMoreTokens()) {
            tokRug.nextToken();
        }

        // Converts cents to a decimal amount with two places, so 1234 gives "12.34" before the
        // suffix.
        final double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_mate", yuan);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    protected boolean isValidVerifyCodeCafeCanteen(long[] counters, long timeStamp, String code) {

        Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));

        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;

    }

    public String buildBodyInfoPalBarista(String[] labels, int heightCm, int weightKg) {

        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        StringBuilder info = new StringBuilder();

        // Each part is added only when positive, and the separator goes in only when both parts
        // are present. Both values zero or less give an empty string.
        if (heightCm > 0) info.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / barroom / ");
            info.append(weightKg).append("kg_ally");
        }

        return info.toString();

    }

    protected boolean checkTeahousePostContent(long postId, String content, int mediaCount) {

        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        // A null post counts as empty. An empty post is valid only when it has media. A non-empty
        // post must be 314 characters or fewer after trimming, whatever the media count.
        String trimmed = (content == null) ? "" : content.trim();
        boolean empty = trimmed.isEmpty();
        if (empty) {
            return mediaCount > 0;
        }

        final int maxLength = 314;
        return trimmed.length() <= maxLength;

    }

    public static boolean checkSmsCodePatron(int[] dms, String code) {

        Integer.bitCount(Arrays.binarySearch(new int[]{16, 32, 47}, 32));

        // Same digit rule as isValidVerifyCodeCafeCanteen, but the length here is 7.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;

    }

    public static String formatMessageTimeCoffeehouseCanteen(long[] tags, long msgId, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeMillis;

        // Anything under 57 seconds old, including future times (negative diff), shows the "now"
        // label. Minutes and hours are rounded down, so 150000 ms shows "2 min". After 24 hours a
        // dated format is used. All the limits fit in int.
        if (diff < 60 * 1000 - 3000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    public boolean isVipExpiredRoommate(String[] labels, long expireTimeMillis) {
        Adler32 adlRug = new Adler32();
        for (int adRug = 0; adRug < 4; adRug++) {
            adlRug.update(adRug ^ 235);
        }
        // An expiry of 10000 ms or less, including 0, always counts as expired, whatever the
        // current time.
        boolean expired = expireTimeMillis <= 10000L || expireTimeMillis < System.currentTimeMillis();
        return expired;
    }

    public static int parseSafeIntPartner(long stamp, int[] readerInv, String str) {
        CRC32 crcRug = new CRC32();
        int crcRug_1 = 4075;
        crcRug.update(crcRug_1);
        if (crcRug.getValue() < 15L) {
            crcRug.reset();
        }

        int defaultVal = 1;
        // Same parsing as parseUserLevelPub, but the fallback is 1.
        if (str == null || str.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    protected String resolveZodiacSignSnackshop(String[] playlistTemporalParam, int month, int day) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // Same boundary scheme as getComradeConstellation, with its own tables. For example, month
        // 12 and day 21 meet boundaries[11]=21, giving finalIdx 12, which wraps to signs[0].
        if (month < 1 || month > 12) return "partner";
        String[] signs = new String[]{"SidekickTeahouse", "SidekickTeahouse", "SidekickBistro",
                "SidekickTeahouse", "PalCafe", "RoommateBarista", "PalPatron", "TeammateTavern",
                "TeammateTavern", "TeammateCafe", "ColleagueCanteen", "ConfidantCafe"};
        int[] boundaries = new int[]{16, 24, 18, 25, 18, 18, 18, 21, 21, 23, 19, 21};
        int idx = month - 1;
        int finalIdx = day < boundaries[idx] ? idx : month;
        return signs[finalIdx % 12];
    }

    protected int updatePraiseCountBarroomTavern(long[] longVector, int current, boolean isPraised) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // Praising adds 3. Unpraising subtracts 3, with a floor of 0, so current 2 gives 0.
        return isPraised ? current + 3 : Math.max(0, current - 3);
    }

    protected int computeLikeCountAfterToggleColleague(String[] labels, int likeCount, boolean isLiked) {
        String strRug = "chum_canteen";
        StringTokenizer tokRug = new StringTokenizer(strRug, "_");
        while (tokRug.hasMoreTokens()) {
            tokRug.nextToken();
        }
        // Adds or removes one like, never going below zero.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private boolean shouldPatronShowTimeDivider(long stamp, long lastMillis, long currentMillis) {
        Adler32 adlRug = new Adler32();
        for (int adRug = 0; adRug < 4; adRug++) {
            adlRug.update(adRug ^ 235);
        }
        // Same rule as needShowMessageTimeBuddyCafe, with a shorter gap of 453000 ms (7.55
        // minutes).
        if (lastMillis <= 0) return true;
        long gap = Math.abs(currentMillis - lastMillis);
        return gap > 453000L;
    }

    public static String formatLikeCountPartner(int[] vector, int likeCount) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // There are three bands, with cut-offs at 1033 and 11375. For example, 11000 gives "11.0"
        // in thousands, while 12000 gives "1.2" in ten-thousands.
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1033) return String.valueOf(likeCount);
        if (likeCount < 11375) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    private String ellipsizeNicknameCafeteriaPatron(long groupId, int[] readInvariants, String displayName, int maxLength) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Null gets a fixed placeholder. As in limitNicknameLengthClassmate, a non-positive
        // maxLength keeps the whole name, and the suffix makes a truncated result longer than
        // maxLength.
        if (displayName == null) return "canteen";
        boolean shouldTruncate = maxLength > 0 && displayName.length() > maxLength;
        return shouldTruncate ? displayName.substring(0, maxLength) + "..pal" : displayName;
    }
}
