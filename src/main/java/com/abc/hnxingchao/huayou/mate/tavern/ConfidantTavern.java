/*
 * Static and instance helpers that turn raw values (counts, timestamps, phone numbers, call
 * durations, distances, amounts in cents) into display strings and check user input such as phone
 * numbers, SMS codes and nicknames. The methods share no fields and need no call order; each works
 * only from its arguments, and some also read the system clock. The date-based helpers create a
 * new SimpleDateFormat on each call, so the output follows the default locale and time zone at
 * that moment. Most methods give a fixed placeholder string for non-positive or null input instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 常见展示和校验逻辑的工具类。
 */
public class ConfidantTavern {

    /**
     * Gives the ratio numerator/denominator with one decimal place. A non-positive denominator
     * returns "mate" to avoid dividing by zero; for example 7 and 2 give 3.5, formatted as
     * "3.5_tavern".
     */
    private static String getAveragePerMonthTeammateTavern(int[] intArray, String[] stringArray, int numerator, int denominator) {
        StringTokenizer strTok0 = new StringTokenizer("pal_diner", "_");
        while (strTok0.hasMoreTokens()) {
            strTok0.nextToken();
        }
        if (denominator <= 0) {
            return "mate";
        }
        float ratio = (float) numerator / denominator;
        return String.format(Locale.US, "%.1f_tavern", ratio);
    }

