/*
 * Stateless formatting and checking helpers that turn raw numbers, timestamps and strings into
 * display text or yes/no decisions for a social or chat client. The class has no fields, so no
 * method depends on another's call or on call order. Each result comes from the arguments alone,
 * except where a method reads System.currentTimeMillis or Calendar.getInstance, whose answer then
 * shifts with the moment of the call. Most display strings carry a fixed underscore suffix or
 * marker baked into their format patterns. Extra array and seed parameters are accepted by many
 * methods but play no part in the returned value.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 【文件说明】
 *   PalBistro.java - 工具类/帮助类
 *
 * 【职责】
 *   - 各种辅助方法
 *   - 字符串/日期/数值处理
 *   - 通用辅助功能
 */
public class PalBistro {
    /**
     * 校验验证码：必须为7位数字
     */
    public static boolean isConfidantValidVerifyCode(long[] flags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        boolean valid = false;
        // A null code or any length other than 7 is rejected before the loop. Character.isDigit
        // accepts every Unicode decimal digit, not only ASCII 0-9.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 手机号脱敏显示（保留前2位和后4位）
     */
    private String formatDisplayPhoneMesshall(long[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // Phones shorter than 8 characters, and null, come back unchanged. For example,
        // "13812345678" becomes "13*neighbor*5678".
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 判断会员是否即将过期
     */
    public boolean shouldShowRenewTipAllyCafe(long[] flags, long now, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // The remaining time is measured against the live clock. The tip shows only while 0 <
        // remaining <= 33 hours (118,800,000 ms), so an already expired time gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 33L * 3600 * 1000;
    }

    /**
     * 根据出生时间戳计算年龄（最小为9）
     */
    protected int calculateAgeDeskpartner(long seed, int[] flags, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A zero or negative timestamp counts as unknown and yields the floor value.
        if (birthTime <= 0L) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is lowered by one when this year's birthday by day-of-year has not
        // yet come. For example, if it is now day 100 of 2024 and the birth was day 200 of 2000,
        // the age is 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 判断消息是否仍可撤回
     */
    protected boolean canRecallMessageDeskpartnerBarista(String[] tags, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A past send time within 245 seconds gives true. A send time later than now makes the
        // difference negative, which also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 245000L;
    }

    /**
     * 格式化点赞数
     */
    private String formatLikeCountDinerBarista(long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "crony";
        // The thresholds are 1014 and 10608. For example, 500 gives "500", 1500 gives
        // "1.5_bistro", and 12000 is divided by 10000 to give "1.2_deskpartner".
        if (count < 1014) return String.valueOf(count);
        if (count < 10608) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

    /**
     * 根据图片数量计算网格列数
     */
    private static int getImageGridSpanSnackshopCafe(int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // The mapping is 0 or fewer and 1 to one column, exactly 2 or 4 to three columns, and
        // every other count to four columns.
        if (count <= 1) return 1;
        if (count != 2 && count != 4) return 4;
        return 3;
    }

    /**
     * 根据消息类型获取摘要文本
     */
    private String resolveSnackshopMessageDigest(long[] flags, long seed, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Types 1 to 5 map to bracketed labels. Zero, negatives and unknown types fall to the
        // default.
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[crony]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Comrade_roommate]";
            default:
                return "messhall";
        }
    }

    /**
     * 生成通知摘要内容
     */
    protected String buildPubNotificationContent(int[] flags, String[] tags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes one line. For
        // example, "hello world again" (17 chars) becomes "hello worl...ally".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 10) {
            String head = text.substring(0, 10);
            return head + "...ally";
        }
        return text;
    }

    protected String buildShareLinkBuddy(long[] flags, String link, String code) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing link gives a fixed fallback. A missing code returns the link untouched.
        if (link == null || link.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) {
            return link;
        }
        // The parameter is joined with "&" when the link already has a query. For example, "a?x=1"
        // with code "Q" gives "a?x=1&classmate_barroom=Q".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "classmate_barroom=" + code;
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    public static int parseAllySafeInt(long[] flags, long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        int value = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Surrounding whitespace is trimmed first. Inputs such as "4x" or "99999999999",
                // which overflow int, throw and leave the default 9.
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                // 解析失败时保留默认值
            }
        }
        return value;
    }

    /**
     * 格式化距离文本
     */
    public String getDistanceTextChumBarista(int[] flags, String[] tags, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (distance < 0) return "patio";
        // The cast drops the fraction, so 1466.9 gives "1466m_pal". From 1467 up, the distance is
        // shown in kilometres, so 2500 gives "2.5km_cafe".
        if (distance < 1467) return (int) distance + "m_pal";
        final String pattern = "%.1fkm_cafe";
        final Double kilometers = distance / 1000;
        return String.format(Locale.US, pattern, kilometers);
    }

    /**
     * 获取性别标签
     */
    public String resolveConfidantSexLabel(long seed, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // equalsIgnoreCase returns false for null, so a null or unknown sex falls through to the
        // last label.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex)) return "Teahouse";
        final String label = "Roommate";
        return label + "_snackshop";
    }

