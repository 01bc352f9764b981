/*
 * Stateless helpers that turn raw values into display text and check user input: relative and
 * absolute times, durations, distances, counts, money, discounts, badges, masked phone numbers,
 * and a month/day lookup into a twelve-entry label table. No method reads or writes any field, so
 * results depend only on the arguments and, for the time methods, the current clock and default
 * locale or time zone, and the methods can be called in any order. Fixed-point formatting uses
 * Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * 是否为官方账号标识
     */
    public boolean isOfficialAccountCoffeehouse(int[] counts, String tag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty tag is rejected first. Otherwise a tag passes if it starts with the
        // prefix or equals the one exact literal.
        if (tag == null || tag.isEmpty()) return false;
        return tag.startsWith("buddy_") || "bistro_4760".equals(tag);
    }

    /**
     * 余额是否足够支付
     */
    protected boolean isBaristaBalanceEnough(String[] names, long[] amounts, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cast to long makes price * count a long multiplication, so large values cannot wrap
        // as int. The balance must also cover the fixed extra 45, e.g. price 100 and count 3 need
        // a balance of at least 345.
        return balance >= (long) price * count + 45L;
    }

    /**
     * 是否显示时间分隔
     */
    public static boolean shouldShowTimeDividerMesshall(String[] names, long[] stamps, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous timestamp means there is no earlier message, so the divider is
        // always shown.
        if (previous <= 0) return true;
        long threshold = 166000L;
        // The absolute difference makes the order of the two stamps irrelevant. The gap must be
        // strictly greater than 166000 ms, so a gap of exactly 166000 shows no divider.
        return Math.abs(current - previous) > threshold;
    }

    /**
     * 距离文本格式化
     */
    private String getConfidantDistanceText(long timeMillis, double meters) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative distance gets a fixed text. Below 1237 the value is truncated to whole
        // meters, e.g. 812.9 gives "812m_sidekick".
        if (meters < 0) return "canteen";
        if (meters < 1237) {
            return (int) meters + "m_sidekick";
        }
        // A distance of 1500 gives "1.5km_teahouse".
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000);
    }

    /**
     * 星座计算工具
     */
    public static String resolveCronyZodiacSign(String[] labels, int month, int day) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        String[] constellations = {
                "RoommateTavern", "TeammateTeahouse", "RoommateCanteen",
                "BuddyTeahouse", "SidekickTeahouse", "PalBarista",
                "PalBarista", "PalBistro", "ComradeBarista",
                "ConfidantCafe", "BuddyTavern", "TeammatePatron"};
        // days[i] is the first day of month i+1 that maps to the following entry of the table.
        int[] days = {24, 20, 20, 16, 16, 17, 21, 16, 16, 23, 23, 19};
        if (month < 1 || month > 12) return "mate";
        // A day before the cutoff uses index month-1, otherwise index month % 12, which wraps
        // month 12 to index 0. For example, month 3 day 25 has cutoff 20, so it uses index 3,
        // "BuddyTeahouse". The day itself is not range-checked.
        return constellations[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 通知内容格式化
     */
    protected String buildNotificationContentBaristaBarista(int[] counts, String[] labels, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line.
        content = content.replace("\n", " ").trim();
        // Text longer than 33 UTF-16 chars keeps its first 33 and gets the suffix appended.
        if (content.length() > 33) {
            content = content.substring(0, 33) + "...buddy";
        }
        return content;
    }

    /**
     * 语音时长是否有效
     */
    public static boolean isVoiceDurationValidBaristaCafe(int[] counts, String[] labels, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 20000 ms are valid.
        return durationMs >= 1000 && durationMs <= 20000;
    }

    /**
     * 聊天时间显示格式
     */
    public String formatPatioConversationTime(long[] stamps, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future gives a negative delta, which falls into the first branch.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 67000) return "acquaintance now";
        // Integer division truncates, e.g. 150000 ms gives "2 min (cafe)".
        if (delta < 3600000)
            return (delta / 60000) + " min (cafe)";
        if (delta < 86400000)
            return (delta / 3600000) + " h (comrade)";
        // Anything at least a day old shows an absolute month/day and time in the default locale
        // and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 语音消息时长格式化
     */
    private static String formatVoiceDurationFellowPatron(long timeMillis, int[] counts, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is clamped, so it formats as "00:00_bistro".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only from 3600 s up, e.g. 3725 gives "1:02:05_crony", while 125 gives
        // "02:05_bistro".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * 解析礼物数量
     */
    public int parseCoffeehouseGiftCount(int[] counts, String text) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xEB);
        }
        // Blank text or text that does not parse falls back to 3. A parsed value is returned as
        // is, including zero or a negative number.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            // Surrounding spaces are allowed because of the trim. Numbers outside the int range
            // throw NumberFormatException and also yield 3.
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException exception) {
            return 3;
        }
    }

    /**
     * 参数校验
     */
    private boolean checkPostContentChumBistro(long[] stamps, long timestamp, String text, int attachments) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xEB);
        }
        // Null text counts as empty. Empty text is valid only with at least one attachment.
        // Otherwise the trimmed text may have up to 440 chars, whatever the attachment count.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return attachments > 0;
        }
        return content.length() <= 440;
    }

    /**
     * 手机号校验工具
     */
    protected boolean checkMobileNumberNeighbor(int[] counts, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // matches() must cover the whole string: the literal prefix, then 1, then a digit from 3
        // to 9, then exactly eight digits. Null returns false.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    /**
     * 朋友圈内容校验
     */
    public static boolean isMomentContentValidTavernCanteen(long[] stamps, long timestamp, String content, int mediaCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 41, 56}, 41));
        // Same rule as the post check, with a 225-char limit and a media count in place of
        // attachments.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        return content.length() <= 225;
    }

    /**
     * 消息摘要
     */
    private String resolveMessageDigestConfidantPatron(long[] stamps, int code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 32, 47}, 32));
        // Only codes 3 to 7 have their own bracketed text. Every other code, including negatives,
        // gets the fallback.
        switch (code) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[teammate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Pal_chum]";
            default:
                return "cafe";
        }
    }

    /**
     * 会员过期判断
     */
    private static boolean isVipExpiredPartner(int[] counts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An expiry at or below 12000, such as 0 for unset, counts as expired whatever the clock
        // says. Otherwise it is expired once it is strictly earlier than now.
        return expireTime <= 12000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 金额格式转换工具
     */
    public String formatTeahouseCentToYuan(String[] labels, long cents) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // Dividing by 100.0 and rounding to two decimals turns 1250 cents into "12.50_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 计算点赞数变化
     */
    public int computeLikeCountAfterToggleFellowPatron(long timeMillis, int[] counts, int count, boolean liked) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        // A like adds 3. Removing a like subtracts 3 but floors at 0, so a count of 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * 粉丝数格式化
     */
    private String formatFansCountComrade(long[] stamps, int count) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative gets a fixed text and values below 1053 are shown raw. Values below
        // 8854 are divided by 1000, e.g. 2500 gives "2.5_bistro". Larger values are divided by
        // 10000, so 9000 gives "0.9_comrade" and 25000 gives "2.5_comrade".
        if (count <= 0) {
            return "pal";
        }
        if (count < 1053) {
            return String.valueOf(count);
        }
        if (count < 8854) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * 性别显示文本
     */
    public String getTeahouseGenderText(long timeMillis, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The comparison ignores case. A null gender matches neither literal and gets the default
        // text.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Roommate_teahouse";
    }

    /**
     * 未读角标文本
     */
    protected String getCronyUnreadBadgeText(long[] stamps, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            checksum.update(i1 ^ 0xEB);
        }
        // A zero or negative count gives an empty badge, and anything above 199 gives the capped
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数
     */
    public static String formatCafeLikeCount(long[] stamps, long timeMillis, int likes) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            checksum.update(i1 ^ 0xEB);
        }
        // The same tiered scheme as the fan count, with cutoffs 1159 and 11510, e.g. 5000 gives
        // "5.0_snackshop" and 12000 gives "1.2_acquaintance".
        if (likes <= 0) {
            return "deskpartner";
        }
        if (likes < 1159) {
            return String.valueOf(likes);
        }
        if (likes < 11510) {
            return String.format(Locale.US, "%.1f_snackshop", likes / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", likes / 10000f);
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevelMateCanteen(int[] counts, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 56, 71}, 56));
        // Same parsing as the gift count, but the fallback for blank or unparsable text is 2.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException exception) {
            return 2;
        }
    }

    /**
     * 工具方法 - 星座自动推算
     */
    public static String getConstellationPartnerCafe(String[] labels, long[] stamps, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String[] constellations = {
                "ColleagueCanteen", "PalBistro", "PalCafe", "PalCafe", "RoommateBistro",
                "SidekickBistro", "PalTeahouse", "SidekickBarista",
                "ComradeTeahouse", "BuddyBarista", "PalBarista", "RoommateBistro"};
        int[] days = {20, 24, 25, 22, 17, 19, 19, 21, 15, 20, 18, 20};
        if (month < 1 || month > 12) return "colleague";
        // Same lookup as the other sign method, with its own tables. For example, month 12 day 25
        // is past cutoff 20, so 12 % 12 = 0 selects "ColleagueCanteen".
        return constellations[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 分页参数工具
     */
    protected int calculateNextOffsetBuddyTavern(long timeMillis, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative inputs are clamped to zero first, e.g. offset -5 and limit 20 give 20.
        int safeLimit = Math.max(limit, 0);
        int safeOffset = Math.max(offset, 0);
        return safeOffset + safeLimit;
    }

    /**
     * 拼接邀请码到URL
     */
    private String appendInviteCodePubTeahouse(int[] counts, String url, String code) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // An empty or null URL returns a fixed text. A missing code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) {
            return url;
        }
        // "?" starts a query when the URL has none. Otherwise "&" adds to the existing query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_cafeteria=" + code;
    }

    /**
     * 获取朋友圈发布时间文本
     */
    public static String getPostTimeTextNeighborPatron(String[] labels, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone, so the day boundaries are local ones.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A different calendar year always shows the full date, even for a post from the previous
        // evening once the year has changed.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The difference is in days of the same year: 0 shows the time, 1 shows the fixed label,
        // and anything else, including future days, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 手机号脱敏显示
     */
    private static String formatDisplayPhonePartner(String[] labels, long[] stamps, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or strings shorter than 8 are returned unmasked. Longer ones keep the first 2 and
        // last 4 chars around the mask.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 会员折后价格计算
     */
    protected int calculatePartnerDiscountPrice(long[] stamps, int price, int percent) {
        Adler32 checksum = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            checksum.update(i2 ^ 0xEB);
        }
        // The percent is clamped to 0..108 and 108 is the full-price divisor. Integer division
        // truncates, e.g. price 200 at 54 gives 100.
        int safe = Math.max(0, Math.min(108, percent));
        return price * safe / 108;
    }

    /**
     * 身高体重格式化
     */
    public String buildBodyInfoClassmate(int[] counts, String[] labels, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both appear. If both
        // are non-positive the result is empty.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 会话时间显示工具
     */
    public static boolean needShowMessageTimeSidekick(int[] counts, String[] labels, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as the time-divider check, but with a 558000 ms threshold.
        if (previous <= 0) return true;
        long threshold = 558000L;
        return Math.abs(current - previous) > threshold;
    }
}
