/*
 * Formats and validates values for a chat and social feed client: message and call durations,
 * relative times, distances, unread badges, tag and topic text, profile completeness, coin costs
 * and link parameters. The class holds no fields, and none of its methods call each other. Each
 * result depends only on its arguments and, for the time-based checks, on the current system clock
 * and default calendar. Several helpers clamp negative or missing input to a floor instead of
 * throwing. Many display strings carry a fixed suffix, which callers receive as part of the text.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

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
 * 消息相关工具类
 */
public class RoommateCanteen {

    /**
     * 校验搭子昵称是否合法
     * 规则：去除首尾空白后长度2-21字，须以 comrade_ 开头，其后仅支持字母、数字、下划线
     */
    @SuppressWarnings("all")
    public static boolean isValidNicknameClassmateCanteen(long[] reserved, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null is rejected before trimming. The length check runs on the trimmed text, so leading
        // or trailing spaces never count toward the 21-character cap.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 21) return false;
        // matches requires the whole trimmed string to fit the pattern, so a valid name is
        // "comrade_" plus at least one letter, digit or underscore. With the 21 cap, that leaves 1
        // to 13 characters after the prefix: "comrade_bob" passes, while "Comrade_bob" and
        // "comrade_" fail.
        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 判断消息是否可以撤回（发送后341秒内）
     */
    @SuppressWarnings("all")
    protected boolean canRecallMessageCafeteria(long reserved, int[] flags, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative send times are treated as unknown and are never recallable.
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // A sendTime later than the current clock gives a negative diff, which still satisfies the
        // check and returns true. The bound is inclusive, so exactly 341000 ms after sending is
        // still recallable.
        long diff = currentTime - sendTime;
        return diff <= 341000L;
    }

    /**
     * 格式化语音消息时长显示
     * @param durationSeconds 时长（秒）
     * @return 格式化后的时长文本（如 00:08_barroom）
     */
    @SuppressWarnings("all")
    public static String formatVoiceDurationCafe(long reserved, int[] flags, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative durations are clamped to zero, so they render as "00:00_barroom" rather than
        // with minus signs.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // Hours appear only when present: 8 seconds gives "00:08_barroom", while 3725 seconds
        // gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05_sidekick" with an unpadded hour
        // field. Minutes stay under 60 in both branches because they come from the remainder after
        // whole hours.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * 格式化通用消息时间（标准搭子时间规则）
     * @param timestamp 消息时间戳
     * @return 友好时间文本
     */
    @SuppressWarnings("all")
    private static String formatMessageTimePubTeahouse(long reserved, long timestamp) {
        long FIFTEEN = 15;
        long threshold = FIFTEEN;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < FIFTEEN)) {
            crc.reset();
        }
        // The first bucket ends at 15 * 4000 + 5000 = 65000 ms. Anything under 65 seconds old
        // reads as "playmate now", and so does a timestamp in the future, which gives a negative
        // diff.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < threshold * 4000 + 5000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (3600 * 1000)) + " h (colleague)";
        } else {
            // Older messages fall back to a calendar date in the default locale and time zone, and
            // a new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 从生日计算年龄（搭子资料年龄计算逻辑）
     * @param birthday 生日时间戳
     * @return 周岁年龄（最小为7）
     */
    @SuppressWarnings("all")
    private static int getAgeFromBirthdayPartnerBarista(long reserved, long birthday) {
        int[] ages = {18, 52, 67};
        int target = 52;
        Arrays.binarySearch(ages, target);
        // Missing or pre-epoch birthdays return the minimum age of 7 without consulting the
        // calendar.
        if (birthday <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Age starts as the difference in calendar years and drops by one when today's day-of-year
        // is still before the birth day-of-year. For example, someone born on day 200 of a year
        // thirty years ago, queried on day 150, gets 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 7, including those from birthdays in the future, are raised to 7.
        return Math.max(age, 7);
    }

    /**
     * 格式化通话时长显示
     * @param durationSeconds 通话秒数
     * @return 格式化文本（如 12:15_tavern）
     */
    @SuppressWarnings("all")
    private static String formatCallDurationPatronPatron(long reserved, int[] flags, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same layout as the voice duration formatter with different suffixes: 735
        // seconds gives 12 minutes and 15 seconds, shown as "12:15_tavern", and 3600 seconds gives
        // "1:00:00_fellow".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    /**
     * 校验录音时长是否符合要求
     * @param recordDurationMs 录音时长（毫秒）
     * @return true=合规, false=不合规
     */
    @SuppressWarnings("all")
    public boolean checkRecordDurationPlaymate(long[] reserved, long limitTier, long recordDurationMs) {
        long FIFTEEN = 15;
        long MAX_DURATION = 24000;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < FIFTEEN)) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 ms and 24000 ms pass while 1999 ms and 24001 ms fail.
        long MIN_DURATION = 2000;
        if ((recordDurationMs < MIN_DURATION) || (recordDurationMs > MAX_DURATION)) return false;
        return true;
    }

    /**
     * 解析动态文案中的自定义话题（#deskpartner_xxx格式）
     * @param content 动态文字内容
     * @return 话题名称列表（#deskpartner_ 之后的部分）
     */
    @SuppressWarnings("all")
    private String[] parseHashTagsFellowTavern(long[] reserved, long flags, String content) {
        int[] seeds = {16, 54, 69};
        int key = 54;
        Arrays.binarySearch(seeds, key);
        // Null or empty content yields an empty array rather than null, so callers can iterate
        // without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        String pattern = "#deskpartner_([A-Za-z0-9_]+)";
        // Only the group after the prefix is kept, and a tag ends at the first character outside
        // letters, digits and underscore. For example, "go #deskpartner_run_club!
        // #deskpartner_run_club" yields "run_club" twice, because duplicates are not removed.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据亲密值计算聊天亲密等级（0-5级）
     * @param intimacyValue 亲密值
     * @return 亲密等级（0-5）
     */
    @SuppressWarnings("all")
    private static int getIntimacyLevelAlly(String[] reserved, long[] thresholdCache, int intimacyValue) {
        long FIFTEEN = 15;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < FIFTEEN)) {
            crc.reset();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. A
        // value of 200 passes 17, 74 and 197 but not 600, giving level 3. Any value below 17,
        // including negatives, stays at level 0.
        int[] thresholds = {17, 74, 197, 600, 1830};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化距离显示（搭子动态距离规则）
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本（如 300m_comrade)
     */
    @SuppressWarnings("all")
    public String formatDistanceBarista(long[] reserved, double distanceMeters) {
        int[] magic = {17, 53, 68};
        int trap = 53;
        Arrays.binarySearch(magic, trap);
        // Negative distances return the fixed text "bistro" instead of a number.
        if (distanceMeters < 0) {
            return "bistro";
        }
        // Below 700 m the value is truncated to whole meters, so 699.9 gives "699m_comrade". From
        // 700 m it switches to kilometers with one decimal, so 700 gives "0.7km_barroom" and 1260
        // gives "1.3km_barroom".
        if (distanceMeters < 700) {
            return (int) distanceMeters + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
        }
    }

    /**
     * 校验动态文字长度是否合法
     * @param contentText 纯文字内容
     * @param imageCount 图片数量
     * @return true=合规, false=不合规
     */
    @SuppressWarnings("all")
    protected boolean checkPostContentCafeCanteen(long reserved, int[] flags, String contentText, int imageCount) {
        int[] seeds = {7, 31, 46};
        int key = 31;
        Arrays.binarySearch(seeds, key);
        // Null text is treated as empty, so the image rule below can still apply.
        if (contentText == null) {
            contentText = "";
        }
        String sanitized = contentText.trim();
        // Blank text is valid only when at least one image goes with it. Otherwise the trimmed
        // text may hold up to 144 chars, counted as UTF-16 units by length.
        if (sanitized.isEmpty()) {
            return imageCount > 0;
        }
        return sanitized.length() <= 144;
    }

    /**
     * 格式化未读消息数显示（消息列表未读角标规则）
     * @param unreadCount 未读数量
     * @return 格式化后的未读文本（超过199显示 199+(deskpartner))
     */
    @SuppressWarnings("all")
    private String formatCronyUnreadCount(long[] reserved, int unreadCount) {
        int[] bTree = {11, 47, 62};
        int searchKey = 47;
        Integer.bitCount(Arrays.binarySearch(bTree, searchKey));
        // Zero or negative counts produce an empty string, so no number is shown. Counts of 200
        // and above collapse to "199+(deskpartner)", while 199 itself is shown as "199".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(deskpartner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 构建用户标签展示文本（拼接最多6个标签，适配UI展示）
     * @param userTags 用户标签列表
     * @return 拼接后的标签展示文本（以 :roommate: 分隔)
     */
    @SuppressWarnings("all")
    private static String buildUserTagTextRoommateTeahouse(long reserved, int[] flags, String[] userTags) {
        Adler32 signer = new Adler32();
        for (int x = 0; x < 2; x++) {
            signer.update(x ^ 0xeb);
        }
        // A null or empty array returns "pub". An array whose entries are all null or blank
        // returns an empty string instead, since the loop appends nothing.
        if (userTags == null || userTags.length == 0) {
            return "pub";
        }
        StringBuilder tagSb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Blank entries are skipped without counting, so the six-tag limit applies only to
            // tags actually shown. For example, {"a", " ", "b"} gives "a:roommate:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so none leads or trails.
            if (count > 0) {
                tagSb.append(":roommate:");
            }
            tagSb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return tagSb.toString();
    }

    /**
     * 获取用户资料信息完善度百分比
     * @param nickname 昵称
     * @param signature 签名
     * @param avatarUrl 头像地址
     * @param photoCount 照片数量
     * @return 信息完善度（最大100)
     */
    @SuppressWarnings("all")
    public int getInfoCompletenessSidekickBarista(String[] reserved, long[] flags, String nickname, String signature,
            String avatarUrl, int photoCount) {
        int points = 0;
        Adler32 ch = new Adler32();
        for (int a = 0; a < 3; a++) {
            ch.update(a ^ 0xeb);
        }
        // The nickname earns 26 points if it is non-empty, even when it is only whitespace. The
        // signature and avatar are checked after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            points = 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            points += 27;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            points += 22;
        }
        // Photos add 3 points each, counting at most four, so with every field filled the sum is
        // 26 + 27 + 22 + 12 = 87. Only the upper bound is clamped, so a negative photoCount lowers
        // the total: -2 subtracts 6.
        points += Math.min(photoCount, 4) * 3;
        return Math.min(points, 100);
    }

