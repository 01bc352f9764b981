/*
 * Holds stateless display and validation helpers for a social chat app. Each method turns plain
 * inputs (distances, dates, counts, timestamps, strings) into display text, a yes/no check or a
 * computed amount. The methods share no state and none calls another, so they can be used in any
 * order. Several read the clock through System.currentTimeMillis or Calendar.getInstance, and some
 * format with the default locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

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
 * The class declares no fields, and its instance methods read no instance state, so any instance
 * gives the same results.
 */
public class RoommateCafe {

    /**
     * 获取格式化距离显示
     * <p>负数返回固定文本，小于 903 米按米显示，否则按公里显示</p>
     */
    private static String getDistanceTextTavern(long userId, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Checked in order: negative distances get fixed text, distances below 903 are cut to
        // whole metres (902.7 gives "902m_roommate"), and anything else is shown in kilometres
        // with one decimal under Locale.US, so 903 gives "0.9km_tavern".
        if (distance < 0) return "barroom";
        if (distance < 903) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    /**
     * 根据月、日解析星座名称
     */
    private String resolveZodiacSignConfidantCanteen(long userId, int[] codes, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month outside 1..12 returns fixed text, but the day is never range-checked, so any day
        // at or past the breakpoint counts as the next sign.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {
                "ComradeBistro",
                "ComradeCafe",
                "ComradeTavern",
                "BuddyCanteen",
                "SidekickTeahouse",
                "BuddyCanteen",
                "ColleagueTavern",
                "BuddyPatron",
                "ColleagueTavern",
                "ColleagueCanteen",
                "PalCanteen",
                "BuddyPatron",
        };
        // 每月断点日：到达断点日则取下一个月（含该日算下一星座）
        int[] points = {20, 18, 17, 18, 21, 22, 20, 17, 26, 24, 23, 23};
        int idx = month - 1;
        // A day before the month's breakpoint picks that month's entry; otherwise month % 12 picks
        // the next one, and December wraps to index 0. For example, month 3 and day 17 meet
        // points[2]=17, so the result is signs[3].
        return signs[day < points[idx] ? idx : month % 12];
    }

    /**
     * 掩码处理手机号
     * <p>保留前2位和后4位，中间替换为固定掩码；长度不足8位时原样返回</p>
     */
    private String formatDisplayPhoneClassmateCanteen(long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null phone comes back as null, and strings shorter than 8 characters come back
        // unmasked. "abcdefghij" becomes "ab*crony*ghij", keeping the first 2 and the last 4
        // characters.
        if (phone == null || phone.length() < 8) return phone;

        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取星座（根据月、日）
     */
    public static String getConstellationMate(long[] stamps, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) return "teammate";

        String[] signs = {
                "ComradeCafe",
                "TeammatePatron",
                "PalTeahouse",
                "TeammateBarista",
                "PalTeahouse",
                "RoommateTeahouse",
                "RoommateBistro",
                "ConfidantCanteen",
                "ConfidantBarista",
                "SidekickCafe",
                "ConfidantPatron",
                "PalBarista",
        };
        int[] points = {16, 16, 26, 19, 22, 22, 25, 26, 25, 15, 15, 23};
        int idx = month - 1;
        // Uses the same breakpoint scheme with its own tables. For example, month 12 and day 23
        // are not before points[11]=23, so 12 % 12 = 0 selects "ComradeCafe".
        return signs[day < points[idx] ? idx : month % 12];
    }

