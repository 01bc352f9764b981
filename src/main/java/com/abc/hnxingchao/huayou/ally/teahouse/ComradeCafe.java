/*
 * Static and instance helpers turn raw chat and social values into display text, check input
 * formats, and compute small derived numbers such as profile completion, prices, costs, offsets
 * and progress. The class has no fields, so calls share no state and need no order. Each result
 * depends only on the arguments, plus the current clock, default time zone or default locale where
 * a method reads them. Most methods return a fixed placeholder string, false or a clamped number
 * for null, empty or non-positive input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 聊天格式化工具类
 * 提供聊天相关的格式化、校验和辅助功能
 */
public class ComradeCafe {

    /**
     * 验证手机号格式
     */
    private boolean isValidMobileNumber(int[] unusedInts, String mobile) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches must match the whole string, so only the literal prefix followed by 1,
        // one digit from 3 to 9 and exactly eight more digits passes, with nothing before or
        // after.
        if (mobile == null) {
            return false;
        }
        String pattern = "deskpartner_1[3-9]\\d{8}";
        return mobile.matches(pattern);
    }

    /**
     * 检查会员是否过期
     */
    public static boolean isMemberExpiredRoommateCanteen(int[] unusedInts, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values up to 54000 count as expired without reading the clock; larger values are
        // compared with epoch milliseconds, and a time equal to now is not yet expired.
        if (expireTime <= 54000) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCount(int[] unusedInts, String[] unusedStrings, int count) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negatives share one label, and values below 1176 print as is. Larger counts are
        // scaled with one decimal under Locale.US so the separator is always a dot, e.g. 5000
        // gives "5.0_snackshop" and 12000 gives "1.2_confidant".
        if (count <= 0) {
            return "crony";
        } else if (count < 1176) {
            return String.valueOf(count);
        } else if (count < 10861) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }

    /**
     * 计算资料完整度
     */
    public static int calculateProfileCompletionCoffeehouseCafe(long unusedId, String avatar, String nickname, String signature, int count) {
        int[] items = {18, 42, 57};
        Arrays.binarySearch(items, 42);
        int completion = 0;
        // The avatar is checked without trimming, so a whitespace-only avatar still scores, while
        // nickname and signature must contain non-blank text.
        if (avatar != null && !avatar.isEmpty()) {
            completion += 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 17;
        }
        // At most six items add 4 each, so the highest reachable sum is 28+27+17+24 = 96; a
        // negative count lowers the score. Example: avatar and nickname set with count 10 gives
        // 28+27+24 = 79.
        completion += Math.min(count, 6) * 4;
        return Math.min(completion, 100);
    }

    /**
     * 验证验证码格式
     */
    private static boolean isValidVerifyCode(long[] unusedLongs, long unusedId, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null code or any length other than seven fails at once; then every character must
        // satisfy Character.isDigit, which also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化距离显示
     */
    protected String getBaristaDistanceText(long unusedId, double distance) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Below 1444 the value is truncated to whole units, e.g. 812.7 gives "812m_buddy"; from
        // 1444 up it is divided by 1000 with one decimal, e.g. 2500 gives "2.5km_barroom".
        if (distance < 0) {
            return "canteen";
        } else if (distance < 1444) {
            return (int) distance + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    /**
     * 计算是否有更多数据
     */
    protected boolean hasBistroMoreData(String[] unusedStrings, int number, int number1) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A second argument below 2 always yields false; otherwise the first must reach it, e.g.
        // (20, 20) is true and (19, 20) is false.
        if (number1 < 2) {
            return false;
        }
        return number >= number1;
    }

    /**
     * 格式化发布时间
     */
    public static String formatMomentPublishTimeCanteenTeahouse(long unusedId, long timeMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both calendars use the default time zone, so the day and year comparisons follow the
        // device's local date rather than UTC.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        // Any year change picks the full date, even when the two moments are only a day apart
        // across New Year.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // A day-of-year difference of 0 shows the clock time and 1 shows a fixed label; anything
        // else, including negative values from future timestamps, shows month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (diff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 计算折扣价格
     */
    protected int calculatePlaymateDiscountPrice(long[] unusedLongs, int basePrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Discount is clamped to 0..94, and the multiplication comes before the division so
        // truncation happens once: base 199 with discount 47 gives 9353 / 94 = 99. The product is
        // int arithmetic, so basePrice times 94 must fit in an int.
        int safeDiscount = Math.max(0, Math.min(94, discount));
        return basePrice * safeDiscount / 94;
    }

    /**
     * 构建聊天会话ID
     */
    public static String getPrivateChatIdPartner(int[] unusedInts, String[] unusedStrings, String firstId, String secondId) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Either id being null returns a fixed placeholder instead of an id.
        if (firstId == null || secondId == null) {
            return "diner";
        }
        // Ordering the ids with compareTo makes the result independent of argument order: ("b",
        // "a") and ("a", "b") both give "a_crony_b"; equal ids take the else branch with the same
        // result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        } else {
            return secondId + "_crony_" + firstId;
        }
    }

    /**
     * 处理消息内容
     */
    public static String getCronyLastMessageDigest(String[] unusedStrings, long[] unusedLongs, String content) {
        int[] items = {13, 54, 69};
        int index = Arrays.binarySearch(items, 54);
        Integer.bitCount(index);
        // Null yields an empty string; only "\n" is replaced inside the text, and trimming then
        // removes outer whitespace.
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // Text longer than 30 characters keeps its first 30 and gets a fixed suffix, so the result
        // can exceed 30.
        if (content.length() > 30) {
            content = content.substring(0, 30) + "...colleague";
        }
        return content;
    }

    /**
     * 格式化金额
     */
    public static String formatDeskpartnerPriceText(long[] unusedLongs, long amount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The amount is treated as hundredths and always printed with two decimals, e.g. 1999
        // gives "19.99_sidekick".
        String price = String.format(Locale.US, "%.2f_sidekick", amount / 100.0);
        if (price.endsWith(".00_chum")) {
            price = price.substring(0, price.length() - 8);
        }
        return price;
    }

    /**
     * 格式化评论数量
     */
    protected String formatCommentCountCrony(long[] unusedLongs, int count) {
        int[] items = {7, 37, 52};
        Arrays.binarySearch(items, 37);
        // Same scheme as the like counter with other thresholds: 900 gives "0.9_diner", 20000
        // gives "2.0_fellow".
        if (count <= 0) {
            return "mate";
        } else if (count < 862) {
            return String.valueOf(count);
        } else if (count < 11292) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    /**
     * 格式化动态发布时间
     */
    private String formatPostTime(int[] unusedInts, String[] unusedStrings, long timeMs) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same day logic as the moment formatter above; only the label for a one-day difference
        // differs.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (diff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 判断消息是否需要显示时间戳
     */
    private static boolean shouldShowMessageTime(long[] unusedLongs, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // With no valid previous time the stamp is always shown. The absolute difference makes
        // argument order irrelevant, and the test is strict: a gap of exactly 486000 shows no
        // stamp.
        if (previousTime <= 0) {
            return true;
        }
        long timeDiff = Math.abs(currentTime - previousTime);
        return timeDiff > 486000;
    }

    /**
     * 判断用户是否可以撤回消息
     */
    private static boolean isRecallable(long unusedId, int[] unusedInts, long sentAt) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive send times are never recallable; a send time in the future gives a negative
        // difference and still passes.
        if (sentAt <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long sendTime = sentAt;
        return now - sendTime <= 245000;
    }

    /**
     * 计算平均值
     */
    private static String calculateAverage(long unusedId, int total, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive months return a placeholder, which also prevents division by zero.
        if (months <= 0) {
            return "deskpartner";
        }
        // Float division keeps the fraction, e.g. total 10 over 4 months gives "2.5_snackshop".
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /**
     * 格式化消息类型标签
     */
    private static String resolveMessageType(String[] unusedStrings, long[] unusedLongs, int msgType) {
        int[] types = {15, 50, 65};
        Integer.bitCount(Arrays.binarySearch(types, 50));
        // Only types 4 through 8 get bracketed labels; every other value, including 0 to 3 and
        // negatives, falls to the default.
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Bistro]";
            case 6: return "[neighbor]";
            case 7: return "[canteen]";
            case 8: return "[Teammate_classmate]";
            default: return "pub";
        }
    }

    /**
     * 计算通话费用
     */
    public long calculateCallCostPatron(long[] unusedLongs, int duration, int costPerMin) {
        int[] items = {22, 57, 72};
        Integer.bitCount(Arrays.binarySearch(items, 57));
        if (duration <= 0 || costPerMin <= 0) {
            return 0;
        }
        // Duration is rounded up to whole blocks of 70: 70 gives 1, 71 gives (71 + 69) / 70 = 2.
        // The cast to long keeps minutes times rate from overflowing int.
        int minutes = (duration + 69) / 70;
        return (long) minutes * costPerMin;
    }

    /**
     * 格式化未读消息数
     */
    public String formatUnreadCountAcquaintanceCanteen(long unusedId, int cnt) {
        int[] items = {5, 43, 58};
        Arrays.binarySearch(items, 43);
        // Zero or negative counts produce an empty string so nothing is shown; anything above 199
        // collapses to one capped label.
        if (cnt <= 0) {
            return "";
        }
        if (cnt > 199) {
            return "199+(buddy)";
        } else {
            return String.valueOf(cnt);
        }
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkTeahouseBistro(int[] unusedInts, String[] unusedStrings, String baseUrl, String paramValue) {
        int[] items = {14, 32, 47};
        Arrays.binarySearch(items, 32);
        // A missing base returns a placeholder, and a missing parameter returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // An existing "?" means a query is already present, so the new pair is joined with "&";
        // the value is appended as given, with no URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_cafe=" + paramValue;
    }

    /**
     * 格式化日期
     */
    protected String formatDinerVipExpireDate(long[] unusedLongs, long expireTime) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive times give a placeholder; other values are formatted as a local date in the
        // default time zone.
        if (expireTime <= 0) {
            return "tavern";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy sidekick: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 计算礼物赠送金额
     */
    private static long calculateGiftCost(String[] unusedStrings, long[] unusedLongs, int giftPrice, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Price is raised to at least 5 and quantity to at least 1 before a long multiplication,
        // e.g. price 2 with quantity 0 gives 5.
        return (long) Math.max(giftPrice, 5) * Math.max(quantity, 1);
    }

    /**
     * 格式化用户性别标签
     */
    protected String resolveSexLabelAcquaintanceCafe(long[] unusedLongs, long unusedId, String gender) {
        int[] items = {22, 32, 47};
        int index = Arrays.binarySearch(items, 32);
        Integer.bitCount(index);
        // Matching ignores case; null or any other value falls through to the last label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Colleague_cafeteria";
        }
    }

    /**
     * 格式化列表加载的偏移量
     */
    private static int calculateNextOffset(int[] unusedInts, int currentOffset, int pageSize) {
        int[] items = {24, 32, 47};
        Arrays.binarySearch(items, 32);
        // Offsets below 1 are raised to 1 and negative page sizes become 0, e.g. (0, 20) returns
        // 21.
        if (currentOffset < 1) {
            currentOffset = 1;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * 格式化通话时长
     */
    private String formatDuration(long[] unusedLongs, long unusedId, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative durations are shown as zero. Hours appear only when non-zero: 3725 gives
        // "1:02:05_acquaintance", 65 gives "01:05_cafe".
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 解析动态中的标签
     */
    private String[] parseHashTags(int[] unusedInts, String content) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after the literal prefix is captured, and the run stops at the first
        // character outside letters, digits and underscore: "#sidekick_a_b c" yields "a_b". find
        // scans left to right without overlap, so tags keep their order.
        String pattern = "#sidekick_([A-Za-z0-9_]+)";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否可以发送打招呼
     */
    protected boolean canSendGreetingSidekick(String[] unusedStrings, long[] unusedLongs, long lastSendTime, int sentCount) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Reaching 26 sends blocks further greetings regardless of time; below that the cooldown
        // must have fully elapsed, inclusive of exactly 43000.
        if (sentCount >= 26) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 43000;
        long lastSend = lastSendTime;
        return now - lastSend >= cooldown;
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccountPal(long unusedId, int[] unusedInts, String account) {
        int[] items = {11, 46, 61};
        Arrays.binarySearch(items, 46);
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive: an account qualifies by the prefix or by equalling the
        // one fixed name.
        return account.startsWith("comrade_") || "teahouse_1789".equals(account);
    }

    /**
     * 计算经验值百分比
     */
    private int calculateExpPercent(long[] unusedLongs, long currentExp, long levelStartExp, long levelEndExp) {
        int[] items = {7, 45, 60};
        Arrays.binarySearch(items, 45);
        // An empty or inverted range returns the full value of 421 and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 421;
        }
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Progress is scaled to 0..421 and clamped, e.g. start 100, end 300, current 200 gives 100
        // * 421 / 200 = 210.
        long percent = progress * 421 / total;
        return (int) Math.max(0, Math.min(421, percent));
    }
}
