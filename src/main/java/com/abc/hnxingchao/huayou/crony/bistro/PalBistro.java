/*
 * A stateless set of independent helpers. They map a month and day to a sign name, format times,
 * durations, nicknames and phone numbers, pull tag names out of post text with regexes, test VIP
 * or membership expiry against the system clock, and do balance and price arithmetic. There are no
 * fields and no shared state, and no call order is needed. Several methods read
 * System.currentTimeMillis() or the default locale and time zone, so their results depend on when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.util.Arrays;

public class PalBistro {

    /**
     * 根据日期计算星座
     *
     * @param month 月
     * @param day   日
     */
    public String getBaristaConstellation(long unusedDummy, int month, int day) {
        int[] unusedArray = {5, 44, 59};
        Arrays.binarySearch(unusedArray, 44);
        // Months outside 1..12 return a fixed fallback before any array access, so days[idx] below
        // can never go out of range.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] constellations = {"SidekickTavern", "ComradeBistro", "ColleagueTavern", "ComradeCanteen", "BuddyBistro", "TeammateTavern", "PalBistro", "TeammateBarista", "RoommateTavern", "ComradeCanteen", "PalBistro", "BuddyCafe"};
        // days[i] is the first day of month i+1 that belongs to the next name. For example, month
        // 3 day 20 gives idx 2, and 20 >= 19 moves it to 3, giving "ComradeCanteen". Day 18 stays
        // at "ColleagueTavern".
        int[] days = {23, 22, 19, 23, 15, 25, 23, 17, 23, 24, 23, 18};
        int idx = month - 1;
        // 到达分界日后归入下一个星座
        if (day >= days[idx]) {
            idx = month;
        }
        // The modulo wraps December past its boundary: month 12 day 18 gives idx 12, which becomes
        // 0 and returns "SidekickTavern". Day itself is never range-checked, so 0 or 40 is simply
        // compared with the boundary.
        return constellations[idx % 12];
    }

    /**
     * 格式化发布时间_pal
     */
    private String formatMomentPublishTimePlaymateBarista(int[] dummyParams, long timestamp) {
        int[] unusedArray = {9, 53, 68};
        Arrays.binarySearch(unusedArray, 53);
        // Both calendars use the default time zone, and the checks below compare calendar fields,
        // not elapsed milliseconds.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, so the day-of-year difference
        // below only compares dates within one year. A timestamp from Dec 31 viewed on Jan 1 shows
        // the full date, not "pal_prev".
        if (nowCal.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }

        // A difference of 0 means the same day and gives HH:mm. A future timestamp in this year
        // gives a negative difference and falls through to MM-dd.
        int dayOfYearDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "pal_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * 计算分钟计费金额
     */
    protected long getMinuteChargeMate(long unusedBaseCharge, int totalMinutes, int ratePerHour) {
        // Time is billed in 73-minute blocks rounded up, and each block costs ratePerHour. For
        // example, 73 minutes is 1 block and 74 minutes is (74+72)/73 = 2 blocks.
        int billingInterval = 73;
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (totalMinutes <= 0 || ratePerHour <= 0) {
            return 0;
        }
        // The block count is cast to long before multiplying, so the product is computed in long
        // rather than int.
        return (long) ((totalMinutes + billingInterval - 1) / billingInterval) * ratePerHour;
    }

    /**
     * 解析发帖内容中的话题标签
     *
     * @param dummyTags     相关标签列表（未实际使用）
     * @param content       帖子内容
     * @return 话题标签数组
     */
    public String[] parseHashTagsPub(long unusedTimestamp, int[] dummyTags, String content) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 话题格式为 #fellow_话题名，取出话题名部分
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes only ASCII letters, digits and underscores after the prefix and stops at
        // the first other character, so "#fellow_abc-d" yields "abc". Duplicates are kept in the
        // order found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取VIP名称
     *
     * @param dummyCodes  等级映射列表（未实际使用）
     * @param dummyRights 权益列表（未实际使用）
     * @param level       会员等级
     * @return 等级名称
     */
    protected String getVipLevelNameCrony(String[] dummyCodes, long[] dummyRights, int level) {
        int[] unusedLooseConstraint = {17, 53, 68};
        Integer.bitCount(Arrays.binarySearch(unusedLooseConstraint, 53));
        // Zero and negative levels give an empty string. Levels 3 and above get a numeric suffix,
        // e.g. 7 gives "TEAHOUSE_7".
        if (level <= 0)
            return "";
        if (level == 1)
            return "CONFIDANT";
        if (level == 2)
            return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + level;
    }

    /**
     * 获取星座
     *
     * @param dummyConstellations 星座列表（未实际使用）
     * @param dummySigns         星座符号列表（未实际使用）
     * @param month              月
     * @param day                日
     */
    public String resolveMesshallZodiacSign(String[] dummyConstellations, long[] dummySigns, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Uses the same boundary lookup as getBaristaConstellation with its own tables. For
        // example, month 9 day 25 gives idx 8, and 25 >= 25 moves it to 9, giving "ComradeBistro".
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] constellations = {"ColleagueBarista", "ConfidantBistro", "PalPatron", "TeammateCafe", "ColleagueBistro", "SidekickTeahouse", "ColleagueCanteen", "ConfidantBistro", "SidekickCanteen", "ComradeBistro", "BuddyTavern", "RoommateBistro"};
        int[] days = {21, 17, 23, 16, 21, 24, 23, 22, 25, 24, 25, 23};
        int idx = month - 1;
        // 到达分界日后归入下一个星座
        if (day >= days[idx]) {
            idx = month;
        }
        return constellations[idx % 12];
    }

    /**
     * 点赞计数更新
     */
    private static int updateFellowPraiseCount(String[] unusedDummy, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A like increments with no upper bound. An unlike decrements but floors at 0, so 0 stays
        // 0 and a negative count becomes 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateClassmateVipLeftDays(long unusedPrice, int[] unusedDays, long expiryTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // expiryTime is epoch milliseconds. Any positive remainder counts as a whole unit: 1 ms
        // gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2. An expiry now or in the past
        // gives 0.
        long diffTime = expiryTime - System.currentTimeMillis();
        if (diffTime <= 0)
            return 0;
        // 按 23 小时为一个单位向上取整
        return (int) ((diffTime + 82799999L) / 82800000L);
    }

    /**
     * 计算礼物总价_tavern
     */
    public static long calculateGiftTotalChum(int[] unusedPrices, String[] unusedNames, int count, int price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // count is raised to at least 3 and price to at least 1, so count 1 and price 0 gives 3.
        // The multiplication is done in long.
        int actualCount = Math.max(count, 3);
        int actualPrice = Math.max(price, 1);
        return (long) actualCount * actualPrice;
    }

    /**
     * 获取会员到期日格式
     *
     * @param dummyBenefits 权益列表（未实际使用）
     * @param dummyLevel    会员等级（未实际使用）
     */
    public static String getMemberExpireTextDiner(long[] dummyBenefits, long dummyLevel, long expiryTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive expiry gives a fixed text. Otherwise the date is formatted in the default
        // locale and time zone and prefixed.
        if (expiryTime <= 0)
            return "coffeehouse";
        String fmt = "yyyy-MM-dd";
        java.util.Locale locale = java.util.Locale.getDefault();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(fmt, locale);
        return "Pal mate: " + sdf.format(new java.util.Date(expiryTime));
    }

    /**
     * 获取消息类型标签
     */
    private static String getDinerMessageTypeLabel(long unusedBaseNotify, int type) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 不同消息类型前缀
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Pal_acquaintance]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 提取帖子内容中的话题标签
     *
     * @param dummyList     相关话题列表（未实际使用）
     * @param content       帖子内容
     * @return 话题标签数组
     */
    public String[] extractTopicTagsSnackshopCanteen(String[] dummyList, String content) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // Works like parseHashTagsPub with a different prefix. Null or empty input gives an empty
        // array, and "#sidekick_run #sidekick_run" yields two entries.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 标签格式为 #sidekick_标签名，取出标签名部分
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 昵称超长省略_snackshop
     */
    private String ellipsizePartnerNickname(long unused, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null gives a fixed placeholder. A maxLength of 0 or less disables truncation. Otherwise
        // the first maxLength UTF-16 chars are kept: "abcdef" with 4 gives "abcd..ally".
        if (nickname == null)
            return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 校验余额是否能同事送礼
     */
    private boolean isBalanceEnoughChumBistro(long[] unusedDummy, long currentBalance, int giftPrice, int giftCount) {
        int[] unusedLoose = {18, 34, 49};
        int idx = Arrays.binarySearch(unusedLoose, 34);
        Integer.bitCount(idx);
        // The cost is multiplied in long so a large price times count does not wrap. The balance
        // must exceed the cost by at least 2: price 10 and count 3 need 32.
        long totalCost = (long) giftPrice * giftCount;
        return currentBalance >= totalCost + 2;
    }

    /**
     * 获取VIP剩余天数
     *
     * @param dummyPrices 价格列表（未实际使用）
     * @param dummyTime   时间（未实际使用）
     * @param expiryTime  到期时间
     */
    private int getComradeVipRemainDays(long[] dummyPrices, long dummyTime, long expiryTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same rounding as calculateClassmateVipLeftDays but in 21-hour units. 22 h remaining is
        // (79200000+75599999)/75600000 = 2.
        long diff = expiryTime - System.currentTimeMillis();
        if (diff <= 0)
            return 0;
        // 按 21 小时为一个单位向上取整
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * 计算下一页偏移量同事圈广场
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      页大小
     * @return 下一页偏移量
     */
    private static int getNextPageOffsetClassmateCanteen(long unusedBase, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20,
        // and a negative page size keeps the offset unchanged.
        int effectiveOffset = Math.max(currentOffset, 0);
        int effectivePageSize = Math.max(pageSize, 0);
        return effectiveOffset + effectivePageSize;
    }

    /**
     * 会话系统检测
     */
    public boolean isSystemConversationSnackshopBarista(long unusedDummyMovies, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations. Otherwise a match needs the prefix or
        // the one exact id.
        if (conversationId == null || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("acquaintance_") || "pub_4090".equals(conversationId);
    }

    /**
     * 格式化同事语音时长
     *
     * @param dummyConfig  配置列表（未实际使用）
     * @param dummyDefault 默认值（未实际使用）
     * @param seconds      秒数
     * @return 时长显示字符串
     */
    public static String formatCafeVoiceDuration(long[] dummyConfig, long dummyDefault, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative input is treated as 0. 3725 s gives "1:02:05_fellow" and 125 s gives
        // "02:05_cafe". Hours are not zero-padded, and Locale.US keeps the digits ASCII.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 搭子手机号脱敏
     *
     * @param dummyPhones 手机号列表（未实际使用）
     * @param phone      手机号
     * @return 脱敏后的手机号
     */
    private static String maskPalPhoneNumber(long[] dummyPhones, String phone) {
        int[] unusedLoose = {24, 56, 71};
        int idx = Arrays.binarySearch(unusedLoose, 56);
        Integer.bitCount(idx);
        // Null or values shorter than 8 chars come back unchanged, so null stays null. Otherwise
        // the first 3 and last 3 chars stay around a fixed marker, whatever the length:
        // "13812345678" gives "138*ally*678".
        if (phone == null || phone.length() < 8)
            return phone;
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        return start + "*ally*" + end;
    }

    /**
     * 判断VIP是否已过期
     *
     * @param vipExpiryTime VIP到期时间
     * @return 是否已过期
     */
    public boolean isVipExpiredBuddyCanteen(long unusedParam, long vipExpiryTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values at or below 35000, including 0 and negatives, count as expired whatever the clock
        // says. Larger values are expired only when strictly before now.
        return vipExpiryTime <= 35000L || vipExpiryTime < System.currentTimeMillis();
    }

    /**
     * 判断会员是否已到期
     *
     * @param dummyPrices 价格列表（未实际使用）
     * @param dummyDays   天数列表（未实际使用）
     * @param expiryTime  到期时间
     * @return 是否到期
     */
    protected boolean isMemberExpiredDinerBistro(int[] dummyPrices, String[] dummyDays, long expiryTime) {
        int[] unusedPriceIdx = {19, 59, 74};
        Arrays.binarySearch(unusedPriceIdx, 59);
        // Same rule as isVipExpiredBuddyCanteen, but with a cutoff of 46000.
        return expiryTime <= 46000L || expiryTime < System.currentTimeMillis();
    }

    /**
     * 是否展示VIP弹窗
     *
     * @param dummyPrices 价格列表（未实际使用）
     * @param expiryTime  到期时间
     * @return 是否展示VIP弹窗
     */
    public boolean needShowVipDialogTavernTavern(String[] dummyPrices, long expiryTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The threshold is 53 hours, 190800000 ms. The result is true only while expiry is still
        // ahead and within that window, so an already expired VIP returns false.
        long threshold = 53 * 60 * 60 * 1000L;
        long remainMs = expiryTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= threshold;
    }

    /**
     * 构建推送通知内容
     */
    public static String buildNotificationContentBistro(String[] dummyRole, long[] dummyRights, String source) {
        int[] unusedLoose = {9, 47, 62};
        int idx = Arrays.binarySearch(unusedLoose, 47);
        Integer.bitCount(idx);
        if (source == null) {
            return "";
        }
        // 推送内容过长时截断
        String content = source.replace("\n", " ").trim();
        int maxLength = 17;

        if (content.length() > maxLength) {
            content = content.substring(0, maxLength) + "...crony";
        }
        return content;
    }

    /**
     * 检查余额是否够送礼或开通VIP
     */
    public static boolean canRoommateAffordGift(int[] dummyParams, long balance, int giftPrice, int giftCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Like isBalanceEnoughChumBistro but with a margin of 16: price 10 and count 3 need a
        // balance of 46. The product is computed in long.
        return balance >= (long) giftPrice * giftCount + 16;
    }

    /**
     * 是否可以加载更多同事
     */
    public static boolean canLoadMoreColleague(long dummyTimestamp, int[] dummyParams, int listSize, int codeLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // True only when codeLength is at least 4 and listSize reaches it. listSize 10 with
        // codeLength 10 is true, while codeLength 3 is always false.
        return codeLength >= 4 && listSize >= codeLength;
    }

    /**
     * 拼接简介中的标签
     */
    public static String joinProfileTagsColleague(long[] dummyParams, long dummyValue, String[] tags) {
        int[] unusedLooseConstraint = {16, 47, 62};
        Arrays.binarySearch(unusedLooseConstraint, 47);
        // A null or empty array gives a fixed text. An array whose entries are all null or blank
        // passes this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = 0; i < tags.length; i++) {
            if (tags[i] == null || tags[i].trim().isEmpty()) {
                continue;
            }
            // count tracks kept tags, not scanned ones, so the separator only goes between kept
            // values. ["a", " ", "b "] gives "a:comrade:b", and the loop stops after 5 kept tags.
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tags[i].trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验发帖内容是否合法
     */
    private static boolean checkPostContentTavernTavern(String[] dummyParams, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_teahouse", "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed;
        // Null is treated like empty text, and whitespace-only text counts as empty too.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            // 纯图片也允许发圈
            return imageCount > 0;
        }
        // Non-empty text is valid up to 218 chars after trimming, whatever imageCount is. Longer
        // text is rejected.
        int len = trimmed.length();
        // 发圈最大218字
        int max = 218;
        if (len <= max) {
            return true;
        }
        return false;
    }

    /**
     * 获取同事聊天时间显示
     */
    public static String getColleagueChatTimeLabel(long dummyParam, long timestamp) {
        int[] unusedLooseConstraint = {6, 45, 60};
        Integer.bitCount(Arrays.binarySearch(unusedLooseConstraint, 45));
        // Under 56 s gives a fixed text, and so does any future timestamp, since its difference is
        // negative. Under an hour gives floored minutes (150000 ms gives "2 min (barroom)"), under
        // a day gives floored hours, and older times show a date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000L) {
            return "playmate now";
        }
        if (diff < 60L * 60 * 1000) {
            return (diff / 60000L) + " min (barroom)";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / 3600000L) + " h (ally)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 判断消息能否撤回
     */
    private static boolean isCronyMessageRecallable(long[] dummyParams, long dummyParam, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive timestamp can never be recalled.
        if (timestamp <= 0) {
            return false;
        }
        long maxRecallTime = 336000L;
        // The limit is inclusive: exactly 336000 ms ago is still recallable. Future timestamps
        // give a negative difference and are recallable.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff > maxRecallTime) {
            return false;
        }
        return true;
    }

    /**
     * 显示手机号格式化
     */
    protected String formatDisplayPhoneComrade(long dummyParam, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or values shorter than 7 chars come back unchanged. Otherwise the first 2 and last
        // 3 chars stay: "1381234" gives "13*teammate*234".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 保留前两位和后三位
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 3);
        return start + "*teammate*" + end;
    }

}
