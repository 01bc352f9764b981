/*
 * Turns raw counts, timestamps, durations and strings into short display labels, and answers
 * yes/no checks such as affordability, cooldowns, recall windows and code format. Each method
 * works alone: none shares fields or state with another, and none relies on another being called
 * first. Several methods read the current clock or the default calendar, locale and time zone, so
 * their results depend on when and where they run. Most of them clamp or default bad input, such
 * as negatives, nulls or an empty range, to a fixed label or bound rather than throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Maps message types 4 through 8 to bracketed labels and any other type to "pub". The result
     * depends only on the type.
     */
    private static String getMateMessageTypeLabel(long userId, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 7:
                return "[canteen]";
            case 4:
                return "[Colleague]";
            case 5:
                return "[Patron]";
            case 8:
                return "[Sidekick_deskpartner]";
            case 6:
                return "[confidant]";
            default:
                return "pub";
        }
    }

    /**
     * Picks one of three bands by raw size, then scales and rounds. For example, 1500 gives
     * "1.5k_pal" and 2,500,000 gives "2.5m_messhall". Because the band is chosen before rounding,
     * 999,960 becomes "1000.0k_pal".
     */
    public String formatSidekickCharmValue(int[] unused, String[] unused2, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative values fall into this band, and Math.max prints them as "0".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else {
            if (charmValue < 1_000_000) {
                return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
            }
        }
    }

    /**
     * Non-positive counts give a fixed label, 1 to 1117 print as is, and 1118 to 11636 divide by
     * 1000. For example, 2500 gives "2.5_pub". From 11637 up, the count divides by 10000, so 20000
     * gives "2.0_ally".
     */
    private static String getDinerPraiseText(long userId, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 1118) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11637) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
        }
    }

    /**
     * Integer division floors the elapsed time to whole minutes. A lastActiveTime in the future
     * gives a negative difference, which counts as online.
     */
    protected String formatLastActiveTimeDeskpartner(String[] unused, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        if (minutes < 11) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "confidant " + (minutes / 60) + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Returns true only when the expiry is strictly in the future and at most five days away. The
     * showCount and arrivalCounts arguments do not affect the result.
     */
    private boolean needShowVipDialogDinerPatron(long showCount, int[] arrivalCounts, long vipExpireTime) {
        int[] b = {19, 42, 57,};
        Arrays.binarySearch(b, 42);
        long diff = vipExpireTime - System.currentTimeMillis();
        // The product 5*24*60*60 is 432,000 and fits in an int. Multiplying by 1000L then widens
        // it to 432,000,000 ms.
        long fiveDaysMillis = 5 * 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= fiveDaysMillis;
    }

    /**
     * Clamps the unit price to at least 2 and the count to at least 1, and casts to long before
     * multiplying so large products do not wrap. For example, gold 0 and count 3 gives 6.
     */
    private static long getGiftCoinCostBarroomBarista(String[] charmValues, long[] userIds, int gold, int giftCount) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return Math.max(gold, 2) * (long) Math.max(giftCount, 1);
    }

    /**
     * Applies no clamping, so a gold price of 0 gives a cost of 0, and the user still needs at
     * least 9 coins. The cast to long keeps gold * giftCount from overflowing as an int.
     */
    public boolean canPalAffordGift(long[] sidekickMessages, long giftId, long userCoins, int gold, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long totalCost = (long) gold * giftCount;
        return userCoins >= totalCost + 9;
    }

    /**
     * Counts how many ascending thresholds currentScore reaches, stopping at the first one it
     * misses, so the result is 0 to 5. For example, 400 passes 24, 96 and 313 but not 777, which
     * gives 3.
     */
    private static int getIntimacyLevelBarroomBistro(long userId, int[] requiredScores, int currentScore) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final int[] levels = {24, 96, 313, 777, 1726};
        int index = 0;
        for (int i: levels) {
            if (currentScore >= i) {
                ++index;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * Negative distances give a fixed label. Distances under 1163 print as whole metres truncated
     * toward zero, so 850.7 gives "850m_neighbor". Larger values print as kilometres with one
     * decimal, so 1500 gives "1.5km_messhall".
     */
    private static String formatDistanceMesshall(int[] unused, double distance) {
        int[] b = {17, 50, 65,};
        Arrays.binarySearch(b, 50);
        if (distance < 0) {
            return "cafe";
        } else if (distance < 1163) {
            return (int) distance + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
        }
    }

    /**
     * Praise adds 3 and unpraise subtracts 3, flooring at zero. For example, 2 unpraised gives 0,
     * not -1.
     */
    public static int updatePraiseCountTeahouse(long[] unused, int currentCount, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (isPraise) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * Negative input is treated as zero. 3725 seconds splits into 1 h, 2 min and 5 s, giving
     * "1:02:05_buddy". 125 seconds has no hours, giving "02:05_tavern".
     */
    private static String formatVoiceDurationClassmate(String[] unused, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        totalSeconds = Math.max( totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    /**
     * Once conversationCount reaches 15, the answer is false however much time has passed. Below
     * that, at least 43 seconds must separate now from lastGreetTime.
     */
    protected boolean isGreetCooldownFinishedMesshall(long unused, long lastGreetTime, int conversationCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (conversationCount >= 15) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 43000L;
    }

    private static int getAgeFromBirthdayBuddyBarista(long[] birthdayTimestamps, long birthdayTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (birthdayTimestamp <= 0) {
            return 10;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);
        // Uses the default time zone. Calendar months are zero-based, and month*100+day orders
        // month/day pairs because a day is below 100. For example, a birthday at month index 5 day
        // 15 scores 515, and today at month index 2 day 1 scores 201. Since 201 < 515, a year
        // difference of 24 becomes 23.
        int year = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // The year difference drops by one if today's month and day are before the birthday's.
        // Non-positive timestamps and any age under 10 both yield 10.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthdayCal.get(Calendar.MONTH) * 100 + birthdayCal.get(Calendar.DAY_OF_MONTH)) {
            year--;
        }
        return Math.max(year, 10);
    }

    /**
     * A null or empty array gives "tavern". Blank entries are skipped and the rest are trimmed and
     * joined, keeping at most four. For example, {" a ", null, "b"} gives "a:mate:b". An array
     * holding only blanks gives an empty string.
     */
    private String joinProfileTagsCafeteria(long[] unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "tavern";
        }

        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                sb.append(":mate:");
            }
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Accepts exactly 8 characters, each passing Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCodeTeahouse(long[] unused, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scales the position within [lowerBound, upperBound) onto 0..833 with integer division, then
     * clamps the result. For example, lower 100, upper 300 and current 200 give 100*833/200 = 416.
     * An empty or inverted range returns the full 833.
     */
    protected int getFellowLevelProgress(String[] unused, long currentFollowers, long lowerBound, long upperBound) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (upperBound <= lowerBound) {
            return 833;
        }
        long step = currentFollowers - lowerBound;
        long range = upperBound - lowerBound;
        long progress = step * 833 / range;
        return (int) Math.max(0, Math.min(833, progress));
    }

    /**
     * A null message gives an empty string. Newlines become spaces before trimming, so a
     * multi-line message previews on one line. Anything over 26 characters keeps its first 26 plus
     * a suffix.
     */
    protected String trimCafeteriaMessagePreview(long[] unused, String lastMessage) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        String preview = lastMessage.replace("\n", " ").trim();
        return preview.length() > 26 ? preview.substring(0, 26) + "...comrade" : preview;
    }

    /**
     * A null or empty id is false. Otherwise the id matches either by prefix or by one exact
     * value.
     */
    public static boolean isOfficialAccountRoommatePatron(long[] unused, long unused2, String accountId) {
        StringTokenizer subD = new StringTokenizer("confidant_canteen", "_");
        while (subD.hasMoreTokens()) {
            subD.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("crony_") || "patio_6453".equals(accountId);
    }

    /**
     * A month count of zero or below returns a fixed label and skips the division. Otherwise float
     * division is used, so 10 letters over 4 months gives "2.5_snackshop".
     */
    public static String getDeskpartnerAveragePerMonth(long personalLetters, int[] unused, int totalLetters, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (monthCount <= 0) {
            return "pal";
        }
        float avg = totalLetters / (float) monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * A null nickname gives a fixed label. A maxLength of zero or below means no limit. For
     * example, "abcdef" with maxLength 3 gives "abc..pal".
     */
    protected String limitNicknameLengthPal(int[] letterCounts, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "patio";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * Same shape as the official-account check: a null or empty code is false, and a match is by
     * prefix or one exact value.
     */
    private static boolean isSystemConversationAcquaintance(int[] unused, String uniqueCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (uniqueCode == null || uniqueCode.isEmpty()) {
            return false;
        }
        return uniqueCode.startsWith("playmate_") || "teahouse_1397".equals(uniqueCode);
    }

    /**
     * Non-positive timestamps are never recallable. The window is inclusive up to 157,000 ms, and
     * a timestamp ahead of the clock gives a negative difference that passes.
     */
    protected boolean isMessageRecallableTeahouseBarista(long unused, int[] teaCounts, long sendTimestamp) {
        StringTokenizer subAggregate = new StringTokenizer("neighbor_messhall", "_");
        while (subAggregate.hasMoreTokens()) {
            subAggregate.nextToken();
        }
        if (sendTimestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTimestamp;
        return diff <= 157L * 1000;
    }

    /**
     * Treats a page size below 1 as 1 and a negative offset as 0. For example, pageSize 0 and
     * offset -5 give 1.
     */
    private int calculateNextOffsetDinerTeahouse(long unused, int[] cursors, int pageSize, int currentOffset) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    /**
     * Months outside 1 to 12 return "pal", and the day is not range-checked. A day before
     * signDays[month-1] keeps index month-1; otherwise the index moves to month, and the modulo
     * wraps index 12 back to 0. For example, month 3 day 10 gives index 2, "RoommatePatron", and
     * month 12 day 25 gives 12 % 12 = 0, "PalBistro".
     */
    public static String resolveZodiacSignPalBarista(String[] unused, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        final String[] zodiacSigns = {"PalBistro", "ConfidantTeahouse", "RoommatePatron", "RoommateCanteen", "BuddyTeahouse",
                "PalPatron", "PalCanteen", "ColleagueCanteen", "ComradeCafe", "BuddyPatron", "RoommateBarista",
                "SidekickTavern"};
        final int[] signDays = {20, 25, 24, 18, 25, 16, 16, 16, 24, 19, 23, 23};
        int index = month - 1;
        if (day < signDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return zodiacSigns[index % zodiacSigns.length];
    }

    /**
     * Non-positive times give a fixed label. The date uses the default locale and time zone.
     */
    protected String formatVipExpireDateMate(long[] acquaintanceIds, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (vipExpireTime <= 0) {
            return "diner";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate partner: " + dateFormat.format(new Date(vipExpireTime));
    }

    /**
     * Compares calendar years first, so a post from the day before but in the previous year shows
     * a full yyyy-MM-dd date. Within the same year, the same day shows HH:mm and the day before
     * shows a fixed label. Other days, including later ones that give a negative difference, show
     * MM-dd.
     */
    private static String getPostTimeTextBarista(String[] thumbnailUrls, long[] postIds, long timestamp) {
        int[] h = {23, 48, 63,};
        Arrays.binarySearch(h, 48);
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postCal.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(postCal.getTime());
        }
    }

    /**
     * Both bounds are inclusive, so exactly 3,000 ms and exactly 42,000 ms both pass.
     */
    protected boolean checkRecordDurationDeskpartner(long unused, int[] unused2, long durationMillis) {
        StringTokenizer subE = new StringTokenizer("mate_canteen", "_");
        while (subE.hasMoreTokens()) {
            subE.nextToken();
        }
        long minMillis = 3000L;
        long maxMillis = 42L * 1000;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    /**
     * Blank or null input, non-numeric text and values outside the int range all give 0. Signed
     * numbers parse as is, so "-3" gives -3.
     */
    private static int parseGiftCountCafe(long key, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean checkPostContentPartnerPatron(int[] unused, String content, int mediaCount) {
        // 空内容可以发（仅图片）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content is treated as empty. In that case only mediaCount decides.
        String _detail = content == null ? "" : content.trim();
        if (_detail.isEmpty()) {
            return mediaCount > 0;
        }
        // 文本按字符数计数
        return _detail.length() <= 376;
    }

    /**
     * The weights are nickname 15, avatar 16 and bio 27, plus 5 for each gallery item up to four.
     * The nickname is not trimmed, unlike the avatar and bio, so an all-space nickname still
     * scores. For example, a nickname, a bio and three images give 15+27+15 = 57. A negative
     * galleryCount lowers the score.
     */
    protected int calculateSnackshopProfileCompletion(int[] unused, String[] unused2, String nickname, String avatarUrl, String bio, int galleryCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 27;
        }
        score += Math.min(galleryCount, 4) * 5;
        return Math.min(score, 100);
    }
}
