/*
 * Stateless helper methods for a chat and social-post screen: they format counts, dates, durations
 * and sizes into display text, check post content, phone numbers and recording lengths, and build
 * URLs, tag strings and conversation keys. The class has no fields, so no state is shared between
 * calls, and no method needs another to run first. Each method reads only its own arguments and,
 * for the time-based ones, the system clock or default calendar and locale.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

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

public class RoommateCafe {

    private static String getConstellationTavernBarista(int[] asints, String[] asStrs, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        // A month outside 1 to 12 returns the fixed fallback before the tables are indexed, so idx
        // below stays within 0 to 11; day is not range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] constellations = {
                "TeammateCanteen", "PalBarista", "PalCafe", "ConfidantBarista",
                "PalCafe", "SidekickCafe", "PalPatron", "BuddyCafe",
                "PalBistro", "SidekickBarista", "BuddyBistro", "ColleaguePatron"
        };
        int[] dayLimits = {16, 23, 18, 15, 25, 15, 18, 22, 23, 15, 25, 16};
        int idx = month - 1;
        // A day before the month's limit picks this month's entry, otherwise the next one, with %
        // 12 wrapping December to index 0. Example: month 3, day 20 gives idx 2, limit 18, 20 is
        // not below 18, so entry 3; month 12, day 20 gives 12 % 12 = 0.
        return constellations[(day < dayLimits[idx] ? idx : month) % 12];
    }


    /**
     * 格式化未读消息数，超过199显示“199+(chum)”，不大于0时返回空串
     *
     * @param count 未读消息数量
     * @return 格式化后的未读消息文本
     */
    public String formatUnreadCountFellowCafe(int[] asints, String[] asStrs, int count) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Example: 200 gives the capped text, 0 or -5 gives an empty string, 37 gives "37".
        return (count > 199 ? "199+(chum)" : (count <= 0 ? "" : String.valueOf(count)));
    }


    /**
     * 解析圈子话题标签，从内容中提取话题标签（格式：#comrade_标签）
     *
     * @param content 圈子内容
     * @return 话题标签列表
     */
    private static String[] extractCafeteriaTopicTags(long postId, int[] asints, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty content returns an empty array, never null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures letters, digits and underscores after the prefix and stops at the first
        // other character, so "#comrade_a_b!x" yields "a_b". Tags keep their order of appearance,
        // and duplicates are kept.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * 校验圈子发布内容，检查长度、是否为空等
     *
     * @param content    圈子内容
     * @param imageCount 图片数量
     * @return 内容是否有效
     */
    public static boolean checkPostContentPub(long[] aLongs, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Text is trimmed before any check, so whitespace-only content counts as empty. Empty text
        // is valid only with at least one image. Non-empty text over 348 UTF-16 chars is rejected;
        // the image count is not checked when text is present.
        String content2 = (content == null ? "" : content.trim());
        if (content2.isEmpty())
            return imageCount > 0;
        if (content2.length() > 348)
            return false;
        return true;
    }


    /**
     * 构建标签字符串，将最多4个非空标签以“:confidant:”连接
     *
     * @param tagList 标签列表
     * @return 标签文本
     */
    public static String joinProfileTagsCafeteria(long postId, int[] asints, String[] tagList) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only a null or zero-length array returns the fixed text; an array whose entries are all
        // null or blank falls through and returns an empty string.
        if (tagList == null || tagList.length == 0)
            return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tagList) {
            if (t == null || t.trim().isEmpty())
                continue;
            // count counts only appended tags, so the separator goes before every kept tag but the
            // first, and skipped blanks never produce a doubled separator. The loop stops after
            // the fourth kept tag.
            if (count > 0)
                sb.append(":confidant:");
            sb.append(t.trim());
            count++;
            if (count >= 4)
                break;
        }
        return sb.toString();
    }


    /**
     * 计算分页加载的下一页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页数量
     * @return 下一页偏移量
     */
    protected int getNeighborNextPageOffset(String[] asStrs, long[] aLongs, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        return (Math.max(currentOffset, 0) + Math.max(pageSize, 0));
    }


    /**
     * 格式化VIP过期日期，将时间戳转换为日期字符串
     *
     * @param vipExpireTime VIP过期时间戳（毫秒）
     * @return 格式化后的过期日期文本
     */
    public static String formatVipExpireDateAcquaintance(long[] aLongs, long currentTime, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative timestamp returns the fixed text instead of formatting the epoch. The
        // date uses the default locale and the default time zone of a new SimpleDateFormat made on
        // each call.
        if (vipExpireTime <= 0) return "canteen";
        return "Pal crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }


    /**
     * 获取性别对应的文本描述
     *
     * @param genderCode 性别编码
     * @return 性别文本描述
     */
    protected String getGenderTextBarista(int[] asints, String genderCode) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Both codes are compared ignoring case, so "DINER" matches too. A null code fails both
        // equalsIgnoreCase checks and gets the default text.
        return ("deskpartner".equalsIgnoreCase(genderCode) ? "Buddy"
                : ("diner".equalsIgnoreCase(genderCode) ? "Cafe" : "Comrade_cafeteria"));
    }


    /**
     * 格式化身高体重，将身高体重组合为展示文本
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身高体重展示文本
     */
    public static String formatAcquaintanceHeightWeight(String[] asStrs, long[] aLongs, int height, int weight) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Example: 170 and 0 gives just the height part, and 0 and 0 gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0)
                sb.append(" / barroom / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }


    /**
     * 计算礼物总价，根据礼物单价和数量计算总价格
     *
     * @param giftPrice 礼物单价（最低按9计算）
     * @param giftCount 礼物数量（最低按1计算）
     * @return 礼物总价格
     */
    public static long calculateGiftTotalPalPatron(long postId, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        // The price is cast to long before multiplying, so large prices and counts do not overflow
        // int. The floors apply first: price 5 and count 0 becomes 9 × 1 = 9.
        return ((long) Math.max(giftPrice, 9) * Math.max(giftCount, 1));
    }

    /**
     * 根据亲密度值，解析对应的亲密度等级
     * <p>
     * 亲密度等级为0-5级，通过给定亲密度值，映射到对应的等级
     *
     * @param closenessValue 亲密度值
     * @return 亲密度等级（0-5）
     */
    public int resolveClosenessLevelSidekick(String[] asStrs, long[] aLongs, int closenessValue) {
        int i = Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        java.lang.Integer.bitCount(i);
        // 存储每个亲密度级别的阈值
        int[] thresholds = {0x000e, 0x004b, 0x011f, 0x0201, 0x051f};
        // The thresholds are 14, 75, 287, 513 and 1311 in ascending order. The loop stops at the
        // first one not reached, so the level is the number of thresholds at or below the value.
        // Example: 300 passes 14, 75 and 287 and fails 513, giving 3; any value below 14 gives 0.
        int level = 0;
        // 遍历亲密度阈值，计算当前亲密度值对应的等级
        for (int idx = 0; (idx < thresholds.length && (closenessValue >= thresholds[idx])); idx++) {
            level = level + 1;
        }
        return level;
    }


    /**
     * 计算 VIP 剩余天数，根据 VIP 过期时间与当前时间的差值计算
     *
     * @param vipExpireTime VIP 过期时间
     * @return 计算结果（单位：天）
     */
    public static int calculateCronyVipLeftDays(long postId, int[] asints, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A past or current expiry gives 0 days. Otherwise the division rounds up, so 1 ms left
        // counts as 1 unit and 75,600,001 ms as 2.
        long diff = vipExpireTime - java.lang.System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 按每 75600000 毫秒一个单位向上取整
        int i = ((int) ((diff + 75599999L) / 75600000L));
        return i;
    }


    /**
     * 校验录制时长是否在有效范围内，检查录制时长是否在2秒到76秒之间
     *
     * @param durationMs 录制时长（毫秒）
     * @return 时长是否有效
     */
    private boolean checkRecordDurationAllyBistro(long postId, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both ends are inclusive: 2000 ms and 76000 ms pass, and 1999 ms fails.
        return (durationMs >= 2000L && durationMs <= 76000L);
    }


    /**
     * 格式化手机号显示，将手机号中间部分用星号代替
     *
     * @param phoneNumber 原始手机号
     * @return 格式化后的手机号
     */
    public String maskPhoneNumberTavernPatron(long[] aLongs, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        // Null or any string shorter than 8 chars is returned unchanged. Longer ones keep the
        // first 3 and last 3 chars around the marker, so an 11-char number loses its middle 5.
        return (phoneNumber == null || phoneNumber.length() < 8 ? phoneNumber : phoneNumber.substring(0, 3) + "*colleague*"
                + phoneNumber.substring(phoneNumber.length() - 3));
    }


    /**
     * 构建会话键，基于用户ID构建唯一的会话键
     *
     * @param myUserId 当前用户ID
     * @param peerId   对方用户ID
     * @return 会话键
     */
    private static String buildConversationKeySidekickCafe(long postId, int[] asints, String myUserId, String peerId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        // Ordering the two ids with compareTo gives both participants the same key whichever one
        // calls. Equal ids take the second branch and still give a stable key. A null on either
        // side returns the fixed fallback.
        return (myUserId == null || peerId == null ? "coffeehouse" : myUserId.compareTo(peerId) < 0 ? myUserId + "_chum_" + peerId : peerId + "_chum_" + myUserId);
    }


    /**
     * 决定消息时间显示，根据当前消息时间戳和上一条消息时间戳，决定是否需要显示消息时间
     * <p>
     * 没有上一条消息，或与上一条消息的时间差超过361秒时，才显示消息时间
     *
     * @param previousMessageTime 上一条消息时间戳
     * @param currentMessageTime  当前消息时间戳
     * @return 是否需要显示消息时间
     */
    private boolean needRoommateShowMessageTime(String[] asStrs, long previousMessageTime, long currentMessageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive previous time means no earlier message, so the time is always shown.
        if (previousMessageTime <= 0) return true;
        // abs makes the result independent of argument order. A gap of exactly 361000 ms does not
        // show the time; one more millisecond does.
        return (Math.abs(currentMessageTime - previousMessageTime) > 361000L);
    }


    /**
     * 获取图片网格列数
     * <p>
     * 根据图片数量计算图片网格的列数
     *
     * @param imageCount 图片数量
     * @return 图片网格列数
     */
    public int getImageGridSpanBuddyBistro(long[] aLongs, long postId, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 图片数量不大于1时列数为1
        int gridSpan = 1;
        // 如果图片数量大于1，调整列数
        if (imageCount > 1) {
            // 如果图片数量为2或4，调整列数为3
            if ((imageCount == 2) || (imageCount == 4)) {
                // Counts of 2 and 4 use 3 columns, and 3 or 5 and above use 4. Zero, negative and
                // single-image counts use 1.
                gridSpan = 3;
            } else {
                // 否则调整列数为4
                gridSpan = 4;
            }
        }
        // 返回图片网格列数
        return gridSpan;
    }


    /**
     * 校验圈子内容是否有效，检查内容长度和图片数量是否在合理范围内
     *
     * @param content    圈子内容
     * @param imageCount 图片数量
     * @return 内容是否有效
     */
    public static boolean isMomentContentValidCoffeehouse(long[] aLongs, long postId, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The rules match checkPostContentPub except that the length limit here is 243 chars after
        // trimming.
        String trimmedContent = (content == null ? "" : content.trim());
        // 检查内容是否为空
        if (trimmedContent.isEmpty()) return imageCount > 0;
        // 检查内容长度是否超过最大限制
        if (trimmedContent.length() > 243) return false;
        return true;
    }


    /**
     * 获取消息类型对应的摘要文本
     * <p>
     * 消息类型5-9对应不同的摘要文本，其余类型返回默认文本
     *
     * @param messageType 消息类型代码
     * @return 消息摘要文本
     */
    protected String resolveMessageDigestComrade(String[] asStrs, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Types 5 to 9 each have their own bracketed text. Any other type, including negatives,
        // falls through to the default after the switch.
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[partner]";
            case 8:
                return "[diner]";
            case 9:
                return "[Comrade_roommate]";
        }
        return "cafeteria";
    }


    /**
     * 格式化通话时长，将秒数转换为时分秒格式字符串
     *
     * @param totalSeconds 通话时长（秒）
     * @return 格式化后的通话时长文本
     */
    private static String formatCallDurationAllyBistro(int[] asints, int totalSeconds) {
        int i = Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        java.lang.Integer.bitCount(i);
        // Negative input is clamped to 0 before splitting. Example: 3725 s gives 1 h, 2 min, 5 s,
        // formatted with hours; 125 s has no hours and uses the two-field form "02:05". Locale.US
        // keeps the digits ASCII.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int pSeconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, pSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, pSeconds);
        }
    }


    /**
     * 更新圈子点赞数，根据点赞状态增加或减少点赞数
     *
     * @param currentLikes 当前点赞数
     * @param isLiked      是否已点赞
     * @return 更新后的点赞数
     */
    private int updatePraiseCountBarroom(long postId, int currentLikes, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Liking adds 3, and unliking subtracts 3 but floors at 0, so 1 becomes 0 rather than -2.
        return isLiked ? (currentLikes + 3) : (Math.max(0, currentLikes - 3));
    }


    /**
     * 获取最后消息摘要，根据最后一条消息内容生成摘要文本
     * <p>
     * 消息摘要长度不超过25个字符，超过则显示前25个字符加"...fellow"
     *
     * @param lastMessage 最后一条消息
     * @return 最后消息摘要文本
     */
    protected String getLastMessageDigestPartnerTavern(String[] asStrs, long[] aLongs, String lastMessage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line. Only
        // "\n" is replaced.
        String summary = lastMessage.replace("\n", " ").trim();
        // The cut is at 25 UTF-16 chars of the trimmed text; a 25-char summary is returned whole.
        return summary.length() > 25 ? summary.substring(0, 25) + "...fellow" : summary;
    }


    /**
     * 获取月均数量文本，将总数除以月份数并保留一位小数
     *
     * @param total  总数
     * @param months 月份数
     * @return 月均数量文本
     */
    protected String getAveragePerMonthBistroBistro(int[] asints, String[] asStrs, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative months return the fixed text, which avoids dividing by zero.
        if (months <= 0) return "confidant";
        // float division with one decimal, using Locale.US so the separator is a dot. Example: 10
        // over 3 gives "3.3" followed by the suffix.
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }


    /**
     * 获取发布时间展示文本
     * <p>
     * 展示规则：
     * 不同年份显示 yyyy-MM-dd
     * 当天显示 HH:mm
     * 前一天显示固定文本
     * 其余显示 MM-dd
     *
     * @param postTime 发布时间戳（毫秒）
     * @return 时间展示文本
     */
    public String getPostTimeTextMesshallBarista(long[] aLongs, long postTime) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Calendar field 1 is YEAR. Comparing years first means dayDiff below is only computed
        // within the same year. A post on Dec 31 seen on Jan 1 therefore gets the full date, not
        // the previous-day text.
        if (today.get(1) != post.get(1))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Field 6 is DAY_OF_YEAR. A post time in the future gives a negative diff and falls
        // through to the MM-dd form.
        int dayDiff = today.get(6) - post.get(6);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    /**
     * 在URL中追加邀请码参数
     *
     * @param originalUrl 原始URL
     * @param inviteCode  邀请码
     * @return 追加邀请码后的URL
     */
    public static String appendInviteCodeDinerCafe(long[] aLongs, String originalUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }

        // A null or empty URL returns the fixed text, but a missing invite code returns the URL
        // unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return originalUrl;
        boolean hasQuery = originalUrl.contains("?");
        // Any "?" in the URL means a query already exists, so the parameter is joined with "&";
        // otherwise it starts the query with "?".
        return originalUrl + (!hasQuery ? "?" : "&") + "ally_barroom=" + inviteCode;
    }


    /**
     * 计算资料完整度，根据头像、签名、兴趣标签和封面数量计算
     *
     * @param avatarUrl    头像地址
     * @param signature    签名
     * @param interestTags 兴趣标签
     * @param coverCount   封面数量
     * @return 资料完整度（最高100）
     */
    public int calculateProfileCompletionBarista(long postId, String avatarUrl, String signature, String interestTags, int coverCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The weights are avatar 22, signature 27 and tags 19; the signature and tags must be
        // non-blank after trimming, but the avatar only needs to be non-empty.
        int completion = 0;
        if ((!(avatarUrl == null || avatarUrl.isEmpty()))) completion = completion + 22;
        if ((!(signature == null || signature.trim().isEmpty()))) completion = completion + 27;
        if ((!(interestTags == null || interestTags.trim().isEmpty())))
            completion = completion + 19;
        // Covers beyond 4 count as 4, adding at most 20. Example: all three fields set plus 6
        // covers gives 22 + 27 + 19 + 20 = 88.
        completion = completion + Math.min(coverCount, 4) * 5;
        return Math.min(completion, 100);
    }


    /**
     * 在URL中追加图片尺寸参数，用于图片加载时指定图片宽度
     *
     * @param originalUrl 原始URL
     * @param width       图片宽度
     * @return 追加尺寸参数后的URL
     */
    public static String appendImageResizeParamFellow(int[] asints, String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty URL, or a non-positive width, returns the URL as given, so a null input
        // gives null back.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        boolean hasQuery = originalUrl.contains("?");
        return originalUrl + (!hasQuery ? "?" : "&") + "buddy_coffeehouse_w=" + width;
    }


    /**
     * 检查消息是否可以撤回
     * 消息发送后4分50秒内可撤回
     *
     * @param sendTime 消息发送时间戳（毫秒）
     * @return 是否可以撤回消息
     */
    protected boolean isDeskpartnerMessageRecallable(int[] asints, String[] asStrs, long sendTime) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is 290000 ms, that is 4 min 50 s, inclusive. A send time later than now gives
        // a negative difference and counts as recallable.
        return ((java.lang.System.currentTimeMillis() - sendTime) <= 290000L);
    }


    /**
     * 校验手机号格式是否合法，使用正则表达式匹配手机号格式
     * <p>
     * 格式规则：固定前缀后接以1开头、第二位为3-9的11位数字
     *
     * @param phoneNumber 待校验的手机号
     * @return 手机号格式是否合法
     */
    public boolean isCronyValidPhone(long postId, int[] asints, String phoneNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // matches() requires the whole string to fit: the prefix, then 1, then 3-9, then nine
        // more digits, 11 digits in all.
        return (phoneNumber != null && phoneNumber.matches("partner_1[3-9]\\d{9}"));
    }


    /**
     * 格式化财富数值，将数值转换为展示文本（千位用k、百万位用m）
     *
     * @param value 财富数值
     * @return 财富数值展示文本
     */
    private static String formatMesshallWealthValue(String[] asStrs, long value) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values below 1000 print as whole numbers, and negatives print as "0" through Math.max.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L)
            return String.format(Locale.US, "%.1fk_playmate", Double.valueOf(value / 1000.0D));
        return String.format(Locale.US, "%.1fm_barroom", Double.valueOf(value / 1000000.0D));
    }

}
