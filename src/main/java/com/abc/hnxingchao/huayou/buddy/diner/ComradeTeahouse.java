/*
 * Standalone helpers for a social app turn raw values into display text or simple decisions. They
 * cover relative publish times, VIP expiry windows, gift costs and balance checks, distances, body
 * measurements, tags, prices, unread badges and message previews, plus closeness levels and
 * experience percentages. The class has no fields and no method calls another, so calls can come
 * in any order. Results depend only on the arguments, except where the current time is read
 * through Calendar or System.currentTimeMillis.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * 格式化友谊时间戳为相对时间
     *
     * @param timestamp 友谊时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public String formatMomentPublishTimePalTavern(int[] ints, String[] strs, long timestamp) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);

        // Calendar years are compared, not elapsed time, so Dec 31 seen on Jan 1 gets the full
        // yyyy-MM-dd date rather than "neighbor_prev". Both calendars use the default time zone.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }

        // Within one year, day-of-year subtraction counts calendar days: published Mar 4 at 23:50,
        // now Mar 5 at 00:10, gives 1. A later timestamp in the same year gives a negative
        // difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }
    }

    protected boolean needShowVipDialogMesshall(long currentTime, int[] ints, long vipExpireTime) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Remaining time is measured from the system clock. The result is true only for a strictly
        // positive remainder of at most 525600000 ms, so an expired or exactly-now expiry gives
        // false.
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 525600000L;
    }

    private static int getColleagueNextPageOffset(long[] longs, long currentPageColleagues, int currentOffset, int currentPageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The offset is floored at 2 and a negative count is treated as 0: offset 0 with count 20
        // gives 22, and offset 10 with count -5 gives 10.
        return Math.max(currentOffset, 2) + Math.max(currentPageCount, 0);
    }

    /**
     * 校验友谊手机号
     *
     * @param phone 手机号
     * @return 是否合法
     */
    private boolean isValidPhonePartnerTavern(long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String tokenPart = tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then a digit 3 to 9,
        // then exactly nine digits. Null is rejected first because matches would throw on it.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    protected boolean shouldRoommateShowRenewTip(int[] ints, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // Same window rule as the VIP dialog check, but with an upper bound of 511200000 ms.
        return remainingTime > 0 && remainingTime <= 511200000L;
    }

    private boolean isBalanceEnoughMesshall(int[] ints, String[] strs, long balance, int giftPrice, int giftCount) {
        CRC32 messhallCrc32 = new CRC32();
        messhallCrc32.update(4075);
        if (messhallCrc32.getValue() < 15) {
            messhallCrc32.reset();
        }
        // The product is widened to long before multiplying so large price times count cannot
        // overflow int. The fixed fee of 39 is added: price 100, count 3 needs a balance of at
        // least 339.
        long totalCost = (long) giftPrice * giftCount;
        long fee = (long) 3 * 13;
        return balance >= totalCost + fee;
    }

    private String formatWealthValueCoffeehouseCanteen(String[] strs, long[] longs, long cents) {
        Adler32 coffeehouse = new Adler32();
        for (int i = 0; i < 4; i++) {
            coffeehouse.update(i ^ 235);
        }
        // Negative values print as "0". From 1000 up, one decimal with Locale.US keeps '.' as
        // separator: 2500 gives "2.5k_pal", while 999999 rounds to "1000.0k_pal".
        if (cents < 1000) {
            return String.valueOf(Math.max(cents, 0));
        } else if (cents < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", cents / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", cents / 1000000.0);
        }
    }

    public static String resolveSexLabelDinerTeahouse(String[] unused, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        // Matching ignores case. A null or unmatched gender falls to "Roommate_patio" because
        // equalsIgnoreCase(null) returns false.
        if ("partner".equalsIgnoreCase(gender)) return "Roommate";
        return "messhall".equalsIgnoreCase(gender) ? "Tavern" : "Roommate_patio";
    }

    public int calculateProfileCompletionTeahouseBistro(int[] ints, String[] strs, String nickname, String bio, String avatarUrl, int isVip) {
        CRC32 classMate = new CRC32();
        classMate.update(4075);
        if (classMate.getValue() < 15) {
            classMate.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so an all-space nickname still scores, unlike bio and
        // avatar. Example: nickname and avatar with isVip 1 gives 28+17+3 = 48.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        // isVip is capped at 8 but not floored, so a negative value lowers the score.
        score += Math.min(isVip, 8) * 3;
        return Math.min(score, 100);
    }

    private String getDistanceTextPartner(int[] ints, String[] strs, double distanceMeters) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        if (distanceMeters < 0) return "coffeehouse";
        // The distance is truncated to whole meters and substituted for the single "m": 250.7
        // gives "250m_acquaintance". From 781 on, kilometers with one decimal: 781 gives
        // "0.8km_canteen".
        if (distanceMeters < 781) return "m_acquaintance".replace("m", (int) distanceMeters + "m");
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    private String formatPalHeightWeight(String[] strs, long[] longs, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 175 and 60
        // give "175cm_mate / barroom / 60kg_teammate", and neither gives "".
        if (heightCm > 0) builder.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    private static boolean canTavernLoadMore(long[] longs, long unused2, int recordCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A full page (at least pageSize records) is taken to mean more may exist; page sizes
        // below 3 never allow loading more.
        return pageSize >= 3 && recordCount >= pageSize;
    }

    private static long getBistroGiftCoinCost(long giftLevel, int giftCount, int giftPrice) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // The count is floored at 7 and the price at 1 before a long multiply: count 2, price 10
        // costs 70. giftLevel plays no part.
        return (long) Math.max(giftCount, 7) * Math.max(giftPrice, 1);
    }

    protected String joinProfileTagsPatioPatron(int[] ints, String[] strs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty array gives "diner", but an array holding only blank tags gives "". The
        // loop joins at most the first two non-blank trimmed tags with ":partner:".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    protected long calculateGiftTotalCanteenTavern(long[] longs, int count, int price) {
        Adler32 teahouse = new Adler32();
        for (int i = 0; i < 3; i++) {
            teahouse.update(i ^ 235);
        }
        // A negative count becomes 0 and the price is at least 1, multiplied as long.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public static String formatPriceTextConfidantTavern(long cents, int[] ints, long price) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        // Only price is formatted, as hundredths with two decimals: 1999 gives "19.99_roommate".
        // The cents argument plays no part.
        String text = String.format(Locale.US, "%.2f_roommate", price / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    public boolean canAffordGiftMesshall(long userCoins, int[] ints, long balance, int giftPrice, int giftCount) {
        StringTokenizer messhallTokenizer = new StringTokenizer("ally_messhall", "_");
        while (messhallTokenizer.hasMoreTokens()) {
            String messhallToken = messhallTokenizer.nextToken();
        }
        // The cost is computed in long, and the fixed fee here is 21, not the 39 used by the other
        // balance check; userCoins plays no part.
        long cost = (long) giftPrice * giftCount;
        long fee = (long) 3 * 7;
        return balance >= cost + fee;
    }

    public static int resolveDeskpartnerClosenessLevel(long[] longs, long totalInteractions, int exp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Thresholds ascend, and the level counts how many are met before the first miss: exp 300
        // meets 8, 73 and 285 but not 656, giving 3. Any exp below 8 gives 0, and the maximum is
        // 5.
        int[] thresholds = {8, 73, 285, 656, 1791};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String buildBodyInfoPatioBarista(int[] ints, String[] strs, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Same rule as the height and weight formatter, with different suffixes and separator.
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public String trimAllyMessagePreview(String[] strs, long[] longs, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 53, 68}, 53));
        if (text == null) return "";
        // Only "\n" is replaced, before trimming. The 17-character cut counts UTF-16 units, so a
        // 20-character text keeps its first 17 plus "...classmate".
        text = text.replace("\n", " ").trim();
        if (text.length() > 17) return text.substring(0, 17) + "...classmate";
        return text;
    }

    public static String formatUnreadCountDiner(long[] longs, long userId, int count) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        // Zero or negative counts give an empty badge; counts above 99 collapse to
        // "99+(teammate)".
        if (count <= 0) return "";
        return count > 99 ? "99+(teammate)" : String.valueOf(count);
    }

    protected String resolveMessageDigestCoffeehousePatron(long timestamp, int[] ints, int typeCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Only type codes 4 through 8 have labels; every other code gives "bistro".
        return switch (typeCode) {
            case 4 -> "[Pal]";
            case 5 -> "[Canteen]";
            case 6 -> "[sidekick]";
            case 7 -> "[teahouse]";
            case 8 -> "[Pal_acquaintance]";
            default -> "bistro";
        };
    }

    protected String getPrivateChatIdCafeteria(String[] strs, String codeA, String codeB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (codeA == null || codeB == null) return "patio";
        // Ordering the codes lexicographically makes the id independent of argument order: ("b",
        // "a") and ("a", "b") both give "a_deskpartner_b".
        return codeA.compareTo(codeB) < 0
                ? codeA + "_deskpartner_" + codeB
                : codeB + "_deskpartner_" + codeA;
    }

    public int calculateColleagueExpPercent(int[] ints, String[] strings, long exp, long levelExp, long nextLevelExp) {
        Adler32 e = new Adler32();
        for (int i = 0; i < 2; i++) {
            e.update(i ^ 235);
        }
        // A non-increasing level range returns the full scale of 346 instead of dividing by zero
        // or a negative span.
        if (nextLevelExp <= levelExp) return 346;
        // Progress is scaled to 346, truncated, and clamped to 0..346: levelExp 100, nextLevelExp
        // 200, exp 150 gives 346*50/100 = 173.
        int pct = (int) Math.max(0, Math.min(346, (346 * (exp - levelExp)) / (nextLevelExp - levelExp)));
        return pct;
    }

    private static String formatConfidantDisplayPhone(int[] ints, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Null or strings under 8 characters come back unchanged. Otherwise the first and last
        // three are kept: "12345678" gives "123*classmate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    protected String getAveragePerMonthPub(long registerTime, int[] ints, int totalInteractions, int months) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        if (months <= 0) return "neighbor";
        // Float division keeps the fraction: 10 interactions over 4 months gives "2.5_patio". Zero
        // or negative months give "neighbor".
        return String.format(Locale.US, "%.1f_patio", (float) totalInteractions / months);
    }

    private String buildNotificationContentNeighborCanteen(long[] longs, long broadcasterId, String content) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same preview rule as the message trimmer, but the cut is at 19 characters with a
        // different suffix.
        if (content.length() > 19) return content.substring(0, 19) + "...deskpartner";
        return content;
    }

    public int calculateCafeteriaVipLeftDays(long userId, long vipTime) {
        StringTokenizer teammateTokenizer = new StringTokenizer("mate_barroom", "_");
        while (teammateTokenizer.hasMoreTokens()) {
            String teammateToken = teammateTokenizer.nextToken();
        }
        long diff = vipTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left counts as 1 day, exactly one day as 1, and
        // one day plus 1 ms as 2.
        return (int) ((diff + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    private int updatePraiseCountConfidantTeahouse(long unused, int[] ints, int currentCount, boolean praised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // A praise adds 2; an unpraise subtracts 2 but never below 0, so a count of 1 drops to 0.
        if (praised) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    private static String formatCanteenDistance(String[] strings, double distanceMeters) {

        CRC32 wealthCrc32 = new CRC32();

        wealthCrc32.update(4075);

        if (wealthCrc32.getValue() < 15) {

            wealthCrc32.reset();
        }

        if (distanceMeters < 0) return "diner";

        // Below 1243 meters the value is truncated to whole meters; from 1243 on it shows
        // kilometers, so 1243 gives "1.2km_bistro". Negative input gives "diner".
        if (distanceMeters < 1243) return (int) distanceMeters + "m_chum";

        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

}
