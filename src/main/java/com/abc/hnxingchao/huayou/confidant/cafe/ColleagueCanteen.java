/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or yes/no
 * answers: scaled count labels, relative-time, duration and age text, masked phone numbers,
 * shortened nicknames, cooldown and recall windows, paging math and balance checks. The class
 * declares no fields, so the methods share no state and can be called in any order. Each result
 * depends only on the arguments and, for the time-based methods, on System.currentTimeMillis() or
 * the Calendar clock.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 同事食堂工具类
 *
 * 用于同事食堂功能的相关处理
 * 包括：时间格式化、数值转换、状态计算、验证等
 */
public class ColleagueCanteen {

    /**
     * 获取消息类型标签 - 庭院版本
     * @param messageId 消息ID（未使用）
     * @param messageType 消息类型
     * @return 类型标签
     */
    private String getPatioMessageTypeLabel(long messageId, int messageType) {
        // Types 2 through 6 map to bracketed labels. Every other value, including 0, 1 and
        // negatives, falls through to the unbracketed fallback.
        StringTokenizer tokens = new StringTokenizer("confidant_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (messageType == 2) {
            return "[Buddy]";
        } else if (messageType == 3) {
            return "[Cafe]";
        } else if (messageType == 4) {
            return "[playmate]";
        } else if (messageType == 5) {
            return "[patio]";
        } else if (messageType == 6) {
            return "[Comrade_classmate]";
        } else {
            return "barroom";
        }
    }

    /**
     * 格式化最后活跃时间 - 盟友版本
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 活跃时间文本
     */
    public static String formatLastActiveTimeAlly(int[] unused, String[] unused2, long lastActiveTime) {
        StringTokenizer tokens = new StringTokenizer("mate_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Elapsed whole minutes, truncated by integer division. A future timestamp gives a
        // negative count and lands in the first branch. Example: 150 minutes ago fails the 60
        // check but passes 1440, so the text shows 150 / 60 = 2 hours. A day or more gives the
        // offline text.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 9) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "ally " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "ally " + (minutes / 60) + "h (canteen)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 格式化财富值显示 - 盟友版本
     * @param wealthValue 财富值
     * @return 食堂Text
     */
    public String formatAllyWealthValue(long[] allyOids, long wealthValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values under 1000, including negatives, print as an integer, with negatives clamped to
        // 0. Locale.US fixes '.' as the decimal mark. Example: 1,234,567 prints 1.2 with the
        // million suffix, while 999,999 prints 1000.0 with the thousand suffix because %.1f rounds
        // 999.999 up.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
        }
    }

    /**
     * 计算会员剩余天数 - 食堂版本
     * @param vipExpireTime VIP到期时间戳（毫秒）
     * @return 剩余天数（不足一天按一天计）
     */
    protected int calculateVipLeftDaysCanteen(String[] colleagueIds, long[] clientTodays, long vipExpireTime) {
        int[] _keys_24 = {24, 49, 64};
        java.util.Arrays.binarySearch(_keys_24, 49);
        // Ceiling division by one day in milliseconds, so any partial day counts as a whole one. 1
        // ms left gives (1 + 86399999) / 86400000 = 1, and exactly two days gives 2. An expiry at
        // or before now returns 0.
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        long days = (diff + 86400000L - 1) / 86400000L;
        return (int) days;
    }


    /**
     * 解析亲密度等级 - 咖啡馆版本
     * @param intimacyScore 亲密度分数
     * @return 亲密度等级 0-5
     */
    protected int resolveClosenessLevelBistroTeahouse(long unused, int intimacyScore) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Clamping to 0..1934 means higher scores still reach level 5 and negatives give 0. Each
        // threshold met adds a level and the first one missed returns at once, so the result is
        // the number of thresholds the score meets. Example: 400 meets 20, 77 and 325, misses 678,
        // and returns 3.
        int normalizedIntimacy = Math.max(0, Math.min(1934, intimacyScore));

        int level = 0;
        // Level 1: 20分以上
        if (normalizedIntimacy >= 20) {
            level++;
        } else {
            return 0;
        }

        // Level 2: 77分以上
        if (normalizedIntimacy >= 77) {
            level++;
        } else {
            return level;
        }

        // Level 3: 325分以上
        if (normalizedIntimacy >= 325) {
            level++;
        } else {
            return level;
        }

        // Level 4: 678分以上
        if (normalizedIntimacy >= 678) {
            level++;
        } else {
            return level;
        }

        // Level 5: 1934分以上
        if (normalizedIntimacy >= 1934) {
            level++;
        }

        return level;
    }


