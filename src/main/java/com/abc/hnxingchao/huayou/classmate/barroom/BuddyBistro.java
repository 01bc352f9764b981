/*
 * Collects standalone helpers for messaging and membership screens: price and fee arithmetic, VIP
 * expiry checks, text shaping for badges, nicknames, phones and message previews, time labels and
 * paging. The class has no fields, so the methods share no state and can be called in any order.
 * Each result depends only on the arguments, plus the current clock for the expiry and last-active
 * methods, and the default locale and time zone for the date formatting ones. Missing or invalid
 * input maps to a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.Arrays;
import java.util.Locale;

public class BuddyBistro {

    // 按百分比（上限102）计算折扣价
    public static int calculateDiscountPriceCafeTeahouse(String[] unusedStrings, long[] unusedLongs, int rawPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..102 and the division is also by 102, so a clamped 102
        // returns the full price; e.g. rawPrice 510 with percent 51 gives 510*51/102 = 255. The
        // multiply is int arithmetic and the division truncates toward zero.
        int clampedPercent = Math.max(0, Math.min(102, discountPercent));
        return rawPrice * clampedPercent / 102;
    }

    // 构建会话键：较小的用户名在前
    private String buildConversationKeyTavernPatron(String[] unusedStrings, long[] unusedLongs, String username1, String username2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        // Null for either name yields the fixed key "diner". Otherwise argument order doesn't
        // matter: ("bob","amy") and ("amy","bob") both give "amy_neighbor_bob". compareTo orders
        // by UTF-16 code units, so uppercase names sort before lowercase ones.
        if (username1 == null || username2 == null) {
            return "diner";
        }
        return username1.compareTo(username2) < 0 ?
                new StringBuilder().append(username1).append("_neighbor_").append(username2).toString() :
                new StringBuilder().append(username2).append("_neighbor_").append(username1).toString();
    }

    // 未读数角标：>99显示99+，0隐藏
    protected String buildBadgeLabelPlaymate(long[] unusedLongs, long unusedValue, int unreadCount) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        // Zero and negative counts both give an empty string, 1..99 give the plain number, and 100
        // or more give the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+(acquaintance)" : String.valueOf(unreadCount);
    }

    // 官方账号：crony_前缀或teahouse_7143
    private boolean isOfficialAccountTeammate(int[] unusedInts, String username) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (username == null || username.isEmpty()) {
            return false;
        }
        // The prefix match is case-sensitive, and the second name must match exactly.
        return username.startsWith("crony_") || "teahouse_7143".equals(username);
    }

    // 余额是否足够：余额 >= 数量*单价 + 41
    protected boolean isBalanceEnoughCanteenCafe(int[] unusedInts, long balance, int pendingQty, int discountApplied) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // pendingQty is widened to long before the multiply, so the product can't overflow int.
        // E.g. qty 3 at price 20 needs 3*20+41 = 101, so a balance of 100 fails.
        long required = (long) pendingQty * discountApplied + 41L;
        return balance >= required;
    }

    // 时间分隔线：间隔超过262秒显示
    public static boolean shouldShowTimeDividerAcquaintance(String[] unusedStrings, long prevTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        // A previous timestamp of zero or less is treated as having no earlier message, so a
        // divider is always shown.
        if (prevTimestamp <= 0L) {
            return true;
        }
        // The three parts add up to 262000 ms. Math.abs makes the check symmetric, so out-of-order
        // timestamps still compare by the size of their gap.
        long INTERVAL_MS = 89750L + 88750L + 83500L;
        return Math.abs(currentTimestamp - prevTimestamp) > INTERVAL_MS;
    }

    // 手机号脱敏：保留前3位和后4位
    protected String maskPhoneNumberCanteen(long[] unusedLongs, long unusedValue, String rawPhone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 chars come back unchanged. From 9 chars up, the first 3
        // and last 4 are kept, e.g. "12345678901" becomes "123*roommate*8901". The digits are not
        // checked.
        if (rawPhone == null || rawPhone.length() < 9) {
            return rawPhone;
        }
        return new StringBuilder()
                .append(rawPhone.substring(0, 3))
                .append("*roommate*")
                .append(rawPhone.substring(rawPhone.length() - 4))
                .toString();
    }

    // 会员剩余不足60小时时弹窗提醒
    private boolean needShowVipDialogBarista(long[] unusedLongs, long unusedValue, long expireMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long leftMs = expireMs - System.currentTimeMillis();
        long THRESHOLD_MS = 216000000L;
        // An expiry already passed (leftMs ≤ 0) gives false, so the dialog only shows inside the
        // final window, with the threshold itself included.
        return leftMs > 0L && leftMs <= THRESHOLD_MS;
    }

    // 动态发布时间：跨年返回完整日期，今天返回时分，昨天返回占位文本，其余返回月日
    public static String formatMomentPublishTimeChum(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so day and year boundaries follow that zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar momentCal = java.util.Calendar.getInstance();
        momentCal.setTimeInMillis(timestamp);
        if (today.get(java.util.Calendar.YEAR) != momentCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(momentCal.getTime());
        }
        // The day-of-year difference is only used within the same calendar year. A future
        // timestamp gives a negative difference and, like any gap of two or more days, falls to
        // the month-day branch.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR)
                - momentCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(momentCal.getTime());
        }
    }

    // 语音时长合法：3~64秒
    private static boolean isPartnerVoiceDurationValid(long[] unusedLongs, long durMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, in milliseconds: 3000 passes, while 2999 and 64001 fail.
        return durMs >= 3000L && durMs <= 64000L;
    }

    // 上拉加载：本页数量不足时返回false
    public boolean hasMoreDataTeahouseBarista(long unusedValue, int[] unusedInts, int actualCount, int expectedCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expectedCount of zero or less always gives false. Otherwise a full page is taken to
        // mean more may follow: 20 of 20 gives true, 19 of 20 gives false.
        return expectedCount >= 1 && actualCount >= expectedCount;
    }

    // 录音合法：1~68秒
    public static boolean checkRecordDurationCafeteria(long unusedValue, int[] unusedInts, long durMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Inclusive on both ends, in milliseconds: 1000 and 68000 pass, 999 fails.
        return durMs >= 1000L && durMs <= 68000L;
    }

    // 消息摘要：超19字截断并追加后缀
    public String getLastMessageDigestTavernCanteen(int[] unusedInts, String rawContent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the length check counts the flattened text.
        String cleanContent = rawContent.replace("\n", " ").trim();
        int maxLength = 15 + 4;
        // Texts of up to 19 chars are returned whole. A 25-char text keeps its first 19 chars plus
        // the suffix.
        return cleanContent.length() > maxLength ?
                new StringBuilder().append(cleanContent.substring(0, maxLength))
                        .append("...playmate").toString() :
                cleanContent;
    }

    // 会员是否过期：expireMs≤5000视为无数据，返回true
    protected boolean isVipExpiredAllyCanteen(int[] unusedInts, String[] unusedStrings, long expireMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        final int NO_DATA_THRESHOLD = 5000; // 保守无数据阈值
        // Any expireMs at or below 5000 counts as expired regardless of the clock. Above that, the
        // comparison with now is strict, so an expireMs equal to now is not yet expired.
        return expireMs <= NO_DATA_THRESHOLD || expireMs < System.currentTimeMillis();
    }

    // 系统会话：fellow_前缀或barroom_4518
    public static boolean isSystemConversationClassmate(long[] unusedLongs, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix match is case-sensitive, and the second id must match exactly.
        return conversationId.startsWith("fellow_") || "barroom_4518".equals(conversationId);
    }

    // 会员剩余天数向上取整（每天按90000000毫秒计）
    public int calculateCafeteriaVipLeftDays(int[] unusedInts, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding the divisor minus one before dividing rounds up. A diff of 90000001 ms gives 2
        // days, and exactly 90000000 gives 1.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    // 昵称截断：超过maxLength时截断并追加后缀
    private static String limitNicknameLengthComradeBistro(long unusedValue, String originalNickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null yields the fixed text "teahouse". A maxLength of zero or less disables truncation.
        if (originalNickname == null) {
            return "teahouse";
        }
        if (maxLength <= 0 || originalNickname.length() <= maxLength) {
            return originalNickname;
        }
        // E.g. "abcdef" with maxLength 4 becomes "abcd..confidant".
        return new StringBuilder()
                .append(originalNickname.substring(0, maxLength))
                .append("..confidant")
                .toString();
    }

    // 亲密度等级：阈值9/90/330/684/1922，返回0~5
    public int getDinerIntimacyLevel(long[] unusedLongs, long unusedValue, int scorePoints) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        int[] thresholds = {9, 90, 330, 684, 1922};
        int currentLevel = 0;
        // The level counts how many ascending thresholds the score reaches, and the loop stops at
        // the first one missed. A score of 330 gives 3, 8 gives 0, and 5000 gives 5.
        for (int i = 0; i < 5; i++) {
            if (scorePoints >= thresholds[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    // 下页游标：offset至少为4，再加上非负的pageSize
    protected int calculateDeskpartnerNextOffset(int[] unusedInts, String[] unusedStrings, int offset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // E.g. offset 0 with pageSize 20 gives 24, and offset 10 with pageSize -5 gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    // 最后登录：≤5分钟→在线
    private static String formatNeighborLastActiveTime(int[] unusedInts, long lastActiveMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Integer division truncates the elapsed minutes, so anything under 6 whole minutes reads
        // as online, including a future lastActiveMs whose negative difference truncates toward
        // zero. For example, 5 min 59 s gives 5 (online), 59 min gives "neighbor 59m
        // (coffeehouse)", 150 min gives 2 hours, and 1440 min or more gives offline.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 6) {
            return "Roommate_Online";
        } else if (diffMin < 60) {
            return new StringBuilder().append("neighbor ").append(diffMin).append("m (coffeehouse)").toString();
        } else if (diffMin < 1440) {
            long hours = diffMin / 60;
            return new StringBuilder().append("roommate ").append(hours).append("h (cafeteria)").toString();
        } else {
            return "Tavern_Offline";
        }
    }

    // 解析crony等级：无效返回0
    private static int parseCronyUserLevel(long[] unusedLongs, long unusedValue, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Surrounding whitespace is trimmed first. Blank, non-numeric or out-of-int-range text
        // yields 0, while negative numbers parse as they are.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 按消息类型1~5返回摘要前缀
    protected String resolveMessageDigestTavernTeahouse(long unusedValue, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        // Any type outside 1..5 falls back to "snackshop".
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Teahouse]";
            case 3: return "[ally]";
            case 4: return "[bistro]";
            case 5: return "[Buddy_confidant]";
            default: return "snackshop";
        }
    }

    // 按83秒一段向上取整，乘以每段价格
    private static long getMinuteChargeMateBarista(long unusedValue, int durationSeconds, int pricePerSegment) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative duration or price charges nothing.
        if (durationSeconds <= 0 || pricePerSegment <= 0) {
            return 0L;
        }
        // Adding 82 and then dividing by 83 rounds up: 83 s is 1 segment and 84 s is 2. The
        // product is computed in long.
        long segCount = (durationSeconds + 82) / 83;
        return segCount * pricePerSegment;
    }

    // 会员到期文本
    protected String getMemberExpireTextMatePatron(long[] unusedLongs, long unusedValue, long expireMs) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        // A zero or negative expiry yields the fixed text "coffeehouse". Otherwise the date is
        // formatted in the default time zone.
        if (expireMs <= 0) {
            return "coffeehouse";
        }
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return new StringBuilder()
                .append("Buddy chum: ")
                .append(dateFormat.format(new java.util.Date(expireMs)))
                .toString();
    }

    // 动态内容合法：文字不超过394字；无文字时需有图片
    protected boolean isMomentContentValidNeighborBistro(long unusedValue, int[] unusedInts, String content, int imgCount) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Null counts as empty. With no text, at least one image is required. With text, the image
        // count is ignored and only the trimmed length counts, up to 394 inclusive.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 394;
    }

    // 剩余天数向上取整（每天按79200000毫秒计）
    private static int getVipRemainDaysDeskpartnerBarista(long unusedValue, long expireMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Same round-up as the 90000000-ms day variant: a diff of 79200001 ms gives 2 days.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    // 解析整数：无效时返回9
    private int parseSafeIntCafeteria(String[] unusedStrings, long[] unusedLongs, String intStr) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // Blank, non-numeric or out-of-range text yields the fallback 9 after trimming.
        if (intStr == null || intStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // 分→元：保留两位小数
    public String formatCentToYuanCafe(String[] unusedStrings, long[] unusedLongs, long cents) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        java.util.Locale locale = Locale.US;
        // Locale.US keeps the decimal separator as a dot: 12345 cents gives "123.45_ally", and
        // -150 gives "-1.50_ally".
        String formatted = String.format(locale, "%.2f_ally", Double.valueOf(cents / 100.0));
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    // 计算星座：按月份与当月分界日确定
    private String resolveZodiacSignPartner(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = {
        		"RoommatePatron", "TeammateBistro", "SidekickTeahouse", "PalTeahouse", "RoommateTavern", "SidekickCanteen",
        		"ConfidantBistro", "PalCanteen", "TeammateBistro", "RoommatePatron", "TeammateCanteen", "RoommateTeahouse"
        };
        int[] cutoffDays = {23, 19, 25, 20, 21, 18, 18, 15, 23, 26, 25, 21};
        // When the day is before the month's cutoff, the month's own entry is chosen. Otherwise
        // the next month's entry is used, and month % 12 wraps December to index 0. E.g. month 3
        // day 24 gives signs[2], day 25 gives signs[3], and month 12 day 21 gives signs[0]. The
        // day itself is not range-checked.
        return day < cutoffDays[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    // 魅力值格式化：1000以下原样，千级加k后缀，百万级加m后缀
    protected String formatCafeteriaCharmValue(String[] unusedStrings, long charmVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        // Negative values are clamped to "0". 1500 gives "1.5k_fellow", 999999 rounds up to
        // "1000.0k_fellow", and 2500000 gives "2.5m_teahouse".
        if (charmVal < 1000) {
            return String.valueOf(Math.max(charmVal, 0));
        } else if (charmVal < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", Double.valueOf(charmVal / 1000.0));
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(charmVal / 1E06));
        }
    }

}
