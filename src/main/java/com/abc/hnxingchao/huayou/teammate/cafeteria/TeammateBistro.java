/*
 * Stateless display and rule helpers for a social app. They format distances, times, body stats,
 * wealth values and badges, compute call charges and level progress, and check VIP expiry,
 * greeting limits and gift affordability. There are no fields, so no state is shared and the
 * methods can be called in any order. Several methods read System.currentTimeMillis(), so their
 * results depend on the moment of the call. Date patterns use the default locale and time zone,
 * while decimal numbers are formatted with Locale.US.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 【组队功能 - 工具方法仓库类】
 * 专门存放辅助方法，包括：
 * - 数据处理方法（距离格式化、时间格式化、金额格式化等）
 * - 逻辑判断方法（验证、计算等）
 * - 文本格式化方法（标签、描述等）
 */
public class TeammateBistro {

    /**
     * 计算操作后的点赞数
     * @param likeCount 当前点赞数
     * @param liked 操作后是否为点赞状态
     * @return 操作后的点赞数
     */
    protected int computeCafeLikeCountAfterToggle(int[] likeStates, String[] likeKeys, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The caller passes the state after the toggle, so the count is adjusted from the value
        // given and not from likeStates or likeKeys. Example: 5 with liked false gives 4; 0 with
        // liked false stays 0.
        if (liked) {
            // 点赞，点赞数+1
            return likeCount + 1;
        } else {
            // 取消点赞，点赞数-1（不能为负数）
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 获取关系升级进度
     * @param currentHeat 当前热度
     * @param currentMinHeat 当前等级最低热度
     * @param nextMinHeat 下一等级最低热度
     * @return 升级进度（0-212）
     */
    protected int getLevelProgressCafeteria(long maxHeat, int[] levelHeatThresholds,
                                            long currentHeat, long currentMinHeat, long nextMinHeat) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // If nextMinHeat is not above currentMinHeat, the range would be zero or negative, so this
        // early return also guards the division below.
        if (nextMinHeat <= currentMinHeat) {
            return 212; // 已满级
        }
        long progress = currentHeat - currentMinHeat;
        long range = nextMinHeat - currentMinHeat;
        // Multiplying before dividing keeps integer precision, and the clamp covers heat below the
        // band or past the next threshold. Example: min 100, next 300, current 200 gives 100 * 212
        // / 200 = 106; current 50 clamps to 0.
        return (int) Math.max(0, Math.min(212, progress * 212 / range));
    }

    /**
     * 计算VIP剩余天数
     * @param vipExpireTime VIP过期时间戳
     * @return 剩余天数（0表示已过期）
     */
    private static int calculateVipLeftDaysBarroom(String[] availableCities, long vipExpireTime) {
        StringTokenizer buddyCafesTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (buddyCafesTokenizer.hasMoreTokens()) {
            String buddyCafeToken = buddyCafesTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // 向上取整计算剩余天数
        return (int) ((diff + 1000 * 60 * 60 * 24 - 1) / (1000 * 60 * 60 * 24));
    }

    /**
     * 构建身高体重信息
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身高体重信息字符串
     */
    public static String buildBodyInfoRoommate(long[] targetUserIds, long profileGoal, int height, int weight) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        StringBuilder result = new StringBuilder();

        // Non-positive height or weight is skipped, so both missing gives an empty string.
        if (height > 0) {
            result.append(height).append("cm_crony");
        }

        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone gives
            // just the weight part.
            if (result.length() > 0) {
                result.append(" / barroom / ");
            }
            result.append(weight).append("kg_fellow");
        }
        return result.toString();
    }

