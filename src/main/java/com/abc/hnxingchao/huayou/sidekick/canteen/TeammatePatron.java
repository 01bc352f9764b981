/*
 * Turns raw numbers, timestamps and strings into display labels, prices, scores and yes/no checks
 * for a social chat app. Each method stands alone: none calls another, the class has no fields,
 * and so there is no shared state or required call order. Time-based methods read the system clock
 * or Calendar.getInstance() on every call, so their results depend on the current time and default
 * time zone. Decimal output uses Locale.US so the separator is always a dot, while date patterns
 * follow the default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 格式化与计算相关的工具方法。
 */
public class TeammatePatron {

    // 聊天时间标签
    private static String getChatTimeLabelSidekick(long[] timeInfo, long reserved, long time) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future timestamp gives a negative diff, which falls into the first branch. Example: 90
        // minutes ago is 5,400,000 ms, which fails the hour test, and 5,400,000 / 3,600,000 gives
        // "1 h (chum)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 56 * 1000L) return "teammate now";
        // Integer division truncates, so 119 seconds reports 1 minute.
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (chum)";
        // Anything 24 hours or older shows a calendar date in the default time zone. The formatter
        // is created per call, so no formatter instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    // 格式化财富数值
    private String formatWealthValueRoommateBistro(String[] placeholders, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) { adler.update(i ^ 0xeb); }
        // Negative values are clamped, so they print "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 becomes "1.5k_mate", and 2,345,678 falls through to the next line as
        // "2.3m_snackshop".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    // 分钟费用计算（时长按64为单位向上取整计费）
    private static long getMinuteChargeCrony(int[] reserved, int callDuration, int callPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();
        // A duration or price of zero or less returns 0 before any arithmetic.
        if (callDuration <= 0 || callPrice <= 0) return 0;
        // Ceiling division into 64-unit blocks: 1 and 64 give 1 block, 65 gives (65 + 63) / 64 =
        // 2.
        int minuteMultiplier = (callDuration + 63) / 64;
        // The cast to long happens before the multiply, so blocks times price cannot overflow int.
        return (long) minuteMultiplier * callPrice;
    }

