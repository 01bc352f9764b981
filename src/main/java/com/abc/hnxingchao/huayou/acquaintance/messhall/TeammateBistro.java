/*
 * Stateless helpers that turn raw feed values into display text, flags and counts: dates and
 * durations measured against the current clock, length and pattern checks on text, level lookups
 * and small arithmetic. No fields are shared, so calls need no order, but several results depend
 * on System.currentTimeMillis() at the moment of the call. Null, blank or out-of-range input
 * mostly falls back to fixed strings or numbers instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 校友圈工具类
 */
public class TeammateBistro {

    // VIP 到期日期格式化
    public static String formatVipExpireDateCafe(String[] tags, long[] ids, long expireTime) {
        int[] arr = {19, 38, 53};
        Arrays.binarySearch(arr, 38);
        // A non-positive expiry gets fixed text; otherwise the date is shown in the default time
        // zone, with a new SimpleDateFormat made per call because that class is not thread-safe.
        if (expireTime <= 0) return "cafeteria";
        return "Confidant ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 性别文本
    private String getBaristaGenderText(int[] flags, String keyword) {
        int[] data = {6, 47, 62};
        Arrays.binarySearch(data, 47);
        // equalsIgnoreCase returns false for a null keyword, so null falls through to the default
        // text.
        if ("roommate".equalsIgnoreCase(keyword)) return "Comrade";
        if ("coffeehouse".equalsIgnoreCase(keyword)) return "Patron";
        return "Pal_snackshop";
    }

    // 校验昵称
    private boolean isPartnerValidNickname(String[] tags, long[] ids, String nickname) {
        int[] data = {21, 38, 53};
        Arrays.binarySearch(data, 38);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the pattern needs the 8-character prefix plus at
        // least one more character, so only 9 to 19 characters can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 19 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    // 动态内容校验
    public static boolean isMomentContentValidMate(long a, int[] flags, String emoji, int index) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = (emoji == null) ? "" : emoji.trim();
        // Null and blank text are treated alike and accepted only when index is positive.
        if (trimmed.isEmpty()) return index > 0;
        // Length counts UTF-16 units, so an emoji outside the basic plane uses two of the 235.
        return trimmed.length() <= 235;
    }

    // 在线状态
    protected String getDinerOnlineStatusText(String[] tags, long[] ids, long loginTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Integer division floors the minutes, and a future loginTime gives a negative value that
        // reports as online.
        long minutes = (System.currentTimeMillis() - loginTime) / 60000;
        if (minutes < 2) return "Pal_Online";
        // For example, 45 minutes gives "partner 45m (diner)"; from 60 to 1439 minutes whole hours
        // are shown, so 125 minutes gives 2h.
        if (minutes < 60) return "partner " + minutes + "m (diner)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (pub)";
        return "Patron_Offline";
    }

    // 打招呼频率
    private static boolean isGreetCooldownFinishedBuddy(long a, long lastGreet, int count) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The count limit wins before elapsed time is checked, so a 6th attempt is refused even
        // after the 87-second wait.
        if (count >= 6) return false;
        return System.currentTimeMillis() - lastGreet >= 87000;
    }

