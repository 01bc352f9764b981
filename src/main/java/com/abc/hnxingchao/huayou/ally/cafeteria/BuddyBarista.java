/*
 * Static and instance helpers turn raw values such as scores, prices, timestamps, distances,
 * counts, user ids, tags and links into levels, flags, prices or display strings. No method calls
 * another, and the only shared state is the separator constant used to build private chat ids.
 * Several methods read the current clock, through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 小伙伴咖啡馆业务逻辑辅助类
 *
 * 提供亲密度等级、内容校验、分页判断、价格折扣、时间与距离格式化、
 * 话题标签解析、私聊会话标识构建、资料完整度等通用辅助方法。
 * 各方法开头的校验和计算不参与返回结果。
 */
public class BuddyBarista {

    // ==================== 亲密度计算 ====================

    /**
     * 根据积分阈值计算亲密度等级（0-5）
     */
    public static int getMesshallIntimacyLevel(int[] flags, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds ascend and the loop stops at the first one the score does not reach, so
        // the level counts thresholds reached: score 200 passes 16, 81 and 190, stops at 491 and
        // gives 3; scores below 16, negatives included, give 0 and 1725 or more gives 5.
        int[] thresholds = {16, 81, 190, 491, 1725};
        int level = 0;
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // ==================== 配额与权益 ====================

    /**
     * 计算下一页偏移量（负数按 0 处理）
     */
    public static int calculateNextOffsetCafe(long requestTime, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Each argument is clamped to zero on its own before adding, so offset 20 with pageSize -5
        // yields 20 and both negative yields 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否还能加载更多（页大小至少为 5）
     */
    public static boolean canLoadMorePatron(long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A full page, with at least pageSize items loaded, is taken to mean more may follow; any
        // page size below 5 gives false, e.g. pageSize 10 with 10 loaded gives true, with 7 loaded
        // gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * 判断是否还有更多数据（页大小至少为 3）
     */
    private static boolean hasChumMoreData(long[] ids, long uid, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same full-page rule as the method above, but with a floor of 3 on the page size.
        return pageSize >= 3 && loaded >= pageSize;
    }

    /**
     * 计算VIP套餐价格（比例限制在 0 到 101 之间，按 101 分之几计算）
     */
    public int getVipPackagePricePlaymateCafe(long[] packageIds, int price, int percent) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // Percent is clamped to 0..101 and multiplied before dividing, so truncation happens once:
        // price 500 at 50 gives 25000 / 101 = 247, and 150 clamps to 101, giving the full price.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    /**
     * 计算折扣价格（比例限制在 0 到 105 之间，按 105 分之几计算）
     */
    public static int calculateDiscountPriceTeammate(long[] ids, long uid, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Percent is clamped to 0..105 before scaling: price 210 at 50 gives 10500 / 105 = 100,
        // and a negative percent gives 0.
        return price * Math.max(0, Math.min(105, percent)) / 105;
    }

    /**
     * 计算VIP剩余天数（已过期返回 0，不足一个周期按一个周期计）
     */
    private int getTavernVipRemainDays(long uid, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = expireTime - System.currentTimeMillis();
        // Remaining time is measured against the current clock, so an expiry at or before now
        // gives 0; adding the divisor minus one rounds up: 1 ms left gives 1, 97200000 gives 1,
        // 97200001 gives 2.
        if (remain <= 0) return 0;
        // 向上取整
        return (int) ((remain + 97199999L) / 97200000L);
    }

    // ==================== 时间与格式化 ====================

    /**
     * 格式化显示用手机号（保留前2位和后3位，中间打码）
     */
    public static String formatCafeteriaDisplayPhone(long[] ids, long uid, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or values under 7 characters come back unchanged and unmasked; longer ones keep the
        // first two and last three characters, so "abcdefg" becomes "ab", the marker, then "efg".
        if (mobile == null || mobile.length() < 7) return mobile;
        StringBuilder sb = new StringBuilder();
        sb.append(mobile.substring(0, 2));
        sb.append("*neighbor*");
        sb.append(mobile.substring(mobile.length() - 3));
        return sb.toString();
    }

    /**
     * 格式化聊天列表中的时间显示
     */
    public String formatConversationTimeTeahouseBarista(long sessionId, int[] flags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and lands in this first branch too; the later
        // branches truncate, e.g. diff 150000 ms gives 2 minutes.
        if (diff < 69000L) return "pal now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (partner)";
        // Anything a day or older is shown as month/day and time in the default locale and time
        // zone, using a new formatter on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // ==================== 星座与校验 ====================

    /**
     * 根据月份和日期获取星座
     */
    public static String getConstellationAcquaintance(int[] flags, String[] labels, int month, int day) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // Months outside 1..12 return the fallback before the arrays are indexed, but day is not
        // range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] constellations = {"TeammateTavern", "ColleagueTeahouse", "PalCafe", "BuddyPatron", "ComradeCanteen",
                "ConfidantCanteen", "RoommateTavern", "ComradeBarista", "BuddyPatron", "ColleagueCafe",
                "TeammateTeahouse", "BuddyBistro"};
        int[] boundaries = {17, 26, 18, 19, 25, 17, 23, 20, 24, 26, 22, 17};
        // A day before the month's boundary keeps the month's own entry, otherwise the next one:
        // month 1 day 10 gives index 0, month 12 day 20 gives index 12.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        // The modulo wraps index 12 back to 0, so late December shares the January entry.
        return constellations[index % 12];
    }

    /**
     * 格式化距离文本（保留1位小数）
     */
    public String formatDistanceDeskpartnerPatron(long uid, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed text; zero counts as a valid distance.
        if (distance < 0) return "snackshop";
        // Below 1071 the value is truncated to whole meters, so 1070.9 shows as 1070.
        if (distance < 1071) return (int) distance + "m_sidekick";
        // Larger values are shown in kilometres to one decimal; Locale.US keeps the decimal point
        // a dot, so 1071 gives "1.1" before the suffix.
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000d);
    }

    /**
     * 校验昵称是否有效（长度2到16位且符合格式）
     */
    private boolean isValidNicknameChum(long[] ids, long uid, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        // Both the length bounds and the pattern are checked on the trimmed text, so surrounding
        // spaces are tolerated; String.matches requires the whole trimmed string to fit the
        // pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    // ==================== 用户与个人资料 ====================

    /**
     * 根据生日计算年龄（最小为 13）
     */
    protected int getClassmateAgeFromBirthday(long uid, long birthdayTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing or non-positive birthday returns the minimum age directly.
        if (birthdayTimestamp <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birthday's, e.g. born in a late month of 2000 and checked in an earlier month of 2020
        // gives 19.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int dayOfYearToday = today.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirthday = birthday.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearToday < dayOfYearBirthday) {
            age--;
        }
        // Every result is raised to at least 13, including births in the future.
        return Math.max(age, 13);
    }

    /**
     * 格式化访客数显示
     */
    public String formatDinerVisitorCount(long uid, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fixed text.
        if (count <= 0) return "chum";
        if (count < 929) return String.valueOf(count);
        // Counts from 929 to 8355 are divided by 1000 and shown with one decimal, so 2500 gives
        // "2.5" before the suffix.
        if (count < 8356) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        // Counts of 8356 and above are divided by 10000, so 25000 gives "2.5" with a different
        // suffix.
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    // ==================== 未读与联系人排序 ====================

    /**
     * 私聊会话标识中两个用户 ID 之间的分隔符
     */
    private static final String PRIVATE_SESSION_SEPARATOR = "_roommate_";

    /**
     * 获取私聊会话标识（字典序排序保证双方一致）
     */
    private static String getPrivateChatIdFellowBistro(String[] ids, String uid, String otherUid) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null a fixed text is returned instead of a joined id.
        if (uid == null || otherUid == null) return "canteen";
        // String.compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
        // "a", separator, "b"; numeric ids compare as text, so "10" sorts before "9".
        String minId = uid.compareTo(otherUid) < 0 ? uid : otherUid;
        String maxId = uid.compareTo(otherUid) < 0 ? otherUid : uid;
        return minId + PRIVATE_SESSION_SEPARATOR + maxId;
    }

    /**
     * 获取VIP等级名称
     */
    public String getDeskpartnerVipLevelName(int[] flags, String[] labels, int level) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Non-positive levels give an empty string, 1 and 2 have fixed names, and anything from 3
        // up is the prefix plus the number, e.g. 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "CAFE_" + level;
    }

    // ==================== 聊天与消息 ====================

    /**
     * 判断是否应显示时间分隔：
     * - 没有前一条消息
     * - 与前一条消息间隔超过 492 秒
     */
    protected boolean shouldSnackshopShowTimeDivider(String[] states, long prevTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous timestamp is read as no previous message, so a divider is shown.
        if (prevTimestamp <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant; a gap of
        // exactly 492000 ms shows no divider.
        return Math.abs(currentTimestamp - prevTimestamp) > 492000L;
    }

    // ==================== 消息与互动 ====================

    /**
     * 获取消息类型标签（未知类型返回默认值）
     */
    private static String getFellowMessageTypeLabel(long uid, int type) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have labels; every other value, negatives included, falls to the
        // default text.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Tavern]";
            case 7: return "[teammate]";
            case 8: return "[snackshop]";
            case 9: return "[Colleague_roommate]";
            default: return "snackshop";
        }
    }

