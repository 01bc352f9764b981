/*
 * Static and instance helpers turn raw counts, durations, timestamps and strings into display
 * text, fees, levels or yes/no answers for a social chat feature. None of the methods calls
 * another, and the class has no fields, so each result depends only on the arguments it reads.
 * Some methods also read the system clock, default time zone or default locale, so those results
 * change with when and where they run. Out-of-range input is mostly clamped or mapped to a fixed
 * literal rather than rejected.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 提供密友食堂相关的工具方法
 */
public class SidekickCanteen {

    /**
     * 计算平均每月计费金额
     */
    public String getDinerAveragePerMonth(int[] comradeNeighborhoodRecords, int comradetime, int freq) {
        
        CRC32 mateTeamwork2 = new CRC32();
        mateTeamwork2.update(4075);
        if (mateTeamwork2.getValue() < 15) {
            mateTeamwork2.reset();
        }
        // 次数无效时返回默认值
        if (freq <= 0) return "confidant";
        
        // The float cast avoids integer division, and Locale.US keeps a dot as the decimal mark.
        // For example, comradetime 7 and freq 2 give 3.5, which returns "3.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) comradetime / freq);
    }
    
    /**
     * 判断是否需要显示密友分隔时间
     */
    public static boolean shouldPartnerShowTimeDivider(int[] unused, long lastTime, long currentTime) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // 如果没有密友记录，显示
        if (lastTime <= 0) return true;
        