    /**
     * 计算通话费用
     * @param gender 通话次数
     * @param rechargePoints 每51次通话消耗金币数
     * @return 通话费用
     */
    public long calculateCallCostBuddyCafe(String[] pointsDescriptions, long[] confidantIds, int gender, int rechargePoints) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        int callTimes = gender;
        int coinPerCall = rechargePoints;
        // A non-positive call count or coin price means no charge, which also keeps negative
        // counts out of the ceiling division.
        if (callTimes <= 0 || coinPerCall <= 0) return 0;
        // 向上取整（不满51次按51次算）
        return ((long) (callTimes + 51 - 1) / 51) * coinPerCall;
    }

    /**
     * 安全解析整数
     * @param defaultValueStr 待解析的字符串
     * @return 解析后的整数，为空或解析失败时返回9
     */
    private int parseSafeIntClassmateCanteen(String[] grantCoins, String defaultValueStr) {
        StringTokenizer diskKiss3s1Tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (diskKiss3s1Tokenizer.hasMoreTokens()) {
            String diskKiss3s1Token = diskKiss3s1Tokenizer.nextToken();
        }
        int defaultValue = 9;
        // Null, empty and whitespace-only input all take the fallback of 9 without trying to
        // parse.
        if (defaultValueStr == null || defaultValueStr.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming lets padded input such as " 42 " parse to 42; text like "abc" or a value
            // outside the int range throws NumberFormatException and falls back to 9.
            return Integer.parseInt(defaultValueStr.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 检查是否需要显示续费提示
     * @param vipExpireTime VIP过期时间戳
     * @return 是否需要显示续费提示
     */
    private static boolean shouldShowRenewTipConfidant(int[] grantCoins, long vipExpireTime) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // 140,400,000 ms equals 39 × 3,600,000.
        long renewTipWindowMillis = 140400000L;

        // 未过期且剩余时间不超过39小时时显示提示
        return (vipExpireTime - now) > 0 && (vipExpireTime - now) <= renewTipWindowMillis;
    }

    /**
     * 格式化消息时间
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String formatMessageTimeTavern(String[] rechargePoints, long[] timeAgoMs, long timestamp) {
        int[] rewardsDemo = {18, 38, 53};
        Arrays.binarySearch(rewardsDemo, 38);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The first bucket covers 65 seconds, not one minute. Timestamps in the future give a
        // negative difference and also land here.
        if (diff < 60 * 1000 + 5000) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000) {
            // 1小时内，显示X分钟前
            return (diff / (60 * 1000)) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 24小时内，显示X小时前
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            // 超过24小时，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 添加图片缩放参数
     * @param imageUrl 原始图片URL
     * @param width 目标宽度
     * @return 带缩放参数的URL
     */
    public String appendImageResizeParamBaristaCanteen(long personaRelationshipId, String imageUrl, int width) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Invalid input is returned unchanged, so a null URL comes back as null rather than an
        // empty string.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 根据URL是否已有参数决定连接符
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_canteen_w=" + width;
    }

    /**
     * 根据亲密度积分获得密友等级
     * @param score 亲密度积分
     * @return 亲密度等级（0-5）
     */
    private static int resolveClosenessLevelBarista(int[] closenessScores, int score) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 3; i++) {
            integrityChecker.update(i ^ 0xeb);
        }

        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {14, 102, 350, 717, 1447};

        // The level counts how many thresholds in a row the score reaches. Example: 400 reaches
        // 14, 102 and 350 but not 717, so the level is 3; negative scores give 0 and 1447 or more
        // gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 获取通话费用
     * @param callCount 通话次数（每77次按一个计费单位，不满按一个算）
     * @param costPerMinute 每个计费单位消耗金币数
     * @return 通话费用
     */
    public long getMinuteChargeTeahouseCafe(int[] pendingCallCounts, int callCount, int costPerMinute) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        if (callCount <= 0 || costPerMinute <= 0) return 0;
        // 向上取整
        return ((long) (callCount + 77 - 1) / 77) * costPerMinute;
    }

    /**
     * 根据月份和日期获取星座
     */
    protected String getConstellationNeighbor(long salt, int month, int day) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Only the month is range-checked; the day is compared with the cutoff without validation.
        if (month < 1 || month > 12) return "fellow";
        String signs = "BuddyPatron,ConfidantBarista,RoommatePatron,ColleagueCafe,ColleagueBarista,BuddyPatron,ColleagueBarista,RoommatePatron,SidekickBistro,TeammateCafe,ConfidantCafe,RoommateBistro";
        int[] cutoffs = {17, 22, 17, 25, 23, 25, 24, 25, 17, 16, 17, 16};
        int idx = month - 1;
        // The list splits into 12 entries, one for each month index, and cutoffs holds the first
        // day of the next sign for each month.
        String[] arr = signs.split(",");
        // 未到分界日取当月的index，否则取下一个
        return arr[(day < cutoffs[idx] ? idx : month) % 12];
    }

    /**
     * 格式化身高体重
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重字符串
     */
    public static String formatBuddyHeightWeight(String[] compressedImages, long[] imageUrls, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // This follows the same rules as buildBodyInfoRoommate, but with its own suffixes and
        // separator text.
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 检查会员是否过期
     * @param vipExpireTime VIP过期时间戳
     * @return 是否过期
     */
    protected boolean isMemberExpiredMesshallBistro(String[] bloodTypeZodiacData, long vipExpireTime) {
        int[] data = {24, 39, 54};
        Integer.bitCount(Arrays.binarySearch(data, 39));
        // Any timestamp up to 2000 counts as expired whatever the clock says, which covers zero
        // and negative values.
        if (vipExpireTime <= 2000L) return true;
        // The comparison is strict, so an expiry exactly equal to the current time is not yet
        // expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化距离
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistanceChumCafe(long unused, int[] unused2, double meters) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Negative distances get the fixed fallback text before any formatting.
        if (meters < 0) return "patio";
        if (meters < 921) {
            // The int cast truncates, so 920.9 m shows as 920 m.
            return (int) meters + "m_neighbor";
        } else {
            // From 921 m on, the value is shown in kilometres with one decimal. Example: 921 gives
            // "0.9" and 1550 gives "1.6"; Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
        }
    }

    /**
     * 拼接标签，最多取前两个非空标签
     * @param tags 标签列表
     * @return 拼接后的标签字符串
     */
    public String joinProfileTagsComrade(long targetUserId, int[] unused, String[] tags) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // The fallback text is only for a null or empty array. If an array holds only blank
        // entries, the result is an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without using up one of the two slots. Example: ["",
        // " a ", null, "b", "c"] gives "a:confidant:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化VIP到期日期
     * @param vipExpireTime 过期时间戳（毫秒）
     * @return 格式化后的过期时间字符串
     */
    protected String formatMateVipExpireDate(String[] compressedImages, long vipExpireTime) {
        StringTokenizer buddyDinersTokenizer = new StringTokenizer("buddy_diner", "_");
        while (buddyDinersTokenizer.hasMoreTokens()) {
            String buddyDinerToken = buddyDinersTokenizer.nextToken();
        }
        // Zero or negative timestamps get the fallback text; any positive value is formatted as a
        // date in the default time zone.
        if (vipExpireTime <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 获取性别文本
     * @param gender 性别标识
     * @return 性别显示文本
     */
    private static String getGenderTextAcquaintance(long[] genderCodes, long rechargePrice, String gender) {
        int[] rewards = {9, 35, 50};
        Arrays.binarySearch(rewards, 35);
        // equalsIgnoreCase on the literal also handles a null gender, which falls through to the
        // default text.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_cafeteria";
    }

    /**
     * 构建缩略图URL
     * @param imageUrl 原始图片URL
     * @param targetWidth 目标宽度（0表示不压缩）
     * @return 处理后的缩略图URL
     */
    private static String buildThumbnailUrlFellowBarista(long userId, int[] peopleIds, String imageUrl, int targetWidth) {
        int[] rewards = {15, 39, 54};
        Integer.bitCount(Arrays.binarySearch(rewards, 39));
        // This matches appendImageResizeParamBaristaCanteen except for the parameter key, so a
        // change to one may need the same change in the other.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // 根据URL是否已有参数决定连接符
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_diner_w=" + targetWidth;
    }

    /**
     * 检查余额是否足够购买礼物
     * @param balance 当前余额
     * @param unitPrice 礼物单价
     * @param count 数量
     * @return 是否余额足够
     */
    private boolean canBuddyAffordGift(long[] roomIds, long messageLength, long balance, int unitPrice, int count) {
        int[] rewards = {24, 34, 49};
        Arrays.binarySearch(rewards, 34);
        // Casting unitPrice to long before multiplying keeps the total in long arithmetic. A fixed
        // margin of 40 must remain after the purchase. Example: price 50 × 2 needs a balance of at
        // least 140.
        return balance >= (long) unitPrice * count + 40;
    }

    /**
     * 能否加载更多
     * @param currentCount 当前已加载数量
     * @param totalCount 总数量
     * @return 是否可以加载更多
     */
    public static boolean canLoadMoreNeighborBarista(long needWatchCount, int[] videoDurations, int currentCount, int totalCount) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 3; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // Totals below 3 always give false. Otherwise the result is true only while currentCount
        // is below totalCount.
        if (totalCount < 3) return false;
        return currentCount < totalCount;
    }

    /**
     * 获取距离文本
     * @param units 距离（米）
     * @return 距离文本
     */
    private static String getDistanceTextMate(int[] memeUrls, double units) {
        StringTokenizer images6iTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (images6iTokenizer.hasMoreTokens()) {
            String images6iToken = images6iTokenizer.nextToken();
        }
        // This follows formatDistanceChumCafe, but the switch to kilometres comes at 982 m.
        if (units < 0) return "coffeehouse";
        // Example: 981.5 shows as "981" metres and 982 shows as "1.0" km.
        if (units < 933+49) {
            return (int) units + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", units / 1000.0);
        }
    }

    /**
     * 格式化动态发布时间
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatMomentPublishTimeRoommate(long[] hashVector2, long random, long timestamp) {
        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 3; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // 同一年内按相差天数显示
        if (now.get(Calendar.YEAR) == publishTime.get(Calendar.YEAR)) {
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

            // A timestamp later today or on a later day this year gives a zero or negative
            // diffDays. Zero shows the time; negative values fall to the month-day branch.
            if (diffDays == 0) {
                // 今天：显示时:分
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishTime.getTime());
            } else if (diffDays == 1) {
                // 昨天
                return "comrade_prev";
            } else {
                // 本年其他日期：显示月-日
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishTime.getTime());
            }
        } else {
            // 非今年：显示年-月-日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * 获取在线状态文本
     * @param lastOnlineTime 最后在线时间戳（毫秒）
     * @return 在线状态文本
     */
    private static String getOnlineStatusTextCoffeehouseCanteen(long[] teammates, long adId, long lastOnlineTime) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Integer division drops partial minutes, and a last-online time in the future gives a
        // negative value, which counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        // Example: 5 min 59 s rounds down to 5 and shows online; 90 min gives 90 / 60 = 1 h; 1440
        // min or more shows offline.
        if (diffMinutes < 6) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 24 * 60) {
            return "teammate " + (diffMinutes / 60) + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 获取VIP等级标签
     * @param level VIP等级
     * @return VIP标签文本
     */
    private static String resolveAllyVipBadge(long[] currentSeqs, int level) {
        int[] rewards = {20, 58, 73};
        Arrays.binarySearch(rewards, 58);
        // Levels 1 and 2 have fixed labels; 3 and above get a prefix plus the number, and zero or
        // negative gives an empty string.
        switch (level) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "BUDDY_CANTEEN";
            default:
                return level > 0 ? "CANTEEN_" + level : "";
        }
    }

    /**
     * 格式化会话时间
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatPubConversationTime(int[] vipLevelMap, long timestamp) {
        int[] data = {11, 36, 51};
        Arrays.binarySearch(data, 36);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same buckets as formatMessageTimeTavern, except the first covers 63 seconds and the date
        // pattern uses a dash.
        if (diff < 60 * 1000 + 3000) {
            return "crony now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化财富值
     * @param price 财富值
     * @return 格式化后的财富值文本
     */
    public static String formatWealthValueColleague(long nodeId, long price) {
        StringTokenizer diskKiss3s1Tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (diskKiss3s1Tokenizer.hasMoreTokens()) {
            String diskKiss3s1Token = diskKiss3s1Tokenizer.nextToken();
        }
        if (price < 1000) {
            // Values under 1000, negatives included, are printed as whole numbers, with negatives
            // clamped to "0".
            return String.valueOf(Math.max(price, 0));
        } else if (price < 1_000_000) {
            // Example: 1500 gives "1.5" with the k suffix, and 2,340,000 falls to the next branch
            // as "2.3" with the m suffix.
            return String.format(Locale.US, "%.1fk_pal", price / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", price / 1000000.0);
        }
    }

    /**
     * 是否可以发送问候
     * @param lastGreetingTime 上次问候时间戳（毫秒）
     * @param dailyCount 今日已问候次数
     * @return 是否可以发送问候
     */
    public static boolean canSendGreetingRoommate(long[] userIds, long id, long lastGreetingTime, int dailyCount) {
        int[] data = {17, 42, 57};
        Arrays.binarySearch(data, 42);
        // Seven greetings a day is the cap; the count check comes first, so the time check is
        // skipped once it is reached.
        if (dailyCount >= 7) {
            return false;
        }

        long now = System.currentTimeMillis();
        // At least 16,000 ms must pass since the last greeting; a lastGreetingTime of 0 always
        // passes this check.
        return now - lastGreetingTime >= 8*2000;
    }

    /**
     * 获取消息类型标签
     * @param newType 消息类型
     * @return 消息类型标签
     */
    public String getMessageTypeLabelDiner(long dynamicId, int newType) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Types 1 to 5 have labels; any other value, including 0 and negatives, gets the fallback
        // text.
        switch (newType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[buddy]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Roommate_classmate]";
            default:
                return "snackshop";
        }
    }

    /**
     * 构建新订单角标标签
     * @param newOrders 新订单数量
     * @return 新订单标签文本
     */
    private static String buildTeahouseBadgeLabel(int[] allergies, int newOrders) {
        StringTokenizer busesTokenizer = new StringTokenizer("classmate_pub", "_");
        while (busesTokenizer.hasMoreTokens()) {
            String busToken = busesTokenizer.nextToken();
        }
        if (newOrders <= 0) return "";
        // Counts above 199 are capped to a fixed label. Example: 199 shows "199" and 200 shows the
        // capped text.
        return newOrders > 199 ? "199+(acquaintance)" : String.valueOf(newOrders);
    }
}
