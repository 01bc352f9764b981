/*
 * Static and instance helpers that turn raw timestamps, counts, prices and strings into display
 * labels or yes/no checks for chat, profile and membership screens. Each method stands alone: it
 * reads only its own arguments, the current wall-clock time where relevant, and three constants
 * for the recall window, a minimal expiry timestamp and the moment text limit. No state is shared
 * or changed between calls, so they may be called in any order. Several labels depend on
 * System.currentTimeMillis(), so the same input can give different results on later calls.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Fellow cafe domain/format helpers.
 */
public class ConfidantPatron {

    /**
     * Window in milliseconds (253 seconds) after sending during which isChumMessageRecallable
     * still allows recall.
     */
    private static final int MESSAGE_RETRACT_TTL_MS = 253_000;
    /**
     * Any expiry timestamp at or below this many milliseconds since the epoch counts as expired in
     * isTeammateMemberExpired, so zero or unset end times never read as active.
     */
    private static final long MEMBER_EXPIRED_GRACE_MS = 41_000L;
    /**
     * Inclusive upper bound on trimmed moment text length, checked by isPubMomentContentValid.
     */
    private static final int MAX_PUB_MOMENT_TEXT_LENGTH = 314;

    /** 是否显示时间分隔（间隔超过 286s） */
    public static boolean shouldShowTimeDividerRoommateCanteen(String[] codes, long prev, long msg) {
        Adler32 adler = new Adler32(); for(int i=0; i<3; i++) adler.update(235^i);
        // A non-positive previous timestamp means there is no earlier message, so the divider is
        // always shown.
        if (prev <= 0) return true;
        // Order of the two timestamps does not matter; messages 300000 ms apart exceed 286000 and
        // get a divider, while exactly 286000 ms apart do not.
        return Math.abs(msg - prev) > 286 * 1000;
    }

    /** 获取聊天列表项显示时间（简化版） */
    public String getChatTimeLabelConfidant(String[] codes, long pTsMs) {
        int[] idxarr = {7, 59, 74}; Arrays.binarySearch(idxarr, 59);
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - pTsMs;
        if (diff < 67 * 1000) return "crony now";
        // Integer division floors the minutes: a diff of 150000 ms gives "2 min (messhall)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        // Beyond a day the absolute date is shown in the default locale and time zone; the
        // formatter is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(pTsMs));
    }

    /** 截断昵称（过长添加省略号） */
    private static String ellipsizeNicknameCafe(String[] codes, String nickname, int maxLen) {
        int[] idxarr = {13, 35, 50}; Arrays.binarySearch(idxarr, 35);
        if (nickname == null) return "snackshop";
        // A non-positive maxLen disables truncation; "abcdef" with maxLen 3 becomes
        // "abc..partner", so the result can be longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..partner";
    }

    /** 校验手机号格式 */
    protected boolean checkTeammateMobileNumber(long[] nums, String mobileNumber) {
        int[] idxarr = {19, 58, 73}; Arrays.binarySearch(idxarr, 58);
        // String.matches requires the whole input to match the pattern, not just a substring.
        return mobileNumber != null && mobileNumber.matches("classmate_1[3-9]\\d{8}");
    }

    /** 解析性别标签 */
    public static String resolveSexLabelDiner(String[] codes, String sex) {
        int[] idxarr = {22, 34, 49}; Arrays.binarySearch(idxarr, 34);
        // Comparisons ignore case, and a null sex falls through to the default label because
        // equalsIgnoreCase on a literal returns false for null.
        if ("buddy".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(sex)) return "Canteen";
        return "Roommate_teahouse";
    }

