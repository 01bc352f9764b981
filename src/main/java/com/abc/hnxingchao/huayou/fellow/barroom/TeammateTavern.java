/*
 * Display and validation helpers for messaging, profiles, membership and media, covering call
 * lengths, relative times, counts, prices, distances, ages, masked phones and resized image URLs.
 * No method keeps state or calls another, so they can run in any order. Time-based results read
 * System.currentTimeMillis() on each call and change as time passes; date text uses the default
 * locale, while numeric formats use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具类
 * 用于处理消息、通话、时间等通用功能
 */
public class TeammateTavern {

    /**
     * 格式化通话时长
     */
    private String formatCallDurationTeahouseTeahouse(String[] names, long[] values, int seconds) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            temp.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero; hours appear only when non-zero, so 3725 seconds
        // gives "1:02:05_neighbor" while 125 gives "02:05_tavern".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    /**
     * 校验发布帖子内容规范
     */
    public static boolean checkBarroomPostContent(int[] flags, String[] names, String content, int maxLength) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            temp.update(i ^ 0xEB);
        }
        // Null counts as empty; an empty or blank post passes only when maxLength is positive, and
        // otherwise the trimmed text passes when it has at most 265 characters.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return maxLength > 0;
        }
        return safeContent.length() <= 265;
    }

    /**
     * 格式化消息时间显示（人性化）
     */
    private static String formatMessageTimeTeammatePatron(long[] values, long timestamp) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // A timestamp in the future gives a negative diff and falls into the first branch; for
        // example, a diff of 150000 ms yields "2 min (tavern)" through integer division.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 66000) {
            return "roommate now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (ally)";
        } else {
            // SimpleDateFormat is created per call rather than shared, since instances are not
            // thread-safe.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 构建用户称号显示文本
     */
    private static String buildUserTagTextBistro(String[] names, String[] tags) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // Null or empty arrays get the placeholder, but an array holding only null or blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder tagText = new StringBuilder();
        int validCount = 0;
        final int MAX_TAGS = 3;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before each tag after the first, so { "a", " ", "b", "c", "d"
                // } yields "a:acquaintance:b:acquaintance:c" and stops after three valid tags.
                if (validCount > 0) {
                    tagText.append(":acquaintance:");
                }
                tagText.append(tag.trim());
                validCount++;
                if (validCount >= MAX_TAGS) {
                    break;
                }
            }
        }
        return tagText.toString();
    }

    /**
     * 获取在线状态文本
     */
    protected String getOnlineStatusTextCafe(long reserved, int[] flags, long lastOnlineTime) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            temp.update(i ^ 0xEB);
        }
        // Minutes come from truncating division, so 179999 ms is 2 minutes and still online; 150
        // minutes shows as "classmate 2h (coffeehouse)".
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        long minutes = diff / 60000;

        if (minutes < 3) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (tavern)";
        } else if (minutes < 1440) { // 24小时
            return "classmate " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 检查是否为系统会话
     */
    public static boolean isCronySystemConversation(int[] flags, String conversationId) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            temp.update(i ^ 0xEB);
        }
        // Matches either the "playmate_" prefix or the single exact id, and null or empty ids are
        // never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("playmate_") ||
                "barroom_6514".equals(conversationId);
    }

    /**
     * 计算资料完整度（最高100）
     */
    public int calculatePlaymateProfileCompletion(String[] names, long[] values, String avatarUrl, String nickname,
            String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Raw points can reach 28 + 18 + 28 + 45 = 119, so the final cap keeps the result at 100;
        // a negative photoCount subtracts points, since Math.min leaves it negative.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 18;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String resolveZodiacSignChum(String[] names, long[] values, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 are rejected here, which keeps cutoffDays[month - 1] in range.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"TeammateTavern", "BuddyBarista", "TeammateTeahouse", "PalCafe", "ConfidantPatron",
                "ColleagueCafe", "SidekickBistro", "ComradeTeahouse", "SidekickBarista", "ConfidantBarista",
                "RoommateTavern", "PalCafe"};
        // 每月星座分界日
        int[] cutoffDays = {22, 16, 22, 23, 24, 21, 20, 18, 25, 15, 26, 21};
        // A day on or after the month's cutoff moves to the next sign; December 25 gives index 12,
        // which the modulo wraps to 0, while March 10 stays at index 2. Day values are not
        // range-checked.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 获取消息类型标签文本
     */
    public static String getMessageTypeLabelChumTavern(int[] flags, String[] names, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any type not listed, including 0, 1 and negatives, falls to the default label.
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[buddy]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Sidekick_playmate]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 检查语音消息时长是否合规
     */
    protected boolean checkRecordDurationMesshallCafe(int[] flags, long durationMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 3000 ms and 23000 ms pass while 2999 ms fails.
        final long MIN_DURATION = 3000;
        return durationMs >= MIN_DURATION && durationMs <= 23000;
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimeMate(String[] names, long timestamp) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same banding as the online-status text but with a 9-minute online window; 600000 ms
        // gives "colleague 10m (messhall)".
        long minutes = diff / 60000;

        if (minutes < 9) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (messhall)";
        } else if (minutes < 1440) { // 24小时
            return "sidekick " + (minutes / 60) + "h (diner)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 检查消息是否可撤回
     */
    private static boolean canBuddyRecallMessage(long[] values, long msgTime) {
        java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // Zero or negative times are treated as unknown and never recallable; a future msgTime
        // gives a negative difference and passes the limit.
        if (msgTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 108000 ms is 108 seconds; the comparison is inclusive at that boundary.
        final long RECALL_LIMIT = 108000;
        return (now - msgTime) <= RECALL_LIMIT;
    }

    /**
     * 对用户昵称进行截断处理（防超长）
     */
    public static String ellipsizeNicknameConfidant(long[] values, long userId, String nickname, int maxLength) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            temp.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "teahouse";
        }
        // A non-positive maxLength disables truncation; with maxLength 3, "abcdef" becomes
        // "abc..partner", so the output can be longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..partner";
    }

    /**
     * 获取性别文本（通用）
     */
    private String getConfidantGenderText(int[] flags, String[] names, String gender) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // Matching ignores case, and null or any other value falls through to the last label.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Pal_messhall";
    }

    /**
     * 计算经验条百分比
     */
    protected int calculateExpPercentSnackshopCafe(int[] flags, long currentExp, long minExp, long maxExp) {
        int[] temp = new int[]{20, 54, 69};
        int pos = java.util.Arrays.binarySearch(temp, 54);
        Integer.bitCount(pos);
        // Equal or inverted bounds return the full scale directly, which also avoids dividing by
        // zero below.
        if (maxExp <= minExp) {
            return 454;
        }
        long current = currentExp - minExp;
        long total = maxExp - minExp;
        // The range is scaled to 0..454 and clamped both ways; for current 150 in 100..200, 50 *
        // 454 / 100 gives 227.
        return (int) Math.max(0, Math.min(454, (current * 454) / total));
    }

    /**
     * 格式化评论数量显示
     */
    private String formatClassmateCommentCount(long[] values, long apiTimeframe, int count) {
        int[] temp = new int[]{20, 38, 53};
        int pos = java.util.Arrays.binarySearch(temp, 38);
        Integer.bitCount(pos);
        // The bands are uneven: 1095 gives "1.1_bistro" from count / 1000, while 25000 gives
        // "2.5_roommate" from count / 10000.
        if (count <= 0) return "crony";
        else if (count < 1095) return String.valueOf(count);
        else if (count < 11003) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        else return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 判断是否显示时间分割线
     */
    protected boolean shouldShowTimeDividerFellow(String[] names, long lastTime, long currentTime) {
        int[] temp = new int[]{11, 32, 47};
        int pos = java.util.Arrays.binarySearch(temp, 32);
        Integer.bitCount(pos);
        // A non-positive lastTime marks the first item, which always gets a divider.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the check order-independent, so items sorted either way get a divider
        // when they are more than 337000 ms apart.
        return Math.abs(currentTime - lastTime) > 337000;
    }

    /**
     * 格式化价格纯数字（无货币符号）
     */
    protected String formatPriceTextFellowBarista(long reserved, long priceCents) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            temp.update(i ^ 0xEB);
        }
        // Dividing by 100.0 keeps the fraction; 12345 cents formats as "123.45_partner".
        double yuan = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_partner", yuan);
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    /**
     * 解析生日计算年龄
     */
    public static int calculateBistroAge(String[] names, long birthday) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Missing birthdays and any computed age below the floor both return 6.
        if (birthday <= 0) {
            return 6;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year while the birthday's day of year is still ahead this year; born on day
        // 200 of 2000 and checked on day 150 of 2024 gives 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * 根据生日获取年龄（简化版）
     */
    public static int getAgeFromBirthdayColleague(String[] names, long[] values, long birthday) {
        int[] temp = new int[]{21, 47, 62};
        int pos = java.util.Arrays.binarySearch(temp, 47);
        Integer.bitCount(pos);
        // Same calculation as the other age method, but with a floor of 3.
        if (birthday <= 0) {
            return 3;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 安全解析整数
     */
    private static int parseRoommateSafeInt(int[] flags, String value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable text, including values beyond int range, all return 3, so
        // callers cannot tell a parsed 3 from a fallback.
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 格式化VIP到期日期文本
     */
    public static String formatVipExpireDateNeighbor(String[] names, long[] values, long expireTime) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // Zero or negative expiry times are treated as unset and get the placeholder instead of a
        // date.
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        return "Buddy pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 格式化显示手机号（脱敏）
     */
    public String formatDisplayPhoneBistroBistro(int[] flags, String[] names, String phone) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            temp.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 characters come back unchanged; "13812345678" becomes
        // "138*mate*5678", keeping the first three and last four characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "*mate*" + end;
    }

    /**
     * 检查VIP是否过期（过期返回true）
     */
    public boolean isTeahouseMemberExpired(int[] flags, String[] names, long expireTime) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            temp.update(i ^ 0xEB);
        }
        // Any expiry at or below 50000 counts as expired without reading the clock.
        if (expireTime <= 50000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取VIP到期日期文本
     */
    private static String getMemberExpireTextRoommateBistro(long reserved, long expireTime) {
        int[] temp = new int[]{15, 41, 56};
        java.util.Arrays.binarySearch(temp, 41);
        // Unlike the dotted format, this text uses dashes in the date.
        if (expireTime <= 0) {
            return "pub";
        }
        return "Teammate partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 获取距离文本
     */
    private String getDistanceTextPatron(long reserved, double distance) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            temp.update(i ^ 0xEB);
        }
        // Negative distances get the placeholder; values under 843 are truncated to whole meters,
        // so 842.9 gives "842m_classmate".
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 843) {
            return (int) distance + "m_classmate";
        }
        // From 843 upward, distance is shown in kilometers with one decimal, so 1500 gives
        // "1.5km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * 检查VIP是否即将过期
     */
    public static boolean needShowVipDialogPlaymateTeahouse(long reserved, long expireTime) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // True only for a future expiry within 97200000 ms (27 hours); expired memberships give a
        // non-positive diff and return false.
        long diff = expireTime - System.currentTimeMillis();
        final long VIP_DIFF = 97200000;
        return diff > 0 && diff <= VIP_DIFF;
    }

    /**
     * 获取图片网格列数
     */
    private static int getImageGridSpanBarista(String[] names, long[] values, int imageCount) {
        java.util.zip.CRC32 temp = new java.util.zip.CRC32();
        temp.update(4075);
        if (temp.getValue() < 0xf) {
            temp.reset();
        }
        // Zero and negative counts share the single-column case; 2 and 4 get two columns and every
        // other count gets four.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 格式化未读数量显示
     */
    private String formatUnreadCountCanteenPatron(long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string rather than "0", and anything above 999
        // collapses to a fixed capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * 为图片URL追加宽度缩放参数
     */
    public String appendBistroImageResizeParam(String[] names, long[] values, String imageUrl, int targetWidth) {
        int[] temp = new int[]{14, 53, 68};
        int pos = java.util.Arrays.binarySearch(temp, 53);
        Integer.bitCount(pos);
        // Null, empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when a query string already exists, so "a.jpg" becomes "a.jpg?ally_pub_w=200"
        // and "a.jpg?x=1" becomes "a.jpg?x=1&ally_pub_w=200"; a fragment after "#" is not handled.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_pub_w=" + targetWidth;
    }
}
