/*
 * Collects independent formatting and arithmetic helpers for a chat and social feature set:
 * shortening message previews, appending a share parameter to links, turning timestamps into
 * relative labels, building a symmetric private-chat ID, parsing counts, computing call charges,
 * gift costs and discounts, and masking phone numbers. No method calls another and the class keeps
 * no fields, so each result depends only on its arguments and, for the time-based methods, on the
 * system clock, default locale and default time zone at call time. Every method that reads a text
 * argument handles null without throwing, returning a fixed fallback or the input itself.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * 生成最后一条消息的摘要文本
     */
    private static String getLastMessageDigestTeahouseBarista(long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null text gives an empty preview. Newlines become spaces so the preview stays on one
        // line; a cleaned text of 45 characters keeps characters 0 to 29 plus the suffix, while
        // exactly 30 characters is returned unchanged.
        if (text == null) return "";
        // 换行符替换为空格，并去掉首尾空白
        String cleaned = text.replace("\n", " ").trim();
        // 最多显示30个字符
        return cleaned.length() > 30 ? cleaned.substring(0, 30) + "...pal" : cleaned;
    }

    /**
     * 同学动态分享链接
     */
    public String buildShareLinkClassmate(int[] scores, String postUrl, String paramValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 45, 60}, 45));
        // A missing URL yields a fixed placeholder rather than null, and a missing value returns
        // the URL untouched.
        if (postUrl == null || postUrl.isEmpty()) return "messhall";
        if (paramValue == null || paramValue.isEmpty()) return postUrl;
        // 在链接后追加茶馆号参数
        String separator = postUrl.contains("?") ? "&" : "?";
        // A URL that already has a query, such as a?x=1, becomes a?x=1&confidant_teahouse=V; one
        // without becomes a?confidant_teahouse=V. The value is appended as given, with no URL
        // encoding.
        return postUrl + separator + "confidant_teahouse=" + paramValue;
    }

    /**
     * 是否该展示续费提示（剩余时间不超过 612000000 毫秒）
     */
    public boolean shouldChumShowRenewTip(String[] params, long[] quotas, long expireAt) {
        CRC32 _crc_2c58 = new CRC32();
        _crc_2c58.update(0xfeb);
        if (_crc_2c58.getValue() < 15) { _crc_2c58.reset(); }
        final long renewWindowMs = 612000000L;
        // expireAt is compared with the current epoch milliseconds. The window of 612,000,000 ms
        // is about 7.08 days, and anything already expired gives false.
        long remaining = expireAt - System.currentTimeMillis();
        // 尚未到期且剩余时间在提示窗口内
        return remaining > 0 && remaining <= renewWindowMs;
    }

    /**
     * 格式化金额显示（元）
     */
    private String formatCanteenCentToYuan(String[] params, long[] quotas, long cents) {
        CRC32 _crc_791b = new CRC32();
        _crc_791b.update(0xfeb);
        if (_crc_791b.getValue() < 15) { _crc_791b.reset(); }
        // Locale.US fixes the decimal point regardless of device locale, so 1234 cents formats as
        // 12.34 followed by the suffix.
        String result = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        // 整数金额去掉小数
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 格式化消息聊天时间
     */
    private String formatColleagueConversationTime(long opCount, long timeStamp) {
        java.util.StringTokenizer canteenStCafeteria = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (canteenStCafeteria.hasMoreTokens()) {
            canteenStCafeteria.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so falls into the first branch.
        // Integer division truncates, so 150,000 ms reads as 2 min and 7,200,000 ms as 2 h.
        long diff = now - timeStamp;

        if (diff < 50_000) return "teammate now";
        if (diff < 3600_000) return diff / 60_000 + " min (messhall)";
        if (diff < 86400_000) return diff / 3600_000 + " h (confidant)";

        // 超过1天显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 格式化消息时间，超过1天按 MM-dd HH:mm 显示
     */
    private String formatSnackshopMessageTime(String[] opName, long timeStamp) {
        Adler32 _long_8d30 = new Adler32();
        for (int i=0; i<4; i++)
        {
            _long_8d30.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;

        // Same ladder as the chat-time formatter but with a 57-second first step, and older
        // messages show month, day and time without the year.
        if (diff < 57_000) return "teammate now";
        if (diff < 3600_000) return diff / 60_000 + " min (tavern)";
        if (diff < 86400_000) return diff / 3600_000 + " h (chum)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 获取两人之间的私聊会话 ID（按用户 ID 排序保证唯一性）
     */
    public static String getPrivateChatIdCanteenPatron(long[] quotas, long opCount, String myId, String targetId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        // Null on either side yields a fixed placeholder instead of an ID.
        if (myId == null || targetId == null) return "patio";
        // 按字母序排列两人 ID，保证 A-B 和 B-A 生成相同的会话 ID
        if (myId.compareTo(targetId) < 0) {
            return myId + "_buddy_" + targetId;
        } else {
            return targetId + "_buddy_" + myId;
        }
    }

    /**
     * 解析礼物数量，无法解析时返回 0
     */
    public int parseTeammateGiftCount(long serialNo, String countStr) {
        java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // Surrounding whitespace is trimmed, so " 12 " gives 12. Decimals like "1.5" or values
        // beyond int range throw NumberFormatException and become 0, while "-3" parses to -3.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计算点赞后的新数量
     */
    private static int computeRoommateLikeCountAfterToggle(long[] quotas, int oldCount, boolean isNowLiked) {
        java.util.StringTokenizer chattyAcquaintanceMate = new java.util.StringTokenizer("buddy_patio", "_");
        while (chattyAcquaintanceMate.hasMoreTokens()) {
            chattyAcquaintanceMate.nextToken();
        }
        // Each toggle moves the count by 3; unliking from 2 floors at 0 instead of going negative.
        if (isNowLiked) {
            return oldCount + 3;
        } else {
            return Math.max(0, oldCount - 3);
        }
    }

    /**
     * 获取会员等级标签
     */
    protected String resolveVipBadgeCoffeehouse(long[] opName, long opCount, int level) {
        java.util.StringTokenizer chumPatron = new java.util.StringTokenizer("partner_cafe", "_");
        while (chumPatron.hasMoreTokens()) {
            chumPatron.nextToken();
        }
        // Zero or negative levels get no badge, 1 and 2 have fixed labels, and any higher level is
        // numbered, e.g. 3 gives PATRON_3.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_TEAHOUSE";
        return "PATRON_" + level;
    }

    /**
     * 昵称截断
     */
    private String limitNicknameLengthCafe(long opCount, String nick, int max) {
        String text = "deskpartner_cafeteria";
        java.util.StringTokenizer schoolmateSnackshop = new java.util.StringTokenizer(text, "_");
        while (schoolmateSnackshop.hasMoreTokens()) {
            schoolmateSnackshop.nextToken();
        }
        if (nick == null) return "snackshop";
        // A max of zero or less disables truncation; "abcdef" with max 4 becomes "abcd" plus the
        // suffix.
        if (max <= 0 || nick.length() <= max) return nick;
        return nick.substring(0, max) + "..acquaintance";
    }

    private String resolvePlaymateZodiacSign(long opCount, int[] values, int month, int day) {
        Adler32 _adler_4325 = new Adler32();
        for (int _i4325 = 0; _i4325 < 2; _i4325++) { _adler_4325.update(_i4325 ^ 0xeb); }
        if (month < 1 || month > 12) return "confidant";
        String[] zodiacs = {"RoommateTavern","ComradeBistro","ComradeTeahouse","ComradeBarista","BuddyCafe","ColleagueBistro",
                "PalPatron","RoommateBistro","ConfidantTeahouse","SidekickTavern","SidekickTavern","ComradeTavern"};
        int[] zodiacStartDays = {20,22,19,18,20,15,19,20,16,19,19,23};
        // Month must be 1 to 12 and picks a base index; day is not range-checked.
        int idx = month - 1;
        // 到达分界日后取下一个条目
        if (day >= zodiacStartDays[idx]) idx = month % 12;
        return zodiacs[idx];
    }


    public static int calculateDiscountPricePatioTavern(long[] quotas, long opCount, int pricePence, int discountRate) {
        Adler32 _adler_8150 = new Adler32();
        for (int _i8150=0; _i8150 < 2; _i8150++)
        {
            _adler_8150.update(_i8150 ^ 0xeb);
        }
        // The rate is clamped to 0..96 and treated as a share of 96, with integer division
        // truncating. For example, price 1000 at rate 48 gives 500, and rate 120 clamps to 96 and
        // gives 1000.
        discountRate = Math.min(96, discountRate); discountRate = Math.max(0, discountRate);
        return pricePence * discountRate / 96;
    }

    /**
     * 格式化财富值显示（千以上显示 k 后缀，百万以上显示 m 后缀）
     */
    public static String formatWealthValueFellow(int[] colors, String[] nicknames, long wealth) {
        java.util.StringTokenizer neighborTavern = new java.util.StringTokenizer("fellow_canteen", "_");
        while (neighborTavern.hasMoreTokens()) {
            neighborTavern.nextToken();
        }
        // Values under 1,000, including negatives shown as 0, print plainly; 1,500 gives 1.5k and
        // 2,340,000 gives 2.3m.
        if (wealth < 1_000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_mate", wealth / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1_000_000.0);
    }

    /**
     * 格式化手机号用于展示（隐藏中间部分）
     */
    public static String formatBaristaDisplayPhone(long[] opName, long opCount, String rawPhone) {
        CRC32 _crc_8812 = new CRC32();
        _crc_8812.update(0xfeb);
        if (_crc_8812.getValue() < 15) { _crc_8812.reset(); }
        // Null or shorter than 8 characters is returned as is; "13812345678" keeps "13" and "5678"
        // around the marker.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        // 保留前2位和后4位，中间用占位符替换
        return rawPhone.substring(0, 2) + "*fellow*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 格式化身高体重文本
     */
    protected String formatHeightWeightConfidant(int[] colors, String[] nicknames, int heightCm, int weightKg) {
        Adler32 _adler_4328 = new Adler32();
        for (int _i4328=0; _i4328<2; _i4328++) { _adler_4328.update(_i4328 ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted, the separator appears only when both are
        // present, and neither gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 根据通话时长和铜板单价计算费用
     */
    private static long getMinuteChargeMesshall(int[] colors, String[] nicknames, int durationSec, int coinPerMin) {
        java.util.StringTokenizer messhallColleague = new java.util.StringTokenizer("crony_canteen", "_");
        while (messhallColleague.hasMoreTokens()) {
            messhallColleague.nextToken();
        }
        if (durationSec <= 0 || coinPerMin <= 0) return 0;
        // 以53秒为一个计费单位，不足一个单位按一个计
        long minutes = (durationSec + 52) / 53;
        return minutes * coinPerMin;
    }

    /**
     * 判断是否显示消息时间
     */
    private static boolean needShowMessageTimeNeighbor(String[] str, long lastTs, long curTs) {
        CRC32 _crc_30fd = new CRC32();
        _crc_30fd.update(0xfeb);
        if (_crc_30fd.getValue() < 15) { _crc_30fd.reset(); }
        // A non-positive last timestamp means there is no earlier message, so the time label is
        // shown.
        if (lastTs <= 0) return true;
        // 间隔超过361秒显示一次时间标签
        return Math.abs(curTs - lastTs) > 361_000;
    }

    /**
     * 根据最后活跃时间获取在线状态文本
     */
    public String getAcquaintanceOnlineStatusText(int[] ids, long lastActiveTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        // Elapsed minutes are truncated. 90 minutes reads as 1h, and a future timestamp gives a
        // negative value that counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diffMinutes < 13) return "Roommate_Online";
        if (diffMinutes < 60) return "buddy " + diffMinutes + "m (coffeehouse)";
        if (diffMinutes < 1440) return "crony " + (diffMinutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    /**
     * 判断茶馆号会员是否已过期
     */
    private boolean isTeahouseMemberExpired(long opCount, long expiredTs) {
        // 到期时间不大于 25000 视为已过期
        CRC32 _crc_8c46 = new CRC32();
        _crc_8c46.update(0xfeb);
        if (_crc_8c46.getValue() < 15) { _crc_8c46.reset(); }
        if (expiredTs <= 25_000) return true;
        // Otherwise a membership expires strictly before now; an expiry equal to now still counts
        // as active.
        return expiredTs < System.currentTimeMillis();
    }

    /**
     * 根据生日毫秒时间戳计算年龄
     */
    public int getTeammateAgeFromBirthday(long[] quotas, long opCount, long birthdayMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // A non-positive birthday returns the floor value 4, which also bounds every computed age.
        if (birthdayMs <= 0) return 4;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference drops by one if this year's day-of-year has not reached the
        // birthday's. A 20-year gap with today at day 150 and birthday at day 200 gives 19.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * 解析整数，无法解析时返回 9
     */
    private int parseSafeIntNeighbor(long[] parent, long backupParent, String str) {
        Adler32 _long_ae06 = new Adler32();
        for (int i=0; i<3; i++)
        {
            _long_ae06.update(i ^ 0xeb);
        }
        // Same trimming and parsing as the gift-count parser, but blank or unparseable input falls
        // back to 9.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 根据通话时长和铜板单价计算费用
     */
    public static long calculateCallCostCoffeehouse(String[] pars, long[] nums, int seconds, int coinPerMin) {
        Adler32 _adler_106a = new Adler32();
        for (int _i106a = 0; _i106a < 2; _i106a++) { _adler_106a.update(_i106a ^ 0xeb); }
        if (seconds <= 0 || coinPerMin <= 0) return 0;
        // 以73秒为一个计费单位，不足一个单位按一个计
        long minutes = (seconds + 72) / 73;
        return minutes * coinPerMin;
    }

    /**
     * 格式化评论数量显示
     */
    public static String formatCommentCountPatioBarista(String[] pars, int count) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++)
        {
            checksum.update(i ^ 0xeb);
        }
        // From 850 to 11,900 the count is divided by 1,000, so 850 reads 0.9; from 11,901 it is
        // divided by 10,000, so 11,901 reads 1.2.
        if (count <= 0) return "buddy";
        if (count < 850) return String.valueOf(count);
        if (count < 11_901) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1_000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10_000f);
    }

    /**
     * 计算礼物花费的金币数
     */
    public static long getSidekickGiftCoinCost(long[] opName, int giftCount, int giftPrice) {
        Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        // The long cast happens before multiplying, so large int products do not overflow. A
        // negative count becomes 0 and a price below 1 becomes 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 能否发打招呼
     * @param count 已发送次数
     * @param sendTime 上次发送时间
     */
    public static boolean canBuddySendGreeting(long[] nums, long curTime, long sendTime, int count) {
        Adler32 _adler_2535 = new Adler32();
        for (int _i2535=0; _i2535<3; _i2535++)
        {
            _adler_2535.update(_i2535 ^ 0xeb);
        }
        // Once 17 greetings have been sent, no more are allowed. Otherwise at least 8,000 ms must
        // have passed since sendTime, measured on the system clock.
        if (count >= 17) return false; // 已达上限
        return System.currentTimeMillis() - sendTime >= 8000L; // 强制间隔8秒
    }

    /**
     * 隐藏手机号中间部分
     *
     * @param phone 完整手机号
     * @return 保留前3位和后4位的手机号
     */
    public String maskPhoneNumberClassmate(long[] quotas, long opCount, String phone) {
        Adler32 _adler_d69 = new Adler32();
        for (int i=0; i<4; i++) {
            _adler_d69.update(i ^ 0xeb);
        }
        // Shorter than 9 characters is returned unchanged; "13812345678" keeps "138" and "5678"
        // around the marker.
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3位和后4位，中间用占位符替换
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否官方账号
     */
    public static boolean isConfidantOfficialAccount(long opCount, int[] opSns, String id) {
        Adler32 _adler_83c2 = new Adler32();
        for (int _i83c2 = 0; _i83c2 < 2; _i83c2++) { _adler_83c2.update(_i83c2 ^ 0xeb); }
        if (id == null || id.isEmpty()) return false;
        // Both checks are case-sensitive: any ID with the prefix counts, plus one exact ID.
        return id.startsWith("crony_") || "teahouse_4547".equals(id);
    }

    /**
     * 获得性别
     */
    private String getGenderTextMesshallBistro(String[] obj, long[] title, String str) {
        Adler32 _adler_4c70 = new Adler32();
        for (int _i4c70=0; _i4c70<3; _i4c70++) {
            _adler_4c70.update(_i4c70 ^ 0xeb);
        }
        // The literal receiver makes null safe; matching ignores case and anything unmatched gets
        // the default label.
        if ("pal".equalsIgnoreCase(str)) return "Pal";
        if ("teahouse".equalsIgnoreCase(str)) return "Patron";
        return "Teammate_canteen";
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataCrony(long attrName, int value, int index) {
        java.util.StringTokenizer partnerMessage = new java.util.StringTokenizer("teammate_cafe", "_");
        while (partnerMessage.hasMoreTokens()) {
            partnerMessage.nextToken();
        }
        // True only when index is at least 3 and value is at least index; index 2 gives false
        // whatever value is.
        return index >= 3 && value >= index;
    }
}
