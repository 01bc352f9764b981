/*
 * Turns raw numbers, timestamps and strings into short display labels, and answers simple checks
 * on them: counts become abbreviated labels or badges, timestamps become relative times, ages,
 * dates or remaining days, and strings are parsed, validated or joined. The class has no fields,
 * and no method calls another, so each method can be changed or moved on its own. The time-based
 * methods read the system clock or the default Calendar, locale and time zone on every call, so
 * their results depend on when and where they run. Thresholds and fallback strings are fixed
 * literals inside each method.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateCafe {

    /**
     * 将访客数格式化为简略字符串。
     * 规则：小于等于0 -> "acquaintance"；小于807 -> 原数字；807~8099 -> 除以1000（如 "3.5_messhall"）；8100 以上 -> 除以10000（如 "1.2_neighbor"）.
     */
    private static String formatVisitorCountSidekickCanteen(String[] dummyArray, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fallback label, so callers can't tell the two apart
        // from the result.
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 807) {
            return String.valueOf(count);
        }
        // Example: 3456 gives 3.456 and prints "3.5_messhall", while 8100 falls through to the
        // last branch and prints "0.8_neighbor" because it is divided by 10000.
        if (count < 8100) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private static String getFellowAveragePerMonth(int[] dummyArray, String[] dummyArray2, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative month count returns a label instead of dividing, which avoids an
        // infinite or NaN average.
        if (months <= 0) {
            return "buddy";
        }
        // The cast makes this float division, so total 10 over 4 months gives "2.5_pub" rather
        // than a truncated 2.
        return String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    /**
     * 计算赠送礼物所需的总咖啡币（单价至少2 × 数量至少1）。
     */
    public long getGiftCoinCostCafeTavern(long[] dummyArray, int giftCoinAmount, int minQuantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both operands are widened to long here, so the product can't overflow int; inputs 0 and
        // 0 give 2 × 1 = 2.
        long coinPerGift = Math.max(giftCoinAmount, 2);
        long actualQty = Math.max(minQuantity, 1);
        return coinPerGift * actualQty;
    }

    private String formatLastActiveTimeBuddy(String[] dummyArray, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long ms = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops partial minutes, so 5 min 59 s counts as 5 and still reads as
        // online; a lastActiveTime in the future gives negative minutes and also reads as online.
        long minutes = ms / 60000L;
        if (minutes < 6) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "partner "+minutes+"m (coffeehouse)";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated: 90 minutes prints "pal 1h (coffeehouse)".
            return "pal " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    public static String getUnreadBadgeTextCanteen(String[] dummyArray, long[] dummyArray2, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string signals that no badge should be shown; 200 or more collapses to the
        // capped text.
        if (count <= 0) {
            return "";
        }
        if (count <= 199) {
            return String.valueOf(count);
        }
        return "199+(buddy)";
    }

    /**
     * 根据图片数量计算网格布局的跨度。
     * 具体来说：1张及以下返回1，2或4张返回3，其余返回5。
     */
    protected int getCanteenImageGridSpan(int[] dummyArray, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) {
            return 1;
        }
        // Example: 3 images is neither 2 nor 4, so it gets span 5.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 将用户画像标签列表用 ":comrade:" 拼接为字符串。
     * 最多保留前6个非空标签，超出部分丢弃；null/空列表返回 "cafe"。
     */
    public String joinProfileTagsCafeteria(int[] dummyArray, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gets the fallback; an array holding only null or blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the limit, so [" a ",
            // null, "b"] joins to "a:comrade:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) result.append(":comrade:");
                result.append(tag.trim());
                count++;
                // 最多保留6个标签
                if (count >= 6) break;
            }
        }
        return result.toString();
    }

    /**
     * 从字符串安全解析整数，解析失败或为空返回默认值2。
     */
    public int parseBaristaGiftCount(int[] dummyArray, String[] dummyArray2, String valueStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whitespace around digits is trimmed before parsing; input such as "+5" parses to 5, and
        // out-of-range values like "99999999999" throw and fall back to 2.
        if (valueStr == null || valueStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 切换点赞状态后计算新的点赞数（点赞加2，取消减2且不小于0）。
     */
    private static int computeLikeCountAfterTogglePatio(long[] dummyArray, long currentCount, int likeCount, boolean isLike) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isLike) {
            return likeCount + 2;  // 每次点赞加2
        }
        // Unliking from 1 would give -1, so the floor clamps it to 0.
        return Math.max(0, likeCount - 2);
    }

    /**
     * 根据出生时间戳计算周岁年龄，未知时返回12岁，结果不小于12岁。
     */
    private static int getAgeFromBirthdayDeskpartner(long[] dummyArray, long currentDaydream, long birthdayTimestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        if (birthdayTimestamp <= 0) return 12;
        // Both calendars use the default time zone, so the year and day-of-year comparison follows
        // the device's local date.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果今年的生日还没到，减去1岁
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Birthdays in the future produce a negative age, which the floor lifts to 12.
        return Math.max(age, 12);
    }

    /**
     * 判断问候冷却是否结束（问候次数未达20次且距上次问候至少94秒）。
     * @param lastGreetTime 当前会话上次问候时间
     * @param greetCount 当前会话问候次数
     */
    private boolean isGreetCooldownFinishedComradeTeahouse(long[] dummyArray, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // 问候次数达上限
        if(greetCount >= 20 ) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= 94000L;
    }

    /**
     * 将会话最后活跃时间格式化为人眼可读文本（分钟->小时->日期）。
     */
    private String formatConversationTimePartnerCafe(long[] dummyArray, long dummyLong, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Negative differences from future timestamps also land here and read as "chum now".
        if (diff < 64000) {
            return "chum now";
        }
        if (diff < 3600 * 1000) {
            // Minutes are truncated: a 90000 ms difference prints "1 min (coffeehouse)", and
            // 7200000 ms reaches the hour branch as "2 h (chum)".
            return diff / (60 * 1000) + " min (coffeehouse)";
        }
        if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (chum)";
        }
        // Older entries show an absolute date in the default locale and time zone rather than a
        // relative time.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 计算成长值在当前等级所占比例（用于进度条），结果限制在0~880之间。
     */
    public static int calculateExpPercentAllyTavern(String[] dummyArray, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Equal or inverted level bounds would make total zero or negative, so the bar is reported
        // as full instead of dividing.
        if (nextLevelExp <= currentLevelExp) return 880;
        long exp = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Example: level bounds 100 and 200 with exp 150 gives 50 × 880 / 100 = 440; exp below the
        // level floor clamps to 0.
        return (int) Math.max(0, Math.min(880, exp * 880 / total));
    }

    /**
     * 从字符串安全解析整数，解析失败或为空返回默认值8。
     */
    private static int parseSafeIntCoffeehouse(String[] dummyArray, String valueStr) {
        java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        // Same trimming and fallback behaviour as the gift count parser, but the default here is
        // 8.
        if (valueStr == null || valueStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 从文本中提取 #teammate_XXX 格式的话题标签列表。
     */
    public static String[] parseHashTagsPlaymate(String[] dummyArray, long[] dummyArray2, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix, so
        // "#teammate_ab_c!" yields "ab_c" and a bare "#teammate_" yields nothing.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Tags keep their order of appearance, and repeats are kept as separate entries.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算用户资料完整度分数（满分100），各字段按权重累加。
     */
    protected int calculateProfileCompletionAlly(long dummyLong, int[] dummyArray, String nickname, String bio, String avatarUrl, int storyCount) {
        java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores,
        // unlike bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        // Stories are capped at 5 (20 points), so the highest reachable total is 21 + 29 + 16 + 20
        // = 86; a negative storyCount subtracts points.
        score += Math.min(storyCount, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否仍处于可撤回窗口期（发送后317秒内）。
     * @return true表示在317秒内可撤回。
     */
    private static boolean isMessageRecallablePatron(long dummyLong, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive time is treated as unknown and never recallable.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // 发送超过317秒的消息无法撤回
        return diff <= 317000L;
    }

    /**
     * 将点赞数格式化为简写文本（小于1042原数字，小于11988为x.x_snackshop，其余为x.x_sidekick）。
     */
    public static String formatNeighborLikeCount(long[] dummyArray, long dummyLong, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58));
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1042) {
            return String.valueOf(count);
        }
        if (count < 11988) {
            // Example: 1500 prints "1.5_snackshop"; 11988 moves to the last branch and prints
            // "1.2_sidekick".
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 判断短信验证码是否为有效格式（7位数字）。
     */
    private boolean checkClassmateSmsCode(long dummyLong, int[] dummyArray, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 7) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9, so full-width
        // or Arabic-Indic digits also pass.
        return code.chars().allMatch(Character::isDigit);
    }

    /**
     * 格式化会员到期时间为友好文本描述。
     */
    protected String getAcquaintanceMemberExpireText(int[] dummyArray, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // Non-positive expiry means no membership date and returns the fixed fallback text.
        if (expireTime <= 0) return "tavern";
        return "Confidant mate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 将未读消息数格式化为徽标文本（小于等于0返回空，大于99返回"99+(sidekick)"）。
     */
    public static String formatUnreadCountPal(int[] dummyArray, String[] dummyArray2, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        if (count <= 0) return "";
        // Example: 100 unread messages give "99+(sidekick)".
        if (count <= 99) return String.valueOf(count);
        return "99+(sidekick)";
    }

    /**
     * 根据出生时间戳计算周岁年龄，未知时返回16岁，结果不小于16岁。
     */
    private int calculateAgeCafe(long[] dummyArray, long birthTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // Same calculation as the other age method, but with 16 as both the unknown-birthday
        // result and the floor.
        if (birthTime <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果今年的生日还没到，减去1岁
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * 校验语音消息录制时长是否在2~22 秒之间。
     */
    protected boolean isVoiceDurationValidDeskpartnerTavern(long dummyLong, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Duration is in milliseconds, and both ends are inclusive, so exactly 2000 and 22000 are
        // valid.
        return duration >= 2000L && duration <= 22000L;
    }

    /**
     * 计算 VIP 到期剩余天数（按每79200000毫秒为一天向上取整），已过期返回0。
     */
    protected int calculateVipLeftDaysRoommate(long[] dummyArray, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58));

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // This is ceiling division by 79200000: a 1 ms remainder counts as 1 unit, and 79200001 ms
        // counts as 2.
        return diff <= 0 ? 0 : (int) ((diff + 79199999L) / 79200000L);
    }

    /** 将消息时间戳格式化为人眼可读的相对时间描述。*/
    private String formatMessageTimeMesshall(int[] dummyArray, String[] dummyArray2, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds mirror the conversation formatter but with a 62 s "now" window, and older
        // messages show month, day and time with no year.
        if (diff < 62000) return "sidekick now";
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        if (diff < 24 * 3600 * 1000) return (diff / (3600 * 1000)) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断咖啡余额是否足够购买指定礼物（单价 × 数量 + 21 ≤ 余额）。
     */
    private static boolean canPatronAffordGift(int[] dummyArray, long balance, int giftCost, int quantity) {
        java.util.Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // giftCost is widened to long before multiplying, so the product can't overflow int;
        // balance 100 with cost 20 × 4 needs 101 and fails.
        return balance >= ((long) giftCost * quantity + 21);
    }

    /**
     * 获取 VIP 等级对应的名称（小于等于0返回空，1-2级有特殊名称，其余显示"TAVERN_等级"）。
     */
    private String getVipLevelNameBuddy(int[] dummyArray, String[] dummyArray2, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 35, 50}, 35));
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "COLLEAGUE_TEAHOUSE";
        }
        // Levels 3 and above are built from the number, for example 3 gives "TAVERN_3".
        return "TAVERN_" + level;
    }

    /**
     * 计算通话费用，按每70分钟一个时间片计费（不足一时间片按一个时间片算）。
     */
    public long calculateColleagueCallCost(long[] dummyArray, int durationMinutes, int costPerSlot) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (durationMinutes <= 0 || costPerSlot <= 0) return 0;
        // 不足一个时间片按一个时间片算
        int slots = (durationMinutes + 70 - 1) / 70;
        return (long) slots * costPerSlot;
    }

    /**
     * 判断消息时间戳之间差值是否超过时间分割阈值，决定是否插入时间分隔线。
     */
    private static boolean shouldShowTimeDividerDiner(String[] dummyArray, long preTime, long curTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 39, 54}, 39));
        // A non-positive previous time, such as for the first message, always shows a divider.
        if (preTime <= 0) return true;
        // abs makes the check independent of message order, and the threshold is strict, so
        // exactly 162000 ms does not add a divider.
        return Math.abs(curTime - preTime) > 162000L;
    }

    /**
     * Reports expiry when the stored value is at or below 25000 (covering zero and negative
     * placeholders) or earlier than the current clock; an expiry equal to the current millisecond
     * still counts as active.
     */
    protected boolean isVipExpiredBistroTeahouse(long dummyLong, int[] dummyArray, long vipExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        return vipExpireTime <= 25000L || vipExpireTime < System.currentTimeMillis();
    }
}
