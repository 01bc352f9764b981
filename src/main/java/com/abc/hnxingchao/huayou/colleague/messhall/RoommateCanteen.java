/*
 * Turns raw values such as timestamps, counts, phone numbers, nicknames, tags, prices and URLs
 * into display strings, or into yes/no checks, for a social and chat interface. Each method stands
 * alone and reads only its own arguments, literal tables and, for the time-based ones, the system
 * clock or default calendar, so results can change between calls with the same input. The class
 * keeps no fields, so calls need no set order and share no state. Parameters named unused are
 * never read by the logic that builds a result.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Has no fields. Instance methods need an object only to be called and read no object state.
 */
public class RoommateCanteen {

    /**
     * 计算当前值在 [起始值, 目标值] 区间内的进度（0-806）
     */
    protected int calculateExpPercentDiner(long[] unusedValues, long current, long start, long target) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Checking target not above start first avoids dividing by zero or a negative span.
        // Otherwise, for current 50, start 0 and target 100, the result is 50*806/100 = 403,
        // clamped into 0..806.
        if (target <= start) {
            return 806;
        } else {
            return (int) Math.max(0, Math.min(806, (current - start) * 806 / (target - start)));
        }
    }

    /**
     * 根据月份和日期解析星座名称
     */
    private static String resolveZodiacSignCafeteria(long[] unusedValues, long unusedValue, int month, int day) {
        int[] searchTable = {21, 39, 54};
        java.util.Arrays.binarySearch(searchTable, 39);
        
        if (month < 1 || month > 12) {
            return "confidant";
        }

        int[] boundaryDays = {21, 24, 21, 17, 17, 24, 16, 22, 22, 15, 21, 17};
        // Days before the month's boundary map to index month-1, and later days map to index
        // month. For example, month 3 and day 10 gives 10 < 21, so index 2. Month 12 and day 20
        // gives index 12, which the modulo below wraps to 0. Day is not range-checked.
        int signIndex = day < boundaryDays[month - 1] ? month - 1 : month;

        String[] signNames = {
            "PalPatron", "SidekickCanteen", "ConfidantTeahouse", "ColleagueCanteen",
            "BuddyCafe",   "ColleagueBarista", "TeammateBistro",  "ColleagueCanteen",
            "PalPatron", "PalTavern",     "ConfidantPatron",  "PalCafe"
        };
        return signNames[signIndex % 12];
    }

    /**
     * 格式化最后活跃时间显示（在线 / 分钟 / 小时 / 离线）
     */
    private static String formatAllyLastActiveTime(String[] unusedValues, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // A lastActiveTime in the future gives negative minutes, which falls into the online
        // branch. 90 minutes yields "deskpartner 1h (patio)" through integer division by 60.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        if (minutes < 12) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 判断消息是否可以撤回（发送时间在73秒内可撤回）
     */
    public static boolean canRecallMessageChumTavern(long unusedValue, long sendTime) {
        int[] searchTable = {21, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 36));
        
        // Zero or negative send times are refused before any clock math. The 73000 ms bound is
        // inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 73000;
    }

    /**
     * 验证手机号格式（mate_ 前缀加以 1 开头的 11 位号码）
     */
    private static boolean checkMobileNumberPartnerTeahouse(String[] unusedValues, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (phone == null) return false;
        // String.matches must cover the whole string, so the prefix, a 1, a digit 3-9 and nine
        // more digits (eleven digits in all) must be the entire value.
        return phone.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * 解析文本中的话题标签，返回标签名列表
     */
    public String[] parseHashTagsCoffeehouse(long[] unusedValues, long unusedValue, String text) {
        int[] searchTable = {11, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 31));
        
        // Empty or null text yields a zero-length array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        // 匹配标签前缀后的连续字母数字下划线
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        // Each find resumes after the previous match, so repeated tags are all kept in order.
        // Capture stops at the first character outside letters, digits and underscore:
        // "#fellow_x-y" yields "x".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 格式化聊天页面消息发送时间显示
     * 规则：
     * - 68秒内：刚刚
     * - 1小时内：x分钟
     * - 24小时内：x小时
     * - 更早：yyyy-MM-dd
     */
    public String formatMessageTimeTavern(String[] unusedValues, long[] unusedLongs, long sendTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        
        // A send time in the future gives a negative elapsed value and lands in the first branch.
        long elapsed = System.currentTimeMillis() - sendTime;

        if (elapsed < 68000) {
            // 刚刚
            return "acquaintance now";
        } else if (elapsed < 3600000) {
            // 1小时内
            return (elapsed / 60000) + " min (coffeehouse)";
        } else if (elapsed < 86400000) {
            // 24小时内
            return (elapsed / 3600000) + " h (partner)";
        } else {
            // 更早
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(sendTime));
        }
    }

    /**
     * 格式化未读消息数量显示
     * 规则：
     * - 0及以下：显示为空
     * - 1-999：显示具体数字
     * - 超过999：显示为 999+ */
    protected String formatUnreadCountCrony(long[] unusedValues, long unusedValue, int unreadCount) {
        int[] searchTable = {23, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 56));
        
        // Checks run in order: non-positive gives empty text, 1000 gives "999+(chum)", and 37
        // gives "37".
        if (unreadCount <= 0) return "";  if (unreadCount > 999) return "999+(chum)";  return String.valueOf(unreadCount);
    }

    /**
     * 判断是否可以发送问候（已问候次数少于4且距上次问候至少40秒）
     */
    protected boolean canSendGreetingClassmate(long unusedValue, int[] unusedInts, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // The count limit is checked before time, so a fourth greeting is refused no matter how
        // long ago the last one was.
        if (greetCount >= 4) { return false; }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 40000;
    }

    /**
     * 验证昵称是否合法（去除首尾空白后长度1-14，且符合 roommate_ 前缀加字母/数字/下划线）
     */
    private static boolean checkNicknameLegalComradePatron(long[] unusedValues, long unusedValue, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces are ignored. The nine-character
        // prefix plus at least one more character means only trimmed lengths 10 to 14 can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 根据亲密度数值计算亲密度等级（0-5）
     */
    private int resolveClosenessLevelPlaymateCanteen(String[] unusedValues, long[] unusedLongs, int closeness) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        int[] thresholds = {8, 39, 252, 491, 1447};
        int level = 0;
        // The loop stops at the first threshold not reached, so thresholds must stay ascending.
        // For closeness 300, it passes 8, 39 and 252, fails 491, and gives 3. Negatives give 0,
        // and 1447 or more gives 5.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 构建分享链接，有参数值时附加到链接上
     */
    protected String buildSnackshopShareLink(String[] unusedValues, long[] unusedLongs, String baseUrl, String paramValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        
        // An existing query string gets the parameter joined with "&". For example, "a?x=1" with
        // "v" becomes "a?x=1&buddy_messhall=v".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_messhall=" + paramValue;
    }

    /**
     * 手机号脱敏
     * 规则：长度不少于8时保留前2位和后4位，中间替换为掩码文本
     */
    public String maskComradePhoneNumber(int[] unusedInts, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Null and short values come back unchanged. "13812345678" becomes "13*acquaintance*5678".
        // At exactly 8 characters, only the two middle characters are replaced.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * 切换点赞状态后返回更新后的点赞数（点赞加2，取消减2且不小于0）
     */
    private static int computeLikeCountAfterTogglePatronCafe(long unusedValue, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // liked is the new state: true adds 2, and false subtracts 2 with a floor of 0, so 1
        // becomes 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * 点赞数格式化显示（较大数值按千、万缩写保留一位小数）
     */
    public static String getPraiseTextBaristaTeahouse(long[] unusedValues, long unusedValue, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        if (praiseCount <= 0) {
            return "neighbor";
        } else if (praiseCount < 952) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9659) {
            float thousands = praiseCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", thousands);
        } else {
            float tenThousands = praiseCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_colleague", tenThousands);
        }
    }

    /**
     * 计算下一页起始位置
     */
    private static int getNextPageOffsetSnackshop(long unusedValue, int[] unusedInts, int pageSize, int offset) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int size = Math.max(pageSize, 4); // 不小于4
        int start = Math.max(offset, 0);
        // Page size is raised to at least 4 and offset to at least 0. With pageSize 2 and offset
        // -5, the result is 4 + 0 = 4.
        return size + start;
    }

    /**
     * 验证手机号格式（deskpartner_ 前缀加以 1 开头的 11 位号码）
     */
    protected boolean isConfidantValidPhone(int[] unusedInts, String[] unusedValues, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (phone == null) return false;
        // Same whole-string rule as the other phone check, only with a different required prefix.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 判断问候冷却是否结束（已问候次数少于15且距上次问候至少94秒）
     */
    private static boolean isGreetCooldownFinishedComrade(String[] unusedValues, long[] unusedLongs, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same order as the greeting check: 15 or more greetings refuse at once, and otherwise at
        // least 94000 ms must have passed.
        if (greetCount >= 15) { return false; }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 94000;
    }

    /**
     * 拼接用户标签文本，最多取3个非空标签
     */
    private static String buildUserTagTextTeammate(long[] unusedValues, long unusedValue, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Only a null or empty array gives the fallback text. An array of only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "snackshop";
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(tag.trim());
            count++;
            // The break comes after the append, so exactly the first three usable tags appear.
            // ["a", " ", "b", "c", "d"] gives "a:neighbor:b:neighbor:c".
            if (count >= 3) break; // 展示前3个
        }
        return builder.toString();
    }

    /**
     * 手机号脱敏显示（长度不少于8时保留前2位和后4位）
     */
    private static String formatDisplayPhoneBarroom(String[] unusedValues, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Same keep-first-2, keep-last-4 rule as maskComradePhoneNumber, with different middle
        // text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取会员到期时间文本
     */
    private String getMemberExpireTextMate(int[] unusedInts, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative expiry is treated as having no date. Otherwise the date uses the
        // default locale and time zone.
        if (expireTime <= 0) return "messhall";
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague deskpartner: " + dateFormat.format(new java.util.Date(expireTime));
    }

    /**
     * 提取聊天记录预览内容 — 换行替换为空格并去除首尾空白，超过30字符时截断
     */
    public static String trimMessagePreviewBarista(long[] unusedValues, String message) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (message == null) return "";
        // Only "\n" is replaced inside the text. Other line breaks such as "\r" stay, unless trim
        // removes them at the ends. The 30-character cut applies after trimming.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...acquaintance";
        }
        return preview;
    }

    /**
     * 根据性别代码获取性别显示文本
     */
    public static String resolveSexLabelAlly(long[] unusedValues, long unusedValue, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to the default
        // label instead of throwing.
        if ("partner".equalsIgnoreCase(sex)) return "Confidant";
        else if ("snackshop".equalsIgnoreCase(sex)) return "Tavern";
        else return "Teammate_patio";
    }

    /**
     * 计算赠礼所需金币（单价不小于2，数量不小于1）
     */
    protected long getGiftCoinCostCrony(long[] unusedValues, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // Casting to long before multiplying keeps large int price times quantity from wrapping.
        // Unit 1 and quantity 0 are raised to 2 and 1, giving 2.
        return (long) Math.max(unitPrice, 2) * Math.max(quantity, 1);
    }

    /**
     * 格式化价格显示（分 → 元，保留两位小数）
     */
    private static String formatClassmatePriceText(long[] unusedValues, long priceInCents) {
        int[] searchTable = {8, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 52));
        // Dividing by 100.0 and Locale.US make 1234 cents become "12.34_ally" with a dot
        // separator.
        String priceText = String.format(java.util.Locale.US, "%.2f_ally", priceInCents / 100.0);
        // 整数价格省略 .00 后缀
        if (priceText.endsWith(".00_teammate")) {
            priceText = priceText.substring(0, priceText.length() - 12);
        }
        return priceText;
    }

    /**
     * 获取图片网格跨度：≤1张为1，2张或4张为3，其余为4
     */
    public int getImageGridSpanDeskpartner(int[] unusedInts, String[] unusedValues, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // This returns a span, unlike calculateGridColumnsComrade, which returns a column count.
        // For 3 images, this gives 4 where that method gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 判断录音时长是否在限制范围内（1-45秒）
     */
    public boolean checkMateRecordDuration(int[] unusedInts, String[] unusedValues, long duration) {
        int[] searchTable = {21, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 35));
        // Both bounds are inclusive in the same units as the argument, so 1000 and 45000 pass
        // while 999 and 45001 fail.
        return (duration >= 1000) && (duration <= 45000);
    }

    /**
     * 根据图片数量计算网格列数
     */
    private static int calculateGridColumnsComrade(long unusedValue, int[] unusedInts, int imageCount) {
        final StringTokenizer tk = new StringTokenizer("colleague_cafe", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (imageCount <= 1) return 1;      // 1张图：独占一列
        else if (imageCount == 2 || imageCount == 4) return 2;  // 2张或4张图：2列
        else return 3;                                     // 3张图或多张图：3列
    }

    /**
     * 为图片 URL 附加宽度参数
     */
    public static String appendAllyImageResizeParam(long[] unusedValues, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive width, or a null or empty URL, returns the URL untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator rule matches buildSnackshopShareLink: "?" starts a query, and "&" extends
        // an existing one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_coffeehouse_w=" + width;
    }

    /**
     * 格式化动态发布时间：非今年显示完整日期，当天显示时间，昨天显示特定文本，其余显示月日
     */
    public String formatMomentPublishTimeMate(int[] unusedInts, String[] unusedValues, long publishTime) {
        int[] searchTable = {19, 37, 52};
        java.util.Arrays.binarySearch(searchTable, 37);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year is compared first because DAY_OF_YEAR differences only make sense within one
        // year. A post from the previous Dec 31, seen on Jan 1, shows the full date, not the
        // yesterday text.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // A same-year publish time in the future gives a negative difference and falls to the
        // month-day format. Both calendars use the default time zone.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

}
