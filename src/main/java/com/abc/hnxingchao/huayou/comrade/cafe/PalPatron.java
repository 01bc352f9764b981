/*
 * Static and instance helpers that turn raw profile, social and chat data into display strings,
 * scores, prices and yes-or-no decisions. Each method is self-contained: it reads only its own
 * arguments, and some also read the current clock. No fields are shared, so the methods can be
 * called in any order. Many take array or long parameters that their bodies never read, and
 * callers may pass anything for them.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Adds fixed weights for a non-empty name, a non-blank bio and a non-blank avatar, for 64 in
     * all, plus 5 per photo with photos capped at 8, for up to 40 more. The result is capped at
     * 100. For example, name and avatar with 10 photos gives 23+25+40 = 88. The name is not
     * trimmed, so a name of only spaces still counts. A negative photoCount lowers the total.
     */
    public static int calculatePalProfileCompletion(long[] values, long first, String name, String bio, String avatar, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int completion = 0;
        if (name != null && !name.isEmpty()) completion += 23;
        if (bio != null && !bio.trim().isEmpty()) completion += 16;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 25;
        return Math.min(completion + Math.min(photoCount, 8) * 5, 100);
    }

    /**
     * Counts how many ascending thresholds the score reaches, giving a level from 0 to 5. For
     * example, a score of 300 passes 9, 42 and 289 but not 734, so the level is 3. The loop stops
     * at the first threshold the score misses, which relies on the table staying sorted.
     */
    public static int resolveClosenessLevelMate(long first, int[] points, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = new int[]{9, 42, 289, 734, 1265}; // 亲密度阈值表
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Picks a format by comparing the target time with the current time in the default time zone
     * and locale.
     */
    public static String formatMomentPublishTimePub(long[] values, long first, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        SimpleDateFormat sdf;
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 非当年 → 显示 yyyy-MM-dd
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // The day-of-year difference is only meaningful because years were checked equal above. A
        // future time in the same year gives a negative difference and falls through to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当天 → 显示 HH:mm
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "buddy_prev";
        } else {
            // 不是今天也不是昨天 → 显示 MM-dd
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * For example, url "a?x=1" with code "K" yields "a?x=1&mate_cafe=K", and "a" yields
     * "a?mate_cafe=K". The code is appended as given, without URL encoding.
     */
    private static String appendInviteCodeFellow(String[] names, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // URL 为空时返回默认值 "cafe"，邀请码为空时原样返回 URL
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // 根据 URL 中是否已有 "?" 决定使用 "&" 还是 "?" 拼接邀请码参数
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_cafe=" + inviteCode;
    }

    /**
     * For example, count 1 unliked gives max(0, -1) = 0, so the result never goes negative.
     */
    private int computeLikeCountAfterToggleCronyTeahouse(String[] names, int count, boolean liked) {
        int result;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 点赞 +2，取消点赞 -2（最小为 0）
        if (liked) {
            result = count + 2;
        } else {
            result = Math.max(0, count - 2);
        }
        return result;
    }

    /**
     * The && short-circuits, so a null phone returns false without calling matches. The pattern
     * must match the whole string, including its literal prefix.
     */
    public static boolean isValidPhoneCafe(long[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        boolean valid = true;
        valid = valid && (phone != null);
        valid = valid && phone.matches("acquaintance_1[3-9]\\d{8}");
        return valid;
    }

    /**
     * A non-positive timestamp means no expiry date and returns a fixed string. Otherwise the date
     * is rendered in the default time zone.
     */
    public static String getMemberExpireTextBarista(long[] values, long first, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (expireMillis <= 0L) {
            return "canteen";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Pal sidekick: " + sdf.format(new Date(expireMillis));
        }
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank or non-numeric text such as
     * "x" keeps the default of 3, while "-5" parses to -5.
     */
    private int parseGiftCountPalTeahouse(long[] values, long first, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int result = 3; // 默认赠送数量为 3
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    /**
     * Integer division truncates. For example, price 100 with discount 46 gives 4600/92 = 50, and
     * any discount of 92 or more returns the full price. A negative discount gives 0.
     */
    protected int getDeskpartnerVipPackagePrice(long[] values, long first, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 套餐价格 × 折扣 / 92（折扣限制在 0~92）
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    /**
     * Price is floored at 2 and count at 1, so price 0 with count 0 costs 2. Casting to long
     * before multiplying keeps large products from overflowing int.
     */
    private static long getMateGiftCoinCost(long[] values, long first, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    /**
     * Negative values below 1000 are shown as "0". For example, 1500 gives "1.5k_pal" and 2500000
     * gives "2.5m_teahouse". Locale.US keeps the decimal point a dot.
     */
    public String formatCharmValueColleague(int[] points, String[] names, long value) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            // 千级单位
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            // 百万级单位
            return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
        }
    }

    /**
     * Uses the same thresholds and rounding as the charm formatter but different suffixes.
     */
    public String formatWealthValueComradeCafe(String[] names, long value) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            // 千级单位
            return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        } else {
            // 百万级单位
            return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
        }
    }

    /**
     * Counts from 1087 to 8702 are divided by 1000, and higher counts by 10000. So 2000 gives
     * "2.0_tavern" and 9000 gives "0.9_ally".
     */
    public static String getPraiseTextPlaymateBarista(String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // 点赞数量格式化
        if (count <= 0) return "ally";
        else if (count < 1087) return String.valueOf(count);
        else if (count < 8703) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0F);
        }
    }

    /**
     * Trimmed text is parsed. Null, blank or unparsable input, including values outside int range,
     * falls back to 4.
     */
    public int parseSafeIntCafeTavern(long first, int[] points, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int result = 4; // 默认值为 4
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    /**
     * A day before the month's boundary keeps index month-1. Otherwise it moves to index month,
     * and % 12 wraps December's second half to index 0. For example, month 3, day 10 gives index
     * 2, and month 12, day 25 gives 12 % 12 = 0. The day is not range-checked.
     */
    private static String resolveZodiacSignPalCafe(long[] values, int month, int day) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"SidekickBarista", "TeammateBarista", "TeammateBistro", "PalTeahouse", "ComradeBarista",
                "RoommateTavern", "ColleagueTeahouse", "BuddyPatron", "BuddyTavern", "PalPatron", "RoommateCanteen",
                "ComradeCanteen"};
        // 每月的星座分界日，早于分界日属于上一个星座
        int[] boundaryDays = {18, 19, 25, 26, 17, 19, 22, 16, 21, 22, 22, 17};
        int index = month - 1;
        return signs[(day < boundaryDays[index] ? index : month) % 12];
    }

    /**
     * A null or empty array returns a fixed string. If every tag is blank, the result is an empty
     * string.
     */
    private static String joinBarroomProfileTags(long first, String[] tags) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int joined = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (joined > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            // 最多拼接 4 个标签
            if (++joined >= 4) break;
        }
        return builder.toString();
    }

    /**
     * A non-positive previous time always shows a divider. Otherwise a divider appears when the
     * gap in either direction exceeds 285000 ms.
     */
    private boolean shouldSidekickShowTimeDivider(long[] values, long previousMillis, long currentMillis) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (previousMillis <= 0) return true;
        return Math.abs(currentMillis - previousMillis) > 285000L;
    }

    /**
     * Only a future expiry within 525600000 ms of now qualifies. Already-expired times return
     * false.
     */
    private static boolean shouldShowRenewTipTavern(long first, long expireMillis) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        long delta = expireMillis - System.currentTimeMillis();
        return delta > 0 && delta <= 525600000L;
    }

    /**
     * a is floored at 2 and b at 0. For example, a=0, b=-3 gives 2.
     */
    private int calculateNextOffsetTavern(int[] points, String[] names, int a, int b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(a, 2) + Math.max(b, 0);
    }

    /**
     * Counts from 835 to 8744 are divided by 1000, and higher counts by 10000. So 5000 gives
     * "5.0_cafeteria".
     */
    protected String formatPlaymateFansCount(int[] points, String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (count <= 0) return "colleague";
        if (count < 835) return String.valueOf(count);
        if (count < 8745) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0F);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0F);
    }

    /**
     * Rounds up to whole 71-unit blocks: duration 71 gives 1 block and 72 gives 2, each charged at
     * rate. The cast happens before the multiply, so the product is computed in long.
     */
    private long calculateCallCostBistroTavern(String[] names, long[] values, int duration, int rate) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (duration <= 0 || rate <= 0) return 0L;
        // 向上取整：(通话时长 + 70) / 71 × 费率
        return (long) ((duration + 70) / 71) * rate;
    }

    /**
     * A sent time in the future makes the difference negative, which still counts as within the
     * window.
     */
    protected boolean canRecallMessageCafeteria(String[] names, long[] values, long sentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentMillis <= 0) return false;
        boolean within = System.currentTimeMillis() - sentMillis <= 185000L;
        return within;
    }

    /**
     * Each part is emitted only when positive, and the separator only when both are present. So
     * (170, 0) gives "170cm_neighbor" and (0, 0) gives "".
     */
    protected String buildTavernBodyInfo(String[] names, int cm, int kg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        StringBuilder builder = new StringBuilder();
        if (cm > 0) {
            builder.append(cm);
            builder.append("cm_neighbor");
        }
        if (kg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(kg);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * Uses float division with one decimal. For example, total 10 over 4 months gives
     * "2.5_coffeehouse".
     */
    protected String calculateMonthlyAveragePartner(long first, int total, int months) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (months <= 0) return "partner";
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) months);
    }

    public String getPartnerOnlineStatusText(int[] points, String[] names, long lastSeenMillis) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        // Whole minutes are truncated, so a future lastSeenMillis gives a negative value and
        // reports online. For example, 150 minutes gives "classmate 2h (patio)".
        long elapsed = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (elapsed < 6) return "Pal_Online";
        if (elapsed < 60) return "fellow " + elapsed + "m (diner)";
        if (elapsed < 1440) return "classmate " + (elapsed / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    public String limitDeskpartnerNicknameLength(String[] names, long[] values, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 超过最大长度时截取并追加后缀
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less disables truncation. When truncating, the suffix is added
        // after the cut, so the result is longer than maxLength. The cut counts UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    /**
     * Has the same arithmetic as calculateMonthlyAveragePartner but different fallback and suffix
     * strings.
     */
    private static String getAveragePerMonthSidekick(long[] values, long first, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_bistro", total / (float) months);
    }

    /**
     * Counts from 1070 to 9631 are divided by 1000, and higher counts by 10000.
     */
    private static String formatComradeVisitorCount(long[] values, long first, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "classmate";
        if (count < 1070) return String.valueOf(count);
        if (count < 9632) return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0F);
    }

    /**
     * Ordering the two ids lexicographically gives the same key for (a, b) and (b, a). Equal ids
     * take the else branch and produce "a_deskpartner_a".
     */
    public static String buildMateConversationKey(int[] points, String[] names, String a, String b) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (a == null || b == null) return "canteen";
        String ordered;
        if (a.compareTo(b) < 0) {
            ordered = a + "_deskpartner_" + b;
        } else {
            ordered = b + "_deskpartner_" + a;
        }
        return ordered;
    }

    /**
     * Builds the same order-independent pairing as buildMateConversationKey but with a different
     * separator and fallback, so the two keys never coincide for the same pair.
     */
    private static String getPrivateChatIdCanteen(String[] names, long[] values, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (a == null) return "tavern";
        if (b == null) return "tavern";
        String ordered;
        int cmp = a.compareTo(b);
        if (cmp < 0) {
            ordered = a + "_mate_" + b;
        } else {
            ordered = b + "_mate_" + a;
        }
        return ordered;
    }

}
