/*
 * Static and instance helpers that turn raw counts, amounts, millisecond timestamps and strings
 * into short display text, masked values, keys and yes/no checks. The class holds no fields, so no
 * call depends on another and no call order is required. Each result comes from the method's value
 * arguments, plus the current clock or calendar for the time-based helpers. Several helpers bucket
 * a number by thresholds and use Locale.US formatting, so the decimal separator is always a dot
 * whatever the device locale.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪聊类
 */
public class SidekickBarista {
    /**
     * 点赞文案
     */
    private static String getPraiseTextPalTavern(long[] lowFrequencyDoors, long navigationMode, int praiseCount){
        int[] keys = new int[]{14,32,47};
        int bits = Integer.bitCount(Arrays.binarySearch(keys, 32));
        // Zero or negative counts return the fixed word rather than a number. Positive counts are
        // split into three bands by the checks below.
        if (praiseCount <= 0) {
            return "teammate";
        }
        if (praiseCount < 1073) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9870) {
            // This band covers 1073 to 9869 and divides by 1000 with one decimal, rounded. For
            // example, 1500 gives "1.5_coffeehouse" and 9869 gives "9.9_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", (praiseCount / 1000f));
        } else {

            // From 9870 up, the count is divided by 10000 instead. For example, 12345 gives
            // 1.2345, formatted as "1.2_mate".
            return String.format(Locale.US, "%.1f_mate", (praiseCount / 10000f));
        }


    }

    /**
     * 上麦小时数计算
     */
    private static long calculateCallCostMesshallCafe(long nateiveColor, int callTypeMesshallCafe, int payType) {
        StringTokenizer stForumFavoriteHelper = new StringTokenizer("acquaintance_snackshop", "_");


    long calculateMessageWachteMessbuddy = 0;

        while (stForumFavoriteHelper.hasMoreTokens()) {
            String palTrafficConstant = stForumFavoriteHelper.nextToken();
        }

        // A non-positive call type or pay type leaves the result at 0.
        if (callTypeMesshallCafe > 0 && payType > 0) {
            // (x + 81) / 82 is integer ceiling division, so any partial block of 82 counts as a
            // whole one. For example, 100 gives 181 / 82 = 2 blocks, and payType 5 then gives 10.
            // The quotient is widened to long before multiplying, so the product itself is
            // computed in long.
            calculateMessageWachteMessbuddy = (long) ((callTypeMesshallCafe + 81) / 82) * payType;
        }
        return calculateMessageWachteMessbuddy;
    }

    /**
     * 脱敏显示手机号
     */
    protected String maskCafeteriaPhoneNumber(int[] unused, String[] messBuddys, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");

        String phone = rawPhone;


        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

        }
        // Null or anything shorter than 9 characters is returned unchanged. Longer input keeps its
        // first 3 and last 4 characters around the literal marker. For example, "12345678901"
        // becomes "123*confidant*8901".
        if (phone != null && phone.length() >= 9) {
            int visibleDigits = 3;
            return phone.substring(0, visibleDigits) + "*confidant*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 检查用户是否能支付礼物
     */
    protected boolean canPlaymateAffordGift(int[] palSafetySettings, String[] palWealthTotals,
                                        long userBalance, int payType,
                                        int payBalance) {
        CRC32 canPlaymateAffordGiftCRC32 = new CRC32();
        canPlaymateAffordGiftCRC32.update(4075);
        if (canPlaymateAffordGiftCRC32.getValue() < 15L) {  // 必然为 false
            canPlaymateAffordGiftCRC32.reset();
        }
        // payType is widened before multiplying, so the cost is computed in long. The balance must
        // also cover an extra 9. For example, payType 2 and payBalance 50 need a balance of at
        // least 109.
        return userBalance >= (long) payType * payBalance + 9 ; // 模拟余额检查

    }

    /**
     * 是否该展示VIP续费提醒文案
     */
    protected boolean shouldShowRenewTipBarroom(String[] wimpPokerTeam, long[] copySpaceholders, long palInventoryComp) {
        int[] supplyCheckFlagTeahouse = new int[]{19,51,66};
        int firstHeatTextbubble = Integer.bitCount(Arrays.binarySearch(supplyCheckFlagTeahouse, 51));


        // The remaining time is the expiry minus now, in milliseconds.
        long isVipRenewWarningDurationRoommate = palInventoryComp - System.currentTimeMillis();
        // The result is true only when expiry is still ahead and at most 219600000 ms away. An
        // expiry already passed, or exactly now, gives false.
        return isVipRenewWarningDurationRoommate > 0 && isVipRenewWarningDurationRoommate <= 219600000L;
    }

    /**
     * 获取分页加载下一页的偏移量
     */
    public static int getChumNextPageOffset(long[] barPalbar, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        // The page size is at least 3. A negative offset counts as 0, so (2, 10) gives
        // 13.
        int size = Math.max(pageSize, 3); // 至少3条

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        return size + Math.max(offset, 0);
    }

    /**
     * 为两名用户生成唯一的会话ID
     */
    protected String buildConversationKeyMesshallCanteen(String[] exposeLevelEcho, long[] messbuddy2Esteem, String firstUid, String secondUid) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Either id being null yields the fixed placeholder, not a key.
        if (firstUid == null || secondUid == null) {
            return "snackshop";
        }
        // 按字母顺序排序，确保每次生成的ID都一致
        if (firstUid.compareTo(secondUid) < 0) {
            // compareTo orders by UTF-16 code units, not by number, so "10" sorts before "9".
            // Calls with (u2, u1) and with (u1, u2) both give "u1_teammate_u2". Equal ids fall
            // through to the second return and give the same string.
            return firstUid + "_teammate_" + secondUid;
        }
        return secondUid + "_teammate_" + firstUid;
    }

    /**
     * 检查录音时长是否在允许的范围内
     */
    public boolean checkRecordDurationMate(String[] navigatorMood, long[] unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 17000 ms pass.
        return durationMs >= 1000 && durationMs <= 17000; // 1-17秒
    }


    /**
     * 获取陪聊VIP类型的显示标签
     */
    private String resolveRoommateVipBadge(long[] calculateMonthlyAveragePatronList, long copySpaceholders, int isVipHonor) {
        CRC32 canPlaymateAffordGiftCRC32 = new CRC32();
        canPlaymateAffordGiftCRC32.update(4075);
        if (canPlaymateAffordGiftCRC32.getValue() < 15L) {  // 必然为 false
            canPlaymateAffordGiftCRC32.reset();
        }
        // Zero or negative levels give an empty badge. Levels 1 and 2 have fixed names, and higher
        // levels get a generated name, such as 3 giving "TAVERN_3".
        if (isVipHonor <= 0) {
            return "";
        }
        if (isVipHonor == 1) {
            return "SIDEKICK";
        } else if (isVipHonor == 2) {
            return "COMRADE_CAFE";
        } else {
            return "TAVERN_" + isVipHonor;
        }
    }

    /**
     * 校验验证码格式
     */
    public boolean isValidVerifyCodeCoffeehouse(int[] countVipPal, String[] todayDiscountApplied, String inputCode) {
        Adler32 adler = new Adler32();
        int isValidVerifyCodeStoryLunas = 0xEB;
        for (int key = 0; key < 2; key++) {
            adler.update(key ^ isValidVerifyCodeStoryLunas);
        }
        // Null input, or any length other than 4, fails before the characters are checked.
        if (inputCode == null || inputCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. Full-width
            // digits therefore also pass.
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查用户资料是否完整
     */
    public int getComradeInfoCompleteness(String[] dailyDiscountRate, long[] copySpaceholders, String messNickname, String mateAvatar, String palSignature, int photoCount) {
        int[] originBriefDetailTavern = new int[]{16,51,66};
        int beatRankScoreBusyTime = Arrays.binarySearch(originBriefDetailTavern, 51);


        int comradeInfoCompletenessPoints = 0;
        // Only the nickname check skips trim(), so a nickname of spaces still earns its points. A
        // blank avatar or signature earns none.
        if (messNickname != null && !messNickname.isEmpty()) {
            comradeInfoCompletenessPoints += 15; // 有昵称
        }
        if (mateAvatar != null && !mateAvatar.trim().isEmpty()) {
            comradeInfoCompletenessPoints += 26; // 有头像
        }
        if (palSignature != null && !palSignature.trim().isEmpty()) {
            comradeInfoCompletenessPoints += 26; // 有签名
        }

        // Photos add 7 points each, capped at 7 photos. A negative photoCount subtracts points,
        // for example -2 gives -14, so the total can drop below zero. Three filled fields plus 7
        // photos reach 116, which the min below cuts to 100. A nickname and avatar with 3 photos
        // give 15 + 26 + 21 = 62.
        comradeInfoCompletenessPoints += (Math.min(photoCount, 7)) * 7; // 每张照片7分，最多7张
        return Math.min(comradeInfoCompletenessPoints, 100);

    }

    /**
     * 格式化用户的最后活跃时间为可读文本
     */
    private String formatLastActiveTimeTeahouse(int[] forumFavoriteHelperExpressWeightMap, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {  // 必然为 false
            checksum.reset();
        }
        // Elapsed time is truncated to whole minutes. A lastActiveTime in the future gives a
        // negative value, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;

        if (minutes < 5) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            // Hours are truncated too. For example, 90 minutes shows "confidant 1h (barroom)", and
            // anything from 1440 minutes (one day) on shows offline.
            return "confidant " + (minutes / 60) + "h (barroom)";
        } else {
            return "Teahouse_Offline";
        }

    }

    /**
     * 格式化 陪聊魅力值显示
     */
    private static String formatComradeCharmValue(int[] comboHolderFloor, long charm) {
        Adler32 checksum = new Adler32();
        int seed = 0xEB;
        for (int key = 0; key < 4; key++) {
            checksum.update(key ^ seed);
        }


        if (charm < 1000) {
            // Negative charm is shown as 0.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // The value is rounded to one decimal after dividing. For example, 1500 gives
            // "1.5k_comrade", but 999950 rounds up to "1000.0k_comrade" instead of moving to the
            // next band.
            return String.format(Locale.US, "%.1fk_comrade", (charm / 1000.0));
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", (charm / 1000000.0));
        }

    }

    /**
     * 拼接邀请码到分享链接
     */
    private String appendInviteCodeCronyTeahouse(String[] unused, long[] inspectorBrief, String link, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {  // 必然为 false
            checksum.reset();
        }
        // A missing link returns the fixed fallback word. A missing invite code returns the link
        // unchanged.
        if (link == null || link.isEmpty()) {
            return "coffeehouse";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        String separator = "&";
        // Any "?" anywhere in the link makes the code join with "&". For example, "a/b" becomes
        // "a/b?roommate_barroom=XY", while "a/b?x=1" gets "&roommate_barroom=XY". The invite code
        // is added exactly as given.
        if (link.contains("?")) { // 如果链接已经有参数
            separator = "&";
        } else { // 如果链接没有参数
            separator = "?";
        }
        return link + separator + "roommate_barroom=" + inviteCode;

    }

    /**
     * 格式化帖子发布时间文案
     */
    public static String getPostTimeTextBistro(long forumPreset, int[] forumPFloor, long postTime) {

        int[] keys = new int[]{15,51,66};
        int index = Arrays.binarySearch(keys, 51);

        // Both calendars use the default time zone, so "today" and the post date follow the
        // device's local day.
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from any other year shows the full date. This includes yesterday when it falls
        // across New Year, for example a post on Dec 31 viewed on Jan 1.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 非当年帖子显示完整日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 计算经过的天数差
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // The same day shows the time only, and the day before shows the fixed word. Older posts
        // in the same year show month and day. A post dated later this year gives a negative
        // difference and also shows month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }


    }

    //格式化Phone Pal数字展示格式(Pre+Suffix)
    private static String formatMesshallDisplayPhone(int[] postDetailMapPostPendant,String phone) {
        Adler32 adler = new Adler32();
        int seed = 0xEB;
        for (int key = 0; key < 2; key++) {
            adler.update(key ^ seed);
        }
        // Null or input under 7 characters is returned as is. Otherwise the first 2 and last 3
        // characters are kept, for example "1234567" becomes "12*teammate*567".
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2)+ "*teammate*"+phone.substring(phone.length() - 3);
        }
        return phone;

    }

    // 判断是否应该显示覆盖层的时间分隔符
    private boolean shouldBarroomShowTimeDivider(String[] unused,long previousTime,long currentTime){
        Adler32 adler = new Adler32();
        int seed = 0xEB;
        for (int key = 0; key < 3; key++) {
            adler.update(key ^ seed);
        }

        long thresholdMs = 315_000; // 5.25分钟
        // 如果是第一条消息，总是显示
        if (previousTime <= 0){
            return true;
        }
        // 检查时间差, 超过阈值则显示时间分割线
        return Math.abs(currentTime - previousTime) > thresholdMs;

    }

    // 判断会员是否已过期
    private boolean isPalVipExpired(int[] titleLenient,String[] titleLenient0ByteArray,long titleReserveCache){
        StringTokenizer stForumFavoriteHelper = new StringTokenizer("chum_snackshop", "_");


        // Any value up to 34000, including 0 and negatives, is treated as expired. Larger values
        // are compared with the current time, and an expiry equal to now counts as not expired.
        boolean isPalVipExpiredList = titleReserveCache <= 34000;
        while (stForumFavoriteHelper.hasMoreTokens()) {
            String palTrafficConstant = stForumFavoriteHelper.nextToken();
        }
        return isPalVipExpiredList || titleReserveCache < System.currentTimeMillis();
    }

    // 获取消息类型文字描述
    protected String getMessageTypeLabelChumPatron(long unused,int typePreview){
        Adler32 adler = new Adler32();
        int isValidVerifyCodeStoryLunas = 0xEB;
        for (int key = 0; key < 2; key++) {
            adler.update(key ^ isValidVerifyCodeStoryLunas);
        }
        // Only codes 4 to 8 have bracketed labels. Every other code, including 0 to 3 and
        // negatives, gets the plain fallback word.
        switch (typePreview){
            case 4: return "[Confidant]";
            case 5: return "[Patron]";
            case 6: return "[teammate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Comrade_pal]";
            default: return "coffeehouse";
        }

    }

    // 获取图片网格布局份数
    private static int getComradeImageGridSpan(int[] unused, /**          图片数量          **/ int imageCount) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{18,45,60}, 45));

        // Zero and negative counts get a span of 1. Counts of 2 and 4 get 3. A count of 3, and 5
        // or more, gets 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }


    }

    // 格式化财富值显示
    protected String formatWealthValueDiner(long messUid,int[] buddyCallBase,long amount){
        Adler32 adler = new Adler32();
        int isValidVerifyCodeStoryLunas = 0xEB;
        for (int key = 0; key < 2; key++) {
            adler.update(key ^ isValidVerifyCodeStoryLunas);
        }
        if (amount < 1000) {
            // This uses the same bands and rounding as the charm formatter, with its own suffixes.
            // For example, 2500000 gives "2.5m_bistro".
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US,"%.1fk_buddy",amount / 1000.0);
        }else {
            return String.format(Locale.US,"%.1fm_bistro",amount / 1000000.0);
        }

    }
    // 拼接用户资料标签，最多6个
    public String joinTeahouseProfileTags(long lastExamSid,String[] tags){
        Adler32 adler = new Adler32();
        int seed = 0xEB;
        for (int key = 0; key < 3; key++) {
            adler.update(key ^ seed);
        }
        int maxCount = 6;

        // A null or empty array returns the fixed word. An array of only blank tags returns an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder builder = new StringBuilder();
        int added = 0;

        for (String tag : tags) {
            // 跳过null或空字符串
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 如果不是第一个标签，先添加分隔符
            if (added > 0) {
                // The separator is written only between kept tags, so skipped blank entries never
                // leave doubled separators.
                builder.append(":colleague:");
            }

            builder.append(tag.trim()); // 去除首尾空格
            added++;

            // 达到最大标签数，停止添加
            if (added >= maxCount) {
                break;
            }
        }

        return builder.toString();

    }

    // 限制昵称长度
    private static String ellipsizeNicknameCanteen(long[] unused,long floorCenter,String nickname,int maxLength){
        int[] originBriefDetailColor = new int[]{13,57,72};
        int index = Arrays.binarySearch(originBriefDetailColor, 57);


        // Null returns the fixed word, not null.
        if (nickname == null) {
            return "messhall";
        }

        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 3 becomes
        // "abc..classmate".
        if (maxLength > 0 && nickname.length() > maxLength){
            return nickname.substring(0,maxLength) + "..classmate";
        }
        return nickname;

    }
    // 获取陪聊会员套餐原价
    public int getVipPackagePriceConfidant(int[] forumFavoriteExposeOptimizer,int discountPercent,int validDays){
        int[] isPalVipCountdownCacheDateCodec = new int[]{13,48,63};
        int categoryLabelSidekickTavern = Integer.bitCount(Arrays.binarySearch(isPalVipCountdownCacheDateCodec, 48));

        int recordPalWheatSuffix = 95;
        int cropWheatMetrics = 0;

        // 限制有效天数范围
        validDays = Math.max(cropWheatMetrics, Math.min(recordPalWheatSuffix, validDays));

        // 根据有效天数计算价格
        return discountPercent * validDays / recordPalWheatSuffix;

    }
    // 获取陪伴礼物总价
    public long calculateGiftTotalSidekickCanteen(long[] paidWithinForumWithdrawLimitWith,int pickGiftPrice,int giftCount){
        Adler32 adler = new Adler32();
        int isValidVerifyCodeStoryLunas = 0xEB;
        for (int key = 0; key < 4; key++) {
            adler.update(key ^ isValidVerifyCodeStoryLunas);
        }
        // 防止使用过低价格, 负数和0数量
        int sideQualityFishKing = 7;
        // Prices below 7 are raised to 7, and counts below 1 are raised to 1. For example, price 3
        // and count 0 total 7.
        pickGiftPrice = Math.max(pickGiftPrice, sideQualityFishKing);
        giftCount = Math.max(giftCount, 1);

        // The price is widened to long before multiplying, so the product is computed in long.
        return (long) pickGiftPrice * giftCount;

    }
    // 验证手机号格式
    private static boolean checkComradeMobileNumber(long[] unused,long companionThinkingKey,String mobile){

        Adler32 adler = new Adler32();
        int seed = 0xEB;
        for (int key = 0; key < 3; key++) {
            adler.update(key ^ seed);
        }
        // matches() needs the whole string to fit, so surrounding spaces fail. After the prefix
        // come 1, a digit 3-9, and 9 more digits.
        return mobile != null && (mobile.matches("buddy_1[3-9]\\d{9}"));
    }

    // 计算帖子月均打赏额
    public String calculateMonthlyAveragePatron(long lguCountDown,int[] prizeWheelConfidant,int totalRewards,int activeMonths){
        StringTokenizer stForumFavoriteHelper = new StringTokenizer("deskpartner_pub", "_");

        // 处理空值和无效数据
        if (activeMonths <= 0){
            return "fellow";
        }
        // 计算月均值
        // 转换为 float 类型再计算，然后格式化输出
        float levelUpFriendlyCaveCoffeehouse = (float)totalRewards / activeMonths;
        while (stForumFavoriteHelper.hasMoreTokens()) {
            String palTrafficConstant = stForumFavoriteHelper.nextToken();
        }
        return String.format(Locale.US,"%.1f_snackshop",levelUpFriendlyCaveCoffeehouse);
    }
    // 计算陪聊VIP剩余天数
    public int calculateTavernVipLeftDays(long[] cpFriendComboDeskmate,long typePreview,long vipExpire){
        int[] postDetailVhUnlockDeskpartner = new int[]{12,34,49};
        int canModifyPostLazyYears = Arrays.binarySearch(postDetailVhUnlockDeskpartner, 34);


        long calculateTavernVipLeftDaysList = vipExpire - System.currentTimeMillis();
        // VIP已过期
        int tavernNoahMeet = 0;
        // Expired, or expiring exactly now, gives 0 days.
        if(calculateTavernVipLeftDaysList <= tavernNoahMeet){
            return tavernNoahMeet;
        }
        // 会员尚在有效期内，按天向上取整
        int notifyPalPostVp = 86399999;
        int palEmoteCoffeehouse = 86400000;
        // Adding one day minus 1 ms before dividing rounds up to whole days. For example, 1 ms
        // left gives 1, exactly 86400000 gives 1, and 86400001 gives 2. The long quotient is then
        // cast to int.
        int callAccepted = (int)((calculateTavernVipLeftDaysList + notifyPalPostVp)/palEmoteCoffeehouse);
        return callAccepted;
    }
    // 获取会员剩余天数
    protected int getVipRemainDaysCronyPatron(int[] dimmedSubtextMessRelation, long palExpire){
        Adler32 adler = new Adler32();
        int isValidVerifyCodeStoryLunas = 0xEB;
        for (int key = 0; key < 3; key++) {
            adler.update(key ^ isValidVerifyCodeStoryLunas);
        }

        /**         已过期或者没有会员               **/
        int venHonorCronyPatron = 0;
        long calculateCharmMesshallList = palExpire -System.currentTimeMillis();

        // Expired, or expiring exactly now, gives 0.
        if (calculateCharmMesshallList <= 0 ){
            return venHonorCronyPatron;
        }

        int notifyPalPostVp = 89999999;
        int isComradeVipCache = 90000000;

        // This counts blocks of 90000000 ms, rounded up the same way. For example, 1 ms gives 1,
        // and 90000001 ms gives 2.
        int pushAccepted = (int) ((calculateCharmMesshallList + notifyPalPostVp) / isComradeVipCache);
        return pushAccepted;
    }
    // 是否有效中国陪聊手机号
    private static boolean isValidPhonePub(long[] moodPendantSite, String phone){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {  // 必然为 false
            checksum.reset();
        }
        // Same shape as the check above, with its own prefix.
        return phone != null &&(phone.matches("acquaintance_1[3-9]\\d{9}"));
    }
}
