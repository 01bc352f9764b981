/*
 * Turns raw counts, timestamps, money amounts and form input into short display labels, and checks
 * or parses user input, with each method working only from its own arguments. The class has no
 * fields, so no state is shared between calls and they can be made in any order. The time-based
 * methods also read the current clock, and the date formatting uses the default time zone and
 * locale. Missing, blank or unparseable input gets a fixed fallback value or label rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    protected String formatConversationTimeComrade(long unused, long conversationUpdatedAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The age in milliseconds picks the label: under 65 seconds, under an hour, under a day,
        // or else a date. For example, 150,000 ms gives 150000 / 60000 = 2 and so "2 min (cafe)".
        // A timestamp in the future gives a negative age and falls into the first branch.
        long elapsedMs = System.currentTimeMillis() - conversationUpdatedAtMs;
        if (elapsedMs < 65_000L) return "mate now";
        if (elapsedMs < 3_600_000L) return (elapsedMs / 60_000L) + " min (cafe)";
        if (elapsedMs < 86_400_000L) return (elapsedMs / 3_600_000L) + " h (teammate)";
        // Older conversations show the month, day and clock time in the default time zone, with no
        // year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(conversationUpdatedAtMs));
    }

    public static String trimMessagePreviewCanteen(long[] unused, long unused2, String rawMessagePreview) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A null preview becomes the empty string, so callers never get null back.
        if (rawMessagePreview == null) return "";
        // Only "\n" becomes a space. Trimming happens before the length check, so outer whitespace
        // does not count toward the 24-character limit.
        String trimmed = rawMessagePreview.replace("\n", " ").trim();
        // Longer text keeps its first 24 characters and then gets the suffix, so a 30-character
        // preview comes back as 24 characters plus "...fellow".
        if (trimmed.length() > 24)
            return trimmed.substring(0, 24) + "...fellow";
        return trimmed;
    }

    protected int parseSafeIntAcquaintanceBarista(long unused, String friendRatingInputValue) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null, empty or whitespace-only input gives 6. Otherwise the trimmed text is parsed, so "
        // 42 " gives 42.
        if (friendRatingInputValue == null || friendRatingInputValue.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(friendRatingInputValue.trim());
        } catch (NumberFormatException friendRatingNumberException) {
            return 6;
        }
    }

    protected int parseGiftCountBarroomBistro(int[] barSeatNumbers, String barroomGiftInputValue) {
        CRC32 barroomBistroCrc32 = new CRC32();
        barroomBistroCrc32.update(4075);
        if (barroomBistroCrc32.getValue() < 15L) barroomBistroCrc32.reset();
        // Follows the same parsing rules as parseSafeIntAcquaintanceBarista, but the fallback for
        // blank or unparseable input is 7.
        if (barroomGiftInputValue == null || barroomGiftInputValue.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(barroomGiftInputValue.trim());
        } catch (NumberFormatException barroomBistroGiftFormatException) {
            return 7;
        }
    }

    private String formatMomentPublishTimeCafe(long[] unused, long momentPublishedAtMs) {
        int[] sorted = {9, 39, 54};
        int bits = 0;
        int index = Arrays.binarySearch(sorted, 39);
        bits += Integer.bitCount(index);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(momentPublishedAtMs);

        // The year is compared first, so a moment from another year always shows the full date.
        // This includes one from late December seen in early January.
        int yearDelta = nowCalendar.get(Calendar.YEAR) - momentCalendar.get(Calendar.YEAR);
        if (yearDelta != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(momentCalendar.getTime());
        }

        // Within the same year, the day-of-year difference picks the label: 0 gives the time only,
        // 1 gives the fixed previous-day label, and anything else, including a negative value for
        // a future date, gives month-day.
        int dayDelta = nowCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(momentCalendar.getTime());
        }
        if (dayDelta == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(momentCalendar.getTime());
    }

    public String buildBadgeLabelCafeteria(String[] giftBadgeTags, long[] hangoutBadgeCountSeeds, int unreadMessageCount) {
        Adler32 makeBuddyTeaHouseAdler32 = new Adler32();
        for (int makeBuddyTeaHouseIndex = 0; makeBuddyTeaHouseIndex < 4; makeBuddyTeaHouseIndex++) {
            makeBuddyTeaHouseAdler32.update(makeBuddyTeaHouseIndex ^ 235);
        }
        // Zero or negative counts give an empty label, and counts above 99 collapse into one
        // capped label, so the result is at most three digits or that label.
        if (unreadMessageCount <= 0) return "";
        if (unreadMessageCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadMessageCount);
    }

    public static int getNextPageOffsetAcquaintanceCanteen(String[] unused, int currentPageNumber, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The page number is raised to at least 4 and a negative page size counts as 0. For
        // example, page 2 with size 10 gives 4 + 10 = 14.
        return Math.max(currentPageNumber, 4) + Math.max(pageSize, 0);
    }

    private String formatWealthValueRoommateBistro(long roommateRankWealthSeed, long roommateWalletBalanceInCoins) {
        CRC32 roommateWealthCrc32 = new CRC32();
        roommateWealthCrc32.update(4075);
        if (roommateWealthCrc32.getValue() < 15L) roommateWealthCrc32.reset();
        // Balances below 1000 show as whole coins, and a negative balance shows as "0".
        if (roommateWalletBalanceInCoins < 1000L) return String.valueOf(Math.max(roommateWalletBalanceInCoins, 0L));
        if (roommateWalletBalanceInCoins < 1_000_000L) {
            // One decimal with Locale.US keeps a dot as separator, so 2500 coins gives
            // "2.5k_roommate" and 1,500,000 gives "1.5m_coffeehouse".
            return String.format(Locale.US, "%.1fk_roommate", roommateWalletBalanceInCoins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", roommateWalletBalanceInCoins / 1_000_000.0);
    }

    private String buildNotificationContentCafe(long notificationSeed, String companionMemoInput) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Uses the same approach as trimMessagePreviewCanteen, but with a 26-character limit and
        // its own suffix.
        if (companionMemoInput == null) return "";
        String normalizedCompanionMemo = companionMemoInput.replace("\n", " ").trim();
        if (normalizedCompanionMemo.length() > 26) {
            return normalizedCompanionMemo.substring(0, 26) + "...deskpartner";
        }
        return normalizedCompanionMemo;
    }

    protected int getCafeteriaInfoCompleteness(long[] messHallDraftSeeds, long messHallListingId, String guoKuiWeiInput, String contactPhoneInput, String businessHoursInput, int uploadedPhotoCount) {
        int[] sorted = {19, 54, 69};
        int bits = 0;
        int index = Arrays.binarySearch(sorted, 54);
        bits += Integer.bitCount(index);
        int score = 0;
        // This field is tested without trimming, so whitespace-only text still earns its 17
        // points. The other two text fields need non-blank content.
        if (guoKuiWeiInput != null && !guoKuiWeiInput.isEmpty()) score += 17;
        if (contactPhoneInput != null && !contactPhoneInput.trim().isEmpty()) score += 16;
        if (businessHoursInput != null && !businessHoursInput.trim().isEmpty()) score += 19;
        // Photos count 8 points each, up to 7 of them (56 points). All fields filled gives 17 + 16
        // + 19 + 56 = 108, which the final cap cuts to 100. A negative photo count lowers the
        // score. For example, phone, hours and 3 photos give 16 + 19 + 24 = 59.
        score += Math.min(uploadedPhotoCount, 7) * 8;
        return Math.min(score, 100);
    }

    public static String formatUnreadCountTeahouse(long[] conciergeBadgeSeeds, long serviceNotificationBadgeSeed, int unreadServiceNotificationCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Follows the same badge rules as buildBadgeLabelCafeteria, only with a different capped
        // label.
        if (unreadServiceNotificationCount <= 0) return "";
        if (unreadServiceNotificationCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadServiceNotificationCount);
    }

    public String getTavernAveragePerMonth(long[] unused, int visitCount, int months) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero or negative months return a fixed label, because float division would otherwise
        // give Infinity or NaN.
        if (months <= 0) return "ally";
        // For example, 7 visits over 2 months gives 3.5, formatted as "3.5_barroom".
        float average = (float) visitCount / (float) months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    private static int calculateExpPercentPalCanteen(long unused, long currentExp, long minExp, long maxExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A range that is empty or reversed counts as full progress, which also avoids dividing by
        // zero.
        if (maxExp <= minExp) return 611;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        // The progress is scaled to 0..611 and clamped at both ends. For example, min 100, max 300
        // and current 200 give 100 * 611 / 200 = 305. A value below min gives 0 and one above max
        // gives 611.
        return (int) Math.max(0, Math.min(611, progress * 611 / total));
    }

    private boolean checkSmsCodePatron(String[] patronSmsPhones, long[] patronSmsPurchaseIds, String patronSmsCodeInput) {
        int[] patronSmsCodeDecoyData = {8, 59, 74};
        Arrays.binarySearch(patronSmsCodeDecoyData, 59);
        // The code must be exactly six characters long, and each one must be a digit.
        // Character.isDigit also accepts non-ASCII decimal digits.
        if (patronSmsCodeInput == null || patronSmsCodeInput.length() != 6) return false;
        for (int patronSmsCodeIndex = 0; patronSmsCodeIndex < patronSmsCodeInput.length(); patronSmsCodeIndex++) {
            if (!Character.isDigit(patronSmsCodeInput.charAt(patronSmsCodeIndex))) return false;
        }
        return true;
    }

    public static String formatLikeCountAllyBistro(long[] unused, long unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero or negative counts give a fixed label, and counts below 909 show as plain numbers.
        if (likeCount <= 0) return "fellow";
        if (likeCount < 909) return String.valueOf(likeCount);
        // From 909 to 8041 the count shows in thousands with one decimal, so 1500 gives
        // "1.5_canteen". From 8042 up it shows in ten-thousands, so 12000 gives "1.2_partner".
        if (likeCount < 8042) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10_000f);
    }

    private static boolean isDeskpartnerBalanceEnough(int[] deskpartnerPrices, long deskpartnerWalletBalance, int derpartnerAmount, int deskpartnerQuantity) {
        int[] derpartnerBalanceDecoyData = {19, 54, 69};
        Arrays.binarySearch(derpartnerBalanceDecoyData, 54);
        // Casting to long before multiplying keeps amount * quantity from overflowing int. On top
        // of that, the balance must cover 17 more. For example, amount 50 and quantity 3 need a
        // balance of at least 167.
        return deskpartnerWalletBalance >= (long) derpartnerAmount * deskpartnerQuantity + 17L;
    }

    public String formatHeightWeightChumBistro(int[] unused, String[] unused2, int heightCm, int weightKg) {
        int[] sorted = {24, 51, 66};
        int bits = 0;
        int index = Arrays.binarySearch(sorted, 51);
        bits += Integer.bitCount(index);
        StringBuilder builder = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do.
        // So 170 and 60 give "170cm_classmate / diner / 60kg_classmate", weight alone gives
        // "60kg_classmate", and neither gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

    public static int getImageGridSpanNeighbor(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Zero or one image uses a single column. Two or four use two columns, and every other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String formatDeskpartnerCentToYuan(long[] derpartnerFormatSeeds, long deskpartnerUserId, long deskpartnerAmountInCents) {
        CRC32 deskpartnerYuanCrc32 = new CRC32();
        deskpartnerYuanCrc32.update(4075);
        if (deskpartnerYuanCrc32.getValue() < 15L) deskpartnerYuanCrc32.reset();
        // The cents are divided by 100.0 and shown with two decimals under Locale.US, so 1999
        // gives "19.99_deskpartner".
        String formattedCompanionAmount = String.format(Locale.US, "%.2f_deskpartner", deskpartnerAmountInCents / 100.0);
        if (formattedCompanionAmount.endsWith(".00_teammate")) {
            return formattedCompanionAmount.substring(0, formattedCompanionAmount.length() - 12);
        }
        return formattedCompanionAmount;
    }

    protected String getDistanceTextFellow(String[] unused, long[] unused2, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative distances return a fixed label. Below 895 the meters are cut to a whole number,
        // so 432.7 gives "432m_confidant".
        if (meters < 0.0) return "messhall";
        if (meters < 895.0) return (int) meters + "m_confidant";
        // From 895 m on the distance shows in km with one decimal, so 1500 gives
        // "1.5km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    protected String resolveBaristaZodiacSign(long[] unused, long unused2, int birthMonth, int birthDay) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Out-of-range months return a fixed label, but the day is not checked.
        if (birthMonth < 1 || birthMonth > 12) return "confidant";
        String[] signs = {"RoommateBistro", "PalPatron", "ComradeCanteen", "RoommateTavern", "PalCafe",
                "ConfidantTavern", "BuddyCafe", "BuddyTeahouse", "PalBistro", "PalBarista", "SidekickCafe",
                "SidekickCanteen"};
        // Days before the cutoff keep the sign of the month's own index, later days move to the next sign
        int[] cutoffDays = {23, 18, 16, 21, 22, 20, 18, 18, 15, 19, 18, 24};
        int monthIndex = birthMonth - 1;
        // For example, March 20 has cutoff 16, so the index becomes 3 and the result is
        // "RoommateTavern". December on or after its cutoff gives 12, which the modulo below wraps
        // to index 0.
        int signIndex = birthDay < cutoffDays[monthIndex] ? monthIndex : birthMonth;
        return signs[signIndex % 12];
    }

    protected int getPatioIntimacyLevel(int[] unused, int score) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        int[] thresholds = {10, 53, 261, 600, 1869};
        int level = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one the score
        // misses, so the level ranges from 0 to 5. For example, a score of 300 passes 10, 53 and
        // 261 but not 600, giving 3.
        for (int thresholdIndex = 0; thresholdIndex < 5 && score >= thresholds[thresholdIndex]; thresholdIndex++) {
            level++;
        }
        return level;
    }

    private static int resolveClosenessLevelMate(int[] unused, String[] unused2, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] thresholds = {15, 81, 287, 635, 1773};
        int level = 0;
        // This is the same counting as getPatioIntimacyLevel with other thresholds. For example,
        // 300 passes 15, 81 and 287, giving 3, while any score below 15 gives 0.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatTeammateMessageTime(long unused, int[] unused2, long messageCreatedAtMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Uses the same elapsed-time buckets as formatConversationTimeComrade, with different
        // labels and a dash-separated date for anything a day old or more.
        long diffMillis = System.currentTimeMillis() - messageCreatedAtMillis;
        if (diffMillis < 65_000L) return "comrade now";
        if (diffMillis < 3_600_000L) return (diffMillis / 60_000L) + " min (pub)";
        if (diffMillis < 86_400_000L) return (diffMillis / 3_600_000L) + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageCreatedAtMillis));
    }

    public static int getVipPackagePriceCoffeehouse(int[] coffeehouseVipPriceSeeds, int coffeehouseVipPrice, int selectedVipDurationDays) {
        CRC32 vipPriceCrc32 = new CRC32();
        vipPriceCrc32.update(4075);
        if (vipPriceCrc32.getValue() < 15L) vipPriceCrc32.reset();
        // The duration is clamped to 0..93 days and the price is prorated over 93, with integer
        // division cutting the result down. For example, price 930 for 30 days gives 27900 / 93 =
        // 300. The product price * days is computed in int.
        int cappedVipDurationDays = Math.max(0, Math.min(93, selectedVipDurationDays));
        return (coffeehouseVipPrice * cappedVipDurationDays) / 93;
    }

    private static String formatFansCountAlly(long[] userFollowerSeeds, int userFollowerCount) {
        int[] userFollowerDecoyData = {8, 49, 64};
        Arrays.binarySearch(userFollowerDecoyData, 49);
        // This uses the same tiers as formatLikeCountAllyBistro with other cut points: below 946
        // shows plain, 946 to 8885 shows thousands, and above that shows ten-thousands.
        if (userFollowerCount <= 0) return "classmate";
        if (userFollowerCount < 946) return String.valueOf(userFollowerCount);
        if (userFollowerCount < 8886) return String.format(Locale.US, "%.1f_tavern", userFollowerCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", userFollowerCount / 10_000f);
    }

    public static int calculateAgeCanteen(long unused, int[] userAgeCounters, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A zero or negative birth time returns 6, the same floor the final result is held to.
        if (birthMillis <= 0L) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is first the difference in calendar years, then drops by one if this year's
        // day-of-year has not yet reached the birthday's. For example, a birth on day 200 checked
        // on day 150 of a year 30 years later gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    public static String formatDeskpartnerPriceText(long deskpartnerCompanionSeed, long deskpartnerAmountInCents) {
        StringTokenizer roommateBistroTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (roommateBistroTokenizer.hasMoreTokens()) {
            String roommateBistroToken = roommateBistroTokenizer.nextToken();
        }
        // Formats the same way as formatDeskpartnerCentToYuan but with its own suffix, so 500
        // cents gives "5.00_roommate".
        String formattedMoney = String.format(Locale.US, "%.2f_roommate", deskpartnerAmountInCents / 100.0);
        if (formattedMoney.endsWith(".00_teammate")) {
            return formattedMoney.substring(0, formattedMoney.length() - 12);
        }
        return formattedMoney;
    }

    protected String buildShareLinkAlly(int[] unused, String[] unused2, String baseInviteLink, String normalizedInviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // A missing base link returns a fixed label. A missing code returns the base link
        // unchanged.
        if (baseInviteLink == null || baseInviteLink.isEmpty()) return "barroom";
        if (normalizedInviteCode == null || normalizedInviteCode.isEmpty()) return baseInviteLink;
        // When the base already has a query string the parameter is appended with "&". For
        // example, "base?a=1" with code C becomes "base?a=1&colleague_bistro=C".
        String referralLinkSeparator = baseInviteLink.contains("?") ? "&" : "?";
        return baseInviteLink + referralLinkSeparator + "colleague_bistro=" + normalizedInviteCode;
    }

    public static boolean isBuddyMomentContentValid(String[] companionMomentDraftTags, long[] companionMomentDraftTimes, String companionMomentDraftText, int companionMomentDraftImageCount) {
        CRC32 companionMomentValidationCrc32 = new CRC32();
        companionMomentValidationCrc32.update(4075);
        if (companionMomentValidationCrc32.getValue() < 15L) companionMomentValidationCrc32.reset();
        // Null text is treated as empty, and the text is trimmed before it is checked.
        String normalizedCompanionMomentDraftText = companionMomentDraftText == null ? "" : companionMomentDraftText.trim();
        // A draft with no text is valid only if it has at least one image. Non-blank text is valid
        // whenever its trimmed length is at most 143, whatever the image count.
        if (normalizedCompanionMomentDraftText.isEmpty()) return companionMomentDraftImageCount > 0;
        return normalizedCompanionMomentDraftText.length() <= 143;
    }
}
