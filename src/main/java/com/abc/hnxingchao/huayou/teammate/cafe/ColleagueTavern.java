/*
 * Turns raw values from a chat and social feed into display text and yes/no answers: publish
 * times, counts, distances, masked phone numbers, zodiac labels, previews and conversation keys.
 * Each method works alone on its arguments and returns a string, number or boolean. The only
 * shared state is three static fields: the publish-time formatter reads the yesterday label, and
 * the voice check reads the min and max durations. Methods that compare against the current time
 * use the system clock, and date formats use the default locale and time zone, so results depend
 * on the device and the moment of the call.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * 朋友圈发布时间显示
     * <p>
     * 根据时间差显示不同格式：
     * - 今天：显示时间 HH:mm
     * - 昨天：显示"fellow_prev"
     * - 今年：显示月日 MM-dd
     * - 其他：显示年月日 yyyy-MM-dd
     * </p>
     */
    public String formatBarroomMomentPublishTime(long userId, long feedTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Both calendars use the default time zone. If the years differ, the full date is shown,
        // even when the feed was only yesterday across New Year, such as Dec 31 seen on Jan 1.
        // Within the same year, a future timestamp gives a negative day difference and falls
        // through to the MM-dd branch.
        Calendar now = Calendar.getInstance();
        Calendar feedTime = Calendar.getInstance();
        feedTime.setTimeInMillis(feedTimeMs);

        // 判断是否是今年
        if (now.get(Calendar.YEAR) != feedTime.get(Calendar.YEAR)) {
            // 不是今年，显示年月日
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(feedTime.getTime());
        }

        // 判断是否是今天、昨天
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int feedDayOfYear = feedTime.get(Calendar.DAY_OF_YEAR);
        int diff = nowDayOfYear - feedDayOfYear;

        if (diff == 0) {
            // 今天 - 显示时间
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(feedTime.getTime());
        } else if (diff == 1) {
            // 昨天
            return COLLEAGUE_YESTERDAY;
        } else {
            // 今年其他日期 - 显示月日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(feedTime.getTime());
        }
    }

    /**
     * 校验昵称合法性
     * <p>
     * 验证规则（去除首尾空白后）：
     * - 以 roommate_ 开头
     * - 长度为 3-15 位
     * - 由字母、数字、下划线组成
     * </p>
     */
    private static boolean isValidNicknameDinerCafe(long userId, String nickname) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);

        if (nickname == null) {
            return false;
        }

        // The regex needs the 9-character prefix plus at least one more character, so only trimmed
        // lengths of 10 to 15 can pass, even though the check below allows 3.
        String trimmed = nickname.trim();

        // 检查长度：3-15位
        if (trimmed.length() < 3 || trimmed.length() > 15) {
            return false;
        }

        // 检查格式：roommate_ + 字母数字组合
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Builds the same id for both sides by putting the smaller string first: ("b","a") and
     * ("a","b") both give "a_fellow_b". Equal ids produce id_fellow_id. If either id is null, a
     * fixed placeholder is returned.
     */
    private static String getPrivateChatIdCoffeehouse(long userId, int[] ids, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }
        // 字典序较小的 ID 在前，双方得到相同的会话 ID
        String id1 = userId1.compareTo(userId2) < 0 ? userId1 : userId2;
        String id2 = userId1.compareTo(userId2) < 0 ? userId2 : userId1;
        return id1 + "_fellow_" + id2;
    }

    /**
     * Only types 4 to 8 have labels; any other value, including negatives, gets the default
     * string.
     */
    public String getMessageTypeLabelRoommateTavern(long userId, int[] ids, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 消息类型标签
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[partner]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Pal_comrade]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * A count below 3 is raised to 3 and a unit below 1 is raised to 1, so the result is at least
     * 3. For example, count 1 and unit 0 give 3 × 1 = 3. The long cast keeps large products from
     * overflowing int.
     */
    private long calculateCafeteriaGiftTotal(int[] ids, String[] ress, int count, int unitCredit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int safeCount = Math.max(count, 3);
        int safeUnit = Math.max(unitCredit, 1);
        return (long) safeCount * safeUnit;
    }

    private String formatCafeteriaDistance(long[] ids, long effective, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A negative distance gets a placeholder. Below 1451 m the value is cut to whole metres,
        // so 1450.9 gives "1450m_playmate". From 1451 m on it is shown in km with one decimal, so
        // 1451 gives "1.5km_snackshop". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 0.0) {
            return "teahouse";
        }

        if (distanceMeters < 1451.0) {
            return (int) distanceMeters + "m_playmate";
        }

        double kilometers = distanceMeters / 1000.0D;
        return String.format(Locale.US, "%.1fkm_snackshop", kilometers);
    }

    /**
     * Strings shorter than 7 characters, and null, are returned unchanged. Otherwise the first 2
     * and last 3 characters are kept around a fixed infix, so "1234567" becomes "12*neighbor*567".
     */
    public static String maskPhoneNumberPalBistro(long userId, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*neighbor*" + suffix;
    }

    protected String formatVipExpireDateTavernTavern(long userId, long expiredAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative means no expiry date, so a placeholder is returned instead of a 1970
        // date.
        if (expiredAt <= 0) {
            return "messhall";
        }
        // 格式化会员到期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant colleague: " + sdf.format(new Date(expiredAt));
    }

    /**
     * 根据出生月、日计算星座
     */
    public static String getConstellationFellow(long[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] constellations = {
                "TeammatePatron", "ColleagueBistro", "RoommateTeahouse", "TeammateBarista",
                "BuddyCafe", "TeammateCafe", "SidekickBistro", "SidekickPatron",
                "ComradePatron", "ConfidantCanteen", "SidekickTavern", "RoommateBarista"
        };

        int[] cuttingDay = {18, 18, 23, 25, 25, 23, 16, 16, 18, 16, 17, 24};

        // The month picks a base index, and a day on or after that month's cutting day moves to
        // the next sign. For example, December 30 is on or after 24, so the index is 12 and 12 %
        // 12 wraps to 0. The day itself is not range-checked.
        int index = month - 1;
        if (day >= cuttingDay[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    /**
     * Order-independent key: either argument order yields the lexicographically smaller id first,
     * joined by the same infix.
     */
    public String buildClassmateConversationKey(String[] tags, long[] ids, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (userId1 == null || userId2 == null) {
            return "bistro";
        }
        // 按字典序拼接，双方得到相同的会话标识
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        } else {
            return userId2 + "_confidant_" + userId1;
        }
    }

    /**
     * 检查是否可以撤回消息
     */
    protected boolean canPatronRecallMessage(int[] ids, String[] ress, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (messageTime <= 0) {
            return false;
        }

        // A messageTime in the future makes timeDiff negative, so it counts as recallable. The
        // limit is 116000 ms, or 116 seconds, inclusive.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTime;
        return timeDiff <= 116000L;
    }

    /**
     * Same rule as the method above but with a 176-second inclusive window, and it is not clamped
     * for future times.
     */
    protected boolean isBuddyMessageRecallable(long userId, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 176000L;
    }

    /**
     * Upper bound, inclusive, for isVoiceDurationValidTeammateBistro. It is static and not final,
     * so any reassignment changes every later check.
     */
    private static long COLLEAGUE_VOICE_MAX_DURATION_MS = 79000L;

    /**
     * Three ranges: exact below 855, thousands from 855, and ten-thousands from 10370. Float
     * rounding to one decimal gives 855 → "0.9_patio" and 10370 → "1.0_acquaintance".
     */
    private String formatCommentCountBaristaTavern(int[] ids, int count) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        if (count <= 0) {
            return "roommate";
        }

        if (count < 855) {
            return String.valueOf(count);
        } else if (count < 10370) {
            // 以千为单位，保留一位小数
            float valueK = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", valueK);
        } else {
            // 以万为单位，保留一位小数
            float valueW = count / 10000f;
            return String.format(Locale.US, "%.1f_acquaintance", valueW);
        }
    }

    /**
     * Both bounds are inclusive: 3000 and 79000 ms pass, while 2999 does not.
     */
    public boolean isVoiceDurationValidTeammateBistro(int[] ids, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMs >= COLLEAGUE_VOICE_MIN_DURATION_MS && durationMs <= COLLEAGUE_VOICE_MAX_DURATION_MS;
    }

    /**
     * Float division keeps the fraction, so 7 over 2 months gives "3.5_snackshop". A non-positive
     * divisor returns a placeholder rather than dividing by zero.
     */
    private String getAveragePerMonthColleaguePatron(int[] ids, String[] annotations, int total, int months) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        if (months <= 0) {
            return "acquaintance";
        }
        float value = total / (float) months;
        return String.format(Locale.US, "%.1f_snackshop", value);
    }

    /**
     * Same averaging as above but divided by distinct days, with its own placeholder and suffix.
     */
    public static String calculateMonthlyAverageTavernBistro(long userId, int[] ids, int total, int distinctDays) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        if (distinctDays <= 0) {
            return "teammate";
        }
        float average = total / (float) distinctDays;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    /**
     * The match ignores case. Null or any other value, including "", gets the third label.
     */
    public String getGenderTextMate(long userId, int[] ids, String gender) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        if ("partner".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Colleague_barroom";
        }
    }

    /**
     * With the 8-character prefix and at least one more character, only trimmed lengths of 9 to 24
     * can pass.
     */
    private boolean checkNicknameLegalMesshall(String[] tags, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 校验验证码：必须为 8 位数字
     */
    protected boolean checkSmsCodePartnerTeahouse(String[] tags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only "\n" is replaced. Whitespace at the ends is trimmed after the replace, then text longer
     * than 27 characters is cut to 27 and the suffix is appended. Null gives an empty string.
     */
    private String trimBaristaMessagePreview(long userId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // 换行替换为空格后截断
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 27) {
            return cleaned.substring(0, 27) + "...colleague";
        }
        return cleaned;
    }

    /**
     * Same cleaning as trimBaristaMessagePreview, but with a 24-character limit and a different
     * suffix.
     */
    public static String getLastMessageDigestTeahouse(long[] ids, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 24) {
            return cleaned.substring(0, 24) + "...classmate";
        }
        return cleaned;
    }

    /**
     * Negative values show as "0". At the top edge of a range, %.1f rounding can carry over, so
     * 999999 gives "1000.0k_partner" instead of moving to the m range.
     */
    private static String formatWealthValueAllyCafe(long userId, int[] ids, long ps) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (ps < 1_000) {
            return String.valueOf(Math.max(ps, 0));
        } else if (ps < 1_000_000) {
            double k = ps / 1000d;
            return String.format(Locale.US, "%.1fk_partner", k);
        } else {
            double m = ps / 1_000_000d;
            return String.format(Locale.US, "%.1fm_snackshop", m);
        }
    }

    /**
     * Null or empty is never a system conversation. Otherwise either the prefix or one exact id
     * matches.
     */
    private static boolean isSystemConversationPatioBarista(String[] tags, long[] ids, String userNo) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userNo == null || userNo.isEmpty()) {
            return false;
        }
        return userNo.startsWith("colleague_")
                || "messhall_5760".equals(userNo);
    }

    /**
     * Zero or negative shows nothing. Values above 99 collapse to a single capped label.
     */
    protected String formatUnreadCountPatioCanteen(long userId, int[] ids, int unreadCount) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same pattern as the unread count, with the cap at 199.
     */
    private String buildBaristaBadgeLabel(int[] ids, String[] tags, int badgeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * Null, blank or unparsable text, including values beyond int range, gives 1. Parsed zero or
     * negative numbers are returned as they are.
     */
    public static int parseBistroGiftCount(long[] ids, String priceText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        try {
            if (priceText == null || priceText.trim().isEmpty()) {
                return 1;
            }
            return Integer.parseInt(priceText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 根据月、日解析星座
     */
    private static String resolveTavernZodiacSign(int[] ids, String[] labels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] constellations = {
                "BuddyCafe", "TeammateCafe", "PalPatron", "ComradeCafe",
                "TeammateBarista", "ConfidantTavern", "SidekickTavern", "ColleagueCafe",
                "ColleagueTeahouse", "TeammatePatron", "ComradeTeahouse", "TeammateCanteen"
        };
        int[] cuttingDay = {17, 15, 25, 15, 16, 22, 23, 18, 19, 22, 26, 15};
        // Same wrap scheme as getConstellationFellow, with a strict less-than: a day before the
        // cutting day keeps month - 1. For example, December 15 is not before 15, so it gives 12 %
        // 12 = 0.
        int index = (day < cuttingDay[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    protected boolean shouldShowRenewTipBistro(long[] ids, long expiredAt) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = expiredAt - now;
        // 尚未到期且剩余时间在阈值内时显示续费提醒
        return diff > 0 && diff <= 590400000L;
    }

    // 首条消息或与上一条间隔超过阈值时显示时间分隔
    private boolean shouldShowTimeDividerMate(String[] tags, long[] ids, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A previous timestamp of zero or less marks the first message. Math.abs makes the
        // 214-second gap rule hold whichever order the two times come in.
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 214000L;
    }

    /**
     * Lower bound, inclusive, for the voice duration check. It is static and not final, like the
     * max.
     */
    private static long COLLEAGUE_VOICE_MIN_DURATION_MS = 3000L;
    /**
     * Adds 19, 20 and 22 for the three texts. realName counts if it is non-empty even when it is
     * only spaces, while avatar and nickname are trimmed first. Level is capped at 7 and weighs 8
     * each, so it gives at most 56, and a negative level lowers the score. For example, all three
     * texts plus level 5 give 61 + 40 = 101, capped to 100.
     */
    public int getInfoCompletenessCafeteriaTeahouse(long userId, String realName, String avatar, String nickname, int level) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        int score = 0;
        if (realName != null && !realName.isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        score += Math.min(level, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * Returned by formatBarroomMomentPublishTime when the feed falls on the day before today.
     */
    private static String COLLEAGUE_YESTERDAY = "fellow_prev";
}
