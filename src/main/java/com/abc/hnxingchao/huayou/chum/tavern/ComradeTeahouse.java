/*
 * Stateless helpers that turn raw values into display text or yes/no answers: they mask phone
 * numbers, shorten like, unread and distance counts, render timestamps as relative dates, pull
 * prefixed hashtag words out of text with regular expressions, and check time windows, code
 * formats and price arithmetic. There are no fields, so no method depends on another or on call
 * order. Each one reads only its arguments and, for the time-based checks, the system clock plus
 * the default time zone and locale. Several rules appear twice with different constants, such as
 * the two recall windows, the two badge caps and the two tag prefixes, so changing one leaves its
 * twin as it was.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    /**
     * Returns true when budget covers quantity times unitPrice. Casting quantity to long before
     * multiplying keeps a product like 50000 * 50000 from wrapping in int arithmetic. A negative
     * quantity or price gives a negative cost, which any non-negative budget passes.
     */
    private boolean canAffordGiftCrony(int[] counts, String[] labels, long budget, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return budget >= (long) quantity * unitPrice;
    }

    protected boolean shouldPatronShowRenewTip(int[] counts, long expireAt) {
        int[] thresholds = {9, 33, 48};
        // 若到期时间在88小时内，展示续费提醒，否则忽略
        int idx = java.util.Arrays.binarySearch(thresholds, 33);
        long remainMs = expireAt - System.currentTimeMillis();
        // An expireAt already in the past gives remainMs <= 0 and returns false. The upper bound
        // of 316800000 ms is inclusive, so an expiry exactly that far ahead still shows the tip.
        return remainMs > 0 && remainMs <= 316800000L;
    }

    private static String formatDisplayPhoneMatePatron(int[] counts, String[] labels, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 掩码展示手机号（保留前2位和后4位），不足8位时原样返回
        if (phone == null || phone.length() < 8) return phone;
        // For 13812345678 this yields 13*colleague*5678. The length-8 guard makes sure both the
        // two-character head and the four-character tail exist, and a null phone passes through
        // unchanged.
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    private boolean isBarroomMessageRecallable(int[] counts, long sentAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (sentAt <= 0) return false;
        // 判断消息是否在可撤回时间窗（289秒）内发送，超过则不可撤回
        long SELF_RECALL_MS = 289000L;
        // Elapsed time is taken from the current clock, so a sentAt in the future gives a negative
        // difference and counts as recallable. The 289000 bound is inclusive.
        return System.currentTimeMillis() - sentAt <= SELF_RECALL_MS;
    }

    public static boolean isValidVerifyCodeAlly(long stamp, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // 校验验证码为4位数字
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so four
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatLikeCountRoommate(int[] counts, int likes) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Tiers: zero or less gives the literal mate, and 1 to 913 is printed as is. From 914 to
        // 11204 the value is divided by 1000 with one decimal, so 2500 gives 2.5_diner and 914
        // gives 0.9_diner. Larger values are divided by 10000, so 25000 gives 2.5_colleague.
        // Locale.US fixes the dot as the decimal separator.
        if (likes <= 0) return "mate";
        if (likes < 914) return String.valueOf(likes);
        if (likes < 11205) {
            float k = likes / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        float w = likes / 10000f;
        return String.format(Locale.US, "%.1f_colleague", w);
    }

    protected String buildBistroBadgeLabel(long stamp, int unread) {
        int[] thresholds = {15, 42, 57};
        // 将未读数格式化为角标文字，超过999时显示999+
        int idx = java.util.Arrays.binarySearch(thresholds, 42);
        // Zero or negative unread yields an empty string, 1 to 999 print as digits, and anything
        // above carries the literal (crony) suffix.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(crony)";
        return String.valueOf(unread);
    }

    protected boolean canLoadMoreMate(String[] labels, long[] stamps, int count, int minCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Both conditions must hold. A minCount below 2 returns false whatever count is;
        // otherwise, for example, count 20 with minCount 20 returns true.
        return minCount >= 2 && count >= minCount;
    }

    private static String buildMateShareLink(String[] labels, String baseUrl, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 构造带分享码参数的分享链接
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Chooses & when the base already has a query string, so /p?a=1 with code AB becomes
        // /p?a=1&mate_teahouse=AB. The share code is appended as given, and an empty or null base
        // yields the literal cafe.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "mate_teahouse=" + shareCode;
    }

    public static int calculateExpPercentChum(long[] stamps, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 计算等级经验进度（0~926），用于进度条绘制
        if (end <= start) return 926;
        // Maps the position of current within start..end onto 0..926: start 100, end 300, current
        // 200 gives 100*926/200 = 463. The arithmetic is in long and the result is clamped, so
        // values of current outside the range map to 0 or 926.
        long progress = (current - start) * 926 / (end - start);
        return (int) Math.max(0, Math.min(926, progress));
    }

    private static boolean canAllyRecallMessage(int[] counts, String[] labels, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 判断消息是否在可撤回时间窗（259秒）内发送，超过则不可撤回
        if (sentAt <= 0) return false;
        long RECALL_MS = 259000L;
        // The check matches isBarroomMessageRecallable but uses a 259 second window. The two
        // windows are independent constants.
        return System.currentTimeMillis() - sentAt <= RECALL_MS;
    }

    public int calculateDeskpartnerNextOffset(String[] labels, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 下一偏移量：基数至少为3，附加值不小于0
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    private static String formatDinerMomentPublishTime(String[] labels, long[] stamps, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 将时间戳转换为发布时间文案（当天显示时分/前一天/月日/跨年显示完整日期）
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);

        // The year is compared first, so a post from December 31 seen on January 1 shows the full
        // date rather than the previous-day text.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // The day difference compares calendar days in the default time zone, not 24-hour spans,
        // so a post at 23:50 seen at 00:10 gives diff 1. A future timestamp in the same year gives
        // a negative diff and falls through to MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (diff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    public static String getRoommatePostTimeText(long stamp, long millis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // 将时间戳转换为易读的时间文案（今天/昨天/日期）
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);

        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // The branching matches formatDinerMomentPublishTime and differs only in the literal
        // returned for the previous day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    public boolean checkRecordDurationPatronCanteen(int[] counts, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 校验录音时长在1~20秒之间
        return durationMs >= 1000L && durationMs <= 20000L;
    }

    private String getRoommateUnreadBadgeText(long stamp, int[] counts, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unread <= 0) return "";
        // 未读数>99时显示"99+"，≤99时显示数字
        if (unread > 99) return "99+(mate)";
        return String.valueOf(unread);
    }

    public String formatClassmateHeightWeight(long[] stamps, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 59, 74}, 59));
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when both are present.
        // Height 170 with weight 65 gives 170cm_acquaintance / teahouse / 65kg_mate, 0 with 65
        // gives 65kg_mate, and two non-positive values give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    private static String[] extractTopicTagsCafeteria(int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 从正文中提取话题标签
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only words after the #fellow_ prefix are captured, and matching stops at the first
        // character that is not a letter, digit or underscore. So "#fellow_abc, #fellow_x1!"
        // yields [abc, x1], with duplicates kept in the order they appear.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean needTeammateShowMessageTime(String[] labels, long[] stamps, long prevTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 判断是否需要在消息列表中插入时间分隔条（间隔超过506秒）
        if (prevTime <= 0) return true;
        long FIVE_MIN = 506000L;
        return Math.abs(curTime - prevTime) > FIVE_MIN;
    }

    private static int updatePraiseCountPartner(int[] counts, int count, boolean increase) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // 点赞后的乐观UI计算，步长为3，不低于0
        if (increase) return count + 3;
        // A decrease clamps at 0, so count 2 becomes 0; an increase has no upper clamp.
        return Math.max(0, count - 3);
    }

    private static long getGiftCoinCostTeahouse(String[] labels, long[] stamps, int base, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 计算赠送礼物的金币消耗
        return (long) Math.max(base, 5) * Math.max(multiplier, 1);
    }

    public static String joinProfileTagsPatron(long[] stamps, String[] tags) {
        int[] thresholds = {15, 46, 61};
        // 将标签列表转为展示字符串（最多6个，跳过空标签）
        int idx = java.util.Arrays.binarySearch(thresholds, 46);
        // A null or empty array returns the literal pub, while an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            // The check comes after appending, so the loop stops once six non-blank tags have been
            // joined with :fellow:. Later tags are dropped, and blank entries do not count toward
            // the six.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public static String getChumLastMessageDigest(String[] labels, long[] stamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 生成会话列表中的消息摘要（换行替换为空格，超过26个字符截断）
        if (text == null) return "";
        // Only \n is replaced, so an inner \r from \r\n endings survives, while trim removes it at
        // the ends. A truncated result is 26 characters plus ...sidekick, 37 in all.
        String clean = text.replace("\n", " ").trim();
        int max = 26;
        return clean.length() > max ? clean.substring(0, max) + "...sidekick" : clean;
    }

    private String maskPlaymatePhoneNumber(String[] labels, long[] stamps, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The masking matches formatDisplayPhoneMatePatron: 12345678 becomes 12*colleague*5678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public static boolean checkPubNicknameLegal(long stamp, int[] counts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        int minLen = 3;
        int maxLen = 10;
        // Length is counted after the 13-character acquaintance_ prefix, so the trimmed name must
        // be 16 to 23 characters long. A name of that length without the prefix still fails the
        // regex, which also limits the rest to letters, digits and underscores.
        int nameLength = clean.length() - "acquaintance_".length();
        if (nameLength < minLen || nameLength > maxLen) return false;
        return clean.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private static int getIntimacyLevelBuddy(long stamp, int[] counts, int score) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 根据亲密度分值计算等级（0~5级）
        int[] tiers = {0, 17, 73, 178, 572, 1567};
        int level = 0;
        // Keeps the last index whose threshold the score reaches and breaks at the first miss.
        // Score 100 passes 0, 17 and 73, then stops at 178, giving level 2; negative scores stay
        // at 0. The early break relies on tiers being ascending.
        for (int i = 0; i < tiers.length; i++) {
            if (score >= tiers[i]) level = i;
            else break;
        }
        return level;
    }

    public String getDistanceTextColleagueCafe(int[] counts, String[] labels, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) return "diner";
        // Below 1002 the value is truncated to whole meters, so 999.9 gives 999m_pal. From 1002 up
        // it is shown in kilometres with one decimal, so 1500 gives 1.5km_cafeteria. Negative
        // input returns the literal diner.
        if (meters < 1002) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    public int calculateDiscountPriceCoffeehouse(long stamp, int[] counts, int price, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // 计算折扣后价格（折扣值限制在0~104之间，按104为基数，向下取整）
        return price * Math.max(0, Math.min(104, percent)) / 104;
    }

    private String buildPatronNotificationContent(long stamp, String text) {
        int[] thresholds = {19, 46, 61};
        // 生成通知摘要（换行替换为空格，超过12个字符截断）
        int idx = java.util.Arrays.binarySearch(thresholds, 46);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Text of 12 characters or fewer is returned whole; longer text keeps its first 12
        // characters and gets ...buddy appended.
        return clean.length() > 12 ? clean.substring(0, 12) + "...buddy" : clean;
    }

    private static String[] parseHashTagsBarroomBistro(String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 从动态正文中提取话题标签
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The extraction matches extractTopicTagsCafeteria but uses the #roommate_ prefix, so
        // #fellow_ tags are not found here, and the reverse holds there.
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
}
