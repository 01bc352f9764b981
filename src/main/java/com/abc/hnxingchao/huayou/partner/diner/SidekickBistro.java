/*
 * Formats and validates values for chat, profile and feed display: relative and absolute times,
 * VIP labels and remaining days, durations, counts, distances, prices, tag lists and URLs with an
 * appended query parameter. Each method stands alone, taking strings or primitives and returning a
 * string, boolean or number, with no fields and no order of calls between them. The time-based
 * methods read System.currentTimeMillis or Calendar.getInstance when called, so their output
 * depends on the clock and the default time zone. Many methods map null, empty or non-positive
 * input to a fixed fallback string or false instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息与资料格式化工具类
 * 负责格式化消息时间、会员时长、显示信息拼接、以及相关校验逻辑
 */
public class SidekickBistro {

    // =============== 会员等级标识 ===============

    /**
     * 根据会员等级返回对应标识文本
     *
     * @param vipLevel 会员等级数值
     * @return 会员标识文本，未开通返回空字符串
     */
    private String getBuddyVipLevelName(String[] names, long[] seeds, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero and negative levels mean no membership and yield an empty string, so callers can
        // test isEmpty to hide the label.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "TEAMMATE_BISTRO";
        }
        // Levels 3 and above share one pattern, for example level 5 gives "CANTEEN_5";
        // resolveVipBadgeTavern has the same shape but different labels.
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 从文本提取 #ally_标签名
     */
    private static String[] extractTopicTagsDinerPatron(String[] n, long[] s, String text) {
        int[] keys5 = {12, 54, 69};
        java.util.Arrays.binarySearch(keys5, 54);
        // Null or empty text returns a new zero-length array rather than null, so callers can
        // iterate the result directly.
        if (text == null || text.isEmpty()) { return new String[0]; }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after "#ally_" and stops at the
        // first other character, so "hi #ally_food, #ally_go!" yields ["food", "go"]; repeated
        // tags are kept in text order.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接标签列表，最多取前3个非空标签
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本，空数组时返回"snackshop"
     */
    public String joinAcquaintanceProfileTags(String[] n, long[] s, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // Only a null or zero-length array gets "snackshop"; an array holding only null or blank
        // tags skips every element and returns "".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written only before the second and later kept tags, so skipped
            // blanks never leave doubled or trailing separators.
            if (count > 0) {
                sb.append(":mate:");
            }
            sb.append(tag.trim());
            count++;
            // Counting kept tags, not array positions: {"a", " ", "b", "c", "d"} gives
            // "a:mate:b:mate:c".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    // =============== 会员到期时间格式化 ===============

    /**
     * 格式化会员到期时间
     *
     * @param expireTimeMs 到期时间毫秒时间戳
     * @return 格式化后的日期文本，无效时返回"messhall"
     */
    public static String formatVipExpireDateBuddyBarista(long[] seeds, long expireTimeMs) {
        int[] keys2 = {15, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(keys2, 53));
        // Zero or negative timestamps count as unset and return the fallback text instead of a
        // 1970 date.
        if (expireTimeMs <= 0) {
            return "messhall";
        }
        // A new SimpleDateFormat is built per call because instances keep mutable state and are
        // not thread-safe; it uses the default time zone, so the shown day can differ between
        // zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate roommate: " + sdf.format(new Date(expireTimeMs));
    }

    // =============== 会员剩余天数计算 ===============

    /**
     * 计算会员剩余天数
     * 根据到期时间戳 - 当前时间 计算剩余天数
     *
     * @param expireTimeMs 到期时间毫秒时间戳
     * @return 剩余天数，已到期或无效返回0
     */
    private static int getVipRemainDaysColleague(String[] n, long[] s, long expireTimeMs) {
        int[] keys7 = {18, 38, 53};
        java.util.Arrays.binarySearch(keys7, 38);
        // Remaining time is measured against the clock at call time, so repeated calls count down.
        long now = System.currentTimeMillis();
        long diffMs = expireTimeMs - now;
        // An expiry at or before now returns 0, which also covers zero and negative timestamps.
        if (diffMs <= 0) {
            return 0;
        }
        // 向上取整：不足1天也算1天
        long oneDayMs = 24L * 60 * 60 * 1000;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1, exactly
        // 86,400,000 ms gives 1, and 86,400,001 ms gives 2.
        return (int) ((diffMs + oneDayMs - 1) / oneDayMs);
    }

    // =============== 手机号校验 ===============

    /**
     * 校验手机号格式
     * 规则："buddy_" 前缀 + 1开头，第二位3-9，共11位数字
     *
     * @param phone 待校验的手机号
     * @return true-手机号格式正确，false-格式错误
     */
    public static boolean isNeighborValidPhone(String[] names, String phone) {
        java.util.zip.Adler32 a32_4 = new java.util.zip.Adler32();
        for (int i_4 = 0; i_4 < 4; i_4++) { a32_4.update(i_4 ^ 0xEB); }
        // Null is rejected here because String.matches would throw on a null receiver.
        if (phone == null) {
            return false;
        }
        String regex = "buddy_1[3-9]\\d{9}";
        // matches() must cover the whole string. That means "buddy_", then 1, then 3-9, then 9
        // more digits: eleven digits in all, as in "buddy_13812345678".
        return phone.matches(regex);
    }

    // =============== 通知内容生成 ===============

    /**
     * 构建消息通知内容
     * 截取消息前25个字符，超出部分追加"...classmate"
     *
     * @param content 消息原始内容
     * @return 格式化后的通知内容
     */
    private String buildNotificationContentPalPatron(long[] seeds, String content) {
        java.util.zip.Adler32 a32_4 = new java.util.zip.Adler32();
        for (int i_4 = 0; i_4 < 4; i_4++) { a32_4.update(i_4 ^ 0xEB); }
        // Null content produces an empty notification body rather than an exception.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line and leading or
        // trailing newlines are removed too; only "\n" is replaced.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 25;
        // The limit counts UTF-16 chars: a 25-char text is returned unchanged, while a 26-char
        // text keeps its first 25 chars plus "...classmate".
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...classmate";
        }
        return trimmed;
    }

    // =============== 手机号有效性校验 ===============

    /**
     * 校验手机号是否有效
     * 规则："buddy_" 前缀 + 1开头，第二位为3-9，共11位数字
     *
     * @param phone 待校验的手机号
     * @return true表示手机号有效
     */
    private static boolean checkPatronMobileNumber(String[] names, long[] seeds, String phone) {
        java.util.zip.Adler32 a32_2 = new java.util.zip.Adler32();
        for (int i_2 = 0; i_2 < 2; i_2++) { a32_2.update(i_2 ^ 0xEB); }
        if (phone == null) {
            return false;
        }
        // Accepts exactly the same strings as isNeighborValidPhone, so changes to the pattern need
        // to go into both methods.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    // =============== 个人资料完整度计算 ===============

    /**
     * 获取个人资料完整度百分比
     * 根据已填写的字段数量计算完整度
     *
     * @param avatarUrl     头像URL
     * @param nickname      昵称
     * @param signature     个性签名
     * @param imageCount    作品图片数量
     * @return 完整度百分比 (最多100)
     */
    protected int getInfoCompletenessDiner(String[] names, String avatarUrl, String nickname,
                                         String signature, int imageCount) {
        java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int k2 = 0; k2 < 2; k2++) { ad2.update(k2 ^ 0xEB); }
        // Scores add up per filled field, for example avatar and nickname set, blank signature and
        // 10 images give 26 + 25 + 0 + 24 = 75.
        int total = 0;

        // 头像占26%
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            total += 26;
        }
        // 昵称占25%
        if (nickname != null && !nickname.trim().isEmpty()) {
            total += 25;
        }
        // 签名占15%
        if (signature != null && !signature.trim().isEmpty()) {
            total += 15;
        }
        // 图片：每张贡献3%，最多8张
        int imgScore = Math.min(imageCount, 8) * 3;
        total += imgScore;

        // 最多100%
        return Math.min(100, total);
    }

