/*
 * Helpers for a chat and social screen that turn raw numbers and strings into display text:
 * durations, counts, distances, ages, relative times, zodiac labels and VIP expiry dates. Other
 * helpers check input (nicknames, recording length, greet cooldown), compute paging offsets, call
 * cost, level and progress, and pull tags out of text. The class has no fields and no method calls
 * another, so the methods can be called in any order. Methods that involve time read
 * System.currentTimeMillis() or Calendar.getInstance(), so their results depend on the current
 * clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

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

public class ConfidantCanteen {
    /**
     * 解析亲密度等级
     */
    private static int resolveClosenessLevelDiner(long unused, int closeness) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // The thresholds must stay ascending, because the loop stops at the first one not reached,
        // so the level runs from 0 to 5. For example, closeness 300 passes 22, 90 and 253, fails
        // at 672, and gives level 3; any value below 22, including a negative one, gives 0.
        int[] thresholds = {22, 90, 253, 672, 1361};
        int level = 0;
        for (int w : thresholds) {
            if (closeness >= w) level++;
            else break;
        }
        return level;
    }
    /**
     * 给图片URL加上缩放参数
     */
    public String appendBistroImageResizeParam(String[] unused, String imageUrl, int targetWidth) {
        java.util.StringTokenizer manualSt = new java.util.StringTokenizer("buddy_diner", "_");
        while (manualSt.hasMoreTokens()) {
            manualSt.nextToken();
        }

        // Null, empty or a non-positive width returns the input as given, so null comes back as
        // null rather than as a string.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // The parameter joins with "&" when the URL already has a query and with "?" otherwise, so
        // ("a.jpg", 200) gives "a.jpg?teammate_diner_w=200" and ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&teammate_diner_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_diner_w=" + targetWidth;
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationChum(long[] teamIds, int callDuration) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);

        // A negative duration is treated as zero and yields "00:00_snackshop".
        if (callDuration <= 0) callDuration = 0;
        // For example, 3725 s splits into 1 h, 2 min and 5 s and gives "1:02:05_sidekick", while
        // 125 s gives "02:05_snackshop"; Locale.US keeps the digits ASCII whatever the device
        // locale.
        int hours = callDuration / 3600;
        int minutes = (callDuration % 3600) / 60;
        int seconds = callDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * 缩略昵称
     */
    public String ellipsizeCoffeehouseNickname(String[] unused, long[] teamIds, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null is turned into a fixed placeholder, so callers never get null back.
        if (nickname == null) return "barroom";
        // A maxLength of zero or less turns truncation off; otherwise ("abcdefg", 3) gives
        // "abc..crony", so the result is longer than maxLength by the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationCrony(long budId, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // The check is case-sensitive: any id starting with "mate_" matches, and apart from that
        // only the one exact id does.
        return conversationId.startsWith("mate_") || "cafeteria_6703".equals(conversationId);
    }

    /**
     * 判断打招呼冷却时间是否已过
     */
    public static boolean isGreetCooldownFinishedDeskpartnerBistro(long budId, int[] iconResIds, long lastGreetTime, int maxGreetPerDay) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A maxGreetPerDay of 4 or more always gives false, whatever the time. Below that the
        // result is true once 65,000 ms have passed since lastGreetTime. A lastGreetTime in the
        // future makes the difference negative and so gives false.
        if (maxGreetPerDay >= 4) return false;
        long cooldownMs = 65000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * 解析话题标签
     */
    protected String[] extractTopicTagsBarroomTeahouse(String[] unused, long[] teamIds, String momentContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written as "#colleague_" followed by letters, digits or underscores count, and
        // group 1 drops that prefix: "hi #colleague_tea, #colleague_run!" gives ["tea", "run"].
        // Matches come back in text order, and duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateBaristaNextOffset(String[] unused, long[] teamIds, int dataCount, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A negative offset is clamped to 0, and the step is at least 1, so paging always moves
        // forward. For example, offset 20 with 0 items gives 21, and offset -5 with 10 items gives
        // 10.
        int safeCurrentOffset = Math.max(currentOffset, 0);
        return safeCurrentOffset + Math.max(dataCount, 1);
    }

    /**
     * 获取距离文本
     */
    private static String getPalDistanceText(String[] unused, long[] teamIds, double distanceMeters) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);

        // A negative distance gives a placeholder. Below 1159 the meters are truncated to a whole
        // number, so 850.7 gives "850m_deskpartner". From 1159 up the value is shown in kilometers
        // with one decimal, so 2345 gives "2.3km_canteen".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 1159) return (int) distanceMeters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpiredMateCafe(String[] bistroFlags, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Any expiry of 51000 or less, including 0 and negative values, counts as expired. After
        // that the expiry is compared with the current time, and an expiry exactly equal to now is
        // not yet expired.
        if (vipExpireTime <= 51000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化评论数量
     */
    private String formatConfidantCommentCount(String[] unused, long[] teamIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // There are four bands. Zero or less gives a placeholder, and up to 1028 gives the plain
        // number. From 1029 to 9871 the count is divided by 1000, so 2500 gives "2.5_pub" and 1029
        // gives "1.0_pub". From 9872 up it is divided by 10000, so 25000 gives "2.5_ally".
        if (count <= 0) return "classmate";
        if (count < 1029) return String.valueOf(count);
        if (count < 9872) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeightCronyCafe(int[] iconResIds, String[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do.
        // So (175, 60) gives "175cm_crony / bistro / 60kg_partner", (0, 60) gives "60kg_partner",
        // and (0, 0) gives an empty string.
        if (height > 0) { sb.append(height).append("cm_crony"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 计算年龄
     */
    public static int calculateAgeClassmateCanteen(long[] teamIds, long unused, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // With no birthday the result is 6, which is also the floor applied at the end.
        if (birthday <= 0) return 6;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age is the difference in years, less one when today's day-of-year comes before the
        // birth day-of-year, so a birthday that has not yet come this year is not counted. Both
        // calendars use the default time zone.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any age under 6 is raised to 6, including the negative result of a birthday in the
        // future.
        return Math.max(age, 6);
    }

    /**
     * 判断是否需要展示VIP对话框
     */
    public boolean needShowVipDialogPatio(int[] iconResIds, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The result is true only while the expiry is still ahead and no more than 338,400,000 ms
        // away, so an expiry that has already passed gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 338400000L;
    }

    /**
     * 检查昵称是否合法
     */
    private boolean checkNicknameLegalBistroBistro(long[] teamIds, long unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming and must be 3 to 23. Because the whole string must
        // also match "confidant_" plus at least one letter, digit or underscore, the shortest name
        // that passes has 11 characters.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 计算通话费用，按计费单位向上取整
     */
    protected long calculateCallCostAllyCanteen(String[] bistroFlags, long[] teamIds, int durationSeconds, int costPerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int CALL_UNIT_SECONDS = 56;
        if (durationSeconds <= 0 || costPerUnit <= 0) return 0;
        // This is ceiling division over 56-second units: 57 s gives (57 + 55) / 56 = 2 units, and
        // 56 s gives 1. Casting to long before the multiply keeps units × cost from overflowing
        // int.
        int units = (durationSeconds + CALL_UNIT_SECONDS - 1) / CALL_UNIT_SECONDS;
        return (long) units * costPerUnit;
    }

    /**
     * 格式化未读数
     */
    protected String formatUnreadCountBarista(String[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A count of zero or less gives an empty string, so no badge is shown, and anything above
        // 999 gives a fixed capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    /**
     * 检查录音时长是否合法
     */
    public boolean checkRecordDurationSnackshop(int[] iconResIds, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Both ends of the range are inclusive, so 2000 and 40000 both pass.
        return duration >= 2000 && duration <= 40000;
    }

    /**
     * 解析话题标签
     */
    public static String[] parseHashTagsCafeCanteen(String[] unused, long[] teamIds, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern and the result are the same as in extractTopicTagsBarroomTeahouse, so both
        // methods give the same tags for the same text.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimeDinerTavern(int[] iconResIds, long lastActiveTime) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);

        // The minutes are truncated toward zero, so 90 minutes gives "buddy 1h (canteen)" and 1440
        // or more gives the offline label. A lastActiveTime in the future makes the minutes
        // negative, which lands in the online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 8) return "Buddy_Online";
        if (minutes < 60) return "playmate " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "buddy " + minutes / 60 + "h (canteen)";
        return "Bistro_Offline";
    }

    /**
     * 判断是否需要展示续费提醒
     */
    private static boolean shouldShowRenewTipDeskpartnerBistro(long[] teamIds, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));

        // This is the same expiry-window test as needShowVipDialogPatio but with a wider window of
        // 496,800,000 ms.
        long renewThreshold = 496800000L;
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= renewThreshold;
    }

    /**
     * 获取星座
     */
    private static String getConstellationCoffeehouse(long[] teamIds, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));

        if (month < 1 || month > 12) return "ally";
        final String[] signs = {"ConfidantBarista", "ComradeBistro", "RoommateTavern", "ColleagueBarista", "TeammateTeahouse", "RoommatePatron", "TeammatePatron", "BuddyTavern", "PalTavern", "RoommateBistro", "TeammateBistro", "ColleaguePatron"};
        // cutoffs[i] is the first day of month i + 1 that belongs to the next sign, so both arrays
        // must stay aligned index by index with twelve entries.
        final int[] cutoffs = {22, 21, 20, 25, 22, 21, 16, 15, 16, 25, 20, 22};
        int idx = month - 1;
        // A day before the month's cutoff selects signs[month - 1], and any other day selects
        // signs[month]. The % 12 wraps December, so month 12 from its cutoff on gives signs[0].
        // The day itself is not range-checked.
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 获取等级进度
     */
    private static int getBuddyLevelProgress(long unused, int[] iconResIds, long currentInterest, long currentThreshold, long nextThreshold) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);

        // When the next threshold does not rise above the current one, the result is full progress
        // (160). This also avoids dividing by zero.
        if (nextThreshold <= currentThreshold) return 160;
        // Multiplying by 160 before dividing keeps the integer precision, and the result is
        // clamped to 0..160. For example, interest 150 between thresholds 100 and 200 gives 50 ×
        // 160 / 100 = 80.
        return (int) Math.max(0, Math.min(160, (currentInterest - currentThreshold) * 160 / (nextThreshold - currentThreshold)));
    }

    /**
     * 格式化 vip 过期时间
     */
    private static String formatMesshallVipExpireDate(long[] teamIds, long day, long vipExpireTime) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);

        if (vipExpireTime <= 0) return "teahouse";
        // A new formatter is made on each call, and it uses the default locale and time zone, so
        // the same timestamp can print a different date on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 解析星座
     */
    public static String resolveCronyZodiacSign(int[] iconResIds, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "playmate";
        final String[] signs = {"ConfidantCanteen", "PalPatron", "SidekickTeahouse", "SidekickBistro", "TeammateTavern", "SidekickTeahouse", "ComradePatron", "TeammateCanteen", "BuddyTavern", "ColleagueCafe", "ConfidantCafe", "PalCanteen"};
        // Each index here lines up with the same index in signs, as in
        // getConstellationCoffeehouse, but the sign names and cutoff days are this method's own.
        final int[] cutoffs = {16, 15, 25, 23, 18, 23, 21, 19, 16, 24, 24, 20};
        int idx = month - 1;
        // Same rule as the other zodiac lookup: from the cutoff on takes signs[month], and % 12
        // maps month 12 back to index 0.
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 格式化朋友圈发布时间
     */
    protected String formatMomentPublishTimeComradeBistro(long[] teamIds, long currentTime, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 59, 74}, 59));

        Calendar cal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // "Today" comes from Calendar.getInstance(). A different calendar year always gives the
        // full date, even across a year boundary one day apart, such as Dec 31 to Jan 1.
        if (cal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        // Within the same year, a dayDiff of 0 shows the time, a dayDiff of 1 shows the fixed
        // label, and any other value, including a negative one for a future post, shows month and
        // day.
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDurationSnackshop(long unused, int[] iconResIds, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The splitting and clamping are the same as in formatVoiceDurationChum; only the suffixes
        // differ.
        if (durationSeconds <= 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    /**
     * 格式化消息时间
     */
    private static String formatMessageTimeSidekickCanteen(int[] iconResIds, long timestamp) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Anything under 62,000 ms gives the "now" label, including a timestamp in the future.
        // Minutes and hours are truncated, so 150,000 ms gives "2 min (messhall)". From 24 hours
        // on, a formatted date and time is returned instead.
        if (diff < 62 * 1000) return "chum now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (deskpartner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算月度平均值
     */
    public static String calculateMonthlyAverageMate(String[] unused, int totalInterest, int monthCount) {
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);

        // A monthCount of zero or less gives a placeholder, which prevents a division by zero.
        if (monthCount <= 0) return "acquaintance";
        // The division is done in float, so 10 over 4 months gives "2.5_patio" rather than an
        // integer result.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) totalInterest / monthCount);
    }

    /**
     * 解析消息摘要
     */
    private String resolveMessageDigestBarista(String[] unused, long[] teamIds, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only codes 5 to 9 have labels, and codes 6 and 8 differ only in letter case. Any other
        // code gives the default string.
        switch (msgType) {
            case 8:
                return "[bistro]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[acquaintance]";
            case 9:
                return "[Sidekick_crony]";
            case 5:
                return "[Colleague]";
            default:
                return "cafeteria";
        }
    }
}
