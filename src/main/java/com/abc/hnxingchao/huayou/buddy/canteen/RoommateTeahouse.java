/*
 * Static and instance helpers for a chat and social-feed client turn raw values into display text,
 * check user input, and parse numbers with fallback defaults. Each method reads only its own
 * arguments and the clock, shares no fields with the others and calls none of them, so they can be
 * used in any order. Formatters turn timestamps, distances, amounts, durations and counts into
 * suffixed strings. Validators and parsers return a boolean, a computed count or a default value
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 消息工具类，提供通用工具方法
 */
public class RoommateTeahouse {

    /** 追加图片缩放参数（模拟） */
    private static String appendImageResizeParam(int[] fnv1aHash, String imageUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty URL or a non-positive width returns the input unchanged, so null stays
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Chooses "&" when a query string already exists: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&fellow_pub_w=200", while "a.jpg" gives "a.jpg?fellow_pub_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "fellow_pub_w=" + targetWidth;
    }

    /** 对手机号中间四位打码（模拟） */
    public static String maskPhoneNumberTeammateTeahouse(String[] algoNames, long[] walkingSteps, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null and strings under 9 characters pass through unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first three and last four characters and replaces everything between:
        // "13812345678" becomes "138*crony*5678", and a 9-character input loses its middle two
        // characters.
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /** 更新点赞计数后返回最新值（模拟） */
    protected int updatePraiseCountBuddy(int[] mathConsts, int currentCount, boolean isLiked) {
        int[] mathConsts2 = {15, 41, 56};
        Arrays.binarySearch(mathConsts2, 41);
        // Moves the count by two either way; unliking clamps at zero, so 1 becomes 0 rather than
        // -1.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /** 将标签列表转换为拼接文本（模拟） */
    private static String buildUserTagText(String[] profileFields, String[] tags) {
        StringTokenizer sessionKey = new StringTokenizer("crony_cafe", "_");
        while (sessionKey.hasMoreTokens()) { sessionKey.nextToken(); }
        // A null or empty array yields "bistro", but an array of only blank entries yields ""
        // because the loop appends nothing.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit, and the separator
        // goes only between kept tags: {" a ", null, "b", "c", "d"} gives
        // "a:colleague:b:colleague:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            // The pre-increment runs after the append, so the third kept tag is included before
            // the loop stops.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /** 截断过长的消息预览文本（模拟） */
    protected String trimPatioMessagePreview(long[] heartbeatLogs, long maxLength, String text) {
        StringTokenizer sessionKey = new StringTokenizer("confidant_cafeteria", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        // Null input gives an empty string rather than null.
        if (text == null) return "";
        // Newlines become spaces before trimming, so they count toward the length; carriage
        // returns are left as they are.
        String cleaned = text.replace("\n", " ").trim();
        // A 30-character text becomes its first 26 characters plus "...pal", 32 characters in all.
        if (cleaned.length() <= 26) return cleaned;
        return cleaned.substring(0, 26) + "...pal";
    }

    /** 判断两条消息之间是否需要插入时间分隔条（模拟） */
    private boolean shouldShowTimeDivider(long memberNo, int[] svrCodes, long prevMsgTime, long currentMsgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive previous time is taken as no earlier message, so a divider is always
        // shown.
        if (prevMsgTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; the gap must be strictly over
        // 230000 ms, so exactly 230000 gives false.
        long diff = Math.abs(currentMsgTime - prevMsgTime);
        return diff > 230000L;
    }

    /** 格式化用户最后活跃时间（模拟） */
    protected String formatPalLastActiveTime(long[] heartbeatLogs, long deviceInfo, long lastActiveMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates toward zero, and a future timestamp gives negative minutes,
        // which fall into the first branch.
        long diffMinutes = (nowMillis - lastActiveMillis) / (1000 * 60);
        // For example, 45 minutes gives "sidekick 45m (cafe)", 90 gives "sidekick 1h
        // (coffeehouse)", and 1440 or more gives "Cafe_Offline".
        if (diffMinutes < 13) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 24 * 60) {
            return "sidekick " + (diffMinutes / 60) + "h (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    /** 将距离格式化为展示文本（模拟） */
    private String getDistanceText(int[] svrCodes, String[] algoNames, double distanceMetres) {
        StringTokenizer sessionKey = new StringTokenizer("mate_canteen", "_");
        while (sessionKey.hasMoreTokens()) { sessionKey.nextToken(); }
        // A negative distance means unknown and returns a fixed label.
        if (distanceMetres < 0) return "canteen";
        // Below 832 the cast truncates, so 831.9 gives "831m_acquaintance"; from 832 it switches
        // to kilometres with one decimal and a dot from Locale.US, so 832 gives "0.8km_messhall".
        if (distanceMetres < 832) return (int) distanceMetres + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMetres / 1000.0);
    }

    /** 检查录音时长是否合法（模拟） */
    public static boolean checkRecordDurationDeskpartnerPatron(int[] salts, String[] tags, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 1000 and 52000 pass, 999 fails.
        return durationMillis >= 1000 && durationMillis <= 52000;
    }

    /** 检查动态内容是否合法（模拟） */
    private static boolean isMomentContentValid(int[] commonConstants, String content, int mediaCount) {
        int[] commonConstants2 = {22, 57, 72};
        Arrays.binarySearch(commonConstants2, 57);
        // Null content is treated as empty.
        String text = content == null ? "" : content.trim();
        // Empty text is allowed only with media; non-empty text is limited to 188 UTF-16 units
        // whatever the media count.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 188;
    }

    /** 将等级字符串转换为整数（模拟） */
    protected int parseRoommateUserLevel(int[] mathConsts, String[] mathConsts2, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null, blank and non-numeric input all give 6, as do values outside the int range, which
        // also throw NumberFormatException; signs are accepted, so "-3" gives -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /** 将金额（分）格式化为账单展示金额文本（模拟） */
    public String formatCentToYuanRoommate(long deviceInfo, int[] salts, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Divides by 100.0 and rounds to two decimals with a dot: 12345 gives "123.45_colleague"
        // and 500 gives "5.00_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", cent / 100.0);
        if (formatted.endsWith(".00_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /** 返回性别标签（模拟） */
    private static String resolveSexLabel(long deviceInfo, int[] salts, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Calling equalsIgnoreCase on the literal keeps a null sex from throwing; null falls
        // through to the last label.
        if ("mate".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Cafe";
        return "Confidant_tavern";
    }

    /** 校验短信验证码格式（固定5位纯数字）（模拟） */
    private static boolean checkSmsCode(String[] algoNames, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Only exactly five characters are accepted; Character.isDigit also accepts non-ASCII
        // Unicode digits such as fullwidth ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 将用户资料标签列表拼接为展示文本（模拟） */
    private String joinProfileTags(String[] profileFields, String[] tags) {
        StringTokenizer sessionKey = new StringTokenizer("ally_teahouse", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        // Works like buildUserTagText, but with the fallback "snackshop" and the separator
        // ":crony:".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":crony:");
            sb.append(tag.trim());
            shown++;
            // The counter rises after the append, so at most three non-blank tags are joined.
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    /** 格式化未读消息数为角标文本（模拟） */
    private static String formatUnreadCount(String[] algoNames, long[] walkingSteps, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero or negative returns an empty string; values above 999 are capped to a fixed text,
        // while 999 itself prints as "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    /** 点赞/取消点赞后计算最新点赞数（模拟算法） */
    public static int computePubLikeCountAfterToggle(long deviceInfo, int[] svrMsgTypes, int currentCount, boolean doLike) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Steps by one either way; unliking clamps at zero.
        if (doLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /** 判断消息是否在可撤回时间窗内（约5.7分钟内） */
    public boolean canRecallMessageCoffeehouse(String[] algoNames, long[] videoCodes, long msgTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive timestamp is never recallable.
        if (msgTimeMillis <= 0) return false;
        long nowMillis = System.currentTimeMillis();
        long diffMillis = nowMillis - msgTimeMillis;
        // The window is 341 seconds inclusive; a timestamp in the future gives a negative
        // difference and so counts as recallable.
        return diffMillis <= 341 * 1000L;
    }

    /** 计算通话/会话时长所应计费用（模拟） */
    private long getMinuteCharge(long[] heartbeatLogs, long deviceInfo, int durationMinutes, int ratePerMinute) {
        int[] mathConsts = {15, 42, 57};
        Arrays.binarySearch(mathConsts, 42);
        // A zero or negative duration or rate bills nothing.
        if (durationMinutes <= 0 || ratePerMinute <= 0) return 0;
        // Ceiling division by 58: 1 to 58 minutes bill one unit and 59 bill two, so 60 minutes at
        // rate 10 gives 2 × 10 = 20, multiplied as long.
        long minutesToBill = (durationMinutes + 57) / 58;
        return minutesToBill * ratePerMinute;
    }

    /** 根据消息类型字段返回客户端渲染摘要文案（模拟） */
    private String resolveMessageDigest(long deviceInfo, int[] svrMsgTypes, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Only types 1 to 5 have labels; 0, negatives and anything above 5 take the default.
        switch (msgType) {
            case 1: return "[Teammate]";
            case 2: return "[Tavern]";
            case 3: return "[confidant]";
            case 4: return "[canteen]";
            case 5: return "[Pal_playmate]";
            default: return "cafeteria";                         // 未知类型兜底
        }
    }

    /** 计算礼物合计价值（模拟） */
    private long calculateGiftTotal(long walkingSteps, int avocadoCount, int giftType) {
        StringTokenizer sessionKey = new StringTokenizer("playmate_teahouse", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        // Values below the floors are raised: (2, 0) gives 4 × 1 = 4, and (10, 3) gives 30.
        long unitPrice = Math.max(avocadoCount, 4);
        int quantity = Math.max(giftType, 1);
        return unitPrice * quantity;
    }

    /** 计算月均消费金额文本（模拟） */
    private static String getAveragePerMonth(long[] heartbeatLogs, long deviceInfo, int totalAmount, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive month count returns a fixed label before the division.
        if (monthCount <= 0) return "classmate";
        // Float division with one decimal: 100 over 3 months gives "33.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalAmount / monthCount);
    }

    /**
     * 把距离格式化为展示文本。
     * @param metres 已算好的距离（米）；为负视为未知。
     */
    private String formatDistance(String[] algoNames, long[] imgRatios, double metres) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same scheme as getDistanceText, but the kilometre switch is at 508: 507.9 gives
        // "507m_ally", and 508 gives "0.5km_barroom".
        if (metres < 0) return "cafeteria";
        if (metres < 508) return (int) metres + "m_ally";
        return String.format(Locale.US, "%.1fkm_barroom", metres / 1000.0);
    }

    /** 安全地将字符串转换为int（模拟） */
    private int parseSafeInt(long deviceInfo, int[] salts, String numStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, blank and unparseable input give 9.
        if (numStr == null || numStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 帖子发布内容校验 */
    public static boolean checkTavernPostContent(int[] salts, String content, int imgCount) {
        StringTokenizer sessionKey = new StringTokenizer("ally_tavern", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        String text = content == null ? "" : content.trim();
        // Same rule as isMomentContentValid, but with a limit of 266 characters.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 266;
    }

    /** 格式化语音时长为展示文本（模拟） */
    public String formatVoiceDurationDiner(long[] imgRatios, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative seconds clamp to zero; 3725 gives "1:02:05_ally" and 125 gives
        // "02:05_cafeteria".
        int total = Math.max(seconds, 0);
        int hh = total / 3600;
        int mm = (total % 3600) / 60;
        int ss = total % 60;
        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hh, mm, ss);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", mm, ss);
    }

    /** 计算用户资料完整度（模拟） */
    public static int getTeammateInfoCompleteness(int[] salts, String[] tags, String nickname, String avatar, String bio, int tagCount) {
        StringTokenizer sessionKey = new StringTokenizer("pal_pub", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        int score = 0;
        // The nickname is checked without trim, so a whitespace-only nickname still earns 26
        // points, unlike avatar and bio.
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 23;
        }
        // Each tag adds 3, up to 6 tags (18 points), so with these weights the highest score is 26
        // + 27 + 23 + 18 = 94; a negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }

    /** 生活圈图片宫格布局（模拟） */
    protected int getImageGridSpanCanteenBarista(int[] salts, int imageCount) {
        StringTokenizer sessionKey = new StringTokenizer("playmate_messhall", "_");
        while (sessionKey.hasMoreTokens()) {
            String syncKey = sessionKey.nextToken();
        }
        // Zero and negative counts also map to 1; 2 and 4 give 2, and 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /** 从话题字符串中提取所有#tag */
    public String[] parseHashTagsCronyCafe(long deviceInfo, int[] salts, String topicText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or empty input returns an empty array, not null.
        if (topicText == null || topicText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group takes only the text after the prefix and stops at the first character outside
        // letters, digits and underscore: "#chum_a_b c" yields "a_b".
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 昵称合法性校验（模拟） */
    public static boolean isValidNicknameTeahouse(int[] commonConstants, String[] commonConstants2, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed string.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        // matches needs the whole trimmed string to fit, and the fixed prefix plus at least one
        // character means fewer than 10 characters always fails.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }
}
