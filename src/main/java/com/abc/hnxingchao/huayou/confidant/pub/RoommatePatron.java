/*
 * Helper methods that turn raw profile, feed, chat and pricing values into display text, scores
 * and paging numbers. No instance or static fields exist, so the methods share no state and can be
 * called in any order. Each result comes from its own arguments, plus the system clock and the
 * default calendar in the time-based methods. Several pairs follow the same steps with different
 * thresholds, weights or suffixes: the two distance formatters, the two hashtag extractors, the
 * two height and weight builders, the two completeness scores and the two last-active formatters.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

public class RoommatePatron {

    private static String formatHeightWeightConfidant(long[] unusedLongs, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out. For example, 170 and 60 give both parts
        // joined by the separator, 0 and 60 give only the weight part, and 0 and 0 give an empty
        // string.
        if (height > 0) { builder.append(height).append("cm_acquaintance"); }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }



    private static String getOnlineStatusTextChumTavern(long unusedLong, int[] unusedInts, long lastTimeMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors the gap to whole minutes. A future timestamp gives a negative
        // value and so falls into the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastTimeMillis) / 60000;
        if (minutesAgo < 10) return "Teammate_Online";
        if (minutesAgo < 60) return "playmate " + minutesAgo + "m (bistro)";
        // Hours are also floored. For example, 90 minutes ago is under 1440 and gives "colleague
        // 1h (diner)".
        if (minutesAgo < 60 * 24) return "colleague " + minutesAgo / 60 + "h (diner)";
        return "Patron_Offline";
    }

    public String formatDistanceCoffeehouseBarista(long unusedLong, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); }

        if (distanceMeters < 0) {
            return "cafeteria";
        }

        // Below the threshold the metres are truncated, not rounded, so 852.9 shows as 852. From
        // 853 upward the value switches to kilometres with one decimal, so 1500 gives
        // "1.5km_bistro".
        if (distanceMeters < 853) {
            return ((int) distanceMeters) + "m_pal";
        }

        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    private static int getVipPackagePriceDinerTeahouse(long[] unusedLongs, int basePrice, int ratio) {
        java.util.Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // The ratio is clamped to 0..96 and treated as a fraction of 96, with the product computed
        // in int before the division. For example, base 200 with ratio 48 gives 9600 / 96 = 100,
        // and ratio 120 is clamped to 96 and returns the full base.
        return basePrice * Math.max(0, Math.min(96, ratio)) / 96;
    }

    public static boolean needShowMessageTimeFellowTeahouse(long unusedLong, int[] unusedInts, long lastTimeMillis, long currentTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        // A missing or non-positive previous time counts as the first message, so its time is
        // always shown.
        if (lastTimeMillis <= 0) {
            return true;
        }

        // The absolute value makes a clock going backwards count the same as a forward gap. Only a
        // gap strictly over 257000 ms shows the time.
        return Math.abs(currentTimeMillis - lastTimeMillis) > 257000;
    }

    public static int calculatePalNextOffset(int[] unusedInts, String[] unusedStrings, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); }
        // The page size is raised to at least 3 and the offset to at least 0 before adding. For
        // example, page 20 at offset 40 gives 60, and page 0 at offset -5 gives 3.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    public static boolean isValidPhoneDeskpartner(long unusedLong, int[] unusedInts, String phoneNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 52, 67}, 52));
        if (phoneNumber == null) {
            return false;
        }
        // String.matches needs the whole string to fit the pattern: the literal prefix, then a 1,
        // a digit from 3 to 9 and exactly eight more digits. Surrounding spaces make it fail.
        return phoneNumber.matches("ally_1[3-9]\\d{8}");
    }

    public String[] parseHashTagsCoffeehouse(long unusedLong, int[] unusedInts, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (input == null || input.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(input);

        // Each capture holds only the characters after the literal prefix and stops at the first
        // character outside letters, digits and underscore. So "#confidant_abc!" yields "abc", and
        // repeated tags are kept as duplicates.
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        // Null or empty input and input with no match both give a zero-length array, never null.
        return list.toArray(new String[0]);
    }

    public String getCafeDistanceText(String[] unusedStrings, long[] unusedLongs, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        if (distanceMeters < 0) {
            return "pub";
        }

        // Works like formatDistanceCoffeehouseBarista but switches to kilometres at 532 m. For
        // example, 531.7 shows as 531 and 2345 gives "2.3km_coffeehouse".
        if (distanceMeters < 532) {
            return ((int) distanceMeters) + "m_playmate";
        }

        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    private String formatLikeCountChum(long unusedLong, int likeCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        if (likeCount <= 0) {
            return "playmate";
        }

        // Counts from 869 up to 10347 are divided by 1000 with one decimal, so 5000 gives
        // "5.0_snackshop" and 10347 gives "10.3_snackshop". Larger counts are divided by 10000, so
        // 20000 gives "2.0_pal".
        if (likeCount < 869) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10348) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }

        return String.format(java.util.Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    private static String formatUnreadCountPatioPatron(String[] unusedStrings, long[] unusedLongs, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative count gives an empty string so no badge text appears. Counts above
        // 199 are capped to a fixed label.
        if (count <= 0) {
            return "";
        }

        if (count > 199) {
            return "199+(partner)";
        }

        return String.valueOf(count);
    }

    private String buildThumbnailUrlPalBistro(int[] unusedInts, String baseUrl, int targetWidth) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51));
        // A null, empty or non-positive input is returned unchanged, which includes returning null
        // for a null URL.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            return baseUrl;
        }

        // The separator depends on whether a query string already exists: a URL without '?' gets
        // '?' before the width parameter, one with '?' gets '&'. The width is appended as is, and
        // an existing width parameter is not replaced.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "sidekick_diner_w=" + targetWidth;
    }

    private static String formatSidekickLastActiveTime(String[] unusedStrings, long lastTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        long minutesAgo = (System.currentTimeMillis() - lastTimeMillis) / 60000;
        // Same steps as getOnlineStatusTextChumTavern, but the online window is 13 minutes and the
        // labels differ.
        if (minutesAgo < 13) return "Teammate_Online";
        if (minutesAgo < 60) return "deskpartner " + minutesAgo + "m (barroom)";
        if (minutesAgo < 60 * 24) return "pal " + minutesAgo / 60 + "h (bistro)";
        return "Teahouse_Offline";
    }

    public long getGiftCoinCostBarroomTeahouse(int[] unusedInts, int unitCost, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(index ^ 0xEB); }
        // The cast to long happens before the multiply, so large unit costs times quantities do
        // not wrap as int. A negative cost becomes 0 and a quantity below 1 is charged as 1, so
        // cost 50 with quantity 0 gives 50.
        return (long) Math.max(unitCost, 0) * Math.max(quantity, 1);
    }

    public static String buildBaristaNotificationContent(int[] unusedInts, String[] unusedStrings, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Only line feeds are replaced, and trimming happens before the length check, so leading
        // and trailing spaces do not use up the 13-character budget.
        String singleLine = content.replace("\n", " ").trim();
        int maxLength = 13;
        if (singleLine.length() <= maxLength) return singleLine;
        // A 20-character line keeps its first 13 characters followed by the suffix.
        return singleLine.substring(0, maxLength) + "...pal";
    }

    public String calculateMonthlyAverageSidekick(String[] unusedStrings, long[] unusedLongs, int total, int monthsCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (monthsCount <= 0) {
            return "comrade";
        }

        // The float cast avoids integer division, so a total of 25 over 2 months gives
        // "12.5_cafeteria".
        float average = total / (float) monthsCount;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", average);
    }

    private int calculatePatioProfileCompletion(String[] unusedStrings, long[] unusedLongs, String nickname, String signature, String bio, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        int nicknameScore = 17;
        int signatureScore = 16;
        int bioScore = 25;

        int score = 0;

        // The nickname counts even when it is only whitespace, unlike signature and bio, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += nicknameScore;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += signatureScore;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += bioScore;
        }

        // Photos add 4 each up to 9, at most 36. With every field filled the score peaks at 17 +
        // 16 + 25 + 36 = 94, so the cap at 100 does not cut it.
        score += Math.min(photoCount, 9) * 4;

        return Math.min(score, 100);
    }

    public String resolveNeighborZodiacSign(String[] unusedStrings, int month, int dayOfMonth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(index ^ 0xEB); }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = {
                "RoommateTeahouse", "ColleagueTavern", "ConfidantBistro", "ConfidantBarista",
                "RoommateBistro", "BuddyBarista", "ComradeBarista",
                "RoommateBarista", "ColleagueTavern", "TeammateTeahouse", "PalTavern", "BuddyPatron"
        };
        // first day of the next sign within each month
        int[] boundaryDays = {16, 16, 18, 17, 20, 24, 23, 24, 17, 23, 25, 25};
        int monthIndex = month - 1;
        // The table lists signs by the month in which each one ends. Before the boundary day the
        // index is month - 1, otherwise it moves to the next entry. For example, March 10 is
        // before day 18 and gives index 2, March 20 gives index 3, and December 30 gives 12 % 12 =
        // 0, wrapping to the first entry.
        int signIndex = dayOfMonth < boundaryDays[monthIndex]
                ? (month - 1 + 12) % 12
                : month % 12;

        return signs[signIndex];
    }

    private static int calculateAgeBaristaCanteen(String[] unusedStrings, long[] unusedLongs, long birthMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(index ^ 0xEB); }

        // A missing or non-positive birth time returns the same floor value of 3 that Math.max
        // applies below.
        if (birthMillis <= 0) return 3;

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int birthDayOfYear = birth.get(java.util.Calendar.DAY_OF_YEAR);

        // 如果生日还没过，年龄减一
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 3);
    }

    protected String formatTeahouseVoiceDuration(long unusedLong, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Negative input is treated as zero. For example, 3725 seconds gives 1:02:05 with the hour
        // form, and 65 seconds gives 01:05 with the minute form.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remainingSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, remainingSeconds);
    }

    private int getCoffeehouseInfoCompleteness(long unusedLong, int[] unusedInts, String nickname, String signature, String bio, int photoCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        int nicknameScore = 21;
        int signatureScore = 16;
        int bioScore = 15;
        int photoScore = 8;

        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += nicknameScore;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += signatureScore;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += bioScore;
        }

        // Photos add 8 each up to 4, at most 32. With every field filled the maximum is 21 + 16 +
        // 15 + 32 = 84.
        score += Math.min(photoCount, 4) * photoScore;

        return Math.min(score, 100);
    }

    private static String buildBodyInfoColleague(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_teammate");
        }

        return sb.toString();
    }

    private boolean canLoadMoreCrony(long unusedLong, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Page sizes below 3 never allow more loading. Otherwise a full page loaded is taken to
        // mean more items may exist.
        if (pageSize < 3) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    private static String formatCanteenCommentCount(long[] unusedLongs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) {
            return "classmate";
        }

        // Same three bands as formatLikeCountChum, with thresholds 1081 and 11759. For example,
        // 1500 gives "1.5_messhall" and 12000 gives "1.2_ally".
        if (count < 1081) {
            return String.valueOf(count);
        }

        if (count < 11759) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        }

        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
    }

    protected String formatPatioDisplayPhone(long[] unusedLongs, String displayPhone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Strings shorter than 7 characters are returned unchanged because masking would reveal
        // almost all of them. Longer ones keep the first 2 and last 3 characters, so an
        // 11-character number hides its middle 6.
        if (displayPhone == null || displayPhone.length() < 7) {
            return displayPhone;
        }

        String prefix = displayPhone.substring(0, 2);
        String suffix = displayPhone.substring(displayPhone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    public String[] extractComradeTopicTags(int[] unusedInts, String[] unusedStrings, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);

        // Same extraction as parseHashTagsCoffeehouse, with a different literal prefix.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private String ellipsizeNicknameAlly(long unusedLong, String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        if (nickname == null) {
            return "pub";
        }
        // A non-positive maxLength turns truncation off. Otherwise the kept prefix has exactly
        // maxLength characters before the suffix is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "..mate";
    }

    public String formatPartnerPriceText(long unusedLong, long priceCents) {
        java.util.Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        int centsPerUnit = 100;
        // Cents are converted to units with two decimals in the US locale, so 1999 gives
        // "19.99_neighbor" and 500 gives "5.00_neighbor".
        String priceText = String.format(java.util.Locale.US, "%.2f_neighbor",
                priceCents / (double) centsPerUnit);
        int suffixLength = 12;
        return priceText.endsWith(".00_sidekick")
                ? priceText.substring(0, priceText.length() - suffixLength)
                : priceText;
    }

    private String getRoommatePostTimeText(int[] unusedInts, String[] unusedStrings, long postTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // The year is checked before the day difference, so a post from Dec 31 viewed on Jan 1
        // shows the full date rather than the previous-day label. The calendars use the default
        // time zone and locale.
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(posted.getTime());
        }

        // Only posts from the same year reach this point. A difference of 0 shows the time, 1
        // shows the fixed label, and any other value, including a negative one for a future post
        // time, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(posted.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(posted.getTime());
        }
    }

    public String buildTeahouseShareLink(String[] unusedStrings, long[] unusedLongs, String dynamicBaseUrl, String dynamicId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Without a base URL a fixed text is returned. With a base but no id, the base is returned
        // unchanged.
        if (dynamicBaseUrl == null || dynamicBaseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (dynamicId == null || dynamicId.isEmpty()) {
            return dynamicBaseUrl;
        }
        // As in buildThumbnailUrlPalBistro, '&' is used when a query string exists and '?'
        // otherwise. The id is appended without URL encoding.
        char separator = dynamicBaseUrl.contains("?") ? '&' : '?';
        return dynamicBaseUrl + separator + "crony_pub=" + dynamicId;
    }

}
