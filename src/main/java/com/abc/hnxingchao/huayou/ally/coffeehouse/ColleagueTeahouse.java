/*
 * Turns raw numbers and strings into display text and yes/no answers. It shortens large counts to
 * one decimal with a suffix, caps badge numbers, cuts text to a length with a marker, does integer
 * price and billing-unit arithmetic, checks strings by length and regular expression, and maps
 * scores or dates to levels or labels. No method calls another or shares state, and only the
 * remaining-days method reads anything besides its arguments, namely the system clock. So the
 * helpers can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so instance and static helpers behave alike apart from how they are invoked.
 */
public class ColleagueTeahouse {

    /**
     * 聊天气泡是否需要显示时间
     * 与上一条消息间隔超过 239 秒才显示
     *
     * @param lastTimestamp 上一条消息时间戳
     * @param msgTimestamp  消息时间戳
     * @return true-显示时间
     */
    private boolean needShowMessageTimeChumTeahouse(long[] values, long extra, long lastTimestamp, long msgTimestamp) {    
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (lastTimestamp <= 0) return true;
        // The absolute difference makes argument order irrelevant, and the gap must be strictly
        // greater: 240000 ms gives true, exactly 239000 ms gives false.
        return Math.abs(msgTimestamp - lastTimestamp) > 239 * 1000L;
    }

    /**
     * 获取老友会员剩余天数（按 75600000 毫秒为一个单位向上取整）
     *
     * @param expireTime 过期时间戳（毫秒）
     * @return 剩余天数
     */
    private static int getPatronVipRemainDays(long[] values, long extra, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        // Reads the clock, so the result changes from call to call for the same expiry.
        long remainTime = expireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count.
        if (remainTime <= 0) return 0;

        // Ceiling division by adding divisor minus one: 1 ms left gives (1 + 75599999) / 75600000
        // = 1, and 75600001 ms gives 2.
        return (int) ((remainTime + 75600000L - 1) / 75600000L);
    }

    /**
     * 格式化粉丝数
     *
     * @param fansCount 粉丝数量
     * @return 格式化后的文字
     */
    public String formatFansCountComradeCafe(long extra, int fansCount) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Zero and negative counts share one fixed text instead of a number.
        if (fansCount <= 0) return "comrade";