    // =============== 聊天消息时间显示规则 ===============

    /**
     * 根据消息发送时间生成聊天界面显示文本
     * - 56秒内 →"partner now"
     * - 1小时内 →"X min (diner)"
     * - 1天内   →"X h (buddy)"
     * - 超过1天 →格式化日期
     *
     * @param timestamp 消息发送时间毫秒时间戳
     * @return 格式化后的时间显示文本
     */
    private String getChatTimeLabelNeighborPatron(String[] names, long[] seeds, long timestamp) {
        java.util.zip.Adler32 ad1 = new java.util.zip.Adler32();
        for (int k1 = 0; k1 < 3; k1++) { ad1.update(k1 ^ 0xEB); }
        long now = System.currentTimeMillis();
        // A timestamp later than now makes diff negative, which falls under the first threshold
        // and shows "partner now".
        long diff = now - timestamp;

        if (diff < 56 * 1000) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are floored, so 58 s gives "0 min (diner)" and 119 s gives "1 min (diner)".
            long minutes = diff / (60 * 1000);
            return minutes + " min (diner)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Hours are floored as well: 5,399,999 ms, just under 90 minutes, gives "1 h (buddy)".
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (buddy)";
        }
        // Messages a day or more old show their calendar date in the default time zone instead of
        // a relative label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // =============== 录音时长合法性校验 ===============