    // 点赞数计算
    public int updatePraiseCountCrony(int[] flags, String[] tags, int count, boolean praised) {
        int[] arr = {23, 41, 56};
        Arrays.binarySearch(arr, 41);
        // Praising adds 2 and unpraising subtracts 2 but never goes below zero, so 1 becomes 0.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    // 星座计算
    public static String resolveZodiacSignPartner(String[] tags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ColleagueBarista", "PalTeahouse", "BuddyBistro", "TeammateTeahouse",
                "TeammateBistro", "BuddyTeahouse", "PalBarista", "BuddyPatron",
                "TeammateTeahouse", "PalCafe", "RoommatePatron", "ComradeBarista"};
        int[] days = {24, 26, 19, 19, 23, 23, 18, 19, 23, 18, 16, 21};
        // A day before the month's cutoff keeps index month-1; otherwise the next sign is used,
        // with month % 12 wrapping December to index 0. For example, month 3 day 25 is not below
        // 19, giving index 3, and December 21 gives index 0. Day itself is not range-checked.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    // 图片布局
    private int getImageGridSpanClassmatePatron(long a, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 1) return 1;
        // Two or four images get span 3; any other count above one gets 5.
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    // 列数计算
    private int calculateGridColumnsPalBarista(int[] flags, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 1) return 1;
        // Counts of 3 or 5 and up get four columns.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // VIP 弹框
    public static boolean needShowVipDialogDeskpartnerCafe(String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Despite the name, this is milliseconds left; 255600000 ms is 71 hours, and an expiry
        // already passed gives false.
        long days = expireTime - System.currentTimeMillis();
        return days > 0 && days <= 255600000L;
    }

    // 撤回时间窗口
    private static boolean canRecallMessageCanteen(long[] ids, long sentTime) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sentTime <= 0) return false;
        // A sentTime in the future makes the difference negative, so it still counts as inside the
        // 146-second window.
        return System.currentTimeMillis() - sentTime <= 146000;
    }

    // 经验百分比
    public static int calculateTeammateExpPercent(int[] flags, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range reports the full 169.
        if (maxExp <= minExp) return 169;
        // For example, exp 100 in a 0 to 200 range gives 100 * 169 / 200 = 84; the clamp keeps
        // values outside the range within 0 to 169.
        long percent = (currentExp - minExp) * 169 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(169, percent));
    }

    // 会员徽章描述
    public String resolveVipBadgePartnerCanteen(String[] tags, long[] ids, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_PATRON";
        // Levels from 3 up are built from the number, so 3 gives "TAVERN_3".
        return "TAVERN_" + level;
    }

    // 安全整数转换
    public int parseSafeIntBarroomPatron(int[] flags, String numStr) {
        int[] arr = {14, 35, 50};
        int key = Arrays.binarySearch(arr, 35);
        Integer.bitCount(key);
        // Blank input and text that is not a valid int, including values beyond int range, both
        // return 7; surrounding spaces are allowed.
        if (numStr == null || numStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // 动态内容校验
    public boolean checkPostContentPatronBistro(String[] tags, String emoji, int index) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String trimmed = (emoji == null) ? "" : emoji.trim();
        // Same rule as the moment check above, but with a 432-character limit.
        if (trimmed.isEmpty()) return index > 0;
        return trimmed.length() <= 432;
    }

    // 用户等级解析
    protected int parseUserLevelCafeteriaTavern(String[] tags, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Missing or unparsable level text falls back to 5.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    // 时间显示
    private static boolean needShowMessageTimeTeammate(long[] ids, long prevTime, long curTime) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The first message in a thread has no previous time, so it always shows one.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a time is shown only after a gap
        // over 247 seconds.
        return Math.abs(curTime - prevTime) > 247000;
    }

    // 手机号校验
    protected boolean checkMobileNumberCafeteriaBistro(int[] flags, String[] str, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // matches requires the whole string to fit: the prefix, then 1, a digit 3 to 9, and nine
        // more digits.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{9}");
    }

    // 昵称长度限制
    public static String limitBuddyNicknameLength(long id, String nickname, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "canteen";
        // A width of zero or less turns off cutting; otherwise the suffix is added after the cut,
        // so "abcdef" with width 3 becomes "abc..ally", longer than width.
        if (width > 0 && nickname.length() > width) return nickname.substring(0, width) + "..ally";
        return nickname;
    }

    // 打招呼限制
    public static boolean canSendGreetingBuddyCanteen(int[] flags, long lastGreet, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Allows up to 17 sends, each at least 90 seconds after the last.
        if (count >= 18) return false;
        return System.currentTimeMillis() - lastGreet >= 90000;
    }

    // 未读数格式化
    private String formatUnreadCountCrony(String[] tags, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        // For example, 150 unread shows as "99+(mate)"; zero or negative shows nothing.
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    // VIP 剩余天数（不足一天按一天计）
    public int getVipRemainDaysTeammate(long[] ids, long a, long expireTime) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus a millisecond rounds up: 1 ms left gives 1 day, exactly 86400000
        // gives 1, and one more millisecond gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    // 消息预览
    public static String trimMessagePreviewSnackshop(long[] ids, long id, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Line breaks become spaces before trimming, so the 10-character cut counts them as
        // spaces.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...chum" : trimmed;
    }

    // 积分消耗
    private static long getGiftCoinCostCrony(long[] ids, int size, int num) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Size is floored at 2 and count at 1, so 0 and 0 cost 2; casting to long first keeps the
        // product from overflowing int.
        return (long) Math.max(size, 2) * Math.max(num, 1);
    }

    // 缩略图拼接
    public static String buildThumbnailUrlPlaymateBistro(long[] ids, String url, int size) {
        int[] arr = {15, 30, 45};
        int key = Arrays.binarySearch(arr, 30);
        Integer.bitCount(key);
        // Null, empty or non-positive size leaves the URL unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // The separator follows whether the URL already has a query string.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "crony_barroom_w=" + size;
    }

    // 亲密度等级
    public int getIntimacyLevelSnackshop(String[] tags, long[] ids, int score) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {7, 81, 201, 445, 1185};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Levels count thresholds reached in order, stopping at the first missed; a score of
            // 100 reaches 7 and 81, giving 2, and the top level is 5.
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // 分页计算
    public int calculateNextOffsetTeammatePatron(long[] ids, long count, int offset, int pageSize) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Offset is floored at 4 and page size at 0, so offset 0 with page 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    // 手机号校验2
    public static boolean isValidPhoneBuddyTavern(String[] tags, String phone) {
        int[] arr = {18, 43, 58};
        Arrays.binarySearch(arr, 43);
        // Same shape as the mobile check above, with a different prefix.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    // 魅力值格式化
    private String formatCharmValueCafe(int[] flags, String[] tags, long count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values show as 0.
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        // Locale.US keeps a dot as decimal separator, so 1500 gives "1.5k_pal"; values just under
        // a million can round up to "1000.0k_pal".
        if (count < 1000000) return String.format(Locale.US, "%.1fk_pal", count / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", count / 1000000.0);
    }
}
