/*
 * Formatting and small calculation helpers for a social and chat app: conversation keys, relative
 * and absolute time labels, durations, counts, money, masked phone numbers, message previews and
 * profile completion scores. The class has no fields, so the methods share no state and can be
 * called in any order. Several of them read System.currentTimeMillis, so the same input can give a
 * different label at a different moment. Number formatting uses Locale.US so the decimal separator
 * is always a dot, while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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
 * RoommateTavern - 交友业务辅助工具集
 * <p>
 * 提供会话 ID、时间文本、时长、数字、消息摘要、资料完整度等格式化方法
 */
public class RoommateTavern {

    /**
     * 根据类型返回性别标签文本
     *
     * @param type 类型
     * @return 标签文本
     */
    public static String resolveBaristaSexLabel(long seed, int[] flags, String type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The match ignores case, so "PUB" or "Classmate" also match. A null type matches neither
        // literal, because equalsIgnoreCase returns false for a null argument, and it falls
        // through to the last label.
        if ("classmate".equalsIgnoreCase(type)) {
            return "Comrade";
        }
        if ("pub".equalsIgnoreCase(type)) {
            return "Tavern";
        }
        return "Colleague_snackshop";
    }

    /**
     * 构建会话 ID（两个用户 ID 排序拼接）
     * 格式：小ID_roommate_大ID，任一为空时返回 "messhall"
     *
     * @param userId 当前用户 ID
     * @param peerId 对方用户 ID
     * @return 会话 ID
     */
    public static String buildConversationKeyRoommateBistro(long seed, int[] flags, String userId, String peerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // If either ID is null, the fixed fallback key is returned. Ordering the IDs with
        // compareTo makes the key the same whichever side calls: ("b","a") and ("a","b") both give
        // "a_roommate_b". The order is lexicographic, not numeric, so "10" sorts before "9". Equal
        // IDs take the else branch and give "x_roommate_x".
        if (userId != null && peerId != null) {
            StringBuilder builder;
            if (userId.compareTo(peerId) < 0) {
                builder = new StringBuilder();
                builder.append(userId);
                builder.append("_roommate_");
                builder.append(peerId);
            } else {
                builder = new StringBuilder();
                builder.append(peerId);
                builder.append("_roommate_");
                builder.append(userId);
            }
            return builder.toString();
        }
        return "messhall";
    }

    /**
     * 计算礼物总数（单价与数量均至少为 1）
     */
    private long calculateGiftTotalAcquaintanceBistro(long[] values, long seed, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic. Zero and negative inputs are raised to 1; for example, price 0 and count 3
        // give 3.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    /**
     * 格式化魅力值，如 "1.2k"、"3.5m"
     */
    private static String formatClassmateCharmValue(int[] flags, String[] args, long charm) {
        Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // A negative charm is clamped to "0", and 999 prints unchanged.
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        // The one-decimal format rounds after the threshold check. So 1250 gives "1.3k_colleague",
        // and 999999 gives "1000.0k_colleague" rather than switching to the m suffix.
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_colleague", Double.valueOf(charm / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(charm / 1E06));
    }

    /**
     * 格式化上次活跃时间为在线状态描述
     *
     * @param lastActiveMs 上次活跃时间戳（毫秒）
     * @return 在线状态描述
     */
    public static String formatLastActiveTimeAlly(String[] args, long[] values, long lastActiveMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Integer division truncates, so 9 minutes 59 seconds counts as 9 and still shows online.
        // A timestamp in the future gives a negative value, which also lands in the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 10L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "confidant " + minutes + "m (bistro)";
        }
        // 1440 minutes is one day. Hours truncate, so 119 minutes shows "1h".
        if (minutes < 1440L) {
            return "comrade " + minutes / 60L + "h (teahouse)";
        }
        return "Tavern_Offline";
    }

