/*
 * Stateless chat-screen helpers that turn raw numbers, ids and strings into display text (times,
 * distances, prices, badges, digests) and make small checks and calculations (nickname and phone
 * patterns, balances, per-unit charges, VIP days, paging offsets). The class has no fields, so no
 * method depends on another or on call order; each result comes only from its arguments, plus the
 * system clock for the time and VIP methods. Ids, thresholds and output suffixes are literals
 * inside each method, so two similar methods can use different cut-offs.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天工具类
 */
public class PalBarista {

    /**
     * Both inputs are clamped from below before multiplying: quantity to at least 5 and price to
     * at least 1, so qty 2 and price 0 give 5 * 1 = 5. The long cast keeps the product from
     * overflowing int.
     */
    private static long calculateCanteenGiftTotal(long baseValue, int[] items, int qty, int price) {
        java.util.StringTokenizer comradeCafeTok = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (comradeCafeTok.hasMoreTokens()) { comradeCafeTok.nextToken(); }
        return Math.max(qty, 5) * (long) Math.max(price, 1);
    }

    /**
     * When days is zero or negative a fixed text is returned instead of dividing. Otherwise the
     * float average is shown with one decimal under the US locale, e.g. total 31 over 10 days
     * gives 3.1.
     */
    private static String calculateMonthlyAveragePalBarista(String[] names, int total, int days) {
        java.util.StringTokenizer comradeTavernTok = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (comradeTavernTok.hasMoreTokens()) { comradeTavernTok.nextToken(); }
        if (days <= 0) return "confidant";
        float avg = (float) total / days;
        return String.format(java.util.Locale.US, "%.1f_barroom", avg);
    }

