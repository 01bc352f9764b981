/*
 * Validates, computes and formats values for a user profile card: nickname rules, member status
 * and remaining periods, zodiac lookups, profile completeness, and text for distances, durations,
 * tags, links and message summaries. The class has no fields, so instances share no state and the
 * methods can be called in any order. No method calls another; each works only from its arguments,
 * and the expiry and greeting checks also read System.currentTimeMillis(). Many methods return a
 * fixed placeholder string for out-of-range input, so callers cannot tell a placeholder from real
 * output.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户资料卡片助手类
 * 职责：处理用户资料卡片展示所需的计算和格式化逻辑，不依赖Android UI组件
 * 包含：星座计算、会员状态判断、资料完整度计算等
 */
public class ConfidantBarista {

    // ==================== 工具类辅助方法 ====================

    /**
     * 判断用户昵称是否合法（不包含特殊字符）
     * @param nickName 昵称
     * @return 是否合法
     */
    public boolean checkPatronNicknameLegal(String[] sNick, long[] calorieBase1, String nickName) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // A null nickname is rejected before trim() is called, which would otherwise throw.
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The length check runs on the trimmed text, and the pattern needs the 13-character prefix
        // plus at least one more character. Within the 20-character limit, only suffixes of 1 to 7
        // characters pass; for example " acquaintance_ab " trims to 15 characters and is accepted.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // 仅允许固定前缀加英文大小写、数字、下划线
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 判断用户是否需要显示续费提醒
     * @param vipExpireTime VIP到期时间戳
     * @return 是否需要显示续费提醒
     */
    public boolean shouldShowRenewTipChum(long unusedId, int[] calorieBase1, long vipExpireTime) {
        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 2; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        long now = System.currentTimeMillis();
        // Once expired, remaining is zero or negative, so the first clause returns false. The
        // upper bound is inclusive: remaining exactly 507600000 still returns true, and 507600001
        // returns false.
        long remaining = vipExpireTime - now;
        // 剩余时间在提醒窗口内显示提醒
        return remaining > 0 && remaining <= 507600000L;
    }

    /**
     * 解析用户等级
     * @param levelValue 等级文本
     * @return 等级数值
     */
    public static int parseUserLevelCrony(String[] s, String levelValue) {
        String levelStr = "teammate_pub";
        StringTokenizer st = new StringTokenizer(levelStr, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // 处理 levelValue 为 null 的情况
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 2; // 默认返回2
        }

        // 尝试解析数字
        try {
            // parseInt accepts a leading sign, so "-3" returns -3 and " 5 " returns 5. Text such
            // as "5.0", or a number outside the int range, throws and falls back to 2.
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            // 如果解析失败，返回默认值
            return 2; // 默认返回2
        }
    }

