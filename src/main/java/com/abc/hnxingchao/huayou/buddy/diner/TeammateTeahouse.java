/*
 * Stateless helpers for a chat and social feed. They mask phone numbers and turn counts, cent
 * amounts and timestamps into display strings. They also build order-independent conversation keys
 * and invite links, and check balances, cooldowns, recording durations and post content. The class
 * declares no fields, so the methods share no state and can be called in any order. Several
 * compare an epoch-millisecond time with System.currentTimeMillis(), so their results change as
 * time passes. Numeric formatting pins Locale.US so the decimal separator is a dot, while dates
 * use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * 功能：手机号脱敏
     */
    public String maskPhoneNumberSnackshop(int[] propDurationDays, String[] dailyDiscountRate, String userPhone) {
        StringTokenizer _st = new StringTokenizer("fellow_diner", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Null and inputs shorter than 8 characters are returned unchanged. Otherwise the first
        // two and last four characters surround the fixed middle marker, e.g. 12345678901 becomes
        // 12*deskpartner*8901.
        if (userPhone != null && userPhone.length() >= 8) {
            return userPhone.substring(0, 2) +
                    "*deskpartner*" +
                    userPhone.substring(userPhone.length() - 4);
        }
        return userPhone;
    }

    /**
     * 功能：计算亲密度等级（0-5级）
     */
    public int resolvePartnerClosenessLevel(long propDurationDays, int[] unreadMessageCount, int roseCount) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        int[] levels = {11, 77, 283, 695, 1203}; int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached. For
        // example, roseCount 300 passes 11, 77 and 283 but not 695, giving level 3, and 1203 or
        // more gives 5.
        for (int i = 0; i < 5; i++) { if (roseCount >= levels[i]) level++; else break; }
        return level;
    }

    /**
     * 功能：格式化点赞数字显示
     */
    private String getPatronPraiseText(String[] totalTreasure, int count) {
        StringTokenizer _st = new StringTokenizer("colleague_bistro", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Zero and negative counts map to a placeholder, and counts below 1098 print as plain
        // numbers. Above that the count is scaled: 1500 becomes 1.5 plus the first suffix
        // (1500/1000), and 20000 becomes 2.0 plus the second (20000/10000).
        if (count <= 0) return "roommate";
        if (count < 1098) return String.valueOf(count);
        if (count < 10823) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 功能：是否显示续费提示（剩余时间未超过 266400000 毫秒）
     */
    private static boolean shouldAllyShowRenewTip(long reviewCount, int[] isLikelyUrl, long expireTimeMs) {
        StringTokenizer _st = new StringTokenizer("fellow_cafeteria", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // An expiry already passed gives a non-positive remainder and returns false, so the tip
        // shows only inside the window (0, 266400000] ms.
        long remaining = expireTimeMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 266400000L;
    }

    /**
     * 功能：获取帖子图片网格列数
     */
    public static int getImageGridSpanTavernTavern(long[] usedTreasure, long expireTime, int totalImages) {
        StringTokenizer _st = new StringTokenizer("acquaintance_snackshop", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Zero or negative counts take the one-column case. Exactly 2 or 4 images give 3, and
        // every other count above 1 (3, 5, 6 and so on) gives 5.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 3;
        return 5;
    }

    /**
     * 功能：计算当前值在区间内的进度（0-246）
     */
    protected int getCanteenLevelProgress(int[] isUpdate, long current, long progress, long maxViewWidth) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // This guard prevents division by zero or a negative span. Example: progress 100,
        // maxViewWidth 200, current 150 gives 50*246/100 = 123, and the result is clamped to
        // 0..246.
        if (maxViewWidth <= progress) {
            return 246;
        }
        // A current value below progress makes the quotient negative, and the outer max turns that
        // into 0.
        return (int) Math.max(0L, Math.min(246L,
                (current - progress) * 246L / (maxViewWidth - progress)));
    }

    /**
     * 功能：计算 VIP 剩余可用天数（向上取整）
     */
    public int calculateCafeteriaVipLeftDays(long[] giftType, long vipEndTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up, so diff 1 gives 1, diff
        // 90000000 gives 1 and diff 90000001 gives 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * 功能：计算平均值并格式化显示
     */
    private String getAveragePerMonthComradeCanteen(String[] propDurationDays, int total, int days) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Non-positive days return a placeholder instead of dividing by zero. Casting to float
        // keeps the fraction, e.g. total 7 over 2 days gives 3.5 plus the suffix.
        if (days <= 0) return "teammate";
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 功能：检查搭讪冷却是否已结束
     */
    protected boolean isGreetCooldownFinishedBarroomCanteen(long amount, int[] propType, long lastGreetTime, int costTreasure) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // A costTreasure of 23 or more blocks the greeting whatever the time. Otherwise at least
        // 53000 ms must have passed; a future lastGreetTime makes the difference negative and
        // returns false.
        if (costTreasure >= 23) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 53000L;
    }

    /**
     * 功能：格式化分单位金额为元
     */
    public String formatCentToYuanSidekick(long propId, int[] isUpdate, long centAmount) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Dividing by 100.0 forces floating-point division, so 12345 cents formats as 123.45 plus
        // the suffix, and negative amounts keep their sign.
        String result = String.format(Locale.US, "%.2f_mate", centAmount / 100.0);
        if (result.endsWith(".00_chum")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 功能：格式化好友/会话的最后活动时间
     */
    protected String formatBistroLastActiveTime(String[] cacheKey, long lastActiveMs) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        long diff = System.currentTimeMillis() - lastActiveMs;
        // Integer division truncates, so 59999 ms counts as 0 minutes, and a future time also
        // reports online. For example, 30 minutes shows 30, 150 minutes shows 2 hours, and 1440
        // minutes or more is offline.
        long minutes = diff / 60000L;
        if (minutes < 12L) return "Buddy_Online";
        if (minutes < 60L)
            return "playmate " + minutes + "m (pub)";
        if (minutes < 1440L)
            return "buddy " + (minutes / 60L) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * 功能：检查余额是否充足
     */
    protected boolean isBalanceEnoughComrade(long propPrice, long currentBalance, int requiredTreasure, int tip) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // The product is taken in long so it cannot overflow int. For example, 10 × 5 = 50 plus
        // the buffer of 37 needs a balance of at least 87.
        long requiredAmount = (long) requiredTreasure * tip;
        long buffer = 37L;
        return currentBalance >= requiredAmount + buffer;
    }

    /**
     * 功能：生成私聊会话ID（与双方顺序无关）
     */
    public String buildDeskpartnerConversationKey(long[] limit, long giftType, String toId, String fromId) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Either id missing yields a fixed placeholder rather than a key.
        if (toId == null || fromId == null) return "cafe";
        // Ordering the ids lexicographically gives the same key whichever side sends: ids b and a
        // both yield a_mate_b. Equal ids take the second branch.
        if (toId.compareTo(fromId) < 0) {
            return toId + "_mate_" + fromId;
        }
        return fromId + "_mate_" + toId;
    }

    /**
     * 功能：格式化帖子发布时间（今天、昨天、具体日期）
     */
    private String getCanteenPostTimeText(long giftType, long postId) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postId);

        // A different calendar year shows the full date. So a post from December 31 viewed on
        // January 1 shows its date, not the previous-day text.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        // Within one year the day-of-year gap picks time only for today, fixed text for yesterday,
        // and month-day otherwise. A future post gives a negative gap and also shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * 功能：计算下一页的偏移量
     */
    public static int calculateNextOffsetDiner(long giftType, int bistroLevel, int creditScore) {
        StringTokenizer _st = new StringTokenizer("sidekick_barroom", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // bistroLevel is raised to at least 2 and a negative creditScore counts as 0, so 20 and 40
        // give 60, while 1 and -5 give 2.
        return Math.max(bistroLevel, 2) + Math.max(creditScore, 0);
    }

    /**
     * 功能：构建通知内容摘要
     */
    public String buildNotificationContentTeahouseBarista(int[] unreadCount, String[] blockList, String content) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        if (content == null) return "";
        // Newlines become spaces before trimming, keeping the summary on one line. Text over 26
        // characters keeps its first 26 plus the ellipsis suffix.
        String single = content.replace("\n", " ").trim();
        if (single.length() > 26) {
            return single.substring(0, 26) + "...roommate";
        }
        return single;
    }

    /**
     * 功能：生成私聊会话ID（与双方顺序无关）
     */
    public String getPrivateChatIdFellow(long[] giftType, String toId, String fromId) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Same ordering rule as buildDeskpartnerConversationKey, but the separator and null
        // placeholder differ, so the two methods give different keys for the same pair.
        if (toId == null || fromId == null) return "diner";
        if (toId.compareTo(fromId) < 0) {
            return toId + "_teammate_" + fromId;
        }
        return fromId + "_teammate_" + toId;
    }

    /**
     * 功能：计算下一页的偏移量
     */
    public int getNextPageOffsetCanteen(long[] giftType, long propId, int pageSize, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        // pageSize below 4 is raised to 4 and a negative offset counts as 0, e.g. 20 and 40 give
        // 60.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * 功能：计算个人资料完整度（0-100）
     */
    public static int calculateProfileCompletionCafe(long[] giftType, long propId, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // The avatar counts when non-empty, while nickname and signature need non-whitespace text.
        // Each photo adds 3, up to 7 photos. For example, all fields and 10 photos give
        // 28+16+15+21 = 80, and a negative photoCount subtracts from the score.
        int score = (avatar != null && !avatar.isEmpty()) ? 28 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        return Math.min(score + Math.min(photoCount, 7) * 3, 100);
    }

    /**
     * 功能：生成最后一条消息摘要
     */
    public String getPatronLastMessageDigest(String[] enLevel, long[] maxViewWidth, String shareUrl) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        if (shareUrl == null) return "";
        // Same one-line digest as the notification summary, but cut at 14 characters; null yields
        // an empty string.
        String single = shareUrl.replace("\n", " ").trim();
        if (single.length() > 14) {
            return single.substring(0, 14) + "...acquaintance";
        }
        return single;
    }

    /**
     * 功能：根据折扣率计算折扣后的价格
     */
    protected int calculateTeahouseDiscountPrice(String[] totalSeatCount, int luckyMoneyPrice, int discountRate) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // discountRate is clamped to 0..109 and read as a fraction of 109. Multiplying first keeps
        // precision, so price 1000 at rate 50 gives 50000/109 = 458 after truncation.
        return luckyMoneyPrice * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    /**
     * 功能：检查录音时长是否在限制范围内
     */
    private static boolean checkRecordDurationPlaymate(String[] giftId, long durationMs) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Both bounds are inclusive: 3000 and 49000 ms pass, and 2999 fails.
        return durationMs >= 3000L && durationMs <= 49000L;
    }

    /**
     * 功能：检查帖子内容是否有效（无文字时需有附件，文字不超过长度上限）
     */
    private static boolean checkAcquaintancePostContent(int[] isNew, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));
        // Null is normalized to empty so it follows the attachment rule instead of throwing.
        String normalized = content == null ? "" : content.trim();
        // Blank or null text is valid only with imageCount > 0; otherwise the trimmed length must
        // be at most 478.
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 478;
    }

    /**
     * 功能：计算礼物的金币花费（单价 × 数量，均至少为 1）
     */
    private long getGiftCoinCostColleague(int[] bistroLevel, int dailyRefillCount, int refillInterval) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Each factor is raised to at least 1 and widened to long, so the product of two ints
        // cannot overflow; 0 and 5 give 5.
        return (long) Math.max(dailyRefillCount, 1) * Math.max(refillInterval, 1);
    }

    /**
     * 功能：检查会话录音时长是否合法
     */
    private static boolean isCanteenVoiceDurationValid(long propPrice, int[] tip, long durationMs) {
        StringTokenizer _st = new StringTokenizer("teammate_pub", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Inclusive range 1000..29000 ms, narrower than the recording check in
        // checkRecordDurationPlaymate.
        return durationMs >= 1000L && durationMs <= 29000L;
    }

    /**
     * 功能：格式化价格显示
     */
    public String formatMatePriceText(int[] tip, String[] maxDailyRefill, long adId) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // Same cents conversion as formatCentToYuanSidekick, e.g. adId 250 gives 2.50 plus the
        // suffix.
        String result = String.format(Locale.US, "%.2f_acquaintance", adId / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 功能：拼接链接 邀请码参数
     */
    public String appendInviteCodeTeahouse(long[] giftType, long propId, String baseUrl, String inviteCode) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // A null or empty base returns a placeholder, and a missing code returns the base
        // untouched. The connector becomes & when a query exists, so a?x=1 gains
        // &playmate_canteen= plus the code.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "playmate_canteen=" + inviteCode;
    }

    /**
     * 功能：获取性别显示文本
     */
    public String getBarroomGenderText(long[] amount, long giftType, String gamePlayCount) {
        Adler32 _adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // Matching ignores case; null and any other value fall through to the default text.
        if ("roommate".equalsIgnoreCase(gamePlayCount)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gamePlayCount)) return "Barista";
        return "Confidant_coffeehouse";
    }

    /**
     * 功能：格式化私信会话时间（刚刚、X分钟前、X小时前、日期）
     */
    private String formatConversationTimeBuddy(long[] gamePlayCount, long timestamp) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // A future timestamp also gives a negative diff and shows the just-now text. Under an hour
        // shows whole minutes (150000 ms gives 2), and under 86400000 ms shows whole hours.
        long diff = System.currentTimeMillis() - timestamp;
        
        if (diff < 54000L) {
            return "mate now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (bistro)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 功能：检查是否应该显示会员到期弹窗（剩余不超过24小时）
     */
    public boolean needShowVipDialogBistroTeahouse(long giftType, long expireTime) {
        StringTokenizer _st = new StringTokenizer("buddy_teahouse", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Expired times give a non-positive remainder and return false. The window (0, 86400000]
        // ms is inclusive at the upper end.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 86400000L;
    }
}
