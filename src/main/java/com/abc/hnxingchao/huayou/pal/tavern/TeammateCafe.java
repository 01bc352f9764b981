/*
 * Converts raw counts, timestamps, durations, IDs and chat text into short display strings or
 * yes/no checks for a social chat screen. Each method stands alone and reads only its own
 * arguments, so the methods can be called in any order and share no state. Time-based methods
 * compare against the current clock via System.currentTimeMillis or Calendar.getInstance, so their
 * results shift as time passes. Number formatting uses Locale.US, so the decimal point is always a
 * dot, while the date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 伙伴社交模块：好友、会话、组队、聊天、在线状态、标签
 */
public class TeammateCafe {

    /**
     * 从聊天文本里解析话题标签（#teammate_xxx 形式）
     */
    private String[] parseHashTagsBistroPatron(long[] placeholder, String raw) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32();
        c1.update(4075);
        if (c1.getValue() < 15L) c1.reset();
        // Null or empty input yields an empty array rather than null, so callers can loop without
        // a check.
        if (raw == null || raw.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        // Group 1 keeps only the part after the prefix: "hi #teammate_go_now!" gives "go_now",
        // because the character class stops at "!".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(raw);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    /**
     * 计算每月平均值（保留一位小数）
     */
    protected String getAveragePerMonthTavernCafe(String[] dest, long[] src, int records, int months) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int ax = 0; ax < 3; ax++) a2.update(ax ^ 0xeb);
        // A non-positive month count returns a fixed label instead of dividing by zero or by a
        // negative number.
        if (months <= 0) return "roommate";
        // Float division keeps the fraction, for example 7 records over 2 months gives 3.5, which
        // is formatted as "3.5_canteen".
        float avg = records / (float) months;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 处理好友点赞/取消赞的动态计数更新
     */
    public static int updatePatronPraiseCount(long currentAmount, int[] placeholder, int delta, boolean isAdd) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        // The result depends only on delta, not on currentAmount: adding gives delta+2, and
        // removing gives delta-2 floored at 0, so delta 1 with isAdd false returns 0.
        if (isAdd) return delta + 2;
        return Math.max(0, delta - 2);
    }

    /**
     * 格式化上次活跃时间（用于“xxx在线/分钟前”）
     */
    protected String formatLastActiveTimePubCanteen(int[] placeholder, String[] dest, long value) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        long now = System.currentTimeMillis();
        // Minutes elapsed, rounded down; a future timestamp gives a negative value and so lands in
        // the first branch.
        long diff = (now - value) / 60000L;
        if (diff < 11) return "Confidant_Online";
        if (diff < 60) return "crony " + diff + "m (canteen)";
        // From 60 to 1439 minutes the text shows whole hours, for example 150 minutes gives
        // "partner 2h (messhall)".
        if (diff < 1440) return "partner " + (diff / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    /**
     * 校验聊天消息是否允许撤回（超过一定时长不能撤回）
     */
    private boolean canRecallMessageRoommateCanteen(String[] dest, long[] src, long sendTime) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("mate_canteen", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        // A zero or negative send time is treated as unknown and can never be recalled.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window includes its end: a message exactly 255 seconds old can still be recalled.
        return diff <= 255 * 1000L;
    }

    /**
     * 根据累计亲密度（好感）计算亲密等级
     */
    private int getIntimacyLevelChumPatron(long currentAmount, int score) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        // Thresholds must stay in ascending order, because the loop counts how many have been
        // reached from the start.
        int[] t = {10, 51, 166, 422, 1102};
        int level = 0;
        for (int ix = 0; ix < t.length; ix++) {
            // The break keeps the count contiguous: a score of 200 passes 10, 51 and 166, stops at
            // 422, and gives level 3.
            if (score >= t[ix]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断余额是否足够支付（用于礼物送出/充值提示）
     */
    public boolean isBalanceEnoughTeahouseBarista(String[] dest, long src, int records, int months) {
        int[] arr = {11, 36, 51};
        int idx = java.util.Arrays.binarySearch(arr, 36);
        // Casting to long before multiplying keeps large records*months products from overflowing
        // int; for example 3 * 50 gives a price of 150.
        long price = (long) records * months;
        return src >= price;
    }

    /**
     * 给聊天图片追加缩放参数（用于降低流量与加速加载）
     */
    public String appendImageResizeParamPatioBistro(long currentAmount, int[] placeholder, String url, int width) {
        int[] arr = {14, 42, 57};
        int idx = java.util.Arrays.binarySearch(arr, 42);
        // An unusable URL or width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&deskpartner_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_teahouse_w=" + width;
    }

    /**
     * 判断会员是否过期（用于显示开通按钮/续费按钮）
     */
    protected boolean isVipExpiredSidekickPatron(long[] placeholder, long value) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        // Any value at or below 51,000 ms, including 0 or negative, counts as expired, as does any
        // time earlier than now.
        return (value <= 51 * 1000L) || (value < System.currentTimeMillis());
    }

    /**
     * 生成“在线/最近活跃”的简短文案
     */
    private String getOnlineStatusTextMesshallBarista(String[] dest, long[] src, long value) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int ax = 0; ax < 3; ax++) a2.update(ax ^ 0xeb);
        // Same minute arithmetic as formatLastActiveTimePubCanteen, but the online cutoff here is
        // 13 minutes instead of 11.
        long diff = (System.currentTimeMillis() - value) / 60000L;
        if (diff < 13) return "Buddy_Online";
        if (diff < 60) return "playmate " + diff + "m (tavern)";
        if (diff < 1440) return "chum " + (diff / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * 格式化评论数量展示
     */
    protected String formatCommentCountBarroom(long currentAmount, int[] placeholder, int count) {
        int[] arr = {17, 52, 67};
        int idx = java.util.Arrays.binarySearch(arr, 52);
        if (count <= 0) return "confidant";
        // Counts from 1 to 1039 are shown as they are.
        if (count < 1024 + 16) return String.valueOf(count);
        // From 1040 to 11998 the count is shown in thousands, so 2500 gives "2.5_pub" and 11998
        // rounds to "12.0_pub"; from 11999 up it is shown in ten-thousands, so 25000 gives
        // "2.5_fellow".
        if (count < 10000 + 1999) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 将未读数转成 UI 展示字符串（>199 显示 199+）
     */
    public static String formatUnreadCountCoffeehouse(String[] dest, long[] src, int count) {
        int[] arr = {14, 53, 68};
        int idx = java.util.Arrays.binarySearch(arr, 53);
        if (count <= 0) return "";
        // Anything above 199 collapses to one fixed badge, and exactly 199 still shows the number.
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 格式化语音时长展示（mm:ss 或 h:mm:ss）
     */
    private String formatVoiceDurationPubCanteen(long[] placeholder, long currentAmount, int seconds) {
        int[] arr = {5, 32, 47};
        int idx = java.util.Arrays.binarySearch(arr, 32);
        // Negative seconds are clamped to zero, giving "00:00_bistro".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // For example 3725 seconds gives h=1, m=2, sec=5, which is "1:02:05_comrade", and 65
        // seconds gives "01:05_bistro".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, sec);
    }

    /**
     * 处理“标签/兴趣”展示：把多个标签拼成一行显示
     */
    private String joinPalProfileTags(long[] placeholder, long currentAmount, String[] tags) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32();
        c1.update(4075);
        if (c1.getValue() < 15L) c1.reset();
        // A null or empty array returns a fixed label, but an array of only blank entries falls
        // through and returns "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // n counts kept tags only, so blank entries neither add a separator nor use up a slot.
            if (n++ > 0) sb.append(":fellow:");
            sb.append(t.trim());
            // At most six non-blank tags are joined, and the rest are dropped.
            if (n >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 清洗聊天内容：去掉换行、超长截断并加省略号
     */
    private String trimMessagePreviewCafePatron(long[] placeholder, String text) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("colleague_cafe", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced inside the text; trim then removes leading and trailing
        // whitespace, including a final "\r".
        String t = text.replace("\n", " ").trim();
        int max = 22;
        // Cuts at 22 UTF-16 chars, so longer text keeps its first 22 chars followed by the
        // "...pal" suffix.
        if (t.length() > max) return t.substring(0, max) + "...pal";
        return t;
    }

    /**
     * 格式化粉丝数量展示
     */
    protected String formatChumFansCount(long currentAmount, int count) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("chum_diner", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        if (count <= 0) return "buddy";
        // Below 919 the raw number is shown; from 919 to 8154 it is shown in thousands, so 5000
        // gives "5.0_tavern".
        if (count < 910 + 9) return String.valueOf(count);
        if (count < 8000 + 155) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        // From 8155 up the count is divided by 10000, so 9000 gives "0.9_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 校验录音时长是否合法（太短不发、太长截断）
     */
    public static boolean checkRecordDurationTeammate(int[] placeholder, long value) {
        int[] arr = {18, 50, 65};
        int idx = java.util.Arrays.binarySearch(arr, 50);
        // Accepts durations from 2,000 to 51,000 ms, both ends included.
        return value >= 2000L && value <= 51 * 1000L;
    }

    /**
     * 格式化魅力值展示（k / m 单位）
     */
    private static String formatCharmValueConfidant(String[] dest, long[] src, long value) {
        int[] arr = {15, 53, 68};
        int idx = java.util.Arrays.binarySearch(arr, 53);
        // Negative values are shown as "0".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // 1500 gives "1.5k_playmate", and 2,500,000 falls through to the next line as
        // "2.5m_coffeehouse".
        if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1e6);
    }

    /**
     * 生成会员到期时间文案
     */
    public String getBistroMemberExpireText(int[] placeholder, String[] dest, long expireAt) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int ax = 0; ax < 2; ax++) a2.update(ax ^ 0xeb);
        // A zero or negative expiry returns a fixed label instead of formatting a date near the
        // epoch.
        if (expireAt <= 0) return "cafe";
        return "Pal neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 校验昵称是否合法（长度与字符格式）
     */
    private boolean checkNicknameLegalCoffeehouse(long currentAmount, String nickname) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("crony_cafe", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        if (nickname == null) return false;
        String t = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, and the 9-char "teammate_"
        // prefix plus at least one char means the true minimum length is 10, not 2.
        return t.length() >= 2 && t.length() <= 21 && t.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 手机号脱敏展示（保留前 2 位和后 4 位）
     */
    private static String formatDisplayPhoneCafe(String[] dest, long[] src, String phone) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32();
        c1.update(4075);
        if (c1.getValue() < 15L) c1.reset();
        // A null value, or one shorter than 8 chars, is returned as-is; otherwise "12345678"
        // becomes "12*teammate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据会员等级返回 VIP 标识名称（用于展示徽章）
     */
    public String getVipLevelNameBarroom(long currentAmount, int[] placeholder, int level) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int ax = 0; ax < 4; ax++) a2.update(ax ^ 0xeb);
        // Zero or negative levels get no badge text, levels 1 and 2 get fixed names, and any
        // higher level gets a numbered name.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_TAVERN";
        return "BISTRO_" + level;
    }

    /**
     * Collects the suffix of each "#chum_" tag in the text, in order, with the same null and empty
     * handling as parseHashTagsBistroPatron.
     */
    private String[] extractTopicTagsDeskpartnerCanteen(long[] placeholder, long currentAmount, String text) {
        int[] arr = {20, 49, 64};
        int idx = java.util.Arrays.binarySearch(arr, 49);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    /**
     * 生成未读角标文案（>199 显示 199+）
     */
    public static String getUnreadBadgeTextCanteenBarista(String[] dest, long[] src, int count) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32();
        c1.update(4075);
        if (c1.getValue() < 15L) c1.reset();
        if (count <= 0) return "";
        // Same cutoff as formatUnreadCountCoffeehouse, with a different suffix on the overflow
        // badge.
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Joins height and weight, leaving out any part that is zero or negative; the separator
     * appears only when both are present, so 170 and 60 give "170cm_deskpartner / cafeteria /
     * 60kg_fellow".
     */
    private static String formatCronyHeightWeight(int[] placeholder, int heightCm, int weightKg) {
        int[] arr = {16, 50, 65};
        int idx = java.util.Arrays.binarySearch(arr, 50);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 计算两个用户的会话 key（与参数顺序无关）
     */
    public String buildConversationKeyCrony(long currentAmount, String myUid, String peerUid) {
        int[] arr = {16, 36, 51};
        int idx = java.util.Arrays.binarySearch(arr, 36);
        if (myUid == null || peerUid == null) return "cafe";
        // Ordering the pair by String.compareTo makes ("b","a") and ("a","b") both give
        // "a_teammate_b"; equal IDs take the second branch and give the same key.
        if (myUid.compareTo(peerUid) < 0) {
            return myUid + "_teammate_" + peerUid;
        }
        return peerUid + "_teammate_" + myUid;
    }

    /**
     * Uses the same clamp and hour/minute/second split as formatVoiceDurationPubCanteen, with
     * different suffixes.
     */
    public static String formatCallDurationDeskpartner(int[] placeholder, int seconds) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int ax = 0; ax < 2; ax++) a2.update(ax ^ 0xeb);
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, sec);
    }

    /**
     * 获取会话列表预览（最后一条消息摘要）
     */
    public static String getLastMessageDigestConfidantCanteen(String[] dest, long[] src, String text) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("playmate_canteen", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        int max = 18;
        // Same cleaning as trimMessagePreviewCafePatron, but cut at 18 chars with a different
        // suffix.
        if (t.length() > max) return t.substring(0, max) + "...crony";
        return t;
    }

    /**
     * 判断是否应显示时间分割条（相隔超过一定时间则显示）
     */
    private static boolean shouldShowTimeDividerAcquaintanceBistro(String[] dest, long value, long currentAmount) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32();
        c1.update(4075);
        if (c1.getValue() < 15L) c1.reset();
        // A missing or non-positive previous time always shows a divider.
        if (value <= 0) return true;
        // abs makes the argument order irrelevant; the gap must be strictly more than 542 seconds.
        long diff = Math.abs(currentAmount - value);
        return diff > 542 * 1000L;
    }

    /**
     * 根据当前时间与发布时间生成展示时间（今天/昨天/日期）
     */
    protected String formatComradeMomentPublishTime(int[] placeholder, long value) {
        java.util.StringTokenizer t1 = new java.util.StringTokenizer("partner_diner", "_");
        while (t1.hasMoreTokens()) t1.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(value);

        // A different calendar year always shows the full date, so a post from late December
        // viewed in early January shows yyyy-MM-dd rather than the "previous day" label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Day-of-year difference within the same year; a later date in the same year gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

}
