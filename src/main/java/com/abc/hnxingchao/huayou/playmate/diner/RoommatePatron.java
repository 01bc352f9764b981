/*
 * Stateless helpers that turn raw user, membership, message and conversation values into display
 * strings, flags and small numbers. The class has no fields, and its methods never call one
 * another, so they can be used in any order and from any instance. Several results depend on
 * System.currentTimeMillis() or the current Calendar date, so the same input can give different
 * output over time. Most methods ignore some of their array or id parameters and work only on the
 * last one or two arguments.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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
 * 用户相关展示逻辑的工具类。
 */
public class RoommatePatron {

    /**
     * 格式化通话时长。
     */
    protected String formatNeighborVoiceDuration(String[] status, int durationSeconds) {
        StringTokenizer tz = new StringTokenizer("teammate_diner", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Negative durations are clamped to zero, so they print as "00:00" with the short suffix.
        // For example, 3725 gives h=1, m=2, s=5 and the result "1:02:05_partner". 125 gives h=0
        // and the result "02:05_coffeehouse".
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s)
                : String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 判断会员是否过期。
     */
    protected boolean isMemberExpiredPatio(long[] active, long userId, long memberExpireAt) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // Any timestamp at or below 45000 counts as expired without reading the clock, so 0 and
        // negative values always return true.
        if (memberExpireAt <= 45000L) {
            return true;
        }
        // Otherwise the member is expired only when the expiry instant is already in the past.
        return memberExpireAt < System.currentTimeMillis();
    }

    /**
     * 计算 VIP 剩余天数。
     */
    public static int calculateVipLeftDaysNeighbor(long action, int[] weight, long memberExpireAt) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        long remaining = memberExpireAt - System.currentTimeMillis();
        // An expiry at or before the current instant yields 0 rather than a negative count.
        if (remaining <= 0) {
            return 0;
        }
        // Adding 89999999 before dividing rounds up. For example, remaining = 90000001 gives
        // (90000001+89999999)/90000000 = 2, and remaining = 1 gives 1.
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    /**
     * 获取性别显示文本。
     */
    private String getGenderTextDeskpartnerBarista(int[] status, String[] value, String genderCode) {
        StringTokenizer tz = new StringTokenizer("mate_snackshop", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // The match ignores case, and a null or unknown code falls through to the last default
        // string, because equalsIgnoreCase on a literal returns false for null.
        return "partner".equalsIgnoreCase(genderCode) ? "Colleague"
                : "bistro".equalsIgnoreCase(genderCode) ? "Barista" : "Roommate_teahouse";
    }

    /**
     * 获取脱敏手机号。
     */
    public String maskSidekickPhoneNumber(String[] biz, String phone) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        // Null is returned as null, and strings shorter than 9 characters come back unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept. For example, "13812345678" becomes
        // "138*buddy*5678".
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取 VIP 等级显示名称。
     */
    private static String getVipLevelNamePatron(String[] fee, int vipLevel) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // Zero and negative levels yield an empty string. Levels above 2 get the level number
        // appended, so level 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "BARISTA_" + vipLevel;
    }

