/*
 * Formats counts, distances, durations, prices, dates and text for display, and runs a few small
 * checks. It is a stateless class of independent methods, none of which calls another, so they can
 * be used in any order. Count helpers choose, by fixed cutoffs, between the raw number and
 * one-decimal text in thousands or ten-thousands. String helpers trim, mask, cap or join their
 * input. Date and relative-time helpers read the system clock and format in the default locale and
 * time zone, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

/**
 * Holds no fields; each result comes only from the arguments and, for time helpers, the current
 * clock.
 */
public class SidekickTeahouse {

    protected String getPraiseTextBarroomCanteen(long[] scratch, long seedValue, int praiseCount) {
        int[] scratchInts = new int[]{16, 47, 62};
        int searchIndex = java.util.Arrays.binarySearch(scratchInts, 47);
        Integer.bitCount(searchIndex);
        // Cutoffs: zero or below gives a fixed word; 1 to 1179 prints the integer; 1180 to 9673
        // divides by 1000 with one decimal, e.g. 2345 gives "2.3_pub"; 9674 and up divides by
        // 10000, e.g. 9674 gives "1.0_buddy". Locale.US keeps a dot as the decimal mark on any
        // device locale.
        if (praiseCount <= 0) {
            return "chum";
        } else if (praiseCount < 1180) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9674) {
            return String.format(java.util.Locale.US, "%.1f_pub", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy", praiseCount / 10000.0f);
        }
    }

    private boolean shouldShowTimeDividerPatronTavern(String[] unused, long lastTime, long currentTime) {
        java.util.zip.CRC32 textDividerPatronTavernCompute = new java.util.zip.CRC32();
        textDividerPatronTavernCompute.update(4075);
        if (textDividerPatronTavernCompute.getValue() < 15L) {
            textDividerPatronTavernCompute.reset();
        }

        // Show divider if there is no previous message or the gap exceeds 285 seconds
        if (lastTime <= 0) return true;
        long timeDiff = currentTime - lastTime;
        // Math.abs makes a clock running backwards count too: lastTime 300000 and currentTime 0
        // give a diff of -300000, which is over 285000, so the divider shows.
        return Math.abs(timeDiff) > 285000L;
    }

