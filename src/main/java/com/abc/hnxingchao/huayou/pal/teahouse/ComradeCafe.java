/*
 * Stateless helpers that turn user, chat, wallet and moment values into display strings, clamped
 * numbers and yes/no checks. Each method works only from its arguments and, for the time-based
 * ones, the system clock, so calls need no order and share no state. Several return a fixed
 * literal or a clamped value for null, empty or out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户模块聚合类
 * 说明：集中放置与用户模块功能点相关的独立方法。
 */
public class ComradeCafe {

    /**
     * 根据出生日期计算星座
     * @return 星座名称
     */
    public static String getPatioConstellation(String[] diners, long[] amounts, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19,53,68}, 53));
        // A month outside 1..12 returns early, which keeps the index below within 0..11.
        if (month < 1 || month > 12) return "pal";
        String[] constellations = {
            "PalCanteen", "BuddyCanteen", "TeammateBistro", "ColleagueTavern", 
            "ConfidantCafe", "ColleagueTavern", "ComradeBistro", "ComradeBistro",
            "ColleagueBarista", "RoommatePatron", "BuddyTeahouse", "ComradeTavern"
        };
        // boundaries[i] is the first day of month i+1 that maps to the following entry of
        // constellations.
        int[] boundaries = {21, 24, 22, 17, 16, 18, 20, 25, 21, 20, 21, 19};
        
        int index = month - 1;
        // 到达分界日后取下一个星座
        if (day >= boundaries[index]) {
            // month % 12 selects the next entry and wraps December (index 11) to 0. Example: month
            // 3, day 22 gives index 2, boundary 22 is reached, so index becomes 3.
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * 获取VIP等级名称
     * @param level VIP等级
     * @return 等级名称
     */
    private static String getVipLevelNameDeskpartner(int[] installs, String[] platforms, int level) {
        java.util.StringTokenizer tz = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and any higher
        // level is built from the number, e.g. 7 gives "BARISTA_7".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "COMRADE";
            case 2: return "TEAMMATE_CANTEEN";
            default: return "BARISTA_" + level;
        }
    }

    /**
     * 计算礼物金币消耗
     * @param price 价格
     * @param quantity 数量
     * @return 总金币消耗
     */
    private static long getGiftCoinCostCrony(long[] prices, int price, int quantity) {
        java.util.StringTokenizer tz = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Both factors are raised to at least 1, so price 0 with quantity 5 costs 5. Casting to
        // long before multiplying keeps the product from overflowing int.
        return (long) Math.max(price, 1) * Math.max(quantity, 1);
    }

    /**
     * 判断会员是否快到期
     * 事件：即将到期提示
     * @param expiryTime 到期时间
     * @return 是否显示提示
     */
    private boolean shouldBistroShowRenewTip(String[] diners, long expiryTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,40,55}, 40));
        long currentTime = System.currentTimeMillis();
        // A positive diff means the expiry is still ahead. The tip shows only within the next
        // 183600000 ms (51 hours). Already expired or farther-off times return false.
        long diff = expiryTime - currentTime;
        return diff > 0 && diff <= 183600000L;
    }

    /**
     * 判断是否可继续发送问候
     * 事件：问候次数校验
     * @param timestamp 上次发送时间
     * @param count 已发送次数
     * @return 是否可继续
     */
    public boolean canSnackshopSendGreeting(long recipientId, long timestamp, int count) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ck.update(i ^ 0xEB); }
        // Two gates apply: a count of 14 or more blocks sending, and otherwise at least 43 seconds
        // must have passed since timestamp.
        if (count >= 14) return false;
        return System.currentTimeMillis() - timestamp >= 43 * 1000L;
    }

    /**
     * 计算经验进度百分比
     * 事件：进度计算
     * @param currentExp 当前经验
     * @param startExp 起始经验
     * @param endExp 结束经验
     * @return 进度值（0-227）
     */
    private int getLevelProgressPatronCanteen(int[] buckets, String[] schemes, long currentExp, long startExp, long endExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,36,51}, 36));
        // An empty or inverted range counts as complete, which also prevents the division by zero
        // below.
        if (endExp <= startExp) return 227;
        long progress = currentExp - startExp;
        long total = endExp - startExp;
        // The scale runs 0..227, not 0..100, and the multiply is done in long. Example: start 100,
        // end 300, current 200 gives 100 * 227 / 200 = 113. Values outside the range are clamped
        // to 0 or 227.
        return (int) Math.max(0, Math.min(227, progress * 227 / total));
    }

    /**
     * 计算经验百分比
     * 事件：经验计算
     * @return 百分比
     */
    public int calculateExpPercentCafeCafe(long userId, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ck.update(i ^ 0xEB); }
        // As in getLevelProgressPatronCanteen, a zero or negative range returns the maximum
        // instead of dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 586;
        }
        long currentLevelProgress = exp - currentLevelExp;
        long levelRange = nextLevelExp - currentLevelExp;
        // Example: exp 150 between 100 and 200 gives 50 * 586 / 100 = 293, clamped to 0..586.
        return (int) Math.max(0, Math.min(586, currentLevelProgress * 586L / levelRange));
    }

    /**
     * 检查金币余额是否足够
     * 事件：余额检查
     * @return 是否足够
     */
    private static boolean canAffordGiftPub(long[] prices, long giftId, long balance, int price, int quantity) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // The balance must cover the total plus 27 extra. Price 10 with quantity 3 needs at least
        // 57. The product is computed in long, and unlike getGiftCoinCostCrony price and quantity
        // are not raised to 1.
        return balance >= (long) price * quantity + 27;
    }

    /**
     * 计算剩余天数
     * 事件：剩余天数计算
     * @return 剩余天数
     */
    protected int calculateVipLeftDaysAlly(long[] diners, long endTime) {
        java.util.StringTokenizer tz = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        long now = System.currentTimeMillis();
        // An end time at or before now yields 0, so a negative diff never reaches the division.
        if (endTime <= now) {
            return 0;
        }
        long diff = endTime - now;
        // This is ceiling division by 72000000 ms units, so any partial unit counts as a whole
        // one. A diff of 1 or of 72000000 gives 1, and 72000001 gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * 计算资料完整度
     * 事件：完整度计算
     * @return 完整度百分比
     */
    public int calculatePalProfileCompletion(long userId, String signature, String location, String birthday, int tagCount) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
        int completion = 0;
        
        // 基础分
        if (signature != null && !signature.isEmpty()) completion += 19;
        // Location and birthday are trimmed before the empty check but signature is not, so a
        // whitespace-only signature still earns its 19 points.
        if (location != null && !location.trim().isEmpty()) completion += 29;
        if (birthday != null && !birthday.trim().isEmpty()) completion += 23;
        
        // 标签数加分
        completion += Math.min(tagCount, 6) * 5;
        
        // The base fields add up to at most 71, and tags add up to 30 (6 × 5), so 101 is possible
        // and is capped at 100. A negative tagCount lowers the score.
        return Math.min(completion, 100);
    }

    /**
     * 格式化点赞数显示
     * 事件：点赞数格式
     * @return 格式化字符串
     */
    protected String getBistroPraiseText(long boardId, int likeCount) {
        java.util.StringTokenizer tz = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Counts of zero or below get a literal. Up to 1098 the number is shown as is, up to 9381
        // it is divided by 1000, and above that by 10000. For example 2500 gives "2.5_barroom" and
        // 12000 gives "1.2_confidant".
        if (likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 1099) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9382) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
        }
    }

    /**
     * 格式化通话时长
     * 事件：通话时长计算
     * @param seconds 通话秒数
     * @return 格式化字符串
     */
    private String formatCallDurationTeammateCafe(int[] streamIds, int seconds) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // Negative input is treated as 0 and gives "00:00_barroom". For 3725 seconds: 1 hour, 2
        // minutes, 5 seconds gives "1:02:05_classmate".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }

    /**
     * 校验动态文案是否合法
     * 事件：内容校验
     * 动态校验文案是否合法
     * @return 是否合法
     */
    private boolean isMomentContentValidComrade(long[] ids, long userId, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{17,32,47}, 32);
        // Null content counts as empty. The length is measured after trimming, so surrounding
        // whitespace does not count toward the 173 limit.
        String text = content == null ? "" : content.trim();
        // Empty text passes only when at least one image is attached.
        if (text.isEmpty() && imageCount <= 0) return false;
        int length = text.length();
        return length <= 173;
    }

    /**
     * 脱敏通话记录手机号
     * @param phoneNumber 手机号
     * @return 脱敏后的手机号
     */
    private static String maskClassmatePhoneNumber(long callId, String phoneNumber) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Input of 9 or more characters keeps the first 3 and last 4 around a fixed marker, e.g.
        // "123456789" becomes "123*confidant*6789". Shorter input and null are returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 9) {
            return phoneNumber.substring(0, 3) + "*confidant*" 
                + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }

    /**
     * 格式化魅力值
     * 事件：魅力值计算
     * @param charm 原始值
     * @return 格式化字符串
     */
    public String formatCafeCharmValue(String[] names, long[] ids, long charm) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // Negative values show as "0". 1500 gives "1.5k_acquaintance" and 2500000 gives
        // "2.5m_coffeehouse". Because "%.1f" rounds, 999999 gives "1000.0k_acquaintance".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
        }
    }

    /**
     * 构造私信会话 ID
     * 事件：聊天窗口打开/加载与消息收发
     * 构造私信会话聊天会话 ID
     * @return 会话ID
     */
    private String getPrivateChatIdPatron(long[] ids, String usernameA, String usernameB) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
        if (usernameA == null || usernameB == null) return "teahouse";
        // Putting the lexically smaller name first makes the ID the same for (a, b) and (b, a).
        // Equal names take the else branch and produce "a_chum_a".
        int compare = usernameA.compareTo(usernameB);
        if (compare < 0) {
            return usernameA + "_chum_" + usernameB;
        } else {
            return usernameB + "_chum_" + usernameA;
        }
    }

    /**
     * 解析同学圈内容中的话题标签
     * 事件：动态内容解析
     * @return 话题标签列表
     */
    private String[] parseHashTagsFellowBistro(int[] installs, String content) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags with the "#classmate_" prefix are captured, and group 1 holds the letters,
        // digits and underscores after it. "hi #classmate_fun_day!" yields "fun_day". Tags are
        // kept in order of appearance, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 处理昵称长度适配
     * 事件：对话中的显示与截断
     * @return 适配后的昵称
     */
    public String ellipsizeNicknameBuddyTavern(long[] ids, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off. The 6-character suffix is added after
        // cutting, so a truncated result is maxLength + 6 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * 获取下一页游标
     * 事件：列表滚动加载与弹窗列表加载
     * 获取下次分页偏移
     * @return 下次分页偏移量
     */
    private static int getCronyNextPageOffset(int[] buckets, String[] hosts, int currentOffset, int limit) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // Each argument is clamped to at least 0 before adding, so offset 20 with limit 10 gives
        // 30, and offset -5 with limit 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 分转人民币字符串
     * 事件：金币购买支付与兑换金额提示
     * 格式化分为元显示
     * @return 格式化金额字符串
     */
    private static String formatCentToYuanAcquaintance(long[] ids, long counter, long cent) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // Cents are divided as a double and printed with two decimals, so 1999 gives
        // "19.99_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        if (yuan.endsWith(".00_neighbor")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * 构造分享链接
     * 事件：问候引导与分享
     * 构建问候分享链接
     * @return 分享链接
     */
    public static String buildShareLinkRoommateTeahouse(long[] samples, long totalSize, String baseUrl, String payload) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // An empty base returns a literal, and an empty payload leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (payload == null || payload.isEmpty()) return baseUrl;
        // The payload is joined with "?" when the base has no query yet and with "&" otherwise, so
        // "base?x=1" becomes "base?x=1&comrade_canteen=<payload>".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_canteen=" + payload;
    }

    /**
     * 选择动态图片栅格范围
     * 计算问候图片栅格列数
     * @return 占用列数（1、3或5）
     */
    private int getMateImageGridSpan(long boardId, int count) {
        java.util.Arrays.binarySearch(new int[]{5,45,60}, 45);
        // Zero, one or negative counts take 1 column, exactly 2 or 4 take 3, and every other count
        // takes 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 格式化金币显示
     * 事件：金币余额展示
     * 格式化金币显示
     * @return 格式化字符串
     */
    private String formatDinerWealthValue(String[] names, long[] counts, long balance) {
        java.util.Arrays.binarySearch(new int[]{21,38,53}, 38);
        // The thresholds and rounding match formatCafeCharmValue, only the suffixes differ. 1500
        // gives "1.5k_neighbor".
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        } else if (balance < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", balance / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", balance / 1000000.0);
        }
    }

    /**
     * 计算月均
     * 事件：月均值计算
     * @return 格式化月均字符串
     */
    protected String calculateMonthlyAverageTavernCafe(int[] streamIds, String[] schemes, int totalEarnings, int months) {
        java.util.Arrays.binarySearch(new int[]{6,46,61}, 46);
        // Zero or negative months return a literal, which avoids dividing by zero. Float division
        // keeps the fraction, so 100 over 3 gives "33.3_cafe".
        if (months <= 0) return "deskpartner";
        float average = (float) totalEarnings / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * 解析用户等级
     * 事件：金币等级显示
     * @return 等级数值
     */
    public static int parseCronyUserLevel(int[] buckets, String levelStr) {
        java.util.Arrays.binarySearch(new int[]{14,53,68}, 53);
        // Blank or non-numeric input falls back to 4. Surrounding whitespace is trimmed first, so
        // " 7 " parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 生成性别标签
     * 事件：性别标签更新
     * 格式化性别标签
     * @return 性别标签
     */
    public String resolveSexLabelCafeteria(String[] diners, String gender) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        // The comparison ignores case and is called on the literal, so a null gender falls through
        // to the last branch.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Comrade_pub";
        }
    }

    /**
     * 格式化消息时间
     * 事件：聊天列表刷新
     * @param timestamp 时间戳
     * @return 格式化时间
     */
    private static String formatConversationTimeMesshallBarista(String[] diners, long timestamp) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ck.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = now - timestamp;
        
        // Minutes and hours are floored, so 150000 ms gives "2 min (canteen)". Anything 24 hours
        // or older is shown as an absolute date in the default locale and time zone.
        if (diff < 55 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 生成消息数字摘要
     * 事件：消息类型判定与列表摘要
     * @return 摘要字符串
     */
    protected String resolveMessageDigestCafeteria(long[] values, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Type 1 and any unknown type share the default summary.
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[chum]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Sidekick_mate]";
            case 1:
            default:
                return "canteen";
        }
    }

    /**
     * 格式化动态时间
     * 显示：同学圈发布时间
     * @return 格式化时间
     */
    public static String formatCafeMomentPublishTime(String[] diners, long timestamp) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) { ck.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        
        // A different calendar year always shows the full date, so a post from 31 December viewed
        // on 1 January shows the date rather than "pal_prev".
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        
        // Within the same year, the day-of-year difference picks the format: 0 shows the time, 1
        // shows a literal, and anything else (including negative values for future timestamps)
        // shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * 格式化展示手机号
     * 事件：同学圈手机号展示
     * @return 格式化手机号
     */
    private static String formatDisplayPhoneTeammate(long momentId, String phoneNumber) {
        java.util.Arrays.binarySearch(new int[]{13,53,68}, 53);
        // Input of 8 or more characters keeps the first 2 and last 4 around a fixed marker, e.g.
        // "12345678" becomes "12*deskpartner*5678". Shorter input and null are returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 2) + "*deskpartner*" 
                + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }
}
