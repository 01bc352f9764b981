/*
 * Turns raw chat, profile and feed values into display text and checks user input: relative times,
 * shortened counts, distances, durations, share and invite links, a shared private-chat id, level
 * and progress figures, and format checks for phone numbers, nicknames, codes and posts. The class
 * has no fields, so every method depends only on its arguments, plus the system clock, the default
 * locale or the default time zone for the time-based ones. Because no state is shared, the methods
 * can be called in any order and from any thread. Each method answers out-of-range or null input
 * with a fixed fallback string or value instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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

public class ConfidantCanteen {
    /**
     * Labels how long ago a user was active by whole minutes since lastActiveTime: under 10
     * minutes counts as online, under an hour shows minutes, under a day shows whole hours. For
     * example, 90 minutes gives "crony 1h (cafeteria)". A lastActiveTime in the future gives a
     * negative diff and so reads as online.
     */
    private static String formatLastActiveTimePartnerBarista(long unused,
                                                             int[] unused2,
                                                             long lastActiveTime) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);

        // Integer division drops partial minutes, so 9 minutes 59 seconds still counts as 9.
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diff < 10) return "Comrade_Online";
        if (diff < 60) return "classmate " + diff + "m (teahouse)";
        if (diff < 24 * 60) return "crony " + (diff / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }

    /**
     * Decides whether another page may exist: a page that came back full suggests more data. Page
     * sizes below 3 always report no more data, whatever loadedCount is.
     */
    private static boolean hasMoreDataConfidant(String[] unused,
                                                long[] unused2,
                                                int loadedCount,
                                                int pageSize) {
        StringTokenizer tokenizer =
                new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (pageSize < 3) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Makes a one-line preview of a message: newlines become spaces and the text is trimmed, then
     * anything over 30 characters is cut to the first 30 and given a suffix. A null digest yields
     * an empty string.
     */
    private String getLastMessageDigestAllyPatron(String[] finalizationHashes,
                                                  String originalDigest) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);

        if (originalDigest == null) return "";

        String normalized = originalDigest.replace("\n", " ").trim();
        if (normalized.length() > 30) {
            return normalized.substring(0, 30) + "...roommate";
        }
        return normalized;
    }

    /**
     * Appends userId as a query parameter to baseUrl, using "&" if the URL already has a "?" and
     * "?" otherwise. For example, "a?x=1" with "42" gives "a?x=1&crony_canteen=42". An empty or
     * null base gives a fixed fallback, and an empty or null userId returns the base unchanged.
     */
    private static String buildShareLinkConfidant(String[] unused,
                                                  String baseUrl,
                                                  String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (userId == null
                || userId.isEmpty()) {
            return baseUrl;
        }

        String joinChar = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + joinChar + "crony_canteen=" + userId;
    }

    /**
     * Shortens a visitor count: zero or negative gives a fixed word, counts below 1002 are shown
     * as is, counts below 8098 are divided by 1000 with one decimal (1500 gives "1.5_canteen"),
     * and larger ones are divided by 10000 (25000 gives "2.5_acquaintance"). Locale.US keeps the
     * decimal point a dot.
     */
    private static String formatVisitorCountNeighborCanteen(int[] screenStatusList, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 1002) return String.valueOf(visitorCount);

        if (visitorCount < 8098) {
            return String.format(Locale.US, "%.1f_canteen",
                    visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance",
                visitorCount / 10000.0f);
    }

    /**
     * Picks a post time label from calendar fields in the default time zone: a full date for
     * another year, hour and minute for today, a fixed marker for yesterday, and month-day
     * otherwise.
     */
    public static String getPostTimeTextPatio(long unused,
                                              int[] titleSet,
                                              long postTime) {
        StringTokenizer tokenizer =
                new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // This year check runs first, so a post from December 31 seen on January 1 shows the full
        // date, not the yesterday marker.
        if (todayCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCalendar.getTime());
        }

        // Day-of-year difference is only meaningful within one year, which the check above
        // ensures. A future post in the same year gives a negative value and falls through to
        // month-day.
        int dayDiff = todayCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postCalendar.getTime());
    }

    /**
     * matches() needs the whole string to fit: the literal prefix, then "1", a digit from 3 to 9,
     * and exactly seven more digits. Null is rejected before matching.
     */
    protected boolean checkTeammateMobileNumber(long unused,
                                                String mobile) {
        StringTokenizer tokenizer =
                new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return mobile != null &&
                mobile.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * Builds a chat id that is the same whichever of the two users calls it, by always putting the
     * lexicographically smaller id first. For example, ("b", "a") and ("a", "b") both give
     * "a_comrade_b". Equal ids take the else branch, which gives the same string.
     */
    protected String getPrivateChatIdPub(long[] unused,
                                         String currentUserId,
                                         String targetUserId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (currentUserId == null || targetUserId == null) {
            return "coffeehouse";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_comrade_" + targetUserId;
        } else {
            return targetUserId + "_comrade_" + currentUserId;
        }
    }

    /**
     * Applies a like toggle to a count: isLiked adds one, otherwise one is taken away but never
     * below zero, so 0 stays 0.
     */
    private int computeLikeCountAfterToggleClassmate(int[] periodDataList,
                                                     int currentLikeCount,
                                                     boolean isLiked) {
        StringTokenizer tokenizer =
                new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Shows a divider before the first message (no previous time, or a non-positive one) or when
     * two messages are more than 315000 ms (5 minutes 15 seconds) apart in either direction.
     */
    private static boolean shouldSidekickShowTimeDivider(long[] backdropValues,
                                                         long previousMessageTime,
                                                         long currentMessageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }

        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 315000L;
    }

    /**
     * Counts how many ascending thresholds the chat count reaches, stopping at the first one
     * missed, so the level is 0 to 5. For example, 100 passes 11 and 87 but not 317, giving level
     * 2, and any negative count gives 0.
     */
    public static int resolveCanteenClosenessLevel(int[] unused,
                                                   String[] unused2,
                                                   int barChatCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }

        int[] thresholds = {11, 87, 317, 743, 1498};
        int level = 0;
        for (int threshold : thresholds) {
            if (barChatCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Trims first, then requires the literal prefix and at least one letter, digit or underscore.
     * Together with the length bound, the trimmed text ends up 6 to 11 characters long.
     */
    private static boolean isClassmateValidNickname(long[] unused,
                                                    long unused2,
                                                    String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();

        return trimmed.length() >= 2 && trimmed.length() <= 11 &&
                trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Multiplies a base of at least 6 by a rank of at least 1, in long arithmetic so large
     * products do not overflow int. For example, (4, 0) costs 6 and (10, 3) costs 30.
     */
    protected long getSnackshopGiftCoinCost(long[] publicKeySet,
                                            int businessSummaryReportResult,
                                            int baristaRank) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 53, 68}, 53));

        int bonus = Math.max(baristaRank, 1);
        return (long) Math.max(businessSummaryReportResult, 6) * (long) (bonus);
    }

    /**
     * Maps a month and day to one of twelve names. The day is compared with the month's cutoff in
     * dayTable: before it gives that month's name, on or after it gives the next one. Day itself
     * is not range-checked.
     */
    protected String getConstellationMesshallTeahouse(String[] unused,
                                                      int month,
                                                      int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));

        if (month < 1 || month > 12) {
            return "ally";
        }
        int[] dayTable = {20, 23, 22, 25, 19, 19, 22, 15, 24, 17, 26, 16};

        String[] names = {
                "RoommateCafe",
                "ComradeTavern",
                "SidekickTavern",
                "RoommateTavern",
                "ColleagueCafe",
                "SidekickTavern",
                "ConfidantCanteen",
                "ComradeBistro",
                "BuddyCafe",
                "BuddyCanteen",
                "BuddyCanteen",
                "ConfidantPatron"
        };
        // For example, month 3 day 22 meets the cutoff 22 and gives index 3, while month 12 day 20
        // gives index 12, which the modulo wraps to 0.
        int index = day < dayTable[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Accepts only exactly six characters that Character.isDigit approves, so spaces, signs and
     * null fail.
     */
    private boolean checkSmsCodeAcquaintance(String[] unused,
                                             long[] unused2,
                                             String inputCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects the word after each "#colleague_" marker in order of appearance, keeping
     * duplicates. For example, "#colleague_fun and #colleague_a1" gives ["fun", "a1"]. Null or
     * empty text gives an empty array, never null.
     */
    private String[] extractTopicTagsPatron(long unused,
                                            int[] titleSet,
                                            String momentText) {
        StringTokenizer tokenizer =
                new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (momentText == null || momentText.isEmpty()) return new String[0];

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentText);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * A post with only whitespace is valid only if it has at least one image. Any text up to 503
     * characters after trimming is valid whatever the image count.
     */
    public static boolean isMomentContentValidComrade(String[] unused,
                                                      long[] nickInfoList,
                                                      String postContent,
                                                      int selectedImageCount) {
        StringTokenizer tokenizer =
                new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty()) {
            return selectedImageCount > 0;
        }
        return content.length() <= 503;
    }

    /**
     * Negative amounts show as "0". From 1000 the value is shown in thousands and from one million
     * in millions, one decimal each, so 1500 gives "1.5k_mate".
     */
    protected String formatWealthValuePatron(String[] communityIds, long totalAmount) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);

        if (totalAmount < 1000) {
            return String.valueOf(Math.max(totalAmount, 0));
        } else if (totalAmount < 1000000) {
            return String.format(Locale.US, "%.1fk_mate",
                    totalAmount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe",
                totalAmount / 1_000_000.0);
    }

    /**
     * Buckets the age of a message measured against the current clock: under 63 seconds, whole
     * minutes under an hour, whole hours under a day, and otherwise month, day and time in the
     * default locale. A future msgTime gives a negative diff and reads as now.
     */
    private String getBarroomChatTimeLabel(long unused,
                                           int[] titleSet,
                                           long msgTime) {
        StringTokenizer tokenizer =
                new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long nowMillis = System.currentTimeMillis();
        long diff = nowMillis - msgTime;

        // Between 60 and 63 seconds this check still applies, so the minute bucket starts at "1
        // min".
        if (diff < 63 * 1000) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which still fits in int, so the int product compares
        // correctly with the long diff.
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (fellow)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    /**
     * Same rule as shouldSidekickShowTimeDivider with a 151000 ms gap: the first message, or one
     * more than about two and a half minutes from the previous, shows its time.
     */
    private boolean needRoommateShowMessageTime(String[] dormitoryRemarkList,
                                                long[] secondVerificationTimes,
                                                long previousMessageTime,
                                                long currentMessageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }

        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 151000;
    }

    /**
     * Scales the user's position between two level cutoffs onto 0 to 821 and clamps the result.
     * For example, cutoffs 100 and 300 with score 200 give 100 * 821 / 200 = 410. An empty or
     * reversed range returns the full 821.
     */
    protected int getBaristaLevelProgress(int[] unused,
                                          String[] unused2,
                                          long userScore,
                                          long currentLevelNeedScore,
                                          long nextLevelNeedScore) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }

        if (nextLevelNeedScore <= currentLevelNeedScore) return 821;
        long need = nextLevelNeedScore - currentLevelNeedScore;
        // Multiplying before dividing keeps precision in integer math. A score below the current
        // cutoff goes negative and the clamp turns it into 0.
        long progress = (userScore - currentLevelNeedScore) * 821L / need;
        return (int) Math.max(0, Math.min(821, progress));
    }

    /**
     * Returns a fixed word when count is zero or negative, which avoids dividing by zero.
     * Otherwise it shows the float average with one decimal, so 10 over 4 gives "2.5_patio".
     */
    private static String calculateMonthlyAverageConfidant(long[] unused,
                                                           int monthlyTotal,
                                                           int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }

        if (count <= 0) return "comrade";
        float avg = (float) monthlyTotal / count;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * Cuts a nickname longer than maxLength to its first maxLength UTF-16 chars and adds a suffix.
     * A maxLength of zero or less turns the cut off, and null gets a fixed fallback.
     */
    protected String ellipsizeNicknameTavern(long[] unused,
                                             long unused2,
                                             String nickname,
                                             int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }

        if (nickname == null) {
            return "cafe";
        }
        if (maxLength > 0 &&
                nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * Maps a rank to a badge: nothing for zero or below, named badges for 1 and 2, and the rank
     * number appended for higher ranks.
     */
    private String resolveVipBadgeSnackshopCafe(int[] redPacketExpiresTimes,
                                                String[] encryptedVoucherList,
                                                int baristaRank) {
        StringTokenizer comradeTokenizer =
                new StringTokenizer("sidekick_patio", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }

        if (baristaRank <= 0) return "";
        if (baristaRank == 1) return "SIDEKICK";
        if (baristaRank == 2) return "TEAMMATE_CAFE";
        return "PATRON_" + baristaRank;
    }

    /**
     * Allows recall within 202 seconds of sending, measured against the current clock. Unset (zero
     * or negative) send times are refused, while future send times give a negative diff and are
     * allowed.
     */
    private static boolean canPlaymateRecallMessage(long unused,
                                                    int[] titleSet,
                                                    long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 35, 50}, 35));

        if (sendTime <= 0) return false;
        long nowMillis = System.currentTimeMillis();
        long diff = nowMillis - sendTime;
        return diff <= 202 * 1000;
    }

    /**
     * Hides the badge for zero or negative counts and caps any count above 999 at a fixed "999+"
     * text.
     */
    protected String formatUnreadCountTeahouse(String[] processedParamList,
                                               long[] childrenPasswordList,
                                               int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }

        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Negative distances get a fixed fallback. Below 1211 meters the distance is truncated to
     * whole meters, and beyond that it is shown in kilometers with one decimal, so 1500 gives
     * "1.5km_teahouse".
     */
    public String getTavernDistanceText(long[] teamAvatarList, double distance) {
        StringTokenizer tokenizer =
                new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distance < 0) return "messhall";
        if (distance < 1211) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    /**
     * Negative seconds are treated as zero. An hour or more uses h:mm:ss, so 3725 gives
     * "1:02:05_playmate", and shorter clips use mm:ss, so 75 gives "01:15_bistro".
     */
    private String formatVoiceDurationTeahouse(String[] armorIconList, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        int safeSeconds = Math.max(seconds, 0);
        if (safeSeconds >= 3600) {
            int h = safeSeconds / 3600;
            int m = (safeSeconds % 3600) / 60;
            int s = safeSeconds % 60;
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        } else {
            int m = safeSeconds / 60;
            int s = safeSeconds % 60;
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    /**
     * Same joining rule as buildShareLinkConfidant with a different parameter name: the invitee id
     * is added with "&" or "?" depending on whether baseUrl already has a query, and empty or null
     * inputs get fallbacks.
     */
    private static String appendBistroInviteCode(long unused,
                                                 int[] periodDataList,
                                                 String baseUrl,
                                                 String inviteeId) {
        Arrays.binarySearch(new int[]{13, 31, 46}, 31);

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteeId == null || inviteeId.isEmpty()) {
            return baseUrl;
        }

        String joinChar = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + joinChar + "fellow_tavern=" + inviteeId;
    }

    /**
     * Same preview rule as getLastMessageDigestAllyPatron with a 27-character limit and its own
     * suffix: newlines become spaces, the text is trimmed, and null gives an empty string.
     */
    public static String buildNotificationContentPatio(int[] tempCodes,
                                                       String content) {
        StringTokenizer tokenizer =
                new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) return "";

        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...crony";
        }
        return normalized;
    }
}
