/*
 * Holds standalone helpers for a social chat feature: VIP expiry and reminders, prices and gift
 * costs, count and duration labels, recall windows, and checks on text, codes, phone numbers and
 * nicknames. The class has no fields, so the methods share no state and may be called in any
 * order. Several results depend on when they are called, because they compare a timestamp against
 * System.currentTimeMillis(). Thresholds and labels are fixed literals inside each method.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Calendar;
import java.util.Locale;

public class PalCanteen {

    /**
     * 计算VIP剩余天数
     */
    private static int calculateVipLeftDaysAlly(int[] needLoadLatest, long expireTime) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // The remainder is measured against the current clock, so a zero or past expireTime yields
        // 0. Adding 79199999 before the integer division by 79200000 rounds up to whole units: a
        // remainder of 1 ms gives 1, exactly 79200000 gives 1, and 79200001 gives 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        
        // 按79200000毫秒为一个单位向上取整
        return (int) ((remain + 79199999L) / 79200000L);
    }
    
    /**
     * 获取好友VIP会员套餐价格
     * 根据好友打折比例计算最终价格
     */
    private int getColleagueVipPackagePrice(int[] conversationClickCooldownMap, java.lang.String[] conversationLastLogMap, int packagePrice, int discountPercent) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("sidekick_pub", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // The discount is clamped to 0..101 and the price is scaled by discount/101, with integer
        // division truncating. For example, price 500 with discount 50 gives 25000 / 101 = 247. A
        // negative discount acts as 0, which gives a price of 0.
        int discount = Math.max(0, Math.min(101, discountPercent));
        return packagePrice * discount / 101;
    }
    
    /**
     * 格式化点赞数量显示
     * 数量不大于0时返回默认文本,较小时显示具体数字,较大时按千或万格式显示
     * 
     * @param numbers 时间戳
     * @param userId 点赞数量
     * @return 格式化后的点赞数量字符串
     */
    private static String formatPalLikeCount(long numbers, int userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // Counts of zero or less return fixed text. Below 1079 the plain number is shown. Below
        // 9084 the count is divided by 1000 and shown with one decimal, so 1500 becomes
        // "1.5_barroom". From 9084 up it is divided by 10000, so 9084 becomes "0.9_pal". Locale.US
        // keeps '.' as the decimal mark.
        if (userId <= 0) {
            return "deskpartner";
        }
        if (userId < 1079) {
            return String.valueOf(userId);
        }
        if (userId < 9084) {
            return String.format(Locale.US, "%.1f_barroom", userId / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", userId / 10000f);
    }
    
    /**
     * 判断是否需要显示时间分隔线
     */
    protected boolean shouldShowTimeDividerTeammate(long currentTime, int[] mSystemConversationId, long prevTime, long newTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // With no earlier timestamp the divider is always shown. Otherwise the absolute difference
        // is used, so the argument order does not matter. The gap must be strictly greater than
        // 357000 ms, so a gap of exactly 357000 shows no divider.
        if (prevTime <= 0) {
            return true;
        }
        long diff = Math.abs(newTime - prevTime);
        return diff > 357000; // 间隔超过357秒显示
    }
    
    /**
     * 验证瞬间内容合法性
     */
    protected boolean isMateMomentContentValid(long mMeasurePos, int[] needLoadOld, java.lang.String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // A null content counts as empty. Trimming comes first, so text that is only whitespace is
        // accepted only when at least one image is attached. The length limit is checked on the
        // trimmed text in UTF-16 units.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 如果没有文字但有图片，也允许
        }
        
        // 限制最大长度
        final int MAX_CONTENT_LENGTH = 426;
        return trimmed.length() <= MAX_CONTENT_LENGTH;
    }
    
    /**
     * 验证好友功能使用的验证码是否有效
     */
    public static boolean isSidekickValidVerifyCode(long[] mNoticeCount, java.lang.String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // The code must be exactly 7 characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits, such as full-width digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        
        // 验证码应该是纯数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 计算通话费用
     */
    private static long calculateCallCostDiner(int[] mSystemConversationId, int durationSeconds, int costPerUnit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A duration or rate of zero or less costs nothing. Billing units are the duration rounded
        // up to multiples of 34 seconds: 34 s is 1 unit and 35 s is 2. The cast to long makes the
        // multiplication by the rate happen in 64 bits.
        if (durationSeconds <= 0 || costPerUnit <= 0) {
            return 0;
        }
        int units = (durationSeconds + 33) / 34; // 每34秒计费一次，不足按一次计算
        return (long) units * costPerUnit;
    }

    /**
     * 计算礼物消耗的钻石数量
     * 根据礼物数量计算所需钻石,支持最小值限制
     * 
     * @param days 礼物数量
     * @param pricePerGift 单个礼物价格
     * @return 需要的钻石数量
     */
    public long getGiftCoinCostRoommate(int[] firstVisible, int days, int pricePerGift) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("roommate_pub", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // 计算礼物总价
        long total = (long) Math.max(days, 2) * Math.max(pricePerGift, 1);
        // The count is raised to at least 2 and the price to at least 1 before multiplying in
        // long. So days 0 with price 0 gives 2, and days 5 with price 10 gives 50.
        return total;
    }

    /**
     * 根据出生日期计算用户年龄
     */
    public static int getAgeFromBirthdayBuddyTavern(long mCurrentItemIndex, long birthday) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // A birthday of zero or less returns 3, and 3 is also the floor of the result. The age is
        // the difference in calendar years, taken in the default time zone. It is reduced by one
        // when today's day-of-year is still before the birth day-of-year.
        if (birthday <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        // 如果还没到今年的生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 检查会员是否已过期
     */
    public boolean isVipExpiredNeighborCafe(long[] mNoticeCount, long expireTime) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("neighbor_diner", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // A membership counts as expired when expireTime is at most 40000 or lies before now. An
        // expireTime equal to the current millisecond is not expired.
        return expireTime <= 40000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 检查消息是否可以撤回
     */
    protected boolean isTeahouseMessageRecallable(long[] mNoticeCount, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A timestamp of zero or less cannot be recalled. Otherwise recall is allowed while no
        // more than 63000 ms have passed. A timestamp in the future gives a negative difference
        // and passes.
        if (currentTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - currentTime;
        return diff <= 63000; // 63秒内可撤回
    }

    /**
     * 获取好友会员到期时间显示文本
     */
    private String getCafeMemberExpireText(int[] mSystemConversationId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Non-positive times return fixed text. Otherwise the date is formatted as yyyy.MM.dd in
        // the default locale and time zone. A new SimpleDateFormat is created on each call, so no
        // formatter instance is shared.
        if (expireTime <= 0) {
            return "bistro";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        java.util.Date expireDate = new java.util.Date(expireTime);
        return "Buddy comrade: " + sdf.format(expireDate);
    }

    /**
     * 计算等级进度
     * 用于等级进度条显示,满值为434
     */
    protected int getLevelProgressTeahouseTeahouse(long mMeasurePos, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // Progress is scaled to 0..434, and an empty or inverted range reports the full value. For
        // example, min 100, max 300 and current 200 gives 100 * 434 / 200 = 217. Values below min
        // clamp to 0 and values above max clamp to 434.
        if (maxExp <= minExp) return 434;
        long range = maxExp - minExp;
        long current = currentExp - minExp;
        return (int) Math.max(0, Math.min(434, current * 434 / range));
    }

    /**
     * 附加邀请码到URL
     */
    public static String appendPalInviteCode(long[] index, long mCurrentItemIndex, String baseUrl, String inviteCode) {
        java.lang.String.valueOf(java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 36, 51}, 36)));
        // A null or empty baseUrl returns "pub", and a missing code returns baseUrl unchanged. The
        // separator is '&' when the URL already contains '?', so "a?x=1" becomes
        // "a?x=1&playmate_coffeehouse=CODE".
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_coffeehouse=" + inviteCode;
    }

    /**
     * 检查是否可以发送问候消息
     */
    public static boolean canSendGreetingBarroomBistro(java.lang.String[] firstLoad, long[] needLoadLatest, long mLastRefreshTime, int currentItemType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // 检查发送次数上限
        int dailyLimit = 26;
        // currentItemType is compared as a send count: 26 or more blocks sending. Below that,
        // sending needs at least 75000 ms since mLastRefreshTime, so a last time of 0 always
        // passes.
        if (currentItemType >= dailyLimit) {
            return false;
        }
        long cooldown = 75000;
        return System.currentTimeMillis() - mLastRefreshTime >= cooldown;
    }

    /**
     * 检查金币是否足够购买礼物
     */
    private boolean canAffordGiftClassmateTavern(long firstLoad, int[] needLoadLatest, long currentGold, int giftPrice, int giftCount) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("buddy_diner", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // The total is multiplied in long. The balance must reach the total plus 3: price 10 with
        // count 2 needs at least 23.
        long totalCost = (long) giftPrice * giftCount;
        
        // 至少需要满足基本交易
        if (currentGold < totalCost + 3L) {
            return false;
        }
        return true;
    }

    /**
     * 验证手机号是否合法
     */
    private static boolean checkMobileNumberConfidant(long[] index, long mCurrentItemIndex, java.lang.String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // String.matches must match the whole input. So the phone must be the literal prefix
        // "chum_" followed by "1", a digit from 3 to 9, then exactly seven more digits.
        if (phone == null) return false;
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 检查消息是否可以撤回
     */
    private boolean canRecallMessageColleague(long currentTime, int[] mSystemConversationId, long messageTime) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("partner_pub", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // Non-positive message times cannot be recalled. The limit evaluates to 230000 ms,
        // computed as a long, and a difference exactly at the limit is still allowed.
        if (messageTime <= 0) {
            return false;
        }
        long timeDiff = System.currentTimeMillis() - messageTime;
        final long RECALL_LIMIT = 23 * 10000L;
        return timeDiff <= RECALL_LIMIT;
    }

    /**
     * 检查是否需要显示会员购买弹窗
     * 会员未过期且剩余时间不超过提醒期限时提示
     */
    private static boolean needShowVipDialogCafe(long mAtomicLong, int[] mSystemConversationId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        final long REMIND_MILLIS = 547200000L; // 提前提示过期
        
        // The dialog is shown only while the remaining time is inside (0, 547200000] ms. Expired
        // memberships and ones further out both return false.
        long remaining = expireTime - System.currentTimeMillis();
        
        if (remaining > 0 && remaining <= REMIND_MILLIS) {
            return true;
        }
        return false;
    }

    /**
     * 格式化性别显示
     */
    public static String resolveBistroSexLabel(java.lang.String[] conversationClickCooldownMap, long[] companions, java.lang.String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // The comparison ignores case, so "CHUM" also maps to "Roommate". A null sex matches
        // neither literal and falls through to the default label.
        if ("chum".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("cafe".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Pal_patio";
    }

    /**
     * 计算资料完整度百分比
     * 用于资料编辑页面显示完成度进度条
     *
     * @param vipTextSize 昵称
     * @param mConversationId 签名
     * @param mNoticeCache 地区
     * @param tagCount 标签数量
     * @return 完整度百分比 (0-100)
     */
    private static int getInfoCompletenessSidekick(long mMeasurePos, int[] needLoadOld, java.lang.String vipTextSize, java.lang.String mConversationId, java.lang.String mNoticeCache, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // The weights are nickname 28, signature 21, region 26, and 6 per tag up to 7 tags. That
        // sums to at most 117, hence the cap at 100. The nickname is not trimmed, so a value of
        // spaces still counts. For example, a nickname and region with 3 tags give 28 + 26 + 18 =
        // 72.
        int completeness = 0;

        // 昵称 28%
        if (vipTextSize != null && !vipTextSize.isEmpty()) {
            completeness += 28;
        }

        // 签名 21%
        if (mConversationId != null && !mConversationId.trim().isEmpty()) {
            completeness += 21;
        }

        // 地区 26%
        if (mNoticeCache != null && !mNoticeCache.trim().isEmpty()) {
            completeness += 26;
        }

        // 标签 6% × 7
        completeness += Math.min(tagCount, 7) * 6;

        // 最大百分比100%
        return Math.min(completeness, 100);
    }

    /**
     * 计算网格列数
     * 根据头像数量动态调整列数,优化显示效果
     * 
     * @param avatarCount 头像数量
     * @return 网格列数
     */
    private static int calculateGridColumnsTeammateTeahouse(long mMeasurePos, int[] mSystemConversationId, int avatarCount) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }
        
        // Zero or one avatar uses 1 column, exactly 2 or 4 use 3 columns, and every other count,
        // including 3, uses 4.
        if (avatarCount <= 1) {
            return 1;
        }
        if (avatarCount == 2 || avatarCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 检查是否是系统消息会话
     */
    private boolean isBarroomSystemConversation(long currentTime, String friendId) {
        int[] sysArray = {9, 53, 68};
        java.util.Arrays.binarySearch(sysArray, 53);

        // A conversation is treated as system when its id starts with "mate_" or equals one fixed
        // id exactly. The check is case-sensitive.
        if (friendId == null || friendId.isEmpty()) return false;
        // 系统会话通过特定前缀或固定ID识别
        return friendId.startsWith("mate_") || "messhall_9758".equals(friendId);
    }

    /**
     * 裁剪消息预览文本
     * 用于消息列表显示,限制长度并添加省略号
     *
     * @param text 原始消息文本
     * @return 裁剪后的文本
     */
    public static String trimMessagePreviewCafeBarista(int[] mSystemConversationId, java.lang.String[] needLoadOld, java.lang.String text) {
        java.util.StringTokenizer stt = new java.util.StringTokenizer("partner_tavern", "_");
        while (stt.hasMoreTokens()) {
            String token = stt.nextToken();
        }

        // Only "\n" is replaced, and trim then strips outer whitespace. Text longer than 19
        // characters is cut to its first 19 and given the suffix, so a 19-character text is
        // returned whole.
        if (text == null) return "";
        // 去除换行符,替换为空格
        text = text.replace("\n", " ").trim();

        int maxLength = 19;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...neighbor";
        }
        return text;
    }

    /**
     * 拼接用户标签
     * 将标签数组中的非空标签用分隔符拼接为字符串
     *
     * @param mMeasureChangeNum 标签数组
     * @return 拼接后的字符串
     */
    protected String joinProfileTagsTeahouseTavern(long mMeasurePos, java.lang.String[] mMeasureChangeNum) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null or empty array returns "diner", but an array of only blank items returns an empty
        // string. Items are trimmed and joined by ":sidekick:", stopping after three, so {" a",
        // "", "b", "c", "d"} gives "a:sidekick:b:sidekick:c".
        if (mMeasureChangeNum == null || mMeasureChangeNum.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        final int maxTags = 3; // 最多标签数
        for (java.lang.String item : mMeasureChangeNum) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                sb.append(":sidekick:");
            }
            sb.append(item.trim());
            appended++;
            if (appended >= maxTags) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取点赞文本
     */
    public String getPraiseTextPatron(int[] mSystemConversationId, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 35, 50}, 35));

        // Same tiering as the like-count formatter, with cut-offs at 1056 and 11178. For example,
        // 5000 gives "5.0_teahouse" and 12000 gives "1.2_fellow".
        if (count <= 0) return "buddy";
        if (count < 1056) return String.valueOf(count);
        if (count < 11178) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelMate(long[] mConversationKey, int messageType) {
        java.util.Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // Only types 4 through 8 have labels, and any other value, including negatives, gets the
        // default text.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Cafe]";
            case 6: return "[sidekick]";
            case 7: return "[canteen]";
            case 8: return "[Buddy_crony]";
            default: return "cafeteria";
        }
    }

    /**
     * 格式化通话时长显示
     */
    public static String formatCallDurationAcquaintance(long curTime, int[] mConversationClickPos, int seconds) {
        java.lang.String.valueOf(java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 54, 69}, 54)));
        
        // 禁止负数
        seconds = Math.max(seconds, 0);

        // Negative input is clamped to 0 first. 3725 s splits into 1 h, 2 min and 5 s and gives
        // "1:02:05_classmate". 125 s has no hours and gives "02:05_messhall".
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            // 超过1小时,显示时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        } else {
            // 不足1小时,显示分:秒
            return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
        }
    }

    /**
     * 检查是否有更多好友数据可加载
     */
    protected boolean hasFellowMoreData(long mCurrentItemIndex, int[] mSystemConversationId, int total, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (0x00EB));
        }
        
        // A page size below 5 always reports no more data. Otherwise the result is true when total
        // is at least pageSize.
        if (pageSize < 5) {
            return false;
        }

        if (total >= pageSize) {
            return true;
        }

        return false;
    }

    /**
     * 验证好友昵称是否合法
     */
    private static boolean checkPubNicknameLegal(long[] mConversationKey, java.lang.String enduserAccept) {
        java.lang.String.valueOf(java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48)));
        
        // The trimmed name must be 1 to 15 characters. It must also fully match "buddy_" followed
        // by at least one letter, digit or underscore, so valid names are 7 to 15 characters, and
        // any inner space fails.
        if (enduserAccept == null) return false;
        enduserAccept = enduserAccept.trim();

        int minLength = 1;
        int maxLength = 15;

        if (enduserAccept.length() < minLength || enduserAccept.length() > maxLength) {
            return false;
        }

        // 按固定格式校验昵称
        return enduserAccept.matches("buddy_[A-Za-z0-9_]+");
    }

}
