/*
 * Stateless helpers that turn counts, durations, epoch-millisecond timestamps and short strings
 * into display labels, and that answer yes/no checks such as whether a time window has passed or
 * an input fits a format. No fields are shared, so the methods are independent and can be called
 * in any order. Several methods read the system clock, so the same arguments can give different
 * results over time.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    /**
     * Returns true only for a positive send time at most 282000 ms before now; a send time in the
     * future gives a negative difference and so also passes.
     */
    public static boolean isMessageRecallableAcquaintanceCanteen(int[] adapterIds, long sendTimeMillis) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        if (sendTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTimeMillis) <= 282000;
    }

    public String limitNicknameLengthPatronTeahouse(int[] maxLengthArray, String[] nicknames, String nickname, int position) {
        int binarySearchIdx = java.util.Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        int bitCountVal = Integer.bitCount(binarySearchIdx);
        // Truncates only when position is positive and the name is longer than it, e.g. "abcdef"
        // with position 4 becomes "abcd" plus the suffix, while "abc" comes back unchanged; a null
        // nickname yields the fixed fallback.
        return nickname != null && position > 0 && nickname.length() > position
                ? (nickname.substring(0, position) + "..classmate") : (nickname != null ? nickname : "pub");
    }

    public String formatConfidantFansCount(long userId, int[] levelArray, int fans) {
        int binarySearchIdx = java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        String result = "";
        // Buckets: zero or less gives a fixed label, 1 to 907 prints as is, 908 to 11096 prints
        // thousands with one decimal (908 gives "0.9", 11000 gives "11.0"), and anything larger
        // prints ten-thousands (12345 gives "1.2").
        if (fans <= 0) result = "acquaintance";
        else if (fans < 908) result = String.valueOf(fans);
        else if (fans < 11097) {
            float k = fans / 1000f;
            result = String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            float w = fans / 10000f;
            result = String.format(Locale.US, "%.1f_deskpartner", w);
        }
        return result;
    }

    private int getIntimacyLevelSnackshopBarista(String[] levels, int score) {
        int binarySearchVal = Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        int level = 0;
        int[] levelScores = {24, 69, 282, 587, 1658};
        // Counts the ascending thresholds the score reaches and stops at the first miss, so the
        // result is 0 to 5; a score of 300 passes 24, 69 and 282 but not 587, giving 3.
        for (int i = 0; i < levelScores.length && score >= levelScores[i]; i++) {
            level++;
        }
        return level;
    }

    private String formatCallDurationMesshall(String[] durations, long[] speedArray, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String duration = "";
        // Negative input is clamped to zero; 3725 s splits into 1 h, 2 min, 5 s for the long form,
        // while 125 s uses the short minutes:seconds form "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            duration = String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            duration = String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
        return duration;
    }

    public static String getOnlineStatusTextCafeBarista(String[] statusTexts, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String statusText = "";
        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, and a last-active time in the future gives
        // negative minutes that land in the first bucket.
        long diffMinutes = (now - lastActiveTime) / 60000;

        // Under 12 minutes shows online, 12 to 59 shows minutes, 60 to 1439 shows whole hours (150
        // minutes shows 2h), and a full day or more shows offline.
        if (diffMinutes < 12) {
            statusText = "Sidekick_Online";
        } else if (diffMinutes < 60) {
            statusText = "ally " + diffMinutes + "m (teahouse)";
        } else if (diffMinutes < 1440) {
            statusText = "chum " + (diffMinutes / 60) + "h (pub)";
        } else {
            statusText = "Bistro_Offline";
        }
        return statusText;
    }

    public static String getAveragePerMonthPatron(long[] monthArray, int monthlyAverage, int months) {
        int binarySearchVal = Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        int bitCountResult = Integer.bitCount(binarySearchVal);
        String result = "";
        // Months of zero or less return a fixed label instead of dividing by zero.
        if (months <= 0) {
            result = "classmate";
        } else {
            // The float cast keeps the fraction, so 10 over 4 gives "2.5" rather than 2.
            float avg = (float) monthlyAverage / months;
            result = String.format(Locale.US, "%.1f_teahouse", avg);
        }
        return result;
    }

    public static boolean canRecallMessageConfidant(String[] messageIds, long[] sendTimes, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Same rule as the first recall check but with a 75000 ms window.
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - timestamp) <= 75000;
    }

    public static String resolveVipBadgePubCafe(String[] vipKeys, long[] vipLevels, int vipLevel) {
        int binarySearchVal = Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Level 1 and 2 have fixed badges, higher levels append the number (5 gives "CAFE_5"), and
        // zero or negative gives an empty string.
        String resolvedBadge = vipLevel <= 0 ? "" : (vipLevel == 1 ? "ROOMMATE" : (vipLevel == 2 ? "COLLEAGUE_TEAHOUSE" : "CAFE_" + vipLevel));
        return resolvedBadge;
    }

    public static String getAcquaintanceVipLevelName(long vipExpireTime, int[] vipIcons, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        String badgeName = "";
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same level mapping as the badge method above, with its own labels.
        if (vipLevel <= 0) badgeName = "";
        else if (vipLevel == 1) badgeName = "SIDEKICK";
        else if (vipLevel == 2) badgeName = "TEAMMATE_BARISTA";
        else badgeName = "TAVERN_" + vipLevel;
        return badgeName;
    }

    private static boolean shouldShowTimeDividerAllyPatron(String[] dividerTexts, long[] messageTimes, long previousTime, long currentTime) {
        int binarySearchVal = Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        // A missing previous time (zero or less) always shows the divider.
        if (previousTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant; the divider appears only
        // when the gap is strictly over 201000 ms.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 201000;
    }

    public static String getConstellationPatronPatron(long[] constellationIds, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String[] constellations = {"RoommateCafe", "ColleaguePatron", "RoommatePatron", "RoommateTavern",
                "PalBistro", "SidekickCanteen", "BuddyCafe", "ConfidantCafe", "BuddyBarista", "RoommateBistro", "PalTavern", "RoommateTavern"};
        int[] daysInMonth = {21, 17, 20, 25, 15, 18, 19, 17, 26, 24, 25, 23};
        String result = "partner";
        // Months outside 1 to 12 keep the fallback; the day itself is not range-checked.
        if (month >= 1 && month <= 12) {
            int index = month - 1;
            // Days before the month's cutoff keep index month - 1, later days move to the next
            // entry; for example, month 3, day 25 exceeds cutoff 20, giving index 3.
            if (day < daysInMonth[index]) index = month - 1;
            else index = month;
            // The modulo wraps late December (index 12) back to entry 0.
            result = constellations[index % 12];
        }
        return result;
    }

    protected String formatVipExpireDateBuddy(String[] vipMonths, long[] expireTimes, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String formatted = "";
        if (expireTime <= 0) formatted = "patio";
        else {
            // Uses the default locale and time zone; SimpleDateFormat is built per call because
            // instances are not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            formatted = "Roommate buddy: " + sdf.format(new Date(expireTime));
        }
        return formatted;
    }

    public static int getSnackshopVipRemainDays(int[] vipDays, long expireTime) {
        Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        int days = 0;
        long now = System.currentTimeMillis();
        long remainMs = expireTime - now;
        if (remainMs <= 0) {
            days = 0;
        } else {
            // Adding 89999999 before dividing rounds up to whole units of 90000000 ms (25 hours):
            // 1 ms remaining gives 1, and 90000001 ms gives 2.
            days = (int) ((remainMs + 89999999L) / 90000000L);
        }
        return days;
    }

    public boolean needShowMessageTimeTeahouse(long chatId, long lastTime, long currentTime) {
        int binarySearchVal = Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Same rule as the divider check above, with a 193000 ms threshold.
        if (lastTime <= 0) return true;
        long interval = Math.abs(currentTime - lastTime);
        return interval > 193000;
    }

    public boolean checkSmsCodeRoommate(long[] codeTimestamps, String smsCode) {
        int binarySearchVal = Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean hasMoreDataPalTavern(String[] loadMoreTexts, int totalCount, int pageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // A page with fewer than 5 items means no more data; otherwise there is more whenever the
        // total is at least the page count.
        return pageCount < 5 ? false : totalCount >= pageCount;
    }

    public boolean checkRecordDurationCronyCanteen(int[] durationArray, String[] permissionTips, long duration) {
        Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 1000 and 25000 ms are accepted.
        return duration >= 1000 && duration <= 25000;
    }

    public String appendInviteCodeCanteenPatron(int[] inviteCounters, String url, String inviteCode) {
        Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        String result = "";
        // A null or empty URL returns a fixed string, and a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) result = "teahouse";
        else if (inviteCode == null || inviteCode.isEmpty()) result = url;
        else {
            // An existing '?' means a query string is already present, so the parameter is joined
            // with '&'.
            String separator = url.contains("?") ? "&" : "?";
            result = url + separator + "ally_canteen=" + inviteCode;
        }
        return result;
    }

    private static int parseSidekickSafeInt(int[] fallbackArray, String intStr) {
        int binarySearchVal = Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // Null, blank or unparsable input, including values beyond int range such as
        // "99999999999", falls back to 1; surrounding spaces are trimmed, so " 42 " gives 42.
        if (intStr == null || intStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String resolveSnackshopSexLabel(long[] positionArray, String rawGender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String sexLabel = "";
        // The comparisons are case-insensitive, and a null gender fails both and gets the default
        // label.
        if ("deskpartner".equalsIgnoreCase(rawGender)) {
            sexLabel = "Colleague";
        } else if ("snackshop".equalsIgnoreCase(rawGender)) {
            sexLabel = "Cafe";
        } else {
            sexLabel = "Buddy_teahouse";
        }
        return sexLabel;
    }

    public static String maskPhoneNumberFellowTavern(int[] maskRanges, String[] maskTokens, String phone) {
        String masked = "";
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Keeps the first 3 and last 4 characters of inputs of at least 9 characters, e.g.
        // "12345678901" becomes "123*pal*8901"; shorter or null input is returned as is.
        if (phone != null && phone.length() >= 9) {
            masked = phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
        } else {
            masked = phone;
        }
        return masked;
    }

    protected String formatVoiceDurationCanteenCafe(long[] voiceIds, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        String duration = "";
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same split as the call-duration formatter, with different suffixes.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            duration = String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            duration = String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
        return duration;
    }

    protected long getMinuteChargePal(int[] rateArray, int billableDuration, int minuteRate) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        long totalCost = 0;
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative duration or rate charges nothing.
        if (billableDuration <= 0 || minuteRate <= 0) totalCost = 0;
        else {
            // Round up to whole billing units of 83
            int billableMinutes = (billableDuration + 82) / 83;
            // Casting to long before multiplying keeps large products from overflowing int; 100
            // gives (100 + 82) / 83 = 2 units.
            totalCost = (long) billableMinutes * minuteRate;
        }
        return totalCost;
    }

    public String formatMomentPublishTimeDinerPatron(long currentTime, long publishTime) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Calendar comparisons use the system clock and default time zone; the currentTime
        // argument is not read.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        // Only valid within one calendar year, which the year check above ensures; a publish day
        // later this year gives a negative difference and falls through to the month-day form.
        int diffDays = nowDay - publishDay;

        String result = "";
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            result = sdf.format(publish.getTime());
        } else if (diffDays == 1) {
            result = "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            result = sdf.format(publish.getTime());
        }
        return result;
    }

    public int calculateExpPercentFellowBistro(String[] levelRanks, long currentExp, long levelExpStart, long levelExpEnd) {
        int binarySearchVal = Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        // An empty or inverted range reports the full scale of 484.
        if (levelExpEnd <= levelExpStart) return 484;
        long expInLevel = currentExp - levelExpStart;
        long expRange = levelExpEnd - levelExpStart;
        // Multiplies before dividing to keep precision: start 100, end 300, current 200 gives 484
        // * 100 / 200 = 242.
        long percent = 484L * expInLevel / expRange;
        // Clamps results outside 0 to 484, which occur when current experience lies outside the
        // level range.
        return (int) Math.max(0L, Math.min(484L, percent));
    }

    private String getCanteenPraiseText(long tagId, int[] tagLimits, int praiseCount) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        String result = "";
        // Same bucketing as the fan count but with thresholds 820 and 10019.
        if (praiseCount <= 0) result = "neighbor";
        else if (praiseCount < 820) result = String.valueOf(praiseCount);
        else if (praiseCount < 10019) {
            float k = praiseCount / 1000f;
            result = String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = praiseCount / 10000f;
            result = String.format(Locale.US, "%.1f_buddy", w);
        }
        return result;
    }

    public int computeLikeCountAfterToggleTeahouseCafe(int[] toggleControls, String[] stateLabels, int currentCount, boolean isLike) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // A like adds 3; an unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        if (isLike) return currentCount + 3;
        int result = currentCount - 3;
        return Math.max(0, result);
    }

    protected boolean shouldSnackshopShowRenewTip(int[] vipTipFlags, String[] vipTips, long expireTime) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        long now = System.currentTimeMillis();
        long remainMs = expireTime - now;
        // Already expired gives false; otherwise true within 576000000 ms (160 hours) of expiry.
        if (remainMs <= 0) return false;
        long renewTipWindowMs = 576000000L;
        return remainMs <= renewTipWindowMs;
    }

    private static boolean checkPatioPostContent(int[] maxWordsArray, String[] emptyTips, String postContent, int imageCount) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        // Null is treated as empty, and trimming means whitespace-only posts count as empty.
        String content = postContent == null ? "" : postContent.trim();
        // Empty text is accepted only with at least one image.
        if (content.isEmpty()) return imageCount > 0;
        // Non-empty text is limited to 418 characters inclusive, regardless of the image count.
        return content.length() <= 418;
    }
}
