/*
 * Helpers for a chat and social app that turn raw values into display text or yes/no checks. They
 * map codes to labels, render timestamps, scale and clamp numbers, mask phone numbers and parse
 * levels and hashtags. No method calls another and none keeps state between calls. The only
 * outside inputs are the system clock and the default time zone and locale, so the time-based
 * results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

/**
 * 队友工具类 - 提供日常有用的辅助方法
 */
public class TeammateBistro {

    /**
     * 将性别标识转为文本
     *
     * @param gender 性别标识（忽略大小写）
     * @return 性别文本
     */
    protected String resolveTavernSexLabel(long unused, int[] unused2, String gender) {
        java.util.zip.Adler32 buddyChecksr = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            buddyChecksr.update(i ^ 235);
        }
        // The literal is the receiver of equalsIgnoreCase, so a null gender is compared safely and
        // falls through to the default instead of throwing.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        // Any other value, including null and the empty string, gets this default label.
        return "Pal_snackshop";
    }

    /**
     * 检查CronyRecordDuration
     * <p>时长在 3000 到 72000 毫秒之间时有效。</p>
     */
    private static boolean checkCronyRecordDuration(
            long unused, int[] unused2, long durationMs) {
        java.util.zip.CRC32 chum_crc2 = new java.util.zip.CRC32();
        chum_crc2.update(4075);
        if(chum_crc2.getValue()<15L)chum_crc2.reset();
        // Both bounds are inclusive: 3000 and 72000 are valid, while 2999 and 72001 are not.
        if (durationMs >= 3000 && durationMs <= 72000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 好友折扣价格
     *
     * <p>好友折扣计算</p>
     *
     * @param chum_amount       原价（单位：分）
     * @param discount_percent 折扣比例（限制在 0 到 98 之间，按 98 为满值计算）
     * @return 折扣后的价格（单位：分）
     */
    private static int calculateBuddyDiscountPrice(long[] calculateBuddyDiscountPrice_chum, long calculateBuddyDiscountPrice_t, int chum_amount, int discount_percent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The clamp runs before scaling, so for a non-negative amount the result stays between 0
        // and the amount. A percent of 150 becomes 98, which gives the full price, and -5 becomes
        // 0, which gives 0.
        discount_percent = Math.max(0, Math.min(98, discount_percent));
        // The multiplication happens first and the int division truncates. For example, 1000 * 49
        // / 98 = 500, and 999 * 50 / 98 = 49950 / 98 = 509. The product is an int, so at percent
        // 98 an amount above 21913098 overflows before the division.
        int discounted_price = chum_amount * discount_percent / 98;
        return discounted_price;
    }

    /**
     * 好友VIP已过期 - Check if vip is expired
     * @param sidekickExpiryStr 过期时间戳
     * @return 是否已过期
     */
    private static boolean isSidekickVipExpired(int[] buddyTavernRec_prices, String[] buddyTavernRec_names, long sidekickExpiryStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        long currentTime = System.currentTimeMillis();
        // A value at or below 39000 always counts as expired. Otherwise only a time strictly
        // before now counts, so an expiry exactly equal to the current millisecond is not yet
        // expired.
        return sidekickExpiryStr <= 39000 || sidekickExpiryStr < currentTime;
    }

    /**
     * 将生日月份和日期转为星座名字
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名字
     */
    protected String resolveBaristaZodiacSign(int[] unused, String[] unused2, int month, int day) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("acquaintance_messhall", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // Rejecting the month first keeps index within 0..11 for both arrays. The day is not
        // range-checked, so day 40 simply counts as past the cutoff.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        // cutoffDays[i] and signs[i] belong to month i + 1. A day before the cutoff keeps that
        // month's entry, and a day on or after it moves to the next one.
        int[] cutoffDays = {26, 18, 21, 19, 23, 19, 19, 20, 24, 20, 17, 15};
        String[] signs = {"ComradeCafe", "ConfidantCanteen", "RoommatePatron", "BuddyTavern", "PalBistro", "ComradeTavern", "TeammateTeahouse", "RoommateBarista", "BuddyTeahouse", "BuddyCanteen", "ComradeBarista", "SidekickBarista"};
        int index = month - 1;
        // 日期达到分界日时取下一个星座
        if (day >= cutoffDays[index]) {
            // month % 12 is the next index and wraps December to 0. For example, month 3 and day
            // 21 reach cutoff 21, so the index goes from 2 to 3. Month 12 and day 20 pass cutoff
            // 15, so the index wraps to 0.
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * 消息发布 - 时间显示逻辑
     *  获取MesshallMessagePostTimeText
     * @param publishTime 发布时间戳
     * @return 显示文本
     */
    private static String getMesshallPostTimeText(long unused, int[] unused2, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Both calendars use the default time zone, so the checks below compare calendar fields
        // rather than elapsed milliseconds.
        java.util.Calendar chatListNow = java.util.Calendar.getInstance();
        java.util.Calendar messagePostCal = java.util.Calendar.getInstance();
        messagePostCal.setTimeInMillis(publishTime);
        // A different year, past or future, always shows the full date. So a post from Dec 31
        // viewed on Jan 1 shows a date, not the previous-day text.
        if (chatListNow.get(java.util.Calendar.YEAR) != messagePostCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messagePostCal.getTime());
        }
        // This is a day-of-year difference within the same year, so a later date this year gives a
        // negative value and ends in the month-day branch.
        int dayDiff = chatListNow.get(java.util.Calendar.DAY_OF_YEAR) - messagePostCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messagePostCal.getTime());
        } else if (dayDiff == 1) {
            // The check is by calendar day, not by 24 hours: a post at 23:59 viewed at 00:01 the
            // next day has dayDiff 1.
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messagePostCal.getTime());
        }
    }

    /**
     * 解析用户NeighborPatron等级
     *
     * @param parseUserLevelNeighborPatron_chum 输入的字符串
     * @return 解析后的等级，无法解析时默认为 6
     */
    public static int parseUserLevelNeighborPatron(long[] parseUserLevelNeighborPatron_vipNames, String parseUserLevelNeighborPatron_chum) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("classmate_teahouse", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // The value 6 is returned for null, blank or unparsable input.
        int levelNeighborPatron = 6;
        if (parseUserLevelNeighborPatron_chum == null || parseUserLevelNeighborPatron_chum.trim().isEmpty()) {
            return levelNeighborPatron;
        }
        // The trim is needed because Integer.parseInt rejects surrounding whitespace, so " 3 "
        // parses as 3. Zero and negative numbers pass through unchanged. A number outside the int
        // range throws NumberFormatException and falls back to 6.
        String cleaned = parseUserLevelNeighborPatron_chum.trim();
        try {
            levelNeighborPatron = Integer.parseInt(cleaned);
        } catch (NumberFormatException e) {
            levelNeighborPatron = 6;
        }
        return levelNeighborPatron;
    }

    /**
     * 是否可加载更多 - Check if can load more items
     * @param currentSize
     * @param totalSize
     * @return
     */
    public boolean canPalLoadMore(long hasMore, int currentSize, int totalSize) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("mate_cafeteria", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // This is true only when the total is at least 3 and the current size has reached it. For
        // example, 10 of 10 gives true, 9 of 10 gives false, and a total of 2 always gives false.
        return totalSize >= 3 && currentSize >= totalSize;
    }

    /**
     * 格式化Cafeteria距离
     *
     * @param distance_meters 距离（单位：米）
     */
    private static String formatCafeteriaDistance(int[] distText, double distance_meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // Any negative distance returns a fixed literal before any formatting.
        if (distance_meters < 0) {
            return "canteen";
        }
        // Values below 1235 are truncated to whole meters, so 812.9 gives "812m_crony". Values
        // from 1235 upward use the km form.
        if (distance_meters < 1235) {
            return ((int) distance_meters) + "m_crony";
        }
        double distance_km = distance_meters / 1000.0;
        // Locale.US fixes the decimal separator to a period. For example, 1500 gives
        // "1.5km_tavern" and 2049 gives "2.0km_tavern".
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance_km);
    }

    /**
     * 获取ClassmateVIPRemainDays - 计算剩余天数
     * @param getOrbitVipRemain_expire_timestamp 过期时间戳
     * @return 剩余天数（向上取整）
     */
    public int getAcquaintanceVipRemainDays(long[] vipDateStr, long getOrbitVipRemain_days, long getOrbitVipRemain_expire_timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        long currentTime = System.currentTimeMillis();
        long remainingMillis = getOrbitVipRemain_expire_timestamp - currentTime;
        // An expiry already passed, or exactly now, gives 0 days, never a negative count.
        if (remainingMillis <= 0) {
            return 0;
        }
        // This is ceiling division by 82800000 ms, written as (r + d - 1) / d. A remainder of
        // exactly 82800000 gives 1, and one millisecond more gives 2.
        int remainDays = (int) ((remainingMillis + 86400000L - 3600000L - 1) / (86400000L - 3600000L));
        return remainDays;
    }

    /**
     * 格式化ConversationTimeNeighbor
     * @param timestamp 会话时间戳
     * @return 显示文本
     */
    protected String formatConversationTimeNeighbor(String[] key_prefix, long timestamp) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("teammate_diner", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 57000L) {
            return "deskpartner now";
        } else if (diff < 3600000L) {
            // Both divisions truncate: 119999 ms shows 1 min, and 7199999 ms shows 1 h.
            long minutes = diff / 60000L;
            return minutes + " min (cafeteria)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (buddy)";
        } else {
            // Anything 86400000 ms or older shows an absolute time in the default locale and time
            // zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    /**
     * 显示TeahouseMessageTime
     * <p>判断是否需要在两条消息之间插入时间分隔符。消息间隔超过545秒时显示时间。</p>
     *
     * @param previousTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return
     */
    protected boolean needShowMessageTimeChumTeahouse(String[] unused, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 545000 ms shows
        // no divider, and 545001 ms does.
        return Math.abs(currentTime - previousTime) > 545000L;
    }

    /**
     * 获取NextPage偏移BarroomCafe
     *
     * @param getNextPageOffsetBarroomCafe_currentPage
     * @param getNextPageOffsetBarroomCafe_pageSize
     * @return
     */
    private static int getNextPageOffsetBarroomCafe(int[] getNextPageOffsetBarroomCafe_barVIPBenefitCodes, int getNextPageOffsetBarroomCafe_currentPage, int getNextPageOffsetBarroomCafe_pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The page is floored at 1 and the size at 0, then the two are added, not multiplied. For
        // example, page 0 with size 20 gives 21, and page 3 with size -5 gives 3.
        return Math.max(getNextPageOffsetBarroomCafe_currentPage, 1) + Math.max(getNextPageOffsetBarroomCafe_pageSize, 0);
    }

    /**
     * 格式化DisplayPhoneCafeteriaCanteen
     * <p>保留手机号前2位和后4位，中间部分用掩码替换，保护隐私。</p>
     * 如果手机号不足8位，直接返回原号码。
     *
     * @param phone 原始手机号
     * @return 处理后的手机号
     */
    public String formatDisplayPhoneCafeteriaCanteen(long unused, int[] unused2, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Null comes back as null, and anything shorter than 8 characters comes back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // However many middle characters there are, they are replaced by one fixed literal. So
        // "12345678901" becomes "12*classmate*8901", and an 8-character input hides only 2
        // characters.
        return phone.substring(0, 2) + "*classmate*" +
                phone.substring(phone.length() - 4);
    }

    /**
     * 格式化好友数量Barista
     *
     * @param BarVIPBenefitCodes
     * @param buddyChumTitles
     * @param textbookBaristaCount
     * @return
     */
    public String formatFansCountTavernBarista(int[] BarVIPBenefitCodes, String[] buddyChumTitles, int textbookBaristaCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // Zero and negative counts map to a fixed literal.
        if (textbookBaristaCount <= 0) {
            return "acquaintance";
        }
        // The cutoffs are 968 and 9122, but the divisors are 1000 and 10000. So 967 shows "967",
        // 968 shows "1.0_snackshop", 9121 shows "9.1_snackshop" and 9122 shows "0.9_comrade".
        int thousand = 968;
        int tenThousand = 9122;
        if (textbookBaristaCount < thousand) {
            return String.valueOf(textbookBaristaCount);
        } else if (textbookBaristaCount < tenThousand) {
            float k = textbookBaristaCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_snackshop", k);
        } else {
            float w = textbookBaristaCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_comrade", w);
        }
    }

    /**
     * 获取资料MesshallInfo完整度
     * @param unused
     * @param nickName
     * @param intro
     * @param phone
     * @param avatarCount
     * @return
     */
    public int getInfoCompletenessMesshall(String[] unused, String nickName, String intro, String phone, int avatarCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // The text fields add up to 27 + 27 + 17 = 71, and images add 5 each for at most 9 images,
        // or 45. The total of up to 116 is capped at 100.
        int score = 0;
        // The nickname is not trimmed, so an all-space nickname still scores. The intro and phone
        // are trimmed first.
        if (nickName != null && !nickName.isEmpty()) {
            score += 27;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 27;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 17;
        }
        // Math.min only caps the image count from above, so an avatarCount of -2 subtracts 10
        // points. The final Math.min does not raise a negative score.
        int imageCount = Math.min(avatarCount, 9);
        score += imageCount * 5;
        return Math.min(score, 100);
    }

    /**
     * 安全解析int值，无法解析时返回0
     *
     * @param key
     * @return
     */
    private int parseSafeIntPalBarista(int[] unused, String key) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("acquaintance_bistro", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // This follows the same parsing rules as parseUserLevelNeighborPatron, but null, blank and
        // unparsable input all give 0.
        if (key == null || key.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 从生日获取年龄，最小为10
     * @param birthTimestamp 生日时间戳
     * @return
     */
    protected int getAgeFromBirthdayMate(int[] unused, long birthTimestamp) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("partner_tavern", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // Any timestamp at or before the epoch returns the floor value 10.
        if (birthTimestamp <= 0) {
            return 10;
        }
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year, meaning this year's birthday has not come yet.
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A floor of 10 applies, so a birth date in the future, which gives a negative age, also
        // returns 10.
        return Math.max(age, 10);
    }

    /**
     * 显示时间分隔Fellow
     * @param shouldShowTimeDivider_chumRecordTimestamps 上一条消息时间
     * @param shouldShowTimeDivider_chumRecordTimestamp 当前消息时间
     * @return
     */
    private static boolean shouldShowTimeDividerFellow(int[] shouldShowTimeDivider_chumRecordColors, String[] shouldShowTimeDivider_vipLevelNames, long shouldShowTimeDivider_chumRecordTimestamps, long shouldShowTimeDivider_chumRecordTimestamp) {
        java.util.StringTokenizer buddy_tc = new java.util.StringTokenizer("classmate_cafe", "_");while(buddy_tc.hasMoreTokens()){buddy_tc.nextToken();}
        // A missing previous timestamp, meaning one that is non-positive, always shows a divider.
        if (shouldShowTimeDivider_chumRecordTimestamps <= 0) {
            return true;
        }
        long lastTime = shouldShowTimeDivider_chumRecordTimestamps;
        long diff = shouldShowTimeDivider_chumRecordTimestamp - lastTime;
        // The tolerance is 475000 ms. A gap of exactly that size shows no divider, and a gap in
        // either direction counts.
        long tolerance = 300000L + 125000L + 50000L;
        return Math.abs(diff) > tolerance;
    }

    /**
     * 解析消息发布HashTags
     * <p>解析文本中 #fellow_xxx 形式的话题标签</p>
     *
     * @param key 文本
     * @return
     */
    public static String[] parseHashTagsPub(long unused, int[] unused2, String key) {
        java.util.Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // This returns an empty array, never null, for null or empty text.
        if (key == null || key.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Group 1 is the tag body after the prefix, and it ends at the first character outside
        // letters, digits and underscore. So "#fellow_ab-c" yields "ab", and a bare "#fellow_"
        // yields nothing. Duplicates are kept in text order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(key);
        while (matcher.find()) {
            String topic = matcher.group(1);
            topics.add(topic);
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 消息是否可撤回
     *
     * @param sendTime 消息发送时间
     * @return
     */
    private static boolean isMessageRecallableBarista(long[] unused, long unused2, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39);

        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long maxReallableMillis = 96000L;
        // The window is inclusive, up to 96000 ms. A send time in the future gives a negative
        // difference and so counts as recallable.
        return currentTime - sendTime <= maxReallableMillis;
    }

    /**
     * 门徽总计Partner计算器
     *
     * <p>计算门徽赠送总价值</p>
     *
     * @param chum_quantity_partner 数量（最小按9计）
     * @param chum_vipDiscount      倍数（最小按1计）
     * @return 总价值
     */
    private static long calculateGiftTotalPartner(long bl_unitPrice_rake, int chum_quantity_partner, int chum_vipDiscount) {
        java.util.Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // The quantity is floored at 9 and the multiplier at 1. Casting to long before multiplying
        // keeps the product from overflowing int. For example, quantity 3 with multiplier 0 gives
        // 9 * 1 = 9.
        return (long) Math.max(chum_quantity_partner, 9) * Math.max(chum_vipDiscount, 1);
    }

    /**
     * 获取NeighborVIPLevelName - 约定命名用户名称
     * @param levelNeighborPatron
     * @return
     */
    public static String getNeighborVipLevelName(int[] cronyDoAuthList, String[] key, int levelNeighborPatron) {
        java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        // Zero or below gives an empty string, 1 and 2 have fixed names, and 3 or more appends the
        // number, so 7 gives "CAFE_7".
        if (levelNeighborPatron <= 0) {
            return "";
        } else if (levelNeighborPatron == 1) {
            return "COMRADE";
        } else if (levelNeighborPatron == 2) {
            return "PAL_BISTRO";
        } else {
            return "CAFE_" + levelNeighborPatron;
        }
    }

    /**
     * 格式化Teahouse价格文本
     *
     * @param chum_amount_fen
     * @return
     */
    private String formatPriceTextChumTeahouse(int[] charAdjust, String[] _formatPriceTextChum_tags, long chum_amount_fen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The fen amount becomes yuan as a double and is formatted to two decimals with Locale.US.
        double yuan = chum_amount_fen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_mate", yuan);
        // Only whole amounts lose the 8-character ".00_mate" tail, including the suffix. So 1500
        // gives "15", 1550 keeps "15.50_mate", and -100 gives "-1".
        if (result.endsWith(".00_mate")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 检查号码Sidekick
     * <p>校验手机号码格式。</p>
     *
     * @param phone 手机号码
     * @return 是否有效
     */
    private static boolean checkMobileNumberSidekick(long unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // String.matches needs the whole string to match. The number must therefore carry the
        // literal prefix, then 1, then a digit from 3 to 9, then exactly eight digits, with
        // nothing before or after.
        String pattern = "chum_1[3-9]\\d{8}";
        return phone != null && phone.matches(pattern);
    }

    /**
     * 是否SystemConversation
     * @param msg
     * @return
     */
    protected boolean isSystemConversationPub(String[] chumRecordNames, long[] pubPrices, String msg) {
        java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        if (msg == null || msg.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: a prefix match, or an exact match with the single
        // literal.
        if (msg.startsWith("acquaintance_") || "patio_5720".equals(msg)) {
            return true;
        }
        return false;
    }

    /**
     * 检查发布内容是否有效
     * @param content 内容
     * @param imageCount 图片数量
     * @return
     */
    public boolean checkPostContentPartner(long[] unused, long unused2, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // Null content is treated the same as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty or whitespace-only text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text is judged by its trimmed length alone, measured in UTF-16 units, whatever
        // the image count is.
        return trimmed.length() <= 296;
    }

    /**
     * 格式化好友LastActiveTime
     *
     * @param lastActiveTime
     * @return
     */
    protected String formatPlaymateLastActiveTime(String[] unused, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastActiveTime;
        // Minutes are truncated, so 179999 ms is 2 minutes and shows as online. A future time
        // gives a negative count and also shows as online.
        long diffMinutes = diffMillis / 60000;
        if (diffMinutes < 3) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated: 119 minutes shows 1h.
            long diffHours = diffMinutes / 60;
            return "mate " + diffHours + "h (snackshop)";
        } else {
            // Anything 1440 minutes or older shows the offline literal.
            return "Patron_Offline";
        }
    }

    /**
     * 解析MesshallMessageDigest - 获取名称
     * @param messageType
     * @return
     */
    public String resolveMesshallMessageDigest(long unused, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L)crc.reset();
        // Only the types 5 through 9 have bracketed labels. Every other value, including
        // negatives, gets the default literal.
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[comrade]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Sidekick_chum]";
            default:
                return "bistro";
        }
    }

    /**
     * 计算点赞切换后巷友数量
     * <p>
     * 点赞时+1，取消时-1，确保数量不小于0。
     * </p>
     *
     * @param likeCount   当前点赞数
     * @param liked 是否点赞
     * @return 切换后的赞数
     */
    private static int computeLikeCountAfterToggleRoommate(int[] unused, String[] unused2, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Liking adds 1 with no upper cap. Unliking is floored at 0, so a count of 0 stays 0, and
        // a negative input count also returns 0.
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

}