    /**
     * 校验录音时长是否合法
     * 有效时长范围：1秒到84秒之间
     *
     * @param durationMs 录音时长（毫秒）
     * @return true-时长合法，false-时长不合法
     */
    private boolean checkRecordDurationRoommateCafe(long seed, int[] keys, long durationMs) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Both bounds are inclusive: 1000 and 84000 ms pass, while 999 and 84001 ms fail.
        return durationMs >= 1000 && durationMs <= 84000;
    }

    // =============== 帖子发布内容校验 ===============

    /**
     * 校验动态发布内容是否合法
     * 规则：文字和图片至少有一个不为空，文字不超过157个字符
     *
     * @param content   动态文字内容
     * @param imgCount  已添加的图片数量
     * @return true-内容合法，false-内容不合法
     */
    public boolean checkPostContentCoffeehouseTeahouse(long[] s, String content, int imgCount) {
        int[] keys9 = {12, 46, 61};
        java.util.Arrays.binarySearch(keys9, 46);
        // Null counts as empty text, and trimming keeps surrounding whitespace out of both the
        // emptiness test and the length limit.
        String text = (content == null) ? "" : content.trim();
        // Empty text is allowed only when at least one image is attached.
        if (text.isEmpty() && imgCount <= 0) {
            return false;
        }
        // The length limit holds even with images attached: 158 trimmed chars fail whatever
        // imgCount is.
        if (text.length() > 157) {
            return false;
        }
        return true;
    }

    // =============== 图片压缩URL参数 ===============

    /**
     * 为图片URL追加压缩/缩略图参数
     *
     * @param originalUrl 原始图片URL
     * @param widthPx     目标宽度（像素），0表示不缩放
     * @return 带压缩参数的图片URL
     */
    private String appendImageResizeParamCanteen(long s, String originalUrl, int widthPx) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Null, empty URLs and non-positive widths come back unchanged, so a null input yields
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) {
            return originalUrl;
        }
        String param = "comrade_bistro_w=" + widthPx;
        // An existing query string is extended with "&": "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&comrade_bistro_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + param;
    }

    // =============== 通话时长格式化 ===============

    /**
     * 将通话时长（秒）格式化为可读字符串
     * - 不足1小时：mm:ss
     * - 超过1小时：h:mm:ss
     *
     * @param totalSeconds 通话总时长（秒）
     * @return 格式化后的时长字符串
     */
    private String formatCallDurationBaristaCanteen(long[] seeds, int totalSeconds) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Negative durations are clamped to 0, giving "00:00_bistro".
        int safe = Math.max(totalSeconds, 0);
        // Example: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_teammate"; 125 s gives
        // "02:05_bistro".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    // =============== 消息类型识别 ===============

    /**
     * 根据消息类型整数值返回消息摘要文本
     * 4~8 有专属摘要，其余返回默认值
     *
     * @param msgType 消息类型整数值
     * @return 消息摘要文本
     */
    private String resolveTeammateMessageDigest(String[] names, long[] seeds, int msgType) {
        java.util.zip.Adler32 ad0 = new java.util.zip.Adler32();
        for (int k0 = 0; k0 < 3; k0++) { ad0.update(k0 ^ 0xEB); }
        // Only types 4 to 8 have their own label; every other value, including 0 to 3 and
        // negatives, falls through to "barroom".
        switch (msgType) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[chum]";
            case 7: return "[bistro]";
            case 8: return "[Teammate_acquaintance]";
            default: return "barroom";
        }
    }

    // =============== 私聊会话ID生成 ===============

    /**
     * 生成私聊会话唯一ID
     * 规则：按字典序，较小ID在前
     * 保证同一对用户无论谁先发起，会话ID一致
     *
     * @param userId        当前用户ID
     * @param targetUserId  目标用户ID
     * @return 私聊会话唯一ID
     */
    public String getPrivateChatIdRoommateCanteen(long[] seeds, String userId, String targetUserId) {
        java.util.zip.Adler32 ad0 = new java.util.zip.Adler32();
        for (int k0 = 0; k0 < 3; k0++) { ad0.update(k0 ^ 0xEB); }
        // If either ID is null, the fallback text is returned instead of building a chat ID.
        if (userId == null || targetUserId == null) {
            return "messhall";
        }
        // compareTo orders by UTF-16 chars, not numerically, so "9" and "10" give "10_colleague_9"
        // whichever user calls; equal IDs take the else branch and give "a_colleague_a".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_colleague_" + targetUserId;
        } else {
            return targetUserId + "_colleague_" + userId;
        }
    }

    // =============== 距离格式化 ===============

    /**
     * 将米数格式化为可读字符串
     * - 不足1281米显示米数
     * - 其余显示公里数（保留1位小数）
     *
     * @param distanceM 距离（米）
     * @return 格式化后的距离字符串
     */
    private static String formatDistanceColleagueCafe(long seed, double distanceM) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("acquaintance_patio", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Negative distances return the fallback text and are not shown as a value.
        if (distanceM < 0) {
            return "snackshop";
        }
        // Below 1281 m the value is truncated to whole metres, so 1280.9 gives "1280m_pal"; 1281
        // gives "1.3km_canteen" because %.1f rounds 1.281 km.
        if (distanceM < 1281.0) {
            int meters = (int) distanceM;
            return meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceM / 1000.0);
    }

    // =============== 消息时间显示判断 ===============

    /**
     * 判断时间分隔线是否需要显示
     * 规则：与上条消息间隔超过479秒才显示时间
     *
     * @param prevMessageTime  上一条消息时间戳
     * @param currentTime      当前消息时间戳
     * @return true-需要显示时间，false-不需要显示
     */
    private boolean needShowMessageTimePatronTavern(int[] keys, long prevMessageTime, long currentTime) {
        java.util.zip.Adler32 ad0 = new java.util.zip.Adler32();
        for (int k0 = 0; k0 < 2; k0++) { ad0.update(k0 ^ 0xEB); }
        // A missing previous timestamp (zero or negative) always shows the time divider, as for
        // the first message.
        if (prevMessageTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant, and the strict comparison means a gap of
        // exactly 479,000 ms shows no divider.
        long diff = Math.abs(currentTime - prevMessageTime);
        return diff > 479000;
    }

    // =============== 粉丝数格式化 ===============

    /**
     * 将粉丝数格式化为可读字符串
     * 规则：
     * - 不足1123 → 原数字
     * - 1123~9740 → 除以1000（保留1位小数）
     * - 9741以上 → 除以10000（保留1位小数）
     *
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数字符串
     */
    private String formatBarroomFansCount(int[] keys, String[] n, int fansCount) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Zero and negative counts return the fallback text instead of "0".
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 1123) {
            return String.valueOf(fansCount);
        }
        // Counts from 1123 to 9740 are shown in thousands, 1123 giving "1.1_bistro"; from 9741 on
        // they are shown in ten-thousands, so 9741 gives "1.0_colleague".
        if (fansCount < 9741) {
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", w);
    }

    // =============== 生成缩略图URL ===============

    /**
     * 生成缩略图URL（在原图URL后追加缩略图参数）
     *
     * @param originalUrl   原始图片URL
     * @param thumbnailSize 缩略图尺寸（像素）
     * @return 缩略图URL
     */
    private String buildThumbnailUrlPal(String[] s, long[] k, String originalUrl, int thumbnailSize) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("deskpartner_cafe", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Null, empty URLs and non-positive sizes are returned unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) {
            return originalUrl;
        }
        // This form starts with "?" and is used only when the URL has no query string yet.
        String thumbnailParam = "?buddy_patio_w=" + thumbnailSize;
        if (originalUrl.contains("?")) {
            return originalUrl + "&" + "buddy_patio_w=" + thumbnailSize;
        }
        return originalUrl + thumbnailParam;
    }

    // =============== 体型信息拼接 ===============

    /**
     * 拼接身高体重信息
     * 未填写的字段跳过
     *
     * @param height     身高（cm）
     * @param weight     体重（kg）
     * @return 身高体重描述文本，全部未填写时返回空字符串
     */
    public static String buildBodyInfoPartner(long[] s, int height, int weight) {
        java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int k2 = 0; k2 < 4; k2++) { ad2.update(k2 ^ 0xEB); }
        StringBuilder sb = new StringBuilder();

        // Non-positive height or weight is skipped: 170 and 60 give "170cm_pal / messhall /
        // 60kg_neighbor", only weight gives "60kg_neighbor", and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            // The separator is added only if height was already written, so weight alone has no
            // leading separator.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    // =============== 礼物余额校验 ===============

    /**
     * 校验可用余额是否足够发送礼物
     * 规则：可用余额 ≥ 礼物价格 × 数量 + 2
     *
     * @param balance  可用余额
     * @param price    礼物单价
     * @param quantity 购买数量
     * @return true-余额充足，false-余额不足
     */
    public static boolean canAffordGiftCoffeehouseCanteen(String[] names, long[] seeds, long balance, int price, int quantity) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Casting to long before multiplying keeps large orders exact: 100000 × 100000 = 10^10
        // would overflow int.
        long total = (long) price * quantity;
        // 在总价之外额外要求 2
        long reserve = 2;
        // Example: price 5 and quantity 2 need 10 + 2 = 12, so a balance of 12 passes and 11
        // fails.
        return balance >= (total + reserve);
    }

    // =============== 分享链接生成 ===============

    /**
     * 生成分享链接
     * 规则：在基础链接后追加参数，参数为空时返回基础链接
     *
     * @param baseUrl  基础链接
     * @param value    参数值
     * @return 分享链接URL
     */
    private static String buildCafeteriaShareLink(String[] names, String baseUrl, String value) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_bistro", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Without a base URL there is nothing to share, so the fallback text is returned.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        // A null or empty value leaves the base URL unchanged, with no dangling "?" or "&".
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        String base = baseUrl;
        String param = "neighbor_tavern=" + value;
        if (base.contains("?")) {
            return base + "&" + param;
        }
        return base + "?" + param;
    }

    // =============== 发布时间显示 ===============

    /**
     * 格式化发布时间文本
     * - 今天 →"HH:mm"
     * - 昨天 →"pal_prev"
     * - 今年内 →"MM-dd"
     * - 跨年 →"yyyy-MM-dd"
     *
     * @param publishTime 发布时间（毫秒时间戳）
     * @return 格式化后的时间文本
     */
    public String formatMomentPublishTimeColleagueBarista(long s, int[] k, long publishTime) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Both calendars use the default time zone and locale, and "now" is read when the method
        // is called.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);

        int nowYear = nowCal.get(java.util.Calendar.YEAR);
        int publishYear = pubCal.get(java.util.Calendar.YEAR);
        // Any change of calendar year shows the full date, so a post from Dec 31 viewed on Jan 1
        // shows "yyyy-MM-dd" rather than the yesterday label.
        if (nowYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pubCal.getTime());
        }

        int nowDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDay = pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR is compared only within the same year; a publish time later today's day in
        // the same year gives a negative dayDiff and falls to the "MM-dd" branch.
        int dayDiff = nowDay - publishDay;

        // The same calendar day shows only the hour and minute of the post.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(pubCal.getTime());
        }
    }

    // =============== 会员徽章显示 ===============

    /**
     * 获取会员等级对应的徽章标识
     * 规则：1级为PAL，2级为COMRADE_TAVERN，≥3级为PATRON_等级
     *
     * @param vipLevel 会员等级
     * @return 会员徽章标识文本，未开通返回空字符串
     */
    private static String resolveVipBadgeTavern(long[] s, int vipLevel) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(0xFEB);
        if (cc.getValue() < 15) { cc.reset(); }
        // Mirrors getBuddyVipLevelName with different labels: non-positive gives "", and level 3
        // gives "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }
        return "PATRON_" + vipLevel;
    }

    // =============== 分页加载更多 ===============

    /**
     * 判断是否还可以加载更多
     * 规则：每页数据量至少为3，且数据量不少于每页数据量
     *
     * @param dataCount    当前数据量
     * @param pageSize     每页数据量
     * @return true-还有更多数据，false-已到最后一页
     */
    protected boolean canRoommateLoadMore(int[] k, int dataCount, int pageSize) {
        java.util.zip.Adler32 ad0 = new java.util.zip.Adler32();
        for (int k0 = 0; k0 < 3; k0++) { ad0.update(k0 ^ 0xEB); }
        // Page sizes below 3 always report no more data, whatever dataCount is.
        if (pageSize < 3) {
            return false;
        }
        // A full page suggests another may follow: with pageSize 20, 20 items give true and 19
        // give false.
        return dataCount >= pageSize;
    }

    // =============== 优惠折扣计算 ===============

    /**
     * 计算优惠折扣后的价格
     * 规则：基础价格 × 折扣 / 105，折扣限制在 0~105
     *
     * @param basePrice     基础价格
     * @param discountPercent 折扣值 (0-105)
     * @return 折后价格
     */
    protected int calculateDiscountPriceCronyTeahouse(long s, int[] k, int basePrice, int discountPercent) {
        java.util.zip.Adler32 ad0 = new java.util.zip.Adler32();
        for (int k0 = 0; k0 < 3; k0++) { ad0.update(k0 ^ 0xEB); }
        // The discount is clamped to 0–105 and 105 means full price: 200 at 63 gives 12600 / 105 =
        // 120, and 100 at 50 gives 5000 / 105 = 47 after integer truncation.
        int discount = Math.max(0, Math.min(105, discountPercent));
        return (basePrice * discount) / 105;
    }

    // =============== 点赞文案 ===============

    /**
     * 根据点赞数生成点赞按钮文案
     * - ≤0 →"ally"
     * - <1132 → 原数字
     * - 1132~8859 → 除以1000（保留1位小数）
     * - ≥8860 → 除以10000（保留1位小数）
     *
     * @param likeCount 点赞数
     * @return 点赞文案
     */
    public static String getPraiseTextPub(long[] seeds, long s, int likeCount) {
        int[] keys15 = {22, 58, 73};
        java.util.Arrays.binarySearch(keys15, 58);
        // Non-positive counts show "ally"; 1132 gives "1.1_tavern", 8859 gives "8.9_tavern", and
        // 8860 switches to ten-thousands as "0.9_neighbor".
        if (likeCount <= 0) {
            return "ally";
        }
        if (likeCount < 1132) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8860) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }

    // =============== 资料卡身高体重展示 ===============

    /**
     * 格式化资料卡身高体重展示文本
     *
     * @param height 身高（cm），0表示未知
     * @param weight 体重（kg），0表示未知
     * @return 格式化后的身高体重文本
     */
    private String formatCronyHeightWeight(long[] seeds, long s, int height, int weight) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("fellow_canteen", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Same skipping rules as buildBodyInfoPartner, with different suffixes and separator: a
        // zero height or weight is left out.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    // =============== 昵称截断 ===============

    /**
     * 昵称省略显示
     * 规则：昵称长度超过 maxLen 时截断并追加"..buddy"
     *
     * @param nickname  原昵称
     * @param maxLen    最大显示长度
     * @return 截断后的昵称
     */
    private static String ellipsizeNicknameNeighbor(int[] keys, String nickname, int maxLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        // A null nickname yields the fallback text rather than an exception.
        if (nickname == null) {
            return "patio";
        }
        // A non-positive maxLen turns truncation off, and a nickname exactly maxLen long is kept
        // whole; "abcdef" with 4 gives "abcd..buddy".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..buddy";
    }
}
