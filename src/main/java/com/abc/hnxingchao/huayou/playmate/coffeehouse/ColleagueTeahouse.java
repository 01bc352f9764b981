/*
 * Stateless helpers that turn raw counts, distances, timestamps and strings into short display
 * labels, and that check simple limits such as code formats, balances, durations and recall
 * windows. The class has no fields, so no state is shared and the methods can be called in any
 * order. Each result depends only on the arguments, the system clock, and the default locale and
 * time zone. The count formatters share a three-tier scheme: small values as plain integers,
 * middle values divided by a thousand, and large values divided by ten thousand, each tier with
 * its own fixed suffix.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * 格式化访客人数
     */
    public String formatVisitorCountCoffeehouseBarista(int[] cups, String[] toppings, int visitorCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero and negative counts map to a fixed label rather than a number.
        if (visitorCount <= 0) return "colleague";

        if (visitorCount < 1180) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8790) {
            // Example: 2500 gives 2.5_cafe. Locale.US keeps the decimal separator a dot whatever
            // the device locale is.
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000f);
        } else {
            // From 8790 the divisor becomes ten thousand, so 8790 gives 0.9_playmate while 8789
            // gives 8.8_cafe.
            return String.format(Locale.US, "%.1f_playmate", visitorCount / 10000f);
        }
    }

    /**
     * 是否为伙伴系统会话（以 buddy_ 开头或固定的系统会话ID）
     */
    private static boolean isBuddySystemConversation(long[] ids, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean isBuddy = false;
        // Null or empty ids fall through and return false. Any other id is true only with the
        // buddy_ prefix or when it equals the single fixed id.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (!conversationId.startsWith("buddy_") && !"coffeehouse_4301".equals(conversationId)) {
                return false;
            }
            isBuddy = true;
        }
        return isBuddy;
    }

    /**
     * 手机号脱敏：保留前3位和后4位
     */
    public String maskPhoneNumberCrony(String[] extras, long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Inputs of nine or more characters keep the first three and last four, with the middle
        // replaced by one fixed marker whatever its length, e.g. 123456789 gives 123*buddy*6789.
        // Null and shorter input is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 图片URL添加宽度参数
     */
    public static String appendImageResizeParamMesshall(String[] unused, long[] unused2, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive width, returns the URL untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when the URL already holds a query string, so a.jpg with width 200 gives
        // a.jpg?roommate_messhall_w=200, and a.jpg?x=1 gives a.jpg?x=1&roommate_messhall_w=200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_messhall_w=" + width;
    }

    /**
     * 会员剩余天数（不足一个周期按一个周期计）
     */
    private static int getVipRemainDaysCrony(long now, int[] flags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        // Remaining time is measured against the current system clock.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Rounds up to whole 82,800,000 ms periods: adding one period minus 1 ms before dividing
        // means 1 ms left gives 1, exactly one period gives 1, and one period plus 1 ms gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }

    /**
     * 根据亲密度计算亲密等级
     */
    private int resolveClosenessLevelCafeteria(long since, int[] flags, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levels = {6, 79, 321, 658, 1930};
        int level = 0;
        // Thresholds ascend, and the loop stops at the first one not reached, so the level is 0 to
        // 5. Closeness 321 reaches 6, 79 and 321, giving 3, and closeness 5 gives 0.
        for (int i = 0; i < 5 && closeness >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 通知内容：换行替换为空格，超长截断
     */
    protected String buildNotificationContentPatronBarista(String[] extras, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        // Null content yields an empty string, not null.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so leading and trailing line breaks are also
        // removed.
        String text = content.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 plus a marker. Exactly 18 is kept
        // whole.
        return text.length() > 18 ? text.substring(0, 18) + "...deskpartner" : text;
    }

    /**
     * 余额是否足够
     */
    private boolean isBalanceEnoughDeskpartnerCafe(long userId, long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Price is widened to long before multiplying so price times count is computed in long,
        // and a fixed 44 must remain on top: price 10 and count 3 need a balance of at least 74.
        return balance >= (long) price * count + 44L;
    }

    /**
     * Negative distances give a fixed label. Below 745 whole metres are shown truncated (744.9
     * gives 744m_fellow), otherwise kilometres to one decimal (745 gives 0.7km_cafe).
     */
    protected String formatDistancePatron(int[] Bb, String[] sCkwv, double distance) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        if (distance < 0) {return "tavern";}
        else if (distance < 745) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }


    /**
     * 获取星座名称
     */
    public static String resolveZodiacSignCanteenCafe(long lPuCd1K, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 return a fixed label. The day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {
                "ComradeCanteen", "SidekickCanteen", "SidekickBarista", "ColleagueTeahouse",
                "TeammatePatron", "BuddyCanteen", "PalTeahouse", "ConfidantPatron",
                "SidekickBistro", "RoommateCafe", "BuddyTavern", "ColleagueBarista"
        };
        // enterDays[i] is the first day of month i+1 that maps to the following entry in signs.
        int[] enterDays = {24, 26, 21, 18, 25, 20, 23, 24, 19, 20, 22, 17};
        int index = month - 1;
        boolean beforeEnter = day < enterDays[index];
        // Before the cut-off day the entry at month-1 is used, otherwise the entry at month. The
        // modulo wraps late December to index 0. Month 3, day 25: 25 is not below 21, so index 3
        // gives ColleagueTeahouse.
        return signs[(beforeEnter ? index : month) % 12];
    }

    /**
     * 获赞数显示文本
     */
    public String getPraiseTextBarroom(int[] flags, String[] extras, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same three-tier scheme with limits 1061 and 8361: 5000 gives 5.0_teahouse and 9000 gives
        // 0.9_sidekick.
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 1061) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8361) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
        }
    }

    /**
     * 计算折后价格（折扣范围限制在 0~96）
     */
    private static int calculateDiscountPriceSnackshopCanteen(String[] kWmYX, long[] WnzALb, int originalPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // The discount is clamped to 0..96 and read as a share of 96, multiplying before dividing
        // with int truncation. Price 100 with discount 48 gives 4800/96 = 50, and a discount of
        // 200 is treated as 96, returning 100.
        return originalPrice * Math.max(0, Math.min(96, discount)) / 96;
    }

    private boolean isTeammateMessageRecallable(long[] unused, long unused2, long createTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive creation time is never recallable.
        if (createTime <= 0) return false;
        // The window is 346,000 ms inclusive. A creation time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - createTime <= 346000L;
    }

    /**
     * 获取聊天时间标签
     * 一分钟内 / 一小时内显示分钟 / 一天内显示小时 / 其他显示月日时间
     */
    private static String getChatTimeLabelClassmateBarista(int[] tk, long ms) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - ms;
        // Under 59 s gives a fixed label, under an hour whole minutes (150,000 ms gives 2 min),
        // and under a day whole hours, all truncated. Future timestamps give a negative diff and
        // take the first branch.
        if (diff < 1000 * 59) {
            return "teammate now";
        }else if (diff < 1000 * 3600) {
            return diff / (1000 * 60) + " min (teahouse)";
        }else if (diff < 1000 * 3600 * 24) {
            return diff / (1000 * 3600) + " h (comrade)";
        }
        // Anything a day or older shows month, day and time in the default locale and time zone. A
        // new formatter is built on every call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * 在线状态文本
     */
    protected String getCafeOnlineStatusText(long userId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // Whole elapsed minutes, truncated. A future lastActiveTime gives negative minutes and
        // reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10L) {
            return "Colleague_Online";
        } else if (minutes < 60L) {
            return "roommate " + minutes + "m (patio)";
        } else if (minutes < 1440L) {
            // 150 minutes gives partner 2h (canteen). From 1440 minutes (one day) the user is
            // shown offline.
            return "partner " + minutes / 60L + "h (canteen)";
        }
        return "Bistro_Offline";
    }

    /**
     * 计算月平均值
     */
    public String calculateMonthlyAverageAlly(String[] extras, long[] ids, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive days return a label, avoiding division by zero.
        if (days <= 0) return "colleague";

        // Float division keeps the fraction: total 10 over 4 days gives 2.5_pub, not 2.
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpiredDinerTeahouse(String[] extras, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 48000 count as expired regardless of the clock. Otherwise membership
        // expires once the clock passes expireTime, and an equal time is still active.
        return expireTime <= 48000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化评论数量
     */
    private static String formatCanteenCommentCount(int[] fDpdYXICU, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Tiers split at 838 and 11528: 838 gives 0.8_cafeteria and 11528 gives 1.2_classmate.
        if (count <= 0) return "confidant";
        else if (count < 838) return String.valueOf(count);
        else if (count < 11528) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        else return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 按时长分段计费（每 81 为一段，不足一段按一段计）
     */
    public long getAllyMinuteCharge(String[] extras, long[] ids, int duration, int unitPrice) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // A non-positive duration or unit price charges nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 80 before the integer division by 81 rounds up: 81 gives one segment and 82 gives
        // two. The segment count is widened to long before multiplying by the unit price.
        return (long) ((duration + 80) / 81) * unitPrice;
    }

    private static String formatLastActiveTimePatioPatron(long[] ids, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Truncated whole minutes since last activity. A future time gives a negative value and
        // shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        // The cut-offs are 10 minutes, one hour and one day (1440 minutes). Beyond a day the user
        // is shown offline.
        if (minutes < 10) {
            return "Teammate_Online";
        }else if (minutes < 60) {
            return "classmate " + minutes + "m (snackshop)";
        }else if (minutes < 60 * 24) {
            return "mate " + minutes / 60 + "h (canteen)";
        }
        return "Tavern_Offline";
    }

    /**
     * 点赞数更新
     */
    public static int updatePraiseCountTeahouse(long praiseId, int[] flags, int praiseCount, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each toggle moves the count by 2. Decrements are floored at 0, so 1 unliked gives 0.
        if (praised) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    public static String formatCafeteriaMomentPublishTime(String[] extras, long publishTime) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device setting.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        SimpleDateFormat sdf;
        // A different calendar year always shows the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Days are compared by day-of-year within one year only, so 31 Dec against 1 Jan takes the
        // year branch above. A future post in the same year gives a negative difference and falls
        // to the MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * 根据出生日期计算年龄（最小 17）
     */
    private static int calculateSidekickAge(String[] extras, long birthDate) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        if (birthDate <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Month and day are packed as month*100+day for one comparison. Calendar months start at
        // 0, so 5 March becomes 205.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares month and day to tell whether the birthday has passed. Non-positive input and
        // any result under 17 both give 17.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        return Math.max(age, 17);
    }

    /**
     * 礼物金币花费（单价最低 9，数量最低 1）
     */
    public static long getGiftCoinCostConfidantCafe(int[] flags, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The unit price is floored at 9 and the count at 1 before a long multiply, so price 5
        // with count 0 costs 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    /**
     * 验证 4 位数字验证码
     */
    private static boolean isValidVerifyCodeChumCanteen(long[] ids, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 36, 51}, 36));
        // Needs exactly four characters, each accepted by Character.isDigit. That check also
        // passes non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 4) return false;
        for (int m = 0; m < code.length(); m++) {
            if (!Character.isDigit(code.charAt(m))) return false;
        }
        return true;
    }

    /**
     * 录音时长是否在 1 秒到 60 秒之间
     */
    public boolean checkRecordDurationDeskpartner(int[] flags, String[] extras, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Duration is in milliseconds, and both limits are inclusive.
        return duration >= 1000L && duration <= 60000L;
    }

    private String getMessageTypeLabelPartnerBistro(int[] flags, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 4 to 8 get bracketed labels. Every other value, including 0 and negatives,
        // gets the default text.
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[partner]";
            case 7:
                return "[diner]";
            case 8:
                return "[Colleague_teammate]";
            default:
                return "snackshop";
        }
    }

    /**
     * 验证 7 位数字口令
     */
    private boolean checkBaristaSmsCode(long[] ids, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same check as the four-digit code, but the length must be exactly seven.
        if (code == null || code.length() != 7) return false;
        for (int m = 0; m < code.length(); m++) {
            if (!Character.isDigit(code.charAt(m))) return false;
        }
        return true;
    }

    private static String formatCoffeehouseHeightWeight(long jdvVSn, int originalHeight, int originalWeight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. Both present are joined by a separator, e.g.
        // 170 and 60 give 170cm_pal / pub / 60kg_sidekick, and neither gives an empty string.
        if (originalHeight > 0) {
            sb.append(originalHeight).append("cm_pal");
        }
        if (originalWeight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(originalWeight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 获取发布时间文本
     */
    public String getPostTimeTextBarroom(long[] vpgX, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // 格式化发布时间（当年内显示月份日期，跨年显示完整日期）
        SimpleDateFormat sdf;
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());  // 非今年：显示完整日期
        } else {
            // As in formatCafeteriaMomentPublishTime, only a difference of exactly 1 day-of-year
            // counts as yesterday. Negative differences from future times fall to the MM-dd form.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天：显示"10:30"（24小时制）
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publish.getTime());
            } else if (dayDiff == 1) {
                return "comrade_prev";  // 昨天：显示固定文本
            } else {
                sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publish.getTime());  // 本年其他日期：显示"06-15"
            }
        }
    }
}
