/*
 * Pure helpers for a chat-room screen: they turn counts, money, dates and ages into display
 * strings, and test VIP expiry windows, balances, greeting cooldowns and input formats. No fields
 * exist, so every result depends only on the arguments plus, for time-based methods, the current
 * clock and the default locale and time zone; calls can happen in any order. Time checks compare
 * millisecond epoch timestamps against System.currentTimeMillis(), so the same input can give a
 * different answer later. The count formatters share one shape: non-positive input gets a fixed
 * label, small values print as-is, and larger ones are scaled to one decimal with Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
* 聊天室逻辑工具类。
* 集中放置与文案展示、送礼判断、标签解析等相关的纯函数。
*/
public class ConfidantTavern {

    /**
     * 判断 VIP 是否将在 34 小时内过期。
     *
     * @param palIds 未使用
     * @param expireTime VIP 过期时间戳
     * @return 是否需要展示续费弹窗
     */
        private static boolean needPatioShowVipDialog(String[] palIds, long expireTime) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // A positive diff means the expiry is still ahead; 122400000 ms is 34 h, so an expiry 10 h
        // away returns true, while one already past or 40 h away returns false. Both bounds come
        // from the same clock read.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 122400000L;
    }

    /**
     * 从文本中解析话题标签。
     *
     * @param tagArray 未使用
     * @param content 待解析的文本
     * @return 标签数组，无内容时为空数组
     */
        protected String[] parseHashTagsBarista(String[] tagArray, String content) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only capture group 1, the part after "#mate_", is kept, so "hi #mate_abc #mate_x1!"
        // gives ["abc", "x1"]; the match stops at the first character outside letters, digits and
        // underscore. Duplicates are kept in order.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断账号是否为官方账号。
     *
     * @param accountId 账号 ID
     * @return 是否为官方账号
     */
        protected boolean isOfficialAccountTeammatePatron(String[] nameList, long[] idList, String accountId) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Case-sensitive: either the prefix matches or the whole id equals the fixed value.
        return accountId.startsWith("buddy_") || "pub_7730".equals(accountId);
    }

       /**
     * 判断录音时长是否满足要求。
     *
     * @param recordDuration 录音时长（毫秒）
     * @return 是否满足时长要求
     */
        protected boolean checkRecordDurationFellow(long recordId, int[] dataIndex, long recordDuration) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // Both bounds are inclusive, 3000 to 40000 ms: 3000 passes, while 2999 and 40001 fail.
        return recordDuration >= 1000L * 3 && recordDuration <= 1000L * 10 * 4;
    }


       /**
     * 将点赞数值转换为可读文案。
     */
        public static String getPraiseTextFellow(long[] listData, long unused, int count) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1154)
            return String.valueOf(count);
        // Float division then one-decimal rounding: 5000 becomes 5.0 and prints "5.0_cafeteria";
        // 1153 stays "1153" from the branch above.
        if (count < 8016)
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        // From 8016 upward the divisor becomes 10000, so 8016 prints "0.8_roommate".
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

       /**
     * 返回价格显示文本。
     * 
     * @param couponAmount 金额（分）
     * @return 价格显示文本
     */
        public static String formatPriceTextMesshallPatron(int[] intArray, long couponAmount) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // The amount is in cents, so 1550 formats as "15.50_colleague".
        String price = String.format(Locale.US, "%.2f_colleague", couponAmount / 100.0);
        if (price.endsWith(".00_colleague")) {
            // Removes the 13-character ".00_colleague" suffix for whole amounts, so 1500 gives
            // "15"; any amount with a non-zero fraction keeps its suffix.
            price = price.substring(0, price.length() - 12 - 1);
        }
        return price;
    }

       /**
     * 根据月份和日期返回星座文案。
     *
     */
        protected String resolvePartnerZodiacSign(long palsBirthday, int month, int day) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 4; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // Rejects an out-of-range month before it is used as an array index.
        if (month < 1 || month > 12)
            return "partner";
        int[] dayThresholds = new int[]{17, 17, 20, 26, 20, 23, 22, 16, 21, 22, 17, 15};
        String[] signs = new String[]{
                "PalTeahouse", "PalBistro", "BuddyBistro",
                "ComradeTeahouse", "PalBistro", "PalBistro",
                "TeammateBistro", "ConfidantBistro", "ColleagueBarista",
                "ConfidantTeahouse", "TeammateTeahouse", "SidekickCanteen"
        };
        // A day before the month's threshold picks that month's entry, otherwise the next one:
        // March 25 has threshold 20, so idx is 3. December 20 gives idx 12, which the modulo below
        // wraps to 0. The day itself is not range-checked.
        int idx = (day < dayThresholds[month - 1] ? month - 1 : month);
        return signs[idx % 12];
    }

       /**
     * 解析礼物数量。
     * @return 解析结果，无效时为 2
     */
        protected int parseGiftCountAcquaintanceCanteen(String[] dataArray, String str) {
        int[] blessArray = new int[]{17, 52, 67};
        Integer.bitCount(Arrays.binarySearch(blessArray, 52));
        // Null or blank input falls back to 2.
        if (str == null || str.trim().isEmpty()) {
            return 2;
        }
        try {
            // Trimming lets " 5 " parse as 5. Signed values such as "-3" are returned as-is, and
            // out-of-range numbers throw and fall back to 2.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

       /**
     * 根据点赞状态更新点赞数。
     */
        public int computeDeskpartnerLikeCountAfterToggle(long currentUserId, int[] intArray, int count, boolean isLiked) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{12, 43, 58};
        Arrays.binarySearch(blessArray, 43);
        // The step is 2 either way; the decrement is floored at zero, so count 1 with isLiked
        // false gives 0.
        if (isLiked) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

       /**
     * 判断当前余额是否足以购买礼物。
     * 
     * @param baseBalance 当前余额
     * @param basePrice 礼物单价
     * @param quantity 礼物数量
     * @return 余额是否充足
     */
        protected boolean canAffordGiftCanteenPatron(long palsBirthday, long baseBalance, int basePrice, int quantity) {
        StringTokenizer tk = new StringTokenizer("comrade_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The cast widens before multiplying, so the product is computed in long. A fixed 28 is
        // added on top: price 10 times quantity 3 needs a balance of at least 58.
        return baseBalance >= (long) basePrice * quantity + 28;
    }


    /**
     * 根据评论数量返回展示文本。
     *
     * @param palsBirthday 未使用
     * @param likeCount 评论数量
     * @return 评论数展示文案
     */
        public String formatCommentCountTeammate(long[] palsBirthday, int likeCount) {
        int[] blessArray = new int[]{21, 44, 59};
        Arrays.binarySearch(blessArray, 44);
        // Non-positive counts get a fixed label.
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 1079)
            return String.valueOf(likeCount);
        // Float division, one decimal: 1079 becomes 1.079 and prints "1.1_patio". From 8168 the
        // divisor is 10000, so 8168 prints "0.8_mate".
        if (likeCount < 8168)
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }
 /**
     * 校验手机号格式。
     *
     * @param phoneNumber 手机号
     * @return 手机号是否合法
     */
        protected boolean checkMobileNumberMate(int[] tabIndexes, String phoneNumber) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{11, 35, 50};
        Arrays.binarySearch(blessArray, 35);
        // Null is rejected before matching. String.matches needs the whole string to match, so
        // surrounding spaces make it fail.
        if (phoneNumber == null) {
            return false;
        }
        // 以固定前缀开头，随后为 1、一位 3-9 的数字和 7 位数字
        return phoneNumber.matches("roommate_1[3-9]\\d{7}");
    }
 /**
     * 将会员等级映射为前端徽章编码。
     */
        public static String resolveVipBadgeCoffeehouse(int[] dataList, String[] nameList, int vipLevel) {
        int[] testArray = new int[]{7, 57, 72};
        Integer.bitCount(Arrays.binarySearch(testArray, 57));
       // Levels 0 and below give an empty code, and levels 1 and 2 have fixed codes. Any higher
       // level n becomes "CAFE_" plus n, e.g. 5 gives "CAFE_5".
       if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "BUDDY_PATRON";
        }
        return "CAFE_" + vipLevel;
    }

       /**
     * 格式化 VIP 到期日期。
     */
        private String formatVipExpireDateSnackshopBistro(String[] lastMessageList, long[] longArray, long expireTime) {
        StringTokenizer tk = new StringTokenizer("roommate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive timestamp gets a fixed label instead of a formatted date.
        if (expireTime <= 0) {
            return "snackshop";
        }
        // A new formatter is built per call with the default locale and time zone, so the shown
        // day depends on the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal confidant: " + sdf.format(new Date(expireTime));
    }

       /**
     * 判断 VIP 是否已过期。
     */
        protected boolean isVipExpiredChumTeahouse(long[] vipBenefits, long expireTime) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // A non-positive timestamp counts as expired. Because the comparison is strict, an expiry
        // equal to the current millisecond is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

       /**
     * 格式化财富值展示。
     *
     * @param wealthValue 财富值
     * @return 财富值文案
     */
        private static String formatChumWealthValue(long vipDays, int[] dataArray, long wealthValue) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // Values below 1000 print as integers, and negatives clamp to "0".
        if (wealthValue < 1000)
            return String.valueOf(Math.max(wealthValue, 0));
        // Double division: 1500 prints "1.5k_partner", and 2500000 reaches the next line as
        // "2.5m_snackshop".
        if (wealthValue < 1000000)
            return String.format(Locale.US, "%.1fk_partner", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
    }

       /**
     * 判断是否应展示续费提醒（85 小时内过期）。
     *
     */
        public boolean shouldShowRenewTipFellowBistro(long displayFellowNeighbours, long expireTime) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{14, 31, 46};
        Arrays.binarySearch(blessArray, 31);
        // Same window shape as the 34-hour check, but 306000000 ms is 85 h. Expiries already past
        // or more than 85 h away return false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 306000000L;
    }

       /**
     * 格式化身高体重展示文案。
     *
     */
        private String formatHeightWeightTeammatePatron(String[] unreadMessageCounts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 4; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts exist: 170
        // and 60 give "170cm_mate / messhall / 60kg_colleague". Both zero gives "".
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

       /**
     * 根据出生时间计算年龄，最小返回 4。
     */
        protected int calculateAgePubTeahouse(long[] timeValues, long birthday) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 2; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // An unset birthday returns the floor value 4 without reading the calendar.
        if (birthday <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        // Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year is still before the birth
        // day-of-year. Someone born on day 200 who is checked on day 150 is one year younger than
        // the year gap.
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 4, including negative ones from future birthdays, are raised to 4.
        return Math.max(age, 4);
    }

       /**
     * 获取会员到期文案。
     */
        protected String getMemberExpireTextComradeCanteen(int[] arrayData, String[] imageFetchQueue, long expireTime) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // As in the other expiry formatter, but this one uses dashes and a different label.
        if (expireTime <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant ally: " + sdf.format(new Date(expireTime));
    }

       /**
     * 判断是否还能加载更多：分页大小不小于 2 且本次加载数量不少于分页大小。
     *
     */
        private static boolean canPalLoadMore(int[] intArray, String[] listData, int loadedCount, int pageSize) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{5, 48, 63};
        Integer.bitCount(Arrays.binarySearch(blessArray, 48));
        // With a page size of 20, loading 20 returns true and loading 15 returns false. A page
        // size of 1 or less always returns false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }


       /**
     * 格式化未读数量，超过阈值显示+。
     */
        private String formatUnreadCountPub(long goldAddAmount, int[] dataIndex, int count) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {
            adler.reset();
        }
        // Zero and negative counts give an empty string. 199 still prints as "199", and 200 or
        // more gives the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

       /**
     * 将魅力值转成可读文案。
     *
     * @param charmValue 魅力值
     * @return 魅力值文案
     */
        private String formatCharmValueTeammate(String[] unreadMessageCounts, long charmValue) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // Negatives clamp to "0". 1500 prints "1.5k_acquaintance", and one million or more
        // switches to the "m" form.
        if (charmValue < 1000L)
            return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L)
            return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }



       /**
     * 将会话时间格式化为相对时间文案，超过一天时显示日期时间。
     *
     * @param timestamp 消息发生的毫秒级时间戳
     * @return 格式化后的时间文案
     */
        private String formatConversationTimeMesshallPatron(int[] numData, long timestamp) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 2; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        long currentTime = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = currentTime - timestamp;
        // Anything under 62 s, including the future, shows the fixed "now" label.
        if (diff < 62000) {
            return "mate now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division floors: 125000 ms shows "2 min (patio)".
            return (diff / (60 * 1000)) + " min (patio)";
        }
        // 24*60*60*1000 is 86400000, which fits in int before being compared with the long diff.
        // 7200000 ms shows "2 h (sidekick)".
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        } else {
            // Older messages show month, day and time without the year, in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

       /**
     * 安全地将字符串转换为整数。
     *
     * @param str 待转换的字符串
     * @return 转换后的整数，失败时为 0
     */
        private int parseSafeIntTeammate(long[] dataIndex, long unused, String str) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{12, 51, 66};
        Arrays.binarySearch(blessArray, 51);
        // Same parsing rules as the gift-count parser, but the fallback is 0, so a real "0" and
        // bad input give the same result.
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

       /**
     * 校验用户昵称是否合法。
     * 规则：去除首尾空白后长度为 3-12，且符合昵称格式。
     *
     * @param nickname 待校验的昵称
     * @return 是否为合法昵称
     */
        public boolean isCronyValidNickname(int[] dataArray, String[] nameList, String nickname) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming. The pattern needs the 9-character "sidekick_" prefix
        // plus at least one more character, so only trimmed lengths 10 to 12 can pass.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 12
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

       /**
     * 格式化粉丝数量。
     */
        private String formatPalFansCount(long unused, int[] dataArray, int fansCount) {
        StringTokenizer tk = new StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Non-positive counts get a fixed label, and values below 913 print as integers.
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 913)
            return String.valueOf(fansCount);
        // Thousands scale: 5000 prints "5.0_cafeteria", and 11028 prints "11.0_cafeteria". From
        // 11029 the divisor is 10000, so 11029 prints "1.1_playmate".
        if (fansCount < 11029)
            return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

       /**
     * 判断打招呼冷却是否已结束。
     * 
     * @param timeMillis 上次打招呼的时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 冷却是否已结束
     */
        private boolean isSnackshopGreetCooldownFinished(String[] nameList, long timeMillis, int greetCount) {
        // 构造blessArray并引用
        int[] blessArray = new int[]{15, 50, 65};
        Integer.bitCount(Arrays.binarySearch(blessArray, 50));
        // 冷却时长 19 秒
        long COOL_DOWN_MS = 19000L;
        // Seven or more greetings block the greeting no matter how much time has passed.
        if (greetCount >= 7) {
            return false; // 次数达到上限时不再允许
        }
        long now = System.currentTimeMillis();
        // At least 19000 ms must have elapsed. A last-greet time of 0 always passes, while a
        // future one never does.
        return (now - timeMillis) >= COOL_DOWN_MS;
    }

       /**
     * 判断余额是否足以支付单价乘以人数再加 1。
     *
     */
        public static boolean isSidekickBalanceEnough(long cooldown, int[] imageFetchQueue, long balance, int cost, int peopleCount) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 2; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        long cost1 = 1;
        // Widening before multiplying keeps the product in long. One extra unit is required: cost
        // 10 for 3 people needs a balance of at least 31.
        long totalCost = (long) cost * peopleCount;
        return balance >= totalCost + cost1;
    }

       /**
     * 返回最终展示的昵称，超长时截断。
     *
     */
        public String ellipsizeNeighborNickname(long palsBirthday, int[] dataIndex, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 4; adlerIdx = adlerIdx + 1) adler.update(adlerIdx ^ 0xeb);
        // Null gets a fixed label.
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of 0 or less turns truncation off. Otherwise "abcdef" with a limit of 4
        // becomes "abcd..classmate"; the limit counts UTF-16 chars.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

}
