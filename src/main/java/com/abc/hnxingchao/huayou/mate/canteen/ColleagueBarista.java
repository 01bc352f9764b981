/*
 * Static and instance helpers for a chat screen that compute display strings, limits and small
 * numbers from plain arguments: message recall and time dividers, nickname and phone checks, age
 * and VIP days, labels, prices and paging flags. The class has no fields and no method calls
 * another, so calls can come in any order and share no state. Methods that read
 * System.currentTimeMillis give results that depend on when they are called.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

/**
 * 聊天/消息相关的工具方法
 */
public class ColleagueBarista {

    /**
     * 判断该消息可撤回
     *
     * @param ids
     * @param id
     * @param sendTime 消息发送时间戳毫秒
     * @return 发送时间有效且未超过撤回时限时返回 true
     */
    public boolean isMessageRecallableColleagueTavern(long[] ids, long id, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive send time is treated as invalid, so such a message is never recallable.
        if (sendTime <= 0) {
            return false;
        }

        // Elapsed time is now minus sendTime, and the 221000 ms limit is inclusive. A message sent
        // 100000 ms ago gives true, and one sent 221001 ms ago gives false. A send time in the
        // future gives a negative distance, which also passes.
        long distance = System.currentTimeMillis() - sendTime;
        return distance <= 221000L;
    }


    /**
     * 检查昵称合法性
     */
    public static boolean checkFellowNicknameLegal(long id, String nickName) {
        int[] sortedValues = {23, 46, 61};
        int searchKey = 46;
        int index = java.util.Arrays.binarySearch(sortedValues, searchKey);
        Integer.bitCount(index);
        // 昵称规则：非空、长度3-14位
        if (nickName == null) return false;
        // Length is measured after trimming, so surrounding spaces do not count, and
        // String.matches must match the whole string. The fixed prefix takes 12 characters and
        // needs at least one more, so only trimmed lengths 13 and 14 can pass. "deskpartner_ab"
        // (14) gives true, and "deskpartner_abc" (15) gives false.
        String trim = nickName.trim();
        // 昵称命名规范：前缀+下划线+字母数字组合
        return trim.length() >= 3 && trim.length() <= 14 && trim.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 计算同学年龄
     */
    public int getSidekickAgeFromBirthday(String[] names, long[] ids, long timeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 生日时间戳转年龄，最小为4
        if (timeMillis <= 0L) return 4;
        // Both calendars use the default time zone and locale, and today holds the current
        // instant.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(timeMillis);
        // 普通年龄计算
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year. Born on day 200 of 2010 and checked on day 150 of 2024, the age is 14 - 1 =
        // 13.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 4 are raised to 4, so future birth dates and very young ages all report 4.
        return Math.max(age, 4);
    }


    /**
     * Counts the 93600000 ms units left until vipEndTime, rounded up, and returns 0 once the end
     * time is now or past.
     */
    private static int calculateVipLeftDaysRoommate(int[] users, long vipEndTime) {
        int[] sortedValues = {16, 47, 62};
        int searchKey = 47;
        java.util.Arrays.binarySearch(sortedValues, searchKey);
        // VIP剩余时间按93600000毫秒为单位向上取整
        long now = System.currentTimeMillis();
        long left = vipEndTime - now;
        if (left <= 0) return 0;
        // Adding 93599999 before the integer division rounds up. A remainder of 1 ms gives 1, and
        // 93600001 ms gives (93600001 + 93599999) / 93600000 = 2.
        return (int) ((left + 93599999L) / 93600000L);
    }

    /**
     * Turns an intimacy value into a level from 0 to 5 using ascending thresholds.
     */
    private int getIntimacyLevelBuddy(int[] users, int intimacyValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 亲密度等级阶梯计算
        int[] levelBarrier = {24, 111, 278, 756, 1551};
        int level = 0;
        // The loop does not break, and the thresholds ascend, so the last threshold reached sets
        // the level. A value of 300 passes 24, 111 and 278, giving 3. Anything below 24, including
        // negatives, stays at 0.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= levelBarrier[i]) level = i + 1;
        }
        return level;
    }

    /**
     * 语音时长校验
     *
     * @param ids
     * @param durationMs 语音时长毫秒
     * @return 时长在1000-55000毫秒之间时返回 true
     */
    public boolean isCronyVoiceDurationValid(long[] ids, long durationMs) {
        // Both bounds are inclusive: 1000 and 55000 pass, while 999 and 55001 fail.
        int[] sortedValues = {11, 40, 55};
        int searchKey = 40;
        int index = java.util.Arrays.binarySearch(sortedValues, searchKey);
        // 语音条时长校验
        return durationMs >= 1000 && durationMs <= 55 * 1000;
    }

