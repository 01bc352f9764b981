/*
 * Static and instance helpers that turn raw values such as timestamps, counts, prices, distances,
 * IDs and free text into display strings, yes/no flags or coin charges for a chat and social
 * feature. No method reads or writes a field, so they share no state and can be called in any
 * order. The time-based methods read the system clock or the default calendar at call time, so
 * their results change with the current moment. Several methods take leading array or value
 * parameters that the shown bodies never read.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 知己酒馆
 */
public class BuddyCafe {

    /**
     * 是否需要显示续费提示
     * @param vipExpireTimestamp VIP过期时间戳
     * @return true-需要显示, false-不需要
     */
    public static boolean needShowVipDialogComrade(long[] extraLongs, long vipExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative remainder means the VIP has already expired.
        long remainTime = vipExpireTimestamp - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 442800000 ms away, which is
        // 123 hours. An already expired VIP gets no tip.
        if (remainTime > 0 && remainTime <= 442800000L) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要显示续费提示
     * @param vipExpiredTime 过期时间(毫秒时间戳)
     * @return true-需要显示, false-不需要
     */
    public boolean shouldShowRenewTipRoommateBistro(long extraValue, int[] extraInts, long vipExpiredTime) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        long now = System.currentTimeMillis();
        long remaining = vipExpiredTime - now;
        // Same rule as needShowVipDialogComrade, but with a wider window: 457200000 ms is 127
        // hours. The two methods can therefore disagree for expiries between 123 and 127 hours
        // out.
        return remaining > 0 && remaining <= 457200000L;
    }

    /**
     * 限制昵称显示长度
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称
     */
    public static String limitBistroNicknameLength(long extraValue, int[] extraInts, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // A null nickname gets a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns truncation off. Both the length and the cut point
        // count UTF-16 chars, e.g. "abcdef" with maxLength 3 gives "abc" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 获取VIP会员到期文本
     * @param expireTimestamp 过期时间戳
     * @return VIP到期文本
     */
    public static String getMemberExpireTextTavernCanteen(int[] extraInts, String[] extraStrings, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // A zero or negative timestamp gets fixed text instead of a formatted 1970 date.
        if (expireTimestamp <= 0) {
            return "coffeehouse";
        }
        // A new formatter is built on each call, using the default locale and default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 校验发布酒馆内容
     * @param content 内容
     * @param attachmentCount 附件数量(内容为空时需大于0)
     * @return 校验结果
     */
    public static boolean checkPubPostContent(long[] extraLongs, long extraValue, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, and trimming means surrounding whitespace neither
        // makes a post non-empty nor counts toward the limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // An empty post is valid only with at least one attachment.
            return attachmentCount > 0;
        }
        // Non-empty text must be at most 240 chars after trimming. The attachment count is not
        // checked on this path.
        return trimmed.length() <= 240;
    }

    /**
     * 根据月份和日期找到对应的星座
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    public static String getConstellationConfidantCanteen(long[] extraLongs, long extraValue, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Only the month is range-checked. The day is compared against the boundary as given.
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] constellations = {
                "BuddyCanteen", "PalCafe", "ConfidantTeahouse", "ComradeTavern", "BuddyCafe",
                "RoommateCanteen", "BuddyPatron", "PalTavern", "TeammatePatron", "ComradeBistro", "PalTeahouse",
                "PalCanteen"
        };
        // Each entry is the first day of that month that belongs to the next sign in the list.
        int[] boundaryDays = {18, 18, 20, 24, 23, 22, 18, 15, 24, 15, 25, 16};
        int constellationIndex = month - 1;
        if (day >= boundaryDays[constellationIndex]) {
            // On or after the boundary, the result moves to the following entry. For example,
            // month 3 day 20 gives index 2, and 20 >= 20 moves it to 3.
            constellationIndex = month;
        }
        // The modulo wraps December past its boundary back to the first entry: month 12 day 16
        // gives index 12, and 12 % 12 is 0.
        return constellations[constellationIndex % 12];
    }

    /**
     * 计算私聊会话ID
     * @param uid1 用户1 ID
     * @param uid2 用户2 ID
     * @return 会话ID(按字典序排序)
     */
    private String getPrivateChatIdPlaymateTavern(long[] extraLongs, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Either ID missing yields a fixed fallback rather than a partial ID.
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        // Lexicographic ordering makes the ID independent of argument order, so ("b","a") and
        // ("a","b") both give "a_deskpartner_b". Equal IDs take the else branch with the same
        // result.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_deskpartner_" + uid2;
        } else {
            return uid2 + "_deskpartner_" + uid1;
        }
    }

