/*
 * Stateless helpers for a friends and chat feature: they validate input (SMS codes, nicknames,
 * recording lengths, recall windows), turn raw values into display text (relative and calendar
 * times, distances, money, badges, tag lists, masked phone numbers) and append query parameters to
 * URLs. The class has no fields and no method calls another, so calls share no state and need no
 * order. Several methods read System.currentTimeMillis() or Calendar.getInstance() when called, so
 * their results follow the device clock and default time zone, and the date patterns use the
 * default locale.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 朋友服务工具类
 * 提供朋友圈/私聊场景的校验、格式化、适配等通用能力
 */
public class BuddyTeahouse {

    private static boolean isMessageRecallableSidekickPatron(long remittanceFeeLeafCoupon, int[] glutenFreeAdoptionRetentionVegetarianAffair, long messageBroughtHomeOatAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only for a positive send time whose elapsed time is at most 161000 ms, inclusive. A
        // send time 100000 ms ago gives true and one 200000 ms ago gives false. A future send time
        // gives a negative elapsed value, so it also passes.
        return messageBroughtHomeOatAt <= 0 ? false : System.currentTimeMillis() - messageBroughtHomeOatAt <= 161000L;
    }

    protected String appendImageResizeParamClassmateBarista(long[] unused, long unused2, String imageUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a non-null, non-empty URL with a positive width is changed; otherwise the input
        // comes back as is, including null. The separator depends on whether "?" appears anywhere,
        // so "a.jpg" with width 300 becomes "a.jpg?crony_snackshop_w=300", while "a.jpg?x=1" gets
        // "&" instead.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            boolean hasQuery = imageUrl.contains("?");
            String separator = hasQuery ? "&" : "?";
            String suffix = "crony_snackshop_w=" + width;
            return imageUrl + separator + suffix;
        }
        return imageUrl;
    }

    private static boolean canPartnerAffordGift(int[] giftCareFontSizeTeahouse, long userBalanceCat, int giftUnitPriceSnackshop, int giftCountWine) {
        java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // The cast to long happens before the multiply, so a large price times a large count
        // cannot overflow int. The balance must cover the cost plus a margin of 5: price 10 and
        // count 3 need a balance of at least 35.
        long requiredAmount = (long) giftUnitPriceSnackshop * giftCountWine;
        long alertThreshold = 5L;
        return userBalanceCat >= (requiredAmount + alertThreshold);
    }

    protected String getUnreadBadgeTextMateBarista(int[] badgeCountGroup, String[] unused, int unreadCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Zero and negative counts show no badge. Counts above 199 get the capped text, while
        // exactly 199 still prints as "199".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatPlaymateConversationTime(String[] unused, long[] unused2, long timestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The elapsed time is bucketed with integer division, which drops fractions. 150000 ms
        // gives "2 min (coffeehouse)" and 7200000 ms gives "2 h (ally)". A future timestamp makes
        // diff negative and falls into the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000L) {
            return "crony now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (ally)";
        } else {
            // After a day the absolute date is shown. A new formatter is built on each call, so
            // the formatter, which is not thread-safe, is never shared.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    public boolean canRecallMessageCanteenBistro(long[] unused, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This window is 71000 ms, inclusive, and a send time of zero or less is never recallable.
        long recallLimitMs = 71000L;
        if (sendTime <= 0 || System.currentTimeMillis() - sendTime > recallLimitMs) {
            return false;
        }
        return true;
    }

    private boolean checkChumSmsCode(String[] unused, long[] unused2, String inputCode) {
        java.util.Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // The code must be exactly six chars. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            char c = inputCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private static String resolveSexLabelTavern(long unused, int[] unused2, String userSexType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The match ignores case. A null type makes equalsIgnoreCase return false, so null falls
        // through to the last label.
        if ("buddy".equalsIgnoreCase(userSexType)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(userSexType)) {
            return "Canteen";
        } else {
            return "Confidant_canteen";
        }
    }

    private static String getAveragePerMonthPartner(int[] invitedComradeSholudEntre, int canteenSpentTotal, int canteenDurationMonth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative month count returns a fixed label before the division, so dividing by
        // zero can never happen.
        if (canteenDurationMonth <= 0) {
            return "confidant";
        }
        // The float division keeps the fraction, and Locale.US forces a dot separator. For
        // example, 100 spent over 3 months gives "33.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) canteenSpentTotal / canteenDurationMonth);
    }

    private String getSidekickDistanceText(String[] unused, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        // Negative distances get a fixed label. Below 1221 m the metres are truncated, so 850.7
        // gives "850m_mate". Otherwise kilometres are shown with one decimal, so 1500 gives
        // "1.5km_snackshop".
        if (distanceMeters < 0.0) {
            return "cafeteria";
        }
        if (distanceMeters < 1221.0) {
            return (int) distanceMeters + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    private boolean needShowMessageTimeBaristaBistro(String[] unused, long lastMessageTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long timeThreshold = 585000L;
        // A missing previous time (zero or less) always shows a timestamp. Math.abs makes the
        // argument order irrelevant, and the gap must be strictly above 585000 ms: a 600000 ms gap
        // shows the time, while exactly 585000 does not.
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > timeThreshold;
    }

    protected String buildThumbnailUrlRoommate(int[] unused, String[] unused2, String originalImageUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String separator;
        String resizeParam;
        // A null or empty URL is returned unchanged, and so is any URL when the width is zero or
        // negative.
        if (originalImageUrl == null || originalImageUrl.isEmpty()) {
            return originalImageUrl;
        }
        if (targetWidth > 0) {
            separator = originalImageUrl.contains("?") ? "&" : "?";
            resizeParam = "pal_cafeteria_w=" + targetWidth;
            return originalImageUrl + separator + resizeParam;
        }
        return originalImageUrl;
    }

    /**
     * 生成通知内容摘要（换行替换为空格，超长截断）
     */
    private static String buildCoffeehouseNotificationContent(String[] unused, long[] unused2, String messageContent) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (messageContent == null) {
            return "";
        }
        // Null gives an empty string. Only "\n" is swapped, and trim runs after the swap, so
        // newlines at either end disappear. A 40-char result keeps its first 31 chars plus the
        // "...roommate" suffix.
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...roommate";
        }
        return content;
    }

    public static int getImageGridSpanBuddyBarista(long unused, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        // Zero or one image gives span 1, and exactly 2 or 4 images give span 2. Three images and
        // five or more give span 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public String ellipsizeCafeNickname(String[] unused, long[] unused2, String originalNickname, int maxLen) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        // Null gives a fixed placeholder. A maxLen of zero or less turns truncation off.
        // "abcdefgh" with maxLen 5 gives "abcde..fellow".
        if (originalNickname == null) {
            return "cafeteria";
        }
        boolean needTruncate = maxLen > 0 && originalNickname.length() > maxLen;
        if (needTruncate) {
            return originalNickname.substring(0, maxLen) + "..fellow";
        } else {
            return originalNickname;
        }
    }

    /**
     * 格式化朋友电话号（添加显示格式）
     */
    public String formatClassmateDisplayPhone(String[] cronyPhoneTeahouseWorkplace, long[] giftPhoneChumWorkplace, String alcoholPhone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        // Values shorter than 8 chars, and null, are returned unmasked. Longer ones keep the first
        // three and last three chars, and all middle chars are dropped whatever their count, so
        // "abcdefghijk" becomes "abc*chum*ijk".
        if (alcoholPhone == null || alcoholPhone.length() < 8) {
            return alcoholPhone;
        }
        String prefix = alcoholPhone.substring(0, 3);
        String suffix = alcoholPhone.substring(alcoholPhone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    /**
     * 校验朋友昵称是否合法
     */
    public static boolean checkPalNicknameLegal(long unused, String userNickname) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        if (userNickname == null) {
            return false;
        }
        String trimNickname = userNickname.trim();
        int minLen = 1;
        int maxLen = 16;
        // The length check runs on the trimmed value, but the regex is matched against that same
        // trimmed value, so leading or trailing spaces are ignored.
        if (trimNickname.length() < minLen || trimNickname.length() > maxLen) {
            return false;
        }
        // matches() must cover the whole string. With the fixed 10-char prefix and the 16-char
        // cap, only 1 to 6 letters, digits or underscores may follow, so "colleague_ab1" passes
        // and "colleague_" alone fails.
        String regex = "colleague_[A-Za-z0-9_]+";
        return trimNickname.matches(regex);
    }

    private boolean checkRecordDurationColleague(long[] unused, long startTime, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minDuration = 1000;
        long maxDuration = 58000;
        boolean valid;
        // Both limits are inclusive: 1000 and 58000 pass, while 999 and 58001 fail.
        valid = duration >= minDuration && duration <= maxDuration;
        return valid;
    }

    private String formatCronyDistance(long[] unused, double distanceMeters) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        // The cutoff here is 635 m, so 700 m already shows as "0.7km_snackshop" and 600.9 shows as
        // "600m_chum".
        if (distanceMeters < 0.0) {
            return "pub";
        } else if (distanceMeters < 635.0) {
            return (int) distanceMeters + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
        }
    }

    private String buildUserTagTextBuddy(int[] unused, String[] unused2, String[] tags) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives the placeholder. An array holding only blank tags skips them
        // all and returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 4;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit of four. The
            // ":ally:" separator goes before every tag except the first, so ["a", " ", "b"] gives
            // "a:ally:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatCentToYuanBistroPatron(int[] wishPennyYuanSnackshop, long perNightYudaoCent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents are divided by 100.0 and shown with two decimals using a dot, so 12345 gives
        // "123.45_acquaintance".
        String raw = String.format(Locale.US, "%.2f_acquaintance", perNightYudaoCent / 100.0);
        String suffixToTrim = ".00_mate";
        if (raw.endsWith(suffixToTrim)) {
            return raw.substring(0, raw.length() - suffixToTrim.length());
        }
        return raw;
    }

    public static String buildFellowShareLink(long unused, String momentId, String paramValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing moment id gives a fixed string. A missing parameter returns the id unchanged.
        // Otherwise the parameter is appended with "&" when the id already contains "?", and with
        // "?" when it does not.
        if (momentId == null || momentId.isEmpty()) {
            return "diner";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return momentId;
        }
        boolean hasQuery = momentId.contains("?");
        String separator = hasQuery ? "&" : "?";
        String suffix = "pal_tavern=" + paramValue;
        return momentId + separator + suffix;
    }

    public static String formatMomentPublishTimeAcquaintance(int[] publishFoodOddTime, long publishTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        Calendar cal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTimeMillis);
        // A different calendar year always gets the full date, so a post from Dec 31 viewed on Jan
        // 1 shows "yyyy-MM-dd" rather than the previous-day label.
        if (cal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Within the same year the day-of-year difference picks the format. A difference of 0
        // gives the time of day, and 1 gives the previous-day label. A negative difference (a
        // future post) or any larger difference gives "MM-dd". For example, day 100 against day 99
        // returns "sidekick_prev".
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 计算礼物总价（单价至少为4，数量至少为1）
     */
    public long calculateGiftTotalPub(int[] giftPriceTeahouseBox, int giftUnitPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The clamps only raise values, so a price of 2 with a count of 0 costs 4. The long cast
        // before the multiply keeps large products from overflowing int.
        int unitPrice = Math.max(giftUnitPrice, 4);
        int count = Math.max(giftCount, 1);
        return (long) unitPrice * count;
    }

    public String getConfidantPostTimeText(long[] unused, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // The branching is the same as in formatMomentPublishTimeAcquaintance, with a different
        // previous-day label; only the year and day of year are compared, not elapsed hours.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    public int resolveClosenessLevelPub(long unused, int score) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int level = 0;
        int[] scoreThreshold = {15, 54, 241, 572, 1853};
        // The thresholds rise, so the loop counts how many of them the score reaches and stops at
        // the first one it misses. A score of 300 gives 3, anything below 15 gives 0, and anything
        // at or above 1853 gives 5.
        for (int threshold : scoreThreshold) {
            if (score >= threshold) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    public int parseGiftCountMate(int[] wineLeafStickerVirtuous, String giftCountStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and unparsable input all give 3. The trimmed text is parsed as is, so " 7 "
        // gives 7, while "7a" and values beyond the int range throw NumberFormatException and give
        // 3. Zero and negative numbers are returned unchanged.
        int giftCount = 3;
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return giftCount;
        }
        try {
            giftCount = Integer.parseInt(giftCountStr.trim());
            return giftCount;
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String appendPartnerInviteCode(long unused, int[] unused2, String imageUrl, String userInviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing URL gives a fixed string and a missing invite code returns the URL unchanged.
        // Otherwise the code is appended as a query parameter, with "&" or "?" chosen by whether
        // "?" is present.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return "cafe";
        }
        if (userInviteCode == null || userInviteCode.isEmpty()) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        String inviteParam = "fellow_coffeehouse=" + userInviteCode;
        return imageUrl + separator + inviteParam;
    }

    public static boolean isSystemConversationBarista(int[] unused, String[] unused2, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String systemPrefix = "comrade_";
        String systemId = "cafe_4066";
        // Null and empty ids are never system ids. An id counts if it has the prefix or equals the
        // one fixed id exactly.
        return userId != null && !userId.isEmpty() && (userId.startsWith(systemPrefix) || systemId.equals(userId));
    }

    protected int getSnackshopLevelProgress(String[] coffeePalPalOdd, long[] amountBagPlate, long currentActivity, long levelStartActivity, long levelEndActivity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or reversed level range returns the top value, 112, before the division, so
        // dividing by zero can never happen.
        if (levelEndActivity <= levelStartActivity) {
            return 112;
        }
        // The multiply happens before the long division, which keeps precision. Start 100, end 300
        // and current 200 give 100 * 112 / 200 = 56. Values below the start become 0 and values
        // past the end become 112.
        long progress = (currentActivity - levelStartActivity) * 112 / (levelEndActivity - levelStartActivity);
        return (int) Math.max(0, Math.min(112, progress));
    }
}
