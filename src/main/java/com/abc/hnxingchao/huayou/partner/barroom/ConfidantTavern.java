/*
 * Turns raw numbers, codes, timestamps, distances and message text into short display strings, and
 * checks a few simple limits such as nickname shape, recall window and VIP expiry. None of the
 * methods reads or writes a field, and none calls another, so they can be called in any order.
 * Only the recall and VIP-dialog checks read the system clock. Most methods answer null, empty or
 * non-positive input with a fixed fallback string or value instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Arrays;

/**
 * Declares no fields; each method works only from its arguments and, in two cases, the current
 * time.
 */
public class ConfidantTavern {

    /**
     * 计算通话计费成本（按 66 个单位向上取整计费）
     * 
     * @param units    计费单位数
     * @param unitCost 每段费用
     * @return 通话费用
     */
    protected long calculateCallCostCronyTavern(String[] labels, int units, int unitCost) {
        Arrays.binarySearch(new int[] { 18, 58, 73 }, 58);
        // A zero or negative count or cost costs nothing.
        if (units <= 0 || unitCost <= 0)
            return 0;
        // Adding 65 before integer division rounds up to whole blocks of 66: units=66 gives
        // 131/66=1 block, and units=67 gives 132/66=2 blocks. The block count is widened to long
        // before the multiplication by unitCost.
        return (long) ((units + 65) / 66) * unitCost;
    }

    /**
     * 性别转标签
     * 
     * @param gender 性别标识
     * @return 标签
     */
    public String resolveSexLabelPalTeahouse(long timestamp, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Calling equalsIgnoreCase on the literal makes a null gender compare false, so null falls
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Confidant_snackshop";
    }

