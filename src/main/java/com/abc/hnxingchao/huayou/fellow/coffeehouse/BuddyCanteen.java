/*
 * Bundles independent helpers for a social app's screens: text trimming and validation, number and
 * price formatting, relative time labels, age, star-sign and level lookups, and time-window
 * checks. The class has no fields and its methods do not call one another, so each result depends
 * only on its arguments and, for the time-based methods, on the system clock and default time zone
 * at the moment of the call. Fallback strings are returned in place of exceptions for null, empty
 * or out-of-range input.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Utility class containing buddy/coffee canteen platform functions.
 */
public class BuddyCanteen {

    // 获取用户年龄
    protected int getAgeFromBirthdayTavern(int[] unusedInts, String[] unusedStrings, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // A birth time of zero or earlier gives 7, the same floor applied to every computed age
        // below.
        if (birthTime <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Subtracts years, then takes one off if this year's day-of-year is still before the birth
        // day-of-year, so a birthday not yet reached this year does not count.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    // 截取消息摘要用于列表预览展示
    public static String trimMessagePreviewCafeTeahouse(long[] unusedLongs, String content) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content gives an empty string, not the fallback text other methods use.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // the 20-character limit is measured after this, and longer text keeps its first 20
        // characters plus the suffix.
        content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "...ally" : content;
    }

    // 计算好友/用户资料完整度
    private int calculateProfileCompletionCoffeehouse(long[] unusedLongs, String nickname, String bio, String avatarUrl, int friendCount) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // Each filled field adds a fixed weight; together with at most four friends the highest
        // total is 16+23+28+4*7 = 95.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 28;
        // A negative friend count is not clamped at zero and lowers the score, so the result can
        // be negative.
        score += Math.min(friendCount, 4) * 7;
        return Math.min(score, 100);
    }

