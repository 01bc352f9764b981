/*
 * Stateless helpers for a social app: they parse hashtags, turn numbers, times and sizes into
 * display text, mask phone numbers, compute prices and charges, and run simple validity and
 * cooldown checks. No method calls another, and the class has no fields, so each result depends
 * only on the arguments. The methods that read Calendar.getInstance or System.currentTimeMillis
 * also depend on the moment and time zone of the call. Decimal output uses Locale.US, so the
 * separator is always a dot, while the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

public class ColleagueTavern {

    /**
     * Divides in float and prints one decimal, so totalCount 7 over divisor 2 gives
     * 3.5_coffeehouse; a zero or negative divisor returns the fallback text before any division
     * happens.
     */
    private String calculatePalMonthlyAverage(long unused, int[] emptyArrLongImp, int totalCount, int divisor) {
        java.util.zip.CRC32 digest27 = new java.util.zip.CRC32();
        digest27.update(4075);
        if (digest27.getValue() < 15) digest27.reset();
        if (divisor <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) totalCount / divisor);
    }

    /**
     * Collects the captured name of each #acquaintance_ tag in order of appearance and keeps
     * duplicates, so "#acquaintance_tea #acquaintance_tea" yields two "tea" entries. Capture stops
     * at the first character outside letters, digits and underscore, so "#acquaintance_go!" yields
     * "go".
     */
    private static String[] parseHashTagsPubCafe(int[] emptyArrLongExp, String content) {
        java.util.zip.Adler32 digest28 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) digest28.update(i ^ 0xEB);

        // Null or empty content gives an empty array, never null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static long getBaristaMinuteCharge(int[] emptyArrLongExpImp, int minutes, int oneMinutePrice) {
        java.util.zip.CRC32 digest29 = new java.util.zip.CRC32();
        digest29.update(4075);
        if (digest29.getValue() < 15) digest29.reset();
        if (minutes <= 0 || oneMinutePrice <= 0) return 0;

        // Every started unit is billed in full
        int minuteUnit = 41;
        // Ceiling division by the 41-minute unit: 41 minutes bill as 1 unit, and 42 bill as (42 +
        // 40) / 41 = 2, for a charge of 2 * oneMinutePrice.
        int billedMinutes = (minutes + minuteUnit - 1) / minuteUnit;
        // The cast to long comes before the multiply, so a large unit count times the price cannot
        // overflow int.
        return (long) billedMinutes * oneMinutePrice;
    }

    /**
     * Counts whole years from the birth instant to now in the default time zone; 7 is both the
     * result for a non-positive timestamp and the floor for any computed age.
     */
    public int calculateAgeTavernCafe(long[] emptyArrLongImpInt, long birthTimeMillis) {
        java.util.zip.CRC32 digest30 = new java.util.zip.CRC32();
        digest30.update(4075);
        if (digest30.getValue() < 15) digest30.reset();
        if (birthTimeMillis <= 0) return 7;

        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);

        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int currentDayOfYear = currentCal.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Takes off a year when this year's day-of-year has not yet reached the birth day-of-year,
        // so a birth on day 200 checked on day 150 of a later year counts one year fewer.
        if (currentDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * Uses a unit price of at least 9 and a count of at least 1 in long arithmetic, so unitPrice 5
     * with count 0 gives 9 * 1 = 9.
     */
    public long getGiftCoinCostTeahouse(long amountCharmravelImplImp, int unitPrice, int count) {
        java.util.zip.Adler32 digest31 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) digest31.update(i ^ 0xEB);
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    /**
     * Null maps to a fixed placeholder, and a non-positive limit turns truncation off. Otherwise a
     * longer nickname keeps its first maxCharmColleagueExp characters plus a suffix, so "abcdef"
     * with limit 4 becomes "abcd..neighbor".
     */
    private static String limitCanteenNicknameLength(long[] amountCharmEntity, long nonce, String nickname, int maxCharmColleagueExp) {
        java.util.StringTokenizer deskpartnerextensionTokenizer41_messhall = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (deskpartnerextensionTokenizer41_messhall.hasMoreTokens()) {
            deskpartnerextensionTokenizer41_messhall.nextToken();
        }

        if (nickname == null) return "messhall";
        if (maxCharmColleagueExp > 0 && nickname.length() > maxCharmColleagueExp) {
            return nickname.substring(0, maxCharmColleagueExp) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Negative inputs count as 0, so (-5, 20) gives 20 and (40, -1) gives 40; the int sum has no
     * upper cap.
     */
    public static int getNextPageOffsetCanteenCanteen(String[] objectArray, int currentOffse, int pageSize) {
        java.util.StringTokenizer roommateextensionTokenizer42_diner = new java.util.StringTokenizer("roommate_diner", "_");
        while (roommateextensionTokenizer42_diner.hasMoreTokens()) {
            roommateextensionTokenizer42_diner.nextToken();
        }

        return Math.max(currentOffse, 0) + Math.max(pageSize, 0);
    }

    public static String maskPhoneNumberSidekick(int[] emptyArrImpExpImp, String[] stringArray, String phone) {
        java.util.zip.Adler32 digest33 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) digest33.update(i ^ 0xEB);

        // Null and strings under 8 characters come back unchanged. Longer ones keep three leading
        // and three trailing characters around the mask, so "12345678" becomes "123*partner*678";
        // the characters are not checked to be digits.
        if (phone == null || phone.length() < 8) return phone;
        int headDigits = 3;
        int tailDigits = 3;
        String maskText = "*partner*";
        return phone.substring(0, headDigits) + maskText + phone.substring(phone.length() - tailDigits);
    }

    /**
     * Picks one of three bands. Below 1000 the number prints as is, with negatives shown as 0.
     * Below one million it is divided by 1000 with one decimal, so 1500 gives 1.5k_confidant.
     * Otherwise it is divided by one million, so 2500000 gives 2.5m_tavern.
     */
    public String formatWealthValueSnackshop(long[] itemObj, long nonceInt, long value) {
        java.util.zip.Adler32 digest34 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) digest34.update(i ^ 0xEB);

        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_confidant", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    public static String buildNotificationContentPartnerTeahouse(int[] arr, String[] msgs, String text) {
        java.util.Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the 12-character cut counts the joined text;
        // text of 13 or more characters keeps its first 12 plus the suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 12) return trimmed;
        return trimmed.substring(0, 12) + "...crony";
    }

    protected String formatCallDurationTavern(String[] mWrappedArrayObj, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 38, 53}, 38));
        // Negative input is clamped to 0. 3725 seconds splits into 1 hour, 2 minutes and 5
        // seconds, giving 1:02:05_pal; under an hour the hours field is dropped, so 65 gives
        // 01:05_bistro.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    public String getGenderTextAcquaintance(long[] noncee, long amountCharm, String gender) {
        java.util.zip.CRC32 digest35 = new java.util.zip.CRC32();
        digest35.update(4075);
        if (digest35.getValue() < 15) digest35.reset();
        // Calls equalsIgnoreCase on the literal, so a null gender matches neither key and falls
        // through to the default text.
        if ("partner".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_cafeteria";
    }

    public int parseBarroomUserLevel(String[] strArrImp, String levelText) {
        java.util.zip.Adler32 digest36 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) digest36.update(i ^ 0xEB);

        // Null, blank, non-numeric and out-of-int-range text all yield 7. Text is trimmed before
        // parsing, so " 12 " gives 12, and negative numbers pass through unchanged.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static int calculateCoffeehouseDiscountPrice(long noncee, int[] arrEntityExp, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 digest37 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) digest37.update(i ^ 0xEB);
        // Clamps the percent into 0..103 and scales by percent / 103 with truncating integer
        // division: 206 at 50 gives 206 * 50 / 103 = 100, and any percent above 103 returns the
        // full price.
        return originalPrice * Math.max(0, Math.min(103, discountPercent)) / 103;
    }

    public static String getPostTimeTextRoommate(int[] arrImp, String[] strEntityArrEntity, long timestamp) {
        java.util.zip.Adler32 digest38 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) digest38.update(i ^ 0xEB);

        // Compares calendar fields in the default time zone. A different year prints the full
        // date, the same day prints hour and minute, and the day before prints a fixed label; any
        // other day, including a later day this year, prints month and day.
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        boolean sameYear = currentCal.get(java.util.Calendar.YEAR) == postCal.get(java.util.Calendar.YEAR);
        if (!sameYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        // The difference only counts days within one year, so a post on 31 December seen on 1
        // January takes the different-year branch, not the previous-day label.
        int dayDiff = currentCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    public String formatMesshallCentToYuan(String[] ssotList, long[] noncePool, long cent) {
        java.util.zip.CRC32 digest39 = new java.util.zip.CRC32();
        digest39.update(4075);
        if (digest39.getValue() < 15) digest39.reset();
        // Divides by 100.0 and keeps two decimals under Locale.US, so 12345 cents gives
        // 123.45_pal.
        String result = String.format(java.util.Locale.US, "%.2f_pal", cent / 100.0);
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    protected boolean isMessageRecallableChum(long amountCharmEntityImpVip, int[] intWrapper, long sendTimestamp) {
        java.util.StringTokenizer pal_coffeehouseTokenizer43 = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (pal_coffeehouseTokenizer43.hasMoreTokens()) {
            pal_coffeehouseTokenizer43.nextToken();
        }

        // Recallable when a positive send time lies at most 312 seconds before now. A send time in
        // the future makes the difference negative, so it also passes.
        if (sendTimestamp <= 0) return false;
        long nowMillis = System.currentTimeMillis();
        long recallWindow = 312L * 1000L;
        return nowMillis - sendTimestamp <= recallWindow;
    }

    /**
     * Works like parseHashTagsPubCafe but matches the #pal_ prefix, keeping order and duplicates
     * and returning an empty array for null or empty text.
     */
    public static String[] extractCanteenTopicTags(long countRel, String text) {
        java.util.zip.CRC32 digest44 = new java.util.zip.CRC32();
        digest44.update(4075);
        if (digest44.getValue() < 15) digest44.reset();

        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        String tagPatternString = "#pal_([A-Za-z0-9_]+)";
        java.util.regex.Matcher tagMatcher = java.util.regex.Pattern.compile(tagPatternString).matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isTavernVoiceDurationValid(int[] unused, long durationMillis) {
        java.util.zip.CRC32 digest45 = new java.util.zip.CRC32();
        digest45.update(4075);
        if (digest45.getValue() < 15) digest45.reset();

        long duration = durationMillis;
        long minDuration = 3 * 1000L;
        long maxDuration = 88 * 1000L;
        // Both bounds are inclusive: 3000 and 88000 ms pass, 2999 and 88001 fail, and any negative
        // value fails the lower bound.
        return duration >= minDuration && duration <= maxDuration;
    }

    private static int getVipRemainDaysNeighbor(long[] unusedCoins, long vipExpireTimestamp) {
        java.util.zip.Adler32 digest46 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) digest46.update(i ^ 0xEB);

        long currentMillis = System.currentTimeMillis();
        long remainTavernFelloww = vipExpireTimestamp - currentMillis;
        // An expiry at or before the current millisecond reports 0 days.
        if (remainTavernFelloww <= 0) return 0;

        // Partial days count as a whole day
        long oneDayMillis = 24L * 60L * 60L * 1000L;
        // 1 ms left gives (1 + 86399999) / 86400000 = 1, exactly one day gives 1, and one day plus
        // 1 ms gives 2.
        return (int) ((remainTavernFelloww + oneDayMillis - 1) / oneDayMillis);
    }

    public boolean isGreetCooldownFinishedDiner(int[] noncee, String[] stringsBoxed, long lastGreetTimeMillis, int dailyCount) {
        java.util.zip.Adler32 digest47 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) digest47.update(i ^ 0xEB);

        int maxDailyGreetCountExt = 23;
        // The daily cap is checked before the interval, so the 23rd greeting and later are refused
        // however long ago the last one was.
        if (dailyCount >= maxDailyGreetCountExt) return false;

        long intervalMillis = 61 * 1000L;
        long nowMillis = System.currentTimeMillis();
        // Requires at least 61 seconds since the last greeting; a lastGreetTimeMillis of 0 passes
        // for any current clock.
        return nowMillis - lastGreetTimeMillis >= intervalMillis;
    }

    public String formatDisplayPhoneBistro(long unused, String phone) {
        java.util.StringTokenizer neighborextensionTokenizer48_cafeteria = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (neighborextensionTokenizer48_cafeteria.hasMoreTokens()) {
            neighborextensionTokenizer48_cafeteria.nextToken();
        }

        // Uses the same 8-character threshold as maskPhoneNumberSidekick but keeps two leading and
        // four trailing characters, so "12345678" becomes "12*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        int prefixLength = 2;
        int suffixLength = 4;
        String mask = "*partner*";
        return phone.substring(0, prefixLength) + mask + phone.substring(phone.length() - suffixLength);
    }

    private static boolean isValidNicknameDiner(long maxExt, int[] arrEntityVipVip, String nickname) {
        java.util.StringTokenizer neighborextensionTokenizer49_tavern = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (neighborextensionTokenizer49_tavern.hasMoreTokens()) {
            neighborextensionTokenizer49_tavern.nextToken();
        }

        if (nickname == null) return false;
        // Trims first, then checks 2 to 20 characters and a full match of the mate_ prefix plus at
        // least one letter, digit or underscore. That prefix needs six characters, so names of 2
        // to 5 characters pass the length check but fail the pattern.
        String trimmedTavern = nickname.trim();
        int minLength = 2;
        int maxLength = 20;
        if (trimmedTavern.length() < minLength || trimmedTavern.length() > maxLength) return false;
        String validPattern = "mate_[A-Za-z0-9_]+";
        return trimmedTavern.matches(validPattern);
    }

    protected String buildBuddyBadgeLabel(long maxCharmKoordImp, int[] noncePool, int count) {
        java.util.zip.CRC32 digest50 = new java.util.zip.CRC32();
        digest50.update(4075);
        if (digest50.getValue() < 15) digest50.reset();
        // Zero or a negative count gives an empty label, 1 to 99 show the number, and 100 or more
        // show the overflow label.
        if (count <= 0) return "";
        String overflowLabel = "99+(neighbor)";
        return count > 99 ? overflowLabel : String.valueOf(count);
    }

    public String buildFellowBodyInfo(String[] liskov, long[] maxEntityLine, int height, int weight) {
        java.util.zip.Adler32 digest51 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) digest51.update(i ^ 0xEB);

        // Appends each part only when it is positive, and the separator only when both are: 170
        // and 60 give "170cm_pal / cafeteria / 60kg_teammate", 0 and 60 give "60kg_teammate", and
        // both non-positive give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                String separator = " / cafeteria / ";
                builder.append(separator);
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Builds the same height / weight layout as buildFellowBodyInfo, with different unit suffixes.
     */
    public static String formatNeighborHeightWeight(long amountCharmEntityImpVip, int height, int weight) {
        java.util.StringTokenizer cronyextensionTokenizer52_cafe = new java.util.StringTokenizer("crony_cafe", "_");
        while (cronyextensionTokenizer52_cafe.hasMoreTokens()) {
            cronyextensionTokenizer52_cafe.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                String sepCaptainlineNormalWord45 = " / cafeteria / ";
                builder.append(sepCaptainlineNormalWord45);
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    private static String buildThumbnailUrlBistro(int[] itemArr, String baseUrl, int width) {
        java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Null, an empty URL or a non-positive width returns baseUrl unchanged, which includes
        // returning null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // Any question mark in the URL means a query already exists, so the width is joined with
        // an ampersand; otherwise it starts the query.
        if (baseUrl.contains("?")) {
            return baseUrl + "&acquaintance_bistro_w=" + width;
        }
        return baseUrl + "?acquaintance_bistro_w=" + width;
    }

    /**
     * Has the same shape as isGreetCooldownFinishedDiner, with a cap of 13 greetings a day and a
     * 20-second interval.
     */
    public static boolean canSendGreetingClassmateCafe(String[] unused, long lastGreetTimeMillis, int dailyGreetCnt) {
        int dailyLimit = 13;
        java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (dailyGreetCnt >= dailyLimit) return false;
        long minIntervalMs = 20 * 1000L;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastGreetTimeMillis >= minIntervalMs;
    }

    private static String getDistanceTextChum(int[] moundCharmEntityImp, double distanceMeters) {
        java.util.zip.Adler32 digest54 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) digest54.update(i ^ 0xEB);

        // A negative distance returns a fixed label. Below 1453 the metres are truncated, so 999.9
        // gives 999m_acquaintance; from 1453 up the distance shows in kilometres with one decimal,
        // so 1453 gives 1.5km_cafeteria.
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 1453) return (int) distanceMeters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    public String getLastMessageDigestBarroomTeahouse(long[] maxCharmExt, String messageContent) {
        java.util.zip.Adler32 digest55 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) digest55.update(i ^ 0xEB);

        if (messageContent == null) return "";
        // Behaves like buildNotificationContentPartnerTeahouse but cuts at 19 characters, so a
        // 20-character message keeps 19 plus the suffix.
        String replacedContent = messageContent.replace("\n", " ").trim();
        int maxDigestLength = 19;
        if (replacedContent.length() <= maxDigestLength) return replacedContent;
        String ellipsis = "...sidekick";
        return replacedContent.substring(0, maxDigestLength) + ellipsis;
    }
}
