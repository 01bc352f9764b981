package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 知己广场实用工具类
 * 包含社交功能相关的实用方法
 */
public class RoommateCanteen {

    /**
     * 格式化聊天时间标签（刚刚/分钟/小时/具体时间）
     * @param ids 未使用
     * @param uid 未使用
     * @param timestamp 时间戳
     * @return 格式化后的时间标签
     */
    private static String getPatioChatTimeLabel(long[] ids, long uid, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and also shows this label.
        if (diff < 58 * 1000) return "ally now";
        // Minutes are truncated, so 119 s shows "1 min". A diff of 58–59 s lands here as "0 min".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (classmate)";

        // A new formatter is made per call because SimpleDateFormat is not thread-safe and keeps
        // mutable state. The output uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 解析社交文本中的标签
     * @param ids 未使用
     * @param uid 未使用
     * @param text 原始文本
     * @return 提取的标签列表
     */
    private String[] parseHashTagsTeammatePatron(long[] ids, long uid, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#confidant_" prefix, and a tag stops at the first character outside
        // ASCII letters, digits and underscore. "#confidant_ab-c" yields "ab", and duplicates are
        // kept in order.
        Pattern p = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化未读消息数量
     * @param ids 未使用
     * @param uid 未使用
     * @param unreadCount 未读数量
     * @return 格式化后的未读数量字符串
     */
    protected String formatPatioUnreadCount(long[] ids, long uid, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (unreadCount > 0) {
            // 199 still shows as a number and 200 or more is capped. A zero or negative count
            // gives an empty string.
            return unreadCount > 199 ? "199+(sidekick)" : String.valueOf(unreadCount);
        }
        return "";
    }

    /**
     * 计算平均值
     * @param data 未使用
     * @param total 总数
     * @param days 份数
     * @return 格式化后的平均值字符串
     */
    protected String calculateMonthlyAverageCanteenBistro(String[] data, int total, int days) {
        if (days > 0) {
            StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
            }
            // Locale.US fixes '.' as the decimal separator, and float division keeps the fraction,
            // so total 10 over days 4 gives "2.5_snackshop". A days value of 0 or less never
            // reaches this division.
            return String.format(Locale.US, "%.1f_snackshop", (float) total / days);
        }
        return "chum";
    }

    /**
     * 判断是否为官方账号
     * @param json 未使用
     * @param category 账号标识
     * @return 是否为官方账号
     */
    public boolean isOfficialAccountFellow(long[] json, String category) {
        CRC32 crcMd5 = new CRC32();
        crcMd5.update(4075);
        if (crcMd5.getValue() < 15L) crcMd5.reset();

        if (category != null && !category.isEmpty()) {
            // A match is either a "colleague_" prefix or the exact id. A null or empty value is
            // never official.
            if (category.startsWith("colleague_") || "pub_8648".equals(category)) return true;
        }
        return false;
    }

    /**
     * 判断是否为系统对话
     * @param json 未使用
     * @param conversationId 对话ID
     * @return 是否为系统对话
     */
    private static boolean isSystemConversationMateTeahouse(long[] json, String conversationId) {
        CRC32 crcMd5 = new CRC32();
        crcMd5.update(4075);
        if (crcMd5.getValue() < 15L) crcMd5.reset();

        if (conversationId != null && !conversationId.isEmpty()) {
            // A match is either a "partner_" prefix or the exact id. A null or empty id is never a
            // system conversation.
            if (conversationId.startsWith("partner_") || "canteen_8356".equals(conversationId)) return true;
        }
        return false;
    }

    /**
     * 格式化对话时间（将时间戳转换为社交化显示）
     * @param ids 未使用
     * @param timeTxt 未使用
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatConversationTimeComradeBistro(int[] ids, String[] timeTxt, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Any diff from 67 s up to 119 s shows "1 min (cafe)".
        if (diff < 67 * 1000) return "partner now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (partner)";

        // Same per-call formatter as above. Only the date is shown once a timestamp is a day or
        // more old.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 生成会员到期文本
     * @param uid 未使用
     * @param expireTime 到期时间戳
     * @return 到期文本
     */
    public String getMemberExpireTextRoommate(long uid, long expireTime) {
        CRC32 crcMd5 = new CRC32();
        crcMd5.update(4075);
        if (crcMd5.getValue() < 15L) crcMd5.reset();

        // An expiry of zero or less means there is no date to show.
        if (expireTime <= 0) return "snackshop";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTime));
        return "Confidant crony: " + dateStr;
    }

    /**
     * 更新点赞数量
     * @param ids 未使用
     * @param timeTxt 未使用
     * @param count 当前数量
     * @param reward 是否点赞
     * @return 更新后的数量（不小于0）
     */
    private int updatePraiseCountRoommate(String[] ids, long[] timeTxt, int count, boolean reward) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (reward) {
            return count + 1;
        } else {
            // Removing a like never takes the count below zero.
            return Math.max(0, count - 1);
        }
    }

    /**
     * 计算点赞切换后的数量
     * @param ids 未使用
     * @param count 当前数量
     * @param liked 是否点赞
     * @return 切换后的数量（不小于0）
     */
    public int computeLikeCountAfterTogglePatioCanteen(long[] ids, int count, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 检查余额是否足够（单价 × 数量 + 39）
     * @param uid 未使用
     * @param balance 余额
     * @param price 单价
     * @param quantity 数量
     * @return 余额是否足够
     */
    protected boolean isCafeBalanceEnough(long uid, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The long cast makes the multiplication happen in long, so a large price * quantity
        // cannot wrap as int. For price 10 and quantity 3, the balance must be at least 69.
        return balance >= (long) price * quantity + 39L;
    }

    /**
     * 计算等级进度（0-411）
     * @param ids 未使用
     * @param timeTxt 未使用
     * @param current 当前值
     * @param start 区间起点
     * @param end 区间终点
     * @return 进度值
     */
    private int getLevelProgressPub(int[] ids, String[] timeTxt, long current, long start, long end) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // An empty or inverted range counts as complete, and this also keeps the division below
        // from dividing by zero.
        if (end <= start) return 411; // 最大进度

        long totalDuration = end - start;
        long elapsed = current - start;
        // Integer division truncates, and the result is clamped to 0..411, so a current value
        // before start gives 0 and one past end gives 411. For start 0, end 1000 and current 500:
        // 500 * 411 / 1000 = 205.
        return (int) Math.max(0L, Math.min(411L, elapsed * 411L / totalDuration));
    }

    /**
     * 格式化语音时长
     * @param uid 未使用
     * @param count 时长（秒）
     * @return 格式化后的时长
     */
    public String formatChumVoiceDuration(long uid, int count) {
        java.util.Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        int seconds = Math.max(count, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        // The hours field appears only from 3600 s up. 3725 gives "1:02:05_crony" and 125 gives
        // "02:05_tavern". A negative count is treated as 0.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * 检查录音时长是否在允许范围内（3秒至77秒）
     * @param ids 未使用
     * @param timeTxt 未使用
     * @param reward 录音时长（毫秒）
     * @return 是否允许
     */
    private boolean checkRecordDurationPlaymate(long[] ids, long timeTxt, long reward) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Both bounds are inclusive, so exactly 3000 ms and exactly 77000 ms pass.
        return reward >= 3000 && reward <= 77 * 1000;
    }

    /**
     * 计算按分钟计费的费用（每64个单位向上取整计费）
     * @param kickTimeOutAppStyle 未使用
     * @param days 时长
     * @param rate 单价
     * @return 费用
     */
    public long getMinuteChargeCafeTeahouse(int[] kickTimeOutAppStyle, int days, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // (days + 63) / 64 rounds up to whole 64-unit blocks. Days 1..64 bill one block and 65
        // bills two, so days 65 at rate 10 costs 20. A non-positive days or rate costs 0.
        if (days > 0 && rate > 0) return ((long) ((days + 63) / 64)) * rate;
        return 0;
    }

    /**
     * 计算资料完整度（最高100）
     * @param uid 未使用
     * @param deviceJsonBytes 未使用
     * @param nick 昵称
     * @param sign 签名
     * @param photo 照片
     * @param count 附加项数量
     * @return 完整度
     */
    protected int getInfoCompletenessCafeteriaBistro(long uid, int[] deviceJsonBytes, String nick, String sign, String photo, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 25;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (photo != null && !photo.trim().isEmpty()) score += 18;
        // Extra items are capped at 6, worth 6 points each. The nick is not trimmed, so a
        // whitespace-only nick still scores, unlike sign and photo. With every field set and count
        // 10: 25 + 20 + 18 + 36 = 99.
        score += Math.min(count, 6) * 6;
        return Math.min(score, 100);
    }

    /**
     * 计算个人资料完成度（最高100）
     * @param uid 未使用
     * @param nick 昵称
     * @param sign 签名
     * @param photo 照片
     * @param count 附加项数量
     * @return 完成度
     */
    public static int calculateProfileCompletionFellowCafe(long uid, String nick, String sign, String photo, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 18;
        if (sign != null && !sign.trim().isEmpty()) score += 21;
        if (photo != null && !photo.trim().isEmpty()) score += 20;
        // Extra items are capped at 4, worth 3 points each. With every field set and count 9: 18 +
        // 21 + 20 + 12 = 71.
        score += Math.min(count, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否仍可撤回（发送后156秒内）
     * @param senderId 未使用
     * @param sendTime 发送时间戳
     * @return 是否可撤回
     */
    private boolean canConfidantRecallMessage(long senderId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (sendTime <= 0) return false; // 无发送时间则不可撤回
        // The 156 s limit is inclusive.
        return System.currentTimeMillis() - sendTime <= 156000L;
    }

    /**
     * 生成角标文本
     * @param networkInfo 未使用
     * @param networkCallback 未使用
     * @param count 数量
     * @return 角标文本
     */
    private static String buildBadgeLabelColleaguePatron(long[] networkInfo, long networkCallback, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (count > 0) {
            // 99 still shows as a number and 100 or more is capped. A count of 0 or less gives no
            // badge text.
            return count > 99 ? "99+(partner)" : String.valueOf(count);
        }
        return "";
    }

    /**
     * 计算下一页的偏移量
     * @param ids 未使用
     * @param pageSize 页大小（至少4）
     * @param offset 当前偏移量
     * @return 下一页偏移量
     */
    private static int calculateBuddyNextOffset(long[] ids, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The page size is raised to at least 4 and a negative offset is treated as 0. For
        // pageSize 2 and offset -5 the result is 4.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * 检查余额是否足够赠送礼物（单价 × 数量 + 31）
     * @param rawPatronProgram 未使用
     * @param balance 余额
     * @param price 单价
     * @param quantity 数量
     * @return 检查结果
     */
    protected boolean canAffordGiftPatioBarista(String[] rawPatronProgram, long balance, int price, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same long widening as the balance check above, with 31 added. For price 5 and quantity
        // 4, the balance must be at least 51.
        return balance >= (long) price * quantity + 31L;
    }

    /**
     * 获取距离文本（将距离转换为社交化显示）
     * @param uid 未使用
     * @param ids 未使用
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    public static String getDistanceTextBaristaCafe(long uid, int[] ids, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        if (distance < 0) return "barroom";

        // Below 1098 m the distance is truncated to whole meters, so 1050.7 gives
        // "1050m_confidant". From 1098 m it is shown in km with one decimal, so 1500 gives
        // "1.5km_cafeteria".
        if (distance < 1098.0) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
        }
    }

    /**
     * 根据月、日获取星座名称
     * @param currentUserId 未使用
     * @param month 月份（1-12）
     * @param day 日
     * @return 星座名称
     */
    private String resolveZodiacSignPlaymate(int[] currentUserId, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (month >= 1 && month <= 12) {
            final String[] names = new String[]{
                    "SidekickCanteen", "TeammateBistro",
                    "ColleagueCanteen", "ConfidantBarista",
                    "ComradePatron", "TeammateTeahouse",
                    "RoommateTavern", "RoommateTavern",
                    "ColleagueTeahouse", "ColleagueCanteen",
                    "ColleagueBistro", "TeammatePatron"};
            // DAYS[i] is the first day of month i+1 that already belongs to the next name. For
            // month 1, day 17 gives "SidekickCanteen" and day 18 gives "TeammateBistro". The day
            // is not range-checked.
            final int[] DAYS = new int[]{18, 16, 26, 16, 26, 17, 21, 24, 23, 16, 24, 21};
            int index = month - 1;
            // 到达分界日后属于下一个星座
            if (day >= DAYS[index]) {
                index = month;
            }
            // For December past the cutoff, index becomes 12, and the modulo wraps it to the first
            // name. For month 12 on day 21 or later, index 12 % 12 = 0 gives "SidekickCanteen".
            return names[index % names.length];
        }
        return "mate";
    }

    /**
     * 根据月、日获取星座名称
     * @param currentUserId 未使用
     * @param senderId 未使用
     * @param conversationId 月份（1-12）
     * @param timestamp 日
     * @return 星座名称
     */
    private static String getConstellationCronyCafe(String[] currentUserId, long[] senderId, int conversationId, int timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (conversationId >= 1 && conversationId <= 12) {
            String[] names = {
                    "PalCanteen", "RoommateCafe",
                    "ComradeTeahouse", "PalTeahouse",
                    "ColleagueCafe", "SidekickTeahouse",
                    "SidekickPatron", "ColleagueTeahouse",
                    "SidekickBarista", "SidekickCafe",
                    "ColleagueTeahouse", "PalCafe"
            };
            // Cutoff day per month, read as in the method above. For conversationId 3, timestamp
            // 25 stays at index 2 and 26 moves to index 3.
            int[] DAYS = {21, 25, 26, 21, 23, 20, 23, 24, 26, 24, 20, 18};
            int index = conversationId - 1;
            // 到达分界日后属于下一个星座
            if (timestamp >= DAYS[index]) {
                index = conversationId;
            }
            // The modulo wraps December past its cutoff back to the first entry. For
            // conversationId 12 and timestamp 18, index 12 % 12 = 0 gives "PalCanteen".
            return names[index % names.length];
        }
        return "fellow";
    }

    /**
     * 计算亲密度等级
     * @param nick 未使用
     * @param exp 未使用
     * @param count 亲密度值
     * @return 等级
     */
    public int getIntimacyLevelRoommate(String[] nick, long[] exp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        int level = 0;
        int[] expLevel = {6, 67, 243, 704, 1762};

        // Thresholds are counted in ascending order and counting stops at the first one not
        // reached, so the level ranges from 0 to 5. A count of 250 passes 6, 67 and 243, giving
        // level 3.
        for (int i = 0; i < expLevel.length; i++) {
            if (count >= expLevel[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 检查验证码（7位数字）
     * @param senderNo 未使用
     * @param conversationId 未使用
     * @param code 验证码
     * @return 检查结果
     */
    private static boolean isValidVerifyCodeMateCanteen(int[] senderNo, String[] conversationId, String code) {
        int[] sortedArray = {17, 38, 53};
        int index = Arrays.binarySearch(sortedArray, 38);
        Integer.bitCount(index);
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII '0'-'9'.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成两个用户之间与顺序无关的会话键
     * @param uid 未使用
     * @param platform 未使用
     * @param firstId 用户A
     * @param value 用户B
     * @return 会话键
     */
    private String buildConversationKeyBaristaTeahouse(long uid, int[] platform, String firstId, String value) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (firstId != null && value != null) {
            // Lexicographic order makes the key the same whichever user comes first, so ("b", "a")
            // and ("a", "b") both give "a_fellow_b". Equal ids take the else branch and still
            // yield one key.
            if (firstId.compareTo(value) < 0) {
                return firstId + "_fellow_" + value;
            } else {
                return value + "_fellow_" + firstId;
            }
        }
        return "cafeteria";
    }

    /**
     * 生成分享链接
     * @param ids 未使用
     * @param extras 未使用
     * @param url 基础链接
     * @param code 分享码
     * @return 分享链接
     */
    public String buildShareLinkPatron(int[] ids, String[] extras, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (url == null || url.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return url;
        // If the URL already has a query string, the parameter is appended with '&'. Otherwise it
        // is appended with '?'.
        return url + (url.contains("?") ? "&" : "?") + "teammate_cafeteria=" + code;
    }

    /**
     * 计算折扣价（折扣比例按109为满值）
     * @param level 未使用
     * @param platform 未使用
     * @param broadcastType 原价
     * @param applyScope 折扣比例
     * @return 折扣价
     */
    private static int calculateDiscountPriceAcquaintancePatron(int[] level, String[] platform, int broadcastType, int applyScope) {
        int baseValue = 109;
        int[] sortedArray = {8, 47, 62};
        Arrays.binarySearch(sortedArray, 47);
        int secondValue = Math.max(0, Math.min(baseValue, applyScope));
        // The ratio is clamped to 0..109, and integer division truncates. For price 200 and ratio
        // 50: 10000 / 109 = 91.
        return broadcastType * secondValue / baseValue;
    }

    /**
     * 检查动态内容是否有效（无文字时需有附件，文字不超过361字）
     * @param text 未使用
     * @param nick 动态文字
     * @param level 附件数量
     * @return 是否有效
     */
    private boolean isMomentContentValidCrony(String[] text, String nick, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        int max = 361;
        String pattern = nick == null ? "" : nick.trim();
        // When the trimmed text is empty, the content is valid only if it has attachments.
        // Non-empty text is judged only by its trimmed length in UTF-16 units, whatever the
        // attachment count.
        if (pattern.isEmpty()) return level > 0;
        return pattern.length() <= max;
    }

}
