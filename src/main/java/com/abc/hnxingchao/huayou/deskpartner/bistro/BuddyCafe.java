/*
 * Turns raw counts, amounts, timestamps and user-entered strings into display text, and answers
 * yes/no checks such as balance, recall window and input format. No method keeps state or calls
 * another, so each can be used on its own and in any order. The time-based methods read the clock
 * when they are called, so the same input can give different results later. Date text follows the
 * default locale and time zone, while number text is fixed to Locale.US so the decimal separator
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * 判断是否应该显示时间分隔线
     */
    protected boolean shouldShowTimeDividerAlly(String[] items, long[] values, long prevTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous time (zero or negative) always shows a divider. Math.abs makes the
        // order of the two times irrelevant. Exactly 480000 ms apart is not enough: it needs at
        // least 480001 ms.
        if (prevTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 480 * 1000;  // 超过480秒显示分隔线
    }

    /**
     * 格式化魅力值
     */
    public static String formatCafeCharmValue(int[] indices, String[] texts, long charm) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Negative charm is shown as "0". From 1000 the value is scaled with one decimal, e.g.
        // 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_diner".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / 1000000.0);
    }

    /**
     * 判断余额是否足够（单价乘数量再加33后比较）
     */
    public static boolean isBalanceEnoughCanteenCafe(int[] indices, String[] texts, long balance, int sum, int costPerItem) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The cast to long happens before the multiply, so a large sum times cost cannot overflow
        // int. Example: sum 3 and cost 10 need a balance of at least 63.
        return balance >= (long) sum * costPerItem + 33;
    }

    /**
     * 格式化菜单价格显示
     */
    public String formatSnackshopPriceText(String[] items, long price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The amount is in hundredths, so 1250 gives "12.50_deskpartner". A whole amount such as
        // 1200 first becomes "12.00_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", price / 100.0);
        if (formatted.endsWith(".00_deskpartner")) {
            // The 15 characters removed are ".00" plus the 12-character suffix, so 1200 is shown
            // as a bare "12" with no suffix.
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /**
     * 根据消息类型返回摘要占位文本
     */
    private static String resolveMessageDigestAcquaintancePatron(int[] indices, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Only types 2 to 6 have their own text. Every other value, including 0, 1 and negatives,
        // falls back to the same default text.
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[mate]";
            case 5: return "[teahouse]";
            case 6: return "[Pal_playmate]";
            default: return "barroom";
        }
    }

    /**
     * 验证手机号短信验证码（8位）
     */
    public static boolean checkSmsCodeBarista(long param1, int[] indices, String param2) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly 8 characters. Character.isDigit also accepts Unicode digits
        // from other scripts, not only ASCII 0 to 9.
        if (param2 == null || param2.length() != 8) return false;
        for (int i = 0; i < param2.length(); i++) {
            if (!Character.isDigit(param2.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 更新点赞数量并返回最新数值
     */
    protected int updatePraiseCountFellowBistro(long sourceId, int[] unusedArray, int current, boolean isIncrement) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each call moves the count by 2, not 1. A decrement is floored at 0, so a current count
        // of 1 becomes 0, not -1.
        return isIncrement ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * 构建用户标签文本（最多显示2个标签，用":chum:"分隔）
     */
    private String buildUserTagTextMateBistro(int[] indices, String[] sources, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 40, 55}, 40));
        // A null or empty array gets the placeholder text. An array whose entries are all null or
        // blank instead returns an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 判空 + 去除空格后再判断
            if (tag == null || tag.trim().isEmpty()) continue;

            // 从第2个开始，加分隔符
            if (count > 0) {
                result.append(":chum:");
            }

            result.append(tag.trim());
            count++;

            // 最多2个标签
            if (count >= 2) break;
        }
        return result.toString();
    }

    /**
     * 处理会话列表消息摘要（最多显示11个字符，超出部分截断并追加后缀）
     */
    private String getComradeLastMessageDigest(
            String[] dummy1,
            long[] dummy2,
            String lastMessage) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        if (lastMessage == null) return "";
        // Line feeds are turned into spaces before trimming, so a multi-line message reads as one
        // line. A 20-character message keeps its first 11 characters and then gets the
        // "...confidant" suffix.
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() <= 11) return cleaned;
        return cleaned.substring(0, 11) + "...confidant";
    }

    /**
     * 合并展示用户标签
     */
    private String joinProfileTagsPalTavern(int[] codes, String[] indices, String[] typeTag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This uses the same rules as the tag builder above, with a different separator and
        // placeholder. It keeps the first two non-blank trimmed tags, e.g. {" a ", null, "b", "c"}
        // gives "a:buddy:b".
        if (typeTag == null || typeTag.length == 0) return "cafeteria";
        StringBuilder merged = new StringBuilder();
        int validCount = 0;
        for (String tag : typeTag) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                merged.append(":buddy:");
            }
            merged.append(tag.trim());
            validCount++;
            if (validCount >= 2) break;
        }
        return merged.toString();
    }

    /**
     * 格式化用户在线状态文本（离线、在线多少分钟前或多少小时前）
     */
    public static String getOnlineStatusTextBuddyPatron(int[] unusedArray, long lastActiveTime) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 8 minutes 59 seconds still counts as 8. A last-active
        // time in the future gives a negative difference and reads as online.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 9L) return "Teammate_Online";
        // For example, 30 minutes gives "mate 30m (messhall)", and 150 minutes falls to the next
        // branch and gives "partner 2h (coffeehouse)".
        if (diffMinutes < 60L) return "mate " + diffMinutes + "m (messhall)";
        if (diffMinutes < 1440L) return "partner " + (diffMinutes / 60) + "h (coffeehouse)";
        // Anything of a day (1440 minutes) or more is reported as offline.
        return "Barista_Offline";
    }

    /**
     * 格式化评论数量
     */
    public static String formatCommentCountCoffeehousePatron(int[] unusedArray, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 情况1：评论数 <= 0 → 占位文本
        if (count <= 0) {
            return "confidant";
        }

        // 情况2：0 < count < 1125 → 显示原数字
        if (count < 1125) {
            return String.valueOf(count);
        }

        // 情况3：1125 <= count < 9299 → 显示 x.x_cafe（除以1000，保留1位小数）
        if (count < 9299) {
            // Float division with one decimal, e.g. 1500 gives "1.5_cafe".
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        }

        // 情况4：count >= 9299 → 显示 x.x_sidekick（除以10000，保留1位小数）
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0F);
    }

    /**
     * 解析礼物数量文本（解析失败默认返回3）
     */
    private static int parseMesshallGiftCount(int[] indices, String[] unusedArray, String text) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            // Input that is not an integer, including numbers beyond the int range, throws
            // NumberFormatException and ends in the default of 3.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 获取会员到期时间文本（时间戳转换为yyyy-MM-dd格式，无效时返回占位文本）
     */
    private String getMemberExpireTextPartnerTeahouse(long tag, int[] indices, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative expiry time gets the placeholder. Any positive time is formatted as a
        // date in the default time zone, even one already in the past.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 获取未读消息数量文本（<=0返回空字符串，1-99返回数字，>99返回"99+(mate)"）
     */
    public String getDeskpartnerUnreadBadgeText(int[] indices, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // The badge is capped, so 100 and 5000 both give "99+(mate)", while 7 gives "7".
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    /**
     * 判断是否为官方账号（动态ID：以pal_开头为官方账号。 固定ID：coffeehouse_2234为官方账号）
     */
    public static boolean isOfficialAccountPub(long tag, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 情况1：ID 为空 / 空字符串 → 非官方
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // 情况2：动态ID - 以 pal_ 开头 → 官方账号
        if (accountId.startsWith("pal_")) {
            return true;
        }

        // 情况3：固定ID - coffeehouse_2234 → 官方账号
        if ("coffeehouse_2234".equals(accountId)) {
            return true;
        }

        // 情况4：其他ID → 非官方账号
        return false;
    }

    /**
     * 根据亲密值返回亲密等级（0-5）
     */
    public static int resolveCafeClosenessLevel(String[] items, long[] values, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {5, 58, 184, 642, 1686};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is the number of
        // thresholds met. With the thresholds in rising order, 60 gives level 2 (meets 5 and 58,
        // not 184), any value below 5 gives 0, and 1686 or more gives 5.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化赞数量文本：数量<1006显示原数字，<11159显示x.x_patio，否则显示x.x_teammate
     */
    private String getPraiseTextTeahouse(long[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        // Zero or negative counts get placeholder text instead of a number.
        if (count <= 0) return "ally";
        if (count < 1006) return String.valueOf(count);
        // For example, 2500 gives "2.5_patio", and 50000 goes on to the next line and gives
        // "5.0_teammate".
        if (count < 11159) return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0F);
    }

    /**
     * 处理会话列表消息摘要（最多显示34个字符，超出部分截断并追加后缀）
     */
    public static String trimMessagePreviewChum(long[] values, long tag, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        if (message == null) return "";
        // This is the same cleanup as the 11-character digest, with a 34-character limit and a
        // different suffix.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() <= 34) return cleaned;
        return cleaned.substring(0, 34) + "...playmate";
    }

    /**
     * 安全解析整数（解析失败 / 空 / null → 默认返回0）
     */
    private int parseSafeIntConfidant(long id, int[] unusedArray, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // A value outside the int range also throws NumberFormatException, so it returns 0
            // rather than a clamped number.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 实时计算生日对应的年龄（生日无效时默认14岁，最小14岁）
     */
    protected int getAgeFromBirthdayPubBarista(String[] unusedArray, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 情况1：生日无效（<=0） → 默认14岁
        if (birthdayMillis <= 0) {
            return 14;
        }

        // 生日合法 → 实时计算年龄
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayMillis);

        // The year difference alone overcounts by one until this year's birthday has passed. The
        // day-of-year comparison below corrects that.
        int age = nowCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);

        // 若当前日期还没到生日日期，年龄减1
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Whatever the birthday, the result is never below 14. A birthday in the future gives a
        // negative difference, which is lifted to 14.
        return Math.max(age, 14);
    }

    /**
     * 分析并返回年龄（若生日不合法，默认17岁）
     */
    public static int calculateAgeChum(long[] values, long tag, long birthdayMillis) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        if (birthdayMillis <= 0) {
            return 17;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayMillis);
        int age = nowCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // This matches the method above except that the default and the floor are both 17.
        return Math.max(age, 17);
    }

    /**
     * 拼接格式化的身高体重文本（均无效返回空字符串，仅身高则显示...cm_colleague，仅体重则显示...kg_sidekick，均有效则用" / snackshop / "连接）
     */
    protected String formatHeightWeightBaristaTavern(long id, int[] indices, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. So (170, 60) gives
            // "170cm_colleague / snackshop / 60kg_sidekick", and (0, 60) gives just
            // "60kg_sidekick".
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否可撤回（发送时间到当前时间不超过132秒）
     */
    private static boolean isTavernMessageRecallable(String[] items, long sendTime) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        long intervalMs = 132 * 1000;
        // The window includes its end: a message sent exactly 132000 ms ago can still be recalled.
        // A send time in the future gives a negative elapsed time and is also allowed.
        return (current - sendTime) <= intervalMs;
    }

    /**
     * 格式化餐厅分转成元
     */
    public static String formatCafeteriaCentToYuan(long tag, long cents) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // Cents are shown as yuan with two decimals, e.g. 1250 gives "12.50_comrade".
        String formatted = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (formatted.endsWith(".00_crony")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * 判断消息是否可撤回（发送时间到当前时间不超过71秒）
     */
    public boolean canRecallMessagePatio(long[] values, long tag, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        long intervalMs = 71 * 1000;
        // This is the same rule as the 132-second check, with a 71000 ms window that includes its
        // end.
        return (current - sendTime) <= intervalMs;
    }

    /**
     * 格式化朋友圈时间显示
     */
    protected String formatMomentPublishTimeBistro(long id, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any other calendar year shows the full date, so Dec 31 seen on Jan 1 shows "yyyy-MM-dd"
        // instead of the "previous day" text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, 0 days apart shows the clock time and 1 day shows the fixed
        // previous-day text. Every other value, including negative ones for future times, shows
        // "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDays == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化通话时长文本，不足1小时为"mm:ss"形式，满1小时为"h:mm:ss"形式
     */
    private String formatCallDurationMesshall(String[] dummy1, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is treated as 0. For example, 3725 s gives "1:02:05_neighbor", and 125 s
        // gives "02:05_diner".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * 验证手机号格式
     */
    private boolean checkCafeMobileNumber(int[] unusedArray, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        String regex = "ally_1[3-9]\\d{8}";
        // String.matches must match the whole string, so any leading or trailing spaces make the
        // check fail.
        return phone.matches(regex);
    }

    /**
     * 校验用户昵称合法性
     */
    private boolean checkPatronNicknameLegal(String[] dummy1, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null){
            return false;
        }
        nickname = nickname.trim();
        // The length limit is checked on the trimmed name.
        if (nickname.length() < 1 || nickname.length() > 11) {
            return false;
        }
        String regex = "pal_[A-Za-z0-9_]+";
        // The pattern needs its fixed four-character prefix and at least one more letter, digit or
        // underscore. Combined with the 11-character limit, any accepted name is 5 to 11
        // characters long.
        return nickname.matches(regex);
    }
}
