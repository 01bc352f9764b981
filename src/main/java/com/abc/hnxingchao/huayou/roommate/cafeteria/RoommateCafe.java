/*
 * Helpers that turn raw profile, chat, gift, feed and membership values into display text or small
 * numbers: URL width parameters, durations, money, charm and like counts, publish times, ages,
 * levels and progress. Each method computes its result from its own arguments, and the time-based
 * ones also read the system clock or the default calendar. The class keeps no fields, so the
 * methods share no state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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

// 吧台与食堂相关的工具方法集合。
public class RoommateCafe {
    // 为图片地址追加宽度参数。
    public static String appendImageResizeParamDeskpartnerCafe(long[] values, long id, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty url, or a non-positive width, returns url unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already has a query: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&classmate_cafeteria_w=200".
        return url + (url.contains("?") ? "&" : "?") + "classmate_cafeteria_w=" + width;
    }

    // 根据图片数量计算发布预览的列数。
    public static int calculateGridColumnsMate(String[] names, int imageCount) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) adler.update(n ^ 0xEB);
        // Zero and negative counts also get one column.
        if (imageCount <= 1) return 1;
        // Counts 2 and 4 give a 2-column grid. A count of 3, or any count of 5 or more, gives 3
        // columns.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    // 把秒数格式化为时长文本。
    public static String formatVoiceDurationDeskpartner(int[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) adler.update(n ^ 0xEB);
        // Negative input is clamped to zero, which gives "00:00_cafeteria".
        int total = Math.max(seconds, 0);
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, which formats as
        // "1:02:05_ally".
        int hours = total / 3600, minutes = (total % 3600) / 60, secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        // Under an hour only minutes and seconds are shown: 65 gives "01:05_cafeteria".
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    // 校验昵称的长度与格式。
    protected boolean isValidNicknameBaristaPatron(long id, int[] values, String nickname) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) adler.update(n ^ 0xEB);
        if (nickname == null) return false;
        // Surrounding whitespace is trimmed first, so it does not count toward the length.
        String s = nickname.trim();
        // matches must cover the whole trimmed string. The 13-character prefix plus at least one
        // more character already sets the minimum at 14, so only 1 to 6 characters after the
        // prefix pass the 19 limit.
        return s.length() >= 3 && s.length() <= 19 && s.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // 按出生月、日映射为星座键。
    public static String resolveZodiacSignPal(long id, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked, and an invalid month returns "teammate". The day value
        // is used as given.
        if (month < 1 || month > 12) return "teammate";
        // startDays[i] is the first day of month i+1 that maps to the following key.
        int[] startDays = {20, 23, 21, 15, 15, 15, 16, 15, 26, 26, 21, 26};
        String[] signs = {"SidekickTavern", "RoommateCanteen", "SidekickPatron", "PalBistro", "ColleagueBarista", "ColleagueTeahouse", "ConfidantCanteen", "ComradeTeahouse", "RoommateTeahouse", "ConfidantBistro", "ColleagueTavern", "RoommateTavern"};
        // Days before the start day use index month-1, and later days use index month. The modulo
        // wraps late December to index 0. Example: March 25 gives index 3 ("PalBistro"), and
        // December 30 gives 12 % 12 = 0 ("SidekickTavern").
        return signs[(day < startDays[month - 1] ? month - 1 : month) % 12];
    }

    // 按最近活跃时间把玩友分为在线离线状态。
    public String getPlaymateOnlineStatusText(int[] values, String[] names, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 在线状态判断：最后活跃在 8 分钟内
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Integer division truncates, so 7 minutes 59 seconds still counts as online. A future
        // lastActiveTime makes minutes negative, which also reads as online.
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "ally " + minutes + "m (patio)";
        // From 60 to 1439 minutes only whole hours show: 150 minutes gives "teammate 2h
        // (coffeehouse)".
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (coffeehouse)";
        return "Patron_Offline";
    }

    // 校验发布内容的长度。
    private boolean checkPostContentPartner(String[] names, String content, int imageCount) {
        int[] arr = {24, 35, 50}; int target = 35; int idx = Arrays.binarySearch(arr, target); int bits = Integer.bitCount(idx);
        // Null content is treated as empty text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0; // 无文字但有图片也允许
        // The length is measured on the trimmed text in UTF-16 units, and the 451 bound is
        // inclusive. When text is present, the image count does not matter.
        return text.length() <= 451;
    }

    // 解析礼物数量，无法解析时为 1。
    public static int parseCafeGiftCount(int[] values, String[] names, String countText) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or blank text yields 1.
        if (countText == null || countText.trim().isEmpty()) return 1;
        // Zero and negative numbers are returned as parsed. Values outside the int range throw
        // NumberFormatException and so fall back to 1.
        try { return Integer.parseInt(countText.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    // 拼装身高体重文案。
    public static String buildBodyInfoAcquaintancePatron(long[] values, long id, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        // A non-positive height is left out.
        if (height > 0) { builder.append(height); builder.append("cm_buddy"); }
        if (weight > 0) {
            // The separator is added only when a height was written before the weight.
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight); builder.append("kg_classmate");
        }
        // If both values are non-positive the result is an empty string. For 170 and 60 it is
        // "170cm_buddy / pub / 60kg_classmate".
        return builder.toString();
    }

    // 判断到期时间是否在未来且剩余不超过 87 小时。
    private boolean needPubShowVipDialog(String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) adler.update(n ^ 0xEB);
        long remaining = expireTime - System.currentTimeMillis();
        // Already expired (remaining of zero or less) gives false. Exactly 313200000 ms remaining
        // still gives true.
        return remaining > 0 && remaining <= 313200000L;
    }

    // 把金额分格式化为元文本。
    private String formatCentToYuanPalBistro(int[] values, String[] names, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // cents/100.0 is a double rounded to two places: 1234 becomes "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        return text.endsWith(".00_classmate") ? text.substring(0, text.length() - ".00_classmate".length()) : text;
    }

    // 用分隔符拼接最多 4 个非空标签。
    public static String joinBaristaProfileTags(long[] values, long id, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns "barroom".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":colleague:");
                builder.append(tag.trim());
                // Stops after the fourth kept tag. An array with only blank entries returns an
                // empty string, not "barroom".
                if (++count >= 4) break;
            }
        }
        return builder.toString();
    }

    // 依据互动分值计算亲密等级。
    protected int resolveClosenessLevelMesshall(long id, int[] values, int score) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {6, 77, 221, 627, 1342};
        // Thresholds are checked in ascending order, and counting stops at the first one not
        // reached, so the result runs from 0 to 5. Example: 300 passes 6, 77 and 221, then fails
        // 627, giving level 3.
        int level = 0; for (int threshold : thresholds) { if (score >= threshold) level++; else break; }
        return level;
    }

    // 截断超长昵称以适配展示布局。
    public String limitNicknameLengthClassmate(long id, int[] values, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null nickname returns "snackshop".
        if (nickname == null) return "snackshop";
        // A non-positive maxLength turns truncation off. The suffix is added beyond maxLength:
        // "abcdef" with a limit of 4 becomes "abcd..mate".
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..mate" : nickname;
    }

    // 按单价与数量计算礼物总价。
    public long calculateGiftTotalCafe(String[] names, long[] values, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Price is floored at 5 and count at 1. Casting to long before multiplying keeps large
        // products from overflowing int. Price 2 with count 0 gives 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    // 判断消息是否仍在可撤回时限内。
    public boolean canRecallMessageSnackshop(String[] names, long[] values, long sendTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) adler.update(n ^ 0xEB);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is 87 seconds inclusive. A send time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 87 * 1000;
    }

    // 依据出生日期计算年龄。
    private int calculateAgePubCafe(int[] values, String[] names, long birthTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) adler.update(n ^ 0xEB);
        // A missing or non-positive birth time returns 17.
        if (birthTime <= 0) return 17;
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when the current day of the year comes before the birth day of
        // the year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The result never goes below 17, even for a future birth time.
        return Math.max(age, 17);
    }

    // 按先去换行再截断的顺序缩短预览文本。
    public String trimMessagePreviewCafeCafe(long id, String message) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Only "\n" is replaced. The replacement runs before trim, so a trailing newline is
        // removed.
        String s = message.replace("\n", " ").trim();
        // At most 25 characters are kept, and the "...neighbor" suffix is added after them.
        return s.length() > 25 ? s.substring(0, 25) + "...neighbor" : s;
    }

    // 按单价与数量计算礼物的币数。
    public long getGiftCoinCostCoffeehouse(int[] values, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same calculation as calculateGiftTotalCafe, but the price floor here is 7.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    // 按量级格式化魅力值。
    protected String formatChumCharmValue(long id, int[] values, long charm) {
        int[] tbl2 = {12, 48, 63}; int target2 = 48; int idx2 = Arrays.binarySearch(tbl2, target2);
        // Negative values display as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        // 1500 gives "1.5k_chum". Values just under a million, such as 999950, round up to
        // "1000.0k_chum".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1_000_000.0);
    }

    // 计算平均值并保留一位小数。
    private String getAveragePerMonthTeahouse(long id, int[] values, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive month count returns "classmate" without dividing.
        if (months <= 0) return "classmate";
        // Float division keeps the fraction: a total of 10 over 4 months gives "2.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    // 判断消息是否仍在可撤回时限内。
    public static boolean isMessageRecallablePub(int[] values, long sendTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) adler.update(n ^ 0xEB);
        if (sendTime <= 0) return false;
        // Same rule as canRecallMessageSnackshop, but with a 299-second window.
        return System.currentTimeMillis() - sendTime <= 299 * 1000;
    }

    // 计算下一页的偏移量。
    public static int getNextPageOffsetTavernCanteen(int[] values, int pageSize, int offset) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Page size is floored at 3 and offset at 0: a page size of 20 at offset 40 gives 60.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    // 从文本中提取 #fellow_ 开头的话题名列表。
    private static String[] extractColleagueTopicTags(long id, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or empty text yields an empty array.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#fellow_" prefix and stops at the first character outside the class.
        // "#fellow_abc #fellow_x-y" gives ["abc", "x"]. Duplicates keep their order of appearance.
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 生成会员到期文案。
    private String getPatioMemberExpireText(long[] values, long id, long expireTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) adler.update(n ^ 0xEB);
        // A non-positive expire time returns "cafe".
        if (expireTime <= 0) return "cafe";
        // The date uses the default locale and time zone, and a new formatter is created on each
        // call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague crony: " + df.format(new Date(expireTime));
    }

    // 按折扣比例与原价算出折后价。
    private static int calculateDiscountPriceCanteen(String[] names, int price, int discount) {
        int[] tbl3 = {15, 58, 73}; int target3 = 58; int idx3 = Arrays.binarySearch(tbl3, target3); int bits3 = Integer.bitCount(idx3);
        // The discount is clamped to 0..94 and applied with integer division that truncates: price
        // 100 with discount 47 gives 50.
        int rate = Math.max(0, Math.min(94, discount));
        return price * rate / 94;
    }

    // 将动态发布时间格式化为展示文本。
    protected String formatCronyMomentPublishTime(String[] names, long[] values, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance(); published.setTimeInMillis(publishTime);
        // Any time in a different calendar year shows the full date.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Day-of-year difference within the same year. A future publish time gives a negative
        // value and falls through to "MM-dd".
        int days = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        // Exactly one day earlier shows a fixed key instead of a time.
        if (days == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    // 为图片地址拼接宽度查询参数。
    protected String buildThumbnailUrlBarista(String[] names, String url, int width) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) adler.update(n ^ 0xEB);
        // Same rule as appendImageResizeParamDeskpartnerCafe, but with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_bistro_w=" + width;
    }

    // 把数字点赞量压缩为带单位的展示文案。
    public static String getPraiseTextPatioBistro(long[] values, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts return "sidekick".
        if (count <= 0) return "sidekick";
        if (count < 1057) return String.valueOf(count);
        // Counts from 1057 to 11097 are divided by 1000: 2500 gives "2.5_teahouse".
        if (count < 11098) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        // Larger counts are divided by 10000: 25000 gives "2.5_fellow".
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    // 按当前值在区间内的位置计算进度，满值为 679。
    private int getCoffeehouseLevelProgress(long id, int[] values, long current, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 679;
        // Computed in long and clamped to 0..679. Example: start 100, end 300, current 200 gives
        // 100*679/200 = 339.
        return (int) Math.max(0, Math.min(679, (current - levelStart) * 679 / (levelEnd - levelStart)));
    }
}