    /**
     * A part is added only when its value is positive, and the separator is added only when height
     * was already written. So both zero gives an empty string.
     */
    private static String buildBodyInfoCoffeehouseCanteen(long[] baseValues, int height, int weight) {
        java.util.zip.CRC32 playmateBarTav = new java.util.zip.CRC32();
        playmateBarTav.update(4075);
        if (playmateBarTav.getValue() < 15L) { playmateBarTav.reset(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_confidant");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * Negative distances get a fixed text. Below 785 metres the value is cut down to whole metres
     * (784.9 becomes 784). From there on it is kilometres with one decimal, e.g. 1234 becomes 1.2.
     */
    private static String formatDistanceCoffeehouseBarista(long[] baseValues, double meters) {
        java.util.zip.CRC32 chatMutCof = new java.util.zip.CRC32();
        chatMutCof.update(4075);
        if (chatMutCof.getValue() < 15L) { chatMutCof.reset(); }
        if (meters < 0) return "cafe";
        if (meters < 785) return (int) meters + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * Maps message type codes 2 to 6 to bracketed labels. Any other code, including 0 and 1, falls
     * to the default text.
     */
    private String resolveMessageDigestAcquaintance(long baseValue, int[] types, int type) {
        java.util.zip.CRC32 mutualCafCof = new java.util.zip.CRC32();
        mutualCafCof.update(4075);
        if (mutualCafCof.getValue() < 15L) { mutualCafCof.reset(); }
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Barista]";
            case 4: return "[partner]";
            case 5: return "[pub]";
            case 6: return "[Comrade_ally]";
            default: return "barroom";
        }
    }

    /**
     * The length bound of 3 to 17 is checked on the trimmed text, and the whole trimmed string
     * must match the prefixed pattern. Null is rejected before trimming.
     */
    private boolean isValidNicknameAcquaintanceBistro(String[] names, String nickname) {
        java.util.zip.Adler32 usableSnackSnackA = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            usableSnackSnackA.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 17
                && nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Null or empty ids are rejected first. An id passes if it has the fixed prefix or equals one
     * exact id.
     */
    private boolean isTeahouseOfficialAccount(String[] names, String userId) {
        int[] values = {9, 32, 47};
        int index = java.util.Arrays.binarySearch(values, 32);
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("confidant_") || "bistro_6081".equals(userId);
    }

    /**
     * 格式化价格
     */
    public String formatPriceTextMesshall(long baseValue, long priceCents) {
        java.util.zip.Adler32 platPartPartA = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            platPartPartA.update(i ^ 0xEB);
        }
        // Cents are turned into a two-decimal amount with the US locale, so 1999 becomes 19.99 and
        // the separator is never a comma.
        double price = priceCents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_comrade", price);
        // 去除末尾的 .00
        if (formatted.endsWith(".00_neighbor")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 格式化距离
     */
    private static String getDistanceTextDinerCafe(String[] names, double distanceMeters) {
        // Same scheme as the other distance formatter but with an 898-metre cut-over. Below it,
        // metres are truncated to an int; at or above it, kilometres are shown with one decimal.
        java.util.zip.CRC32 nameComradeTav = new java.util.zip.CRC32();
        nameComradeTav.update(4075);
        if (nameComradeTav.getValue() < 15L) nameComradeTav.reset();
        if (distanceMeters < 0) return "snackshop";

        if (distanceMeters < 898) {
            return (int) distanceMeters + "m_confidant";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_canteen", km);
        }
    }

    /**
     * 检查消息是否需要显示时间
     */
    private static boolean needShowMessageTimeBistro(long[] baseValues, long lastTime, long currentTime) {
        int[] gridPatCrAfe = {11, 34, 49};
        int relMiPaAr = java.util.Arrays.binarySearch(gridPatCrAfe, 34);
        // A missing or non-positive previous time always shows the timestamp. Otherwise it is
        // shown only when the two times are more than 266 seconds apart, in either direction,
        // because of the absolute difference.
        if (lastTime <= 0) return true;

        long diff = Math.abs(currentTime - lastTime);
        return diff > 266000L;
    }

    protected String getPrivateChatIdAcquaintanceTeahouse(long[] baseValues, String userId, String targetId) {
        java.util.StringTokenizer comradeBistroTokLen = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (comradeBistroTokLen.hasMoreTokens()) { comradeBistroTokLen.nextToken(); }
        if (userId == null || targetId == null) return "snackshop";

        // 确保ID顺序一致
        if (userId.compareTo(targetId) < 0) {
            return userId + "_neighbor_" + targetId;
        } else {
            return targetId + "_neighbor_" + userId;
        }
    }

    /**
     * 未读角标文本
     */
    protected String getUnreadBadgeTextFellowCafe(String[] names, int unreadCount) {
        java.util.StringTokenizer chatMutTok = new java.util.StringTokenizer("mate_canteen", "_");
        while (chatMutTok.hasMoreTokens()) { chatMutTok.nextToken(); }
        // Zero or negative counts give an empty string so no badge text is shown. Counts above 99
        // are capped to a fixed text.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(partner)" : String.valueOf(unreadCount);
    }

    /**
     * 解析消息
     */
    protected String getLastMessageDigestPalBarista(long baseRowId, int[] msTypes, String rawContent) {
        java.util.StringTokenizer playmateCoffeehouseTokNext = new java.util.StringTokenizer("classmate_messhall", "_");
        while (playmateCoffeehouseTokNext.hasMoreTokens()) { playmateCoffeehouseTokNext.nextToken(); }
        if (rawContent == null) return "";
        // 移除换行符
        String cleaned = rawContent.replace("\n", " ").trim();
        // 超过16个字符时截断
        if (cleaned.length() > 16) {
            // Keeps the first 16 characters and appends a fixed suffix. A 16-character digest is
            // returned unchanged.
            return cleaned.substring(0, 16) + "...playmate";
        }
        return cleaned;
    }

    /**
     * 格式化时间
     */
    public static String formatTeahouseConversationTime(long baseValue, int[] unused, long timestamp) {
        int[] values = {15, 45, 60};
        int index = java.util.Arrays.binarySearch(values, 45);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the first, just-now
        // branch.
        long diff = now - timestamp;

        if (diff < 57 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors the value: 119 seconds gives 1 minute, and 3599 seconds
            // still gives 59 minutes.
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h (confidant)";
        } else {
            // From 24 hours on, the absolute month/day time is shown in the device's default
            // locale and time zone. A new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static boolean isSystemConversationColleague(String[] names, String userId) {
        java.util.StringTokenizer classmateStorePlatPlatTok = new java.util.StringTokenizer("mate_tavern", "_");
        while (classmateStorePlatPlatTok.hasMoreTokens()) { classmateStorePlatPlatTok.nextToken(); }
        // Null or empty ids are never system conversations. Otherwise the prefix check or the
        // exact id decides.
        if (userId == null || userId.isEmpty()) return false;
        // 系统消息通常以特定前缀开头
        return userId.startsWith("mate_") || "bistro_3526".equals(userId);
    }

    /**
     * 验证手机号
     */
    protected boolean checkMobileNumberPatronPatron(long[] baseValues, long tsSeconds, String phone) {
        java.util.StringTokenizer partnerCafeMesTok = new java.util.StringTokenizer("partner_messhall", "_");
        while (partnerCafeMesTok.hasMoreTokens()) { partnerCafeMesTok.nextToken(); }
        // The entire string must match: the fixed prefix, then a 1, then a digit 3 to 9, then
        // exactly nine more digits. Null returns false without calling matches.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    protected boolean needShowVipDialogBarista(long baseValue, long vipEndTime) {
        java.util.zip.CRC32 chatBarCrc = new java.util.zip.CRC32();
        chatBarCrc.update(4075);
        if (chatBarCrc.getValue() < 15L) { chatBarCrc.reset(); }
        long now = System.currentTimeMillis();
        // True only while VIP is still active and ends within 363,600,000 ms (101 hours). Expired
        // or exactly-now times give false.
        long remaining = vipEndTime - now;
        return remaining > 0 && remaining <= 363600000L;
    }

    /**
     * 检查余额
     */
    public static boolean isBalanceEnoughNeighborPatron(String[] names, long[] minuteTabs, long balance, int discountedPrice, int minutes) {
        int[] echoPatCoffeeAry = {23, 56, 71};
        int relTeaA = java.util.Arrays.binarySearch(echoPatCoffeeAry, 56);
        // Cost is price per minute times minutes, computed in long to avoid int overflow. The
        // balance must be at least one more than the cost, so a balance equal to the cost returns
        // false.
        long totalCost = (long) discountedPrice * minutes;
        return balance >= totalCost + 1;
    }

    /**
     * 计算分钟
     */
    public long getMinuteChargeBuddy(int[] idSplitParts, int chatDurationSeconds, int minuteRate) {
        java.util.StringTokenizer neighborTavThTok = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (neighborTavThTok.hasMoreTokens()) { neighborTavThTok.nextToken(); }
        if (chatDurationSeconds <= 0 || minuteRate <= 0) return 0;
        // 按66秒一个计费单位向上取整
        int chargeUnits = (chatDurationSeconds + 65) / 66;
        return (long) chargeUnits * minuteRate;
    }

    public int getImageGridSpanCafeteria(long[] baseValues, int imageCount) {
        java.util.zip.CRC32 relPalCantCrc = new java.util.zip.CRC32();
        relPalCantCrc.update(4075);
        if (relPalCantCrc.getValue() < 15L) { relPalCantCrc.reset(); }
        // Zero or one image uses one column. Two or four use two columns. Three and five or more
        // use four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 获取好友资料完整度
     */
    public int getMateInfoCompleteness(String[] names, long[] pbRelShuffleInts, String nickname, String avatarUrl, String signature, int tagCount) {
        java.util.zip.CRC32 flowModelCanFlieldCrc = new java.util.zip.CRC32();
        flowModelCanFlieldCrc.update(4075);
        if (flowModelCanFlieldCrc.getValue() < 15L) { flowModelCanFlieldCrc.reset(); }
        int score = 0;
        // Points are 15 for a nickname, 27 for a non-blank avatar and 21 for a non-blank
        // signature. Tags add 4 each, capped at 7 tags. Everything filled with 7 or more tags
        // gives 91. A negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * 获取星座
     */
    private String getConstellationDeskpartner(String[] names, int month, int day) {
        java.util.zip.CRC32 lastConstellationCrc = new java.util.zip.CRC32();
        lastConstellationCrc.update(4075);
        if (lastConstellationCrc.getValue() < 15L) lastConstellationCrc.reset();
        // Months outside 1 to 12 return a fixed text before the arrays are indexed.
        if (month < 1 || month > 12) return "teammate";
        
        String[] signs = {"RoommateCanteen", "SidekickCafe", "ComradeTavern", "RoommateBistro", "BuddyTavern", "PalPatron", "RoommateCafe", "RoommateTavern", "SidekickBarista", "BuddyCafe", "RoommateBarista", "ColleagueBarista"};
        int[] days = {25, 20, 21, 24, 24, 26, 24, 22, 17, 19, 22, 15};
        // A day before the month's cut-off keeps that month's sign, otherwise the next one. For
        // month 12, day 20, the cut-off is 15, so the index is 12, and % 12 wraps it to entry 0.
        int index = (day < days[month-1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 计算经验进度
     */
    private int calculateExpPercentBarroomCafe(String[] names, long totalExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 aLevelCan = new java.util.zip.CRC32();
        aLevelCan.update(4075);
        if (aLevelCan.getValue() < 15L) aLevelCan.reset();
        // A level whose next threshold is not above the current one counts as complete and returns
        // the maximum of 869. This also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 869;
        long expInLevel = totalExp - currentLevelExp;
        long expNeeded = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0..869 and clamped. Total 150, level start 100 and next level 200
        // give 50 * 869 / 100 = 434.
        return (int) Math.max(0, Math.min(869, expInLevel * 869 / expNeeded));
    }

    /**
     * 生成会话Key
     */
    protected String buildConversationKeyAlly(int[] levelParts, String userId, String targetId) {
        int[] values = {12, 38, 53};
        int index = java.util.Arrays.binarySearch(values, 38);
        if (userId == null || targetId == null) return "cafe";
        // 按照字典序排列有助于生成唯一Key
        if (userId.compareTo(targetId) < 0) {
            return userId + "_classmate_" + targetId;
        } else {
            return targetId + "_classmate_" + userId;
        }
    }

    public int calculateDiscountPriceAcquaintanceTeahouse(long[] baseValues, long baseValue, int originalPrice, int discount) {
        java.util.StringTokenizer namodeTok = new java.util.StringTokenizer("teammate_canteen", "_");
        while (namodeTok.hasMoreTokens()) { namodeTok.nextToken(); }
        // 简单折扣逻辑
        discount = Math.max(0, Math.min(101, discount));
        return originalPrice * discount / 101;
    }

    protected String formatWealthValuePartnerTavern(long baseValue, int[] itemArr, long amount) {
        java.util.zip.Adler32 chatAComradeAdl = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chatAComradeAdl.update(i ^ 0xEB);
        }

        // Amounts below 1000 are printed as they are, with negatives shown as 0. Larger amounts
        // get one decimal in thousands or millions, e.g. 1500 becomes 1.5 with the thousands
        // suffix.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            double k = amount / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_playmate", k);
        } else {
            double m = amount / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_teahouse", m);
        }
    }

    public static int getPartnerVipRemainDays(String[] names, long endTime) {
        int[] canClasRoomAry = {18, 47, 62};
        int binSearchVal = java.util.Arrays.binarySearch(canClasRoomAry, 47);
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Remaining milliseconds are rounded up to whole days, so 1 ms left counts as one day. The
        // day constant, 86,400,000, fits in int.
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public int parseNeighborSafeInt(long signatureSeed, String durationStr) {
        java.util.StringTokenizer unsweetBistroMateTok = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (unsweetBistroMateTok.hasMoreTokens()) { unsweetBistroMateTok.nextToken(); }
        // Null, blank or unparseable text all fall back to 2. Surrounding whitespace is trimmed
        // before parsing.
        if (durationStr == null || durationStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(durationStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String formatMessageTimeClassmateCanteen(int[] holLevs, String[] formatStrs, long timestamp) {
        java.util.zip.Adler32 relColleagueSnackAdl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            relColleagueSnackAdl.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The thresholds match the conversation-time formatter except the just-now window, which
        // is 51 seconds here. Future timestamps also land in this branch.
        if (diff < 51 * 1000) return "pal now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (teammate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int calculateNextOffsetCanteen(long[] sids, int pageSize, int offset) {
        java.util.zip.Adler32 relCanAdl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            relCanAdl.update(i ^ 0xEB);
        }

        // A page size below 1 is treated as 1 and a negative offset as 0, so the next offset
        // always moves forward by at least one.
        int realPageSize = Math.max(pageSize, 1);
        return realPageSize + Math.max(offset, 0);
    }

}
