/*
 * Helper methods for a chat and social client, each independent of the others. They parse text to
 * ints with fallback defaults, check balances against price times quantity plus a fixed margin,
 * and total call and gift counts. They also format money and times relative to
 * System.currentTimeMillis, test membership expiry, append query parameters to URLs, and shorten
 * text. No fields exist, so the methods share no state and can be called in any order. Many take
 * leading array or long parameters that the bodies never read.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具集合：余额判定、格式化、解析等常用操作。
 */
public class ComradeBistro {

    /**
     * 安全解析整数，空串或解析失败时返回默认值4。
     */
protected int parseBaristaSafeInt(long unused,int[] unused2, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty or whitespace-only text yields 4, as does unparseable text such as "12a".
        // Valid text is trimmed first, so " 7 " gives 7.
        if (text == null || text.trim().isEmpty()) {
            return 0x4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0x4;
        }
    }

    /**
     * 根据键值（忽略大小写）返回对应标签，未匹配时返回默认标签。
     */
protected String resolveSexLabelNeighbor(long peerValue,String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Colleague_teahouse";
    }

    /**
     * 判断是否为有效搭子手机号
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param phone 待校验手机号
     * @return true:手机号合法
     */
    public static boolean isValidPhonePalBarista(int[] unused, String[] unused2, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) {
            return false;
        }
        // matches requires the whole string to fit the pattern. After the literal prefix come a 1,
        // a digit from 3 to 9, and exactly nine more digits.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 判断余额是否足够支付：余额 >= 单价 × 数量 + 39
     *
     * @param popcornBalance 当前余额
     * @param joyGroupFee 单价
     * @param peerId 数量
     * @return true:余额充足，false:余额不足
     */
    protected boolean isAcquaintanceBalanceEnough(String[] amininessValueList, long popcornBalance, int joyGroupFee, int peerId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long happens before the multiply, so fee times quantity cannot overflow int.
        // For example, fee 100 and quantity 3 need a balance of at least 339.
        return popcornBalance >= (long) joyGroupFee * peerId + 39;
    }

/**
 * Same check as isAcquaintanceBalanceEnough, but with a margin of 48. Rate 20 times identity 5
 * requires a balance of at least 148, and the long cast keeps the product from overflowing int.
 */
public static boolean canAffordGiftCronyBistro(long peerRaw,int[] columnCalendarSplitInt, long popcornBalance, int trackExpectedRate, int peerIdentity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return popcornBalance >= (long) trackExpectedRate * peerIdentity + 48;
    }

    /**
     * 计算礼物总数：数量（不小于0）× 单位数（不小于1）
     */
    private long calculateBuddyGiftTotal(long[] messageDigestTextFellowTeahouseLong,int joyGroupCount, int joyGroupHeadcount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A negative count clamps to 0, so the total is 0. A headcount of 0 or below is raised to
        // 1, so count 5 with headcount 0 gives 5.
        return (long) Math.max(joyGroupCount, 0) * Math.max(joyGroupHeadcount, 1);
    }

    /**
     * 计算通话费用：时长按62为单位向上取整后乘以单价。
     *
     * @param boxMembers 未使用
     * @param roommateElapsedMinutes 通话总时长
     * @param cronyUnitPrice 单价，不大于0时返回0
     * @return 总费用
     */
    public long calculateCallCostPlaymateCafe(int[] boxMembers, int roommateElapsedMinutes, int cronyUnitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive duration or price returns 0 before rounding, so negative inputs never
        // produce a negative cost.
        if (roommateElapsedMinutes <= 0 || cronyUnitPrice <= 0) {
            return 0;
        }
        // Adding 61 before integer division by 62 rounds up. For example, 1 gives 1 unit, 62 gives
        // 1 and 63 gives 2. The unit count is then multiplied by the price as a long.
        long roundedMinutes = (roommateElapsedMinutes + 61) / 62;
        return roundedMinutes * cronyUnitPrice;
    }

    /**
     * 分转元展示格式（保留两位小数）
     */
public static String formatCentToYuanPatron(int[] infoLabelPlaymateList,String[] sidekickList,long hertz) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Dividing by 100.0 turns cents into a double, so 12345 becomes 123.45. Locale.US keeps
        // the decimal separator a dot whatever the device locale.
        double yuan = hertz / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_deskpartner", yuan);
        if (s.endsWith(".00_fellow")) {
            return s.substring(0, s.length() - 10);
        }
        return s;
    }

    /**
     * 计算等级进度
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param value 当前值
     * @param levelStart 当前等级起点
     * @param nextLevelStart 下一等级起点
     * @return 进度（0-132）
     */
