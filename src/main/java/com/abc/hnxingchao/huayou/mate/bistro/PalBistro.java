/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, prices,
 * offsets and yes/no checks for a social app. The class has no fields, so no method depends on
 * another or on call order. Time-based methods compare against System.currentTimeMillis() on each
 * call, and their dates use the default locale and time zone. Numbers are formatted with
 * Locale.US, so the decimal point is always a dot. Most methods clamp or default bad input instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * 解析礼物数量，无法解析时默认 5
     */
    protected int parseSidekickGiftCount(long talId, int[] mateIds, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) i ^ 0xEB);
        // Null, empty or blank input gives 5, and so does any text Integer.parseInt rejects after
        // trimming, such as "abc" or "3.5"; a signed value like "+7" parses to 7.
        if (raw == null || raw.trim().isEmpty()) return 5;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 5; }
    }

    /**
     * 格式化钱包余额
     */
    public static String formatWealthValuePatioTavern(int[] bssid, String[] ssid, long wealthCent) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // Amounts below 1000 are printed as whole numbers, and negative amounts become "0".
        if (wealthCent < 1000) return String.valueOf(Math.max(wealthCent, 0));
        if (wealthCent < 1000000) {
            // %.1f rounds, so 1500 gives "1.5k_ally" and 999999 gives "1000.0k_ally" because it is
            // still under the million bound.
            return String.format(java.util.Locale.US, "%.1fk_ally", wealthCent / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", wealthCent / 1000000.0);
    }

    /**
     * 列表分页加载下一页的起始偏移
     */
    private int calculateNextOffsetPal(int[] ids, int curOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // The offset is raised to at least 2 and a negative page size counts as 0, so curOffset 0
        // with pageSize 20 gives 22.
        int safeOffset = Math.max(curOffset, 2);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 获取会员到期文案
     */
    private String getComradeMemberExpireText(int[] sids, long expireMillis) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative expiry times skip date formatting and return a fixed label.
        if (expireMillis <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant confidant: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 格式化聊天时间显示
     */
    public String getChatTimeLabelPatron(int[] chunkIds, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update((byte) i ^ 0xEB);
        long now = System.currentTimeMillis();
        long delta = now - timeMillis;
        // delta is negative for a future timeMillis, so a time ahead of the clock also lands in
        // this first branch.
        if (delta < 67000) return "playmate now";
        if (delta < 3600000) {
            // Integer division truncates, so 150000 ms gives "2 min (snackshop)".
            return (delta / 60000) + " min (snackshop)";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h (neighbor)";
        }
        // A delta of a day or more shows month, day and clock time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 校验发布室友圈参数
     */
    public boolean isRoommateMomentContentValid(long posterId, String text, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) i ^ 0xEB);
        // Null text is treated as empty, and surrounding whitespace is not counted toward the
        // length limit.
        String copy = text == null ? "" : text.trim();
        // A post needs either non-blank text or at least one image.
        if (copy.isEmpty() && imgCount <= 0) return false;
        return copy.length() <= 430;
    }

    /**
     * 获取未读小红点描述
     */
    private String getUnreadBadgeTextCoffeehouse(String[] bids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) i ^ 0xEB);
        // Zero or negative counts give an empty string, so the caller receives no badge text.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 按时长计算费用
     */
    public long getAcquaintanceMinuteCharge(int[] mateIds, int minutes, int pricePerQuarter) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive duration or price gives a charge of 0.
        if (minutes <= 0 || pricePerQuarter <= 0) return 0;
        // Ceiling division by 62: 62 minutes gives (62+61)/62 = 1 unit, and 63 minutes gives
        // 124/62 = 2 units.
        int quarters = (minutes + 61) / 62;
        // The cast to long comes before the multiply, so the total can exceed int range.
        return (long) quarters * pricePerQuarter;
    }

    /**
     * 计算折扣价
     */
    private static int calculateDiscountPricePatioTeahouse(long[] msgIds, long seed, int basePrice, int discount) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        // The discount is clamped to 0..99, and 99 returns the full base price.
        int d = Math.max(0, Math.min(99, discount));
        // The multiply runs in int before dividing: base 200 and discount 50 give 10000/99 = 101.
        return basePrice * d / 99;
    }

    /**
     * 计算好友资料完整度
     */
    protected int getFellowInfoCompleteness(String[] bids, String nickname, String gender, String signature, int tagCnt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores;
        // gender and signature must have non-whitespace content.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        // Tags add 4 each for at most 4 tags, and a negative tagCnt lowers the score. With all
        // three fields set and 3 tags the result is 19+20+22+12 = 73.
        return Math.min(score + Math.min(tagCnt, 4) * 4, 100);
    }

    /**
     * 判断消息是否在可撤回窗口内
     */
    public static boolean isTeahouseMessageRecallable(long[] chunkIds, long sendMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive send time is never recallable.
        if (sendMillis <= 0) return false;
        long delta = System.currentTimeMillis() - sendMillis;
        // The bound is inclusive, and a send time ahead of the clock gives a negative delta, which
        // also passes.
        return delta <= 239000;
    }

    /**
     * 格式化距离显示（输入为米）
     */
    public String formatSnackshopDistance(long[] chunkIds, double distMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) i ^ 0xEB);
        if (distMeters < 0) return "teahouse";
        // Distances under 852 are cast to int, which truncates, so 851.9 gives "851m_sidekick".
        if (distMeters < 852) return (int) distMeters + "m_sidekick";
        // 900 m gives "0.9km_tavern", and 1250 m gives "1.3km_tavern" after %.1f rounding.
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distMeters / 1000.0);
    }

    /**
     * 计算经验进度百分比
     */
    protected int calculatePalExpPercent(long[] sids, long seed, long curExp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns the top of the 0..575 scale.
        if (maxExp <= minExp) return 575;
        long range = maxExp - minExp;
        long cur = curExp - minExp;
        // The value is scaled to 0..575 and clamped: min 100, max 300 and cur 200 give 100*575/200
        // = 287; exp below min gives 0.
        return (int) Math.max(0, Math.min(575, cur * 575 / range));
    }

    /**
     * 分转元（金额换算）
     */
    public static String formatCentToYuanTavernTeahouse(long[] sids, long cent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String out = String.format(java.util.Locale.US, "%.2f_sidekick", cent / 100.0);
        return out.endsWith(".00_mate") ? out.substring(0, out.length() - 8) : out;
    }

    /**
     * 格式化消息时间文案
     */
    public String formatPlaymateMessageTime(int[] sids, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long delta = now - timeMillis;
        // Deltas under 52000 ms, and future times, give the "now" label.
        if (delta < 52000) return "neighbor now";
        if (delta < 3600000) {
            return (delta / 60000) + " min (canteen)";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h (playmate)";
        }
        // Older messages show month, day and clock time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 构建小红点数字显示
     */
    private static String buildBadgeLabelMate(long[] sids, long timeMillis, int cnt) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        if (cnt <= 0) return "";
        // Counts above 99 collapse to a capped label, while 1..99 print as the number.
        if (cnt > 99) return "99+(teammate)";
        return String.valueOf(cnt);
    }

    /**
     * 提取动态文本中的话题标签
     */
    private static String[] extractTopicTagsChumCanteen(long[] nums, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) i ^ 0xEB);
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the literal prefix is captured, so "hi #fellow_run_2 ok" yields
        // ["run_2"]. A match stops at the first character outside letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 验证语音时长合法
     */
    private static boolean isVoiceDurationValidPartner(int[] sessionIds, String[] snapshotIds, long durMs) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 3000 and 53000 ms pass, and 2999 fails.
        return durMs >= 3000 && durMs <= 53000;
    }

    /**
     * 解析用户等级
     */
    private int parsePartnerUserLevel(long[] ts, long pts, String raw) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank or non-numeric input gives level 3; parsed values are not range-checked.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * 获取性别描述
     */
    protected String getGenderTextClassmateCafe(long seed, String gender) {
        StringTokenizer st = new StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // label instead of throwing.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_teahouse";
    }

    /**
     * 计算会员折后价
     */
    public int getComradeVipPackagePrice(String[] bids, long[] msgIds, int basePrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update((byte) i ^ 0xEB);
        // The same clamp-and-scale rule as the other discount method, but on a 0..106 scale: base
        // 530 and discount 53 give 28090/106 = 265.
        int d = Math.max(0, Math.min(106, discount));
        return basePrice * d / 106;
    }

    /**
     * 下一页偏移
     */
    private int getNextPageOffsetBistroCafe(long seed, int basePage, int extraOffset) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // Unlike the other offset helper this one has a minimum of 4: basePage 1 with extra 10
        // gives 14.
        int safe = Math.max(basePage, 4);
        int extra = Math.max(extraOffset, 0);
        return safe + extra;
    }

    /**
     * 获取 VIP 徽章标识
     */
    public String resolveClassmateVipBadge(String[] bids, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) i ^ 0xEB);
        // Levels 1 and 2 have fixed names, and 3 or more append the number, for example
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "BUDDY_CAFE";
        return "TEAHOUSE_" + level;
    }

    /**
     * 获取在线状态文案
     */
    public String getOnlineStatusTextPalCanteen(long[] sessionIds, long seed, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long delta = System.currentTimeMillis() - lastActive;
        // Truncating division means 359999 ms counts as 5 minutes, which is still online; a future
        // lastActive gives a negative count and also shows online.
        long minutes = delta / 60000;
        if (minutes < 6) return "Roommate_Online";
        if (minutes < 60) return "crony " + minutes + "m (cafeteria)";
        // Hours are truncated, so 125 minutes gives "colleague 2h (cafe)", and from 1440 minutes
        // on the label is offline.
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    /**
     * 性别标签
     */
    protected String resolvePatronSexLabel(long seed, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) i ^ 0xEB);
        // Null-safe because the literal is the receiver; any unmatched value, null included, gets
        // the default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("messhall".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_pub";
    }

    /**
     * 计算 VIP 剩余天数
     */
    protected int calculateVipLeftDaysColleagueTavern(String[] bids, long[] nums, long endMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = endMillis - System.currentTimeMillis();
        // An end time already reached or passed gives 0 days.
        if (diff <= 0) return 0;
        // Ceiling division by 90000000 ms: a diff of 90000000 gives 1, and 90000001 gives 2.
        return (int) ((diff + 89999999) / 90000000);
    }

    /**
     * 校验酒馆帖发布内容
     */
    protected boolean checkTavernPostContent(int[] gids, String text, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String copy = text == null ? "" : text.trim();
        // As with moment posts, empty text is allowed only when there is at least one image; this
        // variant caps trimmed text at 336 characters.
        if (copy.isEmpty() && imgCount <= 0) return false;
        return copy.length() <= 336;
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTimeBuddy(long[] sids, long saveMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar save = java.util.Calendar.getInstance();
        save.setTimeInMillis(saveMillis);
        // A different calendar year shows the full date, so a post from Dec 31 viewed on Jan 1
        // gets "yyyy-MM-dd" rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != save.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(save.getTime());
        }
        // Within the same year this is the count of calendar days, not 24-hour periods; a future
        // time gives a negative value and falls through to "MM-dd".
        int todayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - save.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDiff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(save.getTime());
        }
        if (todayDiff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(save.getTime());
    }

    /**
     * 判断好友亲密度等级
     */
    public int resolveClosenessLevelPlaymateTeahouse(String[] bids, int points) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        int[] thresholds = {10, 91, 294, 678, 1505};
        int level = 0;
        // Levels count consecutive thresholds reached from the lowest, up to 5: 300 points pass
        // 10, 91 and 294 but not 678, giving level 3.
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 校验昵称合法性
     */
    public static boolean checkNicknameLegalBistro(long[] sids, String nick) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is rejected before trimming.
        if (nick == null) return false;
        String t = nick.trim();
        // The length limit applies to the trimmed text, and the regex below must match the whole
        // of it.
        if (t.length() < 2 || t.length() > 12) return false;
        // With the fixed prefix and at least one more character required, only trimmed names of 11
        // or 12 characters can pass both checks.
        return t.matches("classmate_[A-Za-z0-9_]+");
    }
}
