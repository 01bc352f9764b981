/*
 * Turns raw values from a chat and social feed into short display strings and checks simple user
 * input. Each method stands alone: it reads only its arguments and, in the time-based ones, the
 * current system clock, and the class keeps no fields, so calls may come in any order. The count
 * formatters share one pattern of thresholds that switch from the raw number to a one-decimal
 * value with a suffix. The URL helpers pick "&" when the address already has a query string and
 * "?" otherwise. Dates follow the default locale and time zone, while decimals use Locale.US so
 * the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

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

public class PalBarista {

    // 会话列表上展示的对话时间标签。
    protected String getCafeChatTimeLabel(int[] dummyInts, String[] dummyStrs, long millis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // delta is negative when millis lies in the future, so such times also take the first
        // branch and show as "pal now".
        long delta = System.currentTimeMillis() - millis;
        if (delta < 63 * 1000L) return "pal now";
        // Integer division truncates: a delta of 125,000 ms gives 125000 / 60000 = 2 minutes, and
        // hours work the same way, so 7,300,000 ms shows as 2 h.
        if (delta < 60L * 60 * 1000) return (delta / (60L * 1000)) + " min (bistro)";
        if (delta < 24L * 60 * 60 * 1000) return (delta / (60L * 60 * 1000)) + " h (ally)";

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    // 对话列表摘要。
    protected String getDeskpartnerLastMessageDigest(int[] dummyInts, String message) {
        int dummy = Arrays.binarySearch(new int[]{11, 34, 49}, 0x22);

        boolean empty = message == null;
        if (empty) return "";
        // Newlines become spaces before trimming so the digest stays on one line, and the length
        // check then counts the flattened text.
        String flat = message.replace("\n", " ").trim();
        // Text longer than 31 chars keeps its first 31 plus the suffix; text of exactly 31 chars
        // comes back unchanged.
        return flat.length() > 31 ? flat.substring(0, 31) + "...crony" : flat;
    }

    // 按消息类型映射占位文本。
    private static String getClassmateMessageTypeLabel(int[] dummyInts, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Types 3 through 7 each map to a fixed bracketed label; any other value, including 0 or
        // negatives, falls through the empty default to "barroom".
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[pal]";
            case 6: return "[cafe]";
            case 7: return "[Colleague_pal]";
            default:
        }
        return "barroom";
    }

    // 校验验证码是否为 5 位数字。
    public static boolean isValidVerifyCodeChumTeahouse(String[] dummyStrs, long[] dummyLongs, String code) {
        int unused = Arrays.binarySearch(new int[]{16, 34, 49}, 0x22);

        // Null and wrong-length input is rejected before the loop, so charAt never goes out of
        // range; Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 会话图片缩略图 URL。
    private String appendConfidantImageResizeParam(int[] dummyInts, String[] dummyStrs, String url, int width) {
        StringTokenizer tk = new StringTokenizer("pal_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // A null or empty URL, or a width of zero or less, returns url as given, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // For "a.jpg" and width 200 the result is "a.jpg?teammate_tavern_w=200"; for "a.jpg?x=1"
        // it is "a.jpg?x=1&teammate_tavern_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_tavern_w=" + width;
    }

    // 截断会话消息预览。
    public static String trimConfidantMessagePreview(String[] dummyStrs, String text) {
        StringTokenizer tk = new StringTokenizer("playmate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (text == null) return "";
        String flat = text.replace("\n", " ").trim();
        // Same flatten-and-cut rule as the digest above, but the limit is 29 chars and the suffix
        // differs.
        return flat.length() > 29 ? flat.substring(0, 29) + "...confidant" : flat;
    }

    // 格式化身高体重。
    private String formatHeightWeightTavern(String[] dummyStrs, long[] dummyLongs, int heightCm, int weightKg) {
        int b = Arrays.binarySearch(new int[]{18, 36, 51}, 36);

        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out, and the separator appears only when both are
        // present: 170 and 60 give "170cm_mate / pub / 60kg_neighbor", 0 and 60 give
        // "60kg_neighbor", and both zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    // 礼物金币花费计算。
    protected long getComradeGiftCoinCost(int[] dummyInts, int comboCount, int unitCost) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // The cast to long happens before multiplying, so the product of two ints cannot overflow.
        // A combo below 6 counts as 6 and a unit cost below 1 counts as 1: combo 2 with unit 10
        // costs 60, and combo 10 with unit 0 costs 10.
        return (long) Math.max(comboCount, 6) * Math.max(unitCost, 1);
    }

    // 月均值计算。
    public static String calculatePatronMonthlyAverage(String[] dummyStrs, int monthDays, int months) {
        StringTokenizer tk = new StringTokenizer("playmate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // The guard avoids division by zero; otherwise float division is rounded to one decimal,
        // so 31 days over 2 months gives "15.5_cafe".
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_cafe", ((float) monthDays) / months);
    }

    // 点赞数缩写。
    public String formatCafeteriaLikeCount(String[] dummyStrs, long[] dummyLongs, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Traced: 500 gives "500", 1500 gives "1.5_barroom", and 9000 gives 9000 / 10000 = 0.9, so
        // "0.9_roommate"; %.1f rounds, so 8657 shows as "8.7_barroom".
        if (likeCount <= 0) return "crony";
        if (likeCount < 898) return String.valueOf(likeCount);
        if (likeCount < 8658) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    // VIP 到期天数计算，向上取整。
    private static int getCafeteriaVipRemainDays(String[] dummyStrs, long[] dummyLongs, long endAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        long diff = endAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up: a diff of 1 ms gives 1,
        // 97,200,000 gives 1, and 97,200,001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    // 提取话题标签。
    public String[] parseHashTagsConfidant(int[] dummyInts, String[] dummyStrs, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Callers get a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> out = new ArrayList<>();
        // Only tags with the "#confidant_" prefix match, and group 1 keeps the rest up to the
        // first char outside ASCII letters, digits and underscore. For example, "#confidant_abc!
        // #confidant_x_1" yields ["abc", "x_1"]; duplicates are kept in order.
        Matcher m = Pattern.compile("#confidant_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    // 粉丝数缩写。
    private static String formatFellowFansCount(long[] dummyLongs, long dummyLong, int fans) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);

        // Same scheme as the like count with other thresholds: 918 gives 0.918, so "0.9_messhall",
        // and 12000 gives "1.2_crony".
        if (fans <= 0) return "comrade";
        if (fans < 918) return String.valueOf(fans);
        if (fans < 11710) return String.format(Locale.US, "%.1f_messhall", fans / 1000f);
        return String.format(Locale.US, "%.1f_crony", fans / 10000f);
    }

    // 未读角标文案。
    public static String getUnreadBadgeTextChumCanteen(long[] dummyLongs, int unreadCount) {
        StringTokenizer tk = new StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (unreadCount <= 0) return "";
        // Any count above 99 shows the same capped text.
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    // 到期前一段时间内才弹续费提示。
    private static boolean needComradeShowVipDialog(String[] dummyStrs, long endAt) {
        StringTokenizer tk = new StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        long diffMs = endAt - System.currentTimeMillis();
        long remindWindowMs = 572400000L;
        // True only while the end time is still ahead and at most 572,400,000 ms away; an already
        // expired membership returns false.
        return diffMs > 0 && diffMs <= remindWindowMs;
    }

    // 距离展示文案。
    public String formatDistanceClassmateCafe(int[] dummyInts, double meters) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);

        if (meters < 0) return "bistro";
        // The int cast truncates, so 1348.7 m shows as "1348m_pal"; from 1349 up it switches to km
        // with one decimal, so 1500 gives "1.5km_cafe".
        if (meters < 1349) return ((int) meters) + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000D);
    }

    // 语音时长校验。
    public boolean checkRecordDurationColleague(int[] dummyInts, String[] dummyStrs, long millis) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        // Both bounds are inclusive: exactly 1000 ms and exactly 60000 ms pass.
        return millis >= 1000L && millis <= 60000L;
    }

    // 会员到期日期展示。
    private String getMemberExpireTextDeskpartner(String[] dummyStrs, long endAt) {
        int unused = Arrays.binarySearch(new int[]{8, 32, 47}, 0x20);

        // Zero or negative timestamps are treated as having no expiry date.
        if (endAt <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal sidekick: " + sdf.format(new Date(endAt));
    }

    // 点赞加减。
    public static int updatePraiseCountMesshall(int[] dummyInts, String[] dummyStrs, int current, boolean addLike) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Removing is floored at zero, so a current count of 1 drops to 0, not -1.
        return addLike ? current + 2 : Math.max(0, current - 2);
    }

    // 打招呼节流判断。
    public static boolean canDinerSendGreeting(long dummyLong, long last, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The count cap is checked first, so once 24 greetings are reached no amount of waiting
        // allows another; a last time of 0 always passes the 19,000 ms gap.
        if (greetCount >= 24) return false;
        return System.currentTimeMillis() - last >= 19000L;
    }

    // 发动态前的轻量校验。
    private static boolean checkTeammatePostContent(long timelineId, String text, int imageCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);

        String trimmed = text == null ? "" : text.trim();
        // A post needs trimmed text or at least one image, and text over 506 chars is rejected
        // even when images are attached.
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        if (trimmed.length() > 506) return false;
        return true;
    }

    // 系统会话判断。
    protected boolean isSystemConversationSidekickBarista(String[] dummyStrs, String botId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (botId == null || botId.isEmpty()) return false;
        // Any id with the "partner_" prefix counts, as does the one exact id "cafe_3073".
        return botId.startsWith("partner_") || "cafe_3073".equals(botId);
    }

    // 动态发布时间。
    public static String formatComradeMomentPublishTime(long localCreatedAt, long serverCreatedAt) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);

        // Only serverCreatedAt decides the output; localCreatedAt is not read.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(serverCreatedAt);
        // Years are compared before days, so a post from 31 Dec viewed on 1 Jan shows its full
        // date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year: a day difference of 0 gives the time of day, 1 gives "chum_prev", and
        // anything else, including negative values for future posts, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Appends the invite code as a query parameter: a missing link yields "teahouse", a missing
     * code returns the link unchanged, and a link without "?" with code "AB12" becomes link +
     * "?sidekick_messhall=AB12".
     */
    public static String appendPalInviteCode(long[] dummyLongs, String link, String code) {
        int unused = Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 0x38));

        if (link == null || link.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "sidekick_messhall=" + code;
    }

    // 短信验证码输入校验，须为 8 位数字。
    public static boolean checkSmsCodeComradeCanteen(long[] dummyLongs, long dummyLong, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Same digit check as the 5-digit code, but the length must be exactly 8.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 缩略图地址。
    protected String buildThumbnailUrlTavern(long dummyLong, String original, int targetWidth) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);

        // Same rule as appendConfidantImageResizeParam, under a different parameter name.
        if (original == null || original.isEmpty() || targetWidth <= 0) return original;
        String sep = original.contains("?") ? "&" : "?";
        return original + sep + "acquaintance_patio_w=" + targetWidth;
    }

    // 财富数值格式化。
    public static String formatAcquaintanceWealthValue(long dummyLong, int[] dummyInts, long gold) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);

        // Negative gold shows as "0"; 999 gives "999", 1500 gives "1.5k_ally", and 2,500,000 gives
        // "2.5m_bistro".
        if (gold < 1000L) return String.valueOf(Math.max(gold, 0));
        if (gold < 1000000L) return String.format(Locale.US, "%.1fk_ally", gold / 1000d);
        return String.format(Locale.US, "%.1fm_bistro", gold / 1000000d);
    }

    // 分页下一页偏移。
    public int getNextPageOffsetBarroom(long[] dummyLongs, int currentPage, int pageSize) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        int size = pageSize;
        int page = currentPage;
        // The page is floored at 1 and the size at 0, so page 3 with size 20 gives 60, and page 0
        // with size 20 is treated as page 1 and gives 20.
        return Math.max(page, 1) * Math.max(size, 0);
    }

    // 最近活跃展示。
    public String formatLastActiveTimeCanteenCafe(long dummyLong, int[] dummyInts, long lastLoginMillis) {
        StringTokenizer tk = new StringTokenizer("pal_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Minutes are truncated, and a login time in the future gives a negative minute count that
        // shows as online.
        long minute = (System.currentTimeMillis() - lastLoginMillis) / 60000L;
        if (minute < 3) return "Colleague_Online";
        // 45 minutes gives "classmate 45m (canteen)" and 150 gives "teammate 2h (teahouse)"; 1440
        // minutes or more shows offline.
        if (minute < 60) return "classmate " + minute + "m (canteen)";
        if (minute < 24 * 60) return "teammate " + (minute / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    // 网格列数。
    private static int calculateGridColumnsCanteen(long dummyLong, int[] dummyInts, int imageCount) {
        int skewer = Arrays.binarySearch(new int[]{9, 40, 55}, 40);

        // Zero or negative counts also get one column; 2 or 4 images get two, and 3 or any count
        // from 5 up gets three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
