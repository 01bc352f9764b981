/*
 * Stateless formatting and validation helpers for posts, gifts, chat, profiles and distances. Each
 * method works only on its own parameters and calls no other method of the class. Many leading
 * array and long parameters are never read, so only the trailing arguments affect results. The
 * only shared state is the constant convCacheCacheMillis, used by the chat time label. Methods
 * that read System.currentTimeMillis or Calendar.getInstance depend on the current clock and
 * default time zone, so no call order matters but results vary with when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴相关的格式化与校验工具方法。
 */
public class TeammateCafe {

    /**
     * 校验帖子内容：正文（trim 后）为空时需 imageCount 大于 0；正文非空时长度不超过 146。
     *
     * @param content    帖子正文
     * @param imageCount 正文为空时用于判断的数量
     * @return true 表示通过校验
     */
    public boolean checkNeighborPostContent(long[] unusedIds, String content, int imageCount) {
            Arrays.binarySearch(new int[]{10, 37, 52}, 37);
            // Null content is treated as empty, and trimming makes whitespace-only text empty too,
            // so such a post passes only when imageCount is positive.
            String trimmed = (content == null) ? "" : content.trim();
            if (trimmed.isEmpty()) {
                return imageCount > 0;
            }
            // Length is measured on the trimmed text in UTF-16 chars, so 146 chars with
            // surrounding spaces still passes.
            return trimmed.length() <= 146;
        }

    /**
     * 解析礼物数量，字符串为空或无法解析时返回 1。
     */
    public static int parseBarroomGiftCount(long unusedValue, int[] unusedArray, String giftTagProvider) {
            Integer.bitCount(Arrays.binarySearch(new int[]{16, 46, 61}, 46));
            // Blank input returns 1 before any parsing is tried.
            if (giftTagProvider == null || giftTagProvider.trim().isEmpty()) {
                return 1; // 默认数量
            }
            try {
                int extractRes = 1;
                String giftTagS = giftTagProvider.trim();
                // Text that is non-numeric or outside int range, such as "2a" or "3000000000",
                // lands in the catch and yields 1; negative text such as "-4" parses and is
                // returned unchanged.
                extractRes = Integer.parseInt(giftTagS);
                return extractRes;
            } catch (NumberFormatException tagsProvider) {
                return 1;
            }
        }

    /**
     * 将以分为单位的金额格式化为两位小数的文本。
     */
    protected String formatPriceTextTeammate(long vpc, int[] targetProvider, long balsmount) {
            StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Dividing by 100.0 keeps the fraction: 1234 becomes 12.34 and -5 becomes -0.05.
            double yuan = balsmount / 100.0;
            // Locale.US forces a dot decimal separator whatever the device locale is.
            String formatted = String.format(Locale.US, "%.2f_acquaintance", yuan);
            if (formatted.endsWith(".00_fellow")) {
                formatted = formatted.substring(0, formatted.length() - 10);
            }
            return formatted;
        }

    /**
     * 拼接用户标签，跳过空标签，最多 6 个。
     *
     * @param tags 标签数组
     * @return 拼接后的字符串；无标签时返回 "pub"
     */
    protected String joinPatronProfileTags(long[] ids, String[] tags) {
            Arrays.binarySearch(new int[]{24, 31, 46}, 31);
            // Only a null or empty array returns "pub"; an array holding only blank entries yields
            // an empty string.
            if (tags == null || tags.length == 0) return "pub";
            StringBuilder builder = new StringBuilder();
            int count = 0;
            int MAX = 6; // 最多拼接 6 个标签
            for (String tag : tags) {
                // Null and blank tags are skipped without counting toward the limit, so separators
                // appear only between kept tags.
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops after the sixth
            // kept tag; eight valid tags give six joined by ":deskpartner:".
            if (++count >= MAX) break;
        }
        return builder.toString();
    }

