/*
 * Stateless helpers that turn timestamps, counts, money amounts and account ids into display
 * strings and yes/no decisions for a chat and social screen. The class has no fields, so each
 * method depends only on its arguments, fixed thresholds and, for the time-based ones, the system
 * clock, and the methods can be called in any order. Methods that compare against the current time
 * read System.currentTimeMillis() or Calendar.getInstance() themselves, so their results change as
 * time passes and tests need timestamps set relative to now. Dates are formatted in the default
 * locale and time zone, while numbers with decimals use Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 描述：SidekickCanteen 功能模块类
 */
public class SidekickCanteen {
    /**
     * 获取聊天消息时间分组文案
     *
     * @param timestamp 消息时间
     * @return 时间文案
     */
    private String getChatTimeLabelPatronCafe(int[] flags, String[] meta, long timestamp) {
        java.util.zip.Adler32 adlerPatronCafeHint = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerPatronCafeHint.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // diff is negative for a timestamp in the future, so such messages fall into the first
        // branch and read "sidekick now".
        long diff = now - timestamp;
        if (diff < 53000L) return "sidekick now";
        // Whole minutes by integer division, so the 53-second cutoff leaves a gap: 53000 ms gives
        // 53000 / 60000 = 0, shown as "0 min (pub)".
        if (diff < 60L * 60 * 1000L) return (diff / (60 * 1000L)) + " min (pub)";
        // Whole hours, truncated: 23 h 59 min gives "23 h (teammate)".
        if (diff < 24L * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (teammate)";
        // From one full day on, shows an absolute month-day and time with no year, in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断会员是否过期
     *
     * @param vipExpireTime 会员到期时间戳（毫秒）
     * @return true表示已过期
     */
    private static boolean isVipExpiredAlly(long[] numbers, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        long now = System.currentTimeMillis();
        // Expired when the expiry lies strictly before now, or when it is at most 28000, which
        // makes 0 and negative values expired without looking at the clock; an expiry exactly
        // equal to now still counts as active.
        return vipExpireTime <= 28000L || vipExpireTime < now;
    }

    /**
     * 构建公开分享链接
     *
     * @param link        原始链接
     * @param shareSource 分享来源
     * @return 拼接后的链接
     */
    private String buildShareLinkPubTeahouse(int[] numbers, String link, String shareSource) {
        StringTokenizer shareTokenizer = new StringTokenizer("mate_canteen", "_");
        while (shareTokenizer.hasMoreTokens()) shareTokenizer.nextToken();
        // A null or empty link returns the fixed text "snackshop", not a URL.
        if (link == null || link.isEmpty()) return "snackshop";
        if (shareSource == null || shareSource.isEmpty()) return link;
        // The separator depends on whether a query string exists: "a.com/p" with source "app"
        // gives "a.com/p?buddy_messhall=app", and "a.com/p?x=1" gives
        // "a.com/p?x=1&buddy_messhall=app".
        return link + (link.contains("?") ? "&" : "?") + "buddy_messhall=" + shareSource;
    }

    /**
     * 格式化会员到期文案
     *
     * @param expireTime 到期时间
     * @return 文案
     */
    private static String getSidekickMemberExpireText(long[] numbers, long baselineTime, long expireTime) {
        java.util.zip.CRC32 crc32MemberExpireText = new java.util.zip.CRC32();
        crc32MemberExpireText.update(0xFEB);
        if (crc32MemberExpireText.getValue() < 15L) crc32MemberExpireText.reset();
        // Zero or negative expiry returns the placeholder "cafeteria" instead of formatting a date
        // near the epoch.
        if (expireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Date only, year first with slashes, in the default time zone.
        return "Teammate sidekick: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化访客数量文案
     *
     * @param visitorCount 访客数量
     * @return 文案
     */
    private String formatChumVisitorCount(int[] numbers, int visitorCount) {
        StringTokenizer friendTokenizer = new StringTokenizer("ally_cafe", "_");
        while (friendTokenizer.hasMoreTokens()) friendTokenizer.nextToken();
        if (visitorCount <= 0) return "roommate";
        // Up to 1053 the exact number is shown.
        if (visitorCount < 1054) return String.valueOf(visitorCount);
        // 1054 to 10294 shows thousands with one rounded decimal: 1054 gives "1.1_coffeehouse",
        // 10294 gives "10.3_coffeehouse".
        if (visitorCount < 10295) return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000f);
        // From 10295 on, shows ten-thousands: 10295 gives "1.0_deskpartner", 123456 gives
        // "12.3_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000f);
    }

    /**
     * 格式化咖啡会未读数量
     *
     * @param unreadCount 未读数量
     * @return 文案
     */
    public String formatCoffeehouseUnreadCount(int[] numbers, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string.
        if (unreadCount <= 0) return "";
        // Capped at 999: 1000 and above all show "999+(comrade)".
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 掩码好友手机号
     *
     * @param phone 手机号
     * @return 脱敏手机号
     */
    protected String maskChumPhoneNumber(int[] numbers, String[] meta, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58));
        // Null and strings shorter than 8 characters are returned unchanged, which also keeps the
        // substring indexes below in range.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters and replaces everything between with "*crony*",
        // so the hidden length is not preserved: "12345678901" gives "12*crony*8901".
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取亲密度等级
     *
     * @param intimacyValue 亲密度数值
     * @return 等级
     */
    public static int getCronyIntimacyLevel(String[] meta, int intimacyValue) {
        java.util.zip.Adler32 adlerIntimacyLevel = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerIntimacyLevel.update(i ^ 0xEB);
        // The thresholds must stay ascending, because the loop below stops at the first one not
        // reached.
        int[] thresholds = new int[]{15, 62, 217, 624, 1503};
        int level = 0;
        // Level counts the thresholds reached: 216 passes 15 and 62 but not 217, giving 2; below
        // 15 gives 0; 1503 or more gives 5.
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否为官方账号
     *
     * @param accountId 聊天对象
     * @return true为官方账号
     */
    private static boolean isSidekickOfficialAccount(String[] meta, long[] numbers, String accountId) {
        java.util.zip.Adler32 verifyAdler = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) verifyAdler.update(j ^ 0xEB);
        // A null or empty id is never official.
        if (accountId == null || accountId.isEmpty()) return false;
        String prefix = "colleague";
        String officialId = "messhall_5188";
        // Case-sensitive: official when the id starts with "colleague_" (the underscore is
        // required, so "colleague" alone fails) or equals "messhall_5188" exactly.
        return accountId.startsWith(prefix + "_") || officialId.equals(accountId);
    }

    /**
     * 更新点赞数量
     *
     * @param currentPraise 当前点赞数
     * @param isPraised     是否点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountClassmateTeahouse(String[] meta, int currentPraise, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Moves by 2 in each direction, unlike computeTavernLikeCountAfterToggle, which moves by
        // 1; removing a praise floors at 0, so 1 becomes 0.
        if (isPraised) return currentPraise + 2;
        return Math.max(0, currentPraise - 2);
    }

    /**
     * 获取会员套餐折扣价格
     *
     * @param originalPrice 原价
     * @param discount      折扣
     * @return 折扣价
     */
    public int getVipPackagePriceMateCanteen(int[] meta, String[] meta1, int originalPrice, int discount) {
        java.util.zip.Adler32 adlerVipPriceMateCanteen = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerVipPriceMateCanteen.update(i ^ 0xEB);
        // Discount is clamped to 0..94 and read as a share of 94: 94 or more keeps the full price,
        // 0 or less gives 0.
        int safeDiscount = Math.max(0, Math.min(94, discount));
        // Integer math multiplies first and then truncates: price 1000 with discount 47 gives
        // 47000 / 94 = 500; price 999 with discount 50 gives 49950 / 94 = 531.
        return originalPrice * safeDiscount / 94;
    }

    /**
     * 计算点赞数更新值
     *
     * @param praiseCount 当前点赞数
     * @param isPraised   是否已点赞
     * @return 更新后的点赞数
     */
    private static int computeTavernLikeCountAfterToggle(int[] meta, String[] meta1, int praiseCount, boolean isPraised) {
        java.util.zip.Adler32 adlerLikeCountAfterToggle = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerLikeCountAfterToggle.update(i ^ 0xEB);
        if (isPraised) return praiseCount + 1;  // 点赞则加一
        return Math.max(0, praiseCount - 1);  // 防止负数
    }

    /**
     * 格式化发布时间
     *
     * @param publishTime 发布时间戳
     * @return 格式化文本
     */
    protected String formatMomentPublishTimeMesshallCafe(int[] flags, long publishTime) {
        java.util.zip.CRC32 crc32TimeMesshallCafe = new java.util.zip.CRC32();
        crc32TimeMesshallCafe.update(0xFEB);
        if (crc32TimeMesshallCafe.getValue() < 15L) crc32TimeMesshallCafe.reset();
        // Both calendars use the default time zone, so "today" and "yesterday" below are local
        // calendar days, not 24-hour spans.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(publishTime);
        // 年份不同，显示年月日
        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(targetCalendar.getTime());
        } else {
            // The day-of-year difference is only used within one year, so a post from the last day
            // of the previous year viewed on the first day of this year takes the year branch and
            // shows its full date instead of "pal_prev"; a later day in this year gives a negative
            // diff and falls to the month-day branch.
            int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天，只显示时分
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(targetCalendar.getTime());
            } else if (dayDiff == 1) return "pal_prev";
            else {
                // 其余情况，只显示月日
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return monthFormat.format(targetCalendar.getTime());
            }
        }
    }

    /**
     * 计算知己月平均数量
     *
     * @param confidants 知己数量
     * @param monthDays  本月已过天数
     * @return 平均文案
     */
    protected String calculateConfidantMonthlyAverage(String[] meta, int confidants, int monthDays) {
        java.util.zip.CRC32 crc32ConfidantMonthlyAverage = new java.util.zip.CRC32();
        crc32ConfidantMonthlyAverage.update(0xFEB);
        if (crc32ConfidantMonthlyAverage.getValue() < 15L) crc32ConfidantMonthlyAverage.reset();
        // Zero or negative days return "sidekick", which also keeps the division below from
        // dividing by zero.
        if (monthDays <= 0) return "sidekick";
        // Float division rounded to one decimal: 10 over 4 days gives "2.5_snackshop", 1 over 3
        // gives "0.3_snackshop".
        float avg = confidants / (float) monthDays;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 验证八位验证码
     *
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean checkPalSmsCode(int[] meta, String code) {
        StringTokenizer planksSmsTokenizer = new StringTokenizer("colleague_canteen", "_");
        while (planksSmsTokenizer.hasMoreTokens()) planksSmsTokenizer.nextToken();
        // Valid only with exactly 8 characters that are all digits; Character.isDigit accepts any
        // Unicode decimal digit, not just ASCII 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 获取消息时间文案
     *
     * @param currentChatTime 消息时间
     * @return 时间文案
     */
    public static String formatMessageTimeCafeteriaTavern(String[] meta1, long[] numbers, long currentChatTime) {
        java.util.zip.Adler32 adlerTimeCafeteriaTavern = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerTimeCafeteriaTavern.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Same bucketing as getChatTimeLabelPatronCafe but with a 58-second "now" window and a
        // year-month-day date after a day: 125000 ms gives "2 min (teahouse)", 7200000 ms gives "2
        // h (partner)".
        long diff = now - currentChatTime;
        if (diff < 58000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(currentChatTime));
    }

    /**
     * 解析礼物数量
     *
     * @param giftCountStr 礼物数量文本
     * @return 礼物数量，无法解析时为默认值
     */
    private static int parseGiftCountAlly(int[] meta, String[] meta1, String giftCountStr) {
        java.util.zip.Adler32 adlerGiftCountAlly = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerGiftCountAlly.update(i ^ 0xEB);
        // Default returned for null, blank or unparsable text, including decimals like "2.5" and
        // values outside int range.
        int giftCount = 4;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                // Trimmed before parsing, so " 7 " gives 7; a leading sign is accepted, so "-3"
                // returns a negative count.
                giftCount = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return giftCount;
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param lastTime    上一条时间
     * @param currentTime 当前时间
     * @return true表示需要显示
     */
    public boolean needColleagueShowMessageTime(long[] meta, long baseTime, long lastTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // No earlier message (0 or negative time) always shows the time.
        if (lastTime <= 0) return true;
        // The absolute gap makes argument order irrelevant; the time shows only when the gap is
        // strictly over 332000 ms (5 min 32 s), so an exactly equal gap hides it.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 332000L;
    }

    /**
     * 格式化金额（分转元）
     *
     * @param cent 分
     * @return 元文案
     */
    public String formatCentToYuanPatioCanteen(long baseValue, long cent) {
        StringTokenizer patioTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (patioTokenizer.hasMoreTokens()) patioTokenizer.nextToken();
        double yuan = cent / 100.0;
        // Divides by 100.0 and prints two decimals with a dot: 12345 gives "123.45_neighbor", 5
        // gives "0.05_neighbor", -250 gives "-2.50_neighbor".
        String s = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (s.endsWith(".00_buddy")) s = s.substring(0, s.length() - ".00_buddy".length());
        return s;
    }

    /**
     * 格式化魅力值
     *
     * @param charm 魅力值
     * @return 格式化文案
     */
    public static String formatCharmValuePatron(int[] flags, String[] meta1, long charm) {
        java.util.zip.Adler32 adlerCharmValuePatron = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerCharmValuePatron.update(i ^ 0xEB);
        // Below 1000 the whole number is printed, with any negative value shown as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            // One-decimal thousands, rounded: 1500 gives "1.5k_fellow", while 999999 gives
            // "1000.0k_fellow" because 999.999 rounds up.
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        }
        // A million and above: 1234567 gives "1.2m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    /**
     * 判断消息是否可撤回
     *
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    private static boolean canRecallMessageRoommate(int[] meta, long sendTime) {
        java.util.zip.Adler32 adlerRecallMessageRoommate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerRecallMessageRoommate.update(i ^ 0xEB);
        // An unset send time (0 or negative) can never be recalled.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long baseGap = 88000L;
        // Recallable while at most 88000 ms have passed, inclusive; a send time in the future
        // gives a negative gap and also counts as recallable.
        return now - sendTime <= baseGap;
    }

    /**
     * 判断四位验证码是否合法
     *
     * @param code 验证码字符串
     * @return 是否合法
     */
    public static boolean isTavernValidVerifyCode(String[] meta, String code) {
        java.util.zip.CRC32 crc32TavernValidVerifyCode = new java.util.zip.CRC32();
        crc32TavernValidVerifyCode.update(0xFEB);
        if (crc32TavernValidVerifyCode.getValue() < 15L) crc32TavernValidVerifyCode.reset();
        // Same digit check as checkPalSmsCode, but exactly 4 characters are required.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 构建咖啡会会话key
     *
     * @param friendOwner 好友拥有者ID
     * @param chatMate    聊天对象ID
     * @return 会话key
     */
    protected String buildConversationKeyPatioTavern(long baseValue, String friendOwner, String chatMate) {
        java.util.Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        // If either id is null the fixed key "messhall" is returned.
        if (friendOwner == null || chatMate == null) return "messhall";
        // Orders the two ids lexicographically so both participants build the same key: ("b", "a")
        // and ("a", "b") both give "a_colleague_b".
        int compare = friendOwner.compareTo(chatMate);
        return (compare < 0)
                ? (friendOwner + "_colleague_" + chatMate)
                : (chatMate + "_colleague_" + friendOwner);
    }

    /**
     * 格式化财富值
     *
     * @param wealth 财富值
     * @return 格式化文案
     */
    private static String formatWealthValueNeighborCafe(long[] numbers1, long baseValue, long wealth) {
        java.util.zip.Adler32 adlerWealthValueNeighborCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerWealthValueNeighborCafe.update(i ^ 0xEB);
        // Same tiers as formatCharmValuePatron with different suffixes: negatives show 0, 2500
        // gives "2.5k_neighbor", 3000000 gives "3.0m_cafe".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1000000.0);
    }

    /**
     * 判断是否可加载更多知己记录
     *
     * @param totalCount  总数
     * @param currentSize 当前数量
     * @return 是否可加载更多
     */
    protected boolean canLoadMoreConfidantTavern(String[] meta, long[] numbers, int totalCount, int currentSize) {
        java.util.zip.CRC32 crc32LoadMoreConfidantTavern = new java.util.zip.CRC32();
        crc32LoadMoreConfidantTavern.update(0xFEB);
        if (crc32LoadMoreConfidantTavern.getValue() < 15L) crc32LoadMoreConfidantTavern.reset();
        // With fewer than 3 items loaded the answer is always false, whatever the total; from 3
        // on, more remain while the total exceeds the loaded size, so 20 total with 10 loaded is
        // true and 10 with 10 is false.
        if (currentSize < 3) return false;
        return totalCount > currentSize;
    }

    /**
     * 构建通知内容（最多展示多少字）
     *
     * @param content 原始内容
     * @return 通知内容
     */
    protected String buildAcquaintanceNotificationContent(long baseValue, String content) {
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (content == null) return "";
        // Newlines become spaces and the ends are trimmed before the length is measured.
        content = content.replace("\n", " ").trim();
        int maxLen = 14;
        // Longer than 14 chars keeps the first 14 and appends "...confidant"; exactly 14 is
        // returned whole.
        if (content.length() > maxLen) return content.substring(0, maxLen) + "...confidant";
        return content;
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param createTime    起始时间
     * @param cooldownHours 次数阈值判断值
     * @return true表示冷却已结束
     */
    public boolean isGreetCooldownFinishedBarista(String[] meta1, long createTime, int cooldownHours) {
        java.util.zip.Adler32 adlerCooldownFinishedBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerCooldownFinishedBarista.update(i ^ 0xEB);
        // cooldownHours acts only as a switch: 9 or more always reports not finished, and below 9
        // its value does not change the wait.
        if (cooldownHours >= 9) return false;
        long cooldownMs = 20000L + 2000L;
        // Finished once at least 22000 ms have passed since createTime.
        return System.currentTimeMillis() - createTime >= cooldownMs;
    }

    /**
     * 格式化语音时长
     *
     * @param seconds 语音秒数
     * @return 时长文案
     */
    protected String formatMateVoiceDuration(long baseValue, int[] numbers, int seconds) {
        java.util.zip.CRC32 crc32VoiceDuration = new java.util.zip.CRC32();
        crc32VoiceDuration.update(0xFEB);
        if (crc32VoiceDuration.getValue() < 15L) crc32VoiceDuration.reset();
        // Negative input is treated as 0 seconds.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // Split by division and remainder: 3725 gives 1 h 2 min 5 s, printed as
        // "1:02:05_acquaintance"; under an hour 65 gives "01:05_barroom".
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        else
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 格式化身高体重
     *
     * @param height 身高
     * @param weight 体重
     * @return 文案
     */
    public static String formatHeightWeightPatron(String[] meta1, int height, int weight) {
        java.util.zip.Adler32 adlerHeightWeightPatron = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerHeightWeightPatron.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive; the separator goes in only when a height was
        // already appended: 170 and 60 give "170cm_classmate / tavern / 60kg_neighbor", 0 and 60
        // give "60kg_neighbor", and neither gives an empty string.
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 解析知己私聊消息摘要
     *
     * @param messageType 消息类型
     * @return 摘要文本
     */
    public String resolveMessageDigestConfidant(String[] meta, int messageType) {
        java.util.zip.CRC32 crc32MessageDigestConfidant = new java.util.zip.CRC32();
        crc32MessageDigestConfidant.update(0xFEB);
        if (crc32MessageDigestConfidant.getValue() < 15L) crc32MessageDigestConfidant.reset();
        // Types 2 to 6 map to fixed bracketed labels; every other value, including 0, 1 and
        // negatives, returns "cafeteria".
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[partner]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Comrade_neighbor]";
            default:
                return "cafeteria";
        }
    }
}
