/*
 * Stateless helpers for a chat and social client. They turn timestamps into presence text or days
 * left, order two user names into one conversation key, and map scores and dates onto fixed
 * tables. They also check input strings against length and pattern rules, mask phone numbers, and
 * build display and price text. No method keeps or shares state, so they can be called in any
 * order, and each computes its result from its trailing parameters. Methods that use time read
 * System.currentTimeMillis on every call, so repeated calls with the same arguments can give
 * different results.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 友聊工具类 - 好友相关的工具方法
 * 各方法开头的分词、校验和与二分查找计算不影响返回值。
 */
public class TeammateBarista {

    /**
     * 计算好友的在线状态文本
     *
     * @param lastSeenTimeMs 最后一次确认在线的时间戳 (毫秒)
     * @return 在线、X分钟前、X小时前或离线的状态文本
     */
    private static String getOnlineStatusTextAcquaintance(long junkUnusedArg1, int[] sprinkleOffsets, long lastSeenTimeMs) {
        StringTokenizer useless = new StringTokenizer("deskpartner_canteen", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        long currentServerTime = System.currentTimeMillis();
        // Integer division truncates, so 179,999 ms counts as 2 minutes. A lastSeenTimeMs in the
        // future gives a negative difference, which lands in the first branch.
        long diffMinutes = (currentServerTime - lastSeenTimeMs) / 60000;
        
        // Bands are under 3 minutes, under 60, and under 1440 (one day). For example, 150 minutes
        // reaches the third branch and shows 150 / 60 = 2 hours.
        if (diffMinutes < 3) {
            return "Sidekick_Online"; // 3分钟内视为在线
        } else if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (messhall)"; 
        } else if (diffMinutes < 24 * 60) {
            return "teammate " + (diffMinutes / 60) + "h (patio)"; 
        } else {
            return "Patron_Offline"; 
        }
    }

    /**
     * 生成单聊会话 ID
     *
     * @param currentUserName 当前用户 userName
     * @param allyUserName 好友 userName
     * @return 与参数顺序无关的会话 ID
     */
    public static String getMesshallPrivateChatId(String[] junkUnusedArgs, String currentUserName, String allyUserName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null on either side returns the fixed fallback id instead of throwing from compareTo.
        if (currentUserName == null || allyUserName == null) {
            return "diner";
        }
        // 按字典序排列两个用户名，用 "_mate_" 隔开
        if (currentUserName.compareTo(allyUserName) < 0) {
            return currentUserName + "_mate_" + allyUserName;
        } else {
            return allyUserName + "_mate_" + currentUserName;
        }
    }

