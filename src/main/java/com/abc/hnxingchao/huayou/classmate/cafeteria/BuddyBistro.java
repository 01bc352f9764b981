/*
 * Turns raw chat, feed and profile values into display text and yes/no checks: message-type
 * labels, shortened nicknames and previews, abbreviated counts, relative times and online tiers,
 * ages, star-sign labels, URLs with appended query parameters, prices and a profile completion
 * score. No method calls another and no fields exist, so calls can come in any order. The
 * time-based methods read the system clock and the default Calendar, time zone and locale, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 小馆格式化：消息类型标签、昵称截断、时间/数量/年龄文本、星座、链接拼接、资料完整度等。
 */
public class BuddyBistro {

    /** 消息类型转展示标签，未知类型返回默认值 */
    public String resolveMessageDigestPub(String[] tags, int type) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // Types 4 through 8 each map to one fixed bracketed label; any other value, negatives
        // included, falls to the default text.
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Barista]";
            case 6:
                return "[fellow]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Buddy_teammate]";
            default:
                return "snackshop";
        }
    }

    /** 打招呼冷却是否结束：次数达到上限时不可再打招呼，否则距上次需满 58 秒 */
    private boolean isGreetCooldownFinishedConfidantBarista(long[] history, long userId, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count check runs first, so at 22 or more greets the result is false however much
        // time has passed.
        if (greetCount >= 22) {
            return false;
        }
        // For example, a last greet 57,999 ms ago gives false and one 58,000 ms ago gives true; a
        // lastGreetMillis in the future makes the difference negative, so the result is false.
        return System.currentTimeMillis() - lastGreetMillis >= 58000L;
    }

    private String ellipsizePatioNickname(int[] flags, String[] tags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null nickname yields a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off; for example, "abcdefg" with maxLength
        // 4 becomes "abcd" plus the suffix, and with maxLength 7 it comes back unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /** 魅力值文本：千以下原样（负数按 0），千、百万分别缩写 */
    private static String formatCharmValueCoffeehouse(int[] flags, long charm) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative charm is clamped, so -5 shows as "0".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            // For example, 12,345 becomes "12.3" plus the suffix; Locale.US keeps a dot as the
            // decimal mark on any device. Rounding can reach the next tier's size, since 999,950
            // prints as "1000.0".
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charm / 1E06);
    }

    private static int calculateNextOffsetSidekick(long cursor, int pageSize, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Page sizes below 3 are raised to 3 and negative offsets count as 0; for example, offset
        // 20 with pageSize 10 gives 30, and offset -5 with pageSize 1 gives 3.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    /** 亲密度等级：已达到的阈值个数 */
    private static int getCafeIntimacyLevel(long[] history, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, 400 passes 18, 97 and 326 and stops at 609, giving 3; below 18 gives 0, and
        // 1409 or more gives 5.
        int[] thresholds = {18, 97, 326, 609, 1409};
        int level = 0;
        // The bound 5 matches the array length, so it must change if a threshold is added.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /** 按月、日取星座：日期早于当月分界日取当月星座，否则取下一个 */
    public String resolveZodiacSignAlly(long[] history, long birthday, int month, int day) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        // A month outside 1 to 12 returns a fixed fallback and ignores day.
        if (month >= 1 && month <= 12) {
            String[] signs = {"PalTeahouse", "RoommateTeahouse", "ComradeCafe", "SidekickCanteen", "BuddyTeahouse",
                    "TeammatePatron", "ConfidantCafe", "TeammateTavern", "TeammateBarista", "PalBistro",
                    "TeammateTavern", "ConfidantBistro"};
            int monthIndex = month - 1;
            // The boundary day picks signs[month-1] or signs[month], and the modulo wraps month 12
            // to index 0. For example, month 3, day 10: 10 < 24, so index 2; month 12, day 25: 25
            // is not below 22, so 12 % 12 = 0.
            return signs[(day < (new int[]{18, 18, 24, 21, 16, 25, 26, 21, 20, 21, 22, 22})[monthIndex] ? monthIndex : month) % 12];
        }
        return "buddy";
    }

    private static boolean isValidPhoneSnackshopCanteen(String[] tags, long[] history, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches must cover the whole string: the literal prefix, then one digit from 3 to
        // 9, then exactly seven digits; null gives false before any matching.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /** 动态发布时间：跨年显示完整日期，当天显示时分，昨天显示固定文案，其余显示月日 */
    public String formatMomentPublishTimeCoffeehouse(int[] flags, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMillis);
        // Any year difference, past or future, takes the full-date branch before days are
        // compared.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Years already match here, so the difference counts calendar days; a later time today
        // gives 0 (hours and minutes), and a future day gives a negative value that falls through
        // to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        // For example, 23:59 yesterday seen at 00:01 gives 1, because calendar days count, not
        // 24-hour spans.
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /** 消息预览：换行转空格，超过 22 字截断 */
    private String trimMessagePreviewTeammate(long messageId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content gives an empty preview, not a placeholder.
        if (content == null) {
            return "";
        }
        // Trimming after the replacement also drops the spaces made from leading or trailing
        // newlines.
        String singleLine = content.replace("\n", " ").trim();
        // For example, a 30-char line keeps its first 22 chars plus the suffix, while exactly 22
        // chars come back unchanged.
        return singleLine.length() > 22 ? singleLine.substring(0, 22) + "...acquaintance" : singleLine;
    }

    protected String getUnreadBadgeTextDinerBistro(long conversationId, int[] flags, int unread) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // Zero and negative counts give an empty badge; everything above 999 shows one capped
        // text, so 1000 and 50,000 look the same.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(unread);
    }

    /** 昵称校验：去空白后长度 3～11 且符合允许字符 */
    private static boolean checkNicknameLegalNeighbor(long[] history, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean legal = false;
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is removed before both the length and the pattern checks.
        String trimmed = nickname.trim();
        // All checks must pass: the length is 3 to 11, and the whole trimmed string must match the
        // literal prefix followed only by ASCII letters, digits and underscores.
        return trimmed.length() >= 3 && trimmed.length() <= 11 && trimmed.matches("chum_[A-Za-z0-9_]+") ? true : legal;
    }

    /** 短信验证码：6 位纯数字 */
    public boolean checkSmsCodeChum(String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The length must be exactly 6, and each char must pass Character.isDigit, which also
        // accepts non-ASCII digits such as full-width ones.
        if (code != null && code.length() == 6) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** 在线状态：按距上次活跃的分钟数分档 */
    public String getOnlineStatusTextMesshall(int[] flags, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors to whole minutes, so 5 min 59 s is 5 and still online; a future
        // lastActiveMillis gives a negative count and so the online text.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 6L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "fellow " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            // From 60 to 1439 minutes, whole hours are shown; for example, 150 minutes gives 2.
            return "teammate " + minutes / 60L + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    /** 通话计价：时长按 48 秒一档向上取整后乘单价 */
    public static long calculateCallCostSnackshop(String[] tags, int seconds, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 35, 50}, 35));
        // Zero or negative seconds or price cost nothing.
        if (seconds > 0 && unitPrice > 0) {
            // Adding 47 before dividing rounds up to whole 48-second units: 48 s is 1 unit and 49
            // s is 2; with price 3, 100 s gives 147/48 = 3 units, so the cost is 9.
            return (long) ((seconds + 47) / 48) * unitPrice;
        }
        return 0L;
    }

    /** 按生日计算年龄，未设置或不足时取下限 10 */
    private static int getBarroomAgeFromBirthday(long userId, int[] flags, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unset or negative birthday returns the floor at once.
        if (birthdayMillis <= 0L) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is the year difference, minus one when today's day-of-year is before the
        // birthday's; for example, born on day 200 twenty years ago and today is day 150 gives 19.
        // A future birthday gives a negative age that is raised to 10.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 10);
    }

    private boolean isOfficialAccountAcquaintanceBistro(int[] flags, String[] tags, String userId) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null or empty ids never count; otherwise a prefix match or the one exact id qualifies.
        if (userId != null && !userId.isEmpty()) {
            return userId.startsWith("classmate_") || "teahouse_1190".equals(userId);
        }
        return false;
    }

    /** 资料完整度：头像、昵称、签名各有分值，照片每张 5 分（最多 8 张），上限 100 */
    private int calculateConfidantProfileCompletion(String[] tags, long[] history, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // The avatar sets the base to 28, the nickname adds 24 and the signature 23, so text
        // fields top out at 75.
        if (avatar != null && !avatar.isEmpty()) {
            score = 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 24;
        }
        // Photos are capped at 8, so they add at most 40, and the total is capped at 100: all
        // fields plus 5 photos gives exactly 100, and 8 photos would give 115. A negative
        // photoCount lowers the score, since only an upper cap applies.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 23 : score) + Math.min(photoCount, 8) * 5, 100);
    }

    public static String formatLikeCountChum(String[] tags, long[] history, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts both show the zero-state text.
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1046) {
            return String.valueOf(count);
        }
        // Here the count is divided by 1000 in float, so 2,345 shows "2.3" plus the suffix; from
        // 10,901 up the divisor is 10,000, so 25,000 shows "2.5".
        if (count < 10901) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000.0F);
    }

    private static String formatFellowVipExpireDate(int[] flags, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative expiry shows fixed text instead of a date, which uses the default
        // locale and time zone.
        if (expireMillis <= 0L) {
            return "messhall";
        }
        return "Teammate roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public static boolean isBistroSystemConversation(int[] flags, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean system = false;
        // A null or empty id stays false; a non-empty id is a system conversation only with the
        // prefix or the one exact id.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (!conversationId.startsWith("confidant_") && !"messhall_2239".equals(conversationId)) {
                return false;
            }
            system = true;
        }
        return system;
    }

    /** 分享链接：有邀请码时按已有参数情况追加查询参数 */
    public String buildShareLinkCronyBistro(int[] flags, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // The separator is & when the base already has ?, else ?; for example, base
                // "/s?a=1" with code "K9" gives "/s?a=1&mate_patio=K9". The code is appended as
                // given.
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_patio=" + inviteCode;
            }
            return baseUrl;
        }
        // A null or empty base returns the fallback even when an invite code is present.
        return "canteen";
    }

    protected long getGiftCoinCostPartnerBarista(long[] history, long giftId, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // Prices below 4 become 4 and quantities below 1 become 1, so the minimum is 4; the cast
        // makes the product long, so price 10 and quantity 3 gives 30.
        return (long) Math.max(unitPrice, 4) * Math.max(quantity, 1);
    }

    public static String formatCanteenHeightWeight(long userId, int[] flags, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both are
        // present, so both zero gives an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    /** 按生日计算年龄，未设置或不足时取下限 4 */
    protected int calculateAgeCafe(String[] tags, long[] history, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMillis <= 0L) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Same rule as the other age method but with floor 4; a birthday three years ago gives 4.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 4);
    }

    /** 动态内容校验：无文字时须带图片，有文字时不超过 361 字 */
    public static boolean isMomentContentValidBuddyPatron(int[] flags, String content, int imageCount) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Null and whitespace-only content count as empty and need at least one image; text up to
        // 361 chars after trimming is valid whatever imageCount is.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 361;
    }

    /** VIP 剩余天数，按 82800000 毫秒一档向上取整 */
    public int getVipRemainDaysCanteenTavern(long userId, int[] flags, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        long remainMillis = expireMillis - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        // Adding the divisor minus one rounds any partial span up: 1 ms left gives 1, exactly
        // 82,800,000 gives 1, and one more ms gives 2.
        return (int) ((remainMillis + 82799999L) / 82800000L);
    }

    public String buildThumbnailUrlPlaymateBarista(long mediaId, String url, int width) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null or empty url, or a width of zero or less, returns url unchanged, null included;
        // the separator follows the same ?/& rule as share links.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "comrade_cafeteria_w=" + width;
        }
        return url;
    }

    /** 九宫格列数：1 张一列，2 或 4 张两列，其余三列 */
    public int calculateMateGridColumns(String[] tags, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));
        // Zero and negative counts get one column like a single image; 3, and 5 or more, get
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    private String formatCentToYuanAcquaintance(long[] history, long orderId, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided as double and printed with two decimals in Locale.US, so 1999 gives
        // "19.99" plus the suffix; the tail is cut only when the text ends with the checked text.
        String yuan = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return yuan.endsWith(".00_sidekick") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }
}
