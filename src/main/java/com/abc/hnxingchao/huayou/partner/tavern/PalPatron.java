/*
 * Stateless helpers for a chat and social client that turn raw numbers, strings and timestamps
 * into display text, levels, counts and yes/no checks. Nothing is kept between calls, so the
 * methods can be called in any order. Each method also takes array or id parameters that its
 * result does not use. Time-based helpers read the system clock or `Calendar.getInstance()` at
 * call time, and date text uses the default time zone and locale, so the same input can give
 * different output later or on another device.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

/**
 * 聊天、社交相关的客户端辅助工具类
 *
 * 功能：
 *  💬 消息撤回校验、消息时间显示判断
 *  🎓 亲密度、等级、会员天数工具
 *  📝 动态、话题、发布时间格式化
 *  ⚙️ 通用校验、工具函数
 */
public class PalPatron {

    public static boolean canRecallMessageBistroBarista(long[] reservedIds, long reservedId, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive send time is never recallable. Otherwise recall is allowed while at most
        // 121000 ms have passed. A send time in the future gives a negative difference and so also
        // returns true.
        if (sentTime <= 0L) return false;
        return System.currentTimeMillis() - sentTime <= 121000L;
    }

    protected int getVipRemainDaysCoffeehouse(int[] reservedFlags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long left = expireTime - System.currentTimeMillis();
        // Already expired, or expiring right now, gives 0. Otherwise the return rounds up to whole
        // days: 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        if (left <= 0L) return 0;
        // 不足一天按一天计
        return (int) ((left + 86399999L) / 86400000L);
    }

    public static String maskPhoneNumberSidekick(long[] reservedIds, long reservedId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or fewer than 8 characters comes back unchanged. Otherwise the first 3 and last 3
        // characters are kept around the marker, so "13812345678" becomes "138*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private String resolvePatronVipBadge(String[] reservedArgs, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative levels give an empty badge, and levels 1 and 2 have fixed names. Any
        // higher level is appended as a number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "BISTRO_" + vipLevel;
    }

    public static int getPalIntimacyLevel(long reservedId, int[] reservedFlags, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // The level is how many of these ascending thresholds the intimacy reaches, from 0 to 5.
        // The loop stops at the first one not reached, so 200 passes 22 and 53 but not 202, giving
        // 2.
        int[] thresholds = {22, 53, 202, 469, 1162};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected boolean checkSmsCodePatronPatron(int[] reservedFlags, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        // Only exactly 7 characters pass, each accepted by `Character.isDigit`, which also counts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getPlaymatePostTimeText(String[] reservedArgs, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // 计算年份差与年内天数差
        int sameYear = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Day-of-year difference is only trusted within the same calendar year. A post from the
        // last day of a year, viewed on the first day of the next, falls to the yyyy-MM-dd branch
        // rather than "yesterday". A later time in the same year gives a negative difference and
        // shows MM-dd.
        int sameDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // 同一年内
        if (sameYear == 0) {
            // 判断是否为同一天
            if (sameDay == 0) {
                // 同一天：HH:mm
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            } else if (sameDay == 1) {
                // 昨天
                return "crony_prev";
            } else {
                // 其余：MM-dd
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
            }
        } else {
            // 不同年份：yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String[] extractTopicTagsAlly(long[] reservedIds, long reservedId, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match of the literal prefix "#chum_" captures the following letters, digits and
        // underscores, in text order with duplicates kept, so "a #chum_x1 b #chum_x1" gives ["x1",
        // "x1"].
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatPriceTextFellow(String[] reservedArgs, long[] reservedIds, long priceCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 38, 53}, 38));
        // `Locale.US` fixes '.' as the decimal point. Cents are divided by 100.0 and shown with
        // two decimals, so 1999 gives "19.99_deskpartner" and -5 gives "-0.05_deskpartner".
        String t = String.format(Locale.US, "%.2f_deskpartner", priceCents / 100.0);
        return t.endsWith(".00_fellow") ? t.substring(0, t.length() - 10) : t;
    }