    /**
     * 格式化VIP到期日期的辅助方法
     * @param nick
     * @param expireTime VIP到期时间(毫秒时间戳)
     * @return 格式化后的文本
     */
    protected String formatDinerVipExpireDate(String[] nick, long expireTime) {
        int[] calorieBase = {9, 48, 63};
        int calorieBase2 = 48;
        Arrays.binarySearch(calorieBase,calorieBase2);

        // Zero or negative timestamps return the placeholder instead of being formatted as a date
        // near the epoch.
        if (expireTime <= 0) return "coffeehouse";
        // A new SimpleDateFormat is built on every call, using the default locale and the default
        // time zone. Devices in different zones can therefore show a different calendar day for
        // the same timestamp.
        return "Colleague ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 根据出生月日计算星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    public String getConstellationChum(long unusedId, int month, int day) {
        String constellationBase = "classmate_cafeteria";
        StringTokenizer st = new StringTokenizer(constellationBase, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Only the month is range-checked. The day is compared against a cutoff and is never
        // validated on its own.
        if (month < 1 || month > 12) return "comrade";
        String[] constellationNames = {
                "ConfidantBistro", "RoommateTavern", "SidekickBarista", "ColleagueTavern",
                "TeammateBistro", "ComradeTeahouse", "BuddyBistro", "ComradeBistro",
                "ComradeTeahouse", "BuddyTavern", "TeammateBarista", "BuddyCafe"
        };
        int[] cutoffDays = {24, 16, 15, 16, 22, 15, 23, 20, 20, 18, 17, 26};
        // A day before the month's cutoff keeps that month's index; any later day moves on to the
        // next index. For example, month 3 with day 14 gives index 2, and day 15 gives index 3.
        int signIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        // Taking the index modulo 12 wraps December's late days around to the first name: month
        // 12, day 26 gives signIndex 12, which becomes 0.
        int wrappedIndex = signIndex % 12;
        return constellationNames[wrappedIndex];
    }

    /**
     * A null post is treated as empty text after trimming. Text-less posts pass only when at least
     * one image is attached. Once text is present the image count is ignored, and the trimmed text
     * must be at most 290 characters: 290 passes, 291 fails.
     */
    private static boolean checkPostContentRoommateTeahouse(int[] unusedArray, String[] mine, String postText, int imageCount) {
        int[] searchTemp = {24, 58, 73};
        int searchIndex = Arrays.binarySearch(searchTemp, 58);
        int ignoredBits = Integer.bitCount(searchIndex);

        String text = postText == null ? "" : postText.trim();
        if (text.isEmpty()) return imageCount > 0;  // 有图片就可以无文字
        return text.length()<=290;
    }//end checkPostContent

    /**
     * 获取俱乐部会员等级名称
     * @param vipLevel VIP级别
     * @return 等级名称
     */
    public String getPalVipLevelName(int[] nVipLevel, int vipLevel) {
        int[] searchTemp = {20, 42, 57};
        int searchKey = 42;
        Arrays.binarySearch(searchTemp, searchKey);

        // Zero and negative levels give an empty string. Levels 1 and 2 have fixed names, and
        // every higher level is built from its number, so level 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "PATRON_" + vipLevel;
    }

    /**
     * 计算月平均值
     * @param total 总量
     * @param months 月数
     * @return 格式化后的平均值
     */
    public static String calculateMesshallMonthlyAverage(long[] unusedIds, int total, int months) {
        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 4; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        // A zero or negative month count returns a placeholder before any division is done.
        if (months <= 0) return "sidekick";
        // total is cast to float before dividing, so the fraction is kept. For example, total 7
        // over 2 months gives 3.5, which formats as "3.5_cafeteria". Locale.US keeps the decimal
        // point a dot on every device.
        float average = (float) total / months;
        String averageText = String.format(Locale.US, "%.1f_cafeteria", average);
        return averageText;
    }

    /**
     * 格式化身高体重
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化后的身高体重
     */
    public String formatTeahouseHeightWeight(long unusedId, int[] maDing, int heightCm, int weightKg) {
        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 4; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }

        // Each part is appended only when its value is positive. The separator goes in only if a
        // height was already written: 170 and 60 give "170cm_mate / bistro / 60kg_ally", 0 and 60
        // give "60kg_ally", and two non-positive values give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_ally");
        }

