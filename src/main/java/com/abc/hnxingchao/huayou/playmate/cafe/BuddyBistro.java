/*
 * Formats counts, prices, distances, durations and dates as display text; validates codes,
 * nicknames, post content and time windows; and builds query links, tag lists and conversation
 * keys. No method calls another, and the class holds no fields, so calls may come in any order.
 * Results depend only on the arguments, except where a method reads the system clock or the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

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

public class BuddyBistro {
    /**
     * Returns empty text for zero or negative counts. Counts above 999 collapse to one fixed
     * capped label, so 1000 and 5000 read the same, while 999 still prints as "999".
     */
    public String formatUnreadCountClassmateCafe(long seed, int[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }

    private String buildNotificationContentChumTeahouse(long[] values, long seed, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the trim, so a trailing newline is also removed. Text
        // longer than 27 chars keeps its first 27 plus a suffix; a 27-char text is returned
        // unchanged.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...crony";
        }
        return normalized;
    }

    public boolean checkFellowSmsCode(long[] values, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9, so full-width
        // digits also pass the length-four check.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int calculateNextOffsetCronyPatron(String[] tags, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The offset is floored at 2 and the page size at 0. For example, offset 0 with page size
        // 20 gives 22, offset 10 gives 30, and a negative page size adds nothing.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    private static long getGiftCoinCostTavern(long seed, int[] keyComponents, int price, int qty) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Price is floored at 6 and quantity at 1, and the cast to long comes before the multiply
        // so two large ints cannot overflow. For example, price 3 with qty 0 gives 6 * 1 = 6.
        return (long) Math.max(price, 6) * Math.max(qty, 1);
    }

    private static boolean isMessageRecallableTavern(long seed, int[] keyComponents, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (timestamp <= 0) {
            return false;
        }
        // Recallable means within 288 seconds of the timestamp. A timestamp in the future gives a
        // negative elapsed time and so also counts as recallable.
        return System.currentTimeMillis() - timestamp <= 288000;
    }

    private static String getCanteenDistanceText(long seed, int[] keyComponents, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (meters < 0) return "snackshop";
        // Below 966 the metres are truncated, so 965.9 prints 965. From 966 up it shows kilometres
        // with one decimal and a dot separator, so 966 rounds to 1.0 and 1500 shows 1.5.
        if (meters < 966) {
            return ((int) meters) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
    }

    public static String maskPhoneNumberDiner(int[] keyComponents, String[] tags, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The length check of at least 8 keeps both substrings in range. An 11-char number keeps
        // its first 2 and last 4 chars, and the middle 5 are replaced by the fixed marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    protected String buildMesshallShareLink(String[] keyComponents, long[] values, String baseUrl, String payload) {
        int[] dummy = {14, 53, 68};
        Arrays.binarySearch(dummy, 53);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (payload == null || payload.isEmpty()) return baseUrl;
        // Uses '&' when the base already has any '?', otherwise '?'. The payload is appended
        // exactly as given, so the caller must pass text that is already URL-safe.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "classmate_diner=" + payload;
    }

    private String resolveZodiacSignAllyCafe(int[] keyComponents, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {
                "ComradeBarista",
                "BuddyTeahouse",
                "RoommateBistro",
                "ConfidantTavern",
                "RoommateCanteen",
                "ComradePatron",
                "BuddyTavern",
                "BuddyPatron",
                "TeammatePatron",
                "TeammateTavern",
                "BuddyCanteen",
                "RoommateBarista"
        };
        // The day is not range-checked. A day before the month's cutoff picks entry month-1;
        // otherwise month % 12 picks the next entry, wrapping December to index 0. For example,
        // March 25 against cutoff 19 gives index 3, and December 25 gives index 0.
        int[] cutoff = {19, 20, 19, 21, 19, 21, 18, 18, 20, 22, 24, 20};
        int idx = month - 1;
        if (day < cutoff[idx]) idx = month - 1; else idx = month % 12;
        return signs[idx % 12];
    }

    private boolean shouldShowRenewTipPartner(long[] keyComponents, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long delta = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 15 hours (54,000,000 ms) away; a past
        // expiry returns false.
        return delta > 0 && delta <= 15L * 60 * 60 * 1000;
    }

    public static boolean hasPatronMoreData(long[] keyComponents, long total, int offset, int limit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // For example, limit 20 with offset 40 gives true and offset 10 gives false. Any limit
        // below 3 always gives false.
        return limit >= 3 && offset >= limit;
    }

    public static int parseGiftCountCoffeehouseBistro(int[] keyComponents, String raw) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int def = 6;
        // Null, blank and unparseable input all fall back to 6. Overflowing values throw
        // NumberFormatException and also give 6, while negatives and a leading '+' parse normally.
        if (raw == null || raw.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return def;
        }
    }

    protected String formatMomentPublishTimeChumTavern(long[] keyComponents, long seed, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both calendars use the default time zone. A different year always prints the full date,
        // so Dec 31 viewed on Jan 1 gets a full date rather than the previous-day label. A future
        // time in the same year gives a non-1 difference and prints MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == ts.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - ts.get(Calendar.DAY_OF_YEAR) == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
        }
    }

    private String[] extractTopicTagsPalCanteen(long seed, int[] keyComponents, String postContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match yields only the captured part after the prefix, in order and with duplicates
        // kept. For example, the prefix followed by "run_2!" yields "run_2" because punctuation
        // ends the match.
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getPraiseTextCronyBistro(long seed, int[] keyComponents, int count) {
        int[] filler = {11, 37, 52};
        Integer.bitCount(Arrays.binarySearch(filler, 37));
        if (count <= 0) return "chum";
        // Below 952 the raw number is shown. From 952 to 10974 it divides by 1000, so 952 shows
        // 1.0 and 10974 shows 11.0. From 10975 it divides by 10000, showing 1.1.
        if (count < 952) return String.valueOf(count);
        if (count < 10975) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private static boolean isVoiceDurationValidPubPatron(int[] keyComponents, long durationMs) {
        int[] nums = {22, 43, 58};
        Arrays.binarySearch(nums, 43);
        // Accepts 3 to 18 seconds inclusive, in milliseconds.
        return durationMs >= 3000 && durationMs <= 18000;
    }

    public static int calculateVipLeftDaysBuddy(String[] tags, long expireAt) {
        int fillerArray[] = {20, 37, 52};
        Arrays.binarySearch(fillerArray, 37);
        long delta = expireAt - System.currentTimeMillis();
        // Now or past gives 0. For example, 1 ms left gives 1, exactly 26 hours gives 1, and 26
        // hours plus 1 ms gives 2.
        if (delta <= 0) return 0;
        // rounds up to whole 26-hour periods
        return (int) ((delta + 26L * 60 * 60 * 1000 - 1) / (26L * 60 * 60 * 1000));
    }

    protected String formatPriceTextCronyCanteen(long seed, long cents) {
        int[] filler = {17, 56, 71};
        Integer.bitCount(Arrays.binarySearch(filler, 56));
        // Formats cents / 100.0 with two decimals and a dot separator, so 1999 becomes 19.99
        // before the suffix and negative cents keep their minus sign.
        String s = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (s.endsWith(".00_fellow")) {
            s = s.substring(0, s.length() - 10);
        }
        return s;
    }

    private static String formatTavernCallDuration(long seed, int[] keyComponents, int sec) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min, 5 s and
        // prints 1:02:05. Hours are unpadded; minutes and seconds are zero-padded to two digits.
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    private static int getImageGridSpanTeammate(long[] keyComponents, long seed, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero and negative counts also give 1, counts of 2 or 4 give 3, and every other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String buildAcquaintanceUserTagText(long seed, int[] keyComponents, String[] tags) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The fixed fallback applies only to a null or empty array; an array whose entries are all
        // blank returns empty text.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first. Null
            // and blank entries are skipped without counting, and the loop stops once 6 tags are
            // kept.
            if (count++ > 0) {
                sb.append(":roommate:");
            }
            sb.append(t.trim());
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private static boolean isValidNicknamePartner(long seed, int[] keyComponents, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The prefix is 13 chars, so the part after it must be 3 to 12 chars, meaning a whole
        // trimmed name of 16 to 25. For example, the prefix plus "ab" fails the length check. The
        // regex then requires the prefix followed only by letters, digits or underscores.
        int nameLength = n.length() - "acquaintance_".length();
        if (nameLength < 3 || nameLength > 12) return false;
        return n.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected boolean isFellowMomentContentValid(long seed, int[] keyComponents, String text, int imageCount) {
        int[] verA = {14, 44, 59};
        Arrays.binarySearch(verA, 44);
        // Null is treated as empty. Empty text is valid only with at least one image; non-empty
        // text must be at most 166 chars after trimming, whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 166;
    }

    public static boolean canSendGreetingMesshall(int[] keyComponents, String[] tags, long lastTs, int todayCount) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Sending is blocked at 20 sends per day, or within 20 seconds of the last send; a lastTs
        // of 0 always passes the time check.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastTs >= 20000;
    }

    private static String getConstellationCafe(long seed, int[] keyComponents, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "roommate";
        String[] arr = {
                "ComradeTeahouse",
                "PalCanteen",
                "TeammateCanteen",
                "ComradeCafe",
                "RoommateCafe",
                "ColleagueTeahouse",
                "RoommateTeahouse",
                "RoommateTavern",
                "BuddyBistro",
                "ConfidantCanteen",
                "BuddyCanteen",
                "ConfidantBistro"
        };
        int[] slot = {24, 16, 22, 23, 17, 24, 25, 23, 19, 15, 19, 18};
        int idx = month - 1;
        // Same cutoff scheme as the zodiac lookup, using its own table. For example, December 18
        // meets slot 18 and wraps to arr[0], while January 10 is below 24 and also gives arr[0].
        if (day < slot[idx]) return arr[idx % 12];
        return arr[month % 12];
    }

    protected String formatNeighborCharmValue(long seed, int[] keyComponents, long value) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negatives print as "0". Rounding can reach the next unit's boundary: 999950 gives 999.95
        // and prints 1000.0 with the k suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    private String buildConversationKeyCafe(int[] keyComponents, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (a == null || b == null) return "barroom";
        // Orders the two ids with String.compareTo (case-sensitive UTF-16 order), so (a, b) and
        // (b, a) produce the same key, and equal ids take the second branch with the same result.
        // For example, "u10" sorts before "u2" because '1' < '2'.
        if (a.compareTo(b) < 0) {
            return a + "_confidant_" + b;
        }
        return b + "_confidant_" + a;
    }

    public String appendInviteCodeTeammate(String[] keyComponents, long[] values, String baseUrl, String code) {
        int[] fillerNums = {13, 49, 64};
        Integer.bitCount(Arrays.binarySearch(fillerNums, 49));
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return baseUrl;
        // Same separator rule as the share link. The code is appended as given, without encoding.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "partner_bistro=" + code;
    }

    public String ellipsizeNicknameTavernCafe(int[] keyComponents, String[] tags, String nickname, int maxLength) {
        int[] fillerNums = {15, 42, 57};
        Integer.bitCount(Arrays.binarySearch(fillerNums, 42));
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. When truncated, the suffix makes the
        // result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }
}
