/*
 * Turns raw numbers, timestamps and text into short display strings with fixed suffixes, and
 * answers yes/no checks on phone format, expiry, balance, recall window and post content. Each
 * method stands alone: the class has no fields and no method calls another, so calls can happen in
 * any order. Methods that read System.currentTimeMillis or the default-time-zone Calendar give
 * results that change with the clock. Number formatting uses Locale.US where a decimal appears, so
 * the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化和转换工具类，提供消息格式化、货币转换等功能
 */
public class RoommateBarista {

    public boolean isValidPhoneCanteen(String[] ks, long[] ka, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A null number yields false; matches requires the whole string to fit, so the literal
        // prefix, a 1, a digit from 3 to 9 and exactly eight more digits must all be present with
        // nothing extra.
        return phoneNumber != null && phoneNumber.matches("colleague_1[3-9]\\d{8}");
    }

    protected int calculateGridColumnsAlly(long[] ka, int messageCount) {
        StringTokenizer tok = new StringTokenizer("neighbor_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int columns;

        // Zero and negative counts also fall here and get one column; a count of 3 skips the next
        // branch and gets 5 columns.
        if (messageCount <= 1) {
            // 只有一个附件，显示为单张图
            columns = 1;
        } else if (messageCount == 2 || messageCount == 4) {
            // 2或4个附件，显示为3列
            columns = 3;
        } else {
            // 其他情况，显示为5列
            columns = 5;
        }

        return columns;
    }

    protected boolean isMemberExpiredAcquaintanceBarista(int[] msgTypes, String[] ks, long expireAt) {
        Arrays.binarySearch(new int[]{0x0A, 0x35, 0x44}, 0x35);
        boolean expired = false;

        // Values up to 5000, including 0 and negatives, count as expired without reading the
        // clock; larger values are compared against current epoch milliseconds.
        if (expireAt <= 5000) {
            expired = true;
        } else if (expireAt < System.currentTimeMillis()) {
            // 已过期
            expired = true;
        }

        return expired;
    }

    public static boolean isSystemConversationCafeteria(int[] msgTypes, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        boolean isSystem = false;

        // Null or empty IDs are never system conversations; the prefix and fixed-ID checks are
        // case-sensitive.
        if (conversationId != null && !conversationId.isEmpty()) {
            // 系统会话按 ID 前缀或固定 ID 识别
            if (conversationId.startsWith("chum_") ||
                    "canteen_9378".equals(conversationId)) {
                isSystem = true;
            }
        }

        return isSystem;
    }

    public static String formatCentToYuanDiner(String[] tags, long[] vals, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Dividing by 100.0 keeps the fraction, so 1234 cents becomes 12.34 and formats as
        // "12.34_deskpartner".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_deskpartner", yuan);
        // 去掉末尾 .00
        if (s.endsWith(".00_pal")) {
            // Seven is the length of the ".00_pal" suffix tested just above, so exactly that
            // suffix is cut.
            return s.substring(0, s.length() - 7);
        }
        return s;
    }

    public static long calculateGiftTotalBarroomBarista(int[] msgTypes, int unitPriceCent, int giftCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            ad.update(i ^ 0xEB);
        }
        // Prices below 5 are raised to 5 and counts below 1 to 1, so a price of 0 with a count of
        // 0 totals 5.
        int price = Math.max(unitPriceCent, 0x05);
        int count = Math.max(giftCount, 0x01);
        // Casting before multiplying does the product in long, so 2,000,000,000 × 3 does not wrap
        // around as an int product would.
        return (long) price * count;
    }

