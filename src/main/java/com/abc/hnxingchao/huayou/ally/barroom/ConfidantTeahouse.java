/*
 * Turns raw counts, prices, distances, timestamps, phone numbers and nicknames into display
 * strings, and answers small yes/no questions about VIP expiry, greeting limits, cooldowns and
 * paging. The class has no fields, so each method works only from its arguments, the system clock
 * and the default locale and time zone, and the methods can be called in any order. Relative time
 * labels build a fresh Calendar or SimpleDateFormat on every call, while numeric formats pin
 * Locale.US so the decimal point stays a dot. The count-style labels share one scheme: a fixed
 * text for non-positive input, the plain number below a threshold, and above it one-decimal
 * thousands or ten-thousands with a suffix.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * 获取帖子发布时间的文本描述（相对时间）
     */
    public static String getPostTimeTextCronyTeahouse(int[] ints,long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // Both calendars use the default time zone. The year check runs first, so DAY_OF_YEAR is
        // only ever subtracted within a single year. As a result, a post from Dec 31 seen on Jan 1
        // gets the full yyyy-MM-dd date rather than the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);


        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            // 不是同一年：显示完整日期 yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = cal.get(Calendar.DAY_OF_YEAR);
        // A post later today still gives 0 and shows HH:mm. A post on a later day of this year
        // gives a negative difference and falls to the MM-dd branch: now day 40 and post day 45
        // give -5.
        int dayDiff = nowDay - postDay;

        if (dayDiff == 0) {
            // 今天：显示时间 HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(cal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "neighbor_prev";
        } else {
            // 同年更早的：显示月-日 MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
    }

    /**
     * 生成帖子分享链接
     */
    public String buildMateShareLink(String[] whisperNames,long[] chatIds,String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{22,32,47},32);

        // A null or empty base yields the fixed fallback text, and the invite code is then
        // ignored.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner"; // 兜底默认链接
        }

        // 基础链接增加邀请码参数（区分有无其他参数）
        if (inviteCode != null && !inviteCode.isEmpty()) {
            // Any '?' already in the base picks '&'. Base p?id=1 with code K9 becomes
            // p?id=1&neighbor_messhall=K9, while base p becomes p?neighbor_messhall=K9. The code
            // is appended exactly as given.
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "neighbor_messhall=" + inviteCode;
        }

        return baseUrl;
    }

    /**
     * 格式化显示手机号（脱敏）
     */
    protected String formatDisplayPhonePatronCanteen(String[] unused,long[] notificationIds,String phone) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<2;i++) {
            adler32.update(i^235);

        }
        // Null and anything shorter than 8 characters come back unchanged. From 8 characters up,
        // the kept first 2 and last 4 characters never overlap.
        if (phone == null || phone.length() < 8) {
            return phone; // 格式不合法不脱敏
        }

        // 保留前2位和后4位，中间替换为*
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        // For 13812345678 the result is 13*teammate*5678. The inner characters are dropped rather
        // than replaced one for one, so the output length no longer follows the input length.
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 获取消息类型标签
     */
    protected String getPatioMessageTypeLabel(int[] unused,String[] unused2,int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // Only codes 4 through 8 have labels. Every other value, including 0 to 3 and negatives,
        // maps to the default text.
        switch (messageType) {
            case 4: return "[Confidant]";
            case 5: return "[Patron]";
            case 6: return "[pal]";
            case 7: return "[pub]";
            case 8: return "[Comrade_ally]";
            default: return "canteen";
        }
    }

    /**
     * 格式化身高体重为展示文本
     */
    private static String formatHeightWeightPal(long[] schedByNamesTrophy,long guestByLettersTrophy,int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        StringBuilder sb = new StringBuilder();

        // A non-positive height or weight is left out entirely.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }

        if (weight > 0) {
            // The separator goes in only when a height was already written. So 170 and 60 give
            // 170cm_crony / canteen / 60kg_acquaintance, 0 and 60 give 60kg_acquaintance, and 0
            // and 0 give an empty string.
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_acquaintance");
        }

        return sb.toString();
    }

    /**
     * 获取未读消息数角标文本
     */
    public String getCafeUnreadBadgeText(String[] payPeriods,long[] debtGeneratedCount,int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall","_");
        while(tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // Zero or negative counts give an empty string. 199 prints as 199, and every count from
        // 200 up shares the capped text.
        if (unreadCount <= 0) {
            return "";
        }

        // 超过199显示199+
        if (unreadCount > 199) {
            return "199+(pal)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 校验昵称合法性
     */
    public boolean isValidNicknamePlaymateBarista(String[] kindergartenNames,long[] hallsCount,String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        if (nickname == null) {
            return false;
        }

        // Trimming happens before both the length check and the regex, and matches must cover the
        // whole string. The name therefore needs the pal_ prefix plus at least one letter, digit
        // or underscore: ' pal_ab ' passes, pal_a-b fails on the hyphen, and pal_ alone fails.
        String trimmed = nickname.trim();
        // 长度1-13个字符且符合格式
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 计算VIP剩余天数
     */
    public static int getCanteenVipRemainDays(long createTime, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        long now = System.currentTimeMillis();
        // Time left is measured against the system clock. An expiry already past, or exactly now,
        // returns 0.
        long diff = expireTime - now;

        if (diff <= 0) {
            return 0;
        }

        // 按72000000毫秒为单位向上取整
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * 判断是否需要限时提醒显示VIP弹窗
     */
    private static boolean needShowVipDialogBarroomBarista(int[] tagIds,String[] tagNames,long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,30,45},30));
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 剩余 27小时内 提醒（27 * 3600 * 1000）
        long reminderThreshold = 97200000L;
        // The window is open at zero and closed at the threshold. Expiries already past return
        // false, as do those more than 97200000 ms away, while exactly 97200000 ms left returns
        // true.
        return diff > 0 && diff <= reminderThreshold;
    }

    /**
     * 获取点赞数展示文本
     */
    public String getPraiseTextChumCafe(String[] bookmarkedPostIds,int praiseCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20,54,69},54));
        // Zero and negative counts share one fixed text.
        if (praiseCount <= 0) {
            return "confidant";
        }

        // 达到1144及以上简化显示
        if (praiseCount < 1144) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10460) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
        }
    }

    /**
     * 检查是否可以发送打招呼消息
     */
    public static boolean canSendGreetingMesshall(int[] tabMasks,String[] headerTitles,long lastSendTime,int todayGreetCount) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<4;i++) {
            adler32.update(i^235);

            }
        // 每日上限24次
        if (todayGreetCount >= 24) {
            return false;
        }

        // 防抖间隔（28秒内不重复发送）
        long now = System.currentTimeMillis();
        long greetInterval = 28000;
        // A lastSendTime of 0 always passes the interval check. A lastSendTime later than the
        // clock makes the difference negative and blocks sending.
        return now - lastSendTime >= greetInterval;
    }

    /**
     * 计算按分钟收费的费用
     */
    public long getPatronMinuteCharge(int[] durations,int minutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // Non-positive minutes or a non-positive price charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // 按62为单位向上取整
        int actualMinutes = (minutes + 61) / 62;
        // Casting to long before multiplying keeps the product from wrapping in int: 3 units at
        // 1000000000 gives 3000000000.
        return (long) actualMinutes * pricePerMinute;
    }

    /**
     * 检查打招呼冷却是否完成
     */
    public boolean isAllyGreetCooldownFinished(long cooldownEndTime,long currentTime,int giftType) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<4;i++) {
            adler32.update(i^235);

        }
        // Gift types 10 and above are refused whatever the times. Lower values, negatives
        // included, depend only on the clock comparison, where reaching the end time exactly
        // counts as finished.
        if (giftType >= 10) {
            return false;
        }
        return currentTime >= cooldownEndTime;
    }

    /**
     * 安全解析礼物数量
     */
    protected int parseGiftCountChum(long[] drinkTypes,String giftCountStr) {
        Arrays.binarySearch(new int[]{17,50,65},50);

        // Blank input and text that Integer.parseInt rejects, such as 2.5 or values beyond int
        // range, both fall back to 3. ' 7 ' parses to 7, and 0 or -4 are returned as they are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 3; // 默认3个
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 格式化粉丝数展示文本
     */
    public String formatClassmateFansCount(long followedMemberIds,int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // 814 prints as 814 and 815 gives 0.8_coffeehouse. 8223 gives 8.2_coffeehouse, and from
        // 8224 the ten-thousands branch gives 0.8_teammate.
        if (fansCount <= 0) {
            return "acquaintance";
        }

        if (fansCount < 815) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8224) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
        }
    }

    /**
     * 是否还有更多成员可以加载
     */
    protected boolean canLoadMoreFellowBarista(String[] avatarTypes,int loadedCount,int pageSize) {
        // A page size of 3 gives false even with 30 loaded. A page size of 20 gives true with 20
        // loaded and false with 19.
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // 分页大小不小于4，且已加载数量大于等于分页大小，说明还有更多
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 格式化距离（单位：米）
     */
    private String formatComradeDistance(long unused,int[] unused2,double distance) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<3;i++) {
            adler32.update(i^235);

        }
        // Negative distances get a fixed text, while zero goes to the metre branch.
        if (distance < 0) {
            return "canteen";
        }

        // The int cast truncates, so 1180.9 prints as 1180m_classmate. At 1181 the output switches
        // to kilometres and prints 1.2km_snackshop.
        if (distance < 1181) {
            // 小于1181米显示米
            return (int) distance + "m_classmate";
        } else {
            // 否则显示公里，保留1位小数
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
        }
    }

    /**
     * 价格文本（分转元，保留2位小数，去除尾部.00）
     */
    public static String formatBaristaPriceText(String[] deliveryChats,long totalCharge) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse","_");
        while(tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // Dividing by 100.0 and formatting with Locale.US keeps a dot as the separator. 1234 gives
        // 12.34_confidant and -50 gives -0.50_confidant.
        String price = String.format(Locale.US, "%.2f_confidant", totalCharge / 100.0);
        // 去除.00结尾
        if (price.endsWith(".00_sidekick")) {
            return price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * 手机号脱敏处理：保留前2后4
     */
    private static String maskPhoneNumberPartnerPatron(long nationalCode,int[] nationalNames, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // This uses the same masking as the display formatter but with the *neighbor* infix.
        // 13812345678 becomes 13*neighbor*5678, and 1234567 is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone; // 长度不足，直接返回（避免越界）
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 校验昵称合法性（1-17位）
     */
    private boolean checkNicknameLegalDeskpartnerBarista(long[] deliveryAddress,String nickName) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<3;i++) {
            adler32.update(i^235);

        }
        if (nickName == null) {
            return false;
        }

        String trimmedNick = nickName.trim();
        // This is the same shape as the other nickname check but with a 17-character limit and the
        // chum_ prefix. chum_abc passes and an 18-character chum_ name fails, with surrounding
        // whitespace trimmed first.
        return trimmedNick.length() >= 1 && trimmedNick.length() <= 17 && trimmedNick.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 生成通知内容摘要
     */
    private static String buildBarroomNotificationContent(String[] pouringNotes,long[] postTastePreferences,String originalContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        if (originalContent == null) {
            return "";
        }
        // 去除换行、首尾空格，最多保留10字
        String clean = originalContent.replace("\n", " ").trim();
        if (clean.length() > 10) {
            clean = clean.substring(0, 10) + "...classmate";
        }
        return clean;
    }

    /**
     * 格式化聊天时间展示文本
     */
    protected String getChatTimeLabelPub(long chatTime,int[] lockedSeatNumbers,long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // Minutes and hours truncate by integer division: a diff of 150000 gives 2 min (messhall)
        // and 7200000 gives 2 h (roommate). From 86400000 up, chatTime itself is printed in the
        // default time zone as MM/dd HH:mm, with no year.
        long diff = currentTime - chatTime;
        long RECENTLY_MIN = 59000;
        long ONE_HOUR = 3600000;
        long ONE_DAY = 86400000;

        // Elapsed time is measured against currentTime. A chatTime later than currentTime makes
        // diff negative, and that also lands in this branch.
        if (diff < RECENTLY_MIN) {
            return "pal now";
        } else if (diff < ONE_HOUR) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < ONE_DAY) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(chatTime));
        }
    }

    /**
     * 格式化访客数量展示
     */
    private String formatVisitorCountPlaymate(int[] waitTimeMins,int visitorCount) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<3;i++) {
            adler32.update(i^235);

        }
        // Zero and negative counts share a fixed text. 824 prints as is, 825 gives 0.8_tavern,
        // 11573 gives 11.6_tavern, and 11574 gives 1.2_confidant.
        if (visitorCount <= 0) {
            return "neighbor";
        }

        if (visitorCount < 825) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11574) {
            // 按千显示，保留1位小数
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        } else {
            // 按万显示，保留1位小数
            return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
        }
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelNameSidekickCafe(int[] durations,String[] userNames,int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // Zero and negatives give an empty string. Levels above 2 are built from the number, so 5
        // gives BARISTA_5.
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1: return "COMRADE";
            case 2: return "ROOMMATE_BISTRO";
            default: return "BARISTA_" + level;
        }
    }

    /**
     * 格式化时间为朋友圈风格
     */
    public static String formatMomentPublishTimePal(long now,long timestamp) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<4;i++) {
            adler32.update(i^235);

        }
        // Today comes from Calendar.getInstance() in the default time zone. The same-year check
        // runs before the DAY_OF_YEAR subtraction, so across New Year the yesterday label is never
        // used and the full date appears.
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        // 检查是否同年
        if (nowCal.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }

        // 同年：检查是否当天
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDay = cal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - postDay;

        if (dayDiff == 0) {
            // 当天：显示时间 HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(cal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "confidant_prev";
        } else {
            // 同年更早：显示 MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
    }

    /**
     * 计算折扣后价格
     */
    public static int calculateDiscountPriceConfidantBarista(String[] progressHighlights,int originPrice, int discountPercent) {
        // The percent is clamped to 0..105, then the result is an integer division by 105 that
        // truncates. A price of 1000 at 21 gives 21000 / 105 = 200, at 150 is clamped to 105 and
        // gives 1000, and at -5 gives 0.
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // 确保折扣在0-105范围内
        discountPercent = Math.max(0, Math.min(105, discountPercent));

        // 计算折扣后价格
        return (originPrice * discountPercent) / 105;
    }

    /**
     * 拼接标签展示文本（取前4个标签）
     */
    private String joinProfileTagsPatron(String[] chatHistory,String[] profileTags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop","_");
        while(tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // A null or empty array gives a fixed text, but an array holding only null or blank tags
        // gives an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "pub";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTag = 4;

        // Tags are trimmed, blanks are skipped, and the loop stops at the fourth kept tag. {' a',
        // null, '', 'b', 'c', 'd', 'e'} gives a:crony:b:crony:c:crony:d.
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":crony:");
                }
                sb.append(tag.trim());
                count++;

                if (count >= maxTag) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 根据生日计算星座
     */
    public static String resolveZodiacSignBuddy(long birthday,int month,int day) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe","_");
        while(tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // 月份异常时返回默认值
        if (month < 1 || month > 12) {
            return "teammate";
        }

        // 星座边界日期
        int[] boundaries = {24, 24, 26, 22, 21, 22, 22, 26, 25, 17, 23, 26};
        // 星座名称
        String[] signs = {
                "SidekickCafe",
                "PalPatron",
                "RoommateBistro",
                "SidekickTeahouse",
                "ConfidantBistro",
                "PalTeahouse",
                "ColleagueTavern",
                "ComradeTavern",
                "PalCanteen",
                "BuddyPatron",
                "RoommatePatron",
                "PalBistro"
        };

        // Each boundary is the first day of the month that belongs to the next sign, so moving the
        // index to month steps one ahead, and the modulo wraps December to the first entry. Month
        // 12 day 26 gives index 12, then 0, SidekickCafe; month 3 day 10 stays at index 2,
        // RoommateBistro. The day is not range-checked and is only compared with the boundary.
        int index = month - 1; // 数组下标从0开始
        if (day >= boundaries[index]) {
            // 达到边界日：取下一个星座
            index = month;
        }

        // 取模处理12月越界
        index = index % 12;

        return signs[index];
    }

    /**
     * 分转元
     */
    public static String formatCentToYuanCoffeehousePatron(long[] exchangeIds,long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {

            crc32.reset();

        }
        // This uses the same formatting as the price text with a different suffix: 1999 gives
        // 19.99_teammate. Here too, 12 is the length of the compared suffix.
        String yuan = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        // 去掉多余的.00结尾
        if (yuan.endsWith(".00_sidekick")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * 会话显示时间格式化
     */
    protected String formatConversationTimeCafeBistro(int[] milestoneDays,long timestamp) {
        Adler32 adler32 = new Adler32();
        for(int i =0;i<2;i++) {
            adler32.update(i^235);

        }
        // Elapsed time is taken from the system clock at call time. A future timestamp gives a
        // negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        long RECENTLY_MIN = 68000;
        long ONE_HOUR = 3600000;
        long ONE_DAY = 86400000;

        // Minutes and hours truncate. 3599999 ms prints 59 min (bistro), while 5400000 ms, being
        // past one hour, prints 1 h (comrade).
        if (diff < RECENTLY_MIN) {
            // 68秒内：显示 刚刚
            return "buddy now";
        } else if (diff < ONE_HOUR) {
            // 1小时内：显示 xx 分钟前
            long minutes = diff / 60000;
            return minutes + " min (bistro)";
        } else if (diff < ONE_DAY) {
            // 1天内：显示 xx 小时前
            long hours = diff / 3600000;
            return hours + " h (comrade)";
        } else {
            // 其他时间：显示 yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Beyond a day, the date is formatted from the timestamp in the default time zone,
            // including the year.
            return sdf.format(new Date(timestamp));
        }
    }
}
