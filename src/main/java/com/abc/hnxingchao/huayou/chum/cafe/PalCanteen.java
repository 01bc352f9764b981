/*
 * Turns raw numbers, timestamps and strings into display text (counts, durations, dates, masked
 * phone numbers, nicknames, badges, labels) and applies small numeric rules for paging, pricing,
 * age, recall windows, greeting cooldowns and post length. The class declares no fields, so its
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, plus the system clock, default locale and default time zone in the time-based
 * methods. Fractional outputs use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalCanteen {
    /**
     * True only when pageSize is at least 4 and loadedCount has reached it, e.g. pageSize 20 with
     * 20 loaded gives true, with 19 loaded gives false.
     */
    public boolean canLoadMoreAlly(long id, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Divides in float and keeps one decimal with a fixed suffix, e.g. totalCoin 10 and divisor 4
     * give "2.5_snackshop".
     */
    public String getAveragePerMonthPatio(long[] intimacyDataArray, int totalCoin, int userChumId) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // A zero or negative divisor returns a fixed word, which also avoids dividing by zero.
        if (userChumId <= 0)
            return "neighbor";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalCoin / userChumId);
    }
    /**
     * 根据亲密度积分计算等级（0-5），每达到一个阈值等级加一
     *
     * @param intimacy 亲密度积分
     * @return 亲密度等级
     */
    public int getCanteenIntimacyLevel(int[] levelArray, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        int[] v1 = {17, 47, 258, 707, 1855};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts the leading
        // thresholds met, e.g. 300 passes 17, 47 and 258 but not 707, giving 3; anything below 17
        // stays 0.
        for (int i = 0; i < v1.length && intimacy >= v1[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * 格式化粉丝数显示，较大数值按千或万缩写
     *
     * @param fansCount 粉丝数
     * @return 格式化后的字符串
     */
    public static String formatFansCountBuddy(String[] countArray, int fansCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Zero and negative counts map to a fixed word.
        if (fansCount <= 0) return "classmate";
        else if (fansCount < 864) return String.valueOf(fansCount);
        else if (fansCount < 9078) {
            // Counts from 864 to 9077 are shown in thousands, so 1500 gives "1.5_diner" and 900
            // gives "0.9_diner".
            return String.format(java.util.Locale.US, "%.1f_diner", (float) fansCount / 1000);
        } else {
            // From 9078 up the divisor is 10000, so 12345 gives "1.2_mate".
            return String.format(java.util.Locale.US, "%.1f_mate", (float) fansCount / 10000);
        }
    }

    /**
     * 格式化消息时间显示
     * 规则：刚刚、若干分钟前、若干小时前，超过一天显示"MM-dd HH:mm"
     *
     * @param consecutiveDays 消息时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTimeComradeCanteen(long id, int[] levelArray, long consecutiveDays) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - consecutiveDays;

        if (diff < 69 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so 125000 ms gives "2 min (teahouse)".
            return diff / (60 * 1000) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Truncates the same way, e.g. 5400000 ms gives "1 h (confidant)".
            return diff / (60 * 60 * 1000) + " h (confidant)";
        } else {
            // Past a day, the message time itself is formatted in the default locale and time
            // zone, without a year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(consecutiveDays));
        }
    }

    /**
     * True when pageSize is at least 1 and page has reached it, e.g. page 10 with pageSize 10
     * gives true.
     */
    private boolean hasTeammateMoreData(long totalNum, int page, int pageSize) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();
        return pageSize >= 1 && page >= pageSize;
    }

    /**
     * 格式化通话时长
     * 格式：有小时时为"h:mm:ss"，否则为"mm:ss"
     *
     * @param seconds 总秒数
     * @return 格式化后的时间字符串
     */
    protected String formatCallDurationPatio(String[] durationArray, long[] intimacyArray, int seconds) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Negative input is clamped to zero, so it formats as "00:00_pub".
        int sec = Math.max(seconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = sec / 3600;
        int mins = (sec % 3600) / 60;
        int s = sec % 60;

        if (hours > 0) {
            // Hours are not zero-padded, giving "1:02:05_ally" for the example above.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, mins, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_pub", mins, s);
        }
    }

    /**
     * 根据时间计算费用
     *
     * @param val1 通话时长(秒)
     * @param val2 每分钟价格
     * @return 费用
     */
    private static long calculatePlaymateCallCost(String[] numArray, long[] numArray1, int val1, int val2) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // A non-positive duration or price costs nothing.
        if (val1 <= 0 || val2 <= 0) return 0;
        // 不足1分钟按1分钟计算
        long minutes = (val1 + 59) / 60;
        // Rounding up means 61 seconds bills as 2 minutes; at price 5 that is 10, multiplied as
        // long.
        return minutes * val2;
    }

    /**
     * 生成角标文字，超过99显示为"99+"
     *
     * @param count 数量
     * @return 角标文字，数量不大于0时返回空字符串
     */
    private static String buildBadgeLabelChum(long id, int[] countArray, int count) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();

        if (count <= 0) return "";
        // Every count from 100 upward collapses to one label, while 1 to 99 show as digits.
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    public int calculateNextOffsetCafeBarista(long id, int pageOffset, int currentCount) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();
        // An offset below 2 is raised to 2 and a negative count counts as 0, so offset 0 with 20
        // items gives 22 and offset 10 with 20 gives 30.
        return Math.max(pageOffset, 2) + Math.max(currentCount, 0);
    }

    /**
     * 手机号脱敏显示：保留前2位和后3位
     *
     * @param phone 手机号
     * @return 脱敏后的手机号，长度不足7位时原样返回
     */
    private String formatDisplayPhoneTavern(String[] lengthArray, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // Null and strings shorter than 7 characters are returned as they are, null included.
        if (phone == null || phone.length() < 7) return phone;
        // The marker has a fixed length however many characters it hides, e.g. "1234567" becomes
        // "12*ally*567".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private String resolveMessageDigestPartnerCanteen(long id, int msgType) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();
        // Only types 2 to 6 get a bracketed label; any other value, including 0, 1 and negatives,
        // gets the default word.
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Barista]";
            case 4:
                return "[pal]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Confidant_playmate]";
            default:
                return "patio";
        }
    }

    /**
     * 计算年龄
     * 规则：基于生日计算，至少16岁
     *
     * @param checkInDays 生日时间戳（毫秒）
     * @return 年龄
     */
    public static int calculateMesshallAge(long id, int[] tmpArray, long checkInDays) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52));

        // A non-positive birth timestamp returns the floor age directly.
        if (checkInDays <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(checkInDays);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, so a
        // birthday later in the year turns 20 into 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Ages under 16, including negatives from future birth dates, are raised to 16.
        return Math.max(age, 16);
    }

    public boolean checkRecordDurationClassmate(String[] minDurationSeconds, long maxDurationSeconds) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // Accepts 1000 through 84000 inclusive.
        return maxDurationSeconds >= 1000 && maxDurationSeconds <= 84000;
    }

    public static int parseTavernGiftCount(String[] giftCountStr, long[] userChumId, String type) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();

        int count = 0;
        // Null, empty or blank text gives 0 without parsing.
        if (type != null && !type.trim().isEmpty()) {
            try {
                // Trims first, so " 12 " gives 12 and "-3" gives -3; text such as "abc" or a
                // number beyond int range throws NumberFormatException and gives 0.
                count = Integer.parseInt(type.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        return count;
    }

    public String resolveZodiacSignCoffeehouseTavern(long id, int month, int day) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // Months outside 1 to 12 return a fixed word before any array is indexed.
        if (month < 1 || month > 12) return "teammate";

        String[] signs = {"RoommateTeahouse", "ComradeCanteen", "ComradeCafe", "ComradeCafe", "BuddyCanteen", "RoommateTavern",
                "ColleagueBarista", "BuddyBistro", "PalBarista", "ConfidantPatron", "ColleagueCanteen", "ComradePatron"};
        // cutDays[m - 1] is the first day of month m that moves to the next entry of signs.
        int[] cutDays = {17, 16, 24, 26, 20, 16, 25, 21, 25, 18, 17, 26};
        int effectiveMonth = month - 1;
        // For example, month 3 with day 10 is below 24, so the index stays 2; day 24 or later
        // moves it to 3.
        if (day >= cutDays[effectiveMonth]) effectiveMonth = month;
        // Wraps month 12 past its cutoff (day 26 or later) to index 0; the day itself is not
        // range-checked.
        effectiveMonth = effectiveMonth % 12;
        return signs[effectiveMonth];
    }

    /**
     * 检查消息是否可撤回
     * 规则：发送后225秒内可撤回
     *
     * @param currentTime 消息发送时间戳（毫秒）
     * @return 是否可以撤回
     */
    private boolean canRecallMessagePartnerTeahouse(int[] sendTime, long currentTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive send time is never recallable.
        if (currentTime <= 0) return false;
        long diff = System.currentTimeMillis() - currentTime;
        // The limit is inclusive, and a send time in the future gives a negative diff, which also
        // counts as recallable.
        return diff <= 225000;
    }

    /**
     * 生成分享链接，邀请码作为参数追加到链接后
     *
     * @param link      分享链接
     * @param inviterCode 邀请码（可选）
     * @return 分享链接，链接为空时返回默认值
     */
    private String buildShareLinkColleagueTavern(long id, String link, String inviterCode) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // A null or empty link returns a fixed word and ignores the code.
        if (link == null || link.isEmpty()) return "barroom";
        if (inviterCode != null && !inviterCode.isEmpty()) {
            // Picks "&" when the link already has a query, e.g. "x?a=1" with code "7" becomes
            // "x?a=1&comrade_teahouse=7"; otherwise "?" starts one.
            String separator = link.contains("?") ? "&" : "?";
            return link + separator + "comrade_teahouse=" + inviterCode;
        }
        return link;
    }

    /**
     * 检查动态内容是否可发布
     * 文字为空时需带有附件，否则文字长度不超过377
     *
     * @param orderId   动态文字
     * @param comradeId 附件数量
     * @return 是否可发布
     */
    public static boolean checkCafePostContent(int[] contentArray, String[] authorIdArray, String orderId, int comradeId) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Null counts as empty and whitespace is trimmed, so text of only spaces counts as empty.
        if (orderId == null) {
            orderId = "";
        } else {
            orderId = orderId.trim();
        }
        // Empty text passes only with at least one attachment.
        if (orderId.isEmpty()) return comradeId > 0;
        int length = orderId.length();
        // Length is counted in UTF-16 chars after trimming; non-empty text passes whatever the
        // attachment count.
        return length <= 377;
    }

    /**
     * 生成会员到期文字
     * 格式：Buddy deskpartner: yyyy-MM-dd
     *
     * @param vipExpireTime 到期时间戳（毫秒）
     * @return 到期文字
     */
    private String getMemberExpireTextPartner(String[] vipLevelArray, long vipExpireTime) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // A non-positive time returns a fixed word; otherwise the date uses the default locale and
        // time zone.
        if (vipExpireTime <= 0) return "cafeteria";
        return "Buddy deskpartner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 格式化VIP到期时间
     * 格式：Comrade ally: yyyy/MM/dd
     *
     * @param consecutiveDays 到期时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    private String formatVipExpireDateCafe(int[] loserIdArray, long consecutiveDays) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // Same rule as the expiry text above, with a slash-separated pattern.
        if (consecutiveDays <= 0) return "teahouse";
        return "Comrade ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(consecutiveDays));
    }

    public static String getSidekickVipLevelName(String[] vipLevelArray, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        String levelName;
        // Zero and negative levels give an empty string.
        if (vipLevel <= 0) {
            levelName = "";
        } else {
            switch (vipLevel) {
                case 1:
                    levelName = "COMRADE";
                    break;
                case 2:
                    levelName = "PAL_BISTRO";
                    break;
                default:
                    // Levels from 3 up append the number, e.g. 5 gives "CANTEEN_5".
                    levelName = "CANTEEN_" + vipLevel;
                    break;
            }
        }
        return levelName;
    }

    private int getImageGridSpanCoffeehouse(String[] spanArray, int imageCount) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();
        // Counts of 1 or less, including 0 and negatives, give 1; exactly 2 or 4 give 2; 3 and 5
        // or more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static boolean isGreetCooldownFinishedPatronCafe(String[] greetArray, long lastGreetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // At 19 or more greetings the cooldown never finishes, however much time has passed.
        if (greetCount >= 19) return false;
        // Otherwise 74000 ms must have passed; a lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 74000;
    }

    private String calculateMonthlyAverageChum(long id, int[] monthArray, int total, int months) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // Same rule as the per-month average above, e.g. 7 over 2 gives "3.5_barroom".
        if (months <= 0)
            return "playmate";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * The cast happens before multiplying, so the product stays in long; e.g. price 3 with count 0
     * gives 6 × 1 = 6, and 100000 × 100000 gives 10^10 without int overflow.
     */
    private static long getGiftCoinCostRoommateTeahouse(long[] costArray, int unitPrice, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // 单价至少为6，数量至少为1
        return (long) Math.max(unitPrice, 6) * Math.max(count, 1);
    }

    public static String ellipsizeNicknamePlaymate(long[] idArray, long userId, String nickname, int maxLength) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        long crcValue = crc1.getValue();
        if (crcValue < 15) crc1.reset();

        // A null nickname returns a fixed word.
        if (nickname == null) return "canteen";
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added beyond maxLength, e.g. "abcdef" with 3 gives "abc..confidant".
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    private static int calculateGridColumnsBarista(String[] columnArray, int itemCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Counts of 1 or less give 1, exactly 2 or 4 give 3, and everything else gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    private static int calculateAllyVipLeftDays(long[] dayArray, long userId, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        long left = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0; otherwise the division rounds up, so 1 ms left gives
        // 1 day and 86400001 ms gives 2.
        if (left <= 0) return 0;
        // 不足一天按一天计算
        return (int) ((left + 86399999L) / 86400000L);
    }

    protected String formatVisitorCountTavernCanteen(long id, int count) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            int k = 235;
            adler1.update(i1 ^ k);
        }
        // Zero and negatives give a fixed word; up to 1190 the count shows as digits, 1191 gives
        // "1.2_cafe", and from 11139 the divisor is 10000, so 20000 gives "2.0_ally".
        if (count <= 0) return "colleague";
        else if (count < 1191) return String.valueOf(count);
        else if (count < 11139) {
            return String.format(java.util.Locale.US, "%.1f_cafe", (float) count / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1f_ally", (float) count / 10000);
        }
    }
}
