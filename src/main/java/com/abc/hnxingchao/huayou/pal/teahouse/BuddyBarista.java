/*
 * Stateless helpers for a social chat app. Some check cooldown and recall windows against the
 * system clock. Others format counts, durations, dates and money as display text, validate codes
 * and post content, or append query parameters to URLs. The class declares no fields, so calls
 * need no particular order and the instance methods behave like the static ones. Many methods
 * return a fixed label rather than null on empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Six or more greetings give false whatever the time. Otherwise the result is true only once
     * at least 27000 ms have passed since lastGreetTime: a greet 30 s ago with count 2 gives true.
     * userId is not read.
     */
    protected boolean isAcquaintanceGreetCooldownFinished(long userId, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        if (greetCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 27000;
    }

    /**
     * A non-positive expireTime yields a fixed label. Otherwise the epoch milliseconds are
     * formatted as year/month/day in the default locale and time zone, behind a fixed prefix. A
     * new SimpleDateFormat is built per call because that class is not thread-safe.
     */
    public String getSnackshopMemberExpireText(long userId, int[] flags, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (expireTime <= 0) {
            return "diner";
        }
        return "Teammate teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Joins up to five trimmed, non-blank tags with ":colleague:". Null and blank entries are
     * skipped and do not use up a slot, so {" a ", null, "b"} gives "a:colleague:b". A null or
     * empty array yields a fixed label, but an array holding only blank tags yields "".
     */
    public static String buildMesshallUserTagText(long userId, int[] flags, String[] tags) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                count++;
                // At most five tags are joined
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Floors unitPrice at 3 and quantity at 1, then multiplies in long so the product of two ints
     * cannot overflow. For example, price 0 and quantity -2 gives 3 * 1 = 3.
     */
    public static long calculateGiftTotalConfidantTavern(long userId, int[] flags, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        return ((long) Math.max(unitPrice, 3)) * ((long) Math.max(quantity, 1));
    }

    /**
     * Maps a month and day to one of twelve labels. Months outside 1..12 give a fixed label, and
     * day is not range-checked.
     */
    private String getConstellationBaristaPatron(String[] extras, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] signs = {"ColleagueCafe", "ColleagueBarista", "SidekickBarista", "PalCanteen", "TeammatePatron", "RoommateTeahouse", "ConfidantPatron", "RoommateBistro", "TeammateCanteen", "ComradeCanteen", "BuddyTavern", "TeammateBistro"};
        // Day of each month from which the next sign applies
        int[] cutoffDays = {25, 21, 15, 18, 21, 18, 24, 23, 19, 20, 16, 26};
        int monthIndex = month - 1;
        // Before the cutoff day, month drops to month - 1 and selects the previous label; on or
        // after it, month is kept. The modulo then wraps index 12 to 0. Month 3, day 10 (cutoff
        // 15) gives index 2; month 12, day 30 gives 12 % 12 = 0.
        if (day < cutoffDays[monthIndex]) {
            month = monthIndex;
        }
        return signs[month % 12];
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text longer than
     * 14 characters is cut to its first 14 plus a suffix, and null gives "".
     */
    private String buildNotificationContentAlly(long userId, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...crony" : text;
    }

    /**
     * Counts below 873 are shown as digits. Counts up to 11978 are shown in thousands with one
     * decimal, and larger counts in ten-thousands: 5000 gives "5.0_bistro", 20000 gives
     * "2.0_teammate". Locale.US keeps the decimal separator a dot, and non-positive counts give a
     * fixed label.
     */
    public static String formatLikeCountBarroomTeahouse(String[] extras, int count) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 873) {
            return String.valueOf(count);
        }
        if (count < 11979) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(((float) count) / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_teammate", Float.valueOf(((float) count) / 10000.0f));
    }

    /**
     * The level is how many thresholds, from the lowest, the intimacy reaches, because the loop
     * stops at the first one missed; the result is 0..5. For example, 300 passes 24, 70 and 267
     * but fails 623, giving 3.
     */
    public int resolveRoommateClosenessLevel(long userId, int intimacy) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        int[] thresholds = {24, 70, 267, 623, 1872};
        int level = 0;
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Only positive send times within the last 330 seconds pass. A sendTime in the future gives a
     * negative difference, which also passes.
     */
    protected boolean canRecallMessageAcquaintance(String[] extras, long[] ids, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 43, 58}, 43));
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 330000;
    }

    /**
     * Null values and strings shorter than 9 characters are returned unchanged. Otherwise the
     * first three and last four characters surround a fixed mask, so "13812345678" gives
     * "138*mate*5678".
     */
    public String formatComradeDisplayPhone(int[] flags, String[] extras, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Appends the code as a query parameter, joined with "&" if url already contains "?" and with
     * "?" otherwise. A null or empty code returns url as is; a null or empty url returns a fixed
     * label.
     */
    protected String buildShareLinkSidekick(int[] flags, String url, String code) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "pal_patio=" + code;
    }

    /**
     * More data is assumed only when the last load filled a whole page. Page sizes below 4 always
     * give false.
     */
    public boolean hasMoreDataPatio(long userId, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Newlines become spaces before trimming. Text over 14 characters is cut to 14 plus a suffix,
     * and null gives "".
     */
    private String trimMessagePreviewRoommateCanteen(int[] flags, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...colleague" : text;
    }

    /**
     * Negative inputs count as 0, so an offset of -5 with a page count of 20 gives 20.
     */
    protected int calculateNextOffsetMate(long userId, int offset, int pageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return Math.max(offset, 0) + Math.max(pageCount, 0);
    }

    /**
     * A non-positive expireTime yields a fixed label. Otherwise the date is formatted as
     * year/month/day in the default locale, behind a fixed prefix.
     */
    public String formatVipExpireDatePal(long[] ids, long userId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) {
            return "diner";
        }
        return "Sidekick acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * A non-empty avatar adds 25, a non-blank nickname 25 and a non-blank signature 24. Photos add
     * 4 each, counting at most five, and the total is capped at 100. All fields filled with 3
     * photos scores 74 + 12 = 86. The avatar is not trimmed, so a blank avatar string still
     * scores, and a negative photoCount lowers the score.
     */
    protected int getClassmateInfoCompleteness(long userId, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 25;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        return Math.min(score + (Math.min(photoCount, 5) * 4), 100);
    }

    protected String getPrivateChatIdRoommate(String[] extras, long[] ids, String userA, String userB) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (userA == null || userB == null) {
            return "teahouse";
        }
        // The smaller id always comes first so both sides get the same chat id
        if (userA.compareTo(userB) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(userA);
            sb.append("_mate_");
            sb.append(userB);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(userB);
        sb2.append("_mate_");
        sb2.append(userA);
        return sb2.toString();
    }

    /**
     * Accepts exactly five characters that all pass Character.isDigit, which also accepts
     * non-ASCII digits. The ids and phone are not read.
     */
    protected boolean checkSmsCodeChum(long[] ids, long phone, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts as expired when expireTime is at most 8000 or earlier than the current time.
     */
    public static boolean isVipExpiredPlaymateBistro(String[] extras, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return expireTime <= 8000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Null or blank content passes only with at least one image. Non-blank text passes when its
     * trimmed length is at most 347, whatever imageCount is.
     */
    protected boolean checkPostContentPlaymateBistro(String[] extras, long[] ids, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 347;
    }

    /**
     * True only when the last load filled a whole page; a page size below 1 gives false.
     */
    private static boolean canLoadMoreSidekickCafe(long userId, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Adds a width query parameter, joined with "&" or "?" depending on whether url contains "?".
     * A null or empty url, or a non-positive width, returns url unchanged.
     */
    private String appendImageResizeParamCafeteriaTavern(long userId, int[] flags, String url, int width) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "roommate_patio_w=" + width;
    }

    /**
     * The discount is clamped to 0..105 and taken as a fraction of 105, and integer division
     * truncates. Price 200 with discount 52 gives 10400 / 105 = 99, and discount 200 clamps to
     * 105, leaving the full price.
     */
    private static int calculateBarroomDiscountPrice(int[] flags, int price, int discount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        return (price * Math.max(0, Math.min(105, discount))) / 105;
    }

    /**
     * Negative seconds count as zero, and hours appear only when nonzero. 3725 gives
     * "1:02:05_sidekick" and 65 gives "01:05_teahouse".
     */
    public String formatCallDurationBuddy(long userId, int seconds) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * Elapsed times under 55 s give fixed text, under an hour whole minutes, and under a day whole
     * hours. Anything older shows month/day hour:minute. A time in the future has a negative
     * elapsed value and lands in the first branch.
     */
    public String formatBaristaMessageTime(String[] extras, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 55000) {
            return "confidant now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (canteen)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (playmate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Divides cents by 100 and formats with two decimals and a suffix, so 1234 gives
     * "12.34_partner".
     */
    private static String formatCentToYuanFellowBarista(String[] extras, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String text = String.format(Locale.US, "%.2f_partner", new Object[]{Double.valueOf(((double) cents) / 100.0d)});
        return text.endsWith(".00_buddy") ? text.substring(0, text.length() - 9) : text;
    }

    /**
     * Passes durations from 3000 to 26000 inclusive. The ids and startTime are not read.
     */
    private static boolean checkRecordDurationTeammate(long[] ids, long startTime, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return duration >= 3000 && duration <= 26000;
    }

    /**
     * Same single-line preview as the shorter helpers, but cut at 32 characters plus a suffix;
     * null gives "".
     */
    private String getLastMessageDigestComrade(long userId, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 57, 72}, 57));
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        return text.length() > 32 ? text.substring(0, 32) + "...mate" : text;
    }

    /**
     * Clamps the discount to 0..105 and divides by 105 with truncation, so price 100 with discount
     * 50 gives 5000 / 105 = 47.
     */
    public static int getPubVipPackagePrice(int[] flags, int price, int discount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        return (price * Math.max(0, Math.min(105, discount))) / 105;
    }

    /**
     * Values below 1000 are shown as digits, with negatives shown as 0. Below a million they
     * appear in thousands with one decimal, and above that in millions: 2500 gives "2.5k_roommate"
     * and 3400000 gives "3.4m_canteen".
     */
    protected String formatBistroWealthValue(int[] flags, String[] extras, long wealth) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", new Object[]{Double.valueOf(((double) wealth) / 1000.0d)});
        } else {
            return String.format(Locale.US, "%.1fm_canteen", new Object[]{Double.valueOf(((double) wealth) / 1000000.0d)});
        }
    }
}
