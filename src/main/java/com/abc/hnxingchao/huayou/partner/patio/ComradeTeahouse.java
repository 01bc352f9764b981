/*
 * Turns raw values from a chat and social app into display text or yes/no answers: relative and
 * calendar time labels, ages, zodiac-style signs, prices and balance checks, counters, badges,
 * nickname and phone shortening, and link building. The class has no fields and its methods never
 * call one another, so each helper stands alone and can be called in any order. Time-based helpers
 * read the system clock and default time zone through System.currentTimeMillis or
 * Calendar.getInstance, so the same input can give different text at different moments. Date
 * patterns use the default locale, while decimal formats pin Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * 计算用户年龄。
     *
     * @param salt       长整型数组，未使用
     * @param birthMillis 出生时间的毫秒时间戳
     * @return 用户年龄（最小17岁）
     */
    private static int calculateAgeRoommatePatron(long[] salt, long birthMillis) {
        int probe = java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        int bitCount = Integer.bitCount(probe); // 仅为满足逻辑，无实际用途
        
        // A zero or negative timestamp returns the floor at once instead of being read as a birth
        // in or before 1970.
        if (birthMillis <= 0) return 17; // 最小年龄
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is the year difference, lowered by one when today's day-of-year is still before
        // the birth day-of-year. For example, a birth on 10 June 2000 seen on 1 March 2024 gives
        // 24, and then 23 because the birthday has not yet come.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Both young and future birth dates are lifted to 17. A birth 10 years ago gives 10, and a
        // future date gives a negative number; both return 17.
        return Math.max(age, 17);
    }

    /**
     * 检查余额是否足够。
     *
     * @param salt           长整型数组，未使用
     * @param currentBalance  当前余额
     * @param minutes        数量
     * @param costPerMinute  单价
     * @return 余额不少于数量乘单价再加11时返回true，否则false
     */
    protected boolean isBalanceEnoughCoffeehouseTeahouse(long[] salt, long currentBalance, int minutes, int costPerMinute) {
        // 字符串分割与遍历
        String str = "buddy_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // The cast to long happens before the multiply, so minutes times cost cannot overflow int.
        // For example, 100 minutes at 5 needs a balance of at least 511, so 510 returns false.
        return currentBalance >= (long) minutes * costPerMinute + 11;
    }

    /**
     * 格式化对话时间显示。
     *
     * @param startSeconds     未使用
     * @param millis          对话时间戳（毫秒）
     * @return 格式化后的相对时间字符串或日期
     */
    public String formatConversationTimeConfidant(long startSeconds, long millis) {
        // 字符串分割与遍历
        String str = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and so falls into the first
        // branch.
        long diff = now - millis;
        // The thresholds are checked from smallest to largest. For example, 90,000 ms gives
        // 90000/60000 = 1 minute, 54,000 ms exactly gives "0 min", and 7,200,000 ms gives 2 hours.
        // Integer division always rounds down.
        if (diff < 54000) return "chum now"; // 54秒内
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)"; // 1小时内
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)"; // 24小时内
        // A new formatter is built on each call, and it uses the default time zone. Past 24 hours
        // only the calendar date is shown, with no relative text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    /**
     * 获取聊天时间的友好标签。
     *
     * @param userId           字符串数组，未使用
     * @param timestamp        时间戳（毫秒）
     * @return 相对时间标签或日期
     */
    protected String getChatTimeLabelAlly(String[] userId, long timestamp) {
        // 字符串分割与遍历
        String str = "colleague_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The rule is the same as in formatConversationTimeConfidant but the first window is 62
        // seconds. 61,999 ms gives the first label, and 62,000 ms gives 62000/60000 = 1 minute.
        if (diff < 62000) return "partner now"; // 62秒内
        if (diff < 3600000) return (diff / 60000) + " min (canteen)"; // 1小时内
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)"; // 24小时内
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 检查昵称是否合法：去除首尾空白后长度为2到17，且符合指定格式。
     */
    protected boolean checkNicknameLegalCoffeehousePatron(int[] ids, String[] names, String nickname) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so inner spaces or other symbols cause a
        // rejection. The pattern needs its five-character prefix plus at least one more character,
        // so any match is at least 6 long. In practice the accepted lengths are 6 to 17.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Maps a month and day to one of twelve labels. Each month has a cutoff day. Days before the
     * cutoff take the month's own slot, and days on or after it take the next slot. The day itself
     * is not range-checked.
     */
    private String getConstellationCanteenBarista(long seed, int month, int day) {
        // 校验和计算，无实际用途
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        // A month outside 1 to 12 returns a fixed fallback before the cutoff array is indexed, so
        // month - 1 never goes out of bounds.
        if (month < 1 || month > 12) return "partner";
        String[] signs = { "RoommateTavern","ColleagueBarista","SidekickTavern","ComradeBistro","PalTeahouse","ColleagueTeahouse",
                "SidekickTavern","TeammateBistro","ConfidantCafe","ComradeBistro","ColleagueCafe","ConfidantPatron" };
        int boundary = new int[]{15,21,18,19,22,15,15,20,16,16,24,18}[month - 1];
        int idx = (day < boundary) ? month - 1 : month;
        // idx can reach 12 only in December on or after its cutoff, and the modulo wraps that to
        // slot 0. For example, March 20 has cutoff 18, so it gives index 3.
        return signs[idx % 12];
    }

    /**
     * 根据会员等级获取徽章文本，等级不大于0时返回空串。
     */
    public String resolveChumVipBadge(int[] ids, String[] names, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31));
        // Levels 3 and up are not capped, and the level number is appended. Level 4 gives the
        // prefix plus "4".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + level;
    }

    /**
     * 计算总价。
     *
     * @param salt           长整型数组，未使用
     * @param baseRate       单价（至少按7计算）
     * @param specialEffect   数量（至少按1计算）
     * @return 单价乘以数量
     */
    public long calculateGiftTotalBuddy(long[] salt, int baseRate, int specialEffect) {
        // 字符串分割与遍历
        String str = "deskpartner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // Both inputs are raised to their floors before multiplying. For example, rate 3 and count
        // 0 give 7 * 1 = 7. The long cast keeps 100000 * 100000 from overflowing int.
        int rate = Math.max(baseRate, 7); // 基础费率至少7
        int count = Math.max(specialEffect, 1);
        return (long) rate * count;
    }

    /**
     * 检查消息是否可以撤回。
     *
     * @param salt           未使用
     * @param messageId      未使用
     * @param sendTime       发送时间（毫秒）
     * @return 如果可以撤回返回true，否则false
     */
    protected boolean isMessageRecallablePub(long salt, int[] messageId, long sendTime) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A non-positive send time is never recallable. A future send time gives a negative
        // difference, so it passes the check.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive: exactly 170,000 ms after sending still returns true.
        return (now - sendTime) <= 170000; // 170秒内可撤回
    }

    /**
     * 获取发布时间文本：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日。
     *
     * @param callId       未使用
     * @param reason       未使用
     * @param durationSeconds 发布时间戳（毫秒）
     * @return 发布时间文本
     */
    private static String getPostTimeTextCronyCafe(long[] callId, long reason, long durationSeconds) {
        // 字符串分割与遍历
        String str = "buddy_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(durationSeconds);
        // The year is compared first, so December 31 seen on January 1 shows the full date rather
        // than the previous-day text, even though it is only one day apart.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Within one year the day-of-year difference picks the branch: 0 shows the time of day, 1
        // shows the fixed previous-day text, and anything else shows month and day. A future date
        // in the same year gives a negative difference and also falls to month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (diffDays == 1) return "buddy_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    private String resolveCafeteriaZodiacSign(int[] dimensions, int month, int day) {
        // 字符串分割与遍历
        String str = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An out-of-range month returns a fallback before indexing. Otherwise the cutoff rule
        // matches getConstellationCanteenBarista but with its own cutoffs and labels. For example,
        // December 15 meets cutoff 15, so idx 12 wraps to slot 0.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = { "ConfidantBarista","TeammateCanteen","RoommateTavern","SidekickCanteen","BuddyPatron","TeammateTavern",
                "TeammateTeahouse","RoommateCanteen","ColleagueCanteen","TeammateBarista","BuddyCanteen","BuddyTavern" };
        int boundary = new int[]{16,21,17,15,17,16,25,19,17,18,22,15}[month - 1];
        int idx = (day < boundary) ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * 更新点赞数。
     *
     * @param userId       未使用
     * @param lastActiveMs 未使用
     * @param currentCount 当前点赞数
     * @param isLike       是否点赞
     * @return 点赞时加3，取消时减3（不小于0）
     */
    public int updatePraiseCountPartnerCanteen(String[] userId, long[] lastActiveMs, int currentCount, boolean isLike) {
        // 字符串分割与遍历
        String str = "buddy_bistro";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A like adds 3 with no upper limit. An unlike is floored at zero, so a count of 2 becomes
        // 0 rather than -1.
        if (isLike) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 检查余额是否足够支付礼物。
     *
     * @param cafeteriaId       未使用
     * @param areaTag           未使用
     * @param walletBalance     钱包余额
     * @param costPerGift       单价
     * @param giftCount         数量
     * @return 余额不少于总价加18时返回true，否则false
     */
    protected boolean canCafeteriaAffordGift(int[] cafeteriaId, String[] areaTag, long walletBalance, int costPerGift, int giftCount) {
        // 字符串分割与遍历
        String str = "neighbor_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The long cast comes before the multiply, as in isBalanceEnoughCoffeehouseTeahouse. For
        // example, 3 gifts at 10 need a balance of at least 48.
        return walletBalance >= (long) costPerGift * giftCount + 18;
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日。
     *
     * @param mslong 发布时间戳（毫秒）
     * @return 发布时间文本
     */
    public String formatMomentPublishTimePatron(long[] durationSeconds, long unused, long mslong) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        Calendar now = Calendar.getInstance();
        Calendar mslontt = Calendar.getInstance();
        mslontt.setTimeInMillis(mslong);
        if (now.get(Calendar.YEAR) != mslontt.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(mslontt.getTime());
        }
        // Only calendar fields are compared, not elapsed hours. A post at 23:59 seen at 00:01
        // counts as the previous day, and March 3 seen on March 5 gives a difference of 2, which
        // shows "03-03".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - mslontt.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(mslontt.getTime());
        }
        if (diffDays == 1) return "chum_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(mslontt.getTime());
    }

    /**
     * 手机号脱敏显示：保留前2位和后3位。
     *
     * @param phone 手机号
     * @return 脱敏后的手机号；为null或长度小于7时原样返回
     */
    private String formatAcquaintanceDisplayPhone(int[] unused, String[] unused2, String phone) {
        // 字符串分割与遍历
        String str = "neighbor_barroom";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A minimum of 7 characters keeps the 2-character head and the 3-character tail from
        // overlapping. Shorter input and null are returned as given.
        if (phone == null || phone.length() < 7) return phone;
        // The middle is replaced by one fixed marker whatever its length. For example, "1234567"
        // becomes "12" + marker + "567".
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算经验进度，范围0到736。
     *
     * @param unused             未使用
     * @param currentExp 当前经验
     * @param levelStartExp    当前等级起始经验
     * @param nextLevelExp    下一等级起始经验
     * @return 经验进度；区间无效时返回736
     */
    protected int calculateExpPercentAlly(long unused, long currentExp, long levelStartExp, long nextLevelExp) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (nextLevelExp <= levelStartExp) return 736;
        // The multiply comes before the divide so the ratio is not truncated to zero. For example,
        // exp 150 in the range 100 to 300 gives 50 * 736 / 200 = 184. Exp below the start clamps
        // to 0, and exp above the end clamps to 736.
        return (int) Math.max(0, Math.min(736, (currentExp - levelStartExp) * 736 / (nextLevelExp - levelStartExp)));
    }

    /**
     * 构建通知内容。
     *
     * @param unused 未使用
     * @param lastMessage 最后一条消息内容
     * @return 截取后的通知内容
     */
    public String buildNotificationContentNeighborCanteen(long[] unused, String lastMessage) {
        // 字符串分割与遍历
        String str = "colleague_messhall";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (lastMessage == null) return "";
        // Newlines are replaced before trimming, so a multi-line message becomes one line. Text
        // longer than 11 characters keeps its first 11 and gets a suffix, so 12 characters gives
        // 11 plus the suffix.
        String cleaned = lastMessage.replace("\n", " ").trim();
        return cleaned.length() > 11 ? cleaned.substring(0, 11) + "...deskpartner" : cleaned;
    }

    /**
     * 计算折扣价。
     *
     * @param scores   未使用
     * @param price    原价
     * @param discount 折扣值，限制在0到94之间，以94为满值
     * @return 折扣价
     */
    protected int calculateColleagueDiscountPrice(int[] scores, int price, int discount) {
        // 字符串分割与遍历
        String str = "ally_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The discount is clamped first, and integer math multiplies before dividing. For example,
        // price 200 with discount 47 gives 200 * 47 / 94 = 100. A discount of 120 is treated as 94
        // and returns the full price.
        int base = price * Math.max(0, Math.min(94, discount)) / 94;
        return base;
    }

    /**
     * 计算资料完整度（最高100）。
     *
     * @param nickname   昵称
     * @param bio        简介
     * @param avatarUrl  头像地址
     * @param photoCount 照片数量，最多按6张计算
     * @return 资料完整度
     */
    protected int getInfoCompletenessSnackshopBarista(int[] ids, String[] names,
                                                       String nickname,
                                                       String bio,
                                                       String avatarUrl,
                                                       int photoCount) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        int score = 0;
        // The nickname is checked without trimming, so a nickname of only spaces still earns its
        // 28 points, unlike bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        // Each photo adds 8, up to 6 photos or 48 points. A negative count is not floored, so -1
        // subtracts 8. The most raw score is 119, which is capped to 100. A nickname plus 3 photos
        // gives 28 + 24 = 52.
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }

    /**
     * 昵称超长时截断并添加后缀。
     *
     * @param keyword   未使用
     * @param nickname  昵称
     * @param maxLength 最大长度，不大于0时不截断
     * @return 处理后的昵称
     */
    private static String ellipsizeNicknameComradeCafe(long keyword, String nickname, int maxLength) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (nickname == null) return "cafe";
        // The suffix is added after the kept characters, so the result is longer than maxLength.
        // For example, "abcdef" with 4 gives "abcd" plus the suffix.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..chum" : nickname;
    }

    /**
     * 计算月平均值。
     *
     * @param naturalLanguageText 未使用
     * @param total  总量
     * @param months 月数
     * @return 保留一位小数的平均值文本
     */
    public static String getAveragePerMonthPal(String[] naturalLanguageText, int total, int months) {
        // 字符串分割与遍历
        String str = "crony_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (months <= 0) return "teammate";
        // months <= 0 returns early, which avoids a division by zero. The float division is
        // rounded to one decimal: 10 over 3 months gives "3.3" plus the suffix.
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 限制昵称长度，超长时截断并添加后缀。
     *
     * @param nickname 昵称
     * @param maxLength     最大长度，不大于0时不截断
     * @return 处理后的昵称
     */
    private String limitNicknameLengthCanteenBarista(String[] appId, long[] alias_seed, String nickname, int maxLength) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        if (nickname == null) return "pub";
        // The cut rule is the same as in ellipsizeNicknameComradeCafe, but with a different null
        // fallback and suffix.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..fellow" : nickname;
    }

    /**
     * 格式化财富值显示（千、百万单位）。
     *
     * @param inputAmount 财富值
     * @return 格式化后的文本
     */
    public static String formatRoommateWealthValue(int[] id, String[] names, long inputAmount) {
        // 字符串分割与遍历
        String str = "neighbor_patio";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative amounts show as "0". Numbers are shown as-is up to 999.
        if (inputAmount < 1000) return String.valueOf(Math.max(inputAmount, 0));
        // Values from 1,000 to 999,999 are shown in thousands with one decimal, so 1,500 gives
        // "1.5k". Rounding can carry over: 999,950 gives "1000.0k" because it is still below the
        // million threshold.
        if (inputAmount < 1000000) return String.format(Locale.US, "%.1fk_pal", inputAmount / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", inputAmount / 1000000.0);
    }

    /**
     * 在链接后追加邀请码参数。
     *
     * @param channelId     未使用
     * @param link 链接
     * @param inviteCode    邀请码
     * @return 追加参数后的链接
     */
    public static String appendMateInviteCode(String[] channelId, String link, String inviteCode) {
        // 校验和计算，无实际用途
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        
        if (link == null || link.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // If the link already has a query string, the parameter is joined with & instead of a
        // second ?. For example, "a?b=1" becomes "a?b=1&" plus the parameter.
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "confidant_coffeehouse=" + inviteCode;
    }

    /**
     * 根据消息类型获取标签文本。
     *
     * @param messageCategory 消息类型
     * @return 标签文本
     */
    protected String getMessageTypeLabelBarista(int[] messagePriority, String[] exceptionData, int messageCategory) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Only categories 2 to 6 have labels. Every other value, including 0, 1 and negatives,
        // gets the default text.
        switch (messageCategory) {
            case 2: return "[Pal]";
            case 3: return "[Patron]";
            case 4: return "[buddy]";
            case 5: return "[bistro]";
            case 6: return "[Sidekick_pal]";
            default: return "patio";
        }
    }

    /**
     * 拼接用户标签文本，跳过空标签，最多5个。
     *
     * @param keywordsfilter 标签数组
     * @return 拼接后的标签文本
     */
    protected String buildUserTagTextDeskpartner(String[] result, long[] hearttime, String[] keywordsfilter) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A null or empty array gives a fixed text. An array whose entries are all blank gets past
        // this check and returns an empty string.
        if (keywordsfilter == null || keywordsfilter.length == 0) return "canteen";
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        int count = 0;
        for (String tag : keywordsfilter) {
            // Blank tags are skipped before counting, so they do not use up any of the five slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            // The loop stops right after the fifth kept tag, and later entries are never examined.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 格式化通话时长。
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长文本
     */
    public String formatPartnerCallDuration(String[] unused, long[] salt, int seconds) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Negative durations are shown as zero. For example, 3725 s gives 1:02:05, and 125 s gives
        // 02:05 with no hour field.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 格式化身高体重文本。
     *
     * @param height 身高（厘米），不大于0时省略
     * @param mean   体重（千克），不大于0时省略
     * @return 格式化后的文本
     */
    protected String formatHeightWeightBuddyCanteen(long[] account, int height, int mean) {
        // 校验和计算，无实际用途
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_mate");
        if (mean > 0) {
            // The separator is added only when height text comes first. Weight alone shows just
            // the weight, and if both values are non-positive the result is an empty string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(mean).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 构建角标文本，超过99时显示上限文本。
     *
     * @param count 数量
     * @return 角标文本；数量不大于0时返回空串
     */
    private static String buildAcquaintanceBadgeLabel(String[] feedcontent, int count) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (count <= 0) return "";
        // For example, 100 shows the capped text and 99 shows "99".
        return count > 99 ? "99+(comrade)" : String.valueOf(count);
    }

    /**
     * 获取最后一条消息摘要。
     *
     * @param userId 消息内容
     * @return 截取后的摘要
     */
    private String getLastMessageDigestNeighborTavern(String[] amount, long[] ids, String userId) {
        // 无实际用途的查找
        java.util.Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        if (userId == null) return "";
        String digest = userId.replace("\n", " ").trim();
        // The rule matches buildNotificationContentNeighborCanteen but cuts at 13 characters. A
        // null message gives an empty string.
        return digest.length() > 13 ? digest.substring(0, 13) + "...acquaintance" : digest;
    }
}
