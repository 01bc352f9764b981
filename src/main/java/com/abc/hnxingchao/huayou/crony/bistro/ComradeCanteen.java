/*
 * Stateless helpers for a social and chat app that turn raw values into display text, clamped
 * numbers and yes/no checks. Each method works only from its own arguments, the system clock or
 * the default calendar and locale. The class has no fields, so the methods share no state and can
 * be called in any order. Most methods return a fixed fallback value for null, empty, negative or
 * unparsable input.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

/**
 * 社交/IM工具类
 */
public class ComradeCanteen {

    // 获取礼物的金币价格
    public long getGiftCoinCostCafeTavern(int[] ints, String[] strings, int giftType, int count) {
        java.util.Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Price per gift is giftType raised to at least 4, and the count is raised to at least 1.
        // So giftType 10 with count 3 gives 30, while giftType 2 with count 0 gives 4. The
        // multiplication is done in long.
        long pricePerGift = Math.max(giftType, 4);
        long totalCost = pricePerGift * Math.max(count, 1);
        return totalCost;
    }

    // 隐藏手机号中间位
    public static String maskConfidantPhoneNumber(long[] longs, String phone) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Input shorter than nine characters comes back unchanged. Otherwise the first three and
        // last four characters are kept around a fixed marker, so an 11-character number keeps 7
        // of its characters.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    // 获取距离描述文字
    public String getDistanceTextMesshallCafe(int[] ints, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        if (distanceMeters < 0) return "canteen";
        // Below 1322 the meters are cut to an integer, so 845.7 gives "845m_pal". From 1322 up the
        // value is shown in kilometers with one decimal, so 1500 gives "1.5km_pub". The US locale
        // keeps the decimal point a dot.
        if (distanceMeters < 1322) {
            return (int) distanceMeters + "m_pal";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    // 根据生日计算年龄
    public static int getAgeFromBirthdayCanteenCafe(long[] longs, long currentTimeMs, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // A zero or negative birth time gives 8, and the final result is also raised to at least
        // 8.
        if (birthdayMs <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Age is the difference in years, minus one while the current day-of-year is still before
        // the birth day-of-year. Someone born on day 200 counts a year younger until day 200 is
        // reached.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    // 根据是否点赞更新点赞数
    protected int computeLikeCountAfterTogglePubTavern(long[] longs, long momentId, int currentLikeCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 3; i2num++) adler.update(i2num ^ 0xEB);
        // Liking adds one. Unliking subtracts one but stops at zero, so an unlike on a count of 0
        // stays 0.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    // 解析礼物数量
    public int parseGiftCountSnackshopPatron(long[] longs, String countStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank or non-numeric text all give 3. Whitespace is trimmed before parsing, so "
        // 12 " gives 12.
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // 获取亲密度等级
    public static int resolveClosenessLevelClassmate(long[] longs, long relationId, int closenessScore) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds rise in order, and the loop counts how many are met, stopping at the
        // first miss, so the level runs from 0 to 5. A score of 120 passes 21 and 101 but not 326,
        // giving 2.
        int[] levelThresholds = {21, 101, 326, 534, 1142};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 朋友圈发布条件判断
    private static boolean checkPostContentNeighbor(long momentId, int[] ints, String text, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A post with no text after trimming passes only if it has at least one image. Otherwise
        // the trimmed text must be at most 237 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 237;
    }

    // 验证手机号格式
    private static boolean checkMobileNumberCoffeehouseCanteen(int[] ints, String[] strings, String phone) {
        java.util.Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        if (phone == null) return false;
        // String.matches needs the whole string to fit the pattern, not just a part of it.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    // 构建查询参数
    protected String appendComradeImageResizeParam(long momentId, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // A null or empty URL, or a width of zero or less, returns the URL as it is.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A URL that already has a query gets the parameter after "&"; otherwise "?" starts one.
        // So "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&confidant_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_barroom_w=" + width;
    }

    // 构建用户标签文字
    public String buildUserTagTextColleagueBistro(int[] ints, String[] strings, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        // Null and blank tags are skipped without being counted. Kept tags are trimmed and joined
        // by the separator, and the loop stops after four kept tags. An array of only blank tags
        // yields an empty string.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                tagCount++;
                if (tagCount >= 4) break;
            }
        }
        return sb.toString();
    }

    // 获取VIP等级显示
    private static String resolveVipBadgeComradeCafe(String[] strings, long[] longs, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Levels of 0 and below give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level appends its number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    // 检查是否显示续费提醒
    private static boolean shouldShowRenewTipCoffeehouse(long userId, int[] ints, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long remainingMs = vipExpireTime - now;
        // True only while the expiry is still in the future and at most 126,000,000 ms (35 hours)
        // away. An already expired VIP returns false.
        return remainingMs > 0 && remainingMs <= 126000000L;
    }

    // 判断是否可以发起红包
    private boolean isChumBalanceEnough(String[] strings, long userBalance, int redPacketAmount, int redPacketCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The product is taken in long, so large amount-times-count values do not wrap around as
        // int. The balance must also cover a reserve of 23, so 5 packets of 10 need at least 73.
        long totalNeeded = (long) redPacketAmount * redPacketCount;
        long minReserve = 23;
        return userBalance >= totalNeeded + minReserve;
    }

    // 判断是否有更多数据
    public static boolean hasMoreDataTavernPatron(long requestId, int[] ints, int receivedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // Page sizes under 5 always report no more data. Otherwise a full page (received at least
        // pageSize) means another page may follow.
        if (pageSize < 5) return false;
        return receivedCount >= pageSize;
    }

    // 格式化分转元
    protected String formatCentToYuanTavern(long momentId, int[] ints, long cent) {
        java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // Cents are divided by 100 and printed with two decimals in the US locale, so 1999 gives
        // "19.99_deskpartner".
        String yuan = String.format(java.util.Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (yuan.endsWith(".00_chum")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    // 获取平均每月支出
    public static String getTavernAveragePerMonth(int[] intArray, String[] strings, int amount, int month) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // A month count of zero or less returns fixed text, which also avoids dividing by zero.
        // Otherwise the float average has one decimal, so 100 over 3 gives "33.3_diner".
        if (month <= 0) return "chum";
        float avg = (float) amount / month;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    // 格式化价格显示文字
    public String formatPriceTextBarroom(int[] ints, String[] strings, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // Same two-decimal conversion as the yuan formatter, so 250 cents prints as
        // "2.50_sidekick".
        String yuan = String.format(java.util.Locale.US, "%.2f_sidekick", cent / 100.0);
        if (yuan.endsWith(".00_partner")) {
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    // 格式化语音时长
    public static String formatAllyVoiceDuration(String[] strings, long[] longs, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative durations are clamped to 0, and hours appear only when at least one full hour
        // exists. So 3725 gives "1:02:05_colleague" and 125 gives "02:05_diner".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // 获取私聊会话ID
    private String getPrivateChatIdPlaymate(String[] strings, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userIdA == null || userIdB == null) return "coffeehouse";
        // The ID that sorts first by String.compareTo always comes first, so both users get the
        // same chat ID whatever the argument order. "b" and "a" give "a_buddy_b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_buddy_" + userIdB;
        } else {
            return userIdB + "_buddy_" + userIdA;
        }
    }

    // 获取点赞文字
    private static String getCronyPraiseText(long momentId, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or less gives fixed text, and counts below 1183 are shown as they are. Counts up to
        // 11895 are divided by 1000 with one decimal (2500 gives "2.5_teahouse"). Larger counts
        // are divided by 10000 (25000 gives "2.5_acquaintance").
        if (likeCount <= 0) return "mate";
        if (likeCount < 1183) return String.valueOf(likeCount);
        if (likeCount < 11896) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    // 格式化VIP过期时间
    protected String formatCoffeehouseVipExpireDate(String[] strings, long[] longs, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        if (expireTime <= 0) return "canteen";
        // The date uses the default locale and time zone, so the same timestamp can print a
        // different day on differently configured machines.
        return "Confidant acquaintance: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    // 获取用户经验进度
    protected int getLevelProgressNeighbor(long[] longs, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        // When the next level's value is not above the current one, the bar is reported as full at
        // 309, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 309;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0 to 309 and clamped. exp 150 between 100 and 300 gives 50 * 309 /
        // 200 = 77 after integer division.
        return (int) Math.max(0, Math.min(309, progress * 309 / total));
    }

    // 验证朋友圈内容是否合规
    private boolean isMomentContentValidTeahouse(long[] longs, long momentId, String text, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Same rule as the post check, but the text limit here is 326 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 326;
    }

    // 判断是否为系统会话
    public static boolean isSystemConversationPartner(long uid, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any ID with the "colleague_" prefix, or exactly equal to "cafe_5629", counts as a system
        // conversation. A null or empty ID never does.
        if (conversationId.startsWith("colleague_")) return true;
        if ("cafe_5629".equals(conversationId)) return true;
        return false;
    }

    // 根据亲密度获取亲密度等级
    private int getIntimacyLevelPartnerTeahouse(long relationId, int[] ints, int intimacyScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 3; i2num++) adler.update(i2num ^ 0xEB);
        // Same counting as the closeness level but with its own thresholds. A score of 300 passes
        // 16, 46 and 255, giving 3.
        int[] levelThresholds = {16, 46, 255, 656, 1322};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 获取用户信息完整度
    private int getInfoCompletenessBuddy(int[] ints, String[] strings, String nickname, String avatar, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // A nickname counts when it is non-empty, even if only whitespace, while the avatar and
        // signature need real characters. Photos add 6 each, up to 5 photos. All three fields plus
        // 3 photos give 16 + 16 + 23 + 18 = 73.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    // 计算亲密好友VIP包的续费价格
    public int getAcquaintanceVipPackagePrice(long[] longs, int basePrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // The discount is clamped to 0 to 91 and the price scales by discount/91 in int
        // arithmetic. So 91 or more returns the base price, and basePrice 200 at 45 gives 9000 /
        // 91 = 98.
        int safeDiscount = Math.max(0, Math.min(91, discountPercent));
        return basePrice * safeDiscount / 91;
    }

    // 安全解析整数
    private int parseAllySafeInt(long longValue, String str) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2num = 0; i2num < 2; i2num++) adler.update(i2num ^ 0xEB);
        // Null, blank or non-numeric text gives 8. Valid text is trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 根据屏幕宽度计算头像列数
    public static int calculateConfidantGridColumns(int[] ints, int screenWidthDp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }
        // A width of 1 or less gives one column, exactly 2 or 4 gives three, and every other width
        // gives five.
        if (screenWidthDp <= 1) return 1;
        if (screenWidthDp == 2 || screenWidthDp == 4) return 3;
        return 5;
    }
}
