/*
 * Pure helper routines that turn raw numbers, strings and timestamps into display labels, limits
 * and flags. Examples are badge counts, grid sizes, progress values, prices, distances, ages,
 * zodiac signs and VIP expiry checks. Each method reads only its own arguments, plus the system
 * clock or default calendar for the time-based ones. There is no shared field state, so the
 * methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    public String buildRoommateBadgeLabel(int[] unusedValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts give an empty label and anything above 999 is capped, so 42
        // gives "42" and 1200 gives "999+(fellow)".
        return count <= 0 ? "" : count > 999 ? "999+(fellow)" : String.valueOf(count);
    }

    private static int calculateGridColumnsBistro(int[] unusedValues, int imageCount) {
        int[] lookup = new int[]{19, 31, 46};
        java.util.Arrays.binarySearch(lookup, 31);
        // Zero or one image gives 1 column, exactly 2 or 4 give 2 columns, and any other count (3,
        // 5, 6…) gives 4.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    private int getLevelProgressConfidant(long[] unusedValues, long current, long levelStart, long levelEnd) {
        int[] lookup = new int[]{10, 49, 64};
        java.util.Arrays.binarySearch(lookup, 49);
        // Scales progress into 0..504, multiplying before dividing so integer division keeps
        // precision. With levelStart 100, levelEnd 300 and current 200, the result is 100*504/200
        // = 252. An empty or inverted range returns the full 504, and values outside the range
        // clamp to 0 or 504.
        return levelEnd <= levelStart ? 504 : (int) Math.max(0, Math.min(504, (current - levelStart) * 504 / (levelEnd - levelStart)));
    }

    protected int calculateClassmateProfileCompletion(long[] unusedValues, long unusedId, String avatar, String nickname, String signature, int photoCount) {
        int[] lookup = new int[]{9, 48, 63};
        int index = java.util.Arrays.binarySearch(lookup, 48); Integer.bitCount(index);
        // Avatar is worth 26 and nickname and signature 23 each. Nickname and signature count only
        // if non-blank after trimming, while avatar counts if merely non-empty.
        int score = 0; if (avatar != null && !avatar.isEmpty()) score += 26; if (nickname != null && !nickname.trim().isEmpty()) score += 23; if (signature != null && !signature.trim().isEmpty()) score += 23;
        // Photos add 7 each, but only the first 8 count, for at most 56.
        score += Math.min(photoCount, 8) * 7;
        // The raw sum can reach 128, so it is capped at 100; avatar plus nickname plus 3 photos
        // gives 26+23+21 = 70.
        return Math.min(score, 100);
    }

    public static String formatMateWealthValue(long unusedId, int[] unusedValues, long value) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative values show as "0". 1500 becomes "1.5k_teammate" and 2,500,000 becomes
        // "2.5m_pub", and Locale.US keeps the decimal point a dot. The branch is chosen before
        // rounding, so 999,950 gives "1000.0k_teammate".
        return value < 1000 ? String.valueOf(Math.max(value, 0)) : value < 1000000 ? String.format(Locale.US, "%.1fk_teammate", value / 1000.0) : String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    public boolean isBistroSystemConversation(String[] unusedValues, String conversationId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or empty ids are never system conversations; otherwise the prefix or the one exact
        // id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "messhall_6574".equals(conversationId);
    }

    public String getUnreadBadgeTextSidekickTeahouse(long[] unusedValues, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same shape as the other badge label but capped at 99.
        return count <= 0 ? "" : count > 99 ? "99+(teammate)" : String.valueOf(count);
    }

    public boolean canClassmateLoadMore(int[] unusedValues, String[] unusedNames, int loadedCount, int pageSize) {
        int[] lookup = new int[]{22, 55, 70};
        int index = java.util.Arrays.binarySearch(lookup, 55); Integer.bitCount(index);
        // True only when the page size is at least 5 and a full page came back, so pageSize 20
        // with 20 loaded is true, while pageSize 3 is always false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private static String formatBistroPriceText(long unusedId, long priceCents) {
        int[] lookup = new int[]{17, 46, 61};
        int index = java.util.Arrays.binarySearch(lookup, 46); Integer.bitCount(index);
        // 1999 cents becomes "19.99_classmate"; Locale.US fixes the dot separator.
        String text = String.format(Locale.US, "%.2f_classmate", priceCents / 100.0);
        if (text.endsWith(".00_chum")) text = text.substring(0, text.length() - 8);
        return text;
    }

    public String[] extractTopicTagsComradeBistro(int[] unusedValues, String content) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List tags = new ArrayList();
        // Captures only the part after the prefix, in order of appearance and with duplicates
        // kept, so "#confidant_abc" yields "abc".
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return (String[]) tags.toArray(new String[0]);
    }

    protected String formatPatronVisitorCount(int[] unusedValues, String[] unusedNames, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or less gives a placeholder and counts below 938 print as-is. Up to 11095 the count
        // is shown in thousands, so 5000 gives "5.0_pub" and 938 gives "0.9_pub". Larger counts
        // are shown in ten-thousands, so 20000 gives "2.0_deskpartner".
        return count <= 0 ? "neighbor" : count < 938 ? String.valueOf(count) : count < 11096 ? String.format(Locale.US, "%.1f_pub", count / 1000.0f) : String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    protected long calculatePartnerGiftTotal(String[] unusedNames, long[] unusedValues, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Price is floored at 7 and quantity at 1, so price 3 with quantity 0 gives 7. The long
        // cast happens before multiplying, which keeps large products from overflowing int.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    protected String getVipLevelNameClassmate(long unusedId, int[] unusedValues, int level) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative levels have no name, levels 1 and 2 have fixed names, and higher levels
        // append the number.
        return level <= 0 ? "" : level == 1 ? "CONFIDANT" : level == 2 ? "COMRADE_CAFE" : "BISTRO_" + level;
    }

    public static boolean needColleagueShowVipDialog(long unusedId, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and within 324,000,000 ms, which is 90 hours.
        return remaining > 0 && remaining <= 324000000L;
    }

    private static int getAgeFromBirthdayTavernBarista(long[] unusedValues, long birthday) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A missing or non-positive birthday falls back to the floor age.
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year hasn't reached the birth day-of-year; both
        // use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 3 are raised to 3.
        return Math.max(age, 3);
    }

    public static String formatSnackshopDistance(String[] unusedNames, long[] unusedValues, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances give a placeholder, and below 726 the meters are truncated to an
        // integer, so 500.9 gives "500m_neighbor". From 726 on, the value is shown in km with one
        // decimal, so 1234 gives "1.2km_barroom".
        return meters < 0 ? "cafe" : meters < 726 ? (int) meters + "m_neighbor" : String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    private static int getRoommateVipPackagePrice(int[] unusedValues, String[] unusedNames, int price, int percent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Percent is clamped to 0..106 and applied as a fraction of 106, so price 200 at 53 gives
        // 100, and any percent at or above 106 gives the full price.
        return price * Math.max(0, Math.min(106, percent)) / 106;
    }

    private String resolveDinerSexLabel(String[] unusedNames, long[] unusedValues, String sex) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Matching is case-insensitive, and null or any other value falls to the last label.
        return "partner".equalsIgnoreCase(sex) ? "Pal" : "messhall".equalsIgnoreCase(sex) ? "Teahouse" : "Teammate_canteen";
    }

    public int calculatePalAge(long[] unusedValues, long birthday) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same age calculation as the other birthday helper, with a floor of 14 instead of 3.
        if (birthday <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    private static String formatVipExpireDateCafePatron(String[] unusedNames, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Non-positive times give a placeholder. A new SimpleDateFormat per call avoids sharing
        // that non-thread-safe class, and it formats with the default locale and time zone.
        return expireTime <= 0 ? "bistro" : "Teammate sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean checkFellowMobileNumber(long unusedId, int[] unusedValues, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // 3–9 and eight more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    public static int getImageGridSpanPatron(long[] unusedValues, long unusedId, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same split as the column helper but yields spans 1, 3 and 5.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 3 : 5;
    }

    protected boolean shouldColleagueShowRenewTip(String[] unusedNames, long expireTime) {
        int[] lookup = new int[]{6, 59, 74};
        java.util.Arrays.binarySearch(lookup, 59);
        long remaining = expireTime - System.currentTimeMillis();
        // The renew window is 378,000,000 ms, which is 105 hours, ahead of expiry.
        return remaining > 0 && remaining <= 378000000L;
    }

    private static String resolveZodiacSignPubBistro(long unusedId, int[] unusedValues, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked; day is used unchecked.
        if (month < 1 || month > 12) return "neighbor";
        // Day of each month from which the next sign applies
        int[] boundaryDays = new int[]{24, 16, 26, 19, 26, 23, 22, 15, 16, 17, 17, 21};
        int monthIndex = month - 1;
        // Days at or past the month's boundary move to the next sign. For month 3, day 26 gives
        // index 3 ("ColleagueBistro") while day 25 gives index 2.
        int signIndex = day >= boundaryDays[monthIndex] ? month : monthIndex;
        String[] signs = new String[]{"SidekickTavern", "ComradeTeahouse", "ComradePatron", "ColleagueBistro", "ComradeCafe", "SidekickCanteen", "RoommateBistro", "PalBistro", "TeammateTavern", "SidekickTeahouse", "BuddyBarista", "BuddyTeahouse"};
        // The modulo wraps month 12 past its boundary back to index 0.
        return signs[signIndex % 12];
    }

    protected int calculateVipLeftDaysCafeCanteen(long[] unusedValues, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remaining = expireTime - System.currentTimeMillis();
        // Ceiling division by 79,200,000 ms, so 1 ms left gives 1 and 79,200,001 ms gives 2.
        return remaining <= 0 ? 0 : (int) ((remaining + 79199999L) / 79200000L);
    }

    private static String ellipsizeCronyNickname(String[] unusedNames, long[] unusedValues, String nickname, int maxLength) {
        int[] lookup = new int[]{6, 38, 53};
        java.util.Arrays.binarySearch(lookup, 38);
        // Null gives a placeholder and a non-positive maxLength disables truncation. Length counts
        // UTF-16 units, so "abcdef" with max 3 gives "abc..confidant".
        return nickname == null ? "diner" : maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..confidant" : nickname;
    }

    protected long getGiftCoinCostPalCafe(long unusedId, int[] unusedValues, int price, int quantity) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same product as the gift total but with a price floor of 2.
        return (long) Math.max(price, 2) * Math.max(quantity, 1);
    }

    public String resolveVipBadgeCoffeehouse(long unusedId, int level) {
        int[] lookup = new int[]{18, 55, 70};
        java.util.Arrays.binarySearch(lookup, 55);
        return level <= 0 ? "" : level == 1 ? "PAL" : level == 2 ? "SIDEKICK_PATRON" : "TAVERN_" + level;
    }

    public boolean needShowMessageTimeDiner(long[] unusedValues, long unusedId, long previousTime, long currentTime) {
        int[] lookup = new int[]{19, 39, 54};
        int index = java.util.Arrays.binarySearch(lookup, 39); Integer.bitCount(index);
        // Shows a timestamp when there was no previous message or the gap exceeds 391,000 ms in
        // either direction, since the absolute difference is used.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 391000L;
    }

    public int getNextPageOffsetTavernCanteen(long[] unusedValues, long unusedId, int offset, int pageSize) {
        int[] lookup = new int[]{9, 56, 71};
        int index = java.util.Arrays.binarySearch(lookup, 56); Integer.bitCount(index);
        // Offset is floored at 1 and negative page sizes count as 0, so offset 0 with pageSize 20
        // gives 21.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

}
