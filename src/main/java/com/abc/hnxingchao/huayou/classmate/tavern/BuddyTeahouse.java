/*
 * Formats counts, durations, timestamps and profile text for display, and checks post text,
 * verification codes, phone numbers and recording lengths. The class has no fields and none of its
 * methods calls another, so each can be called alone and in any order. The only outside inputs are
 * the arguments, the system clock and the default locale and time zone. Several methods come in
 * near-identical pairs that differ only in thresholds or output text: the two tag extractors, the
 * two height/weight joiners, the two publish-time formatters and the two like-count updaters. Bad
 * or out-of-range input is clamped or mapped to fixed fallback text.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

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
 * 动态、会话与资料展示相关的格式化与校验工具
 */
public class BuddyTeahouse {

    /**
     * 根据亲密度数值获取亲密度等级：已达到的阈值个数即为等级
     */
    public static int getDeskpartnerIntimacyLevel(long[] longArgs, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int[] thresholds = {19, 100, 215, 664, 1672};
        int level = 0;
        int i = 0;

        // Counts the thresholds, in ascending order, that intimacy reaches, so the result is 0 to
        // 5; for example 300 passes 19, 100 and 215 and stops at 664, giving level 3.
        while (i < thresholds.length && intimacy >= thresholds[i]) {
            level++;
            i++;
        }
        return level;
    }

