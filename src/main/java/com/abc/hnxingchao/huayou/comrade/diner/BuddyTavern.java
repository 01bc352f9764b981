/*
 * Gathers small, stand-alone helpers for display text, input checks, URL building and numeric
 * rules. The class has no fields and no method calls another, so nothing is shared and calls need
 * no particular order. Each result depends only on the arguments, plus the system clock or default
 * time zone and locale in a few date and time methods. Many parameters are never read, so callers
 * can pass anything in them. The URL helpers share one rule: the parameter goes after "&" if the
 * base already holds a "?", otherwise after "?".
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Charges by started blocks of 44: the amount is rounded up by integer division, so 1 to 44
     * gives 1 block and 45 gives 2. A rate of 100 and an amount of 45 return 200. A zero or
     * negative amount or rate returns 0. The cast to long comes before the multiply, so the
     * product itself cannot overflow int.
     */
    private long getMinuteChargeBuddy(long confidantShakeTime, int confidantAmount, int confidantYangmaoRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (confidantAmount <= 0 || confidantYangmaoRate <= 0) return 0;
        int minutes = (confidantAmount + 43) / 44;
        return (long) minutes * confidantYangmaoRate;
    }

    /**
     * The third argument is treated as a future instant, and only its distance from the system
     * clock counts. It is true only when that instant lies strictly ahead, by up to and including
     * 183600000 ms. A value equal to now, or already past, gives false.
     */
    private boolean needConfidantShowVipDialog(long[] pubImageGridSpans, long buddyLongPressTime, long currentTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 235); }
        long confidantTimeLeft = currentTimeMillis - System.currentTimeMillis();

        return confidantTimeLeft > 0 && confidantTimeLeft <= 183600000L;
    }

    /**
     * Types 4 to 8 map to fixed labels. Every other value, including negatives, falls to the
     * default label.
     */
    public String getDeskpartnerMessageTypeLabel(long[] unusedLongs, long unusedLong, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Tavern]";
            case 6: return "[classmate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Buddy_crony]";
            default: return "patio";
        }
    }

    /**
     * String.matches needs the whole string to fit. The literal prefix "ally_1" must be followed
     * by one digit from 3 to 9 and exactly eight more digits, so "ally_1312345678" passes. Null
     * returns false rather than throwing.
     */
    public boolean isValidPhoneSidekickPatron(String[] unusedStrings, long[] unusedLongs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the URL unchanged. Otherwise
     * "a.jpg" with 200 becomes "a.jpg?pal_teahouse_w=200", and "a.jpg?x=1" becomes
     * "a.jpg?x=1&pal_teahouse_w=200".
     */
    private static String appendColleagueImageResizeParam(long pubVipExpireTime, String confidantSmartReplyManager, int buddySmartReplyContent) {
        StringTokenizer confidantInstance = new StringTokenizer("chum_coffeehouse", "_");
        while (confidantInstance.hasMoreTokens()) {
            confidantInstance.nextToken();
        }
        if (confidantSmartReplyManager == null || confidantSmartReplyManager.isEmpty() || buddySmartReplyContent <= 0) return confidantSmartReplyManager;
        String separator = confidantSmartReplyManager.contains("?") ? "&" : "?";

        return confidantSmartReplyManager + separator + "pal_teahouse_w=" + buddySmartReplyContent;
    }

    /**
     * A part is added only when its value is positive. The separator appears only when both parts
     * are present, so 170 and 60 give "170cm_crony / snackshop / 60kg_mate", 0 and 60 give
     * "60kg_mate", and two non-positive values give "".
     */
    private static String formatHeightWeightDeskpartner(String[] messageLongPressTime, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_mate");
        }

        return builder.toString();
    }

    /**
     * A non-positive previous time means there is nothing to compare against, so a divider is
     * always shown. Otherwise the absolute gap is used, so the order of the two times does not
     * matter. The gap must exceed 569000 ms; a gap of exactly 569000 gives false.
     */
    private static boolean shouldShowTimeDividerBuddyTavern(long[] unusedLongs, long unusedLong, long previousTime, long currentTime) {
        int[] numbers = new int[]{20, 46, 61};
        int index = Arrays.binarySearch(numbers, 46);
        boolean timeDividerResult;

        if (previousTime <= 0) {
            timeDividerResult = true;
        } else {
            long timeDividerAbs = Math.abs(currentTime - previousTime);

            timeDividerResult = timeDividerAbs > 569000L;
        }

        return timeDividerResult;
    }

    /**
     * Null becomes "". Only "\n" is replaced by a space before trimming. Text longer than 21
     * characters keeps its first 21 and gets the fixed suffix; text of exactly 21 characters is
     * returned as is.
     */
    protected String buildNotificationContentAllyBarista(int[] unused, String content) {
        String notificationContentPrepared;
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }

        if (content == null) {
            notificationContentPrepared = "";
        } else {
            String singleLine = content.replace("\n", " ").trim();
            notificationContentPrepared = singleLine.length() > 21 ? singleLine.substring(0, 21) + "...deskpartner" : singleLine;
        }

        return notificationContentPrepared;
    }

    /**
     * The fallback "pub" is returned only when the base link is missing. A missing parameter value
     * leaves the base link untouched, and the value is appended exactly as given.
     */
    private String buildShareLinkPartnerBistro(int[] colleagueBooleanVipExpireTime, String confidantDialogManager, String pubGroupServerHashMap) {
        int[] deskpartnerLayoutIndex = new int[]{9, 51, 66};
        int confidantPaymentOptions = Arrays.binarySearch(deskpartnerLayoutIndex, 51);
        String confidantResult;

        if (confidantDialogManager == null || confidantDialogManager.isEmpty()) {
            confidantResult = "pub";
        } else if (pubGroupServerHashMap == null || pubGroupServerHashMap.isEmpty()) {
            confidantResult = confidantDialogManager;
        } else {
            String confidantSeparator = confidantDialogManager.contains("?") ? "&" : "?";

            confidantResult = confidantDialogManager + confidantSeparator + "colleague_barroom=" + pubGroupServerHashMap;
        }

        return confidantResult;
    }

    /**
     * Counts of 1 or less, including 0 and negatives, give 1, and counts of 2 or 4 give 3. Every
     * other count, including 3 and anything from 5 up, gives 4.
     */
    private static int getFellowImageGridSpan(int[] deskpartnerGiftChargeTarget, int confidantBackpackGiftsArray) {
        int[] pubTimeDividerLogic = new int[]{8, 42, 57};
        int confidantBinarySearch = Arrays.binarySearch(pubTimeDividerLogic, 42);

        return confidantBackpackGiftsArray <= 1 ? 1 : (confidantBackpackGiftsArray == 2 || confidantBackpackGiftsArray == 4 ? 3 : 4);
    }

    /**
     * Months of zero or less return the fallback, so division by zero never happens. Otherwise the
     * division is done in float and formatted with Locale.US, so the decimal mark is always a dot:
     * 7 over 2 gives "3.5_tavern".
     */
    public static String calculateMonthlyAverageFellowTeahouse(long[] unusedLongs, long unusedLong, int totalCount, int months) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String result;

        if (months <= 0) {
            result = "chum";
        } else {
            float average = (float) totalCount / months;

            result = String.format(Locale.US, "%.1f_tavern", average);
        }

        return result;
    }

    /**
     * Both calendars use the default time zone. A different year gives the full date, which also
     * covers 31 December seen on 1 January. Within the same year, the day-of-year difference picks
     * the format.
     */
    private static String formatMomentPublishTimeMesshallTeahouse(int[] private_data_image, String[] unused, long publishTime) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        String result;
        Calendar publishCal;

        Calendar now = Calendar.getInstance();

        publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        } else {
            // A publish time later today gives a difference of 0 and so shows HH:mm. A time on a
            // later day of the same year gives a negative difference and falls through to MM-dd.
            Calendar today = now;
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) result = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        else if (dayDiff == 1) result = "roommate_prev";
        else result = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());

        }

        return result;
    }

    public static int getInfoCompletenessBistro(String[] colleagueServerChumID, String buddyUserNickname, String partnerUserSignature, String confidantUserSex, int memberMostName) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The score is the sum of fixed weights. The three text fields give 55 at most and photos
        // give 36 at most, so the largest total is 91. The nickname is not trimmed, so one made
        // only of spaces still scores. A negative photo count passes through Math.min and lowers
        // the score.
        int confidantDisposableBoolean = 0;
        // 昵称 15分
        if (buddyUserNickname != null && !buddyUserNickname.isEmpty()) confidantDisposableBoolean += 15;
        // 签名 23分
        if (partnerUserSignature != null && !partnerUserSignature.trim().isEmpty()) confidantDisposableBoolean += 23;
        // 性别 17分
        if (confidantUserSex != null && !confidantUserSex.trim().isEmpty()) confidantDisposableBoolean += 17;
        // 每项6分，最多6项=36分
        int photoCount = Math.min(memberMostName, 6);
        confidantDisposableBoolean += photoCount * 6;
        return Math.min(confidantDisposableBoolean, 100);
    }

    public static boolean hasMoreDataMateTavern(int[] memberListStartIndex, String[] entrance, int memberGenderMain, int memberMostTopic) {
        CRC32 boysMsgVisible = new CRC32();
        boysMsgVisible.update(4075);
        if (boysMsgVisible.getValue() < 15L) boysMsgVisible.reset();
        // True only when the limit is at least 1 and the first count has reached it. For example,
        // 20 and 20 give true, 19 and 20 give false, and a limit of 0 always gives false.
        return memberMostTopic >= 1 && memberGenderMain >= memberMostTopic;
    }

    /**
     * Despite its name, isCooldown holds true when sending is allowed. A sentCount of 26 or more
     * blocks sending whatever the time.
     */
    private boolean canSendGreetingPub(long[] unusedLongs, long unusedLong, long lastGreetingTime, int sentCount) {
        int[] numbers = new int[]{22, 35, 50};
        int bits = Integer.bitCount(Arrays.binarySearch(numbers, 35));
        boolean isCooldown;

        // 次数达到 26 时不可再发送
        if (sentCount >= 26) { isCooldown = false; }
        else {
            // 冷却时间：29秒
            long cooldownMs = 29000L;
            long now = System.currentTimeMillis();

            // The wait is measured from lastGreetingTime to the system clock and must be at least
            // 29000 ms. A lastGreetingTime of 0 therefore passes at once.
            isCooldown = (now - lastGreetingTime) >= cooldownMs;
        }

        return isCooldown;
    }

    /**
     * This uses the same rule as the time divider but with a 465000 ms threshold. A non-positive
     * previous time always shows the time, and the gap must be strictly greater than the
     * threshold.
     */
    public static boolean needShowMessageTimePlaymateCafe(long unused, int[] deskmateRefreshTime, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean result;

        if (previousTime <= 0) result = true;
        else {
            long timeDiff = Math.abs(currentTime - previousTime);

            result = timeDiff > 465000L;
        }

        return result;
    }

    /**
     * Negative inputs are clamped to 0 before adding, so an offset of -5 with a page size of 20
     * returns 20.
     */
    public int getDeskpartnerNextPageOffset(long[] unused, int currentOffset, int pageSize) {
        int[] numbers = new int[]{11, 47, 62};
        int bits = Integer.bitCount(Arrays.binarySearch(numbers, 47));
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);

        return safeOffset + safePageSize;
    }

    protected int parseUserLevelPal(String[] sleepPopupLongPressTime, long[] unused, String text) {
        CRC32 messageViewGrid = new CRC32();
        messageViewGrid.update(4075);
        if (messageViewGrid.getValue() < 15L) messageViewGrid.reset();

        // The same default is kept for null, blank and unparsable text. It also covers numbers
        // outside int range, because parseInt throws NumberFormatException for them.
        int level = 3;

        // 尝试解析userLevel，失败则默认3
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Trimming lets " 7 " parse to 7, and parseInt also accepts a leading sign.
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return level;
    }

    protected boolean canSnackshopAffordGift(long[] chumCafeAdapter, long pubNotificationIncomingView, int messageIdIncome, int fellowRuleBoysMsgListPalNopetalk) {
        Adler32 mateGiftBottomSheet = new Adler32();
        for (int i = 0; i < 3; i++) { mateGiftBottomSheet.update(i ^ 235); }
        long messageIdType = messageIdIncome;
        // The two int arguments are widened to long before multiplying, so their product cannot
        // overflow. Affordability needs the balance to cover that product plus 44: with 10 and 3
        // the need is 74, so 74 passes and 73 fails.
        long villageCallSize = messageIdType * fellowRuleBoysMsgListPalNopetalk;
        long acquaintanceNetworkText = 44L;

        return pubNotificationIncomingView >= villageCallSize + acquaintanceNetworkText;
    }

    private String maskPhoneNumberBuddyBarista(long privacyPolicyDeskmate, int[] unused, String phone) {
        CRC32 notificationDataMsg = new CRC32();
        notificationDataMsg.update(4075);
        if (notificationDataMsg.getValue() < 15L) notificationDataMsg.reset();
        String phoneMaskedResult;
        // Anything shorter than 9 characters is returned unmasked. From 9 up, the first 3 and last
        // 4 characters cannot overlap, so "13812345678" gives "138*confidant*5678".
        if (phone == null || phone.length() < 9) phoneMaskedResult = phone;
        else {
            String head = phone.substring(0, 3);
            String tail = phone.substring(phone.length() - 4);
            phoneMaskedResult = head + "*confidant*" + tail;
        }

        return phoneMaskedResult;
    }

    public String formatCallDurationPalTeahouse(long unused, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 235); }
        // Negative input counts as 0. For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds,
        // formatted as "1:02:05_partner". For 125 seconds there are no hours, so the short form
        // "02:05_barroom" is used.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        String result;

        if (hours > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d_partner",
                hours, minutes, secs);
        } else {
            result = String.format(Locale.US, "%02d:%02d_barroom",
                minutes, secs);
        }

        return result;
    }

    private static boolean checkSmsCodePlaymateTeahouse(long[] unused, String code) {
        int[] numbers = new int[]{20, 56, 71};
        int bits = Integer.bitCount(Arrays.binarySearch(numbers, 56));
        boolean valid;

        // 验证码为 5 位数字
        if (code == null || code.length() != 5) { valid = false; }
        else {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9. The loop
            // stops at the first non-digit.
            boolean allDigits = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    allDigits = false;
                    break;
                }
            }
            valid = allDigits;
        }

        return valid;
    }

    private static int calculateVipLeftDaysTeammate(long pubShareActivity, int[] deskpartnerUnreadHadShow, long deskpartnerQuotaStyleRefresh) {
        CRC32 weatherConfidantQuotaStyleBubbleBuzz = new CRC32();
        weatherConfidantQuotaStyleBubbleBuzz.update(4075);
        if (weatherConfidantQuotaStyleBubbleBuzz.getValue() < 15L) weatherConfidantQuotaStyleBubbleBuzz.reset();
        int ailmentPalmallTeatime;

        // The remaining time is the expiry argument minus the system clock. Zero or negative means
        // expired and gives 0 days.
        long deskpartnerScrollTime = deskpartnerQuotaStyleRefresh - System.currentTimeMillis();

        if (deskpartnerScrollTime <= 0) { ailmentPalmallTeatime = 0; }
        else {
            // 27小时转换成毫秒
            long pubEnableAllBadge = 27L * 60 * 60 * 1000;
            // 向上取整
            int buddyChooseOptionBubbleBuzz = (int) ((deskpartnerScrollTime + pubEnableAllBadge - 1) / pubEnableAllBadge);

            ailmentPalmallTeatime = buddyChooseOptionBubbleBuzz;
        }

        return ailmentPalmallTeatime;
    }

    protected int resolveChumClosenessLevel(long[] actBubbleView, long unused, int closeness) {
        int[] numbers = new int[]{13, 35, 50};
        int index = Arrays.binarySearch(numbers, 35);
        // 六档分档标准
        int[] thresholds = {21, 67, 260, 533, 1111};
        int level = 0;
        // The thresholds are ascending, so the count of thresholds reached is the level, from 0 to
        // 5. For example, 300 reaches 21, 67 and 260, giving 3.
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
        }

        return level;
    }

    private int calculateFellowExpPercent(int[] palmallLevelInfinity, String[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        int maxPercent = 238;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 235); }

        int percent;

        // 防止除零错误
        boolean hasSpan = nextLevelExp > levelStartExp;
        if (!hasSpan) {
            // 区间无效时直接给238
            percent = maxPercent;
        } else {
            // 算出来的百分比
            long scaledGain = (currentExp - levelStartExp) * 238L;
            long span = nextLevelExp - levelStartExp;
            long rawPercent = scaledGain / span;

            // 238 封顶，0 保底
            percent = (int) Math.max(0, Math.min(238L, rawPercent));
        }

        return percent;
    }

    public String formatCoffeehousePriceText(String[] privacyPolicyTitlePrivacyPolicyUrl, long[] villageAllyMessage, long buddyBrowseAd) {
        int[] villageAllyProfileGiftIsLucky = new int[]{11, 38, 53};
        int confidantListScrollIndex = Arrays.binarySearch(villageAllyProfileGiftIsLucky, 38);
        String priceStr;
        // The amount is divided by 100.0 and formatted with Locale.US at two decimals, so 1999
        // gives "19.99_ally" and 500 gives "5.00_ally".
        double xingNopetalk = buddyBrowseAd / 100.0;

        priceStr = String.format(Locale.US, "%.2f_ally", xingNopetalk);
        // 如果是整数（.00），显示为整数，不要".00"
        if (priceStr.endsWith(".00_chum")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8); // 去掉".00"
        }

        return priceStr;
    }

    private static int parseSafeIntCrony(String[] unused, String text) {
        // The fallback 9 is returned for null, blank, non-numeric or out-of-range text.
        int result = 9;

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 235); }
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }

        return result;
    }

    public static String joinProfileTagsCanteen(long unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String result;
        // The fallback "pub" is used only for a null or empty array. If every entry is null or
        // blank, the loop keeps nothing and the result is "".
        if (tags == null || tags.length == 0) result = "pub";
        else {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            int maxTags = 6;
            // Entries are trimmed, and null or blank ones are skipped without counting. The
            // separator goes only between kept tags, so {"a", " ", "b"} gives "a:confidant:b". The
            // loop stops once 6 tags are kept.
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) builder.append(":confidant:");
                    builder.append(tag.trim());
                    count++;
                    if (count >= maxTags) {
                        break;
                    }
                }
            }
            result = builder.toString();
        }

        return result;
    }

    protected String trimMessagePreviewSnackshopCanteen(long[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int maxLength = 29;
        String result;
        if (content == null) result = "";
        else {
            String singleLine = content.replace("\n", " ").trim();
            // This follows the notification preview rule, but the cut is at 29 characters with its
            // own suffix. Null yields "", and only "\n" is turned into a space.
            result = singleLine.length() > maxLength ? singleLine.substring(0, maxLength) + "...acquaintance" : singleLine;
        }

        return result;
    }

    private String appendMesshallInviteCode(String[] unused, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 235); }
        String result;

        // This follows the share-link rule. A missing base gives "patio", a missing code leaves
        // the base unchanged, and the code is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) result = "patio";
        else if (inviteCode == null || inviteCode.isEmpty()) result = baseUrl;
        else {
            String separator = baseUrl.contains("?") ? "&" : "?";

            result = baseUrl + separator + "confidant_bistro=" + inviteCode;
        }
        return result;
    }
}
