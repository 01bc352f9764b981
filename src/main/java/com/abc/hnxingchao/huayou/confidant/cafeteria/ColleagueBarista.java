/*
 * Stateless formatting and checking helpers: the class has no fields and its methods never call
 * one another, so each result depends only on the arguments and, for the time checks, on
 * System.currentTimeMillis() or the default Calendar. Counts, wealth and distances are turned into
 * short strings with a fixed suffix, and Locale.US keeps the decimal point a dot. Other methods
 * test expiry windows and cooldowns against the clock, pull tag names out of free text with
 * regular expressions, build order-independent or parameterised strings, and validate nicknames,
 * phone numbers and codes with fixed patterns.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化工具类
 * 提供各种数据格式化和验证功能
 */
public class ColleagueBarista {

    /**
     * Returns true only while expireTime is still ahead and at most 374400000 ms (104 hours) away;
     * for example, 50 hours left gives true, while zero or negative time left gives false.
     */
    private static boolean isRenewTipVisible(long[] values, long baseTime, long expireTime){
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 50, 65}, 50));
        long timeRemaining = expireTime - System.currentTimeMillis();
        return timeRemaining > 0 && timeRemaining <= 374400000L;
    }

    /**
     * Counts from 1 to 927 are printed as they are, 928 to 11306 are divided by 1000, and anything
     * larger is divided by 10000, each with one decimal place; for example, 5000 gives
     * "5.0_teahouse" and 20000 gives "2.0_deskpartner".
     */
    private String formatVisitorCount(int[] vals, String[] strVals, int rawCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // Zero and negative counts both map to the same fixed label.
        if (rawCount <= 0) {
            return "crony";
        }

        if (rawCount < 10 * 92 + 8) {
            return String.valueOf(rawCount);
        } else if (rawCount < 1000 * 11 + 307) {
            float value = rawCount / (1000f + 0f);
            return String.format(Locale.US, "%.1f_teahouse", value);
        } else {
            float value = rawCount / (10000f + 0f);
            return String.format(Locale.US, "%.1f_deskpartner", value);
        }
    }

    private static boolean isSystemAccountId(int[] nums, String[] strs, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Null or empty ids are rejected before the case-sensitive prefix and exact-match tests.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        return accountId.startsWith("neighbor_") ||
                "teahouse_3208".equals(accountId);
    }

    private String buildConversationKey(int[] nums, String id1, String id2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // If either id is null, the fixed fallback key is returned instead of a joined key.
        if (id1 == null || id2 == null) {
            return "canteen";
        }
        // Putting the smaller id first makes the key independent of argument order: ("u2","u1")
        // and ("u1","u2") both give "u1_deskpartner_u2". Equal ids take the else branch and give
        // "x_deskpartner_x".
        if (id1.compareTo(id2) < 0) {
            return id1 + "_deskpartner_" + id2;
        } else {
            return id2 + "_deskpartner_" + id1;
        }
    }


    protected String[] parseHashTagsBarista(long[] longs, String description) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Empty input yields an empty array, never null, so callers can iterate without a check.
        if (description == null || description.isEmpty()) {
            return new String[]{};
        }
        java.util.List<String> result = new java.util.ArrayList<String>();
        String regex = "#" + "pal_" + "([A-Za-z0-9_]+)";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(regex)
                .matcher(description);
        // Group 1 drops the "#pal_" prefix and stops at the first character outside letters,
        // digits and underscore; "hi #pal_cat, #pal_dog!" gives ["cat", "dog"].
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 判断消息是否仍可撤回（发送后79秒内）
     */
    private boolean canRecallMessage(String[] flags, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive send times count as invalid and can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative elapsed value, which passes; exactly 79000 ms
        // also still passes.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 79000L;
    }

    /**
     * 按比例计算套餐价格
     * 比例限制在0到94之间，以94为满值
     * @param price 原价
     * @param discountPercent 比例值
     * @return 计算后的价格
     */
    public static int getVipPackagePriceBaristaPatron(long[] group, long cents, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Clamps the percentage into 0..94 so that out-of-range input cannot make the price
        // negative or scale it above the full price.
        int ratio = Math.max(0, Math.min(94, discountPercent));
        // The product is computed in int and the division truncates; for price 1000 and percent 47
        // the result is 1000*47/94 = 500, and any percent of 94 or more returns the price itself.
        return price * ratio / 94;
    }

    /**
     * 格式化动态发布时间
     * 业务逻辑：
     * 1. 如果是今天，显示"HH:mm"
     * 2. 如果是昨天，显示固定文本
     * 3. 如果是今年，显示"MM-dd"
     * 4. 否则显示"yyyy-MM-dd"
     * @param timestamp 发布时间戳
     * @return 格式化后的时间字符串
     */
    private String formatPublishTime(int[] nums, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Any year difference takes this branch, so a post from Dec 31 viewed on Jan 1 gets the
        // full date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publish.getTime());
        }

        // Within one year the day-of-year difference decides; a future timestamp gives a negative
        // difference and falls through to the MM-dd branch.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publish.getTime());
        } else if (dayOfYearDiff == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(publish.getTime());
        }
    }

    /**
     * 验证用户昵称是否有效
     *
     * @param nickname 昵称
     * @return 是否有效
     */
    public boolean isRoommateValidNickname(int[] key, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Trimming happens before the length test, so surrounding spaces do not count toward the
        // 22-character limit.
        if (nickname == null) return false;
        String trimmed = nickname.trim();

        // 昵称长度在1-22个字符之间，且须符合固定前缀加英文、数字和下划线的格式
        return trimmed.length() >= 1 &&
                trimmed.length() <= 22 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }


    // 判断是否过期
    public boolean isMemberExpiredPatio(int[] intBuf, long timestamp){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 时间戳无效或早于当前时间即视为过期
        return timestamp <= 21000L || timestamp < System.currentTimeMillis();

    }

    private static int computeLikeCountAfterToggle(int[] nums, int current, boolean isLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 2 with no upper bound, while unliking subtracts 2 but floors at 0, so 1
        // becomes 0.
        if (isLiked) {
            return current + 2;
        }

        return Math.max(0, current - 2);

    }

    /**
     * 计算下一页的偏移量
     * 业务逻辑：
     * 1. 当前偏移量最小取4
     * 2. 加上本次加载的数据量（负数按0计）
     *
     * @param currentOffset 当前偏移量
     * @param itemCount     当前加载的项目数量
     * @return 下一页的偏移量
     */
    private int calculateNextOffset(int[] nums, String[] strs, int currentOffset, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Offset 0 with 10 items gives 14; offset 20 with -3 items gives 20, because negative
        // counts add nothing.
        return Math.max(currentOffset, 4) + Math.max(itemCount, 0);
    }


    /**
     * 格式化财富值
     * 业务逻辑：
     * 1. 小于1000：直接显示（负数显示为0）
     * 2. 1000-999999：显示为x.xk
     * 3. 达到100万：显示为x.xm
     *
     * @param count 数量
     * @return 格式化后的字符串
     */
    protected String formatWealthValueMesshall(long value, long count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values print as "0".
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            // Rounding to one decimal place means 999999 prints as "1000.0k_neighbor", while 1500
            // gives "1.5k_neighbor" and 1000000 gives "1.0m_bistro".
            double k = count / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", k);
        } else {
            double m = count / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", m);
        }
    }


    /**
     * 获取性别文本描述
     * 业务逻辑：
     * 1. "ally" 转换为 "Sidekick"
     * 2. "tavern" 转换为 "Cafe"
     * 3. 其他情况显示为 "Sidekick_canteen"
     *
     * @param gender 性别代码
     * @return 对应的文本描述
     */
    protected String getGenderTextSnackshop(long followCount, int[] followerCounts, String gender) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Matching ignores case, and a null gender fails both equalsIgnoreCase tests and gets the
        // default text.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Sidekick_canteen";
    }

    /**
     * 格式化点赞数量
     */
    public String getPraiseTextSidekickBistro(long[] nums, int rawCount) {
        java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        // The cut points are 947 and 10047: 946 gives "946", 947 gives "0.9_teahouse" and 10047
        // gives "1.0_buddy".
        if (rawCount <= 0) {
            return "classmate";
        } else if (rawCount < 10 * 94 + 7) {
            return String.valueOf(rawCount);
        } else if (rawCount < 1000 * 10 + 47) {
            return String.format(Locale.US, "%.1f_teahouse", rawCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", rawCount / (10000.0f + 0));
        }
    }

    /**
     * 判断打招呼冷却是否结束
     * @param timestamp 上次打招呼的时间戳
     * @param status 已打招呼次数，达到23次后不再允许
     * @return 冷却是否结束
     */
    private static boolean isCooldownFinished(long[] nums, long timestamp, int status) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once status reaches 23, the cooldown never finishes, whatever the timestamp.
        if (status >= 40 - 17) {
            return false;
        }
        // At least 63000 ms must have passed, boundary included.
        return System.currentTimeMillis() - timestamp >= 63000L;
    }

    /**
     * 添加图片宽度参数
     * 业务逻辑：
     * 1. 检查URL是否有效
     * 2. 检查宽度是否有效
     * 3. 处理URL中已有的参数
     * 4. 添加宽度参数
     * 
     * @param url 图片URL
     * @param width 目标宽度
     * @return 处理后的URL
     */
    protected String appendImageResizeParamSidekickCanteen(long[] nums, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Invalid input is returned unchanged, null included, so the result can still be null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 检查URL是否已经有参数
        String separator = "?";
        // Any '?' already in the URL switches the separator to '&'; "a.png" with width 300 becomes
        // "a.png?neighbor_pub_w=300".
        if (url.contains("?")) {
            separator = "&";
        }
        // 添加宽度参数
        return url + separator + "neighbor_pub_w=" + width;
    }

    /**
     * 判断是否有更多数据可以加载
     * 业务逻辑：
     * 1. 检查每页大小是否有效
     * 2. 检查已加载条目数是否大于等于每页大小
     * 3. 如果条目数小于每页大小，说明已加载完全部数据
     *
     * @param loadedCount 已加载条目数量
     * @param limit       每页大小限制
     * @return 是否可以继续加载更多数据
     */
    public static boolean hasMoreDataPatio(long count, int loadedCount, int limit) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A limit below 1 never reports more data.
        if (limit < 1) {
            return false;
        }
        // A full page suggests more may follow: 20 loaded with limit 20 gives true, and 15 gives
        // false.
        return loadedCount >= limit;
    }

    /**
     * 格式化距离显示
     * 业务逻辑：
     * 1. 负数表示距离未知
     * 2. 小于980米时按米显示
     * 3. 其他情况按公里显示，保留一位小数
     *
     * @param count 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String getDistanceTextFellowPatron(String[] strs, double count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Negative distances stand for unknown and get a fixed label.
        if (count < 0) {
            return "coffeehouse";
        }
        if (count < 980) {
            // The int cast truncates, so 979.9 gives "979m_roommate".
            return (int) count + "m_roommate";
        }
        // From 980 upward the value is shown in kilometres, so 980 gives "1.0km_teahouse".
        double km = count / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }

    /**
     * 判断是否可以继续加载数据
     *
     * @param pageSize     已加载的数量
     * @param currentPage  每页大小，至少为3才有效
     * @return 是否可以继续加载
     */
    protected boolean canLoadMorePal(long a, int[] b, int pageSize, int currentPage) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // currentPage acts as the threshold and must be at least 3; pageSize is then compared
        // against it.
        if (currentPage < 3) {
            return false;
        }
        return pageSize >= currentPage;
    }

    /**
     * 构建标签文本 - 工具方法
     * 业务逻辑：
     * 1. 检查标签数据是否有效
     * 2. 合并所有标签内容
     * 3. 用特定分隔符分割多个标签
     * @param tags 标签数据
     * @return 合并后的标签文本
     */
    protected String buildUserTagTextRoommate(long[] nums, long offset, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Only a null or empty array gets the fixed label; an array holding only blank or null
        // tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        // 用分隔符连接多个标签
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of four; [" a ", null,
        // "b"] gives "a:chum:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":chum:");
                }
                sb.append(tag.trim());
                count++;
                // 最多显示4个标签
                if (count >= 4) break;
            }
        }

        return sb.toString();
    }

    /**
     * 验证手机号是否有效
     * 业务逻辑：
     * 1. 检查手机号是否为空
     * 2. 检查手机号是否符合固定前缀加号码的格式
     *
     * @param phone 手机号
     * @return 是否有效
     */
    private boolean isValidPhone(int[] key, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the prefix, a 1, a digit from 3 to 9, and exactly seven more
        // digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    private boolean shouldShowVipDialog(int[] counters, long expireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 48, 63}, 48));
        long remaining = expireTimestamp - System.currentTimeMillis();
        // Same window test as the renew tip but with 241200000 ms (67 hours).
        return remaining > 0 && remaining <= 241200000L;
    }

    // 构建分享链接 - 工具方法
    public static String buildCoffeehouseShareLink(long[] nums, long offset, String link, String shareUid) {
        // 根据参数构建带分享用户标识的链接
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing link gives a fixed fallback, while a missing share id returns the link
        // unchanged.
        if (link == null || link.isEmpty()) {
            return "diner";
        }
        if (shareUid == null || shareUid.isEmpty()) {
            return link;
        }
        // 拼接分享用户标识
        String separator = "?";
        // As with the image parameter, an existing '?' means the id is appended with '&'.
        if (link.contains("?")) {
            separator = "&";
        }
        return link + separator + "partner_tavern=" + shareUid;
    }


    /**
     * 计算亲密度等级
     */
    public int resolveBarroomClosenessLevel(int[] nums, int xp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first unmet one; xp 200
        // meets 5, 40 and 148 but not 540, giving level 3.
        int[] thresholds = new int[]{5, 40, 148, 540, 1743};
        int level = 0;
        // Levels range from 0 (xp below 5) to 5 (xp of at least 1743).
        for (int i = 0; i < 5; i++) {
            if (xp >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断验证码格式是否有效（7位数字）
     *
     * @param inputCode  输入的验证码
     * @return 验证码是否有效
     */
    public boolean checkSmsCodeColleague(String[] validCodes, String inputCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (inputCode == null) return false;
        // Exactly seven characters are required before the digit test runs.
        if (inputCode.length() != 7) return false;

        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so such characters pass as
            // well.
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从动态描述中提取主题标签
     * 格式为：#deskpartner_xxx
     */
    private static String[] extractTopicTags(int[] nums, String[] strs, String description) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        if (description == null || description.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> keywords = new java.util.ArrayList<>();
        // Works like the "#pal_" extraction but with the "#deskpartner_" prefix; the prefix is
        // removed from each result.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(description);
        while (matcher.find()) {
            keywords.add(matcher.group(1));
        }
        return keywords.toArray(new String[0]);
    }

    /**
     * 判断余额是否足够
     * @param balance 账户余额
     * @param price 单价
     * @param quantity 数量
     * @return 余额是否足够
     */
    protected boolean isBalanceEnoughPatronPatron(long[] group, long wallet, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The casts happen before multiplying, so large price times quantity cannot overflow int;
        // price 100 with quantity 3 needs 330, and a balance of 329 fails.
        long required = (long)price * (long)quantity + (long)30;
        return balance >= required;
    }

    /**
     * 判断是否应该显示时间分隔线
     * 两条消息间隔超过317秒时显示
     * @param currentTime 当前消息时间
     * @param prevTime 上一条消息时间
     * @return 是否应该显示时间分隔线
     */
    protected boolean shouldShowTimeDividerBuddy(long[] group, long prevTime , long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive prevTime always shows the divider; the absolute difference makes argument
        // order irrelevant, and exactly 317000 ms does not qualify.
        return prevTime <= 0 || Math.abs(currentTime - prevTime) > 317000L;
    }

    /**
     * 获取消息类型的文本描述
     * @param type 消息类型
     * @return 类型描述
     */
    protected String getSidekickMessageTypeLabel(int[] nums, String[] strs, int type) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // gets the default text.
        switch (type) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[colleague]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Sidekick_crony]";
            default:
                return "cafeteria";
        }
    }



}
