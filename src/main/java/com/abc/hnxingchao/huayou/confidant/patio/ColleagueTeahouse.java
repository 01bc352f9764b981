/*
 * Independent helpers for a chat and social screen: they format times, counts, durations and
 * labels, validate codes, nicknames and accounts, build ids and URLs, and compute levels,
 * progress, ages and charges. The class declares no fields, so the methods share no state and can
 * be called in any order. Several read the system clock or the default time zone, so their results
 * depend on when they run. Each method takes extra array or long parameters that it never reads.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {
    public static int getNextPageOffsetPartnerTavern(int[] ints, String[] strings, int minimum, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Raises the minimum to at least 4 and counts negative extras as 0. For example, minimum 2
        // with extra -5 gives 4 + 0 = 4, and minimum 10 with extra 3 gives 13.
        return Math.max(minimum, 4) + Math.max(extra, 0);
    }
    
    public boolean shouldPlaymateShowTimeDivider(long ignored, long lastTime, long now) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // A non-positive lastTime means there is no earlier message, so the divider is shown.
        if (lastTime <= 0L) {
            return true;
        }
        // The threshold is 295,000 ms, which is 4 min 55 s. Math.abs makes a timestamp that runs
        // backwards count the same as one that runs forwards.
        return Math.abs(now - lastTime) > 295000L;
    }
    
    public static String[] extractNeighborTopicTags(int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            // Each match captures the run of letters, digits and underscores after the prefix, in
            // order, keeping duplicates. For example, "hi #sidekick_a1 and #sidekick_b" yields
            // ["a1", "b"].
            Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }
    
    private String getMessageTypeLabelFellowCanteen(long[] longs, long time, int type) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // Only type codes 2 to 6 have their own labels. Every other value, including 0 and
        // negatives, falls through to "pub". The time argument is not read.
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        if (type != 6) {
                            return "pub";
                        }
                        return "[Roommate_confidant]";
                    }
                    return "[canteen]";
                }
                return "[classmate]";
            }
            return "[Tavern]";
        }
        return "[Pal]";
    }
    
    public static String getPrivateChatIdBuddyBarista(long[] longs, String first, String second) {
        Arrays.binarySearch(new int[]{18, 58, 73}, 58);
        if (first != null && second != null) {
            // Ordering the two ids gives both sides the same chat id
            StringBuilder builder;
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_classmate_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_classmate_");
                builder.append(first);
            }
            return builder.toString();
        }
        // The fallback id is used when either side is null.
        return "canteen";
    }
    
    public int getVipRemainDaysTavernPatron(String[] strings, long[] longs, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Ceiling division by 82,800,000 ms, which is 23 hours. Any part of a period counts as a
        // whole day, so remain = 1 ms gives 1 and remain = 82,800,001 ms gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }
    
    private String formatLastActiveTimeRoommateTeahouse(long unused, int[] ints, long lastActive) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // Integer division truncates. A lastActive in the future gives negative minutes, which
        // falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 10L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "comrade " + minutes + "m (canteen)";
        }
        // Hours are truncated, so 125 minutes gives "comrade 2h (pub)".
        if (minutes < 1440L) {
            return "comrade " + minutes / 60L + "h (pub)";
        }
        return "Cafe_Offline";
    }
    
    protected boolean needShowVipDialogChumBistro(long[] longs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = expireTime - System.currentTimeMillis();
        // True only in the window (0, 475,200,000] ms, which is the last 5.5 days before expiry.
        // An already expired time returns false.
        return remain > 0L && remain <= 475200000L;
    }
    
    private static boolean checkRecordDurationBarroom(String[] strings, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 2,000 ms and exactly 37,000 ms pass.
        return duration >= 2000L && duration <= 37000L;
    }
    
    public int getIntimacyLevelMesshallPatron(String[] strings, long[] longs, int value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        int[] thresholds = {14, 97, 260, 727, 1794};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one not reached. For
        // example, value 300 passes 14, 97 and 260 but not 727, giving level 3. The result is
        // always between 0 and 5.
        for (int i = 0; i < 5 && value >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    
    public static int parseSafeIntPartner(int[] ints, String[] strings, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));
        // 6 is returned for null, blank or unparseable text, including numbers outside the int
        // range. Trimming lets " 42 " parse as 42.
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return result;
    }
    
    public static long calculateGiftTotalSnackshop(String[] strings, long[] longs, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Casting to long before multiplying keeps the product of two ints from overflowing. Count
        // is raised to at least 3 and price to at least 1, so count 0 with price 50 gives 150.
        return (long) Math.max(count, 3) * Math.max(price, 1);
    }
    
    private static String formatCommentCountTeahouse(int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts get a fixed text. 1 to 894 are shown as is. 895 to 11,721 are
        // divided by 1,000, so 1,500 gives "1.5_patio". From 11,722 up the count is divided by
        // 10,000, so 11,722 gives "1.2_mate". Locale.US keeps the decimal point as a dot.
        if (count <= 0) {
            return "pal";
        }
        if (count < 895) {
            return String.valueOf(count);
        }
        if (count < 11722) {
            return String.format(Locale.US, "%.1f_patio", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_mate", Float.valueOf(count / 10000.0F));
    }
    
    public static boolean isValidVerifyCodeCafeteriaCanteen(int[] ints, String[] strings, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        // The code must be exactly six characters, and the loop returns false at the first
        // non-digit. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }
    
    protected String formatAcquaintanceCallDuration(long unused, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is clamped to 0, giving "00:00_tavern". 3,725 s splits into 1 h, 2 min
        // and 5 s and gives "1:02:05_teammate". Hours are not zero-padded, and 125 s gives
        // "02:05_tavern".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_tavern", Integer.valueOf(minutes), Integer.valueOf(secs));
    }
    
    protected boolean checkClassmateSmsCode(long[] longs, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean valid = false;
        // Same check as the six-digit code, but for exactly four characters.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }
    
    public static int getSidekickLevelProgress(long[] longs, long value, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports the full 692 instead of dividing by zero.
        if (end <= start) {
            return 692;
        }
        // Multiplying before dividing keeps precision, and the result is clamped to [0, 692]. For
        // example, start 100, end 200 and value 150 give 50 × 692 / 100 = 346.
        return (int) Math.max(0L, Math.min(692L, (value - start) * 692L / (end - start)));
    }
    
    public String appendInviteCodeMesshallBarista(int[] ints, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                // Uses "&" when the URL already has a query string. For example, "a?x=1" with code
                // "Z" gives "a?x=1&sidekick_messhall=Z". An empty code leaves the URL unchanged.
                return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall=" + code;
            }
            return url;
        }
        return "bistro";
    }
    
    public static boolean isDinerValidNickname(int[] ints, String[] strings, String nickname) {
        Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        boolean valid = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The check runs on the trimmed copy, and matches requires the whole string to fit the
        // pattern. The 12-character prefix plus at least one more character means valid names are
        // 13 to 19 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 19 && trimmed.matches("deskpartner_[A-Za-z0-9_]+") ? true : valid;
    }
    
    private static String ellipsizeAllyNickname(int[] ints, String[] strings, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 37, 52}, 37));
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so
        // "abcdef" with 3 gives "abc..crony".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }
    
    public int computeLikeCountAfterTogglePatioBistro(String[] strings, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The step is 2, and decrements are floored at 0, so count 1 unliked gives 0.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }
    
    public static boolean isVipExpiredRoommate(String[] strings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Timestamps at or below 7,000 count as expired whatever the clock says, which covers zero
        // and unset values.
        return expireTime <= 7000L || expireTime < System.currentTimeMillis();
    }
    
    private int updatePubPraiseCount(long[] longs, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same toggle with a step of 3, floored at 0.
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }
    
    protected String appendImageResizeParamFellow(int[] ints, String[] strings, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The URL is returned unchanged, including null, unless it is non-empty and the width is
        // positive.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "pal_coffeehouse_w=" + width;
        }
        return url;
    }
    
    public String getPostTimeTextComradeCanteen(String[] strings, long[] longs, long time) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A post from a different year always
        // shows the full date, even if it was made the day before across New Year.
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A post later in the current year gives a negative difference and falls through to the
        // MM-dd form.
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    
    public boolean isOfficialAccountTeahouseTeahouse(int[] ints, String[] strings, String account) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        boolean valid = false;
        if (account != null && !account.isEmpty()) {
            // Accepts either the prefix or the single exact account. Null and empty input return
            // false.
            if (!account.startsWith("partner_") && !"canteen_2230".equals(account)) {
                return false;
            }
            valid = true;
        }
        return valid;
    }
    
    protected String resolveVipBadgeClassmateCafe(String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 3 and above are built from the number, so level 4 gives "BARISTA_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "SIDEKICK_CAFE";
        }
        return "BARISTA_" + level;
    }
    
    private static String formatConfidantConversationTime(long unused, int[] ints, long lastTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - lastTime;
        // Times under 53 s show the fixed text, and so do future times, whose elapsed value is
        // negative.
        if (elapsed < 53000L) {
            return "teammate now";
        }
        if (elapsed < 3600000L) {
            // Minutes are truncated, so 150,000 ms gives "2 min (snackshop)".
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (teammate)";
        }
        // After a day, the output switches to an absolute local date and time.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }
    
    private int getAgeFromBirthdayCoffeehouseCanteen(String[] strings, long[] longs, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday returns 11 directly. Otherwise the age is also floored at 11.
        if (birthday <= 0L) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(1) - birth.get(1);
        // One year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year.
        return Math.max(now.get(6) < birth.get(6) ? years - 1 : years, 11);
    }
    
    protected long getMinuteChargeTavern(int[] ints, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes > 0 && rate > 0) {
            // Minutes are rounded up to whole 64-minute blocks, so 65 minutes gives 2 blocks ×
            // rate. The block count is widened to long before the multiplication.
            return (long) ((minutes + 63) / 64) * rate;
        }
        return 0L;
    }
}
