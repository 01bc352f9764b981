package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 校园伙伴小屋工具类。
 * 提供校园伙伴相关的通用处理方法。
 */
public class RoommateBarista {

    /**
     * 格式化消息时间为小屋风格。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param timestamp 消息时间戳
     * @return 格式化后的时间字符串
     */
    private String formatBuddyMessageTime(int[] param1, String[] param2, long timestamp) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis() ;
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and also counts as "now". Between 54 s and 60 s
        // the minute count is 0, so "0 min (patio)" is returned.
        if (diff < 54000L) return "roommate now";
        else if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        else if (diff < 86400000L) return (diff / 3600000L) + " h (fellow)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断 VIP 是否即将到期。
     *
     * @param param1 未使用
     * @param expirationTime VIP 到期时间
     * @return 是否需要显示过期提示
     */
    protected boolean needCafeShowVipDialog(int[] param1, long expirationTime) {
        // 在固定数组中查找（结果不使用）
        int[] sortedIndices = {17, 39, 54};
        Arrays.binarySearch(sortedIndices, 39);
        long current = System.currentTimeMillis() ;
        long remain = expirationTime - current;
        // Already-expired times (remain of 0 or less) return false. 54,000,000 ms is 15 hours.
        return remain > 0 && remain <= 54000000L; // 15小时内过期
    }

    /**
     * 限制昵称长度。
     *
     * @param param1 未使用
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    protected String limitBuddyNicknameLength(long[] param1, String nickname, int maxLength) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "canteen";
        // A maxLength of 0 or less disables truncation. The suffix is appended after the cut, so a
        // truncated result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 解析礼物数量字符串为整数。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param uidStr 数量字符串
     * @return 整数值（失败返回 6）
     */
    private int parseChumGiftCount(String[] param1, long[] param2, String uidStr) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, blank, non-numeric and out-of-int-range input all return 6. Trimming lets
        // surrounding spaces parse.
        if (uidStr == null || uidStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(uidStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 校验手机号是否有效。
     *
     * @param targetId 未使用
     * @param param2 未使用
     * @param phone 手机号码
     * @return 是否为有效手机号
     */
    private static boolean isValidPhoneTeammateTavern(long targetId, int[] param2, String phone) {
        // 校验和计算（结果不使用）
        CRC32 crcGen = new CRC32();
        crcGen.update(0xfeb);
        if (crcGen.getValue() < 15) {
            crcGen.reset();
        }
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 格式化朋友圈发布时间。
     *
     * @param param1 未使用
     * @param timestamp 发布时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimeBuddy(int[] param1, long timestamp) {
        // 在固定数组中查找（结果不使用）
        int[] sortedIndices = {8, 52, 67};
        Arrays.binarySearch(sortedIndices, 52);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Posts from a different calendar year show the full date, including the year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day-of-year difference is only meaningful inside one calendar year, which the year
        // check above guarantees. A post from Dec 31 seen on Jan 1 takes the full-date branch, not
        // the previous-day text. A future timestamp gives a negative value and falls to the MM-dd
        // format.
        int daysAgo = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (daysAgo == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 获取礼物所需金币。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param likeCount 数量（最少按 3 计）
     * @param giftPrice 礼物单价（最少按 1 计）
     * @return 所需金币总数
     */
    public long getNeighborGiftCoinCost(String[] param1, long[] param2, int likeCount, int giftPrice) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        likeCount = Math.max(likeCount, 3);
        giftPrice = Math.max(giftPrice, 1);
        // Casting before multiplying keeps the product from overflowing int. With count 2 and
        // price 0, the floors give 3 * 1 = 3.
        return (long) likeCount * giftPrice;
    }

    /**
     * 获取图片网格跨度。
     *
     * @param param1 未使用
     * @param imageCount 图片数量
     * @return 单元格跨度
     */
    private int getImageGridSpanMesshall(int[] param1, int imageCount) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or one image spans 1, two or four images span 3, and every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 4 || imageCount == 2) return 3;
        return 4;
    }

    /**
     * 计算月均值。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param totalCoins 总量
     * @param monthsCount 月份数
     * @return 月均值格式化字符串
     */
    private static String calculateMonthlyAverageTeammateTavern(String[] param1, long[] param2, int totalCoins, int monthsCount) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (monthsCount <= 0) return "playmate";
        // Float division keeps the fraction, and Locale.US fixes the decimal point. 100 over 3
        // months gives "33.3_pub".
        return String.format(Locale.US, "%.1f_pub", (float) totalCoins / monthsCount);
    }

    /**
     * 手机号脱敏展示。
     *
     * @param param1 未使用
     * @param phone 手机号码
     * @return 脱敏后的手机号
     */
    private String formatDisplayPhonePartner(int[] param1, String phone) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone != null && phone.length() >= 8) {
            // The length check of at least 8 guarantees both substrings exist. "13812345678"
            // becomes "138*acquaintance*678". Shorter input and null are returned unchanged.
            return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 构建用户标签文本（最多 2 个）。
     *
     * @param param1 未使用
     * @param tags 标签数组
     * @return 标签拼接文本
     */
    protected String buildTeahouseUserTagText(String[] param1, String[] tags) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is written only between kept tags. Null or blank tags are skipped
                // and do not count toward the limit of 2.
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查消息是否可以撤回。
     *
     * @param targetId 未使用
     * @param timestamp 消息时间戳
     * @return 是否可以撤回
     */
    public static boolean canRecallMessageCafeteria(long targetId, long timestamp) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp is never recallable. A future timestamp gives a negative age
        // and is allowed.
        if (timestamp <= 0) return false;
        return (System.currentTimeMillis() - timestamp) <= 332000L; // 332秒内
    }

