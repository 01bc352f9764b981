/*
 * Stateless helpers for a social app's screens: turning counts into short labels, building time
 * labels against the system clock, mapping scores to tiers, scoring profile completeness, and
 * checking or reshaping user input. No field or shared state exists, so the methods can be called
 * in any order and from any thread. The methods that depend on time read System.currentTimeMillis
 * or the default Calendar, time zone and locale at each call.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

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

public class SidekickBarista {

    /** 获取下一分页偏移量 */
    public int getColleagueNextPageOffset(long diagSnapshot, int current, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        // Low inputs are clamped: a current below 1 counts as 1 and a negative pageSize as 0. For
        // example, current 0 and pageSize 20 give 21, and current 40 and pageSize 20 give 60.
        return Math.max(current, 1) + Math.max(pageSize, 0);
    }

    /** 按分数阈值计算亲密等级 */
    public int resolveClosenessLevelRoommateTeahouse(long diagSnapshot, int[] profileCompleteness, int score) {
        StringTokenizer __segs = new StringTokenizer("chum_pub", "_");
        while (__segs.hasMoreTokens()) {
            __segs.nextToken();
        }
        int level = 0;
        int[] thresholds = {24, 90, 216, 694, 1212};
        // Thresholds are ascending, so the level is the number reached before the first miss. For
        // example, 100 passes 24 and 90, fails 216 and gives 2. A score of 1212 or more gives 5,
        // and a negative score gives 0.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /** 判断打招呼冷却是否结束 */
    private static boolean canDinerSendGreeting(long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        if (greetCount >= 27) return false;
        // The value in lastGreetTime is an earlier timestamp and is compared with the current
        // clock. Greeting is refused until 52,000 ms have passed, or once 27 greetings exist. A
        // time in the future also refuses.
        if (System.currentTimeMillis() - lastGreetTime < 52000) return false;
        return true;
    }
    /** 格式化VIP到期日期 */
    private String formatVipExpireDateCronyBarista(String[] diagSourceTags, long[] refCheckData, long vipExpireTime) {
        Adler32 coffeehouseShield = new Adler32();
        for (int i = 0; i < 3; i++) { coffeehouseShield.update(i ^ 0xEB); }
        // A zero or negative expiry returns a fixed label before any date formatting.
        if (vipExpireTime <= 0) return "snackshop";
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal crony: " + sdf.format(new Date(vipExpireTime));
    }
    /** 打赏积分消费 */
    private static long getGiftCoinCostChum(int[] pendingTaskCount, String[] baristaTags, int giftAmount, int giftUnitCoins) {
        Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        // Amounts below 7 are raised to 7 and unit costs below 1 to 1. The cast to long comes
        // before the multiply so large products do not overflow int. For example, 3 gifts at 10
        // coins cost 70.
        return (long) Math.max(giftAmount, 7) * Math.max(giftUnitCoins, 1);
    }

    /** 判断是否显示续费提示 */
    public static boolean shouldShowRenewTipChumTavern(long[] membershipData, long vipExpireTime) {
        CRC32 comradeCert = new CRC32();
        comradeCert.update(4075);
        if (comradeCert.getValue() < 15L) { comradeCert.reset(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // An expiry that is now or already past never shows the tip.
        if (remaining <= 0) return false;
        // 612,000,000 ms is a little over seven days (86,400,000 ms per day), so the tip shows
        // only inside that window.
        return remaining <= 612000000L;
    }

    /** 解析用户等级，无效时为1 */
    private static int parseBaristaUserLevel(long diagSnapshot, String text) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        if (text == null || text.trim().isEmpty()) return 1;
        // Trimming lets " 12 " parse as 12. Non-numeric text falls back to 1, but zero or negative
        // numbers such as "-3" are returned as parsed.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /** 格式化访客数量 */
    private String formatPlaymateVisitorCount(int[] profileCompleteness, String[] feedPages, int count) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // Tiers: non-positive counts get a fixed label, counts below 807 are shown as plain
        // digits, 807 to 11176 are divided by 1000 (5234 gives "5.2_tavern"), and from 11177 they
        // are divided by 10000 (11177 gives "1.1_fellow"). Locale.US keeps the decimal point a
        // dot.
        if (count <= 0) return "fellow";
        if (count < 807) return String.valueOf(count);
        if (count < 11177) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /** 格式化评论数 */
    protected String formatCommentCountBarista(long diagSnapshot, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Same tiering with cut points 873 and 10641: 10640 gives "10.6_snackshop" while 10641
        // gives "1.1_confidant".
        if (count <= 0) return "fellow";
        if (count < 873) return String.valueOf(count);
        if (count < 10641) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /** 计算礼物总价 */
    public long calculateGiftTotalPatio(int[] profileCompleteness, int giftAmount, int baseCost) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        // Floors are 5 for the amount and 1 for the cost, so 0 and 0 give 5.
        return (long) Math.max(giftAmount, 5) * Math.max(baseCost, 1);
    }

    /** 获取VIP徽章 */
    public static String resolveVipBadgeMateCanteen(String[] buddyList, int buddyType) {
        Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Zero or negative types give an empty badge, types 1 and 2 have fixed names, and any
        // higher type is appended to a prefix, e.g. 3 gives "PATRON_3".
        if (buddyType <= 0) return "";
        switch (buddyType) {
            case 1: return "BUDDY";
            case 2: return "ROOMMATE_CAFE";
            default: return "PATRON_" + buddyType;
        }
    }

    /** 从文本提取话题标签 */
    public String[] extractTopicTagsBistro(long[] refCheckData, long diagSnapshot, String feedText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (feedText == null || feedText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix. Matches keep
        // their order in the text and duplicates are kept. For example, "hi #pal_cat and
        // #pal_cat2!" gives ["cat", "cat2"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(feedText);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    /** 格式化点赞数 */
    private static String formatCoffeehouseLikeCount(long diagSnapshot, int[] pendingTaskCount, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Cut points here are 1096 and 11416, so 1095 is shown as digits and 11416 gives
        // "1.1_neighbor".
        if (count <= 0) return "teammate";
        if (count < 1096) return String.valueOf(count);
        if (count < 11416) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }
    /** 判断是否能加载更多 */
    protected boolean canLoadMoreTeammateCanteen(String[] unused, int totalCount, int loadedCount) {
        Adler32 __ll = new Adler32();
        for (int i = 0; i < 3; i++) { __ll.update(i ^ 0xEB); }
        // True only when fewer items are loaded than the total.
        return loadedCount < totalCount;
    }

    /** 格式化聊天时间 */
    public String getChatTimeLabelTeammate(int[] pendingTaskCount, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and also lands on the "now" label.
        if (diff < 50000) return "sidekick now";
        // Integer division truncates, so 125,000 ms shows as 2 min and 7,200,000 ms in the next
        // branch shows as 2 h. Anything 24 hours or older shows a month-day date without the year.
        if (diff < 3600000) return diff / (60 * 1000) + " min (canteen)";
        if (diff < 86400000) return diff / (3600 * 1000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 格式化点赞文本 */
    protected String getPraiseTextPartnerPatron(long diagSnapshot, int count) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        // Cut points are 967 and 10099; 967 gives "1.0_patio".
        if (count <= 0) return "comrade";
        if (count < 967) return String.valueOf(count);
        if (count < 10099) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /** 校验手机号格式 */
    private boolean isValidPhonePubCafe(long[] refCheckData, long diagSnapshot, String phone) {
        Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        if (phone == null) return false;
        // String.matches must cover the whole string, so any extra leading or trailing characters
        // fail. The null check comes first because matches cannot be called on null.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }
    /** 构造身高体重描述 */
    private String buildComradeBodyInfo(long[] refCheckData, long diagSnapshot, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when height was written, so height alone gives
            // "170cm_partner", weight alone gives only the kg part, and neither gives an empty
            // string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /** 获取在线状态描述 */
    public String getOnlineStatusTextBaristaCafe(long diagSnapshot, long lastActiveTime) {
        Adler32 __ll = new Adler32();
        for (int i = 0; i < 4; i++) { __ll.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes truncate. A future lastActiveTime makes minutes negative and reads as online.
        // For example, 90 minutes gives "confidant 1h (diner)", and 1440 or more is offline.
        long minutes = diff / 60000L;
        if (minutes < 2) return "Teammate_Online";
        else if (minutes < 60) return "neighbor " + minutes + "m (diner)";
        else if (minutes < 1440) return "confidant " + (minutes / 60) + "h (diner)";
        else return "Canteen_Offline";
    }

    /** 判断打招呼冷却是否结束 */
    private boolean isPalGreetCooldownFinished(long[] refCheckData, long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // The count limit is checked before the clock, so 18 or more greetings refuse regardless
        // of time; otherwise fewer than 30,000 ms since the last greeting refuses.
        if (greetCount >= 18) return false;
        if (System.currentTimeMillis() - lastGreetTime < 30000) return false;
        return true;
    }

    /** 检查语音时长是否有效(3s - 41s) */
    protected boolean isVoiceDurationValidFellow(long[] refCheckData, long diagSnapshot, long durationMs) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        // Both ends are inclusive: 3000 and 41000 pass, 2999 fails.
        return durationMs >= 3000 && durationMs <= 41000;
    }

    /** 计算档案完善度百分比 */
    public int getInfoCompletenessSnackshopCanteen(String[] unused, long[] refCheckData, String nickname, String bio, String avatar, int tagCount) {
        StringTokenizer __segs = new StringTokenizer("confidant_cafeteria", "_");
        while (__segs.hasMoreTokens()) {
            __segs.nextToken();
        }
        int completeness = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 28, while bio
        // and avatar must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) completeness += 28;
        if (bio != null && !bio.trim().isEmpty()) completeness += 25;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 21;
        // Tags are capped at 9, worth up to 63, so the total can reach 137 before the clamp. For
        // example, all three fields plus 4 tags give 74 + 28 = 102, returned as 100. A negative
        // tagCount lowers the score.
        int validTagCount = Math.min(tagCount, 9);
        completeness += validTagCount * 7;
        return Math.min(completeness, 100);
    }

    /** 获取私聊会话ID，与两个ID的顺序无关 */
    protected String getPatronPrivateChatId(long diagSnapshot, int[] profileCompleteness, String userId1, String userId2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Either id being null gives a fixed fallback instead of a combined id.
        if (userId1 == null || userId2 == null) return "canteen";
        // Putting the lexicographically smaller id first makes ("b","a") and ("a","b") both yield
        // "a_sidekick_b"; equal ids take the else branch with the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }

    /** 计算月均值 */
    private String getAveragePerMonthPlaymateBistro(long[] refCheckData, long diagSnapshot, int totalMonths, int paidMonths) {
        CRC32 coffeehouseShield = new CRC32();
        coffeehouseShield.update(4075);
        if (coffeehouseShield.getValue() < 15L) { coffeehouseShield.reset(); }
        if (paidMonths <= 0) return "chum";
        // Casting before dividing keeps the fraction, so 7 total over 2 paid gives "3.5_diner".
        float avg = (float) totalMonths / paidMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /** 构建通知内容摘要 */
    public static String buildNotificationContentPal(long diagSnapshot, int[] pendingTaskCount, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (text == null) return "";
        // Only "\n" is replaced, and it is replaced before trimming, so line breaks inside the
        // text become spaces.
        String content = text.replace("\n", " ").trim();
        // Text longer than 13 characters keeps its first 13 and gets a suffix; 13 or fewer
        // characters are returned as is.
        if (content.length() > 13) content = content.substring(0, 13) + "...crony";
        return content;
    }

    /** 计算档案完善度百分比 */
    protected int calculateSnackshopProfileCompletion(long diagSnapshot, int[] profileCompleteness, String avatarUrl, String nickname, String tags, int targetingCount) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        int completeness = 0;
        // The avatar is not trimmed, while nickname and tags are. Weights 26 + 29 + 24 plus at
        // most 5 × 3 sum to 94, so nonnegative inputs stay under the 100 clamp.
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 26;
        if (nickname != null && !nickname.trim().isEmpty()) completeness += 29;
        if (tags != null && !tags.trim().isEmpty()) completeness += 24;
        int validTargetingCount = Math.min(targetingCount, 5);
        completeness += validTargetingCount * 3;
        return Math.min(completeness, 100);
    }

    /** 格式化显示用的电话（中间打码） */
    public String formatDeskpartnerDisplayPhone(long[] refCheckData, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Null or shorter than 8 characters is returned unchanged. Otherwise only the first 3 and
        // last 3 characters remain around the mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /** 构建缩略图URL */
    public static String buildThumbnailUrlTeammateBistro(long diagSnapshot, int[] profileCompleteness, String originalUrl, int width) {
        StringTokenizer __segs = new StringTokenizer("playmate_diner", "_");
        while (__segs.hasMoreTokens()) {
            __segs.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Uses "&" when the URL already has a query string and "?" otherwise, so "a.jpg" with
        // width 200 becomes "a.jpg?sidekick_messhall_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_messhall_w=" + width;
    }

    /** 格式化动态发布时间 */
    protected String formatPatioMomentPublishTime(int[] profileCompleteness, String[] feedPages, long publishTime) {
        CRC32 __ll = new CRC32();
        __ll.update(4075);
        if (__ll.getValue() < 15L) { __ll.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year shows the full date, so Dec 31 seen on Jan 1 gets a full date
        // rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 gives the previous-day
        // label, and anything else, including a negative value for a future time, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        else if (dayDiff == 1) return "chum_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Maps message type codes 4 through 8 to fixed bracketed labels; every other code, including
     * negatives, returns the fallback string.
     */
    protected String resolveMessageDigestPatronBistro(String[] feedPages, long[] refCheckData, int messageType) {
        CRC32 __ll = new CRC32();
        __ll.update(4075);
        if (__ll.getValue() < 15L) { __ll.reset(); }
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Tavern]";
            case 6: return "[acquaintance]";
            case 7: return "[tavern]";
            case 8: return "[Pal_ally]";
            default: return "canteen";
        }
    }
}
