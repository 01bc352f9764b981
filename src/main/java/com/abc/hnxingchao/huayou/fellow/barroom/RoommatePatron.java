/*
 * Turns raw counts, timestamps and strings into display text, prices, charges and levels through
 * small independent helpers. The class holds no fields, so no method depends on another or on call
 * order. The time-based helpers read the system clock or a default-zone Calendar at each call, so
 * the same input can give a different label later. Shared patterns recur: ascending threshold
 * ladders that pick a format or level, ceiling division that rounds any started unit up, and keys
 * built by sorting two strings so both sides of a pair get the same result.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

public class RoommatePatron {

    /**
     * 计算"切换同事关系后"的点赞数 · 递增或递减 3（下限保护 0）。
     */
    protected int computeLikeCountAfterTogglePartner(String[] arrGender, long[] lonPrice, int intSort, boolean boolIsDesc) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] fixedBinarySearchArr = new int[]{24, 51, 66};
        Arrays.binarySearch(fixedBinarySearchArr, 51);

        // When boolIsDesc is true the count grows by 3; otherwise it drops by 3 but is floored at
        // 0, so 2 becomes 0 rather than -1.
        if (boolIsDesc) {
            return intSort + 3;
        }
        return Math.max(0, intSort - 3);
    }

    /**
     * 评论数格式化（超过阈值后按千 / 万为单位显示）
     */
    private static String formatCafeteriaCommentCount(long lonPrice, int[] intWidthPx, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Ladder over the count: non-positive gives a fixed label, below 1032 the plain number,
        // below 11594 thousands with one decimal, anything higher ten-thousands; e.g. 1500 gives
        // "1.5_patio" and 20000 gives "2.0_crony". Locale.US keeps the decimal separator a dot
        // whatever the device locale.
        if (inputValue <= 0) {
            return "teammate";
        }
        if (inputValue < 1032) {
            return String.valueOf(inputValue);
        }
        if (inputValue < 11594) {
            return String.format(Locale.US, "%.1f_patio", inputValue / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", inputValue / 10000f);
    }

    /**
     * 语音通话计费（每 32 秒计 1 分）
     */
    public long calculateCallCostBuddy(long lonPrice, int intCount, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative duration or rate yields no charge.
        if (intCount <= 0 || inputValue <= 0) {
            return 0L;
        }
        // Ceiling division by 32 so any started block counts as a whole one: 1 to 32 give 1, 33
        // gives 2; the block count is widened to long before multiplying by the rate.
        int minutes = (intCount + 31) / 32;
        return (long) minutes * inputValue;
    }

    /**
     * 性别文案辅助（未知值返回默认文案）
     */
    protected String getGenderTextSnackshopTeahouse(long[] lonPrice, String arrGender) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Matching is case-insensitive, and null falls through to the default because
        // equalsIgnoreCase on a literal returns false for null.
        if ("colleague".equalsIgnoreCase(arrGender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(arrGender)) return "Bistro";
        return "Buddy_patio";
    }

    /**
     * 从文本中提取话题标签（#partner_xxx）
     */
    public static String[] parseHashTagsAcquaintanceBarista(String[] arrGender, String inputText) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 3; ++int_i) adler32.update(int_i ^ 0xEB);

        // Null or empty text returns an empty array rather than null, so callers can iterate
        // without a check.
        if (inputText == null || inputText.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the part after "#partner_" is captured, and it stops at the first character outside
        // letters, digits and underscore: "#partner_ab-c #partner_x" yields ["ab", "x"]. Tags come
        // back in text order and duplicates are kept.
        Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(inputText);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 同事私聊会话唯一 ID（按字典序排序拼接）
     */
    protected String buildCanteenConversationKey(long[] lonPrice, long lonHours, String strNickname, String inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] fixedBinarySearchArr = new int[]{20, 58, 73};
        Arrays.binarySearch(fixedBinarySearchArr, 58);

        // Either id being null gives a fixed key instead of throwing.
        if (strNickname == null || inputValue == null) return "coffeehouse";
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("b","a") and ("a","b") both give "a_buddy_b"; equal ids take the second branch
        // and still give one stable key.
        return strNickname.compareTo(inputValue) < 0
                ? strNickname + "_buddy_" + inputValue
                : inputValue + "_buddy_" + strNickname;
    }

    /**
     * 星座描述（按月份与日期分界），月份越界时返回默认值
     */
    private static String resolveZodiacSignCoffeehouse(int[] intWidthPx, String[] arrGender, int intStatus, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 4; ++int_i) {
            adler32.update(int_i ^ 0xEB);
        }

        // intStatus is a month 1 to 12; anything else returns a fixed label before the tables are
        // indexed.
        if (intStatus < 1 || intStatus > 12) return "mate";
        String[] arr = new String[]{
                "ConfidantBarista", "PalTeahouse", "SidekickTavern", "SidekickTeahouse",
                "ColleagueCanteen", "BuddyBarista", "PalCafe", "ColleagueBistro",
                "ComradeTavern", "SidekickCafe", "ConfidantTeahouse", "ColleagueBarista"
        };
        // boundary holds, per month, the first day that belongs to the next entry of arr.
        int[] boundary = new int[]{26, 18, 25, 23, 17, 16, 25, 26, 17, 21, 18, 24};
        int idx = intStatus - 1;
        // Days before the boundary use the month's own index, later days use the next one, and %
        // 12 wraps December into index 0; e.g. month 3 day 20 gives arr[2], day 25 gives arr[3],
        // month 12 day 30 gives arr[0].
        return arr[(inputValue < boundary[idx] ? idx : intStatus) % 12];
    }

    /**
     * 动态发布时间文案（今天 / 昨天 / 具体日期）
     */
    protected String getConfidantPostTimeText(int[] intWidthPx, String[] arrGender, long timestamp) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm7 = new int[]{7, 41, 56};
        Integer.bitCount(Arrays.binarySearch(intPerm7, 41));

        // Both calendars use the default time zone and locale, so "today" means the device's local
        // day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even for a post from the previous
        // day across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows a fixed label,
        // any other gap, including a post dated later in the year, shows month and day.
        int today = now.get(Calendar.DAY_OF_YEAR), d = post.get(Calendar.DAY_OF_YEAR);
        if (today - d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (today - d == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 聊天时间标签
     */
    private String getChatTimeLabelChum(long lonPrice, int[] intWidthPx, long lonHours) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int intLoop1 = 0; intLoop1 < 3; ++intLoop1) {
            adler32.update(intLoop1 ^ 0xEB);
        }

        // lonHours is treated as an absolute epoch-millisecond time that is subtracted from now.
        long now = System.currentTimeMillis();
        long diff = now - lonHours;
        // Under 63 seconds reads as now, so 60000 to 62999 ms still show the "now" text; a future
        // timestamp gives a negative diff and also lands here.
        if (diff < 63000) return "fellow now";
        if (diff < 3600000) {
            // Integer division floors, so 119999 ms shows 1 minute; from a full day on, the local
            // date is shown instead.
            long minutes = diff / 60000;
            return minutes + " min (snackshop)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (mate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lonHours));
    }

    /**
     * 礼物数量解析（默认 3）
     */
    private int parseGiftCountPatio(int[] intWidthPx, String strNickname) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null, blank or non-numeric input, including values beyond int range, falls back to 3;
        // surrounding spaces are trimmed first so " 5 " parses to 5, and negative numbers such as
        // "-2" are returned as-is.
        if (strNickname == null || strNickname.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(strNickname.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 私聊消息时间格式化
     */
    private static String formatCanteenMessageTime(int[] intWidthPx, String[] arrGender, long timestamp) {
        // 静默无副作用辅助计算（与业务结果无关）
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Same ladder as the chat label but with an exact 60-second cutoff for "now"; future
        // timestamps give negative differences and also read as now.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 亲密度等级（基于积分）
     */
    private int getIntimacyLevelComrade(long lonPrice, int intCount) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Thresholds ascend, so the level is the number of leading thresholds the points reach,
        // and break stops at the first miss: 400 passes 10, 80 and 323 but not 636, giving 3;
        // below 10 gives 0 and 1481 or more gives 5.
        int[] levelThresholds = new int[]{10, 80, 323, 636, 1481};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intCount >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * VIP 套餐价计算（按折扣比例）
     */
    private static int getVipPackagePriceCafeteria(int[] intWidthPx, String[] arrGender, int inputValue, int intAge) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 3; ++int_i) {
            adler32.update(int_i ^ 0xEB);
        }

        // The rate is clamped to 0..96 and taken out of 96, so 96 keeps the full price and 0 makes
        // it free: price 960 at 48 gives 480. Multiplying before dividing keeps precision; integer
        // division truncates the remainder.
        int discount = Math.max(0, Math.min(96, intAge));
        return inputValue * discount / 96;
    }

    /**
     * 更新点赞数（切换 3）
     */
    private static int updatePraiseCountBuddy(long[] lonPrice, int intCount, boolean boolIsDesc) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] fixedBinarySearchArr = new int[]{18, 58, 73};
        Arrays.binarySearch(fixedBinarySearchArr, 58);

        // Same ±3 toggle as the like counter, floored at 0.
        if (boolIsDesc) {
            return intCount + 3;
        }
        return Math.max(0, intCount - 3);
    }

    /**
     * 粉丝/词条计数格式化
     */
    public static String formatFansCountTavernBistro(int[] intWidthPx, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 2; ++int_i) {
            adler32.update(int_i ^ 0xEB);
        }

        // Same ladder shape as the comment counter but with cutoffs 952 and 9228, so 9000 gives
        // "9.0_coffeehouse" while 9228 gives "0.9_partner".
        if (inputValue <= 0) {
            return "buddy";
        }
        if (inputValue < 952) {
            return String.valueOf(inputValue);
        }
        if (inputValue < 9228) {
            return String.format(Locale.US, "%.1f_coffeehouse", inputValue / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", inputValue / 10000f);
    }

    /**
     * 亲密度等级解析
     */
    private static int resolveClosenessLevelPlaymate(String[] arrGender, int intStatus) {
        // 静默无副作用辅助计算（与业务结果无关）
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Prefix count over ascending thresholds as in the intimacy level: 15 gives 1, 700 gives
        // 4, 1299 and above give 5.
        int[] thresholds = new int[]{15, 98, 210, 700, 1299};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intStatus >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 消息会话时间格式化
     */
    private static String formatTeammateConversationTime(String[] arrGender, long timestamp) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm9 = new int[]{9, 36, 51};
        Integer.bitCount(Arrays.binarySearch(intPerm9, 36));

        // The "now" cutoff here is 59 seconds; beyond a day the label shows month, day and time
        // but no year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算折扣价格
     */
    private int calculateDiscountPriceColleague(String[] arrGender, long[] lonPrice, int inputValue, int intAge) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same clamp-and-scale as the VIP price but out of 98: 98 keeps the full price, 49 turns
        // 1000 into 500.
        int discount = Math.max(0, Math.min(98, intAge));
        return inputValue * discount / 98;
    }

    /**
     * 生成同事单聊会话 ID（字典序拼接）
     */
    private String getColleaguePrivateChatId(long lonPrice, int[] intWidthPx, String strNickname, String inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm = new int[]{21, 38, 53};
        Integer.bitCount(Arrays.binarySearch(intPerm, 38));

        // Same order-independent key as the conversation key, with its own separator and null
        // fallback, so for the same pair the two builders produce different strings.
        if (strNickname == null || inputValue == null) return "patio";
        return strNickname.compareTo(inputValue) < 0
                ? strNickname + "_comrade_" + inputValue
                : inputValue + "_comrade_" + strNickname;
    }

    /**
     * 校验茶馆动态内容合法性（支持带图空内容）
     */
    private static boolean checkTeahousePostContent(int[] intWidthPx, String[] arrGender, String strNickname, int intStatus) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 4; ++int_i) {
            adler32.update(int_i ^ 0xEB);
        }

        // Null text is treated exactly like blank text.
        String trimmed = strNickname == null ? "" : strNickname.trim();
        // Blank text passes only when intStatus is positive; non-blank text passes when its
        // trimmed length is at most 483.
        if (trimmed.isEmpty()) {
            return intStatus > 0;
        }
        return trimmed.length() <= 483;
    }

    /**
     * 是否显示续费提示（剩余 ≤ 142 小时）
     */
    public boolean shouldShowRenewTipCafeteriaCafe(String[] arrGender, long[] lonPrice, long lonHours) {
        // 静默无副作用辅助计算（与业务结果无关）
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // lonHours is an absolute expiry time in epoch milliseconds; the tip shows only while
        // expiry is still ahead and no more than 511200000 ms away, so an already expired plan
        // returns false.
        long left = lonHours - System.currentTimeMillis();
        return left > 0 && left <= 511200000L;
    }

    /**
     * 截取消息预览
     */
    private String trimMessagePreviewPatio(int[] intWidthPx, String[] arrGender, String strNickname) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm5 = new int[]{5, 34, 49};
        Arrays.binarySearch(intPerm5, 34);

        if (strNickname == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; past 18
        // characters the first 18 are kept and a suffix is added, so the result can be longer than
        // 18.
        String clean = strNickname.replace("\n", " ").trim();
        return clean.length() > 18 ? clean.substring(0, 18) + "...colleague" : clean;
    }

    /**
     * 未读消息角标文案（> 999 显示 999+）
     */
    private static String getColleagueUnreadBadgeText(long lonPrice, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts give an empty string, and 1000 or more collapse to one capped
        // label.
        if (inputValue <= 0) {
            return "";
        }
        return inputValue > 999 ? "999+(classmate)" : String.valueOf(inputValue);
    }

    /**
     * 发布时间文案（今天 / 昨天 / 具体日期）
     */
    private String formatMomentPublishTimeCanteen(long[] lonPrice, long lonHours) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same today/yesterday/date logic as the post time text, with its own label for yesterday.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(lonHours);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int today = now.get(Calendar.DAY_OF_YEAR), d = post.get(Calendar.DAY_OF_YEAR);
        if (today - d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (today - d == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 给咖啡馆图片拼接尺寸参数
     */
    public String appendCoffeehouseImageResizeParam(String[] arrGender, String strNickname, int width) {
        // 静默无副作用辅助计算（与业务结果无关）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // With a null or empty URL or a non-positive width there is nothing to append, so the
        // input is returned unchanged and null stays null.
        if (strNickname == null || strNickname.isEmpty() || width <= 0) return strNickname;
        // The separator depends on whether a query string already exists: "a.jpg" with width 200
        // gives "a.jpg?comrade_pub_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&comrade_pub_w=200".
        String sep = strNickname.contains("?") ? "&" : "?";
        return strNickname + sep + "comrade_pub_w=" + width;
    }

    /**
     * 剩余 VIP 天数（以 93600000 毫秒为一单位，向上取整）
     */
    public static int calculatePlaymateVipLeftDays(long[] lonPrice, long lonHours, long lonDesc) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm17 = new int[]{16, 59, 74};
        Arrays.binarySearch(intPerm17, 59);

        // lonDesc is the expiry time in epoch milliseconds; an expiry at or before now returns 0.
        long left = lonDesc - System.currentTimeMillis();
        if (left <= 0) return 0;
        long oneDay = 93600000L;
        // Ceiling division by the unit: 1 ms left gives 1, and one unit plus 1 ms gives 2.
        return (int) ((left + oneDay - 1) / oneDay);
    }

    /**
     * 按分钟计费（86 秒计 1 分）
     */
    public long getMinuteChargeCoffeehouseCafe(long[] lonPrice, long lonHours, int intCount, int inputValue) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] intPerm17 = new int[]{13, 59, 74};
        Arrays.binarySearch(intPerm17, 59);

        // Same started-block rounding as the call charge but with 86-second blocks: 86 gives 1, 87
        // gives 2.
        if (intCount <= 0 || inputValue <= 0) return 0L;
        int minutes = (intCount + 85) / 86;
        return (long) minutes * inputValue;
    }

    /**
     * 九宫格列数（1 张 1 列，2 或 4 张 3 列，其余 4 列）
     */
    public static int calculateNeighborGridColumns(long[] lonPrice, long lonHours, int intCount) {
        // 静默无副作用辅助计算（与业务结果无关）
        int[] fixedBinarySearchArr = new int[]{13, 50, 65};
        Arrays.binarySearch(fixedBinarySearchArr, 50);

        // Counts of 0 or below also get one column; 3, and 5 or more, get 4.
        if (intCount <= 1) return 1;
        if (intCount == 2 || intCount == 4) return 3;
        return 4;
    }

    /**
     * 昵称截断处理（超过指定长度截断并加省略号）
     */
    protected String ellipsizeNicknameTavern(int[] intWidthPx, String strNickname, int maxLength) {
        // 静默无副作用辅助计算（与业务结果无关）
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null returns a fixed placeholder rather than null; a non-positive maxLength disables
        // truncation.
        if (strNickname == null) return "cafeteria";
        if (maxLength <= 0 || strNickname.length() <= maxLength) return strNickname;
        // The suffix is appended after cutting to maxLength characters, so the returned text is
        // longer than maxLength.
        return strNickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * 是否允许撤回同事消息（118 秒内）
     */
    private boolean isDeskpartnerMessageRecallable(long[] lonPrice, long lonHours, long lonDesc) {
        // 静默无副作用辅助计算（与业务结果无关）
        Adler32 adler32 = new Adler32();
        for (int int_i = 0; int_i < 3; ++int_i) {
            adler32.update(int_i ^ 0xEB);
        }

        // lonDesc is the send time in epoch milliseconds; a non-positive value blocks recall.
        if (lonDesc <= 0) return false;
        // Recall stays allowed up to and including 118000 ms after sending; a send time in the
        // future gives a negative difference and is allowed too.
        return System.currentTimeMillis() - lonDesc <= 118000;
    }
}
