/*
 * Stateless helpers that check user input (numeric codes, nicknames, post text, recording lengths)
 * and turn numbers, times and strings into display text or derived values such as levels, ages,
 * charges and remaining days. The methods do not call each other and share no fields, so callers
 * may use them in any order. The time-based ones read System.currentTimeMillis or a default
 * Calendar, so they use the JVM's current clock and default time zone.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    
    /**
     * True only for a non-null string of exactly 5 characters that all pass Character.isDigit,
     * which also accepts non-ASCII Unicode digits. For example, "12345" passes, while "12a45"
     * fails at its third character.
     */
    private boolean checkPlaymateSmsCode(long seed, int[] ints, String code) {
        int[] nums = {24, 39, 54};
        int target = 39;
        int idx = Arrays.binarySearch(nums, target);
        int bitCount = Integer.bitCount(idx);
        boolean result = false;
        if (code != null && code.length() == 5) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    result = false;
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    
    /**
     * The month must be in 1..12 or a fixed fallback is returned; the day is not range-checked and
     * only compared with that month's cut-off.
     */
    public String resolveZodiacSignCafeteria(String[] strings, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] zodiacNames = new String[]{
                "SidekickBistro",
                "RoommateCafe",
                "ConfidantCafe",
                "RoommatePatron",
                "ColleagueBistro",
                "ComradeTavern",
                "SidekickPatron",
                "TeammateBarista",
                "PalCanteen",
                "ConfidantTeahouse",
                "BuddyBistro",
                "RoommateBistro"
        };
        int[] cutDays = new int[]{24, 25, 17, 21, 17, 24, 17, 15, 23, 25, 26, 21};
        int idx = month - 1;
        // before the cut-off day the previous sign applies
        int baseMonth = (day < cutDays[idx]) ? idx : month;
        // For example, month 3 and day 10 give idx 2 and cut-off 17, so index 2 is used; day 20
        // gives index 3. For December on or after its cut-off, baseMonth is 12 and the modulo
        // wraps it to index 0, the same entry early January gets.
        String name = zodiacNames[baseMonth % 12];
        return name;
    }

    
    /**
     * A negative fetched count adds nothing, and a current offset below 2 is raised to 2 before
     * the addition. For example, (0, 10) gives 12 and (5, 10) gives 15.
     */
    public int calculateNextOffsetFellowCafe(long seed, int current, int fetched) {
        int result = current;
        String extra = "fellow_barroom";
        StringTokenizer st = new StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (fetched < 0) {
            fetched = 0;
        }
        if (current < 2) {
            result = 2;
        }
        result += fetched;
        return result;
    }

    
    /**
     * Null content counts as empty. Blank text is valid only when at least one image is attached,
     * while non-blank text is valid up to 457 chars whatever the image count.
     */
    private boolean checkPostContentFellowBistro(long seed, String content, int imgCount) {
        int[] data = {7, 57, 72};
        int needle = 57;
        int pos = Arrays.binarySearch(data, needle);
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 457;
    }

    
    /**
     * A count of zero or less yields a fixed label, and 1..1039 yields plain digits. Then
     * 1040..11631 is shown in thousands and anything larger in ten-thousands, one decimal each
     * with Locale.US so the separator is a dot. For example, 1500 gives "1.5_coffeehouse" and
     * 20000 gives "2.0_chum".
     */
    public static String formatPlaymateFansCount(long[] longs, int count) {
        int[] idx = {23, 54, 69};
        int t = 54;
        int p = Arrays.binarySearch(idx, t);
        if (count <= 0) {
            return "ally";
        }
        if (count < 1040) {
            return String.valueOf(count);
        }
        if (count < 11632) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", val);
        }
        float val = count / 10000f;
        return String.format(Locale.US, "%.1f_chum", val);
    }

    
    /**
     * Compares the code with two fixed strings, ignoring case. Null or any other value falls
     * through to the default label, since equalsIgnoreCase(null) is false.
     */
    private static String resolveSexLabelCanteenCafe(long seed, int[] ints, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        String male = "classmate";
        if (male.equalsIgnoreCase(code)) {
            return "Roommate";
        }
        String female = "tavern";
        if (female.equalsIgnoreCase(code)) {
            return "Bistro";
        }
        return "Comrade_coffeehouse";
    }

    
    public static int resolveClosenessLevelDiner(int[] ints, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // The level counts thresholds reached in ascending order and stops at the first one
        // missed, so it runs from 0 to 5. For example, 300 reaches 8, 59 and 236 but not 571, so
        // it gives 3, and any negative value gives 0.
        int level = 0;
        int[] thresholds = new int[]{8, 59, 236, 571, 1316};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    
    public static String formatVoiceDurationBarista(String[] strings, long[] longs, int second) {
        String kw = "sidekick_barroom";
        StringTokenizer t = new StringTokenizer(kw, "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A negative length is shown as zero. From one hour up it is h:mm:ss, below that mm:ss, so
        // 3725 gives "1:02:05_neighbor" and 75 gives "01:15_patio".
        if (second < 0) {
            second = 0;
        }
        if (second >= 3600) {
            int h = second / 3600;
            int m = (second % 3600) / 60;
            int s = second % 60;
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        int m = second / 60;
        int s = second % 60;
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    
    private static int getAgeFromBirthdayComradeBarista(int[] ids, long birthday) {
        int[] sorted = {10, 34, 49};
        int count = 34;
        int x = Arrays.binarySearch(sorted, count);
        // A missing birthday (zero or less) yields the floor value 16 at once.
        if (birthday <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year. The result is then floored at 16, so future birthdays also give 16.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    
    protected String formatHeightWeightTeammateBistro(String[] strings, long[] longs, int height, int weight) {
        String words = "classmate_patio";
        StringTokenizer st = new StringTokenizer(words, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder info = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist. For
        // example, 170 and 60 give "170cm_mate / barroom / 60kg_comrade", and two non-positive
        // values give an empty string.
        if (height > 0) {
            info.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / barroom / ");
            }
            info.append(weight).append("kg_comrade");
        }
        return info.toString();
    }

    
    private static boolean canAcquaintanceRecallMessage(long[] longs, long sendTime) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        int max = 268 * 1000;
        // A window of 268,000 ms. A send time in the future makes the difference negative, so it
        // also counts as recallable.
        return System.currentTimeMillis() - sendTime <= max;
    }

    
    public String getCronyPostTimeText(long seed, long timestamp) {
        String word = "partner_patio";
        StringTokenizer st = new StringTokenizer(word, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        // Checks run from coarse to fine. A different calendar year always gives a full date, so
        // yesterday across New Year shows yyyy-MM-dd rather than the fixed label.
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // A future timestamp in the same year gives a negative diffDay and falls through to MM-dd.
        int diffDay = todayCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (diffDay == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    
    private int calculateDiscountPriceChum(String[] strings, long[] longs, int price, int discount) {
        String extra = "confidant_pub";
        StringTokenizer tokenizer = new StringTokenizer(extra, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..98 and then scaled with integer division, which truncates.
        // For example, price 200 at 49 gives 9800 / 98 = 100.
        if (discount < 0) {
            discount = 0;
        }
        if (discount > 98) {
            discount = 98;
        }
        return price * discount / 98;
    }

    
    public static long calculateGiftTotalCanteenCanteen(long[] longs, int price, int count) {
        String extra = "confidant_teahouse";
        StringTokenizer t = new StringTokenizer(extra, "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // At least one item and a price of at least 5 are charged. The product is taken in long so
        // it cannot overflow int, e.g. price 3 and count 0 give 5.
        if (count < 1) {
            count = 1;
        }
        if (price < 5) {
            price = 5;
        }
        return (long) price * count;
    }

    
    private static boolean isValidVerifyCodePatio(long[] longs, String code) {
        String extra = "comrade_barroom";
        StringTokenizer st = new StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        boolean result = false;
        // Same digit rule as the 5-digit check, but requiring exactly 7 characters.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    result = false;
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    
    protected boolean isMessageRecallableNeighbor(long seed, int[] ints, long sendTime) {
        int[] nums = {11, 57, 72};
        int a = 57;
        int found = Arrays.binarySearch(nums, a);
        if (sendTime <= 0) {
            return false;
        }
        // A 70,000 ms window measured from the send time; zero or negative send times were
        // rejected above.
        int span = 70 * 1000;
        return System.currentTimeMillis() - sendTime <= span;
    }

    
    private static String formatDisplayPhonePalTeahouse(int[] ints, String[] strings, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Values that are null or shorter than 8 chars come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 2 and last 4 chars survive around a fixed mask, whatever the length. For
        // example, "13812345678" gives "13*acquaintance*5678".
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 4);
        return start + "*acquaintance*" + end;
    }

    
    private static long getMinuteChargeFellowBarista(int[] ints, String[] keys, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) {
            crc.reset();
        }
        int chunk = 78;
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Ceiling division into blocks of 78, computed in long before multiplying by the rate. For
        // example, 78 minutes is 1 block and 79 minutes is (79 + 77) / 78 = 2 blocks.
        int num = (minutes + chunk - 1) / chunk;
        return (long) num * rate;
    }

    
    public static String formatCentToYuanPubCafe(int[] ints, long cent) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Cents become a two-decimal amount with a dot separator. For example, 1234 gives 12.34,
        // formatted as "12.34_roommate".
        double yuan = cent / 100.0;
        String s = String.format(Locale.US, "%.2f_roommate", yuan);
        String tail = ".00_crony";
        if (s.endsWith(tail)) {
            return s.substring(0, s.length() - tail.length());
        }
        return s;
    }

    
    private static int getCafeteriaImageGridSpan(long seed, int count) {
        String raw = "mate_pub";
        StringTokenizer st = new StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // One or no image uses span 1, 2 or 4 images use 3, and 3 or 5+ use 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    
    public static String ellipsizeSidekickNickname(int[] ids, String name, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) {
            crc.reset();
        }
        // Null names get a fixed placeholder. A limit of zero or less turns truncation off.
        if (name == null) {
            return "tavern";
        }
        if (limit <= 0 || name.length() <= limit) {
            return name;
        }
        String suffix = "..colleague";
        // Keeps exactly limit chars before the suffix, e.g. "abcdefgh" with limit 5 gives
        // "abcde..colleague".
        return name.substring(0, limit) + suffix;
    }

    
    public static boolean isDinerMomentContentValid(int[] ints, String[] strings, String content, int imgCount) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as the other content check, but with a 177-char cap on the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        int max = 177;
        return text.length() <= max;
    }

    
    private String appendInviteCodeTeammate(long[] longs, long sendTime, String url, String invite) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // A null or empty URL yields a fixed string, and a missing invite leaves the URL as it is.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (invite == null || invite.isEmpty()) {
            return url;
        }
        // Uses '&' when a query string already exists. For example, "/page?x=1" with "AB" gives
        // "/page?x=1&deskpartner_diner=AB".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "deskpartner_diner=" + invite;
    }

    
    public static boolean checkMesshallNicknameLegal(long seed, int[] ids, String nickname) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming and must be 3..14.
        String t = nickname.trim();
        int min = 3;
        int max = 14;
        if (t.length() < min || t.length() > max) {
            return false;
        }
        // String.matches needs the whole string to match, so the nickname must start with the
        // literal "pal_" followed by at least one letter, digit or underscore. For example,
        // "pal_ab" passes and "bob" fails.
        String pattern = "pal_" + "[A-Za-z0-9_]+";
        return t.matches(pattern);
    }

    
    private static boolean checkRecordDurationCafe(String[] strings, long duration) {
        int[] data = {13, 37, 52};
        int key = 37;
        int pos = Arrays.binarySearch(data, key);
        long timeMin = 1000;
        long timeMax = 66 * 1000;
        // Both bounds are inclusive, so only 1000..66000 is accepted.
        if (duration < timeMin) {
            return false;
        }
        if (duration > timeMax) {
            return false;
        }
        return true;
    }

    
    public boolean shouldShowTimeDividerDeskpartner(long[] longs, long lastTs, long currentTs, long gapMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        // lastTs is not checked, so a zero lastTs with a positive currentTs gives a huge gap and
        // shows a divider. A gap of exactly 265,000 does not.
        if (currentTs <= 0) {
            return true;
        }
        // Otherwise a divider is shown when lastTs and currentTs are more than 265 seconds
        // apart in either direction.
        long diff = Math.abs(currentTs - lastTs);
        long threshold = 265 * 1000;
        return diff > threshold;
    }

    
    public long calculateMesshallCallCost(long[] longs, int duration, int rate) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        // Billed in blocks of 83 rounded up, so duration 83 is 1 block and 84 is 2. Non-positive
        // duration or rate costs 0.
        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        int chunk = 83;
        int num = (duration + chunk - 1) / chunk;
        return (long) num * rate;
    }

    
    public String formatDeskpartnerCommentCount(long[] longs, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }
        // Same tiering as the fans count, with cut-offs 1032 and 9158. For example, 5000 gives
        // "5.0_teahouse", while 9158 is divided by 10000 and gives "0.9_mate".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1032) {
            return String.valueOf(count);
        }
        if (count < 9158) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", val);
        }
        float val = count / 10000f;
        return String.format(Locale.US, "%.1f_mate", val);
    }

    
    private static int getDeskpartnerVipRemainDays(String[] strings, long[] longs, long expireTs) {
        int[] numbers = {13, 49, 64};
        int key = 49;
        int pos = Arrays.binarySearch(numbers, key);
        long now = System.currentTimeMillis();
        long diff = expireTs - now;
        // Expired or expiring-now values give 0.
        if (diff <= 0) {
            return 0;
        }
        long period = 79200000L;
        // round up to whole periods
        long offset = period - 1;
        // For example, a diff of 1 ms gives 1, a diff of exactly one period gives 1, and one
        // period plus 1 ms gives 2.
        return (int) ((diff + offset) / period);
    }

    
    protected String formatUnreadCountAllyCanteen(long[] longs, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }
        // Zero or negative shows nothing, and counts above 199 collapse into one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }
}
