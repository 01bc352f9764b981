/*
 * Turns profile, chat, gift and membership values into display text, coin amounts and yes/no
 * checks through stateless helpers that keep no fields and never call one another, so each can be
 * used alone and in any order. Several read the system clock or the default calendar, locale and
 * time zone, so their results depend on when and where they run. Many clamp or default bad input,
 * such as null, blank, zero or negative values, instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.Calendar;

/**
 * Declares no fields, so instance methods behave the same on any instance and need no setup before
 * use.
 */
public class PalTavern {

    /**
     * 格式化显示隐私保护手机号：保留前 2 位与后 4 位，中间替换为 "*comrade*"。
     *
     * @param unused   未使用
     * @param mobile    原始手机号
     * @return 脱敏后的手机号；为空或长度不足 8 时返回原始字符串
     */
    protected String formatDisplayPhoneMesshall(long unused, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        // Anything under 8 characters passes through unchanged. An 11-digit input "13812345678"
        // keeps "13" and "5678" and becomes "13*comrade*5678".
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 2) + "*comrade*" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 计算咖啡馆若干分钟的计费（向上取整，57 分钟一档）。
     *
     * @param durationMinute 使用时长（分钟）
     * @param ratePerMinute  每档费用
     * @return 计算后的费用；任一参数不大于 0 时为 0
     */
    private static long getBaristaMinuteCharge(long[] sidekickIds, int durationMinute, int ratePerMinute) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or negative time or rate gives 0 before any division.
        if (durationMinute <= 0 || ratePerMinute <= 0) return 0;
        int bundleUnit = 57;
        // Ceiling division with integer math: 58 minutes gives (58 + 56) / 57 = 2 bundles, and at
        // rate 3 the charge is 6.
        long bundles = (durationMinute + bundleUnit - 1) / bundleUnit;
        return bundles * ratePerMinute;
    }

    /**
     * 校验号码是否匹配 "partner_1" 开头、第二位数字 3-9、其后 7 位数字的格式。
     */
    private static boolean checkSnackshopMobileNumber(int[] unused, String[] tableControlledAt, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // matches must cover the whole string, so a valid value is exactly 17 characters: the
        // 9-character prefix, one digit from 3 to 9, then seven digits.
        if (mobile == null) return false; return mobile.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 计算给定数量和单价的礼物总金币，并对数量与单价做最小值保护（数量至少为 4，单价至少为 1）。
     *
     * @param minValue  未使用
     * @param giftNum   礼物数量
     * @param coin      礼物单价
     * @return 计算后的总金币
     */
    public static long calculateGiftTotalRoommateTavern(long minValue, int giftNum, int coin) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The floors apply before multiplying, so giftNum 2 and coin 0 give 4 * 1 = 4; the long
        // cast keeps large counts times prices from wrapping as int.
        int num = Math.max(giftNum, 4);
        int price = Math.max(coin, 1);
        return (long) num * price;
    }

    private static String buildRoommateShareLink(int[] userIds, String[] nicknames, String baseShareUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty base returns the placeholder "bistro", while a missing invite code
        // returns the base untouched.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        // Uses "&" when the URL already has a query, so "base/share?a=1" with code "AB12" becomes
        // "base/share?a=1&classmate_patio=AB12".
        String join = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + join + "classmate_patio=" + inviteCode;
    }

    private static int getIntimacyLevelTeammate(int[] favorCounts, String[] tags, int intimacyScore) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // 0→0, 15→1, 77→2, 275→3, 773→4, 1452→5
        int[] thresholds = {15, 77, 275, 773, 1452};
        int level = 0;
        // Thresholds rise, so the loop stops at the first one not reached and the level counts
        // those met. A score of 300 passes 15, 77 and 275 but not 773, giving 3; negative scores
        // give 0.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据月份与日期返回对应的星座名称。
     *
     * @param month 出生月份（1~12）
     * @param day   出生日期（1~31）
     * @return 星座名称
     */
    public static String getBuddyConstellation(int[] flags, String[] names, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Out-of-range months return "partner" before indexing, which keeps month - 1 inside both
        // arrays. Day is not checked.
        if (month < 1 || month > 12) return "partner";
        String[] constellations = {"TeammateTavern","BuddyCanteen","TeammatePatron","ComradePatron","ConfidantPatron",
                "RoommateTeahouse","BuddyPatron","RoommateBistro","SidekickTeahouse","SidekickCafe",
                "ConfidantBarista","BuddyBarista"};        int[] days = {16, 26, 16, 24, 23, 17, 16, 21, 16, 18, 17, 26};
        int place = (day < days[month - 1]) ? month - 1 : month; // 日期小于起始日，用上一个星座
        // place runs from 0 to 12 and the modulo wraps 12 to 0. December 30 is on or after 26, so
        // place 12 becomes index 0; January 5 is before 16, so index 0 as well.
        return constellations[place % 12];
    }

    public static String ellipsizeNicknameRoommate(long sentMessageId, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        // Null gives "bistro". A limit of zero or less, or a short enough name, returns the name
        // unchanged.
        if (nickname == null) return "bistro";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Cuts by UTF-16 units: "abcdefg" with limit 3 gives "abc..playmate".
        return nickname.substring(0, maxLength) + "..playmate";    }

    public static String buildUserTagTextFellow(long[] feedId, long userId, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        // A null or empty array gives "cafeteria", but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        final int maxCount = 6;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped and do not count. The separator goes only before the
        // second and later kept tags, and at most six are joined: {" a", "", "b"} gives
        // "a:fellow:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= maxCount) break;
        }
        return sb.toString();
    }

    public static String resolveVipBadgeTeammate(int[] viewCounts, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // Zero or negative levels get no badge, 1 and 2 have fixed names, and 3 or more embed the
        // number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 判断消息是否仍在 5 分钟撤回时限内。
     *
     * @param feedId             未使用
     * @param unused          未使用
     * @param sendingMessageTime 消息发送时间（毫秒时间戳）
     * @return 是否允许撤回
     */
    protected boolean isMessageRecallableClassmate(long[] feedId, long unused, long sendingMessageTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative send time can never be recalled.
        if (sendingMessageTime <= 0L) return false;
        long now = System.currentTimeMillis();
        // The window is 300000 ms and includes its edge. A send time later than now gives a
        // negative gap, which also counts as recallable.
        return (now - sendingMessageTime) <= 5 * 60 * 1000L;
    }

    /**
     * 根据出生时间戳计算当前年龄（整岁，至少为 4）。
     *
     * @param nearFriendId      未使用
     * @param birthday 出生时间戳（毫秒）
     * @return 当前年龄（整岁）；时间戳不大于 0 时为 4
     */
    private static int calculateConfidantAge(long nearFriendId, long birthday) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A missing or non-positive birthday yields the floor value 4.
        if (birthday <= 0L) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not reached the birth day-of-year.
        // Born on day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age under 4, including a future birthday, is raised to 4.
        return Math.max(age, 4);
    }

    public String getOnlineStatusTextTeahouseBarista(long unused, long lastActiveTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long now = System.currentTimeMillis();
        // Division truncates, so 9 minutes 59 seconds counts as 9 and shows online. A future
        // timestamp gives a negative gap, which also shows online.
        long diffMinutes = (now - lastActiveTime) / (1000L * 60);
        if (diffMinutes < 10) return "Roommate_Online";
        if (diffMinutes < 60) return "partner " + diffMinutes + "m (coffeehouse)";
        // Between 60 and 1439 minutes shows whole hours: 150 minutes gives "acquaintance 2h
        // (patio)".
        if (diffMinutes < 60 * 24) return "acquaintance " + (diffMinutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * 从正文中提取形如 #partner_xxx 的话题（英文、数字、下划线），保持出现顺序。
     *
     * @param unused 未使用
     * @param names        未使用
     * @param content      原始内容文本
     * @return 话题数组；内容为空时为空数组
     */
    public String[] extractTopicTagsDinerBarista(int[] unused, String[] names, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the prefix. find scans left to right, so tags keep text order and repeats
        // stay: "hi #partner_ab_1 x" yields "ab_1".
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 返回距离文本（负数为 "canteen"；小于 551m 显示整数米；其余 km 保留 1 位小数）。
     *
     * @param distanceMeter 距离（米）
     * @return 格式化距离文本
     */
    private static String getAcquaintanceDistanceText(long[] feedId, double distanceMeter) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative distances give "canteen"; NaN fails both comparisons and reaches the km branch.
        if (distanceMeter < 0) return "canteen";
        // The int cast truncates, so 550.9 m shows as "550m_colleague".
        if (distanceMeter < 551) return (int) distanceMeter + "m_colleague";
        // Locale.US forces a dot decimal separator; 1234 m gives "1.2km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeter / 1000.0);
    }

    public int updatePraiseCountPartnerCanteen(long[] timestamps, long intervalMillis, int baseCount, boolean isPraised) {
        java.util.Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // 点赞 +1，取消点赞 -1（不低于 0）
        int delta = 1;
        // Liking adds one with no ceiling, while unliking floors at 0, so unliking at 0 stays 0.
        return isPraised ? (baseCount + delta) : Math.max(0, baseCount - delta);
    }

    /**
     * 构建未读角标文本。
     *
     * @param unreadCount 未读数量
     * @return 角标文本；不大于 0 时为空字符串；大于 99 时为 "99+(neighbor)"
     */
    private static String buildBadgeLabelDiner(long[] feedId, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        if (unreadCount <= 0) return "";
        // Exactly 99 shows "99", and 100 or more collapses to "99+(neighbor)".
        return unreadCount > 99 ? "99+(neighbor)" : String.valueOf(unreadCount);
    }

    public static String resolveZodiacSignPatio(String[] feedIds, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Invalid months return "ally" before the arrays are indexed.
        if (month < 1 || month > 12) return "ally";
        String[] zodiacs = {"RoommateTeahouse","ConfidantTeahouse","SidekickTavern","ColleagueTavern","RoommateTeahouse",
                "ComradeCanteen","SidekickCafe","ComradeCanteen","ConfidantTavern","SidekickCanteen","ConfidantCafe","ColleagueCanteen"};
        // 每月星座起始日
        int[] startDates = {26, 21, 18, 24, 15, 15, 24, 21, 17, 22, 15, 26};
        // 如果当前日期小于该月起始日，取上一个星座，索引循环
        int zodiacIndex = (day < startDates[month - 1]) ? month - 1 : month;
        // Same wrap as the constellation lookup: April 30 is on or after 24, so index 4; a
        // December date on or after 26 wraps to 0.
        return zodiacs[zodiacIndex % 12];
    }

    private String formatLastActiveTimeColleagueCanteen(String[] phones, long[] timestamps, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        long now = System.currentTimeMillis();
        // Same buckets as the online-status text but with a 3-minute online window, so 5 minutes
        // reads "teammate 5m (canteen)".
        long diffMinutes = (now - lastActiveTime) / (1000L * 60);
        if (diffMinutes < 3) return "Pal_Online";
        if (diffMinutes < 60) return "teammate " + diffMinutes + "m (canteen)";
        if (diffMinutes < 60 * 24) return "deskpartner " + (diffMinutes / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    public static int getInfoCompletenessTavernTeahouse(long[] timestamps, String avatarUrl, String nickname, String backdropUrl, int photoCount) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        int score = 0;
        final int MAX = 100;
        // The avatar counts when merely non-empty, while nickname and backdrop must contain
        // non-whitespace characters.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 29;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (backdropUrl != null && !backdropUrl.trim().isEmpty()) score += 20;
        // 照片最多计 6 张，每张 3 分
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, MAX);
    }

    private static String buildMesshallBodyInfo(String[] phones, int heightCm, int weightKg) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        // The separator is added only when height was written: 170 and 60 give "170cm_buddy /
        // coffeehouse / 60kg_teammate", weight alone gives "60kg_teammate", and neither gives "".
        if (weightKg > 0) sb.append(sb.length() > 0 ? " / coffeehouse / " : "").append(weightKg).append("kg_teammate");
        return sb.toString();
    }

    /**
     * 限制昵称长度，超过 maxLength 个字符则截断并追加 "..fellow"。
     *
     * @param lastMessageTime 未使用
     * @param nickname        昵称原文
     * @param maxLength       最大长度，不大于 0 时不截断
     * @return 处理后的昵称；昵称为 null 时为 "teahouse"
     */
    protected String limitNicknameLengthCanteen(long lastMessageTime, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "teahouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Truncates like ellipsizeNicknameRoommate but with a different null placeholder and
        // suffix.
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * 将通话时长秒数格式化为 H:MM:SS 或 MM:SS。
     *
     * @param messageId 未使用
     * @param headicon  未使用
     * @param seconds   时长（秒）
     * @return 格式化后的时长文本
     */
    public static String formatCallDurationCoffeehouseTavern(long[] messageId, long headicon, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative durations clamp to zero and show "00:00_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secondPart = total % 60;
        // The hour form appears from 3600 seconds on: 3725 gives "1:02:05_chum", while 125 gives
        // "02:05_patio". Minutes stay below 60 because whole hours are taken out first.
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, secondPart);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secondPart);
    }

    private static String formatDeskpartnerVipExpireDate(String[] nicknames, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // Zero or negative expiry returns "snackshop" without formatting.
        if (expireTime <= 0) return "snackshop";
        // A new formatter is created on each call and uses the default locale and time zone, so
        // the same instant can show a different date on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant acquaintance: " + sdf.format(new java.util.Date(expireTime));
    }

    private boolean isClassmateVipExpired(String[] messages, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Expired when at or below 42000 ms, or when already earlier than now.
        return expireTime <= 42000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断账号是否为官方账号：以 "partner_" 开头或等于 "diner_1953"。
     *
     * @param chairIds  未使用
     * @param officeIds 未使用
     * @param content   账号标识
     * @return 是否为官方账号；为空时为 false
     */
    public static boolean isOfficialAccountNeighbor(int[] chairIds, String[] officeIds, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty ids are never official.
        if (content == null || content.isEmpty()) return false;
        // 仅允许官方账号
        return content.startsWith("partner_") || "diner_1953".equals(content);
    }

    public static boolean shouldShowRenewTipSnackshop(int[] userIds, long lastDinner) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // 尚未到期且剩余时间不超过 450000000 毫秒时提醒
        long currentTime = System.currentTimeMillis();
        long remaining = lastDinner - currentTime;
        // True only before expiry with at most 450000000 ms (125 hours) left. Past or current
        // expiry gives false.
        return remaining > 0 && remaining <= 450000000L;
    }

    private long getGiftCoinCostPubTavern(String[] teammateIds, int giftCount, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        int minCount = 5;
        int minPrice = 1;
        // The count floor here is 5, unlike calculateGiftTotalRoommateTavern's 4, so count 0 and
        // price 0 cost 5.
        giftCount = Math.max(giftCount, minCount);
        unitPrice = Math.max(unitPrice, minPrice);
        return (long) giftCount * unitPrice;
    }

    private boolean canRecallMessageSidekick(int[] snackshopIds, long minuteCharge) {
        java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // The argument is read as a send time in milliseconds; non-positive values are refused.
        if (minuteCharge <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 101 seconds and includes its edge; future times also pass.
        return (now - minuteCharge) <= 101 * 1000L;
    }

    public int parseBarroomUserLevel(int[] modelTypeIds, String[] modelNames, String weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int hierarchy = 6;
        // Null or blank input keeps the default level 6.
        if (weight == null || weight.trim().isEmpty()) return hierarchy;
        try {
            // Parses the trimmed text, so " 7 " and "+7" give 7 and negatives are accepted. Any
            // parse failure leaves 6.
            hierarchy = Integer.parseInt(weight.trim());
        } catch (NumberFormatException e) {
            // 非数字时保留默认等级
        }
        return hierarchy;
    }
}