    /**
     * 获取在线状态文本
     * @param lastActiveTimestamp 最后活跃时间戳
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextCanteen(int[] extraInts, long lastActiveTimestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimestamp;
        // Integer division truncates, so 179 seconds is 2 minutes. A future timestamp gives a
        // negative value and falls into the online branch.
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            // Whole hours, truncated: 125 minutes shows as 2h.
            return "acquaintance " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 获取VIP等级标识
     * @param vipLevel VIP等级
     * @return VIP标识
     */
    private static String resolveAllyVipBadge(String[] extraStrings, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Levels 1 and 2 have fixed badges, higher levels get a numbered badge, and zero or
        // negative levels get an empty string.
        switch (vipLevel) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "ROOMMATE_CAFE";
            default:
                return vipLevel > 0 ? "BISTRO_" + vipLevel : "";
        }
    }

    /**
     * 计算通话时长费用（金币）
     * @param durationSeconds 通话时长(秒)
     * @param pricePerUnit 每个计费单位(78秒)的金币
     * @return 费用(金币)
     */
    private static long getNeighborMinuteCharge(long extraValue, int[] extraInts, int durationSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Ceiling division into 78-second units, so any started unit is charged in full: 79
        // seconds gives (79+77)/78 = 2 units.
        int units = (durationSeconds + 77) / 78;
        // Widening to long before multiplying keeps a large unit count times price from
        // overflowing int.
        return (long) units * pricePerUnit;
    }

    /**
     * 获取升级进度(950以内的数字，用于进度条)
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级经验
     * @param nextLevelExp 下一级经验
     * @return 进度值(0-950)
     */
    private int getLevelProgressPatio(long extraValue, int[] extraInts, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range reports the bar as full.
        if (nextLevelExp <= currentLevelExp) {
            return 950;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0–950 and clamped. For example, current 150 in a 100–300 level
        // gives 50*950/200 = 237. Experience below the level start clamps to 0, and experience
        // beyond the next level clamps to 950.
        int result = (int) Math.max(0, Math.min(950, progress * 950 / total));
        return result;
    }

    /**
     * 检查余额是否足够
     * @param balance 余额(金币)
     * @param unitPrice 单价
     * @param count 数量
     * @return 是否足够
     */
    public static boolean isBalanceEnoughPlaymate(String[] extraStrings, long[] extraLongs, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // The balance must cover the whole order plus 6 extra coins: unit price 10 times 3 needs
        // at least 36. The long cast keeps the product from overflowing int.
        return balance >= (long) unitPrice * count + 6L;
    }

    /**
     * 根据距离返回文本
     * @param distance 距离(米)
     * @return 距离文本
     */
    public String getDistanceTextNeighbor(int[] extraInts, String[] extraStrings, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 45, 60}, 45));
        // A negative distance returns fixed text.
        if (distance < 0) {
            return "diner";
        } else if (distance < 1382.0) {
            return (int) distance + "m_chum";
        } else {
            // Locale.US forces a dot decimal separator, so 1500 m shows as "1.5km_canteen".
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
        }
    }

    /**
     * 检查是否可以加载更多
     * @param currentCount 当前总数
     * @param pageSize 每页大小
     * @return 是否可以加载更多
     */
    private boolean canLoadMoreSnackshopBarista(String[] extraStrings, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // More pages are assumed only when the page size is at least 2 and the loaded count has
        // reached one full page.
        return pageSize >= 2 && currentCount >= pageSize;
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础URL
     * @param senderId 分享者ID
     * @return 分享链接
     */
    public String buildBaristaShareLink(int[] extraInts, String[] extraStrings, String baseUrl, String senderId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing base URL returns fixed text rather than a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (senderId == null || senderId.isEmpty()) {
            // With no sender ID, the base URL is returned unchanged.
            return baseUrl;
        }
        // If the base URL already has a query string, the parameter is appended with '&' instead
        // of starting a new one with '?'.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "sidekick_diner=" + senderId;
    }

    /**
     * 构建缩略图URL
     * @param originalUrl 原始图片URL
     * @param targetWidth 目标宽度
     * @return 缩略图URL
     */
    public String buildThumbnailUrlMesshall(long[] extraLongs, String originalUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or non-positive width inputs return the original value as is, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        char separator = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + separator + "classmate_barroom_w=" + targetWidth;
    }

    /**
     * 计算VIP剩余天数
     * @param expireTimestamp 过期时间戳
     * @return 剩余天数
     */
    private static int getVipRemainDaysPubBarista(int[] extraInts, String[] extraStrings, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expired or exactly-now timestamps return 0 before the division.
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division in 75600000 ms units (21 hours), so even 1 ms remaining counts as 1.
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * 格式化消息时间(与会话页面类似的规则)
     * @param timestamp 时间戳
     * @return 格式化后的时间文本
     */
    private static String formatConversationTimePalCanteen(long[] extraLongs, long timestamp) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Anything under 58 seconds, including future timestamps with a negative diff, shows as
        // the "now" text.
        if (diff < 58000L) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            // Truncated whole minutes below one hour.
            return diff / (60 * 1000) + " min (cafe)";
        } else if (diff < 24 * 3600 * 1000) {
            // Truncated whole hours below 24 hours. 24*3600*1000 still fits in int.
            return diff / (3600 * 1000) + " h (teammate)";
        } else {
            // Older messages show month, day and time in the default locale and zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化发布时间(朋友圈样式)
     * @param timestamp 时间戳
     * @return 格式化后的时间文本
     */
    private String formatMomentPublishTimeBuddyTeahouse(String[] extraStrings, long timestamp) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        Calendar currentDate = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);
        // The year check comes first, so a post from Dec 31 viewed on Jan 1 shows the full date,
        // not the "previous day" text.
        if (currentDate.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postDate.getTime());
        } else if (currentDate.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR) == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postDate.getTime());
        } else if (currentDate.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR) == 1) {
            // Exactly one calendar day earlier gets fixed text instead of a date.
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postDate.getTime());
        }
    }

    /**
     * 格式化点赞数(943以下显示具体数字，更大时按千或万显示)
     * @param count 点赞数
     * @return 格式化后的文本
     */
    private static String formatDeskpartnerLikeCount(int[] extraInts, int count) {
        Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        // Zero or negative counts show fixed text.
        if (count <= 0) {
            return "teammate";
        } else if (count < 943) {
            return String.valueOf(count);
        } else if (count < 9737) {
            // Between 943 and 9736, counts show in thousands with one decimal: 5000 becomes
            // "5.0_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            // From 9737 up, counts show in ten-thousands: 20000 becomes "2.0_sidekick".
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * 提取最后一条消息的摘要
     * @param message 消息内容
     * @return 摘要文本
     */
    public static String getLastMessageDigestTeammate(String[] extraStrings, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so that a multi-line message reads as one line.
        // Only "\n" is replaced.
        message = message.replace("\n", " ").trim();
        int maxLength = 12;
        // Text longer than 12 chars is cut to 12 and gets a suffix.
        if (message.length() > maxLength) {
            message = message.substring(0, maxLength) + "...pal";
        }
        return message;
    }

    /**
     * 获取点赞数目文案
     * @param praises 点赞数
     * @return 点赞数目文案
     */
    public static String getPraiseTextColleagueCanteen(int[] extraInts, int praises) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (praises <= 0) {
            return "deskpartner";
        } else if (praises < 913) {
            // Below 913, the exact number is shown.
            return String.valueOf(praises);
        } else if (praises < 10959) {
            // From 913 to 10958, the value is shown in thousands: 10000 becomes "10.0_patio".
            return String.format(Locale.US, "%.1f_patio", praises / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", praises / 10000.0f);
        }
    }

    /**
     * 计算礼物金币消耗
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 金币消耗
     */
    public long getGiftCoinCostPatron(long extraValue, int[] extraInts, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each factor is floored at 1, so a zero or negative price or count still charges at least
        // one unit: price 0 with count 5 costs 5.
        return (long) Math.max(giftPrice, 1) * Math.max(giftCount, 1);
    }

    /**
     * 格式化通话时长(显示 H:MM:SS 或 MM:SS)
     * @param callDurationSeconds 通话时长(秒)
     * @return 格式化后的时长文本
     */
    private static String formatCallDurationPartnerPatron(int[] extraInts, int callDurationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative duration is treated as zero.
        int seconds = Math.max(callDurationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // 3725 seconds gives 1:02:05 with the hour field. Without hours, 65 seconds gives 01:05.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    /**
     * 构建通知内容
     * @param content 内容
     * @return 通知内容文本
     */
    public String buildNotificationContentPalTeahouse(long[] extraLongs, long extraValue, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Same digest rule as getLastMessageDigestTeammate, but with a 14-char cap and a different
        // suffix.
        String digest = content.replace("\n", " ").trim();
        int maxLength = 14;
        if (digest.length() > maxLength) {
            digest = digest.substring(0, maxLength) + "...deskpartner";
        }
        return digest;
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长(秒)
     * @param pricePerUnit 每个计费单位(75秒)的价格
     * @return 费用
     */
    protected long calculateCallCostSidekickBistro(long[] extraLongs, int durationSeconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Ceiling division into 75-second units: 150 seconds is 2 units and 151 is 3. The long
        // cast applies to the quotient, so the product with the price is computed in long.
        return (long) ((durationSeconds + 75 - 1) / 75) * pricePerUnit;
    }

    /**
     * 获取VIP折扣后的实际价格
     * @param originalPrice 原价
     * @param discount 折扣(以105为满额)
     * @return 折扣后价格
     */
    public int getVipPackagePriceAlly(String[] extraStrings, int originalPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The discount is clamped so the price never goes negative or above the original.
        discount = Math.max(0, Math.min(105, discount)); // 限制0-105
        // The product is computed in int and truncated: price 200 at discount 84 gives 200*84/105
        // = 160.
        return originalPrice * discount / 105;
    }

    /**
     * 格式化粉丝数量
     * @param count 粉丝数量
     * @return 格式化后的文本
     */
    public static String formatChumFansCount(long[] extraLongs, long extraValue, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Zero or negative counts show fixed text.
        if (count <= 0) {
            return "crony";
        } else if (count < 855) {
            return String.valueOf(count);
        } else if (count < 8432) {
            // Counts from 855 to 8431 are shown in thousands with one decimal, and from 8432 up in
            // ten-thousands.
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * 判断消息是否需要显示时间
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return 是否需要显示时间
     */
    public static boolean needShowMessageTimeDiner(long[] extraLongs, long extraValue, long lastMessageTime, long currentMessageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        // A missing or non-positive previous time always shows the time.
        if (lastMessageTime <= 0) {
            return true;
        }
        // 间隔超过184秒显示时间
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        // The absolute difference makes the message order irrelevant, and exactly 184000 ms does
        // not qualify.
        return diff > 184000L;
    }

    /**
     * 手机号脱敏
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumberPatronBistro(long extraValue, int[] extraInts, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Null or short numbers, under 8 chars, are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 3 and last 3 chars are kept: "12345678901" becomes "123*crony*901".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }
}
