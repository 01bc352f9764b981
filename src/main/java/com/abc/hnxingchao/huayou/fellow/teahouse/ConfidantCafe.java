/*
 * Turns raw profile, chat, VIP and payment values into scores, flags and display labels for a
 * social app. None of the methods keep state or call one another, so they can run in any order.
 * Several read the system clock or the default time zone, so their output depends on when and
 * where they run. Most check their input first and return a fixed placeholder string or a floor
 * value for null, empty, zero or negative input.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 拼接最多两个非空标签（去除首尾空白），数组为空时返回默认值
     */
    private static String joinProfileTagsColleague(long[] tagIds, long ownerId, String[] tags) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // A null or empty array returns the default, but an array whose tags are all null or blank
        // returns the empty string instead.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, and the loop stops after the second one,
            // so {" a ", "", "b", "c"} gives "a:pal:b".
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            if (++count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 计算资料完整度分数
     * @return 0~100 的分数
     */
    public int calculateProfileCompletionCoffeehouseBarista(long[] tableIds, long unused, String altAvatarUrl, String secondField, String manifesto, int enrolledClassesCount) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // The field weights are 27, 28 and 20, plus 8 per class for at most 9 classes, so the raw
        // sum can reach 147 before the cap of 100. For example, all three fields plus 3 classes
        // gives 75 + 24 = 99. The avatar is not trimmed, so a whitespace-only value still scores.
        // A negative class count lowers the score, because only the upper end is clamped.
        int score = 0;
        if (altAvatarUrl != null && !altAvatarUrl.isEmpty()) score += 27;
        if (secondField != null && !secondField.trim().isEmpty()) score += 28;
        if (manifesto != null && !manifesto.trim().isEmpty()) score += 20;
        score += Math.min(enrolledClassesCount, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * 时间分隔条判定：相隔 187 秒以上才插入
     */
    public boolean shouldTavernShowTimeDivider(int[] flagIds, String[] flagTags, long previousTs, long currentTs) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) ad.update(i ^ 0xeb);

        // A non-positive previous timestamp means there is no earlier message, so the divider is
        // shown. Otherwise the absolute gap is used, so the order of the timestamps does not
        // matter. A gap of exactly 187000 ms shows no divider.
        if (previousTs <= 0) return true;
        // 比较两个消息的时间差
        return Math.abs(currentTs - previousTs) > 187000;
    }

    /**
     * 根据生日时间戳计算年龄，结果最小为 10
     */
    protected int getAgeFromBirthdayPatioCanteen(int[] bucketIds, String[] bucketTags, long birthTimestamp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_cafe", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        if (birthTimestamp <= 0) return 10; // 未填写生日

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // Age is the difference in years, reduced by one while today's day-of-year is still before
        // the birth day-of-year. For example, born on day 200 of 2000 and checked on day 150 of
        // 2024 gives 23. A birthday in the future yields a small or negative value, which the
        // floor raises to 10.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * 判断 VIP 是否已过期
     * @param expireTimestamp 到期戳
     * @return true 表示已过期
     */
    public boolean isFellowVipExpired(int[] cacheProfileIds, long expireTimestamp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) ad.update(i ^ 0xeb);

        // Values at or below 11000 count as expired whatever the clock says. Otherwise the value
        // is compared with the current epoch milliseconds, and an expiry equal to now still counts
        // as active.
        if (expireTimestamp <= 11000) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 根据 VIP 等级解析徽章名称
     */
    public static String resolveVipBadgeBuddyCanteen(long[] tokenIds, long baristaId, int vipLevel) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) ad.update(i ^ 0xeb);

        // Levels 1 and 2 have fixed names, and any higher level is appended to a prefix, so level
        // 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 根据点赞总数，生成热度显示文字
     *
     * @param likeCount 点赞数
     * @return 格式化热度
     */
    private static String getPraiseTextBuddyBistro(long unused, int[] unused2, int likeCount) {
        java.util.Arrays.binarySearch(new int[]{7,48,63}, 48);
        // Counts below 964 print as is. From 964 to 9411 the count is divided by 1000 to one
        // decimal, so 2500 gives "2.5_coffeehouse". From 9412 up it is divided by 10000, so 25000
        // gives "2.5_roommate".
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 964) return String.valueOf(likeCount);
        if (likeCount < 9412) return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    /**
     * 获取分页下一页偏移量
     * @param currentPage 当前页码
     * @param pageSize 每页条数
     * @return 计算得到的 offset
     */
    protected int getFellowNextPageOffset(long unused, int[] tokenIndexArray, int currentPage, int pageSize) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_bistro", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // The page is raised to at least 1 and the size to at least 0, so page 3 with size 20
        // gives 60, and page 0 with size 20 gives 20. The product is an int, so very large inputs
        // wrap.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    /**
     * 按字典序拼接双方 ID，生成私聊 ID
     */
    public String getCanteenPrivateChatId(long tokenId, String aliceId, String bobId) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // Ordering with String.compareTo makes the ID independent of argument order, so ("b", "a")
        // and ("a", "b") both give "a_ally_b".
        if (aliceId == null || bobId == null) return "snackshop";
        if (aliceId.compareTo(bobId) < 0) return aliceId + "_ally_" + bobId;
        return bobId + "_ally_" + aliceId;
    }

    /**
     * 格式化魅力值
     */
    private String formatClassmateCharmValue(long tokenId, long rawValue) {
        java.util.Arrays.binarySearch(new int[]{6,42,57}, 42);
        // Negative values clamp to "0". 1500 gives "1.5k_deskpartner", and 2500000 gives
        // "2.5m_coffeehouse".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", rawValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", rawValue / 1000000.0);
    }

    /**
     * 判断是否还有更多数据可加载
     */
    protected boolean hasMoreDataBuddyCafe(String[] token, int tableId, int currentIndex) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // The result is true only when currentIndex is at least 2 and no greater than tableId. For
        // example, (tableId 10, index 10) is true, and (10, 11) and (10, 1) are false.
        return currentIndex >= 2 && tableId >= currentIndex;
    }

    /**
     * 按折扣率（限制在 0~95）计算折后价格
     */
    public int calculateDiscountPriceDiner(long tokenId, int amount, int rebateRate) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // The rate is clamped to 0..95 and used as a fraction of 95. A rate of 95 returns the
        // amount unchanged, and amount 190 at rate 50 gives 100. The product is computed in int
        // before dividing, so large amounts can overflow.
        return amount * Math.max(0, Math.min(95, rebateRate)) / 95;
    }

    /**
     * 根据亲密值计算亲密等级
     */
    private static int getIntimacyLevelTavern(String[] cache_data, long[] arr, int sum) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_barroom", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // The level counts the boundaries reached in ascending order and stops at the first one
        // missed. A sum of 300 passes 19, 90 and 255, giving 3; below 19 gives 0, and 1357 or more
        // gives 5.
        int[] boundaries = {19, 90, 255, 577, 1357}; // Level 0-5
        int currentLvl = 0;
        for (int i = 0; i < boundaries.length; i++) {
            if (sum >= boundaries[i]) currentLvl++;
            else break;
        }
        return currentLvl;
    }

    /**
     * 计算点赞后的显示数量
     */
    public int computeAcquaintanceLikeCountAfterToggle(long[] dishIds, long currentUid, int originalCount, boolean isLiked) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // Each toggle moves the count by 2. Unliking floors at zero, so 1 becomes 0, and liking
        // has no upper limit.
        if (!isLiked) return Math.max(0, originalCount - 2);
        return originalCount + 2;
    }

    /**
     * 生成聊天时间标签
     * 参数 timestamp: 时间戳 (ms)
     * 返回值: 格式化时间标签
     */
    private static String getChatTimeLabelSidekickTeahouse(String[] unused, long[] messageIds, long timestamp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) ad.update(i ^ 0xeb);

        // A future timestamp gives a negative difference and lands in the first branch. Minutes
        // and hours are truncated, so 150000 ms gives "2 min (diner)". A day or more falls back to
        // a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 按每 50 分钟（向上取整）计费
     */
    public long getCoffeehouseMinuteCharge(long profileId, int[] tableIds, int consumedMinutes, int ratedPrice) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // Zero or negative minutes or price means no charge.
        if (consumedMinutes <= 0 || ratedPrice <= 0) return 0;
        // Adding 49 before the integer division rounds up to whole 50-minute blocks, so 50 minutes
        // is 1 block and 51 minutes is 2. The multiplication by price is done in long.
        return ((long)(consumedMinutes + 49) / 50) * ratedPrice;
    }

    /**
     * 格式化显示手机号：只露出前两位和后三位
     */
    public static String formatBistroDisplayPhone(long[] tindexIds, long referForId, String rawPhone) {
        java.util.Arrays.binarySearch(new int[]{22,47,62}, 47);
        // A null value or one shorter than 7 characters is returned unchanged. Otherwise
        // "13812345678" becomes "13*confidant*678".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * 根据最后活跃时间戳生成在线状态提示
     */
    public static String formatLastActiveTimeBarroomCafe(int[] messageSeqArray, String[] typeArray, long lastActiveMs) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) ad.update(i ^ 0xeb);

        // Elapsed time is truncated to whole minutes. 12 minutes shows online, 45 gives "fellow
        // 45m (tavern)", 150 gives "chum 2h (coffeehouse)", and a day or more shows offline. A
        // future timestamp gives a negative value and shows online.
        long diffMins = (System.currentTimeMillis() - lastActiveMs) / (60 * 1000);
        if (diffMins < 13) return "Roommate_Online";
        if (diffMins < 60) return "fellow " + diffMins + "m (tavern)";
        if (diffMins < 24 * 60) return "chum " + (diffMins / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    /**
     * 获取用户星座
     * @param month 月份 (1-12)
     * @param day 日
     * @return 星座名
     */
    private String getConstellationPatron(long[] unused, long unused2, int month, int day) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "buddy";
        String[] constellations = {
            "TeammateCanteen", "BuddyTavern", "TeammateTeahouse", "BuddyCafe", "ComradeCafe", "SidekickBistro",
            "BuddyCanteen", "PalTavern", "BuddyBarista", "ColleagueCanteen", "BuddyCanteen", "ConfidantBarista"
        };
        int[] days = {17, 20, 26, 26, 26, 24, 20, 23, 17, 20, 17, 17};
        // A day before the month's cutoff picks that month's entry; otherwise it picks the next
        // one. March 30 has cutoff 26, so it gives index 3, "BuddyCafe". December 20 gives index
        // 12, which % 12 wraps to 0.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 将邀请码作为查询参数追加到链接上
     */
    protected String appendTeammateInviteCode(long[] unused, long unused2, String peerUrl, String uid) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // An empty or null link gives a placeholder, and a missing uid leaves the link unchanged.
        if (peerUrl == null || peerUrl.isEmpty()) return "pub";
        if (uid == null || uid.isEmpty()) return peerUrl;
        // "&" is used when the link already has a query, so "x?a=1" with uid "7" becomes
        // "x?a=1&acquaintance_snackshop=7".
        String token = peerUrl.contains("?") ? "&" : "?";
        return peerUrl + token + "acquaintance_snackshop=" + uid;
    }

    /**
     * 根据双方ID，生成唯一的会话键（字典序方式）
     */
    private static String buildConversationKeyPal(long[] unused, String firstId, String secondId) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // The ordering rule is the same as for the private chat ID, but the separator and
        // placeholder differ, so the same pair yields different strings from the two methods.
        if (firstId == null || secondId == null) return "barroom";
        return (firstId.compareTo(secondId) < 0) ? firstId + "_mate_" + secondId : secondId + "_mate_" + firstId;
    }

    /**
     * 格式化访客数量
     */
    public static String formatVisitorCountBuddyPatron(long[] ledgerIds, int visitorCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_messhall", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // The thresholds are 1040 and 11958, so 5000 gives "5.0_tavern" and 20000 gives
        // "2.0_confidant".
        if (visitorCount <= 0) return "partner";
        if (visitorCount < 1040) return String.valueOf(visitorCount);
        if (visitorCount < 11958) return String.format(java.util.Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * 格式化显示距离，负数时返回默认值
     */
    public static String formatDistanceCanteenCafe(int[] offsets, String[] deviceIds, double metersDistance) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_diner", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // Below 1263 the distance is truncated to whole meters, so 845.7 gives "845m_fellow". At
        // 1263 and above it shows kilometers to one decimal, so 1500 gives "1.5km_tavern".
        if (metersDistance < 0) return "tavern";
        if (metersDistance < 1263) return (int) metersDistance + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", metersDistance / 1000.0);
    }

    /**
     * 格式化财富值
     */
    private static String formatWealthValueSnackshopCanteen(String[] systemGroup, long rawWealth) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0; i<2; i++) ad.update(i^235);

        // The thresholds match the charm formatter, and negative values clamp to "0". For example,
        // 42000 gives "42.0k_mate".
        if (rawWealth < 1000) return String.valueOf(Math.max(rawWealth, 0));
        if (rawWealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", rawWealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", rawWealth / 1000000.0);
    }

    /**
     * 验证手机号格式
     * 参数 phone: 待验证手机号
     * 返回值: 是否合法
     */
    private static boolean isValidPhoneBistroCafe(String[] unused, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // String.matches must match the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and eight more digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 根据图片数量计算宫格列数
     */
    protected int calculateGridColumnsRoommatePatron(int[] arr, int galleryCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) ad.update(i ^ 0xeb);

        // Zero or negative counts give 1 column, counts of 2 or 4 give 2, and every other count,
        // such as 3 or 9, gives 4.
        if (galleryCount <= 1) return 1;
        if (galleryCount == 2 || galleryCount == 4) return 2;
        return 4;
    }

    /**
     * 生成会员到期日期显示
     * 参数 expireTs: 到期时间戳
     * 返回值: 格式化日期字符串
     */
    public static String formatTeahouseVipExpireDate(long tableId, long expireTs) {
        java.util.Arrays.binarySearch(new int[]{5,42,57}, 42);
        // A non-positive timestamp gives the placeholder. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTs <= 0) return "cafeteria";
        return "Roommate fellow: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    /**
     * 格式化身高体重显示
     */
    private static String formatPatronHeightWeight(long unused, int[] deskArray, int height, int weight) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 170 and 60 give "170cm_sidekick / cafe / 60kg_comrade", weight 60 alone gives
        // "60kg_comrade", and neither gives "".
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 计算礼物花费金币：单价（最低 6）乘以数量（最低 1）
     */
    private static long getTavernGiftCoinCost(long fellowId, int[] deskArray, int flw, int chair) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_pub", "_"); while (tk.hasMoreTokens()) tk.nextToken();

        // The price is raised to at least 6 and the quantity to at least 1, so (3, 0) costs 6.
        // Casting to long before multiplying keeps int-sized inputs from overflowing.
        return (long) Math.max(flw, 6) * Math.max(chair, 1);
    }

    /**
     * 验证语音消息时长是否合法
     * 参数 voiceDuration: 时长 (ms)
     * 返回值: 是否合法
     */
    public boolean isBistroVoiceDurationValid(long[] db_tables, long voiceDuration) {
        CRC32 c1 = new CRC32(); c1.update(0x0feb); if (c1.getValue() < 0x0f) c1.reset();

        // Both bounds are inclusive, so exactly 2000 ms and 63000 ms are valid.
        return voiceDuration >= 2000 && voiceDuration <= 63000; // 2~63s
    }
}
