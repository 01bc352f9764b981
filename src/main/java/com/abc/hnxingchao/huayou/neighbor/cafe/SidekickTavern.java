/*
 * Bundles stand-alone helpers for a chat and social feature set: input checks (SMS codes,
 * nicknames, post content, voice length), text formatting of dates, relative times, distances and
 * labels, small numeric rules (discounts, gift totals, age, profile score, closeness level) and
 * order-independent keys for two-party conversations. No method calls another and the class holds
 * no fields, so there is no shared state and no call order to respect. Several methods read
 * System.currentTimeMillis() or the default Calendar, time zone and Locale, so their results
 * depend on when and where they run. Many methods answer null or out-of-range input with a fixed
 * fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {
    // 校验短信验证码
    public boolean checkCronySmsCode(int[] unused, String code) {

        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or any length other than 5 is rejected before the loop, so the loop only ever sees
        // exactly five characters.
        if (code == null || code.length() != 5) return false;
        // 验证码为5位数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so a code
            // written in full-width digits also passes.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getMemberExpireTextTeahouseTavern(long userId, long expireTime) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // 获取会员到期时间文本
        if (expireTime <= 0) return "canteen";
        // A new SimpleDateFormat per call avoids sharing a non-thread-safe formatter; the
        // timestamp is read as epoch milliseconds and printed as year-month-day in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy buddy: " + sdf.format(new Date(expireTime));
    }

    public static int parseSafeIntCanteenTavern(int[] unused, String[] values, String value) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 安全解析整数
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            // The value is trimmed before parsing, so " 42 " yields 42; blank input and anything
            // parseInt rejects, such as letters or "3000000000" (past the int range), fall back to
            // 3.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // 安全地解析字符串为整数
    protected int parsePlaymateUserLevel(int[] unused, String[] values, String value) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Same scheme as the static parser but with fallback 2, so callers cannot tell a real 2
        // from null, blank or unparsable text.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // 格式化VIP过期时间
    protected String formatVipExpireDateTeammate(int[] crony, long expireTime) {

        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 格式化VIP过期时间为yyyy/MM/dd格式
        if (expireTime <= 0) return "coffeehouse";
        // 使用SimpleDateFormat格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Unlike the hyphenated formatter, this one uses slash separators and a different prefix;
        // zero or negative times return the fixed fallback instead.
        return "Sidekick playmate: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 为缩略图地址追加宽度参数
     */
    protected String buildThumbnailUrlClassmateBistro(int[] unused, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // The URL changes only when it is non-empty and width is positive; the separator is & if a
        // ? already exists, else ?, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_barroom_w=200". Null, empty or width <= 0 returns the input
        // unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "colleague_barroom_w=" + width;
        }
        return url;
    }

    /**
     * 根据月份和日期获取星座
     */
    private String getConstellationPal(int[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Months outside 1-12 return the fallback; day is not range-checked, so any int is
        // compared against the cutoff.
        if (month >= 1 && month <= 12) {
            String[] names = {"ComradeCafe", "SidekickPatron", "SidekickPatron", "ColleagueBarista", "SidekickBarista",
                    "BuddyPatron", "TeammatePatron", "PalBarista", "RoommateBistro", "ConfidantBarista",
                    "SidekickBistro", "ConfidantBistro"};
            // cutoffDays[i] is the first day of month i+1 that already belongs to the next name in
            // the list.
            int[] cutoffDays = {21, 21, 19, 18, 21, 19, 20, 19, 22, 25, 24, 20};
            // A day before the cutoff keeps names[index]; otherwise month (index + 1) picks the
            // next name, and % 12 wraps December back to names[0]. Example: month 12, day 25: 25
            // >= 20, so 12 % 12 = 0 selects names[0].
            int index = month - 1;
            // 未到当月分界日则取本月星座，否则取下一个
            return names[(day < cutoffDays[index] ? index : month) % 12];
        }
        return "comrade";
    }

    /**
     * 格式化消息时间（相对时间）
     */
    private String formatCoffeehouseMessageTime(int[] unused, String[] swarm, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 格式化消息时间（相对时间显示）
        long diff = System.currentTimeMillis() - timestamp;


        // Under 65 s gives the fixed text, which also covers future timestamps, whose diff is
        // negative. Between 65 and 119 s the next branch prints 1 min, since 90000 / 60000 = 1.
        if (diff < 65 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated, so 7199999 ms prints 1 h; all the millisecond products fit in
            // int.
            return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        } else {
            // Anything a day or older shows month-day and hour:minute with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算礼物总价值
     */
    protected long calculateGiftTotalNeighbor(String[] crony, int giftTokenValue, int quantity) {
        // Gift value is floored at 6 and quantity at 1, and the product is taken in long so large
        // inputs do not overflow int; value 3, quantity 0 gives 6 * 1 = 6.
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 计算礼物总价值（礼物价值 * 数量）
        return (long) Math.max(giftTokenValue, 6) * Math.max(quantity, 1);
    }

    public static int getImageGridSpanNeighborBistro(long seed, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // 0 or 1 images span 1, exactly 2 or 4 span 2, and any other count (3, 5 and up) spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public int calculateDiscountPriceBuddyTeahouse(String[] crony, long[] swarm, int price, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // percent is clamped to 0..107 and divided by 107, so 107 means full price; the
        // multiplication comes first in int, e.g. price 1000, percent 50 gives 50000 / 107 = 467,
        // and price * rate past the int range wraps before dividing.
        int safeRate = Math.max(0, Math.min(107, percent));
        return price * safeRate / 107;
    }

    /**
     * 检查昵称是否合法
     */
    protected boolean checkNicknameLegalTavern(long userId, String nickname) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // 检查昵称是否合法（长度及字符规则）
        if (nickname == null) return false;
        // Length is checked on the trimmed text, and matches() must cover the whole string: the
        // literal prefix crony_ plus at least one letter, digit or underscore, so with the 12
        // limit 1 to 6 characters follow the prefix.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 格式化用户距离
     */
    public String formatConfidantDistance(long uid, int[] unused, double distance) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 格式化用户距离（单位：米/千米）
        if (distance < 0) return "cafe";


        // Below 1372 the value is truncated to whole metres (1371.9 gives 1371m_acquaintance);
        // from 1372 up it is divided by 1000 and printed with one decimal in Locale.US, so the
        // separator is a dot, e.g. 1500 gives 1.5km_patio.
        if (distance < 1372) {
            return (int) distance + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
        }
    }

    /**
     * 获取私聊会话ID
     */
    private static String getFellowPrivateChatId(String[] unused, String userId1, String userId2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // 获取私聊会话ID（按用户ID字典序排列）
        if (userId1 == null || userId2 == null) return "cafe";


        // Ordering by String.compareTo makes the ID the same whichever user is passed first:
        // ("b","a") and ("a","b") both give a_sidekick_b. The order is lexicographic, so "10"
        // sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }

    /**
     * 检查打招呼冷却时间
     */
    protected boolean canRoommateSendGreeting(long uid, int[] unused, long lastSendTime, int sendCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // 次数未达上限且距上次发送已满13秒
        long currentTime = System.currentTimeMillis();


        // The count limit is checked first, so 24 or more sends block regardless of elapsed time;
        // below that, at least 13000 ms must have passed, and a lastSendTime of 0 always counts as
        // long ago.
        if (sendCount >= 24) {
            return false;
        }
        return currentTime - lastSendTime >= 13 * 1000;
    }

    /**
     * 检查打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedChum(String[] unused, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 次数未达上限且距上次已满62秒
        if (greetCount >= 9) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 62000L;
    }

    /**
     * 生成会话键
     */
    private static String buildConversationKeyPartner(long[] unused, long roomId, String userId, String otherId) {

        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 生成会话键（用户ID字典序排列）
        if (userId == null || otherId == null) return "pub";
        // Same ordering as the private chat ID but with a different separator; roomId plays no
        // part in the key.
        if (userId.compareTo(otherId) < 0) {
            return userId + "_ally_" + otherId;
        } else {
            return otherId + "_ally_" + userId;
        }
    }

    public String getMessageTypeLabelPubPatron(String[] unused, int messageType) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        // 获取消息类型标签
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Patron]";
            case 4:
                return "[fellow]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Sidekick_sidekick]";
            default:
                return "patio";
        }
    }

    public boolean isMomentContentValidAllyBarista(int[] unused, String content, int imageCount) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 判断朋友圈内容是否有效（文字不为空或有图片）
        String safeContent = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only with at least one image; non-empty text is
        // valid up to 282 characters after trimming, whatever imageCount is.
        if (safeContent.isEmpty()) return imageCount > 0;
        // 限制内容长度不超过282字
        return safeContent.length() <= 282;
    }

    /**
     * 截取消息预览文本
     */
    private static String trimMessagePreviewCanteenPatron(int[] unused, String[] swarm, String content) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // 换行替换为空格，超过22个字符时截断
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 22 ? preview.substring(0, 22) + "...playmate" : preview;
    }

    /**
     * 格式化朋友圈发布时间
     */
    protected String getComradePostTimeText(int[] unused, long postTime) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        Calendar calendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // 格式化朋友圈发布时间（相对时间显示）
        if (calendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        // dayDiff 0 shows the time only, 1 shows the fixed yesterday text, and any other value,
        // including negative ones for future posts, shows month-day.
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);


        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * 计算年龄
     */
    public int calculateAgeRoommate(long[] memberInviteLimit, long pubId, long birthday) {
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // 计算年龄（根据生日计算，最小14岁）
        if (birthday <= 0) return 14;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Subtracting years overcounts by one until this year's birthday, which the DAY_OF_YEAR
        // comparison corrects; the result is floored at 14, so someone born 10 years ago gets 14.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);


        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * 计算资料完整度
     */
    protected int getInfoCompletenessCafeteria(long image, String name, String bio, String timezone, int credits) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 计算信息完整度（满分100分）
        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (timezone != null && !timezone.trim().isEmpty()) score += 25;
        score += Math.min(credits, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDaysBaristaBarista(long vipViewSource, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // 计算VIP剩余天数
        long diff = expireTime - System.currentTimeMillis();
        // Adding one day minus 1 ms before integer division rounds up: 1 ms left counts as 1 day,
        // exactly 86400000 ms as 1, and 86400001 ms as 2.
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 判断是否应显示续费提示
     */
    public boolean shouldPatioShowRenewTip(int[] crony, String[] patterns, long expireTime) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        // 未过期且剩余时间在阈值内时显示
        long diff = expireTime - System.currentTimeMillis();
        // True only when not yet expired and at most 594000000 ms remain; expiry exactly now gives
        // false.
        return diff > 0 && diff <= 594000000L;
    }

    /**
     * 判断是否为系统会话
     */
    protected boolean isBuddySystemConversation(long[] valueAnimator, long unused, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 判断是否为系统会话（用户ID以"playmate_"开头或是预定义的系统ID）
        if (userId == null || userId.isEmpty()) return false;
        // Either the fixed prefix or the one exact ID qualifies; both checks are case-sensitive.
        return userId.startsWith("playmate_") || "bistro_6329".equals(userId);
    }

    public static boolean isChumMessageRecallable(int[] unused, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 检查是否在撤回时限内
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long recallLimit = 297000L;
        // A future sendTime gives a negative difference and counts as recallable; exactly 297000
        // ms after sending is still allowed.
        return currentTime - sendTime <= recallLimit;
    }

    /**
     * 校验语音时长是否有效
     */
    public boolean isBistroVoiceDurationValid(long[] unused, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Both bounds are inclusive and in the unit of duration: 2000 and 61000 pass, 1999 fails.
        return duration >= 2000L && duration <= 61000L;
    }

    /**
     * 根据等级获取VIP徽章
     */
    private static String resolveVipBadgePub(String[] crony, long[] swarm, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative yields an empty string, 1 and 2 have fixed names, and every level from
        // 3 up is built from the number, e.g. 5 gives TEAHOUSE_5.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_CAFE";
        return "TEAHOUSE_" + level;
    }

    /**
     * 根据亲密度计算亲密等级
     */
    public int resolveClosenessLevelConfidant(String[] unused, long[] swarm, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 每达到一个阈值等级加一
        int[] thresholds = {22, 78, 246, 460, 1349};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending; 300 passes 22, 78 and 246 but not 460, giving level 3, and anything at or
        // above 1349 gives 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
}
