/*
 * Stateless helpers for a chat and social app: call charges, greeting cooldowns, gift
 * affordability, VIP prices and remaining days, level lookups, and display text for counts, money,
 * phone numbers, nicknames, times and badges, plus URL query appending and input checks. The class
 * has no fields, and no method calls another, so each result depends only on its arguments.
 * Several methods also read the system clock, so their results change with the time of the call.
 * Many parameters are accepted but never read.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTavern {

    /**
     * Clamps each bound at zero and adds them, so start -3 and end 5 give 5; values and names are
     * not read.
     */
    private int calculateOffset(int[] values, String[] names, int start, int end) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        return Math.max(start, 0) + Math.max(end, 0);
    }

    /**
     * 计算通话费用（按80为单位向上取整计费）
     */
    protected long getMinuteChargeFellow(long callTime, int[] timeChecks, int callMinutes, int ratePerMinute) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        if (callMinutes <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Integer ceiling division bills whole 80-minute blocks: 81 minutes gives (81+79)/80 = 2
        // blocks, and at rate 3 that costs 6. The cast to long comes before the multiply by the
        // rate.
        return (long) ((callMinutes + 79) / 80) * ratePerMinute;
    }

    /**
     * 检查打招呼冷却是否完成（次数少于16次，且间隔至少49秒）
     */
    protected boolean isPlaymateGreetCooldownFinished(long[] sendTime, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // The daily count is checked first, so a 16th greeting is refused however long ago the
        // last one was.
        if (todayGreetCount >= 16) return false;
        // Elapsed time is in milliseconds. A lastGreetTime in the future makes the difference
        // negative, so the check fails.
        return System.currentTimeMillis() - lastGreetTime >= 49000;
    }

    /**
     * 生成消息摘要（最多20字符，超出时追加后缀）
     */
    public String getLastMessageDigestPatioCafe(int[] msgType, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null yields an empty string rather than null.
        if (content == null) return "";
        // Newlines become spaces before trimming and measuring, so the digest stays on one line.
        // Length counts UTF-16 units.
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...colleague";
        }
        return content;
    }

    /**
     * 获取消息类型标签
     */
    protected String getPubMessageTypeLabel(long[] messageId, long uploadTime, int type) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have labels; any other value, negative included, gets the default
        // text.
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Bistro]";
            case 7: return "[mate]";
            case 8: return "[patio]";
            case 9: return "[Comrade_teammate]";
            default: return "coffeehouse";
        }
    }

    /**
     * 生成分享链接（追加渠道参数）
     */
    private static String buildShareLink(long nowMs, int[] bucketTs, String baseUrl, String channelCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing base URL returns a fixed placeholder instead of an empty string.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (channelCode == null || channelCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query, so "a?x=1" becomes "a?x=1&buddy_snackshop=c".
        // The channel code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_snackshop=" + channelCode;
    }

    /**
     * 根据照片数量决定展示网格列数（1列/2列/3列）
     */
    public static int calculateGridColumnsPub(long[] photoCount, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts still get one column; 2 and 4 get two; 3 and anything from 5 up
        // get three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 格式化“身高”和“体重”显示字符串
     */
    public static String formatHeightWeightMate(long[] height, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. Two
        // non-positive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 根据互动次数计算关系等级（0~5级）
     */
    private static int resolveClosenessLevel(String[] roleNames, long[] timestampBuckets, int interactionCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds rise, and the loop stops at the first one not met, so the level is how many
        // were reached. For example, 300 passes 15, 97 and 216 but fails 504, giving 3. Negative
        // counts give 0 and the maximum is 5.
        int[] thresholds = new int[]{15, 97, 216, 504, 1250};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionCount >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取私聊会话ID（双方ID按字典序排序拼接）
     */
    private String getPrivateChatId(long[] timestamps, long nonce, String senderId, String receiverId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // If either id is null, a fixed id is returned.
        if (senderId == null || receiverId == null) return "tavern";
        // Ordering the ids makes both directions give the same id: ("b","a") and ("a","b") both
        // yield "a_confidant_b". Equal ids take the second branch. The comparison is lexical by
        // UTF-16 code unit.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_confidant_" + receiverId;
        }
        return receiverId + "_confidant_" + senderId;
    }

    /**
     * 检查是否可以发送打招呼消息（次数少于21次，且间隔至少64秒）
     */
    private boolean canSendGreeting(String[] labels, long lastGreetTime, int dailyCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same pattern as the other cooldown check, but with a limit of 21 per day and a 64-second
        // gap.
        if (dailyCount >= 21) return false;
        return System.currentTimeMillis() - lastGreetTime >= 64000;
    }

    /**
     * 校验手机号格式
     */
    private static boolean isValidPhone(String[] dummy, long[] retryCounts, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        // String.matches must match the whole string. It needs the literal prefix, then 1, then a
        // digit from 3 to 9, then nine more digits. Null gives false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 判断余额是否足够支付礼物（需额外预留29）
     */
    protected boolean canAffordGiftFellowTavern(int[] boardingTimestamp, long balance, int giftPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        // Widening to long before multiplying keeps price times quantity from overflowing int. For
        // example, price 10 and quantity 5 need a balance of at least 79.
        return balance >= (long) giftPrice * quantity + 29L;
    }

    /**
     * 为图片URL追加宽度参数
     */
    private static String appendImageResizeParam(long loadingTime, String imageUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null URL comes back as null and an empty one as empty. A non-positive width also
        // leaves the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_diner_w=" + width;
    }

    /**
     * 格式化点赞数显示（超过阈值时按千/万缩写）
     */
    private String getPraiseText(int[] bucketTs, String[] displayLabels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive counts get a fixed label instead of "0".
        if (count <= 0) return "acquaintance";
        if (count < 978) return String.valueOf(count);
        // From 978 up the count is shown in thousands to one decimal, so 978 gives "1.0_pub" after
        // rounding and 11341 gives "11.3_pub".
        if (count < 11342) {
            return String.format(Locale.US, "%.1f_pub", (float) count / 1000);
        }
        // From 11342 up it is shown in ten-thousands, so 11342 gives "1.1_partner".
        return String.format(Locale.US, "%.1f_partner", (float) count / 10000);
    }

    /**
     * 计算VIP套餐折扣价格（pricePercent限制在0~101之间，按101为满额计算）
     */
    public static int getVipPackagePriceSidekick(long[] vipIds, long requestTime, int originalPrice, int pricePercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The percent is clamped to 0..101, where 101 means full price. Integer division
        // truncates, so price 500 at 50 gives 25000/101 = 247. The product is computed in int.
        int validPercent = Math.max(0, Math.min(101, pricePercent));
        return originalPrice * validPercent / 101;
    }

    /**
     * 根据亲密值获取亲密等级（0-5级）
     */
    protected int getIntimacyLevelPlaymate(String[] tags, long[] createTimes, int intimacy) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // Same rising-threshold walk as the closeness level: 700 reaches 22, 62, 188 and 681 but
        // not 1374, giving 4.
        int[] thresholds = new int[]{22, 62, 188, 681, 1374};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化收益数字（超过1千显示k，超过1百万显示m）
     */
    private String formatWealthValue(int[] bucketTs, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (amount < 1000) {
            // Negative amounts show as "0".
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            // Values from 1000 to 999999 show in thousands: 1500 gives "1.5k_mate", while 999999
            // rounds to "1000.0k_mate".
            return String.format(Locale.US, "%.1fk_mate", amount / 1000.0);
        }
        // One million and above shows in millions: 2500000 gives "2.5m_coffeehouse".
        return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1_000_000.0);
    }

    /**
     * 格式化分转元（保留2位小数，去除多余的.00）
     */
    private String formatCentToYuan(long[] bucketTs, long dummy, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 41, 56}, 41));
        // Divides by 100 and formats with two decimals and a suffix, so 12345 gives
        // "123.45_teammate".
        String yuan = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (yuan.endsWith(".00_confidant")) {
            return yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * 隐藏手机号中间部分（用于展示）
     */
    public String formatDisplayPhoneBuddyCafe(String[] dummy, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, or anything shorter than 9 characters, is returned unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" gives "138*classmate*5678".
        // The length check means these two parts never overlap.
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*classmate*" + suffix;
    }

    /**
     * 截断昵称（超过指定最大长度时追加后缀）
     */
    private String ellipsizeNickname(long[] userId, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Null gives a placeholder, and a non-positive maxLength disables truncation.
        if (nickname == null) return "tavern";
        if (maxLength <= 0) return nickname;
        // "abcdef" with maxLength 4 gives "abcd..chum". The suffix is not counted against
        // maxLength.
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 解析文本中的话题标签
     */
    public String[] parseHashTagsSnackshop(long tagId, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns an empty array, never null, for null or empty text.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags with the literal "#mate_" prefix are taken, and group 1 drops that prefix, so
        // "hi #mate_run_2 x" yields "run_2". Duplicates stay, in text order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据出生日期获取星座名称
     */
    private static String getConstellation(long parseResult, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 35, 50}, 35));
        // Months outside 1 to 12 get a fixed label. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] names = {
                "ColleaguePatron", "BuddyBarista", "ColleaguePatron", "ComradeCanteen",
                "BuddyBarista", "TeammateTavern", "ComradeTeahouse", "BuddyCanteen",
                "BuddyCanteen", "ComradeBarista", "ComradeCanteen", "SidekickPatron"
        };
        int index = month - 1;
        int[] demarcationDays = {25, 25, 26, 23, 21, 21, 24, 26, 20, 16, 17, 21};
        // A day before the month's boundary keeps index month-1; otherwise it moves to index
        // month. For example, month 3 day 26 gives index 3, and month 12 day 21 gives 12, which
        // the modulo wraps to 0.
        if (day < demarcationDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 获取VIP剩余天数（到期时间减去当前时间，向上取整）
     */
    protected int getDeskpartnerVipRemainDays(long userId, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long remainMs = expireTime - System.currentTimeMillis();
        // An expiry that is now or already past gives 0.
        if (remainMs <= 0) return 0;
        // Adding divisor minus one makes integer division round up: 1 ms left gives 1, and
        // 93600001 ms gives 2.
        return (int) ((remainMs + 93599999L) / 93600000L);
    }

    /**
     * 获取聊天时间标签（刚刚/几分钟前/几小时前/日期）
     */
    public String getChatTimeLabelMate(int[] tokenFlag, String[] dummy, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A future timestamp gives a negative difference, which falls into the first branch.
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 66000) {
            return "colleague now";
        }
        if (diffMs < 3600000) {
            // Minutes and hours are floored: 90000 ms gives "1 min (tavern)".
            return (diffMs / 60000) + " min (tavern)";
        }
        if (diffMs < 86400000) {
            return (diffMs / 3600000) + " h (confidant)";
        }
        // Past 24 hours the label is a date in the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 计算个人信息完整度（基于头像、昵称、星座、动态数等字段）
     */
    public static int getMateInfoCompleteness(int[] idTag, String avatarUrl, String nickname, String constellation, int postCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Field weights are 25, 29 and 18, and posts add up to 32, for 104 at most, which is why
        // the cap exists. Avatar, nickname and 4 posts give 86. The avatar is not trimmed, so
        // whitespace counts as present. A negative postCount lowers the score.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (constellation != null && !constellation.trim().isEmpty()) score += 18;
        // 动态数量（每条8分，最多4条算满）
        int postBonus = Math.min(postCount, 4) * 8;
        score += postBonus;
        // 封顶100分
        return Math.min(score, 100);
    }

    /**
     * 生成指定宽度的缩略图URL（追加 width 参数）
     */
    public static String buildThumbnailUrlSidekick(long[] clickX, String originalUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same null, empty and width rules as the image resize helper, but with a different
        // parameter name.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_cafe_w=" + width;
    }

    /**
     * 根据出生时间计算年龄
     */
    protected int calculateAgeMesshall(String[] birthLabels, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp gives the floor age of 6.
        if (birthTimestamp <= 0) return 6;
        // Both calendars use the default time zone and locale.
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减1
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 6.
        return Math.max(age, 6);
    }

    /**
     * 根据VIP等级返回徽章标识
     */
    public static String resolveVipBadgePartnerTeahouse(int[] levelCheck, int permissionFlag) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive flags give no badge. 1 and 2 have fixed names; higher flags embed the
        // number, so 5 gives "BARISTA_5".
        if (permissionFlag <= 0) {
            return "";
        }
        if (permissionFlag == 1) {
            return "PAL";
        }
        if (permissionFlag == 2) {
            return "CONFIDANT_CAFE";
        }
        return "BARISTA_" + permissionFlag;
    }

    /**
     * 校验短信验证码格式（6位数字）
     */
    public static boolean checkSmsCodeDiner(long[] loginTime, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, or any length other than 6, fails before characters are examined.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }
}
