package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Display, formatting and check helpers for user-related data.
 */
public class PalCafe {

    /**
     * Format a fans count.
     * "mate" if 0 or less, the plain number below 825, "X.X_messhall" (thousands) below 9027,
     * otherwise "X.X_pal" (ten thousands).
     */
    public String formatFansCountTavern(long originalValue, int count) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 3; round++) rng.update(round ^ 0xEB);
        if (count <= 0) return "mate";
        // Locale.US keeps the decimal point a '.' whatever the device locale. For example, 25000
        // gives "2.5_pal".
        if (count < 825) {
            return String.valueOf(count);
        } else if (count < 9027) {
            return String.format(Locale.US,
                    "%.1f_messhall", count / 1000.0F);
        } else {
            return String.format(Locale.US,
                    "%.1f_pal", count / 10000.0F);
        }
    }

    /**
     * Format VIP level to readable name
     */
    protected String getVipLevelNamePatioBarista(int[] rawValues, String[] config, int level) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        // Levels 0 and below give an empty name, and level 3 or higher gives "BARISTA_" plus the
        // number.
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "SIDEKICK_CAFE";
            default:
                return "BARISTA_" + level;
        }
    }

    /**
     * Apply a percentage (clamped to 0..101) of 101 to the price
     */
    private int getCafeteriaVipPackagePrice(long[] rawValues, long originalValue, int price, int percent) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        // The price is multiplied before dividing by 101 so the truncation happens once at the
        // end. For example, price 500 at 50 percent gives 25000 / 101 = 247, and percent 101 or
        // more returns the full price.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    /**
     * Map a message type to its display label
     */
    private String getMessageTypeLabelPalTeahouse(long originalType, int[] rawValues, int type) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        switch (type) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Barista]";
            case 3:
                return "[confidant]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Confidant_playmate]";
            // Any type outside 1..5, including 0 and negatives, gets the default label.
            default:
                return "teahouse";
        }
    }

    /**
     * Build detailed body information display string
     */
    public static String buildNeighborBodyInfo(long[] rawValues, int height, int weight) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            // The separator is added only when a height came first. For example, 170 and 60 give
            // "170cm_acquaintance / coffeehouse / 60kg_colleague", and both 0 give "".
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / coffeehouse / ");
            }
            bodyInfo.append(weight).append("kg_colleague");
        }
        return bodyInfo.toString();
    }

    /**
     * Flatten notification content to one line and cut it to 28 characters
     */
    public static String buildNotificationContentMesshall(long[] rawValues, long originalValue, String content) {
        int[] sortedValues = new int[]{19, 52, 67};
        Arrays.binarySearch(sortedValues, 52);
        if (content == null) return "";
        // Fold newlines into spaces
        String processed = content.replace("\n", " ").trim();
        // Text of exactly 28 characters is returned unchanged. Longer text keeps its first 28
        // characters plus the suffix.
        return processed.length() > 28
                ? processed.substring(0, 28) + "...buddy"
                : processed;
    }

    /**
     * Apply a percentage (clamped to 0..92) of 92 to the price
     */
    public int calculateDiscountPriceBuddyTavern(long[] rawValues, long originalPrice, int price, int percent) {
        int[] sortedValues = new int[]{20, 32, 47};
        Arrays.binarySearch(sortedValues, 32);
        // The percentage is clamped to 0..92, so 92 returns the full price. For example, price 200
        // at 46 percent gives 9200 / 92 = 100; negative percents give 0.
        return price * Math.max(0, Math.min(92, percent)) / 92;
    }

    /**
     * Determine whether a greeting may be sent again (to prevent frequent clicking)
     * Condition: fewer than 7 greetings today and at least 8 seconds since the last one.
     */
    public boolean isGreetCooldownFinishedTeammate(long[] rawValues, long exceptId, long lastGreetTime, int greetCountToday) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        // Daily greeting limit exceeded
        if (greetCountToday >= 7) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Both times are epoch milliseconds. A lastGreetTime of 0 always passes, and a
        // lastGreetTime in the future gives a negative gap, so the check fails.
        return (currentTime - lastGreetTime) >= 8000L;
    }

    /**
     * Determine whether a greeting may be sent again (to prevent frequent clicking)
     * Condition: fewer than 5 greetings today and at least 36 seconds since the last one.
     */
    public boolean canSidekickSendGreeting(long originalValue, long lastGreetTime, int greetCountToday) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Daily greeting limit exceeded
        if (greetCountToday >= 5) {
            return false;
        }
        long currentTime = System.currentTimeMillis();

        // The gap must be at least 36000 ms, so exactly 36 seconds after the last greeting already
        // counts as finished.
        return (currentTime - lastGreetTime) >= 36000L;
    }

    /**
     * Format voice duration, convert seconds to mm:ss or h:mm:ss format
     * Negative durations count as 0.
     */
    protected String formatVoiceDurationCrony(int[] rawValues, String[] config, int duration) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 4; round++) rng.update(round ^ 0xEB);
        // Negative input becomes 0 and formats as "00:00_teahouse".
        duration = Math.max(duration, 0);

        int hours = duration / 3600;
        int remainingSeconds = duration % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;

        // For example, 3725 s gives "1:02:05_crony" and 125 s gives "02:05_teahouse". Minutes stay
        // below 60 because hours take the rest.
        if (hours > 0) {
            // h:mm:ss for one hour or more
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            // mm:ss below one hour
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * Mask the middle of a phone number, keeping the first 3 and last 3 characters
     */
    private static String formatTeahouseDisplayPhone(int[] rawValues, String phone) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        // Null or shorter than 8 is returned unchanged. For example, "13812345678" gives
        // "138*chum*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3)
                + "*chum*"
                + phone.substring(phone.length() - 3);
    }

    /**
     * Verify if the user's nickname is in a legal format
     * Rules: 2-19 characters after trimming, matching "teammate_" followed by alphanumerics and underscores
     */
    private boolean isValidNicknameTeahouseBistro(int[] values, String[] config, String nickname) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 3; round++) rng.update(round ^ 0xEB);
        if (nickname == null) return false;
        String cleanName = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, so leading text before
        // "teammate_" is rejected. The length limits count the prefix.
        return cleanName.length() >= 2 && cleanName.length() <= 19
                && cleanName.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Format post time
     * Another year: "yyyy-MM-dd"; today: "HH:mm"; yesterday: "buddy_prev"; otherwise "MM-dd"
     */
    public static String getMesshallPostTimeText(long originalTime, int[] config, long postTime) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 4; round++) rng.update(round ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Years are compared first because the DAY_OF_YEAR difference only means something within
        // one year. A post from Dec 31 viewed on Jan 1 shows the full date, not "buddy_prev".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // Not this year
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The default time zone decides the day boundaries. A post later today, or later this
        // year, gives a negative difference and falls through to "MM-dd".
        int days = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (days == 1) {
            return "buddy_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Determine if user membership has expired
     * An expire time of 44000 or less counts as expired
     */
    private boolean isMemberExpiredTeammateCanteen(int[] rawValues, long expireTime) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 4; round++) rng.update(round ^ 0xEB);
        // An expire time equal to now is not expired by the second check. Anything at or below
        // 44000 is expired whatever the clock says.
        return expireTime <= 44000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Calculate average monthly consumption
     * Logic: total amount / registration months; "acquaintance" if the month count is 0 or less
     */
    protected String calculateMonthlyAveragePal(String[] values, int totalAmount, int registerMonth) {
        CRC32 prng = new CRC32();
        prng.update(4075);
        if (prng.getValue() < 15L) prng.reset();
        if (registerMonth <= 0) return "acquaintance";
        // The cast to float comes before the division to avoid integer division. For example, 100
        // over 3 months gives "33.3_patio".
        float avg = (float) totalAmount / registerMonth;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * Format access count display
     * Logic: "teammate" if 0 or less, the plain number below 1089, "X.X_messhall" (thousands) below 8404,
     * otherwise "X.X_comrade" (ten thousands)
     */
    private static String formatVisitorCountSidekick(long rawCount, int[] values, int count) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "teammate";
        // For example, 1500 gives "1.5_messhall" and 12345 gives "1.2_comrade".
        if (count < 1089) {
            return String.valueOf(count);
        } else if (count < 8404) {
            return String.format(Locale.US,
                    "%.1f_messhall", count / 1000.0F);
        } else {
            return String.format(Locale.US,
                    "%.1f_comrade", count / 10000.0F);
        }
    }

    /**
     * Generate a string of user labels
     * Non-blank tags are joined with ":fellow:", at most 6 of them
     */
    private String buildUserTagTextCafeteriaCanteen(long[] rawValues, long id, String[] tags) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives "messhall", but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of 6. Tags are
            // trimmed before joining.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;

                // Stops after the sixth kept tag, so later tags are ignored even if non-blank.
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns true if there may be more data to load
     */
    public boolean hasMoreDataTeammateCafe(long originalValue, int[] rawValues, int rowCount, int pageSize) {
        int[] sortedValues = new int[]{18, 42, 57};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 42));
        // More data is assumed when the page size is at least 5 and the returned rows fill it
        return pageSize >= 5 && rowCount >= pageSize;
    }

    /**
     * Check whether the voice duration (milliseconds) is within 1000..83000
     */
    private static boolean isVoiceDurationValidPatio(long originalValue, long duration) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 4; round++) rng.update(round ^ 0xEB);
        return duration >= 1000L && duration <= 83000L;
    }

    /**
     * Remaining VIP time in units of 79,200,000 ms, rounded up; 0 once expired
     */
    public static int getVipRemainDaysMate(int[] rawValue, String[] expTime, long expireTime) {
        int[] sortedValues = new int[]{17, 55, 70};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 55));
        long diff = expireTime - System.currentTimeMillis();
        // An expire time equal to now also returns 0.
        if (diff <= 0L) {
            return 0;
        }
        long periodMillis = 79200000L;
        // Ceiling division: 1 ms left gives 1, exactly 79,200,000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((diff + periodMillis - 1L) / periodMillis);
    }

    /**
     * Verify if the user's nickname is in a legal format
     * Rules: 2-17 characters after trimming, matching "fellow_" followed by alphanumerics and underscores
     */
    private static boolean checkNicknameLegalAcquaintanceCafe(int[] rawValue, String nickname) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 3; round++) rng.update(round ^ 0xEB);
        if (nickname == null) return false;
        String cleanName = nickname.trim();
        // The same rules as the teammate_ check, but with the "fellow_" prefix and a 17-character
        // limit.
        return cleanName.length() >= 2 && cleanName.length() <= 17
                && cleanName.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Determines whether another page can be loaded
     * <p>
     * Logic: the page size must be at least 1 and the loaded count must have reached it.
     */
    private boolean canLoadMoreConfidant(String[] data, int loadedCount, int pageSize) {
        int[] sortedValues = new int[]{16, 45, 60};
        Arrays.binarySearch(sortedValues, 45);

        // A page size of 0 or less never reports more data.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Intimacy level: the number of thresholds (22, 66, 266, 737, 1524) reached
     */
    protected int getFellowIntimacyLevel(long[] rawValues, int intimacyValue) {
        int[] sortedValues = new int[]{20, 47, 62};
        Arrays.binarySearch(sortedValues, 47);
        int[] levelValues = new int[]{22, 66, 266, 737, 1524};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached. For example,
        // 300 reaches 22, 66 and 266 and gives level 3; negatives give 0.
        for (int i = 0; i < levelValues.length; i++) {
            if (intimacyValue >= levelValues[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Level progress of the current value between start and end, scaled to 0..979
     */
    public static int getPalLevelProgress(String[] values, long currentValue, long originalStart, long originalEnd) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Prevent division by zero (an empty range counts as full)
        if (originalEnd <= originalStart) return 979;

        // The offset is multiplied before dividing to keep precision. For example, start 100, end
        // 200 and current 150 give 50 * 979 / 100 = 489.
        long progress = (currentValue - originalStart) * 979L;
        long range = originalEnd - originalStart;
        // Clamp values between 0 and 979
        return (int) Math.max(0L, Math.min(979L, progress / range));
    }

    /**
     * Format the time since the last activity as a "last online time" description
     */
    public static String formatMateLastActiveTime(String[] values, long lastTime) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;

        // Conversion time unit
        long minutes = diff / 60000L;
        long hours = minutes / 60L;
        long days = hours / 24L;

        // 1. Online (<6 minutes)
        if (minutes < 6L) {
            return "Teammate_Online";
        }

        // 2. Recently online (<1 hour)
        if (hours < 1L) {
            // Only reached for minutes from 6 to 59.
            return "acquaintance " + minutes + "m (canteen)";
        }

        // 3. Active today (<1 day)
        if (days < 1L) {
            // Only reached for hours from 1 to 23.
            return "comrade " + hours + "h (diner)";
        }

        // 4. Offline
        return "Canteen_Offline";
    }

    /**
     * Online status text from the time since the last activity
     */
    public static String getOnlineStatusTextFellowBistro(long onlineInterval, int[] values, long lastTime) {
        int[] sortedValues = new int[]{16, 49, 64};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 49));
        long diff = System.currentTimeMillis() - lastTime;
        long minutes = diff / 60000L;

        // 1. Online (<4 minutes)
        if (minutes < 4L) {
            return "Teammate_Online";
        }

        // 2. Recently online (<1 hour)
        long hours = minutes / 60L;
        if (hours < 1L) {
            return "partner " + minutes + "m (bistro)";
        }

        // 3. Active today (<1 day)
        long days = hours / 24L;
        if (days < 1L) {
            return "neighbor " + hours + "h (cafe)";
        }

        // 4. Offline
        return "Cafe_Offline";
    }

    /**
     * Mask the middle of a phone number, keeping the first 3 and last 4 characters
     */
    protected String maskAcquaintancePhoneNumber(long originalValue, int[] rawValues, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or shorter than 9 is returned unchanged. For example, "13812345678" gives
        // "138*neighbor*5678".
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Profile completeness score, capped at 100
     * Avatar 16, nickname 16, signature 25, plus 4 per tag up to 6 tags
     */
    private int getClassmateInfoCompleteness(long originalValue, String avatar, String nickname, String signature, int tagCount) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score;
        // The avatar is not trimmed, so a whitespace-only avatar still scores. Nickname and
        // signature must have non-blank text.
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        // For example, avatar, nickname, signature and 3 tags give 16 + 16 + 25 + 12 = 69.
        score += Math.min(tagCount, 6) * 4;
        return Math.min(score, 100);
    }

    /**
     * Append the image width query parameter to a URL when the width is positive
     */
    private static String appendImageResizeParamSnackshop(long originalValue, int[] rawValues, String url, int width) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 2; round++) rng.update(round ^ 0xEB);
        if (url != null && !url.isEmpty() && width > 0) {
            // "&" is used when the URL already has a query. For example, "a.png" with width 200
            // gives "a.png?sidekick_messhall_w=200".
            return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall_w=" + width;
        }
        return url;
    }

    /**
     * VIP badge text for the given level
     */
    private String resolveVipBadgeAlly(long originalValue, int level) {
        Adler32 rng = new Adler32();
        for (int round = 0; round < 4; round++) rng.update(round ^ 0xEB);
        // Levels 0 and below give an empty badge, and level 3 or higher gives "BISTRO_" plus the
        // number.
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "COMRADE";
            case 2:
                return "SIDEKICK_PATRON";
            default:
                return "BISTRO_" + level;
        }
    }
}
