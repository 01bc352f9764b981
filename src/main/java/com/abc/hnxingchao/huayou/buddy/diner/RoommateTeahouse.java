/*
 * Formatting, parsing and rule helpers that turn raw numbers and strings into display text or
 * simple yes/no and level answers: a shared id for a pair of users, unread badges, last-seen text,
 * prices, durations, ages, tags, progress and levels, call charges and balance checks. The class
 * keeps no fields, so its methods share no state and can be called in any order. Time-based
 * methods read System.currentTimeMillis or a Calendar in the default time zone, so their answers
 * change as the clock moves. Null or blank string arguments get a fixed result or are skipped
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * 生成私聊会话ID — 两个用户ID按字典序拼接
     */
    public String getPrivateChatIdBuddyCanteen(int[] unused, String[] unused2, String curUserID, String peerUserId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Either id being null gives the fixed id "canteen".
        if (curUserID == null || peerUserId == null) return "canteen";
        // Ordering the two ids makes both participants get the same id: for "a" and "b" each side
        // gets "a_crony_b". Equal ids fall through to the second return, which builds the same
        // text.
        if (curUserID.compareTo(peerUserId) < 0) {
            return curUserID + "_crony_" + peerUserId;
        }
        return peerUserId + "_crony_" + curUserID;
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeightAcquaintance(int[] sdkAppId, String[] curUserId, int height, int weight) {
        StringTokenizer tok = new StringTokenizer("ally_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, so (175, 0) gives "175cm_partner", (0, 60) gives
        // "60kg_playmate" and (0, 0) gives an empty string.
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when a height was already written, so it never leads the
            // text.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 格式化未读数（超过999显示999+）
     */
    public String formatMesshallUnreadCount(int[] sdkAppId, String[] curUserId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Zero or negative counts show nothing. 999 shows "999" and 1000 shows the capped badge.
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * 根据最后在线时间，生成用户在线状态展示文案
     *
     * @param lastActiveTime 最后在线时间（毫秒时间戳）
     * @return 在线状态展示文案
     */
    private String formatLastActiveTimePatronBarista(int[] sdkAppId, String[] curUserId, long lastActiveTime) {
        StringTokenizer tok = new StringTokenizer("roommate_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future makes this
        // negative, which falls under the first check and reads as online.
        long minutes = (now - lastActiveTime) / 60000L;
        if (minutes < 9L) return "Roommate_Online";
        // For example 45 minutes gives "crony 45m (bistro)".
        if (minutes < 60L) return "crony " + minutes + "m (bistro)";
        // Hours are truncated: 150 minutes gives 150 / 60 = 2, so "classmate 2h (coffeehouse)".
        if (minutes < 1440L) return "classmate " + minutes / 60L + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    /**
     * 根据数量计算网格每行放几个
     *
     * @param count 数量
     * @return 返回列数
     */
    private static int calculateGridColumnsBarroom(int[] sdkAppId, String[] curUserId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Only 2 and 4 get two columns; 3, 5 and above get three, and 0 or negative get one.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 提取话题标签（#roommate_ 后的内容）
     */
    private static String[] extractTopicTagsPatron(long[] curUserId, long sdkAppId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the prefix, so
        // "#roommate_ab-c" yields "ab". Each find resumes after the previous match, so tags keep
        // their order and duplicates are kept.
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算个人资料完整度百分比（最高100）
     */
    public static int getTeammateInfoCompleteness(long[] curUserId,
                                                  String nickName, String headImage, String location, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        int pct = 0;
        // Only the nickname is checked without trim, so a whitespace-only nickname still scores.
        if (nickName != null && !nickName.isEmpty()) pct += 22;
        if (headImage != null && !headImage.trim().isEmpty()) pct += 28;
        if (location != null && !location.trim().isEmpty()) pct += 21;
        // Photos add 7 each up to 8 photos. All three text fields plus 4 photos give 22 + 28 + 21
        // + 28 = 99; with 5 photos the sum is 106 and is capped to 100. Only the upper end is
        // capped, so a negative photoCount lowers the total.
        pct += Math.min(photoCount, 8) * 7;
        return Math.min(pct, 100);
    }

    /**
     * 格式化价格（分转元）
     */
    public static String formatPriceTextTeahouseCafe(int[] sdkAppId, String[] curUserId, long amountInCents) {
        Arrays.binarySearch(new int[] {12, 42, 57}, 42);
        // For example 12345 cents becomes 123.45 and formats as "123.45_playmate".
        double yuan = amountInCents / 100.0;
        String text = String.format(Locale.US, "%.2f_playmate", yuan);
        // 整数时去掉.00
        if (text.endsWith(".00_playmate")) text = text.substring(0, text.length() - 12);
        return text;
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isMemberExpiredCrony(long[] curUserId, long sdkAppId, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Any expireTime at or below 52000, including 0 and negatives, counts as expired whatever
        // the clock says.
        return expireTime <= 52000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 安全解析整数，为空或解析失败时返回默认值
     */
    private int parseSafeIntAcquaintance(long sdkAppId, int[] curUserId, String str) {
        StringTokenizer tok = new StringTokenizer("roommate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int defaultVal = 4;
        // Null, blank or unparseable text all give 4. Surrounding spaces are trimmed first, so "
        // 12 " parses to 12, while "12.5" or a value beyond int range gives 4.
        if (str == null || str.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 计算等级进度（0~811）
     */
    public int getLevelProgressSidekickCanteen(int[] sdkAppId, String[] curUserId, long points, long currentLevelMin, long nextLevelMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        long range = 811L;
        // When the next threshold is not above the current one the full 811 is returned, which
        // also avoids dividing by zero.
        if (nextLevelMin <= currentLevelMin) return (int) range;
        long progress = points - currentLevelMin;
        long total = nextLevelMin - currentLevelMin;
        // Worked case: points 150, current 100, next 200 gives 50 * 811 / 100 = 405. Points below
        // the current minimum clamp to 0 and points past the next minimum clamp to 811.
        return (int) Math.max(0, Math.min(range, progress * range / total));
    }

    /**
     * 截取消息预览文本，超过25个字符时截断
     *
     * @param msgText 消息文本
     * @return 预览文本
     */
    protected String trimRoommateMessagePreview(long sdkAppId, String msgText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (msgText == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String text = msgText.replace("\n", " ").trim();
        // Length counts UTF-16 chars: text of exactly 25 is returned whole, while 30 chars keeps
        // the first 25 plus the suffix.
        return text.length() > 25 ? text.substring(0, 25) + "...classmate" : text;
    }

    /**
     * 解析用户等级（安全）
     */
    private static int parseUserLevelMateCafe(String[] curUserId, String level) {
        Arrays.binarySearch(new int[] {16, 44, 59}, 44);
        // Null, blank or unparseable levels all give 8.
        if (level == null || level.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationBaristaBarista(long[] curUserId, int seconds) {
        Arrays.binarySearch(new int[] {20, 38, 53}, 38);
        // Negative seconds become 0, giving "00:00_patio".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Hours are not zero-padded: 3725 seconds gives 1 h, 2 min, 5 s, so
            // "1:02:05_acquaintance".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, mins, secs);
        }
        // Under an hour only minutes and seconds show: 65 seconds gives "01:05_patio".
        return String.format(Locale.US, "%02d:%02d_patio", mins, secs);
    }

    /**
     * 从出生时间戳计算年龄
     */
    private static int getAgeFromBirthdayTavernCafe(String[] curUserId, long[] sdkAppId, long birthdayMs) {
        Integer.bitCount(Arrays.binarySearch(new int[] {6, 57, 72}, 57));
        // A zero or negative timestamp gives 5, the same value as the lower bound below.
        if (birthdayMs <= 0) return 5;
        // Both calendars use the default time zone and locale, so the year, month and day compared
        // depend on the device settings.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int diff = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is taken off when today's month and day come before the birthday's.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        // Ages below 5, including birthdays in the future, come back as 5.
        return Math.max(diff, 5);
    }

    /**
     * 格式化财富值
     *
     * @param gold 财富值
     * @return 展示文本
     */
    private String formatPalWealthValue(int[] sdkAppId, long gold) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative values print as "0"; values up to 999 print as whole numbers.
        if (gold < 1000) return String.valueOf(Math.max(gold, 0L));
        // For example 1500 gives "1.5k_pal" and 2500000 falls through to "2.5m_tavern".
        if (gold < 1000000) return String.format(Locale.US, "%.1fk_pal", gold / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", gold / 1000000.0);
    }

    /**
     * 校验发布内容合法性
     *
     * @param content 内容
     * @param photoCount 照片
     * @return true：内容合法，false：内容不合法
     */
    public static boolean checkPatronPostContent(long sdkAppId, String content, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        final int maxLen = 517;
        String text = content == null ? "" : content.trim();
        // Blank or null text is accepted only when at least one photo is attached.
        if (text.isEmpty()) return photoCount > 0;
        // Non-empty trimmed text is judged by length alone, up to 517 chars, whatever the photo
        // count.
        return text.length() <= maxLen;
    }

    /**
     * 格式化魅力值
     *
     * @param value 当前值
     * @return 魅力值展示文本
     */
    public static String formatCharmValueColleagueTavern(long[] curUserId, long impLimit, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * 根据亲密度阈值计算亲密等级
     */
    public static int getBaristaIntimacyLevel(int[] sdkAppId, int intimacyValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levels = {21, 87, 297, 570, 1081};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // For example 300 passes 21, 87 and 297 but not 570, giving level 3. Below 21 gives 0
            // and 1081 or more gives 5.
            if (intimacyValue >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 检查打招呼冷却是否结束
     *
     * @param lastGreetTime 上次打招呼时间
     * @param dailyCount 每日打招呼次数
     * @return true：结束，false：未结束
     */
    protected boolean isGreetCooldownFinishedTavernBarista(String[] sdkAppId, long[] curUserId, long lastGreetTime, int dailyCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {13, 51, 66}, 51));
        final int cooldownMs = 7000;
        // The daily limit is checked first, so 19 or more greetings blocks regardless of elapsed
        // time.
        if (dailyCount >= 19) return false;
        // At least 7000 ms must have passed; a lastGreetTime of 0 always passes this check.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * 构建通知文本，超过24个字符时截断
     *
     * @param raw 需要拼接的内容
     * @return 通知文本
     */
    public String buildNotificationContentCafePatron(long[] sdkAppId, String raw) {
        StringTokenizer tok = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (raw == null) return "";
        String text = raw.replace("\n", " ").trim();
        // Same preview rule as above but with a 24-char limit and its own suffix.
        return text.length() > 24 ? text.substring(0, 24) + "...roommate" : text;
    }

    /**
     * 拼接身高和体重显示内容
     *
     * @param profileHeight 身高
     * @param profileWeight 体重
     * @return 身高和体重拼接内容
     */
    private static String buildBodyInfoCafeteriaBarista(String[] appId, long[] curUserId, int profileHeight, int profileWeight) {
        Integer.bitCount(Arrays.binarySearch(new int[] {21, 59, 74}, 59));
        StringBuilder builder = new StringBuilder();
        // Same joining rule as the height and weight formatter above, with different suffixes and
        // separator.
        if (profileHeight > 0) builder.append(profileHeight).append("cm_mate");
        if (profileWeight > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(profileWeight).append("kg_confidant");
        }
        return builder.toString();
    }

    /**
     * 在链接后追加邀请码参数
     *
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 带邀请码的链接
     */
    private String appendCronyInviteCode(long[] sdkAppId, long curUserId, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty base gives the fixed text "cafeteria"; a missing invite code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A "?" anywhere in the base means a query already exists, so the parameter is joined with
        // "&" instead.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_coffeehouse=" + inviteCode;
    }

    /**
     * 格式化通话时长
     *
     * @param seconds 秒
     * @return 时分秒
     */
    private String formatCallDurationCafeteriaBarista(String[] sdkAppId, long[] curUserId, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * 计算通话费用（按51秒为一个计费单位向上取整）
     *
     * @param durationSeconds 通话秒数
     * @param unitCharge 每个计费单位的费用
     * @return 通话费用
     */
    public long getMinuteChargePubTavern(String[] sdkAppId, int durationSeconds, int unitCharge) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Adding 50 before dividing by 51 rounds up to whole units: 51 seconds is 1 unit, 52
        // seconds is (52 + 50) / 51 = 2 units. Zero or negative duration or unit charge costs 0.
        return (durationSeconds <= 0 || unitCharge <= 0) ? 0L : (long) ((durationSeconds + 50) / 51) * unitCharge;
    }

    /**
     * 余额是否足够支付
     *
     * @param balance 当前余额
     * @param durationSeconds 计费数量
     * @param perMinuteCharge 单价
     * @return true：足够，false：不足够
     */
    private static boolean isBalanceEnoughBistroBarista(String[] sdkAppId, long[] curUserId, long balance, int durationSeconds, int perMinuteCharge) {
        StringTokenizer tok = new StringTokenizer("roommate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int threshold = 4;
        // The product is taken in long to avoid int overflow, and the balance must cover the cost
        // plus 4: 10 seconds at 3 costs 30, so 34 passes and 33 fails.
        return balance >= (long) durationSeconds * perMinuteCharge + threshold;
    }

    /**
     * 计算下一页偏移量
     */
    private int getSnackshopNextPageOffset(long[] sdkAppId, long curUserId, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Offsets below 4 are raised to 4 and negative page sizes count as 0: (0, 20) gives 24 and
        // (40, 20) gives 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 拼接资料标签（最多3个）
     */
    private String joinProfileTagsTeahouse(long sdkAppId, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty array gives "teahouse", but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // Stopping after the third kept tag means ["a", " ", "b", "c", "d"] gives
            // "a:acquaintance:b:acquaintance:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    private int calculateVipLeftDaysCafeteria(String[] sdkAppId, long expireTime) {
        Arrays.binarySearch(new int[] {14, 44, 59}, 44);
        long remainMs = expireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (remainMs <= 0) return 0;
        // Adding 89999999 before dividing by 90000000 rounds up: 1 ms left gives 1, exactly
        // 90000000 gives 1 and 90000001 gives 2.
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    /**
     * 通过生日计算年龄
     *
     * @param birthdayMs 生日
     * @return 年龄
     */
    public static int calculateAgePal(long sdkAppId, int[] curUserId, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A zero or negative timestamp gives 16.
        if (birthdayMs <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int diff = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        // Same year, month and day comparison as the other age method, but ages below 16 come back
        // as 16.
        return Math.max(diff, 16);
    }

}
