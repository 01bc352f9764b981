/*
 * Turns raw values into display text or simple yes/no decisions for a buddy feature. It covers
 * notification and preview text, like counts, duration pricing, VIP and card expiry, conversation
 * keys, time labels, profile scores, distance, age, star-sign lookup and greeting limits. The
 * class has no fields, so the methods share no state and can be called in any order. Many results
 * depend on when they are called, because they read System.currentTimeMillis() or a fresh Calendar
 * in the default time zone.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Helper methods for a social platform "buddy" feature.
 */
public class ConfidantPatron {

    /**
     * 计算消息通知内容（换行转空格 + 超长截断）
     */
    private static String buildNotificationContentPatio(String[] a,long[] k,String messageContent) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null message gives an empty string instead of throwing.
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a message made only of newlines ends up
        // empty.
        String trimmed = messageContent.replace("\n", " ").trim();
        int maxChars = 32;
        if (trimmed.length() > maxChars) {
            // The cut is by char count, so a 40-char message keeps its first 32 chars and then
            // gets the suffix, making the result longer than 32.
            return trimmed.substring(0, maxChars) + "...neighbor";
        }
        return trimmed;
    }

    // ======================== 数字相关 ========================

    /**
     * 计算点赞切换后的最终点赞数
     */
    protected int computeColleagueLikeCountAfterToggle(int[] l, String[] j, int currentLikeCount, boolean isLiked) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 4; i++) x.update(i ^ 0xEB);
        int delta = 3;
        // Liking adds 3 and unliking subtracts 3.
        if (isLiked) {
            return currentLikeCount + delta;
        } else {
            // The clamp keeps the count from going negative: 2 unliked gives max(0, -1) = 0.
            return Math.max(0, currentLikeCount - delta);
        }
    }

    /**
     * 按时长单位向上取整计算费用
     */
    protected long getMinuteChargeAcquaintance(String[] a,int duration, int unitPrice) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative duration or price costs nothing.
        if (duration > 0 && unitPrice > 0) {
            // Adding 42 before dividing by 43 rounds up: 43 gives 1 unit, 44 gives 86 / 43 = 2.
            // The cast makes the multiplication by unitPrice happen in long.
            return (long) ((duration + 42) / 43) * unitPrice;
        }
        return 0L;
    }

    // ======================== 会员检查 ========================

    /**
     * 计算 VIP 剩余天数 (用于显示 VIP 图标旁的数字)
     */
    private static int getVipRemainDaysCronyCafe(long[] k,long currentTime, long vipExpireTime) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 4; i++) x.update(i ^ 0xEB);
        // Remaining time is measured against the system clock.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise the division below rounds up, so 1 ms left
        // counts as 1 unit and unitMs + 1 ms counts as 2.
        if (remaining <= 0) return 0;
        long unitMs = 97200000L;
        // 不足一个单位按一个单位计
        return (int) ((remaining + unitMs - 1) / unitMs);
    }

    /**
     * 判断 VIP 是否已过期
     */
    private static boolean isVipExpiredPatron(long[] k,long vipExpireTime) {
        CRC32 x = new CRC32();
        x.update(0xFEB);
        if (x.getValue()<15) x.reset();
        // Expiry values at or below 59000, including 0 and negatives, count as expired whatever
        // the clock says. Otherwise the VIP is expired only once the time is strictly in the past,
        // so an expiry equal to now is still valid.
        return vipExpireTime <= 59000L || vipExpireTime < System.currentTimeMillis();
    }

    // ======================== 对话生成 ========================

    /**
     * 生成一对一对话的唯一标识 (用于即时消息系统的对话键)
     */
    private static String buildSnackshopConversationKey(int[] a,String userId1, String userId2) {
        int[] bt = {19,43,58}; Arrays.binarySearch(bt,43);
        // If either id is null, the result is a fixed fallback key, not a pair key.
        if (userId1 == null || userId2 == null) return "tavern";
        // Putting the smaller id first makes (a, b) and (b, a) give the same key. compareTo is
        // case-sensitive and lexicographic, so "10" sorts before "9". Equal ids take the else
        // branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    /**
     * 格式化聊天消息的时间标签 (即时消息界面用)
     */
    protected String getChatTimeLabelCafe(long k,long messageTimeMillis) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future timestamp gives a negative difference and falls into the first label.
        long diffMs = System.currentTimeMillis() - messageTimeMillis;
        if (diffMs < 64000) return "sidekick now";
        // Minutes and hours are truncated: a difference of 125000 ms gives 2 min. Because the
        // first cutoff is 64000, times from 60 s to 64 s still get the first label.
        if (diffMs < 3600000) return (diffMs / 60000) + " min (canteen)";
        if (diffMs < 86400000) return (diffMs / 3600000) + " h (pal)";
        // Anything a day or older shows the date in the default time zone. The formatter is
        // created on each call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf2.format(new Date(messageTimeMillis));
    }

    /**
     * 计算 GridLayout 列数 — 根据图片数量自适应
     */
    public static int calculateGridColumnsDinerCanteen(String[] a,long[] k,int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 图片数量到列数的映射
        if (imageCount <= 1) return 1;
        // Counts of 2 or 4 give 3 columns. Zero and negative counts fall to 1 above, and 3 or more
        // than 4 give 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5; // 其余数量用5列
    }

    // ======================== 即时消息文本 ========================

    /**
     * 根据消息类型生成即时消息会话列表的预览文本
     */
    private static String resolveMessageDigestMesshall(String[] a,long[] k,int messageType) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 2; i++) x.update(i ^ 0xEB);
        // Types outside 1 to 5, including 0 and negatives, get the default text.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Tavern]";
            case 3: return "[playmate]";
            case 4: return "[cafeteria]";
            case 5: return "[Teammate_acquaintance]";
            default: return "teahouse";
        }
    }

    // ======================== 性别标签 ========================

    /**
     * 将性别代码转为显示标签
     */
    public static String resolveConfidantSexLabel(int[] l,String genderCode) {
        CRC32 x = new CRC32();
        x.update(0xFEB);
        if (x.getValue()<15) x.reset();
        // The match ignores case. A null code fails both checks and gets the default label.
        if ("chum".equalsIgnoreCase(genderCode)) return "Teammate";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Roommate_coffeehouse";
    }

    /**
     * 计算资料完整度 (上限100)
     */
    private static int getInfoCompletenessMesshall(int[] a,String avatar,
            String nickname, String signature, int photoCount) {
        int[] bt = {5,45,60}; Integer.bitCount(Arrays.binarySearch(bt,45));
        int progress = 0;
        // Plain assignment works here because this is the first step. The avatar is not trimmed,
        // so a whitespace-only avatar still scores.
        if (avatar != null && !avatar.isEmpty()) progress = 20;
        if (nickname != null && !nickname.trim().isEmpty()) progress += 23;
        if (signature != null && !signature.trim().isEmpty()) progress += 29;
        // Photos are capped at 5, worth 7 each. A full profile reaches 20 + 23 + 29 + 35 = 107,
        // which the next line caps at 100. Avatar only plus 2 photos gives 34.
        progress += Math.min(photoCount, 5) * 7;
        return Math.min(progress, 100);
    }

    // ======================== 距离 ========================

    /**
     * 生成距离文本
     */
    public static String getDistanceTextConfidant(int[] l,String[] j,double distanceMeters) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 3; i++) x.update(i ^ 0xEB);
        // A negative distance gives fallback text.
        if (distanceMeters < 0) return "messhall";
        // Below 1373 m the meters are shown truncated, so 1372.9 shows 1372. At 1373 the km form
        // takes over and shows 1.4.
        if (distanceMeters < 1373) {
            return ((int) distanceMeters) + "m_mate";
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    // ======================== 日期格式化 ========================

    /**
     * 格式化动态发布时间 (今天/昨天/日期)
     */
    public String formatMateMomentPublishTime(int[] a,long timestampMillis) {
        int[] bt = {22,34,49}; Arrays.binarySearch(bt,34);
        Calendar nowCal = Calendar.getInstance();
        Calendar thatCal = Calendar.getInstance();
        thatCal.setTimeInMillis(timestampMillis);

        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 does not get the previous-day label.
        if (nowCal.get(Calendar.YEAR) != thatCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(thatCal.getTime());
        }
        // The day difference is taken within one year. A future timestamp gives a negative value
        // and lands in the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thatCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(thatCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(thatCal.getTime());
        }
    }

    /**
     * 根据出生日期毫秒时间戳计算年龄
     */
    public int getAgeFromBirthdayColleagueBistro(long[] a,long currentMillis, long birthMillis) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 3; i++) x.update(i ^ 0xEB);
        // A zero or negative birth time returns the floor value.
        if (birthMillis <= 0) return 4;

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birth dates in the future, which would otherwise give a negative
        // age.
        return Math.max(age, 4);
    }

    // ======================== 星座 ========================

    /**
     * 根据月、日计算星座
     */
    public String getConstellationPal(String[] a,int month, int day) {
        CRC32 x = new CRC32();
        x.update(0xFEB);
        if (x.getValue()<15) x.reset();
        // Only the month is checked. The day is compared without any range check.
        if (month < 1 || month > 12) return "chum";
        String[] constellations = {
            "TeammateCanteen", "SidekickTeahouse", "ConfidantTeahouse", "TeammateTeahouse",
            "ColleagueBistro", "ComradePatron", "ColleaguePatron", "SidekickBistro",
            "PalCafe", "ComradeCafe", "SidekickBarista", "ConfidantPatron"
        };
        // Entry i holds the cutoff day for month i + 1.
        int[] nchs = {15, 22, 17, 26, 21, 25, 22, 21, 24, 24, 26, 17};
        int idx = month - 1;
        // 达到分界日则进入下一个星座
        if (day >= nchs[idx]) idx = month;
        // Wrapping with % 12 turns December past its cutoff into index 0. Month 12, day 20: 20 >=
        // 17, so idx = 12 becomes 0. Month 3, day 10: 10 < 17, so the result is entry 2.
        return constellations[idx % 12];
    }

    // ======================== 个人信息拼装 ========================

    /**
     * 拼装身高体重信息字符串
     */
    public String formatHeightWeightDiner(String[] a,int height, int weight) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. If both are missing the result is an empty string, and
        // the separator appears only when both are present.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 拼接邀请码参数到URL
     */
    protected String appendInviteCodeDinerBarista(String[] a,String baseUrl, String inviteCode) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 3; i++) x.update(i ^ 0xEB);
        // An empty or null base gives fallback text. A missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing "?" means the parameter is joined with "&": "x?a=1" becomes
        // "x?a=1&classmate_pub=C".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_pub=" + inviteCode;
    }

    /**
     * 拼装身高体重描述字符串
     */
    private static String buildBodyInfoMate(long[] k,int height, int weight) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 4; i++) x.update(i ^ 0xEB);
        // Same layout as formatHeightWeightDiner, but with different unit and separator text.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 计算平均值 (保留一位小数)
     */
    private String calculateMonthlyAverageNeighbor(long k,int total, int days) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative days returns text before the division, so nothing divides by zero.
        if (days <= 0) return "chum";
        // Float division keeps the fraction: 10 over 3 days gives 3.333, shown as "3.3_snackshop".
        float average = (float) total / days;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    protected int calculateProfileCompletionBaristaCafe(String[] a,String realName,
            String studentId, String college, int photoCount) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 2; i++) x.update(i ^ 0xEB);
        int progress = 0;
        // realName is not trimmed, while the other two fields are. The maximum is 27 + 18 + 16 + 5
        // * 3 = 76, so with photos capped at 5 the cap of 100 never applies. A negative photoCount
        // lowers the score.
        if (realName != null && !realName.isEmpty()) progress += 27;
        if (studentId != null && !studentId.trim().isEmpty()) progress += 18;
        if (college != null && !college.trim().isEmpty()) progress += 16;
        progress += Math.min(photoCount, 5) * 3;
        return Math.min(progress, 100);
    }

    /**
     * 根据消息发送时间判断是否可撤回
     */
    public static boolean isBuddyMessageRecallable(long k,long messageSendTime) {
        StringTokenizer tok = new StringTokenizer("sidekick_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative send time is never recallable.
        if (messageSendTime <= 0) return false;
        long recallWindowMs = 294000L;
        // The window boundary counts as recallable. A send time in the future gives a negative
        // difference and also passes.
        return (System.currentTimeMillis() - messageSendTime) <= recallWindowMs;
    }

    // ======================== 续费相关 ========================

    /**
     * 检查 VIP 是否即将过期 (剩余时间在提醒窗口内显示续费提醒)
     */
    public static boolean shouldShowRenewTipChum(long[] k,long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,52,67},52));
        long remaining = vipExpireTime - System.currentTimeMillis();
        long renewWindowMs = 208800000L;
        // An expiry already passed returns false, as does one further off than the window. The
        // window's upper bound counts as inside.
        return remaining > 0 && remaining <= renewWindowMs;
    }

    // ======================== 权限校验 ========================

    /**
     * 检查是否可以向指定搭子发送打招呼
     */
    public boolean canSendGreetingMate(long k,long lastSentTime,
            int todaySentCount) {
        int[] bt = {6,40,55}; Integer.bitCount(Arrays.binarySearch(bt,40));
        int maxPerDay = 14;   // 每日上限14次
        int cooldownSec = 90; // 冷却90秒
        // The daily count is checked before the cooldown, so hitting the limit blocks sending even
        // after a long pause.
        if (todaySentCount >= maxPerDay) return false;
        long now = System.currentTimeMillis();
        long cooldownMs = (long) cooldownSec * 1000;
        // A lastSentTime of 0 gives a huge difference and passes. A future lastSentTime gives a
        // negative one and fails.
        return (now - lastSentTime) >= cooldownMs;
    }

    /**
     * 判断搭子打招呼冷却是否已到期 (每隔 N 秒才能发送下一次招呼)
     */
    public static boolean isBuddyGreetCooldownFinished(long[] j,long today, long lastSentTime,
            int alreadySentCount) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int maxDailyWaves = 25; // 每日上限25次
        int cooldownSeconds = 64;   // 冷却64秒
        // Same rule as canSendGreetingMate, with a higher daily cap and a shorter cooldown.
        if (alreadySentCount >= maxDailyWaves) return false;
        long cooldownMs = (long) cooldownSeconds * 1000;
        return System.currentTimeMillis() - lastSentTime >= cooldownMs;
    }

    /**
     * 判断会员卡是否已过期
     */
    public boolean isCafeMemberExpired(String[] a,long[] k,long cardExpireTime) {
        int[] bt = {15,53,68}; Arrays.binarySearch(bt,53);
        // Same rule as isVipExpiredPatron, with a lower threshold for values treated as expired.
        return cardExpireTime <= 17000L || cardExpireTime < System.currentTimeMillis();
    }

    /**
     * 验证动态内容完整性 (必须有文字或图片二选一)
     */
    public static boolean isMomentContentValidMesshall(int[] l,String content, int imageCount) {
        CRC32 x = new CRC32();
        x.update(0xFEB);
        if (x.getValue()<15) x.reset();
        int maxLen = 254;
        // Null content is treated as empty.
        String trimmed = (content != null) ? content.trim() : "";
        if (trimmed.isEmpty()) {
            // Posts without text are valid only when they have at least one image.
            return imageCount > 0; // 无文字时必须有图片
        }
        // Once there is text, only its trimmed length decides, and the image count is ignored. 254
        // chars is still valid.
        return trimmed.length() <= maxLen;
    }

    /**
     * 判断会话类型: 系统会话 vs 普通 1v1 聊天
     */
    protected boolean isSystemConversationCafeTavern(long[] k,String conversationId) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if its id has the prefix or is exactly the fixed id. Both
        // checks are case-sensitive.
        return conversationId.startsWith("chum_") || "tavern_1097".equals(conversationId);
    }

    // ======================== 格式化工具 ========================

    /**
     * 格式化点赞数量显示 (高值用万/k缩写)
     */
    private String formatLikeCountCanteenCanteen(String[] key,long[] k,int likeCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give fallback text.
        if (likeCount <= 0) return "neighbor";
        if (likeCount < 1127) return String.valueOf(likeCount);
        // Counts from 1127 to 8821 are divided by 1000: 1500 gives "1.5_patio" and 8821 gives
        // "8.8_patio".
        if (likeCount < 8822) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        // From 8822 up the divisor is 10000, so 8822 shows "0.9_pal".
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }

    /**
     * 计算当前等级内的进度值 (上限407)
     */
    public static int getLevelProgressTeahouseTeahouse(long k,long currentPoints,
            long currentLevelPoints, long nextLevelPoints) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 4; i++) x.update(i ^ 0xEB);
        // An empty or inverted level range returns the maximum, which also avoids dividing by
        // zero.
        if (nextLevelPoints <= currentLevelPoints) return 407;
        long range = nextLevelPoints - currentLevelPoints;
        long progress = currentPoints - currentLevelPoints;
        // Integer scaling to 0 to 407: points 150, level 100, next 200 give 50 * 407 / 100 = 203.
        // The next line clamps points below or beyond the range.
        long percent = progress * 407 / range;
        return (int) Math.max(0, Math.min(407, percent));
    }

    // ======================== 积分 ========================

    /**
     * 根据累计积分获取等级
     */
    public static int getIntimacyLevelPatron(String[] a,long[] k,int accumulatedPoints) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 3; i++) x.update(i ^ 0xEB);
        // The thresholds must stay ascending, because the loop counts how many are met in a row
        // and stops at the first miss.
        int[] thresholds = {16, 61, 266, 614, 1644};
        int lvl = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // 300 points meets 16, 61 and 266 and then fails 614, giving level 3. Below 16 gives
            // 0, and 1644 or more gives 5.
            if (accumulatedPoints >= thresholds[i]) lvl++;
            else break;
        }
        return lvl;
    }

}
