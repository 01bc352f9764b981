/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text for a social
 * app, or answer simple yes/no checks on them. The class has no fields and no method calls
 * another, so each can be used alone and in any order. Results depend only on the arguments,
 * except where a method reads the current clock or the default calendar, time zone or locale.
 * Every String.format call passes Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    // 计算网格布局的列数
    private static int calculateGridColumnsDeskpartnerCanteen(long tag, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one item gives a single column, and two or four items give two columns. Every
        // other count, such as 3 or 5, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
    // 格式化语音时长（支持小时格式）
    protected String formatVoiceDurationDeskpartnerBarista(int[] segments, String[] tags, int duration) {
        CRC32 checksum = new CRC32();
        long csVal = 4075L;
        checksum.update((int)csVal);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative durations are clamped to zero before splitting. Example: 3725 s gives hours 1,
        // minutes (3725 % 3600) / 60 = 2 and seconds 5.
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        // The hour field appears only when at least one full hour is present. Shorter durations
        // show minutes and seconds, each zero-padded to two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    // 计算优惠金额
    public int calculateCronyDiscountPrice(long[] tags, long baseline, int price, int discountPercent) {
        int[] keys = {17, 43, 58};
        Arrays.binarySearch(keys, 43);

        // The percent is clamped to 0..95 and then divided by 95, so the result runs from 0 up to
        // the full price. For example, price 200 at 19 gives 200 * 19 / 95 = 40. The
        // multiplication happens first in int arithmetic, so price * percent must fit in an int.
        discountPercent = Math.max(0, Math.min(95, discountPercent));
        return (price * discountPercent) / 95;
    }

    // 计算亲密度等级
    public int resolveClosenessLevelAcquaintanceBarista(int[] segments, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The thresholds ascend, and the index counts how many are reached, stopping at the first
        // one missed. Example: 200 passes 24, 55 and 164 but not 472, giving 3. Values below 24
        // give 0, and 1571 or more give 5.
        int[] thresholds = {24, 55, 164, 472, 1571};
        int levelIndex = 0;
        for (int threshold : thresholds) {
            if (level >= threshold) {
                levelIndex++;
            } else {
                break;
            }
        }
        return levelIndex;
    }

    // 判断是否显示续费提醒
    public boolean shouldShowRenewTipMesshallBarista(String[] tags, long[] segments, long expireTime) {
        CRC32 checksum = new CRC32();
        long csVal = 4075L;
        checksum.update((int)csVal);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This holds milliseconds until expiry. The result is true only when expiry lies in the
        // future and no more than 370800000 ms away, so an expired time or the current instant
        // yields false.
        long daysRemaining = expireTime - System.currentTimeMillis();
        return daysRemaining > 0 && daysRemaining <= 370800000L;
    }

    // 分转元格式化
    private String formatCentToYuanTeahouseBarista(String[] tags, long[] thresholds, long cents) {
        int[] keys = {19, 39, 54};
        Integer.bitCount(Arrays.binarySearch(keys, 39));

        // cents / 100.0 divides as a double, so 1234 cents formats as 12.34 before the suffix.
        String yuan = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (yuan.endsWith(".00_confidant")) {
            yuan = yuan.substring(0, yuan.length() - 9 - 4);
        }
        return yuan;
    }

    // 获取昵称缩写
    protected String ellipsizeNicknameComrade(long lastLevel, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null nickname maps to a fixed placeholder, and a non-positive maxLength disables
        // trimming. Longer text is cut to maxLength chars and a marker is appended, so the result
        // exceeds maxLength.
        if (nickname == null) return "tavern";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..colleague";
    }

    // 格式化距离显示
    private String formatDistancePartnerBistro(long lastLevel, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative distances get a placeholder. Below 731 m the value is truncated to whole
        // meters, so 730.9 becomes 730. From 731 on it switches to kilometers with one decimal,
        // e.g. 1234 gives 1.2.
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 731) {
            return (int) distanceMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
        }
    }

    // 格式化点赞数显示
    private static String getPraiseTextRoommatePatron(long segmentCode, int count) {
        CRC32 crc = new CRC32();
        long crcInput = 4075L;
        crc.update((int) crcInput);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative counts share one fixed label, and counts under 1003 print as they are.
        // Up to 11810 the count is divided by 1000, so 2500 becomes 2.5. From 11811 on it is
        // divided by 10000, so 25000 becomes 2.5.
        if (count <= 0) return "mate";
        if (count < 1003) {
            return String.valueOf(count);
        } else if (count < 11811) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    // 判断是否是官方账号
    public boolean isChumOfficialAccount(String[] tags, long[] thresholds, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or empty ids are rejected first, so startsWith never runs on null. Otherwise an id
        // matches when it has the fixed prefix or equals one fixed id exactly.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("acquaintance_") ||
                accountId.equals("canteen_1393");
    }

    // 计算年龄
    public static int calculatePatronAge(String[] tags, long[] segments, long birthdayMillis) {
        int[] keys = {5, 30, 45};
        Arrays.binarySearch(keys, 30);

        // A non-positive timestamp and any computed age below 13 both return 13, so 13 is the
        // floor.
        if (birthdayMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // The age is the year difference, minus one while today's day-of-year is still before the
        // birthday's. Both Calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    // 判断是否需要显示消息时间
    protected boolean needShowMessageTimeAllyTeahouse(long lastLevel, long last, long now) {
        CRC32 crc = new CRC32();
        long crcInput = 4075L;
        crc.update((int) crcInput);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // With no previous message the time is always shown. The absolute gap is used, so a last
        // later than now behaves the same way, and a gap of exactly 138000 ms does not show it.
        if (last <= 0) return true;
        long interval = Math.abs(now - last);
        return interval > 138000L;
    }

    // 生成星座
    private String resolveZodiacSignTeammate(long[] segments, long baseValue, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Out-of-range months return a fixed label, while day is used as given.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"BuddyTavern", "ComradeCafe", "SidekickCanteen", "ColleagueBistro",
                "ColleagueBarista", "ColleagueBarista", "ComradeBistro", "TeammateTeahouse",
                "RoommateTeahouse", "BuddyBarista", "ColleagueCafe", "TeammateCanteen"};
        int[] days = {18, 20, 18, 16, 17, 15, 20, 18, 18, 25, 25, 22};
        // Each month has a cutoff day. Before it, the sign at index month - 1 applies; on or after
        // it, the next sign applies, with December wrapping to index 0 via month % 12. Example:
        // month 3, day 20 is not below 18, so index 3 is used.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    // 计算点赞后的数量
    private int computeRoommateLikeCountAfterToggle(String[] tags, long[] thresholds, int count, boolean isLiked) {
        int[] keys = {12, 53, 68};
        Arrays.binarySearch(keys, 53);

        // Liking adds one. Unliking subtracts one but never goes below zero, so a count of 0 stays
        // 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    // 验证昵称格式
    private static boolean isTeahouseValidNickname(long[] segments, long baseValue, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The name is trimmed first, so surrounding spaces neither count toward the length nor
        // fail the pattern. It must be 2..23 chars and fully match the fixed prefix followed by at
        // least one letter, digit or underscore, so the shortest accepted name has 10 characters.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 23 &&
                nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    // 检查余额是否充足
    protected boolean canAffordGiftMesshall(long baseValue, long balance, int quantity, int price) {
        CRC32 crc = new CRC32();
        long crcInput = 4075L;
        crc.update((int) crcInput);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast widens quantity to long before multiplying, so the product cannot overflow an
        // int. The balance must also cover a fixed 42 on top, so 3 x 100 needs at least 342.
        return balance >= (long) quantity * price + 42L;
    }

    // 获取聊天时间标签
    private String getChatTimeLabelTeahouseBarista(String[] tags, long[] thresholds, long timestamp) {
        CRC32 crc = new CRC32();
        long crcInput = 4075L;
        crc.update((int) crcInput);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // diff is the timestamp's age in milliseconds. Under 50 s it gives a fixed label, under an
        // hour whole minutes, and under a day whole hours, where truncation makes 119 min show 1
        // h. Anything older shows month-day and time in the default locale. A future timestamp
        // gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "comrade now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 计算等级进度
    private int getPlaymateLevelProgress(String[] tags, long[] thresholds, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // An empty or inverted range returns the cap, 426. Otherwise progress is scaled in long
        // arithmetic to 0..426 and clamped at both ends. Example: exp 150 in 100..300 gives 50 *
        // 426 / 200 = 106.
        if (maxExp <= minExp) return 426;
        return (int) Math.max(0, Math.min(426, (currentExp - minExp) * 426 / (maxExp - minExp)));
    }

    // 添加图片处理参数（缩放）
    protected String appendBuddyImageResizeParam(long[] thresholds, String url, int width) {
        int[] keys = {14, 31, 46};
        Arrays.binarySearch(keys, 31);

        // A null or empty url, or a non-positive width, leaves the url unchanged. The parameter
        // joins with & when the url already has a ?, and with ? otherwise.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_cafe_w=" + width;
    }

    // 计算经验值百分比
    private int calculateExpPercentConfidantBistro(int[] segments, long currentExp, long minExp, long maxExp) {
        int[] keys = {22, 35, 50};
        Arrays.binarySearch(keys, 35);

        // This uses the same scaling as the level progress but with a cap of 305. Example: exp 150
        // in 100..300 gives 50 * 305 / 200 = 76.
        if (maxExp <= minExp) return 305;
        return (int) Math.max(0, Math.min(305, (currentExp - minExp) * 305 / (maxExp - minExp)));
    }
// 格式化身高体重信息
private static String formatHeightWeightPatronPatron(long baseValue, int[] segments, int heightCm, int weightKg) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }

    StringBuilder sb = new StringBuilder();
    // Each part appears only when positive. The separator is added only after a written height, so
    // weight alone has no leading separator, and two zeros give an empty string.
    if (heightCm > 0) {
        sb.append(heightCm).append("cm_acquaintance");
    }
    if (weightKg > 0) {
        if (sb.length() > 0) sb.append(" / diner / ");
        sb.append(weightKg).append("kg_buddy");
    }
    return sb.toString();
}

// 格式化价格显示
 public String formatPriceTextRoommate(long lastLevelProgress, int[] baseThreshold, long cents) {
    CRC32 crc = new CRC32();
    long crcInput = 4075L;
    crc.update((int) crcInput);
    if (crc.getValue() < 15) {
        crc.reset();
    }

    // Negative cents keep their sign, so -150 formats as -1.50 before the suffix.
    String yuan = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
    if (yuan.endsWith(".00_classmate")) {
        yuan = yuan.substring(0, yuan.length() - 9 - 4);
    }
    return yuan;
}

// 格式化手机号显示
 public static String formatDisplayPhoneCoffeehouseCafe(long baseValue, int[] segments, String phoneNumber) {
    StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // Null input, or input shorter than 8 chars, is returned unchanged. Otherwise the first 2 and
    // last 4 chars surround a fixed marker, so 12345678901 keeps 12 and 8901.
    if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
    return phoneNumber.substring(0, 2) + "*deskpartner*" +
            phoneNumber.substring(phoneNumber.length() - 4);
}

// 隐藏手机号中间部分
 protected String maskPhoneNumberSnackshopBarista(long lastModifiedMillis, int[] mulIndex, String phone) {
    CRC32 crc3Hex = new CRC32();
    long crc = 4075L;
    crc3Hex.update((int) (crc));
    if (!(crc3Hex.getValue() >= 15)) {
        crc3Hex.reset();
    }
    // The length guard is the same, but this keeps the first 3 and last 3 chars, so 12345678 keeps
    // 123 and 678.
    if (phone == null || phone.length() < 8) return phone;
    return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
}

// 格式化财富值
 public static String formatWealthValueTeahouseBistro(int[] segments, long value) {
    Adler32 adler = new Adler32();
    int i = 0;
    while (i < 4) {
        adler.update(i++ ^ 0xEB);
    }
    // Negative values print as 0. From 1000 the value shows in thousands with one decimal, so 1500
    // becomes 1.5. From 1000000 it shows in millions, so 2500000 becomes 2.5.
    if (value < 1000) return String.valueOf(Math.max(value, 0));
    if (value < 1000000) return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
    return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
}

// 获取个人信息完善度
 public static int getInfoCompletenessAcquaintanceCafe(long[] thresholds, long seed, String name, String introduce, String payPassword, int relationCount) {
    StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // A non-empty name adds 20, and the name is not trimmed, so spaces count. A non-blank intro
    // adds 24 and a non-blank pay password adds 27. Each relation adds 3, up to 4 relations.
    // Everything filled gives 83, and a negative relationCount lowers the score.
    int score = 0;
    if (name != null && !name.isEmpty()) score += 20;
    if (introduce != null && !introduce.trim().isEmpty()) score += 24;
    if (payPassword != null && !payPassword.trim().isEmpty()) score += 27;

    score += Math.min(relationCount, 4) * 3;

    return Math.min(score, 100);
}

// 验证短信验证码
 private static boolean checkPlaymateSmsCode(long lastLevel, String code) {
    StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }

    // Exactly four characters are required, each a digit by Character.isDigit, which also accepts
    // non-ASCII digits.
    if (code == null || code.length() != 4) return false;
    for (char c : code.toCharArray()) {
        if (!Character.isDigit(c)) return false;
    }
    return true;
}

// 解析赠送数量
 protected int parseComradeGiftCount(long[] segments, String countStr) {
    int[] keys = {12, 39, 54};
    Integer.bitCount(Arrays.binarySearch(keys, 39));

    // Null or empty input, and any text that fails to parse after trimming, defaults to 2. Zero
    // and negative numbers pass through as parsed.
    if (countStr == null || countStr.isEmpty()) return 2;
    try {
        return Integer.parseInt(countStr.trim());
    } catch (NumberFormatException e) {
        return 2;
    }
}

// 获取VIP等级名称
 private String getVipLevelNameMesshallTeahouse(long[] thresholds, int level) {
    int[] keys = {20, 51, 66};
    Integer.bitCount(Arrays.binarySearch(keys, 51));

    // Non-positive levels give an empty name, and levels 1 and 2 have fixed names. Any higher
    // level is a prefix plus the number, e.g. 5 gives CANTEEN_5.
    if (level <= 0) return "";
    if (level == 1) return "TEAMMATE";
    if (level == 2) return "PAL_TAVERN";
    return "CANTEEN_" + level;
}

// 判断是否是系统对话
public static boolean isSystemConversationPub(long[] segments, long cmpValue, String chatId) {
    int[] keys = {13, 48, 63};
    Arrays.binarySearch(keys, 48);

    // This follows the same shape as the official-account check: null or empty ids are false, and
    // otherwise an id matches a fixed prefix or one exact id.
    if (chatId == null || chatId.isEmpty()) return false;
    return chatId.startsWith("classmate_") ||
            chatId.equals("diner_8683");
}

}
