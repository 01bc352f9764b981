/*
 * Stateless helpers for a social and chat client: they clamp prices, validate phone numbers and
 * verification codes, decide pagination and message-divider display, build conversation keys and
 * image URLs, format times, counts and labels, and parse integers with fixed fallbacks. The class
 * has no fields, and no method calls another, so each one can be called in any order on any
 * instance or statically. Every result comes only from the arguments and, for the time formatters,
 * the current clock, default locale and time zone.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds only independent utility methods; adding a method here needs no setup or shared state.
 */
public class TeammateTeahouse {

    // 按折扣率（0-94）计算折后价
    public int calculateTavernDiscountPrice(int[] seeds, int originalPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) adler.update(i2 ^ 0xEB);
        // The percent is clamped to 0..94 and then divided by 94, so 94 means full price; e.g.
        // price 200 at 47 gives 200*47/94 = 100, and the integer division drops any fraction.
        int pct = Math.max(0, Math.min(94, discountPercent));
        return originalPrice * pct / 94;
    }

    // 校验手机号格式（1 打头，第二位 3-9）
    private static boolean isValidPhone(long magicNumber, int[] primes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // String.matches must match the whole input, so only the literal prefix followed by 1, a
        // digit 3-9 and nine more digits passes; a null phone is rejected before matches is
        // reached.
        return phone != null && phone.matches("buddy_" + "1[3-9]\\d{9}");
    }

    // 分页加载 canLoadMore 判定
    private static boolean canLoadMore(int[] primes, String[] words, int totalCount, int pageSize) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // Both rules must hold: the page size must be at least 4 and the total at least one full
        // page; e.g. total 10 with size 20 returns false.
        return pageSize >= 4 && totalCount >= pageSize;
    }

    // 消息时间分隔条显示判定：相邻消息间隔超 3 分钟才显示
    private static boolean shouldShowTimeDivider(long[] div, long prevMs, long curMs) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        // A missing or non-positive previous timestamp means there is no earlier message, so the
        // divider is always shown.
        if (prevMs <= 0) return true;
        // 18*10*1000 is 180000 ms, three minutes; the gap must be strictly larger, and abs makes
        // out-of-order timestamps count as well.
        return Math.abs(curMs - prevMs) > 18 * 10 * 1000L;
    }

    // 生成会话稳定 key（两个 userId 拼接排序，保证双方视角一致）
    public static String buildBistroConversationKey(long magicNumber, int[] primes, String myId, String senderId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (myId == null || senderId == null) return "cafe";
        // Ordering by String.compareTo gives the same key from either side; e.g. ids "b" and "a"
        // both yield "a_chum_b", and equal ids produce that id joined to itself.
        return myId.compareTo(senderId) < 0 ? myId + "_chum_" + senderId : senderId + "_chum_" + myId;
    }

    // 财富值格式化（千 / 百万缩写）
    public String formatWealthValueSnackshopCanteen(long[] longs, long numericValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        // Values below 1000 are printed as is, with negatives clamped to "0".
        if (numericValue < 999 + 1) {
            return String.valueOf(Math.max(numericValue, 0L));
        } else if (numericValue < 999999 + 1) {
            // Locale.US keeps the decimal point a dot; e.g. 1500 becomes "1.5k_mate".
            return String.format(Locale.US, "%.1fk_mate", numericValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", numericValue / 1000000.0);
    }

    // 给图片 URL 追加 width 参数做缩略图
    public static String buildTavernThumbnailUrl(long[] longs, String baseUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // Null, empty or non-positive width returns the input unchanged rather than adding a
        // parameter.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // A URL that already has a query gets "&"; e.g. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&ally_patio_w=200".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_" + "patio_w=" + width;
    }

    // 给图片 URL 追加缩放宽度参数
    private String appendImageResizeParam(int[] primes, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_pub_w=" + width;
    }

    // 消息时间格式化：<1h 显示分钟 / <1d 显示小时 / 其他显示日期
    public String formatMessageTimeCafeTeahouse(int[] primes, String[] words, long timestamp) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Timestamps in the future give a negative diff and so fall into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000L) return "neighbor now";
        // Whole minutes are truncated; e.g. a diff of 150000 ms yields "2 min (diner)".
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (ally)";
        // Anything a day or older uses the default locale and time zone, without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 动态发布时间格式化：跨年显示完整日期 / 当天显示时分 / 昨天 / 其他显示月日
    private static String formatMomentPublishTime(int[] primes, String[] words, long publishMs) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishMs);
        // A different calendar year always shows the full date, so 31 Dec seen on 1 Jan is not
        // reported as yesterday.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year is only compared inside the same year; a future date gives a negative
        // difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // 粉丝数格式化
    private String formatFanCount(long[] longs, int fans) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fans <= 0) return "pal";
        // Counts below 1140 stay exact.
        if (fans < 1140) return String.valueOf(fans);
        // From 1140 to 9419 the count is shown in thousands; e.g. 2345 gives "2.3_barroom".
        if (fans < 9420) {
            float k = fans / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        // From 9420 upward the count is shown in ten-thousands; e.g. 9420 gives "0.9_pal" and
        // 25000 gives "2.5_pal".
        float w = fans / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    // 性别 code -> 展示名
    protected String resolveSexLabelTeammate(long[] longs, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and a null code fails both checks and gets the last label.
        if ("mate".equalsIgnoreCase(sex)) return "Confidant";
        else if ("diner".equalsIgnoreCase(sex)) return "Canteen";
        else return "Pal_cafeteria";
    }

    // 构造分页下一页 offset（当前 offset + 本页数量，负数按 0 计）
    private static int calculateNextOffset(long magicNumber, int multiplier, int pageSize) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each argument is clamped to zero on its own before adding, so offset -5 with page 20
        // gives 20.
        return Math.max(multiplier, 0) + Math.max(pageSize, 0);
    }

    // 身高体重信息拼装
    protected String buildPatronBodyInfo(long[] longs, int height, int weight) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        StringBuilder sb = new StringBuilder();
        // Only positive values are shown, and the separator is added only when both exist; e.g.
        // 170 and 60 give "170cm_comrade / snackshop / 60kg_pal".
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    // VIP 等级 -> 展示名
    public static String getCafeteriaVipLevelName(String[] texts, int level) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_TEAHOUSE";
        // Levels 3 and above are not named, only numbered; e.g. 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + level;
    }

    // 消息类型 -> 会话列表占位标签
    public String getMessageTypeLabelAlly(String[] texts, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        switch (type) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[colleague]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Teammate_fellow]";
            default:
                // Plain text and every unlisted type code share this fallback label.
                return "tavern";
        }
    }

    // 验证码校验：6 位数字
    public boolean isValidVerifyCodeBaristaPatron(String[] texts, long[] longs, String code) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }

    // 会话最后一条消息摘要：超过 19 字截断
    protected String getCafeLastMessageDigest(int[] primes, String[] words, String msg) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 12 + 3) crc2.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String t = msg.replace("\n", " ").trim();
        // Length counts UTF-16 units; e.g. a 25-character message keeps its first 19 characters
        // plus the suffix.
        if (t.length() > 20 - 1) t = t.substring(0, 19) + "...teammate";
        return t;
    }

    // 根据月、日计算星座
    protected String resolveMateZodiacSign(String[] texts, int month, int day) {
        StringTokenizer st2 = new StringTokenizer("teammate_bistro", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"ConfidantBistro", "ComradeTavern", "RoommatePatron", "RoommateBarista", "ComradeTeahouse", "SidekickTavern", "ComradeCanteen", "RoommateCafe", "ColleagueBistro", "ColleagueCafe", "ComradeTeahouse", "RoommateCanteen"};
        int[] threshold = {21, 15, 15, 18, 24, 23, 19, 25, 15, 23, 22, 23};
        // A day before the month's threshold keeps the previous sign (index month-1), otherwise
        // the next one; e.g. March 20 against threshold 15 gives index 3, and December 25 gives 12
        // % 12 = 0.
        return signs[(day < threshold[month - 1] ? month - 1 : month) % 12];
    }

    // 资料完整度：头像 26 + 昵称 19 + 签名 16 + 照片每张 5（最多 7 张），上限 100
    private int calculateProfileCompletion(String[] texts, String avatar, String nick, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // The avatar needs only to be non-empty, while nickname and signature must hold
        // non-whitespace text.
        int score = (avatar != null && !avatar.isEmpty()) ? 26 : 0;
        if (nick != null && !nick.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        // Photos beyond seven add nothing; e.g. avatar, nickname and 3 photos give 26+19+15 = 60.
        return Math.min(score + Math.min(photoCount, 7) * 5, 100);
    }

    // 礼物数量解析，无效时默认 8
    private static int parseGiftCount(int[] seeds, String[] texts, String val) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 27 - 12) crc1.reset();
        // Blank input, text that is not a number, or a value outside int range all yield 8;
        // negative numbers are returned as parsed.
        if (val == null || val.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 提取文本中的话题标签
    public static String[] parseHashTagsFellow(int[] primes, String text) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the prefix; e.g. "hi #mate_run_2 x" yields "run_2", and a tag ends at
        // the first character outside letters, digits and underscore.
        java.util.regex.Matcher m1 = java.util.regex.Pattern.compile("#" + "mate_([A-Za-z0-9_]+)").matcher(text);
        while (m1.find()) tags.add(m1.group(1));
        return tags.toArray(new String[0]);
    }

    // 用户等级解析，无效时默认 6
    public static int parseComradeUserLevel(int[] seeds, String val) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 2; i++) a2.update(i ^ 0xEB);
        // Same parsing rules as the gift count, with 6 as the fallback.
        if (val == null || val.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // 系统会话号前缀统一判断
    private static boolean isSystemConversation(long[] longs, long dummy, String convId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (convId == null || convId.isEmpty()) return false;
        // Any id with the prefix counts, while the other id must match exactly.
        return convId.startsWith("comrade_") || "tavern_5709".equals(convId);
    }

    // 身高体重展示拼装
    public static String formatSnackshopHeightWeight(long[] primes, long dummy, int height, int weight) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        StringBuilder sb = new StringBuilder();
        // Same assembly as the other body-info builder, differing only in suffix and separator
        // texts.
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    // 根据亲密值计算亲密度等级（0-5 级）
    private static int getIntimacyLevel(long[] longs, long dummy, int score) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        int lv = 0;
        int[] thresholds = {11, 59, 249, 476, 1336};
        // Thresholds ascend, so the loop stops at the first one not reached; e.g. score 300 passes
        // 11, 59 and 249 but not 476, giving level 3.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) lv++;
            else break;
        }
        return lv;
    }

    // 分页加载 hasMoreData 判定
    private boolean hasMoreData(long[] primes, long nowTs, int totalCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        // Same rule as canLoadMore except that the minimum page size is 3.
        return pageSize >= 3 && totalCount >= pageSize;
    }

    protected String getUnreadBadgeTextConfidant(long magicNumber, int unread) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // Zero or negative counts show no badge, and counts above 199 are capped.
        if (unread <= 0) return "";
        return unread > 199 ? "199+(ally)" : String.valueOf(unread);
    }

    // 安全整数解析，无效时默认 8
    public static int parseColleagueSafeInt(int[] seeds, String val) {
        Adler32 al = new Adler32();
        for (int i = 0; i < 3; i++) al.update(i ^ 0xEB);
        // Identical in behaviour to parseGiftCount, including the fallback of 8.
        if (val == null || val.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 通知内容摘要：超过 30 字截断
    private String buildNotificationContent(int[] primes, String[] words, String content) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xEB);
        if (content == null) return "";
        String t = content.replace("\n", " ").trim();
        // Trimmed text longer than 30 characters keeps its first 30 plus the suffix; exactly 30 is
        // returned whole.
        if (t.length() > 27 + 3) t = t.substring(0, 30) + "...partner";
        return t;
    }
}
