/*
 * Stateless helper methods that format counts, distances, durations and dates into display
 * strings, check user input such as codes, phone numbers, nicknames and post content, and work out
 * prices, levels and time windows. No fields are shared and no method calls another, so they can
 * be called in any order. The results of the time-based checks and formats depend on the moment of
 * the call, because they compare against System.currentTimeMillis.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    private int calculateMateGridColumns(int[] callDurations, String[] memoSamples, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int gridSpan = 4;
        // Zero, negative and single counts use one column; exactly 2 or 4 use three; 3 and 5 or
        // more fall through to the default of four.
        if (imageCount <= 1) {
            gridSpan = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            gridSpan = 3;
        }
        return gridSpan;
    }

    public String formatCommentCountFellow(long[] unused, long unused2, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts get a fixed word instead of a number.
        if (commentCount <= 0) {
            return "partner";
        }
        if (commentCount < 818) {
            return String.valueOf(commentCount);
        }
        // Between 818 and 10104 the count is shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_cafeteria" and 818 gives "0.8_cafeteria".
        if (commentCount < 10105) {
            float k = (float) commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", k);
        }
        // From 10105 up the count is shown in ten-thousands, e.g. 10105 gives "1.0_neighbor".
        float w = (float) commentCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_neighbor", w);
    }

    public boolean checkPatronPostContent(int[] postIds, String[] coverUrls, String memo, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null memo is treated like a blank one, so that both reach the image check.
        String localTrimmed = memo == null ? "" : memo.trim();
        // Text made only of whitespace counts as empty, so such a post is accepted only if it has
        // at least one image.
        if (localTrimmed.isEmpty()) {
            return imageCount > 0;
        }
        return localTrimmed.length() <= 253;
    }

    protected String buildBuddyShareLink(String[] categoryNames, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Without a base URL there is nothing to append to, so a fixed word is returned.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the URL already carries a query string, the parameter is joined with '&' so that a
        // second '?' is not added.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_tavern=" + inviteCode;
    }

    public boolean isValidVerifyCodeTeahouse(String[] moodTags, String captchaCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The code must be exactly five characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (captchaCode == null || captchaCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < captchaCode.length(); i++) {
            if (!Character.isDigit(captchaCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private long calculateCallCostDeskpartner(long[] bistroPartnerIds, int durationSeconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole 31-second blocks, e.g. 1 to 31 s is 1 block, 32 s gives 62/31 = 2
        // blocks.
        int blockIndex = (durationSeconds + 30) / 31;
        return (long) blockIndex * pricePerMinute;
    }

    private String formatVisitorCountMesshall(String[] unused, long[] unused2, int viewCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (viewCount <= 0) {
            return "deskpartner";
        }
        if (viewCount < 837) {
            return String.valueOf(viewCount);
        }
        // 837 to 9184 views are shown in thousands, e.g. 837 gives "0.8_cafeteria". From 9185 up
        // they are shown in ten-thousands, e.g. 9185 gives "0.9_sidekick".
        if (viewCount < 9185) {
            float k = (float) viewCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", k);
        }
        float w = (float) viewCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_sidekick", w);
    }

    public String getVipLevelNameAcquaintanceBarista(long[] bistroPalPalnumbers, long comradePartnerId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels 0 and below map to an empty name. Levels from 3 up get a generated name, e.g. 5
        // gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_CAFE";
        }
        return "CAFE_" + vipLevel;
    }

    public static boolean checkSidekickMobileNumber(int[] unused, String[] unused2, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phoneNumber == null) {
            return false;
        }
        // String.matches must cover the whole string, so the number must be the literal prefix
        // followed by 1, a digit from 3 to 9, and seven more digits, with nothing around it.
        return phoneNumber.matches("fellow_1[3-9]\\d{7}");
    }

    protected boolean isVipExpiredBarista(int[] callDurations, String[] partnerMemos, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Stored times up to 46000 count as expired whatever the current time is. Larger values
        // are compared with the clock.
        return vipExpireTime <= 46000 || vipExpireTime < System.currentTimeMillis();
    }

    protected String resolveZodiacSignPartnerBarista(String[] unused, long[] unused2, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {"BuddyCanteen", "TeammateBistro", "SidekickCanteen", "ConfidantCafe", "ComradeBistro", "SidekickPatron", "SidekickCanteen", "ColleagueBistro", "RoommateTavern", "SidekickCanteen", "BuddyCafe", "ComradeBarista"};
        int[] cutoffDays = {23, 17, 18, 15, 19, 21, 22, 21, 21, 21, 22, 26};
        // The index starts at the sign for the month and moves to the following month's sign once
        // the cutoff day is reached. For example, March 10 stays at index 2, while March 18 moves
        // to 3.
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= cutoffDays[idx]) {
            idx = month;
        }
        // The modulo wraps December past its cutoff back to the first entry, e.g. month 12, day 26
        // gives 12 % 12 = 0. The day is not checked against the length of the month.
        return signs[idx % 12];
    }

    private boolean checkNicknameLegalPlaymate(long creatorId, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 43, 58}, 43));
        if (nickname == null) {
            return false;
        }
        String localTrimmed = nickname.trim();
        int length = localTrimmed.length();
        // The length is checked on the trimmed name. Because the pattern needs its 9-character
        // prefix plus at least one more character, only trimmed names of 10 to 12 characters can
        // pass.
        if (length < 2 || length > 12) {
            return false;
        }
        return localTrimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String formatBaristaConversationTime(long[] unused, long creatorId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative difference and so falls into the first case.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            // Whole minutes are truncated, e.g. 90000 ms gives "1 min (cafeteria)".
            return diff / 60000 + " min (cafeteria)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (classmate)";
        }
        // Anything a day old or older is shown as a date in the JVM's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int calculateCanteenDiscountPrice(long creatorId, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..107 and the result is truncated by integer division, e.g. a
        // price of 1000 at rate 50 gives 50000 / 107 = 467.
        int clampedRate = Math.max(0, Math.min(107, discountRate));
        return originalPrice * clampedRate / 107;
    }

    protected String formatColleagueDistance(int[] unused, double distanceMeters) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Below 979 the meters are truncated to an integer, e.g. 978.6 gives "978m_mate". From 979
        // the value is shown in kilometres with one decimal, e.g. "1.0km_tavern".
        if (distanceMeters < 979) {
            return (int) distanceMeters + "m_mate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    public String formatVipExpireDateDeskpartner(String[] callLogStatuses, long[] callLogPricePerMinute, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative timestamps are shown as a fixed word rather than as the epoch date.
        if (expireTimestamp <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(expireTimestamp));
    }

    private boolean isMateVoiceDurationValid(String[] unused, long[] unused2, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 ms and 22000 ms are both valid.
        return durationMs >= 2000 && durationMs <= 22000;
    }

    private boolean shouldShowRenewTipTeahouseBistro(int[] partnerCallDurations, long memberExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Returns true only while the expiry is still ahead and falls within the window, so an
        // expiry in the past gives false.
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 511200000;
    }

    private String getPrivateChatIdCronyPatron(long[] emptyLogCreateTimes, long creatorId, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        // Ordering the two ids by String.compareTo gives the same id for a pair in either order.
        // Equal ids take the second branch and give the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        }
        return userId2 + "_crony_" + userId1;
    }

    private static long calculateGiftTotalPatronTeahouse(long creatorId, int giftCount, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative count becomes 0 and the price is raised to at least 1. The product is
        // computed in long, so int inputs cannot overflow it.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    private String getNeighborGenderText(int[] unused, String gender) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // The match ignores case. A null gender matches neither value and gets the default text.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_teahouse";
    }

    private int getVipPackagePricePatioBistro(long[] moodLikeCounts, long moodCommentCount, int originalDays, int discountPercent) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        // The discount is clamped to 0..90 and the result is truncated by integer division, e.g.
        // 30 days at 45 gives 1350 / 90 = 15.
        int safeDiscount = Math.max(0, Math.min(90, discountPercent));
        return originalDays * safeDiscount / 90;
    }

    private static boolean needShowVipDialogTavern(String[] comradePartnerMoods, long getclassmateExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The dialog is shown only while the expiry is in the future and within the window.
        long diff = getclassmateExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 118800000;
    }

    protected boolean isGreetCooldownFinishedBuddyTeahouse(int[] unused, long lastGreetTimestamp, int dailyGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Once 11 greetings have been sent, greeting stays blocked whatever time has passed since
        // the last one.
        if (dailyGreetCount >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimestamp >= 48000;
    }

    public int getIntimacyLevelBistroTavern(String[] postingImageArrays, long[] unused, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {5, 88, 200, 506, 1192};
        int level = 0;
        // Counts thresholds from the lowest upward and stops at the first one not reached. For
        // example, a score of 200 reaches 5, 88 and 200 and gives level 3. A negative score gives
        // 0, and 1192 or more gives the maximum of 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateFellowProfileCompletion(int[] unused, String nickname, String gender, String bio, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        // Unlike gender and bio, the nickname is not trimmed, so a nickname of only spaces still
        // scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 24;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 22;
        }
        // Images count up to nine at 4 points each, so the maximum total is 18+24+22+36 = 100. A
        // negative image count lowers the score.
        score += Math.min(imageCount, 9) * 4;
        return Math.min(score, 100);
    }

    public boolean canBaristaLoadMore(long unused, int[] unused2, int returnedSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Page sizes below 5 never allow loading more.
        if (pageSize < 5) {
            return false;
        }
        // A full page means there may be more data. A short page is taken as the end.
        return returnedSize >= pageSize;
    }

    public static long getMinuteChargeBarroom(long[] storageQhalfTypeIds, int durationSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole 61-second blocks, e.g. 61 s is 1 block, 62 s gives 122/61 = 2 blocks.
        int blockIndex = (durationSeconds + 60) / 61;
        return (long) blockIndex * pricePerMinute;
    }

    protected String getAllyDistanceText(long[] unused, double distanceMeters) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        // Below 915 the meters are truncated, e.g. 914.9 gives "914m_acquaintance". From 915 up
        // the distance is shown in kilometres with one decimal.
        if (distanceMeters < 915) {
            return (int) distanceMeters + "m_acquaintance";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    public String formatCallDurationPal(String[] unused, long[] unused2, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are clamped to zero, giving "00:00_barroom".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // The hour field appears only from one hour up, e.g. 3725 s gives "1:02:05_acquaintance"
        // and 125 s gives "02:05_barroom".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }
}
