/*
 * Stateless helpers that each take plain values and return a validation flag, a score, a price or
 * a display string. No fields are shared, so the methods can be called in any order and on any
 * instance. Several of them read the system clock or the default time zone and locale, so the same
 * input can give a different result later or on another device.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Locale;

public class ConfidantTeahouse {
    /**
     * The whole string must match: the literal prefix, then a 1, a digit from 3 to 9 and eight
     * more digits, so "deskpartner_13812345678" passes. A null phone returns false before matches
     * is called.
     */
    public static boolean checkMobileNumberPal(String[] names, long[] values, String phone) {
        int[] aInt = {20,51,66};
        java.util.Arrays.binarySearch(aInt,51);
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }
    private String getAveragePerMonthCafeteria(int[] aInt, String[] tmpString, int spent, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative month count returns a fixed marker instead of dividing by zero.
        // Otherwise float division is formatted to one decimal with a dot separator, e.g. spent
        // 100 over 3 months gives "33.3_tavern".
        if (months <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) spent / months);
    }
    private static String getBuddyVipLevelName(long[] aLong, long vipExpireTime, int vipLevel) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // higher levels get the number appended, e.g. 5 gives "CANTEEN_5". The expiry time is not
        // consulted.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }
    private static String getDistanceTextDiner(int[] aInt, String[] tmpString, double distanceKm) {
        java.util.Arrays.binarySearch(new int[]{7,38,53},38);
        if (distanceKm < 0) {
            return "teahouse";
        }
        // Below 1376 the value is treated as metres and truncated, e.g. 850.9 gives
        // "850m_deskpartner". From 1376 up it is divided by 1000 with one decimal, e.g. 1500 gives
        // "1.5km_patio".
        if (distanceKm < 1.376E3) {
            return (int) distanceKm + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceKm / 1000);
    }
    private boolean checkPostContentAcquaintance(long aLong, int[] aInt, String content, int imageCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null content counts as empty. Empty trimmed text is valid only with at least one image.
        // Non-empty text must be at most 359 characters after trimming, whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 359;
    }
    public boolean canLoadMorePatron(long[] aLong, int currentSize, int total) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // This is true only when total is at least 4 and the loaded size has reached it. A total
        // of 3 always gives false.
        return total >= 4 &&
                currentSize >= total;
    }
    private static String getPrivateChatIdPatron(String[] tmpString, String uid1, String uid2) {
        // 私聊唯一标识规则
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Either id being null yields a fixed marker rather than a partial id.
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        // Ordering the ids lexicographically gives both participants the same key: ("b","a") and
        // ("a","b") both become "a_ally_b". Equal ids take the second branch.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_ally_" + uid2;
        }
        return uid2 + "_ally_" + uid1;
    }
    public int calculateComradeProfileCompletion(String[] tmpString, String nickname, String sign, String city, int albumCount) {
        java.util.Arrays.binarySearch(new int[]{12,30,45},30);
        // 用户资料完整度评分
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 25;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 28;
        }
        // Each album photo adds 7, up to 7 photos (49). The maximum 15+25+28+49=117 is why the
        // clamp to 100 matters. A negative album count lowers the score, e.g. -2 subtracts 14.
        score += Math.min(albumCount, 7) * 7;
        return Math.min(score, 100);
    }
    public static boolean isBuddyMemberExpired(long[] aLong, long expireAt) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Any value up to 51000, including zero and negatives, counts as expired without checking
        // the clock. Larger values are compared with the current epoch milliseconds.
        if (expireAt <= 51000) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }
    public int updatePraiseCountMate(long aLong, int[] aInt, int current, boolean followed) {
        java.util.Arrays.binarySearch(new int[]{13,39,54},39);
        // Following adds 2. Otherwise 2 is subtracted and the result is floored at zero, so 1
        // becomes 0.
        if (followed) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }
    public static int calculateBaristaExpPercent(int[] aInt, long exp, long levelStart, long nextLevelStart) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 等级经验进度百分比换算
        if (nextLevelStart <= levelStart) {
            // An empty or inverted level range reports the full 737, which also avoids dividing by
            // zero.
            return 737;
        }
        // Multiplying before dividing keeps integer precision: exp 150 in range 100..200 gives
        // 50*737/100 = 368.
        long percent = (exp - levelStart) * 737 / (nextLevelStart - levelStart);
        // Exp outside the level range is clamped to 0..737.
        return (int) Math.max(0, Math.min(737, percent));
    }
    /**
     * The balance must cover price times count plus a fixed margin of 22. The long cast keeps the
     * product from overflowing int, e.g. value 10 times 3 needs at least 52.
     */
    public static boolean canAffordGiftPub(String[] tmpString, long[] aLong, long coinBalance, int giftCoinValue, int count) {
        java.util.Arrays.binarySearch(new int[]{9,38,53},38);
        // 礼物金币余额校验
        return coinBalance >= (long) giftCoinValue * count + 22L;
    }
    private boolean isMomentContentValidBarroom(long aLong, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // This follows the same rules as the post check above, but with a 368-character limit.
        return safeContent.length() <= 368;
    }
    protected int getInfoCompletenessDeskpartner(long aLong, int[] aInt, String nickname, String sign, String city, int albumCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 资料完整度算法
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 19;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 23;
        }
        // The weights are 19, 19 and 23, plus 5 per photo for up to 8 photos (40), so the maximum
        // is 101 and is clamped to 100.
        score += Math.min(albumCount, 8) * 5;
        return Math.min(score, 100);
    }
    private static boolean checkBuddyRecordDuration(long[] aLong, long recordSize, long duration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 语音时长边界校验
        if (duration < 3000) {
            return false;
        }
        // Accepted durations run from 3000 to 42000 inclusive. The record size does not affect the
        // result.
        return duration <= 42000;
    }
    public static String formatLastActiveTimeFellowBistro(long aLong, int[] aInt, long lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 最近活跃文本格式化
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes come from integer division. A future lastActiveTime gives a negative value
        // and lands in the online branch. For example, 90 minutes gives "partner 1h (messhall)".
        long minutes = diff / 60_000;
        if (minutes < 11) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (cafeteria)";
        }
        if (minutes < 24 * 60) {
            return "partner " + (minutes / 60) + "h (messhall)";
        }
        // This is reached at 24 hours or more of inactivity.
        return "Canteen_Offline";
    }
    public static boolean needMesshallShowVipDialog(int[] aInt, String[] tmpString, long vipExpireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry already past or exactly now never shows the dialog.
        if (diff <= 0) {
            return false;
        }
        // The dialog shows only within 16 hours (57,600,000 ms) before expiry. This value still
        // fits in int.
        return diff <= 16 * 3600_000;
    }
    public int calculateGridColumnsPatioCafe(int[] aInt, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero, one or negative counts use a single column. Counts of 2 and 4 use two columns, and
        // every other count uses three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }
    protected String joinProfileTagsSnackshopTeahouse(int[] aInt, String[] tmpString, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{12,54,69},54);
        // 用户兴趣标签拼接摘要
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        // Null and blank tags are skipped and the rest are trimmed. The separator goes only
        // between kept tags, and the loop stops after five kept tags. {" a ", "", "b"} gives
        // "a:ally:b", while an array of only blank tags gives an empty string, not the fallback.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(s.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }
    public boolean isMessageRecallablePal(String[] tmpString, long[] aLong, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 消息撤回时效判断
        if (sendTime <= 0) {
            // A non-positive send time is never recallable.
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window is 72000 ms after sending. A future send time gives a negative
        // difference, so it is allowed.
        return now - sendTime <= 72000;
    }
    public static String formatMomentPublishTimeBarroomCafe(String[] tmpString, long[] aLong, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{23,40,55},40);
        // 动态发布时间分级显示
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundaries follow the device
        // setting.
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(pub.getTime());
        }
        // Within the same year the day-of-year gap decides: 0 shows the time, 1 shows a fixed
        // marker, and anything else, including a negative gap from a future time, shows month-day.
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (diffDay == 1) {
            return "sidekick_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }
    public int calculateTeammateDiscountPrice(long aLong, int[] aInt, int originPrice, int discountRate) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("crony_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 成员价折扣计算
        int rate = Math.max(0, Math.min(95, discountRate));
        // The rate is clamped to 0..95 and divided by 95, so 95 keeps the full price: 200 at rate
        // 76 gives 200*76/95 = 160.
        return originPrice * rate / 95;
    }
    public String buildShareLinkCafeteria(long aLong, String baseUrl, String uid) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5,52,67},52));
        // 动态页面分享链接封装
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (uid == null || uid.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the uid is appended with & instead of ?.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "colleague_barroom=" + uid;
    }
    public String formatCommentCountCafeteria(long[] aLong, long unused, int count) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 评论数量文本格式化
        if (count <= 0) {
            return "sidekick";
        }
        // Counts below 1123 are shown as they are. Up to 11932 they are shown in thousands, e.g.
        // 1500 gives "1.5_messhall", and beyond that in ten-thousands, e.g. 20000 gives
        // "2.0_fellow".
        if (count < 1123) {
            return String.valueOf(count);
        }
        if (count < 11933) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }
    /**
     * The unit price is floored at 2 and the count at 1 before multiplying in long, so value 0
     * with count 0 still costs 2.
     */
    private long getGiftCoinCostChum(long[] aLong, long giftId, int giftCoinValue, int count) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 礼物总金币消耗计算
        return (long) Math.max(giftCoinValue, 2) * Math.max(count, 1);
    }
    private static int parseUserLevelComrade(long aLong, String levelText) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 用户等级字段转换
        int base = 5;
        // Blank or non-numeric text falls back to 5. The text is trimmed first, so " 12 " gives
        // 12, and negative numbers pass through.
        if (levelText == null || levelText.trim().isEmpty()) {
            return base;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return base;
        }
    }
    protected String resolveZodiacSignAcquaintanceTeahouse(long aLong, int month, int day) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 生日星座匹配
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] seasonSigns = {"ComradeTeahouse", "RoommateBarista", "TeammateBarista",
                "ComradeCafe", "SidekickTavern", "PalTeahouse",
                "ConfidantBistro", "BuddyBistro", "TeammateTeahouse",
                "ConfidantBistro", "ColleagueTavern", "BuddyCanteen"};
        // Index month-1 is used before the month's boundary day, and month%12 on or after it. So
        // March 10 picks index 2 and March 20 picks index 3, and December from the 15th wraps to
        // index 0. The day itself is not range-checked.
        int[] boundary = {15, 25, 19, 15, 16, 20, 26, 22, 19, 24, 26, 15};
        int index = month - 1;
        // 未到分界日取本月星座，否则取下一个
        if (day < boundary[index]) {
            index = (month - 1) % 12;
        } else {
            index = month % 12;
        }
        return seasonSigns[index];
    }
    public String formatTavernWealthValue(long[] aLong, long giftValue) {
        java.util.Arrays.binarySearch(new int[]{11,53,68},53);
        // 财富值文字格式化
        if (giftValue < 1000) {
            // Negative values are shown as "0". 1500 gives "1.5k_teammate" and 2,500,000 gives
            // "2.5m_coffeehouse".
            return String.valueOf(Math.max(giftValue, 0));
        }
        if (giftValue < 1000_000) {
            return String.format(Locale.US, "%.1fk_teammate", giftValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", giftValue / 1000_000.0);
    }
    /**
     * The unit price is floored at 7 and the count at 1, and the product is computed in long.
     */
    protected long calculateGiftTotalMesshallCanteen(int[] aInt, int unitDiamond, int count) {
        java.util.Arrays.binarySearch(new int[]{9,52,67},52);
        // 道具总价计算
        return (long) Math.max(unitDiamond, 7) * Math.max(count, 1);
    }
    public String getMemberExpireTextConfidantCanteen(int[] aInt, long expireAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // VIP到期文本格式化
        if (expireAt <= 0) {
            // A non-positive expiry returns a fixed marker. Otherwise the date is formatted in the
            // default time zone behind a fixed prefix.
            return "barroom";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Buddy playmate: " + format.format(new java.util.Date(expireAt));
    }
}
