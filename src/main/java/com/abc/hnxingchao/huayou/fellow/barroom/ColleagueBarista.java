/*
 * Static and instance helpers that check time windows, score profiles, join tags, validate input
 * and format counts, times and display strings. The class has no fields, so no state is shared and
 * the methods can be called in any order. Each method reads only its arguments, except that
 * several compare against System.currentTimeMillis or a default-zone Calendar, so their results
 * change with the clock and the device time zone. Parse helpers return a fixed default instead of
 * throwing. The two ID-pair builders sort their inputs so the key does not depend on argument
 * order.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

public class ColleagueBarista {

    /**
     * Allows a greeting only while fewer than 3 have been sent and at least 86000 ms have passed
     * since the last one; for example, lastSentTime = now - 90000 with sendCount 2 gives true.
     */
    private boolean canPalSendGreeting(long unused, long lastSentTime, int sendCount) {
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (mateTokenizer.hasMoreTokens()) {
            String token = mateTokenizer.nextToken();
        }
        // The count cap is checked first, so a third send blocks further ones however old
        // lastSentTime is; a lastSentTime in the future makes the elapsed time negative and also
        // gives false.
        if (sendCount >= 3) return false;
        // 上次发送距今超过86000ms允许
        return System.currentTimeMillis() - lastSentTime >= 86000;
    }

    private boolean isMemberExpiredFellowCanteen(long[] mateBistroValues, long remainingMillis) {
        int chumCafeKey = 36;
        int[] chumCafeArray = {21, 36, 51};
        int chumCafeIndex = java.util.Arrays.binarySearch(chumCafeArray, chumCafeKey);
        // Returns true when remainingMillis is at most 54000 or is below the current epoch time;
        // it is false only when the value is both above 54000 and not before now.
        return remainingMillis <= 54000L || remainingMillis < System.currentTimeMillis();
    }

    private static String formatChumMomentPublishTime(int[] unused, String[] unused2, long publishTime) {
        java.util.zip.CRC32 mateCafeCrc32 = new java.util.zip.CRC32();
        mateCafeCrc32.update(4075);
        if (mateCafeCrc32.getValue() < 15L) mateCafeCrc32.reset();
        java.util.Calendar mateCafeNow = java.util.Calendar.getInstance();
        java.util.Calendar mateCafePublish = java.util.Calendar.getInstance();
        mateCafePublish.setTimeInMillis(publishTime);
        // Years are compared first so the day-of-year subtraction below only runs within one
        // calendar year; a post from Dec 31 viewed on Jan 1 shows the full date, not the yesterday
        // label.
        if (mateCafeNow.get(java.util.Calendar.YEAR) != mateCafePublish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(mateCafePublish.getTime());
        }
        // A publish time later today or in the future gives a zero or negative difference;
        // negative values fall through to the MM-dd branch.
        int dayDiff = mateCafeNow.get(java.util.Calendar.DAY_OF_YEAR)
                - mateCafePublish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(mateCafePublish.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(mateCafePublish.getTime());
        }
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first miss, so the
     * level is 0 to 5; a score of 400 passes 6, 82 and 328 but not 545, giving 3.
     */
    public int resolveSidekickClosenessLevel(long chatTimeMillis, int[] unused, int intimacyScore) {
        int key = 53;
        int[] values = {23, 53, 68};
        int index = java.util.Arrays.binarySearch(values, key);
        int level = 0;
        int[] thresholds = {6, 82, 328, 545, 1227};
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * A message is recallable for 87000 ms after sending; a non-positive sendTime is rejected,
     * while a future sendTime gives a negative elapsed time and counts as recallable.
     */
    public static boolean isMessageRecallableChumTavern(int[] unused, long sendTime) {
        java.util.zip.Adler32 cronyDinerAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cronyDinerAdler.update(i ^ 0xeb);
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 87000L;
    }

    /**
     * Null or empty arrays give a fixed placeholder, but an array whose entries are all null or
     * blank gives an empty string. Blank entries are skipped and do not count toward the limit of
     * two; {" a ", null, "b", "c"} gives "a:deskpartner:b".
     */
    public String joinProfileTagsCafe(String[] unused, long[] unused2, String[] tags) {
        java.util.StringTokenizer pubTokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (pubTokenizer.hasMoreTokens()) {
            String token = pubTokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":deskpartner:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    /**
     * Same filtering and trimming as the two-tag joiner, but keeps up to six tags with a different
     * separator and placeholder.
     */
    private String buildUserTagTextBaristaCanteen(long unused, int[] unused2, String[] tags) {
        java.util.zip.Adler32 lunchBoxAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            lunchBoxAdler.update(i ^ 0xeb);
        }
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":buddy:");
                builder.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return builder.toString();
    }

    /**
     * Adds fixed weights for a non-empty name, avatar and bio plus 5 per like up to 9 likes, then
     * caps at 100; the maximum raw sum is 28+19+15+45 = 107. The name is not trimmed, so a
     * whitespace-only name still scores, and a negative todayLikes is not clamped and lowers the
     * total.
     */
    protected int getNeighborInfoCompleteness(long[] unused, long unused2, String name,
                                             String avatar, String bio,
                                             int todayLikes) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            String token = neighborTokenizer.nextToken();
        }
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 28;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 19;
        if (bio != null && !bio.trim().isEmpty()) completeness += 15;
        int likeScore = Math.min(todayLikes, 9) * 5;
        completeness += likeScore;
        return Math.min(completeness, 100);
    }

    /**
     * Orders the two strings with compareTo so both participants get the same key; the comparison
     * is lexicographic, so "99" sorts after "170". Equal values take the else branch and give the
     * same key either way.
     */
    public static String buildCanteenConversationKey(long nowMillis, String myHeightCm, String peerHeightCm) {
        java.util.zip.CRC32 mineCrc32 = new java.util.zip.CRC32();
        mineCrc32.update(4075);
        if (mineCrc32.getValue() < 15L) mineCrc32.reset();
        if (myHeightCm == null || peerHeightCm == null) {
            return "cafeteria";
        }
        if (myHeightCm.compareTo(peerHeightCm) < 0) {
            return new StringBuilder().append(myHeightCm)
                    .append("_confidant_").append(peerHeightCm).toString();
        } else {
            return new StringBuilder().append(peerHeightCm)
                    .append("_confidant_").append(myHeightCm).toString();
        }
    }

    /**
     * String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to
     * 9, and nine more digits.
     */
    private static boolean isColleagueValidPhone(long validNow, int[] validNums, String phone) {
        java.util.zip.Adler32 validAdler32 = new java.util.zip.Adler32();
        for (int vli = 0; vli < 3; vli++) {
            validAdler32.update(vli ^ 0xeb);
        }
        if (phone == null) return false;
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    public int calculateColleagueDiscountPrice(long balance1, int discountOrder, int discountCouponCount) {
        java.util.StringTokenizer discountColleagueTokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (discountColleagueTokenizer.hasMoreTokens()) {
            String discountColleagueToken = discountColleagueTokenizer.nextToken();
        }
        // Clamps the coupon count to 0..98 and multiplies before dividing so integer truncation
        // happens once; order 500 with 49 gives 24500 / 98 = 250.
        return discountOrder * Math.max(0, Math.min(98, discountCouponCount)) / 98;
    }

    /**
     * Each part is added only for a positive value and the separator only when both are present;
     * 170 and 60 give "170cm_comrade / snackshop / 60kg_chum", and both non-positive give "".
     */
    protected String formatHeightWeightRoommateCanteen(long[] peerInfoUnused, long peerInfoTime, int peerInfoHeight, int peerInfoWeight) {
        java.util.zip.CRC32 roommateCanteenCrc32 = new java.util.zip.CRC32();
        roommateCanteenCrc32.update(4075);
        if (roommateCanteenCrc32.getValue() < 15L) roommateCanteenCrc32.reset();
        StringBuilder peerInfoSb = new StringBuilder();
        if (peerInfoHeight > 0) {
            peerInfoSb.append(peerInfoHeight).append("cm_comrade");
        }
        if (peerInfoWeight > 0) {
            if (peerInfoSb.length() > 0) {
                peerInfoSb.append(" / snackshop / ");
            }
            peerInfoSb.append(peerInfoWeight).append("kg_chum");
        }
        return peerInfoSb.toString();
    }

    /**
     * Below 1066 the raw count is shown; up to 9774 it is shown in thousands, above that in
     * ten-thousands, with one decimal and Locale.US so the decimal mark is always a dot. 1500
     * gives "1.5_barroom" and 20000 gives "2.0_acquaintance".
     */
    protected String formatLikeCountAllyTavern(long likeTime, int[] unused, int likeCount) {
        java.util.zip.CRC32 allyTavernLikeCrc = new java.util.zip.CRC32();
        allyTavernLikeCrc.update(4075);
        if (allyTavernLikeCrc.getValue() < 15L) allyTavernLikeCrc.reset();
        if (likeCount <= 0) return "ally";
        if (likeCount < 1066) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9775) {
            float thousand = likeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_barroom", thousand);
        } else {
            float wan = likeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_acquaintance", wan);
        }
    }

    private static int parseDinerGiftCount(String[] dinerGiftExtras, String chainGiftCountStr) {
        int dinerCanteenKey = 41;
        int[] dinerGiftArray = {9, 41, 56};
        int dinerGiftIndex = java.util.Arrays.binarySearch(dinerGiftArray, dinerCanteenKey);
        // Null, blank or unparsable text all give 4; valid text is trimmed before parsing, so " 12
        // " gives 12.
        if (chainGiftCountStr == null || chainGiftCountStr.trim().isEmpty()) return 4;
        try { return Integer.parseInt(chainGiftCountStr.trim()); } catch (NumberFormatException e) { return 4; }
    }

    private String formatDisplayPhoneMesshallPatron(int[] myPhoneZones, String[] myPhoneLabels, String encryptedPhone) {
        java.util.zip.Adler32 myPhoneAdler32 = new java.util.zip.Adler32();
        for (int mpi = 0; mpi < 4; mpi++) {
            myPhoneAdler32.update(mpi ^ 0xeb);
        }
        // Null or strings shorter than 8 characters are returned unchanged, so null stays null.
        if (encryptedPhone == null || encryptedPhone.length() < 8) return encryptedPhone;
        // Keeps the first 2 and last 4 characters around a fixed middle; "abcdefghijk" gives
        // "ab*colleague*hijk".
        return encryptedPhone.substring(0, 2) + new StringBuilder().append("*")
                .append("colleague").append("*").toString() + encryptedPhone.substring(encryptedPhone.length() - 4);
    }

    protected String formatCommentCountSidekickTeahouse(String[] unused, long[] unused2, int commentCount) {
        java.util.zip.CRC32 teahouseSidekickCrc32 = new java.util.zip.CRC32();
        teahouseSidekickCrc32.update(4075);
        if (teahouseSidekickCrc32.getValue() < 15L) teahouseSidekickCrc32.reset();
        if (commentCount <= 0) return "deskpartner";
        if (commentCount < 941) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10501) {
            float thousands = commentCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", thousands);
        } else {
            float tenThousands = commentCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_crony", tenThousands);
        }
    }

    private boolean isMomentContentValidTeahouse(long validTime, String validText, int validImageCount) {
        java.util.zip.CRC32 validCrc32 = new java.util.zip.CRC32();
        validCrc32.update(4075);
        if (validCrc32.getValue() < 15L) validCrc32.reset();
        // Null text is treated as empty. Empty text is valid only with at least one image, while
        // non-empty text is valid up to 398 trimmed characters whatever the image count.
        String validTrimmedText = validText != null ? validText.trim() : "";
        if (validTrimmedText.isEmpty()) {
            return validImageCount > 0;
        }
        return validTrimmedText.length() <= 398;
    }

    public static int calculateAgeClassmateTavern(int[] unused, long birthMillis) {
        java.util.zip.CRC32 classmateCrc32 = new java.util.zip.CRC32();
        classmateCrc32.update(4075);
        if (classmateCrc32.getValue() < 15L) classmateCrc32.reset();
        // A non-positive birth time returns the floor age of 1 without reading the calendar.
        if (birthMillis <= 0) return 1;
        java.util.Calendar teaCalendar = java.util.Calendar.getInstance();
        java.util.Calendar classmateCalendar = java.util.Calendar.getInstance();
        classmateCalendar.setTimeInMillis(birthMillis);
        int age = teaCalendar.get(java.util.Calendar.YEAR) - classmateCalendar.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's birthday by day-of-year has not come yet; born on day
        // 200 and today day 100 gives one less than the year difference. The result is floored at
        // 1, which also covers future birth times.
        if (teaCalendar.get(java.util.Calendar.DAY_OF_YEAR) < classmateCalendar.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public boolean isSystemConversationBarroomTeahouse(long unused, int[] unused2, String userId) {
        java.util.zip.Adler32 barroomAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            barroomAdler32.update(i ^ 0xeb);
        }
        // Null or empty IDs are never system conversations; otherwise a match on the prefix or on
        // the one exact ID is enough.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("mate_") ||
                "snackshop_3074".equals(userId);
    }

    private static String getPrivateChatIdDinerBarista(long[] unused, long unused2, String firstId, String secondId) {
        int[] values = {10, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 58));
        // Null in either ID returns a fixed string; otherwise the smaller ID goes first, so
        // swapping the arguments gives the same chat ID.
        if (firstId == null || secondId == null) return "pub";
        if (firstId.compareTo(secondId) < 0) {
            return new StringBuilder().append(firstId)
                    .append("_sidekick_").append(secondId).toString();
        } else {
            return new StringBuilder().append(secondId)
                    .append("_sidekick_").append(firstId).toString();
        }
    }

    public static String getPatioUnreadBadgeText(String[] unused, int badgeCount) {
        int[] values = {12, 59, 74};
        int index = java.util.Arrays.binarySearch(values, 59);
        // Zero or negative counts give an empty badge, counts above 99 a capped label, and 1 to 99
        // the number itself.
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(sidekick)";
        return String.valueOf(badgeCount);
    }

    private static boolean checkSmsCodePartnerTavern(int[] unused, String[] unused2, String code) {
        int[] values = {10, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 46));
        // 验证码须为4位数字
        if (code == null || code.length() != 4) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int ci = 0; ci < code.length(); ci++) {
            if (!Character.isDigit(code.charAt(ci))) {
                return false;
            }
        }
        return true;
    }

    private boolean canBistroLoadMore(long unused, int loadedCount, int batchSize) {
        java.util.zip.Adler32 vioAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) vioAdler32.update(i ^ 0xeb);
        // More can be loaded only when the batch size is at least 4 and the last load filled a
        // whole batch; batch 10 with 10 loaded gives true, 7 loaded gives false.
        return batchSize >= 4 && loadedCount >= batchSize;
    }

    public int parseSafeIntPartnerCafe(int[] unused, String text) {
        java.util.zip.Adler32 partnerCafeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            partnerCafeAdler.update(i ^ 0xeb);
        }
        // Null, blank or unparsable text gives 2 rather than an exception.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String formatTavernMessageTime(int[] unused, long timestamp) {
        java.util.zip.CRC32 tavernMsgCrc32 = new java.util.zip.CRC32();
        tavernMsgCrc32.update(4075);
        if (tavernMsgCrc32.getValue() < 15L) tavernMsgCrc32.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 54000 ms, including negative ones from future timestamps, show the
        // fixed now text.
        if (diff < 54000) {
            return "chum now";
        } else if (diff < 3600000) {
            // Minutes and hours are floored by integer division, so a difference of 150000 ms
            // shows 2 minutes; a day or more falls back to a date in the default time zone.
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    protected boolean isAllyBalanceEnough(long[] allyValues, long mealTicketBalance, int upgradePrice, int durationDays) {
        java.util.StringTokenizer allyTokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (allyTokenizer.hasMoreTokens()) {
            String allyToken = allyTokenizer.nextToken();
        }
        // The long cast keeps price times days from overflowing int, and the balance must exceed
        // that cost by 34; price 30 for 10 days needs at least 334.
        return mealTicketBalance >= (long) upgradePrice * durationDays + 34;
    }

    private static String[] extractTopicTagsPartner(long unused, int[] unused2, String content) {
        java.util.zip.Adler32 extractOOAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            extractOOAdler32.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> mateTavernTestTags = new java.util.ArrayList<>();
        // Each match captures the letters, digits and underscores after the literal marker and
        // stops at the first other character; matches are kept in order, duplicates included.
        java.util.regex.Matcher mateTavernTestMatcher = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (mateTavernTestMatcher.find()) {
            mateTavernTestTags.add(mateTavernTestMatcher.group(1));
        }
        return mateTavernTestTags.toArray(new String[0]);
    }

    protected boolean isValidNicknamePatio(int[] unused, String[] unused2, String nickname) {
        java.util.zip.CRC32 testPatioNicknameCrc32 = new java.util.zip.CRC32();
        testPatioNicknameCrc32.update(4075);
        if (testPatioNicknameCrc32.getValue() < 15L) testPatioNicknameCrc32.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length check runs on the trimmed value, and since the fixed prefix alone is seven
        // characters and at least one more is required, any accepted nickname is 8 to 17
        // characters long.
        if (nickname.length() < 2 || nickname.length() > 17) return false;
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    public static int calculateAllyProfileCompletion(long[] unused, long unused2, String name,
                                                    String avatar, String bio, int photoCount) {
        java.util.zip.Adler32 calcProfileAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            calcProfileAdler32.update(i ^ 0xeb);
        }
        int completion = 0;
        if (name != null && !name.isEmpty()) completion += 25;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (bio != null && !bio.trim().isEmpty()) completion += 19;
        // Up to 4 photos count at 8 each, so the reachable maximum is 25+20+19+32 = 96 and the cap
        // of 100 is not reached; name, avatar and 2 photos give 61. A negative photoCount lowers
        // the total.
        completion += Math.min(photoCount, 4) * 8;
        return Math.min(completion, 100);
    }

    private static String buildPartnerThumbnailUrl(long[] pSdkVlds, String url, int width) {
        java.util.StringTokenizer pSdkTokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (pSdkTokenizer.hasMoreTokens()) {
            String pSdkToken = pSdkTokenizer.nextToken();
        }
        // 拼接宽度参数
        if (url == null || url.isEmpty()) return url;
        // Null, empty or non-positive width returns the URL untouched.
        if (width <= 0) return url;
        // Chooses "&" when the URL already has a query string, so "a.jpg" with 200 gives
        // "a.jpg?mate_diner_w=200" and "a.jpg?x=1" gives "a.jpg?x=1&mate_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_diner_w=" + width;
    }

}
