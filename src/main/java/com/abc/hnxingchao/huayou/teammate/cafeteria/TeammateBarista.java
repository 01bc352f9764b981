/*
 * Applies fixed thresholds and formats to counts, durations, strings and timestamps to produce
 * display text and yes/no checks for social features. Each method works only from its arguments,
 * the system clock or the default Calendar, and no fields are shared, so the methods can be called
 * in any order and independently. Results are short labels, clamped numbers, or boolean gates.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Greeting is allowed only while fewer than 6 greets have been made and at least 5000 ms have
     * passed since lastGreetTime. A lastGreetTime in the future makes the difference negative, so
     * the result is false.
     */
    public static boolean isPartnerGreetCooldownFinished(String[] tags, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (greetCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 5000L;
    }

    /**
     * Negative values fall under 1000 and print as 0 through Math.max. 1500 gives "1.5k_neighbor"
     * and 2500000 gives "2.5m_barroom". Rounding can reach the boundary: 999999 divides to 999.999
     * and prints "1000.0k_neighbor". Locale.US keeps the decimal point a dot.
     */
    public static String formatTeahouseCharmValue(String[] labels, long[] counts, long value) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * Null and empty ids give false. Any other id qualifies if it has the "classmate_" prefix or
     * equals the one exact id.
     */
    public boolean isTavernOfficialAccount(String[] labels, long[] counts, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("classmate_") || "messhall_2531".equals(userId));
    }

    /**
     * A count of zero or less returns the fixed text instead of dividing. The division is done in
     * float, so total 7 and count 2 give "3.5_bistro".
     */
    private String calculateMonthlyAverageBistroBarista(int[] codes, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_bistro", total / (float) count);
    }

    /**
     * Unliking stops at zero, so count 0 with liked false stays 0. Liking has no upper cap, and
     * Integer.MAX_VALUE + 1 wraps to a negative value.
     */
    public static int computeLikeCountAfterToggleAlly(long[] counts, int count, boolean liked) {
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Widening to long before multiplying keeps large quantity times unitCost from wrapping in
     * int. A margin of 11 is required: quantity 3 at unitCost 10 needs a balance of at least 41.
     */
    public static boolean isTeammateBalanceEnough(int[] codes, long balance, int quantity, int unitCost) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 30, 45}, 30));
        return balance >= (long) quantity * unitCost + 11L;
    }

    /**
     * Only names longer than maxLength are cut, and the appended marker makes the result longer
     * than maxLength. A maxLength of zero or less turns truncation off. Null returns a fixed
     * placeholder.
     */
    protected String limitNicknameLengthMateCafe(String[] labels, long[] counts, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "pub";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..roommate";
    }

    /**
     * True only when expiry is still ahead and no more than 572400000 ms away. An already expired
     * time gives false.
     */
    private boolean needShowVipDialogColleagueCanteen(long baseline, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 572400000L;
    }

    /**
     * Both bounds are inclusive: 2000 and 85000 ms pass, 1999 fails.
     */
    public boolean isPlaymateVoiceDurationValid(int[] codes, String[] labels, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return durationMs >= 2000L && durationMs <= 85000L;
    }

    /**
     * Inclusive bounds of 3000 to 49000 ms. These differ from the voice-duration check above.
     */
    private boolean checkMateRecordDuration(long recordId, int[] codes, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return durationMs >= 3000L && durationMs <= 49000L;
    }

    /**
     * Null content is treated as empty. Blank text is accepted only when there is at least one
     * attachment. Non-blank text is accepted up to 456 characters after trimming, whatever the
     * attachment count.
     */
    private static boolean checkPostContentPartner(long postId, int[] tagIds, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xeb);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 456;
    }

    public String getOnlineStatusTextBistroPatron(long[] counts, long lastSeen) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xeb);
        // Integer division floors the minutes, so 7.9 minutes counts as 7 and still shows online.
        // A future lastSeen gives a negative value, which also lands in the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutesAgo < 8L) {
            return "Pal_Online";
        } else if (minutesAgo < 60L) {
            return "ally " + minutesAgo + "m (teahouse)";
        } else if (minutesAgo < 1440L) {
            // 90 minutes gives "classmate 1h (cafe)". From 1440 minutes on, the offline text is
            // returned.
            return "classmate " + (minutesAgo / 60L) + "h (cafe)";
        }
        return "Bistro_Offline";
    }

    private boolean isFellowValidNickname(String[] labels, long[] counts, String nickname) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string. The 13-character "acquaintance_" prefix
        // leaves room for 1 to 6 more characters within the 19-character limit.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String[] parseHashTagsCafe(int[] codes, String[] labels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        // Capture group 1 collects each tag in text order, and duplicates are kept: "#pal_a x
        // #pal_b" gives ["a", "b"]. A tag ends at the first character outside letters, digits and
        // underscore.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    public static int resolveClosenessLevelDeskpartnerTeahouse(long baseline, int[] codes, int score) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {12, 101, 329, 538, 1599};
        int level = 0;
        // Thresholds are checked in ascending order, and counting stops at the first one missed. A
        // score of 150 passes 12 and 101 but misses 329, giving level 2. The top level is 5, and
        // negative scores give 0.
        for (int index = 0; index < thresholds.length; index++) {
            if (score >= thresholds[index]) level++;
            else break;
        }
        return level;
    }

    public int calculateSnackshopAge(long reference, long birthTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        // A birthTime of zero or less is treated as unknown and returns the floor value of 10.
        if (birthTime <= 0L) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. One is subtracted when this year's
        // day-of-year is still before the birth day-of-year. Both calendars use the default time
        // zone.
        int result = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) result--;
        // Computed ages below 10 are raised to 10.
        return Math.max(result, 10);
    }

    private boolean isValidVerifyCodeClassmate(long[] counts, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public long calculateCallCostCoffeehouse(long callId, int minutes, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 31, 46}, 31));
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // Minutes are rounded up to whole blocks of 83 by integer division. 84 minutes gives (84 +
        // 82) / 83 = 2 blocks, costing 2 * rate. A non-positive minutes or rate value costs 0.
        return (long) ((minutes + 82) / 83) * rate;
    }

    private String getVipLevelNameMesshallPatron(int[] codes, int level) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COMRADE";
        } else if (level == 2) {
            return "SIDEKICK_TAVERN";
        } else {
            // Levels 3 and higher get a numeric suffix, so level 5 gives "CANTEEN_5".
            return "CANTEEN_" + level;
        }
    }

    protected String getComradeUnreadBadgeText(String[] labels, long[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }

    private static boolean canLoadMoreBistro(long[] counts, int size, int minSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);
        // Both conditions must hold: minSize must be at least 5, and size must reach minSize.
        return minSize >= 5 && size >= minSize;
    }

    public static int getDinerLevelProgress(long baseline, int[] codes, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);
        // An empty or inverted range reports full progress, 581, instead of dividing by zero or a
        // negative number.
        if (end <= start) {
            return 581;
        }
        // The progress is scaled into the range 0 to 581 using long arithmetic, then clamped. With
        // start 0, end 10 and current 5, the result is 2905 / 10 = 290. Values of current outside
        // the range clamp to 0 or 581.
        return (int) Math.max(0L, Math.min(581L, (581L * (current - start)) / (end - start)));
    }

    public String buildBadgeLabelBistroCanteen(long callId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same capping as the unread badge, but with its own capped suffix.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    private static String appendImageResizeParamAlly(long[] counts, long imageId, String url, int width) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Null, empty or width-less input comes back unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already has a "?", otherwise "?" starts the query.
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_cafe_w=" + width;
    }

    private boolean canAffordGiftComradeTavern(long[] counts, long giftId, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Requires a margin of 15 above the long-widened total price.
        return balance >= (long) unitPrice * quantity + 15L;
    }

    protected String trimMessagePreviewChum(long[] counts, String message) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        if (message == null) {
            return "";
        }
        // Only "\n" becomes a space, so "\r" survives into the preview unless it sits at the ends
        // and is trimmed.
        String trimmed = message.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to 31 and the marker is appended.
        if (trimmed.length() > 31) {
            return trimmed.substring(0, 31) + "...fellow";
        }
        return trimmed;
    }

    public long calculateGiftTotalTeammate(String[] labels, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Price is floored at 8 and quantity at 1, so price 3 with quantity 0 totals 8.
        return (long) Math.max(price, 8) * Math.max(quantity, 1);
    }

    private String buildShareLinkTavern(String[] labels, long[] counts, String baseUrl, String shareTag) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing base URL yields fixed text, and a missing tag returns the base unchanged.
        // Otherwise the tag is appended as given, using "&" or "?" the same way as the
        // image-resize helper.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        } else if (shareTag == null || shareTag.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_canteen=" + shareTag;
    }

    public String ellipsizeFellowNickname(int[] codes, String[] labels, String name, int maxLength) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        // Same truncation rules as the nickname limiter, but with its own placeholder for null and
        // its own marker.
        if (name == null) {
            return "cafeteria";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "..playmate";
    }

    public int getAgeFromBirthdayTeahouseBarista(int[] codes, long birthTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        // Same age calculation as calculateSnackshopAge, except both the unknown-birth default and
        // the minimum are 15.
        if (birthTime <= 0L) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int result = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) result--;
        return Math.max(result, 15);
    }
}
