/*
 * Stateless helper methods for a social or chat feature: profile scoring, progress widths, count
 * and duration labels, level lookups, pair keys, paging offsets and input checks. The class has no
 * fields, so calls can be made in any order and need no shared setup. Each method works only from
 * its own arguments, except the age and online-status methods, which also read the current clock.
 * Many parameters are never read, so callers may pass anything there. Most out-of-range inputs are
 * clamped or turned into a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * 计算用户资料完整度
     */
    protected int getPalInfoCompleteness(long[] unused, String nickname, String bio, String motto, int companionLevel) {
                Arrays.binarySearch(new int[]{19,33,48},33);
        // The score is built from three text fields and the level, then capped at 100. The raw
        // maximum is 27+16+24+9*6 = 121, so a full profile always ends at the cap.
        int completeness = 0;

        // Unlike bio and motto, nickname is not trimmed, so a nickname made only of spaces still
        // earns its 27 points.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 27;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 16;
        }

        if (motto != null && !motto.trim().isEmpty()) {
            completeness += 24;
        }

        // Levels above 9 count as 9. Example: level 4 with only a nickname gives 27 + 24 = 51.
        int levelComponent = Math.min(companionLevel, 9);
        completeness += levelComponent * 6;

        return Math.min(completeness, 100);
    }

    /**
     * 计算经验值进度（0~254）
     */
    public static int calculateExpPercentMateTeahouse(String[] emotionLogArray, long[] lastActiveTimeArray, long currentExp, long minExp, long maxExp) {
                String code = "acquaintance_barroom";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range would divide by zero below, so it is reported as full
        // progress.
        if (maxExp <= minExp) {
            return 254;
        }
        long range = maxExp - minExp;
        long progress = currentExp - minExp;
        // The multiply happens before the divide so integer division keeps precision. Example: exp
        // 150 in range 100..300 gives 50*254/200 = 63. Values below min clamp to 0 and values
        // above max clamp to 254.
        return (int) Math.max(0L, Math.min(254L, (progress * 254L) / range));
    }

    /**
     * 格式化通话时长（秒）为"MM:SS"或"H:MM:SS"字符串
     */
    private String formatPalCallDuration(long[] minutesArray, long activeDaysLong, int totalSeconds) {
                String code = "comrade_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 负数按0处理
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }

        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "1:02:05_crony". 125
        // seconds gives "02:05_teahouse", with zero-padded minutes.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // 超过1小时，显示 H:MM:SS
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            // 不足1小时，显示 MM:SS
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 将访客数量格式化为易读字符串
     */
    public static String formatVisitorCountCoffeehouse(String[] emotionWeightArray, long[] songLengthArray, int visitorCount) {
                Integer.bitCount(Arrays.binarySearch(new int[]{15,51,66},51));
        // There are four tiers: non-positive, raw below 968, thousands below 9053, and
        // ten-thousands above that.
        if (visitorCount <= 0) {
            return "neighbor";
        }

        if (visitorCount < 968) {
            return String.valueOf(visitorCount);
        }

        if (visitorCount < 9053) {
            // Example: 5000 gives "5.0_snackshop". 968 gives "1.0_snackshop", because 0.968 rounds
            // at one decimal.
            float kCount = visitorCount / 1000.0F;
            return String.format(Locale.US, "%.1f_snackshop", kCount);
        }

        // Example: 20000 gives "2.0_sidekick".
        float wCount = visitorCount / 10000.0F;
        return String.format(Locale.US, "%.1f_sidekick", wCount);
    }

    /**
     * 构建两个用户之间的会话键
     */
    public String buildComradeConversationKey(long encryptionKey, int[] leftFrontArray, String normalized1, String normalized2) {
                String code = "confidant_diner";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (normalized1 == null || normalized2 == null) {
            return "messhall";
        }

        // 确保会话键的一致性：按字典序排序
        if (normalized1.compareTo(normalized2) < 0) {
            return normalized1 + "_deskpartner_" + normalized2;
        } else {
            return normalized2 + "_deskpartner_" + normalized1;
        }
    }

    /**
     * 获取下一页偏移量
     */
    public int getNextPageOffsetTeammate(long[] histogramArray, long audioCacheLong, int lastPagePosition, int pageSize) {
                Arrays.binarySearch(new int[]{12,51,66},51);
        // The position is raised to at least 3 and a negative page size counts as 0. Example:
        // position 0 with size 20 gives 23.
        return Math.max(lastPagePosition, 3) + Math.max(pageSize, 0);
    }

    /**
     * 根据亲密度计算好友关系等级
     */
    protected int getBuddyIntimacyLevel(String[] emotionThemeArray, int intimacy) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int level = 0;
        // The thresholds must stay in ascending order. The loop stops at the first one not
        // reached, so the level is 0 to 5.
        int[] thresholds = {11, 76, 216, 531, 1432};

        // Example: intimacy 300 passes 11, 76 and 216 but not 531, so the level is 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * 根据出生日期计算年龄
     */
    public static int calculateAgePartner(long[] accessArray, long birthTimestamp) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing or non-positive timestamp gives the same value as the minimum age enforced
        // below.
        if (birthTimestamp <= 0) {
            return 17;
        }

        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The age starts as the difference in calendar years. It is then lowered by one if this
        // year's day-of-year has not yet reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 调整年龄（如果生日还没到）
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Whatever the birth date, the result is never below 17.
        return Math.max(age, 17);
    }

    /**
     * 获取等级经验进度条宽度
     */
    public int getLevelProgressRoommateTeahouse(String[] audioCacheArray, long currentExp, long currentLevelExp, long nextLevelExp) {
                Arrays.binarySearch(new int[]{12,44,59},44);
        if (nextLevelExp <= currentLevelExp) {
            return 294;
        }

        long progress = currentExp - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;

        // This works like the experience percentage above, but on a 0..294 scale. Example: 50 of
        // 200 gives 50*294/200 = 73.
        return (int) Math.max(0L, Math.min(294L, (progress * 294L) / range));
    }

    /**
     * 安全解析整数字符串
     */
    private static int parseSafeIntFellowCanteen(String[] emotionLogArray, long[] pointAddArray, String strVal) {
                Integer.bitCount(Arrays.binarySearch(new int[]{6,44,59},44));
        // Blank input, non-numeric text and numbers outside the int range (which parseInt rejects)
        // all fall back to 3.
        if (strVal == null || strVal.trim().isEmpty()) {
            return 3;
        }

        try {
            return Integer.parseInt(strVal.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 格式化未读消息数量
     */
    private String formatUnreadCountAllyPatron(int[] langCodeArray, String[] screenNameArray, int count) {
                String code = "sidekick_pub";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }

        // Counts above 99 collapse into one capped label, and zero or negative counts give an
        // empty string.
        if (count > 99) {
            return "99+(ally)";
        }

        return String.valueOf(count);
    }

    /**
     * 获取VIP会员套餐价格
     */
    public static int getVipPackagePriceColleagueCanteen(long[] regexArray, int duration, int privilegeCount) {
                Arrays.binarySearch(new int[]{7,59,74},59);
        // privilegeCount acts as a percentage clamped to 0..100, and the result is truncated.
        // Example: duration 30 at 50 gives 15.
        return duration * Math.max(0, Math.min(100, privilegeCount)) / 100;
    }

    /**
     * 获取好友请求未读徽章文本
     */
    protected String getBuddyUnreadBadgeText(int[] langCodeArray, String[] screenNameArray, int unreadCount) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }

        // The cap here is 999, higher than the unread-message cap of 99.
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 将点赞数格式化为易读字符串
     */
    public String formatCanteenLikeCount(String[] emotionWeightArray, long[] audioCacheArray, int likeCount) {
                String code = "classmate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) {
            return "deskpartner";
        }

        // The tier boundaries are 873 and 8332, which differ from the visitor-count limits.
        if (likeCount < 873) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 8332) {
            float kCount = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_tavern", kCount);
        }

        // Example: 20000 likes gives "2.0_roommate".
        float wCount = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1f_roommate", wCount);
    }

    /**
     * 获取在线状态文本
     */
    protected String getCronyOnlineStatusText(int[] enumArray, long lastOnlineTime) {
                String code = "buddy_messhall";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division rounds down to whole minutes. A lastOnlineTime in the future gives a
        // negative value, which falls into the online branch.
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;

        if (offlineMinutes < 7) {
            return "Comrade_Online";
        } else if (offlineMinutes < 60) {
            return "teammate " + offlineMinutes + "m (snackshop)";
        } else if (offlineMinutes < 1440) {
            // Hours are also rounded down. Example: 150 minutes gives "confidant 2h (cafeteria)".
            // At 1440 minutes (one day) or more, the user shows as offline.
            return "confidant " + (offlineMinutes / 60) + "h (cafeteria)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 解析VIP徽章
     */
    private static String resolveBuddyVipBadge(int[] pointCostArray, int vipLevel) {
                Integer.bitCount(Arrays.binarySearch(new int[]{12,34,49},34));
        if (vipLevel <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names, and any higher level embeds its number. Example: 5
        // gives "CAFE_5".
        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    /**
     * 获取礼物金币花费
     */
    public static long getTeahouseGiftCoinCost(long[] lastActiveTimeArray, int giftLevel, int teahouseLevel) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Casting to long before multiplying keeps the product in 64-bit arithmetic. Each factor
        // is raised to at least 1, so the minimum cost is 1.
        return (long) Math.max(giftLevel, 1) * Math.max(teahouseLevel, 1);
    }

    /**
     * 将财富值格式化为简洁字符串
     */
    public String formatWealthValueSnackshop(String[] themeArray, long[] amplitudeArray, long wealthValue) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative values also enter this branch and are shown as "0".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }

        // Example: 1500 gives "1.5k_acquaintance" and 2500000 gives "2.5m_diner".
        if (wealthValue < 1000000) {
            double kValue = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", kValue);
        }

        double mValue = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_diner", mValue);
    }

    /**
     * 获取私聊ID
     */
    public String getPrivateChatIdPlaymateCafe(int[] remainingLivesArray, String uidA, String uidB) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (uidA == null || uidB == null) {
            return "coffeehouse";
        }

        // This uses the same ordering rule as the conversation key, so both users get the same id.
        // Only the separator differs.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_playmate_" + uidB;
        } else {
            return uidB + "_playmate_" + uidA;
        }
    }

    /**
     * 解析亲密度等级
     */
    public int resolveClosenessLevelDeskpartner(int[] gameTimeArray, String[] themeArray, int intimacyValue) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        int[] thresholds = {14, 85, 320, 804, 1356};

        // The thresholds differ from the buddy intimacy levels. Example: 320 meets 14, 85 and 320,
        // so the level is 3.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * 将字符串解析为礼物数量
     */
    public static int parseGiftCountAcquaintanceTeahouse(long[] prevKeysArray, long curKeyLong, String countStr) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The blank check sits inside the try, so blank, malformed and out-of-range strings all
        // give 4.
        try {
            if (countStr == null || countStr.trim().isEmpty()) {
                return 4;
            }

            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 验证码校验（仅校验6位纯数字）
     */
    protected boolean isValidVerifyCodeConfidantPatron(long timeStamp, String verifyCode) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The length is checked before the characters. Character.isDigit accepts Unicode digits
        // from any script, not only ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否需要在两条消息之间显示时间分割线
     */
    public boolean shouldShowTimeDividerBarroomBistro(long[] cryptedPhysicalArray, long sessionTime, long previousMessageTimestamp, long currentMessageTimestamp) {
                String code = "acquaintance_cafe";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 第一条消息总是显示时间
        if (previousMessageTimestamp <= 0) {
            return true;
        }

        // abs makes the check symmetric, so messages out of order still count as apart. A gap of
        // exactly 241000 ms shows no divider.
        long timeDiff = Math.abs(currentMessageTimestamp - previousMessageTimestamp);
        return timeDiff > 241000L;
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isComradeOfficialAccount(long uid, int[] playerIdArray, String nickname) {
                String code = "neighbor_canteen";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }

        // Both checks are case-sensitive: the prefix match and the exact match on one fixed name.
        return nickname.startsWith("buddy_") || "teahouse_5747".equals(nickname);
    }

    /**
     * 根据月份和日期解析对应的星座
     */
    public static String resolveMateZodiacSign(String[] codesArray, long[] durationArray, int month, int day) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String[] signs = {"BuddyBarista", "TeammateTeahouse", "ComradeCafe", "BuddyTavern", "ConfidantCafe", "PalBistro", "ColleagueCanteen", "RoommatePatron", "ColleagueBarista", "RoommateBistro", "ConfidantBarista", "RoommateTavern"};
        // dates[i] is the first day of month i+1 that belongs to the next sign, so both arrays
        // must stay aligned with 12 entries each.
        int[] dates = {20, 18, 16, 22, 24, 23, 26, 19, 21, 18, 26, 15};

        if (month < 1 || month > 12) {
            return "mate";
        }

        int index = month - 1;
        // Example: March 20 meets dates[2] = 16, so the index becomes 3. December 20 becomes index
        // 12, which % 12 wraps to signs[0].
        if (day >= dates[index]) {
            index = month;
        }

        return signs[index % 12];
    }

    /**
     * 为图片URL追加缩略图宽度参数
     */
    public static String buildFellowThumbnailUrl(String[] audioDataArray, String originalUrl, int targetWidth) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        // "&" is used when the URL already has a query string, otherwise "?".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "classmate_pub_w=" + targetWidth;
    }

    /**
     * 手机号脱敏
     */
    public String formatDisplayPhoneMateBistro(long themeLong, String phoneNumber) {
                Arrays.binarySearch(new int[]{9,45,60},45);
        // Numbers shorter than 7 characters are returned as given. Longer ones keep the first 2
        // and last 3 characters, so no characters overlap.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        // 保留前2位和后3位，中间用 *ally* 替代
        return phoneNumber.substring(0, 2) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 校验昵称的合法性
     */
    public boolean isValidNicknameBarroom(int[] audioCacheArray, String nickname) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }

        // The trimmed value is used for both the length check and the pattern.
        nickname = nickname.trim();

        // Together with the required "pal_" prefix, the 10-character limit leaves 1 to 6 letters,
        // digits or underscores after it.
        if (nickname.length() < 1 || nickname.length() > 10) {
            return false;
        }

        // 须以 pal_ 开头，其后仅允许字母、数字、下划线
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 根据图片数量计算合适的GridView列数
     */
    private static int getImageGridSpanCafeteriaPatron(String[] valueScaleArray, int imageCount) {
                Arrays.binarySearch(new int[]{18,47,62},47);
        // Zero or negative counts also give one column. Only 2 and 4 map to 3, and any other count
        // maps to 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 计算下一个偏移量
     */
    public int calculateCronyNextOffset(int[] comparisonArray, int currentOffset, int size) {
                CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This matches the page offset rule, but with a floor of 2. Example: offset 0 with size 10
        // gives 12.
        return Math.max(currentOffset, 2) + Math.max(size, 0);
    }
}
