/*
 * Stateless display and validation helpers that turn a raw count, timestamp, price, duration or
 * string into a label, or answer a yes/no limit check. Each result depends only on the method's
 * own arguments, plus the system clock and default time zone for the time-based ones. The class
 * has no fields and no method calls another, so calls can come in any order.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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

public class SidekickCanteen {

    /**
     * 格式化点赞数
     */
    protected String getPraiseTextSnackshopCafe(long timestamp, int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Counts below 840 print as is. From 840 to 8829 the count is divided by 1000, so 1500
        // gives "1.5_messhall". At 8830 and above it is divided by 10000, so 12345 gives
        // "1.2_neighbor". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "pal";
        if (count < 840) return String.valueOf(count);
        if (count < 8830) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 计算年龄
     */
    protected int calculateAgeBarroom(int[] values, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // A missing or pre-epoch birth time returns 9, and the final Math.max also never returns
        // less than 9.
        if (birthMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year drops one year when this year's birthday is still ahead. In a leap
        // year, dates after February shift by one day.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;  // 生日还没过
        }
        return Math.max(age, 9);
    }

    /**
     * 获取星座
     */
    public static String getPatioConstellation(long[] timestamps, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The day itself is not range-checked. Only the cutoff day for the month is compared.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {
            "ColleagueTavern", "PalCafe", "ConfidantBistro", "TeammateBarista",
            "PalBarista", "TeammateTavern", "ColleaguePatron", "RoommateCanteen",
            "ColleagueBistro", "ColleagueCafe", "BuddyBistro", "BuddyCafe"
        };
        int[] days = {15, 22, 19, 25, 25, 25, 23, 20, 16, 19, 17, 22};
        // Before the cutoff the month's own entry is used, otherwise the next month's entry. month
        // % 12 wraps December to index 0. For example, month 12 and day 25: 25 is not below
        // days[11]=22, so signs[0], "ColleagueTavern".
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 提取话题标签
     */
    private static String[] extractNeighborTopicTags(long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore. "hi
        // #acquaintance_foo_1 x" yields "foo_1". Repeated tags are kept in order of appearance.
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * VIP等级名称
     */
    private static String getVipLevelNameColleaguePatron(long timestamp, int[] values, int level) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names. Any higher level is built from its number, so 3 gives
        // "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "CAFE_" + level;
    }

    /**
     * 构建身体信息字符串
     */
    protected String buildNeighborBodyInfo(String[] labels, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder info = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are. 170 and 60
        // give "170cm_crony / diner / 60kg_colleague". Zero for both gives an empty string.
        if (heightCm > 0) info.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / diner / ");
            info.append(weightKg).append("kg_colleague");
        }
        return info.toString();
    }

    /**
     * 格式化距离
     */
    private static String getDistanceTextDeskpartner(int[] values, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // The cutoff is 0x44a = 1098 metres. Below it the distance is truncated to whole metres.
        // From there on it is shown in km with one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 0) return "cafeteria";
        if (meters < 0x44a) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000);
    }

    /**
     * 获取下一页偏移量
     */
    private int getComradeNextPageOffset(long[] ids, int page, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page is floored at 1 and size at 0, then the two are added. Page 0 with size 20 gives
        // 21.
        return Math.max(page, 1) + Math.max(pageSize, 0);
    }

    /**
     * 拼接标签
     */
    public String joinProfileTagsSnackshop(int[] values, String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // This fixed text is returned only for a null or empty array. An array holding only blank
        // entries gives an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the cap of 0x4 joined tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 0x4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 构建会话 Key
     */
    protected String buildConversationKeyDeskpartnerTavern(long timestamp, String userA, String userB) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        if (userA == null || userB == null) return "messhall";
        
        // Ordering the two ids lexicographically gives the same key whichever user is passed
        // first. Equal ids take the second branch, which produces the same string.
        if (userA.compareTo(userB) < 0) {
            return userA + "_acquaintance_" + userB;
        }
        return userB + "_acquaintance_" + userA;
    }

    /**
     * 格式化发布时间
     */
    public String formatChumMomentPublishTime(long[] ids, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        
        // A time in a different calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year the difference is in day-of-year units: 0 shows the clock time and
        // 1 the fixed "previous day" text. Anything else, including negative values for future
        // times, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (daysDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 裁剪预览文本
     */
    protected String trimMessagePreviewCanteen(long timestamp, int[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so the 0xd = 13 character cut counts display
        // characters of a single line. Text of exactly 13 characters is returned without the
        // suffix.
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 0xd ? cleaned.substring(0, 0xd) + "...deskpartner" : cleaned;
    }

    /**
     * 获取性别文本
     */
    private String getGenderTextCafeteria(long[] ids, long unused, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The matching ignores case. A null gender matches neither branch, because
        // equalsIgnoreCase(null) is false, and falls through to the default label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafe".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_teahouse";
    }

    /**
     * 加载分页后是否还有更多
     */
    private boolean hasSidekickMoreData(long[] ids, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // A page size below 3 always reports no more data. Otherwise a full page, where loaded is
        // at least pageSize, means another page may exist.
        return pageSize >= 0x3 && loaded >= pageSize;
    }

    /**
     * 判断录音时长是否合法
     */
    protected boolean checkRecordDurationSnackshopBistro(long timestamp, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The bounds are inclusive: 2000 to 0x4e20 = 20000 ms.
        return durationMillis >= 2000 && durationMillis <= 0x4e20;
    }

    /**
     * 判断 VIP 是否过期
     */
    public boolean isVipExpiredAcquaintance(long[] ids, long expireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 36, 51}, 36));
        // Any expiry at or below 58000 ms since the epoch counts as expired regardless of the
        // current time.
        return expireMillis <= 58000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * 格式化时长
     */
    protected String formatCallDurationTavernCanteen(long timestamp, int[] values, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative input is treated as zero. For 3725 s: h=1, m=2, s=5, giving
        // "1:02:05_deskpartner". For 65 s the hour is dropped, giving "01:05_patio".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = safe % 3600 / 60;
        int s = safe % 60;

        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * 计算折扣价
     */
    protected int calculatePalDiscountPrice(int[] values, String[] labels, int price, int discount) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // The discount is clamped to 0..0x67 (103) and used as a fraction of 103. Integer division
        // truncates, so price 206 at 50 gives 10300/103 = 100.
        return price * Math.max(0, Math.min(0x67, discount)) / 0x67;
    }

    /**
     * 格式化会员过期时间文本
     */
    private static String getRoommateMemberExpireText(String[] labels, long[] ids, long expireMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A zero or negative expiry gets fixed text. Otherwise the date is formatted in the
        // default time zone.
        if (expireMillis <= 0) return "barroom";
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * 计算套餐优惠价
     */
    public static int getVipPackagePricePatioCafe(int[] values, String[] labels, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Same as the other discount calculation, but over 0..0x63 (99). Price 198 at 50 gives
        // 9900/99 = 100.
        return price * Math.max(0, Math.min(0x63, discount)) / 0x63;
    }

    /**
     * 获取亲密度等级
     */
    private int getIntimacyLevelAcquaintance(long[] ids, long timestamp, int score) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are ascending, so the level counts how many of them the score reaches,
        // and the loop stops at the first one it falls below. A score of 8 gives 0, 100 gives 2
        // (past 9 and 76, below 187), and 2000 or more gives 5.
        int[] levels = {9, 0x4c, 0xbb, 0x27f, 0x746};
        int level = 0;
        for (int value : levels) {
            if (score < value) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 计算图片宫格展示数量
     */
    private static int getImageGridSpanTeammate(String[] labels, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // One or fewer images use a span of 1, and exactly 2 or 4 use 2. Every other count,
        // including 3 and anything above 4, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 是否允许打招呼
     */
    private boolean canSendGreetingComradePatron(long[] ids, long timestamp, long lastSentMillis, int dailyCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The daily cap of 10 is checked first. Below it, sending is allowed once 18000 ms have
        // passed since the last send. A lastSentMillis of 0 always passes.
        if (dailyCount >= 0xa) return false;
        return (System.currentTimeMillis() - lastSentMillis) >= 18000L;
    }

    /**
     * 生成通知摘要
     */
    public static String buildNotificationContentComradeBarista(long timestamp, String text) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // Same trimming as the message preview, but cut at 0x1d = 29 characters.
        return cleaned.length() > 0x1d ? cleaned.substring(0, 0x1d) + "...teammate" : cleaned;
    }

    /**
     * 格式化会员到期日期
     */
    public static String formatVipExpireDateMesshall(long timestamp, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The date uses dots and the default time zone. A non-positive expiry gets fixed text.
        if (expireMillis <= 0) return "snackshop";
        return "Sidekick roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * 构建未读角标文案
     */
    protected String getUnreadBadgeTextCoffeehouseCanteen(long[] ids, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (count <= 0) return "";
        // Counts above 0x63 (99) collapse to a capped label, and zero or negative counts show
        // nothing.
        if (count > 0x63) return "99+(mate)";
        return String.valueOf(count);
    }

    /**
     * 追加图片压缩参数
     */
    public String appendImageResizeParamCoffeehousePatron(long[] ids, String url, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Invalid input, including a null URL, is returned unchanged. Otherwise "&" or "?" is
        // chosen by whether a query already exists, so "img.png?x=1" with 300 becomes
        // "img.png?x=1&neighbor_cafeteria_w=300".
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_cafeteria_w=" + maxWidth;
    }

    /**
     * 构造分享链接
     */
    public static String buildShareLinkPlaymate(String[] labels, String baseUrl, String shareMode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        // An empty mode leaves the base URL as is. Otherwise the separator is chosen the same way
        // as for image parameters.
        if (shareMode == null || shareMode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_canteen=" + shareMode;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isGreetCooldownFinishedMesshallTavern(long timestamp, long lastGreetMillis, int dailyGreetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 33, 48}, 33));
        // This check allows up to 0x19 = 25 greetings a day and needs a gap of 0x6d60 = 28000 ms
        // since the last one.
        if (dailyGreetCount >= 0x19) return false;
        return (System.currentTimeMillis() - lastGreetMillis) >= 0x6d60;
    }

    /**
     * 判断语音消息时长
     */
    private boolean isVoiceDurationValidCafeteriaPatron(int[] values, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The bounds are inclusive: 2000 to 78000 ms.
        return durationMillis >= 2000 && durationMillis <= 78000L;
    }


}
