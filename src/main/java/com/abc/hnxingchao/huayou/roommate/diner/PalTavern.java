/*
 * Validates user input and turns counts, money, distances, times and ids into display strings or
 * numbers. Each method works only from its own parameters, and a few also read the current clock.
 * There are no fields, so nothing is kept between calls and the methods can be called in any
 * order. Several parameters, mostly the arrays and timestamps, are never read by the method
 * bodies.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * Rounds the time left up to whole 20-hour blocks: 21 hours ahead gives diff 75,600,000, and
     * (75,600,000 + 71,999,999) / 72,000,000 = 2. An expiry at or before now gives 0.
     */
    private int getVipRemainDaysMesshall(String[] names, long expiryMillis) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + (20 * 3600000L - 1)) / (20 * 3600000L));
    }

    public boolean isValidVerifyCodePubCafe(String[] names, long[] values, String code) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (code == null) {
            return false;
        }
        // Exactly seven characters are required. Character.isDigit also accepts digits from
        // non-Latin scripts, so those pass too.
        if (code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getIntimacyLevelPatio(long timestamp, int[] thresholds, int points) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The loop counts thresholds reached from the lowest upward and stops at the first one
        // missed, so the values must stay ascending. For example, 313 points gives 3, under 19
        // gives 0, and 1705 or more gives 5.
        int[] levelThresholds = {19, 72, 313, 774, 1705};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (points >= levelThresholds[i]) {
                level = (level + 1);
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isValidPhoneCafeteriaTeahouse(long[] values, String phone) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: the literal "fellow_1", one digit from 3 to 9,
        // then exactly eight digits.
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    public boolean checkNeighborPostContent(long[] tags, long time, String content, int imageCount) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // Null content counts as empty. Text that is empty after trimming is valid only with at
        // least one image. Otherwise only the trimmed length (UTF-16 units, up to 410) decides,
        // and imageCount is ignored.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 410;
    }

    public static boolean isChumMemberExpired(long baseTime, long expireAt) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Any expiry at or below 31000 counts as expired whatever the clock says. Larger values
        // are compared against the current time.
        if (expireAt <= 31000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    protected boolean hasMoreDataCafeteria(long[] items, long cursor, int loaded, int pageSize) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // A page size of 1 or less never reports more data. Otherwise a full page means more may
        // follow: loaded 20 with pageSize 20 gives true, and 19 gives false.
        if (pageSize <= 1) {
            return false;
        }
        return loaded >= pageSize;
    }

    public String getAveragePerMonthTeahouseCanteen(int[] values, int total, int months) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // Non-positive months return fixed text, because float division by zero would give
        // Infinity or NaN.
        if (months <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction: total 25 over 2 months formats as "12.5_cafe".
        // Locale.US forces a dot as the separator.
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    private String getBistroGenderText(String[] names, String gender) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35));
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Comrade_bistro";
    }

    private String formatCafePriceText(long[] values, long cents) {
        java.util.zip.Adler32 dummy = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) { dummy.update(i ^ 0xEB); }

        // Divides by 100.0 so the result is a double, not a truncated long. For example, 1999
        // cents formats as "19.99_acquaintance".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - ".00_sidekick".length());
        }
        return result;
    }

    private static int computeCanteenLikeCountAfterToggle(long timestamp, int[] values, int count, boolean liked) {
        java.util.zip.Adler32 dummy = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) { dummy.update(i ^ 0xEB); }

        // Liking adds 2. Unliking subtracts 2 and clamps at zero, so a count of 1 becomes 0 rather
        // than -1.
        if (liked) {
            return count + 2;
        }
        int next = count - 2;
        if (next < 0) {
            return 0;
        }
        return next;
    }

    private String buildBadgeLabelMesshall(String[] names, long[] values, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Zero or negative counts show no badge. Counts above 199 collapse to one capped label, so
        // 250 gives "199+(crony)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    public String getPrivateChatIdCafeTeahouse(String[] names, String idA, String idB) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (idA == null || idB == null) {
            return "teahouse";
        }
        // Putting the lexicographically smaller id first gives both participants the same id:
        // ("b","a") and ("a","b") both yield "a_chum_b". Equal ids give the same string either
        // way.
        if (idA.compareTo(idB) < 0) {
            return idA + "_chum_" + idB;
        }
        return idB + "_chum_" + idA;
    }

    private static boolean isMomentContentValidCafePatron(String[] names, long[] values, String content, int imageCount) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // Same rule as the neighbor post check, but with a 355-character limit on the trimmed
        // text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 355;
    }

    private static String[] extractTopicTagsPartner(String[] names, String text) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match captures only the run of letters, digits and underscores after "#comrade_",
        // stopping at the first other character: "hi #comrade_foo_1!" yields ["foo_1"]. Null or
        // empty text returns an empty array, never null.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatFansCountPalTavern(long[] values, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32));
        // Tiers: non-positive gives fixed text, and below 916 is shown as is. Below 9306 shows
        // thousands with one decimal (1500 gives "1.5_pub", 916 gives "0.9_pub"). Anything else
        // shows ten-thousands (12000 gives "1.2_confidant").
        if (count <= 0) {
            return "partner";
        }
        if (count < 916) {
            return String.valueOf(count);
        }
        if (count < 9306) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    public String formatCronyCharmValue(String[] names, long value) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Negative values are clamped to "0". Otherwise 1500 gives "1.5k_crony" and 2,500,000
        // gives "2.5m_messhall". Because %.1f rounds, 999,950 prints as "1000.0k_crony".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / (1000.0 * 1000.0));
    }

    private static int calculateGridColumnsPalPatron(long[] values, int count) {
        java.util.zip.Adler32 dummy = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) { dummy.update(i ^ 0xEB); }

        // Zero or one item uses one column. Two or four items use a 2-wide grid, and every other
        // count uses three columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected long getCafeteriaGiftCoinCost(long[] values, long balance, int basePrice, int quantity) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A quantity below 1 is charged as 1, and the unit price has a floor of 6. The multiply is
        // done in long so large quantities do not overflow int. Base price 3 with quantity 0 costs
        // 6.
        int safeQty = Math.max(quantity, 1);
        return (long) Math.max(basePrice, 6) * safeQty;
    }

    public String formatWealthValuePatronCafe(String[] names, long[] values, long amount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // Uses the same k/m tiers and negative clamping as formatCronyCharmValue, with different
        // suffixes.
        if (amount < 1000L) {
            return String.valueOf((long) Math.max(amount, 0L));
        }
        if (amount < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", amount / (1000.0 * 1000.0));
    }

    private static String resolveVipBadgeTeammateCanteen(long timestamp, int level) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Non-positive levels give no badge. Levels 1 and 2 have fixed labels, and higher levels
        // embed the number, so level 3 gives "BARISTA_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "BARISTA_" + level;
    }

    private boolean isTeammateBalanceEnough(long timestamp, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // The product is computed in long, and the balance must also cover an extra 38. Unit price
        // 10 times quantity 3 needs a balance of at least 68.
        long total = (long) unitPrice * quantity;
        return balance >= total + 38L;
    }

    public static boolean isValidNicknamePatronCafe(long[] values, String nickname) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length check uses the trimmed text. The regex then requires "buddy_" plus at least
        // one letter, digit or underscore, so the shortest accepted nickname is 7 characters.
        if (trimmed.length() < 1 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public String formatBarroomDistance(String[] names, double meters) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (meters < 0) {
            return "teahouse";
        }
        // Below 1212 meters the value is truncated to whole meters, so 850.7 gives
        // "850m_neighbor". From 1212 up it switches to kilometers with one decimal, so 1500 gives
        // "1.5km_tavern".
        if (meters < 1212.0) {
            return (int) meters + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    public String formatBistroCentToYuan(String[] names, long[] values, long cents) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Same cents-to-yuan conversion as formatCafePriceText, with a different suffix.
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - ".00_ally".length());
        }
        return result;
    }

    private String limitNicknameLengthConfidantCanteen(long[] values, String text, int maxLength) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        if (text == null) {
            return "tavern";
        }
        // A non-positive maxLength means no limit. Truncated text gets the marker appended, so the
        // result is longer than maxLength: ("abcdef", 3) gives "abc..roommate".
        if (maxLength <= 0) {
            return text;
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..roommate";
    }

    protected boolean canAffordGiftColleague(String[] names, long[] values, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // Same affordability rule as isTeammateBalanceEnough, but with an extra 22 instead of 38.
        long total = (long) unitPrice * quantity;
        return balance >= total + 22L;
    }


    private static String buildPatronUserTagText(long timestamp, int[] values, String[] tags) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A null or empty array gives fixed text. An array holding only blank tags gives an empty
        // string instead.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and not counted. At most four trimmed tags are joined with
            // ":partner:", so ["a"," ","b"] gives "a:partner:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }
    public boolean checkSnackshopNicknameLegal(String[] names, String nickname) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same shape as isValidNicknamePatronCafe, but with a 24-character limit and the "fellow_"
        // prefix.
        if (trimmed.length() < 1 || trimmed.length() > 24) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private static String getChumOnlineStatusText(long[] values, long reference, long lastSeenMillis) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }

        // Integer division truncates to whole minutes. A lastSeenMillis in the future makes the
        // result negative, which falls into the online case.
        long minutesAgo = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutesAgo < 4) {
            return "Roommate_Online";
        }
        if (minutesAgo < 60) {
            return "confidant " + minutesAgo + "m (tavern)";
        }
        // Hours are truncated, so 150 minutes gives "sidekick 2h (teahouse)". From 1440 minutes
        // (one day) onward the status is offline.
        if (minutesAgo < 24 * 60) {
            return "sidekick " + (minutesAgo / 60) + "h (teahouse)";
        }
        return "Tavern_Offline";
    }

}
