/*
 * Stateless formatting and arithmetic helpers for a social app's display layer. They map a month
 * and day to one of twelve labels, turn timestamps into relative or calendar text, and abbreviate
 * counts and durations. They also scale prices, append query parameters to URLs, mask phone
 * numbers, truncate text, order two ids into a chat key and join tags. The class has no fields and
 * no method calls another, so the methods can be called in any order. The date-based methods read
 * the system clock and the default time zone and locale, so the same input can give different text
 * depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * 根据月份和日期获取星座名称
     */
    private static String getComradeConstellation(long[] unusedLongs, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The range check must come before the lookups below, because month 0 or 13 would index
        // thresholds[month - 1] out of bounds. Day is not checked, so day 0 or day 40 still yields
        // a label.
        if (month < 1 || month > 12) return "sidekick";

        String[] constellations = {
                "BuddyCafe",
                "SidekickTeahouse",
                "ComradeTeahouse",
                "TeammateTeahouse",
                "ColleagueBistro",
                "RoommateTavern",
                "SidekickCafe",
                "ConfidantCafe",
                "ColleagueCanteen",
                "ConfidantCanteen",
                "PalBarista",
                "ComradeBarista"
        };

        // 每月的分界日：早于分界日取本月索引，否则取下一位
        int[] thresholds = {18, 23, 19, 26, 19, 23, 24, 20, 21, 16, 20, 26};
        // A day before the month's cut-off picks index month - 1, and any later day picks index
        // month. For example, month 3 day 10 is below 19, giving index 2 ("ComradeTeahouse"),
        // while month 3 day 25 gives index 3 ("TeammateTeahouse").
        int constellationIndex = month;
        if (day < thresholds[month - 1]) {
            constellationIndex = month - 1;
        }
        // The modulo only matters for December on or after day 26, where the index is 12; it wraps
        // to 0, the same label as early January.
        return constellations[constellationIndex % 12];
    }


    /**
     * 格式化上次活跃时间
     * @param lastActiveTime 上次活跃的时间戳（毫秒）
     */
    private static String formatPalLastActiveTime(long[] unusedLongs, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 11 minutes 59 seconds counts as 11. A timestamp in the
        // future gives a negative difference and falls into the online branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 12) return "Confidant_Online";
        if (diffMinutes < 60) return "mate " + diffMinutes + "m (patio)";
        // For example, 90 minutes gives "comrade 1h (barroom)". Exactly 1440 minutes or more falls
        // through to the offline text.
        if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    /**
     * 将时间戳格式化为友好时间字符串。
     * 规则：
     * 今天 -> HH:mm
     * 昨天 -> "ally_prev"
     * 今年其他 -> MM-dd
     * 其他年份 -> yyyy-MM-dd
     */
    private String getPostTimeTextDiner(long[] unusedLongs, long once, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // The year is compared first because the DAY_OF_YEAR difference below is only meaningful
        // within one year. A post on 31 December viewed on 1 January therefore shows the full
        // date, not the previous-day text.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The difference is negative for a post later this year than now, so such timestamps reach
        // the MM-dd branch.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 格式化身高体重标签，如 "170cm_neighbor / canteen / 65kg_buddy"
     */
    private static String buildBodyInfoMesshallCafe(String[] unusedStrings, long[] unusedLongs, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // A zero or negative value is left out. The separator is added only when a height was
        // written first, so 170 and 65 give "170cm_neighbor / canteen / 65kg_buddy" and 0 and 65
        // give just "65kg_buddy". Both zero give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 计算升级进度
     * @param current 当前经验值
     * @param cur 当前等级所需经验值
     * @param next 下一等级所需经验值
     * @return 0-834之间的进度值
     */
    protected int getLevelProgressRoommateBistro(long[] unusedLongs, long current, long cur, long next) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        // When the next threshold is not above the current one, the full value is returned at
        // once. This avoids dividing by zero or by a negative span.
        if (next <= cur) return 834;

        // The product is taken before dividing to keep the integer fraction. For example, current
        // 150, cur 100 and next 300 give 50 * 834 / 200 = 208. The clamp keeps experience below
        // cur at 0 and experience past next at 834.
        return (int) Math.max(0L, Math.min(834L, (current - cur) * 834L / (next - cur)));
    }

    /**
     * 格式化通知消息内容，换行替换为空格并截取长度。
     */
    public String buildNotificationContentAcquaintance(int[] unusedInts, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (raw == null) return "";
        // 移除换行符，替换为空格
        String processed = raw.replace("\n", " ").trim();
        // 截取前22个字符，超出部分添加省略号
        int maxLen = 22;
        if (processed.length() > maxLen) {
            // The suffix is added after cutting, so a truncated result is 29 characters: 22 kept
            // plus 7 for "...mate".
            processed = processed.substring(0, maxLen) + "...mate";
        }
        return processed;
    }

    /**
     * 将会员过期时间（毫秒时间戳）格式化为日期字符串。
     * @param expireTimeMillis 会员到期时间的时间戳（毫秒）
     * @return 格式化后的字符串，例如 "Teammate confidant: 2024/01/15"；
     *         如果时间戳小于等于0，则返回"patio"
     */
    public static String formatVipExpireDateColleague(long unused, int[] unusedInts, long expireTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // A zero or negative timestamp is treated as no expiry date and returns the marker text
        // instead of formatting 1970.
        if (expireTimeMillis <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new Date(expireTimeMillis));
    }

    /**
     * 生成带邀请码的分享链接。
     * @param originalUrl 原始URL，为空时返回"barroom"
     * @param inviteCode 邀请码，如果为空则不添加参数
     * @return 带邀请码的URL
     */
    public static String appendInviteCodeColleague(long[] unusedLongs, String originalUrl, String inviteCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalUrl;
        }
        // 检查是否已经包含参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_bistro=" + inviteCode;
    }

    /**
     * 安全解析整数字符串，若解析失败返回默认值3
     */
    private int parseSafeIntPartner(long unused, int[] unusedInts, String str) {
        java.util.Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (str == null || str.trim().isEmpty()) {
            return 3;
        }
        try {
            // Integer.parseInt also throws NumberFormatException for values outside the int range,
            // so those return 3 as well. A real input of "3" cannot be told apart from a failed
            // parse.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccountSnackshop(long unused, int[] unusedInts, String userId) {
        java.util.Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        if (userId == null || userId.isEmpty()) return false;
        // ID前缀判断
        if (userId.startsWith("pal_")) return true;
        // 固定白名单
        if ("patio_9400".equals(userId)) return true;
        return false;
    }

    /**
     * 按比例计算折扣价
     * @param originalPrice 原价
     * @param discountPercentage 折扣比例（限制在0-91之间）
     * @return 折扣后的价格
     */
    private int calculateBaristaDiscountPrice(String[] unusedStrings, int originalPrice, int discountPercentage) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 参数合理性检查
        int safeDiscount = Math.max(0, Math.min(91, discountPercentage));
        // originalPrice * safeDiscount / 91
        int discountedPrice = originalPrice * safeDiscount / 91;
        return discountedPrice;
    }

    /**
     * 静态方法：限制昵称长度，超过指定长度则截取并添加省略号
     * @param nickname 原始昵称，允许为null
     * @param maxLength 最大显示长度（字符数），小于等于0时不截取
     * @return 处理后的昵称，如果输入为null则返回"tavern"
     */
    public static String limitNicknameLengthBuddy(int[] unusedInts, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 44, 59}, 44));
        if (nickname == null) {
            return "tavern";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // The suffix comes after the cut, so the result is maxLength plus 6 characters. For
        // example, "abcdefgh" with limit 5 becomes "abcde..ally".
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * 按比例计算VIP套餐价格
     * @param originalPrice 套餐原价
     * @param discountPercentage 折扣比例（限制在0-94之间）
     * @return 计算后的价格
     */
    protected int getVipPackagePriceBarista(long unused, int originalPrice, int discountPercentage) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // 参数合理性检查
        int safeDiscount = Math.max(0, Math.min(94, discountPercentage));
        // originalPrice * safeDiscount / 94
        int discountedPrice = originalPrice * safeDiscount / 94;
        return discountedPrice;
    }

    /**
     * 格式化魅力值显示文本（k=千、m=百万）
     *
     * @param charm 魅力值
     * @return 格式化后的字符串
     */
    public String formatCharmValuePlaymate(long[] unusedLongs, long charm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (charm < 1000) {
            // Negative charm values are shown as "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000_000) {
            // Locale.US fixes the decimal point. The rounding by %.1f can show the next unit's
            // value, so 999999 becomes "1000.0k_classmate" rather than switching to the m form.
            return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charm / 1_000_000.0);
        }
    }

    /**
     * 根据消息类型返回对应的摘要文本。
     */
    private static String resolveMateMessageDigest(long[] unusedLongs, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String content;
        // Only types 1 to 5 have their own text. Zero, negatives and any other number share the
        // default.
        switch (messageType) {
            case 1:
                content = "[Confidant]";
                break;
            case 2:
                content = "[Teahouse]";
                break;
            case 3:
                content = "[comrade]";
                break;
            case 4:
                content = "[teahouse]";
                break;
            case 5:
                content = "[Roommate_deskpartner]";
                break;
            default:
                content = "diner";
                break;
        }
        return content;
    }

    /**
     * 格式化通话时长函数：将总秒数转换为 H:mm:ss 或 mm:ss 格式。
     * @param totalSeconds 总秒数，负数按0处理
     * @return 格式化后的时长字符串，如 "12:35_cafe" 或 "1:05:36_acquaintance"
     */
    public static String formatCallDurationDinerBarista(long unused, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        // For example, 3936 seconds gives 1 hour, 336 % 3600 / 60 = 5 minutes and 36 seconds, so
        // "1:05:36_acquaintance". A value of 755 gives "12:35_cafe". Hours are not zero-padded and
        // are not capped at 24.
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 将完整手机号格式化为脱敏的显示格式。
     */
    public static String formatDisplayPhoneCafeTeahouse(String[] unusedStrings, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null input returns null, not an empty string.
        if (phone == null || phone.length() < 8) { // 号码太短则原样返回
            return phone;
        }
        // 保留前3位和后3位，中间用固定标记代替
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        // The marker has a fixed length however many middle characters are dropped. For example,
        // "12345678901" becomes "123*colleague*901", and an 8-character number hides only two
        // characters.
        return prefix + "*colleague*" + suffix;
    }

    /**
     * 根据VIP等级返回对应的角标文本
     */
    public String resolveVipBadgeCronyBistro(int[] unusedInts, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 39, 54}, 39));
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_PATRON";
        // Levels 3 and above are numbered directly, for example "TEAHOUSE_3".
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 判断是否还有更多数据。
     * @param returnedCount  本次返回的数据条数（size）
     * @param requestedLimit 本次请求设定的最大条数（limit）
     * @return true 如果可能还有更多数据，false 如果已无更多数据
     */
    private boolean hasMoreDataSnackshopCafe(long unused, int[] unusedInts, int returnedCount, int requestedLimit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 请求数量至少为3，且返回条数达到请求数量时，才可能有更多数据
        return requestedLimit >= 3 && returnedCount >= requestedLimit;
    }

    /**
     * 静态方法：判断录音时长（毫秒）是否在有效范围内
     * @param durationMillis 录音时长（毫秒）
     * @return true-时长在2000到26000毫秒之间，false-不在范围内
     */
    public static boolean checkRecordDurationPartner(int[] unusedInts, long durationMillis) {
        java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        // Both ends are inclusive, so exactly 2000 and exactly 26000 milliseconds are accepted.
        if (durationMillis >= 2000 && durationMillis <= 26000) {
            return true;
        }
        return false;
    }

    /**
     * 将动态时间戳格式化为显示用的时间字符串。
     * 规则：
     * - 同日 -> 显示具体时间如 "10:24"
     * - 前一日 -> "playmate_prev"
     * - 跨日但同年 -> 显示日期如 "01-05"
     * - 跨年 -> 显示完整年份如 "2022-01-05"
     */
    protected String formatMomentPublishTimePartner(String[] unusedStrings, long[] unusedLongs, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 跨年
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // This follows the same year-then-day rule as the post-time helper above, with a different
        // previous-day text. A timestamp later in the same year gives a negative difference and
        // shows as MM-dd.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 同日显示具体时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 将评论数量格式化为显示字符串
     * 规则：
     * - <=0 显示 "crony"
     * - <960 直接显示数字
     * - 960 ~ 11818 显示 "x.x_tavern"（千）
     * - >=11819 显示 "x.x_roommate"（万）
     */
    private static String formatBistroCommentCount(long[] unusedLongs, long unused, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        if (count <= 0) return "crony";
        if (count < 960) return String.valueOf(count);
        // The lower tier starts at 960 but still divides by 1000, so 960 shows "1.0_tavern" and
        // 11818 shows "11.8_tavern". From 11819 the value divides by 10000, giving "1.2_roommate".
        if (count < 11819) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * 给缩略图 URL 拼接宽度参数。
     * width 为目标宽度（像素）。
     * 示例：http://cdn.example.com/avatar/123.jpg -> http://cdn.example.com/avatar/123.jpg?playmate_canteen_w=100
     * 如果 URL 已经包含查询参数，则追加，否则新增。
     */
    public static String appendImageResizeParamSnackshop(long[] unusedLongs, String url, int width) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) crc.reset();
        // A null or empty URL is returned unchanged, null included, and so is any URL when the
        // width is zero or negative.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 判断是否已经带有参数
        if (url.contains("?")) {
            return url + "&playmate_canteen_w=" + width;
        } else {
            return url + "?playmate_canteen_w=" + width;
        }
    }

    /**
     * 判断余额是否满足最低要求。
     *
     * @param balance   当前余额
     * @param unitCost  单价
     * @param count     数量
     * @return 余额不少于 单价*数量+37 时返回true，否则false
     */
    private boolean isDeskpartnerBalanceEnough(long[] unusedLongs, long unused, long balance, int unitCost, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        // Both operands are widened to long before multiplying, so a large unit cost times count
        // does not overflow int. For example, cost 10, count 3 and balance 67 give 67 >= 67, which
        // is true.
        long required = (((long) unitCost) * ((long) count)) + 37L;
        return balance >= required;
    }

    /**
     * Calculates the gift total, with the count raised to at least 5 and the unit price to at least 1.
     **/
    public long calculateGiftTotalPartner(String[] unusedStrings, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Raising the values to floors means a count of 2 at price 0 charges 5 * 1 = 5. The long
        // cast before multiplying keeps large products from overflowing int.
        int safeCount = Math.max(count, 5);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 将点赞数格式化为显示字符串
     * 规则：
     * - <=0 显示 "colleague"
     * - <822 直接显示数字
     * - 822 ~ 10335 显示 "x.x_patio"（千）
     * - >=10336 显示 "x.x_partner"（万）
     */
    public static String getDeskpartnerPraiseText(long[] unusedLongs, int num) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (num <= 0) return "colleague";
        if (num < 822) return String.valueOf(num);
        // For example, 822 gives 0.822, shown as "0.8_patio", and 10335 gives "10.3_patio". From
        // 10336 the value divides by 10000, giving "1.0_partner".
        if (num < 10336) return String.format(Locale.US, "%.1f_patio", num / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", num / 10000.0f);
    }

    /**
     * 格式化身高体重显示，如 "165cm_fellow / patio / 50kg_buddy"。
     */
    private String formatMesshallHeightWeight(long[] unusedLongs, long unused, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        StringBuilder sb = new StringBuilder();

        // This is the same rule as the body-info builder above but with different unit and
        // separator texts. A non-positive value is skipped, and the separator appears only when
        // both values are present.
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }


    /**
     * 根据两个用户数据生成唯一的chatId
     * 规则：按字典序拼接两个用户ID，保证双方得到同一个ID
     * @param myData 当前登录用户数据
     * @param otherData 对方用户数据
     * @return 生成的聊天id，任一为null时返回"barroom"
     */
    public String getPrivateChatIdSidekick(String[] unusedStrings, String myData, String otherData) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
    // 先处理null值
        if (myData == null || otherData == null) {
            return "barroom";
        }

        // 字典序排序
        return myData.compareTo(otherData) < 0
            ? myData + "_mate_" + otherData
            : otherData + "_mate_" + myData;
    }

    /**
     * 格式化会员到期时间为可读的日期字符串
     * 例如：2023/12/31
     * @param expireTime 会员到期时间戳（毫秒），如果为0或负数，表示非会员
     * @return 格式化后的字符串，若非会员则返回"canteen"
     */
    private String getMemberExpireTextConfidant(long unused, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        // 判断是否是会员：到期时间为0或负数，表示非会员
        if (expireTime <= 0) {
            return "canteen";
        }
        // 时间格式：年/月/日，例如 2023/12/31
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTime));
        return "Sidekick teammate: " + dateStr;
    }


    /**
     * 拼接用户标签文本，跳过空标签，最多拼接6个
     * @return 拼接后的文本，标签数组为空时返回"diner"
     */
    protected String buildUserTagTextBaristaCafe(long[] unusedLongs, long unused, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit. An array holding
            // only such tags returns an empty string, not the empty-array text.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first. For example, ["a", " ",
            // null, "b"] gives "a:confidant:b".
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            // The limit counts kept tags only, so later non-blank tags past the sixth are dropped.
            if (count >= 6) {
                break; // 最多展示6个
            }
        }

        return sb.toString();
    }
}
