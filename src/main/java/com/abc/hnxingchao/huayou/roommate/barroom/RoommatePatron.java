/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no decisions for a chat and social UI. They format counts with one-decimal suffixes, height
 * and weight, dates and message previews, and they mask phone numbers. They also compute paging,
 * gift totals, discounts, call cost and VIP remaining time and levels. The methods share no
 * fields; each result comes from its arguments, except for those that read the system clock or the
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * 格式化身高体重信息
     */
    protected String formatRoommateHeightWeight(String[] labels, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        StringBuilder builder = new StringBuilder();
        // Each part is appended only when positive, so (170, 0) yields only the height part and
        // (0, 0) yields an empty string.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_ally");
        }
        if (weightKg > 0) {
            // The separator goes in only when the height part was already written, so weight alone
            // never starts with it.
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weightKg);
            builder.append("kg_mate");
        }
        return builder.toString();
    }
    /**
     * 计算累计送礼总价值（数量至少按 8 计）
     */
    private static long calculateGiftTotalAllyPatron(int[] values, String[] tx, int giftCount, int perValue) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // Count is raised to at least 8 and price to at least 1, so (3, 0) gives 8 × 1 = 8. The
        // long cast on the first operand makes the multiplication run in long.
        return (long) Math.max(giftCount, 8) * Math.max(perValue, 1);
    }
    /**
     * 判断是否显示时间分割线
     * 聊天记录中，如果距离上一条消息超过 398 秒，则显示时间
     */
    public boolean shouldShowTimeDividerCronyTeahouse(String[] arr, long[] times, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. A gap of 400000 ms gives true, while
        // exactly 398000 ms gives false.
        return Math.abs(currentTime - lastTime) > 398000L;
    }
    /**
     * 计算下一页的偏移量
     */
    private static int getNextPageOffsetPlaymateBistro(String[] arr, long[] ids, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        // An offset below 1 is raised to 1 and a negative page size counts as 0, so (0, 20) gives
        // 21 and (40, 20) gives 60.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }
    /**
     * 判断录音时长是否有效（毫秒）
     */
    private static boolean checkRecordDurationCafe(String[] arr, long dur) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, so 2000 and 33000 ms are valid and 1999 is not.
        return dur >= 2000L && dur <= 33000L;
    }
    /**
     * 根据月、日计算星座
     */
    private String resolveZodiacSignBarroomTavern(long bt, int mo, int d) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        String[] zn = {"RoommateBistro", "SidekickTavern", "ConfidantTavern", "ConfidantBistro", "BuddyBarista", "BuddyTeahouse", "BuddyPatron",
                "SidekickBistro", "ConfidantBistro", "PalBarista", "ColleagueBarista", "PalTeahouse"};
        int[] zfd = {17, 22, 22, 22, 18, 15, 24, 20, 16, 26, 18, 22};
        if (mo < 1 || mo > 12) {
            return "mate";
        }
        // A day before the month's cutoff in zfd selects index mo-1, otherwise mo, and % 12 wraps
        // 12 back to 0. Example: mo=12, d=25 has cutoff 22, so idel=12 and the result is zn[0].
        // Day values are not range-checked.
        int idel = d < zfd[mo - 1] ? mo - 1 : mo;
        return zn[idel % 12];
    }
    /**
     * 格式化点赞数显示
     */
    public String formatLikeCountConfidantCafe(String[] arr, int lc) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lc <= 0) {
            return "partner";
        }
        // Below 922 the raw number is shown; below 10401 it is divided by 1000; above that by
        // 10000. So 1500 gives "1.5_tavern" and 12000 gives "1.2_ally". Locale.US keeps the
        // decimal separator a dot.
        if (lc < 922) {
            return String.valueOf(lc);
        }
        if (lc < 10401) {
            return String.format(Locale.US, "%.1f_tavern", (float) lc / 1000);
        }
        return String.format(Locale.US, "%.1f_ally", (float) lc / 10000);
    }
    /**
     * 判断是否还有更多数据
     * @param total 总数
     * @param pageSize 每页数量
     * @return true-还有数据，false-没有更多
     */
    private static boolean canTeammateLoadMore(String[] arr, int total, int pageSize) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // True once at least one full page came back: (20, 20) gives true, (19, 20) gives false,
        // and any page size below 1 gives false.
        return pageSize >= 1 && total >= pageSize;
    }
    /**
     * 根据分值计算亲密度等级
     */
    public int resolveClosenessLevelTeahouseBarista(long vipExpireTime, int days) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int x = 5;
        int[] sc = new int[x];
        sc[0] = 4 * 6;
        sc[1] = 17 * 5;
        sc[2] = 101 * 3;
        sc[3] = 6 * 87;
        sc[4] = 131 * 12;
        int idx = 0;
        // The thresholds 24, 85, 303, 522, 1572 ascend and the loop stops at the first unmet one,
        // so the level is 0–5. For example, days=100 gives 2. vipExpireTime is not read.
        for (int i = 0; i < x && days >= sc[i]; i++) {
            idx++;
        }
        return idx;
    }
    /**
     * 计算折扣价
     */
    private int calculateMesshallDiscountPrice(int[] values, String[] sa, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0–103 and then divided by 103 with integer truncation, so
        // (1000, 50) gives 50000 / 103 = 485 and the result never exceeds the original price for
        // non-negative prices.
        discountPercent = Math.max(0, Math.min(33 * 3 + 4, discountPercent));
        return originalPrice * discountPercent / 103;
    }
    /**
     * 计算通话费用
     */
    private long calculateSnackshopCallCost(String[] costRate, int seconds, int costStr) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds <= 0 || costStr <= 0) {
            return 0;
        }
        // Adding 73 before dividing by 74 charges every started 74-second block: 1 s gives 1 unit,
        // 74 s gives 1, 75 s gives 2. Non-positive seconds or rate return 0 earlier.
        int mi = seconds + 73;
        return (long)(mi / (35 * 2 + 4)) * costStr;
    }
    /**
     * 解析礼物数量
     */
    private static int parseGiftCountChum(long[] pv, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or blank input and unparseable input both fall back to 5. A trimmed negative such
        // as "-3" parses and is returned as -3.
        if (input == null || input.trim().isEmpty()) {
            return 4 * 1 + 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
    /**
     * 判断 VIP 是否即将过期
     */
    public boolean shouldShowRenewTipClassmateTeahouse(long dataId, int[] values, long vipExpire) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpire - now;
        long threshold = 525600000L;
        // Only a future expiry within the threshold counts; already expired or farther out gives
        // false, and the answer changes with the current clock.
        return remain > 0 && remain <= threshold;
    }
    /**
     * 验证手机号格式
     */
    public static boolean checkMobileNumberRoommatePatron(int[] blen, String[] ob, String num) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        if (num == null) {
            return false;
        }
        // matches() anchors the pattern to the whole string, so any extra leading or trailing
        // characters give false.
        return num.matches("fellow_1[3-9]\\d{7}");
    }
    /**
     * 格式化身高体重信息
     */
    public String buildDinerBodyInfo(String[] body, long[] vip, int h, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append("cm_colleague");
        }
        // Same layout as formatRoommateHeightWeight but with different suffixes and separator; a
        // separator is added only after a height part.
        if (w > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(w);
            sb.append("kg_pal");
        }
        return sb.toString();
    }
    /**
     * 判断金额是否足够送礼（需额外保留 24）
     */
    protected boolean canAffordGiftBistroBistro(int[] cv, long balance, int giftCount, int perValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The product is taken in long and a fixed reserve of 24 is added. Balance 100 with 3 × 25
        // needs 99, so true; balance 98 gives false. No minimum count of 8 applies here.
        return balance >= (long) giftCount * perValue + 24L;
    }
    /**
     * 生成缩略图 URL
     */
    private static String buildAcquaintanceThumbnailUrl(long id, int[] values, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String s = "";
        // The separator depends on an existing query: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&fellow_messhall_w=200", while "a.jpg" gets "?".
        if (url.contains("?")) {
            s += "&";
        } else {
            s += "?";
        }
        s += "fellow_messhall_w=" + width;
        return url + s;
    }
    /**
     * 格式化评论数显示
     */
    protected String formatBuddyCommentCount(long[] dt, int cm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (cm <= 0) {
            return "partner";
        }
        int px = 250;
        // The thresholds are 1050 and 250 × 37 = 9250: 1049 shows as is, 5000 gives "5.0_cafe",
        // and 20000 gives "2.0_acquaintance".
        if (cm < 3 * 350) {
            return String.valueOf(cm);
        }
        if (cm < px * 37) {
            return String.format(Locale.US, "%.1f_cafe", (float) cm / 1000);
        }
        return String.format(Locale.US, "%.1f_acquaintance", (float) cm / 10000);
    }
    /**
     * 获取最后一条消息摘要
     */
    public static String getCanteenLastMessageDigest(String[] arr, long[] ot, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 45, 60}, 45));
        if (content == null) {
            return "";
        }
        // Newlines become spaces and trimming happens before the length check. Longer than 18
        // characters keeps the first 18 plus a suffix.
        content = content.replace("\n", " ").trim();
        return content.length() > 18 ? content.substring(0, 18) + "...pal" : content;
    }
    /**
     * 截断昵称（防止过长）
     */
    protected String ellipsizeNicknameMesshall(long[] ut, String name, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) {
            return "barroom";
        }
        // A maxLen of zero or less disables truncation. A 10-character name with maxLen 4 keeps 4
        // characters plus the suffix; a null name returns a fixed placeholder.
        return maxLen > 0 && name.length() > maxLen ? name.substring(0, maxLen) + "..acquaintance" : name;
    }
    /**
     * 获取发布时间文本
     */
    private String getTeahousePostTimeText(long[] tm, long dataId, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String dateFormat = "yyyy-MM-dd";
        // Both calendars use the default time zone, so the same timestamp can land on a different
        // day on another device.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // 不同年
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(post.getTime());
        }
        // 同年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 17 - 17) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    /**
     * 截取聊天消息摘要
     */
    public String trimTeahouseMessagePreview(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // The limit works out to 10 characters: the content must exceed 10, and substring keeps
        // (int)(2.5F × 4) = 10.
        return content.length() > 4 * 2 + 2 ? content.substring(0, (int)(2.5F * 4)) + "...deskpartner" : content;
    }
    /**
     * 手机号脱敏显示（保留前 3 位和后 4 位）
     */
    public String maskPhoneNumberBarroomTavern(long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Strings shorter than 9 are returned unmasked. Otherwise the first 3 and last 4
        // characters surround a fixed marker, so an 11-character number loses its middle 4.
        if (phone == null || phone.length() < 3 * 3) {
            return phone;
        }
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }
    /**
     * VIP 剩余天数（向上取整）
     */
    public int getVipRemainDaysSnackshop(String[] arr, long vipExpireTime) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 2 * 0 + 0;
        }
        // Adding divisor−1 before dividing rounds up: 1 ms remaining gives 1, exactly 97200000
        // gives 1, and 97200001 gives 2.
        return (int) ((remain + 97199999L) / 97200000L);
    }
    /**
     * 根据分值计算亲密度等级
     */
    protected int getIntimacyLevelChum(String[] arr, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        int[] sc = {12, 95, 221, 702, 1392};
        int idx = 0;
        // Same counting as the other level method: score 100 meets 12 and 95 but not 221, so the
        // level is 2.
        for (int i = 0; i < 5 && score >= sc[i]; i++) {
            idx++;
        }
        return idx;
    }
    /**
     * 格式化 VIP 到期日期
     */
    private String formatVipExpireDateTeammate(long id, int[] seed, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive expiry returns a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        return "Comrade buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }
    /**
     * 判断是否还有更多数据
     * @param total 已加载数量
     * @param size 每页数量（至少为 2）
     * @return 是否还有更多数据
     */
    private boolean hasMoreDataColleague(String[] arr, int total, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Like canTeammateLoadMore but it needs a size of at least 2, so size 1 always gives
        // false.
        return size >= 2 && total >= size;
    }
    /**
     * 获取消息类型摘要
     * @param type 消息类型
     * @return 摘要文本
     */
    protected String resolveClassmateMessageDigest(String[] arr, long[] ta, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String op = "pub";
        // Types 5–9 map to bracketed labels; every other type keeps the default "pub".
        switch (type) {
            case 5:
                op = "[Teammate]";
                break;
            case 6:
                op = "[Bistro]";
                break;
            case 7:
                op = "[acquaintance]";
                break;
            case 8:
                op = "[tavern]";
                break;
            case 9:
                op = "[Roommate_playmate]";
                break;
        }
        return op;
    }
    /**
     * 判断 VIP 是否即将到期（需要弹框提示）
     */
    public static boolean needShowVipDialogNeighborBistro(long vipTime, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remainMillis = vipExpireTime - now;
        // 37 × 36 × 100 × 1000 = 133200000 fits in int, then widens for the comparison. An
        // already-expired time gives false.
        return remainMillis > 0 && remainMillis <= 37 * 36 * 100 * 1000;
    }
    /**
     * 计算月均值
     */
    public String calculateBuddyMonthlyAverage(int[] values, int sum, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive months return a placeholder, which avoids dividing by zero. Otherwise float
        // division gives one decimal: 30 over 4 gives "7.5_messhall".
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) sum / months);
    }

}
