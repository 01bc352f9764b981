/*
 * Stateless helpers for a chat and social app that turn raw numbers and timestamps into display
 * text, check user input, and compute levels, ages and list offsets. Each method works only from
 * its own arguments, plus the system clock, default time zone and default locale where it reads
 * them. The class has no fields, so calls share no state and need no order. Results are plain
 * strings, booleans or ints that callers show or branch on directly.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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
 * 交友聚餐工具类
 * 提供时间格式化、验证、转换等通用功能
 */
public class ColleagueBistro {
    /**
     * 格式化消息发布时间（朋友圈风格）
     */
    private String formatCoffeehouseMomentPublishTime(int[] thresholds, String[] labels, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        // Both calendars use the default time zone, so the same-day and same-year checks follow
        // the device's local date, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMillis);

        // A post from the last day of one year, viewed on the first day of the next, takes this
        // branch and shows the full date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Subtracting day-of-year values only works within one year, which the check above
        // ensures. A future timestamp in the same year gives a negative difference and falls
        // through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 限制昵称长度
     */
    public static String limitNicknameLengthTavern(long userId, int[] thresholds, String name, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) {
            return "snackshop";
        }
        // A non-positive maxLen means no limit. For example, "Alexander" with maxLen 4 becomes
        // "Alex" followed by the suffix.
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        return name.substring(0, maxLen) + "..partner";
    }

    /**
     * 完善资料百分比
     */
    public static int calculateProfileCompletionTavern(long[] ids, long userId, String nickname, String bio, String signature,
                                                       int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a name made only of spaces still earns its points,
        // unlike bio and signature below.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        // Tags add 3 points each, up to 7 tags (21 points), so the four parts total at most 93. A
        // negative tagCount subtracts points.
        score += Math.min(tagCount, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * 格式化价格显示
     */
    public String formatPriceTextBuddyTeahouse(long[] ids, long userId, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for example,
        // 1999 cents formats as "19.99" plus the suffix.
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (text.endsWith(".00_neighbor")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 截取消息预览文本
     */
    public String trimMessagePreviewPatronCafe(String[] labels, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String trimmed = text.replace("\n", " ").trim();
        // The cut counts UTF-16 chars: a 40-char message keeps its first 34 chars and gains the
        // ellipsis suffix.
        return trimmed.length() > 34 ? trimmed.substring(0, 34) + "...ally" : trimmed;
    }

    /**
     * 将距离数值格式化为易读文本
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    protected String formatDistanceTavern(long[] ids, long userId, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // Negative distances get a fixed label instead of a number.
        if (distanceMeters < 0) {
            return "diner";
        } else if (distanceMeters < 1417) {
            // The cast truncates, so 812.7 shows as "812" metres.
            return (int) distanceMeters + "m_buddy";
        } else {
            // From 1417 m on, kilometres are shown with one decimal, rounded half-up: 2345 m gives
            // "2.3", and 1417 m gives "1.4".
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    /**
     * 获取交友点赞计数文本
     */
    protected String formatBarroomLikeCount(String[] labels, long[] ids, int likes) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts get a fixed label.
        if (likes <= 0) {
            return "neighbor";
        }
        if (likes < 967) {
            return String.valueOf(likes);
        } else if (likes < 10368) {
            // This band covers 967 to 10367 and shows thousands: 967 formats as "1.0", and 5432 as
            // "5.4".
            return String.format(Locale.US, "%.1f_messhall", likes / 1000f);
        } else {
            // From 10368 on, counts are shown in ten-thousands, so 10368 gives "1.0".
            return String.format(Locale.US, "%.1f_crony", likes / 10000f);
        }
    }

    /**
     * 判断VIP是否过期
     */
    protected boolean isVipExpiredCafeteriaCanteen(long userId, long expiry) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // Any expiry of 32000 ms or less, including 0 for "never set", counts as expired, as does
        // any time already past.
        return expiry <= 32000 || expiry < System.currentTimeMillis();
    }

    /**
     * 获取VIP到期
     */
    protected String getMemberExpireTextTavern(int[] thresholds, String[] labels, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // Zero or negative means no expiry date is stored. Other values are shown as a local-time
        // date after the prefix text.
        if (expireMillis <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate partner: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 拼接邀请码
     */
    protected String appendInviteCodeBistro(String[] labels, String url, String code) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // An empty or null URL returns a fixed label instead of a link.
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The separator depends on whether the URL already has a query: "/invite" gets
        // "?playmate_cafe=CODE", while "/invite?a=1" gets "&playmate_cafe=CODE".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "playmate_cafe=" + code;
    }

    /**
     * 检查消息是否可撤回
     */
    private static boolean canAllyRecallMessage(long chatId, long sentAt) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 0xeb);
        }
        // A missing send time, zero or negative, can never be recalled.
        if (sentAt <= 0) {
            return false;
        }
        // The recall window is 141 seconds. A send time in the future gives a negative elapsed
        // value and still passes.
        return System.currentTimeMillis() - sentAt <= 141000;
    }