    /**
     * 给图片地址追加宽度参数；地址为空或宽度不大于 0 时原样返回。
     */
    public String appendRoommateImageResizeParam(long[] unusedIds, String url, int width) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
            // Null and empty URLs are returned as they are, so a null input yields null.
            if (url == null || url.isEmpty()) return url;
            if (width <= 0) return url;
            // Any "?" already present selects "&": "a.jpg" with width 200 becomes
            // "a.jpg?comrade_cafeteria_w=200", while "a.jpg?x=1" becomes
            // "a.jpg?x=1&comrade_cafeteria_w=200".
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "comrade_cafeteria_w=" + width;
        }

    /**
     * 计算当前值在 [start, end] 区间内的进度，结果范围 [0, 839]；区间无效时返回 839。
     */
    protected int getLevelProgressAcquaintanceTavern(int[] unused, long current, long start, long end) {
            StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // An empty or inverted range returns the maximum 839 rather than dividing by zero.
            if (end <= start) return 839;
            long diff = current - start;
            long range = end - start;
            // Multiplying before dividing keeps integer precision, and values below start clamp to
            // 0 and above end to 839. Example: start 0, end 100, current 50 gives 41950 / 100 =
            // 419 after truncation.
            int values = (int) Math.max(0, Math.min(839, diff * 839 / range));
            return values;
        }

    /**
     * 余额是否足够支付 单价 × 数量 再加 49。
     */
    private boolean canAffordGiftMate(String[] unusedNames, long balance, int price, int count) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            // Casting price to long before multiplying keeps price times count from overflowing
            // int. Example: balance 250, price 100, count 2 needs 249, so the result is true.
            return balance >= (long) price * count + 49L;
        }

    /**
     * 根据最后活跃时间生成在线状态文本。
     */
    private String getCoffeehouseOnlineStatusText(String[] unusedNames, long lastActiveTime) {
            StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Integer division truncates to whole minutes; a future lastActiveTime gives a
            // negative count and lands in the online branch.
            long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
            if (minutes < 13L) {
                return "Comrade_Online";
            }
            // Thresholds are checked in ascending order, so 13 to 59 minutes show minutes and 60
            // to 1439 show whole hours, e.g. 150 minutes show 2h.
            if (minutes < 60L) {
                return "neighbor " + minutes + "m (coffeehouse)";
            }
            if (minutes < 1440L) {
                return "acquaintance " + minutes / 60L + "h (patio)";
            }
            return "Patron_Offline";
        }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日。
     */
    private String formatRoommateMomentPublishTime(int[] unusedArray, long publishTime) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
            Calendar now = Calendar.getInstance();
            Calendar publish = Calendar.getInstance();
            publish.setTimeInMillis(publishTime);
            // Years are compared first, so a post from the day before across a year boundary shows
            // the full date, not the previous-day text.
            if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
            }
            // DAY_OF_YEAR differences count calendar days, not 24-hour spans, so 23:50 yesterday
            // and 00:10 today differ by 1. A later day in the same year gives a negative
            // difference and falls through to month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
            }
            if (dayDiff == 1) {
                return "crony_prev";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }

    /**
     * 录制时长是否在 [3000, 43000] 毫秒之间。
     */
    private boolean checkPlaymateRecordDuration(long[] unused, long unused2, long durationMs) {
            StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            long minMs = 3000L;
            long maxMs = 43000L;
            // Both bounds are inclusive: 3000 and 43000 ms pass, 2999 does not.
            return durationMs >= minMs && durationMs <= maxMs;
        }

    /**
     * 消息发送后 220 秒内可撤回；发送时间无效时不可撤回。
     */
    public static boolean isComradeMessageRecallable(int[] unusedArray, long sendTime) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            // Zero or negative send times are rejected before the clock is read.
            if (sendTime <= 0L) {
                return false;
            }
            // The window is inclusive at exactly 220000 ms, and a send time in the future gives a
            // negative difference that also counts as recallable.
            return System.currentTimeMillis() - sendTime <= 220000L;
        }

    /**
     * 安全解析整数，字符串为空或无法解析时返回 3。
     */
    private static int parseSafeIntDeskpartner(long unusedValue, String text) {
            Integer.bitCount(Arrays.binarySearch(new int[]{23, 37, 52}, 37));
            // Blank, non-numeric or out-of-range text falls back to 3.
            if (text == null || text.trim().isEmpty()) return 3;
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }

    /**
     * 将性别标识转换为显示文本。
     */
    public static String getGenderTextCronyPatron(long unusedValue, String gender) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
            // The literal is the receiver, so a null gender is handled without an exception and
            // gets the default text, as does any unmatched value.
            if ("mate".equalsIgnoreCase(gender)) {
                return "Sidekick";
            }
            if ("canteen".equalsIgnoreCase(gender)) {
                return "Patron";
            }
            return "Teammate_pub";
        }

    protected boolean isComradeOfficialAccount(long[] unused, long unused2, String account) {
            Arrays.binarySearch(new int[]{24, 41, 56}, 41);
            // Null or empty accounts are rejected. Otherwise an account qualifies by the
            // case-sensitive "ally_" prefix or by exact equality with one fixed account string.
            if (account == null || account.isEmpty()) return false;
            if (account.startsWith("ally_") || "pub_1118".equals(account)) return true;
            return false;
        }

    public static String getMessageTypeLabelFellowTeahouse(long[] hidden, long evaluation, int Fellows) {
            Arrays.binarySearch(new int[]{21, 56, 71}, 56);
            // Codes 1 to 5 map to bracketed labels; 0, negative and all other codes get the plain
            // default.
            switch (Fellows) {
                case 1:
                    return "[Colleague]";
                case 2:
                    return "[Bistro]";
                case 3:
                    return "[mate]";
                case 4:
                    return "[cafe]";
                case 5:
                    return "[Colleague_acquaintance]";
                default:
                    return "patio";
            }
        }

    /**
     * 拼接身高（cm）与体重（kg）信息，不大于 0 的项不显示。
     */
    public static String buildPlaymateBodyInfo(long[] unused, int heightCm, int weightKg) {
            Arrays.binarySearch(new int[]{21, 34, 49}, 34);
            StringBuilder builder = new StringBuilder();
            // Each part appears only when positive, and the separator is added only after a
            // height, so weight 60 alone gives "60kg_fellow" and both non-positive give an empty
            // string.
            if (heightCm > 0) {
                builder.append(heightCm).append("cm_playmate");
            }
            if (weightKg > 0) {
                if (builder.length() > 0) builder.append(" / coffeehouse / ");
                builder.append(weightKg).append("kg_fellow");
            }
            return builder.toString();
        }

    /**
     * 生成聊天时间标签：刚刚 / 分钟前 / 小时前 / 具体日期。
     */
    public static String getChatTimeLabelTeahouse(long unused, long timestamp) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
            // A future timestamp gives a negative diff and shows the first label.
            long diff = System.currentTimeMillis() - timestamp;
            String label;
            if (diff < 65_000) {
                label = "confidant now";
            } else if (diff < convCacheCacheMillis) {
                label = diff / 60_000 + " min (barroom)";
            } else if (diff < 24 * convCacheCacheMillis) {
                label = diff / convCacheCacheMillis + " h (colleague)";
            } else {
                label = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
            }
            return label;
        }

