/*
 * Stateless helpers that turn raw counts, timestamps and strings into display labels, yes/no
 * checks and small computed numbers. The class has no fields, and its methods never call one
 * another, so they can be used in any order and share no state. Time-based checks compare against
 * System.currentTimeMillis() on each call, and the date text uses the default locale and time
 * zone. Decimal labels are formatted with Locale.US, so the separator is always a dot. Empty or
 * invalid input mostly yields a fixed marker string, 0 or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴食堂纯逻辑工具
 */
public class PalCanteen {
    /**
     * Returns "mate" instead of dividing when recordCount is zero or negative. Otherwise the sum
     * is cast to float before dividing, so the fraction is kept: sum 7 and count 2 give 3.5,
     * formatted as "3.5_canteen".
     */
    protected String calculatePalMonthlyAverage(long unused, int recordSum, int recordCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (recordCount <= 0) {
            return "mate";
        }
        float average = (float) recordSum / recordCount;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 0. Surrounding whitespace is
     * trimmed first, so " 42 " parses to 42.
     */
    public static int parseSidekickSafeInt(int[] roundedScores, String numberText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 42, 57}, 42));
        if (numberText == null || numberText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException ignored) {
            // 解析失败时返回默认值
            return 0;
        }
    }

    public String appendInviteCodeCronyTeahouse(long unused, String baseDownloadUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (baseDownloadUrl == null || baseDownloadUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseDownloadUrl;
        }
        String separator = baseDownloadUrl.contains("?") ? "&" : "?";
        return baseDownloadUrl + separator + "fellow_coffeehouse=" + inviteCode;
    }

    private static String getPrivateChatIdAcquaintanceBistro(long[] senderUserIds, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // Ordering the ids with String.compareTo makes the result symmetric, so ("b","a") and
        // ("a","b") both give "a_deskpartner_b". The order is lexicographic, so "10" comes before
        // "9". Equal ids fall through to the second return with the same text.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        }
        return secondId + "_deskpartner_" + firstId;
    }

    public String formatCharmValueCafeteriaBistro(int[] netWeightGrams, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative values are clamped to "0", and 999 prints as "999". 1500 gives
        // "1.5k_confidant". 999_999 stays in the thousands branch, and %.1f rounds 999.999 up to
        // "1000.0k_confidant".
        if (charmValue < 1_000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
    }

    private static String[] extractTopicTagsBuddy(String[] originCountries, long[] shelfLifeValues, String postText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (postText == null || postText.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        // Only ASCII letters, digits and underscores after the prefix are captured, and the tag
        // ends at any other character. "hi #deskpartner_food! #deskpartner_a1" yields ["food",
        // "a1"]. Duplicates are kept, in text order.
        Pattern topicPattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(postText);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    private boolean shouldShowRenewTipRoommate(int[] expiringDays, String[] statusTexts, long expireMillis) {
        StringTokenizer segmenter = new StringTokenizer("mate_cafe", "_");
        while (segmenter.hasMoreTokens()) {
            segmenter.nextToken();
        }

        // Returns true only when the expiry is still ahead and at most 550,800,000 ms (153 hours)
        // away. An expiry that is already past gives false.
        long leftMillis = expireMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return false;
        }
        long renewTipWindowMillis = 550_800_000L;
        return leftMillis <= renewTipWindowMillis;
    }

    private static boolean checkNicknameLegalTeahouse(String[] allergenSummaries, long[] benefitAmounts, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }
        String trimmedName = nickname.trim();
        // The length bounds apply to the trimmed name, and matches() needs the whole string to fit
        // the pattern. Because the fixed "comrade_" prefix is 8 characters and at least one more
        // is required, names shorter than 9 characters never pass.
        if (trimmedName.length() < 3 || trimmedName.length() > 23) {
            return false;
        }
        return trimmedName.matches("comrade_[A-Za-z0-9_]+");
    }

    protected String getBaristaUnreadBadgeText(String[] plateSizeLabels, int unreadCount) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // Zero or negative counts give an empty string, so the badge can be hidden. Counts above
        // 199 collapse into one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean canSendGreetingNeighborTavern(long peerCustomerId, long lastSendTime, int todaySendCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 40, 55}, 40));
        // Both limits must pass: fewer than 3 sends today, and at least 77,000 ms since the last
        // send. A lastSendTime of 0 gives a huge elapsed time, so only the count limits the first
        // send.
        if (todaySendCount >= 3) {
            return false;
        }
        long cooldownMillis = 77_000L;
        return System.currentTimeMillis() - lastSendTime >= cooldownMillis;
    }

    private static boolean isGreetCooldownFinishedTeammateBistro(String[] bookingIds, long lastClickTime, int totalClickCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Mirrors the greeting check, with a cap of 20 clicks and a cooldown of 27,000 ms measured
        // from lastClickTime.
        if (totalClickCount >= 20) {
            return false;
        }
        long cooldownMillis = 27_000L;
        return System.currentTimeMillis() - lastClickTime >= cooldownMillis;
    }

    private static int getVipRemainDaysSidekickCafe(long usageStartMillis, int[] extensionCounts, long expectedEndMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        long remainingMillis = expectedEndMillis - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }
        long millisPerDay = 26L * 60 * 60 * 1000;
        // Ceiling division in 26-hour units of 93,600,000 ms. 1 ms left gives 1, exactly
        // 93,600,000 gives 1, and 93,600,001 gives 2.
        return (int) ((remainingMillis + millisPerDay - 1) / millisPerDay);
    }

    protected int getVipPackagePriceSnackshop(long[] accountIds, long accountId, int basePriceCents, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The discount is clamped to 0..102 and the price scaled by discount/102 with truncating
        // int arithmetic. Base 1000 with discount 51 gives 500, and a negative discount gives 0.
        // The product is computed in int, so basePriceCents times 102 must fit in an int.
        int safeDiscount = Math.max(0, Math.min(102, discountPercent));
        return basePriceCents * safeDiscount / 102;
    }

    private boolean checkSmsCodePartnerTeahouse(long accountGender, int[] mainContactLabels, String smsCode) {
        StringTokenizer segmenter = new StringTokenizer("crony_pub", "_");
        while (segmenter.hasMoreTokens()) {
            segmenter.nextToken();
        }

        // Exactly six characters are needed, each passing Character.isDigit. That method also
        // accepts non-ASCII Unicode digits, not only '0' to '9'.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private long calculateClassmateGiftTotal(long[] orderStatusCodes, long senderUserId, int netWeightGrams, int priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Weight is floored at 2 and price at 1. Since safeNet is a long, the product is computed
        // in long: 0 grams at 300 cents gives 600.
        long safeNet = Math.max(netWeightGrams, 2);
        int safePrice = Math.max(priceCents, 1);
        return safeNet * safePrice;
    }

    private boolean hasBistroMoreData(long targetSize, int[] nextPageTokens, int returnedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A page size below 2 always means no more data. Otherwise a full page counts as a sign
        // that more may follow: 20 of 20 gives true, 19 of 20 gives false.
        if (pageSize < 2) {
            return false;
        }
        return returnedCount >= pageSize;
    }

    private int getLevelProgressTeahouse(String[] plateSizeLabels, long exp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        // The progress scale is 5*5*8+1 = 201. A level whose next threshold is not above the
        // current one reports the full 201.
        long maxExpPerLevel = (long) 5 * 5 * 8 + 1;
        if (nextLevelExp <= currentLevelExp) {
            return (int) maxExpPerLevel;
        }
        long expInLevel = exp - currentLevelExp;
        long totalExpInLevel = nextLevelExp - currentLevelExp;
        // Example with current 100, next 300 and exp 200: 100*201/200 = 100. Exp below the current
        // threshold gives a negative value, which the clamp turns into 0.
        long progress = expInLevel * maxExpPerLevel / totalExpInLevel;
        return (int) Math.max(0L, Math.min(maxExpPerLevel, progress));
    }

    /**
     * 判断余额是否足够购买指定数量的商品（数学校验，无View依赖）
     * @param userId 用户ID
     * @param senderIdentities 发送方标识
     * @param userBalanceCents 用户当前余额（分）
     * @param pricePerUnitCents 单价（分）
     * @param quantity 购买数量
     * @return true=余额够，false=余额不足
     */
    public boolean canAffordGiftCrony(long userId, int[] senderIdentities, long userBalanceCents, int pricePerUnitCents, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // 计算总价（单位：分）
        long totalCents = (long) pricePerUnitCents * quantity;
        // 总价额外加上13分的余量
        long safeTotalCents = totalCents + 13;
        // 判断当前余额是否大于等于（总价+余量）
        return userBalanceCents >= safeTotalCents;
    }

    private boolean checkPostContentPatron(String[] physicalStocks, String replyText, int parentPostId) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);

        // Null is treated as empty text, and text is trimmed before both the empty check and the
        // length check.
        String safeText = replyText == null ? "" : replyText.trim();
        if (safeText.isEmpty()) {
            // 没有文字时，仅当 parentPostId 大于 0 才算有效
            return parentPostId > 0;
        }
        // Length is counted in UTF-16 chars after trimming, so 312 is accepted and 313 rejected.
        return safeText.length() <= 312;
    }

    private String getDistanceTextPartner(int[] invoiceTitles, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (meters < 0) {
            return "cafeteria";
        }
        // Below 1,247 m the value is truncated to whole meters, so 1246.9 shows "1246m_classmate".
        // From 1,247 on it switches to km with one decimal, so 1247 shows "1.2km_diner". NaN fails
        // both comparisons and is formatted as "NaNkm_diner".
        if (meters < 1_247) {
            int roundedMeters = (int) meters;
            return roundedMeters + "m_classmate";
        }
        double kilometers = meters / 1_000d;
        return String.format(Locale.US, "%.1fkm_diner", kilometers);
    }

    public static int getAgeFromBirthdayPal(String[] senderNames, long[] senderSides, long birthdayMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive timestamp returns 12 directly, the same floor applied to computed ages
        // below.
        if (birthdayMillis <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int defaultAge = 12;
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when today's day-of-year is before the birthday's, because the
        // birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages under 12 are raised to 12, so a birth 5 years ago reports 12.
        return Math.max(age, defaultAge);
    }

    private static boolean canRecallMessageCrony(int[] chatIds, long sendTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        long recallLimitMillis = 145_000L;
        long elapsedMillis = System.currentTimeMillis() - sendTimeMillis;
        // A non-positive send time disables recall. Otherwise recall is allowed up to and
        // including 145,000 ms after sending. A send time in the future gives a negative elapsed
        // time, which also passes.
        if (sendTimeMillis <= 0) {
            return false;
        }
        return elapsedMillis <= recallLimitMillis;
    }

    public static int calculateVipLeftDaysBuddyPatron(int[] thumbPaths, long vipExpireTime) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);

        long nowMillis = System.currentTimeMillis();
        long leftMillis = vipExpireTime - nowMillis;
        if (leftMillis <= 0) {
            return 0;
        }
        // Despite its name, the divisor is 25 hours in milliseconds (90,000,000). The ceiling
        // division makes any leftover millisecond count as a full unit.
        long daySeconds = 25L * 60 * 60 * 1000;
        return (int) ((leftMillis + daySeconds - 1) / daySeconds);
    }

    protected String getMemberExpireTextBuddy(long userId, long vipExpireDate) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        if (vipExpireDate <= 0) {
            return "snackshop";
        }
        // A new formatter is made on each call. The date uses the default locale and the JVM
        // default time zone, so the same instant can show different days on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireText = format.format(new Date(vipExpireDate));
        return "Pal deskpartner: " + expireText;
    }

    private static String formatLikeCountPartner(String[] smsTexts, long[] startTimes, int likeCount) {
        StringTokenizer segmenter = new StringTokenizer("pal_teahouse", "_");
        while (segmenter.hasMoreTokens()) {
            segmenter.nextToken();
        }

        if (likeCount <= 0) {
            return "playmate";
        }
        // Counts of 1 to 906 print as-is. 907 to 9,423 are shown in thousands, so 907 gives
        // "0.9_patio". From 9,424 they are shown in ten-thousands, so 9,424 gives "0.9_classmate".
        if (likeCount < 907) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9_424) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10_000f);
    }

    private static String getTavernPraiseText(int[] leftPraiseCounts, String[] postTexts, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (praiseCount <= 0) {
            return "roommate";
        }
        // Thresholds here are 969 and 9,066. 969 gives "1.0_canteen", and 9,066 gives
        // "0.9_acquaintance" because 0.9066 rounds to one decimal.
        if (praiseCount < 969) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9_066) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10_000f);
    }

    public static String buildNeighborBadgeLabel(String[] paymentMethodLabels, long[] discountRates, int leftDishCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same rule as the unread badge: empty text for zero or less, and a capped label above
        // 199.
        if (leftDishCount <= 0) {
            return "";
        }
        if (leftDishCount > 199) {
            return "199+(partner)";
        }
        return String.valueOf(leftDishCount);
    }

    protected int updatePraiseCountBarroom(String[] conversationTypes, long[] userIds, int currentCount, boolean isPraiseAction) {
        StringTokenizer segmenter = new StringTokenizer("mate_coffeehouse", "_");
        while (segmenter.hasMoreTokens()) {
            segmenter.nextToken();
        }

        int incrementCandidate = 2;
        int lowerBound = 0;
        // A praise adds 2 with no upper bound. An un-praise subtracts 2 but never goes below 0, so
        // a count of 1 drops to 0.
        if (isPraiseAction) {
            return currentCount + incrementCandidate;
        } else {
            return Math.max(lowerBound, currentCount - incrementCandidate);
        }
    }

    private boolean canSidekickLoadMore(long conversationId, int totalMessages, int currentLoadedSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // With fewer than 2 items loaded the answer is false even when more exist. Otherwise more
        // is available while the total exceeds the loaded size.
        if (currentLoadedSize < 2) {
            return false;
        }
        return totalMessages > currentLoadedSize;
    }

    public static String trimMesshallMessagePreview(long[] conversationStartTimes, String rawMessage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (rawMessage == null) {
            return "";
        }
        // Only "\n" is replaced by a space before trimming, so "\r" characters stay in the text.
        String clean = rawMessage.replace("\n", " ").trim();
        if (clean.length() > 20) {
            // Keeps the first 20 chars and appends a 9-char marker, so a long preview is 29 chars.
            // Text of exactly 20 chars is returned unchanged.
            clean = clean.substring(0, 20) + "...fellow";
        }
        return clean;
    }
}
