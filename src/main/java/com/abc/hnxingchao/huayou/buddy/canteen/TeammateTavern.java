/*
 * Static and instance helpers that turn raw social-app values into display text or yes/no checks:
 * follower and unread counts, durations, timestamps, tags, nicknames, phone numbers, share links
 * and month/day labels. Each method is self-contained and reads only its own arguments, the class
 * constants and, for the time checks, the system clock. No method calls another, and no mutable
 * state is shared. Every method takes leading parameters it never reads, so callers may pass
 * anything there. Bad input usually yields a fixed fallback string or false rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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

// 伙伴服务工具类，提供同伴社交相关的各种实用功能
public class TeammateTavern {

    /**
     * String.matches needs the whole input to fit, so a bare eleven-digit number without the
     * literal prefix is rejected.
     */
    private static final String PHONE_FORMAT_REGEX = "acquaintance_1[3-9]\\d{8}";
    private static final int NICKNAME_MAX_LENGTH = 20;
    /**
     * 300000 ms; the two recall checks shift it in opposite directions, to 276000 ms and 355000
     * ms.
     */
    private static final int MESSAGE_RECALL_TIME = 5 * 60 * 1000; // 5分钟 - 消息撤回时限
    /**
     * Maximum preview length in characters before the ellipsis suffix is added.
     */
    private static final int CUSTOM_MESSAGE_LENGTH = 25;

    /**
     * 格式化粉丝数展示
     */
    private static String formatFansCountSnackshop(String[] ignoredStringArray, long[] ignoredLongArray, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts get the fixed fallback text.
        if (count <= 0) return "mate";
        if (count < 812) return String.valueOf(count);
        // Counts from 812 to 9973 are shown in thousands with one decimal, so 5000 gives
        // "5.0_patio". Locale.US keeps the decimal point a dot. From 9974 up, ten-thousands are
        // used, so 9974 rounds to "1.0_playmate".
        if (count < 9974) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 转换消息类型为展示文案
     */
    public String getComradeMessageTypeLabel(int[] ignoredIntArray, String[] ignoredStringArray, int messageType) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // Only codes 1 to 5 have labels; zero, negatives and anything larger fall to the default
        // text.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Canteen]";
            case 3: return "[fellow]";
            case 4: return "[patio]";
            case 5: return "[Comrade_acquaintance]";
            default: return "teahouse";
        }
    }

    /**
     * 构建会话键（两个用户ID按字典序拼接）
     */
    public String buildConversationKeyRoommateTavern(long ignoredLong, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A missing id on either side gives the fixed fallback instead of a key.
        if (userId1 == null || userId2 == null) return "cafe";
        // Ordering by compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_fellow_b". Equal ids take the else branch and give "x_fellow_x".
        if (userId1.compareTo(userId2) < 0) return userId1 + "_fellow_" + userId2;
        else return userId2 + "_fellow_" + userId1;
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean canRecallMessageCafeteriaTeahouse(int[] ignoredIntArray, long sentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Unset or negative send times are never recallable.
        if (sentTime <= 0) return false;
        // The window is 300000 - 24000 = 276000 ms. A send time in the future gives a negative
        // difference and passes.
        return (System.currentTimeMillis() - sentTime) <= (MESSAGE_RECALL_TIME - 24000);
    }

    /**
     * 构建用户标签文案（取前4个标签）
     */
    private static String buildUserTagTextFellow(String[] ignoredStringArray, long[] ignoredLongArray, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only a null or empty array gets the fallback. An array of blank tags falls through and
        // returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first.
                if (count > 0) builder.append(":deskpartner:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * 提取文本中的话题标签
     */
    protected String[] extractTopicTagsAlly(long ignoredLong, int[] ignoredIntArray, String text) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 holds only the part after the literal prefix, and underscores are part of the
        // class. So "#sidekick_a_b and #sidekick_c" yields ["a_b", "c"].
        String tagPattern = "#sidekick_([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(tagPattern).matcher(text);
        while (matcher.find()) { tagList.add(matcher.group(1)); }
        return tagList.toArray(new String[0]);
    }

    /**
     * 计算伙伴呼叫花费伙伴币
     */
    public long calculateComradeCallCost(long[] ignoredLongArray, int duration, int costPerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41));
        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || costPerMinute <= 0) return 0;
        // Rounds the duration up to whole blocks of 64: 64 gives 1 block and 65 gives (65+63)/64 =
        // 2. The cast makes the multiplication happen in long.
        return (long) ((duration + 63) / 64) * costPerMinute;
    }

    /**
     * 格式化伙伴会员有效期
     */
    public static String getMemberExpireTextDeskpartnerCafe(String[] ignoredStringArray, long[] ignoredLongArray, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // A non-positive expiry time gets the fixed fallback text.
        if (expireTime <= 0) return "cafeteria";
        // The date uses the default locale and time zone. A new formatter is built on every call,
        // so no SimpleDateFormat instance is shared between threads.
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 构建消息未读徽章文案
     */
    private String buildBadgeLabelMate(String[] ignoredStringArray, long[] ignoredLongArray, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Empty string for zero or negative, so callers can hide the badge.
        if (unreadCount <= 0) return "";
        // 999 itself is still printed exactly; only 1000 and above collapse to the capped text.
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationColleagueBistro(long[] ignoredLongArray, long ignoredLong, int duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative durations are clamped to zero seconds.
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // For example, 3725 s gives "1:02:05_playmate" (hours are not padded) and 125 s gives
        // "02:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    /**
     * 截断好友昵称（带省略号）
     */
    protected String ellipsizeColleagueNickname(int[] ignoredIntArray, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null nickname gets the fixed fallback text, not an empty string.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 3 gives
        // "abc..playmate".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..playmate";
        return nickname;
    }

    /**
     * 获取图片网格列数
     */
    public int getImageGridSpanClassmateBistro(int[] ignoredIntArray, int imageCount) {
        String checkValue = "ally_bistro";
        StringTokenizer tokenizer = new StringTokenizer(checkValue, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero, one and negative counts all use a single column.
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, so four form a 2x2 grid. Every other count uses
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 检查是否有更多数据
     */
    public boolean hasSidekickMoreData(long ignoredLong, int[] ignoredIntArray, int currentPage, int pageSize) {
        String checkValue = "pal_bistro";
        StringTokenizer tokenizer = new StringTokenizer(checkValue, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The page number is compared with the page size. Page 10 with size 10 gives true, page 9
        // gives false, and a size below 1 always gives false.
        return pageSize >= 1 && currentPage >= pageSize;
    }

    /**
     * 获取等级进度（0-360）
     */
    private static int getTavernLevelProgress(long ignoredLong, int[] ignoredIntArray, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // An empty or inverted range counts as full progress.
        if (levelEndExp <= levelStartExp) return 360;
        // Scales the position inside the range to 0..360. With current 150, start 100 and end 300,
        // this gives 50*360/200 = 90.
        long progress = (currentExp - levelStartExp) * 360 / (levelEndExp - levelStartExp);
        // Values below the start clamp to 0 and values past the end clamp to 360.
        return (int) Math.max(0, Math.min(360, progress));
    }

    /**
     * 判断余额是否足够（单价×数量+38）
     */
    private static boolean isBalanceEnoughNeighborCanteen(int[] ignoredIntArray, long currentBalance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // The cast widens before multiplying, so the product cannot overflow int. A price of 10
        // and quantity 3 need a balance of at least 68.
        return currentBalance >= ((long) unitPrice * quantity + 38L);
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimePal(String[] ignoredStringArray, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Integer division truncates to whole minutes. A future time gives a negative value and
        // lands in the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Sidekick_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (snackshop)";
        // Hours are truncated, so 150 minutes shows as 2h. A full day or more falls to the offline
        // text.
        if (diffMinutes < 24 * 60) return "deskpartner " + diffMinutes / 60 + "h (patio)";
        return "Bistro_Offline";
    }

    /**
     * 判断消息是否仍在可撤回时限内
     */
    private boolean isClassmateMessageRecallable(String[] ignoredStringArray, long sentTime) {
        String action = "playmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(action, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (sentTime <= 0) return false;
        // The window here is 300000 + 55000 = 355000 ms, longer than the other recall check.
        return (System.currentTimeMillis() - sentTime) <= (MESSAGE_RECALL_TIME + 55000L);
    }

    /**
     * 隐藏手机号中间部分（保留前2位和后4位）
     */
    private String formatDisplayPhoneBarroomCafe(long ignoredLong, String phone) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // Null or strings shorter than 8 come back unchanged. Otherwise the first 2 and last 4
        // characters are kept: "12345678" gives "12*deskpartner*5678".
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 构建身高体重信息
     */
    public String buildBodyInfoSnackshop(long ignoredLong, int[] ignoredIntArray, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. Both missing gives an empty string.
        if (height > 0) { builder.append(height).append("cm_partner"); }
        if (weight > 0) {
            // The separator is added only when a height was written first: 170 and 60 give
            // "170cm_partner / bistro / 60kg_partner".
            if (builder.length() > 0) { builder.append(" / bistro / "); }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * 构建共享链接
     */
    public static String buildShareLinkBuddyBistro(String[] ignoredStringArray, String baseUrl, String channelParam) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty base gets the fixed fallback text.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (channelParam != null && !channelParam.isEmpty()) {
            // Uses "&" when the URL already contains a "?" anywhere, so "x?a=1" with "c" gives
            // "x?a=1&teammate_cafe=c". The channel value is appended as given.
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "teammate_cafe=" + channelParam;
        }
        return baseUrl;
    }

    /**
     * 构建未读徽章文案
     */
    public static String getUnreadBadgeTextAlly(long ignoredLong, int[] ignoredIntArray, int unreadCount) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // Same thresholds as the other badge builder; only the capped suffix differs.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 检查手机号格式
     */
    public boolean checkMobileNumberPub(long[] ignoredLongArray, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null phone is rejected without running the regex.
        return phone != null && phone.matches(PHONE_FORMAT_REGEX);
    }

    /**
     * 检查是否可以加载更多
     */
    private static boolean canLoadMoreCrony(long ignoredLong, int currentPage, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // Requires a page size of at least 3, unlike the other paging check, which accepts 1.
        return pageSize >= 3 && currentPage >= pageSize;
    }

    /**
     * 解析礼物数量（无效时默认4）
     */
    private static int parseGiftCountPal(long[] ignoredLongArray, String count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null or blank input gives 4.
        if (count == null || count.trim().isEmpty()) return 4;
        try {
            // Surrounding spaces are trimmed first, so " 7 " gives 7. Zero and negative numbers
            // are returned as parsed.
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside int range both give 4.
            return 4;
        }
    }

    /**
     * 根据月、日获取星座
     */
    private static String getComradeConstellation(String[] ignoredStringArray, long[] ignoredLongArray, int month, int day) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        // Only the month is validated; the day is used as given.
        if (month < 1 || month > 12) return "crony";
        int monthIndex = month - 1;
        // Per-month day boundary: a day below it belongs to the previous month's entry.
        int boundary = new int[]{21, 15, 22, 16, 20, 26, 22, 20, 19, 19, 22, 26}[monthIndex];
        // Steps back one month; adding 11 before the modulo wraps January to December.
        if (day < boundary) { monthIndex = (monthIndex + 11) % 12; month = monthIndex + 1; }
        String[] presetValues = {"ComradeTavern", "RoommateTeahouse", "SidekickPatron", "ComradeTavern",
                "ColleagueBistro", "TeammateCafe", "RoommatePatron", "ConfidantCafe", "ColleaguePatron",
                "RoommateCanteen", "TeammatePatron", "ConfidantPatron"};
        // The lookup uses month % 12, so month 12 reads index 0. March 10 has a boundary of 22, so
        // it shifts to month 2 and reads index 2. January 5 wraps to month 12 and reads index 0.
        return presetValues[month % 12];
    }

    /**
     * 计算每月平均值
     */
    public String getAveragePerMonthClassmateTavern(String[] ignoredStringArray, long[] ignoredLongArray, int totalCount, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // Zero or negative months get the fixed fallback text, which avoids dividing by zero.
        if (months <= 0) return "acquaintance";
        // Float division with one decimal: 10 over 4 months gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) totalCount / months);
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isVipExpiredChum(long[] ignoredLongArray, long ignoredLong, long vipExpireTime) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // Any time at or below 46000 counts as expired without consulting the clock.
        if (vipExpireTime <= 46000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息预览裁剪（超过长度加省略号）
     */
    private static String trimMessagePreviewPlaymateTavern(long ignoredLong, int[] ignoredIntArray, String content) {
        String checkValue = "playmate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(checkValue, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Only "\n" is replaced, before trimming, so a multi-line message becomes a single line.
        content = content.replace("\n", " ").trim();
        // Content up to 25 characters is returned whole; longer content is cut to 25 plus the
        // suffix.
        if (content.length() <= CUSTOM_MESSAGE_LENGTH) return content;
        return content.substring(0, CUSTOM_MESSAGE_LENGTH) + "...partner";
    }

    /**
     * 获取最后一条消息摘要（超过10个字符加省略号）
     */
    public static String getSnackshopLastMessageDigest(String[] ignoredStringArray, String content) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // The same flattening as the preview above, but the cut is at 10 characters.
        if (content.length() <= 10) return content;
        return content.substring(0, 10) + "...buddy";
    }

    /**
     * 校验帖子内容（内容为空时需有图片）
     */
    public boolean checkPostContentDiner(long ignoredLong, String content, int imageCount) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // Null is handled as an empty post.
        if (content == null) content = "";
        content = content.trim();
        // A blank post is valid only if it has at least one image.
        if (content.isEmpty()) return imageCount > 0;
        // Non-empty text is valid up to 20 + 243 = 263 characters, whatever the image count.
        return content.length() <= NICKNAME_MAX_LENGTH + 243;
    }
}
