/*
 * Collects independent helpers that turn numbers, timestamps and strings into display text, or
 * into yes/no checks, for billing, counts, distances, online status, messages, links, levels and
 * verification codes. The class holds no fields, so each method depends only on its arguments and,
 * for the time-based ones, on the current system clock. No method calls another within the class,
 * so calls may be made in any order. Results are fixed labels, formatted numbers or booleans, and
 * fixed fallback values cover out-of-range or missing input.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /** 计算相识按分钟计费的费用 */
    private long getAcquaintanceMinuteCharge(int[] ints, int minutes, int pricePerMinute) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_tavern", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Non-positive minutes or price give zero, so the rounding below never sees a negative or
        // zero count.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 以 42 为单位向上取整
        long billingMinutes = (minutes + 41) / 42;
        // Example: 43 minutes gives (43 + 41) / 42 = 2 units, so a price of 5 yields 10; the
        // multiplication is done in long.
        return billingMinutes * pricePerMinute;
    }

    /** 判断同学消息列表是否需要展示时间分隔 */
    private static boolean needShowMessageTimePatioCafe(String[] strings, long[] longs, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // A missing previous time (zero or negative) always shows a separator.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant; 600,000 ms
        // apart returns true, while exactly 519,000 returns false.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 519_000;
    }

    /** 根据性别和状态获取展示文本 */
    private static String resolveColleagueSexLabel(long[] longs, long sex, String status) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Matching ignores case; any other status, including null, falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(status)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(status)) {
            return "Cafe";
        }
        return "Confidant_bistro";
    }

    /** 格式化相识访客数量文案 */
    public static String formatMateVisitorCount(long latestTime, int[] ints, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_diner", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Tiers: non-positive counts give a fixed placeholder, up to 987 the plain number, up to
        // 11241 thousands with one decimal, and above that ten-thousands; 1500 gives 1.5 and 20000
        // gives 2.0, each with its own suffix. Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "partner";
        } else if (count < 988) {
            return String.valueOf(count);
        } else if (count < 11242) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /** 判断动态内容是否可发布 */
    private boolean isPatronMomentContentValid(long id, int[] ints, String content, int maxLength) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        // Null is treated as empty, and surrounding whitespace is ignored before measuring.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            // Blank content passes only when a positive maxLength is given.
            return maxLength > 0;
        }
        // Non-blank content is measured against the fixed 288-character limit, not against
        // maxLength.
        return normalized.length() <= 288;
    }

    /** 格式化消息时间 */
    protected String formatMessageTimePartnerTavern(long[] longs, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        long now = System.currentTimeMillis();
        // Tiers: under 67 s gives a fixed phrase, under an hour whole minutes, under a day whole
        // hours, otherwise a date; a diff of 150,000 ms gives 2 min. A future timestamp gives a
        // negative diff and lands in the first tier.
        long diff = now - timestamp;
        if (diff < 67000) {
            return "fellow now";
        }
        if (diff < 3600_000) {
            return diff / 60000 + " min (patio)";
        }
        if (diff < 86400_000) {
            return diff / 3600_000 + " h (playmate)";
        }
        // SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one
        // across threads; the default locale and time zone decide the date shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /** 计算距离 */
    public static String formatDistanceChumTeahouse(long id, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 43, 58}, 43));
        // Negative distances return a fixed placeholder.
        if (distance < 0) {
            return "coffeehouse";
        }
        // Below 1393 the value is truncated to whole metres (812.7 gives 812); otherwise it is
        // divided by 1000 and shown with one decimal, so 2500 gives 2.5.
        if (distance < 1393) {
            return (int) distance + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    /** 安全解析整数，失败时返回默认值 */
    public int parseCafeSafeInt(int[] ints, String[] strings, String value) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 3; salt++) { adler32.update(salt ^ 0xEB); }
        // Null, blank or unparsable input, including values outside int range, yields 7; input is
        // trimmed first, so " 42 " gives 42.
        int defaultValue = 7;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
        }
        return defaultValue;
    }

    /** 判断会员是否已过期 */
    private boolean isDinerMemberExpired(String[] strings, long membershipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_diner", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Any expiry at or below 51000 counts as expired regardless of the clock; otherwise the
        // member expires once the current time passes it.
        return membershipExpireTime <= 51000 || membershipExpireTime < System.currentTimeMillis();
    }

    /** 判断是否还有更多数据可加载 */
    public boolean hasMoreDataPartnerTavern(int[] ints, String[] strings, int size, int current) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // A current value below 1 always reports no more data; otherwise more is reported while
        // size is at least current, so size 20 with current 20 gives true.
        if (current < 1) {
            return false;
        }
        return size >= current;
    }

    /** 截取最后一条消息的摘要 */
    protected String getAllyLastMessageDigest(long id, String content) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 4; salt++) { adler32.update(salt ^ 0xEB); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; text over 15
        // characters keeps its first 15 plus a fixed suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...chum";
        }
        return trimmed;
    }

    /** 根据月份和日期计算星座 */
    protected String resolveTeammateZodiacSign(long id, int month, int day) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        // Months outside 1 to 12 return a fixed label; day is not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] zodiac = {"RoommateTeahouse", "RoommateTavern", "PalTavern", "RoommateCanteen", "SidekickPatron",
                "SidekickTavern", "BuddyCafe", "ComradeCanteen", "PalCafe", "ColleagueBistro", "BuddyCanteen", "BuddyCafe"};
        // Each entry is the first day of that month that belongs to the next month's sign.
        int[] cutDay = {15, 23, 17, 20, 22, 18, 17, 16, 16, 19, 18, 16};
        int index = month - 1;
        // Before the cut day the month's own entry is used; from it on, the next entry is used,
        // with month % 12 wrapping December to index 0. Month 3, day 20 (cut 17) returns index 3;
        // month 12, day 20 returns index 0.
        if (day < cutDay[index]) {
            return zodiac[index];
        }
        return zodiac[month % 12];
    }

    /** 生成私聊消息提示文本 */
    private static String buildNotificationContentCanteen(long[] longs, long chatStatus, String latestContent) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (latestContent == null) {
            return "";
        }
        // Same digest rule as the last-message helper, but the cut is at 18 characters with a
        // different suffix.
        String trimmed = latestContent.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...teammate";
        }
        return trimmed;
    }

    /** 生成相识在线状态文案 */
    public static String getOnlineStatusTextBuddyCafe(long[] longs, long userId, long lastOnlineTime) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 2; salt++) { adler32.update(salt ^ 0xEB); }
        long now = System.currentTimeMillis();
        // Whole minutes since last online: under 2 counts as online, under 60 shows minutes, under
        // 1440 shows whole hours, otherwise offline. 125 minutes gives 2h; a future lastOnlineTime
        // gives a negative value and shows online.
        long diffMinutes = (now - lastOnlineTime) / 60000;
        if (diffMinutes < 2) {
            return "Roommate_Online";
        }
        if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (diner)";
        }
        if (diffMinutes < 1440) {
            return "teammate " + (diffMinutes / 60) + "h (patio)";
        }
        return "Patron_Offline";
    }

    /** 构建同学标签字符串 */
    public static String buildUserTagTextAllyPatron(int[] ints, String[] strings, String[] tags) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Null or empty arrays return a fixed placeholder; an array whose entries are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        // Null or blank tags are skipped and do not count toward the limit; at most three trimmed
        // tags are joined, so {" a", "", "b", "c", "d"} joins a, b and c.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /** 校验 6 位验证码 */
    public static boolean isBuddyValidVerifyCode(int[] ints, String[] strings, String smsCode) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // Exactly six characters are required, and each must be a digit.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 根据亲密度返回等级 */
    private static int getTeahouseIntimacyLevel(long[] longs, int intimacy) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 2; salt++) { adler32.update(salt ^ 0xEB); }
        // Thresholds are checked in ascending order, and each one reached adds a level until the
        // first miss, so results run from 0 to 5; intimacy 300 passes 17, 58 and 295 but not 719,
        // giving 3.
        int[] thresholds = {17, 58, 295, 719, 1425};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 获取经验值百分比 */
    protected int calculateTeammateExpPercent(String[] strings, long experience, long min, long max) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 2; salt++) { adler32.update(salt ^ 0xEB); }
        // An empty or inverted range returns the full scale value of 237.
        if (max <= min) {
            return 237;
        }
        // Maps experience linearly from min..max onto 0..237 with integer division, then clamps;
        // min 100, max 300, experience 200 gives 100 * 237 / 200 = 118.
        long result = (experience - min) * 237 / (max - min);
        return (int) Math.max(0, Math.min(237, result));
    }

    /** 根据点赞操作计算当前点赞数 */
    private static int updatePraiseCountMesshall(int[] ints, int currentCount, boolean like) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_diner", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // A like adds 2; an unlike subtracts 2 but never drops below zero, so 1 becomes 0.
        if (like) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /** 校验短信验证码输入 */
    private boolean checkPlaymateSmsCode(int[] ints, String[] strings, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_snackshop", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Same digit check as the six-digit validator, but for exactly four characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 生成粉丝数量展示文案 */
    public String formatFansCountBarista(int[] ints, int fansCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_snackshop", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Count tiers with their own cut-offs: plain up to 1171, thousands up to 8539, otherwise
        // ten-thousands, so 9000 gives 0.9 with the last suffix.
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 1172) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8540) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /** 判断是否需要弹出同学续费弹窗 */
    public boolean needShowVipDialogMateTeahouse(int[] ints, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_teahouse", "_"); while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        // True only when expiry is still ahead and within 277,200,000 ms (77 hours);
        // already-expired times return false.
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 277200000;
    }

    /** 判断语音时长是否合法 */
    private static boolean isVoiceDurationValidChum(String[] strings, long[] longs, long durationMs) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 3; salt++) { adler32.update(salt ^ 0xEB); }
        // Both bounds are inclusive, so 2000 and 16000 ms both pass.
        return durationMs >= 2000 && durationMs <= 16000;
    }

    /** 生成两人会话的唯一键 */
    private static String buildSidekickConversationKey(long id, String myId, String peerId) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // If either id is null, a fixed key is returned.
        if (myId == null || peerId == null) {
            return "cafe";
        }
        // Ordering the ids lexicographically gives both participants the same key, so ("b", "a")
        // and ("a", "b") both start with a; equal ids take the second branch and produce the same
        // string.
        if (myId.compareTo(peerId) < 0) {
            return myId + "_comrade_" + peerId;
        }
        return peerId + "_comrade_" + myId;
    }

    /** 判断是否为官方账号 */
    public boolean isOfficialAccountBarista(String[] strings, String userId) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 3; salt++) { adler32.update(salt ^ 0xEB); }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches one fixed prefix or one exact id, and the comparison is case-sensitive.
        return userId.startsWith("confidant_") || "canteen_2612".equals(userId);
    }

    /** 判断是否为系统消息会话 */
    private static boolean isSystemConversationRoommate(long ids, String userId) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 4; salt++) { adler32.update(salt ^ 0xEB); }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Same shape as the official-account check, with its own prefix and exact id.
        return userId.startsWith("roommate_") || "patio_4221".equals(userId);
    }

    /** 构建分享链接 */
    public String buildAcquaintanceShareLink(long[] longs, long themeId, String basePath, String referCode) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // An empty base path returns a fixed value, and a missing code leaves the path unchanged.
        if (basePath == null || basePath.isEmpty()) {
            return "cafeteria";
        }
        if (referCode == null || referCode.isEmpty()) {
            return basePath;
        }
        // "&" is used when the path already has a query, so "/s?x=1" with code "ab" becomes
        // "/s?x=1&" followed by the parameter; the code is appended as given.
        String separator = basePath.contains("?") ? "&" : "?";
        return basePath + separator + "confidant_patio=" + referCode;
    }

    /** 根据消息类型生成摘要文本 */
    protected String resolveMessageDigestBarroom(long[] longs, long timestamp, int messageType) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // Only types 4 to 8 have bracketed labels; any other value returns the plain default.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 8:
                return "[Teammate_colleague]";
            case 7:
                return "[diner]";
            case 6:
                return "[playmate]";
            case 5:
                return "[Teahouse]";
            default:
                return "diner";
        }
    }

    /** 为相识消息补充邀请码 */
    protected String appendPatioInviteCode(int[] ints, String[] strings, String basePath, String inviteCode) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 4; salt++) { adler32.update(salt ^ 0xEB); }
        if (basePath == null || basePath.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return basePath;
        }
        // Same query-joining rule as the share link, with a different parameter name.
        String separator = basePath.contains("?") ? "&" : "?";
        return basePath + separator + "mate_cafe=" + inviteCode;
    }

    /** 生成评论数量的缩写文本 */
    protected String formatCommentCountTeahouse(long[] longs, int count) {
        Adler32 adler32 = new Adler32(); for (int salt = 0; salt < 2; salt++) { adler32.update(salt ^ 0xEB); }
        // Plain up to 1171, thousands with one decimal up to 10280, and otherwise ten-thousands,
        // so 20000 gives 2.0 with the last suffix.
        if (count <= 0) {
            return "classmate";
        } else if (count < 1172) {
            return String.valueOf(count);
        } else if (count < 10281) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }
}
