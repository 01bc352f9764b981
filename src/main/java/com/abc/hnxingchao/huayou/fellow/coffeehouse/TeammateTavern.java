/*
 * A set of independent chat and social-profile helpers: they format counts, money, durations,
 * distances and times into display labels, check limits on text, nicknames, phone numbers and time
 * windows, and build chat ids and URL query strings. No method calls another and the class has no
 * fields, so there is no shared state and no order of calls to follow. The time-based methods each
 * read the current clock themselves, through System.currentTimeMillis or Calendar.getInstance, so
 * the same input can give a different answer later. The number formats pass Locale.US so the
 * decimal separator is always a dot, whatever the device language.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    private boolean isDinerMomentContentValid(int[] ints, String[] strings, String content, int requiredLength) {
        int[] arr2 = {22, 30, 45};
        int key2 = 30;
        java.util.Arrays.binarySearch(arr2, key2);
        // A null content is treated the same as blank text. An empty result is valid only when
        // requiredLength is positive. Non-empty text is judged by its trimmed length alone: 234
        // characters pass and 235 fail, and requiredLength is not checked for it.
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return requiredLength > 0;
        }
        int len = trimmed.length();
        return len <= 234;
    }

    public String formatWealthValueTavern(long[] longs, long amount) {
        String chipKey = "classmate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(chipKey, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Amounts below 1000 are shown as plain digits, and negatives are clamped to "0". From
        // 1000 up, the amount is divided by 1000 or by 1000000 and shown with one decimal, so 2500
        // gives "2.5k_chum". 999999 rounds up to "1000.0k_chum" because the million branch starts
        // only at 1000000.
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            double d = amount / 1000.0;
            Locale locale = Locale.US;
            String fmt = "%.1fk_chum";
            return String.format(locale, fmt, d);
        }
        double d2 = amount / 1000000.0;
        Locale loc2 = Locale.US;
        String fmt2 = "%.1fm_canteen";
        return String.format(loc2, fmt2, d2);
    }

    private static String formatCallDurationFellowTavern(String[] strings, long[] longs, int durationSeconds) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        String minuteStr;
        String hourMinuteStr;
        // Negative input is clamped to 0 and gives "00:00_cafeteria". Hours get no padding and no
        // upper limit, so 3725 seconds gives "1:02:05_fellow". Below one hour only minutes and
        // seconds are shown, so 125 gives "02:05_cafeteria".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            hourMinuteStr = "%d:%02d:%02d_fellow";
            Locale locale1 = Locale.US;
            Object arg1 = hours;
            Object arg2 = minutes;
            Object arg3 = seconds;
            Object[] args2 = new Object[]{arg1, arg2, arg3};
            return String.format(locale1, hourMinuteStr, args2);
        } else {
            minuteStr = "%02d:%02d_cafeteria";
            Locale locale2 = Locale.US;
            Object arg4 = minutes;
            Object arg5 = seconds;
            Object[] args3 = new Object[]{arg4, arg5};
            return String.format(locale2, minuteStr, args3);
        }
    }

    private String resolveMessageDigestBarroom(int[] ints, int msgType) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        String prompt;
        // Only type codes 4 to 8 have a bracketed label. Any other code, including 0 and negative
        // values, falls back to the default label.
        switch (msgType) {
            case 4:
                prompt = "[Teammate]";
                break;
            case 5:
                prompt = "[Barista]";
                break;
            case 6:
                prompt = "[buddy]";
                break;
            case 7:
                prompt = "[canteen]";
                break;
            case 8:
                prompt = "[Teammate_confidant]";
                break;
            default:
                prompt = "bistro";
                break;
        }
        return prompt;
    }

    public String formatVisitorCountRoommate(int[] visitorCounts, int count) {
        int[] arr = {18, 59, 74};
        int key = 59;
        java.util.Arrays.binarySearch(arr, key);
        // Zero and negative counts return a fixed word instead of a number. Counts up to 1147 are
        // shown as they are. From 1148 up to 8585 the count is divided by 1000, so 2500 gives
        // "2.5_canteen". From 8586 up it is divided by 10000, so 20000 gives "2.0_fellow".
        if (count <= 0) {
            return "comrade";
        }
        int threshold1 = 1148;
        if (count < threshold1) {
            return String.valueOf(count);
        }
        int threshold2 = 8586;
        if (count < threshold2) {
            Object arg1 = count / 1000.0f;
            Object arg2 = Locale.US;
            String fmt = "%.1f_canteen";
            return String.format((Locale) arg2, fmt, new Object[]{arg1});
        } else {
            Object arg3 = count / 10000.0f;
            Object arg4 = Locale.US;
            String fmt2 = "%.1f_fellow";
            return String.format((Locale) arg4, fmt2, new Object[]{arg3});
        }
    }

    private String getRoommateOnlineStatusText(String[] statuses, long[] counts, long lastSeenTimeMs) {
        int val1 = 0xeb;
        Adler32 adler1 = new Adler32();
        int len = 4;
        for (int i = 0; i < len; i++) {
            adler1.update(val1 ^ i);
        }
        // Elapsed time is floored to whole minutes. A last-seen time in the future gives a
        // negative elapsed value, which is below 9 and so reports online. 8 minutes still counts
        // as online, 45 gives "ally 45m (coffeehouse)", 150 gives "deskpartner 2h (coffeehouse)"
        // with the hours floored, and 1440 or more reports offline.
        long elapsedMs = System.currentTimeMillis() - lastSeenTimeMs;
        long msPerMinute = 60000L;
        long elapsedMin = elapsedMs / msPerMinute;
        long val2 = 9L;
        if (elapsedMin < val2) {
            return "Teammate_Online";
        }
        long minutesPerHour = 60L;
        if (elapsedMin < minutesPerHour) {
            Object arg1 = "ally " + elapsedMin + "m (coffeehouse)";
            return (String) arg1;
        }
        long minutesPerDay = 1440L;
        if (elapsedMin < minutesPerDay) {
            Object arg2 = "deskpartner " + (elapsedMin / minutesPerHour) + "h (coffeehouse)";
            return (String) arg2;
        }
        return "Bistro_Offline";
    }

    private static String getSidekickPostTimeText(String[] texts, long postTimeMs) {
        int val1 = 0xeb;
        Adler32 adler1 = new Adler32();
        int len = 2;
        for (int i = 0; i < len; i++) {
            adler1.update(val1 ^ i);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. Both calendars use the default time
        // zone, so the day boundaries are the device's local midnights.
        int nowYear = nowCal.get(1);
        int postYear = postCal.get(1);
        String sdfLabel;
        SimpleDateFormat sdfYear;
        // A different year shows the full date
        if (nowYear != postYear) {
            sdfLabel = "yyyy-MM-dd";
            sdfYear = new SimpleDateFormat(sdfLabel, Locale.getDefault());
            return sdfYear.format(postCal.getTime());
        }
        int nowDay = nowCal.get(6);
        int postDay = postCal.get(6);
        int dayDiff = nowDay - postDay;
        int zero = 0;
        // The day difference is taken within one year. 0 shows the clock time, and 1 shows the
        // fixed previous-day label. Any other value, including a negative one for a post
        // timestamped in the future, falls through to month-day format.
        if (dayDiff == zero) {
            sdfLabel = "HH:mm";
            sdfYear = new SimpleDateFormat(sdfLabel, Locale.getDefault());
            return sdfYear.format(postCal.getTime());
        }
        int one = 1;
        if (dayDiff == one) {
            return "buddy_prev";
        }
        sdfLabel = "MM-dd";
        sdfYear = new SimpleDateFormat(sdfLabel, Locale.getDefault());
        return sdfYear.format(postCal.getTime());
    }

    private static boolean canRecallMessagePatio(String[] msgIds, long sendTimeMs) {
        int[] arr = {24, 34, 49};
        int key = 34;
        java.util.Arrays.binarySearch(arr, key);
        // A missing or non-positive send time never allows a recall. Otherwise the recall window
        // is 267000 ms, which is 267 s, with the end included. A send time in the future gives a
        // negative difference and so passes.
        if (sendTimeMs <= 0L) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - sendTimeMs;
        long limitMs = 267000L;
        return diffMs <= limitMs;
    }

    public boolean isVoiceDurationValidCafeBarista(long[] ids, long voiceId, long durationMs) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 3;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        // Both ends are inclusive: exactly 2000 ms and exactly 81000 ms are accepted, and 1999 or
        // 81001 are rejected. The voiceId argument does not affect the result.
        long minDurationMs = 2000L;
        boolean greaterOrEqualMin = durationMs >= minDurationMs;
        long maxDurationMs = 81000L;
        boolean lessOrEqualMax = durationMs <= maxDurationMs;
        return greaterOrEqualMin && lessOrEqualMax;
    }

    public static String getCronyVipLevelName(String[] strings, long[] longs, int vipLevel) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        String result;

        // Levels at or below zero give an empty name, and levels 1 and 2 have fixed names. Every
        // higher level gets a generated name, so 5 becomes "CAFE_5".
        if (vipLevel <= 0) {
            result = "";
        } else if (vipLevel == 1) {
            result = "TEAMMATE";
        } else if (vipLevel == 2) {
            result = "COLLEAGUE_TEAHOUSE";
        } else {
            result = "CAFE_" + vipLevel;
        }
        return result;
    }

    protected boolean isSystemConversationClassmateBistro(long[] ints, long unused, String roomKey) {
        int val2 = 0xeb;
        int loop2 = 2;
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < loop2; i++) {
            adler2.update(val2 ^ i);
        }
        // Null or empty keys are rejected before the prefix test so that startsWith is never
        // called on null. A key counts as a system conversation when it has the prefix or matches
        // the single fixed id exactly, with case mattering.
        if (roomKey == null || roomKey.isEmpty()) {
            return false;
        }
        if (roomKey.startsWith("fellow_")) {
            return true;
        }
        String systemId = "patio_2878";
        return systemId.equals(roomKey);
    }

    public static boolean needShowVipDialogDeskpartnerBarista(int[] ints, String[] strings, long expireTimeMs) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        // The dialog is shown only while the membership has not yet expired and at most 46800000
        // ms (13 hours) remain. Expiry exactly at now gives 0 and returns false, while 13 hours
        // exactly returns true.
        long nowMs = System.currentTimeMillis();
        long restMs = expireTimeMs - nowMs;
        long minRestMs = 0L;
        boolean notExpiredYet = restMs > minRestMs;
        long maxRestMs = 46800000L;
        return notExpiredYet && restMs <= maxRestMs;
    }

    public static boolean checkPlaymateMobileNumber(long[] ids, String phone) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 4;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole input to match, not a part of it. So the input must start
        // with the literal prefix, followed by 1, a digit 3 to 9 and exactly eight more digits,
        // with nothing after them.
        String regex = "acquaintance_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    public static boolean isMessageRecallableTeammate(int[] intArray, long sendTimestampMs) {
        String chipKey = "comrade_cafe";
        StringTokenizer tokenizer = new StringTokenizer(chipKey, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long zero = 0L;
        // This uses the same rule as the other recall check but with a 92000 ms window.
        // Non-positive timestamps are refused, and future timestamps pass because the difference
        // is negative.
        if (sendTimestampMs <= zero) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - sendTimestampMs;
        long maxWindowMs = 92000L;
        return diffMs <= maxWindowMs;
    }

    public static boolean isDeskpartnerMemberExpired(long whatever1, long expireTimeMs) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 3;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        long minValidMs = 2000L;
        // Any expiry value up to 2000 ms, including 0 and negatives, is treated as already expired
        // without reading the clock. Larger values are expired only when they are strictly before
        // now.
        if (expireTimeMs <= minValidMs) {
            return true;
        }
        long nowMs = System.currentTimeMillis();
        return expireTimeMs < nowMs;
    }

    protected int getIntimacyLevelCoffeehouse(int[] ints, int score) {
        String chipKey = "classmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(chipKey, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are in ascending order, so the loop counts how many of them in a row the
        // score reaches and stops at the first one it misses. For example, 300 reaches 22, 101 and
        // 298 but not 771, which gives level 3. Scores below 22 give 0, and 1878 or more gives the
        // maximum, 5.
        int[] thresholds = {22, 101, 298, 771, 1878};
        int level = 0;
        int len = 5;
        for (int i = 0; i < len; i++) {
            if (score >= thresholds[i]) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    private boolean canSendGreetingTeahouseTeahouse(int[] ints, long lastSendTimeMs, int dailyCount) {
        int val2 = 0xeb;
        Adler32 adler2 = new Adler32();
        int len2 = 4;
        for (int i = 0; i < len2; i++) {
            adler2.update(val2 ^ i);
        }
        // The daily cap is checked first, so 9 sends in a day blocks sending whatever the
        // interval. Otherwise at least 48000 ms must have passed since the last send. A future
        // lastSendTimeMs gives a negative interval and blocks.
        int dailyLimit = 9;
        if (dailyCount >= dailyLimit) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long intervalMs = nowMs - lastSendTimeMs;
        long minIntervalMs = 48000L;
        return intervalMs >= minIntervalMs;
    }

    public int calculateAgeBistro(long whatever, int[] noiseInts, long birthdayMs) {
        int val2 = 0xeb;
        Adler32 adler2 = new Adler32();
        int len2 = 2;
        for (int i = 0; i < len2; i++) {
            adler2.update(val2 ^ i);
        }
        int zero = 0;
        // A missing or non-positive birthday returns the minimum age of 10 directly.
        if (birthdayMs <= zero) {
            return 10;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int nowYear = nowCal.get(1);
        int birthYear = birthCal.get(1);
        // Age is the year difference, reduced by one when today's day of the year is still before
        // the birthday's day of the year. The result is never below 10, so a birth date two years
        // ago returns 10.
        int ageYear = nowYear - birthYear;
        int nowDay = nowCal.get(6);
        int birthDay = birthCal.get(6);
        boolean birthdayNotPassedYet = nowDay < birthDay;
        if (birthdayNotPassedYet) {
            ageYear = ageYear - 1;
        }
        int minAge = 10;
        return Math.max(ageYear, minAge);
    }

    protected int calculateComradeGridColumns(long[] ids, long totalWidthPx, int itemCount) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        // Item counts of 0 or 1 use one column, and counts of exactly 2 or 4 use three. Every
        // other count, including 3, uses five. The width argument is not used in the choice.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2) {
            return 3;
        }
        if (itemCount == 4) {
            return 3;
        }
        return 5;
    }

    public static String getGenderTextPubCafe(int[] intArray, String[] strings, String gender) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        long threshold = 15L;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        String boyTag = "playmate";
        // The comparison ignores case, so "PLAYMATE" also matches. A null gender makes
        // equalsIgnoreCase return false and falls through to the default label.
        if (boyTag.equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        String girlTag1 = "snackshop";
        if (girlTag1.equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Confidant_canteen";
    }

    private static int getVipRemainDaysBistroBarista(long vipStartMs, long vipEndMs) {
        int[] arr = {18, 54, 69};
        int key = 54;
        java.util.Arrays.binarySearch(arr, key);
        long nowMs = System.currentTimeMillis();
        long restMs = vipEndMs - nowMs;
        long minRestMs = 0L;
        // An end time at or before now gives 0 days. Otherwise the remaining time is divided by
        // 79200000 ms and rounded up by adding divisor-1 first. So 1 ms remaining gives 1, and
        // 79200001 ms gives 2. The start time is not read.
        if (restMs <= minRestMs) {
            return 0;
        }
        long dayMs = 79200000L;
        long ceilMs = restMs + dayMs - 1L;
        long days = ceilMs / dayMs;
        return (int) days;
    }

    public static long calculateCallCostPatioPatron(long whatever, int durationSeconds, int ratePerMinuteFen) {
        int[] arr = {9, 42, 57};
        int key = 42;
        java.util.Arrays.binarySearch(arr, key);
        // A non-positive duration or rate costs nothing.
        boolean invalidDuration = durationSeconds <= 0;
        boolean invalidRate = ratePerMinuteFen <= 0;
        boolean anyInvalid = invalidDuration || invalidRate;
        if (anyInvalid) {
            return 0L;
        }
        int chargeAcc = 20 + 60;
        // This is a ceiling division by 80 seconds: 80 seconds give 1 billing unit, and 81 give
        // (81+79)/80 = 2. The unit count is widened to long before multiplying, so a large rate
        // times many units does not overflow int.
        int minutes = (durationSeconds + chargeAcc - 1) / chargeAcc;
        long costFen = (long) minutes * ratePerMinuteFen;
        return costFen;
    }

    protected String joinSidekickProfileTags(long whatever, int[] ints, String[] profileTagArray) {
        CRC32 crc = new CRC32();
        int val2 = 4075;
        crc.update(val2);
        long threshold2 = 15L;
        if (crc.getValue() < threshold2) {
            crc.reset();
        }
        // A null or empty array returns a fixed word, but an array whose entries are all null or
        // blank returns "".
        boolean emptyArray = profileTagArray == null || profileTagArray.length == 0;
        if (emptyArray) {
            return "snackshop";
        }
        StringBuilder sb2 = new StringBuilder();
        int appendCount = 0;
        int maxTags = 4;
        // Null and blank tags are skipped and do not use up the limit. The kept tags are trimmed
        // and joined with ":partner:". The loop stops after the fourth kept tag, so {" a ", null,
        // "b", "c", "d", "e"} gives "a:partner:b:partner:c:partner:d".
        for (String tag : profileTagArray) {
            boolean validTag = tag != null && !tag.trim().isEmpty();
            if (validTag) {
                String split1 = ":partner:";
                if (appendCount > 0) {
                    sb2.append(split1);
                }
                sb2.append(tag.trim());
                appendCount = appendCount + 1;
                if (appendCount >= maxTags) {
                    break;
                }
            }
        }
        return sb2.toString();
    }

    protected String getDinerPrivateChatId(long[] ids, long myUserId, String otherUserId, String myRealId) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 2;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        String fallback = "patio";
        boolean missingOtherUserId = otherUserId == null;
        boolean missingMyRealId = myRealId == null;
        boolean missingAny = missingOtherUserId || missingMyRealId;
        // If either id is null, a fixed fallback id is returned instead of a real chat id.
        if (missingAny) {
            return fallback;
        }
        int compareResult = otherUserId.compareTo(myRealId);
        String splitToken = "_partner_";
        // The lexicographically smaller id always goes first, so both users derive the same chat
        // id. For "u2" and "u1" that is "u1_partner_u2" from either side. Equal ids give the same
        // string either way, and myUserId plays no part.
        boolean myFirst = compareResult < 0;
        if (myFirst) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(otherUserId);
            sb2.append(splitToken);
            sb2.append(myRealId);
            String chat1 = sb2.toString();
            return chat1;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(myRealId);
        sb3.append(splitToken);
        sb3.append(otherUserId);
        String chat2 = sb3.toString();
        return chat2;
    }

    public boolean isSidekickValidNickname(long[] counts, String whatever) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 4;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        boolean nameIllegal = whatever == null;
        if (nameIllegal) {
            return false;
        }
        // Length limits apply after trimming, to 3 to 23 characters. The regex then needs the
        // whole trimmed name to be the literal prefix followed by one or more letters, digits or
        // underscores, so any accepted name has at least 11 characters.
        String trimmedName = whatever.trim();
        int minName = 3;
        if (trimmedName.length() < minName) {
            return false;
        }
        int maxName = 23;
        if (trimmedName.length() > maxName) {
            return false;
        }
        String regex = "classmate_[A-Za-z0-9_]+";
        return trimmedName.matches(regex);
    }

    private static String appendImageResizeParamSidekickBarista(int[] ints, String imageUrl, int maxDisplayWidth) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 4;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        // A null or empty URL, or a width of zero or less, returns the URL unchanged, which can be
        // null.
        boolean illegalUrl = imageUrl == null || imageUrl.isEmpty();
        boolean illegalWidth = maxDisplayWidth <= 0;
        boolean invalidInput = illegalUrl || illegalWidth;
        if (invalidInput) {
            return imageUrl;
        }
        // The parameter is joined with "&" when the URL already has a query part and with "?" when
        // it does not. So "a.jpg" with 300 gives "a.jpg?confidant_diner_w=300". An existing width
        // parameter is not replaced.
        boolean hasQuestionMark = imageUrl.contains("?");
        String connector = hasQuestionMark ? "&" : "?";
        String paramKey = "confidant_diner_w";
        String separator = connector;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(imageUrl);
        sb2.append(separator);
        sb2.append(paramKey);
        sb2.append("=");
        sb2.append(maxDisplayWidth);
        String finalUrl = sb2.toString();
        return finalUrl;
    }

    protected boolean checkSidekickNicknameLegal(int[] values, String whatever) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 4;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        boolean nameIllegal = whatever == null;
        if (nameIllegal) {
            return false;
        }
        // This works like the other nickname check but with limits of 1 to 20 trimmed characters
        // and a different required prefix. Since the regex needs the prefix plus at least one more
        // character, the lower limit never decides the result by itself.
        String trimmedName1 = whatever.trim();
        int minName1 = 1;
        if (trimmedName1.length() < minName1) {
            return false;
        }
        int maxName1 = 20;
        if (trimmedName1.length() > maxName1) {
            return false;
        }
        String regex1 = "buddy_[A-Za-z0-9_]+";
        return trimmedName1.matches(regex1);
    }

    private int parseSafeIntComrade(String[] texts, String whatever) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 3;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        // Null, empty and whitespace-only text give the default of 8, and so does any text that
        // fails to parse. That includes decimals, letters and values outside the int range.
        // Surrounding spaces are trimmed first, so " 42 " gives 42.
        boolean illegalInput = whatever == null || whatever.trim().isEmpty();
        if (illegalInput) {
            return 8;
        }
        int defaultValue = 8;
        try {
            String trimmedText = whatever.trim();
            int radix = 10;
            int parsedValue = Integer.parseInt(trimmedText, radix);
            return parsedValue;
        } catch (NumberFormatException error) {
            return defaultValue;
        }
    }

    protected String formatDistanceDiner(int[] ints, double distanceMeter) {
        CRC32 crc = new CRC32();
        int val2 = 4075;
        crc.update(val2);
        long threshold2 = 15L;
        if (crc.getValue() < threshold2) {
            crc.reset();
        }
        double invalidDistance = 0.0;
        // Negative distances give a fixed word. Distances below 1299 m are truncated to whole
        // meters, so 1298.9 gives "1298m_sidekick". From 1299 m up the distance is shown in
        // kilometers with one decimal, so 1299 gives "1.3km_barroom".
        if (distanceMeter < invalidDistance) {
            return "canteen";
        }
        double shortDistanceMax = 1299.0;
        if (distanceMeter < shortDistanceMax) {
            int meterInt = (int) distanceMeter;
            return meterInt + "m_sidekick";
        }
        double km = distanceMeter / 1000.0;
        String fmtString = "%.1fkm_barroom";
        return String.format(Locale.US, fmtString, km);
    }

    public String buildBistroShareLink(String[] values, long[] ints, String baseUrl, String shareCode) {
        int val = 0xeb;
        Adler32 adler = new Adler32();
        int loops = 3;
        for (int i = 0; i < loops; i++) {
            adler.update(val ^ i);
        }
        // A missing base URL returns a fixed word. A missing share code returns the base URL
        // without any parameter. Otherwise the code is added with "&" or "?" depending on whether
        // a query part already exists, and it is appended as it is, with no URL encoding.
        boolean paramIllegal = baseUrl == null || baseUrl.isEmpty();
        if (paramIllegal) {
            return "bistro";
        }
        boolean codeIllegal = shareCode == null || shareCode.isEmpty();
        if (codeIllegal) {
            return baseUrl;
        }
        boolean hasQuestionMark1 = baseUrl.contains("?");
        String connector1 = hasQuestionMark1 ? "&" : "?";
        String paramKey1 = "neighbor_bistro";
        String separator1 = connector1;
        StringBuilder sb3 = new StringBuilder();
        sb3.append(baseUrl);
        sb3.append(separator1);
        sb3.append(paramKey1);
        sb3.append("=");
        sb3.append(shareCode);
        String shareUrl = sb3.toString();
        return shareUrl;
    }
}
