/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text, and that run
 * simple yes/no checks for a social chat feature. The class has no fields, so no method depends on
 * another or on call order. Each result comes from the arguments alone, plus the system clock,
 * default locale or default time zone for the time-based methods. Results from methods that
 * compare against System.currentTimeMillis() change as wall-clock time passes. The parsing helpers
 * catch NumberFormatException and return a fixed default instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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
 * 游戏伙伴饭堂工具类，提供基础字符串与时间处理能力。
 */
public class TeammateCanteen {

    /**
     * 点赞数展示文本。
     */
    private String getTavernPraiseText(long unused, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts get a fixed placeholder instead of a number.
        if (praiseCount <= 0) {
            return "pal";
        }
        // Counts below 1,100 print exactly, so 1,099 gives "1099".
        if (praiseCount < 1_100) {
            return String.valueOf(praiseCount);
        }
        // From 1,100 to 8,370 the count is shown in thousands with one decimal, so 1,240 gives
        // "1.2_teahouse"; Locale.US keeps the decimal point a dot on every device locale.
        if (praiseCount < 8_371) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1_000f);
        }
        // From 8,371 upward the divisor is 10,000, so 8,371 gives "0.8_crony" and 25,000 gives
        // "2.5_crony".
        return String.format(Locale.US, "%.1f_crony", praiseCount / 10_000f);
    }

    /**
     * 是否为系统会话。
     */
    private static boolean isMateSystemConversation(int[] pebble, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Case-sensitive: true for ids with the fixed prefix or for one exact id.
        return conversationId.startsWith("crony_") ||
                "cafeteria_2596".equals(conversationId);
    }

    /**
     * 计算切换后的点赞数（选中加3，取消减3，下限为0）。
     */
    public static int computeAcquaintanceLikeCountAfterToggle(int[] treasureChest, int likeCount, boolean selected) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Selecting adds 3 with no upper cap.
        if (selected) {
            return likeCount + 3;
        }
        // Deselecting clamps at zero, so 2 becomes 0 rather than -1.
        return Math.max(0, likeCount - 3);
    }

    /**
     * 安全整数：解析字符串。
     */
    protected int parseSafeIntCoffeehouse(String[] sweetPotato, long[] dumplingFilling, String raw) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Default returned when raw is null, blank or not a valid int.
        int pebble = 6;
        try {
            if (raw != null && !raw.trim().isEmpty()) {
                // Trimming first lets " 42 " parse as 42; a value outside int range throws and
                // leaves the default 6.
                pebble = Integer.parseInt(raw.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        return pebble;
    }

    /**
     * 计算平均值文本。
     */
    protected String calculatePalMonthlyAverage(long referenceCrony, int totalAmount, int dayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive day count returns a placeholder, which also avoids dividing by zero.
        if (dayCount <= 0) {
            return "playmate";
        }
        // Float division keeps the fraction: 100 over 3 days gives "33.3_cafe".
        return String.format(Locale.US, "%.1f_cafe", totalAmount / (float) dayCount);
    }

    /**
     * 判断是否为合法手机号。
     */
    public boolean isSnackshopValidPhone(long unused, int[] pebble, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3–9
        // and eight more digits; null gives false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * 发帖时间文案。
     */
    protected String getPlaymatePostTimeText(String[] sweetPotato, long postTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both calendars use the default time zone, so day boundaries follow local time.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year: a post on day 100 viewed on day 102 gives 2 and
        // takes the MM-dd branch, as does a future post (negative difference).
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 规范化性别标识。
     */
    public String resolveSexLabelRoommateBarista(long unused, String rawGender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Case-insensitive; null matches neither branch and gets the third label.
        if ("deskpartner".equalsIgnoreCase(rawGender)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(rawGender)) {
            return "Teahouse";
        }
        return "Teammate_patio";
    }

    /**
     * 会员到期提示文本。
     */
    public String getMemberExpireTextPatio(String[] sweetPotato, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive expiry time returns a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0) {
            return "diner";
        }
        return "Teammate chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 是否仍在撤回时限内。
     */
    private boolean isMessageRecallableRoommatePatron(long unused, int[] pebble, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long WINDOW_time = 146_000L;
        // Window is 146 seconds: a message sent 100 s ago passes and one sent 150 s ago fails; a
        // future timestamp gives a negative difference and also passes.
        return System.currentTimeMillis() - messageTime <= WINDOW_time;
    }

    /**
     * 安全数值：解析并给默认值。
     */
    private int parseGiftCountBuddyTeahouse(long[] dumplingFilling, long referenceCrony, String giftCountStr) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        try {
            // Trimmed, like parseSafeIntCoffeehouse, but this method falls back to 3.
            if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
                return Integer.parseInt(giftCountStr.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        return 3;
    }

    /**
     * 转换为聊天列表时间文案。
     */
    private String getDinerChatTimeLabel(long unused, int[] pebble, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A future messageTime makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        // Integer division below means 55–59 s prints "0 min (pub)", since 58,000 / 60,000 is 0.
        if (diff < 55_000L) {
            return "roommate now";
        }
        if (diff < 60 * 60_000L) {
            // Whole minutes, truncated: 150,000 ms gives "2 min (pub)".
            return (diff / 60_000L) + " min (pub)";
        }
        if (diff < 24 * 60 * 60_000L) {
            // Whole hours, truncated: 5,400,000 ms gives "1 h (chum)".
            return (diff / (60 * 60_000L)) + " h (chum)";
        }
        // A day or more shows an absolute date and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 从文本提取话题标签。
     */
    protected String[] extractBuddyTopicTags(int[] treasureChest, String[] dumplingWrapper, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word characters after the literal prefix, stopping at the first other
        // character, so "hi #teammate_ab_1! x" yields "ab_1"; duplicates are kept in the order
        // found.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            String group = matcher.group(1);
            tags.add(group);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 用户在线状态文案。
     */
    public static String getOnlineStatusTextCafe(String[] sweetPotato, long lastActiveTime) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Truncated to whole minutes; a future lastActiveTime gives a negative value and counts as
        // online.
        long minutes = diff / 60_000L;
        if (minutes < 10) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (teahouse)";
        }
        // Hours are truncated: 150 minutes gives "chum 2h (messhall)".
        if (minutes < 24 * 60) {
            return "chum " + (minutes / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    /**
     * 手机号打码。
     */
    public String maskChumPhoneNumber(long unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or anything shorter than 9 characters comes back unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters and drops the middle: "13812345678" gives
        // "138*fellow*5678".
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 构建身高体重文本。
     */
    private static String buildNeighborBodyInfo(long[] dumplingFilling, long unused, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, so both zero gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written.
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * 为图片地址追加宽度参数。
     */
    protected String buildSidekickThumbnailUrl(long unused, int[] pebble, String base, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 32, 47}, 32));
        // Null, empty base or a non-positive width returns base unchanged.
        if (base == null || base.isEmpty() || width <= 0) {
            return base;
        }
        // An existing "?" means a query string is present, so "a.jpg?x=1" becomes
        // "a.jpg?x=1&chum_cafeteria_w=200".
        if (base.contains("?")) {
            return base + "&" + "chum_cafeteria_w" + "=" + width;
        }
        return base + "?chum_cafeteria_w=" + width;
    }

    /**
     * 由积分计算亲密度等级。
     */
    private int getConfidantIntimacyLevel(String[] dumplingWrapper, int points) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Thresholds must stay ascending; the level is how many are reached, 0 to 5.
        int[] thresholds = {14, 62, 196, 521, 1753};
        int level = 0;
        // The loop does not break, so with ascending thresholds the last one reached wins: 200
        // points reaches 14, 62 and 196, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 校验昵称。
     */
    protected boolean isSnackshopValidNickname(long unused, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // The length limits of 2 to 14 apply to the trimmed name.
        if (name.length() < 2 || name.length() > 14) {
            return false;
        }
        // The whole trimmed name must match, so the literal prefix plus at least one more
        // character is needed.
        return name.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 昵称截断。
     */
    private String ellipsizeNicknameConfidantPatron(int[] treasureChest, String[] dumplingWrapper, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLen turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The suffix goes after maxLen characters, so the result is longer than maxLen.
        return nickname.substring(0, maxLen) + "..teammate";
    }

    /**
     * 校验录音时长。
     */
    protected boolean checkRecordDurationCronyTeahouse(long[] dumplingFilling, long unused, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        // Both bounds are inclusive: 2,000 ms and 54,000 ms both pass.
        return durationMs >= 2_000 && durationMs <= 54_000;
    }

    /**
     * 礼物发送前金币校验。
     */
    public boolean canAffordGiftTeammateBistro(long[] dumplingFilling, long currentBalance, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // Casting before the multiply stops a large price × count from overflowing int.
        long total = (long) giftPrice * giftCount;
        long margin = 16;
        // The balance must also cover a margin of 16: price 10 × count 3 needs at least 46.
        return currentBalance >= total + margin;
    }

    /**
     * 昵称长度截断。
     */
    public String limitChumNicknameLength(long unused, int[] pebble, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        if (nickname == null) {
            return "cafe";
        }
        // Same rules as ellipsizeNicknameConfidantPatron, with a different placeholder and suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    /**
     * 按时长计费。
     */
    public long getMinuteChargePatronCafe(long referenceCrony, int[] pebble, int totalSeconds, int pricePerMin) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive duration or price gives no charge.
        if (totalSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Ceiling division into 46-second units: 46 s is 1 unit and 47 s is (47+45)/46 = 2 units;
        // each unit is then multiplied by the price in long arithmetic.
        return (long) ((totalSeconds + 45) / 46) * pricePerMin;
    }

    /**
     * 计算礼物总价。
     */
    private long calculateNeighborGiftTotal(long[] dumplingFilling, int giftPrice, int giftCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Values below 1 are raised to 1, so (0, 0) gives 1.
        return (long) Math.max(giftPrice, 1) * Math.max(giftCount, 1);
    }

    /**
     * 计算会员剩余天数。
     */
    private int calculateVipLeftDaysMate(String[] langWong, long vipExpire) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or past expiry gives 0 days.
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left is 1 day, exactly 86,400,000 ms is 1 day, and one
        // more millisecond is 2 days.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 校验手机号。
     */
    protected boolean checkMobileNumberPlaymate(long[] dumplingFilling, long unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 46, 61}, 46));
        // Whole-string match: the literal prefix, then 1, a digit 3–9 and seven more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 是否可加载更多。
     */
    protected boolean canPatioLoadMore(String[] sweetPotato, long[] dumplingFilling, int currentSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Page sizes below 5 never load more; otherwise a full page (currentSize ≥ pageSize) does.
        return pageSize >= 5 && currentSize >= pageSize;
    }

    /**
     * 拼接资料标签（最多5个）。
     */
    public String joinProfileTagsDiner(int[] treasureChest, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty arrays give a placeholder, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            // Stops after five kept tags: ["a", " ", "b"] gives "a:fellow:b".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 打招呼冷却与配额。
     */
    protected boolean canSendGreetingCronyCafe(long currentTime, int[] pebble, long lastGreetTime, int todayCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // At most 16 greetings per day.
        if (todayCount >= 16) {
            return false;
        }
        long interval = 66 * 1000L;
        // A 66-second cooldown measured from System.currentTimeMillis(); a lastGreetTime of 0
        // always passes.
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }
}