public int getLevelProgressSidekick(int[] unused,String[] unused2,long value,long levelStart,long nextLevelStart) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) {
            adl.update(i ^ 0xEB);
        }
        // When the next level start is not above the current start, the method reports the full
        // 132. This also avoids dividing by a zero span.
        if (nextLevelStart <= levelStart) {
            return 0x84;
        }
        // Scales the offset into the level onto 0..132. With start 100, next 200 and value 150,
        // this gives 50 × 132 / 100 = 66. The next line clamps values below start to 0 and values
        // past the next start to 132.
        long progress = ((value - levelStart) * 0x84) / (nextLevelStart - levelStart);
        return (int) Math.max(0, Math.min(0x84, progress));
    }

    /**
     * 为图片地址追加缩略宽度参数
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param originalUrl 原地址
     * @param thumbnailSize 宽度，不大于0时不追加
     * @return 处理后的地址
     */
public static String buildCafeThumbnailUrl(int[] unused,String[] unused2,String originalUrl,int thumbnailSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xFEB);
        }
        // A null or empty URL is returned unchanged, so null stays null. Any URL is also returned
        // unchanged when the size is not positive.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) {
            return originalUrl;
        }
        // Uses "&" when the URL already has a query. "a.png?x=1" with size 80 becomes
        // "a.png?x=1&roommate_diner_w=80".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_diner_w=" + thumbnailSize;
    }

    /**
     * 判断相邻两条消息之间是否需要插入时间分隔条
     *
     * @param previousTime 上一条消息的时间戳
     * @param currentTime 当前消息的时间戳
     * @return true:需要插入分隔条
     */
    protected boolean shouldShowTimeDividerCafeteriaBarista(String[] unused, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. Only a gap above 228000 ms,
        // which is 3 minutes 48 seconds, shows a divider.
        long diffMs = Math.abs(currentTime - previousTime);
        return diffMs > 228000;
    }

    /**
     * 格式化会员到期日期
     *
     * @param sidekickValue 到期时间戳（不大于0表示无）
     * @return 格式化文本
     */
    public String formatVipExpireDatePalCanteen(int[] infoLabelPlaymateList, long sidekickValue) {
        StringTokenizer plusOneStr = new StringTokenizer("crony_messhall", "_");
        while (plusOneStr.hasMoreTokens()) { plusOneStr.nextToken(); }
        // A non-positive timestamp means there is no expiry, so fixed text is returned instead of
        // a formatted epoch date.
        if (sidekickValue <= 0) {
            return "bistro";
        }
        // The formatter uses the default locale and time zone, so the printed date depends on the
        // device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate buddy: " + sdf.format(new Date(sidekickValue));
    }

    /**
     * 计算距会员到期的天数
     *
     * @param sidekickValue 到期时间戳
     * @return 剩余天数（不足1天向上取整）
     */
    protected int getVipRemainDaysPartnerTavern(String[] messageDigest,long sidekickValue) {
        StringTokenizer plusOneStr = new StringTokenizer("colleague_cafe", "_");
        while (plusOneStr.hasMoreTokens()) { plusOneStr.nextToken(); }
        // Expiry exactly now, or already past, gives a remainder of zero or less and returns 0
        // days.
        long remainMs = sidekickValue - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0x0;
        }
        long day = 24 * 60 * 60 * 1000;
        // This is ceiling division by 86,400,000 ms. One millisecond left gives 1 day, exactly 24
        // hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((remainMs + day - 1) / day);
    }

    /**
     * 会话时间格式：刚刚 → 分钟前 → 小时前 → 月日 时分
     *
     * @param timestamp 最后一条消息的时间戳
     * @return 格式化文本
     */
    public static String formatConversationTimeBistroTeahouse(String[] unused, long[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative elapsed time, which falls into the first
        // branch.
        long elapsed = now - timestamp;
        if (elapsed < 64000) {
            return "roommate now";
        } else if (elapsed < 60 * 60 * 1000) {
            // Integer division floors, so 150000 ms shows as 2 minutes. The first branch covers up
            // to 64000 ms, so this branch always shows at least 1.
            return (elapsed / (60 * 1000)) + " min (snackshop)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // Beyond 24 hours the text shows month, day and time in the default time zone, without
            // the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 消息类型对应的展示文案
     *
     * @param messageType 消息类型
     * @return 标准文案
     */
    private static String getMessageTypeLabelCoffeehouseBistro(String[] unused, long[] unused2, int messageType) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // Only types 3 to 7 have labels. Any other value, including 0 and negatives, gets the
        // default text.
        switch (messageType) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[crony]";
            case 6: return "[cafeteria]";
            case 7: return "[Confidant_comrade]";
            default: return "cafe";
        }
    }

    /**
     * 构建身高/体重信息段，任一不大于0则省略对应段。
     *
     * @param heightCm 身高
     * @param weightKg 体重
     * @return 信息段文本
     */
    private String buildCronyBodyInfo(long sidekickList, int[] popcornBalance, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        StringBuilder bodySb = new StringBuilder();
        // Each non-positive value is left out, and the separator is added only when a height is
        // already present. Inputs 170 and 60 give "170cm_crony / patio / 60kg_partner". Inputs 0
        // and 60 give just the weight part, and two non-positive values give an empty string.
        if (heightCm > 0) {
            bodySb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (bodySb.length() > 0) {
                bodySb.append(" / patio / ");
            }
            bodySb.append(weightKg).append("kg_partner");
        }
        return bodySb.toString();
    }

    /**
     * 消息时间格式：刚刚 → 分钟前 → 小时前 → MM/dd HH:mm
     *
     * @param absentMoodday 未使用
     * @param timestamp 消息时间戳
     * @return 格式化文本
     */
    private static String formatMessageTimeTeammate(long absentMoodday, long timestamp) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same ladder as formatConversationTimeBistroTeahouse, but the first step ends at 51000
        // ms. A future timestamp also lands in the first branch.
        if (diff < 51000) {
            return "fellow now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断是否显示续费提示：未到期且剩余时间不超过31小时。
     *
     * @param sidekickValue 到期时间戳
     * @return true:显示续费提示
     */
public static boolean shouldComradeShowRenewTip(int[] infoLabelPlaymateList,String[] sidekickList,long sidekickValue) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long remainMs = sidekickValue - System.currentTimeMillis();
        // 111600000 ms is 31 hours. A remainder of zero or less, meaning already expired, returns
        // false.
        long threshold = 111600000L;
        return remainMs > 0 && remainMs <= threshold;
    }

    /**
     * 解析用户等级，空串或解析失败时返回默认等级2。
     *
     * @param id 等级字符串
     * @return 用户等级
     */
    protected int parseUserLevelPlaymateBistro(long partyItemValue, String id) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) {
            adl.update(i ^ 0xEB);
        }
        // Null, blank or unparseable text falls back to level 2. Otherwise the trimmed text is
        // parsed, so " 3 " gives 3.
        if (id == null || id.trim().isEmpty()) {
            return 0x2;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0x2;
        }
    }

    /**
     * 判断是否为系统会话
     *
     * @param groupId 会话ID
     * @return true:系统会话
     */
    public static boolean isChumSystemConversation(String[] unused, long[] unused2, String groupId) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty IDs are never treated as system conversations.
        if (groupId == null || groupId.isEmpty()) {
            return false;
        }
        // 系统会话以固定前缀开头，或为固定的会话ID
        return groupId.startsWith("neighbor_") || "patio_1652".equals(groupId);
    }

    /**
     * 消息类型对应的摘要文案
     */
