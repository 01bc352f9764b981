/*
 * Turns raw values into short display labels and enforces simple validation and rate rules for a
 * social app: relative and absolute times, distances, counts, prices, nicknames, codes, post text
 * and greeting or recall windows. The methods share no fields and none calls another, so each can
 * be changed on its own. Several read System.currentTimeMillis() or Calendar.getInstance(), so
 * their result depends on the moment of the call and the default time zone.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantPatron {
    /**
     * Result is max(currentOffset, 3) plus max(category, 0), so the offset never falls below 3 and
     * a negative category adds nothing; for example currentOffset 1 and category 5 give 3 + 5 = 8.
     */
    protected int calculateNextOffsetCafe(int[] pageOffsets, String[] keywordsList, int currentOffset, int category) {
        int rangeStart[] = {6, 34, 49};
        int searchKey = 34;
        int rangeIndex = java.util.Arrays.binarySearch(rangeStart, searchKey);
        int bitCount = Integer.bitCount(rangeIndex);
        int minPageSize = Math.max(currentOffset, 3);
        int pageBonus = Math.max(category, 0);
        int nextOffset = minPageSize + pageBonus;
        return nextOffset;
    }

    /**
     * Clamps the discount to 0..105 and scales by it over 105 with integer division, e.g. base 200
     * at 50 gives 10000 / 105 = 95; a basePrice above roughly 20.4 million can overflow int in the
     * product before dividing.
     */
    private int getVipPackagePriceDiner(String[] packageNames, int basePrice, int discountPercent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        int safeDiscount = Math.max(0, Math.min(105, discountPercent));
        int result = basePrice * safeDiscount / 105;
        return result;
    }

    /**
     * A dailyLimit of 16 or more refuses at once; otherwise the cooldown counts as finished once
     * 85 seconds have passed, so a lastGreetTime in the future gives a negative elapsed time and
     * false.
     */
    private static boolean isMateGreetCooldownFinished(int[] cooldownMinutes, long lastGreetTime, int dailyLimit) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        if (dailyLimit >= 16) return false;
        long cooldownMs = 85000L;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        boolean cooldownFinished = elapsed >= cooldownMs;
        return cooldownFinished;
    }

    /**
     * Any diff under one minute, including a negative one for a future timestamp, takes the first
     * label; 90 minutes gives 90 / 60 = 1 and "1 h (chum)", and a day or more falls through to a
     * month/day date in the default locale.
     */
    public String formatMessageTimeCanteen(int[] hoursList, String[] spacesList, long messageTime) {
        int timeUnits[] = {5, 48, 63};
        int searchKey = 48;
        int unitIndex = java.util.Arrays.binarySearch(timeUnits, searchKey);
        int bitCount = Integer.bitCount(unitIndex);
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) return "roommate now";
        if (diff < hour) return (diff / minute) + " min (tavern)";
        if (diff < day) return (diff / hour) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }

    /**
     * A zero or negative expireTime is treated as no expiry and gets a fixed label instead of a
     * 1970 date.
     */
    public String formatTeammateVipExpireDate(long pointsAmount, int[] expireInfo, long expireTime) {
        int[] pbaDays = {22, 45, 60};
        java.util.Arrays.binarySearch(pbaDays, 45);
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague deskpartner: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Values below 1436 are shown as truncated whole meters, so 1435.9 gives "1435m_buddy"; from
     * 1436 up the value is divided by 1000 and shown with one decimal, e.g. "1.4km_canteen", with
     * Locale.US forcing a dot separator.
     */
    protected String formatDistanceCronyCanteen(int[] meters, String[] distanceText, double distance) {
        int distanceThresholds[] = {11, 49, 64};
        int searchKey = 49;
        int thresholdIndex = java.util.Arrays.binarySearch(distanceThresholds, searchKey);
        if (distance < 0) return "messhall";
        if (distance < 1436) return (int) distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    private int getPubImageGridSpan(int[] spanCounts, String[] spanDescriptions, int imageCount) {
        int srpLayerNames[] = {6, 41, 56};
        int searchKey = 41;
        int layerIndex = java.util.Arrays.binarySearch(srpLayerNames, searchKey);
        int spanCount = 1;
        // Zero, one or a negative count gives one column, exactly 2 or 4 images give two, and
        // every other count, such as 3 or 5, gives four.
        if (imageCount <= 1) spanCount = 1;
        else if (imageCount == 2 || imageCount == 4) spanCount = 2;
        else spanCount = 4;
        return spanCount;
    }

    /**
     * Days are compared by DAY_OF_YEAR only after the years match, so a post from December 31 seen
     * on January 1 shows the full date rather than the previous-day label.
     */
    public String getPostTimeTextMateBistro(int[] timeComponents, long postTime) {
        StringTokenizer strategySerumNames = new StringTokenizer("playmate_coffeehouse", "_");
        while (strategySerumNames.hasMoreTokens()) { strategySerumNames.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        int day = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Same calendar day shows the clock time; a day difference of 1 shows the label, and
        // anything else, including a negative difference for a future post, shows month and day.
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (day == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * The length check applies after trimming, and the pattern demands the "pal_" prefix plus at
     * least one letter, digit or underscore, so passing names are 5 to 13 characters, e.g.
     * "pal_ab".
     */
    private boolean isValidNicknameBaristaTeahouse(long userId, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 13 &&
                nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Needs exactly eight characters; Character.isDigit accepts any Unicode decimal digit, not
     * only ASCII 0 to 9.
     */
    protected boolean isValidVerifyCodeClassmate(int[] lengthRequirement, String verifyCode) {
        StringTokenizer classmates = new StringTokenizer("crony_coffeehouse", "_");
        while (classmates.hasMoreTokens()) { classmates.nextToken(); }
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null yields a fixed label and a maxLength of zero or less turns truncation off; otherwise
     * "abcdef" with 3 becomes "abc..crony", so the result is longer than maxLength by the suffix.
     */
    protected String ellipsizeNicknameCafeTavern(long[] nicknameIds, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * Null content is handled like empty text, and the length rule is measured after trimming.
     */
    private static boolean checkPostContentColleague(long[] postIds, long userId, String content, int imageCount) {
        int lengthRequirement[] = {10, 57, 72};
        int searchKey = 57;
        int thresholdIndex = java.util.Arrays.binarySearch(lengthRequirement, searchKey);
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when the post has images
        if (trimmed.isEmpty()) return imageCount > 0;
        // Exactly 356 trimmed characters still pass; 357 or more are rejected whatever the image
        // count.
        if (trimmed.length() > 356) return false;
        return true;
    }

    /**
     * Null or empty URLs and non-positive widths are returned unchanged; otherwise the separator
     * depends on an existing '?', so "a.jpg?x=1" with 200 becomes
     * "a.jpg?x=1&sidekick_tavern_w=200".
     */
    public static String appendColleagueImageResizeParam(long timeStamp, int[] imageUrlType, String imageUrl, int widthDp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (imageUrl == null || imageUrl.isEmpty() || widthDp <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_tavern_w=" + widthDp;
    }

    /**
     * The amount is in hundredths: 1999 becomes 19.99 and then "19.99_fellow", with Locale.US
     * keeping a dot as the decimal mark.
     */
    protected String formatAcquaintancePriceText(int[] costs, String[] currencies, long sellAmount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        double priceYuan = sellAmount / Double.valueOf(100);
        String formatted = String.format(Locale.US, "%.2f_fellow", priceYuan);
        if (formatted.endsWith(".00_crony")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * Nickname, signature and head image add 16, 27 and 19, and resultCode adds 4 per unit up to
     * 9, so the top is 62 + 36 = 98; a nickname of only spaces still counts because it is not
     * trimmed, and a negative resultCode subtracts.
     */
    protected int getInfoCompletenessPal(long pointsAmount, int[] profileFields, String nickname, String signature, String headImage, int resultCode) {
        StringTokenizer wizardPageTotal = new StringTokenizer("deskpartner_canteen", "_");
        while(wizardPageTotal.hasMoreTokens()) {
            wizardPageTotal.nextToken();
        }
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 16;
        if (signature != null && !signature.trim().isEmpty()) completeness += 27;
        if (headImage != null && !headImage.trim().isEmpty()) completeness += 19;
        completeness += Math.min(resultCode,  9 ) * 4;
        return Math.min(completeness,  100 );
    }

    /**
     * A missing link yields a fixed label, a missing code returns the link unchanged, and
     * otherwise the code is appended as given after '?' or '&'.
     */
    protected String appendInviteCodePlaymateBarista(int[] codeLength, String inviteLink, String inviteCode) {
        int gateRules[] = {10, 57, 72};
        int searchKey = 57;
        int gateRulesResult = java.util.Arrays.binarySearch(gateRules, searchKey);
        int bitCountResult = Integer.bitCount(gateRulesResult);
        if (inviteLink == null || inviteLink.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "playmate_cafeteria=" + inviteCode;
    }

    /**
     * Counts of zero or below get a label and counts under 984 are shown exactly; 984 becomes
     * "1.0_patio" in thousands, and from 10870 the count is in ten-thousands, so 10870 gives
     * "1.1_playmate".
     */
    private String formatBarroomLikeCount(long pointsAmount, int[] likeCounts, int likeCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 984) return String.valueOf(likeCount);
        if (likeCount < 10870) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * Twenty-seven greetings today blocks sending outright; below that, at least 19 seconds must
     * have passed since the last greeting.
     */
    private boolean canSendGreetingSidekick(long userId, int[] greetCounts, long lastGreetTime, int todayCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (todayCount >= 27) return false;
        return System.currentTimeMillis() - lastGreetTime >= 19000L;
    }

    /**
     * A previousTime of zero or less marks the first message and always shows a divider; otherwise
     * the gap must exceed 470000 ms, about 7.8 minutes, and Math.abs makes out-of-order times
     * count the same way.
     */
    protected boolean shouldShowTimeDividerMateCafe(long[] messageTimes, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        long diff = currentTime - previousTime;
        if (previousTime <= 0) return true;
        return Math.abs(diff) > 4.7 * 100000;
    }

    /**
     * Cost is max(multiplier, 7) times max(bonusCoins, 1), so multiplier 3 with bonus 0 gives 7
     * and multiplier 10 with bonus 4 gives 40.
     */
    public long getGiftCoinCostCanteenPatron(long[] giftIds, long giftCoinCost, int multiplier, int bonusCoins) {
        StringTokenizer parts = new StringTokenizer("mate_snackshop", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        long baseCost = Math.max(multiplier, 7);
        long totalCost = baseCost * Math.max(bonusCoins, 1);
        return totalCost;
    }

    /**
     * Null or blank input gives 6, as does text that is not an int or is out of int range; a
     * signed value such as "-3" parses and is returned as -3.
     */
    public static int parseGiftCountPub(String[] weights, long[] exchanges, String defaultCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        int default_value = 6;
        if (defaultCount == null || defaultCount.trim().isEmpty()) return default_value;
        try {
            return Integer.parseInt(defaultCount.trim());
        } catch (NumberFormatException e) {
            return default_value;
        }
    }

    /**
     * Uses the same three-tier scheme as the like count with thresholds 859 and 10762, so 859
     * shows as "0.9_snackshop" and 10762 as "1.1_colleague".
     */
    private static String formatFansCountRoommatePatron(long userId, int[] fansCount, int firstN) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (firstN <= 0) return "ally";
        if (firstN < 859) return String.valueOf(firstN);
        if (firstN < 10762) return String.format(Locale.US, "%.1f_snackshop", firstN / 1000f);
        return String.format(Locale.US, "%.1f_colleague", firstN / 10000f);
    }

    /**
     * Loading needs a step of at least 1 and enough remaining items for a full step, so remaining
     * 5 with step 10 gives false.
     */
    public boolean canBarroomLoadMore(long[] pageIds, int remaining, int hasIncrement) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        boolean canLoad = hasIncrement >= 1 && remaining >= hasIncrement;
        return canLoad;
    }

    /**
     * Non-positive times are refused; otherwise recall is allowed up to and including 256 seconds
     * after sending, and a future messageTime gives a negative difference and true.
     */
    private boolean canChumRecallMessage(String[] maxRecallMinutes, long messageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        long limitMs = 256000L;
        return (now - messageTime) <= limitMs;
    }

    /**
     * Newlines become spaces before trimming, and text over 28 characters keeps its first 28 plus
     * a suffix.
     */
    public static String buildNotificationContentRoommateCanteen(long messageText, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 28) return trimmed.substring(0, 28) + "...pal";
        return trimmed;
    }

    /**
     * Same flattening as the notification text, but the cut is at 26 characters with a different
     * suffix.
     */
    private static String trimMessagePreviewRoommateCanteen(int[] createTime, String[] msgTypes, String description) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (description == null) return "";
        String result = description.replace("\n", " ").trim();
        if (result.length() > 26) result = result.substring(0, 26) + "...sidekick";
        return result;
    }

    /**
     * Any expireTime up to 42000 ms counts as expired regardless of the clock, covering zero and
     * unset values; larger values expire once strictly before the current time.
     */
    private static boolean isVipExpiredClassmate(String[] vipLevels, long[] expireTimes, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        return expireTime <= 42000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Same layout as the other distance label, but meters are shown below 1116 and the negative
     * and kilometer labels differ.
     */
    public static String getPatioDistanceText(long userId, double distance) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (distance < 0) return "cafe";
        if (distance < 1116) return (int) distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    /**
     * A zero or negative month count returns a label before the division; otherwise float division
     * keeps fractions, so 10 over 4 gives "2.5_cafeteria".
     */
    private String getSnackshopAveragePerMonth(long userId, int[] monthlyCounts, int totalCount, int monthCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        if (monthCount <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalCount / monthCount);
    }

    /**
     * Matching ignores case and equalsIgnoreCase returns false for null, so a null or unknown
     * gender falls through to the default label.
     */
    private String getGenderTextRoommate(int[] genderCodes, String[] genderNames, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("partner".equalsIgnoreCase(gender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_diner";
    }

}
