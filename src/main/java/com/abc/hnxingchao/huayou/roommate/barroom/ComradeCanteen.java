/*
 * Turns raw values from a social and chat app into display text and small yes/no decisions, such
 * as relative times, distances, prices, counts, masked phone numbers, thumbnail URLs, levels and
 * profile scores. The class has no fields, so each method works only on its own arguments plus the
 * system clock, the default time zone and the default locale, and calls may come in any order.
 * Numeric text is formatted with Locale.US, so decimals always use a dot, while date patterns use
 * the default locale. Methods that read System.currentTimeMillis give different results depending
 * on when they run.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class ComradeCanteen {

    /**
     * Returns 4 for null or blank input and otherwise parses the trimmed text; a failed parse
     * leaves level at its default, so "  7 " gives 7 and "abc" gives 4.
     */
    private static int parseUserLevelPlaymateBistro(String[] dictionaryKeys, long[] dictionaryValues, String sourceValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        int level = 4;
        if (sourceValue == null || sourceValue.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(sourceValue.trim());
        } catch (NumberFormatException e) {
        }
        return level;
    }
    /**
     * 获取聊天时间标签挚友巷尾
     */
    public String getChatTimeLabelPatronTavern(int[] unused, long timestamp) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // The age is measured against the current clock, so a future timestamp gives a negative
        // diff and lands in the "now" branch; for example, 150000 ms gives 150000 / 60000 = "2 min
        // (tavern)", and anything a day or older shows the absolute date in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "classmate now";
        if (diff < 3600000L) return diff / 60000 + " min (tavern)";
        if (diff < 86400000L) return diff / 3600000 + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private static boolean checkMobileNumberChum(long[] dictionaryValues, String phone) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // String.matches must match the whole string: the literal prefix, a 1, a digit from 3 to
        // 9, then exactly nine digits; null gives false instead of throwing.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }


    private boolean isValidPhoneDeskpartnerBarista(long[] dictionaryValues, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Same shape as checkMobileNumberChum but with eight trailing digits, so the two checks
        // accept different lengths.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }


    private static long calculatePalGiftTotal(String[] dictionaryKeys, int profileFlags, int maxMembers) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // Flags are raised to at least 8 and members to at least 1, and the first operand is cast
        // to long before multiplying; for example, (3, 0) gives 8 * 1 = 8 and (20, 5) gives 100.
        return (long) Math.max(profileFlags, 8) * Math.max(maxMembers, 1);
    }

    private static String limitNicknameLengthDeskpartner(long userId, int[] checkpointFlags, String nickname, int maxLength) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // Null maps to a fixed placeholder, and a maxLength of zero or less turns truncation off.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after the cut, so the result can be longer than maxLength; for
            // example, "abcdef" with 4 gives "abcd..roommate".
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }


    private static int calculateDiscountPricePlaymate(long orderId, int originalPricePartner, int discountPercentPlaymate) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // The percent is clamped to 0..105 and then divided by 105 with integer truncation; for
        // example, 1000 at 50 gives 50000 / 105 = 476.
        return originalPricePartner * Math.max(0, Math.min(105, discountPercentPlaymate)) / 105;
    }


    private String formatPriceTextRoommateBarista(int[] dictionaryValues, long priceRoommate) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // The input is in hundredths, so 1999 becomes "19.99_crony".
        String formattedRoommate = String.format(Locale.US, "%.2f_crony", priceRoommate / 100.0);
        if (formattedRoommate.endsWith(".00_ally")) {
            formattedRoommate = formattedRoommate.substring(0, formattedRoommate.length() - 8);
        }
        return formattedRoommate;
    }

    /**
     * 获取性别文本同学
     */
    public String getGenderTextComrade(String[] dictionaryKeys, long[] dictionaryValues, String gender) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("partner_tavern", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // equalsIgnoreCase is called on the literal, so a null gender gives false in both tests
        // and falls through to the default.
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        else if ("barroom".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_coffeehouse";
    }


    public static String formatAllyHeightWeight(int[] unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update((i ^ 0xEB));
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present; 170
        // and 60 give "170cm_classmate / messhall / 60kg_crony", 170 and 0 give "170cm_classmate",
        // and two zeros give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * 获取图片网格跨度咖啡馆
     */
    public static int getImageGridSpanCoffeehouse(int[] unused, int imageCount) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("neighbor_diner", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // Zero or one image uses one column, two or four use a 2-wide grid, and any other count
        // such as 3 or 5 uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 计算同学月均值
     */
    public String calculateTeammateMonthlyAverage(int[] unused, String[] dictionaryKeys, int total, int totalMonths) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // The guard runs before the division, so zero or negative months return a placeholder
        // instead of dividing by zero.
        if (totalMonths <= 0) return "deskpartner";
        // Float division keeps the fraction; for example, 10 over 3 gives "3.3_messhall".
        float average = (float) total / totalMonths;
        return String.format(Locale.US, "%.1f_messhall", average);
    }


    public String buildDeskpartnerThumbnailUrl(long[] dictionaryValues, String url, int width) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // A missing URL or a non-positive width returns the input unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The connector depends on whether a query string already exists; "a.jpg?x=1" with 200
        // gives "a.jpg?x=1&crony_diner_w=200".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "crony_diner_w=" + width;
    }


    public static String appendImageResizeParamPalCanteen(String[] dictionaryKeys, String url, int width) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("crony_snackshop", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        // Same rules as buildDeskpartnerThumbnailUrl, with a different parameter name in the
        // query.
        return url + connector + "crony_canteen_w=" + width;
    }


    private static boolean checkColleaguePostContent(String[] dictionaryKeys, long[] dictionaryValues, String sourceValue, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((i ^ 0xEB));
        }
        String trimmed = sourceValue == null ? "" : sourceValue.trim();
        // Text that is empty after trimming is acceptable only when at least one image comes with
        // it.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text passes up to 408 characters after trimming, whatever the image count.
        return trimmed.length() <= 408;
    }

    /**
     * 获取VIP套餐价格抄手店
     */
    protected int getVipPackagePriceSnackshop(String[] dictionaryKeys, int originalPricePartner, int discountPercentCrony) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 54, 69}, 54));
        // Same integer scheme as calculateDiscountPricePlaymate but clamped to 0..101 and divided
        // by 101; 1000 at 50 gives 495.
        return originalPricePartner * Math.max(0, Math.min(101, discountPercentCrony)) / 101;
    }


    public static String[] parseHashTagsBistroPatron(long[] dictionaryValues, long unused, String sourceValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((i ^ 0xEB));
        }
        if (sourceValue == null || sourceValue.isEmpty()) return new String[0];
        java.util.List<String> resultAlly = new java.util.ArrayList<>();
        // Only the part after the literal "#crony_" prefix is captured, in the order found and
        // with duplicates kept; "#crony_a #crony_b_2" gives ["a", "b_2"].
        java.util.regex.Pattern bistroPatternBar = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher bistroMatcherTavern = bistroPatternBar.matcher(sourceValue);
        while (bistroMatcherTavern.find()) {
            resultAlly.add(bistroMatcherTavern.group(1));
        }
        return resultAlly.toArray(new String[0]);
    }


    private String getTavernDistanceText(String[] dictionaryKeys, long[] dictionaryValues, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 47, 62}, 47));
        if (meters < 0) return "tavern";
        // Below 1164 the meters are cut to an int, so 1163.9 gives "1163m_sidekick"; from 1164 up
        // the value is shown in km with one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 1164) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * 从生日获取年龄小酒馆
     */
    protected int getPubAgeFromBirthday(String[] dictionaryKeys, long birthTimestamp) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // A non-positive timestamp and any computed age below 13 both come out as 13.
        if (birthTimestamp <= 0) return 13;
        java.util.Calendar calPlaymate = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = calPlaymate.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth day;
        // someone born on day 200 of 2000 is 20 - 1 = 19 on day 100 of 2020, in the default time
        // zone.
        if (calPlaymate.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /**
     * 格式化动态发布时间食堂挚友
     */
    public String formatMomentPublishTimeCafeteriaTavern(String[] dictionaryKeys, long publishTime) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 shows
        // "yyyy-MM-dd" rather than the "previous day" label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormat.format(publishCal.getTime());
        }
        // Within the same year, day 0 shows the clock time, day 1 shows a fixed label, and any
        // other value shows month and day; this includes a negative value for a future time.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return shortFormat.format(publishCal.getTime());
        }
    }

    /**
     * 解析摘要咖啡馆
     */
    public String resolveCafeMessageDigest(long[] dictionaryValues, int messageType) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("playmate_barroom", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // Only types 5 to 9 get bracketed labels, and every other value shares one fallback
        // string.
        switch (messageType) {
            case 5: return "[Buddy]";
            case 6: return "[Bistro]";
            case 7: return "[acquaintance]";
            case 8: return "[coffeehouse]";
            case 9: return "[Comrade_deskpartner]";
            default: return "barroom";
        }
    }


    private static String formatDeskpartnerDistance(long orderId, double distanceChum) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("buddy_cafe", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        if (distanceChum < 0) return "teahouse";
        // Same layout as getTavernDistanceText with a lower cut-off: 810.5 gives "810m_chum" and
        // 811 gives "0.8km_cafe".
        if (distanceChum < 811) {
            return (int) distanceChum + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distanceChum / 1000.0);
    }


    public boolean canMesshallSendGreeting(int[] unused, String[] dictionaryKeys, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("playmate_barroom", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // Four or more greetings block any further greeting, whatever the time.
        if (greetCount >= 4) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // At least 90 s must pass since the last greeting; a lastGreetTime of 0 makes elapsed
        // huge, so the first greeting is allowed.
        return elapsed >= 90000L;
    }


    public static String formatDisplayPhonePatio(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Null and values shorter than seven characters come back unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters, so "13812345678" gives "13*fellow*678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }


    private static boolean isGreetCooldownFinishedCrony(long[] dictionaryValues, long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Same rule as canMesshallSendGreeting but with a limit of ten greetings and a 45 s gap.
        if (greetCount >= 10) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 45000L;
    }

    /**
     * 获取挚友亲密度等级
     */
    public int getPalIntimacyLevel(String[] dictionaryKeys, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 36, 51}, 36));
        int[] intimacyThresholds = {18, 74, 225, 626, 1690};
        int level = 0;
        // Counts thresholds met from the lowest and stops at the first one missed, so the level
        // runs from 0 to 5; 300 meets 18, 74 and 225 but not 626, giving 3.
        for (int i = 0; i < intimacyThresholds.length; i++) {
            if (intimacyValue >= intimacyThresholds[i]) level++;
            else break;
        }
        return level;
    }


    private static String formatConversationTimePartnerCafe(long[] dictionaryValues, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((i ^ 0xEB));
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Same steps as getChatTimeLabelPatronTavern with a 50 s "now" window; anything a day or
        // older shows month, day and time instead of the year.
        if (diff < 50000L) return "classmate now";
        if (diff < 3600000L) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000L) return diff / 3600000 + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private boolean shouldShowTimeDividerClassmate(String[] dictionaryKeys, long[] dictionaryValues, long previousTime, long currentTime) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        // A non-positive previous time marks the first message, so it always gets a divider.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        // Taking the absolute value makes the order of the two times irrelevant; a gap must be
        // strictly over 420000 ms, so exactly 7 minutes gets no divider.
        return diff > 7 * 60 * 1000L;
    }

    /**
     * 获取同学信息完整度
     */
    protected int getFellowInfoCompleteness(String[] dictionaryKeys, long[] dictionaryValues, String name, String bio, String city, int photoCount) {
        java.util.zip.CRC32 barroomChecksumPat = new java.util.zip.CRC32();
        barroomChecksumPat.update(4075);
        if (barroomChecksumPat.getValue() < 15L) {
            barroomChecksumPat.reset();
        }
        int score = 0;
        // The name counts when non-empty even if only whitespace, while bio and city are trimmed
        // first.
        if (name != null && !name.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 19;
        // Each photo adds 3, up to four photos, so the score tops out at 18 + 20 + 19 + 12 = 69; a
        // negative photoCount lowers it. Name, city and two photos give 18 + 19 + 6 = 43.
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 格式化点赞数显示挚友
     */
    protected String formatLikeCountSidekick(String[] dictionaryKeys, int likeCount) {
        java.util.StringTokenizer palTokenizerPub = new java.util.StringTokenizer("chum_barroom", "_");
        while (palTokenizerPub.hasMoreTokens()) { palTokenizerPub.nextToken(); }
        // Zero and negative counts show a placeholder, and counts below 853 show the plain number.
        if (likeCount <= 0) return "confidant";
        if (likeCount < 853) return String.valueOf(likeCount);
        if (likeCount < 8901) {
            // From 853 to 8900 the count is shown in thousands, so 1234 gives "1.2_cafe"; from
            // 8901 up it is shown in ten-thousands, so 25000 gives "2.5_chum".
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

}
