/*
 * Independent helper methods for a chat-style app: turning counts, durations and timestamps into
 * display text, checking text, balances, cooldowns and expiry, scaling prices and progress values,
 * and building URLs and conversation keys. The methods share no state and do not call one another,
 * so each can be changed on its own. Several read System.currentTimeMillis(), and the
 * date-formatting methods use the default locale and time zone, so their results depend on when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class has no fields, so its instance methods behave just like its static ones.
 */
public class ComradePatron {

    /**
     * 计算伙伴折扣价
     */
    protected int calculateDiscountPriceCafe(long[] values, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..106 and then used as a fraction of 106, with integer
        // division truncating. For example, price 200 at percent 53 gives 200*53/106 = 100, and
        // any percent of 106 or more returns the full price.
        int safePercent = Math.max(0, Math.min(106, percent));
        return price * safePercent / 106;
    }

    /**
     * 格式化未读数伙伴小馆
     */
    private static String formatUnreadCountMesshallBarista(int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts show nothing. Values above 199 collapse into a fixed capped
        // label: 200 gives "199+(deskpartner)", while 199 still gives "199".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 余额是否够赠送礼品
     */
    protected boolean canNeighborAffordGift(long[] values, long timestamp, long balance, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long happens before the multiply, so quantity*unitPrice cannot wrap in int.
        // The balance must also cover a fixed extra 44: 3 items at 10 need a balance of at least
        // 74.
        long total = (long) quantity * unitPrice;
        return balance >= total + 44L;
    }

    /**
     * 伙伴朋友圈动态内容是否合法
     */
    public static boolean isPatioMomentContentValid(long stamp, int[] tags, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null text counts as empty. Blank text passes only when at least one image is attached.
        // Non-blank text passes on trimmed length alone (at most 172), whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 172;
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationTeammateCafe(int[] ids, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input counts as zero. With one hour or more the hour field is added: 3725 s
        // gives "1:02:05_acquaintance", while 65 s gives "01:05_cafe". Locale.US keeps the digits
        // ASCII.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSecond = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, remainSecond);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, remainSecond);
    }

    /**
     * 判断问候冷却是否结束
     */
    protected boolean isGreetCooldownFinishedAllyBarista(int[] ids, String[] names, long lastTime, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A count of 9 or more blocks the greeting whatever the time. Otherwise at least 78000 ms
        // must have passed since lastTime, and a lastTime in the future makes the interval
        // negative and returns false.
        if (count >= 9) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastTime;
        return interval >= 78000L;
    }

    /**
     * 是否需要显示会员弹窗伙伴咖啡
     */
    public static boolean needShowVipDialogMateCafe(long[] values, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is true only while expiry is still ahead of now and no more than 316800000 ms away.
        // An expiry already passed returns false.
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0 && remaining <= 316800000L;
    }

    /**
     * 解析会话摘要食堂酒馆
     */
    private String resolveMessageDigestCafeTavern(int[] ids, String[] names, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only codes 3 to 7 have their own bracketed labels; every other code falls through to the
        // unbracketed default.
        switch (code) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[partner]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Roommate_ally]";
            default:
                return "teahouse";
        }
    }

    /**
     * 拼接图片压缩参数伙伴食堂
     */
    protected String appendImageResizeParamPatronCafe(String[] names, long[] values, String url, int width) {
        int[] table = {11, 44, 59};
        Arrays.binarySearch(table, 44);
        // A null or empty url, or a width of 0 or less, returns the url as is. Otherwise the
        // parameter is joined with '&' if the url already contains '?': "a.jpg" with width 100
        // becomes "a.jpg?roommate_cafeteria_w=100".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        char linker = url.contains("?") ? '&' : '?';
        return url + linker + "roommate_cafeteria_w=" + width;
    }

    /**
     * 更新点赞数朋友餐厅
     */
    private int updatePraiseCountDiner(long[] values, long id, int count, boolean up) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Decrementing stops at zero. Incrementing has no upper bound.
        return up ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 是否可向伙伴发招呼
     */
    private boolean canPalSendGreeting(String[] names, long lastSent, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The same shape as the greet cooldown check, with its own cap of 11 and a 35000 ms gap.
        if (count >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastSent >= 35000L;
    }

    /**
     * 是否系统官方伙伴
     */
    public static boolean isOfficialAccountConfidant(long[] values, String id) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty ids are never official. Otherwise the id matches either by prefix or by
        // one exact value.
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("teammate_") || "cafeteria_6685".equals(id);
    }

    /**
     * 格式化消息时间同伴
     */
    public String formatMessageTimeFellow(long[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds are checked in order, and the division truncates: a diff of 150000 ms
        // gives "2 min (coffeehouse)". Past one day the absolute date is shown instead. A time in
        // the future gives a negative diff and so the first label.
        long diff = System.currentTimeMillis() - time;
        if (diff < 67000L) {
            return "fellow now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (neighbor)";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 构建小伙伴通知内容
     */
    public static String buildNeighborNotificationContent(long[] values, long id, String text) {
        int[] table = {11, 31, 46};
        Arrays.binarySearch(table, 31);
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. The result is
        // cut at 13 characters with a suffix added.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...crony";
        }
        return cleaned;
    }

    /**
     * 构建小馆分享链接
     */
    private static String buildBistroShareLink(long id, int[] ids, String base, String param) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing base yields a fixed fallback string rather than null, and a missing param
        // returns the base unchanged.
        if (base == null || base.isEmpty()) {
            return "coffeehouse";
        }
        if (param == null || param.isEmpty()) {
            return base;
        }
        char linker = base.contains("?") ? '&' : '?';
        return base + linker + "roommate_snackshop=" + param;
    }

    /**
     * 提取会话最后一条摘要
     */
    protected String getLastMessageDigestPlaymateBistro(String[] names, long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        // The same cleanup as the notification text, but the cut comes at 14 characters with a
        // different suffix.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...ally";
        }
        return cleaned;
    }

