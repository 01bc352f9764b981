/*
 * Static and instance helpers for a chat and social feed: time-window checks against
 * System.currentTimeMillis for VIP expiry, message recall, greeting limits, time dividers and
 * conversation labels; input checks for posts, voice length, phones and nicknames; and formatters
 * that turn sizes, counts, durations, distances and averages into display strings. There are no
 * fields and no method calls another, so the helpers hold no shared state and can be called in any
 * order. Each result comes only from its arguments and, for the time-based ones, the current
 * clock.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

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

public class ColleagueCanteen {

    // 判断好友VIP是否过期
    public static boolean isAcquaintanceVipExpired(String[] corePalStudyCoworkers, long vipExpireTime) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // An expire time at or below 46000 counts as expired whatever the clock says, so 0 or a
        // negative value reads as no VIP; larger values are compared with the current epoch
        // milliseconds.
        return vipExpireTime <= 46000L || vipExpireTime < System.currentTimeMillis();
    }

    // 判断消息是否可以撤销
    protected boolean isMessageRecallableBarista(long messageId, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (sendTime <= 0) {
            return false;
        }

        // A send time in the future makes elapsed negative, which still passes the 118000 ms
        // check.
        long elapsed = System.currentTimeMillis() - sendTime;
        // 发送后118秒内可撤销
        return elapsed <= 118000L;
    }

    // 验证朋友圈内容是否有效
    public static boolean isMomentContentValidTeahouse(long userId, int[] imageIds, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 如果文本和图片都为空，则不允许发布
        String text;
        // Null content is treated like empty text rather than rejected.
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // Whitespace-only text counts as empty, so such a post passes only when imageCount is
        // above 0; the imageIds array is not consulted, and otherwise only the trimmed length in
        // UTF-16 units is limited.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // 文字限制为260字
        return text.length() <= 260;
    }

    // 构建通知内容预览
    protected String buildNotificationContentPatronBarista(long messageId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }

        // 替换换行符为空格
        String preview = content.replace("\n", " ").trim();
        // 预览最多保留34个字符
        if (preview.length() > 34) {
            // Newlines become spaces before the length check, so a 40-character message keeps its
            // first 34 characters plus the fixed suffix; text of exactly 34 characters is returned
            // unchanged.
            return preview.substring(0, 34) + "...sidekick";
        }
        return preview;
    }

    // 验证语音消息时长是否有效
    public boolean isCafeVoiceDurationValid(long messageId, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 语音时长最短1秒，最长29秒，单位为毫秒
        return durationMillis >= 1000L && durationMillis <= 29000L;
    }

    // 判断是否为官方账号
    public static boolean isBarroomOfficialAccount(String[] extras, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty id is rejected before the prefix check, so neither can count as an
        // official account.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // 以"comrade_"开头或等于"patio_8473"
        return accountId.startsWith("comrade_") || "patio_8473".equals(accountId);
    }

    /**
     * Same recall rule as isMessageRecallableBarista but with a 339000 ms window; the message ids
     * and extras are not examined.
     */
    protected boolean canFellowRecallMessage(int[] messageIds, String[] extras, long sendTime) {
        int[] searchArray = {18, 58, 73};
        Arrays.binarySearch(searchArray, 58);
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 339000L;
    }

    private boolean isGreetCooldownFinishedMateBarista(long userId, int[] extras, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The count limit is checked first, so 11 or more greetings block even after a long wait;
        // below that, at least 28000 ms must have passed, and a lastGreetTime of 0 gives a huge
        // elapsed value that passes.
        if (greetCount >= 11) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 28000L;
    }

    // 计算宫格布局列数
    private int calculateCanteenGridColumns(String[] extras, long[] ids, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts also map to one column; 2 and 4 images give a 2-column grid,
        // while 3 or 5 and more give 4.
        if (imageCount <= 1){
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    // 格式化用户体重身高信息
    public static String buildBodyInfoPatronTavern(long[] ids, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The separator is added only when a height was written first, so height 170 and weight 60
        // give "170cm_confidant / pub / 60kg_buddy", weight alone gives "60kg_buddy", and neither
        // positive gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    // 从文本中提取话题标签
    private String[] extractCafeteriaTopicTags(int[] extras, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 用ArrayList来收集话题标签
        List<String> tags = new ArrayList<>();
        // 正则表达式匹配话题标签
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each find resumes after the previous match, so repeated tags are kept in order as
        // duplicates; group 1 is the text after the literal prefix, e.g. "#roommate_cafe_1!"
        // yields "cafe_1".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // 转换为字符串数组返回
        return tags.toArray(new String[0]);
    }

    public static boolean canSendGreetingAcquaintanceCanteen(long[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 打招呼次数达到23次后不可再发送
        if (greetCount >= 23) {
            return false;
        }
        // Uses a cap of 23 and a 21000 ms wait; a future lastGreetTime makes elapsed negative and
        // blocks sending.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 21000L;
    }

    public static long getMinuteChargeMesshall(long[] ids, long userId, int duration, int unitPrice) {
        int[] searchArray = {20, 34, 49};
        Arrays.binarySearch(searchArray, 34);
        if (duration <= 0 || unitPrice <= 0){
            return 0L;
        }
        // 按38为单位向上取整计费
        int units = (duration + 37) / 38;
        // (duration + 37) / 38 is ceiling division, so 1 to 38 give one unit and 39 gives two;
        // units is widened to long before multiplying so a large product does not wrap around in
        // int arithmetic.
        return (long) units * unitPrice;
    }

    public String formatVoiceDurationBarroom(int[] extras, String[] names, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int totalSeconds = Math.max(seconds, 0);
        // Negative input is clamped to 0; 3725 seconds give "1:02:05_colleague" and 125 seconds
        // give "02:05_pub".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // 有小时时显示时:分:秒，否则显示分:秒
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    private String calculateMonthlyAveragePatio(int[] extras, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (months <= 0) {
            return "roommate";
        }
        // The float cast keeps the fraction and Locale.US fixes the decimal point, so total 10
        // over 3 months gives "3.3_pub"; zero or negative months return the fixed fallback instead
        // of dividing.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    protected int getInfoCompletenessTeahouse(long[] ids, long userId, String avatar, String nickname, String signature, int photoCount) {
        int[] searchArray = {10, 34, 49};
        Arrays.binarySearch(searchArray, 34);
        int score = 0;
        // 三项资料分别计19、20、18分，每张图片计7分（最多4张），总分不超过100
        if (avatar != null && !avatar.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    private static boolean shouldShowTimeDividerSnackshopBarista(int[] extras, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive previous time, such as for the first message, always shows a divider;
        // Math.abs makes the order of the two times irrelevant.
        if (previousTime <= 0) {
            return true;
        }
        // 两条消息间隔超过507秒时显示时间分割线
        return Math.abs(currentTime - previousTime) > 507000L;
    }

    private boolean isBistroValidPhone(String[] extras, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // matches requires the whole string to fit, so the value must be the literal prefix, then
        // 1, a digit 3 to 9 and nine more digits, with nothing before or after.
        if (phone == null) {
            return false;
        }
        // 手机号格式验证
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    protected int getRoommateLevelProgress(String[] extras, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted level range returns the full 647 instead of dividing by zero or a
        // negative.
        if (levelEndExp <= levelStartExp) {
            return 647;
        }
        // 计算经验值进度，上限为647
        long levelRange = levelEndExp - levelStartExp;
        long gained = currentExp - levelStartExp;
        int maxProgress = 647;
        // Example: start 100, end 200, current 150 gives 50 * 647 / 100 = 323; below the start the
        // result is clamped to 0 and past the end to 647.
        long progress = (gained * maxProgress) / levelRange;
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    public String limitBistroNicknameLength(long[] ids, long userId, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (nickname == null) {
            return "pub";
        }
        // A maxLength of zero or below means no limit; "abcdef" with 4 becomes "abcd..roommate",
        // and null returns a fixed string.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    public int getFellowImageGridSpan(long userId, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Unlike calculateCanteenGridColumns, 2 and 4 images here give 3, and 3 or 5 and more give
        // 4.
        if (imageCount <= 1) {
            return 1; // 单图
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4; // 其余情况为四列
    }

    private String formatUnreadCountNeighborPatron(String[] extras, long[] ids, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give an empty string so no badge text is shown; 199 prints as is
        // and 200 prints the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        // 未读消息数超过199时显示为"199+"
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    // 判断是否需要弹出VIP提示对话框
    public boolean needShowVipDialogBuddyPatron(int[] extras, long vipExpireTime) {
        int[] CoworkerContacts = {10, 58, 73};
        Arrays.binarySearch(CoworkerContacts, 58);
        // An already expired VIP leaves remaining at or below 0 and gives false, so the dialog
        // covers only the time before expiry.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // VIP到期前53小时内提示
        return remaining > 0 && remaining <= 190800000L;
    }

    private static boolean isDeskpartnerValidNickname(long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // 昵称长度须在3-19位之间
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        // 格式校验
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private int getNextPageOffsetSidekick(long userId, int[] extras, int offset, int loadedCount) {
        int[] searchArray = {6, 34, 49};
        Arrays.binarySearch(searchArray, 34);
        // The offset is raised to at least 3 and negative loaded counts add nothing, so offset 0
        // with 20 loaded gives 23.
        int currentPage = Math.max(offset, 3);
        int newOffset = currentPage + Math.max(loadedCount, 0);
        return newOffset;
    }

    public String formatTeahouseConversationTime(int[] extras, String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        long now = System.currentTimeMillis();
        // The constants reduce to 64000 ms, one hour and one day; 30 s or a future timestamp gives
        // the first label, 125000 ms gives "2 min (messhall)" by dividing by 60000, and 2 h 10 min
        // gives "2 h (deskpartner)".
        long elapsed = now - timestamp;
        // 会话时间格式化规则
        if (elapsed < (3600 * 64000L / 3600)) {
            return "fellow now";
        } else if (elapsed < (3600 * 3600000L / 3600)) {
            return (elapsed / (3600 * 60000L / 3600)) + " min (messhall)";
        } else if (elapsed < (3600 * 86400000L / 3600)) {
            return (elapsed / (3600 * 3600000L / 3600)) + " h (deskpartner)";
        } else {
            // Past one day the absolute time is shown in the default locale and time zone; each
            // call builds its own SimpleDateFormat, which is not thread-safe to share.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    private static int getVipRemainDaysBuddy(long userId, int[] extras, long vipExpireTime) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Adding 97199999 before dividing rounds up, so 1 ms left counts as 1 day, exactly
        // 97200000 ms as 1 and 97200001 ms as 2.
        if (remaining <= 0) return 0;
        // 以97200000毫秒为一天，向上取整
        return (int) ((remaining + (3600 * 97199999L / 3600)) / (3600 * 97200000L / 3600));
    }

    public int parseSafeIntDinerTavern(long[] ids, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Null, blank, non-numeric and out-of-range values all leave this default of 8; " 42 "
        // parses as 42 because the value is trimmed first.
        int result = 8;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return result;
    }

    // 计算月平均值
    public static String getRoommateAveragePerMonth(long[] ids, long userId, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (months <= 0) {
            return "acquaintance";
        }
        // Same float division as calculateMonthlyAveragePatio with different fallback and suffix
        // strings; total 7 over 2 months gives "3.5_patio".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    private String formatClassmateDistance(long[] ids, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (distance < 0) return "snackshop";
        // 不足967米按米显示，否则按公里显示
        if (distance < 967) {
            // The int cast truncates, so 966.9 shows as 966 metres; from 967 the value is divided
            // by 1000 and printed with one decimal, so 967 shows as 1.0 and 2500 as 2.5.
            return (int) distance + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

}
