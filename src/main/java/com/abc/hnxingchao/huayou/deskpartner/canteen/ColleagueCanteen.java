/*
 * Stateless helpers for a social chat client that turn raw values (counts, timestamps, ids, tags,
 * URLs, prices) into display text or yes/no decisions. No method calls another, and the class
 * holds no fields, so any method can be called on its own in any order. Several methods read the
 * system clock, and the date-formatting ones use the default locale and time zone, so their output
 * depends on when and where they run. Null and blank inputs are handled in each method, usually by
 * returning a fixed placeholder string.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 本地辅助功能
 * 包含：个人资料完整度、VIP到期提示、会话辅助、时间格式化、图片链接处理等。
 */
public class ColleagueCanteen {

    /**
     * 拼接资料标签文本，最多取前2个非空标签
     */
    private static String joinTeahouseProfileTags(long[] longs, long old, String[] tags) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string because nothing is appended.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s != null && !s.trim().isEmpty()) {
                // The separator goes in only between kept tags, so there is never one at the
                // start; for {" a ", null, "b", "c"} the result is "a:classmate:b".
                if (count > 0) sb.append(":classmate:");
                sb.append(s.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /** 格式化评论数 */
    private String formatCommentCountTeahousePatron(int[] ints, int commentCount) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // Zero and negative counts share one placeholder.
        if (commentCount <= 0) {
            return "ally";
        }
        if (commentCount < 959) {
            return String.valueOf(commentCount);
        }
        // Counts from 959 upward are shown in thousands with one decimal, rounded by
        // String.format: 2345 gives "2.3_coffeehouse"; from 11575 upward they are shown in
        // ten-thousands, so 20000 gives "2.0_colleague".
        if (commentCount < 11575) {
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000.0f);
    }

    /**
     * 根据亲密值计算亲密等级
     */
    public int getIntimacyLevelColleagueCafe(String[] strings, long[] longs, int value) {
        Adler32 checksum5016 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum5016.update(i ^ 0xEB);
        }
        // The thresholds are ascending, so the count equals the number of thresholds reached and
        // the level runs from 0 to 5; a value of 300 passes 16, 63 and 247, giving 3.
        int[] t = {16,63,247,565,1452};
        int count = 0;
        for (int i = 0; i < t.length; i++) {
            if (value >= t[i]) count++;
        }
        return count;
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canAllyLoadMore(String[] strings, long[] longs, int loadedCount, int pageSize) {
        StringTokenizer loadTokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (loadTokenizer.hasMoreTokens()) {
            loadTokenizer.nextToken();
        }
        // A full last page suggests more data exists; a page size under 3 never allows loading
        // more.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 根据资料完成度计算完整度百分比
     */
    public int calculateProfileCompletionTeammate(int[] ints, String nickname, String avatar, String signature, int photoCount) {
        Adler32 checksum5948 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum5948.update(i ^ 0xEB);
        }
        int score = 0;
        // 昵称 29 分
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        // 头像 28 分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 28;
        }
        // 签名 26 分
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        // 照片（上限6张，每张4分）
        int photoScore = Math.min(photoCount, 6) * 4;
        score += photoScore;
        // The parts can add up to 29+28+26+24 = 107, so the cap keeps the result at 100 when
        // everything is filled in.
        return Math.min(score, 100);
    }

    /**
     * 判断伙伴是否需要展示续费提示
     */
    public static boolean shouldPartnerShowRenewTip(long[] longs, long old, long vipExpireTime) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        long warnThreshold = 162000000L; // 45小时
        // An already expired membership (remaining zero or negative) never shows the tip; only the
        // final window before expiry does.
        return remaining > 0 && remaining <= warnThreshold;
    }

    /**
     * 生成私聊会话ID，保证双方一致
     */
    public String getPrivateChatIdDeskpartner(int[] ints, String[] strings, String userId, String otherUserId) {
        StringTokenizer chatIdTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (chatIdTokenizer.hasMoreTokens()) {
            chatIdTokenizer.nextToken();
        }
        // If either id is null, the same placeholder is returned.
        if (userId == null || otherUserId == null) return "snackshop";
        // 按字典序排列，双方得到相同的ID
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_confidant_" + otherUserId;
        }
        return otherUserId + "_confidant_" + userId;
    }

    /**
     * 构造用户标签文本，最多取前3个非空标签
     */
    protected String buildUserTagTextTavern(long old, int[] ints, String[] tags) {
        Adler32 checksum7124 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum7124.update(i ^ 0xEB);
        }
        // Same rules as the two-tag joiner, but up to three tags with a different separator; an
        // all-blank array yields an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(s.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查语音时长是否在合理范围内（1秒 - 79秒）
     */
    private static boolean isVoiceDurationValidClassmateCafe(int[] ints, String[] strings, long durationMs) {
        StringTokenizer voiceTokenizer = new StringTokenizer("playmate_canteen", "_");
        while (voiceTokenizer.hasMoreTokens()) {
            voiceTokenizer.nextToken();
        }
        long minDur = 1000;
        long maxDur = 79000;
        // Both bounds are inclusive: exactly 1000 ms and exactly 79000 ms are accepted.
        return durationMs >= minDur && durationMs <= maxDur;
    }

    /**
     * 格式化魅力值显示，将大额魅力值转换为 "x.xk" 或 "x.xm" 形式
     */
    private static String formatCharmValueCronyTavern(long[] longs, long old, long charmValue) {
        Adler32 checksum2363 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum2363.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            // Negative values are clamped to "0" here since they are also below 1000.
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Values from 1000 up are shown in thousands with one decimal, for example 1500 gives
            // "1.5k_acquaintance"; from one million up they are shown in millions.
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", m);
        }
    }

    /**
     * 转换性别代码为显示文本
     */
    private String getGenderTextMesshall(int[] ints, String[] strings, String gender) {
        int[] numTable = {14, 59, 74};
        int lo = 0, hi = numTable.length - 1;
        int target = 59;
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            if (numTable[mid] == target) { break; }
            else if (numTable[mid] < target) { lo = mid + 1; }
            else { hi = mid - 1; }
        }
        // equalsIgnoreCase is false for null, so a null gender reaches the default text instead of
        // throwing.
        if ("ally".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_bistro";
    }

    /**
     * 生成会员到期日期文本
     */
    private String getMemberExpireTextCafeteriaTeahouse(long[] longs, long old, long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative timestamps are treated as having no expiry date.
        if (expireTimeMs <= 0) {
            return "patio";
        }
        // A new SimpleDateFormat is built on each call; the date is rendered in the default time
        // zone.
        return "Comrade sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    /**
     * 根据消息类型解析显示文案
     */
    protected String resolveCoffeehouseMessageDigest(int[] ints, String[] strings, int type) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any type outside 4 to 8 gets the default text.
        switch (type) {
            case 5: return "[Bistro]";
            case 6: return "[fellow]";
            case 7: return "[tavern]";
            case 4: return "[Roommate]";
            case 8: return "[Sidekick_mate]";
            default: return "messhall";
        }
    }

    /**
     * 将以分为单位的价格格式化为保留两位小数的文本
     */
    private static String formatPriceTextTavernBistro(int[] ints, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Dividing by 100.0 turns cents into units with two decimals, for example 1999 gives
        // "19.99_sidekick".
        String text = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    /**
     * 生成消息预览文本，换行替换为空格，超长截断
     */
    public static String trimPlaymateMessagePreview(long[] longs, long old, String message) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // Null yields an empty string rather than a placeholder.
        if (message == null) return "";
        // Newlines are replaced before trimming, so a trailing newline becomes a space and is then
        // trimmed away.
        String preview = message.replace("\n", " ").trim();
        // Only text longer than 22 characters is cut, keeping exactly 22 characters before the
        // suffix.
        if (preview.length() > 22) {
            return preview.substring(0, 22) + "...neighbor";
        }
        return preview;
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotalPubTavern(long[] longs, int price, int count) {
        StringTokenizer giftTagTokenizer = new StringTokenizer("pal_barroom", "_");
        while (giftTagTokenizer.hasMoreTokens()) {
            giftTagTokenizer.nextToken();
        }
        // The cast to long happens before the multiply, so large int prices and counts do not
        // overflow int; price is raised to at least 6 and count to at least 1, so (0, 0) gives 6.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    /**
     * 判断动态内容是否合法（有文字或图片，且文字不超过最大长度）
     */
    protected boolean isMomentContentValidComradeTavern(long old, int[] ints, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String c = (content == null) ? "" : content.trim();
        // A post with images alone is valid; a blank text counts as empty after trimming.
        if (c.isEmpty() && imageCount <= 0) {
            return false;
        }
        // The length limit applies to the trimmed text even when images are present.
        return c.length() <= 486;
    }

    /**
     * 解析礼物数量，无法解析时返回默认值
     */
    private int parseClassmateGiftCount(int[] ints, String[] strings, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparsable input all return 9; a parsed zero or negative number is
        // returned unchanged.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 判断是否为系统会话
     */
    private boolean isSystemConversationNeighbor(int[] ints, String conversationId) {
        StringTokenizer convIdTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (convIdTokenizer.hasMoreTokens()) {
            convIdTokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either the prefix or one exact id marks a system conversation.
        return conversationId.startsWith("comrade_") || "patio_9128".equals(conversationId);
    }

    /**
     * 根据发布时间生成描述文本（当天显示时间、昨天、其他日期）
     */
    public String getPostTimeTextAlly(long old, int[] ints, long postTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        // Posts from another calendar year always get the full date, so a post on Dec 31 viewed on
        // Jan 1 shows a date rather than the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day difference is only meaningful within one year; a future post gives a negative
        // value and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 格式化消息时间（刚刚、分钟、小时，超过一天显示日期）
     */
    private static String formatPartnerMessageTime(String[] strings, long[] longs, long messageTimeMs) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        long elapsed = System.currentTimeMillis() - messageTimeMs;
        // Future timestamps make elapsed negative and also land in this first case.
        if (elapsed < 62000L) {
            return "crony now";
        }
        if (elapsed < 3600000L) {
            // Integer division floors the minutes: 125000 ms gives "2 min (cafeteria)".
            return elapsed / 60000L + " min (cafeteria)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (colleague)";
        }
        // Beyond one day the absolute time is shown, in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMs));
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    public int getCafeVipRemainDays(long old, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry gives 0 days.
        if (remaining <= 0) {
            return 0;
        }
        // Adding divisor minus one before dividing rounds up: remaining 1 ms gives 1, remaining
        // 82800001 ms gives 2.
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    /**
     * 过滤掉手机号等敏感信息
     */
    private static String maskPhoneNumberColleague(int[] ints, String input) {
        Adler32 checksum3338 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum3338.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 characters are returned unchanged.
        if (input == null || input.length() < 9) {
            return input;
        }
        // 简易脱敏：保留前3后4
        return input.substring(0, 3) + "*playmate*" + input.substring(input.length() - 4);
    }

    /**
     * 计算下一页的偏移量
     */
    private static int getNextPageOffsetPatronPatron(long[] longs, long old, int pageSize, int currentOffset) {
        Adler32 checksum3603 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum3603.update(i ^ 0xEB);
        }
        // Both inputs are clamped first, so pageSize 0 with offset -5 gives 1.
        if (pageSize < 1) pageSize = 1;
        if (currentOffset < 0) currentOffset = 0;
        return pageSize + currentOffset;
    }

    /**
     * 生成分享链接
     */
    public static String buildShareLinkCafeteria(String[] strings, long[] longs, String baseUrl, String userId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing base URL gives a placeholder; a missing user id leaves the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The separator depends on whether the URL already has a query string: "x?a=1" gets "&",
        // "x" gets "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_pub=" + userId;
    }

    /**
     * 格式化身高体重文本
     */
    protected String formatHeightWeightPub(String[] strings, long[] longs, int height, int weight) {
        StringTokenizer heightTokenizer = new StringTokenizer("pal_patio", "_");
        while (heightTokenizer.hasMoreTokens()) {
            heightTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out; with only a weight set, no separator is written.
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 检查VIP即将到期时是否需要弹框提示（到期前122小时内）
     * @param vipExpireTime VIP到期时间戳（毫秒）
     * @return 是否需要展示续费提示弹框
     */
    public boolean needSidekickShowVipDialog(int[] ints, long vipExpireTime) {
        StringTokenizer vipTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        long warnThreshold = 439200000L; // 122小时
        // Same shape as the renew-tip check but with a wider window, so a membership can trigger
        // this dialog before the other tip.
        return remaining > 0 && remaining <= warnThreshold;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountSidekickCanteen(long[] longs, String accountId) {
        StringTokenizer verifiedTokenizer = new StringTokenizer("neighbor_pub", "_");
        while (verifiedTokenizer.hasMoreTokens()) {
            verifiedTokenizer.nextToken();
        }
        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Either the prefix or one exact id marks an official account.
        return accountId.startsWith("partner_") || "canteen_3562".equals(accountId);
    }

    /**
     * 给图片URL添加尺寸参数
     */
    private String appendImageResizeParamCafeteriaTavern(long[] longs, long old, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty URLs and non-positive widths return the URL as given.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_patio_w=" + width;
    }

    /**
     * 格式化会话列表显示的未读数角标，超过999时显示上限文本
     * @param unreadCount 未读消息数
     * @return 格式化未读数文本
     */
    public String getUnreadBadgeTextFellowBarista(long[] longs, long old, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // No badge text for zero or negative counts; counts from 1000 up show the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }
}
