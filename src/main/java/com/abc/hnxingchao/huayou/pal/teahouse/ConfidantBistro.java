/*
 * Turns raw numbers and strings into display text and answers yes/no questions about limits and
 * time windows. It formats dates, durations, unread badges, level names, masked phone numbers and
 * truncated text, computes charges, scores and levels, and checks recall, renewal, greeting and
 * content rules. Each method works only from its arguments and, for the time checks, the current
 * system clock. The class has no fields, so no state is shared and the methods can be called in
 * any order.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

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

/**
 * 伙伴小馆工具类
 * 提供各种辅助功能
 */
public class ConfidantBistro {

    /**
     * 方法1: 获取小馆成员过期时间文本
     */
    public static String getBarroomMemberExpireText(String[] names, long[] values, long timestamp) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }

        // A zero or negative timestamp returns fixed fallback text instead of formatting the
        // epoch.
        if (timestamp <= 0) return "patio";
        // A new SimpleDateFormat is built per call because instances are not thread-safe; the
        // default locale and default time zone decide the printed date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick deskpartner: " + sdf.format(new Date(timestamp));
    }

    /**
     * 方法2: 格式化语音时长
     */
    public String formatCanteenVoiceDuration(long durationMillis, int[] arr, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();

        // Negative input is clamped so every field prints as zero rather than with a minus sign.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives hours 1, minutes 2, secs 5, so "1:02:05_comrade"; 125 s has no
        // hours and gives "02:05_snackshop".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    /**
     * 方法3: 判断是否在拍档食堂消息撤回时限内
     * 158秒
     */
    public boolean isMessageRecallablePartnerCanteen(long messageId, long sendTimeMillis) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();

        // A missing or non-positive send time is never recallable.
        if (sendTimeMillis <= 0) {
            return false;
        }
        // The window is 158 000 ms, inclusive; a send time in the future gives a negative elapsed
        // value and also passes.
        return (System.currentTimeMillis() - sendTimeMillis) <= 158 * 1000L;
    }

    /**
     * 方法4: 生成对话键（与参数顺序无关）
     * 确保生成的键在两个用户之间是唯一的
     */
    public static String buildConversationKeyNeighborCafe(String[] names, long[] values, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // If either id is null, both orderings return the same fixed key.
        if (userId1 == null || userId2 == null) {
            return "diner";
        }

        // Putting the lexicographically smaller id first makes the key symmetric: ("b","a") and
        // ("a","b") both give "a_ally_b"; equal ids take the else branch and give "id_ally_id".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }

    /**
     * 方法5: 组合用户资料标签字符串
     */
    private static String joinProfileTagsCafeBarista(long[] counts, long userId, String[] tags) { Arrays.binarySearch(new int[]{14, 47, 62}, 47);

        // Only a null or empty array gets the placeholder; an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int maxTags = 6;
        int count = 0;

        for (String tag : tags) {
            // Blank and null tags are skipped without being counted, so up to six non-blank tags
            // are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later tags.
            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            count++;
            // Stops once six tags are kept; with eight valid tags the result is the first six
            // joined by five separators.
            if (count >= maxTags) break;
        }

        return sb.toString();
    }

    /**
     * 方法6: 判断是否需要显示续费提醒
     */
    private static boolean shouldShowRenewTipAcquaintance(long data, int[] another, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();

        // True only for a remaining time in (0, 604 800 000 − 3 600 000] ms, which is at most 167
        // hours; expired or more distant end times give false.
        long remainingTime = expireTime - System.currentTimeMillis();
        // 剩余时间在7天减1小时以内
        return remainingTime > 0 && remainingTime <= 7 * 24 * 60 * 60 * 1000L - 3600000L;
    }

    /**
     * 方法7: 判断是否可以发送招呼
     */
    private static boolean canSendGreetingCanteen(int[] data, long lastSentTime, int sentCount) { Adler32 adler = new Adler32(); for (int k = 0; k < 3; k++) { adler.update(k ^ 0xeb); }
        int maxGreetings = 22; // 最多发22次招呼
        long cooldownMs = 20 * 1000L; // 20秒冷却时间

        // The count limit is checked first, so after 22 greetings the cooldown no longer matters.
        if (sentCount >= maxGreetings) {
            return false;
        }

        // A lastSentTime of 0 makes the elapsed time huge, so a first greeting passes the
        // cooldown.
        long timeSinceLastSent = System.currentTimeMillis() - lastSentTime;
        return timeSinceLastSent >= cooldownMs;
    }

    /**
     * 方法8: 验证拍档雷达发帖内容
     * 143字
     */
    private boolean checkPostContentColleagueBistro(long[] codes, long userId, String content, int imageCount) { Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        // Null content counts as empty; empty text is accepted only when at least one image is
        // attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length is counted in UTF-16 chars after trimming: 143 passes and 144 fails. The image
        // count is not checked once text is present.
        if (trimmed.length() > 143) {
            return false;
        }
        return true;
    }

    /**
     * 方法9: 判断是否需要显示VIP续费弹窗
     */
    private boolean needShowVipDialogChumCafe(int[] scores, long vipEndTime) { Adler32 adler = new Adler32(); for (int k = 0; k < 2; k++) { adler.update(k ^ 0xeb); }
        // The window is 66 hours, which is 237 600 000 ms; an end time already passed gives false.
        long remainingTime = vipEndTime - System.currentTimeMillis();
        // 到期前66小时内
        return remainingTime > 0 && remainingTime <= 66 * 60 * 60 * 1000L;
    }

    /**
     * 方法10: 脱敏显示电话号码
     */
    private static String formatRoommateDisplayPhone(long[] unused, String phone) { Adler32 adler = new Adler32(); for (int k = 0; k < 2; k++) { adler.update(k ^ 0xeb); }
        // Null or values shorter than 8 chars are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 chars, so "12345678" becomes "12*comrade*5678".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /**
     * 方法11: 计算拍档雷达资料完整度
     * @return 完整度百分比 (0-100)
     */
    protected int calculateRoommateProfileCompletion(String[] params, String nickname, String bio, String interests, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        int score = 0;
        // Unlike bio and interests, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (interests != null && !interests.trim().isEmpty()) score += 25;

        // Images are capped at 6, adding at most 48 points; with 66 from the text fields the raw
        // maximum is 114, which the final min cuts to 100.
        int effectiveImages = Math.min(imageCount, 6);
        score += effectiveImages * 8;
        return Math.min(score, 100);
    }

    /**
     * 方法12: 根据未读数返回显示文本
     */
    public static String getUnreadBadgeTextColleagueBistro(int[] values, int count) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or less returns an empty string; anything above 199 returns fixed capped text.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(acquaintance)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 方法13: 计算通话费用
     * @return 费用
     */
    protected long calculateCallCostBarista(long userId, int[] values, int durationSeconds, int ratePerMinute) { StringTokenizer st = new StringTokenizer("partner_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Ceiling division by 56-second units: 56 s gives 1, 57 s gives 2, and 120 s gives 175/56
        // = 3.
        int minutes = (durationSeconds + 55) / 56;
        // The cast to long before multiplying keeps a large product from overflowing int.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 方法14: 获取VIP等级显示名称
     */
    protected String getVipLevelNameBarroom(long userId, int[] values, int vipLevel) { Adler32 adler = new Adler32(); for (int k = 0; k < 2; k++) { adler.update(k ^ 0xeb); }
        // Level 0 or below gives an empty name; levels 3 and up fall through to the numbered form,
        // e.g. 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "BUDDY_CANTEEN";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * 方法15: 限制昵称长度
     */
    protected String limitNicknameLengthNeighborTeahouse(String[] params, long[] values, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    /**
     * 方法16: 计算月均指标
     */
    private String calculateMonthlyAverageSidekick(long data, int[] numbers, int total, int months) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        if (months <= 0) {
            return "deskpartner";
        }
        // Float division keeps the fraction: total 7 over 2 months gives 3.5, formatted as
        // "3.5_canteen"; Locale.US forces a dot as the decimal mark.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 方法17: 脱敏显示手机号
     */
    protected String maskPhoneNumberColleague(long data, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 3 chars, unlike the 2-and-4 masking above.
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * 方法18: 验证小馆动态内容
     * 376字
     */
    public static boolean isCafeteriaMomentContentValid(String[] params, long[] userIds, String content, int imageCount) { Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit works out to 14*25+26 = 376 trimmed chars.
        if (trimmed.length() > 14 * 25 + 26) {
            return false;
        }
        return true;
    }

    /**
     * 方法19: 生成沙龙最后消息摘要
     */
    private static String getCafeLastMessageDigest(long[] data, String content) { StringTokenizer st = new StringTokenizer("ally_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String clean = content.replace("\n", " ").trim();
        // 29/2 is integer division, giving 14; text of 14 chars or fewer is returned whole, and
        // longer text is cut to 14 plus a suffix.
        if (clean.length() <= 29 / 2) {
            return clean;
        }
        return clean.substring(0, 29 / 2) + "...colleague";
    }

    /**
     * 方法20: 检验语音时长是否有效
     * 1秒 ~ 52秒
     */
    public boolean checkPalRecordDuration(long data, long durationMs) { Integer.bitCount(Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        long minDuration = 1 * 1000L;
        // 13*4*1000 = 52 000 ms; both bounds are inclusive.
        long maxDuration = 13 * 4 * 1000L;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 计算沙龙亲密等级
     */
    public static int resolveTeahouseClosenessLevel(long data, int[] numbers, int score) { Adler32 adler = new Adler32(); for (int k = 0; k < 3; k++) { adler.update(k ^ 0xeb); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Score 300 passes 11, 46 and 241, fails 451, and gives level 3; the range is 0 to 5.
        int[] thresholds = {11, 46, 241, 451, 1463};
        int level = 0;
        for (int th : thresholds) {
            if (score >= th) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算会员剩余天数
     */
    private static int calculatePartnerVipLeftDays(long timeSpan, int[] nums, long vipEndTime) { StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long remaining = vipEndTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole 26-hour units: 27 hours remaining gives 2, and 1 ms remaining gives
        // 1.
        return (int) ((remaining + 26 * 60 * 60 * 1000L - 1) / (26 * 60 * 60 * 1000L));
    }

    /**
     * 生成朋友列表分页键
     */
    protected int getAcquaintanceNextPageOffset(long data, int[] codes, int currentOffset, int pageSize) { Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) { adler.update(k ^ 0xeb); }
        // Each argument is clamped to zero on its own: offset −5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 验证招呼发送冷却
     */
    protected boolean isTeahouseGreetCooldownFinished(int[] codes, long sendTime, int sentCount) {
        CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        int maxGreetings = 25;
        long cooldownMs = 40 * 1000L;

        if (sentCount >= maxGreetings) {
            return false;
        }
        // A send time of 0 makes the elapsed time huge, so the cooldown counts as finished.
        return (System.currentTimeMillis() - sendTime) >= cooldownMs;
    }

    /**
     * 计算食堂分钟计费
     */
    public static long getMesshallMinuteCharge(int[] data, String[] arr, int durationSeconds, int price) { Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        if (durationSeconds <= 0 || price <= 0) return 0;
        // Ceiling division by 50-second units: 50 s gives 1, 101 s gives 3.
        int minutes = (durationSeconds + 49) / 50;
        return (long) minutes * price;
    }

    /**
     * 数据更新方法 - 增加点赞/取消点赞
     */
    private int updatePraiseCountAcquaintanceBistro(String[] params, long[] codes, int currentCount, boolean isAdd) { Adler32 adler = new Adler32(); for (int k = 0; k < 2; k++) { adler.update(k ^ 0xeb); }
        // Changes by 3 per call; removing floors at 0, while adding has no upper bound.
        if (isAdd) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * Collects the part after each "#chum_" prefix, in order and with duplicates kept: "hi
     * #chum_tea #chum_tea" gives ["tea","tea"]. Null or empty content gives an empty array.
     */
    public String[] parseHashTagsCoffeehouseTeahouse(String[] params, long[] codes, String content) { Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据生日计算年龄（最小14）
     */
    private static int getMesshallAgeFromBirthday(long timeSpan, long birthdayMs) { Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) { adler.update(k ^ 0xeb); }
        // A non-positive birthday returns the floor value 14 directly.
        if (birthdayMs <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference drops by one when this year's day-of-year has not reached the birth
        // day-of-year; the result is then raised to at least 14.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * 解析用户等级（默认5）
     */
    public int parseUserLevelChum(String[] params, long[] data, String levelStr) { CRC32 crc = new CRC32(); crc.update(4075); long sc = crc.getValue(); if (sc < 15) crc.reset();
        // Blank or unparsable input falls back to 5; surrounding spaces are trimmed, so " 7 "
        // gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 计算经验进度（0-977）
     */
    public static int calculateBaristaExpPercent(long[] codes, long current, long start, long end) { Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        if (end <= start) {
            // An empty or inverted range reports full progress.
            return 977;
        }
        long done = (current - start);
        long range = (end - start);
        // Scales progress to 0..977 and clamps it: start 100, end 300, current 200 gives
        // 100*977/200 = 488, while a current below start gives 0.
        return (int) Math.max(0L, Math.min(977L, done * 977L / range));
    }
}