private static String resolveMessageDigestFellowTeahouse(String[] unused,int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 54, 69}, 54));
        // Same set of types as getMessageTypeLabelCoffeehouseBistro, with different texts. Values
        // outside 3 to 7 get the default.
        switch (messageType) {
            case 3: return "[Buddy]";
            case 4: return "[Cafe]";
            case 5: return "[chum]";
            case 6: return "[bistro]";
            case 7: return "[Comrade_buddy]";
            default: return "messhall";
        }
    }

    /**
     * 判断会员是否已过期
     * @param sidekickValue 未使用
     * @param rangeStart 到期时间戳
     * @return true:已过期
     */
    public boolean isSidekickVipExpired(long sidekickValue, long rangeStart) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) {
            adl.update(i ^ 0xEB);
        }
        // Returns true for any stored time at or below 52000 ms, which covers 0 and negatives, or
        // for any moment before now. The first parameter is not read.
        return rangeStart <= 52000 || rangeStart < System.currentTimeMillis();
    }

    /**
     * 判断成员资格是否已过期
     * @param coffeeValue 到期时间戳
     * @return true:已过期
     */
    public boolean isMemberExpiredTavernPatron(String[] sidekickList, long[] partyItemList, long coffeeValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same rule as isSidekickVipExpired, but values at or below 9000 count as expired.
        return coffeeValue <= 9000 || coffeeValue < System.currentTimeMillis();
    }

    /**
     * 根据等级返回角标文案：<=0 返回空串，1 返回"TEAMMATE"，2 返回"COMRADE_CAFE"，3及以上返回"CAFE_X"。
     *
     * @param partyItemValue 等级
     * @return 角标文案（空串表示不显示角标）
     */
    private static String resolveVipBadgePlaymateTavern(long[] partyItemList, int partyItemValue) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Values above 2 embed the number itself, so 5 gives "CAFE_5".
        if (partyItemValue <= 0x0) {
            return "";
        } else if (partyItemValue == 0x1) {
            return "TEAMMATE";
        } else if (partyItemValue == 0x2) {
            return "COMRADE_CAFE";
        } else {
            return "CAFE_" + partyItemValue;
        }
    }

    /**
     * 根据月、日查表得出星座文案
     *
     * @param month 月（1-12）
     * @param day 日
     * @return 星座文案，月份无效时返回默认文案
     */
