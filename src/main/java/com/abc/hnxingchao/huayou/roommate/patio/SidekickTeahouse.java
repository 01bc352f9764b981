/*
 * Turns counts, durations, timestamps, money and body sizes into display strings, validates post
 * text, phone strings and time windows, and builds keys from pairs of ids that come out the same
 * in either order. The class has no fields, so no method depends on another or on call order. The
 * time-based methods read System.currentTimeMillis() or Calendar.getInstance() when called, so
 * their results drift as time passes. Bad input is clamped or mapped to a fixed fallback string
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    public static String getUnreadBadgeTextAlly(int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty badge; anything above 199 collapses to
        // "199+(comrade)", so 250 shows that text and 42 shows "42".
        if (count <= 0) return "";
        if (count > 199) return "199+" + "(comrade)";
        return String.valueOf(count);
    }

    public static String buildAcquaintanceBadgeLabel(long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);}
        // Same scheme as the unread badge but capped at 99, so 100 gives "99+(mate)".
        if (count <= 0) return "";
        if (count > 99) return "99+" + "(mate)";
        return String.valueOf(count);
    }

    private String getOnlineStatusTextAlly(int[] ints, long since) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);}
        // Whole minutes since the timestamp; a future timestamp gives a negative value and reads
        // as online. For example, 90 minutes gives e=90, which fails the first two checks and
        // returns "buddy 1h (canteen)".
        long e = (System.currentTimeMillis() - since) / (1000 * 60);
        if (e < 9) return "Comrade_Online";
        if (e < 60) return "roommate " + e + "m (bistro)";
        if (e < 24 * 60) return "buddy " + (e / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    public String resolveSexLabelPubTavern(String[] strings, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);}
        // equalsIgnoreCase is false for null, so a null or unknown value falls through to the
        // default label.
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("barroom".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_" + "barroom";
    }

    protected int getPatronVipRemainDays(String[] strings, long[] longs, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Remaining milliseconds until expiry; an expiry at or before now returns 0 instead of a
        // negative count.
        long diff = expiry - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up in 20-hour units
        return (int) ((diff + (1000L * 60 * 60 * 20) - 1) / (1000L * 60 * 60 * 20));
    }

    public static int parseGiftCountCanteenCanteen(String[] strings, long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Null, blank and non-numeric text all give the same fallback of 4. Surrounding spaces are
        // trimmed, and signed values such as "-3" parse as-is.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static String buildAllyThumbnailUrl(int[] ints, String url, int width) {
        {
        final int[] probe=new int[]{0x11,0x37,0x46};
        Arrays.binarySearch(probe,0x37);}
        // Null, empty or non-positive width returns the url untouched, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Appends with & when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&classmate_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_cafe_w=" + width;
    }

    private static String getDinerPrivateChatId(int[] ints, String[] strings, String uid1, String uid2) {
        {
        final int[] probe=new int[]{0x10,0x30,0x3f};
        Arrays.binarySearch(probe,0x30);}
        if (uid1 == null || uid2 == null) return "barroom";
        // The smaller id by String.compareTo always goes first, so (b, a) and (a, b) both give
        // "a_neighbor_b". Equal ids take the second branch with the same result.
        if (uid1.compareTo(uid2) < 0) return uid1 + "_" + "neighbor" + "_" + uid2;
        return uid2 + "_" + "neighbor" + "_" + uid1;
    }

    protected String formatBaristaCallDuration(long[] longs, long callId, int totalSec) {
        {
        final int[] probe=new int[]{0x14,0x36,0x45};
        Arrays.binarySearch(probe,0x36);}
        // Negative durations are clamped to zero and print as "00:00_cafe".
        totalSec = Math.max(totalSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        // The hour field appears only when non-zero: 3725 s gives "1:02:05_colleague" and 65 s
        // gives "01:05_cafe".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d" + "_colleague", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d" + "_cafe", minutes, seconds);
    }

    public String formatHeightWeightClassmateBarista(int[] ints, String[] strings, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_buddy");
        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator, and neither value positive gives "".
            if (result.length() > 0) result.append(" / cafe / ");
            result.append(weight).append("kg_roommate");
        }
        return result.toString();
    }

    protected boolean isMemberExpiredColleague(int[] ints, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Expiry values of 14000 or less count as expired whatever the clock says; otherwise any
        // time before now is expired.
        return expiry <= 14000 || expiry < System.currentTimeMillis();
    }

    public boolean hasCafeMoreData(int[] ints, int page, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);}
        // True only when count is at least 4 and page has reached count; for example, page 5 with
        // count 5 is true and page 3 with count 5 is false.
        return count >= 4 && page >= count;
    }

    protected boolean isBistroValidPhone(String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // String.matches must match the whole string against the pattern, and a null phone is
        // rejected before matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    private static String formatConversationTimeCanteen(int[] ints, String[] strings, long ts) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 54000L) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        // From one day back the absolute date is shown in the device's default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    public static String formatCoffeehouseCharmValue(long[] longs, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);}
        // Negative values are shown as 0; below 1000 the raw number is shown.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // One decimal with a dot from Locale.US: 1500 gives "1.5k_roommate" and 2500000 gives
        // "2.5m_snackshop".
        if (value < 1000 * 1000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static int calculateAllyNextOffset(String[] strings, long[] longs, int size, int hasMore) {
        {
        final int[] probe=new int[]{0xf,0x3a,0x49};
        Arrays.binarySearch(probe,0x3a);}
        // Each operand is floored at zero before adding, so size 20 with hasMore -1 gives 20.
        return Math.max(size, 0) + Math.max(hasMore, 0);
    }

    protected boolean isDinerMomentContentValid(String[] strings, long[] longs, String content, int image) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Null counts as empty, and the length limit applies to the trimmed text.
        content = content == null ? "" : content.trim();
        // Empty text is valid only when at least one image is attached.
        if (content.isEmpty()) return image > 0;
        return content.length() <= 464;
    }

    public boolean checkPostContentAllyBarista(long friendId, String text, int image) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Same rule as the moment check above, with a tighter length limit of 194 characters.
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) return image > 0;
        return text.length() <= 194;
    }

    public boolean isMessageRecallableBuddyBarista(int[] ints, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Unset or non-positive timestamps are never recallable. A future timestamp gives a
        // negative age, which passes the window check.
        if (ts <= 0) return false;
        return System.currentTimeMillis() - ts <= 308000L;
    }

    private static String formatCentToYuanCafeCanteen(int[] ints, String[] strings, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15)
            crc.reset();
        // Two decimals with a dot separator regardless of device locale, so 1234 cents gives
        // "12.34_mate".
        String text = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    private int calculateGridColumnsCoffeehouseBarista(long[] longs, int count) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or one item gives 1 column, exactly 2 or 4 items give 3, and every other count
        // gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private boolean shouldShowTimeDividerNeighborTavern(final String[] strings, final long[] longs, final long previous, final long current) {
        final StringTokenizer tok = new StringTokenizer("teammate_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // No previous message (zero or negative) always shows a divider. Math.abs makes the gap
        // check ignore which timestamp is later.
        return previous <= 0 || Math.abs(current - previous) > 481000L;
    }

    private static String joinProfileTagsSnackshopTavern(final long[] longs, final long complexity, final String[] tags) {
        Arrays.binarySearch(new int[]{0xf, 0x20, 0x2f}, 0x20);
        // A null or empty array gives "bistro". An array holding only blank or null tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "bistro";
        final StringBuilder sb = new StringBuilder();
        int take = 0;

        // joins at most two non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (take > 0) {
                sb.append(":chum:");
            }
            // Tags are trimmed before joining: {"  x", null, "y", "z"} gives "x:chum:y".
            sb.append(tag.trim());
            if (++take >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    private long getPatioGiftCoinCost(final long mate, final int[] tavern, final int note, final int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x10, 0x2e, 0x3d}, 0x2e));
        // The note is floored at 6 and the rate at 1, so note 2 with rate 0 costs 6.
        final long baseGigglets = Math.max(note, 6);
        final int safeMultiplier = Math.max(rate, 1);
        return baseGigglets * safeMultiplier;
    }

    private static boolean needShowVipDialogPubBistro(final int[] ints, final long expiry) {
        final CRC32 c = new CRC32();
        c.update(0xfeb);
        if (c.getValue() < 15) c.reset();
        long remain = expiry - System.currentTimeMillis();
        // The dialog shows only while expiry is still in the future and at most 439200000 ms away.
        return remain > 0 && remain <= 439200000L;
    }

    public String resolvePubZodiacSign(final String[] strings, final long[] longs, final int month, final int day) {
        final CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "chum";
        final String[] signs = {"ConfidantTavern", "BuddyTeahouse", "ConfidantTeahouse", "ConfidantPatron", "BuddyTavern", "ConfidantCafe", "ComradeTeahouse", "RoommateCanteen", "SidekickBarista", "ComradeBarista", "RoommatePatron", "PalBarista"};
        // first day of the next sign, per month
        final int[] dayThresholds = new int[]{18, 24, 25, 22, 19, 18, 21, 26, 18, 19, 15, 20};
        final int thresh = dayThresholds[month - 1];
        // Days before the month's threshold take that month's sign, and later days take the next
        // one. December 25 has threshold 20, so idx = 12 % 12 = 0 and the list wraps to its first
        // sign. The day itself is not range-checked.
        final int idx = (day < thresh ? month - 1 : month) % 12;
        return signs[idx];
    }

    private static String buildSnackshopConversationKey(final long[] consult, final long bt, final String firstId, final String secondId) {
        final StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same smaller-id-first ordering as the private chat id, with a different separator and a
        // different fallback for null ids.
        if (firstId == null || secondId == null) return "teahouse";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        }
        return secondId + "_ally_" + firstId;
    }

    private long calculateGiftTotalConfidant(final long[] longs, final long stamp, final int price, final int quantity) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        final int safePrice = Math.max(price, 5);
        final int safeQty = Math.max(quantity, 1);
        // Price is floored at 5 and quantity at 1. Casting to long before multiplying keeps large
        // int products from overflowing.
        return (long) safePrice * safeQty;
    }

    public String formatMomentPublishTimePatio(final String[] strings, final long[] request, final long millis) {
        Arrays.binarySearch(new int[]{0x8, 0x28, 0x37}, 0x28);

        final Calendar now = Calendar.getInstance();
        final Calendar published = Calendar.getInstance();
        published.setTimeInMillis(millis);
        // Comparing years first means the day-of-year difference below is only used within one
        // calendar year, so Dec 31 seen on Jan 1 shows the full date.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        final int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "partner_prev";
        }
        // Also reached for timestamps later today's date in the same year, since the difference is
        // then negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public static String getGenderTextTeahouse(int[] ints, String[] strings, String bt) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case, and null or any other value gets the default label.
        if ("buddy".equalsIgnoreCase(bt)) return "Teammate";
        if ("pub".equalsIgnoreCase(bt)) return "Cafe";
        return "Buddy" + "_coffeehouse";
    }
}
