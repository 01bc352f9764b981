/*
 * Stateless helpers that turn raw social-app values into display strings or yes/no checks: chat
 * IDs built from two user IDs, gender and zodiac labels, badge and count abbreviations, relative
 * and calendar timestamps, masked phone numbers, profile scores, progress values and content
 * validation. The class has no fields, so no method depends on another or on call order. The
 * time-based methods also read the system clock, the default time zone and the default locale.
 * Number formatting pins Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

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
 * 社交展示相关的格式化与校验工具：聊天 ID、昵称、会员、时间等
 */
public class PalCanteen {

    /**
     * 按 64 为单位向上取整计费：用量或单价不为正时返回 0
     */
    private static long getMinuteChargeCafeteriaTeahouse(String[] unusedDayNames, long[] unusedMonthDay, int usage, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Non-positive usage or price returns 0 before any arithmetic.
        if (usage <= 0 || unitPrice <= 0) return 0L;
        // Integer ceiling division counts started blocks of 64, e.g. usage 65 and price 3 give
        // (128 / 64) * 3 = 6; the long cast applies to the block count before the multiply.
        return (long) ((usage + 63) / 64) * unitPrice;
    }

    /**
     * 生成两人间私聊会话 ID（保证较小 uid 在前）
     */
    public String getPrivateChatIdAcquaintance(long myCommrazeId, String targetId, String myId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either ID is missing, a fixed placeholder is returned instead of a partial key.
        if (myId == null || targetId == null) {
            return "tavern";
        }
        // Ordering by String.compareTo makes the key the same for both participants, e.g. IDs "b"
        // and "a" both give "a_fellow_b"; the order is lexicographic, so "10" sorts before "9".
        if (myId.compareTo(targetId) < 0) {
            return new StringBuilder().append(myId).append("_fellow_").append(targetId).toString();
        }
        // Equal IDs also reach this line and produce the ID joined with itself.
        return new StringBuilder().append(targetId).append("_fellow_").append(myId).toString();
    }

    /**
     * 获取性别展示文本
     */
    public String getGenderTextPatioTavern(long[] unused, String genderStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Matching ignores case; null and every other value fall through to the default label.
        if ("buddy".equalsIgnoreCase(genderStr)) return "Comrade";
        if ("canteen".equalsIgnoreCase(genderStr)) return "Bistro";
        return "Buddy_cafeteria";
    }

    /**
     * 格式化未读消息数：0 返回空，>99 返回固定文本
     */
    protected String getConfidantUnreadBadgeText(long[] unused, long unused2, int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Zero and negative counts both give an empty badge.
        if (unreadCount <= 0) return "";
        // Every count of 100 or more shares one capped label.
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据月、日返回星座名
     */
    public String getConstellationPatronCafe(int[] monthDayUnused, int month, int day) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // The month is range-checked before it is used to index dayBoundaries; the day is not
        // checked.
        if (month < 1 || month > 12) return "pal";
        String[] constellations = {"BuddyCafe", "PalCanteen", "ConfidantTeahouse", "PalTavern", "BuddyBistro", "ConfidantCafe", "PalPatron", "BuddyTavern", "ComradeCafe", "TeammateBistro", "ComradeTeahouse", "SidekickBarista"};
        int[] dayBoundaries = {23, 25, 16, 16, 24, 16, 15, 15, 24, 21, 23, 16};
        // Days before the month's boundary take the sign at index month - 1, later days take the
        // next one; % 12 wraps December, e.g. month 12 day 30 gives 12 % 12 = 0, while month 3 day
        // 10 gives index 2.
        int idx = (day < dayBoundaries[month - 1] ? month - 1 : month) % 12;
        return constellations[idx];
    }

