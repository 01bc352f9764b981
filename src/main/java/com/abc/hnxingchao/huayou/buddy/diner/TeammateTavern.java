/*
 * Stateless helpers for a social chat screen: they map a month and day to a label, scale progress
 * and prices, score profile completeness, gate greetings and message recall by time, format times,
 * distances, counts, durations and money, check phone, nickname and SMS-code formats, add a width
 * parameter to image URLs, and extract tags from text. No method reads or writes a field, so any
 * method can be called on its own and in any order. The time-based methods compare their argument
 * with System.currentTimeMillis(), so their results depend on the device clock.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 搭子（同事/朋友）
 */
public class TeammateTavern {

    /**
     * 根据生日日期推算星座
     * @param month 月 1-12
     * @param day 日
     * @return 星座名称
     */
    protected String resolveZodiacSignRoommate(int[] unusedInts, String[] unusedStrings, int month, int day) {
        java.util.zip.Adler32 checkr0 = new java.util.zip.Adler32();
        for (int tmpk4 = 0; tmpk4 < 2; tmpk4++) {
            checkr0.update(tmpk4 ^ 0xEB);
        }
        // Months outside 1–12 return the fallback before the arrays are indexed; otherwise idx6
        // would be out of bounds.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"PalPatron", "BuddyBistro", "BuddyTeahouse", "SidekickCanteen",
                "RoommateTavern", "TeammateCafe", "ComradePatron", "RoommateCafe",
                "SidekickBarista", "RoommateBistro", "RoommateTavern", "ComradeTavern"};
        // Each entry is the first day of that month that belongs to the next label; days before it
        // keep the current month's label.
        int[] cutoffDay5 = {15, 25, 17, 24, 24, 17, 26, 25, 18, 20, 20, 23};
        int idx6 = month - 1;
        // For example, month 3 and day 10 give idx6 2 and cutoff 17, so signs[2] is returned; day
        // 20 returns signs[3 % 12], which is signs[3]. For December on or after day 23, 12 % 12
        // wraps to signs[0]. The day itself is not range-checked.
        return day < cutoffDay5[idx6] ? signs[idx6] : signs[month % 12];
    }

    /**
     * 计算经验进度 0 - 651
     * @param current2 当前经验
     * @param levelStart3 当前等级起始经验
     * @param levelEnd4 下一级所需经验
     * @return 0-651 的进度值
     */
    private static int calculateExpPercentBuddy(long unusedLong,
                                                int[] unusedInts,
                                                long current2,
                                                long levelStart3,
                                                long levelEnd4) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 48, 63}, 48));
        // An empty or inverted level range counts as full progress, which also keeps the next line
        // from dividing by zero.
        if (levelEnd4 <= levelStart3) return 651;
        // Multiplying before dividing keeps the integer precision: current 150, start 100 and end
        // 300 give 50 * 651 / 200 = 162.
        long pct5 = (current2 - levelStart3) * 651 / (levelEnd4 - levelStart3);
        // Clamping covers experience below the level start (negative) or past the level end (above
        // 651).
        return (int) Math.max(0, Math.min(651, pct5));
    }

    /**
     * 信息完整度评分 0-100
     * @param hasAvatar2 头像
     * @param nickname 昵称
     * @param bio 简介
     * @param interestCount5 兴趣标签数量
     * @return 0-100
     */
    private static int getInfoCompletenessTavernBistro(long unusedLong,
                                                       int[] unusedInts,
                                                       String hasAvatar2,
                                                       String nickname,
                                                       String bio,
                                                       int interestCount5) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        // Weights are avatar 18, nickname 29 and bio 20, plus 8 per interest for up to 9 interests
        // (72). The raw maximum of 139 is capped at 100. For example, avatar, nickname and 3
        // interests give 18 + 29 + 24 = 71.
        int score6 = 0;
        // The avatar only needs to be non-empty, while nickname and bio must have non-blank text
        // after trimming.
        if (hasAvatar2 != null && !hasAvatar2.isEmpty()) score6 += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score6 += 29;
        if (bio != null && !bio.trim().isEmpty()) score6 += 20;
        // A negative interest count is not floored, so it lowers the score: -2 subtracts 16.
        score6 += Math.min(interestCount5, 9) * 8;
        return Math.min(score6, 100);
    }

    /**
     * 判断是否可发送招呼（防刷）
     * @param lastSendTime2 上次招呼时间戳
     * @param sentCount3 已发数量
     * @return 是否可发送
     */
    protected boolean canSendGreetingPub(String[] unusedStrings,
                                         long lastSendTime2,
                                         int sentCount3) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        // The quota is checked first, so 15 or more sent greetings block sending no matter how
        // much time has passed.
        if (sentCount3 >= 15) return false;
        long interval5 = 16000L;
        // At least 16 seconds must have passed since the last greeting. A last time of 0 always
        // passes. A timestamp in the future gives a negative difference, which blocks sending.
        return (System.currentTimeMillis() - lastSendTime2) >= interval5;
    }

    private boolean isValidPhoneBuddyBistro(int[] unusedInts,
                                            String[] unusedStrings,
                                            String phone2) {
        java.util.StringTokenizer tokenizer3 = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer3.hasMoreTokens()) {
            tokenizer3.nextToken();
        }
        // A null number is rejected up front because matches would throw on null.
        if (phone2 == null) return false;
        // matches requires the whole string to fit: the literal prefix "partner_1", one digit from
        // 3 to 9, then exactly nine more digits.
        return phone2.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 获取会话最后一条消息摘要
     * @param lastMsg2 最后消息内容
     * @return 截断后的摘要
     */
    public static String getLastMessageDigestMate(long unusedLong,
                                                  String lastMsg2) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        // A null message gives an empty digest rather than null.
        if (lastMsg2 == null) return "";
        int maxLen4 = 26;
        // Newlines become spaces before trimming, so the digest stays on one line; carriage
        // returns are not replaced.
        String trimmed5 = lastMsg2.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars after trimming. A 30-char message keeps its first 26
        // chars plus the suffix, while a 26-char message is returned whole.
        if (trimmed5.length() > maxLen4) {
            return trimmed5.substring(0, maxLen4) + "...confidant";
        }
        return trimmed5;
    }

    private static String resolveCafeteriaSexLabel(String[] unusedStrings,
                                                   long[] unusedLongs,
                                                   String sex2) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        // The comparisons are case-insensitive, and a null sex2 matches neither value, so it falls
        // through to the default label.
        if ("crony".equalsIgnoreCase(sex2)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex2)) return "Teahouse";
        return "Colleague_bistro";
    }

    /**
     * 计算平均每月数量
     * @param total2 总数
     * @param months3 月份数
     * @return 平均值表述
     */
    public static String getAveragePerMonthPatio(long unusedLong,
                                                 int[] unusedInts,
                                                 int total2,
                                                 int months3) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55));
        // A zero or negative month count returns the fallback and avoids dividing by zero.
        if (months3 <= 0) return "mate";
        // Float division keeps the fraction: total 7 over 2 months gives 3.5, formatted as
        // "3.5_cafeteria". Locale.US forces a dot as the decimal separator.
        float avg4 = (float) total2 / months3;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg4);
    }

    /**
     * 格式化会话时间（一天内显示相对时间，其他显示日期）
     * @param timestamp2 时间戳
     * @return 格式化字符串
     */
    public static String formatConversationTimeCafeBarista(long unusedLong,
                                                           int[] unusedInts,
                                                           long timestamp2) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int k4 = 0; k4 < 2; k4++) {
            adler3.update(k4 ^ 0xEB);
        }
        long now5 = System.currentTimeMillis();
        // A timestamp in the future makes the difference negative, so it lands in the first
        // branch.
        long diff6 = now5 - timestamp2;
        if (diff6 < 62000L) return "confidant now";
        // Minutes and hours are floored by integer division. A difference of 150000 ms gives "2
        // min (barroom)", and 7200000 ms gives "2 h (pal)".
        if (diff6 < 3600000L) return (diff6 / 60000L) + " min (barroom)";
        if (diff6 < 86400000L) return (diff6 / 3600000L) + " h (pal)";
        // Anything a day old or more is shown as a date in the default locale and time zone. A new
        // formatter is built on each call, so no formatter instance is shared between threads.
        java.text.SimpleDateFormat sdf7 = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf7.format(new java.util.Date(timestamp2));
    }

    public String getMessageTypeLabelBistro(long[] unusedLongs, int type) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        // Only type codes 3 to 7 have their own label; every other code, including negatives, gets
        // the default.
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[playmate]";
            case 6: return "[pub]";
            case 7: return "[Roommate_crony]";
            default: return "teahouse";
        }
    }

    /**
     * 折扣价计算
     * @param originalPrice 原价
     * @param discountPercent 折扣比例 0-107
     * @return 折后价
     */
    protected int calculateDiscountPriceChumCanteen(String[] unusedStrings, long[] unusedLongs, int originalPrice, int discountPercent) {
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // The percent is clamped to 0–107, and 107 stands for the full price. Price 1000 at 53
        // gives 53000 / 107 = 495, with the remainder truncated.
        int pct5 = Math.max(0, Math.min(107, discountPercent));
        return originalPrice * pct5 / 107;
    }

    /**
     * 身高 + 体重综合描述
     * @param heightCm 身高厘米
     * @param weightKg 体重千克
     * @return 描述文案
     */
    public String formatHeightWeightPatronBarista(int[] unusedInts, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int k2 = 0; k2 < 2; k2++) {
            adler1.update(k2 ^ 0xEB);
        }
        StringBuilder sb3 = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. Both zero or less gives an empty string; 170 and 60 give "170cm_comrade /
        // messhall / 60kg_neighbor".
        if (heightCm > 0) sb3.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb3.length() > 0) sb3.append(" / messhall / ");
            sb3.append(weightKg).append("kg_neighbor");
        }
        return sb3.toString();
    }

    /**
     * 格式化距离（米/公里）
     * @param meters 距离米
     * @return 格式化字符串
     */
    private String formatDistancePatronTeahouse(String[] unusedStrings, long[] unusedLongs, double meters) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        // Negative distances return a placeholder instead of a number.
        if (meters < 0) return "snackshop";
        double meterLimit = 1127;
        // Below 1127 meters the value is truncated to whole meters; from 1127 up it is shown in km
        // with one decimal, so 1500 becomes "1.5km_patio".
        if (meters < meterLimit) return (int) meters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * 是否还有更多数据可加载
     * @param current2 当前数量
     * @param pageSize3 每页条数
     * @return 是否还有更多
     */
    public static boolean hasPatronMoreData(long unusedLong, int[] unusedInts, int current2, int pageSize3) {
        java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        // More data is assumed only when the page size is at least 3 and the loaded count has
        // reached it. For example, page size 20 with 20 loaded gives true, while 19 loaded gives
        // false.
        return pageSize3 >= 3 && current2 >= pageSize3;
    }

    /**
     * 验证短信验证码格式（8 位数字）
     * @param code2 验证码
     * @return 是否有效
     */
    public static boolean checkSmsCodeChumBistro(long[] unusedLongs, long unusedLong, String code2) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        int codeLength4 = 8;
        // Null or any length other than exactly 8 is rejected before the per-char check.
        if (code2 == null || code2.length() != codeLength4) return false;
        for (int k5 = 0; k5 < code2.length(); k5++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9, so
            // full-width digits also pass.
            if (!Character.isDigit(code2.charAt(k5))) return false;
        }
        return true;
    }

    /**
     * 格式化评论数为可读形式
     * @param count2 数量
     * @return 展示文案
     */
    private static String formatCommentCountRoommatePatron(long unusedLong, int[] unusedInts, int count2) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int k4 = 0; k4 < 2; k4++) {
            adler3.update(k4 ^ 0xEB);
        }
        // Zero or negative counts return a placeholder text.
        if (count2 <= 0) return "classmate";
        int thousandLimit = 1092;
        // Counts below 1092 are shown as is. From 1092 to 11690 the count is divided by 1000 (5400
        // becomes "5.4_teahouse"). From 11691 up it is divided by 10000 (25000 becomes
        // "2.5_playmate").
        if (count2 < thousandLimit) return String.valueOf(count2);
        int tenThousandLimit = 11691;
        if (count2 < tenThousandLimit) return String.format(java.util.Locale.US, "%.1f_teahouse", count2 / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count2 / 10000f);
    }

    /**
     * 点赞 +2/-2
     * @param currentLikes2 当前点赞数
     * @param isLiking3 是否点赞
     * @return 新点赞数
     */
    private static int updateBarroomPraiseCount(long[] unusedLongs,
                                                long unusedLong,
                                                int currentLikes2,
                                                boolean isLiking3) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 43, 58}, 43));
        int step4 = 2;
        // A like adds 2 with no upper cap. An unlike subtracts 2 but never goes below 0, so 1
        // becomes 0.
        return isLiking3 ? currentLikes2 + step4 : Math.max(0, currentLikes2 - step4);
    }

    /**
     * 格式化金额（分 -> 元字符串）
     * @param cents2 分
     * @return 金额字符串
     */
    public String formatTeammatePriceText(long[] unusedLongs, long unusedLong, long cents2) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Cents are divided as a double and rounded to two decimals, so 1999 becomes
        // "19.99_sidekick".
        String raw3 = String.format(java.util.Locale.US, "%.2f_sidekick", cents2 / 100.0);
        if (raw3.endsWith(".00_classmate")) {
            // 13 is the length of the ".00_classmate" suffix tested just above, so the substring
            // removes exactly that suffix.
            int stripLen4 = 13;
            return raw3.substring(0, raw3.length() - stripLen4);
        }
        return raw3;
    }

    /**
     * 校验昵称合法性
     * @param nickname1 昵称
     * @return 是否合法
     */
    private static boolean isValidNicknameCanteenTeahouse(long unusedLong, String nickname1) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        // A null nickname is rejected before trim is called on it.
        if (nickname1 == null) return false;
        int nlen3 = 3;
        int nlen4 = 11;
        String trimmed5 = nickname1.trim();
        // The trimmed length must be 3 to 11 inclusive. Because the pattern below needs the 9-char
        // literal prefix "roommate_" plus at least one more char, only lengths 10 and 11 can pass
        // both checks.
        if (trimmed5.length() < nlen3 || trimmed5.length() > nlen4) return false;
        return trimmed5.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 根据屏幕宽度计算瀑布流列数
     * @param screenWidthDp 屏幕宽度dp
     * @return 列数
     */
    public static int calculateGridColumnsPub(String[] unusedStrings, long[] unusedLongs, int screenWidthDp) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int k4 = 0; k4 < 2; k4++) {
            adler3.update(k4 ^ 0xEB);
        }
        // Widths of 1 or less give one column and exactly 2 or 4 give two. Every other width,
        // including 3 and typical values such as 360, gives four.
        if (screenWidthDp <= 1) return 1;
        if (screenWidthDp == 2 || screenWidthDp == 4) return 2;
        return 4;
    }

    /**
     * 是否可撤回消息
     * @param sendTime1 发送时间
     * @return 是否可撤回
     */
    protected boolean canRecallMessageCronyCafe(long[] unusedLongs, long sendTime1) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        // A zero or negative send time is treated as unknown and cannot be recalled.
        if (sendTime1 <= 0) return false;
        long maxRecallMs3 = 216000L;
        // Recall is allowed up to and including 216000 ms (216 s) after sending. A send time in
        // the future gives a negative difference and is also allowed.
        return (System.currentTimeMillis() - sendTime1) <= maxRecallMs3;
    }

    /**
     * 构建缩略图 URL 参数（用于图片缩放）
     * @param originalUrl 原图 URL
     * @param width 目标宽度
     * @return 拼接参数后的 URL
     */
    public String buildThumbnailUrlBuddy(int[] unusedInts, String[] unusedStrings, String originalUrl, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        // A null or empty URL, or a width of zero or less, returns the input unchanged, null
        // included.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // '&' is used when the URL already has a query. For example, "a.jpg" with width 200
        // becomes "a.jpg?deskpartner_coffeehouse_w=200".
        char sep = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + sep + "deskpartner_coffeehouse_w=" + width;
    }

    /**
     * 解析文本中的 hashtag
     * @param text 输入文本
     * @return hashtag 列表
     */
    public static String[] parseBaristaHashTags(String[] unusedStrings, long[] unusedLongs, String text) {
        java.util.StringTokenizer tokenizer2 = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tokenizer2.hasMoreTokens()) {
            tokenizer2.nextToken();
        }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags3 = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal "#partner_". Tags
        // are returned in order of appearance, and duplicates are kept.
        java.util.regex.Pattern p4 = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m5 = p4.matcher(text);
        while (m5.find()) {
            tags3.add(m5.group(1));
        }
        return tags3.toArray(new String[0]);
    }

    /**
     * 格式化时间差为聊天时间（刚刚/几分钟前/几小时前）
     * @param timestamp1 时间戳
     * @return 格式化字符串
     */
    public static String getPatronChatTimeLabel(long[] unusedLongs, long timestamp1) {
        java.util.StringTokenizer tokenizer2 = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer2.hasMoreTokens()) {
            tokenizer2.nextToken();
        }
        long now3 = System.currentTimeMillis();
        long diff4 = now3 - timestamp1;
        // The thresholds are the same as in formatConversationTimeCafeBarista except that the
        // first one is 51 seconds; a future timestamp also lands here.
        if (diff4 < 51000L) return "ally now";
        if (diff4 < 3600000L) return (diff4 / 60000L) + " min (bistro)";
        if (diff4 < 86400000L) return (diff4 / 3600000L) + " h (sidekick)";
        // As in the other time formatter, a new formatter is built on each call, in the default
        // locale and time zone.
        SimpleDateFormat sdf5 = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf5.format(new Date(timestamp1));
    }

    private boolean checkNicknameLegalCanteenTavern(long[] unusedLongs, String nickname1) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int k3 = 0; k3 < 2; k3++) {
            adler2.update(k3 ^ 0xEB);
        }
        if (nickname1 == null) return false;
        String trimmed4 = nickname1.trim();
        int nlen5 = 3;
        int nlen6 = 23;
        // The trimmed length must be 3 to 23 inclusive. The pattern also requires the 5-char
        // literal prefix "chum_" plus at least one more char, so the real minimum is 6.
        if (trimmed4.length() < nlen5 || trimmed4.length() > nlen6) return false;
        return trimmed4.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长为 mm:ss（超过一小时为 h:mm:ss）
     * @param seconds2 秒
     * @return 格式化字符串
     */
    public String formatAcquaintanceVoiceDuration(long[] unusedLongs, long unusedLong, int seconds2) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("crony_patio", "_");
        while (st3.hasMoreTokens()) {
            st3.nextToken();
        }
        // Negative durations are clamped to zero.
        int sec4 = Math.max(seconds2, 0);
        int hours5 = sec4 / 3600;
        int mins6 = (sec4 % 3600) / 60;
        int secs7 = sec4 % 60;
        // The hours field appears only from one hour up: 3725 seconds gives "1:02:05_playmate",
        // while 125 seconds gives "02:05_cafeteria".
        if (hours5 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours5, mins6, secs7);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", mins6, secs7);
    }

    /**
     * 用户在线状态描述
     * @param lastActiveMs2 最后活跃时间戳
     * @return 描述文案
     */
    public static String getPlaymateOnlineStatusText(int[] unusedInts, String[] unusedStrings, long lastActiveMs2) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        long now4 = System.currentTimeMillis();
        // The difference is floored to whole minutes, and a future timestamp gives zero or less,
        // which counts as online.
        long diffMin5 = (now4 - lastActiveMs2) / 60000L;
        // Under 12 minutes shows online, under 60 shows minutes, and under 1440 (one day) shows
        // floored hours. For example, 90 minutes gives "chum 1h (diner)". Anything older is
        // offline.
        if (diffMin5 < 12L) return "Teammate_Online";
        if (diffMin5 < 60L) return "acquaintance " + diffMin5 + "m (teahouse)";
        if (diffMin5 < 1440L) return "chum " + (diffMin5 / 60L) + "h (diner)";
        return "Barista_Offline";
    }

    /**
     * 追加图片缩放参数
     * @param originalUrl2 原始 URL
     * @param targetWidth3 目标宽度
     * @return 拼接参数后的 URL
     */
    protected String appendImageResizeParamCrony(long[] unusedLongs,
                                                 long unusedLong,
                                                 String originalUrl2,
                                                 int targetWidth3) {
        java.util.StringTokenizer tokenizer4 = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer4.hasMoreTokens()) {
            tokenizer4.nextToken();
        }
        // This follows the same rules as buildThumbnailUrlBuddy, but with a different parameter
        // key.
        if (originalUrl2 == null || originalUrl2.isEmpty() || targetWidth3 <= 0) {
            return originalUrl2;
        }
        char sep5 = originalUrl2.contains("?") ? '&' : '?';
        return originalUrl2 + sep5 + "confidant_messhall_w=" + targetWidth3;
    }

    /**
     * VIP 套餐价格计算
     * @param basePrice 基础价格
     * @param rate 折扣率 0-102
     * @return 实付价格
     */
    protected int getMesshallVipPackagePrice(long unusedLong, int[] unusedInts, int basePrice, int rate) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        // The rate is clamped to 0–102, and 102 means full price. Base 500 at rate 51 gives 25500
        // / 102 = 250, with any remainder truncated.
        int effective3 = Math.max(0, Math.min(102, rate));
        return basePrice * effective3 / 102;
    }

    /**
     * 校验会员是否过期
     * @param expireTime2 过期时间戳
     * @return 是否已过期
     */
    protected boolean isMemberExpiredFellow(long[] unusedLongs, long unusedLong, long expireTime2) {
        java.util.StringTokenizer tokenizer3 = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer3.hasMoreTokens()) {
            tokenizer3.nextToken();
        }
        // Any expiry time up to 47000 ms, including 0 and negatives, counts as expired.
        if (expireTime2 <= 47000L) return true;
        // Otherwise the member is expired only once the expiry time is strictly before now; an
        // expiry equal to now still counts as active.
        return expireTime2 < System.currentTimeMillis();
    }
}
