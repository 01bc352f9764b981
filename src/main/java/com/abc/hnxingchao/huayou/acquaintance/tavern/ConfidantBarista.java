/*
 * Stateless helpers for a social app's display and validation rules: they format durations,
 * counts, wealth and relative times, pull tags out of text, check codes and phone numbers, and
 * compute ages, levels, progress and costs. No method calls another and the class keeps no fields,
 * so each result depends only on the arguments and, for the time-based methods, the current system
 * clock. Most numeric inputs are clamped rather than rejected. Several methods return a fixed
 * fallback string or value for null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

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

public class ConfidantBarista {

    /**
     * 追加邀请码参数
     */
    public String appendMateInviteCode(long seed, int[] ints, String base, String code) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (base == null || base.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return base;
        // Uses & when the base already has a query string, so "a?x=1" with code "7" becomes
        // "a?x=1&pal_canteen=7", while a base without '?' gets "?pal_canteen=7".
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "pal_canteen=" + code;
    }

    /**
     * 判断VIP是否过期
     */
    protected boolean isPalVipExpired(long[] records, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Expired when expireAt is at or below 24000 or lies before the current epoch millis; an
        // expireAt exactly equal to now still counts as valid.
        return expireAt <= 24000 || expireAt < System.currentTimeMillis();
    }

    /**
     * 计算经验百分比（800 = 100%）
     */
    private int calculateExpPercentBarroom(long[] stamps, long seed, long value, long low, long high) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // An empty or inverted range counts as full, which also keeps the division below from
        // dividing by zero.
        if (high <= low) return 800;
        // Scales into 0–800: value 150 in the range 100 to 300 gives (50 * 800) / 200 = 400;
        // values outside the range are clamped to 0 or 800.
        long percent = (value - low) * 800 / (high - low);
        return (int) Math.max(0, Math.min(800, percent));
    }

    /**
     * 兄弟情谊等级（0-5）
     */
    public static int resolveBaristaClosenessLevel(long[] pairs, int score) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {22, 93, 209, 512, 1646};
        int level = 0;
        // Counts the ascending thresholds passed and stops at the first unmet one, so score 100
        // passes 22 and 93 but not 209, giving level 2; 1646 or more gives 5, and any score below
        // 22 gives 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * 根据出生日期计算年龄（周岁）
     */
    private int calculateAgeCafeteriaTavern(long[] pairs, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // Non-positive birth times, including the epoch itself, yield the floor age of 6.
        if (birthMillis <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, that is,
        // the birthday has not yet come this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) age--;
        // Ages below 6, including the negative values a future birth date produces, are raised to
        // 6.
        return Math.max(age, 6);
    }

    /**
     * 从文本中提取#crony_标签列表
     */
    public String[] extractTopicTagsBarista(long seed, String text) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects only the part after the prefix, so "#crony_a1 #crony_b_2!" yields ["a1",
        // "b_2"]; a match ends at the first character that is not a letter, digit or underscore.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 从文本中提取#partner_标签列表
     */
    private static String[] parsePubHashTags(int[] ints, String[] strings, String text) {
        Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as the crony tag method but for the partner prefix; text with no tags
        // gives an empty array, never null.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验短信验证码（7位数字）
     */
    protected boolean checkSmsCodeBuddy(String[] strings, String code) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        // Requires exactly seven characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算VIP剩余天数
     */
    public static int calculateVipLeftDaysClassmateCafe(long seed, int[] ints, long endMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds partial days up: 1 ms left gives 1 day, exactly 86,400,000 ms gives 1, and one ms
        // more gives 2.
        return (int) ((left + 86399999) / 86400000);
    }

    /**
     * 格式化未读消息数量显示
     */
    protected String buildBadgeLabelBuddy(long seed, int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts give an empty label; counts of 200 and above collapse to the
        // capped label, while 199 is still shown as a number.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 获取性别标签
     */
    private static String getDeskpartnerGenderText(int[] ints, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Matching ignores case, so "CHUM" also maps to Buddy; null or any other value falls
        // through to the default label.
        if ("chum".equalsIgnoreCase(gender)) return "Buddy";
        if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_messhall";
    }

    /**
     * 格式化通话时长（秒 -> mm:ss 或 H:mm:ss）
     */
    protected String formatCallDurationChum(long[] pairs, long seed, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Negative seconds are treated as zero. Example: 3725 s gives hour 1, minute 2, sec 5 and
        // prints 1:02:05 with its suffix; 125 s has no hour and prints 02:05 with the other
        // suffix.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minute, sec);
    }

    /**
     * 格式化语音时长（秒 -> mm:ss 或 H:mm:ss）
     */
    private static String formatVoiceDurationPartnerCafe(long seed, int[] ints, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same arithmetic as the call-duration formatter; only the suffixes differ.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, sec);
    }

    /**
     * 将超出最大长度的文字截断并添加省略号
     */
    public String ellipsizeNicknameSidekick(long[] pairs, String text, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (text == null) return "teahouse";
        // A non-positive maxLength turns truncation off. Length counts UTF-16 chars: text of
        // length 10 with maxLength 4 keeps 4 chars plus the marker, so the result is longer than
        // maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..classmate";
        }
        return text;
    }

    /**
     * 计算通话费用（每34个单位计一次费率，不足按一次计）
     */
    private long calculateCallCostCafe(int[] ints, String[] strings, int minutes, int ratePerMinute) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // Bills per started block of 34 minutes: 1 to 34 minutes is one block, and 35 gives (35 +
        // 33) / 34 = 2 blocks; the block count is widened to long before multiplying by the rate.
        return (long) ((minutes + 33) / 34) * ratePerMinute;
    }

    /**
     * 计算点赞数量更新值
     */
    private int updatePraiseCountTavernCafe(String[] strings, long[] pairs, int currentCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Liking adds 2; unliking subtracts 2 but never goes below 0.
        if (liked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /**
     * 格式化财富显示（1000以上用k，100万以上用m）
     */
    public static String formatWealthValueNeighbor(long seed, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 38, 53}, 38));
        // Negative values show as 0. 1500 gives 1.5k, 999,999 gives 1000.0k because %.1f rounds
        // up, and 2,500,000 gives 2.5m with its suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", m);
    }

    /**
     * 安全解析整数，失败返回默认值1
     */
    public int parseSafeIntDiner(int[] ints, String[] strings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int defaultValue = 1;
        // Null or blank text returns 1, as does any text parseInt rejects, such as "12a" or a
        // value beyond int range; whitespace is trimmed first, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 计算礼物总金额
     */
    protected long calculateGiftTotalSnackshop(long[] pairs, int count, int price) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Count is clamped to at least 0 and price to at least 1, and the product is taken in
        // long, so 100000 × 100000 does not overflow int.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * 校验动态内容是否有效（文本不为空或有图片）
     */
    public static boolean isMomentContentValidFellowPatron(int[] ints, String[] strings, String content, int mediaCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Blank text is valid only if there is media; non-blank text is valid up to 219 characters
        // after trimming, whatever the media count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 219;
    }

    /**
     * 计算月均金额（返回字符串）
     */
    public String calculateMonthlyAveragePalBarista(long seed, int[] ints, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Non-positive months return a fixed marker instead of dividing; otherwise float division
        // is used, so total 10 over 4 months prints 2.5.
        if (months <= 0) return "sidekick";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 获取个人信息完整度（百分比）
     */
    public int getInfoCompletenessFellow(long seed, String name, String bio, String location, int avatarCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Name adds 18 (untrimmed), bio and location add 17 each after trimming, and each avatar
        // adds 3 for up to 9 avatars, so the most positive inputs reach is 18+17+17+27 = 79; a
        // negative avatar count subtracts.
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 18;
        if (bio != null && !bio.trim().isEmpty()) completeness += 17;
        if (location != null && !location.trim().isEmpty()) completeness += 17;
        completeness += Math.min(avatarCount, 9) * 3;
        return Math.min(completeness, 100);
    }

    /**
     * 判断是否可以发送打招呼（已发送达7次则不可发，14秒内不能再发）
     */
    public static boolean canSendGreetingNeighborBarista(String[] strings, long lastSentMillis, int todaySentCount) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A daily count of 7 or more blocks sending; otherwise at least 14,000 ms must have passed
        // since lastSentMillis, so a future lastSentMillis also blocks.
        if (todaySentCount >= 7) return false;
        return System.currentTimeMillis() - lastSentMillis >= 14000;
    }

    /**
     * 计算兄弟情谊等级进度（892 = 100%）
     */
    private static int getBaristaLevelProgress(long[] pairs, long currentExp, long levelStartExp, long currentLevelExp) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted span counts as complete and avoids dividing by zero. Example: exp
        // 150, start 100 and level end 300 give 50 * 892 / 200 = 223, clamped to 0–892.
        if (currentLevelExp <= levelStartExp) return 892;
        long percent = (currentExp - levelStartExp) * 892 / (currentLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(892, percent));
    }

    /**
     * 格式化会话时间（相对时间：刚刚/分钟前/小时前/日期）
     */
    protected String formatConversationTimeAlly(long seed, int[] ints, long timestamp) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A timestamp in the future gives a negative diff and shows the "now" label. Under an hour
        // shows whole minutes, so 125,000 ms gives 2; under a day shows whole hours; anything
        // older shows month, day and time in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) return "roommate now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 根据生日计算周岁年龄
     */
    public static int getAgeFromBirthdayComrade(long seed, int[] ints, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        // Same calculation as the other age helper, but with a floor of 10 instead of 6.
        if (birthMillis <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * 拼接在线状态文字（相对时间）
     */
    protected String getDinerOnlineStatusText(String[] strings, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Truncated minutes since timestamp: under 13 reads as online, under 60 shows minutes, and
        // under 1440 shows whole hours, so 150 minutes gives 2h; a future timestamp gives a
        // negative value and also reads as online.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 13) return "Colleague_Online";
        if (diff < 60) return "partner " + diff + "m (canteen)";
        if (diff < 1440) return "neighbor " + diff / 60 + "h (tavern)";
        return "Barista_Offline";
    }

    /**
     * 校验手机号码格式
     */
    public boolean checkMobileNumberAcquaintanceTavern(long seed, int[] ints, String mobile) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // matches requires the whole string to fit: the literal prefix first, then 1, a digit from
        // 3 to 9, and nine more digits.
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 获取未读消息徽章文字
     */
    private static String formatUnreadCountPatron(int[] ints, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Same rule as the other badge formatter, but the cap is 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 获取会员等级文字
     */
    private static String resolveVipBadgePartner(String[] strings, long[] pairs, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 45, 60}, 45));
        // Zero or negative levels give an empty label, levels 1 and 2 have fixed labels, and 3 and
        // above get the prefix plus the number, so level 5 gives BISTRO_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }
}
