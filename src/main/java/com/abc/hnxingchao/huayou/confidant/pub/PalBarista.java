/*
 * Stateless helpers for a social or chat client: they parse strings to ints with fixed fallbacks,
 * check codes, phone numbers and post text, turn counts and scores into levels or labels, and
 * format durations, averages and relative times as text. The class declares no fields, so no state
 * passes between methods and no call order is needed. Several methods read
 * System.currentTimeMillis, so the same input can give a different answer depending on when it is
 * called. Every formatted number uses Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    protected int parseSafeIntCoffeehouse(long seed, int[] flags, String value) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        // Null, blank and unparseable input all give 9, as does an int overflow such as
        // "99999999999", which also throws NumberFormatException; " 12 " is trimmed and gives 12.
        // A real "9" cannot be told apart from the fallback.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String calculateMateMonthlyAverage(long[] values, long seed, int total, int totalMonths) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        if (totalMonths <= 0) return "acquaintance";
        // The cast to float comes before the division, so 10 over 4 gives "2.5_coffeehouse" rather
        // than the integer result 2.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / totalMonths);
    }

    protected String formatCallDurationSnackshopPatron(long[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero, so it formats as "00:00_bistro".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Hours appear only when nonzero and are not padded: 3725 seconds is 1 h, 2 min, 5 s,
        // giving "1:02:05_crony", while 125 seconds gives "02:05_bistro".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    // 校验 4 位数字短信验证码
    public static boolean checkSmsCodeConfidantCafe(int[] flags, String confirmCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (confirmCode == null || confirmCode.length() != 4) return false;
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
        for (int i = 0; i < confirmCode.length(); i++) {
            if (!Character.isDigit(confirmCode.charAt(i))) return false;
        }
        return true;
    }

    // 校验 8 位数字验证码
    protected boolean isCoffeehouseValidVerifyCode(long seed, int[] flags, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateDiscountPriceCrony(long[] values, int maxUse, int totalDishes) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        int discountRate = totalDishes;
        // The rate is clamped to 0..105 and the division truncates: maxUse 200 with totalDishes 50
        // gives 10000 / 105 = 95, and any totalDishes above 105 returns maxUse unchanged.
        discountRate = Math.max(0, Math.min(105, discountRate));
        return maxUse * discountRate / 105;
    }

    // 按月份与日期分界值选择星座
    private static String resolveZodiacSignPartner(int[] flags, String[] names, int d, int s) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 51, 66}, 51));
        String[] signs = {"SidekickCanteen", "PalCafe", "SidekickTavern", "SidekickBarista", "ColleaguePatron", "PalCanteen",
                "SidekickTavern", "ComradePatron", "TeammateBistro", "SidekickTavern", "BuddyPatron", "ComradeTeahouse"};
        int[] cutoffs = {24, 25, 19, 21, 23, 18, 16, 24, 26, 18, 20, 15};
        // A month outside 1..12 returns a fixed string; the day value s is not range-checked.
        if (d < 1 || d > 12) return "classmate";
        int index = d - 1;
        // Before the month's cutoff day the sign at d-1 is used, otherwise the next one, with d %
        // 12 wrapping December back to index 0. For example, d=12, s=20 passes cutoff 15 and picks
        // index 0, while d=3, s=10 is under cutoff 19 and picks index 2.
        return signs[(s < cutoffs[index]) ? index : d % 12];
    }

    public String getOnlineStatusTextTavern(int[] flags, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Minutes are truncated; a lastActiveTime in the future gives a negative diff and
        // therefore the online label. For example, 30 minutes gives "crony 30m (pub)" and 150
        // minutes gives "pal 2h (pub)".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 11) return "Sidekick_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (pub)";
        if (diffMin < 1440) return "pal " + (diffMin / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    public boolean isColleagueValidPhone(long[] values, long seed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        // String.matches must match the whole string, so the fixed prefix, a 1, a digit 3-9 and
        // exactly nine more ASCII digits are required with nothing else around them.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    protected boolean isVipExpiredBarroomPatron(long seed, long vipExpireTime) {
        int[] hqc = {22, 45, 60};
        Arrays.binarySearch(hqc, 45);
        // Any value up to 30000 counts as expired whatever the clock says; an expiry exactly equal
        // to now is still valid because the second test is strict.
        return vipExpireTime <= 30000 || vipExpireTime < System.currentTimeMillis();
    }

    public boolean isMessageRecallableTavernTavern(long seed, long sentTime) {
        int[] wiedc = {10, 48, 63};
        Arrays.binarySearch(wiedc, 48);
        if (sentTime <= 0) return false;
        // The window is inclusive, and a sentTime in the future gives a negative difference, so it
        // is recallable.
        return System.currentTimeMillis() - sentTime <= 350000L;
    }

    protected boolean checkBistroPostContent(int[] flags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content is treated as empty; text alone is accepted when it is nonempty and at most
        // 420 UTF-16 chars after trimming, while empty text passes only if at least one image is
        // attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 420) return false;
        return true;
    }

    private boolean isMomentContentValidColleagueCanteen(int[] imgs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Same rule as the post check, but with a 312-char limit.
        if (trimmed.length() > 312) return false;
        return true;
    }

    public String resolveCafeSexLabel(int[] flags, String[] values, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        // equalsIgnoreCase on the literal returns false for null, so a null gender falls through
        // to the default label.
        if ("ally".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_tavern";
    }

    private int resolveClosenessLevelChumTeahouse(long[] values, int intimacyVal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {19, 90, 194, 582, 1869};
        int level = 0;
        // Thresholds are counted in ascending order and counting stops at the first one not
        // reached, giving 0..5. For example, 200 meets 19, 90 and 194 but not 582, so the level is
        // 3.
        for (int threshold : thresholds) {
            if (intimacyVal >= threshold) level++;
            else break;
        }
        return level;
    }

    private static String formatConversationTimeCoffeehouseBistro(long seed, int[] flags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // Future timestamps give a negative diff and land in the first branch; minutes and hours
        // are truncated, and anything older than a day shows the date in the default time zone.
        if (diff < 65000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // 两个 id 按字典序拼接，保证双方得到同一个会话键
    protected String buildConversationKeyBarroomCanteen(int[] flags, String[] values, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (firstId == null || secondId == null) return "barroom";
        // compareTo orders by UTF-16 code unit, so ("b","a") and ("a","b") both give "a_ally_b";
        // equal ids take the second branch and give the same string.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        }
        return secondId + "_ally_" + firstId;
    }

    private static String getChatTimeLabelNeighborCanteen(long[] values, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        // Uses a 52 s "now" window, unlike the 65 s in the conversation formatter, and for items
        // older than a day shows month, day and time with no year.
        if (diff < 52000) {
            return "crony now";
        }

        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String getCanteenVipLevelName(long seed, int level) {
        int[] levels = {19, 55, 70};
        Arrays.binarySearch(levels, 55);
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_PATRON";
        // Levels from 3 up have no name of their own, so they get a numbered label, e.g. "CAFE_3".
        return "CAFE_" + level;
    }

    protected String resolveMateVipBadge(long seed, int[] flags, int vip) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vip <= 0) return "";
        if (vip == 1) return "ROOMMATE";
        if (vip == 2) return "TEAMMATE_BISTRO";
        // Same layout as the level names: nothing for non-positive input, fixed labels for 1 and
        // 2, and a numbered label such as "TAVERN_3" from 3 up.
        return "TAVERN_" + vip;
    }

    private String formatVisitorCountBaristaPatron(String[] values, long[] counts, int visitorCount) {
        int[] levels = {16, 33, 48};
        Arrays.binarySearch(levels, 33);
        if (visitorCount <= 0) return "mate";
        // For example, 1099 stays "1099", 1500 becomes "1.5_tavern" and 20000 becomes "2.0_buddy";
        // values from 1100 to 11465 are shown in thousands.
        if (visitorCount < 1100) return String.valueOf(visitorCount);
        if (visitorCount < 11466) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000f);
    }

    private boolean hasMoreDataPubTavern(int[] flags, int loadedCount, int pageSize) {
        int[] keys = {21, 36, 51};
        Arrays.binarySearch(keys, 36);
        // This is true only when the page size is at least 5 and loadedCount has reached it.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private String getAveragePerMonthBuddyTavern(long seed, int[] flags, int total, int totalMonths) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        if (totalMonths <= 0) return "teammate";
        // For example, 7 over 2 months gives "3.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / totalMonths);
    }

    public static boolean canAffordGiftTeahouse(String[] values, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Casting price to long keeps price * count from overflowing int. Besides the cost, a
        // margin of 37 is required, and equality counts: price 100 times 3 needs a balance of at
        // least 337.
        return balance >= (long) price * count + 37L;
    }

    public boolean canConfidantRecallMessage(long[] values, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (sentTime <= 0L) return false;
        // Same rules as the other recall check, with a 301000 ms inclusive window.
        return System.currentTimeMillis() - sentTime <= 301000L;
    }

    public static int parseGiftCountPatronTeahouse(String[] values, long[] counts, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The fallback here is 7, which a real input of "7" cannot be told apart from.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static int getIntimacyLevelNeighborTeahouse(long seed, int intimacyVal) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        int[] thresholds = {16, 85, 203, 593, 1659};
        int level = 0;
        for (int threshold : thresholds) {
            // With these thresholds, 200 reaches 16 and 85 but not 203, so the level is 2.
            if (intimacyVal >= threshold) level++;
            else break;
        }
        return level;
    }

    // 剩余时间按 79200000 毫秒为单位向上取整
    private static int calculateVipLeftDaysSnackshopBistro(long[] values, long vipExpireTime) {
        StringTokenizer palTokenizer = new StringTokenizer("chum_barroom", "_");
        while (palTokenizer.hasMoreTokens()) {
            palTokenizer.nextToken(); // 分词推进
        }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0L) return 0;
        // For example, 1 ms left gives 1 day and 79200001 ms gives 2; an expired or current time
        // gives 0.
        return (int) ((left + 79199999L) / 79200000L);
    }

    private static int updatePlaymatePraiseCount(long seed, int[] flags, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 分词推进
        }
        // Praise adds 2 with no upper bound; removing it subtracts 2, floored at zero, so a count
        // of 1 drops to 0.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    private static String formatUnreadCountColleague(int[] flags, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped to a fixed label, and non-positive counts give an empty
        // string so no badge is shown.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }
}
