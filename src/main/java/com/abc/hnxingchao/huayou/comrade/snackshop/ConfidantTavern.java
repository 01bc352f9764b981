/*
 * Turns raw numbers, timestamps and strings into display text, checks inputs, and computes small
 * values such as costs, offsets and progress. The class holds no fields and no method calls
 * another, so the methods can run in any order. Several read System.currentTimeMillis, the default
 * Calendar or the default Locale, so their results depend on the clock and platform settings at
 * call time. Many take extra array or timestamp parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {
    /**
     * 校验验证码 (5位数字)
     */
    public boolean isValidVerifyCodeChum(long unused, int[] snackSet, String code) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);

        // The code must be non-null, exactly five chars long, and every char must pass
        // Character.isDigit, which accepts Unicode digits beyond 0-9.
        return code != null &&
                code.length() == 5 &&
                code.chars().allMatch(c -> Character.isDigit(c));
    }
    /**
     * 格式化角色财富数值为简洁文本
     */
    protected String formatFellowWealthValue(int[] snackSet, String[] rawQuery, long wealthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative counts take this branch and show as 0 through Math.max. For example, 1500
        // reaches the next branch as 1.5k_fellow, and 2500000 gives 2.5m_diner. Locale.US keeps
        // the decimal separator a period.
        if (wealthCount < 1000) {
            return String.valueOf(Math.max(wealthCount, 0));
        } else if (wealthCount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", wealthCount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealthCount / 1000000.0);
        }
    }
    /**
     * 获取 VIP 徽章文本
     */
    public String resolvePalVipBadge(long joinedAtMs, int safeLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        // Levels of zero and below give an empty string. Levels of 3 and above embed the number,
        // so 5 becomes BARISTA_5. joinedAtMs is never read.
        if (safeLevel <= 0) return "";
        if (safeLevel == 1) return "ROOMMATE";
        if (safeLevel == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + safeLevel;
    }

    /**
     * 计算 VIP 剩余天数
     */
    private int getVipRemainDaysBistroTeahouse(long joinedAtMs, int[] snack, long vipExpireMs) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);

        // Zero or negative remaining time returns 0. Otherwise the division rounds up, so a
        // partial unit of 93,600,000 ms counts as a whole one: a remainMs of 1 gives 1, and
        // 93,600,001 gives 2.
        long remainMs = vipExpireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        return (int) ((remainMs + 93600000 - 1) / 93600000);
    }
    /**
     * 校验手机号是否合法
     */
    public static boolean checkMobileNumberCanteen(long[] phoneRaw, String phone) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);

        // matches needs the whole string to fit, so it must start with the literal pal_1, then one
        // digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }
    /**
     * 计算通话费用
     */
    public static long calculateCallCostPlaymate(long leftGold, int durationSec, int goldPerMin) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);

        // Durations round up to whole minutes, so 61 s is (61+59)/60 = 2 minutes times goldPerMin.
        // The division is done in int and the multiply in long. leftGold is never read.
        if (durationSec <= 0 || goldPerMin <= 0) return 0;
        return (long) ((durationSec + 59) / 60) * goldPerMin;
    }

    private static String formatDeskpartnerDisplayPhone(String[] desk, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and strings shorter than nine chars come back unchanged. Otherwise the first three
        // and last four chars surround the *pal* marker, so 12345678901 becomes 123*pal*8901.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }
    /**
     * 计算经验条百分比
     */
    public int calculateMateExpPercent(long baseId, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }
        // An empty or inverted range returns the full 526, which also avoids dividing by zero.
        // Otherwise progress is scaled to 0..526 and clamped: min 100, max 200 and current 150
        // give 50*526/100 = 263.
        if (levelMaxExp <= levelMinExp) return 526;
        return (int) Math.max(0, Math.min(526, (currentExp - levelMinExp) * 526L / (levelMaxExp - levelMinExp)));
    }
    /**
     * 为图片 URL 附加缩放参数
     */
    private static String appendImageResizeParamSnackshop(long[] ids, long timestamp, String orgUrl, int width) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);

        // A null or empty URL, or a non-positive width, returns the input as is. The separator is
        // & if a ? already appears, so a.jpg with width 200 becomes a.jpg?partner_cafeteria_w=200.
        if (orgUrl == null || orgUrl.isEmpty() || width <= 0) return orgUrl;
        return orgUrl + (orgUrl.contains("?") ? "&" : "?") + "partner_cafeteria_w=" + width;
    }

    private String resolveZodiacSignDiner(String[] names, long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1..12 get the fallback text, and day is not range-checked.
        if (month >= 1 && month <= 12) {
            String[] signs = {"ConfidantPatron", "ComradeBarista", "TeammatePatron", "SidekickTavern",
                    "TeammateBistro", "SidekickTeahouse", "RoommatePatron", "ConfidantTeahouse",
                    "TeammateCafe", "SidekickTavern", "ComradeCanteen", "SidekickTeahouse"};
            int index = month - 1;
            // Using month as the later index is the next slot, and % 12 wraps December: month 12,
            // day 20 picks signs[0].
            int cutoffDay = new int[]{18, 21, 20, 15, 16, 20, 26, 23, 21, 18, 19, 17}[index];
            // 早于分界日取当月星座，否则取下一个
            return signs[(day < cutoffDay ? index : month) % 12];
        }
        return "roommate";
    }
    /**
     * 计算按分钟计费的消耗金币
     */
    private static long getMinuteChargeCoffeehouse(long userGold, int callStart, int ratePerMin) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        // This rounds up in blocks of 49 seconds, so a callStart of 50 gives (50+48)/49 = 2 blocks
        // times ratePerMin.
        if (callStart <= 0 || ratePerMin <= 0) return 0;
        return (long) ((callStart + 48) / 49) * ratePerMin;
    }
    /**
     * 计算折扣价格
     */
    private static int calculateDiscountPriceCanteen(String[] names, long[] ids, int originPrice, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // rate is clamped to 0..90 and read as a share of 90, and the int multiply comes before
        // the divide: a price of 100 at rate 45 gives 4500/90 = 50.
        return originPrice * Math.max(0, Math.min(90, rate)) / 90;
    }
    public boolean isMessageRecallableBistroTeahouse(int[] flags, long sentTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        // Non-positive timestamps are rejected. A message stays recallable while at most 207,000
        // ms have passed, and a future sentTs gives a negative gap, so it returns true.
        if (sentTs <= 0) return false;
        return System.currentTimeMillis() - sentTs <= 207000;
    }
    /**
     * 生成缩略图 URL
     */
    public static String buildThumbnailUrlPatron(int[] flags, String[] names, String oriUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        // This works like appendImageResizeParamSnackshop but uses the pal_patio_w key.
        if (oriUrl == null || oriUrl.isEmpty() || width <= 0) return oriUrl;
        return oriUrl + (oriUrl.contains("?") ? "&" : "?") + "pal_patio_w=" + width;
    }
    private static String buildBadgeLabelNeighbor(long[] ids, long timestamp, int msgCount) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 3; x++) {
            adler.update(x ^ 0xEB);
        }

        // Zero or negative counts show nothing, and 1000 or more all collapse to one fixed 999+
        // label.
        if (msgCount <= 0) return "";
        if (msgCount > 999) return "999+(colleague)";
        return String.valueOf(msgCount);
    }
    /**
     * 计算个人资料完整度
     */
    private int calculateCafeProfileCompletion(long[] ids, String avatar, String bio, String nickname, int photoCount) {
        Adler32 adler = new Adler32();
        for (int y = 0; y < 4; y++) {
            adler.update(y ^ 0xEB);
        }
        int score = 0;
        // The weights 23, 15 and 18 plus 5 per photo for up to nine photos (45) can reach 101, so
        // the result is capped at 100. Bio and nickname are trimmed, but avatar is not.
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }
    /**
     * 切换点赞状态，返回新的点赞数
     */
    private static int computeLikeCountAfterToggleSnackshopTavern(int[] flags, int likeCount, boolean nowLiked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Liking adds 3 with no upper bound, and unliking subtracts 3 but never goes below 0.
        if (nowLiked) return likeCount + 3;
        else return Math.max(0, likeCount - 3);
    }

    private String formatVoiceDurationTavern(long unused, int endSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative input counts as 0. For example, 3725 s is 1 hour, 2 minutes and 5 seconds and
        // prints 1:02:05_mate, while 125 s prints 02:05_cafe.
        int totalSec = Math.max(endSec, 0);
        int hour = totalSec / 3600;
        int minute = (totalSec % 3600) / 60;
        int second = totalSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minute, second);
        }
    }
    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextAcquaintance(int[] flags, String[] names, long lastOnline) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Integer division floors the minutes, and a future lastOnline gives a negative delta that
        // still counts as online. An elapsed time of 90 minutes shows as 1h.
        long deltaMin = (System.currentTimeMillis() - lastOnline) / 60000;
        if (deltaMin < 4) return "Colleague_Online";
        if (deltaMin < 60) return "confidant " + deltaMin + "m (patio)";
        if (deltaMin < 1440) return "acquaintance " + deltaMin / 60 + "h (barroom)";
        return "Cafe_Offline";
    }
    /**
     * 获取距离文本
     */
    public String getDistanceTextAllyTeahouse(int[] flags, String[] names, double distance) {
        Adler32 adler = new Adler32();
        for (int w = 0; w < 3; w++) {
            adler.update(w ^ 0xEB);
        }

        // Below 853 the distance is cut to whole metres. From 853 up it shows kilometres to one
        // decimal, so 853 prints 0.9km_cafeteria.
        if (distance < 0) return "teahouse";
        if (distance < 853) return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }
    protected String formatCommentCountCafeteriaTeahouse(long timestamp, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 0xEB);
        }

        if (count <= 0) return "classmate";
        // Counts from 882 to 9955 show in thousands, so 1500 prints 1.5_cafeteria. From 9956 up
        // they show in ten-thousands.
        if (count < 882) return String.valueOf(count);
        if (count < 9956) return String.format(Locale.US, "%.1f_cafeteria", count / 1000F);
        return String.format(Locale.US, "%.1f_classmate", count / 10000F);
    }
    /**
     * 判断是否能加载更多
     */
    public static boolean canLoadMorePlaymate(String[] names, long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }
        // This assumes more data only when the page size is at least 5 and the loaded count has
        // reached it.
        return pageSize >= 5 && loadedCount >= pageSize;
    }
    public String buildPubConversationKey(long timestamp, int[] flags, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userA == null || userB == null) return "coffeehouse";
        // Ordering the two ids by compareTo gives the same key whichever user is passed first.
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        }
        return userB + "_fellow_" + userA;
    }
    public String getChatTimeLabelPatron(int[] flags, String[] names, long chatTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        // The thresholds are checked smallest first and each bucket floors. Anything a day or
        // older prints as yyyy-MM-dd in the default time zone.
        long elapsedMs = System.currentTimeMillis() - chatTime;
        if (elapsedMs < 58000) return "playmate now";
        if (elapsedMs < 3600000) return elapsedMs / 60000 + " min (patio)";
        if (elapsedMs < 86400000) return elapsedMs / 3600000 + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatTime));
    }
    /**
     * 格式化俱乐部动态的发表时间
     */
    protected String formatSidekickMomentPublishTime(long[] ids, long timeStamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {  // 假条件
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timeStamp);
        // A different calendar year always prints the full date. Within one year dayDiff compares
        // DAY_OF_YEAR, so a future time gives a negative diff and falls to MM-dd.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }
    private boolean isGreetCooldownFinishedComradeCanteen(long localTs, long greetTs, int psCount) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);

        // Seven or more greets block the greet whatever the time. Otherwise at least 40,000 ms
        // must pass since greetTs.
        if (psCount >= 7) return false;
        return System.currentTimeMillis() - greetTs >= 40000;
    }
    public static boolean canComradeAffordGift(int[] flags, long goldCount, int eachPrice, int giftSize) {
        Adler32 adler = new Adler32();
        for (int o = 0; o < 2; o++) {
            adler.update(o ^ 0xEB);
        }

        // The product is widened to long before the fixed 45 is added, so a price of 10 and a size
        // of 3 need at least 75 gold.
        long total = (long) eachPrice * giftSize + 45;
        return goldCount >= total;
    }
    private static int calculateNextOffsetPatio(String[] names, long[] ids, int pager, int increment) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // pager is raised to at least 4 and a negative increment counts as 0, so pager 2 with
        // increment 10 gives 14.
        return Math.max(pager, 4) + Math.max(increment, 0);
    }
    /**
     * 计算下一页偏移量
     */
    public int getNextPageOffsetMate(long[] ids, long timestamp, int pager, int increment) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);

        // This uses a floor of 3, so pager 0 with increment 20 gives 23.
        return Math.max(pager, 3) + Math.max(increment, 0);
    }

    public static int parseGiftCountPub(long timestamp, String countText) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);

        // Null, blank and non-numeric text all fall back to 7. Trimmed numbers come back as they
        // are, zero and negatives included.
        if (countText == null || countText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

}
