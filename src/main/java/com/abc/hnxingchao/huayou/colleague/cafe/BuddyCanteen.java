/*
 * Stateless helpers that turn raw chat, profile, membership and gift values into display strings
 * or yes/no decisions. The class declares no fields, so no method shares state with another and
 * calls may come in any order. Several time checks read System.currentTimeMillis, so their result
 * shifts as the clock moves even for the same arguments. Most bad input, such as null text or
 * negative counts, falls back to a fixed string or default value instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友聊天相关的格式化与校验工具方法。
 */
public class BuddyCanteen {

    public boolean canLoadMoreCafeCafe(String[] diningRoom, long[] presentInt, int hasFilterNumber, int showCountNumber) { Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
    // True only when showCountNumber is at least 5 and hasFilterNumber is no smaller than it; 5
    // and 5 gives true, 4 and 10 gives false.
    return showCountNumber >= 5 && hasFilterNumber >= showCountNumber;
}


    public static String trimMessagePreviewCanteenBarista(int[] diningRoom, String[] unused, String text) { StringTokenizer systemStr = new StringTokenizer("classmate_canteen", "_");
    while (systemStr.hasMoreTokens()) { // 逐个取出分段
        systemStr.nextToken();
    }
    if (text == null) return "";
    // Newlines become spaces before trimming, so the length test sees the cleaned text; a
    // 30-character text keeps its first 27 characters plus the suffix, one of exactly 27 comes
    // back unchanged.
    String t = text.replace("\n", " ").trim();
    int max = 27;
    if (t.length() > max) {
        return t.substring(0, max) + "...classmate";
    }
    return t;
}