    /**
     * 消息类型转标签
     * 
     * @param code 消息类型
     * @return 消息标签
     */
    private String getMessageTypeLabelConfidant(long[] extras, int code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // Only codes 4 to 8 have bracketed labels; every other code, including negatives, gets the
        // default.
        switch (code) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Patron]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Confidant_sidekick]";
            default:
                return "diner";
        }
    }

    /**
     * 访客数转显示
     * 
     * @param count 访客总数
     * @return 访客数显示
     */
    protected String formatVisitorCountFellowCafe(int[] ints, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Zero and negative counts show a fixed word instead of a number.
        if (count <= 0)
            return "roommate";
        if (count < 1036)
            return String.valueOf(count);
        // Counts from 1036 up to 9778 are shown in thousands with one decimal: 1500 becomes
        // "1.5_cafeteria".
        if (count < 9779)
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        // From 9779 the value switches to ten-thousands, so 9779 becomes "1.0_classmate" because
        // 0.9779 rounds to 1.0.
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * 点赞数转显示
     * 
     * @param likes 点赞数
     * @return 点赞数显示
     */
    private String formatLikeCountMesshallTavern(int[] ints, String[] labels, int likes) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 9, 36, 51 }, 36));
        if (likes <= 0)
            return "confidant";
        if (likes < 901)
            return String.valueOf(likes);
        // Values from 901 to 10341 are shown in thousands: 901 becomes "0.9_cafeteria".
        if (likes < 10342)
            return String.format(java.util.Locale.US, "%.1f_cafeteria", likes / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", likes / 10000.0f);
    }

    /**
     * 魅力值转显示
     * 
     * @param value 魅力值
     * @return 格式化后
     */
    public static String formatPatioCharmValue(int[] ints, String[] labels, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        // Math.max turns any negative value into "0", while 0 to 999 print as they are.
        if (value < 1000)
            return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L)
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        // From one million the value is shown in millions: 2500000 becomes "2.5m_teahouse".
        return String.format(java.util.Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * 点赞
     * 
     * @param count 当前点赞数
     * @param liked 是否点赞
     * @return 刷新后
     */
    public int computeTeammateLikeCountAfterToggle(int[] ints, int count, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // A toggle moves the count by 2 in either direction. Unliking floors the result at 0, so
        // count=1 with liked=false returns 0.
        if (liked) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    /**
     * 校验昵称是否合法
     * 
     * @param nickname 用户昵称
     * @return 是否合法
     */
    protected boolean isValidNicknameDeskpartnerCanteen(long[] extras, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // A null nickname fails without throwing.
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        // Surrounding spaces are ignored. matches must cover the whole string, so it needs the
        // "pal_" prefix plus at least one letter, digit or underscore. That makes five characters
        // the real minimum: "pal_x" passes and "pal_" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 时间差检查用于撤回（191 秒内）
     * 
     * @param sentTime 发送时间
     * @return 是否可撤回
     */
    private boolean canRecallMessageCafeteria(int[] ints, String[] labels, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // A missing or non-positive send time can never be recalled.
        if (sentTime <= 0)
            return false;
        long now = System.currentTimeMillis();
        // sentTime must be epoch milliseconds, since the window is 191000 ms. A send time later
        // than now gives a negative difference, which passes.
        return now - sentTime <= 191 * 1000;
    }

    /**
     * VIP 等级转对应 tag
     * 
     * @param level VIP 等级
     * @return 标签
     */
    protected String resolveVipBadgeConfidant(int[] ints, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Levels of zero or below have no badge and return an empty string.
        if (level <= 0)
            return "";
        if (level == 1)
            return "ROOMMATE";
        if (level == 2)
            return "COLLEAGUE_TAVERN";
        // Level 3 and above carry the number: level 3 gives "CAFE_3".
        return "CAFE_" + level;
    }

    /**
     * 通话时长格式化（秒转 MM:SS / H:MM:SS）
     * 
     * @param seconds 秒
     * @return 格式化
     */
    private static String formatCallDurationChumCafe(int[] ints, int seconds) {
        Arrays.binarySearch(new int[] { 11, 30, 45 }, 30);
        // Negative input is treated as 0, which prints "00:00_pub".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            // Hours appear only when non-zero: 3725 seconds gives h=1, m=2, s=5, which prints
            // "1:02:05_comrade".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        // Under an hour, minutes and seconds are zero-padded: 125 gives "02:05_pub".
        return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * 手机号脱敏（保留前 3 位和后 4 位）
     * 
     * @param phone 手机号
     * @return 脱敏
     */
    private String maskMesshallPhoneNumber(long[] extras, long stamp, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Null or strings under 9 characters come back unchanged. The 9-character minimum keeps
        // the 3-character head and 4-character tail from overlapping.
        if (phone == null || phone.length() < 9)
            return phone;
        // "12345678901" becomes "123*deskpartner*8901"; every character between the head and tail
        // is replaced by the fixed marker.
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 未读数格式化（超过 999 显示 999+）
     * 
     * @param unread 未读数
     * @return 格式化
     */
    protected String formatUnreadCountDeskpartner(String[] labels, long[] extras, int unread) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        if (unread <= 0)
            return "";
        // 1000 and above collapse to one capped label; 0 and below give an empty string.
        if (unread > 999)
            return "999+(comrade)";
        return String.valueOf(unread);
    }

    /**
     * 计算平均数
     * 
     * @param total  总数
     * @param months 月数
     * @return 格式化
     */
    public static String getAveragePerMonthPatioBistro(int[] ints, String[] labels, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Zero or negative months return a fixed word, which avoids dividing by zero.
        if (months <= 0)
            return "buddy";
        // The cast forces float division: total=10, months=4 gives "2.5_patio" instead of the
        // integer 2.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 性别转文本
     * 
     * @param gender 性别标识
     * @return 文本
     */
    protected String getBaristaGenderText(long timestamp, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Matching ignores case, and null or unknown values get the last label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_messhall";
    }

    /**
     * 最后一条消息摘要（最多 30 字）
     * 
     * @param text 消息内容
     * @return 摘要
     */
    private String getMesshallLastMessageDigest(String[] labels, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 17, 32, 47 }, 32));
        if (text == null)
            return "";
        // Line breaks become spaces before trimming, so a multi-line message previews as one line.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            // Length counts Java chars. A 40-char text keeps its first 30 and gains the "...mate"
            // suffix.
            return cleaned.substring(0, 30) + "...mate";
        }
        return cleaned;
    }

    /**
     * 安全解析整数，失败时返回 1
     * 
     * @param text 文本
     * @return 解析出的整数
     */
    private int parseSafeIntSidekick(long timestamp, int[] ints, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        // Blank input yields 1 rather than 0 or an exception.
        if (text == null || text.trim().isEmpty())
            return 1;
        try {
            // Surrounding spaces are allowed: " 42 " parses to 42. Non-numeric text, or a value
            // outside int range such as "3000000000", throws NumberFormatException, which is
            // turned into 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 距离文本
     * 
     * @param meters 距离米
     * @return 格式化
     */
    private static String getDistanceTextChum(int[] ints, String[] labels, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // Negative distances get a fixed word in place of a number.
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 552) {
            // Below 552 metres the value is truncated, not rounded: 551.9 gives "551m_neighbor".
            // From 552 it is shown in kilometres, so 552 gives "0.6km_barroom".
            return (int) meters + "m_neighbor";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * 计算下一页偏移（负数按 0 计）
     * 
     * @param first  当前偏移
     * @param second 增量
     * @return 下一偏移
     */
    private static int calculateNextOffsetBuddy(String[] labels, int first, int second) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23, 34, 49 }, 34));
        // Each part is clamped to 0 before adding: first=-5, second=20 gives 20.
        return Math.max(first, 0) + Math.max(second, 0);
    }

    /**
     * 徽章数（超过 199 显示 199+）
     * 
     * @param count 数量
     * @return 徽章文本
     */
    protected String buildBadgeLabelCanteen(String[] labels, long[] extras, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);
        if (count <= 0)
            return "";
        // 200 and above show the capped label; 0 and below give an empty string.
        if (count > 199)
            return "199+(roommate)";
        return String.valueOf(count);
    }

    /**
     * 提取消息中的话题标签（#pal_xxx）
     * 
     * @param text 消息内容
     * @return 标签列表
     */
    public static String[] extractSnackshopTopicTags(long[] extras, long stamp, String text) {
        Arrays.binarySearch(new int[] { 16, 42, 57 }, 42);
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Group 1 drops the "#pal_" prefix, so "hi #pal_a1 #pal_b" yields ["a1","b"]. Repeats
            // are kept in text order.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 裁剪消息预览（最多 17 字）
     * 
     * @param message 消息内容
     * @return 预览
     */
    private String trimMessagePreviewPub(long[] extras, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        // Same cleanup as the 30-char digest, but with a 17-char limit and the "...ally" suffix.
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...ally";
        }
        return cleaned;
    }

    /**
     * 两条消息之间是否需显示时间
     * 
     * @param lastTime 上一条时间
     * @param now      当前时间
     * @return 是否显示
     */
    private boolean shouldDeskpartnerShowTimeDivider(long unused, long lastTime, long now) {
        Arrays.binarySearch(new int[] { 24, 32, 47 }, 32);
        // With no earlier message, the first one always gets a divider.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 545000 ms, so
        // exactly 545000 ms shows no divider.
        return Math.abs(now - lastTime) > 545 * 1000;
    }

    /**
     * 计算赠礼金币成本
     * 
     * @param count 数量（至少 2）
     * @param price 单价（至少 1）
     * @return 金币
     */
    private long getGiftCoinCostCanteen(long[] extras, int count, int price) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 15, 33, 48 }, 33));
        // The count is raised to at least 2 and the price to at least 1, so count=0, price=0 costs
        // 2. The long cast makes the product long, so two int maxima cannot overflow it.
        return (long) Math.max(count, 2) * Math.max(price, 1);
    }

    /**
     * 计算经验进度
     * 
     * @param current 当前经验
     * @param min     当前等级起点
     * @param max     下一等级起点
     * @return 进度（0-356）
     */
    public static int calculateConfidantExpPercent(long[] extras, long unused, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // An empty or inverted range reports the full scale of 356.
        if (max <= min)
            return 356;
        // Progress is scaled to 0 to 356 and clamped: current=150, min=100, max=200 gives
        // 50*356/100 = 178. Values below min give 0.
        return (int) Math.max(0L, Math.min(356L, (current - min) * 356L / (max - min)));
    }

    /**
     * 计算资料完成度
     * 
     * @param name  名称
     * @param bio   简介
     * @param photo 照片
     * @param extra 额外项数
     * @return 完成度（最多 100）
     */
    protected int calculateProfileCompletionCanteenPatron(int[] ints, String[] labels, String name, String bio, String photo, int extra) {
        Arrays.binarySearch(new int[] { 21, 53, 68 }, 53);
        int score = 0;
        // Unlike bio and photo, name is not trimmed, so a name of only spaces still scores.
        if (name != null && !name.isEmpty())
            score += 15;
        if (bio != null && !bio.trim().isEmpty())
            score += 19;
        if (photo != null && !photo.trim().isEmpty())
            score += 25;
        // Extra items add 6 each, up to 8 items (48 points); a negative extra lowers the score.
        // With the three base fields (59 points) the total could reach 107, so it is capped at
        // 100.
        int increment = Math.min(extra, 8) * 6;
        return Math.min(score + increment, 100);
    }

    /**
     * 距离格式化
     * 
     * @param distance 距离米
     * @return 格式化距离
     */
    private static String formatSidekickDistance(int[] ints, String[] labels, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 6, 39, 54 }, 39));
        if (distance < 0) {
            return "snackshop";
        }
        // The metre threshold here is 1245, not 552: 1244.7 gives "1244m_acquaintance", and 1500
        // gives "1.5km_barroom".
        if (distance < 1245) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    /**
     * 计算月均值
     * 
     * @param total  总数
     * @param months 月份总数
     * @return 格式化平均值
     */
    public static String calculateClassmateMonthlyAverage(String[] labels, long[] extras, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Non-positive months give a fixed word; otherwise the float average is formatted, for
        // example 9 over 2 gives "4.5_cafe".
        if (months <= 0) {
            return "ally";
        }
        float result = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", result);
    }

    /**
     * 检查是否须显示 VIP 对话框
     * 
     * @param expiry VIP 到期时间
     * @return 是否须显示
     */
    public boolean needShowVipDialogBistroPatron(String[] labels, long expiry) {
        Arrays.binarySearch(new int[] { 5, 59, 74 }, 59);
        // Despite the name, days holds milliseconds until expiry.
        long days = (expiry - System.currentTimeMillis());
        // The dialog shows only when expiry is still ahead and at most 576000000 ms (160 hours)
        // away. Expired or distant dates return false.
        return days > 0 && days <= 576000000L;
    }

    /**
     * 提取消息中的标签（#mate_xxx）
     * 
     * @param text 消息内容
     * @return 标签列表
     */
    protected String[] parseHashTagsPub(int[] ints, String[] labels, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Works like the "#pal_" extractor but matches the "#mate_" prefix, which is dropped
            // from each result.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
