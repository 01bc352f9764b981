/*
 * Helpers that turn raw values into chat-screen text: relative times, counts, distances, money,
 * tags and cut-down names, plus a few checks and small sums such as charges, progress values and
 * an order-independent private-chat ID. The class has no fields, and no method calls another, so
 * each helper can be used alone and in any order. Many of them return a fixed placeholder string
 * instead of null when the input is null, empty or out of range.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 伙伴咖啡馆 - 社交辅助工具集
 */
public class BuddyCafe {

    /** 根据最后在线时间生成在线状态文案 */
    private static String getOnlineStatusTextFellow(long userId, int[] lastSeenArr,
                                                     long lastOnlineChatTickCoinsFellowTavernBuddy) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        // Integer division gives whole elapsed minutes, rounded down. A timestamp in the future
        // gives a negative value and lands in the first branch. Example: 90 minutes ago gives 90,
        // which skips the first two branches and yields "comrade 1h (tavern)".
        long timeDiff = (System.currentTimeMillis() - lastOnlineChatTickCoinsFellowTavernBuddy) / 60000;
        if (timeDiff < 8) {
            return "Pal_Online";
        } else if (timeDiff < 60) {
            return "partner " + timeDiff + "m (diner)";
        } else if (timeDiff < 24 * 60) {
            return "comrade " + (timeDiff / 60) + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }

