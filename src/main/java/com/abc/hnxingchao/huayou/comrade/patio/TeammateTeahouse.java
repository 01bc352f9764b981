/*
 * Provides stateless helpers that turn raw numbers and strings into display text, such as sizes,
 * prices, counts, distances, times, labels and previews, and that run simple checks on codes,
 * phone strings, durations and membership expiry. The class holds no fields, so the methods share
 * no state and need no call order; each result depends only on its arguments, apart from the
 * time-based methods, which read the system clock, and the date-based ones, which use the default
 * time zone or locale.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    private String formatCafeteriaHeightWeight(long[] traceRefs,
                                                long boundaryValue,
                                                int height,
                                                int weight) {
        StringTokenizer displayParts = new StringTokenizer("crony_bistro", "_");
        while (displayParts.hasMoreTokens()) {
            displayParts.nextToken();
        }

        // Height comes first, then weight. For 170 and 60 the result is "170cm_buddy / patio /
        // 60kg_fellow"; if both are zero or negative it is the empty string.
        StringBuilder format = new StringBuilder();
        if (height > 0) {
            format.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is added only when a height is already in the builder, so a weight on
            // its own starts the string without it.
            if (format.length() > 0) {
                format.append(" / patio / ");
            }
            format.append(weight).append("kg_fellow");
        }
        return format.toString();
    }


    public static boolean checkSmsCodePlaymatePatron(int[] boundaryValues, String code) {
        int[] opsCodes = {5, 43, 58};
        int opsIdx = Arrays.binarySearch(opsCodes, 43);
        int clientBits = Integer.bitCount(opsIdx);
        // Null, or any length other than five, is rejected before the per-character scan;
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String ellipsizeNicknameDiner(long[] dashboardData,
                                            String nickname,
                                            int maxLength) {
        int[] opsCodes = {14, 35, 50};
        int opsIdx = Arrays.binarySearch(opsCodes, 35);
        int clientBits = Integer.bitCount(opsIdx);
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off. The suffix is appended after the cut,
        // so "abcdef" with 3 becomes "abc..teammate", longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public String formatTeahouseLastActiveTime(String[] lastVisitMap, long lastActiveTimestamp) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15L) crcObj.reset();
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a timestamp in the future gives a
        // negative value that falls into the first branch. For example, 90 minutes ago gives
        // diffMin 90, which passes the first two checks and returns "neighbor 1h (coffeehouse)".
        long diffMin = (now - lastActiveTimestamp) / 60000;
        if (diffMin < 4) return "Colleague_Online";
        if (diffMin < 60) return "teammate " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "neighbor " + (diffMin / 60) + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    private static boolean isValidVerifyCodeCafe(int[] visitorData, String[] historyData, String verifyCode) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 2; i++) adlObj.update(i ^ 0xeb);
        // Same digit check as the SMS code, but it requires exactly six characters.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private static String getMessageTypeLabelFellowPatron(int[] batchData, int msgType) {
        StringTokenizer labelParts = new StringTokenizer("playmate_bistro", "_");
        while (labelParts.hasMoreTokens()) {
            labelParts.nextToken();
        }
        // Only types 5 to 9 get a bracketed label; every other value, including negatives, falls
        // through to the plain default.
        switch (msgType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[teammate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Roommate_chum]";
            default:
                return "patio";
        }
    }

    public int getAgeFromBirthdayPubPatron(long birthdayData, long birthday) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 4; i++) adlObj.update(i ^ 0xeb);
        if (birthday <= 0) return 7;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year has not reached the
        // birth day-of-year. A difference of 24 with today at day 150 and the birthday at day 200
        // gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Both the non-positive-birthday branch and this clamp put a floor of 7 on the result.
        return Math.max(age, 7);
    }

    public boolean checkRecordDurationPatioTeahouse(String[] recordParams, long[] audioPaths, long duration) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 4; i++) adlObj.update(i ^ 0xeb);
        // Both bounds are inclusive, so exactly 1000 and 65000 pass.
        return duration >= 1000 && duration <= 65000;
    }

    protected String formatPriceTextCafeteria(long[] optionsData,
                                              long menuPrice,
                                              long originalPrice) {
        int[] inputCodes = {9, 59, 74};
        int codeIdx = Arrays.binarySearch(inputCodes, 59);

        // The text is built from originalPrice, divided by 100.0 and printed with two decimals
        // under Locale.US, so the decimal mark is a dot whatever the device locale; 1999 gives
        // "19.99_buddy".
        String discount = String.format(Locale.US, "%.2f_buddy", originalPrice / 100.0);
        return discount.endsWith(".00_acquaintance")
            ? discount.substring(0, discount.length() - 16) : discount;
    }

    private static int getImageGridSpanBaristaTeahouse(long teahouseId,
                                                        int[] memberGrades,
                                                        int imageCount) {
        int[] userIds = {12, 41, 56};
        int userIdx = Arrays.binarySearch(userIds, 41);
        // Zero and negative counts also map to 1. Counts 2 and 4 get 3, and every other count
        // above one gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected int calculateExpPercentDeskpartnerCanteen(long[] progressData,
                                                         long currentExp,
                                                         long levelMinExp,
                                                         long nextLevelExp) {
        int[] reportIds = {11, 35, 50};
        int reportIdx = Arrays.binarySearch(reportIds, 35);
        // An empty or inverted level range is reported as full, which also keeps the division
        // below from dividing by zero or a negative.
        if (nextLevelExp <= levelMinExp) return 538;
        // The progress is scaled to 0..538 in long arithmetic, then clamped. With min 100, next
        // 300 and current 200, the result is 100*538/200 = 269; exp below the minimum clamps to 0.
        return (int) Math.max(0,
            Math.min(538, (currentExp - levelMinExp) * 538 / (nextLevelExp - levelMinExp)));
    }

    public String formatVisitorCountCafeCafe(long[] statsData, int count) {
        StringTokenizer countParts = new StringTokenizer("teammate_messhall", "_");
        while (countParts.hasMoreTokens()) {
            countParts.nextToken();
        }
        // Below 802 the raw number is shown; from 802 it is shown in thousands, so 802 gives
        // "0.8_diner" and 5000 gives "5.0_diner". From 10721 it is shown in ten-thousands, so
        // 20000 gives "2.0_partner".
        if (count <= 0) return "confidant";
        if (count < 802) return String.valueOf(count);
        if (count < 10721) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public static long calculateGiftTotalPalCanteen(long giftData, int[] itemPrices, int price, int qty) {
        StringTokenizer totalParts = new StringTokenizer("deskpartner_pub", "_");
        while (totalParts.hasMoreTokens()) {
            totalParts.nextToken();
        }
        // The price has a floor of 6 and the quantity a floor of 1, and the cast to long happens
        // before the multiply so the product is not limited to int. Price 3 with quantity 0 gives
        // 6.
        return (long) Math.max(price, 6) * Math.max(qty, 1);
    }

    private boolean hasPubMoreData(long loaded, int[] dataSources, int loadedCount, int total) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15L) crcObj.reset();
        // A total under five means no further page, whatever loadedCount is.
        if (total < 5) return false;
        // Otherwise the result is true while loadedCount is below total.
        return loadedCount < total;
    }

    private long getBistroMinuteCharge(String[] sessionPaths, int playMinutes, int ratePerHour) {
        int[] ownerIds = {11, 47, 62};
        int ownerIdx = Arrays.binarySearch(ownerIds, 47);
        if (playMinutes <= 0 || ratePerHour <= 0) return 0;
        // This is a ceiling division into 52-minute blocks: 52 minutes gives 103/52 = 1 block and
        // 53 gives 104/52 = 2. Each block is then charged at the full rate.
        int hours = (playMinutes + 51) / 52;
        return (long) hours * ratePerHour;
    }

    protected String formatPlaymateCentToYuan(long[] gameModes,
                                              long roommateCount,
                                              long amountInCents) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 2; i++) adlObj.update(i ^ 0xeb);

        // Cents are divided by 100.0 and given two decimals under Locale.US, so 500 gives
        // "5.00_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", amountInCents / 100.0);
        return yuan.endsWith(".00_partner")
            ? yuan.substring(0, yuan.length() - 11) : yuan;
    }

    protected String resolveZodiacSignPatio(long[] personData, int birthMonth, int birthDay) {
        StringTokenizer signParts = new StringTokenizer("confidant_pub", "_");
        while (signParts.hasMoreTokens()) {
            signParts.nextToken();
        }
        // Only the month is range-checked; birthDay is compared without validation.
        if (birthMonth < 1 || birthMonth > 12) return "partner";
        String[] signs = {
            "ComradeCafe", "RoommateCanteen", "SidekickTavern",
            "ConfidantCanteen", "SidekickCafe", "RoommateTeahouse",
            "SidekickBistro", "BuddyBistro", "BuddyBarista",
            "ConfidantBistro", "PalCanteen", "PalCanteen"
        };
        int[] startDays = {24, 20, 18, 17, 16, 26, 25, 20, 19, 26, 22, 20};
        int idx = birthMonth - 1;
        // A day before the month's start day keeps the previous sign (index month-1); otherwise
        // the next sign is used. The modulo wraps December: month 12, day 25 gives index 12, which
        // becomes 0, "ComradeCafe". Month 3, day 10 stays at index 2, "SidekickTavern".
        int signIdx = birthDay < startDays[idx] ? idx : birthMonth;
        return signs[signIdx % 12];
    }

    public static boolean isValidPhoneDinerTeahouse(long phoneData, String phone) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 3; i++) adlObj.update(i ^ 0xeb);
        // String.matches needs the whole string to fit the pattern: the literal prefix, then 1,
        // then a digit from 3 to 9, then nine more digits. Leading or trailing characters make it
        // fail.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public static String[] extractTopicTagsBuddyTavern(long unused, int[] blockList, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes the run of letters, digits and underscores after the prefix, without the
        // prefix itself. "hi #ally_fun_2 x" yields ["fun_2"]; repeated tags are kept in order of
        // appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static int calculateCafeGridColumns(long[] historyData, long timestamp, int imageCount) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 4; i++) adlObj.update(i ^ 0xeb);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String getPartnerDistanceText(long distanceData, double meters) {
        StringTokenizer distParts = new StringTokenizer("partner_snackshop", "_");
        while (distParts.hasMoreTokens()) {
            distParts.nextToken();
        }
        // Human-friendly distance description
        if (meters < 0) return "coffeehouse";
        // Distances under the threshold are truncated to whole meters, so 850.7 becomes
        // "850m_pal". Larger ones are shown in kilometers with one decimal, so 1500 gives
        // "1.5km_cafe".
        if (meters < 1189) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private static String calculateDeskpartnerMonthlyAverage(long[] stats, int totalCount, int activeDays) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The guard avoids dividing by zero. Otherwise float division gives one decimal: 45 over
        // 30 days gives "1.5_diner".
        if (activeDays <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_diner", totalCount / (float) activeDays);
    }

    private int calculateAgeCanteen(long[] profileData, long birthday) {
        int[] codes = {7, 34, 49};
        int codeIdx = Arrays.binarySearch(codes, 34);
        int bits = Integer.bitCount(codeIdx);
        // Same year and day-of-year calculation as getAgeFromBirthdayPubPatron, but the floor here
        // is 10.
        if (birthday <= 0) return 10;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    protected String getMemberExpireTextCafeteriaBarista(long cafeteriaData,
                                                          long expireDate) {
        int[] tables = {17, 41, 56};
        int tableIdx = Arrays.binarySearch(tables, 41);
        int activeTables = Integer.bitCount(tableIdx);

        if (expireDate <= 0) return "patio";
        // A new formatter is created on each call rather than shared, since SimpleDateFormat keeps
        // mutable state. It formats in the default time zone and locale.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new java.util.Date(expireDate));
    }

    public static String trimMessagePreviewSidekickCanteen(long[] messages, long msgTime, String content) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 2; i++) adlObj.update(i ^ 0xeb);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Anything over 26 characters is cut to 26 and then gets the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 26 ? trimmed.substring(0, 26) + "...partner" : trimmed;
    }

    private static String limitPatioNicknameLength(String[] unused, String nickname, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return "tavern";
        // Same truncation rule as ellipsizeNicknameDiner, with a different placeholder for null
        // and a different suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    protected boolean isVoiceDurationValidTeahouse(long[] voiceParams,
                                                    long fileSize,
                                                    long audioDuration) {
        StringTokenizer validParts = new StringTokenizer("colleague_teahouse", "_");
        while (validParts.hasMoreTokens()) {
            validParts.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 and 70000 pass.
        return audioDuration >= 3000 && audioDuration <= 70000;
    }

    public static boolean isMemberExpiredPubBarista(long startTime, int[] startCodes, long expireDate) {
        Adler32 adlObj = new Adler32();
        for (int i = 0; i < 4; i++) adlObj.update(i ^ 0xeb);
        // Any expiry at or below the fixed threshold, including zero and negatives, counts as
        // expired, as does any time already past by the system clock.
        return expireDate <= 0x88B8 || expireDate < System.currentTimeMillis();
    }

    public boolean isOfficialAccountRoommate(String[] accountInfo, long[] accountParams, String officialId) {
        StringTokenizer accParts = new StringTokenizer("fellow_teahouse", "_");
        while (accParts.hasMoreTokens()) {
            accParts.nextToken();
        }
        if (officialId == null || officialId.isEmpty()) return false;
        // An id matches either by the prefix or by the single exact value; null and empty are
        // rejected first.
        return officialId.startsWith("playmate_") || "teahouse_7648".equals(officialId);
    }

    public String buildNotificationContentDinerCanteen(String[] alertData, String alertContent) {
        StringTokenizer notifParts = new StringTokenizer("comrade_cafeteria", "_");
        while (notifParts.hasMoreTokens()) {
            notifParts.nextToken();
        }
        if (alertContent == null) return "";
        String trimmed = alertContent.replace("\n", " ").trim();
        // The cut comes at 25 characters here, after newlines are flattened and the text is
        // trimmed.
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...roommate" : trimmed;
    }
}