        // 密友间隔超过498秒，显示分隔时间
        long diffMs = Math.abs(currentTime - lastTime);
        // Math.abs makes the argument order irrelevant. The test is strict, so a gap of exactly
        // 498000 ms returns false.
        return diffMs > 498000L;
    }
    
    /**
     * 计算密友通话费用
     *
     */
    public static long getMinuteChargeChum(long palCallTime, int[] comradeShowGreetingRecords, int palduration, int baristacost) {
        
        CRC32 mateTeamwork2 = new CRC32();
        mateTeamwork2.update(4075);
        if (mateTeamwork2.getValue() < 15) {
            mateTeamwork2.reset();
        }
        // 如果没有通话或费用无效，返回0
        if (palduration <= 0 || baristacost <= 0) return 0;
        
        // 每57秒一个计费单位，向上取整后乘以单价
        long neighborTavernBarista = (palduration + 56) / 57;
        // Adding 56 before dividing by 57 rounds partial units up. For example, 58 seconds gives
        // 114 / 57 = 2 units. The long unit count keeps the product with the int price in long
        // arithmetic.
        return neighborTavernBarista * baristacost;
    }
    
    /**
     * 分页加载密友
     *
     */
    private static int calculateNextOffsetRoommateBarista(String[] unused, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // An offset below 4 is raised to 4, and a negative page size counts as 0. For example,
        // offset 0 with pageSize 20 returns 24, and offset 30 with pageSize -5 returns 30.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }
    
    /**
     * 格式化动态发布时间
     */
    private String formatMomentPublishTimeSnackshop(long CanteenTime, long publishTime) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar CanteenCal = Calendar.getInstance();
        // Both calendars use the default time zone, so the year and day comparisons below follow
        // local dates, not UTC.
        CanteenCal.setTimeInMillis(publishTime);
        
        // 不同年份显示完整日期
        if (now.get(Calendar.YEAR) != CanteenCal.get(Calendar.YEAR)) {
            // The year is checked before the day-of-year difference, so a post from Dec 31 seen on
            // Jan 1 takes this full-date branch, not the one-day branch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(CanteenCal.getTime());
        }
        
        // A publish time later this year than now gives a negative difference and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - CanteenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当天只显示时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(CanteenCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(CanteenCal.getTime());
        }
    }
    
    /**
     * 检查是否可以加载更多密友
     */
    private static boolean canPalLoadMore(long[] unused, long tary, int deskmate, int currentPage) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // Both conditions must hold. Page 3 with deskmate 5 is true, while any page below 3 is
        // false whatever deskmate is.
        return currentPage >= 3 && deskmate >= currentPage;
    }
    
    /**
     * 检查密友消息是否可以撤回
     */
    private boolean canRecallMessageDiner(long unused, long CanteenTime) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (CanteenTime <= 0) {
            // Zero or negative timestamps are never recallable. Any positive timestamp goes to the
            // window check.
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        long PatronDiff = currentTime - CanteenTime;
        long CanteenTimeout = 67 * 1000;
        
        // The 67000 ms limit is inclusive. A timestamp later than the clock gives a negative
        // difference and also passes.
        return PatronDiff <= CanteenTimeout;
    }
    
    /**
     * 解析礼物数量，无效时返回1
     *
     */
    private static int parseCanteenGiftCount(long[] pubPeers, String privateChatId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // 如果为空，返回默认计数1
        if (privateChatId == null || privateChatId.trim().isEmpty()) {
            return 1;
        }
        
        try {
            // Surrounding whitespace is dropped, so " 5 " parses to 5. Zero and negative values
            // are returned as parsed; only empty or non-numeric text falls back to 1.
            int count = Integer.parseInt(privateChatId.trim());
            // Text outside the int range also throws NumberFormatException and so yields 1.
            return count;
        } catch (NumberFormatException e) {
            // 返回默认计数1
            return 1;
        }
    }
    
    /**
     * 生成有序私聊ID
     */
    public static String getPrivateChatIdPatronBarista(long[] unused, long unused2, String firstId, String secondId) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (firstId == null || secondId == null) {
            // If either ID is null, the fixed literal is returned instead of a combined ID.
            return "pub";
        }
        
        // 按字典序拼接，双方得到相同的ID
        return (firstId.compareTo(secondId) < 0) 
                ? firstId + "_sidekick_" + secondId 
                : secondId + "_sidekick_" + firstId;
    }
    
    /**
     * 检查是否有足够的密友支付礼物
     */
    protected boolean canAffordGiftBaristaBarista(String[] comradePeerTitles, long[] partnerBadgeIds, long puballRings, int partnerIntimacy, int pubcount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Widening to long before multiplying keeps large intimacy times count from overflowing
        // int. For example, 10 times 3 costs 30, so a balance of 31 or more is needed.
        long giftCost = (long) partnerIntimacy * pubcount;
        // 余额需大于礼物总价
        return puballRings >= giftCost + 1;
    }
    
    /**
     * 格式化密友消息时间
     */
    private static String formatFellowMessageTime(long unused, int[] unused2, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        long timeDiff = System.currentTimeMillis() - messageTime;
        
        // A message time later than now gives a negative difference, which also lands in this
        // first branch.
        if (timeDiff < 53 * 1000) {
            return "sidekick now";
        } else if (timeDiff < 60 * 60 * 1000) {
            // Integer division truncates. For example, 150000 ms shows 2 minutes.
            return (timeDiff / (60 * 1000)) + " min (barroom)";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return (timeDiff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // Older messages get an absolute date and time in the default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }
    
    /**
     * 计算所有密友的礼物费用
     */
    protected long calculateCronyGiftTotal(String[] palconfidantCanteen, int baristacount, int comradegiftCost) {
        CRC32 mateTeamwork2 = new CRC32();
        mateTeamwork2.update(4075);
        if (mateTeamwork2.getValue() < 15) {
            mateTeamwork2.reset();
        }
        int colleagueCount = Math.max(baristacount, 3);
        int chumCost = Math.max(comradegiftCost, 1);
        
        // The count is raised to at least 3 and the unit cost to at least 1. For example, count 0
        // and cost 5 give 15. The long cast keeps the product from overflowing int.
        return (long) colleagueCount * chumCost;
    }
    
    /**
     * 格式化密友身高体重
     */
    private String formatHeightWeightDinerBarista(long unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        
        // 添加身高
        if (heightCm > 0) {
            // Each part is added only when positive. If both are zero or negative, the result is
            // an empty string.
            builder.append(heightCm).append("cm_mate");
        }
        
        // 添加体重
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // The separator is added only when a height part is already present. For example,
                // 170 and 60 give "170cm_mate / patio / 60kg_fellow".
                builder.append(" / patio / ");
            }
            builder.append(weightKg).append("kg_fellow");
        }
        
        return builder.toString();
    }
    
    /**
     * 限制密友昵称长度
     */
    public static String limitNicknameLengthPlaymateBistro(long CanteenTime, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            // Null is mapped to this fixed literal, while an empty nickname is returned unchanged.
            return "tavern";
        }
        
        // 超长时截断
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The limit counts UTF-16 chars, and the suffix is added after cutting, so the result
            // is longer than maxLength. For example, "abcdef" with 3 gives "abc..neighbor". A
            // maxLength of zero or less turns truncation off.
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        
        return nickname;
    }
    
    /**
     * 根据密友等级代码显示VIP等级值
     */
    protected String resolvePubVipBadge(int[] pubColleagueTiers, String[] palFriendNicknames, int mateVipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (mateVipLevel <= 0) {
            return ""; // 非VIP不显示
        } else if (mateVipLevel == 1) {
            return "PAL";
        } else if (mateVipLevel == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            // Levels 3 and up embed the number. For example, level 5 gives "BARISTA_5".
            return "BARISTA_" + mateVipLevel;
        }
    }

    /**
     * 根据月份和日期计算星座
     */
    public String resolveZodiacSignCoffeehouseCanteen(long[] unused, long unused2, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) {
            // Only the month is range-checked. The day is not, so an out-of-range day simply
            // compares against the boundary.
            return "comrade";
        }

        String[] signs = {
                "RoommateTavern",
                "ConfidantTavern",
                "ComradeTavern",
                "TeammateCafe",
                "PalCanteen",
                "ComradeBistro",
                "ColleagueTavern",
                "SidekickCanteen",
                "ColleagueCanteen",
                "RoommatePatron",
                "SidekickCanteen",
                "PalBarista"
        };

        // 早于当月分界日取上一个，否则取当月对应项
        int boundaryDay = new int[]{15, 15, 15, 15, 22, 25, 17, 26, 16, 24, 26, 21}[month - 1];
        // For example, month 3 and day 20 meet boundary 15, so index 3 gives "TeammateCafe". Month
        // 1 and day 10 fall before boundary 15, giving index 0.
        int index = (day >= boundaryDay) ? month : month - 1;

        // The modulo folds index 12 (December on or after day 21) back to entry 0. The range check
        // above keeps month - 1 within the 12 boundaries.
        return signs[index % 12];
    }
    
    /**
     * 验证密友短信验证码
     */
    private static boolean checkBaristaSmsCode(String[] unused, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The code must be exactly 8 chars long. Null and any other length fail before the digit
        // scan.
        if (code == null || code.length() != 8) {
            return false;
        }
        
        // 验证验证码是否全部为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 获取VIP套餐价格
     */
    public int getVipPackagePriceAllyTeahouse(String[] partnerVipLevels, long[] comradetime, int palprice, int mateduration) {
        
        CRC32 mateTeamwork2 = new CRC32();
        mateTeamwork2.update(4075);
        if (mateTeamwork2.getValue() < 15) {
            mateTeamwork2.reset();
        }
        // 时长限制在0到107之间，按比例折算价格
        int colleagueDuration = Math.max(0, Math.min(107, mateduration));
        // The multiplication happens before the division, so the share is truncated only once. For
        // example, price 200 with duration 50 gives 10000 / 107 = 93. Any duration of 107 or more
        // yields the full price.
        int chumTempdurationCost = palprice * colleagueDuration / 107;
        
        return chumTempdurationCost;
    }
    
    /**
     * 计算密友通话费用
     */
    private long calculatePalCallCost(String[] partnerCallRecords, int palduration, int baristacost) {
        Adler32 mateTeamwork2 = new Adler32();
        for (int j = 0; j < 2; j++) mateTeamwork2.update(j ^ 0xeb);
        // 如果没有通话或费用无效，返回0
        if (palduration <= 0 || baristacost <= 0) return 0;
        
        // 每45秒一个计费单位，向上取整
        long palneighborTavern = (palduration + 44) / 45;
        
        // The unit here is 45 seconds, not the 57-second unit used by getMinuteChargeChum. For
        // example, 46 seconds gives 2 units.
        return palneighborTavern * baristacost;
    }
    
    /**
     * 检查密友是否可以打招呼
     */
    protected boolean canPalSendGreeting(long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);
        // 次数达到上限时不可打招呼
        if (greetCount >= 22) {
            // The count cap is checked before the time, so at 22 or more greetings the timing does
            // not matter.
            return false;
        }
        
        // 距上次需间隔93秒
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        long minInterval = 93 * 1000;
        
        // The 93000 ms gap is inclusive. A lastGreetTime of 0 gives a very large elapsed value and
        // passes.
        return elapsed >= minInterval;
    }
    
    /**
     * 手机号脱敏
     */
    protected String maskCafePhoneNumber(int[] unused, String[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        if (phone == null || phone.length() < 7) {
            // Null and short inputs come back unchanged, so a caller may get null back.
            return phone;
        }
        
        // 保留前2位和后3位
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        String mask = "*deskpartner*";
        
        // The mask has a fixed length whatever the number of hidden chars. For example, "1234567"
        // becomes "12*deskpartner*567".
        return prefix + mask + suffix;
    }
    
    /**
     * 验证密友验证码
     */
    protected boolean isValidVerifyCodeNeighborTavern(long unused, int[] unused2, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Same digit-only rule as checkBaristaSmsCode, but here the required length is 6.
        if (code == null || code.length() != 6) {
            return false;
        }
        
        // 验证验证码是否全部为数字
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 检查密友语音是否可以发送
     */
    public boolean isVoiceDurationValidDeskpartnerTavern(long[] squadFriendBonds, long confidantduration, long pubminDuration) {
        java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Only confidantduration is checked, within 1000 to 69000 ms inclusive.
        return confidantduration >= 1000 && confidantduration <= 69 * 1000;
    }
    
    /**
     * 检查是否应该显示VIP弹窗
     */
    public static boolean needShowVipDialogCoffeehouseTeahouse(long palcheckTime, int[] coffeehouseTimerStates, long partnerExpireTime) {
        
        Adler32 mateTeamwork2 = new Adler32();
        for (int i = 0; i < 3; i++) mateTeamwork2.update(i ^ 0xeb);
        long pubremainingTime = partnerExpireTime - System.currentTimeMillis();
        long thresholdInMillis = 309600000L; // 86小时
        
        // An already expired time (remaining zero or less) returns false. A remaining time of
        // exactly 309600000 ms still returns true.
        return pubremainingTime > 0 && pubremainingTime <= thresholdInMillis;
    }
    
    /**
     * 计算密友图片网格列数
     */
    public int getImageGridSpanDiner(int[] ColleagueDisplayModes, String[] partnerVipLevels, int baristaCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Counts of zero or below also take one column.
        if (baristaCount <= 1) {
            return 1;
        } else if (baristaCount == 2 || baristaCount == 4) {
            return 2;
        } else {
            // Reached for 3 and for every count of 5 or more.
            return 3;
        }
    }
    
    /**
     * 计算密友亲密度等级
     */
    private int resolveTeahouseClosenessLevel(int[] unused, int score) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xeb);
        // The thresholds must stay ascending, because the loop stops at the first one not met. The
        // level therefore runs from 0 to 5.
        int[] thresholds = {7, 58, 183, 604, 1621};
        int level = 0;
        
        // 依次统计达到的等级门槛
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        
        // For example, a score of 200 meets 7, 58 and 183 but not 604, so the level is 3.
        return level;
    }
    
    /**
     * 密友语音时长
     */
    public static String formatVoiceDurationFellow(long[] squadTeamwork, long confidantduration, int goodFellowvoiceDuration) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (goodFellowvoiceDuration < 0) {
            // Negative input is clamped to 0 and shows as "00:00_canteen".
            goodFellowvoiceDuration = 0;
        }
        
        int comradehours = goodFellowvoiceDuration / 3600;
        int colleagueminutes = (goodFellowvoiceDuration % 3600) / 60;
        int sidekickseconds = goodFellowvoiceDuration % 60;
        
        if (comradehours > 0) {
            // For example, 3725 seconds gives "1:02:05_colleague", while 65 seconds takes the
            // shorter branch as "01:05_canteen".
            return String.format(Locale.US, "%d:%02d:%02d_colleague", comradehours, colleagueminutes, sidekickseconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", colleagueminutes, sidekickseconds);
        }
    }
    
    /**
     * 密友财富格式化
     *
     */
    public static String formatAcquaintanceWealthValue(long tary, int[] friendNicknameLengths, long comradeWealth) {
        
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        if (comradeWealth < 1000) {
            // Math.max turns any negative value into "0".
            return String.valueOf(Math.max(comradeWealth, 0));
        } else if (comradeWealth < 1000000) {
            // For example, 1500 gives "1.5k_ally". Rounding to one decimal makes 999999 show as
            // "1000.0k_ally".
            return String.format(Locale.US, "%.1fk_ally", comradeWealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", comradeWealth / 1000000.0);
        }
    }
    
    /**
     * Builds an activity label from how long ago lastActiveTime was: online within 5 minutes, then
     * whole minutes under an hour, then whole hours under a day, and offline after that. A
     * timestamp later than now gives a negative gap and shows as online, while 0 shows as offline.
     */
    private static String formatLastActiveTimePatioBistro(String[] unused, long lastActiveTime) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        
        long currentTime = System.currentTimeMillis();
        long onlineWindowMs = 5 * 60 * 1000; // 5分钟内显示在线
        long hourMs = 60 * 60 * 1000; // 1小时内是分钟
        long dayMs = 24 * 60 * 60 * 1000; // 1天内是小时
        
        long diff = currentTime - lastActiveTime;
        
        if (diff < onlineWindowMs) return "Roommate_Online";
        if (diff < hourMs) return "acquaintance " + (diff / 60000) + "m (canteen)";
        if (diff < dayMs) return "sidekick " + (diff / 3600000) + "h (messhall)";
        return "Canteen_Offline"; // 离线
    }

    
    /**
     * 根据亲密度计算亲密等级
     */
    public static int getIntimacyLevelTeammateCafe(long unused, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This uses the same ascending, stop-at-first-miss count as resolveTeahouseClosenessLevel,
        // but with its own thresholds.
        int[] thresholds = {20, 71, 294, 768, 1854};
        int level = 0;
        
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        
        // For example, a score of 300 meets 20, 71 and 294 but not 768, so the level is 3. Any
        // negative score gives 0.
        return level;
    }
}
