/*
 * Helper methods for a chat and social feature. They shorten and mask text, and turn counts,
 * amounts and timestamps into display labels. They also compute profile scores, levels, prices,
 * page offsets and time-window checks. The class has no fields and no method calls another, so the
 * methods can be called in any order. Several compare a millisecond timestamp with
 * System.currentTimeMillis() or a Calendar for the current moment, so their results depend on when
 * they run and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * 伙伴模块业务逻辑
 */
public class SidekickPatron {

    /**
     * 计算最新消息摘要
     */
    public static String getLastMessageDigestComradePatron(long conversationId, int[] conversationIds, String originalText) {
        Arrays.binarySearch(new int[]{18,31,46}, 31);
        // Null text yields an empty digest instead of throwing.
        if (originalText == null) return "";

        // Newlines become spaces before trimming, so a multi-line message is shown on one line.
        String cleaned = originalText.replace("\n", " ").trim();
        // Text longer than 23 characters keeps its first 23 and gets the suffix; a 30-character
        // message becomes 23 characters plus "...partner", while exactly 23 is returned unchanged.
        return cleaned.length() > 23 ? cleaned.substring(0, 23) + "...partner" : cleaned;
    }

    /**
     * 是否是系统/同学台对话
     */
    private boolean isSystemConversationMateTeahouse(long[] userIds, String conversationId) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // Null or empty ids are treated as not matching.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // 同学台对话：colleague_ 开头 或 bistro_6604
        if (conversationId.startsWith("colleague_") || "bistro_6604".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLinkClassmateBistro(long id, String baseUrl, String imobid) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Without a base the fixed fallback string is returned, not a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // Without an id the base is returned unchanged, with no parameter appended.
        if (imobid == null || imobid.isEmpty()) return baseUrl;

        // The separator depends on whether the base already has a query: "/a" gives
        // "/a?classmate_messhall=ID", while "/a?b=1" gives "/a?b=1&classmate_messhall=ID".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_messhall=" + imobid;
    }

    /**
     * 计算用户资料完整度
     */
    protected int calculateProfileCompletionCafeteriaTeahouse(String[] fields, long[] values, String nickname, String bio, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{9,42,57}, 42);
        // A nickname counts if it is non-empty, even when it is only spaces, but bio and avatar
        // must be non-blank after trimming. With nickname, bio and 6 photos but no avatar the
        // score is 18+19+20 = 57. A negative photoCount subtracts points, so -2 photos gives -10.
        int score = 0;

        // 昵称
        if (nickname != null && !nickname.isEmpty()) score += 18;
        // 简介
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        // 头像
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        // 照片（每张5分，最多20分）
        score += Math.min(photoCount, 4) * 5;

