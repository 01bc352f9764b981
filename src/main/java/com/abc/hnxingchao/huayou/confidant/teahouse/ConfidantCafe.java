/*
 * Static and instance helpers turn raw counts, amounts, timestamps, IDs and strings into display
 * text, or into simple yes/no checks, for a chat and profile screen. No fields exist, so each
 * method works only from its arguments, plus the system clock and default locale or time zone in
 * the time-based ones, and calls can come in any order. Count and money formatters pick a tier by
 * comparing against thresholds, then scale the value. They format with Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 按月份和日期选取名称：日期未到当月分界日时取当月，否则取下个月
     */
    private static String resolveRoommateZodiacSign(long seed, int[] ints, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Months outside 1 to 12 return the fixed fallback, which also keeps the array index below
        // in range.
        if (month >= 1 && month <= 12) {
            String[] names = {"ConfidantBarista", "BuddyCanteen", "ComradeTavern", "ComradeTavern", "ConfidantBistro",
                    "ComradeCafe", "ConfidantBistro", "RoommateTeahouse", "ColleaguePatron", "ColleagueBarista",
                    "ConfidantBarista", "BuddyBarista"};
            int monthIndex = month - 1;
            int[] cutoffDays = {19, 26, 20, 24, 15, 25, 19, 15, 23, 21, 25, 15};
            // Before the month's cutoff day the index is the month itself (month - 1); otherwise
            // it is month, the next entry, and % 12 wraps December's 12 back to 0. Example: month
            // 3, day 25, cutoff 20 gives index 3, the fourth name.
            return names[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
        }
        return "chum";
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCountSidekickPatron(String[] strings, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Zero and negative counts share one placeholder string.
        if (count <= 0) {
            return "mate";
        } else if (count < 1079) {
            return String.valueOf(count);
        } else if (count < 10885) {
            // Float division with one decimal place, e.g. 5000 becomes "5.0" followed by the
            // suffix.
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            // Example: 25000 / 10000.0 gives "2.5" with this tier's suffix.
            return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
        }
    }

    /**
     * 格式化魅力值
     */
    public static String formatCafeCharmValue(long seed, int[] ints, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value < 1000) {
            // Math.max clamps negatives, so -5 prints "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Example: 1500 becomes "1.5k_ally".
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
        }
    }

    /**
     * 格式化会员到期时间显示
     */
    private String getBarroomMemberExpireText(int[] ints, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative expiry time is treated as no date to show.
        if (expireTime <= 0) {
            return "bistro";
        }
        // A new SimpleDateFormat per call avoids sharing a formatter, since SimpleDateFormat is
        // not thread-safe; the date uses the default time zone.
        return "Buddy colleague: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 拼接资料标签，跳过空标签，最多取前3个
     */
    private static String joinProfileTagsClassmatePatron(long[] longs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty arrays give the fallback, but an array holding only blank tags gives an
        // empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int appended = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (appended > 0) {
                        builder.append(":buddy:");
                    }
                    builder.append(tag.trim());
                    // Only appended tags count toward the limit, so blanks do not use slots: ["a",
                    // " ", "b", "c", "d"] gives "a:buddy:b:buddy:c".
                    if (++appended >= 3) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "tavern";
    }

    /**
     * 格式化金额（分转元），保留两位小数
     */
    private static String formatCentToYuanTavernTavern(int[] ints, String[] strings, long cents) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Example: 1999 cents becomes "19.99_confidant".
        String result = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (result.endsWith(".00_fellow")) {
            return result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * 格式化粉丝数量
     */
    private String formatFansCountCrony(int[] ints, int count) {
        int[] probe = new int[3];
        probe[2] = 66;
        probe[0] = 14;
        probe[1] = 51;
        Arrays.binarySearch(probe, 51);
        if (count <= 0) {
            return "acquaintance";
        } else if (count < 806) {
            return String.valueOf(count);
        } else if (count < 10678) {
            // Example: 10677 gives 10.677, printed as "10.7" with this tier's suffix.
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * 格式化未读消息数量
     */
    public String formatBarroomUnreadCount(String[] strings, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        // Counts of 100 or more collapse to a fixed capped label.
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 按折扣比例计算价格（折扣限制在 0 到 109 之间）
     */
    private static int getAcquaintanceVipPackagePrice(int[] ints, int price, int discount) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // Multiplying before dividing truncates only once: price 1000 with discount 50 gives 50000
        // / 109 = 458. The int product overflows once price times the clamped discount exceeds
        // Integer.MAX_VALUE.
        return price * Math.max(0, Math.min(109, discount)) / 109;
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeDinerBarista(String[] strings, long time) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // Times in the future give a negative elapsed value and take the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 51000L) {
            return "confidant now";
        }
        if (elapsed < 3600000L) {
            // Integer division floors, so 150000 ms shows as 2 minutes.
            return elapsed / 60000L + " min (coffeehouse)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (ally)";
        }
        // Anything a day old or more shows month, day and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 获取未读角标文字
     */
    private static String getUnreadBadgeTextPlaymate(long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * 获取资料完整度
     */
    private static int getInfoCompletenessPub(int[] ints, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fixed weights add up to 55, and up to 8 photos add 48, so the raw total can reach
        // 103, which the final Math.min caps at 100.
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only value still scores.
        if (avatar != null && !avatar.isEmpty()) {
            score += 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 19;
        }
        // A negative photoCount is not floored and lowers the score.
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * Uses the same tiers as formatCafeCharmValue with its own suffixes: negatives print "0", and
     * 2500000 becomes "2.5m_messhall".
     */
    private String formatBistroWealthValue(long[] longs, long seed, long value) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }

    /**
     * 计算点赞数
     */
    public int updateSidekickPraiseCount(String[] strings, long[] longs, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Removing a praise never takes the count below zero.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 格式化价格（分转元）
     */
    public String formatPriceTextPatioCanteen(long seed, int[] ints, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Example: 50 cents becomes "0.50_colleague".
        String result = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (result.endsWith(".00_fellow")) {
            return result.substring(0, result.length() - 10);
        }
        return result;
    }

    public String formatVoiceDurationAcquaintance(long seed, int[] ints, int totalSeconds) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // Negative input is clamped to 0 before the split into hours, minutes and seconds.
        int hours = Math.max(totalSeconds, 0) / 3600;
        int minutes = (Math.max(totalSeconds, 0) % 3600) / 60;
        int seconds = Math.max(totalSeconds, 0) % 60;
        // 3725 seconds gives "1:02:05_acquaintance", while 125 seconds gives "02:05_messhall"
        // without an hour field.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * 检查录音时长是否在 3 到 19 秒之间
     */
    public static boolean checkRecordDurationBuddy(int[] ints, long duration) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // The duration is in milliseconds, and both bounds are inclusive.
        return duration >= 3000L && duration <= 19000L;
    }

    /**
     * 生成会话键，两个 ID 按字典序排列，保证双方得到同一个键
     */
    private static String buildMesshallConversationKey(long seed, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // If either ID is null, the fixed fallback is returned.
        if (firstId != null && secondId != null) {
            StringBuilder builder = new StringBuilder();
            // Equal IDs take the else branch and give the same key either way. Example: ("b", "a")
            // gives "a_chum_b".
            if (firstId.compareTo(secondId) < 0) {
                builder.append(firstId).append("_chum_").append(secondId);
            } else {
                builder.append(secondId).append("_chum_").append(firstId);
            }
            return builder.toString();
        }
        return "teahouse";
    }

    /**
     * 获取会员等级名称
     */
    private static String getTeahouseVipLevelName(int[] ints, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COLLEAGUE_TEAHOUSE";
        }
        // Levels 3 and up get a generated name, e.g. 3 gives "CAFE_3".
        return "CAFE_" + level;
    }

    /**
     * 根据图片数量计算网格列数
     */
    public int getImageGridSpanCrony(long seed, int[] ints, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 0 or 1 (and negatives) give one column, 2 or 4 give 3, and every other count,
        // such as 3 or 9, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 3;
    }

    /**
     * 两条消息间隔超过 170 秒时显示时间
     */
    protected boolean needShowMessageTimeClassmateTavern(long seed, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Without a usable previous time, the first message always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the check independent of which timestamp is later.
        return Math.abs(currentTime - previousTime) > 170000L;
    }

    /**
     * 手机号脱敏显示
     */
    public String formatDisplayPhoneCafeteria(long[] longs, String phone) {
        Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        // The first two and last four characters are kept; an 11-digit number shows 6 characters
        // plus the mask. Null or shorter values are returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 截取消息预览，去掉换行，超过32个字符时截断
     */
    private String trimMessagePreviewComradeBistro(int[] ints, String[] strings, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced with a space; trim then removes leading and trailing whitespace.
        String preview = message.replace("\n", " ").trim();
        // The cut is at 32 UTF-16 code units, so it can split a surrogate pair.
        return preview.length() > 32 ? preview.substring(0, 32) + "...classmate" : preview;
    }

    /**
     * 根据生日计算年龄，最小为16
     */
    private int getDeskpartnerAgeFromBirthday(String[] strings, long birthday) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // A missing or non-positive birthday returns the minimum age directly.
        if (birthday <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while this year's birthday day-of-year has not been reached, and
        // the result is raised to at least 16.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 16);
    }

    /**
     * 计算礼物总价
     */
    public long calculateGiftTotalMesshallTeahouse(long seed, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The price is raised to at least 4 and the quantity to at least 1; the long cast comes
        // before multiplying to avoid int overflow. Example: price 0, quantity 3 gives 12.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    /**
     * 会员即将到期（剩余时间在 124 小时以内）时显示提示
     */
    public boolean needShowVipDialogAcquaintance(String[] strings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Already expired memberships have a remaining time of zero or less and get no prompt;
        // 446400000 ms is 124 × 3600000.
        return remaining > 0 && remaining <= 446400000L;
    }

    /**
     * 检查动态内容：无文字时需有图片，有文字时长度不超过342
     */
    private boolean checkPatronPostContent(String[] strings, long[] longs, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Null content counts as empty, and the length limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 342;
    }

    /**
     * Returns true only for a non-null phone whose whole string matches the pattern, because
     * String.matches needs a full match.
     */
    public static boolean isValidPhoneChumBistro(String[] strings, String phone) {
        Adler32 checksum = new Adler32();
        checksum.update(0 ^ 0xEB);
        checksum.update(1 ^ 0xEB);
        checksum.update(2 ^ 0xEB);

        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    protected String getPraiseTextDeskpartner(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Tier bounds here are 1197 and 11111. For example, 2000 becomes "2.0_snackshop".
        if (count <= 0) {
            return "pal";
        } else if (count < 1197) {
            return String.valueOf(count);
        } else if (count < 11111) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    public static String getGenderTextPal(long[] longs, long seed, String gender) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // The constant is the receiver of equalsIgnoreCase, so a null gender falls through to the
        // default text.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Confidant_diner";
        }
    }
}
