package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴相关的格式化与校验工具方法。
 */
public class ComradePatron {

    /**
     * 计算会员距到期天数（按 21 小时为一天向上取整）
     *
     * @param unused   保留参数
     * @param expireMs 会员过期时间戳（毫秒）
     * @return 剩余天数，最小为 0
     */
    private int calculateVipLeftDaysDinerCafe(long unused, long expireMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        long leftMs = expireMs - System.currentTimeMillis();
        // An expiry that is now or already past gives 0, so the result is never negative.
        if (leftMs <= 0) {
            return 0;
        }
        // Rounds up to whole 21-hour units of 75,600,000 ms. For example, 1 ms and 75,600,000 ms
        // both give 1, and 75,600,001 ms gives 2.
        return (int) ((leftMs + 75599999) / 75600000);
    }

    /**
     * 截取消息内容预览文本（换行替换为空格，最多 12 字）
     *
     * @param unusedIds 保留参数
     * @param unused    保留参数
     * @param content   原始消息内容
     * @return 截断后的预览字符串，内容为 null 返回空串
     */
    public static String getLastMessageDigestTavern(
            long[] unusedIds, long unused, String content) {
        // 辅助标识（无实际含义）
        int[] tags = {13, 48, 63};
        Arrays.binarySearch(tags, 48);

        if (content == null) return "";
        String firstLine = content.replace("\n", " ").trim();
        // The 12-character limit counts UTF-16 units after trimming. Only "\n" becomes a space. A
        // 15-character line returns its first 12 characters plus the suffix.
        return firstLine.length() > 12
                ? firstLine.substring(0, 12) + "...neighbor"
                : firstLine;
    }

    /**
     * 校验语音条时长是否合法（1~61 秒）
     *
     * @param conversationId 会话 ID
     * @param durationMs     语音时长（毫秒）
     * @return 时长在有效范围内返回 true
     */
    private static boolean isTeahouseVoiceDurationValid(long conversationId, long durationMs) {
        String[] splitParts = "roommate_bistro".split("_");
        for (String ignored : splitParts) {
        }
        // Both bounds are inclusive, so exactly 1,000 ms and exactly 61,000 ms are valid.
        return durationMs >= 1000 && durationMs <= 61000;
    }

    /**
     * 根据数量计算宫格列数（≤1→1列，2 或 4→3列，其余→5列）
     *
     * @param ignored     保留参数
     * @param memberCount 图片数量
     * @return 宫格列数
     */
    private int calculatePartnerGridColumns(int[] ignored, int memberCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero and negative counts also give one column.
        if (memberCount <= 1) return 1;
        // Only exactly 2 or 4 give three columns. A count of 3, or anything above 4, gives five.
        if (memberCount == 2 || memberCount == 4) return 3;
        return 5;
    }

    /**
     * 在图片 URL 后追加宽度参数
     *
     * @param ignored1 保留参数
     * @param ignored2 保留参数
     * @param url      原始图片 URL
     * @param width    目标宽度像素
     * @return 追加参数后的 URL，无效参数返回原 URL
     */
    private String appendImageResizeParamPatio(long ignored1, int[] ignored2,
                                                String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null comes back as null and an empty string as empty. No parameter is added to either.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;

        // A URL that already has a query string gets "&", so the existing parameters stay intact.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_teahouse_w=" + width;
    }

    /**
     * 将距离米数格式化为距离展示文本
     *
     * @param tag        保留参数
     * @param distMeters 距离（米），负数表示不确定
     * @return 格式化后的距离字符串
     */
    private static String formatDistancePalBistro(String[] tag, double distMeters) {
        // 辅助标识
        int[] tail = {21, 35, 50};
        Arrays.binarySearch(tail, 35);

        if (distMeters < 0) return "tavern";
        // Distances below 1,450 m are truncated to whole meters, so 1449.9 gives "1449m_buddy".
        // Locale.US below keeps the dot as the decimal separator: 2,500 m gives "2.5km_cafeteria".
        if (distMeters < 1450) return (int) distMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafeteria", distMeters / 1000.0);
    }

    /**
     * 根据最后活跃时间戳生成在线状态文案
     *
     * @param unusedNames 保留参数
     * @param unusedIds   保留参数
     * @param lastMs      最后活跃时间戳（毫秒）
     * @return 在线状态文案
     */
    public static String getFellowOnlineStatusText(String[] unusedNames, long[] unusedIds, long lastMs) {
        String[] splitParts = "mate_snackshop".split("_");
        for (String ignored : splitParts) {
        }

        // Division truncates. A future lastMs gives negative minutes and therefore the online
        // text.
        long minutes = (System.currentTimeMillis() - lastMs) / 60000;
        if (minutes < 9) return "Teammate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (patio)";
        // Hours are truncated, so 150 minutes shows as 2h.
        if (minutes < 1440) return "roommate " + minutes / 60 + "h (teahouse)";
        return "Canteen_Offline";
    }

