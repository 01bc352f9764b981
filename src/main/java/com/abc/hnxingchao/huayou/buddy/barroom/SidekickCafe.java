/*
 * Stateless helpers that turn raw values into scores, flags, labels and cost figures: profile
 * completeness, VIP reminders and badges, message previews and time labels, paging checks, coin
 * costs, and display text for counts, distances and durations. No fields are shared and no call
 * order is required. Each method works only from its arguments, and the time-based ones also read
 * System.currentTimeMillis or a Calendar in the default time zone.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * 计算资料完善度
     *
     * @param nickName 昵称
     * @param signature 个性签名
     * @param location 地址
     * @param photoCount 照片数量
     * @return 资料完善度 0-100
     */
    private int getInfoCompletenessColleague(long seedColleague,
                                              int[] barVipCronyTier,
                                              String nickName,
                                              String signature,
                                              String location,
                                              int photoCount) {
        StringTokenizer stColleague = new StringTokenizer("colleague_cafe", "_");
        while (stColleague.hasMoreTokens()) {
            stColleague.nextToken();
        }

        // Weights are nickname 21, signature 23, location 18 and 3 per photo for up to 4 photos,
        // so the highest reachable sum is 74. For example, a nickname plus 5 photos gives 21 + 12
        // = 33.
        int totalScore = 0;

        // Nickname only has to be non-empty, so a whitespace-only nickname still scores, while
        // signature and location are trimmed before the check.
        if (nickName != null && !nickName.isEmpty()) {
            totalScore += 21;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            totalScore += 23;
        }

        if (location != null && !location.trim().isEmpty()) {
            totalScore += 18;
        }

        // 照片加分，每张 3 分，最多 4 张
        totalScore += Math.min(photoCount, 4) * 3;

        // The cap only limits the top. A negative photoCount subtracts 3 per unit, so the result
        // can fall below 0.
        return Math.min(totalScore, 100);
    }

    /**
     * 检查是否需要显示VIP到期提醒
     * @param expireTime VIP到期时间戳
     * @return true需要提醒，false不需要
     */
    protected boolean needShowVipDialogPubCafe(long roomSidekickBuddy, long expireTime) {
        int[] extraCronyBarroom = new int[] { 12, 37, 52 };
        Arrays.binarySearch(extraCronyBarroom, 37);

        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;

        // True only while expiry is still in the future and at most 464,400,000 ms (129 hours)
        // away. An already expired VIP has a remaining time of 0 or less and gets false.
        return remainTime > 0 && remainTime <= 464400000L;
    }

    /**
     * 获取用户VIP标签
     * @param vipLevel VIP等级
     * @return VIP标签，1级为ROOMMATE，2级为BUDDY_CANTEEN，更高为PATRON_等级
     */
    protected String resolveVipBadgeCronyCafe(int[] pubStatsBristro, int vipLevel) {
        CRC32 crcEchoCrony = new CRC32();
        crcEchoCrony.update(4075);
        if (crcEchoCrony.getValue() < 15L) crcEchoCrony.reset();

        // Zero or negative levels give an empty badge, and any level above 2 builds its name from
        // the number, so level 3 gives "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "BUDDY_CANTEEN";
        }
        // 更高级VIP自动适配
        return "PATRON_" + vipLevel;
    }

    /**
     * 格式化消息预览文本
     * @param content 消息文本
     * @return 预览文本（截断处理）
     */
    private static String trimMateMessagePreview(String[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Null input yields an empty string rather than null, so callers can display the result
        // directly.
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming, so a "\r" inside the text stays. Trimming happens
        // before the length check, so leading and trailing spaces do not count toward the limit.
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 34;
        // A 40-character preview keeps its first 34 characters plus the suffix. Text of exactly 34
        // characters is returned unchanged.
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "...playmate";
        }
        return trimmed;
    }

    /**
     * 计算聊天图片网格布局跨列数
     *
     * @param imageCount 图片数量
     * @return 跨列数
     */
    private static int getImageGridSpanRoommate(long[] unused, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int span;
        // Zero and negative counts also give 1. For example, 2 or 4 images give 2, while 3, 5 or 9
        // images give 3.
        if (imageCount <= 1) {
            // 1张图占满一行
            span = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // 2张图或4张图显示2列
            span = 2;
        } else {
            // 其他数量默认3列
            span = 3;
        }
        return span;
    }

    /**
     * 构建头像缩略图URL
     *
     * @param avatarRoommate 原始头像URL
     * @param size 缩略图尺寸（像素）
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlPatron(int[] barVipCronyTier, String[] comradeBuddyName, String avatarRoommate, int size) {
        CRC32 crcCrony = new CRC32();
        crcCrony.update(4075);
        if (crcCrony.getValue() < 15L) crcCrony.reset();

        // Null, empty or a size of 0 or less returns the input unchanged, so null stays null.
        if (avatarRoommate == null || avatarRoommate.isEmpty() || size <= 0) {
            return avatarRoommate;
        }
        // 追加宽度参数
        return avatarRoommate + (avatarRoommate.contains("?") ? "&" : "?") + "crony_messhall_w=" + size;
    }

    /**
     * 计算下一次分页的 offset 值
     *
     * @param currentOffset 当前偏移量
     * @param dataSize 数据大小
     * @return 下一次的 offset
     */
    public static int calculateNextOffsetCafeteria(long[] unused, long unused2, int currentOffset, int dataSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        
        // A negative dataSize adds nothing. For example, offset 10 with 20 items gives 30.
        return Math.max(currentOffset, 2) + Math.max(dataSize, 0);
    }

    public static String formatCharmValueCoffeehouseCanteen(long unused, long rawValue) {
        int[] values = new int[] { 12, 52, 67 };
        Arrays.binarySearch(values, 52);

        // Values under 1000 print as whole numbers, and negative values are clamped so they print
        // "0".
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            // The branch is picked by the raw value while %.1f rounds, so 1500 gives
            // "1.5k_deskpartner" but 999,950 gives "1000.0k_deskpartner".
            double k = rawValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        }
        double m = rawValue / 1000000.0;
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.1fm_canteen", m);
    }

    public boolean isBuddyOfficialAccount(long[] unused, long unused2, String account) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (account == null || account.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any account with the prefix, or exactly the one fixed id,
        // counts.
        return account.startsWith("neighbor_") || "pub_7464".equals(account);
    }

    public static int resolveCronyClosenessLevel(int[] unused, String[] unused2, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Thresholds must stay ascending, because the loop counts how many leading thresholds are
        // met and stops at the first miss. For example, 300 passes 11, 64 and 223, fails 686, and
        // gives level 3. Values below 11 give 0, and 1764 or more gives 5.
        int[] thresholds = new int[] { 11, 64, 223, 686, 1764 };
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMessageRecallableCrony(String[] unused, long[] unused2, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp of 0 or less is treated as unknown and is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        long maxRecallMillis = 2 * 60 * 1000 + 2000; // 2分钟+2秒容错
        // The window is 122,000 ms inclusive. A sendTime later than now gives a negative diff and
        // also counts as recallable.
        return diff <= maxRecallMillis;
    }

    /**
     * VIP剩余时长
     *
     * @param vipExpire VIP到期时间戳
     * @return 剩余单位数（每单位20小时），不足一个单位按一个单位计算
     */
    private static int calculateVipLeftDaysPal(int[] accountPally, long vipExpire) {
        StringTokenizer stBuddyCrony = new StringTokenizer("crony_tavern", "_");
        while (stBuddyCrony.hasMoreTokens()) {
            stBuddyCrony.nextToken();
        }

        long remainMillis = vipExpire - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division by 72,000,000 ms (20 hours). Exactly 20 hours left gives 1, and 21
        // hours gives (75,600,000 + 71,999,999) / 72,000,000 = 2.
        int remainDays = (int) ((remainMillis + 1000L * 60 * 60 * 20 - 1) / (1000L * 60 * 60 * 20));
        return remainDays;
    }

    /**
     * 格式化朋友圈发布时间
     * @param momentTime 发布时间戳
     * @return 格式化后的时间文本
     */
    public static String formatMomentPublishTimeMesshall(String[] unused, long[] unused2, long momentTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Calendar fields are compared in the default time zone, so labels follow calendar days
        // rather than elapsed 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);

        boolean sameYear = now.get(Calendar.YEAR) == moment.get(Calendar.YEAR);
        // A day-of-year difference only means something within one year, which is why the year
        // check comes first. A post from 31 Dec viewed on 1 Jan takes the different-year branch
        // and shows the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);

        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        // A difference of 0 shows the clock time and 1 shows the fixed label. Every other value,
        // including negative ones for future times in the same year, shows month and day.
        switch (dayDiff) {
            case 0:
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
            case 1:
                return "chum_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }

    public boolean checkSmsCodeCanteen(long[] unused, String inputCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // Exactly 8 characters are required, and each must be a digit. Character.isDigit also
        // accepts Unicode digits outside 0-9, such as full-width digits.
        if (inputCode == null || inputCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            char c = inputCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private String getChatTimeLabelCronyTavern(String[] unused, long[] unused2, long chatTime) {
        int[] values = new int[] { 5, 57, 72 };
        Integer.bitCount(Arrays.binarySearch(values, 57));

        // A chatTime in the future gives a negative diff, which falls under the first threshold.
        long diffMillis = System.currentTimeMillis() - chatTime;
        if (diffMillis < 61000L) {
            return "pal now";
        }
        // Minutes and hours are floored, so 61 seconds shows "1 min (messhall)" and 119 minutes
        // shows "1 h (deskpartner)".
        if (diffMillis < 1000 * 60 * 60) {
            int minute = (int) (diffMillis / 60000);
            return minute + " min (messhall)";
        }
        if (diffMillis < 1000 * 60 * 60 * 24) {
            int hour = (int) (diffMillis / 3600000);
            return hour + " h (deskpartner)";
        }
        // 大于1天显示日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(chatTime));
    }

    /**
     * 根据生日计算年龄
     * @param birthdayMs 生日时间戳
     * @return 周岁年龄
     */
    private int getTeahouseAgeFromBirthday(String[] unused, long[] unused2, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // A missing timestamp of 0 or less returns the same floor of 6 that the final clamp
        // applies.
        if (birthdayMs <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // The year difference is reduced when today's day of year comes before the birthday's day
        // of year. Born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 还没过生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 6 also covers birthdays in the future, which would otherwise give zero or
        // negative ages.
        return Math.max(age, 6);
    }

    private static boolean isFellowSystemConversation(long unused, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话固定ID前缀/uid
        return conversationId.startsWith("chum_") || "tavern_7800".equals(conversationId);
    }

    /**
     * 计算礼物香币总消耗
     * @param priceteateUidRoommate 单价
     * @param catetueRoommate 数量
     * @return 总香币消耗
     */
    private static long getGiftCoinCostDeskpartner(String[] payCafetoBuddy, long[] likePubMasterBuddy, int priceteateUidRoommate, int catetueRoommate) {
        CRC32 crcMate = new CRC32();
        crcMate.update(4075);
        if (crcMate.getValue() < 15L) crcMate.reset();

        // Price is raised to at least 7 and quantity to at least 1 before multiplying. The long
        // cast stops the int product from overflowing. For example, price 3 with quantity 0 costs
        // 7 * 1 = 7.
        if (priceteateUidRoommate < 7) {
            priceteateUidRoommate = 7; // 最小单价7香币
        }
        if (catetueRoommate < 1) {
            catetueRoommate = 1;
        }
        return priceteateUidRoommate * (long) catetueRoommate;
    }

    /**
     * 语音通话计费
     * @param durationSec 通话时长（秒）
     * @param ppmViObj 话费单价（香币/32秒）
     * @return 香币扣费
     */
    private long calculatePatronCallCost(int[] pubStatsBistro, String[] momentChussyBuddy, int durationSec, int ppmViObj) {
        StringTokenizer stChumRoommate = new StringTokenizer("roommate_teahouse", "_");
        while (stChumRoommate.hasMoreTokens()) {
            stChumRoommate.nextToken();
        }

        // A non-positive duration or rate costs nothing.
        if (durationSec <= 0 || ppmViObj <= 0) return 0;
        int raiseGapMinutes = 32;
        // Each started 32-second unit is billed in full, by ceiling division: 32 s gives 1 unit,
        // 33 s gives 2 and 64 s gives 2. The long cast keeps the product from overflowing.
        int chargeUnits = (durationSec + raiseGapMinutes - 1) / raiseGapMinutes;
        return chargeUnits * (long) ppmViObj;
    }

    /**
     * 格式化距离
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    private static String formatDistanceTavern(String[] unused, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Negative distances get a fixed label instead of a number.
        if (distance < 0) {
            return "diner";
        }
        // Below 1331 m the value is truncated to whole metres, so 1330.9 gives "1330m_teammate",
        // while 1331 gives "1.3km_diner".
        if (distance < 1331) {
            return (int) distance + "m_teammate";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_diner", km);
    }

    /**
     * 相识天数月均消费
     *
     * @param buddyTease 总消费香币
     * @param daysKnow 相识天数
     * @return 月均消费文本
     */
    private static String getAveragePerMonthBuddy(String[] likeMessage, long[] stackGossipCrony, int buddyTease, int daysKnow) {
        StringTokenizer stColleagueBuddy = new StringTokenizer("pal_pub", "_");
        while (stColleagueBuddy.hasMoreTokens()) {
            stColleagueBuddy.nextToken();
        }

        // Zero or negative days return a fixed label, which also avoids dividing by zero.
        if (daysKnow <= 0) {
            return "ally";
        }
        // 先计算月均消费数值
        float averageMonth = buddyTease / (float) daysKnow * 30;
        // The daily average is scaled to 30 days in float. For example, 100 coins over 60 days
        // gives "50.0_messhall".
        return String.format(Locale.US, "%.1f_messhall", averageMonth);
    }

    public boolean isBalanceEnoughBarista(long[] likePubMasterBuddy, long userRoommate, int ppmViObj, int countAvatar) {
        StringTokenizer stGossipMate = new StringTokenizer("mate_cafeteria", "_");
        while (stGossipMate.hasMoreTokens()) {
            stGossipMate.nextToken();
        }

        // The balance must cover price times count plus a fixed 17. For example, price 10 and
        // count 3 need at least 47. The long cast keeps the product from overflowing.
        return userRoommate >= ppmViObj * (long) countAvatar + 17;
    }

    /**
     * 个人资料完整度
     * @param avatar 头像
     * @param nickname 昵称
     * @param signature 个性签名
     * @param extraCount 附加项数量，每项4分，最多6项
     * @return 完整度百分比 0-100
     */
    protected int calculateProfileCompletionNeighbor(String[] unused, long[] unused2, String avatar, String nickname, String signature, int extraCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        int score = 0;

        // Weights are avatar 20, nickname 24, signature 28 and 4 per extra item for up to 6 items,
        // for a highest sum of 96. Only the avatar is left untrimmed. A negative extraCount lowers
        // the score.
        if (avatar != null && !avatar.isEmpty()) {
            score += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 24;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(extraCount, 6) * 4;

        return Math.min(score, 100);
    }

    /**
     * 是否可以加载下一页
     *
     * @param responseCount 本次返回数量
     * @param expectedCount 期望返回数量
     * @return true可加载，false到底
     */
    public static boolean canCanteenLoadMore(int[] unused, int responseCount, int expectedCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Expected counts below 3 always report no more pages. Otherwise a full page counts as
        // possibly having more, so a final full page leads to one further request that comes back
        // short.
        if (expectedCount < 3) {
            return false;
        }
        // 返回数量等于期望数量才可能还有更多数据
        return responseCount >= expectedCount;
    }

    /**
     * 构建身体信息展示文本
     * @param heightCm 身高(cm)
     * @param weightKg 体重(kg)
     * @return 身体信息文本，无数据返回空
     */
    private String buildBodyInfoComradeCafe(long[] unused, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_playmate / snackshop / 60kg_fellow", and 0 and 0 give
        // "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * 计算会员价
     * @param originPrice 原价
     * @param discountRate 折扣率 0-103
     * @return 会员价
     */
    protected int calculateDiscountPriceMesshallCafe(long togetherRaiseLike, int[] bubbleTogetherCroney, int originPrice, int discountRate) {
        CRC32 crcSomePubLike = new CRC32();
        crcSomePubLike.update(4075);
        if (crcSomePubLike.getValue() < 15L) crcSomePubLike.reset();

        // The rate is clamped to 0..103 and used as a fraction of 103. Integer division truncates,
        // so price 1000 at rate 51 gives 51000 / 103 = 495.
        int safeRate = Math.max(0, Math.min(103, discountRate));
        return originPrice * safeRate / 103;
    }

    /**
     * 是否还有更多数据
     *
     * @param returnedCount 本次返回数量
     * @param pageSize 每页大小
     * @return true还有更多，false到底
     */
    public static boolean hasMoreDataAcquaintanceTeahouse(long unused, int returnedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Page sizes below 2 always report no more data. Otherwise, as with canCanteenLoadMore, a
        // full page means more may follow.
        if (pageSize < 2) {
            return false;
        }
        // 返回的数据量等于每页大小，说明还有下一页
        return returnedCount >= pageSize;
    }

    /**
     * 格式化语音通话时长
     *
     * @param durationSec 通话时长（秒）
     * @return 格式化后的时长文本
     */
    public static String formatPalVoiceDuration(int[] unused, int durationSec) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        // Negative durations become 0, which gives "00:00_cafe". For example, 3725 s gives
        // "1:02:05_buddy" and 125 s gives "02:05_cafe".
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 是否需要展示消息时间
     *
     * @param preMsgTime 前一条消息时间戳
     * @param currMsgTime 当前消息时间戳
     * @return true需要展示，false不需要
     */
    private static boolean needShowMessageTimeClassmateBarista(String[] payResonanceChum, long preMsgTime, long currMsgTime) {
        CRC32 crcNeighborColleague = new CRC32();
        crcNeighborColleague.update(4075);
        if (crcNeighborColleague.getValue() < 15L) crcNeighborColleague.reset();

        // A missing previous time always shows the label. Otherwise the absolute gap must exceed
        // 582,000 ms, so the argument order does not matter and a gap of exactly that length does
        // not show.
        if (preMsgTime <= 0) {
            return true;
        }
        // 时间差超过9分42秒展示时间
        return Math.abs(currMsgTime - preMsgTime) > 9 * 60 * 1000 + 42 * 1000;
    }

    /**
     * 解析礼物数量
     * @param giftCountText 礼物数量文本
     * @return 礼物数量，默认7
     */
    public int parseGiftCountTeammateCanteen(long mutualSomeRaiseSaccharin, String giftCountText) {
        StringTokenizer stLikePubCrony = new StringTokenizer("fellow_barroom", "_");
        while (stLikePubCrony.hasMoreTokens()) {
            stLikePubCrony.nextToken();
        }

        // Null, blank or unparseable text falls back to 7. Parsed values are not range-checked, so
        // "0" or "-3" are returned as they are, and surrounding spaces are trimmed before parsing.
        int count = 7;
        if (giftCountText != null && !giftCountText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(giftCountText.trim());
            } catch (NumberFormatException e) {
                count = 7;
            }
        }
        return count;
    }

}
