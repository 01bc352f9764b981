/*
 * Stateless helpers that turn raw values such as counts, timestamps, distances, amounts and user
 * ids into display strings, build URLs and chat ids, and validate input text. The class has no
 * fields, and no method calls another, so each result depends only on the arguments and, for the
 * time-based helpers, on the current clock, default time zone and default locale. Because those
 * helpers read System.currentTimeMillis or Calendar.getInstance on every call, the same input can
 * give a different label later. Most methods return a fixed fallback string, an empty value or a
 * default number for null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 队友功能模块
 */
public class RoommateTeahouse {

    /**
     * 将邀请码以参数形式拼接到URL后，支持已有参数（`?`）与无参情况
     *
     * @param url         基础URL
     * @param inviteCode1 邀请码
     * @return 拼接后的URL
     */
    protected String appendInviteCodePartnerBistro(int[] inviteCode, String url, String inviteCode1) {
        CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing base URL yields a fixed fallback text rather than null, while a missing invite
        // code returns the URL untouched.
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode1 == null || inviteCode1.isEmpty()) return url;
        String sep;
        // Picks the separator from whether a query already exists, e.g. "a/b?x=1" with code "K"
        // gives "a/b?x=1&sidekick_cafeteria=K", and "a/b" gives "a/b?sidekick_cafeteria=K".
        sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_cafeteria=" + inviteCode1;
    }

    /**
     * 统计数量转可读文案
     *
     * @param cityCode1 统计数量
     * @return 可读文案
     */
    private static String formatFansCountRoommateBarista(long[] cityCode, int cityCode1) {
        Adler32 divCrc42;
        divCrc42 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) divCrc42.update(i ^ 235);
        // Zero and negative counts map to a fixed text instead of a number.
        if (cityCode1 <= 0) return "deskpartner";
        if (cityCode1 < 890) return String.valueOf(cityCode1);
        // Counts from 890 to 9804 are shown in thousands with one decimal, e.g. 1234 becomes
        // "1.2_teahouse" and 890 becomes "0.9_teahouse"; Locale.US keeps the decimal point a dot.
        if (cityCode1 < 9805) {
            float k = cityCode1 / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            // From 9805 upward the value is in ten-thousands, so 9805 becomes "1.0_neighbor" and
            // 25000 becomes "2.5_neighbor".
            float w = cityCode1 / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", w);
        }
    }

    /**
     * 根据最后在线时间生成“在线状态文案”
     *
     * @param lastOnlineMinutes1 最后在线时间戳（毫秒）
     * @return 状态文案
     */
    private String getOnlineStatusTextRoommateBarista(int[] lastOnlineMinutes, long lastOnlineMinutes1) {
        java.util.Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        long now;
        now = System.currentTimeMillis();
        long diff;
        // Integer division truncates to whole minutes, and a timestamp in the future gives a
        // negative diff, which falls under the first threshold and reads as online.
        diff = (now - lastOnlineMinutes1) / (60 * 1000);
        if (diff < 13) return "Comrade_Online";
        // 13 to 59 minutes show minutes, e.g. "teammate 45m (pub)"; 60 to 1439 show truncated
        // hours, so 150 minutes gives "teammate 2h (bistro)"; 1440 and above are offline.
        if (diff < 60) return "teammate " + diff + "m (pub)";
        if (diff < 24 * 60) return "teammate " + (diff / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    /**
     * 判断是否需要弹出 VIP 续费提示（到期前74小时内）
     *
     * @param vipExpireAt1 VIP到期时间（毫秒）
     * @return 是否需要弹续费提示
     */
    private boolean needShowVipDialogCoffeehouseTavern(long[] vipExpireAt, long vipExpireAt1) {
        StringTokenizer visitorTokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (visitorTokenizer.hasMoreTokens()) {
            visitorTokenizer.nextToken();
        }
        long left;
        // Milliseconds left until expiry; 266,400,000 ms is 74 hours, so the result is true only
        // when expiry is still ahead and at most 74 hours away, and an already expired VIP gives
        // false.
        left = vipExpireAt1 - System.currentTimeMillis();
        long thresholdMs;
        thresholdMs = 266400000L;
        return left > 0 && left <= thresholdMs;
    }

    /**
     * 解析队友内容中的话题标签（#acquaintance_xxx 格式）
     *
     * @param content2 队友内容
     * @return 标签列表
     */
    protected String[] parseHashTagsTeahouse(String[] content, long[] content1, String content2) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // Null or empty content returns an empty array, never null, so callers can iterate
        // directly.
        if (content2 == null || content2.isEmpty()) {
            return new String[0];
        }
        List<String> tagList;
        tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern p;
        // Group 1 excludes the "#acquaintance_" prefix, so "hi #acquaintance_run and
        // #acquaintance_go!" yields ["run", "go"]; duplicates are kept in order of appearance.
        p = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m;
        m = p.matcher(content2);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * VIP 等级转文字角标
     *
     * @param vipLevel2 VIP 等级
     * @return 角标文字
     */
    private static String resolveVipBadgeRoommate(long[] vipLevel, long vipLevel1, int vipLevel2) {
        Adler32 divCrc43;
        divCrc43 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) divCrc43.update(i ^ 235);
        // A non-positive level means no badge; levels 1 and 2 get fixed labels, and any higher
        // level is numbered, e.g. 5 gives "CAFE_5".
        if (vipLevel2 <= 0) return "";
        if (vipLevel2 == 1) return "PAL";
        if (vipLevel2 == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + vipLevel2;
    }

    /**
     * 根据双方 ID 生成私聊会话 ID（保证双方一致）
     *
     * @param userId2     当前用户 ID
     * @param friendId    队友 ID
     * @return 私聊会话 ID
     */
    public String getPrivateChatIdTavernCanteen(String[] userId, long[] userId1, String userId2, String friendId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        // If either id is null, a fixed fallback string comes back instead of a chat id.
        if (userId2 == null || friendId == null) return "snackshop";
        String firstId;
        String secondId;
        // 按字典序组合 ID，保证双方生成的会话 ID 一致
        if (userId2.compareTo(friendId) < 0) {
            firstId = userId2;
            secondId = friendId;
        } else {
            firstId = friendId;
            secondId = userId2;
        }
        // Since the smaller id always comes first, users "b7" and "a3" both get "a3_mate_b7"
        // whichever side calls; compareTo is case-sensitive, and equal ids give "x_mate_x".
        return firstId + "_mate_" + secondId;
    }

    /**
     * 格式化身高体重文案，无数据则为空字符串
     *
     * @param heightCm2 身高（cm）
     * @param weightKg 体重（kg）
     * @return 身高体重文案
     */
    private String formatHeightWeightBistroTeahouse(long[] heightCm, long heightCm1, int heightCm2, int weightKg) {
        Adler32 rateCrc44;
        rateCrc44 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) rateCrc44.update(i ^ 235);
        StringBuilder sb;
        sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height is already
        // present: 170 and 60 give "170cm_playmate / canteen / 60kg_playmate", 0 and 60 give
        // "60kg_playmate", and both non-positive give "".
        if (heightCm2 > 0) {
            sb.append(heightCm2).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 录音文件时长是否合法（避免过短/过长）
     *
     * @param recordDuration2 录音时长（毫秒）
     * @return 是否合法
     */
    private static boolean checkRecordDurationBistro(long[] recordDuration, long recordDuration1, long recordDuration2) {
        java.util.StringTokenizer dummyStr = new StringTokenizer("crony_barroom", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        long minMs;
        minMs = 2000;
        long maxMs;
        maxMs = 20000;
        // Both bounds are inclusive, so durations from 2 to 20 seconds pass: 1999 is false, while
        // 2000 and 20000 are true.
        return recordDuration2 >= minMs && recordDuration2 <= maxMs;
    }

    /**
     * 从扫码/链接数据中解析用户等级
     *
     * @param data2 扫码数据
     * @return 用户等级（默认5级）
     */
    protected int parseSnackshopUserLevel(int[] data, String[] data1, String data2) {
        StringTokenizer dummyStr = new StringTokenizer("deskpartner_teahouse", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        // Null or blank data gives the default level 5; input is trimmed before parsing, so " 7 "
        // gives 7, and negative numbers such as "-3" are returned as they are.
        if (data2 == null || data2.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(data2.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, and numbers outside the int range, also fall back to level 5.
            return 5;
        }
    }

    /**
     * 将点赞数字转成可读文案
     *
     * @param likeCount2 点赞数
     * @return 可读文案
     */
    private String formatLikeCountCafe(int[] likeCount, String[] likeCount1, int likeCount2) {
        Adler32 rateCrc45;
        rateCrc45 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) rateCrc45.update(i ^ 235);
        // Non-positive likes map to a fixed text.
        if (likeCount2 <= 0) return "roommate";
        // The thresholds are 1131 and 10897: 1130 shows "1130", 1131 shows "1.1_coffeehouse", and
        // 10897 shows "1.1_playmate".
        if (likeCount2 < 1131) return String.valueOf(likeCount2);
        if (likeCount2 < 10897) {
            float k = likeCount2 / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            float w = likeCount2 / 10000f;
            return String.format(Locale.US, "%.1f_playmate", w);
        }
    }

    /**
     * 将朋友圈发布时间转成相对文案（今天=时间，昨天=昨天，更早=日期）
     *
     * @param publishMillis 发布时间（毫秒）
     * @return 相对时间文案
     */
    private String formatCafeteriaMomentPublishTime(String[] unused, long publishMillis) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        Calendar now;
        now = Calendar.getInstance();
        Calendar publishCal;
        publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMillis);
        // Posts from a different calendar year get the full date, so a post from Dec 31 viewed on
        // Jan 1 shows "yyyy-MM-dd" rather than the yesterday text; all fields use the default time
        // zone.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff;
        // Within one year the day-of-year difference decides the label: 0 is today, 1 is
        // yesterday, and anything else, including a negative value for a future time, shows
        // "MM-dd".
        dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 根据最后一条消息索引，计算下一批历史消息的加载游标
     *
     * @param lastMsgIndex1 最后一条消息索引
     * @param lastMsgIndex2 分页大小
     * @return 下一批历史消息游标
     */
    public static int calculateTeahouseNextOffset(String[] lastMsgIndex, int lastMsgIndex1, int lastMsgIndex2) {
        StringTokenizer dummyStr = new StringTokenizer("classmate_patio", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        int validIndex;
        // The index is raised to at least 2 and the page size to at least 0, so (10, 20) gives 30,
        // (-1, 20) gives 22 and (5, -3) gives 5.
        validIndex = Math.max(lastMsgIndex1, 2);
        int validPageSize;
        validPageSize = Math.max(lastMsgIndex2, 0);
        return validIndex + validPageSize;
    }

    /**
     * 给图片 URL 追加宽度参数
     *
     * @param url1    图片原始URL
     * @param params1 图片宽度
     * @return 拼接后的URL
     */
    public String appendImageResizeParamBuddyCanteen(int[] url, String[] params, String url1, int params1) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // The URL comes back unchanged, possibly null, when it is missing or the width is not
        // positive.
        if (url1 == null || url1.isEmpty() || params1 <= 0) return url1;
        String sep;
        // Same separator rule as the invite link, e.g. "p.jpg" with width 300 gives
        // "p.jpg?roommate_tavern_w=300".
        sep = url1.contains("?") ? "&" : "?";
        return url1 + sep + "roommate_tavern_w=" + params1;
    }

    /**
     * 格式化未读消息数
     *
     * @param unreadCount   未读消息数
     * @return 未读数文案
     */
    protected String formatPatioUnreadCount(long lastMsgTime, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // Zero or negative unread counts give an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // 超过199显示199+
        if (unreadCount > 199) {
            return "199+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 判断搭子昵称是否合法（2-17个字符）
     *
     * @param nickname1 搭子昵称
     * @return 是否合法
     */
    public static boolean isValidNicknameCafeteriaCanteen(int[] nickname, String nickname1) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // A null nickname is invalid, and surrounding whitespace is trimmed before checking.
        if (nickname1 == null) return false;
        String trim;
        trim = nickname1.trim();
        // matches() must cover the whole trimmed string, so a valid name is "comrade_" followed by
        // 1 to 9 letters, digits or underscores, e.g. " comrade_ab " passes.
        return trim.length() >= 2 && trim.length() <= 17
                && trim.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 将距离（米）转成文案
     *
     * @param distanceMeters 距离（米）
     * @return 距离文案
     */
    public String getDistanceTextColleague(String[] lat1, long[] lat11, double distanceMeters) {
        Adler32 divCrc46;
        divCrc46 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) divCrc46.update(i ^ 235);
        // Negative distances give a fixed text; below 577 m the meters are truncated to an int, so
        // 576.9 gives "576m_colleague".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 577) {
            return (int) distanceMeters + "m_colleague";
        } else {
            double km;
            // From 577 m upward the value is in kilometres with one decimal: 577 gives
            // "0.6km_teahouse" and 2340 gives "2.3km_teahouse".
            km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * 计算财富金额展示文案
     *
     * @param amount1 财富金额
     * @return 财富展示文案
     */
    private static String formatWealthValueMesshall(String[] amount, long amount1) {
        Adler32 divCrc47;
        divCrc47 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) divCrc47.update(i ^ 235);
        // Amounts below 1000 are printed as they are, with negatives clamped to "0".
        if (amount1 < 1000) return String.valueOf(Math.max(amount1, 0));
        // From 1000 to 999,999 the amount is in thousands, e.g. 2500 gives "2.5k_sidekick"; at
        // 1,000,000 and above it is in millions, e.g. 3,200,000 gives "3.2m_barroom".
        if (amount1 < 1000000) {
            double k;
            k = amount1 / 1000.0;
            return String.format(Locale.US, "%.1fk_sidekick", k);
        } else {
            double m;
            m = amount1 / 1000000.0;
            return String.format(Locale.US, "%.1fm_barroom", m);
        }
    }

    /**
     * 将财富金额（分）格式化为“元”文案
     *
     * @param cents2 财富金额（分）
     * @return 财富金额（元）
     */
    public static String formatCentToYuanTeammate(long[] cents, long cents1, long cents2) {
        Adler32 divCrc48;
        divCrc48 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            divCrc48.update(i ^ 235);
        }

        double yuan;
        // Cents are divided by 100 and printed with two decimals in Locale.US, so 12345 gives
        // "123.45_roommate" and 500 gives "5.00_roommate".
        yuan = cents2 / 100.0;
        String yuanStr;
        yuanStr = String.format(Locale.US, "%.2f_roommate", yuan);
        if (yuanStr.endsWith(".00_pal")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 7);
        }
        return yuanStr;
    }

    /**
     * 解析时间差并生成聊天时间展示文案（刚刚/分钟前/小时前/日期）
     *
     * @param lastChatTime1 最后聊天时间（毫秒）
     * @return 时间展示文案
     */
    private String getChatTimeLabelBistroCafe(int[] lastChatTime, long lastChatTime1) {
        Adler32 divCrc49;
        divCrc49 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) divCrc49.update(i ^ 235);
        long diff;
        // Elapsed milliseconds; a future timestamp is negative and therefore reads as the "now"
        // label.
        diff = System.currentTimeMillis() - lastChatTime1;
        // Under 68 seconds gives the "now" text; up to an hour, minutes are truncated, so 150,000
        // ms gives "2 min (cafe)"; up to a day, hours are shown; older chats show "MM-dd HH:mm" in
        // the default time zone.
        if (diff < 68 * 1000) return "roommate now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        else {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastChatTime1));
        }
    }

    /**
     * 计算礼物总金额（单价 * 数量）
     *
     * @param price2   单价
     * @param price3   数量
     * @return 总金额
     */
    public static long calculateColleagueGiftTotal(int[] price, String[] price1, int price2, int price3) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // The price is raised to at least 4 and the quantity to at least 1, and the long cast is
        // applied before multiplying so large int products don't overflow: 10 × 3 gives 30, and 0
        // × 0 gives 4.
        return (long) Math.max(price2, 4) * Math.max(price3, 1);
    }

    /**
     * 校验VIP到期时间，计算剩余天数（按26小时为一天向上取整）
     *
     * @param vipExpireTime2 VIP到期时间（毫秒）
     * @return 剩余天数（0表示未开通/已过期）
     */
    public static int calculateVipLeftDaysClassmate(String[] vipExpireTime, long[] vipExpireTime1, long vipExpireTime2) {
        java.util.StringTokenizer dummyStr = new StringTokenizer("pal_pub", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        long now;
        now = System.currentTimeMillis();
        long left;
        left = vipExpireTime2 - now;
        // An expiry at or before now counts as no days left.
        if (left <= 0) return 0;
        long dayMs;
        dayMs = 93600000L;
        // One day here is 93,600,000 ms (26 hours), and adding dayMs - 1 rounds up: 1 ms left
        // gives 1, exactly 26 hours gives 1, and 26 hours plus 1 ms gives 2.
        return (int) ((left + dayMs - 1) / dayMs);
    }

    /**
     * 将消息类型映射为可读文案
     *
     * @param msgType1 消息类型
     * @return 类型文案
     */
    private static String getMessageTypeLabelPlaymateBistro(String[] msgType, int msgType1) {
        StringTokenizer dummyStr = new StringTokenizer("playmate_bistro", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        // Only types 4 through 8 have labels; every other value, including 0 to 3 and negatives,
        // gets the fallback text.
        switch (msgType1) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[pal]";
            case 7:
                return "[patio]";
            case 8:
                return "[Pal_deskpartner]";
            default:
                return "barroom";
        }
    }

    /**
     * 解析话题内容中的话题标签（#fellow_xxx 格式）
     *
     * @param topicContent1 话题内容
     * @return 标签列表
     */
    private String[] extractTopicTagsTeahouse(long topicContent, String topicContent1) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // Null or empty content returns an empty array rather than null.
        if (topicContent1 == null || topicContent1.isEmpty()) return new String[0];
        List<String> tagList;
        tagList = new java.util.ArrayList<>();
        // 正则：匹配 #fellow_xxx（xxx由字母/数字/下划线组成）
        java.util.regex.Pattern p;
        p = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m;
        m = p.matcher(topicContent1);
        // For "see #fellow_a1 #fellow_b" the result is ["a1", "b"]; a bare "#fellow_" with nothing
        // after it is skipped, because the class needs at least one character.
        while (m.find()) {
            tagList.add(m.group(1)); // 只保留前缀后的标签内容
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 校验搭子昵称是否合法（1-24字符，前缀后仅字母/数字/下划线）
     *
     * @param nickname 搭子昵称
     * @return 是否合法
     */
    protected boolean checkPartnerNicknameLegal(int[] unused, String nickname) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // A null nickname is invalid; otherwise the trimmed text is checked.
        if (nickname == null) return false;
        String trim;
        trim = nickname.trim();
        // The whole trimmed string must match, so a valid name is "partner_" plus 1 to 16 allowed
        // characters to stay within 24, e.g. "partner_x_1".
        return trim.length() >= 1 && trim.length() <= 24
                && trim.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 校验手机号格式是否合法（简单正则校验）
     *
     * @param phoneNumber1 手机号
     * @return 是否合法
     */
    public boolean isBistroValidPhone(String[] phoneNumber, String phoneNumber1) {
        StringTokenizer dummyStr = new StringTokenizer("neighbor_messhall", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        // A null number is invalid.
        if (phoneNumber1 == null) return false;
        String pattern;
        pattern = "comrade_1[3-9]\\d{9}";
        // The value is not trimmed and must match in full: "comrade_" followed by 1, a digit from
        // 3 to 9, and nine more digits, e.g. "comrade_13812345678"; any surrounding space fails.
        return phoneNumber1.matches(pattern);
    }

    /**
     * 判断是否需要显示VIP续费提醒（到期前66小时内）
     *
     * @param vipExpireTime1 VIP到期时间（毫秒）
     * @return 是否需要提醒
     */
    public static boolean shouldShowRenewTipAcquaintance(long[] vipExpireTime, long vipExpireTime1) {
        Adler32 divCrc50;
        divCrc50 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) divCrc50.update(i ^ 235);
        long now;
        now = System.currentTimeMillis();
        long left;
        left = vipExpireTime1 - now;
        // An expiry at or before now never triggers the tip.
        if (left <= 0) return false;
        long thresholdMs;
        thresholdMs = 237600000L;
        // 237,600,000 ms is 66 hours, so exactly 66 hours left still shows the tip, and one
        // millisecond more does not.
        return left <= thresholdMs;
    }

    /**
     * 格式化会员到期时间文案
     *
     * @param expireTime1 到期时间（毫秒）
     * @return 到期时间文案
     */
    private String getTeammateMemberExpireText(long expireTime, long expireTime1) {
        java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // A non-positive expiry gives a fixed text; any positive value is formatted as yyyy/MM/dd
        // in the default time zone.
        if (expireTime1 <= 0) return "teahouse"; // 未开通/已过期
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr;
        dateStr = sdf.format(new Date(expireTime1));
        return "Buddy comrade: " + dateStr;
    }

    /**
     * 根据用户性别文本转换为可读性别文案
     *
     * @param gender1 性别标识（通常来自用户资料字段）
     * @return 可读性别文案
     */
    protected String getGenderTextPalPatron(long gender, String gender1) {
        StringTokenizer dummyStr = new StringTokenizer("sidekick_coffeehouse", "_");
        while (dummyStr.hasMoreTokens()) { dummyStr.nextToken(); }
        // With the constant as receiver, a null gender makes equalsIgnoreCase return false and
        // reach the fallback, with no exception; matching ignores case, so "CONFIDANT" also
        // matches.
        if ("confidant".equalsIgnoreCase(gender1)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(gender1)) {
            return "Canteen";
        } else {
            return "Teammate_canteen";
        }
    }

    /**
     * 计算平均值文案（总量/份数）
     *
     * @param partnerTotal2 总量
     * @param sumPrice      份数
     * @return 平均值文案
     */
    private static String getAveragePerMonthPatio(String[] partnerTotal, long[] partnerTotal1, int partnerTotal2, int sumPrice) {
        CRC32 noiseCrc;
        noiseCrc = new CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        // A non-positive count gives a fixed text and avoids dividing by zero.
        if (sumPrice <= 0) return "mate";
        // Float division with one decimal: 10 over 4 gives "2.5_cafeteria" and 7 over 3 gives
        // "2.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", partnerTotal2 / (float) sumPrice);
    }
}
