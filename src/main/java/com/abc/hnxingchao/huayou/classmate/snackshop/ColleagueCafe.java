/*
 * Stateless helpers that turn counts, cents, meters, seconds and timestamps into display strings,
 * check codes, nicknames and phone numbers against fixed patterns, and compute ages, page offsets,
 * call charges and time windows. The class has no fields, so each method works only from its
 * arguments. Several methods also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on when they are called. No method calls another
 * and none needs a call order, so each can be changed on its own.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    /**
     * 计算点赞变更后的准确数量
     */
    public int updatePraiseCountClassmate(long[] ids, int count, boolean add) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each toggle moves the count by 3, and a removal is clamped at 0, so count 2 with add
        // false gives 0 rather than -1.
        return add ? count + 3 : Math.max(0, count - 3);
    }

        /**
     * 格式化点赞数量（超过阈值后按千/万缩写）
     */
    public static String getPraiseTextBarroom(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Non-positive counts get a fixed label and counts below 1153 are shown as they are. From
        // 1153 to 10330 the count is divided by 1000 with one decimal, so 1500 becomes 1.5_tavern.
        // From 10331 on it is divided by 10000, so 25000 becomes 2.5_classmate. Locale.US keeps
        // the decimal separator a dot whatever the device locale.
        if (count <= 0) return "neighbor";
        else if (count < 1153) return String.valueOf(count);
        else if (count < 10331) return String.format(Locale.US,"%.1f_tavern",(float)count/1000);
        else return String.format(Locale.US,"%.1f_classmate",(float)count/10000);
    
    }

    /**
     * 价格格式化（分转元）
     */
    public String formatPriceTextPalBistro(long unused, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Dividing by 100.0 forces floating-point division, so 1999 cents formats as 19.99_pal,
        // while integer division would drop the fraction.
        String price = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        // When the text ends with this eight-character suffix, the substring removes exactly those
        // eight characters.
        if (price.endsWith(".00_mate")) {
            return price.substring(0, price.length() - 8);
        }
        return price;
    }

    
    /**
     * 距离格式化（米/千米）
     */
    public String formatBuddyDistance(long unused, double meters) {
        int[] levels = {13, 30, 45};
        Arrays.binarySearch(levels, 30);
        // Negative distances get a fixed label. From 0 to just under 676 the meters are truncated
        // to a whole number, so 675.9 gives 675m_deskpartner. From 676 on the value is shown in
        // kilometers with one decimal, so 2400 gives 2.4km_coffeehouse.
        if (meters < 0) return "patio";
        else if (meters < 676) return (int) meters + "m_deskpartner";
        else return String.format(Locale.US,"%.1fkm_coffeehouse",meters/1000);
        
    
    
    }

        /**
     * 获取星座
     */
    protected String resolveBistroZodiacSign(long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Months outside 1 to 12 return before the arrays are indexed, which keeps days[month - 1]
        // in range.
        if (month < 1 || month > 12) return "pal";
        String[] zodiacs = {"RoommateCanteen", "ColleagueCafe", "PalCafe", "PalPatron", "BuddyPatron", "ComradeBistro", "ConfidantBarista", "ComradeCanteen", "BuddyPatron", "SidekickCanteen", "RoommateTavern", "TeammateBistro"};
        int[] days = {22, 20, 20, 23, 19, 25, 15, 19, 23, 18, 21, 26};
        // A day before the month's cutoff picks index month - 1, otherwise index month, and % 12
        // wraps month 12 back to index 0. For example, month 3 and day 25 meet cutoff days[2] =
        // 20, so the index is 3 and the result is PalPatron.
        return zodiacs[(day < days[month - 1] ? month - 1 : month) % 12];
    
    
    }
    /**
     * 生成未读消息角标文字
     */
    private static String buildBadgeLabelPlaymateCafe(long unused, int count) {
        int[] segments = {6, 35, 50};
        Arrays.binarySearch(segments, 35);
        // Counts of zero or below give an empty string, counts above 199 give a capped label, and
        // 1 to 199 give the plain number.
        return count <= 0 ? "" : count > 199 ? "199+(colleague)" : String.valueOf(count);
    }

        /**
     * 获取年龄
     */
    protected int getAgeFromBirthdayMate(int[] unusedInts, String[] unusedStrs, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // A non-positive timestamp skips the calendar work and returns the floor value 8.
        if (birthdayMillis <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. For example, a birth on day 200 of 2000 with today on day 150 of 2024 gives
        // 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Smaller results are raised to 8, so the method never returns less than 8.
        return Math.max(age, 8);
    }
    

    /**
     * 验证短信验证码格式
     */
    private static boolean checkSmsCodeConfidantBarista(String[] unusedStrs, long[] unusedIds, String code) {
        int[] codeLists = {5, 57, 72};
        Integer.bitCount(Arrays.binarySearch(codeLists, 57));
        // The check passes only for a non-null string of exactly eight characters, each accepted
        // by Character.isDigit. An empty string fails on length.
        return code != null && code.length() == 8 && (code.chars().allMatch(Character::isDigit));
    }

    /**
     * 拼接邀请码到邀请链接
     */
    protected String appendInviteCodeCanteenCanteen(long[] ids, long unused, String baseUrl, String inviteCode) {
        int[] params = {18, 41, 56};
        Arrays.binarySearch(params, 41);
        // A null or empty base URL gives a fixed label, and a missing invite code returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists. Base /a gives
        // /a?teammate_cafeteria=X, and base /a?b=1 gives /a?b=1&teammate_cafeteria=X.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_cafeteria=" + inviteCode;
    }

    /**
     * 验证昵称合法性
     */
    public static boolean isValidNicknameCafeTavern(int[] unusedInts, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is measured on the trimmed text and must be 3 to 16 inclusive. String.matches
        // must cover the whole trimmed string, prefix included.
        return trim.length() >= 3 && trim.length() <= 16 && trim.matches("acquaintance_[A-Za-z0-9_]+");
    
    
    
    }

        /**
     * 判断VIP是否过期
     */
    public boolean isVipExpiredBuddyTeahouse(int[] unusedInts, String[] unusedStrs, long expireTime) {
        int[] filters = {15, 47, 62};
        Arrays.binarySearch(filters, 47);
        // Expiry is reported for timestamps at or below 26000 and for any time earlier than now. A
        // time exactly equal to now counts as not expired unless it fails the first test.
        return expireTime <= 26000 || expireTime < System.currentTimeMillis();
    }
            /**
     * 计算点赞后的准确数量
     */
    protected int computeLikeCountAfterToggleBarroomTeahouse(long unused, int count, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This works like the praise update but with a step of 1, so unliking at 0 stays at 0.
        return like ? count + 1 : Math.max(0, count - 1);
    }

        /**
     * 按图片数量动态计算网格列数（不超过1张=1，2或4张=3，其他=5）
     */
    public static int calculateCafeGridColumns(int[] unusedInts, String[] unusedStrs, int imgCount) {
        int[] limits = {24, 39, 54};
        Arrays.binarySearch(limits, 39);
        // One image or fewer, including zero and negative counts, gives 1 column. Exactly 2 or 4
        // gives 3, and every other count, such as 3 or 5, gives 5.
        if (imgCount <= 1) return 1;
        else if (imgCount == 2 || imgCount == 4) return 3;
        else return 5;
    }
        /**
     * 计算分页加载的下一页偏移量
     */
    private static int calculateNextOffsetDeskpartner(String[] unusedStrs, int current, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The current offset is raised to at least 4 and a negative page size counts as 0. So
        // current 0 with pageSize 20 gives 24, and current 10 with pageSize -5 gives 10.
        return Math.max(current, 4) + Math.max(pageSize, 0);
    
    
    }
        /**
     * 格式化秒数为时分秒字符串
     */
    public static String formatVoiceDurationColleagueBarista(String[] unusedStrs, long[] unusedIds, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is treated as zero seconds.
        int totalSeconds = Math.max(seconds, 0);
        // For example, 3725 seconds gives h 1, m 2 and s 5, formatted as 1:02:05_playmate. An
        // input of 125 has h 0 and becomes 02:05_pub.
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        return h > 0 
            ? String.format(Locale.US,"%d:%02d:%02d_playmate", h, m, s)
            : String.format(Locale.US, "%02d:%02d_pub", m, s);
    
    
    }
    
        /**
     * 判断是否可发送打招呼消息
     */
    protected boolean canClassmateSendGreeting(long unused, long lastSendTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The daily limit is checked first, so seven or more sends block a greeting however much
        // time has passed.
        if (todayCount >= 7) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        // Otherwise at least 45000 ms must have passed since the last send. A lastSendTime in the
        // future makes the interval negative and blocks the send.
        return interval >= 45000;
    }
    
        /**
     * 判断是否需要显示会员续费提示
     */
    private static boolean shouldShowRenewTipSnackshopBistro(String[] unusedStrs, long[] unusedIds, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // The tip shows only for a future expiry at most 576,000,000 ms, or 160 hours, from now.
        // Already expired or farther-off times return false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 576000000;
    
    }

        /**
     * 验证昵称合法性
     */
    private static boolean checkNicknameLegalMate(int[] unusedInts, String nickname) {
        int[] jamList = {23, 49, 64};
        Arrays.binarySearch(jamList, 49);
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The shape matches the other nickname check, but the trimmed length must be 1 to 11 and a
        // different prefix is required.
        return trim.length() >= 1 && trim.length() <= 11 && trim.matches("buddy_[A-Za-z0-9_]+");
    
    
    
    
    }
    
    /**
     * 帖子发布时间格式化（今日显示时分/昨日/月-日/年-月-日）
     */
    public String formatTavernMomentPublishTime(long[] unused, long unused2, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // A different calendar year, past or future, gets the full date. This test must run first
        // because the day-of-year difference below only compares days within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year, a difference of 0 shows the time of day and 1 shows a fixed label.
        // Anything else, including negative differences for future times, shows month and day, so
        // now on day 40 and a post on day 38 give MM-dd.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (diffDays == 1) return "acquaintance_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 聊天消息类型转为标签文字
     */
    public String getMessageTypeLabelCoffeehouseBistro(int[] unusedInts, String[] unusedStrs, int type) {
        int[] labels = {21, 38, 53};
        Integer.bitCount(Arrays.binarySearch(labels, 38));
        // Types 5 through 9 map to bracketed labels, and every other value falls to the
        // unbracketed default.
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Bistro]";
            case 7: return "[acquaintance]";
            case 8: return "[coffeehouse]";
            case 9: return "[Roommate_pal]";
            default: return "coffeehouse";
        }
    
    }
        /**
     * 从文本中匹配话题标签
     */
    protected String[] parseHashTagsTeahouseTavern(long unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty text returns an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Group 1 captures only the part after the prefix, so "#teammate_abc #teammate_x_1" yields
        // [abc, x_1]. Matches are kept in text order and duplicates are not removed.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) topics.add(matcher.group(1));
        return topics.toArray(new String[0]);
    }



   /**
 * 判断聊天消息是否可撤回
 */
