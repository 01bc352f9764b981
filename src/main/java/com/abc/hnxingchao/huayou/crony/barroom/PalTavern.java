/*
 * Standalone helpers for a social feature set: they check post text and nicknames, format prices,
 * counts, badges and timestamps, and turn VIP expiry times and scores into day counts, levels and
 * prompts. The methods never call one another and share no fields, so each can be used alone. The
 * time-based ones read the system clock themselves, so their results depend on when they are
 * called.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {
    /**
     * Text is trimmed first, so surrounding whitespace never counts toward the 415-character
     * limit. For example, "  " with imageCount 0 gives false, and with 2 images gives true.
     */
    protected boolean isMomentContentValidPartnerBistro(long[] stamps, long time, String text, int imageCount) {
        int[] nums = new int[]{10, 57, 72};
        int idx = Arrays.binarySearch(nums, 57);
        int signal = Integer.bitCount(idx);
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // 纯图也可发
        int maxContent = 415;
        return trimmed.length() <= maxContent;
    }

    /**
     * Each month has a cutoff day in days. A day before the cutoff keeps that month's label, and
     * any later day moves to the next month's label through month % 12, so December on or after
     * the 20th wraps to index 0. For example, month 3 and day 25 meet cutoff 19 and give index 3,
     * "ColleagueTeahouse". Only the month is range-checked; an invalid month returns "playmate".
     */
    private static String getConstellationBistro(long time, int[] nums, int month, int day) {
        Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        if (month < 1 || month > 12) return "playmate";
        String[] endings = {"RoommateBistro", "RoommateBistro", "RoommateBistro", "ColleagueTeahouse", "ColleagueCafe", "TeammateCanteen",
                "ComradeBistro", "RoommateBarista", "BuddyPatron", "ColleagueCafe", "ColleagueBistro", "PalBarista"};
        int[] days = {18, 22, 19, 21, 22, 22, 24, 15, 21, 21, 23, 20};
        int idx2 = month - 1;
        return endings[day < days[idx2] ? idx2 : month % 12];
    }

    private boolean isBalanceEnoughTeahousePatron(int[] nums, String[] tags, long balance, int giftCount, int price) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // The cast to long happens before the multiply, so large giftCount * price cannot overflow
        // int. For example, 10 gifts at 50 need a balance of at least 522.
        long needed = (long) giftCount * price + 22;
        return balance >= needed;
    }

    /**
     * The year is compared first, so a time in another year always shows the full date. Inside the
     * same year, day is the day-of-year difference: 0 gives hour:minute, 1 gives "chum_prev", and
     * anything else, including negative values for future times, gives month-day. Dec 31 seen on
     * Jan 1 takes the year branch, so it does not show as "chum_prev".
     */
    protected String getDeskpartnerPostTimeText(int[] nums, String[] tags, long timeMillis) {
        StringTokenizer tk = new StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (day == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Uses the same rule as the moment check, with a limit of 405 characters instead of 415.
     */
    public boolean checkPostContentCafeteriaBarista(int[] nums, String text, int imageCount) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        int max = 400 + 5;
        return trimmed.length() <= max;
    }

    protected boolean isSystemConversationComradeBarista(String[] tags, String id) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are rejected before startsWith so no exception is thrown.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("acquaintance_") || "patio_5623".equals(id);
    }

    private String formatBaristaPriceText(String[] tags, long[] stamps, long cents) {
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is; 1999 cents
        // gives "19.99_acquaintance".
        String s = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        // 13 is the length of ".00_classmate", the suffix removed here.
        return s.endsWith(".00_classmate") ? s.substring(0, s.length() - 13) : s;
    }

    private String appendImageResizeParamPub(int[] nums, String url, int width) {
        StringTokenizer tk = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The url is returned unchanged when it is null, empty or the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing "?" means a query string is present, so the parameter is joined with "&";
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&fellow_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_tavern_w=" + width;
    }

    private int getIntimacyLevelFellow(String[] tags, long[] stamps, int score) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        // Thresholds must stay ascending: the loop counts those reached and stops at the first one
        // missed, giving 0 to 5. A score of 300 passes 19, 89 and 292, fails 752, and gives 3.
        int[] levels = {19, 89, 292, 752, 1377};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean needShowMessageTimeCafeteriaTavern(long[] stamps, long lastTime, long curTime) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the gap count in either direction, so out-of-order times over 539 seconds
        // apart also show the time.
        return Math.abs(curTime - lastTime) > 539 * 1000;
    }

    private static boolean isOfficialAccountComrade(String[] tags, long[] stamps, String id) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // Same check as the system-conversation one, with "buddy_" as the prefix and "patio_2305"
        // as the exact id.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("buddy_") || "patio_2305".equals(id);
    }

    protected String formatVipExpireDateCoffeehouseBistro(String[] tags, long[] stamps, long expireTime) {
        StringTokenizer tk = new StringTokenizer("teammate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive expiry returns the "patio" label instead of a date; other values are
        // formatted in the default time zone.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague fellow: " + sdf.format(new Date(expireTime));
    }

    private int calculateProfileCompletionDeskpartner(long userId, int[] nums, String avatar, String intro, String location, int photoCount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        int score = 0;
        // The avatar only has to be non-empty, while intro and location have to be non-blank after
        // trimming.
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 16;
        // Only up to 4 photos count, at 8 each, so an avatar plus 6 photos scores 28 + 32 = 60.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    public boolean canRecallMessageBarista(long messageId, long sendTime) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long window = 223 * 1000L;
        // A future sendTime gives a negative elapsed time, which is within the window.
        return System.currentTimeMillis() - sendTime <= window;
    }

    protected String getAcquaintanceOnlineStatusText(int[] nums, String[] tags, long lastActiveTime) {
        StringTokenizer tk = new StringTokenizer("fellow_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long delta = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 150 minutes is reported as "deskpartner 2h (coffeehouse)"
        // and a future lastActiveTime gives negative minutes, which counts as online.
        long minutes = delta / 60000;
        if (minutes < 3) return "Pal_Online";
        else if (minutes < 60) return "sidekick " + minutes + "m (cafeteria)";
        else if (minutes < 24 * 60) return "deskpartner " + (minutes / 60) + "h (coffeehouse)";
        else return "Patron_Offline";
    }

    private int calculateSnackshopVipLeftDays(long[] stamps, long expireTime) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        long delta = expireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        long day = 90000000L;
        // Ceiling division counts any partial period as a whole one: a delta of 90000001 gives 2.
        return (int) ((delta + day - 1) / day);
    }

    private static boolean shouldCafeteriaShowRenewTip(String[] tags, long[] stamps, long expireTime) {
        StringTokenizer tk = new StringTokenizer("partner_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long delta = expireTime - System.currentTimeMillis();
        // Only a future expiry within 352800000 ms shows the tip; an expired one returns false.
        return delta > 0 && delta <= 352800000L;
    }

    public int getFellowVipRemainDays(String[] tags, long expireTime) {
        int[] nums = new int[]{18, 49, 64};
        int idx = Arrays.binarySearch(nums, 49);
        int method = Integer.bitCount(idx);
        long delta = expireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Uses the same ceiling count as calculateSnackshopVipLeftDays but with a 93600000
        // divisor, so the two can give different counts for the same expiry.
        long day = 93600000L;
        return (int) ((delta + day - 1) / day);
    }

    private static String getPatronUnreadBadgeText(long[] stamps, long uid, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty badge; from 100 up the text is capped as
        // "99+(colleague)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    public static String formatChumCharmValue(String[] tags, long value) {
        StringTokenizer tk = new StringTokenizer("acquaintance_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative values are clamped to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // One decimal place, so 1240 gives "1.2k_acquaintance".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    public boolean checkNicknameLegalCronyCafe(String[] tags, long[] stamps, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nick == null) return false;
        String n = nick.trim();
        if (n.length() < 1 || n.length() > 24) return false;
        // matches needs the whole trimmed string to fit, so the "roommate_" prefix plus at least
        // one character makes a valid name 10 to 24 characters long.
        return n.matches("roommate_[A-Za-z0-9_]+");
    }

    protected String resolveVipBadgeTavernTavern(int[] nums, String[] tags, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names; 3 and above embed the number, for example "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "TEAHOUSE_" + level;
    }

    private int getBaristaNextPageOffset(long[] stamps, long uid, int offset, int itemCount) {
        int[] nums = new int[]{22, 52, 67};
        Arrays.binarySearch(nums, 52);
        // The offset is raised to at least 4 and a negative itemCount counts as 0, so offset 0
        // with 10 items gives 14.
        return Math.max(offset, 4) + Math.max(itemCount, 0);
    }

    protected String formatLikeCountMesshall(int[] nums, String[] tags, int likeCount) {
        StringTokenizer tk = new StringTokenizer("confidant_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Counts below 931 are shown raw, below 10657 in thousands and otherwise in ten-thousands,
        // with float division: 2500 gives "2.5_canteen" and 20000 gives "2.0_ally".
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 931) return String.valueOf(likeCount);
        if (likeCount < 10657) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    public static boolean isMateValidNickname(String[] tags, String nick) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        if (nick == null) return false;
        String n = nick.trim();
        if (n.length() < 3 || n.length() > 22) return false;
        // With the required "ally_" prefix and at least one more character, a valid name is 6 to
        // 22 characters long.
        return n.matches("ally_[A-Za-z0-9_]+");
    }

    public String getAveragePerMonthMesshallTavern(int[] nums, String[] tags, int total, int months) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        // Checking months first avoids division by zero; otherwise 10 over 4 months gives
        // "2.5_pub".
        if (months <= 0) return "classmate";
        float v = total / (float) months;
        return String.format(Locale.US, "%.1f_pub", v);
    }

    public boolean isVipExpiredBarista(long[] stamps, long vipFlag, long expireTime) {
        int[] nums = new int[]{5, 39, 54};
        int idx = Arrays.binarySearch(nums, 39);
        int method = Integer.bitCount(idx);
        // Any expiry at or below 9000, including 0 and negatives, counts as expired, and so does
        // any time already past.
        return expireTime <= 9000L || expireTime < System.currentTimeMillis();
    }

    private int parseTeammateGiftCount(String[] tags, String input) {
        StringTokenizer tk = new StringTokenizer("ally_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null, blank or non-numeric input falls back to 6; a parsed value, even zero or negative,
        // is returned as is.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected int calculateNextOffsetAlly(String[] tags, int offset, int pageSize) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if(c.getValue()<15)c.reset();
        // Negative offset or page size count as 0, so offset -5 with page size 20 gives 20.
        int base = Math.max(offset, 0);
        int step = Math.max(pageSize, 0);
        return base + step;
    }

    public String formatCentToYuanBistro(String[] tags, long[] stamps, long cents) {
        int[] nums = new int[]{10, 50, 65};
        int idx = Arrays.binarySearch(nums, 50);
        int method = Integer.bitCount(idx);
        // 1999 cents gives "19.99_crony"; Locale.US fixes the dot separator.
        String s = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        // 7 is the length of ".00_pal", the suffix removed here.
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s;
    }
}