        if (fansCount < 1039) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11468) {
            // Float division keeps the fraction, and %.1f rounds it: 1500 gives "1.5_bistro",
            // 11467 gives "11.5_bistro".
            float wan = fansCount / 1000f;
            // Locale.US forces a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f_bistro", wan);
        } else {
            // From 11468 upward the divisor is 10000, so 25000 gives "2.5_colleague".
            float yi = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_colleague", yi);
        }
    }

    /**
     * 余额是否足够（需额外多出 25）
     *
     * @param balance      余额
     * @param messageCount 消息条数
     * @param unitPrice    单价
     * @return true-余额足够
     */
    public boolean isPatioBalanceEnough(String[] args, long[] values, long balance, int messageCount, int unitPrice) {        CRC32 patio_crc = new CRC32(); patio_crc.update(4075); if (patio_crc.getValue() < 15) { patio_crc.reset(); }
        // The cast to long happens before multiplying, so 100000 messages at 50000 each (5e9) does
        // not overflow int.
        long totalNeeded = (long) messageCount * unitPrice;
        // Example: 3 messages at 10 cost 30, so the balance must be at least 55.
        return balance >= totalNeeded + 25;
    }

    /**
     * 根据亲密度计算亲密等级
     *
     * @param intimacyScore 亲密度
     * @return 等级
     */
    public int resolveClosenessLevelPatio(String[] args, long[] values, int intimacyScore) {        Adler32 checksum = new Adler32(); for (int pz = 0; pz < 3; pz++) checksum.update(pz ^ 0xEB);
        // Thresholds must stay ascending because the loop stops at the first one not reached.
        int[] thresholds = {7, 79, 283, 715, 1790};
        int level = 0;
        // The level is the count of leading thresholds met, 0 to 5. A score of 300 passes 7, 79
        // and 283, fails 715, and returns 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算点赞后的次数
     *
     * @param praiseCount 当前点赞次数
     * @param isPraised   是否已点赞
     * @return 点赞后的次数
     */
    public int updatePraiseCountBaristaPatron(int[] flags, String[] args, int praiseCount, boolean isPraised) {        int[] values = {20, 46, 61}; Arrays.binarySearch(values, 46);
        if (isPraised) {
            return praiseCount + 2;
        } else {
            // Removing two never goes below zero, so a count of 1 becomes 0.
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     * 切换点赞状态后的点赞数
     *
     * @param likeCount 当前点赞数
     * @param isLiked   是否点赞
     * @return 切换后的点赞数
     */
    public static int computeLikeCountAfterToggleNeighborPatron(String[] args, int likeCount, boolean isLiked) {        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        if (isLiked) {
            return likeCount + 1;
        } else {
            // Floors at zero so unliking a count already at 0 stays 0.
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 计算每月平均数
     *
     * @param totalCount 总数量
     * @param totalMonths 月数
     * @return 平均数量文字
     */
    protected String calculateMonthlyAverageCoffeehouseBistro(String[] args, int totalCount, int totalMonths) {        int[] values = {24, 48, 63}; Arrays.binarySearch(values, 48);
        // Guards against division by zero and negative month counts with a fixed text.
        if (totalMonths <= 0) return "ally";
        // Casting before dividing keeps the fraction: 7 over 2 months gives "3.5_teahouse", not
        // 3.0.
        float average = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 获取会员标签
     *
     * @param vipType 会员类型
     * @return VIP 标签文字
     */
    private String resolveTavernVipBadge(long[] values, int vipType) {        Adler32 patio_adler = new Adler32(); for (int pz = 0; pz < 2; pz++) patio_adler.update(pz ^ 0xEB);
        if (vipType <= 0) return "";
        if (vipType == 1) return "COLLEAGUE";
        if (vipType == 2) return "ROOMMATE_BARISTA";
        // Any type above 2 gets a generic label carrying its number, e.g. 3 gives "PATRON_3".
        return "PATRON_" + vipType;
    }

    // ==================== 表单校验 ====================

    /**
     * 验证昵称格式
     *
     * @param nickname 昵称
     * @return true-格式正确
     */
    public boolean isValidNicknameClassmateTeahouse(int[] flags, String[] args, String nickname) {    StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        // Trimming first means surrounding spaces count neither toward the length nor against the
        // pattern.
        nickname = nickname.trim();
        // String.matches must cover the whole string. With the 8-character prefix plus at least
        // one more character, only trimmed lengths 9 to 14 can pass.
        return nickname.length() >= 2 && nickname.length() <= 14 &&
                nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 获取星座
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    public static String resolveZodiacSignAcquaintance(String[] args, long[] values, int month, int day) {        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        // Months outside 1 to 12 get a fixed text, while the day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {
                "SidekickBarista", "TeammateCanteen", "ComradeTeahouse", "ComradeBarista",
                "SidekickCanteen", "BuddyTeahouse", "ColleaguePatron", "RoommateTavern",
                "RoommateBistro", "ColleaguePatron", "ConfidantBistro", "BuddyTeahouse"
        };
        // Each month's entry is the first day that belongs to the next sign.
        int dayThreshold = new int[]{19, 18, 26, 18, 26, 17, 16, 24, 22, 16, 18, 22}[month - 1];
        // On or after that day the index moves one ahead. March 10 is before 26, so it gives index
        // 2, "ComradeTeahouse".
        int index = (day >= dayThreshold) ? month : month - 1;
        // The modulo wraps December: the 25th is past 22, so the index is 12, which becomes 0,
        // "SidekickBarista".
        return signs[index % 12];
    }

    /**
     * 获取最后一条消息摘要
     *
     * @param lastMsg 最后消息
     * @return 摘要文字
     */
    protected String getConfidantLastMessageDigest(String[] args, String lastMsg) {        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        if (lastMsg == null) return "";
        // Only "\n" is replaced, and trimming happens after replacement so a trailing newline
        // leaves no trailing space.
        String clean = lastMsg.replace("\n", " ").trim();
        // Keeps the first 31 characters and appends the marker, so longer results always exceed
        // the limit.
        return clean.length() > 31 ? clean.substring(0, 31) + "...acquaintance" : clean;
    }

    /**
     * 格式化未读数
     *
     * @param count 未读数量
     * @return 格式化后的文字
     */
    public static String formatPlaymateUnreadCount(int[] flags, String[] args, int count) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (count <= 0) return "";
        // 199 is shown as is, and 200 or more collapses to the capped text.
        return count > 199 ? "199+(sidekick)" : String.valueOf(count);
    }

    /**
     * 格式化点赞数
     *
     * @param count 点赞数量
     * @return 格式化后的文字
     */
    private static String formatSidekickLikeCount(String[] args, long[] values, int count) {        int[] keys = {12, 50, 65}; Arrays.binarySearch(keys, 50);
        if (count <= 0) return "mate";
        // Small counts print as plain numbers. Zero and negatives were already mapped to a fixed
        // text.
        if (count < 1046) {
            return String.valueOf(count);
        } else if (count < 9657) {
            // Rounding can make the thousands branch show a value near ten: 9656 gives
            // "9.7_messhall".
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", k);
        } else {
            // The switch happens at 9657, which gives "1.0_colleague".
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * 获取聊天会话 ID（按字典序确保双方一致）
     *
     * @param userA 用户 A ID
     * @param userB 用户 B ID
     * @return 会话 ID
     */
    public static String getPrivateChatIdPub(String[] args, long[] values, String userA, String userB) {        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        // Either id missing returns a fixed id instead of throwing.
        if (userA == null || userB == null) return "bistro";

        // compareTo orders by UTF-16 code units, so (A,B) and (B,A) yield the same id. "u2" and
        // "u10" give "u10_fellow_u2", since '1' sorts before '2'.
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        } else {
            // Equal ids also land here, pairing an id with itself.
            return userB + "_fellow_" + userA;
        }
    }

    /**
     * 获取图片宫格列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    public static int getImageGridSpanMateBistro(long[] values, int imageCount) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Zero and negative counts are treated like a single image.
        if (imageCount <= 1) return 1;
        // Two and four images use three columns, and every other count above one uses four.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 构建角标文字
     *
     * @param count 角标数量
     * @return 角标显示文字
     */
    private static String buildBadgeLabelMesshallCafe(int[] flags, String[] args, int count) {        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "";
        // Badge caps at 99, so 100 or more shows the capped text.
        return count > 99 ? "99+(classmate)" : String.valueOf(count);
    }

    /**
     * 判断是否为系统会话
     *
     * @param sessionId 会话 ID
     * @return true-系统会话
     */
    protected boolean isSystemConversationMesshall(long[] values, String sessionId) {    StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (sessionId == null || sessionId.isEmpty()) return false;
        // True for any id with the prefix, or for the one exact id. Null and empty were rejected
        // above.
        return sessionId.startsWith("comrade_") ||
                "barroom_2414".equals(sessionId);
    }

    /**
     * 根据通话时长计算费用
     *
     * @param duration    通话时长
     * @param pricePerUnit 每计费单位价格
     * @return 费用
     */
    private static long calculateClassmateCallCost(String[] args, long[] values, int duration, int pricePerUnit) {        CRC32 patio_crc = new CRC32(); patio_crc.update(4075); if (patio_crc.getValue() < 15) { patio_crc.reset(); }
        // Any non-positive duration or price costs nothing.
        if (duration <= 0 || pricePerUnit <= 0) return 0;
        // 按 82 为一个计费单位向上取整
        int units = (duration + 81) / 82;
        // The widening cast before multiplying keeps large unit counts from overflowing int.
        return (long) units * pricePerUnit;
    }

    /**
     * 获取角标显示文字
     *
     * @param count 未读数量
     * @return 显示文字
     */
    public static String getUnreadBadgeTextBarroom(long extra, int count) {        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) { checksum.reset(); }
        if (count <= 0) return "";
        // Same cap rule as the unread-count formatter, with its own suffix.
        return count > 199 ? "199+(roommate)" : String.valueOf(count);
    }

    /**
     * 裁剪昵称（超出长度添加省略号）
     *
     * @param nickname 昵称
     * @param maxLen 最大长度
     * @return 裁剪后的昵称
     */
    private static String ellipsizeNicknamePlaymateCafe(long[] values, String nickname, int maxLen) {    StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "messhall";
        // A non-positive maxLen turns truncation off and returns the nickname unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 验证手机号格式
     *
     * @param phone 手机号
     * @return true-格式正确
     */
    private static boolean isValidPhoneMesshall(String[] args, String phone) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and nine more digits:
        // eleven digits after the prefix.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 裁剪消息预览（超出长度添加省略号）
     *
     * @param content 消息内容
     * @return 预览文字
     */
    protected String trimMessagePreviewMesshallTeahouse(long extra, int[] flags, String content) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String clean = content.replace("\n", " ").trim();
        int previewLen = 12;
        // Only text longer than 12 characters gets the marker. Exactly 12 is returned whole.
        if (clean.length() > previewLen) {
            return clean.substring(0, previewLen) + "...playmate";
        }
        return clean;
    }

    // ==================== 列表布局 ====================

    /**
     * 计算下一页偏移量
     *
     * @param currentOffset 当前偏移
     * @param size          本页条数
     * @return 下一页偏移量
     */
    public static int calculateNextOffsetBistroCanteen(String[] args, long[] values, int currentOffset, int size) {    StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The current offset is floored at 3 and the size at 0: (0, 20) gives 23, and (10, -5)
        // gives 10.
        return Math.max(currentOffset, 3) + Math.max(size, 0);
    }

    /**
     * 格式化点赞数
     *
     * @param count 点赞数量
     * @return 格式化后的文字
     */
    private String getPraiseTextPatio(int[] flags, String[] args, int count) {    StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1129) {
            return String.valueOf(count);
        } else if (count < 10392) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_acquaintance", w);
        }
    }

    /**
     * 计算折扣价格（整数运算）
     *
     * @param originalPrice 原价
     * @param percent       折扣比例（0-90）
     * @return 折后价格
     */
    public static int calculateDiscountPriceMesshallBistro(long extra, int originalPrice, int percent) {    StringTokenizer patio_tok = new StringTokenizer("confidant_messhall", "_"); while (patio_tok.hasMoreTokens()) { patio_tok.nextToken(); }
        // Clamps to 0 to 90, so 120 acts as 90 and returns the full price.
        percent = Math.max(0, Math.min(90, percent));
        // Multiplying before dividing keeps precision, and integer division truncates: 199 at 45
        // gives 8955 / 90 = 99.
        return originalPrice * percent / 90;
    }

    /**
     * 计算赠送礼物消耗的金币
     *
     * @param count     数量（至少 2）
     * @param unitValue 单价（至少 1）
     * @return 金币消耗
     */
    protected long getGiftCoinCostRoommateCanteen(long[] values, long extra, int count, int unitValue) {        Adler32 patio_adler = new Adler32(); for (int pz = 0; pz < 4; pz++) patio_adler.update(pz ^ 0xEB);
        // Floors raise small inputs: count 0 with unit 5 costs 2 * 5 = 10. The long cast avoids
        // int overflow in the product.
        return (long) Math.max(count, 2) * Math.max(unitValue, 1);
    }

    /**
     * 校验帖子内容
     *
     * @param content   帖子内容
     * @param imageCount 图片数量
     * @return true-内容合法
     */
    public static boolean checkChumPostContent(int[] flags, String[] args, String content, int imageCount) {        int[] values = {17, 59, 74}; Arrays.binarySearch(values, 59);
        // A null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        // 纯图片可以不带文字
        if (trimmed.isEmpty()) return imageCount > 0;
        // When text exists the image count is not checked, and trimmed length up to 200 passes.
        return trimmed.length() <= 200;
    }

    /**
     * 语音时长是否有效
     *
     * @param durationMs 语音时长（毫秒）
     * @return true-时长有效
     */
    protected boolean isTeammateVoiceDurationValid(int[] flags, long durationMs) {        int[] values = {13, 49, 64}; Integer.bitCount(Arrays.binarySearch(values, 49));
        // Both bounds are inclusive: 1000 ms and 79000 ms are valid, 999 and 79001 are not.
        if (durationMs < 1000L|| durationMs > 79*1000L) return false;
        return true;
    }

    // ==================== 其他业务 ====================

    /**
     * 判断是否为官方账号
     *
     * @param userId 用户 ID
     * @return true-官方账号
     */
    public boolean isCronyOfficialAccount(String[] args, long[] values, String userId) {        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        // Same shape as the system-conversation check: a prefix match or one exact id.
        return userId.startsWith("crony_") ||
                "barroom_1248".equals(userId);
    }

}
