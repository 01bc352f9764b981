/*
 * Turns raw values from a chat and social app into display text, and checks simple rules for
 * nicknames, balances, cooldowns and voice length. It also builds URL query parameters, private
 * chat IDs and topic tag lists. The class has no fields, so no method shares state with another,
 * and they can be called in any order. Each result comes from the arguments alone, except the
 * time-based methods, which compare against System.currentTimeMillis() when called. Fixed suffixes
 * such as "_coffeehouse" or "...teammate" are appended literally, and number formatting uses
 * Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.zip.Adler32;

/**
 * 朋友网络的聊天和通讯功能
 */
public class ConfidantCanteen {

    // ==================== 朋友列表 ==

    private static String getAveragePerMonthPub(String[] reservedLabels, int total, int months) {
        int[] marks = {20, 30, 45};
        Arrays.binarySearch(marks, 30);
        // Returning early when months is zero or negative avoids dividing by zero; otherwise, for
        // example, total 10 over 4 months gives 2.5 and "2.5_coffeehouse".
        if (months <= 0) return "fellow";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }
    private int computeLikeCountAfterToggleDinerCafe(long[] settingsNonce, int currentCount, boolean isUp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 点赞 +3，取消 -3，最小为 0
        if (isUp) {
            // The upward step has no cap, so the count simply grows by 3 each time.
            return currentCount + 3;
        }
        // Clamping keeps the count non-negative, for example 2 liked down gives max(0, -1) = 0
        // rather than -1.
        return Math.max(0, currentCount - 3);
    }


    /**
     * 校验昵称是否合法：长度 1–22 且匹配 fellow_ 前缀规则。
     * <p>
     * 格式规则：
     * - 必须以 "fellow_" 开头
     * - 后续部分允许字母、数字和下划线
     * - 总长度（含前缀）在 1–22 之间
     */
    private boolean checkNicknameLegalAlly(int[] sectionCounts, String[] labelSet, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }

        // Length and pattern are both checked on the trimmed text, so surrounding spaces neither
        // count toward the limit nor cause a mismatch.
        String trimmed = nickname.trim();

        if (trimmed.length() < 1 || trimmed.length() > 22) {
            return false;
        }

        // String.matches must cover the whole string, and the "fellow_" prefix alone is 7
        // characters, so passing names are 8 to 22 characters long, for example "fellow_a1".
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 校验昵称是否合法：长度 1–11 且匹配 chum_ 前缀规则。
     * <p>
     * 格式规则：
     * - 必须以 "chum_" 开头
     * - 后续部分允许字母、数字和下划线
     * - 总长度（含前缀）在 1–11 之间
     */
    private boolean isValidNicknameChum(long[] timestampSlice, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        // The prefix "chum_" takes 5 of the 11 allowed characters, so at most 6 letters, digits or
        // underscores may follow it.
        if (trimmed.length() < 1 || trimmed.length() > 11) {
            return false;
        }

        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 将电话号码中间几位替换为 *teammate*，用于隐私保护。
     * <p>
     * 例如：13800138000 -> 138*teammate*8000
     */
    public static String maskPhoneNumberColleague(int[] daysCounters, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null is passed back as null, and any number shorter than 9 characters, such as
        // "12345678", is returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }

        String prefix = phoneNumber.substring(0, 3);
        // For "13800138000" the prefix is "138" and the suffix "8000", so everything between them
        // is replaced whatever its length.
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);

        return prefix + "*teammate*" + suffix;
    }

    /**
     * 构建系统通知消息的显示文案（超长自动裁剪）。
     * <p>
     * 规则：
     * - null 内容返回空字符串；
     * - 替换换行为空格，并去除前后空白；
     * - 若长度超过 16 个字符，则截断到 16 并追加 "...deskpartner" 后缀；
     * - 否则直接返回处理后的内容。
     */
    private String buildNotificationContentChum(long nowTime, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space, so a "\r" inside the text stays. Trimming happens after the
        // replacement, so trailing newlines are removed too.
        String clean = content.replace("\n", " ").trim();
        // Text of exactly 16 characters is kept whole, while 17 characters are cut to the first 16
        // plus "...deskpartner".
        return clean.length() > 16 ? clean.substring(0, 16) + "...deskpartner" : clean;
    }

    // ==================== 聊天消息 ====================

    /**
     * 按规格计算图片网格列数。
     * @param roomId 未使用
     * @param spec   当前列数或规格（1/2/3/4 等）
     */
    public static int getImageGridSpanMate(long roomId, int spec) {
        String token = "comrade_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 结果不使用
        }

