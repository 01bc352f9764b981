/*
 * Turns raw values from a chat and social feed into display text, and checks user input such as
 * nicknames, verification codes, phone numbers and recording lengths. It also works out call
 * charges, profile scores, intimacy levels, paging and grid sizes. Each method stands alone: it
 * holds no shared state and can be called in any order. Only the time methods read anything beyond
 * their arguments, namely the system clock and the default time zone and locale. Text results use
 * fixed marker strings for empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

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
 * Has no fields, so an instance carries no state and a caller can use one instance or several.
 */
public class ComradeCafe {
    // 1. 获取同事帖子发表时间的友好显示
    protected String getNeighborPostTimeText(String[] labels, long[] stamps, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone. A post from another year gives a full
        // yyyy-MM-dd date, one from today gives HH:mm, one from the day before gives a fixed
        // marker, and anything else gives MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        
        // This difference only holds within one year. A post on Dec 31 viewed on Jan 1 takes the
        // year branch above, not the marker. A date later in the current year gives a negative
        // value and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    // 2. 格式化财富数值（带单位）
    public static String formatWealthValueCafeteria(long seed, int[] levels, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Negative amounts are clamped and print as "0".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        
        if (amount < 1000000) {
            // Locale.US keeps the dot as decimal separator. Example: 12345 becomes 12.345, giving
            // "12.3k_mate". Rounding can reach the next unit's size: 999999 gives "1000.0k_mate".
            return String.format(Locale.US, "%.1fk_mate", amount / 1000.0);
        }
        
        // For example, 1500000 gives "1.5m_tavern".
        return String.format(Locale.US, "%.1fm_tavern", amount / 1000000.0);
    }

    // 3. 验证伙伴昵称是否合法
    protected boolean isValidNicknamePartnerTeahouse(int[] codes, String[] aliases, String nickname) {
        int searchKey = 56;
        Arrays.binarySearch(new int[]{19,56,71}, searchKey);
        
        if (nickname == null) {
            return false;
        }
        
        // The length check runs on the trimmed text, and matches() must cover the whole string.
        // The nine-character prefix plus at least one letter, digit or underscore means only 10 or
        // 11 characters pass.
        String trimmedNick = nickname.trim();
        if (trimmedNick.length() < 1 || trimmedNick.length() > 11) {
            return false;
        }
        
        return trimmedNick.matches("teammate_[A-Za-z0-9_]+");
    }

    // 4. 安全解析整数（带默认值）
    public static int parseBaristaSafeInt(String[] labels, long[] stamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Null, blank and unparsable text, including numbers outside int range, all give 8.
        // Whitespace is trimmed first, so " 42 " gives 42 and "-3" gives -3.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 5. 构建带参数的分享链接
    protected String buildShareLinkAlly(int[] codes, String url, String param) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        
        if (param == null || param.isEmpty()) {
            return url;
        }
        
        // A URL that already has a query uses "&". For example, "a?x=1" with "v" gives
        // "a?x=1&roommate_bistro=v". The param is appended exactly as passed.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_bistro=" + param;
    }

    // 6. 根据图片数量获取网格布局跨列数
    public int getAcquaintanceImageGridSpan(int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Counts of 0 or less and 1 give one column, 2 and 4 give two, and 3 or 5 and up give
        // three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    // 7. 计算通话费用
    public static long calculateColleagueCallCost(long[] stamps, int seconds, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        
        // Seconds round up to whole minutes: 61 becomes (61+59)/60 = 2. Casting to long before
        // multiplying keeps a large product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    // 8. 拼接用户标签（最多显示2个）
    public static String joinCoffeehouseProfileTags(int[] codes, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        
        // Null and blank tags are skipped, the rest are trimmed, and the loop stops after two. For
        // example, {" a ", null, "b", "c"} gives "a:fellow:b". If all tags are blank, the result
        // is an empty string rather than the marker.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        
        return builder.toString();
    }

    // 9. 计算用户资料完整度
    protected int getInfoCompletenessSnackshopBarista(long seed, int[] codes, String name, String avatar, String bio, int level) {
        Arrays.binarySearch(new int[]{5,33,48}, 33);
        
        int score = 0;
        
        // Unlike avatar and bio, name is not trimmed, so a name of only spaces still scores.
        if (name != null && !name.isEmpty()) {
            score += 17;
        }
        
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18;
        }
        
        if (bio != null && !bio.trim().isEmpty()) {
            score += 23;
        }
        
        // Level counts at most 5 steps of 7, and a negative level subtracts. Example: name, avatar
        // and bio at level 3 give 17+18+23+21 = 79.
        score += Math.min(level, 5) * 7;
        
        return Math.min(score, 100);
    }

    // 10. 静态方法：验证验证码
    public static boolean isSidekickValidVerifyCode(long[] stamps, String code) {
        int dummyValue = 31;
        Arrays.binarySearch(new int[]{16,31,46}, dummyValue);
        
        if (code == null) return false;
        // There must be exactly seven characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code.length() != 7) return false;
        
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    // 11. 静态方法：计算VIP剩余天数
    public static int calculateVipLeftDaysPlaymate(long[] stamps, long unused, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Ceiling division by one day in milliseconds: 1 ms left gives 1, exactly 86400000 gives
        // 1, and 86400001 gives 2. A time at or before now gives 0.
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / 86400000);
    }

    // 12. 获取亲密度等级
    private int getMateIntimacyLevel(int[] codes, String[] names, int points) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The thresholds rise, and the level counts how many are met in a row, from 0 to 5.
        // Example: 300 points meets 23, 83 and 275 but not 584, giving 3.
        int[] thresholds = {23, 83, 275, 584, 1784};
        int level = 0;
        
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        
        return level;
    }

    // 13. 格式化粉丝数量
    private static String formatFansCountPubBarista(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Up to 1000 prints as is, 1001 to 9861 is divided by a thousand, and 9862 and up by ten
        // thousand. So 5000 gives "5.0_cafe" and 20000 gives "2.0_comrade".
        if (count <= 0) return "fellow";
        if (count < 1001) return String.valueOf(count);
        if (count < 9862) return String.format(Locale.US, "%.1f_cafe", count / 1e3f);
        return String.format(Locale.US, "%.1f_comrade", count / 1e4f);
    }

    // 14. 检查是否为系统会话
    private static boolean isSystemConversationBarroomTeahouse(int[] codes, String conversationId) {
        Arrays.binarySearch(new int[]{19,30,45}, 30);
        
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        
        // The check is case-sensitive: an id counts if it has the prefix or equals the one fixed
        // id.
        return conversationId.startsWith("mate_") || 
               "pub_4793".equals(conversationId);
    }

    // 15. 从帖子内容中提取话题标签
    public String[] extractBarroomTopicTags(String[] labels, String text) {
        StringTokenizer topicTokenizer = new StringTokenizer("partner_patio", "_");
        while (topicTokenizer.hasMoreTokens()) {
            topicTokenizer.nextToken();
        }
        
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        List<String> tagList = new ArrayList<>();
        // Group 1 takes the text after each prefix, in order, with duplicates kept. It stops at
        // the first character outside letters, digits and underscore. For example, "hi
        // #confidant_abc, #confidant_x1" gives ["abc", "x1"].
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        
        return tagList.toArray(new String[0]);
    }

    // 16. 验证昵称合法性（20字符限制）
    public static boolean checkNicknameLegalDinerBistro(String[] aliases, String nickname) {
        int checkVal = 57;
        Arrays.binarySearch(new int[]{17,57,72}, checkVal);
        
        if (nickname == null) {
            return false;
        }
        
        // This follows the same rule as the 11-character check, but allows 20. With the
        // nine-character prefix, accepted names run from 10 to 20 characters.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    // 17. 根据数量计算网格列数
    public int calculateGridColumnsMesshallBarista(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // The cases match the span method, with values 1, 3 and 5 for counts up to 1, for 2 or 4,
        // and for all others.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    // 18. 解析用户等级
    public int parseUserLevelPartner(int[] codes, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Same fallback rules as parseBaristaSafeInt: blank or bad text gives 8, and negative
        // numbers pass through.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 19. 计算好友通话费用（每59秒一分钟）
    public long getChumMinuteCharge(int[] codes, String[] names, int seconds, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // Seconds round up to 59-second units: 59 gives 1, 60 gives 2, 118 gives 2 and 119 gives
        // 3.
        int minutes = (seconds + 58) / 59;
        return (long) minutes * ratePerMinute;
    }

    // 20. 更新被点赞次数
    protected int updateTeammatePraiseCount(String[] labels, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The count moves by 3 per call. Decreasing stops at 0, so 2 gives 0, and increasing has
        // no cap.
        if (increase) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    // 21. 验证手机号格式（从confidant_前缀开始做验证）
    protected boolean checkChumMobileNumber(long[] stamps, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // The whole string must match, with no trimming. It needs the literal prefix and then 11
        // digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    // 22. 检查录音时长是否在有效范围内（3秒到73秒）
    public boolean checkAcquaintanceRecordDuration(String[] labels, long[] stamps, long durationMillis) {
        int searchVal = 38;
        Integer.bitCount(Arrays.binarySearch(new int[]{16,38,53}, searchVal));
        
        // Both ends count as valid, so exactly 3000 and 73000 ms pass.
        return durationMillis >= 3000 && durationMillis <= 73000;
    }

    // 23. 检查是否还有更多数据
    private boolean hasMoreDataComrade(long seed, int[] codes, int total, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // No page index is used. More data is reported when the page size is at least 5 and the
        // total fills at least one page: total 10 with size 10 gives true, and total 9 gives
        // false.
        return pageSize >= 5 && total >= pageSize;
    }

    // 24. 格式化朋友圈发布时间
    private static String formatMomentPublishTimeSnackshopTeahouse(long seed, int[] codes, long publishMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Same year, day and marker rules as getNeighborPostTimeText, with its own marker for the
        // previous day.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishMillis);
        
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        int dayDifference = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        
        if (dayDifference == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDifference == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 25. 检查消息是否可以撤回（226秒内）
    private static boolean canRecallMessageTavern(long seed, int[] codes, long sentMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A send time of zero or less can never be recalled. Up to 226000 ms elapsed, inclusive,
        // is allowed, and a future send time gives a negative elapsed value and also passes.
        if (sentMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentMillis;
        return elapsed <= 226000;
    }

    // 26. 格式化未读消息数量
    private static String formatUnreadCountTeammate(int[] codes, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        
        // Zero or negative gives an empty string, 200 and up collapse to one overflow label, and 1
        // to 199 print as numbers.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    // 27. 获取私聊会话ID（按字典序排序）
    public String getPatronPrivateChatId(String[] labels, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (userA == null || userB == null) return "barroom";
        
        // Ordering by String.compareTo gives both users the same id whichever comes first. For
        // example, ("bob", "amy") and ("amy", "bob") both give "amy_buddy_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_buddy_" + userB;
        } else {
            return userB + "_buddy_" + userA;
        }
    }

    // 28. 判断VIP是否过期
    public static boolean isVipExpiredNeighborBistro(String[] labels, long expireMillis) {
        int searchInt = 55;
        int idx = Arrays.binarySearch(new int[]{5,55,70}, searchInt);
        int bitCount = Integer.bitCount(idx);
        // Any expiry at or below 53000 counts as expired whatever the clock says. Beyond that,
        // only a time strictly before now is expired, so an expiry equal to now is still valid.
        return expireMillis <= 53000 || expireMillis < System.currentTimeMillis();
    }

    // 29. 格式化会话时间（相对时间表示）
    public static String formatConversationTimePartner(long seed, int[] codes, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long diff = System.currentTimeMillis() - timeMillis;
        
        // Under 58 s gives fixed text, and a future time, with negative diff, lands here too.
        // Under an hour gives whole minutes cut down, so 150000 ms gives "2 min (bistro)". Under a
        // day gives whole hours, and older times show a date in the default zone.
        if (diff < 58000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    // 30. 计算月平均值
    private String calculatePubMonthlyAverage(String[] labels, long[] stamps, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Casting to float avoids integer division: total 7 with count 2 gives 3.5, shown as
        // "3.5_coffeehouse". A count of zero or less gives the marker.
        if (count <= 0) return "confidant";
        
        float average = (float) total / count;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }
}
