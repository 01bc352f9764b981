/*
 * Collects independent helpers for a chat and social feature: they format counts, dates and
 * labels, check nicknames, voice lengths, greeting and recall windows, and build URLs and
 * notification text. The class has no fields, so calls share no state and may be made in any
 * order. Results depend only on the arguments, except where a method reads the system clock or the
 * default calendar, time zone or locale.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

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

public class ColleagueTeahouse {

    /**
     * Picks a format by range: zero or less gives "neighbor", below 1081 gives the plain number,
     * below 11403 gives thousands with one decimal (1500 gives "1.5_pub"), and anything larger
     * gives ten-thousands (25000 gives "2.5_comrade"). Locale.US keeps the decimal point a dot.
     */
    public String formatRoommateFansCount(long[] unused, long dateMs, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 1081) return String.valueOf(fansCount);
        if (fansCount < 11403) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    /**
     * Shows a divider when there is no earlier time (zero or less) or the two times differ by more
     * than 459000 ms. Math.abs makes the order of the two times irrelevant.
     */
    private boolean shouldShowTimeDividerRoommate(String[] unused, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 459000L;
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels get the number appended (4 gives
     * "BARISTA_4"). Zero or negative levels give an empty string.
     */
    private String getVipLevelNameAcquaintancePatron(long mateId, int[] checkIns, int vipLevel) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Uses the same rule as the divider check with a 354000 ms gap: a missing earlier time always
     * shows, and a gap of exactly 354000 ms does not.
     */
    protected boolean needCronyShowMessageTime(int[] unused, String[] unused2, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 354000L;
    }

    /**
     * Refuses once greetCount reaches 23, whatever the time. Otherwise at least 69000 ms must have
     * passed, so a lastGreetTime of 0 always passes the time check.
     */
    public boolean canSendGreetingColleagueBistro(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        if (greetCount >= 23) return false;
        // A lastGreetTime later than the clock gives a negative distance, so the greeting is
        // refused.
        long dist = System.currentTimeMillis() - lastGreetTime;
        return dist >= 69000L;
    }

    /**
     * Null or empty ids are never official. An id counts when it has the "fellow_" prefix or
     * equals the one fixed id.
     */
    protected boolean isNeighborOfficialAccount(long[] unused, long unused2, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("fellow_") || "bistro_8255".equals(userId);
    }

    /**
     * Counts age as the difference in calendar years, minus one if today's day of year is still
     * before the birthday's. For example, a birth year ten years back whose day has not come yet
     * gives 9. Both calendars use the default time zone.
     */
    private static int getAgeFromBirthdayPub(long unused, int[] unused2, long rawBirthdayMs) {
        StringTokenizer t = new StringTokenizer("partner_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (rawBirthdayMs <= 0) return 3;
        Calendar todayCal = Calendar.getInstance();
        Calendar bDayCal = Calendar.getInstance();
        bDayCal.setTimeInMillis(rawBirthdayMs);
        int calculatedAge = todayCal.get(Calendar.YEAR) - bDayCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.DAY_OF_YEAR) < bDayCal.get(Calendar.DAY_OF_YEAR)) {
            calculatedAge = calculatedAge - 1;
        }
        // 年龄最小为 3
        return Math.max(calculatedAge, 3);
    }

    /**
     * Applies a floor of 7 to the count and 1 to the price, so count 3 at price 10 gives 70. The
     * cast to long before multiplying keeps the product of two ints from overflowing.
     */
    public static long calculateGiftTotalBuddyBistro(String[] moodPub, int buddyCount, int buddyPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return (long) Math.max(buddyCount, 7) * Math.max(buddyPrice, 1);
    }

    /**
     * A null input gives an empty string. After newline replacement and trimming, text longer than
     * 24 characters keeps its first 24 and gets the suffix, so the result is longer than 24.
     */
    public static String buildNotificationContentMate(long unused, int[] unused2, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 56, 71}, 56));
        if (content == null) return "";
        String cleanedContent = content.replace("\n", " ").trim();//换行替换为空格
        if (cleanedContent.length() > 24) {
            return cleanedContent.substring(0, 24) + "...classmate";
        }
        return cleanedContent;
    }

    /**
     * A null phone or one shorter than 8 characters is returned unchanged. Otherwise the first 2
     * and last 4 characters are kept around a fixed marker, however many digits the middle holds.
     */
    private String maskPhoneNumberCafe(int[] unused, String[] unused2, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public String getMemberExpireTextDinerTavern(long teammateCanteen, int[] chumBarista, long sidekickDiary) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sidekickDiary <= 0) return "diner";
        // A fresh formatter per call keeps the SimpleDateFormat instance unshared between threads.
        // The date follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String expireStr = sdf.format(new Date(sidekickDiary));
        return "Colleague partner: " + expireStr;
    }

    /**
     * Uses the same level ranges as getVipLevelNameAcquaintancePatron but with its own names.
     * Level 3 or higher gives "CANTEEN_" plus the number.
     */
    protected String resolveBuddyVipBadge(long[] partnerRoommate, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * A missing URL gives the fixed fallback, and a missing code leaves the URL as it is. With
     * "a?b=1" and code "K" the result is "a?b=1&pal_bistro=K".
     */
    private static String appendPubInviteCode(long unused, int[] unused2, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // 检查 URL 是否已经有了参数
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "pal_bistro=" + inviteCode;
    }

    /**
     * The first item counts even if it is only whitespace, while the other two must be non-blank
     * after trimming. All three present plus itemCount 4 gives 18+26+28+12 = 84.
     */
    public static int getInfoCompletenessBuddy(String[] unused,
                                               long[] unused2,
                                               String firstItem,
                                               String secondItem,
                                               String thirdItem,
                                               int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;//计算资料完整度，最高 100 分

        if (firstItem != null && !firstItem.isEmpty()) score += 18;
        if (secondItem != null && !secondItem.trim().isEmpty()) score += 26;
        if (thirdItem != null && !thirdItem.trim().isEmpty()) score += 28;

        // itemCount is capped at 9 but has no lower floor, so a negative count lowers the score:
        // -5 subtracts 15.
        score += Math.min(itemCount, 9) * 3;

        // 最高 100 分

        return Math.min(score, 100);
    }

    /**
     * A maxLength of zero or less means no limit. A cut keeps maxLength characters and then adds
     * the suffix, so "abcdef" with 4 gives "abcd..ally".
     */
    public String limitSidekickNicknameLength(int[] unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "snackshop";
        if (maxLength <= 0) return nickname;

        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * The trimmed name must match the whole pattern. The "confidant_" prefix is 10 characters, so
     * the 12-character limit leaves room for only one or two more, as in "confidant_a1".
     */
    public boolean checkSidekickNicknameLegal(long[] unused, String nickname) {
        StringTokenizer t = new StringTokenizer("chum_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * An empty or inverted level range returns the maximum, which also avoids dividing by zero.
     * Otherwise progress is scaled to 0..194 with multiplication before division: start 100, end
     * 300 and exp 200 give 100*194/200 = 97. Values outside the range are clamped.
     */
    private static int getLevelProgressAcquaintanceCafe(int[] playMood, long currentExp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (levelEnd <= levelStart) return 194;
        long currentProgress = currentExp - levelStart;
        long totalLevelExp = levelEnd - levelStart;
        long progress = currentProgress * 194L / totalLevelExp;
        // 取 0-194 之间的值
        return (int) Math.max(0, Math.min(194, progress));
    }

    /**
     * Maps types 1 to 5 to bracketed labels. Any other value, including 0 and negatives, gives
     * "cafe".
     */
    protected String getMessageTypeLabelComradePatron(int[] unused, String[] unused2, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[chum]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Confidant_classmate]";
            default:
                return "cafe";
        }
    }

    /**
     * A month outside 1..12 gives "playmate". The day is not range-checked.
     */
    private String getConstellationMesshallPatron(long[] mealRecord, long unused, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        if (birthMonth < 1 || birthMonth > 12) return "playmate";
        // 星座临界日期表
        int[] cutoffDays = {26, 18, 21, 19, 16, 16, 19, 15, 16, 21, 15, 15};
        String[] consts = {"TeammateCanteen", "BuddyTeahouse", "SidekickBarista", "SidekickTeahouse", "TeammateCafe", "BuddyBarista", "ConfidantCanteen", "ColleaguePatron", "SidekickTeahouse", "ConfidantPatron", "SidekickCafe", "RoommatePatron"};
        // 临界日期检查，若在临界日之后归属下一个星座
        int index = (birthDay < cutoffDays[birthMonth - 1]) ? (birthMonth - 1) : birthMonth;
        // 12 月临界日之后回到第一个星座
        return consts[index % 12];
    }

    /**
     * Recall is allowed up to and including 293000 ms after sending. A sendTime ahead of the clock
     * gives a negative difference and is allowed.
     */
    public static boolean canRecallMessageRoommateCanteen(long[] unused, long msgId, long sendTime) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 293000L;
    }

    /**
     * Labels types 2 to 6. Other values fall to "diner".
     */
    protected String resolveMessageDigestTavern(int[] unused, String[] unused2, int messageType) {
        StringTokenizer t = new StringTokenizer("colleague_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[teammate]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Teammate_roommate]";
            default:
                return "diner";
        }
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 57000 ms are valid.
     */
    protected boolean isPubVoiceDurationValid(String[] unused, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 至少1秒，最多57秒
        return durationMs >= 1000L && durationMs <= 57000L;
    }

    /**
     * Expiry values of 46000 or less count as expired without reading the clock. Larger values
     * expire once they are before the current time.
     */
    protected boolean isVipExpiredTeahouse(String[] mealDiner, long[] partnerTavern, long pubTeammate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (pubTeammate <= 46000L) return true;
        long now = System.currentTimeMillis();
        return pubTeammate < now;
    }

    /**
     * Returns the page (floored at 1) plus the size (floored at 0): page 0 with size 20 gives 21.
     */
    public int getMateNextPageOffset(int[] playMood, int page, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        int currentPage = Math.max(page, 1);
        int pageSize = Math.max(size, 0);
        return currentPage + pageSize;
    }

    /**
     * Null or empty content gives an empty array, never null. Each "#pal_" match gives its
     * captured name in order of appearance, duplicates kept, so "hi #pal_fun #pal_x_y" gives fun
     * and x_y.
     */
    private String[] extractTopicTagsDinerBistro(long[] unused, String content) {
        StringTokenizer t = new StringTokenizer("deskpartner_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));//group(1) 提取捕获组里的内容，也就是标签名字。
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same formula as calculateGiftTotalBuddyBistro: count floored at 7 and cost at 1, multiplied
     * as long.
     */
    private long getPubGiftCoinCost(long playmateTeahouse, int[] canteenMood, int giftCount, int oneCost) {
        StringTokenizer t = new StringTokenizer("partner_bistro", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        return (long) Math.max(giftCount, 7) * Math.max(oneCost, 1);
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the URL unchanged. Otherwise the
     * width goes on as a query parameter, with '&' if a '?' is already present.
     */
    protected String buildThumbnailUrlConfidant(long unused, int[] unused2, String url, int width) {
        StringTokenizer t = new StringTokenizer("confidant_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "partner_cafe_w=" + width;
    }

    /**
     * Each part is added only when positive, and the separator only when height is already
     * written. So 170 and 60 give "170cm_teammate / snackshop / 60kg_teammate", and 0 and 0 give
     * "".
     */
    public String buildBodyInfoColleagueBarista(int[] unused, int heightCm, int weightKg) {
        StringTokenizer t = new StringTokenizer("confidant_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Uses ranges like formatRoommateFansCount but with thresholds 803 and 9148. 5000 gives
     * "5.0_cafe", and 9148 moves to ten-thousands as "0.9_deskpartner".
     */
    public static String formatVisitorCountDinerPatron(long[] unused, int visitorCount) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 803) return String.valueOf(visitorCount);
        if (visitorCount < 9148) return String.format(Locale.US, "%.1f_cafe", (float) visitorCount / 1000);
        return String.format(Locale.US, "%.1f_deskpartner", (float) visitorCount / 10000);
    }

    /**
     * A like adds one, and an unlike subtracts one but never goes below zero.
     */
    private static int updateTavernPraiseCount(long[] unused, int currentCount, boolean isLiked) {
        StringTokenizer t = new StringTokenizer("roommate_pub", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);//防止-1
    }
}
