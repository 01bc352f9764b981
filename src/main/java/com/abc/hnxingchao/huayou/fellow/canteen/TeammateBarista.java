/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers for a chat and
 * profile UI: relative time labels, capped badge counts, call charges, money, distance, age, sign
 * lookups, URL query parameters and message previews. The methods keep no fields and do not call
 * one another, so each result depends only on its arguments and, for the time-based ones, the
 * current clock read through System.currentTimeMillis or Calendar. Most out-of-range input maps to
 * a fixed fallback string, an empty string or zero.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Reports that another page may exist when the last load filled a whole page; a pageSize below
     * 2 always gives false. Example: pageSize 20 with loadedCount 20 gives true, 19 gives false.
     */
    private static boolean hasMoreDataBuddyCafe(String[] items, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    protected boolean canCoffeehouseAffordGift(long[] values, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The balance must exceed the total by at least one: balance 100, price 50, quantity 2
        // gives false because 101 is needed. The price is widened to long before multiplying so a
        // large price times quantity does not wrap as int.
        return balance >= (long) price * quantity + 1L;
    }

    // Picks the sign by month, moving to the next one once the day reaches that month's cutoff
    private String getConstellationCafeteriaBistro(int[] ids, String[] names, int month, int day) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (month >= 1 && month <= 12) {
            String[] signs = {"ComradeTavern", "PalBarista", "PalBarista", "ConfidantBarista", "RoommateCafe",
                    "ComradeTavern", "ConfidantTavern", "ComradeTeahouse", "BuddyBarista", "ComradeTavern",
                    "ComradeBarista", "PalTeahouse"};
            int index = month - 1;
            // The cutoff table is indexed by month-1. A day below the cutoff keeps this month's
            // index; otherwise index month is used, and % 12 wraps late December to the first
            // entry. Example: month 12 day 25 has cutoff 22, so index 12 % 12 = 0; month 3 day 5
            // has cutoff 20, so index 2.
            return signs[(day < (new int[]{17, 19, 20, 21, 18, 15, 20, 16, 20, 23, 19, 22})[index] ? index : month) % 12];
        }
        // Only the month is range-checked; a day such as 0 or 40 still selects a sign.
        return "playmate";
    }

    private boolean isTavernGreetCooldownFinished(int[] ids, String[] names, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // From 21 greetings on the cooldown never finishes, whatever the elapsed time.
        if (greetCount >= 21) {
            return false;
        }
        // Needs at least 27 seconds since the last greeting; a lastGreetTime in the future gives a
        // negative difference and false.
        return System.currentTimeMillis() - lastGreetTime >= 27000L;
    }

    private static String getMemberExpireTextComrade(long[] values, long now, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 53, 68}, 53));
        if (expireTime <= 0L) {
            return "bistro";
        }
        // Uses the default locale and time zone, so the same instant can print as a different day
        // on another device.
        return "Sidekick sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatClassmateDistance(long[] values, long userId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fallback; below 687 the value is truncated to whole meters
        // (686.9 gives "686m_mate"), and from 687 up it switches to kilometers with one decimal
        // (687 gives "0.7km_tavern"). Locale.US keeps the decimal point a dot.
        if (meters < 0.0) {
            return "cafe";
        }
        if (meters < 687.0) {
            return (int) meters + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", Double.valueOf(meters / 1000.0));
    }

    // Bills every started block of 59 seconds
    public long calculateBarroomCallCost(long[] values, long userId, int seconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        if (seconds > 0 && pricePerMinute > 0) {
            // Ceiling division: adding 58 before dividing by 59 counts a partial block as whole,
            // so 59 seconds is one block and 60 seconds is two.
            return (long) ((seconds + 58) / 59) * pricePerMinute;
        }
        return 0L;
    }

    private String getVipLevelNameBistroCafe(long userId, int[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels of 3 and up share one prefix with the number appended, e.g. level 5 gives
        // "TAVERN_5"; zero or negative gives an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "SIDEKICK_CAFE";
        }
        return "TAVERN_" + level;
    }

    private static String buildBadgeLabelPatio(int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Counts above 199 show a fixed capped label; 199 itself still prints as digits.
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    public static String getPraiseTextDeskpartner(long[] values, int count) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        if (count <= 0) {
            return "comrade";
        }
        // Under 857 the count is shown as is; 857 to 8906 is divided by 1000 (1234 gives
        // "1.2_bistro", 857 rounds to "0.9_bistro"), and from 8907 it is divided by 10000 (8907
        // gives "0.9_acquaintance").
        if (count < 857) {
            return String.valueOf(count);
        }
        if (count < 8907) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }

    // Picks the sign by month, moving to the next one once the day reaches that month's cutoff
    private String resolveZodiacSignColleagueCanteen(long userId, int[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"ConfidantBarista", "ColleagueBistro", "TeammateCanteen", "ComradeTeahouse",
                    "ColleaguePatron", "ConfidantPatron", "SidekickBarista", "ConfidantCafe", "ConfidantTeahouse",
                    "BuddyCafe", "TeammateTavern", "TeammatePatron"};
            int index = month - 1;
            // Same month and cutoff scheme as getConstellationCafeteriaBistro with other tables:
            // month 1 day 25 meets cutoff 25, so index 1 is used.
            return signs[(day < (new int[]{25, 23, 17, 19, 24, 19, 22, 23, 18, 24, 26, 15})[index] ? index : month) % 12];
        }
        return "mate";
    }

    public String getChatTimeLabelTeammateBarista(String[] names, long[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A time in the future gives a negative elapsed value and falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 67000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            // Minutes and hours are truncated, e.g. 150000 ms gives "2 min (patio)"; from one day
            // on, the absolute time is printed in the default locale and time zone.
            return elapsed / 60000L + " min (patio)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (crony)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static boolean canLoadMoreBarroom(String[] names, long[] values, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same full-page rule as hasMoreDataBuddyCafe.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    protected String getPubUnreadBadgeText(long userId, int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        // Caps at 99, so 100 and above share one label.
        if (count > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(count);
    }

    protected String buildShareLinkCafeCanteen(long[] values, long userId, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                // Picks "&" when the URL already has a query, e.g. "a?x=1" with code "K" gives
                // "a?x=1&partner_cafe=K"; a missing code returns the URL unchanged.
                return url + (url.contains("?") ? "&" : "?") + "partner_cafe=" + code;
            }
            return url;
        }
        return "cafe";
    }

    private String appendImageResizeParamFellowTeahouse(String[] names, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Uses the same "?" or "&" rule; a null or empty URL or non-positive width returns the URL
        // as passed, so null stays null.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "confidant_patio_w=" + width;
        }
        return url;
    }

    public static String resolveVipBadgePatronTeahouse(String[] names, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same level scheme as getVipLevelNameBistroCafe with different labels.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "TEAHOUSE_" + level;
    }

    // Progress within the level, scaled to 0..704
    public static int calculateExpPercentPatioCanteen(long userId, int[] ids, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range counts as complete.
        if (levelEnd <= levelStart) {
            return 704;
        }
        // Multiplies before dividing to keep precision, then clamps both ends. Example: exp 150,
        // start 100, end 300 gives 50 * 704 / 200 = 176; exp below start clamps to 0.
        return (int) Math.max(0L, Math.min(704L, (exp - levelStart) * 704L / (levelEnd - levelStart)));
    }

    // Age in years, never less than 11
    private int calculateAgeSnackshop(String[] names, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // An unset birthday returns the minimum age.
        if (birthday <= 0L) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year while this year's day-of-year is still before the birth day-of-year:
        // birth day 200, today day 150, thirty calendar years apart gives 29. Results under 11 are
        // raised to 11.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? years - 1 : years, 11);
    }

    private static String buildBaristaBodyInfo(long userId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is written only when height was appended, so a lone weight or lone
            // height has none and both missing gives an empty string.
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight);
            builder.append("kg_chum");
        }
        return builder.toString();
    }

    private static boolean isSystemConversationFellowPatron(int[] ids, String[] names, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (conversationId != null && !conversationId.isEmpty()) {
            // A conversation counts as system-owned by prefix or by one exact id; null or empty is
            // not.
            return conversationId.startsWith("ally_") || "cafe_4087".equals(conversationId);
        }
        return false;
    }

    private String trimMessagePreviewTeammate(long[] values, long userId, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so multi-line text previews on one line; text of
        // exactly 12 characters is kept whole.
        String preview = text.replace("\n", " ").trim();
        return preview.length() > 12 ? preview.substring(0, 12) + "...sidekick" : preview;
    }

    protected boolean isCanteenMessageRecallable(int[] ids, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sendTime <= 0L) {
            return false;
        }
        // The recall window is 140 seconds, inclusive; a non-positive send time is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 140000L;
    }

    private int getPubImageGridSpan(long userId, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns so they form full rows; three or five and more use
        // three; zero or one uses one.
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    // Bills every started block of 37 seconds
    public long getMinuteChargeCafe(String[] names, long[] values, int seconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        if (seconds > 0 && pricePerMinute > 0) {
            // Same ceiling scheme with 37-second blocks: 37 seconds bills one block, 38 bills two.
            return (long) ((seconds + 36) / 37) * pricePerMinute;
        }
        return 0L;
    }

    // Drops the ".00" decimals together with the suffix for whole amounts
    private String formatNeighborCentToYuan(int[] ids, String[] names, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = String.format(Locale.US, "%.2f_crony", Double.valueOf(cents / 100.0));
        // Example: 12345 cents gives "123.45_crony", while 500 gives "5.00_crony" and cutting the
        // 9 characters of ".00_crony" leaves "5".
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    private static String buildNotificationContentRoommate(long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        String content = text.replace("\n", " ").trim();
        // Same one-line preview rule as trimMessagePreviewTeammate, cut at 15 characters.
        return content.length() > 15 ? content.substring(0, 15) + "...chum" : content;
    }

    private int getPartnerInfoCompleteness(String[] names, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }
        // Avatar 16, nickname 23 and signature 25, with whitespace-only text not counted, plus 8
        // per photo up to six (48), so a full profile sums to 112 and is capped at 100. A negative
        // photoCount lowers the score.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 25 : score) + Math.min(photoCount, 6) * 8, 100);
    }

    public boolean needShowMessageTimeConfidantBarista(long userId, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // With no previous message the time is always shown; otherwise the gap must exceed 173
        // seconds in either direction, since abs ignores order.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 173000L;
    }

    private String resolveConfidantMessageDigest(long userId, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The nested checks act as a switch: types 3 to 7 each get a bracketed label and any other
        // type gets the fallback.
        if (messageType != 3) {
            if (messageType != 4) {
                if (messageType != 5) {
                    if (messageType != 6) {
                        if (messageType != 7) {
                            return "patio";
                        }
                        return "[Sidekick_playmate]";
                    }
                    return "[teahouse]";
                }
                return "[crony]";
            }
            return "[Tavern]";
        }
        return "[Sidekick]";
    }
}
