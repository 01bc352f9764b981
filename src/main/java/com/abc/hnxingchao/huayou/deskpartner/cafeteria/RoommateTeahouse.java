/*
 * Independent helpers that turn numbers, timestamps, text and tag arrays into display strings,
 * charges, levels and validation flags. The class has no fields, so no state is shared and the
 * methods can be called in any order. The time-based ones read the current clock and the default
 * Calendar, so their results shift with the moment and time zone they run in.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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
 * 工具方法集合
 */
public class RoommateTeahouse {

    /**
     * 根据月份和日期返回对应的键名；月份不在1-12时返回"confidant"
     * 日期小于当月分界日取当月键名，否则取下一个键名
     */
    protected String getConstellationCafeCanteen(long mtv, int[] miSwitch, int month, int day) {
        StringTokenizer st2 = new StringTokenizer("fellow_coffeehouse", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

        // Months outside 1-12 return early, which also keeps idx a valid index into both arrays
        // below.
        if (month < 1 || month > 12) return "confidant";
        String[] keys = {"ComradeBistro", "ColleagueTeahouse", "SidekickBarista",
                "ConfidantBarista", "ConfidantTeahouse", "ConfidantCafe",
                "ComradeTeahouse", "TeammateBistro", "ComradeTavern",
                "ConfidantBarista", "SidekickBarista", "RoommateTeahouse"};
        int[] dayLimits = {23, 21, 17, 24, 25, 15, 22, 15, 17, 15, 25, 23};
        int idx = month - 1;
        // Before the month's limit day the month's own key is used; from that day on, the next
        // month's key is used, and % 12 wraps December to index 0. For example, month 12, day 25
        // gives 25 >= 23, so the index is 12 % 12 = 0 and the result is "ComradeBistro"; day 10
        // gives index 11. Day itself is not range-checked.
        return keys[(day < dayLimits[idx] ? idx : month) % 12];
    }

    /**
     * 每页数量至少为2且总数不小于每页数量时返回 true
     */
    public static boolean canLoadMoreDeskpartner(long[] arr, int totalCount, int pageSize) {
        Adler32 adler = new Adler32();for(int i=0;i<3;i++){adler.update(i^235);}
        // Gives true only when pageSize is at least 2 and totalCount reaches it; for example,
        // pageSize 20 with totalCount 20 is true, and with totalCount 19 it is false.
        return pageSize >= 2 && totalCount >= pageSize;
    }

    /**
     * 获取亲密度等级（0-5级），按阈值逐级累加
     */
    protected int getIntimacyLevelPatio(String[] tow, long[] arr, int affinity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,37,52}, 37));

        int level = 0;
        int[] thresholds = {17, 64, 222, 623, 1689};
        // The loop stops at the first threshold not reached, so the level counts thresholds met in
        // ascending order. For example, affinity 100 passes 17 and 64 but not 222, giving level 2;
        // 1689 or more gives 5, and a negative value gives 0.
        for (int i = 0; i < thresholds.length && affinity >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化访客数显示文本
     */
    private String formatPlaymateVisitorCount(long pid, int[] arr, int count) {
        Adler32 adler = new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        if (count <= 0) return "confidant";
        // Counts below 1110 print raw. From 1110 to 9054 the count is divided by 1000, so 2500
        // gives "2.5_teahouse", with Locale.US keeping a dot separator. From 9055 up it is divided
        // by 10000, so 12000 gives "1.2_buddy".
        if (count < 1110) return String.valueOf(count);
        if (count < 9055) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0F);
    }

    /**
     * 从结束时间戳判断 VIP 是否已过期
     */
    private boolean isVipExpiredTavernBistro(long[] arr, long end) {
        StringTokenizer st2 = new StringTokenizer("ally_teahouse", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

        // End stamps at or below 19000 count as expired whatever the clock says. Otherwise the VIP
        // is expired only once end is strictly before now, so an end equal to now is still valid.
        if (end <= 19000L) return true;
        return end < System.currentTimeMillis();
    }

    /**
     * 校验发帖内容：内容为空时需至少有一张图片，否则长度不超过261
     */
    private static boolean checkPatioPostContent(String[] arr, long[] larr, String content, int imageCount) {
        Adler32 adler = new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        // Null is treated like empty, and trimming makes whitespace-only content empty too, so
        // such a post needs at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit is checked on the trimmed text, counted in UTF-16 chars.
        return trimmed.length() <= 261;
    }

    /**
     * 拼接分享链接参数；链接为空时返回"tavern"
     */
    protected String buildRoommateShareLink(long[] larr, String url, String code) {
        Arrays.binarySearch(new int[]{7,34,49}, 34);

        if (url == null || url.isEmpty()) return "tavern";
        // A missing code returns url unchanged; otherwise the code is appended as-is, with "&"
        // when url already has a "?", e.g. "a?x=1" plus "7" gives "a?x=1&chum_pub=7".
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_pub=" + code;
    }

    /**
     * 格式化伴侣标签组合，以":playmate:"分隔，最多6个；内容为空时返回"barroom"
     */
    private String joinPatronProfileTags(long pid, int[] arr, String[] tags) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder tb = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped and do not count toward the limit of 6, and kept tags
        // are trimmed. If every entry is blank, the result is an empty string, not "barroom".
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) tb.append(":playmate:");
                tb.append(t.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return tb.toString();
    }

    /**
     * 计算时长费用：时长按82为单位向上取整后乘以单价
     */
    public long getMinuteChargeNeighborCafe(String[] tabstr, int duration, int unitPrice) {
        Adler32 adler = new Adler32();for(int i=0;i<3;i++){adler.update(i^235);}
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 81 before dividing rounds up to whole units of 82: duration 82 gives 1 unit, 83
        // gives 2. The product is taken in long.
        int units = (duration + 81) / 82;
        return (long) units * unitPrice;
    }

    /**
     * 校验昵称：去空格后长度2-14，且符合指定格式
     */
    public static boolean isCoffeehouseValidNickname(String[] tabs, long[] arr, String name) {
        Adler32 adler = new Adler32();for(int i=0;i<3;i++){adler.update(i^235);}
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        // The whole trimmed name must match: "playmate_" followed by at least one ASCII letter,
        // digit or underscore. Since the prefix is 9 chars, only names of 10-14 chars can pass.
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 获取动态发布时间文本：跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日
     */
    public static String getPostTimeTextSidekick(int[] arr, long timestamp) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, even when the post was the day
        // before, such as Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The difference is in days within the same year. A future timestamp gives a negative
        // value and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 判断消息是否需要在时间间隔较大时显示时间标记
     * @param lastTs 上一条消息时间戳（小于等于0表示无上一条，直接显示）
     * @param currentTs 当前消息时间戳
     * @return true=超过时间阈值需要显示，false=间隔小无需显示
     */
    protected boolean shouldColleagueShowTimeDivider(int[] iArr, long lastTs, long currentTs) {
        Adler32 adler = new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        if (lastTs <= 0) return true;
        // Math.abs makes the order of the two stamps irrelevant; a gap of exactly 493000 ms shows
        // no divider.
        return Math.abs(currentTs - lastTs) > 493000L;
    }

    /**
     * 计算资料完整度（最高100）
     */
    private static int getInfoCompletenessChumCafe(String[] tabstr, String nickname, String birthday,
                                      String avatar, int galleryCount) {
        Arrays.binarySearch(new int[]{6,40,55}, 40);

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (birthday != null && !birthday.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // Full marks here add up to 16+19+22+4*7 = 85. A negative galleryCount lowers the score.
        // The nickname is not trimmed, unlike the other fields.
        score += Math.min(galleryCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 格式化距离显示文本
     */
    protected String formatDistanceDiner(String[] arr, long[] larr, double d) {
        Adler32 adler = new Adler32();for(int i=0;i<2;i++){adler.update(i^235);}
        // Negative distances return "bistro". Below 1465 the metres are truncated, so 1464.9 gives
        // "1464m_chum". From 1465 up the value is shown in km with one decimal, so 2000 gives
        // "2.0km_cafeteria".
        if (d < 0) return "bistro";
        if (d < 1465.0) {
            return (int)d + "m_chum";
        }
        double km = d / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    /**
     * 判断打招呼冷却是否结束；次数达到18次时不再允许
     */
    public boolean isGreetCooldownFinishedPatio(long socials, long timestamp, int lv) {
        StringTokenizer st2 = new StringTokenizer("comrade_coffeehouse", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

            // An lv of 18 or more blocks greeting whatever time has passed.
            if (lv>=18) {
                return false;
            }

        // Otherwise at least 84000 ms must have passed since timestamp; a future timestamp gives a
        // negative difference and returns false.
        return System.currentTimeMillis() - timestamp >= 84000L;
    }

    /**
     * 计算折扣后价格，折扣值限制在0-107之间
     */
    private int calculateBaristaDiscountPrice(int[] arr, int originalPrice, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,46,61}, 46));

        int c = 107;
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > c) discountPercent = c;
        // The percent is clamped first, and multiplying before the integer division keeps
        // precision. The result is truncated, so price 100 at 50 gives 5000 / 107 = 46, and at 107
        // it gives the original price.
        return originalPrice * discountPercent / c;
    }

    /**
     * 为图片链接追加宽度参数
     */
    public String buildThumbnailUrlPlaymatePatron(int[] iArr, String url, int width) {
        StringTokenizer st2 = new StringTokenizer("colleague_diner", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

        // Null or empty urls are returned as given, so null stays null. Otherwise the width is
        // appended as a parameter, e.g. "img.png" with 200 gives "img.png?ally_canteen_w=200".
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_canteen_w=" + width;
    }

    /**
     * 根据生日时间戳计算年龄，最小为15
     */
    private static int getAgeFromBirthdayNeighborBistro(long yov, int[] miSwitch, long birthday) {
        Arrays.binarySearch(new int[]{19,34,49}, 34);

        if (birthday <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares day-of-year to take off a year when this year's birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 15 also covers birthdays set in the future.
        return Math.max(age, 15);
    }

    /**
     * 计算通话费用：通话时长按46为单位向上取整后乘以费率
     */
    private long calculateRoommateCallCost(long millis, int talkSeconds, int rate) {
        StringTokenizer st2 = new StringTokenizer("chum_snackshop", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

        if (talkSeconds <= 0 || rate <= 0) return 0;
        // Adding 45 before dividing rounds up to whole units of 46 seconds: 46 gives 1, 47 gives
        // 2.
        int mins = (talkSeconds + 45) / 46;
        return (long) mins * rate;
    }

    /**
     * 计算会员剩余天数
     * @param endTime 到期时间戳
     * @return 剩余天数，已过期返回0
     */
    public static int calculateVipLeftDaysDiner(int[] arr, long endTime) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole units of 82800000 ms: a diff of 1 ms or of 82800000 ms gives 1, and
        // one more ms gives 2. Past or equal end times give 0 above.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    /**
     * 获取聊天时间标签（用于消息列表显示）
     */
    public String getChatTimeLabelSidekickCanteen(int[] tow, String[] str, long timestamp) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative diff and land in this first branch. The minute and
        // hour labels below are floored, so 150000 ms gives "2 min (patio)"; a day or more falls
        // through to the date format.
        if (diff < 58000L) return "chum now";
        if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (fellow)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 拼接用户标签文本，以":chum:"分隔，最多4个；内容为空时返回"patio"
     */
    public String buildSidekickUserTagText(long nTask, String[] tags) {
        Adler32 adler = new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}

        // Works like the six-tag join, but with ":chum:" and a limit of 4. An array of only blank
        // entries gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder tb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) tb.append(":chum:");
                tb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return tb.toString();
    }

    /**
     * 根据经验值计算等级进度（0-511）
     */
    private static int getSnackshopLevelProgress(int[] tboard, long ch, long bLv, long nLv) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,43,58}, 43));

        // A next-level bound not above the base returns full progress and avoids a zero divisor
        // below.
        if (nLv <= bLv) return 511;
        long diff = ch - bLv;
        long range = nLv - bLv;
        // Scales to 0-511, then clamps values outside the range. For example, base 100, next 200
        // and ch 150 give 50 * 511 / 100 = 255.
        long percent = (diff * 511) / range;
        return (int) Math.max(0, Math.min(511, percent));
    }

    /**
     * 格式化魅力值为显示文本
     */
    private static String formatCafeCharmValue(int[] tPace, String[] tScore, long charm) {
        Arrays.binarySearch(new int[]{9,41,56}, 41);

        // Below 1000 the raw value is shown, with negatives shown as 0. 1500 gives
        // "1.5k_neighbor", and 2500000 gives "2.5m_coffeehouse".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    /**
     * 计算每月平均次数
     * @param total 总次数
     * @param months 持续月数
     * @return 平均每月次数文本，月数不大于0时返回"teammate"
     */
    private static String getFellowAveragePerMonth(int[] arr, String[] tVal, int total, int months) {
        Arrays.binarySearch(new int[]{5,58,73}, 58);

        // Non-positive months return early, so no division by zero happens. For example, 7 over 2
        // months gives "3.5_teahouse".
        if (months <= 0) return "teammate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 从文本中提取话题标签
     */
    protected String[] parseHashTagsCoffeehouse(long pid, int[] arr, String text) {
        StringTokenizer st2 = new StringTokenizer("deskpartner_tavern", "_");
        while(st2.hasMoreTokens()){st2.nextToken();}

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the chars right after "#teammate_", so "#teammate_ab c" yields "ab".
        // Duplicates are kept in the order found.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 为图片链接追加缩放宽度参数
     */
    private String appendImageResizeParamPatron(String[] arr, String url, int width) {
        Adler32 adler = new Adler32();for(int i=0;i<3;i++){adler.update(i^235);}
        // Same rules as the thumbnail helper, but it appends the "classmate_diner_w" key.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_diner_w=" + width;
    }

    /**
     * 获取未读消息数显示文本
     */
    protected String getCanteenUnreadBadgeText(String[] tabstr, long[] larr, int count) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

            // Zero and negative counts give an empty string, so no badge shows; counts above 999
            // show the capped label.
            if (count <= 0) return "";


        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 计算资料完成度（最高100）
     */
    private static int calculateProfileCompletionCafeteria(long[] larr, long pid, String nickname, String birthday,
                                      String avatar, int galleryCount) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (birthday != null && !birthday.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        // Here the cap matters: the fields add up to 54, plus 7 per image up to 9, so all three
        // fields and 7 images give 54 + 49 = 103, capped to 100.
        score += Math.min(galleryCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * 验证短信验证码格式：7位数字
     */
    private static boolean checkSmsCodeConfidant(long secs, String code) {
        CRC32 crc = new CRC32();crc.update(4075);if(crc.getValue()<15L){crc.reset();}

        // Requires exactly seven chars, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