    // 格式化点赞数
    private String formatLikeCountFellowPatron(long[] reserved, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) { adler.update(i ^ 0xeb); }
        // Zero and negative counts get a fixed label instead of a number.
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1189) return String.valueOf(likeCount);
        // 1189 to 8659 is shown in thousands, e.g. 1500 becomes "1.5_canteen".
        if (likeCount < 8660) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000.0f);
        // 8660 and above is shown in ten-thousands, e.g. 12,000 becomes "1.2_mate".
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000.0f);
    }

    // 生成角标文本（超过999显示999+）
    protected String buildDinerBadgeLabel(int[] reserved, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative counts return an empty string, and 1000 or more return the capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    // 计算折扣价格
    protected int calculateDiscountPriceBuddyBistro(long zodiacAge, int originalPrice, int discountRate) {
        final int[] SORTED_ZODIAC = {11, 48, 63};
        java.util.Arrays.binarySearch(SORTED_ZODIAC, 48);
        // The rate is clamped to 0..97 and treated as a fraction of 97. Example: 200 at rate 50
        // gives 10000 / 97 = 103 after truncation, and a rate of 120 clamps to 97 and returns the
        // full 200.
        int safeDiscount = Math.max(0, Math.min(97, discountRate));
        return originalPrice * safeDiscount / 97;
    }

    // 格式化语音时长
    private String formatVoiceDurationCanteenCanteen(String[] placeholders, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();
        // Negative input counts as zero and prints "00:00_tavern".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05_confidant". Hours are not
        // zero-padded.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        // Under an hour only minutes and seconds are shown, so 125 s prints "02:05_tavern".
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    // 省略号处理昵称（超过maxLength个字符时截断）
    public String ellipsizeBaristaNickname(String[] tags, long[] reserved, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // A null nickname gets a fixed placeholder rather than an exception.
        if (nickname == null) return "tavern";
        // A maxLength of zero or less turns truncation off. Length counts UTF-16 chars, so "Hello
        // World" with 5 gives "Hello..teammate".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    // 根据生日计算年龄，最小为12
    public static int getComradeAgeFromBirthday(int[] reserved, String[] tags, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing or non-positive birthday returns the minimum age directly.
        if (birthdayMillis <= 0L) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Subtracting years overcounts until the birthday has passed this year. Example: a year
        // gap of 24, with today at day 150 and the birthday at day 200, gives 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 12 also applies to future birth dates, which would otherwise give a
        // negative age.
        return Math.max(age, 12);
    }

    // 校验昵称合法性
    public boolean checkNicknameLegalPub(long phone, int[] reserved, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) { adler.update(i ^ 0xeb); }
        // A null nickname is rejected, and surrounding whitespace is ignored by every later check.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole string: the literal prefix "pal_" and then at least one
        // ASCII letter, digit or underscore. "pal_x" (5 chars) passes and "pal_" fails, so the
        // effective length range is 5..17.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // 计算信息完成度
    public int getInfoCompletenessCronyTeahouse(long[] reserved, String nickname, String phone, String email, int infoFieldCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while phone and
        // email must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        if (email != null && !email.trim().isEmpty()) score += 25;
        // At most 6 extra fields count, for 24 points. A negative count lowers the score, and
        // nothing floors it at zero.
        score += Math.min(infoFieldCount, 6) * 4; // 扩展信息字段
        // Example: nickname, email and 3 extra fields give 17 + 25 + 12 = 54. The highest
        // reachable total is 17 + 27 + 25 + 24 = 93.
        return Math.min(score, 100);
    }

    // 判断VIP是否过期
    public static boolean isComradeVipExpired(long[] reserved, long userId, long vipExpireTime) {
        final int[] SORTED_ZODIAC = {12, 43, 58};
        java.util.Arrays.binarySearch(SORTED_ZODIAC, 43);
        long currentTime = System.currentTimeMillis();
        // Zero or very small timestamps count as expired, as does any time before now. An expiry
        // exactly equal to now is not yet expired.
        return vipExpireTime <= 19000L || vipExpireTime < currentTime;
    }

    // 格式化最后活跃时间
    public static String formatLastActiveTimeConfidant(String[] tags, long[] reserved, long lastActiveTime) {
        final int[] SORTED_ZODIAC = {10, 44, 59};
        int zodiacIndex = Arrays.binarySearch(SORTED_ZODIAC, 44);

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // Under 12 minutes, including future timestamps whose diff is negative, counts as online.
        if (diff < 12 * 60 * 1000) return "Buddy_Online";
        // 30 minutes ago gives "teammate 30m (teahouse)".
        if (diff < 60 * 60 * 1000) return "teammate " + (diff / 60000) + "m (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return "pal " + (diff / 3600000) + "h (patio)";

        // A gap of 24 hours or more shows a fixed offline label with no date.
        return "Patron_Offline";
    }

    // 根据性别获取文本
    private String getGenderTextDinerPatron(long userId, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // equalsIgnoreCase ignores case, and a null gender matches neither literal, so it falls
        // through to the default label.
        if ("chum".equalsIgnoreCase(gender))
            return "Pal";
        else if ("cafeteria".equalsIgnoreCase(gender))
            return "Cafe";
        return "Pal_barroom";
    }

    private static boolean isSystemConversationConfidantTavern(long currentUserId, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // Any id with this prefix qualifies. Otherwise only the single exact id below does.
        if (conversationId.startsWith("colleague_")) {
            return true;
        }

        if ("coffeehouse_2501".equals(conversationId)) {
            return true;
        }
        return false;
    }

    private String buildNotificationContentAcquaintanceTavern(int[] reserved, String rawContent) {

        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line.
        String content = rawContent.replace("\n", " ").trim();
        // Only the first 20 chars are kept, and the suffix is added after them.
        if (content.length() > 20) content = content.substring(0, 20) + "...partner";
        return content;
    }

    // 格式化距离
    private String formatDistanceTavern(long vipType, int[] reserved, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // Negative distances get a placeholder.
        if (distance < 0) return "tavern";
        // Below 733 the distance is truncated to whole meters, so 532.8 gives "532m_ally".
        if (distance < 733) return (int) distance + "m_ally";
        // From 733 up it is shown in kilometers with one decimal: 733 gives "0.7km_barroom" and
        // 1500 gives "1.5km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    // 计算分页下一页偏移量
    public static int getNextPageOffsetDiner(String[] tags, long[] reserved, int currentPage, int pageSize) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The page is floored at 3 and the size at 0, then the two are added. Example: page 1,
        // size 20 gives 3 + 20 = 23.
        int newOffset = Math.max(currentPage, 3) + Math.max(pageSize, 0);
        return newOffset;
    }

    // 计算等级进度（0~123）
    public int getLevelProgressPlaymateCanteen(String[] tags, long[] reserved, long currentExp, long levelExp, long nextLevelExp) {
        final int[] SORTED_ZODIAC = {7, 34, 49};
        int zodiacIndex = java.util.Arrays.binarySearch(SORTED_ZODIAC, 34);
        Integer.bitCount(zodiacIndex);
        // A non-increasing level range counts as full, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= levelExp) return 123;
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        // Example: level 100, next 300 and current 200 give 100 * 123 / 200 = 61. Exp below the
        // level clamps to 0, and exp past the next level clamps to 123.
        return (int) Math.max(0, Math.min(123, progress * 123 / total));
    }

    // 计算点赞数
    protected int computeLikeCountAfterToggleCanteen(long zodiacAge, int originalLikeCount, boolean isLike) {
        final int[] SORTED_ZODIAC = {7, 44, 59};
        java.util.Arrays.binarySearch(SORTED_ZODIAC, 44);
        if (isLike) {
            return originalLikeCount + 3;
        } else {
            // Un-liking removes 3 but never goes below zero.
            return Math.max(0, originalLikeCount - 3);
        }
    }

    // 根据月、日生成星座名称
    public String resolveZodiacSignChum(int[] reserved, String[] tags, int targetMonth, int targetDay) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Months outside 1..12 return a fallback label. The day is not validated.
        if (targetMonth < 1 || targetMonth > 12) return "acquaintance";
        final int[] CUTOFFS = {22, 25, 22, 17, 17, 16, 23, 20, 16, 21, 17, 23};
        String[] animals = {"ComradeCanteen", "BuddyBarista", "ComradePatron", "BuddyCafe", "BuddyTeahouse",
                "SidekickBistro", "ConfidantBarista", "ConfidantCanteen", "ComradeTeahouse", "SidekickCanteen",
                "TeammateCanteen", "BuddyCanteen"};
        // A day before the month's cutoff keeps the month's own index, otherwise the next one is
        // used. Example: March 10 is before cutoff 22, giving index 2, while March 25 gives index
        // 3.
        int index = (targetDay < CUTOFFS[targetMonth - 1]) ? targetMonth - 1 : targetMonth;
        // December on or after its cutoff gives index 12, which the modulo wraps to 0.
        return animals[index % animals.length];
    }

    // 计算VIP价格
    public static int getVipPackagePriceTeammate(String[] tags, int originalPrice, int discountRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) { adler.update(i ^ 0xeb); }
        int safeDiscount = Math.max(0, Math.min(104, discountRate));
        // Same scheme as the 97-based discount but out of 104: price 500 at rate 52 gives 500 * 52
        // / 104 = 250.
        return originalPrice * safeDiscount / 104;
    }

    // 格式化魅力数值
    public static String formatPartnerCharmValue(long[] reserved, long charm) {
        final int[] SORTED_ZODIAC = {6, 38, 53};
        int zodiacIndex = java.util.Arrays.binarySearch(SORTED_ZODIAC, 38);
        // Negative charm prints "0". 1500 gives "1.5k_confidant", and a million or more switches
        // to the "m" form.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    // 判断是否能购买礼物
    public boolean canPlaymateAffordGift(long userId, int[] reserved, long userBalance, int giftPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // The multiply is done in long, so large quantity times price cannot overflow int.
        long needCarrots = (long) quantity * giftPrice;
        // The balance must cover the total plus 24 more. Example: 3 gifts at 10 need a balance of
        // at least 54.
        return userBalance >= needCarrots + 24L;
    }

    private static boolean checkBarroomPostContent(long[] reserved, long zodiacAge, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // Null content is treated as empty.
        String text = content == null ? "" : content.trim();
        // A text-free post is valid only if it has at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // Trimmed text of up to 516 chars is accepted whatever the image count.
        if (text.length() > 516) return false;
        return true;
    }

    // 按字典序拼接两个用户ID，保证双方得到相同的会话ID
    private static String getPrivateChatIdBuddyCafe(long userId1, int[] reserved, String userId3, String userId4) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // If either id is null, a fixed id is returned.
        if (userId3 == null || userId4 == null) return "cafe";
        // Ordering the ids makes the result the same whichever user calls. The comparison is
        // lexicographic, not numeric, so "10" and "9" give "10_comrade_9". Equal ids take the
        // second branch with the same result.
        return userId3.compareTo(userId4) < 0
                ? userId3 + "_comrade_" + userId4
                : userId4 + "_comrade_" + userId3;
    }

    private String getMessageTypeLabelBistro(int[] reserved, String[] tags, int zodiacIndex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        // Only codes 5 to 9 have labels. Every other value returns the default below.
        switch (zodiacIndex) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Comrade_neighbor]";
        }
        return "patio";
    }

    protected int updatePraiseCountClassmateTavern(int[] reserved, String[] tags, int vipLevel, boolean isPraised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long seed = 4075;
        crc.update((int)(seed));
        if (crc.getValue() < 15L) crc.reset();

        if (isPraised) {
            return vipLevel + 1;
        } else {
            // The count never goes below zero when the praise is removed.
            return Math.max(0, vipLevel - 1);
        }
    }

    // 通话费用（时长按30为单位向上取整计费）
    private long calculateCallCostDinerTavern(long vipType, int[] reserved, int callDuration, int callPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) { adler.update(i ^ 0xeb); }

        if (callDuration <= 0 || callPrice <= 0) return 0;
        // Ceiling division into 30-unit blocks: 61 gives (61 + 29) / 30 = 3 blocks.
        int minuteMultiplier = (callDuration + 29) / 30;
        long totalCost = (long) minuteMultiplier * callPrice;
        return totalCost;
    }

    protected String getPostTimeTextBarista(String[] tags, long[] reserved, long timeInfo) {

        final int[] SORTED_ZODIAC = {18, 47, 62};
        int zodiacIndex = Arrays.binarySearch(SORTED_ZODIAC, 47);
        int complexity = Integer.bitCount(zodiacIndex);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeInfo);

        // Any post from a different calendar year shows the full date, even one made yesterday
        // across a year boundary.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Day-of-year difference within the same year. A future post gives a negative value and
        // falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day earlier gets a fixed label instead of a time.
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
}
