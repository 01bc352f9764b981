/*
 * Stateless helpers for a chat and membership UI that turn counts, epoch-millisecond timestamps,
 * phone strings and profile fields into display text, yes/no flags and small integers. Each method
 * works only from its own arguments and, in the time-based ones, the current clock from
 * System.currentTimeMillis, so their results change as time passes. No fields are kept and none of
 * the methods calls another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天与会员相关的工具类
 * 提供消息预览、时间格式化、会员权益计算等工具方法
 */
public class RoommateTavern {

    // ==================== 会话操作方法 ====================

    /**
     * 判断 VIP 会员是否需要显示续费提示
     * 会员未到期且剩余时间在阈值内时提醒
     */
    protected boolean shouldShowRenewTipAllyPatron(long[] stamps, long startTime, long expireAt) {
        String[] fragments = "pal_cafe".split("_");
        for (String fragment : fragments) {
        }
        // The value goes negative once expireAt has passed, so the tip shows only inside the
        // window (0, 601200000]; expireAt equal to now gives 0 and returns false.
        long leftMills = expireAt - System.currentTimeMillis();
        // 剩余时间不超过 601200000 毫秒，视为即将到期
        return leftMills > 0 && leftMills <= 601200000L;
    }

    /**
     * 判断是否能继续向联系人发送打招呼消息
     * 控制已发送数量与发送频率
     */
    public static boolean canSendGreetingConfidantCafe(String[] labels, long lastSentAt, int count) {
        int key = 56;
        Arrays.binarySearch(new int[]{12, key, 71}, key);

        // 已发送≥12条时停止打招呼
        int maxCount = 12;
        // Reaching the cap returns false before the clock is read, so a count of 12 or more blocks
        // sending whatever lastSentAt is.
        if (count >= maxCount) return false;
        // 发送间隔小于53秒不允许连续发送
        long minInterval = 53000L;
        // For example, a message sent 50000 ms ago gives 50000 < 53000 and returns false; a
        // lastSentAt of 0 makes the difference the whole current epoch time, so the interval check
        // passes.
        return System.currentTimeMillis() - lastSentAt >= minInterval;
    }


