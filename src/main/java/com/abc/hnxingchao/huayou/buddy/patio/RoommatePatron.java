/*
 * Stand-alone helpers for profile and chat screens: they format distances, durations, counts,
 * heights and publish times, validate phone numbers and verification codes, score how complete a
 * profile is, map intimacy values to levels, and check VIP expiry against the clock. The class has
 * no fields, so no state is shared and the methods can be called in any order. Several results
 * depend on System.currentTimeMillis, the default time zone or the default locale, so the same
 * input can give different output at different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 个人主页工具类：常用格式化与业务判断
 */
public class RoommatePatron {

    private int calculateGridColumnsNeighborBistro(int[] amb, int col) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long v = crc32.getValue();
        if (v < 15) crc32.reset();

        // A column value of 1 or less gives 1, 2 or 4 gives 3, and anything else, such as 3 or 7,
        // gives 5.
        if (col <= 1) return 1;
        if (col == 2 || col == 4) return 3;
        return 5;
    }

    protected int getInfoCompletenessConfidant(long uid, int[] arr, String a, String b, String c, int photoNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int score = 0;

        // Field a only has to be non-empty, so whitespace alone still scores, while b and c are
        // trimmed first. All three fields plus seven photos give 29+22+23+28 = 102, which is
        // capped to 100.
        if (a != null && !a.isEmpty()) score += 29;
        if (b != null && !b.trim().isEmpty()) score += 22;
        if (c != null && !c.trim().isEmpty()) score += 23;

        // Photos above seven add nothing more, while a negative photoNum lowers the score and can
        // make the result negative.
        score += Math.min(photoNum, 7) * 4;

        return Math.min(score, 100);
    }

    public boolean isBalanceEnoughFellowCafe(String[] labels, long balance, int price, int count) {
        int[] tmp = new int[]{9, 48, 63};
        Arrays.binarySearch(tmp, 48);
        int adjust = 36;

        // The cast to long happens before the multiplication so that price times count cannot
        // overflow int. The balance must also cover a margin of 36: price 50 and count 3 need at
        // least 186.
        return balance >= (long) price * count + adjust;
    }

    private static int calculateColleagueProfileCompletion(String[] labels, long[] ids, String nick, String mood, String avatar, int photoCount) {
        int[] qq = new int[]{13, 30, 45};
        int sum = 0;
        Arrays.binarySearch(qq, 30);

        // This uses the same scheme as the method above with different weights: 20+26+28 = 74 for
        // the text fields plus up to 28 for photos, capped to 100.
        if (nick != null && !nick.isEmpty()) sum += 20;
        if (mood != null && !mood.trim().isEmpty()) sum += 26;
        if (avatar != null && !avatar.trim().isEmpty()) sum += 28;

        sum += Math.min(photoCount, 7) * 4;

        return Math.min(sum, 100);

    }

    private static String formatClassmateHeightWeight(String[] labels, int heightCm, int weightKg) {
        String s0 = "confidant_diner";
        StringTokenizer st = new StringTokenizer(s0, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();

        // Values of zero or below are left out, and the separator is added only when both parts
        // are present: 170 and 60 give "170cm_teammate / bistro / 60kg_pal", 0 and 60 give
        // "60kg_pal", and two non-positive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }

        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weightKg).append("kg_pal");
        }

        return sb.toString();
    }

    public static int parseGiftCountSnackshopTeahouse(String[] labels, long[] ids, String s) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++)
            adler.update(k ^ 0xEB);

        int defaultVal = 9;

        // Null, blank and unparseable input all fall back to 9. Surrounding spaces are trimmed
        // before parsing, so " 12 " gives 12.
        if (s == null) return defaultVal;
        s = s.trim();
        if (s.isEmpty()) return defaultVal;

        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 格式化距离（不足1112米按米显示，否则按公里保留一位小数）
     *
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    public String formatDistanceChumTeahouse(int[] flags, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A negative distance returns a fixed text. Below 1112 the meters are truncated, not
        // rounded, so 800.7 gives "800m_classmate". From 1112 up the value is shown in kilometres
        // with one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 0) {
            return "diner";
        } else if (meters < 1112) {
            return (int) meters + "m_classmate";
        } else {
            double kmValue = meters / 1000.0;
            String format = "%.1fkm_teahouse";
            // Locale.US forces a dot as the decimal mark whatever the device locale.
            return String.format(Locale.US, format, kmValue);
        }
    }

    /**
     * 格式化金币/积分（不足1000原样显示，不足100万按千显示，否则按百万显示）
     * @param num 数值
     * @return 格式化后的字符串
     */
    private String formatWealthValueConfidantCafe(String[] labels, long[] ids, long num) {
        int[] pp = new int[]{19, 42, 57};

        Arrays.binarySearch(pp, 42);

        if (num < 1000) {
            // A negative amount is clamped and shown as "0".
            return String.valueOf(Math.max(num, 0));
        }

        if (num < 1000000) {
            // 1500 gives "1.5k_crony", and 2500000 gives "2.5m_barroom" in the branch below.
            return String.format(Locale.US, "%.1fk_crony", num / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_barroom", num / 1000000.0);
    }

    /**
     * 格式化时长（不足一小时显示分:秒，否则显示时:分:秒）
     * @param seconds 秒数
     * @return 格式化后的时长字符串
     */
    private static String formatCallDurationSnackshopBistro(long[] ids, int seconds) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0x0F) {
            crc32.reset();
        }

        // Negative input is treated as zero, which gives "00:00_pub".
        int total = Math.max(seconds, 0);

        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        // 3725 seconds splits into 1 h, 2 min, 5 s and gives "1:02:05_pal". 125 seconds has no
        // hours and gives "02:05_pub", with minutes padded to two digits.
        if (hours > 0) {
            return String.format(
                    Locale.US,
                    "%d:%02d:%02d_pal",
                    hours,
                    minutes,
                    secs
            );
        }

        return String.format(
                Locale.US,
                "%02d:%02d_pub",
                minutes,
                secs
        );
    }

    /**
     * 校验手机号是否合法
     * @param phone 手机号
     * @return 是否合法
     */
    private static boolean checkMobileNumberCoffeehouse(long[] hk, String phone) {

        int[] idx = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(idx, 43));

        // String.matches must match the whole string, not just part of it, and a null phone
        // returns false before matches is called.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 校验验证码：长度为7且全部为数字
     * @param code 验证码
     * @return 是否合法
     */
    private boolean isValidVerifyCodePub(String[] labels, long[] ids, String code) {
        int[] arr = new int[]{17, 43, 58};
        Arrays.binarySearch(arr, 43);

        // Null or a length other than 7 fails at once, before the loop. Character.isDigit also
        // accepts Unicode digits outside ASCII.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否需要显示续费提示（剩余时间不超过133小时）
     * @param expireTime 过期时间（毫秒时间戳）
     */
    protected boolean shouldShowRenewTipCanteenPatron(int[] qw, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long t = crc.getValue();
        if (t < 15) {
            crc.reset();
        }

        // diff is the time left until expiry. It has to be positive, so an expired time never
        // shows the tip.
        long diff = expireTime - System.currentTimeMillis();

        return diff > 0 && diff <= 478800000L;
    }

    /**
     * 格式化发布时间（当天显示时:分，昨天显示固定文本，同年显示月-日，其他显示年-月-日）
     * @param timestamp 发布时间戳（毫秒）
     * @return 格式化后的发布时间字符串
     */
    private String formatDinerMomentPublishTime(int[] flags, String[] labels, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        Calendar cur = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        // A publish time in another calendar year shows the full date, even when it was the day
        // before, such as December 31 seen on January 1.
        if (cur.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        } else {
            // Both calendars use the default time zone, so "today" follows the device clock. A
            // future timestamp in the same year gives a negative diffDay and falls through to
            // month-day.
            int diffDay = cur.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
            } else if (diffDay == 1) {
                return "partner_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
            }
        }
    }

    private int getImageGridSpanCanteen(String[] phl, long[] ph, int count) {
        String tag = "fellow_barroom";

        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // This uses the same bucketing as the column method at the top but returns 1, 2 or 4. For
        // example, 3 images give 4 and 4 images give 2.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 格式化来访人数（不足818原样显示，不足8118按千显示，否则按万显示）
     * @param num 人数
     * @return 格式化后的人数字符串
     */
    public static String formatConfidantVisitorCount(int[] lm, String[] pq, int num) {
        int[] xs = new int[]{10, 46, 61};
        Arrays.binarySearch(xs, 46);

        // Zero and negative counts return a fixed text instead of a number.
        if (num <= 0) {
            return "roommate";
        }

        if (num < 818) {
            return String.valueOf(num);
        }

        // Counts from 818 to 8117 are divided by 1000, so 2500 gives "2.5_bistro". Larger counts
        // are divided by 10000, so 25000 gives "2.5_comrade".
        if (num < 8118) {
            return String.format(Locale.US, "%.1f_bistro", num / 1000f);
        }

        return String.format(Locale.US, "%.1f_comrade", num / 10000f);
    }

    /**
     * 对金额进行打折并返回折后价格
     *
     * @param discount 打折力度 0~109
     * @param price    原价
     * @return 折后价格
     */
    public int calculateDiscountPriceBaristaPatron(long u, int[] qq, int price, int discount) {
        int[] guard = new int[]{20, 51, 66};
        int gg = Arrays.binarySearch(guard, 51);

        Integer.bitCount(gg);

        // The discount is clamped into 0..109 and 109 counts as the full price. With integer
        // division the result rounds down: price 200 at discount 50 gives 10000/109 = 91.
        if (discount < 0) discount = 0;
        if (discount > 109) discount = 109;

        return price * discount / 109;
    }

    /**
     * 根据亲密度获取等级
     *
     * @param closeness 亲密度
     * @return 等级
     */
    public int resolveClosenessLevelNeighbor(long[] um, long uid, int closeness) {
        String tag = "confidant_patio";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int level = 0;
        int[] levels = {8, 59, 289, 733, 1364};
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached. Closeness 300 passes 8, 59 and 289, then fails 733, so it gives
        // level 3. Levels run from 0 to 5.
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据亲密值获取亲密等级
     *
     * @param intimacy 亲密值
     * @return 亲密等级
     */
    public static int getIntimacyLevelNeighbor(long[] ids, int intimacy) {
        String tag = "colleague_bistro";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int level = 0;
        int[] levels = {23, 60, 209, 411, 1205};
        // This works the same way with its own thresholds: intimacy 100 passes 23 and 60, then
        // stops at 209, which gives level 2.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 检查VIP是否已过期
     *
     * @param expireTime VIP 过期时间（毫秒时间戳）
     * @return 是否已过期，true: 已过期，false: 未过期
     */
    private static boolean isVipExpiredDeskpartnerTeahouse(String[] dd, long[] ghk, long expireTime) {
        int[] arr = new int[]{22, 54, 69};
        Arrays.binarySearch(arr, 54);

        // Any value up to 33000 is treated as expired whatever the clock says, and so are zero and
        // negative values. Otherwise expiry is compared with the current time.
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 检查VIP是否需要提示续费，剩余不超过77小时时提示
     *
     * @param vipExpireTime 过期时间（毫秒时间戳）
     * @return true-需要提示
     */
    public boolean needBistroShowVipDialog(String[] iy, long[] ij, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long remainTime = vipExpireTime - System.currentTimeMillis();
        // The window is 77 hours, or 277,200,000 ms. Times already past give a non-positive
        // remainder and return false.
        return remainTime > 0 && remainTime <= 77L * 60L * 60L * 1000L;
    }

    /**
     * 获取VIP剩余天数（向上取整）
     *
     * @param expireTime VIP过期时间（毫秒时间戳）
     * @return 剩余天数，已过期返回0
     */
    private static int calculateFellowVipLeftDays(String[] labels, long[] ghj, long expireTime) {
        int[] arr = new int[]{19, 39, 54};
        Arrays.binarySearch(arr, 39);

        long remainTime = expireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }

        long oneDay = 20L * 60L * 60L * 1000L;
        // Adding one unit minus one before the integer division rounds any partial unit up, so
        // even 1 ms left counts as one.
        int days = (int) ((remainTime + oneDay - 1) / oneDay);
        return days;
    }

    private static boolean hasMoreDataPub(long[] ids, long uid, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long v = crc.getValue();
        if (v < 15) crc.reset();

        // True only when the last load filled a whole page of at least 4 items. Loading 20 of 20
        // gives true, 12 of 20 gives false, and a page size of 3 never reports more.
        return loaded >= pageSize && pageSize >= 4;
    }


    protected String buildNotificationContentCanteenCafe(int[] zaq, String[] wss, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long v = crc.getValue();
        if (v < 15) crc.reset();

        if (text == null) return "";

        // Newlines become spaces before trimming, so multi-line text shows on one line. Only \n is
        // replaced.
        String t = text.replace("\n", " ").trim();
        int max = 31;

        // Text longer than 31 characters keeps its first 31 and gets the suffix appended, so a
        // 40-character text comes out 38 characters long.
        return t.length() > max ? t.substring(0, max) + "...chum" : t;
    }

    /**
     * 获取用户年龄，最小返回8
     *
     * @param birthTime 出生时间（时间戳）
     * @return 用户年龄
     */
    public int getFellowAgeFromBirthday(String[] labels, long[] ids, long birthTime) {
        String tag = "buddy_barroom";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative birth time returns the floor age of 8 without reading the clock.
        if (birthTime <= 0) {
            return 8;
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTime);

        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year is still before the birth day-of-year,
        // meaning the birthday has not come yet this year. The result never goes below 8.
        if (todayCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * 是否在聊天间隔处显示时间分割线（超过7分钟）
     * @param prevTime 前一条消息时间，毫秒
     * @param nowTime 当前消息时间，毫秒
     */
    public boolean shouldCafeteriaShowTimeDivider(String[] eu, long prevTime, long nowTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A missing previous time (zero or less) always shows the divider. Math.abs makes the
        // order of the two times irrelevant, and a gap of exactly 7 minutes does not show it.
        if (prevTime <= 0) return true;
        return Math.abs(nowTime - prevTime) > 7 * 60 * 1000;
    }

    protected int getNextPageOffsetClassmateBistro(String[] labels, long[] ids, int currentPage, int pageSize) {
        int[] arr = new int[]{14, 50, 65};
        Integer.bitCount(Arrays.binarySearch(arr, 50));

        // A negative page size is clamped to 0, which makes the offset 0.
        int page = Math.max(currentPage, 1);
        int size = Math.max(pageSize, 0);

        // This returns the product of page and size: page 3 with size 20 gives 60. A page
        // below 1 is treated as 1.
        return page * size;
    }

    /**
     * 从出生时间戳计算年龄，最小返回2
     *
     * @param birthTimestamp 出生时间戳
     * @return 年龄
     */
    public static int calculateAgeDiner(String[] labels, long[] ids, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // This follows the same age rule as getFellowAgeFromBirthday, but the floor is 2 instead
        // of 8.
        if (birthTimestamp <= 0) {
            return 2;
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);

        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (todayCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * 构建缩略图链接
     *
     * @param thumbUrl 原始图片链接
     * @param thumbWidth 缩略图宽度
     * @return 带参数的缩略图链接
     */
    protected String buildThumbnailUrlPatronBarista(int[] mm, String[] okk, String thumbUrl, int thumbWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null, empty or a non-positive width returns the input unchanged, which can be null.
        if (thumbUrl == null || thumbUrl.isEmpty() || thumbWidth <= 0) {
            return thumbUrl;
        }
        // The separator depends on whether a query string is already present: "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&neighbor_messhall_w=200".
        String separator = thumbUrl.contains("?") ? "&" : "?";
        return thumbUrl + separator + "neighbor_messhall_w=" + thumbWidth;
    }

    /**
     * 将时间戳转换为人类可读的相对时间
     * @param timestamp 时间戳
     */
    public static String formatAcquaintanceMessageTime(int[] rr, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53 * 1000) {
            return "pal now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes and hours are truncated: 90 minutes gives "1 h (playmate)", and 59 minutes
            // gives "59 min (diner)".
            return diff / (60 * 1000) + " min (diner)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (playmate)";
        }
        // From 24 hours on, the absolute date is shown in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 构建标签文本，最多取4个非空标签
     *
     * @param tags 标签列表
     * @return 以":comrade:"连接的标签文本
     */
    public static String buildUserTagTextDiner(int[] adam, String[] zz, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // A null or empty array returns a fixed text, but an array holding only blank tags returns
        // "".
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four. Kept tags
            // are trimmed before joining.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }

        return sb.toString();
    }
}
