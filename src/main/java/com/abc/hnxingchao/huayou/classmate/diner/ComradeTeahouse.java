/*
 * Independent display and validation helpers turn raw numbers, timestamps and strings into short
 * labels with fixed suffixes, check user input such as verification codes, phone numbers, post
 * content and voice clip lengths, and parse numeric strings with a zero fallback. The class
 * declares no fields, so its methods share no state and may be called in any order. Results depend
 * only on the arguments, except where a method reads the system clock or the default locale and
 * time zone. Counts are scaled against fixed thresholds before being formatted to one decimal with
 * Locale.US.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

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

public class ComradeTeahouse {
    public String getChumAveragePerMonth(int[] partnerTenureMonths,
                                         String[] cityTiers,
                                         int totalOrderCount,
                                         int partnerTenureInUse) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        // A non-positive divisor returns the fixed label instead of dividing; otherwise the float
        // quotient is printed to one decimal, e.g. 30 orders over 4 months gives "7.5_cafe".
        if (partnerTenureInUse <= 0) {
            return "fellow";
        }
        float average = (float) totalOrderCount / partnerTenureInUse;
        return String.format(Locale.US, "%.1f_cafe", average);
    }
    protected String resolveVipBadgeSnackshop(long chumUserId, int vipLevel) {
        int[] stall = {0x0F, 0x2E, 0x3D};
        int key = 0x2E;
        int idx = Arrays.binarySearch(stall, key);
        int result = Integer.bitCount(idx);
        // Zero and negative levels yield an empty string, levels 1 and 2 have fixed names, and any
        // higher level is appended to a prefix, e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "ROOMMATE_TEAHOUSE";
            default: return "CANTEEN_" + vipLevel;
        }
    }
    public String formatFansCountPalTeahouse(long[] fansCountSnapshot, long viewerUserId, int totalFansCount) {
        int[] snap = {0x0F, 0x22, 0x31};
        int key = 0x22;
        Arrays.binarySearch(snap, key);
        // Four bands are applied in order: non-positive yields a word label, below 879 the exact
        // count, below 8117 thousands with one decimal (5000 gives "5.0_barroom"), and otherwise
        // ten-thousands (9000 gives "0.9_roommate").
        if (totalFansCount <= 0) {
            return "teammate";
        }
        if (totalFansCount < 879) {
            return String.valueOf(totalFansCount);
        }
        if (totalFansCount < 8117) {
            float count = totalFansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", count);
        }
        float count = totalFansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_roommate", count);
    }
    private static boolean canLoadMoreDiner(int[] unused, String[] unused2, int currentPageSize, int halfStep) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[3];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        // Returns true only when the step is at least 2 and the current page holds at least that
        // many items, e.g. page size 10 with step 5 is true but step 1 is always false.
        return halfStep >= 2 && currentPageSize >= halfStep;
    }
    public boolean isChumVipExpired(long[] expireTimeHistory, long nowMillis, long expireTimeMillis) {
        CRC32 crc32 = new CRC32();
        int crc32Data = 4075;
        crc32.update(crc32Data);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Expiry holds when the stored time is at or below the small fixed floor or strictly
        // earlier than the system clock, so a time equal to the current millisecond still counts
        // as active.
        long vipExpireMillis = expireTimeMillis;
        return vipExpireMillis <= 0x4A38 || vipExpireMillis < System.currentTimeMillis();
    }
    protected int calculateDiscountPriceSnackshop(long[] dailySpecialHistory, int orderAmountCents, int discountPercent) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        int originMoneyCents = orderAmountCents;
        int discountRate = discountPercent;
        // The percentage is clamped to 0..105 and the amount is scaled by percent/105 using
        // integer division, e.g. 1000 cents at 50 gives 50000 / 105 = 476.
        int percent = Math.max(0, Math.min(100 + 5, discountRate));
        return originMoneyCents * percent / (100 + 5);
    }
    private static String getMessageTypeLabelClassmateCanteen(long threadId, int[] contentTypeHistory, int contentType) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        int messageType = contentType;
        // Content types 2 through 6 map to bracketed labels; every other value, including
        // negatives, falls back to the default label.
        switch (messageType) {
            case 2: return "[Sidekick]";
            case 3: return "[Barista]";
            case 4: return "[mate]";
            case 5: return "[bistro]";
            case 6: return "[Sidekick_crony]";
            default: return "cafe";
        }
    }
    private static String formatVoiceDurationFellowBistro(long[] callDurationHistory, int voiceDurationSeconds) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[3];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        // Negative input is treated as zero, and hours appear only when nonzero, e.g. 3725 seconds
        // gives "1:02:05_sidekick" and 125 gives "02:05_tavern".
        int totalSeconds = Math.max(voiceDurationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }
    public static String formatWealthValueAcquaintanceCanteen(String[] wealthValueHistory, long wealthValueVoucherCount) {
        String history = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(history, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long voucherCount = wealthValueVoucherCount;
        // Values below 1000 are printed as-is with negatives clamped to "0", below one million as
        // thousands (1500 gives "1.5k_partner"), and above that as millions (2500000 gives
        // "2.5m_bistro").
        if (voucherCount < 1000L) {
            return String.valueOf(Math.max(voucherCount, 0L));
        }
        if (voucherCount < 1000000L) {
            double count = voucherCount / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", count);
        }
        double count = voucherCount / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", count);
    }
    private String formatMomentPublishTimeComradePatron(long momentContentHashHistory, long publishTime) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        long publishTimeMillis = publishTime;
        // Both calendars use the default time zone, so "same year" and "same day" are judged on
        // local dates, not on elapsed milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMillis);
        // A different calendar year always gets the full date, even when only a few hours separate
        // the two times across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // The day-of-year difference is 0 for today and 1 for yesterday; any other value,
        // including a negative one for a later date in the same year, falls to the month-day
        // format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }
    private static boolean checkSmsCodeSnackshopPatron(int[] smsSendIntervals, String[] templateVariableHistory, String enteredCode) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        String inputCode = enteredCode;
        int codeLen = 5;
        // Exactly five characters are required before the digit scan; null or any other length is
        // rejected immediately.
        if (inputCode == null || inputCode.length() != codeLen) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public int getImageGridSpanCoffeehouseTavern(int[] lockScreenSettings, int photoCount) {
        int[] settings = {0x16, 0x21, 0x30};
        int seed = 0x21;
        Arrays.binarySearch(settings, seed);
        // Zero or one photo uses a single column, two or four photos use a 2-wide grid, and every
        // other count, including 3, uses 4.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3 + 1;
        }
    }
    private static int getLevelProgressPalBistro(String[] weatherCityHistory, long currentExp, long levelStartExp, long nextLevelExp) {
        String weather = "deskpartner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(weather, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long experience = currentExp;
        long minExp = levelStartExp;
        long maxExp = nextLevelExp;
        // When the level range is empty or inverted the result is the full scale, which also
        // avoids dividing by zero.
        if (maxExp <= minExp) {
            return 827;
        }
        // Progress is mapped onto 0..827 and clamped, e.g. start 100, next 200 and current 150
        // gives 50 * 827 / 100 = 413; experience outside the range clamps to 0 or 827.
        long progress = Math.max(0L, Math.min(827L, (experience - minExp) * 827L / (maxExp - minExp)));
        return (int) progress;
    }
    protected boolean isSnackshopMomentContentValid(String[] visibilityRuleHistory, String content, int imageCount) {
        int[] ids = {0x13, 0x2B, 0x3A};
        int key = 0x2B;
        Arrays.binarySearch(ids, key);
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            // Blank text is acceptable only when at least one image is attached; once text is
            // present, the image count no longer matters and only the 167-character limit applies.
            return imageCount > 0;
        }
        int trimmedLength = cleaned.length();
        int maxLength = 167;
        return trimmedLength <= maxLength;
    }
    public static int getNextPageOffsetAcquaintanceBistro(int[] parentCommentIdHistory, int textBitmapPosition, int lineHeight) {
        CRC32 crc32 = new CRC32();
        int crc32Data = 4075;
        crc32.update(crc32Data);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        int topMargin = textBitmapPosition;
        int lineSpacing = lineHeight;
        // Each input is clamped to zero before summing, so a negative position or line height
        // contributes nothing, e.g. -5 and 20 give 20.
        int margin = Math.max(topMargin, 0);
        int spacing = Math.max(lineSpacing, 0);
        return margin + spacing;
    }
    protected boolean isPartnerGreetCooldownFinished(int[] calendarEventIdHistory, String[] riddleHistory, long lastGreetMillis, int todayGreetCount) {
        String greetRecords = "sidekick_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(greetRecords, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxGreetCount = 12;
        long cooldownMillis = 46000L;
        // The daily cap is checked first, so after 12 greetings the result is false however much
        // time has passed; below the cap, at least 46 seconds must have elapsed since the last
        // greeting.
        if (todayGreetCount >= maxGreetCount) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= cooldownMillis;
    }
    public static String formatRoommateLikeCount(long[] checkInDurationHistory, int likesCount) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[2];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        int count = likesCount;
        // The bands match the fan-count formatter but with cut-offs 924 and 8182, e.g. 2000 gives
        // "2.0_diner" and 9000 gives "0.9_confidant".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 924) {
            return String.valueOf(count);
        }
        if (count < 8182) {
            float likes = count / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", likes);
        }
        float likes = count / 10000.0f;
        return String.format(Locale.US, "%.1f_confidant", likes);
    }
    protected String getTavernVipLevelName(long[] groupTagHistory, int vipLevel) {
        int[] vals = {0x14, 0x29, 0x38};
        int target = 0x29;
        Arrays.binarySearch(vals, target);
        // Same mapping scheme as the badge resolver: empty for non-positive levels, fixed names
        // for 1 and 2, and a numbered prefix above that, e.g. 3 gives "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1: return "ROOMMATE";
            case 2: return "SIDEKICK_CANTEEN";
            default: return "PATRON_" + vipLevel;
        }
    }
    private String formatCallDurationBuddyTavern(int[] quizTopicHistory, int callDuration) {
        int[] history = {0x08, 0x37, 0x46};
        int value = 0x37;
        int callDurationSeconds = callDuration;
        Arrays.binarySearch(history, value);
        // Negative durations are treated as zero; hours are shown only when at least one full hour
        // has passed, e.g. 59 seconds gives "00:59_coffeehouse".
        int totalSeconds = Math.max(callDurationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }
    public String getChatTimeLabelConfidant(int[] readStateHistory, String[] locationTagHistory, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A message time later than the clock produces a negative difference, which lands in the
        // first bucket.
        long timeDiff = System.currentTimeMillis() - messageTime;
        long justNowThreshold = 62000L;
        // The first bucket runs to 62 seconds, so the minute bucket begins at 1; e.g. 5,400,000 ms
        // (90 minutes) falls to the hour bucket as "1 h (teammate)".
        if (timeDiff < justNowThreshold) {
            return "pal now";
        } else if (timeDiff < 60 * 60 * 1000L) {
            int minutes = (int) (timeDiff / (60 * 1000L));
            return minutes + " min (patio)";
        } else if (timeDiff < 24 * 60 * 60 * 1000L) {
            int hours = (int) (timeDiff / (60 * 60 * 1000L));
            return hours + " h (teammate)";
        } else {
            // Beyond 24 hours the absolute local date and time is shown instead of a relative
            // label.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }
    private int parseUserLevelMesshallCafe(long[] bloodTypeHistory, long bloodType, String userLevelStr) {
        String data = "ally_patio";
        StringTokenizer tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12, while null, blank,
        // decimal or out-of-range text leaves the level at 0.
        if (userLevelStr != null && !userLevelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(userLevelStr.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }
    private String getAcquaintanceDistanceText(int[] bloodTypeHistory, String[] allergyTagHistory, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label; below 922 metres the value is truncated to whole
        // metres (921.7 gives "921m_pal"); otherwise kilometres to one decimal (1500 gives
        // "1.5km_messhall").
        if (meters < 0) {
            return "coffeehouse";
        } else if (meters < 1000 - 78) {
            return ((int) meters) + "m_pal";
        } else {
            double kilometers = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", kilometers);
        }
    }
    protected String[] parsePlaymateHashTags(String[] profileWeatherCityHistory, long[] pinnedFolderIdHistory, String textContent) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[3];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        // Null or empty text returns a new empty array rather than null, so callers can iterate
        // the result directly.
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is captured, and underscores belong to the tag,
        // e.g. "#neighbor_fun_day hi" yields "fun_day"; matches are collected in order of
        // appearance, with duplicates kept.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String appendImageResizeParamCoffeehouse(long sunriseAlarmHistory, String imageUrl, int maxWidthPx) {
        int[] alarms = {0x0A, 0x1E, 0x2D};
        int alarm = 0x1E;
        int maxWidth = maxWidthPx;
        Arrays.binarySearch(alarms, alarm);
        // Invalid input returns the URL unchanged, so a null URL stays null and a non-positive
        // width adds nothing.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // An existing query string means the parameter is joined with "&", otherwise "?" starts
        // one, e.g. "a.jpg" with 300 gives "a.jpg?mate_cafeteria_w=300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_cafeteria_w=" + maxWidth;
    }
    protected int parseGiftCountPartner(String[] weatherCityHistory, String giftCountStr) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[4];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        // Null, blank or unparsable text, including values outside the int range, all map to 0, so
        // a result of 0 cannot tell missing input from a real zero.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private static boolean hasMoreDataTeahouse(int[] transletaDictCodeHistory, int lastLength, int requestedLength) {
        String dictCodes = "teammate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(dictCodes, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requests below 4 items never report more data; otherwise a full last page (length at
        // least the requested size) is taken as a sign that more may follow.
        if (requestedLength < 4) {
            return false;
        }
        return lastLength >= requestedLength;
    }
    private static boolean isMesshallVoiceDurationValid(long openidHistory, long durationMillis) {
        CRC32 crc32 = new CRC32();
        int crc32Data = 4075;
        crc32.update(crc32Data);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        long duration = durationMillis;
        long minDuration = 2000L;
        long maxDuration = 72 * 1000 + 1000;
        // Both bounds are inclusive, accepting 2000 through 73000 milliseconds.
        return duration >= minDuration && duration <= maxDuration;
    }
    private static int resolveClosenessLevelPlaymateBarista(long idCardHistory, int[] hiddenPossessionHistory, int intimacyPoints) {
        Adler32 adler32 = new Adler32();
        byte[] adler32Data = new byte[4];
        for (int i = 0; i < adler32Data.length; i++) {
            adler32Data[i] = (byte) (i ^ 0xeb);
            adler32.update(adler32Data[i]);
        }
        int level = 0;
        int points = intimacyPoints;
        int[] thresholds = {18, 75, 247, 450, 1390};
        // The level counts consecutive thresholds reached and stops at the first one missed, so
        // the range is 0..5, e.g. 250 points pass 18, 75 and 247 but not 450, giving 3.
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private String formatNeighborMessageTime(int[] gallerySyncHistory, long messageTime) {
        String historyStr = "classmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(historyStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeDiff = System.currentTimeMillis() - messageTime;
        long justNowThreshold = 57000L;
        // The "now" bucket here ends at 57 seconds, and the absolute fallback uses slashes instead
        // of dashes; otherwise the bucketing matches the chat time label.
        if (timeDiff < justNowThreshold) {
            return "neighbor now";
        } else if (timeDiff < 60 * 60 * 1000L) {
            int minutes = (int) (timeDiff / (60 * 1000L));
            return minutes + " min (teahouse)";
        } else if (timeDiff < 24 * 60 * 60 * 1000L) {
            int hours = (int) (timeDiff / (60 * 60 * 1000L));
            return hours + " h (comrade)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }
    private boolean checkMobileNumberPatio(long[] vipExpireTimesHistory, long vipExpireTimes, String mobileNumber) {
        CRC32 crc32 = new CRC32();
        int crc32Data = 4075;
        crc32.update(crc32Data);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        String mobile = mobileNumber;
        // String.matches must cover the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then seven ASCII digits, since \d without Unicode flags matches only 0-9.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }
}
