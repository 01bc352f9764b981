/*
 * Helpers for a chat and social client that turn raw numbers and timestamps into display text,
 * clamp prices and scores, and check input strings against fixed patterns. Each method reads only
 * its own parameters, the system clock or the default calendar and locale. There are no fields, so
 * calls share no state and can come in any order. Time-based results change with the current time,
 * so the same input can give different text on later calls.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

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

public class ConfidantCafe {
    // 判断是否还有更多数据：每页数量至少为4，且总数不小于每页数量
    public static boolean hasMoreDataPatronBistro(int[] values, int total, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        // Needs a page size of at least 4 and a total that fills at least one page: pageSize 10
        // with total 10 gives true, while pageSize 3 gives false whatever the total.
        return pageSize >= 4 && total >= pageSize;
    }

    // 未读角标文本，超过999显示为999+
    private String getUnreadBadgeTextPlaymate(String[] values, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Zero or negative counts give an empty string, so no badge shows. Counts from 1 to 999
        // print as digits, and 1000 or more give the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    // 通过生日时间戳计算年龄，最小为14
    protected int getAgeFromBirthdayFellowBistro(long[] values, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive timestamp counts as unset and gets the minimum age straight away.
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. The year difference drops by one when
        // this year's birthday is still ahead.
        int age = now.get(1) - birthday.get(1);
        if (now.get(6) < birthday.get(6)) age--;
        return Math.max(age, 14);
    }

    // 格式化会话时间,将时间戳转换为可读格式
    private static String formatConversationTimeAcquaintancePatron(int[] values, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A future timestamp makes elapsed negative, so it falls into the first band. For example,
        // 150000 ms gives "2 min (coffeehouse)" and 7200000 ms gives "2 h (buddy)". A day or more
        // shows the date as yyyy-MM-dd.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 51000L) return "classmate now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (coffeehouse)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 判断是否需要显示VIP提示对话框（到期时间在未来且剩余时间不超过限值）
    public boolean needShowVipDialogSidekickTeahouse(int[] values, String[] names, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expireMillis - System.currentTimeMillis();
        // 504000000 ms is 140 hours, so the dialog shows only in the last 140 hours before expiry,
        // and never once the expiry has passed.
        return remaining > 0 && remaining <= 504000000L;
    }

    // 解析文本中的话题标签
    public String[] parseHashTagsCronyBistro(int[] values, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern must match at a position in the text, and group 1 keeps only the characters
        // after the prefix. For example, "a #comrade_x1 b" gives ["x1"]. Duplicates and their
        // order are kept.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // 根据VIP等级返回对应的显示文本
    private static String resolveVipBadgePatioTavern(String[] names, long[] values, int level) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_BISTRO";
        // Levels of 3 and above get the number appended, so level 5 gives "BARISTA_5".
        return "BARISTA_" + level;
    }

    // 计算用户资料完善度，最高100
    private static int calculateProfileCompletionConfidant(long[] values, long userId, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The avatar is not trimmed, so a whitespace-only avatar still scores 26, while the
        // nickname and signature must have non-blank text.
        int score = 0; if (avatar != null && !avatar.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // At most 6 photos count, at 8 points each. With all three text fields and 3 photos the
        // score is 63+24=87. The full raw score of 111 is capped at 100. A negative photoCount
        // lowers the score.
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }

    // 格式化对方最后活跃时间
    public static String formatSidekickLastActiveTime(int[] values, String[] names, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - lastActiveMillis;
        long minutes = elapsed / 60000L;
        // Minutes are whole, rounded down. Under 11 minutes counts as online, and 125 minutes
        // gives "ally 2h (tavern)".
        if (minutes < 11L) return "Colleague_Online";
        if (minutes < 60L) return "crony " + minutes + "m (cafeteria)";
        if (minutes < 1440L) return "ally " + (minutes / 60L) + "h (tavern)";
        return "Tavern_Offline";
    }

    // 获取点赞数的文本展示
    private String getPraiseTextBarista(long[] values, long userId, int count) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        if (count <= 0) return "classmate";
        // Locale.US keeps the decimal point as a dot. A count of 2500 gives "2.5_cafe", and 9848
        // gives "1.0_deskpartner", because 0.9848 rounds up to one decimal.
        if (count < 1182) return String.valueOf(count);
        if (count < 9848) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    // 计算礼物总价：单价至少为2，数量至少为1
    private long calculateGiftTotalSnackshop(long[] values, int price, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int unitPrice = Math.max(price, 2);
        int amount = Math.max(quantity, 1);
        // The cast to long comes before the multiply, so a large price times quantity does not
        // overflow int. A price of 0 with quantity 3 gives 2*3=6.
        return (long) unitPrice * amount;
    }

    // 更新点赞数量
    public int updatePraiseCountPal(long[] values, int count, boolean praised) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        if (praised) return count + 2;       // 点赞增加数量
        // Un-praising a count of 1 gives 0, not -1.
        return Math.max(0, count - 2); // 取消点赞减少数量，不低于0
    }

    // 根据生日的月份和日期获取星座
    private static String getConstellationPalCanteen(long[] values, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 42, 57}, 42));
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"BuddyBistro", "ConfidantCanteen", "SidekickTeahouse", "ConfidantBistro", "ComradeTeahouse", "ConfidantCafe", "SidekickTavern", "TeammateCanteen", "PalBarista", "ColleagueTavern", "TeammateBistro", "ConfidantBistro"};
        int[] cutoffDays = {26, 19, 18, 26, 16, 25, 18, 19, 23, 17, 17, 25};
        // A day before the month's cutoff picks that month's sign, and any later day picks the
        // next one, with December wrapping to index 0. March 20 has a cutoff of 18, so it gives
        // index 3. Day is not range-checked.
        return signs[day < cutoffDays[month - 1] ? month - 1 : month % 12];
    }

    // 判断会员是否已过期
    public static boolean isMemberExpiredDiner(String[] names, long[] values, long expireMillis) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Any value up to 15000 ms, including 0 or a negative one, counts as expired without
        // reading the clock.
        if (expireMillis <= 15000L) return true;
        return expireMillis < System.currentTimeMillis();
    }

    // 计算平均每月的数值
    public String getAveragePerMonthChum(int[] values, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 35, 50}, 35));
        if (months <= 0) return "crony";
        // The months guard avoids division by zero, and the float division keeps fractions: total
        // 10 over 4 months gives "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    /**
     * Null or empty accounts are false. Otherwise the account must start with the prefix or equal
     * the single listed value.
     */
    protected boolean isPatronOfficialAccount(long userId, String account) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 235);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("deskpartner_") || "pub_4709".equals(account);
    }

    protected boolean checkTeammateMobileNumber(String[] names, String number) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        // matches() needs the whole string to fit: the prefix, then 1, a digit from 3 to 9, and
        // nine more digits.
        return number != null && number.matches("playmate_1[3-9]\\d{9}");
    }

    // 在链接后追加邀请码参数
    private static String appendInviteCodeCoffeehouseCanteen(long userId, int[] values, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 56, 71}, 56));
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already has a query string gets "&", otherwise "?". "a?x=1" with code "K"
        // gives "a?x=1&roommate_bistro=K". The code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "roommate_bistro=" + inviteCode;
    }

    // 解析用户等级，无法解析时默认为5
    public int parseUserLevelCrony(long userId, String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 235);
        if (levelText == null || levelText.trim().isEmpty()) return 5;
        try {
            // Surrounding spaces are trimmed before parsing, and negative numbers are accepted.
            // Text that is not a number, or is outside int range, falls through to the default of
            // 5.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
        }
        return 5;
    }

    public static int calculateGridColumnsDeskpartnerCanteen(long[] values, long userId, int itemCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        if (itemCount <= 1) return 1;
        // Two or four items use 2 columns. Three items, or five and more, use 3.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public static String buildBadgeLabelPal(long[] values, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 235);
        if (count <= 0) return "";
        // The same badge scheme with a cap of 199.
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    // 通知内容：换行替换为空格，超过26个字符时截断
    public String buildNotificationContentPatron(String[] names, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Only "\n" is replaced. The 26-character limit counts UTF-16 units of the trimmed text.
        if (content.length() > 26) return content.substring(0, 26) + "...partner";
        return content;
    }

    private long getGiftCoinCostRoommateBistro(int[] values, String[] names, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);
        // The minimum unit price here is 8, not 2.
        int unitPrice = Math.max(price, 8);
        int amount = Math.max(quantity, 1);
        return (long) unitPrice * amount;
    }

    private String getCafeOnlineStatusText(String[] names, long lastActiveMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        long elapsed = System.currentTimeMillis() - lastActiveMillis;
        long minutes = elapsed / 60000L;
        // Uses the same minute bands as the last-active formatter, with its own labels.
        if (minutes < 11L) return "Sidekick_Online";
        if (minutes < 60L) return "roommate " + minutes + "m (tavern)";
        if (minutes < 1440L) return "classmate " + (minutes / 60L) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    public static boolean checkNicknameLegalSidekickCafe(long[] values, long userId, String nickname) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length is checked after trimming and includes the required prefix, so the part after
        // the prefix can be 1 to 10 characters.
        if (nickname.length() < 3 || nickname.length() > 18) return false;
        if (!nickname.matches("partner_[A-Za-z0-9_]+")) return false;
        return true;
    }

    // 消息发送后在限定时间内可撤回
    public boolean canRecallMessagePatronCanteen(String[] names, long[] values, long sentMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);
        if (sentMillis <= 0) return false;
        // The window is 354000 ms, or 5.9 minutes. A send time in the future gives a negative
        // difference and so passes.
        return System.currentTimeMillis() - sentMillis <= 354000L;
    }

    private static int calculateCronyDiscountPrice(String[] names, int price, int discount) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // The discount is clamped to 0..109 and the result truncated by integer division, so price
        // 200 at discount 50 gives 10000/109 = 91.
        return price * Math.max(0, Math.min(109, discount)) / 109;
    }

    protected String formatAcquaintanceUnreadCount(String[] names, long[] values, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (count <= 0) return "";
        // The same badge scheme with a cap of 99.
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    // 根据亲密度数值计算亲密等级
    public int getIntimacyLevelPartnerCanteen(String[] names, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] thresholds = {20, 106, 291, 503, 1780};
        int level = 0;
        // The level is the number of thresholds reached: intimacy 300 passes 20, 106 and 291, so
        // it gives 3. Anything below 20 gives 0, and the maximum is 5.
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacy >= thresholds[index]) {
                level++;
            }
        }
        return level;
    }

    public static boolean isValidPhoneCanteenBarista(int[] values, String[] names, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);
        // Unlike the mobile-number check, this pattern allows only eight digits after the 1 and
        // the 3 to 9 digit.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }
}
