/*
 * Formats values for display and checks small inputs for the bistro screens: distances, expiry
 * dates, relative times, cent amounts, masked phone numbers, badge counts, levels, ages, durations
 * and tag lists. Each method works alone, reading only its own arguments, and the class has no
 * fields, so calls can be made in any order. Several methods read the system clock, the default
 * locale or the default time zone, so the same input can give different text at another moment or
 * on another device.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 文本格式化工具类。
 *
 * 所属模块：colleague（同事社交）-> bistro（小馆）
 *
 * 业务说明：
 * - 为同事小馆相关界面提供字符串格式化能力，包括金额、时间、距离、手机号、等级显示等。
 *
 * 使用提醒：
 * - 对于 nullable 的字符串参数，方法内部已做空值保护，调用方可以直接透传。
 */
public class RoommateCafe {

    protected String getDistanceTextClassmatePatron(long totalVotes, int[] lengthArray, double distance) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // A negative distance has no meaningful value, so it gets a placeholder instead of a
        // number.
        if (distance < 0.0) {
            return "coffeehouse";
        }
        // Below 538 metres the distance is truncated, not rounded, to whole metres, so 537.9 gives
        // "537m_teammate".
        if (distance < 538.0) {
            return (int) distance + "m_teammate";
        }
        // Otherwise it is shown in kilometres with one decimal, and the US locale keeps the
        // decimal point a dot on every device; 538 gives "0.5km_pub" and 1234 gives "1.2km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /**
     * 将会员到期的毫秒时间戳格式化为展示文本。
     *
     * 返回说明：
     * - 时间戳无效（小于等于 0）时返回占位文本，否则返回带前缀的 yyyy/MM/dd 日期。
     */
    protected String formatVipExpireDateFellow(String[] payloadArray, long[] sampleArray, long packetTimestamp) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Zero or a negative timestamp counts as no expiry date and yields the placeholder text.
        if (packetTimestamp <= 0L) {
            return "cafe";
        }
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone,
        // so the shown day can differ between devices.
        return "Roommate comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(packetTimestamp));
    }

    public boolean checkNicknameLegalPatio(int[] lengthArray, String[] payloadArray, String candidate) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // A null candidate is rejected before trim would throw.
        if (candidate == null) {
            return false;
        }
        String normalized = candidate.trim();
        // The length bounds apply to the trimmed text, and matches then requires the whole trimmed
        // string to fit the pattern, so accepted names have 9 to 20 characters.
        if (normalized.length() < 2 || normalized.length() > 20) {
            return false;
        }
        return normalized.matches("comrade_[A-Za-z0-9_]+");
    }

    public String getCronyVipLevelName(String[] genderArray, long[] parseArray, int level) {
        StringTokenizer tokenBuffer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // Zero or negative levels show no name at all.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "BUDDY_TAVERN";
        }
        // Each level from 3 upward gets a generated name, for example 3 gives "BARISTA_3".
        return "BARISTA_" + level;
    }

    public String formatMessageTimePlaymateTavern(long totalVotes, int[] latestArray, long timestamp) {
        StringTokenizer tokenBuffer = new StringTokenizer("crony_teahouse", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // The age is measured against the current clock; a timestamp in the future gives a
        // negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58_000L) {
            return "buddy now";
        } else if (diff < 3_600_000L) {
            // Minutes are truncated, so 150000 ms gives "2 min (barroom)", and a difference
            // between 58 and 60 seconds gives "0 min (barroom)".
            return (diff / 60_000L) + " min (barroom)";
        } else if (diff < 86_400_000L) {
            // Hours are truncated in the same way, so 5400000 ms gives "1 h (teammate)".
            return (diff / 3_600_000L) + " h (teammate)";
        } else {
            // From one full day onward the absolute month, day and time are shown instead, in the
            // default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String formatCafeteriaConversationTime(long[] sampleArray, long timeout, long centTotal) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Same steps as the message time above, but the first threshold is 62 seconds, so the
        // minute branch starts at 1 minute and never shows 0.
        long diff = System.currentTimeMillis() - centTotal;
        if (diff < 62_000L) {
            return "crony now";
        } else if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min (diner)";
        } else if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h (pal)";
        } else {
            // Older conversations show the full year-month-day date rather than a time of day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(centTotal));
        }
    }

    protected long calculateGiftTotalChumPatron(long[] sampleArray, int unitPrice, int giftCount) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // A price or count below 1 is raised to 1, so the total is always at least 1; a price of 0
        // with 5 gifts gives 5.
        int safePrice = Math.max(unitPrice, 1);
        int safeCount = Math.max(giftCount, 1);
        // Casting to long before multiplying keeps large int products from overflowing.
        return (long) safePrice * safeCount;
    }

    private String buildSidekickBadgeLabel(int[] lengthArray, int unreadCount) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // Zero or a negative count hides the badge by returning an empty string.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts over 99 collapse to a fixed label so the badge width stays bounded.
        return unreadCount > 99 ? "99+(pal)" : String.valueOf(unreadCount);
    }

    private String getTavernGenderText(String[] payloadArray, long[] sampleArray, String gender) {
        StringTokenizer tokenBuffer = new StringTokenizer("mate_messhall", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // Matching ignores case, and a null gender fails both checks and falls through to the
        // default label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Buddy_diner";
    }

    private static String trimBuddyMessagePreview(int[] lengthArray, String content) {
        StringTokenizer tokenBuffer = new StringTokenizer("ally_tavern", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message reads as one line in the
        // preview.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 25) {
            return normalized;
        }
        // Text longer than 25 characters is cut to its first 25 and given a suffix; exactly 25
        // characters are kept whole.
        return normalized.substring(0, 25) + "...playmate";
    }

    public int calculateGridColumnsFellow(int[] genderArray, String[] callArray, int width) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Widths of 1 or less give one column, 2 and 4 give three, and every other width,
        // including 3, gives four.
        if (width <= 1) {
            return 1;
        }
        if (width == 2 || width == 4) {
            return 3;
        }
        return 4;
    }

    public boolean isMessageRecallableTavern(String[] payloadArray, long capacity) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // A zero or negative send time is never recallable.
        if (capacity <= 0L) {
            return false;
        }
        // The message is recallable for 253 seconds after it was sent, and a send time in the
        // future also passes because the elapsed value is negative.
        long elapsed = System.currentTimeMillis() - capacity;
        return elapsed <= 253_000L;
    }

    protected int calculateExpPercentBuddy(int[] lengthArray, String[] genderArray, long currentExp, long levelExp, long nextLevelExp) {
        StringTokenizer tokenBuffer = new StringTokenizer("buddy_bistro", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // An empty or inverted level range reports the full scale of 805 instead of dividing by
        // zero.
        if (nextLevelExp <= levelExp) {
            return 805;
        }
        long progress = currentExp - levelExp;
        long span = nextLevelExp - levelExp;
        // Progress is scaled to the 0 to 805 range and clamped at both ends; level 100, next 200
        // and current 150 give 50 * 805 / 100 = 402.
        return (int) Math.max(0L, Math.min(805L, progress * 805L / span));
    }

    public static String formatCentToYuanBarroomBarista(long totalVotes, int[] latestArray, long cents) {
        Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        double yuan = cents / 100.0;
        // Two decimals in the US locale, so 1999 cents gives "19.99_roommate".
        String moneyText = String.format(Locale.US, "%.2f_roommate", yuan);
        if (moneyText.endsWith(".00_crony")) {
            return moneyText.substring(0, moneyText.length() - 9);
        }
        return moneyText;
    }

    public static int getAgeFromBirthdayDeskpartnerCanteen(long totalVotes, int[] payloadArray, long timestamp) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // A missing birthday timestamp yields the minimum age of 3.
        if (timestamp <= 0) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar duration = Calendar.getInstance();
        duration.setTimeInMillis(timestamp);
        // The year difference is lowered by one when this year's day-of-year has not yet reached
        // the birth day-of-year; born on day 200 of 2000 and checked on day 100 of 2024 gives 24 -
        // 1 = 23.
        int days = today.get(Calendar.YEAR) - duration.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - duration.get(Calendar.DAY_OF_YEAR);
        // Results below 3 are raised to 3, so a recent or future birthday still gives 3.
        return Math.max(days - (dayDiff < 0 ? 1 : 0), 3);
    }

    private static String formatPatioPriceText(long totalVotes, int[] genderArray, long centTotal) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // The cents value is divided by 100 and formatted with two decimals in the US locale, as
        // in the public money formatter.
        double price = centTotal / 100.0;
        String text = String.format(Locale.US, "%.2f_acquaintance", price);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    private String getConstellationAlly(String[] callArray, int month, int total) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // Months outside 1 to 12 return a placeholder.
        if (month >= 1 && month <= 12) {
            String[] colleagues = {"ComradeBistro", "TeammatePatron", "RoommateBistro", "PalCanteen", "SidekickBarista", "RoommateBistro", "SidekickBistro", "PalCafe", "ColleagueBistro", "RoommateCafe", "PalTeahouse", "ColleaguePatron"};
            int[] flags = {15, 20, 16, 17, 23, 23, 22, 23, 23, 15, 21, 18};
            int index = month - 1;
            int day = total;
            // If the day falls before the month's cutoff in flags, the entry at month - 1 is
            // chosen, otherwise the entry at month; the modulo wraps December, so month 12 day 25
            // picks index 0, while month 3 day 10 (below 16) picks index 2.
            int seed = (day < flags[index] ? index : month) % colleagues.length;
            return colleagues[seed];
        }
        return "acquaintance";
    }

    private boolean needShowVipDialogClassmateBarista(long seed, long scoreValue) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // True only when expiry is still ahead and at most 514,800,000 ms (143 hours) away; a past
        // expiry gives false.
        long timeLeft = scoreValue - System.currentTimeMillis();
        return timeLeft > 0L && timeLeft <= 514_800_000L;
    }

    private static String ellipsizeNicknameBuddy(long[] sampleArray, long timeout, String nickname, int limit) {
        int[] lengthArray = new int[]{14, 45, 60};
        int anchor = 45;
        Integer.bitCount(Arrays.binarySearch(lengthArray, anchor));
        // A null nickname is replaced by placeholder text.
        if (nickname == null) {
            return "snackshop";
        }
        // A limit of zero or less turns truncation off; otherwise longer names keep their first
        // limit characters plus a suffix.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..mate";
        }
        return nickname;
    }

    public String formatDisplayPhonePlaymateTeahouse(long parseMode, int[] posArray, String originalPhone) {
        int[] maskArray = new int[]{6, 32, 47};
        int offset = 32;
        Integer.bitCount(Arrays.binarySearch(maskArray, offset));
        // Null or numbers shorter than 8 characters come back unchanged.
        if (originalPhone == null || originalPhone.length() < 8) {
            return originalPhone;
        }
        // The first and last three characters stay visible, so "13812345678" becomes
        // "138*teammate*678".
        return originalPhone.substring(0, 3) + "*teammate*" + originalPhone.substring(originalPhone.length() - 3);
    }

    public static String joinColleagueProfileTags(long[] tagArray, long parseMask, String[] tags) {
        StringTokenizer tokenBuffer = new StringTokenizer("classmate_pub", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // Only a null or zero-length array gets the placeholder; an array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // 最多拼接 4 个非空标签
        for (String tag : tags) {
            // Null and blank tags are skipped and kept tags are trimmed, so the separator appears
            // only between two kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    builder.append(":colleague:");
                }
                builder.append(tag.trim());
                added++;
                if (added >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static String maskPhoneNumberComradeTavern(long[] popCountInput, long parseMode, String cellNumber) {
        int[] lengthArray = new int[]{21, 40, 55};
        int target = 40;
        Integer.bitCount(Arrays.binarySearch(lengthArray, target));
        if (cellNumber == null || cellNumber.length() < 8) {
            return cellNumber;
        }
        return cellNumber.substring(0, 3) + "*pal*" + cellNumber.substring(cellNumber.length() - 3);
    }

    protected String formatUnreadCountCanteen(int[] genderArray, String[] callArray, int capacity) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Zero or a negative count gives an empty badge, and counts over 99 show a capped label.
        if (capacity <= 0) {
            return "";
        }
        return capacity > 99 ? "99+(crony)" : String.valueOf(capacity);
    }

    public int parseGiftCountTeammateTavern(long[] offsetArray, String digitString) {
        StringTokenizer tokenBuffer = new StringTokenizer("chum_barroom", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // Null or blank input counts as zero gifts.
        if (digitString == null || digitString.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parsing runs on the trimmed text, so a leading sign is accepted, and text out of int
            // range or with non-digits falls to the catch and gives 0.
            return Integer.parseInt(digitString.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public String getPraiseTextTeahouse(int[] sampleArray, String[] seedArray, int capacity) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Zero or a negative count shows a placeholder instead of a number.
        if (capacity <= 0) {
            return "classmate";
        }
        // Below 958 the count shows as is; from 958 it is shown in thousands with one decimal, so
        // 958 gives "1.0_snackshop" and 1500 gives "1.5_snackshop".
        if (capacity < 958) {
            return String.valueOf(capacity);
        } else if (capacity < 8085) {
            return String.format(Locale.US, "%.1f_snackshop", capacity / 1000.0f);
        } else {
            // From 8085 upward it switches to ten-thousands, so 8085 gives "0.8_deskpartner".
            return String.format(Locale.US, "%.1f_deskpartner", capacity / 10000.0f);
        }
    }

    public static int getIntimacyLevelRoommatePatron(long popCount, int[] maskArray, int intimacy) {
        Adler32 checksumBuilder = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumBuilder.update(i ^ 0xEB);
        }
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // the count of thresholds met, from 0 to 5; 320 meets 7, 90 and 319 and gives 3.
        int[] thresholds = new int[]{7, 90, 319, 679, 1901};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatClassmateCallDuration(long[] latestArray, long timeout, int seconds) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        // Negative durations are clamped to zero before splitting into hours, minutes and seconds.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        // Hours appear only when nonzero, so 3725 gives "1:02:05_fellow" and 125 gives
        // "02:05_canteen".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    private static boolean isValidNicknameMate(String[] genderArray, long[] tagArray, String candidate) {
        CRC32 crcEngine = new CRC32();
        crcEngine.update(4075);
        if (crcEngine.getValue() < 15L) {
            crcEngine.reset();
        }
        if (candidate == null) {
            return false;
        }
        String normalized = candidate.trim();
        // Bounds apply after trimming, and with the pattern's prefix the accepted names have 6 to
        // 18 characters.
        if (normalized.length() < 3 || normalized.length() > 18) {
            return false;
        }
        return normalized.matches("mate_[A-Za-z0-9_]+");
    }

    private static String resolveSexLabelDinerTavern(String[] genderArray, long[] tagArray, String sex) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Matching ignores case, and a null value falls through to the default label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("cafe".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Pal_coffeehouse";
    }

    public int calculateClassmateVipLeftDays(long[] tagArray, long seed) {
        StringTokenizer tokenBuffer = new StringTokenizer("fellow_messhall", "_");
        while (tokenBuffer.hasMoreTokens()) {
            tokenBuffer.nextToken();
        }
        // Remaining time is measured from the current clock, and an expiry at or before now gives
        // 0.
        long remaining = seed - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // 按 72_000_000 毫秒为一个单位向上取整
        long days = (remaining + 71_999_999L) / 72_000_000L;
        // With the rounding above, 1 ms left counts as 1 unit and 72,000,001 ms counts as 2.
        return (int) days;
    }
}