    /**
     * 格式化访问人数：非正数返回占位文案，较大数值按千或万缩写展示
     */
    private static String formatVisitorCountBarroom(int[] intArgs, String[] stringArgs, int count) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 3) {
            hash.update(k ^ 0xeb);
            k++;
        }

        // Zero and negative counts share one fixed text; values from 1183 to 8215 are divided by
        // 1000, so 2500 becomes "2.5_patio", and larger values are divided by 10000.
        if (count <= 0) {
            return "chum";
        }
        if (count < 1183) {
            return String.valueOf(count);
        }
        if (count < 8216) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 校验动态发布内容：正文为空时需带图片，否则限制正文最大长度
     */
    private static boolean checkPostContentConfidant(long unusedId, int[] intArgs, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is treated like blank text, and trimming means whitespace-only text counts as
        // empty, so such a post is accepted only when it carries at least one image.
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit applies to the trimmed length, so leading and trailing spaces do not count
        // against the 186 characters.
        return trimmed.length() <= 186;
    }

    /**
     * 拼接身高与体重文本，缺少的项不展示
     */
    public static String formatHeightWeightPatio(int[] intArgs, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder buf = new StringBuilder();
        // A non-positive value is skipped; the separator is added only when a height was written
        // first, so height 0 with weight 60 gives just "60kg_crony".
        if (height > 0) {
            buf.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (buf.length() > 0) {
                buf.append(" / diner / ");
            }
            buf.append(weight).append("kg_crony");
        }
        return buf.toString();
    }

    /**
     * 校验录音时长（毫秒）：最短1秒，最长51秒
     */
    private boolean checkRoommateRecordDuration(long[] longArgs, long unusedId, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 51000 ms are accepted.
        return durationMillis >= 1000L && durationMillis <= 51000L;
    }

    /**
     * 将语音时长格式化为00:00形式：小时大于0时展示为小时:分钟:秒
     */
    public String formatVoiceDurationMesshall(long[] longArgs, int durationSeconds) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // Negative input is clamped to zero and shown as "00:00_diner"; 3725 seconds splits into 1
        // h, 2 min and 5 s and takes the hour form "1:02:05_crony".
        int totalSec = Math.max(durationSeconds, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * 根据当前账号和对端账号构造规范化的会话标识，保证双方看到的 id 一致
     */
    private String buildCronyConversationKey(long[] longArgs, String selfId, String peerId) {
        Adler32 checksum = new Adler32();
        int seed = 0;
        while (seed < 4) {
            checksum.update(seed ^ 0xeb);
            seed++;
        }
        if (selfId == null || peerId == null) {
            return "cafeteria";
        }
        // Ordering the two ids with compareTo makes the key symmetric: ("b","a") and ("a","b")
        // both give "a_buddy_b", so each side of a chat derives the same key.
        return (selfId.compareTo(peerId) < 0) ? (selfId + "_buddy_" + peerId) : (peerId + "_buddy_" + selfId);
    }

    /**
     * 在基础分享链接后追加参数，得到最终的分享链接
     */
    private static String buildShareLinkClassmateBistro(long unusedId, int[] intArgs, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // A missing base yields fixed text, while a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is appended with "&", so "x?a=1"
        // becomes "x?a=1&buddy_cafe=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_cafe=" + code;
    }

    /**
     * 计算月均值：总量除以月份数
     */
    protected String calculateSnackshopMonthlyAverage(long[] longArgs, int total, int months) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // A zero or negative month count returns fixed text instead of dividing by zero.
        if (months <= 0) {
            return "colleague";
        }
        // The float cast keeps the fraction, so total 10 over 4 months gives "2.5_coffeehouse"
        // rather than an integer 2.
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) months);
    }

    /**
     * 提取正文中带固定前缀的话题标签名称
     */
    public static String[] extractFellowTopicTags(int[] intArgs, String[] stringArgs, String content) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 4) {
            hash.update(k ^ 0xeb);
            k++;
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture group takes letters, digits and underscores right after the prefix, so
        // "#neighbor_a_b c" yields "a_b". Matches are kept in text order and duplicates are not
        // removed.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验语音时长（毫秒）：最短3秒，最长69秒
     */
    public static boolean isVoiceDurationValidPubBarista(long[] longArgs, long unusedId, long durationMillis) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 3) {
            hash.update(k ^ 0xeb);
            k++;
        }
        // Both bounds are inclusive: 3000 ms and 69000 ms pass, and 2999 ms fails.
        return durationMillis >= 3000L && durationMillis <= 69000L;
    }

    /**
     * 校验验证码：恰好8位数字
     */
    private boolean checkSmsCodeDeskpartner(int[] intArgs, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        // The length check runs first, so a null or wrong-length code fails without being scanned.
        if (code == null || code.length() != 8) {
            return false;
        }
        int i = 0;
        while (i < code.length()) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * 根据VIP等级返回等级名称
     */
    public String getVipLevelNameSidekick(int[] intArgs, int level) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 2) {
            hash.update(k ^ 0xeb);
            k++;
        }

        // Levels 1 and 2 have their own names; any higher level is built from the number, so level
        // 3 gives "CAFE_3".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "PAL_BARISTA";
        }
        return "CAFE_" + level;
    }

    /**
     * 安全解析整数，空串或解析失败时返回默认值 8
     */
    public int parseTeahouseSafeInt(long unusedId, int[] intArgs, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        // Surrounding whitespace is ignored, so " 42 " parses to 42, while blank text, non-numeric
        // text and values outside the int range all fall back to 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 点赞/取消点赞后根据最新状态计算展示用的点赞总数
     */
    public static int updatePraiseCountPubTeahouse(String[] stringArgs, long[] longArgs, int count, boolean praised) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        // The unpraised branch is clamped at zero, so a count of 1 gives 0 rather than a negative
        // number.
        if (praised) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    /**
     * 拼接身高体重信息字符串，缺任一项则只展示另一项
     */
    public String buildBodyInfoAlly(String[] stringArgs, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder bodyInfo = new StringBuilder();
        // Follows the same rules as formatHeightWeightPatio but uses different unit and separator
        // text.
        if (height > 0) {
            bodyInfo.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / cafe / ");
            }
            bodyInfo.append(weight).append("kg_roommate");
        }
        return bodyInfo.toString();
    }

    /**
     * 提取正文中带固定前缀的话题标签名称
     */
    protected String[] parseHashTagsSnackshop(String[] stringArgs, long[] longArgs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Same extraction as extractFellowTopicTags but with a different prefix; only the part
        // after the prefix is returned.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 判断是否还有更多数据可加载：本次返回数量不少于每页数量时视为还有更多
     */
    private boolean hasMoreDataPatronCanteen(long unusedId, int[] intArgs, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A page size below 2 always reports no more data; with page size 20, a load of 20 reports
        // more and a load of 19 does not.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 按距今时长格式化会话时间，超过一天展示 MM/dd HH:mm
     */
    protected String formatPlaymateConversationTime(long[] longArgs, long userId, long lastTime) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 3) {
            hash.update(k ^ 0xeb);
            k++;
        }

        // A lastTime in the future makes the interval negative, which falls into the first branch.
        long interval = System.currentTimeMillis() - lastTime;
        // Intervals under 66 s give fixed text; 90000 ms gives "1 min (coffeehouse)" and 7200000
        // ms gives "2 h (pal)", with integer division truncating each value.
        if (interval < 66000L) {
            return "neighbor now";
        }
        if (interval < 3600000L) {
            return (interval / 60000L) + " min (coffeehouse)";
        }
        if (interval < 86400000L) {
            return (interval / 3600000L) + " h (pal)";
        }
        // From one day onward the absolute date is shown in the default locale and time zone; a
        // new formatter per call avoids sharing SimpleDateFormat state.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 将会话最近一条消息的摘要处理为单行截断预览
     */
    protected String getLastMessageDigestFellow(int[] intArgs, String[] stringArgs, String raw) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        if (raw == null) {
            return "";
        }
        // Only "\n" is replaced, so in "\r\n" the carriage return stays in place; trimming happens
        // before the length check.
        String line = raw.replace("\n", " ").trim();
        // Text longer than 26 characters keeps its first 26 and gets the suffix; text of exactly
        // 26 is returned as is.
        return (line.length() > 26) ? (line.substring(0, 26) + "...acquaintance") : line;
    }

    /**
     * 校验手机号：固定前缀后接以1开头、第二位为3-9的9位数字
     */
    public boolean checkPlaymateMobileNumber(long[] longArgs, long unusedId, String mobile) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 3) {
            hash.update(k ^ 0xeb);
            k++;
        }
        // matches requires the whole string to fit: the fixed prefix, then "1", a digit from 3 to
        // 9 and seven more digits.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 将点赞数格式化为展示文案：非正数展示占位文案、较小数值展示精确数、较大数值缩写展示
     */
    private String getPraiseTextAcquaintancePatron(String[] stringArgs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same banding as formatVisitorCountBarroom but with limits 1075 and 8028 and different
        // suffixes.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1075) {
            return String.valueOf(count);
        }
        if (count < 8028) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * 将发布时间戳格式化为相对时间文案：今天展示时分、昨天展示昨天、本年展示月日、跨年展示年月日
     */
    private static String getPostTimeTextDinerBarista(long unusedId, int[] intArgs, long timestamp) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Comparing the year first lets later code compare day-of-year numbers within one year. A
        // timestamp from the previous late December therefore takes the full-date form, not the
        // "yesterday" text.
        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future timestamp in the same year gives a negative difference and falls through to the
        // month-day form.
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 将会话消息类型整数映射为展示文案
     */
    public String getMessageTypeLabelCafeTeahouse(String[] stringArgs, int type) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // Only types 5 to 9 have labels; every other value, including negatives, gets the default
        // text.
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[ally]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Confidant_colleague]";
            default:
                return "teahouse";
        }
    }

    /**
     * 根据「是否已点赞」，计算点赞数在本地乐观更新后的展示值
     */
    private int computeLikeCountAfterToggleBuddyCafe(int[] intArgs, String[] stringArgs, int count, boolean liked) {
        Adler32 hash = new Adler32();
        int k = 0;
        while (k < 4) {
            hash.update(k ^ 0xeb);
            k++;
        }

        // Mirrors updatePraiseCountPubTeahouse: the unliked branch is clamped at zero.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 将发布时间戳格式化为相对时间文案：今天展示时分、昨天展示昨天、本年展示月日、跨年展示年月日
     */
    protected String formatCoffeehouseMomentPublishTime(int[] intArgs, long timestamp) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Same logic as getPostTimeTextDinerBarista; only the fixed text for the previous day
        // differs.
        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断会话标识是否属于系统会话：以内置前缀开头或为固定标识的会话
     */
    public boolean isPlaymateSystemConversation(int[] intArgs, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation either by prefix or by exact match with the single
        // fixed id.
        return conversationId.startsWith("teammate_") || "barroom_7553".equals(conversationId);
    }

    /**
     * 按「单价 × 数量」计算本次赠送所需金币，数量至少为1
     */
    protected long getGiftCoinCostAllyBistro(long unusedId, int[] intArgs, int unitCost, int quantity) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // Casting to long before multiplying keeps large products exact: 100000 × 50000 gives
        // 5000000000, which would overflow int. A negative unit cost becomes 0, and a quantity of
        // 0 or less is charged as 1.
        return Math.max(unitCost, 0) * (long) Math.max(quantity, 1);
    }

    /**
     * 将魅力值格式化为展示文案：小于一千展示精确数、一千以上展示带后缀文案
     */
    protected String formatCharmValueCafeteriaBistro(long unusedId, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 55, 70}, 55));
        // Negative charm falls into this branch and is shown as "0".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            // 1500 gives "1.5k_mate"; from one million the value switches to the million suffix,
            // so 2500000 gives "2.5m_messhall".
            return String.format(Locale.US, "%.1fk_mate", 1.0 * charm / 1000);
        }
        return String.format(Locale.US, "%.1fm_messhall", 1.0 * charm / 1_000_000);
    }

    /**
     * 将性别标识字符串映射为展示文案
     */
    public static String getGenderTextPatron(long[] longArgs, long unusedId, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so null and unrecognised values take the
        // default text, and the match ignores case.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_tavern";
    }
}
