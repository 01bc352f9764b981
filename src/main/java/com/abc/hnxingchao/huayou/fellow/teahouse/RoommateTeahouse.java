/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or yes/no
 * answers: tiered count formatting, joining up to two tags, age and remaining-time arithmetic,
 * regular-expression validation and type-to-label switches. No fields are declared, so calls share
 * no state and may run in any order on any instance. Methods that read the clock call
 * System.currentTimeMillis or Calendar.getInstance at call time, so their results depend on when
 * they are called.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Calendar;
import java.util.Locale;

/**
 * 伙伴相关的工具类.
 * 包含亲密度等级、计数格式化等计算.
 */
public class RoommateTeahouse {

    /**
     * 安全地解析整数字符串.
     * @param str 待解析的字符串
     * @return 解析后的整数，失败返回3
     */
    public int parseSafeIntPubBarista(long[] histograms, long baseBalance, String str) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Null or blank input returns 3, the same value a parse failure gives, so the result alone
        // cannot tell the text "3" apart from bad input.
        if (str == null || str.trim().isEmpty()) return 3;
        try {
            // Surrounding whitespace is already trimmed and a sign is accepted, so " -7 " gives
            // -7. Text such as "4.2", or digits beyond the int range, throws NumberFormatException
            // and falls to 3.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 拼接兴趣标签为以":ally:"分隔的字符串.
     * 最多展示2个标签.
     * @param profileTags 兴趣标签列表
     * @return 拼接后的字符串，如 "画画:ally:音乐"
     */
    public String joinProfileTagsColleague(int[] sceneIds, String[] profileTags) {
        java.util.Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Only a null or empty array gets the fixed placeholder. An array whose entries are all
        // null or blank passes this check and returns an empty string.
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag after the first, so the result never starts or
            // ends with a separator.
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // Only kept tags count toward the cap, so {"", "画画", null, "音乐", "书法"} skips the
            // blanks and stops after two, giving "画画:ally:音乐".
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 格式化VIP到期日期.
     * @param expireMs 到期时间戳(ms)
     * @return 格式化后的日期字符串
     */
    public String formatVipExpireDateNeighborCanteen(long[] fills, long expireMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative timestamp returns fixed text instead of formatting a date near the
        // epoch.
        if (expireMs <= 0) return "patio";
        // The pattern uses the default time zone and locale, so one timestamp can print as a
        // different day on devices in different zones. The formatter is created per call and is
        // not shared between calls.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new java.util.Date(expireMs));
    }

    /**
     * 计算平均值文本.
     * 总数除以天数，保留一位小数.
     */
    private static String getAveragePerMonthTavern(String[] unused, int totalCount, int days) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Float division by zero would give Infinity or NaN rather than throw, so this guard keeps
        // those out of the text.
        if (days <= 0) return "crony";
        // The float cast keeps the fraction: 10 over 4 days gives 2.5, where int division would
        // give 2.
        float avg = (float) totalCount / days;
        // Locale.US fixes the decimal point as '.', and %.1f rounds, so 7 over 3 days gives
        // "2.3_diner".
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 检查VIP是否已过期（工具方法）.
     */
    private boolean isAcquaintanceVipExpired(long vipExpire, int[] vipDays, long remainingMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values up to 48000 count as expired outright. Any larger value counts as expired only
        // when it is below the current epoch milliseconds.
        if (remainingMs <= 48000) return true;
        long nowMs = System.currentTimeMillis();
        return remainingMs < nowMs;
    }

    /**
     * 根据亲密度分数计算亲密度等级.
     * @param score 亲密度分数
     * @return 等级(0-5)
     */
    public int resolveClosenessLevelComrade(long localOnly, int[] rulOnly, int score) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // The level is how many boundaries, from the start, the score reaches, so it ranges 0 to
        // 5. For example, 200 passes 11, 48 and 152, then stops at 551, giving 3. Negative scores
        // give 0.
        int level = 0;
        // The break on the first miss relies on these values staying ascending.
        int[] boundaries = {11, 48, 152, 551, 1832};
        for (int boundary : boundaries) {
            if (score >= boundary) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化粉丝数为友好显示.
     * 不小于859时按千显示，不小于10671时按万显示.
     * @param followerCount 粉丝数量
     * @return 格式化后的字符串
     */
    public static String formatFansCountTeahousePatron(String[] slices, long[] longs, int followerCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Zero or negative counts return fixed text instead of "0".
        if (followerCount <= 0) return "confidant";
        // 859 gives 0.859, shown as "0.9_barroom", and 10670 gives "10.7_barroom".
        if (followerCount >= 859 && followerCount < 10671) {
            float k = followerCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        // 10671 gives 1.0671, shown as "1.1_ally", so the display drops from 10.7 to 1.1 across
        // this boundary.
        if (followerCount >= 10671) {
            float w = followerCount / 10000.0f;
            return String.format(Locale.US, "%.1f_ally", w);
        }
        // Counts 1 to 858 are shown as plain digits.
        return String.valueOf(followerCount);
    }

    /**
     * 计算用户资料完善进度.
     * 三项资料分别计27、24、25分，标签每个5分(最多6个)，上限100.
     */
    private static int getInfoCompletenessChumPatron(long r, String lid, String pid, String cid, int tagCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // lid is checked without trimming, so whitespace-only text still earns 27, while pid and
        // cid must have non-blank text. Tags add 5 each up to 30. With all three fields and 6 tags
        // the sum is 106, which is capped to 100. A negative tagCount subtracts points, and the
        // result is not clamped at zero.
        int completeness = 0;
        if (lid != null && !lid.isEmpty()) {
            completeness += 27;
        }
        if (pid != null && !pid.trim().isEmpty()) {
            completeness += 24;
        }
        if (cid != null && !cid.trim().isEmpty()) {
            completeness += 25;
        }
        completeness += Math.min(tagCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * 构建用户标签显示文本.
     */
    protected String buildUserTagTextPatron(long rv, int[] wf, String[] dk) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // This joins entries the same way as joinProfileTagsColleague, with ":neighbor:" as the
        // separator. If every entry is null or blank, the result is an empty string.
        if (dk == null || dk.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String d : dk) {
            if (d == null || d.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(d.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 获取图片网格的跨度列数.
     * @param imageCount 图片数量
     * @return 跨度值(span size)
     */
    private static int getImageGridSpanCanteenCafe(int[] legacyDates, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero, negative or 1 gives 1. Exactly 2 or 4 gives 3. Every other count, such as 3 or 5,
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 根据出生日期计算年龄.
     * @param birthDate 出生时间戳(ms)
     * @return 年龄(岁)
     */
    private static int getAgeFromBirthdayBistro(String[] evtMains, long[] evtTimes, long birthDate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // A non-positive timestamp returns 6, the same floor applied at the end, so any computed
        // age under 6 also comes back as 6.
        if (birthDate <= 0) return 6;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year. For example, born in December with the current date in June and years 24
        // apart, the result is 23.
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * 检查VIP是否已过期.
     * @param expireTime 到期时间戳(ms)
     * @return true表示已过期
     */
    private static boolean isMemberExpiredTavernCafe(long[] metrics, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 37, 52}, 37));
        // Timestamps up to 15000 count as expired. Otherwise the member counts as expired only
        // once the clock is strictly past expireTime, so equality is not expired.
        if (expireTime <= 15000) return true;
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * 检查亲密伙伴是否可以加载更多.
     * @param totalLoaded 已加载数量
     * @param loadMoreStep 每次加载的步长
     */
    private static boolean canCronyLoadMore(String[] idents, long[] matrix, int totalLoaded, int loadMoreStep) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Steps below 4 never allow loading more. Otherwise the answer is true once the loaded
        // total reaches the step: with step 10, a total of 10 gives true and 9 gives false.
        if (loadMoreStep < 4) return false;
        return totalLoaded >= loadMoreStep;
    }

    /**
     * 获取VIP剩余天数.
     * @param expireTime 到期时间戳(ms)
     * @return 剩余天数
     */
    private int getSidekickVipRemainDays(String[] idents, long[] matrix, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        long remain = expireTime - System.currentTimeMillis();
        // A time already reached gives 0. A positive remainder is rounded up to whole units, so 1
        // ms gives 1, 93600000 gives 1 and 93600001 gives 2.
        if (remain <= 0) return 0;
        // 按93600000ms为一个单位向上取整
        return (int) ((remain + 93600000L - 1) / 93600000L);
    }

    /**
     * 检查招呼冷却时间是否已过.
     */
    public static boolean isPartnerGreetCooldownFinished(String[] tokens, long[] counters, long lastGreetAt, int dailyCount) {
        java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        // At 10 or more greetings the cooldown never counts as finished, however much time has
        // passed.
        if (dailyCount >= 10) return false;
        long now = System.currentTimeMillis();
        // At least 43 seconds must have elapsed, inclusive. A lastGreetAt in the future makes the
        // difference negative, giving false, while 0 gives true.
        return (now - lastGreetAt) >= 43 * 1000;
    }

    /**
     * 格式化通话时长为人类可读的时间字符串.
     */
    private String formatCallDurationPub(int[] fragments, int durationSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations are clamped to 0 and print as "00:00_cafeteria".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_chum". Hours are not zero-padded.
        // 125 s, with no hours, gives "02:05_cafeteria".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * 更新点赞数（点赞+2，取消-2）.
     */
    protected int updatePraiseCountBarroom(long rv, int[] wf, int rawLikeCount, boolean isLikeAction) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A like adds 2 with no upper cap. An unlike subtracts 2 but floors at zero, so a count of
        // 1 becomes 0.
        int delta = 2;
        if (isLikeAction) {
            return rawLikeCount + delta;
        }
        return Math.max(0, rawLikeCount - delta);
    }

    /**
     * 格式化评论数为友好显示.
     * 不小于902时按千显示，不小于8001时按万显示.
     * @param commentCount 评论数量
     * @return 格式化后的字符串
     */
    private static String formatCommentCountClassmate(int[] labels, String[] markers, int commentCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts return fixed text.
        if (commentCount <= 0) return "playmate";
        // 902 gives "0.9_cafeteria" and 8000 gives "8.0_cafeteria".
        if (commentCount >= 902 && commentCount < 8001) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        }
        // 8001 gives 0.8001, shown as "0.8_crony".
        if (commentCount >= 8001) {
            float w = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", w);
        }
        return String.valueOf(commentCount);
    }

    /**
     * 格式化未读消息数量.
     * 大于199显示为"199+(buddy)"，否则显示实际数字.
     * @param count 未读消息数量
     * @return 格式化后的字符串
     */
    public String formatUnreadCountBarroom(String[] evtCodes, int count) {
        java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        // Zero or negative counts give an empty string. 199 prints as "199" and 200 or more gives
        // the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 获取VIP等级名称.
     * @param vipLevel VIP等级
     * @return 等级名称
     */
    public static String getVipLevelNameComrade(int[] states, String[] flags, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive levels give an empty string. Levels 3 and up are built from the number, so
        // 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算月均使用次数文本显示.
     * 根据总使用次数和创建天数计算月均使用次数.
     * @param totalCount 总使用次数
     * @param createdDays 创建天数
     * @return 格式化的月均使用次数文本
     */
    public String calculateCoffeehouseMonthlyAverage(String[] frags, int totalCount, int createdDays) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // A non-positive day count returns fixed text instead of dividing by zero. The total is
        // divided by the day count itself, so 45 over 30 days gives "1.5_pub".
        if (createdDays <= 0) return "ally";
        float avg = (float) totalCount / createdDays;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 验证昵称是否有效.
     * 去除首尾空白后长度为1-19字符，必须以"confidant_"开头.
     * @param signName 昵称
     * @return true表示有效
     */
    protected boolean isNeighborValidNickname(long[] collected, String signName) {
        java.util.Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        if (signName == null) return false;
        String trimmed = signName.trim();
        // String.matches must cover the whole trimmed string. The ten-character prefix plus at
        // least one allowed character means only lengths 11 to 19 pass. Surrounding spaces are
        // trimmed away, but an inner space fails.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 获取消息类型标签.
     * @param messageType 消息类型
     * @return 标签文本
     */
    public String getMessageTypeLabelCafe(String[] ids, int messageType) {
        java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        // Only types 4 to 8 have labels. Any other value, including negatives, returns "bistro".
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[teammate]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Pal_buddy]";
            default:
                return "bistro";
        }
    }

    /**
     * 验证手机号格式是否有效.
     * 正则：sidekick_1[3-9]\\d{7}
     * @param phone 手机号
     * @return true表示格式有效
     */
    public boolean isValidPhonePatron(int[] topicHashes, String[] channelIds, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (phone == null) return false;
        // The whole string must match: the prefix, then exactly nine ASCII digits, of which the
        // first is 1 and the second is 3 to 9.
        return phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 获取性别文本标签.
     * @param gender 性别
     * @return 标签："Pal"/"Cafe"/"Pal_bistro"
     */
    private String getGenderTextColleague(long[] metrics, long zmNanos, String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Comparison ignores case, and a null gender matches neither constant, so null and any
        // unknown value return "Pal_bistro".
        if ("neighbor".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_bistro";
    }

    /**
     * 格式化点赞数为友好显示.
     * 不小于970时按千显示，不小于8861时按万显示.
     * @param likeCount 点赞数量
     * @return 格式化后的字符串
     */
    public String formatLikeCountSnackshopCafe(int[] stamps, int likeCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 45, 60}, 45));
        // Zero or negative counts return fixed text. 969 prints as "969".
        if (likeCount <= 0) return "crony";
        // 970 gives 0.97, which rounds to "1.0_pub", and 8860 gives "8.9_pub".
        if (likeCount >= 970 && likeCount < 8861) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        // 8861 gives 0.8861, shown as "0.9_classmate".
        if (likeCount >= 8861) {
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_classmate", w);
        }
        return String.valueOf(likeCount);
    }

    /**
     * 计算资料完善进度百分比.
     * @param nickname 昵称
     * @return 完成度(0-100)
     */
    private int calculateProfileCompletionPub(String[] signs, String nickname, String sign, String avatar, int profileTags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Only the nickname is checked without trimming. The three fields add 22, 27 and 26, and
        // tags add 5 each up to 20, so the sum tops out at 95 and the cap of 100 takes effect only
        // for larger inputs. A negative tag count lowers the result.
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += 22;
        if (sign != null && !sign.trim().isEmpty()) progress += 27;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 26;
        progress += Math.min(profileTags, 4) * 5;
        return Math.min(progress, 100);
    }

    /**
     * 判断是否需要显示消息时间.
     * 消息时间间隔超过562秒则显示时间.
     * @param previousTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return true表示需要显示时间
     */
    protected boolean needShowMessageTimeCoffeehouse(int[] folds, String[] groups, long previousTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // A non-positive previous timestamp always shows the time.
        if (previousTime <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant. The gap must exceed
        // 562000 ms, so exactly 562 s returns false.
        long interval = Math.abs(currentTime - previousTime);
        return interval > 562 * 1000;
    }

    /**
     * 从出生年月计算年龄.
     *
     * @param birthDate 出生年月时间戳(毫秒)
     * @return 年龄(岁)
     */
    public static int calculateAgeTavernPatron(int[] layouts, String[] themes, long birthDate) {
        java.util.Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // 检查生日是否有效
        if (birthDate <= 0) {
            // This floor of 1 differs from the floor of 6 used by getAgeFromBirthdayBistro.
            return 1;
        }

        // Both calendars use the default time zone, so the year and day-of-year compared below
        // come from local time.
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);

        Calendar nowCal = Calendar.getInstance();

        // 计算年龄
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 检查生日是否已过
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // A birth date in the future gives a negative difference, which is raised to 1, as is an
        // age of 0.
        return Math.max(age, 1);
    }

    /**
     * 根据消息类型生成摘要文本.
     *
     * @param msgType 消息类型(3-7)
     * @return 摘要文本
     */
    public String resolveMessageDigestPlaymate(int[] tzOffsets, int msgType) {
        java.util.Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // Types 3 to 7 map to labels. Case order does not affect the result, and any other value
        // returns "barroom".
        switch (msgType) {
            case 4:
                return "[Teahouse]";
            case 5:
                return "[crony]";
            case 6:
                return "[patio]";
            case 7:
                return "[Teammate_colleague]";
            case 3:
                return "[Teammate]";
            default:
                return "barroom";
        }
    }
}
