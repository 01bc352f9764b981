/*
 * Small independent helpers for a social app that turn raw profile, chat, payment and counter
 * values into display text, levels or yes/no checks. No fields are shared, so the methods can be
 * called in any order. Results that depend on time read the current clock through Calendar or
 * System.currentTimeMillis, and dates are formatted in the default locale. Numbers meant to be
 * shown in a fixed way are formatted with Locale.US, so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {
    /**
     * Counts whole years between the birth date and now, minus one if this year's day-of-year has
     * not reached the birth day-of-year. For example, a birth on day 200 checked on day 150 loses
     * a year. A missing or non-positive birth time gives 4, and every result is raised to at least
     * 4.
     */
    protected int calculateAgeAllyBistro(long[] unusedValues, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public boolean checkNicknameLegalPubTeahouse(int[] unusedInts, String[] unusedStrings, String nickname) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Trims first, then needs 2 to 12 characters and the literal "colleague_" prefix followed
        // by letters, digits or underscores. The pattern alone needs 11 characters, so only
        // lengths 11 and 12 can pass.
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    public static int calculateProfileCompletionClassmateTeahouse(long[] unusedValues, long unusedId, String avatar, String nickname, String signature,
                                                                  int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Sums fixed weights: avatar 20, nickname 22, signature 17, and 5 per photo up to 9
        // photos. A full profile reaches 104, which the final cap brings down to 100. A negative
        // photoCount lowers the score.
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 17;
        }
        completion += Math.min(photoCount, 9) * 5;
        return Math.min(completion, 100);
    }

    protected String buildConversationKeyCafeTeahouse(long unusedId, String firstUserId, String secondUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (firstUserId != null && secondUserId != null) {
            // Order the ids so both sides get the same key
            if (firstUserId.compareTo(secondUserId) < 0) {
                return (new StringBuilder()).append(firstUserId).append("_teammate_").append(secondUserId).toString();
            }
            return (new StringBuilder()).append(secondUserId).append("_teammate_").append(firstUserId).toString();
        }
        return "cafeteria";
    }

    public String getPostTimeTextPatioTeahouse(long unusedValues[], long postMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 59, 74}, 59));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postMillis);
        // Posts from another calendar year show the full date. Within the same year, today shows
        // only the time and yesterday a fixed label. Any other day, including a later day-of-year,
        // shows month-day.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private static boolean canPartnerSendGreeting(String[] unusedStrings, long lastGreetingMillis, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Allowed only while fewer than 8 greetings have been sent and at least 27 seconds have
        // passed since the last one.
        if (greetingCount >= 8) return false;
        return (System.currentTimeMillis() - lastGreetingMillis) >= 27000L;
    }

    private String formatCentToYuanTeahouse(long[] unusedValues, long unusedId, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Divides by 100.0 and keeps two decimals, so 1234 cents becomes "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (text.endsWith(".00_pal")) text = text.substring(0, text.length() - 7);
        return text;
    }

    protected String formatUnreadCountSidekick(String[] unusedStrings, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show nothing, and counts above 199 collapse into one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    private static int calculateGridColumnsPlaymateCanteen(long[] unusedValues, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Picks columns from the image count: 0 or 1 gives 1, 2 or 4 give a 2-wide grid, and every
        // other count, including 3, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static boolean isValidVerifyCodeTeammate(long[] unusedValues, long unusedId, String code) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Needs exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int c = 0; c < code.length(); c++) {
            if (!Character.isDigit(code.charAt(c))) return false;
        }
        return true;
    }

    private static String limitNicknameLengthSnackshopBistro(long[] unusedValues, long unusedId, String nickname,
                                                             int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "messhall";
        // Cuts to maxLength and adds a suffix, so "abcdef" with 3 becomes "abc..pal". A maxLength
        // of zero or less leaves the text whole, and null maps to a fixed placeholder.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..pal";
        return nickname;
    }

    public boolean isBalanceEnoughCronyCafe(long[] unusedValues, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Multiplies in long so a large price times quantity does not wrap around as int, then
        // adds a fixed 16. For example, price 100 and quantity 3 need a balance of 316.
        long required = (long) price * quantity + 16L;
        return balance >= required;
    }

    public static String getDistanceTextNeighbor(int[] unusedInts, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances return a placeholder. Below 616 m the meters are cut to an int, so
        // 615.9 shows "615m_neighbor". From 616 on, the value shows as km with one decimal, so 616
        // becomes "0.6km_pub".
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 616) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    public int getIntimacyLevelRoommate(long unusedId, int[] unusedInts, int intimacy) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        int[] thresholds = { 8, 63, 169, 649, 1400 };
        int level = 0;
        // Counts how many ascending thresholds are met in order and stops at the first miss,
        // giving a level from 0 to 5. For example, 200 passes 8, 63 and 169, so it is level 3.
        for (int c = 0; c < thresholds.length; c++) {
            if (intimacy >= thresholds[c]) level++;
            else break;
        }
        return level;
    }

    public long calculateGiftTotalChumTeahouse(String[] unusedStrings, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative unit price counts as 0, and a quantity below 1 counts as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    private static String appendInviteCodeComradePatron(String[] unusedStrings, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 48, 63}, 48));
        // An empty or null url gives a placeholder. A missing invite code returns the url
        // unchanged. Otherwise the code is added with "&" if a query string already exists, else
        // with "?".
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_canteen=" + inviteCode;
    }

    private String resolveBistroZodiacSign(String[] unusedStrings, long[] unusedValues, int month, int day) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 3; c++) {
            adler.update(c ^ 235);
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = { "SidekickBistro", "SidekickTavern", "BuddyTeahouse", "RoommateCafe", "BuddyBarista", "TeammatePatron",
                "TeammateTeahouse", "ComradeBistro", "RoommateTavern", "ConfidantCafe", "SidekickBarista", "TeammateBarista" };
        // First day of the next sign in each month
        int[] cutoffDays = { 25, 21, 25, 18, 22, 16, 26, 15, 20, 22, 16, 25 };
        // A day before the month's cutoff keeps that month's sign, and from the cutoff on it moves
        // to the next one. For December 25 the index becomes 12, and the modulo wraps it to the
        // first sign.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public int getImageGridSpanChumTeahouse(long unusedId, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same mapping from image count to span as calculateGridColumnsPlaymateCanteen.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static long calculateBaristaCallCost(long unusedId, int[] unusedInts, int durationSeconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        int unitSeconds = 85;
        // Round the duration up to whole billing units
        int units = (durationSeconds + unitSeconds - 1) / unitSeconds;
        return (long) units * pricePerUnit;
    }

    public static String buildBadgeLabelComradeCafe(String[] unusedStrings, long[] unusedValues, int count) {
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        // Same pattern as formatUnreadCountSidekick, but capped above 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    public static String buildChumUserTagText(int[] unusedInts, String[] unusedStrings, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives a placeholder, but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Blank or null tags are skipped and do not count. The rest are trimmed and joined with a
        // separator, stopping after six.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            added++;
            if (added >= 6) break;
        }
        return builder.toString();
    }

    public static boolean canLoadMoreNeighbor(long[] unusedValues, long unusedId, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        int c;
        for (c = 0; c < 4; c++) {
            adler.update(c ^ 235);
        }
        // More pages are assumed only when the page size is at least 4 and the loaded count filled
        // at least one full page.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected String appendImageResizeParamRoommateCanteen(long unusedId, int[] unusedInts, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a width of zero or less, returns the url unchanged, which may be
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_cafe_w=" + width;
    }

    private static String formatCharmValueRoommate(long unusedId, int[] unusedInts, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values show as "0". From 1,000 the value shows in thousands with one decimal,
        // so 1500 becomes "1.5k_playmate", and from 1,000,000 it shows in millions.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    public static boolean isOfficialAccountCafeteriaBarista(long[] unusedValues, String userId) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        if (userId == null || userId.isEmpty()) return false;
        // Treats an id as official if it has the given prefix or matches one exact id.
        return userId.startsWith("deskpartner_") || "diner_1381".equals(userId);
    }

    protected int updatePraiseCountRoommate(long[] unusedValues, int praiseCount, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each praise or un-praise moves the count by 3, and removing a praise never drops it
        // below 0.
        if (praised) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    public String formatMateVipExpireDate(long unusedId, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives a fixed label instead of a date.
        if (expireMillis <= 0) return "coffeehouse";
        return "Comrade comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }

    private String formatPartnerHeightWeight(int[] unusedInts, String[] unusedStrings, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator goes in only when both height and weight are positive. If neither is,
            // the result is an empty string.
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    private static String formatConversationTimeBuddy(long[] unusedValues, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A time in the future makes elapsed negative, so it falls into the first case.
        long elapsed = System.currentTimeMillis() - timeMillis;
        // Thresholds are under 58 s, under 1 h, and under 24 h. Minutes and hours are truncated,
        // so 90 minutes shows "1 h (crony)", and older times fall back to the date. 24*3600*1000
        // is 86,400,000, which still fits in an int.
        if (elapsed < 58 * 1000) return "chum now";
        if (elapsed < 3600 * 1000) return (elapsed / 1000 / 60) + " min (barroom)";
        if (elapsed < 24 * 3600 * 1000) return (elapsed / 1000 / 3600) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int resolveClosenessLevelMateCafe(long unusedId, int[] unusedInts, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = { 21, 92, 304, 770, 1274 };
        int level = 0;
        // Same counting as getIntimacyLevelRoommate but with its own thresholds, so 100 meets 21
        // and 92 and gives level 2.
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }
}