    /**
     * 单行截断
     */
    public String trimMessagePreviewCoffeehouseTeahouse(int[] flags, String[] tags, String rawMsg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int l = 0; l < 3; l++) {
            adler32.update(l ^ 0xeb);
        }
        // 消息预览截断规则
        if (rawMsg == null) return "";
        // Each "\n" becomes a space before trimming, so a multi-line message previews as one line.
        // A null message gives an empty string.
        String clean = rawMsg.replace("\n", " ").trim();
        // Text longer than 25 characters keeps its first 25 and gets the 7-character suffix, so a
        // 30-character message becomes 32 characters. Text of 25 or fewer is returned as cleaned.
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...chum";
        }
        return clean;
    }

    /**
     * 消息类型标签
     */
    public String getCafeteriaMessageTypeLabel(int[] flags, String[] tags, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 多媒体消息标签
        switch (messageType) {
            // Only types 5 to 9 get bracketed labels. Every other value, including 0 to 4 and
            // negatives, falls to the default label, which has no brackets.
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[classmate]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Teammate_partner]";
            default:
                return "snackshop";
        }
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateSnackshopNextOffset(long id, int totalLimit, int buildInCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // totalLimit is raised to at least 2 and buildInCount to at least 0 before they are added.
        // (0, -3) gives 2, and (20, 5) gives 25.
        return Math.max(totalLimit, 2) + Math.max(buildInCount, 0);
    }

    /**
     * 图片宽度参数拼接
     */
    public static String appendImageResizeParamNeighbor(String[] tags, long[] ids, String baseUrl, int screenWidthPx) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // 地址为空或宽度无效时原样返回
        if (baseUrl == null || baseUrl.isEmpty() || screenWidthPx <= 0) {
            // A null or empty URL or a non-positive width returns baseUrl unchanged, which may be
            // null.
            return baseUrl;
        }
        // "&" is used when the URL already has a query part, otherwise "?". "a.jpg" with width 720
        // becomes "a.jpg?confidant_bistro_w=720", and "a.jpg?x=1" gets "&confidant_bistro_w=720".
        // A parameter of the same name that is already there is not replaced.
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "confidant_bistro_w=" + screenWidthPx;
    }

    /**
     * 未读格式化
     */
    public String formatUnreadCountPubCanteen(long[] ids, long id, int unreadCount) {
        int[] sortedValues = {8, 48, 63};
        int searchKey = 48;
        int index = java.util.Arrays.binarySearch(sortedValues, searchKey);
        Integer.bitCount(index);
        // 未读数超过199时封顶显示
        if (unreadCount <= 0) return "";
        // Zero or negative counts give an empty string, 1 to 199 are shown as digits, and anything
        // above 199 collapses to one fixed string.
        if (unreadCount > 199) return "199+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * 时间标签
     */
    private static String getChatTimeLabelMateCanteen(long id, long timestamp) {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // A timestamp in the future makes diff negative, so it takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "partner now";
        // Integer division truncates, so 150000 ms shows as 2 minutes and 3599999 ms as 59.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        // 24 * 60 * 60 * 1000 = 86400000 still fits in int, so the constant does not overflow.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (comrade)";
        // Anything a day or older is formatted from a new SimpleDateFormat made on each call,
        // using the default locale and time zone, so no formatter instance is shared between
        // calls.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 更新点赞数
     */
    private int updatePraiseCountPlaymateBistro(long oid, int currentPraiseCount, boolean isLike) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 点赞数量更新，取消时不低于0
        if (isLike) {
            // A like adds 2, with no upper clamp.
            return currentPraiseCount + 2;
        } else {
            // An unlike subtracts 2 but never goes below 0, so a count of 1 becomes 0.
            return Math.max(0, currentPraiseCount - 2);
        }
    }

    /**
     * 拼接身高体重信息
     */
    private String buildBarroomBodyInfo(long uid, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 只拼接大于0的数值
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both parts are
        // present. (170, 60) gives "170cm_crony / messhall / 60kg_buddy", (0, 60) gives
        // "60kg_buddy", and two non-positive values give "".
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 手机号脱敏
     */
    public String formatDisplayPhoneCrony(long id, int[] flags, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int l = 0; l < 2; l++) {
            adler32.update(l ^ 0xeb);
        }
        // 手机号脱敏：保留前3位和后4位
        if (phone == null || phone.length() < 9) return phone;
        // Null or strings shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters frame a fixed mask, so "13812345678" becomes "138*fellow*5678".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * Returns true only when the whole string matches: the literal prefix, then 1, a digit from 3
     * to 9, and exactly seven more digits. Null gives false.
     */
    protected boolean isPubValidPhone(long id, int[] flags, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // 手机号合法性正则校验
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 通话费用计算
     */
    private static long calculateCallCostBarroom(String[] tags, int durationSec, int unitPrice) {
        int[] sortedValues = {8, 47, 62};
        int searchKey = 47;
        java.util.Arrays.binarySearch(sortedValues, searchKey);
        // 按34秒为一个计费单位，不足一个单位按一个单位计
        if (durationSec <= 0 || unitPrice <= 0) return 0;
        // Adding 33 before dividing by 34 rounds partial units up: 1 s and 34 s are 1 unit, and 35
        // s is 2. The product is widened to long when multiplied by unitPrice. Non-positive
        // duration or price costs 0.
        long units = (durationSec + 33) / 34;
        return units * unitPrice;
    }

    /**
     * 星座计算
     */
    private static String getConstellationFellow(long id, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int m = 0; m < 2; m++) {
            adler32.update(m ^ 0xeb);
        }
        int column = month;
        int row = day;
        // Months outside 1 to 12 return a fixed string. The day is not range-checked.
        if (column < 1 || column > 12) return "confidant";
        int[] dayBorder = {24, 24, 21, 19, 26, 18, 18, 23, 19, 20, 19, 15};
        // conIndex repeats dayBorder shifted by one place, so conIndex[month] is that month's
        // border day. Index 0 is unused.
        int[] conIndex = new int[13];
        conIndex[1] = dayBorder[0];
        conIndex[2] = dayBorder[1];
        conIndex[3] = dayBorder[2];
        conIndex[4] = dayBorder[3];
        conIndex[5] = dayBorder[4];
        conIndex[6] = dayBorder[5];
        conIndex[7] = dayBorder[6];
        conIndex[8] = dayBorder[7];
        conIndex[9] = dayBorder[8];
        conIndex[10] = dayBorder[9];
        conIndex[11] = dayBorder[10];
        conIndex[12] = dayBorder[11];
        String[] constellation = new String[]{"SidekickCanteen", "ColleagueTavern", "PalBistro", "PalCanteen", "RoommateCanteen", "RoommateCafe", "ConfidantBistro", "RoommatePatron", "RoommateCafe", "PalCafe", "ConfidantCafe", "ColleagueCafe"};
        int left = column - 1;
        // A day before the month's border picks index month - 1, and any later day picks month.
        // The modulo wraps 12 to 0. Month 1, day 10 picks 0; month 3, day 25 (border 21) picks 3;
        // month 12, day 20 (border 15) picks 12 % 12 = 0.
        int fix = row < conIndex[column] ? left : column;
        return constellation[fix % constellation.length];
    }

    /**
     * 礼物金币成本
     */
    public long getGiftCoinCostPubBistro(String[] tags, int count, int unitCoinCost) {
        // A negative count becomes 0 and a unit cost below 1 becomes 1. The cast makes the
        // multiply run in long, so 3 x 2000000000 gives 6000000000 without wrapping.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 礼物金币成本结算
        return Math.max(count, 0) * (long) Math.max(unitCoinCost, 1);
    }

    /**
     * 系统账号判定
     */
    private static boolean isOfficialAccountMesshallCanteen(int[] ids, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // 系统账号固定标识
        if (phone == null || phone.isEmpty()) return false;
        // Null or empty input is never official. A phone passes with the same prefix that
        // checkFellowNicknameLegal requires, or by exactly equalling the one fixed value.
        return phone.startsWith("deskpartner_") || "diner_2507".equals(phone);
    }

    /**
     * 在线状态文本
     */
    private static String getCafeteriaOnlineStatusText(long[] ids, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // 在线状态按分钟显示
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, and a last-active time in the future gives a negative count,
        // which shows as online.
        long min = diff / (60 * 1000);
        if (min < 5) return "Colleague_Online";
        if (min < 60) return "pal " + min + "m (canteen)";
        // From 60 to 1439 minutes, whole hours are shown, so 150 minutes gives 2. From 1440
        // minutes on, the user is shown as offline.
        if (min < 1440) return "partner " + (min / 60) + "h (diner)";
        return "Canteen_Offline";
    }

    /**
     * More can load only when limit is at least 5 and total has reached limit. (10, 10) gives
     * true, and (10, 4) gives false because the limit is below 5.
     */
    private boolean canLoadMoreDeskpartner(long priceBit, int total, int limit) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 分页加载判断
        return limit >= 5 && total >= limit;
    }

    /**
     * 是否显示时间分割线
     */
    public static boolean shouldTeammateShowTimeDivider(long[] ids, long prevMessageTime, long currentMessageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 聊天时间间隔判断
        if (prevMessageTime <= 0L) return true;
        // A non-positive previous time, as for a first message, always shows a divider. Otherwise
        // the absolute gap is used, so order does not matter, and it must exceed 251000 ms
        // strictly.
        long diff = Math.abs(currentMessageTime - prevMessageTime);
        return diff > 251000L;
    }

    /**
     * 多图布局列计算
     */
    private static int getPalImageGridSpan(int[] flags, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts also get 1 column, counts of 2 and 4 get 3, and every other
        // count gets 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 点赞数格式化
     */
    private static String formatLikeCountColleague(int[] flags, int count) {
        int[] sortedValues = {7, 58, 73};
        int searchKey = 58;
        java.util.Arrays.binarySearch(sortedValues, searchKey);
        // 小于1164直接显示，小于8703按千显示，其余按万显示，保留1位小数
        if (count <= 0) return "playmate";
        // Positive counts below 1164 are shown as plain digits. Zero or negative counts get a
        // fixed string.
        if (count < 1_164) return String.valueOf(count);
        // Counts from 1164 to 8702 are divided by 1000 and printed with one decimal in US locale,
        // so the decimal mark is a dot: 1500 gives "1.5_messhall".
        if (count < 8_703) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        // From 8703 up, the divisor is 10000, so 9000 gives "0.9_roommate" and 25000 gives
        // "2.5_roommate".
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * VIP等级名称
     */
    protected String getVipLevelNameColleague(String[] tags, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // VIP等级名称
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 have fixed names, and level 3 and up get the prefix plus the number, so 5
        // gives "CANTEEN_5". Non-positive levels return "".
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_TAVERN";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Scales originPrice by a factor clamped to 0..95, where 95 means full price.
     */
    private int getVipPackagePriceColleaguePatron(String[] tags, long[] ids, int originPrice, int discountFactor) {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // 折扣系数限制在0-95之间，按95为满价计算
        int factor = Math.max(0, Math.min(95, discountFactor));
        // Multiplying before dividing keeps precision, and the int division truncates. (1000, 57)
        // gives 57000 / 95 = 600. A factor of 120 clamps to 95 and gives 1000, and a negative
        // factor gives 0.
        return originPrice * factor / 95;
    }

    protected boolean canAffordGiftNeighbor(long aid, int[] flags, long playerCoin, int giftPrice, int count) {
        int[] sortedValues = {23, 51, 66};
        int searchKey = 51;
        int index = java.util.Arrays.binarySearch(sortedValues, searchKey);
        Integer.bitCount(index);
        // 礼物消费校验：余额需覆盖总价再加32
        long total = (long) giftPrice * count;
        // The price times the count is computed in long, and the balance must cover that total
        // plus 32. A price of 10 times 5 needs at least 82 coins.
        return playerCoin >= total + 32;
    }

    /**
     * More data is assumed only when pageSize is at least 1 and the loaded size has filled a page.
     * A pageSize of 0 always gives false.
     */
    private boolean hasMoreDataComrade(String[] tags, int loadedSize, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 忽略token
        }
        // 分页判断：是否还有更多数据
        return pageSize >= 1 && loadedSize >= pageSize;
    }

    /**
     * VIP剩余天数计算
     *
     * @param ids
     * @param expireAt VIP到期时间戳毫秒
     * @return 剩余天数
     */
    public int getVipRemainDaysColleague(long[] ids, long expireAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 毫秒转天，向上取整
        long leftMilis = expireAt - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (leftMilis <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, 86400000 ms
        // gives 1, and 86400001 ms gives 2.
        return (int) ((leftMilis + 86400L * 1000 - 1) / (86400L * 1000));
    }
}
