/*
 * Shared formatting, validation and small arithmetic helpers for display and business logic:
 * masked phone numbers, compact counts, relative post times, discounted prices, grid column
 * counts, closeness levels and input checks. The class has no fields, so no method reads or
 * changes shared state and calls can come in any order. Each result depends only on the arguments,
 * except that the time helpers also read the current clock, default time zone and default locale.
 * Callers turn these results straight into UI text or decisions; no helper calls another.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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
 * 同桌搭子相关界面与业务的共用方法集合
 */
public class RoommateTeahouse {

    /**
     * 按折扣计算价格（折扣基数 92）
     * @param price 原价
     * @param discount 折扣值
     * @return 折扣后价格
     */
    private static int calculateDiscountPriceTavernBarista(String[] tags, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped to 0..92 before integer division, so a discount of 46 on price
        // 100 gives 100*46/92 = 50, any discount above 92 returns the full price and any negative
        // one returns 0.
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    /**
     * 手机号脱敏：保留前 2 位与后 3 位
     */
    private String formatColleagueDisplayPhone(int[] mutex, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or strings shorter than 7 characters come back unchanged; otherwise "13812345678"
        // becomes "13*teammate*678".
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 点赞切换后的计数（步长 2，不低于 0）
     */
    private int computeSnackshopLikeCountAfterToggle(String[] tags, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Liking adds 2 with no upper bound; unliking subtracts 2 but is floored at zero, so a
        // count of 1 drops to 0 rather than -1.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 访客数格式化
     */
    protected String formatTavernVisitorCount(String[] tags, int count) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // Zero and negative counts share one placeholder text; 500 stays "500", 5000 becomes
        // "5.0_teahouse" (divided by 1000) and 25000 becomes "2.5_crony" (divided by 10000).
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 818) {
            return String.valueOf(count);
        }
        if (count < 10031) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 图片网格列数
     * @param count 图片数量
     * @return 列数
     */
    protected int getImageGridSpanNeighborTeahouse(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // One image or none gives 1 column, exactly 2 or 4 give a 2-column layout, and every other
        // count, such as 3 or 7, gives 3 columns.
        if (count <= 1) {
            return 1;
        }
        return count != 2 && count != 4 ? 3 : 2;
    }

    /**
     * 月均值格式化
     * @param total 总量
     * @param months 月数
     */
    public static String getPlaymateAveragePerMonth(long[] amount, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        // A non-positive month count returns the placeholder, which also avoids dividing by zero;
        // otherwise 10 over 4 months prints "2.5_cafeteria" using float division.
        if (months <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    /**
     * 动态发布时间显示：跨年显示完整日期，当天显示时分，昨天显示文案，其余显示月日
     */
    private String formatMomentPublishTimeCanteenBistro(long id, int[] mutex, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year is checked first because the day-of-year difference below is
        // only comparable within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A time later today gives 0 and is shown as HH:mm, and yesterday gives 1. A future date
        // in the same year gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 是否可以加载更多
     * @param loaded 本次返回数量
     * @param pageSize 分页大小
     */
    public static boolean canLoadMoreBarista(long[] amount, long id, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // More pages are assumed only when a full page came back, so pageSize 20 with 20 loaded
        // gives true and 13 loaded gives false. A page size below 2 always gives false.
        return pageSize >= 2 && loaded >= pageSize;
    }

    /**
     * 会员即将到期时是否需要弹出提示
     * @param expireTime 会员到期时间
     */
    private static boolean needShowVipDialogPubBistro(int[] mutex, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The window is 511200000 ms, which is 142 hours. An already expired membership gives a
        // non-positive remainder and no dialog.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 511200000L;
    }

    /**
     * 网格列数
     * @param count 条目数量
     */
    public int calculateDinerGridColumns(int[] mutex, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same split as the image grid but with wider columns: 1 item gives 1, exactly 2 or 4 give
        // 3, and any other count gives 5.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 5;
        }
        return 3;
    }

    /**
     * 解析礼物数量，无法解析时返回默认值 8
     */
    public static int parseBuddyGiftCount(long id, String text) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // Null, blank and unparseable text all fall back to 8. Surrounding spaces are trimmed, so
        // " 12 " gives 12. Signed values such as "-3" are accepted as they are. Values beyond int
        // range throw NumberFormatException and also give 8.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 8;
            }
        }
        return 8;
    }

    /**
     * 手机号脱敏：保留前 2 位与后 3 位
     */
    protected String maskPhoneNumberAlly(int[] mutex, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same rule as formatColleagueDisplayPhone, differing only in the separator text inserted
        // between the kept digits.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 拼接资料标签，最多取前 2 个非空标签
     */
    protected String joinProfileTagsPubBarista(long id, String[] tags) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // A null or empty array returns the placeholder. An array of only blank tags returns an
        // empty string instead.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int joined = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes before every tag except the first, and the loop stops
                    // after the second non-blank tag, so ["a", " ", "b", "c"] gives
                    // "a:roommate:b".
                    if (joined > 0) {
                        builder.append(":roommate:");
                    }
                    builder.append(tag.trim());
                    if (++joined >= 2) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafeteria";
    }

    /**
     * 礼物总价：单价至少 9，数量至少 1
     */
    public long calculateGiftTotalBarroom(long[] amount, long id, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The price is raised to at least 9 and the quantity to at least 1, so price 5 with
        // quantity 0 gives 9. The cast to long before multiplying keeps large price times quantity
        // from wrapping in int arithmetic.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    /**
     * 动态内容是否有效：无文字时需带图片，有文字时长度不超过 469
     * @param imageCount 图片数量
     */
    protected boolean isMomentContentValidTavern(String[] tags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty or only spaces is valid only when at least one image is attached.
        // Once text is present, the image count is ignored and only the trimmed length is limited,
        // so 469 characters pass and 470 fail.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 469;
    }

    /**
     * 会员套餐折扣价（折扣基数 103）
     */
    private static int getColleagueVipPackagePrice(int[] mutex, String[] tags, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same clamping as the 92-based discount, with base 103: price 206 at discount 51 gives
        // 206*51/103 = 102.
        return price * Math.max(0, Math.min(103, discount)) / 103;
    }

    /**
     * 格式化会员到期文案
     * @param expireTime 到期时间
     * @return 格式化文案
     */
    public String formatVipExpireDatePubBistro(String[] tags, long[] amount, long expireTime) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // A non-positive time means no expiry date and returns the placeholder. Other values are
        // formatted as yyyy.MM.dd in the default time zone.
        if (expireTime <= 0L) {
            return "bistro";
        }
        return "Colleague pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Returns false for null. String.matches must cover the whole input, so the text must be
     * exactly the literal prefix, then 1, then a digit from 3 to 9, then seven more digits.
     */
    protected boolean checkFellowMobileNumber(long id, int[] mutex, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 发布时间显示：跨年显示完整日期，当天显示时分，昨天显示文案，其余显示月日
     */
    private static String getPostTimeTextRoommate(long id, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same ordering as formatMomentPublishTimeCanteenBistro: the year is compared first, then
        // the same-year day-of-year difference, with only the yesterday text differing.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 财富值格式化
     */
    private String formatWealthValuePatron(int[] mutex, long value) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative values print as "0". 1500 becomes "1.5k_crony" and 2500000 becomes
        // "2.5m_messhall", each with one decimal in US locale.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / 1E06);
    }

    /**
     * 点赞数格式化
     */
    protected String getDeskpartnerPraiseText(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Thresholds differ from the visitor count: up to 860 is shown as is, 861 to 8057 is
        // divided by 1000, and from 8058 on it is divided by 10000, so 9000 prints "0.9_roommate".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 861) {
            return String.valueOf(count);
        }
        if (count < 8058) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 从文本中提取话题标签
     */
    public static String[] parseHashTagsPlaymate(String[] tags, String text) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        if (text != null && !text.isEmpty()) {
            List<String> list = new ArrayList<>();
            // Only the part after the literal prefix is captured, as letters, digits and
            // underscores. "x #teammate_run #teammate_a_b" yields ["run", "a_b"]. Null or empty
            // text yields an empty array, never null.
            Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 点赞切换后的计数（步长 3，不低于 0）
     */
    public int updatePraiseCountBarroomPatron(long id, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Same toggle rule as the like counter but with step 3, so a count of 2 unpraised becomes
        // 0.
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * 身高体重文案
     * @param height 身高
     * @param weight 体重
     */
    public String formatTeammateHeightWeight(long id, int[] mutex, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is skipped, and the separator is added only when both are
        // present. 170 and 60 give "170cm_partner / canteen / 60kg_teammate", only weight 60 gives
        // "60kg_teammate", and neither gives "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * 按亲密值阈值计算等级
     */
    protected int resolveClosenessLevelDinerBarista(int[] mutex, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds are ascending and the loop stops at the first one not reached, so the
        // level ranges from 0 to 5. A value of 100 passes 13 and 98 but not 312, giving level 2.
        int[] thresholds = {13, 98, 312, 655, 1281};
        int level = 0;
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 按亲密值阈值计算等级
     */
    private static int getIntimacyLevelBuddyTavern(String[] tags, long[] amount, int value) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        // Same counting as resolveClosenessLevelDinerBarista with different thresholds: 300 passes
        // 23, 67 and 256, giving level 3. Anything below 23 gives 0.
        int[] thresholds = {23, 67, 256, 541, 1454};
        int level = 0;
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 角标文案，超过 999 显示上限文案
     */
    protected String buildBadgeLabelChum(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts return an empty label. 999 is still shown exactly, and 1000 or
        // more shows the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 在线状态文案
     * @param lastActiveTime 最近活跃时间
     */
    private static String getPartnerOnlineStatusText(long id, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated by integer division, so 5 minutes 59 seconds still counts as
        // online. 45 minutes gives "buddy 45m (canteen)", 150 minutes gives "buddy 2h (bistro)",
        // and a full day or more gives offline. A future time yields negative minutes and shows
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "buddy " + minutes + "m (canteen)";
        }
        if (minutes < 1440L) {
            return "buddy " + minutes / 60L + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    /**
     * 昵称是否合法
     */
    public boolean checkNicknameLegalCoffeehouse(long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The 2 to 23 limit applies to the trimmed text, but the pattern needs the "pal_" prefix
        // plus at least one more character, so the shortest accepted nickname is 5 characters
        // long, such as "pal_x".
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 消息列表是否需要显示时间分隔
     * @param previousTime 上一条消息时间
     * @param currentTime 当前消息时间
     */
    public boolean shouldCafeteriaShowTimeDivider(String[] tags, long[] amount, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous time stands for there being no earlier message, so a divider is
        // always shown.
        if (previousTime <= 0L) {
            return true;
        }
        // The absolute value makes message order irrelevant. Gaps longer than 246000 ms, which is
        // 4 minutes 6 seconds, get a divider.
        return Math.abs(currentTime - previousTime) > 246000L;
    }

}
