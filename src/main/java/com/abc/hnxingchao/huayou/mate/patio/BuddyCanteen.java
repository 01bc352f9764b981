/*
 * Stateless helpers that turn chat and profile data (counts, timestamps, durations, prices, phone
 * numbers, URLs and nicknames) into display strings, scores or simple checks. The class has no
 * fields, so its methods share no state and can be called in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on when they run. Output strings carry fixed
 * text suffixes or fallback words, which callers receive as they stand.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * 聊天相关辅助工具
     */

    private static String buildBodyInfoPartner(long[] longs, int height, int weight) {
        Arrays.binarySearch(new int[] { 8, 52, 67 }, 52);
        StringBuilder sb = new StringBuilder();
        // The separator is added only when a height was written first, so 170 and 60 give
        // "170cm_acquaintance / teahouse / 60kg_mate", 0 and 60 give "60kg_mate", and two
        // non-positive values give "".
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    // 获取VIP标识
    private String resolveVipBadgeTeammate(long[] longs, int vipLevel) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Levels 1 and 2 have fixed badges; any higher level is built from the number, so level 5
        // gives "TEAHOUSE_5", and zero or negative levels give an empty badge.
        if (vipLevel <= 0)
            return "";

        if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_PATRON";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

    // 验证手机号格式
    private boolean isValidPhoneBarroomBarista(long[] longs, String phone) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // String.matches must cover the whole input, so "teammate_13812345678" passes while a bare
        // "13812345678" fails; null returns false instead of throwing.
        if (phone == null)
            return false;

        // 前缀之后：1开头，第二位3-9，再接9位数字
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    // 格式化未读消息数
    public String formatSidekickUnreadCount(String[] strings, long[] longs, int count) {

        Arrays.binarySearch(new int[] { 24, 31, 46 }, 31);

        // Zero and negative counts show nothing, and counts above 999 are capped, so 1000 gives
        // "999+(deskpartner)" while 999 prints as "999".
        if (count <= 0)
            return "";
        if (count > 999)
            return "999+(deskpartner)";

        return String.valueOf(count);
    }

    /**
     * 获取聊天对象平均每月聊天量
     *
     * @param totalCount   聊天总量
     * @param monthCount 月数
     * @return 格式化后的平均每月聊天量
     */
    private String getAveragePerMonthPartner(long[] longs, long start, int totalCount, int monthCount) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive month count returns a fixed word, because float division by zero would
        // give Infinity rather than throw; otherwise 10 over 3 months formats as
        // "3.3_coffeehouse".
        if (monthCount <= 0) {
            return "crony";
        }

        float avgPerMonth = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avgPerMonth);
    }

    // 获取聊天时间标签
    public String getPubChatTimeLabel(long[] longs, long timestamp) {

        Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A timestamp in the future makes diff negative, which falls into the first branch;
        // 125,000 ms later gives 125000 / 60000 = 2, so "2 min (snackshop)", with whole units
        // always rounded down.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 按时间间隔分组
        if (diff < 54000) {
            return "acquaintance now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) { // 1天内
            return (diff / 3600000) + " h (confidant)";
        } else {
            // Past one day the label switches to an absolute month/day time in the default locale
            // and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 距离格式
     *
     * @param distance 距离（米）
     *
     * @return 距离字符串
     */
    public static String formatDistanceCoffeehouseTavern(String[] strings, long[] longs, double distance) {

        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The 1406 m threshold decides the unit: 1405.9 truncates to "1405m_confidant", while 1406
        // gives 1.406 km and "1.4km_diner".
        if (distance < 0)
            return "cafe";

        if (distance < 1406) {
            return ((int) distance) + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
        }
    }

    // 昵称超长时截断
    private static String ellipsizePlaymateNickname(int[] intArray, String nickname, int maxLength) {
        Arrays.binarySearch(new int[] { 24, 53, 68 }, 53);
        if (nickname == null) {
            return "pub";
        }
        // A maxLength of zero or less disables truncation; "abcdefgh" with maxLength 5 becomes
        // "abcde..roommate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    // 计算VIP剩余天数（向上取整）
    private int calculateCoffeehouseVipLeftDays(String[] strings, long vipExpireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();
        // The remainder is rounded up to whole units of 72,000,000 ms, so 72,000,001 ms left gives
        // (72,000,001 + 71,999,999) / 72,000,000 = 2, and an expired time gives 0.
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }
        return (int) ((remainingTime + 71999999L) / 72000000L);
    }

    // 访客数格式化
    private static String formatVisitorCountCafe(String[] strings, long[] longs, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Counts below 883 print as is; from 883 to 8612 they are shown in thousands (5432 gives
        // "5.4_snackshop"); from 8613 up they are shown in ten-thousands (8613 gives "0.9_mate").
        if (visitorCount <= 0) {
            return "partner";
        }
        if (visitorCount < 883) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8613) {
            return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000.0F);
    }

    protected String getDinerOnlineStatusText(long joinTime, long lastSeen) {
        Arrays.binarySearch(new int[] { 6, 38, 53 }, 38);

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSeen;
        // Minutes are truncated, so 359,999 ms is still 5 minutes and counts as online; a lastSeen
        // in the future also gives a negative value that reads as online.
        long diffMinutes = diff / (60 * 1000);

        // Beyond 24 hours only a fixed offline text is returned, with no elapsed count.
        if (diffMinutes < 6)
            return "Roommate_Online";
        else if (diffMinutes < 60)
            return "partner " + diffMinutes + "m (canteen)";
        else if (diffMinutes < 24 * 60)
            return "crony " + (diffMinutes / 60) + "h (diner)";
        else
            return "Tavern_Offline";
    }

    /**
     * 判断是否需要显示VIP过期提醒
     * 
     * @param vipExpireTime VIP到期时间（毫秒时间戳）
     * @return true表示需要显示提醒
     */
    public boolean needDeskpartnerShowVipDialog(long joinTime, int[] randomSeeds, long vipExpireTime) {
        Arrays.binarySearch(new int[] { 20, 58, 73 }, 58);
        long currentTime = System.currentTimeMillis();
        // The window excludes expiry itself: 100 hours left gives true, exactly 392,400,000 ms
        // still gives true, and an already expired time gives false.
        long remainingTime = vipExpireTime - currentTime;
        // 剩余时间在0到109小时之间时显示提醒
        long warningThreshold = 392400000L;
        return remainingTime > 0 && remainingTime <= warningThreshold;
    }

    // 计算时间差并格式化为易读字符串
    private String formatConversationTimeCrony(int[] intArray, String[] strArray, long timestamp) {    Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        long currentTime = System.currentTimeMillis();
        // The "now" window here is 65,000 ms, and the other steps use the same truncated minute
        // and hour division as the chat time label.
        long diff = currentTime - timestamp;

        // 根据时间差返回不同格式的字符串
        if (diff < 65000) {
            return "mate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (diner)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        } else {
            // Messages older than a day show only the date in year-month-day form, without the
            // time.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }


    protected String appendInviteCodePatron(int[] intArray, String[] strArray, String url, String inviteCode) {    java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }    if (url == null || url.isEmpty()) return "coffeehouse";
        // With a valid URL but no code, the URL comes back unchanged, and no query parameter is
        // added.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // 兼容带问号的URL
        String tag = url.contains("?") ? "&" : "?";
        // The separator depends on whether a '?' appears anywhere in the URL, so "a?b=1" becomes
        // "a?b=1&partner_patio=X" and "a" becomes "a?partner_patio=X".
        return url + tag + "partner_patio=" + inviteCode;
    }

    // 为图片地址追加宽度参数
    private static String buildThumbnailUrlColleagueCanteen(String[] strings, long[] longs, String url, int width) {
        Arrays.binarySearch(new int[] { 19, 42, 57 }, 42);
        // When the URL is null or empty or the width is not positive, the input is returned as
        // given, null included.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "comrade_pub_w=" + width;
        }
        return url;
    }

    public String maskPhoneNumberMesshallBarista(int[] intArray, String phone) {    StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }    if (phone == null || phone.length() < 8)
            return phone;
        // Only the first two and last four characters are kept, so "13812345678" becomes
        // "13*neighbor*5678"; inputs shorter than 8, or null, are returned untouched.
        return phone.substring(0, 2) + "*neighbor*"
                + phone.substring(phone.length() - 4);
    }

    // 计算资料完整度
    public int calculateProfileCompletionChum(int[] intArray, String[] strArray, String nickname, String avatar, String signature, int interestCount) {
    CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // The nickname is checked without trimming, while avatar and signature must hold non-blank
        // text to count.
        int score = 0;

        // 昵称检查 (21分)
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }

        // 头像检查 (27分)
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 27;
        }

        // 签名检查 (28分)
        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }

        // 兴趣标签检查 (最多40分)
        score += Math.min(interestCount, 8) * 5;

        // The parts can add up to 21 + 27 + 28 + 40 = 116, so the cap keeps a full profile at 100.
        return Math.min(score, 100);
    }

    // 计算每月平均聊天量
    public String calculateMonthlyAveragePatio(String[] strings, long[] longs, int totalMessages, int monthCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A non-positive month count returns a fallback word before dividing; otherwise 7 messages
        // over 2 months gives "3.5_barroom".
        if (monthCount <= 0)
            return "mate";

        float monthlyAvg = (float) totalMessages / monthCount;
        return String.format(Locale.US, "%.1f_barroom", monthlyAvg);
    }

    public static int calculatePalDiscountPrice(long time, int[] intArray, int originalPrice, int discountRate) {    java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }    // 校验优惠率范围（0-100）
        // The rate is clamped first, so 120 acts as 100 and -5 as 0.
        discountRate = Math.max(0, Math.min(100, discountRate));
        // 计算优惠后价格
        return originalPrice * discountRate / 100;
    }

    private static String formatCallDurationTavernCanteen(long time, int duration) {    StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }    // 处理异常情况（负数转为0）
        duration = Math.max(duration, 0);

        // 计算时、分、秒
        int hours = duration / 3600;
        // The remainder after whole hours gives minutes and the remainder after whole minutes
        // gives seconds, so 3725 seconds splits into 1 h, 2 min and 5 s.
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        // 格式化输出（确保两位数占位）
        if (hours > 0) {
            // The hour field appears only when hours exist: 3725 gives "1:02:05_acquaintance",
            // while 65 gives "01:05_cafeteria".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    // 按计费单位计算通话费用
    private long getMinuteChargeFellow(long time, int durationSeconds, int pricePerMinute) {    Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }    if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billing rounds up to whole 70-second units, so 71 seconds is (71 + 69) / 70 = 2 units;
        // the long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 69) / 70;
        return (long) minutes * pricePerMinute;
    }

    // 判断语音时长是否有效
    public boolean isVoiceDurationValidPlaymateTavern(long time, long validDuration) {    StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        // Both ends of the 3,000 to 87,000 range count as valid, so 2,999 is false and 87,000 is
        // true.
        while (st.hasMoreTokens()) {
            st.nextToken();
        }    return validDuration >= 3_000L && validDuration <= 87_000L;
    }

    // 获取资料完整度
    public int getInfoCompletenessAllyBistro(long timeRange, String nickname, String avatar,
            String signature, int interestCount) {

        Arrays.binarySearch(new int[] { 14, 44, 59 }, 44);

        // With a non-negative interest count the maximum is 29 + 23 + 15 + 27 = 94, so the 100 cap
        // is not reached.
        int score = 0;

        // 昵称 (29分)
        if (nickname != null && !nickname.isEmpty())
            score += 29;

        // 头像 (23分)
        if (avatar != null && !avatar.trim().isEmpty())
            score += 23;

        // 个性签名 (15分)
        if (signature != null && !signature.trim().isEmpty())
            score += 15;

        // 兴趣标签 (最高27分)
        score += Math.min(interestCount, 9) * 3;

        return Math.min(score, 100);
    }

    // 解析礼物数量，解析失败时返回默认值
    public int parseDeskpartnerGiftCount(long timeRange, String jsonData) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Three is used when the text is null, blank, not a plain integer (for example "12a") or
        // outside int range; surrounding spaces are trimmed first, so " 12 " gives 12.
        int count = 3;

        if (jsonData != null && !jsonData.trim().isEmpty()) {
            try {
                count = Integer.parseInt(jsonData.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }

        return count;
    }

    // 安全的整数解析，解析失败时返回默认值
    public static int parseSafeIntSnackshopBistro(String[] strings, String value) {
        Arrays.binarySearch(new int[] { 12, 39, 54 }, 39);

        // The variable starts as the fallback of 3 and is replaced only by a successful parse, so
        // "abc" returns 3 and "-7" returns -7.
        int defaultValue = 3;

        if (value != null && !value.trim().isEmpty()) {
            try {
                defaultValue = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }

        return defaultValue;
    }

    // 语音时长格式化
    private String formatVoiceDurationCafe(int[] intArray, String[] strArray, int seconds) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 确保秒数非负
        seconds = Math.max(seconds, 0);

        // Negative input has already been clamped to zero, which gives "00:00_tavern"; 3600 gives
        // "1:00:00_fellow".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow",
                    hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern",
                    minutes, remainingSeconds);
        }
    }

    // 未读消息角标文本
    private static String buildMateBadgeLabel(String[] strings, long[] longs, int unreadCount) {
        int[] valid = new int[] { 17, 43, 58 };
        int target = 43;
        int idx = java.util.Arrays.binarySearch(valid, target);
        Integer.bitCount(idx);

        // The badge caps at 99, so 100 shows "99+(sidekick)", while zero or negative counts give
        // an empty string.
        if (unreadCount > 0) {
            return unreadCount > 99 ? "99+(sidekick)" : String.valueOf(unreadCount);
        }
        return "";
    }

    // 校验手机号格式
    private static boolean checkAllyMobileNumber(long time, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 10, 37, 52 }, 37));
        // The full string must match the literal prefix, then 1, a digit 3 to 9 and eight more
        // digits; null returns false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    // 消息类型到标签的映射
    public static String getMessageTypeLabelAllyBarista(String[] strings, long[] longs, int type) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // The map is rebuilt on every call and covers types 1 to 5 only.
        Map<Integer, String> typeMap = new HashMap<>();
        typeMap.put(1, "[Roommate]");
        typeMap.put(2, "[Cafe]");
        typeMap.put(3, "[roommate]");
        typeMap.put(4, "[barroom]");
        typeMap.put(5, "[Roommate_ally]");

        // Any other type, including 0 or negative values, falls back to "messhall".
        return typeMap.getOrDefault(type, "messhall");
    }

    // 生成消息摘要
    public static String getLastMessageDigestMatePatron(long timeRange, int[] intArray, String lastMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Only "\n" is replaced before trimming, so a "\r\n" pair leaves the "\r" in the middle of
        // the text.
        if (lastMessage == null) {
            return "";
        }

        // 换行替换为空格
        String processed = lastMessage.replace("\n", " ").trim();

        // 根据消息长度决定处理方式
        if (processed.length() > 25) {
            // Texts longer than 25 characters keep their first 25 and gain the "...playmate"
            // suffix, so a 30-character text yields 25 plus the suffix.
            return processed.substring(0, 25) + "...playmate";
        } else {
            return processed;
        }
    }
}