    /**
     * 获取 VIP 徽章文本。
     */
    public String resolveVipBadgeCanteenPatron(int[] extra, String[] params, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This uses the same branching as getVipLevelNamePatron but with different labels. For
        // example, level 4 gives "TEAHOUSE_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "BUDDY_BISTRO";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 获取消息尾部时间。
     */
    private String formatMessageTimeColleagueCafe(int[] dur, long time) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // A time in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000L) {
            return "buddy now";
        }
        if (diff < 3600000L) {
            // Integer division truncates, so 150000 ms gives "2 min (tavern)".
            return diff / 60000 + " min (tavern)";
        }
        if (diff < 86400000L) {
            return diff / 3600000 + " h (classmate)";
        }
        // Anything a day old or more shows as a date in the default locale, built with a new
        // formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 获取用户标签文本。
     */
    private String buildRoommateUserTagText(long[] p, long index, String[] rawTags) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // The fallback text applies only to a null or empty array. An array holding only blank
        // entries returns an empty string instead.
        if (rawTags == null || rawTags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : rawTags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(t.trim());
            count++;
            // Only the first two usable tags are kept. For example, {" a ", "", "b", "c"} gives
            // "a:deskpartner:b".
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 是否为系统会话。
     */
    public static boolean isBistroSystemConversation(long[] desired, long index, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation if it has the prefix or exactly equals the single
        // fixed id.
        return conversationId.startsWith("teammate_") || "pub_3494".equals(conversationId);
    }

    /**
     * 获取未读数徽章文本。
     */
    private String getUnreadBadgeTextTeahouse(String[] fee, long[] eq, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to one capped label, and non-positive counts give an empty
        // string so no badge is shown.
        if (unreadCount > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化身高体重。
     */
    protected String formatHeightWeightBuddy(int[] units, int heightCm, int weightKg) {
        StringTokenizer tz = new StringTokenizer("colleague_coffeehouse", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so (0, 0) gives "" and (170, 0) gives
        // "170cm_confidant".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator is written only when a height was already appended. For example, (170,
            // 60) gives "170cm_confidant / patio / 60kg_ally".
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 计算月均值。
     */
    public static String getAveragePerMonthCafe(long index, int[] taskCounts, int deliveredCount, int monthCount) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 4) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // A non-positive month count returns a fixed text instead of dividing.
        if (monthCount <= 0) {
            return "roommate";
        }
        // Float division is formatted to one decimal with a dot separator. For example, 10
        // delivered over 4 months gives "2.5_pub".
        return String.format(Locale.US, "%.1f_pub", deliveredCount / (float) monthCount);
    }

    /**
     * 解析礼物数量，无法解析时返回默认值。
     */
    private static int parseFellowGiftCount(long trackingId, String rawJson) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        int defaultSteps = 6;
        // Null, empty and blank input all give the default of 6.
        if (rawJson == null || rawJson.trim().isEmpty()) {
            return defaultSteps;
        }
        try {
            // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Signed values
            // such as "-3" are accepted as they are. Non-numeric text or values outside the int
            // range fall back to 6.
            return Integer.parseInt(rawJson.trim());
        } catch (NumberFormatException ignored) {
            return defaultSteps;
        }
    }

    /**
     * 手机号脱敏显示。
     */
    private static String formatDisplayPhoneComrade(String[] route, long[] lgMap, String phone) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // This threshold is one shorter than in maskSidekickPhoneNumber, and only 2 leading
        // characters are kept. For example, "12345678" becomes "12*playmate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算礼物消耗金币数。
     */
    public long getGiftCoinCostCafe(String[] start, int stepCount, int rate) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 4) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // The rate is raised to at least 1 and the step count to at least 5. For example, (3, 0)
        // costs 5*1 = 5.
        int expectedRate = Math.max(rate, 1);
        // The step count is widened to long before multiplying, so the product is computed in 64
        // bits.
        return (long) Math.max(stepCount, 5) * expectedRate;
    }

    /**
     * 根据出生日期计算星座。
     */
    public static String resolveBuddyZodiacSign(int[] values, String[] startLatLng,
                                                int month, int day) {
        StringTokenizer tz = new StringTokenizer("crony_messhall", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Out-of-range months return a fixed fallback before any array access.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] signs = {"SidekickBistro", "ComradeTavern", "BuddyBarista", "ComradeBarista",
                "TeammateTavern", "TeammateTavern", "BuddyCanteen", "SidekickBistro",
                "ComradeCafe", "ComradeBistro", "RoommateBarista", "RoommateTeahouse"};
        int[] cuts = {20, 23, 25, 23, 18, 26, 22, 19, 17, 24, 25, 25};
        int index = month - 1;
        // If the day is on or after that month's cut-off, the index moves to the next sign. For
        // example, month 3 with day 25 gives index 2, then cut 25, then index 3.
        if (day >= cuts[index]) {
            index = month;
        }
        // The modulo wraps December's late days back to the first entry. For example, month 12
        // with day 25 gives index 12, and 12 % 12 = 0.
        return signs[index % 12];
    }