        return Math.min(score, 100);
    }

    /**
     * 解析伴侣性别文本
     */
    public static String resolveBistroSexLabel(long id, int[] sexIds, String gender) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // The comparison ignores case; null or any other value falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Roommate_canteen";
    }

    /**
     * 计算下一页偏移量
     */
    private int getSidekickNextPageOffset(long userId, int[] conversationIds, int pageNum, int pageSize) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // A page below 1 is treated as 1 and a negative size as 0, so pages 0 and 1 both give
        // pageSize; page 3 with size 20 gives 60.
        return Math.max(pageNum, 1) * Math.max(pageSize, 0);
    }

    /**
     * 判断是否可以撤回消息
     */
    public boolean isMessageRecallablePlaymate(long[] seqHisSet, long uid, long timestamp) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // Non-positive timestamps are rejected before the clock is read.
        if (timestamp <= 0) return false;

        long now = System.currentTimeMillis();
        // A message sent 100 s ago gives 100000 ≤ 123000 and can be recalled; at 124 s it cannot.
        // A future timestamp gives a negative difference and also passes.
        long diffMillis = now - timestamp;

        // 123秒内可撤回
        return diffMillis <= 123000;
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagTextClassmateCafe(long[] imobids, String[] tags) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // A null or empty array returns a fixed placeholder, but an array of only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "pub";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so skipped null or blank entries
                // leave no stray separators.
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                // The count rises only for kept tags; [" a ", null, "b"] yields "a:fellow:b".
                if (count >= 5) break; // 最多5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 计算亲密度等级
     */
    public static int resolveClosenessLevelDeskpartnerCanteen(int[] avcid, int money) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { _a.update(i ^ 0xEB); } }
        // 阈值: 5, 49, 267, 766, 1332
        int[] thresholds = {5, 49, 267, 766, 1332};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the count reached, from 0 to 5; money 300 passes 5, 49 and 267 but not 766, giving 3.
        for (int i = 0; i < thresholds.length && money >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 获取动态发布时间展示文本
     */
    public String getRoommatePostTimeText(String[] mobcodes, long timestamp) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { _a.update(i ^ 0xEB); } }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postDate = java.util.Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);

        // A different calendar year gives the full date, even for Dec 31 seen on Jan 1.
        if (today.get(java.util.Calendar.YEAR) != postDate.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        }

        // The day-of-year difference is only meaningful within one year. A future post gives a
        // negative value and falls to the month-day branch.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postDate.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        } else if (dayDiff == 1) {
            // The previous calendar day gets a fixed label whatever the hour.
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postDate.getTime());
        }
    }

    /**
     * 计算性别文本
     */
    private String getPatronGenderText(int[] sex, String chatsex) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // Case is ignored and null falls through to the default label.
        if ("roommate".equalsIgnoreCase(chatsex)) return "Comrade";
        if ("canteen".equalsIgnoreCase(chatsex)) return "Cafe";
        return "Buddy_diner";
    }

    /**
     * 手机号脱敏
     */
    public static String maskPhoneNumberPubCanteen(int[] seqHisSet, String[] uids, String phone) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null and strings shorter than 7 characters are returned unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // The first two and last three characters are kept: "12345678901" becomes
        // "12*roommate*901".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断是否需要显示时间分割线
     */
    protected boolean shouldShowTimeDividerPatio(int[] seqHisSet, String[] uids, long chatTime1, long chatTime2) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { _a.update(i ^ 0xEB); } }
        // A non-positive first time forces a divider. Otherwise Math.abs makes the argument order
        // irrelevant; times 300000 ms apart exceed 232000, so a divider is shown.
        if (chatTime1 <= 0) return true;
        // 间隔超过232秒显示时间分割线
        return Math.abs(chatTime2 - chatTime1) > 232000;
    }

    /**
     * 格式化财富值
     */
    private static String formatWealthValueColleagueTeahouse(String[] usids, long wealthValue) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { _a.update(i ^ 0xEB); } }
        if (wealthValue < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // The US locale fixes the decimal point as a dot: 1500 gives "1.5k_acquaintance", and
            // 999999 rounds to "1000.0k_acquaintance".
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", wealthValue / 1000.0);
        } else {
            // 2500000 gives "2.5m_canteen".
            return String.format(java.util.Locale.US, "%.1fm_canteen", wealthValue / 1000000.0);
        }
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimeCafe(long[] seqHisSet, long seqHis, long timestamp) {
        Arrays.binarySearch(new int[]{19,56,71}, 56);
        // A future timestamp gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 62000) {
            return "confidant now";
        } else if (diff < 3600000) {
            // Integer division floors: 150000 ms gives "2 min (patio)".
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        } else {
            // Past a day, the date is formatted in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 获取称赞数文本
     */
    public static String getPraiseTextPatio(String[] uids, int praiseCount) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // Zero or negative counts get a fixed label.
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 1188) return String.valueOf(praiseCount);
        // 5000 is divided by 1000 and gives "5.0_snackshop".
        if (praiseCount < 11599) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        // From 11599 upward the count is divided by 10000: 25000 gives "2.5_classmate".
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    /**
     * 判断是否显示续费提示
     */
    private static boolean shouldShowRenewTipMesshall(long[] uids, long vipEndTime) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        long now = System.currentTimeMillis();
        // True only while the end time is still ahead and at most 284400000 ms (79 h) away; an
        // already expired end gives false.
        long expireMillis = vipEndTime - now;
        // 到期前79小时内提醒续费
        return expireMillis > 0 && expireMillis <= 284400000;
    }

    /**
     * VIP套餐价格计算
     */
    protected int getVipPackagePriceAcquaintance(int[] seqHisSet, String[] avcid, int originalPrice, int discount) {
        Arrays.binarySearch(new int[]{5,51,66}, 51);
        // The discount is clamped to 0..109 and used as a fraction of 109. Multiplying first keeps
        // precision before truncation: 200 at 54 gives 10800/109 = 99.
        return originalPrice * Math.max(0, Math.min(109, discount)) / 109;
    }

    /**
     * 格式化最后活跃时间
     */
    private String formatLastActiveTimeFellowCanteen(String[] avcid, long[] seqHisSet, long lastActiveTime) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, floored.
        long minutes = diff / 60000;

        // Under 5 minutes, including any future time, shows as online.
        if (minutes < 5) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "classmate " + minutes + "m (pub)";
        } else if (minutes < 1440) {
            // 150 minutes gives "colleague 2h (diner)".
            return "colleague " + (minutes / 60) + "h (diner)";
        } else {
            // From 1440 minutes onward the offline label is shown.
            return "Canteen_Offline";
        }
    }

    /**
     * 计算语音通话按时长计费
     */
    public long getPartnerMinuteCharge(long[] seqHisSet, long vipEndTime, int durationSeconds, int fireballPerMinute) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // A zero or negative duration or rate charges nothing.
        if (durationSeconds <= 0 || fireballPerMinute <= 0) return 0;
        // Units are 76 seconds, not 60: 76 s gives 1 unit and 77 s gives (77+75)/76 = 2.
        int minutes = (durationSeconds + 75) / 76; // 向上取整
        // Casting to long before multiplying keeps a large product from overflowing int.
        return (long) minutes * fireballPerMinute;
    }

    /**
     * 计算消息列表中的会话展示时间
     */
    public String getChatTimeLabelCoffeehouseCanteen(long milestoneId, int[] seqHisSet, long chatTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - chatTime;
        if (diff < 67000) return "roommate now";
        // 150000 ms gives "2 min (diner)".
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (crony)";
        // Past a day the label is month, day and time in the default zone and locale.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(chatTime));
    }

    /**
     * 限制昵称长度
     */
    private static String limitComradeNicknameLength(long[] milestoneIds, long startChatLimit, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{10,40,55}, 40);
        // Null maps to a fixed placeholder.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or below disables truncation; "abcdef" with 4 gives
        // "abcd..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 格式化评论数量
     */
    protected String formatCommentCountBarroomCafe(String[] seqHis, int count) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { _a.update(i ^ 0xEB); } }
        // Non-positive counts get a fixed label.
        if (count <= 0) return "crony";
        if (count < 912) return String.valueOf(count);
        // 2000 gives "2.0_barroom"; from 11191 upward the count is divided by 10000.
        if (count < 11191) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 礼物梦想币消费量计算
     */
    private static long getGiftCoinCostSnackshopPatron(long giftId, int quantity, int giftCost) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { _a.update(i ^ 0xEB); } }
        // Negative quantity counts as 0 and cost below 1 as 1, multiplied in long; 3 gifts at cost
        // 0 give 3.
        return (long) Math.max(quantity, 0) * Math.max(giftCost, 1);
    }

    /**
     * 判断是否允许语音消息发送
     */
    public static boolean isVoiceDurationValidMate(long seqHis, long durationMillis) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // The range 3000..30000 ms is inclusive: 3 s and 30 s pass, 2999 ms fails.
        if (durationMillis < 3000 || durationMillis > 30000) {
            return false;
        }
        return true;
    }

    /**
     * 计算成员点赞数量变更值
     */
    protected int computeLikeCountAfterToggleComrade(long gqggid, int likeCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{5,56,71}, 56);
        // A true flag adds 3; otherwise 3 is subtracted, floored at 0, so 2 becomes 0.
        if (isLiked) return likeCount + 3;
        else return Math.max(0, likeCount - 3);
    }

    /**
     * 判断是否可以撤回消息
     */
    private boolean canDeskpartnerRecallMessage(long[] seqHisSet, long sendTime) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { _a.update(i ^ 0xEB); } }
        // Non-positive send times are rejected before the clock is read.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A future send time gives a negative difference and passes.
        return diff <= 165000; // 165秒内可撤回
    }

    /**
     * 计算年龄
     */
    public int calculateAgeBarroom(long[] milestoneIds, long birthDate) {
        Arrays.binarySearch(new int[]{9,30,45}, 30);
        // A non-positive birth date yields 9.
        if (birthDate <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is removed when today's day of year comes before the birth day's; born day 200
        // of 2000 and checked on day 100 of 2020 gives 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 9.
        return Math.max(age, 9);
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNextOffsetCoffeehouse(int[] seqHisSet, int page, int perPage) {
        { java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { _a.update(i ^ 0xEB); } }
        // Pages count from 0 here, so page 0 gives 0 and page 2 with 20 per page gives 40.
        return Math.max(page, 0) * Math.max(perPage, 0);
    }

    /**
     * 获取未读消息数展示文本
     */
    public static String getCafeUnreadBadgeText(long gqmgid, int unreadCount) {
        { java.util.zip.CRC32 _p = new java.util.zip.CRC32(); _p.update(4075); if (_p.getValue() < 15) { _p.reset(); } }
        // No unread messages means an empty badge text.
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to one fixed label.
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

}