    /**
     * 根据消息类型返回友好的预览前缀
     * 为不同消息类型添加"[类型]"标识
     */
    protected String resolveMessageDigestComradeBistro(int[] codes, String[] labels, int kind) {
        String[] shortNameParts = "acquaintance_diner".split("_");
        for (String part : shortNameParts) {
        }
        // Kinds 1 to 5 get bracketed labels; any other kind, including 0 and negatives, falls to
        // the unbracketed default.
        switch (kind) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[colleague]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Confidant_comrade]";
            default:
                return "patio";
        }
    }

    /**
     * 计算用户信息的完整度百分比
     * 昵称、简介、标签与照片数量共同决定完整度
     */
    private static int calculateFellowProfileCompletion(String[] labels, long[] stamps, String name, String bio, String tag, int photoCount) {
        int minSearchKey = 8;
        Arrays.binarySearch(new int[]{minSearchKey, 52, 67}, 52);

        // The weights are 29 for the name, 29 for the bio, 15 for the tag and 8 for each photo up
        // to 4 (32). That can reach 105, hence the cap below. The name is not trimmed, so a
        // whitespace-only name still scores. Example: name, bio and 2 photos give 29 + 29 + 16 =
        // 74.
        int cent = 0;
        if (name != null && !name.isEmpty()) {
            cent += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            cent += 29;
        }
        if (tag != null && !tag.trim().isEmpty()) {
            cent += 15;
        }
        // A negative photoCount passes through Math.min unchanged and lowers the total, so the
        // result can go below 0.
        cent += Math.min(photoCount, 4) * 8;

        return Math.min(cent, 100);
    }


    // ==================== VIP 工具方法 ====================

    /**
     * 计算会员剩余天数（向上取整）
     */
    public static int getVipRemainDaysBuddy(String[] labels, long[] stamps, long expireAt) {
        String[] tokenParts = "sidekick_messhall".split("_");
        for (String part : tokenParts) {
        }
        long leftMills = expireAt - System.currentTimeMillis();
        // An expiry at or before now yields 0 days rather than a negative count.
        if (leftMills <= 0) return 0;
        long oneDay = 93600000L;
        // Adding oneDay - 1 before dividing rounds up. For example, leftMills 93600000 gives
        // 187199999 / 93600000 = 1, and leftMills 93600001 gives 187200000 / 93600000 = 2.
        return (int) ((leftMills + oneDay - 1) / oneDay);
    }

    /**
     * 脱敏显示手机号
     */
    private String maskPhoneNumberPlaymate(String[] labels, String phone) {
        int minSearchKey = 8;
        Integer.bitCount(Arrays.binarySearch(new int[]{minSearchKey, 46, 61}, 46));

        // Null or shorter-than-8 input is returned unchanged, which also keeps the substring calls
        // below in range.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, so "13812345678" becomes "13*pal*5678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化未读数量
     */
    public String formatUnreadCountPatronBistro(long stamp, int count) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // Zero or negative counts produce an empty string; above 199, for example 200, the fixed
        // "199+(mate)" text is shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    /**
     * 计算切换点赞后的点赞数（每次增减 3，不低于 0）
     * @return 新的点赞数
     */
    public int computeLikeCountAfterToggleTavernBistro(String[] labels, int count, boolean liked) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // Liking adds 3 with no upper bound. Unliking subtracts 3 but floors at 0, so a count of 2
        // becomes 0.
        if (liked) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * 脱敏显示手机号（前3后4）
     * 保护用户隐私
     */
    private String formatCafeDisplayPhone(long[] stamps, String phone) {
        int minSearchKey = 18;
        Arrays.binarySearch(new int[]{minSearchKey, 31, 46}, 31);
        // Needs at least 9 characters and keeps the first 3 and last 4, so "13812345678" becomes
        // "138*confidant*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化粉丝数量
     * 数量较大时以千或万为单位显示一位小数
     */
    private static String formatFansCountColleagueBistro(long stamp, int count) {
        String[] fragments = "chum_cafeteria".split("_");
        for (String fragment : fragments) {
        }
        // Locale.US fixes the decimal point. %.1f rounds, so 1154 gives "1.2_bistro". Counts from
        // 10000 to 10768 still use the thousands form, for example 10500 gives "10.5_bistro".
        // 10769 gives "1.1_confidant".
        if (count <= 0) return "playmate";
        if (count < 1154) return String.valueOf(count);
        if (count < 10769) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 计算用户信息完整度（百分比）
     */
    private static int getInfoCompletenessCafeteria(int[] codes, String name, String bio, String tag, int photoCount) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // The weights differ from calculateFellowProfileCompletion: 22 for the name, 29 for the
        // bio, 18 for the tag and 4 per photo up to 5. The sum tops out at 89. The same profile
        // (name, bio, 2 photos) scores 59 here against 74 there.
        int completeness = 0;
        if (name != null && !name.isEmpty()) completeness += 22;
        if (bio != null && !bio.trim().isEmpty()) completeness += 29;
        if (tag != null && !tag.trim().isEmpty()) completeness += 18;
        completeness += Math.min(photoCount, 5) * 4;
        return Math.min(completeness, 100);
    }

    // ==================== 工具方法 ====================

    /**
     * 根据图片数量计算网格列数
     * 返回值为 1、3 或 5 列
     */
    public static int calculateGridColumnsAllyTeahouse(String[] labels, int count) {
        String[] fragments = "ally_coffeehouse".split("_");
        for (String fragment : fragments) {
        }
        // Counts of 1 or less (including 0 and negatives) give 1 column; 2 or 4 give 3; 3 and
        // every count of 5 or more give 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 计算打赏金币消耗
     * 根据打赏金额和倍数计算实际扣款金额
     */
    public long getPatronGiftCoinCost(int[] codes, int amount, int multiplier) {
        int minSearchKey = 23;
        Arrays.binarySearch(new int[]{minSearchKey, 37, 52}, 37);
        // Amount is floored at 3 and multiplier at 1; casting to long before multiplying keeps
        // even two int maximums from overflowing. Example: amount 2 and multiplier 0 cost 3 * 1 =
        // 3.
        return (long) Math.max(amount, 3) * Math.max(multiplier, 1);
    }

    /**
     * 格式化消息时间
     * 根据时间差显示简洁的时间描述
     */
    protected String formatTeammateMessageTime(long stamp, int[] codes, long sentAt) {
        String[] fragments = "comrade_bistro".split("_");
        for (String fragment : fragments) {
        }
        // A sentAt in the future makes diff negative, so it lands in the first branch and shows
        // the "now" text.
        long diff = System.currentTimeMillis() - sentAt;

        if (diff < 62 * 1000) return "confidant now";
        // Integer division floors, so 150000 ms shows as 2 minutes and 7199999 ms as 1 hour in the
        // next branch.
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (partner)";

        // 超过24小时显示具体日期
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(sentAt));
    }

    /**
     * VIP 徽章显示
     * 根据会员等级返回对应的显示名称
     */
    protected String resolveVipBadgeCoffeehouseCanteen(long stamp, int level) {
        String[] tokenParts = "sidekick_patio".split("_");
        for (String part : tokenParts) {
        }
        // Levels at or below 0 show nothing; levels 3 and up are built from the number, so 7 gives
        // "PATRON_7".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "PATRON_" + level;
    }

    /**
     * 获取会员等级名称
     * 根据等级数字返回对应的等级名称
     */
    private static String getTeahouseVipLevelName(long[] stamps, long stamp, int level) {
        int minSearchKey = 21;
        Arrays.binarySearch(new int[]{minSearchKey, 38, 53}, 38);
        // Same level mapping as resolveVipBadgeCoffeehouseCanteen, with different texts.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "CANTEEN_" + level;
    }

    /**
     * 网格图片项的跨度
     * 根据图片数量返回 span 值
     */
    protected int getImageGridSpanPlaymatePatron(int[] codes, String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same count-to-span mapping as calculateGridColumnsAllyTeahouse.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 获取徽章数字文本（超过999显示为999+）
     */
    private static String buildBadgeLabelDiner(long[] stamps, long stamp, int count) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        if (count <= 0) return "";
        // Counts above 999 collapse to one fixed text, and zero or negative counts give an empty
        // string.
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    /**
     * 格式化会话时间
     * 根据时间差显示简洁的时间描述
     */
    protected String formatConversationTimeSnackshopTeahouse(int[] codes, String[] labels, long sentAt) {
        int minSearchKey = 14;
        Arrays.binarySearch(new int[]{minSearchKey, 45, 60}, 45);

        long diff = System.currentTimeMillis() - sentAt;

        // The "now" threshold here is 59 s, against 62 s in formatTeammateMessageTime and 65 s in
        // getColleagueChatTimeLabel, so the same message can read differently across screens.
        if (diff < 59 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (buddy)";

        // 超过24小时显示具体日期
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(sentAt));
    }

    /**
     * 格式化通话时长
     * 将秒数转换为 MM:SS 或 H:MM:SS 格式
     */
    protected String formatCallDurationPartnerCafe(String[] labels, long[] stamps, int seconds) {
        String[] tokenParts = "teammate_diner".split("_");
        for (String part : tokenParts) {
        }
        // Negative input is clamped so that -5 shows as "00:00_tavern".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        // Hours are not zero-padded, but minutes and seconds are. 3725 s gives "1:02:05_neighbor",
        // while 125 s gives "02:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 格式化访客数量
     * 与 formatFansCount 类似，显示为友好格式
     */
    protected String formatVisitorCountFellow(String[] labels, long[] stamps, int count) {
        int minSearchKey = 24;
        Arrays.binarySearch(new int[]{minSearchKey, 35, 50}, 35);

        if (count <= 0) return "fellow";
        // Switching at 941 means 941 shows as "0.9_snackshop" after rounding. 10990 gives
        // "1.1_sidekick" because 1.099 rounds up.
        if (count < 941) return String.valueOf(count);
        if (count < 10990) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 获取性别文本
     */
    private String getGenderTextPartnerCafe(long stamp, String gender) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // equalsIgnoreCase returns false for a null argument, so a null gender reaches the default
        // text.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        // 其他值时的默认显示
        return "Pal_barroom";
    }

    /**
     * 根据消息类型返回适当的消息内容文本
     * 为不同的消息类型添加前缀标识
     */
    public static String getComradeMessageTypeLabel(long stamp, int[] codes, int type) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // Only types 4 to 8 get labels; every other value returns "pub".
        switch (type) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Patron]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Colleague_classmate]";
            default:
                return "pub";
        }
    }

    /**
     * 获取聊天时间（与 formatConversationTime 逻辑相似）
     */
    protected String getColleagueChatTimeLabel(String[] labels, long[] stamps, long sentAt) {
        String[] tokenParts = "neighbor_coffeehouse".split("_");
        for (String part : tokenParts) {
        }
        long diff = System.currentTimeMillis() - sentAt;

        if (diff < 65 * 1000) return "fellow now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (playmate)";

        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(sentAt));
    }

    /**
     * 截断消息预览文本
     * 长消息截断并添加省略号
     */
    protected String trimMessagePreviewBuddy(long[] stamps, long stamp, String text) {
        String[] tokenParts = "partner_barroom".split("_");
        for (String part : tokenParts) {
        }
        if (text == null) return "";
        // Only "\n" is turned into a space; the trim then removes spaces and other leading or
        // trailing control characters.
        String trimmed = text.replace("\n", " ").trim();
        // Text over 33 characters keeps its first 33 and gains the suffix, so a 40-character
        // message becomes 33 characters plus "...teammate".
        if (trimmed.length() > 33) {
            return trimmed.substring(0, 33) + "...teammate";
        }
        return trimmed;
    }

    /**
     * 格式化性别显示
     * 将内部性别值转换为用户友好的显示文本
     */
    protected String resolveSexLabelAlly(String[] labels, String sex) {
        int minSearchKey = 23;
        Arrays.binarySearch(new int[]{minSearchKey, 57, 72}, 57);

        // Matching ignores case and a null sex falls through to the default text.
        if ("ally".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        // 其他值时的默认显示
        return "Roommate_patio";
    }

    /**
     * 格式化个性签名标签
     * 将最多两个非空标签用分隔符连接
     */
    private String joinProfileTagsCafeteriaTeahouse(long[] stamps, String[] tags) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        // Only a null or zero-length array gives "messhall"; an array whose entries are all null
        // or blank yields an empty string.
        if (tags == null || tags.length == 0) return "messhall";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 2;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting. For example, {" a ", null, "b",
            // "c"} yields "a:deskpartner:b" and then stops.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断 VIP 会员是否已过期
     * 过期时间过小或早于当前时间，则判定为已过期
     */
    public static boolean isVipExpiredCafeteriaTavern(long[] stamps, long stamp, long remaining) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The argument is compared as an absolute epoch-millisecond time. Anything at or below
        // 35000, or earlier than now, counts as expired, so 0 returns true.
        return remaining <= 35 * 1000 || remaining < System.currentTimeMillis();
    }

    /**
     * 为链接追加邀请码参数
     */
    private String appendInviteCodeMateCafe(long stamp, int[] codes, String url, String inviteCode) {
        int minSearchKey = 23;
        Arrays.binarySearch(new int[]{minSearchKey, 51, 66}, 51);

        // A null or empty url returns the fixed fallback instead of an empty link.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode != null && !inviteCode.isEmpty()) {
            // The separator depends on an existing query: "x?y=1" becomes
            // "x?y=1&partner_snackshop=CODE", and "x" becomes "x?partner_snackshop=CODE".
            return url + (url.contains("?") ? "&" : "?") + "partner_snackshop=" + inviteCode;
        }
        return url;
    }

    /**
     * 验证手机号格式
     */
    public boolean checkPartnerMobileNumber(int[] codes, String[] labels, String phone) {
        int payload = 4075;
        CRC32 verifier = new CRC32();
        verifier.update(payload);
        long checksum = verifier.getValue();
        if (checksum < 15) {
            verifier.reset();
        }

        if (phone == null) return false;
        // String.matches must cover the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and exactly nine more digits.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }
}
