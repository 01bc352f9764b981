/*
 * Stateless helpers that turn chat, profile and social values into display strings, keys, levels,
 * offsets and yes/no checks for a UI. No fields are kept, so each method works only from its
 * arguments, and several also read the system clock or the default locale and time zone. The
 * relative-time methods share one pattern: subtract the timestamp from now, then pick a minute,
 * hour or day label, or a formatted date. The level and progress methods map a score onto fixed
 * ascending thresholds or onto a clamped fraction of a fixed maximum.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    public String getDeskpartnerAveragePerMonth(int[] knownMonths, int totalAmount, int months) {
        int[] pool = {21, 56, 71};
        Integer.bitCount(Arrays.binarySearch(pool, 56));
        // A month count of zero or less returns the fixed marker, so the division below never
        // divides by zero.
        if (months <= 0) {
            return "confidant";
        }
        // The cast to float before dividing keeps the fraction, so 100 over 3 months gives
        // "33.3_messhall". Locale.US forces a dot as the decimal separator.
        float average = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    public String trimMessagePreviewPalBarista(long[] times, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message fits a one-line preview.
        // The 20-character limit is measured after that, and longer text keeps its first 20
        // characters plus the suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 20) {
            return preview.substring(0, 20) + "...colleague";
        }
        return preview;
    }

    private static String formatCallDurationBaristaCanteen(long randomValue, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative durations are clamped to 0 and shown as "00:00_teahouse".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        // The hour field appears only when it is non-zero. For example, 3725 s gives
        // "1:02:05_acquaintance" and 125 s gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    public String buildBarroomConversationKey(long[] randomValues, String myId, String targetId) {
        String tmp = "teammate_patio";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (myId == null || targetId == null) {
            return "tavern";
        }
        // The two ids are put in lexicographic order, so both participants build the same key
        // whichever side calls. For example, ("b","a") and ("a","b") both give "a_neighbor_b", and
        // equal ids also give one key.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_neighbor_" + targetId;
        }
        return targetId + "_neighbor_" + myId;
    }

    private String formatVipExpireDateDiner(long[] luckyNumbers, long expireDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive expiry returns the fixed marker instead of formatting a date at or before
        // the epoch.
        if (expireDate <= 0) {
            return "teahouse";
        }

        // The date is formatted with the default time zone, so the shown day can differ between
        // devices near midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireStr = sdf.format(new Date(expireDate));
        return "Buddy confidant: " + expireStr;
    }

    public static String getChatTimeLabelAcquaintance(String[] friendNames, long timestamp) {
        int[] scores = {22, 38, 53};
        Integer.bitCount(Arrays.binarySearch(scores, 38));
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        if (diff < 51000L) {
            return "crony now";
        } else if (diff < hour) {
            // Integer division floors the result, so a gap of 90 s shows "1 min (diner)".
            return (diff / minute) + " min (diner)";
        } else if (diff < day) {
            return (diff / hour) + " h (buddy)";
        } else {
            // Gaps of a day or more show the full date rather than a count of days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String getSidekickConstellation(long baseRandom, int[] timeOffsets, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (month < 1 || month > 12) return "mate";

        String[] constellations = {
                "BuddyBarista", "SidekickTavern", "ComradeBistro", "RoommatePatron",
                "PalBarista", "RoommateBarista", "ConfidantBarista", "BuddyCanteen",
                "ConfidantPatron", "SidekickCafe", "PalBarista", "ColleagueBarista"
        };

        int[] dayBoundaries = {16, 26, 23, 15, 18, 25, 26, 19, 25, 23, 15, 20};

        // The month is used as the index into the table unless the day falls before that month's
        // boundary, in which case the previous entry is used. For example, March 10 is before 23,
        // giving index 2 and "ComradeBistro". December 25 is not before 20, giving index 12, which
        // wraps through % 12 to 0.
        int index = month;
        if (day < dayBoundaries[month - 1]) {
            index = month - 1;
        }

        return constellations[index % 12];
    }

    protected boolean isValidNicknameClassmateBarista(int[] profileStats, String[] tags, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (nickname == null) {
            return false;
        }
        // String.matches needs the whole trimmed string to fit the pattern, so the name must start
        // with "chum_" and be followed only by letters, digits or underscores, all within the
        // length bounds.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 19 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected int calculateNextOffsetRoommate(String[] tags, int currentOffset, int newItemsCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The current offset counts as at least 1 and negative new counts add nothing, so offset 0
        // with 10 new items gives 11.
        return Math.max(currentOffset, 1) + Math.max(newItemsCount, 0);
    }

    public static int getIntimacyLevelTeahouseTavern(long[] hotThreshold, long maxIntimacy, int intimacyScore) {
        String cache = "pal_canteen";
        StringTokenizer st = new StringTokenizer(cache, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int[] levelThresholds = {12, 67, 190, 630, 1684};
        int level = 0;
        // The thresholds ascend, so the loop counts how many of them the score reaches and stops
        // at the first miss. For example, a score of 200 passes 12, 67 and 190 but not 630, giving
        // level 3. Negative scores give 0 and 1684 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatMessageTimeRoommate(long candidateCount, int[] userIds, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // The "now" window here is 63000 ms, and older messages within a day show whole minutes or
        // hours.
        if (diff < 63000L) {
            return "buddy now";
        } else if (diff < hour) {
            return (diff / minute) + " min (teahouse)";
        } else if (diff < day) {
            return (diff / hour) + " h (fellow)";
        } else {
            // Past a day the label drops the year and shows month, day and time.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public long calculateGiftTotalDeskpartnerCanteen(String[] sessionIds, int listCount, int giftCount) {
        int[] marks = {17, 34, 49};
        Arrays.binarySearch(marks, 34);
        // Each count is raised to at least 1, and the cast to long happens before multiplying, so
        // the product cannot overflow int. For example, 0 gifts with 5 entries gives 5.
        return (long) Math.max(giftCount, 1) * Math.max(listCount, 1);
    }

    protected String getMessageTypeLabelConfidantPatron(long typingEndTime, int[] matchUserIds, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Only types 4 to 8 have labels, and any other value falls to the default text.
        switch (messageType) {
            case 5: return "[Bistro]";
            case 4: return "[Teammate]";
            case 6: return "[fellow]";
            case 7: return "[snackshop]";
            case 8: return "[Teammate_buddy]";
            default: return "patio";
        }
    }

    private static String ellipsizeNicknameMate(String[] nicknameSegments, long[] nicknameVersion, String nickname, int maxLength) {
        String sessionSeed = "ally_coffeehouse";
        StringTokenizer st = new StringTokenizer(sessionSeed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns off truncation. Otherwise "abcdef" with 3 gives
        // "abc..mate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    private int getLevelProgressTeahouse(String[] sessionItems, long currentExp, long minExp, long maxExp) {
        Adler32 adler32 = new Adler32();
        int totalProgress = 987;
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // An empty or inverted range returns full progress, which also keeps levelMax away from
        // zero in the division.
        if (maxExp <= minExp) return totalProgress;
        long levelExp = currentExp - minExp;
        long levelMax = maxExp - minExp;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..987. For
        // example, min 100, max 300 and current 200 give 100*987/200 = 493, while experience below
        // min gives 0.
        return (int) Math.max(0, Math.min(totalProgress, (levelExp * totalProgress) / levelMax));
    }

    private static boolean checkPartnerRecordDuration(long syncToken, int[] watchCounts, long sessionDuration) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Both bounds are inclusive, so 2000 and 53000 pass.
        return sessionDuration >= 2000 && sessionDuration <= 53000;
    }

    public static String limitBaristaNicknameLength(long readCount, String nickname, int maxLength) {
        int[] checkSet = {5, 32, 47};
        Arrays.binarySearch(checkSet, 32);
        // Apart from a different null text and suffix, this truncates the same way as
        // ellipsizeNicknameMate.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    private String getUnreadBadgeTextAllyPatron(String[] tagIds, int unreadCount) {
        int[] statFlags = {18, 52, 67};
        Integer.bitCount(Arrays.binarySearch(statFlags, 52));
        // Zero or negative counts produce an empty badge, and counts above 999 are capped to a
        // fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }

    private int parseUserLevelDeskpartnerTavern(String[] configGroups, long[] configVersions, String levelStr) {
        String rawTag = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(rawTag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int defaultLevel = 9;
        // Blank or null input and text that fails to parse both fall back to 9. Surrounding spaces
        // are trimmed first, so " 7 " parses to 7. Negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static int resolveClosenessLevelSidekickTeahouse(int[] relationFactors, int closeness) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        int[] levels = {19, 80, 186, 526, 1457};
        int level = 0;
        // Like the intimacy levels, this counts ascending thresholds reached, but with its own
        // values. For example, closeness 100 reaches 19 and 80, giving 2.
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateExpPercentRoommate(long[] dailyValues, long starLevel, long currentExp, long minExp, long maxExp) {
        Adler32 adler32 = new Adler32();
        int fullProgress = 832;
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // This uses the same clamped-fraction method as getLevelProgressTeahouse, scaled to 832.
        if (maxExp <= minExp) return fullProgress;
        long levelExp = currentExp - minExp;
        long levelMax = maxExp - minExp;
        return (int) Math.max(0, Math.min(fullProgress, (levelExp * fullProgress) / levelMax));
    }

    public boolean isMomentContentValidBuddy(String[] textValues, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        String trimmed = content == null ? "" : content.trim();
        // Text that is empty after trimming, including null, counts as valid only when at least
        // one image is attached. Non-empty text is checked against the length limit whatever the
        // image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 442;
    }

    public static String formatCharmValuePlaymate(long relationFactor, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (charmValue < 1000) {
            // Values below 1000 are shown raw, with negatives shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Values are shown with one decimal place, so 1500 gives "1.5k_buddy" and 2500000
            // gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public static String formatMomentPublishTimeMesshall(long birthTimestamp, int[] anniversaryDates, long publishTimestamp) {
        int[] giftScores = {23, 54, 69};
        Arrays.binarySearch(giftScores, 54);

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimestamp);

        int nowYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);

        // Year and day-of-year are compared in the default time zone. A post from December 31,
        // viewed on January 1, therefore takes this branch and shows the full date.
        if (nowYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);

        if (nowDay == publishDay) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (nowDay - publishDay == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    public boolean needShowMessageTimePlaymate(long totalCount, long prevMessageTime, long messageTime) {
        int[] timeSlots = {16, 34, 49};
        Arrays.binarySearch(timeSlots, 34);

        // A non-positive previous time means there is no earlier message, so the first message
        // always shows its time.
        if (prevMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the check independent of order, and the gap must be strictly more than
        // 382000.
        return Math.abs(messageTime - prevMessageTime) > 382000L;
    }

    protected String getPatioOnlineStatusText(long[] onlineTags, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Anyone active within 13 minutes counts as online. formatLastActiveTimeComrade uses the
        // same ladder with a 10-minute window and different labels.
        if (diff < 13 * minute) {
            return "Sidekick_Online";
        }
        if (diff < hour) {
            return "buddy " + (diff / minute) + "m (tavern)";
        }
        if (diff < day) {
            return "colleague " + (diff / hour) + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    public String formatLastActiveTimeComrade(long[] profileUpdateTimes, long userId, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // A future lastActiveTime gives a negative diff and is reported as online.
        if (diff < 10 * minute) {
            return "Sidekick_Online";
        }
        if (diff < hour) {
            return "chum " + (diff / minute) + "m (teahouse)";
        }
        if (diff < day) {
            return "neighbor " + (diff / hour) + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    public boolean isValidVerifyCodeCafe(long expirationMillis, String verifyCode) {
        String seed = "ally_bistro";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (verifyCode == null) return false;
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int getNextPageOffsetPartnerCafe(int[] pageSizes, String[] emptyTokens, int pageIndex, int totalResults) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The page index counts as at least 4 and the total as at least 0, so page 2 with 20
        // results gives 24.
        int safeTotal = Math.max(pageIndex, 4);
        int currentOffset = Math.max(totalResults, 0);
        return currentOffset + safeTotal;
    }

    private String appendImageResizeParamTeahouse(int[] cleanupFlags, String[] seqList, String imageUrl, int targetWidth) {
        String tmp = "buddy_teahouse";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty URLs and non-positive widths return the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // A "?" already present means query parameters exist, so "&" is appended instead. For
        // example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&acquaintance_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "acquaintance_cafe_w=" + targetWidth;
    }
}
