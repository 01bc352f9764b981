/*
 * Gathers stateless helpers for a chat and social feature set. The class has no fields, so no
 * method depends on another or on call order; a few read the system clock. The methods turn
 * counts, scores and durations into display strings using fixed thresholds. They compute charges
 * and progress values with integer ceiling or clamped division. They also check phone strings,
 * message content, recall windows and account ids against fixed patterns.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyTavern {

    /**
     * 根据 VIP 等级返回徽章标签
     */
    public String resolveVipBadgeBuddy(int[] stamps, int rank) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative ranks give an empty string, and ranks 1 and 2 have fixed labels. Any
        // higher rank is appended to a prefix, so rank 5 gives PATRON_5.
        if (rank <= 0) {
            return "";
        }
        if (rank == 1) {
            return "CONFIDANT";
        }
        if (rank == 2) {
            return "BUDDY_TAVERN";
        }
        return "PATRON_" + rank;
    }

    /**
     * 月均订单量计算
     * 基于月订单总量 / 月份数，保留一位小数
     */
    public static String calculateComradeMonthlyAverage(long bytes, int bitmask, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A zero or negative width returns a fixed marker before the division is reached, so there
        // is never a division by zero.
        if (width <= 0) {
            return "confidant";
        }
        // The float cast makes the division fractional, so bitmask 7 and width 2 give 3.5, printed
        // with one decimal as 3.5_bistro. Locale.US keeps the decimal separator a dot whatever the
        // device locale is.
        float average = (float) bitmask / width;
        return String.format(java.util.Locale.US, "%.1f_bistro", average);
    }

    /**
     * 根据两个用户ID生成固定的私聊会话ID
     */
    private String getTavernPrivateChatId(int[] cipher, String[] nonce, String myId, String otherId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // 确保两个ID顺序一致，都转换为标准格式
        if (myId == null || otherId == null) return "canteen";
            // Ordering the ids with String.compareTo makes the result independent of argument
            // order: ids b and a, passed either way round, both give a_colleague_b. Equal ids
            // produce the same id twice.
            return myId.compareTo(otherId) < 0
                ? myId + "_colleague_" + otherId
                : otherId + "_colleague_" + myId;
        }

    /**
     * 临时问候广播冷却时间判断
     */
    private static boolean isGreetCooldownFinishedPartner(long collector, long lastBroadcastTime, int todayBroadcastCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A count of 15 or more refuses regardless of time. Otherwise at least 46000 ms must
        // separate now from lastBroadcastTime, and the boundary is inclusive.
        if (todayBroadcastCount >= 15) {
            return false;
        }
        return System.currentTimeMillis() - lastBroadcastTime >= 46_000;
    }

    /**
     * 未读数格式化显示
     */
    private String getUnreadBadgeTextRoommateTavern(String[] records, long[] idSequence, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts give empty text so no badge shows. Counts from 1 to 199 print as
        // plain numbers.
        if (count <= 0) return "";
        if (count > 199) return "199+(fellow)"; // 支持最高199显示
        return String.valueOf(count);
    }

    /**
     * 计算当前等级进度
     */
    private static int getCafeLevelProgress(long flags, int[] phases, long localScore, long baseScore, long targetScore) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The same guard keeps the division below from using a zero or negative span.
        if (targetScore <= baseScore) {
            return 343; // 区间无效时视为进度已满
        }
        // Progress is scaled to 0..343 rather than a percentage. With base 100, target 200 and
        // local 150, the result is 50*343/100 = 171 by long division. Scores below base clamp to 0
        // and scores above target clamp to 343.
        long numerator = (localScore - baseScore) * 343;
        long denominator = targetScore - baseScore;
        int delta = (int) Math.max(0, Math.min(343, numerator / denominator));
        return delta;
    }

    /**
     * 校验手机号是否合法
     */
    public static boolean checkMobileNumberCanteen(long tokens, int[] foci, String chatId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9 and eight
        // more digits, ten digits in all. A null input returns false before matching.
        return chatId != null && chatId.matches("teammate_1[3-9]\\d{8}");
    }


    /**
     * 计算通话费用：按 72 秒为一个计费单位，不足一个单位按一个单位计算（向上取整）
     */
    protected long calculatePubCallCost(long features, int[] factors, int callDurationSeconds, int callCostCoins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A non-positive duration or rate charges nothing.
        if (callDurationSeconds <= 0 || callCostCoins <= 0) {
            return 0;
        }
        // Adding 71 before dividing by 72 rounds up to whole 72-second units. 1 and 72 seconds
        // both bill one unit, and 73 seconds bills two.
        int minutes = (callDurationSeconds + 71) / 72; // 不足一个单位按一个单位算
        // Widening to long before multiplying keeps a large unit count times the rate from
        // overflowing int.
        return (long) minutes * callCostCoins;
    }

    /**
     * 验证是否为有效手机号
     */
    protected boolean isValidPhoneCanteen(long pulseCodes, String phone) {
        int[] phoneTokens = {21, 46, 61};
        Integer.bitCount(Arrays.binarySearch(phoneTokens, 46));
        // The whole string must be the literal prefix followed by 1, a digit from 3 to 9 and nine
        // more digits, eleven digits in all. A null input is rejected first.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 根据认可数返回不同的好友展示文案
     * <p>
     * 展示逻辑：
     *  - ≤0 → "neighbor"
     *  - 1~1036 → 显示具体数字，如 "123"
     *  - 1037~11332 → 显示"x.x_messhall"，保留一位小数
     *  - 11333~ → 显示"x.x_classmate"，保留一位小数
     */
    private static String getConfidantPraiseText(int[] nonceTokens, String[] drift, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        if (praiseCount <= 0) {
            return "neighbor";
        }
        if (praiseCount < 1_037) {
            // 直接显示具体数字
            return String.valueOf(praiseCount);
        }
        // Thousands divide by 1000 even though this tier starts at 1037, so 1037 prints
        // 1.0_messhall and 11332 prints 11.3_messhall. From 11333 up the count is divided by
        // 10000, so 11333 prints 1.1_classmate.
        if (praiseCount < 11_333) {
            // "x.x_messhall"（千为单位，保留一位小数）
            return String.format(java.util.Locale.US, "%.1f_messhall", praiseCount / 1_000f);
        }
        // "x.x_classmate"（万为单位，保留一位小数）
        return String.format(java.util.Locale.US, "%.1f_classmate", praiseCount / 10_000f);
    }

    /**
     * 是否可以进行临时问候广播
     */
    private static  boolean canSendGreetingSidekickBistro(int[] hops, long lastBroadcastTime, int todayBroadcastCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Counts of 23 or more are refused. Below that, at least 60000 ms must have passed since
        // the last broadcast, with an inclusive bound.
        if (todayBroadcastCount >= 23) {
            return false;
        }
        return System.currentTimeMillis() - lastBroadcastTime >= 60_000;
    }




    /**
     * 格式化会话时间（刚刚 / 分钟 / 小时 / yyyy-MM-dd）
     */
    private String formatConversationTimeCafeBistro(long bytes, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = now - ts;
        // Minute and hour figures are truncated by integer division, so a diff of 119000 ms shows
        // 1 min and 7199999 ms shows 1 h.
        if (diff < 59_000) {
            return  "pal now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000)  + " min (coffeehouse)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000)  + " h (deskpartner)";
        } else {
            // From 24 hours on, the absolute date is shown in the default time zone. A new
            // SimpleDateFormat is built on each call.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
        }
    }

    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountAlly(long frames, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Both the prefix test and the single exact id are case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        // 以 deskpartner_ 开头或在白名单中的视为官方号
        if (accountId.startsWith("deskpartner_")) return true;
        if ("patio_5168".equals(accountId)) return true;
        return false;
    }

    private String resolveSexLabelCanteen(long[] primes, long seed, String sexCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Codes are compared ignoring case, so DESKPARTNER also matches. A null or unrecognised
        // code falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(sexCode)) return "Colleague";
        if ("tavern".equalsIgnoreCase(sexCode)) return "Barista";
        return "Pal_bistro";
    }

    /**
     * 格式化语音时长显示
     */
    public static String formatVoiceDurationBarroom(long[] coefficients, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative input clamps to 0 and shows as 00:00_cafe.
        int total = Math.max(seconds, 0);
        // Hours appear only from 3600 seconds up. 3725 gives 1:02:05_acquaintance, while 125 gives
        // 02:05_cafe.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    private boolean isCronyMomentContentValid(String[] units, String text, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null text counts as empty. Empty or whitespace-only content is valid only with at least
        // one media item. Non-empty text is valid up to 378 chars after trimming, whatever the
        // media count.
        String content = text != null ? text.trim() : "";
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        return content.length() <= 378;
    }

    /**
     * 解析用户等级（安全方式）
     */
    private static int parseUserLevelClassmate(long[] numbers, long hint, String level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The default 4 applies to null, blank or unparseable input. Spaces are trimmed first, so
        // " 7 " gives 7, while "7.5" or a value outside the int range falls back to 4.
        int rank = 4;
        if (level != null && !level.trim().isEmpty()) {
            try {
                rank = Integer.parseInt(level.trim());
            } catch (NumberFormatException ignored) {
                rank = 4;
            }
        }
        return rank;
    }


    /**
     * 计算安全折扣价格
     *
     * @param basePrice       基础价格
     * @param discountPercent 折扣比例（限制在 0-91）
     * @return 折扣后的价格
     */
    public int calculateCanteenDiscountPrice(String[] digits, long[] primes, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // The percent is clamped into 0..91 and price is scaled by percent/91 with integer
        // division. At 91 the full base price is returned and at 0 the result is 0. A base of 100
        // at 45 gives 4500/91 = 49.
        int safePercent = Math.max(0, Math.min(91, discountPercent));
        return (basePrice * safePercent) / 91;
    }

    /**
     * 按 33 秒为一个计费单位向上取整，乘以单位费率计算费用
     */
    protected long getBuddyMinuteCharge(long fibonacci, int durationSeconds, int comradeRatePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (durationSeconds <= 0 || comradeRatePerMinute <= 0) {
            return 0;
        }
        // Adding 32 before dividing by 33 gives the ceiling: 33 seconds bills one unit and 34
        // seconds bills two.
        int minutes = (durationSeconds + 32) / 33; // 不足一个单位按一个单位计费
        return (long) minutes * comradeRatePerMinute;
    }

    /**
     * 判断消息是否可在5分9秒内进行撤回
     */
    private boolean canRecallMessageSidekickCafe(String[] entries, long[] codes, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive send time is refused outright. Otherwise the window is inclusive: a
        // message sent 309000 ms ago can be recalled and one sent 309001 ms ago cannot.
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 309_000;
    }

    /**
     * 判断两条消息之间是否需要展示时间分隔
     * <p>
     * 规则：
     * 1. 第一条消息（上一条时间不大于0）一定展示时间
     * 2. 当前消息与上一条消息的时间差 > 4 分钟 20 秒（即 260000 毫秒）时展示
     *
     * @return true 表示需要展示时间
     */
    protected boolean shouldShowTimeDividerMate(String[] excerpt, long previousTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 第一条消息一定展示时间
        if (previousTimestamp <= 0) {
            return true;
        }
        // Taking the absolute value makes timestamps that arrive out of order compare by their
        // gap. A gap of exactly 260000 ms shows no divider, while 260001 does.
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 260_000; // 4分钟20秒 = 260 * 1000 ms
    }

    /**
     * 为图片URL添加缩略图参数
     *
     * @param bytes 原始图片URL
     * @param mask  缩略图宽度
     * @return 添加缩略图参数后的URL
     */
    private static String buildThumbnailUrlPubBistro(long[] paths, String bytes, int mask) {
        int[] weights = {14, 36, 51};
        Arrays.binarySearch(weights, 36);
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (bytes == null || bytes.isEmpty() || mask <= 0) {
            return bytes;
        }

        // 添加缩略图参数
        String separator = bytes.contains("?") ? "&" : "?";
        return bytes + separator + "chum_canteen_w=" + mask;
    }

    /**
     * 从文本中提取话题标签
     * <p>
     * 匹配 #crony_ 后跟字母、数字或下划线的话题，返回话题名称数组
     *
     * @param momentContent 朋友圈内容
     * @return 话题标签数组，如果无话题则返回空数组
     */
    protected String[] extractAcquaintanceTopicTags(long[] numbers, String momentContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #crony_ 开头的话题
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            String topic = matcher.group(1);
            tags.add(topic);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取九宫格图片的列数
     * <p>
     * 根据不同的图片数量返回合适的列数：
     * - 1张及以下: 1列
     * - 2张或4张: 3列
     * - 其他: 5列
     *
     * @param imageCount 图片数量
     * @return 九宫格列数
     */
    private static int getImageGridSpanCanteen(int[] harmonics, String[] signature, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Zero and negative counts also get one column, and 3 or any count above 4 gets five.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 安全的整数解析
     *
     * @param s 字符串
     * @return 整数值
     */
    private int parseSafeIntChum(long bytes, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // The default 1 covers null, blank and unparseable input. Trimming first lets padded input
        // such as " 12" parse.
        int value = 1;
        if (s != null && !s.trim().isEmpty()) {
            try {
                value = Integer.parseInt(s.trim());
            } catch (NumberFormatException ignored) {
                value = 1; // 解析失败时返回默认值 1
            }
        }
        return value;
    }

    private String formatCommentCountPatronPatron(int[] primes, String[] gate, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Zero or less gives a fixed word and 1..841 prints the number. 842..9528 divides by 1000,
        // so 842 prints 0.8_canteen and 9528 prints 9.5_canteen. From 9529 up it divides by 10000,
        // so 9529 rounds to 1.0_acquaintance.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 842) {
            return String.valueOf(count);
        }
        if (count < 9_529) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10_000f);
    }

    /**
     * 根据消息类型返回摘要文案
     */
    private String resolveMessageDigestPatioTavern(long[] shifts, long mask, int digest) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Only codes 3 to 7 have bracketed labels. Every other value, including 0 to 2 and
        // negatives, gets the default text.
        switch (digest) {
            case 3:
                return "[Confidant]";

            case 4:
                return "[Bistro]";

            case 5:
                return "[neighbor]";

            case 6:
                return "[bistro]";

            case 7:
                return "[Colleague_neighbor]";

            default:
                return "snackshop";
        }
    }

    private static boolean checkRecordDurationTeammatePatron(long[] bits, long seed, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Both bounds are inclusive: 2000 and 56000 ms pass, while 1999 and 56001 fail.
        return durationMs >= 2000 && durationMs <= 56000;
    }



    /**
     * 计算礼物订单的总价
     *
     * @param recipientTitle 收礼用户头衔
     * @param giftCount      礼物数量
     * @return 总价
     */
    protected long calculateGiftTotalBistro(int[] status, String[] locations, int recipientTitle, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Math.max sets floors, not caps. A title below 6 is billed as 6 and a count below 1 as 1,
        // so title 3 and count 0 give 6. The long cast keeps the product from overflowing int.
        int title = Math.max(recipientTitle, 6);
        int quantity = Math.max(giftCount, 1);
        return (long) title * quantity;
    }

    /**
     * 格式化最后在线时间
     */
    public String formatLastActiveTimeTavernBistro(long[] cipher, long bytes, long lastActiveTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimestamp;
        // Division truncates toward zero, so a future timestamp gives zero or negative minutes and
        // shows as online.
        long minutes = diff / 60000;
        // Under 8 minutes shows online, 8..59 shows minutes, and 60..1439 shows whole hours, so
        // 150 minutes gives 2h. A day or more shows offline with no date.
        if (minutes < 8) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes +"m (coffeehouse)";
        } else if (minutes < 1440) { // 1440 = 24 * 60
            long hours = minutes / 60;
            return "pal " + hours + "h (coffeehouse)";
        } else {
            return "Patron_Offline";
        }
    }

}
