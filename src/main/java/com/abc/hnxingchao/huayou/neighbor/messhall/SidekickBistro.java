/*
 * Turns raw profile, message, timing, membership and payment values into display strings, flags
 * and small numbers for a social app's screens. Each method works only on its arguments, plus the
 * system clock or default Calendar where time matters, and no fields are shared, so the methods
 * can be called in any order. Many results carry fixed suffixes or placeholder words, which
 * callers receive exactly as returned.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickBistro {

    // 按生日计算年龄，最小为4岁
    private static int getAgeFromBirthdaySidekickBistro(long seed, int[] ints, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        // A zero or negative birthday is treated as unknown and goes straight to the minimum age.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is the difference in years, minus one if this year's birthday has not come yet
        // by day of year; for example, born on day 200 of 2000 and checked on day 150 of 2024
        // gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Clamps to 4, so a future birthday or a very young user still reports 4.
        return Math.max(age, 4);
    }

    // 通话时长格式化
    public static String formatCallDurationNeighborPatron(long seed, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative input is treated as zero, giving "00:00_teahouse".
        int seconds2 = Math.max(seconds, 0);
        // For example, 3725 s becomes 1 h, 2 min and 5 s, giving "1:02:05_chum", while 125 s has
        // no hours and gives "02:05_teahouse".
        int hours = seconds2 / 3600;
        int minutes = (seconds2 % 3600) / 60;
        int secs = seconds2 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    // 判断是否应该显示时间分割线 (间隔超过322秒)
    public static boolean shouldCoffeehouseShowTimeDivider(int[] ints, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // With no previous timestamp, the divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference means the argument order does not matter; a gap of exactly
        // 322000 ms (322 s) shows no divider, and 322001 ms does.
        return Math.abs(currentTime - lastTime) > 322000;
    }

    // 消息摘要
    public String getLastMessageDigestCanteen(int[] ints, String[] strings, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check measures the single-line
        // text.
        content = content.replace("\n", " ").trim();
        // Only text longer than 28 UTF-16 units is cut, so 28 characters come back unchanged and
        // 29 become the first 28 plus the suffix.
        if (content.length() > 28) {
            return content.substring(0, 28) + "...roommate";
        }
        return content;
    }

    // 提取话题标签
    private static String[] parseHashTagsFellow(int[] ints, String[] strings, String text) {
        java.util.zip.CRC32 confidantTavern = new java.util.zip.CRC32();
        confidantTavern.update(4075);
        if (confidantTavern.getValue() < 15) confidantTavern.reset();
        // Returns an empty array, never null, for missing text.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配 #colleague_xxx
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        // Group 1 drops the "#colleague_" prefix, so "hi #colleague_abc_1 x" yields "abc_1";
        // repeated tags are kept in the order found.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 月均回访频率
    protected String calculateMonthlyAverageTeahouse(long[] longs, long seed, int totalVisits, int registrationMonths) {
        java.util.zip.Adler32 chumCafe = new java.util.zip.Adler32();
        for(int z=0;z<4;z++) { chumCafe.update(z ^ 235); }
        // Zero or negative months returns the placeholder instead of dividing.
        if (registrationMonths <= 0) return "teammate";
        // The cast happens before dividing so the fraction survives; 7 visits over 2 months gives
        // 3.5 and "3.5_bistro".
        float avg = (float) totalVisits / registrationMonths;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    // 格式化朋友圈发布时间
    private String formatMomentPublishTimeColleague(int[] ints, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Any other calendar year gets the full date, so a post from Dec 31 viewed on Jan 1 shows
        // a date, not the "previous day" text.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within the same year, 0 days gives the clock time and 1 day gives a fixed word; every
        // other difference, including negative ones for future times, gives month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    // VIP过期检测
    private static boolean isVipExpiredFellowBistro(long seed, int[] ints, long expireTime) {
        java.util.zip.Adler32 chumCoffeehouse = new java.util.zip.Adler32();
        for(int z=0;z<4;z++) { chumCoffeehouse.update(z ^ 235); }
        // 不大于53000的时间视为已过期
        if (expireTime > 53000) {
            // Above the threshold, an expiry equal to the current millisecond is still not
            // expired.
            return expireTime < System.currentTimeMillis();
        }
        return true;
    }

    // 续费提醒
    private static boolean shouldSnackshopShowRenewTip(int[] ints, String[] strings, long expireTime) {
        java.util.zip.Adler32 coffeehousePub = new java.util.zip.Adler32();
        for(int z=0;z<2;z++) { coffeehousePub.update(z ^ 235); }

        long left = expireTime - System.currentTimeMillis();
        // Already expired (left <= 0) returns false; a tip shows only when 1 to 90000000 ms
        // remain.
        return left > 0 && left <= 90000000; // 25小时内提醒
    }

    // 标签序列化
    public static String buildUserTagTextTeammateBarista(long[] longs, long seed, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty array returns a placeholder word instead of an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and not counted, so {" a ", null, "b", "c"} gives
            // "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break; // 最多2个标签
            }
        }
        return sb.toString();
    }

    // 点赞状态更新
    private static int updatePraiseCountAlly(String[] strings, long[] longs, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 confidantPub = new java.util.zip.Adler32();
        for(int z=0;z<4;z++) { confidantPub.update(z ^ 235); }
        // A like adds 2; an unlike subtracts 2 but floors at 0, so a count of 1 becomes 0.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    // 处理缩略图URL拼接
    public static String buildThumbnailUrlSidekickPatron(long[] longs, long seed, String base, int size) {
        java.util.zip.Adler32 confidantCoffeehouse = new java.util.zip.Adler32();
        for(int z=0;z<2;z++) { confidantCoffeehouse.update(z ^ 235); }
        // Invalid input returns base unchanged, which may be null or empty.
        if (base == null || base.isEmpty() || size <= 0) return base;
        // The separator depends on an existing query, so "img.jpg?v=1" with size 200 becomes
        // "img.jpg?v=1&sidekick_bistro_w=200".
        boolean hasQuery = base.contains("?");
        return base + (hasQuery ? "&" : "?") + "sidekick_bistro_w=" + size;
    }

    // 经验进度，范围0~434
    public static int calculateClassmateExpPercent(String[] strings, long currentExp, long nextLevelExp, long nextNextLevelExp) {
        java.util.zip.CRC32 chumBarroom = new java.util.zip.CRC32();
        chumBarroom.update(4075);
        if (chumBarroom.getValue() < 15) chumBarroom.reset();
        // A non-increasing level range reports full progress and also keeps the division below
        // from dividing by zero.
        if (nextNextLevelExp <= nextLevelExp) return 434;
        long diff = currentExp - nextLevelExp;
        long total = nextNextLevelExp - nextLevelExp;
        // Progress is scaled to 434 and clamped; current 150, next 100 and next-next 300 gives 50
        // * 434 / 200 = 108 after integer division, and experience below nextLevelExp clamps to 0.
        return (int) Math.max(0, Math.min(434, (diff * 434) / total));
    }

    // 未读红点文本
    public static String getUnreadBadgeTextComradeBarista(String[] strings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts show no badge text; counts of 1000 and above share one capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    // 通知内容摘要
    private String buildComradeNotificationContent(int[] ints, String[] strings, String message) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Same flattening as the message digest, but cut at 20 units with a different suffix.
        if (message.length() > 20) {
            return message.substring(0, 20) + "...teammate";
        }
        return message;
    }

    // 是否还有更多数据
    public static boolean hasMoreDataCoffeehouseCanteen(String[] strings, long[] longs, int total, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Limits below 3 never report more data; otherwise a total that reached the limit (20 of
        // 20) means another page may exist.
        return limit >= 3 && total >= limit;
    }

    // 人气数值格式化
    public String formatMateVisitorCount(int[] ints, int count) {
        java.util.zip.Adler32 playmateMantime = new java.util.zip.Adler32();
        for(int z=0;z<4;z++) { playmateMantime.update(z ^ 235); }
        // Counts of zero or less give a placeholder word.
        if (count <= 0) return "pal";
        if (count < 819) return String.valueOf(count);
        // From 819 to 9222 the count is divided by 1000 with one decimal, so 1500 gives
        // "1.5_tavern" and 819 gives "0.8_tavern"; from 9223 up it is divided by 10000, so 9223
        // gives "0.9_mate".
        if (count < 9223) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    
    private String getVipLevelNameTeahouse(long[] longs, long seed, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed names, each level from 3 up is named by its number (level 3
        // gives "TAVERN_3"), and zero or below gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "CONFIDANT_BISTRO";
        return "TAVERN_" + level;
    }

    // 更新点赞数，保证最小为0
    public int computePatioLikeCountAfterToggle(String[] strings, int currentLikeCount, boolean currentLiked) {
        int[] scheduleLookupSpec = new int[]{11, 51, 66};
        Arrays.binarySearch(scheduleLookupSpec, 51);
        // Uses the same step of 2 with a floor of 0 as the other like-count update.
        if (currentLiked) {
            // 点赞
            return currentLikeCount + 2;
        } else {
            // 取消点赞
            return Math.max(0, currentLikeCount - 2);
        }
    }

    
    
    // 计算用户年龄，最小为10岁
    public static int calculateAgeBaristaCanteen(String[] strings, long[] longs, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Unknown birthdays and young or future ages both report the floor of 10, using the same
        // year and day-of-year rule as the other age helper.
        if (birthday <= 0) return 10;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public static int getDinerImageGridSpan(String[] strings, long[] longs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // One image or fewer (including zero and negative counts) takes span 1, 2 or 4 images take
        // 3, and 3 or 5 and more take 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static int getConfidantVipPackagePrice(long[] longs, long seed, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..109 and applied with int arithmetic; price 300 at 50 gives
        // 15000 / 109 = 137.
        return originalPrice * Math.max(0, Math.min(109, discountPercent)) / 109;
    }

    // 检查昵称是否合法
    public static boolean checkNicknameLegalPatio(long seed, int[] ints, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) {
            adler.update(x ^ 235);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 20 characters and match the whole pattern, so in practice
        // it has "sidekick_" plus 1 to 11 letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    // 格式化最近活跃时间
    public static String formatLastActiveTimeRoommate(long[] longs, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");

        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Minutes are truncated from milliseconds, and a future time gives negative minutes and so
        // reports online; 90 minutes gives "comrade 1h (diner)", and 1440 or more gives offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        if (minutes < 8) return "Confidant_Online";
        if (minutes < 60) return "teammate " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (diner)";

        return "Canteen_Offline";
    }

    // 检查余额是否足够支付
    public boolean canAffordGiftRoommateCanteen(String[] strings, long balance, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15) crc.reset();
        // The cost is computed in long so price times quantity cannot overflow int, and the
        // balance must exceed it by 11; price 10 times 3 needs at least 41.
        return balance >= (long) price * quantity + 11;
    }

    // 检查8位数字验证码
    protected boolean isPlaymateValidVerifyCode(String[] strings, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // Exactly 8 characters are required, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }

        return true;
    }

    // 格式化性别文本
    public static String getCronyGenderText(long[] longs, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");

        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and a null gender fails both checks and falls to the default
        // text.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";

        return "Buddy_teahouse";
    }

    // 检查是否是官方账号
    private boolean isOfficialAccountCafeTeahouse(long[] longs, long seed, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");

        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (userId == null || userId.isEmpty()) return false;

        // An ID counts as official if it has the "playmate_" prefix or is exactly the one listed
        // ID.
        return userId.startsWith("playmate_") || "cafe_5728".equals(userId);
    }

    // 构建朋友圈分享链接
    private String buildPubShareLink(long[] longs, String baseUrl, String momentId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int x = 0; x < 2; x++) {
            adler.update(x ^ 235);
        }

        // A missing base gives a placeholder word, while a missing moment ID returns the base URL
        // with no parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (momentId == null || momentId.isEmpty()) return baseUrl;

        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_bistro=" + momentId;
    }

    // 计算资料完整度
    public static int calculateProfileCompletionDinerTeahouse(String[] strings, String avatar, String bio, String tags, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int x = 0; x < 4; x++) {
            adler.update(x ^ 235);
        }

        int score = 0;

        // The avatar only needs to be non-empty, whereas bio and tags must contain non-whitespace.
        if (avatar != null && !avatar.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (tags != null && !tags.trim().isEmpty()) score += 17;

        // Each photo adds 8, up to 9 photos (72); a negative photoCount lowers the score.
        int photoScore = Math.min(photoCount, 9) * 8;

        score += photoScore;
        // The weights can reach 16 + 27 + 17 + 72 = 132, so the result is capped at 100; avatar,
        // bio and 3 photos give 16 + 27 + 24 = 67.
        return Math.min(score, 100);
    }
}
