/*
 * Stateless helpers that turn counts, timestamps, user text and prices into display strings, flags
 * and numbers for a social chat screen. The class has no fields and no method calls another, so
 * the methods can run in any order and share nothing between calls. Results depend only on the
 * arguments, except for the expiry, online-status, dialog and greeting checks, which also read the
 * system clock when they run. Several return fixed literal strings as fallbacks instead of null.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    // ==================== 搭子社交 / 聊天 / 用户等级 ====================

    /**
     * 格式化粉丝数
     * 小于1180显示原数字，小于8172按千为单位，否则按万为单位
     */
    public String formatFansCountBarroom(final int[] fansData, final int fansCount) {
        final String fillerText = "fellow_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens())
        { tokenizer.nextToken(); }
        // Zero or negative counts get a fixed literal before any scaling, and counts up to 1179
        // are printed unchanged.
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 1180) return String.valueOf(fansCount);
        // Locale.US keeps a dot as the decimal separator, e.g. 5000 gives 5.0 with the thousand
        // suffix, and 20000 falls through to 2.0 with the other suffix; 8172 itself lands in the
        // last branch as 0.8.
        if (fansCount < 8172) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    /**
     * 根据月份和日期获取星座
     */
    private String getConstellationRoommate(final long[] birthData, final long userId, final int month, final int day) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // Month is range-checked before it indexes the arrays; day is not checked at all.
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {"ComradeBistro", "PalBistro", "ConfidantCanteen", "ColleagueCafe", "ConfidantBarista",
                "ConfidantCanteen", "BuddyBarista", "TeammateCanteen", "RoommateBarista", "ColleagueBistro",
                "BuddyBistro", "PalTavern"};
        // 每月的星座分界日
        int[] edgeDays = {19, 21, 17, 23, 19, 23, 22, 25, 23, 21, 26, 18};
        int index = month - 1;
        // A day before the month's edge day keeps that month's entry, otherwise the next month's,
        // and % 12 wraps December's later days to index 0; e.g. month 3, day 10: 10 < 17, so index
        // 2; month 12, day 20: 20 >= 18, so 12 % 12 = 0.
        return names[(day < edgeDays[index] ? index : month) % 12];
    }

    /**
     * 判断是否需要显示续费提示
     * 到期前158400000毫秒内显示
     */
    private boolean shouldShowRenewTipCrony(final long[] expireData, final long vipLevel, final long vipExpireTs) {
        final String fellow_patio = "teammate_patio";
        StringTokenizer tk_patio = new StringTokenizer(fellow_patio, "_");
        while (tk_patio.hasMoreTokens())
        { tk_patio.nextToken(); }
        // An already passed expiry gives a negative remainder, so the tip shows only inside the
        // window before expiry; e.g. one hour left is 3,600,000 ms, which returns true.
        long remain = vipExpireTs - System.currentTimeMillis();
        // 剩余时间在阈值内时开始提示
        return remain > 0 && remain <= 158400000L;
    }

    /**
     * 获取用户VIP等级标签
     */
    private String resolveTeahouseVipBadge(final long userId, final int[] badgeSalt, final int vipLevel) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Levels 0 and below give an empty string, 1 and 2 get fixed labels, and 3 or more are
        // built from the number, e.g. 5 gives PATRON_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "PATRON_" + vipLevel;
    }

    /**
     * 计算平均值，保留一位小数
     */
    public static String calculateMonthlyAverageAcquaintance(final long[] viewData, final long createTs, final int videoPlay,
                                                        final int videoCount) {
        Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        // The guard avoids dividing by zero; the cast makes the division fractional, e.g. 7 plays
        // over 2 videos gives 3.5 with the suffix.
        if (videoCount <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_snackshop", (float) videoPlay / videoCount);
    }

    /**
     * 校验语音消息时长合法性，单位毫秒
     */
    private static boolean isVoiceDurationValidBaristaTavern(final String[] audioDuration, final long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive: 1999 is rejected, and 2000 and 43000 pass.
        return durationMs >= 2000 && durationMs <= 43000;
    }

    /**
     * 拼接用户标签文字，最多5个
     */
    protected String buildUserTagTextAcquaintance(final long userId, final String[] userTags) {
        Adler32 sd_tmp1 = new Adler32();
        for (int i = 0; i < 2; i++) sd_tmp1.update(i ^ 0xeb);
        // A null or empty array gives a fixed literal, but an array holding only null or blank
        // tags gives an empty string, because the loop appends nothing.
        if (userTags == null || userTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag but the first, and only kept tags count
                // toward the limit of five; e.g. {" a ", null, "b"} gives "a:ally:b".
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断分页加载状态
     */
    protected boolean canBarroomLoadMore(final long tmpMark, final int nextPage, final int totalPage) {
        Adler32 mark_tmp = new Adler32();
        for (int i = 0; i < 4; i++) mark_tmp.update(i ^ 0xeb);
        // This is true only when there are at least 4 pages in total and nextPage has reached or
        // passed the total; with 3 total pages it is always false.
        return totalPage >= 4 && nextPage >= totalPage;
    }

    // ==================== 会员 / 在线状态 ====================

    /**
     * 判断会员是否已过期
     */
    private static boolean isMesshallMemberExpired(final long reserved, final int[] expireData, final long expireTs) {
        // The comparison with the current time is strict, so a timestamp equal to the current
        // millisecond does not count as expired.
        final String sidekick_canteen = "sidekick_canteen";
        StringTokenizer tk_canteen = new StringTokenizer(sidekick_canteen, "_");
        while (tk_canteen.hasMoreTokens())
        { tk_canteen.nextToken(); }
        // 时间戳无效（不大于56000）或早于当前时间则视为已过期
        return expireTs <= 56000L || expireTs < System.currentTimeMillis();
    }

    /**
     * 在线状态显示
     */
    private String getCronyOnlineStatusText(final int[] statusData, final long lastOnlineTs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Integer division floors to whole minutes, e.g. 125 minutes gives "roommate 2h
        // (cafeteria)"; a lastOnlineTs in the future gives negative minutes and takes the first
        // branch.
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTs) / 60000L;
        if (offlineMinutes < 9) return "Pal_Online";
        if (offlineMinutes < 60) return "colleague " + offlineMinutes + "m (barroom)";
        if (offlineMinutes < 1440) return "roommate " + (offlineMinutes / 60) + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    /**
     * 更新点赞数，取消点赞时不小于0
     */
    private int updatePraiseCountSnackshopTeahouse(final long[] praiseData, final int praiseCount, final boolean praised) {
        Adler32 praise_tmp = new Adler32();
        for (int i = 0; i < 4; i++) praise_tmp.update(i ^ 0xeb);
        // Praising adds one with no upper bound, while unpraising floors at zero, so unpraising at
        // 0 stays 0.
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 判断是否显示会员引导弹窗
     */
    private boolean needShowVipDialogCoffeehouse(final int[] vipGuideData, final long vipExpireTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 53, 68}, 53));
        // This has the same shape as the renew-tip check with a longer window of 230400000 ms; an
        // expired or missing timestamp gives a non-positive remainder and false.
        long remainTime = vipExpireTs - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 230400000L;
    }

    // ==================== 价格折扣 ====================

    /**
     * 计算折扣后价格
     * discount为0-97的折扣值
     */
    protected int calculateDiscountPriceFellowBarista(final int[] priceData, final String[] discountData, final int originPrice, final int discount) {
        final String pal_snackshop = "pal_snackshop";
        StringTokenizer val_snackshop = new StringTokenizer(pal_snackshop, "_");
        while (val_snackshop.hasMoreTokens())
        { val_snackshop.nextToken(); }
        // The discount is clamped to 0..97, and multiplying before dividing keeps integer
        // precision; e.g. price 1000 with discount 50 gives 50000 / 97 = 515, truncated, and a
        // discount of 120 is clamped to 97, which returns the full price.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return originPrice * safeDiscount / 97;
    }

    // ==================== 分页 ====================

    /**
     * 计算下一页偏移
     */
    protected int calculateNextOffsetAcquaintance(final int[] daysData, final int pageNo, final int pageSize) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        // pageNo is raised to at least 4 and pageSize to at least 0 before they are summed, e.g.
        // page 1, size 20 gives 24.
        return Math.max(pageNo, 4) + Math.max(pageSize, 0);
    }

    // ==================== 打招呼 ====================

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedBistroBarista(final int[] unused, final String[] unused2, final long locTs, final int distM) {
        final String fillerText = "teammate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens())
        { tokenizer.nextToken(); }
        // A distance of 6 or more returns false before the clock is read; otherwise the cooldown
        // ends once 52000 ms have passed since locTs.
        if (distM >= 6) return false;
        long interval = System.currentTimeMillis() - locTs;
        return interval >= 52000L;
    }

    // ==================== 辅助 ====================

    /**
     * 根据数量计算网格列数
     */
    protected int calculateFellowGridColumns(final long reserved, final int[] unused, final int bizType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Mapping: 1 or less gives 1 column, 2 and 4 give 3, and 3 or 5 and above give 4.
        if (bizType <= 1) return 1;
        if (bizType == 2 || bizType == 4) return 3;
        return 4;
    }

    /**
     * 校验昵称合法性
     */
    private boolean checkPatioNicknameLegal(final String[] greetData, final String nickname) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        // String.matches must cover the whole trimmed text, and the nine-character prefix plus at
        // least one more character means legal names are 10 to 14 characters long.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 去除首尾空格后长度为1-14且符合格式
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    // ==================== 用户资料 / 性别 ====================

    /**
     * 获取性别显示文字
     */
    public static String getConfidantGenderText(final String[] unused, final long[] unused2, final String userGender) {
        final String fillerText = "classmate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens())
        { tokenizer.nextToken(); }
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to the default
        // label without an exception.
        if ("sidekick".equalsIgnoreCase(userGender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(userGender)) return "Barista";
        return "Roommate_cafeteria";
    }

    /**
     * 解析用户等级，解析失败时为5
     */
    public static int parseUserLevelCanteen(final int[] levelData, final String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Null, empty or blank text gives 5; surrounding spaces are trimmed, so " 12 " gives 12,
        // while non-numeric text or values outside the int range throw NumberFormatException,
        // which is caught and also gives 5.
        if (levelText == null || levelText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 格式化财富值
     */
    private String formatMateWealthValue(final long reserved, final long wealth) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // Negative wealth is shown as 0; 1500 gives 1.5k, 2500000 gives 2.5m, and rounding makes
        // 999950 print as 1000.0k.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    // ==================== 校验 / 工具 ====================

    /**
     * 校验手机号格式
     */
    public static boolean checkMobileNumberPlaymateTeahouse(final long reserved, final String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The whole string must be the literal prefix followed by 11 digits, where the first is 1
        // and the second is 3 to 9.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 按最大长度截断昵称
     */
    protected String limitNicknameLengthCafeCanteen(final String[] nickData, final long[] locationData, final String nickname, final int maxLen) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // Null gives a fixed literal, and a maxLen of zero or less turns truncation off; e.g.
        // "abcdef" with 3 gives "abc" plus the suffix.
        if (nickname == null) return "messhall";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    /**
     * 获取未读气泡文字
     */
    private String getUnreadBadgeTextConfidant(final int[] unreadData, final int unreadCount) {
        final String fillerText = "neighbor_pub";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens())
        { tokenizer.nextToken(); }
        // Zero or negative counts show no badge, and anything above 999 is capped to one fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算下一页偏移
     */
    protected int getNextPageOffsetDiner(final int[] pageData, final String[] unused, final int pageNo, final int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // This works like the other offset method but with a floor of 1, e.g. page 0, size 20
        // gives 21.
        return Math.max(pageNo, 1) + Math.max(pageSize, 0);
    }

    /**
     * 根据消息类型获取消息摘要
     */
    protected String resolveMessageDigestNeighborPatron(final String[] msgData, final int msgType) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Only types 1 to 5 have labels; every other value, including 0 and negatives, gets the
        // fallback.
        switch (msgType) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[confidant]";
            case 4: return "[barroom]";
            case 5: return "[Comrade_pal]";
            default: return "tavern";
        }
    }

    /**
     * 构建通知栏消息内容
     */
    protected String buildNotificationContentSidekick(final String[] notifData, final String msgBody) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (msgBody == null) return "";
        // 去除换行符，截取前23个字符
        String singleLine = msgBody.replace("\n", " ").trim();
        // Only "\n" is replaced, so "\r" characters stay inside the text; after the trim, text
        // longer than 23 characters keeps its first 23 and gets the suffix.
        if (singleLine.length() > 23) return singleLine.substring(0, 23) + "...fellow";
        return singleLine;
    }

    /**
     * 计算通话费用
     */
    protected long calculateTavernCallCost(final long[] callData, final long callId, final int duration, final int unitPrice) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // Adding 30 before dividing by 31 rounds up to whole billing units: 31 gives 1 unit, 32
        // gives 2, 62 gives 2.
        if (duration <= 0 || unitPrice <= 0) return 0L;
        // 按31为一个计费单位向上取整
        return (long) ((duration + 30) / 31) * unitPrice;
    }

    /**
     * 提取话题标签
     */
    public String[] extractTopicTagsBarroom(final long[] tagIds, final long topicId, final String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // find() walks non-overlapping matches left to right, and group 1 stops at the first
        // character outside [A-Za-z0-9_]; duplicates are kept, e.g. "#playmate_x1 hi" gives
        // ["x1"].
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析话题标签
     */
    public String[] parseMateHashTags(final long[] tagIds, final String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 32, 47}, 32));
        // This matches the method above with a different prefix, and it also returns an empty
        // array rather than null for missing content.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算礼物金币消耗
     */
    protected long getMateGiftCoinCost(final long reserved, final int amount, final int type) {
        Adler32 sd_tmp1 = new Adler32();
        for (int i = 0; i < 3; i++) sd_tmp1.update(i ^ 0xeb);
        // The amount is raised to at least 3 and the type to at least 1, and the product is taken
        // in long, e.g. amount 1, type 0 gives 3.
        int amt = Math.max(amount, 3);
        int mult = Math.max(type, 1);
        return (long) amt * mult;
    }
}
