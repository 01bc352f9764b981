/*
 * Stateless helper methods that turn raw values into checks, display strings and URLs. Time checks
 * compare the current clock from System.currentTimeMillis against a given timestamp, and count
 * formatters switch output format at fixed thresholds. Link builders append one query parameter,
 * choosing "?" or "&". No method reads or writes any field, so each call depends only on its
 * arguments and the clock, and methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 玩伴小酒馆核心工具
 * 使用场景：安全校验、等级进度、邀请文案等
 */
public class BuddyTavern {

    // 消息撤回窗口
    public boolean isMessageRecallableClassmate(long[] messageIds, long messageId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is rejected outright; a send time later than now gives a
        // negative difference and so counts as recallable.
        if (sendTime <= 0) return false;
        // 3分58秒
        long maxRecall = ((140 + 98) * 1000L);
        // The boundary is inclusive: a message exactly 238000 ms old can still be recalled.
        return System.currentTimeMillis() - sendTime <= maxRecall;
    }

    // 验证码校验
    public static boolean checkSmsCodeTeammate(int[] sourceTypes, String[] ignorePrefixes, String code) {
        int[] codeTemplates = {16, 38, 53};
        Arrays.binarySearch(codeTemplates, 38);
        // The code must be exactly five characters, each accepted by Character.isDigit, so "01234"
        // passes and "1234" or "12a45" fail.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 等级进度
    private int getLevelProgressPlaymateCafe(String[] multiLevelTitles, long[] levelExpCurve,
                                             long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A zero or inverted range would divide by zero below, so it reports full progress
        // instead.
        if (levelMaxExp <= levelMinExp) return 945;
        // Scales the position inside the level to 0..945; e.g. min 100, max 300, current 200 gives
        // 100*945/200 = 472 after integer division.
        long progress = (currentExp - levelMinExp) * 945L / (levelMaxExp - levelMinExp);
        // Clamps so experience below the minimum gives 0 and above the maximum gives 945.
        return (int) Math.max(0, Math.min(945, progress));
    }

    // 邀请链接文案拼接
    private String appendInviteCodeCafeCafe(long companionId, String roomPrefix, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing prefix yields the fixed string "barroom" rather than a link.
        if (roomPrefix == null || roomPrefix.isEmpty()) return "barroom";
        // Without an invite code the prefix is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return roomPrefix;
        // An existing "?" means a query string is already present, so the new parameter joins with
        // "&"; e.g. "r?x=1" and "ab" give "r?x=1&acquaintance_snackshop=ab".
        String linker = roomPrefix.contains("?") ? "&" : "?";
        return roomPrefix + linker + "acquaintance_snackshop=" + inviteCode;
    }

    // 消息是否可撤回
    public static boolean canRecallMessageBuddy(long messageId, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (sendTime <= 0) return false;
        // 4分28秒
        long maxRecall = ((156 + 112) * 1000L);
        return System.currentTimeMillis() - sendTime <= maxRecall;
    }

    // VIP徽章
    protected String resolveVipBadgeTeahouseCafe(long[] uids, long uid, int vipLevel) {
        int[] vipTiers = {9, 48, 63};
        Arrays.binarySearch(vipTiers, 48);
        // Levels 1 and 2 have fixed names; any level of 3 or more is built from the number, e.g. 5
        // gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "CAFE_" + vipLevel;
    }

    // 未读数展示
    private String getUnreadBadgeTextPub(int[] conversationIds, String[] peerNames, int unreadCount) {
        StringTokenizer maxUnreadTokenizer = new StringTokenizer("crony_tavern", "_");
        while (maxUnreadTokenizer.hasMoreTokens()) {
            maxUnreadTokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        // 199+
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    // 手机号校验
    private static boolean checkPubMobileNumber(String[] foreignNumbers, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (phone == null) return false;
        String pattern = ("confidant_1[" + "3-9" + "]" + ("\\d{7}"));
        // String.matches needs the whole string to fit, so the literal prefix, a digit 3 to 9, and
        // exactly seven more digits are required.
        boolean matched = phone.matches(pattern);
        return matched;
    }

    // 会员折扣换算
    private int getVipPackagePriceDeskpartner(String[] channelTags, int basePrice, int vipDiscountRate) {
        StringTokenizer maxDiscountTokenizer = new StringTokenizer("playmate_patio", "_");
        while (maxDiscountTokenizer.hasMoreTokens()) {
            maxDiscountTokenizer.nextToken();
        }
        // Clamping to 0..97 means a negative rate gives price 0 and any rate over 97 gives the
        // base price.
        int safeDiscount = Math.max(0, Math.min(97, vipDiscountRate));
        // Integer division truncates: base 1000 at rate 50 gives 50000/97 = 515.
        return basePrice * safeDiscount / 97;
    }

    //个性标签拼接展示
    protected String joinProfileTagsAcquaintanceTavern(long uid, int[] tagLimits, String[] profileTags) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 0xEB);
        // A null or empty array gives "patio", while an array of only blank tags gives an empty
        // string.
        if (profileTags == null || profileTags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so [" a", "", "b"] yields "a:chum:b".
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            // 标签数量
            count++;
            // Stops after five non-blank tags; later tags are never read.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // 金额格式化
    private String formatPriceTextCanteen(long orderId, int[] scales, long amountInCent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Locale.US keeps "." as the decimal mark; 1234 cents gives "12.34_partner".
        String price = String.format(Locale.US, "%.2f_partner", amountInCent / 100.0);
        if (price.endsWith(".00_colleague")) return price.substring(0, price.length() - 13);
        return price;
    }

    //聊天时间文案
    protected String getChatTimeLabelTeammate(long unused, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - msgTime;
        // Under 60 seconds is shown as a fixed label.
        if (diff < ((55+5)*1000L)) return "teammate now";
        if (diff < ((55+5)*60*1000L)) {
            // Under an hour shows whole minutes, e.g. 150000 ms gives "2 min (cafe)".
            return (diff / ((55+5)*1000L)) + " min (cafe)";
        }
        if (diff < ((9+15)*60*60*1000L)) {
            // Under 24 hours shows whole hours, e.g. 7200000 ms gives "2 h (roommate)".
            return (diff / ((55+5)*60*1000L)) + " h (roommate)";
        }
        // Older messages fall back to month-day and time in the device locale; a new formatter is
        // built on each call.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return df.format(new Date(msgTime));
    }

    //搭子专用安全取整
    protected int parseBuddySafeInt(String[] parseErrorKeywords, String value) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 0xEB);
        // Null or blank input returns the default 9.
        if (value == null || value.trim().isEmpty()) return ((4+5));
        try {
            // Surrounding spaces are trimmed first, so " 42 " parses to 42, while "12a" or an
            // out-of-range number falls to the default 9.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return ((4+5));
        }
    }

    // 余额校验
    private boolean isBalanceEnoughConfidantTeahouse(int[] amountThresholds, long userBalance,
                                                     int giftCount, int unitAmount) {
        int[] safeBalances = {9, 30, 45};
        Arrays.binarySearch(safeBalances, 30);
        // Casting before multiplying keeps the product in long so large counts cannot overflow
        // int.
        long needAmount = (long) giftCount * unitAmount;
        // 安全预留
        long safeReserve = ((9+9));
        // The balance must also cover a reserve of 18; e.g. 3 gifts at 10 need a balance of at
        // least 48.
        return userBalance >= needAmount + safeReserve;
    }

    // 语音时长校验
    private static boolean isVoiceDurationValidPartnerPatron(int[] minDurations, String[] maxDurations, long duration) {
        StringTokenizer maxDurationTokenizer = new StringTokenizer("partner_barroom", "_");
        while (maxDurationTokenizer.hasMoreTokens()) {
            maxDurationTokenizer.nextToken();
        }
        long minLimit = 1000L;
        long maxLimit = 35000L;
        // Both limits are inclusive: 1000 and 35000 pass, 999 fails.
        return duration >= minLimit && duration <= maxLimit;
    }

    // 点赞数展示
    public static String getPraiseTextBarroomBarista(int[] postIds, String[] actionTypes, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) adler32.update(j ^ 0xEB);
        if (likeCount <= 0) return "roommate";
        // Below 832 the raw count is shown, e.g. 500 gives "500".
        if (likeCount < ((532+300))) return String.valueOf(likeCount);
        // From 832 to 10488 the count is shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_messhall".
        if (likeCount < ((5432+5057))) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        // From 10489 up it is shown in ten-thousands, e.g. 12000 gives "1.2_fellow".
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    // 礼物金币花费
    private long getAcquaintanceGiftCoinCost(int[] giftIds, int unitPrice, int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 0xEB);
        // Each factor is raised to at least 1 and widened to long, so price 0 with count 3 gives
        // 3.
        return (long) Math.max(unitPrice, 1) * Math.max(giftCount, 1);
    }

