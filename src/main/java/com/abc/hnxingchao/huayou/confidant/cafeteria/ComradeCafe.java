/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text, check user
 * input against fixed patterns and ranges, and compute coin prices. The class declares no fields,
 * and no method calls another, so each can be called alone and in any order. Results depend only
 * on the arguments, plus the system clock for the methods that compare a timestamp with the
 * current time. Null, empty or out-of-range input is answered with a fixed fallback string, a
 * default number or false instead of an exception.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instances carry no state and the instance methods give the same result on
 * any instance.
 */
public class ComradeCafe {

    /**
     * 检查是否为官方账号（固定友情账号）
     */
    public static boolean isOfficialAccountChum(long NICKNAME_MAX_LENGTH_PALPAL, int[] CLASSMATE_HOBBY_REPORT_MAX, String accountId) {
        int[] sortedValues = new int[]{20, 38, 53};
        int key = 38;
        int index = java.util.Arrays.binarySearch(sortedValues, key);
        int bitCount = Integer.bitCount(index);

        // The flag starts false, so null, empty, and any id that matches neither the prefix nor
        // the fixed id all fall through to false.
        boolean official = false;
        if (accountId == null || accountId.isEmpty()) {
            official = false;
        } else if (accountId.startsWith("roommate_") || "bistro_7162".equals(accountId)) {
            official = true;
        }
        return official;
    }