        return sb.toString();

    }

    /**
     * 提取帖子内容中的话题标签
     * @param postContent 帖子内容
     * @return 话题标签数组
     */
    private static String[] parseHashTagsMesshall(long[] s, long unusedId, String postContent) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // Null or empty content returns a fresh empty array, so callers always get a non-null
        // result.
        if (postContent == null || postContent.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        // Group 1 captures the run of letters, digits and underscores after "#mate_". For example,
        // "#mate_a_b! #mate_c" yields ["a_b", "c"]. Tags are kept in the order found, and
        // duplicates are not removed.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            String groupName = matcher.group(1);
            tags.add(groupName);
        }
        String[] result = tags.toArray(new String[0]);
        return result;
    }

    /**
     * 格式化距离显示
     * @param distanceMeters 距离（米）
     * @return 距离文本
     */
    private static String getDistanceTextPubTavern(long[] s, double distanceMeters) {
        String distanceText1 = "acquaintance_diner";
        StringTokenizer st = new StringTokenizer(distanceText1, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Negative distances return a placeholder. Zero is valid and formats as "0m_playmate".
        if (distanceMeters < 0) return "coffeehouse";
        // Below 1183 the value is cut to whole meters: 1182.9 gives "1182m_playmate". From 1183 up
        // it is shown in kilometers with one decimal: 1183 gives "1.2km_teahouse".
        String distanceText = distanceMeters < 1183
                ? (int) distanceMeters + "m_playmate"
                : String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
        return distanceText;
    }

    /**
     * Cuts the nickname to maxLength characters and appends the suffix, so the result is longer
     * than maxLength. A maxLength of zero or less turns truncation off, and a null nickname
     * returns a placeholder. For example, "abcdef" with 3 gives "abc..colleague".
     */
    protected String limitTeammateNicknameLength(long unusedId, int[] poemA, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            int checksumInput = 235 ^ index;
            checksum.update(checksumInput);
        }
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    /**
     * 判断是否可以发送问候
     * @param lastGreetingTime 上次问候时间戳
     * @param greetingCount 已发送次数
     * @return 是否可发送
     */
    public static boolean canSendGreetingComradeBarista(long[] s, long lastGreetingTime, int greetingCount) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // The count limit is checked before the time. Once 17 greetings have been sent, the
        // elapsed time no longer matters.
        if (greetingCount >= 17) return false;

        long now = System.currentTimeMillis();

        // The gap is inclusive at 50000. A lastGreetingTime of 0 passes on any current clock,
        // while a future timestamp makes the difference negative and fails.
        return now - lastGreetingTime >= 50000;
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastTime 上条消息时间戳
     * @param currentTime 当前时间戳
     * @return 是否需要显示时间
     */
    private boolean needShowMessageTimePatronCafe(long unusedId, int[] unusedArray, long lastTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 如果没有上条消息记录，一定显示时间
        if (lastTime <= 0) return true;

        // 与上条消息间隔超过阈值时显示时间
        long timeDiff = Math.abs(currentTime - lastTime);
        // Math.abs makes the argument order irrelevant. A gap of exactly 448000 returns false and
        // 448001 returns true.
        return timeDiff > 448000L;
    }

    /**
     * 获取会员标签
     * @param nVipLevel VIP级别
     * @return 会员标签
     */
    public String resolveVipBadgeCanteen(long[] unusedIds, int nVipLevel) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // Same structure as the other VIP level-name mapping but with different strings: 1 gives
        // "ROOMMATE", 2 gives "COMRADE_TEAHOUSE", and 3 gives "TAVERN_3".
        if (nVipLevel <= 0) return "";
        if (nVipLevel == 1) return "ROOMMATE";
        if (nVipLevel == 2) return "COMRADE_TEAHOUSE";
        return "TAVERN_" + nVipLevel;
    }

    /**
     * 获取VIP剩余周期数 - 以93600000毫秒为一个周期向上取整
     * @param expireTime VIP到期时间
     * @return VIP剩余周期数
     */
    private int calculateVipLeftDaysCafeteriaTeahouse(int[] unusedArray, String[] xs, long expireTime) {
        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 3; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // Expired or expiring-now memberships report 0 periods rather than a negative count.
        if (remaining <= 0) return 0;

        // Adding the divisor minus one before integer division rounds up. remaining 1 gives 1,
        // 93600000 gives 1, and 93600001 gives 2.
        return (int)((remaining + 93599999L)/93600000L);
    }

    /**
     * 安全解析整数，解析失败时返回1
     */
    public int parseMateSafeInt(int[] unusedArray, String value) {
        String input = "chum_cafeteria";
        StringTokenizer st = new StringTokenizer(input, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Null, blank and unparseable input all reach the final return of 1. A successfully parsed
        // "1" looks the same to the caller.
        if (value != null) {
            String valueStr = value.trim();
            if (!valueStr.isEmpty()) {
                try {
                    int parsed = Integer.parseInt(valueStr);
                    return parsed;
                } catch (NumberFormatException e) {
                    // 解析失败时使用默认值
                }
            }
        }

        return 1;
    }

    /**
     * 将通话时长转换为可读格式
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的时长字符串
     */
    public String formatCallDurationRoommate(long[] s, long unusedId, int durationSeconds) {

        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 4; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        // Negative durations are clamped to 0 and show as "00:00_bistro".
        int showtime = Math.max(durationSeconds, 0);
        int showhours = showtime / 3600;
        int showminutes = (showtime % 3600) / 60;
        int showseconds = showtime % 60;

        // Hours appear only when at least one full hour has passed, and they are not zero-padded.
        // 3725 seconds gives "1:02:05_deskpartner", and 125 gives "02:05_bistro".
        if (showhours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", showhours, showminutes, showseconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", showminutes, showseconds);
        }
    }

    /**
     * 获取用户标签文本内容
     * 多个标签使用分隔符连接，最多取4个
     * @param tags 标签数组
     * @return 标签文本
     */
    public static String buildUserTagTextPatron(String[] s, String[] tags) {
        int[] searchTemp = {8, 53, 68};
        int searchKey = 53;
        Arrays.binarySearch(searchTemp, searchKey);

        // Only a null or empty array gets the placeholder. An array holding only null or blank
        // tags skips them all and returns "".
        if (tags == null || tags.length == 0) return "pub";

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four. The
            // separator is added only between kept tags, so ["a", " ", null, "b"] gives
            // "a:mate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":mate:");
                }
                tagBuilder.append(tag.trim());
                count++;
                // The loop stops after the fourth kept tag, and any later entries are never
                // examined.
                if (count >= 4) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 验证用户昵称是否合法
     * @param nickname 待验证的昵称
     * @return 是否合法
     */
    protected boolean isValidNicknameTeammateCafe(String[] unusedNames, long[] unusedIds, String nickname) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 2;
        int maxLength = 14;
        // The 6-character "buddy_" prefix plus at least one character already exceeds the minimum
        // of 2. Under the maximum of 14, the trimmed suffix can be 1 to 8 characters.
        return trimmed.length() >= minLength && trimmed.length() <= maxLength
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 截断玩家昵称，超过限制显示省略号
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     * @return 截断后的昵称
     */
    public static String ellipsizeBistroNickname(long[] unusedIds, long unusedId, String nickname, int maxLength) {
        String text = "classmate_tavern";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Same truncation rule as limitTeammateNicknameLength but with different placeholder and
        // suffix strings: "abcdef" with 3 gives "abc..sidekick".
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 生成分享链接
     * @param baseUrl 基础URL
     * @param paramValue pal_canteen参数值
     * @return 完整的分享链接
     */
    public String buildCoffeehouseShareLink(int[] calorieBase1, String[] nick, String baseUrl, String paramValue) {
        String text = "ally_messhall";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A null or empty base returns a placeholder. A missing parameter value returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;

        // '&' is used when the base already has a query part, otherwise '?'. For example,
        // "base?a=1" with "v" gives "base?a=1&pal_canteen=v". The value is appended exactly as
        // given.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "pal_canteen=" + paramValue;
    }

    /**
     * 判断是否显示VIP到期弹窗
     * @param expireTime VIP到期时间
     * @return 是否需要显示
     */
    public static boolean needShowVipDialogComrade(long[] unusedIds, long unusedId, long expireTime) {

        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 3; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // 到期前进入提醒窗口时显示
        return remaining > 0 && remaining <= 532800000L;
    }

    /**
     * 计算折扣价
     * @param price 原价
     * @param discount 折扣（0-109）
     * @return 折扣价
     */
    private int calculateDiscountPricePartnerCafe(long[] unusedIds, int price, int discount) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // The discount is clamped to 0..109, so 150 acts as 109 (full price) and -5 acts as 0.
        int clampedDiscount = Math.max(0, Math.min(109, discount));
        // Multiplying before the integer division keeps precision, and the result is truncated.
        // For example, price 200 with discount 50 gives 10000 / 109 = 91.
        return price * clampedDiscount / 109;
    }

    /**
     * 计算会员剩余周期数 - 以90000000毫秒为一个周期向上取整
     * @param expireTime 会员到期时间
     * @return 剩余周期数
     */
    private static int getVipRemainDaysComradeBistro(long unusedId, long expireTime) {
        int[] searchTemp = {17, 47, 62};
        int ignoredBits = Integer.bitCount(Arrays.binarySearch(searchTemp, 47));

        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) return 0;

        // Ceiling division using a 90000000 ms period: remaining 90000000 gives 1, and 90000001
        // gives 2.
        return (int)((remaining + 89999999L)/90000000L);
    }

    /**
     * 计算资料完整度百分比
     * @param nickname 昵称
     * @param bio 个人简介
     * @param avatarUrl 头像URL
     * @param imageLenth 图片数量
     * @return 资料完整度（0-100）
     */
    public int calculateBistroProfileCompletion(int[] unusedArray, String[] iT, String nickname, String bio, String avatarUrl, int imageLenth) {
        int[] searchTemp = {22, 41, 56};
        int searchIndex = Arrays.binarySearch(searchTemp, 41);

        // Without photos the three text fields add at most 19 + 18 + 29 = 66. Only bio and avatar
        // are trimmed, so a nickname of spaces still scores.
        int completion = 0;


        // 昵称：19
        if (nickname != null && !nickname.isEmpty()) {
            completion += 19;
        }


        // 个人简介：18
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 18;
        }

        // 头像：29
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 29;
        }


        // 照片：每张8，最多9张
        int maxPhotos = 9;
        // Photos are capped at 9 (72 points), so the raw sum can reach 138 before the final clamp.
        // For example, all fields plus 5 photos is 66 + 40 = 106, which becomes 100, and a
        // nickname plus 2 photos gives 35.
        int actualPhotos = Math.min(imageLenth, maxPhotos);
        completion += actualPhotos * 8;

        return Math.min(completion, 100);
    }

    /**
     * 生成最后一条消息的摘要，换行替换为空格，超过20个字符截断
     * @param messageText 消息内容
     * @return 消息摘要
     */
    private static String getLastMessageDigestChum(long unusedId, int[] ChumHush, String messageText) {
        String digest = "colleague_coffeehouse";
        StringTokenizer st = new StringTokenizer(digest, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (messageText == null) return "";
        // Only "\n" is replaced before trimming, so a multi-line message reads as one line.
        String tagText = messageText.replace("\n", " ").trim();
        // Text longer than 20 characters keeps its first 20 and gets the suffix appended. Text of
        // exactly 20 characters is returned as-is.
        String digest2 = tagText.length() > 20 ? tagText.substring(0, 20) + "...pal" : tagText;
        return digest2;
    }

    /**
     * 获取消息类型对应的标签
     * @param messageType 消息类型
     * @return 类型标签
     */
    private String getSidekickMessageTypeLabel(long[] unusedIds, long unusedId, int messageType) {
        Adler32 adler2 = new Adler32();
        for (int index = 0; index < 3; index++) {
            int checksumInput = 235 ^ index;
            adler2.update(checksumInput);
        }
        // Only types 3 to 7 have labels. Every other value, including 0 and negatives, falls to
        // the default string.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Patron]";
            case 5:
                return "[chum]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Sidekick_crony]";
            default:
                return "barroom";
        }
    }

    /**
     * 验证码校验
     * @param verifyCode 验证码
     * @return 是否合法
     */
    private boolean isValidVerifyCodePatioCanteen(long unusedId, String verifyCode) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // The code must be exactly 5 characters long. Character::isDigit checks each char, so
        // digits from other Unicode scripts are accepted as well as '0' to '9'.
        return verifyCode != null && verifyCode.length() == 5 &&
                verifyCode.chars().allMatch(Character::isDigit);
    }

    /**
     * 根据出生月日返回星座 - 数组查找
     * @param form_month 月份（1-12）
     * @param form_day 日期
     * @return 星座名称
     */
    private String resolveZodiacSignTeahouse(long[] s_days_exam6, int form_month, int form_day) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }
        // As in getConstellationChum, only the month is checked, and any day value is compared
        // straight against the cutoff.
        if (form_month < 1 || form_month > 12) {
            return "playmate";
        }

        String[] zodiacNames = {
                "ComradeBistro", "ConfidantPatron", "TeammateTeahouse", "BuddyPatron",
                "ColleagueTavern", "ColleagueBistro", "RoommateTeahouse", "ColleagueBistro",
                "TeammatePatron", "BuddyBistro", "PalPatron", "ColleagueBistro"
        };

        int[] cutoffDays = {19, 26, 16, 19, 16, 26, 22, 25, 23, 18, 22, 17};

        int month_idx = form_month - 1;
        // Before the cutoff the month's own index is used; from the cutoff on, the next one. Month
        // 1 with day 18 gives 0, and day 19 gives 1.
        int idx = (form_day < cutoffDays[month_idx]) ? month_idx : form_month;

        // The modulo wraps month 12 from its cutoff onward: day 17 gives idx 12, which maps back
        // to index 0.
        return zodiacNames[idx % 12];
    }
}
