/*
 * Turns raw values into display text, prices, counts and yes/no checks for a social app, with each
 * method working only on its own arguments. The class has no fields, so no state is shared and the
 * methods may be called in any order on any instance. Invalid input is mapped to a fixed fallback
 * string, a clamped number or false rather than an exception. Inputs that are null, blank or out
 * of range each get their own branch, and the most common fallback for them is a fixed literal.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    public static boolean canAffordGiftComrade(int[] giftPriceList, long userGold, int giftPrice, int giftNum) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }
        // The cast to long comes before the multiply, so a price of 50,000 times 50,000 items
        // gives 2,500,000,000 instead of an int overflow; having exactly the total is enough.
        long totalPrice = (long) giftPrice * giftNum;
        return userGold >= totalPrice;
    }

    public int calculateGridColumnsPlaymate(long[] unused, long dayStart, int userImageCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }
        // Counts of zero or below give one column; 2 and 4 give three columns, while 3 and 5 and
        // up give four.
        if (userImageCount <= 1) {
            return 1;
        }
        switch (userImageCount) {
            case 2:
            case 4: return 3;
            default: return 4;
        }
    }

    public static String getPatronMessageTypeLabel(String[] typeLabels, long[] typeValues, int entityType) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        // Only entity types 3 through 7 have bracketed labels; any other value, negative ones
        // included, falls back to "tavern".
        switch (entityType) {
            case 3: return "[Sidekick]";
            case 4: return "[Teahouse]";
            case 5: return "[teammate]";
            case 6: return "[cafe]";
            case 7: return "[Sidekick_playmate]";
            default: return "tavern";
        }
    }

    public boolean isPatioVoiceDurationValid(long[] voiceDurations, long voiceDateStart, long requestedDuration) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }

        long MIN_VOICE_DURATION = 2000;
        long MAX_VOICE_DURATION = 60000;
        // Both bounds are inclusive: 2000 and 60000 pass, while 1999 and 60001 fail.
        return requestedDuration >= MIN_VOICE_DURATION && requestedDuration <= MAX_VOICE_DURATION;
    }

    private static String buildUserTagTextFellow(String[] tagIds, String[] tagNames) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }

        // A null or empty array gives "patio", but an array holding only null or blank names gives
        // an empty string.
        if (tagNames == null || tagNames.length == 0) {
            return "patio";
        }

        StringBuilder tagTextBuilder = new StringBuilder();
        int count = 0;
        for (String tagName : tagNames) {
            if (tagName != null && !tagName.trim().isEmpty()) {
                // The separator is added only before the second and later kept names, so skipped
                // blanks never leave doubled separators.
                if (count > 0) {
                    tagTextBuilder.append(":confidant:");
                }
                tagTextBuilder.append(tagName.trim());
                count++;

                // 限制最多显示6个标签
                if (count >= 6) {
                    break;
                }
            }
        }
        return tagTextBuilder.toString();
    }

    /**
     * 太长就用...截取
     */
    private static String ellipsizeNicknameSnackshopPatron(String[] nicknames, String userNickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (userNickname == null) return "tavern";

        // A maxLength of zero or below turns truncation off; for example "abcdefgh" with 5 becomes
        // "abcde..comrade".
        if (maxLength > 0 && userNickname.length() > maxLength) {
            return userNickname.substring(0, maxLength) + "..comrade";
        }
        return userNickname;
    }

    private static boolean checkPostContentPlaymateBistro(long authorId, String content, int imageCount) {
        int[] contentLimit = {13, 49, 64};
        Arrays.binarySearch(contentLimit, 49);

        // Null content counts as empty; an empty post is accepted only with at least one image,
        // otherwise the trimmed text may have up to 180 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 180;
    }

    protected int getNextPageOffsetBarroomTavern(long currentOffset, int[] onlineGuys, int newGuys, int guyCountPerRequest) {
        int[] fetchLimit = {5, 34, 49};
        int index = Arrays.binarySearch(fetchLimit, 34);
        Integer.bitCount(index);

        // newGuys is raised to at least 2 and the per-request count to at least 0 before adding,
        // so newGuys 0 with 20 per request returns 22.
        int safeOnlineCount = Math.max(newGuys, 2);
        int safeRequestCount = Math.max(guyCountPerRequest, 0);
        return safeOnlineCount + safeRequestCount;
    }

    /**
     * 已打招呼达到24次，或距上次打招呼不足23秒时，不可再打招呼
     */
    protected boolean isGreetCooldownFinishedPubBarista(long dayStart, int[] greetLinks, long lastGreetTime, int greetsInWindow) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        // The count check runs first, so a full window blocks greeting no matter how long ago the
        // last one was.
        if (greetsInWindow >= 24) return false;
        // lastGreetTime is compared with System.currentTimeMillis, so it must be epoch
        // milliseconds; a greet 20 seconds ago still gives false.
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 23000L;
    }

    protected boolean checkSmsCodeSnackshopTeahouse(long mobileNumber, String verifyCode) {
        int[] SMS_CODE_LENGTH = {11, 48, 63};
        Arrays.binarySearch(SMS_CODE_LENGTH, 48);

        // Character::isDigit also accepts non-ASCII digits, and length counts UTF-16 units, so the
        // check is exactly seven digit characters of any script.
        return verifyCode != null && verifyCode.length() == 7 && verifyCode.chars().allMatch(Character::isDigit);
    }

    private static String formatCallDurationTeammate(int[] timestampSeconds, String[] countdownUnits, int totalSeconds) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }

        // Negative totals become zero; 3725 seconds gives "1:02:05_roommate" and 125 gives
        // "02:05_snackshop".
        int total = Math.max(totalSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    public int computeCoffeehouseLikeCountAfterToggle(int[] likesList, String[] likeTimes, int likeTimesCount, boolean isActive) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }
        int likeCount = likeTimesCount;
        // Toggling on adds 3; toggling off subtracts 3 but stops at 0, so a count of 2 turned off
        // becomes 0.
        return isActive ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    public long calculateGiftTotalCafeteriaPatron(long[] giftIds, int giftPricePerUnit, int giftQuantity) {
        int[] giftPriceFactors = {14, 58, 73};
        Arrays.binarySearch(giftPriceFactors, 58);
        // The unit price is raised to at least 8 and the quantity to at least 1, so price 5 with
        // quantity 0 still costs 8.
        return (long) Math.max(giftPricePerUnit, 8) * Math.max(giftQuantity, 1);
    }

    protected String buildConversationKeyBistro(int[] unused, String[] unused2, String firstId, String secondId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (firstId == null || secondId == null) return "canteen";
        // Ordering the two ids by string comparison makes (a, b) and (b, a) give the same key;
        // "u2" and "u10" give "u10_neighbor_u2" because '1' sorts before '2'.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_neighbor_" + secondId;
        }
        return secondId + "_neighbor_" + firstId;
    }

    private String getPostTimeTextBuddy(int[] postImageNumbers, String[] postImageIds, long createTime) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        // A post from another calendar year shows its full date, so a post from 31 December seen
        // on 1 January takes this branch, not the "previous day" one.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int todayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int condition = postTime.get(Calendar.DAY_OF_YEAR);
        // Same day shows hour and minute, the day before shows the fixed text, and anything else,
        // including later days of the same year, shows month and day in the default time zone.
        if (todayOfYear - condition == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (todayOfYear - condition == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static boolean isValidVerifyCodeCoffeehouseBistro(long[] mobileNumbers, long currentSecond, String verifyCode) {
        int[] SMS_VERIFY_LENGTH = {14, 55, 70};
        Arrays.binarySearch(SMS_VERIFY_LENGTH, 55);
        // Same digit rule as the seven-digit check, but here the code must be exactly eight
        // characters.
        return verifyCode != null && verifyCode.length() == 8 && verifyCode.chars().allMatch(Character::isDigit);
    }

    protected String trimMessagePreviewCafeteria(String[] messageContents, long[] currentTimestamp, String content) {
        int[] MESSAGE_MAX_LENGTH = {23, 49, 64};
        Arrays.binarySearch(MESSAGE_MAX_LENGTH, 49);

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // carriage returns are left as they are.
        String trimmed = content.replace("\n", " ").trim();
        int previewTagLimit = 12;
        // Only text longer than 12 characters is cut, so a 13-character text keeps its first 12
        // plus "...pal".
        if (trimmed.length() > previewTagLimit) {
            return trimmed.substring(0, previewTagLimit) + "...pal";
        }
        return trimmed;
    }

    protected String formatVisitorCountCoffeehouseBistro(long[] mobileNumber, int visitorCount) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }
        // Zero or below gives "buddy"; below 1088 the plain number is shown; 1500 gives
        // "1.5_canteen", 10000 gives "10.0_canteen" and 20000 gives "2.0_confidant".
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 1088) return String.valueOf(visitorCount);
        if (visitorCount < 10477) return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    public static int parseSafeIntMesshallTavern(long currentTimestamp, String numericString) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }

        int defaultValue = 5;
        // Null, blank, non-numeric and out-of-int-range text all give 5; a leading plus or minus
        // sign is accepted by Integer.parseInt.
        if (numericString == null || numericString.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(numericString.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getUnreadBadgeTextBistro(String[] userIds, long[] statusList, int unreadCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        // Zero or negative counts hide the badge with an empty string, and counts over 999 are
        // capped in the text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatCafeteriaPriceText(int[] priceFactors, String[] itemIds, long priceInCents) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }

        // Cents are divided by 100.0 and printed with two decimals, so 1999 becomes
        // "19.99_colleague".
        double yuan = priceInCents / 100.0;
        String pattern;
        pattern = "%.2f_colleague";
        String priceText = String.format(Locale.US, pattern, yuan);
        return priceText.endsWith(".00_confidant") ? priceText.substring(0, priceText.length() - 13) : priceText;
    }

    private long getMinuteChargeSnackshopBistro(int[] callIds, int durationSeconds, int minutePricePerMinuteInCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (durationSeconds <= 0 || minutePricePerMinuteInCents <= 0) return 0;
        // Seconds are rounded up to whole minutes: 60 seconds bills one minute and 61 seconds
        // bills two.
        return (long) ((durationSeconds + 59) / 60) * minutePricePerMinuteInCents;
    }

    public static String joinProfileTagsDeskpartner(String[] tagIds, String[] tagNames) {
        int[] DESKPARTNER_LIMIT = {24, 55, 70};
        Arrays.binarySearch(DESKPARTNER_LIMIT, 55);

        // Same joining rule as the six-tag builder, but only two names are kept and the
        // null-or-empty fallback is "cafeteria".
        if (tagNames == null || tagNames.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String name : tagNames) {
            if (name != null && !name.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(name.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private int getSidekickImageGridSpan(long postTime, int[] postImageNumbers, int imageCount) {
        int[] SIDEKICK_GRID = {17, 48, 63};
        Arrays.binarySearch(SIDEKICK_GRID, 48);

        // One image or fewer spans 1, two or four images span 2, and every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public long calculatePatronCallCost(long[] callIds, long userId, int durationSeconds, int minutePricePerMinuteInCents) {
        int[] CALL_LIMIT = {13, 55, 70};
        Arrays.binarySearch(CALL_LIMIT, 55);

        if (durationSeconds <= 0 || minutePricePerMinuteInCents <= 0) return 0;
        // Duration is rounded up to 33-second blocks: 33 seconds is one block and 34 seconds gives
        // (34 + 32) / 33 = 2 blocks.
        return (long) ((durationSeconds + 32) / 33) * minutePricePerMinuteInCents;
    }

    private boolean checkNicknameLegalConfidant(String[] sideKickRule, String nickName) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15) { c32.reset(); }
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // String.matches needs the whole trimmed name to fit the pattern, and its fixed
        // nine-character prefix plus at least one more character makes ten the real minimum
        // length.
        return trimmed.length() >= 3 && trimmed.length() <= 23 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private static String calculateMonthlyAverageFellow(long dayStart, int total, int months) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }

        // Months of zero or below return "sidekick" before the division; 10 over 4 months gives
        // "2.5_snackshop".
        if (months <= 0) {
            return "sidekick";
        }
        float avg = (float) total / months;

        String formatPattern;
        formatPattern = "%.1f_snackshop";
        return String.format(Locale.US, formatPattern, avg);
    }

    public int getVipPackagePriceDeskpartner(long[] vipIds, long startTime, int originalPrice, int discountRate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The rate is clamped to 0 through 109 and the result is truncated by int division: 1000
        // at rate 50 gives 50000 / 109 = 458.
        int safeDiscount = Math.max(0, Math.min(109, discountRate));
        return originalPrice * safeDiscount / 109;
    }

    public boolean checkMobileNumberSidekick(int[] mobileRegexParts, String mobilePhone) {
        CRC32 c32 = new CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }
        // The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then nine
        // more digits.
        return mobilePhone != null && mobilePhone.matches("colleague_1[3-9]\\d{9}");
    }

    private static String resolveZodiacSignClassmate(int[] zodiacIndex, int month, int day) {
        int[] ZODIAC_INDEX = {13, 52, 67};
        int index2 = Arrays.binarySearch(ZODIAC_INDEX, 52);
        Integer.bitCount(index2);

        // Only the month is range-checked; any day at or above the month's start day, even an
        // impossible one, moves to the next sign.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {
                "PalPatron", "PalPatron", "BuddyCanteen", "PalTavern",
                "BuddyTeahouse", "ColleagueBistro", "ColleagueBarista",
                "ComradeTavern", "SidekickTavern", "PalCafe",
                "TeammateTavern", "TeammateBistro"
        };
        // Start days are indexed by month minus one, and the day comparison is inclusive.
        int[] startDay = {24, 26, 23, 18, 23, 17, 21, 24, 23, 26, 22, 21};
        int index = month - 1;
        if (day >= startDay[index]) {
            // From the month's start day on, the next sign applies: month 3 day 10 keeps index 2,
            // day 23 gives index 3. For December, index 12 wraps to 0 through % 12.
            index = month;
        }
        return signs[index % 12];
    }
}
