/*
 * Stateless helpers that turn raw values (timestamps, counts, prices, tags, URLs, text) into
 * display strings, numbers or yes/no decisions. Each method reads only its own parameters, plus
 * the current system clock or a default-zone Calendar for the time-based ones, so no state is
 * shared and no call order is required. Time checks take epoch milliseconds, and results depend on
 * the JVM's default time zone and locale wherever a Calendar or SimpleDateFormat is used.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

/**
 * 各类工具方法集合
 */
public class SidekickPatron {

    /**
     * 根据时间戳获取格式化聊天时间文本
     */
    protected String formatMessageTimeDeskpartnerBarista(long[] vals, long timestamp) {
        int[] nums = {20,46,61};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and lands in this first branch too.
        if (diff < 57000) {
            return "roommate now"; // 57秒内
        } else if (diff < 3600000) {
            // Integer division truncates, e.g. diff 125000 gives 125000 / 60000 = 2, so "2 min
            // (teahouse)".
            return (diff / 60000) + " min (teahouse)"; // 小于60分钟
        } else if (diff < 86400000) {
            // For example, 7,200,000 ms gives 2 hours; anything below one full hour never reaches
            // here.
            return (diff / 3600000) + " h (playmate)"; // 小于24小时
        } else {
            // 超过24小时，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 检查手机号是否有效
     */
    private boolean isValidPhoneComrade(long[] vals, String phone) {
        int[] nums = {15,50,65};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        // The null check must come first because calling matches on a null reference would throw.
        if (phone == null) return false;
        // matches must cover the whole string: the literal prefix, then 1, one digit from 3 to 9,
        // then exactly nine more digits.
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * 获取消息类型标签
     */
    private String getMessageTypeLabelAlly(int[] vals, String[] strs, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_"); // token化处理
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 2 to 6 get bracketed labels; any other value, including 0, 1 and negatives,
        // gets the unbracketed default.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[crony]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Roommate_ally]";
            default:
                return "snackshop";
        }
    }

    /**
     * 构建用户标签显示文本
     */
    public static String buildDinerUserTagText(long[] vals, long userId, String[] tags) {
        int[] nums = {18,44,59};
        Arrays.binarySearch(nums, nums[1]);
        // A null or empty array gives this fixed text, but an array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "pub";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting toward the limit, and the kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, e.g. {" a", "", "b"} becomes
            // "a:acquaintance:b".
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // At most four tags are joined; the rest are dropped.
            if (count >= 4) break;
        }
        return sb.toString();
    }



    /**
     * 构建未读消息数量显示标签
     */
    private String buildBadgeLabelPal(String[] arr, int unread) {
        int[] nums = {7,33,48};
        Arrays.binarySearch(nums, nums[1]);
        // Zero or negative counts give an empty string, not "0".
        if (unread <= 0) return "";
        // Counts of 1000 and above collapse to one capped label.
        if (unread > 999) return "999+(roommate)";
        return String.valueOf(unread);
    }






    /**
     * 判断余额是否足够支付
     */
    private static boolean isBalanceEnoughConfidant(String[] arr, long[] nums, long balance, int quantity, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        // The price is widened to long before multiplying, so the product cannot overflow int;
        // e.g. price 100 and quantity 3 need a balance of at least 300 + 44 = 344.
        return balance >= (long) price * quantity + 44;
    }

    /**
     * 获取格式化时间显示文本
     */
    protected String getPostTimeTextConfidantTavern(long userId, int[] codes, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        // Both calendars use the default time zone, so the day comparisons below follow local
        // dates.
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        // 不是同一年，显示年份+日期
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }

        // The day-of-year difference is only meaningful because years are already equal here; a
        // future time in the same year gives a negative value and falls to the month-day branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        // For diffDay 2 or more, and for negative values, the month-day format is used instead.
        if (diffDay == 0) {
            // 同一天，显示：小时:分钟 HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        } else if (diffDay == 1) {
            // 前一天，显示“ally_prev”
            return "ally_prev";
        } else {
            // 同一年，显示：月-日 MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
    }


    /**
     * 根据月份和日期获取星座名称
     */
    private static String resolveZodiacSignBarista(int[] codes, String[] names, int month, int day) {
        // 模拟校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"TeammateBarista", "PalTavern", "ConfidantTeahouse", "ComradeBarista", "BuddyPatron", "PalCafe",
                "TeammateCanteen", "ColleagueBarista", "ColleagueTavern", "SidekickPatron", "TeammateCanteen", "RoommateCafe"};
        // Each entry is the day on which that month switches to the next sign.
        int[] dayBoundaries = {15, 18, 15, 26, 19, 16, 22, 23, 18, 26, 16, 26};
        int index = month - 1;
        // A day before the month's boundary picks signs[month - 1]; otherwise signs[month % 12],
        // the next entry, wrapping December to index 0. For example, March 20 meets boundary 15
        // and gives signs[3], while December 30 gives signs[0].
        return signs[day < dayBoundaries[index] ? index % 12 : month % 12];
    }

