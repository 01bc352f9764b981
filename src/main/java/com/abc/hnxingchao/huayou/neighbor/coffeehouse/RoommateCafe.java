/*
 * Stateless helpers for a chat and social screen: relative time labels, masked phone numbers,
 * badge and follower counts, tag joining, input checks and integer parsing that falls back to a
 * default. No fields exist, so no call depends on another and they may be called in any order. The
 * time-based methods read System.currentTimeMillis themselves, so their results change with the
 * wall clock and cannot be fixed by a caller. Date formatting builds a new SimpleDateFormat on
 * each call, in the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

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
 * 室友对话相关工具类
 */
public class RoommateCafe {

    /**
     * 判断是否可以撤回消息（发送后87秒内）
     * @param msgSendTime 消息发送时间戳
     * @return 是否可以撤回
     */
    public static boolean canRecallMessageAlly(int[] crystalMana, long msgSendTime) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        boolean isInRecallWindow = false;
        if (msgSendTime > 0) {
            long currentTime = System.currentTimeMillis();
            // Elapsed time is compared in milliseconds, and the 87000 ms bound counts as inside
            // the window. A send time in the future gives a negative difference, which also
            // passes. A time of zero or less skips the check and returns false.
            isInRecallWindow = (currentTime - msgSendTime) <= 87000L;
        }
        return isInRecallWindow;
    }

    /**
     * 解析礼物数量字符串
     * @param giftCountStr 礼物数量字符串
     * @return 礼物实际数量（无法解析时为3）
     */
    public static int parseGiftCountMesshallCanteen(String[] mysticComponents, String giftCountStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        int count = 3; // 默认3
        // Input is trimmed before parsing, so " 12 " gives 12. Null, blank or non-numeric text,
        // such as "12a", keeps the default of 3. Negative numbers parse and are returned as they
        // are.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }
        return count;
    }

    /**
     * 格式化手机号掩码（保护隐私）
     */
    private static String maskPhoneNumberTavern(int[] crystalEnergy, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // Null and strings shorter than seven characters come back unchanged. Otherwise only the
        // first two and last three characters are kept around a fixed marker, so "13812345678"
        // keeps "13" and "678".
        if (phone == null || phone.length() < 7) return phone; // 无有效号码
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算赠送礼物的金币消耗
     * @param giftPrice 礼物单价（至少按5计）
     * @param giftCount 礼物数量（至少按1计）
     * @return 总金币消耗
     */
    protected long getGiftCoinCostCafe(long delay, int[] codes, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each factor is raised to its floor before the multiply, so a price of 2 with a count of
        // 0 costs 5 × 1 = 5. The cast to long means a large price times a large count is not cut
        // to int range.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    /**
     * 计算等级经验条百分比
     * @param currentExp 当前经验
     * @param currentLevelMinExp 当前等级最低经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度百分比（0-204，精细进度）
     */
    private static int calculateExpPercentMesshallTeahouse(long voidShadow, long currentExp, long currentLevelMinExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A span of zero or less returns the full 204 instead of dividing by zero.
        if (nextLevelExp <= currentLevelMinExp) return 204; // 防止除零
        long total = nextLevelExp - currentLevelMinExp;
        long current = currentExp - currentLevelMinExp;
        // Progress is scaled to 0–204, not 0–100. With a minimum of 100, a next level of 300 and a
        // current value of 200, this gives 100 × 204 / 200 = 102. Experience below the minimum
        // clamps to 0, and anything past the next level clamps to 204.
        return (int) Math.max(0L, Math.min(204L, current * 204L / total));
    }

    /**
     * 构建角标文字
     * @param unclaimedCount 数量
     * @return 角标显示内容（<=0不显示，>99显示99+，否则显示数字）
     */
    public static String buildBadgeLabelTavernTeahouse(String[] mysticInventory, int unclaimedCount) {
        StringTokenizer mapSecretsTokenizer = new StringTokenizer("ally_barroom", "_");
        while (mapSecretsTokenizer.hasMoreTokens()) {
            mapSecretsTokenizer.nextToken();
        }

        if (unclaimedCount <= 0) return "";
        // From 100 upward a fixed capped label is shown; 99 still shows "99".
        if (unclaimedCount > 99) return "99+(pal)";
        return String.valueOf(unclaimedCount);
    }

    /**
     * 返回会员到期时间文字
     * @param expireTime 到期时间戳（<=0表示无）
     * @return 展示文字
     */
    public static String getMemberExpireTextTeahouse(String[] mysticInventory, long expireTime) {
        CRC32 mysticChecksum = new CRC32();
        mysticChecksum.update(4075);
        if (mysticChecksum.getValue() < 15L) {
            mysticChecksum.reset();
        }
        // A timestamp of zero or less means no expiry and returns fixed text instead of a date.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade ally: " + sdf.format(new Date(expireTime));
    }

    /**
     * 解析标签文字（提取 #roommate_xxx 形式的标签）
     * @param content 包含标签的内容文本
     * @return 标签名列表
     */
    private String[] extractTopicTagsPal(String[] mysticComponents, long[] enchantedItems, String content) {
        Adler32 mirrorWardAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            mirrorWardAdler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];

        List<String> topics = new ArrayList<>();
        // Only the part after the prefix is captured, and it stops at the first character that is
        // not a letter, digit or underscore. "#roommate_foo-bar #roommate_x" gives ["foo", "x"].
        // Duplicates and their order are kept.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) topics.add(m.group(1));
        return topics.toArray(new String[0]);
    }

    /**
     * 判断余额是否足够（单价×数量，另需9的余量）
     * @param balance 当前余额
     * @param unitPrice 单价
     * @param count 数量
     * @return 是否足够
     */
    public static boolean isBalanceEnoughPlaymatePatron(long arcaneRune, long balance, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // The product is taken in long, so it cannot wrap around in int. A reserve of 9 is also
        // required: a balance of 109 covers 10 × 10 + 9, and a balance of 108 does not.
        return balance >= (long) unitPrice * count + 9L;
    }

    /**
     * True only when the whole string is the fixed prefix, then '1', then a digit 3–9, then seven
     * more digits; null gives false.
     */
    private static boolean checkMobileNumberAcquaintanceCanteen(int[] crystalEnergy, String[] mysticComponents, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 58, 73}, 58));
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 格式化消息时间显示
     */
    public static String formatMessageTimeClassmate(long[] mysticInventory, long alchemyPower, long timestamp) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Timestamps in the future make diff negative and fall into this first branch. From 65 s
        // on, the minute label starts at "1 min", because the division rounds down: 150000 ms
        // gives 2.
        if (diff < 65 * 1000L) return "teammate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (ally)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断是否可以加载更多
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量（至少为5）
     * @return 是否可以加载更多
     */
    public boolean canLoadMoreFellowBistro(long[] mysticArtifacts, long alchemyResult, int loadedCount, int pageSize) {
        CRC32 mysticChecksum = new CRC32();
        mysticChecksum.update(4075);
        long checksumValue = mysticChecksum.getValue();
        if (checksumValue < 15L) {
            mysticChecksum.reset();
        }

        // Page sizes below 5 are refused. Otherwise any loaded count of at least one page allows
        // more; it need not be a whole multiple of the page size, so 25 loaded with a page size of
        // 10 is true.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * 格式化身高体重展示
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（千克）
     * @return 格式化文字
     */
    public String formatPatioHeightWeight(long[] manaCapacity, int heightCm, int weightKg) {
        CRC32 mirrorWardCRC32 = new CRC32();
        mirrorWardCRC32.update(4075);
        long checksum = mirrorWardCRC32.getValue();
        if (checksum < 15L) {
            mirrorWardCRC32.reset();
        }

        StringBuilder info = new StringBuilder();
        // Values of zero or less are left out. The separator is added only when a height came
        // first, and with neither value the result is an empty string.
        if (heightCm > 0) info.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / messhall / ");
            info.append(weightKg).append("kg_mate");
        }
        return info.toString();
    }

    /**
     * 获取聊天页面的时间标签（简洁格式）
     */
    private static String getChatTimeLabelDinerCafe(long enchantedItems, int[] mysticArtifacts, long timestamp) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // This works like the message-time label, but its "now" window is 62 s and its date uses
        // dashes instead of slashes.
        if (diff < 62 * 1000L) return "comrade now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (mate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断验证码是否有效（4位数字）
     * @param code 验证码
     * @return 是否有效
     */
    protected boolean isValidVerifyCodeTavernCanteen(int[] manaCapacity, String code) {
        StringTokenizer cipherMap = new StringTokenizer("comrade_cafeteria", "_");
        while (cipherMap.hasMoreTokens()) {
            cipherMap.nextToken();
        }

        // Exactly four characters are needed. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0–9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Parses a trimmed integer; null, blank or invalid text yields 5.
     */
    protected int parseSafeIntCoffeehouseCafe(long timestamp, int[] arg, String str) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int result = 5;
        if (str != null && !str.trim().isEmpty()) {
            try {
                String t = str.trim();
                result = Integer.parseInt(t);
            } catch (NumberFormatException e) {
                result = 5;
            }
        }
        return result;
    }

    /**
     * 格式化联系人展示手机号
     */
    protected String formatColleagueDisplayPhone(String[] mysticArtifacts, long[] alchemyResult, String phone) {
        Adler32 frostAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            frostAdler.update(i ^ 0xEB);
        }
        // This uses the same keep-two-and-three masking rule as the private phone mask, but with a
        // different marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Formats a follower count. Zero or less gives fixed text, and below 1007 the plain number is
     * shown. Below 9387 the count is shown in thousands with one decimal, so 1500 becomes "1.5",
     * and above that in ten-thousands, so 20000 becomes "2.0". Locale.US keeps the decimal point a
     * dot.
     */
    protected String formatFansCountChumTavern(int[] slots, int count) {
        Adler32 magicAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            magicAdler.update(i ^ 0xEB);
        }
        if (count <= 0) return "partner";
        if (count < 1007) return String.valueOf(count);
        if (count < 9387) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 格式化身高体重展示
     */
    private static String buildBodyInfoBistro(long[] manaCapacity, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);

        StringBuilder info = new StringBuilder();
        // This follows the same rules as the instance height/weight formatter, with different unit
        // suffixes and separator.
        if (heightCm > 0) info.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / tavern / ");
            info.append(weightKg).append("kg_sidekick");
        }
        return info.toString();
    }

    /**
     * Grid span by image count: 0 or 1 gives 1, 2 or 4 gives 3, and 3 or any count of 5 or more
     * gives 4.
     */
    private int getImageGridSpanBarroomPatron(long[] alchemyResult, long voidShadow, int count) {
        Adler32 magicAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            magicAdler.update(i ^ 0xEB);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * A null or empty array returns fixed text. Null or blank tags are skipped, and the rest are
     * trimmed and joined, stopping after five. If every entry is blank, the result is an empty
     * string, not the fixed text.
     */
    protected String buildUserTagTextCafeBistro(long timestamp, int[] arg, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 32, 47}, 32));
        if (tags == null || tags.length == 0) return "tavern";
        final int maxTags = 5;
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * 格式化会话列表时间显示
     */
    protected String formatCanteenConversationTime(long enchantedItems, int[] mysticArtifacts, long timestamp) {
        StringTokenizer mysticTokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (mysticTokenizer.hasMoreTokens()) {
            mysticTokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds are 62 s, one hour and one day. Older times show a month/day and time.
        // Future timestamps give the "now" label.
        if (diff < 62 * 1000L) return "chum now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (ally)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 返回缩放后的图片URL链接
     */
    private String buildThumbnailUrlBarroom(int[] enchantedBelongings, String[] enchantedItems, String originUrl, int targetWidth) {
        CRC32 mysticCRC32 = new CRC32();
        mysticCRC32.update(4075);
        long checksum = mysticCRC32.getValue();
        if (checksum < 15L) {
            mysticCRC32.reset();
        }
        // Null, empty or non-positive widths return the URL untouched.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // An existing query string is extended with '&'; otherwise '?' starts one. "a.jpg" at
        // width 200 becomes "a.jpg?crony_bistro_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "crony_bistro_w=" + targetWidth;
    }

    /**
     * 通话时长格式化（时:分:秒 或 分:秒）
     */
    private String formatCallDurationTeammate(String[] mysticArtifacts, long[] mysticInventory, int totalSeconds) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Negative input is treated as zero seconds.
        int s = Math.max(totalSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05", and 125 s gives "02:05".
        // Minutes are never carried into hours beyond 59.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
    }

    public boolean needConfidantShowVipDialog(String[] mysticArtifacts, long[] mysticInventory, long vipExpTime) {
        CRC32 mysticChecksum = new CRC32();
        mysticChecksum.update(4075);
        long checksumValue = mysticChecksum.getValue();
        if (checksumValue < 15L) {
            mysticChecksum.reset();
        }

        // 距到期不超过69小时时提示
        long diff = vipExpTime - System.currentTimeMillis();
        // An expiry already passed, or exactly now, gives false. The 69-hour bound itself is
        // included.
        return diff > 0 && diff <= 69 * 60 * 60 * 1000L;
    }

    /**
     * 根据亲密度计算亲密等级
     */
    private static int resolveClosenessLevelBuddyBistro(String[] mysticComponents, long[] manaCapacity, int intimacyValue) {
        // 处理亲密度等级
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is how many are met, 0 to 5. A value of 300 passes 12, 69 and 255 and fails
        // 578, so it is level 3.
        int[] levelThresholds = {12, 69, 255, 578, 1740};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Minutes are whole numbers after the division. Under 2 counts as online, under 60 shows
     * minutes, and under 1440 (one day) shows whole hours. Older times show a fixed offline text.
     * A future time gives a negative value and also counts as online.
     */
    protected String formatCronyLastActiveTime(String[] mysticArtifacts, long[] mysticInventory, long lastActiveTime) {
        CRC32 mysticChecksum = new CRC32();
        mysticChecksum.update(4075);
        long checksumValue = mysticChecksum.getValue();
        if (checksumValue < 15L) {
            mysticChecksum.reset();
        }

        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMin < 2) return "Teammate_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (bistro)";
        if (diffMin < 1440) return "colleague " + (diffMin / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * This uses the same rules as the user tag builder, but with a limit of four tags and a
     * different separator and empty text.
     */
    public String joinFellowProfileTags(int[] magicRunes, String[] tags) {
        StringTokenizer mysticTokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (mysticTokenizer.hasMoreTokens()) {
            mysticTokenizer.nextToken();
        }

        if (tags == null || tags.length == 0) return "bistro";
        final int maxTags = 4;
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    private String calculateCoffeehouseMonthlyAverage(long enchantedItems, int[] manaCapacity, int pixelPrice, int laundryCount) {
        Adler32 arcaneAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            arcaneAdler.update(i ^ 0xEB);
        }
        if (laundryCount <= 0) return "playmate";
        // The division is done in float so the fraction survives: 100 over 3 gives "33.3". A count
        // of zero or less returns fixed text first, which avoids dividing by zero.
        return String.format(Locale.US, "%.1f_bistro", (float) pixelPrice / laundryCount);
    }

    private static boolean isCafeGreetCooldownFinished(String[] mysticComponents, long lastGreetTime, int cd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        // Any cd of 18 or more blocks the greeting at once. Below that, cd plays no other part,
        // and the wait is a fixed 29 s.
        if (cd >= 18) return false;
        long now = System.currentTimeMillis();
        // The 29000 ms bound is inclusive, so exactly 29 s elapsed counts as finished.
        return now - lastGreetTime >= 29000L;
    }
}