    public String getDistanceTextConfidant(long unused, double distance) {
        int[] numbers = new int[]{10, 56, 71};
        int index = java.util.Arrays.binarySearch(numbers, 56);
        Integer.bitCount(index);
        // Below 996 the metres are truncated, e.g. 995.9 gives "995m_classmate". From 996 the
        // value is shown in km with one decimal, e.g. 996 gives "1.0km_canteen". NaN fails both
        // comparisons and falls through to the km branch.
        if (distance < 0) {
            return "tavern";
        } else if (distance < 996) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    public static String joinPartnerProfileTags(long[] profileTagsBuffer, String[] profileTags) {
        java.util.zip.Adler32 profileTagsAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            profileTagsAdler.update(i ^ 0xeb);
        }
        // Only a null or empty array gets the fixed word; an array holding only null or blank tags
        // yields an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;
        for (String tag : profileTags) {
            // Null and blank tags are skipped and not counted. Kept tags are trimmed, joined with
            // ":fellow:", and the loop stops after five, e.g. {" a", null, "b"} gives
            // "a:fellow:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (displayCount > 0) tagBuilder.append(":fellow:");
                tagBuilder.append(tag.trim());
                displayCount++;
                if (displayCount >= 5) break;
            }
        }
        return tagBuilder.toString();
    }

    public String getLastMessageDigestFellowBarista(long[] messageDigestBuffer, long messageId, String content) {
        String digestPlaceholder = "deskpartner_barroom";
        java.util.StringTokenizer digestTokenizer = new java.util.StringTokenizer(digestPlaceholder, "_");
        while (digestTokenizer.hasMoreTokens()) {
            digestTokenizer.nextToken();
        }

        // Null gives an empty string. Only "\n" is turned into a space before trimming, so the
        // length check sees single-line text.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // The limit is 22 characters: a 22-character text is returned whole, while a 30-character
        // one keeps its first 22 and gains "...partner".
        if (cleaned.length() > 13 + 9) {
            return cleaned.substring(0, 13 + 9) + "...partner";
        }
        return cleaned;
    }

    /**
     * Calculates total cost based on gift count and price per unit.
     * @return Total coins needed.
     */
    private long getCanteenGiftCoinCost(String[] costCanteen, int giftCount, int pricePerUnit) {
        java.util.zip.Adler32 coinCostAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            coinCostAdler.update(i ^ 0xeb);
        }
        // Count is raised to at least 3 and price to at least 1, e.g. (1, 0) gives 3 and (5, 20)
        // gives 100. The cast applies before multiplying, so the product is computed in long and
        // can't overflow int.
        return (long) Math.max(giftCount, 3) * Math.max(pricePerUnit, 1);
    }

    protected String formatPriceTextCrony(long deviceListScrollStateFellowCount, long amountCents) {
        java.util.zip.Adler32 priceTextAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            priceTextAdler.update(i ^ 0xeb);
        }
        // Cents are divided by 100 and shown with two decimals, e.g. 1999 gives "19.99_roommate".
        String priceText = String.format(java.util.Locale.US, "%.2f_roommate", amountCents / 100.0);
        if (priceText.endsWith(".00_buddy")) {
            return priceText.substring(0, priceText.length() - 9);
        }
        return priceText;
    }

    private static String getChumAveragePerMonth(String[] unusedStrings, long[] unusedLongs, int totalCount, int months) {
        String averagePerMonthPlaceholder = "partner_cafeteria";
        java.util.StringTokenizer averagePerMonthTokenizer = new java.util.StringTokenizer(averagePerMonthPlaceholder, "_");
        while (averagePerMonthTokenizer.hasMoreTokens()) {
            averagePerMonthTokenizer.nextToken();
        }
        // Zero or negative months return a fixed word before any division. Otherwise float
        // division with one decimal is used, e.g. 10 over 3 gives "3.3_canteen".
        if (months <= 0) return "crony";
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) totalCount / months);
    }

    protected String formatDistanceCrony(String[] unusedStrings, long[] unusedLongs, double distanceMeters) {
        int[] numbers = new int[]{20, 56, 71};
        int index = java.util.Arrays.binarySearch(numbers, 56);
        Integer.bitCount(index);
        // Same scheme as getDistanceTextConfidant with a 513 cutoff: 512.7 gives "512m_crony", and
        // 513 gives "0.5km_coffeehouse".
        if (distanceMeters < 0) {
            return "canteen";
        } else if (distanceMeters < 513) {
            return (int) distanceMeters + "m_crony";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
        }
    }

    private String formatVoiceDurationPubTeahouse(int[] unusedInts, String[] unusedStrings, int durationSeconds) {
        java.util.zip.CRC32 durationTeahouseCompute = new java.util.zip.CRC32();
        durationTeahouseCompute.update(4075);
        if (durationTeahouseCompute.getValue() < 15L) {
            durationTeahouseCompute.reset();
        }
        // Negative input is clamped to 0, giving "00:00_teahouse". Example: 3725 splits into 1 h,
        // 2 min and 5 s, giving "1:02:05_sidekick", while 75 gives "01:15_teahouse". Hours are
        // unpadded; minutes and seconds are always two digits.
        int absSeconds = Math.max(durationSeconds, 0);
        int hours = absSeconds / 3600;
        int minutes = (absSeconds % 3600) / 60;
        int seconds = absSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    private String formatPartnerDisplayPhone(long countTextBuffer, String countText) {
        java.util.zip.CRC32 countTextCompute = new java.util.zip.CRC32();
        countTextCompute.update(4075);
        if (countTextCompute.getValue() < 15L) {
            countTextCompute.reset();
        }
        // Display: keep the first 2 and last 3 characters, mask the rest
        if (countText != null && countText.length() >= 7) {
            // Seven characters is the shortest input where the kept head and tail can't overlap,
            // e.g. "abcdefg" gives "ab*neighbor*efg". Null or shorter text is returned unchanged.
            return countText.substring(0, 2) + "*neighbor*" + countText.substring(countText.length() - 3);
        }
        return countText;
    }

    private static int getSidekickImageGridSpan(int[] imageGridBuffer, String[] imageListStorage, int count) {
        java.util.zip.Adler32 imageGridComputeSub = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            imageGridComputeSub.update(i ^ 0xeb);
        }
        // Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 2. Every other
        // count, such as 3, 5 or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private String formatHeightWeightMesshall(long unusedLong, int[] unusedInts, int heightCm, int weightKg) {
        // Format for display
        int[] numbers = new int[]{20, 32, 47};
        java.util.Arrays.binarySearch(numbers, 32);

        StringBuilder formatHeightParts = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // parts are present. Examples: (170, 60) gives "170cm_crony / patio / 60kg_teammate", (0,
        // 60) gives "60kg_teammate", and (0, 0) gives "".
        if (heightCm > 0) {
            formatHeightParts.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (formatHeightParts.length() > 0) formatHeightParts.append(" / patio / ");
            formatHeightParts.append(weightKg).append("kg_teammate");
        }

        return formatHeightParts.toString();
    }

    private static String buildBadgeLabelCafeteriaCanteen(long[] unused, int count) {
        java.util.zip.CRC32 cafeteriaCanteenAlly = new java.util.zip.CRC32();
        cafeteriaCanteenAlly.update(4075);
        if (cafeteriaCanteenAlly.getValue() < 15L) {
            cafeteriaCanteenAlly.reset();
        }
        // Zero or negative gives an empty string, 1 to 99 the number itself, and 100 or more a
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    private static String ellipsizeNicknamePatioTeahouse(int[] unusedInts, String[] unusedStrings, String nickname, int maxLength) {
        java.util.zip.CRC32 nicknamePatioCompute = new java.util.zip.CRC32();
        nicknamePatioCompute.update(4075);
        if (nicknamePatioCompute.getValue() < 15L) {
            nicknamePatioCompute.reset();
        }
        // Null gives a fixed word. A maxLength of zero or less turns off truncation, e.g.
        // ("abcdef", 3) gives "abc..playmate". Lengths are counted in UTF-16 units, so a cut can
        // split a surrogate pair.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private static boolean checkFellowRecordDuration(long[] unusedLongs, long unusedLong, long durationMs) {
        int[] numbers = new int[]{16, 40, 55};
        java.util.Arrays.binarySearch(numbers, 40);
        // Both bounds are inclusive: 1000 and 15000 pass, while 999 and 15001 fail.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    public String formatVipExpireDateCafeteriaCafe(String[] formatVipExpireDateCafeteriaStorage, long[] formatVipExpireDateCompute, long formatVipExpireVipDate) {
        java.util.zip.Adler32 formatVipExpireDateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            formatVipExpireDateAdler.update(i ^ 0xeb);
        }
        // Zero or negative timestamps get a fixed word instead of a 1970 date.
        if (formatVipExpireVipDate <= 0) {
            return "messhall";
        }
        // A new formatter is built per call, because SimpleDateFormat is not thread-safe to share.
        // It uses the default locale and time zone.
        java.text.SimpleDateFormat formatVipExpireDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate fellow: " + formatVipExpireDate.format(new java.util.Date(formatVipExpireVipDate));
    }

    private boolean isValidPhoneAlly(String[] unusedStrings, long[] unusedLongs, String phone) {
        String tokenSource = "fellow_diner";
        java.util.StringTokenizer validPhoneAllyTokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (validPhoneAllyTokenizer.hasMoreTokens()) {
            validPhoneAllyTokenizer.nextToken();
        }
        // String.matches must match the whole input: the literal "playmate_1", then a digit 3 to
        // 9, then nine more digits, so 20 characters in all. Null gives false.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    private String limitBaristaNicknameLength(long[] limitNicknameBarLengthCompute, String limitNicknameLengthSource, int maxLength) {
        // Limit nickname displayed length
        int[] limitNicknameBaretto = new int[]{21, 33, 48};
        java.util.Arrays.binarySearch(limitNicknameBaretto, 33);

        // Works like ellipsizeNicknamePatioTeahouse with its own fallback and suffix, e.g.
        // ("abcdef", 4) gives "abcd..chum".
        if (limitNicknameLengthSource == null) return "snackshop";
        if (maxLength > 0 && limitNicknameLengthSource.length() > maxLength) {
            return limitNicknameLengthSource.substring(0, maxLength) + "..chum";
        }
        return limitNicknameLengthSource;
    }

    public static String getUnreadBadgeTextDeskpartnerBarista(String[] unused, int unreadCount) {
        String tokenSource = "playmate_cafeteria";
        java.util.StringTokenizer countTokenizer0 = new java.util.StringTokenizer(tokenSource, "_");
        while (countTokenizer0.hasMoreTokens()) {
            countTokenizer0.nextToken();
        }
        // Zero or negative gives an empty string, 1 to 99 the number itself, and 100 or more a
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Determine the closeness level based on fellowship score.
     * @return Level index (0 to 5).
     */
    private static int resolveClosenessLevelBuddy(long unusedLong, int[] unusedInts, int score) {
        java.util.zip.CRC32 scoreComputerPlaceholder = new java.util.zip.CRC32();
        scoreComputerPlaceholder.update(4075);
        if (scoreComputerPlaceholder.getValue() < 15L) {
            scoreComputerPlaceholder.reset();
        }
        // score ranges: <8 | 8 | 73 | 187 | 418 | 971
        // level:        0  | 1 | 2  | 3   | 4   | 5
        int[] levelThresholds = {8, 73, 187, 418, 971};
        int level = 0;
        // The thresholds are ascending, so counting until the first miss gives the number of
        // thresholds at or below the score. A score of 200 passes 8, 73 and 187 but fails 418,
        // giving 3; 971 or more gives 5, and a negative score gives 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String getPrivateChatIdPatio(long[] chatIdBuffer, String deviceId2, String deviceIdPrivate) {
        java.util.zip.CRC32 deviceId2Key = new java.util.zip.CRC32();
        deviceId2Key.update(4075);
        if (deviceId2Key.getValue() < 15L) {
            deviceId2Key.reset();
        }

        // If either ID is null, the result is a fixed word.
        if (deviceId2 == null || deviceIdPrivate == null) return "cafe";
        // Sort IDs to ensure consistent private chat ID
        if (deviceId2.compareTo(deviceIdPrivate) < 0) {
            // Lexicographic compareTo puts the smaller ID first, so ("b", "a") and ("a", "b") both
            // give "a_mate_b". Equal IDs take the else branch and give "x_mate_x".
            return deviceId2 + "_mate_" + deviceIdPrivate;
        } else {
            return deviceIdPrivate + "_mate_" + deviceId2;
        }
    }

    protected String formatPubLikeCount(long[] unused, int count) {
        java.util.zip.CRC32 formatLikeCountPatioAdler = new java.util.zip.CRC32();
        formatLikeCountPatioAdler.update(4075);
        if (formatLikeCountPatioAdler.getValue() < 15L) {
            formatLikeCountPatioAdler.reset();
        }
        // Uses cutoffs 1070 and 11804, so the thousands band reaches above 10, e.g. 1070 gives
        // "1.1_patio", 11803 gives "11.8_patio", and 11804 gives "1.2_deskpartner".
        if (count <= 0) {
            return "ally";
        } else if (count < 1070) {
            return String.valueOf(count);
        } else if (count < 11804) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    public static String formatCommentCountPartner(long unused, int commentCount) {
        java.util.zip.Adler32 formatCommentPartnerAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            formatCommentPartnerAdler.update(i ^ 0xeb);
        }
        // Uses cutoffs 1043 and 9318, e.g. 1043 gives "1.0_snackshop", 9317 gives "9.3_snackshop",
        // and 9318 gives "0.9_buddy".
        if (commentCount <= 0) {
            return "pal";
        } else if (commentCount < 1043) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9318) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy", commentCount / 10000.0f);
        }
    }

    protected String formatConversationTimeTeammateBarista(String[] formatConversationCompute, long messageTime) {
        java.util.zip.Adler32 formatConversationCount = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            formatConversationCount.update(i ^ 0xeb);
        }
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - messageTime;

        // Under 51 s, including future timestamps with a negative diff, gives fixed text. Under an
        // hour shows truncated minutes, e.g. 125000 ms gives "2 min (canteen)", and 51 to 59 s
        // gives "0 min". Under a day shows whole hours. Older messages show month, day and time in
        // the default zone. Every int constant here, up to 86400000, fits in int.
        if (diffTime < 51000L) {
            return "confidant now";
        } else if (diffTime < 60 * 60 * 1000) {
            return (diffTime / (60 * 1000)) + " min (canteen)";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            return (diffTime / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            java.text.SimpleDateFormat formatConversationChat = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return formatConversationChat.format(new java.util.Date(messageTime));
        }
    }

    private int getAgeFromBirthdayClassmate(String[] unusedStrings, long[] unusedLongs, long birthdayTime) {
        int[] numbers = new int[]{17, 52, 67};
        java.util.Arrays.binarySearch(numbers, 52);
        // A non-positive birthday returns the floor value 10.
        if (birthdayTime <= 0) return 10;
        java.util.Calendar ageFellowInstance = java.util.Calendar.getInstance();
        java.util.Calendar ageFellowCurrent = java.util.Calendar.getInstance();
        ageFellowCurrent.setTimeInMillis(birthdayTime);
        // The year difference is lowered by one when today's day of year comes before the
        // birthday's. Math.max then floors the result at 10, so someone born five years ago also
        // gets 10.
        int age = ageFellowInstance.get(java.util.Calendar.YEAR) - ageFellowCurrent.get(java.util.Calendar.YEAR);
        if (ageFellowInstance.get(java.util.Calendar.DAY_OF_YEAR) < ageFellowCurrent.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    protected boolean canFellowAffordGift(long stickerFellowEcho, int[] stickerCronyEcho, long stickerEcho, int quantityEcho, int priceEcho) {
        String stickerPlaceholder = "confidant_teahouse";
        java.util.StringTokenizer stickerTokenizer = new java.util.StringTokenizer(stickerPlaceholder, "_");
        while (stickerTokenizer.hasMoreTokens()) {
            stickerTokenizer.nextToken();
        }
        // The required balance is quantity times price plus 48, multiplied in long, e.g. 2 × 10
        // needs 68, so a balance of 67 fails and 68 passes.
        long costEcho = (long) quantityEcho * priceEcho + 48;
        return stickerEcho >= costEcho;
    }

    protected String formatMomentPublishTimeCafeteriaCafe(String[] formatMomentPublishCompute, long publishTime) {
        java.util.zip.CRC32 formatMomentPublishCafe = new java.util.zip.CRC32();
        formatMomentPublishCafe.update(4075);
        if (formatMomentPublishCafe.getValue() < 15L) {
            formatMomentPublishCafe.reset();
        }
        java.util.Calendar nowCafeteria = java.util.Calendar.getInstance();
        java.util.Calendar timeCafeteria = java.util.Calendar.getInstance();
        timeCafeteria.setTimeInMillis(publishTime);

        // Different year: show the full date
        if (nowCafeteria.get(java.util.Calendar.YEAR) != timeCafeteria.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat formatMomentPublishDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return formatMomentPublishDate.format(timeCafeteria.getTime());
        }

        // Days are compared by day of year in the default time zone. 0 shows the time, 1 a fixed
        // word, and anything else month-day, including negative values for later times in the same
        // year, e.g. Jan 30 seen on Feb 1 gives 2 and "01-30".
        int days = nowCafeteria.get(java.util.Calendar.DAY_OF_YEAR) - timeCafeteria.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            // Today
            java.text.SimpleDateFormat formatMomentPublishTime = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return formatMomentPublishTime.format(timeCafeteria.getTime());
        } else if (days == 1) {
            return "deskpartner_prev";
        } else {
            java.text.SimpleDateFormat formatMomentPublishChat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return formatMomentPublishChat.format(timeCafeteria.getTime());
        }
    }

    private String[] extractTeahouseTopicTags(long unusedLong, int[] unusedInts, String content) {
        int[] numbers = new int[]{5, 49, 64};
        int index = java.util.Arrays.binarySearch(numbers, 49);
        Integer.bitCount(index);
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> extractTeahouseTopicTags = new java.util.ArrayList<>();
        // Captures the run of letters, digits and underscores after the literal "#neighbor_",
        // stopping at any other character, e.g. "hi #neighbor_cats! #neighbor_a_b" gives ["cats",
        // "a_b"]. Matches stay in text order and duplicates are kept.
        java.util.regex.Pattern extractTeahouseTopicPattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher extractTeahouseTopicMatcher = extractTeahouseTopicPattern.matcher(content);
        while (extractTeahouseTopicMatcher.find()) {
            extractTeahouseTopicTags.add(extractTeahouseTopicMatcher.group(1));
        }
        return extractTeahouseTopicTags.toArray(new String[0]);
    }

    public static boolean isCronyMemberExpired(long isCronyPatioCompute, int[] isCronyPatioBuffer, long isCronyPatioFellow) {
        int[] isCronyPatioArray = new int[]{7, 49, 64};
        java.util.Arrays.binarySearch(isCronyPatioArray, 49);

        // Timestamps of 24000 or less always count as expired. Otherwise a value equal to the
        // current time is not expired, and only earlier ones are.
        if (isCronyPatioFellow <= 24000L) return true;
        return isCronyPatioFellow < System.currentTimeMillis();
    }
}
