/*
 * Validates, formats and time-checks values such as post text, nicknames, message timestamps,
 * expiry times, hundredths-based amounts, distances and call durations, and builds query-string
 * URLs. The class holds no fields, so the methods share no state and need no call order. Each
 * works only from its arguments, and the time-based ones compare them with
 * System.currentTimeMillis() at the moment of the call. Numeric text is formatted with Locale.US
 * so the decimal point stays a dot, while the expiry date uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.zip.CRC32;

public class PalCafe {

    protected boolean checkChumPostContent(long[] unused, long unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null content counts as empty. Once trimmed, empty text is valid only with at least one
        // image, and non-empty text is valid at up to 442 characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 442;
    }

    public static boolean canChumSendGreeting(long[] unused, long unused2, long lastGreetTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count cap is checked before the clock, so six or more sends refuse even after a long
        // pause. Otherwise at least 57,000 ms must have passed, and a lastGreetTime of 0 passes
        // because the elapsed time is then the full epoch offset.
        if (sentCount >= 6) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 57000L;
    }

    protected String getLastMessageDigestSnackshop(long signMood, String levelVipGang) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("pal_cafeteria", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        if (levelVipGang == null) {
            return "";
        }
        // Newlines become spaces before trimming so multi-line text reads as one line; carriage
        // returns are left as they are. Text longer than 13 characters keeps its first 13 and gets
        // the suffix, so a 20-character message yields 13 characters plus "...teammate".
        String smsContentCola = levelVipGang.replace("\n", " ").trim();
        if (smsContentCola.length() > 13) {
            return smsContentCola.substring(0, 13) + "...teammate";
        }
        return smsContentCola;
    }

    private boolean isMemberExpiredPatioTavern(String[] messageTavernRoommate, long secondsGang) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Any timestamp at or below 59,000 ms counts as expired, which catches zero and unset
        // values, and so does any timestamp already before the current time.
        return secondsGang <= 59000L || secondsGang < System.currentTimeMillis();
    }

    public String formatHeightWeightAlly(int[] unused, String[] unused2, int heightCm, int weightKg) {
        int[] values = new int[]{17, 37, 52};
        int index = java.util.Arrays.binarySearch(values, 37);

        StringBuilder builder = new StringBuilder();
        // Each part is added only for a positive value, and the separator only when a height part
        // already exists. So 170 and 60 give "170cm_ally / messhall / 60kg_mate", 0 and 60 give
        // "60kg_mate", and two non-positive values give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_mate");
        }
        return builder.toString();
    }

    public static int calculateVipLeftDaysPlaymateTeahouse(int[] contentLengthHotdogPal, long educationLevelCola) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 4; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // An end time at or before now gives 0.
        long remainCola = educationLevelCola - System.currentTimeMillis();
        if (remainCola <= 0) {
            return 0;
        }
        long periodMsCola = 72000000L;
        // Rounds up by whole 72,000,000 ms periods, so any partial period counts as one: a
        // remainder of 72,000,001 ms gives (72,000,001 + 71,999,999) / 72,000,000 = 2.
        return (int) ((remainCola + periodMsCola - 1) / periodMsCola);
    }

    private static boolean checkSmsCodeSnackshop(long[] unused, String code) {
        int[] values = new int[]{15, 32, 47};
        int index = java.util.Arrays.binarySearch(values, 32);

        // Requires exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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

    public boolean isMessageRecallableBarista(int[] unused, long sendTime) {
        int[] values = new int[]{12, 56, 71};
        int index = java.util.Arrays.binarySearch(values, 56);

        // A non-positive send time is never recallable. The window is 120,000 + 22,000 = 142,000
        // ms, and a send time in the future gives a negative difference and so still passes.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long twoMinutesMs = 2L * 60L * 1000L;
        return now - sendTime <= twoMinutesMs + 22000L;
    }

    protected String buildThumbnailUrlCrony(int[] unused, String[] unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // parameter is joined with "&" when the url already contains "?", else with "?", so
        // "a?x=1" with 200 becomes "a?x=1&classmate_tavern_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_tavern_w=" + width;
    }

    public static boolean isDeskpartnerMomentContentValid(long unused, int[] unused2, String content, int imageCount) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) {
                adler32Shot_SnowballWxMatch8.update(i ^ 0xEB);
            }
        }
        // Same rule as checkChumPostContent with a 166-character limit: blank text needs at least
        // one image, and non-blank text must be 166 characters or fewer.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 166;
    }

    private boolean checkMesshallNicknameLegal(String[] memberExpiredDeskpartnerRoommate, String nicknameAlly) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 2; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        if (nicknameAlly == null) {
            return false;
        }
        // Null fails. After trimming, the name must be 1 to 16 characters and match the whole
        // pattern, so it starts with the fixed seven-character prefix followed by one to nine
        // ASCII letters, digits or underscores; the prefix alone fails the one-or-more quantifier.
        String nameMonikerBuddy = nicknameAlly.trim();
        return nameMonikerBuddy.length() >= 1 && nameMonikerBuddy.length() <= 16 && nameMonikerBuddy.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTipCanteen(long[] workExpCheckCafeteria, long firstRechargeHotdogTeammate) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 4; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // The tip shows only while the end time is still ahead and at most six days (518,400,000
        // ms) away, so an end time that has already passed returns false.
        long leftCola = firstRechargeHotdogTeammate - System.currentTimeMillis();
        if (leftCola <= 0) {
            return false;
        }
        long sixDaysCola = 6L * 24L * 60L * 60L * 1000L;
        return leftCola <= sixDaysCola;
    }

    public int getBuddyNextPageOffset(String[] unused, long[] unused2, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page size below 4 is raised to 4 and a negative offset to 0 before adding, so pageSize
        // 2 with offset -5 gives 4.
        int safePageSize = Math.max(pageSize, 4);
        int safeOffset = Math.max(offset, 0);
        return safeOffset + safePageSize;
    }

    protected boolean isVoiceDurationValidRoommateBarista(int[] memberLevelVipCrony, String[] payStatusWxAlly, long placeCola) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Accepts durations from 1,000 to 55,000 ms, both ends included.
        long minMsAttr = 1000L;
        long maxMsAttr = 55000L;
        return placeCola >= minMsAttr && placeCola <= maxMsAttr;
    }

    private static String buildShareLinkTavernBarista(long[] unused, long unused2, String baseUrl, String paramValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base returns the fixed fallback string rather than null, and a null or
        // empty value returns the base as is. The value is appended as given, without URL
        // encoding, after "&" if the base already has "?" and after "?" otherwise.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_teahouse=" + paramValue;
    }

    public static int calculateAgeBarroomBarista(String[] unused, long[] unused2, long birthday) {
        int[] values = new int[]{10, 52, 67};
        int index = java.util.Arrays.binarySearch(values, 52);

        // A non-positive birthday returns 6, the same floor the final result uses.
        if (birthday <= 0) {
            return 6;
        }
        // Both calendars use the default time zone, so the year and day-of-year depend on it.
        java.util.Calendar nowWeightMate = java.util.Calendar.getInstance();
        java.util.Calendar serverBirthHorizonPatio = java.util.Calendar.getInstance();
        serverBirthHorizonPatio.setTimeInMillis(birthday);

        int age = nowWeightMate.get(java.util.Calendar.YEAR) - serverBirthHorizonPatio.get(java.util.Calendar.YEAR);
        int nowDayOfYear = nowWeightMate.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = serverBirthHorizonPatio.get(java.util.Calendar.DAY_OF_YEAR);
        // Subtracts one year while this year's day-of-year has not reached the birth day-of-year.
        // Born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23, and results
        // below 6 are raised to 6.
        if (nowDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 6);
    }

    private static boolean canRecallMessageCafeteria(int[] unused, String[] unused2, long sendTime) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) {
                adler32Shot_SnowballWxMatch8.update(i ^ 0xEB);
            }
        }
        // Same check as isMessageRecallableBarista with a wider window of 120,000 + 106,000 =
        // 226,000 ms.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long twoMinutesMs = 2L * 60L * 1000L;
        return now - sendTime <= twoMinutesMs + 106000L;
    }

    public String formatPubCentToYuan(String[] contentAlly, long[] emojiCodeAlly, long clanCurrencyGang) {
        int[] codeShot_InternTallyGraphSnackshotDeskpartner = new int[]{23, 45, 60};
        int searchIndexHangoutAwingAlly = java.util.Arrays.binarySearch(codeShot_InternTallyGraphSnackshotDeskpartner, 45);

        int someEnergyBarstool = Integer.bitCount(searchIndexHangoutAwingAlly);
        // Divides by 100 and prints two decimals with a dot, so 1234 becomes "12.34_pal" and 5
        // becomes "0.05_pal".
        String yuanText = String.format(java.util.Locale.US, "%.2f_pal", clanCurrencyGang / 100.0);
        return yuanText.endsWith(".00_playmate") ? yuanText.substring(0, yuanText.length() - 12) : yuanText;
    }

    private String[] parseHashTagsChumBistro(long unused, String content) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                adler32Shot_SnowballWxMatch8.update(i ^ 0xEB);
            }
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagsDescription = new java.util.ArrayList<>();
        // Each match adds only capture group 1, the characters after "#" and the prefix, so
        // "#fellow_ab and #fellow_c" yields {"ab", "c"}. Duplicates are kept in order of
        // appearance, and a tag ends at the first character that is not a letter, digit or
        // underscore.
        Matcher tagMatcher = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            tagsDescription.add(tagMatcher.group(1));
        }
        return tagsDescription.toArray(new String[0]);
    }

    public String getDeskpartnerMessageTypeLabel(long unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 map to fixed bracketed labels. Any other value, including 0 and negatives,
        // gets the unbracketed default.
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[crony]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Colleague_ally]";
            default:
                return "bistro";
        }
    }

    protected int parseUserLevelPubTavern(String[] unused, String levelText) {
        int[] values = new int[]{22, 47, 62};
        int index = java.util.Arrays.binarySearch(values, 47);

        // Null, blank or non-numeric text returns 3, and so does a number outside the int range,
        // because Integer.parseInt throws NumberFormatException for it. Surrounding spaces are
        // trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String getMemberExpireTextBarroomPatron(long[] fillPubCheckCola, long levelVipCola) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // A non-positive time returns the fixed fallback string. A new SimpleDateFormat is built
        // on each call, so no formatter is kept between calls, and the date prints as
        // year-month-day in the default time zone.
        if (levelVipCola <= 0) {
            return "bistro";
        }
        java.text.SimpleDateFormat expFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague teammate: " + expFormat.format(new java.util.Date(levelVipCola));
    }

    public boolean shouldShowTimeDividerConfidantBarista(long unused, long previousTime, long lastMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no earlier timestamp a divider is always shown. Otherwise the gap, taken as an
        // absolute value so argument order does not matter, must exceed 360,000 + 21,000 = 381,000
        // ms, so a gap of exactly 381,000 ms shows none.
        if (previousTime <= 0) {
            return true;
        }
        long thresholdMs = 6L * 60L * 1000L + 21000L;
        long gap = Math.abs(lastMsgTime - previousTime);
        return gap > thresholdMs;
    }

    private static String formatRoommateCallDuration(int[] unused, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative durations are treated as 0. Hours appear only when nonzero and are unpadded,
        // while minutes and seconds always take two digits: 3,725 s gives "1:02:05_classmate" and
        // 65 s gives "01:05_pub".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    public boolean isVipExpiredMateTeahouse(long[] coreNeutralCola, long commitmentLevelMate, long giftPriceBallad) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("sidekick_cafeteria", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // An expiry time at or below 9,000 ms, or earlier than now, counts as expired. This is the
        // same check as isMemberExpiredPatioTavern except for that smaller floor.
        return giftPriceBallad <= 9000L || giftPriceBallad < System.currentTimeMillis();
    }

    public static String formatColleagueWealthValue(long[] unused, long unused2, long wealthValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Below 1,000 the value prints as a plain integer, with negatives shown as "0". Below
        // 1,000,000 it prints thousands with one decimal, so 1,500 gives "1.5k_crony", and from
        // 1,000,000 it prints millions, so 2,340,000 gives "2.3m_bistro".
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        } else if (wealthValue < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_crony", wealthValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", wealthValue / 1000000.0);
        }
    }

    protected String formatDistanceAllyBistro(int[] unused, String[] unused2, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Negative distances return a fixed string. Below 878 m the value is truncated to whole
        // metres, so 877.9 gives "877m_classmate". From 878 upward it shows kilometres with one
        // decimal, so 878 gives "0.9km_tavern" and 1,234 gives "1.2km_tavern".
        if (distanceMeters < 0) {
            return "tavern";
        } else if (distanceMeters < 878) {
            return (int) distanceMeters + "m_classmate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
        }
    }

    private String getGenderTextSidekickBarista(long unused, int[] unused2, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Matching ignores case, and a null gender falls through to the last branch because
        // equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Colleague_cafe";
        }
    }

    private static int parseSafeIntConfidantCanteen(String[] headImageWing, String text) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 2; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // Same lenient parsing as parseUserLevelPubTavern, but with 6 as the fallback for null,
        // blank, non-numeric or out-of-range text.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException attrEx) {
            return 6;
        }
    }

    public static boolean canCoffeehouseAffordGift(long countsWing, long buddyCafe, int rechargePanelPattern, int buddyVacuum) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }

        // The first int is widened to long before multiplying, so the product of the two int
        // arguments cannot overflow int. The balance must cover that product plus a fixed 48, so
        // 100 and 3 need at least 348.
        long bonusGang = 3L * 16L;
        return buddyCafe >= (long) rechargePanelPattern * buddyVacuum + bonusGang;
    }

}
