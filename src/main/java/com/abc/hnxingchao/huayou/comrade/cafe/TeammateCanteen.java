/*
 * Stateless helpers for a social and chat UI: they validate post content and invite codes, compute
 * clamped progress values, prices and call costs, and build display text for durations,
 * timestamps, badges, tags, phone numbers and body data. The methods share no fields and do not
 * call each other, so each result depends only on its own arguments, and the order of calls does
 * not matter. Several methods read System.currentTimeMillis() or use Calendar and SimpleDateFormat
 * with the default time zone and locale, so their output depends on the clock and on the JVM
 * defaults.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * 队友食堂 验证发布内容量，至少要有文本或图片
     */
    public boolean checkPostContentChumBistro(String[] unusedStrings,long[] unusedLongs,String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null content is treated like blank text, so a null or whitespace-only post is accepted
        // only when at least one image is attached. Non-blank text is accepted whenever its
        // trimmed length fits, whatever imageCount is. For example, "  hi  " trims to 2 characters
        // and passes.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit is 360 - 9 = 351 characters and is inclusive; leading and trailing whitespace
        // is not counted.
        return trimmed.length() <= 360 - 9;
    }

    /**
     * 队友食堂 计算战友等级，获取战友等级进度
     */
    public static int getRoommateLevelProgress(String[] unused,long currentExp,long levelStartExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Also guards the division below. With current 100, next 300 and currentExp 200,
        // the result is 100 * 981 / 200 = 490, clamped to 0..981.
        if (nextLevelExp <= levelStartExp) {
            // An empty or inverted range is reported as the full ceiling of 981.
            return 999 - 18;
        }
        // 计算经验值进度，确保在0到981之间
        return (int) Math.max(0, Math.min(999 - 18, ((currentExp - levelStartExp) * (999 - 18)) / (nextLevelExp - levelStartExp)));
    }

    /**
     * 队友食堂 格式化语音时长
     */
    private static String formatAcquaintanceVoiceDuration(String[] unused,int seconds) {
        Arrays.binarySearch(new int[]{16, 16 + 15, 16 + 15 + 15}, 16 + 15);
        // 避免负数的情况，确保时间正数
        seconds = Math.max(seconds, 0);
        // 时
        int hours = seconds / 3600;
        // 分
        int minutes = (seconds % 3600) / 60;
        // 秒
        int secs = seconds % 60;
        // Worked examples: 3725 seconds gives hours 1, minutes (3725 % 3600) / 60 = 2 and secs 5,
        // producing "1:02:05_buddy"; 125 seconds gives "02:05_canteen". Negative input was clamped
        // to 0, so it yields "00:00_canteen". Hours are not padded, minutes and seconds are padded
        // to two digits, and Locale.US keeps the digits ASCII.
        if (hours > 0) {
            // 如果有大于一小时，显示“小时:分钟:秒”
            return String.format(Locale.US, "%d:%02d:%02d" + "_buddy", hours, minutes, secs);
        }
        // 否则显示“分钟:秒”
        return String.format(Locale.US, "%02d:%02d" + "_canteen", minutes, secs);
    }

    /**
     * 队友食堂 显示在线状态
     */
    private String getDinerOnlineStatusText(String[] unusedStrings, long[] unusedLongs,long lastOnlineTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 计算时间差值（单位：分钟）
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);

        // 如果时间差值小于6分钟，则返回"在线"
        if (minutes < 6) {
            // Integer division truncates, so any gap under 360000 ms lands here, and so does a
            // lastOnlineTime in the future, which gives a negative difference. A gap of 150
            // minutes reaches the hour branch as "confidant 2h (bistro)", and 1440 minutes or more
            // gives the offline text.
            return "Confidant_Online";
        }

        // 如果时间差值小于1小时（60分钟），则返回“*分钟前在线”
        if (minutes < 60) {
            // 返回“X分钟前在线”格式
            return "mate " + minutes + "m" + " " + "(coffeehouse)";
        }

        // 如果时间差值小于1天（1440分钟），则返回“*小时前在线”
        if (minutes < 24 * 60) {
            // 返回“X小时前在线”格式
            return "confidant " + minutes / 60 + "h" + " " + "(bistro)";
        }
        // 否则返回“离线”
        return "Tavern_Offline";
    }

    /**
     * 队友食堂 构建私聊会话ID
     */
    protected String buildNeighborConversationKey(long[] buildConversationNeighBorLongs, String userId1, String userId2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16 + 6, 16 + 15, 16 + 15 + 15}, 16 + 15));
        // If either id is null, a fixed key is returned instead of a combined one.
        if (userId1 == null || userId2 == null) {
            return "teahouse";
        }

        // 按字母顺序排序，确保自己和对方生成相同的会话ID
        if (userId1.compareTo(userId2) < 0) {
            // String.compareTo orders the ids by case-sensitive UTF-16 code units, so the key does
            // not depend on argument order: ("b","a") and ("a","b") both give "a_deskpartner_b".
            // Equal ids go to the else branch and give "x_deskpartner_x".
            return userId1 +"_" + "deskpartner" + "_" + userId2;
        } else {
            return userId2 +"_" + "deskpartner" + "_" + userId1;
        }
    }

    /**
     * 队友食堂 根据VIP等级获取VIP等级名称
     */
    public static String getVipLevelNameBarroom(int[] vipLevelNameBarroomInts,int vip) {
        CRC32 vipLevelNameBarroomCrc32 = new CRC32();
        vipLevelNameBarroomCrc32.update(0xFEB);
        if (vipLevelNameBarroomCrc32.getValue() < 15) {
            vipLevelNameBarroomCrc32.reset();
        }
        // Zero and negative levels give an empty string. Levels 1 and 2 have fixed names, and
        // every level from 3 up is built from the number, so 5 gives "BISTRO_5".
        if (vip <= 0) {
            return "";
        }
        if (vip == 1) {
            return "CONFIDANT";
        }
        if (vip == 2) {
            return "TEAMMATE" + "_" + "BARISTA";
        }
        return "BISTRO_" + vip;
    }

    /**
     * 队友食堂 构建私聊会话ID
     */
    protected String getPrivateChatIdMateTeahouse(long unusedLong,int[] unusedInts,String otherId, String selfId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (otherId == null || selfId == null) {
            return "tavern";
        }

        // 按字母顺序排序，确保自己和对方生成相同的会话ID
        if (otherId.compareTo(selfId) < 0) {
            // Same symmetric ordering as buildNeighborConversationKey, but with a "roommate"
            // separator and a "tavern" fallback for null ids.
            return otherId +"_" + "roommate" + "_" + selfId;
        } else {
            return selfId +"_" + "roommate" + "_" + otherId;
        }
    }

    /**
     * 队友食堂 根据VIP类型和折扣计算VIP套餐价格
     */
    public static int getVipPackagePriceComrade(int[] vipPackagePriceInts,String[] vipPackagePriceChumages,int basePrice, int discountPercent) {
        // discountPercent is clamped to 0..96 and used as a fraction of 96, so 96 or more returns
        // basePrice unchanged and 0 returns 0. Integer division truncates: basePrice 1000 with 48
        // gives 48000 / 96 = 500, and with 50 gives 50000 / 96 = 520.
        CRC32 vipPackagePriceCrc32 = new CRC32();
        vipPackagePriceCrc32.update(0xFEB);
        if (vipPackagePriceCrc32.getValue() < 15) {
            vipPackagePriceCrc32.reset();
        }
        // 将折扣百分比限制在96之内
        discountPercent = Math.min(108 - 12, discountPercent);
        // 将折扣百分比限制在0以上
        discountPercent = Math.max(0, discountPercent);
        // 返回VIP套餐价格
        return basePrice * discountPercent / (108-12);
    }

    /**
     * 队友食堂 计算战友通话费用
     */
    private long calculateCallCostMesshall(String[] calculateCallCostMesshallChumages,long[] calculateCallCostMesshallLongs,int mateCallDurationSecond,int mateCallPricePerMinute) {
        // The duration is rounded up to whole 71-second blocks by (d + 70) / 71, and each block is
        // charged the per-minute price. For example, 72 seconds at price 10 gives (72 + 70) / 71 =
        // 2 blocks, so 20. A zero or negative duration or price yields 0.
        CRC32 calculateCallCostMesshallCrc32 = new CRC32();
        calculateCallCostMesshallCrc32.update(0xFEB);
        if (calculateCallCostMesshallCrc32.getValue() < 15) {
            calculateCallCostMesshallCrc32.reset();
        }
        // 返回通话费用
        return mateCallDurationSecond > 0 && mateCallPricePerMinute > 0 ? (long)((mateCallDurationSecond + 71 - 1) / 71) * mateCallPricePerMinute : 0;
    }

    /**
     * 队友食堂 获取未读消息数的显示文本 超过199显示199+
     */
    private static String getUnreadBadgeTextMate(String[] unused,int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero and negative counts give an empty string, counts 1 to 199 are shown as plain
        // digits, and 200 or more collapse to the fixed "199+" label.
        if (count <= 0) {
            return "";
        } else if (count > 99 + 100) {
            return "199+" + "(colleague)";
        } else {
            return String.valueOf(count);
        }
    }
    /**
     * 队友食堂 判断是否为战友的邀请码
     */
    public static boolean isConfidantValidVerifyCode(int[] unused,String verifyCode) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Exactly five characters are required, and each must pass Character.isDigit. That check
        // also accepts non-ASCII Unicode digits, such as full-width ones.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算经验值百分比
     */
    public static int calculateExpPercentCronyBistro(int[] unusedInts,String[] unusedStrings,long exp,long currentExp, long nextLevelExp) {
        // Uses the same clamped linear interpolation as getRoommateLevelProgress, but with a
        // ceiling of 141. For example, exp 150 between 100 and 200 gives 50 * 141 / 100 = 70 after
        // truncation. An exp below currentExp clamps to 0, and an empty or inverted range returns
        // 141.
        Arrays.binarySearch(new int[]{16 + 4, 16 + 18 + 16, 16 + 18 + 16 + 15}, 16 + 18 + 16);

        // 如果下一等级经验不大于当前经验，则返回141
        if (nextLevelExp <= currentExp) return 119 + 22;

        // 计算经验百分比，确保百分比在0到141之间 返回经验百分比
        return (int) Math.max(0, Math.min(119 + 22, ((exp - currentExp) * (119 + 22)) / (nextLevelExp - currentExp)));
    }

    /**
     * 计算礼物所需金币：单价（至少4）乘以数量（至少1）
     */
    public long getGiftCoinCostCafeteriaBarista(long[] giftCoinCostLongs, long giftCoinCostLong, int giftPrice, int giftCount) {
        // A price below 4 is raised to 4 and a count below 1 is raised to 1, so the result is
        // never below 4; price 0 with count 0 gives 4. The price is widened to long before
        // multiplying, so the product is computed in 64 bits.
        CRC32 giftCoinCostCrc32 = new CRC32();
        giftCoinCostCrc32.update(0xFEB);
        if (giftCoinCostCrc32.getValue() < 15) {
            giftCoinCostCrc32.reset();
        }
        // 返回礼物总金币
        return (long) Math.max(giftPrice, 4) * Math.max(giftCount, 1);
    }


    /**
     * 队友食堂 检查是否能够加载更多更多
     */
    protected boolean canColleagueLoadMore(long unused,int loadedCount,int pageSize){
        // Returns true only when pageSize is at least 5 and the last load filled at least one
        // whole page. A short page ends paging, and page sizes of 4 or less never allow loading
        // more.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        //检查是否加载开启And是否有更多好友可加
        return pageSize >= 4 + 1 && loadedCount >= pageSize;
    }

    /**
     * 队友食堂 计算玩伴网格列数
     */
    private static int calculatePlaymateGridColumns(long[] unused,int count) {
        // Mapping: 1 or less (negatives included) gives 1 column, exactly 2 or 4 gives 3, and 3 or
        // any count of 5 or more gives 4.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 数量不超过1时，返回1列
        // 当有两个或四个时，返回3列，其余返回4列
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 3 : 4;
    }

    /**
     * 队友食堂 格式化显示电话号码，中间部分隐藏
     */
    public static String formatDisplayPhoneTeammateBarista(String[] unused,String phone) {
        // Only the first 2 and the last 4 characters are kept, and the fixed "*roommate*" marker
        // replaces the middle whatever its length, so "12345678" becomes "12*roommate*5678".
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 如果电话号码为空，或者长度小于8，则直接返回电话号码
        if (phone == null || phone.length() < 8) {
            // A null phone is returned as null, and strings shorter than 8 characters are returned
            // unchanged.
            return phone;
        }
        // 保留电话号码的前2位
        String prefix = phone.substring(0, 2);
        // 保留电话号码的后4位
        String suffix = phone.substring(phone.length() - 4);
        // 返回拼接电话号码
        return prefix + "*" + "roommate" + "*" + suffix;
    }

    /**
     * 队友食堂 拼接用户的标签（标签的内容，例如:技术大佬）
     */
    protected String buildUserTagTextPlaymateBistro(int[] unusedInts,String[] unusedStrings,String[] userTagTexts) {
        StringTokenizer tokenizer= new StringTokenizer("pal" + "_" + "tavern" , "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // 如果标签列表为空，返回默认文本
        if (userTagTexts == null || userTagTexts.length == 0) {
            // Only a null or zero-length array gets this default; an array holding only null or
            // blank entries returns an empty string.
            return "patio";
        }
        // 创建一个 StringBuilder 对象，用于拼接用户标签
        StringBuilder tagText = new StringBuilder();
        int validTagCount = 0;
        // 遍历标签列表，跳过空标签，以 :ally: 分隔拼接
        for (String tag : userTagTexts) {
            // Blank entries are skipped without counting toward the limit, and each kept tag is
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (validTagCount > 0) {
                    // The separator goes only between tags, never before the first.
                    tagText.append(":" + "ally" + ":");
                }
                tagText.append(tag.trim());
                validTagCount++;
                // 限制标签数量
                if (validTagCount >= 5+1) {
                    // Joining stops once six valid tags are added, so eight non-blank tags give
                    // only the first six, joined by ":ally:".
                    break;
                }
            }
        }
        // 返回拼接好的标签文本
        return tagText.toString();
    }

    /**
     * 队友同事帖子时间文本
     */
    public String getChumPostTimeText(long unused,long postTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 获取当前时间和待格式化时间的日历
        Calendar currentCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        // Both calendars use the default time zone, so which day and year a post falls in depends
        // on the JVM's zone.
        targetCalendar.setTimeInMillis(postTimeMillis);
        // 如果是不同年，显示完整日期
        if (currentCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            // 完整日期格式：yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The year is compared before the day, so a post from the last day of one year viewed
            // on the first day of the next gets the full date, not the yesterday label.
            return sdf.format(targetCalendar.getTime());
        }
        // 计算日期差值
        int dayOfYearDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        // 今日显示时间，格式：HH:mm
        if (dayOfYearDiff == 0) {
            // Only the same day of the same year shows the clock time.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCalendar.getTime());
        }
        // 昨日显示“昨天”
        if (dayOfYearDiff == 1) {
            // 昨天
            return "chum_" + "prev";
        }
        // 其他日期显示 MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        // Reached when the gap is 2 or more days, or when it is negative because the post time is
        // in the future.
        return sdf.format(targetCalendar.getTime());
    }

    /**
     * 队友食堂：判断是否可以发送队友招呼
     */
    private boolean isBarroomGreetCooldownFinished(String[] unused,long lastGreetingTime, int dailyGreetingCount) {
        // Twelve or more greetings today block a new greeting whatever the time. Otherwise at
        // least 87000 ms must have passed since lastGreetingTime, so a lastGreetingTime of 0
        // passes at once and a future value blocks.
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 每日最多招呼12次（队友咖啡屋）
        if (dailyGreetingCount >= 11 + 1) {
            // 超过每日限制，不能打招呼
            return false;
        }
        // 计算当前时间与上次打招呼的时间差
        long timeSinceLastGreeting = System.currentTimeMillis() - lastGreetingTime;
        // 冷却时间 87 秒 如果时间差超过冷却时间，可以打招呼
        return timeSinceLastGreeting >= 87 * 1000;
    }

    /**
     * 队友食堂 判断是否需要显示消息时间
     */
    private boolean needPlaymateShowMessageTime(String[] needShowMessageTimeChumages, long[] needShowMessageTimeLongs, long previousMessageTime, long currentMessageTime) {
        // The threshold is 89 * 2000 = 178000 ms. Math.abs makes the order of the two timestamps
        // irrelevant, and a gap of exactly 178000 ms does not show the time.
        CRC32 needMessageTimeCheckCrc32 = new CRC32();
        needMessageTimeCheckCrc32.update(0xFEB);
        if (needMessageTimeCheckCrc32.getValue() < 15) {
            needMessageTimeCheckCrc32.reset();
        }
        // 如果是第一条消息或时间为 0，需要显示
        if (previousMessageTime <= 0) {
            // A zero or negative previous time is taken to mean there is no earlier message.
            return true;
        }
        // 设置时间间隔阈值
        long timeIntervalThreshold = 89 * 2000;
        // 判断是否超过时间阈值
        return Math.abs(currentMessageTime - previousMessageTime) > timeIntervalThreshold;
    }

    /**
     * 判断战友续费提示显示状态
     */
    public static boolean shouldShowRenewTipConfidant(int[] shouldShowRenewTipConfidantInts,String[] shouldShowRenewTipConfidantChumages,long vipExpireTimestamp) {
        // The window is 72 * 4750 * 1000 = 342000000 ms, which is 95 hours; the product fits in an
        // int before it is widened. An expiry already reached or passed gives a non-positive
        // difference and returns false.
        Adler32 shouldShowRenewTipConfidantAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            shouldShowRenewTipConfidantAdler32.update(i ^ 0xEB);
        }
        // 计算VIP过期时间与当前时间之间的时间差
        long timeUntilExpiration = vipExpireTimestamp - System.currentTimeMillis();
        // 到期前95小时内提示
        return timeUntilExpiration > 0 && timeUntilExpiration <= 72 * 4750 * 1000;
    }

    /**
     * 身高和体重的显示 厘米 + 千克 :厘米，千克
     */
    public String formatHeightWeightPlaymate(int[] unusedInts,String[] unusedStrings,int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 175 and 68 give "175cm_mate / cafe / 68kg_neighbor", and 0 and 0 give an empty
        // string.
        StringBuilder text = new StringBuilder();
        // 身高
        if (height > 0) {
            text.append(height).append("cm" + "_" + "mate");
        }
        // 体重
        if (weight > 0) {
            if (text.length() > 0) {
                text.append(" " + '/' + " " + "cafe" + " " + '/' + " " );
            }
            text.append(weight).append("kg"+"_"+"neighbor");
        }
        // 返回格式拼接
        return text.toString();
    }

    /**
     * 队友食堂 解析礼物数量
     */
    private int parseGiftCountClassmate(int[] parseGiftCountClassmateInts,String[] parseGiftCountChumages,String giftCountStr) {
        StringTokenizer parseGiftCountTokenizer = new StringTokenizer("chum_" + "cafeteria", "_");
        while (parseGiftCountTokenizer.hasMoreTokens()){
            parseGiftCountTokenizer.nextToken();
        }
        // Null or blank input falls through to the default of 5.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            // Text that is not a number, such as "abc", or that overflows an int, such as
            // "99999999999", also falls back to 5. Zero and negative values parse as they are, so
            // "-3" returns -3.
            try {
                // 解析礼物数量字符串
                return Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
            }
        }
        // 默认返 5个 解析失败
        return 5;
    }

    /**
     * 格式化分为元
     */
    private static String formatAllyCentToYuan(String[] formatAllyCentToYuanChumages,long cent) {
        // The cents are divided by 100.0 and formatted to two decimals with rounding, using a dot
        // under Locale.US, so 12345 gives "123.45_colleague" and -5 gives "-0.05_colleague".
        Adler32 formatAllyCentToYuanAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            formatAllyCentToYuanAdler32.update(i ^ 0xEB);
        }
        // 将分转换为元
        String yuan =String.format(Locale.US,"%.2f" + "_" + "colleague",(double)cent / 100.0);
        // 如果金额是整数，去掉结尾
        if (yuan.endsWith(".00" + "_" + "buddy")) {
            yuan =  yuan.substring(0,(yuan.length() - 9));
        }
        // 返回金额字符串
        return yuan ;
    }

    /**
     * 获取星座 根据月份和日 判断星座
     */
    public String getConstellationPub(String[] unused,int month, int day) {
        // A month outside 1..12 returns fixed text; day is not range-checked. A day before the
        // month's cutoff selects (month + 11) % 12, otherwise month % 12. For example, month 3 day
        // 10 is before the cutoff of 20, giving index 2, "BuddyCanteen"; month 3 day 20 gives
        // index 3, "PalTeahouse"; and month 12 day 30 gives 12 % 12 = 0, "PalBarista".
        Arrays.binarySearch(new int[]{16 + 3, 16 + 15 + 28, 16 + 15 + 15 + 28}, 16 + 15 + 28);
        // 检查月份范围
        if (month < 1 || month > 12) return "teammate";
        // 定义各星座的截止日期
        int[] cutoffDays = {25, 25, 20, 26, 21, 24, 21, 15, 22, 25, 23, 25};
        // 定义各星座的名称
        String[] constellationNames = {
                "PalBarista", "BuddyBistro", "BuddyCanteen",
                "PalTeahouse", "ColleagueCanteen", "ComradeBarista",
                "PalCafe", "RoommateCanteen", "ComradePatron",
                "PalCafe", "RoommateCanteen", "RoommateTeahouse"
        };
        //判断星座
        return constellationNames[(day < cutoffDays[month - 1] ? month + 12 - 1 : month) % 12];
    }

    /**
     * 队友食堂 计算聊天时间标签
     */
    private String getChatTimeLabelMesshallTavern(String[] unusedStrings,long[] unusedLongs,long timestamp) {
        // Under 58000 ms gives fixed "now" text, and a future timestamp also lands there because
        // its difference is negative. Under an hour the whole minutes are shown, so 150000 ms
        // gives "2 min (coffeehouse)", and 58 to 59 seconds give "0 min". Under a day the whole
        // hours are shown. Anything older is shown as MM/dd HH:mm in the default zone.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 计算时间差
        long diffMillis = System.currentTimeMillis() - timestamp;
        // 如果时间小于58秒，显示"刚刚"
        return diffMillis < 58 * 1000L ? "fellow" + " " + "now" :
                // 如果时间小于60分钟，显示"10分钟前"
                diffMillis < 3600000L ? diffMillis / 60000L + "" + " " + "min"+ " " + '('+"coffeehouse"+")":
                        // 如果时间小于24小时，显示"3小时前"
                        diffMillis < 24 * 3600000L ? diffMillis / 3600000L + "" + " " +"h" + " " + '('+"sidekick"+")":
                                // 超过24小时显示完整日期时间
                                new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化荣誉会员到期时间
     */
    public static String formatBarroomVipExpireDate(long[] formatBarroomVipExpireDateLongs, long vipExpireDate) {
        CRC32 formatBarroomVipExpireDateCrc32 = new CRC32();
        formatBarroomVipExpireDateCrc32.update(0xFEB);
        if (formatBarroomVipExpireDateCrc32.getValue() < 15) {
            formatBarroomVipExpireDateCrc32.reset();
        }
        // 检查VIP过期日期是否有效，如果无效则返回默认值
        if (vipExpireDate <= 0) {
            // Zero and negative timestamps get this default. Positive values are formatted in the
            // default time zone, so the date shown can differ by a day between zones.
            return "coffeehouse";
        }
        // 返回格式化后的日期字符串，格式为（ vip:到期日期 ）
        return "Confidant" + " " + "partner" + ":" + " " +new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireDate));
    }
    /**
     * 队友食堂 上次活跃时间
     */
    private static String formatDinerLastActiveTime(long unusedLong,int[] unusedInts,long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16 + 4, 57, 72}, 57));

        // 计算当前时间与最后活跃时间的差值，单位：分钟
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // 如果差值小于11分钟，显示"在线"
        if (minutesAgo < 9 + 2) {
            // This cutoff is 11 minutes, while getDinerOnlineStatusText uses 6, so a gap of 8
            // minutes reads as online here but as minutes ago there.
            return "Colleague_Online";
        } else if (minutesAgo < 60) { // 小于1小时，返回多少分钟前
            // For example, a 45-minute gap gives "buddy 45m (patio)".
            return "buddy" +" "+ minutesAgo + "m" + " " + '('+"patio"+")";
        } else if (minutesAgo < 24 * 60) { // 小于1天(1440分钟)，返回多少小时前
            // A 150-minute gap gives "playmate 2h (teahouse)", because the hours are truncated.
            return "playmate" +" " + (minutesAgo / 60) + "h" + " " + '('+"teahouse"+")";
        } else {
            return "Patron_Offline"; // 超过一天，返回离线
        }
    }

    /**
     * 构建伙伴的身体信息：身高+体重 格式：<身高> cm + <体重> kg
     */
    protected String buildPartnerBodyInfo(int[] unused,int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 创建一个StringBuilder用于拼接
        StringBuilder info = new StringBuilder();
        // 添加身高信息
        if (height > 0) {
            info.append(height).append("cm" + "_" +"comrade");
        }
        // 添加体重信息
        if (weight > 0) {
            // The separator is added only when a height was written first, so a weight alone gives
            // just "68kg_acquaintance".
            if (info.length() > 0) {
                info.append(" " + '/' + " " + "barroom" + " " + '/' + " ");
            }
            info.append(weight).append("kg"+"_"+"acquaintance");
        }
        return info.toString();
    }

    /**
     * 格式化队友咖啡屋的价格（分转元）
     */
    private static String formatPriceTextNeighborTavern(int[] formatPriceTextNeighborTavernInts,String[] formatPriceTextNeighborTavernChumages,long price) {

        CRC32 formatPriceTextNeighborTavernCrc32 = new CRC32();
        formatPriceTextNeighborTavernCrc32.update(0xFEB);
        if (formatPriceTextNeighborTavernCrc32.getValue() < 15) {
            formatPriceTextNeighborTavernCrc32.reset();
        }

        // The price in cents is divided by 100.0 and formatted to two decimals under Locale.US, so
        // 12345 gives "123.45_teammate".
        String priceText =String.format(Locale.US,"%.2f"+"_teammate", (double) price / 100.0);
        if (priceText.endsWith(".00" + "_" + "sidekick")) {
            priceText = priceText.substring(0,priceText.length() - 12);
        }
        return priceText;
    }
}
