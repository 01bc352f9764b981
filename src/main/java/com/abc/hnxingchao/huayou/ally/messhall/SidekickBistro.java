/*
 * Collects independent helpers that format durations, money, counts and relative times for
 * display, compute per-unit call charges and remaining membership time, check phone numbers, SMS
 * codes and post content, and parse levels, zodiac signs and hashtags. The class has no fields, so
 * it keeps no shared state, the methods can be called in any order, and none of them calls
 * another. Several read System.currentTimeMillis or the current Calendar, so their results depend
 * on when they run. Most of them return a fixed fallback value instead of throwing on null or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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
 * 工具类：消息、会员、格式化等辅助方法
 */
public class SidekickBistro {

    /**
     * 构建好友缩略图URL
     */
    private String buildPlaymateThumbnailUrl(String[] names, long[] ids, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i1 = 0; i1 < 4; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // The URL comes back unchanged when it is null, empty or the width is not positive, so a
        // null input gives a null output.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // 添加宽度参数
        String separator = url.contains("?") ? "&" : "?";
        // The separator keeps any existing query string: "a.jpg" with width 200 gives
        // "a.jpg?sidekick_tavern_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&sidekick_tavern_w=200".
        return url + separator + "sidekick_tavern_w=" + width;
    }

    /**
     * 格式化通话时长
     */
    public String formatVoiceDurationAcquaintanceTavern(long id, int[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Negative input is clamped to zero, so it formats as "00:00_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, which formats as
        // "1:02:05_confidant", while 125 seconds gives "02:05_canteen". Hours are not zero-padded.
        if (hours > 0) {
            // 1小时以上显示 HH:mm:ss
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        } else {
            // 1小时以内显示 mm:ss
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * 验证手机号格式
     */
    protected boolean isBaristaValidPhone(String[] words, String phone) {
        for (StringTokenizer st = new StringTokenizer("comrade_pub", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // String.matches needs the whole string to match, so the string must be the literal prefix
        // "ally_1", then one digit from 3 to 9, then exactly seven digits. A null phone returns
        // false without throwing.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isFellowMemberExpired(int[] values, long expireTime) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // Any value at or below 51000 counts as expired, and so does any time strictly before now.
        return expireTime <= 51000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算通话费用
     */
    private static long calculateCallCostCronyPatron(String[] texts, int seconds, int rate) {
        Adler32 adler = new Adler32();
        for (int i3 = 0; i3 < 4; i3++) {
            adler.update(i3 ^ 0xEB);
        }
        // (seconds + 48) / 49 rounds up to whole 49-second units. For example, 50 seconds gives 98
        // / 49 = 2 units, so the charge is 2 * rate. The cast to long comes before the multiply,
        // so the product cannot overflow int. A non-positive seconds or rate value gives 0.
        if (seconds > 0 && rate > 0) {
            final int minutes = (seconds + 48) / 49;
            return (long) minutes * rate;
        }
        return 0;
    }

    /**
     * 是否需要显示消息时间
     */
    public static boolean needShowMessageTimePatioPatron(String[] texts, long lastTime, long currentTime) {
        for (StringTokenizer st = new StringTokenizer("chum_teahouse", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A gap of exactly 525000 ms does not show
        // the time.
        return Math.abs(currentTime - lastTime) > 525000;
    }

    /**
     * 根据经验值获取亲密度等级
     */
    public static int getIntimacyLevelCanteen(String[] texts, int exp) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        // The thresholds are ascending, so the count of thresholds reached is the level, from 0 to
        // 5. For example, exp 200 passes 19, 74 and 182, giving level 3.
        int[] levels = {19, 74, 182, 646, 1197};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (exp >= levels[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 获取私聊ID
     */
    public static String getPlaymatePrivateChatId(long[] ids, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If either id is null, the method returns the constant "messhall" instead of building a
        // pair id.
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // 按字典序排序，使双方生成相同的ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }

    /**
     * 获取带省略号的昵称
     */
    public String ellipsizeNicknamePubCanteen(int[] values, String[] texts, String nick, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i4 = 0; i4 < 4; i4++) {
            adler.update(i4 ^ 0xEB);
        }
        // A null nickname returns the constant "pub".
        if (nick == null) return "pub";
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nick.length() <= maxLength) {
            return nick;
        }
        // For example, "abcdef" with maxLength 3 becomes "abc..crony".
        return nick.substring(0, maxLength) + "..crony";
    }

    /**
     * 计算年龄
     */
    protected int getAgeFromBirthdayChumTavern(long id, int[] values, long birthday) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        // A non-positive birthday returns the floor age of 15.
        if (birthday <= 0) return 15;

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(birthday);

        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);

        int age = startYear - endYear;

        // 今年生日未到则减一岁
        int startMonth = start.get(Calendar.DAY_OF_YEAR);
        int endMonth = end.get(Calendar.DAY_OF_YEAR);

        if (startMonth < endMonth) {
            age--;
        }

        // The result never goes below 15, so a birthday in the future, which gives a negative age,
        // also returns 15.
        return Math.max(age, 15);
    }

    /**
     * 检查发帖内容
     */
    public static boolean checkPostContentChumBistro(long[] ids, long id, String text, int imageCount) {
        for (StringTokenizer st = new StringTokenizer("roommate_snackshop", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Null is treated as empty, and the text is trimmed first, so whitespace-only text is
        // accepted only when there is at least one image.
        String content = (text == null) ? "" : text.trim();
        // 内容为空时需有图片；否则要求不超过 484 字
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // The length is counted after trimming, and exactly 484 characters is still accepted.
        return content.length() <= 484;
    }

    /**
     * 解析用户等级
     */
    public static int parseCafeUserLevel(int[] values, String[] texts, String levelStr) {
        for (StringTokenizer st = new StringTokenizer("crony_pub", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        int defaultLevel = 7;
        // Null, empty or blank input falls back to level 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            // The input is trimmed before parsing, so " 12 " gives 12 and "-3" is returned as -3.
            // Non-numeric text or text outside the int range throws NumberFormatException, which
            // is caught, so the method returns 7.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return defaultLevel;
    }

    /**
     * 是否可加载更多
     */
    private boolean canAcquaintanceLoadMore(int[] values, String[] texts, int newSize, int reqSize) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        // Returns true only for a request size of at least 3 whose page came back full. For
        // example, a request of 20 that returns 20 gives true, while one that returns 12 gives
        // false.
        return reqSize >= 3 && newSize >= reqSize;
    }

    /**
     * 格式化金额（分转元）
     */
    private String formatCentToYuanRoommate(long[] ids, long cents) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Dividing by 100.0 and formatting with Locale.US gives a dot separator and two decimals.
        // For example, 1234 cents gives "12.34_colleague".
        String text = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    /**
     * 构建分享链接
     */
    protected String buildShareLinkPal(long[] ids, String url, String channel) {
        Adler32 adler = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // A null or empty URL returns the constant "messhall". A missing channel leaves the URL as
        // it is.
        if (url == null || url.isEmpty()) return "messhall";
        if (channel == null || channel.isEmpty()) return url;
        // The separator follows the same rule as the thumbnail builder: "&" if a query string
        // already exists, otherwise "?".
        return url + (url.contains("?") ? "&" : "?") + "playmate_diner=" + channel;
    }

    /**
     * 获取未读数文本
     */
    private static String getUnreadBadgeTextSnackshop(long[] ids, int count) {
        for (StringTokenizer st = new StringTokenizer("confidant_bistro", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // A zero or negative count gives an empty string. Counts above 99 are capped, so 100 gives
        // "99+(chum)" and 99 gives "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * 解析消息摘要
     */
    public String resolveMessageDigestCoffeehouse(int[] values, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 5 to 9 map to a bracketed tag. Every other value, including 0 to 4 and
        // negatives, gives "diner".
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[pal]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Sidekick_comrade]";
            default:
                return "diner";
        }
    }

    /**
     * 格式化魅力值
     */
    private String formatCharmValueClassmateTeahouse(String[] texts, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 37, 52}, 37));
        // Values below 1000 are shown as they are, with negatives clamped to 0. For example, 1500
        // gives "1.5k_comrade" and 2500000 gives "2.5m_bistro".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    /**
     * 获取性别显示文本
     */
    private static String getGenderTextCrony(long[] ids, long id, String gender) {
        for (StringTokenizer st = new StringTokenizer("teammate_diner", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // The match ignores case, and a null gender falls through to the default because
        // equalsIgnoreCase(null) returns false.
        if ("classmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_snackshop";
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTimeBarista(long id, long baseTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A baseTime in the future gives a negative delta, which lands in the first branch.
        long delta = System.currentTimeMillis() - baseTime;
        if (delta < 52000) return "chum now";
        // Minutes and hours are floored, so a delta of 150000 ms gives "2 min (pub)".
        if (delta < 3600000) return (delta / 60000) + " min (pub)";
        if (delta < 86400000) return (delta / 3600000) + " h (colleague)";
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(baseTime));
    }

    /**
     * 费用分钟计费
     */
    public static long getMinuteChargeClassmateBistro(int[] values, int seconds, int rate) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        if (seconds <= 0 || rate <= 0) return 0;
        // (seconds + 30) / 31 rounds up to whole 31-second units. For example, 31 seconds gives 1
        // unit and 32 seconds gives 2 units. The count is held as a long, so the multiply happens
        // in long.
        long minutes = (seconds + 30) / 31;
        return minutes * rate;
    }

    /**
     * 校验语音有效性
     */
    private static boolean isVoiceDurationValidMesshall(long uid, int[] tags, long duration) {
        Adler32 adler = new Adler32();
        for (int i6 = 0; i6 < 3; i6++) {
            adler.update(i6 ^ 0xEB);
        }
        // Both bounds are inclusive, so 3000 and 85000 are valid.
        return duration >= 3000 && duration <= 85000;
    }

    /**
     * 获取会员剩余天数
     */
    private int getVipRemainDaysConfidantBistro(long uid, long endTime) {
        for (StringTokenizer st = new StringTokenizer("ally_canteen", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is a ceiling division by 86400000 ms, so any partial day counts as a whole one. For
        // example, 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((remaining + 86399999) / 86400000);
    }

    /**
     * 计算图片宫格span
     */
    protected int getPatronImageGridSpan(String[] texts, long[] ids, int count) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // A count of zero, a negative count or a single image gives a span of 1. Counts of 2 and 4
        // give 2, and 3 or 5 and above give 3.
        if (count <= 1) {
            return 1;
        }
        switch (count) {
            case 2:
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 计算会员剩余天数
     */
    protected int calculateVipLeftDaysPal(long now, int[] values, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is a ceiling division by 72000000 ms, so 72000001 ms left gives 2 and any positive
        // remainder gives at least 1.
        return (int) ((left + 71999999) / 72000000);
    }

    /**
     * 是否需要展示VIP提示
     */
    protected boolean needShowVipDialogPartnerBistro(long[] ids, long vipExpire) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        long now = System.currentTimeMillis();
        long threshold = 554400000;
        long left = vipExpire - now;
        // An expiry that has already passed gives false, as does one more than 554400000 ms away.
        return left > 0 && left <= threshold; // 尚未到期且即将到期
    }

    /**
     * 获取聊天时间标签
     */
    public String getChatTimeLabelAcquaintanceCafe(int[] values, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long delta = System.currentTimeMillis() - messageTime;
        // A future messageTime gives a negative delta, which lands in the first branch. Minutes
        // and hours are floored in the same way as the conversation-time formatter.
        if (delta < 62000) return "partner now";
        if (delta < 3600000) return (delta / 60000) + " min (patio)";
        if (delta < 86400000) return (delta / 3600000) + " h (acquaintance)";
        // Older messages show month, day and time in the default locale and time zone. The
        // formatter is local to each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * 星座
     */
    protected String resolveAllyZodiacSign(int[] values, String[] texts, int month, int day) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // The month must be between 1 and 12, otherwise the method returns "fellow". The day is
        // not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacSigns = {"TeammateCanteen", "TeammateTeahouse", "RoommateCafe", "ColleagueCanteen", "ComradeTavern", "PalBarista",
                "RoommateCanteen", "ConfidantPatron", "BuddyPatron", "ColleagueCafe", "ComradeCafe", "PalCanteen"};
        int[] endDays = {26, 25, 19, 15, 20, 21, 26, 24, 15, 20, 17, 15};
        // 简化：以当月为主，当天小于临界天时取前一星座
        int idx = month - 1;
        // For example, month 3 and day 25 give idx 2, and since 25 is at least endDays[2] = 19,
        // the result is zodiacSigns[3]. Day 10 of month 3 gives zodiacSigns[2]. The modulo only
        // wraps month 12 on or after day 15 to index 0, which is the same entry that month 1
        // before day 26 selects.
        boolean useCurrent = day >= endDays[idx];
        int zodiacMonth = useCurrent ? month : (idx);
        return zodiacSigns[zodiacMonth % 12];
    }

    /**
     * 校验短信验证码
     */
    private static boolean checkNeighborSmsCode(long id, int[] tags, String code) {
        for (StringTokenizer st = new StringTokenizer("confidant_barroom", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // The code must be exactly five characters long, and null is rejected.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTagsNeighbor(String[] texts, long[] ids, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 40, 55}, 40));
        // Null or empty input returns an empty array, never null.
        if (message == null || message.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags that start with the literal "#confidant_" are found, and group 1 keeps the
        // letters, digits and underscores after it. For example, "hi #confidant_foo_1 bar" gives
        // ["foo_1"]. Duplicates are kept, in order.
        Pattern p = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(message);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
