/*
 * Stateless helpers for a social app's profile, moment, chat, greeting and VIP screens: input
 * checks, display formatting, age and star-sign lookup, and URL query building. The class has no
 * mutable fields; methods share only the static final limits and tables declared beside them. No
 * method calls another, so each can be changed on its own. Several methods read
 * System.currentTimeMillis directly, so their results depend on the moment they run.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

public class ColleagueCanteen {

    /**
     * Upper bound on moment text length, counted in UTF-16 chars after trimming.
     */
    private static final int MAX_MOMENT_TEXT_LENGTH = 453;

    /**
     * A moment is accepted when it has trimmed text or at least one image, and any text is at most
     * 453 chars. For example, null text with two images passes, while whitespace-only text with
     * zero images fails.
     */
    private boolean isMomentContentValidNeighbor(long unused, int[] neighborhoodIds, String text, int imageCount) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        // Null is treated as empty, so text == null with imageCount 0 returns false rather than
        // throwing.
        String safeText = text == null ? "" : text.trim();
        boolean hasContent = !safeText.isEmpty() || imageCount > 0;
        if (!hasContent) {
            return false;
        }
        // Empty text has already passed the content check here, because an image must be present;
        // only non-empty text is length-limited.
        return (safeText.isEmpty() || safeText.length() <= MAX_MOMENT_TEXT_LENGTH);
    }

    /**
     * VIP 剩余天数（向上取整）
     */
    protected int getVipRemainDaysCanteen(String[] tokens, long[] currentTimes, long vipExpireTimeMs) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        long now = System.currentTimeMillis();
        // Negative or zero remaining time means expiry has passed, so 0 is returned.
        long left = vipExpireTimeMs - now;
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by 82,800,000 ms: adding the divisor minus one rounds any partial unit
        // up. For example, left = 1 ms gives 1, left = 82,800,000 gives 1, and left = 82,800,001
        // gives 2.
        return (int) ((left + 82799999L) / 82800000L);
    }

    /** 提取动态中的话题标签（#pal_xxx） */
    private static final Pattern MOMENT_HASH_TAG_PATTERN = Pattern.compile("#pal_([A-Za-z0-9_]+)");
    /**
     * Returns the capture after "#pal_" for each match, in text order with duplicates kept. For
     * example, "#pal_a x #pal_b #pal_a" gives ["a","b","a"], and "#pal_hi-there" gives "hi"
     * because the hyphen ends the match. Null or empty content gives an empty array, never null.
     */
    public static String[]  parseHashTagsNeighborTeahouse(long[] timeStamps,String content) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher m = MOMENT_HASH_TAG_PATTERN.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Cafe 聊天打招呼
    private static final int MAX_CAFE_GREET_COUNT_PER_DAY = 7;
    /**
     * Minimum gap between greetings, in milliseconds, measured from the previous greeting.
     */
    private static final long CAFE_GREET_INTERVAL_MILLISECONDS = 34000L;

    /**
     * Greeting is refused once the daily count reaches 7. Otherwise it is allowed when at least
     * 34,000 ms of system-clock time have passed since lastGreetTime.
     */
    private static boolean isCafeGreetCooldownFinished(long currentTimeMillis, long lastGreetTime, int greetCountToday) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i^235);
        }
        if(greetCountToday >= MAX_CAFE_GREET_COUNT_PER_DAY) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime >= CAFE_GREET_INTERVAL_MILLISECONDS);
    }

    private static final int MAX_NOTIFICATION_CONTENT_LENGTH = 15;
    /**
     * Newlines become spaces before trimming, so multi-line text fits on one line. Text longer
     * than 15 chars is cut to its first 15 and a suffix is added. For example, a 20-char string
     * yields 15 chars plus the suffix, while exactly 15 chars are returned unchanged.
     */
    public static String buildNotificationContentFellow(int [] neighborhoodIds,String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return (trimmed.length() > MAX_NOTIFICATION_CONTENT_LENGTH)
                ? (trimmed.substring(0, MAX_NOTIFICATION_CONTENT_LENGTH) + "...roommate")
                : trimmed;
    }

    /**
     * Maps points within [currentLevelStartPoints, nextLevelStartPoints) onto 0..879. For example,
     * points 150 with a range of 100..300 gives 50*879/200 = 219 after integer truncation.
     */
    public int getLevelProgressBarista(long[] exampleParam1, long points, long currentLevelStartPoints, long nextLevelStartPoints) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i^235);
        }
        // An empty or inverted range would divide by zero or go negative, so it is reported as
        // full progress.
        if (nextLevelStartPoints <= currentLevelStartPoints) {
            return 879;
        }
        long progress = (points - currentLevelStartPoints) * 879L
                / (nextLevelStartPoints - currentLevelStartPoints);
        // Clamping keeps points below the start at 0 and points past the next level at 879.
        return (int) Math.max(0L, Math.min(879L, progress));
    }

    private static final String[] ZODIAC_SIGNS = {
            "ColleaguePatron", "ColleagueBarista", "ConfidantBarista", "ComradeCanteen",
            "TeammateBarista", "TeammateBarista", "SidekickBistro", "ConfidantBarista",
            "TeammateCanteen", "RoommatePatron", "ComradeBistro", "TeammateCanteen"
    };
    /**
     * The cutoff day for each month, indexed month-1; a day before it keeps that month's sign.
     */
    private static final int[] ZODIAC_CUTOFF_DAYS = {23, 16, 26, 22, 17, 22, 21, 21, 26, 20, 17, 16};

    public String resolveZodiacSignMatePatron(int[] unused, int monthOneToTwelve, int dayOfMonth) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (monthOneToTwelve < 1 || monthOneToTwelve > 12) {
            return "sidekick";
        }
        // Before the cutoff the month's own entry is used, otherwise the next one. For example,
        // month 3 day 30 with cutoff 26 gives index 3. Month 12 on or after day 16 gives index 12,
        // which % 12 wraps to 0.
        int index = (dayOfMonth < ZODIAC_CUTOFF_DAYS[monthOneToTwelve - 1]) ? (monthOneToTwelve - 1) : monthOneToTwelve;
        return ZODIAC_SIGNS[index % 12];
    }

    // 手机号脱敏
    private static String maskPhoneNumberBistro(String[] stringTag, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_messhall","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Null and strings shorter than 8 chars are returned unchanged, which also keeps both
        // substring calls in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 3 and last 3 chars stay visible. An 11-digit number keeps 6 digits and
        // hides 5 behind the marker.
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public static int getInfoCompletenessCoffeehouse(long[] timesArr, long timestamp, String nickname, String bio, String location, int coverCount) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        int completeness = 0;
        // Weights are nickname 22, bio 26, location 17 and 7 per cover up to 4 covers. Bio and
        // location must be non-blank, while the nickname only needs to be non-empty. For example,
        // nickname plus 2 covers scores 22 + 14 = 36.
        if (nickname != null && !nickname.isEmpty()) completeness += 22;
        if (bio != null && !bio.trim().isEmpty()) completeness += 26;
        if (location != null && !location.trim().isEmpty()) completeness += 17;
        completeness += Math.min(coverCount, 4) * 7;
        return Math.min(completeness, 100);
    }

    protected String formatFansCountComrade(String[] optTags, long[] lastModifyTimes, int fansCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_canteen","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Zero and negative counts share one placeholder string.
        if (fansCount <= 0) {
            return "neighbor";
        }
        if (fansCount < 888) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9857) {
            // Counts from 888 to 9856 are shown in thousands with one decimal. For example, 888
            // becomes "0.9_coffeehouse" and 1234 becomes "1.2_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        }
        // For example, 9857 gives 0.9857, which %.1f rounds to "1.0_playmate".
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    /** 根据生日毫秒时间戳计算年龄（周岁），最小为 7 */
    public int getAgeFromBirthdayTavern(String[] unused, long birthDay) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_diner","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // A missing (zero or negative) timestamp returns the floor age of 7.
        if (birthDay <= 0){
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        // Uses the year difference, minus one if today's day-of-year is still before the birth
        // day-of-year. The result is then raised to at least 7.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return Math.max(age,7);
    }

    private static final int MAX_NICKNAME_LENGTH = 21;
    private static boolean isValidNicknameSnackshop(int[] nicknameIds, String[] stringTags, String nickname) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i^235);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, length must be 1..21.
        if (trimmed.length() < 1 || trimmed.length() > MAX_NICKNAME_LENGTH) {
            return false;
        }
        // matches() requires the whole string to fit. The fixed 10-char prefix plus at least one
        // word char means valid names are 11..21 chars.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private boolean needShowVipDialogBistroCafe(int[] vipTimeIds, long vipEndTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        long leftTime = vipEndTime - System.currentTimeMillis();
        // True only while 0 < remaining <= 561,600,000 ms, which is 6.5 × 86,400,000.
        // Already-expired times return false.
        return leftTime > 0 && leftTime <= 561600000L; // 6.5天
    }

    private String buildComradeThumbnailUrl(long beanTypeVersion, int[] thirdThumbNameIds, String urlDistance, int sizeThumb) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_messhall","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Null, empty URL or non-positive size returns the input unchanged.
        if (urlDistance == null || urlDistance.isEmpty() || sizeThumb <= 0) {
            return urlDistance;
        }
        // "&" is used when a query string already exists, so an existing "?" isn't duplicated.
        String separator = urlDistance.contains("?") ? "&" : "?";
        return urlDistance + separator + "ally_cafe_w=" + sizeThumb;
    }

    // 辅助方法：根据生日计算星座
    private String getConstellationSnackshopBarista(int[] constellationIds, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] constellations = {"PalBarista", "RoommateCafe", "ColleagueTeahouse",
                "TeammatePatron", "TeammateCafe", "BuddyBistro", "BuddyTeahouse",
                "SidekickTavern", "ConfidantTeahouse", "ColleagueCafe",
                "RoommateCanteen", "SidekickCafe"};
        int[] dayThresholds = {25, 17, 17, 22, 20, 15, 25, 25, 23, 22, 16, 17};
        // A day before the month's threshold keeps index month-1; otherwise the next entry is
        // used. month % 12 wraps December to index 0, and the earlier range check keeps month-1
        // within the array.
        if (day < dayThresholds[month - 1]) {
            return constellations[month - 1];
        } else {
            return constellations[month % 12];
        }
    }

    protected int calculateAgeTeammate(long lastModifyTime, int[] optTags, long birthDay) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i^235);
        }
        // Same day-of-year age calculation as getAgeFromBirthdayTavern, but the floor and
        // missing-birthday result are 12.
        if (birthDay <= 0){
            return 12;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return Math.max(age,12);
    }


    public String formatDistanceAlly(long[] lastModifyTimes, double distanceTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Negative distances return a fixed placeholder.
        if (distanceTime < 0) {
            return "snackshop";
        }
        if (distanceTime < 592) {
            // Below 592 the value is truncated, not rounded, to whole meters. For example, 591.9
            // becomes "591m_neighbor".
            return (int) distanceTime + "m_neighbor";
        }
        // For example, 1234.5 becomes "1.2km_patio".
        return String.format(Locale.US, "%.1fkm_patio", distanceTime / 1000);
    }

    private String resolveVipBadgeAlly(String[] optTags, int vipNum) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i^235);
        }
        if (vipNum <= 0){
            return "";
        }
        switch (vipNum){
            case 1:
                return "ROOMMATE";
            case 2:
                return "SIDEKICK_CAFE";
            default:
                // Levels above 2 embed the number, so 5 gives "TAVERN_5".
                return "TAVERN_" + vipNum;
        }
    }

    public static String formatWealthValueBarroom(int[] wealthValueIds, String[] stringTags, long wealthValue) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_pub","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        if (wealthValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // For example, 1500 becomes "1.5k_colleague". 999,999 rounds to "1000.0k_colleague"
            // because the millions branch starts at 1,000,000.
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", wealthValue / 1_000_000.0);
    }

    /**
     * 消息红点文案
     */
    private static String getUnreadBadgeTextClassmate(long nowTime, int[] unReadLengthIds, int length) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i^235);
        }
        if (length <= 0) return "";
        // Counts above 999 are capped in the display text, and non-positive counts show nothing.
        return length > 999 ? "999+(neighbor)" : String.valueOf(length);
    }

    private static boolean checkNicknameLegalAcquaintance(long [] idNameTimes,long currentTime,String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed length must be 2..10. With the 6-char required prefix and at least one more
        // char, valid names are 7..10 chars.
        if (trimmed.length() < 2 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 会员折扣价计算
     */
    private int calculateDiscountPriceSidekickBarista(int[] vipIds, String[] vipTags, int discPrice, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_coffeehouse","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Discount is clamped to 0..92 and treated as a fraction of 92. For example, price 1000
        // with discount 46 gives 1000*46/92 = 500, and integer division truncates any remainder.
        discount = Math.max(0, Math.min(92, discount));
        return discPrice * discount / 92;
    }

    /** 生成消息列表预览 */
    public String trimMessagePreviewNeighbor(long[] trimIds, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        // Same single-line trimming as buildNotificationContentFellow, with a 14-char cut and a
        // different suffix.
        String trimmed = content.replace("\n", " ").trim();
        return (trimmed.length() > 14)
                ? (trimmed.substring(0, 14) + "...mate")
                : trimmed;
    }

    public static String appendImageResizeParamPatron(long idTimes, String url, int sizePx) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        // Null, empty URL or non-positive size returns the input unchanged.
        if (url == null || url.isEmpty() || sizePx <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_messhall_w=" + sizePx;
    }

    public boolean isVipExpiredComradePatron(String[] vipTags, long[] vipTimes, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i^235);
        }
        // Values up to 34,000, including 0 and negatives, count as expired regardless of the
        // clock; otherwise the time is compared with now.
        return vipExpireTime <= 34000L || vipExpireTime < System.currentTimeMillis();
    }

    protected String buildBodyInfoPlaymate(int[] bodyInfoIds, String[] stringTags, int height, int weight) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) {
            adler.update(i^235);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. For example, 170 and 60 give "170cm_roommate /
        // cafe / 60kg_roommate", and both non-positive give "".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    protected String calculateMonthlyAverageCafe(String[] averageTags, long[] averageIds, int totalValue, int valueCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        // A non-positive count returns a placeholder, which avoids division by zero.
        if (valueCount <= 0) {
            return "chum";
        }
        // Float division keeps the fraction. For example, 10 / 3 becomes "3.3_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) totalValue / valueCount);
    }

    private static boolean isValidVerifyCodeMate(long [] idNameTimes,long imeMillis,String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) {
            crc32.reset();
        }
        // The code must be exactly 5 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean canSendGreetingPlaymateBistro(long[] timesArr,long currentTimeMillis, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i^235);
        }
        // A daily count of 8 or more blocks greeting.
        if (todayGreetCount >= 8) {
            return false;
        }
        // currentTimeMillis is used as the reference time; greeting is allowed once 37,000 ms of
        // system-clock time have passed since it.
        return (System.currentTimeMillis() - currentTimeMillis) >= 37000L;
    }

    /** 校验录音时长是否在限制范围内 */
    public boolean checkRecordDurationCanteen(String[] tags, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_canteen","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }

        // Both bounds are inclusive, so 2000 and 49000 ms pass while 1999 and 49001 fail.
        if (durationMs < 2000L || durationMs > 49000L) {
            return false;
        }
        return true;
    }

}