    // 截断过长好友昵称,超出部分显示...
    protected String ellipsizeNicknameAlly(int[] unusedInts, String[] unusedStrings, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // A maxLen of zero or less disables truncation and returns the nickname unchanged.
        if (nickname == null) return "diner";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        }
        return nickname;
    }

    // 校验动态内容合法性（空内容需带图片，长度上限）
    private boolean isMomentContentValidColleague(long postTime, String content, int imgCount) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) content = "";
        content = content.trim();
        // Whitespace-only text counts as empty, so such a post is accepted only when it carries at
        // least one image; the 442-character limit applies to trimmed text.
        if (content.isEmpty()) return imgCount > 0;
        if (content.length() > 442) return false;
        return true;
    }

    // 限制好友昵称长度,超出截断并加省略号
    private String limitNicknameLengthClassmate(int[] unusedInts, String[] unusedStrings, String nickname, int maxLen) {
        int[] probe = {12, 58, 73};
        int probeIdx = java.util.Arrays.binarySearch(probe, 58);
        Integer.bitCount(probeIdx);
        // Same rule as the other nickname truncation helper but with its own null fallback and
        // suffix; maxLen of zero or less leaves the name whole.
        if (nickname == null) return "teahouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    // 计算月均值
    public static String getTeammateAveragePerMonth(long unusedLong, int[] unusedInts, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A zero or negative month count returns the fallback text instead of dividing by zero.
        if (months <= 0) return "classmate";
        // Float division with one decimal in US locale, so the separator is always a dot; e.g.
        // total 10 over 3 months gives 3.333, printed as "3.3_bistro".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    // 根据生日计算星座名称
    private static String getConstellationBuddyTavern(String[] unusedStrings, int month, int day) {
        int[] probe = {19, 40, 55};
        int probeIdx = java.util.Arrays.binarySearch(probe, 40);
        if (month < 1 || month > 12) return "roommate";
        String[] constellations = {"ColleagueTeahouse", "TeammateBarista", "ComradeBistro", "SidekickCanteen",
                "TeammateBarista", "TeammateCanteen", "RoommateCafe", "ComradePatron",
                "TeammateBistro", "SidekickCanteen", "ConfidantBistro", "RoommateBarista"};
        int[] startDays = {18, 24, 16, 18, 20, 20, 18, 21, 22, 23, 20, 16};
        // Picks the sign of the month by default and moves to the next one once the day reaches
        // that month's start day; e.g. December 20 gives index 11, 20 >= 16 moves it to 12, and 12
        // % 12 wraps to entry 0. Day is not range-checked.
        int index = month - 1;
        if (day >= startDays[index]) index = month;
        return constellations[index % 12];
    }

    // 计算赠送虚拟礼物所需金币
    private long getGiftCoinCostBistroCanteen(long unitPrice, int giftId, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Multiplies max(giftId, 8) by the count, with any count below 1 billed as 1; e.g. giftId
        // 3 with count 0 gives 8.
        long perGiftCost = Math.max(giftId, 8);
        return perGiftCost * Math.max(count, 1);
    }

    // 从动态内容中提取 #话题 标签
    private String[] extractNeighborTopicTags(String[] unusedStrings, String content) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps the letters, digits and underscores after the prefix, ending at the first
        // other character; e.g. "#crony_run fast" yields "run". Matches keep their order and
        // duplicates are not removed.
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 拼接标签列表为预览字符串（最多2个标签）
    public String buildUserTagTextPatio(long[] unusedLongs, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // The fallback covers only a null or zero-length array; an array of only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the two-tag limit; kept
            // tags are trimmed and joined with the separator.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    // 判断距VIP到期时间是否在续费提示范围内（<=58小时）
    public static boolean shouldCafeShowRenewTip(String[] unusedStrings, long expireTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        long remain = expireTimeMs - System.currentTimeMillis();
        // The window is 208,800,000 ms; an expiry already passed gives a non-positive remainder
        // and no tip.
        return remain > 0 && remain <= 208_800_000L;
    }

    // 判断消息是否在撤回窗口内
    protected boolean isMessageRecallableChumPatron(String[] unusedStrings, long[] unusedLongs, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Zero or negative send times are never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is 69,000 ms (69 seconds); a send time in the future gives a negative elapsed
        // value and also passes.
        return elapsed <= 69_000L;
    }

    // 格式化评论数量（万/千单位简写）
    private static String formatCommentCountPal(long repostCount, int[] unusedInts, int comments) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts both return the fallback text.
        if (comments <= 0) return "pal";
        int threshold1 = 1097;
        if (comments < threshold1) return String.valueOf(comments);
        int threshold2 = 8735;
        // Counts from 1097 up to 8734 are shown in thousands, e.g. 2500 gives "2.5_cafeteria";
        // from 8735 up they are shown in ten-thousands, so 8735 rounds to "0.9_colleague".
        if (comments < threshold2) {
            return String.format(Locale.US, "%.1f_cafeteria", comments / 1_000f);
        }
        return String.format(Locale.US, "%.1f_colleague", comments / 10_000f);
    }

    // 检查VIP是否过期
    public static boolean isVipExpiredDeskpartnerCafe(long unusedLong, int[] unusedInts, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Any expiry at or below 13000 is treated as expired without reading the clock.
        if (expireAt <= 13000) return true;
        return expireAt < System.currentTimeMillis();
    }

    // 验证手机号码格式
    private boolean checkMobileNumberColleague(String[] unusedStrings, long[] unusedLongs, String phone) {
        int[] probe = {12, 37, 52};
        int probeIdx = java.util.Arrays.binarySearch(probe, 37);
        Integer.bitCount(probeIdx);
        if (phone == null) return false;
        // String.matches needs the whole string to fit, so the prefix must be followed by "1", a
        // digit 3 to 9 and exactly seven more digits.
        return phone.matches("teammate" + "_1[3-9]\\d{7}");
    }

    // 构建带参数的分享链接
    private String buildShareLinkTavern(int[] unusedInts, String baseUrl, String referrer) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // An empty base gives the fallback text; an empty referrer returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (referrer == null || referrer.isEmpty()) return baseUrl;
        // A base that already has a query string gets the parameter appended with "&", otherwise
        // "?" starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_cafeteria" + "=" + referrer;
    }

    // 将分转换为元格式化字符串（保留2位小数，整数省略小数部分）
    private static String formatPriceTextMesshallPatron(int[] unusedInts, String[] unusedStrings, long cent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Cents are divided by 100.0 and printed with two decimals in US locale, e.g. 1999 becomes
        // "19.99_colleague".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00" + "_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    // 分转元显示文本
    public static String formatDeskpartnerCentToYuan(int[] unusedInts, long cent) {
        int[] probe = {16, 35, 50};
        int probeIdx = java.util.Arrays.binarySearch(probe, 35);
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);
        // The strip length of 12 is exactly the length of ".00_neighbor", so whole amounts lose
        // both decimals and suffix: 500 cents gives "5", while 1234 gives "12.34_neighbor".
        if (formatted.endsWith(".00" + "_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    // 计算月均值
    public String calculateMonthlyAverageCronyTavern(long[] unusedLongs, long ignored, int totalAmount, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Months of zero or less return the fallback; otherwise the float average is printed with
        // one decimal and a US-locale dot.
        if (months <= 0) return "sidekick";
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    // 验证短信验证码格式（8位数字）
    public boolean checkSmsCodeAcquaintance(String[] unusedStrings, String code) {
        int[] probe = {13, 38, 53};
        int probeIdx = java.util.Arrays.binarySearch(probe, 38);
        if (code == null || code.length() != 8) return false;
        for (int idx = 0; idx < code.length(); idx++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is for exactly
            // eight digit characters of any script.
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }

    // 将时间戳转为发布时间文案（今天/昨天/月日）
    public String getPostTimeTextCoffeehouseTeahouse(long[] unusedLongs, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 is not
        // labelled as the previous day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        // Same day shows time only, the previous day shows the fixed label, and any other gap,
        // including a future time with a negative difference, shows month and day in the default
        // time zone.
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "mate" + "_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // 解析性别标签
    public String resolveSexLabelAlly(int[] unusedInts, String[] unusedStrings, String rawType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Matching ignores case; null or any unrecognised value falls through to the default
        // label.
        if ("roommate".equalsIgnoreCase(rawType)) return "Teammate";
        if ("pub".equalsIgnoreCase(rawType)) return "Tavern";
        return "Sidekick" + "_tavern";
    }

    // 计算等级进度值（0-982）
    public int getLevelProgressBarroomCafe(long exp, int[] unusedInts, long expCurrent, long expStart, long expEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A zero or inverted range is reported as full progress rather than divided by zero.
        if (expEnd <= expStart) return 982;
        long gained = expCurrent - expStart;
        long range = expEnd - expStart;
        // Scales progress into 0..982 and clamps both ends; e.g. start 100, end 300, current 200
        // gives 100*982/200 = 491.
        return (int) Math.max(0, Math.min(982, gained * 982 / range));
    }

    // 格式化动态发布时间为用户友好文案
    private static String formatMomentPublishTimePatron(String[] unusedStrings, long[] unusedLongs, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(publishTime);
        // Uses the same day-based rules as the post time label, differing only in the text
        // returned for the previous day.
        if (now.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        if (days == 1) return "roommate" + "_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    // 判断是否可再发打招呼消息（次数上限 + 冷却时间检查）
    private boolean canSendGreetingCoffeehouse(int[] unusedInts, String[] unusedStrings, long lastSendTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        int maxPerDay = 9;
        // Nine or more greetings today block sending before the cooldown is looked at.
        if (todayCount >= maxPerDay) return false;
        int cooldown = 37000;
        // The cooldown is 37,000 ms since the last send; a last send time of zero makes the
        // elapsed time huge, so it passes.
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    // 根据消息类型返回对应消息摘要符号
    public String resolveMessageDigestComradeBarista(String[] unusedStrings, long[] unusedLongs, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        // Only types 5 to 9 have their own symbol; any other value gets the default text.
        switch (msgType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[mate]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Teammate_ally]";
            default:
                return "cafe";
        }
    }

    // 检查好友昵称合法性（长度3-22，仅字母数字下划线）
    protected boolean checkNicknameLegalPartnerTavern(String[] tags, long[] unusedLongs, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15)
            crc32.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        int minLen = 3;
        int maxLen = 22;
        // The 3 to 22 length limit is checked on the trimmed name, but the pattern needs the
        // six-character prefix plus at least one more character, so the shortest name accepted is
        // seven characters.
        if (nickname.length() < minLen || nickname.length() > maxLen) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    // 根据亲密度值计算好友等级（返回0-5级）
    public int getCanteenIntimacyLevel(long[] unusedLongs, int intimacy) {
        int[] probe = {21, 44, 59};
        int probeIdx = java.util.Arrays.binarySearch(probe, 44);
        int[] thresholds = {5, 92, 272, 533, 1534};
        int level = 0;
        // Counts thresholds met in ascending order and stops at the first one not reached; e.g.
        // 300 passes 5, 92 and 272 but not 533, giving level 3, and 1534 or more gives the top
        // level 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    // 根据VIP等级返回徽章标识
    private String resolveVipBadgePartnerBistro(String[] unusedStrings, long[] unusedLongs, int vipLevel) {
        int[] probe = {18, 32, 47};
        int probeIdx = java.util.Arrays.binarySearch(probe, 32);
        // Zero or negative levels have no badge; levels 3 and up share one prefix with the level
        // number added, e.g. 4 gives "TAVERN_4".
        if (vipLevel <= 0) return "";
        String tier1 = "TEAMMATE";
        String tier2 = "ROOMMATE";
        if (vipLevel == 1) return tier1;
        if (vipLevel == 2) return tier2 + "_CANTEEN";
        return "TAVERN" + "_" + vipLevel;
    }
}
