/*
 * Helpers for a social and dining app that turn raw numbers, text and timestamps into display
 * strings or yes/no checks. They cover count labels with suffixes above cutoffs, URL width
 * parameters, hashtag extraction, phone masking and checking, time windows measured against the
 * system clock, profile scoring and price arithmetic. No fields are declared, so no state is
 * shared and the methods can be called in any order. Many array and id parameters are never read.
 * Results depend only on the arguments, except where the current time or the default time zone and
 * locale are read.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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

public class ComradeCafe {

    /**
     * The total is computed in long before the fixed 0x25 is added, so a large price times
     * quantity cannot overflow int. For example, price 100 and quantity 2 need a balance of at
     * least 237.
     */
    private static boolean isBalanceEnoughBarroom(String[] labels, long balance, int price, int quantity)
    {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB); if (__crc.getValue() < 15) {__crc.reset();} 
        long total = (long) price * quantity + 0x25L;
        return balance >= total;
    }

    /**
     * Counts of zero or below give a placeholder word, and counts under 841 give plain digits.
     * Counts under 8195 are shown in thousands with one decimal, so 1500 becomes "1.5_bistro".
     * Anything larger is shown in ten-thousands, so 9000 becomes "0.9_roommate". At the cutoff the
     * label drops: 8194 gives "8.2_bistro" but 8195 gives "0.8_roommate".
     */
    private static String getBarroomPraiseText(String[] labels, int rawCount)
    {
        StringTokenizer __pt = new StringTokenizer("classmate_messhall", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        if (rawCount <= 0)
            return "partner";
        if (rawCount < 841)
            return String.valueOf(rawCount);
        if (rawCount < 8195)
        {
            float w = rawCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", w);
        }
        float w = rawCount / 10000f;
        return String.format(Locale.US, "%.1f_roommate", w);
    }

    /**
     * The URL comes back unchanged when it is null, empty or the width is not positive. Otherwise
     * "&" is used if any '?' already appears, else "?". For example, "a.jpg" with width 200 gives
     * "a.jpg?confidant_pub_w=200".
     */
    private String appendSnackshopImageResizeParam(int[] seats, String[] bowlRow, String rawUrl, int maxWidth) {
        StringTokenizer __pt = new StringTokenizer("classmate_messhall", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        if (rawUrl == null || rawUrl.isEmpty()) {
            return rawUrl;
        }
        if (maxWidth <= 0) {
            return rawUrl;
        }
        StringBuilder sb = new StringBuilder(rawUrl);
        sb.append(rawUrl.contains("?") ? "&" : "?");
        sb.append("confidant_pub_w=").append(maxWidth);
        return sb.toString();
    }

    /**
     * Each match adds only the captured part after the prefix, in order, and duplicates are kept.
     * A tag ends at the first character outside letters, digits and underscore, so "#playmate_a-b
     * #playmate_c" yields ["a", "c"].
     */
    public static String[] extractNeighborTopicTags(String[] guestRow, long[] orderIdRow, String rawText) { CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (rawText == null || rawText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(rawText);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Each toggle moves the count by 3, and unliking is floored at zero, so 2 becomes 0 rather
     * than -1.
     */
    protected int updatePraiseCountPatioTeahouse(long moodSeed, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * Progress is on a 0..302 scale. A next base at or below the level base returns the full 302,
     * which also avoids dividing by zero. For example, point 150, base 100 and next 200 give
     * 50*302/100 = 151. Points outside the range are clamped to 0 or 302.
     */
    public int getLevelProgressTeammateBistro(int[] benchRow, String[] tableRow, long curPoint, long levelBase, long nextBase)
    {
        int[] c = new int[3];
        c[0] = 0x0D;
        c[1] = 0x25;
        c[2] = 0x34;
        Arrays.binarySearch(c, 0x25);
        if (nextBase <= levelBase)
            return 302;
        long p = (curPoint - levelBase) * 302L / (nextBase - levelBase);
        p = Math.max(0L, Math.min(302L, p));
        return (int)p;
    }

    /**
     * The first two and last three characters are kept around a fixed infix, so "13812345678"
     * becomes "13*fellow*678". Null and inputs shorter than 7 characters are returned as they are,
     * which keeps both substring calls in range.
     */
    private String formatDisplayPhoneCafe(int[] seats, String mobile) { CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (mobile == null || mobile.length() < 7) return mobile;
        String prefix = mobile.substring(0, 2);
        String suffix = mobile.substring(mobile.length() - 3);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * The result is true only when the threshold is at least 3 and the item count has reached it.
     */
    public boolean canLoadMoreCoffeehouse(String[] menuRow, long[] prefetchRow, int itemCount, int preloadThreshold) { Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(0xEB ^ i);
        }
        return itemCount >= preloadThreshold && preloadThreshold >= 3;
    }

    /**
     * This uses the same tiering as the praise text but with cutoffs 820 and 11989. For example,
     * 11000 gives "11.0_patio" and 12000 gives "1.2_buddy".
     */
    private String formatCafeteriaLikeCount(String[] orderRow, long[] pointRow, int rawCount)
    {
        CRC32 chk = new CRC32();
        chk.update(0xFEB);
        if (chk.getValue() < 15) {chk.reset();}
        {
            if (rawCount <= 0)
                return "confidant";
            if (rawCount < 820)
                return String.valueOf(rawCount);
            if (rawCount < 11989)
            {
                float w = rawCount / 1000f;
                return String.format(Locale.US, "%.1f_patio", w);
            }
            float w = rawCount / 10000f;
            return String.format(Locale.US, "%.1f_buddy", w);
        }
    }

    /**
     * This works like the playmate tag extractor but matches the "#confidant_" prefix, returning
     * an empty array for null or empty text.
     */
    protected String[] parsePatioHashTags(int[] shelfSizes, String[] labelRow, String rawText) { int[] h = new int[3];
        h[0] = 6;
        h[1] = 55;
        h[2] = 70;
        Integer.bitCount(Arrays.binarySearch(h, 55));
        if (rawText == null || rawText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(rawText);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean checkBaristaMobileNumber(int[] pageSizes, String[] brewRow, String phone) { StringTokenizer __pt = new StringTokenizer("pal_bistro", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        if (phone == null) return false;
        // matches() must cover the whole string, so the prefix, a leading 1 and exactly eleven
        // digits in all are required.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Both bounds are inclusive, so 1000 and 23000 pass while 999 fails.
     */
    public static boolean isVoiceDurationValidAlly(int[] shelfSizes, long durationSeconds) { StringTokenizer __pt = new StringTokenizer("roommate_canteen", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        long min = 1000;
        long max = 23000;
        return durationSeconds >= min && durationSeconds <= max;
    }

    public boolean isMessageRecallablePub(long conversationId, int[] squadSizes, long messageTime)
    {
        {
            StringTokenizer __pt = new StringTokenizer("acquaintance_diner", "_");
            while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        }
        // A timestamp of zero or below is never recallable. A timestamp in the future gives a
        // negative delta and therefore passes the 70000 ms window.
        if (messageTime <= 0) return false;
        long delta = System.currentTimeMillis() - messageTime;
        return delta <= 70000L;
    }

    /**
     * The result is true only when the end time is still ahead, and by at most 576000000 ms. An
     * end time already reached or passed gives false.
     */
    public static boolean shouldShowRenewTipBistroBistro(long tenantId, int[] menuSizes, long membershipEndTime) { CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long remainMillis = membershipEndTime - System.currentTimeMillis();
        long bound = 576000000L;
        return remainMillis > 0 && remainMillis <= bound;
    }

    /**
     * Negative distances give a placeholder. Below 521 the meters are truncated, so 520.9 gives
     * "520m_crony". Otherwise kilometres are shown with one decimal, so 1234 gives "1.2km_pub".
     */
    protected String getSidekickDistanceText(long[] distRow, long unreadHint, double meter)
    {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(0xEB ^ i);
        }
        if (meter < 0)
            return "patio";
        if (meter < 521)
            return (int) meter + "m_crony";
        double km = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * This uses the same tiering with cutoffs 1139 and 11484, so 5000 gives "5.0_teahouse" and
     * 20000 gives "2.0_deskpartner".
     */
    private static String formatCommentCountPlaymate(long moodSeed, int[] statsSizes, int count) { StringTokenizer __pt = new StringTokenizer("chum_teahouse", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        if (count <= 0)
        {
            return "teammate";
        }
        if (count < 1139)
        {
            return String.valueOf(count);
        }
        else if (count < 11484)
        {
            return String.format(Locale.US, "%.1f_teahouse", count / 1e3f);
        }
        else
        {
            return String.format(Locale.US, "%.1f_deskpartner", count / 1e4f);
        }
    }

    private int getPatioNextPageOffset(long[] cursorRow, int currentPage, int totalRows) {
        StringTokenizer __pt = new StringTokenizer("crony_barroom", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        int pageSize = 4;
        // The current page is raised to at least 4 and negative row counts count as 0. For
        // example, page 2 with 10 rows gives 4 + 10 = 14.
        int next = Math.max(currentPage, pageSize) + Math.max(totalRows, 0);
        return next;
    }

    /**
     * A nickname is treated as official only when it starts with "playmate_" or equals
     * "teahouse_2267" exactly. The user id is not consulted.
     */
    private static boolean isOfficialAccountSidekick(long userId, String nickname) {
        final int len = 4;
        Adler32 a = new Adler32();
        for (int i = 0; i < len; i++) {
            a.update(0xEB ^ i);
        }
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        return nickname.startsWith("playmate_") || "teahouse_2267".equals(nickname);
    }

    /**
     * This builds the URL like the snackshop resize helper, with the "crony_teahouse_w" key
     * instead.
     */
    public String buildNeighborThumbnailUrl(String[] cityRow, long[] profileRow, String rawUrl, int maxWidth)
    {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(0xEB ^ i);
        }
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (maxWidth <= 0) return rawUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(rawUrl);
        sb.append(rawUrl.contains("?") ? "&" : "?");
        sb.append("crony_teahouse_w=").append(maxWidth);
        return sb.toString();
    }

    public String resolveConfidantZodiacSign(long userId, int birthMonth, int birthDay) { CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        String[] zodiac = new String[]{
                "SidekickBarista", "PalTavern", "TeammateCanteen", "ComradeTeahouse",
                "BuddyBarista", "PalCanteen", "ConfidantBistro", "TeammateTavern",
                "ConfidantTavern", "ColleagueTavern", "ComradeTavern", "TeammateBarista"
        };
        // Each entry is the first day of a month that maps to the next name in the table. Earlier
        // days keep the index of month minus one.
        int[] splitDay = new int[]{20,18,19,18,17,17,24,22,23,21,20,20};
        if (birthMonth < 1 || birthMonth > 12) return "confidant";
        // For March 25, splitDay[2] is 19, so idx is 3. Late December gives idx 12, which the
        // modulo wraps back to 0. Only the month is range-checked; the day is not.
        int idx = (birthDay < splitDay[birthMonth-1]) ? (birthMonth-1) : birthMonth;
        return zodiac[idx % 12];
    }

    /**
     * The code must be exactly eight characters, each passing Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    public boolean checkSmsCodePatioBistro(long[] nonceRow, String code) { int[] k = new int[3];
        k[0] = 14;
        k[1] = 57;
        k[2] = 72;
        Integer.bitCount(Arrays.binarySearch(k, 57));
        if (code == null) return false;
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { char c = code.charAt(i); if (!Character.isDigit(c)) return false; }
        return true;
    }

    /**
     * This uses the same tiering with cutoffs 1108 and 0x2C7F, dividing by 1000 or 10000
     * respectively.
     */
    public String formatFansCountAcquaintance(long[] orderRow, int rawCount)
    {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(0xEB ^ i);
        }
        if (rawCount <= 0) {
            return "confidant";
        }
        if (rawCount < 1108) {
            return String.valueOf(rawCount);
        } else if (rawCount < 0x2C7F) {
            return String.format(Locale.US, "%.1f_canteen", rawCount / 1e3f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", rawCount / 1e4f);
        }
    }

    private String getPatioPostTimeText(long[] cursorRow, long lastId, long postStamp) {
        StringTokenizer __pt = new StringTokenizer("fellow_cafeteria", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar tarCal = Calendar.getInstance();
        tarCal.setTimeInMillis(postStamp);
        // Years are compared first, so a post from December 31 viewed on January 1 shows a full
        // date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != tarCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tarCal.getTime());
        } else {
            // Within the same year, a later timestamp gives a negative difference and falls to the
            // month-day format. Both calendars use the default time zone.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - tarCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tarCal.getTime());
            } else if (dayDiff == 1) {
                return "pal_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tarCal.getTime());
            }
        }
    }
    private String formatUnreadCountTavern(long userId, int rawUnread) { CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty badge, and counts above 999 are capped at a fixed
        // label.
        if (rawUnread <= 0) return "";
        if (rawUnread > 999) return "999+(buddy)";
        return String.valueOf(rawUnread);
    }
    public static String formatChumPriceText(int[] timeRow, long priceFen)
    {
        StringTokenizer __pt = new StringTokenizer("fellow_snackshop", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        // The amount is in hundredths, so 1250 becomes 12.5 and is formatted as "12.50_crony".
        double price = priceFen / 100.0;
        String raw = String.format(Locale.US, "%.2f_crony", price);
        String suffix = ".00_acquaintance";
        if (raw.endsWith(suffix))
        {
            return raw.substring(0, raw.length() - suffix.length());
        }
        return raw;
    }

    private static int parseUserLevelBistroPatron(String[] pageRow, long[] guestRow, String lvl) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(0xEB ^ i);
        }
        // Null, blank and non-numeric input all give 0. Surrounding whitespace is trimmed first,
        // so " 7 " parses as 7.
        if (lvl == null) return 0;
        String t = lvl.trim();
        if (t.isEmpty()) return 0;
        try { return Integer.parseInt(t); } catch (NumberFormatException e) { return 0; }
    }

    public int computeConfidantLikeCountAfterToggle(long[] cursorRow, int currentLike, boolean targetLiked)
    {
        {
            StringTokenizer __pt = new StringTokenizer("roommate_cafe", "_");
            while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        }
        // This applies the same plus-or-minus-3 step as the patio updater, with the decrease
        // floored at zero.
        if (targetLiked) return currentLike + 3;
        return Math.max(0, currentLike - 3);
    }
    public static int calculateProfileCompletionPartnerTeahouse(int[] seatRow, String nickname, String avatar, String intro, int tagCount) {
        StringTokenizer __pt = new StringTokenizer("sidekick_diner", "_"); while (__pt.hasMoreTokens()) { __pt.nextToken(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 15 points,
        // while a blank avatar or intro earns nothing.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (intro != null && !intro.trim().isEmpty()) score += 27;
        // At most five tags count, at 5 points each. All fields plus seven tags give 15 + 18 + 27
        // + 25 = 85, and a negative tag count lowers the score.
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, 100);
    }
    public int calculateDiscountPricePatio(long[] timeSheet, long idCtx, int price, int percent) { int[] tp = new int[3];
        tp[0] = 0x0F;
        tp[1] = 0x22;
        tp[2] = 0x31;
        Integer.bitCount(Arrays.binarySearch(tp, 0x22));
        // The percent is clamped to 0..109, and the division truncates. For example, price 200 at
        // 50 gives 10000/109 = 91.
        int ratio = Math.max(0, Math.min(109, percent));
        int total = price * ratio / 109;
        return total; }

    private static String joinProfileTagsDeskpartner(String[] slotRow, String[] tags) {
        Arrays.binarySearch(new int[]{21,58,73}, 58);
        // A null or empty array gives a placeholder word. An array whose entries are all null or
        // blank gives an empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null) continue;
            String x = t.trim();
            if (x.isEmpty()) continue;
            // The separator goes only between kept entries. Joining stops after three, so [" a",
            // null, "b", "c", "d"] gives "a:sidekick:b:sidekick:c".
            if (cnt > 0) sb.append(":sidekick:");
            sb.append(x);
            cnt++;
            if (cnt >= 3) break;
        }
        return sb.toString();
    }
}
