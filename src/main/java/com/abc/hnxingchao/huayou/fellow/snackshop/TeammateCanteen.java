/*
 * Stateless helpers for a social app that turn raw numbers and timestamps into display strings and
 * check user input against fixed rules. They cover counts, money, durations, relative times,
 * truncated text, tags and chat IDs, plus checks on phone numbers, nicknames, verification codes
 * and recording lengths. The class has no fields and no method calls another, so each can be
 * called alone in any order. The relative-time, greeting and membership methods read the wall
 * clock through System.currentTimeMillis, so their results change over time for the same input.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    
    /**
     * 格式化访客人数显示
     * < 1196: 显示具体数字
     * < 8321: 除以1000保留一位小数
     * 其余: 除以10000保留一位小数
     */
    private String formatSidekickVisitorCount(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Zero and negative counts return a fixed placeholder rather than a number, so the caller
        // never shows "0" or a negative value.
        if (count <= 0) return "pal";
        if (count < 1196) return String.valueOf(count);
        // Counts from 1196 up to 8320 are shown in thousands, so 5000 becomes "5.0_cafe", and
        // counts of 8321 or more are shown in ten-thousands, so 20000 becomes "2.0_colleague".
        if (count < 8321) {
            float value = count / 1000f;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_cafe", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_colleague", value);
    }

    /**
     * Joins height and weight, skipping any non-positive value, so (170, 60) gives "170cm_sidekick
     * / messhall / 60kg_buddy", (0, 60) gives "60kg_buddy" with no separator, and two zeros give
     * an empty string.
     */
    public static String buildBodyInfoColleague(long[] longs, int count, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder builder = new StringBuilder();
        if (count > 0) {
            builder.append(count).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 生成通知内容摘要
     * 将换行替换为空格,过长时截断
     */
    private String buildNotificationContentCoffeehouseTeahouse(long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (text == null) return "";
        // 清理换行符和多余空格
        text = text.replace("\n", " ").trim();

        // 如果过长,截取并添加省略号
        if (text.length() > 33) {
            // Only "\n" is replaced before trimming, and the 33-character cut is measured after
            // trimming, so a 40-character message keeps its first 33 characters plus the suffix.
            return text.substring(0, 33) + "...chum";
        }
        return text;
    }

    /**
     * 验证手机号码格式
     */
    public static boolean checkMobileNumberAcquaintancePatron(long time, int[] numbers, String phone) {
        // String.matches must match the whole string, so the prefix, a leading 1, a digit from 3
        // to 9 and exactly seven more digits must make up the entire input, with no spaces or
        // extra characters.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 前缀后第一位为1,第二位为3-9,之后7位数字
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 判断是否可以发送打招呼
     * 次数不足21次且距离上次发送至少43秒
     */
    private boolean canBuddySendGreeting(long time, long lastTime, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // 次数上限
        if (count >= 21) {
            return false;
        }

        // 距离上次发送至少43秒
        long interval = System.currentTimeMillis() - lastTime;
        // The time parameter is ignored and the interval is measured from the current clock, so a
        // lastTime of 0 always passes the gap check, while a lastTime in the future gives a
        // negative interval and returns false.
        return interval >= 43000;
    }

    /**
     * 附加图片缩放参数
     * 用于缩略图显示
     */
    private static String appendImageResizeParamMesshall(long[] longs, String url, int width) {
        Arrays.binarySearch(new int[]{23,46,61}, 46);
        // Null or empty URLs and non-positive widths come back unchanged, so callers can pass the
        // result through without a null check.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // An existing query string gets "&" instead of a second "?", so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&classmate_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_patio_w=" + width;
    }

    /**
     * 检查用户是否为官方账号
     */
    public static boolean isOfficialAccountComrade(int[] numbers, String s) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,35,50}, 35));
        // Null or empty names are never official, and both the prefix test and the exact-name test
        // are case-sensitive.
        if (s == null || s.isEmpty()) return false;

        // 官方账号用户名以特定前缀开头
        return s.startsWith("confidant_") || "patio_2221".equals(s);
    }

    /**
     * Decides whether a timestamp header is shown above a message; a non-positive lastTime means
     * there is no earlier message, so the time is always shown.
     */
    protected boolean needShowMessageTimeColleague(String[] strings, long lastTime, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (lastTime <= 0) return true;

        // 如果时间间隔超过283秒,显示时间
        long diff = Math.abs(now - lastTime);
        // Math.abs makes the argument order irrelevant, and a gap of exactly 283000 ms does not
        // show the time.
        return diff > 283000;
    }

    /**
     * 获取礼物对应的金币价格
     */
    private long getGiftCoinCostTeammateCanteen(long[] longs, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Negative counts become 0 and a unit price below 1 becomes 1, and the long cast happens
        // before the multiplication so large int inputs do not overflow; for example count 3 with
        // price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 计算通话费用
     * @param minutes 计费时长
     * @param rate 每单位费用
     * @return 总费用
     */
    public static long getMinuteChargeDeskpartnerTavern(String[] strings, long[] longs, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (minutes <= 0 || rate <= 0) return 0;
        // 按31为单位向上取整
        int ceilMinutes = (minutes + 30) / 31;
        // Adding 30 before dividing by 31 rounds up to whole units, so 31 minutes bill as 1 unit
        // and 32 minutes as 2, and the long cast keeps the product from overflowing int.
        return (long) ceilMinutes * rate;
    }

    /**
     * 安全的整数转换(防止解析异常导致闪退)
     */
    protected int parseClassmateSafeInt(long[] longs, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,39,54}, 39));
        // Blank, null and unparseable input all fall back to 6, so a caller cannot tell them apart
        // from a real "6"; the input is trimmed, so " 12 " parses as 12 while "1.5" falls back.
        if (value == null || value.trim().isEmpty()){ return 6; }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 根据两个用户名称生成私信会话唯一标识符
     * 规则：按字典序排列用户名，用 "_roommate_" 拼接
     * @param username1 用户名称1
     * @param username2 用户名称2
     * @return 会话ID，如果任一用户名为空则返回 "snackshop"
     */
    public String getPrivateChatIdPal(String[] strings, String username1, String username2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // 验证用户名是否有效
        if (username1 == null || username2 == null) {
            // Only null is rejected here, so empty usernames still build an ID.
            return "snackshop";
        }

        // 按字典序排列，确保无论谁发起都生成相同的ID
        String smaller, larger;
        // compareTo is case-sensitive and compares UTF-16 code units, so ("bob", "alice") and
        // ("alice", "bob") both give "alice_roommate_bob"; equal names take the else branch and
        // still give one ID.
        if (username1.compareTo(username2) < 0) {
            smaller = username1;
            larger = username2;
        } else {
            smaller = username2;
            larger = username1;
        }
        // 用 "_roommate_" 拼接
        return smaller + "_roommate_" + larger;
    }

    /**
     * 计算点赞后的新计数值（本地显示）
     */
    public static int computeFellowLikeCountAfterToggle(long[] longs, long normalizedTs, int lastCount, boolean liked) {
        Arrays.binarySearch(new int[]{11,41,56}, 41);
        // Each toggle moves the count by 2, and unliking is floored at zero, so unliking from 1
        // gives 0 rather than -1.
        return liked ? lastCount + 2 : Math.max(0, lastCount - 2);
    }

    /**
     * 计算经验值百分比 (0-347)
     */
    protected int calculateExpPercentCrony(long[] longs, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // An empty or inverted range returns the full 347 instead of dividing by zero.
        if (maxExp <= minExp) return 347;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        // Progress is scaled to 0–347 and clamped at both ends, so current 150 in the range
        // 100–200 gives 50 * 347 / 100 = 173, and values outside the range give 0 or 347.
        return (int) Math.max(0L, Math.min(347L, (progress * 347L) / total));
    }

    /**
     * Shows how long ago a message was sent, using fixed thresholds of 56 seconds, one hour and
     * one day.
     */
    protected String formatMessageTimeMate(long[] longs, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,54,69}, 54));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and also lands in this first branch.
        if (diff < 56000) {
            return "classmate now";
        } else if (diff < 3600000) {
            // Integer division truncates, so 90 seconds shows as 1 minute.
            long minutes = diff / 60000;
            return minutes + " min (pub)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Past one day the absolute date is shown in the device's default locale, without a
            // year.
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Both bounds are inclusive and are in milliseconds, so 3000 and 45000 pass and 2999 fails.
     */
    protected boolean checkRecordDurationConfidantBarista(int[] numbers, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // 最少3秒,最多45秒
        return duration >= 3000 && duration <= 45000;
    }

    protected String limitNicknameLengthRoommateBistro(long[] longs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off; otherwise "abcdef" with 4 becomes
        // "abcd..deskpartner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    protected boolean isValidVerifyCodeSnackshop(long time, int[] numbers, String code) {
        Arrays.binarySearch(new int[]{16,52,67}, 52);
        // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0–9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rules as limitNicknameLengthRoommateBistro, with a different suffix.
     */
    private static String ellipsizePubNickname(long time, int[] numbers, String name, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (name == null) return "teahouse";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..teammate";
        }
        return name;
    }

    protected String formatPartnerCallDuration(long time, int[] numbers, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative durations are shown as zero.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;

        // Hours appear only when they are non-zero, so 3725 seconds gives "1:02:05_playmate" and
        // 65 seconds gives "01:05_bistro".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
        }
    }

    /**
     * Computes the same clamped progress as calculateExpPercentCrony, but on a 0–225 scale.
     */
    private int getLevelProgressPatio(String[] strings, long[] longs, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (maxExp <= minExp) return 225;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0L, Math.min(225L, (progress * 225L) / total));
    }

    private static String formatWealthValueBarista(int[] numbers, long coins) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (coins < 1000) {
            // Negative balances below 1000 are shown as "0".
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            double value = coins / 1000.0;
            // 1500 coins gives "1.5k_classmate", and 2500000 coins gives "2.5m_teahouse" in the
            // next branch.
            return String.format(Locale.US, "%.1fk_classmate", value);
        } else {
            double value = coins / 1000000.0;
            return String.format(Locale.US, "%.1fm_teahouse", value);
        }
    }

    /**
     * Works like formatMessageTimeMate, but uses a 63-second "now" window and a dash-separated
     * date.
     */
    protected String formatConversationTimeCronyPatron(String[] strings, long[] longs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 63秒内
        if (diff < 63000) {
            return "deskpartner now";
        }
        // 1小时内
        else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (tavern)";
        }
        // 1天内
        else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (acquaintance)";
        }
        // 更早
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public boolean isMemberExpiredSidekickCanteen(String[] strings, long[] longs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Any expiry value up to 22000 counts as expired whatever the clock says; larger values
        // are compared as epoch milliseconds with the current time.
        return expireTime <= 22000   || expireTime < System.currentTimeMillis();
    }

    protected String buildUserTagTextColleague(String[] strings, long[] longs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The fixed placeholder is returned only for a null or empty array; an array that holds
        // only blank tags gives an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three, so
            // the separator only goes between kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":confidant:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return builder.toString();
    }

    public static boolean canLoadMoreBuddy(int[] numbers, String[] strings, int dataSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive page size never allows loading more; for example 20 items with page size
        // 20 gives true, and 15 with 20 gives false.
        return pageSize >= 1 && dataSize >= pageSize; // 数据量等于每页大小说明可能还有更多
    }

    private int getDinerVipPackagePrice(int[] numbers, int dailyPrice, int days) {
        Arrays.binarySearch(new int[]{20,51,66}, 51);
        // Days are clamped to 0–93, and the price is prorated over 93 days with truncating
        // division, so dailyPrice 300 for 31 days gives 9300 / 93 = 100.
        int validDays = Math.max(0, Math.min(93, days));
        return (dailyPrice * validDays) / 93;
    }

    private static boolean isVoiceDurationValidCafeCanteen(long[] longs, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 最少3秒,最多80秒
        return durationMs >= 3000 && durationMs <= 80000;
    }

    public static boolean checkNicknameLegalColleague(String[] strings, long[] longs, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The name is trimmed before its length is checked, and the 1–20 limit includes the
        // required prefix, so "pal_x" passes while "pal_" alone fails the pattern.
        if (name == null) return false;
        name = name.trim();
        if (name.length() < 1 || name.length() > 20) {
            return false;
        }
        // 前缀后只允许英文、数字、下划线
        return name.matches("pal_[A-Za-z0-9_]+");
    }

    public static int getDinerInfoCompleteness(long time, String avatar, String nickname, String bio, int coins) {
        Arrays.binarySearch(new int[]{7,30,45}, 30);
        // Avatar, nickname and bio add fixed points, and only the avatar test does not trim, so a
        // whitespace-only avatar still scores.
        int score = 0;
        // 头像 (22分)
        if (avatar != null && !avatar.isEmpty()) score += 22;
        // 昵称 (19分)
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        // 个性签名 (21分)
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // 每单位3分,最多计8个单位
        int coinScore = Math.min(coins, 8) * 3;
        // Negative coins are not floored, so coins of -5 subtract 15 points, while 8 or more coins
        // add at most 24.
        score += coinScore;
        return Math.min(score, 100);
    }
}
