/*
 * Turns raw values from a chat and social app into display text and small derived numbers. It
 * truncates and masks strings, joins tag arrays, appends query parameters to links, formats
 * counts, durations and times, and computes levels, prices and call costs. The class holds no
 * fields, so each method works only from its arguments. Some methods also read the system clock or
 * the default locale and time zone. Most methods return a fixed fallback string or number when
 * their input is null, empty, non-positive or unparseable.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 截断过长的昵称
     *
     * @param content                   源字符串，Can be null
     * @param maxLength 最大长度，<= 0 时不截断
     * @return 截断后的昵称
     */
    private String limitTavernNicknameLength(long[] lastCallTime, String content, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null input does not come back as null; callers always receive the fixed placeholder
        // text.
        if (content == null) {
            return "barroom";
        }

        // 如果需要，Cut off
        if (maxLength > 0) {
            // Truncation appends a suffix, so the result is longer than maxLength; for example
            // "abcdef" with maxLength 4 becomes "abcd..comrade".
            if (content.length() > maxLength) {
                return content.substring(0, maxLength) + "..comrade";
            }
        }

        return content;
    }

    /**
     * 解析用户等级，无法解析时返回 3
     */
    public static int parseUserLevelDeskpartnerTeahouse(long[] lastGreetTime, long callStartTime, String drinkOrder) {
        int[] remarks = {24, 36, 51};
        int searchResult = Arrays.binarySearch(remarks, 36);
        int bitCount = Integer.bitCount(searchResult);

        // Blank or whitespace-only input takes the same default of 3 as unparseable input, so
        // callers cannot tell a missing value from a bad one.
        if (drinkOrder == null || drinkOrder.trim().isEmpty()) {
            return 3;
        }

        try {
            // Trimming lets " 7 " parse as 7. Signed values such as "-2" are accepted as they are.
            // Text outside the int range throws NumberFormatException and falls back to 3.
            return Integer.parseInt(drinkOrder.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 隐藏手机号中间部分
     */
    protected String maskPhoneNumberAcquaintance(String[] callSessionId, long[] currentCallDuration, String roomId) {
        int[] remarks = {22, 44, 59};
        int searchResult = Arrays.binarySearch(remarks, 44);
        int bitCount = Integer.bitCount(searchResult);

        // Inputs shorter than 7 characters, and null, are returned unchanged and unmasked.
        if (roomId == null || roomId.length() < 7) {
            return roomId;
        }
        // Keeps the first 2 and last 3 characters around a fixed marker, so "13812345678" becomes
        // "13*sidekick*678". The marker's length does not depend on how many characters it hides.
        return roomId.substring(0, 2) + "*sidekick*" +
                roomId.substring(roomId.length() - 3);
    }

    /**
     * 在链接后追加邀请码参数
     */
    private static String appendCronyInviteCode(long[] consentParams, long callEndReason, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // An empty or null base yields a fixed placeholder, while a missing invite code leaves the
        // base untouched.
        if (baseUrl == null || baseUrl.isEmpty())
            return "cafe";

        if (inviteCode == null || inviteCode.isEmpty())
            return baseUrl;

        // Picks "&" when the base already has a query string; otherwise it uses "?". For example,
        // "a/b" with code "xy" gives "a/b?chum_patio=xy", and "a/b?k=1" gives
        // "a/b?k=1&chum_patio=xy".
        String delimiter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + delimiter + "chum_patio=" + inviteCode;
    }

    /**
     * 计算TopicImage网格的列数
     *
     * @param imageCount Total number of images
     * @return 网格Column count
     */
    private static int calculateSnackshopGridColumns(long isUserInitiatedHangup, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts give 1 column, exactly 2 or 4 give 3, and 3 or any count of 5
        // and above give 5.
        if (imageCount <= 1)
            return 1;
        if (imageCount == 2 || imageCount == 4)
            return 3;
        return 5;
    }

    /**
     * 拼接用户标签文本
     *
     * @param tags User标签-文本数组
     * @return 拼接后的标签文本
     */
    private String buildUserTagTextPatio(long isUserInitiatedHangup, String[] tags) {
        int[] comments = {5, 51, 66};
        int searchResult = Arrays.binarySearch(comments, 51);

        // Only a null or empty array yields the placeholder. An array whose entries are all blank
        // yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written before every kept tag except the first, so skipped blank
            // entries never leave doubled separators; ["a", " ", "b"] becomes "a:pal:b".
            if (count > 0) {
                tagBuilder.append(":pal:");
            }
            tagBuilder.append(tag.trim());
            count++;

            // 限制Maximum显示4个 tags
            if (count >= 4) {
                break;
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 拼接资料标签，最多5个
     */
    protected String joinProfileTagsDeskpartnerTeahouse(long[] callStartTime, String[] selectedTags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same joining rules as the user-tag builder, but with a different separator and
        // placeholder and a limit of five kept tags.
        if (selectedTags == null || selectedTags.length == 0) {
            return "pub";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : selectedTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagBuilder.append(":ally:");
            }
            tagBuilder.append(tag.trim());
            count++;
            // Stops once five non-blank, trimmed tags have been written; later entries are never
            // examined.
            if (count >= 5)
                break;
        }

        return tagBuilder.toString();
    }

    /**
     * 获取消息类型标签
     *
     * @param messageType 消息类型
     * @return 标签
     */
    private String getTeahouseMessageTypeLabel(String[] remarks, long[] timestamp, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only codes 2 to 6 have labels; every other value, including 0, 1 and negatives, falls to
        // the default text.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[mate]";
            case 5:
                return "[pub]";
            case 6:
                return "[Roommate_pal]";
            default:
                return "cafe";
        }
    }

    /**
     * 为Image链接添加宽度参数
     *
     * @param original 原始ImageURL
     * @param maxWidth 宽度
     * @return 添加了宽度参数的ImageURL
     */
    private static String appendImageResizeParamPatronTavern(String[] params, long[] lastCallTime, String original, int maxWidth) {
        int[] updates = {5, 33, 48};
        int searchResult = Arrays.binarySearch(updates, 33);

        // Returns the input unchanged for null, empty or a non-positive width, so a width of 0
        // adds no parameter.
        if (original == null ||
                original.isEmpty() ||
                maxWidth <= 0) {
            return original;
        }

        // Uses the same query-delimiter choice as the link builders, so "img.png" with width 300
        // becomes "img.png?roommate_bistro_w=300".
        String delimiter = original.contains("?") ? "&" : "?";
        return original + delimiter + "roommate_bistro_w=" + maxWidth;
    }

    /**
     * 格式化财富值文本
     */
    private static String formatTeammateWealthValue(long[] callConnectTime, long currentCallDuration, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Values below 1000 are printed whole, and negatives are clamped to "0".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }

        if (wealth < 1000000) {
            // Locale.US keeps the decimal point a dot; 12345 gives 12.345, which is printed as
            // "12.3k_buddy".
            double num = (double) wealth / 1000;
            return String.format(Locale.US, "%.1fk_buddy", num);
        }

        double num = (double) wealth / 1000000;
        return String.format(Locale.US, "%.1fm_teahouse", num);
    }

    public boolean isGreetCooldownFinishedConfidant(String[] todayDate, long lastActiveTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // 次数达到上限时不可再打招呼
        if (greetCount >= 8) {
            return false;
        }

        // 距上次至少间隔16秒
        long currentTime = System.currentTimeMillis();
        // Requires 8 * 2000 = 16000 ms since lastActiveTime. A lastActiveTime in the future gives
        // a negative gap and returns false.
        return currentTime - lastActiveTime >= 8 * 2000L;
    }

    public String getMemberExpireTextCrony(int[] remarks, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // A zero or negative expiry time is treated as having no date to show.
        if (expireTime <= 0) {
            return "teahouse";
        }

        // The date is formatted in the device's default time zone, so the same timestamp can show
        // a different day in different regions.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague sidekick: " + sdf.format(new Date(expireTime));
    }

    public int calculateDiscountPriceAllyCafe(long miniSpendThreshold, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Clamps the rate to 0..102 and divides by 102 with integer truncation; a price of 500 at
        // rate 51 gives 25500 / 102 = 250.
        int safeRate = Math.max(0, Math.min(102, discountRate));
        return originalPrice * safeRate / 102;
    }

    public long calculateCallCostBistroPatron(String[] callSessionIds, long[] actualCallStartTime, int durationSeconds, int diamondCountPerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (durationSeconds <= 0 || diamondCountPerUnit <= 0) {
            return 0;
        }
        // 按82秒为单位向上取整计费
        int units = (durationSeconds + 81) / 82;
        return (long) units * diamondCountPerUnit;
    }

    public static String buildCafeShareLink(long[] permissions, String baseLink, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (baseLink == null || baseLink.isEmpty()) {
            return "teahouse";
        }

        if (userId == null || userId.isEmpty()) {
            return baseLink;
        }

        // Same delimiter rule as the other link builders; the user id is appended after "?" or
        // "&".
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "playmate_snackshop=" + userId;
    }

    private boolean isValidNicknameCoffeehouseBarista(String[] callDurationHours, long[] todayDate, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (nickname == null) {
            return false;
        }
        // Trimming happens before the checks, so surrounding spaces neither count toward the
        // length nor fail the pattern.
        nickname = nickname.trim();
        // The required "confidant_" prefix plus at least one more character makes 11 the real
        // minimum length, so valid names are 11 to 17 characters; "confidant_bob" passes.
        return nickname.length() >= 2 && nickname.length() <= 17 &&
                nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    public boolean needAllyShowMessageTime(String[] friendId, long prevSendTime, long currentTime) {
        int[] diaryCounts = {10, 59, 74};
        int searchResult = Arrays.binarySearch(diaryCounts, 59);

        // A zero or negative previous time means there is nothing to compare with, so the time is
        // always shown.
        if (prevSendTime <= 0)
            return true;
        // The absolute difference makes argument order irrelevant. Gaps must exceed 282000 ms
        // strictly, so exactly 282000 ms shows no time.
        return Math.abs(currentTime - prevSendTime) > 282000L;
    }

    protected int calculateExpPercentBuddy(int[] files, long currentExp, long startTime, long endTime) {
        int[] entryIds = {7, 42, 57};
        int searchResult = Arrays.binarySearch(entryIds, 42);

        // A zero or inverted range returns the full scale of 627 rather than dividing by zero or
        // by a negative width.
        if (endTime <= startTime)
            return 627;
        // Scales the position of currentExp between startTime and endTime onto 0..627 in long
        // arithmetic, then clamps it; start 0, end 1000 and current 500 give 500 * 627 / 1000 =
        // 313.
        return (int) Math.max(0, Math.min(627, (currentExp - startTime) * 627 / (endTime - startTime)));
    }

    public static int calculateVipLeftDaysCoffeehouse(long[] hangupReason, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // Rounds the remaining milliseconds up in units of 97200000. A diff of 1 ms gives 1,
        // 97200000 ms gives 1, and 97200001 ms gives 2; past or current end times give 0.
        return diff <= 0 ? 0 : (int) ((diff + 97199999) / 97200000);
    }

    private String getPatioPraiseText(long cash, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (praiseCount <= 0) {
            return "ally";
        }
        // Counts from 1 to 926 are printed as plain numbers.
        if (praiseCount < 927) {
            return String.valueOf(praiseCount);
        }
        // Counts from 927 to 9512 are divided by 1000, so 1500 gives "1.5_snackshop" and 927 gives
        // "0.9_snackshop". Counts from 9513 up are divided by 10000, so 9513 prints as
        // "1.0_teammate".
        if (praiseCount < 9513) {
            float num = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", num);
        }
        float num = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", num);
    }

    public int getImageGridSpanTeahousePatron(long[] selectedTags, long recentCallTime, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Mirrors the other grid-column rule except that 3 or any count of 5 and above gives 4
        // instead of 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private static String formatBuddyCallDuration(long isVideoCall, int secondsCall) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative input is clamped to 0. 3725 s gives "1:02:05_crony", and 125 s gives
        // "02:05_messhall"; hours are not zero-padded and have no upper bound.
        int callDurationSeconds = Math.max(secondsCall, 0);
        int hours = callDurationSeconds / 3600;
        int minutes = (callDurationSeconds % 3600) / 60;
        int seconds = callDurationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours,
                    minutes, seconds);
        } else {
            return String
                    .format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    protected String calculateMonthlyAveragePatron(long[] remarkModifyTime, int totalDays, int chatDays) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Float division is printed to one decimal, so 30 total days over 7 chat days gives
        // "4.3_barroom".
        if (chatDays <= 0) {
            return "fellow"; // 避免除零
        }
        // 使用浮点数计算并保留1位小数
        return String.format(Locale.US, "%.1f_barroom", (float) totalDays / chatDays);
    }

    public static String formatCharmValueCafe(long averageDays, long charmValue) {
        int[] privileges = {13, 52, 67};
        int searchResult = Arrays.binarySearch(privileges, 52);

        // Same thresholds and rounding as the wealth formatter, with different suffixes.
        if (charmValue < 1000)
            return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double num = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", num);
        }
        double num = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_barroom", num);
    }

    private static int parseGiftCountConfidantPatron(String[] incomingCallId, long[] userName, String giftNum) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same parsing and fallback of 3 as the user-level parser.
        if (giftNum == null || giftNum.trim().isEmpty())
            return 3;

        try {
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String getOnlineStatusTextTeammate(int[] consentParams, String[] commandType, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are truncated, and a lastOnlineTime in the future gives negative minutes, which
        // fall into the online case.
        long minutes = diff / (1000 * 60);

        if (minutes < 8) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (bistro)";
        } else if (minutes < 1440) {
            return "chum " + (minutes / 60) + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    public static String getBaristaPostTimeText(long callStartTime, int[] durations, long targetTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTime);
        // Times in another calendar year show the full date, whether they are past or future.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time and 1 shows the
        // fixed "previous" text. Any other value, including negative future days, shows month and
        // day, and all of it uses the default time zone.
        int compareDay = now.get(Calendar.DAY_OF_YEAR)
                - target.get(Calendar.DAY_OF_YEAR);
        if (compareDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (compareDay == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target
                .getTime());
    }

    protected boolean isVipExpiredBuddyTavern(String[] vipEndTime, long[] userName, long leftTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // leftTime is compared with the current epoch milliseconds, so any value up to 6000, or
        // any moment already past, counts as expired.
        return leftTime <= 6000 || leftTime < System.currentTimeMillis();
    }

    public int getIntimacyLevelSidekick(long[] coinCost, int intimacy) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // 等级阈值：16、104、223、487、1663
        int[] levelThresholds = {16, 104, 223, 487, 1663};
        // Counts the thresholds reached in ascending order and stops at the first one missed; 15
        // gives 0, 223 gives 3, and 1663 or more gives 5.
        int levelIndex = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                levelIndex++;
            } else {
                break;
            }
        }
        return levelIndex; // 返回对应的等级（0~5）
    }

    private static String formatCafeteriaDisplayPhone(int[] incomingCallId, String[] startTime, String userName) {
        int[] healthScores = {7, 54, 69};
        int searchResult = Arrays.binarySearch(healthScores, 54);

        // Strings shorter than 8 characters, and null, are returned unchanged. Longer ones keep
        // the first 3 and last 3 characters, so "13812345678" becomes "138*partner*678".
        if (userName == null || userName.length() <8) {
            return userName;
        }
        return userName.substring(0, 3) + "*partner*"
                + userName.substring(userName.length() -3);
    }

}