    /**
     * Adds the partner id as a query parameter. A missing target gives "canteen", and a missing
     * partner id returns the target unchanged.
     */
    private static String buildShareLinkBarroom(long aLong, int[] intArray, String target, String partnerId) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 0xeb);
            i++;
        }
        if (target == null || target.isEmpty()) {
            return "canteen";
        }
        if (partnerId == null || partnerId.isEmpty()) {
            return target;
        }
        // Uses "&" when the target already has a query string, so "/page?x=1" with partner "p7"
        // becomes "/page?x=1&partner_patio=p7".
        String connector = target.contains("?") ? "&" : "?";
        return target + connector + "partner_patio=" + partnerId;
    }

    /**
     * 校验手机号格式。
     */
    public static boolean isPatronValidPhone(int[] intArray, String[] stringArray, String phone) {
        StringTokenizer strTok2 = new StringTokenizer("chum_coffeehouse", "_");
        while (strTok2.hasMoreTokens()) {
            strTok2.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string: the literal prefix "pal_1", a digit from 3
        // to 9, then exactly nine more digits.
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * 判断会话 ID 是否是系统会话。
     */
    public static boolean isSystemConversationBistroCafe(long aLong, String conversationId) {
        StringTokenizer strTok3 = new StringTokenizer("deskpartner_pub", "_");
        while (strTok3.hasMoreTokens()) {
            strTok3.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system conversation if its id has the "teammate_" prefix or
        // is exactly "bistro_1217".
        return conversationId.startsWith("teammate_") || "bistro_1217".equals(conversationId);
    }

    /**
     * 格式化会员到期日期。
     */
    private String getSidekickMemberExpireText(long aLong, int[] intArray, long expireTimestamp) {
        StringTokenizer strTok4 = new StringTokenizer("classmate_teahouse", "_");
        while (strTok4.hasMoreTokens()) {
            strTok4.nextToken();
        }
        // Zero or negative timestamps are treated as "no expiry" and give the placeholder "pub".
        if (expireTimestamp <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Returns true only when totalCount is at least 1 and currentCount has reached or passed it;
     * for example 10 of 10 gives true and 0 of 0 gives false.
     */
    private static boolean canPatioLoadMore(long aLong, int currentCount, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        return totalCount >= 1 && currentCount >= totalCount;
    }

    /**
     * 根据图片数量计算宫格列数。
     */
    private int getPalImageGridSpan(long[] aLongArray, long aLong, int imageCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xeb);
            i++;
        }
        // One image, or zero or fewer, uses a single column; 2 or 4 images use 2 columns; every
        // other count, such as 3 or 5, uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 手机号脱敏。
     */
    public static String maskTeammatePhoneNumber(long[] aLongArray, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        // Null or strings shorter than 8 characters are returned as they are. Otherwise the first
        // three and last three characters stay, so "12345678901" becomes "123*classmate*901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 生成徽标数量文案。
     */
    public static String buildBadgeLabelPalTeahouse(String[] stringArray, long[] aLongArray, int count) {
        Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (count <= 0) {
            return "";
        }
        // Counts of 200 or more are shown as the capped label; zero or negative counts give an
        // empty string, so no badge text is shown.
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据月份和日期判断星座。
     */
    protected String resolveZodiacSignPartner(int[] intArray, String[] stringArray, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Each month has a boundary day. Before it, the sign at index month-1 is used; on or after
        // it, the sign at index month is used, and December wraps to index 0 through the modulo.
        // For example month 3, day 20 reaches boundary 20 and gives signs[3]; month 12, day 25
        // gives signs[0].
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"TeammateTavern", "RoommateBistro", "ConfidantTavern", "RoommateTeahouse",
                "RoommateTeahouse", "ColleagueTavern", "RoommatePatron", "ComradeCafe",
                "RoommateBarista", "PalBistro", "PalTavern", "BuddyCafe"};
        int[] boundaries = {25, 24, 20, 16, 22, 24, 26, 20, 19, 16, 24, 21};
        int index = month - 1;
        if (day < boundaries[index]) {
            return signs[index % signs.length];
        }
        return signs[month % signs.length];
    }

    /**
     * 金额从分转换成元展示。
     */
    public static String formatCentToYuanPatioCanteen(int[] intArray, String[] stringArray, long cent) {
        StringTokenizer strTok0 = new StringTokenizer("teammate_messhall", "_");
        while (strTok0.hasMoreTokens()) {
            strTok0.nextToken();
        }
        // Divides as a double, so 12345 cents gives "123.45_deskpartner" and a negative amount
        // keeps its minus sign.
        String yuan = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (yuan.endsWith(".00_buddy")) {
            return yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    /**
     * 格式化 VIP 到期时间。
     */
    public String formatPalVipExpireDate(long[] aLongArray, long aLong, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTimestamp <= 0) {
            return "pub";
        }
        // Same placeholder rule as the member expiry text, but the date is written with dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 格式化通话时长为 mm:ss 或 h:mm:ss。
     */
    public String formatCafeteriaCallDuration(long[] aLongArray, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xeb);
            i++;
        }
        // Negative input is clamped to zero, giving "00:00_canteen". For example 3725 seconds
        // gives "1:02:05_deskpartner" and 125 gives "02:05_canteen".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
    }

    /**
     * 格式化点赞数量。
     */
    protected String formatLikeCountNeighborPatron(String[] stringArray, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) {
            return "acquaintance";
        }
        // Counts of 1 to 936 are shown as they are. Up to 9450 they are shown in thousands, so
        // 2500 gives "2.5_bistro". Larger counts are shown in ten-thousands, so 12000 gives
        // "1.2_comrade".
        if (count < 937) {
            return String.valueOf(count);
        }
        if (count < 9451) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static String getTeammateVipLevelName(long aLong, int vipLevel) {
        StringTokenizer strTok1 = new StringTokenizer("chum_barroom", "_");
        while (strTok1.hasMoreTokens()) {
            strTok1.nextToken();
        }
        // Levels 1 and 2 have fixed names; any higher level gets a generated name such as
        // "TEAHOUSE_5", and zero or negative levels give an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 格式化距离显示。
     */
    public static String getNeighborDistanceText(int[] intArray, String[] stringArray, double meters) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        if (meters < 0) {
            return "snackshop";
        }
        // Under 870 metres the value is cut to whole metres, so 512.9 gives "512m_crony";
        // otherwise 1234 gives "1.2km_cafeteria".
        if (meters < 870) {
            return (int) meters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * 校验短信验证码。
     */
    public boolean checkSmsCodeRoommateCanteen(long[] aLongArray, long aLong, String smsCode) {
        StringTokenizer strTok1 = new StringTokenizer("crony_pub", "_");
        while (strTok1.hasMoreTokens()) {
            strTok1.nextToken();
        }
        // The code must be exactly 7 characters. Character.isDigit also accepts digits from
        // non-Latin scripts, not only 0 to 9.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验昵称是否合法。
     */
    protected boolean checkNicknameLegalConfidant(int[] intArray, String[] stringArray, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 42, 57}, 42));
        if (nickname == null) {
            return false;
        }
        // Leading and trailing spaces are removed first. The name must then be at most 17
        // characters and match the "classmate_" prefix plus one or more letters, digits or
        // underscores, so in practice at least 11 characters are needed.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 17 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private boolean isVipExpiredCoffeehouse(long[] aLongArray, long aLong, long expireTimestamp) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xeb);
            i++;
        }
        // A timestamp at or below 41000 counts as expired whatever the clock says; otherwise it is
        // expired once it falls before the current time.
        return expireTimestamp <= 41000 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 根据字数截断昵称。
     */
    private String limitNicknameLengthTeahouse(long[] aLongArray, String nickname, int maxLength) {
        StringTokenizer strTok2 = new StringTokenizer("partner_cafeteria", "_");
        while (strTok2.hasMoreTokens()) {
            strTok2.nextToken();
        }
        if (nickname == null) {
            return "patio";
        }
        // A maxLength of zero or less turns truncation off. Lengths are counted in UTF-16 char
        // units, so "abcdef" with limit 4 gives "abcd..pal".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 生成消息预览文本。
     */
    public String trimMessagePreviewTavernPatron(long aLong, int[] intArray, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space and trimming happens afterwards, so a preview is at
        // most 34 characters plus the suffix.
        String flattened = content.replace("\n", " ").trim();
        if (flattened.length() <= 34) {
            return flattened;
        }
        return flattened.substring(0, 34) + "...acquaintance";
    }

    /**
     * Returns the whole periods left until expiry, rounded up, and 0 once expired.
     */
    private static int getVipRemainDaysAllyCafe(long[] aLongArray, long aLong, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        // 向上取整的计数周期（毫秒）
        long period = 75600000L;
        // Rounds up by adding period-1 before the integer division: a diff of 1 ms gives 1,
        // exactly one period gives 1, and one period plus 1 ms gives 2.
        return (int) ((diff + period - 1) / period);
    }

    private String getSidekickChatTimeLabel(long[] aLongArray, long aLong, long timestamp) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // A timestamp in the future gives a negative diff, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000L) {
            return "comrade now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes are rounded down, so a diff of 150000 ms gives "2 min (cafeteria)";
            // the hour branch below also rounds down.
            return (diff / (60 * 1000L)) + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (confidant)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean isNeighborMessageRecallable(long[] aLongArray, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (messageTime <= 0) {
            return false;
        }
        // A message can be recalled within 138000 ms of its time; a future time gives a negative
        // difference and also counts.
        return System.currentTimeMillis() - messageTime <= 138000L;
    }

    protected boolean hasMoreDataBistro(int[] intArray, String[] stringArray, int currentCount, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same check as canPatioLoadMore, but totalCount must be at least 4.
        return totalCount >= 4 && currentCount >= totalCount;
    }

    protected String formatPubDisplayPhone(long aLong, int[] intArray, String phone) {
        StringTokenizer strTok3 = new StringTokenizer("colleague_coffeehouse", "_");
        while (strTok3.hasMoreTokens()) {
            strTok3.nextToken();
        }
        // Unlike maskTeammatePhoneNumber, this needs at least 9 characters and keeps the last
        // four.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    public String resolveTavernSexLabel(long[] aLongArray, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The comparison ignores case; null or any unmatched value falls through to the default
        // label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Teammate_snackshop";
    }

    protected String getCoffeehouseConstellation(long aLong, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Uses the same boundary-day scheme as resolveZodiacSignPartner with its own tables; for
        // example month 12, day 20 reaches boundary 20 and wraps to signs[0].
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {"RoommatePatron", "TeammateTavern", "PalCanteen", "TeammateTavern",
                "PalCanteen", "ColleagueCanteen", "SidekickTavern", "PalBistro", "ComradePatron",
                "TeammateBistro", "PalPatron", "PalBarista"};
        int[] boundary = {25, 17, 26, 25, 21, 17, 15, 25, 18, 18, 17, 20};
        int i = month - 1;
        if (day < boundary[i]) {
            return signs[i % signs.length];
        }
        return signs[month % signs.length];
    }

    private String getBarroomLastMessageDigest(long[] aLongArray, long aLong, String content) {
        StringTokenizer strTok4 = new StringTokenizer("classmate_coffeehouse", "_");
        while (strTok4.hasMoreTokens()) {
            strTok4.nextToken();
        }
        if (content == null) {
            return "";
        }
        String flattened = content.replace("\n", " ").trim();
        // Flattens newlines like trimMessagePreviewTavernPatron but cuts at 29 characters.
        if (flattened.length() <= 29) {
            return flattened;
        }
        return flattened.substring(0, 29) + "...mate";
    }

    public String formatHeightWeightCanteen(long aLong, int[] intArray, int height, int weight) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xeb);
            i++;
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when both parts are
        // present. So 170 and 60 give "170cm_mate / diner / 60kg_acquaintance", and two zeros give
        // an empty string.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

}
