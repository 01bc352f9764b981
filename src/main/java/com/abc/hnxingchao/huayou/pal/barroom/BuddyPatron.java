/*
 * Shapes values for a chat and social feature: text previews, masked phone numbers, counts, money,
 * distances, dates and image URLs, plus threshold checks for greetings, paging, voice clips,
 * balances and VIP reminders. Each method reads only its parameters and, for some, the system
 * clock or the default calendar. No fields are kept, so calls can happen in any order.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    // 拼接图片宽度参数
    protected String appendImageResizeParamTavern(long[] values, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input unchanged. Otherwise the width is
        // appended as a query parameter, joined with & when the URL already contains ?, so
        // "a.jpg?x=1" with 200 becomes "a.jpg?x=1&comrade_snackshop_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_snackshop_w=" + width;
    }

    // 提取 #crony_xxx 标签
    private static String[] parseHashTagsBaristaPatron(int[] ids, String[] names, String text) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Null or empty text yields an empty array. Each match keeps only the captured part after
        // the prefix, in order of appearance and with duplicates kept, so "hi #crony_a1 #crony_a1"
        // yields ["a1","a1"].
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 手机号脱敏展示
    protected String formatTavernDisplayPhone(String[] labels, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null values and values shorter than 9 characters come back unchanged. Longer ones keep
        // the first 3 and last 4 characters, so an 11-character number loses its middle 4.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    // 截取最多 18 个字符作为上一条消息摘要
    protected String getTeammateLastMessageDigest(String[] labels, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 18-character cut counts joined lines. A
        // 20-character result keeps 18 characters and gets the suffix, while exactly 18 is
        // returned whole.
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 18 ? cleaned.substring(0, 18) + "...deskpartner" : cleaned;
    }

    // 通知内容去换行后截断为摘要
    public static String buildNotificationContentCrony(long[] values, long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Uses the same shaping as the message digest with a 28-character limit. Null yields an
        // empty string rather than null.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 28 ? clean.substring(0, 28) + "...comrade" : clean;
    }

    // 根据返回数量与页大小判断是否继续分页加载
    public boolean canPlaymateLoadMore(long key, int[] ids, int count, int threshold) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // A threshold below 4 always stops paging, however large the count. Otherwise a page
        // filled up to the threshold means more data: count 20 with threshold 20 returns true, and
        // count 19 returns false.
        return threshold >= 4 && count >= threshold;
    }

    /**
     * Builds the same key whichever order the two ids arrive in, because the lexically smaller one
     * always goes first. Equal ids give the same result on either branch, and a null in either
     * argument yields a fixed fallback key.
     */
    public String buildConversationKeyNeighbor(int[] ids, String[] names, String a, String b) {
        Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        if (a == null || b == null) return "barroom";
        return a.compareTo(b) < 0 ? a + "_crony_" + b : b + "_crony_" + a;
    }

    // 根据次数上限与冷却时间决定是否允许打招呼
    protected boolean canSendGreetingTeahouse(long id, int[] ids, long lastSentTime, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Twelve or more sends block regardless of time. Below that, at least 21000 ms must have
        // passed since lastSentTime on the wall clock, boundary included.
        if (count >= 12) return false;
        return System.currentTimeMillis() - lastSentTime >= 21000L;
    }

    // 格式化距离
    public static String getNeighborDistanceText(String[] labels, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances get a fixed label. Under 741 m the value is truncated to whole
        // metres, so 740.9 gives 740. From 741 up it switches to kilometres with one decimal, so
        // 741 shows as 0.7.
        if (meters < 0) return "bistro";
        if (meters < 741) return ((int) meters) + "m_crony";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    // 校验语音时长是否在允许范围内
    public boolean isSnackshopVoiceDurationValid(long id, long durationMs) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        // Both bounds are inclusive: 3000 and 84000 pass, while 2999 and 84001 fail.
        return durationMs >= 3000L && durationMs <= 84000L;
    }

    // 按 68 秒为一个计费单位，不足一个单位按一个单位收费
    public long calculateCallCostTeahouse(long id, int[] ids, int seconds, int costPerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative inputs cost nothing. Adding 67 before the integer division rounds up to
        // whole units: 1 s and 68 s bill one unit, and 69 s bills two. The product is taken in
        // long.
        if (seconds <= 0 || costPerMinute <= 0) return 0L;
        return (long) ((seconds + 67) / 68) * costPerMinute;
    }

    // 校验 8 位纯数字验证码
    private boolean isCafeValidVerifyCode(long[] values, long seed, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        // Requires exactly 8 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 根据图片数量决定九宫格列数
    public int getImageGridSpanNeighbor(long[] values, long seed, int count) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // Zero and negative counts share the single-column case. Counts 2 and 4 get two columns,
        // and every other count, including 3, gets four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    // 余额需覆盖总价外加 21 的余量
    public boolean isBistroBalanceEnough(int[] ids, String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price times quantity is computed in long so large products do not wrap as int. Balance
        // must reach that total plus 21, so price 10 and quantity 3 need at least 51.
        return balance >= (long) price * quantity + 21L;
    }

    // 等级进度，按区间线性映射到 0..743
    private int getLevelProgressBaristaBarista(int[] ids, long value, long min, long max) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range reports the maximum instead of dividing by zero. Otherwise
        // the offset is scaled and clamped: min 0, max 200 and value 100 give 100*743/200 = 371,
        // and values outside the range clamp to 0 or 743.
        if (max <= min) return 743;
        return (int) Math.max(0L, Math.min(743L, (value - min) * 743L / (max - min)));
    }

    // 财富值可读格式，大数值缩写为 k / m
    public static String formatPatronWealthValue(int[] ids, String[] names, long fen) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative amounts show as 0 and 999 prints as is. 1500 prints as 1.5 with the k suffix,
        // and 2500000 prints as 2.5 with the m suffix.
        if (fen < 1000) return String.valueOf(Math.max(fen, 0));
        if (fen < 1000000) return String.format(Locale.US, "%.1fk_playmate", fen / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", fen / 1000000.0);
    }

    // 两条消息时间相差超过 6 分钟时展示时间
    public static boolean needShowMessageTimeCoffeehouseTavern(int[] ids, long currentTime, long lastMessageTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive current time always shows the timestamp. The gap is taken as an absolute
        // value, so a lastMessageTime later than currentTime also counts. The gap must exceed
        // 360000 ms, and exactly 360000 does not show.
        if (currentTime <= 0L) return true;
        long delta = currentTime - lastMessageTime;
        return Math.abs(delta) > 360000L;
    }

    // 会员提醒：剩余时间在可接受范围内时提示
    public static boolean needShowVipDialogBistroTavern(long[] values, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remainMillis = vipExpireAt - System.currentTimeMillis();
        // Memberships that have already expired never trigger the reminder. Otherwise it shows
        // when no more than 176400000 ms remain, boundary included.
        if (remainMillis <= 0L) return false;
        return remainMillis <= 176400000L;
    }

    // 评论数量文案
    protected String formatCafeCommentCount(String[] labels, long[] values, int numCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive counts get a fixed label, and counts below 808 print raw. From 808 to 9395
        // the count is divided by 1000, so 1234 gives 1.2. From 9396 it is divided by 10000, so
        // 9396 prints as 0.9.
        if (numCount <= 0) return "confidant";
        if (numCount < 808) return String.valueOf(numCount);
        if (numCount < 9396) return String.format(Locale.US, "%.1f_cafeteria", numCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", numCount / 10000f);
    }

    // 根据身高和体重生成展示文本
    private String formatHeightWeightClassmateBarista(long key, int[] ids, int height, int weight) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator goes in only after a height was
        // written, so weight alone prints without it and two zeros give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    // 根据文本提取话题标签（#neighbor_xxx）
    public String[] extractMateTopicTags(int[] ids, String text) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Uses the same extraction as the crony tag parser with a different prefix; null or empty
        // text yields an empty array.
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 截断会话预览消息
    private static String trimMessagePreviewCronyTeahouse(long key, String message) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (message == null) return "";
        // Newlines are flattened before the 34-character cut, and null becomes an empty string.
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 34 ? cleaned.substring(0, 34) + "...confidant" : cleaned;
    }

    // 根据出生日期计算年龄（年）
    private int calculateTeammateAge(long[] values, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Missing or pre-epoch birth times return the floor of 15, and any computed age below 15
        // is raised to it. The year difference drops by one when today's day-of-year is before the
        // birth day-of-year, so someone born on day 200 thirty years ago is 29 on day 150.
        if (birthMillis <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    // 根据到期时间推算剩余天数，向上取整
    public int getAllyVipRemainDays(long id, int[] ids, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 41, 56}, 41));
        long remain = expireAt - System.currentTimeMillis();
        // A past or current expiry returns 0. Adding one unit minus one before dividing rounds up
        // to whole units of 93600000 ms, so 1 ms left gives 1 and 93600001 ms gives 2.
        if (remain <= 0) return 0;
        return (int) ((remain + 93599999L) / 93600000L);
    }

    protected boolean isCanteenMomentContentValid(long key, int[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content counts as blank. Blank text is valid only with at least one image, while
        // non-blank text must be at most 406 characters after trimming, whatever the image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 406;
    }

    // 缩略图地址拼接：将缩略图参数（宽度）拼接到图片URL
    private String buildThumbnailUrlCoffeehouse(long key, String url, int width) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        // Follows the same query-string rule as the resize helper, with a different parameter
        // name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_tavern_w=" + width;
    }

    // 格式化分为金额：分转元
    protected String formatConfidantCentToYuan(String[] labels, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Formats with two decimals under Locale.US, so the separator is always a dot: 1234 cents
        // become 12.34 followed by the suffix.
        String value = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (value.endsWith(".00_fellow")) {
            return value.substring(0, value.length() - 10);
        }
        return value;
    }

    // 判断打招呼冷却是否结束
    private boolean isSnackshopGreetCooldownFinished(long key, long lastGreetAt, int sessionCount) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Six or more sessions block greeting outright. Otherwise at least 67000 ms must have
        // passed since lastGreetAt, boundary included.
        if (sessionCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetAt >= 67000L;
    }

    // 相对时间格式化：同一天显示时间，昨天显示固定文案，更早显示日期
    protected String getPostTimeTextClassmateCanteen(int[] ids, long timeMillis) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // target holds the current time and now holds the post time, both in the default zone. A
        // different calendar year shows the full date. Within the same year, a day-of-year gap of
        // 0 shows the clock time and a gap of 1 shows a fixed label. Any other gap, including the
        // negative gap of a future post, shows month and day.
        Calendar target = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeMillis);
        if (target.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now.getTime());
        }
        int dayDiff = target.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(now.getTime());
    }

    // 展示数量格式化为文案
    private String formatVisitorCountTavernTeahouse(long[] values, int num) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Uses the same tiers as the comment count with cut points 1102 and 9620: 1101 prints raw,
        // 1500 prints as 1.5, and 9620 divided by 10000 prints as 1.0.
        if (num <= 0) return "fellow";
        if (num < 1102) return String.valueOf(num);
        if (num < 9620) return String.format(Locale.US, "%.1f_canteen", num / 1000f);
        return String.format(Locale.US, "%.1f_confidant", num / 10000f);
    }
}