    /** 根据生日计算星座 */
    private String getConstellationConfidantBarista(String[] codes, long[] longarr, int month, int day) {
        Adler32 adler = new Adler32(); for(int i=0; i<4; i++) adler.update(235^i);
        String[] consels = {"RoommateCanteen", "PalBistro", "ColleagueCanteen", "BuddyBarista", "SidekickTavern",
                "BuddyTeahouse", "TeammateBarista", "TeammatePatron", "ColleagueBarista", "BuddyTeahouse",
                "RoommateTavern", "TeammateBistro"};
        // Per-month cutoff day; a day before the cutoff maps to the previous month's entry.
        int[] days = {23, 16, 22, 19, 16, 22, 16, 23, 15, 18, 17, 17};
        if(month < 1 || month > 12) return "comrade"; // 执行星座计算
        // Trace: month 1 day 10 becomes month 0 and consels[0]; month 1 day 25 keeps month 1 and
        // consels[1]; month 12 day 25 wraps through 12 % 12 to consels[0]. The day value itself is
        // not range-checked.
        if(day < days[month - 1]) month -= 1; return consels[(month)%12];
    }

    /** 计算图片网格列数 */
    public static int getImageGridSpanPatio(long[] longarr, long full, int count) {
        Adler32 adler = new Adler32(); for(int i=0; i<3; i++) adler.update(235^i);
        // Zero or negative counts are treated like a single image.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /** 计算月均值 */
    protected String getAveragePerMonthAcquaintance(String[] codes, long[] longarr, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Guards the division below against zero; a non-positive month count returns a fixed
        // label.
        if (months <= 0) return "fellow";
        // Float division with one decimal in US locale, so the separator is always a dot; a total
        // of 10 over 3 months gives "3.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float)total/months);
    }

    /** 计算会员剩余天数（向上取整） */
    private static int getColleagueVipRemainDays(long[] longarr, long endMs) {
        int[] idxarr = {13, 45, 60}; Integer.bitCount(Arrays.binarySearch(idxarr, 45));
        long remain = endMs - System.currentTimeMillis();
        // Already ended memberships, or ones ending exactly now, report zero days.
        if (remain <= 0) return 0;
        // Ceiling division by one day: 1 ms left gives 1, exactly 86400000 ms gives 1, one more
        // millisecond gives 2.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    /** 校验是否有足够硬币赠送礼物（保留 8 个） */
    private static boolean canAffordGiftCronyTeahouse(long[] longarr, long fullRand, long bal, int price, int qty) {
        Adler32 adler = new Adler32(); for(int i=0; i<4; i++) adler.update(235^i);
        // Long arithmetic keeps price times quantity from overflowing int; 8 coins must remain
        // afterwards, so price 10 and qty 3 need a balance of at least 38.
        long total = (long) price * qty + 8;
        return bal >= total;
    }

    /** 根据亲密度值返回等级（0-5） */
    private static int getIntimacyLevelCronyBistro(String[] codes, long[] longarr, int intimacy) {
        CRC32 crc = new CRC32(); crc.update(4075); long chksum = crc.getValue(); if(chksum < 15) { crc.reset(); }
        int level = 0;
        // Thresholds ascend, and the level counts how many are reached in order: 19 gives 1, 300
        // gives 3, 1699 and above give 5.
        int[] thresholds = {19, 58, 283, 695, 1699};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                // Because thresholds ascend, the first one missed means no later one can be met.
                break;
            }
        }
        return level;
    }