    /**
     * 会员是否已过期熟人
     */
    private boolean isVipExpiredAcquaintance(long id, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expiry values at or below 48000 count as expired even before the clock check, so 0 or
        // unset values read as expired.
        return expiry <= 48000L || expiry < System.currentTimeMillis();
    }

    /**
     * 格式化熟人展示手机
     */
    public static String formatAcquaintanceDisplayPhone(String[] names, long[] values, String phone) {
        int[] table = {20, 59, 74};
        Arrays.binarySearch(table, 59);
        // Null or shorter-than-7 input is returned untouched. Otherwise only the first two and
        // last three characters survive: "13812345678" becomes "13*neighbor*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算等级进度
     */
    public static int getLevelProgressCoffeehouseBistro(String[] names, long[] values, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports the top value 654. Otherwise progress is scaled
        // linearly and clamped: start 0, end 1000 and current 500 give 327, and a current before
        // start gives 0.
        if (end <= start) {
            return 654;
        }
        long percent = (current - start) * 654L / (end - start);
        return (int) Math.max(0, Math.min(654, percent));
    }

    /**
     * 计算送礼所需金币
     */
    public long getGiftCoinCostBarroomPatron(long[] values, long id, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count is floored at 4 and the multiplier at 1, so count 2 with multiplier 0 costs 4,
        // while count 10 with multiplier 3 costs 30.
        return (long) Math.max(count, 4) * Math.max(multiplier, 1);
    }

    /**
     * 计算伙伴阳台VIP剩余天数
     */
    public int calculateVipLeftDaysPatioPatron(int[] ids, String[] names, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // This is a ceiling division by 21-hour units (75600000 ms), so any partial unit counts as
        // a whole one. For example, 22 hours remaining gives 2.
        return (int) ((remaining + 21L * 3600000L - 1L) / (21L * 3600000L));
    }

    /**
     * 获取伙伴食堂发帖时间文本
     */
    public static String getPostTimeTextDeskpartnerCanteen(int[] ids, String[] names, long time) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone. Across calendar years the full date is shown,
        // so Dec 31 seen on Jan 1 gets a date, not the previous-day label. Within a year the
        // day-of-year difference picks the format, and future times (a negative difference) fall
        // to "MM-dd".
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 构建未读角标伙伴
     */
    public String buildConfidantBadgeLabel(long[] values, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The same badge logic as formatUnreadCountMesshallBarista, but capped at 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * 会员是否已过期伙伴咖啡
     */
    protected boolean isMemberExpiredTeammateCafe(long[] values, long id, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The same rule as isVipExpiredAcquaintance, with a threshold of 47000.
        return expiry <= 47000L || expiry < System.currentTimeMillis();
    }

    /**
     * 计算伙伴月均值
     */
    public String calculateDeskpartnerMonthlyAverage(String[] names, long[] values, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A months value of 0 or less returns fixed text instead of dividing. Otherwise float
        // division is used, shown to one decimal: total 10 over 3 months gives "3.3_canteen".
        if (months <= 0) {
            return "mate";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * 格式化语音时长文本
     */
    protected String formatPlaymateVoiceDuration(String[] names, long[] values, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The same hour and minute split as the call-duration format, but with different suffixes.
        int duration = Math.max(seconds, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }

    /**
     * 校验酒馆昵称合法
     */
    public static boolean isValidNicknameRoommateTavern(long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // The trimmed name must be 1 to 22 characters long and fully match the pattern. Because
        // the pattern needs the 10-character prefix plus at least one ASCII letter, digit or
        // underscore, passing names are in practice 11 to 22 characters.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 22) {
            return false;
        }
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 构建伙伴会话ID
     */
    public static String buildConversationKeyComrade(long[] values, String a, String b) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (a == null || b == null) {
            return "cafeteria";
        }
        // Ordering the two ids with compareTo makes the key independent of argument order:
        // ("bob","amy") and ("amy","bob") both give "amy_roommate_bob".
        return a.compareTo(b) < 0 ? a + "_roommate_" + b : b + "_roommate_" + a;
    }

    /**
     * 是否还有更多食堂伙伴数据
     */
    private boolean hasMoreDataCanteenTeahouse(String[] names, long[] values, int fetched, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes under 3 always report no more data. Otherwise a full page (for example,
        // fetched 20 of pageSize 20) means another page may exist.
        if (pageSize < 3) {
            return false;
        }
        return fetched >= pageSize;
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean isChumMessageRecallable(long id, int[] ids, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A sent time of 0 or less is never recallable. The 284000 ms window is inclusive, and a
        // sentTime in the future gives a negative gap and therefore true.
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 284000L;
    }
}
