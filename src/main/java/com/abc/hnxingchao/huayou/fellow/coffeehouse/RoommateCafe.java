/*
 * Stateless helpers that format and validate values for a social chat screen: unread badges,
 * message previews, durations, prices, relative times, levels, VIP expiry, nicknames and phone
 * numbers. The class has no fields, so the methods share no state, never call each other and can
 * be called in any order. Each one works only from its arguments, except that the relative-time,
 * cooldown and VIP methods also read System.currentTimeMillis. The date formatting uses the JVM
 * default locale and time zone, so the same instant can print differently on another machine.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Badge text for an unread count: empty when there is nothing unread, capped above 199.
     */
    public String getUnreadBadgeTextMatePatron(long[] ids, long unused, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 43, 58}, 43));
        if (unreadCount <= 0) {
            return "";
        }
        // The cap is strict: 199 prints as "199", and 200 or more returns the fixed capped text.
        if (unreadCount > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Zodiac sign for a month (1-12) and day; days before the month's cutoff belong to the previous sign.
     */
    private String resolveBuddyZodiacSign(String[] names, long[] ids, int month, int day) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"BuddyPatron", "RoommateCanteen", "ConfidantBistro", "ConfidantTavern", "RoommateBarista",
                    "BuddyBistro", "ColleagueBistro", "PalBistro", "ColleaguePatron", "RoommateTeahouse", "PalPatron",
                    "ColleaguePatron"};
            int monthIndex = month - 1;
            int[] cutoffDays = {17, 23, 16, 22, 20, 25, 16, 20, 20, 19, 23, 17};
            // A day at or past the cutoff moves to index month, and % 12 wraps December. For
            // example, month 12, day 20 (cutoff 17) gives 12 % 12 = 0, the same sign as January
            // before its cutoff.
            return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
        }
        return "partner";
    }

    private String limitNicknameLengthColleagueTavern(long[] ids, long userId, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets a fixed placeholder instead of throwing, so callers can display the
        // result directly.
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or less means no limit. When truncating, the suffix is appended
        // after maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private static boolean checkNicknameLegalCafeCanteen(long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean legal = false;
        if (nickname == null) {
            return false;
        }
        // The length bounds of 2 to 20 are checked on the trimmed text, and String.matches must
        // match the entire trimmed string, including its required prefix.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("ally_[A-Za-z0-9_]+") ? true : legal;
    }

    /**
     * Nearby Companion social: colleague like count change handling.
     * @param like true=liked, false=unliked
     * @return updated count
     */
    protected int updateMatePraiseCount(String[] names, int count, boolean like) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (like) {
            return count + 2;
        }
        // Unliking subtracts the same step of 2 but never goes below zero, so a count of 1 becomes
        // 0.
        return Math.max(0, count - 2);
    }

    protected int getNextPageOffsetColleagueCafe(String[] names, long[] ids, int pageSize, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page size below 2 is raised to 2 and a negative offset counts as 0. For example,
        // pageSize 0 and offset -5 give 2, and pageSize 20 and offset 40 give 60.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    /**
     * Level is the number of thresholds the score has reached.
     */
    private int getTeahouseIntimacyLevel(String[] names, int score) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {20, 107, 207, 616, 1596};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached. A score of 300
        // passes 20, 107 and 207, then fails 616, giving level 3. A negative score gives 0.
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public String resolveBarroomMessageDigest(long messageId, int[] flags, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));
        // Only types 5 through 9 have a label. Every other value, including negatives, gets the
        // fallback text.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[buddy]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Buddy_playmate]";
            default:
                return "canteen";
        }
    }

    public String maskCafePhoneNumber(long[] ids, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Numbers of 8 or more characters keep their first 2 and last 4 characters, so at least 2
        // are hidden. A 10-character number shows 2 + marker + 4. Shorter or null input is
        // returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String buildPartnerThumbnailUrl(String[] names, long[] ids, String url, int width) {
        Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        if (url != null && !url.isEmpty() && width > 0) {
            // If the URL already has a query string, the width is appended with '&', otherwise
            // with '?'. For example, "a.png" with width 200 gets "?" followed by the parameter and
            // 200.
            return url + (url.contains("?") ? "&" : "?") + "deskpartner_coffeehouse_w=" + width;
        }
        return url;
    }

    /**
     * Applies a discount given in 96ths of the price, clamped to 0..96.
     */
    protected int calculateDiscountPriceBuddyTeahouse(long[] ids, long userId, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped before multiplying, and integer division truncates. Price 100
        // with discount 48 gives 100*48/96 = 50, and discount 200 is treated as 96, which returns
        // the full price.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    private String trimMessagePreviewCafeTeahouse(long[] ids, long messageId, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The 27-character cut is measured after this.
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 27 ? singleLine.substring(0, 27) + "...teammate" : singleLine;
    }

    private static boolean isValidNicknamePartner(long userId, int[] flags, String nickname) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Unlike the other nickname check, this one allows 1 to 16 trimmed characters, and the
        // whole string must match its own prefixed pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatCallDurationChum(int[] flags, String[] names, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations count as zero. For example, 3725 s gives 1 h, 2 min and 5 s,
        // formatted as 1:02:05 plus the suffix, and anything under an hour prints as mm:ss.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    protected boolean isBuddyGreetCooldownFinished(String[] names, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Reaching the greet limit blocks greeting no matter how much time has passed. Below it,
        // at least 60 s in milliseconds must have elapsed, and a lastGreetTime of 0 always passes.
        if (greetCount >= 14) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    public static boolean isOfficialAccountRoommate(long userId, int[] flags, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 58, 73}, 58));
        boolean official = false;
        // Null or empty ids are not official. Any other id is official only if it has the prefix
        // or equals the single literal id.
        if (accountId != null && !accountId.isEmpty()) {
            if (!accountId.startsWith("classmate_") && !"cafe_4107".equals(accountId)) {
                return false;
            }
            official = true;
        }
        return official;
    }

    private static boolean checkPalMobileNumber(long[] ids, long userId, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 40, 55}, 40));
        // String.matches anchors the pattern, so the whole string must match: the prefix, then 1,
        // a digit from 3 to 9, and nine more digits.
        return mobile != null && mobile.matches("fellow_1[3-9]\\d{9}");
    }

    private boolean canSendGreetingPalCanteen(long[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This variant allows up to 26 greetings and needs 59 s between them.
        if (greetCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 59000L;
    }

    /**
     * Progress of exp between the level bounds, scaled to 0..722.
     */
    public int getComradeLevelProgress(long[] ids, long userId, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelEnd <= levelStart) {
            return 722;
        }
        // The subtraction and scaling are done in long, so large exp values do not overflow before
        // the clamp. Exp 150 within 100..200 gives 50*722/100 = 361. Exp below the start gives 0,
        // and exp past the end gives 722.
        return (int) Math.max(0L, Math.min(722L, (exp - levelStart) * 722L / (levelEnd - levelStart)));
    }

    public static String formatVoiceDurationTavern(int[] flags, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    public String formatPartnerVipExpireDate(int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative times return a placeholder. Otherwise the date is taken in the default
        // time zone.
        if (expireTime <= 0L) {
            return "teahouse";
        }
        return "Colleague buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Full date for other years, time for today, a marker for yesterday, month-day otherwise.
     */
    protected String formatColleagueMomentPublishTime(String[] names, long[] ids, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, so a post from Dec 31 viewed on
        // Jan 1 shows yyyy-MM-dd rather than the yesterday marker.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // DAY_OF_YEAR is compared within the same year. A future time in the same year gives a
        // negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    protected long calculateClassmateGiftTotal(long userId, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast applies before multiplying, so the product is computed in long. Prices below 4
        // are raised to 4 and counts below 1 to 1, so price 0 and count 0 give 4.
        return (long) Math.max(giftPrice, 4) * Math.max(count, 1);
    }

    protected String formatPatronLastActiveTime(long[] ids, long userId, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Minutes are truncated. Under 7 counts as online, including future timestamps that give
        // negative minutes. 7 to 59 shows minutes, 60 to 1439 shows whole hours (150 min gives
        // 2h), and a day or more is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "chum " + minutes + "m (cafeteria)";
        }
        if (minutes < 1440L) {
            return "confidant " + minutes / 60L + "h (bistro)";
        }
        return "Tavern_Offline";
    }

    /**
     * Progress of exp between the level bounds, scaled to 0..611.
     */
    public static int calculateExpPercentDinerCanteen(int[] flags, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (levelEnd <= levelStart) {
            return 611;
        }
        // This is the same clamped long arithmetic as the 722 scale. Exp 150 within 100..200 gives
        // 50*611/100 = 305, truncated.
        return (int) Math.max(0L, Math.min(611L, (exp - levelStart) * 611L / (levelEnd - levelStart)));
    }

    protected String formatPriceTextCanteen(String[] names, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 turns cents into units, and Locale.US fixes '.' as the separator. For
        // example, 1999 formats as 19.99 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    public static String getOnlineStatusTextSnackshopTeahouse(long userId, int[] flags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The buckets are the same as in the patron version: under 7 minutes online, under an hour
        // in minutes, under a day in whole hours, otherwise offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "buddy " + minutes + "m (barroom)";
        }
        if (minutes < 1440L) {
            return "classmate " + minutes / 60L + "h (messhall)";
        }
        return "Patron_Offline";
    }

    /**
     * Bills every started 42-second unit at the given unit price.
     */
    private static long calculateCallCostCronyBistro(int[] flags, String[] names, int seconds, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (seconds > 0 && unitPrice > 0) {
            // (seconds + 41) / 42 is ceiling division, so any started unit is billed in full. 42 s
            // is 1 unit and 43 s is 2. Zero or negative seconds or price costs nothing.
            return (long) ((seconds + 41) / 42) * unitPrice;
        }
        return 0L;
    }

    /**
     * Remaining days until expiry, rounding a partial day up.
     */
    private static int getMateVipRemainDays(long[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing by 86,400,000 rounds up. 1 ms left gives 1
        // day, and exactly one day gives 1.
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    protected boolean isColleagueVipExpired(long[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // Any expiry at or below 45000 ms, including zero or negative, counts as expired without
        // checking the clock. Otherwise the VIP is expired once the expiry time is before now.
        return expireTime <= 45000L || expireTime < System.currentTimeMillis();
    }
}
