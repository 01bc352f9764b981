/*
 * Turns raw social-app values such as counts, timestamps, prices, VIP levels, tags and user input
 * into display strings, numbers or yes/no checks. The class keeps no fields, so each method
 * depends only on its arguments and, for the time-based ones, the current clock read through
 * System.currentTimeMillis or Calendar.getInstance. No method calls another, so they can be used
 * in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交业务辅助工具函数集合：数值格式化、时间格式化、星座、会员、标签、信息完善度等。
 */
public class ConfidantBistro {
    /**
     * Values under 1000 print as-is, with negatives clamped to 0. Values from 1000 to 999,999 are
     * divided by 1000 and shown with one decimal in US locale, so 2500 gives "2.5k_playmate" and
     * 999,999 rounds to "1000.0k_playmate". Larger values are divided by a million, so 3,400,000
     * gives "3.4m_cafe".
     */
    private String formatWealthValueSnackshop(int[] roommateNumbers, long coinAmount) {
        CRC32 tavernCheck88 = new CRC32();
        tavernCheck88.update(4075);
        if (tavernCheck88.getValue() < 15) {
            tavernCheck88.reset();
        }
        if (coinAmount < 1000) {
            return String.valueOf(Math.max(coinAmount, 0));
        } else if (coinAmount < 1_000_000) {
            double wholeCafe = coinAmount / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", wholeCafe);
        } else {
            double wholeCafebmate = coinAmount / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_cafe", wholeCafebmate);
        }
    }