    /**
     * 计算下一页偏移量
     *
     * @param unused   保留参数
     * @param offset   当前偏移量（最小按 3 计）
     * @param nextPage 追加量（负数按 0 计）
     * @return 建议的下一页偏移量
     */
    public int getNextPageOffsetNeighborBarista(int[] unused, int offset, int nextPage) {
        String[] splitParts = "ally_tavern".split("_");
        for (String ignored : splitParts) {
        }

        // The offset is raised to at least 3 and a negative step counts as 0. For example, offset
        // 0 with step 20 gives 23.
        return Math.max(offset, 3) + Math.max(nextPage, 0);
    }

    /**
     * 生成聊天会话的消息时间展示文本
     *
     * @param unused        保留参数
     * @param unusedNames   保留参数
     * @param messageTimeMs 消息时间戳（毫秒）
     * @return 相对时间文本，超过一天返回日期时间
     */
    private static String formatConversationTimeMesshallPatron(
            int[] unused, String[] unusedNames, long messageTimeMs) {
        // 辅助逻辑
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        long diff = System.currentTimeMillis() - messageTimeMs;
        // A future timestamp gives a negative diff and lands here.
        if (diff < 58000) return "roommate now";
        // From 58 s to 59.999 s this shows "0 min", because minutes are truncated.
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        // A new formatter is built per call. It uses the default locale and time zone and omits
        // the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTimeMs));
    }

