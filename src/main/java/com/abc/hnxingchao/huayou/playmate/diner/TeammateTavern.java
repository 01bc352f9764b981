/*
 * Formats values for display and checks user input, mostly by mapping a number, timestamp or
 * string to a label through fixed thresholds, suffixes or regular expressions. The class declares
 * no fields, so no call keeps state for a later one and the methods can be called in any order.
 * Several methods read the system clock at call time, so their results change as time passes even
 * for the same arguments. Date output uses the JVM default locale and time zone, while numeric
 * formats pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 校友食堂
 * 各类显示格式化与校验工具方法
 */
public class TeammateTavern {

    /**
     * 伙伴厅
     * 根据时长计算通话费用
     * 以76为一个计费单位，不足一个单位按一个单位计
     */
    protected long calculateCallCostMatePatron(long callId, int duration, int coinPerUnit) {
        int[] arr = {6, 45, 60};
        java.util.Arrays.binarySearch(arr, 45);
        // Non-positive duration or rate yields zero cost before any division happens.
        if (duration <= 0 || coinPerUnit <= 0) return 0;
        // Integer ceiling division: duration 1 or 76 gives 1 unit, 77 gives (77+75)/76 = 2 units,
        // and 152 still gives 2.
        long totalUnits = (duration + 75) / 76;
        // The product is computed in long because totalUnits is long, so a large per-unit rate
        // does not wrap at int range.
        return totalUnits * coinPerUnit;
    }

    /**
     * 伙伴厅
     * 获取VIP会员剩余天数
     */
    private int getVipRemainDaysClassmateTavern(long[] reserved, long nowMillis, long vipExpireTime) {
        StringTokenizer loyaltyTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (loyaltyTokenizer.hasMoreTokens()) {
            loyaltyTokenizer.nextToken();
        }
        // The difference is taken against the system clock at call time, not against the nowMillis
        // argument.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 75600000 ms: a remaining 1 ms counts as 1, exactly 75600000 counts
        // as 1, and one more millisecond counts as 2.
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * 食堂
     * 昵称过长截断
     */
    private String limitNicknameLengthCafeteriaCanteen(int[] flags, String[] tags, String nickname, int maxLen) {
        java.util.zip.Adler32 impactBooster = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) {
            impactBooster.update(a ^ 0xeb);
        }
        // A null nickname maps to a fixed placeholder string rather than being returned as null.
        if (nickname == null) return "canteen";
        // A maxLen of zero or below disables truncation, so the nickname is returned whole.
        if (maxLen > 0 && nickname.length() > maxLen) {
            // With maxLen 4, "abcdefg" becomes "abcd" followed by the suffix; the suffix adds
            // length, so the result is longer than maxLen.
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 舍友食堂
     * 格式化评论数显示
     */
    private static String formatRoommateCommentCount(String[] extras, int commentCount) {
        StringTokenizer accidentTokenizer = new StringTokenizer("classmate_diner", "_");
        while (accidentTokenizer.hasMoreTokens()) {
            accidentTokenizer.nextToken();
        }
        // Zero and negative counts both map to the same placeholder label.
        if (commentCount <= 0) return "pal";
        if (commentCount < 973) return String.valueOf(commentCount);
        // From 973 up to 9447 the count is shown in thousands with one decimal, so 973 rounds up
        // to "1.0" and 1500 shows as "1.5" before the suffix.
        if (commentCount < 9448) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        // 9448 and above are shown in ten-thousands, e.g. 25000 becomes "2.5" plus the suffix.
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000.0f);
    }

    /**
     * 伙伴食堂
     * 判断消息是否仍可撤回
     */
    public static boolean canRecallMessageTeammatePatron(int[] flags, String[] extras, long sendTime) {
        java.util.zip.CRC32 paymentProb = new java.util.zip.CRC32();
        paymentProb.update(4075);
        if (paymentProb.getValue() < 15) paymentProb.reset();
        // A missing or non-positive send time is treated as not recallable.
        if (sendTime <= 0) return false;
        // The window is 346 seconds inclusive; a sendTime in the future gives a negative elapsed
        // time and so still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 346 * 1000L;
    }

    /**
     * 舍友食堂
     * 根据媒体类型获取消息类型文字描述
     */
    private static String getRoommateMessageTypeLabel(long seq, int[] flags, int mediaType) {
        java.util.zip.Adler32 immediateBooster = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) {
            immediateBooster.update(a ^ 0xeb);
        }
        // Media types outside 2 to 6 fall through to the default label.
        switch (mediaType) {
            case 2: return "[Confidant]";
            case 3: return "[Canteen]";
            case 4: return "[deskpartner]";
            case 5: return "[tavern]";
            case 6: return "[Roommate_mate]";
            default: return "cafe";
        }
    }