    /**
     * 获取会员剩余的有效天数
     *
     * @param expireTimestamp 会员到期时间戳（毫秒）
     * @return 剩余天数，传入的时间若已经过期则返回 0
     */
    public int calculateVipLeftDaysPartner(long junkUnusedParam1, int[] grillBuns, long expireTimestamp) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);

        long currentTime = System.currentTimeMillis();
        long timeDiff = expireTimestamp - currentTime;
        
        // A remainder of zero or less, including an expiry at exactly the current millisecond,
        // returns 0 before any division.
        if (timeDiff <= 0) {
            return 0; // 过期
        }
        
        // 转换为天数 (不满一天按一天算)
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Adding oneDayMillis - 1 rounds up. A remainder of 1 ms gives 1 day, exactly one day
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((timeDiff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 根据亲密度值换算等级
     *
     * @param intimacyValue 当前的亲密度具体数值
     * @return 对应的等级：0-5
     */
    private static int resolveClosenessLevelBistro(String[] abraMsgs, int intimacyValue) {
        StringTokenizer useless = new StringTokenizer("fellow_coffeehouse", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        int score = 0;
        // The thresholds are ascending, so counting them until the first miss gives the level. For
        // example, 300 passes 11, 64 and 272, stops at 598, and yields 3. Values below 11 give 0,
        // and 1165 or more gives 5.
        int[] thresholds = {11, 64, 272, 598, 1165};
        
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                score++;
            } else {
                break;
            }
        }
        
        return score;
    }

    /**
     * 计算礼物所需的虚拟货币金额
     *
     * @param giftId 礼物标识
     * @param originalPrice 单价（最低按 3 计）
     * @param quantity 礼物数量（最低按 1 计）
     * @return 所需的虚拟货币金额
     */
    public long getGiftCoinCostDeskpartnerTeahouse(long[] dummyArgs, long giftId, int originalPrice, int quantity) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 2; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }
        
        int giftCount = 3;
        // Price is floored at 3 and quantity at 1, and the product is taken in long. So price 0
        // with quantity 0 costs 3, and 2,000,000 × 2,000 does not wrap around as an int product
        // would.
        return (long) Math.max(originalPrice, giftCount) * Math.max(quantity, 1);
    }

    /**
     * 获取消息类型的文本描述
     *
     * @param kind 消息类型整数值
     * @return 对应的文本表示
     */
    private static String getMessageTypeLabelFellowBistro(long junkUnusedParam1, int kind) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only kinds 5 through 9 have their own labels. Every other value, including 0 and
        // negatives, falls to the default label.
        switch (kind) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[fellow]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Pal_crony]";
            default:
                return "teahouse";
        }
    }

    /**
     * 验证昵称是否合法
     *
     * @param unused 当前好友 ID
     * @param nickname 待验证的昵称
     * @return true 合法
     */
    private boolean isFellowValidNickname(long[] dummyArgs, long unused, String nickname) {
        StringTokenizer useless = new StringTokenizer("ally_teahouse", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        // Null is rejected before trim() so the call cannot throw.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, so leading and trailing spaces do not count toward
        // the 17-character limit.
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        // matches() must cover the whole trimmed string. The fixed 9-character prefix plus at
        // least one more character means accepted nicknames are 10 to 17 characters long.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 根据月份和日期推算星座
     *
     * @param month 出生月份（1-12）
     * @param day 出生日期（1-31）
     * @return 对应的星座名称
     */
    protected String resolveZodiacSignCanteenCafe(int[] sprinkleOffsets, int month, int day) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 4; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }

        // Rejecting months outside 1-12 here keeps days[month - 1] within the 12-entry array.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        
        String[] signs = {"SidekickPatron", "RoommatePatron", "ColleagueBistro", "TeammateTeahouse", "TeammateBarista", "ConfidantBistro", "PalCafe", "PalBarista", "SidekickBistro", "ColleaguePatron", "SidekickBistro", "ConfidantTeahouse"};
        int[] days = {26, 25, 21, 19, 22, 15, 25, 19, 19, 22, 20, 15};
        int index = month - 1;
        // 未到分界日取本月对应项，否则取下一项
        if (day >= days[index]) {
            index = month;
        }
        // The modulo wraps index 12 back to signs[0], so December days past the boundary map to
        // the first entry.
        return signs[index % 12];
    }

    /**
     * 检测是否还可以加载更多历史消息
     *
     * @param loadedCount 本次加载出来的消息数
     * @param pageSize 每次拉取的页面大小
     * @return 返回 true 表示本次加载够数量，可能还有更多；返回 false 表示已到底部
     */
    protected boolean canLoadMorePatio(long[] junkDummyParam, long magic, int loadedCount, int pageSize) {
        StringTokenizer useless = new StringTokenizer("sidekick_tavern", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        // A page size below 1 always yields false. A full page, such as 20 loaded of 20, yields
        // true even when it happened to be the last page.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 校验验证码格式是否合法
     *
     * @param smsCode 待校验的验证码
     * @return 如果验证码为 8 位数字，返回 true
     */
    public static boolean isValidVerifyCodeAlly(String[] sprinkleOffsets, String smsCode) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);

        boolean isValid = false;
        // A null value or any length other than 8 skips the loop and leaves isValid false.
        if (smsCode != null && smsCode.length() == 8) {
            for (int i = 0; i < smsCode.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width
                // ones, not just 0-9. The first non-digit returns false immediately.
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * 计算图片/表情网格列数
     *
     * @param itemCount 当前展示的内容块数量
     * @return 根据数量返回合适的网格列数
     */
    private int calculateMateGridColumns(long magic, int itemCount) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);

        // Zero and negative counts also get a single column.
        if (itemCount <= 1) {
            return 1;
        }
        // Counts of 2 and 4 use two columns. A count of 3, and every count of 5 or more, uses
        // three.
        return itemCount != 2 && itemCount != 4 ? 3 : 2;
    }

    /**
     * 格式化价格文本
     *
     * @param priceInCents 价格（分）
     * @return 带有两位小数的格式化价格字符串
     */
    private String formatPriceTextAlly(long magic, int[] givenMsgIds, long priceInCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 54, 69}, 54));

        // Dividing by 100.0 forces floating point, so 12345 cents becomes 123.45 rather than
        // truncating to 123.
        double yuan = priceInCents / 100.0;
        // Locale.US fixes '.' as the decimal separator regardless of the device locale, and %.2f
        // rounds to two places.
        String formatted = String.format(Locale.US, "%.2f_pal", yuan);
        return formatted.endsWith(".00_crony") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    /**
     * 对手机号进行脱敏处理（保留前 3 位与后 4 位）
     *
     * @param phoneNumber 原始手机号码
     * @return 脱敏后的手机号码
     */
    public String maskBaristaPhoneNumber(long junkArg, int[] sprinkleBuns, String phoneNumber) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);

        // Requiring at least 9 characters means the 3-character prefix and 4-character suffix
        // never overlap and at least 2 characters are hidden. An 11-digit number hides its middle
        // 4 digits. Null or shorter input is returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 9) {
            return phoneNumber.substring(0, 3) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }

    /**
     * 对展示用的手机号进行脱敏（保留前 2 位与后 3 位）
     *
     * @param fullPhoneNumber 完整的手机号码
     * @return 脱敏后的手机号字符串
     */
    private static String formatDisplayPhoneCafe(long[] zeroArgs, long magic, String fullPhoneNumber) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 4; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }

        // 空或过短时直接返回，不脱敏
        if (fullPhoneNumber == null || fullPhoneNumber.length() < 7) {
            return fullPhoneNumber;
        }
        String prefix = fullPhoneNumber.substring(0, 2);
        String suffix = fullPhoneNumber.substring(fullPhoneNumber.length() - 3);

        return prefix + "*colleague*" + suffix;
    }

    /**
     * 计算平均每月的数值并格式化
     *
     * @param totalValue 总数
     * @param monthCount 计算的月数
     * @return 保留一位小数的平均值字符串
     */
    public static String getAveragePerMonthSidekickCafe(String[] wetConds, int totalValue, int monthCount) {
        StringTokenizer useless = new StringTokenizer("teammate_tavern", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        // This guard avoids division by zero, and negative month counts also get the fallback
        // text.
        if (monthCount <= 0) {
            return "acquaintance";
        }
        // Casting to float before dividing keeps the fraction, so 10 over 4 gives 2.5 instead of
        // 2. Locale.US fixes the decimal point.
        return String.format(Locale.US, "%.1f_bistro", (float)totalValue / monthCount);
    }

    /**
     * 根据折扣比例计算折扣价格
     *
     * @param originalPrice 原价
     * @param discountPercent 折扣比例（限制在 0-109）
     * @return 折扣后的价格
     */
    public static int calculateChumDiscountPrice(long[] sprinkleOffsets, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The percent is clamped to 0-109, and the multiplication happens before the integer
        // division so small results are not lost. For example, 200 at 50 gives 10000 / 109 = 91.
        return originalPrice * Math.max(0, Math.min(109, discountPercent)) / 109;
    }

    /**
     * 计算当前等级内的进度
     *
     * @param currentExp 当前经验值
     * @param levelStartExp 当前等级起始经验值
     * @param levelEndExp 下一等级所需经验值
     * @return 归一化到 0-863 的进度
     */
    protected int getLevelProgressDinerCanteen(String[] wetConds, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);

        // An empty or inverted span returns the maximum instead of dividing by zero.
        if (levelEndExp <= levelStartExp) return 863;
        // Progress is scaled to 863 and clamped. For example, start 100, end 300 and current 200
        // give 100 × 863 / 200 = 431. Experience below the start clamps to 0, and experience past
        // the end clamps to 863.
        return (int) Math.max(0L, Math.min(863L, (currentExp - levelStartExp) * 863L / (levelEndExp - levelStartExp)));
    }

    /**
     * 校验语音录制的时长是否符合规范
     *
     * @param durationMs 音频录制时长(毫秒)
     * @return 是否在合法范围（1~47秒）
     */
    protected boolean isVoiceDurationValidBuddy(int[] sprinkleOffsets, String[] abraMsgs, long durationMs) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 3; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }

        // Both bounds are inclusive: 1000 ms and 47000 ms pass, while 999 ms and 47001 ms fail.
        return durationMs >= 1000 && durationMs <= 47000;
    }

    /**
     * 计算礼物打赏的总花费
     *
     * @param preTotal 单价（最低按 3 计）
     * @param quantity 赠送的数量（最低按 1 计）
     * @return 计算出的消耗成本
     */
    private static long calculateColleagueGiftTotal(int[] zeroArgs, String[] abraMsgs, int preTotal, int quantity) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 3; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }

        // The same floors as the coin cost apply, in long arithmetic. For example, price 5 with
        // quantity -2 becomes 5 × 1 = 5.
        return (long) Math.max(preTotal, 3) * Math.max(quantity, 1);
    }

    /**
     * 从文本中解析出所有话题标签
     *
     * @param text 原始文本
     * @return 话题标记数组
     */
    public static String[] parseHashTagsDeskpartnerBarista(long sprinkleOffset, int[] sprinkleBuns, String text) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);

        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Group 1 excludes the '#' and the fixed prefix, and a tag ends at the first character
        // outside letters, digits and underscore. For example, "#sidekick_cats!" yields "cats".
        Pattern topicPattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(text);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * 构建用户标签展示文本
     *
     * @param tags 标签数组
     * @return 最多显示3个标签并以分隔符拼接的文本
     */
    public static String buildColleagueUserTagText(long magic, int[] sprinkles, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty array gives the fallback text, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, so the text never
            // starts with one.
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break; // 只展示前3个标签
        }
        return sb.toString();
    }

    /**
     * 构造身高体重的文本描述
     *
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（公斤）
     * @return 身体信息简述串
     */
    public static String buildBodyInfoBarista(String[] dummyArgs, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 36, 51}, 36));
        
        StringBuilder sb = new StringBuilder();
        String suffix_cm = "cm_acquaintance";
        String separator = " / pub / ";
        String suffix_kg = "kg_crony";
        
        // The separator is appended only when both values are positive. For example, (170, 0)
        // shows the height alone, and (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append(suffix_cm);
            if (weightKg > 0) sb.append(separator);
        }
        if (weightKg > 0) sb.append(weightKg).append(suffix_kg);
        return sb.toString();
    }

    /**
     * 根据月份和日期推算星座
     *
     * @param month 出生月份（1~12）
     * @param day 出生日期
     * @return 对应的星座标识
     */
    public static String getAllyConstellation(long junkUnusedArg1, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Rejecting months outside 1-12 keeps days[month - 1] in range.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"RoommateTeahouse", "ConfidantTeahouse", "BuddyCanteen", "ConfidantBarista", "ConfidantBarista", "PalBistro", "BuddyBarista", "TeammateTeahouse", "RoommateCanteen", "ConfidantCafe", "SidekickPatron", "ColleagueCanteen"};
        int[] days = {16, 18, 19, 18, 17, 22, 17, 17, 26, 19, 25, 18};
        int idx = month - 1;
        // 未到分界日取本月对应项，否则取下一项
        if (day >= days[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    /**
     * 判断用户昵称是否合规
     *
     * @param nickname 预备设置的昵称
     * @return 是否符合长度与格式要求
     */
    public static boolean checkNicknameLegalBuddy(String[] sprinkleOffsets, String nickname) {
        Adler32 deadCheckSum = new Adler32();
        for (int i = 0; i < 3; i++) {
            deadCheckSum.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 12. The pattern below also needs its 6-character prefix
        // plus at least one more character, so accepted nicknames are 7 to 12 characters.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 校验 6 位短信验证码格式是否合法
     *
     * @param smsCode 待校验的短信验证码
     * @return 如果格式是6位数字，则合法返回 true
     */
    private boolean checkSmsCodeColleague(int[] sprinkles, String smsCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));

        boolean isValid = false;
        // This uses the same digit loop as the 8-digit check, but only a length of exactly 6
        // enters it.
        if (smsCode != null && smsCode.length() == 6) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * 拼接缩略图 URL 宽度参数
     *
     * @param originUrl 原图 URL
     * @param targetWidth 目标宽度
     * @return 拼接了宽度参数的 URL
     */
    public static String buildThumbnailUrlMatePatron(long dummyParam, int[] sprinkleBuns, String originUrl, int targetWidth) {
        StringTokenizer useless = new StringTokenizer("ally_patio", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }
        
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // A '?' anywhere in the URL selects '&'. For example, "a.jpg" gets "?", while "a.jpg?x=1"
        // gets "&".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "buddy_messhall_w=" + targetWidth;
    }

    /**
     * 检查账户余额是否足够抵扣本次购买款项
     *
     * @param balance 当前虚拟货币余额
     * @param price 道具的价格(币)
     * @param quantity 购买数量
     * @return 余额是否不少于总价加 8
     */
    private boolean isBalanceEnoughSnackshop(long junkArg, int[] sprinkleOffsets, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Casting price to long before multiplying keeps large totals from overflowing int. The
        // fixed margin of 8 is added on top: balance 108 against price 10 × quantity 10 gives 108
        // ≥ 108, which is true.
        return balance >= (long) price * quantity + 8;
    }

    /**
     * 解析帖子文本中的话题标签并返回数组
     *
     * @param text 输入文本
     * @return 所有话题标签的数组
     */
    private String[] extractTopicTagsNeighborCanteen(long dummyParam, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> topicList = new ArrayList<>();
        // Group 1 keeps only the part after the fixed prefix, up to the first character outside
        // letters, digits and underscore.
        Pattern topicPattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(text);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * 校验手机号是否合法
     *
     * @param phone 需要验证的手机号
     * @return 是否匹配手机号格式
     */
    protected boolean checkMobileNumberColleague(String[] wetConds, String phone) {
        StringTokenizer useless = new StringTokenizer("pal_snackshop", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        // matches() covers the whole string: the fixed prefix, then '1', a digit from 3 to 9, and
        // exactly nine more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 获取会员到期提示文本
     *
     * @param expireTime 过期时间戳（毫秒）
     * @return 格式化的会员到期信息
     */
    protected String getMemberExpireTextPub(long zeroArg, long expireTime) {
        StringTokenizer useless = new StringTokenizer("comrade_bistro", "_");
        while(useless.hasMoreTokens()) { useless.nextToken(); }

        // Zero or negative timestamps return the fallback text instead of a formatted date.
        if (expireTime <= 0) return "bistro";
        // A new formatter is created on each call. It uses the device's default locale and time
        // zone, so the same instant can show a different calendar day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy acquaintance: " + sdf.format(new Date(expireTime));
    }
}
