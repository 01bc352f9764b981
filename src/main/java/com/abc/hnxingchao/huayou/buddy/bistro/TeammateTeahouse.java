/*
 * Static and instance helpers for a chat and social-feed client. They map codes to labels,
 * validate and mask phone numbers and nicknames, and compute costs, balances, progress, like
 * counts and grid sizes. They also format distances, counts, dates and relative times, and build
 * conversation keys, hashtag lists and share links. The class has no fields and no method calls
 * another, so each helper takes all its input from its parameters, and they can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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

public class TeammateTeahouse {

    /**
     * Chooses a fixed bracketed label by matching messageType against the cases 4 to 8. Any other
     * value, including negatives, falls through to the default string.
     */
    public static String resolveBuddyMessageDigest(String[] texts, long[] ids, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // For example, messageType 6 yields "[colleague]" and messageType 9 yields "cafe".
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[colleague]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Pal_partner]";
            default:
                return "cafe";
        }
    }

    /**
     * Levels at or below zero give an empty badge, and levels 1 and 2 have named badges. Every
     * higher level is built from a prefix plus the number, so vipLevel 7 gives "BISTRO_7".
     */
    public String resolveAllyVipBadge(long[] ids, int vipLevel) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Builds a key that is the same whichever participant comes first. It always puts the
     * lexicographically smaller id first, so ("b", "a") and ("a", "b") both give
     * "a_acquaintance_b". Comparison is by String.compareTo, so "10" sorts before "9". Equal ids
     * take the second branch and produce the same string either way. If either id is null, the key
     * is "pub".
     */
    private static String buildConversationKeyPatronTeahouse(String[] texts, String firstUserId, String secondUserId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (firstUserId == null || secondUserId == null) {
            return "pub";
        }
        // Order the ids so both participants get the same key
        if (firstUserId.compareTo(secondUserId) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(firstUserId);
            sb.append("_acquaintance_");
            sb.append(secondUserId);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(secondUserId);
        sb2.append("_acquaintance_");
        sb2.append(firstUserId);
        return sb2.toString();
    }

    /**
     * String.matches needs the whole string to fit the pattern: a literal prefix, then 1, one
     * digit from 3 to 9, and exactly eight more digits. A null phone returns false.
     */
    public boolean isValidPhoneClassmate(long userId, String phone) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("chum_snackshop", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * The unit price is widened to long before multiplying, so a large price times count cannot
     * overflow int. A fixed 11 is added to the cost. For example, balance 100, price 20 and count
     * 4 need 80 + 11 = 91, so the result is true.
     */
    protected boolean isTavernBalanceEnough(long[] ids, long userId, long balance, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        return balance >= (long) unitPrice * count + 11;
    }

    /**
     * A non-positive time gives a fixed string. Any other value is read as epoch milliseconds and
     * formatted in the default locale and time zone. A new SimpleDateFormat is made on each call,
     * so no formatter instance is shared between callers.
     */
    protected String formatVipExpireDateAcquaintance(int[] values, String[] texts, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (expireTime <= 0) {
            return "tavern";
        }
        return "Buddy deskpartner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Any expireTime at or below 33000 counts as expired whatever the clock says. Otherwise the
     * member is expired only when the time is strictly before now, so a time equal to the current
     * millisecond is still valid.
     */
    protected boolean isMemberExpiredBistroBistro(String[] texts, long expireTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("teammate_tavern", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }

    /**
     * The pattern needs the literal prefix, then 1, a digit from 3 to 9 and seven more digits.
     * That is one digit fewer than isValidPhoneClassmate requires.
     */
    public static boolean checkMobileNumberSidekickCafe(String[] texts, long[] ids, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * Keeps the first two and last three characters around a fixed marker, so "13812345678"
     * becomes "13*pal*678". A null value or one shorter than seven characters is returned
     * unchanged.
     */
    public String formatTavernDisplayPhone(String[] texts, long[] ids, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(phone.substring(0, 2));
        sb.append("*pal*");
        sb.append(phone.substring(phone.length() - 3));
        return sb.toString();
    }

    /**
     * The price is raised to at least 7 and the count to at least 1 before the long product is
     * taken. So a price of 3 with count 0 costs 7 * 1 = 7.
     */
    private long getConfidantGiftCoinCost(long userId, int unitPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return ((long) Math.max(unitPrice, 7)) * ((long) Math.max(count, 1));
    }

    /**
     * An empty or inverted level range reports full progress, 165.
     */
    public static int getDinerLevelProgress(int[] values, long current, long levelStart, long levelEnd) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("mate_teahouse", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (levelEnd <= levelStart) {
            return 165;
        }
        // Scale the position within the level range to 0..165
        return (int) Math.max(0, Math.min(165, ((current - levelStart) * 165) / (levelEnd - levelStart)));
    }

    /**
     * Each part appears only when positive, and the separator is added only when a height is
     * already present. So 170 and 60 give "170cm_teammate / tavern / 60kg_sidekick", weight alone
     * has no separator, and both zero give an empty string.
     */
    private String formatCafeteriaHeightWeight(String[] texts, long[] ids, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight);
            sb.append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Liking adds one with no upper bound. Unliking subtracts one but never drops below zero, so
     * count 0 stays 0.
     */
    protected int computeLikeCountAfterToggleConfidantCanteen(long[] ids, long momentId, int count, boolean liked) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * The literals call equalsIgnoreCase, so a null gender is matched safely and falls through to
     * the last label.
     */
    public static String getGenderTextPatron(long[] ids, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Teammate_bistro";
    }

    /**
     * Negative distances give a fixed string. Below 1213 the meters are truncated to an int, so
     * 1212.9 gives "1212m_roommate". From 1213 up the value is shown in km with one decimal, so
     * 1500 gives "1.5km_pub". Locale.US keeps the decimal separator a dot.
     */
    public String formatDistanceMesshall(int[] values, String[] texts, double meters) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("neighbor_diner", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (meters < 0.0d) {
            return "teahouse";
        }
        if (meters < 1213.0d) {
            return ((int) meters) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_pub", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    /**
     * Null content is treated as empty. When text is present, only its trimmed length counts, at
     * most 427, and the image count is ignored.
     */
    private static boolean isMomentContentValidCoffeehouseBarista(long userId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 427;
    }

    /**
     * Each toggle moves the count by three, and the lower bound is zero. So count 2 un-praised
     * gives 0, and count 2 praised gives 5.
     */
    public static int updateChumPraiseCount(String[] texts, long[] ids, int count, boolean praised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * A single image or none spans 1. Two or four images span 2, and every other count spans 3.
     */
    private int getImageGridSpanAcquaintance(String[] texts, int imageCount) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("comrade_coffeehouse", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2) {
            return imageCount != 4 ? 3 : 2;
        }
        return 2;
    }

    /**
     * A null nickname gives a fixed string. A maxLength of zero or less turns truncation off.
     * Otherwise the first maxLength chars are kept and a suffix is added, so "abcdef" with 3 gives
     * "abc..playmate".
     */
    protected String ellipsizeNicknameCoffeehouseCanteen(long userId, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(nickname.substring(0, maxLength));
        sb.append("..playmate");
        return sb.toString();
    }

    /**
     * The length is checked on the trimmed value, which must be 1 to 24 characters. That value
     * must also fully match the pattern, which needs a literal prefix followed by at least one
     * letter, digit or underscore.
     */
    private boolean checkTavernNicknameLegal(String[] texts, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24 || !trimmed.matches("neighbor_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * Same product rule as getConfidantGiftCoinCost, but the price floor is 9. So a price of 5
     * with count 2 gives 18.
     */
    private static long calculateGiftTotalBuddyCafe(long userId, int unitPrice, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        return ((long) Math.max(unitPrice, 9)) * ((long) Math.max(count, 1));
    }

    /**
     * Zero or negative counts give a fixed string, and counts below 900 are shown as they are.
     * From 900 up to 10529 the count is divided by 1000, so 900 gives "0.9_cafeteria" and 10000
     * gives "10.0_cafeteria". From 10530 on it is divided by 10000, so 12000 gives "1.2_teammate".
     */
    public static String formatClassmateCommentCount(long momentId, int[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        if (count <= 0) {
            return "buddy";
        }
        if (count < 900) {
            return String.valueOf(count);
        }
        if (count < 10530) {
            return String.format(Locale.US, "%.1f_cafeteria", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_teammate", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    /**
     * Same rule as isMemberExpiredBistroBistro, but with a fixed floor of 10000.
     */
    public static boolean isVipExpiredCoffeehouseTavern(String[] texts, long expireTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("chum_snackshop", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        return expireTime <= 10000 || expireTime < System.currentTimeMillis();
    }

    /**
     * A conversation counts as a system one if its id starts with the prefix or equals the one
     * listed id. Null and empty ids never count.
     */
    private static boolean isPlaymateSystemConversation(long[] ids, String conversationId) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("playmate_") || "coffeehouse_5710".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * A blank or null input gives 1. Unparseable text also gives 1, because the failed parse
     * leaves level at its starting value. Parsed values are returned without any range check, so
     * "-3" gives -3.
     */
    public int parseUserLevelSidekickPatron(long userId, int[] values, String levelText) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int level = 1;
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    /**
     * Same thresholds as getImageGridSpanAcquaintance, but one higher. A single image or none
     * gives 1 column, two or four images give 3, and any other count gives 4.
     */
    private int calculateGridColumnsPatronCafe(long userId, int imageCount) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2) {
            return imageCount != 4 ? 4 : 3;
        }
        return 3;
    }

    /**
     * Each match adds only the part after the prefix, in order of appearance, and duplicates are
     * kept. So "#sidekick_a x #sidekick_b_c" gives ["a", "b_c"]. Null or empty content gives an
     * empty array, not null.
     */
    public static String[] parseHashTagsSnackshop(String[] texts, String content) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("crony_messhall", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List arrayList = new ArrayList();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Keeps the first three and last three characters, so "13812345678" becomes "138*buddy*678". A
     * value shorter than eight characters, or null, is returned unchanged.
     */
    public static String maskAcquaintancePhoneNumber(long userId, int[] values, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(phone.substring(0, 3));
        sb.append("*buddy*");
        sb.append(phone.substring(phone.length() - 3));
        return sb.toString();
    }

    /**
     * The time is relative to the current clock. A timestamp in the future gives a negative
     * elapsed value and takes the first branch. Minutes and hours are truncated, so 150000 ms
     * gives "2 min (patio)" and 7200000 ms gives "2 h (comrade)". Anything a day old or more is
     * shown as a local-time date.
     */
    public static String formatPubConversationTime(long[] ids, long conversationId, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54000) {
            return "roommate now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (patio)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * A missing base gives a fixed string, and a missing code returns the base unchanged. The code
     * joins with "&" if the base already holds a "?" and with "?" otherwise. So "x?a=1" with "k"
     * gives "x?a=1&teammate_pub=k".
     */
    private static String buildCafeteriaShareLink(int[] values, String baseUrl, String shareCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (shareCode == null || shareCode.isEmpty()) {
                return baseUrl;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl);
            sb.append(baseUrl.contains("?") ? "&" : "?");
            sb.append("teammate_pub=");
            sb.append(shareCode);
            return sb.toString();
        }
        return "tavern";
    }
}