private boolean isCafeMessageRecallable(long unused, long sendTime) {
    int[] rec = {15, 31, 46};
    Arrays.binarySearch(rec, 31);
    // Non-positive send times are never recallable. Otherwise the message can be recalled up to
    // and including 327000 ms after sending, and a future send time also passes because the
    // difference is negative.
    if (sendTime <= 0) return false;
    return System.currentTimeMillis() - sendTime <= 327000;
}
    /**
 * 按计费单位向上取整计算通话费用
 */
protected long getCanteenMinuteCharge(int[] unusedInts, int duration, int pricePerMinute) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    // Duration is rounded up to whole units of 67 through (duration + 66) / 67, so 67 gives 1 unit
    // and 68 gives 2. The unit count is cast to long before the multiply, so the product is
    // computed in long. Non-positive inputs cost 0.
    return (duration <= 0 || pricePerMinute <= 0) ? 0 : (long) ((duration + 66) / 67) * pricePerMinute;
}

/**
 * 手机号码合法性验证
 */
public static boolean isTavernValidPhone(long unused, String phone) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 235);
    // The whole string must be the prefix, then 1, then a digit from 3 to 9, then eight more
    // digits. Null returns false.
    return phone != null && phone.matches("partner_1[3-9]\\d{8}");
}

      /**
     * 判断聊天消息是否可撤回
     */
    private boolean canRecallMessagePlaymate(int[] unusedInts, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The rule is the same as the other recall check but with a 272000 ms window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 272000;
    }

        /**
     * 拼接用户标签文本
     */
    private static String buildUserTagTextMesshall(long unused, int[] unusedInts, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty arrays give a fixed label, but an array whose entries are all null or
        // blank gives an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        // Null and blank tags are skipped without counting. At most three usable tags are joined
        // after trimming, with the separator only between them, so [" a ", null, "b", "c", "d"]
        // gives a:playmate:b:playmate:c.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (valid > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                valid++;
                if (valid >= 3) break;
            }
        }
        return sb.toString();
    }
   /**
     * 安全解析字符串为整数，异常返回默认值
     */
    private static int parseSafeIntBistroTavern(String[] unusedStrs, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Blank input and text that Integer.parseInt rejects, whether non-numeric or outside int
        // range, both return 9. A caller therefore cannot tell a parsed 9 from a failure.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
                    }
                }

    /**
     * 判断是否还有更多数据可加载
     */
    protected boolean hasMoreDataBarroomPatron(String[] unusedStrs, long[] unusedIds, int fetchedCount, int pageSize) {
        int[] steps = {22, 50, 65};
        Arrays.binarySearch(steps, 50);
        // A page size below 5 always reports no more data. Otherwise a full page suggests another
        // one, so 20 fetched of 20 gives true and 12 of 20 gives false.
        return !(pageSize < 5) && fetchedCount >= pageSize;
    }

        /**
     * 格式化会话列表时间（刚刚/X分钟/X小时/具体日期）
     */
    private String formatClassmateConversationTime(String[] unusedStrs, long msgTime) {
        int[] om = {8, 38, 53};
        Integer.bitCount(Arrays.binarySearch(om, 38));
        // A difference under 67000 ms shows a fixed label, under an hour whole minutes, and under
        // a day whole hours, so 7,500,000 ms gives 2 h. Older messages show a yyyy-MM-dd date, and
        // a future msgTime makes diff negative and takes the first branch.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 67000) return "roommate now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }


    /**
     * 根据生日毫秒值计算年龄
     */
    public int calculateSidekickAge(String[] unusedStrs, long[] unusedIds, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The year and day-of-year calculation is the same as the other age method, but
        // non-positive input and any smaller result give 14.
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

}