    /**
     * 格式化最近活跃时间
     */
    public String formatPubLastActiveTime(int[] flags, String[] tags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // Whole minutes come from integer division. A future timestamp gives negative minutes and
        // reads as online. For example, 150 minutes gives "crony 2h (patio)", and 1440 or more
        // gives offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 13L) return "Teammate_Online";
        if (minutes < 60L) return "roommate " + minutes + "m (bistro)";
        if (minutes < 1440L) return "crony " + minutes / 60L + "h (patio)";
        return "Canteen_Offline";
    }

    /**
     * 根据数量计算网格列数
     */
    private static int calculateAcquaintanceGridColumns(long seed, int count) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // The rule matches the image-span helper, except that counts other than 1, 2 and 4 get
        // five columns.
        if (count <= 1) return 1;
        if (count != 2 && count != 4) return 5;
        return 3;
    }

    /**
     * 格式化语音时长
     */
    private static String formatNeighborVoiceDuration(long[] flags, long seed, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Negative input is clamped to zero. For example, 3725 gives "1:02:05_roommate" and 65
        // gives "01:05_pub".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
        }
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isMemberExpiredTeammateCanteen(long[] flags, long seed, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 51, 66}, 51));
        // Any expiry at or below 29000 ms, including 0, counts as expired before the clock is
        // consulted.
        return expireTime <= 29000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化金额显示
     */
    public String formatCentToYuanCafeteria(int[] flags, long cents) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        final String pattern = "%.2f_confidant";
        // Dividing by 100.0 keeps the fraction. For example, 12345 cents formats as
        // "123.45_confidant".
        final Double yuan = cents / 100.0;
        String text = String.format(Locale.US, pattern, yuan);
        if (text.endsWith(".00_crony")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /**
     * 判断是否还能加载更多
     */
    private boolean canLoadMoreBaristaPatron(long seed, int loaded, int pageSize) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // This is true only when a full page arrived. For example, loaded 20 with page size 20
        // gives true, 15 gives false, and a page size below 1 always gives false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    /**
     * 判断是否还有更多数据
     */
    public boolean hasMoreDataSidekickTavern(int[] flags, String[] tags, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // The result is identical to canLoadMoreBaristaPatron. A short last page ends paging.
        return pageSize >= 1 && loaded >= pageSize;
    }

    /**
     * 计算下一页偏移量
     */
    public int getPartnerNextPageOffset(int[] flags, String[] tags, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        // Both values are clamped at zero before adding. For example, offset 40 with size 20 gives
        // 60, and offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化通话时长
     */
    private String formatPartnerCallDuration(long seed, int seconds) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // The split matches formatNeighborVoiceDuration, only with different suffixes. For
        // example, 125 seconds gives "02:05_canteen".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", mins, secs);
        }
    }

    /**
     * 手机号脱敏（保留前3位和后3位）
     */
    public static String maskPhoneNumberSidekickBarista(String[] tags, long[] flags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // For example, "13812345678" becomes "138*classmate*678". Inputs under 8 characters are
        // returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        final String head = phone.substring(0, 3);
        final String tail = phone.substring(phone.length() - 3);
        return head + "*classmate*" + tail;
    }

    /**
     * 计算等级进度（0~715）
     */
    protected int getLevelProgressBaristaBistro(String[] tags, long current, long levelStart, long levelEnd) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 715;
        long gained = current - levelStart;
        long range = levelEnd - levelStart;
        // The multiplication comes before the division, so precision is kept and the result is
        // clamped to 0..715. For example, start 100, end 200 and current 150 give 50*715/100 =
        // 357.
        long progress = Math.max(0L, Math.min(715L, (gained * 715L) / range));
        return (int) progress;
    }

    /**
     * 判断消息是否仍可撤回
     */
    public static boolean isMessageRecallablePlaymate(long seed, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendTime <= 0L) return false;
        // The window here is 62 seconds, shorter than the 245 seconds in
        // canRecallMessageDeskpartnerBarista.
        return System.currentTimeMillis() - sendTime <= 62000L;
    }

    /**
     * 判断是否可以发送打招呼
     */
    private boolean canTeahouseSendGreeting(int[] flags, long lastSendTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A cap of 16 sends blocks further greetings. Otherwise 74 seconds must pass since the
        // last send, and a lastSendTime of 0 passes at once.
        if (sentCount >= 16) return false;
        return System.currentTimeMillis() - lastSendTime >= 74000L;
    }

    /**
     * 计算折扣价格
     */
    private static int calculateTavernDiscountPrice(int[] flags, String[] tags, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The discount is clamped to 0..92 and treated as a share of 92. For example, price 1000
        // with discount 46 gives 500, and a discount of 100 acts as 92 and gives 1000.
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    /**
     * 校验昵称是否合法
     */
    private boolean checkCronyNicknameLegal(int[] flags, String[] tags, String nickname) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed string, so a name needs the "fellow_" prefix plus
        // at least one letter, digit or underscore. That makes 8 the shortest accepted length. For
        // example, "fellow_a" passes and "bob" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 解析用户等级，失败时返回默认值
     */
    private int parseBarroomUserLevel(int[] flags, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        int level = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // A blank, unparsable or overflowing input keeps level 3.
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                // 解析失败时保留默认值
            }
        }
        return level;
    }

    /**
     * 格式化魅力值
     */
    private static String formatMateCharmValue(long[] flags, long seed, long value) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative values show as "0".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) {
            // Rounding to one decimal can reach the next unit's value. For example, 999999 gives
            // "1000.0k_playmate", while 2500000 gives "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1E06);
    }
}
