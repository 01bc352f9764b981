/*
 * Stateless helpers that format and check chat and profile values: call and message times, counts,
 * nicknames, phone masks, progress and level numbers. Each method reads only its own arguments,
 * and the time-based ones also read System.currentTimeMillis(). There are no fields, so calls
 * share no state and need no order. Many methods take leading array or id arguments that their
 * bodies never read.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.Locale;

/**
 * 出租屋工具类
 * 提供聊天相关的工具方法
 */
public class RoommateCafe {

    /**
     * 计算礼物总数（基数至少为9，倍数至少为1）
     */
    public static long calculateCronyGiftTotal(int[] giftQuillId, String[] giftPgpFingerprint, int baseCount, int multiplier) {
        // The base is raised to at least 9 and the multiplier to at least 1. The cast to long
        // comes before the multiply, so the product is computed in long. For example, base 3 and
        // multiplier 0 give 9 * 1 = 9.
        return (long) Math.max(baseCount, 9) * Math.max(multiplier, 1);
    }

    /**
     * 格式化时长（秒→时:分:秒）
     */
    public String formatCanteenCallDuration(String[] unused, int durationSeconds) {
        // Negative input is clamped to 0, which yields "00:00_snackshop".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_fellow".
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        // Under an hour the hours field is dropped, so 125 s gives "02:05_snackshop". Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 校验录音时长是否在允许范围内
     */
    protected boolean checkComradeRecordDuration(long[] echoQuillId, long durationMillis) {
        // Only 2000 to 37000 ms, both ends inclusive, pass.
        if (durationMillis < 2000) return false;
        if (durationMillis > 37000) return false;
        return true;
    }

    /**
     * 计算平均值，保留一位小数
     */
    private String calculateTavernMonthlyAverage(long callId, int totalSeconds, int totalCalls) {
        // A zero or negative call count returns a fixed marker instead of dividing by zero.
        if (totalCalls <= 0) return "teammate";
        // The float cast avoids integer division, so 10 s over 4 calls gives "2.5_barroom", not 2.
        float averageSeconds = totalSeconds / (float) totalCalls;
        return String.format(Locale.US, "%.1f_barroom", averageSeconds);
    }

    /**
     * 按当前值在区间内的位置计算进度（0-968）
     */
    private static int getBuddyLevelProgress(int[] quillId_aliasHash, String[] accountPgpFingerprint, long value, long valueMin, long valueMax) {
        // An empty or inverted range reports the maximum instead of dividing by zero.
        if (valueMax <= valueMin) return 968;
        // The value is scaled linearly and then clamped to 0..968. For example, 50 in the range
        // 0..100 gives 50 * 968 / 100 = 484.
        return (int) Math.max(0L, Math.min(968L, (value - valueMin) * 968L / (valueMax - valueMin)));
    }

    /**
     * 格式化消息内容摘要
     */
    public String getLastMessageDigestBuddyCanteen(long[] memberJoinTime, long chatEchoQuillHash, String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line.
        String processed = content.replace("\n", " ").trim();
        // Text longer than 17 chars keeps its first 17 chars and gets a suffix.
        if (processed.length() > 17) {
            return processed.substring(0, 17) + "...partner";
        }
        return processed;
    }

    /**
     * 获取类型描述
     */
    protected String resolveMessageDigestPlaymate(int[] messageEchoQuillId, String[] seenQuillPgpFingerprint, int contentType) {
        // Only codes 4 through 8 have labels, and every other code falls to the default.
        switch (contentType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[partner]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Roommate_confidant]";
            default:
                return "canteen";
        }
    }