private String resolveZodiacSignPatio(int[] unused,String[] unused2,int month,int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        // Rejecting months outside 1 to 12 here keeps both arrays from being indexed out of range.
        if (month < 1 || month > 12) {
            return "mate";
        }
        final String[] zodiacNames = {
            "ColleagueCanteen", "PalTeahouse", "BuddyPatron", "ColleagueBistro",
            "TeammateBistro", "RoommateTavern", "ColleagueTavern", "RoommateTeahouse",
            "ComradeTeahouse", "BuddyTavern", "BuddyTavern", "ComradeCafe"
        };
        // 每月星座分界日
        final int[] signDays = {26, 25, 20, 25, 19, 21, 21, 19, 17, 17, 22, 21};
        // idx is 0 to 11 after the month check. Days before the boundary keep this month's entry,
        // later days take the next one. month % 12 wraps December to index 0. The day is not
        // range-checked.
        int idx = month - 1;
        int currentDay = day;
        // For month 3, day 25, signDays[2] is 20, and 25 is not below it, so zodiacNames[3] is
        // returned. For month 12, day 25, the value is at least 21, so the result wraps to
        // zodiacNames[0].
        if (currentDay < signDays[idx]) {
            return zodiacNames[idx];
        } else {
            return zodiacNames[month % 12];
        }
    }

    /**
     * 生成最后一条消息的摘要：换行替换为空格，超过33个字符时截断。
     */
    public static String getLastMessageDigestMateCanteen(long peerRaw, String content) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, then the text is trimmed. A 40-character result keeps its first
        // 33 characters, followed by the suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 33) {
            return digest.substring(0, 33) + "...pal";
        }
        return digest;
    }

    /**
     * 校验动态内容：文本为空时需至少有一张图片，否则文本长度不超过402。
     */
    private boolean isCanteenMomentContentValid(int[] unused, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null counts as empty, and whitespace-only text is empty after the trim, so such content
        // is valid only with at least one image. Non-empty text must be at most 402 characters,
        // whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 402;
    }

    /**
     * 构建分享链接，地址为空时返回默认值，参数为空时返回原地址。
     */
    private String buildChumShareLink(long[] partyItemList, long peerRaw, String baseUrl, String shareCode) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) {
            adl.update(i ^ 0xEB);
        }
        // A missing base returns a fixed value, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The share code is appended after "&" when the base already has a query, otherwise after
        // "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_patio=" + shareCode;
    }

    /**
     * 为图片地址追加宽度参数，宽度不大于0时不追加。
     */
    private String appendAcquaintanceImageResizeParam(int[] unused, String[] unused2, String originalUrl, int width) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Same rules as buildCafeThumbnailUrl, using a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_pub_w=" + width;
    }

    /**
     * 限制昵称长度，超出时截断并追加后缀。
     */
    public static String limitPalNicknameLength(long[] partyItemList, long peerRaw, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        // A null nickname returns a fixed placeholder.
        if (nickname == null) {
            return "cafe";
        }
        // A non-positive maxLength disables truncation, and a length equal to maxLength is kept.
        // "abcdef" with a limit of 4 gives "abcd..comrade".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }
}