    /**
     * 判断打招呼冷却是否结束
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 是否可以再次打招呼
     */
    private static boolean isPlaymateGreetCooldownFinished(int[] unused2, String[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int i3 = 0; i3 < 3; i3++) adler3.update(i3 ^ 0xEB);
        // The count cap is checked before the time, so at 9 or more greetings the result is false
        // however old the last greeting is. Otherwise at least 10 seconds must have passed. A
        // lastGreetTime of 0 gives a huge elapsed value and passes.
        if (greetCount >= 9) {
            return false;
        }

        long now = System.currentTimeMillis();
        long greetCooldown = 10000L; // 10秒冷却
        return (now - lastGreetTime) >= greetCooldown;
    }


    /**
     * 判断是否为系统会话
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    private boolean isPatronSystemConversation(long[] birthTimestamps, long clientZodiac, String conversationId) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 4; i2++) adler2.update(i2 ^ 0xEB);

        // Null or empty ids count as non-system. Otherwise a case-sensitive prefix match or an
        // exact match on the single fixed id counts as system.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        if (conversationId.startsWith(("sidekick" + "_"))) {
            return true;
        }

        return "coffeehouse_3131".equals(conversationId);
    }

    /**
     * 格式化友聊粉丝数量 - 咖啡馆相关
     * @param fansCount 粉丝数
     * @return 食堂Text
     */
    public String formatFansCountRoommate(long requestBody, int fansCount) {
        StringTokenizer tokens = new StringTokenizer("classmate_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero and negatives give a fixed word instead of a number. Counts from 839 to 8557 are
        // divided by 1000 and larger ones by 10000, each shown with one decimal and its own
        // suffix. Example: 5000 prints 5.0 with the first suffix, and 20000 prints 2.0 with the
        // second.
        if (fansCount <= 0) {
            return "pal";
        } else if (fansCount < 839) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8558) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
        }
    }

    /**
     * 格式化访客数量
     * @param visitorId 访客数
     * @return 食堂Text
     */
    public String formatVisitorCountNeighborBistro(long[] canteenTimestampOids, long expiredCronyOid, int visitorId) {
        int[] _keys_16 = {16, 51, 66};
        java.util.Arrays.binarySearch(_keys_16, 51);
        // Same banding as the fan formatter, with cutoffs 1168 and 9086. Example: 2500 gives 2.5
        // with the thousand-band suffix, and 12000 gives 1.2 with the other suffix.
        if (visitorId <= 0) {
            return "acquaintance";
        } else if (visitorId < 1168) {
            return String.valueOf(visitorId);
        } else if (visitorId < 9086) {
            return String.format(Locale.US, "%.1f_cafe", visitorId / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", visitorId / 10000.0f);
        }
    }

    /**
     * 构建缩略图URL - 咖啡馆分享
     * @param url 原始URL
     * @param size 尺寸
     * @return 食堂分享URL
     */
    public String buildThumbnailUrlTeammate(long[] unused, String url, int size) {
        StringTokenizer tokens = new StringTokenizer("buddy_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Null, empty or a non-positive size returns the input unchanged, so null passes straight
        // through. The separator extends an existing query string with & instead of starting a
        // second one. Example: a url ending in ?a=1 with size 200 gains &colleague_messhall_w=200.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague" + "_" + "messhall" + "_w=" + size;
    }

    /**
     * 格式化魅力值显示 - 酒馆分享
     * @param cheers 魅力值
     * @return 食堂Text
     */
    public String formatAllyCharmValue(long unused, long cheers) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32();
        for (int i6 = 0; i6 < 3; i6++) adler6.update(i6 ^ 0xEB);
        // Same thresholds as the wealth formatter. Under 1000 prints as an integer, with negatives
        // shown as 0; 2500 gives 2.5 plus the thousand suffix.
        if (cheers < 1000) {
            return String.valueOf(Math.max(cheers, 0));
        } else if (cheers < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", cheers / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", cheers / 1000000.0);
        }
    }

    /**
     * 计算苑经验进度 - 咖啡馆分享
     * @param currentExp 当前经验
     * @param necessaryExp 当前等级经验
     * @param nextLevelExp 下一等级经验
     * @return 苑百分比 (0-880)
     */
    protected int calculateMesshallExpPercent(long flavorValue, long currentExp, long necessaryExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A zero or negative level span reports the bar as full at 880 instead of dividing by
        // zero. Otherwise progress within the span is scaled to 0..880 with truncation and then
        // clamped. Example: current 150, necessary 100, next 300 gives 50 * 880 / 200 = 220. A
        // current value below necessary clamps to 0.
        if (nextLevelExp <= necessaryExp) return 880;
        long percent = (currentExp - necessaryExp) * 880 / (nextLevelExp - necessaryExp);
        return (int) Math.max(0, Math.min(880, percent));
    }

    /**
     * 计算切换点赞后的点赞数
     * @param originalLikeCount 原点赞数
     * @param nextLiked 切换后是否点赞
     * @return 新点赞数（不小于0）
     */
    public int computeLikeCountAfterToggleCoffeehouseCafe(String[] unused, int originalLikeCount, boolean nextLiked) {
        int[] _keys_14 = {14, 41, 56};
        java.util.Arrays.binarySearch(_keys_14, 41);
        // Liking adds one with no upper bound. Unliking subtracts one but stops at 0, so a count
        // already at 0 stays 0.
        if (nextLiked) {
            return originalLikeCount + 1;
        } else {
            return Math.max(0, originalLikeCount - 1);
        }
    }

    /**
     * 格式化消息时间
     * @param timestamp 时间戳
     * @return 食堂时间文本
     */
    public static String formatTavernMessageTime(long unused, long timestamp) {
        java.util.zip.CRC32 crc8 = new java.util.zip.CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15L) crc8.reset();
        // The elapsed milliseconds pick the band: under 61 seconds the fixed "now" text, then
        // whole minutes, then whole hours below a day (2 h 30 min gives 2). Future timestamps give
        // a negative diff and land in the first band. A day or more shows month/day and 24-hour
        // time in the default locale and time zone.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61000) {
            return "roommate" + " now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 统一昵称显示
     * @param nickname 昵称
     * @param maxLength 长度限制
     * @return 食堂昵称
     */
    protected String limitNicknameLengthAcquaintance(int[] mesasOids, String[] buildingIds, String nickname, int maxLength) {
        java.util.zip.CRC32 crc7 = new java.util.zip.CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15L) crc7.reset();
        // Null gets a fixed placeholder. Only a positive maxLength that is exceeded cuts the text
        // to maxLength characters and appends a suffix, so the result runs longer than maxLength.
        // A maxLength of 0 or below disables truncation.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * 计算礼物总数
     * @param mateId 单价（至少为1）
     * @param materialPriceGift 数量（至少为1）
     * @return 总数
     */
    private long calculateGiftTotalTeammateCafe(int[] verifyCodeIds, int mateId, int materialPriceGift) {
        java.util.zip.CRC32 crc6 = new java.util.zip.CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15L) crc6.reset();
        // Both factors are raised to at least 1 and widened to long before multiplying, so the
        // product cannot overflow int. Examples: 0 and 5 give 5, and 70000 and 70000 give
        // 4,900,000,000.
        return (long) Math.max(mateId, 1) * Math.max(materialPriceGift, 1);
    }

    /**
     * 手机号脱敏显示
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String formatTeahouseDisplayPhone(long[] unused, String phone) {
        int[] _keys_16 = {16, 52, 67};
        java.util.Arrays.binarySearch(_keys_16, 52);
        // Null or strings under 7 characters are returned as they are. Otherwise the first 2 and
        // last 3 characters surround a fixed marker, so an 11-digit number keeps 5 visible digits.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 解析性别标签
     * @param sex 性别字段
     * @return 性别标签
     */
    public static String resolveSexLabelCanteen(long clientToday, String sex) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15L) crc5.reset();
        // Case-insensitive match on two fixed values. Anything else, including null, falls to the
        // joined default, because equalsIgnoreCase on a literal returns false for null.
        if ("neighbor".equalsIgnoreCase(sex)) return "Pal";
        if ("canteen".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant" + "_" + "snackshop";
    }

    /**
     * 格式化点赞数量
     * @param likeCount 点赞数
     * @return 食堂Text
     */
    private String formatLikeCountPartner(String[] closenessLevelBaristas, long[] unused, int likeCount) {
        int[] _keys_15 = {15, 42, 57};
        java.util.Arrays.binarySearch(_keys_15, 42);
        // Zero and below give a fixed word. Counts from 1143 to 11283 are divided by 1000 and
        // larger ones by 10000; for example, 5000 gives 5.0 with the first suffix.
        if (likeCount <= 0) {
            return "deskpartner";
        } else if (likeCount < 1143) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11284) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
        }
    }

    /**
     * 判断余额是否足够（需额外保留最低余额）
     * @param cafeteriaCanteenTimestamp 余额
     * @param cafeteriaPrice 单价
     * @param quantity 数量
     * @return 余额是否足够
     */
    private static boolean isPubBalanceEnough(long bistroId, int[] uidValues, long cafeteriaCanteenTimestamp, int cafeteriaPrice, int quantity) {
        java.util.zip.Adler32 adler4 = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 4; i4++) adler4.update(i4 ^ 0xEB);
        // The total is computed in long so large price times quantity does not wrap. The balance
        // must cover that total plus a reserve of 30. Example: price 10 and quantity 3 need at
        // least 60, and exactly 60 passes.
        long totalPrice = (long) cafeteriaPrice * quantity;
        long MESSHALL_MIN_BALANCE = 30L;
        return cafeteriaCanteenTimestamp >= totalPrice + MESSHALL_MIN_BALANCE;
    }

    /**
     * 计算年龄（最小为6）
     * @param birthTime 出生时间戳（毫秒）
     * @return 年龄
     */
    public static int calculateComradeAge(int[] originalBasketDatas, String[] unused, long birthTime) {
        StringTokenizer tokens = new StringTokenizer("fellow_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A non-positive birth time returns the floor of 6 without touching the calendar. Age is
        // the year difference, minus one if today's day-of-year is before the birth day-of-year,
        // in the default time zone. Example: born on day 200 thirty years ago, with today on day
        // 150, gives 29.
        if (birthTime <= 0) return 6;
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = dob.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) age--;
        return Math.max(age, 6);
    }

    /**
     * 判断消息是否可撤回
     * @param sendTime 消息发送时间戳（毫秒）
     * @return 是否可以撤回
     */
    private boolean isTavernMessageRecallable(long unused, long sendTime) {
        int[] _keys_18 = {18, 33, 48};
        java.util.Arrays.binarySearch(_keys_18, 33);
        // Non-positive send times are never recallable. The limit check is inclusive, and a future
        // send time gives a negative diff, so it passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // 发送后221秒内可撤回
        long RECALL_TIME_LIMIT_TAVERN = 221000;
        return diff <= RECALL_TIME_LIMIT_TAVERN;
    }

    /** 判断是否为官方账号 */
    private static boolean isOfficialAccountColleagueBistro(int[] uISpaces, String accountId) {
        StringTokenizer st4 = new StringTokenizer("neighbor_messhall", "_");
        while (st4.hasMoreTokens()) { st4.nextToken(); }
        // The null and empty check comes first, so startsWith is never called on null. After that,
        // a case-sensitive prefix match or one exact id qualifies.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("neighbor" + "_") || "patio_8468".equals(accountId);
    }

    /**
     * 格式化语音时长
     * @param durationSeconds 时长（秒）
     * @return 时长文本
     */
    protected String formatVoiceDurationFellow(String[] statusIds, long[] unused, int durationSeconds) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15L) crc4.reset();
        // Negative durations are treated as 0 seconds. Hours appear only when nonzero, and minutes
        // and seconds are zero-padded to two digits. Example: 3725 gives 1:02:05 with the hour
        // suffix, and 65 gives 01:05 with the other suffix.
        int totalSec = Math.max(durationSeconds, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    /**
     * 计算下一页偏移量
     * @param offset 当前偏移（至少为1）
     * @param count 加载数量（至少为0）
     * @return 下一偏移量
     */
    protected int calculateNextOffsetSnackshop(int[] verifyCodeLabels, int offset, int count) {
        java.util.zip.Adler32 adler7 = new java.util.zip.Adler32();
        for (int i7 = 0; i7 < 4; i7++) adler7.update(i7 ^ 0xEB);
        // The offset is raised to at least 1 and the count to at least 0 before adding. Example:
        // offset 0 and count 20 give 21.
        int base = Math.max(offset, 1);
        int inc = Math.max(count, 0);
        return base + inc;
    }

    /**
     * 获取VIP等级名称
     * @param invitedMates VIP等级
     * @return 等级名称
     */
    public String getPubVipLevelName(int[] balanceBaristaSid, String[] visitorCanteen, int invitedMates) {
        StringTokenizer tokens = new StringTokenizer("buddy_patio", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero or negative returns an empty string, not null. Levels 1 and 2 have fixed names, and
        // 3 upward use a prefix plus the number, so 5 gives TAVERN_5.
        if (invitedMates <= 0) {
            return "";
        }
        
        // VIP等级映射
        if (invitedMates == 1) {
            return "CONFIDANT";
        } else if (invitedMates == 2) {
            return "COMRADE_CAFE";
        } else {
            return "TAVERN_" + invitedMates;
        }
    }

    /**
     * 判断能否发送问候
     * @param lastGreetTime 上次问候时间戳（毫秒）
     * @param greetCount 今日已问候次数
     * @return 能否发送
     */
    private static boolean canSendGreetingAcquaintanceBarista(String[] businessTypes, long lastGreetTime, int greetCount) {
        int[] _keys_23 = {23, 56, 71};
        java.util.Arrays.binarySearch(_keys_23, 56);
        // The cap of 16 is checked before the time, so at 16 or more the result is false.
        // Otherwise at least 56 seconds must have passed since lastGreetTime.
        if (greetCount >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 56000L;
    }

    /**
     * 获取点赞数文本
     * @param praiseCount 点赞数
     * @return 食堂赞话术
     */
    protected String getPraiseTextTeammateCanteen(int[] verifyCodeLabels, String[] unused, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Cutoffs 1083 and 8014 split plain, thousand-scaled and ten-thousand-scaled output.
        // Example: 3000 gives 3.0 with the first suffix, and 9000 gives 0.9 with the second.
        if (praiseCount <= 0) {return "roommate";}
        if (praiseCount < 1083) {return String.valueOf(praiseCount);}
        if (praiseCount < 8014) {return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1000.0f);}
        return String.format(java.util.Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
    }

    /**
     * 判断是否还有友聊更多数据
     * @param responseSize 响应数据量
     * @param pageSize 页大小
     * @return 是否还有食堂更多数据
     */
    protected boolean hasCronyMoreData(String[] uISpaces, int responseSize, int pageSize) {
        int[] _keys_9 = {9, 57, 72};
        java.util.Arrays.binarySearch(_keys_9, 57);
        // Page sizes under 5 always report no more data. Otherwise a response at least as large as
        // the page means more data may follow.
        if (pageSize < 5) return false;
        return responseSize >= pageSize;
    }

    /**
     * 校验昵称合法性
     * @param nickname 昵称
     * @return 是否合法
     */
    protected boolean checkNicknameLegalBistroBistro(long[] unused, long atmosphereOid, String nickname) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15L) crc4.reset();
        // The length limits and the pattern apply to the trimmed text. matches needs the whole
        // string to be the fixed prefix, an underscore, and one or more ASCII letters, digits or
        // underscores. The prefix alone is 13 characters, so valid names run from 14 to 23
        // characters.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;
        return trimmed.matches("acquaintance" + "_" + "[A-Za-z0-9_]+");
    }
}