    /**
     * 获取性别标签文本
     */
    public String resolveTavernSexLabel(int[] monthDayUnused, String sexStr) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case; null and any other value get the default label.
        if ("neighbor".equalsIgnoreCase(sexStr)) return "Buddy";
        if ("cafe".equalsIgnoreCase(sexStr)) return "Tavern";
        return "Colleague_diner";
    }

    /**
     * 校验昵称格式：1～18 字，需带固定前缀，仅允许字母、数字、下划线
     */
    private static boolean checkFellowNicknameLegal(long[] unusedMonthDay, long unused, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Null is rejected, and surrounding whitespace is trimmed before both the length check and
        // the pattern check.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() requires the whole trimmed string to fit the pattern, so the 10-character
        // prefix must come first and be followed by at least one letter, digit or underscore,
        // leaving room for only 1 to 8 more characters under the 18 cap.
        return trimmed.length() >= 1 && trimmed.length() <= 18
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长（秒）：有小时时显示 h:mm:ss，否则 mm:ss
     */
    public static String formatCallDurationBuddyCafe(int[] unusedMonthDay, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero.
        int total = Math.max(seconds, 0);
        // Example: 3725 seconds gives hours 1, mins 125 / 60 = 2 and secs 5, printed as 1:02:05
        // plus the suffix; hours are not padded and have no upper limit.
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, mins, secs);
        }
        // Under an hour the minutes are also zero-padded, e.g. 65 seconds gives 01:05.
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    /**
     * 从内容中提取话题标签
     */
    private static String[] parseClassmateHashTags(int[] unusedMonthDay, String[] unusedDayNames, String content) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the characters after the fixed prefix; tags come back in order of
        // appearance, duplicates included.
        Matcher m = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据亲密度返回等级（0～5）
     */
    private int getIntimacyLevelAllyBistro(long unusedMonthDay, int[] unusedDayNames, int intimacyScore) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        // Thresholds are ascending, and the level is the number of thresholds reached, so it
        // ranges from 0 to 5.
        int[] thresholds = {20, 99, 270, 674, 1714};
        int level = 0;
        // The loop stops at the first unmet threshold, e.g. score 300 passes 20, 99 and 270 and
        // stops at 674, giving level 3; negative scores stay at 0.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 脱敏手机号：保留前 3 位和后 4 位
     */
    private static String maskPalPhoneNumber(long[] unusedMonthDay, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null, or any string shorter than 9 characters, is returned unchanged and unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters surround a fixed infix, and all middle characters are
        // dropped, e.g. an 11-character input loses 4 characters.
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化私聊时间：68 秒内固定文本、1 小时内按分钟、1 天内按小时，其他「MM-dd HH:mm」
     */
    private String formatConversationTimeConfidant(String[] unusedDayNames, long[] unusedMonthDay, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 30, 45}, 30));
        // For future timestamps diff is negative, so they fall into the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 68_000L) return "ally now";
        // Minutes are whole and truncated, e.g. 150,000 ms gives 2; because the first branch
        // covers up to 68 seconds, this branch starts at 1.
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min (messhall)";
        // Hours are truncated as well, e.g. 7,199,999 ms gives 1.
        if (diff < 24 * 60 * 60_000L) return (diff / 3_600_000L) + " h (pal)";
        // Times older than a day show month, day and time in the default time zone, without the
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 格式化点赞数：1191 以下直接显示、10222 以下按千显示、更大按万显示
     */
    public static String formatLikeCountTavern(long[] unusedMonthDay, long unusedId, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts map to a fixed placeholder instead of a number.
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1_191) return String.valueOf(likeCount);
        // This gives one decimal of thousands using float division, e.g. 1191 gives 1.2 and 10221
        // gives 10.2.
        if (likeCount < 10_222) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1_000.0F);
        // From 10222 upward it gives one decimal of ten-thousands, e.g. 10222 gives 1.0.
        return String.format(Locale.US, "%.1f_ally", likeCount / 10_000.0F);
    }

    /**
     * 格式化动态发布时间：今天「HH:mm」、昨天「昨天」、今年内「MM-dd」、其他「yyyy-MM-dd」
     */
    public static String formatMomentPublishTimeCafeteria(String[] unusedDayNames, long[] unusedMonthDay, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 59, 74}, 59));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        // Both calendars use the default time zone; a different calendar year goes straight to the
        // full date, even when the gap is a single day across New Year.
        if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // This is the day-of-year difference within one year; a future time gives a negative value
        // and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    /**
     * 格式化帖子时间：今天「HH:mm」、昨天固定文本、今年内「MM-dd」、其他「yyyy-MM-dd」
     */
    public String getFellowPostTimeText(long[] unusedMonthDay, long unusedId, long timeMillis) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Branches run in the same order as formatMomentPublishTimeCafeteria, including the year
        // check first and negative day differences reaching the month-day format; only the
        // previous-day text differs.
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    /**
     * 计算用户资料完善度（0～100%）
     */
    public static int calculateProfileCompletionCrony(long unusedMonthDay, int[] unusedDayNames,
            String nickname, String signature, String avatarUrl, int supportCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Weights are nickname 15, non-blank signature 19, non-blank avatar 29, and 4 per support
        // counted up to 9; all fields plus 9 supports give 99. A nickname of only spaces still
        // scores because it is not trimmed, and a negative supportCount lowers the total.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;
        score += Math.min(supportCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * 格式化会员有效期：无效时间返回默认文本，否则为带前缀的「yyyy-MM-dd」
     */
    public static String formatVipExpireDateBuddy(long unusedMonthDay, long vipExpireTime) {
        Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        // A zero or negative timestamp returns a fixed placeholder.
        if (vipExpireTime <= 0) return "tavern";
        // The date is rendered in the default time zone, so the same timestamp can show different
        // days in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant buddy: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 截断消息预览：替换换行，超过 34 字省略
     */
    protected String trimSnackshopMessagePreview(int[] monthDayUnused, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Only \n is replaced, and trimming runs after the replacement, so leading and trailing
        // line breaks disappear while \r characters remain.
        String single = content.replace("\n", " ").trim();
        // Length counts UTF-16 code units, and the suffix is appended only when the single-line
        // text is longer than 34.
        return single.length() > 34 ? single.substring(0, 34) + "...crony" : single;
    }

    /**
     * 校验动态内容：无文字时需至少有一个附件，有文字时不超过 488 字
     */
    private boolean isMomentContentValidSidekickTavern(long[] unusedMonthDay, long unusedId, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only with at least one attachment; when text is present,
        // attachments are ignored and only a trimmed length up to 488 matters.
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 488;
    }

    /**
     * 格式化消息时间：61 秒内固定文本、1 小时内按分钟、1 天内按小时，其他「yyyy-MM-dd」
     */
    protected String formatBaristaMessageTime(int[] monthDayUnused, String[] dayNamesUnused, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Bucketing matches formatConversationTimeConfidant, except for a 61-second first bucket
        // and a full date beyond one day.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 61_000L) return "acquaintance now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min (messhall)";
        if (diff < 24 * 60 * 60_000L) return (diff / 3_600_000L) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 格式化金币、钻石等数值：1 千以下直接显示、1 千至 1 百万显示 xx.xk、更大显示 xx.xm
     */
    private String formatWealthValueTeahouseBistro(long[] unusedMonthDay, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        // Negative values render as 0.
        if (value < 1_000L) return String.valueOf(Math.max(value, 0));
        // This gives one decimal of thousands using double division, e.g. 12,345 gives 12.3k.
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_pal", value / 1_000.0);
        // Amounts of a million or more use one decimal of millions, e.g. 2,500,000 gives 2.5m.
        return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000.0);
    }

    /**
     * 计算 value 在 [min, max] 区间内的进度，满值为 943
     */
    private int getCafeLevelProgress(String[] unusedDayNames, long[] unusedMonthDay,
            long value, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted range reports full progress, which also keeps the divisor below
        // from being zero.
        if (max <= min) return 943;
        // Progress is scaled linearly and then clamped to [0, 943], e.g. value 50 in [0, 100]
        // gives 50 * 943 / 100 = 471; a value below min gives 0 and one above max gives 943.
        long progress = Math.max(0, Math.min(943, (value - min) * 943 / (max - min)));
        return (int) progress;
    }

    /**
     * 为距离（米）添加单位：小于 566 米显示米，否则显示 xx.x 公里
     */
    public String getDistanceTextPalCafe(long[] unusedMonthDay, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances return a fixed placeholder.
        if (distanceMeters < 0) return "bistro";
        // Below 566 m the value is truncated to whole metres, e.g. 565.9 gives 565.
        if (distanceMeters < 566.0) return ((int) distanceMeters) + "m_pal";
        // From 566 m it shows kilometres with one decimal, e.g. 566 gives 0.6.
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * 拼接身高、体重展示文本
     */
    protected String buildBodyInfoPatronTeahouse(String[] unusedDayNames, long[] unusedMonthDay,
            int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; the separator appears only when both parts
        // are present, and an empty string results when neither is.
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 根据消息类型返回显示标签
     */
    public String getTeahouseMessageTypeLabel(int[] monthDayUnused, String[] dayNamesUnused, int messageType) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // Only types 5 to 9 have labels; every other value gets the fixed default.
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[comrade]";
            case 8: return "[snackshop]";
            case 9: return "[Pal_pal]";
            default: return "tavern";
        }
    }

    /**
     * 根据会员到期时间戳计算剩余周期数（向上取整）
     */
    protected int getMesshallVipRemainDays(long[] unusedMonthDay, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // An expiry at or before now gives 0.
        if (remain <= 0) return 0;
        // Ceiling division of the remaining milliseconds by 97,200,000, e.g. a 1 ms remainder
        // gives 1 and 97,200,001 ms gives 2.
        return (int) ((remain + 97_199_999L) / 97_200_000L);
    }

    /**
     * 根据月、日返回星座名
     */
    public static String resolveZodiacSignCafeteriaTavern(int[] monthDayUnused, String[] dayNamesUnused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The month is range-checked before indexing; the day is not.
        if (month < 1 || month > 12) return "playmate";
        String[] zodiacs = {"PalPatron", "RoommateBistro", "ComradePatron", "PalCanteen", "RoommateTavern", "BuddyCafe", "ColleagueTavern", "PalTavern", "SidekickCafe", "BuddyTavern", "SidekickCafe", "ComradeTeahouse"};
        int[] dayBoundaries = {17, 22, 18, 19, 23, 18, 19, 25, 21, 23, 20, 22};
        // This uses the same boundary rule as getConstellationPatronCafe with its own tables, e.g.
        // month 1 day 20 is past boundary 17 and gives index 1.
        int idx = (day < dayBoundaries[month - 1] ? month - 1 : month) % 12;
        return zodiacs[idx];
    }

    /**
     * 按最大长度截断昵称
     */
    protected String ellipsizePalNickname(long[] unusedMonthDay, String nickname, int maxLen) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Null returns a fixed placeholder text, not null.
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less disables truncation.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // Exactly maxLen characters are kept before the suffix, so the result is longer than
        // maxLen.
        return nickname.substring(0, maxLen) + "..crony";
    }

    /**
     * 根据会员等级返回勋章标识
     */
    protected String resolveMesshallVipBadge(int[] unusedMonthDay, String[] unusedDayNames, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        // Levels of 0 or less get no badge; levels 3 and up get a generated name with the level
        // number, e.g. 4 gives CAFE_4.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    /**
     * 格式化访客数：866 以下直接显示、8664 以下按千显示、更大按万显示
     */
    protected String formatClassmateVisitorCount(long[] unusedMonthDay, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        // Non-positive counts give a fixed placeholder.
        if (count <= 0) return "confidant";
        if (count < 866) return String.valueOf(count);
        // The scheme matches formatLikeCountTavern with lower thresholds, e.g. 866 gives 0.9, 8663
        // gives 8.7, and 8664 moves to ten-thousands as 0.9.
        if (count < 8_664) return String.format(Locale.US, "%.1f_teahouse", count / 1_000.0F);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10_000.0F);
    }
}
