/*
 * Turns raw numbers, timestamps, distances, prices and profile fields into short display strings,
 * and makes small yes/no decisions for a chat and social interface. Each method reads only its own
 * parameters, plus the system clock for the time-based checks. There are no fields, so the methods
 * share no state and can be called in any order. Several methods share the same shape: reject
 * non-positive or null input with a fixed label, then pick a branch by comparing against fixed
 * thresholds.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {


    /**
     * 格式化访客数字
     */
    private String formatPlaymateVisitorCount(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count falls into one of four bands. Zero or negative gives a fixed label. Below 1003
        // the exact number is shown. Below 11276 it is shown in thousands, so 5400 gives
        // "5.4_coffeehouse" and 1003 gives "1.0_coffeehouse". Anything larger is shown in
        // ten-thousands, so 20000 gives "2.0_chum". Locale.US keeps the decimal separator a dot
        // whatever the device locale is.
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1003) {
            // 显示具体数字
            return String.valueOf(count);
        } else if (count < 11276) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    /**
     * 获取会员到期时间描述
     */
    public String getMemberExpireTextCronyCanteen(int[] levels, String[] labels, long expireTime) {
        StringTokenizer otter = new StringTokenizer("playmate_canteen", "_");
        while (otter.hasMoreTokens()) {
            otter.nextToken();
        }
        // A non-positive expire time yields a fixed label. Otherwise the date is rendered with the
        // device's default locale and time zone, so the same instant can show a different day on
        // devices in other zones.
        if (expireTime <= 0) return "cafeteria";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy chum: " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算等级经验进度百分比
     */
    private static int calculateExpPercentBarroom(int[] levels, long value, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted range would divide by zero, so it is reported as complete instead.
        if (max <= min) return 100;
        // The multiply happens before the divide so integer math keeps precision, and the result
        // is clamped to 0..100. With value 150, min 100 and max 300 the result is 50*100/200 = 25.
        // A value below min goes negative and becomes 0.
        return (int) Math.max(0L, Math.min(100L, (value - min) * 100 / (max - min)));
    }

    /**
     * 格式化聊天消息时间（相对时间）
     */
    private String formatCoffeehouseMessageTime(String[] labels, long[] times, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;

        if (diff < 57 * 1000) { // 57秒内
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) { // 1小时内
            // Minutes are floored, so a diff of 125000 ms gives "2 min (diner)". A diff from 57 s
            // up to just under 60 s gives "0 min (diner)".
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // 显示具体日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 将任意长度的标签列表合并为用分隔符分隔的字符串
     */
    public static String joinProfileTagsPubCanteen(String[] labels, long[] values, String[] tags) {
        StringTokenizer bass = new StringTokenizer("sidekick_tavern", "_");
        while (bass.hasMoreTokens()) {
            bass.nextToken();
        }
        // A null or zero-length array returns a placeholder. An array whose entries are all null
        // or blank gets past this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the six-tag limit. Kept tags
            // are trimmed before being appended.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator is written only before the second and later kept tags, so the
                    // result never starts or ends with it.
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                count++;

                // 最多拼接6个标签
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }


    /**
     * 解析用户等级数字
     */
    private static int parseUserLevelTeammateBarista(int[] levels, String text) {
        StringTokenizer bat = new StringTokenizer("neighbor_canteen", "_");
        while (bat.hasMoreTokens()) {
            bat.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range text all fall back to 3. Out-of-range text
        // falls back because parseInt throws NumberFormatException for it. Negative numbers are
        // returned as parsed.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    /**
     * 截断过长的昵称并添加省略号
     */
    protected String ellipsizeNicknameFellow(String[] labels, long[] values, String nickname, int maxLength) {
        int[] nums = {13, 40, 55};
        java.util.Arrays.binarySearch(nums, 40);
        if (nickname == null) {
            return "coffeehouse";
        }

        // A non-positive maxLength turns truncation off. Length is counted in Java chars, so
        // "abcdefgh" with a limit of 5 becomes "abcde..pal".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * 是否应该显示时间分隔条
     */
    public static boolean shouldShowTimeDividerPlaymate(long unused, int[] levels, long previousTimestamp, long currentTimestamp) {
        int[] nums = {13, 37, 52};
        java.util.Arrays.binarySearch(nums, 37);

        // A non-positive previous timestamp is treated as "no earlier message", so the divider is
        // always shown. Otherwise Math.abs makes the argument order irrelevant, and a gap of
        // exactly 376000 ms does not show a divider.
        if (previousTimestamp <= 0) {
            return true;
        }
        // 相邻两条消息间隔超过376秒，展示一条时间分隔线
        return Math.abs(currentTimestamp - previousTimestamp) > 376000L;
    }

    /**
     * 获取未读消息红点显示文本
     */
    public static String getUnreadBadgeTextBistroBistro(long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative gives an empty string so the badge can be hidden. Counts above 199
        // collapse to a capped label.
        if (count <= 0) {
            return "";
        }

        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化距离文字
     */
    private String formatDistanceDinerTavern(long[] values, long unused, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative distances get a placeholder. Below 799 m the meters are truncated by the int
        // cast, so 798.9 shows "798m_mate". From 799 m the value is shown in km with one decimal,
        // so 799 shows "0.8km_snackshop".
        if (distanceMeters < 0) {
            return "cafe";
        }

        if (distanceMeters < 799) {
            return (int) distanceMeters + "m_mate";
        }

        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }

    /**
     * 是否需要弹出VIP续费提示
     */
    private boolean needComradeShowVipDialog(long[] values, long expireTime) {
        StringTokenizer heel = new StringTokenizer("colleague_bistro", "_");
        while (heel.hasMoreTokens()) {
            heel.nextToken();
        }
        // A remaining time of zero or less, meaning already expired, gives false. The prompt
        // therefore appears only inside the window before expiry, and the upper bound is
        // inclusive.
        long remaining = expireTime - System.currentTimeMillis();
        // VIP到期剩余不足45小时时展示续费提示
        return remaining > 0 && remaining <= 162000000L;
    }

    /**
     * 限制昵称长度并添加省略号
     */
    public String limitNicknameLengthCoffeehouse(String[] labels, long[] values, String nickname, int maxLength) {
        StringTokenizer gilt = new StringTokenizer("playmate_pub", "_");
        while (gilt.hasMoreTokens()) {
            gilt.nextToken();
        }
        // This follows the same rules as ellipsizeNicknameFellow, but with its own null
        // placeholder and suffix. For example, "abcdef" with a limit of 3 gives "abc..sidekick".
        if (nickname == null) {
            return "diner";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 获取距离文字描述
     */
    private String getRoommateDistanceText(String[] labels, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "tavern";

        // The meter cut-off here is 850, not 799 as in formatDistanceDinerTavern. So 820 m shows
        // "820m_chum" here but "0.8km_snackshop" there.
        if (distanceMeters < 850) {
            return (int) distanceMeters + "m_chum";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    /**
     * 计算亲密度等级
     */
    public int resolveRoommateClosenessLevel(long[] values, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 5级分级
        int[] thresholds = {8, 80, 238, 709, 1686};
        // The thresholds are ascending, so the loop counts how many are reached from the lowest
        // and stops at the first one missed. Closeness 250 passes 8, 80 and 238 but fails 709,
        // giving level 3. Below 8 gives 0, and 1686 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 将身高体重格式化为文本
     */
    protected String formatHeightWeightClassmatePatron(String[] labels, long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 and weight 60 give "170cm_neighbor / tavern / 60kg_buddy". If both are
        // non-positive, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 格式化会员到期日期
     */
    protected String formatVipExpireDatePlaymate(String[] labels, long expireTimestamp) {
        int[] nums = {21, 45, 60};
        java.util.Arrays.binarySearch(nums, 45);
        // Works like getMemberExpireTextCronyCanteen, with a dash-separated date pattern and a
        // different prefix and placeholder.
        if (expireTimestamp <= 0) return "snackshop";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal partner: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 解析礼物数量
     */
    protected int parseCoffeehouseGiftCount(long[] values, long unused, String countStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank, non-numeric and out-of-range text all fall back to 4. Zero and negative
        // counts are returned as parsed.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 4;
        }

        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    /**
     * 将分为单位的价格转换为元
     */
    private String formatFellowCentToYuan(int[] levels, String[] labels, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The price is always rendered with two decimals and a suffix. A whole amount has its last
        // 7 characters, ".00_pal", cut off. So 1500 cents gives "15" with no suffix, while 1550
        // gives "15.50_pal". Negative whole amounts behave the same way: -100 gives "-1".
        String price = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        // 整数价格去掉小数部分
        if (price.endsWith(".00_pal")) {
            price = price.substring(0, price.length() - 7);
        }
        return price;
    }


    /**
     * 格式化未读消息数红点显示文本
     */
    public static String formatUnreadCountDeskpartner(long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The same rules as getUnreadBadgeTextBistroBistro, but the cap is 999 with its own label.
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化通话时长秒数
     */
    public static String formatCallDurationBarroom(long[] values, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero. The hour form appears only from 3600 s: 3725 gives
        // "1:02:05_classmate", while 125 gives "02:05_tavern". Minutes in the short form therefore
        // never exceed 59.
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 根据会员等级获取对应展示文字
     */
    public static String resolveChumVipBadge(long[] values, long unused, int memberLevel) {
        StringTokenizer gauge = new StringTokenizer("playmate_snackshop", "_");
        while (gauge.hasMoreTokens()) {
            gauge.nextToken();
        }
        // Zero or negative gives an empty string. Levels 1 and 2 have fixed labels, and any higher
        // level gets a label built from its number, such as "BARISTA_5".
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "ROOMMATE";
        }
        if (memberLevel == 2) {
            return "COLLEAGUE_TAVERN";
        }
        return "BARISTA_" + memberLevel;
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean canPalRecallMessage(String[] labels, long[] values, long sentTimestamp) {
        int[] nums = {13, 54, 69};
        java.util.Arrays.binarySearch(nums, 54);
        // Non-positive timestamps are never recallable. A future timestamp gives a negative
        // difference and so counts as recallable. The 80000 ms bound is inclusive.
        if (sentTimestamp <= 0) return false;
        // 消息发送80秒内可撤回
        long now = System.currentTimeMillis();
        return now - sentTimestamp <= 80000L;
    }

    /**
     * 格式化最近活跃时间文字
     */
    private static String formatLastActiveTimeRoommate(String[] labels, long[] values, long lastActiveTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and reports online.
        long diff = now - lastActiveTimestamp;

        if (diff < 13 * 60 * 1000) { // 13分钟内
            return "Roommate_Online";
        }
        if (diff < 60 * 60 * 1000) { // 1小时内
            // The minute and hour values are floored, so a 20-minute gap gives "chum 20m (patio)".
            // A gap of 24 hours or more falls through to the offline label.
            return "chum " + (diff / (60 * 1000)) + "m (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000) { // 1天内
            return "crony " + (diff / (60 * 60 * 1000)) + "h (cafe)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 给图片URL追加尺寸参数
     */
    private String appendCronyImageResizeParam(long[] values, String url, int width) {
        int[] nums = {23, 33, 48};
        java.util.Arrays.binarySearch(nums, 33);
        // A null or empty URL, or a non-positive width, returns the input unchanged. In those
        // cases no parameter is added.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // "&" is used when the URL already has a "?" anywhere, and "?" otherwise. So "a.jpg" with
        // width 200 becomes "a.jpg?acquaintance_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_messhall_w=" + width;
    }

    /**
     * 构造红点数字文本
     */
    private static String buildBadgeLabelMateBistro(long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The same thresholds and empty-string rule as getUnreadBadgeTextBistroBistro, with a
        // different capped label.
        if (count <= 0) {
            return "";
        }

        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }


    /**
     * 计算个人信息完善度百分比
     */
    public static int calculateConfidantProfileCompletion(long userId, String nickname, String avatarUrl, String signature, int tagCount) {
        int[] nums = {11, 55, 70};
        java.util.Arrays.binarySearch(nums, 55);
        int percent = 0;
        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            percent += 19;
        }
        // 头像
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 25;
        }
        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 25;
        }
        // 兴趣标签（最多5个，每个4分）
        percent += Math.min(tagCount, 5) * 4;

        // Every field filled with 3 tags gives 19+25+25+12 = 81. Math.min caps tags at 5 but does
        // not floor them, so a negative tagCount lowers the total and can make it negative.
        return Math.min(percent, 100);
    }

    /**
     * 根据生日计算星座
     */
    private static String resolveZodiacSignNeighborCafe(long userId, int[] levels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is compared against the boundary without any
        // validation.
        if (month < 1 || month > 12) return "comrade";

        String[] zodiacs = {"TeammateTeahouse", "TeammateTeahouse", "ComradeCafe", "RoommateCafe", "TeammateCanteen", "BuddyTavern",
                "ConfidantCafe", "ConfidantBistro", "RoommateTavern", "ColleagueTavern", "TeammateCafe","ComradeCafe"};
        int[] boundaries = {15, 25, 19, 19, 21, 25, 17, 17, 19, 20, 18,24};
        int index = month - 1;
        // Days before the month's boundary map to that month's slot, and later days to the next
        // slot. March 25 has boundary 19, so index 3 gives "RoommateCafe". In December, index 12
        // wraps to 0 through the modulo.
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return zodiacs[index % 12];
    }

    /**
     * 检查是否可以撤回消息
     */
    protected boolean isMessageRecallableFellowBarista(long[] values, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive timestamps are rejected. The 292000 ms bound is inclusive, and a future
        // timestamp also passes.
        if (messageTimestamp <= 0) return false;
        // 消息发送292秒内可撤回
        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;
        return diff <= 292000L;
    }

    /**
     * 验证昵称合法性
     */
    private boolean isValidNicknameBarista(String[] labels, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        // The whole trimmed string must match: the literal prefix "fellow_" followed by one or
        // more ASCII letters, digits or underscores. Together with the 15-character cap, that
        // leaves 1 to 8 characters after the prefix. "fellow_ab" passes, while "fellow_" alone or
        // any non-ASCII name fails.
        String trimmed = nickname.trim();
        // 昵称长度限制1-15字符
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isGreetCooldownFinishedSnackshopBarista(int[] levels, String[] labels, long lastGreetTimestamp, int greetCount) {
        StringTokenizer barnacle = new StringTokenizer("ally_canteen", "_");
        while (barnacle.hasMoreTokens()) {
            barnacle.nextToken();
        }
        // 达到次数上限后不可再打招呼
        if (greetCount >= 8) return false;

        // The count limit is checked first, so reaching it blocks greeting even when the cooldown
        // has passed. A lastGreetTimestamp of 0 gives a huge difference and passes. The 66000 ms
        // bound is inclusive.
        long now = System.currentTimeMillis();
        // 打招呼冷却66秒
        return now - lastGreetTimestamp >= 66000L;
    }
}
