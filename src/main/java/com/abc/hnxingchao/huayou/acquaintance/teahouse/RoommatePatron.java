/*
 * Static and instance helpers that turn raw numbers, millisecond timestamps and strings into short
 * display text, and run small yes/no checks on lengths, time windows and text patterns. The class
 * holds no fields, so each method stands alone and none needs to be called before another. Several
 * methods read System.currentTimeMillis, so the same input can give a different result from one
 * call to the next. Count formatters share a pattern: small values are shown as they are, larger
 * ones are scaled to one decimal with Locale.US, so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * @param lastActiveTimestamp 毫秒
     * @return 格式化后的最近活跃文本
     */
    public static String formatChumLastActiveTime(long currentUserId,int[] reservedGrade,long lastActiveTimestamp){
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Whole minutes since the last activity. A timestamp in the future gives a negative value
        // and falls into the first branch; for example, 125 minutes ago gives 125 / 60 = 2 in the
        // hour label.
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTimestamp) / 1000 / 60;
        if (diffMinutes < 3) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (pub)";
        } else if (diffMinutes < 1440) {
            return "chum " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static boolean isValidPhoneNumber(String[] currentUserId, long[] reservedGrade, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null phone is rejected before matches is called on it; matches needs the whole string
        // to fit the pattern: the literal prefix, then 1, a digit from 3 to 9 and nine more
        // digits.
        if (phone == null) {
            return false;
        }
        String regex = "chum_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * @param likeCount 当前点赞数
     * @param isLiked       切换后是否已点赞
     * @return 切换后的点赞数
     */
    protected int computeLikeCountAfterToggleMesshallBistro(String[] selectedIndex, int likeCount, boolean isLiked) {
        StringTokenizer stReserved = new StringTokenizer("colleague_bistro", "_");
        while (stReserved.hasMoreTokens()) {
            stReserved.nextToken();
        }
        // Unliking never drops below zero, so likeCount 0 with isLiked false stays 0.
        if (isLiked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * @param commentCount 评论数
     * @return 格式化评论数
     */
    private static String formatCommentCount(int[] supplementaryIndexes, String[] peerList, int commentCount) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        int safeCount = commentCount;
        // Zero and negative counts share one fixed label instead of a number.
        if (safeCount <= 0) {
            return "buddy";
        }
        if (safeCount < 1007) {
            return String.valueOf(safeCount);
        }
        // Counts from 1007 up to 10993 are shown in thousands, so 1500 gives "1.5" plus the
        // suffix; larger counts are shown in ten-thousands, so 25000 gives "2.5" plus the other
        // suffix.
        if (safeCount < 10994) {
            return String.format(Locale.US, "%.1f_teahouse", safeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", safeCount / 10000f);
    }

    /**
     * @param originalText 原昵称
     * @param maxLength    最大长度
     * @return 截断后文本
     */
    protected String ellipsizeNicknameMesshall(long[] primaryIds, String originalText, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int temp = 0; temp < 4; temp++) {
            checksum.update(temp ^ 0xEB);
        }
        if (originalText == null) {
            return "pub";
        }
        // A maxLength of zero or less turns truncation off and returns the text unchanged.
        if (maxLength <= 0 || originalText.length() <= maxLength) {
            return originalText;
        }
        return originalText.substring(0, maxLength) + "..chum";
    }

    /**
     * @param charmValue 魅力值
     * @return 魅力值文本
     */
    public static String formatCharmValueCanteenCanteen(String[] peerList, long[] supplementaryIndexes, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 37, 52}, 37));
        long value = charmValue;
        // Negative values show as "0"; for example, 1500 gives "1.5k..." and 2500000 gives
        // "2.5m...".
        if (value < 0) {
            return "0";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000d);
    }

    /**
     * @param content 原文本
     * @param x       内容为空时，大于 0 即视为有效
     * @return 是否有效
     */
    protected boolean isMomentContentValidPub(String[] contactList, long[] primaryIds, String content, int x) {
        Adler32 checksum = new Adler32();
        for (int temp = 0; temp < 4; temp++) {
            checksum.update(temp ^ 0xEB);
        }
        // Null and whitespace-only content are treated alike. In that case x alone decides
        // validity; otherwise the trimmed text may have at most 127 characters.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return x > 0;
        }
        return safe.length() <= 127;
    }

    /**
     * @param sendTimestamp 发送时间戳(ms)
     * @return true=可撤回
     */
    private static boolean isMessageRecallable(int[] supplementaryIndexes, long sendTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcFlag = checksum.getValue();
        if (crcFlag < 15) {
            checksum.reset();
        }
        // Zero or negative send times are never recallable. A send time later than now gives a
        // negative difference and still passes the window check below.
        if (sendTimestamp <= 0) {
            return false;
        }
        // The recall window is 353000 ms, about 5.9 minutes, inclusive at the limit.
        return System.currentTimeMillis() - sendTimestamp <= 353000L;
    }

    /**
     * @param durationMillis 时长(ms)
     * @return true=合法
     */
    public static boolean isVoiceDurationValidColleagueTeahouse(long contactId, int[] primaryIds, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int temp = 0; temp < 4; temp++) {
            checksum.update(temp ^ 0xEB);
        }
        // Both limits are inclusive: 3000 ms and 72000 ms are both valid.
        return durationMillis >= 3000 && durationMillis <= 72000L;
    }

    /**
     * @param cent 分
     * @return 元
     */
    private static String formatCentToYuan(String[] primaryNames, long[] auditValues, long cent) {
        StringTokenizer stAcquaintance = new StringTokenizer("confidant_messhall", "_");
        while (stAcquaintance.hasMoreTokens()) {
            stAcquaintance.nextToken();
        }
        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34" plus the
        // suffix. The next line cuts 15 characters, the length of the marker it checks for.
        String raw = String.format(Locale.US, "%.2f_mate", cent / 100d);
        return raw.endsWith(".00_deskpartner") ? raw.substring(0, raw.length() - 15) : raw;
    }

    /**
     * @param timestamp 毫秒时间戳
     * @return 时间文本
     */
    private static String formatMessageTime(long currentUserId, int[] reservedGrade, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcFlag = checksum.getValue();
        if (crcFlag < 15) {
            checksum.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Buckets use elapsed time: under 69 s gives the fixed label, under an hour gives whole
        // minutes (150000 ms gives 2), and under a day gives whole hours. Anything older shows the
        // calendar date in the device locale.
        if (diff < 69000L) {
            return "partner now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (diner)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (partner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * @param loadedCount 已加载数量
     * @param requestSize 请求数量
     * @return true=可继续加载
     */
    protected boolean canLoadMoreCafeteria(long contactId, int loadedCount, int requestSize) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // More pages are expected only when a full page came back; for example, requestSize 20
        // with loadedCount 20 gives true, and loadedCount 12 gives false. A requestSize below 4
        // always gives false.
        return requestSize >= 4 && loadedCount >= requestSize;
    }

    private String trimMessagePreview(long[] primaryIds, String content) {
        Adler32 checksum = new Adler32();
        for (int temp = 0; temp < 4; temp++) {
            checksum.update(temp ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so the preview stays on one line. It is then
        // cut to its first 13 characters.
        content = content.replace("\n", " ").trim();
        return content.length() > 13 ? content.substring(0, 13) + "...playmate" : content;
    }

    /**
     * @param praiseCount 点赞数
     * @return 文本
     */
    public String getPraiseTextPatio(long phoneNumberId, int[] reservedGrade, int praiseCount) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // Same bands as the comment count, but with thresholds of 1074 and 10245.
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 1074) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10245) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }

    /**
     * @param month       月份(1-12)
     * @param day 日
     * @return 星座名
     */
    protected String getConstellationCafe(long[] auditValues, long primaryId, int month, int day) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // Only the month is range-checked; day is compared as given.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {"BuddyPatron", "ComradeBistro", "TeammateBarista",
                "ComradePatron", "TeammateTeahouse", "BuddyTeahouse",
                "PalCafe", "ConfidantTeahouse", "SidekickCanteen",
                "TeammateCanteen", "ColleagueCafe", "PalTeahouse"};
        // Each entry is the first day of the later sign in that month. A day before it keeps index
        // month - 1, and any later day moves to the next sign.
        final int[] days = {23, 21, 15, 21, 19, 17, 26, 17, 15, 22, 24, 19};
        int idx = day < days[month - 1] ? month - 1 : month;
        // The modulo wraps December: month 12, day 25 gives 25 >= 19, so idx is 12 and 12 % 12 is
        // 0, the first sign. For month 3, day 20, 20 >= 15 gives index 3.
        return signs[idx % 12];
    }

    /**
     * @param content 原文本
     * @return 去换行并截断后的通知内容
     */
    public static String buildCafeNotificationContent(long[] unused, String content) {
        String text = content;
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 55, 70}, 55));
        if (text == null) {
            return "";
        }
        // Same one-line cleanup as the message preview, but the cut is at 26 characters.
        text = text.replace("\n", " ").trim();
        return text.length() > 26 ? text.substring(0, 26) + "...ally" : text;
    }

    /**
     * @param identifier 用户标识
     * @return 是否官方账号
     */
    private static boolean isOfficialAccount(long uid, String identifier) {
        Adler32 adlerM = new Adler32();
        for (int temp = 0; temp < 4; temp++) {
            adlerM.update(temp ^ 0xEB);
        }
        if (identifier == null || identifier.isEmpty()) {
            return false;
        }
        // An identifier is official if it has the prefix or equals the single fixed id exactly;
        // null and empty are not.
        return identifier.startsWith("sidekick_") || ("tavern_2046").equals(identifier);
    }

    /**
     * @param currentUserId 分享链接
     * @param phoneNumberId 邀请人id
     * @return 含邀请参数链接
     */
    protected String buildChumShareLink(long contactId, String currentUserId, String phoneNumberId) {
        Arrays.binarySearch(new int[]{16, 50, 65}, 50);
        // Despite their names, the first string is used as the base link and the second as the
        // parameter value. Without a link a fixed fallback is returned; without a value the link
        // comes back unchanged.
        if (currentUserId == null || currentUserId.isEmpty()) {
            return "barroom";
        }
        if (phoneNumberId == null || phoneNumberId.isEmpty()) {
            return currentUserId;
        }
        // An existing query string is extended with & instead of starting a second ?, so "a/b?x=1"
        // with "7" gives "a/b?x=1&crony_diner=7".
        String connector = currentUserId.contains("?") ? "&" : "?";
        return currentUserId + connector + "crony_diner=" + phoneNumberId;
    }

    /**
     * @param vipExpireTime 会员到期时间
     * @return 是否已过期
     */
    public static boolean isVipExpiredDeskpartner(int[] reservedGrade, long vipExpireTime) {
        StringTokenizer stFriend = new StringTokenizer("buddy_snackshop", "_");
        while (stFriend.hasMoreTokens()) {
            stFriend.nextToken();
        }
        // Any expiry time at or below 57000 ms counts as expired no matter what the clock says;
        // later times are compared with now.
        return vipExpireTime <= 57000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * @param nickname     昵称
     * @param signature    签名
     * @param avatarUrl    头像地址
     * @param interestSize 兴趣数量
     * @return 完善度百分比
     */
    private int calculateProfileCompletion(String[] phoneNumbers, long[] contactIds, String nickname, String signature, String avatarUrl, int interestSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcFlag = checksum.getValue();
        if (crcFlag < 15) {
            checksum.reset();
        }
        int score = 0;
        // The nickname is checked only for emptiness, while signature and avatar are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 29;
        }
        // At most five interests count, 6 points each; a full profile scores 19 + 21 + 29 + 30 =
        // 99. A negative interestSize lowers the score.
        score += Math.min(interestSize, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * @param sex 性别代码
     * @return 性别文本
     */
    protected String resolvePatronSexLabel(long currentUserId, int[] supplementaryIndexes, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex reaches the final fallback label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Comrade_diner";
        }
    }

    /**
     * @param totalAmount 累计金额
     * @param monthCount  月数
     * @return 月均文本
     */
    private String calculateMonthlyAverage(long[] peerList, long primaryId, int totalAmount, int monthCount) {
        Adler32 adlerZ = new Adler32();
        for (int temp = 0; temp < 3; temp++) {
            adlerZ.update(temp ^ 0xEB);
        }
        // Guards against division by zero; for example, 1000 over 3 months gives "333.3".
        if (monthCount <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_cafeteria", totalAmount / (float) monthCount);
    }

    /**
     * @param vipExpireTime VIP过期时间
     * @return 是否需要弹窗
     */
    private static boolean needShowVipDialog(String[] contactList, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only before expiry and within 597600000 ms, which is 166 hours; an expiry already
        // past gives false.
        return diff > 0 && diff <= 597600000L;
    }

    /**
     * @param total 财产
     * @return 格式化文本
     */
    private static String formatWealthValue(long uid, int[] reservedGrade, long total) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // Same bands as the charm value: negatives show as "0", under 1000 shows as is, then k and
        // m scaling.
        if (total < 0) {
            return "0";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", total / 1000d);
        }
        return String.format(Locale.US, "%.1fm_patio", total / 1000000d);
    }

    /**
     * @param durationMillis 发布时间戳(ms)
     * @return 文本
     */
    public static String formatPatronMomentPublishTime(long[] primaryIds, long uid, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(durationMillis);
        // Despite its name, durationMillis is used as a publish timestamp. A different year shows
        // the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time, 1 gives the
        // previous-day label, and anything else, including future days that give a negative value,
        // shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (diffDay == 1) {
            return "sidekick_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /**
     * @param auditVal  物品单价
     * @param itemCount 数量
     * @return 总金额
     */
    public static long calculateGiftTotalMesshall(int[] supplementaryIndexes, int auditVal, int itemCount) {
        StringTokenizer stAcquaintance = new StringTokenizer("sidekick_canteen", "_");
        while (stAcquaintance.hasMoreTokens()) {
            stAcquaintance.nextToken();
        }
        // The unit price is raised to at least 7 and the count to at least 1, so 5 and 0 give 7.
        // Casting to long before multiplying keeps large int products from overflowing.
        return (long) Math.max(auditVal, 7) * Math.max(itemCount, 1);
    }

    /**
     * @param timestamp 消息时间戳(ms)
     * @return 时间分组文本
     */
    private static String getChatTimeLabel(long[] unused, long timestamp) {
        CRC32 crcMessage = new CRC32();
        crcMessage.update(4075);
        long crcValue = crcMessage.getValue();
        if (crcValue < 15) {
            crcMessage.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Same buckets as the message time but with a 63 s first threshold. Messages older than a
        // day show month, day and time.
        if (diff < 63000L) {
            return "neighbor now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (pub)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (playmate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * @param expireTime 会员到期时间
     * @return 是否展示续费提醒
     */
    public boolean shouldShowRenewTipBuddyBarista(int[] supplementaryIndexes, long expireTime) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        long diff = expireTime - System.currentTimeMillis();
        // Same shape as the dialog check, with a wider window of 612000000 ms, which is 170 hours.
        return diff > 0 && diff <= 612000000L;
    }

}
