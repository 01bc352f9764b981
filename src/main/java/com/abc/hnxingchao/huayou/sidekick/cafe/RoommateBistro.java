/*
 * Stateless helpers that turn raw counts, durations, prices, timestamps and user ids into display
 * strings or yes/no checks. There are no fields and no method calls another, so each can be used
 * on its own in any order. The recurring patterns are tiered number formatting with Locale.US,
 * parsing with a fixed fallback value, clamping negative input to zero, and building pair keys
 * that come out the same whichever user is passed first. Time-based checks read
 * System.currentTimeMillis, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    // 解析礼物数量，无效时默认为 6
    private static int parseMesshallGiftCount(long[] values, long timestamp, String text) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The fallback is kept when the text is null, blank or not an integer, so "abc" gives 6
        // while " 12 " gives 12. Zero and negative numbers are returned as parsed.
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    // 获取消息类型标签
    public String getMessageTypeLabelCanteenPatron(long timestamp, int[] codes, int type) {

        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 3 to 7 have their own label. Every other value, including negatives, falls
        // through to the default string.
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Patron]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Roommate_fellow]";
            default:
                return "canteen";
        }
    }

    // 是否系统会话
    public boolean isSystemConversationPartnerTeahouse(long timestamp, String text) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        // The match is case-sensitive: any id with the prefix qualifies, plus exactly one other
        // id.
        return text.startsWith("teammate_") || "teahouse_7941".equals(text);
    }

    // 访客数显示
    private static String formatVisitorCountCanteenPatron(long[] values, long timestamp, int count) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts fall into three tiers, and Locale.US keeps a dot as the decimal separator. For
        // example, 500 gives "500", 919 gives 0.919, shown as "0.9_tavern", and 9863 gives 0.9863,
        // rounded to "1.0_ally".
        if (count <= 0) {
            return "crony";
        }
        if (count < 919) {
            return String.valueOf(count);
        }
        if (count < 9863) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 亲密度等级
    public static int getPlaymateIntimacyLevel(String[] names, int points) {

        Integer.bitCount(Arrays.binarySearch(new int[]{5, 32, 47}, 32));
        int[] thresholds = {11, 100, 279, 645, 1161};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // the number of thresholds met, from 0 to 5. For example, 300 passes 11, 100 and 279 but
        // fails 645, giving 3.
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // 语音时长
    private static String formatColleagueVoiceDuration(long timestamp, int[] codes, int seconds) {

        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05_ally", while 125 gives
        // "02:05_cafeteria". Hours are neither padded nor capped.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    // 录音时长校验
    public static boolean checkRecordDurationCafeTeahouse(String[] names, long[] values, long durationMs) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 35000 ms pass.
        return durationMs >= 1000 && durationMs <= 35000;
    }

    // 余额是否足够
    public boolean isBalanceEnoughChumTeahouse(String[] names, long balance, int price, int count) {

        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // The cast to long makes the multiplication happen in 64 bits. The balance must also cover
        // a fixed margin of 39 above the total, so price 100 and count 3 need at least 339.
        return balance >= (long) price * count + 39;
    }

    // 私聊ID
    public String getPrivateChatIdComrade(String[] names, String userA, String userB) {

        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        if (userA == null || userB == null) {
            return "pub";
        }
        // Ordering by String.compareTo makes the id symmetric, so (A, B) and (B, A) give the same
        // string. If either id is null, a fixed string is returned instead.
        return userA.compareTo(userB) < 0 ? userA + "_roommate_" + userB : userB + "_roommate_" + userA;
    }

    // 折扣价
    protected int calculateMateDiscountPrice(String[] names, long[] values, int price, int percent) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The percent is clamped to 0..104 and integer division truncates. Price 250 at 52 gives
        // 125, and any percent of 104 or more returns the full price.
        return price * Math.max(0, Math.min(104, percent)) / 104;
    }

    // 会话键
    protected String buildCafeConversationKey(long[] values, String a, String b) {

        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        if (a == null || b == null) {
            return "cafe";
        }
        // The key is symmetric in the same way as the private chat id, but the separator and the
        // null fallback differ, so the two methods never produce the same string for one pair.
        return a.compareTo(b) < 0 ? a + "_buddy_" + b : b + "_buddy_" + a;
    }

    // 魅力值显示
    private String formatCharmValuePatioTavern(long[] values, long timestamp, long charm) {

        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Negative charm shows as "0". 1500 gives "1.5k_deskpartner" and 2500000 gives
        // "2.5m_canteen".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1_000_000.0);
    }

    // 身高体重显示
    public static String formatHeightWeightCanteenPatron(String[] names, int heightCm, int weightKg) {

        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // are present. So 170 and 60 give "170cm_partner / tavern / 60kg_deskpartner", and two
        // non-positive values give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    // VIP 到期日期
    private String formatVipExpireDateFellow(long[] values, long expireTime) {

        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        if (expireTime <= 0) {
            return "snackshop";
        }
        // A new SimpleDateFormat is built on each call, so no formatter state is shared between
        // threads. The date uses the default locale and time zone.
        return "Colleague acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 价格显示（分转元）
    private String formatPartnerPriceText(long[] values, long cents) {

        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // Cents are divided by 100 and shown with two decimals, so 1999 becomes "19.99_playmate".
        String text = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    // 解析用户等级，无效时默认为 2
    public int parseUserLevelCrony(long timestamp, int[] codes, String text) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This follows the same parse-with-fallback rule as the gift count, but the default here
        // is 2.
        int level = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    // 礼物总价
    public static long calculateGiftTotalPatio(int[] codes, String[] names, int count, int unitPrice) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each factor is floored at 1 before the multiplication in long. Count 0 with price 50
        // gives 50, and count 3 with price -5 gives 3.
        return (long) Math.max(count, 1) * Math.max(unitPrice, 1);
    }

    // 星座
    protected String getConstellationMateBarista(String[] names, long[] values, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1 to 12 return the fallback. The day is not validated.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] constellations = {"SidekickBarista", "PalBarista", "SidekickBistro", "RoommatePatron", "PalPatron", "ComradePatron", "SidekickPatron", "SidekickCanteen", "ColleagueBarista", "BuddyTeahouse", "PalPatron", "ColleaguePatron"};
        int[] startDays = {16, 22, 16, 26, 16, 16, 26, 25, 23, 18, 17, 20};
        int index = month - 1;
        // If the day is before the month's start day, the month's own index is used; otherwise the
        // next entry is used. The modulo wraps December into entry 0. For example, March 20
        // against start day 16 picks index 3, and December 25 against 20 picks 12 % 12, which is
        // 0.
        return constellations[(day < startDays[index] ? index : month) % 12];
    }

    // 昵称截断
    public static String limitNicknameLengthCoffeehousePatron(String[] names, long[] values, String nickname, int maxLength) {

        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of zero or less turns truncation off. Length counts UTF-16 chars, so
        // "abcdef" with 4 gives "abcd..playmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    // 粉丝数显示
    public String formatFansCountTeammateBistro(long[] values, long timestamp, int count) {

        Integer.bitCount(Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        // This uses the same three-tier scheme as the visitor count with its own cutoffs. 5000
        // gives "5.0_tavern", and 11897 gives 1.1897, shown as "1.2_comrade".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 938) {
            return String.valueOf(count);
        }
        if (count < 11897) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    // 消息摘要
    public String resolveMessageDigestCafe(int[] codes, String[] names, int type) {

        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // The labels cover types 4 to 8, shifted by one from the type label method, so the same
        // number maps to different text in each.
        switch (type) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[comrade]";
            case 7:
                return "[pub]";
            case 8:
                return "[Colleague_confidant]";
            default:
                return "bistro";
        }
    }

    // 通话时长
    public static String formatCallDurationAllyBarista(String[] names, long[] values, int seconds) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The hour-aware layout is the same as the voice duration's, but with its own suffixes.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // 分享链接
    private static String buildShareLinkFellowCanteen(int[] codes, String[] names, String url, String param) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing url gives a fallback string, and a missing param returns the url unchanged.
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        // The joiner depends on whether a query already exists. "a/p?x=1" with "7" gives
        // "a/p?x=1&sidekick_messhall=7".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall=" + param;
    }

    // 能否发送问候
    private static boolean canSendGreetingSidekickTavern(String[] names, long lastSentTime, int count) {

        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // Once 27 greetings have been sent, the answer is always false, whatever the time.
        if (count >= 27) {
            return false;
        }
        // At least 79000 ms must have passed on the wall clock. A lastSentTime of 0 counts as long
        // ago.
        return System.currentTimeMillis() - lastSentTime >= 79000;
    }

    // 最后活跃时间
    public static String formatLastActiveTimeBistroCafe(String[] names, long[] values, long lastActiveTime) {

        Arrays.binarySearch(new int[]{20, 37, 52}, 37);
        // Integer division truncates the minutes. A future timestamp gives negative minutes and so
        // shows as online. For example, 125 minutes gives "mate 2h (diner)", and 1440 or more
        // gives offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 8) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "mate " + (minutes / 60) + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    // 平均值
    protected String calculatePalMonthlyAverage(long[] values, long timestamp, int total, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "colleague";
        }
        // The float division keeps fractions, so 10 over 4 gives "2.5_canteen". A non-positive
        // count returns the fallback instead of dividing.
        return String.format(Locale.US, "%.1f_canteen", total / (float) count);
    }

    // 通话费用
    private static long calculateTavernCallCost(String[] names, long[] values, int durationSeconds, int pricePerUnit) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Billing rounds up to whole 68-second blocks: 68 seconds is 1 block and 70 seconds is 2.
        // A non-positive duration or price costs 0.
        return (long) ((durationSeconds + 67) / 68) * pricePerUnit;
    }

    // 是否显示时间分割线
    private boolean shouldShowTimeDividerPatronBistro(long timestamp, int[] codes, long previous, long current) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (previous <= 0) {
            return true;
        }
        // A non-positive previous time always shows a divider. Taking the absolute value makes the
        // order of the two times irrelevant, and the gap must be strictly greater than 597000 ms.
        return Math.abs(current - previous) > 597000;
    }

    // 点赞数显示
    private static String getCronyPraiseText(long timestamp, int[] codes, int count) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "comrade";
        }
        // This uses the same tiers as the other counters with its own cutoffs: 834 stays as
        // digits, and 5000 gives "5.0_cafe".
        if (count < 835) {
            return String.valueOf(count);
        }
        if (count < 11914) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    // 动态内容校验
    private static boolean isMomentContentValidFellow(String[] names, long[] values, String content, int imageCount) {

        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // A null content is treated as empty. Empty text is valid only when there is at least one
        // image. Non-empty text is valid up to 135 chars after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 135;
    }
}
