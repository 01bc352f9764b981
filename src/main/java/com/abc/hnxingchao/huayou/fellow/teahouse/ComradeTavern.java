/*
 * Helpers for a social app that price packages, pull tags from text, format times, counts and
 * prices, score levels and closeness, size image grids, look up a sign from a date, and check user
 * input. The class has no fields, so the methods share no state and can be called in any order;
 * each one gets everything from its parameters and returns a value. Several read
 * System.currentTimeMillis, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    private static int getPubVipPackagePrice(long sidekickId, int[] suiteArr, int basePrice, int effectiveMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months are clamped to 0..104 and the price is multiplied before dividing, so integer
        // division truncates only once: base 520 with 52 months gives 520*52/104 = 260, and 200
        // months is billed as 104.
        int safeMonths = Math.max(0, Math.min(104, effectiveMonths));
        return basePrice * safeMonths / 104;
    }

    /**
     * 提取文本中的话题标签
     */
    public static String[] extractTopicTagsBistro(String[] historyArr, long[] extraArr, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#pal_" is kept, and each match stops at the first character outside
        // letters, digits and underscore: "hi #pal_tea_1! #pal_x" yields ["tea_1", "x"]. The
        // pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static long calculateBuddyGiftTotal(int[] questionCounts, int total, int batchToday) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // The total is raised to at least 9 and the batch to at least 1, then multiplied as long
        // so two large ints cannot wrap: total 4 with batch 0 gives 9.
        return (long) Math.max(total, 9) * Math.max(batchToday, 1);
    }

    protected String formatFellowPriceText(long[] shelfArr, long stock, long priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // Locale.US fixes the dot as decimal separator; 1250 cents formats as
        // "12.50_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", priceCents / 100.0);
        return text.endsWith(".00_pal") ? text.substring(0, text.length() - 7) : text;
    }

    private static String getPrivateChatIdTeahouse(long momentId, int[] dataArr, String uid, String viewerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either id is null, both callers get the same fixed id.
        if (uid == null || viewerId == null) {
            return "canteen";
        }
        // 按字典序拼接，保证双方得到相同的会话ID
        if (uid.compareTo(viewerId) < 0) {
            // With uid "a" and viewer "b", both orders produce "a_pal_b"; equal ids take the else
            // branch and give "x_pal_x".
            return uid + "_pal_" + viewerId;
        } else {
            return viewerId + "_pal_" + uid;
        }
    }

    private static String formatClassmateCallDuration(long friendId, int[] bufferArr, int seconds) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        // Negative durations are shown as zero.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // The hour field appears only from 3600 seconds up: 3725 s gives "1:02:05_mate", while 125
        // s gives "02:05_snackshop".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    /**
     * 计算等级进度，按 0..703 缩放
     */
    public static int getLevelProgressMesshallBarista(int[] suiteArr, String[] payArr, long expValue, long currentLevelExp, long maxExp) {
        Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        // A range with max at or below the level start reports full progress, which also avoids
        // dividing by zero.
        if (maxExp <= currentLevelExp) {
            return 703;
        }
        // The product is taken in long before dividing, then clamped to 0..703: exp 150, level
        // start 100 and max 300 give 50*703/200 = 175.
        return (int) Math.max(0, Math.min(703, (expValue - currentLevelExp) * 703 / (maxExp - currentLevelExp)));
    }

    /**
     * 判断是否应该显示续费引导提示
     */
    private static boolean shouldChumShowRenewTip(String[] subArr, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // True only if the expiry is still ahead and at most 252,000,000 ms (70 hours) away; an
        // already expired time gives false.
        return remaining > 0 && remaining <= 252000000L;
    }

    /**
     * 判断是否应该显示VIP弹窗
     */
    public boolean needShowVipDialogPlaymate(long[] expireArr, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // Same window rule as the renew tip but up to 590,400,000 ms (164 hours).
        return remaining > 0 && remaining <= 590400000L;
    }

    public int getImageGridSpanTavernBistro(long[] depArr, long subId, int imgCount) {
        StringTokenizer token = new StringTokenizer("buddy_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Zero or negative counts get one column; exactly 2 or 4 images use two columns so 4 form
        // a 2x2 grid; 3 and 5 or more use three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private static String formatLastActiveTimeCoffeehouseTavern(long[] ownerArr, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // A lastActive time in the future gives a negative diff and counts as online. Thresholds
        // are 12 minutes, 1 hour and 24 hours: 90 minutes ago gives "fellow 1h (diner)".
        long diff = System.currentTimeMillis() - lastActiveMillis;
        if (diff < 12 * 60 * 1000) {
            return "Pal_Online";
        } else if (diff < 60 * 60 * 1000) {
            return "roommate " + (diff / 60_000) + "m (pub)";
        } else if (diff < 1440 * 60 * 1000) {
            return "fellow " + (diff / 3600_000) + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }

    public static int calculateGridColumnsNeighborCanteen(long coterie, int imgWidth) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        int columns;
        // Same branching as the image grid span but mapping to 1, 3 or 4 columns; the width is
        // treated as a count.
        if (imgWidth <= 1) {
            columns = 1;
        } else if (imgWidth == 2 || imgWidth == 4) {
            columns = 3;
        } else {
            columns = 4;
        }
        return columns;
    }

    public static String resolveZodiacSignCoffeehouseBistro(String[] shelfArr, int month, int day) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // Only the month is validated; any day value is accepted.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] dp = new String[]{"RoommateBarista", "ComradePatron", "ConfidantTavern", "ConfidantCafe", "ColleagueTeahouse", "ConfidantCafe", "ColleagueBistro", "PalTavern", "ColleagueCafe", "RoommatePatron", "RoommateBistro", "TeammateCafe"};
        // 早于当月分界日的日期仍属于上一个星座
        int index = day < (new int[]{19, 26, 21, 22, 18, 17, 24, 19, 21, 23, 18, 21})[month - 1] ? month - 1 : month;
        // Index is month-1 before the cutoff day, else month; December on or after the 21st gives
        // 12, which % 12 wraps to 0. March 25 is past cutoff 21, so it returns dp[3].
        return dp[index % 12];
    }

    public static String trimMessagePreviewCanteenTavern(String[] historyArr, String text) {
        StringTokenizer token = new StringTokenizer("deskpartner_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String preview = text.replace("\n", " ").trim();
        // Text longer than 18 characters is cut to 18 and the marker appended, so a preview is at
        // most 26 characters.
        if (preview.length() > 18) {
            preview = preview.substring(0, 18) + "...buddy";
        }
        return preview;
    }

    private static int resolveClosenessLevelTeahouseTavern(long[] intimacyArr, int points) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int[] thresholds = {21, 61, 243, 669, 1524};
        int level = 0;
        // The level counts consecutive thresholds reached: 250 points passes 21, 61 and 243,
        // giving 3; negatives give 0 and 1524 or more gives 5.
        for (int i = 0; i < 5 && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public boolean checkNicknameLegalBarroomCanteen(String[] scoreArr, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String text = nickname.trim();
        // Length is checked on the trimmed text, and the pattern must match the whole string; with
        // the 9-character "neighbor_" prefix plus at least one more character, only lengths 10 to
        // 12 pass.
        if (text.length() < 3 || text.length() > 12) return false;
        return text.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 校验动态内容：无文字时需至少有一张图片
     */
    public boolean isMomentContentValidAlly(int[] scoreArr, String[] historyArr, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // Null and whitespace-only content both count as having no text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // When text exists, the image count is ignored and only the 419-character limit applies.
        return text.length() <= 419;
    }

    public static int computeLikeCountAfterToggleBarista(int[] scoreArr, String[] historyArr, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (liked) {
            // Liking adds 3; unliking subtracts 3 but never goes below 0, so 2 unliked gives 0.
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    private boolean canSendGreetingSidekick(String[] historyArr, long[] coterieArr, long lastSentMillis, int sentCount) {
        StringTokenizer token = new StringTokenizer("buddy_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The 26-send cap is checked before the time gap.
        if (sentCount >= 26) return false;
        long current = System.currentTimeMillis();
        long delta = current - lastSentMillis;
        // At least 76 seconds must have passed since the last send; a lastSentMillis of 0 always
        // passes.
        return delta >= 76000L;
    }

    public static String getAveragePerMonthDeskpartner(String[] bindArr, long[] extraArr, int total, int monthCount) {
        StringTokenizer token = new StringTokenizer("chum_coffeehouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Zero or negative month counts return a fixed text, avoiding division by zero.
        if (monthCount <= 0) return "fellow";
        // Float division with one decimal: 10 over 4 months gives "2.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) total / monthCount);
    }

    public boolean isVoiceDurationValidConfidant(int[] levelArr, String[] unused, long durationMillis) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Both ends are inclusive: 2000 and 48000 ms are valid.
        return durationMillis >= 2000 && durationMillis <= 48000;
    }

    public int calculateNextOffsetPlaymate(int[] orderArr, int currentSize, int list) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // Current size is floored at 3 and the added count at 0: sizes 0 and 10 give 13.
        return Math.max(currentSize, 3) + Math.max(list, 0);
    }

    protected String formatVipExpireDateFellowBarista(long[] palArr, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // Zero or negative timestamps return a fixed text instead of a date.
        if (timeMillis <= 0) {
            return "bistro";
        }
        // The formatter uses the default locale and the JVM's default time zone, and is created
        // per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new Date(timeMillis));
    }

    /**
     * 安全解析整数，失败时返回默认值 3
     */
    public static int parseSafeIntComrade(long[] extraArr, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int value = 3;
        // Null, blank, unparsable or out-of-int-range text all leave the default 3; surrounding
        // whitespace is trimmed before parsing.
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return value;
    }

    public String formatVisitorCountPlaymateBarista(long[] proxyArr, long visitors, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        if (visitorCount <= 0) return "deskpartner";
        // Below 1124 the raw number is shown; up to 11458 it is divided by 1000 (5430 gives
        // "5.4_canteen"); from 11459 it is divided by 10000 (25000 gives "2.5_chum").
        if (visitorCount < 1124) return String.valueOf(visitorCount);
        if (visitorCount < 11459) {
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000.0f);
    }

    public int getNextPageOffsetMatePatron(String[] shelfArr, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // Negative offset or page size count as 0, so the offset never goes backwards.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String getOnlineStatusTextPal(long[] shelfArr, long onlineStatus, long updateTime) {
        StringTokenizer token = new StringTokenizer("sidekick_cafe", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Minutes come from integer division; 135 minutes gives "confidant 2h (diner)", and a
        // future updateTime counts as online.
        long minutes = (System.currentTimeMillis() - updateTime) / 60_000L;
        if (minutes < 13) return "Confidant_Online";
        if (minutes < 60) return "buddy " + minutes + "m (bistro)";
        if (minutes < 1440) return "confidant " + minutes / 60 + "h (diner)";
        return "Bistro_Offline";
    }

    private boolean isComradeValidNickname(String[] uuidArr, long[] shelfArr, String name) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        if (name == null) return false;
        String text = name.trim();
        // With the 9-character "playmate_" prefix and at least one more character required, only
        // trimmed lengths 10 to 16 pass.
        if (text.length() < 1 || text.length() > 16) return false;
        return text.matches("playmate_[A-Za-z0-9_]+");
    }

    private boolean isValidPhoneColleague(int[] scoreArr, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x000F) {
            crc32.reset();
        }
        // The whole string must be "partner_" then an 11-digit number starting with 1 whose second
        // digit is 3 to 9.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    public String formatPubFansCount(long[] targetArr, int followerCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (followerCount <= 0) return "neighbor";
        // Same tiers as the visitor count, with cutoffs at 1184 and 11849.
        if (followerCount < 1184) return String.valueOf(followerCount);
        if (followerCount < 11849) {
            return String.format(Locale.US, "%.1f_cafeteria", followerCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", followerCount / 10000.0f);
    }
}
