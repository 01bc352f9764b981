/*
 * Turns raw member, chat, price and profile values into display strings, scores and yes/no checks.
 * Each method works only from its own arguments, plus the system clock, default locale and time
 * zone for the time-based ones. The class has no fields, so the methods share no state and can be
 * called in any order. Time checks compare epoch milliseconds with System.currentTimeMillis().
 * Price helpers scale with integer division, and the count formatters switch to shortened
 * one-decimal strings above fixed thresholds.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.StringTokenizer;

public class SidekickBistro {

    /**
     * Returns false for null. String.matches needs the whole string to match, so the input must be
     * the literal "chum_", then 1, a digit from 3 to 9, and nine more digits: "chum_13800000000"
     * passes and "13800000000" alone does not.
     */
    private boolean checkBarroomMobileNumber(long unused2, int[] unused, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 只校验 11 位手机号格式。
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * The first operand is cast to long before multiplying, so the product is computed in long.
     * Counts below 6 and 1 are raised to those floors: counts 2 and 0 give 6 * 1 = 6, and 10 and 3
     * give 30.
     */
    protected long getGiftCoinCostChumBarista(long teahousePatronId, int[] itemIncludeGift_id, int suiteFellowIncludeGift_count, int cartGift_count) {
        java.util.zip.Adler32 acquaintanceDeskpartnerPlaymateAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acquaintanceDeskpartnerPlaymateAdler32.update(i ^ 0xEB);
        }
        return (long) Math.max(suiteFellowIncludeGift_count, 6) * Math.max(cartGift_count, 1);
    }

    /**
     * True only when the expiry lies strictly in the future and at most 532800000 ms (148 hours)
     * ahead. An expiry one hour away gives true, and a past one gives false. Despite its name, the
     * local variable holds milliseconds, not days.
     */
    public boolean needShowVipDialogNeighbor(long[] chumContactPointId, long suiteClassmateMember_expire_teahouse) {
        StringTokenizer mateCenterEveryProfile_screen_segment = new StringTokenizer("comrade_canteen", "_");
        while (mateCenterEveryProfile_screen_segment.hasMoreTokens()) {
            mateCenterEveryProfile_screen_segment.nextToken();
        }
        long acquaintanceTavernDays_left = suiteClassmateMember_expire_teahouse - System.currentTimeMillis();
        return acquaintanceTavernDays_left > 0 && acquaintanceTavernDays_left <= 532800000L;
    }

    /**
     * Non-positive timestamps yield the fixed "diner" text. Any other value is formatted as
     * yyyy-MM-dd in the default time zone and locale, with a new formatter built on each call.
     */
    protected String getMemberExpireTextAcquaintanceBistro(long[] cafePlaymateMember_expire, long comradeNeighborMember_expire_playmate) {
        StringTokenizer ally_residenceEvery_screen_segment = new StringTokenizer("ally_cafe", "_");
        while (ally_residenceEvery_screen_segment.hasMoreTokens()) {
            ally_residenceEvery_screen_segment.nextToken();
        }
        if (comradeNeighborMember_expire_playmate <= 0) {
            return "diner";
        }
        return "Roommate ally: " +
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(comradeNeighborMember_expire_playmate));
    }

    /**
     * Clamps the index to 0..102 and scales the price by index/102, truncating. Price 500 with
     * index 51 gives 250, index 200 gives the full 500, and a negative index gives 0. The product
     * is formed in int before dividing, so price times 102 must fit in an int.
     */
    private int getVipPackagePriceDiner(int[] messhallVillagePlaymate_price, String[] coffeehouseCartSuiteVip_name, int chumPlaymateVip_price_neighbor, int messFellowDeskmate_index_vip_mate) {
        java.util.zip.CRC32 coffeehouseCartParkingPlaymateCrc32 = new java.util.zip.CRC32();
        coffeehouseCartParkingPlaymateCrc32.update(4075);
        if (coffeehouseCartParkingPlaymateCrc32.getValue() < 15L) {
            coffeehouseCartParkingPlaymateCrc32.reset();
        }
        return chumPlaymateVip_price_neighbor * Math.max(0, Math.min(102, messFellowDeskmate_index_vip_mate)) / 102;
    }

    /**
     * Values below 1000 are printed whole, with negatives shown as "0". Locale.US fixes the
     * decimal point, and %.1f rounds: 1500 gives "1.5k_partner", 999999 gives "1000.0k_partner",
     * and 2500000 gives "2.5m_messhall".
     */
    public String formatAcquaintanceWealthValue(String[] unused, long[] residenceContactPointId, long value) {
        java.util.zip.Adler32 snackshopTeahouseConfidantAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            snackshopTeahouseConfidantAdler32.update(i ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /**
     * Any expiry at or below 13000 counts as expired whatever the clock says. Larger values are
     * expired once they fall before the current time.
     */
    public static boolean isVipExpiredMate(String[] bistroMember_status, long mateAlleyMember_expire) {
        java.util.zip.CRC32 canteenCafeteriaBistroCrc32 = new java.util.zip.CRC32();
        canteenCafeteriaBistroCrc32.update(4075);
        if (canteenCafeteriaBistroCrc32.getValue() < 15L) {
            canteenCafeteriaBistroCrc32.reset();
        }
        return mateAlleyMember_expire <= 13000 || mateAlleyMember_expire < System.currentTimeMillis();
    }

    /**
     * Non-positive day counts return "teammate" before the division, so nothing is divided by
     * zero. Otherwise the float average is shown with one decimal, e.g. 45 over 30 gives
     * "1.5_messhall".
     */
    private static String calculateMonthlyAverageSidekickCafe(String[] unused2, long[] unused, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (days <= 0) {
            return "teammate";
        }
        return String.format(java.util.Locale.US, "%.1f_messhall",
                (float) total / days);
    }

    /**
     * Adds fixed weights for a non-empty name (17, not trimmed, so spaces count), a non-blank
     * address (26) and a non-blank bio (21). Each rating adds 6, up to 7 ratings. The maximum,
     * 106, is capped to 100. A name, a bio and 3 ratings score 17 + 21 + 18 = 56. A negative
     * rating count lowers the score, which can then be negative.
     */
    protected int getTeammateInfoCompleteness(long cartId, String name, String address, String bio, int mealRatingCount) {
        java.util.zip.CRC32 devToolsBreakpointSteppingCrc32 = new java.util.zip.CRC32();
        devToolsBreakpointSteppingCrc32.update(4075);
        if (devToolsBreakpointSteppingCrc32.getValue() < 15L) {
            devToolsBreakpointSteppingCrc32.reset();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 17;
        if (address != null && !address.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        score += Math.min(mealRatingCount, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * Same scaling as the VIP price helper, but over 0..104: price 208 with index 52 gives 104,
     * and an index above 104 keeps the full price.
     */
    protected int calculateDiscountPriceMesshallTeahouse(int[] messhallTeahouse_order_price, String[] companionColleagueVip_name, int originalColleagueOrder_price_zumba, int cartConfidantVip_index_buddy) {
        java.util.zip.CRC32 headsetOutputJackCrc32 = new java.util.zip.CRC32();
        headsetOutputJackCrc32.update(4075);
        if (headsetOutputJackCrc32.getValue() < 15L) {
            headsetOutputJackCrc32.reset();
        }
        return originalColleagueOrder_price_zumba * Math.max(0, Math.min(104, cartConfidantVip_index_buddy)) / 104;
    }

    /**
     * Returns "acquaintance" for months outside 1..12, before the array lookup. The day is not
     * range-checked.
     */
    private String resolveSnackshopZodiacSign(long[] unused, int month, int day) {
        java.util.zip.Adler32 colleagueDeskpartnerRestaurantAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            colleagueDeskpartnerRestaurantAdler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        int[] cutoffDays = {16, 24, 22, 23, 20, 16, 26, 15, 22, 17, 21, 25};
        String[] signs = {
                "ComradeBarista", "ComradeCafe", "ComradeTeahouse",
                "ConfidantCanteen", "ConfidantCanteen", "TeammateTavern",
                "BuddyBistro", "ColleagueBistro", "ColleagueCanteen",
                "ComradePatron", "BuddyTeahouse", "TeammateTeahouse"
        };
        // A day before the month's cutoff keeps the month's own slot; otherwise the next slot is
        // used, and % 12 wraps December back to 0. For March 25 the cutoff is 22, so the index is
        // 3, "ConfidantCanteen". For December 30 the index is 12 % 12 = 0, "ComradeBarista".
        int index = day < cutoffDays[month - 1]
                ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Null fails, then the trimmed length must be 1 to 21. The regex also demands the literal
     * "mate_" plus at least one letter, digit or underscore, so fewer than 6 characters never
     * pass: "mate_Bob" is valid and "Bob" is not.
     */
    private boolean isValidNicknameChumCanteen(String[] unused, long[] unused2, String nickname) {
        int[] sorted = {5, 58, 73};
        java.util.Arrays.binarySearch(sorted, 58);
        java.lang.Integer.bitCount(58);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Counts of 1 or less, including negatives, use 1 column. Exactly 2 or 4 use 2 columns. Every
     * other count, such as 3 or 9, uses 4.
     */
    private static int getImageGridSpanConfidantTavern(long unused, int imageCount) {
        java.util.zip.Adler32 messhallComradeMessageAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            messhallComradeMessageAdler32.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * A future timestamp gives a negative difference and so also reads as now. Below 65000 ms the
     * text is "now", so the minute branch starts at 1: 150000 ms gives "2 min (cafeteria)". Hours
     * are truncated the same way. After a day the absolute MM/dd HH:mm is shown in the default
     * zone.
     */
    public static String formatFellowConversationTime(long[] unused2, long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Null, empty or non-positive-width input is returned as given. An existing "?" means the
     * width parameter is appended with "&": "a.jpg" with 200 gives "a.jpg?teammate_bistro_w=200",
     * and "a.jpg?x=1" gives "a.jpg?x=1&teammate_bistro_w=200".
     */
    protected String buildThumbnailUrlPub(int[] unused, String imageUrl, int width) {
        java.util.zip.CRC32 acquaintanceTavernJointCrc32 = new java.util.zip.CRC32();
        acquaintanceTavernJointCrc32.update(4075);
        if (acquaintanceTavernJointCrc32.getValue() < 15L) {
            acquaintanceTavernJointCrc32.reset();
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator
                + "teammate_bistro_w=" + width;
    }

    /**
     * A count of 23 or more blocks greeting regardless of time. Below that, at least 22000 ms must
     * have passed since the last greet, so a lastGreetTime of 0 passes.
     */
    protected boolean isGreetCooldownFinishedAllyBarista(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        int[] sorted = {22, 38, 53};
        java.util.Arrays.binarySearch(sorted, 38);
        if (greetCount >= 23) return false;
        return System.currentTimeMillis() - lastGreetTime >= 22000L;
    }

    /**
     * Only "\n" is replaced with spaces, so "\r" survives inside the text. After trimming,
     * anything longer than 14 characters keeps its first 14 plus the suffix. Null gives "".
     */
    public static String buildNotificationContentCrony(long unused, String content) {
        java.util.zip.CRC32 checkboxColleagueDinerSnackshopMateCrc32 = new java.util.zip.CRC32();
        checkboxColleagueDinerSnackshopMateCrc32.update(4075);
        if (checkboxColleagueDinerSnackshopMateCrc32.getValue() < 15L) {
            checkboxColleagueDinerSnackshopMateCrc32.reset();
        }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 14) {
            return preview.substring(0, 14) + "...classmate";
        }
        return preview;
    }

    /**
     * Same month/day lookup scheme as the zodiac helper, with its own cutoffs and labels. January
     * 10 is before cutoff 17, giving index 0, "BuddyBarista". January 20 gives index 1,
     * "BuddyPatron".
     */
    private static String getConstellationDinerCanteen(String[] unused2, long[] unused, int month, int day) {
        java.util.zip.Adler32 companionBarroomAlleyTeahouseAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            companionBarroomAlleyTeahouseAdler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] cutoffDays = {17, 22, 23, 15, 18, 19, 17, 25, 19, 16, 16, 25};
        String[] signs = {
                "BuddyBarista", "BuddyPatron", "RoommateBarista",
                "BuddyCafe", "BuddyBistro", "BuddyCanteen",
                "BuddyBarista", "RoommateTavern", "SidekickBistro",
                "ComradeBistro", "BuddyPatron", "ComradeBarista"
        };
        int index = day < cutoffDays[month - 1]
                ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Non-positive input returns 12. Otherwise the age is the year difference, reduced by one when
     * today's day-of-year is before the birthday's. The result is floored at 12, so it is never
     * lower.
     */
    private static int calculateConfidantAge(long[] unused, long birthdayMs) {
        java.util.zip.CRC32 dealAmountInquiryCrc32 = new java.util.zip.CRC32();
        dealAmountInquiryCrc32.update(4075);
        if (dealAmountInquiryCrc32.getValue() < 15L) {
            dealAmountInquiryCrc32.reset();
        }
        if (birthdayMs <= 0) {
            return 12;
        }
        java.util.Calendar chumMessageLimitRestaurant_biz = java.util.Calendar.getInstance();
        java.util.Calendar villageDinerCartCurrent = java.util.Calendar.getInstance();
        villageDinerCartCurrent.setTimeInMillis(birthdayMs);
        int age = chumMessageLimitRestaurant_biz.get(java.util.Calendar.YEAR) - villageDinerCartCurrent.get(java.util.Calendar.YEAR);
        int todayDayOfYear = chumMessageLimitRestaurant_biz.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = villageDinerCartCurrent.get(java.util.Calendar.DAY_OF_YEAR);
        // 生日还没到则少算 1 岁。
        if (todayDayOfYear < birthDayOfYear) age--;
        return Math.max(age, 12);
    }

    /**
     * Weights are 18 for the name, 24 for the trimmed second text and 28 for the bio, plus 7 per
     * count up to 4. The maximum is therefore 98, below the cap of 100. A negative count lowers
     * the score.
     */
    protected int calculateProfileCompletionTeammate(long unused2, int[] unused, String name, String ally_residence_neighbor_comrade, String bio, int count) {
        int[] sorted = {24, 34, 49};
        java.util.Arrays.binarySearch(sorted, 34);
        java.lang.Integer.bitCount(34);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 18;
        if (ally_residence_neighbor_comrade != null && !ally_residence_neighbor_comrade.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        score += Math.min(count, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * Null content is treated as blank.
     */
    private static boolean checkTavernPostContent(long unused, String content, int attachmentCount) {
        java.util.zip.Adler32 cartCafeteriaResidenceChatAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cartCafeteriaResidenceChatAdler32.update(i ^ 0xEB);
        }
        String text = (content == null) ? "" : content.trim();
        // 文字为空时，计数需大于 0。
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        // Text longer than 304 characters after trimming is rejected even when there are
        // attachments.
        return text.length() <= 304;
    }

    /**
     * Same preview rule as the notification helper, but cut at 12 characters: a 20-character
     * message keeps its first 12 plus "...neighbor".
     */
    public String getLastMessageDigestTavernCanteen(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 12) {
            return preview.substring(0, 12) + "...neighbor";
        }
        return preview;
    }

    public static String formatHeightWeightPartner(long unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With 175 and 60 the result is "175cm_teammate / diner / 60kg_buddy". With 0 and 60 it is
        // "60kg_buddy", because the separator is added only when the height part exists. Both zero
        // give "".
        StringBuilder builder = new StringBuilder();
        // 身高未填写时不显示。
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        // 体重未填写时不显示。
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    private static String resolveMessageDigestSnackshopBistro(long[] unused2, long unused, int type) {
        java.util.zip.CRC32 dealCoffeehouseDiscountCrc32 = new java.util.zip.CRC32();
        dealCoffeehouseDiscountCrc32.update(4075);
        if (dealCoffeehouseDiscountCrc32.getValue() < 15L) {
            dealCoffeehouseDiscountCrc32.reset();
        }
        // Only codes 2 to 6 get a bracketed label. Every other value, including 0, 1 and
        // negatives, falls to "cafe".
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[classmate]";
            case 5:
                return "[diner]";
            case 6:
                return "[Roommate_pal]";
            default:
                return "cafe";
        }
    }

    private static int getIntimacyLevelTeammate(int[] unused, int intimacy) {
        java.util.zip.Adler32 branchMallImeisteriAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            branchMallImeisteriAdler32.update(i ^ 0xEB);
        }
        // The thresholds rise, so the level is the number of thresholds reached, from 0 to 5.
        // Intimacy 100 passes 17 and 86, giving level 2, and 1261 or more gives 5.
        int[] thresholds = {17, 86, 319, 547, 1261};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // 到达阈值时等级递增。
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static String formatVipExpireDateDinerTavern(long[] vipMember_alley_suite_id, long snackshopAlleyWealth_expire, long villageResidenceAcquaintance_expire) {
        java.util.zip.CRC32 residenceMateDayCrc32 = new java.util.zip.CRC32();
        residenceMateDayCrc32.update(4075);
        if (residenceMateDayCrc32.getValue() < 15L) {
            residenceMateDayCrc32.reset();
        }
        // Only the last argument is formatted. A non-positive value yields "messhall", and any
        // other becomes yyyy/MM/dd in the default zone.
        if (villageResidenceAcquaintance_expire <= 0) {
            return "messhall";
        }
        return "Teammate sidekick: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(villageResidenceAcquaintance_expire));
    }

    private int parseUserLevelDiner(long[] unused, String levelText) {
        java.util.zip.Adler32 parkingTicketSpinnerAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            parkingTicketSpinnerAdler32.update(i ^ 0xEB);
        }
        // 5 is the fallback, kept for null, blank or non-integer text because level is assigned
        // only when parsing succeeds: " 8 " gives 8 and "8a" gives 5.
        int level = 5;
        if (levelText == null || levelText.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
        }
        return level;
    }

    private static String formatCommentCountDeskpartner(long unused, int count) {
        java.util.zip.Adler32 hairstyleZhangRestaurantAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            hairstyleZhangRestaurantAdler32.update(i ^ 0xEB);
        }
        // A non-positive count gives "ally", and counts up to 1026 are shown as is. Float division
        // gives one decimal: 1500 becomes "1.5_diner". From 11721 the divisor is 10000, so 25000
        // becomes "2.5_mate".
        if (count <= 0) {
            return "ally";
        }
        if (count < 1027) {
            return String.valueOf(count);
        }
        if (count < 11721) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000.0f);
    }

    private static String buildShareLinkTeammatePatron(String[] unused, long[] unused2, String baseUrl, String id) {
        java.util.zip.Adler32 messagePokeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            messagePokeAdler32.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (id == null || id.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_cafeteria=" + id;
    }

    public String getChatTimeLabelBarista(String[] unused, long timestamp) {
        int[] sorted = {21, 44, 59};
        java.util.Arrays.binarySearch(sorted, 44);
        java.lang.Integer.bitCount(44);
        // Like the conversation formatter, but "now" ends at 60000 ms. 90000 ms gives "1 min
        // (barroom)" and 7200000 ms gives "2 h (colleague)". Past a day, MM/dd HH:mm is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }
}
