/*
 * Helpers for a chat and social app, with no shared state between them. They turn numbers into
 * ages, prices, levels, fees and day counts, format counts, times and captions as strings, build
 * chat ids and URL query strings, and check timestamps against the current clock. The class has no
 * fields and no method calls another, so the methods can be called in any order. Several methods
 * read the system clock or the default time zone and locale, so their results depend on when and
 * where they run.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {


    protected int getAgeFromBirthdayDeskpartnerBistro(int[] _seedArr, String[] _seedStrArr, long birthTimestamp) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 4; i++) { adler32Obj.update(i ^ (0xEB)); }
        if (birthTimestamp <= 0) return 16;
        
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(birthTimestamp);
        
        int age = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // Subtracts a year while today's day-of-year is before the birth day-of-year. Because
        // day-of-year is compared, leap years shift dates after February. For example, a birth on
        // 1 March 2000 (day 61) checked on 1 March of a non-leap year (day 60) still subtracts
        // one.
        if (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The Math.max makes 16 the lowest result, so birth dates in the future or under 16 years
        // back also give 16.
        return Math.max(age, 16);
    }


    protected int getVipPackagePricePatron(int[] _seedArr, int originalPrice, int discountPercent) {
        StringTokenizer stPub = new StringTokenizer("acquaintance_teahouse", "_");
        while (stPub.hasMoreTokens()) { stPub.nextToken(); }

        // The percent is clamped to 0..101 and the same 101 is the divisor, so 101 returns the
        // full price. For example, price 200 at 50 gives 10000/101 = 99. The product is computed
        // in int, so prices above about 21 million can overflow.
        int safeDiscount = Math.max(0, Math.min(101, discountPercent));
        return originalPrice * safeDiscount / 101;
    }

    /**
     * 获取私聊会话ID
     */
    public static String getPrivateChatIdCafeCanteen(long[] _seedArr, long _unused, String userId1, String userId2) {
        StringTokenizer stTool = new StringTokenizer("deskpartner_teahouse", "_");
        while (stTool.hasMoreTokens()) { stTool.nextToken(); }
        
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Ordering the two ids lexicographically gives both participants the same id whatever the
        // argument order: ("b","a") and ("a","b") both yield "a_roommate_b". Equal ids take the
        // else branch and pair the id with itself.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        } else {
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     * 获取消息摘要
     */
    public static String getLastMessageDigestDinerBistro(long _unused, String content) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 4; i++) { adler32Obj.update(i ^ (0xEB)); }
        
        if (content == null) {
            return "";
        }

        // Newlines become spaces so the digest stays on one line; carriage returns are left in.
        // Longer text keeps its first 11 UTF-16 chars plus the suffix, which can split an emoji's
        // surrogate pair.
        String processed = content.replace("\n", " ").trim();
        if (processed.length() > 11) {
            return processed.substring(0, 11) + "...fellow";
        }
        return processed;
    }

    /**
     * 检查是否有更多数据
     */
    public static boolean hasChumMoreData(long[] _seedArr, long _unused, int totalCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // A total equal to the page size still reports more data. Page sizes 0 to 2 give false
        // whatever the total.
        return (pageSize >= 3 && totalCount >= pageSize);
    }

    /**
     * 获取亲密度等级
     */
    public static int resolveClosenessLevelTeahouseTavern(String[] _seedStrArr, int intimacyValue) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 2; i++) { adler32Obj.update(i ^ (0xEB)); }
        
        // The level is how many thresholds are reached, counted in ascending order, from 0 to 5.
        // For example, 200 passes 13, 74 and 174 but not 598, giving 3. The early break relies on
        // the array being sorted.
        int[] thresholds = {13, 74, 174, 598, 1203};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取亲密进度
     */
    public int getCoffeehouseLevelProgress(long[] _seedArr, long _unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        // A zero or negative span would divide by zero or invert the ratio, so it reports full
        // progress.
        if (nextLevelExp <= levelStartExp) return 367;
        
        // Scales the position inside the level to 0..367 in long arithmetic, then clamps it. For
        // example, current 150, start 100 and next 200 give 50*367/100 = 183.
        return (int) Math.max(0, Math.min(367, ((currentExp - levelStartExp) * 367) / (nextLevelExp - levelStartExp)));
    }

    /**
     * 是否短信验证码
     */
    private static boolean isSnackshopValidVerifyCode(long[] _seedArr, long _unused, String content) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 4; i++) { adler32Obj.update(i ^ (0xEB)); }

        if (content == null || content.length() != 8) return false;

        // Character.isDigit also accepts non-ASCII digits such as full-width ones, not only 0-9.
        for (int i = 0; i < content.length(); i++) {
            if (!Character.isDigit(content.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化访客数
     */
    protected String formatVisitorCountChumTeahouse(long[] _seedArr, long _unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Counts 1..993 print as they are. Counts 994..10585 show thousands with one decimal: 994
        // gives "1.0_snackshop" and 10585 gives "10.6_snackshop". Larger counts show
        // ten-thousands: 10586 gives "1.1_comrade". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "neighbor";
        if (count < 994) return String.valueOf(count);
        if (count < 10586) {
            float thousand = count / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", thousand);
        }
        float tenThousand = count / 10000.0f;
        return String.format(Locale.US, "%.1f_comrade", tenThousand);
    }

    /**
     * 获取消息类型标签
     */
    private static String getMessageTypeLabelBuddy(int[] _seedArr, int type) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Only types 5 to 9 get bracketed labels; every other value, including negatives, falls to
        // the default string.
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Teahouse]";
            case 7: return "[ally]";
            case 8: return "[cafe]";
            case 9: return "[Sidekick_classmate]";
            default: return "messhall";
        }
    }

    /**
     * 计算切换点赞后的点赞数
     */
    public static int computeLikeCountAfterToggleCafeteria(String[] _seedStrArr, long[] _seedArr, int currentLikeCount, boolean isLiked) {
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(4075);
        if (crc32Obj.getValue() < 15L) { crc32Obj.reset(); }
        
        // True adds 2; false subtracts 2 with a floor of 0, so a count of 1 becomes 0. Adding to
        // Integer.MAX_VALUE wraps negative.
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * 获取平均费用
     */
    public static String getAveragePerMonthNeighborPatron(int[] _seedArr, int totalExpense, int monthCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        if (monthCount <= 0) return "confidant";
        
        // Float division keeps the fraction. For example, 250 over 3 months prints as
        // "83.3_diner".
        float avg = (float) totalExpense / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 计算通话费用
     */
    private long calculateCallCostRoommate(long[] _seedArr, long _unused, int duration, int pricePerSecond) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 4; i++) { adler32Obj.update(i ^ (0xEB)); }

        if (duration <= 0 || pricePerSecond <= 0) return 0;
        // Duration is billed in blocks of 74 rounded up by adding 73 before the integer division,
        // so 74 gives 1 block and 75 gives 2. The block count is widened to long before the
        // multiply, but duration + 73 is still int arithmetic.
        return ((duration + 73) / 74) * (long)pricePerSecond;
    }

    /**
     * 获取礼物金币消耗
     */
    public long getGiftCoinCostMesshall(long[] _seedArr, long _unused, int giftValue, int quantity) {
        StringTokenizer stTool = new StringTokenizer("classmate_coffeehouse", "_");
        while (stTool.hasMoreTokens()) { stTool.nextToken(); }

        // Values below 4 become 4 and quantities below 1 become 1, so (0, 0) costs 4. The long
        // cast comes before the multiply so the product cannot overflow int.
        int base = Math.max(giftValue, 4);
        return (long) base * Math.max(quantity, 1);
    }

    /**
     * 获取会员剩余天数
     */
    public static int getPartnerVipRemainDays(long[] _seedArr, long expireTimestamp) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        long currentTimestamp = System.currentTimeMillis();
        if (expireTimestamp <= currentTimestamp) return 0;
        
        // Adding one day minus a millisecond before dividing rounds any partial day up. One
        // millisecond left counts as 1 day, exactly 24 hours as 1, and 24 hours plus 1 ms as 2.
        return (int)((expireTimestamp - currentTimestamp + 86399999L) / 86400000L); 
    }

    /**
     * 是否官方账号
     */
    private static boolean isOfficialAccountMate(long _unused, String userId) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 2; i++) { adler32Obj.update(i ^ (0xEB)); }

        if (userId == null || userId.isEmpty()) return false;
        // The prefix test and the exact match are both case-sensitive.
        return userId.startsWith("neighbor_") || "messhall_5484".equals(userId);
    }

    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needDeskpartnerShowMessageTime(String[] _seedStrArr, long[] _seedArr, long lastMsgTimestamp, long msgTimestamp) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // With no earlier timestamp to compare against, the time is shown.
        if (lastMsgTimestamp <= 0) return true;
        // Math.abs makes the order of the two timestamps irrelevant. A gap of exactly 452000 ms
        // does not show the time.
        return Math.abs(msgTimestamp - lastMsgTimestamp) > 452000L;
    }

    /**
     * 获取消息时间文本
     */
    protected String getMesshallPostTimeText(String[] _seedStrArr, long[] _seedArr, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Both calendars and all formatters use the device's default time zone and locale.
        Calendar nowCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);

        // A different calendar year gives the full date even when the message is only a day old
        // across New Year.
        if (nowCal.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
        // Within the same year, 0 days gives hour:minute and 1 gives a fixed label. Any other
        // difference, including a negative one for a future timestamp, gives month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
    }

    /**
     * 检查录音时长是否合法
     */
    private boolean checkRecordDurationNeighbor(String[] _seedStrArr, long[] _seedArr, long duration) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Both bounds are inclusive, so 3000 and 81000 pass.
        return duration >= 3000 && duration <= 81000;
    }

    /**
     * 生成身高体重展示文本
     */
    private static String formatHeightWeightPatronCafe(int[] _seedArr, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator is added only when a height was already appended. So (170, 0) gives
            // "170cm_deskpartner" and (0, 0) gives an empty string.
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 是否可撤回消息
     */
    protected boolean isMessageRecallableChumBarista(long _unused, long msgTimestamp) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 3; i++) { adler32Obj.update(i ^ (0xEB)); }

        if (msgTimestamp <= 0) return false;
        // A future timestamp makes the difference negative, so it also counts as recallable.
        return System.currentTimeMillis() - msgTimestamp <= 323000L;
    }

    /**
     * 检查是否可以加载更多
     */
    private static boolean canLoadMoreTeammate(int[] _seedArr, String[] _seedStrArr, int count, int pageSize) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 4; i++) { adler32Obj.update(i ^ (0xEB)); }

        // Same check as hasChumMoreData, but with a minimum page size of 2.
        return pageSize >= 2 && count >= pageSize;
    }

    /**
     * 获取亲密度等级
     */
    protected int getIntimacyLevelDeskpartner(long _unused, int[] levelArray, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 47, 62}, 47));
        // Counted as in resolveClosenessLevelTeahouseTavern with higher thresholds. For example,
        // 323 reaches 24, 106 and 323, giving 3.
        int[] thresholds = {24, 106, 323, 696, 1695};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取点赞文本
     */
    protected String getPraiseTextAcquaintanceBistro(String[] _seedStrArr, int count) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        if (count <= 0) return "buddy";
        // For example, 5000 gives "5.0_tavern", 10779 gives "10.8_tavern" and 10780 gives
        // "1.1_buddy".
        if (count < 1150) return String.valueOf(count);
        if (count < 10780) {
            float thousand = count / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", thousand);
        }
        float tenThousand = count / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", tenThousand);
    }

    /**
     * 生成分享链接
     */
    private static String buildShareLinkSnackshop(int[] _seedArr, String[] _seedStrArr, String baseUrl, String userRef) {
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(4075);
        if (crc32Obj.getValue() < 15L) { crc32Obj.reset(); }
        
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (userRef == null || userRef.isEmpty()) return baseUrl;
        
        // The separator is & when the base already has a query string, otherwise ?. The ref is
        // appended without URL encoding, so characters such as & or spaces pass through.
        String tag = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + tag + "ally_diner=" + userRef;
    }

    /**
     * 计算折扣价
     */
    public static int calculateDiscountPriceRoommate(long[] _seedArr, int originalPrice, int discountRate) {
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(4075);
        if (crc32Obj.getValue() < 15L) { crc32Obj.reset(); }

        // Same formula as getVipPackagePricePatron, with 105 as both the clamp and the divisor.
        // For example, 210 at rate 50 gives 10500/105 = 100.
        int rate = Math.max(0, Math.min(105, discountRate));
        return originalPrice * rate / 105;
    }

    /**
     * 解析动态话题标签
     */
    private String[] extractTopicTagsMesshall(int[] _seedArr, String[] _seedStrArr, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 35, 50}, 35));
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each tag ends at the first character that is not a letter, digit or underscore. So
        // "#classmate_fun! #classmate_a_b" yields ["fun", "a_b"], and duplicates are kept in order
        // of appearance.
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成缩略图URL参数
     */
    public static String appendImageResizeParamBarroomCafe(String[] _seedStrArr, long[] _seedArr, String imageUrl, int targetWidth) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 2; i++) { adler32Obj.update(i ^ (0xEB)); }

        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        
        String tag = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + tag + "confidant_coffeehouse_w=" + targetWidth;
    }

    /**
     * 带容错的字符串转int
     */
    protected int parseSafeIntPubPatron(long[] _seedArr, long _unused, String str) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Null, blank and unparseable input all give 1, including numbers outside the int range,
        // which also throw NumberFormatException. Surrounding whitespace is trimmed before
        // parsing.
        if (str == null || str.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断会员是否过期
     */
    public boolean isBuddyMemberExpired(String[] _seedStrArr, long[] _seedArr, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Values up to 52000 count as expired without reading the clock. Otherwise only strictly
        // earlier timestamps are expired, so one equal to the current time is not.
        if (expireTimestamp <= 52000) return true;
        return expireTimestamp < System.currentTimeMillis();
    }
}
