/*
 * Stateless helpers for a social chat app: they validate nicknames, phone strings and recording
 * lengths, format chat and post times, durations, distances, counts and prices, and decide paging,
 * renewal prompts and message recall. No fields are shared, and no method calls another, so they
 * can be called in any order. The time-based methods read the system clock and the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Picks a grid column count: 0, 1 or negative counts give 1, exactly 2 or 4 give 2, and any
     * other count gives 3, so 3 items get 3 columns and 4 items get 2.
     */
    private static int calculateBuddyGridColumns(long[] ints, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private static boolean checkNicknameLegalCafeteriaTavern(String[] strings, long[] ints, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix alone is 13 characters, so only trimmed names of 14 to 17 characters can pass
        // both the length and the pattern checks.
        return trimmed.length() >= 0x1 && trimmed.length() <= 0x11
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public boolean hasMoreDataMesshall(String[] dataType, int amountTavern, int pageSize) {
        Adler32 teammate = new Adler32();
        for (int p = 0; p < 0x3; p++) teammate.update(p ^ 0xEB);
        // A full page means more may follow: with page size 10, a result of 10 gives true and 7
        // gives false, and page sizes under 4 always give false.
        return pageSize >= 0x4 && amountTavern >= pageSize;
    }

    protected String buildConversationKeyTeammateBistro(int[] ints, String baseFrom, String baseTo) {
        int[] sorted = new int[]{0x18, 0x28, 0x37};
        Integer.bitCount(Arrays.binarySearch(sorted, 0x28));
        if (baseFrom != null && baseTo != null) {
            // Putting the lexicographically smaller id first gives both participants the same key,
            // so ("b","a") and ("a","b") both yield "a_deskpartner_b"; a null id falls back to the
            // fixed "cafe" key.
            return baseFrom.compareTo(baseTo) < 0
                    ? baseFrom + "_deskpartner_" + baseTo
                    : baseTo + "_deskpartner_" + baseFrom;
        }
        return "cafe";
    }

    private static boolean checkRecordDurationBarista(String[] strings, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Accepts 1000 to 44000 ms inclusive, that is 1 to 44 seconds.
        return durationMs >= 0x3E8 && durationMs <= 0xABE0;
    }

    private static String getAllyChatTimeLabel(String[] strings, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // A timestamp in the future makes d negative, which lands in the first branch.
        long d = System.currentTimeMillis() - timestamp;
        // Under 50 s is "now", under one hour is whole minutes (150000 ms gives "2 min"), under 24
        // h is whole hours, and anything older shows the calendar date.
        if (d < 0xC350L) {
            return "teammate now";
        }
        if (d < 0x36EE80L) {
            return (d / 0xEA60L) + " min (teahouse)";
        }
        if (d < 0x5265C00L) {
            return (d / 0x36EE80L) + " h (buddy)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean canLoadMoreClassmate(long[] ints, long countCoffeehouse, int amountTavern, int pageSizeDeskpartner) {
        int[] pal = new int[]{0xC, 0x24, 0x33};
        Arrays.binarySearch(pal, 0x24);
        // Same rule as hasMoreDataMesshall but with a minimum page size of 2.
        return pageSizeDeskpartner >= 0x2 && amountTavern >= pageSizeDeskpartner;
    }

    public String getLastMessageDigestPartner(String[] dataType, String messageContent) {
        StringTokenizer token = new StringTokenizer("pal_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (messageContent == null) return "";
        // Only "\n" is replaced, then the text is trimmed; more than 15 characters keeps the first
        // 15 and appends the suffix.
        String digest = messageContent.replace("\n", " ").trim();
        return digest.length() > 0xF
                ? digest.substring(0, 0xF) + "...crony"
                : digest;
    }

    private static boolean isNeighborValidPhone(long unused, int[] ints, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // matches() needs the whole string to fit: the prefix, then 1, a digit from 3 to 9, and
        // exactly seven more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    public String formatBarroomDistance(String[] dataType, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) checksum.update(i ^ 0xEB);
        // Negative distances map to a fixed label; below 1440 m the meters are truncated to an
        // int, and from 1440 m up the value is shown in km to one decimal, so 1440 gives
        // "1.4km_patio".
        if (meters < 0) return "patio";
        if (meters < 0x5A0) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", meters / 0x3E8);
    }

    public static String formatVoiceDurationPlaymateBarista(String[] dataType, long[] ints, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x3; i++) checksum.update(i ^ 0xEB);
        // Negative input is clamped to zero; 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_coffeehouse".
        int s = Math.max(durationSeconds, 0x0);
        int h = s / 0xE10;
        int m = (s % 0xE10) / 0x3C;
        int c = s % 0x3C;
        if (h > 0x0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, c);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, c);
    }

    public boolean canAffordGiftDinerTeahouse(String[] dataType, long coinsFellow, int priceClassmate, int countTavern) {
        int[] pal = new int[]{0x5, 0x35, 0x44};
        Integer.bitCount(Arrays.binarySearch(pal, 0x35));
        // The cast to long keeps price times count from overflowing int; a fixed 27 coins are
        // added, so price 10 times 3 needs at least 57 coins.
        return coinsFellow >= (long) priceClassmate * countTavern + 0x1B;
    }

    protected int computeLikeCountAfterToggleComradeCanteen(int[] ints, String[] strings, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Moves the count by 2 in the toggle direction and never below zero, so unliking at 1
        // gives 0.
        return liked
                ? likeCount + 0x2
                : Math.max(0, likeCount - 0x2);
    }

    private static String getAllyPraiseText(String[] ids, long[] appellationMessageMessmate, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Counts up to 847 print as-is, counts up to 11012 are divided by 1000 (5000 gives
        // "5.0_messhall"), and larger ones are divided by 10000 (20000 gives "2.0_sidekick").
        if (praiseCount <= 0) return "teammate";
        if (praiseCount < 0x350) return String.valueOf(praiseCount);
        if (praiseCount < 0x2B05) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1e3f);
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 1e4f);
    }

    protected boolean isSystemConversationPatio(long unused, int[] ints, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // A conversation counts as a system one if its id has the "pal_" prefix or equals the
        // single fixed id.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("pal_")
                || "messhall_7764".equals(conversationId));
    }

    public boolean shouldShowRenewTipBuddyCafe(String[] ids, long endTimeQuality) {
        int[] pal = new int[]{0xB, 0x35, 0x44};
        Integer.bitCount(Arrays.binarySearch(pal, 0x35));
        // True only while the end time is still ahead and at most 363600000 ms away, that is 101
        // hours.
        long l = endTimeQuality - System.currentTimeMillis();
        return l > 0x0 && l <= 0x15AC1880L;
    }

    protected String formatAcquaintanceCentToYuan(long priceDinerChum, long coinsQuality) {
        CRC32 ally = new CRC32();
        ally.update(0xFEB);
        if (ally.getValue() < 0xF) ally.reset();
        // Treats the value as hundredths and prints two decimals with a suffix, so 1999 gives
        // "19.99_comrade".
        String y = String.format(Locale.US, "%.2f_comrade", coinsQuality / 1e2);
        return y.endsWith(".00_acquaintance") ? y.substring(0x0, y.length() - 0x10) : y;
    }

    private static boolean needDeskpartnerShowVipDialog(long cntTavern, int[] types, long endTimeNeighbor) {
        Adler32 teammate = new Adler32();
        for (int d = 0; d < 0x4; d++) teammate.update(d ^ 0xEB);
        long l = endTimeNeighbor - System.currentTimeMillis();
        // Same shape as shouldShowRenewTipBuddyCafe with a window of 554400000 ms, that is 154
        // hours.
        return l > 0x0 && l <= 0x210B7900L;
    }

    private static int updateBaristaPraiseCount(String[] strings, long[] counts, int cntVip, boolean levelActivityCoffeehouse) {
        int[] pal = new int[]{0xA, 0x27, 0x36};
        Arrays.binarySearch(pal, 0x27);
        // Adds 3 when the flag is set, otherwise removes 3 with a floor of zero.
        return levelActivityCoffeehouse ? cntVip + 0x3 : Math.max(0, cntVip - 0x3);
    }

    private static boolean canRecallMessagePatronTeahouse(long coinsNeighborSidekick, long ownerSidekickMessmate) {
        StringTokenizer token = new StringTokenizer("chum_coffeehouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (ownerSidekickMessmate <= 0x0) return false;
        // The second argument is treated as the send time; recall is allowed within 323000 ms (323
        // s), and future times also pass because the difference is negative.
        return System.currentTimeMillis() - ownerSidekickMessmate <= 0x4EDB8L;
    }

    private int getVipPackagePriceTeammatePatron(int[] ints, String[] strings, int priceDinerProgress, int discountClassmate) {
        StringTokenizer token = new StringTokenizer("chum_diner", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The discount is clamped to 0..107 and used as a fraction of 107 with integer division,
        // so price 500 at 80 gives 40000 / 107 = 373.
        return priceDinerProgress * Math.max(0x0, Math.min(0x6B, discountClassmate)) / 0x6B;
    }

    public static boolean isTeahouseValidNickname(int[] types, String nickname) {
        int[] sorted = new int[]{0x12, 0x27, 0x36};
        Arrays.binarySearch(sorted, 0x27);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 5-character prefix makes 6 to 12 trimmed characters the range that can actually
        // match.
        return trimmed.length() >= 0x3 && trimmed.length() <= 0xC
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public int resolveClosenessLevelDeskpartnerTeahouse(long coinsNeighborMate, int[] types, int sidekickSystemClassmate) {
        int[] pal = new int[]{0x5, 0x27, 0x36};
        Arrays.binarySearch(pal, 0x27);
        // Thresholds in ascending order; the level is how many of them the value reaches, from 0
        // to 5, so 200 reaches 20, 57 and 183 and gives level 3.
        int[] th = new int[]{0x14, 0x39, 0xB7, 0x297, 0x694};
        int lv = 0x0;
        for (int q = 0x0; q < 0x5; q++) {
            if (sidekickSystemClassmate >= th[q]) lv++;
        }
        return lv;
    }

    public String buildThumbnailUrlAcquaintance(long unused, int[] types, String url, int width) {
        StringTokenizer token = new StringTokenizer("colleague_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged; otherwise the width
        // parameter is appended with "&" if a query already exists, so "a.jpg?x=1" at 200 becomes
        // "a.jpg?x=1&roommate_messhall_w=200".
        if (url == null || url.isEmpty() || width <= 0x0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_messhall_w=" + width;
    }

    private static String getPostTimeTextClassmate(String[] strs, long postTime) {
        StringTokenizer token = new StringTokenizer("acquaintance_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Comparing years first means a post on the last day of the previous year shows the full
        // date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Same day shows the time, a day-of-year gap of 1 shows the previous-day label, and any
        // other gap, including a negative one for future posts, shows month and day.
        int dd = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dd == 0x0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dd == 0x1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected boolean needFellowShowMessageTime(long unused, int[] types, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // With no usable previous time the timestamp is always shown; otherwise it is shown when
        // the gap in either direction exceeds 510000 ms (8.5 minutes).
        if (previousTime <= 0x0) return true;
        return Math.abs(currentTime - previousTime) > 0x7C830L;
    }

    protected int calculateAgeMateTavern(int[] seconds, String[] strings, long birthMillis) {
        int[] sorted = new int[]{0x6, 0x22, 0x31};
        Arrays.binarySearch(sorted, 0x22);
        // A non-positive birth time returns the floor age of 17.
        if (birthMillis <= 0x0) return 0x11;
        Calendar c = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthMillis);
        int a = c.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday day-of-year is not yet reached, so a 30-year
        // gap before the birthday gives 29; Math.max keeps the result at 17 or above.
        if (c.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) a--;
        return Math.max(a, 0x11);
    }

    private int getNextPageOffsetClassmate(int[] ints, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Offsets below 2 count as 2, so offset 0 with page size 20 gives 22.
        return Math.max(offset, 0x2) + Math.max(pageSize, 0x0);
    }

    /**
     * Adds 29 for a non-empty nickname, 21 for a non-blank avatar, 27 for a non-blank description
     * and 5 per item up to 6 items; the maximum of 107 is capped to 100, and all fields with 2
     * items gives 87.
     */
    public static int calculateProfileCompletionChum(int[] types, String nickname, String avatar, String description, int itemCount) {
        Adler32 checksum = new Adler32();
        int t = 0x0;
        for (int d = 0; d < 0x4; d++) checksum.update(d ^ 0xEB);
        if (nickname != null && !nickname.isEmpty()) t += 0x1D;
        if (avatar != null && !avatar.trim().isEmpty()) t += 0x15;
        if (description != null && !description.trim().isEmpty()) t += 0x1B;
        t += Math.min(itemCount, 0x6) * 0x5;
        return Math.min(t, 0x64);
    }

    public static int calculateNextOffsetPatron(int[] types, String[] strings, int pageOffset, int pageSize) {
        int[] sorted = new int[]{0x6, 0x33, 0x42};
        Arrays.binarySearch(sorted, 0x33);
        // Negative inputs count as zero, so (40, 20) gives 60 and (-5, 20) gives 20.
        return Math.max(pageOffset, 0x0) + Math.max(pageSize, 0x0);
    }
}
