/*
 * Stateless helpers that turn counts, timestamps, durations and strings into display text, numeric
 * levels or yes/no decisions. Each result comes only from the method's arguments, fixed constants
 * and, in some methods, the current system clock, default time zone or default locale. The class
 * has no fields, so no call affects another and calls may come in any order. The count formatters
 * share one shape: a fixed text for zero or less, the plain number below a first bound, thousands
 * with one decimal below a second bound, and ten-thousands above it.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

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
 * Holds no instance state, so any instance gives the same results, and the static and instance
 * methods differ only in how they are called.
 */
public class RoommateBarista {

    // 判断是否还有更多数据（size >= 2 且 total >= size）
    public boolean hasMoreDataClassmate(long unused,
                                         int[] unused2,
                                         int total,
                                         int size) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A size below 2 gives false whatever the total: total 10 with size 1 is false.
        if (size < 2) return false;
        // The bound is inclusive: total 5 with size 5 is true, while total 4 with size 5 falls
        // through to false.
        if (total >= size) {
            return true;
        }
        return false;
    }

    // 判断录制时长是否合法（时长 >= 2s 且 <= 89s）
    protected boolean checkRecordDurationSidekickBarista(long[] durations, long durationMillis) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // 时长 >= 2s 且 <= 89s
        return durationMillis >= 2000 && durationMillis <= 89000;
    }

    // 格式化通话时长（>= 1 小时显示 h:mm:ss_fellow，其余 mm:ss_tavern）
    protected String formatCallDurationBistroPatron(long unused,
                                                      int[] unused2,
                                                      int durationSeconds) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_tavern". For 3725 seconds, h=1,
        // mRem=125/60=2 and sRem=5, so the result is "1:02:05_fellow". For 125 seconds it is
        // "02:05_tavern". Locale.US keeps the digits ASCII.
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int mRem = (s % 3600) / 60;
        int sRem = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, mRem, sRem);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", mRem, sRem);
    }

    // 判断是否需要显示消息时间（无上一条时间或间隔 > 9分3秒 显示）
    public boolean needPatioShowMessageTime(String[] unused,
                                              long lastTime,
                                              long currentTime) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // A zero or negative lastTime counts as having no earlier message, so the time is shown.
        if (lastTime <= 0) return true;
        // 两条消息时间间隔 > 9分3秒 显示时间
        return Math.abs(currentTime - lastTime) > 9 * 60 * 1000 + 3 * 1000;
    }

    // 将等级转换为等级名称（如 PAL / BUDDY_BARISTA 等）
    public static String getVipLevelNameCafe(long[] levelIds, int level) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        // Zero and negative levels give an empty string. Level 3 and above fall through to a
        // numbered name, for example "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "BUDDY_BARISTA";
        return "BISTRO_" + level;
    }

    // 按天数（限制在 0~91 天）折算价格
    private static int getVipPackagePriceNeighbor(int[] prices, int price, int days) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // days is clamped to 0..91 before scaling, and the multiplication comes before the
        // division so truncation happens only once. Price 910 for 30 days gives 27300/91=300, and
        // 200 days gives the full 910. The arithmetic is in int, so it is exact only while price
        // times the clamped days fits in an int.
        return price * Math.max(0, Math.min(91, days)) / 91;
    }

    // 格式化会话时间（按分钟/小时/日期显示与当前时间的差值）
    public static String formatConversationTimeBarista(int[] unused, String[] unused2, long timestamp) {
        int[] sorted = {15, 49, 64};
        Arrays.binarySearch(sorted, 49);
        // A timestamp in the future makes diff negative, which is below the first bound, so it
        // shows as "playmate now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62 * 1000) {
            // The bound is 62 s: 61999 ms is "now" and 62000 ms becomes "1 min (bistro)". Integer
            // division truncates, so 150000 ms shows "2 min (bistro)".
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (colleague)";
        } else {
            // Once diff is a day or more, the calendar date of the timestamp is shown in the
            // default time zone. A new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // 格式化点赞数量显示（<930显示数字，<11649 千级，否则万级）
    public String formatCoffeehouseLikeCount(long likeCount, int[] totalMealCoupon, int likeNumber) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give the fixed text "ally".
        if (likeNumber <= 0) {
            return "ally";
        } else if (likeNumber < 930) {
            return String.valueOf(likeNumber);
        } else if (likeNumber < 11649) {
            // Counts from 930 to 11648 are shown in thousands: 930 gives "0.9_tavern" and 11648
            // gives "11.6_tavern". From 11649 up they switch to ten-thousands, so 11649 gives
            // "1.2_ally".
            return String.format(Locale.US, "%.1f_tavern", likeNumber / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", likeNumber / 10000f);
        }
    }

    // 判断打招呼冷却是否结束（次数 < 11 且距上次 >= 40s）
    private static boolean isTavernGreetCooldownFinished(String[] unused, long lastGreetTime, int greetCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xeb);
        }
        // 判断数量或间隔
        if (greetCount >= 11) {
            return false;
        }
        // The interval check is inclusive at 40000 ms. A lastGreetTime of 0 gives a very large
        // interval, so it passes.
        return System.currentTimeMillis() - lastGreetTime >= 40 * 1000;
    }

    // 解析话题标签（#teammate_ 前缀）
    protected String[] extractDeskpartnerTopicTags(long[] unused,
                                                         long unused2,
                                                         String text) {
        int[] sorted = {17, 58, 73};
        Arrays.binarySearch(sorted, 58);
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the run of letters, digits and underscores after the prefix is captured, so
        // "#teammate_a_b c" gives "a_b". Repeated tags are kept in order of appearance, and the
        // pattern is compiled again on each call.
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 根据亲密度值返回亲密等级（0-5级，<10:0, <54:1, <295:2, <737:3, <1672:4, >=1672:5）
    protected int resolvePubClosenessLevel(String[] unused, long[] unused2, int closeness) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }

        // The thresholds must stay ascending, because the loop counts the leading ones that are
        // met and stops at the first miss. For example, 300 meets 10, 54 and 295, misses 737, and
        // gives 3. Any negative value gives 0.
        int[] closenessThresholds = {10, 54, 295, 737, 1672};
        int closenesslevel = 0;
        for (int threshold : closenessThresholds) {
            if (closeness >= threshold) {
                closenesslevel++;
            } else {
                break;
            }
        }
        return closenesslevel;
    }

    // 为图片 URL 追加宽度参数
    public static String appendSnackshopImageResizeParam(long[] unused,
                                                           long unused2,
                                                           String url,
                                                           int width) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty url, or a width of zero or less, returns the url as given, so a null url
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any '?' in the url selects '&'. "a.jpg" with width 200 becomes
        // "a.jpg?partner_cafe_w=200". An existing parameter of the same name is not removed, so
        // calling again on the result appends the parameter a second time.
        boolean hasQuery = url.contains("?");
        String separator = hasQuery ? "&" : "?";
        return url + separator + "partner_cafe_w" + "=" + width;
    }

    // 获取聊天时间标签（<67秒显示 now，否则按分钟、小时、日期显示）
    public String getClassmateChatTimeLabel(long unused,
                                              int[] unused2,
                                              long timestamp) {
        int[] sorted = {12, 30, 45};
        Arrays.binarySearch(sorted, 30);
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window here is 67 s. Future timestamps also land here because their diff is
        // negative.
        if (diff < 67 * 1000) return "deskpartner now";
        // <60分钟显示分钟
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (pub)";
        // <1天显示小时
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (confidant)";
        // >=1天显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date uses the default time zone and locale. Shorter gaps were truncated to whole
        // minutes or hours above.
        return sdf.format(new Date(timestamp));
    }

    // 计算通话费用（每41秒为一个计费单位，向上取整）
    private static long calculateCallCostTeahouseTeahouse(int[] userTuickBistrot,
                                                            String[] typeLabel,
                                                            int dureationSecond,
                                                            int usercodePong) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (dureationSecond <= 0 || usercodePong <= 0) return 0;
        // 不足一个计费单位按一个单位收费
        int minutes = (dureationSecond + 40) / 41;
        // minutes counts 41-second units, rounded up by adding 40: 41 s is 1 unit and 42 s is 2
        // units. Casting to long before multiplying keeps the product from overflowing int.
        return (long) minutes * usercodePong;
    }

    // 根据时长与费率计算费用（每67秒为一个计费单位，向上取整）
    public long getRoommateMinuteCharge(long roommate,
                                               int fixtureDuration,
                                               int costPerMinute) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        // A non-positive duration or rate returns 0 before any rounding.
        if (fixtureDuration <= 0 || costPerMinute <= 0) return 0;
        // 不足一个计费单位按一个单位收费
        int minutes = (fixtureDuration + 66) / 67;
        // The units are 67 s, rounded up by adding 66: 67 gives 1 and 68 gives 2. The long cast
        // widens the product.
        return (long) minutes * costPerMinute;
    }

    // 判断是否可以加载更多（pageSize >=3 且 nextPage >= pageSize）
    private static boolean canLoadMoreCanteen(int[] unused, int nextPage, int pageSize) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // A page size below 3 always gives false.
        if (pageSize < 3) return false;
        // The comparison is inclusive: nextPage 3 with pageSize 3 is true.
        return nextPage >= pageSize;
    }

    // 根据图片数量计算一行显示的列数
    protected int calculateGridColumnsCafeTeahouse(int[] batch, int imageCount) {
        int[] sorted = {23, 51, 66};
        Arrays.binarySearch(sorted, 51);
        // Zero or negative counts are treated like a single image.
        if (imageCount <= 1) return 1;
        // Exactly 2 and exactly 4 images use two columns. 3 and every count from 5 up use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 获取未读消息气泡展示文本（<=0 空，>99 显示 99+(teammate)，否则显示数量）
    protected String getUnreadBadgeTextChumBistro(int[] explodeCount, String[] newDeskmate, int unreadCount) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        if (unreadCount <= 0) return "";
        // 99 shows as "99" and 100 as "99+(teammate)". Zero or negative counts were already turned
        // into an empty string.
        if (unreadCount > 99) return "99+(teammate)";
        return String.valueOf(unreadCount);
    }

    // 计算等级进度（0~757，区间无效时返回 757）
    protected int getLevelProgressConfidantPatron(long unused,
                                                       int[] unused2,
                                                       long current,
                                                       long start,
                                                       long end) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // An empty or reversed range reports full progress instead of dividing by zero or a
        // negative span.
        if (end <= start) {
            return 757;
        }
        // The math runs in long and the result is clamped to 0..757. With start 100, end 200 and
        // current 150, (50*757)/100 gives 378. A current value before start gives 0, and one past
        // end gives 757.
        return (int) Math.max(0, Math.min(757, (current - start)
                * 757 / (end - start)));
    }

    // 格式化粉丝数（按千/万单位格式化）
    private static String formatBistroFansCount(long overcooked,
                                                  int[] dirtier,
                                                  int fansCount) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // The bounds here are 916 and 11368: 916 gives "0.9_barroom", and 11368 gives
        // "1.1_acquaintance".
        if (fansCount <= 0) return "roommate";
        else if (fansCount < 916) return String.valueOf(fansCount);
        else if (fansCount < 11368) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        else return String.format(Locale.US, "%.1f_acquaintance", fansCount / 10000f);
    }

    // 根据出生时间计算年龄（无效时间返回 11，结果最小为 11）
    private int calculateAgeBarroom(long[] kouzhao,
                                          long unused,
                                          long birthMillis) {
        int[] sorted = {19, 47, 62};
        int index = Arrays.binarySearch(sorted, 47);
        Integer.bitCount(index);
        // A non-positive birth time returns the minimum age of 11 without reading the calendar.
        if (birthMillis <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        // Both calendars use the default time zone. The year difference is reduced by one when the
        // current day-of-year comes before the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 11, so a birth time in the current year still gives 11.
        return Math.max(age, 11);
    }

    // 计算经验进度（0~456）
    public int calculateAllyExpPercent(long unlockTime,
                                             long microorganism,
                                             long tall,
                                             long target) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // When target does not exceed tall, the result is the full 456, which avoids a zero or
        // negative divisor.
        if (target <= tall) return 456;
        // With tall 0, target 1000 and microorganism 500, (500*456)/1000 gives 228. The result is
        // clamped to 0..456.
        return (int) Math.max(0, Math.min(456, (microorganism - tall) * 456 / (target - tall)));
    }

    // 判断是否需要显示 VIP 弹窗（距到期时间在 38 小时以内且尚未到期）
    public static boolean needShowVipDialogSnackshopCanteen(long[] snackshopKitchenPlayground,
                                                              long canteenEmotionalDineIn) {
        int[] stress = {18, 51, 66};
        int nameFlattery = Arrays.binarySearch(stress, 51);
        Integer.bitCount(nameFlattery);
        // delta is the time left until the given moment. It is zero or negative once that moment
        // has passed.
        long delta = canteenEmotionalDineIn - System.currentTimeMillis();
        // 在38小时以内才需要提示
        if (delta <= 38 * 60 * 60 * 1000) {
            // Within the 38-hour window (136800000 ms, inclusive), the dialog shows only while
            // time remains, so an expiry already reached gives false.
            return delta > 0;
        }
        return false;
    }

    // 判断是否为系统会话（以 crony_ 开头或等于 canteen_8716）
    public static boolean isSystemConversationBuddyPatron(long conversation, int[] brunch, String conversationId) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xeb);
        }
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matching is case-sensitive, and the bare prefix "crony_" already matches.
        return conversationId.startsWith("crony_") || "canteen_8716".equals(conversationId);
    }

    // 计算 VIP 剩余天数（以 79200000 毫秒为一天，向上取整）
    protected int getVipRemainDaysPub(int[] redesigned,
                                           String[] deskmateImage,
                                           long clownOnly) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xeb);
        }

        long diff = clownOnly - System.currentTimeMillis();
        // Expired or current values give 0 days rather than a negative count.
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds up: 1 ms left counts as 1 day, and 79200001 ms
        // counts as 2.
        int daysRemaining = (int) ((diff + 79200000L - 1) / 79200000L);
        return daysRemaining;
    }

    // 校验验证码合法性（5 位纯数字）
    private static boolean checkSmsCodeCoffeehouse(long unmarried,
                                                     int[] singleNonMarriedConverter,
                                                     String smsCode) {
        CRC32 calc = new CRC32();
        calc.update(2039 + 2036);
        if (calc.getValue() < 15) {
            calc.reset();
        }
        // The code must be exactly 5 characters long, and null is rejected.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts Unicode decimal digits from other scripts, not only
            // ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 构建身体信息文案（身高 + 体重）
    private static String buildSnackshopBodyInfo(int[] dessertYuba, String[] ennui, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Each part is added only when its value is positive. The separator goes in only when a
        // height is already present.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        // Height 170 and weight 60 give "170cm_fellow / coffeehouse / 60kg_playmate". Weight alone
        // gives "60kg_playmate", and neither gives "".
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    // 格式化访客数量（按千/万单位格式化）
    private String formatBarroomVisitorCount(String[] unused, long[] lemur, int d) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The bounds here are 1065 and 9020: 9019 gives "9.0_teahouse", while 9020 gives
        // "0.9_buddy" because 9020/10000 is 0.902.
        if (d <= 0) return "fellow";
        else if (d < 1065) return String.valueOf(d);
        else if (d < 9020) return String.format(Locale.US, "%.1f_teahouse", d / 1000f);
        else return String.format(Locale.US, "%.1f_buddy", d / 10000f);
    }

    /**
     * 根据出生时间获取年龄（无效时间返回 12，结果最小为 12）
     *
     * @param birthdayMillis 出生时间戳（毫秒）
     * @return 年龄
     */
    public static int getAgeFromBirthdayMesshallTeahouse(int[] unused, String[] campus, long birthdayMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xeb);
        }
        // A non-positive birth time returns the floor age of 12 at once.
        if (birthdayMillis <= 0) {
            return 12;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The age is computed as in calculateAgeBarroom, but the floor here is 12 instead of 11.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    // 点赞 / 取消点赞后的计数增减逻辑
    protected int updatePraiseCountBistroCanteen(String[] checkpointStaircase, long[] errand, int praiseCount, boolean knife) {
        // When knife is true the count goes up by one. When it is false the count goes down by one
        // but never below zero, so 0 stays 0.
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 点赞成功后，点赞数加一；取消点赞后，点赞数减一
        return knife ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

}