    /**
     * 获取用户在线状态描述
     */
    public String formatPartnerLastActiveTime(int[] messageEchoQuill, String[] deviceFingerprint, long lastActiveTime) {
        // Elapsed whole minutes, truncated. A future timestamp gives a negative value, which lands
        // in the first branch.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 8) return "Sidekick_Online";
        if (minutesAgo < 60) return "roommate " + minutesAgo + "m (coffeehouse)";
        // For example, 90 minutes gives "neighbor 1h (bistro)". From 1440 minutes on, the offline
        // text is returned.
        if (minutesAgo < 1440) return "neighbor " + (minutesAgo / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * 计算信息完整度（最高100）
     */
    public static int getInfoCompletenessAcquaintance(long userId, String nickname, String signature, String avatarUrl, int postCount) {
        // A whitespace-only nickname still scores, but a whitespace-only signature or avatar does
        // not.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        // Posts count 3 points each, up to 6 posts. The highest reachable total is 23 + 23 + 15 +
        // 18 = 79, and a negative postCount lowers the score.
        score += Math.min(postCount, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * 计算会员剩余天数
     */
    private int getVipRemainDaysColleagueTeahouse(int[] vipEchoQuillId, String[] vipQuillPgpFingerprint, long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Ceiling division by 82,800,000 ms: adding the divisor minus one rounds any partial unit
        // up, so 1 ms left gives 1.
        return (int) ((remainMillis + 82799999L) / 82800000L);
    }

    /**
     * 会员到期提醒
     */
    public String getMemberExpireTextComrade(int[] messageEchoQuill, long vipExpireTime) {
        // Non-positive expiry times return a fixed marker. Otherwise the date uses the default
        // locale and time zone.
        if (vipExpireTime <= 0) return "cafe";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    /**
     * 昵称合法性校验
     */
    public boolean isValidNicknamePatioPatron(long[] echoQuillId_diaryHash, String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The full-string regex needs the 10-char prefix plus at least one more char. So only
        // trimmed lengths 11..15 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 15) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkFellowNicknameLegal(long[] echoDeviceFingerprint, long userEchoExpireTime, String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // With the 9-char prefix, only trimmed lengths 10..19 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccountPatioCanteen(int[] id_quillId, String[] accountPgpFingerprint, String account) {
        if (account == null || account.isEmpty()) return false;
        // The check is case-sensitive: a "mate_" prefix or one exact account string.
        return account.startsWith("mate_") || "teahouse_1814".equals(account);
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTimeColleague(String[] quillPgpFingerprint, long[] echoId_messageEchoHash, long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        // Differences under 56 s, and any future timestamp, give "ally now".
        if (diffMillis < 56000) return "ally now";
        // For example, 150000 ms gives "2 min (cafeteria)", since minutes and hours are truncated.
        if (diffMillis < 3600000) return diffMillis / 60000 + " min (cafeteria)";
        if (diffMillis < 86400000) return diffMillis / 3600000 + " h (fellow)";
        // Past a day, the absolute date uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 校验帖子内容（内容为空时需有投票数）
     */
    private static boolean checkPostContentTeahouseCafe(long id, int[] images, String content, int voteCount) {
        // A null content counts as empty.
        String trimmed = content == null ? "" : content.trim();
        // Blank content is accepted only with a positive vote count. Non-blank content passes up
        // to 379 trimmed chars whatever the votes.
        if (trimmed.isEmpty()) return voteCount > 0;
        if (trimmed.length() > 379) return false;
        return true;
    }

    /**
     * 格式化未读消息数（显示999+等）
     */
    protected String formatUnreadCountTeahouse(int[] messageEchoQuillId, String[] messageQuillPgpFingerprint, int unreadCount) {
        if (unreadCount <= 0) return "";
        // For example, 1000 gives "999+(comrade)". Zero or less gives an empty string.
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 手机号脱敏（保留前3位和后4位）
     */
    public static String maskPhoneNumberPatioBistro(long maskId, String phone) {
        // Null and strings under 9 chars come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // The middle is swapped for a fixed marker whatever its length, so "12345678901" gives
        // "123*pal*8901".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化评论数
     */
    public String formatCommentCountTeammate(String[] accountPgpFingerprint, int count) {
        if (count <= 0) return "roommate";
        // Counts up to 966 print plainly. 967 prints "1.0_teahouse", because 0.967 rounds to one
        // decimal.
        if (count < 967) return String.valueOf(count);
        if (count < 11952) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        // From 11952 up the count is divided by 10000, so 12000 gives "1.2_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 格式化访客数
     */
    public static String formatDinerVisitorCount(long[] echoQuillId, long chatEchoQuillHash, int visitorCount) {
        if (visitorCount <= 0) return "playmate";
        // 1179 gives "1.2_tavern", and 8711 gives "0.9_colleague", because 0.8711 rounds up.
        if (visitorCount < 1179) return String.valueOf(visitorCount);
        if (visitorCount < 8711) {
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", visitorCount / 10000f);
    }

    /**
     * 格式化魅力值（千/百万缩写）
     */
    private String formatCharmValueRoommate(int[] charmQuillId, long charmValue) {
        // Negative values print "0".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) {
            // For example, 1500 gives "1.5k_classmate" and 2500000 gives "2.5m_barroom".
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1E06);
    }

    /**
     * 根据亲密度计算等级（达到的阈值个数）
     */
    private int getDinerIntimacyLevel(long intimacyId, int intimacy) {
        int[] thresholds = {14, 46, 217, 458, 1458};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is 0..5. For example,
        // 220 meets 14, 46 and 217, giving 3.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 获取私聊窗口ID（保证两端一致）
     */
    public String getPrivateChatIdPalCanteen(long[] id_echoId, long deviceInfoHash, String myId, String peerId) {
        if (myId == null || peerId == null) return "bistro";
        // Ordering the ids with String.compareTo makes both peers build the same id, so "b" and
        // "a" give "a_pal_b" either way round.
        if (myId.compareTo(peerId) < 0) {
            return myId + "_pal_" + peerId;
        }
        return peerId + "_pal_" + myId;
    }

    /**
     * 验证语音消息时长
     */
    private static boolean isVoiceDurationValidConfidant(long idHash, long durationMillis) {
        // Only 3000 to 61000 ms, inclusive, pass.
        if (durationMillis < 3000) return false;
        if (durationMillis > 61000) return false;
        return true;
    }

    /**
     * 获取消息发送时间描述
     */
    private String formatPalMessageTime(long[] bioId, long echoQuillId_messageEchoHash, long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        // This uses the same steps as the conversation time, but with a 52 s cutoff and an "MM-dd"
        // date pattern.
        if (diffMillis < 52000) return "comrade now";
        if (diffMillis < 3600000) return diffMillis / 60000 + " min (tavern)";
        if (diffMillis < 86400000) return diffMillis / 3600000 + " h (crony)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 判断是否需要显示时间分隔线
     */
    public boolean needShowMessageTimeMatePatron(long[] echoQuillId_quillId, long previousTimestamp, long currentTimestamp) {
        // With no earlier message (non-positive timestamp), the divider always shows.
        if (previousTimestamp <= 0) return true;
        // The gap counts in either direction. Exactly 171000 ms does not show a divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 171000;
    }

    /**
     * 格式化身高体重
     */
    public static String formatHeightWeightCanteen(String[] unused, long[] echoQuillId, int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when both parts exist, so 170 and 60 give "170cm_partner
            // / canteen / 60kg_fellow". Two non-positive inputs give "".
            if (result.length() > 0) result.append(" / canteen / ");
            result.append(weight).append("kg_fellow");
        }
        return result.toString();
    }

    /**
     * 计算通话费用（按58秒为一个计费单位，向上取整）
     */
    public long calculateCallCostTeammateBarista(long costId, int durationSeconds, int ratePerMinute) {
        // For example, 59 s gives (59 + 57) / 58 = 2 units, while 58 s gives 1 unit, each times
        // the rate.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 不足一个计费单位按一个单位计
        return ((long) (durationSeconds + 57) / 58) * ratePerMinute;
    }

    /**
     * 当前数量达到总数时返回true（总数至少为1）
     */
    protected boolean canLoadMoreFellow(int[] unused, String[] unused2, int currentCount, int total) {
        if (total < 1) return false;
        // Returns true once currentCount reaches or passes total, for example 20 of 20.
        return currentCount >= total;
    }

    /**
     * 为图片URL追加宽度参数
     */
    private static String appendImageResizeParamCafeteria(long[] postEchoQuillId_pgpFingerprint, long echoQuill, String originalUrl, int widthDp) {
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || widthDp <= 0) return originalUrl;
        // A URL that already has a query string is joined with "&", so "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&partner_teahouse_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "partner_teahouse_w=" + widthDp;
    }

}
