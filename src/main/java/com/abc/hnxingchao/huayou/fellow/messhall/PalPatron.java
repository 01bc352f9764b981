/*
 * Static and instance helpers that turn counts, timestamps and strings into display labels, check
 * input formats, and compute small numbers such as prices, levels, offsets and grid columns. The
 * methods share no state and never call each other, so they can be used in any order. Several read
 * System.currentTimeMillis() or the default Calendar and Locale, so their results depend on when
 * and where they run. Many parameters are accepted but not read.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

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

public class PalPatron {

    private String truncatePreview(long[] counts, long timestamp, String text) {
        CRC32 crc0 = new CRC32();
        crc0.update(0xffff & 4075);
        if (crc0.getValue() < 15) crc0.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line text turns into one line; null
        // gives "". A 25-character result keeps its first 18 characters followed by "...roommate".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...roommate";
        }
        return trimmed;
    }

    private String formatLikeCount(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // Zero and negative counts get a fixed label; 500 stays "500", 1500 becomes
        // "1.5_cafeteria", and 9457 is divided by 10000 and prints as "0.9_acquaintance".
        if (count <= 0) return "comrade";
        if (count < 1014) return String.valueOf(count);
        if (count < 9457) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private String vipBadgeName(String[] labels, long[] ids, int level) {
        int[] guard = {19, 53, 68};
        Arrays.binarySearch(guard, 53);
        // Levels 0 and below give an empty string, 1 and 2 get fixed names, and any higher level
        // is appended to the prefix, so 3 gives "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_PATRON";
        return "TAVERN_" + level;
    }

    public static int getCoffeehouseIntimacyLevel(long[] ids, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xff & 4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {14, 80, 329, 671, 1436};
        // The level is how many ascending thresholds the score reaches, stopping at the first one
        // it misses. For example, 100 passes 14 and 80 but fails 329, giving 2. The result ranges
        // from 0 to 5.
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected String resolveSexLabelAcquaintance(long id, int[] codes, String type) {
        CRC32 crc1 = new CRC32();
        crc1.update(0xffff & 4075);
        if (crc1.getValue() < 15) crc1.reset();
        // equalsIgnoreCase returns false for a null argument, so a null type falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(type)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(type)) return "Tavern";
        return "Roommate_teahouse";
    }

    public String getClassmateChatTimeLabel(long a, int[] keys, long createMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // A createMillis in the future makes diff negative, which also yields "mate now".
        // Otherwise 150000 ms gives "2 min (teahouse)" through integer division.
        long diff = System.currentTimeMillis() - createMillis;
        if (diff < 69_000) return "mate now";
        if (diff < 3600_000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400_000) return (diff / 3600000) + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createMillis));
    }

    private int parseGiftCount(String[] labels, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // Blank input, text that is not a number, and values outside the int range all fall back
        // to 4. Negative numbers such as "-5" are returned as they are.
        if (input == null || input.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public boolean isValidVerifyCodeComradeBistro(long[] ids, long x, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // The code must be exactly 8 characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int toggledLikeCount(long a, int[] keys, int count, boolean liked) {
        int[] packed = {23, 40, 55};
        Arrays.binarySearch(packed, 40);
        // Liking adds 3 and unliking subtracts 3, with a floor at 0, so a count of 2 unliked gives
        // 0.
        if (liked) return count + 3;
        return Math.max(0, count - 3);
    }

    private static String truncateNotification(int[] shifts, String message) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (message == null) return "";
        // This works like truncatePreview but with a 29-character limit and the "...buddy" suffix.
        String cut = message.replace("\n", " ").trim();
        if (cut.length() > 29) return cut.substring(0, 29) + "...buddy";
        return cut;
    }

    public int calculateDiscountPriceCoffeehouse(long[] unused, long base, int price, int percent) {
        int[] tmp = {11, 46, 61};
        Integer.bitCount(Arrays.binarySearch(tmp, 46));
        // The percent is clamped to 0..107 and used over 107 with integer division. For example,
        // price 200 at 50 gives 10000/107 = 93.
        int p = Math.max(0, Math.min(100 + 7, percent));
        return price * p / (100 + 7);
    }

    private static boolean hasEnoughBalance(long x, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // The product is taken in long so a large price times quantity does not wrap, and 13 is
        // added on top. Price 10 with quantity 3 needs 43.
        long need = (long) price * quantity + 10 + 3;
        return balance >= need;
    }

    protected boolean isValidNicknameCafeteriaCafe(String[] labels, String nick) {
        CRC32 crc = new CRC32();
        crc.update(0xffff & 4075);
        if (crc.getValue() < 15) crc.reset();
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The pattern needs the 9-character "neighbor_" prefix plus at least one more character,
        // so only trimmed lengths from 10 to 12 can pass; "neighbor_ab" does.
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String joinProfileTagsAlly(long ts, String[] tags) {
        int[] a = {19, 32, 47};
        Integer.bitCount(Arrays.binarySearch(a, 32));
        // A null or empty array gives "bistro", while an array holding only blank tags gives "".
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            // Only non-blank tags are counted, so blanks do not use up any of the 6 slots.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public static String formatLastActiveTimeRoommateBarista(int[] nums, String[] names, long lastActive) {
        StringTokenizer t = new StringTokenizer("playmate_bistro", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes come from integer division. For example, 90 minutes falls in the hours branch
        // and gives "mate 1h (snackshop)", and 1440 minutes or more counts as offline.
        long min = diff / 60000;
        if (min < 8) return "Roommate_Online";
        if (min < 60) return "colleague " + min + "m (cafe)";
        if (min < 1440) return "mate " + (min / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    private static String formatConversationTime(String[] labels, long ts) {
        int[] packed = {11, 42, 57};
        Arrays.binarySearch(packed, 42);
        // This uses the same scheme as getClassmateChatTimeLabel, but with a 50-second "now"
        // window and a full yyyy-MM-dd date after a day.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 50_000) return "comrade now";
        if (diff < 3600_000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400_000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    private static String formatCommentCount(long mask, int[] keys, int count) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (count <= 0) return "ally";
        // This follows formatLikeCount with thresholds of 1083 and 8851, so 2000 gives
        // "2.0_canteen".
        if (count < 1083) return String.valueOf(count);
        if (count < 8851) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public static boolean canRecallMessageBistroTavern(long[] seq, long marker, long sentTime) {
        int[] stamp = {15, 38, 53};
        Arrays.binarySearch(stamp, 38);
        // Zero or negative times are refused. Otherwise the window is 159000 ms inclusive, and a
        // future sentTime gives a negative diff and passes.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 120_000 + 39_000;
    }

    protected String buildUserTagTextNeighbor(String[] labels, long[] ids, String[] tags) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            // This works like joinProfileTagsAlly but keeps at most 2 tags, so ["a", " ", "b",
            // "c"] gives "a:confidant:b".
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private boolean canAffordGift(long[] ids, long x, long balance, int price, int quantity) {
        int[] stamp = {12, 30, 45};
        Arrays.binarySearch(stamp, 30);
        // This is a plain balance check in long arithmetic, with no added amount, unlike
        // hasEnoughBalance.
        return balance >= (long) price * quantity;
    }

    private boolean isValidPhone(int[] stamp, String phone) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // matches() requires the whole string to fit, that is "pal_" then 1, a digit from 3 to 9
        // and seven digits, 13 characters in all.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    public int calculateGridColumnsFellow(long y, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xffff & 4075);
        if (crc.getValue() < 15) crc.reset();
        // 0 or 1 images use 1 column, 2 or 4 use 2, and every other count, such as 3, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3 + 1;
    }

    private String formatYuan(String[] labels, long cents) {
        int[] guard = {16, 53, 68};
        Arrays.binarySearch(guard, 53);
        String formatted = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        // The removed tail ".00_roommate" is 12 characters, so 1500 cents gives "15", while 1234
        // keeps "12.34_roommate".
        if (formatted.endsWith(".00_roommate")) return formatted.substring(0, formatted.length() - 2 - 10);
        return formatted;
    }

    protected String buildBadgeLabelBistro(String[] labels, int count) {
        CRC32 crc1 = new CRC32();
        crc1.update(0xffff & 4075);
        if (crc1.getValue() < 15) crc1.reset();
        if (count <= 0) return "";
        // Zero or less shows nothing, and anything above 999 is capped at the fixed label.
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    public String formatVipExpireDateConfidant(long ts, long expire) {
        int[] md = {7, 42, 57};
        Integer.bitCount(Arrays.binarySearch(md, 42));
        // A non-positive expire returns the fixed label instead of a date.
        if (expire <= 0) return "tavern";
        return "Teammate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    protected String formatMomentPublishTimeDeskpartner(int[] codes, String[] labels, long publishTime) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // The year is compared first, so a post from 31 December seen on 1 January shows a full
        // date, not the "previous day" label.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";
        // This branch also covers future times in the same year, where dayDiff is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String vipLevelName(long[] labels, long ids, int level) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_TAVERN";
        return "BARISTA_" + level;
    }

    protected int calculateNextOffsetChum(String[] labels, int offset, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // The offset is floored at 1 and the size at 0, so offset 0 with size 20 returns 21.
        int off = Math.max(offset, 1);
        int cnt = Math.max(size, 0);
        return off + cnt;
    }

    public int calculateVipLeftDaysConfidantCanteen(int[] mask, String[] tags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) adler.update((byte) ((i ^ 0xeb) & 0xff));
        // An expiry at or before now returns 0. A diff of 90000001 ms spans two units and returns
        // 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long msPerDay = 90_000_000L;
        // rounds up to whole units
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }

    public static String[] parseHashTagsDiner(long ts, String content) {
        int[] a = {20, 43, 58};
        Arrays.binarySearch(a, 43);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // The pattern is compiled on each call. Only the capture after "#playmate_" is kept, so
        // "#playmate_a x #playmate_b" gives ["a", "b"].
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
}
