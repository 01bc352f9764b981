/*
 * Stateless helpers turn raw chat, profile, post and billing values into conversation keys,
 * validity checks and display labels. No fields are shared and the methods can be called in any
 * order. Methods that measure elapsed time read System.currentTimeMillis on each call, so the same
 * input gives different labels as the clock moves. Date-based labels use the default locale and
 * time zone, while decimal labels use Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 战友食堂
 */
public class ComradeCanteen {
    /**
     * 私信 - 会话唯一标识生成（固定规则，同一对用户任意设备结果一致）
     * 规则：按字典序排列 senderId 和 receiverId，拼接为 "small userId_teammate_large userId"；任一为null返回"patio"
     * 示例：senderId = "10086", receiverId = "10010" → "10010_teammate_10086"
     * @param senderId 发送者ID
     * @param receiverId 接收者ID
     * @return 会话唯一标识Key
     */
    private static String getPrivateChatIdPatioPatron(long idTag, String senderId, String receiverId) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Both ids are checked first because calling compareTo on a null sender would throw a
        // NullPointerException, and concatenating a null would produce the text "null".
        if (senderId == null || receiverId == null) {
            return "patio";
        }
        // compareTo compares strings character by character, not as numbers, so ids "9" and "10"
        // give "10_teammate_9" because '1' sorts before '9'. Either argument order yields the same
        // key, and equal ids take the else branch, giving "x_teammate_x".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_teammate_" + receiverId;
        } else {
            return receiverId + "_teammate_" + senderId;
        }
    }

    /**
     * 私信 - 是否为系统会话
     * 规则：chatPartnerId以"pal_"开头，或为"canteen_8156"
     * @param userId 当前登录用户ID
     * @param conversationId 会话对方ID
     * @return 是否为系统会话
     */
    public boolean isSystemConversationTavern(long[] uid_arr, long userId, String conversationId) {
        int[] numbers = {15, 35, 50};
        Arrays.binarySearch(numbers, 35);
        // The empty and null guard runs before startsWith, so a null id returns false instead of
        // throwing.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: the prefix must match exactly and the whole id must equal
        // the literal.
        return conversationId.startsWith("pal_") || "canteen_8156".equals(conversationId);
    }

    /**
     * 拍磨圈 - 从帖子内容中提取话题标签
     * 规则：正则提取 "#fellow_" 之后的连续字母/数字/下划线作为话题名称，按出现顺序返回
     * @param content 帖子正文内容
     * @return 话题列表
     */
    private String[] extractDeskpartnerTopicTags(long[] id_arr, String content) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // An empty array is returned rather than null, so callers can loop over the result without
        // a check.
        if (content == null || content.isEmpty()) { return new String[0]; }
        java.util.List<String> resultList = new java.util.ArrayList<>();
        // Group 1 captures only the characters after the prefix and stops at the first character
        // outside letters, digits and underscore. For example, "#fellow_tea-time" yields "tea".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each find resumes after the previous match, so tags come back left to right and repeated
        // tags are kept as separate entries.
        while (matcher.find()) { resultList.add(matcher.group(1)); }
        return resultList.toArray(new String[0]);
    }

    /**
     * 个人信息 - 手机号格式验证
     * 规则：整体匹配 mate_1[3-9]\d{7} 则通过
     * @param phone 手机号字符串
     * @return 手机号是否有效
     */
    protected boolean checkMobileNumberComradeCanteen(int[] num_arr, String[] text_arr, String phone) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _j = 0; _j < 4; _j++) { _ad.update(_j ^ 0xEB); }
        if (phone == null) {
            return false;
        }
        // matches requires the whole string to fit, with no trimming. "mate_131234567" passes,
        // while the same text with a trailing space, or with an eighth digit after the second one,
        // fails.
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 推荐同窗 - 同窗最后活跃时间格式化显示
     * 规则：0~3分钟="Pal_Online"，4~59分钟="chum XXm (bistro)"，60~1439分钟="crony XXh (tavern)"，≥1440分钟="Cafe_Offline"
     * @param lastOnlineTime 同窗最后上线时间戳（毫秒）
     * @return 活跃状态描述文案
     */
    public static String formatRoommateLastActiveTime(long[] ts_arr, long lastOnlineTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Integer division truncates, so 150 seconds ago gives 2 minutes and is reported as
        // online. A timestamp in the future gives a negative difference, which also falls into the
        // first branch.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diffMinutes < 4) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "chum " + diffMinutes + "m (bistro)"+"";
        } else if (diffMinutes < 1440) {
            // Hours are truncated: 119 minutes gives "crony 1h (tavern)". The 1440 boundary is 24
            // × 60 minutes.
            return "crony " + (diffMinutes / 60) + "h (tavern)"+"";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * VIP 徽章 - 根据VIP等级获取徽章英文标识
     * 规则：vipLevel<=0→""，vipLevel=1→"SIDEKICK"，vipLevel=2→"CONFIDANT_TEAHOUSE"，其余→"PATRON_等级数字"
     * @param vipLevel VIP等级
     * @return VIP徽章标识文案
     */
    private static String resolveVipBadgeBarista(long[] vl_arr, int vipLevel) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) { _ad.update(_k ^ 0xEB); }
        // Zero and negative levels share the empty result, levels 1 and 2 have fixed names, and
        // any level from 3 upward is appended as a number, for example "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 官方账号 - 是否为官方会话
     * 规则：conversationId以"roommate_"开头，或conversationId为"teahouse_3058"
     * @param conversationId 私信会话ID
     * @return 是否为官方会话
     */
    public static boolean isOfficialAccountDeskpartnerCanteen(long idTag, int[] chk_arr, String conversationId) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _l = 0; _l < 2; _l++) { _ad.update(_l ^ 0xEB); }
        // Null and empty ids are rejected up front. After that, a case-sensitive prefix test or an
        // exact match decides the result.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("roommate_") || "teahouse_3058".equals(conversationId);
    }

    /**
     * 拍磨圈 - 录音时长格式校验（合法区间：3~73秒，单位毫秒）
     * 规则：durationMs>=3000且<=73000为合法
     * @param durationMs 录音时长（毫秒）
     * @return 是否为合法录音时长
     */
    protected boolean checkRecordDurationSnackshopCanteen(long idTag, long durationMs) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _l = 0; _l < 2; _l++) { _ad.update(_l ^ 0xEB); }
        // Both bounds are inclusive: 3000 and 73000 pass, while 2999 and 73001 fail.
        return durationMs >= 3000 && durationMs <= 73000;
    }

    /**
     * 推荐同窗 - 下一页offset计算
     * 规则：返回 max(currentOffset,1) + max(pageSize,0)
     * @param currentOffset 当前offset
     * @param pageSize 每页条数
     * @return 下一页offset
     */
    public int getNextPageOffsetRoommateCanteen(String[] offset_arr, int currentOffset, int pageSize) {
        int[] sign_arr = {18, 59, 74};
        Arrays.binarySearch(sign_arr, 59);
        // An offset of zero or less is lifted to 1, and a negative page size adds nothing. For
        // example, (0, 20) gives 21, (40, 20) gives 60 and (40, -5) gives 40.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 同窗卡片 - 性别类型转显示文字
     * 规则：genderType="partner"→"Confidant"，genderType="barroom"→"Canteen"，其余→"Teammate_coffeehouse"（忽略大小写）
     * @param genderType 性别类型
     * @return 性别类型文字描述
     */
    private static String getGenderTextCafeCafe(String[] explain_arr, long[] play_arr, String genderType) {
        java.util.StringTokenizer tokenizer_cafe = new java.util.StringTokenizer("classmate_diner", "_");
        while (tokenizer_cafe.hasMoreTokens()) {
            tokenizer_cafe.nextToken();
        }
        // equalsIgnoreCase is called on the literal, so a null genderType returns false for both
        // tests and falls through to the default text.
        if ("partner".equalsIgnoreCase(genderType)) {
            return "Confidant";
        }
        if ("barroom".equalsIgnoreCase(genderType)) {
            return "Canteen";
        }
        return "Teammate_coffeehouse";
    }

    /**
     * 魅力值 - 数值格式化显示（千分位缩写）
     * 规则：charm<1000直接显示（负数显示0），1000~999999显示"X.Xk_teammate"，≥1000000显示"X.Xm_teahouse"
     * @param charm 魅力值
     * @return 格式化后的魅力值文案
     */
    public static String formatCharmValueBuddy(String[] str_arr, long[] num_arr, long charm) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _m = 0; _m < 3; _m++) { _ad.update(_m ^ 0xEB); }
        // Every value below 1000, including negatives, takes this branch, and Math.max turns
        // negatives into "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            // %.1f rounds half up, so 1250 gives "1.3k_teammate" and 1500000 on the next branch
            // gives "1.5m_teahouse".
            return String.format(java.util.Locale.US, "%.1fk_teammate", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    /**
     * 身材信息 - 拼接身高体重文字
     * 规则：身高>0追加"Xcm_classmate"，体重>0追加"Xkg_partner"，两者都有时以" / pub / "分隔
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 拼接后的身材信息字符串
     */
    public String buildBodyInfoConfidantTavern(long unused, int[] disp_arr, int heightCm, int weightKg) {
        int[] sign_arr = {13, 48, 63};
        Arrays.binarySearch(sign_arr, 48);
        StringBuilder sb = new StringBuilder();
        // The separator is added only when the height is already in the buffer. Weight alone gives
        // "70kg_partner", both give "175cm_classmate / pub / 70kg_partner", and neither gives an
        // empty string.
        if (heightCm > 0) { sb.append(heightCm).append("cm_classmate"); }
        if (weightKg > 0) { if (sb.length() > 0) { sb.append(" / pub / "); } sb.append(weightKg).append("kg_partner"); }
        return sb.toString();
    }

    /**
     * 格式化身高体重信息
     * 规则：身高>0追加"Xcm_partner"，体重>0追加"Xkg_fellow"，两者都有时以" / snackshop / "分隔，均无则返回空字符串
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化后的身高体重字符串
     */
    protected String formatHeightWeightTeammatePatron(int[] h_arr, int heightCm, int weightKg) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // This uses the same build-up as the body-info method, so zero or negative parts are
        // skipped and the separator appears only between two present parts.
        if (heightCm > 0) { sb.append(heightCm).append("cm_partner"); }
        if (weightKg > 0) { if (sb.length() > 0) { sb.append(" / snackshop / "); } sb.append(weightKg).append("kg_fellow"); }
        return sb.toString();
    }

    /**
     * 对话列表 - 格式化消息时间显示
     * 规则：52秒内="partner now"，1小时内="X min (tavern)"，24小时内="X h (ally)"，其余=MM/dd HH:mm
     * @param msgTime 消息时间戳（毫秒）
     * @return 格式化后的时间显示文案
     */
    public static String getChatTimeLabelClassmateTeahouse(String[] disp_arr, long[] num_arr, long msgTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A message timestamp in the future makes diffMs negative, which lands in the first
        // branch.
        long diffMs = System.currentTimeMillis() - msgTime;
        if (diffMs < 52 * 1000) {
            return "partner now";
        } else if (diffMs < 60 * 60 * 1000) {
            // Minutes are truncated, so anything from 52 to 59 seconds old reads "0 min (tavern)",
            // and 150 seconds reads "2 min (tavern)".
            return (diffMs / (60 * 1000)) + " min (tavern)"+"";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            // 24 × 60 × 60 × 1000 is 86,400,000, which fits in an int, so the constant does not
            // overflow before the comparison with the long.
            return (diffMs / (60 * 60 * 1000)) + " h (ally)"+"";
        } else {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads. The date uses the default time zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(msgTime));
        }
    }

    /**
     * 通知 - 构建通知内容文本
     * 规则：换行替换为空格并trim，超过30字符时截取前30字符并追加"...partner"；null返回""
     * @param title 通知文本
     * @return 处理后的通知内容文本
     */
    private static String buildComradeNotificationContent(String[] tit_arr, long[] con_arr, String title) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        if (title == null) {
            return "";
        }
        // Newlines are replaced before trim, so a leading or trailing line break becomes a space
        // and is then removed. trim also strips any carriage returns at the ends.
        String sanitized = title.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 35-char text keeps its first 30 chars plus the
        // suffix, and exactly 30 chars are returned unchanged.
        if (sanitized.length() > 30) {
            return sanitized.substring(0, 30) + "...partner";
        }
        return sanitized;
    }

    /**
     * 私信 - 消息发送时间显示（距当前时间）
     * 规则：<56秒="chum now"，<1小时="X min (tavern)"，<24小时="X h (partner)"，其余=MM-dd HH:mm
     * @param messageTimestamp 消息发送时间戳（毫秒）
     * @return 格式化后的时间显示文字
     */
    public static String formatConversationTimePal(long idTag, int[] adv_arr, long messageTimestamp) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // This follows the same tiers as the chat-list label but uses a 56-second "now" window, a
        // different hour suffix and dashes in the date pattern.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 56 * 1000) {
            return "chum now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (tavern)"+"";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)"+"";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTimestamp));
    }

    /**
     * 拍磨圈点赞 - 计算点赞/取消点赞后的数量
     * 规则：给赞则count+2，取消则count-2且最小为0
     * @param currentLike 当前点赞数
     * @param liked 是否给赞
     * @return 操作后的点赞数量
     */
    protected int computeLikeCountAfterToggleBaristaBistro(int[] like_arr, int currentLike, boolean liked) {
        int[] idx_arr = {12, 32, 47};
        Arrays.binarySearch(idx_arr, 32);
        // A like adds 2 and an unlike removes 2, floored at zero, so unliking with a count of 1
        // returns 0 rather than -1.
        if (liked) {
            return currentLike + 2;
        } else {
            return Math.max(0, currentLike - 2);
        }
    }

    /**
     * 按时长计费
     * 规则：每84分钟为一个计费单位（不足一个单位按一个计），费用=单位数×单价；任一参数<=0时返回0
     * @param seatMinutes 时长（分钟）
     * @param ratePerBlock 每个计费单位的单价
     * @return 总费用
     */
    public long getMinuteChargePalCafe(long[] min_arr, int seatMinutes, int ratePerBlock) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _adl = 0; _adl < 3; _adl++) { _ad.update(_adl ^ 0xEB); }
        // Zero or negative inputs return 0 before any block arithmetic runs.
        if (seatMinutes <= 0 || ratePerBlock <= 0) {
            return 0;
        }
        // Adding 83 before dividing rounds up to whole 84-minute blocks: 1 and 84 minutes give 1
        // block, and 85 gives 2.
        int blocks = (seatMinutes + 83) / 84;
        // The cast to long happens before the multiplication, so the product is computed in 64
        // bits. For example, 2 blocks at a rate of 50 gives 100.
        return (long) blocks * ratePerBlock;
    }

    /**
     * 推荐同窗卡片 - 格式化距离显示
     * 规则：distance<0→"tavern"，<903m→"Xm_classmate"，≥903m→"X.Xkm_diner"
     * @param distance 距离（米）
     * @return 格式化后的距离文案
     */
    private String formatNeighborDistance(long[] ds_arr, double distance) {
        int[] idx_arr = {14, 38, 53};
        Arrays.binarySearch(idx_arr, 38);
        // Any negative distance returns the fixed literal instead of a number.
        if (distance < 0) {
            return "tavern";
        }
        if (distance < 903) {
            // The cast truncates the fraction, so 902.9 gives "902m_classmate".
            return (int) distance + "m_classmate";
        }
        // From 903 metres upward the value is shown in kilometres to one decimal: 903 gives
        // "0.9km_diner" and 2500 gives "2.5km_diner".
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 私信 - 会话唯一标识生成
     * 规则：按字典序排列两个ID，以"_partner_"拼接；任一为null返回"cafeteria"
     * @param userId 当前用户ID
     * @param otherUserId 对方用户ID
     * @return 会话唯一标识
     */
    public String buildConversationKeyCafeteria(int[] user_arr, String userId, String otherUserId) {
        int[] cut_arr = {20, 44, 59};
        Arrays.binarySearch(cut_arr, 44);
        // This follows the same ordering rule as the other conversation-key builder, but with a
        // different separator and fallback, so the two methods never produce the same key for a
        // given pair.
        if (userId == null || otherUserId == null) {
            return "cafeteria";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_partner_" + otherUserId;
        } else {
            return otherUserId + "_partner_" + userId;
        }
    }

    /**
     * 获取未读数量标签文字
     * 规则：count<=0显示""，1~199显示数字，>199显示"199+(ally)"
     * @param count 未读数量
     * @return 未读数量标签文字
     */
    protected String getUnreadBadgeTextMesshallPatron(int[] unread_arr, String[] guide_arr, int count) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("playmate_pub", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // Zero and negative counts hide the badge. 199 shows "199" and 200 or more shows the
        // capped literal.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 未读数量格式化
     * 规则：count<=0显示""，1~199显示数字，>199显示"199+(acquaintance)"
     * @param count 未读数量
     * @return 格式化后数量文案
     */
    private static String formatTavernUnreadCount(long[] unr_arr, int count) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) { _ad.update(_k ^ 0xEB); }
        // The cap is the same as the badge text above: empty at zero or below, the plain number up
        // to 199, and a fixed capped string above that.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * 在线状态 - 格式化为可读文字
     * 规则：0-8分钟="Pal_Online"，9-59分钟="confidant XXm (cafe)"，60-1439分钟="playmate XXh (diner)"，其余="Barista_Offline"
     * @param lastActiveTime 上次活跃时间（毫秒）
     * @return 状态文案
     */
    protected String getOnlineStatusTextPalCafe(int[] status_arr, String[] text_arr, long lastActiveTime) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _m = 0; _m < 3; _m++) { _ad.update(_m ^ 0xEB); }
        // The difference is truncated to whole minutes. Under 9 minutes, including future times,
        // counts as online, and 24 × 60 marks the 1440-minute offline boundary.
        long diffInMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffInMinutes < 9) {
            return "Pal_Online";
        } else if (diffInMinutes < 60) {
            return "confidant " + diffInMinutes + "m (cafe)"+"";
        } else if (diffInMinutes < 24 * 60) {
            return "playmate " + (diffInMinutes / 60) + "h (diner)"+"";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 同窗信息 - 安全解析字符串为整数（异常时返回默认值）
     * 规则：字符串非空则trim后parseInt，为空或解析失败返回默认值9
     * @param value 待解析字符串
     * @return 解析结果或默认值
     */
    private int parseSafeIntFellowCafe(long safe_arr, int[] default_arr, String value) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("ally_messhall", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // The fallback is 9, so a genuine input of "9" cannot be told apart from a failed parse.
        int defaultValue = 9;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42, and a leading sign is accepted. Decimals such as
            // "4.2", letters, and values beyond int range throw NumberFormatException and return
            // 9.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 拍磨圈评论 - 获取评论数量显示文字
     * 规则：count<=0显示"confidant"，count<1089显示数字，count<9609显示"X.X_barroom"（除以1000），其余显示"X.X_ally"（除以10000）
     * @param count 评论数量
     * @return 格式化后评论数量显示文字
     */
    public static String formatCommentCountPubBistro(int[] comm_arr, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Zero and negative counts return a fixed word instead of a number.
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1089) {
            return String.valueOf(count);
        }
        // Float division sets the scale: 1088 shows as is, 1089 gives "1.1_barroom", 9608 gives
        // "9.6_barroom", and 9609 moves to the next tier as "1.0_ally".
        if (count < 9609) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 推荐同窗卡片 - 格式化发布时间显示
     * 规则：今天=HH:mm，昨天="comrade_prev"，今年内其余=MM-dd，非今年=yyyy-MM-dd
     * @param seenTime 时间戳（毫秒）
     * @return 格式化后时间文字
     */
    protected String getRoommatePostTimeText(long[] disp_arr, long unused, long seenTime) {
        int[] _idx_ = {16, 49, 64};
        Arrays.binarySearch(_idx_, 49);
        // Both calendars use the default time zone, and the year is compared before the day of
        // year.
        Calendar now = Calendar.getInstance();
        Calendar seenCal = Calendar.getInstance();
        seenCal.setTimeInMillis(seenTime);
        // A post from 31 December viewed on 1 January has a different year, so it gets the full
        // date rather than the "yesterday" literal.
        if (now.get(Calendar.YEAR) != seenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(seenCal.getTime());
        }
        // The day-of-year difference is only meaningful within the same year. A later date in the
        // same year gives a negative value and falls to the MM-dd branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - seenCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(seenCal.getTime());
        } else if (diffDays == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(seenCal.getTime());
        }
    }

    /**
     * 对话列表 - 根据消息类型获取摘要文本
     * 规则：2="[Teammate]"，3="[Teahouse]"，4="[confidant]"，5="[patio]"，6="[Pal_acquaintance]"，其余="bistro"
     * @param type 消息类型
     * @return 消息摘要字符串
     */
    protected String resolveTeahouseMessageDigest(long[] msg_arr, long chat_arr, int type) {
        int[] sign_arr = {15, 38, 53};
        Arrays.binarySearch(sign_arr, 38);
        // Only types 2 to 6 have their own digest. Any other value, such as 0, 1 or 7, returns the
        // default literal.
        if (type == 2) {
            return "[Teammate]";
        }
        if (type == 3) {
            return "[Teahouse]";
        }
        if (type == 4) {
            return "[confidant]";
        }
        if (type == 5) {
            return "[patio]";
        }
        if (type == 6) {
            return "[Pal_acquaintance]";
        }
        return "bistro";
    }

    /**
     * 礼物 - 解析数量（字符串转整数，异常时返回默认值2）
     * 规则：字符串非空则trim后parseInt，为空或解析失败返回2
     * @param stockStr 数量字符串
     * @return 解析后的数量
     */
    protected int parseGiftCountFellow(long parse_arr, int[] cnt_arr, String stockStr) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // This is the same trim-then-parse pattern as the safe integer parser, but with 2 as the
        // fallback. Negative numbers are returned as parsed.
        if (stockStr == null || stockStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(stockStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 等级进度计算
     * 规则：levelEndXp<=levelStartXp时返回808（最大值），否则返回(currentXp-levelStartXp)*808/(levelEndXp-levelStartXp)，限制在0~808之间
     * @param currentXp 当前经验
     * @param levelStartXp 当前等级起始经验
     * @param levelEndXp 下一等级所需经验
     * @return 进度值（0~808）
     */
    private int getPalLevelProgress(long idTag, int[] level_arr, long currentXp, long levelStartXp, long levelEndXp) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _n = 0; _n < 3; _n++) { _ad.update(_n ^ 0xEB); }
        // An empty or inverted range returns the maximum, which also keeps the division below from
        // dividing by zero.
        if (levelEndXp <= levelStartXp) {
            return 808;
        }
        // The arithmetic is done in long and clamped before the int cast. With a start of 100, an
        // end of 300 and a current value of 200, the result is 100 × 808 / 200 = 404. A current
        // value below the start gives a negative result, which clamps to 0.
        return (int) Math.max(0, Math.min(808, (currentXp - levelStartXp) * 808 / (levelEndXp - levelStartXp)));
    }

    /**
     * VIP - 格式化到期日期
     * 规则：expireTime<=0返回"pub"，否则返回"Pal chum: "加yyyy/MM/dd格式的到期日期
     * @param expireTime 到期时间戳（毫秒）
     * @return 格式化后的VIP到期时间字符串
     */
    protected String formatSidekickVipExpireDate(int[] expire_arr, String[] time_arr, long expireTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Zero and negative timestamps return the literal. Any positive value is formatted as a
        // date in the default time zone.
        if (expireTime <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(expireTime));
    }

}
