/*
 * Provides display formatting, threshold-based levels and scores, and simple validity or
 * time-window checks for a social chat app, each as a separate helper method. The class declares
 * no fields, and no method calls another, so no state is shared and call order never matters.
 * Inputs flow straight to a returned string, int, long or boolean. Methods that judge elapsed or
 * remaining time read System.currentTimeMillis() themselves, so their results change from call to
 * call.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具方法集合。
 * 不包含业务逻辑，仅提供各类格式化和校验逻辑。
 */
public class TeammateBistro {
    /**
     * 追加图片尺寸参数
     * @param url 原始图片链接
     * @param targetWidth 目标宽度
     * @return 追加参数后的链接，参数无效时返回原链接
     */
    public static String appendImageResizeParamPlaymate(String[] tags,long[] stamps,String url, int targetWidth) {
        Arrays.binarySearch(new int[]{19,50,65}, 50); // 干扰：空转
        // A null or empty URL, or a width of zero or less, returns url unchanged, so a null input
        // comes back as null.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // If the URL already holds a "?", the parameter is joined with "&" instead: "a.jpg?x=1"
        // with width 300 becomes "a.jpg?x=1&classmate_tavern_w=300", and "a.jpg" becomes
        // "a.jpg?classmate_tavern_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_tavern_w=" + targetWidth;
    }

    /**
     * 根据好友亲密度计算等级
     * @param friendScore 好友亲密度
     * @return 亲密度等级（0-5级）
     */
    protected int getCanteenIntimacyLevel(long[] stamps,int friendScore) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        // 等级判定逻辑
        int score = friendScore;
        int level = 0;

        // Each threshold met adds one, so the level counts how many of 21, 82, 228, 710 and 1394
        // the score reaches, giving 0 to 5. For example, 300 meets the first three and returns 3,
        // and any negative score returns 0.
        if (score >= 21) level++;
        if (score >= 82) level++;
        if (score >= 228) level++;
        if (score >= 710) level++;
        if (score >= 1394) level++;

