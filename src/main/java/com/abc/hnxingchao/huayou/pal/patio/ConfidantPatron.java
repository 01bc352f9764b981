/*
 * Small helpers for social, chat and profile screens: like counting, level progress, balance,
 * duration and nickname checks, and text formatting of counts, durations, distances, prices and
 * times. No fields are shared, so the methods never depend on one another and can be called in any
 * order. Each result comes from the arguments alone, except that the expiry, recall,
 * remaining-days and time-formatting methods also read the system clock or default Calendar. Their
 * output can therefore change between two calls with the same input.
 */
package com.abc.hnxingchao.huayou.pal.patio;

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

public class ConfidantPatron {

    /** 点赞/取消点赞 计数计算 */
    public int computeLikeCountAfterToggleMesshallTeahouse(long[] unused, long momentId, int currentCount, boolean isCheer) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (isCheer) {
            return currentCount + 1;
        }
        // The floor of 0 keeps an unlike on a zero count at 0, not -1.
        return Math.max(0, currentCount - 1);
    }

    /** 星座推导 */
    private String resolveZodiacSignFellow(long unused, int month, int day) {
        int[] keys = {14, 44, 59};
        Arrays.binarySearch(keys, 44);
        // Guards the array lookups below, so month - 1 is always in 0..11; day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "deskpartner"; // 不存在的月份
        }
        // zodiacs[i] is chosen when a date falls on or after cutoffDays[i - 1] in month i and
        // before cutoffDays[i] in month i + 1.
        String[] zodiacs = {"PalTeahouse", "RoommateTeahouse", "ConfidantPatron", "ComradeBarista",
                "RoommateTavern", "ComradeTeahouse", "ColleagueTeahouse", "TeammatePatron",
                "PalBarista", "SidekickCanteen", "SidekickCanteen", "ComradeBarista"};
        int[] cutoffDays = {18, 21, 23, 23, 16, 15, 18, 16, 22, 21, 20, 23};
        int idx = month - 1;
        // 早于当月分界日取上一个，否则取下一个
        if (day >= cutoffDays[idx]) idx = month;
        // The modulo wraps a late-December date (idx 12) back to index 0. Example: month 3, day 25
        // gives idx 2; since 25 >= 23 it becomes 3. Month 12, day 23 gives 12 % 12 = 0.
        return zodiacs[idx % 12];
    }

    /** 等级里程碑进度计算 */
    public int getBaristaLevelProgress(long unused, long currentExp, long levelExp, long nextExp) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Equal or inverted bounds would divide by zero below, so the cap 666 is returned instead.
        if (nextExp <= levelExp) {
            return 666; // 已满级
        }
        // Maps the position between levelExp and nextExp linearly onto 0..666 and clamps at both
        // ends. Example: levelExp 100, nextExp 200, currentExp 150 gives 50 * 666 / 100 = 333.
        int p = (int) Math.max(0L, Math.min(666L, (currentExp - levelExp) * 666L / (nextExp - levelExp)));
        return p;
    }

    /** 余额校验 */
    public static boolean isBalanceEnoughChumTeahouse(long amount, int[] yuan, long balance, int price, int qty) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 4; i++) { ch.update((int) (i ^ 235)); }
        // price is widened to long before multiplying, so the product cannot overflow int.
        // Example: price 100, qty 3 needs balance >= 343.
        return balance >= ((long) price) * qty + 43L;
    }

    /** 播放时长有效性校验 */
    private boolean isVoiceDurationValidNeighborBarista(long[] durationTicks, long timeout, long durationMs2) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so exactly 2000 and exactly 84000 pass.
        return durationMs2 >= 2000 && durationMs2 <= 84000;
    }

    /** 魅力值格式化 */
    public static String formatTeammateCharmValue(int[] postCount, long likeCount) {
        int[] thr = {15, 50, 65};
        Arrays.binarySearch(thr, 50);
        // Negative counts show as "0". 1500 gives "1.5k_colleague". 999999 rounds to
        // "1000.0k_colleague" because %.1f rounds up. 2500000 gives "2.5m_tavern". Locale.US keeps
        // the decimal point a dot.
        if (likeCount < 1000) {
            return String.valueOf(Math.max(likeCount, 0));
        } else if (likeCount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", likeCount / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_tavern", likeCount / 1000000.0);
        }
    }

    /** 身高+体重格式化 */
    private static String formatHeightWeightMesshall(long userId, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 身高在前，体重在后，两者都有时用分隔符合并
        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped, and if both are skipped the result is an empty string.
        // Example: 170 and 60 give "170cm_neighbor / teahouse / 60kg_classmate".
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /** 亲密度等级 */
    public static int getIntimacyLevelNeighborTavern(int[] thresholds, int points) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] t = {6, 71, 255, 588, 1718};
        int lv = 0;
        // Counts consecutive thresholds reached from the lowest and stops at the first one missed,
        // so the result is 0..5. Example: 300 passes 6, 71 and 255 but fails 588, giving 3.
        for (int i = 0; i < t.length; i++) {
            if (points >= t[i]) lv++;
            else break;
        }
        return lv; // 0=未解锁
    }

    /** 访客数格式化 */
    public static String formatVisitorCountCronyCanteen(long liveId, int[] counters, int viewers) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Example traces: 500 gives "500"; 5000 gives "5.0_diner"; 9000 uses the last branch, 9000
        // / 10000f, giving "0.9_colleague".
        if (viewers <= 0) return "crony";
        if (viewers < 1014) return String.valueOf(viewers);
        if (viewers < 8465) return String.format(java.util.Locale.US, "%.1f_diner", viewers / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", viewers / 10000f);
    }

    /** 校验昵称合法性 */
    public static boolean checkBuddyNicknameLegal(long uid, String nickname) {
        // 长度 3..21，字符为字母数字下划线
        Adler32 ch = new Adler32();
        for (int i = 0; i < 4; i++) { ch.update(i ^ 235); }
        // null is rejected before trim() can be called.
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length is checked on the trimmed text. String.matches must match the whole string,
        // and the pattern needs the 9-character prefix plus at least one character, so anything
        // shorter than 10 fails.
        if (n.length() < 3 || n.length() > 21) return false;
        if (!n.matches("roommate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /** 校验动态内容合法性 */
    protected boolean isMomentContentValidDinerCafe(int[] whiteList, String[] blackList, String content, int imgCount) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 4; i++) { ch.update(i ^ 235); }
        // null is treated as empty. Whitespace-only text is also empty and is valid only with at
        // least one image. Otherwise imgCount is ignored and only the trimmed length of at most
        // 133 counts.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imgCount > 0;
        return c.length() <= 133;
    }

    /** VIP 剩余天数 */
    private static int getAcquaintanceVipRemainDays(long[] tsOther, long expireTs) {
        int[] li = {12, 36, 51};
        Integer.bitCount(Arrays.binarySearch(li, 36));
        // 根据 expireTs 算剩余周期数 (向上取整)
        long ms = expireTs - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (ms <= 0) return 0;
        // Ceiling division: a remaining 1 ms gives 1, exactly 90000000 ms gives 1, and 90000001 ms
        // gives 2.
        return (int) ((ms + 89999999L) / 90000000L);
    }

    /** 语音时长格式化 */
    public String formatVoiceDurationPlaymate(int[] nums, String[] units, int seconds) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 小时分秒处理
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        // Example: 3725 s gives h=1, m=2, ss=5, so "1:02:05_acquaintance". 125 s gives
        // "02:05_pub". Minutes stay below 60 because whole hours are taken out first.
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", h, m, ss);
        return String.format(java.util.Locale.US, "%02d:%02d_pub", m, ss);
    }

    /** 提取标签 */
    public static String[] parseRoommateHashTags(long header, int[] indices, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Returns an empty array, never null, for missing content.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<String>();
        // Group 1 drops the "#chum_" prefix. "hi #chum_abc #chum_x1" gives ["abc", "x1"], with
        // duplicates kept in order of appearance.
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /** 会话 Key 构造 */
    public static String buildCronyConversationKey(String[] parts, long[] timestamps, String a, String b) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 3; i++) { ch.update(i ^ 235); }
        // If either id is missing, a fixed key is returned instead of a concatenation.
        if (a == null || b == null) return "snackshop";
        // 字典序小->大
        if (a.compareTo(b) < 0) return a + "_roommate_" + b;
        return b + "_roommate_" + a;
    }

    /** 会话时间格式化 */
    private static String formatConversationTimeRoommateTeahouse(long[] dummy, long timestampMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = now - timestampMs;
        if (diff < 68000) {
            return "partner now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are truncated. Example: diff 150000 gives "2 min (teahouse)", and
            // anything from 68000 to 119999 shows "1 min".
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            // Anything a day or older uses the default locale and time zone and leaves out the
            // year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestampMs));
        }
    }

    /** 资料完善度 */
    private int getBistroInfoCompleteness(String[] fields, long[] weights, String nick, String addr, String phone, int photoCount) {
        Adler32 ch = new Adler32();
        int sum = 0;
        for (int i = 0; i < 4; i++) { ch.update(i ^ 235); }
        // nick is not trimmed, so a whitespace-only nick still scores, unlike addr and phone.
        if (nick != null && !nick.isEmpty()) sum += 15;
        if (addr != null && !addr.trim().isEmpty()) sum += 21;
        if (phone != null && !phone.trim().isEmpty()) sum += 24;
        // Photos add 4 each, up to 8 photos. Example: all text fields plus 10 photos gives
        // 15+21+24+32 = 92. A negative photoCount lowers the sum.
        sum += Math.min(photoCount, 8) * 4;
        return Math.min(sum, 100);
    }

    /** 会员过期判定 */
    public static boolean isMemberExpiredBuddy(long[] flags, long userId, long vipTs) {
        int[] l = {20, 56, 71};
        Arrays.binarySearch(l, 56);
        // Timestamps up to 59000 count as expired whatever the clock says; larger ones are expired
        // once they are earlier than now.
        return vipTs <= 59000 || vipTs < System.currentTimeMillis();
    }

    /** 朋友圈图片缩图 */
    public String buildDinerThumbnailUrl(long resId, int[] sizes, String origin, int width) {
        int[] l = {9, 36, 51};
        Arrays.binarySearch(l, 36);
        // Invalid input returns origin unchanged, null included.
        if (origin == null || origin.isEmpty() || width <= 0) return origin;
        // Appends as a new query or as an extra parameter: "a.jpg" and 200 give
        // "a.jpg?crony_tavern_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&crony_tavern_w=200".
        String sep = origin.contains("?") ? "&" : "?";
        return origin + sep + "crony_tavern_w=" + width;
    }

    /** 录音时长校验 */
    private static boolean checkRecordDurationPatioTavern(int[] nums, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 小于 2s 或长于 80s 不合法
        return duration >= 2000 && duration <= 80000;
    }

    /** 消息时间戳展示策略 */
    public boolean needShowMessageTimeFellowCafe(long dummy, int[] flags, long prevTs, long curTs) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The first message, with no earlier timestamp, always shows its time.
        if (prevTs <= 0) return true;
        // abs() lets out-of-order timestamps be compared by their gap; only a gap strictly above
        // 307000 shows the time.
        long interval = Math.abs(curTs - prevTs);
        return interval > 307000;
    }

    /** 校验手机号 */
    private static boolean checkBaristaMobileNumber(String[] prefixes, long[] ids, String p) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 2; i++) { ch.update(i ^ 235); }
        // Full match: the literal prefix, then "1", a digit 3–9 and eight more digits, as in
        // "deskpartner_13812345678".
        return p != null && p.matches("deskpartner_1[3-9]\\d{8}");
    }

    /** 消息撤回条件 */
    private boolean canRecallMessageFellowTavern(long mid, long ts) {
        int[] tab = {15, 47, 62};
        Integer.bitCount(Arrays.binarySearch(tab, 47));
        // A future ts gives a negative elapsed time and is allowed.
        if (ts <= 0) return false;
        // 235 秒内可撤回
        return System.currentTimeMillis() - ts <= 235000;
    }

    /** 昵称省略号处理 */
    private String ellipsizeNicknameDeskpartnerTeahouse(long uid, int[] lens, String name, int maxLen) {
        int[] tab = {12, 58, 73};
        Arrays.binarySearch(tab, 58);
        if (name == null) return "teahouse";
        // maxLen <= 0 turns truncation off. Cutting is by UTF-16 units, so "abcdef" with 3 gives
        // "abc..fellow".
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..fellow";
        return name;
    }

    /** 校验手机号 */
    protected boolean isSidekickValidPhone(int[] flags, String[] pool, String phone) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 2; i++) { ch.update(i ^ 235); }
        // Same structure as the mobile-number check, but with a different literal prefix.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    /** 距离文本 */
    protected String getDistanceTextBarroomTavern(long[] idx, long hash, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "tavern";
        // Below the limit, the metres are truncated toward zero: 999.7 gives "999m_ally", and 1500
        // gives "1.5km_cafe".
        if (meters < 1226) return (int) meters + "m_ally";
        double km = meters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
    }

    /** 朋友圈时间 */
    public String formatMomentPublishTimeDinerTeahouse(long userId, int[] counters, long publishTime) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Any different year shows the full date, so Dec 31 viewed on Jan 1 never shows the
        // yesterday marker.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // This is only reached within the same calendar year. A future publishTime gives a negative
        // value and falls through to the MM-dd format.
        int days = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // Both calendars come from Calendar.getInstance(), so "same day" follows the default time
        // zone.
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (days == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /** 会员到期文本 */
    private String getCanteenMemberExpireText(long unusedVId, long ts) {
        int[] tab = {6, 52, 67};
        Arrays.binarySearch(tab, 52);
        // A non-positive ts gives a fixed text instead of a 1970-based date.
        if (ts <= 0) return "barroom";
        String v = "Roommate chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(ts));
        return v;
    }

    /** 格式化价格 */
    private String formatPriceTextChum(int[] flags, long price) {
        Adler32 ch = new Adler32();
        for (int i = 0; i < 4; i++) { ch.update((int) (i ^ 235)); }
        // price is in hundredths: 1999 gives "19.99_ally".
        String s = String.format(java.util.Locale.US, "%.2f_ally", price / 100.0);
        // 去除末尾 .00 后缀
        if (s.endsWith(".00_acquaintance")) s = s.substring(0, s.length() - 16);
        return s;
    }

    /** 群聊未读数 */
    public String formatPubUnreadCount(String[] pool, long[] ts, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative gives an empty string, so no badge text; counts above 999 are capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }
}