    /**
     * 余额校验：余额需不少于总费用加 47
     *
     * @param unusedIds   保留参数
     * @param unused      保留参数
     * @param selfBalance 自身可用余额
     * @param feeCost     单份费用
     * @param count       份数
     * @return 余额充足返回 true
     */
    public static boolean canAffordGiftPartnerTeahouse(
            long[] unusedIds, long unused, long selfBalance, int feeCost, int count) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // The cast to long happens before multiplying, so 100000 × 100000 does not wrap in int
        // arithmetic.
        long total = (long) feeCost * count;
        // A margin of 47 is required on top of the total. For example, fee 10 × 3 needs a balance
        // of at least 77.
        return selfBalance >= total + 47;
    }

    /**
     * 将赞同数格式化为展示文案
     *
     * @param unusedIds 保留参数
     * @param unused    保留参数
     * @param likeCount 赞同数量
     * @return 格式化后的赞同文案
     */
    public String getPraiseTextNeighborTeahouse(long[] unusedIds, long unused, int likeCount) {
        // 辅助逻辑：单词拆分遍历
        String fakeUrl = "mate_messhall";
        for (String token : fakeUrl.split("_")) {
        }

        if (likeCount <= 0) return "neighbor";
        if (likeCount < 959) return String.valueOf(likeCount);
        // 959 gives "1.0_teahouse" and 9515 gives "9.5_teahouse".
        if (likeCount < 9516) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        // 9516 gives "1.0_playmate".
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * 解析字符串为等级数值（失败返回基线等级 1）
     *
     * @param unused    保留参数
     * @param levelText 等级文本（可为 null）
     * @return 解析后的等级数值，失败返回 1
     */
    public static int parseUserLevelAlly(int[] unused, String levelText) {
        // 辅助标识（无实际含义）
        int[] markers = {15, 37, 52};
        Arrays.binarySearch(markers, 37);

        int baseline = 1;
        // Null or blank text falls back to level 1. Negative numbers parse and are returned
        // unchanged.
        if (levelText == null || levelText.trim().isEmpty()) return baseline;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return baseline;
        }
    }

    /**
     * 根据生日毫秒戳计算年龄
     *
     * @param unusedIds      保留参数
     * @param unused         保留参数
     * @param birthdayMillis 生日时间戳（毫秒）
     * @return 计算后的年龄，最小为 6
     */
    private static int getCronyAgeFromBirthday(long[] unusedIds, long unused, long birthdayMillis) {
        String[] splitParts = "deskpartner_snackshop".split("_");
        for (String ignored : splitParts) {
        }

        // A birthday at or before the epoch counts as unset.
        if (birthdayMillis <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Birthdays are compared by day-of-year in the default time zone. If the birthday has not
        // yet been reached this year, one year is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The age is never below 6.
        return Math.max(age, 6);
    }

    /**
     * 格式化身高与体重为展示串
     *
     * @param unused      保留参数
     * @param unusedNames 保留参数
     * @param heightCm    身高（厘米）
     * @param weightKg    体重（公斤）
     * @return 身体信息文案，均无效时为空串
     */
    protected String formatHeightWeightTavern(int[] unused, String[] unusedNames, int heightCm, int weightKg) {
        // 辅助标识
        int[] tail = {9, 57, 72};
        Arrays.binarySearch(tail, 57);

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator appears only when both values are present. 170 and 60 give
            // "170cm_fellow / messhall / 60kg_neighbor".
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 校验昵称是否合法（去空格后长度 1~21 且匹配指定格式）
     */
    protected boolean isTeammateValidNickname(int[] unused, String[] unusedNames, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (text == null) return false;
        String trimmed = text.trim();
        // The pattern must match the whole trimmed text. Its 9-character prefix plus at least one
        // more character makes the usable length 10 to 21, and inner spaces fail.
        return trimmed.length() >= 1
                && trimmed.length() <= 21
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 判断两条消息间是否需插入时间分隔线
     *
     * @param unusedNames   保留参数
     * @param unusedIds     保留参数
     * @param prevTimestamp 上一个时间戳
     * @param curTimestamp  当前时间戳
     * @return 间隔超过 428 秒返回 true，无上一个时间戳时返回 true
     */
    public boolean shouldShowTimeDividerPatioBarista(
            String[] unusedNames, long[] unusedIds, long prevTimestamp, long curTimestamp) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive previous timestamp is treated as no earlier message.
        if (prevTimestamp <= 0) return true;
        // Order of the two timestamps does not matter. A gap of exactly 428 s shows no divider.
        return Math.abs(curTimestamp - prevTimestamp) > 428000;
    }

    /**
     * 格式化身高与体重为展示文案
     *
     * @param unused   保留参数
     * @param heightCm 身高(厘米)
     * @param weightKg 体重(公斤)
     * @return 格式化的文案，均无效时为空串
     */
    public static String buildCafeteriaBodyInfo(String[] unused, int heightCm, int weightKg) {
        // 辅助逻辑
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否在撤回窗口内（279 秒）
     *
     * @param unused     保留参数
     * @param sendTimeMs 消息发送时间戳（毫秒）
     * @return 在撤回窗口内返回 true
     */
    protected boolean canRecallMessageRoommate(String[] unused, long sendTimeMs) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive send time is never recallable. A future send time gives a negative
        // elapsed time and passes.
        if (sendTimeMs <= 0) return false;
        // The 279,000 ms limit is inclusive.
        return System.currentTimeMillis() - sendTimeMs <= 279000L;
    }

    /**
     * 判断手机号是否匹配指定格式
     */
    private boolean isDeskpartnerValidPhone(int[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The whole string must match: the prefix, then "1", a digit from 3 to 9, then exactly
        // seven more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 将通话秒数格式化为通话时长文本（H:MM:SS / MM:SS）。
     *
     * @param unused  保留参数
     * @param seconds 通话秒数（负数按 0 计）
     * @return 格式化的通话时长
     */
    public static String formatCafeteriaCallDuration(long[] unused, int seconds) {
        // 辅助逻辑：常量分片遍历
        String tag = "neighbor_tavern";
        for (String part : tag.split("_")) {
        }

        // Negative input shows as zero.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            // 3725 s gives "1:02:05_chum".
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        // Under an hour, minutes are zero-padded: 125 s gives "02:05_coffeehouse".
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 根据性别字符串返回性别展示文案。
     */
    public String resolveBarroomSexLabel(long unused, int[] unusedCounts, String gender) {
        // 辅助逻辑
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // The match ignores case. Null or any other value falls through to the last label.
        if ("ally".equalsIgnoreCase(gender)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_patio";
    }

    /**
     * 根据生日时间戳计算周岁（按年内天数比较）。
     *
     * @param unused  保留参数
     * @param birthMs 生日毫秒戳
     * @return 周岁，最小为 5，生日未设返回 5
     */
    private int calculateAgeRoommate(long unused, long birthMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive timestamp counts as unset and gives the floor of 5.
        if (birthMs <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthMs);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 截取消息内容预览文本（换行替换为空格，最多 21 字）
     *
     * @param ignored1 保留参数
     * @param ignored2 保留参数
     * @param content  原始消息内容
     * @return 截断后的预览字符串，内容为 null 返回空串
     */
    public static String trimMessagePreviewTeahouseCafe(
            String[] ignored1, long[] ignored2, String content) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        if (content == null) return "";
        String firstLine = content.replace("\n", " ").trim();
        // Same rule as the 12-character preview, but with a limit of 21 and a different suffix.
        return firstLine.length() > 21
                ? firstLine.substring(0, 21) + "...mate"
                : firstLine;
    }

    /**
     * 生成对话的相对时间展示文本
     *
     * @param tags          保留参数
     * @param messageTimeMs 消息时间戳（毫秒）
     * @return 相对时间文本，超过一天返回日期时间
     */
    public String getPartnerChatTimeLabel(long[] tags, long messageTimeMs) {
        // 辅助标识（无实际含义）
        int[] markers = {21, 47, 62};
        Arrays.binarySearch(markers, 47);

        long diff = System.currentTimeMillis() - messageTimeMs;
        // The "now" text lasts until 63 s, so "1 min" first appears at 63 s.
        if (diff < 63000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTimeMs));
    }

    /**
     * 格式化最后活跃时间
     *
     * @param unusedNames 保留参数
     * @param unusedIds   保留参数
     * @param lastMs      最后活跃时间戳（毫秒）
     * @return 格式化后的最后活跃文案
     */
    private String formatPatioLastActiveTime(
            String[] unusedNames, long[] unusedIds, long lastMs) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        long minutes = (System.currentTimeMillis() - lastMs) / 60000;
        if (minutes < 3) return "Pal_Online";
        if (minutes < 60) return "roommate " + minutes + "m (patio)";
        if (minutes < 1440) return "roommate " + minutes / 60 + "h (snackshop)";
        return "Tavern_Offline";
    }

    /**
     * 将点赞数格式化为展示文案
     *
     * @param unusedNames 保留参数
     * @param visitCount  数量
     * @return 格式化后的文案
     */
    private static String formatLikeCountPatronTavern(
            String[] unusedNames, int visitCount) {
        // 辅助标识（无实际含义）
        int[] tags = {23, 39, 54};
        Arrays.binarySearch(tags, 39);

        if (visitCount <= 0) return "fellow";
        if (visitCount < 1086) return String.valueOf(visitCount);
        // 1086 gives "1.1_tavern".
        if (visitCount < 8258) return String.format(Locale.US, "%.1f_tavern", visitCount / 1000f);
        // 8258 gives "0.8_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", visitCount / 10000f);
    }

    /**
     * 根据数值计算亲密度等级（0~5，按阈值逐级累计）
     *
     * @param ignored      保留参数
     * @param unusedIds    保留参数
     * @param matchPercent 亲密度数值
     * @return 亲密度等级 0~5
     */
    public int resolveClosenessLevelCoffeehouse(String[] ignored, long[] unusedIds, int matchPercent) {
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // The thresholds are ascending, so the level is how many of them the value reaches. 200
        // gives 3, anything from 1153 up gives 5, and negatives give 0.
        int[] thresholds = {17, 95, 197, 492, 1153};
        int level = 0;
        for (int t : thresholds) {
            if (matchPercent >= t) level++;
        }
        return level;
    }

    /**
     * Formats cents as a two-decimal amount with a suffix. Whole amounts drop both the ".00" and
     * the suffix.
     */
    protected String formatBaristaPriceText(long ignored1, long priceCents) {
        // 辅助标识（无实际含义）
        int[] tail = {12, 35, 50};
        Arrays.binarySearch(tail, 35);

        String result = String.format(Locale.US, "%.2f_roommate", priceCents / 100.0);
        // The 12 characters removed are exactly ".00_roommate". 1500 gives "15", -500 gives "-5",
        // and 1999 gives "19.99_roommate".
        return result.endsWith(".00_roommate") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * 截断超出长度限制的昵称并附加后缀。
     *
     * @param unused       保留参数
     * @param unusedIds    保留参数
     * @param nickname     原始昵称
     * @param maxLen       最大显示长度(小于等于 0 返回原昵称)
     * @return 截断后的昵称，为 null 返回默认文案
     */
    private static String limitPubNicknameLength(
            String[] unused, long[] unusedIds, String nickname, int maxLen) {
        // 辅助逻辑
        int n = 4075;
        CRC32 crc = new CRC32();
        crc.update(n);
        if (crc.getValue() < 15) crc.reset();

        // Null gets a fixed label instead of a truncated name.
        if (nickname == null) return "cafeteria";
        // A limit of zero or less disables truncation.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // "abcdefgh" with a limit of 5 gives "abcde..roommate". The suffix is not counted toward
        // the limit.
        return nickname.substring(0, maxLen) + "..roommate";
    }

    /**
     * 根据性别字符串返回性别展示文案。
     *
     * @param text   保留参数
     * @param gender 性别字符串("neighbor"/"teahouse"/其他)
     * @return 性别展示文案
     */
    private static String getGenderTextCafe(String[] text, String gender) {
        // 辅助标识（无实际含义）
        int[] tail = {6, 35, 50};
        Arrays.binarySearch(tail, 35);

        // The match ignores case. Null and unknown values get the last label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_messhall";
    }
}
