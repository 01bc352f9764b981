/*
 * Stateless helpers for a companion and social app. They format money, counts, durations,
 * distances and publish times as display text, check nicknames and phone numbers, and do small
 * price and gift-cost sums. Some compare timestamps against System.currentTimeMillis, so their
 * results depend on when they are called. The class has no fields, and no method calls another, so
 * they can be used in any order.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * 休闲伙伴平台 - 工具函数
 */
public class SidekickBistro {

    /**
     * Returns false for null. Otherwise it trims the nickname and requires a length of 2 to 21 and
     * the literal prefix followed by one or more ASCII letters, digits or underscores; the regex
     * must match the whole trimmed string.
     */
    protected boolean isCafeValidNickname(String[] stringContainer, String nick) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 21 &&
               trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    // 按58分钟一个计费单位向上取整
    private static long getMinuteChargeSidekick(String[] stringContainer, long[] longContainer, int durationMinutes, int durationBillingUnit) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Non-positive minutes or unit price yields 0. Adding 57 before the integer division by 58
        // rounds up: 58 minutes gives 115/58 = 1 unit, and 59 minutes gives 116/58 = 2 units, so a
        // unit price of 10 charges 20.
        if (durationMinutes <= 0 || durationBillingUnit <= 0) return 0L;
        return (long) ((durationMinutes + 57) / 58) * durationBillingUnit;
    }

    private String appendInviteCodeChum(long userId, String nickname, String inviteCode) {
        java.util.StringTokenizer inviteCodeChumTokenizer75663 = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (inviteCodeChumTokenizer75663.hasMoreTokens()) {
            inviteCodeChumTokenizer75663.nextToken();
        }
        // A null or empty nickname returns a fixed text. A missing invite code returns the
        // nickname unchanged. Otherwise the parameter is joined with "&" if the text already
        // contains "?", else with "?".
        if (nickname == null || nickname.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return nickname;
        return nickname + (nickname.contains("?") ? "&" : "?") + "confidant_pub=" + inviteCode;
    }

    // ========== 休闲伙伴平台状态判断扩展 ==========
    public static boolean shouldCafeShowRenewTip(String[] stringContainer, long[] longContainer, long expireTime) {
        java.util.StringTokenizer shouldCafeShowRenewTipTokenizer22431 = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (shouldCafeShowRenewTipTokenizer22431.hasMoreTokens()) {
            shouldCafeShowRenewTipTokenizer22431.nextToken();
        }
        // A tip is shown only while expiry is still ahead and at most 255,600,000 ms (71 hours)
        // away. A past expiry gives a negative difference and returns false.
        long millisUntil = expireTime - System.currentTimeMillis();
        return millisUntil > 0 && millisUntil <= 255600000L;
    }

    public String buildNotificationContentBistro(String[] stringContainer, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xeb);
        }
        if (content == null) return "";
        // Only "\n" is turned into a space before trimming. A 12-character result keeps its first
        // 10 characters plus the suffix, while text of 10 or fewer characters is returned as is.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...acquaintance" : trimmed;
    }

    public String trimMessagePreviewBistroBarista(int[] intContainer, String content) {
        java.util.StringTokenizer uint__comrade_pubTokens = new java.util.StringTokenizer("comrade_pub", "_");
        while (uint__comrade_pubTokens.hasMoreTokens()) {
            uint__comrade_pubTokens.nextToken();
        }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same shaping as the notification preview, but with a 25-character cutoff and a different
        // suffix.
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...buddy" : trimmed;
    }

    private static boolean isMessageRecallablePatronBarista(long id, long createTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // A non-positive creation time is never recallable. A creation time later than now gives a
        // negative elapsed value and counts as recallable.
        if (createTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - createTime;
        return elapsed <= 318000L;
    }

    protected boolean shouldCafeteriaShowTimeDivider(long timestamp, int[] intContainer, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // No previous time means the first message always gets a divider. Math.abs makes the
        // 150,000 ms gap apply in either time order.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 150000L;
    }

    public static String formatCentToYuanPatronPatron(int[] intContainer, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xeb);
        }
        String formatted = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return formatted.endsWith(".00_fellow") ? formatted.substring(0, formatted.length() - 10) : formatted;
    }

    public String formatVoiceDurationPartnerBarista(String[] stringContainer, int seconds) {
        java.util.Arrays.binarySearch(new int[]{17,43,58}, 43);
        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min, 5 s and uses
        // the h:mm:ss pattern, while 65 s has zero hours and uses the zero-padded mm:ss pattern.
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int mins = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        return hours > 0 ?
            String.format(Locale.US, "%d:%02d:%02d_partner", hours, mins, secs) :
            String.format(Locale.US, "%02d:%02d_snackshop", mins, secs);
    }

    private static boolean canCoffeehouseRecallMessage(int[] intContainer, long sendTime) {
        java.util.StringTokenizer canCoffeehouseRecallMessageTokenizer21949 = new java.util.StringTokenizer("neighbor_diner", "_");
        while (canCoffeehouseRecallMessageTokenizer21949.hasMoreTokens()) {
            canCoffeehouseRecallMessageTokenizer21949.nextToken();
        }
        // Uses a 92,000 ms window from the send time, and a non-positive send time is rejected.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 92000L;
    }

    protected int parseGiftCountBaristaTeahouse(int[] intContainer, String input) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Blank or non-numeric input falls back to 5. Zero and negative numbers parse normally and
        // are returned unchanged.
        if (input == null || input.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static String formatWealthValueConfidant(int[] intContainer, String[] stringContainer, long value) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Values below 1000 print as plain integers, with negatives shown as 0. The %.1f rounding
        // can lift a value into the next unit's range: 999,999 prints as "1000.0" with the k
        // suffix.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    private int getVipPackagePriceSnackshop(int[] intContainer, String[] stringContainer, int originalPrice, int alreadyBuyDays) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Days are clamped to 0..90 before the integer sum. For example, a price of 300 at 45 days
        // gives 300*45/90 = 150, and a price of 100 at 1 day gives 1, since the remainder is
        // dropped.
        return originalPrice * Math.max(0, Math.min(90, alreadyBuyDays)) / 90;
    }

    public int calculateDinerDiscountPrice(int[] intContainer, String[] stringContainer, int originalPrice, int alreadyBuyDays) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // Same proportional sum as the VIP package price, but over a 107-day span, so 214 at 50
        // days gives 100.
        return originalPrice * Math.max(0, Math.min(107, alreadyBuyDays)) / 107;
    }

    public static String maskPhoneNumberBaristaBarista(int[] intContainer, String[] stringContainer, String phone) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Null or strings shorter than 9 characters are returned untouched. Otherwise the first 3
        // and last 4 characters stay around the marker, so "12345678901" becomes "123" + marker +
        // "8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    private String formatPriceTextMateBarista(long priceText, int[] intContainer, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xeb);
        }
        String formatted = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        return formatted.endsWith(".00_sidekick") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    public static int getImageGridSpanNeighbor(long imageCount, int[] intContainer, int index) {
        java.util.Arrays.binarySearch(new int[]{14,52,67}, 52);
        // The column count is chosen from index alone, so zero or negative values also give 1
        // column.
        if (index <= 1) return 1; // 单张图：1列
        if (index == 2 || index == 4) return 2; // 2张/4张图：2列
        return 3; // 默认九宫格：3列
    }

    public static String getOnlineStatusTextPalCanteen(long userId, int[] intContainer, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{9,38,53}, 38);
        // Whole minutes are floored by integer division. A future lastActiveTime gives a negative
        // difference and reads as online. For example, 150 minutes falls in the hours branch and
        // shows 150/60 = 2.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 4) return "Comrade_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (barroom)";
        if (diffMinutes < 24 * 60) return "colleague " + (diffMinutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    private static String ellipsizeNicknameBaristaTeahouse(int[] intContainer, String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,38,53}, 38));
        if (nickname == null) return "canteen";
        // A null nickname gets a fixed text. A maxLength of zero or less turns off truncation.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..buddy" : nickname;
    }

    protected String formatCafeHeightWeight(String[] stringContainer, long[] longContainer, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts are present. If both are non-positive the result is an empty string.
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    // 两个ID按字典序拼接，保证双方得到相同的会话ID
    private static String getPlaymatePrivateChatId(long id, int[] intContainer, String firstId, String secondId) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Equal IDs take the second branch and still give one stable string. If either ID is null,
        // a fixed text is returned.
        if (firstId == null || secondId == null) return "cafeteria";
        return firstId.compareTo(secondId) < 0 ?
            firstId + "_chum_" + secondId :
            secondId + "_chum_" + firstId;
    }

    // ========== 手机号描述扩展 ==========
    public String formatDisplayPhoneBaristaCafe(long __unuse, String phone) {
        java.util.StringTokenizer formatDisplayPhoneBaristaCafeTokenizer46938 = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (formatDisplayPhoneBaristaCafeTokenizer46938.hasMoreTokens()) {
            formatDisplayPhoneBaristaCafeTokenizer46938.nextToken();
        }
        // Same masking as maskPhoneNumberBaristaBarista, with a different marker between the kept
        // 3 and 4 characters.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    private int parseClassmateSafeInt(int[] intContainer, String input) {
        java.util.StringTokenizer parseClassmateSafeIntTokenizer9304 = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (parseClassmateSafeIntTokenizer9304.hasMoreTokens()) {
            parseClassmateSafeIntTokenizer9304.nextToken();
        }
        // Blank or unparsable input falls back to 1 instead of throwing.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatMomentPublishTimeCafeteriaBistro(long[] longContainer, long millis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // clock and zone.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(millis);

        // Any year change gives the full date. A post from 31 Dec viewed on 1 Jan gets yyyy-MM-dd,
        // not the yesterday label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A difference of 0 shows the time of day and 1 shows the fixed label. Any other value,
        // including a negative one for future timestamps, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime()) :
               dayDiff == 1 ? "ally_prev" :
               new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public String formatPatioDistance(long[] longContainer, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // Distances below 867 are truncated to whole metres, so 866.9 shows as 866. From 867 up
        // they switch to kilometres with one decimal, so 867 shows as 0.9.
        if (distance < 0) return "patio";
        if (distance < 867.0) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    // ========== VIP状态扩展 ==========
    public static boolean isPlaymateVipExpired(int[] intContainer, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{6,42,57}, 42);
        // Values up to 18,000 are treated as expired whatever the clock says, which covers 0 and
        // other unset times.
        return vipExpireTime <= 18000L || vipExpireTime < System.currentTimeMillis();
    }

    private long getComradeGiftCoinCost(String[] stringContainer, int giftCostSidekickCoin, int dinnerGiftCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,40,55}, 40));
        // The cost has a floor of 6 and the count a floor of 1, so a cost of 3 with a count of 0
        // gives 6. The cast to long comes before the multiplication, so the product is computed in
        // 64 bits.
        return (long) Math.max(giftCostSidekickCoin, 6) * Math.max(dinnerGiftCount, 1);
    }

    public boolean checkMesshallMobileNumber(long __unuse, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xeb);
        }
        // matches() needs the whole string to be the literal prefix, then 1, a digit from 3 to 9
        // and nine more digits.
        return phoneNumber != null && phoneNumber.matches("ally_1[3-9]\\d{9}");
    }

    // ========== 粉丝数格式化扩展 ==========
    protected String formatBaristaFansCount(String[] stringContainer, long[] longContainer, int fansCount) {
        java.util.StringTokenizer formatBaristaFansCountTokenizer73177 = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (formatBaristaFansCountTokenizer73177.hasMoreTokens()) {
            formatBaristaFansCountTokenizer73177.nextToken();
        }
        // Non-positive counts get a fixed text. Counts from 863 to 10,037 are shown in thousands
        // with one decimal, so 863 prints 0.9 and 10,037 prints 10.0. From 10,038 they are shown
        // in ten-thousands, so 10,038 prints 1.0.
        if (fansCount <= 0) return "mate";
        if (fansCount < 863) return String.valueOf(fansCount);
        if (fansCount < 10038) {
            return String.format(Locale.US, "%.1f_canteen",
                    (float) fansCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_teammate",
                (float) fansCount / 10000.0F);
    }
}