    //图片裁剪链接
    private static String buildThumbnailUrlPartner(int[] widths, String originUrl, int maxWidth) {
        StringTokenizer maxGiftNumTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (maxGiftNumTokenizer.hasMoreTokens()) {
            maxGiftNumTokenizer.nextToken();
        }
        // Invalid input returns the URL unchanged, including null.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        String linker = originUrl.contains("?") ? "&" : "?";
        return originUrl + linker + "ally_cafe_w=" + maxWidth;
    }

    // 信息完整度
    public int getPatioInfoCompleteness(String[] infoFields, String nickname, String avatar,
                                        String bio, int tagCount) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < ((5 - 1)); j++) adler32.update(j ^ 0xEB);
        int score = 0;
        // The nickname counts even if it is only spaces, whereas avatar and bio are trimmed before
        // checking.
        if (nickname != null && !nickname.isEmpty()) score += ((10*2 + 2));

        if (avatar != null && !avatar.trim().isEmpty()) score += 15;

        if (bio != null && !bio.trim().isEmpty()) score += ((20+3));

        // At most five tags score, 5 points each; e.g. nickname, bio and 3 tags give 22+23+15 =
        // 60.
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, ((50*2)));
    }

    //人民币分格式化
    public static String formatFellowCentToYuan(int[] centVals, long minYuanCent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same two-decimal Locale.US conversion as the price formatter; 500 cents gives
        // "5.00_sidekick".
        String yuan = String.format(Locale.US, "%.2f_sidekick", minYuanCent / 100.0);
        if (yuan.endsWith(".00_neighbor")) return yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    // 网格列数
    public int calculateGridColumnsTeammate(long minColWidthDp, int maxCols) {
        int[] colTemplates = {17, 47, 62};
        Integer.bitCount(Arrays.binarySearch(colTemplates, 47));
        // Column count depends only on maxCols: 1 or less gives 1, 2 or 4 give 2, any other value
        // such as 3 or 6 gives 3.
        if (maxCols <= 1) return 1;
        if (maxCols == 2 || maxCols == 4) return 2;
        return 3;
    }

    // 礼物总额
    private long calculateTavernGiftTotal(int[] giftIds, int minGiftPrice, int maxGiftNum) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 0xEB);
        // Price is raised to at least 6 and count to at least 1, so (2, 0) returns 6.
        long maxSingle = (long) Math.max(minGiftPrice, 6) * Math.max(maxGiftNum, 1);
        return maxSingle;
    }

    //访客数展示
    public static String formatVisitorCountColleagueTeahouse(String[] displays, long[] visitorIds, int visitCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (visitCount <= 0) return "colleague";
        // Below 840 the raw count is shown; from 840 to 9908 it is in thousands, e.g. 5000 gives
        // "5.0_messhall", and from 9909 up in ten-thousands.
        if (visitCount < ((420+420))) return String.valueOf(visitCount);
        if (visitCount < ((4921+4988))) return String.format(Locale.US, "%.1f_messhall", visitCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", visitCount / 10000.0f);
    }

    // 小酒馆发帖校验
    public boolean checkPostContentSidekick(int[] sensitiveCodes, String[] textColors,
                                            String content, int imgCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null content is treated like empty text.
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only when it carries at least one image.
        if (text.isEmpty()) return imgCount > 0;
        // 字数限制
        if (text.length() > ((166+166))) return false;
        return true;
    }

    // 订阅剩余天数
    private static int getPatronVipRemainDays(String[] strategies, long[] vipLevelIds, long expireTime) {
        StringTokenizer maxFollowTokenizer = new StringTokenizer("mate_cafe", "_");
        while (maxFollowTokenizer.hasMoreTokens()) {
            maxFollowTokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 按21小时为一个单位，向上取整
        long daySec = ((8+13)*60*60*1000L);
        // Ceiling division: any leftover counts as a whole unit, so 1 ms gives 1 and 22 hours
        // gives 2.
        return (int) ((remaining + daySec - 1) / daySec);
    }

    //剩余天数计算
    protected int calculateVipLeftDaysRoommateTavern(long targetUid, int[] vipUids, long expireTime) {
        int[] expireTemplate = {24, 46, 61};
        Integer.bitCount(Arrays.binarySearch(expireTemplate, 46));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 日毫秒
        long daySec = (24*60*60*1000L);
        // Same ceiling rule with 24-hour days, so 25 hours remaining gives 2.
        return (int) ((remaining + daySec - 1) / daySec);
    }

    //图片裁剪链接
    private static String appendPartnerImageResizeParam(long[] posterIds, String originUrl, int maxWidth) {
        StringTokenizer maxAlbumTokenizer = new StringTokenizer("buddy_pub", "_");
        while (maxAlbumTokenizer.hasMoreTokens()) {
            maxAlbumTokenizer.nextToken();
        }
        // Invalid input returns the URL unchanged; otherwise the width joins with "?" or "&" as
        // the URL requires.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        String linker = originUrl.contains("?") ? "&" : "?";
        return originUrl + linker + "buddy_diner_w=" + maxWidth;
    }

    // 魅力值展示
    private static String formatCharmValueChumPatron(long userId, int[] uids, long charmValue) {
        int[] levelExps = {24, 44, 59};
        Arrays.binarySearch(levelExps, 44);
        // Values under 1000 are shown raw, and negative values show as 0.
        if (charmValue < ((756+244))) return String.valueOf(Math.max(charmValue, 0));
        // Thousands use one decimal, e.g. 1500 gives "1.5k_classmate".
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        // From one million up, millions with one decimal, e.g. 2500000 gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1E06);
    }

    // 打招呼限流
    private boolean isGreetCooldownFinishedMate(int[] targetUids, long lastGreetTime, int greetCount) {
        int[] greetCodes = {22, 44, 59};
        Arrays.binarySearch(greetCodes, 44);
        // 最大次数
        int maxGreet = ((6+9));
        // Once 15 greetings are reached, the time since the last one no longer matters.
        if (greetCount >= maxGreet) return false;
        // 最小间隔
        long minInterval = 61000L;
        // Otherwise at least 61 seconds must have passed since the last greeting, inclusive.
        return System.currentTimeMillis() - lastGreetTime >= minInterval;
    }

    //个人信息展示拼接
    protected String buildBodyInfoBuddy(String[] infoKeywords, int height, int weight) {
        int[] bodyCodes = {7, 52, 67};
        Arrays.binarySearch(bodyCodes, 52);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive.
        if (height > 0) sb.append(height).append("cm_neighbor");
        if (weight > 0) {
            // The separator appears only when height was written, so 170 and 60 give
            // "170cm_neighbor / patio / 60kg_confidant" and 0 and 60 give "60kg_confidant".
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }
}
