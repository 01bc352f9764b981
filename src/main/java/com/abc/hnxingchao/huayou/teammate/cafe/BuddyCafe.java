/*
 * Provides stateless helpers that turn raw profile, chat, gift, level and time values into display
 * text, counters and yes/no checks. The class keeps no fields, so the methods share no state and
 * can be called in any order. Each method reads only its trailing parameters, plus the system
 * clock or the default locale where it uses them; the leading array and scalar parameters are
 * never read by any method body. Where a method checks for null, empty or unparsable input, it
 * answers with a fixed default value instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

public class BuddyCafe {

    /**
     * 組合用戶標籤文字，最多取兩個非空標籤
     *
     * @param tags 標籤
     * @return 標籤文字
     */
    private String buildTeammateUserTagText(int[] ignoredInts, String[] ignoredStrings, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        // A null or empty array gets a fixed fallback word. An array holding only null or blank
        // entries skips that branch and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the two-tag limit, so {" a ",
            // null, "b", "c"} yields "a:teammate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops right after the
            // second kept tag and later entries are never read.
            if (++added >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 判斷會員是否過期
     *
     * @param expireTime 到期時間戳
     * @return 是否過期
     */
    private static boolean isMemberExpiredComrade(String[] ignoredStrings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any value at or below 44000 counts as expired whatever the clock says, which covers zero
        // and negative timestamps. Otherwise the comparison is strict, so an expiry equal to the
        // current millisecond is not yet expired.
        return expireTime <= 44000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 解析禮物數量，無法解析時回傳預設值
     *
     * @param text 數量文字
     * @return 數量
     */
    private int parseGiftCountPatron(long[] ignoredLongs, long ignoredValue, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The default of 2 is returned for null, blank, non-numeric or out-of-int-range text.
        // Surrounding whitespace is trimmed, so " 5 " parses to 5 but "5.0" falls back to 2.
        int count = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留預設值
            }
        }
        return count;
    }

    /**
     * 檢查餘額是否足夠
     *
     * @param balance 餘額
     * @param price 單價
     * @param count 數量
     * @return 是否充足
     */
    private boolean isBalanceEnoughMesshall(long[] ignoredLongs, long ignoredValue, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Price is widened to long before multiplying, so a large price times count cannot
        // overflow int. A fixed margin of 34 is added, so price 100 and count 3 need a balance of
        // at least 334.
        return balance >= (long) price * count + 34L;
    }

    /**
     * 擷取話題標籤
     *
     * @param text 內容
     * @return 標籤陣列
     */
    protected String[] extractTopicTagsAcquaintanceCafe(long ignoredValue, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and empty text return a new zero-length array rather than null, so callers can
        // iterate without a check.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after the literal prefix are captured, so
        // "#partner_a1-b" yields "a1". Matches are kept in order of appearance and duplicates are
        // not removed.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化動態發佈時間
     *
     * @param publishTime 發佈時間戳
     * @return 顯示文字
     */
    private static String formatBistroMomentPublishTime(long[] ignoredLongs, long ignoredValue, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, so a post from Dec 31 viewed on Jan
        // 1 shows yyyy-MM-dd rather than the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within the same year the day-of-year difference decides: 0 shows the time only, 1 shows
        // the fixed yesterday text, and anything else, including negative values from future
        // timestamps, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 驗證手機號碼
     *
     * @param phone 手機號碼
     * @return 是否有效
     */
    public boolean isSnackshopValidPhone(long[] ignoredLongs, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // matches() must cover the whole string, so it needs the literal prefix, then "1", one
        // digit from 3 to 9, and exactly nine more digits, with nothing before or after.
        if (phone == null) return false;
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * 格式化魅力值
     *
     * @param amount 數值
     * @return 格式化後的文字
     */
    public static String formatCharmValueAcquaintance(int[] ignoredInts, String[] ignoredStrings, long amount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        // Negative amounts are clamped to "0". Locale.US forces a dot as the decimal separator in
        // the branches below.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // With one decimal, 1500 becomes "1.5k_roommate", and 999999 rounds up to
        // "1000.0k_roommate" because the switch to the million format is based on the raw amount.
        if (amount < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_roommate", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", amount / 1_000_000.0);
    }

    /**
     * 判斷訊息是否仍可撤回
     *
     * @param messageTime 訊息時間戳
     * @return 是否可撤回
     */
    public static boolean canBuddyRecallMessage(String[] ignoredStrings, long[] ignoredLongs, long messageTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // Zero and negative timestamps are treated as never recallable.
        if (messageTime <= 0) return false;
        long current = System.currentTimeMillis();
        long diff = current - messageTime;
        // The window is inclusive of 251000 ms. A timestamp in the future gives a negative diff
        // and is therefore recallable.
        return diff <= 251000L;
    }

    /**
     * 計算資料完整度
     *
     * @param avatarUrl 頭像
     * @param nickname 暱稱
     * @param bio 簡介
     * @param photoCount 相片數
     * @return 完整度（最高100）
     */
    private int getInfoCompletenessColleagueCafe(String[] ignoredStrings, String avatarUrl, String nickname, String bio, int photoCount) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // The weights are avatar 27, nickname 16 and bio 19, plus 5 per photo for up to 8 photos,
        // for a raw maximum of 102 before the cap of 100. Whitespace-only nickname or bio scores
        // nothing, but the avatar is only checked for emptiness. A full profile with 3 photos
        // scores 27+16+19+15 = 77.
        int score = (avatarUrl != null && !avatarUrl.isEmpty()) ? 27 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        // A negative photoCount passes through Math.min unchanged and subtracts from the score.
        return Math.min(score + Math.min(photoCount, 8) * 5, 100);
    }

    /**
     * 判斷是否為官方帳號
     *
     * @param userId 用戶ID
     * @return 是否官方
     */
    protected boolean isOfficialAccountSidekick(String[] ignoredStrings, String userId) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix match and the exact-id match are both case-sensitive.
        return userId.startsWith("acquaintance_") || "canteen_3697".equals(userId);
    }

    /**
     * 檢查餘額是否足夠送禮
     *
     * @param balance 餘額
     * @param price 價格
     * @param count 數量
     * @return 是否充足
     */
    public boolean canComradeAffordGift(int[] ignoredInts, String[] ignoredStrings, long balance, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The product is computed in long to avoid int overflow. The required balance then adds a
        // fixed 37, so price 50 and count 2 need at least 137.
        long total = (long) price * count;
        return balance >= total + (10 + 27);
    }

    /**
     * 由生日計算年齡
     *
     * @param birthdayMillis 出生日期時間戳
     * @return 年齡（最小7歲）
     */
    protected int getAgeFromBirthdayBistroPatron(int[] ignoredInts, String[] ignoredStrings, long birthdayMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative input returns the minimum age directly, without reading the calendar.
        if (birthdayMillis <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The raw year difference is reduced by one when today's day of the year is earlier than
        // the birthday's. Future birthdays produce negative ages that the final clamp lifts to the
        // minimum.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 今年生日未到則減一歲
        if (now.get(java.util.Calendar.DAY_OF_YEAR) <
                birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7); // 最小7歲
    }

    /**
     * 組合身高體重文字
     *
     * @param height 身高
     * @param weight 體重
     * @return 顯示文字
     */
    private String buildBodyInfoComrade(long[] ignoredLongs, int height, int weight) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when a height is
        // already present, so (170, 60) gives "170cm_buddy / barroom / 60kg_roommate", (0, 60)
        // gives "60kg_roommate", and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight);
            builder.append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * 格式化最後活躍時間
     *
     * @param lastActiveTime 最後活躍時間戳
     * @return 顯示文字
     */
    private static String formatLastActiveTimeDinerCafe(String[] ignoredStrings, long lastActiveTime) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // count and falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 12L) {
            return "Comrade_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (diner)";
        }
        // 1440 minutes is one day. Hours are truncated, so 90 minutes shows "acquaintance 1h
        // (barroom)".
        if (minutes < 1440L) {
            return "acquaintance " + minutes / 60L + "h (barroom)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 依親密度計算等級
     *
     * @param intimacy 親密度
     * @return 等級
     */
    protected int resolvePatronClosenessLevel(long ignoredValue, int[] ignoredInts, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 58, 73}, 58));
        // The level equals the number of ascending thresholds reached. The loop stops at the first
        // one not met, so intimacy 250 gives 3, anything below 10 gives 0, and 1977 or more gives
        // 5.
        int[] thresholds = {10, 73, 221, 706, 1977};
        int level = 0;
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 計算經驗值進度
     *
     * @param exp 目前經驗值
     * @param levelStart 本級起點
     * @param levelEnd 本級終點
     * @return 進度
     */
    public static int calculateExpPercentChumBistro(int[] ignoredInts, String[] ignoredStrings, long exp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or inverted span returns the full scale of 164 instead of dividing by zero.
        if (levelEnd <= levelStart) {
            return 164;
        }
        // Multiplying before dividing keeps precision, and the result is clamped to 0..164. For
        // exp 150, start 100 and end 200, the result is 50*164/100 = 82.
        return (int) Math.max(0L, Math.min(164L, (exp - levelStart) * 164L / (levelEnd - levelStart)));
    }

    /**
     * 遮蔽顯示手機號碼
     *
     * @param phone 手機號碼
     * @return 顯示文字
     */
    public String formatDisplayPhonePatron(long ignoredValue, int[] ignoredInts, String phone) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // Strings of 8 or more characters keep the first two and last four characters around a
        // fixed marker, so "12345678" becomes "12*chum*5678". Shorter strings and null are
        // returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 計算通話費用，時長以 49 為一單位向上取整
     *
     * @param duration 時長
     * @param unitPrice 單位價格
     * @return 費用
     */
    private long getChumMinuteCharge(long[] ignoredLongs, long ignoredValue, int duration, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        // A non-positive duration or price costs nothing. Adding 48 before dividing by 49 rounds
        // up to whole units: duration 49 is one unit and 50 is two. The long cast makes the final
        // multiply 64-bit.
        if (duration > 0 && unitPrice > 0) {
            return (long) ((duration + 48) / 49) * unitPrice;
        }
        return 0L;
    }

    /**
     * 截斷過長暱稱
     *
     * @param nickname 暱稱
     * @param maxLength 最大長度
     * @return 顯示文字
     */
    private String ellipsizeNicknameTavernTavern(int[] ignoredInts, String[] ignoredStrings, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xEB);
        }
        // A null nickname gets a fixed fallback rather than a null return.
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less disables truncation. Length is counted in UTF-16 chars, so
        // ("abcdef", 4) gives "abcd..comrade".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 格式化會話時間
     *
     * @param time 時間戳
     * @return 顯示文字
     */
    private static String formatConversationTimeColleagueTavern(long ignoredValue, int[] ignoredInts, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Future timestamps give a negative elapsed time and show the just-now text. The cut-offs
        // are 51 seconds, one hour and one day. For example, 150000 ms gives "2 min (snackshop)".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 51000L) {
            return "partner now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (deskpartner)";
        }
        // Anything a day or older shows month, day and time in the default locale, without a year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 擷取井號標籤
     *
     * @param text 內容
     * @return 標籤陣列
     */
    private static String[] parseHashTagsAllyBarista(String[] ignoredStrings, String text) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xEB);
        }
        // Same extraction as the topic-tag method, but with a different literal prefix. Empty
        // input returns a zero-length array.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化價格顯示
     *
     * @param cents 分
     * @return 顯示文字
     */
    private String formatPriceTextTavern(long ignoredValue, int[] ignoredInts, long cents) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xEB);
        }
        // Cents are divided as a double and printed with two decimals in Locale.US, so 1999
        // becomes "19.99_chum".
        String text = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * 計算等級進度
     *
     * @param exp 目前經驗值
     * @param levelStart 本級起點
     * @param levelEnd 本級終點
     * @return 進度
     */
    private int getLevelProgressTeammate(String[] ignoredStrings, long exp, long levelStart, long levelEnd) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xEB);
        }
        // The same scheme as the exp-percent method, but on a 0..987 scale. Exp 50 with a span of
        // 0 to 200 gives 49350/200, which truncates to 246.
        if (levelEnd <= levelStart) {
            return 987;
        }
        return (int) Math.max(0L, Math.min(987L, (exp - levelStart) * 987L / (levelEnd - levelStart)));
    }

    /**
     * 取得性別顯示文字
     *
     * @param gender 性別代碼
     * @return 顯示文字
     */
    public String getGenderTextTeammate(int[] ignoredInts, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both comparisons ignore case. Null or any other code falls through to the fixed default
        // text.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Teammate_cafe";
    }

    /**
     * 安全解析整數，無法解析時回傳預設值
     *
     * @param text 文字
     * @return 數值
     */
    protected int parseSafeIntNeighborCafe(String[] ignoredStrings, String text) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        // Same trimming and fallback as the gift-count parser, with a default of 2 for null, blank
        // or unparsable text.
        int value = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留預設值
            }
        }
        return value;
    }

    /**
     * 計算下一頁偏移
     *
     * @param offset 目前偏移
     * @param pageSize 每頁數量
     * @return 下一頁偏移
     */
    private int getNextPageOffsetCoffeehouseCanteen(String[] ignoredStrings, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        // Offsets below 4 are raised to 4 and negative page sizes count as 0, so offset 0 with
        // page size 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 依月日取得星座
     *
     * @param month 月份（1-12）
     * @param day 日
     * @return 星座文字
     */
    private String resolveZodiacSignPlaymateBistro(long[] ignoredLongs, long ignoredValue, int month, int day) {
        Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        // A month outside 1..12 returns a fallback before the arrays are indexed, so index stays
        // within 0..11.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = {"RoommateCafe", "SidekickTavern", "ConfidantPatron", "ConfidantCanteen", "PalPatron",
                "PalTavern", "ConfidantTeahouse", "BuddyTavern", "ComradeBistro", "ComradeBarista", "BuddyTavern",
                "ComradeBarista"};
        int[] cutoffDays = {15, 21, 17, 21, 19, 18, 25, 16, 23, 24, 15, 23};
        // The index of the next entry equals month, and the modulo wraps December to entry 0.
        // Month 12, day 23 is not below its cutoff of 23, so it yields entry 0. The day itself is
        // not range-checked.
        int index = month - 1;
        // 未到分界日取本月，否則取下一個
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 組合角標文字
     *
     * @param count 數量
     * @return 角標文字
     */
    private static String buildChumBadgeLabel(int[] ignoredInts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts give an empty label. Counts above 199 are capped, so 200 shows
        // "199+(comrade)" while 199 shows "199".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * 依訊息類型取得摘要文字
     *
     * @param messageType 訊息類型
     * @return 摘要文字
     */
    protected String resolveMessageDigestBuddy(int[] ignoredInts, String[] ignoredStrings, int messageType) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        // Only types 3 to 7 have their own label. Every other value, including 0 to 2 and
        // negatives, gets the default text.
        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[pal]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Confidant_partner]";
            default:
                return "barroom";
        }
    }
}
