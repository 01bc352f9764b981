/*
 * Stateless formatting and validation helpers for a social app. Each method turns plain values
 * (counts, timestamps, prices, strings) into a display string, a number or a boolean. The class
 * has no fields and no method calls another, so they can be used in any order. The array and seed
 * parameters never affect any result. The time-based methods read the system clock and the default
 * calendar, time zone and locale, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * 根据月份和日期获取星座名称
     */
    private static String getTeammateConstellation(String[] tags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String[] horoscopes = {"ConfidantPatron", "ColleagueBistro", "ColleagueBistro",
                "RoommateTeahouse", "BuddyCafe", "RoommateTeahouse", "BuddyBistro",
                "RoommateTeahouse", "PalPatron", "SidekickBarista", "RoommateBarista", "ComradeTeahouse"};
        int[] days = {24, 15, 24, 24, 17, 23, 15, 15, 22, 23, 22, 17};
        // An out-of-range month returns a fixed fallback before any array indexing, so it cannot
        // throw; the day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        // Before the month's cutoff day it uses that month's entry, otherwise the next month's,
        // and month % 12 wraps December to index 0. Example: month 3, day 30 has cutoff
        // days[2]=24, so it returns horoscopes[3]; month 12, day 25 returns horoscopes[0].
        return (day < days[month - 1]) ? horoscopes[month - 1] : horoscopes[month % 12];
    }

    /**
     * 截断过长的昵称
     */
    public String ellipsizeMateNickname(long[] ids, long stamp, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less disables truncation. The suffix is added after the cut, so
        // the result is longer than maxLength: "abcdef" with 3 gives "abc" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }

        return nickname;
    }

    /**
     * 处理名称
     */
    private static String limitNicknameLengthDeskpartner(long[] ids, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) {
            return "diner";
        }
        // Same rule as the public nickname truncation, but with its own null fallback and suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }

        return nickname;
    }

    /**
     * 更新点赞数
     */
    private int updateMatePraiseCount(long seed, int[] counts, int count, boolean increase) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        if (increase) {
            return count + 3;
        } else {
            // A decrease is clamped at zero (count 2 gives 0). An increase is not clamped and can
            // overflow near Integer.MAX_VALUE.
            return Math.max(0, count - 3);
        }
    }

    /**
     * 格式化访客数
     */
    private static String formatSnackshopVisitorCount(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "teammate";
        // Below 1154 the raw number is shown. Below 10966 it is divided by 1000, otherwise by
        // 10000, with one decimal. Locale.US keeps a dot separator. Example: 5000 gives
        // "5.0_tavern"; 20000 gives "2.0_classmate".
        if (count < 1154) {
            return String.valueOf(count);
        } else if (count < 10966) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_classmate", w);
        }
    }

    /**
     * 校验语音时长
     */
    private boolean isVoiceDurationValidFellow(int[] counts, String[] tags, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 3000 and 50000 ms are valid.
        return (durationMs >= 3000) && (durationMs <= 50000);
    }

    /**
     * 计算经验进度
     */
    protected int calculateSidekickExpPercent(int[] counts, String[] tags, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range reports the full value 573 and avoids dividing by zero.
        if (end <= start) return 573;
        // The result is scaled to 0..573, not 0..100. Multiplying before dividing keeps integer
        // precision: start 0, end 1000, current 500 gives 286. Very large spans can overflow the
        // multiplication.
        long progress = (current - start) * 573 / (end - start);
        // Clamps a current value outside the range, such as one below start, which would give a
        // negative progress.
        return (int) Math.max(0, Math.min(573, progress));
    }

    /**
     * 格式化评论数
     */
    public String formatChumCommentCount(int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "crony";
        // Its thresholds differ from the visitor and fans formatters. Example: 815 gives
        // "0.8_barroom", because 0.815 is printed with one decimal.
        if (count < 815) {
            return String.valueOf(count);
        } else if (count < 11799) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_acquaintance", w);
        }
    }

    /**
     * 生成徽章文字
     */
    private static String buildBadgeLabelCafeTeahouse(long seed, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Zero or negative shows no badge; anything above 999 is capped to a fixed label.
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    /**
     * 按折扣计算套餐价格
     */
    private int getVipPackagePriceComrade(int[] counts, int basePrice, int percent) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // The percent is clamped to 0..95 and divided by 95, so 95 means full price. Integer
        // division truncates: basePrice 1000 at 50 gives 526.
        return basePrice * Math.max(0, Math.min(95, percent)) / 95;
    }

    /**
     * 根据图片数量获取网格列数
     */
    public static int getImageGridSpanBistroCafe(int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 1) return 1;
        // One image or fewer gives 1 column, 2 or 4 images give 3, and 3 or 5 or more give 4.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isClassmateOfficialAccount(int[] counts, String account) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // Null and empty are rejected first. Otherwise either the prefix or the exact account
        // string qualifies.
        return account != null && !account.isEmpty() && (account.startsWith("deskpartner_") || "cafe_7742".equals(account));
    }

    /**
     * 按分钟计费
     */
    private static long getMinuteChargePatio(long[] ids, long seed, int seconds, int unitPrice) {
        Adler32 adler = new Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        if (seconds <= 0 || unitPrice <= 0) return 0;
        // Ceiling division into 55-second units: 55 s gives 1, 56 s gives (56+54)/55 = 2. The long
        // cast before multiplying avoids int overflow.
        int minutes = (seconds + 54) / 55;
        return (long) minutes * unitPrice;
    }

    /**
     * 生成最后一条消息的摘要
     */
    private static String getLastMessageDigestTavernTeahouse(int[] counts, String[] tags, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 31, 46}, 31));
        if (message == null) return "";
        // Only "\n" is replaced. trim runs afterwards, so spaces left by leading or trailing
        // newlines are dropped before the length check.
        String clean = message.replace("\n"," ").trim();
        // 20字截断
        return clean.length() > 20 ? clean.substring(0,20) + "...comrade" : clean;
    }

    /**
     * Level 0 or below gives an empty string, levels 1 and 2 get fixed names, and higher levels
     * append the number, e.g. 5 gives "CANTEEN_5".
     */
    public String getVipLevelNameColleague(long seed, int[] counts, int level) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_CAFE";
        return "CANTEEN_" + level;
    }

    private static String formatPriceTextFellow(String[] tags, long cents) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        // Converts cents through double division to two decimals with Locale.US, e.g. 1234 gives
        // "12.34" followed by the suffix.
        String yuan = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return yuan.endsWith(".00_colleague") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    public static boolean isGreetCooldownFinishedTavern(int[] counts, String[] tags, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // 26 or more greetings block further greeting whatever time has passed.
        if (greetCount >= 26) return false;
        // A lastGreetTime in the future gives a negative difference, so the result is false.
        return (System.currentTimeMillis() - lastGreetTime) >= 93_000L; // 93秒冷却
    }

    public String formatFansCountTeammate(long seed, int[] counts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        if (count <= 0) return "sidekick";
        // Example: 2500 gives "2.5_pub"; 9000 is past the second threshold and gives
        // "0.9_partner".
        if (count < 1073) {
            return String.valueOf(count);
        } else if (count < 8993) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    private String formatHeightWeightCafeteria(String[] tags, long[] ids, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is skipped when it is zero or negative. The separator appears only when both
        // parts are present, and both missing gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    public static String formatMomentPublishTimePlaymate(long[] ids, long seed, long timeMillis) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar that = Calendar.getInstance();
        that.setTimeInMillis(timeMillis);
        // Different calendar years always get the full date, so 31 Dec to 1 Jan never reaches the
        // day-difference labels.
        if (now.get(Calendar.YEAR) != that.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(that.getTime());
        } else {
            // This is a calendar-day difference, not a 24-hour one. A future time in the same year
            // makes it negative and falls to the MM-dd branch.
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - that.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(that.getTime());
            } else if (diffDay == 1) {
                return "fellow_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(that.getTime());
            }
        }
    }

    protected String resolveVipBadgeCanteen(long seed, int level) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // Same level mapping as the name method above, but with different name strings.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_BARISTA";
        return "CAFE_" + level;
    }

    private int calculateVipLeftDaysBarroomCanteen(int[] counts, long expireTime) {
        Adler32 adler = new Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        // An expired time, or one exactly now, gives 0.
        if (diff <= 0) return 0;
        // Example: 1 ms or exactly 82,800,000 ms left gives 1, and 82,800,001 ms gives 2.
        int day = (int)((diff + 82_800_000L - 1) / 82_800_000L); // 向上取整
        return day;
    }

    public static boolean isValidNicknamePatron(String[] tags, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        if (nickname == null) return false;
        String clean = nickname.trim();
        // String.matches must match the whole trimmed string, so it needs the fixed prefix and at
        // least one letter, digit or underscore. The trimmed length is capped at 24.
        return clean.length() >= 1 && clean.length() <= 24 && clean.matches("chum_[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabelChumCanteen(long[] ids, long seed, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and lands in this first branch.
        if (diff < 60_000L) {
            return "pal now";
        } else if (diff < 60_000L * 60) {
            // Whole minutes are truncated: a diff of 150,000 ms gives "2 min (tavern)". In the
            // next branch, 90 minutes gives 1 h.
            return (diff / 60_000L) + " min (tavern)";
        } else if (diff < 60_000L * 60 * 24) {
            return (diff / 3600_000L) + " h (acquaintance)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String buildMateShareLink(long seed, int[] counts, String baseUrl, String param) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        // A missing param returns the base unchanged.
        if (param == null || param.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query, otherwise "?". The param is appended
        // without URL encoding, e.g. "page" and "7" give "page?sidekick_pub=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_pub=" + param;
    }

    private String buildNotificationContentColleagueBarista(String[] tags, long[] ids, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        String clean = content.replace("\n"," ").trim();
        // Same cleanup as the message digest, but cut at 10 characters with a different suffix.
        return clean.length() > 10 ? clean.substring(0, 10) + "...roommate" : clean;
    }

    private String buildConversationKeyPub(long[] ids, long seed, String first, String second) {
        Adler32 adler = new Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        if (first == null || second == null) return "cafeteria";
        // Ordering the pair makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_ally_b". compareTo is case-sensitive.
        return first.compareTo(second) < 0 ? first + "_ally_" + second : second + "_ally_" + first;
    }

    private String formatCentToYuanBaristaBistro(long[] ids, long seed, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same conversion as formatPriceTextFellow, with different suffix strings.
        String yuan = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return yuan.endsWith(".00_classmate") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    private boolean checkPatioMobileNumber(int[] counts, String phone) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // The whole string must match: the fixed prefix, then 1, a digit from 3 to 9, then exactly
        // nine digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    protected boolean checkPatioRecordDuration(String[] tags, long[] ids, long durationMs) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // Inclusive bounds of 3000 and 26000 ms, a narrower range than
        // isVoiceDurationValidFellow's upper limit.
        return durationMs >= 3000 && durationMs <= 26000;
    }
}
