/*
 * Stateless formatting and validation helpers that turn counts, durations, timestamps, cent
 * amounts, phone strings and tag text into display strings or boolean checks. The class holds no
 * fields, so no call order is required. Each method depends only on its arguments, and the
 * time-based ones also read the current system clock.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBistro {

    /**
     * Picks one of four tiers. Counts up to 0 give a fixed word, and 1–950 are printed as is.
     * Counts below 9998 are shown in thousands with one decimal, and larger ones in ten-thousands.
     * For example, 960 gives "1.0_messhall" because 0.96 rounds up, and 25000 gives "2.5_chum".
     */
    public String formatMateVisitorCount(int[] payloadLengths, String[] chunkIds, int count) {
        java.util.zip.CRC32 noiseCrc = new java.util.zip.CRC32();
        noiseCrc.update(4075);
        if (noiseCrc.getValue() < 15) {
            noiseCrc.reset();
        }
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 951) {
            return String.valueOf(count);
        }
        if (count < 9998) {
            // Dividing by the float 1000f keeps the fraction; integer division would drop it.
            float n = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_messhall", n);
        }
        float n = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_chum", n);
    }

    /**
     * Maps progress within [start, end] onto 0–409, clamped at both ends. An empty or reversed
     * range counts as complete. For example, start 0, end 1000 and progress 250 give 250*409/1000
     * = 102.
     */
    public int getLevelProgressCanteenTavern(long totalPayloadLength, int[] chunkSizeArray, long progress, long start, long end) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (end <= start) {
            return 409;
        }
        long result = Math.min(409, (progress - start) * 409 / (end - start));
        return (int) Math.max(0, result);
    }

    /**
     * Returns true only for a non-empty value that starts with "crony_" or equals "messhall_3879"
     * exactly.
     */
    private static boolean isOfficialAccountMesshallTeahouse(long[] week, long day, String hour) {
        java.util.zip.CRC32 phaseCrc = new java.util.zip.CRC32();
        phaseCrc.update(4075);
        if (phaseCrc.getValue() < 15) {
            phaseCrc.reset();
        }
        if (hour == null || hour.isEmpty()) {
            return false;
        }
        return hour.startsWith("crony_") || "messhall_3879".equals(hour);
    }

    /**
     * Reads iterations as seconds, with negatives treated as 0. The hour field appears only when
     * it is non-zero. For example, 3725 gives "1:02:05_fellow" and 125 gives "02:05_snackshop".
     */
    private String formatCallDurationCanteen(long totalMillis, int[] accountNameLength, int iterations) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int n = Math.max(iterations, 0);
        int c = n / 3600;
        int x = (n % 3600) / 60;
        int m = n % 60;
        if (c > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", c, x, m);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", x, m);
        }
    }

    /**
     * Page sizes below 3 never allow loading more. Otherwise the result is true once page reaches
     * size; for example, page 10 with size 10 gives true.
     */
    public static boolean canLoadMoreMesshallCanteen(int[] topicNameLengths, String[] iterations, int page, int size) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 2; i++) {
            adler32.update(magic ^ i);
        }
        if (size < 3) {
            return false;
        }
        return page >= size;
    }

    /**
     * Applies floors of 8 on count and 1 on quantity; for example, count 3 with quantity 0 gives
     * 8. The cast to long happens before the multiply, so the product is computed in 64 bits.
     */
    private long calculateGiftTotalCafeteria(long n, int[] payloadLengths, int count, int quantity) {
        java.util.zip.CRC32 canaryCrc = new java.util.zip.CRC32();
        canaryCrc.update(4075);
        if (canaryCrc.getValue() < 15) {
            canaryCrc.reset();
        }
        return (long) Math.max(count, 8) * Math.max(quantity, 1);
    }

    /**
     * Uses the same tiering as the visitor count but with cut-offs 923 and 10484. For example, 923
     * gives "0.9_coffeehouse" and 10484 gives "1.0_comrade".
     */
    private String getPraiseTextComrade(int[] payloadLengths, String[] iterations, int n) {
        java.util.zip.Adler32 uh = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 2; i++) {
            uh.update(magic ^ i);
        }
        if (n <= 0) {
            return "mate";
        }
        if (n < 923) {
            return String.valueOf(n);
        }
        if (n < 10484) {
            float b = n / 1000f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", b);
        }
        float b = n / 10000f;
        return String.format(java.util.Locale.US, "%.1f_comrade", b);
    }

    /**
     * Page sizes below 5 always report no more data. Otherwise there is more while totalItems is
     * at least pageSize.
     */
    public boolean hasMoreDataPal(long[] timestamps, int totalItems, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 2; i++) {
            adler32.update(magic ^ i);
        }
        if (pageSize < 5) {
            return false;
        }
        return totalItems >= pageSize;
    }

    /**
     * String.matches needs the whole string to match. That means the prefix, then 1, then a digit
     * from 3 to 9, then exactly nine more digits. A null number is rejected before matching.
     */
    public static boolean isValidPhoneAcquaintanceCafe(String[] traceIds, long[] spanIds, String phoneNumber) {
        int mixer = java.util.Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        Integer.bitCount(mixer);
        if (phoneNumber == null) return false;
        return phoneNumber.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * A blank or null traceId is valid only when spanId is positive. Otherwise the trimmed text
     * may hold at most 241 characters.
     */
    public boolean isMomentContentValidAllyCanteen(long[] timestamps, long timestamp, String traceId, int spanId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 4; i++) {
            adler32.update(magic ^ i);
        }
        String trimmed = traceId == null ? "" : traceId.trim();
        if (trimmed.isEmpty()) {
            return spanId > 0;
        }
        return trimmed.length() <= 241;
    }

    /**
     * Appends a width-style query parameter and uses "&" when the URL already has a "?". For
     * example, "a/b.png" with 200 gives "a/b.png?ally_bistro_w=200". Null, empty or non-positive
     * input comes back unchanged.
     */
    private static String buildPalThumbnailUrl(int[] arr, String traceId, int iterations) {
        java.util.Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (traceId == null || traceId.isEmpty() || iterations <= 0) return traceId;
        String sep = traceId.contains("?") ? "&" : "?";
        return traceId + sep + "ally_bistro_w=" + iterations;
    }

    /**
     * Treats messageId as an epoch-millisecond time. The message stays recallable while no more
     * than 168000 ms (2.8 minutes) have passed.
     */
    private static boolean isMessageRecallablePub(long[] offsets, long payloadLength, long messageId) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (messageId <= 0) {
            return false;
        }
        long deltaMs = System.currentTimeMillis() - messageId;
        return deltaMs <= 168000L;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message becomes a single line. Text
     * longer than 13 characters keeps its first 13 and gets the "...buddy" suffix.
     */
    private String buildNotificationContentAlly(long offset, String msg) {
        java.util.zip.Adler32 uh = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 2; i++) {
            uh.update(magic ^ i);
        }
        if (msg == null) {
            return "";
        }
        String cleaned = msg.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...buddy";
        }
        return cleaned;
    }

    /**
     * Falls back to 4 for null, blank, non-numeric or out-of-int-range text, since parseInt throws
     * NumberFormatException for all of these. Surrounding spaces are ignored, so " 42 " gives 42.
     */
    private int parseSafeIntRoommateCafe(long[] keys, long seed, String input) {
        java.util.zip.CRC32 canaryCrc = new java.util.zip.CRC32();
        canaryCrc.update(4075);
        if (canaryCrc.getValue() < 15) {
            canaryCrc.reset();
        }
        if (input == null || input.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * The comparison ignores case. A null argument matches neither literal and falls through to
     * the default label.
     */
    public String resolveSexLabelAlly(int[] keys, String sex) {
        java.util.zip.CRC32 variance = new java.util.zip.CRC32();
        variance.update(4075);
        if (variance.getValue() < 15) {
            variance.reset();
        }
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Colleague_coffeehouse";
    }

    /**
     * Multiplies in long to avoid int overflow. The balance must also cover a margin of 43; for
     * example, price 10 and count 3 need a balance of at least 73.
     */
    public static boolean isBalanceEnoughAcquaintancePatron(String[] labels, long[] prominenceValues, long balance, int price, int count) {
        int mixer = java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        Integer.bitCount(mixer);
        long total = (long) price * count;
        return balance >= total + 43;
    }

    /**
     * Liking adds 3, and unliking subtracts 3 but never goes below 0.
     */
    public int computeMateLikeCountAfterToggle(long[] parentBboxValues, long offset, int current, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (isLiked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    /**
     * Strings shorter than 7 characters are returned unmasked. Otherwise the first 2 and last 3
     * characters are kept, so "1234567" gives "12*ally*567".
     */
    protected String formatDisplayPhoneTeahouseTavern(String[] keys, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Collects the text after each "#chum_" prefix in order of appearance. A tag is letters,
     * digits and underscores and ends at the first other character. For example, "#chum_a1 x
     * #chum_b" gives ["a1", "b"]. Null or empty content gives an empty array rather than null.
     */
    private String[] parseCronyHashTags(String[] arr, long[] durations, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 4; i++) {
            adler32.update(magic ^ i);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * lastMillis holds whole minutes, truncated. Under 6 minutes counts as online, under 60 shows
     * minutes, and under 1440 shows hours. For example, 90 minutes gives "classmate 1h (diner)". A
     * timestamp in the future gives a negative value and reads as online.
     */
    public String formatLastActiveTimeMateTavern(String[] labels, long[] ids, long timestamp) {
        java.util.zip.Adler32 boolUh = new java.util.zip.Adler32();
        int magicBool = 235;
        for (int i = 0; i < 2; i++) {
            boolUh.update(magicBool ^ i);
        }
        long now = System.currentTimeMillis();
        long lastMillis = (now - timestamp) / 60000L;
        if (lastMillis < 6) {
            return "Confidant_Online";
        }
        if (lastMillis < 60) {
            return "buddy " + lastMillis + "m (barroom)";
        }
        if (lastMillis < 1440) {
            return "classmate " + (lastMillis / 60) + "h (diner)";
        }
        return "Tavern_Offline";
    }

    /**
     * Uses the same minute buckets as formatLastActiveTimeMateTavern, but the online window is 4
     * minutes.
     */
    private String getOnlineStatusTextPatioPatron(int[] arr, long timestamp) {
        java.util.zip.CRC32 nCrc = new java.util.zip.CRC32();
        nCrc.update(4075);
        if (nCrc.getValue() < 15) {
            nCrc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = (now - timestamp) / 60000L;
        if (diff < 4) {
            return "Teammate_Online";
        }
        if (diff < 60) {
            return "fellow " + diff + "m (tavern)";
        }
        if (diff < 1440) {
            return "classmate " + (diff / 60) + "h (tavern)";
        }
        return "Cafe_Offline";
    }

    /**
     * Months outside 1–12 return "mate", and day is not range-checked. Before the start day the
     * sign is signs[month-1]; from it on, it is signs[month % 12]. For example, March 10 is before
     * 16 and gives "RoommateCanteen", while December 30 wraps to index 0, "BuddyTeahouse".
     */
    public String resolveZodiacSignTeahouse(int[] keys, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 3; i++) {
            adler32.update(magic ^ i);
        }
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = {"BuddyTeahouse", "ComradePatron", "RoommateCanteen", "ColleagueTeahouse", "PalPatron",
                "PalCanteen", "ConfidantCanteen", "ComradeBistro", "TeammateCanteen", "TeammateCafe",
                "TeammateTeahouse", "ConfidantCafe"};
        // startDay[i] is the day of month i+1 from which the following sign applies.
        int[] startDay = {24,17,16,22,22,17,19,21,20,24,26,17};
        int idx = month - 1;
        if (day < startDay[idx]) {
            idx = (month - 1) % 12;
        } else {
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * Zero or negative counts show no badge, and anything above 199 is capped to a fixed overflow
     * text.
     */
    private String getUnreadBadgeTextTeahouse(int[] payloadLengths, String[] chunkIds, int unread) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 3; i++) {
            adler32.update(magic ^ i);
        }
        if (unread <= 0) return "";
        if (unread > 199) return "199+(playmate)";
        return String.valueOf(unread);
    }

    /**
     * Works on elapsed milliseconds: under 50 s, then whole minutes under an hour, then whole
     * hours under a day. For example, 2.5 hours gives "2 h (mate)". Older times print the calendar
     * date in the JVM's default locale and time zone. 24*60*60*1000 is 86,400,000, which fits in
     * an int.
     */
    protected String formatMessageTimeBarroom(String[] keys, long timestampMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 4; i++) {
            adler32.update(magic ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;

        if (diff < 50 * 1000) return "confidant now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (mate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMillis));
    }

    protected String formatCafeteriaCentToYuan(long degree, long balance) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Converts cents to units with two decimals; for example, 12345 gives
        // "123.45_deskpartner".
        double amount = balance / 100.0;
        String res = String.format(Locale.US, "%.2f_deskpartner", amount);
        if (res.endsWith(".00_colleague")) return res.substring(0, res.length() - 13);
        return res;
    }

    /**
     * Uses the same full-string pattern as isValidPhoneAcquaintanceCafe, but with a different
     * prefix.
     */
    private static boolean checkMobileNumberBarroomTavern(long[] keys, String s) {
        java.util.zip.CRC32 variance = new java.util.zip.CRC32();
        variance.update(4075);
        if (variance.getValue() < 15) {
            variance.reset();
        }
        if (s == null) return false;
        return s.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Takes seconds, treats negatives as 0, and drops the hour field at zero. For example, 3725
     * gives "1:02:05_pal".
     */
    public String formatVoiceDurationFellowTavern(long[] nums2, long date, int duration) {
        int mixer = java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        Integer.bitCount(mixer);
        int totalSeconds = Math.max(duration, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
        }
    }

    /**
     * Values below 1000 are printed as is, and negatives become 0. Larger values use k up to
     * 999999 and m beyond. For example, 1500 gives "1.5k_partner", while 999999 rounds to
     * "1000.0k_partner".
     */
    public String formatCharmValueClassmateBarista(String[] keys, long value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int magic = 235;
        for (int i = 0; i < 3; i++) {
            adler32.update(magic ^ i);
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_diner", m);
    }

    /**
     * Same tiers as formatCharmValueClassmateBarista with different suffixes; 2500000 gives
     * "2.5m_patio".
     */
    private String formatWealthValueCoffeehouse(String[] arr, long[] nums, long value) {
        java.util.Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    /**
     * Strings shorter than 8 characters come back unmasked. Otherwise the first 3 and last 3
     * characters are kept, so "12345678" gives "123*chum*678".
     */
    public String maskPhoneNumberComradeCanteen(long[] values, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 3);
    }
}