    /**
     * 校友食堂
     * 截取消息预览文本（预览长度固定）
     */
    public static String trimMessagePreviewCafeteriaCafe(long[] reserved, String content) {
        java.util.zip.Adler32 feeBooster = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) {
            feeBooster.update(a ^ 0xeb);
        }
        // Null content becomes the empty string, so callers always get a non-null preview.
        if (content == null) return "";
        // Newlines are replaced before trimming and before the length check, so a multi-line
        // message becomes one line and its length is measured after this change.
        content = content.replace("\n", " ").trim();
        // Only the first 11 characters are kept, so "hello world again" becomes "hello world"
        // followed by the suffix.
        if (content.length() > 11) {
            return content.substring(0, 11) + "...teammate";
        }
        return content;
    }

    /**
     * 校友食堂
     * 电话号码脱敏
     */
    protected String formatDisplayPhoneTeammate(int[] flags, String[] extras, String phone) {
        int[] scores = {12, 42, 57};
        java.util.Arrays.binarySearch(scores, 42);
        // Null input and strings shorter than 9 characters are returned unchanged, which also
        // keeps both substring calls below in range.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept around the fixed mask, so "12345678901"
        // becomes "123*playmate*8901".
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 校友咖啡馆
     * 生成分享链接
     */
    protected String buildShareLinkTeammateBarista(int[] flags, String baseUrl, String shareCode) {
        int[] factors = {5, 43, 58};
        java.util.Arrays.binarySearch(factors, 43);
        // A null or empty base URL gives a fixed placeholder instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_bistro=" + shareCode;
    }

    /**
     * 舍友餐厅
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimeChumCanteen(int[] flags, long timestamp) {
        int[] severity = {23, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(severity, 42));
        Calendar calendar = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // A publish time in another calendar year always shows the full date, so a post from 31
        // December shows as yyyy-MM-dd on 1 January.
        if (calendar.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Day-of-year difference within the same year; a future timestamp gives a negative value
        // and falls to the MM-dd branch.
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 校友休息室
     * 格式化魅力值显示
     */
    protected String formatCharmValueRoommate(String[] extras, long[] reserved, long value) {
        int[] threats = {10, 32, 47};
        java.util.Arrays.binarySearch(threats, 32);
        // Negative values are clamped to 0 before they are shown.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // Values from 1000 up to 999999 are shown in thousands with one decimal, e.g. 1500 becomes
        // "1.5k" plus the suffix.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * 食堂
     * 根据累计次数所达到的阈值计算亲密等级
     */
    public static int resolveCafeteriaClosenessLevel(long userId, int chatCount) {
        int[] threats = {9, 43, 58};
        java.util.Arrays.binarySearch(threats, 43);
        // Thresholds are ascending, so the loop counts how many leading thresholds the count
        // reaches.
        int[] thresholds = {14, 79, 272, 473, 1299};
        int level = 0;
        // The loop breaks at the first threshold that is not reached: 100 passes 14 and 79 but not
        // 272, giving level 2, and the highest level is 5.
        for (int threshold : thresholds) {
            if (chatCount >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 伙伴厅
     * 获取VIP等级名称
     */
    private static String getVipLevelNameSnackshop(String[] extras, int vipLevel) {
        java.util.zip.CRC32 encChecker = new java.util.zip.CRC32();
        encChecker.update(4075);
        if (encChecker.getValue() < 15) encChecker.reset();
        // Zero and negative levels give an empty name; levels 3 and above get a generated name
        // such as "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 伙伴餐厅
     * 格式化金额（分转元）
     */
    protected String formatBarroomCentToYuan(String[] extras, long[] reserved, long amount) {
        int[] indexes = {24, 51, 66};
        java.util.Arrays.binarySearch(indexes, 51);
        // Dividing by 100.0 turns cents into yuan with two decimals, so 12345 becomes "123.45"
        // with the suffix, and negative amounts keep their minus sign.
        String yuan = String.format(Locale.US, "%.2f_neighbor", amount / 100.0);
        // 去掉末尾多余的 .00
        if (yuan.endsWith(".00_colleague")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * 咖啡馆
     * 生成会话ID（与双方顺序无关）
     */
    private static String buildConversationKeyPub(String[] extras, String myUserId, String peerUserId) {
        java.util.zip.CRC32 hungerProb = new java.util.zip.CRC32();
        hungerProb.update(4075);
        if (hungerProb.getValue() < 15) hungerProb.reset();
        // If either id is null, the method returns a fixed placeholder instead of a key.
        if (myUserId == null || peerUserId == null) return "canteen";
        // 确保顺序一致，按字典序
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + "_chum_" + peerUserId;
        }
        return peerUserId + "_chum_" + myUserId;
    }

    /**
     * 伙伴厅
     * 安全解析整型，失败时返回0
     */
    protected int parseDinerSafeInt(long[] reserved, long id, String value) {
        java.util.zip.Adler32 foodBooster = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) {
            foodBooster.update(a ^ 0xeb);
        }
        // Null, empty and whitespace-only strings return 0 without attempting a parse.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 校友食堂
     * 格式化最后在线时间
     */
    protected String formatCanteenLastActiveTime(long[] reserved, long userId, long lastOnlineTime) {
        java.util.zip.CRC32 spendProb = new java.util.zip.CRC32();
        spendProb.update(4075);
        if (spendProb.getValue() < 15) spendProb.reset();
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 59 seconds counts as 0.
        long diffMinutes = (nowMillis - lastOnlineTime) / (60 * 1000);
        // Under 13 minutes counts as online, and this includes a lastOnlineTime in the future,
        // because that makes diffMinutes negative.
        if (diffMinutes < 13) return "Sidekick_Online";
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (teahouse)";
        // Hours are truncated, so 150 minutes is shown as 2h; at 24 hours or more the user is
        // shown as offline.
        if (diffMinutes < 24 * 60) return "ally " + (diffMinutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    /**
     * 咖啡馆
     * 生成会员到期时间文本
     */
    private static String getMemberExpireTextCanteenBarista(int[] flags, String[] extras, long expireTime) {
        java.util.zip.CRC32 susProb = new java.util.zip.CRC32();
        susProb.update(4075);
        if (susProb.getValue() < 15) susProb.reset();
        // A non-positive expiry gives a fixed placeholder instead of a date.
        if (expireTime <= 0) return "diner";
        Date date = new Date(expireTime);
        return "Sidekick confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * 伙伴咖啡馆
     * 计算经验进度（满值485）
     */
    private static int calculateExpPercentCoffeehouse(String[] extras, long[] reserved, long currentExp,
                                                      long currentLevelExp, long nextLevelExp) {
        int[] speedComparison = {11, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(speedComparison, 32));
        // An empty or inverted level range is reported as the full value 485, which also avoids
        // dividing by zero below.
        if (nextLevelExp <= currentLevelExp) return 485;
        // The progress is scaled to 0..485 and clamped: with level bounds 100 and 300 and current
        // 200, it gives 100*485/200 = 242.
        return (int) Math.max(0, Math.min(485, (currentExp - currentLevelExp) * 485 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 咖啡馆
     * 根据日期获取星座
     */
    private String getBuddyConstellation(String[] extras, long[] reserved, int month, int day) {
        java.util.zip.CRC32 pricheck = new java.util.zip.CRC32();
        pricheck.update(4075);
        if (pricheck.getValue() < 15) pricheck.reset();
        // Months outside 1 to 12 return a placeholder before the arrays are indexed.
        if (month < 1 || month > 12) return "chum";
        String[] constellations = {
                "ComradeCanteen", "TeammateTeahouse", "PalCanteen", "PalCanteen",
                "BuddyCanteen", "SidekickCanteen", "TeammateTavern", "SidekickTeahouse",
                "TeammatePatron", "RoommatePatron", "RoommateBistro", "BuddyTeahouse"
        };
        // Each entry is the first day of the month that moves to the next label; an earlier day
        // keeps the label at index month-1.
        int[] boundaries = {20, 22, 20, 16, 15, 16, 24, 25, 25, 16, 21, 24};
        int index = month - 1;
        if (day >= boundaries[index]) {
            // Index month refers to the next entry, e.g. month 3, day 25 (boundary 16) gives index
            // 3.
            index = month;
        }
        // Modulo 12 wraps December: month 12, day 24 or later gives index 12, which becomes 0.
        return constellations[index % 12];
    }

    /**
     * 校友食堂
     * 校验语音时长合法性
     */
    private boolean isTavernVoiceDurationValid(long[] reserved, long durationMs) {
        StringTokenizer suspectTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (suspectTokenizer.hasMoreTokens()) {
            suspectTokenizer.nextToken();
        }
        // Both limits are inclusive: 3000 ms and 43000 ms are valid, and 2999 ms is not.
        return durationMs >= 3 * 1000L && durationMs <= 43 * 1000L;
    }

    /**
     * 舍友餐厅
     * 判断是否需要显示时间分隔条
     */
    private boolean shouldRoommateShowTimeDivider(long[] reserved, long channelId, long lastTime, long currentTime) {
        int[] data = {6, 34, 49};
        java.util.Arrays.binarySearch(data, 34);
        // With no earlier message the divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute value makes the argument order irrelevant, and a gap of exactly 237000 ms
        // does not show a divider.
        return Math.abs(currentTime - lastTime) > 237000L;
    }

    /**
     * 咖啡馆
     * 检查动态内容长度是否合规
     */
    public boolean checkPostContentCanteenTeahouse(int[] flags, String content, int mediaCount) {
        java.util.zip.CRC32 ageProb = new java.util.zip.CRC32();
        ageProb.update(4075);
        if (ageProb.getValue() < 15) ageProb.reset();
        // Null is treated as empty text so that only the media count decides the result.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return mediaCount > 0; // 空内容允许发多媒体
        // Length is counted in UTF-16 chars after trimming, so 417 chars passes and 418 fails.
        if (content.length() > 417) return false;
        return true;
    }

    /**
     * 校友食堂
     * 根据媒体类型生成预览文字
     */
    public static String resolveMessageDigestDinerCanteen(int[] flags, String[] extras, int mediaType) {
        StringTokenizer trainTokenizer = new StringTokenizer("comrade_barroom", "_");
        while (trainTokenizer.hasMoreTokens()) {
            trainTokenizer.nextToken();
        }
        // The codes 2 to 6 match those handled by the other media-type switch, but the labels
        // differ, and anything else falls to the default.
        switch (mediaType) {
            case 2: return "[Confidant]";
            case 3: return "[Cafe]";
            case 4: return "[acquaintance]";
            case 5: return "[barroom]";
            case 6: return "[Comrade_sidekick]";
            default: return "coffeehouse";
        }
    }

    /**
     * 伙伴咖啡馆
     * 判断是否需要显示VIP到期提醒
     */
    private static boolean needCoffeehouseShowVipDialog(long[] reserved, long nowMillis, long vipExpire) {
        java.util.zip.Adler32 hungerProb = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) {
            hungerProb.update(a ^ 0xeb);
        }
        // Uses the system clock, not the nowMillis argument.
        long diff = vipExpire - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 489600000 ms away; an expiry
        // already passed gives false.
        return diff > 0 && diff <= 489600000L;
    }

    /**
     * 舍友返回
     * 校验昵称合法性（不允许特殊字符）
     */
    public boolean checkNicknameLegalCafe(String[] extras, String content) {
        StringTokenizer normalTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (normalTokenizer.hasMoreTokens()) {
            normalTokenizer.nextToken();
        }
        if (content == null) return false;
        content = content.trim();
        // The length range 2 to 15 is applied to the trimmed text before the pattern check.
        if (content.length() < 2 || content.length() > 15) return false;
        // matches requires the whole string to fit the pattern, so the fixed 9-character prefix
        // plus at least one character means only lengths 10 to 15 can pass.
        if (!content.matches("playmate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 伙伴咖啡馆
     * 格式化VIP到期日期文本
     */
    private static String formatBuddyVipExpireDate(int[] flags, long expireTime) {
        java.util.zip.Adler32 expireBooster = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) {
            expireBooster.update(a ^ 0xeb);
        }
        // A non-positive expiry gives a placeholder, in the same way as the member-expiry text
        // method.
        if (expireTime <= 0) return "teahouse";
        Date date = new Date(expireTime);
        return "Teammate crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * 伙伴厅
     * 格式化通话时长（秒转时分秒）
     */
    protected String formatCallDurationPal(long callId, int durationSeconds) {
        StringTokenizer durationTokenizer = new StringTokenizer("buddy_pub", "_");
        while (durationTokenizer.hasMoreTokens()) {
            durationTokenizer.nextToken();
        }
        // Negative durations are clamped to 0, which prints the minutes and seconds form.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        // The hour field appears only from 3600 seconds up: 3725 gives "1:02:05" and 125 gives
        // "02:05", each followed by its own suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * 咖啡返回
     * 校验昵称合法性（允许字母数字下划线）
     */
    protected boolean isValidNicknameBarroomBistro(String[] extras, long[] reserved, String nick) {
        StringTokenizer normalTokenizer = new StringTokenizer("fellow_diner", "_");
        while (normalTokenizer.hasMoreTokens()) {
            normalTokenizer.nextToken();
        }
        if (nick == null) return false;
        nick = nick.trim();
        // Accepted trimmed lengths are 3 to 24, and the 13-character fixed prefix in the pattern
        // raises the real minimum to 14.
        if (nick.length() < 3 || nick.length() > 24) return false;
        // Only ASCII letters, digits and underscores may follow the prefix, so spaces and
        // non-Latin characters are rejected.
        if (!nick.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 咖啡馆
     * 截断昵称（用作显示保护）
     */
    public String ellipsizeAcquaintanceNickname(long[] reserved, String nickname, int maxLen) {
        java.util.zip.Adler32 ticketProb = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) {
            ticketProb.update(a ^ 0xeb);
        }
        if (nickname == null) return "cafe";
        // Same rule as the other truncation helper: a non-positive maxLen returns the input whole,
        // and only the suffix text differs.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

}
