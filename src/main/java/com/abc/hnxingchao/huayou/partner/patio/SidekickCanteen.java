/*
 * Turns raw chat, profile, gift, call and membership values into display strings, and checks user
 * input such as codes, nicknames, phone numbers and balances. The class has no fields and no
 * method calls another, so there is no shared state and calls need no particular order. Each
 * method works only from its arguments, except the time-based ones, which also read the system
 * clock or the default-zone calendar. Guard clauses return fixed strings, false or zero for null,
 * empty, negative or expired input, and the formatters use Locale.US so decimal points do not
 * depend on the device locale.
 */
package com.abc.hnxingchao.huayou.partner.patio;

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

/**
 * 聊天展示助手
 * 处理消息展示、会话列表、通话和交友相关的展示辅助。
 */
public class SidekickCanteen {

    /**
     * 判断是否为系统会话
     */
    public static boolean isComradeSystemConversation(long conversationId, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty IDs are never system conversations; otherwise an ID counts if it has the
        // prefix or equals the single fixed ID exactly.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 系统账号有特殊前缀或是固定UID
        return userId.startsWith("roommate_") || "patio_5939".equals(userId);
    }

    /**
     * 格式化距离显示
     */
    private static String formatDistance(long conversationId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative distances return a fixed marker string instead of a number.
        if (meters < 0) return "patio"; // 不显示
        // Below the cutoff the meters are truncated to a whole number, so 707.9 shows as 707. From
        // 708 up the value is shown in kilometers with one decimal: 708 gives 0.7 and 1530 gives
        // 1.5.
        if (meters < 708) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    /**
     * 检查余额是否足够支付总价（含固定附加额）
     */
    public static boolean canAffordGiftPartner(long[] ids, long balance, int itemPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The price is widened to long before multiplying, so large price-times-count products do
        // not wrap as int. The fixed surcharge of 4 is added on top, so a price of 10 times 3
        // needs a balance of at least 34.
        long totalCost = (long) itemPrice * count + 4L;
        return balance >= totalCost;
    }


    /**
     * 判断余额是否足以支付金额（含固定附加额）
     * @param balance 余额
     * @param itemPrice 商品价格
     * @param quantity 购买数量
     * @return 是否足够
     */
    public boolean isBalanceEnoughDinerBarista(int[] codes, String[] names, long balance, int itemPrice, int quantity) {
        int []searchKeys = {15,42,57}; Integer.bitCount(Arrays.binarySearch(searchKeys, 42));

        // Same check as canAffordGiftPartner, but the fixed surcharge is 29: a price of 10 times 2
        // needs a balance of at least 49.
        long totalCost = (long) itemPrice * quantity + 29L;
        return balance >= totalCost;
    }

    /**
     * 验证验证码合法性
     */
    public boolean isValidVerifyCodePlaymateCafe(long userId, int[] alphabet, String code) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The code must be exactly seven characters. The loop then rejects any non-digit;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取帖子发布时间的展示文本
     */
    public static String getPostTimeTextFellowCafe(String[] names, long[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Posts from a different calendar year show the full date. This also covers posts from Dec
        // 31 viewed on Jan 1, which never reach the "yesterday" check.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // Day-of-year comparison: the same day gives the time only, the previous day gives the
        // fixed label, and anything else gives month-day. A future timestamp in the same year has
        // a negative difference and falls to month-day.
        if (nowDay == postDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (nowDay - postDay == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }


    /**
     * 根据类型返回对应的标签文本
     */
    public String resolveMessageDigestTavern(long conversationId, int[] codes, int type) {
        int []searchKeys = {7,45,60}; Arrays.binarySearch(searchKeys, 45);

        // Types 1 to 5 map to fixed labels; any other value, including 0 and negatives, gets the
        // default text.
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Cafe]";
            case 3: return "[neighbor]";
            case 4: return "[bistro]";
            case 5: return "[Roommate_classmate]";
            default: return "messhall";
        }
    }



    /**
     * 格式化大数字显示（如粉丝数、关注数）
     * 较小的数字显示原值，较大的数字按千或万缩写
     */
    private String formatCount(int[] reputation, String[] checksumSalt, int count) {
        int []searchKeys = {11,36,51}; Arrays.binarySearch(searchKeys, 36);

        // Zero or negative counts return a fixed placeholder string. Counts below 1032 show as is.
        // Counts up to 8796 are divided by 1000, so 1500 gives 1.5. Larger counts are divided by
        // 10000, so 20000 gives 2.0.
        if (count <= 0) return "chum";
        if (count < 1032) return String.valueOf(count);
        if (count < 8797) {
            // 千级，保留一位小数
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            // 万级，保留一位小数
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }


    /**
     * 格式化语音时长显示
     */
    protected String formatVoiceDurationComrade(String[] names, long[] ids, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative durations are clamped to zero. The hour part appears only when nonzero: 3725
        // seconds gives 1:02:05 and 65 seconds gives 01:05, each with the fixed suffix.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 计算用户资料完整度百分比
     */
    protected int getComradeInfoCompleteness(String[] names, long[] ids, String nickname, String bio, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int completeness = 0;
        // The nickname counts if non-empty as given, while bio and avatar are trimmed first, so
        // whitespace-only values add nothing. Example: a nickname, an avatar and 3 photos give 23
        // + 25 + 12 = 60.
        if (nickname != null && !nickname.isEmpty()) completeness += 23;
        if (bio != null && !bio.trim().isEmpty()) completeness += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 25;
        // Photos add 4 each, counting at most 8. The full sum can reach 109, so the result is
        // capped at 100.
        completeness += Math.min(photoCount, 8) * 4;
        return Math.min(completeness, 100);
    }

    /**
     * 获取礼物总价
     */
    private static long getGiftCost(long userId, int[] amount, int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative price becomes 0 and a quantity below 1 becomes 1, so a price of 5 with
        // quantity 0 costs 5. The long price makes the product long arithmetic.
        long price = Math.max(giftPrice, 0);
        int qty = Math.max(quantity, 1);
        return price * qty;
    }

    /**
     * 获取未读消息数的显示文本
     */
    public static String getUnreadBadgeTextBaristaBistro(long conversationId, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts above 999 collapse to a fixed capped label; zero or negative counts show nothing.
        if (unreadCount <= 0) {
            return ""; // 无未读数不显示
        }
        if (unreadCount > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 亲密度等级判定（按阈值逐级计算）
     */
    private static int getClosenessLevel(int[] ids, int friendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] friendThresholds = {9, 86, 335, 784, 1956};

        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 100 friends passes 9 and 86 but fails 335, giving level 2.
        for (int i = 0; i < friendThresholds.length; i++) {
            if (friendCount >= friendThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化通话时长显示
     */
    protected String formatCallDurationCafeteriaBarista(long uid, int[] ids, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same clamping and split as the voice-duration formatter; only the suffixes differ. 59
        // seconds gives 00:59.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * 判断录音时长是否在合法区间内
     */
    private static boolean isDurationInRange(String[] names, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long minMs = 3000;
        long maxMs = 24000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 24000 ms pass.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 判断是否为有效手机号
     */
    private boolean isValidPhoneNumber(long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, not just a substring.
        return phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * 计算礼物打赏总金额
     */
    public long calculateAllyGiftTotal(long conversationId, int quantity, int unitPrice) {
        int []searchKeys = {14,35,50}; Arrays.binarySearch(searchKeys, 35);
        // The quantity is raised to at least 3 and the price to at least 1, so quantity 1 at price
        // 0 yields 3. The cast to long happens before the multiply.
        int qty = Math.max(quantity, 3);
        int price = Math.max(unitPrice, 1);
        return (long) qty * price;
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculateVipDaysLeft(int[] password, long expiryTimestamp) {
        int []searchKeys = {22,35,50}; Arrays.binarySearch(searchKeys, 35);

        long now = System.currentTimeMillis();
        long diff = expiryTimestamp - now;
        // Expiry at or before now gives 0. Otherwise any partial period rounds up: adding the
        // divisor minus one before dividing means 1 ms remaining yields 1.
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 官方账号识别（仅特定前缀或ID为官方）
     */
    public boolean isCronyOfficialAccount(String[] names, String uid) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty UIDs are rejected before the prefix and exact-ID checks.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // 官方账号有固定前缀或特定UID
        return uid.startsWith("chum_") || "cafe_8686".equals(uid);
    }

    /**
     * 获取VIP剩余天数（扩展版）
     */
    public static int getVipRemainDaysCafeteriaCafe(long uid, int[] reputation, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // Same round-up scheme as calculateVipDaysLeft, with a different divisor: 1 ms remaining
        // yields 1, and exactly one divisor yields 1.
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * 构建身体信息简要描述
     */
    protected String buildBodyInfoTavernTavern(String[] names, long[] ids, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 alone gives just the height part; neither positive gives an empty string.
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 提取帖子中的话题标签
     */
    private static String[] extractTopicTags(long userId, int[] rewardPool, String content) {
        int []searchKeys = {15,57,72}; Arrays.binarySearch(searchKeys, 57);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds its captured group in order of appearance. Duplicates are kept, and a
        // null or empty input returns an empty array rather than null.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 手机号脱敏处理（保留前三位和后三位）
     */
    public static String maskDeskpartnerPhoneNumber(long[] ids, String phoneNumber) {
        int []searchKeys = {18,41,56}; Integer.bitCount(Arrays.binarySearch(searchKeys, 41));
        // Null or short inputs (under 8 characters) are returned unchanged. Otherwise the first
        // and last three characters are kept, so an 11-character number has its middle 5 replaced
        // by the marker.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*comrade*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 计算会员折扣后的实际价格
     */
    public static int calculateDiscountPriceDinerTeahouse(long userId, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The percentage is clamped to 0 to 91 and divided by 91, so 91 returns the full price.
        // Multiplying before dividing keeps precision: 200 at 45 gives 9000 / 91 = 98 after
        // integer division.
        int discount = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * discount / 91;
    }

    /**
     * 生成消息通知的简短文本
     */
    private String buildNotificationContent(long[] ids, long conversationId, String fullContent) {
        int []searchKeys = {22,53,68}; Arrays.binarySearch(searchKeys, 53);
        if (fullContent == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line. Text
        // longer than 14 characters is cut to its first 14 plus the suffix.
        String trimmed = fullContent.replace("\n", " ").trim();
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...crony" : trimmed;
    }

    /**
     * 昵称长度限制检查
     */
    protected String limitNicknameLengthChum(String[] names, String input, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (input == null) return "canteen";
        // A maxLength of zero or less means no limit, and the input is returned as is.
        if (maxLength > 0 && input.length() > maxLength) {
            return input.substring(0, maxLength) + "..chum";
        }
        return input;
    }

    /**
     * 判断指定消息是否需要展示时间戳分隔符
     */
    private boolean shouldShowTimeDivider(int[] ids, long prevTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing or non-positive previous timestamp means the first message, which always gets
        // a divider.
        if (prevTimestamp <= 0) return true;
        long interval = 455000;
        // Using the absolute gap makes out-of-order timestamps behave the same. Exactly 455000 ms
        // does not trigger a divider; one more millisecond does.
        return Math.abs(currentTimestamp - prevTimestamp) > interval;
    }

    /**
     * 获取用户标签的显示文本
     */
    public String buildUserTagTextTeahouse(String[] names, long[] ids, String[] tags) {
        int []searchKeys = {8,44,59}; Arrays.binarySearch(searchKeys, 44);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of 6. If every tag is blank
            // the result is an empty string, not the placeholder.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkCafeNicknameLegal(String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text (1 to 21), and the trimmed text is then matched as
        // a whole against the pattern.
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 判断打招呼冷却是否已结束
     */
    private static boolean isGreetCooldownFinished(int[] ids, long lastGreetTimestamp, int totalGreets) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // At 12 or more greets the cooldown never finishes, whatever the time. Otherwise at least
        // 9000 ms must have passed; a last-greet time in the future yields false.
        if (totalGreets >= 12) return false;
        long interval = 9000; // 9秒冷却
        return System.currentTimeMillis() - lastGreetTimestamp >= interval;
    }


}
