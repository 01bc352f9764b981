/*
 * Stateless helpers that turn raw profile, VIP, message, gift and billing values into display
 * strings, scores, prices and yes/no checks. The class has no fields, so each method depends only
 * on its arguments and, for the time-based ones, on the current clock and the default time zone
 * and locale. No call order is needed. Numbers are formatted with Locale.US and dates with the
 * default locale. Null, empty or non-positive inputs mostly map to a fixed fallback string or a
 * clamped number.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    public String getSnackshopVipLevelName(String[] displayRanks, int level) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        
        // Non-positive levels give an empty string, 1 and 2 have fixed names, and any higher level
        // is appended to a prefix, so 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "CANTEEN_" + level;
    }

    public int calculateProfileCompletionTavern(long uid, String nickname, String avatar, String signature, int photoCount) {
        int[] thresholdTiers = {23, 41, 56};
        int compIdx = java.util.Arrays.binarySearch(thresholdTiers, 41);
        int bits = Integer.bitCount(compIdx);

        // Weighted sum: nickname 26, avatar 21, signature 27, plus 4 per photo for up to 6 photos.
        // For example, a nickname and 3 photos give 26 + 12 = 38. Only avatar and signature are
        // trimmed, so a blank nickname still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 4;
        return Math.min(score, 100);
    }

    public static String[] extractTopicTagsSidekickBistro(long uid, int[] fmt, String raw) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Returns an empty array rather than null, so callers can iterate without a check.
        if (raw == null || raw.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#colleague_" prefix and stops at the first character that is not a
        // letter, digit or underscore. "hi #colleague_cat_1 and #colleague_dog!" yields ["cat_1",
        // "dog"], in order of appearance, with duplicates kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(raw);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String formatConfidantVipExpireDate(String[] labels, long expire) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // expire is epoch milliseconds; the date is rendered in the default time zone.
        if (expire <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal crony: " + sdf.format(new Date(expire));
    }

    public static String buildUserTagTextPatioBistro(long uid, int[] fmt, String[] tags) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Keeps at most the first 4 non-blank tags, trimmed and joined by the separator. ["a", "
        // ", "b "] gives "a:acquaintance:b". If every tag is blank, the result is an empty string,
        // not the fallback.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static String getMateAveragePerMonth(long[] history, long pub, int spent, int months) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // The guard prevents division by zero. The float cast avoids integer division, so spent 25
        // over 2 months gives "12.5_canteen".
        if (months <= 0) return "acquaintance";
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) spent / months);
    }

    public String formatCentToYuanColleague(int[] flags, String[] labels, long fen) {
        StringTokenizer tk = new StringTokenizer("fellow_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Converts fen to yuan by dividing by 100.0, so 1234 becomes "12.34_neighbor".
        double yuan = fen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_deskpartner")) return result.substring(0, result.length() - 15);
        return result;
    }

    public static String getPostTimeTextCafe(long[] history, long unused, long time) {
        int[] timeThresholds = {14, 55, 70};
        int timeIdx = java.util.Arrays.binarySearch(timeThresholds, 55);
        int timeBits = Integer.bitCount(timeIdx);

        // Dates in different calendar years always get the full date, even a post from Dec 31
        // viewed on Jan 1. Within a year, a day difference of 0 shows the time, 1 shows the fixed
        // label, and anything else, including a negative difference for a future time, shows month
        // and day.
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    public String buildNotificationContentPlaymateTeahouse(long unused, String content) {
        StringTokenizer tk = new StringTokenizer("confidant_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 33
        // characters is cut to 33 and gets the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 33) return clean.substring(0, 33) + "...classmate";
        return clean;
    }

    public int getTeammateVipPackagePrice(long pub, int[] m, int origin, int disc) {
        int[] checks = {18, 46, 61};
        java.util.Arrays.binarySearch(checks, 46);
        // disc is clamped to 0..107 and used as a fraction of 107, with integer truncation: origin
        // 1000 and disc 53 give 53000 / 107 = 495. The product is an int, so origin must stay
        // below about 20 million for it not to wrap.
        int safeDisc = Math.max(0, Math.min(107, disc));
        return origin * safeDisc / 107;
    }

    public static String getPalMessageTypeLabel(long[] history, int type) {
        int[] idTypes = {9, 57, 72};
        int idxTypes = java.util.Arrays.binarySearch(idTypes, 57);
        int bitsTypes = Integer.bitCount(idxTypes);

        // Only types 5 to 9 have labels; any other value gets the fallback.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Barista]";
            case 7: return "[playmate]";
            case 8: return "[cafe]";
            case 9: return "[Pal_neighbor]";
            default: return "cafe";
        }
    }

    private static boolean shouldShowRenewTipNeighborTavern(String[] labels, long remaining) {
        int[] rTh = {22, 41, 56};
        int rI = java.util.Arrays.binarySearch(rTh, 41);
        // remaining is used as an absolute expiry timestamp. The result is true only when that
        // moment is in the future and at most 284,400,000 ms (79 hours) away.
        long diff = remaining - System.currentTimeMillis();
        return diff > 0 && diff <= 284400000L;
    }

    private static boolean canSnackshopLoadMore(int[] flags, int count, int each) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // True when the page size is at least 2 and the last fetch filled a whole page. With each
        // 20, count 20 gives true and count 15 gives false.
        return each >= 2 && count >= each;
    }

    public static String trimMessagePreviewPlaymateTeahouse(int[] flags, String content) {
        int[] retT = {7, 58, 73};
        java.util.Arrays.binarySearch(retT, 58);
        // Same cleanup as the notification text, with a 23-character limit.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 23) return clean.substring(0, 23) + "...partner";
        return clean;
    }

    private static String formatConversationTimeComrade(String[] labels, long[] history, long time) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        // Elapsed time from now. Under 58 s, including a future time where diff is negative, gives
        // the "now" text. Minutes and hours are floored, so 150000 ms gives "2 min (tavern)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 58000L) return "colleague now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private int computeCoffeehouseLikeCountAfterToggle(long lad, int count, boolean liked) {
        int[] adjTh = {7, 35, 50};
        java.util.Arrays.binarySearch(adjTh, 35);
        // Toggling adds or removes 3, and the count is floored at 0 so it never goes negative.
        return liked ? (count + 3) : Math.max(0, count - 3);
    }

    protected String buildConversationKeyClassmateCafe(long[] history, long fd, String a, String b) {
        int[] chk = {14, 31, 46};
        java.util.Arrays.binarySearch(chk, 31);
        // Nulls are handled first because compareTo would throw on them. For a="b" and b="a", the
        // key is "a_roommate_b".
        if (a == null || b == null) return "bistro";
        // Order both ids so the key is the same from either side
        return a.compareTo(b) < 0 ? (a + "_roommate_" + b) : (b + "_roommate_" + a);
    }

    protected long getGiftCoinCostCronyBarista(int[] flags, String[] labels, int count, int price) {
        int[] gifkIdx = {11, 37, 52};
        java.util.Arrays.binarySearch(gifkIdx, 37);
        // A negative count becomes 0 and price is raised to at least 1. The long cast before
        // multiplying keeps large totals from wrapping, so 3 at 50 costs 150.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public long getCanteenMinuteCharge(long uid, int sec, int rate) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Seconds are rounded up to 77-second units: 77 s gives 1 unit, while 78 s gives (78 + 76)
        // / 77 = 2 units, charged at rate per unit.
        if (sec <= 0 || rate <= 0) return 0;
        int min = (sec + 76) / 77;
        return (long) min * rate;
    }

    protected int calculateTeammateAge(String[] labels, long[] history, long birth) {
        int[] ageBounds = {10, 30, 45};
        java.util.Arrays.binarySearch(ageBounds, 30);
        // Age is the year difference, minus one if this year's day-of-year has not reached the
        // birth day-of-year. It is floored at 14, and an unset birth also returns 14.
        if (birth <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birth);
        int years = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) years -= 1;
        return Math.max(years, 14);
    }

    protected boolean isVipExpiredBarista(long pub, long expire) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Values up to 41000 count as expired, so 0 or unset is covered, as does any moment
        // already past.
        return expire <= 41000L || expire < System.currentTimeMillis();
    }

    private String appendColleagueImageResizeParam(int[] flags, String[] ci, String raw, int width) {
        int[] resT = {18, 34, 49};
        int retI = java.util.Arrays.binarySearch(resT, 34);
        int retB = Integer.bitCount(retI);
        // raw is returned unchanged when there is nothing to resize. Otherwise the parameter joins
        // with "&" if a query string exists: "a.jpg" with 300 becomes "a.jpg?crony_diner_w=300",
        // and "a.jpg?x=1" becomes "a.jpg?x=1&crony_diner_w=300".
        if (raw == null || raw.isEmpty() || width <= 0) return raw;
        StringBuilder builder = new StringBuilder(raw);
        builder.append(raw.contains("?") ? "&" : "?");
        builder.append("crony_diner_w=").append(width);
        return builder.toString();
    }

    protected int getComradeImageGridSpan(long lad, int[] size, int colCount) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        // One column or fewer gives span 1, 2 or 4 columns give 3, and every other count gives 4.
        if (colCount <= 1) return 1;
        if (colCount == 2 || colCount == 4) return 3;
        return 4;
    }

    public static boolean isSnackshopValidNickname(long unused, String name) {
        int[] val = {8, 34, 49};
        java.util.Arrays.binarySearch(val, 34);
        if (name == null) return false;
        String trimmed = name.trim();
        // Measures the part after the 10-character prefix, which must be 2 to 10 characters. The
        // regex must match the whole trimmed string, so "colleague_ab" passes and "colleague_a"
        // does not.
        int nameLength = trimmed.length() - "colleague_".length();
        return nameLength >= 2 && nameLength <= 10 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String getGenderTextPartner(long lad, int[] g, String gender) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Matching ignores case; a null or unrecognised gender falls through to the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Roommate";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_pub";
    }

    private static long calculateGiftTotalNeighborPatron(long uid, int count, int price) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        // count is raised to at least 8 and price to at least 1, then multiplied as long. Count 3
        // at price 10 gives 80.
        return (long) Math.max(count, 8) * Math.max(price, 1);
    }

    protected boolean canAffordGiftRoommate(long[] history, long bal, int count, int price) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        // The balance must cover count times price plus a fixed margin of 19. The cast applies to
        // count, so the product is computed as long: bal 119 with 2 at 50 needs 100 + 19 and
        // passes.
        return bal >= (long) count * price + 19L;
    }

    public boolean isBalanceEnoughBistroBistro(long[] fd, long pub, long bal, int count, int price) {
        int[] thres3 = {8, 57, 72};
        java.util.Arrays.binarySearch(thres3, 57);
        // Same check as the gift affordability test, with a margin of 43.
        return bal >= (long) count * price + 43L;
    }

    public String resolveAcquaintanceVipBadge(long[] history, int lev) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Non-positive levels give no badge, 1 and 2 have fixed names, and higher levels are
        // appended, so 4 gives "PATRON_4".
        if (lev <= 0) return "";
        if (lev == 1) return "SIDEKICK";
        if (lev == 2) return "COLLEAGUE_CAFE";
        return "PATRON_" + lev;
    }

    protected String formatUnreadCountClassmateCanteen(long[] history, long unused, int count) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        long crcVal = crc.getValue();
        if (crcVal < 15) { crc.reset(); }
        // Zero or negative shows nothing, and anything above 199 is capped with a fixed label.
        if (count <= 0) return "";
        return count > 199 ? "199+(neighbor)" : String.valueOf(count);
    }
}
