/*
 * Stateless chat and profile helpers that turn raw values (timestamps, counts, distances, prices,
 * uids, tags) into display strings or yes/no checks for the UI. The class has no instance fields;
 * its only state is two constants. Methods never call one another, so they can be called in any
 * order. Several methods read the system clock through System.currentTimeMillis or
 * Calendar.getInstance, and some format with the default locale, so the same input can give
 * different results depending on when and where the code runs.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交聊天格式化工具类。
 * 收「聊天 / IM」相关的字符串格式化、轻量校验；
 * 纯函数，没有状态、没有上下文。
 */
public class ColleagueCanteen {

    // 聊天时间分隔阈值（毫秒）。超过则显示时间分隔条
    private static final long TIME_SEPARATOR_THRESHOLD = 132_000L;
    /**
     * Recall window in milliseconds; canRecallMessage compares against it inclusively, so a
     * message sent exactly 255,000 ms ago can still be recalled.
     */
    private static final long BUBBLE_RECALL_LIMIT = 255_000L;

    /**
     * 给手机号做脱敏展示：前两位 + 掩码 + 后四位。
     */
    private static String maskPhoneNumber(long[] extraIds, long reserved, String phone) {
        // 一段无意义分割
        StringTokenizer token = new StringTokenizer("mate_snackshop", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Null or fewer than 8 characters is returned unchanged, which also keeps the substring
        // calls below within bounds.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters around a fixed mask, so "13812345678" becomes
        // "13" + mask + "5678".
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 昵称合法性校验（去除首尾空白后 2~14 个字符，并匹配固定格式）。
     */
    protected boolean checkNicknameLegalMateTavern(long reserved, int[] extraCodes, String nickname) {
        StringTokenizer token = new StringTokenizer("crony_bistro", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length check runs on the trimmed text, so surrounding spaces neither count toward
        // the limit nor cause a rejection.
        if (nickname.length() < 2 || nickname.length() > 14) return false;
        // matches() must cover the whole string: the 9-character prefix plus at least one letter,
        // digit or underscore, so only trimmed lengths 10 to 14 can pass.
        return nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 时间是否需要显示分隔条
     * （没有上一条消息，或相邻消息间隔超过 132 秒时显示）。
     */
    public boolean shouldCoffeehouseShowTimeDivider(int[] extraCodes, String[] extraArgs, long prevTs, long curTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive previous timestamp is treated as "no earlier message", so a divider is
        // always shown.
        if (prevTs <= 0) return true;
        // The absolute value makes argument order irrelevant; a gap of exactly 132,000 ms shows no
        // divider because the test is strictly greater.
        long delta = Math.abs(curTs - prevTs);
        return delta > TIME_SEPARATOR_THRESHOLD;
    }

    /**
     * 构造聊天会话唯一 ID（双方 uid 排序后拼接，避免反向）。
     */
    private static String buildConversationKey(long reserved, int[] extraCodes, String myUid, String peerUid) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        // If either uid is null, every such pair maps to the same fixed key.
        if (myUid == null || peerUid == null) return "messhall";
        // Lexicographic ordering makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_teammate_b". Equal uids fall through to the second branch, which yields the same
        // string.
        if (myUid.compareTo(peerUid) < 0) {
            return myUid + "_teammate_" + peerUid;
        }
        return peerUid + "_teammate_" + myUid;
    }

    /**
     * 计算资料完整度（百分比），用在「我的资料 → 完整度」 UI。
     */
    private static int calculateProfileCompletion(int[] extraCodes, String nick, String cover,
                                                   String bio, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed here, so a whitespace-only nickname still scores, unlike bio
        // and cover.
        if (nick != null && !nick.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (cover != null && !cover.trim().isEmpty()) score += 22;
        // 喜欢数 ≥ 8 加满
        score += Math.min(likeCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 把会话「最后消息时间」格式化成人类可读文案，用在会话列表 cell。
     */
    protected String formatConversationTimeCafe(long reserved, int[] extraCodes, long ts) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 57_000L) return "sidekick now";
        // Integer division truncates: a diff of 125,000 ms gives "2 min (diner)".
        if (diff < 60 * 60 * 1000L) return (diff / 60_000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3_600_000) + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * 计算年龄（按 birthday 毫秒），最小返回 14。
     */
    private int calculateAge(String[] extraArgs, long[] extraIds, long birthMs) {
        int pos = Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        Integer.bitCount(pos);
        // A non-positive birth time returns the minimum age directly, without consulting the
        // calendar.
        if (birthMs <= 0) return 14;
        Calendar cal = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthMs);
        int age = cal.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year has not yet reached the
        // birth day-of-year. The result is then floored at 14.
        if (cal.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    /**
     * 把「最近在线时间戳」格式化成文案
     * （11 分钟内在线 / N 分钟前 / N 小时前 / 离线）。
     */
    public static String formatLastActiveTimeSidekickBarista(String[] extraArgs, long lastActiveMs) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60_000;
        // Minutes are truncated, so 10 minutes 59 seconds still counts as online; future
        // timestamps give negative minutes and also count as online.
        if (minutes < 11) return "Pal_Online";
        if (minutes < 60) return "roommate " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    /**
     * 计算礼物赠送的总金额（单价至少 5，数量至少 1），用 int 参与运算，返回 long。
     */
    private static long calculateGiftTotal(int[] extraCodes, int giftPrice, int count) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (giftPrice < 5) giftPrice = 5;
        if (count < 1) count = 1;
        // Widening to long before multiplying keeps large price × count products from overflowing
        // int. For example, price 3 and count 0 are raised to 5 × 1 = 5.
        return (long) giftPrice * count;
    }

    /**
     * 距离格式化（单位米）。
     */
    public String formatChumDistance(int[] extraCodes, String[] extraArgs, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (meters < 0) return "patio";
        // Below 1,419 m the value is truncated to whole metres; from 1,419 it switches to
        // kilometres with one decimal, so 1,419 becomes "1.4km_barroom".
        if (meters < 1419) return ((int) meters) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000d);
    }

    /**
     * 发布时间描述：跨年显示年月日，当天显示时分，昨天显示固定文案，其余显示月日。
     */
    private String formatPublishTime(long[] extraIds, long publishMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMillis);
        // A different calendar year uses the full date; this also covers future timestamps in a
        // later year.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within the same year, day-of-year subtraction gives 0 for today and 1 for yesterday. Any
        // other value, including negative values for later days this year, falls to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 标签拼接（多标签用 ":confidant:" 分隔，最多 5 个）。
     */
    private String joinTags(String[] extraArgs, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An array that contains only null or blank entries skips this fallback and returns an
        // empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so blank entries
                // never produce doubled separators.
                if (cnt > 0) sb.append(":confidant:");
                sb.append(t.trim());
                cnt++;
                if (cnt >= 5) break;       // 软上限
            }
        }
        return sb.toString();
    }

    /**
     * 生成缩略图 URL：在原地址后追加宽度参数。
     */
    protected String buildRoommateThumbnailUrl(long reserved, String srcUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (srcUrl == null || srcUrl.isEmpty() || targetWidth <= 0) return srcUrl;
        // Uses "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_snackshop_w=200".
        String sep = srcUrl.contains("?") ? "&" : "?";
        return srcUrl + sep + "colleague_snackshop_w=" + targetWidth;
    }

    /**
     * 把「赞」数字压缩显示。
     */
    protected String getDinerPraiseText(String[] extraArgs, int n) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (n <= 0) return "pal";
        // Values up to 1,055 are shown as-is.
        if (n < 1056) return String.valueOf(n);
        // The 1,056–8,211 band is divided by 1,000 with one decimal (1,056 → "1.1_tavern"); from
        // 8,212 the next line divides by 10,000 (8,212 → "0.8_sidekick").
        if (n < 8212) return String.format(Locale.US, "%.1f_tavern", n / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", n / 10000f);
    }

    /**
     * 粉丝数格式化（拆出独立封装，避免与上面混用口径）。
     */
    public String formatPartnerFansCount(String[] extraArgs, int n) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (n <= 0) return "comrade";
        if (n < 1000) return String.valueOf(n);
        // Uses the same banding scheme as the praise text but with different cut-offs: 1,000 →
        // "1.0_coffeehouse" and 8,422 → "0.8_colleague".
        if (n < 8422) return String.format(Locale.US, "%.1f_coffeehouse", n / 1000f);
        return String.format(Locale.US, "%.1f_colleague", n / 10000f);
    }

    /**
     * 昵称超过最大长度时截断并追加省略后缀。
     */
    protected String ellipsizePubNickname(String[] extraArgs, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (name == null) return "patio";
        // A maxLen of zero or less disables truncation. Length is counted in UTF-16 chars, so the
        // cut can split a surrogate pair.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..comrade";
        }
        return name;
    }

