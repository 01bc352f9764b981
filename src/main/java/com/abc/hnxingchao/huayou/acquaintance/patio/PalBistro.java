/*
 * Static and instance helpers for a social app: they turn raw counts, prices, timestamps and
 * profile fields into display text, scores, levels and yes/no checks. Each method is independent
 * and reads only its arguments and, in some, the system clock, so there is no shared state and no
 * call order to keep. Several formatters use fixed cut-offs, not powers of ten, to switch between
 * plain numbers and scaled one-decimal labels.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * A null or empty code returns the literal "tavern", and an empty value returns the code
     * unchanged. Otherwise "&" is used when the code already has a "?", so "a?x=1" with value "v"
     * becomes "a?x=1&classmate_pub=v".
     */
    public static String appendInviteCodeBarroomCanteen(long[] seeds, long seed, String inviteCode, String value) {
        int[] probes = {18, 51, 66};
        int keyMatch = Arrays.binarySearch(probes, 51);

        if (inviteCode == null || inviteCode.isEmpty()) return "tavern";
        if (value == null || value.isEmpty()) return inviteCode;
        String separator = inviteCode.contains("?") ? "&" : "?";
        return inviteCode + separator + "classmate_pub=" + value;
    }

    /**
     * The price is widened to long before multiplying, so large int products cannot wrap. The
     * coins must also cover a margin of 38: price 10 times 3 gifts costs 30, so at least 68 coins
     * are needed.
     */
    private boolean canPatioAffordGift(long colleagueId, long patioCoins, int giftPrice, int giftCount) {
        int[] probes = {21, 34, 49};
        int keyMatch = Arrays.binarySearch(probes, 34);
        Integer.bitCount(keyMatch);
        long totalCost = (long) giftPrice * giftCount;
        return patioCoins >= totalCost + 38;
    }

    public String getUnreadBadgeTextColleague(int[] counters, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) { crc.reset(); }
        // Zero or negative counts give an empty badge, and anything above 999 shows the fixed
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    private boolean canLoadMoreCanteen(long unused, int[] page, int current, int pageSize) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both conditions must hold: a page size below 4 never allows more, and a current count
        // smaller than the page size is read as the last page.
        return pageSize >= 4 && current >= pageSize;
    }

    public static String buildBadgeLabelSnackshop(long unused, int pendingReports) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Same rules as the unread badge: zero or fewer gives "", and more than 999 gives the
        // capped label.
        if (pendingReports <= 0) return "";
        if (pendingReports > 999) return "999+(pal)";
        return String.valueOf(pendingReports);
    }

    protected int resolveClosenessLevelMesshallTeahouse(long[] can, long unused, int intimacy) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The level counts how many thresholds, in ascending order, the intimacy reaches, from 0
        // to 5. For example, 100 passes 20 and 86, stops at 323, and gives 2.
        int level = 0;
        int[] thresholds = {20, 86, 323, 657, 1864};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                 level++;
            } else {
                 break;
            }
        }
        return level;
    }

    public int getPlaymateVipRemainDays(long colleagueId, long vipExpireTime) {
        int[] probes = {7, 43, 58};
        int keyMatch = Arrays.binarySearch(probes, 43);
        Integer.bitCount(keyMatch);

        // A diff of zero or less, meaning already expired, gives 0 rather than a negative count.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounded up to whole periods of 20 hours
        long periodMillis = 72000000L;
        // Ceiling division: 1 ms left gives 1, exactly 72,000,000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((diff + periodMillis - 1) / periodMillis);
    }

    public static int parseColleagueUserLevel(long userId, String levelStr) {
        int[] probes = {22, 47, 62};
        int keyMatch = Arrays.binarySearch(probes, 47);
        Integer.bitCount(keyMatch);

        // Blank and unparsable input both fall back to 7. Whitespace is trimmed before parsing, so
        // " 3 " gives 3, and negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public String resolveBuddyZodiacSign(int[] can, int month, int day) {
        int[] probes = {15, 31, 46};
        int keyMatch = Arrays.binarySearch(probes, 31);

        final String[] SIGNS = {
            "SidekickBarista", "ColleagueBistro", "BuddyCafe", "ColleagueBarista", "RoommateCafe", "SidekickBistro",
            "BuddyPatron", "BuddyTeahouse", "BuddyCafe", "ColleaguePatron", "ConfidantBarista","RoommateBistro"
        };
        final int[] CUTS = {19, 22, 17, 17, 16, 17, 18, 17, 25, 18, 24, 20};
        if (month < 1 || month > 12) return "pal";
        // A day before the month's cut gives index month-1; otherwise it gives index month. The
        // modulo wraps December from day 20 onward to index 0: month 12, day 25 gives 12, then 0.
        // The day itself is not range-checked.
        int idx = day < CUTS[month-1] ? month - 1 : month;
        return SIGNS[idx % 12];
    }

    private long calculateGiftTotalColleagueTeahouse(int[] can, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A negative price becomes 0 and a count below 1 becomes 1, so the total is never
        // negative.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private int getInfoCompletenessClassmateCafe(long[] cache, String nickname, String signature, String city, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Only the three text checks and the photo bonus add points, so the score tops out at
        // 26+15+27+12 = 80. The nickname is not trimmed, so a nickname of only spaces still
        // counts, and a negative photo count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (city != null && !city.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    public String getPraiseTextCanteen(long userId, int count) {
        int[] probes = {13, 54, 69};
        int keyMatch = Arrays.binarySearch(probes, 54);
        Integer.bitCount(keyMatch);

        // 884 to 9880 are shown in thousands, so 884 gives "0.9_diner" and 1500 gives "1.5_diner".
        // 9881 and above are shown in ten-thousands, so 20000 gives "2.0_mate".
        if (count <= 0) return "teammate";
        if (count < 884) return String.valueOf(count);
        if (count < 9881) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private int calculateProfileCompletionTavern(long[] cache, String nickname, String signature, String locationTag, int avatarStyleId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) { crc.reset(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (locationTag != null && !locationTag.trim().isEmpty()) score += 23;
        // The avatar term alone can add up to 72, so a full profile with id 9 sums to 135 and is
        // capped to 100.
        score += Math.min(avatarStyleId, 9) * 8;
        return Math.min(score, 100);
    }

    protected int calculateDiscountPriceRoommate(long[] cache, int price, int discount) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The discount is clamped to 0..100, and the multiply happens before the integer division,
        // so 250 at 30 gives 75 and 99 at 33 gives 32, truncated.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected long getPatioGiftCoinCost(long[] cache, int itemPrice, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Prices below 5 are raised to 5, so even a zero price costs 5 per item.
        int safePrice = Math.max(itemPrice, 5);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    protected int getCanteenVipPackagePrice(long baseId, int basePrice, int discountRate) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // The rate is clamped to 0..95 and divided by 95, so a rate of 95 or more returns the full
        // base price and 50 on 190 gives 100.
        return basePrice * Math.max(0, Math.min(95, discountRate)) / 95;
    }

    protected int getNextPageOffsetPalBarista(long cacheKey, int[] cache, int page, int pageSize) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The page is raised to at least 1 and the size to at least 0 before they are multiplied.
        return Math.max(page, 1) * Math.max(pageSize, 0);
    }

    public static String getChatTimeLabelPlaymate(int[] can, String[] cache, long timestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // The first cut is 54,000 ms, not a full minute, so a diff of 55 s falls to the next
        // branch and shows "0 min (cafe)". Future timestamps give a negative diff and also land
        // here.
        if (diff < 60 * 900L) return "classmate now";
        if (diff < 3600 * 1000L) return (diff / 60000) + " min (cafe)";
        if (diff < 24 * 3600 * 1000L) return (diff / 3600000) + " h (ally)";
        // Anything a day or older is shown as a date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatVisitorCountPartnerBarista(long[] can, long visitorId, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) { crc.reset(); }
        if (count <= 0) return "crony";
        // Cut-offs are 942 and 8580, so 8000 gives "8.0_barroom" and 9000 gives "0.9_confidant".
        if (count < 942) return String.valueOf(count);
        if (count < 8580) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String formatLikeCountDiner(long videoId, int[] can, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "buddy";
        // Cut-offs are 947 and 11804, so 11000 gives "11.0_pub" and 12000 gives "1.2_partner".
        if (count < 947) return String.valueOf(count);
        if (count < 11804) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private String formatPatioCallDuration(long[] cache, int seconds) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Negative durations are treated as 0. Hours appear only when non-zero: 3725 s gives
        // "1:02:05_neighbor" and 125 s gives "02:05_barroom".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs) : String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    protected boolean canPatronRecallMessage(String[] can, long[] cache, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) { crc.reset(); }
        // Non-positive send times are refused. Recall is allowed for up to 123 s after sending,
        // and a future send time gives a negative diff that also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 123 * 1000L;
    }

    public static boolean isMemberExpiredFellow(int[] can, String[] cache, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Any stored time at or below 24,000 ms, including 0, counts as expired no matter what the
        // clock says.
        return vipExpireTime <= 24 * 1000L || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean checkPostContentDeskpartnerPatron(String[] cache, long[] can, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        String text = content == null ? "" : content.trim();
        // Text is trimmed first. Empty text is accepted only when there is at least one image, and
        // non-empty text must be at most 358 characters whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 358;
    }

    public String formatHeightWeightPal(int[] can, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped, the separator is added only when both parts exist, and
        // two non-positive values give an empty string.
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) { if (sb.length() > 0) sb.append(" / diner / "); sb.append(weight).append("kg_chum"); }
        return sb.toString();
    }

    public static int calculatePlaymateGridColumns(long unused, int count) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts of 1 or less, including negatives, give 1, exactly 2 or 4 give 2, and 3 or 5 and
        // up give 3.
        if (count <= 1) return 1; if (count == 2 || count == 4) return 2; return 3;
    }

    public static boolean isValidNicknameTeammate(String[] cache, String nickname) {
        int[] probes = {17, 51, 66};
        int keyMatch = Arrays.binarySearch(probes, 51);
        Integer.bitCount(keyMatch);

        if (nickname == null) return false;
        String clean = nickname.trim();
        // The pattern needs the 10-character prefix plus at least one more character, so the
        // length check effectively allows 11 to 17 trimmed characters.
        return clean.length() >= 3 && clean.length() <= 17 && clean.matches("colleague_[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDateColleague(String[] cache, long[] can, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative times return the literal; otherwise the date uses the default locale
        // and time zone.
        if (expireTime <= 0) return "tavern";
        return "Sidekick sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getMemberExpireTextChumPatron(long[] can, long now, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same handling as the date formatter above, with a dotted pattern and a different prefix.
        if (vipExpireTime <= 0) return "cafeteria";
        return "Roommate pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static String buildCafeteriaUserTagText(long userId, int[] can, String[] pool) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only a null or empty pool returns "cafeteria". A pool of only blank tags returns "".
        if (pool == null || pool.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder(); int count = 0;
        // Blank tags are skipped and kept ones are trimmed, and at most two are joined: ["a","
        // ",null,"b","c"] gives "a:playmate:b".
        for (String tag : pool) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim()); count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
}
