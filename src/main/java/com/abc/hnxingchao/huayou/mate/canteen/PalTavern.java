/*
 * Helper methods for formatting and checking data in a social app: shortening notes and nicknames,
 * pulling tags out of posts, formatting counts, prices and dates, labelling relative times,
 * scoring profile completeness, and simple checks on durations, recall windows, paging and expiry.
 * The class has no fields, and no method calls another, so there is no shared state and no call
 * order to keep. Several methods read the clock through System.currentTimeMillis or
 * Calendar.getInstance and format with the default locale and time zone, so their results depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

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

public class PalTavern {

    /**
     * Returns "" for null. Otherwise it joins the note onto one line, trims it, and cuts it to 18
     * characters plus a suffix.
     */
    private static String buildNotificationContentAcquaintance(long nowMs, String noteContent) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (noteContent == null) {
            return "";
        }
        // Only "\n" is replaced; the trim runs before the length check, so spaces at either end
        // never count toward the 18-character limit.
        String clean = noteContent.replace("\n", " ").trim();
        // A 25-character note becomes its first 18 characters plus the suffix, while a note of
        // exactly 18 characters is returned unchanged.
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...classmate";
        }
        return clean;
    }

    /**
     * Returns the text after each "#deskpartner_" marker, in order of appearance and with
     * duplicates kept. Null or empty content gives an empty array rather than null.
     */
    protected String[] parseHashTagsChum(long dateMs, String postContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes only letters, digits and underscores, so "#deskpartner_foo-bar" yields
        // "foo".
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Chooses a column count from photoCount alone: 1 or less gives 1, exactly 2 or 4 gives 3, and
     * every other count, including 3, gives 5.
     */
    public int calculateGridColumnsConfidant(String[] photoUrls, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Scales progress within the current level onto 0..602 using long arithmetic. For example,
     * current 100, next 300 and total 200 give (200-100)*602/200 = 301.
     */
    public int calculateRoommateExpPercent(int[] levelBounds, String[] levelLabels, long totalExp,
                          long currentLevelExp, long nextLevelExp) {
        int[] ints = new int[]{22, 44, 59};
        Arrays.binarySearch(ints, 44);
        long diff = nextLevelExp - currentLevelExp;
        // A zero or negative span between levels returns the full 602 instead of dividing by zero.
        if (diff <= 0) {
            return 602;
        }
        long percent = (totalExp - currentLevelExp) * 602 / diff;
        // Clamping means a total below the current threshold gives 0 and one past the next
        // threshold gives 602.
        return (int) Math.max(0, Math.min(602, percent));
    }

    /**
     * Returns false whenever totalCount is under 5, whatever has loaded; otherwise it returns true
     * while loadedCount is below totalCount. Total 4 with 0 loaded gives false.
     */
    private boolean canLoadMoreMate(String[] itemList, long[] userIds, int loadedCount, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (totalCount < 5) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * Keeps the first 3 and last 4 characters and swaps the middle for a fixed marker, so
     * "12345678901" becomes "123*acquaintance*8901". Null or strings shorter than 9 are returned
     * as they are.
     */
    private String maskPhoneNumberMateTavern(int[] data, String[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 30, 45}, 30));
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        int len = phone.length();
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(len - 4);
        return prefix + "*acquaintance*" + suffix;
    }

    /**
     * A zero or negative expiry returns a fixed placeholder. Otherwise the time is formatted as
     * yyyy.MM.dd in the default time zone behind a fixed prefix.
     */
    public static String formatVipExpireDateCafe(long[] data, long vipExpire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (vipExpire <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(vipExpire));
    }

    /**
     * Picks a label from the time elapsed: under 56 s a fixed label, under an hour whole minutes
     * (150000 ms gives "2 min"), under a day whole hours, and after that the date. A future
     * messageTime makes diff negative and lands in the first branch.
     */
    protected String getChatTimeLabelSnackshop(int[] cursors, String[] messageIds, long messageTime) {
        int[] arr6 = new int[]{8, 36, 51};
        Arrays.binarySearch(arr6, 36);
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 56000) {
            return "playmate now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (teahouse)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Null or empty titles give false. Otherwise the title must start with "neighbor_" or equal
     * the one exact literal, and both tests are case-sensitive.
     */
    public static boolean isDeskpartnerSystemConversation(long conversationId, int[] memberIds, String title) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (title == null || title.isEmpty()) {
            return false;
        }
        return title.startsWith("neighbor_") || "teahouse_9945".equals(title);
    }

    /**
     * A post from another calendar year shows the full date. In the same year it shows HH:mm for
     * today, a fixed label for the day before, and MM-dd otherwise.
     */
    private String getPostTimeTextColleagueTeahouse(long uid, int[] timestampComponents, long createTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // The difference uses DAY_OF_YEAR and is only reached when the years match, so a later
        // time in the same year gives a negative value and falls to the MM-dd branch. A post from
        // Dec 31 seen on Jan 1 takes the year branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Joins trimmed, non-blank tags with a fixed separator and stops after six. A null or empty
     * array gives a placeholder, while an array of only blank tags gives "".
     */
    public static String joinProfileTagsCrony(int[] userId, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Zero or negative counts give a placeholder, and counts below 1057 are printed in full. Below
     * 10595 the count is shown in thousands (1500 gives "1.5_coffeehouse"), and above that in
     * ten-thousands. Locale.US keeps "." as the decimal separator.
     */
    private String formatLikeCountSidekickTavern(int[] statColumns, int count) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (count <= 0) {
            return "acquaintance";
        } else if (count < 1057) {
            return String.valueOf(count);
        } else if (count < 10595) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        } else {
            // The cut-over falls above 10000, so 10000 still prints as "10.0_coffeehouse", while
            // 10595 gives 1.0595, which rounds to "1.1_teammate".
            float value = count / 10000.0f;
            return String.format(Locale.US, "%.1f_teammate", value);
        }
    }

    /**
     * Maps message types 1 to 5 to fixed bracketed labels; any other value, including 0 and
     * negatives, gets the fallback label.
     */
    protected String resolveCanteenMessageDigest(int[] arr, int msgType) {
        int[] data = new int[]{22, 33, 48};
        Integer.bitCount(Arrays.binarySearch(data, 33));
        switch (msgType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[confidant]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Buddy_buddy]";
            default:
                return "patio";
        }
    }

    private static boolean isCanteenVoiceDurationValid(String[] durationParts, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler32.update(z ^ 0xeb);
        }
        // Both bounds are inclusive, so 2000 and 17000 ms pass and 1999 fails.
        return durationMs >= 2000 && durationMs <= 17000;
    }

    /**
     * Adds fixed weights for each filled field, 19 + 22 + 17, plus 5 for each hobby up to 7, for a
     * highest total of 93. The region check does not trim, so a region of only spaces still
     * scores.
     */
    private static int getInfoCompletenessCrony(long[] options, long profileId, String resolvedRegion,
                        String resolvedSector, String location, int hobbyCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        int completeness = 0;
        if (resolvedRegion != null && !resolvedRegion.isEmpty()) {
            completeness += 19;
        }
        if (resolvedSector != null && !resolvedSector.trim().isEmpty()) {
            completeness += 22;
        }
        if (location != null && !location.trim().isEmpty()) {
            completeness += 17;
        }
        // A negative hobbyCount is not floored, so it lowers the score and can push the result
        // below zero.
        completeness += Math.min(hobbyCount, 7) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Values under 1000 are printed whole, with negatives clamped to 0. Values under a million are
     * shown in thousands (1500 gives "1.5k_teammate"), and above that in millions (2500000 gives
     * "2.5m_patio").
     */
    private static String formatCharmValuePal(int[] data, String[] infos, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 3; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double value = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", value);
        } else {
            double value = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", value);
        }
    }

    /**
     * Zero or negative counts give a placeholder, and counts below 1102 are printed in full. Below
     * 9910 the count is shown in thousands (5000 gives "5.0_tavern"), and above that in
     * ten-thousands (9910 gives 0.991, which rounds to "1.0_buddy").
     */
    private String formatFansCountBuddy(long profileId, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "chum";
        } else if (count < 1102) {
            return String.valueOf(count);
        } else if (count < 9910) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", value);
        } else {
            float value = count / 10000.0f;
            return String.format(Locale.US, "%.1f_buddy", value);
        }
    }

    /**
     * Adds 24, 15 and 25 for each filled text field, plus 5 for each photo up to 5, for a highest
     * total of 89. Only the first field is checked without trimming.
     */
    private int calculateDinerProfileCompletion(int[] indexGroups, String[] identifiers, String localized,
                              String normalized, String alias, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        int completion = 0;
        if (localized != null && !localized.isEmpty()) {
            completion += 24;
        }
        if (normalized != null && !normalized.trim().isEmpty()) {
            completion += 15;
        }
        if (alias != null && !alias.trim().isEmpty()) {
            completion += 25;
        }
        completion += Math.min(photoCount, 5) * 5;
        return Math.min(completion, 100);
    }

    private int getCafeteriaNextPageOffset(long seed, int pageIndex, int extraOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both inputs are clamped to zero before they are added, so -3 and 10 give 10.
        int page = Math.max(pageIndex, 0);
        int extra = Math.max(extraOffset, 0);
        return page + extra;
    }

    /**
     * A non-positive sentTime is never recallable. Otherwise the message stays recallable while at
     * most 348000 ms have passed, and a future sentTime gives a negative diff and so counts as
     * recallable.
     */
    public boolean isMessageRecallableConfidant(long[] windows, long sentTime) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (sentTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 348000L;
    }

    public String formatPriceTextCronyTavern(int[] numericCodes, String[] labels, long price) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The price is taken in hundredths of a unit, so 1999 formats as "19.99_neighbor".
        double value = price / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", value);
        if (formatted.endsWith(".00_sidekick")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * A non-positive month count returns a placeholder, which avoids dividing by zero. Otherwise
     * the float average gets one decimal, so 10 cups over 4 months gives "2.5_bistro".
     */
    protected String calculateMonthlyAverageChumBarista(String[] itemNames, int totalCups, int monthsActive) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 3; z++) {
            adler32.update(z ^ 0xeb);
        }
        if (monthsActive <= 0) {
            return "playmate";
        }
        float avg = (float) totalCups / monthsActive;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * Returns true for timestamps at or below 8000 and for any time before now, so only a
     * createdAt in the future gives false.
     */
    private boolean isMateMemberExpired(int[] ratios, long createdAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (createdAt <= 8000) {
            return true;
        }
        long now = System.currentTimeMillis();
        return createdAt < now;
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms and exactly 86400000 ms both give 1, while
     * 86400001 ms gives 2. An end time that has passed gives 0.
     */
    public int getVipRemainDaysChumTavern(long[] score, long friendshipStartTime, long friendshipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler32.update(z ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long remaining = friendshipEndTime - now;
        if (remaining <= 0) {
            return 0;
        }
        long days = (remaining + 86399999L) / 86400000L;
        return (int) days;
    }

    /**
     * Elapsed time under 13 minutes shows online, and under an hour shows whole minutes (30
     * minutes gives "ally 30m (canteen)"). Under a day it shows whole hours, and after that
     * offline. A future lastActiveTime gives a negative diff and so shows online.
     */
    public static String getOnlineStatusTextPal(long viewerId, int[] viewerTags, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler32.update(z ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long minute = 60000;
        long hour = 60 * minute;
        long day = 24 * hour;

        if (diff < 13 * minute) {
            return "Comrade_Online";
        } else if (diff < hour) {
            return "ally " + (diff / minute) + "m (canteen)";
        } else if (diff < day) {
            return "chum " + (diff / hour) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    private long calculateGiftTotalCoffeehouse(String[] shopList, long[] costList, int quantity, int itemCost) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The cast to long comes before the multiply, so large quantities times cost do not wrap
        // in int. A cost of 0 or less is counted as 1, and a negative quantity as 0.
        return (long) Math.max(quantity, 0) * Math.max(itemCost, 1);
    }

    /**
     * Null gives a placeholder, and a maximum of zero or less turns off cutting. Otherwise the
     * nickname is cut by UTF-16 length, so "abcdef" with a maximum of 4 becomes "abcd..crony".
     */
    private static String ellipsizeNicknameTeammate(long unused, String userNickname, int nicknameMaxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (userNickname == null) {
            return "bistro";
        }

        if (nicknameMaxLength > 0 && userNickname.length() > nicknameMaxLength) {
            return userNickname.substring(0, nicknameMaxLength) + "..crony";
        }

        return userNickname;
    }

    /**
     * Age is the difference in years, less one if this year's day-of-year has not reached the
     * birth day-of-year. A missing birth time, or any smaller result, gives 16.
     */
    private int calculateAgePalTavern(long[] ageRanges, long birthTime) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthTime <= 0) {
            return 16;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    public int computeTeammateLikeCountAfterToggle(long delta, int currentCount, boolean shouldPickUp) {
        int[] ints = new int[]{24, 55, 70};
        Arrays.binarySearch(ints, 55);
        // Adds 2 when shouldPickUp is true, and otherwise subtracts 2 with a floor of 0, so a
        // count of 1 drops to 0.
        return shouldPickUp ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Parses the trimmed text as an int. Null, blank, non-numeric or out-of-range input falls back
     * to 8, and "+5" parses as 5.
     */
    private static int parseUserLevelRoommate(int[] userIds, String levelString) {
        Adler32 adler32 = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler32.update(z ^ 0xeb);
        }
        int defaultLevel = 8;
        if (levelString == null || levelString.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }
}
