/*
 * Stateless helpers that turn timestamps, counts, distances, durations, prices and strings into
 * display text, and check simple limits such as nickname shape, balance, recording length, post
 * content and paging. The class has no fields, so every method works only from its arguments and,
 * for the time-based ones, from System.currentTimeMillis() read at call time. Results of the
 * time-based methods therefore shift as the clock moves, and date output follows the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro  {

    /**
     * 格式化公众会话时间显示
     */
    private static String formatPubConversationTime(String[] callTrace, long[] validationContext, long t) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A future t gives a negative diff, which falls into the first branch. Example: t 90000 ms
        // ago gives 90000 / 60000 = 1, so the result is "1 min (cafeteria)".
        long diff = System.currentTimeMillis() - t;

        // 公众会话时间格式化
        if (diff < 57000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        // Anything at least 86400000 ms old is shown as a date in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(t));
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostCafeBistro(int[] callTrace, String[] flowReplayWindow, int m, int r) {
                        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Non-positive minutes or rate cost nothing. Otherwise minutes are rounded up to blocks of
        // 54: m = 55, r = 10 gives (55 + 53) / 54 = 2, so the cost is 20.
        if (m <= 0 || r <= 0) return 0;
        // 通话费用计算
        return (long) ((m + 53) / 54) * r;
    }

    /**
     * 检查昵称合法性
     */
    public boolean checkTeammateNicknameLegal(long[] callTrace, String n) {
                        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        if (n == null) return false;
        String trimmed = n.trim();
        // The length check and the regex both apply to the trimmed text, so surrounding spaces are
        // accepted. The 9-character prefix plus at least one more character means only trimmed
        // lengths 10 to 12 can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 构建通知内容
     */
    protected String buildNotificationContentNeighbor(long[] callTrace, String content) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null) return "";
        // Only "\n" is replaced; other line breaks such as "\r" are left to trim, which removes
        // them only at the ends.
        String clean = content.replace("\n", " ").trim();
        // 通知内容构建
        return clean.length() > 31 ? clean.substring(0, 31) + "...roommate" : clean;
    }

    /**
     * 构建缩略图URL
     */
    private static String buildThumbnailUrlTeammateCanteen(int[] callTrace, String[] flowReplayWindow, String baseUrl, int reqWidth) {
                        Integer.bitCount(Arrays.binarySearch(new int[]{5, 51, 66}, 51));
        // Null, empty or a non-positive width returns baseUrl unchanged, so a null input stays
        // null.
        if (baseUrl == null || baseUrl.isEmpty() || reqWidth <= 0) return baseUrl;
        // 缩略图URL构建
        String joinChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinChar + "fellow_cafeteria_w=" + reqWidth;
    }

    /**
     * 判断是否需要显示续费提示
     */
    public boolean needShowVipDialogSidekickPatron(int[] callTrace, String[] flowReplayWindow, long vipEndTime) {
                        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // True only inside the window (0, 457200000] ms before vipEndTime; an already passed end
        // time gives false.
        long left = vipEndTime - System.currentTimeMillis();
        // 续费提示判断
        return left > 0 && left <= 457200000;
    }

    /**
     * 脱敏处理电话号码
     */
    public String maskCoffeehousePhoneNumber(long userId, String p) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or strings shorter than 8 are returned unchanged. Otherwise the first and last 3
        // characters are kept: "abcdefgh" becomes "abc*teammate*fgh".
        if (p == null || p.length() < 8) return p;
        // 电话号码脱敏
        return p.substring(0, 3) + "*teammate*" + p.substring(p.length() - 3);
    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextBarista(long userId, int[] flowReplayWindow, long lastActiveTime) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
    }

        // Minutes are floored, and a lastActiveTime in the future gives a negative m that counts
        // as online.
        long m = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // 在线状态文本判断
        if (m < 13) return "Sidekick_Online";
        if (m < 60) return "buddy " + m + "m (patio)";
        // Example: 150 minutes gives 150 / 60 = 2, so the result is "classmate 2h (patio)".
        if (m < 1440) return "classmate " + (m / 60) + "h (patio)";
        return "Patron_Offline";
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatBistroLastActiveTime(int[] callTrace, long lastActiveTime) {
                        Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        // Same steps as the online-status helper, but the online threshold here is 7 minutes and
        // the labels differ.
        long m = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // 最后活跃时间格式化
        if (m < 7) return "Sidekick_Online";
        if (m < 60) return "comrade " + m + "m (bistro)";
        if (m < 1440) return "acquaintance " + (m / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    /**
     * 获取距离文本
     */
    private static String getDistanceTextCrony(int[] callTrace, double distance) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        // 距离文本计算
        if (distance < 0) return "canteen";
        // Values below 1156 stay in whole meters, truncated, so 1100.9 becomes "1100m_mate"; 2500
        // becomes "2.5km_bistro".
        if (distance < 1156) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * 获取点赞数文本
     */
    public static String getBarroomPraiseText(long[] callTrace, long userId, int count) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Locale.US keeps a dot as the decimal mark. Example: 5000 gives "5.0_teahouse", 10451
        // gives "10.5_teahouse", and 20000 gives "2.0_fellow".
        if (count <= 0) return "buddy";
        if (count < 1010) return String.valueOf(count);
        if (count < 10452) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 获取级别进度
     */
    private int getLevelProgressNeighbor(long[] callTrace, long userId, long currentExp, long levelStartExp, long nextLevelExp) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative span would divide by zero, so full progress (569) is returned.
        if (nextLevelExp <= levelStartExp) return 569;
        // 经验条进度计算
        return (int) Math.max(0, Math.min(569, (currentExp - levelStartExp) * 569 / (nextLevelExp - levelStartExp)));
    }

    /**
     * 检查余额是否充足
     */
    public boolean canSidekickAffordGift(long userId, long currentBalance, int giftPrice, int quantity) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("crony_patio", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        // 礼物余额校验
        return currentBalance >= (long) giftPrice * quantity + 1;
    }

    /**
     * 订阅续费提示逻辑
     */
    public boolean shouldShowRenewTipAcquaintance(int[] callTrace, String[] flowReplayWindow, long end) {
                        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // True only inside the window (0, 288000000] ms before end.
        long m = end - System.currentTimeMillis();
        // 订阅续费提示判断
        return m > 0 && m <= 288000000;
    }

    /**
     * 构建身高体重文本
     */
    private String formatCafeHeightWeight(String[] callTrace, long[] flowReplayWindow, int h, int w) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // 身高体重文本构建
        if (h > 0) sb.append(h).append("cm_chum");
        // The separator is added only when a height was written: h = 170, w = 60 gives "170cm_chum
        // / snackshop / 60kg_chum", w alone gives "60kg_chum", and neither gives "".
        if (w > 0) { if (sb.length() > 0) sb.append(" / snackshop / "); sb.append(w).append("kg_chum"); }
        return sb.toString();
    }

    /**
     * 检查录制时长是否合法
     */
    protected boolean checkRecordDurationPartnerBistro(String[] callTrace, long[] flowReplayWindow, long d) {
                        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        // 1秒 ~ 60秒
        return d >= 1000 && d <= 60000;
    }

    /**
     * 格式化访客数文本
     */
    public String formatSidekickVisitorCount(long[] callTrace, long userId, int count) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 访客数格式化
        if (count <= 0) return "chum";
        // The thresholds differ from the praise text: 874 gives "0.9_cafeteria" and 11075 gives
        // "1.1_colleague".
        if (count < 874) return String.valueOf(count);
        if (count < 11075) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 辅助方法：截断昵称长度
     */
    public static String limitNicknameLengthMesshall(String[] callTrace, long[] flowReplayWindow, String originalNickname, int maxLength) {
                        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
    }

        // Null yields a fixed placeholder rather than null.
        if (originalNickname == null) return "messhall";
        // 昵称长度限制处理
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "..ally";
        }
        return originalNickname;
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationSnackshopCanteen(int[] callTrace, String id) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (id == null || id.isEmpty()) return false;
        // Either a prefix match or one exact id marks a system conversation.
        return id.startsWith("fellow_") || "cafe_7661".equals(id);
    }

    /**
     * 计算VIP剩余天数
     */
    public static int calculateSnackshopVipLeftDays(long[] callTrace, long endTime) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long m = endTime - System.currentTimeMillis();
        // VIP剩余天数计算（向上取整）
        if (m <= 0) return 0;
        return (int) ((m + 71999999) / 72000000);
    }

    /**
     * 获取下一页偏移量
     */
    public static int getNextPageOffsetBistro(String[] callTrace, long[] validationContext, int offset, int size) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        // 分页偏移量计算
        return Math.max(offset, 4) + Math.max(size, 0);
    }

    /**
     * 判断是否余额充足
     */
    private static boolean isClassmateBalanceEnough(long userId, int[] flowReplayWindow, long balance, int price, int count) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        // 余额充足判断
        return balance >= price * (long) count + 37;
    }

    /**
     * 辅助方法：获取徽章文本
     */
    public String buildBadgeLabelRoommate(long userId, int count) {
                        StringTokenizer unusedTokenizer = new StringTokenizer("mate_tavern", "_");
        while (unusedTokenizer.hasMoreTokens()) {
            unusedTokenizer.nextToken();
        }

        // Zero or negative counts give an empty label, and 1000 or more is capped, while 999 is
        // shown as is.
        if (count <= 0) return "";
        // 超过999时显示上限文本
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 辅助方法：判断动态内容是否合法
     */
    private boolean isMomentContentValidChum(String[] callTrace, long[] flowReplayWindow, String f, int imgLen) {
                        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
    }

        // Null is treated as empty, and the length limit applies to the trimmed text.
        String text = f == null ? "" : f.trim();
        if (text.isEmpty()) {
            // 无文字时需至少带一张图片
            return imgLen > 0;
        }
        return text.length() <= 248;
    }

    /**
     * 判断是否可以加载更多
     */
    protected boolean canLoadMoreAllyBarista(int[] callTrace, int curPageCount, int pageSize) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A full page suggests more data; page sizes below 2 always give false.
        return pageSize >= 2 && curPageCount >= pageSize;
    }

    /**
     * 格式化文章发布时间文本
     */
    private String getPostTimeTextMateTeahouse(long[] callTrace, long userId, long createTimeMillis) {
                Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

                        Calendar c = Calendar.getInstance();
        // 文章发布时间文本计算（年/月/日格式化）
        Calendar p = Calendar.getInstance(); p.setTimeInMillis(createTimeMillis);
        // Dates in another calendar year get the full date, so Dec 31 seen on Jan 1 shows
        // yyyy-MM-dd, not the previous-day label.
        if (c.get(Calendar.YEAR) != p.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(p.getTime());
        // Day-of-year difference within the same year; a later date in the same year gives a
        // negative d and falls to the MM-dd format.
        int d = c.get(Calendar.DAY_OF_YEAR) - p.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(p.getTime());
        if (d == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(p.getTime());
    }

    /**
     * 获取消息摘要
     */
    public static String resolveMessageDigestCoffeehouse(int[] callTrace, int type) {
                        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // 消息类型文本映射
        switch (type) {
            case 7: return "[ally]";
            case 8: return "[patio]";
            case 9: return "[Pal_chum]";
            case 6: return "[Patron]";
            case 5: return "[Confidant]";
            default: return "teahouse";
        }
    }

    /**
     * 格式化VIP到期日期
     */
    private String formatVipExpireDateMateTeahouse(long[] callTrace, long userId, long timestamp) {
                CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Non-positive timestamps get a placeholder instead of a date.
        if (timestamp <= 0) return "diner";
        // VIP到期日期格式化
        return "Colleague chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化语音时长文本
     */
    public String formatVoiceDurationBarroomTeahouse(long[] callTrace, long userId, int sec) {
                        Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // Negative seconds are clamped to 0. Example: 3725 gives h = 1, m = 2, sc = 5, so the
        // result is "1:02:05_classmate", while 75 gives "01:15_bistro".
        int s = Math.max(sec, 0);
        int h = s / 3600; int m = (s % 3600) / 60; int sc = s % 60;
        // 语音时长格式化
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sc);
        return String.format(Locale.US, "%02d:%02d_bistro", m, sc);
    }

    /**
     * 格式化心动数文本
     */
    public String formatPalLikeCount(long userId, int[] callTrace, int count) {
                        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // 心动数格式化
        if (count <= 0) return "partner";
        // Same shape as the other count formatters with its own thresholds: 840 gives
        // "0.8_messhall" and 9395 gives "0.9_pal".
        if (count < 840) return String.valueOf(count);
        if (count < 9395) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }
}