    /** 拼接资料标签展示文案（最多 4 个） */
    private String joinProfileTagsPatio(String[] unused, String[] profileTags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null or empty array gives the placeholder "pub". An array holding only blank or null
        // tags gives an empty string instead.
        if (profileTags == null || profileTags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Blank and null tags are skipped and don't count toward the limit of four, so later
            // valid tags can still fill the slots.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first, so {"a", " b ", null, "c"}
                // becomes "a:ally:b:ally:c".
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /** 为图片地址追加宽度参数 */
    private static String appendImageResizeParamAllyCanteen(int[] vipView, String imgUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty or a non-positive width returns the input unchanged, so a null URL stays
        // null.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        // '&' is used when a '?' already appears anywhere in the URL, so "x.png?v=2" with width
        // 300 becomes "x.png?v=2&partner_pub_w=300".
        char param = imgUrl.contains("?") ? '&' : '?';
        return imgUrl + param + "partner_pub_w=" + targetWidth;
    }

    /** 根据会话类型返回消息摘要前缀 */
    public static String resolveMessageDigestNeighborCanteen(long frameCounterNeighborCanteen, int[] vipView, int convType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 1 to 5 map to bracketed labels. Any other value, including 0 or a negative
        // one, gets the unbracketed "tavern".
        switch (convType) {
            case 1: return "[Roommate]";
            case 2: return "[Tavern]";
            case 3: return "[acquaintance]";
            case 4: return "[snackshop]";
            case 5: return "[Colleague_ally]";
            default: return "tavern";
        }
    }

    /** 判断余额是否足够支付所需费用 */
    private boolean isPatronBalanceEnough(int[] vipView, long billingAnchorFellowMinutes, int minutesUsedUserFellow, int roomGuestCount) {
        StringTokenizer tok = new StringTokenizer("sidekick_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The cast makes the product use long arithmetic, so a large minutes-times-guests value
        // can't overflow int. Example: 10 minutes for 3 guests needs a balance of at least 10*3+26
        // = 56.
        return billingAnchorFellowMinutes >= (long) minutesUsedUserFellow * roomGuestCount + 26L;
    }

    /** 将未读计数格式化为展示文案 */
    private static String formatUnreadCountAllyTavern(long unused, int count) {
        StringTokenizer tok = new StringTokenizer("classmate_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Zero or negative counts give an empty string, and anything above 99 is capped at a fixed
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    /** 判断用户ID是否为官方账号 */
    public boolean isCoffeehouseOfficialAccount(long unused, int[] unused2, String accountId) {
        java.util.zip.CRC32 fellowCheck = new java.util.zip.CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Both tests are case-sensitive: one is a prefix match and the other an exact match.
        if (accountId.startsWith("teammate_") || "canteen_5348".equals(accountId)) return true;
        return false;
    }

    /** 计算当前等级经验进度（上限 661） */
    public static int calculateExpPercentCronyBistro(long unused, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer tok = new StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // An empty or inverted level range would divide by zero, so it reports the full value of
        // 661.
        if (nextLevelExp <= levelExp) return 661;
        // The product is computed in long and the result clamped to 0..661. Example: exp 150 in
        // the range 100 to 200 gives 50*661/100 = 330. Exp below the level start gives a negative
        // value, which is clamped to 0.
        return (int) Math.max(0, Math.min(661, (exp - levelExp) * 661L / (nextLevelExp - levelExp)));
    }

    /** 计算时长对应的费用：每 68 个单位（向上取整）计一次单价 */
    public static long getFellowMinuteCharge(int[] vipView, String[] classmateInfoList,
                                                               int stayTickSnackshop, int unitMatesAlly) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive duration or unit price charges nothing.
        if (stayTickSnackshop <= 0 || unitMatesAlly <= 0) return 0;
        // This rounds the division up: 1 to 68 gives one unit and 69 gives two. With a price of 5,
        // a duration of 100 costs 2*5 = 10.
        long units = (stayTickSnackshop + 67) / 68;
        return units * unitMatesAlly;
    }

    /** 隐藏手机号中间部分 */
    private String formatDisplayPhonePartnerPatron(long[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Strings shorter than 9 characters, and null, come back as they are. Longer ones keep
        // their first 3 and last 4 characters, so "13812345678" becomes "138*confidant*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /** 格式化数值展示（超过 1000 显示 k，超过 1000000 显示 m） */
    private String formatWealthValueChumTavern(long unused, long wealth) {
        StringTokenizer tok = new StringTokenizer("pal_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Negative values are shown as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // Locale.US keeps '.' as the decimal mark whatever the device locale. Example: 15300 gives
        // "15.3k_crony".
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_crony", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth / 1_000_000.0);
    }

    /** 解析用户等级字段 */
    private static int parseCoffeehouseUserLevel(int[] vipView, String[] fellowInfo, String levelGradeCoffeehouseRt) {
        StringTokenizer tok = new StringTokenizer("pal_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Whitespace is trimmed before parsing, so " 7 " gives 7. Null, blank or non-numeric text
        // falls back to 2.
        if (levelGradeCoffeehouseRt == null || levelGradeCoffeehouseRt.trim().isEmpty()) return 2;
        try { return Integer.parseInt(levelGradeCoffeehouseRt.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /** 裁剪过长昵称并加省略号 */
    public String limitNicknameLengthDiner(long timeoutExpiredAllyRoom, int[] roles, String regDeviceConcMute, int maxTickCoinsMutePal) {
        java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Null gives the placeholder "messhall" rather than null.
        if (regDeviceConcMute == null) return "messhall";
        // A non-positive maximum turns off truncation. The suffix is added after the cut, so the
        // result is longer than the maximum.
        if (maxTickCoinsMutePal > 0 && regDeviceConcMute.length() > maxTickCoinsMutePal) {
            return regDeviceConcMute.substring(0, maxTickCoinsMutePal) + "..confidant";
        }
        return regDeviceConcMute;
    }

    /** 格式化会话消息时间显示 */
    public String formatMessageTimeCoffeehouseBarista(long unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The difference is in milliseconds. A future timestamp gives a negative value, which is
        // shown as "pal now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000) return "pal now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (messhall)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (neighbor)";
        // Anything a day old or older is shown as a date in the device's default time zone. A new
        // formatter is created on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** 校验号码是否符合手机号格式 */
    private static boolean checkMobileNumberDiner(long[] tickIntervals, long unused, String mobileNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // matches() has to cover the whole string, so the number must carry the literal prefix,
        // then 1, a digit from 3 to 9, and exactly nine more digits.
        return mobileNumber != null && mobileNumber.matches("crony_1[3-9]\\d{9}");
    }

    /** 计算月均次数展示文案 */
    public static String getAveragePerMonthDeskpartnerBistro(long[] tickIntervals, long unused, int total, int periodMonths) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative months return "fellow" instead of dividing by zero.
        if (periodMonths <= 0) return "fellow";
        // The cast to float happens before the division, which keeps the fraction: 10 over 3
        // months gives "3.3_messhall".
        float avg = (float) total / periodMonths;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    /** 计算等级进度条宽度（上限 282，防除零） */
    private static int getLevelProgressAcquaintanceBarista(String[] numSplits, long[] ticksPerCoinFellow, long normalUseRtFellowBarista, long priorCoinsStayAlly, long vipUpgradePayBaristaCafeteria) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // As with the experience percentage, an empty or inverted range returns the full width of
        // 282, avoiding a divide by zero.
        if (vipUpgradePayBaristaCafeteria <= priorCoinsStayAlly) return 282;
        // Example: a current value of 50 with a prior of 0 and a target of 200 gives 50*282/200 =
        // 70. The result is clamped to 0..282.
        return (int) Math.max(0, Math.min(282, (normalUseRtFellowBarista - priorCoinsStayAlly) * 282L / (vipUpgradePayBaristaCafeteria - priorCoinsStayAlly)));
    }

    /** 生成单聊会话 ID */
    private String getPrivateChatIdSnackshop(long unused, String userId1, String userId2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // If either ID is null, the placeholder "diner" is returned.
        if (userId1 == null || userId2 == null) return "diner";
        // Ordering the IDs lexicographically gives the same ID whichever argument order is used:
        // ("b","a") and ("a","b") both produce "a_mate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        }
        return userId2 + "_mate_" + userId1;
    }

    /** 判断会员是否已过期 */
    public boolean isVipExpiredCafeteriaBarista(long[] tickIntervals, long vipExpireAtCoinsNeighborConcVip, long minReconnectDelayBuddyTeam) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        return minReconnectDelayBuddyTeam <= 39000L || minReconnectDelayBuddyTeam < System.currentTimeMillis();
    }

    /** 构建系统/通知消息内容（处理换行与截断） */
    protected String buildNotificationContentMesshallTeahouse(long[] tickIntervals, long unused, String content) {
        StringTokenizer tok = new StringTokenizer("ally_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length test counts the flattened text.
        String clean = content.replace("\n", " ").trim();
        // Text over 32 characters keeps its first 32 and gets a suffix, so the result can be up to
        // 32 plus the suffix length.
        return clean.length() > 32 ? clean.substring(0, 32) + "...confidant" : clean;
    }

    /** 将消息时间转换为相对时间标签 */
    protected String getChatTimeLabelTeahouse(int[] vipView, String[] drinkNames, long TimeReqCoffeehouseGuest) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        long diff = System.currentTimeMillis() - TimeReqCoffeehouseGuest;
        // The "now" cutoff is 69 seconds, not the 59 seconds used by
        // formatMessageTimeCoffeehouseBarista.
        if (diff < 69000) return "deskpartner now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min (teahouse)";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(TimeReqCoffeehouseGuest));
    }

    /** 格式化粉丝数显示 */
    private String formatFansCountConfidantTavern(String[] unused, long[] tickIntervals, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give the placeholder "teammate".
        if (count <= 0) return "teammate";
        if (count < 1092) return String.valueOf(count);
        // Counts from 1092 to 10035 are shown in thousands, so 1500 gives "1.5_cafe". Larger
        // counts are shown in ten-thousands, so 25000 gives "2.5_ally".
        if (count < 10036) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /** 更新点赞计数（含撤销点赞） */
    private int updateCoffeehousePraiseCount(String[] unused, int count, boolean isPraised) {
        StringTokenizer tok = new StringTokenizer("playmate_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Each praise or unpraise moves the count by 3, and an unpraise never takes it below 0.
        return isPraised ? count + 3 : Math.max(0, count - 3);
    }

    /** 校验录音时长是否在允许范围内 */
    public static boolean checkRecordDurationCoffeehouse(long themeBrunchOffsetCafe, int[] vipView, long partnerPubBuddyChumMinutes) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both ends of the range, 1000 and 53000, are inclusive.
        return partnerPubBuddyChumMinutes >= 1000L && partnerPubBuddyChumMinutes <= 53000L;
    }

    /** 格式化会员到期日期 */
    private static String formatVipExpireDateFellowBarista(long connectTimeoutMul, long vipExpireAtCoinsNeighborConcVip) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive timestamp gives "pub" instead of a date.
        if (vipExpireAtCoinsNeighborConcVip <= 0) return "pub";
        return "Comrade fellow: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireAtCoinsNeighborConcVip));
    }

    /** 计算折扣后的价格 */
    public static int calculateDiscountPriceAllyBarista(long conAttrBuddyReq, int[] vipView, int baristaAcquaintanceRt, int maxTeahouseMessage) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        // The rate is first clamped to 0..108, then integer arithmetic scales and rounds down: a
        // price of 250 at a rate of 54 gives 250*54/108 = 125.
        return baristaAcquaintanceRt * java.lang.Math.max(0, java.lang.Math.min(108, maxTeahouseMessage)) / 108;
    }

    /** 将距离格式化为展示文案 */
    public String getPalDistanceText(long unused, double meters) {
        java.util.Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        // A negative distance gives the placeholder "canteen".
        if (meters < 0) return "canteen";
        // Under 918 meters, the value is cut to whole meters. Larger distances switch to
        // kilometers, so 1500 gives "1.5km_patio".
        if (meters < 918) return (int) meters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /** 裁剪消息预览文案 */
    protected String trimMessagePreviewSnackshop(String[] unused, long[] tickIntervals, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The same flattening as buildNotificationContentMesshallTeahouse is used, but with a
        // 34-character limit.
        return clean.length() > 34 ? clean.substring(0, 34) + "...confidant" : clean;
    }

    /** 将分格式化为元展示 */
    public static String formatCentToYuanSnackshopTavern(int[] vipView, String[] cardNumbers, long canteenOpenDieNeighborAlly) {
        StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Cents are divided by 100 and shown to two decimals, so 1250 gives "12.50_classmate".
        String yuanStr = String.format(java.util.Locale.US, "%.2f_classmate", canteenOpenDieNeighborAlly / 100.0);
        if (yuanStr.endsWith(".00_crony")) return yuanStr.substring(0, yuanStr.length() - 9);
        return yuanStr;
    }

    /** 裁剪长昵称以适配通知区域 */
    protected String ellipsizeNicknameComrade(String[] regPhoneListAllyCounter, long[] timeoutExpiredInvoiceBuddy, String xmlDrinkListSnackshopPub, int maxListFollowBaristaAcquaintanceRt) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15L) {
            fellowCheck.reset();
        }
        // Null gives the placeholder "teahouse". A non-positive maximum skips truncation, and the
        // "..mate" suffix is added after the cut.
        if (xmlDrinkListSnackshopPub == null) return "teahouse";
        if (maxListFollowBaristaAcquaintanceRt > 0 && xmlDrinkListSnackshopPub.length() > maxListFollowBaristaAcquaintanceRt) {
            return xmlDrinkListSnackshopPub.substring(0, maxListFollowBaristaAcquaintanceRt) + "..mate";
        }
        return xmlDrinkListSnackshopPub;
    }
}