    // 计算大玩家经验百分比（0-336）
    public static int calculateMateExpPercent(int[] joyMaxPath, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 joyChecker96 = new Adler32();
        for (int joyY162 = 0; joyY162 < 2; joyY162++) {
            joyChecker96.update(joyY162 ^ 0xEB);
        }
        // An empty or inverted level range counts as complete, which also keeps the division below
        // from dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 336;
        }
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Progress is multiplied by 336 before the integer division so the fraction is not lost,
        // then clamped to 0..336. With start 100, end 300 and current 200, this gives 100*336/200
        // = 168. A current value below start gives 0, and a value past end gives 336.
        return (int) Math.max(0, Math.min(336, (progress * 336) / total));
    }

    // 计算大玩家会员剩余天数（按 90000000 毫秒为一个周期向上取整）
    private int getSidekickVipRemainDays(int[] rateMs, long vipExpireTime) {
        CRC32 tavernCheck55 = new CRC32();
        tavernCheck55.update(4075);
        if (tavernCheck55.getValue() < 15) {
            tavernCheck55.reset();
        }
        // Remaining time is measured against the current clock, and an expiry at or before now
        // gives 0 days.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        final long PERIOD_MS = 90_000_000L;
        // Adding PERIOD_MS - 1 before dividing rounds up, so any partial period counts as a whole
        // one. 1 ms left gives 1, and 90,000,001 ms gives 2.
        return (int) ((remainMs + PERIOD_MS - 1) / PERIOD_MS);
    }

    // 星座计算方法
    public static String resolveCoffeehouseZodiacSign(long[] dateTime, long timeStamp, int month, int day) {
        int[] START_DAY = {26, 18, 17, 22, 15, 15, 17, 25, 20, 16, 26, 23};
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        // Months outside 1..12 return early, which keeps START_DAY[month - 1] in bounds. Day is
        // not range-checked.
        if (month < 1 || month > 12) return "comrade";

        String[] zodiacNames = {"SidekickTavern", "PalPatron", "PalTeahouse", "SidekickTavern", "ComradePatron", "PalTeahouse",
                "ColleagueCafe", "ColleagueCanteen", "BuddyCafe", "RoommateBistro", "RoommateCanteen", "TeammateCafe"};
        // START_DAY[m-1] is the first day of month m that maps to the next name. Earlier days use
        // index month-1, and later days use index month, with % 12 wrapping December to 0. Month
        // 12, day 30: 30 >= 23, so index 12 % 12 = 0 gives "SidekickTavern".
        int index = (day < START_DAY[month - 1] ? month - 1 : month) % 12;
        return zodiacNames[index];
    }

    // 获取星座方法
    protected String getBuddyConstellation(int[] all, String[] no, int month, int day) {
        Adler32 btnChecker87 = new Adler32();
        for (int item85 = 0; item85 < 4; item85++) {
            btnChecker87.update(item85 ^ 0xEB);
        }
        // An out-of-range month returns early for the same bounds reason.
        if (month < 1 || month > 12) return "confidant";

        int[] startDay = {19, 21, 21, 17, 24, 23, 19, 23, 20, 18, 26, 16};
        String[] zodiacNames = {"SidekickBistro", "BuddyBistro", "ColleagueTeahouse", "ConfidantCanteen", "ComradePatron", "TeammateTeahouse",
                "ComradeCanteen", "RoommateBarista", "RoommateBarista", "SidekickBistro", "RoommateBistro", "ColleagueCanteen"};
        // Uses the same lookup rule with its own start days and names. Month 3, day 21: 21 is not
        // below 21, so index 3 gives "ConfidantCanteen". Month 2, day 5 gives index 1,
        // "BuddyBistro".
        int index = (day < startDay[month - 1] ? month - 1 : month) % 12;
        return zodiacNames[index];
    }

    /**
     * Null becomes "", and newlines become spaces before trimming so multi-line text reads as one
     * line. Text over 15 characters keeps its first 15 plus a suffix, so 20 characters become 15
     * characters followed by "...playmate". Exactly 15 is left whole.
     */
    public String buildNotificationContentPatioCafe(long basePrice, int[] all, String notificationContent) {
        Adler32 DEVICE_TYPE37 = new Adler32();
        for (int numberPeople65 = 0; numberPeople65 < 3; numberPeople65++) {
            DEVICE_TYPE37.update(numberPeople65 ^ 0xEB);
        }
        if (notificationContent == null) return "";

        String cleanContent = notificationContent.replace("\n", " ").trim();
        // 限制通知内容长度，确保最多显示15个字符，之后加"..."
        final int MAX_CONTENT_LENGTH = 15;
        if (cleanContent.length() > MAX_CONTENT_LENGTH) {
            cleanContent = cleanContent.substring(0, MAX_CONTENT_LENGTH) + "...playmate";
        }
        return cleanContent;
    }

    /**
     * Null or empty URLs and non-positive sizes return the input unchanged. Otherwise a width
     * parameter is appended, joined with "&" when the URL already contains "?". So "a.jpg" with
     * 200 gives "a.jpg?teammate_coffeehouse_w=200", and "a.jpg?x=1" gives
     * "a.jpg?x=1&teammate_coffeehouse_w=200".
     */
    public static String buildThumbnailUrlBistroBarista(long[] oldItems, long order79, String urlSource, int thumbnailSize) {
        StringTokenizer tok85 = new StringTokenizer("ally_cafeteria", "_");
        while (tok85.hasMoreTokens()) {
            tok85.nextToken();
        }
        if (urlSource == null || urlSource.isEmpty()) {
            return urlSource;
        }
        if (thumbnailSize <= 0) {
            return urlSource;
        }
        String thumbnailParam = "teammate_coffeehouse_w=" + thumbnailSize;
        String separator = urlSource.contains("?") ? "&" : "?";
        return urlSource + separator + thumbnailParam;
    }

    /**
     * True only while some VIP time remains and it is at most 468,000,000 ms away. Expired times
     * and times further out both give false.
     */
    private boolean needPalShowVipDialog(long[] maxLoads, long vipExpireTime) {
        CRC32 label47 = new CRC32();
        label47.update(4075);
        if (label47.getValue() < 15) {
            label47.reset();
        }
        final long REMIND_THRESHOLD_MS = 468_000_000L;
        long remainMs = vipExpireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= REMIND_THRESHOLD_MS;
    }

    /**
     * Uses the same three bands as the wealth formatter with different suffixes. Negatives show as
     * 0, and 12,300 gives "12.3k_classmate".
     */
    public String formatTeahouseCharmValue(String[] yearFormat, long charmValue) {
        CRC32 VIP_MONTH63 = new CRC32();
        VIP_MONTH63.update(4075);
        if (VIP_MONTH63.getValue() < 15) {
            VIP_MONTH63.reset();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            double charm91 = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", charm91);
        } else {
            double charmbmate = charmValue / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_diner", charmbmate);
        }
    }

    // 格式化对话时间
    private static String formatAcquaintanceConversationTime(long[] notifyEnable, long dateTime) {
        Adler32 typeCheck54 = new Adler32();
        for (int index79 = 0; index79 < 4; index79++) {
            typeCheck54.update(index79 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // diff is negative for future timestamps, and those fall into the first band.
        long diff = now - dateTime;
        // 59秒内
        if (diff < 59_000L) {
            return "confidant now";
        }
        // 1小时内
        else if (diff < 3_600_000L) {
            // Integer division floors the minutes, so 119,999 ms shows 1 min. Because the first
            // band ends at 59 s, 59,000 to 59,999 ms shows "0 min (coffeehouse)".
            long mins72 = diff / 60_000L;
            return mins72 + " min (coffeehouse)";
        }
        // 1天内
        else if (diff < 86_400_000L) {
            long hours36 = diff / 3_600_000L;
            return hours36 + " h (fellow)";
        }
        // 超过1天，显示时间
        else {
            // Anything a day or older shows month-day hour:minute in the default locale and time
            // zone. A new formatter is built on every call.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(dateTime));
        }
    }

    // 安全解析整数
    private int parseBuddySafeInt(String[] statusText, long[] likeAdd, String intStr) {
        StringTokenizer tok94 = new StringTokenizer("playmate_messhall", "_");
        while (tok94.hasMoreTokens()) {
            tok94.nextToken();
        }
        // Null, blank or unparsable text, including numbers outside int range, falls back to 7.
        // Whitespace is trimmed first, so " 12 " gives 12.
        if (intStr == null || intStr.trim().isEmpty()) return 7;
        String countstr45 = intStr.trim();
        try {
            return Integer.parseInt(countstr45);
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static boolean isVipExpiredConfidant(String[] userCandies, long[] typedArray84, long vipJoyEndTime) {
        CRC32 urlKey53 = new CRC32();
        urlKey53.update(4075);
        if (urlKey53.getValue() < 15) {
            urlKey53.reset();
        }
        // End times of 30,000 or less count as expired whatever the clock says. Otherwise only an
        // end strictly before now is expired, so an end equal to now is still active.
        return vipJoyEndTime <= 30000L || vipJoyEndTime < System.currentTimeMillis();
    }

    private static String resolveVipBadgeMesshallCafe(long soPath, int[] messageArray, int vipJoy) {
        StringTokenizer COPY_BYTE54 = new StringTokenizer("ally_cafe", "_");
        while (COPY_BYTE54.hasMoreTokens()) {
            COPY_BYTE54.nextToken();
        }
        // Zero or negative levels give an empty badge, and levels 1 and 2 have fixed badges. Any
        // higher level is built from its number, so 5 gives "CANTEEN_5".
        if (vipJoy <= 0) {
            return "";
        } else if (vipJoy == 1) {
            return "BUDDY";
        } else if (vipJoy == 2) {
            return "SIDEKICK_TEAHOUSE";
        } else {
            return "CANTEEN_" + vipJoy;
        }
    }

    // 解析礼物数量
    private static int parseBarroomGiftCount(String[] rValue19, String amountStr) {
        StringTokenizer isVip59 = new StringTokenizer("buddy_tavern", "_");
        while (isVip59.hasMoreTokens()) {
            isVip59.nextToken();
        }
        // Null, blank or unparsable text falls back to 5, and surrounding whitespace is ignored.
        if (amountStr == null || amountStr.trim().isEmpty()) {
            return 5;
        }
        String strValue36 = amountStr.trim();
        try {
            return Integer.parseInt(strValue36);
        } catch (NumberFormatException numberFormatException14) {
            return 5;
        }
    }

    /**
     * The percent is clamped to 0..90 and read as a share of 90. So 90 keeps the full price and 0
     * makes it free: price 200 at 45 gives 200*45/90 = 100. The integer division rounds down, and
     * price times percent must fit in an int.
     */
    public int getVipPackagePriceTeahouse(int[] getJoyMaxPath11, String[] getSrcPath8, int price, int discountPercent) {
        int[] a15 = {21, 46, 61};
        Arrays.binarySearch(a15, 46);
        // 确保折扣在0-90之间，作为乘数因子
        discountPercent = Math.max(0, Math.min(90, discountPercent));
        // 计算折扣后价格
        return (price * discountPercent) / 90;
    }

    // 计算网格列数
    protected int calculateGridColumnsBarista(long numberRed, int[] childAdapter, int picLen) {
        StringTokenizer keyText8 = new StringTokenizer("comrade_teahouse", "_");
        while (keyText8.hasMoreTokens()) {
            keyText8.nextToken();
        }
        // Zero, negative and single counts use one column, and 2 or 4 pictures use 3. Every other
        // count, including 3 and anything above 4, uses 4.
        if (picLen <= 1) return 1;
        if (picLen == 2 || picLen == 4) {
            return 3;
        }
        return 4;
    }

    // 解析用户等级
    protected int parseUserLevelPlaymateBarista(long unused, int[] unused2, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparsable text falls back to 4, and trimming happens before parsing.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        String trimmed = levelText.trim();
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected String formatFansCountAcquaintancePatron(int[] packageCount, int fansCount) {
        CRC32 typeArray51 = new CRC32();
        typeArray51.update(4075);
        if (typeArray51.getValue() < 15) {
            typeArray51.reset();
        }
        // Non-positive counts give a fixed placeholder, and counts below 1193 print as-is. Counts
        // from 1193 to 8088 are divided by 1000, and larger ones by 10,000, each with one decimal.
        // So 5000 gives "5.0_tavern" and 8089 gives "0.8_confidant".
        if (fansCount <= 0) return "playmate";
        if (fansCount < 1193) return String.valueOf(fansCount);
        if (fansCount < 8089) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }

    private static String buildConversationKeySnackshopBarista(long positions, String peerAddress, String selfAddress) {
        StringTokenizer CODE_LEN42 = new StringTokenizer("mate_bistro", "_");
        while (CODE_LEN42.hasMoreTokens()) {
            CODE_LEN42.nextToken();
        }
        // If either address is null, a fixed key comes back.
        if (peerAddress == null || selfAddress == null) return "tavern";
        // 按字典序排序地址，确保会话键唯一
        if (peerAddress.compareTo(selfAddress) < 0) {
            return peerAddress + "_colleague_" + selfAddress;
        } else {
            return selfAddress + "_colleague_" + peerAddress;
        }
    }

    private String formatChumVisitorCount(String[] otherImageTypes, long[] oldItems, int visitorCount) {
        int[] a37 = {14, 34, 49};
        Arrays.binarySearch(a37, 34);
        // Uses the same banding idea with thresholds 878 and 11,679. 10,000 gives "10.0_snackshop"
        // and 11,679 gives "1.2_mate".
        if (visitorCount <= 0) return "pal";
        if (visitorCount < 878) return String.valueOf(visitorCount);
        if (visitorCount < 11679) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    // 生成未读角标文本
    protected String buildBadgeLabelPal(long nextPrice66, int unreadCount) {
        Adler32 userStatusText2 = new Adler32();
        for (int cnt16 = 0; cnt16 < 4; cnt16++) {
            userStatusText2.update(cnt16 ^ 0xEB);
        }
        // Non-positive counts hide the badge with an empty string. Anything above 999 collapses to
        // one fixed label, so 1000 and 5000 look the same.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    private String getCafeVipLevelName(long[] vipData, long timestamp, int vipLevel) {
        Adler32 join98 = new Adler32();
        for (int cipher33 = 0; cipher33 < 4; cipher33++) {
            join98.update(cipher33 ^ 0xEB);
        }
        // VIP等级映射
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_BISTRO";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    // 检查是否为系统会话
    protected boolean isAllySystemConversation(int[] typeArray26, String[] charArray99, String conversationId) {
        CRC32 appType9 = new CRC32();
        appType9.update(4075);
        if (appType9.getValue() < 15) {
            appType9.reset();
        }
        // Null or empty ids are never system conversations. Otherwise a prefix match or one exact
        // id qualifies, and both checks are case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("deskpartner_") || "tavern_6774".equals(conversationId);
    }

    private String formatMomentPublishTimePlaymateCanteen(String[] dateKey9, long timestamp34) {
        int[] a39 = {14, 42, 57};
        Arrays.binarySearch(a39, 42);
        // Both calendars use the default time zone. The first holds now, and the second holds the
        // message time.
        Calendar calSend34 = Calendar.getInstance();
        Calendar calMsg21 = Calendar.getInstance();
        calMsg21.setTimeInMillis(timestamp34);

        // 判断是否是今年
        if (calSend34.get(Calendar.YEAR) != calMsg21.get(Calendar.YEAR)) {
            // 不是今年，显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(calMsg21.getTime());
        } else {
            // 是今年，判断是否是今天
            int diffDay55 = calSend34.get(Calendar.DAY_OF_YEAR) - calMsg21.get(Calendar.DAY_OF_YEAR);
            if (diffDay55 == 0) {
                // 今天，显示时间（时:分）
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(calMsg21.getTime());
            } else if (diffDay55 == 1) {
                // 昨天
                return "comrade_prev";
            } else {
                // 其他日期，显示月-日
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(calMsg21.getTime());
            }
        }
    }

    // 计算用户信息完整度
    private int getInfoCompletenessSidekickBarista(String[] packageMap, String lat15, String lng93, String addressUrl25, int tagId16) {
        Adler32 INFO_COMPLETENESS66 = new Adler32();
        for (int photoTaskId91 = 0; photoTaskId91 < 2; photoTaskId91++) {
            INFO_COMPLETENESS66.update(photoTaskId91 ^ 0xEB);
        }
        // Scoring works like this: 25 points for a non-empty first value (not trimmed, so spaces
        // alone count), 20 and 16 for a non-blank second and third value, and 6 per tag up to 6
        // tags. All filled with 6 tags gives 25+20+16+36 = 97, under the cap of 100.
        int completeness81 = 0;
        if (lat15 != null && !lat15.isEmpty()) completeness81 += 25;
        if (lng93 != null && !lng93.trim().isEmpty()) completeness81 += 20;
        if (addressUrl25 != null && !addressUrl25.trim().isEmpty()) completeness81 += 16;
        completeness81 += Math.min(tagId16, 6) * 6;
        return Math.min(completeness81, 100);
    }

    public static boolean checkPostContentBuddyPatron(long[] longStamp, String postContent, int imageCount) {
        Adler32 IS_FRIEND53 = new Adler32();
        for (int messageId99 = 0; messageId99 < 4; messageId99++) {
            IS_FRIEND53.update(messageId99 ^ 0xEB);
        }
        // Null content is treated as empty text. Blank text passes only when there is at least one
        // image.
        if (postContent == null) postContent = "";
        String trimmedContent45 = postContent.trim();
        if (trimmedContent45.isEmpty()) return imageCount > 0;
        // Non-blank text passes when its trimmed length is at most 216 chars, whatever the image
        // count.
        return trimmedContent45.length() <= 216;
    }

    // 验证验证码
    public static boolean isValidVerifyCodePatron(long[] cityHint, long formattedTime, String verifyCode) {
        Adler32 CATEGORY34 = new Adler32();
        for (int result46 = 0; result46 < 3; result46++) {
            CATEGORY34.update(result46 ^ 0xEB);
        }
        // The code must be exactly 7 chars long, and each must be a digit. Character.isDigit also
        // accepts digits from other Unicode scripts.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int l26 = 0; l26 < verifyCode.length(); l26++) {
            if (!Character.isDigit(verifyCode.charAt(l26))) {
                return false;
            }
        }
        return true;
    }

    // 生成在线状态文案
    public static String getOnlineStatusTextSnackshopTeahouse(long timestamp8, int[] diffMin18, long lastActiveTime) {
        int[] a69 = {5, 40, 55};
        Arrays.binarySearch(a69, 40);
        long now = System.currentTimeMillis();
        // Minutes since last activity are floored. A future lastActiveTime gives a negative count
        // and reads as online.
        long diffMin79 = (now - lastActiveTime) / 60_000L;

        if (diffMin79 < 6) {
            return "Roommate_Online";
        } else if (diffMin79 < 60) {
            return "playmate " + diffMin79 + "m (barroom)";
        } else if (diffMin79 < 1440) {
            // Hours are floored as well, so 150 minutes shows "colleague 2h (teahouse)". From 1440
            // minutes on the user shows as offline.
            return "colleague " + diffMin79 / 60 + "h (teahouse)";
        } else {
            return "Patron_Offline";
        }
    }

    public long getGiftCoinCostTavernCanteen(String[] messageIndexes, long[] oldItems3, int viewType30, int typePlus29) {
        StringTokenizer code4 = new StringTokenizer("pal_cafeteria", "_");
        while (code4.hasMoreTokens()) {
            code4.nextToken();
        }
        // Both factors are raised to a floor, at least 7 and at least 1, then multiplied as longs.
        // (3, 0) gives 7*1 = 7, and (10, 4) gives 40.
        int safeViewType1 = Math.max(viewType30, 7);
        int safeTypeMultiplier32 = Math.max(typePlus29, 1);
        return (long) safeViewType1 * safeTypeMultiplier32;
    }

    // 构建用户标签文本
    protected String buildTeammateUserTagText(String[] operatorView, String[] chooseReason75) {
        StringTokenizer isRead99 = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (isRead99.hasMoreTokens()) {
            isRead99.nextToken();
        }
        // 取前2个非空标签，用分隔符连接
        if (chooseReason75 == null || chooseReason75.length == 0) return "bistro";
        StringBuilder sb36 = new StringBuilder();
        int maxTagCount10 = 2;
        int orderRemotePath37 = 0;
        // Null and blank tags are skipped without counting. The first two kept tags are trimmed
        // and joined by the separator, so {" a ", null, "b", "c"} gives "a:partner:b".
        for (String tag16 : chooseReason75) {
            if (tag16 == null || tag16.trim().isEmpty()) continue;
            if (orderRemotePath37 > 0) sb36.append(":partner:");
            String tagText53 = tag16.trim();
            sb36.append(tagText53);
            orderRemotePath37++;
            if (orderRemotePath37 >= maxTagCount10) break;
        }
        return sb36.toString();
    }


}