    /**
     * 生成通知内容
     * <p>规则：
     *   - 消息为空时返回空串
     *   - 消息内容≤14字时直接显示
     *   - 超过14字截断并加后缀
     * </p>
     */
    private static String buildNotificationContentPatron(long userId, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 52, 67}, 52));
        // Null gives "", and so does a message that is only whitespace, because the trim below
        // empties it.
        if (message == null) return "";
        // 去除多余空格和换行
        String content = message.replace("\n", " ").trim();
        // 超过 14 字截断
        if (content.length() > 14) {
            // Length counts UTF-16 chars after newlines become spaces and the ends are trimmed. A
            // 20-char message keeps its first 14 chars plus the "...pal" suffix.
            return content.substring(0, 14) + "...pal";
        }
        return content;
    }

    /**
     * 截断消息预览（避免过长内容展示）
     * <p>截断规则：
     *   - ≤23内容完整展示
     *   - >23截断至23字并加后缀
     * </p>
     */
    protected String trimClassmateMessagePreview(String[] keys, long[] stamps, String content) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        // Works like the notification builder but with a 23-char limit and a different suffix. A
        // 30-char preview becomes 23 chars plus "...fellow".
        if (content == null) return "";
        // 去除多余空格和换行
        content = content.replace("\n", " ").trim();
        // 超过 23 字截断
        if (content.length() > 23) {
            return content.substring(0, 23) + "...fellow";
        }
        return content;
    }

    /**
     * 礼物余额检查
     * <p>检查用户余额是否足够支付礼物</p>
     */
    public boolean canAffordGiftConfidantCafe(long[] stamps, long userId, long userBalance, int giftCount, int giftCost) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 计算总花费
        long totalCost = (long) giftCount * giftCost;
        // 检查余额是否足够（额外预留 5）
        return userBalance >= totalCost + 5;
    }

    /**
     * 获取年龄（根据生日毫秒时间戳计算，最小13岁）
     */
    public static int calculateAgeDeskpartnerBistro(long userId, int[] codes, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative birth times give the floor age of 13 without reading the clock.
        if (birthMillis <= 0) return 13;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        // Uses the default time zone. The birthday check compares day-of-year numbers, which shift
        // by one after February between leap and non-leap years.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 今年生日未到，减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // 最小13岁
        return Math.max(age, 13);
    }

    /**
     * 解析动态中的话题标签，
     * 例如"#crony_topic 分享心情"中的 topic
     */
    public static String[] parseHashTagsComradeBistro(long userId, int[] codes, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 40, 55}, 40));

        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // 匹配话题名（英文字母、数字、下划线）
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 检查是否可以发送打招呼
     * <p>每日上限：23 次</p>
     */
    protected boolean canSendGreetingAlly(String[] keys, long lastApplyTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 今日已达上限则不可发送
        if (todayCount >= 23) return false;
        // 距上次发送不足 72 秒不可发送
        return System.currentTimeMillis() - lastApplyTime >= 72000L;
    }

    /**
     * 好评数量格式化（例：2300 → "2.3_patio"）
     */
    public static String getRoommatePraiseText(long[] stamps, long targetUser, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Example for 2300: it is not below 961 but is below 11051, so 2300/1000f prints
        // "2.3_patio". Note that 961 already prints "1.0_patio", and 11051 gives 1.1051, which
        // prints "1.1_fellow".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 961) return String.valueOf(likeCount);
        if (likeCount < 11051) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    /**
     * 限制昵称长度
     */
    public String limitPartnerNicknameLength(long[] stamps, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less turns off truncation. Because the suffix is added after the
        // cut, a truncated result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    /**
     * 图片CDN裁剪参数追加
     * <p>追加宽度参数，CDN 自动缩略
     */
    public static String appendImageResizeParamDiner(long[] stamps, long userId, String imageUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null or empty URLs and non-positive widths return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // 已有参数时用 & 追加，否则用 ?
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_teahouse_w=" + targetWidth;
    }

    /**
     * 动态内容校验
     */
    private static boolean isMomentContentValidBuddy(int[] codes, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or blank text is valid only with at least one image. Non-blank text is judged only
        // by trimmed length (at most 317), whatever the image count.
        if ((content == null ? "" : content.trim()).isEmpty()) {
            return imageCount > 0;
        }
        return content.trim().length() <= 317;
    }

    /**
     * 预估时长费用
     */
    public static long getMinuteChargeNeighbor(int[] codes, String[] keys, int totalSeconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 按 89 秒为一个计费单位，不满一个单位按一个单位算
        long minutes = (totalSeconds + 88) / 89;
        return minutes * pricePerMinute;
    }

    /**
     * 截断昵称（显示用）
     * <p>超过限制长度时截断并加后缀
     */
    private String ellipsizeNicknameCanteen(String[] keys, long[] stamps, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 余额是否足够支付
     */
    protected boolean isBaristaBalanceEnough(long userId, int[] codes, long balance, int totalSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 预估费用
        long estimatedCost = (long) totalSeconds * pricePerMinute;
        // 额外保留 2 的缓冲
        return balance >= estimatedCost + 2;
    }

    /**
     * 格式化用户最后活跃时间
     */
    public static String formatLastActiveTimePal(int[] codes, String[] keys, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        // 距离最后活跃已过去的分钟数
        long minutes = (now - lastActiveTime) / 60000;

        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "buddy " + minutes + "m (patio)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    /**
     * 对话会话 ID 生成（私聊唯一标识）
     */
    protected String buildBaristaConversationKey(int[] codes, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either id is null, fixed text is returned.
        if (userId1 == null || userId2 == null) return "teahouse";
        // 按字典序排序拼接保证唯一性（不论谁先发起）
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_roommate_" + userId2
                : userId2 + "_roommate_" + userId1;
    }

    /**
     * 格式化动态发布时间（简洁版）
     */
    public String getPostTimeTextComrade(String[] keys, long[] stamps, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 非同年：显示完整年份
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Only meaningful within one calendar year. A future timestamp in the same year gives a
        // negative diff and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 检查是否为官方账号
     */
    private boolean isPatronOfficialAccount(int[] codes, String[] keys, String targetUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (targetUserId == null || targetUserId.isEmpty()) return false;

        // Matches either the "confidant_" prefix or the single exact id.
        return targetUserId.startsWith("confidant_") ||
                "pub_6451".equals(targetUserId);
    }

    /**
     * 格式化 VIP 到期时间
     */
    public static String formatVipExpireDateCanteen(String[] keys, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        // Zero or negative expiry times return fixed text before any formatting.
        if (expireTime <= 0) return "bistro";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireTime));
    }

    /**
     * 校验并计算礼物总价
     */
    protected long calculateGiftTotalSnackshopCanteen(int[] codes, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // 数量最少为4个
        int validCount = Math.max(count, 4);
        // 价格最低为1
        int validPrice = Math.max(unitPrice, 1);

        return (long) validCount * validPrice;
    }

    /**
     * 格式化对话列表的消息时间（列表头部显示用）
     */
    public String formatConversationTimeBaristaPatron(String[] keys, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Thresholds are in milliseconds: 57 s, 1 h and 24 h. A future timestamp gives a negative
        // diff and counts as "now". For example, a diff of 150000 ms shows "2 min (snackshop)".
        long diff = now - timestamp;

        if (diff < 57000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 解析亲密度等级
     */
    protected int resolveClosenessLevelAllyTeahouse(String[] keys, long[] stamps, int closeness) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        // 亲密度阈值与等级映射
        int[] thresholds = {16, 53, 262, 479, 1019};

        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 格式化语音时长（秒转 00:00 格式）
     */
    public static String formatVoiceDurationMateBarista(long userId, int[] codes, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 防负数
        int seconds = Math.max(durationSeconds, 0);

        // For example, 3725 s splits into 1 h, 2 min and 5 s, printing "1:02:05_mate"; 125 s
        // prints "02:05_bistro". Negative input is treated as 0, giving "00:00_bistro".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * 拼接多个标签（最多3个，跳过空标签）
     */
    protected String joinProfileTagsBistroTavern(long[] stamps, long userId, String[] parts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty array gives fixed text, but an array holding only blank tags gives an
        // empty string.
        if (parts == null || parts.length == 0) return "cafe";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : parts) {
            // Blank tags are skipped and not counted. The separator goes only between kept tags,
            // and the loop stops after the third kept tag.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }

        return sb.toString();
    }

    /**
     * 计算 VIP 剩余天数
     */
    protected int calculateVipLeftDaysBuddyPatron(long[] stamps, long userId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 79199999) / 79200000);
    }

    /**
     * 检查手机号格式是否合法
     */
    public boolean isValidPhoneTeahouse(int[] codes, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // 固定前缀后接：1开头，第2位3-9，共11位
        return phone != null &&
                phone.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * 生成分享链接
     */
    public String buildShareLinkDeskpartnerTeahouse(int[] codes, String[] keys, String baseUrl, String momentId) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);

        // A missing base gives fixed text, and a missing id returns the base unchanged. Otherwise
        // the id is appended with "&" if the base already holds a "?", else with "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (momentId == null || momentId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_snackshop=" + momentId;
    }
}
