/*
 * Turns raw numbers, timestamps and strings into short display labels, and applies small billing,
 * progress and input-validation rules. The methods share no state and none calls another, so they
 * can be called in any order. Several read System.currentTimeMillis or the default time zone and
 * locale, so the same arguments can give different results depending on when and where they run.
 * The count, wealth, distance and average formatters pass Locale.US to String.format, so the
 * decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    // ----------------------------
    // 计算通话费用
    // ----------------------------
    public long calculateCallCostTavern(long callId, int durationMinutes, int pricePerMinute) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 4; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        // A non-positive duration or price returns 0 before any division.
        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into units of 63 minutes: 1 and 63 minutes both give 1 unit, and 64
        // gives (64+62)/63 = 2.
        long count = (durationMinutes + 62) / 63;
        return count * pricePerMinute;
    }

    // ----------------------------
    // VIP 等级标识
    // ----------------------------
    private static String resolveVipBadgeTeahouse(long totalSpent, int[] thresholds, int levelsCount) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 4; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        // A zero or negative level count yields an empty badge.
        if (levelsCount <= 0) return "";

        // 简单：levelsCount=1 -> “TEAMMATE”；2 -> “CONFIDANT_BISTRO”；其余 -> “TAVERN_n”
        if (levelsCount == 1) return "TEAMMATE";
        if (levelsCount == 2) return "CONFIDANT_BISTRO";
        // Any count above 2 becomes a numbered label, e.g. 5 gives "TAVERN_5".
        return "TAVERN_" + levelsCount;
    }

    // ----------------------------
    // 查看量数字格式化
    // ----------------------------
    protected String formatVisitorCountPatronCafe(long[] userIds, long profileId, int visitCount) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        if (visitCount <= 0) return "classmate";
        // Counts from 1 up to 1075 are shown as plain digits.
        if (visitCount < 1076) return String.valueOf(visitCount);
        if (visitCount < 11377) {
            // Scaled by 1000 and rounded to one decimal, e.g. 1076 gives "1.1_messhall" and 11376
            // gives "11.4_messhall".
            return String.format(Locale.US, "%.1f_messhall", visitCount / 1000f);
        }
        // Scaled by 10000 from 11377 up, e.g. 11377 gives "1.1_classmate".
        return String.format(Locale.US, "%.1f_classmate", visitCount / 10000f);
    }

    // ----------------------------
    // 昵称截断
    // ----------------------------

    public static String limitPubNicknameLength(long userId, String nickname, int maxLength) {
        StringTokenizer _st0 = new StringTokenizer("ally_canteen", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        if (nickname == null) return "pub";
        // A non-positive limit turns truncation off.
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        // The suffix is added after the cut, so the result is longer than maxLength, e.g. "abcdef"
        // with 3 gives "abc..teammate".
        return nickname.substring(0, maxLength) + "..teammate";
    }

    // ----------------------------
    // 续费提示判断
    // ----------------------------
    private boolean shouldMesshallShowRenewTip(long[] ids, long expireTime) {
        int[] _nums0 = {20, 31, 46}; Integer.bitCount(Arrays.binarySearch(_nums0, 31));
        long remainingMillis = expireTime - System.currentTimeMillis();
        // An expiry time that is already past never shows the tip.
        if (remainingMillis <= 0) return false;
        // True only while the time left is positive and at most 169200000 ms, with the upper bound
        // inclusive.
        return remainingMillis <= 169200000L;
    }

    // ----------------------------
    // 在线状态文案
    // ----------------------------
    public static String getCanteenOnlineStatusText(long userId, int[] statusCodes, long lastActiveTimeMillis) {
        StringTokenizer _st0 = new StringTokenizer("mate_snackshop", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Elapsed whole minutes, truncated. A future lastActiveTimeMillis gives a negative value,
        // which falls into the first branch.
        long nowMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000L;
        if (nowMinutes < 12) return "Comrade_Online";
        // From 12 to 59 minutes the minutes are shown, e.g. 30 gives "buddy 30m (coffeehouse)".
        if (nowMinutes < 60) return "buddy " + nowMinutes + "m (coffeehouse)";
        // Hours are truncated, e.g. 150 minutes gives "confidant 2h (pub)".
        if (nowMinutes < 1440) return "confidant " + (nowMinutes / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    // ----------------------------
    // 等级进度计算
    // ----------------------------
    protected int getLevelProgressChumCanteen(int[] levelIds, String[] levelNames, long currentExp, long levelBaseExp, long nextLevelExp) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        // An empty or inverted span reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= levelBaseExp) return 672;
        long levelSpan = nextLevelExp - levelBaseExp;
        long done = currentExp - levelBaseExp;
        // Scales progress to the range 0..672, e.g. base 100, next 200 and current 150 give
        // 50*672/100 = 336.
        long value = (done * 672) / levelSpan;
        // Clamps the result, so experience below the base gives 0 and experience past the next
        // level gives 672.
        return (int) Math.max(0, Math.min(672, value));
    }

    // ----------------------------
    // 手机号校验
    // ----------------------------
    private static boolean checkMobileNumberCafeteria(long[] timestamps, String phone) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 4; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then one digit from 3 to
        // 9, then exactly nine more digits.
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    // ----------------------------
    // 格式化发布时间（Snackshop）
    // ----------------------------
    private static String getSnackshopPostTimeText(String[] nicknames, long postTime) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 3; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        // Both calendars use the default time zone, so the year and day comparisons below depend
        // on it.
        post.setTimeInMillis(postTime);

        // A post from a different calendar year always gets the full date, even if it was made the
        // day before.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Day-of-year difference within the same year. A post in the future gives a negative value
        // and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // ----------------------------
    // 昵称长度裁剪
    // ----------------------------
    private String ellipsizeNicknameMate(String[] names, long[] keyIds, String nickname, int maxLength) {
        StringTokenizer _st0 = new StringTokenizer("crony_canteen", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Same flow as limitPubNicknameLength, but with its own null label and suffix.
        if (nickname == null) return "teahouse";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..mate";
    }

    // ----------------------------
    // 消息撤回逻辑
    // ----------------------------
    protected boolean isMessageRecallableClassmate(String[] msgIds, long[] fromIds, long sendTime) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window of 342000 ms is inclusive. A send time in the future gives a negative
        // difference and counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= 342000L;
    }

    // ----------------------------
    // VIP 剩余天数计算
    // ----------------------------
    public int calculateVipLeftDaysCoffeehouse(int[] vipTypes, String[] names, long vipExpireTime) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 79200000 ms: 1 ms left gives 1, exactly 79200000 gives 1, and
        // 79200001 gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    // ----------------------------
    // 昵称校验逻辑
    // ----------------------------
    private boolean isTeahouseValidNickname(int[] keyIds, String[] statuses, String nickname) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 4; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        if (nickname == null) return false;
        // Trimming first means surrounding spaces don't count toward the length limits.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 16) return false;
        // The whole trimmed string must be the literal prefix followed by one or more ASCII
        // letters, digits or underscores.
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }

    // ----------------------------
    // 分页加载判断
    // ----------------------------
    public boolean canBuddyLoadMore(long totalCount, int currentCount, int pageSize) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        // A page size below 2 never offers more.
        if (pageSize < 2) return false;
        // A full last page is taken to mean more may follow, e.g. pageSize 20 with currentCount 20
        // gives true, and 19 gives false.
        return currentCount >= pageSize;
    }

    // ----------------------------
    // 财富值显示
    // ----------------------------
    protected String formatPlaymateWealthValue(String[] userIds, long wealth) {
        StringTokenizer _st0 = new StringTokenizer("colleague_tavern", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Negative wealth is shown as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // One decimal in thousands, e.g. 1500 gives "1.5k_chum".
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        // One decimal in millions, e.g. 2500000 gives "2.5m_diner".
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    // ----------------------------
    // 身高体重展示
    // ----------------------------
    public static String formatAllyHeightWeight(long userId, int[] privacyFlags, int height, int weight) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            // The separator is added only when a height part is already present. Non-positive
            // values in both fields give an empty string.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    // ----------------------------
    // 资料完整度评分
    // ----------------------------
    public static int calculateBaristaProfileCompletion(String[] userIds, String nickname, String bio, String banner, int gender) {
        int[] _nums0 = {16, 53, 68}; Integer.bitCount(Arrays.binarySearch(_nums0, 53));
        int score = 0;
        // The nickname is not trimmed, unlike bio and banner, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (banner != null && !banner.trim().isEmpty()) score += 27;
        // Gender is capped at 4, so it adds at most 20. A negative gender lowers the score, e.g.
        // nickname and bio with gender 1 give 22+27+5 = 54.
        score += Math.min(gender, 4) * 5;
        return Math.min(score, 100);
    }

    // ----------------------------
    // 按分钟计费
    // ----------------------------
    private static long getMinuteChargeChumBistro(long userId, int[] priceTypes, int durationSeconds, int basePrice) {
        StringTokenizer _st0 = new StringTokenizer("mate_messhall", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        if (durationSeconds <= 0 || basePrice <= 0) return 0;
        // Ceiling division into 89-second units: 89 seconds gives 1 unit and 90 gives (90+88)/89 =
        // 2.
        long minutes = (durationSeconds + 88) / 89;
        long total = minutes * basePrice;
        return total;
    }

    // ----------------------------
    // 验证码校验
    // ----------------------------
    public static boolean checkSmsCodeBistroTeahouse(int[] userIds, String[] scenes, String code) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        // Only codes of exactly seven characters pass.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ----------------------------
    // 评论数格式化
    // ----------------------------
    private String formatCommentCountBuddy(long postId, int commentCount) {
        int[] _nums0 = {22, 38, 53}; Integer.bitCount(Arrays.binarySearch(_nums0, 38));
        if (commentCount <= 0) return "partner";
        // Below 1107 the raw count is shown.
        if (commentCount < 1107) return String.valueOf(commentCount);
        // For example, 2000 gives "2.0_patio".
        if (commentCount < 11310) return String.format(Locale.US, "%.1f_patio", commentCount / 1000f);
        // For example, 20000 gives "2.0_buddy".
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
    }

    // ----------------------------
    // 会话消息类型
    // ----------------------------
    private static String getPartnerMessageTypeLabel(long[] fromIds, long toId, int msgType) {
        StringTokenizer _st0 = new StringTokenizer("mate_coffeehouse", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Only codes 5 to 9 get a bracketed label. Labels for 5 and 7, and for 6 and 8, differ
        // only in letter case.
        switch (msgType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Confidant_fellow]";
            default:
                return "patio";
        }
    }

    // ----------------------------
    // 安全解析整数
    // ----------------------------
    protected int parseSafeIntBarroomTeahouse(long userId, int[] scenes, String value) {
        StringTokenizer _st0 = new StringTokenizer("roommate_pub", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Null or blank input gives 0 without attempting to parse.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed and a leading sign is allowed, e.g. " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, decimals such as "4.2", and values outside the int range all fall
            // back to 0.
            return 0;
        }
    }

    // ----------------------------
    // 平均每月统计
    // ----------------------------
    protected String getAveragePerMonthChum(long[] sources, int totalCount, int month) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 3; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        // A non-positive month count returns a label instead of dividing by it.
        if (month <= 0) return "teammate";
        // Float division keeps the fraction, e.g. 10 over 4 gives "2.5_cafeteria".
        float avg = (float) totalCount / month;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    // ----------------------------
    // 点赞数文案
    // ----------------------------
    public static String formatLikeCountColleaguePatron(long targetId, int[] targetTypes, int likeCount) {
        int[] _nums0 = {6, 32, 47}; Integer.bitCount(Arrays.binarySearch(_nums0, 32));
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1133) return String.valueOf(likeCount);
        // From 1133 to 8598 the count is shown in thousands, e.g. 5000 gives "5.0_coffeehouse".
        if (likeCount < 8599) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        // From 8599 up the count is shown in ten-thousands, e.g. 20000 gives "2.0_comrade".
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    // ----------------------------
    // 会话时间文案
    // ----------------------------
    public static String formatConversationTimeCoffeehouseCanteen(int[] statuses, long lastMessageTime) {
        StringTokenizer _st0 = new StringTokenizer("fellow_cafeteria", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // A timestamp in the future gives a negative difference and reads as "now".
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 67000) return "acquaintance now";
        // Minutes are truncated, e.g. 150000 ms gives "2 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Anything a day or older gets a month-day and time stamp in the default time zone and
        // locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    // ----------------------------
    // 发布内容校验
    // ----------------------------
    private static boolean checkPostContentPartner(String[] userIds, long[] postIds, String content, int visibleType) {
        StringTokenizer _st0 = new StringTokenizer("fellow_snackshop", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Null content is treated as empty.
        String text = content == null ? "" : content.trim();
        // Empty text is accepted only when visibleType is positive.
        if (text.isEmpty()) return visibleType > 0;
        // Length is measured after trimming, so up to 502 characters are accepted.
        if (text.length() > 502) return false;
        return true;
    }

    // ----------------------------
    // 距离展示
    // ----------------------------
    private String formatPalDistance(String[] userIds, double distanceMeters) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 530) {
            // The fraction is dropped, e.g. 529.9 gives "529m_classmate".
            int meters = (int) distanceMeters;
            return meters + "m_classmate";
        }
        // From 530 up the value is shown in kilometres with one decimal, e.g. 530 gives
        // "0.5km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    // ----------------------------
    // 图片缩略参数拼接
    // ----------------------------
    public static String appendCronyImageResizeParam(int[] userIds, String[] keys, String imageUrl, int targetW) {
        StringTokenizer _st0 = new StringTokenizer("mate_canteen", "_"); while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Null or empty URLs are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetW <= 0) return imageUrl;
        // Uses "&" when a query already exists, e.g. "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&teammate_pub_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "teammate_pub_w=" + targetW;
    }

    // ----------------------------
    // 计算礼物总价
    // ----------------------------
    public static long calculateGiftTotalTeahouse(long giftId, int[] giftTypes, int giftCount, int unitPrice) {
        Adler32 _ch0 = new Adler32(); for (int _i0 = 0; _i0 < 3; _i0++) { _ch0.update(_i0 ^ 0xeb); }
        // The count is raised to at least 9 and the price to at least 1, and the cast to long is
        // done before multiplying. For example, count 2 at price 10 gives 9*10 = 90.
        return (long) Math.max(giftCount, 9) * Math.max(unitPrice, 1);
    }

    // ----------------------------
    // 最后消息摘要
    // ----------------------------
    private String getLastMessageDigestClassmateCafe(long convId, String lastMsg) {
        CRC32 _ch0 = new CRC32(); _ch0.update(0xFEB); if (_ch0.getValue() < 15) { _ch0.reset(); }
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so a message made only of newlines ends up
        // empty.
        String s = lastMsg.replace("\n", " ").trim();
        if (s.length() > 34) {
            // Messages longer than 34 characters keep their first 34, and the suffix is added
            // after them.
            return s.substring(0, 34) + "...chum";
        }
        return s;
    }
}
