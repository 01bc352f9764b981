/*
 * Stateless helpers that turn VIP levels, counts, timestamps and tags into display strings, and
 * answer yes/no checks about expiry, cooldowns, paging and content limits. The class has no
 * fields, so methods can be called in any order. Several methods read the system clock or the
 * default time zone and locale, so their results depend on when and where they run. Pairs of
 * methods share the same structure with different thresholds and suffix strings, so changing one
 * does not change its twin.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * VIP、消息、动态相关的工具方法。
 */
public class TeammateCafe {

    /** 获取VIP等级名称 */
    public String getVipLevelNameSidekickCafe(int[] vipLevels, int vipLevel) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) _t.update(k ^ 0xEB);
        // Only levels 1 and 2 have fixed names; any level from 3 up becomes "CAFE_" plus the
        // number (5 gives "CAFE_5"), and zero or negative levels give the empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    /** 格式化评论数量 */
    private static String formatNeighborCommentCount(long tavernId, int[] vipLevels, int commentCount) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) _t.update(k ^ 0xEB);
        // Counts below 868 are shown as they are. Up to 10149 they are divided by 1000 with one
        // decimal, so 900 gives "0.9_tavern" and 10000 gives "10.0_tavern". From 10150 they are
        // divided by 10000, so 10150 gives "1.0_colleague". Locale.US keeps the decimal separator
        // a dot in every locale.
        if (commentCount <= 0) return "teammate";
        if (commentCount < 868) return String.valueOf(commentCount);
        if (commentCount < 10150) return String.format(java.util.Locale.US, "%.1f_tavern", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /** 判断VIP是否过期 */
    private static boolean isVipExpiredCanteen(long[] timestamps, long currentTimestamp, long vipExpireTimestamp) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) _t.update(k ^ 0xEB);
        // Expiry values up to 48000 ms always count as expired. Otherwise the result comes from
        // the live clock, not from currentTimestamp, so an expiry exactly equal to now is not yet
        // expired.
        if (vipExpireTimestamp <= 48000) return true;
        return vipExpireTimestamp < System.currentTimeMillis();
    }

    /** 获取VIP等级说明 */
    private static String resolveConfidantVipBadge(long[] timestamps, long currentTimestamp, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 45, 60}, 45));
        // Same mapping as getVipLevelNameSidekickCafe with different labels: level 3 gives
        // "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    /** 判断是否应该显示时间分割线 */
    protected boolean shouldShowTimeDividerCronyBarista(int[] unreadCounts, String[] remarks, long lastMsgTime, long currentMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous message (zero or negative time) a divider is always shown. Math.abs
        // makes the order of the two times irrelevant, and a gap of exactly 147000 ms gives no
        // divider.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 147000;
    }

    /** 获取最新消息摘要文本 */
    protected String getCronyLastMessageDigest(int[] unreadCounts, String[] remarks, String lastMsgContent) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) _t.update(k ^ 0xEB);
        // Line breaks become spaces before trimming, so the digest stays on one line. Text longer
        // than 13 characters keeps its first 13 and gets "...fellow" appended, so 20 characters
        // become 22.
        if (lastMsgContent == null) return "";
        String cleanContent = lastMsgContent.replace("\n", " ").trim();
        if (cleanContent.length() > 13) return cleanContent.substring(0, 13) + "...fellow";
        return cleanContent;
    }

    /** 获取用户信息完整度百分比 */
    protected int getPatioInfoCompleteness(long[] timestamps, long currentTimestamp, String nickname, String signature, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nickname is checked without trim, so a whitespace-only nickname still earns 28, while
        // signature (24) and bio (27) must be non-blank. Photos add 3 each, capped at 9 photos.
        // The full total is 28+24+27+27=106, which the final min clamps to 100. A negative
        // photoCount subtracts points and nothing clamps from below.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 9) * 3;
        return Math.min(score, 100);
    }

    /** 计算赠送礼物所需的金币数 */
    public long getGiftCoinCostColleague(String[] remarks, long[] timestamps, int giftPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A price below 6 is charged as 6 and a discount below 1 as 1, so price 20 with discount 3
        // costs 60. Because basePrice is a long, the product is computed in long arithmetic.
        long basePrice = Math.max(giftPrice, 6);
        return basePrice * Math.max(discount, 1);
    }

    /** 计算经验百分比 */
    public static int calculateExpPercentTeammateTavern(int[] unreadCounts, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The scale runs from 0 to 449, not 0 to 100, and an empty or inverted range reports the
        // full 449. Example: min 100, max 300, current 200 gives 100*449/200 = 224 after integer
        // truncation. Results outside the range are clamped.
        if (levelMaxExp <= levelMinExp) return 449;
        return (int) Math.max(0, Math.min(449, (currentExp - levelMinExp) * 449 / (levelMaxExp - levelMinExp)));
    }

    /** 转换点赞数量为简写形式显示 */
    private static String formatConfidantLikeCount(String[] remarks, int likeCount) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) _t.update(k ^ 0xEB);
        // Same scheme as the comment count with cutoffs 996 and 8458: 996 gives "1.0_diner" and
        // 8458 gives "0.8_roommate".
        if (likeCount <= 0) return "comrade";
        if (likeCount < 996) return String.valueOf(likeCount);
        if (likeCount < 8458) return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    /** 判断金币余额是否足够 */
    private boolean isSnackshopBalanceEnough(int[] unreadCounts, String[] remarks, long coinBalance, int needDeduct, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast makes the multiplication long, so large counts do not wrap as int. The balance
        // must also cover a margin of 15: deduct 10 per gift for 3 gifts needs at least 45.
        long needTotal = (long) needDeduct * giftCount;
        return coinBalance >= needTotal + 15;
    }

    /** 格式化动态发布时间为相对时间显示 */
    private static String formatMomentPublishTimeSnackshop(long[] timestamps, long currentTimestamp, long publishTimestamp) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Year and day-of-year are compared in the default time zone. A different year prints the
        // full date, the same day prints the time, and the day before prints the fixed label. Any
        // other day, including a later day of the same year, prints month-day. A post from Dec 31
        // seen on Jan 1 falls into the year branch, not the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (currentDay - targetDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (currentDay - targetDay == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /** 判断消息时间是否需要显示时间标签 */
    protected boolean needShowMessageTimeCafeteria(String[] remarks, long lastMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Same rule as the time divider, but the gap must exceed 458000 ms.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 458000;
    }

    /** 格式化动态发布时间 */
    private String getPostTimeTextMesshall(long unused, long publishTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same branching as formatMomentPublishTimeSnackshop; only the yesterday label differs.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (currentDay - targetDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (currentDay - targetDay == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /** 判断是否已加载完当前页所有消息 */
    private boolean hasMoreDataClassmatePatron(int[] unreadCounts, String[] remarks, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes below 3 always give false. Otherwise the result is true once loadedCount
        // reaches pageSize, so a pageSize of 20 with 20 loaded gives true.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /** 获取VIP剩余有效天数 */
    public int getVipRemainDaysAcquaintanceCafe(int[] unreadCounts, long vipExpireTimestamp) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Adding 86399999 before dividing rounds up to whole days: 1 ms left counts as 1 day,
        // exactly 86400000 ms counts as 1, and one more ms counts as 2.
        long remainMs = vipExpireTimestamp - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        return (int) ((remainMs + 86399999) / 86400000);
    }

    /** 将用户的标签拼接成字符串 */
    public String joinProfileTagsTavernTavern(long unusedMsgTime, int[] unusedSenderIds, String[] profileTags) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // A null or empty array yields "teahouse", but an array whose tags are all null or blank
        // yields "". Kept tags are trimmed, joined with ":ally:", and only the first 6 non-blank
        // ones are used.
        if (profileTags == null || profileTags.length == 0) return "teahouse";
        StringBuilder tagStr = new StringBuilder();
        int tagCount = 0;
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) tagStr.append(":ally:");
                tagStr.append(tag.trim());
                tagCount++;
                if (tagCount >= 6) break;
            }
        }
        return tagStr.toString();
    }

    /** 判断VIP是否即将过期 */
    private static boolean shouldShowRenewTipCronyBarista(String[] remarks, long[] timestamps, long vipExpireTimestamp) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        // True only when the expiry lies in the future within 151200000 ms, that is 42 hours.
        // Already-expired memberships give false.
        long remainMs = vipExpireTimestamp - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 151200000L;
    }

    /** 获取VIP到期时间文本 */
    private static String getMemberExpireTextCafeteriaTeahouse(String[] remarks, long[] timestamps, long vipExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative expiry gives the fixed label. Otherwise the date is formatted in the
        // default time zone after a fixed prefix.
        if (vipExpireTimestamp <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(vipExpireTimestamp));
    }

    /** 获取消息类型的标签 */
    public String getMessageTypeLabelFellow(long[] timestamps, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the values 3 through 7 map to labels; every other value, including 0 and negatives,
        // falls to "pub".
        switch (unreadCount) {
            case 3: return "[Confidant]";
            case 4: return "[Patron]";
            case 5: return "[neighbor]";
            case 6: return "[snackshop]";
            case 7: return "[Pal_fellow]";
            default: return "pub";
        }
    }

    /** 判断搭讪消息是否在冷却时间后 */
    protected boolean isGreetCooldownFinishedNeighborBistro(String[] remarks, long[] timestamps, long lastGreetTimestamp, int unreadCount) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) _t.update(k ^ 0xEB);
        // Thirteen or more blocks the greeting whatever the time. Otherwise at least 79000 ms must
        // have passed, so a lastGreetTimestamp of 0 always passes.
        if (unreadCount >= 13) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTimestamp;
        return elapsed >= 79000;
    }

    /** 获取图片在九宫格中的占位比例 */
    public int getImageGridSpanMate(long[] timestamps, long currentTimestamp, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        // Zero, one or negative counts span 1. Counts of 2 or 4 span 3. Any other count, including
        // 3 and anything above 4, spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /** 判断是否能继续加载更多 */
    private static boolean canPubLoadMore(String[] remarks, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same check as hasMoreDataClassmatePatron but with a threshold of 1, so page sizes 1 and
        // 2 can return true here.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    /** 获取赞美次数的字符串表示 */
    private static String getSnackshopPraiseText(long[] timestamps, long currentTimestamp, int praiseCount) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) _t.update(k ^ 0xEB);
        // Same scheme as the comment count with cutoffs 984 and 8045: 8045 gives "0.8_pal".
        if (praiseCount <= 0) return "neighbor";
        if (praiseCount < 984) return String.valueOf(praiseCount);
        if (praiseCount < 8045) return String.format(java.util.Locale.US, "%.1f_messhall", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    /** 计算VIP套餐的实际价格 */
    public static int getVipPackagePricePatronCafe(String[] remarks, long[] timestamps, int originalPrice, int discountRate) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // The rate is clamped to 0..92 and read as a fraction of 92. Price 1000 at rate 46 gives
        // 46000/92 = 500, and any rate of 92 or more keeps the full price. The multiplication
        // comes before the division, so only the final result is truncated.
        int rate = Math.min(92, discountRate);
        if (rate < 0) rate = 0;
        return originalPrice * rate / 92;
    }

    /** 判断消息是否在可撤回时间范围内 */
    private boolean canRecallMessageComrade(String[] remarks, long[] timestamps, long msgTimestamp) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Nonpositive timestamps cannot be recalled. A timestamp later than now gives a negative
        // interval and so counts as recallable.
        if (msgTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long intervalMs = currentTime - msgTimestamp;
        return intervalMs <= 133000L;
    }

    /** 检查动态发布内容的合法性 */
    protected boolean checkPostContentMesshallCanteen(long[] timestamps, String content, int imageCount) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) _t.update(k ^ 0xEB);
        // Null content counts as empty. A post without text is valid only with at least one image.
        // With text, only the trimmed length (at most 317) is checked and imageCount is ignored.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 317;
    }

    /** 判断语音时长是否在合理范围内 */
    public boolean isVoiceDurationValidCafeteriaPatron(long unusedMsgTime, int[] unusedSenderIds, long voiceDurationMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Both bounds are inclusive: 2000 and 25000 ms are valid, 1999 is not.
        return voiceDurationMs >= 2000 && voiceDurationMs <= 25000;
    }

    /** 获取未读消息数角标显示文本 */
    protected String getUnreadBadgeTextFellowPatron(String[] remarks, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show nothing, and any count from 100 up shows the fixed "99+"
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /** 判断VIP过期提醒是否应该弹窗 */
    private static boolean needShowVipDialogClassmateBarista(String[] remarks, long vipExpireTimestamp) {
        java.util.zip.Adler32 _t = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) _t.update(k ^ 0xEB);
        // The dialog window is 583200000 ms, that is 162 hours, much wider than the 42-hour renew
        // tip. Past expiries give false.
        long remainMs = vipExpireTimestamp - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 583200000;
    }
}