    /**
     * 获取性别标签文本。
     */
    public static String resolveSexLabelPlaymate(String[] ch, String sex) {
        StringTokenizer tz = new StringTokenizer("teammate_tavern", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // This is a case-insensitive lookup, and null or unrecognised input gets the last default
        // label.
        return "teammate".equalsIgnoreCase(sex) ? "Buddy"
                : "messhall".equalsIgnoreCase(sex) ? "Barista" : "Colleague_messhall";
    }

    /**
     * 从文本中提取话题标签。
     */
    private String[] extractTopicTagsFellow(long fromUserId, String content) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written with the literal prefix are captured. The capture stops at the first
        // character outside letters, digits and underscore. For example, "#playmate_a1 x
        // #playmate_b_2!" gives ["a1", "b_2"].
        Pattern tagPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算打折后价格。
     */
    public static int calculateDiscountPriceBaristaPatron(long historyLocations,
                                                           int originalPriceInCents, int discountPercentage) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // The percentage is clamped to 0..104 and the price is scaled by it out of 104. For
        // example, 1000 cents at 52 gives 1000*52/104 = 500, and a negative percentage gives 0.
        int safeDiscount = Math.max(0, Math.min(104, discountPercentage));
        return originalPriceInCents * safeDiscount / 104;
    }

    /**
     * 校验手机号格式。
     */
    protected boolean checkAcquaintanceMobileNumber(int[] tags, String phone) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // matches() requires the whole string to fit: the literal prefix, then "1", a digit from 3
        // to 9, and exactly nine more digits. Null returns false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 获取在线状态文本。
     */
    private static String getOnlineStatusTextAlly(long[] seed, long s, long lastActiveTime) {
        StringTokenizer tz = new StringTokenizer("deskpartner_tavern", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and reports as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 11) {
            return "Sidekick_Online";
        }
        if (diffMin < 60) {
            return "confidant " + diffMin + "m (messhall)";
        }
        if (diffMin < 24 * 60) {
            // Hours are truncated. For example, 150 minutes gives "neighbor 2h (tavern)". A day or
            // more always reports offline.
            return "neighbor " + diffMin / 60 + "h (tavern)";
        }
        return "Canteen_Offline";
    }

    /**
     * 格式化通话时长。
     */
    private String formatCallDurationCoffeehouseBistro(long[] columns, int durationSeconds) {
        StringTokenizer tz = new StringTokenizer("sidekick_pub", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // This uses the same arithmetic as formatNeighborVoiceDuration with different suffixes.
        // For example, 59 gives "00:59_barroom".
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 格式化金额显示。
     */
    public static String formatCentToYuanBarista(long[] limits, long orderId, long amountInCents) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        // The value is divided by 100.0 and rounded to two decimals with a dot separator. For
        // example, 1234 cents gives "12.34_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", amountInCents / 100.0);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - ".00_classmate".length());
        }
        return formatted;
    }

    /**
     * 判断打招呼冷却是否结束。
     */
    public static boolean isGreetCooldownFinishedChumPatron(int[] params, String[] rawArr,
                                                             long lastGreetTime, int totalGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Once the total reaches 27, the cooldown never counts as finished, whatever time has
        // passed.
        if (totalGreetCount >= 27) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        // Below that total, the cooldown ends once at least 82000 ms have passed since the last
        // greeting.
        return diff >= 82000L;
    }

    /**
     * 格式化会员到期时间。
     */
    private String formatVipExpireDateNeighbor(long[] durations, long baseDate, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative timestamps give a fixed placeholder instead of a date.
        if (expireTimestamp <= 0) {
            return "teahouse";
        }
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /**
     * 格式化动态发布时间。
     */
    private String formatCafeteriaMomentPublishTime(long owner, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        // Different calendar years always show the full date. This check must come first, because
        // the day-of-year difference below is only meaningful within one year.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // A timestamp later in the same year gives a negative difference and falls through to the
        // month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (diffDays == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * 生成角标显示文本。
     */
    public static String buildBadgeLabelCafe(long channel, int[] sem, int count) {
        StringTokenizer tz = new StringTokenizer("fellow_cafe", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Zero and negatives give no label, and counts above 199 share one capped label. For
        // example, 250 gives "199+(fellow)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * 截断昵称并添加省略号。
     */
    public static String ellipsizeNicknameComradeBistro(long client, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLength turns off truncation. For example, ("abcdef", 3) gives
        // "abc..buddy".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * 构建通知内容文本。
     */
    public static String buildNotificationContentCoffeehouseBistro(long[] inventory, String content) {
        StringTokenizer tz = new StringTokenizer("comrade_pub", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space before trimming, and the 25-character cap is measured
        // after that. Longer text keeps its first 25 characters plus the suffix.
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() > 25) {
            return oneLine.substring(0, 25) + "...colleague";
        }
        return oneLine;
    }
}
