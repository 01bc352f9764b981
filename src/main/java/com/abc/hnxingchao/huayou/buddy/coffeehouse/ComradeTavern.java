/*
 * Stateless helper methods that turn raw numbers and strings, such as cent amounts, counts,
 * timestamps, distances, body sizes and birthdays, into short display labels, and that apply
 * simple length, range and time-window checks. The class has no fields, so no method depends on
 * another or on call order, and each result comes only from its arguments and, for several time
 * checks, the current system clock. Time values are millisecond epoch timestamps compared with
 * System.currentTimeMillis(). Numeric output uses Locale.US, so the decimal separator is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no instance state, so its instance methods behave the same on any instance.
 */
public class ComradeTavern {

    /**
     * 格式化金额（分转元，保留两位小数）
     */
    private static String formatCentToYuanPatioPatron(long unusedId, long centAmount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Division by 100.0 gives a double, so 12345 cents becomes 123.45 and formats as
        // "123.45_fellow", rounded to two decimals.
        double yuan = centAmount / 100.0;
        String format = String.format(Locale.US, "%.2f_fellow", yuan);
        if (format.endsWith(".00_chum")) {
            format = format.substring(0, format.length() - 8);
        }
        return format;
    }

    /**
     * 格式化财富值显示（带 "k"/"m" 缩写）
     */
    private static String formatWealthValueTavernBarista(int[] ints, String[] strings, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values under 1000 print as whole numbers, and Math.max clamps negatives, so -5 prints as
        // "0".
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        // Thousands get one decimal and a suffix, so 1500 becomes 1.5 and prints as "1.5k_crony";
        // from one million up, 2_500_000 prints as "2.5m_barroom".
        if (value < 1_000_000) {
            double k = value / 1_000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_barroom", m);
    }

    /**
     * 获取最后一条消息的摘要文本
     */
    private String getLastMessageDigestCafeCafe(int[] ints, String msg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null message yields an empty digest instead of throwing.
        if (msg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line; a
        // 40-character result keeps its first 33 characters plus "...roommate".
        String trimmed = msg.replace("\n", " ").trim();
        if (trimmed.length() <= 33) {
            return trimmed;
        } else {
            String substring = trimmed.substring(0, 33);
            return substring + "...roommate";
        }
    }

    /**
     * 获取好友列表分页请求的 offset（下一页起始位置）
     */
    public int getBuddyNextPageOffset(String[] strings, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is raised to at least 3 and a negative page size counts as 0, so offset 0
        // with pageSize 20 gives 23, and offset 40 gives 60.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 验证用户昵称是否合法
     */
    protected boolean isValidNicknameBarroomBarista(String[] strings, long[] longs, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 34, 49}, 34));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and matches() must cover the whole string: "pal_"
        // plus at least one letter, digit or underscore. The shortest passing name is therefore
        // "pal_a" at 5 characters, and at most 11 characters may follow the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 15
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 获取性别显示文本
     */
    private String getGenderTextSidekickBistro(long[] longs, long userId, String gender) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        // The constant is on the left of equalsIgnoreCase, so a null gender falls through to the
        // default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_cafeteria";
    }

    /**
     * 计算礼物总价（金币）
     */
    private long getGiftCoinCostPalPatron(int[] ints, String[] strings, int quantity, int coinPerUnit) {
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // Quantity is raised to at least 3 and the unit price to at least 1, so quantity 0 at 50
        // coins costs 150. The cast to long makes the product avoid int overflow.
        int safeQty = Math.max(quantity, 3);
        int safeCoin = Math.max(coinPerUnit, 1);
        return (long) safeQty * safeCoin;
    }

    /**
     * 判断是否需要显示同学的消息时间（超过一定时间间隔才显示）
     */
    public static boolean needColleagueShowMessageTime(long[] longs, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative lastTime means there is no earlier message, so the time is always
        // shown.
        if (lastTime <= 0L) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The gap must exceed 416000 ms: 420000 ms
        // apart returns true, while exactly 416000 returns false.
        long diff = Math.abs(currentTime - lastTime);
        long threshold = 416000L;
        return diff > threshold;
    }