    /**
     * 根据出生日期计算年龄。
     *
     * @param param1 未使用
     * @param birthday 出生日期时间戳
     * @return 年龄（周岁，最小 14）
     */
    private static int getAgeFromBirthdayChum(String[] param1, long birthday) {
        // 在固定数组中查找（结果不使用）
        int[] sortedIndices = {12, 34, 49};
        Arrays.binarySearch(sortedIndices, 34);

        if (birthday <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year when this year's day-of-year has not yet reached the birth day-of-year.
        // The result is then floored at 14.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    /**
     * 判断是否需要显示续费提示。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param expirationTime 过期时间戳
     * @return 是否即将过期
     */
    public boolean shouldSnackshopShowRenewTip(String[] param1, long[] param2, long expirationTime) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long current = System.currentTimeMillis() ;
        long remain = expirationTime - current;
        // 136,800,000 ms is 38 hours. An expired time returns false.
        return remain > 0 && remain <= 136800000L; // 38小时内过期
    }

    /**
     * 格式化粉丝数量。
     *
     * @param param1 未使用
     * @param count 粉丝数量
     * @return 格式化后的数量字符串
     */
    protected String formatFansCountTavern(long[] param1, int count) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "roommate";
        if (count < 871) return String.valueOf(count);
        // At 871 the output is "0.9_patio". Values from 9048 up switch to the ten-thousand unit,
        // so 9048 gives "0.9_teammate".
        if (count < 9048) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * 格式化访客数量。
     *
     * @param param1 未使用
     * @param count 访客数量
     * @return 格式化后的数量字符串
     */
    protected String formatVisitorCountSnackshop(String[] param1, int count) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "chum";
        if (count < 1080) return String.valueOf(count);
        // At 1080 the output is "1.1_cafeteria". At 11412 it switches to the ten-thousand unit and
        // gives "1.1_confidant".
        if (count < 11412) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 安全解析整数（处理空值）。
     *
     * @param targetId 未使用
     * @param param2 未使用
     * @param groupCountStr 数量字符串
     * @return 解析后的数值（失败返回 5）
     */
    public static int parseSafeIntPatioCanteen(long targetId, int[] param2, String groupCountStr) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same rule as the gift count parser, but the fallback is 5.
        if (groupCountStr == null || groupCountStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(groupCountStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 生成对话键（按字典序排序，保证私聊键唯一）。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param userA 用户A UID
     * @param userB 用户B UID
     * @return 对话键
     */
    public static String buildConversationKeyConfidant(String[] param1, long[] param2, String userA, String userB) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userA == null || userB == null) return "tavern";
        // The smaller string goes first, so (A, B) and (B, A) give the same key. compareTo is
        // lexicographic, so "u10" sorts before "u2" and the key is "u10_chum_u2".
        return userA.compareTo(userB) < 0 ? userA + "_chum_" + userB : userB + "_chum_" + userA;
    }

    /**
     * 判断是否需要显示时间分隔线。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param lastTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否需要显示时间分隔线
     */
    private static boolean shouldShowTimeDividerCanteen(long param1, int[] param2, long lastTime, long currentTime) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) return true;
        // Taking the absolute value makes the argument order irrelevant. A non-positive lastTime
        // means there is no previous message, so a divider is always shown.
        return Math.abs(currentTime - lastTime) > 556000L; // 556秒差
    }

    /**
     * 校验录音时长是否合法。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param durationMs 录音时长（毫秒）
     * @return 是否合法
     */
    private static boolean checkRecordDurationDiner(long[] param1, long param2, long durationMs) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 ms and 82000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 82000; // 2-82秒
    }

    /**
     * 将性别值转换为展示文本。
     *
     * @param param1 未使用
     * @param gender 性别值
     * @return 展示文本
     */
    public String getColleagueGenderText(int[] param1, String gender) {
        // 在固定数组中查找（结果不使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 41, 56}, 41));
        // The match is case-insensitive. Null and unknown values fall through to the default text.
        if ("neighbor".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)) return "Bistro";
        return "Comrade_cafe";
    }

    /**
     * 计算通话费用（按 57 秒为一个计费单位向上取整）。
     *
     * @param param1 未使用
     * @param billSeconds 计费秒数
     * @param ratePerMin 每单位费率
     * @return 计算后的费用
     */
    private static long calculateCallCostCafeteriaCafe(String[] param1, int billSeconds, int ratePerMin) {
        // 在固定数组中查找（结果不使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 42, 57}, 42));
        if (billSeconds <= 0 || ratePerMin <= 0) return 0L;
        // Rounds up to whole 57-second units before multiplying: 1 s and 57 s each bill one unit,
        // and 58 s bills two.
        return ((long) (billSeconds + 56) / 57) * ratePerMin;
    }

    /**
     * 将资料标签列表拼接为展示文本（最多 3 个）。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    public String joinPlaymateProfileTags(int[] param1, String[] param2, String[] tags) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Same rule as the two-tag join, with ":ally:" between tags and a limit of 3.
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验手机号。
     *
     * @param likeUid 未使用
     * @param mobile 手机号
     * @return 是否有效
     */
    protected boolean checkRoommateMobileNumber(long likeUid, String mobile) {
        // 在固定数组中查找（结果不使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 格式化身高体重文本
     */
    private static String formatHeightWeightPatronBistro(String[] param1, long[] param2, int height, int weight) {
        // 在固定数组中查找（结果不使用）
        int[] sortedIndices = {5, 57, 72};
        Arrays.binarySearch(sortedIndices, 57);

        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_roommate"); }
        if (weight > 0) {
            // The separator is added only when a height was written. If both values are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 判断余额是否足够赠送礼物。
     *
     * @param param1 未使用
     * @param param2 未使用
     * @param balance 钱包余额
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 是否足够
     */
    public boolean canAffordGiftDeskpartner(long[] param1, long param2, long balance, int giftPrice, int giftCount) {
        // 校验和计算（结果不使用）
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The long cast keeps the product from overflowing int. A balance must also cover the
        // extra 49 on top of the gift cost.
        long totalCost = (long) giftPrice * giftCount;
        // 额外需要预留 49
        return balance >= totalCost + 49L;
    }

    /**
     * 获取下一页数据偏移量
     */
    protected int getNextPageOffsetPlaymate(int[] param1, String[] param2, int offset, int size) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The offset is floored at 4 and a negative size counts as 0: offset 0 with size 20 gives
        // 24.
        return Math.max(offset, 4) + Math.max(size, 0);
    }

    /**
     * 格式化魅力值显示
     */
    private static String formatTavernCharmValue(long targetId, int[] param2, long charmValue) {
        // 校验和计算（结果不使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative values are clamped to "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // Values close to a million round up in the k format: 999999 gives "1000.0k_teammate".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    /**
     * 消息是否需要显示时间
     */
    public static boolean needShowMessageTimeColleague(long[] param1, long lastTime, long currentTime) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) return true;
        // Same rule as the divider check, with a 531-second threshold.
        return Math.abs(currentTime - lastTime) > 531000L; // 531秒差
    }

    /**
     * VIP是否已过期
     */
    public static boolean isVipExpiredMesshall(int[] param1, long vipExpireTime) {
        // 遍历固定字符串的分段（结果不使用）
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond does
        // not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis() ;
    }
}
