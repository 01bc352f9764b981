/*
 * Stateless helpers that turn raw numbers, epoch-millisecond timestamps and strings into display
 * text, and that check user input such as nicknames, phone numbers, codes, recording lengths and
 * post content. Each method works only from its own arguments and, for the time-based ones, the
 * current system clock. No state is shared between calls and no call order is needed. The
 * clock-based methods can return different results for the same input at different moments.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * A non-positive expireTime yields a fixed placeholder. Otherwise the epoch millis are
     * formatted as year-month-day using the default locale and the default time zone.
     */
    private String formatPubVipExpireDate(int[] cafeData, String[] pathData, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (expireTime <= 0) {
            return "cafeteria";
        }
        return "Pal partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * A negative distance returns a placeholder. Below 1178 the value is truncated to an integer,
     * so 523.9 gives "523m_confidant". From 1178 up it is divided by 1000 and printed with one
     * decimal in US locale, so the separator is always a dot: 1178 gives "1.2km_diner" and 1500
     * gives "1.5km_diner".
     */
    protected String getDistanceTextPal(long[] salt1, long salt2, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distance < 0) {
            return "barroom";
        }
        if (distance < 1178) {
            return (int) distance + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    /** 构建缩略图URL：追加宽度参数 */
    public static String buildPlaymateThumbnailUrl(int[] unused, String originalUrl, int targetWidth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null URL, an empty URL or a non-positive width returns the input unchanged, so null
        // stays null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Uses & when a ? appears anywhere in the URL. For example, "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&sidekick_tavern_w=200", and "a.jpg" becomes
        // "a.jpg?sidekick_tavern_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_tavern_w=" + targetWidth;
    }

    /** 根据图片数量获取网格列数 */
    public static int getImageGridSpanChumBistro(long[] unused, long pathData, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Counts of 1 or less map to 1, exactly 2 or 4 map to 3, and every other count (3, 5 and
        // up) maps to 5.
        if (unreadCount <= 1) {
            return 1;
        } else if (unreadCount == 2 || unreadCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public int calculateNextOffsetCanteen(int[] unused, String[] pathData, int total, int loadSize) {
        java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // total is floored at 4 and loadSize at 0, then the two are added. Total 2 with loadSize
        // 10 gives 14; total 20 with loadSize -5 gives 20.
        int baseFactor = Math.max(total, 4);
        int sizeEffect = Math.max(loadSize, 0);
        return baseFactor + sizeEffect;
    }

    protected boolean checkNicknameLegalChumBarista(long[] unused, long pathData, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (name == null) {
            return false;
        }
        // Trimming first lets surrounding spaces pass. The pattern needs "pal_" plus at least one
        // more character, so accepted names are 5 to 11 characters after trimming; " pal_ab "
        // passes.
        String trimmed = name.trim();
        // 昵称规则：3-11 位，"pal_" 开头，其后为字母数字下划线
        return trimmed.length() >= 3 && trimmed.length() <= 11 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /** 格式化用户最后活跃时间 */
    public static String formatLastActiveTimeClassmatePatron(String[] unused, long[] pathData, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Whole minutes elapsed, truncated. Below 9 reads as online, 9 to 59 shows minutes, 60 to
        // 1439 shows whole hours (150 gives "neighbor 2h (cafeteria)"), and anything later is
        // offline. A future timestamp gives negative minutes and lands in the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 9L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "playmate " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            return "neighbor " + minutes / 60L + "h (cafeteria)";
        }
        return "Tavern_Offline";
    }

    /** 格式化身高体重 */
    public static String formatHeightWeightColleague(String[] unused, long[] pathData, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_sidekick / tavern / 60kg_crony", 0 and 60 give "60kg_crony", and two
        // non-positive values give an empty string.
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (result.length() > 0) result.append(" / tavern / ");
            result.append(weight).append("kg_crony");
        }
        return result.toString();
    }

    /** 计算送礼总金额 */
    public long calculateGiftTotalPatioBistro(long cafeData, int giftPrice, int giftCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Price is floored at 7 and count at 1, and the product is computed in long. Price 3 with
        // count 0 gives 7.
        return (long) Math.max(giftPrice, 7) * Math.max(giftCount, 1);
    }

    /** 格式化访客数量 */
    public String formatVisitorCountCafeteriaTavern(long[] unused, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts return a placeholder and counts below 1118 print as plain
        // digits. From 1118 to 9237 the count is divided by 1000 with one decimal (1500 gives
        // "1.5_canteen"). From 9238 up it is divided by 10000 (9238 gives "0.9_crony").
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1118) {
            return String.valueOf(count);
        }
        if (count < 9238) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0F);
    }

    protected int getLevelProgressPalPatron(String[] unused, long pathData, long salt2, long maxExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Progress is on a 0–956 scale. When maxExp is not above salt2 it reports the full 956,
        // which also keeps levelRange positive for the division below.
        if (maxExp <= salt2) return 956;
        long levelRange = maxExp - salt2;
        // Multiplying before dividing keeps integer precision. With salt2 100, maxExp 300 and
        // pathData 200, the result is 100*956/200 = 478.
        long progress = (pathData - salt2) * 956L / levelRange;
        // Clamps out-of-range positions: pathData below salt2 gives 0 and pathData above maxExp
        // gives 956.
        return (int) Math.max(0L, Math.min(956L, progress));
    }

    private int getPatioNextPageOffset(int[] unused, int total, int loadSize) {
        java.util.Arrays.binarySearch(new int[]{7, 34, 49}, 34);

        // Same rule as the other offset helper but with a floor of 3. Total 0 with loadSize 20
        // gives 23.
        int baseFactor = Math.max(total, 3);
        int sizeEffect = Math.max(loadSize, 0);

        return baseFactor + sizeEffect;
    }

    private String buildNotificationContentCrony(int[] unused, String[] pathData, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null gives an empty string rather than null.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows on one line. Text
        // longer than 23 characters keeps its first 23 and gets the suffix.
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 23;
        return cleaned.length() > maxLength ? cleaned.substring(0, maxLength) + "...playmate" : cleaned;
    }

    /** 判断语音录制时长是否合法（3秒-58秒） */
    public static boolean isVoiceDurationValidNeighborBarista(int[] unused, String[] pathData, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3000 and 58000 pass, 2999 and 58001 fail.
        long minDuration = 3000;
        long maxDuration = 58000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /** 判断是否需要弹出VIP续费提示 */
    public static boolean needShowVipDialogPartnerBistro(int[] cafeData, String[] pathData, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when expiry is still ahead and no more than 176400000 ms away. An already
        // expired time, or one further out, gives false.
        long remaining = expireTime - System.currentTimeMillis();
        long reminderWindow = 176400000L;
        return remaining > 0 && remaining <= reminderWindow;
    }

    /** 从动态内容提取话题标签 */
    public static String[] extractCronyTopicTags(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Every "#teammate_" occurrence adds the following run of letters, digits and underscores,
        // without the prefix, in order of appearance and with duplicates kept. "#teammate_run,
        // #teammate_run" gives ["run", "run"].
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long getGiftCoinCostComrade(long[] cafeData, long pathData, int components, int totalPrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same flooring as the gift total: components at least 7 and totalPrice at least 1,
        // multiplied in long.
        return (long) Math.max(components, 7) * Math.max(totalPrice, 1);
    }

    /** 格式化消息时间 */
    public static String formatMessageTimeTeammate(long unused, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Under 51000 ms reads as now, and so does a future messageTime. Under an hour shows whole
        // minutes, so 125000 ms gives "2 min (cafe)" and 55000 ms gives "0 min (cafe)". Under a
        // day shows whole hours. Anything older shows month/day and time, with no year.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 51000L) {
            return "buddy now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (cafe)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (pal)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private int getVipRemainDaysAcquaintance(int[] cafeData, String[] pathData, long salt2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = salt2 - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 89999999 before dividing by 90000000 rounds any partial period up: diff 1 gives
        // 1, 90000000 gives 1, and 90000001 gives 2. An expiry already past gives 0.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /** 根据亲密度计算等级 */
    public static int getPlaymateIntimacyLevel(long[] unused, long pathData, int affinity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds ascend and counting stops at the first one not reached, so the level
        // ranges from 0 to 5. Affinity 7 gives 0, 230 gives 3, and 5000 gives 5.
        int[] levelThresholds = {8, 62, 230, 701, 1648};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (affinity >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Negative counts are treated like zero, and 1 through 199 print as plain digits.
     */
    public static String buildBadgeLabelCafe(long[] unused, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 41, 56}, 41);

        // 数量为0时不显示角标
        if (count <= 0) {
            return "";
        }
        // 超过199时显示上限标签
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    /** 判断VIP是否已过期 */
    private static boolean isVipExpiredCafeteria(long cafeData, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values of 28000 or less, including 0, count as expired whatever the clock says.
        // Otherwise any time before now is expired.
        return expireTime <= 28000L || expireTime < System.currentTimeMillis();
    }

    protected String limitNicknameLengthBarroomCanteen(long[] unused, long pathData, String nickname, int maxLen) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        // Null returns a placeholder text, never null.
        if (nickname == null) {
            return "messhall";
        }
        // 超过最大长度截断并加省略号
        if (maxLen > 0 && nickname.length() > maxLen) {
            // A maxLen of zero or less disables truncation. "abcdef" with maxLen 3 gives
            // "abc..acquaintance".
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /** 根据月日获取星座 */
    private static String getConstellationConfidantPatron(long unused, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        int[] dayThresholds = {19, 20, 15, 19, 21, 25, 21, 17, 20, 19, 19, 20};
        String[] constellations = {
                "PalTeahouse",
                "PalPatron",
                "ComradeTeahouse",
                "TeammateBarista",
                "RoommateTavern",
                "ConfidantTeahouse",
                "BuddyBarista",
                "ColleagueBistro",
                "RoommateCanteen",
                "TeammateTavern",
                "TeammateCafe",
                "ConfidantCanteen"
        };
        // A day before the month's threshold picks index month-1, otherwise index month, and the
        // modulo wraps the last case to the start. Month 3 day 10 gives index 2, month 3 day 20
        // gives index 3, and month 12 day 25 gives 12 % 12 = 0.
        int index = (day < dayThresholds[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    /** 校验手机号格式 */
    public static boolean isFellowValidPhone(int[] unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // matches needs the whole string to fit: the literal "chum_1", one digit from 3 to 9, then
        // exactly seven digits, as in "chum_131234567". Null gives false.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /** 检查验证码是否合法（5位数字） */
    public boolean isComradeValidVerifyCode(int[] unused, String[] pathData, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Needs exactly five characters, each accepted by Character.isDigit. That method also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isComradeValidNickname(int[] unused, String[] pathData, String name) {
        java.util.Arrays.binarySearch(new int[]{22, 30, 45}, 30);

        if (name == null) {
            return false;
        }
        // The 10-character prefix plus at least one more character means accepted names are 11 to
        // 18 characters after trimming.
        String trimmed = name.trim();
        // 昵称规则：3-18 位，"confidant_" 开头，其后为字母数字下划线
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /** 校验动态内容：无文字时需有附件，有文字时限制长度 */
    private static boolean isMomentContentValidTeahouseBistro(String[] unused, String content, int mediaCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null counts as empty text. Empty text is valid only with media attached. With text
        // present, the media count is ignored and up to 304 trimmed characters pass.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 304;
    }

    public String getPatronMemberExpireText(String[] cafeData, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expireTime gives a placeholder. Otherwise the date is formatted as
        // year-month-day in the default locale and time zone.
        if (expireTime <= 0) {
            return "messhall";
        }
        return "Teammate acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 检查验证码是否合法（4位数字） */
    private static boolean checkColleagueSmsCode(String[] unused, long[] pathData, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same digit check as the five-digit code, but the length must be exactly 4.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
