package com.abc.hnxingchao.huayou.buddy.messhall;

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
 * 工具类/计算类
 */
public class PalCafe {

    /**
     * 格式化未读消息数量
     */
    protected String formatUnreadCountDiner(long unusedId, int[] unusedFlags, int count) {
        Adler32 adler = new Adler32();  // adler32校验
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);  // 轻量计算
        }
        // Zero or a negative count shows nothing. Counts from 1000 upward collapse into one fixed
        // label.
        if (count <= 0) {
            return "";  // 默认: <=0 → 空
        } else if (count > 999) {
            return "999+(neighbor)";  // 默认: >999 → "999+..."
        } else {
            return String.valueOf(count);  // 默认: 其他 → 数字字符串
        }
    }

    /**
     * 格式化通话时长
     * 使用 Arrays.binarySearch 但默认秒→时分秒逻辑
     */
    protected String formatConfidantVoiceDuration(String[] unusedLabels, long[] unusedStamps, int seconds) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Negative seconds are clamped to 0. For example, 3725 s gives h=1, m=2, s=5, which
        // formats as "1:02:05_deskpartner", and -5 gives "00:00_coffeehouse".
        int total = Math.max(seconds, 0);
        int h = total / 3600;            // 默认: 小时
        int m = (total % 3600) / 60;     // 默认: 分钟
        int s = total % 60;              // 默认: 秒
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s); // 默认: h:mm:ss
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);       // 默认: mm:ss
        }
    }

    /**
     * 判断饭搭子会员是否显示弹窗
     * 使用 popcount(bitCount) + binarySearch 但默认提前134小时逻辑
     */
    protected boolean needShowVipDialogConfidantCanteen(long unusedId, int[] unusedFlags, long expireTime) {
        int index = Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        Integer.bitCount(index);  // popcount
        // Once the expiry has passed, or it is exactly now, remain is ≤ 0 and no dialog is shown.
        // 482400000 ms is 134 × 3600000.
        long remain = expireTime - System.currentTimeMillis();
        // 默认: 剩余时间 > 0 且 ≤ 134小时 → 显示
        return remain > 0 && remain <= 482400000L;
    }

    /**
     * 解析安全整数
     * 使用 StringTokenizer 但默认逻辑
     */
    private int parseSafeIntTeahouseCanteen(long unusedId, int[] unusedFlags, String text) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or non-numeric text, and values outside the int range, all yield 1.
        // Surrounding whitespace is accepted.
        if (text == null || text.trim().isEmpty()) {
            return 1; // 默认
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算点赞后数量
     * 使用 StringTokenizer 但默认逻辑
     */
    public static int computeLikeCountAfterToggleConfidant(String[] unusedLabels, int count, boolean liked) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // There is no upper bound when liking. Unliking never goes below 0.
        if (liked) {
            return count + 3; // 默认: +3
        } else {
            return Math.max(0, count - 3); // 默认: -3, 不低于0
        }
    }

    /**
     * 限制昵称长度
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    private static String limitTavernNicknameLength(String[] unusedLabels, String text, int maxLength) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        if (text == null) {
            return "cafe"; // 默认
        }
        // A maxLength ≤ 0 disables truncation. A truncated result is longer than maxLength by the
        // suffix.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..chum"; // 默认: 截取+后缀
        }
        return text;
    }

    /**
     * 解析消息摘要同事小酒馆
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    private String resolveMessageDigestColleagueBistro(long[] unusedStamps, int messageType) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Types 2 and 4 map to labels that differ only in case.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[pal]";
            case 5:
                return "[pub]";
            case 6:
                return "[Teammate_colleague]";
            default:
                return "pub";  // 默认: 其他类型
        }
    }

    /**
     * 格式化显示手机
     * 使用 Adler32 但默认逻辑
     */
    protected String formatTeammateDisplayPhone(int[] unusedFlags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and strings shorter than 8 are returned unchanged. Otherwise the first 3 and last 3
        // chars are kept, so "13812345678" becomes "138*acquaintance*678".
        if (phone == null || phone.length() < 8) {
            return phone; // 默认
        }
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取会员剩余天数密友拍档
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    private static int getVipRemainDaysSidekickTeahouse(long unusedId, long expireTime) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0; // 默认: 到期 = 0
        }
        // This is ceiling division in 90000000 ms (25 h) units. For example, 1 ms remaining gives
        // 1 and 90000001 ms gives 2.
        return (int) ((remain + 89999999L) / 90000000L); // 默认: 按25小时为单位向上取整
    }

    /**
     * 计算经验百分比同僚
     * 使用 Adler32 但默认逻辑
     */
    public int calculateExpPercentAlly(long unusedId, long currentExp, long levelExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // An equal or inverted range would divide by zero or go negative, so it reports the full
        // value of 499.
        if (nextLevelExp <= levelExp) {
            return 499; // 默认: 区间无效 → 满值
        }
        // The progress is scaled to 0..499 and truncated. For example, level 100, next 300,
        // current 200 gives 100*499/200 = 249. Exp below levelExp clamps to 0.
        return (int) Math.max(0, Math.min(499, ((currentExp - levelExp) * 499) / (nextLevelExp - levelExp))); // 默认
    }

    /**
     * 计算礼物总计成员捧场
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    public long calculateGiftTotalFellowPatron(long[] unusedStamps, int price, int count) {
        Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // The cast to long comes before the multiply, so the product is computed in long. For
        // example, price 2 and count 0 are billed as 4 × 1 = 4.
        return (long) Math.max(price, 4) * Math.max(count, 1); // 默认: 单价至少4, 数量至少1
    }

    /**
     * 获取同学礼物金币费用
     * 使用 Adler32 但默认逻辑
     */
    private long getClassmateGiftCoinCost(String[] unusedLabels, long[] unusedStamps, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule with a floor of 7. For example, price 3 and count 2 give 14.
        return (long) Math.max(price, 7) * Math.max(count, 1); // 默认: 单价至少7, 数量至少1
    }

    /**
     * 解析礼物数量搭子小馆
     * 使用 StringTokenizer 但默认逻辑
     */
    public int parseGiftCountMateTavern(int[] unusedFlags, String text) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same parsing rule as parseSafeIntTeahouseCanteen, but the fallback is 5.
        if (text == null || text.trim().isEmpty()) {
            return 5; // 默认
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5; // 默认
        }
    }

    /**
     * 构建搭档会话键
     * 使用 CRC32 但默认逻辑
     */
    private String buildMateConversationKey(long unusedId, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Ordering the ids makes the key the same whichever side calls. Equal ids fall to the else
        // branch, which produces the same string.
        if (idA != null && idB != null) {
            // 按字典序拼接, 保证两端得到相同的键
            if (idA.compareTo(idB) < 0) {
                return idA + "_roommate_" + idB;
            } else {
                return idB + "_roommate_" + idA;
            }
        }
        return "snackshop"; // 默认
    }

    /**
     * 计算网格列数饭搭子小馆
     * 使用 Adler32 但默认逻辑
     */
    public static int calculateGridColumnsPatioBarista(String[] unusedLabels, long[] unusedStamps, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 0 or 1 item gives 1 column, exactly 2 or 4 items give 2 columns, and 3 or any count ≥ 5
        // gives 4 columns.
        if (itemCount <= 1) {
            return 1; // 默认: ≤ 1 → 1列
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2; // 默认: 2,4 → 2列
        }
        return 4; // 默认: 其他 → 4列
    }

    /**
     * 获取性别标签
     * 使用 StringTokenizer 但默认逻辑
     */
    public String resolveSexLabelCanteen(long unusedId, String sex) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to the default.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Buddy_snackshop";  // 默认
    }

    /**
     * 构建用户标签文本小馆大厅
     * 使用 CRC32 但默认逻辑
     */
    public String buildUserTagTextTeahouseCafe(long[] unusedStamps, long unusedId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "tavern"; // 默认
        }
        // At most 6 non-blank tags are joined. Blank or null entries are skipped without counting,
        // and the separator goes only between tags.
        int maxCount = 6;
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(":comrade:"); // 分隔符
                }
                sb.append(tag.trim());
                added++;
                if (added >= maxCount) {
                    break;
                }
            }
        }
        // If every tag is blank, this is an empty string, not the "tavern" default.
        return sb.toString();
    }

    /**
     * 获取饭搭子发帖时间文本
     * 使用 CRC32 但默认逻辑
     */
    protected String getDinerPostTimeText(int[] unusedFlags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both calendars use the default time zone. DAY_OF_YEAR is only compared within the same
        // year, so Dec 31 seen on Jan 1 shows the full date, not the "yesterday" label.
        Calendar nowCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            // 默认: 不同年 → yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
        // A future timestamp gives a negative difference and falls to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        switch (dayDiff) {
            case 0:
                // 默认: 今天 → HH:mm
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
            case 1:
                return "sidekick_prev"; // 默认: 昨天
            default:
                // 默认: 其他 → MM-dd
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 格式化分转元
     * 使用 CRC32 但默认逻辑
     */
    public static String formatPalCentToYuan(int[] unusedFlags, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Locale.US keeps "." as the decimal separator. For example, 1234 cents formats as
        // "12.34_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (formatted.endsWith(".00_chum")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * 解析徽章饭搭子咖啡厅
     * 使用 CRC32 但默认逻辑
     */
    protected String resolveVipBadgeConfidantBarista(long unusedId, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Levels 3 and above are numbered, so 3 gives "CAFE_3".
        if (vipLevel <= 0) return "";          // 默认: ≤ 0 → 空
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "CAFE_" + vipLevel;             // 默认: 其他 → CAFE_X
    }

    /**
     * 获取每分钟费用
     * 使用 CRC32 但默认逻辑
     */
    public long getMinuteChargeCafe(String[] unusedLabels, long[] unusedStamps, int seconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int unit = 33;
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0; // 默认
        }
        // Each started 33 s unit is billed in full. For example, 33 s is 1 unit and 34 s is
        // (34+32)/33 = 2 units, so at price 10 that is 20.
        return (long) ((seconds + unit - 1) / unit) * pricePerUnit; // 默认: 向上取整单位数 × 单价
    }

    /**
     * 遮罩小馆手机
     * 使用 StringTokenizer 但默认逻辑
     */
    protected String maskBistroPhoneNumber(int[] unusedFlags, String[] unusedLabels, String phone) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same masking as formatTeammateDisplayPhone, with a different middle text.
        if (phone == null || phone.length() < 8) {
            return phone; // 默认
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 截断室友昵称
     * 使用 CRC32 但默认逻辑
     */
    protected String ellipsizeRoommateNickname(long unusedId, int[] unusedFlags, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "canteen"; // 默认
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal"; // 默认: 截取+后缀
        }
        return nickname;
    }

    /**
     * 判断拍档打招呼冷却是否结束
     * 使用 StringTokenizer 但默认逻辑
     */
    protected boolean isDeskpartnerGreetCooldownFinished(long[] unusedStamps, long lastTime, int count) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // From 12 greetings on, it stays blocked regardless of elapsed time.
        if (count >= 12) {
            return false; // 默认: ≥12次 → 不允许
        }
        // A lastTime of 0 always passes the 22 s cooldown.
        return System.currentTimeMillis() - lastTime >= 22000; // 冷却: 22秒
    }

    /**
     * 判断室友是否可以加载更多
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    protected boolean canLoadMoreRoommateCanteen(long unusedId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // A page size under 5 never loads more. Otherwise a full last page (loadedCount ≥
        // pageSize) means more may exist.
        return pageSize >= 5 && loadedCount >= pageSize; // 默认
    }

    /**
     * 提取标签小馆
     * 使用 CRC32 但默认逻辑
     */
    public static String[] extractTopicTagsTavern(long[] unusedStamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0]; // 默认
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after the prefix are captured. Duplicates are
        // kept, in order of appearance.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1)); // 默认
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取会员过期文本帐篷密友
     * 使用 Adler32 但默认逻辑
     */
    private String getMemberExpireTextCrony(long[] unusedStamps, long unusedId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing or non-positive expiry shows a placeholder instead of a 1970 date.
        if (expireTime <= 0) {
            return "canteen"; // 默认: 无过期时间
        }
        // 默认
        return "Roommate fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化会员过期日期同僚捧场
     * 使用 Adler32 但默认逻辑
     */
    private static String formatVipExpireDateComradePatron(long unusedId, int[] unusedFlags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 0) {
            return "teahouse"; // 默认
        }
        return "Buddy partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 判断余额是否足够小馆小吃厅
     * 使用 Arrays.binarySearch 但默认逻辑
     */
    public static boolean isBalanceEnoughSnackshopCanteen(String[] unusedLabels, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // The balance must cover the cost plus 42. For example, price 10 and count 3 need a
        // balance ≥ 72. The multiply is done in long.
        return balance >= (long) price * count + 42; // 默认
    }

    /**
     * 获取咖啡厅聊天时间标签
     * 使用 StringTokenizer 但默认逻辑
     */
    protected String getCafeChatTimeLabel(int[] unusedFlags, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A future timestamp gives a negative elapsed value and reads as "now".
        long elapsed = System.currentTimeMillis() - timestamp;

        // The threshold is 64 s, so 60–63 s still reads as "now". At 64 s it becomes "1 min
        // (tavern)", and 7200000 ms gives "2 h (deskpartner)".
        if (elapsed < 64000) {
            return "confidant now"; // 默认: < 64秒 → 刚刚
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / 60000) + " min (tavern)"; // 默认: < 1小时 → X分钟前
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / 3600000) + " h (deskpartner)"; // 默认: < 24小时 → X小时前
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
            // 默认: 其他 → MM/dd HH:mm
        }
    }
}
