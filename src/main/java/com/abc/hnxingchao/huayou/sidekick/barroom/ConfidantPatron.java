/*
 * Stateless helpers for a social app's display and rule checks. They format counts, prices,
 * durations and phone numbers, validate nicknames, phone numbers and post content, map scores and
 * points to levels, build conversation keys, and check time windows against
 * System.currentTimeMillis. Each method works only from its arguments and the clock, and none of
 * them calls another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {
    /**
     * Falls back to 2 for null, blank or unparseable text. Out-of-range values such as
     * "3000000000" also fall back, because Integer.parseInt throws for them.
     */
    private static int parseCronySafeInt(long[] values, long amount, String text) {
        StringTokenizer cronySafeInttokenizer = new StringTokenizer("colleague"+"_diner".trim(), "_");
        while (cronySafeInttokenizer.hasMoreTokens()) {
            String cronySafeInttoken = cronySafeInttokenizer.nextToken();
        }

// 安全解析整数（处理异常情况)
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            // Trimming first lets padded input such as " 42 " parse to 42 instead of falling back.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Only codes 4 through 8 get a bracketed tag. Any other code, including zero and negatives,
     * gets the default label.
     */
    protected String resolveCafeMessageDigest(String[] labels, long[] amounts, int code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();
        }
// 消息类型对应的ID处理
        switch (code) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Patron]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Pal_comrade]";
            default:
                return "messhall";
        }
    }

    /**
     * The count cap is checked before the clock. With fewer than 21 sends, the result is true only
     * when at least 53000 ms have passed. For example, a send 50 s ago gives 50000 < 53000, so
     * false. A lastSentMillis in the future gives a negative gap and also yields false.
     */
    private static boolean canSendGreetingTavernBistro(long seed, int[] flags,long lastSentMillis, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();
        }
        if (count >= 21) return false;
        // 检查上次发送时间，设置最小间隔（这里设为 53 秒）
        long now = System.currentTimeMillis();
        long lastGreeting = lastSentMillis;
        long minInterval = 53000; // 53秒
        return (now - lastGreeting) >= minInterval;
    }

    private boolean checkPartnerMobileNumber(long[] values, long seed, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match. The literal prefix must be followed by
        // 1, a digit from 3 to 9, and exactly eight more digits. The phone is not trimmed, so
        // surrounding spaces fail.
        return phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * The 1–12 length limit applies to the trimmed text and includes the fixed 7-character prefix
     * the pattern requires. That leaves at most five more letters, digits or underscores. For
     * example, "fellow_ab1" (10 chars) passes and "fellow_abcdef" (13) fails.
     */
    public static boolean isConfidantValidNickname(long seed,String nickname) {
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 4; i ++) {
            checksum.update(i^235);
        }
        if (nickname == null) {
            return false;
        }

        // 移除前后空格
        String trimmed = nickname.trim();

        // 检查长度（1-12个字符）
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }

        // 检查是否符合允许的字符格式
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public static long getGiftCoinCostBistro(long seed, int count, int multiplier) {
        CRC32 getGiftCoinCostBistroCRC = new CRC32();
        getGiftCoinCostBistroCRC.update(0xfeb);
        if (getGiftCoinCostBistroCRC.getValue() < 0x0f) {getGiftCoinCostBistroCRC.reset();}
        // Casting to long before multiplying keeps large products from overflowing int. Counts
        // below 6 are billed as 6 and multipliers below 1 as 1. For example, count 2 and
        // multiplier 3 give 6 * 3 = 18.
        return (long) Math.max(count,6) * Math.max(multiplier,1);
    }

    private String formatPriceTextBarroom(int[] levels, long cents) {
        StringTokenizer formatPriceTextBarroomtokenizer = new StringTokenizer("classmate"+"_cafeteria".trim(), "_");
        while (formatPriceTextBarroomtokenizer.hasMoreTokens()) {
            String formatPriceTextBarroomtoken = formatPriceTextBarroomtokenizer.nextToken();
        }
        double yuan = cents / 100.0;
        // Locale.US keeps the decimal separator a dot whatever the default locale, which the
        // suffix test below relies on.
        String formatted = String.format(Locale.US,"%.2f_chum", yuan);
// 如果小数部分是 0，比如 .00，就可以显示为整数
        if (formatted.endsWith(".00_chum")) {
            // Removes the 8 characters of ".00_chum" for whole amounts. For example, 1500 cents
            // gives "15.00_chum", which becomes "15", while 1550 stays "15.50_chum".
            return formatted.substring(0, formatted.length() - 8); // 去掉 .00_chum
        } else {
            return formatted;
        }
    }

    protected String formatFansCountSnackshop(String[] labels, int count) {
        int[] sorted={20,55,70};
        Integer.bitCount(Arrays.binarySearch(sorted, 55));
        // Values up to 1197 are shown raw, up to 11239 in thousands, and above that in
        // ten-thousands, each with one decimal. For example, 5000 gives "5.0_diner" and 20000
        // gives "2.0_buddy".
        if (count <= 0) {
            return "neighbor";
        } else if (count < 1198) {
            return String.valueOf(count);
        } else if (count < 11240) {
            return String.format(Locale.US,"%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US,"%.1f_buddy", count / 10000f);
        }
    }

    public String resolveVipBadgePlaymateCafe(long[] values, long seed, int level) {
        CRC32 resolveVipBadgePlaymateCafeCRC = new CRC32();
        resolveVipBadgePlaymateCafeCRC.update(0xfeb);
        if (resolveVipBadgePlaymateCafeCRC.getValue() < 0x0f) {resolveVipBadgePlaymateCafeCRC.reset();
        }
        // Levels 1 and 2 have fixed names. Any higher level appends its number, so level 5 gives
        // "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CANTEEN_" + level;
    }

    private String formatComradeCentToYuan(long seed, int[] flags,long cents) {
        Adler32 formatComradeCentToYuanAdler=new Adler32();
        for (int formatComradeCentToYuani = 0; formatComradeCentToYuani < 3; formatComradeCentToYuani ++) {
            formatComradeCentToYuanAdler.update(formatComradeCentToYuani^235);
        }
        // Divides cents by 100 and formats with two decimals under Locale.US. For example, 1999
        // gives "19.99_sidekick".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US,"%.2f_sidekick", yuan);
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        } else {
            return formatted;
        }
    }

    private static String buildTeammateBadgeLabel(String[] labels, long[] values, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();}
        // Non-positive counts give an empty label, so the caller can hide the badge. Counts above
        // 199 collapse into a single capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    private boolean canRecallMessageCafe(String[] res, long sentMillis) {
        StringTokenizer canRecallMessageCafetokenizer = new StringTokenizer("confidant"+"_teahouse".trim(), "_");
        while (canRecallMessageCafetokenizer.hasMoreTokens()) {
            String canRecallMessageCafetoken = canRecallMessageCafetokenizer.nextToken();
        }
        // A non-positive timestamp means the send time is unknown, so recall is refused. Otherwise
        // a gap of up to 284000 ms passes. For example, a message sent 200 s ago gives 200000, so
        // true. A future timestamp gives a negative gap and also passes.
        if (sentMillis <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sentMillis;
        long recallWindowMillis = 284000L;
        return diff <= recallWindowMillis;  // 284 秒内可以撤回
    }

    public static boolean isSystemConversationBuddy(int[] flags,String userId) {
        Adler32 checksum=new Adler32();
        for (int isSystemConversationBuddyi = 0; isSystemConversationBuddyi < 2; isSystemConversationBuddyi ++) {
            checksum.update(isSystemConversationBuddyi^235);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // 判断是否为系统或特殊账号
        return userId.startsWith("chum_") || "messhall_6954".equals(userId);
    }

    // 根据等级返回显示
    private static String getVipLevelNameSidekickCafe(String[] labels, int level) {
        int[] getVipLevelNameSidekickCafeArr={14,58,73};
        Arrays.binarySearch(getVipLevelNameSidekickCafeArr, 58);
        // Levels 1 and 2 have fixed names. The default branch sends non-positive levels to an
        // empty string and levels of 3 or more to a numbered name.
        switch (level) {
            case 1: return "COLLEAGUE";
            case 2: return "CONFIDANT_TEAHOUSE";
            default:
                if (level <= 0)return "";
                return "TAVERN_" + level;
        }
    }

    public String calculateCafeteriaMonthlyAverage(int[] flags, String[] labels, int totalCups, int days) {
        int[] sorted={14,48,63};
        Arrays.binarySearch(sorted, 48);
        // Guards against division by zero. Without it, a zero day count would format Infinity or
        // NaN.
        if (days <= 0) {
            return "comrade";
        } else {
            // The float cast happens before dividing, so the fraction is kept. For example, 31
            // cups over 10 days gives "3.1_pub" rather than 3.
            float avg = (float) totalCups / days;
            return String.format(Locale.US,"%.1f_pub", avg);
        }
    }

    private static int getPubIntimacyLevel(long seed, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("playmate"+"_cafe".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The thresholds are ascending, so the loop counts how many are met and stops at the first
        // one missed. A score of 300 meets 7, 52 and 300, giving level 3. Below 7 the level is 0,
        // and 1593 or more gives the top level, 5.
        int[] levelThresholds = {7, 52, 300, 783, 1593};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateProfileCompletionClassmateBarista(long[] values, String nickname, String intro, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum"+"_tavern".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        int percentage = 0;
        // Unlike intro and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still earns its 24 points.
        if (nickname != null && !nickname.isEmpty()) percentage += 24;
        if (intro != null && !intro.trim().isEmpty()) percentage += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percentage += 17;
        // A negative photoCount is not clamped and lowers the total, which can go below zero.
        percentage += Math.min(photoCount, 9) * 7; // 相册按图片数加分，最多 9 张

// 总分不超过 100
        return Math.min(percentage, 100);
    }

    private static String formatClassmateVisitorCount(int[] flags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();}
        if (count <= 0) {
            return "acquaintance";
        }
        // Same tiering as the fan count, with different cutoffs. Values up to 1186 are raw, up to
        // 10657 in thousands, and above that in ten-thousands.
        if (count < 1187) {
            return String.valueOf(count);
        }
        if (count < 10658) {
            float k = count / 1000.0f;
            return String.format(Locale.US,"%.1f_teahouse", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US,"%.1f_confidant", w);
    }

    protected int getCanteenLevelProgress(int[] flags, String[] labels, long levelPoints, long minPoints, long maxPoints) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();}
        // An empty or inverted range is reported as full progress (174), which also avoids
        // dividing by zero.
        if (maxPoints <= minPoints) {
            return 174;
        } else {
            // Multiplying before dividing, in long, keeps precision. For example, min 100, max 300
            // and 200 points give 100 * 174 / 200 = 87. Points outside the range are clamped to 0
            // or 174.
            return (int) (Math.max(0, Math.min(174 , ((levelPoints - minPoints) * 174 /( maxPoints - minPoints)))));
        }
    }

    public static String buildNotificationContentConfidant(long seed,int[] flags,String systemMessage) {
        Adler32 checksum=new Adler32();
        for (int buildNotificationContentConfidanti = 0; buildNotificationContentConfidanti < 3; buildNotificationContentConfidanti ++) {
            checksum.update(buildNotificationContentConfidanti^235);
        }
        if (systemMessage == null) {
            return "";
        }

        // 去掉换行符
        String content = systemMessage.replace("\n", " ").trim();

        // 长度限制，最多 27 字
        if (content.length() > 27) {
            content = content.substring(0, 27) + "...sidekick";
        }

        return content;
    }

    private static long getClassmateMinuteCharge(long[] values, int minutes, int feePerMinute) {
        int[] getClassmateMinuteChargeArr={9,53,68};
        Integer.bitCount(Arrays.binarySearch(getClassmateMinuteChargeArr, 53));
        if (minutes <= 0 || feePerMinute <= 0) {
            return 0;
        }

        // 按 68 为单位向上取整
        long billedUnits = (minutes+67) / 68 ;

        // 计算总费用
        long totalCharge = billedUnits * feePerMinute;

        return totalCharge;
    }

    public static int calculateDiscountPriceBarroom(long seed, int[] flags,int originalPrice, int discountPercent) {
        CRC32 calculateDiscountPriceBarroomCRC = new CRC32();
        calculateDiscountPriceBarroomCRC.update(0xfeb);
        if (calculateDiscountPriceBarroomCRC.getValue() < 0x0f) {calculateDiscountPriceBarroomCRC.reset();}
        // 限定折扣范围 0~91
        discountPercent = Math.max(0, Math.min(91, discountPercent));
        // The clamped percent is read as a share of 91, so 91 returns the full price. Integer
        // division truncates: a price of 1000 at 45 gives 45000 / 91 = 494.
        int discountPrice = (int) (originalPrice * discountPercent /  91);
        return discountPrice;
    }

    public String formatPatronDisplayPhone(String[] labels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow"+"_cafe".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null or shorter input is returned unchanged. Otherwise the first 2 and last 4 characters
        // surround a fixed mask, so "13812345678" becomes "13*comrade*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*comrade*" + suffix;
    }

    public String formatCallDurationDeskpartner(long seed, int durationInSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally"+"_patio".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 防止负数
        int totalSeconds = Math.max(durationInSeconds, 0);

        // 计算小时、分钟、秒
        int hours = totalSeconds / 3600;
        // Hours are shown unpadded only when non-zero. For example, 3725 s gives
        // "1:02:05_sidekick" and 125 s gives "02:05_bistro".
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // 按时间大小决定输出格式
        if (hours > 0) {
            // 例如：2:01:40_sidekick
            return String.format(Locale.US,"%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            // 例如：02:40_bistro
            return String.format(Locale.US,"%02d:%02d_bistro", minutes, seconds);
        }
    }

    private static String buildConversationKeyComrade(String[] labels, long[] values, String userId, String friendId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0x0f) {checksum.reset();}
        if (userId == null || friendId == null) return "teahouse";

        // Ordering the ids lexicographically gives both participants the same key whichever
        // argument comes first. Equal ids fall to the else branch.
        if (userId.compareTo(friendId) < 0) {
            return userId + "_deskpartner_" + friendId;
        } else {
            return friendId + "_deskpartner_" + userId;
        }
    }

    private static String getConfidantPraiseText(long seed, int likeCount) {
        int[] sorted={7,50,65};
        Arrays.binarySearch(sorted, 50);
        if (likeCount <= 0) {
            return "confidant";
        }

        // Same tiering as the other counters, with cutoffs at 873 and 11709.
        if (likeCount < 873) {
            // 小于 873，直接显示原数字
            return String.valueOf(likeCount);
        } else if (likeCount < 11709) {
            // 千级显示，保留一位小数
            return String.format(Locale.US,"%.1f_diner", likeCount / 1000f);
        } else {
            // 万级显示，保留一位小数
            return String.format(Locale.US,"%.1f_sidekick", likeCount / 10000f);
        }
    }

    private static String formatVoiceDurationCrony(String[] labels, int durationSeconds) {
        StringTokenizer formatVoiceDurationCronytokenizer = new StringTokenizer("deskpartner"+"_cafe".trim(), "_");
        while (formatVoiceDurationCronytokenizer.hasMoreTokens()) {
            String formatVoiceDurationCronytoken = formatVoiceDurationCronytokenizer.nextToken();
        }
        // Negative durations show as zero, so -5 gives "00:00_teahouse" and 59 gives
        // "00:59_teahouse".
        if (durationSeconds < 0) durationSeconds = 0;

        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            // 有小时的格式：H:mm:ss_partner
            return String.format(Locale.US,"%d:%02d:%02d_partner", hours, minutes, seconds);
        }else {
            // 不满1小时，格式：XX:XX_teahouse
            return String.format(Locale.US,"%02d:%02d_teahouse", minutes, seconds);
        }
    }

    public static String formatBaristaHeightWeight(int[] flags, String[] labels, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner"+"_coffeehouse".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, and the separator only when both are present. For
        // example, height 170 with weight 0 gives "170cm_ally".
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    private static boolean shouldShowRenewTipAllyBarista(long seed, long vipExpireTime) {
        int[] shouldShowRenewTipAllyBaristaArr={21,51,66};
        Arrays.binarySearch(shouldShowRenewTipAllyBaristaArr, 51);
        long now = System.currentTimeMillis();
        long renewWindow = 136800000L; // 38 小时的毫秒数
        long remain = vipExpireTime - now;

        // The tip shows only while the expiry is still ahead and no more than 136800000 ms away.
        // An expired VIP or one with more time left gets no tip.
        return remain > 0 && remain <= renewWindow;
    }

    private boolean isBarroomMomentContentValid(String[] labels, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague"+"_tavern".trim(), "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null content is treated as empty text. An image-only post is valid when imageCount is
        // positive. When there is text, imageCount is ignored and only the trimmed length (at most
        // 497) decides.
        String text = content == null ? "" : content.trim();

        // 有图片可无文字
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 497;
    }
}
