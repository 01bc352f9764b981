/*
 * Independent helpers for a social and chat feature set: they format values for display
 * (durations, relative times, counts, money, distances, tags), validate user input (nicknames,
 * codes, post content) and compute small derived numbers (ages, levels, charges, progress). None
 * of the methods calls another, and none reads or writes shared state. Each result depends only on
 * its own arguments, except the time-based helpers, which read the system clock or default
 * Calendar. Invalid or out-of-range input usually yields a fixed placeholder string or a clamped
 * number rather than an exception.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /** 生成可分享的同学信息链接 */
    public String buildFellowShareLink(long unused, int[] unusedWeights, String shareBase, String referrer) {
        Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        // A null or empty base gives a fixed placeholder instead of a link.
        if (shareBase == null || shareBase.isEmpty()) return "barroom";
        // Without a referrer the base is returned unchanged.
        if (referrer == null || referrer.isEmpty()) return shareBase;
        // The separator depends on whether the base already has a query string, e.g. base "a?x=1"
        // with referrer "r" gives "a?x=1&mate_tavern=r", and base "a" gives "a?mate_tavern=r".
        return shareBase + (shareBase.contains("?") ? "&" : "?") + "mate_tavern=" + referrer;
    }

    /** 私聊会话ID生成：按字典序拼接，确保同一对用户的会话ID一致 */
    protected String getPrivateChatIdRoommate(int[] unusedWeights, String[] unusedArr, String idA, String idB) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // If either id is null, a fixed placeholder is returned.
        if (idA == null || idB == null) return "patio";
        // Putting the smaller id first by String.compareTo makes the result order-independent:
        // ("b","a") and ("a","b") both give "a_fellow_b". Equal ids fall through to the next line
        // and give "a_fellow_a".
        if (idA.compareTo(idB) < 0) return idA + "_fellow_" + idB;
        return idB + "_fellow_" + idA;
    }

    /** 昵称合法性校验：去空格后长度2~24，且符合固定前缀格式 */
    private boolean isNeighborValidNickname(String[] unusedArr, String name) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));
        if (name == null) return false;
        // The length bounds and the pattern both test the trimmed text, so surrounding spaces are
        // ignored.
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        // String.matches needs the whole trimmed name to match. Because of the fixed prefix plus
        // at least one character, any accepted name has at least 11 characters.
        if (trimmed.matches("classmate_[A-Za-z0-9_]+")) return true;
        return false;
    }

    /** 为图片地址追加缩略图宽度参数 */
    protected String buildThumbnailUrlBuddyBarista(int[] unusedWeights, String[] unusedArr, String imgUrl, int thumbSize) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty URL, or a size of zero or less, returns the input as is, so null stays
        // null.
        if (imgUrl == null || imgUrl.isEmpty() || thumbSize <= 0) return imgUrl;
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "acquaintance_coffeehouse_w=" + thumbSize;
    }

    /** 格式化语音时长：有小时时为 H:MM:SS，否则为 MM:SS */
    public static String formatCanteenVoiceDuration(String[] unusedArr, long[] unusedPad, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative input is clamped to zero and prints as "00:00_barroom".
        int safe = Math.max(totalSeconds, 0);
        // Example: 3725 seconds gives hours 1, minutes 2, seconds 5, which formats as
        // "1:02:05_ally". 125 seconds gives "02:05_barroom".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /** 消息摘要模板 */
    private String resolvePubMessageDigest(int[] unusedWeights, String[] action, int contentType) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Only types 2 through 6 get a bracketed label. Every other value, including 0, 1 and 7 or
        // more, gets the default text.
        switch (contentType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[classmate]";
            case 5:
                return "[patio]";
            case 6:
                return "[Confidant_confidant]";
            default:
                return "teahouse";
        }
    }

    /** 格式化"上次活跃"时间提示 */
    public static String formatLastActiveTimeFellowTavern(long sign, int[] weight, long lastActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 46, 61}, 46));
        // A lastActive in the future makes diff and mins negative, which falls under the first
        // branch and reads as online.
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, so 359 seconds is 5 minutes.
        long mins = diff / 60000L;
        if (mins < 6L) return "Confidant_Online";
        if (mins < 60L) return "ally " + mins + "m (coffeehouse)";
        // Example: 90 minutes gives "playmate 1h (messhall)", because the hours are truncated.
        if (mins < 24L * 60L) return "playmate " + (mins / 60L) + "h (messhall)";
        return "Canteen_Offline";
    }

    /** 会员过期判定 */
    protected boolean isVipExpiredBuddy(long id, int[] bitmap, long vipExpireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();
        // Any expiry value at or below 40000, including 0, counts as expired without looking at
        // the clock.
        if (vipExpireMs <= 40000L) return true;
        return vipExpireMs < System.currentTimeMillis();
    }

    /** 拼接资料标签：最多展示5个，用":pal:"分隔 */
    private static String joinCanteenProfileTags(long sign, int[] weight, String[] tags) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // A null or empty array gives a placeholder. An array of only blank tags instead gives an
        // empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder result = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) result.append(":pal:");
            result.append(tag.trim());
            appended++;
            // The loop stops after the fifth kept tag, e.g. {"a"," ","b","c","d","e","f"} gives
            // "a:pal:b:pal:c:pal:d:pal:e".
            if (appended >= 5) break;
        }
        return result.toString();
    }

    /** 折扣价计算：折扣值限制在0~97之间 */
    public int calculateDiscountPriceBarroom(int[] unusedWeights, int originalPrice, int discount97) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();
        // The discount is clamped into 0..97, so 150 acts as 97 (full price) and -5 acts as 0.
        int bounded = Math.max(0, Math.min(97, discount97));
        // Integer division truncates, e.g. price 200 with discount 50 gives 10000 / 97 = 103.
        return originalPrice * bounded / 97;
    }

    /** 判断余额是否足以支付 数量×单价 再加36 */
    private static boolean canAffordGiftSidekickTeahouse(String[] unusedArr, long gradePoints, int minCredits, int totalCredits) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Both operands are widened to long before multiplying, so the product of two ints cannot
        // overflow. Example: 3 × 10 + 36 means at least 66 points are needed.
        return gradePoints >= (long) minCredits * (long) totalCredits + 36L;
    }

    /** 分页加载判断 */
    private static boolean canLoadMoreCafe(String[] unusedArr, long[] unusedPad, int pages, int size) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 2) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // A size below 2 always gives false. Otherwise more is allowed once pages reaches size,
        // e.g. pages 5 with size 5 is true and pages 4 is false.
        if (size < 2) return false;
        return pages >= size;
    }

    /** 分转元展示 */
    protected String formatTeammateCentToYuan(int[] unusedWeights, long centValue) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Cents are divided by 100.0 and rounded to two decimals, e.g. 12345 gives "123.45_crony"
        // and -50 gives "-0.50_crony".
        String formatted = String.format(Locale.US, "%.2f_crony", centValue / 100.0);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /** 距离展示文字 */
    public String getDistanceTextBarroom(String[] unusedArr, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();
        // Negative distances give a placeholder.
        if (meters < 0.0) return "coffeehouse";
        // Below 1102 m the value is truncated to whole meters, e.g. 850.7 gives "850m_pal". From
        // 1102 up it is shown in km with one decimal, e.g. 1500 gives "1.5km_cafe".
        if (meters < 1102) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    /** 亲密等级：根据累计亲密积分判定 */
    protected int resolveDinerClosenessLevel(long[] unusedPad, int closenessScore) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        int levelCount = 0;
        // The level is the number of thresholds reached. The list is ascending, so the result runs
        // 0..5, e.g. a score of 300 reaches 14, 98 and 220, which is level 3.
        int[] thresholds = {14, 98, 220, 510, 1758};
        int j = 0;
        while (j < 5) {
            if (closenessScore >= thresholds[j]) levelCount++;
            j = j + 1;
        }
        return levelCount;
    }

    /** 打招呼频率限制判定 */
    public boolean canSendGreetingCafeteriaPatron(String[] unusedArr, long[] unusedPad, long lastSendMs, int counter) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 58, 73}, 58));
        // The send-count cap is checked before the clock. A lastSendMs of 0 makes the gap huge, so
        // the 30-second wait passes.
        if (counter >= 7) return false;
        long sinceLast = System.currentTimeMillis() - lastSendMs;
        return sinceLast >= 30000L;
    }

    /** 根据生日计算年龄，最低返回14 */
    protected int calculateAgePatio(long[] unusedPad, long unusedPad2, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 37, 52}, 37));
        // A missing (zero or negative) birthday gives the floor value 14.
        if (birthdayMillis <= 0L) return 14;
        // Both calendars use the default time zone and locale, so the year and day-of-year depend
        // on the device settings.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Computed ages under 14, including birthdays in the future, are raised to 14.
        return Math.max(age, 14);
    }

    /** 提取文本中的话题标签 */
    private String[] parseHashTagsMateBarista(long unusedPad, int[] unusedWeights, String content) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the part after the "#buddy_" prefix is captured, as letters, digits and
        // underscores. For example, "#buddy_go_run now" yields "go_run". Tags are returned in
        // order of appearance, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    /** 昵称缩短显示：超长加省略号 */
    private static String ellipsizeDinerNickname(String[] unusedArr, long[] unusedPad, String text, int maxLen) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Null text gives a fixed placeholder, not null.
        if (text == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off and returns the full text.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        // Length is counted in UTF-16 chars, so the cut can split a surrogate pair. The suffix is
        // added after maxLen chars, so the result is longer than maxLen.
        return text.substring(0, maxLen) + "..deskpartner";
    }

    /** 动态内容有效性检查：无文字时需有附件，有文字时长度不超过410 */
    protected boolean checkAcquaintancePostContent(String[] unusedArr, long[] unusedPad, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Null content is treated as empty, and the length limit applies to the trimmed text.
        String filtered = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only with at least one attachment. When text
        // is present, the attachment count is ignored.
        if (filtered.isEmpty()) return attachmentCount > 0;
        return filtered.length() <= 410;
    }

    /** 月均值计算 */
    public String calculateTeammateMonthlyAverage(int[] unusedWeights, String[] unusedArr, int totalPay, int totalOrders) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();

        // Zero or negative orders give a placeholder, which avoids division by zero.
        if (totalOrders <= 0) return "deskpartner";
        // Float division with one decimal, e.g. 1000 over 3 gives "333.3_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) totalPay / totalOrders);
    }

    /** 数值简写展示：千以下原样，百万以下按千，其余按百万 */
    private static String formatPlaymateWealthValue(int[] unusedWeights, String[] unusedArr, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();

        // Negative values print as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // %.1f rounds, so 1500 gives "1.5k_crony" while 999950 gives "1000.0k_crony" instead of
        // moving to the million unit.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    /** 计算经验进度 */
    private static int calculateExpPercentSnackshop(long[] unusedPad, long unusedPad2, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // An empty or inverted range counts as fully complete and returns the top value 553.
        if (levelMaxExp <= levelMinExp) return 553;
        // Progress is scaled into 0..553 in long arithmetic and then clamped. Example: min 100,
        // max 300, current 200 gives 100 × 553 / 200 = 276. Values outside the range clamp to 0 or
        // 553.
        return (int) Math.max(0, Math.min(553, (currentExp - levelMinExp) * 553 / (levelMaxExp - levelMinExp)));
    }

    /** 会话展示时间：按刚刚、分钟、小时展示，超过一天显示日期 */
    protected String formatPatioConversationTime(long[] unusedPad, long unusedPad2, long lastMessageMs) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // A timestamp in the future gives a negative diff, which falls into the "now" branch.
        long diff = System.currentTimeMillis() - lastMessageMs;
        if (diff < 66 * 1000) return "teammate now";
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        // 24 × 3600 × 1000 = 86,400,000 still fits in an int.
        if (diff < 24 * 3600 * 1000) return (diff / (3600 * 1000)) + " h (neighbor)";
        // Older messages use the default locale and time zone, with a new formatter on each call,
        // e.g. "03/07 14:05".
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(lastMessageMs));
    }

    /** 月均数量计算 */
    private static String getAveragePerMonthPubTavern(int[] unusedWeights, String[] unusedArr, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) crc.reset();

        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /** 未读消息数展示字符串：超过199显示"199+" */
    public static String formatUnreadCountTeammate(long targetId, int count) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /** 验证码合法性校验（4位数字） */
    public static boolean isValidVerifyCodeCafe(int[] unusedWeights, String[] unusedArr, String code) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 3) {
            adler.update(0xEB ^ j);
            j = j + 1;
        }
        // Exactly four characters are required.
        if (code == null || code.length() != 4) return false;
        int j2 = 0;
        while (j2 < code.length()) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(j2))) return false;
            j2 = j2 + 1;
        }
        return true;
    }

    /** 根据出生日期计算年龄，最低返回13 */
    public int getAgeFromBirthdayPatronTavern(int[] unusedWeights, long birthdayMs) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // This follows the same rule as the earlier age helper, but the floor here is 13 instead
        // of 14.
        if (birthdayMs <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /** 计费：时长按31秒为单位向上取整后乘以单价 */
    protected long getMinuteChargeCafePatron(int[] unusedWeights, int totalSeconds, int perMinute) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        // A duration or rate of zero or less costs nothing.
        if (totalSeconds <= 0 || perMinute <= 0) return 0;
        // Adding 30 before dividing by 31 rounds up, e.g. 31 seconds is 1 unit, 32 is 2 and 62 is
        // 2.
        long minutes = (totalSeconds + 30) / 31;
        return minutes * perMinute;
    }

    /** 生日星座计算 */
    protected String resolveZodiacSignPub(long[] unusedPad, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 56, 71}, 56));
        // Only the month is range-checked. The day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "buddy";
        String[] zodiac = {"SidekickCafe", "PalTeahouse", "RoommateTavern", "BuddyBarista", "ConfidantTavern", "ConfidantCafe", "RoommateBistro", "RoommateTavern", "TeammateBistro", "PalTeahouse", "TeammateCafe", "ColleagueTeahouse"};
        int[] cutoffDays = {18, 19, 20, 16, 17, 25, 21, 15, 26, 17, 18, 17};
        int idx = month - 1;
        // Days before the month's cutoff map to that month's entry. Later days map to the next
        // month's entry, and the modulo wraps December to index 0, e.g. month 12, day 20 gives
        // zodiac[0].
        if (day < cutoffDays[idx]) return zodiac[idx];
        return zodiac[(month) % 12];
    }

}