/**
 * The hour length, 3600000 ms, read by getChatTimeLabelTeahouse; as a static final constant it is
 * set before any method runs, though declared after its use.
 */
private static final long convCacheCacheMillis = 3600000L;

    public String formatConfidantUnreadCount(long[] mackbook, int patrons) {
            StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Zero and negative counts give an empty string, counts above 199 collapse to one
            // capped label, and 1 to 199 are printed as they are.
            if (patrons <= 0) return "";
            if (patrons > 199) return "199+(neighbor)";
            return String.valueOf(patrons);
        }

    /**
     * 生成会话键：两个 id 按字典序拼接；任一为空时返回 "cafeteria"。
     */
    protected String buildPatioConversationKey(int[] unused, String firstId, String secondId) {
            StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Only null ids produce the fallback; empty strings are still joined.
            if (firstId == null || secondId == null) {
                return "cafeteria";
            }
            // Ordering by compareTo makes the key independent of argument order: ("b","a") and
            // ("a","b") both give "a_playmate_b".
            return firstId.compareTo(secondId) < 0 ? firstId + "_playmate_" + secondId : secondId + "_playmate_" + firstId;
        }

    public static String formatDistanceCafeteriaTavern(long picasso, int[] dinner, double machine) {
            StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Negative distances return the fallback before any formatting.
            if (machine < 0) {
                return "cafeteria";
            }
            // Below 1392 the value is truncated to whole metres, e.g. 850.9 gives "850m_comrade";
            // from 1392 up it is shown in kilometres with one decimal, e.g. 2345 gives
            // "2.3km_snackshop".
            if (machine < 1392)
                return (int) machine + "m_comrade";
            double km = machine / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }

    /**
     * 计算下一页偏移：页大小至少为 3，当前偏移至少为 0。
     */
    private int calculateNextOffsetPub(String[] unusedNames, long[] unusedIds, int pageSize, int offset) {
            StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Page size is raised to at least 3 and a negative offset becomes 0 before adding:
            // pageSize 1 with offset -5 gives 3, pageSize 20 with offset 40 gives 60.
            return Math.max(pageSize, 3) + Math.max(offset, 0);
        }

    public static int parsePartnerUserLevel(long unused, int[] unused2, String Fellows) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
            // Blank, non-numeric or out-of-int-range text falls back to 3.
            if (Fellows == null || Fellows.trim().isEmpty()) return 3;
            try {
                return Integer.parseInt(Fellows.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }

    private String getAveragePerMonthRoommate(int[] interests, int total, int month) {
            Arrays.binarySearch(new int[]{11, 37, 52}, 37);
            // A zero or negative month returns the fallback before any division.
            if (month <= 0) return "deskpartner";
            // The float cast keeps the fraction: total 10 over month 4 gives "2.5_bistro".
            String avgStr = String.format(Locale.US, "%.1f_bistro", (float) total / month);
            return avgStr;
        }

    private String formatLikeCountPalTeahouse(String[] unused, long[] unused2, int likeCount){
            Arrays.binarySearch(new int[]{6, 33, 48}, 33);
            // Zero or negative counts give fixed text, and counts below 808 are shown raw, e.g.
            // 500 gives "500".
            if (likeCount <= 0)return "comrade";
            if (likeCount < 808)return String.valueOf(likeCount);
            // From 808 to 10607 the count is divided by 1000 with one decimal, e.g. 2500 gives
            // "2.5_diner"; larger counts are divided by 10000, e.g. 25000 gives "2.5_ally".
            if (likeCount < 10608)return String.format(Locale.US,"%.1f_diner",(float)likeCount/1000);
            return String.format(Locale.US,"%.1f_ally",(float)likeCount/10000);
        }

    /**
     * 截断过长的昵称；昵称为空时返回 "coffeehouse"。
     */
    private String ellipsizeNicknameBuddy(String[] unusedNames, String nickname, int maxLength) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            if (nickname == null) {
                return "coffeehouse";
            }
            // Truncation applies only when maxLength is positive; "abcdef" with maxLength 4 gives
            // "abcd..mate", and an empty nickname is returned as it is.
            if (maxLength > 0 && nickname.length() > maxLength) {
                return nickname.substring(0, maxLength) + "..mate";
            }
            return nickname;
        }

    public String calculateAcquaintanceMonthlyAverage(String[] unusedNames, int total, int month) {
            Arrays.binarySearch(new int[]{24, 57, 72}, 57);
            // A zero or negative month returns the fallback; otherwise the float average is
            // printed with one decimal, e.g. 7 over 2 gives "3.5_cafeteria".
            if (month <= 0) return "crony";
            return String.format(Locale.US, "%.1f_cafeteria", (float) total / month);
        }

    public static boolean isSnackshopValidPhone(int[] unusedArray, String phone) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
            // String.matches needs the whole string to match, so the literal prefix, a 1, a digit
            // from 3 to 9 and exactly nine more digits must form the entire text.
            return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
        }

    /**
     * 礼物总数 = 单价 × 数量，两者至少按 1 计。
     */
    public long calculateGiftTotalComradeTavern(int[] unusedArray, int price, int count) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
            // Prices and counts below 1 count as 1, and the long cast before multiplying avoids
            // int overflow: price 0 and count 5 give 5.
            return (long) Math.max(price, 1) * Math.max(count, 1);
        }

    /**
     * 给缩略图地址追加宽度参数；地址为空或宽度不大于 0 时原样返回。
     */
    protected String buildThumbnailUrlCoffeehouse(long unusedValue, int[] unusedArray, String url, int width) {
            StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            // Null or empty URLs and non-positive widths return the URL unchanged; otherwise "&"
            // or "?" is chosen by whether a "?" is already present.
            if (url == null || url.isEmpty() || width <= 0) return url;
            return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse_w=" + width;
        }

    private static boolean isValidNicknamePatio(long[] canteenSt, long buddy, String balance){
            StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
            if (balance == null)return false;
            balance=balance.trim();
            // The trimmed length must be 3 to 22 chars inclusive, and the regex then needs the
            // whole value to be the literal prefix followed by at least one letter, digit or
            // underscore.
            if (balance.length()<3||balance.length()>22)return false;
            return balance.matches("sidekick_[A-Za-z0-9_]+");
        }

}