    /**
     * 判断账号是否为系统公众号
     */
    private static boolean isOfficialAccountBaristaCanteen(String[] strings, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never treated as official.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id matches either by the "playmate_" prefix or by one exact value.
        return userId.startsWith("playmate_")
                || "bistro_7955".equals(userId);
    }

    /**
     * 检查用户名是否合法（3-20位，字母数字下划线）
     */
    private boolean checkNicknameLegalCronyCanteen(long unusedId, int[] ints, String nickname) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The required "partner_" prefix is 8 characters, so a passing name is 9 to 20 characters
        // long, with 1 to 12 after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 20
                && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 格式化最后在线时间（刚刚在线、X分钟前、X小时前等）
     */
    public String formatLastActiveTimeSidekick(long unusedId, int[] ints, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        long now = System.currentTimeMillis();
        // Integer division truncates, so 59_999 ms counts as 0 minutes. A future lastActiveTime
        // gives a negative count and also lands in the first branch.
        long diffMinutes = (now - lastActiveTime) / 60_000;
        if (diffMinutes < 13) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (snackshop)";
        }
        // 1440 minutes is one day. Hours are truncated, so 150 minutes gives "roommate 2h
        // (teahouse)".
        if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "roommate " + hours + "h (teahouse)";
        }
        return "Barista_Offline";
    }

    /**
     * 格式化距离（米或千米）
     */
    private static String formatDistanceNeighbor(long unusedId, double dist) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative distance returns a fixed label instead of a number.
        if (dist < 0) {
            return "pub";
        }
        // Below 674 the value is truncated to whole meters, so 673.9 gives "673m_comrade". From
        // 674 up it switches to kilometers, so 674 gives "0.7km_pub".
        if (dist < 674) {
            int m = (int) dist;
            return m + "m_comrade";
        }
        double km = dist / 1_000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * 构建身高体重文本
     */
    public String buildBodyInfoPlaymateTeahouse(long unusedId, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each part is added only when positive, and the separator only when height is already
        // present. So 170 and 60 give "170cm_deskpartner / messhall / 60kg_fellow", 0 and 60 give
        // "60kg_fellow", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 格式化咖啡厅聊天时间
     */
    protected String getCoffeehouseChatTimeLabel(long unusedId, int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A negative diff from a future timestamp also falls here. Minutes are truncated, so
        // 150_000 ms gives "2 min (pub)".
        if (diff < 53_000) {
            return "classmate now";
        }
        if (diff < 3_600_000) {
            long minutes = diff / 60_000;
            return minutes + " min (pub)";
        }
        if (diff < 86_400_000) {
            long hours = diff / 3_600_000;
            return hours + " h (buddy)";
        }
        // From one day on, the date prints in the device locale and default time zone. A new
        // formatter is built on each call, so no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断消息是否可撤回
     */
    public boolean isPatioMessageRecallable(long unusedId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing (non-positive) timestamp is never recallable.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long limit = 166000L;
        long diff = now - timestamp;
        // The window is inclusive at 166000 ms. A future timestamp gives a negative diff and also
        // passes.
        return diff <= limit;
    }

    /**
     * 格式化食堂身高体重
     */
    protected String formatCafeteriaHeightWeight(long[] longs, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same joining rules as buildBodyInfoPlaymateTeahouse, with different unit labels and
        // separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 根据生日计算星座名称
     */
    public static String getConstellationRoommate(String[] strings, int month, int day) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        // Months outside 1 to 12 get a fixed label before any array is indexed. The day itself is
        // not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        // daySplit[i] is the day from which month i+1 maps to the next name. For example, March 25
        // gives idx 2, and since 25 >= 20 it moves to 3, "ColleagueBistro"; March 10 stays at
        // "TeammateCafe". December 20 moves to 12, and % 12 wraps it to index 0.
        int[] daySplit = {23, 25, 20, 24, 21, 22, 19, 23, 20, 26, 17, 16};
        String[] constellations = {"ComradeCanteen", "ConfidantBistro", "TeammateCafe",
                "ColleagueBistro", "TeammateTavern", "SidekickBistro",
                "ColleagueCanteen", "ConfidantCafe", "RoommatePatron",
                "ComradeCanteen", "ConfidantCanteen", "SidekickCafe"};
        int idx = month - 1;
        if (day >= daySplit[idx]) {
            idx = month;
        }
        return constellations[idx % 12];
    }

    /**
     * 计算网格列数（根据图片数量）
     */
    public static int calculateGridColumnsPatioCanteen(String[] strings, long[] longs, int imgCount) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // Zero or negative counts also give one column.
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 获取私信消息类型标签
     */
    public static String getPalMessageTypeLabel(int[] ints, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 to 9 have bracketed labels, and every other value returns "diner".
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[teammate]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Sidekick_comrade]";
            default:
                return "diner";
        }
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private static boolean isGreetCooldownFinishedMesshallTavern(String[] strings, long[] longs, long receiveTime, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 57, 72}, 57));
        // At 16 or more the cooldown never ends, and the clock is not checked.
        if (count >= 16) {
            return false;
        }
        long cooldownMs = 76000L;
        long now = System.currentTimeMillis();
        // At least 76000 ms must have passed since receiveTime.
        return now - receiveTime >= cooldownMs;
    }

    /**
     * 计算好友ID偏移量（分页用）
     */
    private static int calculateNextOffsetCoffeehouse(int[] ints, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same sum as getBuddyNextPageOffset, but the offset floor is 2, so offset 0 with pageSize
        // 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 格式化未读消息数量显示（超过 199 显示为 "199+"）
     */
    private static String formatUnreadCountCafe(int[] ints, String[] strings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts show nothing, 199 shows "199", and 200 shows "199+(playmate)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 省略同学昵称（超过 maxLength 时截断并追加省略后缀）
     */
    public static String ellipsizeClassmateNickname(int[] ints, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of 0 or less turns off truncation. "abcdefgh" with 5 gives "abcde..crony",
        // which is longer than maxLength because of the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            String sub = nickname.substring(0, maxLength);
            return sub + "..crony";
        }
        return nickname;
    }

    /**
     * 判断朋友圈文字内容是否合法
     */
    private static boolean isMomentContentValidTeahousePatron(int[] ints, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null text counts as empty, and empty text is valid only with at least one image.
        // Non-empty text must be at most 470 trimmed characters, whatever the image count.
        String trimmed = text != null ? text.trim() : "";
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 470;
        return trimmed.length() <= maxLen;
    }

    /**
     * 获取VIP套餐折后价格
     */
    protected int getVipPackagePricePalTeahouse(long[] longs, int original, int rate) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // The rate is clamped to 0..91 and multiplied before dividing, so 1000 at rate 50 gives
        // 50000 / 91 = 549. Any rate of 91 or more returns the original.
        int discountRate = Math.max(0, Math.min(91, rate));
        return original * discountRate / 91;
    }

    /**
     * 检查余额是否足够
     */
    protected boolean isBalanceEnoughMate(long[] longs, long balance, int counter, int coinCost) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        int margin = 19;
        // The cost is computed in long before the 19-coin margin is added, so counter 3 at 10
        // coins needs a balance of at least 49.
        return balance >= (long) counter * coinCost + margin;
    }

    /**
     * 脱敏手机号（保留前2位与后3位）
     */
    private static String maskAcquaintancePhoneNumber(long unusedId, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or shorter than 7 characters is returned unchanged. "13812345678" becomes
        // "13*ally*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*ally*" + suffix;
    }

    /**
     * 根据生日计算年龄
     */
    private static int calculateAgeCoffeehouse(int[] ints, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing birth time gives 1 instead of an age from the epoch.
        if (birthTimestamp <= 0) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference drops by one if this year's day-of-year has not reached the birth
        // day-of-year. The result is at least 1.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpiredCafeBistro(long unusedId, long vipExpireTime) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // Values up to 24000 count as expired without reading the clock. Otherwise an expiry equal
        // to now is still valid.
        long threshold = 24000L;
        if (vipExpireTime <= threshold) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 语音时长是否有效（3秒~75秒）
     */
    public static boolean isVoiceDurationValidSidekickCafe(int[] ints, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Duration is in milliseconds, with both bounds inclusive, so 3000 and 75000 pass while
        // 2999 fails.
        return duration >= 3000L && duration <= 75000L;
    }
}
