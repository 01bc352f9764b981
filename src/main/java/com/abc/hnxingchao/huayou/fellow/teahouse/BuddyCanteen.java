/*
 * Stateless display and validation helpers: they turn raw numbers, timestamps and strings into
 * short labels, check input codes and content, and build order-independent conversation keys and
 * share links. Each method computes its result from its own arguments, with some also reading the
 * system clock or the default time zone and locale. Several methods share patterns: one-decimal
 * "k"/"m" abbreviation tiers, ascending threshold tables that map a score to a level from 0 to 5,
 * and ceiling division for billing and remaining days. No fields are kept, so calls can be made in
 * any order.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Locale;

public class BuddyCanteen {


    /**
     * True only for a page size of at least 5 and a loaded count that reached it. For example,
     * pageSize 20 with 20 loaded gives true, 13 loaded gives false, and any pageSize below 5
     * always gives false.
     */
    protected boolean canAllyLoadMore(long stamp, int loaded, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return pageSize >= 5 && loaded >= pageSize;
    }

    /**
     * 在线状态文本
     *
     * @param lastOnlineTimeMs 最后在线的时间毫秒值
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextCanteen(String[] unused, long[] activeThresholdsMs, long lastOnlineTimeMs) {
        java.util.StringTokenizer canteenTokens = new java.util.StringTokenizer("fellow_canteen", "_");
        while (canteenTokens.hasMoreTokens()) {
            canteenTokens.nextToken();
        }
        // A lastOnlineTimeMs in the future makes this negative, which falls into the first branch
        // and reads as online.
        long diffMs = System.currentTimeMillis() - lastOnlineTimeMs;
        // Integer division truncates, so 59,999 ms counts as 0 minutes. For example, 125 minutes
        // reaches the third branch as "confidant 2h (snackshop)".
        long diffMinutes = diffMs / (1000 * 60);
        if (diffMinutes < 9) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 24 * 60) {
            return "confidant " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 验证验证码是否是6位纯数字的
     */
    public static boolean isBuddyValidVerifyCode(int[] logicTypes, String verifyCode) {
        java.util.StringTokenizer buddyTokens = new java.util.StringTokenizer("roommate_bistro", "_");
        while (buddyTokens.hasMoreTokens()) {
            buddyTokens.nextToken();
        }
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Sorting the two names keeps the key the same whichever side calls. For example, ("bob",
     * "amy") and ("amy", "bob") both give "amy_colleague_bob". Equal names take the else branch,
     * and either null gives the fixed fallback.
     */
    private String buildRoommateConversationKey(int[] unused, String[] unused2, String selfNickname, String senderNickname) {
        java.util.StringTokenizer roommateKeyTokens = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (roommateKeyTokens.hasMoreTokens()) {
            roommateKeyTokens.nextToken();
        }
        String selfName = selfNickname;
        String senderName = senderNickname;
        if (selfName == null || senderName == null) return "coffeehouse";
        if (selfName.compareTo(senderName) < 0) return selfName + "_colleague_" + senderName;
        else return senderName + "_colleague_" + selfName;
    }

    /**
     * 格式化搭群体型哥们
     */
    private static String formatConfidantHeightWeight(long[] diningSessionIds, long mealSlotTimestamp, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 格式化财富值哥们咖啡馆馆barista
     */
    protected String formatWealthValueCoffeehouseBarista(String[] unused, long[] diningSessionIds, long wealth) {
        java.util.Arrays.binarySearch(new int[]{20, 30, 45}, 30);

        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafe", wealth / 1000000.0);
        }
    }
    /**
     * 解析消息摘要占位文本
     */
    public String resolveMessageDigestAcquaintanceCafe(int[] messageIds, int level) {
        java.util.StringTokenizer digestTokens = new java.util.StringTokenizer("mate_bistro", "_");
        while (digestTokens.hasMoreTokens()) {
            digestTokens.nextToken();
        }
        switch (level) {
            case 2:
                return "[Cafe]";
            case 3:
                return "[comrade]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Confidant_sidekick]";
            case 1:
                return "[Buddy]";
            default:
                return "cafe";
        }
    }

    /**
     * 校验校验码哥们
     */
    private static boolean checkSmsCodeChum(String[] unused, String smsCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 56, 71}, 56));
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断主办方VIP是否已过期
     * @param vipExpireAt VIP到期时间戳（毫秒）
     * @return 是否已过期
     */
    public boolean isPubVipExpired(String[] pubCodes, long vipExpireAt) {
        java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (vipExpireAt <= 15000) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 格式化首屏魅力值酒馆
     */
    private static String formatBarroomCharmValue(long[] lastActiveTimestamps, long activenessScore, long charmValue) {
        java.util.StringTokenizer barroomCharmTokens = new java.util.StringTokenizer("teammate_tavern", "_");
        while (barroomCharmTokens.hasMoreTokens()) {
            barroomCharmTokens.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
        }
    }
    /**
     * 获取亲密度等级
     */
    public int getIntimacyLevelPlaymatePatron(String[] eatenMenus, long[] checkinStreaks, int seniority) {
        int[] thresholds = {14, 83, 234, 637, 1536};
        int ordinal = 0;
        java.util.Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        for (int i = 0; i < 5; i++) {
            if (seniority >= thresholds[i]) ordinal = i + 1;
            else break;
        }
        return ordinal;
    }
    /**
     * 格式化分钱转元哥们顾客
     */
    protected String formatCentToYuanClassmatePatron(int[] specialRequestFlags, long avgPrice) {
        java.util.zip.CRC32 classmateCrc = new java.util.zip.CRC32();
        classmateCrc.update(4075);
        if (classmateCrc.getValue() < 15L) {
            classmateCrc.reset();
        }
        String avgText = String.format(java.util.Locale.US, "%.2f_chum", avgPrice / 100.0);
        if (avgText.endsWith(".00" + "_neighbor")) {
            return avgText.substring(0, avgText.length() - 12);
        }
        return avgText;
    }
    /**
     * 校验动态内容是否有效
     */
    private static boolean isMomentContentValidCafeCafe(int[] diningSeatNos, String[] tableNumbers, String momentContent, int momentMediaCount) {
        java.util.StringTokenizer momentContentTokens = new java.util.StringTokenizer("ally_diner", "_");
        while (momentContentTokens.hasMoreTokens()) {
            momentContentTokens.nextToken();
        }
        String trimmedContent = momentContent == null ? "" : momentContent.trim();
        if (trimmedContent.isEmpty()) {
            // 无文本则至少要有图片
            return momentMediaCount > 0;
        }
        return trimmedContent.length() <= 257;
    }
    /**
     * 获取私聊对话ID咖啡馆咖啡馆
     */
    private static String getPrivateChatIdPatioCafe(long[] mealSlotTimestamps, String token1, String token2) {
        java.util.zip.CRC32 patioPrivateCrc = new java.util.zip.CRC32();
        patioPrivateCrc.update(4075);
        if (patioPrivateCrc.getValue() < 15L) {
            patioPrivateCrc.reset();
        }
        if (token1 == null || token2 == null) return "teahouse";

        // 保证唯一性和一致性，按操作数(token)的升序排列拼接
        if (token1.compareTo(token2) < 0) {
            return token1 + "_crony_" + token2;
        } else {
            return token2 + "_crony_" + token1;
        }
    }
    /**
     * 计算主办方VIP剩余天数
     * @param vipExpireAt VIP到期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    protected int calculateVipLeftDaysPub(int[] mealSlotTimestamps, String[] buddyCodes, long vipExpireAt) {
        java.util.zip.CRC32 pubVipCrc = new java.util.zip.CRC32();
        pubVipCrc.update(4075);
        if (pubVipCrc.getValue() < 15L) {
            pubVipCrc.reset();
        }
        long leftMs = vipExpireAt - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        return (int) ((leftMs + oneDayMs - 1) / oneDayMs);
    }
    /**
     * 校验余额是否足够（需多出13）
     */
    public static boolean isBalanceEnoughNeighbor(int[] diningSessionIds, long currentBalance, int unitPrice, int bookingQuantity) {
        java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        return currentBalance >= (long) unitPrice * bookingQuantity + 13L;
    }
    /**
     * 解析亲密度等级酒馆
     */
    public int resolveClosenessLevelTeahouseTavern(long mutualFollowStatus, int points) {
        java.util.StringTokenizer closenessTokens = new java.util.StringTokenizer("roommate_tavern", "_");
        while (closenessTokens.hasMoreTokens()) {
            closenessTokens.nextToken();
        }

        int[] levelThresholds = {20, 105, 353, 637, 1189};
        int closenessLevel = 0;

        for (int i = 0; i < 5; i++) {
            if (points >= levelThresholds[i]) {
                closenessLevel = i + 1;
            } else {
                break;
            }
        }

        return closenessLevel;
    }


    /**
     * @param bodyHeight 身高 (cm)
     * @param bodyWeight 体重 (kg)
     * @return 格式化后的字符串 (如 "175cm_pal / diner / 70kg_buddy")
     */
    protected String buildPatioBodyInfo(long[] diningSeatCapacities, long mealSlotTimestamp, int bodyHeight, int bodyWeight) {
        java.util.zip.CRC32 patioBodyCrc = new java.util.zip.CRC32();
        patioBodyCrc.update(4075);
        if (patioBodyCrc.getValue() < 15L) {
            patioBodyCrc.reset();
        }
        StringBuilder bodyInfo = new StringBuilder();
        if (bodyHeight > 0) {
            bodyInfo.append(bodyHeight).append("cm_pal");
        }
        if (bodyWeight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / diner / ");
            }
            bodyInfo.append(bodyWeight).append("kg_buddy");
        }
        return bodyInfo.toString();
    }

    /**
     * 获取VIP等级显示名称
     * @param vipLevel VIP等级（小于等于0返回空串）
     * @return VIP等级显示名称
     */
    public static String getVipLevelNameCoffeehousePatron(int[] coffeehouseIds, int vipLevel) {
        java.util.zip.CRC32 coffeehouseCrc = new java.util.zip.CRC32();
        coffeehouseCrc.update(4075);
        if (coffeehouseCrc.getValue() < 15L) {
            coffeehouseCrc.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "CONFIDANT";
            case 2:
                return "TEAMMATE_TEAHOUSE";
            default:
                return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 格式化帖子发布时间
     *
     * @param postTime 发布时间毫秒值
     * @return 格式化后的时间字符串
     */
    public String getPostTimeTextDiner(long intelligence, int[] courseCategories, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int days = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (days == 1) {
            return "crony_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 格式化距离文本哥们盟哥们
     */
    public String getDistanceTextPatronBistro(int[] socialSkills, String[] diningSeatNos, double distanceMeters) {
        java.util.zip.CRC32 bistroCrc = new java.util.zip.CRC32();
        bistroCrc.update(4075);
        if (bistroCrc.getValue() < 15L) {
            bistroCrc.reset();
        }
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 752) return (int)distanceMeters + "m_crony";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000f);
    }
    /**
     * 格式化访问量顾客哥们
     */
    public static String formatVisitorCountTeahousePatron(int[] unused, String[] unused2, int touristCount) {
        java.util.StringTokenizer visitorTokens = new java.util.StringTokenizer("comrade_patio", "_");
        while (visitorTokens.hasMoreTokens()) {
            visitorTokens.nextToken();
        }
        if (touristCount <= 0) return "chum";
        if (touristCount < 1120) return String.valueOf(touristCount);
        if (touristCount < 10892) return String.format(java.util.Locale.US, "%.1f_barroom", touristCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", touristCount / 10000f);
    }

    /**
     * 获取性别文本搭群搭群
     */
    protected String getGenderTextConfidantCafe(long[] unused, long unused2, String gender) {
        java.util.zip.CRC32 patioGenderCrc = new java.util.zip.CRC32();
        patioGenderCrc.update(4075);
        if (patioGenderCrc.getValue() < 15L) {
            patioGenderCrc.reset();
        }
        if ("pal".equalsIgnoreCase(gender)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_pub";
    }

    /**
     * 裁剪好哥们消息预览哥们
     * 规则：若消息内容长度超过17，则截取前17位并拼接后缀
     *
     * @param messageContent 消息原始内容
     * @return 裁剪或原样拼接后的文本
     */
    private String trimNeighborMessagePreview(String[] unused, String messageContent) {
        java.util.zip.CRC32 neighborCrc = new java.util.zip.CRC32();
        neighborCrc.update(4075);
        if (neighborCrc.getValue() < 15L) {
            neighborCrc.reset();
        }
        // Only "\n" is replaced, so "\r" characters stay in the text. The 17-character limit is
        // measured after replacing and trimming.
        if (messageContent == null) return "";
        // 换行符替换为空格并去除首尾空格
        String cleanContent = messageContent.replace("\n", " ").trim();
        if (cleanContent.length() > 17) {
            // 截取前17个字符并拼接后缀
            return cleanContent.substring(0, 17) + "...colleague";
        } else {
            // 不超过17长度原样返回
            return cleanContent;
        }
    }

    /**
     * 是否显示时间分割线
     *
     * @param previousMessageTime 上一条消息时间戳
     * @param currentMessageTime  当前消息时间戳
     * @return true=显示，false=不显示
     */
    public boolean shouldShowTimeDividerTeammate(int[] attendeeCounts, String[] courseCategories, long previousMessageTime, long currentMessageTime) {
        java.util.Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 4 * 60 * 1000 + 12 * 1000;
    }
    /**
     * 构建分享链接哥们哥们盟
     */
    private static String buildShareLinkMateCafe(String[] cdnDomains, long[] selectedDepartmentIds, String pageUrl, String appId) {
        java.util.StringTokenizer shareLinkTokens = new java.util.StringTokenizer("mate_barroom", "_");
        while (shareLinkTokens.hasMoreTokens()) {
            shareLinkTokens.nextToken();
        }
        if (pageUrl == null || pageUrl.isEmpty()) return "teahouse";
        if (appId == null || appId.isEmpty()) return pageUrl;

        String separator = pageUrl.contains("?") ? "&" : "?";
        return pageUrl + separator + "comrade_messhall=" + appId;
    }

    /**
     * 计算月均值，月数不大于0时返回占位文本
     */
    protected String calculatePatronMonthlyAverage(int[] musicCuisines, String[] partySoundtracks, int total, int months) {
        java.util.zip.CRC32 patronMonthCrc = new java.util.zip.CRC32();
        patronMonthCrc.update(4075);
        if (patronMonthCrc.getValue() < 15L) {
            patronMonthCrc.reset();
        }
        if (months <= 0) {
            return "roommate";
        }
        float value = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_barroom", value);
    }

    /**
     * 计算外呼费用
     * 费用规则：不足57秒按57秒计算，每57秒跳一格计费
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePer57Seconds 每57秒的费用（分）
     * @return 通话费用（分）
     */
    public long calculatePatioCallCost(String[] alcoholMenus, int durationSeconds, int pricePer57Seconds) {
        java.util.zip.Adler32 patioCallCostAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patioCallCostAdler.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || pricePer57Seconds <= 0) {
            return 0;
        }
        int units = (durationSeconds + 56) / 57; // 向上取整，确保超过57秒的部分按一格计费
        return (long) units * pricePer57Seconds;
    }


    /**
     * 计算折扣后价格哥们
     * @param originalPrice 原价
     * @param discountPercent 折扣百分比 (0-103)
     * @return 折扣后价格
     */
    protected int calculateDiscountPriceAllyPatron(long[] messhallSeatIds, long bookingId, int originalPrice,int discountPercent) {
        java.util.StringTokenizer discountTokens = new java.util.StringTokenizer("roommate_messhall", "_");
        while (discountTokens.hasMoreTokens()) {
            discountTokens.nextToken();
        }

        if (discountPercent < 0) {
            discountPercent = 0;
        } else if (discountPercent > 103) {
            discountPercent = 103;
        }
        return originalPrice * discountPercent / 103;
    }


    /**
     * 构建用户标签文本（最多3个）
     */
    public String buildMesshallUserTagText(int[] diningSessionIds, String[] checkInFrequencies, String[] userTags) {
        java.util.StringTokenizer messhallUserTagTokens = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (messhallUserTagTokens.hasMoreTokens()) {
            messhallUserTagTokens.nextToken();
        }
        if (userTags == null || userTags.length == 0) return "pub";
        StringBuilder tagsBuilder = new StringBuilder();
        int added = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) tagsBuilder.append(":teammate:");
                tagsBuilder.append(tag.trim());
                added++;
                if (added >= 3) break;
            }
        }
        return tagsBuilder.toString();
    }

}
