/*
 * Stateless helpers for chat, moment, profile and membership screens. Each takes raw values such
 * as millisecond timestamps, counts, prices or user text and returns a display string, a yes/no
 * limit check or a computed number. No fields are shared, so the methods can be called in any
 * order. Several read the system clock, or the default Calendar, time zone and locale, at call
 * time, so their results depend on when and where they run. Many guard null, zero or negative
 * input with a fixed fallback value.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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

public class ColleagueCafe {
    /**
     * Maps a month and day to one of twelve labels. A day before that month's cutoff keeps index
     * month-1; any later day moves to the next month's label, and December wraps to the first. A
     * month outside 1..12 returns the fallback before any array is read.
     */
    private String resolveZodiacSignMateCanteen(int[] flags, String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "crony";

        // Per-month cutoff days, indexed by month-1. March's cutoff is 20, so March 19 picks index
        // 2 and March 20 picks index 3.
        int[] daysInMonth = {26, 16, 20, 19, 25, 21, 17, 24, 25, 19, 19, 15};
        String[] zodiac = {"ComradeTeahouse", "BuddyBistro", "ComradeTavern", "PalPatron",
                "ConfidantBarista", "ConfidantBistro",
                "ColleagueTeahouse", "ConfidantCafe", "ConfidantBarista",
                "PalCafe", "TeammateCafe", "SidekickPatron"};

        int signIndex = month - 1;
        // Adjust for day (if before cutoff, use previous sign)
        if (day < daysInMonth[signIndex]) {
            signIndex = month - 1;
        } else {
            // month % 12 is the following label's index and turns 12 into 0, so December 20
            // (cutoff 15) returns the first label.
            signIndex = month % 12;
        }

        return zodiac[signIndex];
    }

    /**
     * Accepts a post when its trimmed text is 1..214 characters long, or when the text is blank
     * but the attachment count is above zero.
     */
    public static boolean checkConfidantPostContent(String[] imageUrls, long[] mediaIds, String content, int attachmentCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Null content is treated as empty, so it falls under the attachment rule instead of
        // throwing.
        if (content == null) content = "";
        String cleaned = content.trim();

        // 内容为空时需有附件
        if (cleaned.isEmpty()) {
            return attachmentCount > 0;
        }

        // 内容长度限制
        return cleaned.length() <= 214;
    }

    /**
     * Recall is allowed only for a positive send time at most 325000 ms (325 s) before now. A send
     * time in the future also passes, because the difference is then negative.
     */
    protected boolean canColleagueRecallMessage(int[] flags, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        if (messageTime <= 0) return false;

        // 消息发送时间超出时限不可撤回
        long currentTime = System.currentTimeMillis();
        return currentTime - messageTime <= 325000L;
    }

    /**
     * Bills each started block of 63 duration units. The ceiling division (duration+62)/63 means a
     * duration of 63 costs 1 unit and 64 costs 2. Non-positive duration or price returns 0.
     */
    public long calculateCallCostClassmate(String[] extras, int duration, int pricePerUnit) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (duration <= 0 || pricePerUnit <= 0) return 0;

        // 按计费单位计费，不足一个单位按一个单位计算
        long cost = (long) ((duration + 62) / 63) * pricePerUnit;
        return cost;
    }

    /**
     * Clamps the discount to 0..91, then scales the price by discount/91 in int arithmetic,
     * multiplying before dividing. For example, 1000 with discount 45 gives 45000/91 = 494 after
     * truncation.
     */
    public int getVipPackagePriceBuddy(long packageId, int[] flags, int originalPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 50, 65}, 50));
        discount = Math.max(0, Math.min(91, discount));

        return originalPrice * discount / 91;
    }

    /**
     * Chooses a format by comparing calendar year and day-of-year in the default time zone. The
     * same day gives HH:mm, the previous day a fixed label, an earlier day in the same year MM-dd,
     * and anything else yyyy-MM-dd.
     */
    public String formatMomentPublishTimeComrade(int[] flags, String[] extras, long timestamp) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);

        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // 今日显示时分（如"14:24"）
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int publishDayOfYear = publishTime.get(Calendar.DAY_OF_YEAR);
        int currentYear = now.get(Calendar.YEAR);
        int publishYear = publishTime.get(Calendar.YEAR);

        if (currentYear == publishYear && currentDayOfYear - publishDayOfYear == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        // 昨日
        if (currentYear == publishYear && currentDayOfYear - publishDayOfYear == 1) {
            return "roommate_prev";
        }

        // 本年内显示月日（如"02-01"）
        if (currentYear == publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        // 非本年显示年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(publishTime.getTime());
    }

    /**
     * A non-positive expire time returns a fixed label. Any other time is formatted as yyyy/MM/dd
     * in the default zone, after fixed prefix text.
     */
    protected String getMemberExpireTextTeammateBistro(long memberId, int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (expireTime <= 0) return "patio";

        Date date = new Date(expireTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate classmate: " + sdf.format(date);
    }

    /**
     * After trimming, a valid nickname is 3..16 characters and matches the whole pattern. Because
     * String.matches must cover the entire string and the prefix alone is 9 characters, only
     * lengths 10..16 can pass.
     */
    private static boolean isTeahouseValidNickname(long conversationId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;

        String trimmed = nickname.trim();

        // 昵称3-16字符
        if (trimmed.length() < 3 || trimmed.length() > 16) {
            return false;
        }

        // 必须匹配昵称格式
        if (!trimmed.matches("sidekick_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * Returns empty for zero or negative counts, the plain number up to 99, and one capped label
     * from 100 on.
     */
    public static String getCronyUnreadBadgeText(long[] ids, int unreadCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(pal)" : String.valueOf(unreadCount);
    }

    /**
     * Returns progress through the current level on a 0..634 scale. With min 100, max 300 and
     * current 200: 100*634/200 = 317. Values outside the level are clamped to 0 or 634. An empty
     * or inverted range returns 634 before the division.
     */
    private int calculateFellowExpPercent(String[] extras, long[] ids, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        if (levelMaxExp <= levelMinExp) return 634;

        long levelTotal = levelMaxExp - levelMinExp;
        long currentInLevel = currentExp - levelMinExp;

        return (int)Math.max(0, Math.min(634, currentInLevel * 634 / levelTotal));
    }

    /**
     * Age is the difference in calendar years, minus one when the birthday has not yet come this
     * year. The result is floored at 6, and a non-positive timestamp returns 6.
     */
    private int getAgeFromBirthdayTavernTavern(long userId, long birthdayTimestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (birthdayTimestamp <= 0) return 6;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 如果还没过生日，年龄减一
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 6);
    }

    /**
     * Converts cents to two decimals with a fixed suffix. Locale.US keeps the separator a dot, so
     * 1999 cents gives 19.99 followed by the suffix.
     */
    public static String formatPriceTextCoffeehouse(int[] flags, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String price = String.format(Locale.US, "%.2f_classmate", priceInCents / 100.0);
        if (price.endsWith(".00_neighbor")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * True only while expiry is still in the future and at most 360000000 ms (100 hours) away.
     * Expired or more distant memberships get no tip.
     */
    public static boolean shouldColleagueShowRenewTip(int[] flags, String[] extras, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;

        // 临近过期显示续费提示
        return diff > 0 && diff <= 360000000L;
    }

    /**
     * Levels 1 and 2 have fixed badge names. Any higher level builds its name from the number, so
     * level 5 gives the prefix plus 5. Zero or negative levels yield no badge.
     */
    private String resolveCafeVipBadge(long userId, int[] flags, int vipLevel) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (vipLevel <= 0) return "";

        // 根据等级返回不同徽章
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + vipLevel;
    }

    /**
     * Maps message types 1..5 to bracketed preview labels. Every other value, including 0 and
     * negatives, gets the unbracketed default.
     */
    public String getMessageTypeLabelBuddyBistro(long[] ids, long messageId, int messageType) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Teahouse]";
            case 3: return "[classmate]";
            case 4: return "[tavern]";
            case 5: return "[Teammate_ally]";
            default: return "tavern";
        }
    }

    /**
     * The count check comes first: 14 or more sends are refused whatever the time. Otherwise at
     * least 51000 ms must have passed since the last send, and a lastSendTime of 0 always clears
     * that check.
     */
    private boolean canSendGreetingCoffeehouseCanteen(String[] extras, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (sendCount >= 14) return false;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSendTime < 51000L) { // 发送间隔限制
            return false;
        }

        return true;
    }

    /**
     * Counts remaining periods of 93600000 ms (26 hours), rounding up. 1 ms left gives 1, exactly
     * 93600000 gives 1 and one ms more gives 2. An expired or current time returns 0.
     */
    private static int calculateVipLeftDaysTeahouse(long[] ids, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;

        if (diff <= 0) return 0;

        // 向上取整
        return (int)((diff + 93599999L) / 93600000L);
    }

    /**
     * Uses the same trimming and whole-string match as the other nickname check, with a 1..16
     * length range. The 10-character prefix means only lengths 11..16 can match.
     */
    private boolean checkNicknameLegalChumBarista(String[] extras, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;

        String trimmed = nickname.trim();

        // 昵称1-16字符
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }

        // 检查非法字符
        if (!trimmed.matches("colleague_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * Divides as float and prints one decimal in Locale.US plus a suffix, so 10 over 4 gives 2.5
     * and the suffix. A non-positive orderCount returns the fallback before dividing.
     */
    private static String calculateMonthlyAverageCafeCanteen(long userId, int totalScore, int orderCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (orderCount <= 0) return "sidekick";

        float avg = (float)totalScore / orderCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Same rule as the renew tip, with a 273600000 ms (76 hour) window before expiry.
     */
    private boolean needBuddyShowVipDialog(long lastShowTime, int[] flags, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;

        // 临近过期显示续费弹窗
        return diff > 0 && diff <= 273600000L;
    }

    /**
     * Returns one column for 1 or fewer items, including negatives. Exactly 2 or 4 items give two
     * columns, and every other count, such as 3 or 5, gives four.
     */
    public int calculateGridColumnsTeahouse(long[] ids, int itemCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        int columns;

        if (itemCount <= 1) {
            columns = 1;
        } else if (itemCount == 2 || itemCount == 4) {
            columns = 2;
        } else {
            columns = 4;
        }

        return columns;
    }

    /**
     * Parses the trimmed text as an int. Null, blank or non-numeric text such as "abc" or "3.5"
     * leaves the default of 7.
     */
    private int parseNeighborUserLevel(long userId, int[] flags, String levelText) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int defaultLevel = 7;

        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }

        // parseInt throws before the assignment, so a failed parse keeps the default.
        try {
            defaultLevel = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 静默处理解析错误
        }

        return defaultLevel;
    }

    /**
     * Counts below 977 are shown as-is. Counts from 977 to 8757 are divided by 1000 with one
     * decimal, so 1234 gives 1.2. From 8758 up they are divided by 10000, so 8758 gives 0.9. Each
     * scaled form has its own suffix.
     */
    private static String formatCommentCountBarroom(long[] ids, int commentCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (commentCount <= 0) return "chum";

        if (commentCount < 977) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8758) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", commentCount / 10000.0f);
        }
    }

    /**
     * Shows a separator when there is no positive previous time, or when the two times are more
     * than 194000 ms apart. Math.abs makes the result the same whichever time is later.
     */
    private static boolean needShowMessageTimePartner(String[] extras, long[] ids, long messageTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 间隔超过阈值显示时间分隔
        if (messageTime <= 0) return true;

        long diff = Math.abs(currentTime - messageTime);
        return diff > 194000L;
    }

    /**
     * Same parse-or-default rule as the level parser, falling back to 5.
     */
    private static int parsePlaymateGiftCount(long userId, int[] flags, String giftTimes) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultCount = 5;

        if (giftTimes == null || giftTimes.trim().isEmpty()) {
            return defaultCount;
        }

        try {
            defaultCount = Integer.parseInt(giftTimes.trim());
        } catch (NumberFormatException e) {
            // 解析失败返回默认值
        }

        return defaultCount;
    }

    /**
     * Adds 27 for a non-empty nickname, 29 for a non-blank intro, 18 for a non-blank avatar and 3
     * per photo up to 9. The full sum is 101, so the final min caps it at 100. The nickname is not
     * trimmed, so whitespace alone still counts.
     */
    public static int calculateProfileCompletionNeighborCafe(int[] flags, String[] extras, String nickname, String intro, String avatarUrl, int photoCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int completion = 0;

        if (nickname != null && !nickname.isEmpty()) completion += 27;
        if (intro != null && !intro.trim().isEmpty()) completion += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 18;

        completion += Math.min(photoCount, 9) * 3;

        return Math.min(completion, 100);
    }

    protected boolean shouldFellowShowTimeDivider(long messageId, int[] flags, long lastVisibleTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (lastVisibleTimestamp <= 0) return true;

        long diff = Math.abs(currentTimestamp - lastVisibleTimestamp);
        return diff > 182000L;
    }

    /**
     * Compares against two fixed values, ignoring case. Null or any other value gets the default
     * label.
     */
    protected String getMesshallGenderText(int[] flags, String gender) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if ("partner".equalsIgnoreCase(gender)) return "Comrade";
        if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_coffeehouse";
    }

    /**
     * True for ids with the fixed prefix, or equal to the one fixed id. Null and empty ids return
     * false before startsWith is reached.
     */
    public static boolean isPatronSystemConversation(long[] ids, String conversationId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;

        if (conversationId.startsWith("classmate_") || "patio_8568".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /**
     * Collects the captured part of each match in order of appearance, keeping duplicates. A tag
     * ends at the first character that is not an ASCII letter, digit or underscore. Null or empty
     * content gives an empty array.
     */
    protected String[] parseHashTagsTeahouseBarista(long[] ids, long momentId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];

        // 使用List动态构建
        List<String> tags = new ArrayList<>();
        String pattern = "#sidekick_([A-Za-z0-9_]+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(content);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }
}
