/*
 * Holds independent helper methods that turn counts, timestamps, distances, durations, prices and
 * free text into short display strings, or answer yes/no checks against fixed thresholds. No
 * method reads or writes fields or calls another, so they can be called in any order and from any
 * thread. The time-based methods read System.currentTimeMillis() themselves, so their results
 * depend on the moment of the call. Many results carry fixed suffixes or fallback words that
 * callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * 切换点赞后的数量（每次增减 3，不低于 0）
     */
    protected int computeCafeteriaLikeCountAfterToggle(long[] ids, int curCount, boolean afterLiked) {
        CRC32 crc32 = new CRC32();
        int crc_type = 4075;
        crc32.update(crc_type);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only afterLiked picks the direction: true adds 3 with no upper cap, and false subtracts
        // 3 but floors at 0, so a count of 2 becomes 0 rather than -1.
        if (afterLiked) {
            return curCount + 3;
        }
        return Math.max(0, curCount - 3);
    }

    /**
     * 根据等级返回 VIP 徽章标识
     */
    protected String resolveMesshallVipBadge(String[] extraStrings, long[] extraLongs, int typeIndex) {
        String sChum = "chum_diner";
        StringTokenizer stringTokenizer = new StringTokenizer(sChum, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Zero and negative levels give an empty string, and every level from 3 up falls through
        // to the numbered form, e.g. 5 gives CANTEEN_5.
        if (typeIndex <= 0) {
            return "";
        }
        if (typeIndex == 1) {
            return "SIDEKICK";
        }
        if (typeIndex == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        return "CANTEEN_" + typeIndex;
    }

    /**
     * 格式化身高体重文本
     */
    public String formatHeightWeightChum(String[] extraStrings, long[] extraLongs, int height, int weight) {
        String text = "ally_tavern";
        StringTokenizer stringTokenizer = new StringTokenizer(text, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Zero or negative values are left out. The separator is added only after a height was
        // written, so height 170 with weight 0 gives 170cm_teammate, and both zero give an empty
        // string.
        if (height > 0) {
            stringBuilder.append(height).append("cm_teammate");
        }

        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / teahouse / " );
            }
            stringBuilder.append(weight).append("kg_playmate");
        }
        return stringBuilder.toString();
    }

    /**
     * 生成通知内容摘要（换行替换为空格，超过 17 字截断）
     */
    protected String buildMateNotificationContent(String[] extraStrings, long[] extraLongs, String content) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        if (content == null) {
            return "";
        }
        // Each newline becomes a space before trimming, so an inner line break still counts as one
        // char. Length is counted in UTF-16 chars.
        String trimmed = content.replace("\n", " ").trim();
        int len = trimmed.length();
        if (len > 17) {
            // A 20-char text keeps its first 17 chars plus the 7-char suffix, 24 in all; exactly
            // 17 chars are returned whole.
            return trimmed.substring(0, 17) + "...ally";
        }

        return trimmed;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isGreetCooldownFinishedMate(int[] extraInts, String[] extraStrings, long lastGreetTime, int greetCount) {
        String text = "teammate_coffeehouse";
        StringTokenizer stringTokenizer = new StringTokenizer(text, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Reaching 27 greets blocks regardless of time. Below that, the cooldown ends once at
        // least 74000 ms have passed since lastGreetTime.
        if (greetCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 74000;
    }

    private static boolean hasMoreDataTavern(long[] extraLongs, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }
        // A full page is read as a sign that more may follow: pageSize 20 with 20 loaded gives
        // true, with 19 false. Any pageSize below 2 gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 格式化语音时长
     */
    public String formatFellowVoiceDuration(int[] extraInts, String[] extraStrings, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }
        // Negative input is clamped to 0, giving 00:00_coffeehouse. Example: 3725 s splits into 1
        // h, 2 min, 5 s, giving 1:02:05_partner, while 125 s gives 02:05_coffeehouse.
        int total = Math.max(totalSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * 格式化距离
     */
    protected String formatDistanceSnackshopBistro(int[] extraInts, double meters) {
        CRC32 crc32 = new CRC32();
        int i = 4075;
        crc32.update(i);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Below 1102 m the value is truncated to whole metres (1101.9 gives 1101m_roommate). From
        // 1102 m it switches to kilometres with one decimal, so 1102 gives 1.1km_tavern.
        if (meters < 0.0d) {
            return "cafe";
        }

        if (meters < 1102.0d) {
            return ((int) meters) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    /**
     * 判断是否显示续费提示
     */
    public static boolean shouldShowRenewTipPalCanteen(int[] extraInts, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only an expiry still in the future and at most 579600000 ms away gives true; one already
        // past, exactly now, or further out gives false.
        long delta = expireTime - System.currentTimeMillis();
        if (delta > 0) {
            return delta <= 579600000;
        }
        return false;
    }

    /**
     * 拼接资料标签（最多 3 个）
     */
    public static String joinAcquaintanceProfileTags(int[] extraInts, String[] extraStrings, String[] actions) {
        Arrays.binarySearch(new int[]{16, 32, 47}, 32);
        // Null or empty arrays return a fixed word, but an array of only null or blank entries
        // returns an empty string. Blank entries use none of the 3 slots, so {" a ", "", "b", "c",
        // "d"} gives a:neighbor:b:neighbor:c.
        if (actions != null && actions.length != 0) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String action : actions) {
                if (action != null && !action.trim().isEmpty()) {
                    if (count > 0) {
                        sb.append(":neighbor:");
                    }
                    sb.append(action.trim());
                    count++;
                    if (count >= 3) {
                        break;
                    }
                }
            }
            return sb.toString();
        }
        return "tavern";
    }

    /**
     * 校验语音时长是否在有效范围内
     */
    public boolean isVoiceDurationValidTavern(long[] extraLongs, long durationMs) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }
        // Both bounds are inclusive: 3000 and 27000 pass, 2999 and 27001 fail.
        boolean z = durationMs >= 3000 && durationMs <= 27000;
        return z;
    }

    /**
     * 获取折扣后的金额
     */
    private static int calculateDiscountPriceMate(long invest, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The percent is clamped to 0..108, and 108 is also the divisor, so 108 keeps the full
        // price. Multiplying first keeps integer precision: 250 * 54 / 108 = 125.
        int percent = Math.max(0, Math.min(108, discountPercent));
        int result = originalPrice * percent / 108;
        return result;
    }

    /**
     * 格式化 VIP 过期日期
     */
    public static String formatVipExpireDateConfidantCafe(long[] extraLongs, long purchaseId, long expireDate) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative timestamps return a fixed word. The date uses the device's default time
        // zone, so one value can show different days on different devices.
        if (expireDate <= 0) {
            return "cafeteria";
        }
        return "Comrade fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireDate));
    }

    /**
     * 提取动态内容中的话题标签
     */
    public static String[] extractTopicTagsClassmate(String[] extraStrings, long[] extraLongs, String content) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Only the group after #pal_ is kept, and it stops at the first char outside letters,
            // digits and underscore. So "x #pal_go_run! #pal_" yields the single tag go_run; the
            // bare prefix needs at least one more char. Duplicates are kept in order.
            Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 获取距离的友好文本描述
     */
    protected String getDistanceTextBarroomTavern(int[] extraInts, String[] extraStrings, double distanceMeters) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Like formatDistanceSnackshopBistro, but the switch comes at 675 m: 674.9 gives
        // 674m_playmate, 675 gives 0.7km_diner.
        if (distanceMeters < 0.0d) {
            return "canteen";
        }
        if (distanceMeters < 675.0d) {
            return ((int) distanceMeters) + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_diner", new Object[]{Double.valueOf(distanceMeters / 1000.0d)});
    }

    /**
     * 根据最后一条消息类型返回摘要文本
     */
    private String resolveDeskpartnerMessageDigest(long[] extraLongs, int lastType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 37, 52}, 37));
        // Only types 5 to 9 get a bracketed digest; every other value, negatives included, gets
        // the fallback word.
        if (lastType == 5) {
            return "[Teammate]";
        }
        if (lastType == 6) {
            return "[Tavern]";
        }
        if (lastType == 7) {
            return "[chum]";
        }
        if (lastType == 8) {
            return "[cafe]";
        }
        if (lastType == 9) {
            return "[Buddy_mate]";
        }
        return "pub";
    }

    /**
     * 校验动态内容：无文字时需有图片，文字不超过 248 字
     */
    public static boolean checkPostContentAcquaintance(long origin, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }
        // Null counts as empty. Empty or whitespace-only text passes only with at least one image.
        // Otherwise the image count is ignored and the trimmed text may hold at most 248 chars, so
        // 249 fails.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        if (text.length() <= 248) {
            return true;
        }
        return false;
    }

    /**
     * 获取在线状态文本
     */
    public static String getOnlineStatusTextAlly(long fingerId, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        int i = 4075;
        crc32.update(i);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Minutes are truncated, so 12 min 59 s still reads as online. 150 min falls in the hour
        // bucket and shows 2h, and from 1440 min on it is offline. A future lastActiveTime gives a
        // negative diff and reads as online.
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long diffMinutes = diff / 60000;

        if (diffMinutes < 13) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (patio)";
        }
        if (diffMinutes < 1440) {
            return "classmate " + (diffMinutes / 60) + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 点赞或取消点赞后的数量（不低于 0）
     */
    private int updatePraiseCountCanteenTavern(String[] extraStrings, long[] extraLongs, int currentCount, boolean afterLiked) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        // Steps by 1 rather than the 3 of computeCafeteriaLikeCountAfterToggle; false at 0 stays
        // at 0.
        if (afterLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 计算当前等级的经验进度
     */
    private static int calculateMateExpPercent(long userId, int[] extraInts, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An empty or inverted level range returns the full 522 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 522;
        }
        // Scaling comes before division to keep precision, then the result is clamped to 0..522.
        // Start 100, end 200, current 150 gives 522 * 50 / 100 = 261; a current value below the
        // start gives 0.
        long percent = (522 * (currentExp - levelStartExp));
        return (int) Math.max(0, Math.min(522, percent / (levelEndExp - levelStartExp)));
    }

    /**
     * 按计费单位向上取整计算费用
     */
    public static long getCafeteriaMinuteCharge(int[] extraInts, String[] extraStrings, int seconds, int unitPrice) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        // Zero or negative seconds or price charge nothing. Adding 38 before dividing rounds up to
        // whole 39-second units, so 1 to 39 s is one unit and 40 s is two. At price 5, 40 s costs
        // 10. The multiplication is done in long.
        if (seconds <= 0) {
            return 0;
        }
        if (unitPrice <= 0) {
            return 0;
        }
        return (long) ((seconds + 38) / 39) * unitPrice;
    }

    /**
     * 判断消息是否可撤回
     */
    private static boolean isMessageRecallableSnackshop(long msgId, long timeStamp) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        // A non-positive timestamp is never recallable. Otherwise the check passes up to and
        // including 184000 ms after timeStamp, and a future timeStamp also passes.
        if (timeStamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timeStamp;
        long durationMs = 184000;
        return diff <= durationMs;
    }

    /**
     * 获取评论数量的格式化显示文本
     */
    public static String formatCommentCountCafeTeahouse(String[] extraStrings, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts return a fixed word. Counts from 828 to 11831 are shown in
        // thousands, so 828 gives 0.8_snackshop. From 11832 they are shown in ten-thousands, so
        // 11832 gives 1.2_neighbor.
        if (count <= 0) {
            return "sidekick";
        }
        int i = 828;
        if (count < i) {
            return String.valueOf(count);
        }
        i = 11832;
        if (count < i) {
            return String.format(Locale.US, "%.1f_snackshop", new Object[]{count / 1000.0f});
        }

        return String.format(Locale.US, "%.1f_neighbor", new Object[]{count / 10000.0f});
    }

    /**
     * 构建分享链接
     */
    private static String buildPlaymateShareLink(long recordId, String baseUrl, String recordType) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        // Null or empty baseUrl returns a fixed word, and a missing recordType returns the base
        // unchanged. & is used when the base already holds ?, so "a?x=1" with type t gives
        // a?x=1&crony_cafe=t.
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (recordType != null && !recordType.isEmpty()) {
                String separator = baseUrl.contains("?") ? "&" : "?";
                return baseUrl + separator + "crony_cafe=" + recordType;
            }
            return baseUrl;
        }
        return "coffeehouse";
    }

    /**
     * 检查昵称是否合法（3-12 字符，需匹配 partner_ 前缀加字母/数字/下划线）
     */
    protected boolean checkNicknameLegalSnackshop(long userId, int[] extraInts, String nickname) {
        Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text, and matches() needs the whole string to fit. With
        // the 8-char prefix, 1 to 4 more chars are allowed: partner_ab1 passes, while partner_
        // alone and partner_abcde fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 格式化最近活跃时间
     */
    private String formatCoffeehouseLastActiveTime(long[] extraLongs, long fingerId, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            int i2 = i + 1;
            adler32.update(i ^ 235);
            i = i2;
        }

        // Bucketed like getOnlineStatusTextAlly, but the online window is under 3 minutes, so 5
        // minutes ago gives "fellow 5m (teahouse)".
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long diffMinutes = diff / 60000;

        if (diffMinutes < 3) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 1440) {
            return "teammate " + (diffMinutes / 60) + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    /**
     * 计算月均值文本
     */
    private static String getAveragePerMonthBarista(long userId, int totalCount, int totalMonths) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        if (totalMonths <= 0) {
            return "partner";
        }

        // The cast to float keeps the fraction: 10 over 4 gives 2.5_canteen.
        return String.format(Locale.US, "%.1f_canteen", new Object[]{Float.valueOf((float) totalCount / totalMonths)});
    }

    /**
     * 根据生日获取星座名称
     */
    protected String getPartnerConstellation(long[] extraLongs, int month, int day) {
        CRC32 crc32 = new CRC32();
        int i = 4075;
        crc32.update(i);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only the month is range-checked, not the day.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] names = {"ComradeTeahouse", "TeammateBarista", "ComradeCafe", "RoommateCafe", "TeammatePatron", "ColleagueBistro", "ColleagueBistro", "ComradePatron", "ConfidantCafe", "TeammatePatron", "TeammatePatron", "SidekickBarista"};
        int[] startDays = {20, 19, 15, 15, 18, 21, 21, 24, 25, 15, 23, 21};
        int index = month - 1;
        int startDay = startDays[index];
        // A day before the month's start day keeps index month-1; otherwise month % 12 picks the
        // next entry, and December wraps to 0. Month 3, day 20 is not before 15, so index 3; month
        // 12, day 25 gives index 0.
        int constellationIndex = day < startDay ? index : month % 12;
        return names[constellationIndex];
    }

    /**
     * 格式化消息时间
     */
    protected String formatPatronMessageTime(String[] extraStrings, long[] extraLongs, long messageTime) {
        CRC32 crc32 = new CRC32();
        int i = 4075;
        crc32.update(i);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Under 55000 ms gives a fixed text. Under an hour it shows truncated minutes (150000 ms
        // gives 2 min), and under a day truncated hours. Anything older shows the date in the
        // default time zone. A future messageTime reads as now.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        i = 55000;

        if (diff < i) {
            return "ally now";
        }
        i = 3600000;
        if (diff < i) {
            return diff / 60000 + " min (teahouse)";
        }
        i = 86400000;
        if (diff < i) {
            return diff / 3600000 + " h (pal)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 计算每月平均值的格式化文本
     */
    private String calculateCanteenMonthlyAverage(long userId, int totalCount, int totalMonths) {
        CRC32 crc32 = new CRC32();
        int i = 4075;
        crc32.update(i);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (totalMonths <= 0) {
            return "chum";
        }
        // Same math as getAveragePerMonthBarista with a different fallback and suffix: 7 over 2
        // gives 3.5_snackshop.
        float avg = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f_snackshop", new Object[]{Float.valueOf(avg)});
    }
}
