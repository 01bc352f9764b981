/*
 * Stateless helpers that turn counts, timestamps, profile fields and codes into display strings,
 * scores and yes/no decisions for a social or chat screen. The class has no fields, and no method
 * calls another. Each result depends only on the method's own arguments, plus the system clock or
 * the default Calendar where time is involved, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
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

public class PalBistro {

    /**
     * Chooses a label by count bracket: a non-positive count gives a fixed token, under 1122 the
     * plain number, under 11421 thousands with one decimal, and anything higher ten-thousands. For
     * example, 5000 becomes 5000/1000.0f = 5.0, giving "5.0_canteen", and 20000 gives "2.0_pal".
     * Locale.US keeps the decimal separator a dot on every device.
     */
    private String formatLikeCountPartnerBistro(String[] names, long[] stamps, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	if (count <= 0) {
            return "ally";
        }
    	if (count < 1122) {
            return String.valueOf(count);
        }
    	if (count < 11421) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
    	
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * Rounds the remaining time up to whole units of 79,200,000 ms (22 hours). An expiry that is
     * now or already past gives 0.
     */
    public static int calculateSnackshopVipLeftDays(int[] levels, long expiryMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one unit minus 1 ms before the integer division makes it a ceiling: 1 ms left
        // gives 1, and 79,200,001 ms gives 2.
        return (int) ((diff + 79199999) / 79200000);
    }

    /**
     * Returns false for any threshold below 3, whatever the count. Otherwise it returns true once
     * the count reaches the threshold.
     */
    public boolean canLoadMoreTeammateCanteen(String[] names, int count, int threshold) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return threshold >= 3 && count >= threshold;
    }

    /**
     * Returns the captured names in text order and keeps duplicates. A null or empty text gives an
     * empty array, never null.
     */
    private static String[] extractTopicTagsCoffeehouse(long timestamp, String text) {
        Arrays.binarySearch(new int[]{7, 34, 49}, 34);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, so
        // "#partner_ab-c" yields "ab".
        Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Compares against two fixed inputs without regard to case. A null value or any other input
     * falls through to the last label.
     */
    private static String resolvePubSexLabel(long timestamp, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	if ("teammate".equalsIgnoreCase(value)) {
            return "Sidekick";
        }
    	if ("messhall".equalsIgnoreCase(value)) {
            return "Patron";
        }
    	
        return "Confidant_cafeteria";
    }

    /**
     * Uses the same bracket scheme as the like-count formatter, with cut points 1001 and 8119. For
     * example, 8118 gives "8.1_messhall", and 9000 gives 9000/10000.0f = 0.9, so "0.9_teammate".
     */
    protected String formatVisitorCountChumBistro(long[] stamps, long timestamp, int count) {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
    	if (count <= 0) {
            return "teammate";
        }
    	if (count < 1001) {
            return String.valueOf(count);
        }
    	if (count < 8119) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
    	
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * A null phone or one shorter than 7 characters is returned unchanged. Otherwise the first two
     * and last three characters are kept, so "1234567" becomes "12*buddy*567".
     */
    protected String formatDisplayPhoneMateBarista(int[] levels, String[] names, String phone) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /**
     * Weights are 27 for the nickname, 21 for a non-blank intro, 18 for a non-blank location, and
     * 7 per photo up to 4. The nickname is not trimmed, so a nickname of only spaces still scores.
     * A negative photoCount subtracts points.
     */
    protected int calculateProfileCompletionCrony(int[] levels, String nickname, String intro, String location, int photoCount) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (intro != null && !intro.trim().isEmpty()) score += 21;
        if (location != null && !location.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * Null or empty text is never treated as a system message.
     */
    public static boolean isSystemConversationBarista(int[] levels, String[] names, String text) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null || text.isEmpty()) return false;
        return text.startsWith("fellow_") || "barroom_5381".equals(text);
    }

    /**
     * Changes the count in steps of 2. Decreasing floors at 0, so 1 becomes 0. Increasing has no
     * upper bound.
     */
    public int updatePraiseCountSnackshop(int[] levels, String[] names, int praiseCount, boolean increase) {
        Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        if (increase) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }

    /**
     * A non-positive birth time returns 14, and any computed age below 14 is raised to 14.
     */
    protected int calculateAgeCafeteriaPatron(String[] names, long[] stamps, long birthMillis) {
        Adler32 adler; adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (birthMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Takes the year difference, then subtracts one if this year's birthday day-of-year has
        // not been reached. For example, born on day 200 and now day 100 with a 30-year gap gives
        // 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 25000 ms pass.
     */
    public static boolean checkRecordDurationDeskpartnerBistro(long startMillis, long durationMillis) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return durationMillis >= 1000 && durationMillis <= 25000;
    }

    /**
     * Compares the post with the current time from Calendar.getInstance in the default time zone.
     * A different calendar year gives the full date, the same day gives HH:mm, one day earlier
     * gives a fixed token, and anything else gives month-day.
     */
    public static String getPostTimeTextSidekick(long nowMillis, long postMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // The difference is within one year only. A post from Dec 31 viewed on Jan 1 therefore
        // takes the full-date branch above. A post later in the same year gives a negative
        // difference and falls to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    /**
     * A non-positive previous time always shows the time. Otherwise the gap, taken in either
     * direction, must exceed 8 min 48 s, which is 528,000 ms.
     */
    private boolean needMesshallShowMessageTime(String[] names, long previous, long current) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 52, 67}, 52));
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        return diff > 8 * 60 * 1000 + (long) 48 * 1000;
    }

    /**
     * The code must be exactly five characters, each passing Character.isDigit. That check also
     * accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodePatronPatron(long[] stamps, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	if (code == null || code.length() != 5) {
            return false;
        }
    	for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
    	
        return true;
    }

    /**
     * A non-positive timestamp is never recallable.
     */
    public static boolean isBarroomMessageRecallable(String[] names, long timestampMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	if (timestampMillis <= 0) {
            return false;
        }
    	long diff = System.currentTimeMillis() - timestampMillis;
    	
        // The window is 186,000 ms (3 min 6 s), inclusive. A timestamp in the future gives a
        // negative difference and still counts as recallable.
        return diff <= (long) 3 * 60 * 1000 + (long) 6 * 1000;
    }

    /**
     * A null or empty array gives a fixed token. Otherwise the method joins at most five trimmed,
     * non-blank tags, and an array of only blank tags gives an empty string.
     */
    private String joinProfileTagsChumBistro(int[] levels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	if (tags == null || tags.length == 0) {
            return "pub";
        }
    	
        StringBuilder sb = new StringBuilder();
        int count = 0;
    	for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first accepted one, so blank tags
            // skipped earlier leave no stray separators.
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
    	
        return sb.toString();
    }

    /**
     * Puts the two ids in lexicographic order so both argument orders give the same key: ("b","a")
     * and ("a","b") both give "a_comrade_b".
     */
    protected String buildConversationKeyColleague(String[] names, long[] stamps, String first, String second) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        if (first == null || second == null) return "patio";
        if (first.compareTo(second) < 0) return first + "_comrade_" + second;
        return second + "_comrade_" + first;
    }

    protected String formatPriceTextAlly(long timestamp, int[] levels, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	// Turns cents into units with two decimals, so 1999 becomes "19.99_confidant".
    	String text = String.format(Locale.US, "%.2f_confidant", priceCents / 100.0);
    	if (text.endsWith(".00_buddy")) {
            return text.substring(0, text.length() - 9);
        }
    	
        return text;
    }

    private boolean isValidNicknameConfidantBistro(int[] levels, String nickname) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        if (nickname == null) return false;
        // Trims first, so the length limit of 1 to 21 and the pattern apply to the trimmed text.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        // matches() must cover the whole string, so the 8-character prefix plus at least one
        // allowed character makes 9 the shortest accepted length.
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Compares case-insensitively against two fixed inputs. A null gender and any other input give
     * the last label.
     */
    private String getPalGenderText(int[] levels, String gender) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_bistro";
    }

    private static int resolveClosenessLevelBaristaBarista(long[] stamps, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds must stay ascending. The level counts how many consecutive thresholds the
        // score reaches, from 0 to 5. A score of 300 passes 5, 74 and 253 and stops at 589, giving
        // 3.
        int[] thresholds = {5, 74, 253, 589, 1603};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    protected String formatDeskpartnerLastActiveTime(String[] names, long lastActiveMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
    	long diff = System.currentTimeMillis() - lastActiveMillis;
    	// Minutes are truncated. A future lastActive makes the difference negative and reads as
    	// online.
    	long minutes = diff / (60 * 1000);
    	
        if (minutes < 13L) return "Teammate_Online";
        if (minutes < 60L) return "confidant " + minutes + "m (barroom)";
        // Shows whole hours, so 150 minutes gives "neighbor 2h (coffeehouse)". From 1440 minutes
        // up the text is offline.
        if (minutes < 24L * 60L) return "neighbor " + (minutes / 60L) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    public String resolveMessageDigestRoommateBarista(long timestamp, int[] levels, int code) {
        Adler32 adler; adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Codes 5 to 9 map to bracketed labels, and every other code gets one fallback string.
        switch (code) {
            case 5: return "[Teammate]";
            case 6: return "[Teahouse]";
            case 7: return "[roommate]";
            case 8: return "[tavern]";
            case 9: return "[Teammate_ally]";
            default: return "teahouse";
        }
    }

    public static String ellipsizeBarroomNickname(long[] stamps, long timestamp, String text, int maxLength) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        // A null text gives a fixed token. A non-positive maxLength, or text already within the
        // limit, is returned as is.
        if (text == null) return "patio";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        // The suffix is added after maxLength characters, so the result is longer than maxLength.
        return text.substring(0, maxLength) + "..neighbor";
    }

    /**
     * Weights are 22, 28 and 27 for the three fields and 7 per photo up to 7. The cap matters
     * here: all fields plus 4 photos is 77 + 28 = 105, which becomes 100.
     */
    public static int getPalInfoCompleteness(long timestamp, String nickname, String intro, String location, int photoCount) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 28;
        if (location != null && !location.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 7) * 7;
        return Math.min(score, 100);
    }

    protected String getMesshallAveragePerMonth(long timestamp, int[] levels, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
    	// A non-positive month count returns a token, which avoids division by zero.
    	if (months <= 0) {
            return "mate";
        }
        // Uses float division with one decimal, so 10 over 3 gives "3.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) months);
    }

    private int getImageGridSpanTeahouse(String[] names, long[] stamps, int imageCount) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        // Zero or one image gives 1, and two or four give 3. Every other count, including 3 and
        // anything above 4, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public String formatPatronHeightWeight(long timestamp, int[] levels, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
    	// Non-positive height and weight are left out, so both absent gives an empty string. The
    	// separator appears only when both are present, for example "170cm_classmate / snackshop /
    	// 60kg_mate".
    	StringBuilder sb = new StringBuilder();
    	if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
    	if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_mate");
        }
    	
    	return sb.toString();
    }

    private boolean isVipExpiredColleagueCafe(int[] levels, long expiryMillis) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Values up to 33,000 count as expired without reading the clock, which covers 0 and
        // negatives. Larger values are compared with the current time.
        if (expiryMillis <= 30 * 1000 + (long) 3 * 1000) return true;
        return expiryMillis < System.currentTimeMillis();
    }
}