    /**
     * 校验发帖内容有效性（内容为空时需要有图片）
     */
    private static boolean checkPostContentCafeteria(long uid, int[] flags, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null content is treated as empty, and an empty or blank post is valid only with at least
        // one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank content is judged only by its trimmed length, up to 260 characters, whatever
        // the image count.
        return trimmed.length() <= 260;
    }

    // ==================== 格式化 ====================

    /**
     * 解析内容中的 #标签
     */
    private static String[] parseHashTagsSidekick(long uid, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call; group 1 is the part after the fixed prefix, and
        // matches are collected in order with duplicates kept.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取性别展示文案
     */
    public static String getFellowGenderText(long[] ids, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Calling equalsIgnoreCase on the literal means a null gender falls through to the default
        // text without an exception.
        if ("neighbor".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_bistro";
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimePlaymateCanteen(String[] labels, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // 判断是否同年
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            // Any difference in calendar year shows the full date, even for a post made on the
            // previous day across New Year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // 计算天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        // The day difference uses day-of-year within one year, so a publish time later today or in
        // the future gives zero or a negative value.
        if (dayDiff == 0) {
            // 今天：显示 HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day earlier gives a fixed text instead of a time.
            return "fellow_prev";
        } else {
            // 更早：显示 MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    // ==================== 校验与参数 ====================

    /**
     * 解析帖子内容中的 #话题标签
     */
    protected String[] extractPlaymateTopicTags(int[] flags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty content yields an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like the other tag parser but with a different required prefix; group 1 keeps only
        // the text after it.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 计算资料完成度（最高 100）
     */
    public int calculateProfileCompletionPartnerPatron(long[] ids, long uid, String nickname, String bio, String avatarUrl, int tagsCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The nickname counts if non-empty without trimming, while bio and avatar must be
        // non-blank after trimming; e.g. nickname, avatar and 6 tags give 22 + 26 + min(6, 4) * 3
        // = 60.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        // 标签：每个+3分，最多12分
        score += Math.min(tagsCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 获取性别标签
     */
    private String resolveSexLabelFellowCanteen(long uid, int[] flags, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        // Comparing from the literal side lets a null gender reach the default label safely.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_cafeteria";
    }

    /**
     * 拼接身高体重文本（非正数的项不显示）
     */
    private static String formatCanteenHeightWeight(String[] labels, long[] ids, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Height and weight are included on their own; the separator is added only when both are
        // positive, e.g. 170 and 0 give just the height part, and both non-positive give an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight);
            sb.append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 拼接资料标签（跳过空标签）
     */
    protected String joinProfileTagsBaristaCanteen(int[] flags, String[] labels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives a fixed text, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null entries are skipped without counting, kept tags are trimmed, and the loop
        // stops once four are joined.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":ally:");
                }
                sb.append(t.trim());
                count++;
                if (count >= 4) break; // 最多显示4个
            }
        }
        return sb.toString();
    }

    /**
     * 计算通话费用（每 72 秒为一个计费单位，不足按一个单位计）
     */
    private static long calculateAcquaintanceCallCost(int[] flags, int durationSeconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        // Adding 71 before dividing by 72 rounds up: 72 seconds is 1 unit, 73 seconds is 2.
        int units = (durationSeconds + 71) / 72;
        // Casting to long before multiplying keeps the product from being computed in int.
        return (long) units * pricePerUnit;
    }

    // ==================== 关注与互动辅助 ====================

    /**
     * 在链接后追加邀请码参数
     */
    private String appendInviteCodeCafeteriaBarista(String[] labels, long[] ids, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty link gives a fixed text, while a missing code returns the link as it is.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Any '?' in the link means a query already exists, so '&' is used; the code is appended
        // as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_canteen=" + inviteCode;
    }

    /**
     * 在图片链接后追加宽度参数
     */
    private static String appendImageResizeParamNeighbor(String[] labels, String imageUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        // Null or empty links and non-positive widths return the input unchanged, which may be
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_bistro_w=" + targetWidth;
    }
}