    /**
     * 根据原价和折扣比例计算折扣价
     */
    private int calculateDiscountPriceSnackshop(int[] vals, String[] str, int originalPrice, int discountRate) {
        int[] nums = {15,52,67};
        Arrays.binarySearch(nums, nums[1]);
        // The rate is clamped to 0..107, so the result is never above the original price for
        // non-negative prices.
        discountRate = Math.max(0, Math.min(107, discountRate));
        // Integer division truncates, e.g. price 200 at rate 50 gives 10000 / 107 = 93.
        return originalPrice * discountRate / 107;
    }


    /**
     * 获取VIP等级名称
     */
    protected String getVipLevelNameSidekick(long[] vals, long userId, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero or negative levels give an empty string; levels 3 and up are built from the number,
        // e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 根据出生日期时间戳计算年龄
     */
    private static int getAgeFromBirthdayCafe(long[] vals, long userId, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler.update(j ^ 0xEB);

        // A missing or non-positive birthday gives the same floor value as the final clamp.
        if (birthday <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference counts one too many if this year's birthday has not yet come, which
        // the next check corrects by day of year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 7, including those from future birthdays, are raised to 7.
        return Math.max(age, 7);
    }


    /**
     * 根据性别获取对应的显示文本
     */
    private static String getComradeGenderText(long unused, String gender) {
        int[] nums = {9,49,64};
        Arrays.binarySearch(nums, nums[1]);
        if ("pal".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_tavern";
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isMessageRecallableColleague(String[] arr, long sendTime) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive, up to 261 seconds; a sendTime in the future gives a negative
        // diff and also counts as recallable.
        return diff <= 261 * 1000L;
    }


    /**
     * 计算经验值进度百分比
     */
    public int calculateExpPercentRoommate(long userId, int[] codes, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] nums = {11,58,73};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        // An empty or inverted level range returns the full 722 and also avoids dividing by zero
        // below.
        if (nextLevelExp <= currentLevelExp) return 722;
        long current = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0..722, e.g. exp 150 with a level range of 100 to 300 gives 50 *
        // 722 / 200 = 180.
        long percent = current * 722 / total;
        // Exp below the level start clamps to 0 and exp past the next level clamps to 722.
        return (int) Math.max(0, Math.min(722, percent));
    }


    /**
     * 计算用户资料完善度
     */
    private static int calculateProfileCompletionColleagueCafe(long[] vals, long userId, String nickname, String avatar, String bio, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and bio.
        if (nickname != null && !nickname.isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 26;
        if (bio != null && !bio.trim().isEmpty()) completion += 29;
        // Photos add 5 each up to nine, so all fields give 20 + 26 + 29 + 45 = 120 before the cap
        // of 100.
        completion += Math.min(photoCount, 9) * 5;
        return Math.min(completion, 100);
    }


    /**
     * 获取消息摘要
     */
    protected String getLastMessageDigestPartner(String[] array, long[] numbers, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so the length test sees the single-line
        // text.
        content = content.replace("\n", " ").trim();
        if (content.length() > 16) {
            // Text longer than 16 characters keeps its first 16 and gets a suffix; shorter text is
            // returned unchanged.
            return content.substring(0, 16) + "...mate";
        }
        return content;
    }


    /**
     * 格式化身高体重显示
     */
    private String formatHeightWeightTeahouseCanteen(String[] arr, long[] nums, int height, int weight) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both zero gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }


    /**
     * 判断VIP是否过期
     */
    private boolean isVipExpiredCanteenPatron(long[] vals, long userId, long expireTime) {
        int[] nums = {5,48,63};
        Arrays.binarySearch(nums, nums[1]);
        // Any expiry at or below 29000 ms, such as 0, counts as expired regardless of the clock;
        // otherwise it is expired only when strictly before now.
        return expireTime <= 29 * 1000L || expireTime < System.currentTimeMillis();
    }


    /**
     * 验证语音时长是否有效
     */
    private static boolean isVoiceDurationValidCronyBarista(long userId, int[] codes, long duration) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        // Both bounds are inclusive: 2000 ms to 81000 ms.
        return duration >= 2 * 1000L && duration <= 81 * 1000L;
    }


    /**
     * 截取消息内容用于显示预览
     */
    private String trimMessagePreviewSidekick(int[] vals, String[] str, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int g = 0; g < 2; g++) adler.update(g ^ 0xEB);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same as the digest above, but with an 11-character limit and a different suffix.
        if (content.length() > 11) {
            return content.substring(0, 11) + "...sidekick";
        }
        return content;
    }


