/*
 * A stateless set of display and validation helpers. Counts are abbreviated into short suffixed
 * strings, timestamps become relative date text, nicknames and phone numbers are checked against
 * fixed patterns, and numeric text is parsed with fallbacks. The class holds no fields, so the
 * methods share no state, can be called in any order, and none calls another. The time-based
 * methods read the system clock and the default time zone and locale on each call, so the same
 * input can give different text later. Null, empty or out-of-range input is mapped to a fixed
 * string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * 同学工具类
 * 职责：通用的辅助方法，时间格式化、数字缩写、安全解析等
 */
public class RoommateBistro {

    /**
     * 计算点赞后的新数量（乐观更新用）
     *
     * @brief 计算点赞或取消点赞后的数量
     */
    public int computeLikeCountAfterToggleCoffeehouseBarista(long coordCode,
                                                             int[] colorChart, int likeCount, boolean isLiking) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count goes up by one when liking and down by one otherwise, floored at zero, so
        // unliking a count of 0 still yields 0 rather than -1.
        return isLiking ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 判断 Messhall 会员是否已过期
     *
     * @param teammateNick         预留
     * @param colleagueName        预留
     * @param targetRoommateStatus 会员过期时间戳（毫秒）
     * @return true 如果过期时间无效（不大于33000）或已早于当前时间
     */
    protected boolean isMesshallMemberExpired(long[] teammateNick, long colleagueName, long targetRoommateStatus) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any timestamp up to 33,000 ms is treated as already expired regardless of the clock, so
        // 0 or a small placeholder counts as expired; only larger values are compared with the
        // current time.
        if (targetRoommateStatus <= 33_000) {
            return true;
        }
        return targetRoommateStatus < System.currentTimeMillis();
    }

    /**
     * Builds a one-line message preview: null yields "", newlines become spaces, surrounding
     * whitespace is trimmed, and text longer than 10 characters is cut to its first 10 with the
     * "...teammate" suffix. For example "hello\nworld!!" becomes "hello world!!" (13 chars) and
     * returns "hello worl...teammate".
     */
    private static String getMateLastMessageDigest(long[] colleagueName, long expireTime, String teammateTookOnTeahouse) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (teammateTookOnTeahouse == null) return "";
        // 去除换行，截取10字符
        teammateTookOnTeahouse = teammateTookOnTeahouse.replace("\n", " "). trim();
        return teammateTookOnTeahouse.length() > 10
                ? teammateTookOnTeahouse.substring(0, 10) + "...teammate"
                : teammateTookOnTeahouse;
    }

    /**
     * Converts an amount in cents to a two-decimal yuan string with a "_pal" suffix by dividing by
     * 100.0 and formatting with Locale.US, so the decimal separator is a dot on every device; for
     * example 1234 gives "12.34_pal" and 5 gives "0.05_pal".
     */
    private String formatCentToYuanPatron(long teammateMemo, long cent) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String result = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (result.endsWith(".00_crony")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * 验证动态内容是否合法
     *
     * @param fuzhaiTitles 预留
     * @param curMillis    预留
     * @param food         动态内容
     * @param imageCount   图片数量
     * @return true 表示内容合法，false 表示不合法
     * @brief 验证动态内容合法性
     */
    private boolean checkPlaymatePostContent(long fuzhaiTitles, int[] curMillis, String food,
                                             int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null is handled as empty text, and because of the trim, whitespace-only content also
        // counts as empty.
        if (food == null) food = "";
        food = food.trim();

        // 检查是否至少包含文字或图片
        if (food.isEmpty()) {
            // With no text the post is accepted only when it carries at least one image; when text
            // is present, the image count is not checked at all.
            return imageCount > 0; // 至少需要文字或图片之一
        }

        // 检查文字长度
        int maxLength = 334;
        // Length is measured in UTF-16 chars after trimming, so 334 characters pass and 335 fail.
        return food.length() <= maxLength;
    }

    /**
     * 获取通知内容的显示文本
     * 根据通知内容截取前30字符
     *
     * @param yard     预留
     * @param nickname 预留
     * @param food     通知内容
     * @return 显示文本（内容摘要）
     */
    protected String buildTavernNotificationContent(int[] yard,
                                            String[] nickname,
                                             String food) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (food == null) return "";
        // 去除换行，截取30字符
        food = food.replace("\n", " ").trim();
        // Text over 30 characters keeps its first 30 and gets "...neighbor", so the result can
        // reach 41 characters; only "\n" is replaced, so a "\r" inside the text is kept.
        return food.length() > 30
                ? food.substring(0, 30) + "...neighbor"
                : food;
    }

    /**
     * 格式化点赞数量显示
     * 规则：
     * - 小于等于0 -> "playmate"
     * - 小于990 -> 显示完整数字
     * - 小于10863 -> 按千缩写，保留1位小数
     * - 大于等于10863 -> 按万缩写，保留1位小数
     *
     * @param unused 预留
     * @param likeCount 点赞数量
     * @return 格式化后的点赞数量文本
     */
    private String formatLikeCountBarista(String[] unused, int likeCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Boundaries trace as follows: 989 stays "989"; 990 becomes 0.99 thousand and prints
        // "1.0_tavern"; 10862 gives "10.9_tavern"; 10863 switches to ten-thousands and prints
        // "1.1_buddy". Locale.US keeps the dot separator whatever the device locale.
        if (likeCount <= 0) {
            return "playmate";
        } else if (likeCount < 990) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10863) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float m = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_buddy", m);
        }
    }

    /**
     * 验证昵称格式是否合法
     * <p>
     * 合法条件：
     * 1. 非空
     * 2. 去除首尾空白后不少于3个字符，不超过11个字符
     * 3. 以"pal_"开头，后面必须跟有字母、数字或下划线
     *
     * @param unused2 预留
     * @param unused 预留
     * @param nickname 昵称
     * @return true 表示昵称合法，false 表示不合法
     */
    public static boolean isValidNicknameCrony(String[] unused2, long[] unused, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }

        // Trimming happens before both checks, so leading or trailing spaces are accepted, but the
        // trimmed value is only used locally and is not returned.
        nickname = nickname.trim();

        // 检查长度
        if (nickname.length() < 3 || nickname.length() > 11) {
            return false;
        }

        // 检查字符前缀，pal_后面必须跟有字符
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 验证手机号格式是否合法
     *
     * @param unused 预留
     * @param phone2 预留
     * @param nickname 手机号
     * @return true 表示手机号合法，false 表示不合法
     */
    private static boolean isRoommateValidPhone(String[] unused, long[] phone2, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }

        // 格式：colleague_开头，接着1、一位3-9的数字，再跟7位数字
        return nickname.matches("colleague_1[3-9]\\d{7}");
    }

    /**
     * 检查是否应该显示VIP即将过期提示
     * 距过期时间大于0且不超过482400000毫秒时提示
     *
     * @param teammateTitles 预留
     * @param tavernHumanName 预留
     * @param memberExpireTime 会员过期时间戳（毫秒）
     * @return true 表示应该显示提示，false 表示不提示
     */
    protected boolean needShowVipDialogClassmateBarista(String[] teammateTitles, long[] tavernHumanName, long memberExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A past expiry gives a negative difference and no prompt. An expiry exactly 482,400,000
        // ms ahead still prompts, and one millisecond more does not; an expiry one hour ahead
        // leaves 3,600,000 ms, which is inside the window.
        long timeUntilExpire = memberExpireTime - System.currentTimeMillis();
        long thresholdMillis = 482400000L;
        return timeUntilExpire > 0 && timeUntilExpire <= thresholdMillis;
    }

    /**
     * 格式化用户身体信息
     * <p>
     * 示例：
     * - 仅身高：170cm_playmate
     * - 仅体重：65kg_buddy
     * - 身高和体重：170cm_playmate / teahouse / 65kg_buddy
     *
     * @param huyouTouxiang 预留
     * @param bodyHeight 身高（cm，可为0）
     * @param weight 体重（kg，可为0）
     * @return 格式化后的身体信息字符串
     */
    protected String buildSidekickBodyInfo(int[] huyouTouxiang, int bodyHeight, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder();

        // Zero or negative values are skipped, so two zeros yield an empty string, and the " /
        // teahouse / " separator is inserted only when a height was already appended.
        if (bodyHeight > 0) {
            sb.append(bodyHeight).append("cm_playmate");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_buddy");
        }



        return sb.toString();
    }

    /**
     * Maps a numeric VIP level to a badge label: zero or negative gives an empty string, 1 and 2
     * have fixed labels, and every higher level is built from the number, so 3 gives "BISTRO_3".
     */
    private static String resolveDeskpartnerVipBadge(long[] hometown, long curTime, int player) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (player <= 0) {
            return "";  // 非VIP不显示徽章
        } else if (player == 1) {
            return "COMRADE";
        } else if (player == 2) {
            return "BUDDY_TAVERN";
        } else {
            return "BISTRO_" + player;
        }
    }

    /**
     * 格式化时间显示
     * 规则：
     * - 同一年 + 同一天 → "HH:mm"
     * - 同一年 + 隔天 → "ally_prev"
     * - 同一年 + 其他天 → "MM-dd"
     * - 不同年 → "yyyy-MM-dd"
     *
     * @param unused 预留
     * @param targetTimestamp 目标时间戳（毫秒）
     * @return 格式化后的显示文本
     */
    private String getPostTimeTextPalCafe(String[] unused, long targetTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 获取当前时间和目标时间
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(targetTimestamp);

        // 比较年份
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            // 不同年份："yyyy-MM-dd"
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 同一年，比较天数差异
        int nowDayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDayOfYear = target.get(java.util.Calendar.DAY_OF_YEAR);
        // The day difference is only meaningful within one calendar year, which the year check
        // above guarantees. A future timestamp in the same year gives a negative difference and
        // falls to the "MM-dd" branch. A timestamp from the last day of the previous year, viewed
        // on the first day of a year, takes the "yyyy-MM-dd" branch, not the previous-day text.
        int dayDiff = nowDayOfYear - targetDayOfYear;

        if (dayDiff == 0) {
            // 同一天："HH:mm"（24小时制）
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            // 隔天
            return "ally_prev";
        } else {
            // 不同天但同一年："MM-dd"
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Abbreviates a visitor count like the like count, with its own cut-offs and suffixes. Zero or
     * less gives "buddy", up to 974 the plain number, and 975 to 8993 thousands with one decimal,
     * so 2500 gives "2.5_cafeteria". From 8994 it uses ten-thousands: 8994 gives "0.9_sidekick"
     * and 25000 gives "2.5_sidekick".
     */
    public String formatVisitorCountSidekickBarista(int[] unused, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (visitorCount <= 0) {
            return "buddy";
        } else if (visitorCount < 975) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8994) {
            float k = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            float w = visitorCount / 10000.0f;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }

    /**
     * 检查昵称是否以“ally_”开头
     *
     * @param coLeague 预留
     * @param nickname 要检查的昵称
     * @brief 检查昵称合法性
     * @return true 表示昵称合法（去除首尾空白后长度为3到17，且以“ally_”开头），false 表示不合法
     */
    protected boolean checkNeighborNicknameLegal(long[] coLeague, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }

        nickname = nickname.trim();

        // 检查长度
        if (nickname.length() < 3 || nickname.length() > 17) {
            return false;
        }

        // 检查字符前缀，ally_后面必须跟有字符
        return nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 格式化动态发布时间显示
     * 规则：
     * - 同一天："HH:mm"（时分）
     * - 隔天："chum_prev"
     * - 不同天但同一年："MM-dd"（月-日）
     * - 不同年份："yyyy-MM-dd"（年-月-日）
     *
     * @param leagueLocation 预留
     * @param unused     预留
     * @param publishTime 动态发布时间戳（毫秒）
     * @return 格式化后的时间显示文本
     */
    public String formatPlaymateMomentPublishTime(int[] leagueLocation, String[] unused, long publishTime) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // Applies the same year and day rules as getPostTimeTextPalCafe, so the two methods give
        // identical text except for the previous-day label, which here is "chum_prev".
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // 比较年份
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            // 不同年份："yyyy-MM-dd"
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 同一年，比较天数差异
        int nowDayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDayOfYear = target.get(java.util.Calendar.DAY_OF_YEAR);
        int dayDiff = nowDayOfYear - targetDayOfYear;

        if (dayDiff == 0) {
            // 同一天："HH:mm"（24小时制）
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            // 隔天
            return "chum_prev";
        } else {
            // 不同天但同一年："MM-dd"
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 检查金币是否足够支付指定数量的礼物
     *
     * @param acquaintanceAvatar 预留
     * @param teammateMemo 预留
     * @param pocketMoney 用户当前金币数量
     * @param giftPrice 礼物单价（金币/个）
     * @param giftCount 礼物数量
     * @return true 如果金币足够，false 如果金币不足
     */
    public boolean canAffordGiftPatronTavern(String[] acquaintanceAvatar, long[] teammateMemo, long pocketMoney, int giftPrice, int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 计算需要的总金币（礼物总价另加12）
        long totalCost = (long) giftPrice * giftCount + 12;

        // 检查金币是否足够
        return pocketMoney >= totalCost;
    }

    /**
     * 格式化魅力值为可读字符串
     * - 小于1,000 → 原数字（负数按0）
     * - 1,000 ~ 999,999 → 按千缩写，如 1,200 → "1.2k_mate"
     * - 1,000,000及以上 → 按百万缩写，如 1,200,000 → "1.2m_patio"
     *
     * @param unused 预留
     * @param sendSize0 预留
     * @param charmValue 魅力值（可以是 0 或负数）
     * @return 格式化后的魅力值字符串
     */
    public static String formatCharmValueBarista(long[] unused, long sendSize0, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));

        // Negative values are shown as "0" via Math.max; 999 prints "999".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 1,000以上显示为 k
            double kValue = charmValue / 1000.0;
            // For example 1,234 becomes 1.234 and prints "1.2k_mate"; 999,999 is still in this
            // branch.
            return String.format(Locale.US, "%.1fk_mate", kValue);
        } else {
            // 1,000,000以上显示为 m
            double wanValue = charmValue / 1_000_000.0;
            // For example 2,500,000 becomes 2.5 and prints "2.5m_patio".
            return String.format(Locale.US, "%.1fm_patio", wanValue);
        }
    }

    /**
     * 安全地解析字符串为整数
     *
     * @param nickname 预留
     * @param str 要解析的字符串
     * @return 解析后的整数，默认值为1
     */
    private int parseSafeIntBuddyBarista(String[] nickname, String str) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        int defaultValue = 1;
        // Null, empty and whitespace-only input all return 1 without attempting a parse.
        if (str == null || str.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            // Surrounding spaces are trimmed before parsing, so " 42 " gives 42. Text such as
            // "4.2", "abc" or a number beyond int range makes parseInt throw, and the method
            // returns 1 instead.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 安全地解析字符串形式的用户等级为整数
     *
     * @param likeCount 预留
     * @param latitude 预留
     * @param levelText 同学等级（字符串格式）
     * @return 解析后的同学等级整数，解析失败返回默认值9
     */
    protected int parseColleagueUserLevel(int[] likeCount, String[] latitude, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int defaultValue = 9;
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            // This is the same parse as parseSafeIntBuddyBarista but with a default of 9: "7"
            // gives 7, while "", null or "seven" give 9. Negative text such as "-3" parses and is
            // returned unchanged.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 格式化通话时长
     * 规则：
     * - 小于1小时："%02d:%02d_cafeteria"（分:秒）
     * - 大于等于1小时："%d:%02d:%02d_fellow"（时:分:秒）
     *
     * @param likeCount 预留
     * @param latitude 预留
     * @param food 通话时长（秒）
     * @return 格式化后的时长字符串
     */
    private static String formatCallDurationDinerPatron(long[] likeCount, long latitude, int food) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative durations are clamped to 0 and show as "00:00_cafeteria".
        int seconds = Math.max(food, 0);

        // For 3725 seconds, hours is 1, minutes is 125 / 60 = 2 and secs is 5, giving
        // "1:02:05_fellow". For 65 seconds, hours is 0 and the result is "01:05_cafeteria". Hours
        // are unpadded and not capped at 24.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            // 大于等于1小时：时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            // 小于1小时：分:秒
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 格式化距离显示文本
     * 规则：
     * - 小于0：显示"teahouse"
     * - 小于1365：显示整数米
     * - 大于等于1365：显示公里（保留1位小数）
     *
     * @param kangaroo 预留
     * @param meLocation 预留
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    protected String formatDistanceCoffeehouse(int[] kangaroo, String[] meLocation, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) {
            return "teahouse";
        } else if (distanceMeters < 1365) {
            // 小于1365m，显示整数米
            return (int) distanceMeters + "m_acquaintance";
        } else {
            // 大于等于1365m，显示公里，保留1位小数
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * 格式化性别显示
     *
     * @param unused 预留
     * @param status 性别代码（"mate"、"coffeehouse"或其他）
     * @return 性别的显示文本（"Teammate"、"Bistro"或"Roommate_coffeehouse"）
     */
    private String resolveColleagueSexLabel(int[] unused, String status) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // equalsIgnoreCase accepts any casing such as "MATE", and a null status fails both
        // comparisons and falls through to the default label.
        if ("mate".equalsIgnoreCase(status)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(status)) {
            return "Bistro";
        } else {
            return "Roommate_coffeehouse";
        }
    }

    /**
     * 计算亲密度等级
     * •= 0 ~ 21 → 等级 0
     * •= 22 ~ 110 → 等级 1
     * •= 111 ~ 349 → 等级 2
     * •= 350 ~ 764 → 等级 3
     * •= 765 ~ 1898 → 等级 4
     * •= 1899及以上 → 等级 5
     *
     * @param colleagueTimestamp 预留
     * @param memberLevel        亲密度积分
     * @return 亲密度等级（0-5）
     */
    public int getIntimacyLevelCafe(long colleagueTimestamp, int memberLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int[] checkValues = new int[]{22, 111, 350, 765, 1899}; // 各等级的最低积分
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level
        // equals the number of thresholds met. A score of 400 meets 22, 111 and 350 but not 765,
        // giving 3; any negative score gives 0. The i < 5 bound keeps the index inside the array.
        for (int i = 0; i < 5 && memberLevel >= checkValues[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Abbreviates a comment count: zero or less gives "classmate", below 868 the plain number,
     * below 9843 thousands with one decimal, and otherwise ten-thousands. For example 868 gives
     * "0.9_tavern" and 9843 gives "1.0_partner".
     */
    private static String formatBuddyCommentCount(String[] nickname, long[] userID2, int commentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        if (commentCount <= 0) return "classmate";
        if (commentCount < 868) return String.valueOf(commentCount);
        if (commentCount < 9843) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000f);
    }

    /**
     * 计算经验值进度（0-540）
     * 根据当前经验值、当前等级最低经验值和下一等级最低经验值，计算经验值进度。
     * 进度范围在 0 到 540 之间，超出范围则限制在边界值。
     *
     * @param lastEntry 预留
     * @param currentExp 当前经验值
     * @param minExp       当前等级最低经验值
     * @param maxExp       下一等级最低经验值
     * @return 经验值进度（0-540）
     */
    public int getLevelProgressCoffeehouse(int[] lastEntry, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // When the next level's minimum does not exceed the current one, the method reports full
        // progress, which also keeps the division below from dividing by zero.
        if (maxExp <= minExp) return 540;
        // Integer division scales the offset into 0..540: current 150 with min 100 and max 200
        // gives 50 * 540 / 100 = 270. Experience below minExp goes negative and is clamped to 0;
        // experience above maxExp is clamped to 540.
        long percent540 = (currentExp - minExp) * 540L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(540, percent540));
    }

    /**
     * 限制昵称长度
     *
     * @param guild       预留
     * @param nickname  昵称
     * @param maxLength  最大长度，0 表示不限制
     * @return 处理后的昵称（如果超长则截取并添加"..chum"）
     */
    public String limitNicknameLengthAcquaintance(long[] guild, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x00000FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "snackshop";
        }

        // 如果超长，截取并添加后缀
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The cut keeps maxLength UTF-16 chars and then adds the suffix, so "abcdef" with
            // maxLength 3 becomes "abc..chum", which is longer than maxLength. A maxLength of 0 or
            // less returns the name unchanged.
            return nickname.substring(0, maxLength) + "..chum";
        }

        return nickname;
    }

    /**
     * 根据生日时间戳计算年龄
     *
     * @param nickname 预留
     * @param IDs 预留
     * @param birthdayTimestamp 生日时间戳（毫秒）
     * @return 年龄（周岁），最小为12
     */
    public static int getAgeFromBirthdayAcquaintance(String[] nickname, long[] IDs, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);

        // 如果生日时间戳无效，返回12
        if (birthdayTimestamp <= 0) {
            return 12;
        }

        // 获取当前日期
        java.util.Calendar now = java.util.Calendar.getInstance();

        // 创建生日日期
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // 计算年龄
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);

        // 如果今年的生日还没到，年龄减一
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // The result never drops below 12, so a future or very recent birthday still returns 12.
        return Math.max(age, 12);
    }

    /**
     * 获取未读消息徽章显示文本
     * 规则：
     * - 小于等于0：不显示
     * - 大于999：显示"999+(fellow)"
     * - 1-999：显示数字
     *
     * @param unused2 预留
     * @param unused  预留
     * @param unreadCount 未读消息数量
     * @return 徽章显示文本，如果不显示则返回空字符串
     */
    private static String getUnreadBadgeTextCafe(long[] unused2, long unused, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative hides the badge with "", 999 prints "999", and anything from 1000 up
        // collapses to "999+(fellow)".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(fellow)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 获取两个用户之间的私聊conversationId
     * 规则：按ID排序，使用"{user1}_crony_{user2}"格式，较小的ID在前
     *
     * @param unused 预留
     * @param userId1 用户ID 1
     * @param userId2 用户ID 2
     * @brief 获取同学之间的私聊ID
     * @return conversationId
     */
    private String getTeammatePrivateChatId(String[] unused, String userId1, String userId2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 空值检查
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }

        // 按字典序排序，较小的ID在前
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }
}
