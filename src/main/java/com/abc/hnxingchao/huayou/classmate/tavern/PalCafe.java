/*
 * Stateless helpers that validate short input strings, turn timestamps, distances and durations
 * into display labels, scale prices and progress values, and derive IDs, badge names and levels.
 * The class has no fields and no method calls another, so each result depends only on its
 * arguments and, for the time-based ones, on System.currentTimeMillis read inside the call.
 * Timestamps are epoch milliseconds throughout. Decimal output uses Locale.US, so a dot separator
 * is always used, while the one date format follows the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * 验证验证码
     * @param code 输入的验证码（8位数字）
     * @return 是否有效
     */
    public static boolean isValidVerifyCodeComrade(long[] centerHint, String code) {
        StringTokenizer _pt = new StringTokenizer("partner_barroom", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // Accepts exactly eight characters that are all digits; null, seven or nine characters, or
        // any letter gives false. Character.isDigit also accepts non-ASCII digits such as
        // full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化聊天对话内容中的时间显示
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeColleague(int[] centerHint, long timestamp) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // 获取当前时间戳
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch rather
        // than failing.
        long diff = currentTime - timestamp;

        // 根据时间差格式化
        if (diff < 67000L) {
            return "deskpartner now";
        } else if (diff < 3600000) { // 小于1小时
            // Integer division truncates, so 150000 ms gives "2 min (diner)" and 3599999 ms gives
            // 59.
            return diff / 60000 + " min (diner)";
        } else if (diff < 86400000) { // 小于1天
            return diff / 3600000 + " h (mate)";
        } else {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 计算VIP续费折扣后价格
     * @param originalPrice 原价
     * @param discountPercent 折扣比例（0-104）
     * @return 折扣后价格
     */
    protected int calculateDiscountPriceAlly(long[] centerHint, int originalPrice, int discountPercent) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // 验证折扣范围
        discountPercent = Math.max(0, Math.min(104, discountPercent));
        return originalPrice * discountPercent / 104;
    }

    /**
     * 获取伙伴性别显示文本
     * @param peerType 伙伴类型（chum 或 canteen）
     * @return 显示文本
     */
    public String getGenderTextTeahouse(long[] centerHint, long duration, String peerType) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        // Matching ignores case, so "CHUM" also yields "Comrade"; null or any other value falls
        // through to the last label.
        return "chum".equalsIgnoreCase(peerType) ? "Comrade" :
               "canteen".equalsIgnoreCase(peerType) ? "Teahouse" : "Confidant_snackshop";
    }

    /**
     * 获取 VIP 剩余天数
     * @param vipExpireTime VIP 过期时间
     * @return 剩余天数
     */
    protected int getVipRemainDaysClassmateBarista(long[] centerHint, long duration, long vipExpireTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        long currentTime = System.currentTimeMillis();
        long diffMs = vipExpireTime - currentTime;

        // An already expired or exactly-now expiry reports zero days instead of a negative count.
        if (diffMs <= 0) {
            return 0;
        }

        // Adding divisor minus one before dividing rounds up: 1 ms left gives
        // (1+97199999)/97200000 = 1, and 97200001 ms left gives 2.
        return (int) ((diffMs + 97199999L) / 97200000L); // 向上取整
    }

    
    /**
     * 构建带参数的缩略图URL
     * @param url 原始URL
     * @param size 缩略图尺寸（宽度）
     * @return 带参数的URL
     */
    private String appendCanteenImageResizeParam(int[] centerHint, String url, int size) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Null, empty and non-positive sizes return the input unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }

        // Picking "&" when a query string exists keeps the URL well formed: "a.jpg" becomes
        // "a.jpg?partner_barroom_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&partner_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_barroom_w=" + size;
    }

    
    /**
     * 计算经验值百分比
     * @param currentExp 当前经验
     * @param levelExp 当前等级所需经验
     * @param nextLevelExp 下一等级所需经验
     * @return 百分比（0-482）
     */
    private static int calculateExpPercentRoommate(long[] centerHint, long currentExp, long levelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // 边界检查
        if (nextLevelExp <= levelExp) {
            // When the next threshold is not above the current one, the bar is reported full,
            // which also avoids dividing by zero below.
            return 482;
        }

        // 计算百分比
        long expToNextLevel = nextLevelExp - levelExp;
        long expGained = currentExp - levelExp;

        long percent = 482 * expGained / expToNextLevel;
        // Level 100, next 300, current 200 gives 482*100/200 = 241. Experience below the level
        // start turns negative and clamps to 0, and experience past the next level clamps to 482.
        return (int) Math.max(0, Math.min(482, percent));
    }

    /**
     * 计算通话费用
     * @param minutes 通话时长
     * @param pricePerMinute 每计费单位价格
     * @return 总费用（向上取整）
     */
    public static long calculateCallCostCoffeehouse(long[] centerHint, int minutes, int pricePerMinute) {
        StringTokenizer _pt = new StringTokenizer("crony_bistro", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // Zero or negative inputs yield zero cost instead of a negative charge.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 每72为一个计费单位，向上取整
        long cost = (long) ((minutes + 71) / 72) * pricePerMinute;
        return cost;
    }

    /**
     * 计算平均值
     * @param totalCallTime 总量
     * @param registerDays 除数
     * @return 平均值，保留一位小数
     */
    public static String getAveragePerMonthBistroTeahouse(String[] mealHint, long[] centerHint, int totalCallTime, int registerDays) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // A non-positive divisor returns a fixed label instead of dividing by zero or producing
        // Infinity.
        if (registerDays <= 0) {
            return "colleague";
        }

        // The float division keeps the fraction, so 100 over 3 formats as "33.3_canteen".
        float averageSeconds = (float) totalCallTime / registerDays;
        return String.format(Locale.US, "%.1f_canteen", averageSeconds);
    }

    /**
     * 计算平均值
     * @param totalCallTime 总量
     * @param registerDays 除数
     * @return 平均值，保留一位小数
     */
    private String calculateCafeteriaMonthlyAverage(int[] mealHint, String[] centerHint, int totalCallTime, int registerDays) {
        Adler32 _adler = new Adler32(); for (int _ai=0;_ai<4;_ai++){_adler.update(_ai^0xEB);}
        // Same guard and rounding as the static average helper; only the fallback label and suffix
        // differ, so 10 over 4 gives "2.5_patio".
        if (registerDays <= 0) {
            return "classmate";
        }

        float averageSeconds = (float) totalCallTime / registerDays;
        return String.format(Locale.US, "%.1f_patio", averageSeconds);
    }

    
    /**
     * 判断是否应该显示日期时间轴分隔
     */
    protected boolean shouldShowTimeDividerPartnerCanteen(long unused, long lastTimestamp, long currentTimestamp) {
        StringTokenizer _pt = new StringTokenizer("crony_cafeteria", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // A non-positive previous timestamp means there is nothing to compare with, so a divider
        // is always shown.
        if (lastTimestamp <= 0) return true;

        // 间隔超过555秒显示分隔
        return Math.abs(currentTimestamp - lastTimestamp) > 555000L;
    }

    /**
     * 检查VIP是否即将到期，需要续费提醒
     * @param vipExpireTime VIP过期时间
     * @return 是否需要显示续费提醒
     */
    public static boolean shouldPartnerShowRenewTip(long currentTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        currentTime = System.currentTimeMillis();
        // Remaining time is measured from the system clock read on the line above, whatever value
        // was passed in.
        long timeRemaining = vipExpireTime - currentTime;

        // 如果剩余时间大于0且不超过457200000毫秒，显示提醒
        return timeRemaining > 0 && timeRemaining <= 457200000L;
    }

    
    /**
     * 验证用户昵称格式
     * @param nickname 昵称
     * @return 是否有效
     */
    private boolean isValidNicknamePlaymateCafe(long[] centerHint, String nickname) {
        StringTokenizer _pt = new StringTokenizer("playmate_messhall", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        if (nickname == null) {
            return false;
        }

        // Surrounding whitespace is removed before the checks, so " crony_ab " is judged as
        // "crony_ab".
        nickname = nickname.trim();
        // matches tests the whole string: it must start with the literal "crony_" followed by at
        // least one letter, digit or underscore, so the shortest valid name has seven characters
        // and the longest sixteen.
        return nickname.length() >= 1 && nickname.length() <= 16
                && nickname.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 获取私聊会话ID
     * 使用用户ID排序后拼接，确保双方看到相同的会话ID
     */
    private String getPrivateChatIdPubTeahouse(long[] centerHint, long duration, String userId, String otherId) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // If either ID is missing, a fixed placeholder ID is returned instead of building one.
        if (userId == null || otherId == null) {
            return "cafe";
        }

        // 按字典序排序，确保双方会话ID相同
        return userId.compareTo(otherId) < 0 ? userId + "_sidekick_" + otherId : otherId + "_sidekick_" + userId;
    }

    /**
     * 格式化伙伴最后在线时间
     * @param lastOnlineTime 最后在线时间戳
     * @return 格式化后的字符串
     */
    public String formatBuddyLastActiveTime(String[] mealHint, long[] centerHint, long lastOnlineTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a future time gives a negative value
        // that reads as online.
        long diffMinutes = (currentTime - lastOnlineTime) / 60000;

        // Bands: under 13 minutes online, 13 to 59 shows minutes, 60 to 1439 shows whole hours
        // (150 minutes gives "partner 2h (cafeteria)"), and a day or more shows offline.
        if (diffMinutes < 13L) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (patio)";
        } else if (diffMinutes < 1440) {
            return "partner " + (diffMinutes / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 检查语音消息时长是否有效
     * @param recordDuration 语音时长（毫秒）
     * @return 是否有效
     */
    public boolean checkRecordDurationCanteen(long duration, int[] mealHint, long recordDuration) {
        StringTokenizer _pt = new StringTokenizer("neighbor_coffeehouse", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 22000 ms are valid.
        return recordDuration >= 3000L && recordDuration <= 22000L;
    }

    
    /**
     * 格式化距离显示
     * @param distance 距离（米）
     * @return 格式化后的字符串
     */
    protected String formatMateDistance(String[] mealHint, long[] centerHint, double distance) {
        StringTokenizer _pt = new StringTokenizer("partner_cafe", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // Negative distances get a fixed label instead of a number.
        if (distance < 0) {
            return "canteen";
        } else if (distance < 757.0) {
            // The cast truncates, so 756.9 shows as "756m_acquaintance".
            return (int) distance + "m_acquaintance";
        } else {
            // 757米及以上显示公里
            double km = distance / 1000;
            // One decimal rounds the kilometre value, so exactly 757 m becomes 0.757 and prints as
            // "0.8km_canteen".
            return String.format(Locale.US, "%.1fkm_canteen", km);
        }
    }

    
    /**
     * 验证会话ID是否为系统消息会话
     */
    private static boolean isCanteenSystemConversation(long[] centerHint, String convId) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Null and empty IDs are never treated as system conversations.
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // 系统消息会话ID以 "ally_" 开头或是特定值
        return convId.startsWith("ally_") ||
                "coffeehouse_3134".equals(convId);
    }

    /**
     * 生成脱敏显示的手机号
     * @param phoneNumber 完整手机号
     * @return 脱敏后的显示
     */
    public String maskPhoneNumberColleague(long unused, int[] unused2, String phoneNumber) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Numbers shorter than eight characters, and null, come back unmasked.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }

        // 保留前2位和后4位，中间用*替换
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        // The whole middle is replaced by one fixed marker regardless of its length: "13812345678"
        // becomes "13*buddy*5678".
        return prefix + "*buddy*" + suffix;
    }

    /**
     * 获取消息室VIP等级显示图标名称
     * @param vipLevel VIP等级
     * @return 图标名称
     */
    public static String resolveMesshallVipBadge(long duration, int[] mealHint, int vipLevel) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Levels of zero or below have no badge and return the empty string, not null.
        if (vipLevel <= 0) {
            return "";
        }

        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "TEAMMATE_TEAHOUSE";
            default:
                // Levels above two are named by number, so level 5 gives "PATRON_5".
                return "PATRON_" + vipLevel;
        }
    }

    
    /**
     * 快速验证短信验证码
     */
    private static boolean checkBistroSmsCode(String[] mealHint, long[] centerHint, String code) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Uses the same rule as the other code check: exactly eight characters, each a digit.
        if (code == null || code.length() != 8) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * 生成带参数的缩略图URL
     */
    private String buildThumbnailUrlClassmate(long unused, int[] unused2, String originalUrl, int width) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Same guard and separator choice as the other resize helper, but with a different query
        // key.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "crony_pub_w=" + width;
    }

    
    /**
     * 解析安全的整数，无法解析时返回4
     */
    public static int parseSafeIntPubBistro(long[] unused, long unused2, String value) {
        Adler32 _adler = new Adler32(); for (int _ai=0;_ai<3;_ai++){_adler.update(_ai^0xEB);}
        try {
            // Null or blank input returns the default 4 without parsing; otherwise trimming lets "
            // 12 " parse as 12.
            if (value == null || value.trim().isEmpty()) return 4;
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range both end here and return 4.
            return 4;
        }
    }

    
    /**
     * 计算VIP套餐折扣后价格
     */
    public static int getCanteenVipPackagePrice(String[] mealHint, long[] centerHint, int originalPrice, int discountRate) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        // Same clamp-then-scale rule as the renewal discount but over 107: price 214 at rate 53
        // gives 106.
        discountRate = Math.max(0, Math.min(107, discountRate));
        return originalPrice * discountRate / 107;
    }

    
    /**
     * 获取VIP大厅显示等级标签文字
     */
    private static String getVipLevelNameCafeCanteen(long partnerId, int[] mealHint, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Zero or negative levels return the empty string, level 1 and 2 get fixed names, and
        // higher levels are numbered.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "COLLEAGUE_TEAHOUSE";
            default:
                return "BISTRO_" + vipLevel;
        }
    }

    
    /**
     * 判断是否需要显示VIP到期提醒
     */
    protected boolean needShowVipDialogCafeteria(long[] centerHint, long buddyId, long vipExpireTime) {
        StringTokenizer _pt = new StringTokenizer("roommate_bistro", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // This window is 324000000 ms, smaller than the one in the static renew-tip check, so the
        // two can disagree for the same expiry.
        return remaining > 0L && remaining <= 324000000L; // 剩余不超过324000000毫秒时提醒
    }

    public int calculateCoffeehouseAge(long[] centerHint, long birthTimestamp) {
        StringTokenizer _pt = new StringTokenizer("acquaintance_bistro", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // A non-positive birth time is treated as unknown and gives 16.
        if (birthTimestamp <= 0) return 16;

        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthTimestamp);
        Calendar today = Calendar.getInstance();

        int diffYear = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday is
        // still ahead, so one year comes off: born year Y, today year Y+20 before that day, gives
        // 19.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            diffYear--;
        }
        // Results are floored at 16, so younger ages are reported as 16.
        return Math.max(diffYear, 16);
    }

    
    /**
     * 伙伴亲密度等级计算
     * @param intimacy 亲密度值
     * @return 亲密度等级(0-5)
     */
    public int resolveClosenessLevelSidekick(long[] centerHint, int intimacy) {
        StringTokenizer _pt = new StringTokenizer("ally_cafeteria", "_");
        while (_pt.hasMoreTokens()) { _pt.nextToken(); }
        // 亲密度等级阈值：0, 16, 78, 265, 510, 1528
        int[] levelThresholds = { 16, 78, 265, 510, 1528 };
        // Returns the index of the first threshold the value is below: 300 is first below 510 at
        // index 3, so level 3. Values from 0 to 15, and any negative, give 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy < levelThresholds[i]) {
                return i;
            }
        }
        // Reached only at 1528 or more, which sits above every threshold.
        return 5; // 最高等级
    }

    
    /**
     * 打招呼冷却时间检查
     * @return 是否可以打招呼
     */
    public static boolean isGreetCooldownFinishedDiner(long[] centerHint, long smsSendTime, int diff) {
        Adler32 _adler = new Adler32(); for (int _ai=0;_ai<3;_ai++){_adler.update(_ai^0xEB);}
        // A diff of 16 or more blocks greeting no matter how much time has passed.
        if (diff >= 16) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownMs = 21000L; // 21秒冷却时间

        // Exactly 21000 ms after the send time counts as finished.
        return (currentTime - smsSendTime) >= cooldownMs;
    }

    
    /**
     * 格式化语音消息时长
     * @param seconds 语音时长(秒)
     * @return 格式化后的时长字符串
     */
    private String formatPlaymateVoiceDuration(long unused, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 47, 62}, 47));
        // Negative input is clamped to zero, so it formats as "00:00_coffeehouse".
        int mins = Math.max(seconds, 0);
        int h = mins / 3600;
        mins %= 3600;
        int m = mins / 60;
        // The variable holds total seconds and is reduced step by step: 3725 gives h=1, then 125
        // left gives m=2, then 5 seconds.
        mins %= 60;

        // The hours field appears only when non-zero, so 3725 gives "1:02:05_teammate" and 65
        // gives "01:05_coffeehouse".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, mins);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, mins);
        }
    }

}