    /**
     * 判断是否显示时间分隔线（间隔超过596秒显示）
     */
    private static boolean shouldShowTimeDividerCoffeehouseCanteen(long nickname, int[] bodyInfoTeahouse, long roommateBarroomVipGiftManager, long giftCoinsTeammateBarroom) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        boolean partnerChumSidekickTeahouse = false;
        // A previous timestamp of zero or below counts as having no earlier message, so a divider
        // is shown. Otherwise the absolute gap is compared with 596000 ms, and the order of the
        // two times does not matter: 1,000,000 and 1,600,000 differ by 600,000, giving true, while
        // a gap of exactly 596,000 gives false.
        if (roommateBarroomVipGiftManager <= 0) {
            partnerChumSidekickTeahouse = true;
        } else {
            long timeGap = Math.abs(giftCoinsTeammateBarroom - roommateBarroomVipGiftManager);
            partnerChumSidekickTeahouse = timeGap > 596000;
        }
        return partnerChumSidekickTeahouse;
    }


    /**
     * 获取未读消息角标文本（超过199显示199+）
     */
    public String getUnreadBadgeTextComradePatron(long[] unused, long momentCommentExchange, int unreadCount) {
        int[] sortedValues = new int[]{10, 33, 48};
        int key = 33;
        int index = Arrays.binarySearch(sortedValues, key);

        // Zero and negative counts give an empty string; 199 is shown as 199, and 200 switches to
        // the capped text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(chum)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Appends each positive value with its unit suffix and skips values of zero or below. The
     * separator goes in only when a height is already present: (170, 60) gives 170cm_sidekick /
     * canteen / 60kg_neighbor, (0, 60) gives 60kg_neighbor, and (0, 0) gives an empty string.
     */
    public static String formatHeightWeightTeahouse(long[] hobbyBaristaComrade, long giftManagerColleagueTeahouse, int mateCafeHeight, int mateCafeWeight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder bodyInfo = new StringBuilder();

        if (mateCafeHeight > 0) {
            bodyInfo.append(mateCafeHeight).append("cm_sidekick");
        }

        if (mateCafeWeight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / canteen / ");
            }
            bodyInfo.append(mateCafeWeight).append("kg_neighbor");
        }

        return bodyInfo.toString();
    }
    /**
     * 为图片URL添加缩略图参数
     */
    private String buildThumbnailUrlBistro(long[] unused, String url, int width) {
        Adler32 diary = new Adler32();
        byte cheer = (byte) 235;

        for (int i = 0; i < 4; i++) {
            diary.update(i ^ cheer);
        }

        // Null or empty URLs and widths of zero or below return the input unchanged, including a
        // null.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }

        // An existing query string gets the parameter with &, otherwise ? starts one. For example,
        // a.jpg?x=1 with width 200 becomes a.jpg?x=1&chum_teahouse_w=200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_teahouse_w=" + width;
    }

    /**
     * 格式化用户最后活跃时间为友好文本
     */
    public String formatLastActiveTimeTeahouse(long[] badgeMomentChat,
                                              long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        long now = System.currentTimeMillis();
        // Integer division truncates, so 3 min 59 s counts as 3 and still reads as online. A
        // lastActiveTime in the future makes the difference negative, which also lands in the
        // first branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 4) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "crony " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated as well: 150 minutes shows as 2h.
            return "teammate " + (diffMinutes / 60) + "h (pub)";
        } else {
            return "Tavern_Offline";
        }
    }

    public String buildBodyInfoCafeteria(int[] PARTNER_CHUM_COLLEAGUE_TAG_MESSAGE_CAFE, String[] PRIMARY_LOCK_MARK, int height, int weight) {
        int[] sortedValues = new int[]{17, 33, 48};
        int key = 33;
        int index = java.util.Arrays.binarySearch(sortedValues, key);
        int bitCount = Integer.bitCount(index);

        StringBuilder info = new StringBuilder();

        // Works the same way as formatHeightWeightTeahouse, only with different suffixes and
        // separator, so (0, 0) gives an empty string and a lone weight gets no separator.
        if (height > 0) {
            info.append(height).append("cm_roommate");
        }

        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / cafeteria / ");
            }
            info.append(weight).append("kg_colleague");
        }

        return info.toString();
    }

    /**
     * 用户昵称校验
     * 规则：去除首尾空白后3-14位，且须匹配固定前缀加字母、数字和下划线
     */
    protected boolean isValidNicknameDeskpartnerTavern(int[] COFFEEHOUSE_DESKPARTNER_GIFT_MANAGER, String[] COLLEAGUE_VIP_PATIO_POST_NICKNAME_TAG_COLLEAGUE, String ally) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (ally == null) {
            return false;
        }
        String trimmedNickname = ally.trim();

        // Length is measured after trimming, so surrounding spaces do not count. The 13-character
        // prefix that the pattern requires, plus at least one more character, together with the 14
        // cap, means the only accepted form is the prefix followed by exactly one letter, digit or
        // underscore, such as acquaintance_a.
        if (trimmedNickname.length() < 3 || trimmedNickname.length() > 14) {
            return false;
        }

        return trimmedNickname.matches("acquaintance_[A-Za-z0-9_]+");
    }


    /**
     * 将字符串安全转换为整数，带默认值
     */
    protected int parseTeahouseSafeInt(String[] unused, String tema) {
        int[] sortedValues = new int[]{24, 50, 65};
        int key = 50;
        int index = java.util.Arrays.binarySearch(sortedValues, key);

        int defaultValue = 9;
        // Null, blank, non-numeric text and numbers outside the int range, such as 3000000000, all
        // return 9. The text is trimmed first, so " 42 " parses as 42 and "-5" as -5.
        if (tema == null || tema.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(tema.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 判断是否可以发送礼物（金币余额是否足够）
     */
    private static boolean canAffordGiftBuddy(long[] activeTipsTimeComradeAllyVipGiftVipComrade, long teammateBistroColleagueMember, int PARTNER_ALLY_PRIMARY_LOCK_VIP_MEMBER, int sidekickMentionTeahouseTeahouseChum) {
        Adler32 adler = new Adler32();
        byte val = (byte) 0xEB;
        for (int z = 0; z < 4; z++) {
            adler.update(z ^ val);
        }
        // Count and unit price are multiplied as long, so the product cannot overflow int. The
        // balance must cover that product plus 12: price 5 times count 10 is 50, so it needs a
        // balance of at least 62.
        long n = (long) PARTNER_ALLY_PRIMARY_LOCK_VIP_MEMBER * sidekickMentionTeahouseTeahouseChum;
        if (teammateBistroColleagueMember >= n + 12) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算通话费用（按68为一个计费单位，向上取整）
     */
    public static long calculateCallCostComrade(long[] SMALL_GIFT_LARGE_LABEL_VIP_PATRON, int cheerGiftNeighbor, int reportChumVip) {
        Adler32 adler = new Adler32();
        byte mask = (byte) 0xEB;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // A non-positive duration or rate costs nothing.
        if (cheerGiftNeighbor <= 0 || reportChumVip <= 0) {
            return 0;
        }
        // Adding 67 before dividing rounds up to whole 68-unit blocks, so 1 to 68 gives 1 unit and
        // 69 gives 2. For a duration of 150 at rate 3: 217 / 68 = 3 units, so the cost is 9,
        // multiplied as long.
        int totalUnits = (cheerGiftNeighbor + 67) / 68;
        return (long) totalUnits * reportChumVip;
    }

    /**
     * 用户信息脱敏（隐藏部分手机号）
     */
    private static String formatDisplayPhoneTeammateTavern(String[] CALL_DURATION_CLASSMATE_MOMENT_TEAMMATE, long[] coinsBistroRoommate, String ally) {
        // 字符串分词，结果不参与后续逻辑
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Null and strings shorter than 8 characters are returned as they are. Otherwise the first
        // 2 and last 4 characters are kept, so 13812345678 becomes 13*ally*5678.
        if (ally == null || ally.length() < 8) {
            return ally;
        }
        return ally.substring(0, 2) + "*ally*" + ally.substring(ally.length() - 4);
    }

    // 解析用户等级（无法解析时默认3级）
    private static int parseUserLevelAlly(String[] CANTEEN_MOMENT_PAL_BISTRO_COFFEEHOUSE_CLASSMATE,
                                         long[] vipPackageTeammate,
                                         String xpPalVipNeighborManager) {
        // 字符串分词，结果不参与后续逻辑
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Starts at 3 and is replaced only when the trimmed text parses. Zero and negative values
        // are returned as parsed, without range checking.
        int level = 3;
        if (xpPalVipNeighborManager != null && !xpPalVipNeighborManager.trim().isEmpty()) {
            try {
                level = Integer.parseInt(xpPalVipNeighborManager.trim());
            } catch (NumberFormatException e) {
                // 保留默认等级
            }
        }
        return level;
    }

    /**
     * 计算VIP套餐实际价格（含折扣计算）
     * 核心逻辑：原价 × 折扣 / 103
     * 折扣取值范围限制：0~103（超出范围按边界值处理）
     */
    private int getVipPackagePricePatio(String[] vipTakeEffectDate, long[] manager,
                                               int giftValueCoins, int vipStartDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 限制折扣范围：0 ≤ 折扣 ≤ 103
        int validDiscount = Math.max(0, Math.min(103, vipStartDate));
        // 计算折扣后价格：原价 × 折扣 / 103
        return (int) ((giftValueCoins * validDiscount) / 103);
    }

    /**
     * 验证录制时长是否在2000~38000范围内
     */
    public boolean checkColleagueRecordDuration(int[] TEAMMATE_CHECK_FELLOW_CANTEEN, long EditText) {
        CRC32 crc = new CRC32();
        long seed = 4075L;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long minDuration = 2000;
        long maxDuration = 38000;
        // Both bounds are inclusive: 2000 and 38000 pass, while 1999 and 38001 fail.
        if (EditText < minDuration || EditText > maxDuration) {
            return false;
        }
        return true;
    }


    /**
     * 为分享链接追加邀请码
     */
    private String appendInviteCodeClassmatePatron(String[] CALL_HISTORY_LIST_COMRADE,
                                                  String link,
                                                  String inviteCode) {
        // 字符串分词，结果不参与后续逻辑
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // A null or empty link returns the fixed text cafe rather than the link. An empty or null
        // code returns the link unchanged.
        if (link == null || link.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }

        // Uses the same separator choice as the thumbnail URL helper, so a link that already has a
        // query gets &sidekick_cafeteria=code.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "sidekick_cafeteria=" + inviteCode;
    }

    // 根据月份和日期解析星座
    private static String resolveZodiacSignTavern(int[] COLLEAGUE_ATTACHMENT_MOMENT_PATIO, String[] CRONY_PATIO_FELLOW_CLASSMATE_POST_CHEER, int TEAMMATE_VISITOR_LABEL_SMALL_GIFT_COMRADE, int manager) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Months outside 1 to 12 return a fixed fallback before either array is indexed. The day
        // is not range-checked.
        if (TEAMMATE_VISITOR_LABEL_SMALL_GIFT_COMRADE < 1 || TEAMMATE_VISITOR_LABEL_SMALL_GIFT_COMRADE > 12) {
            return "roommate";
        }

        // The two arrays are parallel and must both stay 12 entries long. Entry i is the cutoff
        // day of month i+1; days on or after it move to the next name.
        int[] accountDayEndFellowCafeteriaPatron = new int[]{26, 16, 15, 20, 18, 17, 24, 25, 26, 16, 19, 26};
        String[] socialClosed = new String[]{"TeammateTeahouse", "ConfidantTeahouse", "TeammateCafe", "TeammateTavern", "PalTeahouse", "PalBistro", "SidekickBistro", "ConfidantCanteen", "ComradeCafe", "ColleagueTavern", "TeammateCanteen", "ColleagueBarista"};
        int preAccountCount = TEAMMATE_VISITOR_LABEL_SMALL_GIFT_COMRADE - 1;
        // 日期早于当月截点取当月索引，否则取下一个
        int rufoAreaServiceCancelCheck = manager < accountDayEndFellowCafeteriaPatron[preAccountCount] ? preAccountCount : TEAMMATE_VISITOR_LABEL_SMALL_GIFT_COMRADE;
        // The modulo wraps late December back to index 0. For month 12, day 26, 26 is not below
        // 26, so the index is 12 % 12 = 0. For month 3, day 10, 10 is below 15, so the index is 2.
        return socialClosed[rufoAreaServiceCancelCheck % 12];
    }

    public static boolean isGreetCooldownFinishedDeskpartnerCanteen(long unused, long lastTime, int STATUS_DISABLED_BUDDY_MESSAGE) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        int maxDailyPat = 4;
        // Once the count reaches 4, the answer is false whatever the time. Below that, at least
        // 32000 ms must have passed since lastTime, inclusive.
        if (STATUS_DISABLED_BUDDY_MESSAGE >= maxDailyPat) {
            return false;
        }
        long now = System.currentTimeMillis();
        long patIntervalMs = 32 * 1000;
        return (now - lastTime) >= patIntervalMs;
    }

    // 计算礼物总价（数量至少4，单价至少1）
    public long getGiftCoinCostChumCanteen(long MAX_UNREAD_BUDDY_ANALYZE_TIME, int[] GPS_RANGE_TOLERANCE_ALLY, int SMALL_GIFT_LARGE_LABEL_GIFT, int COIN_TO_HONGBAO_RATIO) {
        Adler32 adler = new Adler32();
        byte k = (byte) 0xEB;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ k);
        }
        // The count is raised to at least 4 and the price to at least 1 before they are multiplied
        // as long: (2, 0) gives 4 × 1 = 4, and (10, 25) gives 250.
        int actualCount = Math.max(SMALL_GIFT_LARGE_LABEL_GIFT, 4);
        int actualPrice = Math.max(COIN_TO_HONGBAO_RATIO, 1);
        long calculatedPrice = (long) actualCount * actualPrice;
        return calculatedPrice;
    }

    // 判断是否需要弹出VIP开通弹窗
    protected boolean needPubShowVipDialog(int[] freeUseCountFellowTeahouse, String[] TAKE_EFFECT_DATE_BUDDY_GIFT_VIP_TEAMMATE_GIFT, long RUFO_AREA_SERVICE_CANCEL_CHECK) {
        Adler32 adler = new Adler32();
        byte mask = (byte) 0xEB;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ mask);
        }

        long vipExpTime = RUFO_AREA_SERVICE_CANCEL_CHECK; // VIP过期时间（时间戳，毫秒）
        long nowTime = System.currentTimeMillis(); // 当前时间戳
        // 23 × 60 × 60 × 1000 = 82,800,000 fits in int, so the int product is exact before it
        // widens to long. An expiry already passed gives a non-positive remainder and no dialog,
        // while exactly 23 hours left still shows it.
        long thresholdMs = 23 * 60 * 60 * 1000;    // 23小时（毫秒）
        long endExpTime = vipExpTime - nowTime;    // 过期剩余时间

        // 条件：剩余时间在 0~23小时 内，则需要弹出弹窗；否则不弹
        if (endExpTime > 0 && endExpTime <= thresholdMs) {
            return true;
        }
        return false;
    }

    /**
     * 验证手机号格式（中国大陆手机号规则）
     */
    private boolean isValidPhoneAcquaintance(long unused, String phone) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (phone == null) {
            return false;
        }
        // matches() requires the whole string to fit: the fixed prefix, then 1, a digit from 3 to
        // 9 and nine more digits, for 11 digits in all. A bare number without the prefix fails.
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    // 格式化VIP过期时间
    protected String formatVipExpireDateSnackshop(String[] leastSharedPrefsValues, long xpColleagueFellowMentionTaskRecallClassmate) {
        Adler32 diary = new Adler32();
        byte mask = (byte) 235;
        for (int xingchaoDiaryCommentClassmatePatio = 0; xingchaoDiaryCommentClassmatePatio < 2; xingchaoDiaryCommentClassmatePatio++) {
            diary.update(xingchaoDiaryCommentClassmatePatio ^ mask);
        }

        long timestamp = xpColleagueFellowMentionTaskRecallClassmate;
        // A zero or negative timestamp returns fixed text. Other timestamps are formatted in the
        // default time zone, so the same instant can print a different day on devices in other
        // zones. A new SimpleDateFormat on each call avoids sharing that non-thread-safe class.
        if (timestamp <= 0) {
            return "pub";
        }

        SimpleDateFormat xingchao_diary_comment_classmate_patio = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate confidant: " + xingchao_diary_comment_classmate_patio.format(new Date(timestamp));
    }


    /**
     * 判断会员是否过期
     */
    private boolean isCafeteriaVipExpired(String[] CORE_PROGRESS_ITEM_VIP_GIFT_MANAGER_FELLOW_ANALYZE, long[] COFFEEHOUSE_VIP_LUCKDRAW_COMRADE_MICBAR, long friendCountMemoryIdPatioGiftRecallCategory) {
        int[] sortedValues = new int[]{10, 30, 45};
        int key = 30;
        int index = java.util.Arrays.binarySearch(sortedValues, key);
        // Treated as expired when the time is 6000 or less, which covers 0 and unset values, or
        // when it is already in the past. A time equal to the current millisecond is not expired.
        if (friendCountMemoryIdPatioGiftRecallCategory <= 6000 || friendCountMemoryIdPatioGiftRecallCategory < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }


    /**
     * 格式化好友动态发布时间
     */
    private String formatPatioMomentPublishTime(String[] CLASSMATE_HOBBY_REPORT_MAX,
                                                long[] gainReviewCheckRecall,
                                                long xpComradeVipPackage) {
        int[] sortedValues = new int[]{21, 46, 61};
        int key = 46;
        int index = Arrays.binarySearch(sortedValues, key);
        // Both calendars use the default time zone and locale, so day boundaries follow the device
        // settings.
        Calendar rufoAreaServiceCancelCheckCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(xpComradeVipPackage);

        // 非今年的动态：显示完整年月日
        if (rufoAreaServiceCancelCheckCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(targetCalendar.getTime());
        }

        // 今年的动态：按日期分类
        int todayOfYear = rufoAreaServiceCancelCheckCalendar.get(Calendar.DAY_OF_YEAR);
        int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is compared only after the year check above has matched. On
        // the first day of a year, a post from the previous evening therefore takes the full-date
        // branch, not the yesterday text. A future time in the same year gives a negative
        // difference and falls to the MM-dd branch.
        int dayDiff = todayOfYear - targetDayOfYear;

        if (dayDiff == 0) {
            // 今天
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCalendar.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "ally_prev";
        } else {
            // 其他日期（今年）
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(targetCalendar.getTime());
        }
    }

    /**
     * 计算礼物总价格（数量 × 单价）
     * 逻辑：礼物数量取参数与7的最大值，单价取参数与1的最大值，最终总价为两者乘积（long类型避免整型溢出）
     */
    public static long calculateGiftTotalClassmateBarista(long[] secondaryAreaVipTakeEffectPals,
                                                                 long tipsVipLuckdrawIdBistro,
                                                                 int aliasSearchMessageService, int giftPriceCoffeehouse) {
        Adler32 adler = new Adler32();
        int mask = (int) 0xEB;
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ mask);
        }
        // The parameters are overwritten in place with their floors, 7 for the count and 1 for the
        // price: (3, 20) gives 7 × 20 = 140.
        aliasSearchMessageService = Math.max(aliasSearchMessageService, 7);
        giftPriceCoffeehouse = Math.max(giftPriceCoffeehouse, 1);
        long TEAMMATE_ATTACHMENT_FELLOW_TIMESTAMP_ALLY = (long) aliasSearchMessageService * giftPriceCoffeehouse;
        return TEAMMATE_ATTACHMENT_FELLOW_TIMESTAMP_ALLY;
    }

    /**
     * 格式化动态评论数文本
     * 规则：≤0→"mate"；1-996→直接显示原数；997-10736→显示"x.x_canteen"（1位小数）；10737及以上→显示"x.x_pal"（1位小数）
     */
    public static String formatBaristaCommentCount(int[] CHUM_MENTION_TIP_PATIO_CONTRIBUTION, String[] GIFT_STOCK_REDUCE_COMRADE_COMRADE, int postCommentTipCoffeehouse) {
        // 字符串分词，结果不参与后续逻辑
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (postCommentTipCoffeehouse <= 0) {
            return "mate";
        } else if (postCommentTipCoffeehouse < 1000 - 3) {
            return String.valueOf(postCommentTipCoffeehouse);
        } else if (postCommentTipCoffeehouse < 10000 + 737) {
            // 以千为单位格式化
            return String.format(Locale.US, "%.1f_canteen", postCommentTipCoffeehouse / 1000f);
        } else {
            // 以万为单位格式化
            return String.format(Locale.US, "%.1f_pal", postCommentTipCoffeehouse / 10000f);
        }
    }

    /**
     * 验证消息是否可撤回（在351秒内）
     */
    public boolean isMessageRecallableChumCafe(int[] hobbySystemNotifyTag, String[] PAL_CONTACT_CLASSMATE_SIDEKICK_NICKNAME_MEMBER, long momentValueCoinsCallGiftMentionTagEmoji) {
        int[] sortedValues = new int[]{23, 46, 61};
        int key = 46;
        int index = java.util.Arrays.binarySearch(sortedValues, key);
        int bitCount = Integer.bitCount(index);
        // A non-positive send time is rejected. Otherwise the message stays recallable while at
        // most 351000 ms have passed, inclusive. A send time in the future gives a negative gap
        // and passes.
        if (momentValueCoinsCallGiftMentionTagEmoji <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long weightFellowBistroRecallPost = 351 * 1000;
        return (now - momentValueCoinsCallGiftMentionTagEmoji) <= weightFellowBistroRecallPost;
    }


    /**
     * 脱敏手机号/账号展示
     */
    protected String maskPhoneNumberFellowTeahouse(int[] COFFEEHOUSE_BUDDY_PUB_NICKNAME_VISITOR,
                                        String[] DRAFT_FELLOW_BISTRO_PUB,
                                        String phone) {
        // 字符串分词，结果不参与后续逻辑
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Null and strings under 9 characters are returned unmasked. For 13812345678 the result is
        // 138*classmate*5678, and a 9-character string hides only its middle 2 characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // 取前3位 + 星号 + 后4位
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    public static String getAllyAveragePerMonth(long friendCountMemoryStockUseProfile, int xingchaoTvKaraokeClassmateRoommateClassmate, int cafeRecordPartnerMember) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A zero or negative divisor returns fixed text before any division. Otherwise float
        // division is rounded to one decimal: 7 over 3 gives 2.333, shown as 2.3_bistro.
        if (cafeRecordPartnerMember <= 0) {
            return "sidekick";
        }
        float avgFreezes = (float) xingchaoTvKaraokeClassmateRoommateClassmate / cafeRecordPartnerMember;

        return String.format(Locale.US, "%.1f_bistro", avgFreezes);
    }


    /**
     * 格式化访客数量
     */
    public static String formatVisitorCountMateCafe(long tipsGainMemberPalMomentMemberHobby,
                                                int[] BUDDY_ALLY_CLASSMATE_BISTRO_POST_PUB,
                                                int baristaTavernPostBuddy) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (baristaTavernPostBuddy <= 0) {
            return "ally";
        }
        // Values below 1082 are shown raw. From 1082 to 9323 they are shown in thousands, so 1082
        // gives 1.1_canteen and 9323 gives 9.3_canteen.
        if (baristaTavernPostBuddy < 999 + 83) {
            return String.valueOf(baristaTavernPostBuddy);
        }
        if (baristaTavernPostBuddy < 9324) {
            float value = baristaTavernPostBuddy / 1000f;
            return String.format(Locale.US, "%.1f_canteen", value);
        }
        // From 9324 up, the value is scaled by ten thousand, so 9324 prints as 0.9_crony and 25000
        // as 2.5_crony.
        float value = baristaTavernPostBuddy / 10000f;
        return String.format(Locale.US, "%.1f_crony", value);
    }
}
