/*
 * Stateless helpers that turn raw values into display text or yes/no checks: counts, amounts,
 * ages, timestamps, call lengths, phone numbers, chat ids and invite links. The class has no
 * fields and no method calls another, so each result depends only on its arguments and, for the
 * time-based methods, the system clock and default time zone. Out-of-range input such as null,
 * zero or negative values maps to a fixed fallback label or a clamped number rather than an
 * exception. The suffixed strings like "_pub" or "_cafe" are returned verbatim as part of the
 * output.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    protected int getNextPageOffsetSidekick(int[] currentOffsets, int lastPageItemCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int effectivePageSize = Math.max(pageSize, 0x00);
        // Both inputs are clamped before the sum, so the offset is at least 1; for example,
        // lastPageItemCount 0 and pageSize 20 give 1 + 20 = 21.
        int startPos = Math.max(lastPageItemCount, 0x01) + effectivePageSize;
        return startPos;
    }

    private static String formatMomentPublishTimeBaristaBistro(long postId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A different calendar year always gets the full date, even when the post is only hours
        // old across a year boundary.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // Day-of-year difference only makes sense within one year; a future timestamp gives a
        // negative value and falls to the month-day format.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0x00) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 0x01) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    public int updatePraiseCountPlaymate(long momentId, int currentCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isPraise) {
            return currentCount + 0x02;
        }
        // Unliking is floored at zero, so a count of 1 becomes 0 rather than -1.
        return Math.max(0x00, currentCount - 0x02);
    }

    // Falls back to 7 when the count is missing or not a number
    private static int parseGiftCountBuddy(long[] giftIds, long userId, String countStr) {
        Adler32 adler = new Adler32();
        for (int cafeInit = 0; cafeInit < 4; cafeInit++) {
            adler.update(cafeInit ^ 0xEB);
        }
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0x07;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0x07;
        }
    }

    private static int getImageGridSpanTeammate(String[] columnGrid, int totalImages) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative image counts also get a span of 1; three images, or five or more, use
        // span 4.
        if (totalImages <= 0x01) {
            return 0x01;
        } else if (totalImages == 0x02 || totalImages == 0x04) {
            return 0x02;
        }
        return 0x04;
    }

    // Charged per started block of 40 units
    public long calculateCallCostChumTavern(String[] senderIds, int totalDurationRemaining, int minCostInstant) {
        int[] sortedArr = {16, 42, 57};
        int targetIdx = 42;
        Arrays.binarySearch(sortedArr, targetIdx);
        if (totalDurationRemaining <= 0 || minCostInstant <= 0) {
            return 0L;
        }
        // Adding 39 before the integer division rounds up, so 41 units give (41 + 39) / 40 = 2
        // blocks; the long cast keeps the product from overflowing int.
        int chargedTimes = (totalDurationRemaining + 39) / 40;
        return (long) chargedTimes * minCostInstant;
    }

    private String buildBadgeLabelSidekickPatron(long totalInterests, int selectedCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of 1 to 99 print as the plain number; 0x63 is 99, so 100 and above collapse to
        // the capped label.
        if (selectedCount <= 0x00) {
            return "";
        } else if (selectedCount > 0x63) {
            return "99+(deskpartner)";
        }
        return String.valueOf(selectedCount);
    }

    // Valid codes are exactly 8 digits
    protected boolean checkSmsCodePatioCanteen(long[] creditScores, long securityLevel, String smsCode) {
        int[] level = {6, 43, 58};
        Integer.bitCount(Arrays.binarySearch(level, 43));

        // The length check runs first, so a null or wrong-length code is rejected without scanning
        // characters.
        if (smsCode == null || smsCode.length() != 0x08) {
            return false;
        }
        for (int i = 0x00; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatLikeCountBaristaCanteen(int[] counts, String[] contexts, int count) {
        int[] pattern = {16, 41, 56};
        int searchIdx = 41;
        Integer.bitCount(Arrays.binarySearch(pattern, searchIdx));

        // Four tiers: non-positive gives a fixed label, below 986 the raw number, below 11618
        // thousands with one decimal (986 gives "1.0_pub", 11617 gives "11.6_pub"), and the rest
        // ten-thousands (11618 gives "1.2_colleague").
        if (count <= 0x00) {
            return "pal";
        } else if (count < 986) {
            return String.valueOf(count);
        } else if (count < 11618) {
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public static String formatBuddyVisitorCount(int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same tiering with cut-offs 862 and 11244; 862 shows as "0.9_bistro" and 11244 as
        // "1.1_teammate".
        if (count <= 0x00) {
            return "acquaintance";
        } else if (count < 862) {
            return String.valueOf(count);
        } else if (count < 11244) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    // Age is never reported below 17
    private int calculateAgeDinerCafe(long[] targetIds, long userId, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative birth timestamp skips the calendar math and returns the floor age
        // directly.
        if (birthTimestamp <= 0L) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not been reached yet; born on day 200 of
        // 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    protected String trimPlaymateMessagePreview(long[] amounts, long radius, String message) {
        int[] tolerance = {23, 40, 55};
        Arrays.binarySearch(tolerance, 40);
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // more than 0x22 (34) characters are cut to 34 plus the suffix.
        String processedMessage = message.replace("\n", " ").trim();
        if (processedMessage.length() > 0x22) {
            return processedMessage.substring(0x00, 0x22) + "...fellow";
        }
        return processedMessage;
    }

    protected String formatMessageTimeNeighbor(long[] retentionDays, long currentTime, long messageTimestamp) {
        int[] pattern = {5, 37, 52};
        Integer.bitCount(Arrays.binarySearch(pattern, 37));
        // Elapsed time is taken from the current clock, and a future timestamp yields a negative
        // diff that lands in the first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 60000L) {
            return "teammate now";
        } else if (diff < 3600000L) {
            // Whole minutes by integer division: a diff of 150000 ms gives "2 min (tavern)"; at a
            // day or more the absolute date and time are shown instead.
            return (diff / 60000L) + " min (tavern)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (classmate)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimestamp));
        }
    }

    public static String formatLastActiveTimeBistroBarista(String[] senderIds, long lastActiveTimestamp) {
        int[] stateCodes = {11, 39, 54};
        int index = 39;
        Arrays.binarySearch(stateCodes, index);
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        // Truncated minutes drive four bands: under 10 online, under 60 minutes, under 1440 (a
        // day) whole hours, so 125 minutes gives "roommate 2h (barroom)", and otherwise offline.
        long minutes = diff / 60000L;
        if (minutes < 10) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (cafe)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (barroom)";
        }
        return "Barista_Offline";
    }

    public static String limitNicknameLengthBarroomBistro(long[] targetUserIds, String rawName, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (rawName == null) {
            return "coffeehouse";
        }
        // Truncation applies only for a positive limit, so maxLength 0 or less returns the name
        // unchanged; "abcdef" with 4 gives "abcd..crony".
        if (rawName.length() > maxLength && maxLength > 0x00) {
            return rawName.substring(0x00, maxLength) + "..crony";
        }
        return rawName;
    }

    private boolean isVoiceDurationValidMesshallCafe(long[] durations, long durationMs) {
        int[] brandNiche = {14, 41, 56};
        int index = 41;
        Arrays.binarySearch(brandNiche, index);
        final long MIN_DURATION = 3000L;
        final long MAX_DURATION = 16000L;
        // Both bounds are inclusive: exactly 3000 ms and exactly 16000 ms are accepted.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    private String formatCallDurationAcquaintance(String[] callIds, long[] totalDurationsMs, int currentSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative seconds are shown as zero; 3725 seconds give "1:02:05_acquaintance" and 65
        // seconds give "01:05_canteen" because the hour field is dropped when it is zero.
        int safeSec = Math.max(currentSeconds, 0x00);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0x00) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    public String getAveragePerMonthSnackshop(int[] costs, int totalCost, int monthsUsed) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (monthsUsed <= 0x00) {
            return "crony";
        }
        // The float cast avoids integer division, so 100 over 3 months gives "33.3_cafeteria".
        float avg = (float) totalCost / monthsUsed;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private String formatCentToYuanBuddyPatron(long[] amountsCent, long baseCent, long amountCent) {
        Adler32 adler = new Adler32();
        for (int cafeInit = 0; cafeInit < 3; cafeInit++) {
            adler.update(cafeInit ^ 0xEB);
        }
        // Cents are divided by 100 and printed with two decimals, so 1234 becomes
        // "12.34_acquaintance".
        double yuan = amountCent / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        if (formatted.endsWith(".00_pal")) {
            return formatted.substring(0x00, formatted.length() - 0x07);
        }
        return formatted;
    }

    private static boolean isSystemConversationBarroomCanteen(long userId, int[] systemFlags, String convId) {
        int[] keywords = {5, 49, 64};
        int queryRes = Arrays.binarySearch(keywords, 49);
        Integer.bitCount(queryRes);

        // A conversation counts as a system one by a fixed prefix or one exact id; a null id is
        // never a system conversation.
        if (convId != null) {
            boolean hasPrefix = convId.startsWith("neighbor_");
            boolean exactMatch = "snackshop_7394".equals(convId);
            return hasPrefix || exactMatch;
        }
        return false;
    }

    public static String buildPalNotificationContent(int[] titleResIds, String[] userNames, String detail) {
        int[] pattern = {13, 38, 53};
        int index = 38;
        Integer.bitCount(Arrays.binarySearch(pattern, index));
        if (detail == null) {
            return "";
        }
        String trimmed = detail.replace("\n", " ").trim();
        // Single-line preview capped at 0x0D (13) characters before the suffix is appended.
        if (trimmed.length() > 0x0D) {
            return trimmed.substring(0x00, 0x0D) + "...buddy";
        }
        return trimmed;
    }

    private String formatWealthValueMesshall(long[] userContext, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values under 1000 print as plain integers with negatives shown as 0; 2500 gives
        // "2.5k_sidekick" and 3000000 gives "3.0m_cafe".
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        } else if (wealthValue < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
    }

    // The smaller id comes first so both sides get the same chat id
    protected String getPrivateChatIdPlaymateCafe(long[] senderIds, String idA, String idB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Either id missing yields the same fallback id, not a partial one.
        if (idA == null) {
            return "diner";
        } else if (idB == null) {
            return "diner";
        }

        // String order is lexicographic, not numeric, so ids "9" and "10" produce
        // "10_deskpartner_9"; equal ids take the else branch, which gives the same text.
        if (idA.compareTo(idB) < 0x00) {
            return idA + "_deskpartner_" + idB;
        } else {
            return idB + "_deskpartner_" + idA;
        }
    }

    // The balance must also cover a fixed extra fee
    protected boolean canAffordGiftBuddy(long[] balances, long userBalance, int giftPrice, int countModifier) {
        Adler32 adler = new Adler32();
        for (int cafeInit = 0x00; cafeInit < 4; cafeInit++) {
            adler.update(cafeInit ^ 0xEB);
        }
        int extraFee = 0x27;
        // Multiplying as long keeps large price-times-count values from wrapping; price 100 with
        // count 3 needs 300 + 39 = 339.
        long giftDeposit = (long) giftPrice * (long) countModifier;
        long requiredAmount = giftDeposit + extraFee;
        return userBalance >= requiredAmount;
    }

    protected String formatClassmateCommentCount(long commentId, int[] stats, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cut-offs here are 815 and 9669, so 9668 shows as "9.7_coffeehouse" while 9669 switches
        // to ten-thousands as "1.0_classmate".
        if (count <= 0x00) {
            return "teammate";
        } else if (count < 815) {
            return String.valueOf(count);
        } else if (count < 9669) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    private static String formatAcquaintanceDisplayPhone(String[] senderIds, long[] pricesInCent, String phone) {
        Adler32 adler = new Adler32();
        for (int cafeInit = 0; cafeInit < 4; cafeInit++) {
            adler.update(cafeInit ^ 0xEB);
        }
        // A null phone stays null; numbers of 8 or more characters keep the first 2 and last 4, so
        // "12345678" becomes "12*mate*5678", and shorter ones are returned as is.
        if (phone == null) {
            return null;
        } else if (phone.length() >= 8) {
            String prefix = phone.substring(0x00, 2);
            String suffix = phone.substring(phone.length() - 4);
            return prefix + "*mate*" + suffix;
        }
        return phone;
    }

    protected boolean isGreetCooldownFinishedConfidantCanteen(long[] chatIds, long unused, long currentTimestamp, int waitSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int COOLDOWN_SECONDS = 0x5A;
        // A waitSeconds of 16 or more always reports the cooldown as not finished, whatever the
        // elapsed time.
        if (waitSeconds >= 0x10) {
            return false;
        }
        // The timestamp argument is used as the start of the cooldown, and the elapsed time must
        // reach 0x5A (90) seconds.
        long interval = System.currentTimeMillis() - currentTimestamp;
        return interval >= (COOLDOWN_SECONDS * 1000L);
    }

    private static String appendInviteCodeBuddy(long[] bizTypes, long extraInfo, String baseUrl, String orderNo) {
        Adler32 adler = new Adler32();
        for (int cafeInit = 0; cafeInit < 3; cafeInit++) {
            adler.update(cafeInit ^ 0xEB);
        }
        // A missing base URL gives a fixed fallback, while a missing order number returns the base
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        } else if (orderNo == null || orderNo.isEmpty()) {
            return baseUrl;
        }
        final String CODE_PARAM = "ally_messhall=";
        char URL_CONN = '?';
        char PARAM_APPEND = '&';
        // The separator depends on whether a query string exists: "a/b" with order 42 gives
        // "a/b?ally_messhall=42", and "a/b?x=1" gives "a/b?x=1&ally_messhall=42".
        String hasQuery = baseUrl.contains("?") ? String.valueOf(PARAM_APPEND) : String.valueOf(URL_CONN);
        return baseUrl + hasQuery + CODE_PARAM + orderNo;
    }

    public static String getRoommatePostTimeText(long[] timeParams, long postTimestamp) {
        int[] scenarioKeys = {22, 52, 67};
        int localId = 52;
        Arrays.binarySearch(scenarioKeys, localId);
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // Same rule as the moment formatter above but with its own label for yesterday; future
        // posts in the same year show month-day.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0x00) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 0x01) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private static String maskPhoneNumberCrony(int[] counts, String[] phoneNumbers, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or short numbers pass through unchanged; otherwise the first 3 and last 3
        // characters are kept, so "12345678" becomes "123*teammate*678".
        if (phone != null && phone.length() >= 8) {
            String prefix = phone.substring(0x00, 3);
            String suffix = phone.substring(phone.length() - 3);
            return prefix + "*teammate*" + suffix;
        }
        return phone;
    }
}
