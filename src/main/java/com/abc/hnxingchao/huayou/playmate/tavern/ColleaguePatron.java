/*
 * Stateless helpers for a chat and companion app: display labels and digests for numeric message
 * types, time-window checks for greetings, recall and timestamp dividers, VIP day counts, price,
 * balance and gift arithmetic, text and tag extraction, and small formatters for counts,
 * durations, body data, thumbnails and ages. The class has no fields and no method calls another,
 * so the methods can be called in any order. Several results depend on the current clock, read
 * through System.currentTimeMillis or Calendar.getInstance, so the same arguments can give
 * different answers over time.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事聚合类，汇总搭子相关逻辑。
 */
public class ColleaguePatron {
    /**
     * 获取消息类型的标签
     *
     * @param messageType 消息类型常量
     * @return 显示用的标签字符串
     */
    public String getColleagueMessageTypeLabel(long[] obfuscatedInput, int messageType) {
        int[] selectKeys = {15, 35, 50};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 35));

        // Only types 5 to 9 get a bracketed label; any other value, including 0 or a negative one,
        // falls to the unbracketed default. This numbering is separate from
        // resolveMessageDigestComrade, where 5 maps to a different string.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[colleague]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Pal_acquaintance]";
            default:
                return "canteen";
        }
    }

    /**
     * 验证是否可以发送搭子群问候
     *
     * @param lastSendTime 上次发送时间(毫秒)
     * @param dailyCount   当天已发送数量
     * @return 是否可以发送
     */
    public static boolean canBuddySendGreeting(long[] obfuscatedInput, long lastSendTime, int dailyCount) {
        int[] selectKeys = {16, 48, 63};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 48));

        // The daily cap is checked before the clock, so 21 or more sends refuses even when the
        // interval has passed.
        if (dailyCount >= 21) return false;
        // Sending is allowed once at least 49000 ms have passed. A lastSendTime of 0 gives a huge
        // gap and allows it; a time in the future gives a negative gap and refuses it.
        return (System.currentTimeMillis() - lastSendTime) >= 49000;
    }

    /**
     * 计算VIP剩余天数（队友专用）
     *
     * @param expireTime 过期时间戳(毫秒)
     * @return 剩余天数
     */
    private int getVipRemainDaysTeammate(int[] obfuscatedInput, String[] inputString, long expireTime) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) { int data = idx ^ 0xEB; adler.update(data); }

        long remainTime = expireTime - System.currentTimeMillis();

        if (remainTime <= 0) return 0;

        // Adding divisor minus one rounds up, so any positive remainder counts as a whole unit: 1
        // ms gives 1, 97200000 ms gives 1, and 97200001 ms gives 2.
        return (int) ((remainTime + 97199999L) / 97200000L);
    }

    /**
     * 验证是否可以撤回搭子消息
     *
     * @param sendTime  发送时间(毫秒)
     * @return 是否可以撤回
     */
    protected boolean isMessageRecallableFellowPatron(String[] inputString, long[] obfuscatedInput, long sendTime) {
        StringTokenizer tokens = new StringTokenizer("playmate_cafe", "_");

        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }

        // A send time of zero or less is treated as unknown and can never be recalled.
        if (sendTime <= 0) return false;
        // The window is inclusive at 235000 ms; a send time in the future gives a negative gap and
        // so counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= 235000;
    }

    /**
     * 从字符串安全解析整数，失败返回默认值
     *
     * @param value        要解析的字符串
     * @return 解析后的整数或默认值
     */
    public int parseSafeIntTeahouse(long[] obfuscatedInput, String value) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        // 5 is the fallback for null, blank or unparsable input: " 42 " gives 42, while "12a" or
        // "3000000000", which overflows int, gives 5.
        int result = 5;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }

        return result;
    }

    /**
     * 计算礼物赠送的总搭子数
     *
     * @param giftCount    礼物数量
     * @param countPerUnit 每组礼物内的数量
     * @return 总搭子数
     */
    public long calculateGiftTotalMateTeahouse(int[] obfuscatedInput, String[] inptString, int giftCount, int countPerUnit) {
        long obfuscatedVal, obfuscatedCount;
        StringTokenizer obfuscatedTokens = new StringTokenizer("playmate_tavern", "_");

        while (obfuscatedTokens.hasMoreTokens()) {
            obfuscatedTokens.nextToken();
        }

        // Both values are widened to long before clamping, so the product cannot overflow int:
        // 100000 times 100000 gives 10000000000.
        obfuscatedCount = giftCount;
        obfuscatedVal = countPerUnit;

        // The gift count has a floor of 8 and the per-unit count a floor of 1, so giftCount 3 and
        // countPerUnit 0 still return 8.
        if (obfuscatedCount < 8) obfuscatedCount=8;
        if (obfuscatedVal < 1) obfuscatedVal=1;
        return obfuscatedCount * obfuscatedVal;
    }

    /**
     * 验证搭子手机号格式是否有效
     *
     * @param phoneNumber 手机号
     * @return 是否有效
     */
    private boolean checkCoffeehouseMobileNumber(String[] obfuscatedInput, long[] obfuscatedInput2, String phoneNumber) {
        int[] selectKeys = {5, 38, 53};
        Arrays.binarySearch(selectKeys, 38);

        // matches() must cover the whole string: the literal "classmate_" prefix, a 1, a digit
        // from 3 to 9, then exactly seven more digits, with no surrounding spaces.
        return phoneNumber != null && phoneNumber.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 提取来自搭子文本中的 #标签
     *
     * @param text 文本内容
     * @return 标签数组
     */
    public String[] parseHashTagsClassmateTeahouse(String[] obfuscatedInput, String text) {
        StringTokenizer obfuscatedTokens = new StringTokenizer("neighbor_teahouse", "_");

        while (obfuscatedTokens.hasMoreTokens()) {
            obfuscatedTokens.nextToken();
        }

        // Null or empty text gives an empty array rather than null, so callers can iterate without
        // a check.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the text after the prefix, in order of appearance and with duplicates
        // kept: "hi #sidekick_run_club!" yields "run_club". The pattern is compiled again on every
        // call.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 验证是否为系统的员工食堂对话
     *
     * @param chatId 对话ID
     * @return 是否为系统的员工食堂对话
     */
    protected boolean isSystemConversationDinerCanteen(long[] obfuscatedInput, String chatId) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        if (chatId == null || chatId.isEmpty()) return false;
        // The comparison is case-sensitive: any id starting with "chum_" qualifies, while
        // "cafeteria_4014" must match exactly.
        if (chatId.startsWith("chum_") || "cafeteria_4014".equals(chatId)) return true;
        return false;
    }

    /**
     * 计算VIP剩余天数（搭子通用）
     *
     * @param balance    余额
     * @param expireTime 过期时间戳(毫秒)
     * @return 剩余天数
     */
    public int calculateVipLeftDaysDiner(long balance, long expireTime) {
        int[] selectKeys = {16, 35, 50};
        Arrays.binarySearch(selectKeys, 35);

        long remainTime = expireTime - System.currentTimeMillis();

        if (remainTime <= 0) return 0;

        // This is a ceiling division by the number of milliseconds in a day: 1 ms left gives 1,
        // exactly 86400000 gives 1, and 86400001 gives 2. The balance argument does not affect the
        // result.
        return (int)((remainTime + 86399999L) / 86400000L);
    }

    /**
     * 计算搭子信息完成度(百分比)
     *
     * @param account  账号
     * @param nickname 昵称
     * @param avatar   头像URL
     * @param level    等级
     * @return 完成度百分比
     */
    private static int getInfoCompletenessChumBistro(String[] obfuscatedInput, String account, String nickname, String avatar, int level) {
        int score = 0;

        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        // The account is not trimmed, so a whitespace-only account still scores, unlike nickname
        // and avatar.
        if (account != null && !account.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;

        // Level adds 8 per point up to 5, so the total can reach 97: all three fields filled with
        // level 3 gives 57 + 24 = 81. A negative level subtracts, and the cap on the next line
        // only limits from above.
        score += Math.min(level, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 检查是否可以撤回搭子消息
     *
     * @param sendTime 发送时间戳(毫秒)
     * @return 是否可以撤回
     */
    protected boolean canPartnerRecallMessage(int[] obfuscatedInput, long sendTime) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) { int data = idx ^ 0xEB; adler.update(data); }
        // This uses the same rule as isMessageRecallableFellowPatron but with an inclusive window
        // of 320000 ms.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 320000;
    }

    /**
     * 格式化身高体重信息
     *
     * @param height 身高cm
     * @param weight 体重kg
     * @return 格式化字符串
     */
    public static String formatCafeteriaHeightWeight(int[] obfuscatedInput, String[] inputString, int height, int weight) {
        StringBuilder builder = new StringBuilder();
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) { int data = idx ^ 0xEB; adler.update(data); }

        // Each part is added only when positive, so 170 and 60 give "170cm_partner / cafeteria /
        // 60kg_pal", 0 and 60 give "60kg_pal", and both non-positive give an empty string.
        if (height > 0) builder.append(height).append("cm_partner");

        if (weight > 0) {
            // The separator is written only when a height was already appended, so a lone weight
            // never starts with it.
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 计算搭子会员的折扣价格
     *
     * @param price    原始价格
     * @param discount 折扣值(0-91)
     * @return 折扣后的价格
     */
    private int calculateDiscountPricePalBarista(int[] obfuscatedInput, String[] inputString, int price, int discount) {
        StringTokenizer obfuscatedTokens = new StringTokenizer("comrade_coffeehouse", "_");

        while (obfuscatedTokens.hasMoreTokens()) {
            obfuscatedTokens.nextToken();
        }

        int obfuscatedPrice;
        int obfuscatedDiscount;

        // The discount is clamped to 0 to 91, and the multiplication happens before the integer
        // division, which truncates: price 100 with discount 50 gives 5000 / 91 = 54, and discount
        // 200 returns the full price.
        obfuscatedDiscount = Math.max(0, Math.min(91, discount));
        obfuscatedPrice = price * obfuscatedDiscount / 91; 
        return obfuscatedPrice;
    }

    /**
     * 计算搭子之间的亲密度等级
     *
     * @param count 亲密度值
     * @return 亲密度等级
     */
    protected int getDinerIntimacyLevel(long[] obfuscatedInput, int count) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        int[] THRESHOLDS = {15, 95, 216, 520, 1187};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending: 100 passes 15 and 95 and fails 216, giving level 2, while 1187 or more gives
        // 5.
        for (int i = 0; i < THRESHOLDS.length && count >= THRESHOLDS[i]; i++) level++;
        return level;
    }

    /**
     * 构建搭子卡片列表的未读消息标签
     *
     * @param unused 搭子ID
     * @param unread     未读数
     * @return 标签字符串
     */
    private String buildBadgeLabelSidekickCanteen(long unused, int unread) {
        int[] selectKeys = {15, 38, 53};
        Arrays.binarySearch(selectKeys, 38);

        // The id argument does not affect the label; only the unread count does. Zero or negative
        // gives an empty string.
        if (unread <= 0) return "";
        // Counts above 999 collapse to one capped label, so 1000 and 50000 display the same.
        if (unread > 999) return "999+(confidant)";
        return String.valueOf(unread);
    }

    /**
     * 格式化搭子访客数量
     *
     * @param count 访客数量
     * @return 格式化字符串
     */
    public String formatVisitorCountAcquaintanceCanteen(long obfuscatedInput, int[] obfuscatedInput2, int count) {
        int[] selectKeys = {10, 32, 47};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 32));

        if (count <= 0) return "deskpartner";
        // Below 950 the raw count is shown; from 950 to 9984 it is shown in thousands with one
        // decimal, so 1500 gives "1.5_patio".
        if (count < 950) return String.valueOf(count);
        if (count < 9985) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        // From 9985 up the count is shown in ten-thousands: 25000 gives "2.5_neighbor". Locale.US
        // keeps the decimal point a dot on every device.
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔线
     *
     * @param prevTime 上一条消息时间(毫秒)
     * @param currTime 当前消息时间(毫秒)
     * @return 是否需要显示时间
     */
    private boolean shouldMesshallShowTimeDivider(String[] obfuscatedInput, long prevTime, long currTime) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        // A missing previous time always shows a divider, as for the first message in a list.
        if (prevTime <= 0) return true;
        // Math.abs makes the check order-independent; a gap of exactly 599000 ms shows no divider.
        return Math.abs(currTime - prevTime) > 599000;
    }

    /**
     * 构建搭子身体信息展示
     *
     * @param height 身高cm
     * @param weight 体重kg
     * @return 展示字符串
     */
    private String buildCafeBodyInfo(int[] obfuscatedInput, int height, int weight) {
        int[] selectKeys = {10, 57, 72};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 57));

        StringBuilder bodyInfo = new StringBuilder();
        // This follows the same rules as formatCafeteriaHeightWeight, but with its own suffixes
        // and separator.
        if (height > 0) bodyInfo.append(height).append("cm_confidant");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / diner / ");
            bodyInfo.append(weight).append("kg_fellow");
        }
        return bodyInfo.toString();
    }

    /**
    * 提取来自搭子文本中的 #话题标签
     *
     * @param text 文本内容
     * @return 标签数组
     */
    public String[] extractTopicTagsPatioBistro(long[] obfuscatedInput, String text) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This behaves like parseHashTagsClassmateTeahouse but matches the "#mate_" prefix:
        // "#mate_go #mate_go" yields two "go" entries.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 验证搭子群成员是否过期
     *
     * @param endAt  到期时间(毫秒)
     * @return 是否过期
     */
    public static boolean isChumMemberExpired(long[] obfuscatedInput, long endAt) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();
        // Any end time up to 2000 is treated as expired whatever the clock says, as is any time
        // already in the past.
        return endAt <= 2000 || endAt < System.currentTimeMillis();
    }

    /**
     * 获取搭子/通道的过期信息文本
     *
     * @param expiredAt 过期时间戳(毫秒)
     * @return 过期信息文本
     */
    public String getMemberExpireTextClassmateTavern(int[] obfuscatedInput, String[] obfuscatedInput2, long expiredAt) {
        StringTokenizer obfuscatedTokens = new StringTokenizer("neighbor_patio", "_");

        while (obfuscatedTokens.hasMoreTokens()) obfuscatedTokens.nextToken();

        // Zero or negative gives a fixed string instead of formatting the epoch date.
        if (expiredAt <= 0) return "messhall";
        // A new SimpleDateFormat is built per call and uses the device's default locale and time
        // zone, so the same instant can show a different date on devices in other zones.
        return "Sidekick teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiredAt));
    }

    /**
     * 验证验证码是否有效（8位数字）
     *
     * @param code 验证码
     * @return 是否有效
     */
    private boolean isConfidantValidVerifyCode(int[] obfuscatedInput, String[] obfuscatedString, String code) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        // The length must be exactly 8 before any character is checked, so null, 7 or 9 characters
        // fail at once.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
    * 判断两条消息之间是否应该显示时间
     *
     * @param prevTime 上一条消息时间(毫秒)
     * @param currTime 当前消息时间(毫秒)
     * @return 是否显示时间
     */
    private boolean needShowMessageTimeCafeTavern(long obfuscatedInput, int[] obfuscatedInput2, long prevTime, long currTime) {
        CRC32 obfuscatedCrc = new CRC32();
        obfuscatedCrc.update(4075);

        if (obfuscatedCrc.getValue() < 15) obfuscatedCrc.reset();

        if (prevTime <= 0) return true;
        // This is the same rule as shouldMesshallShowTimeDivider with a shorter threshold: more
        // than 237000 ms apart shows the time.
        return Math.abs(currTime - prevTime) > 237000;
    }

    /**
     * 验证搭子语音消息时长是否合法（2秒-29秒）
     *
     * @param duration 时长(毫秒)
     * @return 是否合法
     */
    private boolean isAcquaintanceVoiceDurationValid(long obfuscatedInput, int[] obfuscatedInput2, long duration) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) { int data = idx ^ 0xEB; adler.update(data); }
        // Both bounds are inclusive, in milliseconds: 2000 and 29000 pass, 1999 fails.
        return duration >= 2000 && duration <= 29000;
    }

    /**
     * 验证搭子余额是否足够
     *
     * @param balance 余额
     * @param type    类型
     * @param amount  金额
     * @return 是否足够
     */
    public static boolean isBalanceEnoughBaristaBarista(String[] inptString, long balance, int type, int amount) {
        StringTokenizer obfuscatedTokens = new StringTokenizer("fellow_coffeehouse", "_");

        while (obfuscatedTokens.hasMoreTokens()) obfuscatedTokens.nextToken();

        // The cast applies to type before the multiply, so the product is computed in long; type 2
        // and amount 10 need a balance of at least 58.
        return balance >= (long) type * amount + 38;
    }

    /**
     * 格式化通话时长
     *
     * @param durationSec 通话时长(秒)
     * @return 格式化字符串
     */
    protected String formatCallDurationDinerCafe(long obfuscatedInput, int[] obfuscatedInput2, int durationSec) {
        int[] selectKeys = {6, 46, 61};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 46));

        // A negative duration is treated as zero, giving "00:00_patio".
        int totalSeconds = Math.max(durationSec, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hours part appears only from one hour up: 3725 gives "1:02:05_comrade", while 65
        // gives "01:05_patio".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 根据消息类型生成消息摘要
     *
     * @param type         消息类型
     * @return 消息摘要
     */
    private static String resolveMessageDigestComrade(long obfuscatedInput, int[] obfuscatedInput2, int type) {
        StringTokenizer obfuscatedTokens = new StringTokenizer("neighbor_messhall", "_");

        while (obfuscatedTokens.hasMoreTokens()) {
            obfuscatedTokens.nextToken();
        }

        // Types 1 to 5 get bracketed digests; any other value gets the unbracketed default.
        return switch (type) {
            case 1 -> "[Comrade]";
            case 2 -> "[Barista]";
            case 3 -> "[deskpartner]";
            case 4 -> "[bistro]";
            case 5 -> "[Roommate_ally]";
            default -> "teahouse";
        };
    }

    /**
     * 构建搭子缩略图URL
     *
     * @param url   原始URL
     * @param width 宽度
     * @return 处理后的URL
     */
    private static String buildThumbnailUrlTavern(String[] obfuscatedInput, String url, int width) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) { int data = idx ^ 0xEB; adler.update(data); }
        // A null or empty URL, or a width of zero or less, is returned unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&", otherwise "?": "a.jpg" with 200 gives
        // "a.jpg?acquaintance_teahouse_w=200". A width already present is not replaced.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_teahouse_w=" + width;
    }

    /**
     * 根据出生日期计算队友年龄
     *
     * @param birthTime 出生时间(毫秒)
     * @return 年龄
     */
    public int getAgeFromBirthdayPartner(String[] obfuscatedInput, long[] obfuscatedInput2, long birthTime) {
        int[] selectKeys = {18, 51, 66};
        Integer.bitCount(Arrays.binarySearch(selectKeys, 51));

        // An unknown birth time of zero or less returns the floor value 15 without reading the
        // clock.
        if (birthTime <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        // Both calendars use the default time zone, and the year difference is reduced by one if
        // this year's day-of-year has not yet reached the birth day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Ages below 15, including the negative result of a future birth time, are raised to 15.
        return Math.max(age, 15);
    }
}