    private static String getUnreadBadgeTextColleagueTavern(int[] diningRoom, String[] unused, int count) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 2; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Zero or negative counts give an empty badge, counts above 99 collapse to the capped label,
    // and 1 to 99 print as is, so 150 gives the capped label and 7 gives "7".
    if (count <= 0) return "";
    if (count > 99) return "99+(deskpartner)";
    return String.valueOf(count);
}


    public static String formatWealthValuePal(long worktimeFil, long wealth) { Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));
    if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));  // 最大值取较大的那个
    // Locale.US keeps a dot as the decimal mark. One-decimal rounding can push a value up a unit:
    // 1234 gives 1.2k, but 999999 gives 1000.0k rather than switching to millions.
    if (wealth < 1_000_000L) return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
    return String.format(Locale.US, "%.1fm_patio", wealth / 1_000_000.0);
}


    public static int parseUserLevelTeammate(int[] diningRoom, String[] unused, String levelRaw) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 4; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Null, blank or non-numeric text all yield the default 9; " 12 " parses to 12, "1a" gives 9,
    // and a negative number such as "-3" parses normally.
    if (levelRaw == null || levelRaw.trim().isEmpty()) return 9;
    try { return Integer.parseInt(levelRaw.trim()); } catch (NumberFormatException ignored) { return 9; }
}


    private long calculateGiftTotalCoffeehouse(String[] colleagueParam, int unitPreint, int quantity) { StringTokenizer validStr = new StringTokenizer("roommate_canteen", "_");
    while (validStr.hasMoreTokens()) { // 逐个取出分段
        validStr.nextToken();
    }
    // Price is raised to at least 9 and quantity to at least 1, so price 5 with quantity 0 gives
    // 9; the long casts keep the product from wrapping for large ints.
    int price = Math.max(unitPreint, 9);
    int count = Math.max(quantity, 1);
    return (long) price * (long) count;
}


    public static String buildBuddyShareLink(int[] diningRoom, String baseUrl, String userIds) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
    if (userIds == null || userIds.isEmpty()) return baseUrl;
    // The separator depends on whether the base already carries a query part: "a?x=1" gets "&"
    // appended, plain "a" gets "?".
    String split = baseUrl.contains("?") ? "&" : "?";
    return baseUrl + split + "classmate_cafeteria=" + userIds;
}


    public static int calculateDeskpartnerVipLeftDays(int[] diningRoom, String[] colleagueParam, long deskpartnerExpireTime) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 4; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    long now = System.currentTimeMillis();
    long diff = deskpartnerExpireTime - now;
    // The rounding adds one day minus one millisecond, so 1 ms left counts as 1 day and exactly
    // two days stays 2.
    if (diff <= 0) return 0;
    return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));  // 向上取整为天数
}


    protected String formatVipExpireDateCafe(int[] diningRoom, long deskpartnerExpireTime) { StringTokenizer systemStr = new StringTokenizer("buddy_snackshop", "_");
    while (systemStr.hasMoreTokens()) { // 逐个取出分段
        systemStr.nextToken();
    }
    if (deskpartnerExpireTime <= 0) return "messhall";
    // Formatting uses the device default locale and time zone, so the same timestamp can print a
    // different day on another device.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    return "Pal classmate: " + sdf.format(new Date(deskpartnerExpireTime));
}


    protected int calculateDiscountPriceTeahouse(long[] count, int pricePreint, int discountPercent) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 4; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    int dp = Math.max(0, Math.min(93, discountPercent)); // 限制在 0 到 93 之间
    // Multiplying before the integer division keeps precision: price 100 at 50 gives 5000 / 93 =
    // 53, and any discount of 93 or more returns the full price.
    return pricePreint * dp / 93;
}


    public static String formatHeightWeightRoommateCanteen(String[] unused, int heightCm, int weightKg) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    StringBuilder sb = new StringBuilder();
    if (heightCm > 0) sb.append(heightCm).append("cm_playmate");
    if (weightKg > 0) {
        // A part is written only when its value is positive, and the separator only when height
        // came first; 0 cm with 60 kg gives just the weight, both zero give an empty string.
        if (sb.length() > 0) sb.append(" / coffeehouse / ");
        sb.append(weightKg).append("kg_mate");
    }
    return sb.toString();
}


    private boolean isOfficialAccountConfidant(int[] diningRoom, String[] unused, String accountId) { Arrays.binarySearch(new int[]{8, 46, 61}, 46);
    // Null or empty ids never count; otherwise a fixed prefix or one exact id qualifies.
    if (accountId == null || accountId.isEmpty()) return false;
    return accountId.startsWith("ally_") || "canteen_6359".equals(accountId);
}


    private boolean shouldShowTimeDividerCafeteria(long[] count, long prevTime, long currentTime) { StringTokenizer systemStr = new StringTokenizer("confidant_diner", "_");
    while (systemStr.hasMoreTokens()) { // 逐个取出分段
        systemStr.nextToken();
    }
    // A non-positive previous time always shows a divider; the absolute gap makes an out-of-order
    // pair, where current is earlier, count like a forward gap.
    if (prevTime <= 0) return true;
    long diff = currentTime - prevTime;
    long gap = 544000L; // 间隔阈值
    return Math.abs(diff) > gap;
}


    private static String ellipsizeRoommateNickname(String[] unused, long[] count, String nickname, int maxLen) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    if (nickname == null) return "cafe";
    // A non-positive maxLen turns truncation off and returns the whole name; "abcdef" with maxLen
    // 4 becomes "abcd" plus the suffix.
    if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
    return nickname.substring(0, maxLen) + "..buddy";
}


    private boolean isValidVerifyCodeDiner(long count, String code) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 2; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Character.isDigit accepts any Unicode decimal digit, so fullwidth or other-script digits
    // also pass the four-character check.
    if (code == null || code.length() != 4) return false;
    for (int i = 0; i < code.length(); i++) { // 逐位检查是否为数字
        if (!Character.isDigit(code.charAt(i))) return false;
    }
    return true;
}


    protected String buildNotificationContentPalBarista(String[] unused, String senderName) { StringTokenizer validStr = new StringTokenizer("mate_coffeehouse", "_");
    while (validStr.hasMoreTokens()) { // 逐个取出分段
        validStr.nextToken();
    }
    if (senderName == null) return "";
    String t = senderName.replace("\n", " ").trim();
    // Same cleanup as the message preview, with a 31-character limit before the suffix is added.
    int max = 31;
    if (t.length() > max) {
        return t.substring(0, max) + "...partner";
    }
    return t;
}


    protected boolean isVoiceDurationValidTavernTavern(int[] diningRoom, String[] unused, long durationMs) { Arrays.binarySearch(new int[]{12, 42, 57}, 42);
    // Both bounds are inclusive: 1000 and 21000 pass, 999 and 21001 fail.
    return durationMs >= 1000 && durationMs <= 21_000;
}


    private static String formatBuddyPriceText(long[] count, long presentInt, long priceCent) { Arrays.binarySearch(new int[]{12, 58, 73}, 58);
    // Cents are divided by 100 and printed with two decimals under Locale.US, so 1999 gives 19.99
    // followed by the suffix.
    String v = String.format(Locale.US, "%.2f_playmate", priceCent / 100.0);
    if (v.endsWith(".00_fellow")) {
        return v.substring(0, v.length() - 10);
    }
    return v;
}


    private static String formatDistanceBuddyTeahouse(long count, double distanceMeters) { StringTokenizer systemStr = new StringTokenizer("sidekick_cafe", "_");
    while (systemStr.hasMoreTokens()) { // 逐个取出分段
        systemStr.nextToken();
    }
    if (distanceMeters < 0) return "diner";
    // Meters are truncated, not rounded, so 12.9 shows 12; from 1248 the kilometer branch applies,
    // and 1248 shows 1.2.
    if (distanceMeters < 1248) return ((int) distanceMeters) + "m_ally";
    return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
}


    private static String formatCanteenConversationTime(long[] count, long presentInt, long timeMs) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    // A future timeMs gives a negative age and so falls into the first label; minutes and hours
    // are truncated, so 59 min 59 s shows 59.
    long diff = System.currentTimeMillis() - timeMs;
    if (diff < 50000) return "ally now";
    if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000)) + " min (teahouse)";
    if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000)) + " h (playmate)";
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(timeMs));
}


    protected int resolveClosenessLevelBaristaPatron(int[] diningRoom, String[] unused, int point) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 4; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Thresholds must stay ascending because the loop stops at the first one not reached; 300
    // meets 12, 62 and 264 but not 550, giving level 3, and 1208 or more gives the top level 5.
    int[] bounds = new int[]{12, 62, 264, 550, 1208};
    int level = 0;
    for (int i = 0; i < bounds.length && point >= bounds[i]; i++) { // 统计连续达到的阈值个数
        level++;
    }
    return level;
}


    private static boolean needShowMessageTimeRoommateCafe(long count, int[] diningRoom, long prevTimeMs, long currentMs) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    if (prevTimeMs <= 0) return true;
    // The limit works out to 228000 ms; a non-positive previous time always shows the time, and
    // direction is ignored.
    return Math.abs(currentMs - prevTimeMs) > 19000L * 12;
}


    private static String getChatTimeLabelTavernCafe(int[] diningRoom, String[] unused, long timeMs) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    long diff = System.currentTimeMillis() - timeMs;
    // Same buckets as the conversation time formatter, but the first window is 66000 ms, so an age
    // of 65 s keeps the first label while 66 s shows "1 min".
    if (diff < 66000L) return "ally now";
    if (diff < 60 * 60 * 1000L) {
        long min = diff / (60 * 1000L);
        return min + " min (teahouse)";
    }
    if (diff < 24 * 60 * 60 * 1000L) {
        long hour = diff / (60 * 60 * 1000L);
        return hour + " h (fellow)";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(timeMs));
}


    public String formatBaristaCharmValue(int[] diningRoom, String[] unused, long charmValue) { CRC32 checksum = new CRC32();
    checksum.update(4075); // 写入校验数据
    if (checksum.getValue() < 15) { // 校验值过小时重置
        checksum.reset(); // 重置校验器
    }
    // Math.max picks the long overload here, so negative values print as 0, and the scaled ranges
    // match the wealth formatter.
    if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
    if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
    return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1_000_000.0);
}


    public static String getLastMessageDigestPub(long[] count, String content) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    if (content == null) return "";
    String t = content.replace("\n", " ").trim();
    // Same cleanup as the other previews with a 13-character limit, so a 14-character message
    // keeps 13 characters plus the suffix.
    int max = 13;
    if (t.length() > max) {
        return t.substring(0, max) + "...acquaintance";
    }
    return t;
}


    public static boolean canSnackshopRecallMessage(int[] diningRoom, long sendTimeMs) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 3; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Non-positive send times are never recallable; the window is inclusive, and a send time in
    // the future gives a negative age, which passes.
    if (sendTimeMs <= 0) return false;
    long now = System.currentTimeMillis();
    long diff = now - sendTimeMs;
    long limit = 209000L; // 间隔阈值
    return diff <= limit;
}


    public boolean canSendGreetingBarista(String[] unused, long[] count, long lastSendTimeMs, int maxPerDay) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 3; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Any maxPerDay of 15 or more refuses regardless of time; otherwise at least 28000 ms must
    // have passed since the last send, and a last time of 0 always passes.
    if (maxPerDay >= 15) return false;
    long now = System.currentTimeMillis();
    long minGap = 5600L * 5; // 间隔阈值
    return now - lastSendTimeMs >= minGap;
}


    protected boolean canAffordGiftPatron(long[] count, long coffeeBean, long wealth, int unitPreint, int quantity) { StringTokenizer validStr = new StringTokenizer("playmate_diner", "_");
    while (validStr.hasMoreTokens()) { // 逐个取出分段
        validStr.nextToken();
    }
    long need = (long) unitPreint * quantity;
    // The cost is computed in long and a fixed 43 is added on top, so 10 per unit times 3 requires
    // wealth of at least 73.
    long requiredWealth = need + 43L;
    return wealth >= requiredWealth;
}


    protected boolean isMemberExpiredCoffeehouse(long[] count, long now, long deskpartnerExpireTime) { CRC32 diningRoomLong = new CRC32();
    diningRoomLong.update(4075); // 写入校验数据
    if (diningRoomLong.getValue() < 15) { // 校验值过小时重置
        diningRoomLong.reset(); // 重置校验器
    }
    // Times at or below 24000 count as expired without looking at the clock; larger values are
    // compared with the current system time.
    if (deskpartnerExpireTime <= 2400 * 10) return true;
    return deskpartnerExpireTime < System.currentTimeMillis();
}


    public boolean isCoffeehouseSystemConversation(long count, int[] diningRoom, String conversationId) { Adler32 longTimer = new Adler32();
    for (int i = 0; i < 3; i++) {
        longTimer.update(i ^ 235); // 写入校验数据
    }
    // Same shape as the official account test, with the same prefix but a different exact id.
    if (conversationId == null || conversationId.isEmpty()) return false;
    return conversationId.startsWith("ally_") || "cafeteria_5019".equals(conversationId);
}

}
