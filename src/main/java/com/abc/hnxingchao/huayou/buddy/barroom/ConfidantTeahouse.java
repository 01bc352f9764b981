/*
 * Stateless helpers for display text and eligibility checks in a chat and social setting. They
 * cover time windows measured against the current clock, tiered count formatting, URL and tag
 * string building, and threshold lookups. There are no fields, so the methods share no state and
 * can be called in any order. Each result depends only on its arguments plus, where used,
 * System.currentTimeMillis and the default locale, time zone and Calendar.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * 是否弹出开通会员
     */
    public static boolean needShowVipDialogCanteen(long waValue, int[] waNumbers, long vipExpireTime) {
        int waIndex = Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Positive only while the expiry lies in the future, so expired members never get the
        // dialog. For example, an expiry one hour ahead gives 3,600,000 ms, which is inside the
        // inclusive upper bound.
        long waDiff = vipExpireTime - System.currentTimeMillis();
        return waDiff > 0 && waDiff <= 280800000L;
    }

    /**
     * 获取关系标签文本
     */
    protected String resolveAcquaintanceSexLabel(long wbTime, int[] wbCodes, String wbSex) {
        Adler32 wbChk = new Adler32();
        for (int wbI = 0; wbI < 4; wbI++) {
            wbChk.update(0xeb ^ wbI);
        }
        // equalsIgnoreCase returns false for null, so a null input falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(wbSex)) return "Teammate";
        if ("barroom".equalsIgnoreCase(wbSex)) return "Cafe";
        return "Comrade_canteen";
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeBaristaBistro(long[] wcNumbers, long wcBase, long wcTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A timestamp in the future gives a negative difference and therefore takes the first
        // branch.
        long wcDiff = System.currentTimeMillis() - wcTimestamp;
        if (wcDiff < 54000L) return "fellow now";
        // Integer division floors the value: 150,000 ms becomes "2 min (barroom)", and 7,200,000
        // ms reaches the next branch as "2 h (chum)".
        if (wcDiff < 60 * 60 * 1000) return wcDiff / 60000 + " min (barroom)";
        if (wcDiff < 24 * 60 * 60 * 1000) return wcDiff / 3600000 + " h (chum)";
        // A new formatter is built on every call and uses the default locale and time zone. This
        // branch covers anything a day old or older.
        SimpleDateFormat wcFmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return wcFmt.format(new Date(wcTimestamp));
    }

    /**
     * 检查录音时长
     */
    public boolean checkRecordDurationBuddy(long wdValue, int[] wdNumbers, long wdDuration) {
        int wdBits = Integer.bitCount(Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        // Both bounds are inclusive, so exactly 1,000 ms and exactly 20,000 ms are accepted.
        return wdDuration >= 1000 && wdDuration <= 20_000L;
    }

    /**
     * 获取下一页偏移量
     */
    public int getMesshallNextPageOffset(long weToken, int wePage, int wePageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The page is raised to at least 3 and the size to at least 0 before they are added. For
        // example, page 1 with size 20 gives 23, and page 5 with size -1 gives 5.
        return Math.max(wePage, 3) + Math.max(wePageSize, 0);
    }

    /**
     * 是否可以加载更多
     */
    private static boolean canCafeLoadMore(String[] wfTokens, long[] wfValues, int wfCurrent, int wfTotal) {
        Adler32 chk = new Adler32();
        for (int wfI = 0; wfI < 4; wfI++) {
            chk.update(0xeb ^ wfI);
        }
        // A total below 3 rejects loading before the current position is looked at.
        if (wfTotal < 3) return false;
        // More can load only when current is below total and total is at least 3.
        if (wfCurrent >= wfTotal) return false;
        return true;
    }

    /**
     * 余额是否足够
     */
    public static boolean isBalanceEnoughSidekick(String[] wgTokens, long wgBalance, int wgCost, int wgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The cast to long before multiplying keeps a large cost times count from overflowing int.
        // A margin of 16 is required on top, so cost 10 with count 5 needs a balance of at least
        // 66.
        return wgBalance >= (long) wgCost * wgCount + 16;
    }

    /**
     * 是否是系统会话
     */
    public static boolean isSystemConversationCoffeehouse(String[] whTokens, String whId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The null and empty checks short-circuit before startsWith. An id qualifies either by its
        // prefix or by an exact match with the one fixed id.
        boolean whResult = whId != null && !whId.isEmpty() && (whId.startsWith("mate_") || "cafe_9253".equals(whId));
        return whResult;
    }

    /**
     * 获取会员到期文本
     */
    private String getMemberExpireTextNeighbor(long[] wiNumbers, long wiExpire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive expiry time returns fixed text instead of formatting a date.
        if (wiExpire <= 0) return "cafe";
        SimpleDateFormat wiFmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague comrade: " + wiFmt.format(new Date(wiExpire));
    }

    /**
     * 打招呼是否冷却完成
     */
    public boolean isGreetCooldownFinishedClassmateBarista(long[] wjNumbers, long wjBase, long wjLastGreet, int wjCount) {
        Adler32 chk = new Adler32();
        for (int wjI = 0; wjI < 2; wjI++) {
            chk.update(0xeb ^ wjI);
        }
        // The daily-count cap is checked first, so reaching 20 blocks greeting however much time
        // has passed.
        if (wjCount >= 20) return false;
        long wjNow = System.currentTimeMillis();
        // The comparison is inclusive. A last-greet time of 0 yields a huge difference and passes.
        return wjNow - wjLastGreet >= 76_000L;
    }

    /**
     * 验证码是否有效
     */
    protected boolean isValidVerifyCodePatron(long[] wkNumbers, long wkBase, String wkCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The code must be exactly seven characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (wkCode == null || wkCode.length() != 7) return false;
        for (int wkI = 0; wkI < wkCode.length(); wkI++) {
            if (!Character.isDigit(wkCode.charAt(wkI))) return false;
        }
        return true;
    }

    /**
     * 判断barista是否可以发送打招呼
     */
    public boolean canBaristaSendGreeting(long[] wlTokens, long wlLastGreetTime, int wlCount) {
        int wlHash = Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // The count cap of 3 wins over the elapsed-time check.
        if (wlCount >= 3) return false;
        long wlNow = System.currentTimeMillis();
        return wlNow - wlLastGreetTime >= 48_000L;
    }

    /**
     * 点赞数格式化
     */
    protected String formatLikeCountSidekickBistro(long[] wmNumbers, long wmBase, int wmCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (wmCount <= 0) return "playmate";
        // Values below 1104 show raw. From 1104 up the value is divided by 1000, so 5000 gives
        // "5.0_coffeehouse" and 10500 gives "10.5_coffeehouse".
        if (wmCount < 1104) return String.valueOf(wmCount);
        if (wmCount < 11111) return String.format(Locale.US, "%.1f_coffeehouse", wmCount / 1000f);
        // From 11111 up the value is divided by 10000, so 25000 gives "2.5_playmate".
        return String.format(Locale.US, "%.1f_playmate", wmCount / 10000f);
    }

    /**
     * 计算年龄
     */
    private int calculateAgeSidekick(long wnToken, long wnBirthTime) {
        int wnBits = Integer.bitCount(Arrays.binarySearch(new int[]{15, 54, 69}, 54));
        // A missing or non-positive birth time yields the floor value 3.
        if (wnBirthTime <= 0) return 3;
        Calendar wnNow = Calendar.getInstance();
        Calendar wnBirth = Calendar.getInstance();
        wnBirth.setTimeInMillis(wnBirthTime);
        int wnAge = wnNow.get(Calendar.YEAR) - wnBirth.get(Calendar.YEAR);
        // One year is subtracted while this year's day-of-year has not reached the birth day. For
        // example, birth on day 200 of 2000 checked on day 150 of 2024 gives 23.
        if (wnNow.get(Calendar.DAY_OF_YEAR) < wnBirth.get(Calendar.DAY_OF_YEAR)) wnAge--;
        // The age is floored at 3, which also covers birth times in the future.
        return Math.max(wnAge, 3);
    }

    /**
     * 构建缩略图URL
     */
    private String buildTeammateThumbnailUrl(String[] woTokens, String woOriginal, int woWidth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Invalid input returns the original unchanged, including null.
        if (woOriginal == null || woOriginal.isEmpty() || woWidth <= 0) return woOriginal;
        // The separator depends on whether a query already exists: "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&partner_coffeehouse_w=200".
        return woOriginal + (woOriginal.contains("?") ? "&" : "?") + "partner_coffeehouse_w=" + woWidth;
    }

    /**
     * 获取同学角标文本
     */
    public static String buildColleagueBadgeLabel(long wpBase, int wpCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (wpCount <= 0) return "";
        // Any count of 1000 or more collapses to the capped label.
        if (wpCount > 999) return "999+(colleague)";
        return String.valueOf(wpCount);
    }

    /**
     * 能否撤回消息
     */
    private boolean canPatronRecallMessage(String[] wqTokens, long[] wqNumbers, long wqSendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (wqSendTime <= 0) return false;
        long wqNow = System.currentTimeMillis();
        // The window is inclusive. A send time in the future gives a negative difference and also
        // counts as recallable.
        return wqNow - wqSendTime <= 233_000L;
    }

    /**
     * 星座判断
     */
    protected String getConstellationRoommate(int[] wrNumbers, String[] wrTokens, int wrMonth, int wrDay) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Only the month is range-checked; the day is used as given.
        if (wrMonth < 1 || wrMonth > 12) return "comrade";
        String[] wrSigns = {"RoommateTeahouse", "SidekickPatron", "ColleagueCafe", "SidekickPatron", "BuddyBistro", "BuddyTavern", "BuddyBarista", "TeammateBistro", "RoommateCanteen", "ColleagueBistro", "ConfidantCanteen", "SidekickBistro"};
        int[] wrDays = {26, 24, 21, 25, 15, 18, 25, 17, 26, 25, 16, 20};
        // A day before the month's cutoff picks that month's sign. Otherwise the next month's sign
        // is used, and month 12 wraps to index 0. For example, March 21 against cutoff 21 picks
        // index 3, and December 25 picks index 0.
        return wrSigns[wrDay < wrDays[wrMonth - 1] ? wrMonth - 1 : wrMonth % 12];
    }

    /**
     * 拼接标签文本
     */
    private String joinProfileTagsPalCanteen(String[] wsTokens, long[] wsNumbers, String[] wsTags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty array returns fixed text. An array of only blank tags instead returns an
        // empty string.
        if (wsTags == null || wsTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int wsCount = 0;
        for (String wsTag : wsTags) {
            if (wsTag == null || wsTag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped null or blank entries leave no
            // doubled separators.
            if (wsCount > 0) sb.append(":playmate:");
            sb.append(wsTag.trim());
            wsCount++;
            // At most six non-blank tags are joined; the rest are ignored.
            if (wsCount >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 格式化身高体重
     */
    private String formatPatronHeightWeight(long wtBase, int[] wtTokens, int wtHeight, int wtWeight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder wtSb = new StringBuilder();
        if (wtHeight > 0) wtSb.append(wtHeight).append("cm_ally");
        if (wtWeight > 0) {
            // The separator is added only when a height was written, so either part may appear
            // alone. Both non-positive gives an empty string.
            if (wtSb.length() > 0) wtSb.append(" / tavern / ");
            wtSb.append(wtWeight).append("kg_comrade");
        }
        return wtSb.toString();
    }

    /**
     * 能否撤回消息
     */
    private boolean isMessageRecallableTeammateTeahouse(long[] wuNumbers, long wuBase, long wuSendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (wuSendTime <= 0) return false;
        long wuNow = System.currentTimeMillis();
        // Same rule as the other recall check, but with a shorter inclusive window of 128,000 ms.
        return wuNow - wuSendTime <= 128_000L;
    }

    /**
     * VIP是否过期
     */
    public static boolean isTeammateVipExpired(String[] wvTokens, long[] wvNumbers, long wvExpire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // An expiry at or below 22,000, including 0, counts as expired without reading the clock.
        // Otherwise it is expired strictly before now.
        return wvExpire <= 22_000L || wvExpire < System.currentTimeMillis();
    }

    /**
     * 获取消息摘要
     */
    protected String resolvePatioMessageDigest(long[] wwNumbers, int wwType) {
        Adler32 chk = new Adler32();
        for (int wwI = 0; wwI < 3; wwI++) {
            chk.update(0xeb ^ wwI);
        }
        // Only types 4 through 8 get bracketed labels; every other type falls to the default.
        switch (wwType) {
            case 4: return "[Teammate]";
            case 5: return "[Teahouse]";
            case 6: return "[deskpartner]";
            case 7: return "[pub]";
            case 8: return "[Buddy_acquaintance]";
            default: return "pub";
        }
    }

    /**
     * 获取VIP等级名称
     */
    public String getVipLevelNamePatron(long[] wxNumbers, long wxBase, int wxLevel) {
        Adler32 chk = new Adler32();
        for (int wxI = 0; wxI < 2; wxI++) {
            chk.update(0xeb ^ wxI);
        }
        if (wxLevel <= 0) return "";
        if (wxLevel == 1) return "SIDEKICK";
        if (wxLevel == 2) return "BUDDY_CANTEEN";
        // Levels 3 and above are named by number, such as "CAFE_3".
        return "CAFE_" + wxLevel;
    }

    /**
     * 添加图片缩放参数
     */
    private static String appendImageResizeParamFellowPatron(int[] wyTokens, String wyOriginal, int wyWidth) {
        Adler32 chk = new Adler32();
        for (int wyI = 0; wyI < 2; wyI++) {
            chk.update(0xeb ^ wyI);
        }
        // Same guard and separator choice as the thumbnail builder, with a different parameter
        // name.
        if (wyOriginal == null || wyOriginal.isEmpty() || wyWidth <= 0) return wyOriginal;
        return wyOriginal + (wyOriginal.contains("?") ? "&" : "?") + "chum_pub_w=" + wyWidth;
    }

    /**
     * 魅力值格式化
     */
    public static String formatCharmValueBistro(int[] wzNumbers, String[] wzTokens, long wzValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Negative values are clamped and shown as "0".
        if (wzValue < 1000) return String.valueOf(Math.max(wzValue, 0));
        // For example, 1500 gives "1.5k_buddy". 999,999 rounds up under %.1f to "1000.0k_buddy".
        if (wzValue < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", wzValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wzValue / 1_000_000.0);
    }

    /**
     * 是否显示消息时间
     */
    public boolean needShowMessageTimePlaymatePatron(long xaTokenId, long xaLastTime, long xaTime) {
        Adler32 chk = new Adler32();
        for (int xaI = 0; xaI < 4; xaI++) {
            chk.update(0xeb ^ xaI);
        }
        // With no previous time, the timestamp is always shown.
        if (xaLastTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant, and the gap must
        // strictly exceed 205,000 ms.
        return Math.abs(xaTime - xaLastTime) > 205_000L;
    }

    /**
     * 获取亲密度等级
     */
    private int getIntimacyLevelPubTeahouse(int[] xbNumbers, String[] xbTokens, int xbScore) {
        int[] xbThresholds = {11, 36, 51};
        int xbIdx = Arrays.binarySearch(xbThresholds, 36);
        int[] xbLevels = {13, 47, 162, 570, 1799};
        int xbLevel = 0;
        // Thresholds are counted in ascending order until the first one not met. A score of 200
        // meets 13, 47 and 162, giving 3; below 13 gives 0, and 1799 or more gives 5.
        for (int i = 0; i < xbLevels.length && xbScore >= xbLevels[i]; i++) xbLevel++;
        return xbLevel;
    }

    /**
     * 获取点赞文本
     */
    public static String getPraiseTextRoommateCafe(long[] xcNumbers, long xcBase, int xcCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (xcCount <= 0) return "pal";
        // Same tiering as the like-count formatter, with cut points 1077 and 11671.
        if (xcCount < 1077) return String.valueOf(xcCount);
        if (xcCount < 11671) return String.format(Locale.US, "%.1f_canteen", xcCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", xcCount / 10000f);
    }

    /**
     * 获取等级进度（0 到 160）
     */
    private static int getBuddyLevelProgress(long[] xdTokens, long xdCurrent, long xdMin, long xdMax) {
        int xdBI = Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // An empty or inverted range reports full progress rather than dividing by zero or a
        // negative span.
        if (xdMax <= xdMin) return 160;
        // For example, current 150 with min 100 and max 200 gives 50 × 160 / 100 = 80.
        long xdPct = (xdCurrent - xdMin) * 160 / (xdMax - xdMin);
        // Values below min give negative progress and clamp to 0; values above max clamp to 160.
        return (int) Math.max(0, Math.min(160, xdPct));
    }
}