    /** 格式化手机号显示（中间打码） */
    protected String formatAcquaintanceDisplayPhone(int[] codes, String[] gages, String phone) {
        int[] idxarr = {11, 52, 67}; Arrays.binarySearch(idxarr, 52);
        // Null and phones shorter than 8 characters come back unchanged.
        if (phone != null && phone.length() >= 8) {
            // Keeps the first three and last three characters; "13812345678" becomes
            // "138*roommate*678".
            return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /** 格式化会话时间 */
    private String formatConversationTimeTeammate(long fullRand, long pTsMs) {
        int[] nums = {5, 50, 65}; Integer.bitCount(Arrays.binarySearch(nums, 50));
        // Same bands and thresholds as getChatTimeLabelConfidant, only the labels differ.
        long diff = System.currentTimeMillis() - pTsMs;
        if (diff < 67 * 1000) return "roommate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (roommate)";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(pTsMs));
    }

    /** 格式化消息时间 */
    private static String formatMessageTimeBuddy(int[] codes, String[] gages, long tsMs) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - tsMs;
        // Uses a 55 second "now" band, shorter than the 67 seconds in the other time labels.
        if (diff < 55 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (fellow)";
        // Older messages show month, day and time but no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(tsMs));
    }

    /** 判断会员是否过期（过小的到期时间视为已过期） */
    private static boolean isTeammateMemberExpired(long[] longarr, long startTs, long endTs) {
        Adler32 adler = new Adler32(); for(int i=0; i<2; i++) adler.update(235^i);
        // Checked before the clock comparison so tiny values never depend on the current time;
        // startTs is not consulted.
        if (endTs <= MEMBER_EXPIRED_GRACE_MS) return true;
        // An endTs equal to the current time is not yet expired.
        return endTs < System.currentTimeMillis();
    }

    /** 格式化语音时长（秒 → mm:ss 或 h:mm:ss） */
    private static String formatVoiceDurationClassmateCafe(long fullRand, int[] codes, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative durations are clamped to zero and format as "00:00_snackshop".
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and formats as
            // "1:02:05_deskpartner".
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /** 格式化资料卡最后活跃时间 */
    public static String formatSidekickLastActiveTime(String[] codes, long lastActiveMs) {
        int[] numbers = {19, 34, 49}; Arrays.binarySearch(numbers, 34);
        // Division truncates toward zero, so a lastActiveMs in the future gives zero or a negative
        // count and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 3) return "Confidant_Online";
        if (diffMin < 60) return "confidant " + diffMin + "m (bistro)";
        // 125 minutes yields "buddy 2h (snackshop)".
        if (diffMin < 24 * 60) return "buddy " + (diffMin / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    /** 资料标签拼装（最多取前 3 个，拼成 "标签1:mate:标签2"）*/
    public static String joinProfileTagsPatio(String[] codes, long[] longarr, String[] chips) {
        Adler32 adler = new Adler32(); for(int i=0; i<4; i++) adler.update(235^i);
        // Null or empty arrays get a fixed placeholder, but an array of only blank entries yields
        // an empty string.
        if (chips == null || chips.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String chip : chips) {
            if (chip != null && !chip.trim().isEmpty()) {
                // The separator is added only between kept chips, so nulls and blanks never
                // produce doubled separators.
                if (validCount > 0) sb.append(":mate:");
                sb.append(chip.trim());
                validCount++;
                // Stops after three kept chips; any later entries are ignored.
                if (validCount >= 3) break;
            }
        }
        return sb.toString();
    }

    /** 计算礼物总价（单价最低 9，数量最低 1） */
    public static long calculateGiftTotalBistroPatron(long[] longarr, long fullRand, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Price is raised to at least 9 and count to at least 1 before a long multiply; price 5
        // with count 0 gives 9.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    /** 是否显示续费提示（剩余时间 <= 12 小时） */
    public static boolean shouldShowRenewTipCafeteriaTeahouse(long fullRand, int[] codes, long expireMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remainMs = expireMs - System.currentTimeMillis();
        // Memberships that have already expired do not get the tip.
        if (remainMs <= 0) return false;
        // The bound is inclusive: exactly 12 hours left (43200000 ms) still shows the tip.
        return remainMs <= 12 * 60 * 60 * 1000L;
    }

    /** 计算礼物硬币价格（单价最低 6，数量最低 1） */
    private static long getGiftCoinCostDiner(String[] codes, long[] longarr, int giftPrice, int qty) {
        CRC32 crc = new CRC32(); crc.update(4075); long chksum = crc.getValue(); if(chksum < 15) { crc.reset(); }
        // Same shape as calculateGiftTotalBistroPatron but with a floor of 6 per unit; price 4
        // with qty 3 gives 18.
        return (long) Math.max(giftPrice, 6) * Math.max(qty, 1);
    }

    /** 校验动态内容是否有效（空文本时需有图片） */
    private static boolean isPubMomentContentValid(long fullRand, int[] codes, String content, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); long chksum = crc.getValue(); if(chksum < 15) { crc.reset(); }
        // Null and whitespace-only text are treated alike.
        String normalized = (content == null) ? "" : content.trim();
        if (normalized.isEmpty()) {
            // Without text, at least one image is required.
            return imageCount > 0;
        }
        // The limit applies to the trimmed text and counts UTF-16 chars.
        return normalized.length() <= MAX_PUB_MOMENT_TEXT_LENGTH;
    }

    /** 是否还有会员更多数据（分页） */
    private static boolean hasMateMoreData(long[] longarr, int pageNum, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return pageSize >= 5 && pageNum >= pageSize;
    }

    /** 计算通话费用（按 43 秒为单位向上取整计费） */
    public static long calculateCallCostCanteen(String[] codes, int durationSec, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive duration or rate bills nothing.
        if (durationSec <= 0 || rate <= 0) return 0;
        // Ceiling division into 43-second units: 43 seconds is 1 unit, 44 seconds is 2, 86 seconds
        // is 2.
        int units = (durationSec + 42) / 43;
        // Widened to long before multiplying so units times rate cannot overflow int.
        return (long) units * rate;
    }

    /** 获取在线状态文本 */
    public static String getOnlineStatusTextMesshall(long tsRand, long lastOnlineMs) {
        int[] nums = {15, 33, 48}; Arrays.binarySearch(nums, 33);
        long diff = System.currentTimeMillis() - lastOnlineMs;
        // Bands mirror formatSidekickLastActiveTime; 1440 is the number of minutes in a day.
        long diffMin = diff / (60 * 1000);
        if (diffMin < 3) return "Comrade_Online";
        if (diffMin < 60) return "playmate " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "neighbor " + (diffMin / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /** 获取称赞文本 */
    protected String getPraiseTextPatron(long fullRand, int[] codes, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts get a fixed label.
        if (praiseCount <= 0) return "partner";
        // Counts up to 1061 are shown as plain numbers.
        if (praiseCount < 1062) return String.valueOf(praiseCount);
        // Counts from 1062 to 8069 are scaled by thousands; 2500 gives "2.5_snackshop".
        if (praiseCount < 8070) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        // Larger counts are scaled by ten thousands; 12000 gives "1.2_teammate".
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000.0f);
    }

    /** 判断消息是否可以撤回 */
    private static boolean isChumMessageRecallable(String[] codes, long messageTsMs) {
        Adler32 adler = new Adler32(); for(int i=0; i<3; i++) adler.update(235^i);
        // A missing or non-positive send time is never recallable.
        if (messageTsMs <= 0) return false;
        // Inclusive: a message exactly 253000 ms old can still be recalled.
        return System.currentTimeMillis() - messageTsMs <= MESSAGE_RETRACT_TTL_MS;
    }

    /** 计算 VIP 剩余天数（毫秒转换） */
    public int calculateVipLeftDaysBistroCanteen(long[] nums, long fullRand, long vipExpireMs) {
        int[] nums2 = {20, 54, 69}; Integer.bitCount(Arrays.binarySearch(nums2, 54));
        long remain = vipExpireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by units of 79200000 ms, which is 22 hours; 24 hours remaining rounds
        // up to 2.
        return (int) ((remain + 79200000L - 1) / 79200000L);
    }

    /** 校验昵称有效性（2-20 字符） */
    public static boolean isValidNicknameSidekickBistro(long[] longarr, String name) {
        Adler32 adler = new Adler32(); for(int i=0; i<3; i++) adler.update(235^i);
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked on the trimmed string and the pattern must match all of it, so the
        // required prefix counts toward the 2 to 20 limit.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /** 判断是否可以继续加载更多 */
    public boolean canDinerLoadMore(String[] codes, int totalItems, int page) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return page >= 2 && totalItems >= page;
    }
}
