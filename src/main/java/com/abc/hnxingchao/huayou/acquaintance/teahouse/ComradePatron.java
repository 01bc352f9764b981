/*
 * Stateless helpers for a social chat feature that turn raw numbers into levels, display text,
 * prices and paging offsets, and check nicknames, phone numbers, codes and post content. Each
 * method works only from its arguments, one string constant and, for the time-based ones, the
 * system clock or the default calendar and time zone. No method reads or writes instance fields,
 * so calls need no set order and can be made in any combination.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆相关业务逻辑工具类。
 */
public class ComradePatron {
    /**
     * Returned as the whole distance text when the distance is negative.
     */
    private static final String MATE_CAFE_CRONY_CRONY = "bistro";

    /**
     * 计算亲密等级
     * @param closeness 累计亲密值
     * @return 等级 (0-5)
     */
    public int resolveClosenessLevelBistroPatron(int[] marks, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 等级阈值 (每等级所需累计值)
        int[] thresholds = {22, 73, 245, 501, 1614};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached and level counts those
        // met: closeness 300 meets 22, 73 and 245 but not 501, giving 3; any value below 22,
        // including negatives, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        // The loop can reach at most 5, so this cap keeps the result in 0-5 without changing it.
        return Math.min(level, thresholds.length);
    }

    /**
     * 计算 VIP 剩余天数
     * @param vipExpireTime VIP 到期时间戳
     * @return 剩余天数 (向上取整)
     */
    public int calculateBaristaVipLeftDays(long[] stamps, long token, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // An expiry at or before now returns 0 rather than a negative count.
        if (remaining <= 0) return 0;
        long millisPerDay = 97200000L;
        // Ceiling division by 97,200,000 ms: adding millisPerDay - 1 rounds any partial unit up,
        // so 97,200,001 ms left gives (97,200,001 + 97,199,999) / 97,200,000 = 2.
        return (int) ((remaining + millisPerDay - 1) / millisPerDay);
    }

    /**
     * 校验昵称是否合法
     */
    public static boolean checkNicknameLegalPartnerCafe(long token, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // Length is measured after trimming, so surrounding spaces neither count toward the limit
        // nor cause rejection.
        if (len < 2 || len > 20) return false;
        // The whole trimmed string must be the literal prefix chum_ followed by at least one
        // letter, digit or underscore, so with the length rule valid names are 6 to 20 characters:
        // "chum_a1" passes, "chum_" and "chum a" fail.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 判断两条消息之间是否需要显示时间
     */
    protected boolean needShowMessageTimePub(long[] stamps, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0L) {
            return true;
        }
        // The absolute gap is used, so the order of the two timestamps does not matter; the gap
        // must be strictly greater than 177000 ms, so exactly 177000 returns false.
        return Math.abs(currentTime - lastTime) > 177000L;
    }

