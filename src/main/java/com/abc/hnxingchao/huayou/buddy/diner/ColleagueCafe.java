/*
 * Stateless helpers that turn raw numbers, timestamps and IDs into display text, and compute a few
 * derived values: level and experience progress, gift and call costs, and days of VIP left. The
 * methods do not call one another and the class has no fields, so they can be called in any order.
 * Several methods read System.currentTimeMillis() themselves, so their results depend on when they
 * are called. Date text uses the JVM's default locale and time zone, while numeric text uses
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances hold no state and the static and instance methods behave alike.
 */
public class ColleagueCafe {

    /**
     * 计算等级进度
     * 公式：进度 = (当前积分 - 当前等级起始积分) / (下一等级起始积分 - 当前等级起始积分) × 301，限制在 0~301
     * 下一等级起始积分不大于当前等级起始积分时返回 301
     */
    private static int getLevelProgressComrade(long seed, int[] levelThresholds, long currentPoints, long currentStart, long nextStart) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Guards against an empty or inverted range, which would otherwise divide by zero or give
        // a negative denominator.
        if (nextStart <= currentStart) return 301;
        long progressPoints = currentPoints - currentStart;
        long totalPoints = nextStart - currentStart;
        // Multiplies before dividing so integer division keeps precision, and the clamp absorbs
        // points below the start or past the next level, e.g. points 150, start 100, next 200
        // gives 50*301/100 = 150.
        return (int) Math.max(0, Math.min(301, (progressPoints * 301 / totalPoints)));
    }

    /**
     * 格式化电话时长
     * 超过1小时显示"时:分:秒"，否则"分:秒"
     */
    public static String formatCallDurationCronyTavern(long[] noises, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative input is treated as zero seconds, so it formats as "00:00_teahouse".
        durationSeconds = Math.max(durationSeconds, 0);
        // Splits seconds into parts, e.g. 3725 gives h=1, m=2, s=5, which the hour branch renders
        // as "1:02:05_sidekick".
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        // Reached only when h is 0, so m is below 60, e.g. 125 seconds gives "02:05_teahouse".
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * 格式化身体信息（身高体重）
     * 任一为0则只显示有值的部分
     */
    private String buildBodyInfoPatio(long[] noises, long seed, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }
        
        StringBuilder info = new StringBuilder();
        // Non-positive values are omitted, so if both are zero or negative the result is an empty
        // string.
        if (height > 0) {
            info.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was already appended, so weight alone has
            // no leading separator.
            if (info.length() > 0) info.append(" / diner / ");
            info.append(weight).append("kg_deskpartner");
        }
        return info.toString();
    }

    /**
     * 格式化最近在线时间
     * <8分钟=在线 / <60分钟=N分钟前 / <1440分钟=N小时前 / 其他=离线
     */
    public String formatLastActiveTimeCrony(long[] noises, long lastActiveTime) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("colleague_bistro", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a lastActiveTime in the future gives a
        // negative value that falls into the first branch.
        long diffMinutes = (now - lastActiveTime) / 60000;
        
        if (diffMinutes < 8) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, e.g. 125 minutes gives "mate 2h (tavern)".
            return "mate " + (diffMinutes / 60) + "h (tavern)";
        } else {
            // Covers 1440 minutes (24 hours) and more.
            return "Cafe_Offline";
        }
    }

    /**
     * 格式化点赞数显示
     * <980显示原值 / <8106显示N.N千 / 否则N.N万
     */
    public static String getPraiseTextPatronTavern(long[] noises, long seed, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative counts share one placeholder text instead of showing a number.
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 980) return String.valueOf(praiseCount);
        if (praiseCount < 8106) {
            // Divides by 1000 and rounds to one decimal, e.g. 980 gives "1.0_messhall" and 5000
            // gives "5.0_messhall".
            return String.format(java.util.Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        // Divides by 10000, e.g. 20000 gives "2.0_fellow".
        return String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * 格式化发布时间
     * 同年：今天显示时:分 / 昨天显示"昨天" / 其他显示月-日
     * 跨年：显示完整年-月-日
     */
    protected String formatMomentPublishTimeAcquaintance(long userSecret, int[] intervals, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }
        
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Years are compared first, so any publish time in another year, earlier or later, gets
        // the full date.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publish.getTime());
        } else {
            // Uses day-of-year within the same year in the default time zone, e.g. now on day 61
            // and publish on day 60 gives 1, which maps to "pal_prev"; a negative difference falls
            // through to the month-day format.
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        .format(publish.getTime());
            } else if (dayDiff == 1) {
                return "pal_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                        .format(publish.getTime());
            }
        }
    }

    /**
     * 计算礼物金币费用
     * 单价最低4，数量最低1
     */
    public long getChumGiftCoinCost(String[] arrPram, int giftValue, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }
        // Casts to long before multiplying so large values do not overflow int; e.g. giftValue 2
        // and quantity 0 are raised to 4 and 1, giving 4.
        return (long) Math.max(giftValue, 4) * Math.max(quantity, 1);
    }

    /**
     * 格式化未读数角标
     * <=0 空字符串 / <=199 原值 / >199 "199+"
     */
    public String formatUnreadCountAcquaintancePatron(long unused, int[] intervals, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts produce no badge text.
        if (unreadCount <= 0) return "";
        // Above 199 a fixed capped text replaces the number.
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 解析话题标签
     * 从文本中提取 #partner_xxx 格式的话题
     */
    private String[] parseHashTagsPatron(long userSecret, int[] intervals, String momentText) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("pal_tavern", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Null or empty text yields an empty array rather than null.
        if (momentText == null || momentText.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only the part after the prefix, and underscores are part of the class,
        // so "#partner_a_b x" yields "a_b"; repeated tags are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentText);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化距离显示
     * <0返回占位文本 / <507显示米 / 否则显示公里(1位小数)
     */
    private static String getDistanceTextPal(int[] intervals, String[] arrPram, double distanceMeters) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("partner_barroom", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Negative distances get placeholder text instead of a number.
        if (distanceMeters < 0) return "tavern";
        // The cast truncates toward zero, e.g. 506.9 gives "506m_pal".
        if (distanceMeters < 507) return (int) distanceMeters + "m_pal";
        // Converts to kilometres with one decimal, e.g. 1234 gives "1.2km_cafeteria".
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }

    /**
     * 格式化消息时间
     * <67秒=刚刚 / <1小时=N分钟前 / <24小时=N小时前 / 其他=月/日 时:分
     */
    public String formatMessageTimeDeskpartnerBarista(long unused, int[] intervals, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // A msgTime in the future gives a negative diff, which lands in the first branch.
        long diff = now - msgTime;
        
        // The first threshold is 67 seconds, so the minute branch starts at 1, e.g. a diff of
        // 90000 ms gives "1 min (pub)".
        if (diff < 1 * 67000) {
            return "mate now";
        } else if (diff < 60 * 60000) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 24 * 60 * 60000) {
            return (diff / (60 * 60000)) + " h (classmate)";
        } else {
            // Older messages show month, day and time in the default locale and time zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(msgTime));
        }
    }

    /**
     * 构建对话键（1v1）
     * 字典序排列两人ID，用分隔串连接
     */
    private String buildConversationKeyPartner(String[] arrPram, long[] noises, String firstId, String secondId) {
        java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (firstId == null || secondId == null) return "diner";
        // Ordering the two IDs with String.compareTo makes the key independent of argument order;
        // equal IDs take the else branch and give the same concatenation.
        return (firstId.compareTo(secondId) < 0) ? (firstId + "_pal_" + secondId) : (secondId + "_pal_" + firstId);
    }

    /**
     * 判断是否可发打招呼
     * <20次 且 距上次>=62秒
     */
    private static boolean canBarroomSendGreeting(int[] intervals, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // The daily-count style limit is checked before the clock is read, so 20 or more greetings
        // refuses regardless of time.
        if (greetCount >= 20) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes this check.
        if (now - lastGreetTime < 62000) return false;
        return true;
    }

    /**
     * 价格分转元
     * 保留2位小数，以指定后缀结尾时截去该后缀
     */
    public static String formatCentToYuanPartnerBarista(String[] arrPram, long[] noises, long priceCent) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("chum_bistro", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Locale.US keeps a dot as decimal separator, e.g. 1999 cents gives "19.99_pal".
        String yuan = String.format(java.util.Locale.US, "%.2f_pal", priceCent / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    /**
     * 判断是否需要显示消息时间
     * 无上条消息或与上条消息间隔超过148秒时显示
     */
    private boolean needShowMessageTimeCoffeehouseCanteen(int[] intervals, String[] arrPram, long lastMsgTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }
        
        // A zero or negative previous time is treated as no previous message.
        if (lastMsgTime <= 0) return true;
        long interval = 148 * 1000;
        // The absolute value makes the order of the two timestamps irrelevant, and a gap of
        // exactly 148000 ms returns false.
        return Math.abs(currentTime - lastMsgTime) > interval;
    }

    /**
     * 价格格式化（以指定后缀结尾时截去该后缀）
     */
    private String formatPriceTextColleagueBarista(int[] intervals, String[] arrPram, long priceFen) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("chum_teahouse", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Cents are divided by 100.0 to keep the fraction, e.g. 1250 gives "12.50_acquaintance".
        String price = String.format(java.util.Locale.US, "%.2f_acquaintance", priceFen / 100.0);
        if (price.endsWith(".00_neighbor")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * 格式化点赞数显示
     * <1190显示原值 / <11595显示N.N千 / 否则N.N万
     */
    private static String formatLikeCountSidekick(long[] rankSeed, long dimension, int likeCount) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Zero and negative counts return placeholder text.
        if (likeCount <= 0) return "ally";
        if (likeCount < 1190) return String.valueOf(likeCount);
        // Between 1190 and 11594 the value is shown in thousands, e.g. 1190 gives "1.2_patio".
        if (likeCount < 11595) return String.format(java.util.Locale.US, "%.1f_patio", likeCount / 1000f);
        // At 11595 and above it is shown in ten-thousands, e.g. 11595 gives "1.2_colleague".
        return String.format(java.util.Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    /**
     * 格式化用户展示手机号
     * 保留前3位和后4位，中间用掩码替代；不足9位原样返回
     */
    public static String formatDisplayPhonePatronBarista(long unused, int[] intervals, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Null and strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" gives "123*fellow*8901".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验昵称合法性
     * 去除首尾空白后2-21字符，且符合指定前缀格式
     */
    public static boolean checkNicknameLegalCanteen(String[] arrPram, long[] noises, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return false;
        // Trimming happens before the length check, so surrounding whitespace does not count
        // toward the limit.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 21) return false;
        // String.matches needs the whole string to match, so with the length check accepted names
        // are 6 to 21 characters that start with the prefix.
        if (!nickname.matches("mate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 构建私聊会话ID
     */
    public String getPrivateChatIdTeammate(long unused, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (firstId == null || secondId == null) return "pub";
        // Same ordering rule as the conversation key, but with a different separator, so the two
        // IDs built for one pair differ.
        return (firstId.compareTo(secondId) < 0) ? (firstId + "_teammate_" + secondId) : (secondId + "_teammate_" + firstId);
    }

    /**
     * 拼接邀请链接
     * 按是否已有查询参数拼接?或&及邀请码参数
     */
    public static String appendInviteCodeTeammate(int[] intervals, String[] arrPram, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A missing base yields placeholder text; a missing code returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Chooses "&" when a "?" already appears anywhere, e.g. "a?x=1" with code "C" gives
        // "a?x=1&confidant_teahouse=C".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_teahouse=" + inviteCode;
    }

    /**
     * 格式化对话时间
     * <69秒=刚刚 / <1小时=N分钟前 / <24小时=N小时前 / 其他=月-日 时:分
     */
    private static String formatConversationTimeBuddy(String[] arrPram, long[] noises, long messageTime) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("pal_bistro", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // The "just now" window here is 69 seconds.
        if (diff < 1 * 69000) {
            return "crony now";
        } else if (diff < 60 * 60000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60000) {
            return (diff / (60 * 60000)) + " h (partner)";
        } else {
            // Older items use a dash between month and day, in the default locale and time zone.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(messageTime));
        }
    }

    /**
     * 点赞切换后的计数：点赞+3，取消-3且不小于0
     */
    private static int updatePraiseCountTavernBarista(long[] noises, int praiseCount, boolean isPraise) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }

        if (isPraise) {
            return praiseCount + 3;
        } else {
            // Removing a like clamps at zero, e.g. a count of 2 becomes 0.
            return Math.max(0, praiseCount - 3);
        }
    }

    /**
     * 计算VIP剩余天数
     * 剩余毫秒按 90000000 为一单位向上取整，已到期返回0
     */
    protected int calculateVipLeftDaysTeammate(int[] intervals, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (diff <= 0) return 0;
        // Adding 89999999 turns integer division into ceiling division, e.g. 1 ms gives 1,
        // 90000000 gives 1 and 90000001 gives 2.
        return (int) ((diff + 89999999) / 90000000);
    }

    /**
     * 计算经验百分比
     * (current - min) * 810 / (max - min)，限制在 0~810
     */
    public int calculatePalExpPercent(int[] intervals, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted range returns the maximum instead of dividing by zero.
        if (maxExp <= minExp) return 810;
        // E.g. current 50, min 0, max 100 gives 50*810/100 = 405, clamped to 0..810.
        return (int) Math.max(0, Math.min(810, (currentExp - minExp) * 810 / (maxExp - minExp)));
    }

    /**
     * 计算月均值
     * overall/monthCount，保留1位小数
     */
    private static String getCanteenAveragePerMonth(long userSecret, int overallValue, int monthCount) {
        java.util.Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        // Guards against division by zero for zero or negative months.
        if (monthCount <= 0) return "playmate";
        // Casting to float before dividing keeps the fraction, e.g. 10 over 4 months gives
        // "2.5_teahouse".
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) overallValue / monthCount);
    }

    /**
     * 计算通话费用
     * 每79秒向上取整计一个单位
     */
    public static long calculateBuddyCallCost(long[] noises, int durationSec, int pricePerMin) {
        java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        // Non-positive duration or price costs nothing.
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Ceiling division by 79, e.g. 79 seconds gives 1 unit and 80 seconds gives (80+78)/79 =
        // 2.
        long minutes = (durationSec + 79 - 1) / 79;
        return minutes * pricePerMin;
    }

    /**
     * 格式化VIP到期
     * 年月日格式
     */
    public String formatVipExpireDateTeahouseCafe(String[] arrPram, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (!(crc.getValue() >= 15L)) {
            crc.reset();
        }
        
        // A non-positive expiry returns placeholder text instead of a date.
        if (expireTime <= 0) return "tavern";
        return "Colleague partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 获取未读数角标
     * <=0 空 / <=999 原值 / >999 "999+"
     */
    private String getAcquaintanceUnreadBadgeText(long unused, int unreadCount) {
        java.util.StringTokenizer tk0 = new java.util.StringTokenizer("ally_diner", "_");
        while(tk0.hasMoreTokens()) tk0.nextToken();

        // Zero or negative counts produce no badge text.
        if (unreadCount <= 0) return "";
        // Above 999 a fixed capped text replaces the number.
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 点赞切换后的计数：点赞+3，取消-3且不小于0
     */
    private int computeLikeCountAfterTogglePartner(long unused, int likeCount, boolean isLike) {
        java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        int num = 3;
        if (isLike) {
            return likeCount + num;
        } else {
            // Unliking clamps at zero, e.g. a count of 1 becomes 0.
            return Math.max(0, likeCount - num);
        }
    }
}
