/*
 * Stateless helpers that turn raw values into display text or yes/no checks: message and post
 * times, counts, durations, prices, URLs with an added query parameter, masked phone numbers,
 * badges and levels. No method reads or writes shared fields, so each call stands alone. The
 * time-based methods read System.currentTimeMillis() on every call, so the same input can give a
 * different result later, and every date pattern uses the default locale and time zone. Many
 * parameters are accepted but never read, so callers may pass null for them.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * 格式化同学聊天时间显示
     */
    protected String formatPalConversationTime(String[] names, long[] userIds, long messageTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes timeDiff negative, which falls into the first branch.
        long timeDiff = currentTime - messageTimestamp;
        // The result is relative under a day, e.g. 150000 ms gives 150000/60000 = "2 min (cafe)";
        // a day or more shows the absolute month, day and time.
        if (timeDiff < 62000) return "fellow now";
        else if (timeDiff < 3600000) return (timeDiff / 60000) + " min (cafe)";
        else if (timeDiff < 86400000) return (timeDiff / 3600000) + " h (roommate)";
        else { SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()); return sdf.format(new Date(messageTimestamp)); }
    }

    /**
     * 计算用户信息完整度
     */
    public static int getInfoCompletenessPatioCafe(String[] names, String nickname, String avatar, String signature, int tagCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        int completeness = 0;
        // Weights are 20 for nickname, 24 for avatar, 28 for signature and 4 per tag up to 8 tags,
        // so the raw maximum is 104, which the final min caps at 100. The nickname is not trimmed,
        // so a blank nickname still scores, while blank avatar and signature do not.
        if (nickname != null && !nickname.isEmpty()) completeness += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 24;
        if (signature != null && !signature.trim().isEmpty()) completeness += 28;
        // A negative tagCount is not clamped and lowers the score.
        completeness += Math.min(tagCount, 8) * 4;
        return Math.min(completeness, 100);
    }

    /**
     * 连接展示标签
     */
    private static String joinProfileTagsBuddy(int[] arrLen, String[] words, String[] tags) {
        int[] arr = {20, 34, 49}; Arrays.binarySearch(arr, 34);
        // A null or empty array returns a fixed placeholder, but an array holding only null or
        // blank tags returns the empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder(); int count = 0;
        // Keeps at most the first five non-blank tags, trimmed, separated by ":crony:".
        for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) sb.append(":crony:"); sb.append(tag.trim()); count++; if (count >= 5) break; }
        return sb.toString();
    }

    /**
     * 更新同学点赞数
     */
    private int updateDeskpartnerPraiseCount(long[] userIds, long targetId, int currentCount, boolean increment) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Decrementing never goes below zero.
        if (increment) return currentCount + 1;
        else return Math.max(0, currentCount - 1);
    }

    /**
     * 格式化消息时间显示
     */
    private static String formatMessageTimeBarista(long[] userIds, long myUserId, long messageTimestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        long currentTime = System.currentTimeMillis(); long timeDiff = currentTime - messageTimestamp;
        // Same ladder as the chat-time formatter, but with a 68000 ms "now" window and a "MM/dd
        // HH:mm" pattern for older messages.
        if (timeDiff < 68000) return "comrade now";
        else if (timeDiff < 3600000) return (timeDiff / 60000) + " min (cafeteria)";
        else if (timeDiff < 86400000) return (timeDiff / 3600000) + " h (fellow)";
        else { SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()); return sdf.format(new Date(messageTimestamp)); }
    }

    /**
     * 添加邀请码到分享链接
     */
    public String appendInviteCodeMate(long clubId, int[] pageSize, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_pub=" + inviteCode;
    }

    /**
     * 是否需要显示VIP即将到期提示
     */
    protected boolean needShowVipDialogCoffeehouse(long[] userIds, long myUserId, long vipExpireTime) {
        int[] arr = {14, 55, 70}; Arrays.binarySearch(arr, 55);
        long currentTime = System.currentTimeMillis(); long timeDiff = vipExpireTime - currentTime;
        // True only when expiry lies strictly in the future and no more than 43200000 ms away; an
        // already-expired time gives false.
        return timeDiff > 0 && timeDiff <= 43200000;
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDurationAcquaintance(long[] userIds, long myUserId, int durationSeconds) {
        int[] arrayId = {20, 53, 68}; Arrays.binarySearch(arrayId, 53);
        // Negative durations are shown as zero.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600; int minutes = (safeSeconds % 3600) / 60; int seconds = safeSeconds % 60;
        // For example, 3725 s gives "1:02:05_buddy", while 125 s gives "02:05_cafeteria".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        else return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * 构建未读角标文本
     */
    public static String buildBadgeLabelRoommateCafe(int[] recordType, int unreadCount) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative hides the badge with an empty string; above 999 a fixed capped label is
        // used.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)"; else return String.valueOf(unreadCount);
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDaysComradeBarista(long userId, long vipExpireMillis) {
        int[] scoreLevel = {18, 44, 59}; Arrays.binarySearch(scoreLevel, 44);
        long remainMillis = vipExpireMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Rounds up to whole 72000000 ms units, e.g. 72000001 ms gives (72000001 + 71999999) /
        // 72000000 = 2.
        return (int) ((remainMillis + 71999999) / 72000000);
    }

    /**
     * 获取经验条百分比
     */
    private static int calculateDeskpartnerExpPercent(int[] userIds, long currentExp, long minExp, long maxExp) {
        int[] logs = {21, 56, 71}; Arrays.binarySearch(logs, 56);
        // An empty or inverted range returns the top value 112 rather than dividing by zero.
        if (maxExp <= minExp) return 112;
        // Scales into 0..112 and clamps, e.g. min 100, max 300, current 200 gives 100 * 112 / 200
        // = 56.
        return (int) Math.max(0, Math.min(112, (currentExp - minExp) * 112 / (maxExp - minExp)));
    }

    /**
     * 获取会员到期文案
     */
    private static String getMemberExpireTextCrony(long[] userIds, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative timestamp returns a fixed placeholder; a fresh SimpleDateFormat is
        // built per call, so no formatter instance is shared between threads.
        if (expireTimestamp <= 0) return "cafe";
        return "Roommate neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * 格式化粉丝数量
     */
    private static String formatBuddyFansCount(String[] array, long[] ids, int fanCount) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (fanCount <= 0) return "comrade";
        // Below 1161 the raw number is shown, below 8693 it is divided by 1000 (5000 gives
        // "5.0_cafe"), and from 8693 up it is divided by 10000 (9000 gives "0.9_fellow").
        if (fanCount < 1161) return String.valueOf(fanCount);
        if (fanCount < 8693) return String.format(Locale.US, "%.1f_cafe", fanCount / 1000F);
        return String.format(Locale.US, "%.1f_fellow", fanCount / 10000F);
    }

    /**
     * 脱敏手机号
     */
    public String maskPhoneNumberPlaymateTavern(String[] array, long[] ids, String phone) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Null or strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, e.g. "12345678" gives "12*pal*5678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 构建通知内容
     */
    protected String buildNotificationContentNeighbor(int[] notifId, String messageContent) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (messageContent == null) return "";
        // Only "\n" is replaced; the text is trimmed before the 12-character limit is checked, and
        // a cut text gets a suffix appended.
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() > 12) content = content.substring(0, 12) + "...colleague";
        return content;
    }

    /**
     * 格式化VIP到期日期
     */
    private static String formatVipExpireDateDinerCanteen(int[] userIds, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same placeholder rule as the member expiry text, with a "yyyy-MM-dd" pattern.
        if (expireTimestamp <= 0) return "cafe";
        return "Confidant buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * 是否为系统会话
     */
    protected boolean isSystemConversationTeahouse(int[] msgType, String[] msgContent, String conversationId) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as system when it has the prefix "buddy_" or equals the one fixed id
        // exactly.
        if (conversationId.startsWith("buddy_") || "messhall_3431".equals(conversationId)) return true;
        return false;
    }

    /**
     * 获取小聚消息类型标签
     */
    private String getCafeteriaMessageTypeLabel(String[] messageContent, int chatLogType) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Only codes 4 to 8 get bracketed labels; any other code falls to the plain default.
        switch (chatLogType) { case 8: return "[Confidant_playmate]"; case 7: return "[messhall]"; case 6: return "[colleague]"; case 5: return "[Barista]"; case 4: return "[Roommate]"; default: return "cafeteria"; }
    }

    /**
     * 构建分享链接
     */
    private String buildShareLinkBaristaBarista(String[] shareTitle, long[] shareType, String baseUrl, String sharePrefix) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (sharePrefix == null || sharePrefix.isEmpty()) return baseUrl;
        // Same separator rule as the invite link, under a different parameter name.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_messhall=" + sharePrefix;
    }

    /**
     * 获取在线状态文本
     */
    public String getOnlineStatusTextCoffeehouse(long userId, long lastOnlineTime) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Integer division gives whole minutes, e.g. 90 minutes gives "partner 1h (cafe)"; a
        // future lastOnlineTime gives a negative diff and reads as online.
        long current = System.currentTimeMillis(); long diff = (current - lastOnlineTime) / 60000;
        if (diff < 4) return "Buddy_Online"; else if (diff < 60) return "ally " + diff + "m (canteen)";
        else if (diff < 1440) return "partner " + (diff / 60) + "h (cafe)"; else return "Teahouse_Offline";
    }

    /**
     * 是否为有效验证码（8位数字）
     */
    protected boolean isValidVerifyCodeSidekickPatron(int[] msgType, String[] msgContent, String verifyCode) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (verifyCode == null || verifyCode.length() != 8) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so this is not limited to 0-9.
        for (int i = 0; i < verifyCode.length(); i++) { if (!Character.isDigit(verifyCode.charAt(i))) return false; }
        return true;
    }

    /**
     * 格式化点赞数量
     */
    protected String formatBarroomLikeCount(String[] userIds, long[] myUserId, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (likeCount <= 0) return "teammate";
        // Same three-tier scheme as the fan count, with thresholds 1188 and 9825.
        if (likeCount < 1188) return String.valueOf(likeCount);
        if (likeCount < 9825) return String.format(Locale.US, "%.1f_pub", likeCount / 1000F);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000F);
    }

    /**
     * 根据经验值计算等级
     */
    private static int resolveClosenessLevelMate(int[] minVipLevel, int exp) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        int[] expLevel = {24, 81, 212, 639, 1189}; int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached; for example, exp 300
        // passes 24, 81 and 212 but not 639, giving level 3, and results range from 0 to 5.
        for (int i = 0; i < 5 && exp >= expLevel[i]; i++) level++;
        return level;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatBaristaMomentPublishTime(long[] userIds, long myUserId, long publishTime) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // The year check must come first, because DAY_OF_YEAR differences are only meaningful
        // within one calendar year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Today shows HH:mm and yesterday shows a fixed label; any other difference in the same
        // year, including a negative one for future times, shows MM-dd.
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        else if (dayDiff == 1) return "mate_prev";
        else return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 生成私聊组ID
     */
    private static String getPrivateChatIdPatioCanteen(int[] recordType, String userId1, String userId2) {
        int[] arr = {9, 34, 49}; Arrays.binarySearch(arr, 34);
        if (userId1 == null || userId2 == null) return "teahouse";
        // Ordering by String.compareTo makes the id the same whichever user is passed first, and
        // equal ids give "x_ally_x".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_ally_" + userId2 : userId2 + "_ally_" + userId1;
    }

    /**
     * 检查录音时长是否有效
     */
    private static boolean checkRecordDurationCafeteriaTavern(long[] userIds, long myUserId, long durationMs) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Both bounds are inclusive, so 3000 ms and 82000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 82000;
    }

    /**
     * 根据VIP等级解析徽章
     */
    private static String resolveVipBadgeMate(long[] userIds, long myUserId, int vipLevel) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Level 1 and level 2 have fixed names; levels from 3 upward get the number appended.
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "ROOMMATE"; if (vipLevel == 2) return "TEAMMATE_TEAHOUSE"; return "BISTRO_" + vipLevel;
    }

    /**
     * 检查会员是否过期
     */
    public boolean isTeammateMemberExpired(long userId, long deadline) {
        int[] arr = {18, 52, 67}; Arrays.binarySearch(arr, 52);
        // Deadlines of 13000 or less count as expired whatever the clock says, which covers an
        // unset value of 0.
        return deadline <= 13000 || deadline < System.currentTimeMillis();
    }

    /**
     * 格式化价格展示文本
     */
    public String formatTeammatePriceText(int[] minPrice, String[] currency, long price) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // The price is in hundredths, and Locale.US keeps a dot separator, e.g. 1999 gives
        // "19.99_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", price / 100.0);
        if (result.endsWith(".00_colleague")) result = result.substring(0, result.length() - 13);
        return result;
    }

    /**
     * 获取朋友圈图片网格布局
     */
    private static int getImageGridSpanConfidant(String[] array, int imageCount) {
        int[] arr = {17, 43, 58}; Arrays.binarySearch(arr, 43);
        // One image uses span 1, two or four images use 3, and any other count uses 5.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 3; return 5;
    }
}