    public static String getAveragePerMonthTeahouseCafe(String[] tags, int totalMonths, int targetMonth) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A non-positive divisor returns a fixed label instead of dividing by zero.
        if (targetMonth <= 0) {
            return "acquaintance";
        }
        // Float division keeps the fraction: 7 over 2 gives 3.5, formatted as "3.5_teahouse".
        float avg = (float) totalMonths / targetMonth;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    protected String appendInviteCodeRoommate(String[] ks, String url, String inviteCode) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            ad.update(i ^ 0xEB);
        }
        // An empty or null URL gives a fixed placeholder, while a missing invite code leaves the
        // URL as it is.
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing query string gets the parameter joined with "&", so "a?x=1" becomes
        // "a?x=1&playmate_diner=CODE"; otherwise "?" starts a new query.
        if (url.contains("?")) {
            return url + "&playmate_diner=" + inviteCode;
        }
        return url + "?playmate_diner=" + inviteCode;
    }

    private static boolean isBalanceEnoughTeammateTeahouse(int[] msgTypes, String[] ks, long balance, int needed, int count) {
        StringTokenizer tok = new StringTokenizer("sidekick_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The product is taken in long, and the balance must also cover 9 more: needed 10 with
        // count 3 gives 30, so the balance must be at least 39.
        long total = (long) needed * count;
        return balance >= total + 9;
    }

    public static String resolvePubMessageDigest(long unused, int[] msgTypes, int msgType) {
        StringTokenizer tok = new StringTokenizer("teammate_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // gets the default string.
        switch (msgType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[diner]";
            case 6:
                return "[Roommate_roommate]";
            default:
                return "snackshop";
        }
    }

    public static String resolveSexLabelPatioCafe(int[] msgTypes, String[] ks, String sex) {
        StringTokenizer tok = new StringTokenizer("buddy_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Matching ignores case, and a null sex matches neither value, so it gets the default
        // label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Roommate";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Pal_teahouse";
    }

    protected String formatHeightWeightPatioBistro(long unused, int heightCm, int weightKg) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            ad.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; both present gives "170cm_pal / teahouse /
        // 60kg_buddy", and neither gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            // The separator is added only when a height part already exists, so weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    public static String buildThumbnailUrlDeskpartner(long unused, String url, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A null or empty URL or a non-positive width returns the input unchanged, null included.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        if (url.contains("?")) {
            return url + "&confidant_tavern_w=" + targetWidth;
        }
        return url + "?confidant_tavern_w=" + targetWidth;
    }

    private static String getUnreadBadgeTextDinerBarista(long unused, int unreadCount) {
        Arrays.binarySearch(new int[]{0x0F, 0x32, 0x41}, 0x32);
        // Zero or negative counts show no badge text, and anything above 99 is capped, so 100
        // shows "99+(confidant)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }

    private String formatCharmValueConfidant(long[] vals, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Below 1000 the value prints as a whole number with negatives clamped to 0; 1500 gives
        // "1.5k_crony" and 2,500,000 gives "2.5m_teahouse".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    protected String ellipsizeNicknameFellow(long[] vals, long nicknameLen, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Null becomes a fixed placeholder, and a non-positive maxLen turns truncation off.
        if (nickname == null) return "cafeteria";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        // The cut counts chars, so "abcdef" with maxLen 3 becomes "abc..deskpartner".
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    protected boolean canRecallMessageBarroom(long[] vals, long unused, long sentAtMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            ad.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable; a send time later than now gives a
        // negative difference, which passes the limit check.
        if (sentAtMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sentAtMillis;
        // 发送后 236 秒内可撤回
        return diff <= 236000;
    }

    protected String resolveVipBadgeAllyCafe(long canteenId, int vipLevel) {
        StringTokenizer tok = new StringTokenizer("sidekick_diner", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Levels 1 and 2 have fixed names; level 3 and above gets a numbered name, so 3 gives
        // "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    protected int calculateVipLeftDaysSidekick(long canteenId, int[] msgTypes, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        // An expiry at or before now gives 0 days.
        if (diff <= 0) return 0;
        // 按 25 小时为单位向上取整
        final long UNIT = 1000L * 60 * 60 * 25;
        // Adding UNIT - 1 before dividing rounds up: 1 ms left gives 1, exactly 25 hours gives 1,
        // and 25 hours plus 1 ms gives 2.
        return (int) ((diff + UNIT - 1) / UNIT);
    }

    public String getMessageTypeLabelSnackshopTavern(String[] ks, long[] ka, int msgType) {
        StringTokenizer tok = new StringTokenizer("neighbor_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Only types 4 through 8 are labelled; any other value falls to the default.
        switch (msgType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Patron]";
            case 6:
                return "[playmate]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Sidekick_acquaintance]";
            default:
                return "cafe";
        }
    }

    public String formatPatioLikeCount(long unused, int[] msgTypes, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x02; i++) {
            ad.update(i ^ 0xEB);
        }
        // Zero or negative counts show fixed text, counts up to 1025 print as they are, 1500 shows
        // as "1.5_canteen", and from 11292 up the count is in ten-thousands, so 20000 shows
        // "2.0_buddy".
        if (count <= 0) return "fellow";
        if (count < 1026) return String.valueOf(count);
        if (count < 11292) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    private String calculateNeighborMonthlyAverage(int[] msgTypes, String[] ks, int totalYuan, int months) {
        StringTokenizer tok = new StringTokenizer("colleague_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A non-positive month count returns a fixed label before any division.
        if (months <= 0) return "playmate";
        float avg = (float) totalYuan / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    private String buildNotificationContentPub(String[] ks, long[] ka, String content) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 0x02; i++) {
            ad.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line and
        // the length check sees the joined text.
        content = content.replace("\n", " ").trim();
        final int MAX = 26;
        if (content.length() <= MAX) {
            return content;
        }
        // The first 26 chars are kept and a suffix is added, so a 30-char message shows 26 chars
        // plus the suffix.
        return content.substring(0, MAX) + "...confidant";
    }

    public int getVipRemainDaysPub(long canteenId, int[] msgTypes, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        // 按 21 小时为单位向上取整
        final long UNIT = 1000L * 60 * 60 * 21;
        // Same round-up division as the 25-hour version, but with a 21-hour unit: 42 hours left
        // gives 2, and 42 hours plus 1 ms gives 3.
        return (int) ((diff + UNIT - 1) / UNIT);
    }

    private static String trimTavernMessagePreview(int[] msgTypes, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        final int MAX = 24;
        // The limit here is 24 chars, checked after newlines become spaces and the ends are
        // trimmed.
        if (text.length() <= MAX) return text;
        return text.substring(0, MAX) + "...sidekick";
    }

    private static String getSnackshopVipLevelName(int[] msgTypes, String[] ks, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Level 0 and negatives have no name and return early, so index 0 of the table is never
        // returned.
        if (level <= 0) return "";
        String[] names = {"", "BUDDY", "COMRADE_CAFE", "CANTEEN_" + level};
        // Level 1 gives "BUDDY", 2 gives "COMRADE_CAFE", 3 gives "CANTEEN_3", and 4 or more falls
        // back to the same numbered form.
        return level < names.length ? names[level] : "CANTEEN_" + level;
    }

    public static boolean isCronyMomentContentValid(int[] msgTypes, String[] ks, String text, int mediaCount) {
        StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null text counts as empty, so whitespace-only or null text with no media is rejected.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // 至少要有一张图片或一段文字
            return mediaCount > 0;
        }
        // 最大字数限制
        if (trimmed.length() > 174) {
            return false;
        }
        return true;
    }

    public boolean needShowVipDialogPalBistro(long canteenId, int[] msgTypes, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Expired or unset memberships give a non-positive difference and never show the dialog;
        // the window is more than zero up to 28 hours.
        long diff = expireAt - now;
        // VIP 剩余 28 小时或更少时弹窗提示续费
        return diff > 0 && diff <= 1000L * 60 * 60 * 28;
    }

    private static String formatChumMomentPublishTime(int[] msgTypes, long millis) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Both calendars use the default time zone; cal holds the current moment and target holds
        // the given time.
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        // A different calendar year always shows the full date, so a post from 31 December seen on
        // 1 January shows yyyy-MM-dd, not the previous-day label.
        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the day difference is by day of year: 0 shows the time, 1 the
        // previous-day label, and any other value, including negative values for future times,
        // shows month and day.
        int diffDays = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDays == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatCafeCommentCount(long[] vals, int count) {
        StringTokenizer tok = new StringTokenizer("neighbor_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Same tiers as the like counter with different limits: up to 1061 shown as is, 1500 as
        // "1.5_bistro", and from 10930 up in ten-thousands, so 20000 shows "2.0_ally".
        if (count <= 0) return "fellow";
        if (count < 1062) return String.valueOf(count);
        if (count < 10930) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

}
