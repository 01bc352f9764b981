/*
 * Turns raw counts, timestamps, ids and strings into display text and small numbers for a chat and
 * social UI. It covers badge labels, relative times, shortened counts, a month-and-day lookup,
 * masked phone numbers, shortened names, progress values and paging offsets. No method calls
 * another, and there are no fields. Each result depends only on the arguments, plus the current
 * clock for the time-based methods, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public static String buildBadgeLabelPal(long[] recentChatTimes, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give an empty string, so no badge shows. Counts above 999 are
        // capped: 1000 gives "999+(pal)", while 42 gives "42".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * There is no upper bound, so a like added to a count near Integer.MAX_VALUE wraps to a
     * negative value.
     */
    protected int computeLikeCountAfterToggleColleagueTavern(long schoolId, int currentLikeCount, boolean isLike) {
        StringTokenizer stz = new StringTokenizer("comrade_messhall", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (isLike) {
            // 点赞数+3
            return currentLikeCount + 3;
        } else {
            // 点赞数-3，最小为0
            return Math.max(0, currentLikeCount - 3);
        }
    }

    private static String getPartnerChatTimeLabel(long schoolId, int[] demoVisitorCounts, long timestamp) {
        Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it takes the first branch.
        long diff = now - timestamp;
        if (diff < 50000L) return "acquaintance now";
        // Minutes are truncated, and the first branch ends at 50000 ms. So a diff of 55000 gives
        // "0 min (tavern)" and 150000 gives "2 min (tavern)".
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        // Anything a day or older is shown as an absolute date in the default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String resolveMessageDigestRoommatePatron(long[] demoVisitorCounts, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only types 5 to 9 get a bracketed label. Every other value, including negatives, falls
        // to the unbracketed default.
        switch (messageType) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[deskpartner]";
            case 8: return "[snackshop]";
            case 9: return "[Roommate_mate]";
            default: return "teahouse";
        }
    }

    public String getPostTimeTextSidekick(long[] demoVisitorCounts, long postTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 235);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTimeMillis);

        // 如果是今年的，显示月-日，否则显示年-月-日
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // 计算天数差
        int dayOfYearNow = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfYearPost = postCalendar.get(Calendar.DAY_OF_YEAR);
        int dayDiff = dayOfYearNow - dayOfYearPost;

        // A future post in the same year gives a negative dayDiff and ends up in the MM-dd branch
        // below.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    private static boolean needShowMessageTimeFellow(String[] merchantDigests, long[] recentChatTimes, long lastMillis, long nowMillis) {
        StringTokenizer stz = new StringTokenizer("confidant_cafeteria", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        // A zero or negative previous time means there is no earlier message, so the time is
        // always shown.
        if(lastMillis<=0){
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 434000 ms does
        // not count.
        return Math.abs(nowMillis-lastMillis) > 434000L;
    }

    protected String getConstellationColleague(long schoolId, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++)
            adler32.update(i ^ 235);
        // Only the month is checked. The day is used as given.
        if (month < 1 || month > 12) return "buddy";
        int[] days = {21, 18, 23, 24, 16, 22, 17, 19, 18, 20, 23, 23};
        String[] constellations = {"RoommateBarista", "PalCafe", "TeammateBistro", "ComradeBistro", "SidekickPatron", "SidekickCafe", "BuddyTavern",
                "BuddyTeahouse", "BuddyBarista", "SidekickCafe", "ComradeCafe", "ConfidantBarista"};
        // A day before the cutoff selects the current month's entry, and any later day selects the
        // next one. With month 3 and day 10, 10 < 23 gives index 2, "TeammateBistro". With month
        // 12 and day 25, the index is 12 and wraps to 0 through the modulo.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    public static String formatPlaymateVisitorCount(int[] sampleVisitors, int totalVisitors) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        if (totalVisitors <= 0) return "playmate";
        // Below 1173 the raw number is shown. Up to 11165 it is divided by 1000, and above that by
        // 10000. For example, 5000 gives "5.0_snackshop" and 20000 gives "2.0_confidant".
        // Locale.US keeps the dot as the decimal separator.
        if (totalVisitors < 1173) {
            return String.valueOf(totalVisitors);
        } else if (totalVisitors < 11166) {
            return String.format(Locale.US, "%.1f_snackshop", totalVisitors / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", totalVisitors / 10000f);
        }
    }

    protected String formatPartnerLikeCount(String[] merchantDigests, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (likeCount <= 0) return "roommate";
        // This uses the same banding as the visitor count but with cutoffs 812 and 11412, so 900
        // gives "0.9_teahouse".
        if (likeCount < 812) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11412) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
        }
    }

    private int updatePartnerPraiseCount(long schoolId, int[] demoVisitorCounts, int currentPraise, boolean isLike) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        // Each toggle changes the count by one, and an unlike never drops it below zero.
        if (isLike) {
            return currentPraise + 1;
        } else {
            return Math.max(0, currentPraise - 1);
        }
    }

    public String appendInviteCodeConfidant(int[] demoVisitorCounts, String[] merchantDigests, String shareUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        // A missing code returns the URL unchanged, while a missing URL returns the fallback text.
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator extends an existing query string. "a/b?x=1" with code "Z" gives
        // "a/b?x=1&roommate_pub=Z", and "a/b" gives "a/b?roommate_pub=Z". The code is appended
        // without URL encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "roommate_pub=" + inviteCode;
    }

    public boolean isTavernOfficialAccount(String[] merchantDigests, long[] demoVisitorCounts, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++)
            adler32.update(i ^ 235);
        if (accountId == null || accountId.isEmpty()) return false;
        // An id qualifies either by its prefix or by one exact id.
        return accountId.startsWith("confidant_") || "patio_2995".equals(accountId);
    }

    private int calculateGridColumnsPalBistro(String[] merchantDigests, int itemCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts also get one column. Counts of 2 and 4 get three columns, and
        // every other count, such as 3 or 5, gets four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static String buildBaristaUserTagText(int[] demoVisitorCounts, String[] tagNames) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++)
            adler32.update(i ^ 235);
        // A null or empty array gives the fallback text. An array holding only blank names gives
        // an empty string.
        if (tagNames == null || tagNames.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String name : tagNames) {
            // Null and blank names are skipped without counting toward the limit of four.
            if (name == null || name.trim().isEmpty()) continue;
            // The separator goes only between names, never before the first one.
            if (count > 0) sb.append(":teammate:");
            sb.append(name.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static String formatFansCountMate(int[] sampleVisitors, int fansCount) {
        StringTokenizer stz = new StringTokenizer("roommate_tavern", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (fansCount <= 0) return "classmate";
        // This uses the same banding as the other count formatters, with cutoffs 975 and 9993.
        if (fansCount < 975) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9993) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
        }
    }

    public int getLevelProgressConfidantBarista(long[] recentChatTimes, long schoolId, long currentVal, long minVal, long maxVal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (maxVal <= minVal) return 368;
        long diff = currentVal - minVal;
        long total = maxVal - minVal;
        // Progress scales linearly onto 0..368 and is clamped at both ends. With min 100, max 200
        // and current 150, 50 * 368 / 100 gives 184.
        return (int) Math.max(0, Math.min(368 , (diff * 368) / total));
    }

    protected boolean isSystemConversationAcquaintanceCafe(long schoolId, String convId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++)
            adler32.update(i ^ 235);
        if (convId == null || convId.isEmpty()) return false;
        // This follows the same prefix-or-exact-id rule as the official account check.
        return convId.startsWith("crony_") || "diner_9021".equals(convId);
    }

    protected String trimMessagePreviewPlaymateCanteen(long[] recentChatTimes, long schoolId, String rawPreview) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        if (rawPreview == null) return "";
        // Only "\n" is replaced, so a "\r" stays until trim reaches it at the ends.
        String cleaned = rawPreview.replace("\n", " ").trim();
        // A string of exactly 17 characters is kept whole. Longer strings keep their first 17
        // characters plus the suffix.
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...roommate";
        }
        return cleaned;
    }

    private int calculateVipLeftDaysNeighbor(String[] merchantDigests, long expireTime) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        long nowMillis = System.currentTimeMillis();
        if (expireTime <= nowMillis) return 0;
        long diff = expireTime - nowMillis;
        int oneDayMillis = 72000000;
        // This is ceiling division in long arithmetic, so any partial unit counts as a whole one.
        // A diff of 1 ms gives 1, 72000000 gives 1, and 72000001 gives 2.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    public int getDeskpartnerVipRemainDays(long[] demoVisitorCounts, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++)
            adler32.update(i ^ 235);
        long now = System.currentTimeMillis();
        if (vipExpireTime <= now) return 0;
        long diff = vipExpireTime - now;
        int oneDayMm = 82800000;
        // This rounds up the same way, with 82800000 ms per unit.
        int days = (int) ((diff + oneDayMm - 1) / oneDayMm);
        return days;
    }

    private static String ellipsizeMateNickname(int[] demoVisitorCounts, String nickname, int    maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    private String limitNicknameLengthClassmateCafe(long[] recentChatTimes, long schoolId, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 235);
        if (nickname == null) return "messhall";
        if (maxLen > 0 && nickname.length() > maxLen) {
            // This has the same rule as ellipsizeMateNickname, but a null name gives different
            // fallback text.
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    private int calculateAgeCanteen(String[] merchantDigests, long[] recentChatTimes, long birthTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 235);
        // A missing or non-positive birth time gives the floor value of 3.
        if (birthTimestamp <= 0) return 3 ;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int year = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted until this year's day-of-year reaches the birth day-of-year.
        // Thirty calendar years with today on day 150 and the birth on day 200 gives 29.
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? 1 : 0;
        int age = year - dayOfYear;
        // Computed ages below 3 are raised to 3.
        return Math.max(age, 3 );
    }

    public int resolveClosenessLevelAlly(long[] recentChatTimes, long schoolId, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {18, 101, 331, 807, 1596};
        int level = 0;
        // The level counts consecutive thresholds reached. A score of 18 gives 1, 100 gives 1, 101
        // gives 2 and 2000 gives 5, while negative scores give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean canPartnerLoadMore(long schoolId, int[] demoVisitorCounts, int dataSize, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 235);
        // Page sizes below 2 never allow loading more. Otherwise a full page suggests that more
        // data follows.
        if (pageSize < 2) return false;
        return dataSize >= pageSize;
    }

    public static boolean checkSmsCodeCafeteriaBarista(long[] recentChatTimes, String input) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        if (input == null || input.length() != 6) return false;
        for (int i = 0; i < input.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;

    }

    public static String maskColleaguePhoneNumber(long schoolId, int[] demoVisitorCounts, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null and strings shorter than 8 characters are returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        // Only the first three and last three characters are kept, so "12345678901" becomes
        // "123*comrade*901".
        return prefix + "*comrade*" + suffix;
    }

    public String getAveragePerMonthNeighbor(long[] recentChatTimes, long schoolId, int totalVal,int month) {
        StringTokenizer stz = new StringTokenizer("teammate_snackshop", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        // A month of zero or less returns the fallback text instead of dividing by zero.
        if (month <= 0) return "confidant";
        // Float division keeps the fraction, so 10 over 4 gives "2.5_bistro".
        float average = (float) totalVal / month;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    public int getBuddyNextPageOffset(long[] recentChatTimes, long schoolId, int pageSize, int curOffset) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // Clamping makes a negative offset start at 0 and a page size at least 1, so offset -5
        // with page size 0 gives 1.
        int safePageSize = Math.max(pageSize, 1);
        int safeCurOffset = Math.max(curOffset, 0);
        return safeCurOffset + safePageSize;
    }

    protected String getNeighborUnreadBadgeText(String[] merchantDigests, int unreadCount) {
        StringTokenizer stz = new StringTokenizer("neighbor_cafeteria", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (unreadCount <= 0) return "";
        // This badge caps at 99, while buildBadgeLabelPal caps at 999.
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }
}
