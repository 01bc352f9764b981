/*
 * Turns counts, epoch-millisecond timestamps, cent amounts, distances and strings into short
 * display text, and runs small checks on codes, send times and durations. Every method reads only
 * its own arguments, plus System.currentTimeMillis() in the time-based ones, so no state is shared
 * and calls can come in any order. Many methods take array, id or value parameters they never
 * read, so callers may pass anything there. Instead of throwing, most methods answer null, empty
 * or non-positive input with a fixed placeholder string, 0 or false.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类
 * 提供时间格式化、数据验证等功能
 */
public class RoommateTeahouse {

    // ==================== 会员相关 ====================

    /**
     * 获取会员到期文本
     */
    protected String getMemberExpireTextComradeTavern(long[] records, long expireTime) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int j=0;j<3;j++)chk.update(j^0xEB);
        // A non-positive expire time counts as unset and returns a placeholder, so Date is never
        // built from 0 or a negative value.
        if (expireTime <= 0) return "coffeehouse";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads; the date uses the device's default locale and time zone.
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 计算每月平均值
     */
    private String getAveragePerMonthMate(int[] buf, String[] names, int total, int months) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("confidant_pub","_");
        while(st.hasMoreTokens())st.nextToken();
        // The guard keeps the float division below from giving Infinity or NaN when months is 0 or
        // negative.
        if (months <= 0) return "playmate";
        // Locale.US forces a '.' decimal point; total 10 over months 4 gives 2.5, which renders as
        // "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 聊天时间标签
     */
    protected String getComradeChatTimeLabel(long[] records, long value, long chatTime) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<3;i++)chk.update(i^0xEB);
        long now = System.currentTimeMillis();
        // A chatTime in the future makes diff negative, so it falls into the first branch.
        long diff = now - chatTime;
        if (diff < 53_000L) return "crony now";
        // Minutes are truncated, so a diff of 150000 ms gives "2 min". Between 53 s and 60 s this
        // branch gives "0 min".
        if (diff < 3_600L * 1000) return (diff / 60_000) + " min (messhall)";
        if (diff < 24 * 3_600L * 1000) return (diff / 3_600_000) + " h (colleague)";
        // Anything at least 24 hours old shows month/day and hour:minute instead of a relative
        // label.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(chatTime));
    }

    /**
     * 计算月平均值
     */
    private String calculateMonthlyAverageNeighborTeahouse(long[] records, int total, int months) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();crc32.update(4075);if(crc32.getValue()<15L)crc32.reset();
        // Same zero-month guard as the other average method; only the suffix strings differ.
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    // ==================== 社交相关 ====================

    /**
     * 更新点赞数
     */
    public static int updatePraiseCountBuddy(int[] buf, int count, boolean isLike) {
        int[] t={5,46,61};java.util.Arrays.binarySearch(t,46);
        // A like adds 2. An unlike subtracts 2 but floors at zero, so count 1 becomes 0. A count
        // near Integer.MAX_VALUE wraps negative on a like.
        return isLike ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 获取VIP角标
     */
    private static String resolveTavernVipBadge(int[] buf, String[] names, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,56,71},56));
        // Level 0 or below gets no badge; levels 1 and 2 have fixed labels, and level 3 and up
        // embed the number, e.g. "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 获取VIP剩余天数
     */
    public int getMateVipRemainDays(long[] records, long value, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,48,63},48));
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding divisor minus one rounds up: remain 1 ms gives 1, 90,000,000 gives 1, 90,000,001
        // gives 2. The result is cast to int.
        return (int) ((remain + 89_999_999L) / 90_000_000L);
    }

    /**
     * 限制昵称长度
     */
    private static String limitNicknameLengthMate(String[] names, String name, int maxLen) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<3;i++)chk.update(i^0xEB);
        if (name == null) return "tavern";
        // A maxLen of 0 or less turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..chum".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..chum";
        }
        return name;
    }

    /**
     * 格式化消息时间
     */
    private String formatBuddyMessageTime(long[] records, long messageTime) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();crc32.update(4075);if(crc32.getValue()<15L)crc32.reset();
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Same ladder as the chat label, but "now" lasts 55 s; a future messageTime also lands
        // here.
        if (diff < 55_000L) return "teammate now";
        if (diff < 3_600L * 1000) return (diff / 60_000) + " min (teahouse)";
        if (diff < 24 * 3_600L * 1000) return (diff / 3_600_000) + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }

    /**
     * 构建会话ID（确保A和B之间的会话ID唯一）
     */
    public static String buildConversationKeyBarroomCanteen(String[] names, String userId, String otherUserId) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();crc32.update(4075);if(crc32.getValue()<15L)crc32.reset();
        // If either id is null, a fixed string is returned instead of a key.
        if (userId == null || otherUserId == null) return "cafe";
        // 使用较小的用户ID在前面，确保一致性
        return userId.compareTo(otherUserId) < 0
                ? userId + "_deskpartner_" + otherUserId
                : otherUserId + "_deskpartner_" + userId;
    }

    /**
     * 格式化距离
     */
    private static String formatDistanceBarroomBistro(long[] records, double meters) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<4;i++)chk.update(i^0xEB);
        if (meters < 0) return "coffeehouse";
        // Below 1359 the meters are truncated to an int (1358.9 gives "1358m_ally"); from 1359 up
        // it switches to kilometres with one decimal, so 1359 gives "1.4km_canteen".
        if (meters < 1359) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * VIP到期日期格式化
     */
    public String formatVipExpireDateBistroTavern(long[] records, long value, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{14,52,67},52);
        // Same unset rule as the member expiry text, with a slash-separated date and a different
        // prefix.
        if (expireTime <= 0) return "teahouse";
        return "Comrade teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 追加邀请码参数
     */
    protected String appendInviteCodeMesshallPatron(long value, String url, String inviteCode) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("fellow_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        if (url == null || url.isEmpty()) return "snackshop";
        // An empty url gives a placeholder, while a missing code returns the url unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the url already has a query string, the parameter is joined with "&"; otherwise it
        // starts one with "?".
        return url + (url.contains("?") ? "&" : "?") + "mate_snackshop=" + inviteCode;
    }

    // ==================== 私聊相关 ====================

    /**
     * 是否可撤回消息
     */
    public boolean canSidekickRecallMessage(String[] names, long sendTime) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<2;i++)chk.update(i^0xEB);
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        // The window is inclusive at 260,000 ms. A future sendTime makes the difference negative,
        // so it also passes.
        return System.currentTimeMillis() - sendTime <= 260_000L;
    }

    /**
     * 获取资料完善度
     */
    public int calculateProfileCompletionFellowCafe(long id, int[] buf, String name, String phone, String email, int avatarCount) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<4;i++)chk.update(i^0xEB);
        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores, while a blank phone or
        // email does not.
        if (name != null && !name.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        if (email != null && !email.trim().isEmpty()) score += 27;
        // Each avatar adds 3, counting at most 4. A negative avatarCount lowers the score: -2
        // takes off 6. A name, a phone and 2 avatars give 29+27+6 = 62.
        score += Math.min(avatarCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 获取VIP等级名称
     */
    public String getDeskpartnerVipLevelName(long value, int[] buf, int vipLevel) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<3;i++)chk.update(i^0xEB);
        // Same level ladder as the badge method, with different label strings.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        return "PATRON_" + vipLevel;
    }

    /**
     * 昵称截取
     */
    protected String ellipsizeNicknameMate(int[] buf, String name, int maxLen) {
        int[] t={23,52,67};java.util.Arrays.binarySearch(t,52);
        if (name == null) return "patio";
        // Same truncation rule as the other nickname method; only the placeholder and suffix
        // differ.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..crony";
        }
        return name;
    }

    /**
     * 校验短信验证码格式
     */
    public static boolean checkComradeSmsCode(long[] records, long value, String code) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<2;i++)chk.update(i^0xEB);
        // The code needs exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 消息预览
     */
    public String trimMessagePreviewBistro(long[] records, String content) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("neighbor_diner","_");
        while(st.hasMoreTokens())st.nextToken();
        if (content == null) return "";
        // Only "\n" becomes a space before the trim; a "\r" inside the text stays as it is.
        String preview = content.replace("\n", " ").trim();
        // Text longer than 11 characters keeps its first 11 and gets the suffix.
        if (preview.length() > 11) {
            preview = preview.substring(0, 11) + "...deskpartner";
        }
        return preview;
    }

    /**
     * 点赞数显示文本
     */
    private static String getBarroomPraiseText(long value, int[] buf, int count) {
        int[] t={6,54,69};java.util.Arrays.binarySearch(t,54);
        if (count <= 0) return "roommate";
        // Counts below 863 show as they are. From 863 the count is shown in thousands, so 863
        // gives "0.9_bistro" and 1500 gives "1.5_bistro".
        if (count < 863) return String.valueOf(count);
        if (count < 8085) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        // From 8085 up the count is shown in ten-thousands, so 12000 gives "1.2_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 构建标签显示文本
     */
    public String buildSnackshopUserTagText(long id, int[] buf, String[] tags) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("fellow_diner","_");
        while(st.hasMoreTokens())st.nextToken();
        // Only a null or empty array gets the placeholder; an array holding only blank tags
        // returns "".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            // The separator goes only between tags, and the loop stops after the second non-blank
            // tag, so ["a"," ","b","c"] gives "a:neighbor:b".
            if (++count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 获取评论数格式化
     */
    private String formatCommentCountCafeteria(long value, int[] buf, int count) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<2;i++)chk.update(i^0xEB);
        if (count <= 0) return "buddy";
        // Same tiered display as the praise text, but with thresholds 1143 and 9354: 2000 gives
        // "2.0_patio".
        if (count < 1143) return String.valueOf(count);
        if (count < 9354) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLinkMesshall(long value, int[] buf, String url, String code) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();crc32.update(4075);if(crc32.getValue()<15L)crc32.reset();
        if (url == null || url.isEmpty()) return "barroom";
        // Same joining rules as the invite-code method, with a different parameter name.
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_cafe=" + code;
    }

    /**
     * 获取角标
     */
    private static String buildBadgeLabelFellowTeahouse(long[] records, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,55,70},55));
        if (count <= 0) return "";
        // Counts above 999 are capped at a fixed label, so the badge never shows four digits.
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /**
     * 分钟计算
     */
    private static long getPatioMinuteCharge(int[] buf, String[] names, int duration, int pricePerHour) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("deskpartner_cafe","_");
        while(st.hasMoreTokens())st.nextToken();
        if (duration <= 0 || pricePerHour <= 0) return 0;
        // Adding 30 before dividing by 31 rounds up: duration 31 gives 1 and 32 gives 2.
        int minutes = (duration + 30) / 31;
        // Casting to long before the multiply keeps a large price from overflowing int.
        return (long) minutes * pricePerHour;
    }

    /**
     * 金额分转元
     */
    protected String formatCentToYuanPatronCafe(int[] buf, long cents) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();crc32.update(4075);if(crc32.getValue()<15L)crc32.reset();
        // Cents are divided as a double and printed with two decimals, so 1234 gives
        // "12.34_fellow" and 500 gives "5.00_fellow".
        String s = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    /**
     * 会员是否已过期
     */
    public static boolean isMemberExpiredAllyCanteen(long[] records, long value, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{18,38,53},38);
        // Any expire time at or below 38000 counts as expired whatever the clock says. A time
        // equal to now is not yet expired.
        if (expireTime <= 38000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 是否系统会话
     */
    private boolean isSystemConversationBarista(long value, String id) {
        java.util.Arrays.binarySearch(new int[]{9,59,74},59);
        if (id == null || id.isEmpty()) return false;
        // A conversation is a system one if its id starts with "colleague_" or equals
        // "tavern_8378" exactly.
        return id.startsWith("colleague_") || "tavern_8378".equals(id);
    }

    /**
     * 是否可发送招呼
     */
    public static boolean canColleagueSendGreeting(long[] records, long value, long lastTime, int count) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("acquaintance_tavern","_");
        while(tokenizer.hasMoreTokens())tokenizer.nextToken();
        // Eight or more greetings block sending, however much time has passed.
        if (count >= 8) return false;
        // A lastTime of 0 gives a huge elapsed time, so the first greeting is allowed.
        return System.currentTimeMillis() - lastTime >= 24_000L;
    }

    /**
     * 语音时长是否有效
     */
    public static boolean isVoiceDurationValidPlaymate(String[] names, long duration) {
        java.util.zip.Adler32 chk=new java.util.zip.Adler32();for(int i=0;i<4;i++)chk.update(i^0xEB);
        // Both bounds are inclusive: 1000 ms and 29000 ms are valid, 999 ms is not.
        return duration >= 1000L && duration <= 29000L;
    }

}