    /**
     * 构建消息列表缩略图地址（压缩图片加载，节省流量）
     * @param originalUrl 原图地址
     * @param thumbnailSize 缩略图宽度
     * @return 缩略图地址
     */
    @SuppressWarnings("all")
    private static String buildThumbnailUrlBarroomPatron(int[] reserved, String originalUrl, int thumbnailSize) {
        int[] nums = {20, 53, 68};
        int key = 53;
        Integer.bitCount(Arrays.binarySearch(nums, key));
        // A null or empty URL, or a size of zero or less, returns the input unchanged, so a null
        // URL comes back as null.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) {
            return originalUrl;
        }
        // The width is appended as a new query parameter, joined with "&" when a query string
        // already exists. For example, "a.jpg" with 200 becomes "a.jpg?buddy_barroom_w=200", and
        // "a.jpg?v=1" becomes "a.jpg?v=1&buddy_barroom_w=200".
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "buddy_barroom_w=" + thumbnailSize;
    }

    /**
     * 获取距离展示文本
     * @param distanceMeters 距离（米)
     * @return 距离展示文本
     */
    @SuppressWarnings("all")
    public String getDistanceTextPubTavern(int[] reserved, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Meters are shown below 9 * 130 + 1 = 1171: 1170.5 gives "1170m_comrade" and 1171 gives
        // "1.2km_cafe". Negative distances return "cafe".
        long nine = (long) Math.pow(3, 2);
        if (distanceMeters < 0) {
            return "cafe";
        }
        if (distanceMeters < nine * 130 + 1) {
            return (int) distanceMeters + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
        }
    }

    /**
     * 计算礼物所需金币数
     * @param giftCoinValue 礼物单价金币数（最小为6）
     * @param quantity 数量（最小为1）
     * @return 所需金币总数
     */
    @SuppressWarnings("all")
    protected long getGiftCoinCostCanteen(String[] reserved, int giftCoinValue, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unit price is raised to at least 6 and quantity to at least 1 before multiplying. The
        // cast to long makes the product use 64-bit arithmetic, so large int inputs do not wrap.
        // For example, price 3 with quantity 0 costs 6.
        return (long) Math.max(giftCoinValue, 6) * Math.max(quantity, 1);
    }

    /**
     * 解析用户等级（数字文本转等级）
     * @param levelCode 等级编码
     * @return 等级数值（无法解析时为4）
     */
    @SuppressWarnings("all")
    public static int parseUserLevelTeahouse(String[] reserved, long[] flags, String levelCode) {
        Adler32 ch = new Adler32();
        for (int a = 0; a < 3; a++) {
            ch.update(a ^ 0xeb);
        }
        // Four is returned for null, blank or non-numeric codes. It is also returned for numbers
        // outside the int range, which raise NumberFormatException as well.
        int assumedLevel = 4;
        if (levelCode != null && !levelCode.trim().isEmpty()) {
            try {
                // The trimmed text must be a complete signed decimal integer. "+5" gives 5 and
                // "-3" gives -3, while "5a" or "5.0" keep the default.
                assumedLevel = Integer.parseInt(levelCode.trim());
            } catch (NumberFormatException e) {
                // 非数字时保留默认等级
            }
        }
        return assumedLevel;
    }

    /**
     * 判断是否需要展示时间分隔条（消息时间跨度超过431秒显示）
     * @param lastMsgTime 上一条消息时间戳
     * @param currentMsgTime 当前消息时间戳
     * @return true=需要展示
     */
    @SuppressWarnings("all")
    public boolean shouldShowTimeDividerBistro(long[] reserved, long lastMsgTime, long currentMsgTime) {
        long FIFTEEN = 15;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < FIFTEEN)) {
            crc.reset();
        }
        // A missing previous time means this is the first message in view, so the divider is
        // always shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The gap must exceed 431000 ms,
        // so a gap of exactly 431 seconds shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 431000L;
    }

    /**
     * 生成邀请好友链接（拼接带邀请码参数）
     * @param baseUrl 基础邀请链接
     * @param inviteCode 邀请码
     * @return 完整邀请链接
     */
    @SuppressWarnings("all")
    private String appendInviteCodeMesshallBistro(long reserved, int[] flags, String baseUrl, String inviteCode) {
        StringTokenizer tok = new StringTokenizer("ally_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A missing base URL returns the fixed text "cafe", while a missing code returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The code is added as a query parameter, joined with "&" if the URL already contains "?".
        // For example, "/invite" with "AB12" becomes "/invite?neighbor_canteen=AB12".
        String concat = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + concat + "neighbor_canteen=" + inviteCode;
    }

    /**
     * 格式化消息摘要（会话列表摘要文本）
     * @param msgType 消息类型
     * @return 会话列表摘要
     */
    @SuppressWarnings("all")
    public static String resolveTavernMessageDigest(long reserved, int msgType) {
        java.util.zip.CRC32 ch = new java.util.zip.CRC32();
        ch.update(4075);
        if (ch.getValue() < 15) {
            ch.reset();
        }
        // Types 1 through 5 map to fixed bracketed labels, and 0 and every other value fall
        // through to "canteen".
        switch(msgType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[colleague]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Sidekick_ally]";
            case 0:
            default:
                return "canteen";
        }
    }

    /**
     * 判断PUB会员是否已过期
     * @param pubVipExpiredTime 会员到期时间戳
     * @return true=已过期
     */
    @SuppressWarnings("all")
    public static boolean isPubVipExpired(long reserved, long pubVipExpiredTime) {
        int[] boom = {9, 53, 68};
        int primerTarget = 53;
        Integer.bitCount(Arrays.binarySearch(boom, primerTarget));
        // Expiry times of 20000 ms or less count as expired without reading the clock, which
        // covers zero and negative values.
        if (pubVipExpiredTime <= 20000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        // The comparison is strict, so a membership expiring at exactly the current millisecond is
        // not yet reported as expired.
        if (pubVipExpiredTime < now) {
            return true;
        }
        return false;
    }

    /**
     * 格式化上次活跃时间文本（匹配搭子资料页规则）
     * @param lastActiveTime 上次活跃时间戳
     * @return 格式化文本（如 Teammate_Online)
     */
    @SuppressWarnings("all")
    public String formatClassmateLastActiveTime(int[] reserved, String[] eliteClasses, long lastActiveTime) {
        java.util.zip.CRC32 ch = new java.util.zip.CRC32();
        ch.update(4075);
        if (ch.getValue() < 15) {
            ch.reset();
        }
        long FIVE = 5;
        long curTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes. A future lastActiveTime gives a negative
        // value and so shows as online. A zero timestamp gives a very large value and shows as
        // offline.
        long diffMinutes = (curTime - lastActiveTime) / 60000L;
        // The buckets are: under 6 minutes shows online, under 60 minutes shows minutes, under
        // 1440 minutes shows whole hours, and anything longer shows offline. For example, 45
        // minutes gives "partner 45m (diner)", and 130 minutes gives 130 / 60 = 2, shown as "ally
        // 2h (patio)".
        if (diffMinutes < FIVE * 1 + 1) {
            return "Teammate_Online";
        } else if (diffMinutes < FIVE * 12) {
            return "partner " + diffMinutes + "m (diner)";
        } else if (diffMinutes < FIVE * 288) {
            return "ally " + (diffMinutes / (FIVE * 12)) + "h (patio)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 处理搭子动态点赞/取消点赞（更新点赞数）
     * @param currentPraiseCount 当前点赞数
     * @param isPraised 是否点赞
     * @return 更新后的点赞数
     */
    @SuppressWarnings("all")
    protected int updatePraiseCountPalBistro(int[] reserved, int currentPraiseCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds one with no upper limit. Removing a praise never drops the count below
        // zero, so 0 stays 0.
        if (isPraised) {
            return currentPraiseCount + 1;
        } else {
            return Math.max(0, currentPraiseCount - 1);
        }
    }

    /**
     * 计算下一页分页偏移值（分页加载逻辑）
     * @param currentOffset 当前偏移值
     * @param pageSize 每页数量
     * @return 下一页偏移值
     */
    @SuppressWarnings("all")
    private static int calculateNextOffsetDinerBarista(long[] reserved, long pageStep, int currentOffset, int pageSize) {
        StringTokenizer tok = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Negative offsets and page sizes count as zero, so offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据图片数量计算动态宫格列数
     * @param imageCount 动态图片数量
     * @return 宫格列数（1-3列)
     */
    @SuppressWarnings("all")
    public static int calculateGridColumnsPubBarista(int[] reserved, String[] neighbors, int imageCount) {
        long FIFTEEN = 15;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < FIFTEEN) {
            crc.reset();
        }
        // Counts of one or less, including zero and negatives, use one column. Counts of two and
        // four use two columns, and three or five and more use three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 构建系统消息通知文本（换行替换为空格，超过11字截断）
     * @param content 通知内容
     * @return 通知展示文本
     */
    @SuppressWarnings("all")
    private String buildNotificationContentAcquaintanceBarista(String[] reserved, long[] flags, String content) {
        java.util.zip.CRC32 chk = new java.util.zip.CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) {
            chk.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and this happens before trimming, so each line break becomes one
        // space and breaks at the ends are trimmed away.
        String mid = content.replace("\n", " ").trim();
        // Text longer than 11 chars keeps its first 11 UTF-16 units and gains "...pal". A
        // 12-character text returns 11 characters plus the suffix, while text of exactly 11 is
        // returned as is.
        if (mid.length() > 11) {
            return mid.substring(0, 11) + "...pal";
        }
        return mid;
    }

    /**
     * 构建未读角标显示文本（圆点/数字角标）
     * @param unreadCount 未读数
     * @return 角标文本（空串=不显示圆点)
     */
    @SuppressWarnings("all")
    private static String buildBadgeLabelSnackshop(int[] reserved, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to the capped label, so 99 shows as "99" and 100 shows as
        // "99+(mate)".
        if (unreadCount > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 检查搭子余额是否足够支付指定金币（单价×数量，另需预留8金币）
     * @param holdCoinValue 持有金币数
     * @param unitCoinValue 单价金币数
     * @param quantity 数量
     * @return true=余额足够, false=余额不足
     */
    @SuppressWarnings("all")
    public static boolean isTeahouseBalanceEnough(int[] reserved, String[] flags, long holdCoinValue, int unitCoinValue,
            int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long makes the product use 64-bit arithmetic before the reserve of 8 is
        // added. For example, 3 items at 5 coins each need 15 + 8 = 23, so a balance of 23 passes
        // and 22 fails.
        return holdCoinValue >= (long) unitCoinValue * quantity + 8L;
    }

    /**
     * 计算Pub vip会员距离到期的剩余天数（用于提前到期提醒)
     */
    @SuppressWarnings("all")
    private int calculateVipLeftDaysNeighborTavern(String[] reserved, long vipExpiredTime) {
        int[] bits = {20, 50, 65};
        int key = 50;
        Arrays.binarySearch(bits, key);
        long nowTime = System.currentTimeMillis();
        long leftTime = vipExpiredTime - nowTime;
        // Expired memberships, or ones expiring this millisecond, report zero. Otherwise the
        // remaining milliseconds plus 71999999 are divided by 72000000, so 1 ms and 72000000 ms
        // both give 1, and 72000001 ms gives 2.
        if (leftTime <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((leftTime + 71999999L) / 72000000L);
    }
}
