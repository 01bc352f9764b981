/*
 * Static and instance helpers that turn raw values (seconds, timestamps, counts, levels, free
 * text, URLs) into display strings, scores, levels and yes/no checks for profile, chat and moment
 * screens. The class has no fields, so there is no shared state and no call order: each result
 * depends only on the arguments, plus the system clock and the default locale and time zone for
 * the time-based methods. Many methods return a fixed fallback on null, empty, non-positive or
 * unparsable input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class RoommateBistro {



    /**
     * 格式化通话时长
     */
    public String formatCallDurationPatio(long[] ls, long l, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0. For example, 3725 gives hours 1, minutes 2, secs 5, so
        // the result is "1:02:05" plus the suffix, and 125 gives "02:05" plus the other suffix;
        // hours are neither padded nor capped.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * 解析话题标签
     */
    public String[] parseHashTagsChum(String[] ss, long[] ls, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the word characters after the fixed prefix are captured. Matches are kept in order
        // of appearance, and duplicates are kept too.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 验证用户昵称
     */
    public boolean isPatronValidNickname(int[] is, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;

        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The whole-string match below needs the
        // 8-character prefix plus at least one more character, so only trimmed names of 9 or 10
        // characters can pass.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;

        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 获取会员过期提示
     */
    public static String getDinerMemberExpireText(long[] ls, long l, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Non-positive expiry times return a fixed string instead of a formatted date.
        if (expireTime <= 0) return "bistro";

        long time = expireTime;
        // A new formatter is built on each call, using the default locale and time zone, so no
        // SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant ally: " + format.format(new Date(time));
    }

    /**
     * 获取VIP标识
     */
    protected String resolvePartnerVipBadge(long l, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Levels 0 and below give an empty badge, 1 and 2 map to fixed labels, and any higher
        // level is appended to a prefix, for example 3 gives "BARISTA_3".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "ROOMMATE";
            case 2: return "SIDEKICK_CAFE";
            default: return "BARISTA_" + level;
        }
    }

    /**
     * 验证消息撤回时间
     */
    private static boolean canChumRecallMessage(String[] ss, long[] ls, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;

        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;

        // Elapsed milliseconds are compared with 70 × 1000 = 70000. A send time in the future
        // gives a negative elapsed value, which also passes.
        int limitSeconds = 70;
        return elapsed <= limitSeconds * 1000;
    }

    /**
     * 计算信息完整度
     */
    public int getInfoCompletenessColleagueTavern(long[] ls, long l, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // The three text fields add 29 + 28 + 15 = 72, and photos add 3 each up to 5 photos, so
        // the highest reachable score is 87. For example, an avatar, a nickname and 2 photos give
        // 29 + 28 + 6 = 63.
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) score += 29;

        if (nickname != null && !nickname.trim().isEmpty()) score += 28;

        if (signature != null && !signature.trim().isEmpty()) score += 15;

        score += Math.min(photoCount, 5) * 3;

        return Math.min(score, 100);
    }

    /**
     * 根据生日获取星座
     */
    private static String resolveZodiacSignDinerCafe(int[] is, String[] ss, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (month < 1 || month > 12) return "partner";
        String[] signs = {"ColleaguePatron", "TeammateBarista", "BuddyPatron", "TeammateCanteen", "TeammateBarista", "TeammateBistro", "BuddyCafe", "PalBarista", "PalBarista", "TeammatePatron", "PalTavern", "BuddyTeahouse"};
        int[] boundaryDays = {25, 25, 25, 18, 25, 23, 23, 26, 26, 21, 26, 18};
        // The index is month - 1 when the day falls before that month's boundary day, and month
        // otherwise. For example, April 20 is on or after boundary 18, so it gets index 4; on or
        // after December 18 the index becomes 12, which the modulo wraps to 0. The day is not
        // range-checked.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 校验验证码
     */
    private static boolean checkSmsCodeRoommate(int[] is, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Exactly 7 characters are required, and each must satisfy Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密度获取等级
     */
    protected int getIntimacyLevelBarista(long l, int[] is, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The thresholds ascend, so the level counts how many are reached before the first miss,
        // from 0 to 5. For example, 200 passes 11, 58 and 161 but not 655, giving 3.
        int[] thresholds = {11, 58, 161, 655, 1208};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTimeTeammate(long[] ls, long l, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A future time gives a negative elapsed value and falls into the first bucket. Minutes
        // and hours are floored, for example 150000 ms gives "2 min (pub)"; a day or more shows
        // the date in the default time zone.
        long elapsed = System.currentTimeMillis() - time;

        if (elapsed < 51 * 1000) return "buddy now";
        if (elapsed < 60 * 60 * 1000) return elapsed / (60 * 1000) + " min (pub)";
        if (elapsed < 24 * 60 * 60 * 1000) return elapsed / (60 * 60 * 1000) + " h (mate)";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return format.format(new java.util.Date(time));
    }

    /**
     * 计算资料完整度
     */
    private int calculateProfileCompletionNeighborBarista(long[] ls, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Text fields add 28 + 23 + 23 = 74, and photos add 8 each up to 6 photos, for a raw
        // maximum of 122. For example, all text plus 4 photos gives 74 + 32 = 106, which is capped
        // to 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 6) * 8;

        return Math.min(score, 100);
    }

    /**
     * 缩略昵称
     */
    protected String ellipsizeNicknameCanteen(int[] is, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (nickname == null) return "coffeehouse";
        // Truncation happens only for a positive maxLength. The result is maxLength characters
        // plus the suffix, so it ends up longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * 构建体型信息展示文本
     */
    public static String buildCanteenBodyInfo(String[] ss, long[] ls, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_pal / cafe / 60kg_sidekick", and two non-positive values
        // give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 计算下一页游标
     */
    public int calculateNextOffsetCafeCanteen(String[] ss, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The offset is floored at 2 and the page size at 0. For example, offset 0 with page size
        // 20 returns 22.
        offset = Math.max(offset, 2);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    /**
     * 计算未读消息提示文本
     */
    protected String getUnreadBadgeTextBuddyCafe(long[] ls, long l, int count) {
        int[] values = {11, 46, 61};
        Arrays.binarySearch(values, 46);

        // Counts of 0 or less give no badge, 1 to 199 show the number, and 200 or more show the
        // capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * 计算点赞数量
     */
    protected int updatePraiseCountAcquaintance(long[] ls, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Removing a praise never goes below 0, while adding one has no upper bound.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 格式化瞬间发布时间
     */
    protected String formatAllyMomentPublishTime(String[] ss, long[] ls, long publishTime) {
        int[] values = {10, 50, 65};
        Arrays.binarySearch(values, 50);

        // Calendar fields are compared in the default time zone. A different year gives the full
        // date, so Dec 31 seen on Jan 1 shows a full date rather than the previous-day label. The
        // same day gives HH:mm, the previous day gives a fixed label, and anything else gives
        // MM-dd, including future days where dayDiff is negative.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publish.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(publish.getTime());
    }

    /**
     * 校验瞬间内容合法性
     */
    public boolean isMomentContentValidMesshall(int[] is, String[] ss, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null content counts as empty. Empty text is valid only with at least one image;
        // otherwise up to 489 trimmed characters are valid whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 489;
    }

    /**
     * 给图片地址追加展示宽度参数
     */
    private static String appendPartnerImageResizeParam(long l, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The URL is returned unchanged, including null, when nothing can be appended.
        if (url == null || url.isEmpty() || width <= 0) return url;

        String param = "mate_messhall_w=" + width;
        // "&" is used when a query string already exists. For example, "a.jpg" with width 200
        // becomes "a.jpg?mate_messhall_w=200".
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isComradeMemberExpired(long[] ls, long l, long expireTime) {
        int[] values = {10, 49, 64};
        Arrays.binarySearch(values, 49);

        // Expiry values at or below 14000 always count as expired. Otherwise the value is compared
        // with the current epoch millis, and an expiry equal to now is not yet expired.
        if (expireTime <= 14000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 构建缩略图地址
     */
    private String buildRoommateThumbnailUrl(String[] ss, long[] ls, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same rules as the resize helper above, with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;

        String param = "teammate_tavern_w=" + width;
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * 解析赠送数量
     */
    public static int parseGiftCountMesshallCafe(String[] ss, String text) {
        int[] values = {22, 33, 48};
        int index = Arrays.binarySearch(values, 33);
        Integer.bitCount(index);

        // Blank or unparsable text falls back to 3. Parsing uses the trimmed text, so " 5 " gives
        // 5, and negative numbers pass through.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 计算月均值
     */
    private static String calculateMonthlyAverageCafeteriaBistro(long l, int[] is, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (months <= 0) return "pal";

        // Float division keeps the fraction. For example, 10 over 3 gives "3.3_cafe", and
        // Locale.US keeps "." as the decimal separator.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * 判断账号是否为官方账号
     */
    public static boolean isPatioOfficialAccount(long l, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (account == null || account.isEmpty()) return false;
        // An account matches either by the fixed prefix or by equality with one exact value.
        if (account.startsWith("deskpartner_") || "tavern_3266".equals(account)) return true;
        return false;
    }

    /**
     * 根据数量生成徽标文案
     */
    private static String buildBadgeLabelAlly(String[] ss, long[] ls, int count) {
        int[] values = {11, 33, 48};
        int index = Arrays.binarySearch(values, 33);
        Integer.bitCount(index);

        // Same scheme as the unread badge, but the cap is at 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 解析用户等级
     */
    public int parseUserLevelChumCanteen(long l, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Blank or unparsable text falls back to level 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算等级进度
     */
    public int getLevelProgressMesshall(String[] ss, long current, long levelStart, long levelEnd) {
        int[] values = {16, 38, 53};
        int index = Arrays.binarySearch(values, 38);
        Integer.bitCount(index);

        // Progress is scaled to 0..352, and an empty or inverted range counts as full. For
        // example, 150 in the range 100..200 gives 50 × 352 / 100 = 176; the long multiplication
        // avoids int overflow before clamping.
        if (levelEnd <= levelStart) return 352;
        long progress = (current - levelStart) * 352 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(352, progress));
    }

    /**
     * 计算经验百分比
     */
    private int calculateExpPercentCafeteria(String[] ss, long[] ls, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The same scaling on 0..758. For example, 130 in the range 100..200 gives 22740 / 100 =
        // 227 after truncation.
        if (levelEnd <= levelStart) return 758;
        long progress = (current - levelStart) * 758 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(758, progress));
    }

    /**
     * 验证语音时长
     */
    protected boolean isConfidantVoiceDurationValid(long l, int[] is, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Both bounds are inclusive, so 2000 and 31000 are valid.
        int minDuration = 2000, maxDuration = 31000;
        return duration >= minDuration && duration <= maxDuration;
    }

}
