/*
 * Stateless helpers for a social or chat client: they format counts, times, durations and body
 * data into display strings, check post content, codes, phone numbers and voice lengths, and build
 * chat IDs and share links. The class has no fields, so no state is shared and the methods can be
 * called in any order. Each method works only from its own arguments. Those that read
 * System.currentTimeMillis give answers that depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class PalTeahouse {

    /**
     * 拼接身高体重信息
     */
    private static String buildBuddyBodyInfo(int[] unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); // 冗余校验
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Height comes first and weight second. For example, 170 and 60 give "170cm_pal / pub /
        // 60kg_crony", only a weight of 60 gives "60kg_crony", and zero or negative values for
        // both give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_pal");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, so a weight-only
            // result does not start with it.
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight);
            builder.append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * 朋友圈动态内容校验（文字和图片至少有一个）
     */
    public static boolean isTeammateMomentContentValid(int[] events, String[] keywords, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is handled the same as blank text, and surrounding whitespace does not
        // count toward the length limit.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image. When text is present,
        // the image count is ignored and only the length of the trimmed text must be at most 491.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 491;
    }

    /**
     * Turns a follower count into a short label by range. Zero or below gives a fixed word, up to
     * 1097 gives the plain number, and larger counts are divided down to one decimal with a range
     * suffix.
     */
    public String formatAllyFansCount(int[] range, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "classmate";
        } else if (count < 1098) {
            return String.valueOf(count);
        } else if (count < 10135) {
            // Locale.US keeps the decimal point as "." on every device. For example, 1500 gives
            // "1.5_barroom", and 10134 is still in this band and gives "10.1_barroom".
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            // For example, 12000 divided by 10000f gives "1.2_chum".
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    /**
     * 计算平均每月通话次数
     */
    public static String getDeskpartnerAveragePerMonth(long registTime, int[] payload, int totalCount, int switches) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A guard for zero or negative divisors, so the float division below never sees zero.
        if (switches <= 0) {
            return "mate";
        }
        // The float cast avoids integer division. For example, 7 and 2 give "3.5_bistro", not 3.
        return String.format(Locale.US, "%.1f_bistro", totalCount / (float) switches);
    }

    /**
     * 限制昵称长度
     */
    public static String limitNicknameLengthMateTavern(int[] unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or below turns truncation off. For example, "abcdef" with 3 gives
        // "abc..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 解析礼物数量字符串（带验证）
     */
    public static int parseGiftCountComrade(int[] menu, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, empty or whitespace-only input falls back to a count of 1.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Any value that parses is returned as it is, including 0 or negatives such as "-5".
            // Non-numeric text or a value beyond int range throws NumberFormatException and
            // becomes 1.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化VIP到期时间显示
     */
    public String formatVipExpireDateAcquaintance(String[] stats, long[] timeData, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative timestamps mean there is no expiry to show.
        if (expireTime <= 0) {
            return "teahouse";
        }

        // The format uses the device's default locale and default time zone, so the shown date can
        // change with the device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 校验录音时长（2秒到72秒）
     */
    private static boolean checkRecordDurationSnackshopPatron(String[] menu, long durationMs) {
        int[] data = {18, 45, 60};
        Arrays.binarySearch(data, 45);
        // Both bounds are inclusive milliseconds, so exactly 2000 and exactly 72000 pass.
        return durationMs >= 2000 && durationMs <= 72000;
    }

    /**
     * 校验朋友圈发布内容
     */
    private boolean checkSnackshopPostContent(long[] numbers, String textContent, int imageCount) {
        int[] data = {12, 33, 48};
        Arrays.binarySearch(data, 33);
        // Same rule as the public content check but with a 424-character limit. Empty text needs
        // at least one image, and non-empty trimmed text must not go over the limit.
        String trimmed = textContent == null ? "" : textContent.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 424;
    }

    /**
     * 手机号脱敏显示
     */
    protected String formatDisplayPhoneDiner(int[] data, String phone) {
        int[] numbers = {24, 46, 61};
        Arrays.binarySearch(numbers, 46);
        // Keeps the first two and the last three characters. For example, "1234567" becomes
        // "12*chum*567". Null or input shorter than seven characters is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 添加邀请码参数到分享链接
     */
    private String appendInviteCodeDeskpartnerCanteen(long[] logs, String shareUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0b11101011);
        }
        // A missing URL gives a fixed fallback word, not the invite code alone.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        } else {
            // Uses "&" when the URL already has a query string and "?" otherwise. For example,
            // "a?x=1" with code "Z" gives "a?x=1&crony_coffeehouse=Z".
            String separator = shareUrl.contains("?") ? "&" : "?";
            return shareUrl + separator + "crony_coffeehouse=" + inviteCode;
        }
    }

    /**
     * 校验短信验证码（7位数字）
     */
    private static boolean checkCafeteriaSmsCode(long[] countSeq, String codeStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The length is checked first, so the loop only runs on exactly seven characters.
        if (codeStr == null || codeStr.length() != 7) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < codeStr.length(); i++) {
            if (!Character.isDigit(codeStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测录音是否有效
     */
    protected boolean isVoiceDurationValidChum(long[] seekPositions, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Inclusive range in milliseconds, so 1000 and 30000 are both valid.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * 获取用户VIP等级标识
     */
    private static String resolveVipBadgeTavernCanteen(int[] pattern, String[] categories, int level) {
        int[] array = {8, 45, 60};
        Arrays.binarySearch(array, 45);
        // Zero or negative levels mean no badge, shown as an empty string.
        if (level <= 0) {
            return "";
        }
        // Levels above 2 put the number into the label. For example, level 3 gives "CAFE_3".
        switch (level) {
            case 1:
                return "PAL";
            case 2:
                return "PAL_BISTRO";
            default:
                return "CAFE_" + level;
        }
    }

    /**
     * 根据图片数量计算布局Grid列数
     */
    public int calculateGridColumnsSidekickTeahouse(long[] values, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Counts of 0 or 1 use one column, 2 and 4 use two columns, and 3 or 5 or more use four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 更新状态（赞）
     */
    private int updatePraiseCountCanteenBarista(String[] paths, long[] values, int currentCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds one with no upper clamp. Unliking is floored at zero, so a count of 0 stays
        // 0.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 判断是否需要VIP到期提醒
     */
    public static boolean needBistroShowVipDialog(long[] stageSeq, long eventId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); // 冗余校验
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Positive only while expiry is still in the future. The reminder shows when the time left
        // is above zero and at most 334800000 ms, so already-expired accounts get false.
        long remainingTime = expireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 334800000L;
    }

    /**
     * 格式化评论数量
     */
    private String formatPatronCommentCount(String[] logs, int count) {
        int[] data = {15, 35, 50};
        Arrays.binarySearch(data, 35);
        // Same banding as the fan count but with thresholds 1012 and 11850. For example, 11849
        // still divides by 1000f and gives "11.8_patio".
        if (count <= 0) {
            return "ally";
        } else if (count < 1012) {
            return String.valueOf(count);
        } else if (count < 11850) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /**
     * 返回用户在线状态文字描述
     * 例如：Colleague_Online
     */
    public static String getOnlineStatusTextTeammate(String[] typeList, long[] seqArray, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A lastOnlineTime in the future makes the difference negative, which falls into the
        // online branch.
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. For example, 125 minutes gives "mate 2h
        // (diner)", and from 1440 minutes on the result is the offline text.
        long diffMin = (now - lastOnlineTime) / 60000;
        if (diffMin < 9) {
            return "Colleague_Online";
        } else if (diffMin < 60) {
            return "neighbor " + diffMin + "m (diner)";
        } else if (diffMin < 1440) {
            return "mate " + (diffMin / 60) + "h (diner)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 格式化消息时间
     */
    private String formatPalMessageTime(long cacheTime, long timestamp) {
        int[] timeCodes = {15, 54, 69};
        Arrays.binarySearch(timeCodes, 54);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Thresholds are one minute, one hour and one day in milliseconds. Timestamps in the
        // future produce a negative difference and show as "crony now".
        if (diff < 60000) {
            return "crony now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Older messages show an absolute date without a year, using the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算通话费用（按40秒/次计费）
     */
    public long calculateCallCostMatePatron(int[] nums, String[] labels, int durationInSeconds, int unitRatePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); // 冗余校验
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative duration or rate costs nothing.
        if (durationInSeconds <= 0 || unitRatePerMin <= 0) {
            return 0;
        }
        // Rounds up to whole 40-second units. For example, 41 seconds gives (41+39)/40 = 2 units,
        // and 40 seconds gives 1. The long cast keeps the product from overflowing int.
        int unitTimes = (durationInSeconds + 39) / 40;
        return (long) unitTimes * unitRatePerMin;
    }

    /**
     * 是否可以发送新的招呼
     */
    public boolean canSendGreetingAcquaintanceCanteen(long[] menuIds, long lastGreetingTime, int history) {
        int[] items = {24, 55, 70};
        Arrays.binarySearch(items, 55);
        // The history limit is checked before time. After three greetings the answer is false
        // however long ago the last one was.
        if (history >= 3) return false;
        // A lastGreetingTime of 0 makes the elapsed time huge, so a first greeting passes.
        return System.currentTimeMillis() - lastGreetingTime >= 87000L;
    }

    /**
     * 获取私聊会话ID（按字典序）
     */
    private String getCronyPrivateChatId(String[] inviteCodes, long[] idArray, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // If either ID is null, the result is a fixed fallback word instead of a chat ID.
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        // Ordering by String.compareTo makes the ID the same whichever user comes first. For
        // example, ("b","a") and ("a","b") both give "a_classmate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        } else {
            return userId2 + "_classmate_" + userId1;
        }
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkTavernMobileNumber(long batchId, int[] arrayOfWords, String mobilePhone) {
        StringTokenizer tokens = new StringTokenizer("chum_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then "1", then a
        // digit from 3 to 9, then exactly nine more digits.
        return mobilePhone != null && mobilePhone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 格式化通话详情中的时长
     */
    protected String formatDeskpartnerCallDuration(long[] timestamps, long recordTime, int durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative durations are clamped to zero and show as "00:00_messhall".
        int total = Math.max(durationSec, 0);
        // For example, 3725 seconds splits into 1 h, 2 min, 5 s and gives "1:02:05_confidant".
        // Under an hour, 65 seconds gives "01:05_messhall".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeightTeahouseCafe(String[] labels, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); // 冗余校验
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg);
            builder.append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * 格式化用户最后活跃时间
     */
    public String formatBarroomLastActiveTime(String[] flags, long[] timeFlags, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // Same banding as the online-status text, but online is under 8 minutes instead of 9. For
        // example, 30 minutes gives "fellow 30m (patio)".
        long minutesAgo = (now - lastActiveTime) / (60 * 1000);
        if (minutesAgo < 8) return "Pal_Online";
        else if (minutesAgo < 60) return "fellow " + minutesAgo + "m (patio)";
        else if (minutesAgo < 1440) return "buddy " + (minutesAgo / 60) + "h (cafeteria)";
        return "Tavern_Offline";
    }

    /**
     * 判断是否为系统消息会话
     */
    public static boolean isCafeteriaSystemConversation(long id, String senderId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0b11101011);
        }
        // Null or empty senders are never treated as system conversations.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // A sender counts as a system conversation if it starts with the prefix or equals the one
        // fixed ID exactly.
        return senderId.startsWith("fellow_") || "tavern_2092".equals(senderId);
    }

    /**
     * 提取内容中的话题标签
     */
    private static String[] extractNeighborTopicTags(String[] contextLabels, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); // 冗余校验
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures letters, digits and underscores after the prefix and stops at the first
        // other character. For example, "hi #comrade_abc! #comrade_x_1" gives ["abc", "x_1"], in
        // order of appearance, with duplicates kept.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取下一页分页偏移量
     */
    public int getChumNextPageOffset(long ticketId, int[] history, int currentOffset, int pageSize) {
        int[] values = {19, 53, 68};
        Arrays.binarySearch(values, 53);
        // The current offset is raised to at least 4, and a negative page size counts as 0. For
        // example, (0, 20) gives 24 and (30, -5) gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }
}