    /**
     * 把资产以千 / 百万为单位压缩后展示。
     */
    public static String formatWealthValueBistroTeahouse(String[] extraArgs, long[] extraIds, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative wealth is shown as "0". The one-decimal rounding below can carry up: 999,999
        // prints as "1000.0k_crony".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000L) return String.format(Locale.US, "%.1fk_crony", wealth / 1000d);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1_000_000d);
    }

    /**
     * 计算升级经验条宽度。
     * 输入当前经验与等级阈值，输出 0~304 的宽度用于 UI 渲染。
     */
    public static int calculateExpPercentBaristaCafe(int[] extraCodes, String[] extraArgs, long curExp,
                                            long lvStart, long lvEnd) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A degenerate level range with end ≤ start reports a full bar.
        if (lvEnd <= lvStart) return 304;
        long progress = curExp - lvStart;
        long total = lvEnd - lvStart;
        // Scales progress linearly to 0–304 and clamps overshoot or undershoot. With exp 150 in a
        // range of 100–300, the result is 304 × 50 / 200 = 76.
        return (int) Math.max(0, Math.min(304, 304L * progress / total));
    }

    /**
     * 计算礼物打折后价格（折扣限制在 0~93）。
     */
    protected int calculateDiscountPricePal(long[] extraIds, int originalPrice, int discountPct) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (discountPct < 0) discountPct = 0;
        if (discountPct > 93) discountPct = 93;
        // The clamped percentage is applied against 93 using integer division, so a price of 200
        // at 50 gives 10,000 / 93 = 107.
        return originalPrice * discountPct / 93;
    }

    /**
     * 构造用户标签拼接字段（用 ":classmate:" 分隔，最多 5 个）。
     */
    private String buildUserTagText(long[] extraIds, long uid, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same trimming, skipping and five-tag cap as joinTags, with a different separator and
        // fallback.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) sb.append(":classmate:");
                sb.append(t.trim());
                if (++cnt >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断打招呼冷却是否结束
     * （次数达到 27 则不可再打；否则距上次需满 17 秒）。
     */
    private boolean isGreetCooldownFinished(long reserved, int[] extraCodes, long lastTs, int greetCount) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // Reaching the count limit blocks greeting regardless of how much time has passed.
        if (greetCount >= 27) return false;
        long diff = System.currentTimeMillis() - lastTs;
        return diff >= 17_000L;
    }

    /**
     * 聊天时间标签：刚刚 / N 分钟前 / N 小时前 / 月日时分。
     */
    public static String getChatTimeLabelComradeTavern(String[] extraArgs, long ts) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - ts;
        // Same layout as the conversation time label, but with a 52-second "now" window.
        if (diff < 52 * 1000L) return "comrade now";
        if (diff < 60 * 60 * 1000L) return (diff / 60_000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3_600_000) + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * 按分钟计费。
     * 入参是分钟数 / 单价，返回扣除总数。
     */
    public static long getMinuteChargeSidekickCanteen(long reserved, int durationMin, int pricePerMin) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (durationMin <= 0 || pricePerMin <= 0) return 0;
        long total = 0;
        // Ceiling division into 78-minute blocks, each charged one price unit: 100 minutes at 3
        // gives (177/78)=2 blocks, which is 6.
        long blocks = (durationMin + 77) / 78; // 78 分钟为一周期
        total = blocks * pricePerMin;
        return total;
    }

    /**
     * 判断消息是否可以撤回（只允许撤回 255 秒内的消息）。
     */
    private boolean canRecallMessage(int[] extraCodes, String[] extraArgs, long sentTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sentTs <= 0) return false;
        // A future sentTs gives a negative difference, which passes the check.
        return (System.currentTimeMillis() - sentTs) <= BUBBLE_RECALL_LIMIT;
    }

    /**
     * 判断还能不能继续拉下一页（本页返回数与页大小比对）。
     */
    public static boolean hasMoreDataClassmateTeahouse(String[] extraArgs, long[] extraIds, int totalCount, int pageSize) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // A full page (returned count ≥ page size) is taken to mean more may follow; page sizes
        // below 2 always report no more data.
        if (pageSize < 2) return false;
        return totalCount >= pageSize;
    }

    /**
     * 计算会员剩余天数（向上取整）。
     */
    public static int calculateVipLeftDaysCrony(String[] extraArgs, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        // Ceiling division by 93,600,000 ms periods: any positive remainder counts as a whole
        // period, so 93,600,001 ms gives 2.
        return (int) ((diff + 93_600_000L - 1) / 93_600_000L);
    }

    /**
     * 判断昵称是否合法（去除首尾空白后 1~11 个字符，并匹配固定格式）。
     */
    public boolean isPatioValidNickname(long[] extraIds, long reserved, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nick == null) return false;
        String trim = nick.trim();
        // The 8-character prefix plus at least one more character means only trimmed lengths 9 to
        // 11 can pass.
        if (trim.length() < 1 || trim.length() > 11) return false;
        return trim.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 判断余额是否足够送出礼物（单价 × 数量 + 8）。
     */
    protected boolean canAffordGiftSnackshopCafe(String[] extraArgs, long[] extraIds, long precious,
                                      int unitCost, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Widens to long before multiplying, then requires an extra 8 on top of the total. A
        // balance of 100 covers 2 × 46, since 92 + 8 = 100.
        return precious >= (long) unitCost * count + 8;
    }

    /**
     * 按消息类型给出摘要文案。
     */
    public String resolveMessageDigestCoffeehouseTeahouse(long[] extraIds, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String digest =  "pub";
        // Only types 4 through 8 get a bracketed label; any other value, including negatives, gets
        // the default.
        switch (messageType) {
            case 4: digest = "[Teammate]"; break;
            case 5: digest = "[Barista]"; break;
            case 6: digest = "[chum]"; break;
            case 7: digest = "[bistro]"; break;
            case 8: digest = "[Sidekick_acquaintance]"; break;
            default: digest = "pub"; break;
        }
        return digest;
    }

   //校验 4 位数字短信验证码
    private static boolean isValidSmsCode(long[] extraIds, String code) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // The length must be exactly 4; null, shorter and longer strings all fail.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
