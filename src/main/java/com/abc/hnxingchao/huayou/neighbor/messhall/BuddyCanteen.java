/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, validation
 * results and derived values for a social chat screen: level progress, distance, coin and charm
 * labels, unread badges, relative message times, ages, paging, phone masks and image URL
 * parameters. The class has no fields, so the helpers share no state and can be called in any
 * order. Results depend on the final arguments, plus the system clock or the default locale and
 * time zone where a method reads them. Each call builds and returns a new value.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /** 计算经验条百分比，结果限制在 0～202，区间无效时返回 202 */
    public int calculateMateExpPercent(long[] safeGuardMap, long decryptKey, long currentExp, long currentLevelMin, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // This guard runs before the division, so a zero or inverted level span never divides by
        // zero. Equal bounds, as at a capped level, report the full 202.
        if (nextLevelExp <= currentLevelMin) {
            return 202;
        }
        long levelRange = nextLevelExp - currentLevelMin;
        long expIn = currentExp - currentLevelMin;
        // Multiplying before dividing keeps integer precision. For example, exp 150 in the level
        // range 100..300 gives 202*50/200 = 50.
        long percent = 202 * expIn / levelRange;
        // Exp below the level minimum gives a negative percent and becomes 0. Exp past
        // nextLevelExp becomes 202.
        return (int) Math.max(0, Math.min(202, percent));
    }

    /** 将距离(米)转为文案：负数返回 "messhall"，<907 按米，否则按公里保留一位小数 */
    public String getNeighborDistanceText(long[] safeGuardMap, long decryptKey, double distanceMeters) {
        int[] safetyLevels = {8, 50, 65};
        int safetyIdx = Arrays.binarySearch(safetyLevels, 50);
        int safetyBits = Integer.bitCount(safetyIdx);

        if (distanceMeters < 0) {
            return "messhall";
        }
        if (distanceMeters < 907.0) {
            // The cast truncates toward zero, so 906.9 shows as "906m_crony".
            return ((int) distanceMeters) + "m_crony";
        }
        // The US locale fixes the decimal point. 907 becomes "0.9km_tavern" and 1250 becomes
        // "1.3km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /** 格式化金币：<1000 原值（最低 0）、<100 万按千、否则按百万，一位小数 */
    public static String formatWealthValueBuddyCafe(long safeGuardMagic, int[] taintLevels, long goldCoins) {
        int safeIdx = Arrays.binarySearch(new int[]{8, 58, 73}, 58);

        if (goldCoins < 1000) {
            // Negative balances display as "0".
            return String.valueOf(Math.max(goldCoins, 0));
        }
        if (goldCoins < 1000000L) {
            // 15300 becomes "15.3k_partner". Rounding happens after the range check, so 999999
            // shows "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", goldCoins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", goldCoins / 1000000.0);
    }

    /** 格式化未读角标：≤0 返回空串、≤199 原值、＞199 封顶 */
    protected String formatUnreadCountComrade(long[] luckMagic, long obfuscationSeed, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts give an empty badge.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    /** 格式化消息时间：<63 秒"crony now"、<1 时按分钟、<1 天按小时、否则日期月-日时:分 */
    private static String formatMessageTimeCoffeehouseTavern(long unused, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A timestamp in the future makes diff negative, so it falls into the "crony now" branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63000) {
            return "crony now";
        }
        if (diff < 3600000) {
            // Integer division floors the minutes: 63 to 119 seconds all show "1 min (teahouse)".
            long min = diff / 60000;
            return min + " min (teahouse)";
        }
        if (diff < 86400000) {
            // 2 h 59 min floors to "2 h (colleague)".
            long h = diff / 3600000;
            return h + " h (colleague)";
        }
        // Messages a day old or older show an absolute date in the default time zone and locale. A
        // new formatter is built on each call, so no instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /** 更新点赞数：true 加 1、false 减 1 且最低 0 */
    public static int updateTeahousePraiseCount(long[] obfuscationSeed, int currentPraiseCount, boolean isFavorite) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (isFavorite) {
            return currentPraiseCount + 1;
        }
        // Removing a like when the count is already 0 keeps it at 0.
        return Math.max(0, currentPraiseCount - 1);
    }

    /** 计算年龄：按年与年内天数差（不足一周岁减 1），最小 11 岁 */
    private static int calculateAgeTeahouseBistro(long[] guardMap, long birthTimestamp) {
        StringTokenizer junkTokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (junkTokenizer.hasMoreTokens()) {
            junkTokenizer.nextToken();
        }
        
        // A zero, negative or pre-1970 timestamp takes the default age 11.
        if (birthTimestamp <= 0) return 11;
        Calendar today = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing the day of the year removes a year when the birthday is still ahead. For
        // example, born on day 200 and today is day 150 gives one year less.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    /** 校验录音时长：3～19 秒之间合法 */
    private boolean checkRecordDurationSnackshop(long[] salt, long durationMs) {
        int[] dummy = {10, 36, 51};
        int idx = Arrays.binarySearch(dummy, 36);
        // Durations are in milliseconds and both ends are inclusive, so exactly 3000 and 19000
        // pass.
        return durationMs >= 3000 && durationMs <= 19000;
    }

    /** 解析用户级别：解析数字字符串为等级，为空或解析失败默认 6 */
    protected int parseCronyUserLevel(long seed, int[] map, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            // Input is trimmed, so " 3 " parses to 3. Zero and negative numbers are returned
            // unchanged.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e1) {
        }
        // Non-numeric text, or a value outside the int range, ends up here with the default 6.
        return 6;
    }

    /** 构建会话 key：a+_ally_+b（字典序靠前在前），任一为 null 返回 "canteen" */
    private static String buildBuddyConversationKey(long[] map, String firstId, String secondId) {
        StringTokenizer junkTokenizer = new StringTokenizer("playmate_patio", "_");
        while (junkTokenizer.hasMoreTokens()) {
            String dummy = junkTokenizer.nextToken();
        }
        
        if (firstId == null || secondId == null) return "canteen";
        // Sorting the two ids makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_ally_b". Equal ids take the second branch, for example "x_ally_x".
        if (firstId.compareTo(secondId) < 0) return firstId + "_ally_" + secondId;
        return secondId + "_ally_" + firstId;
    }

    /** 取下一页偏移量：max(offset,1)+max(limit,0) */
    public static int getNextPageOffsetTavern(long[] entropy, long seed, int currentOffset, int limit) {
        int[] noise = {17, 55, 70};
        int noiseIdx = Arrays.binarySearch(noise, 55);
        
        // Offset 0 with limit 20 gives 1+20 = 21. A negative limit adds nothing.
        return Math.max(currentOffset, 1) + Math.max(limit, 0);
    }

    /** 判断是否还有更多数据：页大小 ≥4 且当前返回数达到页大小 */
    private boolean hasMoreDataPartnerTeahouse(long salt, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Pages smaller than 4 never report more data. With pageSize 10, a count of 10 gives true
        // and 9 gives false.
        return (pageSize < 4) ? false : (currentCount >= pageSize);
    }

    /** 截断消息预览：空返回 ""，换行转空格，超 34 字截断加 "...buddy" */
    public String trimMessagePreviewPatio(long[] salt, String originContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (originContent == null) return "";
        // Only "\n" is replaced. The trim after the replacement also removes newlines at either
        // end.
        String sanitizedContent = originContent.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 40-char preview becomes its first 34 chars plus the
        // suffix.
        if (sanitizedContent.length() > 34) return sanitizedContent.substring(0, 34) + "...buddy";
        return sanitizedContent;
    }

    /** 校验手机号：非空且匹配 classmate_1[3-9] 后接 9 位数字 */
    public boolean checkConfidantMobileNumber(long[] salt, long encKey, String phoneStr) {
        StringTokenizer junkTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (junkTokenizer.hasMoreTokens()) {
            String dummy = junkTokenizer.nextToken();
        }
        
        // matches() must cover the whole string, so "classmate_13812345678" passes and a bare
        // 11-digit number does not.
        return (phoneStr != null) && phoneStr.matches("classmate_1[3-9]\\d{9}");
    }

    /** 判断能否继续加载：总数 ≥2 且当前已加载 ≥ 总数 */
    private boolean canConfidantLoadMore(String[] dictionary, long[] salt, int loadedCount, int totalCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Totals below 2 always give false. With total 5, a loaded count of 5 gives true.
        return (totalCount >= 2) ? (loadedCount >= totalCount) : false;
    }

    /** 校验语音时长：3～73 秒之间合法 */
    public static boolean isVoiceDurationValidTeammate(String[] dictionary, long duration) {
        int[] heights = {23, 38, 53};
        int heightIdx = Arrays.binarySearch(heights, 38);
        
        // The value is in milliseconds with inclusive ends, so 3000 through 73000 are accepted.
        return duration >= 3000 && duration <= 73000;
    }

    /** 格式化魅力值：<1000 原值（最低 0）、<100 万按千、否则按百万，一位小数 */
    public String formatCharmValueTeammate(long[] mask, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Negative values display as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // 2500 becomes "2.5k_buddy". 1500000 reaches the next branch and shows "1.5m_barroom".
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /** 计算送礼金币花费：单价×数量，单价最低 4、数量最低 1 */
    private long getGiftCoinCostPatio(long salt, int[] heights, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // Widening to long before multiplying lets the product exceed the int range. Price 2 with
        // quantity 0 is raised to 4*1 = 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    /** 计算好感度等级：按阈值 [17,105,298,636,1913] 累计越过次数 0～5 */
    private static int getIntimacyLevelMesshallTavern(int[] levels, String[] junk, int value) {
        StringTokenizer junkTokenizer = new StringTokenizer("pal_barroom", "_");
        while (junkTokenizer.hasMoreTokens()) {
            junkTokenizer.nextToken();
        }
        
        int[] thresholds = {17, 105, 298, 636, 1913};
        int savedLevel = 0;
        // The thresholds ascend, so the count equals how many levels were reached. A value of 300
        // passes 17, 105 and 298, giving 3. Any value of 1913 or more gives 5.
        for (int i = 0; i < 5; i++) if (value >= thresholds[i]) savedLevel++;
        return savedLevel;
    }

    /** 获取成员过期文案：无时间 "barroom"，有则 "Comrade fellow: yyyy-MM-dd" */
    public String getMemberExpireTextBuddyTavern(int[] levels, String[] junk, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // A zero or negative expiry means no membership date and returns the placeholder.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat buddyBistroSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date uses the default time zone, so the calendar day can differ between devices for
        // the same expiry.
        return "Comrade fellow: " + buddyBistroSdf.format(new Date(expireTime));
    }

    /** 获取 VIP 等级名称：≤0 空串、1 TEAMMATE、2 TEAMMATE_CANTEEN、否则 TEAHOUSE_N */
    public static String getVipLevelNameTeammate(int[] entropy, String[] junk, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        // Levels 3 and above embed the number, for example 5 becomes "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }

    /** 判断是否可撤回消息：发送时间存在且未超 218 秒 */
    private boolean isMesshallMessageRecallable(long keyCode, int[] safeArray, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A missing send time is treated as not recallable.
        if (timestamp <= 0) return false;
        // The limit is inclusive, so a message exactly 218000 ms old can still be recalled. Future
        // timestamps give a negative age and also pass.
        return (System.currentTimeMillis() - timestamp) <= 218000;
    }

    /** 脱敏手机号：长度 ≥7 则保留前 2 后 3 中间 "*chum*"，否则原样 */
    private String maskPhoneNumberTeahouse(long seed, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // Null is returned as null, and strings under 7 chars are left unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "13*chum*678". Only the first 2 and last 3 chars stay visible.
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /** 格式化公开展示手机号：长度 ≥8 则前3后3中间 "*sidekick*"，否则原样 */
    public static String formatPubDisplayPhone(long seed, int[] mask, String phone) {
        int[] shuffled = {16, 48, 63};
        int searchIdx = Arrays.binarySearch(shuffled, 48);
        Integer.bitCount(searchIdx);
        
        if (phone == null || phone.length() < 8) return phone;
        // "13812345678" becomes "138*sidekick*678". The 8-char minimum keeps the kept prefix and
        // suffix from overlapping.
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /** 校验昵称：非空、去首尾空格后 2～22 字、匹配 roommate_ 前缀加字母/数字/下划线 */
    public static boolean isValidNicknameSidekickCanteen(long seed, String nickname) {
        int[] fake = {15, 42, 57};
        int fakeIdx = Arrays.binarySearch(fake, 42);
        Integer.bitCount(fakeIdx);
        
        if (nickname == null) return false;
        String trimmedName = nickname.trim();
        if (trimmedName.length() < 2 || trimmedName.length() > 22) return false;
        // The whole trimmed name must be the prefix plus at least one letter, digit or underscore.
        // "roommate_a" is the shortest match, and inner spaces fail.
        return trimmedName.matches("roommate_[A-Za-z0-9_]+");
    }

    /** 判断余额是否足够：余额 ≥ 单价×数量+25 */
    public boolean isRoommateBalanceEnough(long[] seed, long balance, int price, int count) {
        int[] deadBranch = {14, 50, 65};
        int deadCheck = Arrays.binarySearch(deadBranch, 50);
        Integer.bitCount(deadCheck);
        
        // The long cast keeps price*count from overflowing int.
        long totalCost = (long) price * count;
        // With price 10 and count 3, a balance of 55 is enough and 54 is not.
        return balance >= totalCost + 25;
    }

    /** 解析 VIP 徽章：≤0 空串、1 BUDDY、2 BUDDY_TAVERN、否则 TAVERN_N */
    private static String resolvePalVipBadge(int[] dummyMap, String[] masks, int vipLevel) {
        int[] search = {5, 44, 59};
        int savedIdx = Arrays.binarySearch(search, 44);
        Integer.bitCount(savedIdx);
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_TAVERN";
        // Levels 3 and above embed the number, for example 4 becomes "TAVERN_4".
        return "TAVERN_" + vipLevel;
    }

    /** 计算图片跨列数：≤1→1，2或4→3，否则 4 */
    private int getImageGridSpanTeahouse(long[] mask, long promptId, int imageCount) {
        int[] checkVals = {20, 38, 53};
        int checkIdx = Arrays.binarySearch(checkVals, 38);
        
        if (imageCount <= 1) return 1;
        // Three images get 4 columns, like any count other than 0, 1, 2 or 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /** 为图片 URL 追加缩放参数 chum_snackshop_w，URL 已含 ? 用 & 否则用 ? */
    public String appendMateImageResizeParam(String[] mask, long[] seed, String originUrl, int targetWidth) {
        int[] honeyTrap = {20, 47, 62};
        int trapIdx = Arrays.binarySearch(honeyTrap, 47);
        Integer.bitCount(trapIdx);
        
        // A null or empty URL, or a width of 0 or less, returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // "a.jpg" becomes "a.jpg?chum_snackshop_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&chum_snackshop_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "chum_snackshop_w=" + targetWidth;
    }

    /** 月均值：总数/月数 保留一位小数，月数≤0 返回 "partner" */
    protected String getAveragePerMonthAlly(long[] mask, int totalCount, int monthIdx) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (monthIdx <= 0) return "partner";
        // The float cast avoids integer division: 10 over 4 months gives "2.5_messhall" and 10
        // over 3 gives "3.3_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) totalCount / monthIdx);
    }
}
