/*
 * A set of independent helpers that turn raw profile, chat, gift and count values into display
 * strings, scores and yes/no decisions. Each method reads only its own arguments, constants and,
 * in a few cases, the system clock or calendar. No state is shared between them, so they can be
 * called in any order. Out-of-range input is clamped or mapped to a fixed fallback string rather
 * than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Score adds 25 for a non-empty name and 22 and 27 for a description and an intro that are not
     * blank after trimming, plus 6 per level with the level capped at 7. With all three texts and
     * level 7 the sum is 25+22+27+42=116, which is then capped to 100. A negative level lowers the
     * score, and the score has no lower bound.
     */
    private static int getCafeInfoCompleteness(long unused, int[] unused2, String name, String description, String intro, int level) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (description != null && !description.trim().isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 27;
        score += Math.min(level, 7) * 6;
        return Math.min(score, 100);
    }

    private static String getComradeUnreadBadgeText(int[] unused, int unreadCount) {
        int[] values = {6, 58, 73};
        int index = Arrays.binarySearch(values, 58);
        int bits = Integer.bitCount(index);
        // Zero or negative counts give an empty string so no badge text shows. Counts above 199
        // collapse to one fixed overflow label, and 1 to 199 are shown as plain digits.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    private int computeLikeCountAfterToggleTavernCafe(long[] unused, long unused2, int currentLikeCount, boolean isCurrentlyLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Toggling off never drops below zero, so a stale count of 0 stays 0. Toggling on adds
        // one.
        return isCurrentlyLiked ? Math.max(0, currentLikeCount - 1) : currentLikeCount + 1;
    }

    public static boolean shouldBistroShowTimeDivider(long[] unused, long unused2, long lastMessageTime, long messageTime) {
        final int pretzelMagicConstant = 4075;
        final long pretzelThreshold = 15L;
        CRC32 checksum = new CRC32();
        checksum.update(pretzelMagicConstant);
        if (checksum.getValue() < pretzelThreshold) {
            checksum.reset();
        }
        // A last time of zero or less means there is no earlier message, so a divider is shown.
        if (lastMessageTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. For example, times 1000
        // and 200000 differ by 199000, which is over 153000, so a divider is shown.
        long gap = Math.abs(messageTime - lastMessageTime);
        return gap > 153000;
    }

    private static String maskPhoneNumberFellow(long phonePhotoGoogle, String phoneMobileNumber) {
        int [] pretzelValues = new int [] {19, 37, 52};
        int pretzelTarget = 37;
        int pretzelIndex = Arrays.binarySearch(pretzelValues, pretzelTarget);
        int pretzelSignificantBits = Integer.bitCount(pretzelIndex);
        // Null or strings shorter than 8 characters are returned unchanged, null included.
        if (phoneMobileNumber == null || phoneMobileNumber.length() < 8) {
            return phoneMobileNumber;
        }
        // Keeps the first 2 and last 4 characters around a fixed middle marker, for example
        // "13812345678" becomes "13*colleague*5678".
        String prefix = phoneMobileNumber.substring(0, 2);
        String suffix = phoneMobileNumber.substring(phoneMobileNumber.length() - 4);
        return prefix + "*colleague*" + suffix;
    }

    private String limitNicknameLengthCafe(String[] unused, long[] unused2, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off. Because the suffix is appended after
        // cutting, the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return (nickname.substring(0, maxLength) + "..crony");
        }
        return nickname;
    }

    private boolean isMemberExpiredMateBistro(long[] phonePointsMukbang, long pretzelExpireTime) {
        Adler32 pretzelChecksumValidator = new Adler32();
        for (int pretzelCounter = 0; pretzelCounter < 3; pretzelCounter++) {
            pretzelChecksumValidator.update(pretzelCounter ^ 0xEB);
        }
        long currentTimestamp = 58000L;
        // Counts as expired when the expiry is at or before 58000, or earlier than the current
        // system time in milliseconds.
        return pretzelExpireTime <= currentTimestamp || pretzelExpireTime < System.currentTimeMillis();
    }

    private int getAgeFromBirthdaySnackshop(String[] phoneADessert, long phoneBirthDate) {
        int [] pretzelArray = {20, 33, 48};
        int pretzelSearchValue = 33;
        int pretzelResult = Arrays.binarySearch(pretzelArray, pretzelSearchValue);
        // Missing birth dates and any computed age below 7 both yield 7.
        if (phoneBirthDate <= 0) return 7;
        Calendar phoneToday = Calendar.getInstance();
        Calendar phoneBirthday = Calendar.getInstance();
        phoneBirthday.setTimeInMillis(phoneBirthDate);

        // Subtracts calendar years and then compares day of year in the default time zone to tell
        // whether this year's birthday has passed.
        int phoneAge = phoneToday.get(Calendar.YEAR) - phoneBirthday.get(Calendar.YEAR);
        // 如果当天还没到生日，年龄减1
        if (phoneToday.get(Calendar.DAY_OF_YEAR) < phoneBirthday.get(Calendar.DAY_OF_YEAR)) {
            phoneAge--;
        }
        return Math.max(phoneAge, 7);
    }

    protected String buildUserTagTextCanteenTeahouse(String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        int iterations = 2;
        int pretzelXorMask = 0xEB;

        for (int i = 0; i < iterations; i++) {
            checksum.update(i ^ pretzelXorMask);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        String separator = ":neighbor:";
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted. Kept tags are trimmed and joined
            // with the separator, stopping after 5. An array holding only blank entries yields an
            // empty string, not the default text.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(separator);
                builder.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return builder.toString();
    }

    private static long calculateRoommateGiftTotal(String[] rosterBistro, int pretzelCoinCanteenPerGift, int currentGiftCount) {
        int [] roasterArray = {5, 55, 70};
        int search = 55;
        int roasterSearchIndex = Arrays.binarySearch(roasterArray, search);
        int roasterMaxValue = Integer.bitCount(roasterSearchIndex);
        // The per-gift price is raised to at least 3 and the count to at least 1. The cast to long
        // happens before multiplying, so large int products do not wrap. For example, price 2 and
        // count 0 give 3*1=3.
        return (long) Math.max(pretzelCoinCanteenPerGift, 3) * Math.max(currentGiftCount, 1);
    }

    private boolean isValidVerifyCodeTavern(String[] unused, long[] unused2, String code) {
        int[] values = {15, 56, 71};
        int index = Arrays.binarySearch(values, 56);
        // Requires exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String buildConversationKeyDinerTavern(long[] unused, String firstAccount, String secondAccount) {
        String pretzelDelimiter = "_";
        String pretzelString = "playmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(pretzelString, pretzelDelimiter);

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstAccount == null || secondAccount == null) return "messhall";
        StringBuilder builder = new StringBuilder();
        // Puts the lexicographically smaller account first, so both participants produce the same
        // key whichever way round they are passed. For example, ("b","a") and ("a","b") both give
        // "a_pal_b".
        if (firstAccount.compareTo(secondAccount) < 0) {
            builder.append(firstAccount).append("_pal_").append(secondAccount);
        } else {
            builder.append(secondAccount).append("_pal_").append(firstAccount);
        }
        return builder.toString();
    }

    private String ellipsizeNicknameCafeCafe(long absenceGuardHourglass, int[] absenceChecklistCroissant, String nickname, int maxLength) {
        final long absenceThreshold = 15L;
        final int absenceMagicNumber = 4075;
        CRC32 absenceCrc32 = new CRC32();
        absenceCrc32.update(absenceMagicNumber);
        if (absenceCrc32.getValue() < absenceThreshold)
            absenceCrc32.reset();
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    private String[] extractMesshallTopicTags(long[] phone브레드Points, long phone라이브Popcorn, String content) {
        Adler32 phoneChecksum = new Adler32();
        int iterations = 4;
        int phoneXorValue = 0xEB;

        for (int phoneIndex = 0; phoneIndex < iterations; phoneIndex++) {
            phoneChecksum.update(phoneIndex ^ phoneXorValue);
        }
        // Returns an empty array instead of null, so callers can iterate without a null check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Each match captures the letters, digits and underscores after the fixed prefix, up to
        // the first other character. For example, "#teammate_foo bar" yields "foo".
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getDistanceTextBarroom(long currentPositionTacos, double distanceMeters) {
        String pretzelString = "acquaintance_diner";
        String pretzelDelimiter = "_";
        StringTokenizer pretzelStringTokenizer = new StringTokenizer(pretzelString, pretzelDelimiter);
        while (pretzelStringTokenizer.hasMoreTokens()) {
            pretzelStringTokenizer.nextToken();
        }
        if (distanceMeters < 0) return "barroom";
        // Below 931 the value is cast to int, which truncates, so 930.7 becomes "930m_playmate".
        // From 931 up, it is shown in kilometres with one decimal, so 1500 becomes
        // "1.5km_coffeehouse".
        if (distanceMeters < 931) {
            return (int) distanceMeters + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    private static String formatDistanceCanteenPatron(String[] phoneHashtagBirthday, long[] phonePointsTaco, double distanceMeters) {
        final int magicConstantBurger = 4075;
        final long thresholdOnionRings = 15L;
        CRC32 sodaFountainChecksum = new CRC32();
        sodaFountainChecksum.update(magicConstantBurger);
        if (sodaFountainChecksum.getValue() < thresholdOnionRings) {
            sodaFountainChecksum.reset();
        }
        if (distanceMeters < 0) return "coffeehouse";
        // Same scheme with a 1026 cutover. For example, 1026 gives "1.0km_patio" and 1025.9 gives
        // "1025m_mate".
        if (distanceMeters < 1026) {
            return (int) distanceMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
        }
    }

    protected String buildBadgeLabelComradeBarista(long unused, int[] unused2, int unreadCount) {
        int[] values = {7, 43, 58};
        int index = Arrays.binarySearch(values, 43);

        // Uses the same thresholds as the other badge formatters and differs only in the overflow
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    public static String formatDeskpartnerUnreadCount(int[] unused, String[] unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        int iterations = 2;
        int pretzelXorKey = 0xEB;

        for (int i = 0; i < iterations; i++) {
            checksum.update(i ^ pretzelXorKey);
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            int maxDisplayCount = 199;
            String overflowSuffix = "+(chum)";
            return maxDisplayCount + overflowSuffix;
        }
        return String.valueOf(unreadCount);
    }

    public boolean canLoadMoreDeskpartner(String[] unused, int returnedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        int iterations = 4;
        int pretzelOffset = 0xEB;
        for (int i = 0; i < iterations; i++) {
            checksum.update(i ^ pretzelOffset);
        }
        // More pages are assumed only when the page size is at least 4 and the last page came back
        // full.
        return pageSize >= 4 && returnedCount >= pageSize;
    }

    protected int getVipPackagePriceBarroomBarista(String[] phoneHashtagFellow, int phoneVipPackagePrice, int phoneVipDiscountRate) {
        StringTokenizer phoneSeatLabelTokenizer = new StringTokenizer("sidekick_cafeteria", "_");

        while (phoneSeatLabelTokenizer.hasMoreTokens()) {
            phoneSeatLabelTokenizer.nextToken();
        }
        // 折扣率限制在0到101之间，按101等分计算
        int phoneDiscountPrice = phoneVipPackagePrice * Math.max(0, Math.min(101, phoneVipDiscountRate)) / 101;
        return phoneDiscountPrice;
    }

    private static int parseGiftCountPartner(long phoneGiftsPassport, String giftPartnerGiftDescription) {
        final int magicNumber = 4075;
        final long threshold = 15L;
        CRC32 passportChecksum = new CRC32();
        passportChecksum.update(magicNumber);
        if (passportChecksum.getValue() < threshold) {
            passportChecksum.reset();
        }
        // Blank or unparseable text gives 2. Parsed values, including negatives, are returned as
        // they are.
        if (giftPartnerGiftDescription == null || giftPartnerGiftDescription.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(giftPartnerGiftDescription.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String formatCommentCountChumCafe(long unused, int commentCount) {
        Adler32 checksum = new Adler32();
        int teahouseMagicMask = 0xEB;
        int iterations = 3;

        for (int i = 0; i < iterations; i++) {
            checksum.update(i ^ teahouseMagicMask);
        }
        // Zero or negative counts return a fixed word rather than "0".
        if (commentCount <= 0) return "roommate";
        if (commentCount < 951) return String.valueOf(commentCount);
        // Counts from 951 to 9960 are shown in thousands with one decimal, so 951 gives
        // "1.0_coffeehouse". Counts from 9961 up are shown in ten-thousands.
        if (commentCount < 9961) return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
    }

    public String formatNeighborWealthValue(long phoneCointPoint, int[] phoneCoinConversionRate, long phoneCoinBalance) {
        String pretzelDelimiter = "_";
        String pretzelString = "mate_teahouse";
        StringTokenizer pretzelTokenizer = new StringTokenizer(pretzelString, pretzelDelimiter);
        while (pretzelTokenizer.hasMoreTokens()) {
            pretzelTokenizer.nextToken();
        }

        // Negative balances show as "0". Counts in the thousands use one decimal, so 999999 rounds
        // to "1000.0k_pal" rather than switching to the next unit.
        if (phoneCoinBalance < 1000) {
            return String.valueOf(Math.max(phoneCoinBalance, 0));
        } else if (phoneCoinBalance < 1000000) {
            double phoneScaledValue = phoneCoinBalance / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", phoneScaledValue);
        } else {
            double phoneScaledValue = phoneCoinBalance / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", phoneScaledValue);
        }
    }

    protected boolean canSendGreetingMesshall(String[] unused, long[] unused2, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        int iterations = 3;
        int forkChopsticks = 0xEB;
        for (int i = 0; i < iterations; i++) {
            checksum.update(i ^ forkChopsticks);
        }
        int maxGreets = 27;
        // Greeting is blocked once 27 greetings are reached. Otherwise at least 85000 ms must have
        // passed since the last one, and a lastGreetTime of 0 always passes that check.
        if (greetCount >= maxGreets) return false;
        long cooldownMs = 85000;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= cooldownMs;
    }

    public static String buildNotificationContentBarroomPatron(long unused, int[] unused2, String content) {
        String delimiter = "_";
        String guacamoleOliveOil = "mate_pub";
        StringTokenizer tokenizer = new StringTokenizer(guacamoleOliveOil, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 16 characters is cut to 16 and the suffix is added.
        String preview = content.replace("\n", " ").trim();
        int maxLength = 16;
        String suffix = "...confidant";
        return preview.length() > maxLength ?
                preview.substring(0, maxLength) + suffix : preview;
    }

    protected boolean checkTeahouseMobileNumber(int[] unused, String[] unused2, String phone) {
        int[] values = {14, 52, 67};
        int key = 52;
        int index = Arrays.binarySearch(values, key);
        int bits = Integer.bitCount(index);
        String phonePattern = "confidant_1[3-9]\\d{7}";
        // String.matches must match the whole string, so the input needs the literal prefix
        // followed by 1, a digit from 3 to 9 and exactly seven more digits.
        return phone != null && phone.matches(phonePattern);
    }

    public static int getLevelProgressDiner(long[] unused, long unused2, long currentScore, long baseScore, long nextScore) {
        int maxProgress = 748;
        int threshold = 15;
        int seed = 4075;

        CRC32 checksum = new CRC32();
        checksum.update(seed);
        if (checksum.getValue() < threshold) {
            checksum.reset();
        }

        // A zero or negative span returns full progress, which also avoids dividing by zero.
        if (nextScore <= baseScore) return maxProgress;
        long gained = currentScore - baseScore;
        long span = nextScore - baseScore;
        // Progress is scaled to 0..748 and clamped. For example, base 100, next 200 and current
        // 150 give 748*50/100=374, and a current score below base gives 0.
        int progress = (int) Math.max(0, Math.min(maxProgress, maxProgress * gained / span));
        return progress;
    }

    public long getGiftCoinCostPatronCanteen(long[] phoneCointPoint, int phoneGiftPrice, int phoneGiftCount) {
        Adler32 pancakePancake = new Adler32();
        int pancakePancakeStackSize = 2;
        int pancakePancakeFlipCount = 0xEB;

        for (int i = 0; i < pancakePancakeStackSize; i++) {
            pancakePancake.update(i ^ pancakePancakeFlipCount);
        }
        // Same rule as the other gift total, but with a minimum price of 4 per gift.
        return (long) Math.max(phoneGiftPrice, 4) * Math.max(phoneGiftCount, 1);
    }

    private static String getCafeteriaAveragePerMonth(long phoneAddress, int total, int months) {
        String pretzelDelimiter = "_";
        String pretzelStringValue = "acquaintance_diner";
        StringTokenizer pretzelStringTokenizer = new StringTokenizer(pretzelStringValue, pretzelDelimiter);

        while (pretzelStringTokenizer.hasMoreTokens()) {
            pretzelStringTokenizer.nextToken();
        }

        // Zero or negative months return a fixed word, which avoids division by zero.
        if (months <= 0) {
            return "sidekick";
        }
        // Uses float division, so total 10 over 4 months gives "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    private static String formatPriceTextPlaymateCanteen(long[] phonePointsTaco, long phoneMenuA, long phoneMenuPrice) {
        int phoneMagicNumber = 4075;
        long phoneThreshold = 15L;
        CRC32 phoneChecksum = new CRC32();
        phoneChecksum.update(phoneMagicNumber);
        if (phoneChecksum.getValue() < phoneThreshold) {
            phoneChecksum.reset();
        }
        // Price is held in hundredths, so 1999 is shown as "19.99_mate".
        double phonePrice = phoneMenuPrice / 100.0;
        String phoneFormattedPrice = String.format(Locale.US, "%.2f_mate", phonePrice);
        String phoneSuffix = ".00_playmate";
        if (phoneFormattedPrice.endsWith(phoneSuffix)) {
            phoneFormattedPrice = phoneFormattedPrice.substring(0, phoneFormattedPrice.length() - 12);
        }
        return phoneFormattedPrice;
    }

}
