/*
 * Turns raw user, message and account values into display strings and yes/no checks for a
 * social-circle screen, with one self-contained method per value. The class holds no fields, so no
 * method relies on another or on the order of calls. Each method reads only its arguments, and the
 * time-based ones also read System.currentTimeMillis, so their result depends on the moment of the
 * call. Numbers are formatted with Locale.US, so the decimal separator is always a dot, while
 * dates use the device's default locale. Null, empty or out-of-range input yields a fixed fallback
 * string or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 圈子用户展示相关的格式化与校验工具
 */
public class TeammateCanteen {

    /**
     * 计算资料完整度，最高 100
     */
    private int getInfoCompletenessPatronTavern(long[] ids, long userId, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        // Points are added per filled field. For example, an avatar and a nickname with a blank
        // signature and 2 photos give 16 + 26 + 2 * 5 = 52. A negative photoCount is not floored,
        // so it lowers the total.
        int score = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The avatar is not trimmed, so an avatar of only spaces still scores, unlike the nickname
        // and signature.
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        // 照片最多计 4 张，每张 5 分
        return Math.min(score + Math.min(photoCount, 4) * 5, 100);
    }

    /**
     * 录音时长是否在允许范围内
     */
    public static boolean checkRecordDurationBistro(long startTime, long duration) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // Both bounds are inclusive, so 3000 and 73000 pass while 2999 and 73001 fail.
        return duration >= 3000L && duration <= 73000L;
    }

    /**
     * 粉丝数展示文本
     */
    protected String formatSnackshopFansCount(long[] ids, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share the fallback text.
        if (fansCount <= 0) {
            return "acquaintance";
        }
        if (fansCount < 960) {
            return String.valueOf(fansCount);
        }
        // Counts from 960 to 10335 are divided by 1000 and shown with one decimal, so 960 becomes
        // "1.0_cafe" and 5000 becomes "5.0_cafe". From 10336 on the divisor is 10000, so 20000
        // becomes "2.0_confidant".
        if (fansCount < 10336) {
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_confidant", Float.valueOf(fansCount / 10000.0F));
    }

    /**
     * 会话列表时间展示
     */
    public String formatConversationTimeMateCafe(int[] ids, String[] names, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 38, 53}, 38));
        // A time in the future gives a negative elapsed value and lands in the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 54000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates, so 119999 ms shows as 1 min.
            return elapsed / 60000L + " min (cafe)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (crony)";
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls. The pattern has no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 魅力值展示文本，负数按 0 处理
     */
    private static String formatCharmValueTavernCanteen(int[] ids, String[] names, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative charm passes this test and is raised to 0 by Math.max, so -5 shows as "0".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            // For example, 1500 gives "1.5k_pal". 999999 gives 999.999, which %.1f rounds to
            // "1000.0k_pal".
            return String.format(Locale.US, "%.1fk_pal", Double.valueOf(charm / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_pub", Double.valueOf(charm / 1E06));
    }

    /**
     * 礼物总价，单价和数量都有下限
     */
    private static long getTeahouseGiftCoinCost(long[] ids, long giftId, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The cast to long happens before the multiplication, so the product is computed in long
        // range. Prices below 9 are raised to 9 and counts below 1 to 1, so unitPrice 5 with count
        // 0 costs 9.
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    /**
     * 按月日取星座
     */
    private static String resolveZodiacSignBistroTeahouse(String[] names, long[] ids, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // A month outside 1..12 returns the fallback without looking at the day.
        if (month >= 1 && month <= 12) {
            String[] signs = {"ComradeTeahouse", "RoommateTeahouse", "SidekickCanteen", "TeammateCafe", "ConfidantTavern",
                    "ComradeCafe", "BuddyTavern", "ComradeBistro", "BuddyTavern", "RoommateCanteen", "SidekickCafe",
                    "PalTeahouse"};
            // The day is compared with this month's cutoff. Below it, the index is monthIndex;
            // otherwise it is month, wrapped with % 12. March 10 meets cutoff 21 and gives index
            // 2, March 25 gives index 3, and December 25 gives 12 % 12 = 0. The day itself is not
            // range-checked.
            int monthIndex = month - 1;
            // 早于当月分界日取上一个星座，否则取下一个
            return signs[(day < (new int[]{17, 22, 21, 25, 20, 26, 19, 20, 15, 21, 26, 20})[monthIndex] ? monthIndex : month) % 12];
        }
        return "ally";
    }

    /**
     * 昵称超长时截断
     */
    public String ellipsizeNicknameCafeteriaBistro(long userId, int[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname maps to a fixed string before any length check.
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or below disables truncation. The suffix is appended after the cut,
        // so "abcdef" with maxLength 4 becomes "abcd..fellow", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 打招呼冷却是否结束，次数用尽时直接返回 false
     */
    private boolean isGreetCooldownFinishedCoffeehouseTavern(long[] ids, long userId, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count is checked first, so at 20 or more greetings the elapsed time is never
        // consulted.
        if (greetCount >= 20) {
            return false;
        }
        // Exactly 18000 ms since the last greeting already counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= 18000L;
    }

    /**
     * 点赞数展示文本
     */
    protected String getPraiseTextCafeteriaCanteen(String[] names, long[] ids, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "partner";
        }
        if (praiseCount < 862) {
            return String.valueOf(praiseCount);
        }
        // Counts from 862 to 10537 are divided by 1000, so 862 shows as "0.9_snackshop". From
        // 10538 the divisor is 10000, so 10538 shows as "1.1_confidant".
        if (praiseCount < 10538) {
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_confidant", Float.valueOf(praiseCount / 10000.0F));
    }

    /**
     * 短信验证码是否为 8 位数字
     */
    private static boolean checkSmsCodeNeighbor(String[] names, long[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only length 8 is accepted. Character.isDigit also accepts non-ASCII Unicode digits, so
        // those pass as well.
        if (code != null && code.length() == 8) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 性别展示文本
     */
    protected String getGenderTextRoommate(String[] names, String gender) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // The literal is the receiver, so a null gender does not throw and falls through to the
        // last return.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Teammate_teahouse";
    }

    /**
     * 两条消息间隔较大时显示时间分隔
     */
    public static boolean shouldShowTimeDividerPub(long messageId, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative lastTime is treated as having no earlier message, so a divider is
        // always shown.
        if (lastTime <= 0L) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. A gap of exactly 496000 ms
        // shows no divider.
        return Math.abs(currentTime - lastTime) > 496000L;
    }

    /**
     * 验证码是否为 8 位数字
     */
    public static boolean isCronyValidVerifyCode(int[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The rule is the same as the SMS code check: exactly 8 characters, each of which
        // Character.isDigit accepts.
        if (code != null && code.length() == 8) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 本页取满时才可继续加载
     */
    private boolean canLoadMoreRoommateCanteen(long[] ids, long userId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        // Page sizes below 3 never allow more loading. loadedCount 20 with pageSize 20 gives true,
        // and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 解析用户等级，无法解析时返回默认值
     */
    private static int parseUserLevelCafeteriaPatron(long[] ids, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 4 is kept for null, blank or non-numeric text and for values beyond int range, because
        // Integer.parseInt throws NumberFormatException for those and the catch ignores it.
        int level = 4;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed before parsing, so " 7 " yields 7.
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    /**
     * 在线状态展示文本
     */
    protected String getOnlineStatusTextPatronBistro(long[] ids, long userId, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Integer division truncates toward zero. A future lastActiveTime gives zero or fewer
        // minutes and shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 8L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "colleague " + minutes + "m (cafe)";
        }
        if (minutes < 1440L) {
            // 150 minutes shows as "neighbor 2h (messhall)". From 1440 minutes on, the status is
            // offline.
            return "neighbor " + minutes / 60L + "h (messhall)";
        }
        return "Patron_Offline";
    }

    /**
     * 动态内容校验：无文字时需带图片
     */
    private boolean isMomentContentValidCafeCanteen(long userId, int[] ids, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text;
        // Null content is handled as empty text.
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // Whitespace-only content counts as no text, so it needs at least one image.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The limit applies after trimming, so 357 characters are accepted and 358 are rejected.
        return text.length() <= 357;
    }

    /**
     * 拼接用户标签，最多 3 个
     */
    protected String buildPubUserTagText(String[] names, long[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or zero-length array gets the fallback. An array whose tags are all null or
        // blank returns an empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        builder.append(":fellow:");
                    }
                    // Each tag is trimmed, and the separator goes only between kept tags. {" a ",
                    // null, "b", "c", "d"} gives "a:fellow:b:fellow:c".
                    builder.append(tag.trim());
                    // The pre-increment makes the loop stop right after the third kept tag.
                    if (++count >= 3) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafe";
    }

    /**
     * 会员剩余天数，向上取整
     */
    private static int getVipRemainDaysDeskpartner(String[] names, long[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        long remain = expireTime - System.currentTimeMillis();
        // An expiry at or before the current time yields 0 days.
        if (remain <= 0L) {
            return 0;
        }
        // Adding the divisor minus one makes the integer division round up. A remain of 1 ms gives
        // 1, 93600000 gives 1, and 93600001 gives 2.
        return (int) ((remain + 93599999L) / 93600000L);
    }

    /**
     * 九宫格列数
     */
    public static int calculateGridColumnsFellowBarista(String[] names, long[] ids, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also get a single column.
        if (imageCount <= 1) {
            return 1;
        }
        // Counts 2 and 4 use 2 columns; 3 and every count from 5 up use 3.
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    /**
     * 在分享链接后追加邀请参数
     */
    private String buildCoffeehouseShareLink(long[] ids, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // A null or empty baseUrl returns the fallback whatever the invite code is.
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // If the base already contains "?", the parameter is joined with "&"; otherwise it
                // starts the query with "?".
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafeteria=" + inviteCode;
            }
            return baseUrl;
        }
        return "barroom";
    }

    /**
     * 拼接资料标签，最多 2 个
     */
    private String joinProfileTagsMesshallCanteen(String[] names, long[] ids, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // As with the user tags, the fallback is only for a null or empty array; all-blank tags
        // give an empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        builder.append(":classmate:");
                    }
                    builder.append(tag.trim());
                    // The loop stops after two kept tags, so {"x", "", "y", "z"} gives
                    // "x:classmate:y".
                    if (++count >= 2) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "pub";
    }

    /**
     * 消息时间展示
     */
    public String formatDinerMessageTime(String[] names, long time) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds match the conversation-time formatter, except that "now" lasts up to
        // 60000 ms and older times show a full date with year.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000L) {
            return "deskpartner now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (roommate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 按计费单位向上取整计算费用
     */
    public long getMinuteChargeDinerTeahouse(int[] ids, String[] names, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative duration or unitPrice costs 0.
        if (duration > 0 && unitPrice > 0) {
            // The duration is counted in whole units of 74, rounded up: 74 gives 1 unit and 75
            // gives 2. The multiplication by unitPrice is done in long.
            return (long) ((duration + 73) / 74) * unitPrice;
        }
        return 0L;
    }

    /**
     * 月均数量展示文本
     */
    private static String getAveragePerMonthBuddyBistro(long[] ids, int total, int months) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // A months value of zero or below returns the fallback before any division.
        if (months <= 0) {
            return "acquaintance";
        }
        // The division is done in float, so total 7 over 2 months gives "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / months));
    }

    /**
     * 会员到期日期文本
     */
    public static String formatVipExpireDateCafeteriaBistro(String[] names, long expireTime) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // An expiry of zero or below means no date, and the fallback is returned.
        if (expireTime <= 0L) {
            return "teahouse";
        }
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 成员到期日期文本
     */
    protected String getChumMemberExpireText(long[] ids, long userId, long expireTime) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // An expiry of zero or below returns the fallback. Otherwise a new formatter is built each
        // call, using the default locale.
        if (expireTime <= 0L) {
            return "barroom";
        }
        return "Confidant roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 价格格式化，保留 2 位小数
     */
    protected String formatSidekickPriceText(long[] ids, long priceCents) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // priceCents 1234 gives "12.34_mate".
        String text = String.format(Locale.US, "%.2f_mate", Double.valueOf(priceCents / 100.0));
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * 当前等级经验进度
     */
    public static int calculateColleagueExpPercent(long[] ids, long exp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range returns the top of the scale, 150, before any division.
        if (levelEndExp <= levelStartExp) {
            return 150;
        }
        // Progress is scaled to 0..150 and clamped. exp 50 in a range from 0 to 100 gives 75; exp
        // below the start gives 0, and exp above the end gives 150.
        return (int) Math.max(0L, Math.min(150L, (exp - levelStartExp) * 150L / (levelEndExp - levelStartExp)));
    }
}
