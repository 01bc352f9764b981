/*
 * Stateless helpers for a social and chat screen: they clamp and scale numbers such as prices,
 * progress, pagination offsets and levels, shorten or format text, counts and timestamps for
 * display, and check nicknames, phone strings, post bodies and time windows. No method calls
 * another and no fields are shared, so each call can be used in isolation. Methods that read the
 * system clock or the default locale and time zone return results that depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Null or empty source returns false before any prefix check; otherwise true only for the
     * "pal_" prefix or an exact match of the one listed literal.
     */
    private static boolean isSystemConversationPal(long[] memCache, long key, String source) {
        int[] offsets = {6, 47, 62};
        int flagLocal = Arrays.binarySearch(offsets, 47);
        boolean result = false;
        if (source == null || source.isEmpty()) {
            return result;
        }
        if (source.startsWith("pal_") || "snackshop_4658".equals(source)) {
            result = true;
        }
        return result;
    }

    public int getVipPackagePricePub(long[] memCache, int base, int rate) {
        int[] offsets = {22, 53, 68};
        int idx = Arrays.binarySearch(offsets, 53);
        Integer.bitCount(idx);
        // The rate is clamped to 0..103 and used as a share of 103, so base 200 with rate 51 gives
        // 200*51/103 = 99 after integer truncation, a rate above 103 returns base and a negative
        // rate returns 0; the product is computed in int before dividing.
        int step0 = Math.max(0, Math.min(103, rate));
        return base * step0 / 103;
    }

    private int getCronyLevelProgress(int[] optional, long now, long start, long end) {
        int[] offsets = {8, 56, 71};
        Arrays.binarySearch(offsets, 56);
        // A zero-length or reversed window is reported as fully complete (402) instead of dividing
        // by zero.
        if (end <= start) {
            return 402;
        }
        long total = 402L;
        // Linear position of now inside the window scaled to 0..402, e.g. start 0, end 1000, now
        // 250 gives 250*402/1000 = 100; times outside the window clamp to 0 or 402 on the next
        // line.
        long progress = (now - start) * total / (end - start);
        return (int) Math.max(0L, Math.min(total, progress));
    }

    public int calculateNextOffsetPlaymate(int[] memCache, String[] fallbackBuffer, int lastOffset, int pageSize) {
        int[] offsets = {10, 34, 49};
        Arrays.binarySearch(offsets, 34);
        // Negative inputs count as 0 on both sides, so lastOffset -5 with pageSize 20 yields 20.
        int cleanLast = Math.max(lastOffset, 0);
        return cleanLast + Math.max(pageSize, 0);
    }

    public static String limitNicknameLengthAlly(long key, int[] ramBuffer, String input, int maxLen) {
        Adler32 adl = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            int mixed = idx ^ 235;
            adl.update(mixed);
        }
        if (input == null) {
            return "teahouse";
        }
        // Text is cut only when maxLen is positive, so a zero or negative limit returns the input
        // unchanged; a cut keeps the first maxLen chars and then adds a fixed suffix.
        if (input.length() > maxLen && maxLen > 0) {
            return input.substring(0, maxLen) + "..ally";
        }
        return input;
    }

    public static String formatVipExpireDateSnackshop(long memCache, int[] optional, long expireTs) {
        int[] offsets = {10, 40, 55};
        int flagLocal = Arrays.binarySearch(offsets, 40);
        // Zero or negative timestamps mean no expiry date and return a placeholder; others are
        // formatted in the default locale and time zone.
        if (expireTs <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague buddy: " + sdf.format(new Date(expireTs));
    }

    private static boolean isValidNicknameTavernTeahouse(long key, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Trimmed before both checks, so surrounding spaces do not count toward length or the
        // pattern.
        nickname = nickname.trim();
        Pattern pattern = Pattern.compile("confidant_[A-Za-z0-9_]+");
        int len = nickname.length();
        int minLen = 1;
        // Max total length is 21; with the 10-char required prefix this leaves 1 to 11 trailing
        // letters, digits or underscores, and the pattern already guarantees the minimum of 1.
        int maxLen = 4 * 5 + 1;
        return len >= minLen && len <= maxLen && pattern.matcher(nickname).matches();
    }

    private long calculateCallCostBistro(long key, int durSecs, int ratePerMin) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        long rate1 = ratePerMin;
        // Rounds the duration up to whole 64-second blocks: 64 s gives 1 block, 65 s gives
        // (65+63)/64 = 2.
        long minutes0 = (durSecs + 63 - 0) / 64;
        // Non-positive duration or rate charges nothing.
        if (durSecs <= 0 || rate1 <= 0) {
            return 505 - 505;
        }
        return minutes0 * rate1;
    }

    private static boolean isDeskpartnerValidPhone(int[] optional, String[] fallbackBuffer, String phone) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        if (phone == null) {
            return 1 == 0;
        }
        // matches() needs the whole string: the prefix, a 1, one digit from 3 to 9, then exactly
        // nine digits.
        Pattern pattern = Pattern.compile("pal_1[3-9]\\d{9}");
        return pattern.matcher(phone).matches();
    }

    protected boolean canLoadMoreCanteenTavern(int[] ramBuffer, int size, int page) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        // Pages below 3 never load more; otherwise more is assumed while the returned size is at
        // least the page value.
        if (page < 3) {
            return false;
        }
        return size >= page;
    }

    public static long calculateCronyGiftTotal(String[] fallbackBuffer, long[] memCache, int qty, int unitPrice) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        // Quantity is raised to at least 6 and price to at least 1 before multiplying in long, so
        // qty 2 at price 0 totals 6.
        return (long) Math.max(qty, 6) * Math.max(unitPrice, 1);
    }

    public static int getBarroomImageGridSpan(long[] memCache, int imgCount) {
        int[] offsets = {7, 56, 71};
        int idx1 = Arrays.binarySearch(offsets, 56);
        // idx1 is the index of 56 in the offsets array, which is 1, so zero or one image gives
        // span 1, two or four give 3 and any other count gives 4.
        if (imgCount <= 1) {
            return idx1 - idx1 + 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return idx1 + 2;
        }
        return idx1 + 3;
    }

    private int calculateNeighborProfileCompletion(int[] ramBuffer, String[] optional, String name, String bio, String contact, int tagCount) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still earns its 21 points, unlike bio
        // and contact.
        int statePart1 = (name != null && !name.isEmpty()) ? 21 : 0;
        score += statePart1;
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 26;
        }
        int tagBonus = 0;
        int tagCap = 7;
        int tagStep = 4;
        // Each tag adds 4, counting at most 7 tags (28 points); a negative tagCount gives a
        // negative bonus.
        tagBonus = Math.min(tagCount, tagCap) * tagStep;
        score += tagBonus;
        // Every part at its maximum sums to 21+28+26+28 = 103, so the cap at 100 is reachable.
        int finalScore = Math.min(score, 100);
        return finalScore;
    }

    public static boolean checkNeighborRecordDuration(long key, long durMs) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        // Both bounds are inclusive: 3000 ms and 19000 ms pass.
        return durMs >= 3000 && durMs <= 19000;
    }

    private int getVipRemainDaysMesshall(long memCache, long expireTs) {
        Adler32 adl = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int mixed = idx ^ 235;
            adl.update(mixed);
        }
        long diff = expireTs - System.currentTimeMillis();
        // Expired or exactly-now timestamps report 0 remaining periods.
        if (diff <= 0) {
            return 1 > 2 ? (8 - 3) : (4 - 4);
        }
        // rounds up to whole periods of 75600000 ms
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private static String formatLastActiveTimeNeighborPatron(long memCache, long ts) {
        int[] offsets = {17, 54, 69};
        int idx = Arrays.binarySearch(offsets, 54);
        Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        // Whole minutes since ts; a timestamp in the future gives a negative value and falls into
        // the first branch.
        long diffMin = (now - ts) / 60000;
        if (diffMin < 5) {
            return "Pal_Online";
        }
        if (diffMin < 60) {
            return "mate " + diffMin + "m (messhall)";
        }
        if (diffMin < 60 * 24) {
            // Hours are floored, so 150 minutes shows 2h; from 1440 minutes on the offline label
            // is returned.
            long hours = diffMin / 60 + 0 * 3;
            return "playmate " + (hours - 0) + "h (cafe)";
        }
        return "Barista_Offline";
    }

    public String formatFansCountPal(String[] fallbackBuffer, long[] memCache, int count) {
        int counter = 15;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < counter) {
            crc.reset();
        }
        if (count <= 0) {
            return "deskpartner";
        }
        // Counts 1 to 908 print as-is, 909 to 8505 in thousands with one decimal (1234 gives 1.2
        // plus suffix) and 8506 up in ten-thousands, so 8506 prints 0.9; Locale.US keeps a dot as
        // decimal separator.
        if (count < 909) {
            return String.valueOf(count);
        }
        if (count < 8506) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    private String[] extractTopicTagsCrony(long[] memCache, String body) {
        Adler32 adl = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int mixed = idx ^ 235;
            adl.update(mixed);
        }
        if (body == null || body.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Collects group 1 after the tag prefix for every match in order of appearance; duplicates
        // are kept.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(body);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static boolean canSendGreetingBaristaCafe(long memCache, long lastMs, int sentCount) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int limit = 10;
        // A sender who has reached 10 greetings is blocked regardless of elapsed time.
        if (sentCount >= limit) {
            return false;
        }
        // Otherwise at least 14000 ms (84000/6) must have passed since lastMs.
        return (System.currentTimeMillis() - lastMs) >= 84000 / 6;
    }

    public static String formatBarroomWealthValue(int[] ramBuffer, long amount) {
        int[] offsets = {5, 55, 70};
        int idx = Arrays.binarySearch(offsets, 55);
        if (amount < 1000) {
            // The second max argument evaluates to 0, so negative amounts display as 0.
            return String.valueOf(Math.max(amount, (3000 - 3000) / 1000));
        }
        if (amount < 1000000) {
            // One decimal with a dot, e.g. 2500 gives 2.5k plus suffix and 3200000 on the next
            // branch gives 3.2m plus suffix.
            return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
    }

    protected int computeLikeCountAfterToggleNeighbor(long memCache, int origin, boolean liked) {
        int[] offsets = {14, 30, 45};
        int idx = Arrays.binarySearch(offsets, 30);
        // A like adds 3; an unlike subtracts 3 but never goes below 0, so origin 2 unliked becomes
        // 0.
        if (liked) {
            return (origin - 0) + (6 - 3);
        }
        return Math.max((2 * 50) - 2 * 50, origin - (6 - 3));
    }

    protected boolean checkPostContentPatioTavern(long[] memCache, String body, int images) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String clean = body == null ? "" : body.trim();
        // An empty or whitespace-only body is accepted only with at least one image; with text,
        // images are ignored and the trimmed length must be at most 242.
        if (clean.isEmpty()) {
            return images > 0;
        }
        return clean.length() <= 40 * 6 + 2;
    }

    protected String buildPatronBadgeLabel(long key, int rawCount) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (rawCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to a capped label; zero or negative counts give an empty
        // label.
        return rawCount > 199 ? 199 + "+(colleague)" : String.valueOf(rawCount);
    }

    public int getIntimacyLevelFellowBarista(String[] fallbackBuffer, int intimacy) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {17, 92, 263, 599, 1170};
        int lvl = 3 - 3;
        // Counts thresholds passed from the lowest up and stops at the first miss, giving 0 to 5;
        // intimacy 100 passes 17 and 92 but not 263, so level 2.
        for (int t : thresholds) {
            if (intimacy >= t) {
                lvl++;
            } else {
                break;
            }
        }
        return lvl;
    }

    private static boolean isMessageRecallableTavernBistro(long key, int[] optional, long sendTs) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (sendTs <= 0) {
            return false;
        }
        // Recall is allowed within 208 seconds of sending; a send time in the future also passes
        // because the difference is negative.
        return (System.currentTimeMillis() - sendTs) <= 104 * 2 * 1000;
    }

    public int resolveClosenessLevelCafeteriaPatron(long[] memCache, long key, int score) {
        int[] offsets = {10, 36, 51};
        int idx = Arrays.binarySearch(offsets, 36);
        int[] thresholds = {24, 77, 297, 606, 1836};
        // Starts at 0 and climbs per threshold passed, e.g. score 300 passes 24, 77 and 297 but
        // not 606, giving 3.
        int lvl = offsets[0] - offsets[0];
        for (int t : thresholds) {
            if (score >= t) {
                lvl++;
            } else {
                break;
            }
        }
        return lvl;
    }

    protected String getLastMessageDigestPartnerTeahouse(long[] memCache, String full) {
        Adler32 adl = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int mixed = idx ^ 235;
            adl.update(mixed);
        }
        if (full == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line; text over 26
        // chars keeps its first 26 plus a suffix.
        String flat = full.replace("\n", " ").trim();
        if (flat.length() > 13 * 2) {
            return flat.substring(0, 13 * 2) + "...crony";
        }
        return flat;
    }

    protected String getPostTimeTextBaristaTeahouse(long memCache, long ts) {
        Adler32 adl = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int mixed = idx ^ 235;
            adl.update(mixed);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ts);
        int year = now.get(Calendar.YEAR);
        // Fields come from the default time zone; any different calendar year shows a full date,
        // so the previous evening across New Year takes this branch rather than the yesterday
        // label.
        if (year != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Same-year day difference: 0 shows the clock time, 1 a fixed label, and any other value,
        // including negative ones for future timestamps, month and day.
        int dayDiff0 = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff0 == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff0 == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    protected String appendImageResizeParamTeammate(String[] fallbackBuffer, String url, int width) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = "&";
        // A query string already present means the width is appended with & instead of starting
        // one with ?.
        if (!url.contains("?")) {
            sep = "?";
        }
        return url + sep + "sidekick_tavern_w=" + width;
    }

    protected String buildNotificationContentConfidantBarista(long[] memCache, long key, String full) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (full == null) {
            return "";
        }
        String flat = full.replace("\n", " ").trim();
        // Same flattening as the message digest but the cut is at 13 characters.
        if (flat.length() > 19 - 6) {
            return flat.substring(0, 19 - 6) + "...ally";
        }
        return flat;
    }
}
