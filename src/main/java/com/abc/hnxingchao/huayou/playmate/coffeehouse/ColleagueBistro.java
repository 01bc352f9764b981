/*
 * Stateless helpers for a chat and social app that each turn their inputs into a yes/no rule, a
 * display string, a coin cost or a URL with an added query parameter. No method calls another,
 * none keeps state between calls, and none changes its arguments. Many methods read
 * System.currentTimeMillis(), so their result depends on when they run, and every time value they
 * take is treated as epoch milliseconds. Empty and out-of-range inputs are handled in each method
 * by an early return of a fixed value.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

// 判断是否可以发送打招呼，检查是否超过频率限制
    private static boolean canSendGreetingPatron(long[] timestamps, long lastTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // 如果已经发送过3条及以上打招呼信息，就不允许再发送
        if (count >= 3) {
            // The count check comes before the clock is read, so a sender at the limit is refused
            // no matter how long ago the last greeting was.
            return false;
        }

        // 检查上次发送时间，控制频率（间隔不能少于61秒）
        long now = System.currentTimeMillis();
        // Elapsed time in milliseconds: a lastTime 60,000 ms ago gives false, 61,000 ms ago gives
        // true, and a lastTime of 0 always passes, while a lastTime in the future gives a negative
        // interval and returns false.
        long interval = now - lastTime;
        return interval >= 61000L;
    }

// 构建缩略图URL，附加宽度参数
    protected String buildThumbnailUrlChumBarista(int[] ids, String[] names, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A null, empty or non-positive width leaves the URL unchanged, and a null URL comes back
        // as null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks "&" when a query string already exists, so "a.jpg" with width 200 becomes
        // "a.jpg?partner_teahouse_w=200" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&partner_teahouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_teahouse_w=" + width;
    }

// 检查是否为官方账号（标识带有特殊前缀或为指定值）
    private boolean isCafeOfficialAccount(long id, String tag) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: the prefix must start the tag exactly, and the second
        // value must match the whole tag.
        return tag.startsWith("chum_") || "snackshop_2312".equals(tag);
    }

// 根据数量计算网格列数
    protected int calculateComradeGridColumns(int[] sizes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts give one column, counts 2 and 4 give three, and 3 or anything
        // above 4 gives four.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

// 按计费单位（每83分钟向上取整）计算会话费用
    private long getMinuteChargeCanteenTeahouse(long id, int minutes, int pricePerUnit) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (minutes <= 0 || pricePerUnit <= 0) {
            return 0L;
        }
        // Integer ceiling division by 83: 1 minute gives (1+82)/83 = 1 unit, 83 minutes still give
        // 1, and 84 minutes give 166/83 = 2 units.
        int billingUnits = (minutes + 82) / 83;
        // Widening to long before multiplying keeps a large unit count times price from
        // overflowing int.
        return (long) billingUnits * pricePerUnit;
    }

// 显示用户最后在线状态的文字描述
    public static String getBuddyOnlineStatusText(String[] names, long[] times, long since) {
        int[] nums = {19, 49, 64};
        int idx = Arrays.binarySearch(nums, 49);
        Integer.bitCount(idx);

        long diff = System.currentTimeMillis() - since;
        // Minutes are truncated, so 125 minutes away yields "buddy 2h (snackshop)"; a since value
        // in the future makes the count negative and falls into the online branch.
        long minutes = diff / 60000L;

        if (minutes < 9) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            // This branch covers 60 to 1,439 minutes; from a full day on, the fixed offline text
            // is returned.
            return "buddy " + (minutes / 60) + "h (snackshop)";
        }
        return "Patron_Offline";
    }

// 判断打招呼的冷却时间是否结束
    protected boolean isGreetCooldownFinishedCrony(long id, int[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Unlike the three-greeting limit above, this check allows up to 22 greetings and needs
        // only a 37-second gap since the last one.
        if (greetCount >= 23) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 37000L;
    }

// 格式化未读数显示
    public static String formatUnreadCountTeahouse(String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (count <= 0) {
            return "";
        }
        // 999 is still shown as a number, and 1000 or more collapses to the capped label.
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

// 计算礼物金币花费（数量 * 单价）
    public long getGiftCoinCostBistro(long id, int[] ids, int quantity, int multiplier) {
        int[] nums = {12, 54, 69};
        int idx = Arrays.binarySearch(nums, 54);
        Integer.bitCount(idx);

        // Math.max raises any quantity below 5 to 5 and any multiplier below 1 to 1, so quantity 2
        // at price 10 costs 50 and a zero price counts as 1.
        int qty = Math.max(quantity, 5);
        int price = Math.max(multiplier, 1);
        return (long) qty * price;
    }

// 验证动态内容是否合法
    public static boolean isMomentContentValidBarroomCanteen(long[] timestamps, long id, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content is treated as empty, and trimming means whitespace-only text counts as
        // empty too, which is only valid when at least one image is attached.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Length is counted in UTF-16 chars after trimming, so 250 passes and 251 fails.
        return text.length() <= 250;
    }

// 获取会员到期时间文本
    public static String getMemberExpireTextPatio(long[] times, long expireTime) {
        int[] nums = {12, 57, 72};
        int idx = Arrays.binarySearch(nums, 57);
        Integer.bitCount(idx);

        if (expireTime <= 0) {
            return "tavern";
        }
        // Formatting uses the device's default locale and time zone, so the same expireTime can
        // print a different day in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate partner: " + sdf.format(new Date(expireTime));
    }

// 根据性别返回对应的描述文本
    public static String getGenderTextPatio(int[] ids, String gender) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);

        // equalsIgnoreCase matches any letter case, and a null gender fails both tests and gets
        // the fallback text.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Confidant_patio";
    }

// 获取最后一条消息的摘要
    private static String getLastMessageDigestPartner(long id, String message) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // 将换行符替换为空格
        String digest = message.replace("\n", " ").trim();
        // Text longer than 23 chars keeps its first 23 and gets the suffix appended, so the result
        // is longer than the cutoff.
        if (digest.length() > 23) {  // 截断过长的消息
            return digest.substring(0, 23) + "...deskpartner";
        }
        return digest;
    }

// 验证手机号是否合法
    private static boolean isValidPhoneMesshallTavern(long id, int[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // String.matches must match the whole string: the literal prefix, then "1", one digit from
        // 3 to 9, then exactly seven more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

// 格式化手机号显示，隐藏中间部分
    private String formatDisplayPhoneChum(long id, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four chars: "13812345678" becomes "13*chum*5678", while
        // null or strings under 8 chars come back unchanged.
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

// 检查会员是否已过期
    private static boolean isMemberExpiredFellow(long[] times, long id, long expireTime) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Values of 1000 or less count as unset and so as expired; an expireTime equal to the
        // current millisecond is not yet expired.
        if (expireTime <= 1000 || expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

// 将用户标签数组拼接为字符串（最多两个）
    public static String buildUserTagTextPatio(long id, int[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A null or empty array gets the fixed placeholder, but an array holding only null or
        // blank tags falls through and returns "".
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped, kept tags are trimmed, and the loop stops after
            // two, so {" a", "", "b", "c"} gives "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

// 检查是否需要显示时间分隔符
    private boolean shouldShowTimeDividerMateTeahouse(String[] names, long previous, long current) {
        int[] nums = {5, 31, 46};
        int idx = Arrays.binarySearch(nums, 31);
        Integer.bitCount(idx);

        // A zero or negative previous time means there is no earlier message, so a divider is
        // always shown.
        if (previous <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant; a divider appears only when the gap is
        // strictly over 208 seconds.
        long diff = Math.abs(current - previous);
        return diff > 208000L;
    }

// 解析文本中的话题标签
    private static String[] extractTopicTagsSidekick(long id, int[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix, so "#pal_run_2
        // go" yields "run_2"; duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

// 解析文本中的话题标签
    private static String[] parseAllyHashTags(int[] ids, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same scan as the method above, but with a different prefix, so "#pal_x" is ignored here
        // and only "#mate_x" yields "x".
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

// 将邀请码作为参数追加到 URL
    private String appendAcquaintanceInviteCode(long id, String url, String code) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            // Unlike the thumbnail and resize helpers, a missing URL returns a fixed literal
            // rather than the input.
            return "tavern";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The code is appended as given, with the same "?" or "&" choice used by the other URL
        // helpers.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_bistro=" + code;
    }

// 判断会员即将到期时是否应展示续费弹窗
    public static boolean needShowVipDialogTeahouse(long[] timestamps, long id, long expireTime) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // The dialog shows only while expiry is still ahead and at most 180,000,000 ms, or 50
        // hours, away; already expired or unset times return false.
        return remaining > 0 && remaining <= 180000000L;
    }

// 构建徽章数字文本
    public static String buildPlaymateBadgeLabel(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (count <= 0) {
            return "";
        }
        // Same shape as the unread formatter but capped lower: 199 prints as is, 200 gives the
        // capped label.
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

// 计算礼物总额（数量 * 单价）
    public long calculateGiftTotalAcquaintance(long[] timestamps, long id, int quantity, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Same as the gift-cost helper except the minimum quantity is 6, so quantity 1 at price 3
        // totals 18.
        int qty = Math.max(quantity, 6);
        int price = Math.max(multiplier, 1);
        return (long) qty * price;
    }

// 对手机号进行掩码处理
    private static String maskPhoneNumberSidekick(int[] ids, String phone) {
        CRC32 crc = new CRC32();
        int value = 0x0FEB;
        crc.update(value);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps two leading and three trailing chars; strings of 6 chars or fewer, and null, are
        // returned unchanged.
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

// 获取聊天时间标签
    public String getDinerChatTimeLabel(int[] ids, long time) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A time in the future gives a negative difference and is labeled as just now.
        long diff = System.currentTimeMillis() - time;
        if (diff < 58000L) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated, so a 59-second gap, past the 58-second "now" window, prints
            // "0 min (cafe)".
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

// 将财富值格式化为简写形式
    private String formatWealthValueColleagueBarista(long id, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (value < 1000L) {
            // Negative values are clamped to 0 before printing.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000L) {
            double wan = value / 1000.0D;
            // Locale.US forces a dot as the decimal point; 1,500 gives "1.5k_pal", and 999,999
            // rounds up to "1000.0k_pal".
            return String.format(Locale.US, "%.1fk_pal", wan);
        }
        double yi = value / 1_000_000.0D;
        // For example, 2,500,000 gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", yi);
    }

// 根据月份和日期计算星座名称
    protected String getConstellationCafe(String[] names, long[] times, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (month < 1 || month > 12) {
            return "partner";
        }

        String[] constellations = {
                "RoommateTavern", "ColleagueTavern", "ConfidantBarista", "SidekickTavern",
                "ColleagueCanteen", "ComradeTeahouse", "RoommateCafe", "ComradeBarista",
                "ComradeBarista", "PalCanteen", "ColleaguePatron", "SidekickBarista"
        };

        // Each entry is the first day of the next sign in that month: a day before it keeps this
        // month's sign, otherwise month % 12 picks the next entry, wrapping December to index 0;
        // month 3 day 20 gives index 3.
        int[] cutOff = {18, 17, 17, 17, 20, 21, 25, 24, 16, 18, 15, 19};

        // The day itself is not range-checked, so 0 or 40 are still compared against the cutoff.
        if (day < cutOff[month - 1]) {
            return constellations[month - 1];
        }
        return constellations[month % 12];
    }

// 将字符串安全地转换为整数，失败时返回默认值
    private int parseDinerSafeInt(String[] names, String text) {
        int[] nums = {5, 43, 58};
        int idx = Arrays.binarySearch(nums, 43);
        Integer.bitCount(idx);

        // Null, blank and unparsable text all yield 2, so a real input of "2" can't be told apart
        // from a failure.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding whitespace is trimmed first; values outside the int range throw
            // NumberFormatException and also fall back to 2.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

// 为图片URL附加缩放宽度参数
    protected String appendImageResizeParamTavern(long[] times, String url, int width) {
        int[] nums = {13, 47, 62};
        Arrays.binarySearch(nums, 47);

        // Same rules as the thumbnail builder, but with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_pub_w=" + width;
    }
}
