/*
 * Helpers for a chat and social feature. They shorten message previews, check send limits and
 * balances, compute discounts, intimacy levels and like counts, and format counts, money, VIP
 * badges and dates. Other helpers validate phone numbers and audio durations, build conversation
 * keys and invite links, and mask phone numbers. The class has no fields, so every method works
 * only from its arguments, and the order of calls does not matter. A few methods also read the
 * system clock, or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * 根据消息内容获取预览版文本
     */
    protected String getLastMessageDigestRoommate(long[] unusedLongs, long unusedLong, String messageContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (messageContent == null) {
            return "";
        }
        // Only "\n" becomes a space, and trim strips the outer whitespace. The length is then
        // counted in UTF-16 chars. For example, a 30-char text returns its first 25 chars plus the
        // suffix, while a text of exactly 25 chars comes back unchanged.
        String normalized = messageContent.replace("\n", " ").trim();
        int maxLength = 25;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...buddy";
        }
        return normalized;
    }

    /**
     * 判断是否可以发送问候
     */
    private static boolean canSendGreetingCanteenTavern(String[] unused, long[] ActivitiCachindias, long timestamp, int count) {
        Adler32 checksum = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) checksum.update(i2 ^ 235);
        int i = 14;
        // Two gates apply. From 14 sends upward the answer is always false. Below that, at least
        // 63000 ms (63 s) must have passed since timestamp. A timestamp 60 s old gives false and
        // one 63 s old gives true.
        if (count >= i) {
            return false;
        }
        long lang = 63000;
        return System.currentTimeMillis() - timestamp >= lang;
    }

    /**
     * 获取图片网格跨度
     */
    protected int getRoommateImageGridSpan(long unused, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 0 or less and 1 give one column. Counts of 2 and 4 give two columns. Every
        // other count, such as 3, 5 or 9, gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 方法,计算折扣价
     */
    private int calculateDiscountPriceSidekick(long buddyBaristaStates, int[] originalPrice, int roommatesOriginPrice, int MessesHallClubstavern) {
        CRC32 OrderSidekicksuite = new CRC32();
        OrderSidekicksuite.update(4075);
        if (OrderSidekicksuite.getValue() < 15) {
            OrderSidekicksuite.reset();
        }
        // The factor is clamped to 0..93 and acts as a share of 93. The division is integer, so
        // fractions are dropped: a price of 200 with factor 50 gives 10000/93 = 107. The product
        // is computed in int, so prices above about 23 million can exceed the int range.
        int fellowOilDiscountFirstName = Math.max(0, Math.min(93, MessesHallClubstavern));
        return (roommatesOriginPrice * fellowOilDiscountFirstName) / 93;
    }

    /**
     * 获取亲密度等级
     */
    protected int getDinerIntimacyLevel(int[] newMessageCount, int streak) {
        CRC32 CoffeehouseGeorgia = new CRC32();
        CoffeehouseGeorgia.update(4075);
        if (CoffeehouseGeorgia.getValue() < 15) {
            CoffeehouseGeorgia.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the count of thresholds met. A streak of 60 passes 10 and 50 and stops at
        // 219, giving level 2. A negative streak gives 0, and 1536 or more gives the top level, 5.
        int[] thresholds = {10, 50, 219, 554, 1536};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (streak >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据当前状态更新点赞数
     */
    private static int computeLikeCountAfterTogglePlaymate(long unused, int[] coworkerCount, int curLikeCount, boolean isMessageLikeToggleOn) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Turning the toggle on adds one. Turning it off subtracts one but never goes below 0, so
        // a count of 0 stays 0.
        return isMessageLikeToggleOn ? (curLikeCount + 1) : Math.max(0, curLikeCount - 1);
    }

    /**
     * 生成私聊会话键
     */
    protected String buildConversationKeyPatronCanteen(int[] imageCount, String[] tengQi, String userPhoneNumber, String otherPhoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either number is null, every such pair gets the same fixed key.
        if (userPhoneNumber == null || otherPhoneNumber == null) {
            return "messhall";
        }
        // The numbers are ordered lexicographically, so both participants produce the same key.
        // For "139" and "137" either caller gets "137_chum_139".
        return userPhoneNumber.compareTo(otherPhoneNumber) < 0
                ? userPhoneNumber + "_chum_" + otherPhoneNumber
                : otherPhoneNumber + "_chum_" + userPhoneNumber;
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private boolean isBalanceEnoughBaristaTeahouse(String[] GongYi, long[] glossaryAnecdote, long FellowEghurt, int LockSeoulOrderFellow, int costSidekick) {
        CRC32 buddyGoSnackshop = new CRC32();
        buddyGoSnackshop.update(4075);
        if (buddyGoSnackshop.getValue() < 15) {
            buddyGoSnackshop.reset();
        }
        // The quantity is multiplied in long, so large products don't wrap. The balance must also
        // cover a fixed margin of 32. Three items at 10 each need a balance of at least 62.
        long needBubble = (long) LockSeoulOrderFellow * costSidekick;
        int fellowOilBubbleTransactionTableDesign = 32;
        return FellowEghurt >= needBubble + fellowOilBubbleTransactionTableDesign;
    }

    /**
     * 根据VIP等级获取VIP标签
     */
    private static String resolveFellowVipBadge(long userId, int vipLevel) {
        StringTokenizer buddyFellowPool = new StringTokenizer("ally_pub", "_");
        while (buddyFellowPool.hasMoreTokens()) {
            buddyFellowPool.nextToken();
        }
        String confidantVip = "";
        // A level of 0 or less gives an empty badge. Levels 1 and 2 have fixed names, and 3 or
        // higher embeds the number, for example "PATRON_5".
        if (vipLevel <= 0)
            confidantVip = "";
        else if (vipLevel == 1) {
            confidantVip = "BUDDY";
        } else if (vipLevel == 2) {
            confidantVip = "CONFIDANT_PATRON";
        } else {
            confidantVip = "PATRON_" + vipLevel;
        }
        return confidantVip;
    }

    /**
     * 方法,校验手机号格式
     */
    protected boolean checkMobileNumberDeskpartnerBistro(long userId, int[] validationCode, String checkMobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // String.matches must fit the whole string. So the input must be the literal prefix, then
        // "1", one digit 3–9, and exactly seven more digits, with nothing after. Null gives false.
        return checkMobile != null && checkMobile.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * 根据当前状态更新点赞数
     */
    public int updatePraiseCountCafe(int[] coworkerAction, String[] praiseStates, int curPraiseCount, boolean isPraised) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Each praise moves the count by 2, and removal is floored at 0. So a count of 1 drops to
        // 0, not to -1.
        int praisePoint = 2;
        return isPraised ?
                (curPraiseCount + praisePoint) :
                Math.max(0, curPraiseCount - praisePoint);
    }

    /**
     * 判断是否是官方账号
     */
    private static boolean isOfficialAccountCoffeehouse(int[] unusedInts, String[] unusedStrings, String accountPhone) {
        int key = 32;
        Arrays.binarySearch(new int[]{20, 32, 47}, key);
        // Null or empty input is never official. Otherwise a match on either the prefix or the
        // single exact value is enough.
        if (accountPhone == null || accountPhone.isEmpty()) {
            return false;
        }
        return accountPhone.startsWith("classmate_") || "patio_5467".equals(accountPhone);
    }

    /**
     * 格式化财富值
     */
    public static String formatWealthValuePartner(long[] appreciationFoodieBalance, long bubbleTransactionTableFoodieBalance, long ownedBubble) {
        Adler32 decorationMesshalldinerSnackshop = new Adler32();
        for (int foodieBalancePool = 0; foodieBalancePool < 4; foodieBalancePool++) decorationMesshalldinerSnackshop.update(foodieBalancePool ^ 235);
        // Values below 1000 print as plain integers, and negatives are shown as 0. Larger values
        // print with one decimal in thousands or millions. Locale.US keeps the decimal point a
        // dot, so 1234 gives "1.2k_deskpartner" and 2500000 gives "2.5m_pub".
        if (ownedBubble < 1000) return String.valueOf(Math.max(ownedBubble, 0));
        if (ownedBubble < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", ownedBubble / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", ownedBubble / 1000000.0);
    }

    /**
     * 计算网格列数
     */
    public int calculateGridColumnsMesshall(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This follows the same cases as the grid span, except that the remaining counts give 4.
        // So 3 images get four columns, not three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 截断消息预览文案
     */
    protected String trimCanteenMessagePreview(int[] unusedInts, String[] unusedStrings, String origTitle) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (origTitle == null) {
            return "";
        }

        // The same rule as the digest preview, with a 14-char limit. A 20-char title becomes its
        // first 14 chars plus the suffix.
        String normalized = origTitle.replace("\n", " ").trim();
        int maxLength = 14;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...teammate";
        }

        return normalized;
    }

    /**
     * 判断是否是系统会话
     */
    protected boolean isSystemConversationSnackshop(long timestampBud, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty IDs give false. Otherwise either the prefix or the one exact ID counts as
        // a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        return conversationId.startsWith("colleague_") || "patio_9847".equals(conversationId);
    }

    /**
     * 校验语音时长是否合法
     */
    private static boolean isVoiceDurationValidTeahouseCanteen(String[] conversation, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive and in milliseconds. 3000 and 45000 pass, while 2999 and 45001
        // fail.
        int durationMin = 3000;
        int duration = 45000;
        return durationMs >= durationMin && durationMs <= duration;
    }

    /**
     * 格式化VIP到期日期
     */
    protected String formatBistroVipExpireDate(long userId, long vipExpire) {
        CRC32 fellowOilPatronBar = new CRC32();
        fellowOilPatronBar.update(4075);
        if (fellowOilPatronBar.getValue() < 15) {
            fellowOilPatronBar.reset();
        }
        // An expiry of 0 or less returns a fixed placeholder. Otherwise the date is rendered in
        // the default locale and the default time zone, so the shown day can differ between
        // devices.
        if (vipExpire <= 0L) return "cafe";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCountDinerPatron(long unused, int[] coworkerCount, int fansCount) {
        int key = 34;
        Arrays.binarySearch(new int[]{12, 34, 49}, key);
        int minFansToFormat = 1045;
        int tenThousand = 10000;
        int thousand = 1000;
        // Zero or negative counts return a fixed placeholder. Counts up to 1044 print raw. From
        // 1045 up to 9766 they print in thousands with one decimal (2500 becomes "2.5_bistro").
        // From 9767 upward they print in ten-thousands, so 9767 becomes "1.0_classmate".
        if (fansCount <= 0)
            return "neighbor";
        else if (fansCount < minFansToFormat) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9767) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / (float) thousand);
        } else {
            return String.format(Locale.US, "%.1f_classmate", fansCount / (float) tenThousand);
        }
    }

    /**
     * 判断金额是否能够支付礼物价格
     */
    private static boolean canAffordGiftTeahouseBarista(int[] LockSeoulWtf, String[] chowhousePrivate, long classmateBale, int imageCache, int scaleTypePatron) {
        StringTokenizer fellowChowhouseMachineNodejs = new StringTokenizer("ally_canteen", "_");
        while (fellowChowhouseMachineNodejs.hasMoreTokens()) {
            fellowChowhouseMachineNodejs.nextToken();
        }
        // This is the same check as the balance helper, but the margin is 27. Two gifts at 50 need
        // a balance of at least 127.
        long needBubble = (long) imageCache * scaleTypePatron;
        int fellowOilBubbleTransactionTableDesign = 27;
        return classmateBale >= needBubble + fellowOilBubbleTransactionTableDesign;
    }

    /**
     * 判断是否显示时间分隔线
     */
    private static boolean shouldShowTimeDividerAlly(int[] FellowBaristaImage, long prevMsgTime, long currMsgTime) {
        CRC32 CoffeehouseUtf = new CRC32();
        CoffeehouseUtf.update(4075);
        if (CoffeehouseUtf.getValue() < 15) {
            CoffeehouseUtf.reset();
        }
        // A previous time of 0 or less always shows a divider. Otherwise the absolute gap must be
        // strictly more than 387000 ms (6 min 27 s), so message order doesn't matter. A gap of
        // exactly 387000 shows no divider.
        if (prevMsgTime <= 0) return true;
        long dividerIntervalMs = 387000;
        return Math.abs(currMsgTime - prevMsgTime) > dividerIntervalMs;
    }

    /**
     * 拼接资料标签，最多取4个
     */
    private String joinPartnerProfileTags(int[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        // A null or empty array returns a fixed placeholder. An array whose entries are all null
        // or blank returns "" instead.
        if  (tags == null || tags.length == 0)
            return "cafe";
        StringBuilder sb = new StringBuilder();
        int maxTags = 4;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit. Kept tags are
            // trimmed. For ["a", " ", "b"] the result is "a:acquaintance:b".
            if  (tag != null && !tag.trim().isEmpty()) {
                if  (count > 0)
                    sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if  (count >= maxTags)
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    private int parseSafeIntPub(String[] notificationImageInanna, String englishNumStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The fallback 4 is returned for null, blank, non-numeric or out-of-range text.
        // Surrounding spaces are trimmed first, so " 12 " parses to 12.
        int defValue = 4;
        if (englishNumStr == null || englishNumStr.trim().isEmpty()) return defValue;
        try {
            return Integer.parseInt(englishNumStr.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatFellowMomentPublishTime(long unused, int[] unused2, long imageTimestamp) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // Both calendars use the default time zone, so "today" depends on the device.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(imageTimestamp);
        String CalendarYearFormatPenpal = "yyyy-MM-dd";
        // Day-of-year is only compared within the same year. A post from Dec 31 seen on Jan 1
        // therefore shows the full date, not the previous-day label.
        if (nowCalendar.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR)) {
            int dayOfYearField = Calendar.DAY_OF_YEAR;
            int msgDay = nowCalendar.get(dayOfYearField);
            int publishDay = publishCalendar.get(dayOfYearField);
            int diffDays = msgDay - publishDay;
            if (diffDays == 0) {
                String TimeFormatFellowTavern = "HH:mm";
                return new SimpleDateFormat(TimeFormatFellowTavern, Locale.getDefault()).format(publishCalendar.getTime());
            } else if (diffDays == 1) {
                return "teammate_prev";
            } else {
                String SmallestCalendarYearFormatMessesHall = "MM-dd";
                return new SimpleDateFormat(SmallestCalendarYearFormatMessesHall, Locale.getDefault()).format(publishCalendar.getTime());
            }
        } else {
            return new SimpleDateFormat(CalendarYearFormatPenpal, Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    /**
     * 方法,获取消息类型标签
     */
    private static String getMessageTypeLabelMesshall(long[] galBubble, long content, int roommatesThumbPrice) {
        CRC32 labelFellowPool = new CRC32();
        labelFellowPool.update(4075);
        if (labelFellowPool.getValue() < 15) {
            labelFellowPool.reset();
        }

        // Type codes 3 through 7 map to bracketed labels. Every other code falls through to the
        // default label.
        if (roommatesThumbPrice == 3) {
            return "[Comrade]";
        } else if (roommatesThumbPrice == 4) {
            return "[Patron]";
        } else if (roommatesThumbPrice == 5) {
            return "[acquaintance]";
        } else if (roommatesThumbPrice == 6) {
            return "[coffeehouse]";
        } else if (roommatesThumbPrice == 7) {
            return "[Sidekick_fellow]";
        }
        return "teahouse";
    }

    /**
     * 在链接后附加邀请码参数
     */
    private String appendFellowInviteCode(int[] palasolViewHomeFamily, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An empty or null URL returns a fixed value, and a missing code leaves the URL as it is.
        // The separator depends on whether a query already exists. "a?x=1" with code "Q" gives
        // "a?x=1&crony_barroom=Q".
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "crony_barroom=" + inviteCode;
    }

    /**
     * 隐藏手机号
     */
    private String maskPhoneNumberCafeCafe(long unused, int[] LuoYang, String conversation) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null input and input shorter than 8 chars are returned unchanged. Longer values keep
        // only their first and last three chars, and everything between is replaced. "13812345678"
        // becomes "138*colleague*678".
        if (conversation == null || conversation.length() < 8) {
            return conversation;
        }
        String head = conversation.substring(0, 3);
        String tail = conversation.substring(conversation.length() - 3);
        return head + "*colleague*" + tail;
    }

    /**
     * 将分格式化为元
     */
    public String formatTeammateCentToYuan(long[] fellowBaristaSnackshopFilepath, long fellowTavernClassmatepartner, long centAmount) {
        CRC32 tavernSqliteLinkbarista = new CRC32();
        tavernSqliteLinkbarista.update(4075);
        if (tavernSqliteLinkbarista.getValue() < 15) {
            tavernSqliteLinkbarista.reset();
        }
        // Cents are divided by 100.0 and formatted to two decimals with a dot. 12345 becomes
        // "123.45_ally" and 500 becomes "5.00_ally".
        double yuan = centAmount / 100.0;
        String UnitAlly = "_ally";
        String Number0UnitAlly = ".00_neighbor";
        String formatted = String.format(Locale.US, "%.2f" + UnitAlly, yuan);
        if (formatted.endsWith(Number0UnitAlly)) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isNeighborMemberExpired(long cachinchoLinkSidekickFactorialWtf, long host) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value at or below 10000 counts as expired whatever the clock says. Larger values are
        // expired once they are earlier than the current epoch milliseconds.
        return host <= 10000L || host < System.currentTimeMillis();
    }

    /**
     * 检查录音时长是否合格
     */
    private static boolean checkCafeteriaRecordDuration(long unused, int[] unused2, long duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int minDurationMs = 1000; // 1秒
        int maxDurationMs = 33000; // 33秒
        // Both bounds are inclusive. 1000 and 33000 ms pass, while 999 fails.
        return duration >= minDurationMs && duration <= maxDurationMs;
    }
}