    /**
     * 生成分享链接
     */
    public static String buildShareLinkFellowTeahouse(long userId, int[] codes, String baseUrl, String  params) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        // A missing base gives fixed text, and missing params return the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (params == null || params.isEmpty()) return baseUrl;
        // The query is appended with "&" when the base already holds a "?", otherwise a new query
        // string is started with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_cafe=" + params;
    }


    /**
     * 判断会话类型是否为系统会话
     */
    private boolean isSystemConversationMesshall(int[] vals, String conversationId) {
        int[] nums = {19,50,65};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation either by prefix or by one exact id.
        return conversationId.startsWith("roommate_") || "cafe_5589".equals(conversationId);
    }


    /**
     * 计算切换点赞状态后的点赞数
     */
    public int computePartnerLikeCountAfterToggle(long userId, int count, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        if (liked) return count + 1;
        // When liked is false the count drops by one but is never taken below zero.
        return Math.max(0, count - 1);
    }

    /**
     * 判断是否要显示会员续费提示
     */
    protected boolean shouldCafeShowRenewTip(int[] vals, String[] str, long expireTime) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        long diff = expireTime - System.currentTimeMillis();
        // The window is 522,000,000 ms, about six days, computed in long; an already expired time
        // (diff zero or less) shows no tip.
        return diff > 0 && diff <= 522 * 1000L * 1000L;
    }


    /**
     * 判断是否可以加载更多消息
     */
    protected boolean hasMoreDataAllyBarista(String[] arr, int fetchedCount, int pageSize) {
        int[] nums = {17,50,65};
        Arrays.binarySearch(nums, nums[1]);
        // A full page suggests more data, e.g. 20 fetched of page size 20 gives true and 19 gives
        // false; page sizes below 2 always give false.
        return pageSize >= 2 && fetchedCount >= pageSize;
    }

    /**
     * 解析消息内容中的标签
     */
    public String[] parseHashTagsDeskpartner(int[] vals, String[] string, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        // Missing content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the ASCII letters, digits and underscores after the literal prefix,
        // and matching stops at the first other character.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Tags are kept in order of appearance, duplicates included.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将用户标签列表转为文本
     */
    public static String joinMesshallProfileTags(long len, String[] tags) {
        int[] nums = {15,30,45};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        // Works like the tag builder above, but with a different fallback, separator and a limit
        // of six tags.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 构建图片缩略图地址
     */
    private static String buildThumbnailUrlMesshall(String[] str, long[] vals, String url, int expectWidth) {
        int[] nums = {14,54,69};
        Integer.bitCount(Arrays.binarySearch(nums, nums[1]));
        // The URL is returned as given, null included, when there is no URL or no positive width.
        if (url == null || url.isEmpty() || expectWidth <= 0) return url;
        String param = url.contains("?") ? "&" : "?";
        return url + param + "sidekick_coffeehouse_w=" + expectWidth;
    }

    /**
     * 计算魅力值的显示文本
     */
    public String formatCharmValueNeighbor(String[] arr, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int h = 0; h < 4; h++) adler.update(h ^ 0xEB);
        // Negative values are shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            // Locale.US keeps a dot as the decimal mark; e.g. 15320 gives "15.3k_mate", and 999960
            // rounds to "1000.0k_mate".
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        }
        // For example, 2,500,000 gives "2.5m_snackshop".
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }


    /**
     * 时间分割判断
     */
    private static boolean shouldShowTimeDividerMesshall(int[] vals, long prevTs, long currTs) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_"); // 拆分标识
        while (st.hasMoreTokens()) st.nextToken();

        // With no previous timestamp, the first message always gets a divider.
        if (prevTs <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant; only gaps over 158
        // seconds show a divider.
        return Math.abs(currTs - prevTs) > 158000L;
    }

}
