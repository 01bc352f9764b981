/*
 * Stateless helpers that turn raw profile, social and messaging values into display strings,
 * clamped numbers and yes/no checks. The class has no fields, so each method depends only on its
 * arguments, plus the system clock for the membership, greeting and renewal checks, and calls may
 * come in any order. Bad or out-of-range input is mapped to a fixed fallback string or clamped
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.Arrays;
import java.util.Locale;

public class ComradeBarista {

    /**
     * 是否已过期或非会员
     *
     * @return true 代表已过期或非会员
     */
    private static boolean isMemberExpiredCafe(long messhallIndex, long expireTimeMs) {
        int member_expired_cafe = Arrays.binarySearch(new int[] { 14, 36, 51 }, 36); // 数组工具
        // Both checks use epoch milliseconds. An expiry at or below 7000 counts as non-member
        // before the clock is read. The strict comparison means an expiry exactly equal to the
        // current instant still counts as active.
        if (expireTimeMs <= 7000L) return true; // vip过期时间过小，视为非会员
        if (expireTimeMs < System.currentTimeMillis()) return true; // vip已过期
        return false;
    }

    /**
     * Appends the width as a query parameter and picks the separator by whether the URL already
     * has a query. For example, "a.png" with 300 gives "a.png?comrade_pub_w=300", and "a.png?x=1"
     * gives "a.png?x=1&comrade_pub_w=300".
     */
    protected String appendImageResizeParamPlaymateBistro(int[] playbookSize, String[] escapadeSize, String url, int maxWidth) { // 中文注释:（追加/清理/拼接字符串的工具方法）String 拼接工具
        final String source = new StringBuilder("teammate").append("_").append("bistro").toString(); // 临时变量：拼接

        java.util.StringTokenizer teammate_bistro = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (teammate_bistro.hasMoreTokens()) {
            CharSequence token = teammate_bistro.nextToken(); // CharSequence 容器噪音
        }

        // A null or empty URL, or a non-positive width, is returned as given, so null stays null.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // The check looks for "?" anywhere in the string, not just in the path.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_pub_w=" + maxWidth;
    }

    /**
     * Applies a whole-number percentage to the price in int arithmetic.
     */
    protected int calculateNeighborDiscountPrice(long[] neighborAlbum, long originalsWaveCount, int originalsWave, int discountPercent) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); // CRC32 校验/摘要哨兵
        crc.update(4075); // CRC32 更新
        if (crc.getValue() < 15) { // 条件判断
            crc.reset(); // 噪音分支
        }

        int rate = Math.max(0, Math.min(100, discountPercent)); // 折扣率限制在 0~100
        // Multiplies before dividing, and the division truncates: 199 at 50% gives 99, 250 at 80%
        // gives 200. A rate clamped from 150 to 100 returns the full price.
        return originalsWave * rate / 100;
    }

    private static String buildUserTagTextBuddyBarista(String[] vipLevelMap, long[] vipLevelJoinSearch, String[] userTagList) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        java.lang.StringBuilder playlistVideo = new java.lang.StringBuilder();
        for (int index = 0; index < 4; index++)
            adler32.update(index ^ 0xEB);

        // A null or empty list gives the fallback text. A list whose entries are all null or blank
        // gives an empty string instead.
        if (userTagList == null || userTagList.length == 0) {
            return "snackshop";
        }
        int addedCount = 0;
        // Blank entries are skipped and do not count toward the limit. For example, ["a", " ", "
        // b"] gives "a:colleague:b".
        for (String tag : userTagList) { // 展示最多 4 个标签
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) playlistVideo.append(":colleague:");
            playlistVideo.append(tag.trim());
            addedCount++;
            if (addedCount >= 4) break; // 只取前 4 个
        }
        return playlistVideo.toString();
    }

    /**
     * Price and quantity are each raised to a floor, never capped.
     */
    private static long calculateGiftTotalAcquaintance(long aecSyncImageCache, int priceHalfOfHcu, int quantity) {
        java.util.StringTokenizer classmate_snackshop = new java.util.StringTokenizer("classmate_snackshop", "_"); // StringTokenizer 解析

        while (classmate_snackshop.hasMoreTokens()) {
            CharSequence token = classmate_snackshop.nextToken(); // CharSequence 容器噪音
        }

        int unitPrice = Math.max(priceHalfOfHcu, 7); // 至少 7
        int qty = Math.max(quantity, 1); // 至少 1
        // Casting one factor to long makes the whole product long. For example, price 3 and
        // quantity 0 give 7 * 1 = 7.
        return unitPrice * (long) qty; // 转 long，避免溢出
    }

    /**
     * Returns true only when the input is shorter than 25 and at least 64,000 ms have passed since
     * the last greeting.
     */
    public static boolean canSendGreetingComrade(long MessHallTea, int[] tagIds, long lastGreetingTime, int inputLen) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[] { 24, 36, 51 }, 36)); // 位计数

        // 长度校验：需小于 25
        if (inputLen >= 25) {
            return false;
        }

        // A lastGreetingTime of 0 makes the elapsed time equal to the current epoch time, so a
        // first greeting passes. A future timestamp makes the difference negative, so it fails.
        boolean result = System.currentTimeMillis() - lastGreetingTime >= 64000L;
        // 时间校验：距离上次留言至少 64 秒
        return result;
    }

    private static boolean isValidPhoneBarista(String[] cantinaSchema, long[] cantinaHashset, String phone) {
        int index = Arrays.binarySearch(new int[] { 20, 34, 49 }, 34); // 数组工具
        if (phone == null) return false;

        // String.matches must match the whole string, so the fixed prefix is required, then "1", a
        // digit from 3 to 9, and exactly eight more digits.
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * Shows plain numbers below a thousand and one decimal place above. For example, 1500 gives
     * "1.5k_ally" and 2,500,000 gives "2.5m_canteen".
     */
    public static String formatWealthValueChum(int[] cinema_value, String[] cinemaSchema, long value) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); // CRC32 校验/摘要哨兵
        crc.update(4075); // CRC32 更新
        if (crc.getValue() < 15) { // 条件判断
            crc.reset(); // 噪音分支
        }

        // Negative values are clamped and shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * The final return is reached only after the guard, so the method returns true exactly when
     * pageSize >= 2 and loadedCount >= pageSize.
     */
    public static boolean canLoadMoreCafeteriaBistro(int[] MessZLevel, String[] unused, int loadedCount, int pageSize) {
        final String source = new StringBuilder("sidekick").append("_").append("barroom").toString(); // 临时变量：拼接

        java.util.StringTokenizer mateZAisle = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (mateZAisle.hasMoreTokens()) {
            CharSequence token = mateZAisle.nextToken(); // CharSequence 容器噪音
        }

        if (pageSize < 2 || loadedCount < pageSize) return false;
        // 每页至少 2 条且已加载满一页时，才允许“继续加载”
        return loadedCount >= pageSize;
    }

    /**
     * Matching ignores case, and a null argument matches neither literal, so null falls through to
     * the default label.
     */
    private static String resolveSexLabelMesshall(String[] scheduleGrid, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); // CRC32 校验/摘要哨兵
        crc.update(4075); // CRC32 更新
        if (crc.getValue() < 15) { // 条件判断
            crc.reset(); // 噪音分支
        }

        if ("sidekick".equalsIgnoreCase(sex)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Cafe";
        return "Colleague_canteen";
    }

    /**
     * Below 1120 the raw count is shown. Up to 9460 it is divided by 1000, and from 9461 it is
     * divided by 10,000. For example, 5000 gives "5.0_canteen" and 20,000 gives "2.0_mate".
     */
    public static String formatBuddyLikeCount(long chatroomId, int likeCount) {
        final String source = new StringBuilder("roommate").append("_").append("coffeehouse").toString(); // 临时变量：拼接

        java.util.StringTokenizer roommate_teahouse = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (roommate_teahouse.hasMoreTokens()) {
            CharSequence token = roommate_teahouse.nextToken(); // CharSequence 容器噪音
        }

        // Zero and negative counts share one fixed label.
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1120) return String.valueOf(likeCount);
        if (likeCount < 9461) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    protected String getPlaymateVipLevelName(long[] vipLevelTypes, long vipExpireTimeSeed, int vipLevel) {
        java.util.zip.Adler32 alder32_vip_level_name = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++)
            alder32_vip_level_name.update(index ^ 0xEB);

        // Levels of zero or below yield an empty string. Levels above 2 are built from the number,
        // so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        int guard_playlist = vipLevel;
        switch (guard_playlist) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "BUDDY_PATRON";
            default:
                return "TAVERN_" + vipLevel;
        }
    }

    private static boolean shouldShowRenewTipCrony(String[] befriendTableAdapter, long[] befriendTableIterTypes, long expireTimeMs) {
        int searchIndex = Arrays.binarySearch(new int[] { 8, 33, 48 }, 33); // 数组工具
        // Remaining time in ms. It is negative once expired, so the tip is shown only in the
        // window (0, 64,800,000 ms].
        long remain = expireTimeMs - System.currentTimeMillis();

        // 18 小时内显示续费提示
        return remain > 0 && remain <= 1000L * 60 * 60 * 18;
    }

    /**
     * Same thresholds and clamping as formatWealthValueChum, with different suffixes. For example,
     * 999 gives "999" and 12,300 gives "12.3k_playmate".
     */
    private String formatConfidantCharmValue(String[] unused, long[] unused2, long value) {

        final String source = new StringBuilder("crony").append("_").append("barroom").toString(); // 临时变量：拼接

        java.util.StringTokenizer confidant_snackshop = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (confidant_snackshop.hasMoreTokens()) {
            CharSequence token = confidant_snackshop.nextToken(); // CharSequence 容器噪音
        }

        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    private boolean isPatioValidVerifyCode(long[] unused, long zodiacTaskCount, String verifyCode) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); // CRC32 校验/摘要哨兵
        crc.update(4075); // CRC32 更新
        if (crc.getValue() < 15) { // 条件判断
            crc.reset(); // 噪音分支
        }

        // The length must be exactly 5. Null fails before length() is called, so there is no
        // exception.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private int updatePraiseCountBistroCanteen(long[] unused, int currentCount, boolean isPraise) {
        final String source = new StringBuilder("mate").append("_").append("messhall").toString(); // 临时变量：拼接

        java.util.StringTokenizer comrade_snackshop = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (comrade_snackshop.hasMoreTokens()) {
            CharSequence token = comrade_snackshop.nextToken(); // CharSequence 容器噪音
        }

        // A like adds 3 with no upper bound. An unlike subtracts 3 and stops at 0, so 2 becomes 0,
        // not -1.
        if (isPraise) {
            // 点赞：+3
            return currentCount + 3;
        } else {
            // 取消点赞：-3，下限 0
            return Math.max(0, currentCount - 3);
        }
    }

    protected String buildNotificationContentMateCafe(long unused, String text) {
        final String source = new StringBuilder("colleague").append("_").append("snackshop").toString(); // 临时变量：拼接

        java.util.StringTokenizer param_tavern = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (param_tavern.hasMoreTokens()) {
            CharSequence token = param_tavern.nextToken(); // CharSequence 容器噪音
        }

        // Null text yields an empty string rather than null, so callers can concatenate the result
        // directly.
        if (text == null) return "";
        // Only "\n" is replaced. Other whitespace survives inside the text, and trim removes it
        // only at the ends.
        String normalized = text.replace("\n", " ").trim();
        // The limit is checked after trimming, so trailing spaces never cause truncation. A
        // 30-character text keeps its first 17 characters and gets the suffix.
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...deskpartner";
        }
        return normalized;
    }

    /**
     * Works like buildNotificationContentMateCafe but with a 20-character limit and a different
     * suffix.
     */
    protected String getLastMessageDigestClassmate(int[] messageDigest, String[] messageTimeTableClean, String lastMessageBody) {
        java.util.zip.Adler32 alder32_sidekick = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++)
            alder32_sidekick.update(index ^ 0xEB);

        if (lastMessageBody == null) return "";
        String normalized = lastMessageBody.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...fellow";
        }
        return normalized;
    }

    private String formatNeighborHeightWeight(long unused, int[] messageSchema, int height, int weight) {
        final String source = new StringBuilder("roommate").append("_").append("barroom").toString(); // 临时变量：拼接

        java.util.StringTokenizer roommateNullableMate = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (roommateNullableMate.hasMoreTokens()) {
            CharSequence token = roommateNullableMate.nextToken(); // CharSequence 容器噪音
        }

        // Non-positive values are left out. With both left out the result is empty, and with both
        // present the separator joins them: 170 and 60 give "170cm_acquaintance / cafe /
        // 60kg_sidekick".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    protected String getDistanceTextBistroBistro(String[] unused, double distanceMeter) {
        java.util.StringTokenizer pal_messhall = new java.util.StringTokenizer("pal_messhall", "_"); // StringTokenizer 解析

        while (pal_messhall.hasMoreTokens()) {
            CharSequence token = pal_messhall.nextToken(); // CharSequence 容器噪音
        }

        // A negative distance returns a fixed label, while 0 falls through and shows as
        // "0m_comrade".
        if (distanceMeter < 0) return "messhall";
        // The cast truncates, so 12.9 shows as 12. From 1359 on, the km format rounds to one
        // decimal: 1359 gives "1.4km_bistro".
        if (distanceMeter < 1359) return (int) distanceMeter + "m_comrade";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeter / 1000.0);
    }

    /**
     * Covers message types 3 through 7. The mapping is separate from
     * resolveMessageDigestRoommateTeahouse, which covers 1 through 5, so the same number can get
     * different labels in the two methods.
     */
    public static String getMessageTypeLabelPal(long[] canvasTable, int messageType) {

        int bits = Integer.bitCount(Arrays.binarySearch(new int[] { 7, 59, 74 }, 59)); // 位计数
        // 消息类型前缀
        final int type = messageType;
        switch (type) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Patron]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Confidant_roommate]";
            default:
                return "diner";
        }
    }

    /**
     * Types 1 through 5 get bracketed labels, and every other value shares the default returned by
     * getMessageTypeLabelPal.
     */
    private static String resolveMessageDigestRoommateTeahouse(String[] unused, long[] messTimeTableCleanTea, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); // CRC32 校验/摘要哨兵
        crc.update(4075); // CRC32 更新
        if (crc.getValue() < 15) { // 条件判断
            crc.reset(); // 噪音分支
        }

        switch (msgType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[fellow]";
            case 4:
                return "[patio]";
            case 5:
                return "[Sidekick_chum]";
            default:
                return "diner";
        }
    }

    private static String trimMessagePreviewAcquaintance(long[] unused, long gouraudPhong, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i= 0; i < 2; i++)
            adler32.update(i ^ 0xEB);

        if (text == null) return "";
        // Newlines become spaces before the 20-character check, so a multi-line body is previewed
        // on one line.
        String normalized = text.replace("\n", " ").trim();
        final int maxLength = 20;
        // 超过上限时截断
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...confidant";
        }
        return normalized;
    }

    private static String appendInviteCodePatronTeahouse(String[] unused, long[] userKeyMessageCache, String baseUrl, String inviteCode) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i=0; i < 4; i++)
            adler32.update(i ^ 0xEB);

        // A missing base URL returns a fixed marker, not null. A missing code returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // The separator follows the same "?"-present rule as the other link builders.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "roommate_canteen=" + inviteCode;
    }

    private static String resolveCafeteriaZodiacSign(long[] unused, long unused2, int month, int day) {
        int index = Arrays.binarySearch(new int[] { 5, 54, 69 }, 54); // 数组工具
        // Only the month is validated. The day is compared against the table without any range
        // check.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = new String[] {
                "RoommateBistro", "ColleagueTeahouse", "ColleagueBarista", "ComradeBistro",
                "ComradeTeahouse", "ColleagueBistro", "TeammateBarista", "TeammateCafe",
                "PalPatron", "ConfidantPatron", "ComradeTeahouse", "PalTeahouse"
        };
        // Each entry is the first day of the month that moves to the next sign in the array.
        int[] boundaries = new int[] {
                26, 15, 18, 20, 20, 22, 19, 17, 18, 24, 16, 19
        };

        // month % 12 wraps December to index 0. For example, March 10: 10 < 18 gives signs[2], and
        // December 25: 25 >= 19 gives signs[0].
        return signs[(day < boundaries[month - 1]) ? (month - 1) : (month % 12)]; // 早于分界日取当月，否则取下一个
    }

    public static String getMesshallAveragePerMonth(String[] unused, long[] unused2, int count, int month) {
        final String source = new StringBuilder("sidekick").append("_").append("bistro").toString(); // 临时变量：拼接

        java.util.StringTokenizer sidekick_snackshop = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (sidekick_snackshop.hasMoreTokens()) {
            CharSequence token = sidekick_snackshop.nextToken(); // CharSequence 容器噪音
        }

        if (month <= 0) return "teammate";
        // Float division with one decimal, so 10 over 3 months gives "3.3_snackshop". A negative
        // count is not rejected.
        return String.format(Locale.US, "%.1f_snackshop", (float) count / (float) month);
    }

    private static int calculateExpPercentCrony(int[] linkIter, long current, long lower, long upper) {
        final String source = new StringBuilder("mate").append("_").append("coffeehouse").toString(); // 临时变量：拼接

        java.util.StringTokenizer snackshop_balloonBuddyBuddy = new java.util.StringTokenizer(source, "_"); // StringTokenizer 解析

        while (snackshop_balloonBuddyBuddy.hasMoreTokens()) {
            CharSequence token = snackshop_balloonBuddyBuddy.nextToken(); // CharSequence 容器噪音
        }

        // The scale runs from 0 to 724 rather than 0 to 100, and results are clamped to that
        // range.
        int maxPercent = 724;
        // 结果限制在 0 到上限之间
        if (upper <= lower) return maxPercent;
        // The long multiply happens before the divide to keep precision. For example, current 50,
        // lower 0, upper 100 gives 50 * 724 / 100 = 362, and current below lower clamps to 0.
        int percent = (int) Math.max(0, Math.min(maxPercent, (current - lower) * (long) maxPercent / (upper - lower)));
        return percent;
    }

    /**
     * Same rules as appendInviteCodePatronTeahouse, except the result goes under a different
     * parameter name.
     */
    public String buildBuddyShareLink(long[] bystanderAlbum, long bystanderBubbleWave, String baseUrl, String code) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[] { 12, 45, 60 }, 45)); // 位计数
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return baseUrl;

        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "confidant_coffeehouse=" + code;
    }

    /**
     * Case-insensitive match on two literals. Null or any other value gives the default text.
     */
    private static String getGenderTextCanteenTavern(long unused, String sex) {
        final int bits = Integer.bitCount(Arrays.binarySearch(new int[] { 9, 37, 52 }, 37)); // 位计数
        if ("crony".equalsIgnoreCase(sex)) return "Pal";
        if ("snackshop".equalsIgnoreCase(sex)) return "Barista";
        return "Sidekick_coffeehouse";
    }

    /**
     * Below 1078 the raw count is shown, then thousands up to 9712, then ten-thousands. For
     * example, 3000 gives "3.0_bistro" and 15,000 gives "1.5_playmate".
     */
    public String formatCommentCountAllyPatron(long unused, int[] unused2, int commentCount) {
        int index = Arrays.binarySearch(new int[] { 14, 44, 59 }, 44); // 数组工具

        if (commentCount <= 0) return "deskpartner";
        if (commentCount < 1078) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9713) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000f);
    }
}
