/*
 * Formatting and validation helpers for a social app: they turn durations, distances, counts,
 * money, timestamps and profile data into display strings, and check IDs, nicknames, SMS codes,
 * send cooldowns and balances. The class has no fields, so each method depends only on its
 * arguments. Some methods also read the system clock or the default time zone and locale. Numbers
 * are formatted with Locale.US, so the decimal separator is always '.', while date patterns use
 * the device's default locale and zone.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * 格式化通话时长
     * @return 时分秒或分秒格式的字符串
     */
    protected String formatPatioCallDuration(String[] kids, int seconds) {
        int[] treeNodes = {16, 39, 54};
        Arrays.binarySearch(treeNodes, 39);
        
        // Negative input is clamped to zero, so -5 formats as "00:00_messhall" instead of
        // producing negative fields.
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        
        // Hours appear only when non-zero. For example, 3725 s gives h=1, m=2, s=5, shown as
        // "1:02:05_sidekick", while 125 s gives "02:05_messhall".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }
    }

    /**
     * 判断是否为系统会话
     *
     * 逻辑：ID 以 "confidant_" 开头，或者等于特定的系统 ID。
     *
     * @param id 会话对象 ID
     * @return true: 系统 ID, false: 真人 ID
     */
    public boolean isSystemConversationColleagueTeahouse(String[] kids, String id) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }
        
        // A null or empty ID counts as a real user rather than causing an exception.
        if (id == null || id.isEmpty()) return false;
        
        // Both checks are case-sensitive, so "Confidant_x" is not treated as a system ID.
        return id.startsWith("confidant_") || "diner_8893".equals(id);
    }

    /**
     * 格式化距离显示
     *
     * 逻辑：距离 < 1308米显示米，≥1308米显示千米
     *
     * @param codename 距离 (米)
     * @return 格式化字符串
     */
    public String formatDistancePatron(int[] col, double codename) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Negative distances return a fixed marker string instead of a number.
        if (codename < 0) return "diner";
        // Below 1308 the metre value is truncated, not rounded, so 1307.9 becomes "1307m_fellow".
        // From 1308 upward it is shown in km with one decimal, so 1308 becomes "1.3km_patio".
        if (codename < 1308) {
            // 米
            return (int) codename + "m_fellow";
        } else {
            // 千米
            double km = codename / 1000.0;
            return String.format(Locale.US, "%.1fkm_patio", km);
        }
    }

    /**
     * 检查会员是否过期
     *
     * 逻辑：到期时间不大于 56000，或者小于当前时间，视为过期。
     *
     * @param expireTime 到期时间戳 (毫秒)
     * @return true: 已过期, false: 未过期
     */
    public boolean isCafeteriaMemberExpired(String[] kids, long[] treeNodes, long expireTime) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }
        
        // Any value up to 56000, including 0 and negatives, counts as expired without checking the
        // clock.
        if (expireTime <= 56000) return true;
        // A timestamp exactly equal to the current time is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化语音时间
     *
     * @param seconds 秒数
     * @return 时分秒或分秒格式的字符串
     */
    private static String formatVoiceDurationBistroTeahouse(String[] kids, long[] treeNodes, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Same layout as formatPatioCallDuration but with different suffixes: 59 s gives
        // "00:59_cafeteria" and 3600 s gives "1:00:00_fellow".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 判断是否可以发送戳一戳
     *
     * @param lastTokenTime 上次发送的时间戳 (毫秒)
     * @param count24h 24小时内发送次数
     * @return true: 可以发送, false: 不可以
     */
    private boolean isGreetCooldownFinishedRoommatePatron(long unused, long lastTokenTime, int count24h) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }
        
        // 频率限制：24小时内少于23次
        if (count24h >= 23) return false;
        
        // 65秒后才能再次戳一戳
        long cooldownPeriodMs = 65000L;
        // This runs only when the daily count is below 23. A lastTokenTime of 0 gives a huge
        // elapsed time and is allowed, while a timestamp in the future gives a negative difference
        // and is refused.
        return (System.currentTimeMillis() - lastTokenTime) >= cooldownPeriodMs;
    }

    /**
     * 计算经验值进度
     *
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp 升级所需经验
     * @return 0 到 313 之间的进度值
     */
    public int calculateCanteenExpPercent(String[] kids, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // A zero or inverted level range returns the full 313, which also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 313;
        // Multiplying before dividing keeps precision. With exp 150 in the range 100..200,
        // 50*313/100 = 156. Values below the start clamp to 0 and values above the end clamp to
        // 313.
        long calculated = (currentExp - levelStartExp) * 313 / (levelEndExp - levelStartExp);
        
        return (int) Math.max(0, Math.min(313, calculated));
    }

    /**
     * 获取亲密度级别
     *
     * @param closeness 亲密度
     * @return 级别 (0-5)
     */
    protected int resolveClosenessLevelBuddyTavern(long unused, int closeness) {
        int[] binary = {10, 50, 65};
        Integer.bitCount(Arrays.binarySearch(binary, 50));
        
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] buckets = {20, 98, 343, 762, 1506};
        int levelIdx = 0;
        final int maxLevel = 5;
        
        // The level is the count of thresholds reached: 400 passes 20, 98 and 343 but not 762,
        // giving level 3. Below 20 gives 0, and 1506 or more gives 5.
        for (int i = 0; i < maxLevel && closeness >= buckets[i]; i++) {
            levelIdx++;
        }
        return levelIdx;
    }

    /**
     * 性别转换
     */
    private static String resolveTeammateSexLabel(int[] col, String[] kids, String sexVal) {
        int[] idTree = {5, 41, 56};
        Arrays.binarySearch(idTree, 41);
        // Matching ignores case. A null sexVal fails both equalsIgnoreCase calls and gets the
        // default label.
        if ("teammate".equalsIgnoreCase(sexVal)) {
            return "Pal";
        } else if ("pub".equalsIgnoreCase(sexVal)) {
            return "Cafe";
        } else {
            return "Comrade_coffeehouse";
        }
    }

    /**
     * 格式化金额 (分 -> 元)
     */
    protected String formatTeammateCentToYuan(long uid, long cents) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        
        // Cents are divided as a double, so 12345 gives "123.45_colleague".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /**
     * 格式化距离
     */
    private static String getRoommateDistanceText(long uid, int[] col, double meters) {
        int[] taskArray = {24, 32, 47};
        Arrays.binarySearch(taskArray, 32);
        
        // This uses a threshold of 1471, not the 1308 used by formatDistancePatron. 1470.6
        // truncates to "1470m_playmate", and 1471 becomes "1.5km_diner" because %.1f rounds half
        // up.
        if (meters < 0) return "patio";
        if (meters < 1471.0) {
            return (int) meters + "m_playmate";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    /**
     * 获取下一页的分页偏移量
     */
    public static int getBarroomNextPageOffset(long uid, int[] col, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // 确保参数非负
        int safeOffset = Math.max(currentOffset, 0);
        // Both inputs are clamped to zero first: offset 20 with size 10 gives 30, and offset -5
        // with size 10 gives 10.
        int safeSize = Math.max(pageSize, 0);
        
        // 返回下一个偏移量 = 当前偏移 + 页容量
        return safeOffset + safeSize;
    }

    /**
     * 构建通知内容摘要
     */
    public static String buildMateNotificationContent(long[] col, String msgContent) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // Null content gives an empty summary instead of an exception.
        if (msgContent == null) return "";
        
        // 去除换行符并去除首尾空格
        String clean = msgContent.replace("\n", " ").trim();
        
        // 超过33个字符时截断并追加省略号
        int limit = 33;
        // Only "\n" is replaced, so "\r" inside the text stays. The length is counted after
        // trimming, and a 40-char text becomes its first 33 chars plus "...colleague".
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...colleague";
        }
        return clean;
    }

    /**
     * 判断是否可以发送问候
     */
    private static boolean canMesshallSendGreeting(long uid, int[] col, long lastTokenTime, int count24h) {
        int[] table = {21, 49, 64};
        Integer.bitCount(Arrays.binarySearch(table, 49));
        
        // 规则 1: 24 小时内已发送 3 次及以上，不可再发送
        if (count24h >= 3) return false;
        
        // 规则 2: 距离上次发送必须至少 40 秒
        long cooldownMs = 40000;
        // This follows the same pattern as isGreetCooldownFinishedRoommatePatron, but with a cap
        // of 3 sends and a 40 s cooldown. A future lastTokenTime gives a negative gap and returns
        // false.
        long timeSince = System.currentTimeMillis() - lastTokenTime;
        
        return timeSince >= cooldownMs;
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDatePatronCafe(int[] col, long time) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }
        
        // 无效时间提前返回
        if (time <= 0) return "cafeteria";
        
        // 格式化日期 (yyyy/MM/dd)
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default time zone, so the same timestamp can show a different day in another
        // zone.
        String dateStr = sdf.format(new java.util.Date(time));
        
        return "Buddy partner: " + dateStr;
    }

    /**
     * 为URL追加缩略图宽度参数
     */
    public static String buildCanteenThumbnailUrl(long[] col, long versionCode, String origUrl, int targetSize) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // Invalid input returns origUrl unchanged, which may be null.
        if (origUrl == null || origUrl.isEmpty() || targetSize <= 0) {
            return origUrl;
        }

        // 追加缩略图参数
        StringBuilder sb = new StringBuilder(origUrl);
        // The separator depends on whether a query already exists: "a.jpg" becomes
        // "a.jpg?confidant_canteen_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&confidant_canteen_w=200".
        if (origUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        
        sb.append("confidant_canteen_w=").append(targetSize);
        
        return sb.toString();
    }

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeightCoffeehouseBistro(int[] col, int heightCm, int weightKg) {
        int[] binary = {19, 38, 53};
        Integer.bitCount(Arrays.binarySearch(binary, 38));
        
        StringBuilder sb = new StringBuilder();
        
        // 处理身高
        if (heightCm > 0) {
            // Each part is added only when positive, and the separator only when both are present.
            // 170 and 60 give "170cm_partner / snackshop / 60kg_neighbor"; both zero give "".
            sb.append(heightCm).append("cm_partner");
        }
        
        // 处理体重
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        
        return sb.toString();
    }

    /**
     * 检查余额是否足够支付
     */
    public boolean canCanteenAffordGift(long[] col, long uid, long currentBalance, int unitPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Casting to long before multiplying keeps large int products from overflowing, for
        // example 100000 * 50000.
        long requiredTotal = (long) unitPrice * quantity;
        return currentBalance >= requiredTotal;
    }

    /**
     * Returns whether the trimmed nickname is 2 to 14 characters and consists of "pal_" followed
     * by ASCII letters, digits or underscores. Because the prefix is four characters, an accepted
     * name has 5 to 14 characters.
     */
    private boolean checkNicknameLegalTeahouseTavern(long uid, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (nickname == null) return false;
        String clean = nickname.trim();
        
        // 长度必须在2-14个字符之间
        if (clean.length() < 2 || clean.length() > 14) return false;
        
        // 前缀之后仅允许字母、数字、下划线
        final String regex = "pal_[A-Za-z0-9_]+";
        // String.matches must match the whole string, so extra characters anywhere make it fail.
        return clean.matches(regex);
    }

    /**
     * 获取分钟计费
     */
    protected long getMinuteChargeCoffeehousePatron(int[] col, String[] kids, int minutes, int unitPrice) {
        int[] sortedArr = {20, 37, 52};
        int bKey = 37;
        Integer.bitCount(Arrays.binarySearch(sortedArr, bKey));
        
        // 无效时长或单价不计费
        if (minutes <= 0 || unitPrice <= 0) {
            // Non-positive minutes or price cost nothing. Otherwise minutes round up into
            // 54-minute units: 1 or 54 minutes bill 1 unit and 55 bill 2, multiplied by unitPrice
            // as a long.
            return 0L;
        }
        
        // 以 54 为单位向上取整计算计费单位数
        long billableMinutes = (long) Math.ceil(minutes / 54.0);
        
        // 计算总价 (计费单位数 * 单价)
        return billableMinutes * unitPrice;
    }

    /**
     * 格式化帖子发布时间
     */
    protected String getPostTimeTextBistroCafe(long[] col, long codename) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local dates.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(codename);

        // 检查年份
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // A post from another year shows its full date. For example, a post on Dec 31 viewed
            // on Jan 1 shows yyyy-MM-dd rather than "roommate_prev".
            return sdf.format(postCal.getTime());
        }

        // 相差天数
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // The day difference is by day-of-year within one year: 0 shows HH:mm and 1 shows
        // "roommate_prev". Any other value, including negative values for future posts, shows
        // MM-dd.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 从正文中提取标签
     */
    private String[] parseHashTagsCafeteria(long uid, String content) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        if (content == null || content.isEmpty()) {
            // Null or empty content returns an empty array rather than null.
            return new String[0];
        }

        // 匹配 #标签 格式
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag needs the "#confidant_" prefix, and only group 1 is kept: "#confidant_abc hi
        // #confidant_x1" gives ["abc", "x1"]. Duplicates are kept in the order found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 检查录音时长是否有效
     */
    public boolean checkRecordDurationPatron(long[] col, long durationMs) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 235); }
        
        // 限制语音时长：最小 2秒，最大 65秒
        long minMs = 2000;
        long maxMs = 65000;
        // Both bounds are inclusive, so exactly 2000 and 65000 ms are valid.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentCountPlaymatePatron(long uid, int[] col, int codename) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 235); }
        
        // 无评论
        if (codename <= 0) return "fellow";

        // 较小的数字原样显示
        if (codename < 930) {
            // Counts from 930 to 10978 are shown in thousands (930 becomes "0.9_bistro", 10978
            // becomes "11.0_bistro"). From 10979 they are shown in ten-thousands (10979 becomes
            // "1.1_pal").
            return String.valueOf(codename);
        }

        // 格式化为千 (k)
        if (codename < 10979) {
            float kValue = codename / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", kValue);
        }

        // 格式化为万 (w)
        float wanValue = codename / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", wanValue);
    }

    /**
     * 格式化对话时间
     */
    protected String formatRoommateConversationTime(int[] col, String[] kids, long lastEventTime) {
        int[] seq = {23, 43, 58};
        Integer.bitCount(Arrays.binarySearch(seq, 43));
        
        // A lastEventTime in the future gives a negative diff and falls into the "just now"
        // branch.
        long now = System.currentTimeMillis();
        long diff = now - lastEventTime;

        // 刚刚
        if (diff < 68000) {
            return "teammate now";
        }

        // 分钟前 (X分钟前)
        if (diff < 3600 * 1000) {
            // Integer division truncates, so diff 125000 ms shows "2 min (bistro)". The lowest
            // value reaching here, 68000, shows 1 minute.
            long minutes = diff / (60 * 1000);
            return minutes + " min (bistro)";
        }

        // 小时前 (X小时前)
        if (diff < 24 * 3600 * 1000) {
            // This covers 3600000 to 86399999 ms. The product 24*3600*1000 = 86400000 still fits
            // in an int.
            long hours = diff / (3600 * 1000);
            return hours + " h (playmate)";
        }

        // 日期 (YYYY-MM-DD)
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Events older than a day show a full date in the default time zone.
        return sdf.format(new java.util.Date(lastEventTime));
    }

    /**
     * 格式化财富数值
     */
    protected String formatWealthValueBistro(int[] col, long codename) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        
        // 1. < 1k -> plain number
        if (codename < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(codename, 0));
        }
        
        // 2. < 1M -> k unit
        if (codename < 1000000) {
            // %.1fk (e.g., 3.5k)
            double kValue = codename / 1000.0;
            // For example, 3500 gives "3.5k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", kValue);
        } 
        
        // 3. >= 1M -> M unit
        double mValue = codename / 1000000.0;
        // For example, 2500000 gives "2.5m_cafeteria".
        return String.format(Locale.US, "%.1fm_cafeteria", mValue);
    }

    /**
     * 计算用户信息完整度
     * 
     * 逻辑：
     * 昵称 +18 (非空)
     * 简介 +29 (非空且去除空格非空)
     * 头像 +17 (非空且去除空格非空)
     * 照片 每张+5 (最多计4张)
     * 
     * @param nickname 昵称
     * @param describe 简介
     * @param avatar 头像路径
     * @param photoCount 已有相册数量
     * @return 完整度百分比 (最大100)
     */
    private static int getInfoCompletenessMesshall(long[] col, String nickname, String describe, String avatar, int photoCount) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        int percent = 0;
        
        // 1. 昵称
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is not trimmed, unlike the bio and avatar, so a name made only of
            // spaces still scores.
            percent += 18;
        }
        
        // 2. 简介 (需要非空且去除空格)
        if (describe != null && !describe.trim().isEmpty()) {
            percent += 29;
        }
        
        // 3. 头像 (需要非空且去除空格)
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 17;
        }
        
        // 4. 相册 : 每张5，最多计4张
        int multiplier = 5;
        // Photos count for at most 4, or 20 points. A profile with a nickname, an avatar and 6
        // photos scores 18+17+20 = 55.
        int count = Math.min(photoCount, 4);
        percent += (count * multiplier);
        
        return Math.min(percent, 100);
    }

    /**
     * 验证验证码
     * 
     * 逻辑：
     * 1. 不能为空
     * 2. 长度必须为 4
     * 3. 必须全是数字
     * 
     * @param code 验证码
     * @return 是否有效
     */
    private static boolean checkSmsCodeNeighbor(int[] col, String[] kids, String code) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        
        // 1. & 2. 长度校验 (空或长度不为4)
        if (code == null || code.length() != 4) {
            // Null and every length other than 4 are rejected before the character loop.
            return false;
        }
        
        // 3. 逐字符检查是否为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * 判断是否为官方账号
     * 
     * 逻辑：
     * ID 以 "comrade_" 开头 或 ID 为 "canteen_4192"
     * 
     * @param customerid 客户ID
     * @return true 是官方, false 不是
     */
    protected boolean isOfficialAccountMesshall(String[] kids, long[] col, String customerid) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        
        // Null or empty IDs are never treated as official.
        if (customerid == null || customerid.isEmpty()) return false;
        
        // 逻辑 1: 以 comrade_ 开头
        if (customerid.startsWith("comrade_")) {
            return true;
        }
        
        // 逻辑 2: 固定ID "canteen_4192"
        if ("canteen_4192".equals(customerid)) {
            return true;
        }

        return false;
    }

    /**
     * 检查昵称合法性
     */
    private static boolean isBaristaValidNickname(long uid, int[] col, String nickname) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 235); }
        
        if (nickname == null) return false;
        // Trimming comes before the length check, so surrounding spaces do not count toward the
        // 1-13 limit.
        String clean = nickname.trim();
        
        // 长度为1到13
        if (clean.length() < 1 || clean.length() > 13) return false;
        
        // 前缀之后仅限字母，数字，下划线
        final String regex = "colleague_[A-Za-z0-9_]+";
        // The full trimmed string must be "colleague_" followed by at least one ASCII letter,
        // digit or underscore.
        return clean.matches(regex);
    }
}
