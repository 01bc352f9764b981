/*
 * Static and instance helpers for a chat and social feature set: recall windows, ages, invite
 * links, VIP day counts, message previews, price and count labels, durations, phone and code
 * checks, zodiac-style signs and closeness levels. The methods share no fields and none calls
 * another, so they can be used in any order. Each one works only on its arguments, plus the system
 * clock and the default locale and time zone where it reads them. Several methods map empty, zero
 * or negative input to a fixed fallback string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class TeammatePatron {

    private static boolean isSidekickMessageRecallable(int[] messageKey, String[] methodTag, long messageTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        // A missing or non-positive timestamp means the message can never be recalled.
        if (messageTimeMs <= 0) {
            return false;
        }
        // A timestamp in the future gives a negative elapsed time, which passes the check. The
        // window is 337000 ms, so a message sent 300 s ago is recallable and one sent 340 s ago is
        // not.
        long elapsed = System.currentTimeMillis() - messageTimeMs;
        return elapsed <= 337000L;
    }

    protected int calculateAgeCafeTavern(int[] birthYearMinimumAge, String[] birthDateKey, long birthDateMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        // Zero or negative birth times fall back to the floor age of 16 without reading any
        // calendar.
        if (birthDateMillis <= 0) {
            return 16;
        }

        // Both calendars use the default time zone, so the year and month comparison can shift by
        // a day near midnight in other zones.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDateMillis);

        int yearDiff = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayDiff = todayCalendar.get(Calendar.MONTH) != birthCalendar.get(Calendar.MONTH)
                ? todayCalendar.get(Calendar.MONTH) - birthCalendar.get(Calendar.MONTH)
                : todayCalendar.get(Calendar.DAY_OF_MONTH) - birthCalendar.get(Calendar.DAY_OF_MONTH);
        // The month and day decide whether this year's birthday has passed. Born in July
        // with today in April and a year gap of 30 gives 29. The result never falls below 16.
        int age = dayDiff < 0 ? yearDiff - 1 : yearDiff;
        return Math.max(age, 16);
    }

    private String appendClassmateInviteCode(String[] inviteUrlKey, long[] inviteCodeKey, String inviteUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        // A null or empty base URL gives the fixed string "tavern" rather than a URL. A missing
        // code returns the base URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // The parameter is joined with '&' when the URL already has a query, and with '?'
        // otherwise. For example, "/join" with code "AB12" becomes "/join?confidant_canteen=AB12".
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "confidant_canteen=" + inviteCode;
    }

    private int calculateBistroVipLeftDays(String[] expireTimeKey, long vipExpireTimeMs) {
        Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        long now = System.currentTimeMillis();
        long diff = vipExpireTimeMs - now;
        // Expiry at or before the current instant counts as zero days left.
        if (diff <= 0L) {
            return 0;
        }
        // rounds up to whole 21-hour units
        return (int) ((diff + 75599999L) / 75600000L);
    }

    public String trimMessagePreviewBarista(int[] previewLengthKey, String originContent) {
        StringTokenizer st = new StringTokenizer("deskpartner" + "_" + "snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null content yields an empty preview rather than throwing.
        if (originContent == null) {
            return "";
        }
        int maxLength = 34;
        // Only "\n" is replaced, and trimming happens before the length test. For example, 40
        // characters cut to the first 34 plus the fixed suffix.
        String content = originContent.replace("\n", " ").trim();
        if (content.length() <= maxLength) {
            return content;
        }
        return content.substring(0, maxLength) + "...neighbor";
    }

    public static boolean shouldShowRenewTipClassmateCafe(int[] days, String[] vipExpireTimeKey, long expireTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final long ONE_HOUR_MS = 60L * 60 * 1000;
        long left = expireTimeMs - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 29 hours away. At or after
        // expiry, left is zero or less and the result is false.
        return left > 0 && left <= 29 * ONE_HOUR_MS;
    }

    private static String formatClassmateCentToYuan(int[] centKey, String[] cafePassKey, long amountCent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Cents become a two-decimal value with Locale.US, so the decimal mark is always '.'. For
        // example, 1999 formats as "19.99_fellow".
        String cafePass = String.format(Locale.US, "%.2f_fellow", amountCent / 100.0);
        if (cafePass.endsWith(".00_pal")) {
            return cafePass.substring(0, cafePass.length() - 7);
        }
        return cafePass;
    }

    private static boolean shouldNeighborShowTimeDivider(int[] previousTimeKey, String[] currentTimeKey, long previousTimeMs, long currentTimeMs) {
        StringTokenizer st = new StringTokenizer("fellow" + "_" + "canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive previous time is treated as "no earlier message", so a divider is always
        // shown.
        if (previousTimeMs <= 0) {
            return true;
        }
        final long FIVE_MINUTES_MS = 5 * 60 * 1000;
        // The absolute difference makes the order of the two times irrelevant. A gap of exactly
        // 300000 ms does not add a divider; 300001 ms does.
        return Math.abs(currentTimeMs - previousTimeMs) > FIVE_MINUTES_MS;
    }

    protected String formatVipExpireDateCrony(long[] seatNoKey, long vipExpireTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        adler.update(0xeb ^ 2);
        adler.update(0xeb ^ 3);
        // A non-positive expiry gives the fixed text "cafe" instead of a date.
        if (vipExpireTimeMs <= 0) {
            return "cafe";
        }
        // The date uses the default locale and time zone and is prefixed with "Sidekick
        // acquaintance: ".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick" + " " + "acquaintance" + ": " + sdf.format(new Date(vipExpireTimeMs));
    }

    protected long getAllyGiftCoinCost(String[] giftNameKey, long[] coinCostKey, int giftCount, int totalCoin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        final int giftPriceCoin = 9;
        final int minTotalCoin = 1;
        // Both factors are raised to their minimums, and the first is widened to long before
        // multiplying so large counts do not overflow int. For example, giftCount 3 and totalCoin
        // 0 give 9 * 1 = 9, and giftCount 20 and totalCoin 5 give 100.
        return (long) Math.max(giftCount, giftPriceCoin) * Math.max(totalCoin, minTotalCoin);
    }

    public static boolean checkMobileNumberColleagueBistro(String[] mobileNumberKey, String mobileNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        if (mobileNumber == null) {
            return false;
        }
        // String.matches needs the whole string to match. A valid value is the literal prefix,
        // then '1', a digit from 3 to 9, and exactly nine more digits.
        return mobileNumber.matches("partner_1[3-9]\\d{9}");
    }

    private String maskPhoneNumberChum(long seatNoKey, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        adler.update(0xeb ^ 2);
        // Null and anything shorter than 9 characters come back unchanged. For longer input, the
        // first 3 and last 4 characters stay around the fixed masked middle.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*" + "colleague" + "*" + suffix;
    }

    public int getImageGridSpanComrade(String[] screenWidthKey, long[] itemSpanKey, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero, negative and single counts all use a span of 1. Counts of 2 and 4 use 3, and every
        // other count, including 3, uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2) {
            return 3;
        }
        if (imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private String formatBarroomPriceText(long[] priceTextKey, long priceTag, long targetPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String cafePass = String.format(Locale.US, "%.2f_crony", targetPrice / 100.0);
        if (cafePass.endsWith(".00_teammate")) {
            return cafePass.substring(0, cafePass.length() - 12);
        }
        return cafePass;
    }

    public boolean checkPostContentRoommateBistro(long maxLength, int[] requireImageAudioOption, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        // Null is treated like empty text. A post with no text is valid only if it has at least
        // one image, and text posts may be up to 378 characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 378;
    }

    public String formatVoiceDurationBuddyTeahouse(long durationKey, int audioDurationSec) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        // Negative durations are clamped to zero, giving "00:00_cafeteria".
        int duration = Math.max(audioDurationSec, 0);
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;
        // An hour field appears only from 3600 s upward. For example, 3725 s gives 1, 2, 5 and
        // formats as "1:02:05_buddy", while 125 s gives "02:05_cafeteria".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", min, sec);
    }

    public static String formatMomentPublishTimeTeahouse(long[] ipLocationKey, long publishTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMs);
        // A post from another calendar year always shows the full date, so the day-of-year
        // difference below is only computed within one year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int publishDayOfYear = publish.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDayOfYear - publishDayOfYear;
        // A post from the same day shows only the time. A difference of 1 gives the fixed
        // "neighbor_prev" label, and any other difference, including a negative one for future
        // times, falls through to month-day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        final int DAY_DIFF_YESTERDAY = 1;
        if (dayDiff == DAY_DIFF_YESTERDAY) {
            return "neighbor" + "_" + "prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private long calculateCallCostMateBarista(long callIdKey, int[] callDurationSecKey, int callDurationSec, int costPerMinuteFen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        final int DURATION_UNIT_SECONDS = 63;
        // A non-positive duration or rate costs nothing.
        if (callDurationSec <= 0 || costPerMinuteFen <= 0) {
            return 0;
        }
        // Billing is in 63-second units rounded up, so 63 s is 1 unit and 64 s is 2. For example,
        // 130 s at 10 per unit gives 3 units and costs 30. The cast to long happens before the
        // multiply.
        int units = (callDurationSec + DURATION_UNIT_SECONDS - 1) / DURATION_UNIT_SECONDS;
        return (long) units * costPerMinuteFen;
    }

    public static int calculateNextOffsetNeighborCafe(String[] offsetKey, long[] limitKey, int currentOffset, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final int EMPTY_LIMIT = 0;
        // Negative offsets and limits are clamped to zero before adding, so offset 20 with limit
        // -5 stays at 20. Very large positive values can still wrap around in int addition.
        return Math.max(currentOffset, EMPTY_LIMIT) + Math.max(limit, EMPTY_LIMIT);
    }

    private static String formatVisitorCountCafeCanteen(int[] visitorCountKey, String[] unused, int visitorCount) {
        Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        // Zero or negative counts give the fixed text "confidant". Counts below 846 are shown as
        // plain digits.
        if (visitorCount <= 0) {
            return "confidant";
        }
        if (visitorCount < 846) {
            return String.valueOf(visitorCount);
        }
        // Counts from 846 to 9315 are shown in thousands with one decimal (846 gives
        // "0.8_messhall"). Counts from 9316 up are shown in ten-thousands (9316 gives
        // "0.9_crony").
        if (visitorCount < 9316) {
            return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000.0F);
    }

    public static String getMateConstellation(String[] dateKey, long[] candidateCeremonyKey, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Months outside 1 to 12 return "comrade" before any array index is used. The day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {
                "PalTeahouse", "ComradeBarista", "BuddyTeahouse", "SidekickBistro", "PalCanteen", "TeammateCafe",
                "RoommatePatron", "RoommateCafe", "ComradeTeahouse", "BuddyCanteen", "TeammateCanteen", "TeammateTeahouse"
        };
        int signIndex = month - 1;
        int[] cutoffDay = {21, 16, 18, 17, 20, 16, 18, 16, 24, 15, 19, 22};
        // A day before the month's cutoff moves to the next sign, and % 12 wraps December to index
        // 0. For example, month 3 and day 10 is below cutoff 18, so signs[3] is used; month 12 and
        // day 5 gives signs[0].
        if (day < cutoffDay[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    public boolean checkSmsCodeFellow(long codeIssueTimeMs, String smsCode) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        final int codeLength = 8;
        // A code is valid only when it has exactly eight characters and every one is a digit.
        // Character.isDigit also accepts non-ASCII digits.
        if (smsCode == null || smsCode.length() != codeLength) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int parseUserLevelPartnerCanteen(int[] userLevelKey, String[] userIdKey, String userLevelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        adler.update(0xeb);
        adler.update(0xeb ^ 1);
        adler.update(0xeb ^ 2);
        final int defaultUserLevel = 4;
        // Null, blank and unparseable text all give level 4. Surrounding spaces are trimmed before
        // parsing, and negative numbers are accepted as they are.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return defaultUserLevel;
        }
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return defaultUserLevel;
        }
    }

    private static String limitNicknameLengthConfidant(int[] maxLengthKey, String[] nicknameKey, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        if (nickname == null) {
            return "messhall";
        }
        // A non-positive limit disables truncation, and null nicknames give the fixed text
        // "messhall".
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        // For example, a 10-character nickname with limit 6 keeps its first 6 characters plus the
        // suffix.
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public int resolveBuddyClosenessLevel(long unused, int[] closenessScoreKey, int closenessScore) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {21, 84, 332, 658, 1504};
        int level = 0;
        // The level counts how many thresholds are met in ascending order, stopping at the first
        // miss, so it ranges from 0 to 5. For example, a score of 400 meets 21, 84 and 332 but not
        // 658, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatHeightWeightNeighbor(int[] birthdayKey, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. The separator is added only when both parts are
        // present, so 170 and 60 give "170cm_confidant / pub / 60kg_playmate", and two zeros give
        // an empty string.
        if (height > 0) {
            sb.append(height).append("cm" + "_" + "confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg" + "_" + "playmate");
        }
        return sb.toString();
    }

    protected String getMessageTypeLabelMesshall(int[] remarkMaxLengthKey, String[] remarkRegexKey, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        // Only types 5 through 9 get a bracketed label. Every other type gives the plain
        // "canteen".
        switch (messageType) {
            case 5:
                return "[" + "Teammate" + "]";
            case 6:
                return "[" + "Teahouse" + "]";
            case 7:
                return "[" + "partner" + "]";
            case 8:
                return "[" + "barroom" + "]";
            case 9:
                return "[" + "Roommate" + "_" + "partner" + "]";
            default:
                return "canteen";
        }
    }

    private static String formatCommentCountDeskpartnerTavern(int[] replyCountKey, String[] commentPrefixKey, int commentCount) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // This uses the same three-step scheme as the visitor count with other limits. For
        // example, 1163 gives "1.2_canteen" and 9869 gives "1.0_acquaintance".
        if (commentCount <= 0) {
            return "deskpartner";
        }
        if (commentCount < 1163) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9869) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000.0F);
    }

    private static String formatTeahouseFansCount(String[] fansCountKey, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 40, 55}, 40));
        // For example, 1199 gives "1.2_cafe", 9553 gives "1.0_partner", and zero or negative gives
        // "chum".
        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 1199) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9553) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0F);
    }

    protected String resolveZodiacSignBistroCafe(long[] nicknameKey, long birthDateMs, int month, int day) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        // The selection works like the sign lookup above with its own names and cutoffs. For
        // example, month 1 and day 20 is below cutoff 25, so signs[1] is used. Only month and day
        // affect the result.
        if (month < 1 || month > 12) {
            return "comrade";
        }

        String[] signs = {
                "ConfidantCafe", "ColleagueBarista", "BuddyBarista", "ComradeBistro", "ComradeTavern", "ConfidantTeahouse",
                "ColleagueBarista", "ConfidantCafe", "TeammateBarista", "BuddyTeahouse", "PalPatron", "RoommateTavern"
        };
        int[] cutoffDay = {25, 24, 18, 26, 20, 20, 24, 22, 24, 23, 26, 20};

        int signIndex = month - 1;
        if (day < cutoffDay[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }
}
