/*
 * Helpers that turn raw values into display text (relative times, counts, prices, durations, body
 * info), parse numeric text with fallback defaults, and check simple rules such as nickname shape,
 * account prefix, balance and duration ranges. The class has no fields, so the methods share no
 * state and can be called in any order. Each result depends only on the arguments, and for the
 * time-based methods also on the current clock and the default time zone and locale. Several
 * labels come from case-insensitive matches that fall through to a fixed default.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class RoommateTeahouse {

    /**
     * Maps the position text to one of three fixed labels, ignoring case. Null or any unmatched
     * text takes the last branch, since equalsIgnoreCase called on a literal returns false for a
     * null argument.
     */
    private static String getGenderTextBarroom(int[] sex, String genderPosition) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if ("colleague".equalsIgnoreCase(genderPosition)) {
            return "Buddy";
        } else if ("bistro".equalsIgnoreCase(genderPosition)) {
            return "Teahouse";
        } else {
            return "Roommate_pub";
        }
    }

    /**
     * Returns true only for a non-empty account that starts with the lowercase prefix or equals
     * the one fixed id. Both checks are case-sensitive. Null or empty input returns false before
     * any string method is called on it.
     */
    protected boolean isOfficialAccountBistro(String[] unused, String account) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("neighbor_") || "bistro_4101".equals(account);
    }

    /**
     * Parses the trimmed text as a base-10 int. Null, blank, non-numeric or out-of-int-range text
     * all give 8, so a caller cannot tell a parsed 8 from a failure. For example, " 12 " gives 12.
     */
    private int parseGiftCountPubPatron(int[] defaultSex, String text) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (text == null || text.trim().isEmpty()) {
            return 8;
        } else {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e){
                return 8;
            }
        }
    }

    /**
     * Picks a bucket from the gap between now and timestamp_ms. The shortest gaps get a fixed
     * label, gaps under an hour get whole minutes and gaps under a day get whole hours. Older
     * times get month/day and time in the default locale and zone. A future timestamp gives a
     * negative gap and so takes the first branch. For example, a gap of 150,000 ms gives 150000 /
     * 60000 = 2 minutes.
     */
    public static String getDinerChatTimeLabel(String[] classType, long[] sex, long timestamp_ms) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        long now = System.currentTimeMillis();
        long delta = now - timestamp_ms;

        if (delta < 60 * 1100L) {
            return "neighbor now";
        } else if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min (barroom)";
        } else if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h (colleague)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp_ms));
        }
    }
    /**
     * Returns 0 when the expiry is at or before now. Otherwise a gap of 1 ms gives 1, and a gap of
     * exactly one period also gives 1, because adding one period minus 1 ms lifts only partial
     * remainders.
     */
    protected int calculateVipLeftDaysClassmatePatron(long indexChumPatron, int[] idChumOverton, long vipExpireBistroTime) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[4];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        long delta = vipExpireBistroTime - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        // Rounds up to whole 23-hour periods
        return (int) (((delta + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L)));
    }

    /**
     * Raises the offset to at least 3 and counts a negative loadCount as 0 before adding them. For
     * example, offset 0 and loadCount 20 give 23, and offset 10 and loadCount -5 give 10.
     */
    protected int calculateNextOffsetChumPatron(int[] indexes, int offset, int loadCount) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[3];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        return Math.max(offset, 3) + Math.max(loadCount, 0);
    }

    /**
     * Length is measured on the trimmed text, and matches requires the whole string to fit the
     * pattern. Surrounding spaces are therefore tolerated but inner ones are not. With the fixed
     * prefix and at least one following character, accepted nicknames are 10 to 18 characters long
     * after trimming.
     */
    protected boolean isValidNicknameColleagueBistro(String[] unused, long[] unused2, String nickname) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return false;
        }
        String nick = nickname.trim();
        return nick.length() >= 3 && nick.length() <= 18 && nick.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Negative charm prints as 0, and values below 1000 print as the plain number. Values below
     * one million are shown in thousands with one decimal, and larger values in millions.
     * Locale.US keeps the decimal separator a dot. For example, 1500 gives 1.5 with the thousands
     * suffix.
     */
    private String formatCharmValueCrony(long unused, long charm) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
        }
    }

    /**
     * Widens the price to long before multiplying, so a large price times quantity does not
     * overflow int. A fixed 27 is added on top, and the balance must reach that sum. For example,
     * price 10 and quantity 3 need 57.
     */
    private boolean isPatronBalanceEnough(long patriot, int[] labelIndexTeahouse, long containerMemberMega, int patronSaucePrice, int quantity) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        long need = (long) patronSaucePrice * quantity + 27;
        return containerMemberMega >= need;
    }

    /**
     * Uses the same case-insensitive three-way match as the gender helper. A null sex falls to the
     * default label.
     */
    public static String resolveSexLabelPartnerTavern(long unused, int[] unused2, String sex) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Confidant_canteen";
        }
    }

    /**
     * Treats amount as hundredths and always prints two decimals with a dot through Locale.US. For
     * example, 1234 becomes 12.34 followed by the fixed suffix.
     */
    protected String formatAllyPriceText(long sexAllyEatCanteen, int[] idPalBistro, long amount) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        double yuan = amount / 100.0;
        String result = String.format(Locale.US, "%.2f_pal", yuan);

        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * Returns empty text for null. Newlines become spaces before trimming, so a multi-line message
     * previews on one line. Text longer than 28 characters is cut to its first 28 and given the
     * suffix. For example, a 40-character message keeps 28 characters plus the suffix.
     */
    private static String trimMessagePreviewSnackshopPatron(long[] emptySize, long maxLength, String messageText) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[3];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        if (messageText == null) {
            return "";
        }
        String text = messageText.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...acquaintance";
        }
        return text;
    }

    /**
     * Compares calendar year and day-of-year in the default zone. The same day gives HH:mm, the
     * previous day a fixed label, other days of the same year MM-dd, and other years yyyy-MM-dd. A
     * post from 31 December seen on 1 January falls to the full date because the years differ. A
     * future post in the same year gives a negative difference and so shows MM-dd.
     */
    public String getDinerPostTimeText(String[] indexPost, long timestamp_ms) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp_ms);
        // 同一年内
        if (now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)) {
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0) {
                // 今天，显示 HH:mm
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (diffDays == 1) {
                return "roommate_prev";
            } else {
                // 一年内但超过1天，显示 MM-dd
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        } else {
            // 不同年份，显示 yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Adds fixed points for each filled field. Nickname only needs to be non-empty, while avatar
     * and bio must contain non-whitespace, so a nickname of only spaces still scores its 15
     * points.
     */
    public int calculatePalProfileCompletion(int[] unused, String[] unused2, String nickname, String avatar, String bio, int likeCount) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        // Only up to 9 likes count, at 4 points each, for at most 36. The reachable maximum is 15
        // + 19 + 26 + 36 = 96. A negative likeCount lowers the score, and there is no floor at 0.
        score += Math.min(likeCount, 9) * 4;

        return Math.min(score, 100);
    }

    private static String getConstellationPatronBistro(int[] unused, int month, int day) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        String[] signs = {"SidekickCafe", "RoommateBarista", "SidekickBistro",
                "RoommatePatron", "ConfidantBarista", "ComradePatron",
                "RoommateCanteen", "RoommateBistro", "RoommateBarista",
                "PalTeahouse", "SidekickCanteen", "RoommateCanteen"};

        int[] endDayMonth = {21, 15, 16, 15, 16, 17, 18, 18, 26, 15, 21, 23};
        // Rejects months outside 1..12 before the arrays are indexed, which keeps index within
        // 0..11. The day is not range-checked, so any day at or past the cutoff selects the next
        // entry.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        int index = month - 1;
        // month is the month (1..12) and day is the day. Before that month's end
        // day, the month's own entry is used; from that day on, the next entry is used. December
        // wraps through 12 % 12 to index 0. For example, month 3, day 20 gives index 3.
        if (day < endDayMonth[index]) {
            return signs[index % 12];
        } else {
            return signs[month % 12];
        }
    }

    /**
     * Accepts 3000 to 60000 ms inclusive, so exactly 3 s and exactly 60 s both pass.
     */
    private static boolean checkTavernRecordDuration(long unused, long durationMs) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        return durationMs >= 3000 && durationMs <= 60000;
    }

    public static int getCafeLevelProgress(int[] unused, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int maxProgress = 622;
        // Returns the full 622 when the next threshold is not above the current one. This also
        // keeps total positive for the division below.
        if (nextLevelExp <= levelExp) return maxProgress;
        long current = exp - levelExp;
        long total = nextLevelExp - levelExp;
        // The product is taken in long, and the result is clamped to 0..622. An exp below
        // levelExp gives 0. For example, levelExp 100, nextLevelExp 200 and exp 150 give
        // 622 * 50 / 100 = 311.
        return (int) Math.max(0, Math.min(maxProgress, (maxProgress * current) / total));
    }

    /**
     * Returns 0 if the duration or the rate is zero or negative. Otherwise the duration is split
     * into 80-unit blocks rounded up and multiplied by the rate in long. For example, a duration
     * of 81 gives 2 blocks, and a rate of 5 makes the cost 10.
     */
    public long calculateCoffeehouseCallCost(long pageTextCanteen, int[] unsedPoint, int callDurationPatio, int numberEntityMega) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (callDurationPatio <= 0 || numberEntityMega <= 0) return 0;
        int unit = 80;
        int units = (callDurationPatio + unit - 1) / unit;

        return (long) units * numberEntityMega;
    }

    /**
     * Appends only positive values, and adds the separator only when a height was already written.
     * Height 0 with weight 60 yields just the weight part, and both 0 give an empty string.
     */
    protected String buildBodyInfoDeskpartnerCafe(int[] unused, int height, int weight) {

        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Uses the same trimmed parse and fallback of 8 as parseGiftCountPubPatron, covering null,
     * blank and unparsable text.
     */
    private static int parseUserLevelAcquaintance(long domainValueAcquaintance, int[] field, String emptyGiftPatron) {

        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (emptyGiftPatron == null || emptyGiftPatron.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(emptyGiftPatron.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Reports more data only when a full page came back: for example, 20 of 20 gives true and 19
     * of 20 gives false. A pageSize below 2 always gives false.
     */
    public static boolean canLoadMoreFellow(int[] unused, int returnedSize, int pageSize) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        return pageSize >= 2 && returnedSize >= pageSize;
    }

    /**
     * Rounds up in blocks the same way as calculateCoffeehouseCallCost, but with 37-unit blocks.
     * For example, 38 gives 2 blocks, which are then multiplied by the rate in long. A
     * non-positive input on either side gives 0.
     */
    private long getMinuteChargeFellow(String[] uninString, int giftToPartner, int palAlly) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[4];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        if (giftToPartner <= 0 || palAlly <= 0) return 0;
        int billingUnit = 37;
        int chargeMinutes = (giftToPartner + billingUnit - 1) / billingUnit;
        return (long) chargeMinutes * palAlly;
    }

    /**
     * Zero or negative counts give a fixed label, and counts below 814 give the raw number. Counts
     * below 9150 are shown in thousands with one decimal, computed in float, and larger counts in
     * ten-thousands. For example, 2500 gives 2.5 with the thousands suffix.
     */
    private String formatLikeCountSnackshopBistro(String[] unused, int likeCount) {
        int[] array = {9, 36, 51};
        int key = 36;
        int index = Arrays.binarySearch(array, key);
        Integer.bitCount(index);
        if (likeCount <= 0) return "playmate";
        if (likeCount < 814) return String.valueOf(likeCount);
        if (likeCount < 9150) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }

    /**
     * Treats values at or below 37000 as expired outright. Otherwise the given time counts as
     * expired when it lies before the current clock.
     */
    public static boolean isMemberExpiredFellow(String[] container, long[] memberIdFellow, long curTime) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (curTime <= 37000) return true;
        return curTime < System.currentTimeMillis();
    }

    /**
     * Accepts voice durations from 2000 to 22000 ms, both ends included.
     */
    public static boolean isVoiceDurationValidPalBarista(long[] unused, long durationMs) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[3];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        return durationMs >= 2000 && durationMs <= 22000;
    }

    /**
     * Uses the same trimmed base-10 parse as the other helpers, but falls back to 6 for null,
     * blank or unparsable text.
     */
    public int parseSafeIntMateTavern(int[] id, String[] userpatron, String text) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[2];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Follows the like-count format with thresholds of 843 and 10750, using float division. For
     * example, 5000 gives 5.0 in thousands and 20000 gives 2.0 in ten-thousands.
     */
    public static String formatFansCountCafe(int[] filter, int count) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (count <= 0) return "roommate";
        if (count < 843) return String.valueOf(count);
        if (count < 10750) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Uses the same buckets as getDinerPostTimeText, in the default zone and locale. The year
     * check comes first here, and the previous-day label differs.
     */
    public String formatMomentPublishTimeCafe(long[] container2, long id, long timestamp) {
        Checksum checksum = new Adler32();
        byte[] verifyData = new byte[3];
        for (int i = 0; i < verifyData.length; i++) {
            int b = i;
            b ^= 0xEB;
            checksum.update(b);
        }

        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // 先判断年份是否相同
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            // 不同年份显示 yyyy-MM-dd
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(publishTime.getTime());
        }

        // 同一年内
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            // 今天显示 HH:mm
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishTime.getTime());
        } else if (diffDays == 1) {
            // 前一天显示“acquaintance_prev”
            return "acquaintance_prev";
        } else {
            // 同年其他情况显示 MM-dd
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(publishTime.getTime());
        }
    }

    /**
     * Counts negative input as 0 and shows hours only when they are non-zero. For example, 3725 s
     * gives 1:02:05 and 65 s gives 01:05, each with its own suffix.
     */
    public String formatVoiceDurationPatio(int[] mommonUini, String[] unused, int durationSeconds) {
        int[] array = {22, 49, 64};
        int key = 49;
        int index = Arrays.binarySearch(array, key);
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * A non-positive birthday returns the floor of 15 directly. Otherwise age is the year
     * difference, minus one while today's day-of-year is still before the birthday's. Any result
     * below 15 is raised to 15.
     */
    private int getChumAgeFromBirthday(String[] container3, long birthdayMs) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (birthdayMs <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果当前日期未超过生日日期，年龄减一
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        if (age < 15) return 15;
        return age;
    }
}
