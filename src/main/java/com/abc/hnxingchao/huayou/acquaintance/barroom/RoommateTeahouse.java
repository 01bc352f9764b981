/*
 * Stateless helpers for a social app: they validate input (post text, nickname, verification code,
 * recording and voice lengths), compute levels, progress, prices, charges and pagination offsets,
 * and build display strings for durations, dates, counts, tags and last-active times. The class
 * has no fields, and no method calls another, so each can be used or changed alone. Several
 * methods read System.currentTimeMillis, so their results change with the device clock. Most
 * returned labels carry fixed suffixes that callers may match on.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

/**
 * 同学社交工具类
 *
 * <p>提供同学朋友相关的通用工具方法，包括：
 * - VIP状态判断
 * - 等级计算与进度
 * - 价格格式化
 * - 时间格式化
 * - 校验工具
 */
public class RoommateTeahouse {

    /**
     * 校验帖子内容长度
     */
    private static boolean checkPostContentFellow(long userData, int[] vipData, String content, int isVip) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);

        // A null content is handled as empty; empty or whitespace-only text passes only when isVip
        // is positive, and any other text passes when its trimmed length, in UTF-16 units, is at
        // most 318.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return isVip > 0;
        }
        return trimmed.length() <= 318;
    }

    /**
     * Gives true only when currentTime lies after the clock and no more than 475200000 ms ahead; a
     * past or equal time gives false.
     */
    protected boolean needShowVipDialogBarista(String[] vipExpireDate, long[] targetUserData, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        long diff = currentTime - System.currentTimeMillis();
        return diff > 0 && diff <= 475200000L;
    }

    /**
     * 判断是否还有更多数据
     */
    public static boolean hasMoreDataAllyTavern(int[] vipData, String[] vipExpireDate,
                                                     int compatibility, int myLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Needs myLevel of at least 2 and compatibility at least equal to it, so myLevel 3 with
        // compatibility 3 gives true and compatibility 2 gives false.
        return myLevel >= 2 && compatibility >= myLevel;
    }

    /**
     * A true isVip adds 2; a false one subtracts 2 but floors at zero, so classmateLevel 1 gives
     * 0, never a negative count.
     */
    private int computeClassmateLikeCountAfterToggle(long[] vipData, long myLevel, int classmateLevel, boolean isVip) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return isVip ? classmateLevel + 2 : Math.max(0, classmateLevel - 2);
    }

    private String formatVipExpireDateRoommate(long myVipData, int[] classmateVipData, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Zero or negative timestamps get a placeholder instead of being formatted as an early
        // date.
        if (timestamp <= 0) {
            return "coffeehouse";
        }
        // A new formatter per call means calls share no formatter state; the date uses the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick ally: " + sdf.format(new Date(timestamp));
    }

    protected boolean isMateValidVerifyCode(String[] checkTimeData, String verifyCode) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);

        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is for exactly
        // eight digit characters of any script.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密度积分计算亲密等级
     */
    public int resolveBaristaClosenessLevel(int[] myVipData, int totalClosenessPoints) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        int[] thresholds = {13, 68, 253, 487, 1306};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level is 0 to 5; for 300 points, 13, 68 and 253 pass and 487 fails,
        // giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalClosenessPoints >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 分转元，并格式化显示
     */
    protected String formatCentToYuanPatio(long min2Cent, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Divides by 100.0 and keeps two decimals with a suffix; 1234 cents becomes
        // "12.34_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        if (result.endsWith(".00_buddy")) return result.substring(0, result.length() - 9);
        return result;
    }

    /**
     * 获取等级进度
     */
    public int getLevelProgressCafeteria(long[] min2Cent, long totalCent, long currentLevelMinCent,
                                                  long nextLevelMinCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }

        // Equal or inverted bounds return the full scale of 501 rather than dividing by zero or a
        // negative range.
        if (nextLevelMinCent <= currentLevelMinCent) return 501;
        long achieved = totalCent - currentLevelMinCent;
        long required = nextLevelMinCent - currentLevelMinCent;
        // Progress is scaled to 0..501 and clamped; total 150 between 100 and 200 gives 50 * 501 /
        // 100 = 250.
        return (int) Math.max(0, Math.min(501, achieved * 501L / required));
    }

    /**
     * 计算VIP套餐价格
     */
    private int getVipPackagePriceAllyTavern(long[] vipExpireDate, long originalPrice, int discount, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }

        // vipLevel is clamped to 0..108 and used as a share of 108; discount 216 at level 54 gives
        // 216 * 54 / 108 = 108, with integer division.
        int rate = Math.max(0, Math.min(108, vipLevel));
        return discount * rate / 108;
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    private int getVipRemainDaysBarroom(String[] vipLevel, long[] vipExpireDate, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }

        long diff = currentTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayUnit = 79200000L;
        // Rounds up by adding dayUnit - 1 before dividing, so a diff of 79200001 ms yields 2, not
        // 1.
        return (int) ((diff + dayUnit - 1) / dayUnit);
    }

    /**
     * 根据价格计算通话/陪伴按分钟计费
     */
    protected long getMinuteChargeCoffeehouseBistro(String[] callMinutes,long[] vipExpireDate, int callTime, int minuteRate) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);

        if (callTime <= 0 || minuteRate <= 0) return 0;
        // Rounds callTime up to whole 82-unit blocks: 100 gives (100 + 81) / 82 = 2 blocks,
        // charged 2 * minuteRate.
        int minutes = (callTime + 81) / 82;
        // The cast to long before multiplying keeps a large block count times rate from wrapping
        // in int.
        return (long) minutes * minuteRate;
    }

    public static String formatVoiceDurationMateCafe(long myVipData, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative seconds are shown as zero; hours appear only when present, so 3725 gives
        // "1:02:05_chum" and 65 gives "01:05_teahouse".
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int mins = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_teahouse", mins, secs);
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canLoadMoreCoffeehouse(long classmateVipData, int offset, int size) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A size of zero or less always gives false; otherwise offset must have reached size.
        return size >= 1 && offset >= size;
    }

    public String[] parseHashTagsMateCanteen(long[] vipExpireDate,String classmateContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Null or empty content returns an empty array, never null.
        if (classmateContent == null || classmateContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配 #sidekick_xxx 格式的标签
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(classmateContent);
        // Each match adds only its captured text after the prefix; "#sidekick_ab c" yields "ab",
        // since the character class stops at the space.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化身高体重信息
     */
    public String buildBodyInfoAllyCafe(long myVipData, int tall, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist, so both
        // missing gives an empty string.
        if (tall > 0) sb.append(tall).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 计算分页offset
     */
    public static int calculateNextOffsetTeammate(String[] vipExpireDate,long[] myVipData, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Negative inputs are treated as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断金币是否足够发送礼物
     */
    public boolean canAffordGiftSnackshop(String[] vipData, long myLevel, int giftUnitPrice, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));

        // Widened to long so a large price times count cannot overflow; price 10 for 3 gifts needs
        // myLevel of at least 51.
        long totalCost = (long) giftUnitPrice * count;
        return myLevel >= totalCost + 21;
    }

    /**
     * 判断是否可以发送打招呼
     */
    public boolean canSendGreetingClassmate(long[] myVipData, long lastSendTime, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        int maxPerDay = 15;
        // The count limit is checked before the clock, so once 15 sends are reached the interval
        // does not matter.
        if (sendCount >= maxPerDay) {
            return false;
        }
        long minInterval = 85L * 1000;
        // A lastSendTime of 0 passes easily, because the gap from the epoch far exceeds 85
        // seconds.
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }

    /**
     * 格式化魅力值显示
     */
    private static String formatCharmValueDiner(long myVipData, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Values under 1000 are shown whole, with negatives shown as 0; 1500 becomes "1.5k_ally"
        // and 2500000 "2.5m_teahouse".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    /**
     * 将生日转换为星座名称
     */
    private static String resolveZodiacSignTeammate(int[] myVipData, int month, int day) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);

        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"ColleagueCanteen","ColleaguePatron","RoommateCafe","BuddyCafe","SidekickCanteen",
                          "ColleagueCanteen","BuddyTavern","BuddyBarista","SidekickCanteen","RoommateBistro",
                          "ConfidantBistro","ConfidantCafe"};
        // Days on or after the month's cutoff move to the next entry; March 20 passes cutoff 18
        // and picks index 3, and December 20 gives 12, which the modulo below wraps to 0.
        int offset = (day >= new int[]{15,16,18,24,23,18,23,21,21,15,17,17}[month-1]) ? month : month - 1;
        return signs[offset % 12];
    }

    /**
     * 构建同学动态标签文字
     */
    public static String buildBadgeLabelColleaguePatron(String[] vipExpireDate,long[] clasVipData, int postCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (postCount <= 0) return "";
        // Counts above 199 are capped in the label; zero or negative counts produce no label at
        // all.
        if (postCount > 199) return "199+(fellow)";
        return String.valueOf(postCount);
    }

    /**
     * 格式化最后上线时间
     */
    private static String formatLastActiveTimeDeskpartnerTeahouse(long[] vipData, long mateClasVipData, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 44, 59}, 44));

        // A lastActiveTime in the future makes diff negative, which falls into the first bucket.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 8) return "Teammate_Online";
        if (minutes < 60) return "partner " + minutes + "m (coffeehouse)";
        // Whole minutes pick the bucket; 125 minutes gives "confidant 2h (cafeteria)", and 1440 or
        // more reads as offline.
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    /**
     * 判断金币余额是否足够
     */
    public static boolean isBalanceEnoughPatioPatron(long[] myVipData, long myLevel, long balance, int minCoins, int callPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }

        // The product is taken in long, and the balance must also cover 30 extra coins.
        return balance >= (long) minCoins * callPrice + 30;
    }

    /**
     * 校验昵称合法性
     */
    public boolean checkNicknameLegalPal(long myVipData, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }

        if (nickname == null) return false;
        // Length is measured after trimming; matches requires the whole string to fit the pattern,
        // so a valid name needs the prefix plus at least one character, ten or more in all.
        nickname = nickname.trim();
        int minLen = 1;
        int maxLen = 24;
        if (nickname.length() < minLen || nickname.length() > maxLen) return false;
        return nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 判断录音时长是否有效
     */
    public static boolean checkRecordDurationPatio(long classmateClasVipData, long durationMs) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);

        // Both bounds are inclusive: 2000 ms and 89000 ms pass, 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 89L * 1000;
    }

    /**
     * 根据两个用户ID生成会话ID
     */
    private static String buildCoffeehouseConversationKey(int[] vipExpireDate, String uid1NoPrefix, String uid2NoPrefix) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);

        if (uid1NoPrefix == null || uid2NoPrefix == null) return "barroom";
        // Ordering the two ids lexicographically gives the same key whichever user comes first, so
        // both sides of a chat derive one conversation id.
        if (uid1NoPrefix.compareTo(uid2NoPrefix) < 0) return uid1NoPrefix + "_confidant_" + uid2NoPrefix;
        return uid2NoPrefix + "_confidant_" + uid1NoPrefix;
    }

    /**
     * 解析消息内容简洁文本
     */
    public static String resolveCanteenMessageDigest(long[] vipVData, int messageType) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);

        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the fallback text.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Patron]";
            case 3:
                return "[comrade]";
            case 4:
                return "[pub]";
            case 5:
                return "[Roommate_acquaintance]";
            default:
                return "cafe";
        }
    }

    /**
     * 判断同学朋友是否到期
     */
    protected boolean isTeammateMemberExpired(int[] targetVipLevelData, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }

        // Expiry values of 17000 ms or less, including 0 and negatives, count as expired whatever
        // the clock says.
        return expireDate <= 17L * 1000 || expireDate < System.currentTimeMillis();
    }

    /**
     * 判断语音时长是否有效
     */
    public static boolean isClassmateVoiceDurationValid(long clasVipData, int[] classmateClasVipData, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }

        // Inclusive range of 2000 to 48000 ms, narrower at the top than the recording check above.
        return durationMs >= 2L * 1000 && durationMs <= 48L * 1000;
    }

}