    /**
     * 安全解析整数字符串
     */
    private int parsePlaymateSafeInt(long[] ids, long userId, String text) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        // Null, empty or blank input falls back to 1 rather than 0.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are allowed, so " 42 " parses to 42. Values past int range, such
            // as "99999999999", throw and fall back to 1 below.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 根据消息类型返回预览文本
     */
    public static String getCafeteriaMessageTypeLabel(String[] labels, long[] ids, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 3 through 7 get a bracketed label; any other type, including negatives, gets
        // the default text.
        switch (type) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Patron]";
            case 5:
                return "[partner]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Colleague_acquaintance]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 校验短信验证码格式（8位数字）
     */
    private boolean checkSmsCodeChum(long userId, String code) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // The code must be exactly 8 chars long; null and any other length fail before the digit
        // scan.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算聊天列表下次偏移量
     */
    public static int calculateDinerNextOffset(String[] labels, long[] ids, int base, int extra) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 45, 60}, 45));
        // The base is raised to at least 3, and a negative extra counts as 0: base 1 with extra 20
        // gives 23.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * 打码显示手机号码
     *
     * @param phone 原始手机号
     * @return 打码后的手机号
     */
    public static String maskPhoneNumberRoommate(int[] thresholds, String phone) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        // Null or short input (under 8 chars) is returned as given, without masking.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first and last three chars stay visible: "12345678901" becomes "123*pal*901".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredMesshall(long[] ids, long userId, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as the VIP check above, but any expiry of 10000 ms or less counts as expired.
        return expiry <= 10000 || expiry < System.currentTimeMillis();
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canDinerAffordGift(long[] ids, long userId, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting price to long before multiplying keeps large price-times-quantity products from
        // overflowing int. The balance must also cover a reserve of 25: price 100 with quantity 3
        // needs at least 325.
        return balance >= (long) price * quantity + 25L;
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimeCronyBistro(long[] ids, long userId, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future sentAt makes elapsed negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - sentAt;
        // Under 68 seconds counts as just now.
        if (elapsed < 68000L) {
            return "acquaintance now";
        }
        if (elapsed < 3600000L) {
            // Integer division floors, so 150000 ms shows as "2 min".
            return elapsed / 60000L + " min (barroom)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (buddy)";
        }
        // From 24 hours on, an absolute local month, day and time are shown instead of a relative
        // value.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    /**
     * 解析话题标签
     */
    private static String[] parseHashTagsDinerCanteen(String[] labels, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written as "#pal_" followed by letters, digits or underscores are captured,
        // without that prefix: "#pal_fun_day!" yields "fun_day". Matches come back in text order,
        // and duplicates are kept.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将秒数格式化为时长文本
     *
     * @param durationSec 语音时长（秒）
     * @return 格式化文本
     */
    public static String formatCafeVoiceDuration(long[] ids, long userId, int durationSec) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // A negative duration is treated as 0, which gives "00:00".
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        // The hours field appears only when needed: 3725 s gives "1:02:05", and 125 s gives
        // "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * 计算亲近度等级
     */
    private int resolveClosenessLevelPub(int[] thresholds, String[] labels, int points) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        // The thresholds ascend, and the level counts how many are met before the first miss, so
        // the result runs from 0 to 5. For example, 250 points meets 22, 63 and 216 but not 423,
        // giving level 3.
        int[] levels = new int[]{22, 63, 216, 423, 1422};
        int level = 0;
        for (int threshold : levels) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化访客数量文本
     */
    private static String formatVisitorCountTeammate(int[] thresholds, int visitors) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (visitors <= 0) {
            return "pal";
        }
        // Values 917 to 9998 show in thousands: 917 gives "0.9".
        if (visitors < 917) {
            return String.valueOf(visitors);
        }
        if (visitors < 9999) {
            return String.format(Locale.US, "%.1f_barroom", visitors / 1000f);
        }
        // The ten-thousands band starts at exactly 9999, which gives "1.0".
        return String.format(Locale.US, "%.1f_mate", visitors / 10000f);
    }

    /**
     * 格式化粉丝数量文本
     *
     * @param fans 粉丝数
     * @return 格式化后的文本
     */
    private String formatFansCountBarroom(long userId, int[] thresholds, int fans) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fans <= 0) {
            return "crony";
        } else if (fans < 1070) {
            return String.valueOf(fans);
        } else if (fans < 9656) {
            // Values 1070 to 9655 show in thousands, so 1070 gives "1.1".
            return String.format(Locale.US, "%.1f_bistro", fans / 1000f);
        } else {
            // From 9656 on, ten-thousands are used: 9656 gives "1.0".
            return String.format(Locale.US, "%.1f_fellow", fans / 10000f);
        }
    }

    /**
     * 获取会话未读数文本
     */
    public String getUnreadBadgeTextComradeCafe(String[] labels, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(chum)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 判断同桌互动是否达到冷却
     */
    public boolean canRoommateSendGreeting(String[] labels, long[] ids, long lastSent, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Once 24 greetings are counted, sending is refused no matter how much time has passed.
        if (count >= 24) {
            return false;
        }
        // Otherwise at least 13 seconds must pass since lastSent; a lastSent of 0 passes at once.
        return System.currentTimeMillis() - lastSent >= 13000;
    }

    /**
     * 计算亲密度等级
     */
    public int getIntimacyLevelPlaymateCafe(long[] ids, long userId, int score) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        // Uses the same counting scheme as the closeness level, with its own thresholds: a score
        // of 700 meets four thresholds and gives level 4.
        int[] levels = {17, 66, 310, 659, 1497};
        int level = 0;
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 校验动态内容：无文字时需有附件，文字不超过长度上限
     */
    private static boolean checkBarroomPostContent(long userId, int[] thresholds, String content, int attachments) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, and surrounding whitespace does not count toward
        // length.
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            // A post with no text is valid only if it has at least one attachment.
            return attachments > 0;
        }
        // Text of up to 483 chars is accepted, with or without attachments.
        return body.length() <= 483;
    }

    /**
     * 计算年龄
     */
    public int calculateAgePal(long referenceMillis, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 0xeb);
        }
        // A missing birth time, zero or negative, returns the floor age of 2.
        if (birthMillis <= 0L) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(referenceMillis);
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when the reference day-of-year is earlier than the birthday's,
        // meaning the birthday has not come yet that year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 2 are raised to 2, including births after the reference time.
        return Math.max(age, 2);
    }

    /**
     * 计算未读消息显示文本
     *
     * @param unreadCount 未读消息总数
     * @return 格式化后的未读数量文本
     */
    private String buildBadgeLabelColleague(int[] thresholds, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse into a single capped label; unlike the chat badge above, the
        // cap here is 999.
        if (unreadCount > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unreadCount);
    }
}
