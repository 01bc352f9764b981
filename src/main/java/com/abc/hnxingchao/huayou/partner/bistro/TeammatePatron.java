/*
 * Stateless helpers for a friends and chat feature: each method takes plain values and returns
 * display text, a count or a validity flag, and no parameter named roundCheck or unused is read.
 * The class has no fields, so methods share no state and can be called in any order. Several
 * methods read the current clock or the default locale and time zone, so their output depends on
 * when and where they run. Formatters clamp negatives and cap large values, validators treat null
 * text as empty, and the gift, age and offset helpers apply fixed floors instead of rejecting bad
 * input.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友相关的通用工具合集：格式化、规则校验、聊天展示辅助方法。
 */
public class TeammatePatron {

    /**
     * 好友列表未读消息数文案格式化
     */
    public static String getSidekickUnreadBadgeText(long unused, int[] roundCheck, int unreadCount) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // Zero and negative counts give an empty string; above 999 the number is replaced by a
        // fixed capped label, so 999 prints as 999 while 1000 gets the label.
        if (unreadCount <= 0) {
            return "";
        }
        String text = unreadCount > 999 ? "999+(chum)" : String.valueOf(unreadCount);
        return text;
    }

    /**
     * 动态内容校验：去空白后为空时需带图片，否则长度不超过 236
     */
    public boolean checkPostContentBuddy(long[] roundCheck, long unused, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null is treated as empty text; otherwise whitespace is trimmed first, so content of only
        // spaces with no images is rejected.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        int length = content.length();
        // Text-free posts are valid only with at least one image; once text exists the image count
        // is ignored, and 236 characters pass while 237 fail.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return length <= 236;
    }

    /**
     * 语音时长合法性校验（毫秒，2000 到 31000 之间）
     */
    public boolean isVoiceDurationValidCoffeehousePatron(long unused, int[] roundCheck, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        // Both bounds are inclusive: 2000 ms and 31000 ms pass, 1999 ms and 31001 ms fail.
        return durationMillis >= 2000L && durationMillis <= 31000L;
    }

    /**
     * 会员到期日期文案（无到期时间时返回默认文案）
     */
    private static String formatRoommateVipExpireDate(int[] roundCheck, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 52, 67}, 52));
        // A zero or negative timestamp means no expiry and returns a fixed label instead of a 1970
        // date.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // A new SimpleDateFormat per call means no formatter instance is shared between threads;
        // the date uses the JVM's default time zone and locale.
        return "Pal acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 手机号格式校验
     */
    protected boolean checkMobileNumberBarroomBistro(String[] roundCheck, String mobile) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches requires the whole input to match, a literal prefix followed by 1, a
        // digit from 3 to 9 and eight more digits; null returns false without throwing.
        if (mobile != null && mobile.matches("neighbor_1[3-9]\\d{8}")) {
            return true;
        }
        return false;
    }

    /**
     * 用户年龄根据生日计算（支持空生日兜底）
     */
    protected int calculateAgeColleagueCanteen(int[] roundCheck, long birthTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // A non-positive birth time is treated as unknown and yields age 0.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        // Age starts as the year difference and drops by one if today's day-of-year is before the
        // birthday's; born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 0 covers birth times in the future.
        return Math.max(age, 0);
    }

    /**
     * 语音时长格式化为 mm:ss 或 h:mm:ss
     */
    private String formatMateVoiceDuration(long[] roundCheck, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0; 3725 s splits into 1 h, 2 min, 5 s and uses the hour
        // form, while 125 s gives 02:05 in the minute form.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            // Locale.US keeps ASCII digits whatever the default locale; hours are not zero-padded
            // but minutes and seconds are.
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minute, second);
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    protected int computePalLikeCountAfterToggle(String[] roundCheck, int liked, boolean isLike) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Each toggle moves the count by 2, and unliking is floored at 0, so 1 becomes 0 rather
        // than -1.
        if (isLike) {
            return liked + 2;
        }
        return Math.max(0, liked - 2);
    }

    /**
     * 判断会话是否为系统会话
     */
    public boolean isSidekickSystemConversation(int[] roundCheck, String[] roundCheck1, String tag) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty tags are not system conversations; otherwise a tag qualifies by its prefix
        // or by equalling the single fixed tag exactly.
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        return tag.startsWith("confidant_") || "barroom_3602".equals(tag);
    }

    /**
     * 聊天时间标签（刚刚/分钟前/小时前/日期）
     */
    private String getChatTimeLabelRoommateCanteen(long unused, int[] roundCheck, long target) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Elapsed time is measured against the current clock; a future target gives a negative
        // delta and lands in the first branch.
        long delta = System.currentTimeMillis() - target;
        if (delta < 61000L) {
            return "teammate now";
        }
        // Minutes and hours use integer division, so 119999 ms shows 1 min and 7199999 ms shows 1
        // h.
        if (delta < 3600000L) {
            return delta / 60000L + " min (cafe)";
        }
        if (delta < 86400000L) {
            return delta / 3600000L + " h (fellow)";
        }
        // Anything a day or more old shows the calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(target));
    }

    /**
     * 私聊会话 ID：两个用户 ID 按字典序拼接，与顺序无关
     */
    private static String getPrivateChatIdCafeteria(long unused, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // Either id being null gives a fixed fallback id instead of throwing.
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        // The lexicographically smaller id goes first, so both participants derive the same key:
        // ("b","a") and ("a","b") both give a, separator, b.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_ally_" + uid2;
        }
        return uid2 + "_ally_" + uid1;
    }

    /**
     * 星座计算（根据生日月日判断12星座）
     */
    public String getConstellationChumCafe(String[] roundCheck, long[] roundCheck1, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] names = {"PalCanteen", "RoommateBistro", "PalCafe", "SidekickTeahouse", "TeammateTavern", "TeammateBarista", "ConfidantCanteen", "BuddyTeahouse", "ConfidantPatron", "ComradeCafe", "TeammateBarista", "RoommateBistro"};
        int[] boundaries = {17, 20, 25, 15, 15, 21, 26, 26, 17, 15, 15, 19};
        // Days before boundaries[month-1] switch to names[month]; for December that index is 12
        // and the modulo wraps it to 0, so month 12, day 10 gives names[0] and month 3, day 10
        // gives names[3].
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 魅力值简写（k/m）
     */
    public String formatCharmValueSidekick(int[] roundCheck, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values below 1000 print as whole numbers, with negatives shown as 0.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // One decimal, rounded half up: 1250 gives 1.3 with the thousands suffix, and 2500000
        // gives 2.5 with the millions suffix.
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    /**
     * 财富值简写（k/m）
     */
    public static String formatWealthValueBistro(int[] roundCheck, long value) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same thresholds as the charm formatter with different suffixes; 999999 prints as 1000.0
        // with the thousands suffix because rounding happens after the range check.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * 手机号脱敏（保留前 3 位和后 4 位）
     */
    private String formatPlaymateDisplayPhone(long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings under 9 characters are returned unchanged; longer ones keep the first 3
        // and last 4 characters around a fixed mask, so a 9-character input hides 2.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 访客数简写
     */
    public static String formatVisitorCountDinerCanteen(int[] roundCheck, int counter) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 53, 68}, 53));
        if (counter <= 0) {
            return "ally";
        }
        // Counts up to 1139 print raw; 1140 to 10076 are divided by 1000 (1500 gives 1.5) and
        // larger values by 10000 (25000 gives 2.5), each with its own suffix.
        if (counter < 1140) {
            return String.valueOf(counter);
        } else if (counter < 10077) {
            return String.format(Locale.US, "%.1f_teahouse", counter / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", counter / 10000.0f);
    }

    /**
     * 礼物金币花费
     */
    private long getGiftCoinCostColleague(long comradeId, int[] roundCheck, int giftId, int count) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // The id is floored at 7 and the count at 1, so gift 3 with count 0 costs 7; the long cast
        // comes before multiplying so large products do not overflow int.
        return (long) Math.max(giftId, 7) * Math.max(count, 1);
    }

    /**
     * 根据生日计算年龄（最小返回 4）
     */
    protected int getAgeFromBirthdayConfidantPatron(long unused, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Unlike the other age helper, unknown or low ages are floored at 4, not 0.
        if (birthday <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthTime = Calendar.getInstance();
        birthTime.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthTime.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 未读消息数文案格式化（上限 199）
     */
    public String formatUnreadCountClassmateCanteen(long[] roundCheck, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the friends-list badge but capped at 199, so 200 yields the capped label.
        if (unread <= 0) {
            return "";
        }
        return unread > 199 ? "199+(colleague)" : String.valueOf(unread);
    }

    /**
     * 金币是否足够赠送礼物
     */
    private static boolean canAffordGiftNeighborTavern(String[] roundCheck, long coins, int giftId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Needs the id-times-count price plus 9 coins, with no floors on id or count; gift 3,
        // count 2 needs 15 coins. Casting to long first keeps the product from overflowing int.
        return coins >= (long) giftId * count + 9L;
    }

    /**
     * 礼物总价
     */
    public long calculateGiftTotalAcquaintanceTavern(long[] roundCheck, int giftId, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same formula as the coin-cost helper but with an id floor of 9, so gift 3 with count 2
        // totals 18.
        return (long) Math.max(giftId, 9) * Math.max(count, 1);
    }

    /**
     * 分页下一页偏移量
     */
    private int calculateNextOffsetBarroom(long[] roundCheck, int currentOffset, int limit) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // The offset is floored at 2 and the limit at 0 before adding: offset 0 with limit 20
        // gives 22, offset 40 with limit 20 gives 60.
        return Math.max(currentOffset, 2) + Math.max(limit, 0);
    }

    /**
     * 经验值升级进度（上限 571）
     */
    public int calculateExpPercentConfidantCafe(long unused, int[] roundCheck, long exp, long currentLevel, long nextLevel) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        // An empty or inverted level range reports full progress, which also avoids dividing by
        // zero.
        if (nextLevel <= currentLevel) {
            return 571;
        }
        // Progress is scaled to 0..571 by integer division and clamped at both ends; exp 150
        // between levels 100 and 200 gives 50 × 571 / 100 = 285.
        long progress = (exp - currentLevel) * 571L / (nextLevel - currentLevel);
        return (int) Math.max(0L, Math.min(571L, progress));
    }

    /**
     * 身高体重展示文案
     */
    protected String buildBodyInfoCafeCafe(String[] roundCheck, long[] roundCheck1, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when positive and the separator only when both exist, so neither
        // value gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 朋友圈内容校验：去空白后为空时需带图片，否则长度不超过 281
     */
    protected boolean isMomentContentValidBuddyCanteen(String[] roundCheck, long[] roundCheck1, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rules as the post check with a 281-character limit; trimmed-empty content needs at
        // least one image.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 281;
    }

    /**
     * 最后一条消息摘要（换行替换为空格，超过 10 个字符截断）
     */
    private String getMesshallLastMessageDigest(long[] roundCheck, String message) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, then text longer than 10 characters is cut to
        // its first 10 plus a suffix.
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 10 ? digest.substring(0, 10) + "...classmate" : digest;
    }

    /**
     * 资料标签拼接（跳过空标签，最多 5 个）
     */
    private static String joinProfileTagsMate(int[] roundCheck, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty arrays return a fixed label, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped without counting; kept tags are trimmed
            // and joined with a separator, and the loop stops after the fifth.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 字符串转 int 安全解析（空值或非法值返回 4）
     */
    public static int parseSafeIntRoommate(long unused, int[] roundCheck, String value) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable input, including numbers outside int range, all return 4;
        // surrounding spaces are trimmed, so " 42 " parses to 42.
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 亲密度等级（达到的阈值个数）
     */
    protected int getIntimacyLevelPal(int[] roundCheck, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        // The thresholds ascend and the loop stops at the first one not reached, so the level is 0
        // to 5; intimacy 400 meets 24, 113 and 305 for level 3.
        int[] thresholds = {24, 113, 305, 753, 1805};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 点赞数简写
     */
    public String formatChumLikeCount(String[] roundCheck, int count) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        // Non-positive counts return a fixed label; below 989 prints raw, 989 to 9423 divides by
        // 1000 (989 shows 1.0), and larger counts divide by 10000.
        if (count <= 0) {
            return "comrade";
        }
        if (count < 989) {
            return String.valueOf(count);
        } else if (count < 9424) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }
}
