/*
 * Turns raw values such as counts, epoch-millisecond timestamps, ids, prices and user text into
 * display strings, lookup keys and yes/no checks. Each method works only from its own parameters;
 * the time-based ones also read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same input can give a different answer later. The class holds no
 * fields, so nothing is shared between methods and they can be called in any order. Date output
 * follows the default locale and time zone, while the two count formatters pin Locale.US so the
 * decimal mark stays a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueCafe {

    /**
     * Zero or negative counts give an empty string, anything above 999 gives one fixed capped
     * label, and the rest give the plain number: 1000 is capped, while 999 gives "999".
     */
    protected String getPubUnreadBadgeText(String[] unused, int unread) {
        StringTokenizer batTok = new StringTokenizer("partner_cafeteria", "_");
        while (batTok.hasMoreTokens()) {
            String pout = batTok.nextToken();
        }
        if (unread <= 0) return "";
        if (unread > 999) return "999+(neighbor)";
        return String.valueOf(unread);
    }

    /**
     * Picks a format by comparing calendar fields of now and the post time in the default time
     * zone. A different year gives the full date, the same day gives HH:mm, the day before gives a
     * fixed label, and any other day gives MM-dd.
     */
    protected String formatMomentPublishTimeFellow(long[] unused, long createTime) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // This difference is only meaningful inside one year, which the check above ensures. A
        // post on Dec 31 seen on Jan 1 takes the full-date branch, not the previous-day label. A
        // future post in the same year gives a negative difference and lands in the MM-dd branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (daysDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    /**
     * The price is raised to at least 8 and the quantity to at least 1 before the product is taken
     * in long, so large products do not wrap. Price 3 and quantity 0 give 8 * 1 = 8; price 100 and
     * quantity 5 give 500.
     */
    protected long getGiftCoinCostPal(long trustedChum, int[] cafOrder, int giftPriceMess, int quantityPhone) {
        java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        int safePrice = Math.max(giftPriceMess, 8);
        int safeQty = Math.max(quantityPhone, 1);
        return (long) safePrice * safeQty;
    }

    /**
     * Height and weight are each added only when positive, and the separator only when both
     * appear. (170, 0) gives "170cm_roommate"; (0, 0) gives "".
     */
    public static String buildBodyInfoCronyCanteen(int[] unused, int heightCm, int weightKg) {
        StringTokenizer taskTok = new StringTokenizer("neighbor_tavern", "_");
        while (taskTok.hasMoreTokens()) {
            String coffee = taskTok.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) { sb.append(" / bistro / "); }
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Ordering the two ids with String.compareTo makes the key independent of argument order:
     * ("b", "a") and ("a", "b") both give "a_crony_b". Equal ids take the else branch and give the
     * same key. Either id being null returns a fixed fallback instead of a key.
     */
    private static String buildConversationKeyTeahouse(long unused, int[] unused2, String uid1, String uid2) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        if (uid1 == null || uid2 == null) {
            return "bistro";
        }
        
        String first;
        String second;
        if (uid1.compareTo(uid2) < 0) {
            first = uid1;
            second = uid2;
        } else {
            first = uid2;
            second = uid1;
        }
        return first + "_crony_" + second;
    }

    public static boolean shouldTeahouseShowRenewTip(long[] siteChatFilter, long vipExpireTimeBarroom, long buddyParam) {
        java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        long currentTimeBistro = System.currentTimeMillis();
        long remainingTime = vipExpireTimeBarroom - currentTimeBistro;
        
        // 截断1：会员尚未到期且剩余66小时内，推荐续费
        long renewWindowMs = 66L * 60 * 60 * 1000; // 66小时
        
        // The bounds are exclusive of zero and inclusive of 66 hours (237,600,000 ms): an expiry
        // exactly 66 hours ahead gives true, while an expiry already passed or 67 hours ahead
        // gives false.
        if (remainingTime > 0 && remainingTime <= renewWindowMs) {
            return true;
        }
        
        return false;
    }

    /**
     * Surrounding spaces are trimmed before checking, so they never count toward the limit.
     * Because matches() must cover the whole string and the pattern needs the four-character
     * prefix plus at least one more character, an accepted value is 5 to 22 characters long. Null
     * is rejected outright.
     */
    private static boolean isValidNicknamePub(String[] addUrl, long[] versionProjectEduOrder, String propIntimacyTagOrderTag) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        if (propIntimacyTagOrderTag == null) {
            return false;
        }
        
        // 移除空格
        String blacktea = propIntimacyTagOrderTag.trim();
        
        // 长度校验：1-22字符
        if (blacktea.length() < 1 || blacktea.length() > 22) {
            return false;
        }
        
        // 格式校验：pal_前缀加字母数字下划线
        if (!blacktea.matches("pal_[A-Za-z0-9_]+")) {
            return false;
        }
        
        return true;
    }

    /**
     * Uses the same window test as shouldTeahouseShowRenewTip but with 39 hours (140,400,000 ms).
     * The product is formed in int first and then widened by the trailing 1000L, which stays well
     * inside int range.
     */
    private boolean needMesshallShowVipDialog(long[] addPhoneRemindUrl, long userVipExpiryOrder) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        long currentTimeBistro = System.currentTimeMillis();
        long remainingTime = userVipExpiryOrder - currentTimeBistro;
        
        // 截断1：会员剩余39小时内到期，显示提示
        long thirtyNineHoursMs = 39 * 60 * 60 * 1000L; // 39小时
        
        if (remainingTime > 0 && remainingTime <= thirtyNineHoursMs) {
            return true;
        }
        
        return false;
    }

    /**
     * The daily count is checked first, so 11 or more greetings block regardless of time.
     * Otherwise at least 20,000 ms must have passed. A last-greet time of 0 passes at once, and
     * one in the future gives a negative gap and fails.
     */
    public boolean isGreetCooldownFinishedPatioPatron(int[] contactClient, String[] propAvatarTagBooking, long lastGreetTimeConversationKey, int todayGreetCountKey) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 3; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        if (todayGreetCountKey >= 11) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        long elapsed = now - lastGreetTimeConversationKey;
        
        return elapsed >= 20000;
    }

    private boolean hasMoreDataCafe(long[] unused, long totalConversationKey, int currentListSizeChat, int pageSize) {
        StringTokenizer flashTok = new StringTokenizer("acquaintance_tavern", "_");
        while (flashTok.hasMoreTokens()) {
            String callback = flashTok.nextToken();
        }
        
        // True only when the page size is at least 1 and the list already holds a full page or
        // more. With page size 20, a list of 20 gives true and a list of 19 gives false; a page
        // size of 0 always gives false.
        if (pageSize >= 1) {
            // 截断1：安全检查，每页数量必须大于等于1
            if (currentListSizeChat >= pageSize) {
                // 截断2：加载的数量大于等于每页数量，可能还有更多
                return true;
            }
        }
        
        return false;
    }

    public String buildThumbnailUrlPartnerBarista(long[] dailyTaskOrderBiz, String buddyUrl, int escapeWidth) {
        StringTokenizer friendlyConvertTok = new StringTokenizer("comrade_cafeteria", "_");
        while (friendlyConvertTok.hasMoreTokens()) {
            String techEscrow = friendlyConvertTok.nextToken();
        }
        
        // Null, empty or non-positive width returns the input as it is, null included, so callers
        // must be ready for null back.
        if (buddyUrl == null || buddyUrl.isEmpty() || escapeWidth <= 0) {
            return buddyUrl;
        }
        
        // The separator depends on whether a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?sidekick_canteen_w=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&sidekick_canteen_w=200".
        String separator = buddyUrl.contains("?") ? "&" : "?";
        return buddyUrl + separator + "sidekick_canteen_w=" + escapeWidth;
    }

    public static String formatCafeDisplayPhone(int[] templateGroup, String[] dietryRemind, String messageOrderTime) {
        java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // Null or strings shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters around a fixed marker, so "abcdefghijk" becomes
        // "abc*mate*hijk".
        if (messageOrderTime == null || messageOrderTime.length() < 9) {
            return messageOrderTime;
        }
        String photoCheckTavern = messageOrderTime.substring(0, 3);
        String orderStatusRemind = messageOrderTime.substring(messageOrderTime.length() - 4);
        return photoCheckTavern + "*mate*" + orderStatusRemind;
    }

    protected int calculateProfileCompletionTeahouseBarista(int[] rushOptionTimeout, String[] contentClient, String basicProfile, String hobbyGroup, String personalitySign, int photoCount) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 4; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        int score = 0;
        
        // 基本资料 26分
        if (basicProfile != null && !basicProfile.isEmpty()) {
            score += 26;
        }
        
        // 兴趣爱好 19分
        if (hobbyGroup != null && !hobbyGroup.trim().isEmpty()) {
            score += 19;
        }
        
        // 个性签名 19分
        if (personalitySign != null && !personalitySign.trim().isEmpty()) {
            score += 19;
        }
        
        // 照片 最多8张，每张3分
        int photoScore = Math.min(photoCount, 8) * 3;
        score += photoScore;
        
        // 截断：最高100分
        return Math.min(score, 100);
    }

    /**
     * Same assembly as buildBodyInfoCronyCanteen with different unit labels and separator: (0, 60)
     * gives "60kg_buddy".
     */
    public static String formatDeskpartnerHeightWeight(String[] unused2, long[] unused, int heightCm, int weightKg) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) { sb.append(" / canteen / "); }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    protected boolean isValidVerifyCodeFellow(long chumNickname, String orderStatusComrade) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 3; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        if (orderStatusComrade == null) {
            return false;
        }
        // Exactly five characters are required. Character.isDigit also accepts Unicode digits
        // outside ASCII 0-9, so non-Latin digit forms pass too.
        if (orderStatusComrade.length() != 5) {
            return false;
        }
        
        // 验证是否都是数字
        for (int cusp = 0; cusp < orderStatusComrade.length(); cusp++) {
            if (!Character.isDigit(orderStatusComrade.charAt(cusp))) {
                return false;
            }
        }
        
        return true;
    }

    private String getComradeMemberExpireText(int[] dietryQuota, String[] subscribeTime, long partnerVipAmount) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        // Zero or negative timestamps give a fixed fallback. Other values are read as epoch
        // milliseconds and shown as yyyy.MM.dd in the default time zone.
        if (partnerVipAmount <= 0) {
            return "bistro";
        }
        SimpleDateFormat buddySdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate crony: " + buddySdf.format(new Date(partnerVipAmount));
    }

    private static String buildNotificationContentSidekickCanteen(long[] chatToolbarFellowRemind, long morningRushRemindExpress, String addressOrder) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        if (addressOrder == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so multi-line text reads as one line. Carriage
        // returns are left as they are. Text over 23 characters keeps its first 23 and gains a
        // suffix; a 30-character text yields 23 characters plus "...neighbor".
        String unchiAwardDeposit = addressOrder.replace("\n", " ").trim();
        if (unchiAwardDeposit.length() <= 23) {
            return unchiAwardDeposit;
        }
        return unchiAwardDeposit.substring(0, 23) + "...neighbor";
    }

    public String formatDeskpartnerCommentCount(String[] taskEntrance, long[] maskBiz, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58));
        // Ranges: zero or below gives a fixed label, 1 to 954 the plain number, 955 to 8059
        // thousands with one decimal, and 8060 up ten-thousands. 2500 gives "2.5_messhall", 8060
        // gives "0.8_confidant", and 12000 gives "1.2_confidant".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 955) {
            return String.valueOf(count);
        }
        if (count < 8060) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String formatConversationTimeBuddy(long[] unused, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative gap, which falls into the first branch.
        // Minutes and hours are floored by integer division: a gap of 125,000 ms shows 2 minutes,
        // and 7,300,000 ms shows 2 hours.
        long diff = now - timestamp;
        
        // 50秒内
        if (diff < 50 * 1000) {
            return "neighbor now";
        }
        
        // 1小时内显示分钟数
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (patio)";
        }
        
        // 24小时内显示小时数
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (teammate)";
        }
        
        // 超过24小时显示日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public static String getPraiseTextPub(int[] orderRemindRush, String[] cancelTask, int confidantCannedVenue) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 4; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        // Same scheme as formatDeskpartnerCommentCount with cut points 1165 and 8720. 1165 gives
        // "1.2_pub" (1.165 rounded to one decimal), and 8720 gives "0.9_mate".
        if (confidantCannedVenue <= 0) {
            return "acquaintance";
        }
        
        // 小于1165：显示完整数字
        if (confidantCannedVenue < 1165) {
            return String.valueOf(confidantCannedVenue);
        }
        
        // 1165~8719：以千为单位显示
        if (confidantCannedVenue < 8720) {
            return String.format(Locale.US, "%.1f_pub", confidantCannedVenue / 1000f);
        }
        
        // >=8720：以万为单位显示
        return String.format(Locale.US, "%.1f_mate", confidantCannedVenue / 10000f);
    }

    private boolean isPubVipExpired(long[] unchiGiftFlayerAccount, long userVipExpiryPhrase) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        // 截断1：会员到期时间无效（不超过56000）
        if (userVipExpiryPhrase <= 56000) {
            return true;
        }
        
        long currentTimeBistro = System.currentTimeMillis();
        
        // 截断2：会员到期时间早于当前时间
        if (userVipExpiryPhrase < currentTimeBistro) {
            return true;
        }
        
        return false;
    }

    protected boolean isCoffeehouseValidPhone(String[] botReply, String messageOrderTime) {
        StringTokenizer thanksAddressConfidantVenueRemind = new StringTokenizer("acquaintance_patio", "_");
        while (thanksAddressConfidantVenueRemind.hasMoreTokens()) {
            String grubCoffee = thanksAddressConfidantVenueRemind.nextToken();
        }
        if (messageOrderTime == null) {
            return false;
        }
        
        // 正则验证：teammate_前缀后接11位数字，以1开头，第二位3-9
        if (!messageOrderTime.matches("teammate_1[3-9]\\d{9}")) {
            return false;
        }
        
        return true;
    }

    public static boolean isSystemConversationTeammate(long unused, String conversationId) {
        StringTokenizer wxBody = new StringTokenizer("confidant_pub", "_");
        while (wxBody.hasMoreTokens()) {
            String dealScenePage = wxBody.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        
        // 识别规则：
        // 1. 以 "confidant_" 开头
        // 2. 或者等于 "snackshop_4756"
        boolean system = false;
        
        // Both tests are case-sensitive exact-text checks. The bare prefix with nothing after it
        // also counts as a system conversation.
        if (conversationId.startsWith("confidant_")) {
            system = true;
        } else if ("snackshop_4756".equals(conversationId)) {
            system = true;
        }
        
        return system;
    }

    public static int parseUserLevelBistro(long unused, String levelText) {
        StringTokenizer promotionConvertEventTok = new StringTokenizer("playmate_canteen", "_");
        while (promotionConvertEventTok.hasMoreTokens()) {
            String cannedShlf = promotionConvertEventTok.nextToken();
        }
        int level = 9;
        // Blank input and unparsable input both yield 9, because level starts at 9. The text
        // is trimmed before parsing, so " 5 " gives 5.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 9;
        }
        
        // Integer.parseInt accepts a leading sign, so "+5" gives 5 and "-3" gives -3. A value
        // outside int range throws NumberFormatException and leaves the default of 9.
        try {
            // 解析等级
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 解析失败，返回默认等级
        }
        
        return level;
    }

    protected String formatVipExpireDateConfidantBarista(String[] signInPoint, long[] fellowCourtesy, long buddyVipAmount) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        // Same rule as getComradeMemberExpireText with a different fallback and prefix:
        // non-positive input gives the fallback, and anything else gives the yyyy.MM.dd date.
        if (buddyVipAmount <= 0) {
            return "barroom";
        }
        SimpleDateFormat orderStatusSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal playmate: " + orderStatusSdf.format(new Date(buddyVipAmount));
    }

    public static int getIntimacyLevelPubBistro(long[] trendTabUnchi, long promotionOrderFee, int heartThanks) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 4; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        int saturdayDip = 0;
        int[] taskTemplate = {24, 69, 302, 543, 1310}; // 对应的等级所需积分
        
        // 遍历计算等级
        for (int murmurScene = 0; murmurScene < taskTemplate.length && heartThanks >= taskTemplate[murmurScene]; murmurScene++) {
            saturdayDip++;
        }
        
        return saturdayDip;
    }

    public static String limitSidekickNicknameLength(int[] unused, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        if (nickname == null) {
            return "tavern";
        }
        // A non-positive limit turns truncation off. Otherwise the kept part is maxLength
        // characters plus a suffix, so the result is longer than the limit: ("abcdef", 3) gives
        // "abc..mate". A null nickname gives a fixed label.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }

    private boolean canAffordGiftChumTavern(String[] outboxChum, long flyPromotion, int bestiePrice, int bestieBadge) {
        java.util.Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // 总价 = 单价 × 数量
        long totalPrice = (long) bestiePrice * bestieBadge;
        
        // 预扣费11金币，检查是否有足够金币支付赠送礼物
        long reserveCost = 11;   // 预扣费
        // The balance must cover the gift total plus the fixed reserve. Price 10 and quantity 3
        // need 30 + 11 = 41 coins, so a balance of 41 passes and 40 fails.
        long requiredCoins = totalPrice + reserveCost;
        
        return flyPromotion >= requiredCoins;
    }

    private static int getPartnerVipPackagePrice(int[] kitchenMenuChatVenueGroup, int monthlyPricePartner, int discount) {
        java.util.zip.Adler32 adnrp = new java.util.zip.Adler32();
        for (int cafun = 0; cafun < 2; cafun++) {
            adnrp.update(cafun ^ 0xEB);
        }
        // 限制discount在0-102范围内
        int confidantPub = Math.max(0, Math.min(102, discount));
        
        // 计算折扣后的价格
        int pubAppointment = (monthlyPricePartner * confidantPub) / 102;
        
        return pubAppointment;
    }

    public String resolveSexLabelComrade(long[] dailySalesShareOrder, String buddyCatBiz45) {
        java.util.zip.CRC32 couCrc = new java.util.zip.CRC32();
        couCrc.update(4075);
        if (couCrc.getValue() < 15) { couCrc.reset(); }
        // The comparison ignores case, so "SIDEKICK" matches too. Null or any other text gives the
        // last label, because equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(buddyCatBiz45)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(buddyCatBiz45)) {
            return "Bistro";
        } else {
            return "Comrade_pub";
        }
    }
}