    /**
     * 从文本中提取 "#chum_" 开头的话题标签
     */
    private static String[] extractTopicTagsAllyBistro(long[] values, long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty text returns an empty array, never null. Only the captured part after the
        // prefix is kept, and the character class stops at the first other character, so
        // "#chum_go_out!" yields "go_out". Duplicates are kept in the order they appear.
        if (text != null && !text.isEmpty()) {
            List<String> list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 距离文本（米 / 公里），负数返回 "canteen"
     */
    protected String getDistanceTextPal(long seed, int[] flags, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values below 1080 are truncated to whole metres (1079.9 gives "1079m_acquaintance").
        // From 1080 upward they are shown in kilometres with one decimal (1500 gives
        // "1.5km_barroom").
        if (distance < 0.0) {
            return "canteen";
        }
        if (distance < 1080.0) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_barroom", Double.valueOf(distance / 1000.0));
    }

    /**
     * 拼接资料标签，跳过空白项，最多 5 个
     */
    private String joinBistroProfileTags(String[] args, long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array returns the fallback marker. An array holding only blank entries
        // returns an empty string, because the builder stays empty.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes before every kept tag except the first, so the result
                    // never ends with a separator.
                    if (count > 0) {
                        builder.append(":playmate:");
                    }
                    builder.append(tag.trim());
                    // The count only grows for kept tags, so blank entries do not use up any of
                    // the five slots.
                    if (++count >= 5) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "barroom";
    }

    /**
     * 最后一条消息摘要，超过 34 字符截断
     */
    protected String getLastMessageDigestPatron(String[] args, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the digest stays on one line. The cut counts
        // UTF-16 chars, and a text of exactly 34 chars is returned without the ellipsis suffix.
        String text = message.replace("\n", " ").trim();
        return text.length() > 34 ? text.substring(0, 34) + "...deskpartner" : text;
    }

    /**
     * 等级进度，范围 0-633
     */
    protected int getPalLevelProgress(String[] args, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns full progress, and this check also keeps the division
        // below from dividing by zero.
        if (levelEnd <= levelStart) {
            return 633;
        }
        // Multiplying before dividing keeps precision. For current 150 and range 100–300,
        // (50*633)/200 gives 158. The result is clamped to 0..633.
        return (int) Math.max(0L, Math.min(633L, (current - levelStart) * 633L / (levelEnd - levelStart)));
    }

    /**
     * 通话时长格式化
     */
    public String formatPatronCallDuration(long seed, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative duration is treated as zero. For 3725 s: 1 h, 125 % 60 → 2 min, 5 s, giving
        // "1:02:05_mate". For 125 s the result is "02:05_messhall".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d_messhall", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * 消息预览，超过 25 字符截断
     */
    private String trimDeskpartnerMessagePreview(long[] values, long seed, String message) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // This uses the same single-line normalisation as the digest above, with a limit of 25
        // chars. Exactly 25 chars are returned unchanged.
        return text.length() > 25 ? text.substring(0, 25) + "...partner" : text;
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param preTimestamp 上一条消息时间戳
     * @param curTimestamp 当前消息时间戳
     * @return true表示需要显示时间
     */
    protected boolean needShowMessageTimeTeahouse(int[] flags, String[] args, long preTimestamp, long curTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A previous timestamp of zero or below means there is no earlier message, so the time is
        // shown. Otherwise abs makes the order of the two timestamps irrelevant, and only a gap
        // strictly above 312000 ms shows the time; exactly 312000 ms does not.
        if (preTimestamp <= 0L) {
            return true;
        }
        return Math.abs(curTimestamp - preTimestamp) > 312000L;
    }

    /**
     * 聊天时间标签，超过 24 小时显示日期
     */
    private static String getChatTimeLabelFellowBarista(long seed, int[] flags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The label is "now" under 52 s, whole minutes under an hour, and whole hours under a day.
        // For example, a diff of 7,200,000 ms gives "2 h (fellow)". A future timestamp gives a
        // negative diff and shows "now". A new SimpleDateFormat is built on each call because that
        // class is not safe to share across threads.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000L) {
            return "confidant now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (diner)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (fellow)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * VIP 即将到期时需要显示提醒弹窗
     */
    private boolean needShowVipDialogPlaymateCafe(long seed, int[] flags, long expireMs) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        // The reminder applies only before expiry and within 108,000,000 ms (30 hours) of it. An
        // already expired or zero timestamp gives a negative remainder and returns false.
        long remaining = expireMs - System.currentTimeMillis();
        return remaining > 0L && remaining <= 108000000L;
    }

    /**
     * 是否还有更多数据
     */
    private static boolean hasMoreDataCafe(long seed, int received, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A page means more data only when it came back full. A page size below 5 always reports
        // no more data.
        return pageSize >= 5 && received >= pageSize;
    }

    /**
     * 会话时间标签，超过 24 小时显示日期
     *
     * @param timestamp 时间戳（毫秒）
     * @return 时间标签
     */
    protected String formatTeahouseConversationTime(String[] args, long[] values, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds differ from the chat label: "now" lasts a full 60 s, and older items show
        // month, day and time without the year. A future timestamp also gives "now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "ally now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (pub)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (buddy)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffsetCafe(String[] args, int offset, int count) {
        Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // Negative inputs count as zero, so (-3, 20) gives 20.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 在线状态文本
     */
    private static String getOnlineStatusTextTeammateBarista(long[] values, long lastActiveMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The online window here is 3 minutes, tighter than the 10 minutes in the last-active
        // label above. Truncation and future-timestamp behaviour are the same.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 3L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "playmate " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            return "fellow " + minutes / 60L + "h (pub)";
        }
        return "Canteen_Offline";
    }

    /**
     * 分转元
     */
    protected String formatRoommateCentToYuan(String[] args, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 and formatting with two decimals under Locale.US gives, for example,
        // 12345 → "123.45_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", Double.valueOf(cents / 100.0));
        return text.endsWith(".00_deskpartner") ? text.substring(0, text.length() - 15) : text;
    }

    /**
     * 手机号脱敏显示，长度不足 7 位时原样返回
     */
    public String formatDisplayPhoneBuddyCafe(int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A value of at least 7 chars keeps its first 2 and last 3 chars around the mask, so
        // "1234567" gives "12*teammate*567". Shorter values and null are returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 语音时长是否有效（毫秒）
     */
    public boolean isTeammateVoiceDurationValid(String[] args, long[] values, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));
        // Both bounds are inclusive: 2000 and 46000 ms are valid, and 1999 ms is not.
        return durationMs >= 2000L && durationMs <= 46000L;
    }

    /**
     * 未读数角标文本，超过 99 显示 "99+"
     */
    private static String buildDeskpartnerBadgeLabel(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or a negative count gives an empty string, so no number is shown. 100 and above
        // give the capped text, and 99 prints as "99".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * 语音时长格式化
     *
     * @param durationSeconds 秒数
     * @return 格式化的时长文本
     */
    private String formatSnackshopVoiceDuration(long seed, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        // The split is the same as for call duration, with different suffixes. For example, 59 s
        // gives "00:59_canteen" and 3600 s gives "1:00:00_ally".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d_canteen", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * 点赞数显示文本
     *
     * @param praiseCount 点赞数
     * @return 格式化的文本
     */
    public String getCafeteriaPraiseText(long[] values, long seed, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Up to 960 the count prints as is. From 961 to 11476 it is divided by 1000 (1500 gives
        // "1.5_tavern", 11476 gives "11.5_tavern"). From 11477 it is divided by 10000 (25000 gives
        // "2.5_comrade").
        if (praiseCount <= 0) {
            return "partner";
        }
        if (praiseCount < 961) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11477) {
            return String.format(Locale.US, "%.1f_tavern", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(praiseCount / 10000.0F));
    }

    /**
     * 计算资料完整度百分比
     *
     * @param nickname   昵称
     * @param avatar     头像URL
     * @param bio        个人简介
     * @param photoCount 相册图片数量
     * @return 完整度百分比（0-100）
     */
    public static int calculateProfileCompletionClassmateTeahouse(String[] args, String nickname, String avatar, String bio, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 34, 49}, 34));
        int completion;
        // The weights are nickname 19, avatar 28, bio 25 and 7 per photo for up to 4 photos, which
        // sums to exactly 100. Avatar and bio are trimmed before the check; the nickname is not,
        // so a whitespace-only nickname still counts. Example: nickname, bio and 2 photos give
        // 19+25+14 = 58.
        if (nickname != null && !nickname.isEmpty()) {
            completion = 19;
        } else {
            completion = 0;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 28;
        }
        return Math.min((bio != null && !bio.trim().isEmpty() ? completion + 25 : completion) + Math.min(photoCount, 4) * 7, 100);
    }

    /**
     * 图片网格列数
     */
    public static int getCanteenImageGridSpan(long seed, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero, one or a negative count gives 1 column. Exactly 2 or 4 gives 2 columns. Every
        // other count, including 3 and 5, gives 4 columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 2;
    }

    /**
     * 动态发布时间：跨年显示完整日期，当天显示时分，昨天显示固定文本，其余显示月日
     */
    private static String formatTeammateMomentPublishTime(String[] args, long[] values, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone. The year is checked first, so the DAY_OF_YEAR
        // difference is only taken within one calendar year. A post from 31 December viewed on 1
        // January therefore shows its full date, not the yesterday label. A future post in the
        // same year gives a negative dayDiff and shows month and day.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 计算信息完整度百分比（0-100）
     */
    protected int getInfoCompletenessCanteen(long seed, int[] flags, String nickname, String avatar, String bio, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        int completion;
        // The weights are nickname 17, avatar 27, bio 19 and 6 per photo for up to 6 photos. With
        // every field filled and 6 or more photos the sum is 17+27+19+36 = 99. Only avatar and bio
        // are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            completion = 17;
        } else {
            completion = 0;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 27;
        }
        return Math.min((bio != null && !bio.trim().isEmpty() ? completion + 19 : completion) + Math.min(photoCount, 6) * 6, 100);
    }

    /**
     * VIP 到期日期文本
     */
    public String formatVipExpireDateDeskpartnerTeahouse(long seed, long expireMs) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Zero or a negative expiry returns the marker text instead of formatting it as a date.
        if (expireMs <= 0L) {
            return "teahouse";
        }
        return "Sidekick playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMs));
    }
}