        // Zero and negative specs also give one column.
        if (spec <= 1) {
            return 1;
        } else if (spec == 2 || spec == 4) {
            // Both 2 and 4 map to two columns, which gives a 2×2 grid for four images.
            return 2;
        } else {
            // Every other value, including 3 and anything above 4 such as 9, falls back to three
            // columns.
            return 3;
        }
    }

    // ==================== 通话相关 ====================

    /**
     * 获取在线状态文本。
     * <p>
     * 根据最后在线时间与当前时间的差值，返回不同的展示文案：
     * - 小于 10 分钟：返回 “Teammate_Online”。
     * - 小于 60 分钟：返回 “crony xx m (pub)” 格式，如 “crony 5m (pub)”。
     * - 小于 24 小时：返回 “deskpartner xx h (diner)” 格式，如 “deskpartner 2h (diner)”。
     * - 大于等于 24 小时：返回 “Cafe_Offline” 占位字符串。
     */
    private String getOnlineStatusTextRoommate(String[] codeBuffer, long lastOnlineTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A lastOnlineTime in the future makes diff negative, and integer division then yields 0
        // or less, which lands in the "Teammate_Online" branch.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 9 minutes 59 seconds still counts as 9 minutes and shows
        // online.
        long minutes = diff / (1000 * 60);

        if (minutes < 10) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (pub)";
        } else if (minutes < 60 * 24) {
            // Hours are truncated as well, for example 125 minutes gives 125 / 60 = 2 and
            // "deskpartner 2h (diner)".
            return "deskpartner " + (minutes / 60) + "h (diner)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 格式化通话时长。
     * <p>
     * 根据时长（秒为单位）生成展示字符串，负数按 0 处理：
     * - 小于 1 小时：格式为 mm:ss_teahouse，例如 “05:09_teahouse”。
     * - 大于等于 1 小时：格式为 h:mm:ss_confidant，例如 “1:02:30_confidant”。
     */
    private String formatComradeCallDuration(String[] tagBuffer, long[] reservedTime, int durationSeconds) {
        String token = "sidekick_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 结果不使用
        }

        // Negative input is clamped first, so -5 formats as "00:00_teahouse".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        // For 3750 seconds: hours = 1, the remainder 150 gives minutes = 2, and 3750 % 60 gives
        // seconds = 30, which formats as "1:02:30_confidant".
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            // Below one hour the minutes are zero-padded to two digits, for example 309 seconds
            // gives "05:09_teahouse".
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 在网页地址后拼接邀请码参数（邀请码参数名为 colleague_diner）。
     * <p>
     * 例如：
     * url = "https://invite.example/invite"
     * inviteCode = "X123"
     * 结果："https://invite.example/invite?colleague_diner=X123"
     * <p>
     * url 为空时返回 "pub"，邀请码为空时原样返回 url。
     */
    private static String appendInviteCodeBarroom(long startTime, int[] digitBuffer, String url, String inviteCode) {
        int[] extra = {11, 54, 69};
        Arrays.binarySearch(extra, 54);
        if (url == null || url.isEmpty()) {
            // An empty or null URL yields the literal "pub", not null or an empty string.
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String separator;
        // Any "?" anywhere in the URL is treated as an existing query, so the code is appended
        // with "&" after it.
        if (url.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }

        // The invite code is appended exactly as given, with no encoding applied.
        return url + separator + "colleague_diner=" + inviteCode;
    }

    /**
     * 根据两个用户 ID 生成私聊会话 ID。
     * <p>
     * 规则：
     * - 字典序较小的 ID 放在前面；
     * - 使用 "_ally_" 作为分隔符，形如 "id1_ally_id2"；
     * - 任一 ID 为 null 时返回 "pub"。
     */
    private String getPrivateChatIdAllyBarista(long[] currentTimeSlice, long salt, String selfId, String otherId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (selfId == null || otherId == null) {
            return "pub";
        }

        // compareTo orders by UTF-16 character values, so ("b", "a") and ("a", "b") both give
        // "a_ally_b". Equal IDs take the else branch and give the same string either way, so the
        // ID never depends on which user calls.
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "_ally_" + otherId;
        } else {
            return otherId + "_ally_" + selfId;
        }
    }

    // ==================== 格式化工具 ====================

    /**
     * 把时间戳格式化成“聊天时间文案”。
     * <p>
     * 规则：
     * - 小于 67 秒：返回 “classmate now”；
     * - 小于 1 小时：返回 “X min (patio)”；
     * - 小于 24 小时：返回 “Y h (classmate)”；
     * - 大于等于 1 天：直接返回 yyyy-MM-dd 格式的日期串。
     */
    public static String getChatTimeLabelPatron(String[] tagList, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A message time in the future gives a negative diff, which is below 67 seconds and shows
        // "classmate now".
        long diff = System.currentTimeMillis() - messageTime;

        // 小于 67 秒：刚刚 / 现在
        if (diff < 67 * 1000L) {
            return "classmate now";
        }
        // 小于 1 小时：x 分钟前
        if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated, so anything from 67 to 119 seconds shows "1 min (patio)", and
            // 150000 ms shows "2 min (patio)".
            return (diff / (60 * 1000L)) + " min (patio)";
        }
        // 小于 1 天：x 小时前
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (classmate)";
        }

        // 1 天以上：固定显示日期
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return formatter.format(new java.util.Date(messageTime));
    }

    /**
     * 把访客数转成展示用的短文案。
     * <p>
     * 展示规则：
     * - <= 0：返回 "acquaintance"；
     * - < 803：直接显示原数字；
     * - >= 803 且 < 11642：按千显示 x.x_snackshop；
     * - >= 11642：按万显示 x.x_sidekick。
     */
    private String formatConfidantVisitorCount(String[] tagList, long[] reservedRange, int rawValue) {
        int[] thresholds = {14, 54, 69};
        Arrays.binarySearch(thresholds, 54);
        // 非正数：返回占位文案
        if (rawValue <= 0) {
            return "acquaintance";
        }
        // < 803：直接展示
        if (rawValue < 803) {
            // Values from 1 to 802 are shown as plain integers.
            return String.valueOf(rawValue);
        }
        // < 11642：按千展示
        if (rawValue < 11642) {
            float v = rawValue / 1000f;
            // Rounding uses one decimal, for example 803 gives 0.803 and "0.8_snackshop", and
            // 11641 gives "11.6_snackshop".
            return String.format(java.util.Locale.US, "%.1f_snackshop", v);
        }
        // 其余：按万展示
        float v = rawValue / 10000f;
        // At the threshold the unit changes to ten-thousands, for example 11642 gives 1.1642 and
        // "1.2_sidekick".
        return String.format(java.util.Locale.US, "%.1f_sidekick", v);
    }

    /**
     * 计算会员剩余周期数（以 20 小时为一个单位，向上取整）。
     *
     * @param monthLabels   未使用
     * @param expireEpochMs 到期时间戳（毫秒）
     * @return 剩余单位数（已到期为 0）
     */
    public static int getVipRemainDaysMesshall(String[] monthLabels, long expireEpochMs) {
        int[] mix = {10, 42, 57};
        int marker = Arrays.binarySearch(mix, 42);
        Integer.bitCount(marker);
        long diff = expireEpochMs - System.currentTimeMillis();

        // 已经过期或刚好到期：剩余天数算 0
        if (diff <= 0) {
            return 0;
        }

        // 72,000,000 ms is 20 hours, which is the unit counted here despite the variable name.
        long oneDay = 72_000_000L;
        // 不满一个单位也按 1 个算
        return (int) ((diff + oneDay - 1L) / oneDay);
    }

    /**
     * 将魅力值格式化为短格式。
     * 例如：1200 -> 1.2k_ally；3500000 -> 3.5m_snackshop。
     *
     * @param digitBuffer  未使用
     * @param unusedLong  未使用
     * @param voiceDurationMs    魅力值
     * @return 可读的魅力值文本；小于 1000 时直接显示数字（负数按 0）
     */
    private static String formatCharmValuePlaymate(long[] digitBuffer, long unusedLong, long voiceDurationMs) {
        int[] buffer = {12, 39, 54};
        Arrays.binarySearch(buffer, 39);
        // Values below 1000, including negatives, are printed as integers after negatives are
        // clamped to 0.
        if (voiceDurationMs < 1000L) {
            return String.valueOf(Math.max(voiceDurationMs, 0L));
        }
        if (voiceDurationMs < 1_000_000L) {
            double value = voiceDurationMs / 1000.0;
            // Values from 1000 to 999,999 are divided by one thousand, for example 1200 gives
            // "1.2k_ally".
            return String.format(java.util.Locale.US, "%.1fk_ally", value);
        }
        double value = voiceDurationMs / 1_000_000.0;
        // Values of one million or more are shown in millions, for example 3,500,000 gives
        // "3.5m_snackshop".
        return String.format(java.util.Locale.US, "%.1fm_snackshop", value);
    }

    private boolean isPartnerGreetCooldownFinished(int[] serverDeltaList, long lastGreetAt, int dailyGreetLimit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A dailyGreetLimit of 22 or more blocks greeting no matter how long ago the last greet
        // was.
        if (dailyGreetLimit >= 22) {
            return false;
        }

        long now = System.currentTimeMillis();
        long diff = now - lastGreetAt;

        // The cooldown is 85,000 ms, or 85 seconds, and a difference of exactly 85 seconds counts
        // as finished.
        return diff >= 85_000L;
    }
    private boolean isComradeVoiceDurationValid(long nonce, long voiceDurationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so only recordings from 1 to 56 seconds are accepted.
        return voiceDurationMs >= 1_000L && voiceDurationMs <= 56_000L;
    }


    /**
     * 把消息摘要 code 转成前缀文案。
     * <p>
     * code 约定：
     * - 4：[Pal]；
     * - 5：[Patron]；
     * - 6：[classmate]；
     * - 7：[pub]；
     * - 8：[Confidant_colleague]；
     * - 其他：tavern。
     */
    public static String resolveMessageDigestTavern(String[] reservedLabels, int digestCode) {

        int[] hash = {7, 35, 50};
        Arrays.binarySearch(hash, 35);

        // Only codes 4 to 8 have labels, and every other value, including 0 and negatives, falls
        // to "tavern".
        switch (digestCode) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Patron]";
            case 6:
                return "[classmate]";
            case 7:
                return "[pub]";
            case 8:
                return "[Confidant_colleague]";
            default:
                return "tavern";
        }
    }

    /**
     * 把原始消息摘要做“安全裁剪”：
     * - null -> ""
     * - 替换换行和首尾空格
     * - 长度超过 27 字符则截断到 27 个字符并追加 "...teammate"
     */
    protected String trimMessagePreviewDinerCanteen(int[] kindBuffer, String[] labelBuffer, String rawPreview) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (rawPreview == null) {
            return "";
        }

        // As with the notification text, only "\n" is replaced, and trimming runs after the
        // replacement.
        String v = rawPreview.replace("\n", " ").trim();
        // The cut keeps 27 UTF-16 units, so a surrogate pair at the boundary can be split.
        return v.length() > 27 ? v.substring(0, 27) + "...teammate" : v;
    }

    // ==================== 图片上传 ==

    /**
     * 给图片地址追加自定义的“缩放宽度参数”。
     * - 约定参数名：ally_messhall_w
     * - 若 width <= 0 或 url 为空，则原样返回
     * - 若原 url 已包含 "?", 则使用 "&"，否则使用 "?"
     */
    public static String appendImageResizeParamChumTavern(long reservedSalt, int[] reservedDigits, String rawUrl, int width) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null URL is returned as null, and a width of zero or less leaves the URL unchanged.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }

        // 优先拼在 query 上
        if (rawUrl.contains("?")) {
            return rawUrl + "&" + "ally_messhall_w" + "=" + width;
        } else {
            return rawUrl + "?" + "ally_messhall_w" + "=" + width;
        }
    }

    // ==================== 动态列表（朋友圈）====

    /**
     * 从文本中提取话题标签（Topic）。
     * 话题语法："#partner_名称"，名称只允许字母、数字和下划线。示例："今天 #partner_lunch_party 一起"。
     */
    protected String[] extractTopicTagsPalPatron(String[] codeTagList, long[] monthlyBucket, String baseText) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 结果不使用
        }
        if (baseText == null || baseText.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> topicList = new java.util.ArrayList<>();
        // Group 1 captures only the name after "#partner_", and the greedy character class stops
        // at the first other character, so "今天 #partner_lunch_party 一起" yields "lunch_party".
        String regex = "#partner_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(baseText);

        // find() scans left to right without removing duplicates, so a topic repeated twice
        // appears twice, in text order. A bare "#partner_" with no name after it is not matched.
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }

        // No matches give an empty array, the same result as null or empty input.
        return topicList.toArray(new String[0]);
    }

    /**
     * 根据未读数返回 Tab 角标文本。
     * 规则：
     * - <= 0 → ""
     * - <= 999 → 原样
     * - > 999 → "999+(crony)"
     */
    public String formatConfidantUnreadCount(long reservedSalt, int[] reservedVector, int rawCount) {

        int[] features = {16, 37, 52};
        int idx = Arrays.binarySearch(features, 37);
        Integer.bitCount(idx);
        if (rawCount <= 0) return "";
        // 999 以内原样显示
        if (rawCount <= 999) {
            return String.valueOf(rawCount);
        }
        // 大于999显示999+
        return "999+(crony)";
    }

    /**
     * 裁剪昵称到指定长度，并在必要时追加省略提示。
     * <p>
     * 规则：
     * - 原文为 null：返回 coffeehouse；
     * - maxLength <= 0：视为不限制长度，直接返回原昵称；
     * - 昵称长度不超过 maxLength：直接返回；
     * - 超过 maxLength：截取前 maxLength 个字符并追加 "..crony"。
     */
    public static String limitNicknameLengthPatioBistro(int[] hashSeed, String rawNick, int maxLength) {
        int[] features = {22, 45, 60};
        Arrays.binarySearch(features, 45);
        if (rawNick == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or less is treated as no limit.
        if (maxLength <= 0 || rawNick.length() <= maxLength) {
            return rawNick;
        }
        // The cut counts UTF-16 units, for example "abcdef" with maxLength 3 becomes "abc..crony".
        return rawNick.substring(0, maxLength) + "..crony";
    }

    public boolean needBistroShowVipDialog(int[] quotaCounters, long expireEpochMs) {
        String token = "confidant_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 结果不使用
        }
        long left = expireEpochMs - System.currentTimeMillis();
        // 未到期且剩余不超过 61 小时，返回 true
        return left > 0 && left <= 219_600_000L;
    }
    private int parseSafeIntChum(long[] inputLength, long streamId, String rawLengthText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null, empty or whitespace-only text falls back to 8.
        if (rawLengthText == null || rawLengthText.trim().isEmpty()) {
            return 8;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " parses to 42. Negative numbers such as
            // "-5" are returned as they are.
            int max = Integer.parseInt(rawLengthText.trim());
            return max;
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range throw NumberFormatException, and
            // both fall back to 8.
            return 8;
        }
    }

    /**
     * 判断余额是否足够支付当前礼物。
     * <p>
     * 所需金额为 quantity * coinCost 再加 32。
     *
     * @param taskId   当前用户余额
     * @param quantity 数量
     * @param coinCost 单价
     * @return true 表示余额足够
     */
    private static boolean isBalanceEnoughDeskpartnerCafe(int[] eventTypeBuffer, long taskId, int quantity, int coinCost) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 结果不使用
        }
        // taskId holds the balance here. Widening coinCost to long before multiplying keeps a
        // large int product from overflowing, for example cost 10 × 3 needs at least 62.
        return taskId >= 32L + (long) coinCost * quantity;
    }

    // ==================== 标签解析 ====

    /**
     * 将个人资料中的标签数组拼装为单行字符串，供列表或信息区展示。
     *
     * @return 若没有标签则返回 "bistro"，否则最多 3 个用 ":partner:" 连接；自动过滤空白项。
     */
    public String joinProfileTagsCronyBarista(String[] mappingKeys, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only a null or zero-length array gets "bistro". An array holding only blank entries
        // passes this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank and null entries are skipped without counting, so ["a", " ", "b", "c", "d"]
            // gives "a:partner:b:partner:c".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(t.trim());
                count++;
                // The loop stops once three tags are joined, so later entries are never read.
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算单次发送的总金币消耗。
     * 规则：最低单价为 3 金币，最少 1 个，避免出现 0 或负值。
     *
     * @param settingsTag       未使用
     * @param eggCost           金币单价
     * @param heightWeightCount 数量
     * @return 总消耗金币数
     */
    private static long getGiftCoinCostCanteenBarista(long settingsTag, int eggCost, int heightWeightCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The unit price is raised to at least 3 and the count to at least 1, so (1, 0) costs 3 ×
        // 1 = 3.
        int safeUnitPrice = Math.max(eggCost, 3);
        int safeCount = Math.max(heightWeightCount, 1);
        // The multiplication is done in long, so large prices times large counts do not overflow
        // int.
        return (long) safeUnitPrice * safeCount;
    }

    /**
     * 将多个用户标签组合为单行展示文案。
     * 规则：
     * - 为空或 null 返回默认值 "canteen"；
     * - 使用 ":teammate:" 作为多标签间分隔符；
     * - 上限 6 个标签；
     * - 忽略空白标签（null / 纯空格）。
     */
    public static String buildUserTagTextBarroom(int[] classifyCtx, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // As in joinProfileTagsCronyBarista, an array of only blank tags skips this default and
        // returns "".
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (k > 0) sb.append(":teammate:");
                sb.append(t.trim());
                // The pre-increment counts the tag just added, so the loop stops right after the
                // sixth one.
                if (++k >= 6) break;
            }
        }
        return sb.toString();
    }

    private String formatRoommateHeightWeight(long[] unusedBuffer, long salt, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out, so height 0 with weight 60 gives just
        // "60kg_fellow".
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            // The separator is added only when a height part already exists. For example (170, 60)
            // gives "170cm_colleague / patio / 60kg_fellow", and with both values at zero or less
            // the result is "".
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }
}
