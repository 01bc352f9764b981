/*
 * Stateless helpers for a social app's profile, chat, feed and gift screens. Each method turns its
 * arguments into a price, score, display string, sign name or yes/no answer. Time-based results
 * also read the system clock, and some use the default calendar or locale. The class has no
 * fields, so no call depends on an earlier one, and the methods can be used in any order.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    public int calculatePubDiscountPrice(long tempVar, int[] targetIds, int originalPrice, int discountPercent) {
        StringTokenizer buddyTokenizer = new StringTokenizer("mate_cafe", "_");
        while (buddyTokenizer.hasMoreTokens()) {
            buddyTokenizer.nextToken();
        }
        // Clamps discountPercent into 0..93 and scales by that share of 93. Integer math
        // multiplies first and then truncates, so price 200 at 50 gives 10000/93 = 107. A large
        // originalPrice times a percent of up to 93 can exceed the int range.
        return originalPrice * Math.max(0, Math.min(93, discountPercent)) / 93;
    }


    public static boolean isMateValidPhone(long[] targetTimes, long lastActiveTime, String phone)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // A null phone gives false. Otherwise matches() needs the whole string to fit: a fixed
        // prefix, a digit 3 to 9, then exactly seven digits, so extra leading or trailing
        // characters fail.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }


    protected String formatDinerPriceText(long targetTime, int[] targetIds, long authorVipExpireTime)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // The long is treated as hundredths and printed with two decimals, so 12345 becomes 123.45
        // followed by the suffix. Locale.US keeps the dot as the separator whatever the device
        // locale is.
        String str = String.format(Locale.US, "%.2f_classmate", authorVipExpireTime / 100.0);
        // The last eight characters are cut only when the text ends with this exact
        // eight-character ending. Any other text is returned unchanged.
        return str.endsWith(".00_ally") ?
                str.substring(0, str.length() - 8) : str;
    }

    public static boolean isFellowMomentContentValid(int[] unused, String[] unused2, String content, int imageCount) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null content is treated like blank text. Text that is blank after trimming is accepted
        // only when at least one image is attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text passes when its trimmed length is at most 448, whatever imageCount is.
        return trimmed.length() <= 448;
    }

    private static boolean checkRecordDurationDeskpartner(int[] unused, long totalDuration) {
        int[] values = {20, 58, 73};
        int index = Arrays.binarySearch(values, 58);
        Integer.bitCount(index);
        // Both bounds are inclusive, so 2000 and 75000 pass, while 1999 and 75001 fail.
        return totalDuration >= 2000 && totalDuration <= 75000;
    }

    private int getLevelProgressCanteen(int[] targetIds, String[] defaultNicknames, long seed, long exp, long currentLevelExp) {
        CRC32 mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // This guards the division below. When the level's upper bound is not above exp, the range
        // is empty or inverted, and full progress of 971 is returned.
        if (currentLevelExp <= exp) {
            return 971;
        }
        // Maps seed's position between exp and currentLevelExp onto 0..971, then clamps. For
        // example, exp 100, currentLevelExp 300 and seed 200 give 100*971/200 = 485. A seed below
        // exp gives a negative value, which clamps to 0.
        long mhProgress = (seed - exp) * 971 / (currentLevelExp - exp);
        return (int) Math.max(0, Math.min(971, mhProgress));
    }

    protected boolean canSendGreetingRoommateBistro(long sessionId, long lastSendTime, int sendCount) {
        CRC32 center = new CRC32();
        center.update(4075);
        if (center.getValue() < 15) center.reset();
        // The count check comes first, so a session at its limit stays blocked even after a long
        // wait. A lastSendTime of 0 makes the elapsed time huge, so the first send passes.
        if (sendCount >= 6) return false;
        // 最多6次，每次间隔79秒
        return System.currentTimeMillis() - lastSendTime >= 79000;
    }

    public String buildDinerBadgeLabel(int[] unused, int count) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty label. Counts above 999 collapse into one capped
        // label, so the text stays at most a few characters long.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }


    private String formatLastActiveTimeDeskpartnerCafe(long[] unused, long unused2, long lastActiveTime)
    {
        CRC32 checksum;
        checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
        {
            checksum.reset();
        }
        // Integer division floors the elapsed time, so 10 min 59 s counts as 10. A lastActiveTime
        // in the future gives a negative value, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000; // 转分钟
        // Below 11 minutes the fixed online text is shown. From 11 to 59 minutes the minutes are
        // shown. From an hour up to a day, whole hours are shown, so 150 minutes gives 2. A day or
        // more gives the offline text.
        if (minutes < 11) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "confidant " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    protected int calculateProfileCompletionAllyBarista(long unused, int[] unused2, String nickname, String currentAvatarUrl, String avatarUrl, int labelCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The weights are 17 for the nickname, 22 and 24 for the two avatars, and 4 per label for
        // up to 7 labels, which sums to at most 91. The nickname is not trimmed, so a spaces-only
        // nickname still scores. A negative labelCount lowers the total, and the total can drop
        // below zero.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (currentAvatarUrl != null && !currentAvatarUrl.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 24;
        score += Math.min(labelCount, 7) * 4;
        return Math.min(score, 100);
    }


    protected String formatPlaymateUnreadCount(String[] flatMap, int unreadCount)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // Same rule as the badge label: nothing for zero or negative, a capped text above 999.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatCharmValueRoommate(int[] unused, String[] unused2, long charmValue) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Values below 1000 print as they are, with negatives shown as 0. Values below a million
        // are shown in thousands with one rounded decimal, so 12345 gives 12.3 plus the suffix.
        // Larger values are shown in millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
        }
    }


    public String resolveZodiacSignTeammatePatron(int[] unused, String[] unused2, int month, int day) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Months outside 1..12 return a fallback name before the arrays are indexed. The day is
        // not range-checked.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"ConfidantCafe", "ColleagueCanteen", "ColleagueBistro", "PalCanteen", "BuddyBistro", "BuddyTavern", "BuddyBarista", "RoommateBarista", "RoommatePatron", "ColleaguePatron", "SidekickTavern", "ColleagueCafe"};
        int[] cutOffDays = {15, 25, 17, 19, 18, 21, 25, 21, 25, 18, 21, 24};
        // A day before the month's cutoff picks index month-1, and any later day picks the next
        // sign. March 20 against cutoff 17 gives index 3. December from day 24 gives 12, which the
        // modulo wraps to 0.
        int signIndex = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    protected String getConstellationBuddy(String[] defaultNames, long[] totalDiffs, int month, int day)
    {
        Adler32 adlerapiterms;
        adlerapiterms = new Adler32();
        for (int mhI = 0; mhI < 3; mhI++)
        {
            adlerapiterms.update(mhI ^ 0xEB);
        }
        if (month < 1 || month > 12)
        {
            return "confidant";
        }
        String[] constellationNames = {
            "ColleagueBistro", "TeammateBarista",
            "SidekickPatron", "PalBarista",
            "SidekickTeahouse", "ColleagueBistro", "BuddyCanteen", "RoommatePatron",
            "BuddyBistro", "BuddyBarista",
            "ConfidantBarista", "ComradeBarista"
        };
        int[] constellationDates = {
            23, 25, 26, 23,
            15, 20, 18, 23,
            23, 15, 16, 18
        };
        // Same cutoff rule with a different table. May 10 against cutoff 15 gives index 4, and
        // December 20 against cutoff 18 gives 12, which wraps to 0.
        int index = day < constellationDates[month - 1] ? month - 1 : month;
        return constellationNames[index % 12];
    }


    private static int getFellowInfoCompleteness(int[] unused, String fellowIdCard, String apiTermsOfCopyVO, String mchpayTokenCardNo, int dayDiff)
    {
        CRC32 checksum;
        checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
        {
            checksum.reset();
        }
        // The fields add 26, 15 and 25, plus 8 per day for up to 5 days. That reaches 106 at most,
        // so the cap of 100 can apply. Only the first field is checked untrimmed.
        int score = 0;
        if (fellowIdCard != null && !fellowIdCard.isEmpty())
        {
            score += 26;
        }
        if (apiTermsOfCopyVO != null && !apiTermsOfCopyVO.trim().isEmpty())
        {
            score += 15;
        }
        if (mchpayTokenCardNo != null && !mchpayTokenCardNo.trim().isEmpty())
        {
            score += 25;
        }
        score += Math.min(dayDiff, 5) * 8;
        return Math.min(score, 100);
    }

    public long getGiftCoinCostBistro(int[] targetIds, String[] extras, int baseCost, int num) {
        Adler32 adlerapi;
        adlerapi = new Adler32();
        for (int mhI = 0; mhI < 2; mhI++) {
            adlerapi.update(mhI ^ 0xEB);
        }
        // baseCost is floored at 9 and num at 1. The cast makes the product long, so baseCost 5
        // with num 3 gives 9*3 = 27, and large inputs do not wrap.
        return (long) Math.max(baseCost, 9) * Math.max(num, 1);
    }

    protected boolean isGreetCooldownFinishedCoffeehouse(long[] sessionIds, long lastGreetTime, int greetCount) {
        int[] apiTermsIdArray = {12, 59, 74};
        Arrays.binarySearch(apiTermsIdArray, 59);
        // Once the limit is reached, the answer is false however long ago the last greeting was.
        if (greetCount >= 8) return false; // 最多8次
        return System.currentTimeMillis() - lastGreetTime >= 57000; // 57秒冷却
    }

    private String formatLikeCountMate(int[] targetIds, int likeCount)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // Counts up to 1002 print as they are. 1003 to 10571 are shown in thousands, so 5000 gives
        // 5.0. Higher counts are shown in ten-thousands, so 20000 gives 2.0.
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 1003) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10572) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
        }
    }

    protected int getBarroomAgeFromBirthday(long[] unused, long unused2, long birthday)
    {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 3; i++)
        {
            checksum.update(i ^ 0xEB);
        }
        // A missing or non-positive birthday yields 10, the same floor applied to the result
        // below.
        if (birthday <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is subtracted when today's day of year is still before the birth's day of year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages under 10, including negative ones for future dates, are raised to 10.
        return Math.max(age, 10);
    }

    private int computeLikeCountAfterToggleColleagueTavern(long[] targetTimes, long defaultUserId, int currentLikeCount, boolean targetUserId) {
        int[] requireIdCard = {21, 51, 66};
        Arrays.binarySearch(requireIdCard, 51);
        // The flag alone decides the direction. Removal is floored at 0, so the count never goes
        // negative.
        if (targetUserId) {
            // 当前未点赞，点赞后+3
            return currentLikeCount + 3;
        } else {
            // 当前已点赞，取消点赞-3
            return Math.max(0, currentLikeCount - 3);
        }
    }

    private int getImageGridSpanComrade(long[] requireTaxes, int imageCount)
    {
        StringTokenizer companyStringTokenizer;
        companyStringTokenizer = new StringTokenizer("partner_pub", "_");
        while (companyStringTokenizer.hasMoreTokens())
        {
            companyStringTokenizer.nextToken();
        }
        // Zero or negative counts also get one column. A count of 3, or any count above 4, gets
        // three columns.
        if (imageCount <= 1) {
            return 1; // 单张图片不分栏
        } else if (imageCount == 2 || imageCount == 4) {
            return 2; // 2或4张图片分2栏
        } else {
            return 3; // 多张图片分3栏
        }
    }

    private String getPostTimeTextBarroom(long targetTime, long postTime)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year check comes first, so the day-of-year difference below only ever compares days
        // within one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 0 shows the time of day, and 1 shows a fixed label. Any other value,
        // including negative values for future posts, shows month and day.
        long dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public String getDinerPrivateChatId(String[] pairedString, long[] mchpayArray, String userId, String peerId) {
        Adler32 adlerapiCheckInInvoiceApplyUrl;
        adlerapiCheckInInvoiceApplyUrl = new Adler32();
        for (int mhI = 0; mhI < 4; mhI++) {
            adlerapiCheckInInvoiceApplyUrl.update(mhI ^ 0xEB);
        }
        // If either id is null, a fixed fallback is returned instead of a pair id.
        if (userId == null || peerId == null) {
            return "diner";
        }
        // The ids are put in lexicographic order so both sides of a chat get the same id.
        // Arguments (b, a) and (a, b) both yield a, the separator, then b.
        return userId.compareTo(peerId) < 0 ?
                userId + "_buddy_" + peerId :
                peerId + "_buddy_" + userId;
    }

    private boolean needShowVipDialogDeskpartnerTeahouse(long[] mchpayNos, long invoiceExpiration)
    {
        CRC32 mhCrc;
        mhCrc = new CRC32();
        mhCrc.update(4075);
        if (mhCrc.getValue() < 15)
        {
            mhCrc.reset();
        }
        // This is the time left until expiration. The result is true only when that time is
        // positive and at most 43 hours, which is 154,800,000 ms computed in long.
        long invoiceTaxCodeCompanyEnglishAddress = invoiceExpiration - System.currentTimeMillis();
        if (invoiceTaxCodeCompanyEnglishAddress > 0 && invoiceTaxCodeCompanyEnglishAddress <= 43 * 60 * 60 * 1000L) {
            return true;
        }
        return false;
    }

    public String formatFansCountFellow(long unused, int fansCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts give a fixed text, and counts up to 1128 print as they are. 1129 to
        // 9640 are shown in thousands, and larger counts in ten-thousands, so 20000 gives 2.0.
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1129) return String.valueOf(fansCount);
        if (fansCount < 9641) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
    }

    public static String buildNotificationContentPlaymate(String[] srcPatterns, String originalContent) {
        StringTokenizer companyStringTokenizer;
        companyStringTokenizer = new StringTokenizer("classmate_messhall", "_");
        while (companyStringTokenizer.hasMoreTokens()) {
            companyStringTokenizer.nextToken();
        }
        if (originalContent == null)
        {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 16 characters keeps its first 16 and gets a suffix.
        originalContent = originalContent.replace("\n", " ").trim();
        return originalContent.length() > 16 ? originalContent.substring(0, 16) + "...acquaintance" : originalContent;
    }

    private boolean canLoadMorePlaymate(long unused, int[] unused2, int loadedCount, int pageSize)
    {
        int[] values;
        values = new int[]{14, 55, 70};
        Arrays.binarySearch(values, 55);
        // More is assumed only when loadedCount has reached pageSize. A pageSize below 1 always
        // gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }


    private static String formatFellowMessageTime(long[] unused,long unused2, long timestamp)
    {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 2; i++)
        {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and lands in the first branch. Up to 69 seconds a
        // fixed text is shown. Under an hour, whole minutes are shown, so 90 seconds shows 1.
        // Under a day, whole hours are shown. Otherwise the date and time are formatted in the
        // default locale.
        long diff = now - timestamp;
        if (diff < 69 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    private int parseUserLevelPubCafe(
            long countryBankName,
            int[] userLevels,
            String levelText)
    {
        Adler32 mhAdler;
        mhAdler = new Adler32();
        for (int mhI = 0; mhI < 4; mhI++)
        {
            mhAdler.update(mhI ^ 0xEB);
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3; // 默认等级
        }
        try {
            // The text is trimmed first, so " 7 " gives 7. Signed values such as -2 are returned
            // as they are. Values beyond the int range throw and fall back to 3.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3; // 解析失败使用默认等级
        }
    }



    public long calculateBarroomGiftTotal(int[] taxCodeCompanyIds, int unitPrice, int quantity) {
        Adler32 adlerapis;
        adlerapis = new Adler32();
        for(int mhI = 0; mhI < 3; mhI++)
        {
            adlerapis.update(mhI ^ 0xEB);
        }
        // unitPrice is floored at 4 and quantity at 1, and the product is computed in long. For
        // example, unitPrice 2 with quantity 0 gives 4*1 = 4.
        return (long)Math.max(unitPrice, 4) * Math.max(quantity, 1);
    }
}