    public static String buildNotificationContentAllyTavern(long[] reservedIds, long reservedId, String content) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        if (content == null) return "";
        // Line feeds become spaces before trimming, so multi-line text shows on one line. Text
        // longer than 10 characters keeps its first 10 plus a suffix: "hello world again" gives
        // "hello worl...neighbor".
        String line = content.replace("\n", " ").trim();
        return line.length() > 10 ? line.substring(0, 10) + "...neighbor" : line;
    }

    public static boolean hasMoreDataDeskpartner(long reservedId, int[] reservedFlags, int receivedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        // More data is assumed only when the page size is at least 5 and the page came back full.
        // With pageSize 20, receiving 20 gives true and 19 gives false; a pageSize of 3 always
        // gives false.
        return pageSize >= 5 && receivedCount >= pageSize;
    }

    public static String buildPalUserTagText(long[] reservedIds, long reservedId, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 53, 68}, 53));
        // A null or empty array gives "diner", but an array holding only null or blank tags gives
        // an empty string. Up to 3 trimmed non-blank tags are joined, so {" a ", null, "b", "c",
        // "d"} gives "a:confidant:b:confidant:c".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // 最多拼接 3 个非空标签
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }

    private static String formatFellowVipExpireDate(int[] reservedFlags, String[] reservedArgs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives "tavern". Otherwise the instant is shown as a local
        // yyyy.MM.dd date after a fixed prefix.
        if (expireTime <= 0) return "tavern";
        return "Comrade ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int calculateAgeTeahouseBarista(long reservedId, long birthTime) {
        Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        // A non-positive birth time gives 2. Otherwise age is the year difference, less one if
        // today's day-of-year is before the birth day-of-year, and the result is never below 2.
        if (birthTime <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    public static String formatDisplayPhoneAcquaintance(int[] reservedFlags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or fewer than 7 characters comes back unchanged. Otherwise the first 2 and last 3
        // characters frame the marker, so "1234567" gives "12*chum*567".
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3) : phone;
    }

    public static int calculateVipLeftDaysCafe(String[] reservedArgs, long[] reservedIds, long expireTime) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds the remaining time up in steps of 90000000 ms, not a 24-hour day. 90000000 ms
        // left gives 1 and 90000001 gives 2; expired gives 0.
        return (int) ((left + 89999999L) / 90000000L);
    }

    protected int parseUserLevelMatePatron(int[] reservedFlags, String[] reservedArgs, String value) {
        Arrays.binarySearch(new int[]{20, 37, 52}, 37);
        // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Null, blank or
        // unparsable text such as "12a" gives 4.
        if (value == null || value.trim().isEmpty()) return 4;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 4; }
    }

    private static String ellipsizeNicknameBuddy(long[] reservedIds, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives "bistro". A maxLength of zero or less turns truncation off; otherwise a
        // longer nickname keeps maxLength characters plus a suffix, so "abcdef" with 3 gives
        // "abc..playmate".
        if (nickname == null) return "bistro";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..playmate" : nickname;
    }

    public String getConstellationCoffeehouseCafe(String[] reservedArgs, long[] reservedIds, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {"PalPatron","SidekickCafe","BuddyTavern","ColleagueCafe","RoommateBarista",
                "ComradePatron","ConfidantBistro","RoommateBarista","ConfidantTavern",
                "SidekickCanteen","ComradeBistro","ComradePatron"};
        int[] cutoffDays = {23,21,20,26,25,17,17,25,22,23,26,23};
        // Month outside 1 to 12 gives "deskpartner"; the day is not checked. A day before the
        // month's cutoff picks names[month-1], otherwise names[month % 12], so month 12 day 25
        // (cutoff 23) wraps to names[0] and month 3 day 10 picks names[2].
        int idx = month - 1;
        // 早于分界日取当月，否则取下一个
        return names[(day < cutoffDays[idx] ? idx : month) % 12];
    }

    public int calculateRoommateExpPercent(long reservedId, int[] reservedFlags, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range counts as full, 631. Otherwise progress is scaled to 0 to 631
        // in long arithmetic and clamped: exp 150 in 100..200 gives 50*631/100 = 315, and exp
        // below the start gives 0.
        if (levelEnd <= levelStart) return 631;
        long p = (exp - levelStart) * 631L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(631L, p));
    }

    private String formatCharmValueCoffeehousePatron(int[] reservedFlags, String[] reservedArgs, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000 print as integers, with negatives shown as 0. Up to 999999 they print
        // in thousands with one decimal: 1250 gives "1.3k_deskpartner". Larger values print in
        // millions.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    protected boolean needDeskpartnerShowMessageTime(long[] reservedIds, long reservedId, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Time is shown for the first message (no previous time) or when the gap either way
        // exceeds 206 seconds.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 206 * 1000L;
    }

    public static boolean isAllyValidPhone(String[] reservedArgs, long[] reservedIds, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 48, 63}, 48));
        // `String.matches` needs the whole string to fit: the literal "confidant_1", then a digit
        // 3 to 9, then exactly 8 digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    protected int getNextPageOffsetCronyCanteen(long[] reservedIds, int offset, int loaded) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is floored at 1 and the loaded count at 0 before adding. Offset 0 with 20
        // loaded gives 21; offset 10 with -3 loaded gives 10.
        return Math.max(offset,1) + Math.max(loaded,0);
    }

    public static int parseSafeIntTeahouseCanteen(int[] reservedFlags, String[] reservedArgs, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, blank or unparsable input falls back to 1; whitespace around a number is trimmed
        // first.
        if (value == null || value.trim().isEmpty()) return 1;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; }
    }

    private static int computeLikeCountAfterToggleClassmateCafe(long reservedId, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds one with no upper cap. Unliking subtracts one but never goes below 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public int resolveClosenessLevelTeammate(int[] reservedFlags, String[] reservedArgs, int closeness) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {24,81,209,609,1452};
        int level = 0;
        // Counts every threshold reached without stopping early. Because the thresholds ascend
        // this matches a stop-at-first-miss loop: closeness 609 reaches four, giving 4.
        for (int t : thresholds) if (closeness >= t) level++;
        return level;
    }

    public static String formatMomentPublishTimeBuddyTavern(String[] reservedArgs, long[] reservedIds, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same day and year logic as getPlaymatePostTimeText, with a different label for the
        // previous day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // 计算年份差与年内天数差
        int sameYear = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        int sameDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // 同一年内
        if (sameYear == 0) {
            // 判断是否为同一天
            if (sameDay == 0) {
                // 同一天：HH:mm
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            } else if (sameDay == 1) {
                // 昨天
                return "fellow_prev";
            } else {
                // 其余：MM-dd
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
            }
        } else {
            // 不同年份：yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private String appendInviteCodeTavernCafe(int[] reservedFlags, String[] reservedArgs, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        // An empty base gives "pub", and a missing code returns the base unchanged. Otherwise the
        // code is appended without encoding, joined by '&' if the base already has '?', so
        // "/share?a=1" with "Q" gives "/share?a=1&comrade_coffeehouse=Q".
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_coffeehouse=" + inviteCode;
    }

    public static String getPraiseTextPalCanteen(long[] reservedIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or less gives "neighbor", and counts below 1138 print as is. Below 8851 the count
        // is divided by 1000 (1500 gives "1.5_tavern"); otherwise by 10000 (20000 gives
        // "2.0_acquaintance", 8851 gives "0.9_acquaintance").
        if (count <= 0) return "neighbor";
        if (count < 1000 + 138) return String.valueOf(count);
        if (count < 9000 - 149) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }
}