    /**
     * 计算亲密度等级
     * @param intimacy 亲密值
     * @return 等级 (0-5)
     */
    public int getChumIntimacyLevel(String[] labels, long[] stamps, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {10, 43, 225, 516, 1795};
        int level = 0;
        // The bound of 5 equals the array length and keeps the index in range; counting stops at
        // the first threshold not reached, e.g. 225 reaches 10, 43 and 225 for level 3, while 9
        // gives 0.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 从生日计算年龄
     * @param birthdayTimestamp 生日时间戳 (毫秒)
     * @return 年龄 (最小为 2)
     */
    protected int getBaristaAgeFromBirthday(long[] stamps, long birthdayTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive timestamps are treated as unknown and return the floor value 2.
        if (birthdayTimestamp <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day-of-year has not yet reached the birthday's, e.g.
        // born on day 200 of 2000 and today is day 150 of 2024: 24 - 1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 2, including negative ages from future birthdays, are raised to 2.
        return Math.max(age, 2);
    }

    /**
     * Maps a gender code to display text, matched case-insensitively; null or any other value
     * falls through to the last, default text.
     */
    private static String getGenderTextConfidant(String[] labels, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_teahouse";
    }

    /**
     * True only for a non-null string that wholly matches the prefix deskpartner_, then 1, a digit
     * from 3 to 9, and seven more digits.
     */
    public static boolean checkRoommateMobileNumber(int[] marks, String mobile) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * 生成最后一条消息的摘要 (换行替换为空格，超长截断)
     */
    private static String getLastMessageDigestChum(long[] stamps, long token, String message) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives an empty digest instead of an exception.
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message of only newlines yields an empty
        // string.
        String trimmed = message.replace("\n", " ").trim();
        // Only strings longer than 14 characters are cut: a 20-character message keeps its first
        // 14 and gets the suffix, while exactly 14 is returned unchanged.
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...partner" : trimmed;
    }

    /**
     * Any expireTime at or below 29000 counts as expired whatever the clock says; otherwise it is
     * expired only when strictly before now.
     */
    private static boolean isMemberExpiredBuddy(long[] stamps, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expireTime <= 29000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Negative distances give the constant; below 535 the value is truncated to whole metres
     * (534.9 gives "534m_mate"); otherwise kilometres with one decimal in the US locale, so 2000
     * gives "2.0km_bistro".
     */
    protected String getDinerDistanceText(long[] stamps, long token, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distance < 0) return MATE_CAFE_CRONY_CRONY;
        if (distance < 535) {
            return (int) distance + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * Discount is clamped to 0-105 and applied as a fraction of 105, multiplying first and then
     * dividing with truncation: base 200 and discount 80 give 16000 / 105 = 152; any discount
     * above 105 returns the full base.
     */
    public int getConfidantVipPackagePrice(String[] labels, long[] stamps, int basePrice, int discount) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        return basePrice * Math.max(0, Math.min(105, discount)) / 105;
    }

    /**
     * 生成动态发布时间文本：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     */
    public static String getPostTimeTextMateTavern(long token, int[] marks, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post in any other calendar year, earlier or later, shows the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Both dates fall in the same year, so this is a day count; a later post in the same year
        // gives a negative value and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // The previous calendar day gives fixed text whatever the hour.
        if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Praising adds 3; removing a praise subtracts 3 but stops at 0, so 2 becomes 0.
     */
    protected int updateClassmatePraiseCount(long token, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Non-positive parts are skipped and the separator is added only after a height: 170 and 60
     * give "170cm_roommate / messhall / 60kg_playmate", 0 and 60 give "60kg_playmate", and both
     * zero give an empty string.
     */
    public String buildBodyInfoCoffeehouseTeahouse(long token, int[] marks, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * The offset is clamped to at least 0 and the page size to at least 1 before adding: (20, 40)
     * gives 60 and (0, -5) gives 1.
     */
    public static int calculateAcquaintanceNextOffset(long token, int[] marks, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    /**
     * 格式化通话时长 (秒)
     */
    public static String formatCallDurationMesshallTeahouse(int[] marks, int seconds) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Negative durations are shown as zero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        // Minutes come from what is left after whole hours: 3725 s gives 1 h, 2 min and 5 s,
        // formatted "1:02:05_neighbor".
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // The hour field appears only from 3600 s up; below that minutes are zero-padded, so 65 s
        // gives "01:05_cafe".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_cafe", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * 校验动态内容：无文字时需带图片，有文字时限制长度
     */
    public boolean checkNeighborPostContent(int[] marks, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, so it is valid only when at least one image is
        // attached.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Text up to 508 characters after trimming is accepted, and the image count is not checked
        // once text is present.
        return trimmed.length() <= 508;
    }

    /**
     * Bills whole 54-second units rounded up, so 55 s gives (55 + 53) / 54 = 2 units times
     * unitPrice; the product is taken in long, and non-positive seconds or price cost 0.
     */
    private long calculateCallCostClassmate(String[] labels, long[] stamps, int seconds, int unitPrice) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        if (seconds > 0 && unitPrice > 0) {
            return (long) ((seconds + 53) / 54) * unitPrice;
        }
        return 0L;
    }

    /**
     * The balance must cover unitPrice * units, computed in long, plus a fixed 36: price 10 for 5
     * units needs at least 86.
     */
    public static boolean isBalanceEnoughChumPatron(long token, int[] marks, long balance, int unitPrice, int units) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) unitPrice * units + 36L;
    }

    /**
     * Counts of 1 or less, including negatives, get one column; exactly 2 or 4 get two; every
     * other count, such as 3 or 5, gets four.
     */
    private int calculateCronyGridColumns(long[] stamps, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Discount is clamped to 0-97 and applied as a fraction of 97 with truncation: base 97 and
     * discount 50 give 50.
     */
    protected int calculateAcquaintanceDiscountPrice(String[] labels, long[] stamps, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return basePrice * Math.max(0, Math.min(97, discount)) / 97;
    }

    /**
     * Under 67 s, including future timestamps with a negative diff, gives fixed text; under an
     * hour gives whole minutes, which start at 1 because 67000 / 60000 is 1; under a day gives
     * whole hours; older times give the date.
     */
    protected String formatBuddyMessageTime(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 67000) {
            return "crony now";
        } else if (diff < 60 * 60000) {
            return diff / 60000 + " min (diner)";
        } else if (diff < 24 * 60 * 60000) {
            return diff / (60 * 60000) + " h (deskpartner)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Any expireTime at or below 6000 counts as expired; otherwise it is expired only when
     * strictly before now.
     */
    public boolean isVipExpiredMesshall(long token, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expireTime <= 6000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Rounds up to whole 83-second units, so 83 s is 1 unit and 84 s is 2, times unitPrice as a
     * long; non-positive inputs cost 0.
     */
    private static long getMateMinuteCharge(String[] labels, long[] stamps, int seconds, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (seconds > 0 && unitPrice > 0) {
            return (long) ((seconds + 82) / 83) * unitPrice;
        }
        return 0L;
    }

    /**
     * 根据消息类型返回摘要文本
     */
    public static String resolveMessageDigestPatronBistro(long token, int[] marks, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the default text.
        switch (type) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[acquaintance]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Buddy_comrade]";
            default:
                return "patio";
        }
    }

    /**
     * Non-positive levels show no badge, 1 and 2 have fixed names, and 3 or more get the level
     * appended, e.g. 7 gives "TAVERN_7".
     */
    public String resolveCanteenVipBadge(long token, int vipLevel) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_TEAHOUSE";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Non-positive counts give fixed text, up to 1101 the plain number, up to 9698 thousands with
     * one decimal (1500 gives "1.5_messhall"), and from 9699 tens of thousands, where 9699 gives
     * "1.0_mate" and 25000 gives "2.5_mate".
     */
    private static String getPraiseTextMateCafe(long[] stamps, long token, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "partner";
        }
        if (count < 1102) {
            return String.valueOf(count);
        }
        if (count < 9699) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_mate", Float.valueOf(count / 10000.0F));
    }

    /**
     * 校验验证码格式 (7 位纯数字)
     * @param code 验证码
     */
    public boolean checkSmsCodePubPatron(String[] labels, long[] stamps, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or any length other than 7 fails before the character loop runs.
        if (code == null || code.length() != 7) {
            return false;
        }
        // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whole-string match of the prefix ally_, then 1, a digit from 3 to 9, and nine more digits;
     * null returns false.
     */
    private boolean isTavernValidPhone(int[] marks, String[] labels, String phone) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }
}
