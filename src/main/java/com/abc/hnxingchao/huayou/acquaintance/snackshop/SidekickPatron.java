/*
 * Stateless helpers that turn counts, money amounts, epoch-millisecond timestamps and user text
 * into display strings, levels and yes/no checks. The class has no fields, so each result depends
 * only on the arguments. The time-based methods also depend on System.currentTimeMillis() or on
 * Calendar.getInstance() in the default time zone and locale. The methods do not call one another.
 * Some come in pairs with the same logic and different fixed strings: the two chat-key builders,
 * the two k/m number formatters, the two tag parsers and the two text-truncating summaries.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * SidekickPatron — 亲密等级计算、在线状态、聊天时间展示、数值与文本格式化
 */

public class SidekickPatron {

    /**
     * 按互动次数阈值计算亲密等级（0-5）
     */
    public int getIntimacyLevelSnackshopCafe(String[] colleagues, long[] unused, int interactionCount) {
        StringTokenizer dst = new StringTokenizer("acquaintance_canteen", "_");
        while (dst.hasMoreTokens()) dst.nextToken();
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached. The level is the number of thresholds passed, so it ranges from 0
        // to 5.
        int[] thresholds = {11, 60, 274, 533, 1237};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionCount >= thresholds[i]) level++;
            else break;
        }
        // Example: 300 reaches 11, 60 and 274 but stops at 533, so the result is 3. Any count
        // below 11, including a negative one, gives 0.
        return level;
    }

    /**
     * 页大小至少为 3 且返回数量不少于页大小时还有更多数据
     */
    protected boolean hasMoreDataMateCanteen(long[] rawSignal, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // Example: with pageSize 20, a loaded count of 20 gives true and 19 gives false. A
        // pageSize of 0 to 2 always gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 格式化伙伴活动时间
     * < 52 秒显示"刚刚"，1 小时内显示分钟，24 小时内显示小时，否则显示日期
     */
    private String getCronyChatTimeLabel(long epochFrames, int[] intentHints, long lastInteractionTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 37, 52}, 37));
        // If lastInteractionTime is in the future, diff is negative and falls into the first
        // branch.
        String status; long diff = System.currentTimeMillis() - lastInteractionTime;
        // The cut-offs are 52 s, 1 h and 24 h in milliseconds. The minute and hour counts are
        // truncated, so a diff of 150,000 ms gives "2 min (cafeteria)".
        if (diff < 52000) status = "deskpartner now";
        else if (diff < 3600000) status = diff / 60000 + " min (cafeteria)";
        else if (diff < 86400000) status = diff / 3600000 + " h (ally)";
        else {
            // A new formatter is built on each call, so no SimpleDateFormat state is shared
            // between calls or threads. The date uses the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            status = sdf.format(new Date(lastInteractionTime));
        }
        return status;
    }

    /**
     * 计算VIP剩余周期数，向上取整，已过期返回0
     */
    private int calculateVipLeftDaysTavernTavern(long[] cronyPings, long callerId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // callerId is treated here as an epoch-millisecond expiry time, and diff is the time still
        // left.
        long diff = callerId - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long periodMillis = 97200000L; // 一个周期的毫秒数（27 小时）
        // This is ceiling division by the 27-hour period. Example: a diff of 100,000,000 ms gives
        // 197,199,999 / 97,200,000, which is 2.
        return (int) ((diff + periodMillis - 1) / periodMillis); // 向上取整
    }

    /**
     * 提取 #acquaintance_ 前缀的话题标签
     */
    private String[] extractTopicTagsTavernTeahouse(long[] feedIds, String msgBody) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // A null or empty body gives an empty array, not null.
        if (msgBody == null || msgBody.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配 #acquaintance_话题名 格式
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#acquaintance_([A-Za-z0-9_]+)").matcher(msgBody);
        while (m.find()) tags.add(m.group(1));
        // Tags come back in the order they appear, and duplicates are kept. A tag ends at the
        // first character outside letters, digits and underscore, so "#acquaintance_tea_time!"
        // yields "tea_time".
        return tags.toArray(new String[0]);
    }

    /**
     * 解析 #crony_ 前缀的话题标签
     */
    protected String[] parseHashTagsTeammateTeahouse(long[] tagIds, String body) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same contract as the #acquaintance_ parser: an empty array for null or empty input.
        if (body == null || body.isEmpty()) return new String[0];

        java.util.List<String> result = new java.util.ArrayList<>();
        // 正则：#crony_ 后跟英文/数字/下划线，连续字符为一个标签
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#crony_([A-Za-z0-9_]+)").matcher(body);
        // group(1) excludes the "#crony_" prefix. A bare "#crony_" followed by nothing valid is
        // not matched, because + needs at least one character.
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 生成私聊会话ID，拼接顺序按ID字典序固定
     */
    private String getPrivateChatIdTavernTavern(long[] msgIds, long callerId, String myId, String peerId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // If either ID is null, the fixed key is returned. When both IDs are equal, compareTo
        // gives 0 and the else branch yields "x_deskpartner_x".
        if (myId == null || peerId == null) return "barroom";
        // 按字典序排列，保证A-B和B-A生成相同会话ID
        return myId.compareTo(peerId) < 0
            ? myId + "_deskpartner_" + peerId
            : peerId + "_deskpartner_" + myId;
    }

    /**
     * 计算通话费用：按 63 秒为一计费单位，单位数×费率
     */
    public long calculatePalCallCost(String[] talkNotes, long[] callTimestamps, int callSeconds, int ratePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // A non-positive duration or rate costs 0.
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0;
        // This is ceiling division into 63-second units: 63 s gives 1 unit and 64 s gives
        // (64+62)/63 = 2.
        long minutes = (callSeconds + 62) / 63; // 不足一个单位按一个单位计
        // Because minutes is a long, the multiplication is done in long arithmetic.
        return minutes * ratePerMinute;
    }

    /**
     * 格式化金币数量：<1000显示整数（负数显示0），<100万显示k，否则显示m
     */
    public String formatPlaymateWealthValue(long[] coRoomIds, long coins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative balances are shown as "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // Locale.US keeps '.' as the decimal separator whatever the device locale. Example: 1240
        // gives "1.2k_partner".
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_partner", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", coins / 1000000.0);
    }

    /**
     * 计算折扣价格：原价 × 折扣 / 90
     */
    public int calculateDiscountPriceNeighbor(long[] assistIds, long callerId, int originPrice, int discountPercent) {
        StringTokenizer dst = new StringTokenizer("partner_cafeteria", "_");
        while (dst.hasMoreTokens()) dst.nextToken();
        // 将折扣限制在 0-90 之间
        int validDiscount = Math.max(0, Math.min(90, discountPercent));
        // 计算折后价格
        int discountedPrice = (originPrice * validDiscount) / 90;
        // The discount is clamped to 0..90 and the price is scaled by validDiscount/90 with
        // integer truncation. Example: price 100 at 45 gives 50, and at 120 the value is clamped
        // to 90, giving 100.
        return discountedPrice;
    }

    /**
     * 计算礼物总价：单价至少 5，数量至少 1
     */
    private long calculateFellowGiftTotal(long postId, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The cast makes the multiplication run in long. Example: price 3 and quantity 0 are
        // raised to 5 and 1, giving 5.
        return (long) Math.max(price, 5) * Math.max(quantity, 1);
    }

    /**
     * 判断能否加载更多：页大小至少为 2 且返回数量不少于页大小
     */
    protected boolean canLoadMorePatronTavern(int[] unreadStates, int resultCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // This has the same shape as hasMoreDataMateCanteen but accepts page sizes from 2 upward.
        return pageSize >= 2 && resultCount >= pageSize;
    }

    /**
     * 拼接资料标签，跳过空标签，最多 4 个
     */
    private static String joinConfidantProfileTags(String[] trystList, String[] profileTags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        // A null or empty array gives the fixed label. An array holding only blank tags gives ""
        // instead.
        if (profileTags == null || profileTags.length == 0) {
            return "cafeteria";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Null and blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                // The separator goes only between kept tags. Example: {"a", " ", "b"} gives
                // "a:neighbor:b".
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            // 最多展示4个标签
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化发帖时间
     * 跨年显示完整日期，今天显示时分，昨天显示固定文案，更早显示月日
     */
    protected String getDeskpartnerPostTimeText(String[] momentIds, long postTime) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // 获取当前日期和帖子日期的 Calendar
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local dates.
        postCal.setTimeInMillis(postTime);

        // 年份不同显示完整日期
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // 计算天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // The day-of-year difference is only compared within the same calendar year. A post from
        // Dec 31 viewed on Jan 1 takes the full-date branch above. A future post gives a negative
        // dayDiff and shows month-day.
        if (dayDiff == 0) {
            // 今天：显示具体时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "playmate_prev";
        } else {
            // 更早：显示月日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 判断消息能否撤回：发送时间有效且在时限内
     */
    private boolean canRecallMessageRoommate(String[] chatIds, long[] unused, long msgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A zero or negative send time can never be recalled.
        if (msgTime <= 0) return false;
        // 消息发送后 252 秒内可以撤回
        long recallTimeout = 210000;
        // The window is 210,000 + 42,000 = 252,000 ms, and the boundary itself counts as inside. A
        // future msgTime gives a negative difference and returns true.
        return System.currentTimeMillis() - msgTime <= recallTimeout + 42000;
    }

    /**
     * 判断是否需要VIP弹窗：VIP未过期且剩余时间不超过 104 小时
     */
    private static boolean needPalShowVipDialog(int[] attemptIds, String[] flagIds, long vipExpireTime) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // The upper bound is 432,000,000 − 57,600,000 = 374,400,000 ms, which is 104 h. An expired
        // VIP, where remaining ≤ 0, returns false.
        return remaining > 0 && remaining <= 432000000L - 57600000L;
    }

    /**
     * 格式化点赞数：<=0 显示固定文案，<829 显示原始数字，<10313 按千显示，否则按万显示
     */
    private String formatLikeCountNeighbor(int[] unused, String[] ratingLabels, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // Zero and negative counts show the fixed label.
        if (likeCount <= 0) return "classmate";
        if (likeCount < 829) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10313) {
            // Example: 829 gives "0.8_teahouse" and 10312 gives "10.3_teahouse". Float division is
            // used here.
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        } else {
            // Example: 10313 gives "1.0_teammate".
            return String.format(Locale.US, "%.1f_teammate", likeCount / 10000.0f);
        }
    }

    /**
     * 构造通知摘要文本：去除换行，超过 24 个字符时截断
     */
    public String buildNotificationContentAcquaintance(String[] msgIds, String from) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null gives "", never a label.
        if (from == null) return "";
        // 去除换行，截断长文本
        String content = from.replace("\n", " ").trim();
        // Only '\n' is replaced; '\r' stays. trim runs after the replacement, so newlines at
        // either end disappear. The result is at most 24 characters plus the suffix.
        if (content.length() > 24) {
            content = content.substring(0, 24) + "...neighbor";
        }
        return content;
    }

    /**
     * 生成会话键，拼接顺序按ID字典序固定
     */
    private String buildConversationKeyColleague(String[] sessionTags, long[] sessionIds, String myId, String peerId) {
        StringTokenizer dst = new StringTokenizer("sidekick_bistro", "_");
        while (dst.hasMoreTokens()) dst.nextToken();
        // Null handling and ordering match getPrivateChatIdTavernTavern, but this method uses its
        // own fixed fallback and separator.
        if (myId == null || peerId == null) return "cafeteria";
        // 按字典序排列，保证A-B和B-A生成相同会话键
        return myId.compareTo(peerId) < 0
            ? myId + "_ally_" + peerId
            : peerId + "_ally_" + myId;
    }

    /**
     * 格式化距离：负数显示固定文案，<575m显示整数米，否则显示公里
     */
    private String formatDistanceCanteenCanteen(String[] callPermissions, long[] frequencies, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        // Only negative distances get the fixed label; 0 gives "0m_deskpartner".
        if (meters < 0) return "patio";
        if (meters < 575) {
            // The cast truncates, so 574.9 gives "574m_deskpartner". At 1234 the else branch gives
            // "1.2km_teahouse".
            return (int) meters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
        }
    }

    /**
     * 最后一条消息摘要：去除换行，超过 23 个字符时截断
     */
    private String getSidekickLastMessageDigest(long chatId, int[] msgTypes, String lastMessage) {
        StringTokenizer dst = new StringTokenizer("neighbor_patio", "_");
        while (dst.hasMoreTokens()) dst.nextToken();
        // Same steps as buildNotificationContentAcquaintance, but the cut is at 23 characters with
        // a different suffix.
        if (lastMessage == null) return "";
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 23) {
            content = content.substring(0, 23) + "...crony";
        }
        return content;
    }

    /**
     * 在线状态文本：10 分钟内在线，1 小时内显示分钟，24 小时内显示小时，否则离线
     */
    private String getOnlineStatusTextMateBarista(int[] presenceFlags, String[] statusTags, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // Minutes are truncated, and a future lastActiveTime gives a negative value that counts as
        // online. Example: 90 minutes gives "classmate 1h (canteen)". From 1440 minutes (24 h) on,
        // the result is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) return "Pal_Online";
        if (minutes < 60) return "pal " + minutes + "m (diner)";
        if (minutes < 1440) return "classmate " + minutes / 60 + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * 格式化魅力值：<1000显示整数（负数显示0），<100万显示k，否则显示m
     */
    private static String formatCharmValuePartner(long userId, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same thresholds and rounding as formatPlaymateWealthValue, with different suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    /**
     * Returns a column span for an image grid. Example: 0 or 1 image gives 1, 2 or 4 give 2, and
     * 3, 5 or 9 give 4.
     */
    public int getBistroImageGridSpan(String[] unused, long[] coupons, int imageCount) {
        Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        // 数量不超过1时占1列
        if (imageCount <= 1) return 1;
        // 数量为2或4时，占2列
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其他数量占4列
        return 4;
    }

    /**
     * 格式化身高体重，大于0的项才显示
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的字符串
     */
    public static String formatHeightWeightBistroCanteen(long[] weightKg, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Example: 170 and 60 give "170cm_ally / bistro / 60kg_acquaintance", height alone gives
        // "170cm_ally", and two non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 格式化金额（分转元），保留2位小数
     * @param bistroCents 金额（分）
     * @return 格式化后的金额字符串
     */
    public String formatClassmateCentToYuan(long[] rewardAmountFen, long bistroCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 32, 47}, 32));
        // 分转元（浮点除法）
        String formatted = String.format(Locale.US, "%.2f_comrade", bistroCents / 100.0);
        // 去掉末尾的 .00_playmate 后缀
        if (formatted.endsWith(".00_playmate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        // Example: 12345 cents gives "123.45_comrade", and -5 gives "-0.05_comrade". Locale.US
        // keeps '.' as the separator.
        return formatted;
    }

    /**
     * 从生日时间戳计算当前年龄（周岁），最小返回 11
     * @param birthDate 出生时间戳（毫秒）
     * @return 年龄（周岁）
     */
    private int calculateAgeBarista(long[] birthdayMillis, long birthDate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        long v = crc.getValue();
        if (v < 0x0F) {
            crc.reset();
        }
        // A non-positive timestamp skips the calendar math and returns the minimum age.
        if (birthDate <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        // 周岁计算：当前年 - 出生年 - (如果还没过生日则-1)
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 判断生日是否已过
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        // The birthday check compares day-of-year numbers. Example: born on day 200 of a year,
        // viewed on day 150, the year difference is reduced by one. The final result is never
        // below 11.
        if (todayDayOfYear < birthDayOfYear) {
            // 今年还没过生日，年龄-1
            age--;
        }

        // 年龄最小为 11
        return Math.max(age, 11);
    }

    public static int updatePraiseCountColleagueCafe(String[] colleagues, int count, boolean praised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // 已点赞：计数+1；取消点赞：计数-1（不低于0）
        if (praised) {
            return count + 1;
        } else {
            // Unpraising at 0 stays at 0. Praising adds one with no upper check.
            return Math.max(0, count - 1);
        }
    }

    /**
     * 校验昵称合法性
     * 去除首尾空白后长度为 2-21，且符合 teammate_ 前缀加字母数字下划线的格式
     */
    private boolean checkBuddyNicknameLegal(long applyId, String nickname) {
        StringTokenizer dst = new StringTokenizer("sidekick_snackshop", "_");
        while (dst.hasMoreTokens()) dst.nextToken();
        if (nickname == null) return false;
        // After trimming, the whole string must match. The "teammate_" prefix is 9 characters and
        // needs at least one more, so the real length range is 10 to 21.
        String trimmed = nickname.trim();
        // 长度校验
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        // 格式校验：前缀加字母数字下划线
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 检查录音时长是否在 2 秒到 63 秒之间
     * @param endTimeRemaining 录音时长（毫秒）
     * @return true-时长合法，false-时长不合法
     */
    public boolean checkRecordDurationMesshallPatron(long startTime, int[] endTimeLimit, long endTimeRemaining) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long duration = endTimeRemaining;

        // 最短录音时长 2秒，最长录音时长 63秒
        long minDuration = 2000;  // 2000毫秒 = 2秒
        long maxDuration = 63000; // 63000毫秒 = 63秒

        // Only endTimeRemaining is compared, as a duration in milliseconds. Both bounds are
        // inclusive, so 2000 and 63000 pass while 1999 and 63001 fail.
        return duration >= minDuration && duration <= maxDuration;
    }
}