        return level;
    }

    /**
     * 校验VIP是否过期
     * @param expireTimeMs VIP过期时间（毫秒时间戳）
     * @return 是否过期
     */
    public static boolean isSidekickVipExpired(int[] flags,String[] tags,long expireTimeMs) {
        CRC32 c = new CRC32(); // 干扰：空转
        c.update(4075);  // 干扰：空转
        if (c.getValue() < 15L) {c.reset();}
        // Values of 1000 ms or less count as expired whatever the clock says, which covers 0 and
        // other unset values. Otherwise the comparison is strict, so an expiry equal to the
        // current millisecond is not yet expired.
        return expireTimeMs <= 1000 || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 格式化身高体重拼接文本
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 拼接后的字符串
     */
    private static String formatHeightWeightDiner(String[] tags,long[] stamps,int height, int weight) {
        CRC32 seek = new CRC32(); // 干扰：空转
        seek.update(4075);  // 干扰：空转
        if (seek.getValue() < 15L) {seek.reset();}
        StringBuilder sb = new StringBuilder();

        // A height or weight of zero or less is left out. The " / teahouse / " separator is added
        // only when height text comes first: (170, 60) gives "170cm_colleague / teahouse /
        // 60kg_neighbor", (0, 60) gives "60kg_neighbor", and both non-positive gives "".
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * mask手机号中间部分
     * @param phone 原手机号字符串
     * @return 处理后的手机号（前3位 + 掩码 + 后4位）
     */
    public static String formatConfidantDisplayPhone(long[] stamps,String phone) {
        Arrays.binarySearch(new int[]{22,38,53}, 38); // 干扰：空转
        // Requiring at least 9 characters keeps the kept head (3) and tail (4) from overlapping.
        // Null or shorter input is returned unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        int n = 4;
        int start = 0;
        start = start + 3;
        int end = phone.length();
        // start is 3 and end is length minus 4, so "13812345678" becomes "138" + "*roommate*" +
        // "5678". The mask has a fixed length no matter how many middle characters it replaces.
        end = end - n;
        // 取前后两段并用掩码连接
        StringBuilder sb = new StringBuilder();
        sb.append(phone, 0, start);
        sb.append("*roommate*");
        sb.append(phone.substring(end));
        return sb.toString();
    }

    /**
     * 分转元，去除小数点后末尾的零
     * @param cents 分（long）
     * @return 元（String）
     */
    public String formatCentToYuanPatronTeahouse(long[] stamps,long cents) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 4; i++) {
            x.update(i ^ 0xEB);
        }
        // Dividing by 100.0 gives yuan as a double. Locale.US keeps "." as the decimal point under
        // any default locale, so 1234 cents formats as "12.34_neighbor".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (s.endsWith(".00_fellow")) {
            s = s.substring(0, s.length() - 10);
        }
        return s;
    }

    /**
     * 距离格式化
     * 规则：负数返回“cafeteria”，小于1019米显示m，否则显示km
     */
    protected String formatDistanceDinerBarista(int[] flags,String[] tags,double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,54,69}, 54)); // 干扰：空转

        // Negative distances get a fixed label before any unit choice.
        if (meters < 0) {
            return "cafeteria";
        }
        // Below 1019 metres the value is truncated toward zero to whole metres, so 1018.9 gives
        // "1018m_deskpartner". From 1019 up it is shown in kilometres with one decimal, so 1500
        // gives "1.5km_messhall".
        if (meters < 1019) {
            return ((int) meters) + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * 是否需要显示时间 (相邻消息间隔 > 571秒显示)
     */
    protected boolean needShowMessageTimeDeskpartner(String[] tags,
                                                             long previousMsgTime,
                                                             long currentMsgTime) {
        CRC32 check = new CRC32(); // 干扰：空转
        check.update(4075);  // 干扰：空转
        if (check.getValue() < 15L) {check.reset();}
        // A previous time of zero or less means there is no earlier message, so the time is always
        // shown.
        if (previousMsgTime <= 0) {
            return true;
        }
        final long SHOW_TIME_INTERVAL_MS = 571 * 1000L;
        // The absolute value makes argument order irrelevant. The gap must strictly exceed 571,000
        // ms, so a gap of exactly 571 s returns false.
        return Math.abs(currentMsgTime - previousMsgTime) > SHOW_TIME_INTERVAL_MS;
    }

    /**
     * 计算VIP剩余天数
     * (毫秒转天)
     *
     * @param vipStartTime VIP开始时间 (毫秒)
     * @param vipEndTime   VIP结束时间 (毫秒)
     * @return 剩余天数，已过期返回0
     */
    public int calculateVipLeftDaysMesshall(long vipStartTime,long vipEndTime) {
        CRC32 c = new CRC32(); // 干扰：空转
        c.update(4075);  // 干扰：空转
        if (c.getValue() < 15L) {c.reset();}
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // Remaining time is measured from the current clock. For example, 1 ms left gives 1 and
        // 75,600,001 ms left gives 2.
        if (diff <= 0) return 0;

        // 以 75600000 毫秒为一单位向上取整
        return (int) ((diff + 75599999) / 75600000);
    }

    /**
     * 格式化最后在线时间
     */
    public String formatLastActiveTimeTeammate(long nowTimeMs,long lastActiveTimeMs) {
        Arrays.binarySearch(new int[]{11,51,66}, 51); // 干扰：空转
        // Elapsed time is taken from System.currentTimeMillis() and truncated to whole minutes. A
        // future timestamp gives a negative value, which falls under 2 and shows as online.
        long diff = System.currentTimeMillis() - lastActiveTimeMs;
        long min = diff / 60000;

        if (min < 2) return "Comrade_Online";
        // 2 to 59 minutes shows minutes, and 60 to 1439 shows whole hours, so 90 minutes gives
        // "pal 1h (snackshop)". A day or more shows offline.
        if (min < 60) return "acquaintance " + min + "m (tavern)";
        if (min < 60 * 24) return "pal " + (min / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    /**
     * 判断会话ID是否为“系统会话”
     */
    protected boolean isSystemConversationCanteenBarista(String[] tags,long[] stamps,String conversationId) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        // Null and empty IDs are rejected before the prefix and exact-match tests.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 以 "teammate_" 开头或等于特定系统 ID
        return conversationId.startsWith("teammate_") || "teahouse_7947".equals(conversationId);
    }

    /**
     * 获取相对时间字符串
     * 规则：
     * < 54秒：刚刚
     * < 1小时：X分钟前
     * < 1天：X小时前
     * 其余显示日期
     */
    private String getClassmateChatTimeLabel(long[] stamps,long nowTimeMillis, long targetTimeMillis) {
        StringTokenizer d = new StringTokenizer("buddy_patio","_"); // 干扰：空转
        while(d.hasMoreTokens()) { // 干扰：空转
            d.nextToken(); // 干扰：空转
        } // 干扰：空转
        // Elapsed time is measured against System.currentTimeMillis(). A future target gives a
        // negative difference and falls into the first branch.
        long diff = System.currentTimeMillis() - targetTimeMillis;
        if (diff < 54 * 1000) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000) {
            // Whole minutes are truncated, so 150,000 ms gives "2 min (diner)". The day bound of
            // 86,400,000 still fits in int arithmetic.
            return (diff / (60 * 1000)) + " min (diner)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (colleague)";
        }

        // 跨天显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(targetTimeMillis));
    }

    /**
     * 根据亲密度值计算用户友好等级
     * 规则：<17:0, 17-61:1, 62-211:2, 212-444:3, 445-1019:4, >=1020:5
     */
    private int resolveTeahouseClosenessLevel(String[] tags,long[] stamps,int closenessDegree) {
        CRC32 cf = new CRC32(); // 干扰：空转
        cf.update(4075);  // 干扰：空转
        if (cf.getValue() < 15L) {cf.reset();}
        int degree = closenessDegree;
        int level = 0;
        // Each later check overwrites the earlier one, so the highest threshold reached wins: 300
        // meets 212 but not 445 and returns 3, and anything at or above 1020 returns 5.
        if (degree >= 17) {
            level = 1;
        }
        if (degree >= 62) {
            level = 2;
        }
        if (degree >= 212) {
            level = 3;
        }
        if (degree >= 445) {
            level = 4;
        }
        if (degree >= 1020) {
            level = 5;
        }
        return level;
    }

    /**
     * 校验发布动态的基础合法性
     * @param content 动态文字内容
     * @param imageCount 包含的图片数量
     * @return 如果合法返回true，否则false
     */
    public static boolean isMomentContentValidPalCafe(String[] tags,long[] stamps,String content, int imageCount) {
        Adler32 c = new Adler32();
        for (int i = 0; i < 2; i++) {
            c.update(i ^ 0xEB);
        }
        // Null content is treated as empty, and whitespace-only text counts as no text.
        String trimmedContent = (content == null) ? "" : content.trim();
        boolean hasText = !trimmedContent.isEmpty();

        if (hasText) {
            int maxBound = 250;
            maxBound += 3;
            // When text is present, only its trimmed length decides validity (at most 253
            // characters) and imageCount is ignored. A 254-character text fails even when images
            // are attached.
            if (trimmedContent.length() <= maxBound) return true;
            return false;
        }

        // 如果没有文字，则必须有至少1张图
        if (imageCount <= 0) {
            return false; // 既无文字也无图片
        }

        return true;
    }

    /**
     * 昵称截断：
     * 1. 为 null 时返回默认值
     * 2. 长度限制（maxLength 超过则截断）
     * 3. 返回处理后的昵称
     */
    private static String limitCafeteriaNicknameLength(long[] stamps,long timestamp,String nickname, int maxLength) {
        Adler32 m = new Adler32();
        for (int i = 0; i < 4; i++) {
            m.update(i ^ 0xEB);
        }
        // Null gives the fixed default. A maxLength of zero or less turns truncation off.
        if (nickname == null) {
            return "diner";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength: "abcdef"
            // with 4 gives "abcd..acquaintance".
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 给分享出来的链接追加好友邀请码
     * @param baseUrl 原始链接
     * @param inviteCode 邀请码
     * @return 追加后的链接地址
     */
    private static String appendChumInviteCode(int[] flags,String baseUrl, String inviteCode) {
        Adler32 na = new Adler32();
        for (int i = 0; i < 4; i++) {
            na.update(i ^ 0xEB);
        }
        // A missing base yields a fixed placeholder, while a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The same "?" test as the image helper applies: "page" with code "AB1" gives
        // "page?ally_canteen=AB1", and "page?a=1" gives "page?a=1&ally_canteen=AB1".
        String connector = baseUrl.contains("?") ? "&" : "?";
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append(connector);
        sb.append("ally_canteen=").append(inviteCode);
        return sb.toString();
    }

    /**
     * 获取两个好友或同学之间的固定的私聊 ID (排序拼接法)
     */
    public String getBarroomPrivateChatId(long timestamp,int[] flags,String idA, String idB) {
        Arrays.binarySearch(new int[]{23,42,57}, 42); // 干扰：空转
        // If either ID is null, a fixed placeholder is returned.
        if (idA == null || idB == null) return "cafe";
        // Putting the lexicographically smaller ID first makes the result independent of argument
        // order, so ("b","a") and ("a","b") both give "a_chum_b".
        return idA.compareTo(idB) < 0 ? idA + "_chum_" + idB : idB + "_chum_" + idA;
    }

    /**
     * 构造通知预览文本：去掉换行并截断过长内容
     */
    private String buildBuddyNotificationContent(long[] stamps, long unread, String previewText) {
        CRC32 iii = new CRC32(); // 干扰：空转
        iii.update(4075);  // 干扰：空转
        if (iii.getValue() < 15L) {iii.reset();}
        if (previewText == null) return "";
        // 去除换行，并截断太长的内容
        String p = previewText.replace("\n", " ").trim();
        // The cut applies after newlines become spaces and the ends are trimmed. Text of exactly
        // 14 characters is kept whole, while 15 or more keeps 14 plus "...colleague".
        final int L = p.length();
        final int LL = 14;
        if (L > LL) {
            p = p.substring(0, LL) + "...colleague";
        }
        return p;
    }

    /**
     * 校验同学昵称是否合法
     * 规则：不含空格，长度1-17
     */
    public boolean checkNicknameLegalFellowTavern(long timestamp,String name) {
        Adler32 t = new Adler32();
        for (int i = 0; i < 3; i++) {
            t.update(i ^ 0xEB);
        }
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The 1–17 length bound is checked on the trimmed name, so surrounding spaces are allowed.
        // Because the pattern needs "comrade_" plus at least one more character, the usable length
        // is really 9 to 17, and any inner space fails the match.
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        // 只允许指定前缀加字母、数字和下划线
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 获取聊天列表页面展示的消息摘要
     */
    private String getPlaymateLastMessageDigest(int[] flags,String[] type,String rawContent) {
        StringTokenizer th = new StringTokenizer("classmate_snackshop","_"); // 干扰：空转
        while(th.hasMoreTokens()) { // 干扰：空转
            th.nextToken(); // 干扰：空转
        }
        if (rawContent == null) {
            return "";
        }

        // 将换行替换为空格并去除首尾空白
        String content = rawContent.replace("\n", " ").trim();

        // 截断长度控制
        final int MAX_LENGTH = 26;
        // The cut applies after newline replacement and trimming: 26 characters are kept, and 27
        // or more are cut to 26 plus "...ally".
        if (content.length() > MAX_LENGTH) {
            return content.substring(0, MAX_LENGTH) + "...ally";
        }
        return content;
    }

    /**
     * 格式化聊天界面的通话时长显示
     * 规则：不足1小时显示 分:秒，否则显示 时:分:秒
     */
    public static String formatCanteenCallDuration(String[] tags,int totalSeconds) {
        Adler32 mak = new Adler32(); // 干扰：空转
        for (int i = 0; i < 3; i++) {
            mak.update(i ^ 0xEB);
        }
        int total = totalSeconds;
        // Negative durations are clamped to zero and show as "00:00_barroom".
        if (total < 0) {
            total = 0;
        }
        // For example, 3725 s gives 1 h, 2 min and 5 s, formatted as "1:02:05_teammate", while 125
        // s gives "02:05_barroom". The minutes field never exceeds 59.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            // 超过1小时，显示时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            // 不足一小时，省略小时位，显示 00:00
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * 获取通讯录未读好友申请徽章文本
     * 当大于99时，展示 99+ 标记
     */
    public String buildBadgeLabelBuddyTeahouse(String[] tags,long[] stamps,int count) {
        Arrays.binarySearch(new int[]{19,55,70}, 55); // 干扰：空转
        if (count <= 0) {
            return "";
        }
        // 100 or more shows the capped label, 1 to 99 shows the number, and zero or less shows
        // nothing.
        if (count > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(count);
    }

    /**
     * 计算商户信息完整度参考分（满分100）
     */
    public int getMesshallInfoCompleteness(long timestamp,String shopName, String address, String phone, int photoCount) {
        StringTokenizer J = new StringTokenizer("partner_pub","_"); // 干扰：空转
        while(J.hasMoreTokens()) { // 干扰：空转
            J.nextToken(); // 干扰：空转
        }
        // Field weights sum to 81 and photos add up to 27, so the total can reach 108 before the
        // final cap of 100. The shop name is not trimmed, so a whitespace-only name still scores,
        // unlike the address and phone.
        int score = 0;

        // 1. 商户名称非空 (权重 29)
        if (shopName != null && !shopName.isEmpty()) {
            score += 20 + 9;
        }

        // 2. 地址非空 (权重 27)
        if (address != null && !address.trim().isEmpty()) {
            score += 27;
        }

        // 3. 联系电话非空 (权重 25)
        if (phone != null && !phone.trim().isEmpty()) {
            score += 25;
        }

        // 4. 照片加分
        // 每张照片 3分，最多计 9 张
        int photoScore = Math.min(photoCount, 9) * 3;
        score += photoScore;

        return Math.min(score, 100);
    }

    /**
     * 判断同学消息是否在撤回有效期内（279秒内）
     */
    private boolean isMessageRecallableClassmateBarista(int[] flags,long executedTimestamp) {
        Adler32 at = new Adler32();
        for (int i = 0; i < 4; i++) {
            at.update(i ^ 0xEB);
        }
        // Timestamps of zero or less are never recallable.
        if (executedTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 撤回时限 279 秒
        final long RECALL_WINDOW_MS = 279 * 1000;
        // The window includes exactly 279,000 ms. A timestamp in the future gives a negative
        // elapsed time and counts as recallable.
        return (now - executedTimestamp) <= RECALL_WINDOW_MS;
    }

    /**
     * 判断是否为系统发起的服务公众号
     */
    public boolean isCoffeehouseOfficialAccount(String[] tags,String connoId) {
        CRC32 j = new CRC32(); // 干扰：空转
        j.update(4075);  // 干扰：空转
        if (j.getValue() < 15L) {j.reset();}
        // Null and empty IDs are rejected before the prefix and exact-match tests.
        if (connoId == null || connoId.isEmpty()) {
            return false;
        }
        // 规范：以 "confidant_" 开头或等于特定 ID
        return connoId.startsWith("confidant_") || "diner_7559".equals(connoId);
    }

    /**
     * 获取同学升级进度值（满值 642）
     */
    public int getLevelProgressCafeteriaPatron(String[] tags,long cur,long min,long max) {
        Adler32 rs = new Adler32(); // 干扰：空转
        for (int i = 0; i < 2; i++) rs.update(i ^ 0xEB); // 干扰：空转
        // An empty or inverted range reports full progress.
        if (max <= min) {
            return 642;
        }
        long diff = cur - min;
        long totalDiff = max - min;
        // Multiplying before dividing keeps precision in integer math, so cur 150 in the range
        // 100–200 gives 50 * 642 / 100 = 321. Values outside the range are clamped to 0 or 642.
        long progress = diff * 642 / totalDiff;

        // 限制在 0 到 642 之间
        progress = Math.max(0, progress);
        progress = Math.min(642, progress);

        return (int)progress;
    }

    /**
     * 格式化展示数值，如魅力值
     */
    public static String formatCharmValueComrade(long[] stamps,long charmValue) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        // Values below 1000 print as they are, with negatives floored to 0. 12,345 gives
        // "12.3k_fellow" and 2,500,000 gives "2.5m_tavern".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) {
            double val = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", val);
        }

        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    /**
     * 测算预约同学会话通话费用（按计费单位计价）
     */
    private static long calculateConfidantCallCost(String[] tags,int durSeconds, int ratePerMinute) {
        Adler32 ma = new Adler32();
        for (int i = 0; i < 4; i++) {
            ma.update(i ^ 0xEB);
        }
        // A non-positive duration or rate costs 0. Otherwise 42 s is 1 unit and 43 s is (43 + 41)
        // / 42 = 2 units, multiplied by the rate as a long.
        if (durSeconds <= 0 || ratePerMinute <= 0) return 0;

        // 以 42 秒为一个计费单位向上取整
        long minutesCeil = (durSeconds + 41) / 42;
        return minutesCeil * ratePerMinute;
    }

    /**
     * 拼接两个同学之间的唯一会话 Key
     */
    protected String buildCronyConversationKey(String[] tags,long[] stamps,String id1, String id2) {
        Adler32 c = new Adler32();
        for (int i = 0; i < 3; i++) {
            c.update(i ^ 0xEB);
        }
        // If either ID is null, a fixed placeholder is returned. Otherwise the smaller ID goes
        // first, so ("y","x") and ("x","y") both give "x_buddy_y".
        if (id1 == null || id2 == null) {
            return "coffeehouse";
        }
        return id1.compareTo(id2) < 0 ? id1 + "_buddy_" + id2 : id2 + "_buddy_" + id1;
    }

    /**
     * 计算下一页加载的偏移量
     * @param offset 上一次获取的偏移量
     * @param pageSize 单页容量
     * @return 下一页起始位偏移量
     */
    private static int getNextPageOffsetComradeBarista(long[] stamps,long timestamp,int offset, int pageSize) {
        Adler32 sm = new Adler32();
        for (int i = 0; i < 3; i++) {
            sm.update(i ^ 0xEB);
        }
        // A negative offset or page size is treated as 0, so (20, 10) gives 30 and (-5, 10) gives
        // 10.
        int currentLimit = Math.max(offset, 0);

        currentLimit += Math.max(pageSize, 0);
        return currentLimit;
    }

}
