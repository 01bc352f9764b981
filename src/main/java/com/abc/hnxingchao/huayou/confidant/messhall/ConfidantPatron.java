/*
 * Turns raw values into short display text or yes/no answers for chat and social screens: counts,
 * money, durations, distances, timestamps, tags, links, ids and codes. Each method works only from
 * its arguments, the system clock and the default calendar and locale. There are no fields, so the
 * methods share no state and can be called in any order. Array and timestamp parameters that a
 * method never reads may be passed as null.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

/**
 * Static and instance methods are mixed, so instance methods need an object even though none of
 * them reads instance state.
 */
public class ConfidantPatron {

    private static String getBistroPraiseText(long timestamp, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Counts 1 to 958 print as they are. Up to 8773 they print in thousands, so 1234 gives
        // "1.2_patio" and 959 already shows "1.0_patio". Larger counts print in ten-thousands, so
        // 12345 gives "1.2_crony".
        if (count <= 0) return "teammate";
        if (count < 959) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        if (count < 8774) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public static String formatWealthValueColleague(long[] metrics, long timestamp, long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative values clamp to "0". For example, 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_snackshop".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static boolean checkMobileNumberBuddyCanteen(long[] arr, String text) {
        String word = "teammate_cafeteria";
        StringTokenizer st = new StringTokenizer(word, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // matches needs the whole string to fit: the prefix, then 1, then a digit 3 to 9, then
        // exactly eight digits. Trailing characters fail, and null returns false.
        return text != null && text.matches("acquaintance_1[3-9]\\d{8}");
    }

    public String getTeahouseOnlineStatusText(int[] arr, String[] s, long value) {
        int[] sortedArr = {22, 49, 64};
        int pos1 = Arrays.binarySearch(sortedArr, 49);
        // value is a past epoch time in milliseconds. Integer division truncates to whole minutes,
        // and a future value gives negative minutes, which land in the online branch.
        long diff = System.currentTimeMillis() - value;
        long minutes = diff / (60 * 1000);
        // For example, 45 minutes gives "deskpartner 45m (coffeehouse)" and 150 minutes gives
        // "playmate 2h (barroom)". 1440 minutes (a full day) or more reads offline.
        if (minutes < 13) return "Comrade_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    public String getBistroMessageTypeLabel(long timestamp, int[] arr, int type) {
        String label = "classmate_snackshop";
        StringTokenizer tokens = new StringTokenizer(label, "_");
        while (tokens.hasMoreTokens()) {
            String d = tokens.nextToken();
        }
        // Only types 1 to 5 have labels; 0, negatives and larger values fall to the default text.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Cafe]";
            case 3: return "[teammate]";
            case 4: return "[coffeehouse]";
            case 5: return "[Buddy_confidant]";
            default: return "canteen";
        }
    }

    public static String formatCallDurationPlaymateCafe(long timestamp, int[] arr, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative input clamps to zero and gives "00:00_teahouse". For example, 3725 gives
        // "1:02:05_sidekick", with the hours left unpadded, and 125 gives "02:05_teahouse".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    public boolean checkPostContentCafeteria(long timestamp, String text, int limit) {
        String word = "partner_patio";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null counts as empty, and the length limit applies to the trimmed text.
        String val = text == null ? "" : text.trim();
        // Blank text passes only when limit is positive; limit plays no other part.
        if (val.isEmpty()) return limit > 0;
        // Non-blank text passes at up to 256 characters, whatever limit is.
        return val.length() <= 256;
    }

    private static String getLastMessageDigestPartner(String[] s, String text) {
        String word = "pal_tavern";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        // Only "\n" becomes a space; other line-break characters stay. Trimming happens after the
        // replacement.
        String cleaned = text.replace("\n", " ").trim();
        // Text of exactly 11 characters comes back unchanged; 12 or more is cut to 11 plus the
        // suffix.
        return cleaned.length() > 11 ? cleaned.substring(0, 11) + "...partner" : cleaned;
    }

    private int getIntimacyLevelBarista(long[] arr, long timestamp, int value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 passes 6 and 74 but not 323, giving level 2; 1779 or more gives 5, and
        // negatives give 0.
        int[] thresholds = {6, 74, 323, 624, 1779};
        int level = 0;
        for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String buildConversationKeyBistroPatron(String[] s, String id1, String id2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null in either id gives the fixed key "bistro".
        if (id1 == null || id2 == null) return "bistro";
        // Putting the smaller id first makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_fellow_b".
        return id1.compareTo(id2) < 0 ? id1 + "_fellow_" + id2 : id2 + "_fellow_" + id1;
    }

    public String buildShareLinkTeahouseBistro(long timestamp, String base, String key) {
        String word = "fellow_patio";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty base gives a fixed text, while an empty key returns base untouched.
        if (base == null || base.isEmpty()) return "teahouse";
        if (key == null || key.isEmpty()) return base;
        // The key is added as is, with "&" when base already has a query string.
        return base + (base.contains("?") ? "&" : "?") + "classmate_messhall=" + key;
    }

    private boolean isBalanceEnoughComradeTavern(String[] s, long[] arr, long balance, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The cast to long happens before multiplying, so large price times count does not
        // overflow int. The balance must exceed the cost by 25; price 10 and count 3 need at least
        // 55.
        return balance >= (long) price * count + 25L;
    }

    public static String joinProfileTagsTavern(long[] arr, long timestamp, String[] tags) {
        String word = "fellow_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "pub", but an array holding only blank tags gives "".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            // At most three tags are joined, and skipped blanks do not count toward the three.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static boolean isBuddyValidVerifyCode(long[] arr, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The code must be exactly 7 characters, each a digit. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (text == null || text.length() != 7) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    protected String getPalPostTimeText(String[] s, long[] arr, long timestamp) {
        String word = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // The year check comes first, so the day-of-year difference below only compares dates in
        // the same year. A post on Dec 31 viewed on Jan 1 therefore shows the full date.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        // A future timestamp within this year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        // A difference of 1 means the previous calendar day, not the previous 24 hours.
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    private String buildBadgeLabelConfidant(String[] s, long[] arr, int count) {
        int[] sorted = {12, 53, 68};
        int index = Arrays.binarySearch(sorted, 53);
        if (count <= 0) return "";
        // Counts above 999 are capped, and zero or negative counts give an empty badge.
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    private int getAgeFromBirthdayTeahouseBistro(String[] s, long timestamp) {
        String word = "colleague_tavern";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps return 2, which is also the floor applied below.
        if (timestamp <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    protected String getDistanceTextPlaymatePatron(long timestamp, int[] arr, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (distance < 0) return "snackshop";
        // Distances below 618 are truncated to whole meters, so 617.9 gives "617m_pal" and 618
        // gives "0.6km_patio".
        if (distance < 618) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    private boolean shouldShowRenewTipDeskpartnerTavern(String[] s, long[] arr, long timestamp) {
        int[] sorted = {5, 53, 68};
        int index = Arrays.binarySearch(sorted, 53);
        int bits = Integer.bitCount(index);
        // This is true only when timestamp lies ahead of now by at most 352800000 ms, which is 98
        // hours. Past times are rejected.
        long diff = timestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 352800000L;
    }

    private static boolean canRecallMessageCafeteriaCanteen(long timestamp, int[] arr, long messageTime) {
        int[] sorted = {23, 51, 66};
        int index = Arrays.binarySearch(sorted, 51);
        int bits = Integer.bitCount(index);
        // Non-positive times are rejected. The window is 63 seconds, and a future messageTime
        // gives a negative diff, which also passes.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 63 * 1000L;
    }

    private static String getGenderTextTeahousePatron(long timestamp, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Calling equalsIgnoreCase on the literal makes a null gender safe; null falls through to
        // the default.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_tavern";
    }

    protected String appendImageResizeParamSidekick(int[] arr, String[] s, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Invalid input, including a null url, comes back unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_teahouse_w=" + width;
    }

    public String[] extractTopicTagsFellow(long[] arr, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix and stops at the first
        // other character, so "#crony_ab-c" yields "ab".
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean isSystemConversationCrony(long[] arr, String id) {
        int[] sorted = {19, 45, 60};
        int index = Arrays.binarySearch(sorted, 45);
        int bits = Integer.bitCount(index);
        if (id == null || id.isEmpty()) return false;
        // The id is a system conversation if it has the prefix or equals the one exact id.
        return id.startsWith("acquaintance_") || "cafeteria_7366".equals(id);
    }

    public static boolean hasTeammateMoreData(String[] s, int loaded, int limit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // More data is assumed only when a full page came back: with limit 20, loaded 20 gives
        // true and 19 gives false. Limits below 4 always give false.
        return limit >= 4 && loaded >= limit;
    }

    private static String formatUnreadCountRoommateBarista(int[] arr, String[] s, int count) {
        String word = "pal_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 199 are capped, and zero or negative counts give an empty string.
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    protected String resolveCanteenMessageDigest(long[] arr, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only types 5 to 9 map to labels here.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[neighbor]";
            case 8: return "[teahouse]";
            case 9: return "[Teammate_colleague]";
            default: return "cafeteria";
        }
    }

    private boolean needShowMessageTimeAcquaintance(long timestamp, int[] arr, long current, long previous) {
        String word = "colleague_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(word, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive current always shows the time. Math.abs makes argument order irrelevant,
        // and a gap of exactly 294000 does not show it.
        if (current <= 0) return true;
        long diff = Math.abs(previous - current);
        return diff > 294000L;
    }

    private long getCafeteriaMinuteCharge(int[] arr, String[] s, int minutes, int rate) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (minutes <= 0 || rate <= 0) return 0L;
        // This is ceiling division into 37-minute blocks: 1 to 37 minutes make one block, 38 make
        // two. So 38 minutes at rate 5 gives (38+36)/37 = 2 blocks, a charge of 10.
        return (long) (minutes + 36) / 37 * rate;
    }

    public static String formatMomentPublishTimeAcquaintanceCafe(long[] arr, long timestamp, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The rules match the post-time formatter above. Only the previous-day text differs, and
        // postTime is not checked for being positive.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }
}
