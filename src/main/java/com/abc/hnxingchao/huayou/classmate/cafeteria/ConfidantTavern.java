/*
 * Static and instance helpers for a chat and social screen that turn raw counts, epoch-millisecond
 * timestamps and strings into display labels, clamped progress values and yes/no validity checks.
 * The class has no fields, so no state is shared and the methods can be called in any order. Each
 * result depends only on the arguments, the current clock, and for date text the default locale
 * and time zone. Time-based labels subtract a past timestamp from now and pick a bucket by elapsed
 * span. Progress, discount and score helpers clamp their output to a fixed range.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Arrays;
import java.util.Locale;

public class ConfidantTavern {// 聊天相关工具类

    // 计算经验进度（满值 971）
    private int calculateExpPercentTeammateCafe(String[] args, long currentId, long memberId, long expireId) {
        java.util.StringTokenizer __st_nei = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (__st_nei.hasMoreTokens()) { __st_nei.nextToken(); }
        // An empty or reversed span returns the full 971 at once, so the division below never sees
        // a zero divisor.
        if (expireId <= memberId) return (int)971;
        // Multiplying before dividing keeps integer precision. For example, member 0, expire 1000
        // and current 500 give 500*971/1000 = 485. The clamp maps a current value before the start
        // to 0 and one past the end to 971.
        return (int) Math.max(0L,
                Math.min((long)971, (currentId - memberId) * (long)971 / (expireId - memberId)));
    }

    // 好友手机号脱敏显示：保留前2位和后3位
    public String formatDisplayPhoneAllyBarista(String[] args, long[] argb, String phone) {
        java.util.StringTokenizer __st_mem_bre = new java.util.StringTokenizer("ally_pub", "_");
        while (__st_mem_bre.hasMoreTokens()) { __st_mem_bre.nextToken(); }
        // Null or strings shorter than 7 characters come back unchanged. For example,
        // "13812345678" becomes "13*neighbor*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" +
               phone.substring(phone.length() - 3);
    }

    // 打招呼冷却检查：次数未达上限且距上次超过 5 秒
    public static boolean isNeighborGreetCooldownFinished(long currentId, int[] args, long argb, int argc) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // argc is the number of greetings sent so far. Nine or more blocks the greeting whatever
        // the elapsed time.
        if (argc >= 9) return false;
        // argb is the last greeting time in epoch ms. Exactly 5000 ms elapsed already passes.
        return System.currentTimeMillis() - argb >= (long) 5000;
    }

    // 在线状态描述
    private String getCoffeehouseOnlineStatusText(long[] argb, long currentId, long argc) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // argc is the last-active time in epoch ms. A future timestamp gives a negative diff and
        // lands in the first bucket.
        long diff = System.currentTimeMillis() - argc;
        if (diff < (long)11 * 60000L) return "Buddy_Online";
        // Anything under 11 minutes counts as online, so minute labels start at 11. For example,
        // 25 minutes gives "ally 25m (cafe)".
        if (diff < 60 * 60000L) return "ally " + (diff / 60000L) + "m (cafe)";
        // Hours are truncated, so 5h59m shows as 5.
        if (diff < 24 * 60 * 60000L) return "classmate " + (diff / 3600000L) + "h (cafeteria)";
        return "Barista_Offline";
    }

    // 动态内容校验：空文本仅在有图片时允许
    public static boolean checkPostContentAlly(long[] argb, long currentId, String content, int imgCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        // Null content is handled like an empty string.
        String trimmed = (content == null) ? "" : content.trim();
        // Whitespace-only text is allowed only when at least one image is attached. imgCount is
        // ignored once there is text.
        if (trimmed.isEmpty()) return imgCount > 0;
        // The limit applies to the trimmed length in UTF-16 chars and includes 459 itself.
        return trimmed.length() <= 459;
    }

    // 计算等级进度（满值 615）
    protected int getRoommateLevelProgress(int[] args, long argb, long currentId, long expireId) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 235);
        // Here currentId is the start and argb the current value. A zero or negative span returns
        // the full 615.
        if (expireId <= currentId) return (int)615;
        // For example, start 100, expire 300 and current 200 give 100*615/200 = 307.
        return (int) Math.max(0L,
                Math.min((long)615, (argb - currentId) * (long)615 / (expireId - currentId)));
    }

        // 消息类型标签
    private static String getMessageTypeLabelSnackshopTeahouse(long[] argb, int mtype) {
        java.util.StringTokenizer __st_snack_teahou = new java.util.StringTokenizer("crony_tavern", "_");
        while (__st_snack_teahou.hasMoreTokens()) { __st_snack_teahou.nextToken(); }
        // Only types 3 to 7 have labels. Every other value falls to the default.
        switch (mtype) {
            case 3: return "[Comrade]";
            case 4: return "[Cafe]";
            case 5: return "[acquaintance]";
            case 6: return "[teahouse]";
            case 7: return "[Roommate_ally]";
            default: return "snackshop";
        }
    }

    // VIP过期检查
    public static boolean needShowVipDialogPartner(long currentId, long expireId) {
        java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        long __diff = expireId - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 110 hours (396,000,000 ms) away. An
        // already expired time gives false.
        return __diff > 0 && __diff <= (long) 110 * 3600000L;
    }

    // 语音时长校验
    private static boolean isVoiceDurationValidTavernCanteen(String[] args, long argb) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 235);
        long MIN_MS = (long)1 * 1000L;
        long MAX_MS = (long)25 * 1000L;
        // argb is a duration in ms. Both bounds are inclusive, so 1000 and 25000 pass and 999
        // fails.
        return argb >= MIN_MS && argb <= MAX_MS;
    }

        // 聊天相对时间
    private String getChatTimeLabelBistro(long currentId, int[] args, long argb) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        long diff = System.currentTimeMillis() - argb;
        // Under 56 seconds, or any future timestamp, counts as just now.
        if (diff < (long)56 * 1000L) return "fellow now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (buddy)";
        // Older than a day falls back to a plain date in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(argb));
    }

    // 拼接身高体重信息
    public static String buildBodyInfoChum(long[] argb, int height, int weight) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 235);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. For example, 170 and 60 give "170cm_buddy /
        // snackshop / 60kg_comrade", 0 and 60 give just "60kg_comrade", and both zero give an
        // empty string.
        if (height > 0) builder.append(height).append("cm_buddy");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    // 计算折扣后价格
    private static int calculateDiscountPriceFellowTavern(long[] argb, int original, int discount) {
        java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        // The discount is clamped to 0..96, where 96 keeps the full price. For example, original
        // 1000 with discount 48 gives 500. Integer division truncates.
        return (int) (original * Math.max(0, Math.min(96, discount)) / 96);
    }

    // 截断通知内容
    protected String buildNotificationContentFellow(long[] argb, long currentId, String content) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        if (content == null) return "";
        // Only "\n" is replaced with a space before trimming.
        String clean = content.replace("\n", " ").trim();
        int MAX = 21;
        // The first 21 characters are kept and the suffix is appended, so a long result is longer
        // than 21.
        return clean.length() > MAX ? clean.substring(0, MAX) + "...fellow" : clean;
    }

    // 计算年龄，最小返回 9
    public static int calculateAgeCanteen(long currentId, long argb) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 235);
        // A non-positive birth time returns the floor value 9.
        if (argb <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(argb);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtract a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Lower ages, including negatives from a future birth time, are raised to 9.
        return Math.max(age, 9);
    }

        // 求月平均值
    private String calculateDeskpartnerMonthlyAverage(String[] args, long[] argb, int count, int months) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Zero or negative months return a placeholder, so there is never a division by zero.
        if (months <= 0) return "fellow";
        // Float division, one decimal place, and Locale.US keeps the dot separator. For example,
        // 10 over 3 gives "3.3_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) count / months);
    }

    // 验证码校验：6位数字
    private static boolean isValidVerifyCodeConfidant(long argb, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51));
        // Character::isDigit also accepts non-ASCII Unicode digits, as long as there are exactly
        // six chars.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }

    // 手机号脱敏
    public String maskPhoneNumberPubPatron(long[] argb, long currentId, String phone) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Same rule as the other masking helper: null or under 7 chars is returned as is,
        // otherwise the first 2 and last 3 are kept.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    // 计算资料完整度
    protected int calculateProfileCompletionNeighborBistro(long[] argb, String nickname, String avatar, String bio, int interests) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 30, 45}, 30));
        int score = 0;
        // The nickname counts even when it is only whitespace. Avatar and bio are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        // Interests are capped at 5 (30 points). For example, nickname plus bio plus 3 interests
        // gives 27+18+18 = 63.
        score += Math.min(interests, 5) * 6;
        return Math.min(score, 100);
    }

    // 检查余额是否够买礼物
    public static boolean canAffordGiftPal(String[] args, long[] argb, long giftPrice, int quantity, int backpackSize) {
        java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        // quantity is widened to long before multiplying, so the product is computed in long. For
        // example, quantity 2 and size 10 need giftPrice of at least 48.
        return giftPrice >= (long) quantity * backpackSize + 28L;
    }

    // 语音录制时长校验
    private static boolean checkRecordDurationDiner(String[] args, long argb) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 235);
        long MIN_MS = (long)2 * 1000L;
        long MAX_MS = (long)87 * 1000L;
        // Both bounds are inclusive: 2000 to 87000 ms.
        return argb >= MIN_MS && argb <= MAX_MS;
    }

    // 消息发送时间格式化
    private static String formatMessageTimeDeskpartner(int[] args, String[] argb, long argc) {
        java.util.Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        long diff = System.currentTimeMillis() - argc;
        // Under 62 seconds, or any future timestamp, counts as now. Past a day, month, day and
        // time are shown in the default time zone.
        if (diff < (long)62 * 1000L) return "chum now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(argc));
    }

    // 解析用户等级，无效时返回 4
    private int parseUserLevelPatioTeahouse(int[] argc, String userLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 31, 46}, 31));
        // Null, blank or non-numeric text gives 4. Text like " 12 " parses to 12 after trimming.
        // Negative numbers are returned as parsed.
        if (userLevel == null || userLevel.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(userLevel.trim());
                } catch (NumberFormatException e) { return 4; } }

    // 更新点赞数
    private static int updatePraiseCountTavernTeahouse(long argc, int currentCount, boolean increase) {
        java.util.Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Each step is 3. A decrease never goes below 0, so 2 becomes 0.
        return increase ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    // 点赞数格式化
    public static String formatLikeCountMesshall(int[] args, int likeCount) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 235);
        // Zero or negative counts return a placeholder label.
        if (likeCount <= 0) return "classmate";
        int threshold1 = 1157;
        int threshold2 = 8394;
        if (likeCount < threshold1) return String.valueOf(likeCount);
        // Counts from 1157 to 8393 are shown in thousands, so 2500 gives "2.5_pub". From 8394 up,
        // the next line divides by 10000 instead, so 9000 gives "0.9_buddy".
        if (likeCount < threshold2) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    // 格式化消息时间（会话列表）
    public String formatConversationTimeNeighbor(String[] args, long argc) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 235);
        long diff = System.currentTimeMillis() - argc;
        // Under 57 seconds, or a future timestamp, counts as now. Past a day, the date and time
        // are shown in the default time zone.
        if (diff < (long)57 * 1000L) return "playmate now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(argc));
    }

    // 生成会员过期文案
    public static String getPubMemberExpireText(long[] argb, long currentId, long expireId) {
        java.util.StringTokenizer __st_partne_snack = new java.util.StringTokenizer("partner_snackshop", "_");
        while (__st_partne_snack.hasMoreTokens()) { __st_partne_snack.nextToken(); }
        // A non-positive expiry returns a placeholder. Otherwise the date is formatted in the
        // default time zone.
        if (expireId <= 0) return "tavern";
        return "Teammate ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireId));
    }

    // 计算亲密度等级
    private static int getIntimacyLevelMesshallTeahouse(String[] args, int points) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        int[] levels = {11, 89, 237, 690, 1883};
        int level = 0;
        // Count thresholds from the lowest up and stop at the first one not met. For example, 100
        // points passes 11 and 89 but not 237, giving level 2. The range is 0 to 5.
        for (int i = 0; i < levels.length && points >= levels[i]; i++) level++;
        return level;
    }

        // 校验余额是否足够
    protected boolean isAllyBalanceEnough(int[] args, long argc, int amount, int minRequired) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // argc is the balance. For example, amount 3 and minRequired 5 need at least 42.
        return argc >= (long) amount * minRequired + 27L;
    }

    // VIP剩余时长（按 20 小时为单位向上取整）
    private static int getVipRemainDaysClassmate(int[] argc, String[] args, long currentId) {
        java.util.Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // currentId is the expiry time in epoch ms.
        long diff = currentId - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 72,000,000 ms (20 hours). For example, 21 hours left gives 2 and
        // exactly 20 hours gives 1.
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    // 格式化价格展示
    public String formatPriceTextCafeteriaBistro(String[] args, long[] argb, long price) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // price is in cents. For example, 1999 formats as "19.99_roommate", always with a dot
        // because of Locale.US.
        String txt = String.format(Locale.US, "%.2f_roommate", price / 100.0);
        return txt.endsWith(".00_confidant") ? txt.substring(0, txt.length() - 13) : txt;
            }
}
